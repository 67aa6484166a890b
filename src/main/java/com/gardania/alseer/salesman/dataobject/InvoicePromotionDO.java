/*
 * Describes one applied promotion: ids, order and offer values as strings, int order and offer
 * types, a double amount, and offer item details.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;
import java.util.Vector;

public class InvoicePromotionDO extends BaseComparableDO {
	public String PromotionId = "";
	public String PromotionDetailId = "";
	public String PromotionTypeId = "";
	public String Description = "";
	public String OrderValue = "";
	public String OfferValue = "";
	public int promotionOrderType;
	public int promotionOfferType;
	public double invoicePromoAmount;
	public String offerItemDescription = "";
    public String FactsheetCode = "";
    public String OfferItemCode = "";
    public String OfferUOM = "";
    public String factsheetCode = "";
    
	/**
	 * Both collections are created per instance, so each promotion starts with its own empty,
	 * non-null lists of order items and FOC items.
	 */
	public Vector<PromotionOrderItemsDO> vecOrderItems = new Vector<PromotionOrderItemsDO>();
	public ArrayList<TrxDetailsDO> arrFOCItems = new ArrayList<TrxDetailsDO>();
}
