/*
 * Holds one asset log entry for posting: asset id, log GUID, asset code, barcode, status and type.
 */
package com.gardania.alseer.salesman.dataobject;

public class PostAssetLogDO extends BaseObject {

	public String AssetId = "";
	public String AssetLogGUID = "";
	public String AssetCode = "";
	public String BarCode = "";
	public String Status = "";
	public String Type = "";

}
