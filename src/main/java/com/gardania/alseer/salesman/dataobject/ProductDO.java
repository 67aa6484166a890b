/*
 * One item as the store check and expiry screens capture it: codes, barcodes and descriptions,
 * shelf and store quantities and units, capture flags, and lists of UOM conversions, UOM names and
 * damage photos. clone returns a field by field copy.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * An item as the store check and expiry screens capture it.
 */
public class ProductDO extends BaseObject implements Cloneable
{
	private static final long serialVersionUID = 1L;

	public String ActpreUnits = "";
	public String arabicDescription = "";
	public Vector<UOMConversionFactorDO> arrStoreItems = new Vector<UOMConversionFactorDO>();
	public Vector<String> arrUoms = new Vector<String>();
	public String barcode = "";
	public String BatchCode = "";
	public String brand = "";
	public String brandcode = "";
	public String CaseBarCode = "";
	public String CategoryId = "";
	public String categoryName = "";
	public String Description = "";
	public boolean isAlreadyCaptured = false;
	public boolean isAvailable = false;
	public boolean isCaptured = false;
	public boolean isCaptureInventoryDone = false;
	public boolean isHistoryItem = false;
	public boolean isMustSell = false;
	public boolean isNPDItem = false;
	public boolean isScanned = false;
	public int itemClassification = 0;
	public int itemFlag = 0;
	public String preUnits = "";
	public int productStatus = 0;
	public String reason = "";
	public int sequence = 0;
	public int sequence1 = 0;
	/**
	 * ShelfQTY and StoreQTY are text, while totalBSQty and totalStoreQty are ints, so they are
	 * separate values.
	 */
	public String ShelfQTY = "";
	public String ShelfUOM = "";
	public String SKU = "";
	public int status = 0;
	public String StoreQTY = "";
	public String StoreUOM = "";
	public String strExpiryDate = "";
	public String subCategoryName = "";
	public String target = "";
	public int totalBSQty = 0;
	public int totalBSQtyHighUOM = 0;
	public int totalStoreQty = 0;
	public int totalStoreQtyHighUOM = 0;
	public String UnitBarCode = "";
	public String UOM = "";
	public Vector<DamageImageDO> vecDamageImages = new Vector<DamageImageDO>();

	/** A field by field copy; lists and maps stay shared with the original. */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Primitive and String fields of the copy change on their own, so setting isCaptured on
		// the copy leaves the original false. Adding to the copy's vecDamageImages also adds to
		// the original's list. The result is an Object, so callers cast it to ProductDO.
		return super.clone();
	}
}
