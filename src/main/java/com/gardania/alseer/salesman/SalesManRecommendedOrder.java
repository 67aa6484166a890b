package com.gardania.alseer.salesman;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.pinch.ListBrandRecomendedFragment;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * The order-entry screen (sales, presales and advance orders, and saved drafts): the screen
 * DamagedSalesManRecommendedOrder grew from, with the category pages of ListBrandRecomendedFragment,
 * the CPS offers, the totals written by SalesManRecommendedOrderUpdater and SalesmanOrderPreviewUpdated
 * as its preview.
 */
public class SalesManRecommendedOrder extends DamagedSalesManRecommendedOrder {

	/** This screen takes no replacement discount, tax or excise of its own. */
	float totalReplaceDiscount, totalReplacementTax, totalReplacementExcise;
	boolean isSTCInvoiceSelected;
	TextView tvExceediingLimit;

	@Override
	public void initialize() {
		super.initialize();
		tvExceediingLimit = (TextView) findViewById(R.id.tvExceediingLimit);
	}

	@Override
	Fragment getCategoryFragment(ClassificationDO classificationDO) {
		return new ListBrandRecomendedFragment(mallsDetails, 0, classificationDO.hmProducts, null, TRX_TYPE, hmRecItems,
				isNewPriceLogicApplicable, curencyCode, vecMSLItems, vecFocusItems, vecNewItems, vecHistoryItems, vecSalesItem,
				isSCSubBrandgroup, false, true, true, classificationDO.Description, vecSalesItem);
	}

	@Override
	boolean isDamagedOrder() {
		return false;
	}

	@Override
	void refreshTotals() {
		new SalesManRecommendedOrderUpdater(this).run();
	}

	/**
	 * A quantity typed on a page: what the van cannot cover is kept as missed (and the salesman told),
	 * the rest is ordered and priced.
	 */
	public void QuantitySetter(TrxDetailsDO trxDetailsDO) {
		trxDetailsDO.missedBU = isInventoryAvail(trxDetailsDO, trxDetailsDO.quantityBU);
		trxDetailsDO.quantityBU = trxDetailsDO.quantityBU - trxDetailsDO.missedBU;
		trxDetailsDO.quantityLevel3 = trxDetailsDO.quantityBU;
		if (trxDetailsDO.missedBU > 0) {
			trxDetailsDO.quantityLevel1 = trxDetailsDO.quantityBU;
			showCustomDialog(this, getString(R.string.warning), getString(R.string.van_stock_short, trxDetailsDO.itemCode,
					trxDetailsDO.quantityBU, trxDetailsDO.missedBU), getString(R.string.OK), null, "");
		}
		updateDistinctItem(trxDetailsDO);
	}

	public boolean isCPSPromoItem(TrxDetailsDO trxDetailsDO) {
		return promotionHandler != null && promotionHandler.isCPSPromoItem(trxDetailsDO);
	}

	/** The item's CPS offers (promotion and its slabs), as a message. */
	public void displayOffersCPS(TrxDetailsDO trxDetailsDO) {
		Vector<SlabBasedDiscountDO> vecSlabs = promotionHandler == null ? null : promotionHandler.getCPSPromoItemDetails(trxDetailsDO);
		if (vecSlabs == null || vecSlabs.isEmpty())
			return;
		StringBuilder offers = new StringBuilder();
		for (SlabBasedDiscountDO slab : vecSlabs)
			offers.append(slab.PromotionDesc).append(" (").append(slab.Min).append(" - ").append(slab.Max).append(" ").append(slab.uom)
					.append("): ").append(slab.discPercent).append("%\n");
		showCustomDialog(this, trxDetailsDO.itemCode, offers.toString().trim(), getString(R.string.OK), null, "");
	}
}
