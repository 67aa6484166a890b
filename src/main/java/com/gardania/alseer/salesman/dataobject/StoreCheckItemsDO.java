/*
 * Holds one item line of a store check with its category, brand and agency codes and names.
 * StoreQuantity, ShelfQuantity and Quantity are text kept apart from the ItemUOM and ShelfUOM
 * fields, so a caller must parse a quantity and read it with the matching unit.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreCheckItemsDO extends BaseObject {
	
	public String StoreCheckItemId = "";
	public String orderId = "";
	public String StoreCheckId = "";
	public String ItemCode = "";
	public String ItemDescription = "";
	public String CategoryCode = "";
	public String CategoryName = "";
	public String BrandCode = "";
	public String BrandName = "";
	public String AgencyCode = "";
	public String AgencyName = "";
	public String Status = "";
	public String StoreCheckAppId = "";
	public String StoreCheckItemAppId = "";
	public String ItemStatus = "";
	public String StoreQuantity = "";
	public String ShelfQuantity = "";
	public String StoreCheckStatus = "";
	public String CaptureInventoryStatus = "";
	public String ItemFlag = "";
	public String ItemClasification = "";
	public String Quantity = "";
	public String ItemUOM = "";
	public String ShelfUOM = "";
	
}
