/*
 * Runs the menu a salesman uses during one customer visit. initialize reads the "mallsDetails"
 * visit record, sets up fixed numbered tiles and a grid adapter, then worker threads load
 * inventory, passcodes, KPI groups, done and skipped option codes, and settings. updateUI repaints
 * badges and grid cells on the UI thread, and onResume repeats that refresh after the first load.
 * Sales taps pass stock, reprint, blocked, pending-invoice, payment-mode and passcode gates before
 * navigateToSalesOrder. Checkout goes through GPS validation and tagged dialogs handled in
 * onButtonYesClick and onButtonNoClick.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MallsDetails;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.dataaccesslayer.BdaCustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import java.util.Iterator;
import java.util.Set;
import android.widget.Toast;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemDO;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.BaseAdapter;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.gpsutills.lib.common.GPSPreference;
import java.io.File;
import android.view.ViewGroup;
import android.widget.GridView;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDashboardDA;

/*
 * Check-in options screen: builds the option tiles for a customer visit,
 * handles taps on them and starts the screen or order flow behind each tile.
 */
public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback {
    /**
     * Capture image request code
     */
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Root of the inflated check-in layout. Every findViewById in initializeControles goes through
     * it, and both popups use it as their anchor view in showAtLocation.
     */
    private LinearLayout llCheckINOption;
    /**
     * Kept as a field so showPreCheckoutPopup can dismiss a popup that is still showing before it
     * builds a new one.
     */
    PopupWindow checkoutReportPopup;
    /**
     * The header title and the address line. initializeControles assigns both, so it must run
     * before initialize sets their text.
     */
    private TextView tvHeadTitle, tvCustomerAddressinoptions;
    /**
     * The fourteen fixed tiles. Each id has its own case in onClick. Their visibility is first set
     * per customer kind in initializeControles and then partly overridden in initialize.
     */
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, ll10, ll11, ll12, ll13,
            ll14;
    /**
     * Numbered circles next to the tiles. updateProgressUI recolours them green when an option is
     * done, gray when it was skipped, white when it is open, and blue for the step in progress.
     */
    private TextView tvNo1, tvNo2, tvNo3, tvNo4, tvNo5, tvNo6, tvNo7, tvNo8, tvNo9, tvNo10,
            tvNo11, tvNo12, tvNo13;
    /**
     * Tick images shown beside a tile once its option is recorded as done. updateProgressUI pairs
     * them with circles in a non-matching order, for example iv11 with tvNo4.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12;
    /**
     * Divider views. Both initialize and initializeControles hide them.
     */
    private View v1, v2, v3, v4, v5, v6, v7, v8;
    /**
     * Payment mode passed to the order screens. It stays -1 until a flow picks one. The code sets
     * 1 on cash paths and 2 on credit paths, and the value persists until a later flow overwrites
     * it.
     */
    private int ORDER_PAYMENT_MODE = -1;
    /**
     * Visit record read from the "mallsDetails" extra. Almost every method dereferences it without
     * a null check, so the extra is required. Some flows change its customerType in place and then
     * pass it on to later screens.
     */
    private JourneyPlanDO mallsDetails;
    /**
     * Filled by checkBlockedCustomer. When it is non-empty, the sales entries show
     * showPendingInvoicePopup instead of opening the order screen.
     */
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    /**
     * Held so onResume and the next showPendingInvoicePopup call can dismiss it.
     */
    PopupWindow pendingInvoicesPopup;
    /**
     * isSalesAllowed and isSalesAllowedBasedOnOrders come from fetchStatusAndSalesData.
     * isAssetTrackingAllowed gates asset capture on frozen routes and picks a branch in the grid
     * adapter.
     */
    boolean isSalesAllowed, isSalesAllowedBasedOnOrders, isAssetTrackingAllowed;
    /**
     * Option codes already completed at this site for the check-in action. fetchStatusAndSalesData
     * replaces the whole vector on a worker thread, and the UI code then reads the new one.
     */
    public Vector<String> vecstatusDO;
    /**
     * Option codes skipped at this site. Only updateProgressUI reads it, to paint skipped options
     * gray, and it may be null before the first load.
     */
    public Vector<String> vecstatusDOSkip;
    /**
     * Set by updateProgressUI from the competitor status and passed to the competitor screen by
     * the ll7 tile.
     */
    boolean ISCOMPETITOR = false;
    /**
     * Shared Intent reused by the ll1, ll3 and ll4 cases. The other cases declare a local one in
     * their own block.
     */
    Intent intent = null;
    /**
     * Asset being captured. It is null until the asset reason popup creates one, and it is passed
     * to getAllKpi when the grid options are built.
     */
    private AssetDO assetDO = null;
    /**
     * Reasons offered by showAssetReasonPopup. If empty, it falls back to the single entry "Other
     * Reasons".
     */
    private Vector<String> vecReasons;
    /**
     * stringUUId is generated once per load in loadData and becomes the AssetLogId of every asset
     * log and image made in this visit. storeCheckID is looked up for the site in
     * fetchStatusAndSalesData.
     */
    private String stringUUId = "", storeCheckID = "";

    /**
     * Choices for the asset type picker. If empty, it falls back to "Permanent".
     */
    private Vector<String> vecAssetTypes;
    /**
     * Perfect-store group id taken from the third element of the KPI lookup. It is forwarded to
     * most option screens.
     */
    private String PerfectStoreGroupId = "";
    /**
     * Maximum score from the KPI lookup, stored as text, for example Integer 50 becomes "50".
     */
    private String strMaxPoints = "";
    /**
     * Passed to getAllKpi. Nothing in this class sets it to true.
     */
    private boolean isNewAssetAvaliable = false;
    /**
     * Single data-access instance used for all asset inserts and updates on the worker thread in
     * insertAssetData.
     */
    private AssetNewDA assetNewDA = new AssetNewDA();
    /**
     * Holds the location-stamped bitmap produced by getBitMap.
     */
    private Bitmap bitmapProcessed;
    /**
     * Captured images for the current store check, reloaded for storeCheckID in
     * fetchStatusAndSalesData.
     */
    private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<>();
    /**
     * Perfect-store group details keyed by two string levels. It starts empty, is replaced by
     * fetchKPIDetails, and is sent as an extra to the store check, SOS, survey and asset screens.
     */
    private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();
    /**
     * Turns true once a store check is seen as done, either in the ll1 case or in the
     * AfterImage_checkout branch. Nothing here sets it back to false.
     */
    private boolean isDone = false;
    /**
     * Maps a request key to its passcode. showPassCodeDialog shows one key and accepts only the
     * passcode mapped to it.
     */
    public HashMap<String, String> hmPasscodeKeyValue;
    /**
     * Available stock by item. When it is null or empty, the ll6 sales tile stops non-PreSales
     * users with a warning.
     */
    public HashMap<String, HHInventryQTDO> hmInventory;
    /**
     * Stays true until loadData's first pass posts back to the UI thread, so loadDashBoardOptions
     * skips the refresh from onResume during that first load.
     */
    private boolean isFirstTimeVisit = true;
    /**
     * Queues refresh requests from loadDashBoardOptions one at a time. Each task only starts the
     * thread in getDashBoardOptions, so the fetches themselves run on separate threads.
     */
    private ExecutorService executorService = Executors
            .newSingleThreadExecutor();
    /**
     * Unused and used passcodes for the overdue request type. showPassCodeDialog rejects used ones
     * and checks unused ones against hmPasscodeKeyValue.
     */
    private Vector<String> vecUnusedPasscodes, vecUsedPasscodes;
    /**
     * Return-order settings for the site. Its Attribute6 and Attribute7 flags, when equal to "1",
     * are passed to getAllKpi.
     */
    private MallsDetails objMallsDetails = null;
    /**
     * Set by performCheckOutOperation. When true, the checkout prompt asks about the pending saved
     * order first.
     */
    private boolean hasSavedOrder = false;
    private boolean hasInitiative = false;
    /**
     * Pending survey count from performCheckOutOperation. It starts at -1, and the
     * checkoutInitiative branch asks about surveys only when it is above 0.
     */
    private int pendingSurvey = -1;
    /**
     * Label for the credit button in showPaymentModePopup. It is set to "STC Invoice" for cash
     * customers in UAE or Oman and is not cleared afterwards.
     */
    String creditModeDisplay = "";
    /**
     * Derived in showPaymentModePopup from creditModeDisplay. It decides whether the payment
     * buttons rewrite mallsDetails.customerType, and it is passed on to the order screen.
     */
    boolean isSTCInvoiceSelected = false;
    /**
     * Shared by showOrderTypesDialog, showDetails and insertAssetData. A new dialog replaces the
     * reference each time, so only the most recent one can be dismissed through it.
     */
    private Dialog dialogDetails = null;
    /**
     * Absolute path of the file the camera writes into. onActivityResult decodes from it.
     */
    private String camera_imagepath = "";
    /**
     * Location-stamped photo shown in the asset details popup.
     */
    private Bitmap mBtBitmap = null;
    /**
     * Image record built in insertAssetData and written on the worker thread there.
     */
    private AssetImageDO assetImageDO = null;
    /**
     * When non-empty, the sales entries stop with a list of order numbers to reprint, unless the
     * user id is in vecUsersToSkipPrint.
     */
    private String trxCodes;
    /**
     * Last location reported by gotGpsValidationResponse. The checkout validators compare it with
     * the customer's stored point.
     */
    private LatLng currentLatLng = null;
    /**
     * True only after a LOCATION_FOUND callback while GPS is enabled. The two checkout validators
     * do nothing while it is false.
     */
    private boolean isLocationFound;
    /**
     * Setting that lets credit customers pick cash. It decides whether showPaymentModePopup
     * appears or credit mode 2 is used directly.
     */
    private boolean isCashAllowedForCreditCustomers;
    private Vector<String> vecUsersToSkipPrint;
    /**
     * The survey and asset-capture flags lock or unlock grid cells in CheckInOptionGridCell.
     * isOverDueToConsider and isOverDueMandatory steer the pending-invoice popups, and
     * isSalesDoneForDay is forwarded to the store-check screen.
     */
    private boolean isPassCodeContains = false, isOverDueToConsider, isOverDueMandatory,
            isSurveyMandatory, isSurveyMandatoryCust, isAssetCaptureMandatory, isAssetCaptureMandatoryCust, isSalesDoneForDay;
    /**
     * When true, the customer's group is exempt from the pending-invoice popup in every sales
     * path.
     */
    private boolean isOverDueSkipCustomerGroup;
    /**
     * Edit icon whose listener opens SalesmanCheckIn. initializeControles hides it right after
     * wiring it.
     */
    private ImageView img_edit;
    private GridView gvCheckInOptions;
    /**
     * Adapter for the grid. updateUI refreshes it with the latest option list and statuses.
     */
    private CheckInOptionGridCell checkInOptionGridCell;
    /**
     * Grid options from getAllKpi, one cell each.
     */
    private Vector<KpiDashboardDo> vecKpiDashboardDo;
    /**
     * Check-in record read by validateCheckoutGeoCodes; its coordinates are the reference point
     * for the checkout distance check.
     */
    CustomerVisitDO customerVisitDO = null;

    /**
     * Builds the screen. The order matters: mallsDetails is read before initializeControles
     * because that method branches on it, and initializeControles runs before the title lines
     * because it assigns tvHeadTitle.
     */
    @Override
    public void initialize() {

        // The body stays inert until onResume enables it again, so taps do not land before the
        // screen is fully set up.
        llBody.setClickable(false);
        llBody.setEnabled(false);
        ivDivider.setVisibility(View.VISIBLE);
        // The cart count is brought to the front so it draws on top of the cart icon it sits over.
        btnCartCount.setVisibility(View.VISIBLE);
        ivShoppingCart.setVisibility(View.VISIBLE);
        btnCartCount.bringToFront();

        // Inflated with no parent; addView below supplies MATCH_PARENT layout params.
        llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in_new1,
                null);
        llBody.addView(llCheckINOption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Global completion flags are reset on every entry, so results from a previous visit are
        // not carried into this one.
        AppConstants.isTaskCompleted = false;
        AppConstants.isServeyCompleted = false;


        // Without extras, mallsDetails stays null, and the header line below needs it.
        if (getIntent().getExtras() != null) {
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
        }

        subUserType = preference.getStringFromPreference(Preference.USERSUBTYPE, "");

        // Must come after mallsDetails is read and before tvHeadTitle is used.
        initializeControles();
        // Registers this activity for GPS callbacks and checks the provider. A disabled provider
        // comes back as EC_GPS_PROVIDER_NOT_ENABLED in gotGpsValidationResponse.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

        // Starts as an empty vector so the contains() checks in onClick and navigateToSalesOrder
        // work before the first load completes.
        vecstatusDO = new Vector<>();

        // Both parts are trimmed. For example site " 1001" and name "Shop " give "[1001] Shop".
        tvHeadTitle
                .setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
        // The address row is hidden when getAddress returns an empty string.
        if (!TextUtils.isEmpty(getAddress(mallsDetails))) {
            tvCustomerAddressinoptions.setText(getAddress(mallsDetails));
        } else {
            tvCustomerAddressinoptions.setVisibility(View.GONE);
        }

        setTypeFaceRobotoNormal(llCheckINOption);
        tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // Starts the first load on a worker thread; the screen is shown with a loader meanwhile.
        loadData();
        isFromCustomerCheckout = false;

        // All fourteen tiles send their taps to onClick, which switches on the view id.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);
        ll8.setOnClickListener(this);
        ll9.setOnClickListener(this);
        ll10.setOnClickListener(this);
        ll11.setOnClickListener(this);
        ll12.setOnClickListener(this);
        ll13.setOnClickListener(this);
        ll14.setOnClickListener(this);


        // These lines run after initializeControles and override its per-customer choices. For
        // example ll4 and ll7 end up visible for every customer.
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.VISIBLE);

        ll5.setVisibility(View.GONE);
        ll7.setVisibility(View.VISIBLE);

        ll8.setVisibility(View.GONE);
        ll10.setVisibility(View.GONE);
        ll11.setVisibility(View.GONE);
        ll12.setVisibility(View.GONE);
        ll13.setVisibility(View.GONE);
        ll14.setVisibility(View.GONE);


        // Only circles 1, 6 and 9 stay visible from the set hidden here; tvNo1 keeps its
        // visibility unless initializeControles hid it for a warehouse.
        tvNo2.setVisibility(View.GONE);

        tvNo3.setVisibility(View.GONE);
        tvNo4.setVisibility(View.GONE);
        tvNo5.setVisibility(View.GONE);
        tvNo7.setVisibility(View.GONE);
        tvNo8.setVisibility(View.GONE);
        tvNo10.setVisibility(View.GONE);
        tvNo11.setVisibility(View.GONE);
        tvNo12.setVisibility(View.GONE);
        tvNo13.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
        v4.setVisibility(View.GONE);
        v5.setVisibility(View.GONE);
        v6.setVisibility(View.GONE);
        v7.setVisibility(View.GONE);
        v8.setVisibility(View.GONE);

        // These labels overwrite the numbers from initializeControles, so circle 6 always reads
        // "2" and circle 9 reads "3", whatever the currency or warehouse branch set.
        tvNo6.setText("2");
        tvNo9.setText("3");
    }


    /**
     * Routes each fixed tile to its screen. Most cases just forward mallsDetails and the
     * perfect-store extras. ll6 is the gated sales path and ll9 starts checkout without the GPS
     * check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Store check tile. isDone tells CaptureInventoryActivity that the check was already
            // recorded; checkType 1001 is the value this class also uses for the grid store check.
            case R.id.ll1:
                if (vecstatusDO != null && vecstatusDO.size() > 0 && vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
                    isDone = true;
                }
                intent = new Intent(this, CaptureInventoryActivity.class);
                intent.putExtra("name", "" + getString(R.string.Capture_Inventory));
                intent.putExtra("storeCheckID", storeCheckID);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("from", "checkin");
                intent.putExtra("isDone", isDone);
                intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("checkType", 1001);
                startActivity(intent);

                break;

            // Opens the site's pending invoices for collection.
            case R.id.ll10: {
                Intent intent = new Intent(this, PendingInvoices.class);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivity(intent);
                break;
            }
            case R.id.ll11: {
                Intent intent = new Intent(this, CrossMerchandisingActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                startActivity(intent);
                break;
            }
            // Opens return order status, tagged with "checkINOption" as its source.
            case R.id.ll12: {
                Intent intent = new Intent(this, ReturnOrderStatusActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("from", "checkINOption");
                startActivity(intent);
                break;
            }
            case R.id.ll13: {
                Intent intent = new Intent(this, AssetROModelActivity.class);
                intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);

                startActivity(intent);

                break;
            }
            case R.id.ll14: {
                Intent intent = new Intent(this, AssetROActivity.class);
                intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                startActivity(intent);
                break;
            }

            // ll3 and ll4 open the same category screen as a sales order. ll3 sets isForSOS true,
            // while ll4 sets it false and adds the check-in direction.
            case R.id.ll3:
                intent = new Intent(this, CustomerDashboardCategoryActivity.class);
                intent.putExtra("arcollection", true);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("fromMenu", true);
                intent.putExtra("isForSOS", true);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                intent.putExtra("AR", true);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                startActivity(intent);
                break;
            case R.id.ll4:
                intent = new Intent(this, CustomerDashboardCategoryActivity.class);
                intent.putExtra("arcollection", true);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("fromMenu", true);
                intent.putExtra("isForSOS", false);
                intent.putExtra("direction", AppConstants.Action_CheckIn);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                intent.putExtra("AR", true);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                startActivity(intent);
                break;
            // Opens the asset scan list directly; the grid's asset cell goes through
            // performAssetCapture's camera check instead.
            case R.id.ll5: {

                Intent intent = new Intent(this, AssetScanListActivityNew.class);
                intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                startActivity(intent);
                break;
            }
            // Sales order gate. The checks run in order: stock (not for PreSales), outstanding
            // reprints, blocked customer, then payment rules. The first check that fails shows a
            // dialog and stops.
            case R.id.ll6:
                // PreSales users take no stock from inventory here, so the empty branch skips the
                // stock check for them.
                if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                } else {
                    if (hmInventory == null || (hmInventory != null && hmInventory.size() <= 0)) {
                        showCustomDialog(this, getString(R.string.warning), "You don't have stock in inventory, Please add stock to proceed further.", getString(R.string.OK), null, "");
                        return;
                    }
                }

                // A non-empty trxCodes blocks the sale unless the current user id is in
                // vecUsersToSkipPrint.
                if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                    showCustomDialog(this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                    return;
                }

                // blockedStatus is text, and only "true" (any case) counts as blocked.
                if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                    showCustomDialog(this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                } else {
                    // userType 200 with one of the four listed payment types gets the overdue
                    // checks. Every other combination goes to the else branch, which has no
                    // pending-invoice check.
                    if (userType == 200 && mallsDetails.customerPaymentType != null && (
                            mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT") || mallsDetails.customerPaymentType.equalsIgnoreCase("Temporary Credit") ||
                                    mallsDetails.customerPaymentType.equalsIgnoreCase("General Credit") || mallsDetails.customerPaymentType.equalsIgnoreCase("CASH"))) {

                        // Saudi credit customers hit the popup only when the overdue setting is
                        // on. For example Saudi, CREDIT, isOverDueToConsider false and two pending
                        // invoices fall to the next test, fail it because of Saudi and CREDIT, and
                        // reach the payment branch.
                        if (!isOverDueSkipCustomerGroup && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && isOverDueToConsider && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT") && (arrPendingInvoices != null && arrPendingInvoices.size() > 0)) {
                            showPendingInvoicePopup(arrPendingInvoices);
                        } else if (!isOverDueSkipCustomerGroup && (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) || !mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) && (arrPendingInvoices != null && arrPendingInvoices.size() > 0)) {
                            showPendingInvoicePopup(arrPendingInvoices);
                        } else {

                            // Cash customers in UAE or Oman are offered STC Invoice as the credit
                            // choice. The popup then decides both the mode and whether
                            // customerType changes.
                            if (mallsDetails.customerType.equalsIgnoreCase("CASH") && (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
                                creditModeDisplay = "STC Invoice";
                                showPaymentModePopup();
                            } else if (mallsDetails.customerType.equalsIgnoreCase("CASH") && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {

                                ORDER_PAYMENT_MODE = 1;
                                navigateToSalesOrder(false);
                            } else {
                                // Remaining customers get the cash/credit choice only when cash is
                                // allowed for credit customers, and otherwise credit mode 2.
                                if (isCashAllowedForCreditCustomers) {
                                    showPaymentModePopup();
                                } else {
                                    ORDER_PAYMENT_MODE = 2;
                                    navigateToSalesOrder(false);
                                }
                            }
                        }

                    } else {

                        // Customers outside the userType 200 path skip the pending-invoice checks
                        // and are routed by customerType and currency alone.
                        if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                            if (isCashAllowedForCreditCustomers) {
                                showPaymentModePopup();
                            } else {
                                ORDER_PAYMENT_MODE = 2;
                                navigateToSalesOrder(false);
                            }
                        } else if (mallsDetails.customerType.equalsIgnoreCase("CASH") && (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
                            // mallsDetails is changed in place, so the order screen receives
                            // "Temporary Credit". The popup's cash button restores "CASH" when
                            // customerTypeOroginal is CASH and STC was offered.
                            mallsDetails.customerType = "Temporary Credit";//STC Invoice is Temporary Credit by default
                            creditModeDisplay = "STC Invoice";

                            if (isCashAllowedForCreditCustomers) {
                                showPaymentModePopup();
                            } else {
                                ORDER_PAYMENT_MODE = 2;
                                navigateToSalesOrder(false);
                            }
                        } else if (mallsDetails.customerType.equalsIgnoreCase("CASH") && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            ORDER_PAYMENT_MODE = 1;
                            navigateToSalesOrder(false);
                        } else {
                            // isZCash picks between cash mode 1 and credit mode 2 for all
                            // remaining customer types.
                            ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                            navigateToSalesOrder(false);
                        }

                    }
                }


                break;

            // Competitor info receives ISCOMPETITOR, which updateProgressUI last set from the
            // competitor status.
            case R.id.ll7: {

                Intent intent = new Intent(this, CompetitorInfoMerchandiserActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("ISCOMPETITOR", ISCOMPETITOR);
                startActivity(intent);

                break;
            }
            // Opens the survey with the perfect-store extras.
            case R.id.ll8: {
                Intent intent = new Intent(this, SurveyNewActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                startActivity(intent);
                break;
            }
            // Starts the checkout prompts directly, without the location check the grid's checkout
            // cell runs first.
            case R.id.ll9:
                performCheckOutOperation(true);
                break;
        }
    }

    /**
     * First load. Base data, route type and the visit's UUID are read on a worker thread before
     * getDashBoardOptions starts its own thread. The UI callback here runs once that thread is
     * started, not once it finishes, so updateUI hides the loader again later.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));

        new Thread(new Runnable() {

            @Override
            public void run() {
                getBaseDataForUser();
                routeType = preference.getStringFromPreference("ROUTE_TYPE", "");
                // One UUID per load; insertAssetData uses it as the AssetLogId for every asset log
                // and image in this visit.
                stringUUId = StringUtils.getUniqueUUID();

                getDashBoardOptions();

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Cleared here so later onResume calls are allowed to refresh through
                        // loadDashBoardOptions.
                        isFirstTimeVisit = false;

                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * Finds all tile views, then adjusts them per customer kind. Warehouses lose most tiles, Saudi
     * customers get the store-check label and lose the return-order tile, and the rest get other
     * numbering. Header views and the grid adapter are set up last.
     */
    private void initializeControles() {
        v1 = llCheckINOption.findViewById(R.id.v1);
        v2 = llCheckINOption.findViewById(R.id.v2);
        v3 = llCheckINOption.findViewById(R.id.v3);
        v4 = llCheckINOption.findViewById(R.id.v4);
        v5 = llCheckINOption.findViewById(R.id.v5);
        v6 = llCheckINOption.findViewById(R.id.v6);
        v7 = llCheckINOption.findViewById(R.id.v7);
        v8 = llCheckINOption.findViewById(R.id.v8);

        iv1 = (ImageView) llCheckINOption.findViewById(R.id.iv1);
        iv2 = (ImageView) llCheckINOption.findViewById(R.id.iv2);
        iv3 = (ImageView) llCheckINOption.findViewById(R.id.iv3);
        iv4 = (ImageView) llCheckINOption.findViewById(R.id.iv4);
        iv5 = (ImageView) llCheckINOption.findViewById(R.id.iv5);
        iv6 = (ImageView) llCheckINOption.findViewById(R.id.iv6);
        iv7 = (ImageView) llCheckINOption.findViewById(R.id.iv7);
        iv8 = (ImageView) llCheckINOption.findViewById(R.id.iv8);
        iv9 = (ImageView) llCheckINOption.findViewById(R.id.iv9);
        iv10 = (ImageView) llCheckINOption.findViewById(R.id.iv10);
        iv11 = (ImageView) llCheckINOption.findViewById(R.id.iv11);
        iv12 = (ImageView) llCheckINOption.findViewById(R.id.iv12);

        tvNo1 = (TextView) llCheckINOption.findViewById(R.id.tvNo1);
        tvNo2 = (TextView) llCheckINOption.findViewById(R.id.tvNo2);
        tvNo3 = (TextView) llCheckINOption.findViewById(R.id.tvNo3);
        tvNo4 = (TextView) llCheckINOption.findViewById(R.id.tvNo4);
        tvNo5 = (TextView) llCheckINOption.findViewById(R.id.tvNo5);
        tvNo6 = (TextView) llCheckINOption.findViewById(R.id.tvNo6);
        tvNo7 = (TextView) llCheckINOption.findViewById(R.id.tvNo7);
        tvNo8 = (TextView) llCheckINOption.findViewById(R.id.tvNo8);
        tvNo9 = (TextView) llCheckINOption.findViewById(R.id.tvNo9);
        tvNo10 = (TextView) llCheckINOption.findViewById(R.id.tvNo10);
        tvNo11 = (TextView) llCheckINOption.findViewById(R.id.tvNo11);
        tvNo12 = (TextView) llCheckINOption.findViewById(R.id.tvNo12);
        tvNo13 = (TextView) llCheckINOption.findViewById(R.id.tvNo13);

        // tvStoreCheckTag and the v11 to v13 dividers are local views used only by the branches
        // below.
        TextView tv11 = (TextView) llCheckINOption.findViewById(R.id.tvStoreCheckTag);
        View v11 = llCheckINOption.findViewById(R.id.v11);
        View v12 = llCheckINOption.findViewById(R.id.v12);
        View v13 = llCheckINOption.findViewById(R.id.v13);

        ll1 = (LinearLayout) llCheckINOption.findViewById(R.id.ll1);
        ll2 = (LinearLayout) llCheckINOption.findViewById(R.id.ll2);
        ll3 = (LinearLayout) llCheckINOption.findViewById(R.id.ll3);
        ll4 = (LinearLayout) llCheckINOption.findViewById(R.id.ll4);
        ll5 = (LinearLayout) llCheckINOption.findViewById(R.id.ll5);
        ll6 = (LinearLayout) llCheckINOption.findViewById(R.id.ll6);
        ll7 = (LinearLayout) llCheckINOption.findViewById(R.id.ll7);
        ll8 = (LinearLayout) llCheckINOption.findViewById(R.id.ll8);
        ll9 = (LinearLayout) llCheckINOption.findViewById(R.id.ll9);
        ll10 = (LinearLayout) llCheckINOption.findViewById(R.id.ll10);
        ll11 = (LinearLayout) llCheckINOption.findViewById(R.id.ll11);
        ll12 = (LinearLayout) llCheckINOption.findViewById(R.id.ll12);
        ll13 = (LinearLayout) llCheckINOption.findViewById(R.id.ll13);
        ll14 = (LinearLayout) llCheckINOption.findViewById(R.id.ll14);

        // IsWarehouse "1" marks a warehouse site. Its tiles are hidden except ll4 and ll7, which
        // stay visible, and the circles get their own numbering.
        v11.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mallsDetails.IsWarehouse) && mallsDetails.IsWarehouse.equalsIgnoreCase("1")) {
            v1.setVisibility(View.GONE);
            tvNo1.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            v13.setVisibility(View.GONE);
            tvNo13.setVisibility(View.GONE);
            ll13.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            tvNo3.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            v7.setVisibility(View.GONE);
            tvNo7.setVisibility(View.GONE);
            ll7.setVisibility(View.VISIBLE);
            v5.setVisibility(View.GONE);
            tvNo5.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
            v11.setVisibility(View.GONE);
            tvNo11.setVisibility(View.GONE);
            ll11.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            tvNo1.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            tvNo4.setVisibility(View.GONE);
            ll4.setVisibility(View.VISIBLE);
            v12.setVisibility(View.GONE);
            tvNo12.setVisibility(View.GONE);
            ll12.setVisibility(View.GONE);

            tvNo1.setText("1");
            tvNo13.setText("1");
            tvNo3.setText("2");
            tvNo7.setText("3");
            tvNo5.setText("4");
            tvNo11.setText("5");
            tvNo4.setText("6");
            tvNo6.setText("1");
            tvNo10.setText("2");
            tvNo12.setText("9");
            tvNo8.setText("3");
            tvNo9.setText("4");
            tvNo2.setText("2");


        } else if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            tv11.setText(getResources().getString(R.string.Store_Check));
            tvNo8.setText("10");
            tvNo9.setText("11");
            v12.setVisibility(View.GONE);
            tvNo12.setVisibility(View.GONE);
            ll12.setVisibility(View.GONE);
        } else {
            // Other currencies number survey and checkout 11 and 12; initialize later overwrites
            // tvNo9 with "3".
            tvNo8.setText("11");
            tvNo9.setText("12");
        }

        tvHeadTitle = (TextView) llCheckINOption.findViewById(R.id.tvHeadTitle);
        tvCustomerAddressinoptions = (TextView) llCheckINOption.findViewById(R.id.tvCustomerAddressinoptions);
        img_edit = (ImageView) llCheckINOption.findViewById(R.id.img_edit);
        gvCheckInOptions = (GridView) llCheckINOption.findViewById(R.id.gvCheckInOptions);
        // The adapter starts with empty vectors, so the grid shows no cells until updateUI
        // refreshes it with loaded data.
        checkInOptionGridCell = new CheckInOptionGridCell(new Vector<KpiDashboardDo>(), new Vector<String>());
        gvCheckInOptions.setAdapter(checkInOptionGridCell);
        // Opens the check-in screen for a non-journey-plan call ("NJP") flagged as coming from
        // this activity. The icon is hidden right after, so this only fires if something shows it
        // again.
        img_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckInOptionActivityNew.this, SalesmanCheckIn.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("isCustomer", true);
                intent.putExtra("strTypeOfCall", "NJP");
                intent.putExtra("isFromCustomer", true);
                intent.putExtra("isFromCheckinOptionActivity", true);
                startActivity(intent);
            }
        });
        img_edit.setVisibility(View.GONE);
    }

    /**
     * Refresh entry used by onResume. It does nothing until the first load has cleared
     * isFirstTimeVisit and otherwise queues getDashBoardOptions on the single-thread executor.
     */
    private void loadDashBoardOptions() {
        if (!isFirstTimeVisit) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    getDashBoardOptions();
                }
            });
        }
    }

    /**
     * Loads everything the option views need on a new thread, then repaints on the UI thread.
     * fetchKPIDetails must run before updateKPIData, which uses the group id and max points it
     * sets, and the status fetch must finish before updateUI reads it.
     */
    private void getDashBoardOptions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchPasscodesAndInventory();
                fetchKPIDetails();
                updateKPIData();
                fetchStatusAndSalesData();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads stock levels and the three passcode sets for the overdue request type. The 200 passed
     * to getAvailInventoryQtys is forwarded as is.
     */
    private void fetchPasscodesAndInventory() {
        hmInventory = new OrderDetailsDA().getAvailInventoryQtys(200);

        // getting the unused passcodes already exist in the database...
        vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.OVER_DUE);
        vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.OVER_DUE);

        hmPasscodeKeyValue = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.OVER_DUE);
    }

    /**
     * Looks for KPI details at customer level, then channel, then sub-channel, and stops at the
     * first non-empty result. For example a customer-level result of [{}, 50, "G1"] counts as
     * empty, so the channel level is tried next.
     */
    private void fetchKPIDetails() {
        if (mallsDetails != null) {
            objectsNew = getValidKPIDetails("Customer", mallsDetails.site);
            if (objectsNew == null || isEmptyKPIDetails(objectsNew)) {
                objectsNew = getValidKPIDetails("Channel", mallsDetails.channelCode);
            }
            if (objectsNew == null || isEmptyKPIDetails(objectsNew)) {
                objectsNew = getValidKPIDetails("SubChannel", mallsDetails.subChannelCode);
            }
            // Only a three-element result is accepted: a nested map, an Integer maximum score and
            // a String group id. Any other shape leaves the previous values in place.
            if (objectsNew != null && objectsNew.length == 3) {
                hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0];
                strMaxPoints = String.valueOf(((Integer) objectsNew[1]).intValue());
                PerfectStoreGroupId = (String) objectsNew[2];
            }
        }
    }

    /**
     * The first argument is the level name ("Customer", "Channel" or "SubChannel") and the second
     * is that level's code for this site; the org code comes from preferences.
     */
    private Object[] getValidKPIDetails(String levelId, String levelType) {
        return new KPIDA().getCustomerLevelKPIDetails(levelId, levelType, preference.getStringFromPreference("ORG_CODE", ""));
    }

    /**
     * Treats a result as empty only when it is null or when it has three elements and the first is
     * an empty HashMap. Results of any other length count as non-empty here, and fetchKPIDetails
     * then rejects them by length.
     */
    private boolean isEmptyKPIDetails(Object[] objects) {
        return objects == null || (objects.length == 3 && (objects[0] instanceof HashMap && ((HashMap<?, ?>) objects[0]).isEmpty()));
    }

    /**
     * Builds this month's perfect-store score row and writes it only if the month is not already
     * recorded for the site. The row's UID is saved in preferences either way.
     */
    private void updateKPIData() {
        if (hashMapPerfectStoreGroupLevelDetailsDO != null) {
            CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
            cpsmsdo.CustomerCode = mallsDetails.site;
            cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
            cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();
            cpsmsdo.CaptureDate = CalendarUtils.getCurrentDateCollections();
            cpsmsdo.MaxScore = strMaxPoints;
            cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
            cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
            cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
            cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
            // The UID joins the group, org, route, user, site, month, year and a date string with
            // underscores, for example "G1_S1_R1_U1_C1_<month>_<year>_<date>".
            cpsmsdo.CustomerPerfectStoreMonthlyScoreUID = PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_" +
                    cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" +
                    cpsmsdo.Month + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1();

            if (!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode)) {
                new KPIDA().updateCustomerKPIScoreTableForCurrentMonth(cpsmsdo);
            }
            preference.saveStringInPreference("CustomerPerfectStoreMonthlyScoreUID", cpsmsdo.CustomerPerfectStoreMonthlyScoreUID);
            preference.commitPreference();
        }
    }

    /**
     * Reads status, sales and settings for the site into fields. storeCheckID is fetched before
     * getHMCapturedImages because that call takes it. The grid option list is built last from the
     * route type, language, return-order flags, PreSales role and route details.
     */
    private void fetchStatusAndSalesData() {
        vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);
        vecstatusDOSkip = new StatusDA().getCompletedOptionsStatusSKIP(mallsDetails.site, AppConstants.Action_CheckIn_Skip);
        isSalesAllowed = new CustomerDetailsDA().isSalesAllowedBasedOnInvoices(mallsDetails.site);
        isSalesAllowedBasedOnOrders = new CustomerDetailsDA().isSalesAllowedBasedOnOrders(mallsDetails.site);
        storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
        isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
        hmCapturedImages = new CommonDA().getHMCapturedImages(storeCheckID);
        isCashAllowedForCreditCustomers = new MasterDA().getSettingsValue(SettingsDO.get_ALLOW_CASH_FOR_CREDIT_CUSTOMERS());
        isOverDueMandatory = new MasterDA().getSettingsValue(SettingsDO.get_Is_Overdue_Mandatory());
        objMallsDetails = new CustomerDetailsDA().getReturnOrderType(mallsDetails.site);
        vecKpiDashboardDo = new KPIDashboardDA().getAllKpi(userType, assetDO, routeType, isNewAssetAvaliable, preference.getStringFromPreference("LANGUAGE", ""),
                objMallsDetails != null && "1".equalsIgnoreCase(objMallsDetails.Attribute6), objMallsDetails != null && "1".equalsIgnoreCase(objMallsDetails.Attribute7),
                preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"), new CustomerDA().getRouteDetails());

    }

    /**
     * Runs on the UI thread after getDashBoardOptions. It repaints the circles and swaps the
     * adapter's data to the freshly loaded vectors.
     */
    private void updateUI() {
        updateProgressUI();
        checkInOptionGridCell.refresh(vecKpiDashboardDo, vecstatusDO);
        hideLoader();
    }

    /**
     * Paints each option's tick and circle from vecstatusDO and vecstatusDOSkip. Done options show
     * a tick and a green circle with white text. Open ones hide the tick and use black text on
     * gray if skipped or white otherwise. vecstatusDO must be non-null here.
     */
    public void updateProgressUI(){
        if(vecstatusDO.contains(AppConstants.Type_StoreCheck)){ //Inventory Check/Store Check
            iv1.setVisibility(View.VISIBLE);
            tvNo1.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo1.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv1.setVisibility(View.INVISIBLE);
            tvNo1.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_StoreCheck)) {
                tvNo1.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo1.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
            // Progress count 0 marks store check as the current step, so its circle turns blue
            // with white text, overriding the gray or white set above.
            if(AppConstants.Activity_Progress_count == 0){
                tvNo1.setBackground(getResources().getDrawable(R.drawable.blue_dash));
                tvNo1.setTextColor(getResources().getColor(R.color.white));
            }
        }

        //Cross Merchandizing
        if(vecstatusDO.contains(AppConstants.Type_CrossMerchandising)){

            iv11.setVisibility(View.VISIBLE);
            tvNo4.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo4.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv11.setVisibility(View.INVISIBLE);
            tvNo4.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_CrossMerchandising)) {
                tvNo4.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo4.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        // Besides painting, this keeps ISCOMPETITOR in step with the recorded competitor status.
        if(vecstatusDO.contains(AppConstants.Type_COMPETITOR)){
            iv7.setVisibility(View.VISIBLE);
            ISCOMPETITOR = true;
            tvNo5.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo5.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            ISCOMPETITOR = false;
            iv7.setVisibility(View.INVISIBLE);
            tvNo5.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_COMPETITOR)) {
                tvNo5.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo5.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_Planogram)){
            iv4.setVisibility(View.VISIBLE);
            tvNo6.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo6.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv4.setVisibility(View.INVISIBLE);
            tvNo6.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_Planogram)) {
                tvNo6.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
            tvNo6.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_PresalesOrder)){

            iv6.setVisibility(View.VISIBLE);
            tvNo2.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo2.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            iv6.setVisibility(View.INVISIBLE);
            tvNo2.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_PresalesOrder)) {
                tvNo2.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo2.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_SOS)){
            iv3.setVisibility(View.VISIBLE);
            tvNo7.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo7.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv3.setVisibility(View.INVISIBLE);
            tvNo7.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_SOS)) {
                tvNo7.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo7.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_Survey)){

            iv8.setVisibility(View.VISIBLE);
            tvNo8.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo8.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo8.setTextColor(getResources().getColor(R.color.black));
            iv8.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_Survey)) {
                tvNo8.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo8.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_Collections)){

            iv10.setVisibility(View.VISIBLE);
            tvNo10.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo10.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo10.setTextColor(getResources().getColor(R.color.black));
            iv10.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_Collections)) {
                tvNo10.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo10.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        // Either the asset or the capture-asset status marks the assets option as done; skipping
        // either one paints it gray.
        if(vecstatusDO.contains(AppConstants.Type_Assets) || vecstatusDO.contains(AppConstants.Type_CaptureAsset)){
            iv5.setVisibility(View.VISIBLE);
            tvNo11.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo11.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo11.setTextColor(getResources().getColor(R.color.black));
            iv5.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && (vecstatusDOSkip.contains(AppConstants.Type_Assets) || vecstatusDOSkip.contains(AppConstants.Type_CaptureAsset))) {
                tvNo11.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo11.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }

        //for return order
        if(vecstatusDO.contains(AppConstants.Type_ReturnOrder)){

            iv12.setVisibility(View.VISIBLE);
            tvNo12.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo12.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo12.setTextColor(getResources().getColor(R.color.black));
            iv12.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_ReturnOrder)) {
                tvNo12.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo12.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }

        // Progress count 8 marks checkout as the current step, so its circle turns blue. No other
        // count changes tvNo9 here.
        if(AppConstants.Activity_Progress_count == 8){
            iv9.setVisibility(View.INVISIBLE);
            tvNo9.setBackground(getResources().getDrawable(R.drawable.blue_dash));
            tvNo9.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Decides whether the customer has invoices that must be shown before a sale. It reads the
     * credit limit, the grace period and the overdue amount, and loads pending invoices only when
     * credit is used up or something is overdue. It also reads the two overdue flags the sales
     * gates use.
     */
    protected void checkBlockedCustomer() {
        CustomerCreditLimitDo customerCreditLimitDo = new CustomerDA().getCustomerCreditLimit(mallsDetails.site,user_id, preference.getStringFromPreference("ORG_CODE", ""),userType);
        SettingsDO gracePeriodSettings = new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
        // A missing grace-period setting counts as 0 days.
        int gracePeriod = 0;
        if(gracePeriodSettings != null){
            gracePeriod = StringUtils.getInt(gracePeriodSettings.SettingValue);
        }
        double overdueAmount = new CustomerDA().getOverdueAmount(mallsDetails.site,user_id, userType, gracePeriod);

        // For example an available limit of "0", or an overdue amount of 120.5, loads the pending
        // list. A limit of "500" with nothing overdue gives an empty list, which lets sales pass
        // the invoice gates.
        if(StringUtils.getFloat(customerCreditLimitDo.availbleLimit) <= 0 || overdueAmount > 0) {
            arrPendingInvoices = new ARCollectionDA().getListPendingInvoices(mallsDetails.site,user_id, userType,gracePeriod);
        } else {
            arrPendingInvoices = new ArrayList<PendingInvicesDO>();
        }
        new CommonDA().getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE",""));
        isOverDueToConsider = new MasterDA().getSettingsValue(SettingsDO.get_overdue_for_credit_customer());
        isOverDueSkipCustomerGroup = new CustomerDA().isOverdueSkipCustomerGroup(mallsDetails.customerGroupCode);
    }

    /**
     * Runs on every return to the screen. It restarts location updates, re-enables the body,
     * closes a leftover invoice popup, uploads pending data when online, clears shared app data
     * and the transaction cache, and refreshes the options once the first load has finished.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gpsUtills.setListner(this);
        gpsUtills.startLocationUpdates();
        llBody.setClickable(true);
        llBody.setEnabled(true);
        AppConstants.isServeyCompleted = false;
        // Closing the popup here means that after returning from PendingInvoices the next sale
        // attempt rebuilds it from current data.
        if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
            pendingInvoicesPopup.dismiss();
        }
        if(isNetworkConnectionAvailable(this)) {
            uploadData();
        }
        MyApplicationNew.setData(null);

        loadDashBoardOptions();
        AppConstants.trxDetailsDO = null;

    }

    /**
     * Full-screen summary shown before checkout. Each flag shows the checked image when true and
     * the unchecked one when false. Yes marks the month's score for upload, uploads, and opens the
     * points screen.
     */
    public void showPreCheckoutPopup(boolean isTargetAchieved, boolean isRequestCompleted){
        if(checkoutReportPopup!=null && checkoutReportPopup.isShowing()){
            checkoutReportPopup.dismiss();
        }

        checkoutReportPopup = new PopupWindow(CheckInOptionActivityNew.this);
        View layout = inflater.inflate(R.layout.pre_checkout_popup, null);
        // The popup fills the screen. true makes it focusable, so it takes
        // input ahead of the screen behind it.
        checkoutReportPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        checkoutReportPopup.setOutsideTouchable(false);

        ImageView iv_checkTargetAchieved = (ImageView) layout.findViewById(R.id.ivCheckTargetAchieved);
        ImageView ivMSLSold = (ImageView) layout.findViewById(R.id.ivMSLSold);
        ImageView iv_7DaysAdvsold = (ImageView) layout.findViewById(R.id.iv7DaysAdvsold);

        // Only Yes is wired here; the popup is not dismissed by outside touches.
        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);

        if(isTargetAchieved){
            iv_checkTargetAchieved.setImageResource(R.drawable.checkbox);
        }else{
            iv_checkTargetAchieved.setImageResource(R.drawable.checkbox_click);
        }

        if(isRequestCompleted){
            ivMSLSold.setImageResource(R.drawable.checkbox);
        }else{
            ivMSLSold.setImageResource(R.drawable.checkbox_click);
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button is disabled for 600 ms to absorb double taps before the popup closes
                // and the screen change starts.
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                checkoutReportPopup.dismiss();
                new CustomerDA().updateStatusOfCustomerPerfectStoreMonthlyScoreToPushToServer(mallsDetails.site);
                uploadData();
                Intent mReportDialog = new Intent(CheckInOptionActivityNew.this, PerfectStorePointsactivity.class);
                mReportDialog.putExtra("mallsDetails", mallsDetails);
                startActivity(mReportDialog);
            }
        });

        // If showing the popup throws, the exception is logged and checkout continues without the
        // summary.
        try {
            checkoutReportPopup.showAtLocation(llCheckINOption, Gravity.CENTER, 0,0);
        }catch (Exception npe){
            npe.printStackTrace();
        }
    }

    /**
     * Lists the customer's pending invoices over the whole screen. Yes opens PendingInvoices for
     * collection. No either checks out (when overdue payment is mandatory) or asks for a passcode
     * that can unlock a credit sale.
     */
    public void showPendingInvoicePopup(ArrayList<PendingInvicesDO> arrPendingInvicesDOs){
        if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
            pendingInvoicesPopup.dismiss();
        }
        pendingInvoicesPopup = new PopupWindow(CheckInOptionActivityNew.this);
        View layout = inflater.inflate(R.layout.pending_invoices_popup, null);
        // Width and height of -1 equal MATCH_PARENT, and true makes the popup focusable.
        pendingInvoicesPopup = new PopupWindow(layout, -1, -1, true);

        pendingInvoicesPopup.setOutsideTouchable(false);

        ListView lvPendingInvoices = (ListView) layout.findViewById(R.id.lvPendingInvoices);
        Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);

        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(arrPendingInvicesDOs));
        TextView tvBalanceCurrency = (TextView) layout.findViewById(R.id.tvAmountCurrency);
        TextView tvAmountCurrency = (TextView) layout.findViewById(R.id.tvBalanceCurrency);
        tvBalanceCurrency.setText(curencyCode);
        tvAmountCurrency.setText(curencyCode);

        // When overdue payment is optional, the No button becomes "Passcode" and opens
        // showPassCodeDialog instead of checking out.
        if(!isOverDueMandatory){
            btnNo.setText("Passcode");
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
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
                // Started with request code 1000. onActivityResult here only acts on 100, so on
                // return the screen relies on onResume's refresh.
                Intent pendingInvoices = new Intent(CheckInOptionActivityNew.this,PendingInvoices.class);
                pendingInvoices.putExtra("isFromOrderPreview",false);
                pendingInvoices.putExtra("isExceed",true);
                pendingInvoices.putExtra("isCreditExceed",false);
                pendingInvoices.putExtra("mallsDetails",mallsDetails);
                startActivityForResult(pendingInvoices, 1000);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingInvoicesPopup.dismiss();
                // performCheckouts with true is the path taken when overdue payment is mandatory
                // and the salesman declines to collect.
                if(isOverDueMandatory){
                    performCheckouts(true);
                }else{
                    showPassCodeDialog();
                }
            }
        });
        try {
            pendingInvoicesPopup.showAtLocation(llCheckINOption, Gravity.CENTER, 0,0);
        }catch (Exception npe){
            npe.printStackTrace();
        }
    }

    /**
     * Shows the passcode popup used when the credit limit is exceeded.
     */
    public void showPassCodeDialog() {
        // Dialog width is the stored display width minus 40 pixels, for example 1080 gives 1040.
        // Without a stored width, 320 gives 280.
        final View passcodelayout = inflater.inflate(R.layout.passcode_popup, null);
        final CustomDialog customDialog = new CustomDialog(CheckInOptionActivityNew.this, passcodelayout,
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH,
                        320) - 40, WindowManager.LayoutParams.WRAP_CONTENT,
                true);

        TextView tvTitlePopup = (TextView) passcodelayout
                .findViewById(R.id.tvTitlePopup);
        ImageView iv_close = (ImageView) passcodelayout
                .findViewById(R.id.iv_close);
        Button btnOk = (Button) passcodelayout.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) passcodelayout
                .findViewById(R.id.etPassCode);
        TextView tvPasscodeKey = (TextView) passcodelayout
                .findViewById(R.id.tvPasscodeKey);
        TextView tvPasscodeTitle = (TextView) passcodelayout
                .findViewById(R.id.tvPasscodeTitle);

        customDialog.setCancelable(true);
        String key = "";
        etPassCode.setHint(""
                + getString(R.string.Enter_Passcode));

        tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvPasscodeTitle.setText("Credit Limit Exceed");
        // When there are no unused passcodes, key stays empty and the key row keeps its layout
        // default; no passcode can then match.
        if (hmPasscodeKeyValue != null && hmPasscodeKeyValue.keySet() != null
                && hmPasscodeKeyValue.keySet().size() > 0) {
            Set<String> keySet = hmPasscodeKeyValue.keySet();
            if (keySet != null && keySet.size() > 0) {
                // Only the first request key is shown
                Iterator<String> iterator = keySet.iterator();
                if (iterator.hasNext()) {
                    key = iterator.next();
                }
                tvPasscodeKey.setVisibility(View.VISIBLE);
                tvPasscodeKey.setText("Request Key : " + key);
            } else {
                tvPasscodeKey.setVisibility(View.GONE);
            }
        }

        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();
            }
        });
        // Final copy so the OK listener can read the key that was shown.
        final String keyAppenedValue = key;
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in order: empty, already used, then unused and equal to the value
                // mapped to the shown key. Any other entry is rejected. For example a passcode
                // found in vecUsedPasscodes is refused even if it is also listed as unused.
                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(
                            CheckInOptionActivityNew.this,
                            getResources().getString(R.string.warning),
                            getString(R.string.Passcode_field_not_empty),
                            getResources().getString(R.string.OK), null,
                            "ReasonShowAgain");
                } else {

                    String passcodePopup = etPassCode.getText()
                            .toString();
                    // Kept in passCodeTemp before validation, so the entered text is stored even
                    // if it is rejected.
                    passCodeTemp = etPassCode.getText().toString();
                    if (TextUtils.isEmpty(passcodePopup)) {
                        showCustomDialog(
                                CheckInOptionActivityNew.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.Passcode_field_not_empty),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    } else if (vecUsedPasscodes != null
                            && vecUsedPasscodes.contains(passcodePopup)) {
                        showCustomDialog(
                                CheckInOptionActivityNew.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.Entered_passcode_already_used),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    } else if (vecUnusedPasscodes != null
                            && vecUnusedPasscodes.contains(passcodePopup)) {
                        if (hmPasscodeKeyValue != null
                                && hmPasscodeKeyValue.get(keyAppenedValue)
                                .equalsIgnoreCase("" + passcodePopup)) {
                            // A match consumes the passcode for this site and opens the sales
                            // order as credit (mode 2).
                            updatePasscode(passcodePopup, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing())
                                customDialog.dismiss();
                            ORDER_PAYMENT_MODE = 2;
                            navigateToSalesOrder(false);
                        } else {
                            showCustomDialog(
                                    CheckInOptionActivityNew.this,
                                    getResources()
                                            .getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode),
                                    getResources().getString(R.string.OK),
                                    null, "Warning");
                        }
                    } else {
                        showCustomDialog(
                                CheckInOptionActivityNew.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.enter_valid_passcode),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    }
                }
            }
        });
        if (!customDialog.isShowing())
            customDialog.showCustomDialog();
    }

    /**
     * Back never leaves the screen directly; it starts the same checkout prompts as the ll9 tile.
     */
    @Override
    public void onBackPressed() {
        performCheckOutOperation(true);
    }

    /**
     * Checks the device is at the customer before checkout. It does nothing until a location fix
     * has been found. It compares the fix with the customer's stored geocodes using radius 0, and
     * the verdict comes back in gotGpsValidationResponse.
     */
    public void checkoutFromOUtlet() {
        if (isLocationFound) {
            CustomerDao custDetails = new CustomerDA().getCustomerDetails(site_id);

            // Missing geocodes default to 0, so the reference point becomes 0,0 for a customer
            // with no coordinates.
            double lattitude = 0, longitude = 0;
            if (custDetails.GeoCodeX != null)
                lattitude = StringUtils.getDouble(custDetails.GeoCodeX);
            if (custDetails.GeoCodeY != null)
                longitude = StringUtils.getDouble(custDetails.GeoCodeY);
            final LatLng custLocation = new LatLng(lattitude, longitude);

            gpsUtills.isCustomerLocationVaild(currentLatLng, custLocation, 0);
            gpsUtills.createdLogDataForApp("CustomerValidation - checkIn", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "customerLattitude: " + lattitude + ", " + "customerLongitude: " + longitude);
        }
    }

    /**
     * Refreshes the customer's pricing. Any exception is logged and swallowed so checkout
     * preparation goes on.
     */
    private void loadPricingData() {

        try {
            new CustomerPricingDA().getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers what the checkout prompts need on a worker thread: saved orders, refreshed prices
     * and must-sell items, pending initiatives and surveys, and today's sales. It then asks either
     * about the saved order (tag "checkoutSavedOrder") or for plain confirmation (tag "checkout").
     */
    private void performCheckOutOperation(final boolean fromBackPress) {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            public void run() {
                // Reset first so a stale count from an earlier run is not used if the survey
                // lookup fails.
                pendingSurvey = -1;
                String empNumber = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                CommonDA commonDA = new CommonDA();
                hasSavedOrder = commonDA.hasSavedOrder(empNumber, mallsDetails.site);
                loadPricingData();
                // Device prices are read once and passed to both the price update and the
                // must-sell lookup.
                HashMap<String, HashMap<String, Double>> deviceDatesPricings = new CaptureInventryDA().getOnlinePrcing();
                new CaptureInventryDA().getUpdatedPrice(CheckInOptionActivityNew.this.mallsDetails, deviceDatesPricings);
                new CaptureInventryDA().getMSLItemsForCustomer(mallsDetails, deviceDatesPricings);
                hasInitiative = new InitiativesDA().hasPendingInitiative(mallsDetails, preference.getStringFromPreference(
                        Preference.USER_ID, ""));
                String depotCode = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                pendingSurvey = new StaticSurveyDL()
                        .getPendingSurvey(user_id, preference.getStringFromPreference(Preference.INT_USER_ID, ""),
                                mallsDetails.site, mallsDetails.siteName, mallsDetails.Attribute8, mallsDetails,
                                preference.getStringFromPreference("ROUTE_CODE", ""), depotCode);
                isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoader();
                        if (hasSavedOrder) {
                            showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning),
                                    getString(R.string.order_pending), getString(R.string.Yes),
                                    getString(R.string.No), "checkoutSavedOrder");
                        } else {
                            showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning),
                                    getString(R.string.want_to_checkout), getString(R.string.Yes),
                                    getString(R.string.No), "checkout");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Counts the customer's initiatives, BDAs, planograms and surveys off the UI thread, then
     * builds the tasks dialog on it. Task rows open only after store check is done, except that
     * survey stays open when surveys are mandatory.
     */
    private void showTasksDialog() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                final Vector vecInitiativeIds = new InitiativesDA().getAllInitiativesIdsForCustomer(mallsDetails,
                        preference.getStringFromPreference(Preference.USER_ID, ""));
                final Vector vecBdaIds = new BdaCustomerDA().getAllBdasForCustomer(mallsDetails.site);
                final Vector vecPlanogramDOs = new PlanogramDA().getAllPlanograms(mallsDetails);
                String depotCode = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                final int surveyCount = new StaticSurveyDL()
                        .getAllSurveyListcount(user_id, mallsDetails.site, mallsDetails.Attribute8,
                                preference.getStringFromPreference(Preference.INT_USER_ID, ""), mallsDetails,
                                preference.getStringFromPreference("ROUTE_CODE", ""), depotCode);

                final Vector finalVecBdaIds = vecBdaIds;
                final Vector finalVecPlanogramDOs = vecPlanogramDOs;

                hideLoader();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout layout = (LinearLayout) layoutInflater.inflate(
                                R.layout.tasks_popup, null);

                        final LinearLayout llSurveyExecution = (LinearLayout) layout.findViewById(R.id.llSurveyExecution);
                        LinearLayout llInitiatives = (LinearLayout) layout.findViewById(R.id.llInitiatives);
                        LinearLayout llCaptureCompetitors = (LinearLayout) layout.findViewById(R.id.llCaptureCompetitors);
                        final LinearLayout llBda = (LinearLayout) layout.findViewById(R.id.llBda);
                        final LinearLayout llPlanogram = (LinearLayout) layout.findViewById(R.id.llPalnogram);
                        LinearLayout llNearExpiryStocks = (LinearLayout) layout.findViewById(R.id.llNearExpiryStocks);
                        LinearLayout llShelfOOS = (LinearLayout) layout.findViewById(R.id.llShelfOOS);
                        LinearLayout llSummaryTabs = (LinearLayout) layout.findViewById(R.id.llSummaryTabs);
                        TextView tvInitiativeCount = (TextView) layout.findViewById(R.id.tvInitiativeCount);
                        TextView tvSurveyExecutionCount = (TextView) layout.findViewById(R.id.tvSurveyExecutionCount);
                        TextView tvTaskHeader = (TextView) layout.findViewById(R.id.tvTaskHeader);
                        TextView tvBdaCount = (TextView) layout.findViewById(R.id.tvBdaCount);
                        TextView tvPlanogramCount = (TextView) layout.findViewById(R.id.tvPlanogramCount);
                        // BDA, planogram and, below, initiative rows are hidden, so only survey,
                        // competitors and near-expiry are shown.
                        llBda.setVisibility(View.GONE);
                        llPlanogram.setVisibility(View.GONE);

                        if (vecInitiativeIds != null)
                            tvInitiativeCount.setText("" + vecInitiativeIds.size());
                        else
                            tvInitiativeCount.setText("0");

                        if (surveyCount > 0)
                            tvSurveyExecutionCount.setText("" + surveyCount);
                        else
                            tvSurveyExecutionCount.setText("0");

                        if (finalVecBdaIds != null)
                            tvBdaCount.setText("" + vecBdaIds.size());
                        else
                            tvBdaCount.setText("0");

                        if (finalVecPlanogramDOs != null)
                            tvPlanogramCount.setText("" + vecPlanogramDOs.size());
                        else
                            tvPlanogramCount.setText("0");

                        tvSurveyExecutionCount.setText("" + surveyCount);
                        llInitiatives.setVisibility(View.GONE);
                        final Dialog dialogDetails = new Dialog(CheckInOptionActivityNew.this,
                                android.R.style.Theme_Holo_Dialog);
                        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogDetails.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        // The dialog is 160 pixels narrower than the stored display width, or than
                        // the default width when none is stored.
                        dialogDetails.addContentView(layout, new LinearLayout.LayoutParams(
                                preference.getIntFromPreference(
                                        AppConstants.Device_Display_Width,
                                        AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 160,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        dialogDetails.show();

                        // A completed store check unlocks every task row. Without it, only the
                        // survey row can be opened, and only when surveys are mandatory.
                        if (vecstatusDO != null && (vecstatusDO.contains(AppConstants.Type_StoreCheck))) {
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

                        llCaptureCompetitors.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent captureCompetitorsIntent = new Intent(CheckInOptionActivityNew.this,
                                        CompetitorsListActivity.class);
                                captureCompetitorsIntent.putExtra("mallsDetails", mallsDetails);
                                startActivity(captureCompetitorsIntent);
                                dialogDetails.dismiss();
                            }
                        });

                        llInitiatives.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent initiativesIntent = new Intent(CheckInOptionActivityNew.this,
                                        InitiativesListActivity.class);
                                initiativesIntent.putExtra("mallsDetails", mallsDetails);
                                startActivity(initiativesIntent);
                                dialogDetails.dismiss();
                            }
                        });

                        llSurveyExecution.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent surveyIntent = new Intent(CheckInOptionActivityNew.this,
                                        SurveyNewActivity.class);
                                surveyIntent.putExtra("SURVEY", 2);
                                surveyIntent.putExtra("mallsDetails", mallsDetails);
                                startActivity(surveyIntent);
                                dialogDetails.dismiss();
                            }
                        });

                        llBda.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // BDA and planogram rows open their lists only when something was
                                // found.
                                if (vecBdaIds != null && vecBdaIds.size() > 0) {
                                    Intent surveyIntent = new Intent(CheckInOptionActivityNew.this,
                                            BDAListActivity.class);
                                    surveyIntent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(surveyIntent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        llPlanogram.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
                                    Intent surveyIntent = new Intent(CheckInOptionActivityNew.this,
                                            PlanogramListActivity.class);
                                    surveyIntent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(surveyIntent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        // Near-expiry is not covered by the store-check lock above, so it always
                        // opens.
                        llNearExpiryStocks.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                moveToExpiryCheckActivity();
                                dialogDetails.dismiss();
                            }
                        });

                        CheckInOptionActivityNew.this.setTypeFaceRobotoNormal(layout);
                        tvTaskHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

                    }

                });


            }
        }).start();

    }

	/**
	 * Records store check as done (status "1") for this visit and journey, with an empty UUID,
	 * today's date and the check-in action.
	 */
	public void statusUpdate() {
		StatusDO sdo = new StatusDO();
		sdo.UUid 				= "";
		sdo.Userid 				= user_id;
		sdo.Customersite 		= mallsDetails.site;
		sdo.Date 				= CalendarUtils.getCurrentDate();
		sdo.Visitcode 			= mallsDetails.VisitCode;
		sdo.JourneyCode 		= mallsDetails.JourneyCode;
		sdo.Status 				= "1";
		sdo.Action 				= AppConstants.Action_CheckIn;
		sdo.Type 				= AppConstants.Type_StoreCheck;
		new StatusDA().insertOptionStatus(sdo);
		
	}

	/**
	 * Handles the Yes button of the tagged dialogs after the base class. The "checkout" tag has no
	 * branch here, so only super acts on it. "goldenStoreCheck" is deliberately a no-op.
	 */
	@Override
	public void onButtonYesClick(String from) 
	{
		super.onButtonYesClick(from);
		if(from.equalsIgnoreCase("goldenStoreCheck"))
		{
			
		}
		else if(from.equalsIgnoreCase("checkoutInitiative")){
			// A positive pending-survey count asks about surveys first; otherwise it goes straight
			// to the checkout confirmation.
			if(pendingSurvey > 0)
			{
				showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.Survey_pending), getString(R.string.Later), getString(R.string.Execute_Now), "checkoutSurvey");
				
			}
			else
			{
				showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
				
			}
		}
		else if(from.equalsIgnoreCase("checkoutSurvey"))
		{
			showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
		}
		else if(from.equalsIgnoreCase("checkoutSavedOrder"))
		{
			// Yes to the saved-order prompt deletes the saved order off the UI thread. The
			// checkout confirmation follows only if the delete reports success, and nothing is
			// shown if it fails.
			new Thread(new Runnable() {
				
				@Override
				public void run() 
				{
					final boolean isDeleted = new OrderDA().deleteSavedOrder(mallsDetails.site);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							if(isDeleted)
								showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
							
						}
					});
					
				}
			}).start();
			
		}
		
		else if(from.equalsIgnoreCase("menuCheckout"))
		{
			// Requests a fresh fix, then validates the customer location; the outcome arrives in
			// gotGpsValidationResponse.
			gpsUtills.getCurrentLatLng();
			checkoutFromOUtlet();
		}
		else if(from.equalsIgnoreCase("replace"))
		{
			navigateToSalesmanReplacementOrder();
		}
		else if (from.equalsIgnoreCase("advorderdone_checkout")) {
			navigateToSalesOrder7DaysLoad();
		}else if(from.equalsIgnoreCase("AfterImage_checkout")){
			// Reopens store check from checkout with isFromCheckOut true and isForAfterImageDone
			// false, with the same extras as the ll1 tile.
			Intent in = new Intent(this,CaptureInventoryActivity.class);
			if(vecstatusDO!=null && vecstatusDO.size()>0 && vecstatusDO.contains(AppConstants.Type_StoreCheck))
        		isDone = true;
			in.putExtra("name", "" + getString(R.string.Capture_Inventory));
			in.putExtra("storeCheckID", storeCheckID);
			in.putExtra("isForAfterImageDone", false);
			in.putExtra("mallsDetails", mallsDetails);
			in.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
			in.putExtra("from", "checkin");
			in.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
			in.putExtra("isDone", isDone);
			in.putExtra("isFromCheckOut", true);
			in.putExtra("isSalesDoneForDay", isSalesDoneForDay);
			in.putExtra("checkType", 1001);
			startActivity(in);
		}
		else if(from.equalsIgnoreCase("INVALID_LOCATION")){
			performCheckOutOperation(false);
		}
	}

	/**
	 * Handles the No button of the tagged dialogs. For the saved order it opens the order summary;
	 * for initiatives and surveys it opens those lists so they can be done now.
	 */
	@Override
	public void onButtonNoClick(String from) 
	{
		super.onButtonNoClick(from);
		if(from.equalsIgnoreCase("goldenStoreCheck"))
		{
		}
		else if(from.equalsIgnoreCase("checkoutSavedOrder"))
		{
			Intent intent = new Intent(this,OrderSummary.class);
			intent.putExtra("mallsDetails",mallsDetails);
			intent.putExtra("isFromCustomer",true);
			startActivity(intent);
		}
		else if(from.equalsIgnoreCase("checkoutInitiative")){
			Intent intent= new Intent(CheckInOptionActivityNew.this,InitiativesListActivity.class);
			intent.putExtra("mallsDetails",mallsDetails);
			startActivity(intent);
		}
		else if(from.equalsIgnoreCase("checkoutSurvey"))
		{
			Intent intent= new Intent(CheckInOptionActivityNew.this,SurveyNewActivity.class);
			intent.putExtra("SURVEY", 2);
			intent.putExtra("mallsDetails",mallsDetails);
			startActivity(intent);
		}
		else if(from.equalsIgnoreCase("replace"))
		{
			navigateToSalesmanReplacementOrder();
		}
	}

	/**
	 * objet must be a Boolean. For "advorderdone_checkout", true shows the pre-checkout summary.
	 * False shows it only when no passcode is required.
	 */
	@Override
	public void onButtonNoClick(String tag, Object objet) 
	{
		super.onButtonNoClick(tag);
		
		boolean b = (Boolean)objet;
		
		if (tag.equalsIgnoreCase("advorderdone_checkout")) {
			if(b){
				showPreCheckoutPopup(true, true);
			}else{
				if(!isPasscodeRequired){
					showPreCheckoutPopup(true, true);
				}
			}
		}
	}

	private void moveToExpiryCheckActivity(){
		Intent expiryCheckIntent = new Intent(CheckInOptionActivityNew.this, ExpiryCheckDetailActivity.class);
		expiryCheckIntent.putExtra("mallsDetails", mallsDetails);
		startActivity(expiryCheckIntent);
	}

	/**
	 * Asks whether the order is cash or credit. Cheque is always hidden. When the credit button
	 * reads "STC Invoice" and the original customer type is CASH, the chosen button rewrites
	 * mallsDetails.customerType before the order starts.
	 */
	private void showPaymentModePopup(){
		
		View dialogView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, dialogView);
		customDialog.setCancelable(true);
		
		Button btn_CashPayment = (Button) dialogView.findViewById(R.id.btn_CashPayment);
		Button btn_ChequePayment = (Button) dialogView.findViewById(R.id.btn_ChequePayment);
		Button btn_CreditPayment = (Button) dialogView.findViewById(R.id.btn_CreditPayment);
		
		if (!TextUtils.isEmpty(creditModeDisplay))
		{
			btn_CreditPayment.setText(""+creditModeDisplay);
		}
		
			// creditModeDisplay is never null here since it starts as "" and is only set to "STC
			// Invoice".
			if(creditModeDisplay.equalsIgnoreCase("STC Invoice"))
			 {
				isSTCInvoiceSelected = true;
			 }
			 else
			 {
				 isSTCInvoiceSelected = false;
			 }
		 
		 btn_ChequePayment.setVisibility(View.GONE);
		 btn_CreditPayment.setVisibility(View.VISIBLE);
		 
		btn_CashPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				customDialog.dismiss();
				// Cash is mode 1. The sale is refused when the outstanding-invoice limit has been
				// reached.
				ORDER_PAYMENT_MODE = 1;
				
				// if customer is selected as a STC Invoice and customer type is cash then set customer type as CASH
				if (isSTCInvoiceSelected && !TextUtils.isEmpty(mallsDetails.customerTypeOroginal) && mallsDetails.customerTypeOroginal.equalsIgnoreCase("CASH"))
					mallsDetails.customerType = "CASH";
				
				if (!isSalesAllowed) {
					showCustomDialog(
							CheckInOptionActivityNew.this,
							getString(R.string.alert),
							"" + "Only "+ mallsDetails.NoofOutstandingInvoices+ " outstanding invoices allowed.Please collect payment to proceed further.",
							"OK", null, "");
				} else {
					navigateToSalesOrder(false);
				}

			
			}
		});
		
		btn_CreditPayment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				customDialog.dismiss();
				// if customer is selected as a STC Invoice and customer type is cash then set customer type as Temporary Credit 
				if (isSTCInvoiceSelected && !TextUtils.isEmpty(mallsDetails.customerTypeOroginal) && mallsDetails.customerTypeOroginal.equalsIgnoreCase("CASH"))
					mallsDetails.customerType = "Temporary Credit";
				
				if (!isSalesAllowed) {
					showCustomDialog(
							CheckInOptionActivityNew.this,
							getString(R.string.alert),
							"" + "Only "+ mallsDetails.NoofOutstandingInvoices+ " outstanding invoices allowed.",
							"OK", null, "");
				} else {
					// Credit still goes through the pending-invoice popup unless the customer
					// group is exempt; mode 2 is set only when no popup is needed.
					if (!isOverDueSkipCustomerGroup	&& arrPendingInvoices != null && arrPendingInvoices.size() > 0)
					{
						showPendingInvoicePopup(arrPendingInvoices);
					} else {

						ORDER_PAYMENT_MODE = 2;
						navigateToSalesOrder(false);
					}
				}
				
				
				
			}
		});
		
		if (!customDialog.isShowing()) {

			customDialog.showCustomDialog();
		}
	}

	// Lets the user choose between a normal and a near-expiry order
	
	private void showOrderModePopup(){
		
		View dialogView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, dialogView);
		customDialog.setCancelable(true);
		
		Button btn_CashPayment = (Button) dialogView.findViewById(R.id.btn_CashPayment);
		Button btn_ChequePayment = (Button) dialogView.findViewById(R.id.btn_ChequePayment);
		Button btn_CreditPayment = (Button) dialogView.findViewById(R.id.btn_CreditPayment);
		
		btn_CreditPayment.setText(getResources().getString(R.string.normal));
		btn_CashPayment.setText(getResources().getString(R.string.Near_Expiry));
		
		btn_ChequePayment.setVisibility(View.GONE);
		 
		 btn_CreditPayment.setVisibility(View.VISIBLE);
		 btn_CreditPayment.setOnClickListener(new View.OnClickListener() {
		 			
		 			@Override
		 			public void onClick(View v) {
		 				
		 				customDialog.dismiss();
		 				navigateToSalesOrder(false);// false: normal order
		 				
		 				
		 			}
		 		});
		 btn_CashPayment.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
			
			public void onClick(View v) {
				customDialog.dismiss();
				navigateToSalesOrder(true);// true: near expiry order
			}
		});
		 
		if (!customDialog.isShowing()) {

			customDialog.showCustomDialog();
		}
	}

	/**
	 * Opens the recommended-order screen only after store check is recorded for this visit. The
	 * transaction type is presales for PreSales users and sales otherwise, and the chosen payment
	 * mode, STC flag and near-expiry flag go with it.
	 */
	private void navigateToSalesOrder(boolean isNearExpiry)
	{
		if(!vecstatusDO.contains(AppConstants.Type_StoreCheck))
		{
			showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), "Please complete store check first.", getString(R.string.OK), null,"");
		}
		else
		{
			Intent intent = new Intent(this,SalesManRecommendedOrder.class);
			
			if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
			{
				intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
			}
			else{
				
				intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
			}
			
			intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("from", "checkin");
			
			intent.putExtra("isSTCInvoiceSelected", isSTCInvoiceSelected);
			intent.putExtra("isNearExpiry", isNearExpiry);
			intent.putExtra("TRX_SUB_TYPE",TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
			intent.putExtra("ORDER_PAYMENT_MODE",ORDER_PAYMENT_MODE);
			startActivity(intent);
		}
	}

	/**
	 * Opens the seven-day advance load order. Unlike navigateToSalesOrder it does not require a
	 * finished store check, and non-PreSales users get the advance order type.
	 */
	private void navigateToSalesOrder7DaysLoad()
	{
		Intent intent = new Intent(this,SalesManRecommendedOrder7DLoadReq.class);
		
		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
		{
			intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
		}else{
			intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER());
		}
		
		intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("from", "checkin");
		
		intent.putExtra("TRX_SUB_TYPE",TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
		intent.putExtra("ORDER_PAYMENT_MODE",ORDER_PAYMENT_MODE);
		startActivity(intent);
		
	}

	/**
	 * Offers primary or back store check when no dialogDetails is showing. Both open the store
	 * check screen with checkType 1000, and the back-store choice also sets isBackStore. DONE only
	 * closes the dialog.
	 */
	private void showOrderTypesDialog() {
		if(dialogDetails != null && dialogDetails.isShowing()) 
		{

		}
		else
		{
			
			InitiativesDA initiativesDA = new InitiativesDA();
			initiativesDA.getAllInitiativesIdsForCustomer(mallsDetails, preference.getStringFromPreference(Preference.USER_ID, ""));

			StaticSurveyDL staticSurveyDL = new StaticSurveyDL();
			staticSurveyDL.getCompletedSurveyCount(preference.getStringFromPreference(Preference.INT_USER_ID, ""));
			
			LinearLayout llPopup = (LinearLayout) inflater.inflate(R.layout.storecheck_popup, null);
			final LinearLayout llStoreCheck = (LinearLayout) llPopup.findViewById(R.id.llStoreCheck);
			LinearLayout llCaptureInventory = (LinearLayout) llPopup.findViewById(R.id.llCaptureInventory);
			TextView tvTaskHeader = (TextView) llPopup.findViewById(R.id.tvTaskHeader);
			TextView tvPrimaryStore = (TextView) llPopup.findViewById(R.id.tvPrimaryStore);
			TextView tvBackStore = (TextView) llPopup.findViewById(R.id.tvBackStore);
			Button btnSkip = (Button) llPopup.findViewById(R.id.btnSkip);
			ImageView ivYesNO = (ImageView) llPopup.findViewById(R.id.ivYesNO);
			ImageView ivCaptureInventory = (ImageView) llPopup.findViewById(R.id.ivCaptureInventory);
			
			btnSkip.setText("DONE");
			
			tvPrimaryStore.setText("Primary Store Check");
			tvBackStore.setText("Back Store Check");

			btnSkip.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			
			
			dialogDetails = new Dialog(this,android.R.style.Theme_Holo_Dialog);
			dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogDetails.addContentView(llPopup, new LinearLayout.LayoutParams(preference.getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT)-160, LinearLayout.LayoutParams.WRAP_CONTENT));			
			dialogDetails.show();
			
			llStoreCheck.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// The llStoreCheck row maps to the back-store type.
					Intent intent = new Intent(CheckInOptionActivityNew.this,StoreCheckKhimjiActivity.class);
					intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isBackStore", true);
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype", ""	+ StoreCheckItemDO.getStoreCheckTypeBackStore());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});
			
			llCaptureInventory.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CheckInOptionActivityNew.this,StoreCheckKhimjiActivity.class);
					intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype", ""	+ StoreCheckItemDO.getStoreCheckTypePrimary());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});
			
			btnSkip.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					dialogDetails.dismiss();
				}
			});
			
			setTypeFaceRobotoNormal(llPopup);

			tvTaskHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		}
	}

	/**
	 * Opens the asset scan list only on devices that report a camera and shows a toast otherwise.
	 */
	private void performAssetCapture() {
		
		if(isDeviceSupportCamera()){
						
			Intent intent = new Intent(CheckInOptionActivityNew.this,AssetScanListActivityNew.class);
			intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
			intent.putExtra("mallsDetails", mallsDetails);
			
			intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
			intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);								
			startActivity(intent);
			
		}else{
			Toast.makeText(CheckInOptionActivityNew.this, "Sorry Device not supported to camera.", Toast.LENGTH_SHORT).show();
		}	
	}

	/**
	 * Lets the salesman pick why an asset is being logged. "new asset" (any case) opens the camera
	 * for a photo and continues in onActivityResult. Any other reason logs the asset at once with
	 * no image. An empty pick shows a warning.
	 */
	private void showAssetReasonPopup() {
		if (vecReasons == null || vecReasons.size() == 0) {
			vecReasons = new Vector<String>();
			vecReasons.add("Other Reasons");

		}
		final CustomBuilder builder = new CustomBuilder(
				CheckInOptionActivityNew.this,
				getString(R.string.Select_Reason),
				getString(R.string.search_reason), false);
		builder.setSingleChoiceItems(vecReasons, "",
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object item) {
						if (item != null && item instanceof String) {
							String reason = ((String) item);
							if (TextUtils.isEmpty(reason)) {
								showCustomDialog(
										CheckInOptionActivityNew.this,
										getString(R.string.warning),
										getString(R.string.please_Select_Reason),
										getString(R.string.OK), "", "");
							} else if (reason
									.equalsIgnoreCase("new asset")) {
								assetDO = new AssetDO();
								File file = FileUtils
										.getOutputImageFile("Initiatives");
								if (file != null) {
									camera_imagepath = file.getAbsolutePath();
									Uri outputFileUri = Uri.fromFile(file);
									// From API 23 the camera gets a content URI from FileProvider
									// instead of a file URI. The file path is kept in
									// camera_imagepath either way.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										outputFileUri = FileProvider
												.getUriForFile(
														CheckInOptionActivityNew.this,
														"com.gardania.panasonic.provider",
														file);
									}
									Intent takePictureIntent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									takePictureIntent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											outputFileUri);
									takePictureIntent.putExtra("fileName",
											file.getName());
									takePictureIntent.putExtra("filePath",
											file.getAbsolutePath());
									// Request code 100 is the one onActivityResult handles.
									startActivityForResult(takePictureIntent,
											100);
								}
							} else {
								assetDO = new AssetDO();
								insertAssetData(reason, null, "", "");
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Fills etAssetType with the picked type; an empty pick shows a warning and leaves the field
	 * as it was.
	 */
	private void showAssetTypePopup(final EditText etAssetType) {
		if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<String>();
			vecAssetTypes.add("Permanent");
		}
		final CustomBuilder builder = new CustomBuilder(
				CheckInOptionActivityNew.this, "Select Asset Type",
				"Search Asset type", false);
		builder.setSingleChoiceItems(vecAssetTypes, "",
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object item) {
						if (item != null && item instanceof String) {
							String type = ((String) item);
							if (TextUtils.isEmpty(type)) {
								showCustomDialog(
										CheckInOptionActivityNew.this,
										getString(R.string.warning),
										"Please select Asset type",
										getString(R.string.OK), "", "");
							} else {
								etAssetType.setText(type);
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	private boolean isDeviceSupportCamera() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/**
	 * Handles only the camera request. On success it decodes the photo sampled to fit 720 by 1280,
	 * stamps it through getBitMap, and opens the asset details popup. A cancel is only logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			switch (resultCode) {
			case RESULT_OK:
				File imgFile = new File(camera_imagepath);
				mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
						imgFile, 720, 1280);
				mBtBitmap = getBitMap(mBtBitmap, camera_imagepath);
				showPopup();
				break;
			case RESULT_CANCELED:
				Log.i("Camera", "User cancelled");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns a copy of the photo stamped with the stored current location and the site code, or
	 * null when given null. The input bitmap is recycled, so callers must use only the returned
	 * one.
	 */
	private Bitmap getBitMap(Bitmap mBitmap, String mImageName) {
		Bitmap bitmapProcssed = null;
		if (mBitmap != null) {
			bitmapProcessed = (BitmapUtilsLatLang
					.processBitmapAssets(
							mBitmap,
							preference
									.getStringFromPreference(
											GPSPreference.CURRENT_LOCATION_LATTITUDE,
											""),
							preference.getStringFromPreference(
									GPSPreference.CURRENT_LOCATION_LONGITUDE,
									""), "", mallsDetails.site));
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			bitmapProcssed = bitmapProcessed;
		}
		return bitmapProcssed;
	}

	private void showPopup() {
		showDetails(mBtBitmap);

	}

	/**
	 * Shows the captured photo with barcode, notes and asset type fields. Submit validates
	 * barcode, then notes, then type, and the first empty one raises an alert. Only a full form
	 * closes the dialog and logs the asset.
	 */
	private void showDetails(final Bitmap bmtBitmap) {

		LinearLayout layoutfocusservey = (LinearLayout) inflater.inflate(
				R.layout.capture_planogram_popup, null);
		final Button btnSubmit = (Button) layoutfocusservey
				.findViewById(R.id.btnSubmit);
		TextView tvAddTitle = (TextView) layoutfocusservey
				.findViewById(R.id.tvAddTitle);
		TextView tvAssetType = (TextView) layoutfocusservey
				.findViewById(R.id.tvAssetType);
		final EditText edtTitle = (EditText) layoutfocusservey
				.findViewById(R.id.edtTitle);
		final EditText edtAssetType = (EditText) layoutfocusservey
				.findViewById(R.id.edtAssetType);
		final EditText etNotes = (EditText) layoutfocusservey
				.findViewById(R.id.edtNotes);
		final ImageView ivCapturedPlanImage = (ImageView) layoutfocusservey
				.findViewById(R.id.ivCapturedPlanImage);
		tvAddTitle.setVisibility(View.VISIBLE);
		tvAssetType.setVisibility(View.VISIBLE);
		edtTitle.setVisibility(View.VISIBLE);
		edtAssetType.setVisibility(View.VISIBLE);
		tvAddTitle.setText(getString(R.string.barcode));
		tvAssetType.setText(getString(R.string.Asset_Type1));
		etNotes.setText("");
		ivCapturedPlanImage.setBackgroundResource(0);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edtTitle.getText().toString() != null
						&& !edtTitle.getText().toString()
								.equalsIgnoreCase("")) {
					if (etNotes.getText().toString() != null
							&& !etNotes.getText().toString()
									.equalsIgnoreCase("")) {
						if (edtAssetType.getText() != null
								&& !TextUtils.isEmpty(edtAssetType.getText()
										.toString())) {
							if (dialogDetails != null
									&& dialogDetails.isShowing()) {
								dialogDetails.dismiss();
							}
							insertAssetData(edtTitle.getText().toString(),
									bmtBitmap, etNotes.getText().toString(),
									edtAssetType.getText().toString());
						} else {
							showCustomDialog(
									CheckInOptionActivityNew.this,
									getString(R.string.alert),
									"Please select Asset type.",
									getString(R.string.OK), null, "");
						}
					} else {
						showCustomDialog(
								CheckInOptionActivityNew.this,
								getString(R.string.alert),
								getString(R.string.Please_enter_comments),
								getString(R.string.OK), null, "");
					}
				} else {
					showCustomDialog(CheckInOptionActivityNew.this,
							getString(R.string.alert),
							getString(R.string.Please_enter_barcode),
							getString(R.string.OK), null, "");
				}
				// Re-enables Submit 500 ms after every tap, whether or not validation passed.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnSubmit.setEnabled(true);
						btnSubmit.setClickable(true);
					}

				}, 500);
			}
		});
		// The field is disabled for 500 ms while the type picker opens, so a quick second tap does
		// not open two pickers.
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

		if (bmtBitmap != null) {
			ivCapturedPlanImage.setImageBitmap(bmtBitmap);
		}
		// The dialog cannot be cancelled by back or outside touches. It is 20 pixels smaller than
		// the device size in each direction, and only Submit or insertAssetData closes it.
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.setCancelable(false);
		dialogDetails.setCanceledOnTouchOutside(false);
		dialogDetails.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogDetails.addContentView(layoutfocusservey, new LinearLayout.LayoutParams(
				AppConstants.DEVICE_WIDTH - 20,
				AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(layoutfocusservey);
	}

	/**
	 * Writes an asset log, the asset itself and its image, then marks the asset option done and
	 * reloads the options. An existing asset (non-empty AssetId) reuses its code, id, barcode and
	 * status. A new one gets id "-1", a fresh UUID code and default sub type "1" and log type "2".
	 */
	private void insertAssetData(final String Title, final Bitmap bitmap,
			final String details, final String assetType) {
		showLoader(getString(R.string.please_wait));
		final AssetLogDO assetLogDO = new AssetLogDO();
		String assetId = "-1";
		String assetCode = StringUtils.getUniqueUUID();
		String assetSubType = "1";
		String assetLogType = "2";
		if (assetDO != null) {
			if (!TextUtils.isEmpty(assetDO.AssetId)) {
				assetCode = assetDO.AssetCode;
				assetId = assetDO.AssetId;
				assetSubType = assetDO.BarCode;
				assetLogType = assetDO.Status;
				final String barCode = assetDO.DummyBarCode;
			} else {
				// Id "-1" marks the asset as new; the worker thread below inserts such assets and
				// updates all others.
				assetDO.AssetId = "-1";
				assetDO.AssetType = assetType;
				assetLogDO.AssetType = assetType;
				assetDO.AssetName = "New Asset";
				assetDO.CustomerCode = mallsDetails.site;
				assetDO.Model = "Example Trading";
			}
			assetDO.pushStatus = "0";
			assetDO.Status = AppConstants.ASSET_STATUS_ALLOCATED + "";
		}
		assetLogDO.AssetLogId = stringUUId;
		assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();
		// New assets share the log's GUID, so the image record built below links to the same log.
		if (assetDO.AssetId.equalsIgnoreCase("-1")) {
			assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
		}
		assetLogDO.AssetCode = assetCode;
		assetLogDO.BarCode = Title;
		assetLogDO.CustomerCode = mallsDetails.site;
		assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
		assetLogDO.LogType = assetLogType;
		assetLogDO.LogSubType = "0";
		assetLogDO.AssetId = assetId;
		assetLogDO.pushStatus = "0";
		assetLogDO.remarks = assetSubType;
		assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();
		assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
		assetLogDO.OrgLongitude = mallsDetails.geoCodeY;
		assetLogDO.ActLatitude = preference.getStringFromPreference(
				GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
		assetLogDO.ActLongitude = preference.getStringFromPreference(
				GPSPreference.CURRENT_LOCATION_LONGITUDE, "");
		// An image record is made only when a photo was taken; the saved file path is copied to
		// the asset as well.
		if (bitmap != null) {
			if (assetDO != null) {
				assetImageDO = new AssetImageDO();
				assetImageDO.AssetLogId = stringUUId;
				assetImageDO.AssetLogGUID = assetDO.AssetLogGUID;
				assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
				if (!TextUtils.isEmpty(assetDO.AssetId)) {
					assetImageDO.AssetId = assetDO.AssetId;
				} else {
					assetImageDO.AssetId = assetId;
				}
				try {
					assetImageDO.ImagePah = BitmapsUtiles
							.saveVerifySignature(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

				assetImageDO.Title = Title;
				assetImageDO.Details = details;
				assetImageDO.PushStatus = "0";
				assetDO.ImagePath = assetImageDO.ImagePah;
			}
		}
		final String assetStatus = AppConstants.ASSET_STATUS_ALLOCATED + "";
		// The writes run off the UI thread in order: log, asset, image, then status code 1010 for
		// the site. getDashBoardOptions then repaints the grid, and the dialog and loader close on
		// the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CheckInOptionActivityNew.this.assetNewDA
						.insertAssetsLog(assetLogDO);
				if (assetDO.AssetId.equalsIgnoreCase("-1")) {
					assetNewDA.insertAssetDetails(assetDO);
				} else {
					assetNewDA.updateAssetDetails(assetDO);
				}
				assetNewDA.insertAssetsImage(assetImageDO, assetStatus);
				StatusUtils statusUtils = new StatusUtils();
				statusUtils.updateStatus(1010,
						mallsDetails, user_id);
				getDashBoardOptions();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialogDetails != null && dialogDetails.isShowing()) {
							dialogDetails.dismiss();
						}
						hideLoader();
					}
				});

			}
		}).start();
	}

    /**
     * Grid adapter that draws one cell per option from vecKpiDashBoard and decides each cell's
     * icon, tick and whether it can be tapped from vecStatus and the mandatory flags. refresh
     * swaps both vectors and redraws.
     */
    private class CheckInOptionGridCell extends BaseAdapter {
		Vector<KpiDashboardDo> vecKpiDashBoard;
		Vector<String> vecStatus;

		public CheckInOptionGridCell(Vector<KpiDashboardDo> vecKpiDashBoard,
				Vector<String> vecStatus) {
			this.vecKpiDashBoard = vecKpiDashBoard;
			this.vecStatus = vecStatus;
		}

		@Override
		public int getCount() {
			return vecKpiDashBoard.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public void refresh(Vector<KpiDashboardDo> vecKpiDashBoard,
				Vector<String> vecStatus) {
			this.vecKpiDashBoard = vecKpiDashBoard;
			this.vecStatus = vecStatus;
			notifyDataSetChanged();
		}

        /**
         * Fills a recycled or new cell. The first block sets icons and enabled state per option
         * and customer type. The block from the store-check test then overrides most of it: once
         * store check is done every cell is enabled with its normal icon, and before that only
         * store check and checkout stay enabled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final KpiDashboardDo kpiDashBoardDO = vecKpiDashBoard.get(position);
            ViewHolder holder;
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = vi.inflate(R.layout.checkin_option_grid_cell, null);

                holder.tvOptionName = (TextView) convertView
                        .findViewById(R.id.tvStoreCheck);
                holder.ivOptionImage = (ImageView) convertView
                        .findViewById(R.id.ivOptionImage);
                holder.ivCompletedCheck = (ImageView) convertView
                        .findViewById(R.id.ivCompletedCheck);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvOptionName.setText(kpiDashBoardDO.Description);
            holder.tvOptionName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

            // The capture-asset tick is set here so it is correct in both branches below.
            if(kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                if (vecStatus.contains(AppConstants.Type_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
            }

            routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN);
            if (isAssetTrackingAllowed) {
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {

                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                        holder.ivOptionImage.setImageResource(R.drawable.assest);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                    }
                    convertView.setClickable(true);
                    convertView.setEnabled(true);

                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                    if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                        holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                    } else
                        holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                } else if ((kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) || (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections))) {
                    // Store check and collections unlock only after the mandatory steps are
                    // recorded. For example, with asset capture mandatory, survey optional and
                    // CaptureAsset in vecStatus, both cells get normal icons and are enabled;
                    // without it they get the _h icons and are disabled.
                    if (isAssetCaptureMandatory && isSurveyMandatory) {
                        if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset)) && (vecStatus.contains(AppConstants.Type_Survey))) {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            }
                            else {
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            }
                        } else{
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                            }
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else if (isAssetCaptureMandatory) {

                        if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset))) {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        } else{
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                            }
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else if (isSurveyMandatory) {
                        if (vecStatus != null && (vecStatus.contains(AppConstants.Type_Survey))) {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                            }
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else {
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                            holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.collection);
                        }
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    }

                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                    if (isSurveyMandatory) {
                        holder.ivOptionImage.setImageResource(R.drawable.task);
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    } else {
                        holder.ivOptionImage.setImageResource(R.drawable.task_h);
                        convertView.setClickable(false);
                        convertView.setEnabled(false);
                    }
                } else {
                    convertView.setClickable(false);
                    convertView.setEnabled(false);
                }
            } else {
                // General Credit customers follow the same rules for store check, but every other
                // option except checkout stays enabled here, and collections shows its dimmed
                // icon.
                if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {

                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {

                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset)) && (vecStatus.contains(AppConstants.Type_Survey))) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {

                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset))) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_Survey))) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        }

                    } else {
                        if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                            holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                        }
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    }
                } else {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                        holder.ivOptionImage.setImageResource(R.drawable.checkout);
                        convertView.setClickable(true);
                        convertView.setEnabled(true);
                    } else if ((kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) || (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections))) {
                        if (isAssetCaptureMandatory && isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset)) && (vecStatus.contains(AppConstants.Type_Survey))) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isAssetCaptureMandatory) {

                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_CaptureAsset))) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else if (isSurveyMandatory) {
                            if (vecStatus != null && (vecStatus.contains(AppConstants.Type_Survey))) {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                                }
                                convertView.setClickable(true);
                                convertView.setEnabled(true);
                            } else {
                                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                    holder.ivOptionImage.setImageResource(R.drawable.checkstore_h);
                                } else {
                                    holder.ivOptionImage.setImageResource(R.drawable.collection_h);
                                }
                                convertView.setClickable(false);
                                convertView.setEnabled(false);
                            }
                        } else {
                            if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                                holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                            } else {
                                holder.ivOptionImage.setImageResource(R.drawable.collection);
                            }
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        }

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {
                        if (isSurveyMandatory) {
                            holder.ivOptionImage.setImageResource(R.drawable.task);
                            convertView.setClickable(true);
                            convertView.setEnabled(true);
                        } else {
                            holder.ivOptionImage.setImageResource(R.drawable.task_h);
                            convertView.setClickable(false);
                            convertView.setEnabled(false);
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {
                        if (vecStatus.contains(AppConstants.Code_CaptureDamageOrder)) {
                            holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                        } else
                            holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                        holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                    } else {
                        convertView.setClickable(false);
                        convertView.setEnabled(false);
                    }
                }
            }
            // A completed store check unlocks every cell and restores normal icons, replacing what
            // the branches above decided.
            if (vecStatus.contains(AppConstants.Type_StoreCheck)) {


                if (mallsDetails.customerType.equalsIgnoreCase("General Credit") && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    convertView.setClickable(true);
                    convertView.setEnabled(true);
                } else {
                    convertView.setClickable(true);
                    convertView.setEnabled(true);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivOptionImage.setImageResource(R.drawable.checkstore);
                } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivOptionImage.setImageResource(R.drawable.collection);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder);
                    // change Sales Order to Pre-Sales Order
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
                        // PreSales users see "Pre" glued to the description, for example "Sales
                        // Order" becomes "PreSales Order".
                        holder.tvOptionName.setText("Pre"+kpiDashBoardDO.Description);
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
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivOptionImage.setImageResource(R.drawable.quotation);
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck);
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder);
                }

                // The first matching status lights the tick; when none match, the tick is hidden
                // so a recycled cell does not keep an old tick.
                if (vecStatus.contains(AppConstants.Type_StoreCheck) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_CaptureAsset) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_PresalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_PresalesOrder) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if (vecStatus.contains(AppConstants.Type_Collections) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                } else if ((vecStatus.contains(AppConstants.Type_Assets) || vecStatus.contains(AppConstants.Type_CaptureAsset)) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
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
                }else if (vecStatus.contains(AppConstants.Type_Quotation) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                }else if (vecStatus.contains(AppConstants.Type_Replcement_Order) && kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivCompletedCheck.setVisibility(View.VISIBLE);
                }

                else {
                    holder.ivCompletedCheck.setVisibility(View.INVISIBLE);
                }
            } else {

                // Before store check, only store check and checkout can be tapped, and the other
                // options show their dimmed _h icons.
                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck) || kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {
                    convertView.setClickable(true);
                    convertView.setEnabled(true);
                } else {
                    convertView.setClickable(false);
                    convertView.setEnabled(false);
                }

                if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                    holder.ivOptionImage.setImageResource(R.drawable.salesorder_h);
                    //change Sales Order to Pre-Sales Order
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
                        holder.tvOptionName.setText("Pre"+kpiDashBoardDO.Description);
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
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {
                    holder.ivOptionImage.setImageResource(R.drawable.planogramcheck_h);
                }else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order)) {
                    holder.ivOptionImage.setImageResource(R.drawable.returnorder_h);
                }
            }

            // A new listener is set on every bind so it captures this position's option. A
            // disabled cell does not deliver the tap even though setting a listener makes it
            // clickable.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_StoreCheck)) {

                        Intent intent = new Intent(CheckInOptionActivityNew.this, CaptureInventoryActivity.class);
                        intent.putExtra("name", "" + getString(R.string.Capture_Inventory));
                        intent.putExtra("storeCheckID", storeCheckID);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkin");
                        intent.putExtra("isDone", isDone);
                        intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
                        intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        intent.putExtra("checkType", 1001);
                        startActivity(intent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SalesOrder)) {
                            // The grid's sales cell has no stock check. For userType 200 it
                            // applies the overdue gate only to CREDIT payment types, and skips it
                            // when the group is exempt or no invoices are pending.
                            if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                            } else {
                                if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                                    showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                                } else {
                                    if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {

                                        if (isOverDueSkipCustomerGroup || (arrPendingInvoices == null || arrPendingInvoices.size() <= 0)) {
                                            if (isCashAllowedForCreditCustomers) {
                                                showPaymentModePopup();
                                            } else {
                                                ORDER_PAYMENT_MODE = 2;
                                                navigateToSalesOrder(false);
                                            }
                                        } else
                                        {
                                            showPendingInvoicePopup(arrPendingInvoices);
                                        }
                                    } else {

                                        // Temporary Credit customers see the invoice popup only
                                        // when cash is not allowed for credit customers; with cash
                                        // allowed they choose in the payment popup.
                                        if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                                            if (!isOverDueSkipCustomerGroup &&
                                                    !isCashAllowedForCreditCustomers
                                                    && arrPendingInvoices != null && arrPendingInvoices.size() > 0)
                                                showPendingInvoicePopup(arrPendingInvoices);
                                            else if (isCashAllowedForCreditCustomers) {
                                                showPaymentModePopup();
                                            } else {
                                                ORDER_PAYMENT_MODE = 2;
                                                navigateToSalesOrder(false);
                                            }
                                        } else {
                                            ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                                            navigateToSalesOrder(false);
                                        }
                                    }
                                }
                            }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_7DaysAdvance_Load)) {
                        // Seven-day load uses the same reprint and blocked checks. For userType
                        // 200 CREDIT customers, pending invoices block it only when
                        // isOverDueToConsider is on.
                        if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                            showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                        } else {
                            if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                            } else {
                                if (userType == 200 && mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) {
                                    if (isOverDueSkipCustomerGroup || (!isOverDueToConsider || arrPendingInvoices == null || arrPendingInvoices.size() <= 0)) {
                                        // General Credit customers also need both invoice-count
                                        // checks to pass, for example an Attribute15 of "3" is the
                                        // order limit named in the alert; then credit mode 2 is
                                        // used.
                                        if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
                                            if (!isSalesAllowed) {
                                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Only " + mallsDetails.NoofOutstandingInvoices + " outstanding invoices allowed.", "OK", null, "");
                                            } else if (!isSalesAllowedBasedOnOrders) {
                                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Only " + mallsDetails.Attribute15 + " invoices allowed.", "OK", null, "");
                                            } else {
                                                ORDER_PAYMENT_MODE = 2;
                                                navigateToSalesOrder7DaysLoad();
                                            }
                                        } else {
                                            showPaymentModePopup();
                                        }
                                    } else {
                                        showPendingInvoicePopup(arrPendingInvoices);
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
                        }
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureAsset)) {
                        // On frozen routes asset capture also needs asset tracking to be allowed;
                        // other routes go straight to the camera check.
                        if(routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN))
                        {
                            if(isAssetTrackingAllowed)
                            {
                                performAssetCapture();                            }
                            else {
                                showCustomDialog(CheckInOptionActivityNew.this,getString(R.string.alert), "Asset Tracking not allowed for this route.", "OK", null, "");
                            }
                        }
                        else {
                            performAssetCapture();
                        }



                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CaptureDamageOrder)) {

                        // Damaged-goods orders are always credit (mode 2).
                        ORDER_PAYMENT_MODE = 2;
                        Intent intent = new Intent(CheckInOptionActivityNew.this, DamagedSalesManRecommendedOrder.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        intent.putExtra("AR", true);
                        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_SOS)) {

                        ORDER_PAYMENT_MODE = 2;
                        Intent intent = new Intent(CheckInOptionActivityNew.this, ShareOfShelfActivity.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        intent.putExtra("AR", true);
                        intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(intent);

                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Status_Planogram)) {

                        ORDER_PAYMENT_MODE = 2;
                        Intent intent = new Intent(CheckInOptionActivityNew.this, PlanogramSingleActivity.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("ISVISITED", false);
                        intent.putExtra("EXTRA_SELECT_CATEGORY", "");
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                        intent.putExtra("AR", true);
                        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Collections)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this, PendingInvoices.class);
                        intent.putExtra("arcollection", true);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("fromMenu", true);
                        intent.putExtra("isCreditExceed", false);
                        intent.putExtra("AR", true);
                        startActivity(intent);
                    } else if(kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Replacement_Order))
                    {
                        // replacement orders have no action here
                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_ReturnOrder)) {

                        Intent returnOrderStatus = new Intent(CheckInOptionActivityNew.this,
                                ReturnOrderStatusActivity.class);
                        returnOrderStatus.putExtra("mallsDetails", mallsDetails);
                        returnOrderStatus.putExtra("from", "checkINOption");
                        startActivity(returnOrderStatus);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OrderSummary)) {

                        Intent orderSummaryIntent = new Intent(CheckInOptionActivityNew.this,
                                OrderSummary.class);
                        orderSummaryIntent.putExtra("mallsDetails", mallsDetails);
                        orderSummaryIntent.putExtra("isFromCustomer", true);
                        startActivity(orderSummaryIntent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_CustomerPayment)) {

                        Intent customerPaymentSummaryActivity = new Intent(CheckInOptionActivityNew.this,
                                CustomerPaymentSummaryActivity.class);
                        customerPaymentSummaryActivity.putExtra("mallsDetails", mallsDetails);
                        startActivity(customerPaymentSummaryActivity);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Liquidation)) {
                        Intent liquidityIntent = new Intent(CheckInOptionActivityNew.this,
                                LiquidityActivity.class);
                        liquidityIntent.putExtra("mallsDetails", mallsDetails);
                        liquidityIntent.putExtra("from", "checkINOption");
                        startActivity(liquidityIntent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_VisibilityDisplay)) {

                        Intent visibilityIntent = new Intent(CheckInOptionActivityNew.this,
                                VisibilityActivity.class);
                        visibilityIntent.putExtra("mallsDetails", mallsDetails);
                        startActivity(visibilityIntent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Activation)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this,
                                MerchandizingActivityNew.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Sampling)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this,
                                SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("SamplingRequest", true);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Quotation)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this,
                                SamplingQuotationRequestActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("from", "checkINOption");
                        intent.putExtra("QuotationRequest", true);
                        startActivity(intent);

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_MarketReport)) {

                        Intent marketReportIntent = new Intent(CheckInOptionActivityNew.this,
                                MarketReportSummaryActivity.class);
                        marketReportIntent.putExtra("mallsDetails", mallsDetails);
                        marketReportIntent.putExtra("from", "checkINOption");
                        startActivity(marketReportIntent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Planogram)) {

                        Intent marketReportIntent = new Intent(CheckInOptionActivityNew.this,
                                PlanogramListActivity.class);
                        marketReportIntent.putExtra("mallsDetails", mallsDetails);
                        startActivity(marketReportIntent);
                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Type_Delivery_Check)) {
                        Intent intent = new Intent(CheckInOptionActivityNew.this, DeliveryCheckActivity.class);
                        intent.putExtra("mallsDetails", mallsDetails);
                        intent.putExtra("isForInsert", true);
                        intent.putExtra("isFromDashBoard", true);
                        startActivity(intent);
                    }
                    else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Type_Survey)) {

                        Intent marketReportIntent = new Intent(CheckInOptionActivityNew.this,
                                SurveyNewActivity.class);
                        marketReportIntent.putExtra("mallsDetails", mallsDetails);
                        startActivity(marketReportIntent);
                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Tasks)) {

                        showTasksDialog();

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Assets)) {
                        // assets have no action here

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_Checkout)) {

                        // The checkout cell validates the location first; only a valid result, or
                        // OK on the invalid-location alert, leads to the checkout prompts.
                        gpsUtills.getCurrentLatLng();
                        checkoutFromOUtlet();

                    } else if (kpiDashBoardDO.Code.equalsIgnoreCase(AppConstants.Code_OTHER)) {
                        // other has no action here
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the three cell views in the tag so recycled cells skip findViewById.
         */
        class ViewHolder {
            TextView tvOptionName;
            ImageView ivOptionImage, ivCompletedCheck;
        }

		@Override
		public long getItemId(int position) {

			return position;
		}
	}

	/**
	 * The location client is connected here and disconnected in onDestroy, pairing with the
	 * updates started in onResume.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		gpsUtills.connectGoogleApiClient();
	}

	/**
	 * Location updates stop and the client disconnects before the base teardown runs.
	 */
	@Override
	public void onDestroy() {
		gpsUtills.stopLocationUpdates();
		gpsUtills.disConnectGoogleApiClient();
		super.onDestroy();
	}

	/**
	 * Maps each GPS result to state and a log entry. Provider changes and location fixes update
	 * isLocationFound and currentLatLng. The two customer-location results decide whether checkout
	 * starts or the invalid-location alert appears.
	 */
	@Override
	public void gotGpsValidationResponse(Object response, GPSErrorCode errorCode) {
		String empCode = preference.getStringFromPreference(
				Preference.EMP_NO, "");
		if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", empCode, site_id, "");
			showSettingsAlert();
		} else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", empCode, site_id, "");
		} else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			// The response is expected to be a LatLng even when no fix was found; it is logged and
			// kept as currentLatLng.
			isLocationFound = false;
			currentLatLng = (LatLng) response;
			gpsUtills.createdLogDataForApp("UnableFindLocation", empCode, site_id, "Current Lattitude: " + currentLatLng.latitude + ", Current Longitude: " + currentLatLng.longitude);
			showToast("unable to find location");
		} else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
			// A fix counts only while GPS is enabled; otherwise the settings alert is shown and
			// checkout validation stays blocked.
			if (isGPSEnable(this)) {
				currentLatLng = (LatLng) response;
				isLocationFound = true;
				gpsUtills.createdLogDataForApp("LocationFound", empCode, site_id, "Currnet Lattitude: " + currentLatLng.latitude + ", Currnet Longitude: " + currentLatLng.longitude);
			} else {
				isLocationFound = false;
				showSettingsAlert();
			}

		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
			// A valid location starts the checkout prompts.
			performCheckOutOperation(true);
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empCode, site_id, "OfficeInOut");
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(
							Preference.EMP_NO, ""), site_id, "OfficeInOut Not Allowed");
			hideLoader();
			// The alert is tagged "INVALID_LOCATION", and its OK continues to checkout through
			// onButtonYesClick.
			showCustomDialog(CheckInOptionActivityNew.this,
					getString(R.string.alert),
					getString(R.string.you_are_not_at_customer_location_checkout),
					getString(R.string.OK), null, "INVALID_LOCATION", false);
		}
	}

	/**
	 * Requests a fresh fix, then on a worker thread compares it with the coordinates saved at
	 * check-in for the current visit code, using the depot check-in radius setting. Nothing
	 * happens if no fix has been found yet or no visit record exists.
	 */
	@Override
	public void validateCheckoutGeoCodes() {
		gpsUtills.getCurrentLatLng();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (isLocationFound) {
					String visitCode = preference.getStringFromPreference(
							"VISIT_CODE", "");
					customerVisitDO = new CustomerDA()
							.getCustomerCheckinGeoCodesfromVisitCode(visitCode);
					MasterDA masterDA = new MasterDA();
					SettingsDO settingsDO = masterDA
							.getSettings(SettingsDO
									.getDepotCheckinRadiusSettingsValue());
					int customerRadius = StringUtils
							.getInt(settingsDO.SettingValue);
					if (customerVisitDO != null) {
						double custLat = customerVisitDO.Latitude;
						double custLon = customerVisitDO.Longitude;
						LatLng latLng = new LatLng(custLat, custLon);
						gpsUtills.isCustomerLocationVaild(currentLatLng, latLng, customerRadius);
					}
				}
			}
		}).start();
	}

	/**
	 * Called by the "replace" tag in both dialog handlers; its body is empty, so those taps end
	 * here with no further step.
	 */
	private void navigateToSalesmanReplacementOrder() {
	}

 	/**
 	 * Lists pending invoices in showPendingInvoicePopup. Each row shows the invoice number,
 	 * invoice date, total and balance, and outstanding invoices are shown in red. A null list
 	 * counts as zero rows.
 	 */
 	public class PendingInvoiceAdapter extends BaseAdapter {

		private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;

		public PendingInvoiceAdapter(
				ArrayList<PendingInvicesDO> vctPendingInvicesDOs) {

			this.vctPendingInvicesDOs = vctPendingInvicesDOs;
		}

		@Override
		public int getCount() {
			if (vctPendingInvicesDOs != null && vctPendingInvicesDOs.size() > 0) {
				return vctPendingInvicesDOs.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each row is inflated fresh rather than reusing convertView.
			PendingInvicesDO pido = vctPendingInvicesDOs.get(position);
			LinearLayout llPendingInvoiceCell = (LinearLayout) getLayoutInflater().inflate(R.layout.pending_invoice_cell, null);

			TextView tvAmount = (TextView) llPendingInvoiceCell.findViewById(R.id.tvAmount);
			TextView tvBalance = (TextView) llPendingInvoiceCell.findViewById(R.id.tvBalance);
			TextView tvDueDate = (TextView) llPendingInvoiceCell.findViewById(R.id.tvDueDate);
			TextView tvInvoiceName = (TextView) llPendingInvoiceCell.findViewById(R.id.tvInvoiceName);

			// Amounts are parsed from text and formatted with the inherited amountFormate.
			tvBalance.setText(amountFormate.format(StringUtils.getFloat(pido.balance)));
			tvAmount.setText(amountFormate.format(StringUtils.getFloat(pido.totalAmount))+"".toString());
			tvInvoiceName.setText(pido.invoiceNo);
			tvDueDate.setText(CalendarUtils.getFormatedDatefromString(pido.invoiceDate));

			// outstanding invoices are highlighted in red
			if(pido.IsOutStanding.equalsIgnoreCase("true"))
				tvInvoiceName.setTextColor(getResources().getColor(R.color.red_dark));

			setTypeFaceRobotoNormal(llPendingInvoiceCell);

			return llPendingInvoiceCell;

		}
	}
}
