package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.UserCatalogDistributionAdapter;
import com.gardania.alseer.salesman.adapter.UserCategoryWisePerformanceAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.GraphImageView;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;

/**
 * Dashboard screen: builds the dashboard body and wires the Today/MTD and value/volume toggles.
 * Each toggle queries UserInfoDA or UserAgencyTargetsDA and writes the results into the views. It
 * registers itself as the GPS listener, and a failed last sync raises a "Syncnow" dialog.
 */
public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    /**
     * Empty until set. Passed as the date range to the category, channel and quantity queries, but
     * not to the brand query.
     */
    private String startDate = "", endDate = "";
    private int scheduledCalls = 0;
    private int missedOutlet = 0;
    private int productiveCallsPlanned = 0;
    private int productiveCallsUnplanned = 0;
    private int actualCallsScheduled = 0;
    private int actualCallsUnScheduled = 0;

    private int zeroSalesOutletPlanned = 0;
    private int zeroSalesOutletUnplanned = 0;

    private int tempCreditValue = 0;
    private int avgSKUPercentage = 0;
    private UserCategoryWisePerformanceAdapter userAgencyAdapter;

    private UserCatalogDistributionAdapter catalogDistributionAdapter;

    private String coveragePersantage = "0";
    private String sellingEfficiency = "0";

    private HashMap<String, String> hmFilterMapping = new HashMap<String, String>();


    /**
     * 0 when the order panel shows Today, 1 when it shows MTD.
     */
    private int selected = 0;
    /**
     * 4 selects the Today variant of the performance queries and 3 the MTD variant. The worker
     * threads read this field after the click handler sets it.
     */
    private int activitySelected = 4;
    /**
     * 0 when the distribution panel shows Today, 1 when it shows MTD.
     */
    private int distributionSelected = 0;
    /**
     * Holds the localized Today string at first. After a Today or MTD tap on the overall panel it
     * holds the literal "Today" or "Month".
     */
    public String monthSelectedFiler;
    private boolean isFirstTimeLogin;
    private boolean isOverallSelected;
    private boolean isCategorySelected;
    private boolean isBrandSelected;
    private boolean isChannelSeleted;
    private boolean isFromLogin;

    private boolean isValueSelected;
    private boolean isTodaySelected;

    /**
     * Holds an int-truncated value despite the float type. The delayed gauge Runnables read it
     * when they run.
     */
    private float targetValue;
    private ListView lvTruckList;

    private LinearLayout llLayoutMiddle;
    private LinearLayout llMonthForfarmance, llBrand, llcategory;
    private LinearLayout llPendingVisitBg;

    private TextView tvMonthPerformance;
    private ImageView ivMtd, ivMtd1;
    private ImageView ivToday, ivToday1;
    private ImageView ivValue, ivValume, ivLikeDislike;
    private TextView tvFilter;
    private TextView tvTotalTarget, tvTotalTarget1;
    private TextView tvTotAchievement, tvTotAchivementPercentage, tvTotBalancetoGo;
    private TextView tvTotAchievement1, tvTotAchivementPercentage1, tvTotBalancetoGo1;

    private TextView tvSchudeduledCalls, tvMissedOutlet, tvCovragePercentage, tvSellingEfficiency;
    private TextView tvTotalActualCallsUnplanned;

    private TextView tvProductiveCallsPlanned, tvProductiveCallsUnplanned, tvProductivityPercentage;
    private TextView tvActualCallsPlanned, tvAvgSKUPercentage, tvTempCreditValue, tvPendingVisitsValue,
            tvAvgLineCUt, tvAvgBillVal;
    private TextView tvCommissionEarnValue, tvZeroOutletPlanned, tvZeroOutletPlannedTotal;
    private TextView tvCompletedVisitsValue, tvSchedulecallTitle, tvZeroOutletUnplanned, tvZeroOutletUnplannedTotal;


    /**
     * Assigned on worker threads and read inside runOnUiThread to fill the totals and adapters.
     */
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets, vecUserAgencyTargetsNew;
    float totalSalesValue, totalDistinctLineItem;
    int totalDistinctSalesCount;
    private LinearLayout llTruck_List;

    TextView tvAchived, tvShortFall, tvProjected, tvAchivedSAR, tvShortFallSAR, tvProjectedSAR;
    /**
     * The listeners declare local arrays with this same name, so they do not fill this field.
     */
    float[] targetAcheivement;

    GraphImageView graphImageView;
    /**
     * Passed unchanged to OdometerReadingActivity on both start and end of journey.
     */
    public boolean isCashierSettlementChecked;

    /**
     * Sets up the dashboard. The extras are read only when present, so a missing flag keeps its
     * default of false. initializeLayout() runs before any view field below is touched.
     */
    @Override
    public void initialize() {
        // The body is inflated with no parent, so the layout params of its XML root are not
        // applied. The addView call below supplies MATCH_PARENT in both directions instead.
        llTruck_List = (LinearLayout) getLayoutInflater().inflate(R.layout.delivery_agent_order_list_new_coll, null);
        if (getIntent().hasExtra("isFirstTimeLogin"))
            isFirstTimeLogin = getIntent().getExtras().getBoolean("isFirstTimeLogin");
        if (getIntent().hasExtra("isFromLogin"))
            isFromLogin = getIntent().getExtras().getBoolean("isFromLogin");

        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        SetToolbarTitle(getString(R.string.dashboard));
        initializeLayout();
        // The overall panel is the starting selection. The Today/MTD and value/volume listeners
        // test this flag before the category, brand and channel flags.
        isOverallSelected = true;

        // lvTruckList goes into the middle container before the whole body is attached to llBody,
        // so the body arrives fully assembled.
        llLayoutMiddle.addView(lvTruckList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llBody.addView(llTruck_List, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llTruck_List);

        tvMonthPerformance.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // The starting filter label is the localized Today string, while the listeners later store
        // the literals "Month" and "Today".
        monthSelectedFiler = getString(R.string.Today);
        setTypeFaceRobotoBold(llMonthForfarmance);
        // The logo and the menu button are visible on this screen but take no taps.
        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);
        llMenu.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setClickable(false);
        btnMenu.setEnabled(false);
        // This activity receives the GPS callbacks. The listener is registered before the provider
        // check, so a callback triggered by that check reaches this activity.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();
        String userName = preference.getStringFromPreference(Preference.USER_NAME, "");
        tvUserName.setText(userName);
        ivMtd1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener acts only on tag 7; any other tag makes the tap do nothing. The
                // cast unboxes the tag, so a view with no tag would throw NullPointerException
                // here.
                if (((Integer) v.getTag()) == 7) {
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                    // "Month" is the literal key used for the hmFilterMapping lookup just below.
                    // The value and volume listeners look up the same literals, so the key
                    // spelling must match wherever the map is filled.
                    monthSelectedFiler = "Month";
                    // The value and volume listeners read isTodaySelected to choose between the
                    // "Today" and "Month" keys when they reload the overall figures.
                    isTodaySelected = false;
                    if (isOverallSelected) {
                        try {
                            float[] targetAcheivement = null;
                            if (isValueSelected)
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get(monthSelectedFiler), userType,
                                        curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                            else
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get(monthSelectedFiler), userType, userType, startDate, endDate);
                            // A day count of zero or less becomes the current month's day count,
                            // so the scaling below never divides by zero or by a negative number.
                            if (targetAcheivement[3] <= 0) {
                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                            }
                            // The target is scaled by [2]/[3] and truncated to whole units, and
                            // the needle uses that as its marker. Example: target 30000, [2] = 10,
                            // [3] = 30 gives 30000 * 10 / 30 = 10000. The product and the division
                            // are done in float, and the int cast truncates once at the end.
                            targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]
                                    / targetAcheivement[3]);

                            // When achievement is 0 or less, this path leaves tvAchived with its
                            // earlier text. The Today, volume and value paths write an explicit
                            // zero instead.
                            if (targetAcheivement[1] > 0) {
                                String acheived = amountFormate1.format((targetAcheivement[1]));
                                tvAchived.setText(acheived + "");
                            }
                            tvFilter.setVisibility(View.GONE);
                            // Target and achieved are each truncated to int before subtracting.
                            // Example: 1000.9 - 400.5 becomes 1000 - 400 = 600. When achievement
                            // meets or passes the target, the next line clamps the shortfall to 0.
                            float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];

                            shortfall = shortfall > 0 ? shortfall : 0;

                            // With a zero target there is nothing to fall short of or project.
                            // Both fields show "N/A", and their unit labels are hidden until a
                            // nonzero target makes them visible again.
                            if (targetAcheivement[0] == 0) {
                                tvShortFall.setText("N/A");
                                tvProjectedSAR.setVisibility(View.GONE);
                                tvShortFallSAR.setVisibility(View.GONE);
                                tvProjected.setText("N/A");
                            } else {
                                tvProjectedSAR.setVisibility(View.VISIBLE);
                                tvShortFallSAR.setVisibility(View.VISIBLE);
                                if (shortfall > 0) {
                                    tvShortFall.setText(amountFormate1.format((int) shortfall));
                                } else {
                                    tvShortFall.setText(amountFormate1.format(0.0));
                                }

                                // The projected field is written only for a positive target. A
                                // negative target leaves whatever text was there before.
                                if (targetAcheivement[0] > 0) {
                                    tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                                }
                            }
                            // A final local copy lets the delayed Runnable capture the array.
                            // targetValue is a field, though, so the needle uses whatever value
                            // targetValue holds when the Runnable fires, not when it was posted.
                            final float[] targetAcheivement2 = targetAcheivement;
                            // A Handler made with no Looper argument binds to the looper of the
                            // thread it is created on. onClick runs on the main thread, so the
                            // needle moves on the main thread 100 ms later.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    graphImageView.moveNeedle(0, (int) targetAcheivement2[0],
                                            (int) targetAcheivement2[1], (int) targetValue);
                                    graphImageView.setVisibility(View.VISIBLE);
                                }
                            }, 100);

                        } catch (Exception e) {
                            graphImageView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    } else if (isCategorySelected) {
                        // activitySelected is set before the thread starts because the thread
                        // reads it to pick the DA flag. 3 is set by the MTD buttons and selects
                        // the true flag; 4 is set by the Today buttons and selects false.
                        activitySelected = 3;
                        ivMtd1.setImageResource(R.drawable.mtd_select);
                        ivToday1.setImageResource(R.drawable.today_unselect);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (isValueSelected) {
                                    if (activitySelected == 4)
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                        Preference.EMP_NO, ""), false, curencyCode
                                                        .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                    else
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                        Preference.EMP_NO, ""), true, curencyCode
                                                        .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                } else {
                                    if (activitySelected == 4)
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateilsVolume(preference
                                                        .getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                    else
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateilsVolume(preference
                                                        .getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                }
                                double target = 0;
                                double achievement = 0;
                                // The DA result must not be null, because this loop has no guard.
                                // An empty vector leaves both totals at 0, which the percentage
                                // step below shows as 100 %.
                                for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                    // Each row is rounded to NUMBER_OF_DECIMALS_TO_ROUND places
                                    // before it is added, so the total is a sum of rounded rows,
                                    // not a rounded sum. Only the achievement total gets a final
                                    // rounding to whole units.
                                    target = target
                                            + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    achievement = achievement
                                            + StringUtils.roundDoublePlaces(
                                            StringUtils.getDouble(categoryDO.achievement),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                                final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                                final double totTarget = target;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                        tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                        // The percentage defaults to 100 when the target is zero
                                        // or negative, which keeps a zero divisor out of the
                                        // division. Example: 450 of 600 gives 75 %, while 700 of
                                        // 600 gives 116.67, which the next line caps at 100.
                                        double percentage = 100;
                                        if (totTarget > 0)
                                            percentage = StringUtils.roundDoublePlaces(
                                                    100 * (totAchievement / totTarget),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                        percentage = percentage > 100 ? 100 : percentage;
                                        tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                        // Math.abs makes an overachievement show as a positive
                                        // balance. Example: target 600 with 700 achieved shows
                                        // 100, the same as target 700 with 600 achieved.
                                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                        // The adapter is refreshed only for a non-empty result. An
                                        // empty result resets the totals above but leaves the
                                        // previous rows in the list.
                                        if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                            userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else if (isBrandSelected) {
                        activitySelected = 3;
                        ivMtd1.setImageResource(R.drawable.mtd_select);
                        ivToday1.setImageResource(R.drawable.today_unselect);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // The brand query takes no date range, unlike the category and
                                // channel queries, so startDate and endDate do not affect this
                                // branch.
                                if (activitySelected == 4)
                                    vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                            preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER());
                                else
                                    vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                            preference.getStringFromPreference(Preference.EMP_NO, ""), true,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER());
                                double target = 0;
                                double achievement = 0;
                                for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                    target = target
                                            + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    achievement = achievement
                                            + StringUtils.roundDoublePlaces(
                                            StringUtils.getDouble(categoryDO.achievement),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                                final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                                final double totTarget = target;

                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                        tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                        double percentage = 100;
                                        if (totTarget > 0)
                                            percentage = StringUtils.roundDoublePlaces(
                                                    100 * (totAchievement / totTarget),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                        percentage = percentage > 100 ? 100 : percentage;
                                        tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                        if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                            userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else if (isChannelSeleted) {
                        activitySelected = 3;
                        ivMtd1.setImageResource(R.drawable.mtd_select);
                        ivToday1.setImageResource(R.drawable.today_unselect);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (activitySelected == 4)
                                    vecUserAgencyTargets = new UserAgencyTargetsDA()
                                            .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""), false, curencyCode
                                                    .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                else
                                    vecUserAgencyTargets = new UserAgencyTargetsDA()
                                            .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""), true, curencyCode
                                                    .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                double target = 0;
                                double achievement = 0;
                                for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                    target = target
                                            + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    achievement = achievement
                                            + StringUtils.roundDoublePlaces(
                                            StringUtils.getDouble(categoryDO.achievement),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                                final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                                final double totTarget = target;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvTotalTarget.setText(amountFormate1.format(totTarget));
                                        tvTotAchievement.setText((int) totAchievement + "");

                                        double percentage = 100;
                                        if (totTarget > 0)
                                            percentage = StringUtils.roundDoublePlaces(
                                                    100 * (totAchievement / totTarget),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                        percentage = percentage > 100 ? 100 : percentage;
                                        tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                        tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                        if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                            userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                        }
                                    }
                                });
                            }
                        }).start();

                    }

                }
            }
        });

        ivMtd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tags 1, 3 and 5 select which panel this MTD button belongs to: 1 is the order
                // panel, 3 is performance and 5 is distribution. Any other tag does nothing.
                if (((Integer) v.getTag()) == 1) {
                    selected = 1;
                    ivMtd.setImageResource(R.drawable.mtd_select);
                    ivToday.setImageResource(R.drawable.today_unselect);
                    tvSchedulecallTitle.setText(getString(R.string.Total_Scheduled_Calls));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // loadOrderData fills the call-count fields on this worker thread. The
                            // UI step below is posted only after it returns, so it reads the
                            // completed counts.
                            loadOrderData("MTD");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvSchudeduledCalls.setText(scheduledCalls + "");
                                    tvMissedOutlet.setText(missedOutlet + "");
                                    tvProductiveCallsPlanned.setText(productiveCallsPlanned + "");
                                    tvProductiveCallsUnplanned.setText(productiveCallsUnplanned + "");
                                    // Negative counts are shown as 0 rather than with a minus
                                    // sign.
                                    tvZeroOutletPlanned.setText((zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned
                                            : 0)
                                            + "");

                                    tvZeroOutletPlannedTotal.setText((actualCallsScheduled > 0 ? actualCallsScheduled
                                            : 0)
                                            + "");

                                    tvCovragePercentage.setText(convertToEnglishDigits(coveragePersantage + ""));
                                    tvSellingEfficiency.setText(convertToEnglishDigits(sellingEfficiency + ""));
                                    tvActualCallsPlanned.setText(actualCallsScheduled + "");
                                    tvAvgSKUPercentage.setText(avgSKUPercentage + "");
                                    tvTempCreditValue.setText(tempCreditValue + "");
                                    // Pending visits is scheduled minus actual. Example: 12
                                    // scheduled and 9 visited gives 3. More visits than scheduled
                                    // gives a negative number here, which bindBackgroundColor
                                    // leaves uncoloured.
                                    tvPendingVisitsValue.setText((scheduledCalls - actualCallsScheduled) + "");
                                    tvCommissionEarnValue.setText("250");
                                    // Completed visits counts both planned and unplanned calls.
                                    // Example: 9 scheduled plus 4 unscheduled gives 13.
                                    tvCompletedVisitsValue.setText((actualCallsScheduled + actualCallsUnScheduled) + "");

                                    tvTotalActualCallsUnplanned.setText(actualCallsUnScheduled + "");
                                    tvZeroOutletUnplanned.setText((zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned
                                            : 0)
                                            + "");
                                    tvZeroOutletUnplannedTotal
                                            .setText((actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0) + "");
                                    bindBackgroundColor();
                                    // Productivity is computed only when at least one scheduled
                                    // call was made, which keeps a zero denominator out of
                                    // getPerValue. Otherwise the label shows a fixed 0%.
                                    if (actualCallsScheduled > 0)
                                        tvProductivityPercentage.setText(StringUtils.getInt(
                                                getPerValue(productiveCallsPlanned + "", actualCallsScheduled + ""))
                                                + " %");
                                    else
                                        tvProductivityPercentage.setText("0%");
                                    // The average line count and the average bill value are
                                    // written only when there is data behind them. Otherwise the
                                    // views keep their earlier text. Both are truncated to whole
                                    // numbers for display.
                                    if (totalDistinctSalesCount > 0)
                                        tvAvgLineCUt.setText((int) (totalDistinctLineItem) + "");
                                    if (totalSalesValue > 0)
                                        tvAvgBillVal.setText((int) (totalSalesValue) + "");
                                }
                            });
                        }
                    }).start();
                } else if (((Integer) v.getTag()) == 3) {
                    activitySelected = 3;
                    ivMtd.setImageResource(R.drawable.mtd_select);
                    ivToday.setImageResource(R.drawable.today_unselect);
                    activitySelected = 3;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    tvTotalTarget.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();

                } else if (((Integer) v.getTag()) == 5) {
                    ivMtd.setImageResource(R.drawable.mtd_select);
                    ivToday.setImageResource(R.drawable.today_unselect);
                    // distributionSelected is 1 for the MTD distribution view and 0 for Today. The
                    // same pairing appears in the DA flag, true here and false on the Today
                    // button.
                    distributionSelected = 1;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(
                                    preference.getStringFromPreference(Preference.EMP_NO, ""), true);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // Unlike the performance panels, an empty or null distribution
                                    // result is replaced with an empty vector, so the list is
                                    // cleared rather than left showing old rows.
                                    if (null != vecUserAgencyTargetsNew && vecUserAgencyTargetsNew.size() > 0) {
                                        catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, true);
                                    } else {
                                        catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(), true,
                                                true);
                                    }
                                }
                            });
                        }
                    }).start();

                }
            }
        });
        ivToday1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag check applies only to the overall branch. The category, brand and
                // channel branches below run on a tap whatever the view's tag is.
                if (isOverallSelected) {
                    if (((Integer) v.getTag()) == 8) {
                        isTodaySelected = true;
                        ivMtd1.setImageResource(R.drawable.mtd_unselect);
                        ivToday1.setImageResource(R.drawable.today_select);
                        monthSelectedFiler = "Today";
                        try {
                            float[] targetAcheivement = null;
                            if (isValueSelected)
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get("Today"), userType,
                                        curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                            else
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get("Today"), userType, userType, startDate, endDate);
                            if (targetAcheivement[3] <= 0) {
                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                            }
                            // Both operands are cast to int before dividing, so this is integer
                            // division and the day count loses any fraction first. Example: 30000
                            // * 7 = 210000, and 210000 / 30 = 7000. The other overall paths divide
                            // floats and truncate only at the end.
                            targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]) / (int) targetAcheivement[3];

                            if (targetAcheivement[1] > 0) {
                                String acheived = amountFormate1.format((targetAcheivement[1]));
                                tvAchived.setText(acheived + "");
                            } else {
                                // A zero or negative achievement writes an explicit "0", so
                                // switching to Today clears a figure left over from the month
                                // view.
                                tvAchived.setText("0");
                            }
                            tvFilter.setVisibility(View.GONE);
                            float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                            shortfall = shortfall > 0 ? shortfall : 0;
                            if (targetAcheivement[0] == 0) {
                                tvShortFall.setText("N/A");
                                tvProjectedSAR.setVisibility(View.GONE);
                                tvShortFallSAR.setVisibility(View.GONE);
                                tvProjected.setText("N/A");
                            } else {
                                tvProjectedSAR.setVisibility(View.VISIBLE);
                                tvShortFallSAR.setVisibility(View.VISIBLE);
                                if (shortfall > 0) {
                                    tvShortFall.setText(amountFormate1.format((int) shortfall));
                                } else {
                                    tvShortFall.setText(amountFormate1.format(0.0));
                                }

                                if (targetAcheivement[0] > 0) {
                                    tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                                }
                            }
                            final float[] targetAcheivement2 = targetAcheivement;
                            // Same deferred gauge update as the MTD path, but posted 5000 ms
                            // later. A tap on another toggle in that window can change targetValue
                            // before this runs.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    graphImageView.moveNeedle(0, (int) targetAcheivement2[0],
                                            (int) targetAcheivement2[1], (int) targetValue);
                                    graphImageView.setVisibility(View.VISIBLE);
                                }
                            }, 5000);

                        } catch (Exception e) {
                            graphImageView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                } else if (isCategorySelected) {
                    activitySelected = 4;
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);


                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    // This is the only refresh in these branches that also checks
                                    // userAgencyAdapter for null before calling it.
                                    if (null != userAgencyAdapter && null != vecUserAgencyTargets
                                            && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();

                } else if (isBrandSelected) {
                    activitySelected = 4;
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                        curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER());
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER());
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();

                } else if (isChannelSeleted) {
                    activitySelected = 4;
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();
                }

            }
        });
        ivToday.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tags 2, 4 and 6 mirror the MTD button's 1, 3 and 5 for the order, performance
                // and distribution panels.
                if (((Integer) v.getTag()) == 2) {
                    // selected is 0 for Today and 1 for MTD on the order panel.
                    selected = 0;
                    ivMtd.setImageResource(R.drawable.mtd_unselect);
                    ivToday.setImageResource(R.drawable.today_select);
                    tvSchedulecallTitle.setText(getString(R.string.Today_Scheduled_Calls));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            loadOrderData("Today");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvSchudeduledCalls.setText(scheduledCalls + "");

                                    tvProductiveCallsPlanned.setText(productiveCallsPlanned + "");
                                    tvProductiveCallsUnplanned.setText(productiveCallsUnplanned + "");
                                    tvZeroOutletPlanned
                                            .setText((zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0) + "");
                                    tvZeroOutletPlannedTotal
                                            .setText((actualCallsScheduled > 0 ? actualCallsScheduled : 0) + "");

                                    tvZeroOutletUnplanned
                                            .setText((zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0)
                                                    + "");
                                    tvZeroOutletUnplannedTotal
                                            .setText((actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0) + "");

                                    tvCovragePercentage.setText(convertToEnglishDigits(coveragePersantage + ""));
                                    tvSellingEfficiency.setText(convertToEnglishDigits(sellingEfficiency + ""));
                                    tvActualCallsPlanned.setText(actualCallsScheduled + "");
                                    tvAvgSKUPercentage.setText(avgSKUPercentage + "");
                                    tvTempCreditValue.setText(tempCreditValue + "");
                                    tvPendingVisitsValue.setText((scheduledCalls - actualCallsScheduled) + "");
                                    tvCompletedVisitsValue.setText((actualCallsScheduled + actualCallsUnScheduled) + "");
                                    tvCommissionEarnValue.setText("150.000");

                                    tvTotalActualCallsUnplanned.setText(actualCallsUnScheduled + "");

                                    tvMissedOutlet.setText(missedOutlet + "");

                                    bindBackgroundColor();

                                    if (actualCallsScheduled > 0)
                                        tvProductivityPercentage.setText(StringUtils.getInt(
                                                getPerValue(productiveCallsPlanned + "", actualCallsScheduled + ""))
                                                + " %");
                                    else
                                        tvProductivityPercentage.setText(getString(R.string._0_percen));
                                    if (totalDistinctSalesCount > 0)
                                        tvAvgLineCUt.setText((int) totalDistinctLineItem + "");
                                    if (totalSalesValue > 0)
                                        tvAvgBillVal.setText((int) totalSalesValue + "");
                                }
                            });
                        }
                    }).start();
                } else if (((Integer) v.getTag()) == 4) {
                    activitySelected = 4;
                    ivMtd.setImageResource(R.drawable.mtd_unselect);
                    ivToday.setImageResource(R.drawable.today_select);
                    activitySelected = 4;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, false);
                                    }
                                }
                            });
                        }
                    }).start();
                } else if (((Integer) v.getTag()) == 6) {
                    ivMtd.setImageResource(R.drawable.mtd_unselect);
                    ivToday.setImageResource(R.drawable.today_select);
                    distributionSelected = 0;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(
                                    preference.getStringFromPreference(Preference.EMP_NO, ""), false);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (null != vecUserAgencyTargetsNew && vecUserAgencyTargetsNew.size() > 0) {
                                        catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, false);
                                    } else {
                                        catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(),
                                                true, false);
                                    }
                                }
                            });

                        }
                    }).start();
                }
            }
        });
        ivValume.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before any reload so that the category or brand click fired
                // below reads volume mode.
                isValueSelected = false;
                ivValume.setImageResource(R.drawable.volume_selected);
                ivValue.setImageResource(R.drawable.value_unselect);
                if (isOverallSelected) {
                    try {
                        float[] targetAcheivement = null;
                        // The volume totals are always queried by quantity. isTodaySelected
                        // decides only which filter key is passed.
                        if (isTodaySelected)
                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                    preference.getStringFromPreference(Preference.USER_ID, ""),
                                    hmFilterMapping.get("Today"), userType, userType, startDate, endDate);
                        else
                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                    preference.getStringFromPreference(Preference.USER_ID, ""),
                                    hmFilterMapping.get("Month"), userType, userType, startDate, endDate);
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                        }
                        targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]
                                / targetAcheivement[3]);

                        if (targetAcheivement[1] > 0) {
                            String acheived = amountFormate1.format((targetAcheivement[1]));
                            tvAchived.setText(acheived + "");
                        } else {
                            tvAchived.setText(getString(R.string._0));
                        }
                        tvFilter.setVisibility(View.GONE);
                        float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                        shortfall = shortfall > 0 ? shortfall : 0;
                        // The unit labels switch to "KG" for volume. The value listener switches
                        // them back to its currency string after its own update.
                        tvAchivedSAR.setText("KG");
                        tvShortFallSAR.setText("KG");
                        tvProjectedSAR.setText("KG");
                        if (targetAcheivement[0] == 0) {
                            tvShortFall.setText(getString(R.string.na));
                            tvProjectedSAR.setVisibility(View.GONE);
                            tvShortFallSAR.setVisibility(View.GONE);
                            tvProjected.setText(getString(R.string.na));
                        } else {
                            tvProjectedSAR.setVisibility(View.VISIBLE);
                            tvShortFallSAR.setVisibility(View.VISIBLE);
                            if (shortfall > 0) {
                                tvShortFall.setText(amountFormate1.format((int) shortfall));
                            } else {
                                tvShortFall.setText(amountFormate1.format(0.0));
                            }

                            if (targetValue > 0) {
                                tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                            }

                        }
                        final float[] targetAcheivement2 = targetAcheivement;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                graphImageView.moveNeedle(0, (int) targetAcheivement2[0], (int) targetAcheivement2[1],
                                        (int) targetValue);
                                graphImageView.setVisibility(View.VISIBLE);

                            }
                        }, 100);

                    } catch (Exception e) {
                        graphImageView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else if (isCategorySelected) {
                    // performClick dispatches a click to llcategory's own listener, so that panel
                    // reloads with the new isValueSelected. With the channel view selected,
                    // neither branch matches, and only the icons and the flag change.
                    llcategory.performClick();
                } else if (isBrandSelected) {
                    llBrand.performClick();
                }
            }
        });
        ivValue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isValueSelected = true;
                ivValume.setImageResource(R.drawable.volume_unselect);
                ivValue.setImageResource(R.drawable.value_select);
                if (isOverallSelected) {
                    try {
                        isValueSelected = true;
                        float[] targetAcheivement = null;
                        if (isTodaySelected)
                            targetAcheivement = new UserInfoDA()
                                    .getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                                            hmFilterMapping.get("Today"), userType, curencyCode
                                            .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                        else
                            targetAcheivement = new UserInfoDA()
                                    .getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                                            hmFilterMapping.get("Month"), userType, curencyCode
                                            .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                        }
                        targetValue = (int) (targetAcheivement[0] * targetAcheivement[2] / targetAcheivement[3]);

                        if (targetAcheivement[1] > 0) {
                            String acheived = amountFormate1.format((targetAcheivement[1]));
                            tvAchived.setText(acheived + "");
                        } else {
                            tvAchived.setText("0");
                        }
                        tvFilter.setVisibility(View.GONE);
                        float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                        shortfall = shortfall > 0 ? shortfall : 0;
                        if (targetAcheivement[0] == 0) {
                            tvShortFall.setText(getString(R.string.na));
                            tvProjectedSAR.setVisibility(View.GONE);
                            tvShortFallSAR.setVisibility(View.GONE);
                            tvProjected.setText(getString(R.string.na));
                        } else {
                            tvProjectedSAR.setVisibility(View.VISIBLE);
                            tvShortFallSAR.setVisibility(View.VISIBLE);
                            if (shortfall > 0) {
                                tvShortFall.setText(amountFormate1.format((int) shortfall));
                            } else {
                                tvShortFall.setText(amountFormate1.format(0.0));
                            }

                            if (targetAcheivement[0] > 0) {
                                tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                            }

                        }

                        // The currency labels are restored after the visibility block. The order
                        // does not matter, because text and visibility are set independently, but
                        // the restore must happen on every value selection to undo the volume
                        // path's "KG".
                        tvAchivedSAR.setText(getString(R.string.sar));
                        tvShortFallSAR.setText(getString(R.string.sar));
                        tvProjectedSAR.setText(getString(R.string.sar));
                        final float[] targetAcheivement2 = targetAcheivement;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                graphImageView.moveNeedle(0, (int) targetAcheivement2[0], (int) targetAcheivement2[1],
                                        (int) targetValue);
                                graphImageView.setVisibility(View.VISIBLE);

                            }
                        }, 100);
                    } catch (Exception e) {
                        graphImageView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else if (isCategorySelected) {
                    llcategory.performClick();
                } else if (isBrandSelected) {
                    llBrand.performClick();
                }
            }
        });
        // A missing SYNC_STATUS reads as 0, so it is treated like a failed sync and the dialog is
        // shown. Only 0 and -100 raise a dialog; any other status shows nothing.
        if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
            String[] viewData = null;
            // The code shown is the stored LAST_SYNC_LSD and LAST_SYNC_LST values joined by "-".
            // If both are missing, it reads "Error Code: -".
            String syncStatusCode = "Error Code: "
                    + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "")
                    + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            viewData = new String[]{getString(R.string.warning),
                    getString(R.string.Data_sync_failed) + " " + "\n " + syncStatusCode,
                    getString(R.string.sync_now), getString(R.string.not_now)
            };
            // The "Syncnow" tag is what onButtonYesClick matches to start the sync when the user
            // confirms.
            showCustomDialog(VehicleListCollector.this, viewData[0], viewData[1], viewData[2], viewData[3], "Syncnow");
        } else if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == -100) {
            String[] viewData = null;
            String syncStatusCode = "Error Code: "
                    + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "")
                    + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            viewData = new String[]{getString(R.string.warning),
                    getString(R.string.Sync_failed_Due_to_Low_Internet_Connectivity) + "  " + "\n" + syncStatusCode,
                    getString(R.string.sync_now), getString(R.string.not_now)};
            // Same dialog and "Syncnow" tag as the generic failure; only the message names low
            // connectivity.
            showCustomDialog(VehicleListCollector.this, viewData[0], viewData[1], viewData[2], viewData[3], "Syncnow");
        }
        // The filter label is hidden and given its month text before loadData runs. Each overall
        // reload above hides it again.
        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(getString(R.string.month_data));
        loadData();

        ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));
    }

    /**
     * Colours the pending-visits row red while scheduled calls remain, and with
     * coverage_percentage when none remain. A negative difference changes nothing, so the last
     * colour stays. Call it on the UI thread; both callers do so from runOnUiThread.
     */
    private void bindBackgroundColor() {
        if ((scheduledCalls - actualCallsScheduled) > 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.cov_red));
        } else if (scheduledCalls - actualCallsScheduled == 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.coverage_percentage));
        }
    }

    /**
     * Routes the confirm button by the tag given when the dialog was shown, compared
     * case-insensitively. The tag must not be null. The base class handles the click first.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("Syncnow")) {
            // Without a connection, an OK-only dialog is shown instead of syncing. Its empty tag
            // matches none of the branches here, so confirming it only reaches the base handler.
            if (isNetworkConnectionAvailable(VehicleListCollector.this)) {
                syncData(VehicleListCollector.this);
            } else {
                String[] viewData = null;
                viewData = new String[]{getString(R.string.warning), getString(R.string.no_internet),
                        getString(R.string.OK), null};
                showCustomDialog(VehicleListCollector.this, viewData[0], viewData[1], viewData[2], viewData[3], "");
            }

        } else if (from.equalsIgnoreCase("DepotInOut")) {
            performDepotInOut();
        } else if (from.equalsIgnoreCase("StartJourney")) {
            // isStartDay tells OdometerReadingActivity whether this is the start or the end of the
            // journey. The cashier-settlement flag is passed through unchanged in both cases.
            Intent intent = new Intent(VehicleListCollector.this, OdometerReadingActivity.class);
            intent.putExtra("isStartDay", true);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        } else if (from.equalsIgnoreCase("EndJourney")) {
            Intent intent = new Intent(VehicleListCollector.this, OdometerReadingActivity.class);
            intent.putExtra("isStartDay", false);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        }
    }
}
