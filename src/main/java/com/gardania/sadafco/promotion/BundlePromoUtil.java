/*
 * Applies instant slab promotions to order lines, using promotion state held in PromotionHandler.
 * applyInstantPromotion walks each line of the order and tries that item's slabs in order. On the
 * first slab whose quantity or amount threshold is met, it hands off to applyInstantPromoOffer.
 * That method adds a percent or fixed discount to the line and the header, or builds a
 * free-of-charge line and queues it in the handler's arrFocItems, which getFocItems returns.
 */
package com.gardania.sadafco.promotion;

import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PromotionTypesDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class BundlePromoUtil {

	/**
	 * Supplies the instant slab map, the inventory check and the shared free-item list; only the
	 * one-argument constructor assigns it.
	 */
	private PromotionHandler promotionHandler;

	public BundlePromoUtil(PromotionHandler promotionHandler) {
		this.promotionHandler = promotionHandler;
	}

	public BundlePromoUtil(JourneyPlanDO journeyPlanDO, HashMap<String, HHInventryQTDO> hmInventory, int number,
			DecimalFormat decimalFormat) {
	}

	/**
	 * Apply the first matching instant promotion slab on every product of the order
	 * 
	 * @param thdo
	 */
	public void applyInstantPromotion(TrxHeaderDO thdo) {
		try {
			// A null or empty slab map leaves the order unchanged.
			if (promotionHandler.hashInstantPromotion != null && promotionHandler.hashInstantPromotion.size() > 0) {
				for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
					if (promotionHandler.hashInstantPromotion.containsKey(tddo.itemCode)) {
						// Slabs are tried in list order, and the break after a match means at most
						// one slab applies to each line.
						for (SlabBasedDiscountDO sbddo : promotionHandler.hashInstantPromotion.get(tddo.itemCode)) {
							String itemCode = tddo.itemCode;
							if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY()) {
								// The conversion is looked up by item code joined with the slab
								// UOM; a slab with no matching conversion is skipped.
								UOMConversionFactorDO uomCFDO = tddo.hashArrUoms.get(itemCode + sbddo.uom);
								if (uomCFDO != null) {
									// Minimum quantity of the slab converted to base units
									int minimumQtyInBU = (int) (sbddo.miniMumQty * uomCFDO.eaConversion);
									// Example: a slab of 2 in a UOM whose eaConversion is 12 needs
									// 24 base units, so a line of 30 base units qualifies.
									if (tddo.quantityBU >= minimumQtyInBU) {
										applyInstantPromoOffer(sbddo, tddo, thdo);
										break;
									}
								}
							} else if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE()
									&& tddo.priceUsedLevel1 * tddo.quantityLevel1 >= sbddo.miniMumQty) {
								applyInstantPromoOffer(sbddo, tddo, thdo);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and then rethrown unchecked, so the caller's processing
			// stops.
			throw new RuntimeException(e);
		}
	}

	private void applyInstantPromoOffer(SlabBasedDiscountDO sbddo, TrxDetailsDO tddo, TrxHeaderDO thdo) {
		if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_PERCENT()) {
			tddo.totalDiscountPercentage = sbddo.discPercent;
			// Example: price 10, quantity 5 and discPercent 10 add 5.0 to both the line and the
			// header.
			tddo.totalDiscountAmount += (float) (tddo.priceUsedLevel1 * tddo.quantityLevel1 * sbddo.discPercent / 100.0);
			thdo.totalDiscountAmount += (double) (float) (tddo.priceUsedLevel1 * tddo.quantityLevel1
					* sbddo.discPercent / 100.0);
		} else if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_Quantity()) {
			// Free items are given for the product instead of a discount
			tddo.totalDiscountAmount = 0.0f;
			TrxDetailsDO focItem = new TrxDetailsDO();
			focItem.itemCode = tddo.itemCode;
			focItem.itemDescription = tddo.itemDescription + " [Instant PROMO]";
			focItem.UOM = "PCS";
			// For quantity offers, discPercent carries the number of free units.
			focItem.quantityLevel1 = sbddo.discPercent;
			focItem.priceUsedLevel1 = 0.0;
			focItem.promoType = "" + PromotionTypesDO.get_TYPE_BUNDLE_PROMOTIONS();
			focItem.promoID = StringUtils.getInt(sbddo.PromotionId);
			focItem.arrUoms.add(tddo.UOM);
			focItem.quantityBU = (int) focItem.quantityLevel1;
			focItem.priceUsedLevel3 = 0.0;
			focItem.itemType = TrxDetailsDO.get_TRX_FOC_ITEM();
			focItem.calculatedDiscountPercentage = 0.0;
			focItem.isPromoType = true;
			focItem.expiryDate = CalendarUtils.getOrderPostDate();
			focItem.packging = "";
			focItem.calculatedDiscountPercentage = 0.0;
			focItem.calculatedDiscountAmount = 0.0;
			focItem.totalDiscountAmount = 0.0f;
			focItem.quantityLevel3 = 0;
			focItem.quantityLevel2 = 0.0f;
			// A level-1 line puts the free quantity in quantityLevel2; otherwise the base-unit
			// count goes to quantityLevel3.
			if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1())) {
				focItem.quantityLevel2 = focItem.quantityLevel1;
			} else {
				focItem.quantityLevel3 = focItem.quantityBU;
			}
			// The free line is queued only when the inventory check returns zero or less.
			if (promotionHandler.isInventoryAvailForOfferItem(focItem, focItem.quantityBU) <= 0) {
				promotionHandler.arrFocItems.add(focItem);
			}
		} else if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_ABSOLUTE()) {
			// For absolute offers, discPercent is a fixed amount added once, whatever the
			// quantity.
			tddo.totalDiscountAmount += sbddo.discPercent;
			thdo.totalDiscountAmount += (double) sbddo.discPercent;
		}
		tddo.promoType = sbddo.PromotionId;
		tddo.promoID = StringUtils.getInt(sbddo.PromotionId);
		// Rounding to two decimals runs after every offer type and applies to the accumulated line
		// discount.
		tddo.totalDiscountAmount = StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
	}

	public ArrayList<TrxDetailsDO> getFocItems() {
		return promotionHandler.arrFocItems;
	}
}
