/*
 * Per-group store-check record holding group level, code and name, brand code and name, and shelf
 * measures as strings. TotalCount and TotalNotAvailableCount are ints starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

/** This Class is used to Handle the Inventory Group
 *
 */
public class InventoryGroupDO extends BaseComparableDO{

	public String StorecheckGroupId="";
	public String StoreCheckId = "";
	public String ItemGroupLevel = "";
	public String ItemGroupCode = "";
	public String ItemGroupLevelName = "";
	public int TotalCount= 0;
	public int TotalNotAvailableCount= 0;
	public String BrandCode ="";
	public String BrandName="";
	public String brandBlock="";
	public String facings="";
	public String categoryBlocks="";
	public String shelfShare="";
}
