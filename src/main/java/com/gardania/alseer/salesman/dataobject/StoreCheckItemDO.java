/*
 * Holds one item's entry in a store check: its five-level group hierarchy, units, availability
 * flags and the quantities counted or entered during the check. String constants name the kinds of
 * check and are also returned by static getters. StoreCheckType is plain text meant to hold one of
 * those names.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class StoreCheckItemDO extends BaseObject {

	/**
	 * Matching against these names is case-sensitive text comparison, so StoreCheckType must hold
	 * the exact spelling, for example "PriceCheck" rather than "pricecheck".
	 */
	public static String STORE_CHECKTYPE_PRIMARY = "Primary";
	public static String STORE_CHECKTYPE_SOS_CHECK = "SOSCheck";
	public static String STORE_CHECKTYPE_SECONDARY = "Secondary";
	public static String STORE_CHECKTYPE_BACKSTORE = "BackStore";
	public static String STORE_CHECKTYPE_PRICE_CHECK = "PriceCheck";

	public String ItemCode = "";
	public String ItemDescription = "";

	public String GroupLevel1 = "";
	public String GroupLevel1Name = "";
	public String GroupLevel2 = "";
	public String GroupLevel2Name = "";
	public String GroupLevel3 = "";
	public String GroupLevel3Name = "";
	public String GroupLevel4 = "";
	public String GroupLevel4Name = "";
	public String GroupLevel5 = "";
	public String GroupLevel5Name = "";

	public String AccessPointCode = "";
	public String UOM = "";
	public String ExpiryDate = "";
	public String displayExpiryDateFormat = "";
	public String StoreCheckAppId = "";
	public String StoreCheckGroupAppId = "";
	public String StoreCheckItemAppId = "";
	public int Status;
	public int pushStatus;
	public float Quantity;
	public String ParentCode = "";
	public boolean isReturn = false;
	public boolean isPromoAvailable;
	public boolean isAvailable = false;
	/**
	 * Starts as null until a transaction detail is attached, so readers must check for null before
	 * using it.
	 */
	public TrxDetailsDO trxDetailsDO = null;
	/**
	 * hashArrUoms maps a unit name to its conversion factor, while arrUoms separately lists unit
	 * names; the class does not link the two collections.
	 */
	public HashMap<String, UOMConversionFactorDO> hashArrUoms = new HashMap<String, UOMConversionFactorDO>();
	public Vector<String> arrUoms = new Vector<String>();
	/**
	 * Being a LinkedHashMap, this keeps filler entries in the order they were added.
	 */
	public LinkedHashMap<String, Integer> hashFillers = new LinkedHashMap<String, Integer>();
	/**
	 * Every quantity starts at 0, so an item that was never counted reads as zero rather than
	 * missing.
	 */
	public int ModelQty = 0;
	public int ToFillQty = 0;
	public int AvailableQty = 0;
	public int FillerQty = 0;
	public int FillerEnteredQty = 0;
	public int DamagedQty = 0;
	public int ExpiredQty = 0;
	public int ReturnedQty = 0;
	public String StoreCheckType = "";
	public String CategoryCode = "";
	public String SubCategoryCode = "";
	public int ReOrderQty =0;
	public int ReplenishQty =0;
	public int ReplenishUsedQty =0;
	public String DeliveryCheckId ="";

	public static final String getStoreCheckTypeBackStore() {
		return STORE_CHECKTYPE_BACKSTORE;
	}

	public static final String getStoreCheckTypePriceCheck() {
		return STORE_CHECKTYPE_PRICE_CHECK;
	}

	public static final String getStoreCheckTypePrimary() {
		return STORE_CHECKTYPE_PRIMARY;
	}

	public static final String getStoreCheckTypeSecondary() {
		return STORE_CHECKTYPE_SECONDARY;
	}

	public static final String getStoreCheckTypeSOSCheck() {
		return STORE_CHECKTYPE_SOS_CHECK;
	}

	private static final long serialVersionUID = 1L;

}
