/*
 * Extends BaseComparableDO with an asset's codes, name, type, cooler details, contract, warranty
 * level, barcode, image path and selection settings as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetMasterDo extends BaseComparableDO {

	public String Id = "";
	public String AssetCode = "";
	public String AssetName = "";
	public String AssetType = "";
	public String IsCoolder = "";
	public String ThresholdTemperature = "";
	public String Barcode = "";
	public String SelectionType = "";
	public String SelectionValue = "";
	public String CoolerSize = "";
	public String Documents = "";
	public String CoolerSupplier = "";
	public String TypeOfContract = "";
	public String WarrentyLevel = "";
	public String ImagePath = "";
	/**
	 * IsActive is an int that defaults to 0, while every other field here is a string that starts
	 * empty.
	 */
	public int IsActive;
	public String Brand= "";
	public String Model= "";
	public String WarrentyAvailability= "";
	public String NoofCoolers= "";
	public String Positioning= "";
	public String Stand= "";
	public String ExpiryDate="";
}
