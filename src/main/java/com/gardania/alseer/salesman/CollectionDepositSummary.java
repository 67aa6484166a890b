/*
 * Lists collection deposits in three pager tabs by status: pending, approved and rejected.
 * loadData reads a status-keyed map from the local database on a background thread, then on the UI
 * thread rebuilds the pager adapter and writes each tab's count. Each tab's fragment receives the
 * vector for its status. The refresh button first calls loadTransactions on a worker thread to
 * request a server sync, then reloads from the database. The hmOrders field is shared state: the
 * loader thread writes it and the pager adapter and tab counts read it. The submit button opens
 * CollectionDepositActivity.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.parsers.GetCollectionParser;
import com.gardania.alseer.pinch.ListOrderFragment_CollectionDep;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Vector;

public class CollectionDepositSummary extends BaseActivity {
    private TextView tvHeader, tvCustomerName, tvCustomerLocation;
    private TextView tvFromDate, tvToDate;
    private Button btnSubmit, btnRefresh;
    private ListView lvOrderList;
    private LinearLayout llCollectionDeposit;
    /**
     * Date parts use the zero-based month that DatePicker and Calendar supply; the date listeners
     * and the row click handler set them.
     */
    private int yearFrom, monthFrom, dayFrom, yearTo, monthTo, dayTo;
    /**
     * Hold dates formatted by CalendarUtils.getOrderSummaryDate; each date listener compares a
     * newly picked date against these values before accepting it.
     */
    private String fromDate, toDate;
    private CustomerStatementAdapter customAdapter;
    private ArrayList<CollectionDepositDO> vecServiceComplaintDO;
    /**
     * Keyed by the status number turned into a string (for example "" + the pending status). Each
     * loadData call replaces it, and getItem and the tab-count loop read it.
     */
    private LinkedHashMap<String, Vector<CollectionDepositDO>> hmOrders;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private CategoryPagerAdapter adapter;

    /**
     * Tab order must match the index-to-status mapping in loadData and getItem: index 0 is
     * pending, 1 is approved and 2 is rejected.
     */
    private String[] tabsName = {"PENDING", "APPROVED", "REJECTED"};
    /**
     * Filled in initControls from preferences and sent as the employee number in the sync request.
     */
    private String empNO = "";

    @Override
    public void initialize() {
        // The inflated screen is added into llBody, which BaseActivity supplies, filling it in
        // both directions.
        llCollectionDeposit = (LinearLayout) inflater.inflate(R.layout.compliant_statement, null);
        llBody.addView(llCollectionDeposit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run before the lines below, because it assigns every view field they use.
        initControls();
        tvHeader.setText("Collection Deposit");
        // The list adapter starts with an empty list; the list view itself is hidden at the end of
        // this method.
        customAdapter = new CustomerStatementAdapter(new ArrayList<CollectionDepositDO>());
        lvOrderList.setAdapter(customAdapter);
        // The first load; onResume also calls loadData, so on first display the database is read
        // twice.
        loadData();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollectionDepositSummary.this, CollectionDepositActivity.class);
                startActivity(intent);
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The sync thread starts only when a connection is reported; otherwise the
                    // alert below is shown and nothing is fetched.
                    if (isNetworkConnectionAvailable(CollectionDepositSummary.this)) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the worker thread; the reload below is queued only after
                                // loadTransactions returns, so it reads the database after the
                                // request call completes.
                                loadTransactions();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Hides the loader that loadTransactions showed, then
                                        // rebuilds the tabs from the database.
                                        hideLoader();
                                        loadData();
                                    }
                                });
                            }
                        });
                        thread.start();

                    } else {
                        showCustomDialog(CollectionDepositSummary.this, getString(R.string.alert),
                                getString(R.string.no_internet), getString(R.string.OK), null, "Alert");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoader();
                }
            }
        });
        // Customer name, location and the plain list are hidden, so deposits appear only through
        // the pager tabs.
        tvCustomerName.setVisibility(View.GONE);
        tvCustomerLocation.setVisibility(View.GONE);
        lvOrderList.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Reloads every time the activity resumes, for example when the user returns from
        // CollectionDepositActivity, so the tab counts include new entries.
        loadData();
        super.onResume();
    }

    /*
     * Method to initialize controls from UI
     */
    public void initControls() {
        tvHeader = (TextView) llCollectionDeposit.findViewById(R.id.tvHeader);
        btnSubmit = (Button) llCollectionDeposit.findViewById(R.id.btnSubmit);
        btnRefresh = (Button) llCollectionDeposit.findViewById(R.id.btnRefresh);
        tvCustomerName = (TextView) llCollectionDeposit.findViewById(R.id.tvCustomerName);
        tvCustomerLocation = (TextView) llCollectionDeposit.findViewById(R.id.tvCustomerLocation);
        lvOrderList = (ListView) llCollectionDeposit.findViewById(R.id.lvOrderList);

        // Falls back to an empty employee number when none is stored.
        empNO = preference.getStringFromPreference(Preference.EMP_NO, "");

        tabs = (PagerSlidingTabStrip) llCollectionDeposit.findViewById(R.id.tabs);
        pager = (ViewPager) llCollectionDeposit.findViewById(R.id.pager);

        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px
        // between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The activity itself is passed as the page-change listener, so BaseActivity must
        // implement ViewPager.OnPageChangeListener.
        pager.setOnPageChangeListener(this);
    }

    /**
     * method to load Data.
     */
    public void loadData() {
        // The database read runs off the UI thread; hmOrders is assigned on this thread before the
        // UI work is posted.
        Thread loadHistoryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CommonDA dA = new CommonDA();
                // org_code comes from BaseActivity; the returned map groups deposits by their
                // status string.
                hmOrders = dA.selectCollectionDetails(org_code);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The outer runnable already runs on the UI thread, so this inner
                        // runOnUiThread call runs its runnable straight away rather than posting
                        // it again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Saves the selected tab, because setting a new adapter resets the
                                // pager to page 0; it is restored at the end.
                                int position = 0;
                                if (pager != null) {
                                    position = pager.getCurrentItem();
                                }
                                // A new adapter is built on every load so that getItem builds
                                // fragments from the freshly loaded hmOrders.
                                adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName);
                                pager.setAdapter(adapter);
                                tabs.setViewPager(pager);
                                hideLoader();
                                int status = 0;
                                // Writes each tab's count. For example, if the pending vector has
                                // 3 deposits, tab 0 shows 3; a missing status key or a null map
                                // shows 0.
                                for (int i = 0; i < tabsName.length; i++) {
                                    if (i == 0) {
                                        status = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_PENDING();
                                    } else if (i == 1) {
                                        status = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_APPROVED();
                                    } else if (i == 2) {
                                        status = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_REJECTED();
                                    }
                                    if (hmOrders != null && hmOrders.get("" + status) != null) {
                                        tabs.setTabText(i, hmOrders.get("" + status).size());
                                    } else {
                                        tabs.setTabText(i, 0);
                                    }
                                }
                                pager.setCurrentItem(position);
                            }
                        });
                    }
                });
            }
        });
        loadHistoryThread.start();
    }

    /**
     * Supplies one fragment per tab name and rebuilds them whenever the data set changes.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private String[] tabsName;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabs) {
            super(fm);
            this.tabsName = tabs;
        }

        /**
         * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged here discards and
         * recreates every page.
         */
        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty name array gives "N/A"; a position beyond the array would throw.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName[position];
            }
            return "N/A";
        }

        @Override
        public int getCount() {
            // The page count follows the name array, which is 3 for this screen.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the same position-to-status mapping as loadData; any other position leaves
            // status 0, so the lookup key becomes "0".
            int status = 0;
            if (position == 0) {
                status = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_PENDING();
            } else if (position == 1) {
                status = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_APPROVED();
            } else if (position == 2) {
                status = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_REJECTED();
            }
            // hmOrders must be non-null here; the adapter is attached only after loadData has
            // assigned it. The vector passed in is null when no deposit has that status.
            return new ListOrderFragment_CollectionDep(CollectionDepositSummary.this, position,
                    hmOrders.get("" + status));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing fragment as stale, so a data
            // change rebuilds all pages.
            return POSITION_NONE;
        }
    }

    /**
     * Accepts a new from-date only if it differs from the current one and CalendarUtils reports a
     * non-negative day difference from it to toDate. Otherwise an alert is shown and the old date
     * is kept.
     */
    private DatePickerDialog.OnDateSetListener fromDateListner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String formattedDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
            if (!formattedDate.equalsIgnoreCase(fromDate)) {
                long timeDiff = CalendarUtils.getDiffBtwDatesInDays(formattedDate, toDate);
                if (timeDiff >= 0) {
                    yearFrom = year;
                    monthFrom = monthOfYear;
                    dayFrom = dayOfMonth;
                    fromDate = formattedDate;
                    tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                    // The tag holds the unformatted date string, while the text holds the display
                    // format.
                    tvFromDate.setTag(fromDate);
                } else {
                    showCustomDialog(CollectionDepositSummary.this, getString(R.string.alert),
                            getString(R.string.from_date_should_not_be_greater_than_to_date),
                            getString(R.string.OK), null, null);
                }
            }
        }
    };

    /**
     * Mirrors the from-date check: the new to-date is kept only if the day difference from
     * fromDate to it is zero or more.
     */
    private DatePickerDialog.OnDateSetListener toDateListner = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String formattedDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
            if (!formattedDate.equalsIgnoreCase(toDate)) {
                long timeDiff = CalendarUtils.getDiffBtwDatesInDays(fromDate, formattedDate);
                if (timeDiff >= 0) {
                    yearTo = year;
                    monthTo = monthOfYear;
                    dayTo = dayOfMonth;
                    toDate = formattedDate;
                    tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
                    tvToDate.setTag(toDate);
                } else {
                    showCustomDialog(CollectionDepositSummary.this, getString(R.string.alert),
                            getString(R.string.to_date_should_not_be_lesser_than_from_date),
                            getString(R.string.OK), null, null);
                }
            }
        }
    };

    /**
     * This adapter is used to display the Details of the Trx
     */
    public class CustomerStatementAdapter extends BaseAdapter {
        Customer_InvoiceDO customer_InvoiceDO;
        ArrayList<CollectionDepositDO> vecCustomerStmtDO;
        Dialog dialogDetails;
        ArrayList<PendingInvicesDO> arrInvoiceNumbers;
        PaymentHeaderDO paymentHeaderDO;


        public CustomerStatementAdapter(
                ArrayList<CollectionDepositDO> vecCustomerStmtDO) {
            super();
            this.vecCustomerStmtDO = vecCustomerStmtDO;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows.
            if (vecCustomerStmtDO != null && vecCustomerStmtDO.size() > 0) {
                return vecCustomerStmtDO.size();
            }
            return 0;
        }

        /**
         * Swaps in the new list and redraws the rows; the caller's list object is held as it is
         * passed in.
         */
        public void refresh(ArrayList<CollectionDepositDO> vecCustomerStmtDO) {
            this.vecCustomerStmtDO = vecCustomerStmtDO;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row index rather than the deposit object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CollectionDepositDO customerStatmentDO = vecCustomerStmtDO.get(position);
            View rowView = convertView;
            ViewHolder holder;
            // A new row is inflated only when no recycled view is supplied; recycled rows reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = getLayoutInflater()
                        .inflate(R.layout.compliant_statement_cell, null);
                holder.tvSlNo = (TextView) rowView.findViewById(R.id.tvSlNo);
                holder.tvTrxType = (TextView) rowView.findViewById(R.id.tvTrxType);
                holder.tvTrxNo = (TextView) rowView.findViewById(R.id.tvTrxNo);
                holder.tvTrxDate = (TextView) rowView.findViewById(R.id.tvTrxDate);
                holder.tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
                holder.sideView = (ImageView) rowView
                        .findViewById(R.id.sideView);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            String trxDate = customerStatmentDO.depositDate;
            String[] date;
            // If the deposit date contains "T", only the text before the first "T" is kept, so a
            // date-time value is reduced to its date before formatting.
            if (!trxDate.equalsIgnoreCase("") && trxDate.contains("T")) {
                date = trxDate.split("T");
                trxDate = date[0];
            }

            // Serial numbers are one-based: position 0 shows "1".
            holder.tvSlNo.setText("" + (position + 1));
            holder.tvTrxType.setText(customerStatmentDO.orderNo);
            holder.tvTrxDate.setText(CalendarUtils.getFormatedDatefromString(trxDate));
            holder.tvTrxType.setText(customerStatmentDO.orderNo);

            // A status equal to the pending status gets the pending colour. Any status at or above
            // the pushed status gets the delivered colour. Any other status hides the side marker.
            if ((StringUtils.getInt(customerStatmentDO.status) == TrxHeaderDO.get_TRX_DATA_PENDING_STATUS())) {
                holder.sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
            } else if (StringUtils.getInt(customerStatmentDO.status) >= TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS()) {
                holder.sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
            } else {
                holder.sideView.setVisibility(View.INVISIBLE);
            }

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a worker thread, sets the from-date fields to today's day of the month
                    // minus one and the to-date fields to today. For example, on day 15 dayFrom is
                    // 14 and dayTo is 15. It then opens the detail screen.
                    Thread loadHistoryThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Calendar c = Calendar.getInstance();
                            monthFrom = c.get(Calendar.MONTH);
                            yearFrom = c.get(Calendar.YEAR);
                            dayFrom = c.get(Calendar.DAY_OF_MONTH) - 1;
                            monthTo = c.get(Calendar.MONTH);
                            yearTo = c.get(Calendar.YEAR);
                            dayTo = c.get(Calendar.DAY_OF_MONTH);
                            CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
                            CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);

                            Intent intent = new Intent(CollectionDepositSummary.this, CollectionDepositDetails.class);
                            // The tapped deposit is passed under the key "collection", so
                            // CollectionDepositDO must be Serializable or Parcelable for this call
                            // to compile.
                            intent.putExtra("collection",customerStatmentDO);
                            startActivity(intent);


                        }
                    });
                    loadHistoryThread.start();
                }

            });
            return rowView;
        }

        public class ViewHolder {
            TextView tvSlNo;
            TextView tvTrxType;
            TextView tvTrxNo;
            TextView tvTrxDate;
            TextView tvAmount;
            ImageView sideView;

            public ViewHolder() {
                super();
            }
        }
    }

    /**
     * Requests the collection deposit sync from the server.
     */
    public void loadTransactions() {
        // The loader shown here is hidden by the refresh handler once this method returns.
        showLoader(getString(R.string.please_wait));

        GetCollectionParser collectionParser = new GetCollectionParser(this);

        // When no sync log exists for "GetMasterDataFile", both stamps stay "0"; otherwise the
        // stored UPMJ and UPMT values are sent.
        String upmj = "0";
        String upmt = "0";

        SynLogDA synLogDA = new SynLogDA();
        SynLogDO getMasterData = synLogDA.getSynchLog("GetMasterDataFile");
        if (getMasterData != null) {
            upmj = getMasterData.UPMJ;
            upmt = getMasterData.UPMT;
        }

        // The exception callback is empty, so connection failures reported through it are ignored
        // here.
        ConnectionHelper connectionHelper = new ConnectionHelper(
                new ConnectionHelper.ConnectionExceptionListener() {
                    @Override
                    public void onConnectionException(Object result) {

                    }
                });

        // Sends the XML request built from the employee number and the two sync stamps under the
        // service name "GetCollectionDepositSync", with GetCollectionParser handling the response.
        connectionHelper.sendRequest(
                CollectionDepositSummary.this,
                BuildXMLRequest.getCollectionDepositSync(empNO, upmj, upmt),
                collectionParser,
                "GetCollectionDepositSync", preference);
    }
}
