/*
 * Maps an asset type code and asset ID to a barcode string.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetMasterMapDO extends BaseObject {

	public String assetTypeCode = "";
	public String assetId = "";
	public String barcode = "";
	
}
