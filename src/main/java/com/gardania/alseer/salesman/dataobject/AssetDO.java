/*
 * Flat BaseObject record of one asset: identity, type, capacity, image path, customer and user
 * codes, log and service-request references, and check results, all as strings that default to
 * empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetDO extends BaseObject {

	public String AssetId = "";
	public String DummyBarCode = "";
	public String AssetLogGUID= "";
	public String AssetType = "";
	public String StandType = "";
	public String AssetTemperature = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String Capacity = "";
	public String ImagePath = "";
	public String AssetCode = "";
	public String AssetName = "";
	/**
	 * Remarks, remarks and comments are three separate fields; Java names are case-sensitive, so
	 * Remarks and remarks are not the same field.
	 */
	public String Remarks = "";
	public String comments = "";
	public String CustomerCode = "";
	public String Status = "";
	public String UserCode = "";
	public String ReturnType = "";
	public String UnitCode = "";
	public String Model = "";
	public String BrandCode = "";
	/**
	 * pushStatus is text here, unlike the int pushStatus in AllUsersDo.
	 */
	public String pushStatus = "";
	public String AssetLogStatus = "";
	public String AssetLogRequestType = "";
	public String ServiceRequestAppId= "";

	public String Brand= "";
	public String WarrentyAvailability= "";
	/**
	 * WarrentyAvailability, NoofCoolers and BarCode each have a separate AssetCheck counterpart,
	 * and the two can hold different values.
	 */
	public String WarrentyAvailabilityAssetCheck= "";
	public String NoofCoolers= "";
	public String NoofCoolersAssetCheck= "";
	public String Positioning= "";
	public String Temperature= "";
	public String BarCode= "";
	public String BarCodeAssetCheck= "";
	public String remarks= "";
	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public String SerialNo = "";
	public String Notes = "";
	public String Priority = "";
	public String RentalAmount = "";
	public String Stand = "";
	public String ExpiryDate = "";
	public String AssetMasterTitle = "";
	
}
