/*
 * Shows a salesman's return orders for one customer, or for all customers before check-in, in five
 * status tabs (pending, approved, collected, rejected, void) over a chosen date range. initialize
 * builds the screen, reads the intent flags, sets both dates to today and wires the buttons and
 * date pickers. onResume loads the customer's return permissions and the order numbers to reprint
 * on a worker thread, then calls loadReturnOrderList. That method queries orders grouped by status
 * off the UI thread, then rebuilds the pager adapter and tab counts on the UI thread. A generation
 * counter makes sure only the newest load updates the screen.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.ListOrderFragmentNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.ReturnOrderDA;
import com.gardania.alseer.salesman.dataobject.MallsDetails;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class ReturnOrderStatusActivity extends BaseActivity {

    private Button btnAddRequest;
    private LinearLayout llDeliveryStatus;
    private TextView tvAgenciesName;
    private CategoryPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private LinearLayout llReturnOrderDateTab;
    /**
     * Tab labels in page order. loadTabs replaces these with localized strings. Index i must match
     * the status code used for i both in CategoryPagerAdapter.getItem and in the tab count loop of
     * loadReturnOrderList.
     */
    private String[] tabs_vanSales = {"PENDING", "APPROVED", "COLLECTED", "REJECTED", "VOID"};
    /**
     * Maps a status code to the orders with that status. It is queried on a background thread by
     * loadReturnOrderList, then set and read on the UI thread by the adapter and the tab counts.
     */
    private HashMap<Integer, Vector<TrxHeaderDO>> hmOrders;
    /**
     * Each loadReturnOrderList call takes the next number. Its UI-thread step applies results only
     * if no later call has started. Example: call 1 gets 1 and call 2 gets 2; if call 1's query
     * finishes last, the counter reads 2, so call 1's result is dropped.
     */
    private final AtomicInteger loadGeneration = new AtomicInteger();
    private Preference preference;
    private String empNO;
    private boolean isFromStoreCheck = false;
    private boolean isBeforeCheckin;
    private Bundle bundle;
    private String direction = "";
    private String PerfectStoreGroupId = "";
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();
    private Button btnRefresh;
    /**
     * Order numbers the customer must reprint, loaded in onResume and added to the warning shown
     * by the add-request button.
     */
    private String trxCodes;
    /**
     * User IDs that are exempt from the reprint warning. Each list load rebuilds it from a
     * comma-separated setting.
     */
    private Vector<String> vecUsersToSkipPrint;
    private RelativeLayout rlFrom;
    private RelativeLayout rlTo;
    private TextView tvFromDate;
    private TextView tvToDate;
    private String fromDate;
    private String toDate;
    /**
     * Picker state for both ends of the range. Months are zero-based, as Calendar.MONTH and
     * DatePickerDialog use them.
     */
    private int dayFrom;
    private int monthFrom;
    private int yearFrom;
    private int dayTo;
    private int monthTo;
    private int yearTo;
    /**
     * Passed as "Data" to the return order entry screen. It stays null until onActivityResult
     * replaces it with an empty list.
     */
    private ArrayList<TrxDetailsDO> vecsData;
    /**
     * Return permissions for the current site. Attribute6 "1" allows self collection and
     * Attribute7 "1" allows warehouse collection. It stays null until onResume's worker finishes,
     * and also when there is no mallsDetails.
     */
    private MallsDetails objMallsDetails = null;
    private final int START_DATE_DIALOG_ID_FROM = 1;
    private final int START_DATE_DIALOG_ID_TO = 2;

    /**
     * Builds the screen and wires all handlers. It does not load orders itself; onResume does
     * that.
     */
    @Override
    public void initialize() {
        llDeliveryStatus = (LinearLayout) inflater.inflate(R.layout.activity_return_order_status, null);
        llBody.addView(llDeliveryStatus, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llBody.setBackgroundResource(R.drawable.bg_four);
        // Fills the localized tab labels before any adapter can read them.
        loadTabs();

        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (getIntent().hasExtra("isFromStoreCheck"))
                isFromStoreCheck = getIntent().getExtras().getBoolean("isFromStoreCheck");
            if (getIntent().hasExtra("isBeforeCheckin"))
                isBeforeCheckin = getIntent().getExtras().getBoolean("isBeforeCheckin");
            // Bundle.get returns null for a missing key, so an intent that has extras but lacks
            // this key leaves the map null instead of the empty map the field starts with.
            hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
            PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
        }

        // Must run after the extras are read, because it hides the customer name when
        // isBeforeCheckin is set. It also looks up the date views and creates the preference used
        // below.
        intializeControls();
        startTimerAfterCheckin();
        // Both ends of the range start at today, so the first load covers one day. The tag keeps
        // the raw date string while the text shows the formatted form.
        Calendar cal = Calendar.getInstance();
        monthTo = cal.get(Calendar.MONTH);
        yearTo = cal.get(Calendar.YEAR);
        dayTo = cal.get(Calendar.DAY_OF_MONTH);

        monthFrom = cal.get(Calendar.MONTH);
        yearFrom = cal.get(Calendar.YEAR);
        dayFrom = cal.get(Calendar.DAY_OF_MONTH);

        fromDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
        tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
        tvFromDate.setTag(fromDate);

        toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);
        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
        tvToDate.setTag(toDate);

        btnSKIPExpiryCheck.setText(getString(R.string.proceed));
        btnSKIPExpiryCheck.setVisibility(View.GONE);
        // Return requests can be added only when the currency is not Saudi and the salesman is
        // checked in.
        if (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && isCheckin())
            btnAddRequest.setVisibility(View.VISIBLE);
        else
            btnAddRequest.setVisibility(View.GONE);
        btnAddRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If there are orders to reprint and the current user is not exempt, a warning
                // lists them. Otherwise Attribute6 is set to "1", which grants the return below.
                // In the warning case, Attribute6 as loaded in onResume still decides whether the
                // entry screen opens.
                if (!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(preference.getStringFromPreference(Preference.USER_ID, ""))) {
                    showCustomDialog(ReturnOrderStatusActivity.this, getString(R.string.warning), "Please note down following order numbers to be reprinted from Order Summary." + trxCodes, getString(R.string.OK), null,
                            "");
                } else
                    objMallsDetails.Attribute6 = "1";

                // Opens the entry screen directly with self collection and isInvoiceReturn false;
                // the collection-type popups are not used on this path.
                if(objMallsDetails.Attribute6!=null && objMallsDetails.Attribute6.equalsIgnoreCase("1"))
                    navigateToReturnOrder(TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF(), false);
                else
                    showCustomDialog(ReturnOrderStatusActivity.this, getString(R.string.alert), "You are not allowed to take Return", getString(R.string.OK), null,
                            "Alert");
            }
        });

        btnSKIPExpiryCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the customer dashboard for a sales order with the AR flags and the
                // perfect-store data, then finishes this screen. The button is hidden above, so
                // this runs only if something makes it visible again.
                Intent intent = new Intent(ReturnOrderStatusActivity.this,
                        CustomerDashboardCategoryActivity.class);
                intent.putExtra("arcollection", true);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("fromMenu", true);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("isForSOS", true);
                intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                intent.putExtra("AR", true);
                intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                startActivity(intent);
                finish();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refresh needs a network connection. On a worker thread it calls loadTransactions
                // for this employee and the return-order type, then reloads the list from the UI
                // thread.
                if (!isNetworkConnectionAvailable(ReturnOrderStatusActivity.this))
                    showCustomDialog(ReturnOrderStatusActivity.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null,
                            "Alert");
                else {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            loadTransactions(empNO,TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    loadReturnOrderList();

                                }
                            });
                        }
                    }).start();
                }

            }
        });

        rlTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(ReturnOrderStatusActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Nothing happens if the chosen date equals the current one. A difference
                        // of 0 or more means the new end is not before the start. Example: start
                        // day 10, pick day 8 gives -2, so an alert shows and the range stays as it
                        // was.
                        String toDateSelected = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                        if (!toDateSelected.equalsIgnoreCase(toDate)) {
                            if (CalendarUtils.getDiffBtwDatesInDays(fromDate, toDateSelected) >= 0) {
                                yearTo = year;
                                monthTo = monthOfYear;
                                dayTo = dayOfMonth;
                                toDate = toDateSelected;
                                tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
                                tvToDate.setTag(toDate);
                                loadReturnOrderList();
                            } else
                                showCustomDialog(ReturnOrderStatusActivity.this, getString(R.string.alert), getString(R.string.to_date_should_not_be_lesser_than_from_date), getString(
                                        R.string.OK), null, null);
                        }
                    }
                }, yearTo, monthTo, dayTo).show();
            }
        });

        rlFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(ReturnOrderStatusActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Same rule as the to-date picker, applied the other way. Example: end day
                        // 10, pick day 12 as start gives -2 from start to end, so the pick is
                        // rejected.
                        String fromDateSelected = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                        if (!fromDateSelected.equalsIgnoreCase(fromDate)) {
                            if (CalendarUtils.getDiffBtwDatesInDays(fromDateSelected, toDate) >= 0) {
                                yearFrom = year;
                                monthFrom = monthOfYear;
                                dayFrom = dayOfMonth;
                                fromDate = fromDateSelected;
                                tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                                tvFromDate.setTag(fromDate);
                                loadReturnOrderList();
                            } else
                                showCustomDialog(ReturnOrderStatusActivity.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(
                                        R.string.OK), null, null);
                        }

                    }
                }, yearFrom, monthFrom, dayFrom).show();
            }
        });

    }

    /**
     * Runs on every return to this screen, so permissions, reprint numbers and the list are
     * refreshed after the entry screen closes. The loader is hidden before loadReturnOrderList
     * shows its own.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoader("Please wait...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (mallsDetails != null) {
                    objMallsDetails = new CustomerDetailsDA().getReturnOrderType(mallsDetails.site);
                    trxCodes = new CustomerDetailsDA().getOrderNumbersToRePrint(mallsDetails.site);
                }


                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideLoader();

                        loadReturnOrderList();

                    }
                });
            }
        }).start();
    }

    /**
     * Reuses the collection popup layout with the buttons relabelled "With Invoice" and "Without
     * Invoice". Either choice opens showCollectionPopUp with the matching isInvoiceReturn flag.
     */
    private void showReturnTypePopUp() {
        View view = inflater.inflate(
                R.layout.quantity_collection_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view);
        customDialog.setCancelable(true);
        Button btnSelfCollection = (Button) view
                .findViewById(R.id.btnSelfCollection);
        Button btnWarehouseCollection = (Button) view
                .findViewById(R.id.btnWarehouseCollection);

        btnSelfCollection.setVisibility(View.VISIBLE);
        btnWarehouseCollection.setVisibility(View.VISIBLE);


        btnSelfCollection.setText("With Invoice");
        btnWarehouseCollection.setText("Without Invoice");
        btnSelfCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                showCollectionPopUp(true);
            }
        });

        btnWarehouseCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                showCollectionPopUp(false);
            }
        });

        if (!customDialog.isShowing())
            customDialog.showCustomDialog();

    }

    private void showCollectionPopUp(final boolean isInvoiceReturn) {
        View view = inflater.inflate(
                R.layout.quantity_collection_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view);
        customDialog.setCancelable(true);
        Button btnSelfCollection = (Button) view
                .findViewById(R.id.btnSelfCollection);
        Button btnWarehouseCollection = (Button) view
                .findViewById(R.id.btnWarehouseCollection);

        // Button visibility follows Attribute6 (self) and Attribute7 (warehouse). If
        // objMallsDetails is null, or neither attribute is "1", neither branch runs and the
        // visibility set in the layout is kept.
        if (objMallsDetails != null && objMallsDetails.Attribute6.equalsIgnoreCase("1") && objMallsDetails.Attribute7.equalsIgnoreCase("1")) {
            btnSelfCollection.setVisibility(View.VISIBLE);
            btnWarehouseCollection.setVisibility(View.VISIBLE);
        } else if (objMallsDetails != null && objMallsDetails.Attribute6.equalsIgnoreCase("1")) {
            btnSelfCollection.setVisibility(View.VISIBLE);
            btnWarehouseCollection.setVisibility(View.GONE);
        } else if (objMallsDetails != null && objMallsDetails.Attribute7.equalsIgnoreCase("1")) {
            btnWarehouseCollection.setVisibility(View.VISIBLE);
            btnSelfCollection.setVisibility(View.GONE);
        }


        btnSelfCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                navigateToReturnOrder(TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF(), isInvoiceReturn);
            }
        });

        btnWarehouseCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                navigateToReturnOrder(TrxHeaderDO.get_TRX_COLLECTION_TYPE_WAREHOUSE(), isInvoiceReturn);
            }
        });

        if (!customDialog.isShowing())
            customDialog.showCustomDialog();

    }


    /**
     * Request code 1009 is the one onActivityResult tests to reset vecsData.
     */
    private void navigateToReturnOrder(int mode, boolean isInvoiceReturn) {
        Intent intent = new Intent(ReturnOrderStatusActivity.this, SalesmanReturnOrder.class);
        intent.putExtra("mallsDetails", mallsDetails);
        intent.putExtra("selectedMode", mode);
        intent.putExtra("isInvoiceReturn", isInvoiceReturn);
        intent.putExtra("Data", vecsData);
        startActivityForResult(intent, 1009);
    }

    /**
     * Saves the current page index and tries to put each page's fragment into the bundle. The key
     * is the fragment class name plus the visible page index. A failure for one page is printed
     * and the loop goes on, so one page cannot stop the save.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        FragmentManager fm = getSupportFragmentManager();
        int count = adapter != null ? adapter.getCount() : 0;
        int visiblePage = pager != null ? pager.getCurrentItem() : 0;
        outState.putInt("visiblePage", visiblePage);
        for (int i = 0; i < count; i++) {
            try {
                fm.putFragment(outState, ListOrderFragmentNew.class.getName()
                        + visiblePage, (ListOrderFragmentNew) adapter.getItem(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up the views and creates the shared Preference. It reads empNO, which every order
     * query uses, so it must run before any load.
     */
    public void intializeControls() {
        tvAgenciesName = (TextView) llDeliveryStatus
                .findViewById(R.id.tvAgenciesName);
        btnAddRequest = (Button) llDeliveryStatus
                .findViewById(R.id.btnAddRequest);
        btnRefresh = (Button) llDeliveryStatus.findViewById(R.id.btnRefresh);
        llReturnOrderDateTab = (LinearLayout) llDeliveryStatus
                .findViewById(R.id.llReturnOrderDateTab);
        preference = new Preference(this);
        rlTo = (RelativeLayout) llDeliveryStatus.findViewById(R.id.rlTo);
        rlFrom = (RelativeLayout) llDeliveryStatus.findViewById(R.id.rlFrom);
        tvFromDate = (TextView) llDeliveryStatus.findViewById(R.id.tvFromDate);
        tvToDate = (TextView) llDeliveryStatus.findViewById(R.id.tvToDate);
        tabs = (PagerSlidingTabStrip) llDeliveryStatus.findViewById(R.id.tabs);
        pager = (ViewPager) llDeliveryStatus.findViewById(R.id.pager);
        tabs.setDividerColor(getResources().getColor(R.color.white));
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setTextColor(getResources().getColor(R.color.red_new));
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        llReturnOrderDateTab.setVisibility(View.VISIBLE);

        // Converts a 4dp gap between pages to pixels for this screen's density.
        int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setOnPageChangeListener(this);

        // Shows the site code in brackets followed by the trimmed site name.
        if (mallsDetails != null)
            tvAgenciesName
                    .setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());

        if (isBeforeCheckin) {
            tvAgenciesName.setVisibility(View.GONE);
        }

        empNO = preference.getStringFromPreference(Preference.EMP_NO, "");
        setTypeFaceRobotoBold(llDeliveryStatus);

    }

    /**
     * Chooses the query by state. Before check-in it passes an empty site, so orders for all
     * customers in the range are returned. With a customer it passes that site. With neither,
     * queried is false and the current hmOrders is kept. The exempt-user list is reloaded on the
     * same worker thread.
     */
    public void loadReturnOrderList() {
        showLoader(getResources().getString(R.string.loading));
        final int generation = loadGeneration.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean queried;
                final HashMap<Integer, Vector<TrxHeaderDO>> result;
                if (isBeforeCheckin) {
                    queried = true;
                    result = new ReturnOrderDA().getOrderSummaryNew(
                            empNO, "",
                            fromDate, toDate);
                } else if (mallsDetails != null) {
                    queried = true;
                    result = new ReturnOrderDA().getOrderSummaryNew(
                            empNO, mallsDetails.site, fromDate, toDate);
                } else {
                    queried = false;
                    result = null;
                }
                vecUsersToSkipPrint = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getUsersToSkipPrintSettingsValue());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A newer load has started since this one, so its result is dropped and
                        // that load updates the screen.
                        if (generation != loadGeneration.get())
                            return;
                        if (queried)
                            hmOrders = result;
                        // The page is read before the new adapter is set, because setting an
                        // adapter can move the pager to the first page; it is restored at the end.
                        int selectedPage = pager != null ? pager
                                .getCurrentItem() : 0;
                        // A new adapter is built on every load because getItem reads hmOrders only
                        // when it creates a page fragment.
                        adapter = new CategoryPagerAdapter(
                                getSupportFragmentManager(), tabs_vanSales);

                        if (adapter != null)
                            pager.setAdapter(adapter);
                        if (pager != null)
                            tabs.setViewPager(pager);
                        hideLoader();

                        // Show the order count of each status on its tab
                        for (int i = 0; i < tabs_vanSales.length; i++) {
                            // Uses the same index-to-status mapping as getItem. Example: if
                            // hmOrders holds 3 orders under the pending code, tab 0 shows 3; a
                            // code with no entry, or a null map, shows 0.
                            int statusCode;
                            if (i == 0)
                                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
                            else if (i == 1)
                                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVEDNew();
                            else if (i == 2)
                                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
                            else if (i == 3)
                                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED();
                            else if (i == 4)
                                statusCode = TrxHeaderDO.get_TRX_STATUS_VOID_ORDER();
                            else
                                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PROCESSED();
                            if (hmOrders != null
                                    && hmOrders.get(statusCode) != null)
                                tabs.setTabText(i,
                                        hmOrders.get(statusCode).size());
                            else
                                tabs.setTabText(i, 0);
                        }
                        pager.setCurrentItem(selectedPage);
                    }
                });
            }
        }).start();

    }

    /**
     * Confirmation dialogs tagged "cancelorder" pass the transaction code in scanData. An empty
     * code is ignored.
     */
    @Override
    public void onButtonYesClick(String from, String scanData) {
        if (from.equalsIgnoreCase("cancelorder")) {
            if (!TextUtils.isEmpty(scanData))
                cancelSavedOrder(scanData);
        }
    }

    /**
     * Cancels the saved order in the local database on a worker thread and starts a list reload.
     * Then, on the UI thread, it hides the loader and calls uploadData.
     */
    public void cancelSavedOrder(final String trxCode) {
        showLoader(getString(R.string.cancelling_order));
        new Thread(new Runnable() {
            @Override
            public void run() {
                new OrderDA().cancelSavedOrder(trxCode);

                loadReturnOrderList();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideLoader();
                        uploadData();
                    }
                });
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The entry screen returned OK, so vecsData becomes an empty list for the next entry. The
        // list itself reloads in onResume when this screen comes back. Any other OK result reloads
        // the list here.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            vecsData = new ArrayList<TrxDetailsDO>();

        } else if (resultCode == RESULT_OK) {
            loadReturnOrderList();
        }
    }

    /**
     * Localized labels filled by loadTabs. Only the first five are copied into tabs_vanSales.
     */
    private static String PENDING;
    private static String APPROVED;
    private static String COLLECTED;
    private static String REJECTED;
    private static String VOID;
    private static String DELIVERED;
    private static String PROCESSED;

    /**
     * Creates each status page as a ListOrderFragmentNew holding the orders hmOrders has for that
     * status at creation time. FragmentStatePagerAdapter keeps only nearby pages alive and saves
     * the state of the others.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private String[] tabsName;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName) {
            super(fm);
            this.tabsName = tabsName;

        }

        /**
         * With getItemPosition returning POSITION_NONE, this rebuilds every page from the current
         * hmOrders.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty label array gives the "na" string as the title. getCount then
            // returns 0, so no page asks for one.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName[position];
            } else {
                return getString(R.string.na);
            }
        }

        @Override
        public int getCount() {
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Maps the page to its status code; any position above 4 uses 0. The fragment receives
            // the code together with that status's orders, or null if the map has no entry for it.
            int statusCode = 0;
            if (position == 0)
                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
            else if (position == 1)
                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVEDNew();
            else if (position == 2)
                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
            else if (position == 3)
                statusCode = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED();
            else if (position == 4)
                statusCode = TrxHeaderDO.get_TRX_STATUS_VOID_ORDER();
            else
                statusCode = 0;

            // While hmOrders is null the page gets no orders.
            if (hmOrders != null)
                return new ListOrderFragmentNew(
                        ReturnOrderStatusActivity.this, position,
                        hmOrders.get(statusCode), statusCode, curencyCode);
            else
                return new ListOrderFragmentNew(
                        ReturnOrderStatusActivity.this, position,
                        null, statusCode, curencyCode);

        }

        // Forces all pages to be recreated when the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Must run before any adapter is created, because getPageTitle reads tabs_vanSales. Slots 0 to
     * 4 must stay in the same status order as the mappings in getItem and loadReturnOrderList.
     */
    public void loadTabs() {
        PENDING = getString(R.string.pending);
        APPROVED = getString(R.string.approved);
        COLLECTED = getString(R.string.collected);
        REJECTED = getString(R.string.Rejected);
        VOID = getString(R.string.Void);
        DELIVERED = getString(R.string.deliveredCaps);
        PROCESSED = getString(R.string.Delivered);

        tabs_vanSales[0] = PENDING;
        tabs_vanSales[1] = APPROVED;
        tabs_vanSales[2] = COLLECTED;
        tabs_vanSales[3] = REJECTED;
        tabs_vanSales[4] = VOID;

    }

}
