package com.gardania.alseer.salesman;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapter;
import com.gardania.alseer.salesman.adapter.ParentLevelAdapter;
import com.gardania.alseer.salesman.adapter.QuaterCommisionAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.GraphImageView;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Dashboard activity whose pages are inflated on demand by getProductCatlogViewNew. Data loads run
 * on plain threads and touch views only through runOnUiThread.
 */
public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    /**
     * Static, so the value-versus-quantity choice is shared by all instances and kept after this
     * activity is gone. true loads value figures and false loads quantity figures.
     */
    public static boolean isValueSelected = true;
    private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;
    private HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hmPerfectStoreDetails;
    private LinkedHashMap<String, Vector<CommissionRoutePayoutDO>> hmCommissions;
    private View view;
    private  VehicleListPresellerNew.MyPagerAdapter adapter;
    private TextView tvFilter;
    private String startDate = "";
    private String endDate = "";
    private LinearLayout llProductivecalls;
    private LinearLayout llZerosales;
    private LinearLayout llCoveragePercentage;
    private LinearLayout llActualCalls;
    private LinearLayout llPendingVisitBg;
    private LinearLayout llRoutePerformance;

    private LinearLayout ll_Performance1,ll_Performance2;
    private LinearLayout llcategory, llSubCategory, llBrand, llChannel;

    private LinearLayout llValumeValue;
    private TextView tvSellingEfficiency;
    private TextView tvProductivityPercentage;
    private TextView tvProductivityPercentagePlanned;
    private TextView tvAvgLineCUt;
    private TextView tvAvgBillVal;
    private TextView tvCovragePercentage;
    private TextView tvDropSizeCurrency;
    private TextView tvZeroOutlet;
    private TextView tvMissedOutlet;
    private TextView tvActualCalls;
    private TextView tvProductiveCalls;
    private TextView tvProductiveCallsPlanned;
    private TextView tvProductiveCallsUnplanned;
    private TextView tvZeroOutletPlanned;
    private TextView tvZeroOutletPlannedTotal;
    private TextView tvZeroOutletUnplanned;
    private TextView tvZeroOutletUnplannedTotal;
    private TextView tvSchudeduledCalls;
    private TextView tvNodataFoundPP;
    private TextView tvNodataFoundPPWST;
    private TextView tvAvgSKUPercentage;
    private TextView tvTempCreditValue;
    private TextView tvCommissionEarnValue;
    private TextView tvCompletedVisitsValue;
    private TextView tvPendingVisitsValue;
    private TextView tvSchedulecallTitle;
    private TextView tvActualCallsTitle;
    private TextView tvTotalActualCallsUnplanned;
    private TextView tvActualCallsPlanned;
    private ImageView ivMtd, ivToday;
    GraphImageView graphImageViewInv;
    TextView tvShortFall,tvShortFallInv;
    TextView tvShortFallSAR,tvShortFallSARInv;
    TextView tvProjected,tvProjectedInv;
    TextView tvProjectedSAR,tvProjectedSARInv;

    TextView tvAchived,tvAchivedInv;
    TextView tvAchivedSAR,tvAchivedSARInv;

    float[] targetAcheivement;

    private ExpandableHeightListView lvCustomerOutstanding;
    private ExpandableHeightListView lvWastage;
    private ListView lvCommision;
    private ListView lvIncentive;
    ListView lvItems11Inv;
    private ImageView ivCommissionTracker;
    private ImageView ivDivider12;
    private TextView tvNoDataFound;
    private TextView tvTotalNameInv;
    private TextView tvTotalTarget1Inv;
    private TextView tvTotAchievement1Inv;
    private TextView tvTotAchivementPercentage1Inv;
    private TextView tvTotWastagePercentage1Inv;
    private TextView tvTotBalancetoGo1Inv;
    private TextView tvWastageHeaderInv;
    TextView tv_section, tv_sectionInv;
    private TextView tvNoDataFoundIncentive;
    private ImageView ivDivider12Inv;
    private TextView tvCurrentMonth;
    private TextView tvLastMonth;
    private TextView tvPrevQtr;

    //Wastage Item Details
    private TextView tvTotalName;
    private TextView tvTotalTarget;
    private TextView tvTotAchievement;
    private TextView tvTotAchivementPercentage;
    private TextView tvTotWastagePercentage;
    private TextView tvTotBalancetoGo;
    private TextView tvWastageHeader;
    private TextView tvGoodRetAmtTotal;
    private TextView tvNSalesAmtTotal;
    private TextView tvGSalesAmtTotal;
    private TextView tvExpiredReturnTotal;
    private TextView tvDamageReturnTotal;
    private TextView tvReturnPercentTotal;

    private TextView tvNodataFoundPS, tvTargetPS, tvAchievedPS, tvBalancePS;
    /**
     * Filled from the perfect-store result array on a worker thread and read on the UI thread.
     */
    private String psTarget, psAchive, psBalancetoGo;
    private Object[] object;

    private TextView tvMonthPerformance;
    private TextView tvBrand;

    private  ExpandableHeightListView lv_perfect_store;

    LinearLayout ll1;
    LinearLayout ll1Inv;
    LinearLayout ll2;
    LinearLayout ll2Inv;

    // Builds the dashboard page view for the given page index and starts loading its data.
    private LinearLayout getProductCatlogViewNew(int viewType) {
        // Indices 4 and 5, and any other value without a case, leave this null, so the method
        // returns null.
        LinearLayout llProductCatalogView = null;

        switch (viewType) {
            case 0:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.monthperformance, null);
                setTypeFaceRobotoBold(llProductCatalogView);
                graphImageViewInv = (GraphImageView) llProductCatalogView.findViewById(R.id.imageView);
                ll1Inv = (LinearLayout) llProductCatalogView.findViewById(R.id.ll1);
                ll2Inv = (LinearLayout) llProductCatalogView.findViewById(R.id.ll2);
                tv_sectionInv = (TextView) llProductCatalogView.findViewById(R.id.tv_section);

                tvAchivedInv = (TextView) llProductCatalogView.findViewById(R.id.tvAchived);
                tvProjectedInv = (TextView) llProductCatalogView.findViewById(R.id.tvProjected);
                tvShortFallInv = (TextView) llProductCatalogView.findViewById(R.id.tvShortFall);
                tvShortFallSARInv = (TextView) llProductCatalogView.findViewById(R.id.tvShortFallSAR);
                tvProjectedSARInv = (TextView) llProductCatalogView.findViewById(R.id.tvProjectedSAR);
                tvAchivedSARInv = (TextView) llProductCatalogView.findViewById(R.id.tvAchivedSAR);

                lvItems11Inv = (ListView) llProductCatalogView.findViewById(R.id.lvItems);
                tvTotalNameInv = (TextView) llProductCatalogView.findViewById(R.id.tvTotalName);
                tvTotalTarget1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotalTarget);
                tvTotAchievement1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotAchievement);
                tvTotAchivementPercentage1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotAchivementPercentage);
                tvTotWastagePercentage1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotWastagePercentage);
                tvTotBalancetoGo1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotBalancetoGo);
                tvWastageHeaderInv = (TextView) llProductCatalogView.findViewById(R.id.tvWastageHeader);
                ivDivider12Inv = (ImageView) llProductCatalogView.findViewById(R.id.ivDivider12);

                // tvBrand belongs to the activity, not to this page, and is hidden whenever page 0
                // is built.
                tvBrand.setVisibility(View.GONE);

                // Exactly one filter branch runs, checked in this order. If no flag is set, page 0
                // returns with only its views bound and no data load started.
                if (isOverallSelected) {
                    tvShortFallSARInv.setText(curencyCode);
                    tvProjectedSARInv.setText(curencyCode);
                    tvAchivedSARInv.setText(curencyCode);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    final DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    decimalFormat.setMinimumFractionDigits(2);
                    decimalFormat.setMaximumFractionDigits(2);

                    setTypeFaceRobotoBold(llProductCatalogView);
                    llValumeValue.setVisibility(View.VISIBLE);

                    // The target and achievement query runs off the main thread. Every view update
                    // from it is posted back through runOnUiThread.
                    Thread autocheckin = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // This local shadows the targetAcheivement field, so this load
                                // never writes the field.
                                float[] targetAcheivement;
                                // isValueSelected picks value totals, which also pass the Saudi
                                // currency flag, over quantity totals. activitySelected 4 selects
                                // the Today filter mapping and any other value selects the month
                                // mapping.
                                if (isValueSelected) {
                                    if (activitySelected == 4)
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.Today)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                    else
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.month_data)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                } else {
                                    if (activitySelected == 4)
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                                    else {
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.month_data)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                                    }
                                }

                        // A non-positive divisor is replaced by the number of days in the current
                        // month, so the pro-rata on the next line never divides by zero or a
                        // negative. The new value is written into the array, so the UI code below
                        // sees it too.
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                        }
                        // Pro-rata figure: index 0 scaled by index 2 over index 3. With 3000, 10
                        // and 30 this gives 1000.
                        float currentDayAchive1 = (targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3];
                        // The cast truncates toward zero, so 999.9 becomes 999 before it reaches
                        // the needle.
                        final int currentDayAchive = (int) currentDayAchive1;
                                // A final alias of the same array for the anonymous Runnable
                                // below. No copy is made, so the UI reads exactly the values
                                // computed here.
                                final float[] targetAcheivement1 = targetAcheivement;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-positive achievement is shown as "0". Positive values use
                                // the float's default string, e.g. "1234.5", not amountFormate1.
                                if (targetAcheivement1[1] > 0)
                                    tvAchivedInv.setText("" + targetAcheivement1[1]);
                                else
                                    tvAchivedInv.setText("0");
                                tvFilter.setVisibility(View.GONE);
                                // Shortfall is clamped at zero: a target of 500 and an achievement
                                // of 650 give -150, which is shown as 0. The negated test on the
                                // next line also turns a NaN gap into 0.
                                float gap = targetAcheivement1[0] - targetAcheivement1[1];
                                if (!(gap > 0)) gap = 0;

                                // With a zero target, shortfall and projection both show the NA
                                // string and their currency labels are hidden.
                                if (targetAcheivement1[0] == 0) {
                                    tvShortFallInv.setText(getString(R.string.na));
                                    tvProjectedSARInv.setVisibility(View.GONE);
                                    tvShortFallSARInv.setVisibility(View.GONE);
                                    tvProjectedInv.setText(getString(R.string.na));
                                } else {
                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                    if (gap > 0)
                                        tvShortFallInv.setText(amountFormate1.format(gap));
                                    else
                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                    if (targetAcheivement1[0] > 0)
                                        tvProjectedInv.setText(amountFormate1.format((targetAcheivement1[0])));
                                }

                                // The Handler is created inside the UI-thread Runnable, so it
                                // binds to the main Looper. The needle is moved and the gauge
                                // shown 100 ms later.
                                Handler handle = new Handler();
                                handle.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        graphImageViewInv.moveNeedle(0, targetAcheivement1[0], targetAcheivement1[1],currentDayAchive);
                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                    }
                                }, 100);
                            }
                        });
                            } catch (Exception ex) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        graphImageViewInv.setVisibility(View.GONE);
                                    }
                                });


                                ex.printStackTrace();
                            }


                        }
                    });
                    autocheckin.start();


                } else if (isCategorySelected) {
                    llValumeValue.setVisibility(View.VISIBLE);

                    ll_Performance2.setVisibility(View.VISIBLE);

                    // Category, sub-category, brand and channel modes reuse their header views'
                    // click listeners. performClick runs them synchronously on this thread.
                    llcategory.performClick();
                } else if (isSubCategorySelected) {
                    llValumeValue.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    llSubCategory.performClick();
                } else if (isBrandSelected) {
                    llValumeValue.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    llBrand.performClick();
                } else if (isChannelSeleted) {
                    // Channel mode is the only mode that hides llValumeValue.
                    llValumeValue.setVisibility(View.GONE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    llChannel.performClick();
                }
                break;

            // Page 1: today's coverage and productivity figures.
            case 1:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.coverage_productivity, null);
                tvSellingEfficiency = (TextView) llProductCatalogView.findViewById(R.id.tvSellingEfficiency);
                llPendingVisitBg = (LinearLayout) llProductCatalogView.findViewById(R.id.llPendingVisitBg);

                llActualCalls = (LinearLayout)llProductCatalogView.findViewById(R.id.llActualCalls);
                llCoveragePercentage = (LinearLayout)llProductCatalogView.findViewById(R.id.llCoveragePercentage);
                llProductivecalls =(LinearLayout)llProductCatalogView.findViewById(R.id.llProductivecalls);
                llZerosales = (LinearLayout)llProductCatalogView.findViewById(R.id.llZerosales);

                tvProductivityPercentage = (TextView)llProductCatalogView.findViewById(R.id.tvProductivityPercentage);
                tvProductivityPercentagePlanned = (TextView)llProductCatalogView.findViewById(R.id.tvProductivityPercentagePlanned);
                tvAvgLineCUt = (TextView)llProductCatalogView.findViewById(R.id.tvAvgLineCUt);
                tvAvgBillVal = (TextView)llProductCatalogView.findViewById(R.id.tvAvgBillVal);
                tvCovragePercentage = (TextView)llProductCatalogView.findViewById(R.id.tvCovragePercentage);
                tvDropSizeCurrency = (TextView)llProductCatalogView.findViewById(R.id.tvDropSizeCurrency);
                tvZeroOutlet = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutlet);
                tvActualCalls = (TextView)llProductCatalogView.findViewById(R.id.tvActualCalls);
                tvProductiveCalls = (TextView)llProductCatalogView.findViewById(R.id.tvProductiveCalls);
                tvProductiveCallsPlanned = (TextView)llProductCatalogView.findViewById(R.id.tvProductiveCallsPlanned);
                tvProductiveCallsUnplanned = (TextView)llProductCatalogView.findViewById(R.id.tvProductiveCallsUnplanned);
                tvZeroOutletPlanned = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletPlanned);
                tvZeroOutletPlannedTotal = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletPlannedTotal);
                tvZeroOutletUnplanned = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletUnplanned);
                tvZeroOutletUnplannedTotal = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletUnplannedTotal);
                tvSchudeduledCalls = (TextView)llProductCatalogView.findViewById(R.id.tvSchudeduledCalls);
                tvMissedOutlet = (TextView)llProductCatalogView.findViewById(R.id.tvMissedOutlet);
                tvSchedulecallTitle = (TextView)llProductCatalogView.findViewById(R.id.tvSchedulecallTitle);
                tvActualCallsTitle = (TextView)llProductCatalogView.findViewById(R.id.tvActualCallsTitle);
                tvActualCallsPlanned = (TextView)llProductCatalogView.findViewById(R.id.tvActualCallsPlanned);
                tvTotalActualCallsUnplanned = (TextView)llProductCatalogView.findViewById(R.id.tvTotalActualCallsUnplanned);
                tvAvgSKUPercentage = (TextView)llProductCatalogView.findViewById(R.id.tvAvgSKUPercentage);

                tvTempCreditValue = (TextView)llProductCatalogView.findViewById(R.id.tvTempCreditValue);
                tvCommissionEarnValue = (TextView)llProductCatalogView.findViewById(R.id.tvCommissionEarnValue);
                tvCompletedVisitsValue = (TextView)llProductCatalogView.findViewById(R.id.tvCompletedVisitsValue);
                tvPendingVisitsValue = (TextView)llProductCatalogView.findViewById(R.id.tvPendingVisitsValue);

                TextView tvZeroSalesOutletTag = (TextView) llProductCatalogView.findViewById(R.id.tvZeroSalesOutletTag);
                setTypeFaceRobotoBold(llProductCatalogView);
                // Opening this page selects the Today toggle. Both toggles are tagged with the
                // coverage string.
                ivMtd.setImageResource(R.drawable.mtd_unselect);
                ivToday.setImageResource(R.drawable.today_select);
                ivMtd.setTag(getString(R.string.coverage));
                ivToday.setTag(getString(R.string.coverage));
                tvFilter.setVisibility(View.GONE);
                tvZeroSalesOutletTag.setText(getString(R.string.Zero_Orders_Outlet));
                tvDropSizeCurrency.setText(""+curencyCode);
                Thread coverageThread = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        // loadOrderData fills the activity fields read below. It runs on this
                        // worker thread, and those fields are read only after the UI Runnable is
                        // posted.
                        loadOrderData("Today");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSchudeduledCalls.setText(""+scheduledCalls);
                                tvMissedOutlet.setText(""+missedOutlet);
                                tvProductiveCallsPlanned.setText(""+productiveCallsPlanned);
                                tvProductiveCallsUnplanned.setText(""+productiveCallsUnplanned);
                                // Negative counts are shown as 0, here and on the next line.
                                tvZeroOutletPlanned.setText("" + (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0)+" ");
                                tvZeroOutletPlannedTotal.setText(" "+(actualCallsScheduled > 0 ? actualCallsScheduled : 0));

                                tvCovragePercentage.setText(convertToEnglishDigits(""+coveragePersantage));
                                tvSellingEfficiency.setText(convertToEnglishDigits(""+sellingEfficiency));
                                tvActualCallsPlanned.setText(""+actualCallsScheduled);
                                tvAvgSKUPercentage.setText(""+avgSKUPercentage);     //      Avg. SKU %
                                tvTempCreditValue.setText(""+tempCreditValue);

                                // Completed visits count scheduled and unscheduled actual calls
                                // together.
                                tvCompletedVisitsValue.setText(""+(actualCallsScheduled+actualCallsUnScheduled));
                                // Pending visits never go below zero: 12 scheduled calls with 15
                                // scheduled actual calls show 0.
                                if(scheduledCalls>actualCallsScheduled) {
                                    tvPendingVisitsValue.setText("" + (scheduledCalls - actualCallsScheduled));
                                }else {
                                    tvPendingVisitsValue.setText("0");
                                }

                                tvTotalActualCallsUnplanned.setText(""+actualCallsUnScheduled);
                                tvZeroOutletUnplanned.setText("" + (zeroSalesOutletUnplanned > 0 ?zeroSalesOutletUnplanned : 0));
                                tvZeroOutletUnplannedTotal.setText("" + (actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0));

                                bindBackgroundColor();
                                // With no actual calls, productivity is shown as 0% without
                                // computing a ratio.
                                if(actualCalls>0){
                                    float calls = StringUtils.getFloat("" + (actualCallsScheduled + actualCallsUnScheduled));
                                    float sales = StringUtils.getFloat("" + (productiveCallsPlanned + productiveCallsUnplanned));
                                    float prodCal = sales / calls;
                                    Log.e("hsajhdfkdsaf", " "+calls+" "+sales+"  "+calls/sales+"  "+prodCal);
                                    String pro = "" + prodCal*100;
                                    tvProductivityPercentage.setText(getPerValue(""+(productiveCallsPlanned + productiveCallsUnplanned), ""+(actualCallsScheduled + actualCallsUnScheduled)) + "%");
                                }else {
                                    tvProductivityPercentage.setText("0%");
                                }

                                // Planned productivity is computed only when there is at least one
                                // scheduled actual call. Otherwise it shows 0%.
                                if(actualCallsScheduled>0) {
                                    tvProductivityPercentagePlanned.setText(getPerValue("" + productiveCallsPlanned, "" + actualCallsScheduled) + " %");
                                }else {
                                    tvProductivityPercentagePlanned.setText("0%");
                                }



                                // Truncates the string, without rounding, to at most two decimals:
                                // "3.14159" becomes "3.14" and "3.5" stays "3.5".
                                if (totalDistinctSalesCount > 0) {

                                    String lineCutValue = String.valueOf(totalDistinctLineItem);
                                    Log.e("ErrorException", " "+lineCutValue);
                                    if (lineCutValue.length() > (lineCutValue.lastIndexOf(".") + 2))
                                        tvAvgLineCUt.setText(""+lineCutValue.substring(0, lineCutValue.lastIndexOf(".") + 3));
                                    else
                                        tvAvgLineCUt.setText(""+lineCutValue.substring(0, lineCutValue.lastIndexOf(".") + 2));
                                } else {
                                    tvAvgLineCUt.setText(amountFormate.format(0));
                                }
                                // The same truncation is applied to the bill value, guarded by the
                                // dot check: "1234.5678" becomes "1234.56", and a value without a
                                // dot is shown as is.
                                if (totalSalesValue > 0) {
                                    String v1 = "" + (totalSalesValue);
                                    if (v1.contains(".")) {
                                        if (v1.length() > (v1.indexOf(".") + 2))
                                            v1 = v1.substring(0, v1.indexOf(".") + 3);
                                        else
                                            v1 = v1.substring(0, v1.indexOf(".") + 2);
                                    }
                                    tvAvgBillVal.setText("" + v1);
                                } else {
                                    tvAvgBillVal.setText(amountFormate.format(0));
                                }



                            }
                        });



                    }
                });


                coverageThread.start();

                tvFilter.setVisibility(View.GONE);

                break;

            // Page 2: commission tracker with current-month, last-month and quarterly tabs.
            case 2:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.incentive_achievement_dynamic, null);

                lvCommision = (ListView) llProductCatalogView.findViewById(R.id.lvCommission);
                tvCurrentMonth = (TextView) llProductCatalogView.findViewById(R.id.tvCurrentMonth);
                tvLastMonth = (TextView) llProductCatalogView.findViewById(R.id.tvLastMonth);
                tvPrevQtr = (TextView) llProductCatalogView.findViewById(R.id.tvPrevQtr);
                tvNoDataFound = (TextView)llProductCatalogView.findViewById(R.id.tvNoDataFound);
                ivCommissionTracker = (ImageView) llProductCatalogView.findViewById(R.id.ivCommissionTracker);
                tvMonthPerformance.setVisibility(View.VISIBLE);
                // The current-month tab is styled as selected when the page opens. Each tab
                // listener below restyles all three tabs, so only one looks selected.
                tvCurrentMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                tvCurrentMonth.setTextColor(getResources().getColor(R.color.white));
                tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                ivCommissionTracker.setImageResource(R.drawable.cmt);
                ivCommissionTracker.setVisibility(View.VISIBLE);
                tvCurrentMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tvCurrentMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.white));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        // hmCommissions is read when the tab is tapped, so it must be assigned
                        // before then. A missing or empty entry shows the no-data text instead of
                        // the list.
                        Vector<CommissionRoutePayoutDO> data = hmCommissions.get("CurrentMonth");
                        ivCommissionTracker.setVisibility(View.VISIBLE);
                        ivCommissionTracker.setImageResource(R.drawable.cmt);
                        if (data != null && data.size() > 0) {
                            lvCommision .setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            QuaterCommisionAdapter adapter = new QuaterCommisionAdapter(VehicleListPresellerNew.this, data);
                            lvCommision .setAdapter(adapter);
                        } else {
                            lvCommision .setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
                tvLastMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.white));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        Vector<CommissionRoutePayoutDO> data = hmCommissions.get("LastMonth");
                        ivCommissionTracker.setVisibility(View.VISIBLE);
                        ivCommissionTracker.setImageResource(R.drawable.cmt1);
                        if (data != null && data.size() > 0) {
                            lvCommision .setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            QuaterCommisionAdapter adapter = new QuaterCommisionAdapter(VehicleListPresellerNew.this, data);
                            lvCommision .setAdapter(adapter);
                        } else {
                            lvCommision .setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });

                tvPrevQtr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.white));
                        Vector<CommissionRoutePayoutDO> data = hmCommissions.get("Quarterly");
                        ivCommissionTracker.setVisibility(View.VISIBLE);
                        ivCommissionTracker.setImageResource(R.drawable.pq);
                    }
                });
                loadCommissionTrackerData();

                break;

            case 3:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.incentive_new, null);
                lvIncentive = (ListView) llProductCatalogView.findViewById(R.id.lvCommission);
                tvNoDataFoundIncentive = (TextView) llProductCatalogView.findViewById(R.id.tvNoDataFound);


                loadIncentiveData();
                break;
            // Page 6: perfect points in an expandable list, with target and achievement totals in
            // the footer.
            case 6:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.msl_perfect_points, null);
                final TextView tv_no_data_found = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                final TextView tvPPTarget = (TextView) llProductCatalogView.findViewById(R.id.tvPPTarget);
                final TextView tvPPAchv = (TextView) llProductCatalogView.findViewById(R.id.tvPPAchv);
                final TextView tvPPAchvPerc = (TextView) llProductCatalogView.findViewById(R.id.tvPPAchvPerc);
                final LinearLayout llMPPFooter = (LinearLayout) llProductCatalogView.findViewById(R.id.llMPPFooter);
                final ExpandableListView elvPerfectPoints = (ExpandableListView) llProductCatalogView.findViewById(R.id.elv_perfect_points);
                setTypeFaceRobotoBold(llProductCatalogView);

                Thread Perfectpoints = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        // This local raw map shadows the hmPerfectPoints field. Its keys are
                        // passed whole to ParentLevelAdapter.
                        final LinkedHashMap hmPerfectPoints = new CommonDA().getAllPerfectPointsNew();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(hmPerfectPoints.size()>0){
                                    elvPerfectPoints.setVisibility(View.VISIBLE);
                                    tv_no_data_found.setVisibility(View.GONE);
                                    ParentLevelAdapter parentLevelAdapter = new ParentLevelAdapter(VehicleListPresellerNew.this,hmPerfectPoints);
                                    elvPerfectPoints.setAdapter(parentLevelAdapter);
                                }else {
                                    elvPerfectPoints.setVisibility(View.GONE);
                                    tv_no_data_found.setVisibility(View.VISIBLE);
                                }
                                if(hmPerfectPoints!=null){
                                    float totalPT = 0.0f;
                                    float totalPA = 0.0f;
                                    float percentage = 0.0f;

                                    // The map keys hold the perfect point entries
                                    Vector<PerfectPointsDO> vecPPDO = new Vector<PerfectPointsDO>();
                                    vecPPDO.addAll(hmPerfectPoints.keySet());
                                    for (PerfectPointsDO perfectPointsDO:vecPPDO) {
                                        // Target is parsed from its string form. Actual is
                                        // converted to a string first, so both go through
                                        // StringUtils.getFloat.
                                        totalPT += StringUtils.getFloat(perfectPointsDO.Target);
                                        totalPA += StringUtils.getFloat(""+perfectPointsDO.Actual);
                                    }
                                    // Achievement as a percentage of total target: 170 out of 200
                                    // gives 85.
                                    percentage = (totalPA/totalPT) * 100;
                                    tvPPTarget.setText(""+totalPT);
                                    tvPPAchv.setText(""+totalPA);
                                    tvPPAchvPerc.setText(""+percentFormat.format(percentage));
                                    // The footer turns green at 80% or more and red below that, so
                                    // 79.99 is red.
                                    if(percentage>=80.0f){
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_green));
                                    }else {
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_red));
                                    }
                                }
                            }
                        });
                    }
                });
                Perfectpoints.start();
                break;

            // Page 7: perfect store target, achievement and balance for the current month.
            case 7:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.perfect_store_dash, null);
                tvNodataFoundPS = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                tvTargetPS = (TextView) llProductCatalogView.findViewById(R.id.tvTargetPS);
                tvAchievedPS = (TextView) llProductCatalogView.findViewById(R.id.tvAchievedPS);
                tvBalancePS = (TextView) llProductCatalogView.findViewById(R.id.tvBalancePS);
                lv_perfect_store = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lv_perfect_store);
                setTypeFaceRobotoBold(llProductCatalogView);
                Thread monthlyKpi = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        // Expects a four-element array holding target, achieved, balance and the
                        // per-group map. Any other result, including null, leaves the fields below
                        // with their previous values.
                        object = new KPIDA().getPerfectStoreDetails(CalendarUtils.getTargetCurrentMonth(), CalendarUtils.getTargetCurrentYear());
                        if(object != null && object.length==4){
                            psTarget = (String) object[0];
                            psAchive = (String) object[1];
                            psBalancetoGo = (String) object[2];
                            hmPerfectStoreDetails = (HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>) object[3];
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Flattens every group's rows into one list. HashMap iteration
                                // order is unspecified, so group order in this list can differ
                                // between loads.
                                Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> hmPerfectStoreTargetKpi = new Vector<>();

                                tvTargetPS.setText(""+psTarget);
                                tvAchievedPS.setText(""+psAchive);
                                tvBalancePS.setText(""+psBalancetoGo);

                                if(hmPerfectStoreDetails!=null && hmPerfectStoreDetails.size()>0){
                                    Set<String> keySetPerfectStore = hmPerfectStoreDetails.keySet();
                                    for (String perfectStore: keySetPerfectStore){
                                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> perfectStoreVal = hmPerfectStoreDetails.get(perfectStore);
                                        hmPerfectStoreTargetKpi.addAll(perfectStoreVal);
                                    }
                                }

                                refreshPerfectStore(hmPerfectStoreTargetKpi,false,true);
                            }
                        });
                    }
                });
                monthlyKpi.start();
                break;
            // Page 8: customer-wise outstanding list.
            case 8:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_outstanding, null);
                tvNodataFoundPP = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                TextView tvTotalOutstanding = (TextView) llProductCatalogView.findViewById(R.id.tvTotalOutstanding);
                TextView tvUnpaidCash = (TextView) llProductCatalogView.findViewById(R.id.tvUnpaidCash);
                TextView tvReturn = (TextView) llProductCatalogView.findViewById(R.id.tvReturn);
                TextView tvActualOutstanding = (TextView) llProductCatalogView.findViewById(R.id.tvActualOutstanding);

                lvCustomerOutstanding = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lvCustomerOutstanding);
                setTypeFaceRobotoBold(llProductCatalogView);
                // The loader is shown before the worker starts and hidden as the first step of the
                // UI Runnable, on both the data and the no-data paths.
                showLoader(getString(R.string.please_wait));
                Thread CustomerOutstanding = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        vecCustomerOutstandingDO = new ARCollectionDA().getCustomerWiseOutstanding();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                if(vecCustomerOutstandingDO!=null&& vecCustomerOutstandingDO.size()>0){
                                    lvCustomerOutstanding.setVisibility(View.VISIBLE);
                                    tvNodataFoundPP.setVisibility(View.GONE);
                                    // Expanded mode makes the list take the full height of its
                                    // rows instead of scrolling inside its own bounds.
                                    lvCustomerOutstanding.setExpanded(true);
                                    CustomerOutstandingAdapter customerOutstandingAdapterAdapter = new CustomerOutstandingAdapter(VehicleListPresellerNew.this,vecCustomerOutstandingDO);
                                    lvCustomerOutstanding .setAdapter(customerOutstandingAdapterAdapter);
                                }else {
                                    lvCustomerOutstanding.setVisibility(View.GONE);
                                    tvNodataFoundPP.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                CustomerOutstanding.start();

                break;

            // Page 9: wastage list and totals.
            case 9:
                 llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.wastage, null);
                lvWastage = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lvWastage);
                tvNodataFoundPPWST = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                tvGSalesAmtTotal = (TextView) llProductCatalogView.findViewById(R.id.tvGSalesAmtTotal);
                tvExpiredReturnTotal = (TextView) llProductCatalogView.findViewById(R.id.tvExpiredReturnTotal);
                tvDamageReturnTotal = (TextView) llProductCatalogView.findViewById(R.id.tvDamageReturnTotal);
                tvReturnPercentTotal = (TextView) llProductCatalogView.findViewById(R.id.tvReturnPercentTotal);
                tvNSalesAmtTotal = (TextView) llProductCatalogView.findViewById(R.id.tvNSalesAmtTotal);
                tvGoodRetAmtTotal = (TextView) llProductCatalogView.findViewById(R.id.tvGoodRetAmtTotal);
                lvWastage = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lvWastage);
                setTypeFaceRobotoBold(llProductCatalogView);

                loadStaticWastageData();
                break;



        }


        return llProductCatalogView;
    }
}
