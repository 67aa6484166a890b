/*
 * Shows a grid of store-check categories for one customer site and then routes the salesman toward
 * the sales order screen through a chain of checks and popups. The site comes in the intent as a
 * JourneyPlanDO. initialize inflates the layout, reads the extras and starts LoadData, a worker
 * thread. That thread runs loaddetails to read credit, overdue, passcode and completion data from
 * the data-access classes, then calls loadUI on the UI thread to fill the grid. onResume repeats
 * that load only when no LoadData thread is alive. The fields loaddetails fills are read later by
 * navigateToSalesOrderCheck and the popups, so those decisions depend on the load having finished.
 * Dialog answers come back through onButtonYesClick, keyed by a tag string.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.CategoryAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Members such as inflater, llBody, mallsDetails, preference, curencyCode, userType, user_id,
 * showCustomDialog and performCheckouts are not declared here, so they are inherited from
 * BaseActivity or its supertypes.
 */
public class CustomerDashboardCategoryActivity extends BaseActivity {
    private LinearLayout llCheckout;
    private String creditModeDisplay;
    private boolean isSTCInvoiceSelected;
    private Button btnSKIP;
    private String customerType = "";
    private ImageView ivAvailablityCompleted, ivVisiblityCompleted;
    /**
     * These flags are filled by loaddetails on the worker thread. navigateToSalesOrderCheck and
     * the popup buttons read them, so they stay false until the first load completes.
     */
    private boolean isOverDueMandatory, isOverDueSkipCustomerGroup, isSalesAllowed,
            isOverDueToConsider, isCashAllowedForCreditCustomers;
    /**
     * Stays null until loaddetails runs. After that it is the real pending-invoice list only when
     * the available limit is at most zero or there is an overdue amount, and an empty list
     * otherwise.
     */
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    private GridView gvList;
    /**
     * Kept so onResume can tell whether the load started in initialize is still running, and avoid
     * starting a second concurrent load.
     */
    LoadData loadData;
    /**
     * Maps a request key to its passcode. showPassCodeDialog shows one key and accepts only the
     * passcode mapped to that key.
     */
    private HashMap<String, String> hmPasscodeKeyValue;
    /**
     * Reset to zero in onResume before each reload. At checkout, a zero count makes the MT and
     * EXIT_FROM_CATEGORY branches call performCheckouts(true) instead of false.
     */
    public int categoryActivityPerformedCount;
    private String from = "";
    boolean isFromSummary = false;
    /**
     * Starts at -1 and is overwritten on every routing branch before navigateToSalesOrder. The
     * cash button sets 1 and the credit paths set 2, and the value is passed to the order screen
     * as an extra.
     */
    private int ORDER_PAYMENT_MODE = -1;
    private CustomerCreditLimitDo creditLimit;
    private double overdue;
    private PopupWindow pendingInvoicesPopup;
    /**
     * Stays 0 unless the grace-period setting exists. loaddetails passes it to both the overdue
     * query and the pending-invoice query.
     */
    private int gracePeriod;
    private TextView tvNoDataFound;

    private String direction = "";
    /**
     * Starts empty and is replaced by the intent extra when extras are present. It is handed both
     * to the adapter constructor and to every adapter refresh.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();
    private String PerfectStoreGroupId = "";

    @Override
    public void initialize() {

        // The layout must be inflated and attached before intialiseControls runs, because every
        // view lookup there searches inside llCustomerDashboard.
        llCustomerDashboard = (LinearLayout) inflater.inflate(
                R.layout.dashboard_category_list, null);
        llBody.addView(llCustomerDashboard, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        intialiseControls();

        startTimerAfterCheckin();
        // The tag "submit_skip1" matches none of the branches in onButtonYesClick, so tapping ok
        // runs only the base class handling.
        showCustomDialog(CustomerDashboardCategoryActivity.this,
                getString(R.string.alert),
                getString(R.string.doyouwant_toproceed_tonext_activity),
                "ok", "", "submit_skip1");


        // loadCategory below dereferences mallsDetails.site, so it relies on the mallsDetails
        // extra having been set here.
        if (getIntent().getExtras() != null) {
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get(
                    "mallsDetails");
            from = getIntent().getExtras().getString("from");
            isFromSummary = getIntent().getExtras().getBoolean("isFromSummary",
                    false);
            isForSOS = getIntent().getExtras().getBoolean("isForSOS",
                    false);

            // A "checkin" origin, compared without case, sets isFromCheckin. onResume needs that
            // flag before it shows the msg dialog. Any other value, or null, clears the flag.
            if (from != null && from.equalsIgnoreCase("checkin")) {
                isFromCheckin = true;
            } else {
                isFromCheckin = false;
            }
            direction = getIntent().getExtras().getString("direction");
            hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
            PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
        }
        // The category list is read on the UI thread before the loader appears. The heavier credit
        // and status queries follow on the LoadData thread.
        loadCategory();
        showLoader(getString(R.string.please_wait));
        // Kept in the field so onResume starts its own load only when this thread is absent or has
        // already finished.
        loadData = new LoadData();
        loadData.start();


        // Like the earlier dialog, the "planogramExitNew" tag has no branch in onButtonYesClick.
        showCustomDialog(CustomerDashboardCategoryActivity.this, getString(R.string.alert),
                getString(R.string.POSMTextNew),
                "Ok", "", "planogramExitNew", true);
        // The adapter starts with an empty vector. loadUI later fills it through refresh once
        // vecCategory, the status vectors and hmCategoryVisit are ready.
        adapter = new CategoryAdapter(CustomerDashboardCategoryActivity.this, new Vector<CategorieDO>(), mallsDetails, false, customerType, isVisibilityDone, null, isFromSummary, direction, isForSOS, hashMapPerfectStoreGroupLevelDetailsDO, PerfectStoreGroupId);
        gvList.setAdapter(adapter);
        gvList.setCacheColorHint(0);

        // The SOS flag read from the extras picks the title. The same flag picks the status type
        // that loaddetails queries.
        if (isForSOS) {
            SetToolbarTitle(getString(R.string.sos_category_list));
        } else {
            SetToolbarTitle("POSM");
        }

        showHeader();

        // The button starts hidden. When tapped, both branches show the same dialog tagged
        // "submit_skip". onButtonYesClick then finishes the activity for SOS, or runs
        // navigateToSalesOrderCheck otherwise.
        btnSKIP.setText(getString(R.string.proceed));
        btnSKIP.setVisibility(View.GONE);
        btnSKIP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForSOS) {
                    showCustomDialog(CustomerDashboardCategoryActivity.this,
                            getString(R.string.alert),
                            getString(R.string.doyouwant_toproceed_tonext_activity),
                            getString(R.string.Yes), getString(R.string.No),
                            "submit_skip");
                } else {
                    showCustomDialog(CustomerDashboardCategoryActivity.this,
                            getString(R.string.alert),
                            getString(R.string.doyouwant_toproceed_tonext_activity),
                            getString(R.string.Yes), getString(R.string.No),
                            "submit_skip");
                }
            }
        });


    }

    private Vector<CategorieDO> vecCategory = new Vector<CategorieDO>();

    /**
     * Called from initialize and again on every onResume, so the category list is re-read from the
     * database each time the screen returns.
     */
    private void loadCategory() {
        CategorieDO cdo = new CategorieDO();
        cdo.CategoryId = "Eco friendly";
        cdo.CategoryName = "Eco friendly";
        cdo.CategoryIconNew = R.drawable.echo_friendly;

        CategorieDO cdo1 = new CategorieDO();
        cdo1.CategoryId = "ZC Wobbler";
        cdo1.CategoryName = "ZC Wobbler";
        cdo1.CategoryIconNew = R.drawable.zc_wobbler;

        CategorieDO cdo2 = new CategorieDO();
        cdo2.CategoryId = "ZC Clip Pad";
        cdo2.CategoryName = "ZC Clip Pad";
        cdo2.CategoryIconNew = R.drawable.zc_clip_zad;


        CategorieDO cdo3 = new CategorieDO();
        cdo3.CategoryId = "ZC Notepad";
        cdo3.CategoryName = "ZC Notepad";
        cdo3.CategoryIconNew = R.drawable.zc_notepad;


        CategorieDO cdo4 = new CategorieDO();
        cdo4.CategoryId = "Table Mat";
        cdo4.CategoryName = "Table Mat";
        cdo4.CategoryIconNew = R.drawable.table_mat;


        CategorieDO cdo5 = new CategorieDO();
        cdo5.CategoryId = "Metal Hanger 1";
        cdo5.CategoryName = "Metal Hanger 1";
        cdo5.CategoryIconNew = R.drawable.metal_hanger_1;


        CategorieDO cdo6 = new CategorieDO();
        cdo6.CategoryId = "Metal Hanger 2";
        cdo6.CategoryName = "Metal Hanger 2";
        cdo6.CategoryIconNew = R.drawable.metal_hanger_2;


        CategorieDO cdo7 = new CategorieDO();
        cdo7.CategoryId = "Metal Hanger 3";
        cdo7.CategoryName = "Metal Hanger 3";
        cdo7.CategoryIconNew = R.drawable.metal_hanger_3;


        CategorieDO cdo8 = new CategorieDO();
        cdo8.CategoryId = "Plastic Hanger";
        cdo8.CategoryName = "Plastic Hanger";
        cdo8.CategoryIconNew = R.drawable.plastic_hanger;


        CategorieDO cdo9 = new CategorieDO();
        cdo9.CategoryId = "Evolta Wobbler";
        cdo9.CategoryName = "Evolta Wobbler";
        cdo9.CategoryIconNew = R.drawable.evolta_wobbler;

        CategorieDO cdo10 = new CategorieDO();
        cdo10.CategoryId = "Evolta Clip Pad";
        cdo10.CategoryName = "Evolta Clip Pad";
        cdo10.CategoryIconNew = R.drawable.evolta_clip_pad;


        CategorieDO cdo11 = new CategorieDO();
        cdo11.CategoryId = "Evolta Notepad";
        cdo11.CategoryName = "Evolta Notepad";
        cdo11.CategoryIconNew = R.drawable.evolta_notepad;


        // Whatever getCategoryDetails returns for the current site becomes the grid data. loadUI
        // shows the grid only when this vector is non-null and non-empty, and the no-data text
        // otherwise.
        vecCategory = new StoreCheckDA()
                .getCategoryDetails(mallsDetails.site);


    }

    /**
     * Binds the view fields from the inflated dashboard layout. It must run after
     * llCustomerDashboard is inflated, or each lookup fails on a null parent.
     */
    public void intialiseControls() {
        tv_checkout = (TextView) llCustomerDashboard
                .findViewById(R.id.tv_checkout);
        tv_outlet_feedback_survey = (TextView) llCustomerDashboard
                .findViewById(R.id.tv_outlet_feedback_survey);
        tvNoDataFound = (TextView) llCustomerDashboard
                .findViewById(R.id.tvNoDataFound);
        ivAvailablityCompleted = (ImageView) llCustomerDashboard
                .findViewById(R.id.ivAvailablityCompleted);
        ivVisiblityCompleted = (ImageView) llCustomerDashboard
                .findViewById(R.id.ivVisiblityCompleted);
        gvList = (GridView) llCustomerDashboard
                .findViewById(R.id.gvList);

        llCheckout = (LinearLayout) llCustomerDashboard
                .findViewById(R.id.llCheckout);
        ll_GTSS_Availiblity = (RelativeLayout) llCustomerDashboard
                .findViewById(R.id.ll_GTSS_Availiblity);
        ll_GTSS_Visibility = (RelativeLayout) llCustomerDashboard
                .findViewById(R.id.ll_GTSS_Visibility);
        btnSKIP = (Button) llCustomerDashboard
                .findViewById(R.id.btnSKIP);
    }

    private CategoryAdapter adapter;

    RelativeLayout ll_GTSS_Availiblity, ll_GTSS_Visibility;
    private TextView tv_checkout;

    /**
     * Re-reads categories every time. A full reload starts only when no load is in flight.
     */
    @Override
    protected void onResume() {
        loadCategory();
        // If LoadData is still running, for example right after initialize started it, only the
        // category list is re-read. Once it has finished, or was never created, a fresh worker
        // thread repeats the load.
        if (loadData == null || !loadData.isAlive()) {
            // Cleared before the reload, so checkout decisions in onButtonYesClick treat the
            // category activities as not yet performed until something raises the count again.
            categoryActivityPerformedCount = 0;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    showLoader(getString(R.string.please_wait));
                    // loaddetails runs off the UI thread here. Only the dialog, loadUI and
                    // hideLoader are posted back to the UI thread.
                    loaddetails();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog uses the "msg" tag, which onButtonYesClick handles by
                            // dismissing customDialog.
                            if (isFromCheckin && !TextUtils.isEmpty(msg)) {
                                showCustomDialog(CustomerDashboardCategoryActivity.this, getResources().getString(R.string.alert), msg,
                                        getResources().getString(R.string.button_ok), "", "msg");

                            }
                            // loadUI posts its own hideLoader 100 ms later. The loader is
                            // therefore hidden here and again after the grid refresh, both times
                            // on the UI thread.
                            loadUI();
                            hideLoader();
                        }
                    });
                }
            }).start();

        }
        super.onResume();
    }

    private TextView tv_outlet_feedback_survey;
    private String msg;
    public Vector<String> vecstatusDO1;
    private Vector<String> vecstatusDO;
    private HashMap<String, Vector<String>> hmCategoryVisit = new HashMap<String, Vector<String>>();
    private boolean isVisibilityDataAvl = false, isForSOS = false, isVisibilityDone = false, isVisibilityPostedtoServer = false, isFromCheckin = false;
    private boolean isStoreCheckCompleted = false;
    private boolean isCustomerCanEditActivities = false;

    /**
     * super runs first, then the tag picks the action. Tags not listed here get only the base
     * class handling.
     */
    @Override
    public void onButtonYesClick(final String from) {
        super.onButtonYesClick(from);

        // For an MT customer, checkout passes true when no category activity was performed and
        // false otherwise. Every other customer type, and a null type, always passes false.
        if (from.equalsIgnoreCase("logout_dash")) {
            if (customerType != null
                    && customerType.equalsIgnoreCase("MT")) {
                if (categoryActivityPerformedCount > 0) {
                    performCheckouts(false);
                } else {
                    performCheckouts(true);
                }
            } else {
                performCheckouts(false);
            }
        } else if (from.equalsIgnoreCase("msg")) {
            customDialog.dismiss();
        } else if (from.equalsIgnoreCase("submit_skip")) {
            if (isForSOS) {
                finish();
            } else {
                navigateToSalesOrderCheck();
            }
        } else if (from.equalsIgnoreCase("dismiss")) {
            customDialog.dismiss();
        } else if (from.equalsIgnoreCase("EXIT_FROM_CATEGORY")) {
            // Unlike the logout and inner checkout tags, this one applies the activity-count rule
            // whatever the customer type.
            if (categoryActivityPerformedCount > 0) {
                performCheckouts(false);
            } else {
                performCheckouts(true);
            }
        } else if (from.equalsIgnoreCase("EXIT_FROM_CATEGORY_DATA_WIPEOUT")) {
            deleteAlldata();
        } else if (from.equalsIgnoreCase("checkout_dash_inner")) {
            if (customerType != null
                    && customerType.equalsIgnoreCase("MT")) {
                if (categoryActivityPerformedCount > 0) {
                    performCheckouts(false);
                } else {
                    performCheckouts(true);
                }
            } else {
                performCheckouts(false);
            }
        }
    }

    private LinearLayout llCustomerDashboard;

    /**
     * Only reads from the data-access classes and assigns fields. Both callers run it on a worker
     * thread and call loadUI only after it returns. The grace period must be read before the
     * overdue amount and the pending invoices, because both queries take it.
     */
    public void loaddetails() {
        hmPasscodeKeyValue = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.OVER_DUE);
        isOverDueMandatory = new MasterDA()
                .getSettingsValue(SettingsDO.get_Is_Overdue_Mandatory());
        // The result is dereferenced a few lines below for its available limit, so this query is
        // expected to return an object.
        creditLimit = new CustomerDA().getCustomerCreditLimit(mallsDetails.site,
                user_id, preference.getStringFromPreference(
                        "ORG_CODE", ""), userType);

        // If the grace-period setting is missing, gracePeriod keeps its previous value, which is 0
        // on the first load.
        SettingsDO setting = new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
        if (setting != null) {
            gracePeriod = StringUtils.getInt(setting.SettingValue);
        }
        overdue = new CustomerDA().getOverdueAmount(mallsDetails.site, user_id,
                userType, gracePeriod);

        // Example: an available limit of "0" parses to 0, so the invoices are loaded. A limit of
        // "500" with overdue 120.5 also loads them. A limit of "500" with overdue 0 leaves an
        // empty list, so no pending-invoice popup can appear later.
        if (StringUtils.getFloat(creditLimit.availbleLimit) <= 0
                || (overdue > 0)) {
            arrPendingInvoices = new ARCollectionDA()
                    .getListPendingInvoices(mallsDetails.site, user_id,
                            userType, gracePeriod);
        } else {
            arrPendingInvoices = new ArrayList<PendingInvicesDO>();
        }
        isSalesAllowed = new CustomerDetailsDA()
                .isSalesAllowedBasedOnInvoices(mallsDetails.site);

        isOverDueToConsider = new MasterDA()
                .getSettingsValue(SettingsDO
                        .get_overdue_for_credit_customer());
        isOverDueSkipCustomerGroup = new CustomerDA()
                .isOverdueSkipCustomerGroup(mallsDetails.customerGroupCode);
        isCashAllowedForCreditCustomers = new MasterDA()
                .getSettingsValue(SettingsDO
                        .get_ALLOW_CASH_FOR_CREDIT_CUSTOMERS());

        // The completed-category map comes from SOS status rows or planogram rows, matching the
        // mode that set the title in initialize.
        if (isForSOS) {
            hmCategoryVisit = new StatusDA().getMaricoCompletedCategory(
                    mallsDetails.site, AppConstants.Status_SOS);
        } else {
            hmCategoryVisit = new StatusDA().getMaricoCompletedCategory(
                    mallsDetails.site, AppConstants.Type_Planogram);
        }

        // vecstatusDO is keyed by the direction extra and goes to the adapter. vecstatusDO1 holds
        // check-in statuses and is public.
        vecstatusDO = new StatusDA().getMaricoCompletedOptionsStatus(mallsDetails.site, direction);
        vecstatusDO1 = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);
    }

    /**
     * The Handler is created on the calling thread's looper. Both callers reach this method
     * through runOnUiThread, so the grid update runs on the UI thread 100 ms later.
     */
    public void loadUI() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isGTSSStoreCheck = false;
                // customerType is initialised to an empty string, so this comparison never meets a
                // null.
                if (customerType.equalsIgnoreCase("GTSS")) {
                    isGTSSStoreCheck = true;
                } else {
                    isGTSSStoreCheck = false;
                }


                // With categories present, the adapter gets the vector, the status vectors, the
                // completion map and the SOS and perfect-store data, and the grid replaces the
                // no-data text. With none, the no-data text is shown and the grid is hidden.
                if (vecCategory != null && vecCategory.size() > 0) {
                    adapter.refresh(vecCategory, vecstatusDO, hmCategoryVisit, isVisibilityDone, null, isCustomerCanEditActivities, isForSOS, hashMapPerfectStoreGroupLevelDetailsDO, PerfectStoreGroupId);
                    gvList.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                } else {
                    tvNoDataFound.setVisibility(View.VISIBLE);
                    gvList.setVisibility(View.GONE);
                }
                hideLoader();
            }
        }, 100);

    }

    private void deleteAlldata() {

    }

    public void showHeader() {

    }

    /**
     * The first load, started from initialize. It runs loaddetails on this thread, then hands
     * loadUI and hideLoader to the UI thread.
     */
    private class LoadData extends Thread {

        @Override
        public void run() {
            loaddetails();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    loadUI();
                    hideLoader();

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes the salesman to the order screen or to an intermediate popup. The blocked check runs
     * first, then pending invoices, then customer type and currency. Each popup that returns stops
     * the routing until the user acts.
     */
    public void navigateToSalesOrderCheck() {
        // blockedStatus is compared directly, so it must be non-null. A blocked customer only sees
        // the alert.
        if ((mallsDetails.blockedStatus.equalsIgnoreCase("true"))) {
            showCustomDialog(CustomerDashboardCategoryActivity.this, getString(R.string.alert), "Customer has been blocked, please contact to sales manager.", "OK", null, "");
            return;
        }

        // userType 200 with one of the four payment types listed takes this branch. Any other user
        // type, or a null or different payment type, falls to the customerType-based branch below.
        if ((userType == 200) && mallsDetails.customerPaymentType != null
                && (mallsDetails.customerPaymentType
                .equalsIgnoreCase("CREDIT") || mallsDetails.customerPaymentType
                .equalsIgnoreCase("Temporary Credit") || mallsDetails.customerPaymentType.equalsIgnoreCase("General Credit") || mallsDetails.customerPaymentType
                .equalsIgnoreCase("CASH"))) {

            // Taken together, the two checks below block with the pending-invoice popup whenever
            // the group is not skipped and invoices exist. The one exception is a Saudi CREDIT
            // customer when overdue is not to be considered. Example: a non-Saudi CASH customer
            // with two pending invoices sees the popup.
            if (!(isOverDueSkipCustomerGroup) &&
                    (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI))
                    && isOverDueToConsider
                    && mallsDetails.customerPaymentType
                    .equalsIgnoreCase("CREDIT")) {
                if (arrPendingInvoices != null
                        && arrPendingInvoices.size() > 0) {
                    showPendingInvoicePopup(arrPendingInvoices);
                    return;
                }
            }
            if (!(isOverDueSkipCustomerGroup) &&
                    (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)
                            ||
                            (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && !mallsDetails.customerPaymentType
                                    .equalsIgnoreCase("CREDIT")))
                    ) {
                if (arrPendingInvoices != null
                        && arrPendingInvoices.size() > 0) {
                    showPendingInvoicePopup(arrPendingInvoices);
                    return;
                }
            }

            // CASH customers in UAE or Oman get the payment popup with the credit button
            // relabelled "STC Invoice". Saudi CASH customers go straight to the order screen in
            // mode 1. Others get the payment popup if cash is allowed for credit customers, and
            // otherwise go straight to the order screen in mode 2.
            if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
                    ((curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE))
                            || (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)))) {
                creditModeDisplay = "STC Invoice";
                showPaymentModePopup();
            } else if (mallsDetails.customerType.equalsIgnoreCase("CASH") && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)){
                ORDER_PAYMENT_MODE=1;
                navigateToSalesOrder(false);
            }else if (isCashAllowedForCreditCustomers) {
                showPaymentModePopup();
            } else {
                ORDER_PAYMENT_MODE = 2;
                navigateToSalesOrder(false);
            }

        } else {

            // Here routing depends on customerType rather than payment type. Every branch ends in
            // one of the two popups and never navigates directly.
            if (mallsDetails.customerType
                    .equalsIgnoreCase("Temporary Credit")

            ) {

                if (isCashAllowedForCreditCustomers) {
                    showPaymentModePopup();
                } else {
                    ORDER_PAYMENT_MODE = 2;
                    showOrderModePopup();
                }
            } else if ((mallsDetails.customerType
                    .equalsIgnoreCase("CASH"))
                    && ((curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE))
                    || (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)))) {
                // The customer is switched to Temporary Credit for this visit. The payment popup
                // buttons then use customerTypeOroginal to restore CASH when the user picks cash.
                mallsDetails.customerType = "Temporary Credit";
                creditModeDisplay = "STC Invoice";
                if (isCashAllowedForCreditCustomers) {
                    showPaymentModePopup();
                } else {
                    ORDER_PAYMENT_MODE = 2;
                    showOrderModePopup();
                }
            } else if ((mallsDetails.customerType
                    .equalsIgnoreCase("CASH"))
                    && (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI))) {
                ORDER_PAYMENT_MODE = 1;
                showOrderModePopup();
            } else {

                // The remaining types take mode 1 when isZCash is true and mode 2 otherwise, then
                // let the user choose normal or near-expiry.
                if (isZCash()) {
                    ORDER_PAYMENT_MODE = 1;

                } else {
                    ORDER_PAYMENT_MODE = 2;
                }
                showOrderModePopup();
            }
        }
    }


    /**
     * Reuses the payment-mode layout with the cheque button hidden. Cash sets mode 1. Credit sets
     * mode 2 only when the customer may proceed without pending invoices. Both buttons go on to
     * the order-mode popup or an alert.
     */
    private void showPaymentModePopup() {
        final View view = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(
                CustomerDashboardCategoryActivity.this, view);
        customDialog.setCancelable(true);
        Button btn_CashPayment = (Button) view.findViewById(R.id.btn_CashPayment);
        Button btn_CreditPayment = (Button) view
                .findViewById(R.id.btn_CreditPayment);
        Button btn_ChequePayment = (Button) view
                .findViewById(R.id.btn_ChequePayment);

        // The label is replaced only when a credit mode name was set earlier, for example "STC
        // Invoice" in navigateToSalesOrderCheck.
        if (!TextUtils.isEmpty(creditModeDisplay)) {
            btn_CreditPayment.setText("" + creditModeDisplay);
        }

        // The STC flag comes from the label. It is compared without case and a null label gives
        // false, and the flag later travels to the order screen as an extra.
        if ("STC Invoice".equalsIgnoreCase(creditModeDisplay)) {
            isSTCInvoiceSelected = true;
        } else {
            isSTCInvoiceSelected = false;
        }
        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);

        btn_CashPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                ORDER_PAYMENT_MODE = 1;

                // When an STC invoice was offered to a customer who was originally CASH, choosing
                // cash restores the CASH type on the shared mallsDetails.
                if (isSTCInvoiceSelected && !TextUtils.isEmpty(mallsDetails.customerTypeOroginal) && mallsDetails.customerTypeOroginal.equalsIgnoreCase("CASH")) {
                    mallsDetails.customerType = "CASH";
                }

                // isSalesAllowed comes from the invoice-based check in loaddetails. When it is
                // false, the alert quotes the customer's allowed number of outstanding invoices.
                if (isSalesAllowed) {
                    showOrderModePopup();
                } else {

                    showCustomDialog(
                            CustomerDashboardCategoryActivity.this,
                            getString(R.string.alert),
                            "Only "
                                    + mallsDetails.NoofOutstandingInvoices
                                    + " outstanding invoices allowed.Please collect payment to proceed further.",
                            "OK", null, "");
                }

            }
        });

        btn_CreditPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();

                // The mirror of the cash button: an originally CASH customer choosing the STC
                // credit option becomes Temporary Credit.
                if (isSTCInvoiceSelected && !TextUtils.isEmpty(mallsDetails.customerTypeOroginal) && mallsDetails.customerTypeOroginal.equalsIgnoreCase("CASH")) {
                    mallsDetails.customerType = "Temporary Credit";
                }
                if (isSalesAllowed) {
                    // Credit proceeds in mode 2 when the customer group skips overdue or no
                    // pending invoices were loaded. Otherwise the pending-invoice popup opens and
                    // ORDER_PAYMENT_MODE keeps its earlier value.
                    if (isOverDueSkipCustomerGroup || (arrPendingInvoices == null || arrPendingInvoices.size() <= 0)) {
                        ORDER_PAYMENT_MODE = 2;
                        showOrderModePopup();
                    } else {
                        showPendingInvoicePopup(arrPendingInvoices);
                    }
                } else {
                    showCustomDialog(
                            CustomerDashboardCategoryActivity.this,
                            getString(R.string.alert),
                            "Only "
                                    + mallsDetails.NoofOutstandingInvoices
                                    + " outstanding invoices allowed.",
                            "OK", null, "");
                }

            }
        });

        // Shows the dialog only if it is not already visible.
        if (!customDialog.isShowing()) {
            customDialog.showCustomDialog();
        }
    }

    /**
     * Uses the same layout as the payment popup, relabelled. The credit button becomes "normal"
     * and opens a normal order, while the cash button becomes near-expiry. ORDER_PAYMENT_MODE is
     * left as the caller set it.
     */
    private void showOrderModePopup() {
        final View view = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(
                CustomerDashboardCategoryActivity.this, view);
        customDialog.setCancelable(true);
        Button btn_CashPayment = (Button) view.findViewById(R.id.btn_CashPayment);
        Button btn_CreditPayment = (Button) view
                .findViewById(R.id.btn_CreditPayment);
        Button btn_ChequePayment = (Button) view
                .findViewById(R.id.btn_ChequePayment);


        btn_CreditPayment.setText(getResources().getString(R.string.normal));
        btn_CashPayment.setText(getResources().getString(R.string.Near_Expiry));
        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);

        btn_CreditPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                navigateToSalesOrder(false);
            }
        });

        btn_CashPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                navigateToSalesOrder(true);


            }
        });

        if (!customDialog.isShowing()) {
            customDialog.showCustomDialog();
        }
    }

    /**
     * Builds the order-screen intent from current field values, so ORDER_PAYMENT_MODE and
     * isSTCInvoiceSelected must already be set by the popup or branch that led here.
     */
    private void navigateToSalesOrder(boolean isNearExpiry) {
        Intent intent = new Intent(CustomerDashboardCategoryActivity.this,
                SalesManRecommendedOrder.class);
        // A SALESMAN_TYPE preference of "PreSales", compared without case, selects the presales
        // transaction type. Any other value, including the empty default, selects the normal sales
        // order type.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
                .equalsIgnoreCase("PreSales")) {
            intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
        } else {
            intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
        }

        intent.putExtra(
                "name",
                ""
                        + getResources().getString(
                        R.string.Capture_Inventory));
        intent.putExtra("mallsDetails", mallsDetails);
        intent.putExtra("from", "checkin");
        intent.putExtra("isSTCInvoiceSelected", isSTCInvoiceSelected);
        intent.putExtra("isNearExpiry", isNearExpiry);
        intent.putExtra("TRX_SUB_TYPE",
                TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
        intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
        startActivity(intent);
    }

    /**
     * Shows a full-screen, focusable popup listing the pending invoices. Yes goes to collection,
     * or to a restricted order for Saudi Temporary Credit. No either checks out or asks for a
     * passcode.
     */
    public void showPendingInvoicePopup(
            ArrayList<PendingInvicesDO> arrPendingInvoices) {

        // Only one pending-invoice popup is kept. A visible one is dismissed before the field is
        // replaced.
        if (pendingInvoicesPopup != null && pendingInvoicesPopup.isShowing())
            pendingInvoicesPopup.dismiss();

        pendingInvoicesPopup = new PopupWindow(
                CustomerDashboardCategoryActivity.this);

        final View view = inflater.inflate(R.layout.pending_invoices_popup,
                null);

        pendingInvoicesPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pendingInvoicesPopup.setOutsideTouchable(false);
        ListView lvPendingInvoices = (ListView) view.findViewById(R.id.lvPendingInvoices);
        Button btn_No = (Button) view.findViewById(R.id.btnNoPopup);
        Button btn_Yes = (Button) view.findViewById(R.id.btnYesPopup);

        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(
                arrPendingInvoices));

        TextView tvAmountCurrency = (TextView) view
                .findViewById(R.id.tvAmountCurrency);
        TextView tvBalanceCurrency = (TextView) view
                .findViewById(R.id.tvBalanceCurrency);
        tvAmountCurrency.setText(curencyCode);
        tvBalanceCurrency.setText(curencyCode);

        // When overdue is optional, the No button becomes "Passcode" and opens the passcode
        // dialog. When it is mandatory, No checks out with true.
        if (!isOverDueMandatory) {
            btn_No.setText("Passcode");
        }

        // A Saudi Temporary Credit customer cannot decline, so only the Yes button remains.
        if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
            btn_No.setVisibility(View.GONE);

        }

        btn_Yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Block repeated taps for a short moment
                v.setClickable(false);
                // The button is re-enabled 600 ms later by the posted runnable, on the UI thread.
                v.setEnabled(false);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);

                // For Saudi Temporary Credit the order screen opens in mode 2 with the
                // overdue-STC-returns-only and RO-block extras set. All other customers open
                // PendingInvoices with request code 1000.
                if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
                    Intent intent = new Intent(CustomerDashboardCategoryActivity.this,
                            SalesManRecommendedOrder.class);
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
                            .equalsIgnoreCase("PreSales")) {
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                    } else {
                        intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    }


                    if ("STC Invoice".equalsIgnoreCase(creditModeDisplay)) {
                        isSTCInvoiceSelected = true;
                    } else {
                        isSTCInvoiceSelected = false;
                    }
                    ORDER_PAYMENT_MODE = 2;
                    intent.putExtra(
                            "name",
                            ""
                                    + getResources().getString(
                                    R.string.Capture_Inventory));
                    intent.putExtra("mallsDetails", mallsDetails);
                    intent.putExtra("from", "checkin");
                    intent.putExtra("isSTCInvoiceSelected", isSTCInvoiceSelected);
                    intent.putExtra("isOverdueSTCReturnsOnly", true);
                    intent.putExtra("isROBlockBasedOnSetting", true);
                    intent.putExtra("TRX_SUB_TYPE",
                            TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
                    intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CustomerDashboardCategoryActivity.this,
                            PendingInvoices.class);
                    intent.putExtra("isFromOrderPreview", false);
                    intent.putExtra("isExceed", true);
                    intent.putExtra("isCreditExceed", false);
                    intent.putExtra("mallsDetails", mallsDetails);
                    startActivityForResult(intent, 1000);
                }

            }
        });

        btn_No.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingInvoicesPopup.dismiss();
                if (isOverDueMandatory) {
                    performCheckouts(true);

                } else {
                    showPassCodeDialog();
                }

            }
        });

        // If showing the popup throws, the exception is printed and no popup appears.
        try {
            pendingInvoicesPopup.showAtLocation(llCustomerDashboard, Gravity.CENTER, 0,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists pending invoices for the popup. Items and ids are not exposed, and each row is built
     * fresh from the invoice at its position.
     */
    public class PendingInvoiceAdapter extends BaseAdapter {
        private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;

        public PendingInvoiceAdapter(
                ArrayList<PendingInvicesDO> vctPendingInvicesDOs) {
            this.vctPendingInvicesDOs = vctPendingInvicesDOs;
        }

        @Override
        public int getCount() {

            // A null or empty list gives zero rows, so getView is never asked for a position.
            if (vctPendingInvicesDOs != null
                    && vctPendingInvicesDOs.size() > 0) {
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
        public View getView(final int position, View view, ViewGroup parent) {
            PendingInvicesDO pido = vctPendingInvicesDOs.get(position);
            LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.pending_invoice_cell, null);
            TextView tvAmount = (TextView) layout.findViewById(R.id.tvAmount);
            TextView tvBalance = (TextView) layout
                    .findViewById(R.id.tvBalance);
            TextView tvDueDate = (TextView) layout
                    .findViewById(R.id.tvDueDate);
            TextView tvInvoiceName = (TextView) layout
                    .findViewById(R.id.tvInvoiceName);

            // Balance and total are parsed from strings with StringUtils.getFloat and formatted
            // with the inherited amountFormate.
            tvBalance.setText(""
                    + amountFormate.format(StringUtils.getFloat(pido.balance)));
            tvAmount.setText(""
                    + amountFormate.format(StringUtils
                    .getFloat(pido.totalAmount)));
            tvInvoiceName.setText(pido.invoiceNo);
            tvDueDate.setText(CalendarUtils
                    .getFormatedDatefromString(pido.invoiceDate));
            // IsOutStanding must be non-null. Only the value "true", compared without case, turns
            // the invoice name red.
            if (pido.IsOutStanding.equalsIgnoreCase("true")) {
                tvInvoiceName.setTextColor(getResources().getColor(
                        R.color.red_dark));
            }

            setTypeFaceRobotoNormal(layout);
            return layout;
        }

    }

    private int count = 0;

    /**
     * Example of the dialog width: a stored display width of 1080 gives 1040, and the default of
     * 320 gives 280. The dialog shows one request key and accepts a passcode only if it is unused
     * and mapped to that key.
     */
    public void showPassCodeDialog() {
        final View view = inflater.inflate(R.layout.passcode_popup, null);
        final CustomDialog customDialog = new CustomDialog(
                CustomerDashboardCategoryActivity.this, view,
                (preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH, 320)) - 40,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        TextView tvTitlePopup = (TextView) view
                .findViewById(R.id.tvTitlePopup);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) view
                .findViewById(R.id.etPassCode);
        final TextView tvPasscodeKey = (TextView) view
                .findViewById(R.id.tvPasscodeKey);
        final TextView tvPasscodeTitle = (TextView) view
                .findViewById(R.id.tvPasscodeTitle);
        customDialog.setCancelable(true);

        etPassCode.setHint(""
                + getString(R.string.Enter_Passcode));
        tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvPasscodeTitle.setText("Credit Limit Exceed");
        String soleKey = "";
        // With a null or empty map, soleKey stays empty and tvPasscodeKey keeps the visibility set
        // in the layout.
        if (hmPasscodeKeyValue != null && hmPasscodeKeyValue.keySet() != null) {
            if (hmPasscodeKeyValue.keySet().size() > 0) {
                Set<String> ketSet = hmPasscodeKeyValue.keySet();
                if (ketSet != null && ketSet.size() > 0) {
                    // Only the first request key is shown
                    Iterator<String> itertor = ketSet.iterator();
                    while (itertor.hasNext()) {
                        soleKey = itertor.next();
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText("Request Key : "
                            + soleKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        }

        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

            }
        });
        // The listener needs a final copy, because soleKey is reassigned above.
        final String requestKeyFinal = soleKey;
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input shows a warning tagged "ReasonShowAgain". The later isEmpty check
                // only repeats this test on the same text.
                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(CustomerDashboardCategoryActivity.this,
                            getResources().getString(R.string.warning),
                            getString(R.string.Passcode_field_not_empty),
                            getResources().getString(R.string.OK), null,
                            "ReasonShowAgain");
                } else {
                    final String passCode = etPassCode
                            .getText().toString();
                    // The entered text is also kept in the inherited passCodeTemp field.
                    passCodeTemp = etPassCode
                            .getText().toString();


                    if (TextUtils.isEmpty(passCode)) {
                        showCustomDialog(CustomerDashboardCategoryActivity.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.Passcode_field_not_empty),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    } else if (vecUsedPasscodes != null
                            && vecUsedPasscodes.contains(passCode)) {
                        showCustomDialog(CustomerDashboardCategoryActivity.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.Entered_passcode_already_used),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    } else if (vecUnusedPasscodes != null
                            && vecUnusedPasscodes.contains(passCode) && hmPasscodeKeyValue != null && hmPasscodeKeyValue.get(requestKeyFinal).equalsIgnoreCase("" + passCode)) {
                        updatePasscode(passCode, mallsDetails.site);
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        ORDER_PAYMENT_MODE = 2;
                        navigateToSalesOrder(false);
                    } else {
                        showCustomDialog(CustomerDashboardCategoryActivity.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.enter_valid_passcode),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    }
                }
            }
        });

        if (!customDialog.isShowing()) {
            customDialog.showCustomDialog();
        }
    }

}
