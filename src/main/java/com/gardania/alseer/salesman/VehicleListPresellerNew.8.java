package com.gardania.alseer.salesman;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.adapter.IncentiveNewAdapter;
import com.gardania.alseer.salesman.adapter.QuaterCommisionAdapter;
import com.gardania.alseer.salesman.adapter.WastageAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;

import httpimage.HttpImageManager;
import java.util.LinkedHashMap;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    private LinearLayout llPagerTab;
    private ViewPager pager;
    private LinkedHashMap<String, Vector<CommissionRoutePayoutDO>> hmCommissions;
    private MyPagerAdapter adapter;
    private ListView lvIncentive;
    private ListView lvCommision;
    private TextView tvNoDataFound;
    private TextView tvNoDataFoundIncentive, tvNodataFoundPPWST;
    private ExpandableHeightListView lvWastage;
    private TextView tvDamageReturnTotal, tvExpiredReturnTotal, tvGSalesAmtTotal;
    private TextView tvReturnPercentTotal, tvGoodRetAmtTotal, tvNSalesAmtTotal;
    private Vector<WastageDO> vecWastageDO;
    private Vector<String> vecJourneySkippedCustomers;

    private View view;
    private String startDate = "", endDate = "";
    private int scheduledCalls;
    private int missedOutlet;
    private int productiveCalls;
    private int productiveCallsPlanned;
    private int productiveCallsUnplanned;
    private int actualCallsScheduled;
    private int actualCallsUnScheduled;
    private int zeroSalesOutlet;
    private int zeroSalesOutletPlanned;
    private int zeroSalesOutletUnplanned;
    private int actualCalls;
    private int avgSKUPercentage;
    private String coveragePersantage;
    private String sellingEfficiency;

    private StringBuilder sbIssueLog;

    /**
     * Holds the raw wastage result; written on the worker thread and read on the main thread.
     */
    Object[] obj;
    float totalDistinctLineItem;
    int totalDistinctSalesCount;
    float totalSalesValue;
    /**
     * Set from the same total sales value query as totalSalesValue, and only for the Today range.
     */
    float dropSize;

    /**
     * Load the current month commission data
     */
    private void loadCommissionTrackerData() {
        // The query runs on a worker thread; the list and its empty text are only changed inside
        // runOnUiThread, because views may only be touched on the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Start and end time markers are added to the issue log so the query time of this
                // section can be read from it.
                sbIssueLog.append("\nTime 5 1 start : " + CalendarUtils
                        .getCurrentDateAsString());
                CommonDA commonDA = new CommonDA();
                hmCommissions = commonDA.getCommisionDataOnKPI(preference
                        .getStringFromPreference(
                        "ROUTE_CODE", ""),preference.getStringFromPreference(Preference.EMP_NO, ""));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 5 1 end : " + CalendarUtils
                                .getCurrentDateAsString());
                        // Only the "CurrentMonth" entry of the map is shown; an absent or empty
                        // entry hides the list and shows the no data text instead.
                        Vector<CommissionRoutePayoutDO> vecCurrentMonth = hmCommissions
                                .get("CurrentMonth");
                        if (vecCurrentMonth != null && vecCurrentMonth.size() > 0) {
                            lvCommision.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            QuaterCommisionAdapter weekly = new QuaterCommisionAdapter(
                                    VehicleListPresellerNew.this,
                                    vecCurrentMonth);
                            lvCommision.setAdapter(weekly);
                        } else {
                            lvCommision.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Loads incentives for the stored route code and employee number on a worker thread, then
     * binds them on the main thread.
     */
    private void loadIncentiveData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CommonDA commonDA = new CommonDA();
                final Vector vecIncentives = commonDA.getIncentiveDataOnKPI(preference
                                .getStringFromPreference("ROUTE_CODE", ""),
                        preference.getStringFromPreference(Preference.EMP_NO, ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result hides the list and shows the no data text, so
                        // exactly one of the two views is visible.
                        if (vecIncentives != null && vecIncentives.size() > 0) {
                            lvIncentive.setVisibility(View.VISIBLE);
                            tvNoDataFoundIncentive.setVisibility(View.GONE);
                            final IncentiveNewAdapter adapter = new IncentiveNewAdapter(
                                    VehicleListPresellerNew.this, vecIncentives);
                            lvIncentive.setAdapter(adapter);
                        } else {
                            lvIncentive.setVisibility(View.GONE);
                            tvNoDataFoundIncentive.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private void loadStaticWastageData() {
        // The wastage query runs off the main thread; its result is kept in the obj field and read
        // back inside runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 7  1 start : " + CalendarUtils
                        .getCurrentDateAsString());
                UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                obj = userAgencyTargetsDA.getWastageDetails(preference
                        .getStringFromPreference(Preference.EMP_NO, ""),true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 7 1 end : " + CalendarUtils
                                .getCurrentDateAsString());
                        // The result must hold at least six entries (indexes 0 to 5); a shorter or
                        // null result leaves every wastage view as it was. Index 0 is the row
                        // list, and 1 to 5 feed the gross sales, damage, expired, net sales and
                        // good return totals.
                        if (obj != null && obj.length > 5) {
                            vecWastageDO = (Vector<WastageDO>) obj[0];

                            if (obj[1] != null) {
                                // Each total must be boxed as a Double, because casting an Object
                                // to double unboxes through Double; any other number type throws
                                // ClassCastException here.
                                double d = (double) obj[1];
                                tvGSalesAmtTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvGSalesAmtTotal.setText("0");
                            }

                            if (obj[3] != null) {
                                double d = (double) obj[3];
                                tvExpiredReturnTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvExpiredReturnTotal.setText("0");
                            }


                            if (obj[2] != null) {
                                double d = (double) obj[2];
                                tvDamageReturnTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvDamageReturnTotal.setText("0");
                            }

                            if (obj[4] != null) {
                                double d = (double) obj[4];
                                tvNSalesAmtTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvNSalesAmtTotal.setText("0");
                            }

                            if (obj[5] != null) {
                                double d = (double) obj[5];
                                tvGoodRetAmtTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvGoodRetAmtTotal.setText("0");
                            }

                            // The return percentage needs gross sales, damage, expired and net
                            // totals all present; if any is null the percentage view keeps its
                            // previous text. Example: gross 1000, expired 30 and damage 20 give
                            // (30 + 20) / 1000 * 100 = 5, shown as -5.
                            if (obj[1] != null && obj[2] != null && obj[3] != null && obj[4]
                                    != null) {
                                double percentage = 0;

                                double d = (double) obj[1];

                                // With gross sales of zero or below the division is skipped and
                                // the percentage stays 0, so no infinite or NaN value reaches the
                                // view.
                                if (d > 0) {
                                    percentage = ((double) obj[3] + (double) obj[2]) /
                                            (double) obj[1] * 100;
                                }

                                if (!TextUtils.isEmpty("" + percentage)) {
                                    tvReturnPercentTotal.setText("" + amountFormate1.format
                                            (StringUtils.roundDoubleNew(-percentage,
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                                } else {
                                    tvReturnPercentTotal.setText("0");
                                }
                            }

                            if (vecWastageDO != null && vecWastageDO.size() > 0) {
                                lvWastage.setVisibility(View.VISIBLE);
                                tvNodataFoundPPWST.setVisibility(View.GONE);
                                // Expanded mode lets the list take its full height, so every
                                // wastage row is shown without scrolling inside the list.
                                lvWastage.setExpanded(true);
                                lvWastage
                                        .setAdapter(new WastageAdapter(VehicleListPresellerNew.this,
                                                vecWastageDO));
                            } else {
                                lvWastage.setVisibility(View.GONE);
                                tvNodataFoundPPWST.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * Load the image into a view
     *
     * @param param       relative image path
     * @param ivPromotion target image view
     */
    private void bindImage(String param, final ImageView ivPromotion) {
        final String PIC_BASE_URL = param;
        String url = (!TextUtils.isEmpty(PIC_BASE_URL) ? (PIC_BASE_URL.contains("../") == true ? PIC_BASE_URL.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : PIC_BASE_URL.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL)) : "").replace(" ", "%20");
        if (url.contains("\\"))
            url = url.replace("\\", "/");
        final Uri myUri = Uri.parse(url);

        if (myUri != null) {
            final HttpImageManager.LoadRequest req = new HttpImageManager.LoadRequest(myUri, ivPromotion, url);
            Bitmap bitmap = getHttpImageManager().loadImage(req);
            // When the image manager has no bitmap for the request, the no_image drawable is
            // shown.
            if (bitmap != null) {
                ivPromotion.setImageBitmap(bitmap);
            } else {
                ivPromotion.setImageResource(com.gardania.panasonic.R.drawable.no_image);
            }
        }
    }

    /**
     * Applies the same path rewriting as bindImage but hands the URL to setImageUrl instead of the
     * image manager.
     */
    private void bindImageNew(String param, final ImageView ivPromotion) {
        final String PIC_BASE_URL = param;
        String url = (!TextUtils.isEmpty(PIC_BASE_URL) ? (PIC_BASE_URL.contains("../") == true ? PIC_BASE_URL.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : PIC_BASE_URL.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL)) : "").replace(" ", "%20");
        if (url.contains("\\"))
            url = url.replace("\\", "/");
        setImageUrl(ivPromotion, url);
    }

    /**
     * Rebuild the page indicator dots and highlight the current page
     */
    private void refreshPageController() {
        // All dots are rebuilt on each call, so the dot count always equals the adapter's page
        // count.
        llPagerTab.removeAllViews();
        for (int i = 0; i <= adapter.getCount() - 1; i++) {
            final ImageView view = new ImageView(this);
            view.setPadding(2, 2, 2, 2);
            view.setImageResource((com.gardania.panasonic.R.drawable.pager_dot));
            llPagerTab.addView(view);
        }

        int pos = pager.getCurrentItem();

        // getChildAt returns null when the position has no child, such as with an adapter that has
        // no pages, so the highlight is skipped.
        if (((ImageView) llPagerTab.getChildAt(pos)) != null) {
            ((ImageView) llPagerTab.getChildAt(pos))
                    .setImageResource(com.gardania.panasonic.R.drawable.pager_dot_h);
        }
    }


    /******
     * Initialise the all kpi data with respect to range
     *
     * @param range
     */
    private void loadOrderData(String range) {
        OrderDA orderDA = new OrderDA();
        String salesManId = preference.getStringFromPreference(Preference.EMP_NO, "");



        // The range is matched ignoring case. A value matching none of the four ranges changes
        // nothing, so every KPI field keeps its value from the previous call.
        if (range.equalsIgnoreCase("Today")) {
            productiveCalls = orderDA.getProductiveOrders(0, startDate, endDate, "");

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    startDate, endDate);

            // Example: 12 productive calls with 9 planned give 3 unplanned. With 20 actual calls
            // and 15 scheduled, unscheduled is 5, zero sales is 20 - 12 = 8, planned zero sales is
            // 15 - 9 = 6 and unplanned zero sales is 5 - 3 = 2.
            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(0, startDate, endDate);

            actualCallsScheduled = orderDA.getActualCallscheduled(0,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    startDate, endDate);
            actualCallsUnScheduled = actualCalls - actualCallsScheduled;

            zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

            scheduledCalls = new CustomerDetailsDA().getJourneyPlanCount(
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), startDate,
                    endDate);
            Log.e("getJourneyPlanCount", " " + scheduledCalls);

            totalDistinctLineItem = new OrderDA().getLineDetails(0, startDate, endDate);

            totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(0, startDate, endDate);

            totalSalesValue = new OrderDA().getToalSalesValue(0, startDate, endDate);

            dropSize = new OrderDA().getToalSalesValue(0, startDate, endDate);
            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(0,startDate,endDate);
            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);
            // For Today, selling efficiency is built from planned productive calls; the MTD, Week
            // and Last 4 weeks ranges use all productive calls.
            sellingEfficiency = getPerValue("" + productiveCallsPlanned, ""
                    + actualCallsScheduled);

            vecJourneySkippedCustomers = new CustomerDetailsDA()
                    .getJourneySkippedCustomersMTD(0, startDate, endDate);

            if (vecJourneySkippedCustomers != null
                    && vecJourneySkippedCustomers.size() > 0) {
                missedOutlet = vecJourneySkippedCustomers.size();
            } else {
                missedOutlet = 0;
            }
        } else if (range.equalsIgnoreCase("MTD")) {
            productiveCalls = orderDA.getProductiveOrders(1, startDate, endDate, "");

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(1, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), startDate
                    , endDate);

            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(1,startDate,endDate);

            actualCallsScheduled = orderDA.getActualCallscheduled(1,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),startDate,endDate);

            // Only the MTD range clamps unscheduled calls at zero; the other ranges keep the raw
            // difference.
            actualCallsUnScheduled = (actualCalls - actualCallsScheduled) >= 0 ? (actualCalls -
                    actualCallsScheduled) : 0;

            zeroSalesOutlet =
                    (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;


            scheduledCalls = new CustomerDetailsDA().
                    getJourneyPlanCountForMonthNew(
                            preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""));

            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);

            sellingEfficiency = getPerValue("" + productiveCalls, ""
                    + actualCallsScheduled);

            vecJourneySkippedCustomers = new CustomerDetailsDA()
                    .getJourneySkippedCustomersMTD(1, startDate, endDate);

            if (vecJourneySkippedCustomers != null
                    && vecJourneySkippedCustomers.size() > 0) {
                missedOutlet = vecJourneySkippedCustomers.size();
            } else {
                missedOutlet = 0;
            }
            totalDistinctLineItem = new OrderDA().getLineDetails(1, startDate, endDate);

            totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(1, startDate, endDate);
            totalSalesValue = new OrderDA().getToalSalesValue(1, startDate, endDate);
            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(1,startDate,endDate);
        } else if (range.equalsIgnoreCase("Week")) {
            // Week and Last 4 weeks take their period from getLastWeek() or getLastFourWeeks()
            // instead of startDate and endDate. They do not set missedOutlet or the line item,
            // sales count and sales value totals, which keep earlier values.
            productiveCalls = orderDA.getProductiveOrders(0, getLastWeek(), salesManId);

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    getLastWeek(), salesManId, startDate, endDate);

            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(getLastWeek());

            actualCallsScheduled = orderDA.getActualCallscheduled(getLastWeek());

            actualCallsUnScheduled = actualCalls - actualCallsScheduled;

            zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

            scheduledCalls = new CustomerDetailsDA().
                    getJourneyPlanCountForMonth(getLastWeek());

            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);

            sellingEfficiency = getPerValue("" + productiveCalls, ""
                    + actualCallsScheduled);

            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastWeek());
        } else if (range.equalsIgnoreCase("Last 4 weeks")) {
            productiveCalls = orderDA.getProductiveOrders(0, getLastFourWeeks(), salesManId);

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    getLastFourWeeks(), salesManId, startDate, endDate);

            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(getLastFourWeeks());

            actualCallsScheduled = orderDA.getActualCallscheduled(getLastFourWeeks());

            actualCallsUnScheduled = actualCalls - actualCallsScheduled;

            zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

            scheduledCalls = new CustomerDetailsDA().
                    getJourneyPlanCountForMonth(getLastFourWeeks());

            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);

            sellingEfficiency = getPerValue("" + productiveCalls, ""
                    + actualCallsScheduled);

            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastFourWeeks());
        }

    }

}
