/*
 * BaseObject holding an asset ID, barcode, type and IsCollected flag as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetDcoDO extends BaseObject {

	public String AssetId = ""; 
	public String BarCode = "";
	public String AssetType = "";
	public String IsCollected = "";
	
}
