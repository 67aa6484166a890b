/*
 * Links one image path to a merchandiser, user and customer with a status; every field is a string
 * defaulting to empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class MerchandizingImagesDO extends BaseObject {

    private static final long serialVersionUID = 1L;
    public String MerchandizerImageId = "";
    public String MerchandizerId = "";
    public String UserCode = "";
    public String CustomerCode = "";
    public String ImagePath = "";
    public String Status = "";

}
