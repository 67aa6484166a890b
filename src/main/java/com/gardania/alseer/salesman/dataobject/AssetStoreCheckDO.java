/*
 * Records one store check of an asset model and parent SKU during a visit: shelf stock in cases
 * and pieces, case counts for demand and ordering, and an availability percentage, plus ten spare
 * string attributes. It inherits Serializable from BaseObject.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetStoreCheckDO extends BaseObject {
	public String AssetModel = "";
	public String VisitCode = "";
	public String ParentSKU = "";
	public String SalesOrgCode = "";
	public String CustomerCode = "";
	public String RouteCode = "";
	public String UserCode = "";
	public String CreatedOn = "";
	/**
	 * The numeric fields have no initializer, so they start at Java's defaults of 0 and 0.0.
	 */
	public int ShelfStock_CASE;
	public int ShelfStock_PCS;
	/**
	 * PushStatus starts as the text "0", not empty.
	 */
	public String PushStatus = "0";
	public double AvailabilityModelQtyPercent;
	public int Demand_ModelQtyCases;
	public int Case_UOM_Multiplier;
	public int RO_CASE;
	public String Attribute1 = "", Attribute2 = "", Attribute3 = "",
			Attribute4 = "", Attribute5 = "", Attribute6 = "",
			Attribute7 = "", Attribute8 = "", Attribute9 = "",
			Attribute10 = "";

}
