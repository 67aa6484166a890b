/*
 * Data holder for a promotion discount tied to an item group level. Its fields have no
 * initializers, so strings start null and numbers start at zero. It also defines int constants
 * numbering structural promotion levels 0 to 3.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionBrandDiscountDO {
	
	
	public String PromotionId;
	public long   promotionBrandDiscountId;
	public String ItemGroupCode;
	public String ItemGroupLevelId;
	public int   OrderType;
	public float  Discount;

	/**
	 * Each static getter returns its matching constant. The numbering runs agency 0, category 1,
	 * subcategory 2, brand 3, so the getter order here does not match the numeric order.
	 */
	public static int get_STRUCTURAL_PROMOTION_AGENCY() {
		return STRUCTURAL_PROMOTION_AGENCY;
	}

	public static int get_STRUCTURAL_PROMOTION_BRAND() {
		return STRUCTURAL_PROMOTION_BRAND;
	}

	public static int get_STRUCTURAL_PROMOTION_CATEGORY() {
		return STRUCTURAL_PROMOTION_CATEGORY;
	}

	public static int get_STRUCTURAL_PROMOTION_SUBCATEGORY() {
		return STRUCTURAL_PROMOTION_SUBCATEGORY;
	}

	public static final int STRUCTURAL_PROMOTION_AGENCY      = 0;
	public static final int STRUCTURAL_PROMOTION_CATEGORY    = 1;
	public static final int STRUCTURAL_PROMOTION_SUBCATEGORY = 2;
	public static final int STRUCTURAL_PROMOTION_BRAND       = 3;
}
