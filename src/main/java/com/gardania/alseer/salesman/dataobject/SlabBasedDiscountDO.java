/*
 * Holds one slab-based discount or promotion row as public fields, plus integer codes for
 * discount, order and offer types that callers read through static getters. Slab bounds, item,
 * customer and promotion keys, validity dates and running totals split into piece, case and return
 * figures are all set and read directly by other code. The class does no calculation of its own.
 */
package com.gardania.alseer.salesman.dataobject;

public class SlabBasedDiscountDO extends BaseObject {
	public int Id;
	public String uom = "";
	/**
	 * Min and Max bound the slab, with maxQty and miniMumQty held as separate fields beside them;
	 * the class enforces no ordering between any of these bounds.
	 */
	public int Min;
	public int Max;
	public int maxQty;
	public int miniMumQty;
	public String offerUOM = "";
	public String PromotionId = "";
	public String PromotionDesc = "";
	/**
	 * Both type fields start at 0, which matches OFFER_TYPE_QUANTITY and ORDER_TYPE_QUANTITY, so
	 * an unset row reads as quantity-based for both offer and order.
	 */
	public int offer_type = 0;
	public int order_type = 0;
	public String itemGroupLevelId = "";
	public String itemGroupCode = "";
	public float discPercent;
	public double factorValue;
	public String PromotionType ="";
	public String PromotionCode ="";
	public String SequenceNo ="";
	public String SkiptoEnd ="";
	public String PromoPreferenceType ="";
	public String PromoControlCode ="";
	public String ItemCode_Short = "";
	public String ItemCode = "";
	public String ItemCode_Alt = "";
	public String CustomerCode ="";
	public String ItemGroupKeyID ="";
	public String CustomerGroupKeyID ="";
	public String CurrencyCode ="";
	public String IsFreeGoods ="";
	public String CPSPromoKeyID ="";
	public String DiscountCategory ="";
	public String SelectionType ="";
	public String SelectionValue ="";
	/**
	 * This flag is text defaulting to "0", not a boolean, so callers compare strings to test it.
	 */
	public String IsNearExpiry = "0";
	public int priority;
	public String RegionCode ="";
	public String MaxQuantity = "";
	
	
	public int CPS_Promotion_HeaderId = 0;
	public int MaxQuantityBU = 0;
	public int BalanceQuantityBU = 0;
	public int CPS_Promotion_DetailId = 0;
	public String CreatedOn = "";
	public String ModifiedOn = "";
	public String StartDate = "";
	public String EndDate = "";
	public int IsDeleted = 0;
	public String factsheetCode = "";
	public String offerItemCode = "";
	public String orderItemCode = "";
	public String orderItemType = "";
	public int offerQuantity = 0;
	public int orderQuantity = 0;
	
	public boolean isSelected ;
	public boolean isApplied ;
	public boolean isApplicable ;
	/**
	 * totalOrderedAmount has piece, case and return-split counterparts below; each is a plain
	 * double that starts at 0.0 until callers fill it.
	 */
	public double totalOrderedAmount;
	public boolean isCPS = false ;
	public int multiplier  ;
	public double multiplierpcs  ;
	public double multiplierReturnpcs ;
	public double multipliercs  ;
	public double multiplierReturncs  ;
	public double minPromoQuantity;
	public double minPromoQuantityPC;
	public double minPromoQuantityCS;
	public double totalOrderedAmountPC;
	public double totalOrderedAmountCS;
	
	public double totalOrderedAmountCSRet;
	public double totalOrderedAmountPCRet;
	
	/**
	 * The same number means different things in different groups: 1 is DISCOUNT_TYPE_PERCENT,
	 * ORDER_TYPE_ABSOLUTE and OFFER_TYPE_ABSOLUTE at once, so a code only has meaning when checked
	 * against the field it came from.
	 */
	public static int get_DISCOUNT_TYPE_PERCENT() {
		return DISCOUNT_TYPE_PERCENT;
	}
	public static int get_DISCOUNT_TYPE_AMOUNT() {
		return DISCOUNT_TYPE_AMOUNT;
	}
	public static int get_ORDER_TYPE_QUANTITY() {
		return ORDER_TYPE_QUANTITY;
	}
	public static int get_ORDER_TYPE_ABSOLUTE() {
		return ORDER_TYPE_ABSOLUTE;
	}
	public static int get_OFFER_TYPE_PERCENT() {
		return OFFER_TYPE_PERCENT;
	}
	public static int get_OFFER_TYPE_ABSOLUTE() {
		return OFFER_TYPE_ABSOLUTE;
	}
	public static int get_OFFER_TYPE_Quantity() {
		return OFFER_TYPE_QUANTITY;
	}
	
	/**
	 * Percent discount is 1 and amount discount is 4; quantity order is 0 and absolute order is 1;
	 * quantity offer is 0, absolute offer is 1 and percent offer is 2.
	 */
	private static int DISCOUNT_TYPE_PERCENT = 1;
	private static int DISCOUNT_TYPE_AMOUNT = 4;
	private static int ORDER_TYPE_QUANTITY = 0;
	private static int ORDER_TYPE_ABSOLUTE = 1;
	private static int OFFER_TYPE_PERCENT  = 2;
	private static int OFFER_TYPE_ABSOLUTE = 1;
	private static int OFFER_TYPE_QUANTITY = 0;
}
