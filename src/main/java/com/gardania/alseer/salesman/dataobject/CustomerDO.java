/*
 * Basic customer record covering site and customer ids, address parts, coordinates, visit in and
 * out times, payment terms and contacts. Almost every field is a String that starts empty; only
 * rowid and Customer_Logo_Images are ints.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * @description Class for the basic data object of Customer.
 */
public class CustomerDO extends BaseObject {

	private static final long serialVersionUID = 1L;
	public String customerSiteID = "";
	public String Customer_Id = "";
	public String customerName = "";

	public int rowid;
	public String Customer_Date = "";
	public String customerStreet = "";
	public String customerBuilding = "";
	public String customerLocation = "";
	public String customerEmirates = "";
	public String Customer_Images = "";
	public String Customer_Latitude = "";
	public String Customer_Longitude = "";
	public String Customer_InTime = "";
	public String Customer_OutTime = "";
	/**
	 * isServed and isCheckedIn are Strings, not booleans, so callers compare text values.
	 */
	public String isServed = "";
	public String isCheckedIn = "";
	public int Customer_Logo_Images;

	public String paymentID = "";
	public String strUUID = "";

	public String post_BoxNo = "";
	public String payment_Type = "";
	public String payment_Terms_Code = "";
	public String payment_Terms = "";
	public String credit_Limit = "";
	public String presellerId = "";
	public String email_Id = "";
	public String telephone_No = "";
	public String fax_No = "";
	public String contactPersonName = "";
	public String contactPersonMobileNumber = "";

	public String ChannelCode = "";
	public String Role = "";

	public String regionCode = "";

	public String regionDescription = "";

	/**
	 * Country defaults to code DUB with description Dubai, so a customer whose country is never
	 * set still reports these values.
	 */
	public String countryCode = "DUB";
	public String countryDescription = "Dubai";
}
