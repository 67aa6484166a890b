/*
 * Holds one stockist's master data with contact details, location, cutoff settings and four
 * generic attributes. No field has an initialiser, so text fields start as null and numbers as 0
 * until they are set.
 */
package com.gardania.alseer.salesman.dataobject;

public class StockistDO extends BaseObject {

	public String StockistID;
	public String StockistCode;
	public String Description;
	public String Address;
	public float Latitude;
	public float Longitude;
	public String PhoneNumber;
	public String GSTNumber;
	public String FAXNumber;
	public String EMail;
	public String ContactPersonName;
	public String RegionCode;
	public String DistributorType;

	public String SalesOrgCode;
	public int AutoApproveEnabled;
	public int IsActive;
	public String CreatedBy;
	public String CreatedOn;
	public String ModifiedBy;
	/**
	 * ModifiedDate and ModifiedTime are ints while ModifiedOn is text, so the same change time can
	 * appear in two forms.
	 */
	public int ModifiedDate;
	public int ModifiedTime;
	public String ModifiedOn;

	public String Attribute1;
	public String Attribute2;
	public String Attribute3;
	public String Attribute4;
	public int CutoffDays;
	public String CutoffTime;
	public String RouteCode;

}
