/*
 * Holds one item line of a load or inventory movement: quantities, pricing, batch and expiry,
 * movement metadata and row selection state. It also keeps a reference to an Android EditText, so
 * an instance can carry the quantity input widget for its row.
 */
package com.gardania.alseer.salesman.dataobject;

import android.widget.EditText;

public class DailyLoadDO extends BaseComparableDO{
	private static final long serialVersionUID = 1L;
	public String CategoryId = "";
	public int lineNo = 0;
	/**
	 * Most quantities are floats so fractions survive. TotalQuantityToUnload, inventoryQty and
	 * ShippedQuantity are ints, so copying a float quantity into them needs an explicit cast, and
	 * the cast drops the fraction.
	 */
	public float SellableQuantity = 0;
	public float auditorQuantity = 0;
	public float SellableCase = 0;
	public float lostQty = 0;
	public float TotalQuantity = 0;
	public String ItemCode = "";
	public String Description = "";
	public int UnitsPerCases = 0;
	public String BatchCode = "";
	public String ExpiryDate = "";
	public String Reason = "";
	public String ReturnType = "";
	public String Remarks = "";
	public String UOM = "";
	public int inventoryQty = 0;
	public String unitSellingPrice = "";

	public float invoiceAmount = 0;
	public float discountAmount = 0;
	public String customerPriceClass = "";
    public String itemType = "";
	public String movementDate = "";
	/**
	 * Starts null and is set only when a row's input view is attached, so check it before use.
	 */
	public EditText etQty = null;
	public float price;
	public boolean ischecked = false;
	public boolean isAdded = false;
	public String barCode = "";
	public boolean itemChecked = false;
	public float CancelledQuantity = 0;
	public float UOMQuantity;
	public int TotalQuantityToUnload = 0;
	public String MovementReasonCode = "";
	
	public int ShippedQuantity;

	public String modifiedOn = "";
	public String CreatedOn = "";
	public String MovementType = "";
	public float inProccessQty = 0;
	public String trxCode = "";
	public String trxType = "";
	public String brandID = "";
	/**
	 * Defaults to true, unlike the other boolean flags here, which start false.
	 */
	public boolean isItemInVehicle = true;
	public String selectedUOM = "";
	public String SalesOrgCode = "";
	public String WHCode = "";
	
	

	
	
	
}
