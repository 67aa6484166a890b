/*
 * Renders receipts mostly through the inherited ZebraPrintUtilsYaumiNew drawing, but holds a
 * second helper built from the same constructor arguments and forwards two calls to it. Each
 * forwarding method passes its arguments through unchanged and returns that helper's Bitmap.
 */
package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

/**
 * The English Zebra receipts of ZebraPrinterConnectorEnglish and PaymentSummaryActivity: those of
 * ZebraPrintUtilsYaumiNew, with the end-of-trip order and the route summary drawn as
 * ZebraPrintUtilsYaumiBackup draws them.
 */
public class ZebraPrintUtilsYaumiEnglish extends ZebraPrintUtilsYaumiNew {

	/**
	 * Created once per instance in the constructor and used by the two forwarding methods.
	 */
	private final ZebraPrintUtilsYaumiBackup summaryUtils;

	public ZebraPrintUtilsYaumiEnglish(Context context, String companyPrefix, String curencyCode, int decimalPlaces) {
		super(context, companyPrefix, curencyCode, decimalPlaces);
		// Given the same four arguments as super, so both renderers share prefix, currency and
		// decimal places.
		summaryUtils = new ZebraPrintUtilsYaumiBackup(context, companyPrefix, curencyCode, decimalPlaces);
	}

	public Bitmap printOrderDetailsEOT(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String printFlag, boolean isDuplicate, int printType,
			String username) {
		// This shadows the inherited layout for end-of-trip orders.
		return summaryUtils.printOrderDetailsEOT(journeyPlanDO, trxHeaderDO, printFlag, isDuplicate, printType, username);
	}

	public Bitmap saveRouteSummary(double cashInHand, String totalInventory, String shipQty, String unitCode, String[] inventoryStatusAmounts,
			String cashIn, String promotionItems, String expenceText, String passWordResetAlert) {
		return summaryUtils.saveRouteSummary(cashInHand, totalInventory, shipQty, unitCode, inventoryStatusAmounts, cashIn, promotionItems, expenceText,
				passWordResetAlert);
	}
}
