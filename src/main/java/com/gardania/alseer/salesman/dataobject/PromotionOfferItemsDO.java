package com.gardania.alseer.salesman.dataobject;

/**
 * 
 * <b>PromotionOfferItemDO</b><br>
 * <tt>This class stores the offer item details based on the promotion id</tt>
 *
 */
public class PromotionOfferItemsDO extends BaseComparableDO {

	/**
	 * No initializer, so this holds 0, the Java default for a static int.
	 * OFFER_TYPE_DISCOUNT_FOC_STRUCT is also 0.
	 */
	public static int OFFER_TYPE_ITEM;
	/**
	 * OFFER_TYPE_DISCOUNT, OFFER_TYPE_DISCOUNT_PERCENT and OFFER_TYPE_DISCOUNT_PERCENT_STRUCT all
	 * hold 2, so a test against one of them also matches the other two.
	 */
	public static int OFFER_TYPE_DISCOUNT = 2;
	public static int OFFER_TYPE_DISCOUNT_PERCENT = 2;
	public static int OFFER_TYPE_DISCOUNT_ABSOLUTE = 3;
	public static int OFFER_TYPE_DISCOUNT_ABSOLUTE_STRUCT = 1;
	public static int OFFER_TYPE_DISCOUNT_PERCENT_STRUCT = 2;
	public static int OFFER_TYPE_DISCOUNT_FOC_STRUCT;
	public static int OFFER_TYPE_DISCOUNT_PERCENT_FOC = 4;
	public static int OFFER_TYPE_DISCOUNT_PERCENT_INVOICE = 5;

	
	/** @member  Unique identifier of PromotionOfferItem */
	public String PromotionOfferItemId = "";
	
	/** @member  Unique identifier of PromotionOrderItem*/
	public String PromotionOrderItemId = "";
	
	/** @member  Unique identifier of Promotion*/
	public String PromotionId = "";

	/** @member  quantity of a item */
	public String Quantity = "";

	public int itemGroupLevelId;

	/** @member  item code of a item */
	public String ItemCode = "";

	/** @member  item description of a item */
	public String ItemDescription = "";

	/** @member  Date on which this promotion was modified */
	public String ModifiedDate = "";

	/** @member  Time on which this promotion was modified */
	public String ModifiedTime = "";

	/** @member  Details about type of promotion. */
	public String OfferType = "";
	
	/** @member  Unit  Of Measure */
	public String UOM = "";
	
	/**
	 * Kept as text like Quantity and empty by default, so it must be parsed before any numeric
	 * use.
	 */
	public String MaxQuantity = "";

	/** @member  Discount for the promotion offer item. */
	public String Discount = "";
}
