package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.dataobject.MallsDetails;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Check-in options screen for one journey-plan site. It registers itself with gpsUtills as the GPS
 * callback during initialize.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {
	private LinearLayout llCheckINOption;
	private GridView gvCheckInOptions;
	private CheckInOptionGridCell checkInOptionGridCell;
	public Vector<String> vecstatusDO;
	public Vector<String> vecUsedPasscodes_CheckOut;
	public Vector<String> vecUnusedPasscodes_CheckOut;
	public HashMap<String, String> hmPasscodeKeyValue_CheckOut = new HashMap<>();
	private TextView tvSalesOrder, tvCustomerInfo, tvOrderSummary, tvCollection, tvTask, tvActivations,
			tv_noText, tvOutstandingAmount, tvCreditLimit, tvAvailLimt, tvCustomerCode, tvAdvanceOrder,
			tvCustomerAddressinoptions,tvReturnOrder,tvOutstandingAmountval,tvAvailLimtVal,tvCreditLimitVal,tvRouteLimtVal,tvHeadTitle,
			tvAssets, tvCustomerPayment, tvExpiryCheck, tvLiquidOrder, tvStoreCheck, tvVisibilityAgreement;
	private ImageView ivAssets, ivActivations, ivCustomerInfo,ivCustomerPayment, ivQuotationRequest, ivVisibilityAgreement, ivPlanogram, ivTask,
			ivOrderSummary, ivDeliveryCheck, ivExpiryCheck, ivReturnOrder, ivLiquidorder,ivSalesOrder,ivOrderlist;
	private RelativeLayout ll_assets, ll_Activations, ll_CustomerInfo, ll_OrderSummary, ll_tasks, ll_QuotationRequest,  ll_VisibilityAgreement, ll_Planogram,ll_collection,
			ll_DeliveryCheck, ll_ExpiryCheck,ll_storecheck,ll_Checkout,ll_BDA,llMarketReport,ll_SamplingRequest,llCustomerPayment,ll_salesorder,ll_returnorder,ll_liquidorder,ll_orderlist;


	private LinearLayout llStoreCheck, ll_samplequotation, llReturnOrder,llCreditValues,llRouteLimitTag;
	private LinearLayout llAvailableLimitVal, llCreditLimitVal, llOutStandingVal ,llRouteLimitVal;
	private LinearLayout btnTakeNewOrder, btnPendinInvoices, btnAssetScan, btnReplacements ,btnOrderList;

	private ArrayList<PendingInvicesDO> arrPendingInvoices;
	private Bitmap bitmapProcessed;

	private boolean isOverDueToConsider = false;
	boolean isSalesAllowedBasedOnOrders;
	boolean isSalesAllowed;
	private boolean isLocationFound = false;
	boolean isAssetTrackingAllowed;
	boolean isCheckOutLocationValid = false;
	PopupWindow pendingInvoicesPopup, checkoutReportPopup;
	private ImageView img_SamplingRequestcomplete,img_QuotationRequestComplete,img_activationscomplete,img_taskscomplete,img_orderlistcomplete,img_salesordercomplete,img_returnordercomplete,img_BDA_Complete,img_Liquidordercomplete,img_collectioncomplete,img_planogram_complete,img_VisibilityAgreementcomplete,img_OrderSummary_complete,img_DeliveryCheck_complete,img_ExpiryCheckcomplete,img_assetescomplete,img_CustomerInfocomplete,img_CustomerInfocomplete11,img_storecheckcomplete;
	private boolean isAssetCaptureMandatory = false;
	private boolean isAssetCaptureMandatoryCust;
	private ImageView sepTakeNewOrder, seppendingInvoice,sepAssetScan,sepOrderlist,sepReturnNewOrder;
	private ImageView img_edit;
	private String trxCodes ;

	private Vector<String> vecReasons;
	private Vector<String> vecUsersToSkipPrint;
	private boolean isSurveyMandatory;
	private boolean isSurveyMandatoryCust;
	private Vector<String> vecAssetTypes;
	private boolean isSalesDoneForDay;
	private int ORDER_PAYMENT_MODE = -1;
	private Vector<KpiDashboardDo> vecKpiDashboardDo;
	boolean is7DaysAdvOrderDone = false ;
	boolean isTargetAchieved = false ;
	boolean isMSLSold = false ;

	private String userSubType="";
	private boolean isCreditLimitExc = false;
	private AssetDO assetDO = null;
	private String stringUUId = "";
	private String storeCheckID = "";
	private boolean isNewAssetAvaliable = false;
	private AssetNewDA assetNewDA = new AssetNewDA();
	private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<>();
	private boolean isDone = false;
	private boolean isFirstTimeVisit = true;
	private MallsDetails objMallsDetails = null;
	private JourneyPlanDO mallsDetails;
	private boolean hasSavedOrder = false;
	private boolean hasInitiative = false;
	private int pendingSurvey = -1;
	private Dialog dialogDetails = null;
	private String camera_imagepath = "";
	private Bitmap mBtBitmap = null;
	private AssetImageDO assetImageDO = null;
	private LatLng currentLatLng = null;
	private boolean isPassCodeContains = false;
	CustomerVisitDO customerVisitDO = null;

	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;


	@Override
	public void initialize() {
		llBody.setClickable(false);
		llBody.setEnabled(false);
		ivDivider.setVisibility(View.VISIBLE);
		ivShoppingCart.setVisibility(View.VISIBLE);
		btnCartCount.setVisibility(View.VISIBLE);
		btnCartCount.bringToFront();
		// the options layout depends on the user type
		if (userType == 200) {
			// Only userType 200 and 100 get their own layouts. Any other value falls back to the
			// merchandiser layout.
			llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in, null);
		} else if(userType == 100){
			llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in_presales, null);

		}else {
			llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in_merchandiser, null);
		}

		llBody.addView(llCheckINOption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// These shared flags are cleared on every entry, so task or survey completion set before
		// this screen opened does not carry into this visit.
		AppConstants.isTaskCompleted = false;
		AppConstants.isServeyCompleted = false ;
		if(getIntent().getExtras() != null) {
			// The launching intent must carry a JourneyPlanDO under "mallsDetails". The header,
			// address, channel check and background loads below read it without a null check.
			mallsDetails =(JourneyPlanDO)	getIntent().getExtras().get("mallsDetails") ;
		}

		subUserType = preference.getStringFromPreference(Preference.USERSUBTYPE,"");

		initializeControles();
		gpsUtills.setListner(CheckInOptionActivity.this);
		gpsUtills.isGpsProviderEnabled();
		vecstatusDO = new Vector<String>();
		tvCustomerCode.setVisibility(View.GONE);

		// Both parts are trimmed, so site " C001 " and siteName "Main Store " give "[C001] Main
		// Store".
		tvHeadTitle.setText("["+mallsDetails.site.trim()+"] "+ mallsDetails.siteName.trim());

		// An empty address hides the address line instead of showing a blank row.
		if(!TextUtils.isEmpty(getAddress(mallsDetails))){
			tvCustomerAddressinoptions.setText(getAddress(mallsDetails));
		}else{
			tvCustomerAddressinoptions.setVisibility(View.GONE);
		}

		// The Merchandiser salesman type always shows new-order and return. Other types never show
		// new-order. The "19.DELIVERY SERVICE" channel also hides pending invoices and its
		// separator.
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equals("Merchandiser")) {
			btnTakeNewOrder.setVisibility(View.VISIBLE);
			llReturnOrder.setVisibility(View.VISIBLE);
		} else {
			// The channel code must match the whole string, prefix included. Only case is ignored.
			if(mallsDetails.channelCode.equalsIgnoreCase("19.DELIVERY SERVICE")){
				btnTakeNewOrder.setVisibility(View.GONE);
				btnPendinInvoices.setVisibility(View.GONE);
				sepTakeNewOrder.setVisibility(View.VISIBLE);
				seppendingInvoice.setVisibility(View.GONE);

			}else{
				btnTakeNewOrder.setVisibility(View.GONE);
			}
		}

		bindControles();
		setTypeFaceRobotoNormal(llCheckINOption);
		tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		setTypeFaceRobotoBold(llCreditLimitVal);
		setTypeFaceRobotoBold(llOutStandingVal);
		setTypeFaceRobotoBold(llAvailableLimitVal);
		setTypeFaceRobotoBold(llRouteLimitVal);
		// This runs last, after controls are bound and fonts are set, so the background results
		// land on views that are already configured.
		loadData();
		isFromCustomerCheckout= false ;
	}

	/**
	 * Database reads run off the UI thread. Visibility changes and hiding the loader are posted
	 * back through runOnUiThread once every read has finished.
	 */
	private void loadData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				showLoader(getString(R.string.please_wait));
				CheckInOptionActivity.this.routeType = preference.getStringFromPreference("ROUTE_TYPE","");
				stringUUId = StringUtils.getUniqueUUID();
				vecReasons = new CommonDA().getReasonBasedOnType(AppConstants.NO_ASSET);
				vecAssetTypes = new CommonDA().getAssetTypes();
				assetDO = assetNewDA.getAllocatedAssets(mallsDetails.site);
				// Any non-null result from getAssets marks a new asset as available, whatever it
				// contains.
				isNewAssetAvaliable=(assetNewDA.getAssets(mallsDetails.site)!=null?true:false);

				stringUUId = StringUtils.getUniqueUUID();
				isCreditLimitExc = new ARCollectionDA().hasTempreditLimitExceed(user_id);
				userSubType = new UserInfoDA().getSubUserType(preference.getStringFromPreference(Preference.USER_ID, ""));
				getDashBoardOptions();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						// User sub-types are matched case-insensitively against these exact
						// values. FoodService hides sample/quotation, and ModernTrade or
						// TradtionalTrade hide the planogram option.
						if(userSubType.equalsIgnoreCase("FoodService")){
							ll_samplequotation.setVisibility(View.GONE);}
						if(userSubType.equalsIgnoreCase("ModernTrade") || userSubType.equalsIgnoreCase("TradtionalTrade"))
							ll_Planogram.setVisibility(View.GONE);
						// This is cleared only after the first load completes, so isFirstTimeVisit
						// stays true while data is still loading.
						isFirstTimeVisit=false;
						hideLoader();
					}
				});

			}
		}).start();
	}
}
