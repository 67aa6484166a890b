/*
 * Gives each paid line of an order the offers of the first slab its quantity falls in. Item offers
 * become free lines through StructuralPromoUtil.addFocItem; other offers add to the line's and the
 * order's discount amounts.
 */
package com.gardania.sadafco.promotion;

import com.gardania.alseer.salesman.dataobject.PromotionOfferItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionOrderItemsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

/**
 * Slab promotions: the handler's hashSlabOrderItems (by item code, one slab a promotion detail,
 * MinQuantity to MaxQtyValue) and hashSlabOfferItems (the slab's offers, by PromotionDetailId).
 * A line whose quantity falls in a slab gets that slab's offers: free items, a percent or an
 * amount discount.
 */
public class SlabPromoUtil {

	private PromotionHandler promotionHandler;

	public SlabPromoUtil(PromotionHandler promotionHandler) {
		this.promotionHandler = promotionHandler;
	}

	public void applySlabPromotion(TrxHeaderDO thdo) {
		try {
			for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
				Vector<PromotionOrderItemsDO> vecSlabs = promotionHandler.hashSlabOrderItems.get(tddo.itemCode);
				// Lines without slabs and free (FOC) lines take no slab offers.
				if (vecSlabs == null || TrxDetailsDO.get_TRX_FOC_ITEM().equalsIgnoreCase(tddo.itemType))
					continue;
				for (PromotionOrderItemsDO slab : vecSlabs) {
					// A MaxQtyValue of zero or less leaves the slab open above: with MinQuantity
					// 10 and MaxQtyValue 0, a quantity of 500 still matches.
					if (tddo.quantityLevel1 < slab.MinQuantity || (slab.MaxQtyValue > 0 && tddo.quantityLevel1 > slab.MaxQtyValue))
						continue;
					Vector<PromotionOrderItemsDO> vecOffers = promotionHandler.hashSlabOfferItems.get(slab.PromotionDetailId);
					if (vecOffers != null)
						for (PromotionOrderItemsDO offer : vecOffers)
							applyOffer(thdo, tddo, offer);
					// Only the first matching slab in the vector's order is applied, even when
					// later slabs overlap it.
					break;
				}
			}
		} catch (Exception e) {
			// An exception stops the remaining lines, but discounts already applied stay.
			e.printStackTrace();
		}
	}

	private void applyOffer(TrxHeaderDO thdo, TrxDetailsDO tddo, PromotionOrderItemsDO offer) {
		if (offer.offerType == PromotionOfferItemsDO.OFFER_TYPE_ITEM) {
			// The free quantity is the offer's MinQuantity truncated to int.
			StructuralPromoUtil.addFocItem(promotionHandler, offer.ItemCode, offer.ItemDescription + " [Slab PROMO]", offer.UOM,
					(int) offer.MinQuantity, offer.PromotionId);
			return;
		}
		// Any type other than percent is taken as an amount. A 5 percent offer on 12 units at 10.0
		// gives 6.0, while an amount offer of 6 gives 6 whatever the quantity.
		double discount = offer.offerType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT
				? tddo.priceUsedLevel1 * tddo.quantityLevel1 * offer.discount / 100 : offer.discount;
		// The line's total is rounded to two places through float, while the order's total below
		// adds the unrounded discount.
		tddo.totalDiscountAmount = StringUtils.roundFloat((float) (tddo.totalDiscountAmount + discount), 2);
		if (offer.offerType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT)
			tddo.totalDiscountPercentage = (float) offer.discount;
		tddo.promoType = offer.PromotionId;
		tddo.promoID = StringUtils.getInt(offer.PromotionId);
		thdo.totalDiscountAmount += discount;
	}
}
