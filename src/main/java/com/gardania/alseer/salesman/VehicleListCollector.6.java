package com.gardania.alseer.salesman;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapter;
import com.gardania.alseer.salesman.adapter.ParentLevelAdapter;
import com.gardania.alseer.salesman.adapter.RangeTotalAdapter;
import com.gardania.alseer.salesman.adapter.UserCatalogDistributionAdapter;
import com.gardania.alseer.salesman.adapter.UserCommissionTrackerAdapter;
import com.gardania.alseer.salesman.adapter.WastageAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.CommissionPaymentDO;
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.RangeTotalDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Activity that builds the sales dashboard pages. Many views and loaded results are kept in
 * fields, so they are shared by every page built on this instance.
 */
public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    private Vector<VehicleDO> vecTruckList;
    private TruckListAdapter orListAdapter;
    private UserCatalogDistributionAdapter catalogDistributionAdapter;
    private ExpandableHeightListView lvCustomerOutstanding;
    /**
     * These expand flags start false and are flipped by the section headers on the commission
     * tracker page.
     */
    private boolean isCollectionExp, isSalesExp, isReturnExp;
    private boolean isLastCollectionExp, isLastSalesExp, isLastReturnExp;
    private TextView tvName1stAreawiseW, tvPoints1stAreaW, tvName2ndAreaW, tvPoints2ndRegeionW, tvCountrywise_w, tvregionwise_W, tvName3rdAreaW, tvPoints3rdRegeionW, tvHeadCountUserW, tvPointsUserW;
    private ImageView ivLeader1stAreaW, ivLeader2ndAreaW, ivLeader3rdAreaW, ivLeader1stW, ivLeader2ndW, ivLeader3rdW, ivProfilePicUserW, ivDivider12;
    private TextView tvPoints1stW, tvPoints2ndW, tvPoints3rdW;
    private TextView tvName1stW, tvName2ndW, tvName3rdW, tvNameUser_winner, tvAvgBillVal, tvFilter,
    tvCovragePercentage, tvProductivityPercentage, tvAvgLineCUt, tvSellingEfficiency, tvTarget, tvActualCalls, tvProductiveCalls, tvProductiveCallsPlanned, tvProductiveCallsUnplanned, tvZeroOutletPlanned, tvZeroOutletPlannedTotal, tvZeroOutletUnplanned, tvZeroOutletUnplannedTotal, tvZeroOutlet;
    private ImageView ivMtd, ivToday;
    private LinearLayout llActualCalls, llCoveragePercentage, llProductivecalls, llZerosales, llPendingVisitBg;
    private VehicleListCollector.MyPagerAdapter adapter;
    private TextView tvBalancePS, tvTargetPS, tvAchievedPS, tvNodataFoundPS, tvPendingVisitsValue, tvCompletedVisitsValue, tvCommissionEarnValue, tvTempCreditValue, tvAvgSKUPercentage, tvTotalTarget, tvTotAchivementPercentage, tvTotAchievement, tvTotBalancetoGo, tvTotalTargetDistribution, tvAchieved, tvTotAchievementDistribution, tvTotAchivementPercentageDistribution, tvTotBalancetoGoDistribution, tvBalance, tvUOM, tvActualCallsTitle, tvSchedulecallTitle, tvSchudeduledCalls, tvMissedOutlet, tvActualCallsPlanned, tvTotalActualCallsUnplanned;
    private ExpandableHeightListView lv_perfect_store, lvWastage;
    /**
     * The commission tracker hides this field with a local array of the same name.
     */
    float[] targetAcheivement;
    private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;
    private TextView tvNodataFoundPP;
    private Vector<RangeTotalDO> vecSalesRange, vecReturnRange, vecCollectionRange;
    private Vector<CustomerOutstandingDO> vecCustomerOutstandingDO;
    /**
     * This result is expected to hold four slots; see the perfect store page.
     */
    private Object[] object;
    private String psTarget, psAchive, psBalancetoGo;
    private HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hmPerfectStoreDetails;
    private Vector<WastageDO> vecWastageDO;
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargetsNew;
    /**
     * These counters start at 0, so any value the loader does not set is shown as 0 on the
     * coverage page.
     */
    private int scheduledCalls = 0;
    private int missedOutlet = 0;
    private int productiveCallsPlanned = 0;
    private int productiveCallsUnplanned = 0;
    private int actualCallsScheduled = 0;
    private int actualCallsUnScheduled = 0;
    private int zeroSalesOutletPlanned = 0;
    private int zeroSalesOutletUnplanned = 0;
    private int tempCreditValue = 0;

    /**
     * Builds and returns the dashboard page for the given type, binding its views to fields. Most
     * types load their data on a worker thread and post the result back with runOnUiThread,
     * because views may only be changed on the main thread. Those pages are returned before their
     * data arrives. Types not listed below return null.
     */
    private LinearLayout getProductCatlogView(int type) {
        /**
         * 0 = Customer Outstanding
         * 1 = Coverage Dashboard
         * 2 = Leader Board
         * 3 = Distribution Dashoard
         * 4 = Commission Tracker
         * 5 = Perfect Points
         * 6 = Wastage
         * 7 = Customer Outstandings
         * 8 = Perfect Store Dashboard
         * */
        LinearLayout llItem = null;
        switch (type) {
            case 0:
            // Types 0 and 7 build the same customer outstanding page.
            case 7:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_outstanding, null);
                // This field is also assigned by the wastage page. It always refers to the view of
                // whichever page was built last, and the callback below reads the field when it
                // runs.
                tvNodataFoundPP = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                TextView tvTotalOutstanding = (TextView) llItem.findViewById(R.id.tvTotalOutstanding);
                TextView tvUnpaidCash = (TextView) llItem.findViewById(R.id.tvUnpaidCash);
                TextView tvReturn = (TextView) llItem.findViewById(R.id.tvReturn);
                TextView tvActualOutstanding = (TextView) llItem.findViewById(R.id.tvActualOutstanding);
                lvCustomerOutstanding = (ExpandableHeightListView) llItem.findViewById(R.id.lvCustomerOutstanding);
                setTypeFaceRobotoBold(llItem);
                // The loader is shown before the worker starts. The callback hides it first, so it
                // goes away on both the data and the no-data paths.
                showLoader("Please wait...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        vecCustomerOutstandingDO = new ARCollectionDA().getCustomerWiseOutstanding();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                // A null or empty result hides the list and shows the no-data text
                                // instead.
                                if (vecCustomerOutstandingDO != null && vecCustomerOutstandingDO.size() > 0) {
                                    lvCustomerOutstanding.setVisibility(View.VISIBLE);
                                    tvNodataFoundPP.setVisibility(View.GONE);
                                    // Expanded mode sizes the list to all its rows, so it does not
                                    // scroll on its own inside the page.
                                    lvCustomerOutstanding.setExpanded(true);
                                    lvCustomerOutstanding.setAdapter(new CustomerOutstandingAdapter(VehicleListCollector.this, vecCustomerOutstandingDO));
                                } else {
                                    lvCustomerOutstanding.setVisibility(View.GONE);
                                    tvNodataFoundPP.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }).start();
                break;
            case 1:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.coverage_productivity, null);
                tvSellingEfficiency = (TextView) llItem.findViewById(R.id.tvSellingEfficiency);
                llPendingVisitBg = (LinearLayout) llItem.findViewById(R.id.llPendingVisitBg);
                llActualCalls = (LinearLayout) llItem.findViewById(R.id.llActualCalls);
                llCoveragePercentage = (LinearLayout) llItem.findViewById(R.id.llCoveragePercentage);
                llProductivecalls = (LinearLayout) llItem.findViewById(R.id.llProductivecalls);
                llZerosales = (LinearLayout) llItem.findViewById(R.id.llZerosales);
                tvProductivityPercentage = (TextView) llItem.findViewById(R.id.tvProductivityPercentage);
                tvAvgLineCUt = (TextView) llItem.findViewById(R.id.tvAvgLineCUt);
                tvAvgBillVal = (TextView) llItem.findViewById(R.id.tvAvgBillVal);
                tvCovragePercentage = (TextView) llItem.findViewById(R.id.tvCovragePercentage
                );
                tvZeroOutlet = (TextView) llItem.findViewById(R.id.tvZeroOutlet);
                tvActualCalls = (TextView) llItem.findViewById(R.id.tvActualCalls);
                tvProductiveCalls = (TextView) llItem.findViewById(R.id.tvProductiveCalls);
                tvProductiveCallsPlanned = (TextView) llItem.findViewById(R.id.tvProductiveCallsPlanned);
                tvProductiveCallsUnplanned = (TextView) llItem.findViewById(R.id.tvProductiveCallsUnplanned);
                tvZeroOutletPlanned = (TextView) llItem.findViewById(R.id.tvZeroOutletPlanned);
                tvZeroOutletPlannedTotal = (TextView) llItem.findViewById(R.id.tvZeroOutletPlannedTotal);
                tvZeroOutletUnplanned = (TextView) llItem.findViewById(R.id.tvZeroOutletUnplanned);
                tvZeroOutletUnplannedTotal = (TextView) llItem.findViewById(R.id.tvZeroOutletUnplannedTotal);
                tvSchudeduledCalls = (TextView) llItem.findViewById(R.id.tvSchudeduledCalls);
                tvMissedOutlet = (TextView) llItem.findViewById(R.id.tvMissedOutlet);
                tvSchedulecallTitle = (TextView) llItem.findViewById(R.id.tvSchedulecallTitle);
                tvActualCallsTitle = (TextView) llItem.findViewById(R.id.tvActualCallsTitle);
                tvActualCallsPlanned = (TextView) llItem.findViewById(R.id.tvActualCallsPlanned);
                tvTotalActualCallsUnplanned = (TextView) llItem.findViewById(R.id.tvTotalActualCallsUnplanned);
                tvAvgSKUPercentage = (TextView) llItem.findViewById(R.id.tvAvgSKUPercentage);
                tvTempCreditValue = (TextView) llItem.findViewById(R.id.tvTempCreditValue);
                tvCommissionEarnValue = (TextView) llItem.findViewById(R.id.tvCommissionEarnValue);
                tvCompletedVisitsValue = (TextView) llItem.findViewById(R.id.tvCompletedVisitsValue);
                tvPendingVisitsValue = (TextView) llItem.findViewById(R.id.tvPendingVisitsValue);
                setTypeFaceRobotoBold(llItem);
                // ivMtd, ivToday and tvFilter are not bound in this method. They must already be
                // assigned before a type 1 or type 3 page is built.
                ivMtd.setImageResource(R.drawable.mtd_unselect);
                // Today is shown as selected to match the "Today" period loaded below.
                ivToday.setImageResource(R.drawable.today_select);
                // The tag marks this page as "coverage". Building a type 3 page overwrites it with
                // "coverage1", so the tag reflects the last of the two built.
                ivMtd.setTag("coverage");
                ivToday.setTag("coverage");
                tvFilter.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String period = "Today";
                        // loadOrderData runs to completion on this worker thread before the UI
                        // post. The counter fields read in the runnable therefore hold the Today
                        // figures.
                        loadOrderData(period);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSchudeduledCalls.setText(scheduledCalls + "");
                                tvMissedOutlet.setText(missedOutlet + "");
                                tvProductiveCallsPlanned.setText(productiveCallsPlanned + "");
                                tvProductiveCallsUnplanned.setText(productiveCallsUnplanned + "");
                                // Negative counts are shown as 0.
                                tvZeroOutletPlanned.setText((zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0) + "");
                                tvZeroOutletPlannedTotal.setText((actualCallsScheduled > 0 ? actualCallsScheduled : 0) + "");
                                tvCovragePercentage.setText(BaseActivity.convertToEnglishDigits("" + coveragePersantage));
                                tvSellingEfficiency.setText(BaseActivity.convertToEnglishDigits("" + sellingEfficiency));
                                tvActualCallsPlanned.setText(actualCallsScheduled + "");
                                tvAvgSKUPercentage.setText(avgSKUPercentage + "");
                                tvTempCreditValue.setText(tempCreditValue + "");
                                // Completed visits count both planned and unplanned actual calls.
                                // For example, 9 planned plus 4 unplanned gives 13.
                                tvCompletedVisitsValue.setText((actualCallsScheduled + actualCallsUnScheduled) + "");
                                // Pending visits are scheduled calls minus visited scheduled
                                // calls, clamped at zero. For example, 12 scheduled with 9 visited
                                // gives 3, and 9 scheduled with 12 visited gives 0.
                                if (scheduledCalls > actualCallsScheduled)
                                    tvPendingVisitsValue.setText((scheduledCalls - actualCallsScheduled) + "");
                                else
                                    tvPendingVisitsValue.setText("0");
                                tvTotalActualCallsUnplanned.setText(actualCallsUnScheduled + "");
                                tvZeroOutletUnplanned.setText((zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0) + "");
                                tvZeroOutletUnplannedTotal.setText((actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0) + "");
                                bindBackgroundColor();
                                // Productivity needs at least one actual scheduled call. With
                                // none, "0%" is shown and getPerValue is never given a zero
                                // divisor.
                                if (actualCallsScheduled > 0)
                                    tvProductivityPercentage.setText(StringUtils.getInt(getPerValue(productiveCallsPlanned + "", actualCallsScheduled + "")) + " %");
                                else
                                    tvProductivityPercentage.setText("0%");
                                // These two values are written only when positive; otherwise the
                                // layout's text stays. The int cast truncates, so 12.8 is shown as
                                // "12".
                                if (totalDistinctSalesCount > 0)
                                    tvAvgLineCUt.setText((int) totalDistinctLineItem + "");
                                if (totalSalesValue > 0)
                                    tvAvgBillVal.setText((int) totalSalesValue + "");
                            }
                        });
                    }
                }).start();
                tvFilter.setVisibility(View.GONE);
                break;
            case 2:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.leader_board, null);
                setTypeFaceRobotoBold(llItem);
                ivLeader1stW = (ImageView) llItem.findViewById(R.id.ivLeader1stW);
                tvName1stW = (TextView) llItem.findViewById(R.id.tvName1stW);
                tvPoints1stW = (TextView) llItem.findViewById(R.id.tvPoints1stW);
                tvregionwise_W = (TextView) llItem.findViewById(R.id.regionwise_W);
                tvCountrywise_w = (TextView) llItem.findViewById(R.id.Countrywise_W);
                tvName2ndW = (TextView) llItem.findViewById(R.id.tvName2ndW);
                tvPoints2ndW = (TextView) llItem.findViewById(R.id.tvPoints2ndW);
                ivLeader2ndW = (ImageView) llItem.findViewById(R.id.ivLeader2ndW);
                ivLeader3rdW = (ImageView) llItem.findViewById(R.id.ivLeader3rdW);
                tvName3rdW = (TextView) llItem.findViewById(R.id.tvName3rdW);
                tvPoints3rdW = (TextView) llItem.findViewById(R.id.tvPoints3rdW);
                ivLeader2ndAreaW = (ImageView) llItem.findViewById(R.id.ivLeader2ndAreaW);
                tvName2ndAreaW = (TextView) llItem.findViewById(R.id.tvName2ndAreaW);
                tvPoints2ndRegeionW = (TextView) llItem.findViewById(R.id.tvPoints2ndRegeionW);
                ivLeader1stAreaW = (ImageView) llItem.findViewById(R.id.ivLeader1stAreaW);
                tvName1stAreawiseW = (TextView) llItem.findViewById(R.id.tvName1stAreawiseW);
                tvPoints1stAreaW = (TextView) llItem.findViewById(R.id.tvPoints1stAreaW);
                ivLeader3rdAreaW = (ImageView) llItem.findViewById(R.id.ivLeader3rdAreaW);
                tvName3rdAreaW = (TextView) llItem.findViewById(R.id.tvName3rdAreaW);
                tvPoints3rdRegeionW = (TextView) llItem.findViewById(R.id.tvPoints3rdRegeionW);
                ivProfilePicUserW = (ImageView) llItem.findViewById(R.id.ivProfilePicUserW);
                tvPointsUserW = (TextView) llItem.findViewById(R.id.tvPointsUserW);
                tvHeadCountUserW = (TextView) llItem.findViewById(R.id.tvHeadCountUserW);
                tvNameUser_winner = (TextView) llItem.findViewById(R.id.tvNameUser_winner);
                tvNameUser_winner.setText("" + preference.getStringFromPreference(Preference.USER_NAME, ""));
                bindImageNew(profileImage, ivProfilePicUserW);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        hashMapWinner = new UserAgencyTargetsDA().getLeaderboardData(preference.getStringFromPreference(Preference.EMP_NO, ""), true);
                        // This total is the "out of" figure used with the region rank.
                        totCountFromLeaderBoard = new UserAgencyTargetsDA().getTotalLeaderboardDataMAX();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Despite the view name, this shows the ROUTE_CODE preference, or
                                // an empty string when it is unset.
                                tvPointsUserW.setText("" + preference.getStringFromPreference("ROUTE_CODE", ""));
                                // Each map key is optional. A missing rank slot leaves that name,
                                // points and image as inflated.
                                if (hashMapWinner != null && hashMapWinner.size() > 0) {
                                    LeaderBoardDO obg;
                                    if (hashMapWinner.get("Country_1") != null) {
                                        obg = hashMapWinner.get("Country_1");
                                        bindImageNew(obg.UserimagePath, ivLeader1stW);
                                        tvName1stW.setText("" + obg.UserName);
                                        tvPoints1stW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Country_2") != null) {
                                        obg = hashMapWinner.get("Country_2");
                                        bindImageNew(obg.UserimagePath, ivLeader2ndW);
                                        tvName2ndW.setText("" + obg.UserName);
                                        tvPoints2ndW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Country_3") != null) {
                                        obg = hashMapWinner.get("Country_3");
                                        bindImageNew(obg.UserimagePath, ivLeader3rdW);
                                        tvName3rdW.setText("" + obg.UserName);
                                        tvPoints3rdW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Region_1") != null) {
                                        obg = hashMapWinner.get("Region_1");
                                        bindImageNew(obg.UserimagePath, ivLeader1stAreaW);
                                        tvName1stAreawiseW.setText("" + obg.UserName);
                                        tvPoints1stAreaW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Region_2") != null) {
                                        obg = hashMapWinner.get("Region_2");
                                        bindImageNew(obg.UserimagePath, ivLeader2ndAreaW);
                                        tvName2ndAreaW.setText("" + obg.UserName);
                                        tvPoints2ndRegeionW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Region_3") != null) {
                                        obg = hashMapWinner.get("Region_3");
                                        bindImageNew(obg.UserimagePath, ivLeader3rdAreaW);
                                        tvName3rdAreaW.setText("" + obg.UserName);
                                        tvPoints3rdRegeionW.setText("" + obg.Points);
                                    }
                                    // The country entry sets the rank alone. The region entry
                                    // below rewrites the same view as rank out of the leaderboard
                                    // total.
                                    if (hashMapWinner.get("Country_USER") != null) {
                                        obg = hashMapWinner.get("Country_USER");
                                        tvHeadCountUserW.setText("" + obg.Rank);
                                        tvCountrywise_w.setText(getResources().getString(R.string.country_wise) + "(" + obg.Area + ")");
                                    }
                                    if (hashMapWinner.get("Region_USER") != null) {
                                        obg = hashMapWinner.get("Region_USER");
                                        tvHeadCountUserW.setText(obg.Rank + getResources().getString(R.string.Out_Of) + totCountFromLeaderBoard);
                                        tvregionwise_W.setText(getResources().getString(R.string.region_wise) + "(" + obg.Area + ")");
                                    }
                                    tvHeadCountUserW.setText("10" + getResources().getString(R.string.Out_Of) + "125");
                                }
                            }
                        });
                    }
                }).start();
                break;
            case 3:
                ivMtd.setTag("coverage1");
                ivToday.setTag("coverage1");
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.distibution_dashboard, null);
                final ListView lvItems = (ListView) llItem.findViewById(R.id.lvItems);
                tvTarget = (TextView) llItem.findViewById(R.id.tvTarget);
                tvTotalTargetDistribution = (TextView) llItem.findViewById(R.id.tvTotalTarget);
                tvAchieved = (TextView) llItem.findViewById(R.id.tvAchieved);
                tvTotAchievementDistribution = (TextView) llItem.findViewById(R.id.tvTotAchievement);
                tvTotAchivementPercentageDistribution = (TextView) llItem.findViewById(R.id.tvTotAchivementPercentage);
                tvTotBalancetoGoDistribution = (TextView) llItem.findViewById(R.id.tvTotBalancetoGo);
                tvBalance = (TextView) llItem.findViewById(R.id.tvBalance);
                ivDivider12 = (ImageView) llItem.findViewById(R.id.ivDivider12);
                tvUOM = (TextView) llItem.findViewById(R.id.tvUOM);
                tvUOM.setVisibility(View.GONE);
                DecimalFormat decimalFor = new DecimalFormat("##.##");
                decimalFor.setMinimumFractionDigits(2);
                decimalFor.setMaximumFractionDigits(2);
                setTypeFaceRobotoBold(llItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The same query runs either way. Only the boolean differs: 0 passes true,
                        // any other value passes false.
                        if (distributionSelected == 0)
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true);
                        else
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The truck list adapter is refreshed only when both the list and
                                // its adapter exist.
                                if (vecTruckList != null && orListAdapter != null) {
                                    orListAdapter.refresh(vecTruckList);
                                }
                                catalogDistributionAdapter = new UserCatalogDistributionAdapter(VehicleListCollector.this, vecUserAgencyTargetsNew, true, false);
                                lvItems.setAdapter(catalogDistributionAdapter);
                            }
                        });
                    }
                }).start();
                break;

            case 4:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.incentive_achievement_new, null);
                TextView  tvSales = (TextView) llItem.findViewById(R.id.tvSales);
                TextView  tvMonthYear = (TextView) llItem.findViewById(R.id.tvMonthYear);
                TextView  tvCurrentMonth = (TextView) llItem.findViewById(R.id.tvCurrentMonth);
                TextView  tvLastMonth = (TextView) llItem.findViewById(R.id.tvLastMonth);
                TextView  tvCommisionTarget = (TextView) llItem.findViewById(R.id.tvCommisionTarget);
                TextView  tvCommisionAchv = (TextView) llItem.findViewById(R.id.tvCommisionAchv);
                TextView  tvCommisionAchvPerc = (TextView) llItem.findViewById(R.id.tvCommisionAchvPerc);
                LinearLayout  llQuarterly = (LinearLayout) llItem.findViewById(R.id.llQuarterly);
                LinearLayout  llMonthly = (LinearLayout) llItem.findViewById(R.id.llMonthly);
                LinearLayout  llCurrentMonth = (LinearLayout) llItem.findViewById(R.id.llCurrentMonth);
                LinearLayout  llLastMonth = (LinearLayout) llItem.findViewById(R.id.llLastMonth);
                TextView  tvPrevQtr = (TextView) llItem.findViewById(R.id.tvPrevQtr);
                TextView  tvCOMPPTaget = (TextView) llItem.findViewById(R.id.tvCOMPPTaget);
                TextView  tvCOMPPAchv = (TextView) llItem.findViewById(R.id.tvCOMPPAchv);
                TextView  tvCOMPPAchvPerc = (TextView) llItem.findViewById(R.id.tvCOMPPAchvPerc);
                TextView  tvCommisionPayoutSalesCM = (TextView) llItem.findViewById(R.id.tvCommisionPayoutSalesCM);
                TextView  tvPPCommisionPayoutCM = (TextView) llItem.findViewById(R.id.tvPPCommisionPayoutCM);
                TextView  tvCommisionPayoutTotalCM = (TextView) llItem.findViewById(R.id.tvCommisionPayoutTotalCM);
                ExpandableHeightListView lvSalesRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvSalesRange);
                ExpandableHeightListView lvReturnRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvReturnRange);
                ExpandableHeightListView lvCollectionRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvCollectionRange);
                final LinearLayout llSalesExpClp = (LinearLayout) llItem.findViewById(R.id.llSalesExpClp);
                final  LinearLayout    llReturnExpClp = (LinearLayout) llItem.findViewById(R.id.llReturnExpClp);
                final  LinearLayout  llCollectionExpClp = (LinearLayout) llItem.findViewById(R.id.llCollectionExpClp);
                ImageView ivCMSales = (ImageView) llItem.findViewById(R.id.ivCMSales);
                ImageView ivCMReturn = (ImageView) llItem.findViewById(R.id.ivCMReturn);
                ImageView ivCMCollection = (ImageView) llItem.findViewById(R.id.ivCMCollection);

                LinearLayout llLastSalesExpClp = (LinearLayout) llItem.findViewById(R.id.llLastSalesExpClp);
                LinearLayout llLastReturnExpClp = (LinearLayout) llItem.findViewById(R.id.llLastReturnExpClp);
                LinearLayout llLastCollExpClp = (LinearLayout) llItem.findViewById(R.id.llLastCollExpClp);
                ExpandableHeightListView lvLastSalesRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvLastSalesRange);
                ExpandableHeightListView lvLastReturnRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvLastReturnRange);
                ExpandableHeightListView lvLastCollRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvLastCollRange);
               final ImageView ivCMLastSales = (ImageView) llItem.findViewById(R.id.ivCMLastSales);
                final ImageView ivCMLastReturn = (ImageView) llItem.findViewById(R.id.ivCMLastReturn);
                final ImageView ivCMLastColl = (ImageView) llItem.findViewById(R.id.ivCMLastColl);

                final ListView lvSales = (ListView) llItem.findViewById(R.id.lvSales);
                final ListView lvCommision = (ListView) llItem.findViewById(R.id.lvCommision);
                setTypeFaceRobotoBold(llItem);
                // This runs on the calling thread before the adapters below are built. Those
                // adapters take whatever it leaves in vecSalesRange, vecReturnRange and
                // vecCollectionRange.
                loadCommissionTrackerData();
                RangeTotalAdapter salesAdapter = new RangeTotalAdapter(this, vecSalesRange);
                lvSalesRange.setExpanded(true);
                lvSalesRange.setAdapter(salesAdapter);
                RangeTotalAdapter returnAdapter = new RangeTotalAdapter(this, vecReturnRange);
                lvReturnRange.setExpanded(true);
                lvReturnRange.setAdapter(returnAdapter);
                RangeTotalAdapter collectionAdapter = new RangeTotalAdapter(this, vecCollectionRange);
                lvCollectionRange.setExpanded(true);
                lvCollectionRange.setAdapter(collectionAdapter);

                RangeTotalAdapter lastSalesAdapter = new RangeTotalAdapter(this, vecSalesRange);
                lvLastSalesRange.setExpanded(true);
                lvLastSalesRange.setAdapter(lastSalesAdapter);
                RangeTotalAdapter lastReturnAdapter = new RangeTotalAdapter(this, vecReturnRange);
                lvLastReturnRange.setExpanded(true);
                lvLastReturnRange.setAdapter(lastReturnAdapter);
                RangeTotalAdapter lastCollectionAdapter = new RangeTotalAdapter(this, vecCollectionRange);
                lvLastCollRange.setExpanded(true);
                lvLastCollRange.setAdapter(lastCollectionAdapter);

                // Each section header toggles its list and arrow. The flag fields start false, so
                // the first tap shows the list with the up arrow.
                llSalesExpClp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSalesExp) {
                            isSalesExp = false;
                            lvSalesRange.setVisibility(View.GONE);
                            ivCMSales.setImageResource(R.drawable.downarrow);
                        } else {
                            isSalesExp = true;
                            lvSalesRange.setVisibility(View.VISIBLE);
                            ivCMSales.setImageResource(R.drawable.uparrow);
                        }
                    }
                });

                llReturnExpClp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isReturnExp) {
                            isReturnExp = false;
                            lvReturnRange.setVisibility(View.GONE);
                            ivCMReturn.setImageResource(R.drawable.downarrow);
                        } else {
                            isReturnExp = true;
                            lvReturnRange.setVisibility(View.VISIBLE);
                            ivCMReturn.setImageResource(R.drawable.uparrow);
                        }
                    }
                });

                llCollectionExpClp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCollectionExp) {
                            isCollectionExp = false;
                            lvCollectionRange.setVisibility(View.GONE);
                            ivCMCollection.setImageResource(R.drawable.downarrow);
                        } else {
                            isCollectionExp = true;
                            lvCollectionRange.setVisibility(View.VISIBLE);
                            ivCMCollection.setImageResource(R.drawable.uparrow);
                        }
                    }
                });

                llLastSalesExpClp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLastSalesExp) {
                            isLastSalesExp = false;
                            lvLastSalesRange.setVisibility(View.GONE);
                            ivCMLastSales.setImageResource(R.drawable.downarrow);
                        } else {
                            isLastSalesExp = true;
                            lvLastSalesRange.setVisibility(View.VISIBLE);
                            ivCMLastSales.setImageResource(R.drawable.uparrow);
                        }
                    }
                });

                llLastReturnExpClp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLastReturnExp) {
                            isLastReturnExp = false;
                            lvLastReturnRange.setVisibility(View.GONE);
                            ivCMLastReturn.setImageResource(R.drawable.downarrow);
                        } else {
                            isLastReturnExp = true;
                            lvLastReturnRange.setVisibility(View.VISIBLE);
                            ivCMLastReturn.setImageResource(R.drawable.uparrow);
                        }
                    }
                });

                llLastCollExpClp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLastCollectionExp) {
                            isLastCollectionExp = false;
                            lvLastCollRange.setVisibility(View.GONE);
                            ivCMLastColl.setImageResource(R.drawable.downarrow);
                        } else {
                            isLastCollectionExp = true;
                            lvLastCollRange.setVisibility(View.VISIBLE);
                            ivCMLastColl.setImageResource(R.drawable.uparrow);
                        }
                    }
                });

                // The initial state matches the current month tab: monthly section visible,
                // current month shown, last month and quarterly hidden.
                llMonthly.setVisibility(View.VISIBLE);
                llCurrentMonth.setVisibility(View.VISIBLE);
                llLastMonth.setVisibility(View.GONE);
                llQuarterly.setVisibility(View.GONE);

                // The header shows the full month name, a dash, then the four-digit year.
                String monthSelected = CalendarUtils.getCurrentMonthYear("MMMM" + " - " + "yyyy");
                tvMonthYear.setText(monthSelected);

                // Each tab highlights itself, resets the other two to transparent with the app
                // colour, and shows only its own section.
                tvCurrentMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvCurrentMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.white));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        llMonthly.setVisibility(View.VISIBLE);
                        llCurrentMonth.setVisibility(View.VISIBLE);
                        llLastMonth.setVisibility(View.GONE);
                        llQuarterly.setVisibility(View.GONE);
                        tvMonthYear.setText(CalendarUtils.getCurrentMonthYear("MMMM" + " - " + "yyyy"));
                    }
                });

                tvLastMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.white));
                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        llMonthly.setVisibility(View.VISIBLE);
                        llCurrentMonth.setVisibility(View.GONE);
                        llLastMonth.setVisibility(View.VISIBLE);
                        llQuarterly.setVisibility(View.GONE);
                        tvMonthYear.setText("Last Month");
                    }
                });

                // The quarterly tab hides the whole monthly section and does not change the
                // current or last month rows inside it.
                tvPrevQtr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvPrevQtr.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.white));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        llQuarterly.setVisibility(View.VISIBLE);
                        llMonthly.setVisibility(View.GONE);
                        tvMonthYear.setText("Previous Quarterly Adj");
                    }
                });
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This local map hides the field of the same name. The UI runnable below
                        // reads this local copy, so the hmPerfectPoints field is not updated by
                        // this page.
                        LinkedHashMap hmPerfectPoints = new CommonDA().getAllPerfectPointsNew();
                        // This local array hides the targetAcheivement field. Index 0 is the
                        // target and index 1 the achievement, as shown on screen below. Index 3 is
                        // a day count, and index 2 scales the target against it.
                        float[] targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get("Month"), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) ? true : false);
                        // A zero or negative day count is replaced with the number of days in the
                        // current month. This keeps the division below from using zero.
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                        }
                        // The target is scaled by index 2 over the day count and truncated to int.
                        // For example, 30000 * 10 / 30 gives 10000.
                        targetValue = (int) (targetAcheivement[0] * targetAcheivement[2] / targetAcheivement[3]);
                        float achTargetDiff = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                        boolean isShortFall = ((achTargetDiff > 0) ? true : false);
                        Vector<CommissionPaymentDO> arrCommissions = new CommonDA().getAllCommissionPayments();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float salePozt = 0, per = 0;
                                if (targetAcheivement != null) {
                                    tvCommisionTarget.setText("" + amountFormate1.format(targetAcheivement[0]));
                                    tvCommisionAchv.setText("" + amountFormate1.format(targetAcheivement[1]));
                                    // Achievement is a float percentage of target. For example,
                                    // 7500 of 10000 gives 75.
                                    per = targetAcheivement[1] / targetAcheivement[0] * 100;
                                }
                                tvCommisionAchvPerc.setText("" + decimalFormat.format(per) + "%");
                                String lastUpdateOn = "";
                                // The first commission row's created date is shown as the last
                                // update. With no rows, or a date that formats to empty, the title
                                // is plain "Sales".
                                if (arrCommissions.size() > 0) {
                                    lastUpdateOn = CalendarUtils.getFormatedDatefromString(arrCommissions.get(0).CommissionCreatedDate);
                                }
                                if (TextUtils.isEmpty(lastUpdateOn))
                                    tvSales.setText("Sales");
                                else
                                    tvSales.setText("Sales (Last Updated On :" + lastUpdateOn + ")");
                                // The same list feeds both adapters. The boolean alone selects the
                                // sales view (true) or the commission view (false).
                                UserCommissionTrackerAdapter salesAdapter = new UserCommissionTrackerAdapter(VehicleListCollector.this, arrCommissions, true);
                                lvSales.setAdapter(salesAdapter);
                                UserCommissionTrackerAdapter commisionAdapter = new UserCommissionTrackerAdapter(VehicleListCollector.this, arrCommissions, false);
                                lvCommision.setAdapter(commisionAdapter);
                                float exp = 0;
                                if (hmPerfectPoints != null) {
                                    Vector<PerfectPointsDO> vecPerfectLvl1 = new Vector<>();
                                    // The map keys are the top-level perfect point rows. Their
                                    // Target and Actual values are summed into one completion
                                    // figure.
                                    vecPerfectLvl1.addAll(hmPerfectPoints.keySet());
                                    float compTarget = 0, compAchv = 0;
                                    for (PerfectPointsDO perfectPointsDO : vecPerfectLvl1) {
                                        compTarget += StringUtils.getFloat(perfectPointsDO.Target);
                                        compAchv += StringUtils.getFloat("" + perfectPointsDO.Actual);
                                    }
                                    // The completion percentage is achieved over target. For
                                    // example, 45 of 60 gives 75.
                                    float ppPer = compAchv / compTarget * 100;
                                    tvCOMPPTaget.setText("" + compTarget);
                                    tvCOMPPAchv.setText("" + compAchv);
                                    tvCOMPPAchvPerc.setText("" + percentFormat.format(ppPer) + "%");
                                    // The perfect points payout is 0 up to 30 percent, 50 from 31
                                    // to 80, and 100 from 81 upward. For example, 75 percent pays
                                    // 50.
                                    if (ppPer <= 30) {
                                        exp = 0;
                                    } else if (ppPer >= 31 && ppPer <= 80) {
                                        exp = 50;
                                    } else if (ppPer >= 81) {
                                        exp = 100;
                                    }
                                }
                                tvPPCommisionPayoutCM.setText("" + StringUtils.getInt("" + exp));
                                // The sales payout is 0 below 80 percent, 250 above 81 and below
                                // 100, and 450 at 100 or more. For example, 92 percent pays 250.
                                if (per > 0 && per < 80) {
                                    salePozt = 0;
                                } else if (per > 81 && per < 100) {
                                    salePozt = 250;
                                } else if (per >= 100) {
                                    salePozt = 450;
                                }
                                tvCommisionPayoutSalesCM.setText("" + StringUtils.getInt("" + salePozt));
                                // The total is the sales payout plus a fixed 350 plus the perfect
                                // points payout. For example, 250 + 350 + 50 gives 650.
                                tvCommisionPayoutTotalCM.setText("" + StringUtils.getInt("" + (salePozt + 350 + exp)));
                            }
                        });
                    }
                }).start();
                break;

            case 5:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.msl_perfect_points, null);
                final TextView tvNodataFound = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                final TextView tvPPTarget = (TextView) llItem.findViewById(R.id.tvPPTarget);
                final TextView tvPPAchv = (TextView) llItem.findViewById(R.id.tvPPAchv);
                final TextView tvPPAchvPerc = (TextView) llItem.findViewById(R.id.tvPPAchvPerc);
                final LinearLayout llMPPFooter = (LinearLayout) llItem.findViewById(R.id.llMPPFooter);
                ExpandableListView elvPerfectPoints = (ExpandableListView) llItem.findViewById(R.id.elv_perfect_points);
                setTypeFaceRobotoBold(llItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This local map hides the hmPerfectPoints field. The runnable below reads
                        // only this local copy.
                        LinkedHashMap hmPerfectPoints = new CommonDA().getAllPerfectPointsNew();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (hmPerfectPoints.size() > 0) {
                                    elvPerfectPoints.setVisibility(View.VISIBLE);
                                    tvNodataFound.setVisibility(View.GONE);
                                    ParentLevelAdapter parentAdapter = new ParentLevelAdapter(VehicleListCollector.this, hmPerfectPoints);
                                    elvPerfectPoints.setAdapter(parentAdapter);
                                } else {
                                    elvPerfectPoints.setVisibility(View.GONE);
                                    tvNodataFound.setVisibility(View.VISIBLE);
                                }
                                if (hmPerfectPoints != null) {
                                    Vector<PerfectPointsDO> vecPerfectLvl1 = new Vector<>();
                                    // Totals come from the map keys only. The child rows held as
                                    // values are not summed.
                                    vecPerfectLvl1.addAll(hmPerfectPoints.keySet());
                                    float compTarget = 0, compAchv = 0;
                                    for (PerfectPointsDO perfectPointsDO : vecPerfectLvl1) {
                                        compTarget += StringUtils.getFloat(perfectPointsDO.Target);
                                        compAchv += StringUtils.getFloat("" + perfectPointsDO.Actual);
                                    }
                                    // The footer turns green at 80 percent or more and red below.
                                    // For example, 40 of 50 gives 80 and shows green.
                                    float per = compAchv / compTarget * 100;
                                    tvPPTarget.setText("" + compTarget);
                                    tvPPAchv.setText("" + compAchv);
                                    tvPPAchvPerc.setText("" + percentFormat.format(per));
                                    if(per>=80){
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_green));
                                    }else {
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_red));
                                    }
                                }
                            }
                        });
                    }
                }).start();
                break;
            case 6:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.wastage, null);
                // This shares the tvNodataFoundPP field with the customer outstanding pages.
                // Building this page repoints the field to this layout's view.
                tvNodataFoundPP = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                lvWastage = (ExpandableHeightListView) llItem.findViewById(R.id.lvWastage);
                setTypeFaceRobotoBold(llItem);
                // The wastage data is loaded on the calling thread, so the list is filled before
                // this page is returned.
                loadStaticWastageData();
                // A null or empty wastage list hides the list and shows the no-data text.
                if (vecWastageDO != null && vecWastageDO.size() > 0) {
                    lvWastage.setVisibility(View.VISIBLE);
                    tvNodataFoundPP.setVisibility(View.GONE);
                    lvWastage.setExpanded(true);
                    lvWastage.setAdapter(new WastageAdapter(VehicleListCollector.this, vecWastageDO));
                } else {
                    lvWastage.setVisibility(View.GONE);
                    tvNodataFoundPP.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.perfect_store_dash, null);
                tvNodataFoundPS = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                tvTargetPS = (TextView) llItem.findViewById(R.id.tvTargetPS);
                tvAchievedPS = (TextView) llItem.findViewById(R.id.tvAchievedPS);
                tvBalancePS = (TextView) llItem.findViewById(R.id.tvBalancePS);
                lv_perfect_store = (ExpandableHeightListView) llItem.findViewById(R.id.lv_perfect_store);
                setTypeFaceRobotoBold(llItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        object = new KPIDA().getPerfectStoreDetails(CalendarUtils.getTargetCurrentMonth(), CalendarUtils.getTargetCurrentYear());
                        // The result is unpacked only when it has exactly four slots: target,
                        // achieved and balance as strings, then the month-keyed map. Any other
                        // result leaves these fields as they were from an earlier load.
                        if (object != null && object.length == 4) {
                            psTarget = (String) object[0];
                            psAchive = (String) object[1];
                            psBalancetoGo = (String) object[2];
                            hmPerfectStoreDetails = (HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>) object[3];
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMonthlyExecution = new Vector<>();
                                // An empty or null value skips the update, so the view keeps its
                                // inflated text.
                                if (!TextUtils.isEmpty(psTarget))
                                    tvTargetPS.setText("" + psTarget);
                                if (!TextUtils.isEmpty(psAchive))
                                    tvAchievedPS.setText("" + psAchive);
                                if (!TextUtils.isEmpty(psBalancetoGo))
                                    tvBalancePS.setText("" + psBalancetoGo);
                                if (hmPerfectStoreDetails != null && hmPerfectStoreDetails.size() > 0) {
                                    // Every month's rows are flattened into one list. HashMap
                                    // gives no key order, so the order of months in the list is
                                    // not fixed.
                                    for (String monthYear : hmPerfectStoreDetails.keySet()) {
                                        vecMonthlyExecution.addAll(hmPerfectStoreDetails.get(monthYear));
                                    }
                                }
                                refreshPerfectStore(vecMonthlyExecution, false, true);
                            }
                        });
                    }
                }).start();
                break;
        }
        // The result is null for any type outside 0 to 8, since the switch has no default.
        return llItem;
    }


}
