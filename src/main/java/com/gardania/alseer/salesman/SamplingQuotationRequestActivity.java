/*
 * Shows a site's sampling or quotation requests in three tabs (pending, approved, rejected), with
 * the mode chosen by boolean intent extras. initialize inflates the layout, finds the controls,
 * sets the header and calls loadOrderList. loadOrderList fills the shared hmOrders map on a worker
 * thread, then on the UI thread rebuilds the pager adapter and sets each tab's count. The
 * adapter's fragments read their lists from that same map, so it has to be loaded before the pages
 * are built. Add Request opens the order screen and keeps the details it returns, Refresh runs
 * loadTransactions and then reloads, and a confirmed cancel cancels the order, reloads the list
 * and uploads.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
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

public class SamplingQuotationRequestActivity extends BaseActivity{

    private LinearLayout llDeliveryStatus;
    private Button btnAddRequest, btnRefresh;
    private CategoryPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;

    /**
     * Tab order must match the status mapping in loadOrderList and getItem: index 0 is pending, 1
     * is approved, and any later index is rejected.
     */
    private String[] liquidityTabs = {"PENDING", "APPROVED", "REJECTED"};
    /**
     * Maps status codes to transaction headers. It is written on a worker thread and read by the
     * tab counts and the fragments, and it stays null until the first load finishes.
     */
    private HashMap<Integer, Vector<TrxHeaderDO>> hmOrders;
    private int trxOrderType;
    private TextView tvHeader;
    private TextView tvAgenciesName;
    private Preference preference;
    private String empNO;

    /**
     * Sampling wins over quotation for both the header and the order type. If neither flag is set,
     * the quotation type is loaded and the header keeps its layout text.
     */
    private boolean isSampling = false;
    private boolean isQuotation = false;
    /**
     * Holds the details returned by the order screen under "Data" and is sent back in the next
     * launch. It stays null until the first result arrives.
     */
    ArrayList<TrxDetailsDO> vecsData;


    @Override
    public void initialize()
    {
        llDeliveryStatus = (LinearLayout)inflater.inflate(R.layout.activity_liquidity_order, null);
        llBody.addView(llDeliveryStatus, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        llBody.setBackgroundResource(R.drawable.bg_four);

        if(getIntent().getExtras()!=null){
            if(getIntent().hasExtra("SamplingRequest")){
                isSampling =getIntent().getBooleanExtra("SamplingRequest",false);
            }
            if(getIntent().hasExtra("QuotationRequest")){
                isQuotation = getIntent().getBooleanExtra("QuotationRequest",false);
            }
        }

        // Controls must be bound here, before the header text is set and before loadOrderList uses
        // pager and tabs.
        intializeControls();
        if(isSampling){
            tvHeader.setText(getString(R.string.sampling_Request));
        }else if (isQuotation){
            tvHeader.setText(getString(R.string.Quotation_Request));
        }

        loadOrderList();

        btnAddRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SamplingQuotationRequestActivity.this, SalesmanSamplingQuotationOrder.class);
                intent.putExtra("mallsDetails",mallsDetails);
                intent.putExtra("Data",vecsData);
                intent.putExtra("QuotationRequest",isQuotation);
                intent.putExtra("SamplingRequest",isSampling);
                // Request code 1009 sends the result to the first branch of onActivityResult,
                // which stores the returned details instead of reloading.
                startActivityForResult(intent, 1009);
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, only an alert is shown and nothing is reloaded.
                if (!isNetworkConnectionAvailable(SamplingQuotationRequestActivity.this)) {
                    showCustomDialog(SamplingQuotationRequestActivity.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Alert");
                } else {
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread. The reload is posted to the UI thread
                            // because loadOrderList shows a loader and starts its own thread.
                            loadTransactions(empNO, TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadOrderList();
                                }
                            });
                        }
                    });
                    thread.start();
                }
            }
        });


    }

    @Override
    public void onButtonYesClick(String from, String data) {
        // Only a "cancelorder" confirmation that carries a non-empty transaction code cancels
        // anything.
        if (from.equalsIgnoreCase("cancelorder")) {
            if (!TextUtils.isEmpty(data)) {
                cancelSavedOrder(data);
            }
        }
    }

    /**
     * The local cancel and the reload request run on a worker thread. The loader is hidden and
     * uploadData called only after the reload request has been started.
     */
    public void cancelSavedOrder(final String trxCode) {
        showLoader(getString(R.string.cancelling_order));
        final Thread cancelOrderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                OrderDA orderDA = new OrderDA();
                orderDA.cancelSavedOrder(trxCode);
                loadOrderList();
                SamplingQuotationRequestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        uploadData();
                    }
                });
            }
        });
        cancelOrderThread.start();
    }

    public void intializeControls()
    {
        tvHeader = (TextView) llDeliveryStatus.findViewById(R.id.tvHeader);
        tvAgenciesName = (TextView) llDeliveryStatus.findViewById(R.id.tvAgenciesName);
        btnAddRequest = (Button)llDeliveryStatus.findViewById(R.id.btnAddRequest);
        btnRefresh =(Button)llDeliveryStatus.findViewById(R.id.btnRefresh) ;
        preference = new Preference(this);
        // tvHeader is bound a second time to the same id, so the earlier lookup has no effect.
        tvHeader = (TextView) llDeliveryStatus.findViewById(R.id.tvHeader);
        tabs = (PagerSlidingTabStrip) llDeliveryStatus.findViewById(R.id.tabs);
        pager = (ViewPager) llDeliveryStatus.findViewById(R.id.pager);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        // Converts 4 dp to pixels for the gap between pages, for example 8 px at a display density
        // of 2.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setOnPageChangeListener(this);
        // Shows the trimmed site code in brackets followed by the trimmed site name, for example
        // "[S01] Main Mall". mallsDetails must already be set.
        tvAgenciesName.setText("["+mallsDetails.site.trim()+"] "+mallsDetails.siteName.trim());
        // Falls back to an empty string when no employee number is stored.
        empNO = preference.getStringFromPreference(Preference.EMP_NO, "");

        setTypeFaceRobotoBold(llDeliveryStatus);
    }

    public void loadOrderList() {
        showLoader(getResources().getString(R.string.loading));
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The order type is decided inside the thread, so it always reflects the flags
                // read in initialize.
                if (isSampling) {
                    trxOrderType = TrxHeaderDO.get_TRX_TYPE_SAMPLING_ORDER();
                } else {
                    trxOrderType = TrxHeaderDO.get_TRX_TYPE_QUOTATION_ORDER();
                }
                // Replaces the whole map at once, so the adapter built afterwards sees only the
                // new data.
                hmOrders = new LiquidationDA().getOrderSummaryforSampling(empNO, mallsDetails.site, trxOrderType);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The current tab index is kept so that rebuilding the adapter does not
                        // jump back to the first tab.
                        int currentItem = 0;
                        if (pager != null) {
                            currentItem = pager.getCurrentItem();
                        }
                        if (userType == 200) {
                            adapter = new CategoryPagerAdapter(getSupportFragmentManager(), liquidityTabs);
                        } else {
                            adapter = new CategoryPagerAdapter(getSupportFragmentManager(), liquidityTabs);
                        }
                        // A new adapter is set each time, which discards the old fragments and
                        // rebuilds them from the fresh map.
                        pager.setAdapter(adapter);
                        tabs.setViewPager(pager);
                        hideLoader();
                        int status = 0;
                        // Each tab's count is the size of the list for its status, or 0 when the
                        // map or that entry is missing. For example, 3 pending headers give a
                        // first tab count of 3.
                        for (int counter = 0; counter < liquidityTabs.length; counter++) {
                            if (counter == 0) {
                                status = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
                            } else if (counter == 1) {
                                status = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
                            } else {
                                status = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED();
                            }
                            if (hmOrders != null && hmOrders.get(status) != null) {
                                tabs.setTabText(counter, hmOrders.get(status).size());
                            } else {
                                tabs.setTabText(counter, 0);
                            }
                        }
                        pager.setCurrentItem(currentItem);
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A 1009 result replaces vecsData with the returned list, or with an empty list when
        // "Data" is absent. Any other OK result reloads the list, and results that are not OK are
        // ignored.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            vecsData = new ArrayList<TrxDetailsDO>();
            if (data.getExtras().containsKey("Data")) {
                vecsData = (ArrayList<TrxDetailsDO>) data.getExtras().getSerializable("Data");
            }
        }else if(resultCode== RESULT_OK)
        {
            loadOrderList();
        }
    }

    /**
     * Builds one list fragment per tab name. Pages are recreated from hmOrders whenever the data
     * set changes.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private String[] tabsName;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName) {
            super(fm);
            this.tabsName = tabsName;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // With no tab names, the title is "N/A". A position past the end of a non-empty array
            // is not checked.
            if (tabsName == null || tabsName.length <= 0) {
                return "N/A";
            }

            return tabsName[position];
        }

        @Override
        public int getCount() {
            // No tab names means no pages at all.
            if (tabsName == null || tabsName.length <= 0) {
                return 0;
            }
            return tabsName.length;
        }

        @Override
        public Fragment getItem(int position) {
            int status = 0;

            // Uses the same position-to-status mapping as the tab counts, so a page and its count
            // always refer to the same status.
            if (position == 0) {
                status = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
            } else if (position == 1) {
                status = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
            } else {
                status = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED();
            }

            // The list passed in may be null when the map has no entry for this status. hmOrders
            // must be loaded before any page is created.
            return new ListOrderFragmentNew(SamplingQuotationRequestActivity.this, position, hmOrders.get(status), status,isSampling,isQuotation, curencyCode);
        }

        /**
         * POSITION_NONE makes the ViewPager drop and recreate every fragment on
         * notifyDataSetChanged, which is what lets refresh rebuild the pages.
         */
        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }
    }

}
