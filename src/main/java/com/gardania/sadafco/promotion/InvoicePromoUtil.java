/*
 * Computes invoice-level promotions from promotionHandler.hmInvoicePromotions against a
 * TrxHeaderDO. applyInvoicePromotion takes the first key the map's iterator yields and adds an
 * amount or percentage discount to the header. For a quantity offer it instead builds a
 * free-of-charge line sized from the offer percent and the item's level-3 price, and queues it in
 * arrFocItems when the inventory check returns zero or less. applyInvoicePromotionNew returns the
 * discount of the first promotion whose threshold is met and leaves the header total alone.
 * applyInvoicePromotionWithOfferItem sums qualifying lines per promotion, tags them and adds the
 * discount to the header, sharing the itemCodes field with its predicate.
 */
package com.gardania.sadafco.promotion;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.InvoicePromotionDO;
import com.gardania.alseer.salesman.dataobject.PromotionOrderItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionTypesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class InvoicePromoUtil {

	private PromotionHandler promotionHandler;
	/**
	 * A comma-terminated list of the order-item codes found for the current promotion. It is a
	 * field so the anonymous predicate reads its value at filter time, and it is reset for each
	 * promotion.
	 */
	String itemCodes = "";

	public InvoicePromoUtil(PromotionHandler promotionHandler) {
		this.promotionHandler = promotionHandler;
	}

	public void applyInvoicePromotion(TrxHeaderDO thdo, HashMap<String, HashMap<String, Double>> hmUOMprice) {
		try {
			if (promotionHandler.hmInvoicePromotions != null && promotionHandler.hmInvoicePromotions.size() > 0) {
				Iterator<String> iterator = promotionHandler.hmInvoicePromotions.keySet().iterator();
				// Only the first invoice promotion is applied
				if (iterator.hasNext()) {
					String key = iterator.next();
					InvoicePromotionDO objVal = promotionHandler.hmInvoicePromotions.get(key);
					// The discount stays 0 when OfferValue is not positive or the offer is a
					// quantity type, so the header addition below adds nothing in those cases.
					double discountvalue = 0;
					if (StringUtils.getDouble(objVal.OfferValue) > 0) {
						// IF OFFER IS IN AMOUNT TYPE
						if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_AMOUNT()) {
							discountvalue = StringUtils.getDouble(objVal.OfferValue);
							// IF OFFER IS IN PERC TYPE
						} else if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_PERCENTAGE()) {
							// Example: an offer of 5 on totalAmount 200 with 20 already discounted
							// gives 9.
							discountvalue = StringUtils.getDouble(objVal.OfferValue) / 100 * (thdo.totalAmount - thdo.totalDiscountAmount);
						} else if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_QUANTITY()) {
							TrxDetailsDO tddo = new TrxDetailsDO();
							tddo.itemCode = objVal.OfferItemCode;
							tddo.itemDescription = objVal.OfferItemCode + " [Invoice PROMO]";
							tddo.UOM = TrxDetailsDO.getItemUomLevel3();
							tddo.priceUsedLevel1 = 0;

							// The offer item price is taken from the UOM price map
							// In offer item define UOM is always level3
							if(hmUOMprice.get(tddo.itemCode)!= null && hmUOMprice.get(tddo.itemCode).containsKey(tddo.UOM)){
								// If no level-3 price is found, basePrice keeps its default, the
								// computed quantity becomes 0 and no free line is queued.
								tddo.basePrice = hmUOMprice.get(tddo.itemCode).get(tddo.UOM);
							}

							// NOW CALCULATE THE QUANTITY
							if (tddo.basePrice > 0.0)
								tddo.quantityLevel1 = (int) ((thdo.totalAmount * StringUtils.getFloat(objVal.OfferValue)
										/ 100) / tddo.basePrice);
							else
								tddo.quantityLevel1 = 0;

							tddo.promoType = "" + PromotionTypesDO.get_TYPE_INVOICE_PROMOTIONS();
							tddo.promoID = StringUtils.getInt(key);
							tddo.arrUoms.add(tddo.UOM);

							tddo.quantityBU = (int) tddo.quantityLevel1;
							tddo.quantityLevel3 = (int) tddo.quantityLevel1;

							tddo.priceUsedLevel3 = 0;
							tddo.itemType = TrxDetailsDO.get_TRX_FOC_ITEM();
							tddo.calculatedDiscountPercentage = 0.0;
							tddo.isPromoType = true;

							tddo.expiryDate = CalendarUtils.getOrderPostDate();
							tddo.packging = "";
							tddo.calculatedDiscountPercentage = 0.0;
							tddo.calculatedDiscountAmount = 0.0;
							tddo.totalDiscountAmount = 0;

							int finalInventoryQty = 0;
							// A zero quantity skips both the inventory check and the free line.
							if (tddo.quantityBU > 0){
								finalInventoryQty = promotionHandler.isInventoryAvailForOfferItem(tddo, tddo.quantityBU);
								if (finalInventoryQty <= 0) {
									promotionHandler.arrFocItems.add(tddo);
								}
							}
						}
					}
					thdo.totalDiscountAmount += discountvalue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the discount for the first promotion whose order threshold is met, or 0 when none is
	 * met; only quantity offers touch shared state, by queuing a free line.
	 */
	public double applyInvoicePromotionNew(TrxHeaderDO thdo, HashMap<String, HashMap<String, Double>> hmUOMprice, double totalOrderAmount) {
		try {

			if (promotionHandler.hmInvoicePromotions != null && promotionHandler.hmInvoicePromotions.size() > 0) {
				Iterator<String> iterator = promotionHandler.hmInvoicePromotions.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					InvoicePromotionDO objVal = promotionHandler.hmInvoicePromotions.get(key);
					boolean isOrderValid = false;
					// Takes the absolute value, so a negative total of -250 is compared as 250.
					if (totalOrderAmount < 0) totalOrderAmount = totalOrderAmount*-1;
					if (objVal.promotionOrderType == PromotionTypesDO.get_ORDER_TYPE_AMOUNT()) {
						if (StringUtils.getFloat(objVal.OrderValue) <= totalOrderAmount) {
							isOrderValid = true;
						}
					} else if (objVal.promotionOrderType == PromotionTypesDO.get_ORDER_TYPE_QUANTITY()) {
						// Quantity promotions are measured against the header's totalOrderQuantity
						// rather than the passed amount.
						if (StringUtils.getFloat(objVal.OrderValue) <= thdo.totalOrderQuantity) {
							isOrderValid = true;
						}
					}

					// An invalid promotion falls through to the next key; the first valid one ends
					// the method through one of its returns.
					if (isOrderValid) {

						// The invoice total is the amount plus tax and Attribute9, minus both
						// discounts, with each term rounded separately before summing.
						double invoiceTotalAmount = StringUtils
								.roundDoubleNew(thdo.totalAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
								+ StringUtils.roundDoubleNew((thdo.totalTAXAmount + thdo.invoiceTAXAmount), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
								+ StringUtils.roundDoubleNew(StringUtils.getDouble(thdo.Attribute9), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
								- StringUtils.roundDoubleNew((thdo.totalDiscountAmount + thdo.totalOtherDiscountAmount), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
						// Return orders flip the sign so a percentage discount follows the
						// transaction's direction.
						if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
							invoiceTotalAmount = invoiceTotalAmount * -1;

						double discountvalue = 0;
						// This re-checks OrderValue against totalOrderAmount even for quantity
						// promotions, so a quantity promotion also needs the amount to reach
						// OrderValue.
						if (StringUtils.getDouble(objVal.OfferValue) > 0 &&  totalOrderAmount >= StringUtils.getDouble(objVal.OrderValue)) {
							// IF OFFER IS IN AMOUNT TYPE
							if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_AMOUNT()) {
								discountvalue = StringUtils.getDouble(objVal.OfferValue);
								// IF OFFER IS IN PERC TYPE
							} else if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_PERCENTAGE()) {
								discountvalue = StringUtils.getDouble(objVal.OfferValue) / 100 * invoiceTotalAmount;
								// Only the percentage path returns a rounded value; the amount
								// path returns OfferValue as parsed, and the quantity path returns
								// 0 after queuing its line.
								return StringUtils.roundDoubleNew(discountvalue, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND );
							} else if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_QUANTITY()) {
								TrxDetailsDO tddo = new TrxDetailsDO();
								tddo.itemCode = objVal.OfferItemCode;
								tddo.itemDescription = objVal.OfferItemCode + " [Invoice PROMO]";
								tddo.UOM = TrxDetailsDO.getItemUomLevel3();
								tddo.priceUsedLevel1 = 0;

								// The offer item price is taken from the UOM price map
								// In offer item define UOM is always level3
								if(hmUOMprice.get(tddo.itemCode)!= null && hmUOMprice.get(tddo.itemCode).containsKey(tddo.UOM)){
									tddo.basePrice = hmUOMprice.get(tddo.itemCode).get(tddo.UOM);
								}

								// NOW CALCULATE THE QUANTITY
								if (tddo.basePrice > 0.0)
									tddo.quantityLevel1 = (int) ((thdo.totalAmount * StringUtils.getFloat(objVal.OfferValue)
											/ 100) / tddo.basePrice);
								else
									tddo.quantityLevel1 = 0;

								tddo.promoType = "" + PromotionTypesDO.get_TYPE_INVOICE_PROMOTIONS();
								tddo.promoID = StringUtils.getInt(key);
								tddo.arrUoms.add(tddo.UOM);

								tddo.quantityBU = (int) tddo.quantityLevel1;
								tddo.quantityLevel3 = (int) tddo.quantityLevel1;

								tddo.priceUsedLevel3 = 0;
								tddo.itemType = TrxDetailsDO.get_TRX_FOC_ITEM();
								tddo.calculatedDiscountPercentage = 0.0;
								tddo.isPromoType = true;

								tddo.expiryDate = CalendarUtils.getOrderPostDate();
								tddo.packging = "";
								tddo.calculatedDiscountPercentage = 0.0;
								tddo.calculatedDiscountAmount = 0.0;
								tddo.totalDiscountAmount = 0;

								int finalInventoryQty = 0;
								if (tddo.quantityBU > 0){
									finalInventoryQty = promotionHandler.isInventoryAvailForOfferItem(tddo, tddo.quantityBU);
									if (finalInventoryQty <= 0) {
										promotionHandler.arrFocItems.add(tddo);
									}
								}
							}
						}
						return discountvalue;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when there are no promotions, none is valid, or an exception was printed.
		return 0;
	}

	private void applyInvoicePromotionWithOfferItem(TrxHeaderDO thdo) {
		try {
			// Resetting here and again for each promotion keeps codes from a previous promotion
			// out of the tagging predicate.
			itemCodes = "";
			if (promotionHandler.hmInvoicePromotions != null && promotionHandler.hmInvoicePromotions.size() > 0) {
				Iterator<String> iterator = promotionHandler.hmInvoicePromotions.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					InvoicePromotionDO objVal = promotionHandler.hmInvoicePromotions.get(key);
					itemCodes = "";
					if (objVal.vecOrderItems != null && objVal.vecOrderItems.size() > 0) {

						boolean isOfferMet = false;
						int itemQty = 0;
						double orderAmount = 0;

						for (final PromotionOrderItemsDO objOrderItem : objVal.vecOrderItems) {
							BaseActivity.Predicate pre = new BaseActivity.Predicate<TrxDetailsDO>() {
								public boolean apply(TrxDetailsDO type) {
									// Matches non-free lines of this item that carry no promotion
									// yet; only the line's code is trimmed before comparison.
									return (type.itemCode.trim().equalsIgnoreCase(objOrderItem.ItemCode)
											&& (type.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()) == false) && type.promoID == 0);
								}
							};
							Collection result = PromotionHandler.filter(thdo.arrTrxDetailsDOs, pre);
							if (result != null && result.size() > 0) {
								Vector<TrxDetailsDO> vec = new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) result);
								// Only the first matching line of each item counts toward the
								// totals.
								TrxDetailsDO tddo = vec.get(0);
								itemQty += tddo.quantityBU;
								orderAmount += tddo.priceUsedLevel1 * tddo.quantityLevel1;

								// The totals accumulate across order items. Example: with a
								// quantity threshold of 10, item A at 6 base units does not
								// qualify, but adding item B at 5 reaches 11.
								if ((objVal.promotionOrderType == PromotionTypesDO.get_ORDER_TYPE_QUANTITY() && itemQty >= StringUtils
										.getInt(objVal.OrderValue))
										|| (objVal.promotionOrderType == PromotionTypesDO.get_ORDER_TYPE_AMOUNT() && orderAmount >= StringUtils
												.getDouble(objVal.OrderValue))) {
									isOfferMet = true;
								}
								// Codes are appended only for items found in the order, so the
								// list might read "A1,B2,".
								itemCodes += objOrderItem.ItemCode + ",";
							}

							// Checked after each item, so the promotion fires as soon as the
							// running totals reach the threshold, and later items in the list are
							// not added.
							if (isOfferMet) {
								// Tag the qualifying items without a promotion with this promotion
								BaseActivity.Predicate pre1 = new BaseActivity.Predicate<TrxDetailsDO>() {
									public boolean apply(TrxDetailsDO type) {
										// Lines are matched against whole entries of the
										// comma-separated code list.
										return (("," + itemCodes.trim()).contains("," + type.itemCode + ",")
												&& (type.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()) == false) && type.promoID == 0);
									}
								};
								Collection result1 = PromotionHandler.filter(thdo.arrTrxDetailsDOs, pre1);
								if (result1 != null && result1.size() > 0) {
									Vector<TrxDetailsDO> vec = new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) result1);
									for (TrxDetailsDO tddo : vec) {
										// The promotion key becomes promoID; a nonzero promoID
										// keeps these lines out of the predicates of later
										// promotions.
										tddo.promoID = StringUtils.getInt(key);
										tddo.promoType = "" + PromotionTypesDO.get_TYPE_INSTANT_PROMOTIONS();
									}
								}

								double discountvalue = 0;
								if (StringUtils.getDouble(objVal.OfferValue) > 0) {
									// IF OFFER IS IN AMOUNT TYPE
									if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_AMOUNT()) {
										discountvalue = StringUtils.getDouble(objVal.OfferValue);
										// IF OFFER IS IN PERC TYPE
									} else if (objVal.promotionOfferType == PromotionTypesDO.get_DISCOUNT_TYPE_PERCENTAGE()) {
										// The base is totalAmount minus the discount already on
										// the header, so discounts added by earlier promotions
										// shrink it.
										discountvalue = StringUtils.getDouble(objVal.OfferValue) / 100
												* (thdo.totalAmount - thdo.totalDiscountAmount);
									}
								}

								// Add Discount to Parent Amount:
								thdo.totalDiscountAmount += discountvalue;
								// Stops scanning this promotion's items; the outer loop moves on
								// to the next promotion.
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, and any header changes already made remain.
			e.printStackTrace();
		}
	}
}
