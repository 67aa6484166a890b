/*
 * Stores a model quantity percentage for an asset model and parent SKU within a visit, with who
 * last updated it and from which route. Its strings start empty, and it is Serializable through
 * BaseObject.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetStoreCheckModelQtyDO extends BaseObject {
	public String Id = "";
	public String AssetModel = "";
	public String VisitCode = "";
	public String ParentSKU = "";
	public String SalesOrgCode = "";
	public String CustomerCode = "";
	public String RouteCode = "";
	public String UserCode = "";
	public String CreatedOn = "";
	public String LastUpdatedBy = "";
	public String LastUpdatedRouteCode = "";
	public double ModelQtyPercent;
	/**
	 * ModelQtyPercent starts at 0.0 by Java default, and PushStatus starts as "0".
	 */
	public String PushStatus = "0";
	public String Attribute1 = "", Attribute2 = "", Attribute3 = "",
			Attribute4 = "", Attribute5 = "", Attribute6 = "",
			Attribute7 = "", Attribute8 = "", Attribute9 = "",
			Attribute10 = "";
}
