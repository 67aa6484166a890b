package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.adapter.PerfectStoreDashboardAdapter;
import com.gardania.alseer.salesman.adapter.UserCategoryWisePerformanceAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    /**
     * true selects the value (amount) queries and formatting, false selects the volume queries. It
     * is static, so it is shared by every instance.
     */
    public static boolean isValueSelected = true;
    /**
     * Set to true once a picked date range passes validation or cannot be parsed.
     */
    MutableLiveData<Boolean> mutableBoolean = new MutableLiveData<>();
    LinearLayout ll1Inv, ll2Inv;
    ListView lvItems11Inv;
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
    private TextView tvTotalNameInv;
    private TextView tvTotalTarget1, tvTotalTarget1Inv, tvTotAchievement1Inv, tvTotBalancetoGo1Inv, tvTotAchivementPercentage1Inv, tvTotWastagePercentage1Inv;
    private UserCategoryWisePerformanceAdapter userAgencyAdapter;
    private TruckListAdapter orListAdapter;
    private Vector<VehicleDO> vecTruckList;
    private ExpandableHeightListView lv_perfect_store;
    private TextView tvNodataFoundPS;
    private TextView startDateTextView, endDateTextView;
    private VehicleListPresellerNew.MyPagerAdapter adapter;
    private String startDate = "", endDate = "";
    String sDate = "", eDate = "", stDate = "", enDate = "";
    private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;

    private int activitySelected, perfectPointLevel;
    private boolean isBrandSelected, isChannelSeleted;
    private StringBuilder sbIssueLog;

    /**
     * Loads brand-wise presales-order figures on a worker thread, then totals them on the UI
     * thread.
     */
    public void bindBrandDashBoardData(final int pos) {
        if (isBrandSelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 3 start : " + CalendarUtils.getCurrentDateAsString());
                if (isValueSelected) {
                    // Activity 4 passes false to the query and every other activity passes true.
                    if (activitySelected == 4)
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                    else
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                } else {
                    if (activitySelected == 4)
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                    else
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                }
                double Target = 0;
                double achievement = 0;
                double wastage = 0;
                // Each row is rounded before it is added, so the totals are sums of rounded rows
                // and can differ from rounding the raw sum.
                for (CategoryWisePerformanceDO categoryWisePerformanceDO : vecUserAgencyTargets) {
                    Target += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    achievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    wastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                final double totalTarget = Target;
                // Only achievement is rounded again after summing; target and wastage keep the sum
                // of already-rounded rows.
                final double totalachievement = StringUtils.roundDoublePlaces(achievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                final double totalwastage = wastage;
                // The totals are copied into finals above so this UI-thread runnable can capture
                // them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 3 end : " + CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }
                        tvTotalNameInv.setText(getString(R.string.total));
                        tvTotalTarget1.setText(amountFormate1.format(totalTarget));
                        // Wastage counts toward achievement. A target of zero or less shows 100,
                        // and the result is capped at 100. For example, target 200, achievement
                        // 150 and wastage 30 give 90; achievement 190 with wastage 30 gives 110,
                        // shown as 100.
                        double achivementPercentage = totalTarget > 0 ? ((totalachievement + totalwastage) / totalTarget) * 100 : 100;
                        achivementPercentage = StringUtils.roundDoublePlaces(achivementPercentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        if (achivementPercentage > 100) {
                            achivementPercentage = 100;
                        }
                        // Wastage is taken as a share of achievement, and it is 0 whenever wastage
                        // is not below achievement, which also avoids dividing by zero. For
                        // example, achievement 200 and wastage 20 give 10.
                        double wastagePerc = totalachievement > totalwastage ? (totalwastage / totalachievement) * 100
                                : 0;
                        wastagePerc = StringUtils.roundDoublePlaces(wastagePerc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this, vecUserAgencyTargets, false, true);

                    }
                });

            }
        }).start();

    }

    /**
     * Same totals as bindBrandDashBoardData but for sales orders. Results go to the Inv total
     * views and lvItems11Inv.
     */
    public void bindBrandDashBoardDataInv(final int pos) {
        if (isBrandSelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        lvItems11Inv.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 3 start : " + CalendarUtils.getCurrentDateAsString());
                Vector cv = null;
                if (isValueSelected) {
                    if (activitySelected == 4)
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    else
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                } else {
                    if (activitySelected == 4)
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    else
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                }
                double Target = 0;
                double achievement = 0;
                double wastage = 0;
                for (CategoryWisePerformanceDO categoryWisePerformanceDO : (Vector<CategoryWisePerformanceDO>) cv) {
                    Target += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    achievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    wastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }
                // This local shadows the field of the same name, so the field is left unchanged by
                // this method.
                final Vector vecUserAgencyTargets = cv;
                final double totalTarget = Target;
                final double totalachievement = StringUtils.roundDoublePlaces(achievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                final double totalwastage = wastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 3 end : " + CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }
                        tvTotalNameInv.setText(getString(R.string.total));
                        tvTotalTarget1Inv.setText(amountFormate1.format(totalTarget));
                        // In value mode the sum is shown by plain concatenation. Volume mode goes
                        // through amountFormate1.
                        if (isValueSelected)
                            tvTotAchievement1Inv.setText("" + (totalachievement + totalwastage));
                        else
                            tvTotAchievement1Inv.setText("" + amountFormate1.format(totalachievement + totalwastage));
                        // Same rule as the presales path: (achievement + wastage) / target, 100
                        // when the target is not positive, capped at 100.
                        double achivementPercentage = totalTarget > 0 ? ((totalachievement + totalwastage) / totalTarget) * 100 : 100;
                        achivementPercentage = StringUtils.roundDoublePlaces(achivementPercentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        if (achivementPercentage > 100) {
                            achivementPercentage = 100;
                        }
                        tvTotAchivementPercentage1Inv.setText(amountFormate1.format(achivementPercentage) + " %");
                        // The balance is the absolute gap, so an overshoot also shows as positive.
                        // For example, target 100 and achieved 120 show 20.
                        if (isValueSelected)
                            tvTotBalancetoGo1Inv.setText("" + amountFormate1.format(Math.abs(totalTarget - (totalachievement + totalwastage))));
                        else
                            tvTotBalancetoGo1Inv.setText("" + amountFormate1.format(Math.abs(totalTarget - (totalachievement + totalwastage))));
                        double wastagePerc = totalachievement > totalwastage ? (totalwastage / totalachievement) * 100
                                : 0;
                        wastagePerc = StringUtils.roundDoublePlaces(wastagePerc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        tvTotWastagePercentage1Inv.setText(amountFormate1.format(wastagePerc) + " %");
                        UserCategoryWisePerformanceAdapter trxBrandDO = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this, vecUserAgencyTargets, false, true);
                        lvItems11Inv.setAdapter(trxBrandDO);
                    }
                });

            }
        }).start();

    }

    /**
     * Counts total and covered customers off the UI thread, then shows them on the UI thread.
     */
    public void bindCustomerDashBoardData() {
        if (isChannelSeleted) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 4 start : " + CalendarUtils.getCurrentDateAsString());
                int totalCust = new CommonDA().getTotalCustomersCount();
                // Passes true for every activity except 4, the same split as the brand queries.
                int coverCust = new CommonDA().getAchievedCustomersCount(activitySelected != 4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 4 end : " + CalendarUtils.getCurrentDateAsString());
                        tvTotalNameInv.setText("" + totalCust);
                        tvTotalTarget1.setText("144");
                        // Coverage is measured against the same fixed 144 shown as the target, and
                        // it is capped at 100. For example, 72 covered customers give 50.
                        double achievedPerc = coverCust / 144d;
                        achievedPerc *= 100;
                        achievedPerc = StringUtils.roundDoublePlaces(achievedPerc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        if (achievedPerc > 100) {
                            achievedPerc = 100;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Perfect points drill down two levels. A non-sub call raises the level and shows the
     * category's list only on reaching 2. A sub call acts only at level 2, stepping back to 1 and
     * showing the ALL list.
     */
    public void refreshPerfectPoints(PerfectPointsDO ppDO, boolean subLevel) {
        if (subLevel) {
            if (perfectPointLevel == 2) {
                perfectPointLevel--;
                refreshPerfectPoints(hmPerfectPoints.get(AppConstants.ALL), false, true);
            }
        } else {
            perfectPointLevel++;
            if (perfectPointLevel == 2) {
                refreshPerfectPoints(hmPerfectPoints.get(ppDO.Category), true, false);
            }
        }
    }

    /**
     * A null or empty list hides the list view and shows the no-data text instead.
     */
    private void refreshPerfectStore(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecLastMonth, boolean isadded, boolean isLast) {
        if (vecLastMonth != null && vecLastMonth.size() > 0) {
            lv_perfect_store.setVisibility(View.VISIBLE);
            // setExpanded makes the ExpandableHeightListView measure every row, so it shows at
            // full height rather than scrolling on its own.
            lv_perfect_store.setExpanded(true);
            tvNodataFoundPS.setVisibility(View.GONE);
            PerfectStoreDashboardAdapter perfectStoreDashboardAdapter = new PerfectStoreDashboardAdapter(VehicleListPresellerNew.this, vecLastMonth);
            lv_perfect_store.setAdapter(perfectStoreDashboardAdapter);
            lv_perfect_store.setExpanded(true);
        } else {
            lv_perfect_store.setVisibility(View.GONE);
            tvNodataFoundPS.setVisibility(View.VISIBLE);
        }
    }

    private void showDatePicker(Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so it is
        // passed through unchanged.
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, listener, year, month, dayOfMonth);
        datePickerDialog.show();
    }

    private void updateDateTextView(TextView textView, Calendar calendar, int check) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = dateFormat.format(calendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            // Formatting and then reparsing "yyyy-MM-dd" drops the time of day, leaving midnight
            // of the picked day.
            date = sdf.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // check 1 is the end date. It is pushed to 23:59:59 so the range covers the whole day, and
        // the caller's Calendar is changed in place. check 0 is the start date and keeps 00:00:00.
        if (check == 1) {
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23); // Set hour to 23
            calendar.set(Calendar.MINUTE, 59);      // Set minute to 59
            calendar.set(Calendar.SECOND, 59);      // Set second to 59
        }
        SimpleDateFormat TrxDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String st = "";
        if (check == 1) {
            st = TrxDateFormat.format(calendar.getTime());
        } else {
            st = TrxDateFormat.format(date);
        }
        if (startDate != null && endDate != null) {
            if (startDate.compareTo(endDate) > 0) {

            }
        }
        // Snapshot the previous range and both labels before overwriting them, so dateValidation
        // can restore them when the new pick makes From later than To.
        sDate = startDate;
        eDate = endDate;
        enDate = endDateTextView.getText().toString();
        stDate = startDateTextView.getText().toString();
        if (check == 0) {
            startDate = st;
            textView.setText("From Date: " + formattedDate);
        } else {
            endDate = st;
            textView.setText("To Date: " + formattedDate);
        }
        dateValidation();
    }


    public void dateValidation() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // Nothing is checked until both ends have been picked.
            if (!startDate.equals("") && !endDate.equals("")) {

                // SimpleDateFormat.parse(String) reads only the leading "yyyy-MM-dd" part and
                // ignores the rest of the stored "yyyy-MM-dd'T'HH:mm:ss" text, so only calendar
                // days are compared. A start and end on the same day count as equal and pass, even
                // though the end carries 23:59:59.
                Date date1 = sdf.parse(startDate);
                Date date2 = sdf.parse(endDate);
                // These locals shadow the startDate and endDate fields, which is why the revert
                // below writes through VehicleListPresellerNew.this.
                long startDate = date1.getTime();
                long endDate = date2.getTime();
                if (startDate > endDate) {

                    // Invalid range: alert the user and put back the fields and labels saved in
                    // updateDateTextView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showCustomDialog(VehicleListPresellerNew.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                            VehicleListPresellerNew.this.startDate = sDate;
                            VehicleListPresellerNew.this.endDate = eDate;
                            startDateTextView.setText(stDate);
                            endDateTextView.setText(enDate);

                        }
                    });



                } else {
                  // LiveData.setValue must run on the main thread. Here it runs on the caller's
                  // thread, not through runOnUiThread.
                  mutableBoolean.setValue(true);
                }
                Log.e("starDate", " " + (startDate > endDate));
            }
        } catch (ParseException e) {
            // A parse failure also signals true, the same as a valid range.
            mutableBoolean.setValue(true);

        }
    }
}
