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

/*
 * Check-in options screen: builds the option tiles for a customer visit,
 * handles taps on them and starts the screen or order flow behind each tile.
 */
public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback {
    /**
     * Capture image request code
     */
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private LinearLayout llCheckINOption;
    PopupWindow checkoutReportPopup;
    private TextView tvHeadTitle, tvCustomerAddressinoptions;
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, ll10, ll11, ll12, ll13,
            ll14;
    private TextView tvNo1, tvNo2, tvNo3, tvNo4, tvNo5, tvNo6, tvNo7, tvNo8, tvNo9, tvNo10,
            tvNo11, tvNo12, tvNo13;
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12;
    private View v1, v2, v3, v4, v5, v6, v7, v8;
    /**
     * Stays -1 until the ll6 tile picks a payment mode. The ll3 and ll4 tiles pass whatever value
     * it holds when they are tapped.
     */
    private int ORDER_PAYMENT_MODE = -1;
    private JourneyPlanDO mallsDetails;
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    PopupWindow pendingInvoicesPopup;
    boolean isSalesAllowed, isSalesAllowedBasedOnOrders, isAssetTrackingAllowed;
    public Vector<String> vecstatusDO;
    public Vector<String> vecstatusDOSkip;
    boolean ISCOMPETITOR = false;
    Intent intent = null;
    private AssetDO assetDO = null;
    private Vector<String> vecReasons;
    private String stringUUId = "", storeCheckID = "";

    private Vector<String> vecAssetTypes;
    private String PerfectStoreGroupId = "";
    private String strMaxPoints = "";
    private boolean isNewAssetAvaliable = false;
    private AssetNewDA assetNewDA = new AssetNewDA();
    private Bitmap bitmapProcessed;
    private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<>();
    private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();
    private boolean isDone = false;
    public HashMap<String, String> hmPasscodeKeyValue;
    public HashMap<String, HHInventryQTDO> hmInventory;
    private boolean isFirstTimeVisit = true;
    private ExecutorService executorService = Executors
            .newSingleThreadExecutor();
    private Vector<String> vecUnusedPasscodes, vecUsedPasscodes;
    private MallsDetails objMallsDetails = null;
    private boolean hasSavedOrder = false;
    private boolean hasInitiative = false;
    private int pendingSurvey = -1;
    String creditModeDisplay = "";
    boolean isSTCInvoiceSelected = false;
    private Dialog dialogDetails = null;
    private String camera_imagepath = "";
    private Bitmap mBtBitmap = null;
    private AssetImageDO assetImageDO = null;
    private String trxCodes;
    private LatLng currentLatLng = null;
    private boolean isLocationFound;
    private boolean isCashAllowedForCreditCustomers;
    private Vector<String> vecUsersToSkipPrint;
    private boolean isPassCodeContains = false, isOverDueToConsider, isOverDueMandatory,
            isSurveyMandatory, isSurveyMandatoryCust, isAssetCaptureMandatory, isAssetCaptureMandatoryCust, isSalesDoneForDay;
    private boolean isOverDueSkipCustomerGroup;
    private ImageView img_edit;
    CustomerVisitDO customerVisitDO = null;

    /**
     * Builds the tile screen for the visit in mallsDetails, fixes tile visibility and numbering,
     * and starts loading data in the background.
     */
    @Override
    public void initialize() {

        llBody.setClickable(false);
        llBody.setEnabled(false);
        ivDivider.setVisibility(View.VISIBLE);
        btnCartCount.setVisibility(View.VISIBLE);
        ivShoppingCart.setVisibility(View.VISIBLE);
        btnCartCount.bringToFront();

        // The layout is inflated and attached to llBody before initializeControles() runs.
        llCheckINOption = (LinearLayout) inflater.inflate(R.layout.custom_popup_check_in_new1,
                null);
        llBody.addView(llCheckINOption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // Both flags are reset every time this screen is initialised.
        AppConstants.isTaskCompleted = false;
        AppConstants.isServeyCompleted = false;


        if (getIntent().getExtras() != null) {
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
        }

        subUserType = preference.getStringFromPreference(Preference.USERSUBTYPE, "");

        initializeControles();
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

        vecstatusDO = new Vector<>();

        // Requires the "mallsDetails" extra. Site and name are trimmed and shown as "[site] name",
        // so site " 1042 " and name "Mart" give "[1042] Mart".
        tvHeadTitle
                .setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
        // An empty address hides the address line instead of showing a blank row.
        if (!TextUtils.isEmpty(getAddress(mallsDetails))) {
            tvCustomerAddressinoptions.setText(getAddress(mallsDetails));
        } else {
            tvCustomerAddressinoptions.setVisibility(View.GONE);
        }

        setTypeFaceRobotoNormal(llCheckINOption);
        tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        loadData();
        // loadData() only starts a background thread, so this reset runs before the data has
        // loaded, not after.
        isFromCustomerCheckout = false;

        // Every tile gets the listener, and the lines below decide which ones show. A GONE tile
        // cannot receive taps.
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


        // Only ll4 and ll7 are forced visible here. ll1, ll6 and ll9 keep the visibility set in
        // the layout.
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

        // The ll6 order tile and the ll9 check-out tile are numbered 2 and 3 whatever else is
        // visible. tvNo1 keeps its layout text.
        tvNo6.setText("2");
        tvNo9.setText("3");
    }


    /**
     * Most tiles just start a screen for the current visit. ll6 first runs stock, reprint, block
     * and overdue checks and picks a payment mode. ll9 checks out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // isDone becomes true once a store check status is recorded. Nothing in this class
            // sets it back to false.
            case R.id.ll1:
                if (vecstatusDO != null && vecstatusDO.size() > 0 && vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
                    isDone = true;
                }
                // Reuses the intent field. The braced cases declare a local Intent instead, which
                // leaves the field unchanged.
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

            // Identical to the ll4 tile except that isForSOS is true here.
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
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                intent.putExtra("AR", true);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                startActivity(intent);
                break;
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
            case R.id.ll6:
                // PreSales users, matched ignoring case, skip the stock check. Any other salesman
                // type needs at least one inventory entry to start an order.
                if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                } else {
                    if (hmInventory == null || (hmInventory != null && hmInventory.size() <= 0)) {
                        showCustomDialog(this, getString(R.string.warning), "You don't have stock in inventory, Please add stock to proceed further.", getString(R.string.OK), null, "");
                        return;
                    }
                }

                // A non-empty trxCodes blocks ordering until the listed numbers are noted, unless
                // the current user is in vecUsersToSkipPrint. That list must be non-null whenever
                // trxCodes is set.
                if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                    showCustomDialog(this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null, "");
                    return;
                }

                // blockedStatus is held as text, so only a value equal to "true", ignoring case,
                // blocks the customer.
                if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
                    showCustomDialog(this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
                } else {
                    // Only user type 200 with one of these four payment types enters this branch.
                    // A null customerPaymentType falls to the else branch below.
                    if (userType == 200 && mallsDetails.customerPaymentType != null && (
                            mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT") || mallsDetails.customerPaymentType.equalsIgnoreCase("Temporary Credit") ||
                                    mallsDetails.customerPaymentType.equalsIgnoreCase("General Credit") || mallsDetails.customerPaymentType.equalsIgnoreCase("CASH"))) {

                        // Pending invoices hold back a Saudi credit customer only when
                        // isOverDueToConsider is set. The next branch holds back every other
                        // customer whenever any pending invoice exists. isOverDueSkipCustomerGroup
                        // bypasses both checks.
                        if (!isOverDueSkipCustomerGroup && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && isOverDueToConsider && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT") && (arrPendingInvoices != null && arrPendingInvoices.size() > 0)) {
                            showPendingInvoicePopup(arrPendingInvoices);
                        } else if (!isOverDueSkipCustomerGroup && (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) || !mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")) && (arrPendingInvoices != null && arrPendingInvoices.size() > 0)) {
                            showPendingInvoicePopup(arrPendingInvoices);
                        } else {

                            // This branch tests customerType, not customerPaymentType. A cash
                            // customer in UAE or Oman gets the "STC Invoice" label here but keeps
                            // customerType as "CASH", unlike the matching path further down.
                            if (mallsDetails.customerType.equalsIgnoreCase("CASH") && (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
                                creditModeDisplay = "STC Invoice";
                                showPaymentModePopup();
                            } else if (mallsDetails.customerType.equalsIgnoreCase("CASH") && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {

                                // Mode 1 is set on every cash path and mode 2 on every credit
                                // path. The value stays in the field, so the ll3 and ll4 tiles
                                // send it on as well.
                                ORDER_PAYMENT_MODE = 1;
                                navigateToSalesOrder(false);
                            } else {
                                if (isCashAllowedForCreditCustomers) {
                                    showPaymentModePopup();
                                } else {
                                    ORDER_PAYMENT_MODE = 2;
                                    navigateToSalesOrder(false);
                                }
                            }
                        }

                    } else {

                        if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                            if (isCashAllowedForCreditCustomers) {
                                showPaymentModePopup();
                            } else {
                                ORDER_PAYMENT_MODE = 2;
                                navigateToSalesOrder(false);
                            }
                        } else if (mallsDetails.customerType.equalsIgnoreCase("CASH") && (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
                            // This rewrites customerType on the shared mallsDetails object, which
                            // later screens receive. A second tap on this tile then takes the
                            // "Temporary Credit" branch above instead of this one.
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
                            // Any other customer type gets mode 1 if isZCash() returns true,
                            // otherwise mode 2.
                            ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
                            navigateToSalesOrder(false);
                        }

                    }
                }


                break;

            case R.id.ll7: {

                Intent intent = new Intent(this, CompetitorInfoMerchandiserActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("ISCOMPETITOR", ISCOMPETITOR);
                startActivity(intent);

                break;
            }
            case R.id.ll8: {
                Intent intent = new Intent(this, SurveyNewActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO",
                        hashMapPerfectStoreGroupLevelDetailsDO);
                startActivity(intent);
                break;
            }
            case R.id.ll9:
                performCheckOutOperation(true);
                break;
        }
    }

    /**
     * Loads user and dashboard data off the UI thread while a loader covers the screen. The loader
     * is hidden and isFirstTimeVisit cleared on the UI thread only after both calls return. Each
     * call also generates a new stringUUId.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));

        new Thread(new Runnable() {

            @Override
            public void run() {
                getBaseDataForUser();
                routeType = preference.getStringFromPreference("ROUTE_TYPE", "");
                stringUUId = StringUtils.getUniqueUUID();

                getDashBoardOptions();

                runOnUiThread(new Runnable() {
                    public void run() {
                        isFirstTimeVisit = false;

                        hideLoader();
                    }
                });
            }
        }).start();
    }
}
