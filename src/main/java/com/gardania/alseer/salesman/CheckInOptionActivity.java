/*
 * Runs the per-customer screen a salesman sees after checking in at a site. It builds a grid of
 * visit options, marks the ones already done, sends each tap to an order, collection, survey,
 * asset or other screen, and controls checkout. initialize inflates the layout and starts
 * loadData, whose worker thread calls getDashBoardOptions to read the option list, completed
 * statuses and the credit, asset and survey flags, then refreshes the grid on the UI thread.
 * CheckInOptionGridCell turns those shared fields into enabled or disabled cells. Checkout moves
 * from a GPS fix through checkoutFromOUtlet and gotGpsValidationResponse into
 * performCheckOutOperation, which picks the next prompt.
 */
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
import android.content.Intent;
import android.os.Handler;
import android.view.View.OnClickListener;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDashboardDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;
import com.gardania.alseer.salesman.dataaccesslayer.BdaCustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.gpsutills.lib.common.GPSPreference;
import java.io.File;
import android.graphics.Color;
import android.widget.BaseAdapter;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import java.util.Iterator;
import java.util.Set;
import android.content.Context;
import android.annotation.SuppressLint;

/**
 * Registers itself as the GPSCallback of gpsUtills, so location fixes and customer-location checks
 * arrive in gotGpsValidationResponse. Many fields below are written on worker threads and read
 * later on the UI thread. A value read in a click handler is therefore whatever the last
 * background load left there, not something recomputed at tap time.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {
	private LinearLayout llCheckINOption;
	private GridView gvCheckInOptions;
	private CheckInOptionGridCell checkInOptionGridCell;
	/**
	 * Type codes of the options already completed for this site under the check-in action.
	 * getDashBoardOptions replaces it with a fresh list on every load and adds the store-check
	 * type for PreSales users. The grid adapter, updateData and the task dialog all read it to
	 * decide which rows are enabled and which completion marks show.
	 */
	public Vector<String> vecstatusDO;
	/**
	 * Checkout-validation passcodes, split into used and unused lists and reloaded with each
	 * dashboard load. The passcode dialog rejects a code found in the used list before it looks at
	 * the unused list at all.
	 */
	public Vector<String> vecUsedPasscodes_CheckOut;
	public Vector<String> vecUnusedPasscodes_CheckOut;
	/**
	 * Request key to expected passcode for checkout validation. The passcode dialog shows the
	 * first key it gets from this map and accepts an entry only when it equals the value stored
	 * under that key.
	 */
	public HashMap<String, String> hmPasscodeKeyValue_CheckOut = new HashMap<>();
	/**
	 * Labels, icons and rows found in initializeControles. The fixed rows get their listeners in
	 * bindControles and their look in updateData, while the option grid is drawn separately by
	 * CheckInOptionGridCell.
	 */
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

	/**
	 * Pending invoices for this site, set only by the worker thread in checkBlockedCustomer. It
	 * stays null until that thread has run, and that thread runs only for credit customers, which
	 * is why every reader checks for null before using its size.
	 */
	private ArrayList<PendingInvicesDO> arrPendingInvoices;
	/**
	 * Result of the last photo processing in getBitMap; the same bitmap is returned to showPopup
	 * and ends up in the asset details dialog.
	 */
	private Bitmap bitmapProcessed;

	/**
	 * Read from settings in checkBlockedCustomer. When it is true and at least one pending invoice
	 * exists, the sales-order taps show the pending-invoice popup instead of the payment-mode
	 * choice.
	 */
	private boolean isOverDueToConsider = false;
	/**
	 * Both sales flags are reloaded from the customer-details data layer on each dashboard load.
	 * When either is false, the sales-order paths stop with an alert quoting the customer's
	 * allowed count instead of opening an order.
	 */
	boolean isSalesAllowedBasedOnOrders;
	boolean isSalesAllowed;
	/**
	 * Set to true only by a location-found callback while GPS is still enabled. checkoutFromOUtlet
	 * and validateCheckoutGeoCodes do nothing while it is false, so no checkout step can start
	 * before a first fix has arrived.
	 */
	private boolean isLocationFound = false;
	boolean isAssetTrackingAllowed;
	boolean isCheckOutLocationValid = false;
	/**
	 * Popup windows kept as fields so a new popup can dismiss the old one first, and so onResume
	 * can close a pending-invoice popup left open.
	 */
	PopupWindow pendingInvoicesPopup, checkoutReportPopup;
	/**
	 * Completion tick images, one per fixed option row; updateData shows or hides each one
	 * according to whether its status type is in vecstatusDO.
	 */
	private ImageView img_SamplingRequestcomplete,img_QuotationRequestComplete,img_activationscomplete,img_taskscomplete,img_orderlistcomplete,img_salesordercomplete,img_returnordercomplete,img_BDA_Complete,img_Liquidordercomplete,img_collectioncomplete,img_planogram_complete,img_VisibilityAgreementcomplete,img_OrderSummary_complete,img_DeliveryCheck_complete,img_ExpiryCheckcomplete,img_assetescomplete,img_CustomerInfocomplete,img_CustomerInfocomplete11,img_storecheckcomplete;
	/**
	 * Effective asset-capture rule for the grid. After each dashboard load it is true only when
	 * both the route-level flag and the customer-level flag are true.
	 */
	private boolean isAssetCaptureMandatory = false;
	private boolean isAssetCaptureMandatoryCust;
	private ImageView sepTakeNewOrder, seppendingInvoice,sepAssetScan,sepOrderlist,sepReturnNewOrder;
	private ImageView img_edit;
	/**
	 * Order numbers to reprint for this site. When the value is non-empty and the user is not in
	 * vecUsersToSkipPrint, the sales-order and seven-day taps only show these numbers and open
	 * nothing.
	 */
	private String trxCodes ;

	/**
	 * Reasons loaded for the no-asset type in loadData; showAssetReasonPopup falls back to a
	 * single "Other Reasons" entry when the list is missing or empty.
	 */
	private Vector<String> vecReasons;
	private Vector<String> vecUsersToSkipPrint;
	/**
	 * Effective survey rule for the grid and task dialog, combined in getDashBoardOptions from the
	 * route flag and the customer flag in the same way as the asset flag.
	 */
	private boolean isSurveyMandatory;
	private boolean isSurveyMandatoryCust;
	/**
	 * Asset types for the type picker in the asset details dialog, loaded in loadData; an empty or
	 * missing list falls back to "Permanent".
	 */
	private Vector<String> vecAssetTypes;
	/**
	 * Whether a sales order exists today for this site. It is read on each dashboard load and
	 * again during checkout, then passed as an extra to the capture-inventory screen.
	 */
	private boolean isSalesDoneForDay;
	/**
	 * Payment mode handed to the order screens as the ORDER_PAYMENT_MODE extra. The cash button
	 * and a true isZCash() set 1, the credit button and the remaining paths set 2. It stays -1
	 * until one of those paths has run.
	 */
	private int ORDER_PAYMENT_MODE = -1;
	/**
	 * Option list from the KPI data layer; getDashBoardOptions replaces it and hands it to the
	 * grid adapter through refresh.
	 */
	private Vector<KpiDashboardDo> vecKpiDashboardDo;
	/**
	 * Checkout summary flags, filled by performCheckOutOperation on its worker thread and shown as
	 * ticked or unticked boxes in showPreCheckoutPopup.
	 */
	boolean is7DaysAdvOrderDone = false ;
	boolean isTargetAchieved = false ;
	boolean isMSLSold = false ;

	private String userSubType="";
	private boolean isCreditLimitExc = false;
	/**
	 * Asset allocated to this site, loaded in loadData or null. The reason and camera paths
	 * replace it with a new empty AssetDO, which insertAssetData then fills as a new asset.
	 */
	private AssetDO assetDO = null;
	/**
	 * Id generated in loadData and shared by the asset log and the asset image of each insert, so
	 * both records carry the same AssetLogId.
	 */
	private String stringUUId = "";
	/**
	 * Store-check id for this site, reloaded with the dashboard. It is the key for
	 * hmCapturedImages and is passed to the capture-inventory screen.
	 */
	private String storeCheckID = "";
	private boolean isNewAssetAvaliable = false;
	/**
	 * One data-access instance shared by loadData and the insert thread in insertAssetData.
	 */
	private AssetNewDA assetNewDA = new AssetNewDA();
	/**
	 * Images captured for the current store check, keyed by a type string. Once any image exists,
	 * checkout insists on the "AI" key being present before it goes further.
	 */
	private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<>();
	/**
	 * True once the store-check type is among the completed statuses. It is passed as the isDone
	 * extra so the store-check screens know the check was already done for this visit.
	 */
	private boolean isDone = false;
	/**
	 * Keeps loadDashBoardOptions idle until loadData has finished its own first dashboard read, so
	 * a resume that arrives while that read is running does not start a second read in parallel.
	 */
	private boolean isFirstTimeVisit = true;
	/**
	 * Fresh customer record read from the data layer on each load. Its attributes are copied into
	 * mallsDetails, the object received in the intent and passed to every screen opened from here.
	 */
	private MallsDetails objMallsDetails = null;
	private JourneyPlanDO mallsDetails;
	/**
	 * Checkout preconditions computed in performCheckOutOperation; a saved order stops checkout
	 * with the saved-order prompt.
	 */
	private boolean hasSavedOrder = false;
	private boolean hasInitiative = false;
	/**
	 * Pending survey count, reset to -1 and recomputed in performCheckOutOperation. The
	 * checkoutInitiative dialog path asks about surveys only when it is above zero.
	 */
	private int pendingSurvey = -1;
	/**
	 * Dialog slot shared by showOrderTypesDialog and showDetails. showOrderTypesDialog opens a new
	 * dialog only when this is null or not showing, and insertAssetData dismisses whatever it
	 * holds after saving.
	 */
	private Dialog dialogDetails = null;
	/**
	 * Absolute path of the file the camera writes to. It is set before the capture intent starts
	 * and read back in onActivityResult to decode the photo.
	 */
	private String camera_imagepath = "";
	/**
	 * Decoded camera photo; getBitMap recycles it after processing, so it must not be drawn again
	 * after showPopup.
	 */
	private Bitmap mBtBitmap = null;
	/**
	 * Image record built by insertAssetData and passed to insertAssetsImage; it is rebuilt only
	 * when a bitmap is given.
	 */
	private AssetImageDO assetImageDO = null;
	/**
	 * Last location delivered by the GPS callback, including the one reported with the
	 * unable-to-find code. It is the current point in both customer-location checks.
	 */
	private LatLng currentLatLng = null;
	private boolean isPassCodeContains = false;
	/**
	 * Check-in coordinates of the current visit, looked up by visit code in
	 * validateCheckoutGeoCodes.
	 */
	CustomerVisitDO customerVisitDO = null;

	/**
	 * Same value as the literal request code that showAssetReasonPopup passes to the camera and
	 * that onActivityResult checks.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;


	/**
	 * Builds the screen for the customer passed in the mallsDetails extra and starts the first
	 * background load. The extra must be present, since the title, channel and address lines use
	 * mallsDetails straight away.
	 */
	@Override
	public void initialize() {
		// The body stays disabled until onResume turns it back on, so taps that come before the
		// screen is resumed are ignored.
		llBody.setClickable(false);
		llBody.setEnabled(false);
		ivDivider.setVisibility(View.VISIBLE);
		ivShoppingCart.setVisibility(View.VISIBLE);
		btnCartCount.setVisibility(View.VISIBLE);
		btnCartCount.bringToFront();
		// the options layout depends on the user type
		if (userType == 200) {
			llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in, null);
		} else if(userType == 100){
			llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in_presales, null);

		}else {
			// Any user type other than 200 or 100 ends up with this layout.
			llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in_merchandiser, null);
		}

		// Every lookup in initializeControles searches this layout, so llCheckINOption has to be
		// assigned before that call.
		llBody.addView(llCheckINOption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Clears the global task and survey completion flags for the new visit; onResume clears
		// the survey flag again on every return.
		AppConstants.isTaskCompleted = false;
		AppConstants.isServeyCompleted = false ;
		if(getIntent().getExtras() != null) {
			mallsDetails =(JourneyPlanDO)	getIntent().getExtras().get("mallsDetails") ;
		}

		// subUserType is read from preferences here. userSubType is filled separately in loadData
		// from the user-info table, and only userSubType decides which rows get hidden.
		subUserType = preference.getStringFromPreference(Preference.USERSUBTYPE,"");

		// Views must be looked up before the GPS listener, the title and bindControles touch them.
		initializeControles();
		// Routes GPS results to this activity and asks whether the GPS provider is on; the answer
		// comes back through gotGpsValidationResponse.
		gpsUtills.setListner(CheckInOptionActivity.this);
		gpsUtills.isGpsProviderEnabled();
		vecstatusDO = new Vector<String>();
		tvCustomerCode.setVisibility(View.GONE);

		// Title is the trimmed site code in brackets followed by the trimmed site name; for
		// example site " 1042 " and name "Corner Mart " give "[1042] Corner Mart".
		tvHeadTitle.setText("["+mallsDetails.site.trim()+"] "+ mallsDetails.siteName.trim());

		// An empty address hides the address line instead of leaving a blank row.
		if(!TextUtils.isEmpty(getAddress(mallsDetails))){
			tvCustomerAddressinoptions.setText(getAddress(mallsDetails));
		}else{
			tvCustomerAddressinoptions.setVisibility(View.GONE);
		}

		// Merchandisers see the take-new-order button and the return-order row. Other salesman
		// types hide the new-order button, and the "19.DELIVERY SERVICE" channel also hides
		// pending invoices while showing the order separator.
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equals("Merchandiser")) {
			btnTakeNewOrder.setVisibility(View.VISIBLE);
			llReturnOrder.setVisibility(View.VISIBLE);
		} else {
			if(mallsDetails.channelCode.equalsIgnoreCase("19.DELIVERY SERVICE")){
				btnTakeNewOrder.setVisibility(View.GONE);
				btnPendinInvoices.setVisibility(View.GONE);
				sepTakeNewOrder.setVisibility(View.VISIBLE);
				seppendingInvoice.setVisibility(View.GONE);

			}else{
				btnTakeNewOrder.setVisibility(View.GONE);
			}
		}

		// Listeners need the views found by initializeControles, so binding comes after it. The
		// fonts are then applied to the whole layout before the four credit value rows are set
		// bold.
		bindControles();
		setTypeFaceRobotoNormal(llCheckINOption);
		tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		setTypeFaceRobotoBold(llCreditLimitVal);
		setTypeFaceRobotoBold(llOutStandingVal);
		setTypeFaceRobotoBold(llAvailableLimitVal);
		setTypeFaceRobotoBold(llRouteLimitVal);
		// Starts the background read of assets, reasons and dashboard data; the grid stays empty
		// until that thread posts its refresh.
		loadData();
		isFromCustomerCheckout= false ;
	}

	/**
	 * Reads the data the screen needs on a new thread, then hides the sub-type rows and clears
	 * isFirstTimeVisit on the UI thread. getDashBoardOptions runs inside this thread and posts its
	 * own UI update, so the grid refresh and the runnable below are both queued on the UI thread
	 * in that order.
	 */
	private void loadData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				showLoader(getString(R.string.please_wait));
				// Route type is kept on the activity because the grid's frozen-route checks and
				// the capture-asset tap read it.
				CheckInOptionActivity.this.routeType = preference.getStringFromPreference("ROUTE_TYPE","");
				stringUUId = StringUtils.getUniqueUUID();
				vecReasons = new CommonDA().getReasonBasedOnType(AppConstants.NO_ASSET);
				vecAssetTypes = new CommonDA().getAssetTypes();
				// assetDO is the asset allocated to this site or null; insertAssetData later
				// updates it or writes a new asset.
				assetDO = assetNewDA.getAllocatedAssets(mallsDetails.site);
				// True when the data layer returns any asset result for the site, null counting as
				// none. The flag is passed to the KPI query to shape the option list.
				isNewAssetAvaliable=(assetNewDA.getAssets(mallsDetails.site)!=null?true:false);

				stringUUId = StringUtils.getUniqueUUID();
				// Computed for the logged-in user rather than for the site.
				isCreditLimitExc = new ARCollectionDA().hasTempreditLimitExceed(user_id);
				userSubType = new UserInfoDA().getSubUserType(preference.getStringFromPreference(Preference.USER_ID, ""));
				// Runs synchronously on this worker thread, so the option list and flags are
				// loaded before the sub-type runnable below is posted.
				getDashBoardOptions();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						// FoodService users lose the sample and quotation row, and ModernTrade or
						// TradtionalTrade users lose the planogram row; each comparison ignores
						// case.
						if(userSubType.equalsIgnoreCase("FoodService")){
							ll_samplequotation.setVisibility(View.GONE);}
						if(userSubType.equalsIgnoreCase("ModernTrade") || userSubType.equalsIgnoreCase("TradtionalTrade"))
							ll_Planogram.setVisibility(View.GONE);
						// From here on, the loadDashBoardOptions call in onResume is allowed to
						// reload the dashboard.
						isFirstTimeVisit=false;
						hideLoader();
					}
				});

			}
		}).start();
	}

	// Attaches click handlers to the check-in option buttons, each opening its screen or dialog.
	private void bindControles(){
		// Primary store check: opens the store-check activity with checkType 1000 and the primary
		// store-check type, passing isDone from the last dashboard load.
		ll_storecheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, StoreCheckKhimjiActivity.class);
				inte.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkin");
				inte.putExtra("isDone", isDone);
				inte.putExtra("storechecktype", "" + StoreCheckItemDO.getStoreCheckTypePrimary());
				inte.putExtra("checkType", 1000);
				startActivity(inte);
			}
		});

		// Opens delivery check in insert mode, flagged as coming from the dashboard.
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

		// Customer payment opens the payment summary for this customer.
		llCustomerPayment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Disables the row for 600 ms so a double tap cannot open the payment summary
				// twice.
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
                // Checks run in order and the first match wins: blocked customer, too many
                // outstanding invoices, too many orders, then the credit path for user type 200.
                // For example, a credit customer of user type 200 with overdue considered and two
                // pending invoices sees the pending-invoice popup, and with no pending invoices
                // sees the payment-mode choice.
                if(mallsDetails.blockedStatus.equalsIgnoreCase("true")){
                    showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),"Customer has been blocked, please contact to sales manager.", "OK", null, "");
                }
             else if(isSalesAllowed == false){
                   showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Only "+mallsDetails.NoofOutstandingInvoices+" outstanding invoices allowed.", "OK", null, "");
               }else if(isSalesAllowedBasedOnOrders == false){
				   showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Only "+mallsDetails.Attribute15+" invoices allowed.", "OK", null, "");
			   }  else if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
					// arrPendingInvoices is null until checkBlockedCustomer has run, and it only
					// runs for credit customers, so the null check keeps an early tap from
					// failing.
					if (isOverDueToConsider && arrPendingInvoices != null && arrPendingInvoices.size() > 0)
						showPendingInvoicePopup(arrPendingInvoices);
					else
						showPaymentModePopup();
				} else {
					// Other customers and user types skip the payment popup. isZCash() picks mode
					// 1 when true and 2 otherwise, and navigateToSalesOrder then applies its own
					// order-count check.
					ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
					navigateToSalesOrder();
				}
			}
		});

		// Collection opens the pending-invoice list in AR-collection mode, without the
		// credit-exceeded flag.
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


		// Return-order status screen, marked as opened from this options screen.
		ll_returnorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, ReturnOrderStatusActivity.class);
				inte.putExtra("mallsDetails", mallsDetails);
				inte.putExtra("from", "checkINOption");
				startActivity(inte);
			}
		});

		// Asset row opens the asset scan list directly, without the camera check that
		// performAssetCapture adds.
		ll_assets.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(CheckInOptionActivity.this, AssetScanListActivity.class);
				inte.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
				inte.putExtra("mallsDetails", mallsDetails);
				startActivity(inte);
			}
		});

		// Tasks open the counts dialog built on a worker thread in showTasksDialog.
		ll_tasks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTasksDialog();
			}
		});

		ll_orderlist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order-list row opens the recommended-order screen as an advance order with
				// the sales-order sub-type, using the payment mode picked by isZCash().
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

		// Order summary opens in customer mode for this site.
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

		// Expiry check goes through moveToExpiryCheckActivity, which passes only the customer.
		ll_ExpiryCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveToExpiryCheckActivity();
			}
		});

		// Return order from this row opens the salesman return screen with from "checkINOption";
		// the replacement button below uses the same screen.
		llReturnOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnOrder = new Intent(CheckInOptionActivity.this, SalesmanReturnOrder.class);
				returnOrder.putExtra("mallsDetails", mallsDetails);
				returnOrder.putExtra("from", "checkINOption");
				startActivity(returnOrder);
			}
		});

		// Market report summary for this customer.
		llMarketReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intClaimRequest = new Intent(CheckInOptionActivity.this, MarketReportSummaryActivity.class);
				intClaimRequest.putExtra("mallsDetails", mallsDetails);
				intClaimRequest.putExtra("from", "checkINOption");
				startActivity(intClaimRequest);
			}
		});

		// Only asks for confirmation. This class's onButtonYesClick has no branch for the
		// "checkout" tag, so any handling of Yes comes from the base-class call it makes first.
		ll_Checkout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
			}
		});

		btnTakeNewOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Replacement reuses the return-order screen, told apart only by the from extra
		// "replacement".
		btnReplacements.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnOrder = new Intent(CheckInOptionActivity.this, SalesmanReturnOrder.class);
				returnOrder.putExtra("mallsDetails", mallsDetails);
				returnOrder.putExtra("from", "replacement");
				startActivity(returnOrder);
			}
		});

		// BDA list for this customer, opened without the empty-list check used in the task dialog.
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

		// Activations open the merchandising screen for this customer.
		ll_Activations.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentSurvey = new Intent(CheckInOptionActivity.this, MerchandizingActivityNew.class);
				intentSurvey.putExtra("mallsDetails", mallsDetails);
				startActivity(intentSurvey);
			}
		});

		// Sampling and quotation open the same screen; the SamplingRequest or QuotationRequest
		// extra tells them apart.
		ll_SamplingRequest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

	/**
	 * Looks up every view in the inflated options layout and wires the edit icon. It must run
	 * before bindControles and before any code that sets text or visibility, because those views
	 * are null until it has run.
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
		// The four currency labels show the currency code in brackets; for example code "USD"
		// gives "(USD)".
		TextView tvCreditLimitValCurrency=(TextView)llCheckINOption. findViewById(R.id.tvCreditLimitValCurrency);
		TextView tvOutstandingAmountvalCurrency=(TextView)llCheckINOption. findViewById(R.id.tvOutstandingAmountvalCurrency);
		TextView tvAvailLimtValCurrency=(TextView)llCheckINOption. findViewById(R.id.tvAvailLimtValCurrency);
		TextView tvRouteLimtValCurrency=(TextView)llCheckINOption. findViewById(R.id.tvRouteLimtValCurrency);
		tvCreditLimitValCurrency.setText("("+curencyCode+")");
		tvOutstandingAmountvalCurrency.setText("("+curencyCode+")");
		tvAvailLimtValCurrency.setText("("+curencyCode+")");
		tvRouteLimtValCurrency.setText("("+curencyCode+")");

		// The adapter starts with empty vectors, so the grid shows no cells until
		// getDashBoardOptions calls refresh.
		gvCheckInOptions=(GridView) llCheckINOption.findViewById(R.id.gvCheckInOptions);
		tv_noText= (TextView) llCheckINOption.findViewById(R.id.tv_noText);
		vecKpiDashboardDo=new Vector<KpiDashboardDo>();
		checkInOptionGridCell=new CheckInOptionGridCell(new Vector<KpiDashboardDo>(),new Vector<String>());
		gvCheckInOptions.setAdapter(checkInOptionGridCell);

		// The edit icon reopens the check-in screen for this customer with call type "NJP" and a
		// flag saying it came from here.
		img_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=	new Intent(CheckInOptionActivity.this, SalesmanCheckIn.class);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("isCustomer", true);
				intent.putExtra("strTypeOfCall", "NJP");
				intent.putExtra("isFromCheckinOptionActivity",true);
				startActivity(intent);
			}
		});
	}

	/**
	 * Reloads the dashboard on a worker thread, but only after loadData's first load has finished;
	 * before that it does nothing, since that first load is already running.
	 */
	private void loadDashBoardOptions() {
		if(!isFirstTimeVisit){
			new Thread(new Runnable() {
				@Override
				public void run() {
					getDashBoardOptions();
				}
			}).start();
		}
	}

	/**
	 * Must be called off the UI thread. It runs many data-layer reads in sequence, stores the
	 * results in shared fields, then posts one runnable that refreshes the grid, fills or hides
	 * the credit panel and hides the loader. Both loadData and loadDashBoardOptions call it from
	 * their own threads.
	 */
	private void getDashBoardOptions() {
		
		showLoader(getResources().getString(com.gardania.panasonic.R.string.loading));

		// Passcode data is reloaded on each load so the lists reflect any passcode updates made
		// since the last load.
		vecUnusedPasscodes_CheckOut = new CommonDA().getUnusedPasscodes_new(NameIDDo.CheckOut_Validation);
		vecUsedPasscodes_CheckOut = new CommonDA().getUsedPasscodes_new(NameIDDo.CheckOut_Validation);
		hmPasscodeKeyValue_CheckOut = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.CheckOut_Validation);

		// Route details are passed through to the KPI query unchanged.
		RouteDO routeDetails = new CustomerDA().getRouteDetails();

		// When the data layer has no record for the site, mallsDetails keeps the values it arrived
		// with in the intent.
		objMallsDetails=new CustomerDetailsDA().getReturnOrderType(this.mallsDetails.site);

		if(objMallsDetails!=null){

			// String concatenation turns a null attribute into the text "null" in mallsDetails,
			// while the KPI call below tests objMallsDetails directly.
			mallsDetails.Attribute6 = objMallsDetails.Attribute6+"";
			mallsDetails.Attribute7 = objMallsDetails.Attribute7+"";
			mallsDetails.Attribute15 = objMallsDetails.Attribute15;
			mallsDetails.Attribute14 = objMallsDetails.Attribute14;
			mallsDetails.IsNegativeStockAllowed = objMallsDetails.IsNegativeStockAllowed;
			mallsDetails.MinimumInvoiceValue = objMallsDetails.MinimumInvoiceValue;
			mallsDetails.MaximumInvoiceValue = objMallsDetails.MaximumInvoiceValue;
		}

		// Each attribute flag is true only when the value equals "1", ignoring case; null or empty
		// gives false. For example Attribute6 "1" and Attribute7 "" pass true and false.
		vecKpiDashboardDo = new KPIDashboardDA().getAllKpi(userType, assetDO,
				routeType,isNewAssetAvaliable,preference.getStringFromPreference("LANGUAGE", ""),
				objMallsDetails!=null && objMallsDetails.Attribute6!=null && !objMallsDetails.Attribute6.isEmpty()?objMallsDetails.Attribute6.equalsIgnoreCase("1"):false,
				objMallsDetails!=null && objMallsDetails.Attribute7!=null && !objMallsDetails.Attribute7.isEmpty()?objMallsDetails.Attribute7.equalsIgnoreCase("1"):false,
				preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"),
				routeDetails
				);

		// Completed option types for this site under the check-in action; they drive both the
		// enabled state and the completion marks.
		vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);

		// PreSales users are treated as if the store check were already done, which makes the grid
		// enable every cell and sets isDone.
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
			vecstatusDO.add(AppConstants.Type_StoreCheck);
		}
		// Reset before the UI runnable sets it again from the fresh status list.
		isDone = false;
		// Both limit checks take the site code only.
		isSalesAllowed = new CustomerDetailsDA().isSalesAllowedBasedOnInvoices(mallsDetails.site);

		isSalesAllowedBasedOnOrders = new CustomerDetailsDA().isSalesAllowedBasedOnOrders(mallsDetails.site);

		isAssetTrackingAllowed = new CustomerDA().getAssetTrackingAllowStatus();

		// Customer-level flags are read first and route-level flags after, because the route flags
		// are then narrowed by them.
		isAssetCaptureMandatoryCust = new CustomerDA().getAssetMandatoryFlag(mallsDetails.site);
		isSurveyMandatoryCust = new CustomerDA().getSurveyMandatoryFlag(mallsDetails.site);

		isAssetCaptureMandatory = new CustomerDA().getAssetMandatoryFlagForRoute();
		isSurveyMandatory = new CustomerDA().getSurveyMandatoryFlagForRoute();

		// Combines route and customer flags with AND: route true and customer false gives false,
		// and route false stays false whatever the customer flag says.
		if (isAssetCaptureMandatory)
			isAssetCaptureMandatory = isAssetCaptureMandatoryCust;

		if (isSurveyMandatory)
			isSurveyMandatory = isSurveyMandatoryCust;

		// Reprint list and skip list feed the notice shown before a sales order; the skip list is
		// split from a comma-separated setting value.
		trxCodes = new CustomerDetailsDA().getOrderNumbersToRePrint(mallsDetails.site);
		vecUsersToSkipPrint = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getUsersToSkipPrintSettingsValue());

		// storeCheckID has to be read before the captured-image map, which is looked up by it.
		storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
		// Passed on to the capture-inventory screen as isSalesDoneForDay.
		isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
		hmCapturedImages = new CommonDA().getHMCapturedImages(storeCheckID);

		// Every view change happens in this runnable, after all the reads above have finished on
		// the worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (vecstatusDO != null && vecstatusDO.size() > 0
						&& vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
					isDone = true;
				}


				// An empty or missing option list hides the grid and shows the no-data text
				// instead.
				if (vecKpiDashboardDo != null && vecKpiDashboardDo.size() > 0) {
					checkInOptionGridCell.refresh(vecKpiDashboardDo, vecstatusDO);
					gvCheckInOptions.setVisibility(View.VISIBLE);
					tv_noText.setVisibility(View.GONE);
				} else {
					gvCheckInOptions.setVisibility(View.GONE);
					tv_noText.setVisibility(View.VISIBLE);
				}


				// The credit panel is filled only for credit customers when the user type is not
				// 300; everyone else has it hidden.
				if (mallsDetails.customerPaymentType != null
						&& mallsDetails.customerPaymentType
						.trim().equalsIgnoreCase("CREDIT")
						&& userType != 300) {
					checkBlockedCustomer();

				} else {
					llCreditValues.setVisibility(View.GONE);
				}

				hideLoader();
			}
		});

	}

	/**
	 * Loads the customer's credit figures on a worker thread. It fills arrPendingInvoices and
	 * isOverDueToConsider for the sales-order checks, then writes the credit, available, route and
	 * outstanding amounts into the credit panel on the UI thread. getDashBoardOptions calls it
	 * from its UI runnable for credit customers.
	 */
	protected void checkBlockedCustomer() {
		showLoader(getString(com.gardania.panasonic.R.string.please_wait));
		new Thread(new Runnable() {
			// Fields of the runnable carry the credit record and the overdue amount from the
			// worker to the UI runnable.
			private CustomerCreditLimitDo creditLimit;
			private double overdue;

			@Override
			public void run() {
				// Credit limit is fetched for the site, the user, the stored org code and the user
				// type; its string fields are parsed with StringUtils before use.
				creditLimit = new CustomerDA().getCustomerCreditLimit(
						mallsDetails.site, user_id,
						preference.getStringFromPreference(
								"ORG_CODE",
								""), userType);

				// Grace days default to 0 when the setting row is missing. The same number is
				// passed to both the overdue query and the pending-invoice query, so both use one
				// cut-off.
				int daysDue = 0;
				SettingsDO objDo = new MasterDA()
						.getSettings(SettingsDO.getGracePeriodSettingsValue());
				if (objDo != null) {
					daysDue = StringUtils.getInt(objDo.SettingValue);
				}

				overdue = new CustomerDA().getOverdueAmount(
						mallsDetails.site,
						user_id, userType,
						daysDue);

				// Pending invoices are loaded only when no limit is left or something is overdue.
				// For example available "0" or overdue 120.5 loads them, while available "500"
				// with overdue 0 gives an empty list, so the sales-order taps skip the
				// pending-invoice popup.
				if ((StringUtils.getFloat(creditLimit.availbleLimit) <= 0 ||
						overdue > 0)) {
					arrPendingInvoices = new ARCollectionDA()
							.getListPendingInvoices(
									mallsDetails.site,
									user_id, userType,
									daysDue);
				}else{
					arrPendingInvoices=new ArrayList<PendingInvicesDO>();
				}


				// The route limit comes from the stored route code, not the customer, and is shown
				// as returned.
				final double routeLimitRemaing = new CommonDA()
						.getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE",""));
				isOverDueToConsider = new CommonDA()
						.getOverdueToConsider(SettingsDO
								.get_CONSIDER_OVERDUE_SETTINGS_NAME());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						tvCreditLimitVal.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));

						// A negative available limit is shown as zero, so -250 shows the formatted
						// 0; zero and positive values are formatted as they are.
						if (StringUtils.getFloat(creditLimit.availbleLimit) < 0)
							tvAvailLimtVal.setText("" + amountFormate.format(0));
						else
							tvAvailLimtVal.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));

						tvRouteLimtVal.setText(amountFormate
								.format(routeLimitRemaing));

						tvOutstandingAmountval.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.outStandingAmount)));
					}
				});
			}
		}).start();
	}

	/**
	 * Re-registers for GPS and starts updates, enables the body, uploads when online and reloads
	 * the dashboard, so the completion marks reflect what was done on the screen the user came
	 * back from.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
		llBody.setClickable(true);
		llBody.setEnabled(true);
		// Cleared on every return so the survey flag only reports a survey completed after this
		// point.
		AppConstants.isServeyCompleted = false;

		// Closes a pending-invoice popup left open when PendingInvoices was launched from it.
		if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
			pendingInvoicesPopup.dismiss();
		}

		// Upload runs only when a network connection is available.
		if (isNetworkConnectionAvailable(this)) {
			uploadData();
		}

		loadDashBoardOptions();

		AppConstants.trxDetailsDO = null; // reset trx object on onResume.
	}

	// Refreshes the menu tiles and completion marks from vecstatusDO.
	private void updateData() {
		// A null or empty status list means nothing is done yet, so the else branch greys out the
		// order rows.
		if (vecstatusDO != null && vecstatusDO.size() > 0) {

			// ////Store Check In////
			if (vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
				// Store check done: order, task, summary, liquidation, visibility and activation
				// rows become tappable with normal icons and black labels.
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
				// Each of these checks sets the same sales-order mark again, so the last one that
				// runs decides whether it shows; for PreSales users that is the presales-order
				// check.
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
		// Second pass sets the completion marks again from the same list, without the
		// damaged-order check.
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
		// Runs after both branches, so these rows always end up tappable with normal icons and
		// black labels; only the completion marks above depend on vecstatusDO.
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
	 * Shows a full-screen summary of three checkout conditions (target, MSL items, seven-day
	 * advance order) and, on OK, asks for checkout confirmation. Any earlier instance is dismissed
	 * first so only one stays open. The seven-day value is read from the field, not passed in.
	 */
	public void showPreCheckoutPopup(boolean isTargetAchieved,
			boolean isMSLSold) {
		if (checkoutReportPopup != null && checkoutReportPopup.isShowing()) {
			checkoutReportPopup.dismiss();
		}
		checkoutReportPopup = new PopupWindow(this);

		View layoutView = inflater.inflate(R.layout.pre_checkout_popup,
				null);

		checkoutReportPopup = new PopupWindow(layoutView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Touches outside do not close the popup; only the OK button leads on.
		checkoutReportPopup.setOutsideTouchable(false);

		ImageView ivTargetAchieved = (ImageView) layoutView
				.findViewById(R.id.ivCheckTargetAchieved);
		ImageView ivMSLSold = (ImageView) layoutView
				.findViewById(R.id.ivMSLSold);
		ImageView iv7DaysAdvSold = (ImageView) layoutView
				.findViewById(R.id.iv7DaysAdvsold);
		Button btnOk = (Button) layoutView.findViewById(R.id.btnYesPopup);

		// A met condition shows the checkbox image and an unmet one the checkbox_click image.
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
				// The summary closes before the confirmation dialog tagged "checkout" opens.
				checkoutReportPopup.dismiss();

				showCustomDialog(
						CheckInOptionActivity.this,
						getString(R.string.warning),
						getString(R.string.want_to_checkout),
						getString(R.string.Yes),
						getString(R.string.No), "checkout");
			}
		});
		// If the popup cannot be shown, the exception is only printed and checkout does not go
		// further.
		try {
			checkoutReportPopup.showAtLocation(llCheckINOption, Gravity.CENTER,
					0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**. Shows pending invoices*/
    public void showPendingInvoicePopup(ArrayList<PendingInvicesDO>  data){
        // Only one pending-invoice popup is kept; an open one is dismissed before the new one
        // replaces it.
        if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
            pendingInvoicesPopup.dismiss();
        }
        pendingInvoicesPopup = new PopupWindow(this);
        View mainView = inflater.inflate(R.layout.pending_invoices_popup, null);
        pendingInvoicesPopup   = new PopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,true);
        pendingInvoicesPopup.setOutsideTouchable(false);
        ListView lvPendingInvoices= (ListView)  mainView.findViewById(R.id.lvPendingInvoices);
        Button btnNoPopup= (Button) mainView.findViewById(R.id.btnNoPopup);
        Button btnYesPopup= (Button) mainView.findViewById(R.id.btnYesPopup);
        // Rows come straight from the given list through PendingInvoiceAdapter; both column
        // headers show the currency code.
        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(data));
        TextView tvAmountCurrency = (TextView) mainView.findViewById(R.id.tvAmountCurrency);
        TextView tvBalanceCurrency = (TextView) mainView.findViewById(R.id.tvBalanceCurrency);
        tvAmountCurrency.setText(curencyCode);
        tvBalanceCurrency.setText(curencyCode);
        btnYesPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                // Opens the pending-invoice screen in exceeded mode with request code 1000.
                // onActivityResult acts only on code 100, so the popup is closed by onResume when
                // the user comes back.
                Intent intent = new Intent(CheckInOptionActivity.this, PendingInvoices.class);
                intent.putExtra("isFromOrderPreview", false);
                intent.putExtra("isExceed", true);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivityForResult(intent, 1000);
            }
        });
        btnNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining dismisses the popup and hands over to the base-class performCheckouts
                // with true.
                pendingInvoicesPopup.dismiss();
                performCheckouts(true);
            }
        });
        try {
            pendingInvoicesPopup.showAtLocation(llCheckINOption, Gravity.CENTER,0,0 );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**.Gets the current location and checks customer loction*/
    @Override
    public void onBackPressed() {
        // Back does not call the base implementation, so it never simply closes the screen. It
        // asks for a fresh location and runs the checkout location check, which does nothing until
        // a fix has been found.
        gpsUtills.getCurrentLatLng();
        checkoutFromOUtlet();
    }

    /**.Checks customer loction before checkouts */
    public void checkoutFromOUtlet() {
        // Starts checkout by comparing the last fix with the customer's stored geocode, looked up
        // through the base-class site_id. gotGpsValidationResponse has branches for the valid and
        // invalid customer-location codes, and checkout continues there.
        if (isLocationFound) {
            CustomerDao customerDetails = new CustomerDA().getCustomerDetails(site_id);
            // A missing geocode stays 0.0; for example a customer with GeoCodeX "25.2" and no
            // GeoCodeY is compared against (25.2, 0.0).
            double articleOneLat =0.0;
            double articleOneLong =0.0;

            if(customerDetails.GeoCodeX!=null){
                articleOneLat = StringUtils.getDouble(customerDetails.GeoCodeX);
            }
            if(customerDetails.GeoCodeY!=null){
                articleOneLong = StringUtils.getDouble(customerDetails.GeoCodeY);
            }

            // Radius 0 is passed here, whereas validateCheckoutGeoCodes reads its radius from a
            // setting.
            gpsUtills.isCustomerLocationVaild(currentLatLng,new LatLng(articleOneLat,articleOneLong),0);
            // Records the customer coordinates used for the check, together with the employee
            // number and site.
            gpsUtills.createdLogDataForApp("CustomerValidation - checkIn", preference.getStringFromPreference(Preference.EMP_NO, ""),site_id,"customerLattitude: "+ articleOneLat+", customerLongitude: "+articleOneLong);
        }
    }

    /**.Gets pricing details for current customer*/
    private void loadPricingData() {
        // Applies the customer's pricing for this site, user and route. Any exception is printed
        // and the checkout thread carries on.
        try {
            CustomerPricingDA customerPricingDa = new CustomerPricingDA();
            customerPricingDa.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**.Performs checkout functinality in backend thread.
     * Checks the conditions required for checkout*/
    private void performCheckOutOperation(final boolean isValidLocation) {
        // Gathers checkout preconditions on a worker thread, then shows the next step on the UI
        // thread. The first match wins: a saved order, then images without an "AI" image, then no
        // seven-day order, otherwise the summary popup, or the passcode dialog for an invalid
        // location when passcodes are required. isValidLocation goes to the advance-order dialog
        // so its No button can follow the same path.
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reset before the survey query so the count used later always comes from this
                // attempt.
                pendingSurvey = -1;
                String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                // The queries here use the employee number from preferences together with the
                // site.
                hasSavedOrder=new CommonDA().hasSavedOrder(empNo,mallsDetails.site);
                isTargetAchieved = new CommonDA().isTargetAchieved(mallsDetails,empNo);
                // Pricing is applied before the price map is read, so the MSL check below works
                // with the updated prices.
                loadPricingData();

                // Getting updated prices
                HashMap<String,HashMap<String,Double>> ItemIdesPriceMap = new CaptureInventryDA().getOnlinePrcing();
                new CaptureInventryDA().getUpdatedPrice(mallsDetails,ItemIdesPriceMap);

                // MSL items for the customer are resolved with the price map, then checked against
                // what this employee sold at the site.
                Vector<String> vecCustomerMslItems =  new CaptureInventryDA().getMSLItemsForCustomer(mallsDetails,ItemIdesPriceMap);
                isMSLSold = new CaptureInventryDA().isMSLItemsSold(vecCustomerMslItems,mallsDetails.site,empNo);
                is7DaysAdvOrderDone = new CaptureInventryDA().isAdvanceOrderingSold(mallsDetails.site,empNo);
                is7DaysAdvOrderDone =true;

                // Check for pending initatives and survey
                String code = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                // Initiatives and the survey count are kept in fields for the checkoutInitiative
                // dialog path.
                hasInitiative = new InitiativesDA().hasPendingInitiative(mallsDetails,preference.getStringFromPreference(Preference.USER_ID, ""));
                pendingSurvey = new StaticSurveyDL().getPendingSurvey(
                        user_id,
                        preference.getStringFromPreference(Preference.INT_USER_ID, ""),
                        mallsDetails.site,
                        mallsDetails.siteName,
                        mallsDetails.Attribute8,
                        mallsDetails,
                        preference.getStringFromPreference("ROUTE_CODE", ""),
                        code);

               // Reread so the capture-inventory screen gets today's value if the after-image step
               // is chosen.
               isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        hideLoader();
                        if (hasSavedOrder) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning),
                                    getString(R.string.order_pending), getString(R.string.Yes), getString(R.string.No), "checkoutSavedOrder");
                        } else if(hmCapturedImages != null && hmCapturedImages.size()>0 && !hmCapturedImages.containsKey("AI")) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning),
                                    "Please Capture After Image in StoreCheck Before Checkout .", getString(R.string.OK), null, "AfterImage_checkout");
                        }
                        else if (!is7DaysAdvOrderDone) {
                            Object object = new Object();
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), "Do you want to place advance load request?",
                                    getString(R.string.Yes), "NO", "advorderdone_checkout",isValidLocation);
                        } else {
                            // A valid location goes straight to the summary. An invalid one needs
                            // a passcode only when the base-class isPasscodeRequired flag is set.
                            if(isValidLocation){
                                showPreCheckoutPopup(isTargetAchieved,isMSLSold);
                            }else {
                                if(isPasscodeRequired) {
                                    showPassCodeDialog_InvalidCheckOut("CheckOut_INVALID_LOCATION");
                                }
                                else {
                                    showPreCheckoutPopup(isTargetAchieved, isMSLSold);
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**.Shows customer level task details and shows in a popup*/
    private void showTasksDialog() {
        // Counts initiatives, BDAs, planograms and surveys on a worker thread, then shows a task
        // dialog whose rows open the matching screens. Rows are tappable only once the store check
        // is done, except the survey row, which is also tappable when surveys are mandatory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                // Counts are taken off the UI thread and kept in final locals for the UI runnable.
                final Vector vecInitiativeIds = new InitiativesDA().getAllInitiativesIdsForCustomer(mallsDetails,preference.getStringFromPreference(Preference.USER_ID, ""));
                final Vector vecBdaIds = new BdaCustomerDA().getAllBdasForCustomer(mallsDetails.site);
                final Vector vecPlanogramDOs = new PlanogramDA().getAllPlanograms(mallsDetails);
                String code = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                final int count = new StaticSurveyDL().getAllSurveyListcount(user_id,
                        mallsDetails.site, mallsDetails.Attribute8,
                        preference.getStringFromPreference(Preference.INT_USER_ID, ""),
                        mallsDetails,
                        preference.getStringFromPreference("ROUTE_CODE", ""),code
                );
                hideLoader();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        LinearLayout llMainLay = (LinearLayout) inflater.inflate(R.layout.tasks_popup, null);
                        LinearLayout llSurveyExecution = (LinearLayout) llMainLay.findViewById(R.id.llSurveyExecution);
                        LinearLayout llInitiatives = (LinearLayout) llMainLay.findViewById(R.id.llInitiatives);
                        LinearLayout llCaptureCompetitors = (LinearLayout) llMainLay.findViewById(R.id.llCaptureCompetitors);
                        LinearLayout llBda = (LinearLayout) llMainLay.findViewById(R.id.llBda);
                        LinearLayout llPlanogram = (LinearLayout) llMainLay.findViewById(R.id.llPalnogram);
                        LinearLayout llNearExpiry = (LinearLayout) llMainLay.findViewById(R.id.llNearExpiryStocks);

                        LinearLayout llShelfOOS = (LinearLayout) llMainLay.findViewById(R.id.llShelfOOS);
                        LinearLayout llSummaryTabs = (LinearLayout) llMainLay.findViewById(R.id.llSummaryTabs);

                        TextView tvInitiativeCount = (TextView) llMainLay.findViewById(R.id.tvInitiativeCount);
                        TextView tvSurveyCount = (TextView) llMainLay.findViewById(R.id.tvSurveyExecutionCount);
                        TextView tvTaskHeader = (TextView) llMainLay.findViewById(R.id.tvTaskHeader);
                        TextView tvBdaCount = (TextView) llMainLay.findViewById(R.id.tvBdaCount);
                        TextView tvPlanogramCount = (TextView) llMainLay.findViewById(R.id.tvPlanogramCount);
                        // BDA, planogram and initiative rows are hidden, although their counts are
                        // still filled in.
                        llBda.setVisibility(View.GONE);
                        llPlanogram.setVisibility(View.GONE);
                            // Null results show 0 instead of leaving the count blank.
                            if (vecInitiativeIds != null) {
                                tvInitiativeCount.setText(vecInitiativeIds.size() + "");
                            } else {
                                tvInitiativeCount.setText("" + 0);
                            }
                            if (count>0) {
                                tvSurveyCount.setText(count + "");
                            } else {
                                tvSurveyCount.setText(""+0);
                            }
                            if (vecBdaIds != null) {
                                tvBdaCount.setText(vecBdaIds.size() + "");
                            } else {
                                tvBdaCount.setText("" + 0);
                            }
                            if (vecPlanogramDOs != null) {
                                tvPlanogramCount.setText(vecPlanogramDOs.size() + "");
                            } else {
                                tvPlanogramCount.setText("" + 0);
                            }
                            tvSurveyCount.setText(count + "");

                        llInitiatives.setVisibility(View.GONE);

                        // A local dialog, separate from the dialogDetails field, so it does not
                        // affect the open-dialog check in showOrderTypesDialog.
                        final Dialog dialogDetails = new Dialog(CheckInOptionActivity.this, android.R.style.Theme_Holo_Dialog);
                        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // Width is the stored display width minus 160, so 1080 gives 920; the app
                        // default width is used when nothing is stored.
                        dialogDetails.addContentView(llMainLay, new LinearLayout.LayoutParams(preference.getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 160, LinearLayout.LayoutParams.WRAP_CONTENT));

                        dialogDetails.show();

                        // Uses the status list from the last dashboard load; a store check
                        // finished since then counts only after the next reload.
                        if (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
                            llCaptureCompetitors.setClickable(true);
                            llCaptureCompetitors.setEnabled(true);
                            llInitiatives.setClickable(true);
                            llInitiatives.setEnabled(true);
                            llBda.setClickable(true);
                            llBda.setEnabled(true);
                            llPlanogram.setClickable(true);
                            llPlanogram.setEnabled(true);
                            llSurveyExecution.setClickable(true);
                            llSurveyExecution.setEnabled(true);
                        } else {
                            llCaptureCompetitors.setClickable(false);
                            llCaptureCompetitors.setEnabled(false);
                            llInitiatives.setClickable(false);
                            llInitiatives.setEnabled(false);
                            llBda.setClickable(false);
                            llBda.setEnabled(false);
                            llPlanogram.setClickable(false);
                            llPlanogram.setEnabled(false);
                            if (isSurveyMandatory) {
                                llSurveyExecution.setEnabled(true);
                                llSurveyExecution.setClickable(true);
                            } else {
                                llSurveyExecution.setEnabled(false);
                                llSurveyExecution.setClickable(false);
                            }

                        }

                        llCaptureCompetitors.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CheckInOptionActivity.this, CompetitorsListActivity.class);
                                intent.putExtra("mallsDetails", mallsDetails);
                                startActivity(intent);
                                dialogDetails.dismiss();
                            }
                        });

                        llInitiatives.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CheckInOptionActivity.this, InitiativesListActivity.class);
                                intent.putExtra("mallsDetails", mallsDetails);
                                startActivity(intent);
                                dialogDetails.dismiss();
                            }
                        });

                        llSurveyExecution.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CheckInOptionActivity.this, SurveyNewActivity.class);
                                intent.putExtra("SURVEY", 2);
                                intent.putExtra("mallsDetails", mallsDetails);
                                startActivity(intent);
                                dialogDetails.dismiss();
                            }
                        });

                        llBda.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taps on an empty BDA or planogram list are ignored and the
                                // dialog stays open.
                                if (vecBdaIds != null && vecBdaIds.size() > 0) {
                                    Intent intent = new Intent(CheckInOptionActivity.this, BDAListActivity.class);
                                    intent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(intent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        llPlanogram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
                                    Intent intent = new Intent(CheckInOptionActivity.this, PlanogramListActivity.class);
                                    intent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(intent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        setTypeFaceRobotoNormal(llMainLay);
                        tvTaskHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                    }
                });
            }
        }).start();
    }

    /**.Inserts the StoreCheck option status for the current customer */
    public void statusUpdate() {
        // Records the store check as done (status "1") for this site, visit and journey under the
        // check-in action, so later completed-status reads for this site can include it and unlock
        // the grid.
        StatusDO sdo = new StatusDO();
        sdo.UUid = "";
        sdo.Userid = user_id;
        sdo.Customersite = mallsDetails.site;
        sdo.Date = CalendarUtils.getCurrentDate();
        sdo.Visitcode = mallsDetails.VisitCode;
        sdo.JourneyCode = mallsDetails.JourneyCode;
        sdo.Status = "1";
        sdo.Action = AppConstants.Action_CheckIn;
        sdo.Type = AppConstants.Type_StoreCheck;
        new StatusDA().insertOptionStatus(sdo);
    }

	/**
	 * Handles the Yes button of dialogs opened with showCustomDialog, chosen by their tag. The
	 * base class runs first, and tags without a branch here get nothing more.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("goldenStoreCheck")) {
			// nothing to do for the golden store check
		} else if (from.equalsIgnoreCase("checkoutInitiative")) {
			// The survey prompt uses "Later" as its Yes label, so Yes goes on to the checkout
			// confirmation and No opens the survey.
			if (pendingSurvey > 0) {
				showCustomDialog(
						CheckInOptionActivity.this,
						getString(R.string.warning),
						getString(R.string.Survey_pending),
						getString(R.string.Later),
						getString(R.string.Execute_Now), "checkoutSurvey");
			} else {
				showCustomDialog(
						CheckInOptionActivity.this,
						getString(R.string.warning),
						getString(R.string.want_to_checkout),
						getString(R.string.Yes),
						getString(R.string.No), "checkout");
			}
		} else if (from.equalsIgnoreCase("checkoutSurvey")) {
			showCustomDialog(
					CheckInOptionActivity.this,
					getString(R.string.warning),
					getString(R.string.want_to_checkout),
					getString(R.string.Yes),
					getString(R.string.No), "checkout");
		} else if (from.equalsIgnoreCase("checkoutSavedOrder")) {

			// Deletes the saved order off the UI thread; the checkout confirmation follows only
			// when the delete reports success.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean isDeleted = new OrderDA()
							.deleteSavedOrder(mallsDetails.site);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isDeleted) {
								showCustomDialog(CheckInOptionActivity.this,
										getString(R.string.warning),
										getString(R.string.want_to_checkout),
										getString(R.string.Yes),
										getString(R.string.No), "checkout");
							}
						}
					});
				}
			}).start();

		} else if (from.equalsIgnoreCase("menuCheckout")) {
			// Same as pressing back: a fresh location, then the checkout location check.
			gpsUtills.getCurrentLatLng();
			checkoutFromOUtlet();
		} else if (from.equalsIgnoreCase("replace")) {
			navigateToSalesmanReplacementOrder();
		} else if (from.equalsIgnoreCase("advorderdone_checkout")) {
			navigateToSalesOrder7DaysLoad();
		} else if (from.equalsIgnoreCase("AfterImage_checkout")) {
			// Sends the user to capture inventory in checkout mode, with checkType 1001, to take
			// the missing after image.
			Intent intent = new Intent(CheckInOptionActivity.this, CaptureInventoryActivity.class);
			intent.putExtra("name",
					"" + getString(R.string.Capture_Inventory));
			intent.putExtra("storeCheckID", storeCheckID);
			intent.putExtra("isForAfterImageDone", false);
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("from", "checkin");
			intent.putExtra("isDone", isDone);
			intent.putExtra("isFromCheckOut",true);
			intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
			intent.putExtra("checkType", 1001);
			 startActivity(intent);
		} else if (from.equalsIgnoreCase("INVALID_LOCATION")) {
			// OK on the invalid-location alert carries on with checkout as an invalid location,
			// which can lead to the passcode dialog.
			performCheckOutOperation(false);
		}

	}

	/**
	 * No on the saved-order prompt opens the order summary instead of deleting anything; No on the
	 * initiative and survey prompts opens those screens.
	 */
	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if (from.equalsIgnoreCase("goldenStoreCheck")) {
			// nothing to do for the golden store check
		} else if (from.equalsIgnoreCase("checkoutSavedOrder")) {
			Intent intent = new Intent(this, OrderSummary.class);
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("isFromCustomer", true);
			startActivity(intent);
		} else if (from.equalsIgnoreCase("checkoutInitiative")) {
			Intent intent = new Intent(this, InitiativesListActivity.class);
			intent.putExtra("mallsDetails", mallsDetails);
			startActivity(intent);
		} else if (from.equalsIgnoreCase("checkoutSurvey")) {
			// "Execute Now" is the No label of the survey prompt, so this opens the survey screen
			// in mode 2.
			Intent intent = new Intent(this, SurveyNewActivity.class);
			intent.putExtra("SURVEY", 2);
			intent.putExtra("mallsDetails", mallsDetails);
			startActivity(intent);
		} else if (from.equalsIgnoreCase("replace")) {
			navigateToSalesmanReplacementOrder();
		}
	}

	/**
	 * Handles No on the advance-order prompt, which performCheckOutOperation opens with
	 * isValidLocation as its extra argument. The object must be a non-null Boolean for the cast to
	 * succeed.
	 */
	@Override
	public void onButtonNoClick(String from, Object obj) {
		super.onButtonNoClick(from);
		boolean isCancel = (boolean) obj;

		if (from.equalsIgnoreCase("advorderdone_checkout")) {

			// True means the location was valid, so the summary opens. False routes through the
			// passcode dialog when passcodes are required; for example after an invalid-location
			// check with isPasscodeRequired set, No here opens the passcode dialog.
			if (isCancel == true) {
				showPreCheckoutPopup(isTargetAchieved, isMSLSold);
			} else {

				if (isPasscodeRequired) {
					showPassCodeDialog_InvalidCheckOut("CheckOut_INVALID_LOCATION");
				} else {
					showPreCheckoutPopup(isTargetAchieved, isMSLSold);
				}

			}

		}
	}

	/**
	 * Opens the expiry check screen with only the customer as extra.
	 */
	private void moveToExpiryCheckActivity() {
		Intent intent = new Intent(this, ExpiryCheckDetailActivity.class);
		intent.putExtra("mallsDetails", mallsDetails);
		startActivity(intent);
	}

	/**
	 * Method to show payment mode popup
	 */
	private void showPaymentModePopup() {
		// Offers cash or credit for a sales order, with cheque hidden. Cash sets mode 1 and opens
		// the order at once, while credit re-checks the outstanding-invoice and order-count limits
		// before setting mode 2.
		View paymentView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, paymentView);
		customDialog.setCancelable(true);

		Button btnCashPayment = (Button) paymentView
				.findViewById(R.id.btn_CashPayment);
		Button btnChequePayment = (Button) paymentView
				.findViewById(R.id.btn_ChequePayment);
		Button btnCreditPayment = (Button) paymentView
				.findViewById(R.id.btn_CreditPayment);
		btnChequePayment.setVisibility(View.GONE);
		btnCreditPayment.setVisibility(View.VISIBLE);

		btnCashPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				customDialog.dismiss();
				ORDER_PAYMENT_MODE = 1;
				navigateToSalesOrder();
			}
		});

		btnCreditPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				if (!isSalesAllowed) {
					showCustomDialog(CheckInOptionActivity.this,
							getString(R.string.alert), "Only "
									+ mallsDetails.NoofOutstandingInvoices
									+ " outstanding invoices allowed.", "OK", null, "");
				} else if (!isSalesAllowedBasedOnOrders) {
					showCustomDialog(CheckInOptionActivity.this,
							getString(R.string.alert), "Only "
									+ mallsDetails.Attribute15
									+ " invoices allowed.", "OK", null, "");
				} else {
					ORDER_PAYMENT_MODE = 2;
					navigateToSalesOrder();
				}
			}
		});


		// Shown only when not already on screen.
		if (!customDialog.isShowing())
			customDialog.showCustomDialog();
	}

	/**
	 * Opens the recommended-order screen as a sales order, or as a presales order for PreSales
	 * users, with the current ORDER_PAYMENT_MODE. Non-PreSales users over the order-count limit
	 * get an alert instead; with Attribute15 "3" the alert reads "Only 3 invoices allowed."
	 */
	private void navigateToSalesOrder() {
		if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("PreSales")
				&& !isSalesAllowedBasedOnOrders) {
			showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
					"Only " + mallsDetails.Attribute15 + " invoices allowed." ,
					"OK", null, "");
		} else {
			Intent returnInventoryCapture = new Intent(this, SalesManRecommendedOrder.class);
			if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
					.equalsIgnoreCase("PreSales")) {
				returnInventoryCapture.putExtra("TRX_TYPE",
						TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
			} else {
				returnInventoryCapture.putExtra("TRX_TYPE",
						TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
			}

			returnInventoryCapture.putExtra("name",
					"" + getResources().getString(R.string.Capture_Inventory));
			returnInventoryCapture.putExtra("mallsDetails", mallsDetails);
			returnInventoryCapture.putExtra("from", "checkin");
			returnInventoryCapture.putExtra("TRX_SUB_TYPE",
					TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());


			returnInventoryCapture.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
			startActivity(returnInventoryCapture);
		}
	}

	/**
	 * Opens the seven-day load request screen as a presales order for PreSales users and as an
	 * advance order otherwise. It runs no limit checks of its own and passes ORDER_PAYMENT_MODE as
	 * last set, still -1 if no earlier path assigned it.
	 */
	private void navigateToSalesOrder7DaysLoad() {
		Intent returnInventoryCapture = new Intent(this, SalesManRecommendedOrder7DLoadReq.class);
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("PreSales")) {
			returnInventoryCapture.putExtra("TRX_TYPE",
					TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
		} else {
			returnInventoryCapture.putExtra("TRX_TYPE",
					TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER());
		}

		returnInventoryCapture.putExtra("name",
				"" + getResources().getString(R.string.Capture_Inventory));
		returnInventoryCapture.putExtra("mallsDetails", mallsDetails);
		returnInventoryCapture.putExtra("from", "checkin");
		returnInventoryCapture.putExtra("TRX_SUB_TYPE",
				TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());


		returnInventoryCapture.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		startActivity(returnInventoryCapture);

	}

	/**
	 * Lets the user choose a primary or back store check in a dialog held in dialogDetails. Both
	 * choices open the store-check activity with checkType 1000 and differ in the store-check type
	 * extra and the isBackStore flag. Nothing happens while dialogDetails is showing.
	 */
	private void showOrderTypesDialog() {
		if (dialogDetails == null || !dialogDetails.isShowing()) {

			InitiativesDA initiativesDA = new InitiativesDA();
			initiativesDA.getAllInitiativesIdsForCustomer(
							mallsDetails,
							preference.getStringFromPreference(
									Preference.USER_ID, ""));
			new StaticSurveyDL()
					.getCompletedSurveyCount(preference.getStringFromPreference(
							Preference.INT_USER_ID, ""));

			LinearLayout llNojourney = (LinearLayout) inflater.inflate(
					R.layout.storecheck_popup, null);
			LinearLayout llNoJourneyPlan = (LinearLayout) llNojourney
					.findViewById(R.id.llStoreCheck);
			LinearLayout llCaptureInventory = (LinearLayout) llNojourney
					.findViewById(R.id.llCaptureInventory);

			TextView tv_header = (TextView) llNojourney
					.findViewById(R.id.tvTaskHeader);
			TextView tvPrimaryStore = (TextView) llNojourney
					.findViewById(R.id.tvPrimaryStore);
			TextView tvBackStore = (TextView) llNojourney
					.findViewById(R.id.tvBackStore);
			Button btnSkip = (Button) llNojourney.findViewById(R.id.btnSkip);
			ImageView ivYesNo = (ImageView) llNojourney.findViewById(R.id.ivYesNO);
			ImageView ivCaptureInventory = (ImageView) llNojourney
					.findViewById(R.id.ivCaptureInventory);
			// The skip button is relabelled DONE and only closes the dialog.
			btnSkip.setText("DONE");
			tvPrimaryStore.setText("Primary Store Check");
			tvBackStore.setText("Back Store Check");
			btnSkip.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
			dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogDetails.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			dialogDetails.addContentView(llNojourney, new LinearLayout.LayoutParams(
					preference.getIntFromPreference(
							AppConstants.Device_Display_Width,
							AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 160,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			dialogDetails.show();

			llNoJourneyPlan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CheckInOptionActivity.this, StoreCheckKhimjiActivity.class);
					intent.putExtra("name",
							""
									+ getResources().getString(
											R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isBackStore", true);
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype",
							"" + StoreCheckItemDO.getStoreCheckTypeBackStore());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});

			llCaptureInventory.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CheckInOptionActivity.this, StoreCheckKhimjiActivity.class);
					intent.putExtra("name",
							""
									+ getResources().getString(
									R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype",
							"" + StoreCheckItemDO.getStoreCheckTypePrimary());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});

			btnSkip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogDetails.dismiss();
				}
			});

			setTypeFaceRobotoNormal(llNojourney);
			tv_header
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		}
	}

	/**
	 * Opens the asset scan list when the device reports the camera feature, otherwise shows a
	 * short toast.
	 */
	private void performAssetCapture() {

		if (isDeviceSupportCamera()) {
			Intent returnInventoryCapture = new Intent(this,
					AssetScanListActivity.class);
			returnInventoryCapture.putExtra("name",
					"" + getResources().getString(R.string.Capture_Inventory));
			returnInventoryCapture.putExtra("mallsDetails", mallsDetails);
			startActivity(returnInventoryCapture);
		} else {
			Toast.makeText(this, "Sorry Device not supported to camera.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Lets the user pick a reason when no asset is captured. Choosing "new asset", in any case,
	 * starts the camera and continues in onActivityResult. Any other reason saves an asset log at
	 * once with the reason as the barcode title and no image.
	 */
	private void showAssetReasonPopup() {

		if (vecReasons == null) {
			vecReasons = new Vector<String>();
		}

		// An empty reason list gets a single "Other Reasons" entry so the dialog always offers a
		// choice.
		if (vecReasons == null || vecReasons.size() == 0) {
			vecReasons = new Vector<String>();
			vecReasons.add("Other Reasons");
		}
		CustomBuilder builder = null;
		builder = new CustomBuilder(this, getString(R.string.Select_Reason),
				getString(R.string.search_reason), false);
		builder.setSingleChoiceItems(vecReasons, "",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder dialog, Object which) {

						if (which != null && which instanceof String) {
							// An empty selection shows a warning and saves nothing; the dialog
							// still closes below.
							if (TextUtils.isEmpty(((String) which))) {
								showCustomDialog(
										CheckInOptionActivity.this,
										getString(R.string.warning),
										getString(R.string.please_Select_Reason),
										getString(R.string.OK), "", "");
							} else {
								if (((String) which)
										.equalsIgnoreCase("new asset")) {
									assetDO = new AssetDO();
									File file = FileUtils
											.getOutputImageFile("Initiatives");

									// No file means no camera launch; assetDO has already been
									// replaced by a new empty object.
									if (file != null) {
										camera_imagepath = file
												.getAbsolutePath();

										Uri outputFileUri = null;

										// From API 23 the photo target is a content URI from
										// FileProvider, whose authority has to match the provider
										// declared for the app; older versions use a plain file
										// URI.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											outputFileUri = FileProvider
													.getUriForFile(CheckInOptionActivity.this,
															"com.gardania.panasonic.provider",
															file);
										} else {
											outputFileUri = Uri
													.fromFile(file);
										}

										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												outputFileUri);
										intent.putExtra(
												"fileName",
												file.getName());
										intent.putExtra(
												"filePath",
												file.getAbsolutePath());
										// Request code 100 is the one onActivityResult decodes.
										startActivityForResult(
												intent,
												100);
									}

								} else {
									assetDO = new AssetDO();
									insertAssetData((String) which, null, "", "");
								}
							}
						}

						dialog.dismiss();

					}
				});
		builder.show();
	}

	/**
	 * Custom Builder pop up for asset type
	 */
	private void showAssetTypePopup(final EditText edtAssetType) {

		// Same picker pattern for the asset type. An empty or missing type list falls back to
		// "Permanent", and the chosen value is written into the given field.
		if (vecAssetTypes == null) {
			vecAssetTypes = new Vector<String>();
		}

		if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<String>();
			vecAssetTypes.add("Permanent");
		}
		CustomBuilder builder = null;
		builder = new CustomBuilder(this, "Select Asset Type",
				"Search Asset type", false);
		builder.setSingleChoiceItems(vecAssetTypes, "",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder dialog, Object which) {

						if (which != null && which instanceof String) {
							if (TextUtils.isEmpty(((String) which))) {
								showCustomDialog(CheckInOptionActivity.this,
										getString(R.string.warning),
										"Please select Asset type",
										getString(R.string.OK), "", "");
							} else {
								edtAssetType.setText((String) which);
							}
						}

						dialog.dismiss();

					}
				});
		builder.show();
	}

	/**
	 * Asks the package manager for the camera system feature; performAssetCapture uses the answer.
	 */
	private boolean isDeviceSupportCamera() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {

			return false;
		}
	}

	/**
	 * Only request 100, the camera capture, is handled. The photo at camera_imagepath is decoded
	 * at a requested size of 720 by 1280 and shown in the asset details dialog; a cancel is only
	 * logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// Any other result code is ignored.
			if (resultCode == RESULT_OK) {
				mBtBitmap = BitmapUtilsLatLang
						.decodeSampledBitmapFromResource(new File(
								camera_imagepath), 720, 1280);
				showPopup();
			} else if (resultCode == RESULT_CANCELED) {
				Log.i("Camera", "User cancelled");
			}

		}
	}

	/**
	 * Returns the photo processed by BitmapUtilsLatLang with the stored latitude, longitude and
	 * site code, or null for a null input. The input bitmap is recycled afterwards, so it must not
	 * be drawn again; the result is also kept in bitmapProcessed.
	 */
	private Bitmap getBitMap(Bitmap mybitmap, String path1) {
		if (mybitmap != null) {
			bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(
					mybitmap,
					preference
							.getStringFromPreference(
									GPSPreference.CURRENT_LOCATION_LATTITUDE,
									""),
					preference
							.getStringFromPreference(
									GPSPreference.CURRENT_LOCATION_LONGITUDE,
									""),"",mallsDetails.site);
			if (mybitmap != null && !mybitmap.isRecycled()) {
				mybitmap.recycle();
			}
			return bitmapProcessed;
		}
		return null;
	}

    /**
     * Processes the decoded photo and opens the details dialog with it.
     */
    private void showPopup() {
        showDetails(getBitMap(mBtBitmap, camera_imagepath));
    }

	/**
	 * Show details.
	 *
	 * @param bitmap
	 *            the bitmap
	 */
	private void showDetails(final Bitmap bitmap) {

		// Shows a non-cancelable dialog with the photo and fields for barcode, notes and asset
		// type. Submit checks them in that order and reports the first one missing; only when all
		// are filled is the asset saved through insertAssetData, which dismisses this dialog once
		// the save finishes.
		LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);

		final Button btnSubmit = (Button) popupLayout.findViewById(R.id.btnSubmit);
		final TextView tvAddTitle = (TextView) popupLayout.findViewById(R.id.tvAddTitle);
		final TextView tvAssetType = (TextView) popupLayout.findViewById(R.id.tvAssetType);
		final EditText edtTitle = (EditText) popupLayout.findViewById(R.id.edtTitle);
		final EditText edtAssetType = (EditText) popupLayout.findViewById(R.id.edtAssetType);
		final EditText etNotes = (EditText) popupLayout.findViewById(R.id.edtNotes);
		final ImageView ivCapturedPlanImage = (ImageView) popupLayout.findViewById(R.id.ivCapturedPlanImage);

		tvAddTitle.setVisibility(View.VISIBLE);
		tvAssetType.setVisibility(View.VISIBLE);
		edtTitle.setVisibility(View.VISIBLE);
		edtAssetType.setVisibility(View.VISIBLE);

		tvAddTitle.setText(getString(R.string.barcode));
		tvAssetType.setText(getString(R.string.Asset_Type1));
		etNotes.setText("");
		// Clears any background so only the captured bitmap, when present, is shown.
		ivCapturedPlanImage.setBackgroundResource(0);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Barcode is checked first, then notes, then asset type; for example a barcode
				// with empty notes shows the comments alert and the dialog stays open.
				if (edtTitle.getText().toString() == null || edtTitle.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
							getString(R.string.Please_enter_barcode), getString(R.string.OK), null, "");
				} else {

					if (etNotes.getText().toString() == null || etNotes.getText().toString().equalsIgnoreCase("")) {
						showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
								getString(R.string.Please_enter_comments), getString(R.string.OK), null, "");
					} else if (edtAssetType.getText() == null || TextUtils.isEmpty(edtAssetType.getText().toString())) {
						showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
								getString(R.string.Please_select_Asset_type), getString(R.string.OK), null, "");
					} else {

						if (dialogDetails != null && dialogDetails.isShowing()) {
							dialogDetails.dismiss();
						}
						insertAssetData(edtTitle.getText().toString(), bitmap, etNotes.getText().toString(),
								edtAssetType.getText().toString());

					}

				}

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnSubmit.setEnabled(true);
						btnSubmit.setClickable(true);
					}
				}, 500);

			}
		});

		// The asset type field works as a picker: it is disabled for 500 ms while the type list
		// opens, so a double tap cannot open two lists.
		edtAssetType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				edtAssetType.setEnabled(false);
				edtAssetType.setClickable(false);

				showAssetTypePopup(edtAssetType);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						edtAssetType.setEnabled(true);
						edtAssetType.setClickable(true);
					}
				}, 500);

			}
		});

		if (bitmap != null) {
			ivCapturedPlanImage.setImageBitmap(bitmap);
		}


		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back and outside taps are ignored; the dialog closes when a submit passes validation.
		dialogDetails.setCancelable(false);
		dialogDetails.setCanceledOnTouchOutside(false);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Sized to the device width and height minus 20 pixels each.
		dialogDetails.addContentView(popupLayout,
				new LinearLayout.LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(popupLayout);
	}

	/**
	 * Builds an asset log, plus an asset image when a bitmap is given, from assetDO and the
	 * inputs, then saves them on a worker thread and reloads the dashboard. Both callers in this
	 * class assign assetDO just before calling.
	 */
	private void insertAssetData(String title, final Bitmap bitmap, String details, String assetType) {

		showLoader(getString(R.string.please_wait));

		final AssetLogDO assetLogDO = new AssetLogDO();

		// defaults used when no existing asset is being logged
		String assetCode = StringUtils.getUniqueUUID();
		String remarks = "1";
		String logType = "2";
		String assetId;

		// An asset with an id keeps its code, barcode and status for the log. A fresh one is
		// marked with id "-1" as a new asset for this site. Either way the asset is set back to
		// unsynced and allocated.
		if (assetDO != null) {

			if (!TextUtils.isEmpty(assetDO.AssetId)) {
				assetCode = assetDO.AssetCode;
				assetId = assetDO.AssetId;
				remarks = assetDO.BarCode;
				logType = assetDO.Status;
				String dummyBarCode = assetDO.DummyBarCode;
			} else {
				assetDO.AssetId = "-1";
				assetDO.AssetType = assetType;
				assetLogDO.AssetType = assetType;
				assetDO.AssetName = "New Asset";
				assetDO.CustomerCode = mallsDetails.site;
				assetDO.Model = "Demo Brand";
				assetId = "-1";
			}

			assetDO.pushStatus = "0";
			assetDO.Status = "" + AppConstants.ASSET_STATUS_ALLOCATED;

		} else {
			assetId = "-1";
		}

		// The log shares stringUUId with the image but gets its own GUID; a new asset takes that
		// same GUID so its details and image match the log.
		assetLogDO.AssetLogId = stringUUId;

		assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();

		if (assetDO.AssetId.equalsIgnoreCase("-1")) {
			assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
		}

		assetLogDO.AssetCode = assetCode;
		assetLogDO.BarCode = title;
		assetLogDO.CustomerCode = mallsDetails.site;
		assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
		assetLogDO.LogType = logType;
		assetLogDO.LogSubType = "0";
		assetLogDO.AssetId = assetId;
		assetLogDO.pushStatus = "0";
		assetLogDO.remarks = remarks;
		// DummyBarCode holds the current date string in the store-check format.
		assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();

		// Org coordinates are the customer's stored geocode; Act coordinates are the last location
		// saved in preferences.
		assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
		assetLogDO.OrgLongitude = mallsDetails.geoCodeY;

		assetLogDO.ActLatitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
		assetLogDO.ActLongitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, "");

		// assetImageDO is rebuilt only when a bitmap is given; without one the field keeps its
		// earlier value, which is what insertAssetsImage then receives.
		if (bitmap != null && assetDO != null) {
			assetImageDO = new AssetImageDO();
			assetImageDO.AssetLogId = stringUUId;
			assetImageDO.AssetLogGUID = assetDO.AssetLogGUID;
			assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
			if (!TextUtils.isEmpty(assetDO.AssetId)) {
				assetImageDO.AssetId = assetDO.AssetId;
			} else {
				assetImageDO.AssetId = assetId;
			}

			// If saving the image file fails, the exception is printed, ImagePah stays unset and
			// the rest is still saved.
			try {
				assetImageDO.ImagePah = BitmapsUtiles.saveVerifySignature(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			assetImageDO.Title = title;
			assetImageDO.Details = details;
			assetImageDO.PushStatus = "0";
			assetDO.ImagePath = assetImageDO.ImagePah;
		}

		Thread insertAssetData = new Thread(new Runnable() {

			@Override
			public void run() {

				// Write order: the log first, then the asset as an insert when its id is "-1" or
				// an update otherwise, then the image, then StatusUtils code 1010 for the visit.
				assetNewDA.insertAssetsLog(assetLogDO);

				if (assetDO.AssetId.equalsIgnoreCase("-1")) {

					assetNewDA.insertAssetDetails(assetDO);
				} else {

					assetNewDA.updateAssetDetails(assetDO);
				}

				assetNewDA.insertAssetsImage(assetImageDO, "" + AppConstants.ASSET_STATUS_ALLOCATED);

				new StatusUtils().updateStatus(1010, mallsDetails, user_id);

				// Back on the UI thread the details dialog closes, data is uploaded and the
				// dashboard reloads so the capture-asset mark can appear.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialogDetails != null && dialogDetails.isShowing()) {
							dialogDetails.dismiss();
						}
						uploadData();
						hideLoader();
						loadDashBoardOptions();
					}
				});

			}
		});
		insertAssetData.start();

	}

	private void navigateToSalesmanReplacementOrder() {

	}

    /**
     * Grid adapter for the option list. Each cell shows an option's description and icon, a
     * completion mark and an enabled or disabled state, worked out from the activity's mandatory
     * flags, customer type and the status list. refresh swaps in the vectors loaded by
     * getDashBoardOptions.
     */
    private class CheckInOptionGridCell extends BaseAdapter {
		Vector<KpiDashboardDo> vecKpiDashBoard;
		Vector<String> vecStatus;

		public CheckInOptionGridCell(Vector<KpiDashboardDo> vecKpi, Vector<String> vecStatus) {
			vecKpiDashBoard = vecKpi;
			this.vecStatus = vecStatus;
		}

		@Override
		public int getCount() {
			return vecKpiDashBoard.size();

		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the option object.
			return position;
		}

		/**
		 * Keeps the given vectors by reference and redraws the grid.
		 */
		public void refresh(Vector<KpiDashboardDo> vecKpiDashboard, Vector<String> vecStatuss) {
			vecKpiDashBoard = vecKpiDashboard;
			vecStatus = vecStatuss;
			notifyDataSetChanged();
		}

        /**
         * Holds the cell's views so recycled cells skip the lookups.
         */
        class ViewHolder
		{
            TextView tvOptionName;
            ImageView ivOptionImage, ivCompletedCheck;
        }

        /**
         * Decides each cell in layers. First come the asset-tracking or customer-type rules, then
         * the store-check rule overrides them: once the store-check type is in the status list
         * every cell is enabled with its normal icon, otherwise only store check and checkout stay
         * tappable. The click listener is set on every call and reads the activity's fields at tap
         * time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final KpiDashboardDo kpiDashBoardDO = vecKpiDashBoard.get(position);
            View rowView = null;
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled cell keeps its holder, so each branch below has to set the image and
            // visibility it needs; anything not set stays from the option the cell showed before.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = mInflater.inflate(R.layout.checkin_option_grid_cell, null);

                holder.tvOptionName = (TextView) rowView.findViewById(R.id.tvStoreCheck);

                holder.ivOptionImage = (ImageView) rowView.findViewById(R.id.ivOptionImage);
                holder.ivCompletedCheck = (ImageView) rowView.findViewById(R.id.ivCompletedCheck);
                rowView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }
            holder.tvOptionName.setText(kpiDashBoardDO.Description);
            holder.tvOptionName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);


            // The capture-asset mark depends only on the capture-asset status type.
            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                if (vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);


                }

            }


            if (routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {

            }

            // Options are enabled only once the mandatory asset capture and/or survey are done
            if (isAssetTrackingAllowed) {
                // In this layer, with asset tracking on, capture asset and checkout are tappable;
                // the store-check layer below can still disable them.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset) ||
                        kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset))
                        holder.ivOptionImage.setImageResource(R.drawable.assest);
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout))
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);

                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                } else {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                        if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                            holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                        } else {
                            holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                        }

                        holder.ivOptionImage.setImageResource(R.drawable.returnorder);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)
                            || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        // Store check and collections wait for whatever is mandatory: asset
                        // capture and survey together, one of them, or nothing. For example asset
                        // capture mandatory and survey not, with the capture-asset type in the
                        // list, gives normal icons and a tappable cell in this layer.
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset) &&
                                    vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                                    rowView.setClickable(true);
                                    rowView.setEnabled(true);
                                } else {
                                    rowView.setClickable(true);
                                    rowView.setEnabled(true);
                                }
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                        // In this layer tasks are tappable with the normal icon only when surveys
                        // are mandatory.
                        if (isSurveyMandatory) {
                            holder.ivOptionImage.setImageResource(R.drawable.task);
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.task_h);
                            rowView.setClickable(false);
                            rowView.setEnabled(false);
                        }
                    } else {


                        rowView.setClickable(false);
                        rowView.setEnabled(false);

                    }

                }


            } else {


                // In this layer a General Credit customer gets every cell tappable except store
                // check, which follows the mandatory rules, and the collections cell gets the
                // greyed icon; the store-check layer below then sets the final state.
                if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        rowView.setClickable(true);
                        rowView.setEnabled(true);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset) &&
                                    vecStatus.contains(AppConstants.Type_Survey)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_Survey)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        }
                    } else {
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                            holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                        }
                        rowView.setClickable(true);
                        rowView.setEnabled(true);
                    }
                } else {
                    // Other customer types follow the same mandatory rules for store check and
                    // collections together.
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        rowView.setClickable(true);
                        rowView.setEnabled(true);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset) &&
                                    vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && vecStatus.contains(AppConstants.Type_Survey)) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                rowView.setClickable(true);
                                rowView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                rowView.setClickable(false);
                                rowView.setEnabled(false);
                            }
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {

                        if (isSurveyMandatory) {
                            holder.ivOptionImage.setImageResource(R.drawable.task);
                            rowView.setClickable(true);
                            rowView.setEnabled(true);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.task_h);
                            rowView.setClickable(false);
                            rowView.setEnabled(false);
                        }
                    } else {

                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                            if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                                holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                            } else {
                                holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                            }

                            holder.ivOptionImage.setImageResource(R.drawable.returnorder);

                        } else {


                            rowView.setClickable(false);
                            rowView.setEnabled(false);

                        }
                    }
                }
            }
            // Once the store check is done, all options become available with their regular icons
            if (vecStatus.contains(AppConstants.Type_StoreCheck)) {
                // Both branches enable the cell, so once the store check is done every option is
                // tappable.
                if (mallsDetails.customerType.equalsIgnoreCase("General Credit") && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                } else {
                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                }


                // PreSales users see "Pre" in front of the sales-order description; for example
                // "Order" becomes "PreOrder".
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder);
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                        holder.tvOptionName.setText("Pre" + kpiDashBoardDO.Description);
                    }

                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                    holder.ivOptionImage.setImageResource(R.drawable.assest);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                    holder.ivOptionImage.setImageResource(R.drawable.savedorder);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                    holder.ivOptionImage.setImageResource(R.drawable.customer_info);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.liquidation);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                    holder.ivOptionImage.setImageResource(R.drawable.visibility);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.activations);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                    holder.ivOptionImage.setImageResource(R.drawable.marketreport);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                    holder.ivOptionImage.setImageResource(R.drawable.task);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkout);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                    holder.ivOptionImage.setImageResource(R.drawable.sample);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.quotation);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                }


                // The first matching pair shows the mark; a cell whose own status type is missing
                // has its mark hidden.
                if (vecStatus.contains(AppConstants.Type_StoreCheck) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_CaptureAsset) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_SalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_PresalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Collections) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Assets) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_ReturnOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Order_Summary) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Customer_Payment) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Code_Visibility) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Activation) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_MarketReport) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Code_Task) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_other) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Sampling) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Quotation) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Replcement_Order) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                }

            } else {
                // Before the store check only store check and checkout respond; the other cells
                // show greyed icons.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    rowView.setClickable(true);
                    rowView.setEnabled(true);
                } else {
                    rowView.setClickable(false);
                    rowView.setEnabled(false);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder_h);
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                        holder.tvOptionName.setText("Pre" + kpiDashBoardDO.Description);
                    }
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                    holder.ivOptionImage.setImageResource(R.drawable.assest_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                    holder.ivOptionImage.setImageResource(R.drawable.savedorder_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                    holder.ivOptionImage.setImageResource(R.drawable.customer_info_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.liquidation_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                    holder.ivOptionImage.setImageResource(R.drawable.visibility);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.activations_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                    holder.ivOptionImage.setImageResource(R.drawable.marketreport_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkout);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.savedorder_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck_h);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder_h);
                }
            }
            // Routes taps by option code; codes with no branch, or an empty one, do nothing.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, CaptureInventoryActivity.class);
                        intent.putExtra("name", "" + getString(R.string.Capture_Inventory));
                        intent.putExtra("storeCheckID", storeCheckID);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkin");
                        intent.putExtra("isDone", isDone);
                        intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
                        intent.putExtra("checkType", 1001);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                        // Sales order checks run in order: reprint notice, blocked customer, then
                        // the payment choice. For example a non-empty trxCodes for a user not in
                        // the skip list only shows the numbers and opens nothing.
                        if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                        } else if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                        } else {
                            if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
                                if (isOverDueToConsider && arrPendingInvoices != null && arrPendingInvoices.size() > 0) {
                                    showPendingInvoicePopup(arrPendingInvoices);
                                } else {
                                    showPaymentModePopup();
                                }
                            } else {
                                // Temporary Credit customers always get the payment-mode popup;
                                // other customers go straight to the order with a mode picked by
                                // isZCash().
                                if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                                    showPaymentModePopup();
                                } else {
                                    ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                                    navigateToSalesOrder();
                                }
                            }
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_7DaysAdvance_Load)) {
                        if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                        } else if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                        } else {
                            // The seven-day load follows the sales-order checks. General Credit
                            // customers without pending-invoice trouble must also pass both limit
                            // checks before it opens with mode 2.
                            if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
                                if (isOverDueToConsider && arrPendingInvoices != null && arrPendingInvoices.size() > 0) {
                                    showPendingInvoicePopup(arrPendingInvoices);
                                } else {
                                    if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
                                        if (!isSalesAllowed) {
                                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
                                                    "Only " + mallsDetails.NoofOutstandingInvoices + " outstanding invoices allowed.",
                                                    "OK",
                                                    null, "");
                                        } else if (!isSalesAllowedBasedOnOrders) {
                                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
                                                    "Only " + mallsDetails.Attribute15 + " invoices allowed.",
                                                    "OK",
                                                    null, "");
                                        } else {
                                            ORDER_PAYMENT_MODE = 2;
                                            navigateToSalesOrder7DaysLoad();
                                        }
                                    } else {
                                        showPaymentModePopup();
                                    }
                                }
                            } else {
                                if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                                    showPaymentModePopup();
                                } else {
                                    ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                                    navigateToSalesOrder7DaysLoad();
                                }
                            }
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                        // On a frozen route, asset capture also needs asset tracking allowed;
                        // other route types go straight to the camera check.
                        if (routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {
                            if (isAssetTrackingAllowed) {
                                performAssetCapture();
                            } else {
                                showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert), "Asset Tracking not allowed for this route.", "OK", null, "");
                            }
                        } else {
                            performAssetCapture();
                        }


                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {

                        // Damage orders, share of shelf and the single planogram screen all open
                        // with mode 2 and the sales-order transaction type.
                        ORDER_PAYMENT_MODE = 2;


                        Intent i9 = new Intent(CheckInOptionActivity.this, DamagedSalesManRecommendedOrder.class);
                        i9.putExtra("arcollection", true);
                        i9.putExtra("mallsDetails", mallsDetails);
                        i9.putExtra("fromMenu", true);
                        i9.putExtra("isCreditExceed", false);
                        i9.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        i9.putExtra("AR", true);
                        i9.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(i9);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SOS)) {

                        ORDER_PAYMENT_MODE = 2;


                        Intent i9 = new Intent(CheckInOptionActivity.this, ShareOfShelfActivity.class);
                        i9.putExtra("arcollection", true);
                        i9.putExtra("mallsDetails", mallsDetails);
                        i9.putExtra("fromMenu", true);
                        i9.putExtra("isCreditExceed", false);
                        i9.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        i9.putExtra("AR", true);
                        i9.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(i9);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Status_Planogram)) {

                        ORDER_PAYMENT_MODE = 2;

                        Intent i9 = new Intent(CheckInOptionActivity.this, PlanogramSingleActivity.class);
                        i9.putExtra("arcollection", true);
                        i9.putExtra("mallsDetails", mallsDetails);
                        i9.putExtra("fromMenu", true);
                        i9.putExtra("isCreditExceed", false);
                        i9.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        i9.putExtra("AR", true);
                        i9.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(i9);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        Intent i2 = new Intent(CheckInOptionActivity.this, PendingInvoices.class);
                        i2.putExtra("arcollection", true);
                        i2.putExtra("mallsDetails", mallsDetails);
                        i2.putExtra("fromMenu", true);
                        i2.putExtra("isCreditExceed", false);
                        i2.putExtra("AR", true);
                        startActivity(i2);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {


                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, ReturnOrderStatusActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, OrderSummary.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("isFromCustomer", true);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, CustomerPaymentSummaryActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, LiquidityActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, VisibilityActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, MerchandizingActivityNew.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("SamplingRequest", true);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("QuotationRequest", true);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, MarketReportSummaryActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, PlanogramListActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Type_Survey)) {
                        Intent intent = new Intent(CheckInOptionActivity.this, SurveyNewActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                        showTasksDialog();
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        // Checkout from the grid works like the back button.
                        gpsUtills.getCurrentLatLng();
                        checkoutFromOUtlet();
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {

                    }
                }
            });
            return rowView;
        }

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}
	}

	/**
	 * Connects the location client each time the screen starts; onDestroy stops updates and
	 * disconnects it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		gpsUtills.connectGoogleApiClient();
	}

	@Override
	public void onDestroy() {
		// Location updates stop before the client disconnects, and both happen before the base
		// class tears down.
		gpsUtills.stopLocationUpdates();
		gpsUtills.disConnectGoogleApiClient();
		super.onDestroy();
	}

	/**
	 * Receives every GPS result and acts on its code. Provider state is logged, and a disabled
	 * provider opens the settings prompt. A found location sets isLocationFound and currentLatLng.
	 * The two customer-location codes either continue or stop checkout. Each branch writes a log
	 * entry through gpsUtills.
	 */
	@Override
	public void gotGpsValidationResponse(Object locationResponse, GPSErrorCode errorCode) {

		String userName = preference.getStringFromPreference(Preference.EMP_NO, "");

		if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", userName, site_id, "");
			showSettingsAlert();
		} else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", userName, site_id, "");

		} else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			// Even a failed fix replaces currentLatLng with the reported value, but
			// isLocationFound becomes false, so checkout waits for a real fix.
			isLocationFound = false;
			currentLatLng = (LatLng) locationResponse;
			StringBuilder currentlatlang = new StringBuilder();
			currentlatlang.append(getResources().getString(R.string.Current_Lattitude_col));
			currentlatlang.append(currentLatLng.latitude);
			currentlatlang.append(", Current Longitude: ");
			currentlatlang.append(currentLatLng.longitude);

			gpsUtills.createdLogDataForApp("UnableFindLocation", userName, site_id, "" + currentlatlang);
			showToast(getResources().getString(R.string.unable_to_find_location));
		} else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
			// The fix counts only while GPS is still enabled; otherwise the settings prompt is
			// shown again.
			if (isGPSEnable(this)) {
				currentLatLng = (LatLng) locationResponse;
				isLocationFound = true;

				StringBuilder currentlatlang = new StringBuilder();
				currentlatlang.append(getResources().getString(R.string.Current_Lattitude_col));
				currentlatlang.append(currentLatLng.latitude);
				currentlatlang.append(",");
				currentlatlang.append(getResources().getString(R.string.Currnet_Longitude_col));
				currentlatlang.append(currentLatLng.longitude);

				gpsUtills.createdLogDataForApp("LocationFound", userName, site_id, "" + currentlatlang.toString());

			} else {
				isLocationFound = false;
				showSettingsAlert();
			}
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
			// A valid customer location starts the checkout checks with isValidLocation true.
			performCheckOutOperation(true);
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", userName, site_id, "OfficeInOut");
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild",
					preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "OfficeInOut Not Allowed");
			hideLoader();
			// Shows the not-at-location alert tagged "INVALID_LOCATION"; the matching branch in
			// onButtonYesClick runs the checkout checks with isValidLocation false.
			showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
					getString(R.string.you_are_not_at_customer_location_checkout), getString(R.string.OK), null, "INVALID_LOCATION", false);

		}
	}

	/**
	 * Checks the current fix against the coordinates stored for this visit's check-in, using the
	 * depot radius setting, on a worker thread. It does nothing when no fix has been found or no
	 * visit record exists, and the result comes back through gotGpsValidationResponse.
	 */
	@Override
	public void validateCheckoutGeoCodes() {

		gpsUtills.getCurrentLatLng();

		Thread getCheckInGeoCodes = new Thread(new Runnable() {

			@Override
			public void run() {

				if (isLocationFound) {
					String visitCode = preference.getStringFromPreference("VISIT_CODE", "");
					customerVisitDO = new CustomerDA().getCustomerCheckinGeoCodesfromVisitCode(visitCode);

					// Radius is parsed from the setting value, so "200" becomes 200, and passed as
					// the radius of the check.
					int location_radius = StringUtils.getInt(
							new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);

					if (customerVisitDO != null) {
						double customerLatitude = customerVisitDO.Latitude;
						double customerLongitude = customerVisitDO.Longitude;
						gpsUtills.isCustomerLocationVaild(currentLatLng,
								new LatLng(customerLatitude, customerLongitude), location_radius);
					}
				}

			}
		});
		getCheckInGeoCodes.start();

	}

	/**
	 * Asks for a checkout passcode after checkout from an invalid location. The first key of
	 * hmPasscodeKeyValue_CheckOut is shown as the request key. A code is accepted only if it is
	 * not in the used list, is in the unused list and equals that key's value; it is then marked
	 * used and checkout goes on.
	 */
	public void showPassCodeDialog_InvalidCheckOut(String message) {
		View passcode_popup = inflater.inflate(R.layout.passcode_popup, null);
		final TextView tvTitlePopup, tvPasscodeKey, tvPasscodeTitle;
		ImageView iv_close;
		Button btnOk;

		final EditText etPassCode;
		final CustomDialog customDailogAcceptReject = new CustomDialog(CheckInOptionActivity.this, passcode_popup,
				preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		tvTitlePopup = (TextView) passcode_popup.findViewById(R.id.tvTitlePopup);
		iv_close = (ImageView) passcode_popup.findViewById(R.id.iv_close);
		btnOk = (Button) passcode_popup.findViewById(R.id.btnOk);
		etPassCode = (EditText) passcode_popup.findViewById(R.id.etPassCode);
		customDailogAcceptReject.setCancelable(true);

		etPassCode.setHint("" + getString(R.string.Enter_Passcode));
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		tvPasscodeKey = (TextView) passcode_popup.findViewById(R.id.tvPasscodeKey);
		tvPasscodeTitle = (TextView) passcode_popup.findViewById(R.id.tvPasscodeTitle);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customDailogAcceptReject != null) {
					if (customDailogAcceptReject.isShowing())
						customDailogAcceptReject.dismiss();
				}
			}
		});

		// HashMap keys have no defined order, so with several keys the one shown is whichever the
		// iterator returns first; it is kept in the base-class requestKey field and used again for
		// validation.
		if (null != hmPasscodeKeyValue_CheckOut && null != hmPasscodeKeyValue_CheckOut.keySet()
				&& hmPasscodeKeyValue_CheckOut.keySet().size() > 0) {
			Set<String> setKey = hmPasscodeKeyValue_CheckOut.keySet();
			tvPasscodeTitle.setText(getString(R.string.checkout));
			if (null != setKey && setKey.size() > 0) {
				Iterator<String> iteKey = setKey.iterator();
				while (iteKey.hasNext()) {
					requestKey = iteKey.next();
					break;
				}
				tvPasscodeKey.setVisibility(View.VISIBLE);
				tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
			} else {
				tvPasscodeKey.setVisibility(View.GONE);
			}
		}

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty input shows a warning tagged "ReasonShowAgain" and leaves the dialog open.
				if (etPassCode.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(CheckInOptionActivity.this,
							getResources().getString(R.string.warning),
							getString(R.string.Passcode_field_not_empty),
							getResources().getString(R.string.OK),
							null, "ReasonShowAgain");
				} else {
					String strPassCode = etPassCode.getText().toString();
					passCodeTemp = etPassCode.getText().toString();

					if (TextUtils.isEmpty(strPassCode)) {
						showCustomDialog(CheckInOptionActivity.this,
								getResources().getString(R.string.warning),
								getString(R.string.Passcode_field_not_empty),
								getResources().getString(R.string.OK),
								null, "");
					} else {
						// Used passcodes are rejected first, such as a code entered at an earlier
						// checkout that is now in the used list.
						if (vecUsedPasscodes_CheckOut.contains(strPassCode)) {
							showCustomDialog(CheckInOptionActivity.this,
									getResources().getString(R.string.warning),
									getString(R.string.Entered_passcode_already_used),
									getResources().getString(R.string.OK),
									null, "");
						} else {
							// For example key "R1" mapped to "4821", with "4821" in the unused
							// list, accepts "4821" and rejects "4820".
							if (vecUnusedPasscodes_CheckOut.contains(strPassCode) && hmPasscodeKeyValue_CheckOut != null &&
									hmPasscodeKeyValue_CheckOut.get(requestKey).equalsIgnoreCase("" + strPassCode)) {
								// Marks the code used for this site, closes the dialog and hands
								// over to the base-class performCheckouts with true.
								updatePasscode(strPassCode, mallsDetails.site);
								if (customDailogAcceptReject != null && customDailogAcceptReject.isShowing()) {
									customDailogAcceptReject.dismiss();
									performCheckouts(true);
								}
							} else {
								showCustomDialog(CheckInOptionActivity.this,
										getResources().getString(R.string.warning),
										getString(R.string.enter_valid_passcode),
										getResources().getString(R.string.OK),
										null, "");
							}
						}
					}
				}
			}
		});
		if (!customDailogAcceptReject.isShowing()) {
			customDailogAcceptReject.showCustomDialog();
		}

	}

	/**
	 * List adapter for the pending-invoice popup: one row per invoice with amount, balance,
	 * invoice number and formatted invoice date. getItem returns null and getItemId returns 0, so
	 * callers can only rely on positions.
	 */
	public class PendingInvoiceAdapter extends BaseAdapter
	{
		private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;

		@Override
		public Object getItem(int pos)
		{
				return null;
		}

		public PendingInvoiceAdapter(ArrayList<PendingInvicesDO> vctPendingInvicesDOs)
		{
			this.vctPendingInvicesDOs = vctPendingInvicesDOs;
		}

		@Override
		public int getCount()
		{
			// A null or empty list gives 0 rows.
			if(vctPendingInvicesDOs !=null && vctPendingInvicesDOs.size()>0)
				return vctPendingInvicesDOs.size();
			else 
				return 0;
		}

		@Override
		public long getItemId(int pos)
		{
			return 0;
		}

		public void refresh()
		{
			notifyDataSetChanged();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int pos, View convertView, ViewGroup vg)
		{
			final PendingInvicesDO pido = vctPendingInvicesDOs.get(pos);

			// A new row is inflated on every call; convertView is not reused.
			LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.pending_invoice_cell, null);
			TextView   tvAmount = (TextView) view.findViewById(R.id.tvAmount);
			TextView   tvBalance = (TextView) view.findViewById(R.id.tvBalance);
			TextView   tvDueDate=(TextView) view.findViewById(R.id.tvDueDate);
			TextView   tvInvoiceName= (TextView) view.findViewById(R.id.tvInvoiceName);
			
			// Amounts are parsed as floats and formatted with the shared amount format.
			tvBalance.setText(""+amountFormate.format(StringUtils.getFloat(pido.balance)));
			tvAmount.setText(""+amountFormate.format(StringUtils.getFloat(pido.totalAmount)));
			tvInvoiceName.setText(pido.invoiceNo);
			tvDueDate.setText(CalendarUtils.getFormatedDatefromString(pido.invoiceDate));
			
			// Outstanding invoices are highlighted in red
			if(pido.IsOutStanding.equalsIgnoreCase("true"))
				tvInvoiceName.setTextColor(getResources().getColor(R.color.red_dark));
			
			// Fonts are applied after the text is set so every label in the row uses the normal
			// typeface.
			setTypeFaceRobotoNormal(view);
			
			return view;

		}
	}
}
