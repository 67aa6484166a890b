package com.gardania.alseer.salesman;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.Vector;

/**
 * Check-in option screen.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {

	/**
	 * Completion marks, one per menu entry. VISIBLE means that step's type is in vecstatusDO.
	 */
	private ImageView img_storecheckcomplete, img_salesordercomplete,
			img_returnordercomplete, img_assetescomplete,
			img_collectioncomplete, img_orderlistcomplete,
			img_taskscomplete,
			img_activationscomplete, img_CustomerInfocomplete11,
			img_Liquidordercomplete, img_VisibilityAgreementcomplete,
			img_QuotationRequestComplete, img_SamplingRequestcomplete,
			img_DeliveryCheck_complete;

	/**
	 * Holds AppConstants type strings for the steps already done at this visit. Matching uses
	 * contains, so duplicates have no further effect.
	 */
	public Vector<String> vecstatusDO;
	PopupWindow checkoutReportPopup;
	/**
	 * Read by showPreCheckoutPopup for the third mark. It starts false, so that mark shows
	 * checkbox_click until the flag is set.
	 */
	boolean is7DaysAdvOrderDone = false;

	private RelativeLayout ll_salesorder, ll_returnorder, ll_tasks,
			ll_orderlist, ll_OrderSummary, ll_Activations, ll_liquidorder,
			ll_VisibilityAgreement;
	private LinearLayout llCheckINOption;
	private ImageView ivAssets, ivReturnOrder, ivSalesOrder,
			ivTask, ivOrderlist, ivActivations, ivLiquidorder,
			ivVisibilityAgreement;
	private TextView tvVisibilityAgreement, tvAdvanceOrder, tvSalesOrder,
			tvReturnOrder, tvAssets, tvTask, tvActivations, tvLiquidOrder;

	// Refreshes the menu tiles and completion marks from vecstatusDO.
	private void updateData() {
		// A null or empty vector is handled the same as "nothing completed yet" and goes to the
		// else branch.
		if (vecstatusDO != null && vecstatusDO.size() > 0) {

			// ////Store Check In////
			if (vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
				img_storecheckcomplete.setVisibility(View.VISIBLE);
				ll_salesorder.setClickable(true);
				ll_salesorder.setEnabled(true);
				ll_returnorder.setClickable(true);
				ll_returnorder.setEnabled(true);
				ll_tasks.setClickable(true);
				ll_tasks.setEnabled(true);
				ll_orderlist.setClickable(true);
				ll_orderlist.setEnabled(true);
				ll_OrderSummary.setClickable(true);
				ll_OrderSummary.setEnabled(true);
				ll_liquidorder.setClickable(true);
				ll_liquidorder.setEnabled(true);
				ll_VisibilityAgreement.setClickable(true);
				ll_VisibilityAgreement.setEnabled(true);
				ll_Activations.setClickable(true);
				ll_Activations.setEnabled(true);
				ivSalesOrder.setImageResource(R.drawable.salesorder);
				ivReturnOrder.setImageResource(R.drawable.returnorder);
				ivAssets.setImageResource(R.drawable.assest);
				ivTask.setImageResource(R.drawable.task);
				ivOrderlist.setImageResource(R.drawable.task);
				ivActivations.setImageResource(R.drawable.activations);
				ivVisibilityAgreement.setImageResource(R.drawable.visibility);
				ivLiquidorder.setImageResource(R.drawable.liquidation);
				tvSalesOrder.setTextColor(getResources().getColor(
						R.color.black));
				tvReturnOrder.setTextColor(getResources().getColor(
						R.color.black));
				tvAssets.setTextColor(getResources().getColor(R.color.black));
				tvTask.setTextColor(getResources().getColor(R.color.black));
				tvAdvanceOrder.setTextColor(getResources().getColor(
						R.color.black));
				tvActivations
						.setTextColor(getResources().getColor(R.color.black));
				tvVisibilityAgreement.setTextColor(getResources().getColor(
						R.color.black));
				tvLiquidOrder.setTextColor(getResources().getColor(
						R.color.black));
			} else {
				img_storecheckcomplete.setVisibility(View.INVISIBLE);
				ll_salesorder.setClickable(false);
				ll_salesorder.setEnabled(false);
				ll_returnorder.setClickable(false);
				ll_returnorder.setEnabled(false);
				ll_tasks.setClickable(false);
				ll_tasks.setEnabled(false);
				ll_orderlist.setClickable(false);
				ll_orderlist.setEnabled(false);
				ll_liquidorder.setClickable(false);
				ll_liquidorder.setEnabled(false);
				ll_VisibilityAgreement.setClickable(false);
				ll_VisibilityAgreement.setEnabled(false);
				ll_Activations.setClickable(false);
				ll_Activations.setEnabled(false);
				ivSalesOrder.setImageResource(R.drawable.salesorder_h);
				ivReturnOrder.setImageResource(R.drawable.returnorder_h);
				ivAssets.setImageResource(R.drawable.assest_h);
				ivTask.setImageResource(R.drawable.task_h);
				ivOrderlist.setImageResource(R.drawable.orderlist_h);
				tvSalesOrder.setTextColor(getResources().getColor(
						R.color.gray_light));
				tvReturnOrder.setTextColor(getResources().getColor(
						R.color.gray_light));
				tvAssets.setTextColor(getResources()
						.getColor(R.color.gray_light));
				tvTask.setTextColor(getResources().getColor(R.color.gray_light));
				tvAdvanceOrder.setTextColor(getResources().getColor(
						R.color.gray_light));
			}
			// ////Sales Order////////
			if (vecstatusDO.contains(AppConstants.Type_SalesOrder)) {
				img_salesordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_salesordercomplete.setVisibility(View.INVISIBLE);
			}
			// ////Sales Order////////
			if (vecstatusDO.contains(AppConstants.DAMAGED_ORDER)) {
				img_salesordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_salesordercomplete.setVisibility(View.INVISIBLE);
			}
			if (preference.getStringFromPreference(Preference.SALESMAN_TYPE,
					"").equalsIgnoreCase("PreSales")) {
				if (vecstatusDO.contains(AppConstants.Type_PresalesOrder)) {
					img_salesordercomplete.setVisibility(View.VISIBLE);
				} else {
					img_salesordercomplete.setVisibility(View.INVISIBLE);
				}
			}
			if (vecstatusDO.contains(AppConstants.Type_Delivery_Check)) {
				img_DeliveryCheck_complete.setVisibility(View.VISIBLE);
			} else {
				img_DeliveryCheck_complete.setVisibility(View.INVISIBLE);
			}
			if (vecstatusDO.contains(AppConstants.Type_Sampling)) {
				img_SamplingRequestcomplete.setVisibility(View.VISIBLE);
			} else {
				img_SamplingRequestcomplete.setVisibility(View.INVISIBLE);
			}

			if (vecstatusDO.contains(AppConstants.Type_Quotation)) {
				img_QuotationRequestComplete.setVisibility(View.VISIBLE);
			} else {
				img_QuotationRequestComplete.setVisibility(View.INVISIBLE);
			}

			if (vecstatusDO.contains(AppConstants.Type_Merchandiser)) {
				img_activationscomplete.setVisibility(View.VISIBLE);
			} else {
				img_activationscomplete.setVisibility(View.INVISIBLE);
			}

			// ////Collections////////////
			if (vecstatusDO.contains(AppConstants.Type_Collections)) {
				img_collectioncomplete.setVisibility(View.VISIBLE);
			} else {
				img_collectioncomplete.setVisibility(View.INVISIBLE);
			}
			// ////Return Order////////////
			if (vecstatusDO.contains(AppConstants.Type_ReturnOrder)) {
				img_returnordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_returnordercomplete.setVisibility(View.INVISIBLE);
			}
			// ////Assets////////////
			if (vecstatusDO.contains(AppConstants.Type_Assets)) {
				img_assetescomplete.setVisibility(View.VISIBLE);
			} else {
				img_assetescomplete.setVisibility(View.INVISIBLE);
			}
			// ////Task////////////
			if (vecstatusDO.contains(AppConstants.Type_Task)) {
				img_taskscomplete.setVisibility(View.VISIBLE);
			} else {
				img_taskscomplete.setVisibility(View.INVISIBLE);
			}
			// Shares img_activationscomplete with the Type_Merchandiser check and runs after it,
			// so this result wins. GONE also drops the mark's layout space, unlike INVISIBLE.
			if (vecstatusDO.contains(AppConstants.Type_Activation)) {
				img_activationscomplete.setVisibility(View.VISIBLE);
			} else {
				img_activationscomplete.setVisibility(View.GONE);
			}
			// ////CustomerInfocomplete//////
			if (vecstatusDO.contains(AppConstants.Type_MarketReport)) {
				img_CustomerInfocomplete11.setVisibility(View.VISIBLE);
			} else {
				img_CustomerInfocomplete11.setVisibility(View.INVISIBLE);
			}
			// ////Liquidation////////////
			if (vecstatusDO.contains(AppConstants.Type_Liquidification)) {
				img_Liquidordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_Liquidordercomplete.setVisibility(View.INVISIBLE);
			}
			if (vecstatusDO.contains(AppConstants.Type_Visibility)) {
				img_VisibilityAgreementcomplete.setVisibility(View.VISIBLE);
			} else {
				img_VisibilityAgreementcomplete.setVisibility(View.INVISIBLE);
			}
			if (vecstatusDO.contains(AppConstants.Type_AdvancedOrder)) {
				img_orderlistcomplete.setVisibility(View.VISIBLE);
			} else {
				img_orderlistcomplete.setVisibility(View.INVISIBLE);

			}
		} else {
			ll_salesorder.setClickable(false);
			ll_salesorder.setEnabled(false);
			ll_returnorder.setClickable(false);
			ll_returnorder.setEnabled(false);
			ll_tasks.setClickable(false);
			ll_tasks.setEnabled(false);
			ll_orderlist.setClickable(false);
			ll_orderlist.setEnabled(false);
			// Order summary is the one tile enabled even when no status exists.
			ll_OrderSummary.setClickable(true);
			ll_OrderSummary.setEnabled(true);
			ll_liquidorder.setClickable(false);
			ll_liquidorder.setEnabled(false);
			ll_VisibilityAgreement.setClickable(false);
			ll_VisibilityAgreement.setEnabled(false);
			ll_Activations.setClickable(false);
			ll_Activations.setEnabled(false);
			ivSalesOrder.setImageResource(R.drawable.salesorder_h);
			ivReturnOrder.setImageResource(R.drawable.returnorder_h);
			ivAssets.setImageResource(R.drawable.assest_h);
			ivTask.setImageResource(R.drawable.task_h);
			ivOrderlist.setImageResource(R.drawable.orderlist_h);
			tvSalesOrder
					.setTextColor(getResources().getColor(R.color.gray_light));
			tvReturnOrder.setTextColor(getResources().getColor(
					R.color.gray_light));
			tvAssets.setTextColor(getResources().getColor(R.color.gray_light));
			tvTask.setTextColor(getResources().getColor(R.color.gray_light));
			tvAdvanceOrder.setTextColor(getResources().getColor(
					R.color.gray_light));
		}
		// Runs under the same condition as the block above and sets the same marks again. For
		// non-empty statuses, these results are the ones left on screen.
		if (vecstatusDO != null && vecstatusDO.size() > 0) {
			if (vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
				img_storecheckcomplete.setVisibility(View.VISIBLE);
			} else {
				img_storecheckcomplete.setVisibility(View.INVISIBLE);
			}
			// ////Sales Order////////
			if (vecstatusDO.contains(AppConstants.Type_SalesOrder)) {
				img_salesordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_salesordercomplete.setVisibility(View.INVISIBLE);
			}
			// Comes after the Type_SalesOrder check, so for a PreSales salesman the sales-order
			// mark follows only Type_PresalesOrder. The match ignores case, and a missing
			// preference reads as "" and never matches.
			if (preference.getStringFromPreference(Preference.SALESMAN_TYPE,
					"").equalsIgnoreCase("PreSales")) {
				if (vecstatusDO.contains(AppConstants.Type_PresalesOrder)) {
					img_salesordercomplete.setVisibility(View.VISIBLE);
				} else {
					img_salesordercomplete.setVisibility(View.INVISIBLE);
				}
			}
			if (vecstatusDO.contains(AppConstants.Type_Delivery_Check)) {
				img_DeliveryCheck_complete.setVisibility(View.VISIBLE);
			} else {
				img_DeliveryCheck_complete.setVisibility(View.INVISIBLE);
			}
			if (vecstatusDO.contains(AppConstants.Type_Sampling)) {
				img_SamplingRequestcomplete.setVisibility(View.VISIBLE);
			} else {
				img_SamplingRequestcomplete.setVisibility(View.INVISIBLE);
			}

			if (vecstatusDO.contains(AppConstants.Type_Quotation)) {
				img_QuotationRequestComplete.setVisibility(View.VISIBLE);
			} else {
				img_QuotationRequestComplete.setVisibility(View.INVISIBLE);
			}

			if (vecstatusDO.contains(AppConstants.Type_Merchandiser)) {
				img_activationscomplete.setVisibility(View.VISIBLE);
			} else {
				img_activationscomplete.setVisibility(View.INVISIBLE);
			}

			// ////Collections////////////
			if (vecstatusDO.contains(AppConstants.Type_Collections)) {
				img_collectioncomplete.setVisibility(View.VISIBLE);
			} else {
				img_collectioncomplete.setVisibility(View.INVISIBLE);
			}
			// ////Return Order////////////
			if (vecstatusDO.contains(AppConstants.Type_ReturnOrder)) {
				img_returnordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_returnordercomplete.setVisibility(View.INVISIBLE);
			}
			// ////Assets////////////
			if (vecstatusDO.contains(AppConstants.Type_Assets)) {
				img_assetescomplete.setVisibility(View.VISIBLE);
			} else {
				img_assetescomplete.setVisibility(View.INVISIBLE);
			}
			// ////Task////////////
			if (vecstatusDO.contains(AppConstants.Type_Task)) {
				img_taskscomplete.setVisibility(View.VISIBLE);
			} else {
				img_taskscomplete.setVisibility(View.INVISIBLE);
			}
			// Same override as above: Type_Activation decides the activations mark, and its
			// absence collapses the view with GONE.
			if (vecstatusDO.contains(AppConstants.Type_Activation)) {
				img_activationscomplete.setVisibility(View.VISIBLE);
			} else {
				img_activationscomplete.setVisibility(View.GONE);
			}
			// ////CustomerInfocomplete//////
			if (vecstatusDO.contains(AppConstants.Type_MarketReport)) {
				img_CustomerInfocomplete11.setVisibility(View.VISIBLE);
			} else {
				img_CustomerInfocomplete11.setVisibility(View.INVISIBLE);
			}
			// ////Liquidation////////////
			if (vecstatusDO.contains(AppConstants.Type_Liquidification)) {
				img_Liquidordercomplete.setVisibility(View.VISIBLE);
			} else {
				img_Liquidordercomplete.setVisibility(View.INVISIBLE);
			}
			if (vecstatusDO.contains(AppConstants.Type_Visibility)) {
				img_VisibilityAgreementcomplete.setVisibility(View.VISIBLE);
			} else {
				img_VisibilityAgreementcomplete.setVisibility(View.INVISIBLE);
			}

			if (vecstatusDO.contains(AppConstants.Type_AdvancedOrder)) {
				img_orderlistcomplete.setVisibility(View.VISIBLE);
			} else {
				img_orderlistcomplete.setVisibility(View.INVISIBLE);
			}
		}
		// This runs after both branches, so every tile ends clickable and enabled, with normal
		// icons and black text, whatever vecstatusDO holds. The branch states above only last
		// until this point in the same call.
		ll_salesorder.setClickable(true);
		ll_salesorder.setEnabled(true);
		ll_returnorder.setClickable(true);
		ll_returnorder.setEnabled(true);
		ll_tasks.setClickable(true);
		ll_tasks.setEnabled(true);
		ll_orderlist.setClickable(true);
		ll_orderlist.setEnabled(true);
		ll_OrderSummary.setClickable(true);
		ll_OrderSummary.setEnabled(true);
		ll_liquidorder.setClickable(true);
		ll_liquidorder.setEnabled(true);
		ll_VisibilityAgreement.setClickable(true);
		ll_VisibilityAgreement.setEnabled(true);
		ll_Activations.setClickable(true);
		ll_Activations.setEnabled(true);
		ivSalesOrder.setImageResource(R.drawable.salesorder);
		ivReturnOrder.setImageResource(R.drawable.returnorder);
		ivAssets.setImageResource(R.drawable.assest);
		ivTask.setImageResource(R.drawable.task);
		ivOrderlist.setImageResource(R.drawable.task);
		ivActivations.setImageResource(R.drawable.savedorder);
		ivVisibilityAgreement.setImageResource(R.drawable.visibility);
		ivLiquidorder.setImageResource(R.drawable.liquidation);
		tvSalesOrder.setTextColor(getResources().getColor(R.color.black));
		tvReturnOrder.setTextColor(getResources().getColor(R.color.black));
		tvAssets.setTextColor(getResources().getColor(R.color.black));
		tvTask.setTextColor(getResources().getColor(R.color.black));
		tvAdvanceOrder.setTextColor(getResources().getColor(R.color.black));
		tvActivations.setTextColor(getResources().getColor(R.color.black));
		tvVisibilityAgreement.setTextColor(getResources().getColor(
				R.color.black));
		tvLiquidOrder.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Shows a status summary of the visit before checkout, then asks the user to confirm.
	 */
	public void showPreCheckoutPopup(boolean isTargetAchieved,
			boolean isMSLSold) {
		// Closes any popup still on screen so two pre-checkout popups never stack.
		if (checkoutReportPopup != null && checkoutReportPopup.isShowing()) {
			checkoutReportPopup.dismiss();
		}
		checkoutReportPopup = new PopupWindow(this);

		View layoutView = inflater.inflate(R.layout.pre_checkout_popup,
				null);

		// The popup fills the screen and is focusable, so it takes touch and key input until
		// dismissed.
		checkoutReportPopup = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Touches outside do not dismiss it; the OK button is the way forward.
		checkoutReportPopup.setOutsideTouchable(false);

		ImageView ivTargetAchieved = (ImageView) layoutView
				.findViewById(R.id.ivCheckTargetAchieved);
		ImageView ivMSLSold = (ImageView) layoutView
				.findViewById(R.id.ivMSLSold);
		ImageView iv7DaysAdvSold = (ImageView) layoutView
				.findViewById(R.id.iv7DaysAdvsold);
		Button btnOk = (Button) layoutView.findViewById(R.id.btnYesPopup);

		// checkbox is shown when the condition holds and checkbox_click when it does not. The same
		// rule applies to all three marks.
		if (isTargetAchieved) {
			ivTargetAchieved.setImageResource(R.drawable.checkbox);
		} else {
			ivTargetAchieved.setImageResource(R.drawable.checkbox_click);
		}
		if (isMSLSold) {
			ivMSLSold.setImageResource(R.drawable.checkbox);
		} else {
			ivMSLSold.setImageResource(R.drawable.checkbox_click);
		}
		// Uses the field rather than a parameter, so its value is whatever was set before this
		// call.
		if (is7DaysAdvOrderDone) {
			iv7DaysAdvSold.setImageResource(R.drawable.checkbox);
		} else {
			iv7DaysAdvSold.setImageResource(R.drawable.checkbox_click);
		}

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Block repeated taps for a short while
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);
					}
				}, 600L);
				// The popup is dismissed before the confirmation dialog opens so the two are never
				// shown together.
				checkoutReportPopup.dismiss();

				// "checkout" is passed along with the dialog as its tag.
				showCustomDialog(
						CheckInOptionActivity.this,
						getString(R.string.warning),
						getString(R.string.want_to_checkout),
						getString(R.string.Yes),
						getString(R.string.No), "checkout");
			}
		});
		try {
			// showAtLocation throws if the activity window is not attached or is finishing. The
			// failure is only logged, so the popup just does not appear.
			checkoutReportPopup.showAtLocation(llCheckINOption, Gravity.CENTER,
					0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
