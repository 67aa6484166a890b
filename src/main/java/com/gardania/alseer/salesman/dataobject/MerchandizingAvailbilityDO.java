/*
 * Holds merchandiser, user and customer codes with isPresent, Status and CreatedOn, all as
 * empty-default strings; isPresent here is text, unlike the boolean in MerchandizingDO.
 */
package com.gardania.alseer.salesman.dataobject;

public class MerchandizingAvailbilityDO extends BaseObject {

    private static final long serialVersionUID = 1L;
    public String MerchandizerImageId = "";
    public String MerchandizerId = "";
    public String UserCode = "";
    public String CustomerCode = "";
    public String isPresent = "";
    public String Status = "";
    public String CreatedOn = "";
}
