/*
 * One captured item line: its agency, brand and category, its shelf and store quantities with
 * their units, and its status flags.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * One item of a store check inventory capture.
 */
public class InventoryDetailDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String AgencyCode = "";
	public String AgencyName = "";
	public String BrandCode = "";
	public String BrandName = "";
	public String CategoryCode = "";
	public String CategoryName = "";
	/**
	 * Quantities are floats, so fractional units fit, and each starts at 0.
	 */
	public float inventoryQty = 0;
	public int itemClassification = 0;
	public String itemCode = "";
	public String ItemDescription = "";
	public int itemFlag = 0;
	public int ItemStatus = 0;
	public float recmQty = 0;
	public float ShelfQTY = 0;
	public String ShelfUOM = "";
	public int status = 0;
	public float StoreQTY = 0;
	public String StoreUOM = "";
	public boolean toDelete = false;
}
