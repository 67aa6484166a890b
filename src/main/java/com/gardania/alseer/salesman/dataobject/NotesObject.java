/*
 * Holds one note's text, ids, type and timestamp string, with large and small image byte arrays
 * that are null until set.
 */
package com.gardania.alseer.salesman.dataobject;

public class NotesObject extends BaseComparableDO {
    public int Note_Id;
    public byte[] ImageLarge;
    public byte[] ImageSmall;
    public String Note_Title = "";

    public String Note_Description = "";
    public String Emp_Id = "";
    public String Customer_ID = "";
    public String Note_Type = "";
    public String DateAndTime = "";
    public String image = "";
}
