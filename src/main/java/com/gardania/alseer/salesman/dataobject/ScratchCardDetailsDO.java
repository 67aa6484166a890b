/*
 * Tracks one scratch card gift through its promotion, the gift item and quantity, and the route
 * and salesman it was allocated to. It also holds the customer and transaction where it was used.
 */
package com.gardania.alseer.salesman.dataobject;

public class ScratchCardDetailsDO extends BaseObject
{

	public String GiftSerialNumber = "";

	public String PromotionId = "";

	public String PromotionTypeId = "";

	public String FactsheetCode = "";

	public String ScratchCardNumber = "";

	public String GiftItemCode = "";

	public String GiftItemDescription = "";

	public String GiftItemArabicDescription = "";

	public String Quantity = "";

	public String UOM = "";

	public String ExpiryDate = "";

	public String IsActive = "";

	public String CreatedBy = "";

	public String ModifiedBy = "";

	public String CreatedOn = "";

	public String AllocatedOn = "";

	public String AllocatedRouteCode = "";

	public String AllocatedSalesmanCode = "";

	public String AllocatedBy = "";
	
	/**
	 * A boolean field, so it is false until set.
	 */
	public boolean isUsed;
	
	public String Id = "";
	
	public String CustomerCode = "";
	
	public String TrxCode = "";
	
	public boolean isSadafcoItem;
	
	/**
	 * Kept separate from the allocation fields above, so the transaction's salesman and route can
	 * differ from those the card was allocated to.
	 */
	public String TrxSalesmanCode = "";
	
	public String TrxRouteCode = "";

}
