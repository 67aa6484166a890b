/*
 * Gives structural promotions brand by brand. For each brand with promotions, it totals the
 * order's paid lines of that brand and takes the first promotion whose threshold those totals
 * reach. Each of that promotion's offers then either spreads a discount over the brand's lines or
 * adds a free line through addFocItem, which SlabPromoUtil also uses. Free lines go to the
 * handler's arrFocItems, not to the order's lines.
 */
package com.gardania.sadafco.promotion;

import com.gardania.alseer.salesman.dataobject.PromotionOfferItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionTypesDO;
import com.gardania.alseer.salesman.dataobject.StructuralPromotionDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

/**
 * Structural promotions: the handler's hmStructPromotions, keyed by brand. When the order's lines
 * of a brand reach a promotion's Value (an amount or a quantity, by promotionOrderType), its offer
 * items are given free, or its discount is spread over those lines.
 */
public class StructuralPromoUtil {

	private PromotionHandler promotionHandler;

	public StructuralPromoUtil(PromotionHandler promotionHandler) {
		this.promotionHandler = promotionHandler;
	}

	public void applyStructuralPromotion(TrxHeaderDO thdo) {
		try {
			for (String brandId : promotionHandler.hmStructPromotions.keySet()) {
				Vector<TrxDetailsDO> vecBrandLines = new Vector<TrxDetailsDO>();
				double amount = 0, quantity = 0;
				for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
					// Brand ids compare without case, and free lines neither count toward the
					// threshold nor take discounts.
					if (brandId.equalsIgnoreCase(tddo.brandId) && !TrxDetailsDO.get_TRX_FOC_ITEM().equalsIgnoreCase(tddo.itemType)) {
						vecBrandLines.add(tddo);
						amount += tddo.priceUsedLevel1 * tddo.quantityLevel1;
						// The amount uses price times quantityLevel1, while the quantity threshold
						// uses quantityBU.
						quantity += tddo.quantityBU;
					}
				}
				if (vecBrandLines.isEmpty())
					continue;
				for (StructuralPromotionDO spdo : promotionHandler.hmStructPromotions.get(brandId)) {
					// Any order type other than amount is measured in quantity.
					double reached = spdo.promotionOrderType == PromotionTypesDO.get_ORDER_TYPE_AMOUNT() ? amount : quantity;
					// A Value read as zero or less disables the promotion. With Value 500, an
					// amount of 480 is skipped and an amount of 500 applies.
					if (StringUtils.getDouble(spdo.Value) <= 0 || reached < StringUtils.getDouble(spdo.Value))
						continue;
					for (PromotionOfferItemsDO offer : spdo.vecOfferItems)
						applyOffer(thdo, vecBrandLines, amount, offer, spdo.PromotionId);
					// One promotion of a brand is given: the first whose threshold is reached.
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The amount is the brand's total before this offer's discounts, and it serves as the base for
	 * sharing an absolute discount.
	 */
	private void applyOffer(TrxHeaderDO thdo, Vector<TrxDetailsDO> vecBrandLines, double amount, PromotionOfferItemsDO offer, String promotionId) {
		double discount = StringUtils.getDouble(offer.Discount);
		int offerType = StringUtils.getInt(offer.OfferType);
		// An offer with a zero discount or a non-discount type falls to the free-item branch,
		// which acts only when its Quantity is above zero.
		if (discount > 0 && (offerType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_STRUCT
				|| offerType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_ABSOLUTE_STRUCT)) {
			// A fixed discount is shared by the lines in proportion to their amounts.
			for (TrxDetailsDO tddo : vecBrandLines) {
				double lineAmount = tddo.priceUsedLevel1 * tddo.quantityLevel1;
				// A percent offer of 10 on a line of 200 gives 20. An absolute offer of 30 over
				// lines of 100 and 200 (amount 300) gives 10 and 20, and with an amount of 0
				// nothing is given.
				double lineDiscount = offerType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_STRUCT ? lineAmount * discount / 100
						: (amount > 0 ? discount * lineAmount / amount : 0);
				// Each line is rounded through float to two places, but the header adds the
				// unrounded shares, so the two can differ by cents.
				tddo.totalDiscountAmount = StringUtils.roundFloat((float) (tddo.totalDiscountAmount + lineDiscount), 2);
				if (offerType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_STRUCT)
					tddo.totalDiscountPercentage = (float) discount;
				tddo.promoType = promotionId;
				tddo.promoID = StringUtils.getInt(promotionId);
				thdo.totalDiscountAmount += lineDiscount;
			}
		} else if (StringUtils.getInt(offer.Quantity) > 0) {
			addFocItem(promotionHandler, offer.ItemCode, offer.ItemDescription + " [Structural PROMO]", offer.UOM, StringUtils.getInt(offer.Quantity), promotionId);
		}
	}

	/** A free line of the offer item, kept when the van can give it (PromotionHandler.isInventoryAvailForOfferItem). */
	static void addFocItem(PromotionHandler promotionHandler, String itemCode, String description, String uom, int quantity, String promotionId) {
		TrxDetailsDO focItem = new TrxDetailsDO();
		focItem.itemCode = itemCode;
		focItem.itemDescription = description;
		focItem.UOM = uom;
		focItem.arrUoms.add(uom);
		// The free quantity is set on all three quantity fields, at zero price.
		focItem.quantityLevel1 = quantity;
		focItem.quantityBU = quantity;
		focItem.quantityLevel3 = quantity;
		focItem.priceUsedLevel1 = 0.0;
		focItem.priceUsedLevel3 = 0.0;
		focItem.itemType = TrxDetailsDO.get_TRX_FOC_ITEM();
		focItem.promoType = promotionId;
		focItem.promoID = StringUtils.getInt(promotionId);
		focItem.isPromoType = true;
		focItem.expiryDate = CalendarUtils.getOrderPostDate();
		// The line is kept only when isInventoryAvailForOfferItem returns zero or less for its
		// base quantity; otherwise it is dropped without notice.
		if (promotionHandler.isInventoryAvailForOfferItem(focItem, focItem.quantityBU) <= 0)
			promotionHandler.arrFocItems.add(focItem);
	}
}
