/*
 * Holds one customer's site and customer ids, names, contacts, region, coordinates, addresses,
 * country, personal dates and outlet fields.
 */
package com.gardania.alseer.salesman.dataobject;

public class NewCustomerDO extends BaseComparableDO {
    public String CustomerSiteId = "";
    public String CustomerId = "";
    public String customerName = "";
    public String siteName = "";
    public String contactPerson = "";
    public String mobileNo = "";
    public String region = "";
    public String landline = "";
    public String area = "";
    public String altPhone = "";
    public String salesman = "";
    public String customerType = "";
    public String customerTypeValue = "";
    public String source = "";
    public String billTo = "";
    public String shipTo = "";
    /**
     * latitude and longitude are floats starting at 0, so an unset location reads as 0, 0.
     */
    public float latitude;

    public float longitude;
    /**
     * address1 and address2 have no initialiser, so they are null, unlike the empty-string
     * defaults around them.
     */
    public String address1;
    public String address2;

    public String countryId = "";
    public String countryName = "";
    public String countryDesc = "";
    public String email = "";
    public String nationality = "";
    public String DOB = "";
    public String anniversary = "";
    /**
     * ISPushed is an int starting at 0.
     */
    public int ISPushed;

    public String AppUUID = "";//Unique identification for Retail

    public String outLetType = "";
    public String competitionBrand = "";
    public String sku = "";

    public String outLetTypeId = "";
    public String competitionBrandId = "";
    public String buyerStatus = "";
    public String CITY = "";


}
