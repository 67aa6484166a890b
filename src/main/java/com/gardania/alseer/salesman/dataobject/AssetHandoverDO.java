/*
 * BaseObject for one asset handover request. Codes, status, creator, modification date and time,
 * and signatures are strings; the requested, approved, shipped and cancelled quantities are ints
 * that start at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetHandoverDO extends BaseObject {

	public String AssetHandOverCode = "";
	public String AssetId = "";
	public String AssetType = "";
	public String CustomerCode = "";
	public String Status = "";
	public int RequestedQuantity = 0;
	public String CreatedBy = "";
	public String CreatedOn = "";
	public int ApprovedQuantity = 0;
	public int ShippedQuantity = 0;
	public int CancelledQuantity = 0;
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CustomerSignature = "";
	public String SalesmanSignature = "";
	
}
