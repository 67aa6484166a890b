/*
 * Rebate settings: a category, four slab values, an achievement and a discount value per slab, a
 * base and a statement period. Static getters return fixed codes that label rebate kinds.
 */
package com.gardania.alseer.salesman.dataobject;

public class ItemLevelRebateDO extends BaseObject {
	public String Category = "";

	public static String getFixedTYPE() {
		return "Fixed";
	}

	public static String getProgressiveTYPE() {
		return "Progressive";
	}

	/**
	 * Invoice and statement codes are 0 and 1, while category, brand and SKU codes are 0, 1 and 2,
	 * so the two sets overlap and must not be mixed.
	 */
	public static int getInvoiceTYPE() {
		return 0;
	}

	public static int getStatementTYPE() {
		return 1;
	}
	
	public static int getCategoryTYPE() {
		return 0;
	}

	public static int getBrandTYPE() {
		return 1;
	}

	public static int getSKUTYPE() {
		return 2;
	}

	public float Slab1 = 0;
	public float Slab2 = 0;
	public float Slab3 = 0;
	public float Slab4 = 0;
	public float Base = 0;
	public float AchievmentSlab1 = 0;
	public float AchievmentSlab2 = 0;
	public float AchievmentSlab3 = 0;
	public float AchievmentSlab4 = 0;
	public float DiscountSlab1 = 0;
	public float DiscountSlab2 = 0;
	public float DiscountSlab3 = 0;
	public float DiscountSlab4 = 0;
	public String StatementPeriod = "";
}
