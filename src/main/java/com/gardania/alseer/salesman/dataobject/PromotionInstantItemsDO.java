/*
 * Mirrors the field names of PromotionBundledItemDO but holds them all as strings that start
 * empty, and adds OrderItemType.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionInstantItemsDO extends BaseComparableDO {
	
	public String PromotionInstantItemId= "";
	public String PromotionDetailId= "";
	public String ItemCode= "";
	public String OrderType= "";
	public String Ordered= "";
	public String OrderUOM= "";
	public String OfferItemCode= "";
	public String OfferType= "";
	public String Offered= "";
	public String OfferUOM= "";
	public String OrderItemType="";
}
