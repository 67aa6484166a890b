/*
 * Describes one slab of a promotion detail: a Min to Max range, a DiscType code, an offer
 * quantity, a discount and the offer items that go with it.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class PromotionSlabDO extends BaseObject {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Values that DiscType is compared against; they are static but not final.
	 */
	public static int Bundle_Promotion_DiscType_Qty = 1;
	public static int Bundle_Promotion_DiscType_Disc_Percentage = 2;
	public static int Bundle_Promotion_DiscType_Disc_Amount = 3;
	public static int Bundle_Promotion_DiscType_Qty_Disc_Percentage = 4;
	public static int Bundle_Promotion_DiscType_Qty_Disc_Amount = 5;

	public String PromotionSlabId="";
	
	public String PromotionDetailId="";
	
	public double Min=0;
	
	public double Max=0;
	
	public int DiscType=0;
	
	public int OfferQty=0;
	
	public double Discount=0;
	
	public String PromotionId="";
	
	/**
	 * Starts as an empty vector rather than null, so offer items can be added straight away.
	 */
	public Vector<PromotionOrderItemsDO> vecPromotionOfferItemsDOs = new Vector<PromotionOrderItemsDO>();
	
}
