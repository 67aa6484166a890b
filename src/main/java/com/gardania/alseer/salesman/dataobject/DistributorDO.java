/*
 * Carries a distributor record together with response metadata: status, message, server time and a
 * token validity flag. The same object also holds the distributor's code, region, contact details,
 * cutoff settings and approval settings.
 */
package com.gardania.alseer.salesman.dataobject;

public class DistributorDO {

	public String Status = "";
	public String Message = "";
	public String ServerTime = "";
	public String ModifiedTime = "";
	public String ModifiedDate = "";
	/**
	 * DistributorId, IsValidToken, Count, CutoffDays, AuthStatus and AutoApproveEnabled are ints
	 * with no initializer, so they read 0 when never set.
	 */
	public int DistributorId;
	public int IsValidToken;
	
	public String Code = "";
	public String Description = "";
	public String RegionCode = "";
	public String SalesOrgCode = "";
	public String IsActive = "";
	public int Count;
	public String CreatedBy = "";
	public String CreatedOn = "";
	public String ModifiedBy = "";
	public String ModifiedOn = "";
	/**
	 * Coordinates are strings here, unlike the doubles in the visit record, so they need parsing
	 * before numeric use.
	 */
	public String Latitude = "";
	public String Longitude = "";
	public String CutoffTime = "";
	public String EMail = "";
	public String PhoneNumber = "";
	public String FAXNumber = "";
	public String DistributorType = "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	
	public String Address = "";
	public String ContactPersonName = "";
	public String GST = "";
	public int CutoffDays;
	public int AuthStatus;
	public int AutoApproveEnabled;
	public boolean IsEOTDone;

	
	
}
