/*
 * Shows a salesman's transactions for a chosen date range and warehouse filter, grouped by
 * transaction type into pager tabs, with totals above them. initialize reads the intent flags,
 * builds the tab titles, binds the views and wires the listeners. onResume calls refreshOrderList,
 * which loads transactions on a worker thread and then calls loadOrderList. loadOrderList queries
 * CommonDA under SUMMARY_LOCK into the order maps and the totals array, then on the UI thread
 * creates or refreshes CategoryPagerAdapter and the tab counts. Search filters the full map into a
 * new one handed to the adapter. The share button renders presales orders into image files, and
 * the download popup requests a report link from a web service and opens it.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.parsers.DownloadExcelDailySalesSummaryParser;
import com.gardania.alseer.pinch.ListOrderFragmentNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.listeners.PagerSlidingListener;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.ZebraPrintUtilsYaumiNew;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * An order summary class contains PreSales order, Sales order, return order
 * details for the given date range.
 *
 * @see #loadOrderList() this method will take care of loading entire data and
 * populating views.
 * @see #getsearchItem(String) this method will take care of searching anything
 * with in populated data.
 * @see com.gardania.alseer.salesman.common.CustomBuilder to load popup with list.
 */
public class OrderSummary extends BaseActivity {

    private TextView tvFromDate, tvToDate, tvPageTitle;
    /**
     * Parts of the main list's range, passed to DatePickerDialog as initial values; months are
     * zero-based as DatePicker and Calendar give them.
     */
    private int monthFrom, monthTo, yearFrom, yearTo, dayFrom, dayTo;
    /**
     * Parts of the download popup's range, kept apart from the main range; the screen's own list
     * is always queried with fromDate and toDate, never with these.
     */
    private int monthFromNew, monthToNew, yearFromNew, yearToNew, dayFromNew, dayToNew;
    /**
     * Range strings built by CalendarUtils.getOrderSummaryDate; they are passed to every CommonDA
     * query and also stored as the date views' tags.
     */
    private String fromDate, toDate;
    private TextView tvSalesOrderCount, tvSavedOrderCount, tvReturnOrderCount, tvwarehouse, tvCustomerName,tvReturnOrderPrice;
    private Button btnRefresh, btnShare, btndownload;
    private TabLayout tabs;
    private ViewPager pager;
    /**
     * Exactly four titles; this length sets the adapter's page count, the bounds of both tab-count
     * loops and the pager's offscreen limit.
     */
    private String tabsName[] = new String[4];
    private String tabsNamePreseller[] = new String[2];
    /**
     * Created on the first completed loadOrderList and reused afterwards, so it is null until
     * then; getsearchItem checks for that.
     */
    private CategoryPagerAdapter adapter;
    /**
     * Monitor for loadOrderList's worker threads, so overlapping loads run their queries and field
     * writes one at a time. The field holds a string literal, which Java interns, so every
     * instance of this activity shares the same lock object.
     */
    private String SUMMARY_LOCK = "SUMMARY_LOCK";
    private String str2 = "";
    /**
     * Read from the intent extras. isFromCustomer switches to one customer's queries and to search
     * by transaction code; isFromCustomerEndorsement locks the drawer and menu.
     */
    private boolean isFromCustomer = false, isFromCustomerEndorsement = false;
    private TextView tvSavedOrderPrice;
    private TextView tvSalesOrderPrice;
    private EditText etSearch;
    private ImageView ivSearchCross, ivSepDotted;
    private RelativeLayout rlTo, rlFrom, rl_WareHouse;
    private LinearLayout llDeliveryStatus;
    /**
     * Set by a fragment's dataFetched callback when isDraft is true, and shown as the saved-order
     * tab's count in loadOrderList.
     */
    private int draftCount;
    /**
     * Map handed to the fragments, keyed by transaction type code. After a load it is the same
     * instance as hmOrdersData; CategoryPagerAdapter.refresh later points it at a filtered copy.
     */
    private LinkedHashMap<Integer, Vector<TrxHeaderDO>> hmOrders;
    /**
     * Audit-side counterpart of hmOrders, read by getItem and by the tab-count loop.
     */
    private LinkedHashMap<Integer, Vector<TrxHeaderDO>> hmauditorOrders;
    /**
     * Full, unfiltered result of the last load; search always filters from here and sharing reads
     * presales orders from here, so neither sees the filtered view.
     */
    private LinkedHashMap<Integer, Vector<TrxHeaderDO>> hmOrdersData;
    private PopupWindow priceChangePopup;
    private LinkedHashMap<Integer, Vector<TrxHeaderDO>> hmauditorOrdersData;
    private ArrayList<String> warehouselist = new ArrayList<>();
    /**
     * Warehouse filter passed to the order queries: "ALL" outside the customer view, the
     * customer's Attribute23 inside it, or the strId chosen in showLanguagePopup.
     */
    private String warehoues="";
    /**
     * Warehouse id to display name, loaded once in loadOrderList; an id without an entry is shown
     * as it is.
     */
    private HashMap<String, String> hmwarehouselist;
    /**
     * Counter appended to image file names during one share run, so files written within the same
     * second still get distinct names; reset to 0 at the start of each run.
     */
    int index;
    String URL_string;
    /**
     * Popup range strings, seeded from the main range in intializeControls and kept between popup
     * openings.
     */
    String fromDateNew;
    String toDateNew;
    /**
     * strId of the distributor chosen in the download popup; stays null until a choice is made
     * there.
     */
    String distibuterId;

    /**
     * Shared tab-title labels, refilled from resources by initializeTabs on each initialize.
     */
    private static String VANSALES = "", TELE = "", PRESALES = "", INVOICE = "", SAVED = "", DAMAGE = "", ONHOLD = "", DEVLIVERED = "";
    private static String ADVLOAD = "", VARIANCE = "", EATLY_PAYMENT = "", VOID = "", ERP_PUSHED = "";

    private final String ORDER_SUMMARY_SEARCH = "ORDER_SUMMARY_SEARCH";
    /**
     * Dialog ids resolved by onCreateDialog to the two listeners below.
     */
    private final int START_DATE_DIALOG_ID_FROM = 1, START_DATE_DIALOG_ID_TO = 2;

    /**
     * Used only through onCreateDialog. Unlike the rlFrom click handler, which accepts a
     * difference of 0, this one applies the new from date only when the difference to the current
     * to date is 1 or more.
     */
    private DatePickerDialog.OnDateSetListener fromDateListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String susDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
            // Picking the date already shown does nothing, so no reload is started.
            if (!susDate.equalsIgnoreCase(fromDate)) {
                // The new from date goes first and the current to date second, so the check
                // compares the candidate against the existing end of the range.
                int daysDiff = CalendarUtils.getDiffBtwDatesInDays(susDate, toDate);
                if (daysDiff >= 1) {
                    yearFrom = year;
                    monthFrom = monthOfYear;
                    dayFrom = dayOfMonth;
                    // The field is set before loadOrderList because its worker thread reads
                    // fromDate when it runs the query.
                    fromDate = susDate;
                    tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                    tvFromDate.setTag(fromDate);
                    loadOrderList();
                } else {
                    showCustomDialog(OrderSummary.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                }
            }
        }
    };

    /**
     * Used only through onCreateDialog; a new to date is applied only when the difference from the
     * current from date is 1 or more, whereas the rlTo click handler accepts 0.
     */
    private DatePickerDialog.OnDateSetListener toDateListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String susDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
            if (!susDate.equalsIgnoreCase(toDate)) {
                // The current from date goes first and the candidate second, mirroring the
                // from-date check.
                int daysDiff = CalendarUtils.getDiffBtwDatesInDays(fromDate, susDate);
                if (daysDiff >= 1) {
                    yearTo = year;
                    monthTo = monthOfYear;
                    dayTo = dayOfMonth;
                    toDate = susDate;
                    tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
                    tvToDate.setTag(toDate);
                    loadOrderList();
                } else {
                    showCustomDialog(OrderSummary.this, getString(R.string.alert), getString(R.string.to_date_should_not_be_lesser_than_from_date), getString(R.string.OK), null, null);
                }
            }
        }
    };

    /**
     * Distributor choices, loaded once per activity instance on the first loadOrderList; outside
     * the customer view an "ALL" entry sits at index 0.
     */
    private Vector<NameIDDo> vecDistributors;

    @Override
    public void initialize() {
        // The screen layout is inflated into the base activity's body; every findViewById in
        // intializeControls searches inside llDeliveryStatus.
        llDeliveryStatus = (LinearLayout) inflater.inflate(R.layout.activity_order_summary, null);
        llBody.addView(llDeliveryStatus, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        llBody.setBackgroundResource(R.drawable.bg_four);
        SetToolbarTitle(getString(R.string.Order_Summary));
        if (getIntent().getExtras() != null) {

            if (getIntent().hasExtra("isFromCustomer"))
                isFromCustomer = getIntent().getExtras().getBoolean("isFromCustomer");

            if (getIntent().hasExtra("isFromCustomerEndorsement"))
                isFromCustomerEndorsement = getIntent().getExtras().getBoolean("isFromCustomerEndorsement");

        }
        initializeTabs();
        intializeControls();

        // set page title.
        tvPageTitle.setText(getString(R.string.Order_Summary2));
        if (isFromCustomer) {
            if (mallsDetails != null) {
                // The Arabic site name is used only when the language preference is Arabic and
                // that name exists; the site code is put in brackets first, so site "S01" with
                // name "Alpha" shows as "[S01] Alpha".
                if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic") && mallsDetails.SiteName_ar != null) {
                    tvCustomerName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.SiteName_ar.trim());
                } else {
                    tvCustomerName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
                }
                // If mallsDetails is null, warehoues keeps its initial empty string and the
                // customer query is run with it.
                warehoues=mallsDetails.Attribute23;
            }
            // This hint replaces the one set in intializeControls, which only shows if neither
            // branch ran.
            etSearch.setHint(getString(R.string.search_by_order_number));
        } else {
            etSearch.setHint(getString(R.string.search_by_customer_name_or_code));
            warehoues="ALL";
        }

        // Clearing the box hides the cross and shows the full list again; getsearchItem with empty
        // text hands the whole unfiltered map to the adapter.
        ivSearchCross.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
                getsearchItem("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The cross is shown only while the box holds text.
                if (!TextUtils.isEmpty(s))
                    ivSearchCross.setVisibility(View.VISIBLE);
                else
                    ivSearchCross.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText calls from code, and filters on the
                // UI thread.
                getsearchItem(s.toString());

            }
        });

        /**
         * Show distributors list popup after tap on the warehouse value.
         * @see #showLanguagePopup()
         */
        rl_WareHouse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the distributor picker; it does nothing until the first load has filled
                // vecDistributors.
                showLanguagePopup();
            }
        });
        /**
         * Show calendar popup to select setting to date.
         */
        rlTo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(OrderSummary.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {
                                String susDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                                // Re-picking the shown date is ignored, so no reload is started.
                                if (!susDate.equalsIgnoreCase(toDate)) {
                                    int daysDiff = CalendarUtils.getDiffBtwDatesInDays(fromDate, susDate);
                                    if (daysDiff >= 0) {
                                        yearTo = year;
                                        monthTo = monthOfYear;
                                        dayTo = dayOfMonth;
                                        toDate = susDate;
                                        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
                                        tvToDate.setTag(toDate);
                                        // The fields are already updated, so the reload queries
                                        // the new range.
                                        loadOrderList();
                                    } else {
                                        showCustomDialog(OrderSummary.this, getString(R.string.alert), getString(R.string.to_date_should_not_be_lesser_than_from_date), getString(R.string.OK), null, null);
                                    }
                                }
                            }
                        }, yearTo, monthTo, dayTo).show();
            }
        });

        /**
         * Show calendar popup to select setting from date.
         */
        rlFrom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on the current from date; a difference of 0 or more to the
                // current to date is accepted, and any change reloads the list.
                new DatePickerDialog(OrderSummary.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String susDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                        if (!susDate.equalsIgnoreCase(fromDate)) {
                            int daysDiff = CalendarUtils.getDiffBtwDatesInDays(susDate, toDate);
                            if (daysDiff >= 0) {
                                yearFrom = year;
                                monthFrom = monthOfYear;
                                dayFrom = dayOfMonth;
                                fromDate = susDate;
                                tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                                tvFromDate.setTag(fromDate);
                                loadOrderList();
                            } else {
                                showCustomDialog(OrderSummary.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                            }
                        }
                    }
                }, yearFrom, monthFrom, dayFrom).show();
            }
        });
        /**
         * Call shareAllFile() to share all records.
         */
        btnShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Builds image files for the loaded presales orders on a worker thread, then
                // offers them to a share chooser.
                shareAllFile();
            }
        });
        btndownload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the download popup, which has its own date range and distributor choice.
                showPriceChangePopup();
            }
        });
        /**
         * Refresh the current displaying data.
         */
        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing needs a connection; uploadData is called first and then
                // refreshOrderList starts its worker thread.
                if (isNetworkConnectionAvailable(OrderSummary.this)) {
                    uploadData();
                    refreshOrderList(true);
                } else {
                    showCustomDialog(OrderSummary.this, getString(R.string.warning), getString(R.string.please_check_your_internet_connection), getString(R.string.OK), "", "");
                }
            }
        });
        if (isFromCustomer)
            ivSepDotted.setVisibility(View.VISIBLE);
        else
            ivSepDotted.setVisibility(View.GONE);

        // PreSales salesmen get no refresh button.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
            btnRefresh.setVisibility(View.GONE);
        else
            btnRefresh.setVisibility(View.VISIBLE);


        // In the endorsement flow the drawer is locked and the menu disabled; otherwise both are
        // set enabled again here.
        if (isFromCustomerEndorsement) {

            lockDrawer("Endorsement");
            llMenu.setClickable(false);
            llMenu.setEnabled(false);
            btnMenu.setClickable(false);
            btnMenu.setEnabled(false);
        } else {

            llMenu.setClickable(true);
            llMenu.setEnabled(true);
            btnMenu.setClickable(true);
            btnMenu.setEnabled(true);
        }
    }

    /**
     * Despite its name, this picks a distributor. It returns silently while vecDistributors is
     * null or empty, which is the case until the first loadOrderList has run. The current NameIDDo
     * is passed through the view's tag (null at first) as the preselected item, and a pick sets
     * warehoues and reloads the list.
     */
    public void showLanguagePopup() {
        if (vecDistributors != null && vecDistributors.size() > 0) {
            final CustomBuilder cBuilder = new CustomBuilder(this, "Select Distributor", false);
            cBuilder.setSingleChoiceItems(vecDistributors, tvwarehouse.getTag(), new CustomBuilder.OnClickListener() {

                @Override
                public void onClick(CustomBuilder builder, Object o) {
                    NameIDDo nidd = (NameIDDo) o;
                    // For the "ALL" entry this puts "ALL" back into warehoues, so the query goes
                    // back to every warehouse.
                    warehoues = nidd.strId;
                    tvwarehouse.setText(nidd.strName);
                    tvwarehouse.setTag(nidd);
                    loadOrderList();
                    builder.dismiss();
                }
            });
            cBuilder.show();
        }
    }

    /**
     * On a worker thread, pulls transactions through loadTransactions and then posts loadOrderList
     * to the UI thread. When userType is 100 both presales and sales orders are loaded whatever
     * the flag says; otherwise sales orders are loaded only when isToRefresh is true. Both callers
     * pass true.
     */
    private void refreshOrderList(final boolean isToRefresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (userType == 100) {
                    loadTransactions(user_id, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                    loadTransactions(user_id, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                } else {
                    if (isToRefresh)
                        loadTransactions(user_id, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                }
                // loadOrderList is posted to the UI thread because it shows the loader before
                // starting its own worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadOrderList();
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the screen comes back, so changes made on other screens
        // appear.
        refreshOrderList(true);
    }

    /**
     * @param strText to filtered out entire list on the given text.
     */
    public void getsearchItem(final String strText) {

        synchronized (ORDER_SUMMARY_SEARCH) {
            try {
                try {
                    LinkedHashMap<Integer, Vector<TrxHeaderDO>> tmp = new LinkedHashMap<>();
                    for (Iterator<Integer> iterator = hmOrdersData.keySet().iterator(); iterator.hasNext(); ) {

                        Integer key = iterator.next();
                        Predicate<TrxHeaderDO> predicate;

                        // Customer view matches the search text anywhere in the transaction code,
                        // case-insensitively. Otherwise an order matches when its site name or
                        // client code contains the text, or its reference code equals it exactly;
                        // for example "ab" matches client code "XAB1" but not reference code
                        // "AB12".
                        if (isFromCustomer)
                            predicate = new Predicate<TrxHeaderDO>() {

                                @Override
                                public boolean apply(TrxHeaderDO arg0) {
                                    return arg0.trxCode.toLowerCase().contains(strText.toLowerCase());
                                }
                            };
                        else
                            predicate = new Predicate<TrxHeaderDO>() {

                                @Override
                                public boolean apply(TrxHeaderDO arg0) {
                                    return (arg0.siteName.toLowerCase().contains(strText.toLowerCase()) ||
                                            arg0.clientCode.toLowerCase().contains(strText.toLowerCase())) ||
                                            arg0.referenceCode.toLowerCase().equalsIgnoreCase(strText.toLowerCase());
                                }
                            };

                        Collection<?> filtered;
                        // Only types with at least one match get a key in tmp, so a type with none
                        // has no entry and its tab shows 0.
                        if (!TextUtils.isEmpty(strText)) {
                            filtered = filter(hmOrdersData.get(key), predicate);
                            if (filtered != null && filtered.size() > 0) {
                                Vector<TrxHeaderDO> tempList = new Vector<>((ArrayList<TrxHeaderDO>) filtered);
                                tmp.put(key, tempList);
                            }
                        } else {
                            // With empty text the result is the full map itself, not a copy; later
                            // passes of the loop only reassign the same value.
                            tmp = hmOrdersData;
                        }
                    }
                    final LinkedHashMap<Integer, Vector<TrxHeaderDO>> tmp2 = tmp;
                    // The adapter and tabs must be touched on the UI thread; adapter.refresh
                    // points hmOrders at the filtered map and every fragment is rebuilt from it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adapter != null) {
                                    adapter.refresh(tmp2);
                                    adapter.notifyDataSetChanged();
                                }
                                // Tab counts come from the filtered map, so if the text matches 3
                                // orders of the first tab's type that tab reads "TITLE (3)". These
                                // counts use the order map for every type, whereas loadOrderList
                                // uses the audit map for some types.
                                for (int i = 0; i < tabsName.length; i++) {
                                    int getActualValue = getTrxTypeBasedOnPosition(i);
                                    if (tmp2 != null && tmp2.get(getActualValue) != null)
                                        setTabText(i, tmp2.get(getActualValue).size());
                                    else
                                        setTabText(i, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
            }
        }
    }


    /**
     * To initialize controls and set typeface for all views.
     */
    public void intializeControls() {
        // All views are looked up inside llDeliveryStatus, so this must run after initialize has
        // inflated it.
        tvPageTitle = (TextView) llDeliveryStatus.findViewById(R.id.tvPageTitle);
        preference = new Preference(this);
        tvSalesOrderCount = (TextView) llDeliveryStatus.findViewById(R.id.tvSalesOrderCount);
        tvSalesOrderPrice = (TextView) llDeliveryStatus.findViewById(R.id.tvSalesOrderPrice);
        tvReturnOrderCount = (TextView) llDeliveryStatus.findViewById(R.id.tvReturnOrderCount);
        tvReturnOrderPrice = (TextView) llDeliveryStatus.findViewById(R.id.tvReturnOrderPrice);
        tvCustomerName = (TextView) llDeliveryStatus.findViewById(R.id.tvCustomerName);
        tvSavedOrderCount = (TextView) llDeliveryStatus.findViewById(R.id.tvSavedOrderCount);
        tvSavedOrderPrice = (TextView) llDeliveryStatus.findViewById(R.id.tvSavedOrderPrice);
        TextView tvSavedOrder = (TextView) llDeliveryStatus.findViewById(R.id.tvSavedOrder);
        btnRefresh = (Button) llDeliveryStatus.findViewById(R.id.btnRefresh);
        etSearch = (EditText) llDeliveryStatus.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llDeliveryStatus.findViewById(R.id.ivSearchCross);
        rlTo = (RelativeLayout) llDeliveryStatus.findViewById(R.id.rlTo);
        rlFrom = (RelativeLayout) llDeliveryStatus.findViewById(R.id.rlFrom);
        rl_WareHouse = (RelativeLayout) llDeliveryStatus.findViewById(R.id.rl_WareHouse);
        tabs = (TabLayout) llDeliveryStatus.findViewById(R.id.tabs);
        pager = (ViewPager) llDeliveryStatus.findViewById(R.id.pager);
        tvFromDate = (TextView) llDeliveryStatus.findViewById(R.id.tvFromDate);
        tvToDate = (TextView) llDeliveryStatus.findViewById(R.id.tvToDate);
        tvwarehouse = (TextView) llDeliveryStatus.findViewById(R.id.tvwarehouse);
        TextView tvSalesOrderCurrency = (TextView) llDeliveryStatus.findViewById(R.id.tvSalesOrderCurrency);
        TextView tvSavedOrderCurrency = (TextView) llDeliveryStatus.findViewById(R.id.tvSavedOrderCurrency);
        TextView tvReturnOrderCurrency = (TextView) llDeliveryStatus.findViewById(R.id.tvReturnOrderCurrency);
        TextView tvSalesOrder = (TextView) llDeliveryStatus.findViewById(R.id.tvSalesOrder);
        btnShare = (Button) llDeliveryStatus.findViewById(R.id.btn_share);
        btndownload = (Button) llDeliveryStatus.findViewById(R.id.btndownload);

        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setTabTextColors(getResources().getColor(R.color.unselected_tab), getResources().getColor(R.color.color_highlited));
        // Currency labels take the base activity's curencyCode; the sales label gets three
        // trailing spaces.
        tvSalesOrderCurrency.setText(curencyCode+"   ");
        tvSavedOrderCurrency.setText(curencyCode);
        tvReturnOrderCurrency.setText(curencyCode);

        // Outside the customer view the saved-order label reads "Shortage Order"; PreSales
        // salesmen get it replaced again below.
        if (!isFromCustomer)
            tvSavedOrder.setText("Shortage Order");


        ivSepDotted = (ImageView) llDeliveryStatus.findViewById(R.id.ivSepDotted);

        // The base toolbar's check-out and log-out controls are hidden on this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        etSearch.setHint(getString(R.string.search_by_item_code_order_summary));

        // 4dp converted to pixels for the current screen density, so a density of 2.0 gives a
        // margin of 8 pixels.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setOnPageChangeListener(this);
        setTypeFaceRobotoNormal(llDeliveryStatus);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Both branches set all twelve fields to today, so the main and popup ranges both start as
        // the single current day.
        Calendar calendar = Calendar.getInstance();
        if (isFromCustomerEndorsement) {
            monthTo = calendar.get(Calendar.MONTH);
            yearTo = calendar.get(Calendar.YEAR);
            dayTo = calendar.get(Calendar.DAY_OF_MONTH);
            monthFrom = calendar.get(Calendar.MONTH);
            yearFrom = calendar.get(Calendar.YEAR);
            dayFrom = calendar.get(Calendar.DAY_OF_MONTH);

            monthToNew = calendar.get(Calendar.MONTH);
            yearToNew = calendar.get(Calendar.YEAR);
            dayToNew = calendar.get(Calendar.DAY_OF_MONTH);
            monthFromNew = calendar.get(Calendar.MONTH);
            yearFromNew = calendar.get(Calendar.YEAR);
            dayFromNew = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            monthTo = calendar.get(Calendar.MONTH);
            yearTo = calendar.get(Calendar.YEAR);
            dayTo = calendar.get(Calendar.DAY_OF_MONTH);
            monthFrom = calendar.get(Calendar.MONTH);
            yearFrom = calendar.get(Calendar.YEAR);
            dayFrom = calendar.get(Calendar.DAY_OF_MONTH);

            monthToNew = calendar.get(Calendar.MONTH);
            yearToNew = calendar.get(Calendar.YEAR);
            dayToNew = calendar.get(Calendar.DAY_OF_MONTH);
            monthFromNew = calendar.get(Calendar.MONTH);
            yearFromNew = calendar.get(Calendar.YEAR);
            dayFromNew = calendar.get(Calendar.DAY_OF_MONTH);

        }
        // The date string is stored as the view's tag and also copied into fromDateNew, so the
        // popup starts on the same range.
        fromDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
        tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
        tvFromDate.setTag(fromDate);
        fromDateNew = fromDate;

        toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);
        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
        tvToDate.setTag(toDate);
        toDateNew = toDate;

        // PreSales salesmen see delivered and pending labels, and the sales and saved amounts with
        // their currency are hidden.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            tvSalesOrder.setText(getResources().getString(R.string.total_delivered));
            tvSavedOrder.setText(getResources().getString(R.string.total_Pending));
            tvSalesOrderCurrency.setVisibility(View.INVISIBLE);
            tvSalesOrderPrice.setVisibility(View.INVISIBLE);
            tvSavedOrderCurrency.setVisibility(View.INVISIBLE);
            tvSavedOrderPrice.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Totals array from the CommonDA sum-up queries; even slots are read as Double amounts and odd
     * slots as Long counts. The customer view reads slots 0 to 5 and the general view slots 2 to
     * 7.
     */
    private Object[] obj;

    /**
     * Shows the loader, then on a worker thread under SUMMARY_LOCK runs every query for the
     * current range, warehouse and view. The results are written to the shared fields, and a
     * UI-thread task then updates the warehouse label, the adapter, the totals and the tab counts
     * before hiding the loader.
     */
    public void loadOrderList() {

        showLoader(getResources().getString(R.string.loading));

        new Thread(new Runnable() {
            public void run() {

                synchronized (SUMMARY_LOCK) {
                    // The distributor and warehouse lists are loaded only once per activity
                    // instance; later loads reuse them.
                    if (vecDistributors == null) {
                        vecDistributors = new CommonDA().getDistributors();
                        hmwarehouselist = new CommonDA().getwarehouseNames();
                        if (!isFromCustomer) {
                            NameIDDo nidd = new NameIDDo();
                            nidd.strId = "ALL";
                            nidd.strName = "ALL";
                            // Index 0 makes "ALL" the first choice in the pickers.
                            vecDistributors.add(0, nidd);
                        }
                    }

                    // user_name and empNumber both read EMP_NO, while user_name2 reads USER_NAME;
                    // the queries take both values.
                    final String user_name = preference.getStringFromPreference(Preference.EMP_NO, "");
                    final String user_name2 = preference.getStringFromPreference(Preference.USER_NAME, "");
                    String empNumber = preference.getStringFromPreference(Preference.EMP_NO, "");
                    if (isFromCustomer) {
                        // Both fields get the same map, so the adapter and search start from the
                        // same data; mallsDetails must be set in the customer view because its
                        // site is used here.
                        hmOrders = hmOrdersData = new CommonDA().getCustomerOrderSummary(user_name,
                                fromDate, toDate, mallsDetails.site, org_code,user_name2,warehoues);

                        obj = new CommonDA().getSumupOfOrdersForOneClient(
                                user_name, fromDate, toDate, mallsDetails.site);
                    } else {
                        hmOrders = hmOrdersData = new CommonDA().getOrderSummary(user_name,
                                fromDate, toDate, org_code,user_name2,warehoues);

                        obj = new CommonDA().getSumupOfOrders(user_name,
                                fromDate, toDate);
                    }
                    // The audit summary is queried in both views, with the same range and codes as
                    // the order query.
                    hmauditorOrders = hmauditorOrdersData = new CommonDA().getAuditSummary1(empNumber,
                            fromDate, toDate, org_code,user_name2);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // A known warehouse id is shown by name; otherwise the raw value
                                // is shown, for example "ALL".
                                if (hmwarehouselist != null && hmwarehouselist.containsKey(warehoues)) {
                                    tvwarehouse.setText(hmwarehouselist.get(warehoues));
                                } else {
                                    tvwarehouse.setText(warehoues);
                                }
                                // On the first load the adapter is created with the four titles
                                // and the tabs are attached to the pager, and the fragments read
                                // hmOrders directly through getItem. Later loads go through
                                // refresh.
                                if (adapter == null) {
                                    adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName);
                                    pager.setAdapter(adapter);
                                    tabs.setupWithViewPager(pager);

                                } else
                                    adapter.refresh(hmOrders);

                                if (isFromCustomer) {
                                    tvSavedOrderPrice.setText("" + amountFormate.format((Double) obj[0]));
                                    tvSavedOrderCount.setText("(" + (Long) obj[1] + ")");
                                } else {
                                    tvSavedOrderPrice.setText("" + amountFormate.format((Double) obj[6]));
                                    tvSavedOrderCount.setText("(" + (Long) obj[7] + ")");
                                }
                                tvSalesOrderPrice.setText("" + amountFormate.format((Double) obj[2]));
                                tvSalesOrderCount.setText("(" + (Long) obj[3] + ")");
                                tvReturnOrderPrice.setText("" + amountFormate.format((Double) obj[4]));
                                tvReturnOrderCount.setText("(" + (Long) obj[5] + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Audit, return-audit and damage-return-audit tabs are counted from
                            // the audit maps, and so is the presales tab unless the salesman is
                            // PreSales. The saved-order tab shows draftCount, and every other tab
                            // shows the size of its list in hmOrdersData. Right after a load both
                            // audit fields are the same instance, so the second count writes the
                            // same number.
                            for (int i = 0; i < tabsName.length; i++) {
                                int getActualValue = getTrxTypeBasedOnPosition(i);
                                if (getActualValue == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER() ||
                                        (getActualValue == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() && !preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) ||
                                        getActualValue == TrxHeaderDO.get_TRX_TYPE_RETURN_AUDIT_ORDER() ||
                                        getActualValue == TrxHeaderDO.get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER()) {
                                    if (hmauditorOrders != null && hmauditorOrders.get(getActualValue) != null)
                                        setTabText(i, hmauditorOrders.get(getActualValue).size());
                                    else
                                        setTabText(i, 0);

                                    if (hmauditorOrdersData != null && hmauditorOrdersData.get(getActualValue) != null)
                                        setTabText(i, hmauditorOrdersData.get(getActualValue).size());
                                    else
                                        setTabText(i, 0);

                                } else if (getActualValue == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER()) {
                                    if (hmOrdersData != null && hmOrdersData.get(getActualValue) != null)
                                        setTabText(i, draftCount);
                                    else
                                        setTabText(i, 0);

                                } else if (hmOrdersData != null && hmOrdersData.get(getActualValue) != null)
                                    setTabText(i, hmOrdersData.get(getActualValue).size());
                                else
                                    setTabText(i, 0);

                            }

                            // With four titles the limit is 3, so every tab's fragment is kept
                            // alive.
                            pager.setOffscreenPageLimit(tabsName.length - 1);
                            hideLoader();
                        }
                    });


                }

            }
        }).start();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case START_DATE_DIALOG_ID_FROM:
                return new DatePickerDialog(this, fromDateListner, yearFrom,
                        monthFrom, dayFrom);

            case START_DATE_DIALOG_ID_TO:
                return new DatePickerDialog(this, toDateListner, yearTo,
                        monthTo, dayTo);
        }
        return null;
    }

    /*
     * get transaction type based on the tab position.
     */
    private int getTrxTypeBasedOnPosition(int position) {
        if (userType == 200) {
            if (isFromCustomer) {
                if (position == 0)
                    return TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
                else if (position == 1)
                    return TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER();
                else if (position == 2)
                    return TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER();
                else if (position == 3)
                    return TrxHeaderDO.get_TRX_TYPE_EARLY_PAYMENT();
                else if (position == 4)
                    return TrxHeaderDO.get_TRX_TYPE_CREDIT_LIMIT_EXCEED();
                else if (position == 5)
                    return TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER();
            } else {
                if (position == 0)
                    return TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
                else if (position == 1)
                    return TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER();
                else if (position == 2)
                    return TrxHeaderDO.get_TRX_TYPE_ERP_PUSHED();
                else if (position == 3)
                    return TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER();
                else if (position == 4)
                    return TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER();
            }
        } else {
            if (position == 0)
                return TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
            else if (position == 1)
                return TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER();
            else if (position == 2)
                return TrxHeaderDO.get_TRX_TYPE_ERP_PUSHED();
            else if (position == 3)
                return TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER();
            else if (position == 4)
                return TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
            else if (position == 5)
                return TrxHeaderDO.get_TRX_TYPE_CREDIT_LIMIT_EXCEED();
            else if (position == 6)
                return TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER();
        }

        return 0;
    }

    /**
     * Fills the label fields from resources and builds the four tab titles; it must run before the
     * adapter is created, since the adapter keeps the same array. Both branches give the same
     * titles, with the first tab named PRESALES for PreSales salesmen and VANSALES otherwise.
     */
    public void initializeTabs() {
        DAMAGE = getString(R.string.Damaged_Order);
        VANSALES = getString(R.string.VANSALES);
        ADVLOAD = "" + AppConstants.Name_7DaysAdvanceLoad_OS;
        VARIANCE = getString(R.string.VARIANCE);
        SAVED = getString(R.string.SAVED);
        TELE = getString(R.string.TELE);
        PRESALES = getString(R.string.PRESALES);
        ONHOLD = getString(R.string.on_hold);
        INVOICE = getString(R.string.INVOICE);
        DEVLIVERED = getString(R.string.Delivered);
        EATLY_PAYMENT = getString(R.string.Early_Payment);
        VOID = getString(R.string.Cancelled);
        ERP_PUSHED = getString(R.string.Approved);

        if (!isFromCustomer) {
            if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
                tabsName[0] = PRESALES;
            else
                tabsName[0] = VANSALES;
            tabsName[1] = TELE;
            tabsName[2] = ERP_PUSHED;

            tabsName[3] = VOID;
        } else {
            if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
                tabsName[0] = PRESALES;
            else
                tabsName[0] = VANSALES;
            tabsName[1] = TELE;
            tabsName[2] = ERP_PUSHED;
            tabsName[3] = VOID;
        }
        tabsNamePreseller[0] = "ALL";
        tabsNamePreseller[1] = "DELIVERY";
    }

    @Override
    public void onButtonYesClick(String from, final String trxCode) {
        if (from.equalsIgnoreCase("cancelorder")) {
            if (!TextUtils.isEmpty(trxCode)) {
                cancelSavedOrderMain(trxCode);
            }
        }
    }

    /**
     * On a worker thread, marks the saved order cancelled through CommonDA and calls
     * loadOrderList, which starts its own thread, then posts uploadData to the UI thread.
     */
    public void cancelSavedOrderMain(final String trxCode) {
        showLoader(getString(R.string.cancelling_order));

        new Thread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(trxCode)) {
                    new CommonDA().cancelSavedOrder(trxCode);
                    loadOrderList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadData();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds one ListOrderFragmentNew per tab from the current maps; the titles array is the
     * activity's tabsName.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private String[] tabsName;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName) {
            super(fm);
            this.tabsName = tabsName;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every fragment, which is
         * how a new or filtered map reaches the pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setTabText uses this title as the base text, so the counts do not pile up when set
            // again; with no titles it would return "N/A".
            if (tabsName != null && tabsName.length > 0)
                return tabsName[position];
            else
                return "N/A";
        }

        @Override
        public int getCount() {
            if (tabsName != null && tabsName.length > 0)
                return (tabsName.length);
            else
                return 0;
        }

        /**
         * The type code for the tab picks that type's order and audit lists, either of which may
         * be null when the type has no key. The callback stores draft counts in draftCount and
         * writes any other count into this tab's title. The last two flags say whether the printer
         * preference is Thermal and whether the salesman is PreSales.
         */
        @Override
        public Fragment getItem(int position) {

            int getActualValue = getTrxTypeBasedOnPosition(position);
            return new ListOrderFragmentNew(OrderSummary.this, getActualValue, hmOrders.get(getActualValue), hmauditorOrders.get(getActualValue), isFromCustomer, new PagerSlidingListener() {
                @Override
                public void dataFetched(int count, boolean isDraft) {
                    if (isDraft)
                        draftCount = count;
                    else
                        setTabText(position, count);
                }
            }, curencyCode,preference.getStringFromPreference("PrinterType","").equalsIgnoreCase("Thermal"),
                    preference.getStringFromPreference(Preference.SALESMAN_TYPE,"").equalsIgnoreCase("PreSales"));
        }

        /**
         * Only hmOrders is replaced; hmOrdersData keeps the full result so later searches still
         * start from every order.
         */
        public void refresh(LinkedHashMap<Integer, Vector<TrxHeaderDO>> hmOrders) {
            OrderSummary.this.hmOrders = hmOrders;
            notifyDataSetChanged();
        }
    }


    /**
     * The files are built off the UI thread because each order is rendered and written to storage;
     * the share chooser opens only if at least one file was written, and the loader is hidden
     * either way.
     */
    private void shareAllFile() {

        showLoader("Loading files...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<File> files = getAllFileToBeShared();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (files != null && files.size() > 0) {
                            shareMultiple(files);
                        }
                        hideLoader();

                    }
                });
            }
        }).start();
    }

    /**
     * Only presales orders in the unfiltered hmOrdersData are rendered. Between 1 and 100 orders
     * gives one file per order whose image could be written; 101 or more shows a warning and
     * returns an empty list; none shows a different warning.
     */
    public ArrayList<File> getAllFileToBeShared() {

        ArrayList<File> pdf = new ArrayList<>();
        ZebraPrintUtilsYaumiNew zpuyn = new ZebraPrintUtilsYaumiNew(this, "KSA", preference.getStringFromPreference("Currency_Code", ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        index = 0;
        if (hmOrdersData.containsKey(TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) && hmOrdersData.get(TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) != null && hmOrdersData.get(TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()).size() > 0) {
            if (hmOrdersData.get(TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()).size() <= 100) {
                for (TrxHeaderDO trxHeader : hmOrdersData.get(TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                    File file = getFileFromTrxHeader(trxHeader, zpuyn);
                    if (file != null)
                        pdf.add(file);
                    index++;
                }

            } else {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCustomDialog(OrderSummary.this, getString(R.string.warning), "Please Select lessthan 100 Invoices...", getString(R.string.OK), null, "");
                    }
                });
            }
        } else {
            showCustomDialog(OrderSummary.this, getString(R.string.warning), "Please Select Atleast 1 Invoice", getString(R.string.OK), null, "");
        }

        return pdf;
    }

    JourneyPlanDO mallsDetailsNew;

    /**
     * Looks up the customer by the order's client code, renders the order into a bitmap with the
     * Zebra print helper and writes it to a file; the looked-up customer is kept in
     * mallsDetailsNew.
     */
    public File getFileFromTrxHeader(TrxHeaderDO trxHeader, ZebraPrintUtilsYaumiNew zpuyn) {
        mallsDetailsNew = new CustomerDetailsDA().getCustometBySiteId(trxHeader.clientCode);
        Bitmap bitmap = zpuyn.printOrderDetails(mallsDetailsNew, trxHeader, "", true, 1, "KSA", "", "abcdefgh", "");
        return getFileFromBitmap(bitmap);
    }

    /**
     * Writes the bitmap under req_images in external storage, creating the folder if needed. The
     * name is the current time in the yyyy_MM_dd_H_mm_ss pattern, then the index, then
     * "_Image-Report.jpg"; the third file of a run gets index 2 after the time.
     */
    private File getFileFromBitmap(Bitmap bitmap) {
        String folderPath = Environment.getExternalStorageDirectory() + "/req_images";
        File file = new File(folderPath);
        file.mkdirs();

        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_H_mm_ss", Locale.getDefault());
        Date date = new Date();
        String imageReportName = format.format(date) + index + "_Image-Report.jpg";

        File mFile = new File(file, imageReportName);

        try {
            // If the name already exists, nothing is written and the existing file is returned. On
            // an I/O error the partial file is removed and null is returned.
            if (mFile.createNewFile()) {
                FileOutputStream mFileOutputStreamReport = new FileOutputStream(mFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, mFileOutputStreamReport);
                mFileOutputStreamReport.close();
            }

        } catch (IOException e) {
            Log.d("SAVE FAILED", "could not save file");
            mFile.delete();
            return null;
        }
        return mFile;
    }

    /**
     * On Android M and later each file is wrapped in a FileProvider content URI for the app's
     * provider authority; older versions use a plain file URI. All URIs go into one
     * ACTION_SEND_MULTIPLE intent with read permission granted to the receiver.
     */
    public void shareMultiple(ArrayList<File> files) {

        ArrayList<Uri> uris = new ArrayList<Uri>();
        for (File file : files) {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file) : Uri.fromFile(file);
            uris.add(uri);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"receipts@mail.example"});
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Receipt");
        shareIntent.putExtra(Intent.EXTRA_TEXT, " ");
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uris);

        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The chooser lets the user pick which app sends the images.
        startActivity(Intent.createChooser(shareIntent, "Send your email in:"));
    }

    /**
     * On a worker thread, sends the daily sales summary request for the given distributor and
     * range with the saved user id, then reads the parser's status and link once sendRequest
     * returns. A "Failure" status shows the parser's string as the message, a non-empty link is
     * opened with ACTION_VIEW, and anything else shows a generic request error.
     */
    private void downloadPdf(final String distibuter, final String fromdate, final String todate) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader("Loading files...");
                final DownloadExcelDailySalesSummaryParser downloadExcelDailySalesSummaryParser = new DownloadExcelDailySalesSummaryParser(OrderSummary.this);
                ConnectionHelper connectionHelper = new ConnectionHelper(OrderSummary.this);
                connectionHelper.sendRequest(OrderSummary.this, BuildXMLRequest.getExcelDailySalesSummary(distibuter, fromdate, todate, preference.getStringFromPreference(Preference.USER_ID, "")), downloadExcelDailySalesSummaryParser, "DownloadExcelDailySalesSummary", preference);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        final String urLstring = downloadExcelDailySalesSummaryParser.getURLstring();
                        if (downloadExcelDailySalesSummaryParser.getStatus().equalsIgnoreCase("Failure")) {
                            showCustomDialog(OrderSummary.this, getString(R.string.warning), urLstring, getString(R.string.OK), "", "");
                        } else if (!TextUtils.isEmpty(urLstring)) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urLstring));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showCustomDialog(OrderSummary.this, getString(R.string.warning), getString(R.string.error_while_requesting), getString(R.string.OK), "", "");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds and shows the download popup; any popup still showing is dismissed first so only one
     * exists. Its local tvToDate and tvFromDate hide the activity's fields of the same names, so
     * its handlers update only the popup's views and the popup range fields.
     */
    public void showPriceChangePopup() {
        if (priceChangePopup != null && priceChangePopup.isShowing()) {
            priceChangePopup.dismiss();
        }

        View customView = inflater.inflate(R.layout.daily_sales_summary_popup, null);
        priceChangePopup = new PopupWindow(
                customView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        priceChangePopup.setOutsideTouchable(false);

        final TextView tvToDate = (TextView) customView.findViewById(R.id.tvToDate);
        final TextView tvFromDate = (TextView) customView.findViewById(R.id.tvFromDate);
        final TextView tvDistibuter = (TextView) customView.findViewById(R.id.tvDistibuter);

        final Button btnYesPopup = (Button) customView.findViewById(R.id.btnYesPopup);
        final Button btnNoPopup = (Button) customView.findViewById(R.id.btnNoPopup);
        RelativeLayout rlTo = (RelativeLayout) customView.findViewById(R.id.rlToNew);
        RelativeLayout rlFrom = (RelativeLayout) customView.findViewById(R.id.rlFromNew);


        // The popup opens on the last popup range, not the current main range, once either has
        // been changed.
        tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDateNew));
        tvFromDate.setTag(fromDateNew);
        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDateNew));
        tvToDate.setTag(toDateNew);
        /**
         * Show calendar popup to select setting from date.
         */
        rlFrom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(OrderSummary.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String susDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                        // Changing the popup's from date only updates the popup fields; the list
                        // is not reloaded.
                        if (!susDate.equalsIgnoreCase(fromDateNew)) {
                            int daysDiff = CalendarUtils.getDiffBtwDatesInDays(susDate, toDateNew);
                            if (daysDiff >= 0) {
                                yearFromNew = year;
                                monthFromNew = monthOfYear;
                                dayFromNew = dayOfMonth;
                                fromDateNew = susDate;
                                tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDateNew));
                                tvFromDate.setTag(fromDateNew);
                            } else {
                                showCustomDialog(OrderSummary.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                            }
                        }
                    }
                }, yearFromNew, monthFromNew, dayFromNew).show();
            }
        });

        /**
         * Show calendar popup to select setting to date.
         */
        rlTo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(OrderSummary.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {
                                String susDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                                // Changing the popup's to date also calls loadOrderList, which
                                // queries with the main range, so the list keeps showing the same
                                // dates.
                                if (!susDate.equalsIgnoreCase(toDateNew)) {
                                    int daysDiff = CalendarUtils.getDiffBtwDatesInDays(fromDateNew, susDate);
                                    if (daysDiff >= 0) {
                                        yearToNew = year;
                                        monthToNew = monthOfYear;
                                        dayToNew = dayOfMonth;
                                        toDateNew = susDate;
                                        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDateNew));
                                        tvToDate.setTag(toDateNew);
                                        loadOrderList();
                                    } else {
                                        showCustomDialog(OrderSummary.this, getString(R.string.alert), getString(R.string.to_date_should_not_be_lesser_than_from_date), getString(R.string.OK), null, null);
                                    }
                                }
                            }
                        }, yearToNew, monthToNew, dayToNew).show();
            }
        });
        // Chooses the report's distributor, separate from the warehouse filter of the main list;
        // the current choice is kept in the view's tag.
        tvDistibuter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vecDistributors != null && vecDistributors.size() > 0) {
                    final CustomBuilder cBuilder = new CustomBuilder(OrderSummary.this, getString(R.string.select_distributor), "Search distibutor", true);
                    cBuilder.setSingleChoiceItems(vecDistributors, v.getTag(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder builder, Object o) {
                            builder.dismiss();
                            NameIDDo nidd = (NameIDDo) o;
                            distibuterId = nidd.strId;
                            tvDistibuter.setText(nidd.strName);
                            tvDistibuter.setTag(nidd);
                        }
                    });
                    cBuilder.show();
                } else {
                    showCustomDialog(OrderSummary.this, getString(R.string.warning), "No data", getString(R.string.OK), null, "");
                }
            }
        });
        // The date and distributor tags are checked in that order before the request, and the
        // report also needs a network connection.
        btnYesPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvFromDate.getTag() == null) {
                    showCustomDialog(OrderSummary.this, getString(R.string.warning), "Select from date", getString(R.string.OK), null, "");
                } else if (tvToDate.getTag() == null) {
                    showCustomDialog(OrderSummary.this, getString(R.string.warning), "Select to date", getString(R.string.OK), null, "");
                } else if (tvDistibuter.getTag() == null) {
                    showCustomDialog(OrderSummary.this, getString(R.string.warning), getString(R.string.select_distributor), getString(R.string.OK), null, "");
                } else {
                    if (isNetworkConnectionAvailable(OrderSummary.this)) {
                        // Sends the chosen distributor's strId with the popup range, not the main
                        // list's range.
                        downloadPdf(distibuterId, fromDateNew, toDateNew);
                    } else {
                        showCustomDialog(OrderSummary.this, getString(R.string.warning), getString(R.string.please_check_your_internet_connection), getString(R.string.OK), "", "");
                    }
                }

            }
        });
        btnNoPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (priceChangePopup != null && priceChangePopup.isShowing()) {
                    priceChangePopup.dismiss();
                }
            }
        });
        try {
            // Centred over the screen's layout; a failure to show is caught and printed.
            priceChangePopup.showAtLocation(llDeliveryStatus, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a tab's text to the adapter's title plus the count, so a count of 5 reads "TITLE (5)".
     * Missing tabs are skipped, and a call before the adapter exists throws inside the try and is
     * printed.
     */
    private void setTabText(int position, int size) {

        try {
            if (tabs != null) {
                TabLayout.Tab tabLayout = tabs.getTabAt(position);
                if (tabLayout != null)
                    tabLayout.setText(pager.getAdapter().getPageTitle(position).toString() + " (" + size + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
