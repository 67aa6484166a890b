/*
 * Links an asset type code to a parent SKU and its description, with maximum cases, shelf stock in
 * pieces, model quantity and percentage, all starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetTypeToParentSKUDO extends BaseObject {
	public String assetTypeCode = "";
	public String parentSKU = "";
	public String parentSKUDesc="";
	public int maxCases;
	public int shelfStockPCS;
	public double modelQty;
	public double percentage;
}
