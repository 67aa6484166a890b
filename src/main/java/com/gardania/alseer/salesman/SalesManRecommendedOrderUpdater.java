/*
 * Recomputes the running order totals of a SalesManRecommendedOrder and writes them into that
 * screen's views. It also sets isGreenCall, colours the target figures, sets the store progress
 * bar and percentage, and shows the remaining credit limit. All inputs are read from the screen's
 * fields at the moment run executes. Because it touches views, it must run on the UI thread. It
 * ends by calling updateQuantities on the screen.
 */
package com.gardania.alseer.salesman;

import android.view.View;

import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

class SalesManRecommendedOrderUpdater implements Runnable {
	final SalesManRecommendedOrder recommendedOrder;

	SalesManRecommendedOrderUpdater(SalesManRecommendedOrder recommendedOrder) {
		this.recommendedOrder = recommendedOrder;

	}

	public void run() {
		// Shown discount is the sum of normal and replacement discounts.
		recommendedOrder.tvDiscValue.setText(recommendedOrder.amountFormate.format(recommendedOrder.totalDiscount + recommendedOrder.totalReplaceDiscount));
		// Shown tax excludes excise on both sides: for example, tax 60 - excise 15 + replacement
		// tax 8 - replacement excise 3 = 50.
		recommendedOrder.tvTaxValue.setText(recommendedOrder.amountFormate.format(recommendedOrder.totalTaxAmount - recommendedOrder.totalExciseDutyAmount
				+ recommendedOrder.totalReplacementTax - recommendedOrder.totalReplacementExcise));
		// Net total: for example, price 1000 - discount 50 - replacement 100 - replacement
		// discount 10 + tax 45 + replacement tax 5 = 890.
		recommendedOrder.tvTotalValue.setText(recommendedOrder.amountFormate.format(recommendedOrder.orderTPrice - recommendedOrder.totalDiscount
				- recommendedOrder.replacementAmount - recommendedOrder.totalReplaceDiscount + recommendedOrder.totalTaxAmount + recommendedOrder.totalReplacementTax));
		recommendedOrder.tvOrderValue.setText(recommendedOrder.amountFormate.format(recommendedOrder.orderTPrice));
		recommendedOrder.tvReplacementValue.setText("-" + recommendedOrder.amountFormate.format(recommendedOrder.replacementAmount));
		// isGreenCall is true only when mallsDetails exists and both the value target and the line
		// target are reached. Achieved value is the prior achievement plus price - discount -
		// replacement + tax; achieved lines are totItemcount + achievedLineTarget.
		if (recommendedOrder.mallsDetails == null || !((recommendedOrder.achievedValueTarget + recommendedOrder.orderTPrice - recommendedOrder.totalDiscount - recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount) >= StringUtils
				.getDouble(recommendedOrder.mallsDetails.TargetValue) && (recommendedOrder.totItemcount + recommendedOrder.achievedLineTarget) >= StringUtils
				.getDouble(recommendedOrder.mallsDetails.TargetLines))) {
			recommendedOrder.isGreenCall = false;
		} else {
			recommendedOrder.isGreenCall = true;
		}

		recommendedOrder.tvAchievedValueTarget.setText(recommendedOrder.amountFormate.format(recommendedOrder.achievedValueTarget + recommendedOrder.orderTPrice
				- recommendedOrder.totalDiscount - recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount));
		recommendedOrder.tvAchievedVolumeTarget.setText("" + (recommendedOrder.achievedVolumeTarget + recommendedOrder.totalVolume));
		recommendedOrder.tvAchievedLineTarget.setText("" + (recommendedOrder.totItemcount + recommendedOrder.achievedLineTarget));

		// Each figure uses colour_msl when its target is met, and colour_dive_assortment when it
		// is not or when there is no mallsDetails.
		if (recommendedOrder.mallsDetails != null && (recommendedOrder.achievedValueTarget + recommendedOrder.orderTPrice - recommendedOrder.totalDiscount - recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount) >= StringUtils
				.getDouble(recommendedOrder.mallsDetails.TargetValue)) {
			recommendedOrder.tvAchievedValueTarget.setTextColor(recommendedOrder.getResources().getColor(R.color.colour_msl));
		} else {
			recommendedOrder.tvAchievedValueTarget.setTextColor(recommendedOrder.getResources().getColor(R.color.colour_dive_assortment));
		}
		if (recommendedOrder.mallsDetails != null && (recommendedOrder.achievedVolumeTarget + recommendedOrder.totalVolume) >= StringUtils.getDouble(recommendedOrder.mallsDetails.TargetVolume)) {
			recommendedOrder.tvAchievedVolumeTarget.setTextColor(recommendedOrder.getResources().getColor(R.color.colour_msl));
		} else {
			recommendedOrder.tvAchievedVolumeTarget.setTextColor(recommendedOrder.getResources().getColor(R.color.colour_dive_assortment));
		}
		if (recommendedOrder.mallsDetails != null && recommendedOrder.totItemcount + recommendedOrder.achievedLineTarget >= StringUtils.getDouble(recommendedOrder.mallsDetails.TargetLines)) {
			recommendedOrder.tvAchievedLineTarget.setTextColor(recommendedOrder.getResources().getColor(R.color.colour_msl));
		} else {
			recommendedOrder.tvAchievedLineTarget.setTextColor(recommendedOrder.getResources().getColor(R.color.colour_dive_assortment));
		}

		
		
		// The progress bar is 100 once the value target is met. Otherwise it is the truncated
		// percentage, provided the target is positive: for example, an achieved 450 against a
		// target of 600 gives 75.
		if (recommendedOrder.mallsDetails != null && recommendedOrder.mallsDetails.TargetValue != null) {
			if ((recommendedOrder.achievedValueTarget + recommendedOrder.orderTPrice - recommendedOrder.totalDiscount - recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount) >= StringUtils
					.getDouble(recommendedOrder.mallsDetails.TargetValue)) {
				recommendedOrder.pbperfectStore.setProgress(100);

			} else if ((StringUtils.getDouble(recommendedOrder.mallsDetails.TargetValue)) > 0) {
				// progress bar
				recommendedOrder.pbperfectStore.setProgress((int) ((recommendedOrder.achievedValueTarget + recommendedOrder.orderTPrice - recommendedOrder.totalDiscount - recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount)
						/ StringUtils.getDouble(recommendedOrder.mallsDetails.TargetValue) * 100));
				
			}

			double achivedPercentage = 0;
			// Unlike the progress bar, this sum adds totalReplaceDiscount back. A target parsed as
			// 0 gives Infinity or NaN here; these fall into the 100 % or 0 % branches.
			achivedPercentage = (recommendedOrder.achievedValueTarget + recommendedOrder.orderTPrice + recommendedOrder.totalReplaceDiscount - recommendedOrder.totalDiscount
					- recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount)
					/ StringUtils.getDouble(recommendedOrder.mallsDetails.TargetValue) * 100;

			// The text is capped at "100 %" and floored at "0 %"; values in between are rounded to
			// two places before formatting.
			if (achivedPercentage > 0) {
				if (achivedPercentage > 100) {
					recommendedOrder.txtvStoreItemPercent.setText("100 %");
					
				} else {
					recommendedOrder.txtvStoreItemPercent.setText("" + recommendedOrder.amountFormate.format(StringUtils.round("" + (achivedPercentage), 2)) + "%");
				}
  			} else {
				recommendedOrder.txtvStoreItemPercent.setText("0 %");
				
			}
		}

		// The credit check is skipped for STC invoices or when no credit limit is loaded. The
		// remaining limit is availbleLimit minus the net order total without the replacement
		// discount: for example, 1000 - (1000 - 50 - 100 + 45 + 5) = 100.
		if (!recommendedOrder.isSTCInvoiceSelected && recommendedOrder.creditLimit != null) {
			float availableLimitValue = StringUtils.getFloat(recommendedOrder.creditLimit.availbleLimit) - (recommendedOrder.orderTPrice - recommendedOrder.totalDiscount
					- recommendedOrder.replacementAmount + recommendedOrder.totalTaxAmount + recommendedOrder.totalReplacementTax);
			recommendedOrder.tvAvailableLimitValue.setText("" + recommendedOrder.amountFormate.format(availableLimitValue));
			// A remaining limit of zero or less shows the exceeding-limit notice and colours the
			// figure red_dark.
			if (availableLimitValue > 0) {
				recommendedOrder.tvAvailableLimitValue.setTextColor(recommendedOrder.getResources().getColor(R.color.white));
				recommendedOrder.tvExceediingLimit.setVisibility(View.GONE);
			} else {
				recommendedOrder.tvExceediingLimit.setVisibility(View.VISIBLE);
				recommendedOrder.tvAvailableLimitValue.setTextColor(recommendedOrder.getResources().getColor(R.color.red_dark));
				recommendedOrder.tvAvailableLimitValue.setText("" + recommendedOrder.amountFormate.format(availableLimitValue));
			}
		} else {
			recommendedOrder.tvExceediingLimit.setVisibility(View.GONE);
		}
		recommendedOrder.updateQuantities();

	}
}
