/*
 * Holds one promotion detail with its value, item group and offer items in vecOfferItems, a Vector
 * that starts empty rather than null. FactsheetCode and factsheetCode are two separate fields.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class StructuralPromotionDO extends BaseComparableDO {

	public String PromotionId = "";
	public String PromotionDetailId = "";
	public String PromotionTypeId = "";
	public String Description = "";
	public String Value = "";
	public String FactsheetCode = "";
	public String ItemGroupCode = "";
	public String ItemGroupLevel = "";
	public String factsheetCode = "";
	public int promotionOrderType;
	public Vector<PromotionOfferItemsDO> vecOfferItems = new Vector<PromotionOfferItemsDO>();
}
