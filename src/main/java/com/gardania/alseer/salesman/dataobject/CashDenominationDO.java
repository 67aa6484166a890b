/*
 * Describes a cash denomination by code, name, images and amount, together with a count and audit
 * fields. It extends no class and implements no interface.
 */
package com.gardania.alseer.salesman.dataobject;

public class CashDenominationDO {
    public String CashDenamationId;
    public String CashDenamationCode;
    public String Name;
    public String Thumb;
    public String Amount;
    public String Picture;
    public int count;
    public String CreatedBy;
    public String CreatedOn;
    public String ModifiedBy;
    public String ModifiedDate;
    public String ModifiedTime;

    /**
     * Amount starts as "0" rather than empty, so parsing it as a number on a fresh object gives
     * zero. The count field keeps Java's default of 0.
     */
    public CashDenominationDO()
    {
        CashDenamationId = "";
        CashDenamationCode = "";
        Name = "";
        Thumb = "";
        Amount = "0";
        Picture = "";
        CreatedBy = "";
        ModifiedBy = "";
        ModifiedDate = "";
        ModifiedTime = "";
    }
}
