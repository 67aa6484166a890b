/*
 * BaseObject for one asset log entry, holding asset identity, customer, user and route codes, log
 * type and subtype, signatures, statuses, check attributes, and actual and original coordinates.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetLogDO extends BaseObject {

	public String AssetLogId = "";
	public String AssetLogGUID= "";
	public String AssetCode = "";
	public String AssetType = "";
	public String StandType = "";
	public String AssetName = "";
	public String DummyBarCode = "";
	public String CustomerCode = "";
	public String UserCode = "";
	public String LogType = "";
	public String LogSubType = "";
	public String ClientSignature = "";
	public String SalesmanSignature="";
	public String AssetId="";
	/**
	 * status, pushStatus and AssetStatus are three independent fields.
	 */
	public String status="";
	public String pushStatus="";
	public String comments="";
	/**
	 * The actual coordinates are strings, while OrgLatitude and OrgLongitude below are doubles
	 * that start at 0, so comparing them requires parsing.
	 */
	public String ActLatitude= "";
	public String ActLongitude= "";
	public String BarCode= "";
	public String remarks= "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public String Brand= "";
	public String Model= "";
	public String WarrentyAvailability= "";
	public String NoofCoolers= "";
	public String Positioning= "";
	public String ExpiryDate= "";
	public double OrgLatitude = 0;
	public double OrgLongitude = 0;
	public String AssetStatus = "";
	public String RouteCode= "";
	public String Stand= "";
	public String CreatedOn= "";
	
}
