/*
 * Data holder for one promotion article record. Every field is a public String that starts empty,
 * including ones whose names suggest discounts, quantities, values and dates. Callers must
 * therefore parse these fields before doing arithmetic or comparing dates.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromoArticleDO extends BaseObject {
	
	public String PromotionArticleId = "";
	public String promotion = "";
	public String Procedure = "";
	public String on_sale_from = "";
	public String on_sale_to = "";
	public String block_reason = "";
	
	public String sales_org = "";
	public String dist_channel = "";
	public String description = "";
	public String sales_office = "";
	public String sales_grp = "";
	public String customer = "";
	public String article_hier = "";
	public String brand = "";
	public String article = "";
	public String cond_record = "";
	public String deal_cond = "";
	public String deal_status = "";
	/**
	 * Discount and ValueDiscount are separate text fields, and nothing in this class ties them
	 * together or checks their format.
	 */
	public String Discount = "";
	public String ValueDiscount = "";
	public String ZScaleQty = "";
	public String ZUnit = "";
	public String AllocationQty = "";
	public String AllocationValue = "";
	public String Aktyp = "";
	public String Akart = "";
	public String ZScaleValue = "";
	public String ZCurrency = "";
	public String Currency = "";
}
