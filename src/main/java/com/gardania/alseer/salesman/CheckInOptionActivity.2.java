package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;

/**
 * Options screen opened after a check-in. Almost every option forwards mallsDetails to the screen
 * it opens.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {
	private RelativeLayout ll_orderlist,ll_Checkout, ll_ExpiryCheck, ll_Planogram, ll_SamplingRequest, ll_QuotationRequest, ll_Activations, ll_BDA, ll_salesorder, ll_collection, ll_DeliveryCheck, ll_returnorder, ll_assets, ll_tasks, ll_storecheck, ll_OrderSummary, llCustomerPayment, ll_VisibilityAgreement, llMarketReport;
	private LinearLayout llReturnOrder, btnReplacements, btnTakeNewOrder;
    boolean isSalesAllowed, isSalesAllowedBasedOnOrders;

	private RelativeLayout ll_liquidorder;
	/**
	 * Stays -1 until a tap on the sales order or order list option sets it to 1 or 2.
	 */
	private int ORDER_PAYMENT_MODE = -1;
	private ArrayList< PendingInvicesDO > arrPendingInvoices;
	private boolean isOverDueToConsider;
	private boolean isDone = false;
	private JourneyPlanDO mallsDetails;

	// Attaches click handlers to the check-in option buttons, each opening its screen or dialog.
	private void bindControles(){
		ll_storecheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, StoreCheckKhimjiActivity.class);
				inte.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkin");
				// isDone is never changed in this code, so it is always false at this point.
				inte.putExtra("isDone", isDone);
				// The empty-string prefix makes the extra a String, matching the other string
				// extras.
				inte.putExtra("storechecktype", "" + StoreCheckItemDO.getStoreCheckTypePrimary());
				inte.putExtra("checkType", 1000);
				startActivity(inte);
			}
		});

		ll_DeliveryCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, DeliveryCheckActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("isForInsert", true);
				inte.putExtra("isFromDashBoard", true);
				startActivity(inte);

			}
		});

		llCustomerPayment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Disables the button for 600 ms so a quick double tap cannot open two payment
				// summary screens. The Handler is created on the UI thread, so the re-enable runs
				// there too.
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);
					}
				}, 600);
				Intent intento1 = new Intent(CheckInOptionActivity.this, CustomerPaymentSummaryActivity.class);
				intento1.putExtra("mallsDetails", mallsDetails);
				startActivity(intento1);
			}
		});

		ll_salesorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // mallsDetails and its blockedStatus must be non-null here, or the tap throws. The
                // checks run in order, and only the first one that applies shows its alert. The
                // order flow starts only when none of them apply.
                if(!mallsDetails.blockedStatus.equalsIgnoreCase("true")){
                    showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),"Customer has been blocked, please contact to sales manager.", "OK", null, "");
                }
             else if(isSalesAllowed == false){
                   showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Only "+mallsDetails.NoofOutstandingInvoices+" outstanding invoices allowed.", "OK", null, "");
               }else if(isSalesAllowedBasedOnOrders == false){
				   showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Only "+mallsDetails.Attribute15+" invoices allowed.", "OK", null, "");
			   }  else if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
					// The pending invoice popup needs the overdue flag and a non-empty list. A
					// null or empty list goes straight to choosing a payment mode.
					if (isOverDueToConsider && arrPendingInvoices != null && arrPendingInvoices.size() > 0)
						showPendingInvoicePopup(arrPendingInvoices);
					else
						showPaymentModePopup();
				} else {
					// Recomputed on every tap, so a mode left by an earlier tap is never reused.
					ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
					navigateToSalesOrder();
				}
			}
		});

		ll_collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CheckInOptionActivity.this, PendingInvoices.class);
				intent.putExtra("arcollection", true);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("fromMenu", true);
				intent.putExtra("isCreditExceed", false);
				intent.putExtra("AR", true);
				startActivity(intent);
			}
		});


		ll_returnorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, ReturnOrderStatusActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkINOption");
				startActivity(inte);
			}
		});

		ll_assets.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, AssetScanListActivity.class);
				inte.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
				inte.putExtra("mallsDetails", mallsDetails);
				startActivity(inte);
			}
		});

		ll_tasks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTasksDialog();
			}
		});

		ll_orderlist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recomputed the same way as for the sales order, then passed on as an extra.
				ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;

				Intent intent = new Intent(CheckInOptionActivity.this, SalesManRecommendedOrder.class);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER());
				intent.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
				intent.putExtra("from", "checkin");
				intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
				startActivity(intent);
			}
		});

		ll_OrderSummary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CheckInOptionActivity.this, OrderSummary.class);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("isFromCustomer",true);
				startActivity(intent);
			}
		});

		ll_liquidorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, LiquidityActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkINOption");
				startActivity(inte);
			}
		});

		ll_VisibilityAgreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, VisibilityActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				startActivity(inte);
			}
		});

		ll_ExpiryCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveToExpiryCheckActivity();
			}
		});

		llReturnOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This opens the same screen as the replacements button. Only the "from" value
				// ("checkINOption" here, "replacement" there) tells them apart.
				Intent returnOrder = new Intent(CheckInOptionActivity.this, SalesmanReturnOrder.class);
				returnOrder.putExtra("mallsDetails", mallsDetails);
				returnOrder.putExtra("from", "checkINOption");
				startActivity(returnOrder);
			}
		});

		llMarketReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intClaimRequest = new Intent(CheckInOptionActivity.this, MarketReportSummaryActivity.class);
				intClaimRequest.putExtra("mallsDetails", mallsDetails);
				intClaimRequest.putExtra("from", "checkINOption");
				startActivity(intClaimRequest);
			}
		});

		ll_Checkout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checkout happens only after the user confirms. This dialog carries the
				// "checkout" tag, while the alerts above pass an empty tag.
				showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
			}
		});

		btnTakeNewOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		btnReplacements.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnOrder = new Intent(CheckInOptionActivity.this, SalesmanReturnOrder.class);
				returnOrder.putExtra("mallsDetails", mallsDetails);
				returnOrder.putExtra("from", "replacement");
				startActivity(returnOrder);
			}
		});

		ll_BDA.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, BDAListActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				startActivity(inte);
			}
		});

		ll_Planogram.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, PlanogramListActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				startActivity(inte);
			}
		});

		ll_Activations.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentSurvey = new Intent(CheckInOptionActivity.this, MerchandizingActivityNew.class);
				intentSurvey.putExtra("mallsDetails", mallsDetails);
				startActivity(intentSurvey);
			}
		});

		ll_SamplingRequest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sampling and quotation requests share one activity. Which boolean extra is set,
				// SamplingRequest or QuotationRequest, selects the mode.
				Intent inte = new Intent(CheckInOptionActivity.this, SamplingQuotationRequestActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkINOption");
				inte.putExtra("SamplingRequest", true);
				startActivity(inte);
			}
		});

		ll_QuotationRequest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, SamplingQuotationRequestActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkINOption");
				inte.putExtra("QuotationRequest", true);
				startActivity(inte);
			}
		});
	}
}
