/*
 * Pairs an item code with integer status codes and a captured inventory quantity, alongside the
 * item statuses as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreCheckQuantityDO extends BaseObject {
	
	public int storeCheckStatus;
	public int captureInventoryStatus;
	public int captureInventoryQTY;
	public String storeCheckItemStatus = "";
	public String itemCode = "";
	public String captureInventoryItemStatus = "";

}
