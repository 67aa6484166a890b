package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.Vector;

/*
 * Sets up the check-in option views, wires the grid adapter and the edit
 * button, and loads the dashboard options in the background on later visits.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {

    private TextView tvHeadTitle, tvCustomerAddressinoptions, tvCreditLimit, tvCreditLimitVal, tvAvailLimt, tvAvailLimtVal, tvRouteLimtVal,
    tvCustomerCode, tvOutstandingAmount, tvOutstandingAmountval, tvActivations, tvAdvanceOrder,tvTask,tvAssets,tvLiquidOrder,tvReturnOrder,tvCollection,tvSalesOrder,
			tvStoreCheck,tvCustomerPayment,tvOrderSummary,tvExpiryCheck,tvVisibilityAgreement;
	private LinearLayout llCheckINOption,llCreditValues, llCreditLimitVal, llRouteLimitTag, llOutStandingVal, llAvailableLimitVal, llRouteLimitVal,ll_samplequotation,btnReplacements;
	private RelativeLayout ll_SamplingRequest,ll_QuotationRequest,ll_DeliveryCheck,llMarketReport;
	private LinearLayout btnTakeNewOrder,btnOrderList,btnPendinInvoices,btnAssetScan,llReturnOrder;
	private RelativeLayout ll_storecheck,llCustomerPayment,ll_salesorder,ll_collection,ll_returnorder,ll_assets,ll_tasks,ll_orderlist,ll_liquidorder,ll_Activations,ll_Planogram,ll_BDA,ll_Checkout,ll_OrderSummary,ll_ExpiryCheck,ll_VisibilityAgreement;
	private ImageView img_edit,img_ExpiryCheckcomplete,img_VisibilityAgreementcomplete,img_OrderSummary_complete,
	  img_storecheckcomplete, img_salesordercomplete,img_collectioncomplete,img_returnordercomplete,img_assetescomplete,img_taskscomplete,img_orderlistcomplete,
			img_Liquidordercomplete,img_planogram_complete,img_BDA_Complete,img_CustomerInfocomplete11,img_activationscomplete,img_DeliveryCheck_complete,
			img_QuotationRequestComplete,img_SamplingRequestcomplete;
	private ImageView ivSalesOrder,ivReturnOrder,ivAssets,ivTask,ivLiquidorder,ivCustomerPayment,ivOrderlist,ivPlanogram,ivActivations,ivDeliveryCheck,ivQuotationRequest;
	      private ImageView ivOrderSummary,ivExpiryCheck,ivVisibilityAgreement;
	private GridView gvCheckInOptions;
	/**
	 * Set elsewhere and forwarded unchanged to SalesmanCheckIn when the edit icon is tapped.
	 */
	private JourneyPlanDO mallsDetails;
	private CheckInOptionGridCell checkInOptionGridCell;

	private TextView tv_noText;
	/**
	 * Created empty at setup, so it is never null after initializeControles has run.
	 */
	private Vector<KpiDashboardDo> vecKpiDashboardDo;

	/**
	 * Starts true, which keeps loadDashBoardOptions from starting a background load.
	 */
	private boolean isFirstTimeVisit=true;


	/**
	 * Every lookup goes through llCheckINOption, so that layout must be assigned before this runs,
	 * or the first call throws a NullPointerException. findViewById returns null for an id missing
	 * from that layout. Most results are only stored, but the four currency labels below are used
	 * at once and so must exist.
	 */
	private void initializeControles() {
		tvHeadTitle = (TextView) llCheckINOption.findViewById(R.id.tvHeadTitle);
		tvCustomerAddressinoptions = (TextView) llCheckINOption.findViewById(R.id.tvCustomerAddressinoptions);
		llCreditValues=(LinearLayout) llCheckINOption.findViewById(R.id.llCreditValues);
		llCreditLimitVal=(LinearLayout) llCheckINOption.findViewById(R.id.llCreditLimitVal);
		llRouteLimitTag=(LinearLayout) llCheckINOption.findViewById(R.id.llRouteLimitTag);
		llOutStandingVal=(LinearLayout) llCheckINOption.findViewById(R.id.llOutStandingVal);
		llAvailableLimitVal=(LinearLayout) llCheckINOption.findViewById(R.id.llAvailableLimitVal);
		llRouteLimitVal=(LinearLayout) llCheckINOption.findViewById(R.id.llRouteLimitVal);
		tvCreditLimit = (TextView)llCheckINOption. findViewById(R.id.tvCreditLimit);
		tvCreditLimitVal = (TextView) llCheckINOption.findViewById(R.id.tvCreditLimitVal);
		tvAvailLimt = (TextView) llCheckINOption.findViewById(R.id.tvAvailLimt);
		tvAvailLimtVal = (TextView) llCheckINOption.findViewById(R.id.tvAvailLimtVal);
		tvRouteLimtVal = (TextView) llCheckINOption.findViewById(R.id.tvRouteLimtVal);
		tvCustomerCode = (TextView) llCheckINOption.findViewById(R.id.tvCustomerCode);
		tvOutstandingAmount = (TextView) llCheckINOption.findViewById(R.id.tvOutstandingAmount);
		tvOutstandingAmountval = (TextView)llCheckINOption. findViewById(R.id.tvOutstandingAmountval);
		tvActivations=(TextView)llCheckINOption.findViewById(R.id.tvActivations);
		ll_samplequotation = (LinearLayout)llCheckINOption. findViewById(R.id.ll_samplequotation);
		btnTakeNewOrder=(LinearLayout)llCheckINOption.findViewById(R.id.btnTakeNewOrder);
		btnOrderList=(LinearLayout)llCheckINOption. findViewById(R.id.btnOrderList);
		btnPendinInvoices=(LinearLayout)llCheckINOption. findViewById(R.id.btnPendinInvoices);
		btnAssetScan=(LinearLayout)llCheckINOption. findViewById(R.id.btnAssetScan);
		llReturnOrder = (LinearLayout)llCheckINOption. findViewById(R.id.llReturnOrder);
		ll_storecheck = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_storecheck);
		llCustomerPayment = (RelativeLayout) llCheckINOption.findViewById(R.id.llCustomerPayment);
		ll_salesorder = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_salesorder);
		ll_collection = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_collection);
		ll_returnorder = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_returnorder);
		ll_assets = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_assets);
		ll_tasks = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_tasks);
		ll_orderlist = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_orderlist);
		ll_liquidorder = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_LiquidityOrder);
		ll_Activations=(RelativeLayout)llCheckINOption.findViewById(R.id.ll_Activations);
		ll_SamplingRequest=(RelativeLayout)llCheckINOption.findViewById(R.id.ll_SamplingRequest);
		ll_QuotationRequest=(RelativeLayout)llCheckINOption.findViewById(R.id.ll_QuotationRequest);
		ll_DeliveryCheck=(RelativeLayout)llCheckINOption.findViewById(R.id.ll_DeliveryCheck);
		ll_Checkout=(RelativeLayout)llCheckINOption.findViewById(R.id.ll_Checkout);

		ivSalesOrder = (ImageView) llCheckINOption.findViewById(R.id.ivSalesOrder);
		ivReturnOrder = (ImageView)llCheckINOption. findViewById(R.id.ivReturnOrder);
		ivAssets = (ImageView) llCheckINOption.findViewById(R.id.ivAssets);
		ivTask = (ImageView) llCheckINOption.findViewById(R.id.ivTask);
		ivLiquidorder = (ImageView) llCheckINOption.findViewById(R.id.ivLiquidorder);
		ivCustomerPayment = (ImageView) llCheckINOption.findViewById(R.id.ivCustomerPayment);
		ivOrderlist = (ImageView)llCheckINOption. findViewById(R.id.ivOrderlist);
		ivPlanogram = (ImageView)llCheckINOption. findViewById(R.id.ivPlanogram);
		ll_Planogram=(RelativeLayout)llCheckINOption. findViewById(R.id.ll_Planogram);
		ll_BDA = (RelativeLayout)llCheckINOption. findViewById(R.id.ll_BDA);
		img_edit = (ImageView)llCheckINOption. findViewById(R.id.img_edit);
		img_storecheckcomplete = (ImageView) llCheckINOption.findViewById(R.id.img_storecheckcomplete);
		img_salesordercomplete = (ImageView)llCheckINOption. findViewById(R.id.img_salesordercomplete);
		img_collectioncomplete = (ImageView) llCheckINOption.findViewById(R.id.img_collectioncomplete);
		img_returnordercomplete = (ImageView) llCheckINOption.findViewById(R.id.img_returnordercomplete);
		img_assetescomplete = (ImageView)llCheckINOption. findViewById(R.id.img_assetescomplete);
		img_taskscomplete = (ImageView)llCheckINOption. findViewById(R.id.img_taskscomplete);
		img_orderlistcomplete = (ImageView) llCheckINOption.findViewById(R.id.img_orderlistcomplete);
		img_Liquidordercomplete = (ImageView)llCheckINOption. findViewById(R.id.img_Liquidordercomplete);
		img_planogram_complete = (ImageView)llCheckINOption. findViewById(R.id.img_planogram_complete);
		img_BDA_Complete = (ImageView)llCheckINOption. findViewById(R.id.img_BDA_Complete);
		img_CustomerInfocomplete11 = (ImageView)llCheckINOption. findViewById(R.id.img_CustomerInfocomplete11);
		img_activationscomplete = (ImageView) llCheckINOption.findViewById(R.id.img_activationscomplete);
		img_DeliveryCheck_complete = (ImageView) llCheckINOption.findViewById(R.id.img_DeliveryCheck_complete);
		ivActivations=(ImageView) llCheckINOption.findViewById(R.id.ivActivations);
		ivDeliveryCheck=(ImageView)llCheckINOption. findViewById(R.id.ivDeliveryCheck);
		img_QuotationRequestComplete=(ImageView)llCheckINOption. findViewById(R.id.img_QuotationRequest);
		img_SamplingRequestcomplete=(ImageView) llCheckINOption.findViewById(R.id.img_SamplingRequestcomplete);
		ivQuotationRequest=(ImageView) llCheckINOption.findViewById(R.id.ivQuotationRequest);
		btnReplacements=(LinearLayout) llCheckINOption.findViewById(R.id.btnReplacements);

		tvAdvanceOrder=(TextView) llCheckINOption.findViewById(R.id.tvAdvanceOrder);
		tvTask=(TextView) llCheckINOption.findViewById(R.id.tvTask);
		tvAssets=(TextView) llCheckINOption.findViewById(R.id.tvAssets);
		tvLiquidOrder=(TextView) llCheckINOption.findViewById(R.id.tvLiquidOrder);
		tvReturnOrder=(TextView) llCheckINOption.findViewById(R.id.tvReturnOrder);
		tvCollection=(TextView) llCheckINOption.findViewById(R.id.tvCollection);
		tvSalesOrder=(TextView) llCheckINOption.findViewById(R.id.tvSalesOrder);
		tvStoreCheck=(TextView) llCheckINOption.findViewById(R.id.tvStoreCheck);
		tvCustomerPayment=(TextView) llCheckINOption.findViewById(R.id.tvCustomerPayment);

		tvOrderSummary=(TextView) llCheckINOption.findViewById(R.id.tvOrderSummary);
		tvExpiryCheck=(TextView) llCheckINOption.findViewById(R.id.tvExpiryCheck);
		tvVisibilityAgreement=(TextView) llCheckINOption.findViewById(R.id.tvVisibilityAgreement);

		img_OrderSummary_complete = (ImageView)llCheckINOption. findViewById(R.id.img_OrderSummary_complete);
		img_ExpiryCheckcomplete = (ImageView) llCheckINOption.findViewById(R.id.img_ExpiryCheckcomplete);
		img_VisibilityAgreementcomplete = (ImageView) llCheckINOption.findViewById(R.id.img_VisibilityAgreementcomplete);
		ivOrderSummary=(ImageView) llCheckINOption.findViewById(R.id.ivOrderSummary);
		ivExpiryCheck=(ImageView) llCheckINOption.findViewById(R.id.ivExpiryCheck);
		ivVisibilityAgreement=(ImageView) llCheckINOption.findViewById(R.id.ivVisibilityAgreement);
		ll_OrderSummary = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_OrderSummary);
		ll_ExpiryCheck = (RelativeLayout)llCheckINOption. findViewById(R.id.ll_ExpiryCheck);
		ll_VisibilityAgreement = (RelativeLayout) llCheckINOption.findViewById(R.id.ll_VisibilityAgreement);
		llMarketReport=(RelativeLayout) llCheckINOption.findViewById(R.id.llMarketReport);
		// These four labels are kept as locals because they are written only once here and never
		// updated later.
		TextView tvCreditLimitValCurrency=(TextView)llCheckINOption. findViewById(R.id.tvCreditLimitValCurrency);
		TextView tvOutstandingAmountvalCurrency=(TextView)llCheckINOption. findViewById(R.id.tvOutstandingAmountvalCurrency);
		TextView tvAvailLimtValCurrency=(TextView)llCheckINOption. findViewById(R.id.tvAvailLimtValCurrency);
		TextView tvRouteLimtValCurrency=(TextView)llCheckINOption. findViewById(R.id.tvRouteLimtValCurrency);
		// The code is wrapped in parentheses. For example, "USD" shows as "(USD)". A null
		// curencyCode is concatenated as the text "(null)" and does not throw.
		tvCreditLimitValCurrency.setText("("+curencyCode+")");
		tvOutstandingAmountvalCurrency.setText("("+curencyCode+")");
		tvAvailLimtValCurrency.setText("("+curencyCode+")");
		tvRouteLimtValCurrency.setText("("+curencyCode+")");

		gvCheckInOptions=(GridView) llCheckINOption.findViewById(R.id.gvCheckInOptions);
		tv_noText= (TextView) llCheckINOption.findViewById(R.id.tv_noText);
		vecKpiDashboardDo=new Vector<KpiDashboardDo>();
		// The grid starts with an adapter over two fresh empty vectors, so it shows no cells until
		// new data is supplied. vecKpiDashboardDo is a separate instance from both of these, so
		// filling it alone does not change what the adapter holds.
		checkInOptionGridCell=new CheckInOptionGridCell(new Vector<KpiDashboardDo>(),new Vector<KpiDashboardDo>());
		gvCheckInOptions.setAdapter(checkInOptionGridCell);

		// mallsDetails is read when the button is clicked, not when the listener is set. The
		// current value at click time is what gets sent, and null is passed through as a null
		// extra.
		img_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=	new Intent(CheckInOptionActivity.this, SalesmanCheckIn.class);
				// putExtra only accepts an object that is Serializable or Parcelable, so
				// JourneyPlanDO has to stay one of those for this line to compile.
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("isCustomer", true);
				// The receiving screen reads these extras by their exact key strings and values,
				// so a rename here must also be made there.
				intent.putExtra("strTypeOfCall", "NJP");
				// Marks the launch as coming from this screen, alongside the customer and
				// call-type flags set above.
				intent.putExtra("isFromCheckinOptionActivity",true);
				startActivity(intent);
			}
		});
	}
	/**
	 * This does nothing while isFirstTimeVisit is still true, which is its initial value. The load
	 * only runs once some other path has cleared the flag.
	 */
	private void loadDashBoardOptions() {
		if(!isFirstTimeVisit){
			// getDashBoardOptions runs on a plain worker thread. Any view or adapter update it
			// makes must be posted back to the main thread, because Android views may only be
			// touched there. Each call starts its own thread, so two calls made close together can
			// overlap.
			new Thread(new Runnable() {
				@Override
				public void run() {
					getDashBoardOptions();
				}
			}).start();
		}
	}

}
