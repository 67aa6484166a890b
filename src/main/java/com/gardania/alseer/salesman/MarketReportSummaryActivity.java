/*
 * Lists the market reports saved for one site and opens them. initialize inflates the screen,
 * reads the site from the "mallsDetails" extra, and wires the add button to MarketReportActivity
 * with that site. onResume reloads the report headers for the site code on a background thread and
 * sets a new adapter on the UI thread, so the list is rebuilt each time the screen returns.
 * Tapping a row opens MarketReportDetailActivity with the site and that report's id as a string.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MarketReportHeaderDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class MarketReportSummaryActivity extends BaseActivity {

    private LinearLayout llHeader;
    private LinearLayout llMain;

    private TextView tvAgenciesName;

    private Button btnAddReport;

    private ListView lvMarketReports;

    /**
     * Site taken from the intent; its site code is the lookup key for the report headers, and the
     * object is passed on to both child screens.
     */
    private JourneyPlanDO malldetail;

    private MarketReportAdapter marketReportAdapter;

    /**
     * Written on the loader thread and then handed to a new adapter inside the posted UI task.
     */
    private Vector<MarketReportHeaderDO> vecHeaderIds;

    @Override
    public void initialize() {
        llMain = (LinearLayout) inflater.inflate(R.layout.market_report_summary, null);
        llBody.addView(llMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        intializeControls();

        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            if (intent.containsKey("mallsDetails")) {
                malldetail = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            }
        }

        // Same "[site] siteName" label format as in intializeControls, here built from the extra
        // and without trimming.
        tvAgenciesName.setText("[" + malldetail.site + "] " + malldetail.siteName);
        btnAddReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketReportSummaryActivity.this, MarketReportActivity.class);
                intent.putExtra("mallsDetails", malldetail);
                startActivity(intent);
            }
        });

    }

    /**
     * Loading here rather than in initialize rebuilds the list when the user comes back, for
     * example after adding a report.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                VisibilityAssignmentDA visibilityAssignmentDA = new VisibilityAssignmentDA();
                vecHeaderIds = visibilityAssignmentDA.getMarketHeaders(malldetail.site);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load builds a fresh adapter instead of updating the old one, so the
                        // list always reflects the latest vector.
                        marketReportAdapter = new MarketReportAdapter(vecHeaderIds, MarketReportSummaryActivity.this);
                        lvMarketReports.setAdapter(marketReportAdapter);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * to display market report in listview
     */
    public class MarketReportAdapter extends BaseAdapter {

        Vector<MarketReportHeaderDO> vecReports;

        private Context context;

        public MarketReportAdapter(Vector<MarketReportHeaderDO> vecReports, Context context) {
            this.vecReports = vecReports;
            this.context = context;
        }

        /**
         * A null or empty vector gives 0 rows, so getView is never asked for a position.
         */
        @Override
        public int getCount() {
            if (vecReports != null && vecReports.size() > 0)
                return vecReports.size();
            else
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

        /**
         * Reuses the recycled view when one is given; the click listener is replaced on every bind
         * so it opens the report now shown at position i.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final MarketReportHeaderDO marketReportHeaderDO = vecReports.get(i);
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.market_report_summary_item, null);
            }
            TextView tv_market_report_id = (TextView) view.findViewById(R.id.tv_market_report_id);
            tv_market_report_id.setText("" + marketReportHeaderDO.DisplayName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MarketReportDetailActivity.class);
                    intent.putExtra("mallsDetails", malldetail);
                    // The id is sent as a string because the detail screen reads it with
                    // getString; concatenating with "" converts it.
                    intent.putExtra("marketHeaderId", "" + marketReportHeaderDO.MarketReportId);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    /*
    *initialize the layout controls
    */
    public void intializeControls() {
        // Every lookup searches llMain, so the layout must already be inflated.
        llHeader = (LinearLayout) llMain.findViewById(R.id.ll_header);
        tvAgenciesName = (TextView) llMain.findViewById(R.id.tv_agencies_name);
        btnAddReport = (Button) llMain.findViewById(R.id.btn_add_report);
        lvMarketReports = (ListView) llMain.findViewById(R.id.lv_market_reports);

        /*
        *set the selected mall details to textview
         */
        tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());

        /* set the text styles using type face */
        setTypeFaceRobotoBold(llHeader);
        tvAgenciesName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }


}
