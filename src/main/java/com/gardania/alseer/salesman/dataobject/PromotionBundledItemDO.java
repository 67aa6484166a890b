/*
 * Pairs order-side fields with matching offer-side fields for one bundle item. Nothing is
 * initialized, so strings start null and longs start at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionBundledItemDO {
	public long      PromotionBundleItemId;
	public long      PromotionDetailId;
	public String    ItemCode;
	public long      OrderType;
	public String    Ordered;
	public String    OrderUOM;

	public String    OfferItemCode;
	public long      OfferType;
	public String    Offered;
	public String    OfferUOM;
}
