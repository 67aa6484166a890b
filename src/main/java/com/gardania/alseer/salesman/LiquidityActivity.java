/*
 * Shows one site's liquidity orders in a five-tab pager, one tab per order status, with each tab
 * title carrying the number of orders in that status. loadOrderList reads a status-keyed map of
 * order headers from LiquidationDA on a worker thread. It then rebuilds the pager adapter on the
 * UI thread, and the adapter hands each status's list to a ListOrderFragmentNew. The add button
 * opens SalesmanLiquidityOrder, and details it returns are kept in vecsData for the next launch;
 * refresh and cancel both end by reloading the list. initialize must call loadTabs, then
 * intializeControls, then loadOrderList, because the reload needs localized titles, the bound
 * views and empNO.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.ListOrderFragmentNew;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.LiquidationDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class LiquidityActivity extends BaseActivity {
    private LinearLayout llDeliveryStatus;
    private TextView tvHeader;
    private Preference preference;

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private CategoryPagerAdapter adapter;
    /**
     * Placeholder titles that loadTabs overwrites with localized strings; index order must match
     * the index-to-status mapping in loadOrderList and getItem.
     */
    private String[] liquidityTabs = {"PENDING", "APPROVED", "EXECUTED", "CREDIT NOTE", "REJECTED"};

    /**
     * Order headers grouped by status code; replaced as a whole by each loadOrderList on a worker
     * thread and read by the adapter on the UI thread, and null until the first load finishes.
     */
    private HashMap<Integer, Vector<TrxHeaderDO>> hmOrders;
    private String empNO;
    private TextView tvAgenciesName;
    private static String APPROVED;
    private static String PENDING;
    private static String EXECUTED;
    private static String CREDIT_NOTE;
    private static String REJECTED;

    private Button btnAddRequest;
    private Button btnRefresh;
    private boolean isSampling = false;
    private boolean isQuotation = false;
    /**
     * Details returned by the request screen under request code 1009 and passed back to it on the
     * next add; null until such a result arrives.
     */
    ArrayList<TrxDetailsDO> vecsData;

    @Override
    public void initialize() {

        // Inflated without a parent, so the match-parent layout parameters come from the addView
        // call that follows.
        llDeliveryStatus = (LinearLayout) inflater.inflate(
                R.layout.activity_liquidity_order, null);
        llBody.addView(llDeliveryStatus, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        llBody.setBackgroundResource(R.drawable.bg_four);
        Bundle extras = getIntent().getExtras();
        // Both flags stay false without extras; if both are true, the sampling header wins over
        // the quotation header.
        if (extras != null) {
            if (getIntent().hasExtra("SamplingRequest")) {
                isSampling = extras.getBoolean("SamplingRequest");
            }
            if (getIntent().hasExtra("QuotationRequest")) {
                isQuotation = extras.getBoolean("QuotationRequest");
            }
        }
        loadTabs();
        intializeControls();

        if (isSampling) {
            tvHeader.setText(getString(R.string.sampling_Request));
        } else if (isQuotation) {
            tvHeader.setText(getString(R.string.quotation_Request));
        }

        loadOrderList();

        btnAddRequest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent saleExecuationIntent = new Intent(LiquidityActivity.this, SalesmanLiquidityOrder.class);
                // The launched screen receives the current site, the last returned details and
                // both request-mode flags.
                saleExecuationIntent.putExtra("mallsDetails", mallsDetails);
                saleExecuationIntent.putExtra("Data", vecsData);
                saleExecuationIntent.putExtra("QuotationRequest", isQuotation);
                saleExecuationIntent.putExtra("SamplingRequest", isSampling);
                // Request code 1009 is handled in onActivityResult by capturing returned details
                // rather than reloading the list.
                startActivityForResult(saleExecuationIntent, 1009);
            }
        });
        btnRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkConnectionAvailable(LiquidityActivity.this)) {
                    showCustomDialog(LiquidityActivity.this,
                            getString(R.string.alert),
                            getString(R.string.no_internet),
                            getString(R.string.OK), null, "Alert");
                } else {
                    // The transaction download runs off the UI thread; only after loadTransactions
                    // returns is loadOrderList posted to the UI thread, and it starts its own
                    // worker thread for the database read.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadTransactions(empNO, TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadOrderList();
                                }
                            });
                        }
                    }).start();


                }
            }
        });
    }


    @Override
    public void onButtonYesClick(String from, final String trxCode) {
        // Only the "cancelorder" dialog source acts, and an empty or null transaction code is
        // ignored.
        if (from.equalsIgnoreCase("cancelorder")) {
            if (!TextUtils.isEmpty(trxCode)) {
                cancelSavedOrder(trxCode);
            }
        }

    }

    /**
     * Cancels the order in the local database on a worker thread and reloads the summary, then
     * hides the loader and starts uploadData on the UI thread.
     */
    public void cancelSavedOrder(final String trxCode) {


        showLoader(getString(R.string.cancelling_order));
        new Thread(new Runnable() {

            @Override
            public void run() {

                (new OrderDA()).cancelSavedOrder(trxCode);
                loadOrderList();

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

    public void intializeControls() {
        tvHeader = (TextView) llDeliveryStatus.findViewById(R.id.tvHeader);
        tvAgenciesName = (TextView) llDeliveryStatus.findViewById(R.id.tvAgenciesName);
        btnAddRequest = (Button) llDeliveryStatus.findViewById(R.id.btnAddRequest);
        btnRefresh = (Button) llDeliveryStatus.findViewById(R.id.btnRefresh);

        // empNO is read from these preferences below and is an empty string when no employee
        // number is stored.
        preference = new Preference(LiquidityActivity.this);
        tvHeader = (TextView) llDeliveryStatus.findViewById(R.id.tvHeader);
        tabs = (PagerSlidingTabStrip) llDeliveryStatus
                .findViewById(R.id.tabs);
        pager = (ViewPager) llDeliveryStatus.findViewById(R.id.pager);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        // Converts 4 dp to pixels for the current density and truncates; at density 2.0 this gives
        // 8 px between pages.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The activity itself receives page-change callbacks for the pager.
        pager.setOnPageChangeListener(LiquidityActivity.this);
        // Both parts are trimmed, so site " 101 " with name "Main " shows as "[101] Main".
        tvAgenciesName.setText("["+mallsDetails.site.trim()+"]" + " " + mallsDetails.siteName.trim());
        empNO = preference.getStringFromPreference(Preference.EMP_NO, "");

        setTypeFaceRobotoBold(llDeliveryStatus);
    }

    /**
     * Reloads the status map for this employee and site, then rebuilds the adapter and tab counts
     * while keeping the page the user was on.
     */
    public void loadOrderList() {
        showLoader(getResources().getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                LiquidationDA liquidationDA = new LiquidationDA();
                hmOrders = liquidationDA.getOrderSummary(empNO, mallsDetails.site);

                LiquidityActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Remembered before setAdapter, because attaching a new adapter starts the
                        // pager at page 0.
                        int selectedItem = 0;
                        if (pager != null) {
                            selectedItem = pager.getCurrentItem();
                        }
                        if (userType == 200) {
                            adapter = new CategoryPagerAdapter(
                                    getSupportFragmentManager(), liquidityTabs);
                        } else {
                            adapter = new CategoryPagerAdapter(
                                    getSupportFragmentManager(), liquidityTabs);
                        }

                        pager.setAdapter(adapter);
                        // Rebinding the strip to the pager is what lets setTabText below address
                        // the new tabs by index.
                        tabs.setViewPager(pager);

                        hideLoader();
                        // Same index mapping as getItem: 0 pending, 1 approved, 2 collected, 3
                        // credit note, and any higher index rejected. A tab shows the size of its
                        // vector, so three approved orders put 3 on tab 1; a null map or missing
                        // entry shows 0.
                        for (int x = 0; x < liquidityTabs.length; x++) {
                            int orderStatus;
                            if (x == 0) {
                                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
                            } else if (x == 1) {
                                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
                            } else if (x == 2) {
                                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
                            } else if (x == 3) {
                                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE();
                            } else {
                                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED();
                            }
                            if (hmOrders != null
                                    && hmOrders.get(orderStatus) != null) {
                                tabs.setTabText(
                                        x,
                                        hmOrders.get(orderStatus).size());
                            } else {
                                tabs.setTabText(x, 0);
                            }
                        }
                        pager.setCurrentItem(selectedItem);
                    }
                });
            }
        }).start();

    }

    /**
     * Supplies one fragment per title, built from the activity's current hmOrders, so a new
     * adapter instance is created after every reload.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private String[] tabsName;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName) {
            super(fm);
            this.tabsName = tabsName;
        }

        public void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Returns "N/A" only when the title array is null or empty; otherwise the position
            // indexes the array directly.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName[position];
            }

            return "N/A";
        }

        @Override
        public int getCount() {

            // Page count follows the title array, so five titles give five pages, and a null or
            // empty array gives none.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Mirrors the tab-count mapping in loadOrderList, so each page lists the orders whose
            // count appears on its tab.
            int orderStatus;
            if (position == 0) {
                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
            } else if (position == 1) {
                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
            } else if (position == 2) {
                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
            } else if (position == 3) {
                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE();
            } else {
                orderStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED();
            }

            // The list handed over is the map entry for this status, which is null when no orders
            // have that status.
            return new ListOrderFragmentNew(
                    LiquidityActivity.this, position,
                    hmOrders.get(orderStatus),
                    orderStatus, curencyCode);
        }

        // Forces pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 1009 result only refreshes vecsData and does not reload the list; a RESULT_OK from any
        // other request code triggers loadOrderList.
        if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                // Reset to an empty list first, so an OK result without "Data" clears details kept
                // from an earlier result.
                vecsData = new ArrayList<>();
                if (data.getExtras().containsKey("Data")) {
                    vecsData = (ArrayList<TrxDetailsDO>) data.getExtras().getSerializable("Data");
                }
            }

        } else {
            if (resultCode == RESULT_OK) {
                loadOrderList();
            }
        }
    }

    /**
     * Writes the static title strings and copies them into liquidityTabs in place, so any adapter
     * holding that array shows the localized titles.
     */
    public void loadTabs() {
        PENDING = getString(R.string.pendingCaps);
        APPROVED = getString(R.string.approvedCaps);
        EXECUTED = getString(R.string.EXECUTED);
        CREDIT_NOTE = getString(R.string.CREDIT_NOTE);
        REJECTED = getString(R.string.rejectedCaps);
        liquidityTabs[0] = PENDING;
        liquidityTabs[1] = APPROVED;
        liquidityTabs[2] = EXECUTED;
        liquidityTabs[3] = CREDIT_NOTE;
        liquidityTabs[4] = REJECTED;
    }
}
