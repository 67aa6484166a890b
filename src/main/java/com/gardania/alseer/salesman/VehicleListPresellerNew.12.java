package com.gardania.alseer.salesman;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.UserCategoryWisePerformanceAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import java.util.Vector;

/**
 * This activity shows category and sub-category performance totals (target, achievement, wastage,
 * balance) for the employee stored in preferences under EMP_NO.
 */
public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    
    /**
     * An empty start and end date are passed as they are to every performance query as the date
     * range.
     */
    private String startDate = "";
    private String endDate = "";
    private TextView tvTotalNameInv;
    private TextView tvTotalTarget1Inv;
    private TextView tvTotAchievement1Inv;
    private TextView tvTotAchivementPercentage1Inv;
    private TextView tvTotWastagePercentage1Inv;
    private TextView tvTotBalancetoGo1Inv;

    private UserCategoryWisePerformanceAdapter userAgencyAdapter;
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
    
    private TextView tvTotalTarget1;

    /**
     * These are static, so the selection is shared by every instance of this activity and kept
     * across them.
     */
    public static boolean isValueSelected = true;
    public static Boolean getbyRange = true;
    private VehicleListPresellerNew.MyPagerAdapter adapter;
    private TruckListAdapter orListAdapter;
    private Vector<VehicleDO> vecTruckList;

    
    LinearLayout ll1Inv, ll2Inv;
    ListView lvItems11Inv;
    private ImageView ivMtd, ivToday;
    private int activitySelected;
    private boolean isCategorySelected, isSubCategorySelected;



    private StringBuilder sbIssueLog;


    /**
     * Loads category-wise performance on a worker thread and fills the "Inv" total row and list.
     * If nothing comes back, the totals stay 0, so achievement shows 100 %, wastage 0 % and
     * balance 0.
     */
    public void bindDashBoardDataInv(final int categorySelected) {
        // The layouts are swapped only when a category is selected. Otherwise their visibility is
        // left as it was.
        if (isCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        lvItems11Inv.setVisibility(View.VISIBLE);
        
        
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The start and end timestamps in sbIssueLog bracket the query and the UI update.
                sbIssueLog.append("\nTime 1 2 start : "+CalendarUtils.getCurrentDateAsString());
                // This local shadows the field of the same name, so this method leaves the field
                // as it was.
                Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
                Log.e("isNotComingHere", " " + isValueSelected + " " + activitySelected+getbyRange);
                // True runs the value query, which also takes the Saudi currency flag, on presales
                // order type. False runs the volume query on sales order type.
                if (isValueSelected) {
                    // Only activitySelected == 4 passes false as the second argument. Every other
                    // value passes true.
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                }

                double totalAchievement = 0.0, totalTarget = 0.0, totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    // Each row is rounded before it is added, so the totals match the sum of the
                    // rounded figures each row shows.
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


                }
                // Only the achievement total is rounded again, to trim floating-point drift from
                // the summing. Target and wastage totals keep whatever drift they gather.
                totalAchievement = StringUtils.roundDoublePlaces(totalAchievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                // The inner Runnable can capture only effectively final locals, so the totals are
                // copied here.
                final double finalTotalAchievement = totalAchievement;
                final double finalTotalTarget = totalTarget;
                final double finalTotalwastage = totalwastage;
                // Android views may be touched only on the UI thread, so all view updates happen
                // in here, after the query on the worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+CalendarUtils.getCurrentDateAsString());
                        // The truck list is refreshed only when both the list and its adapter
                        // exist.
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        tvTotalNameInv.setText((getString(com.gardania.panasonic.R.string.total)));
                        double achievement, remaining;
                        tvTotalTarget1Inv.setText(amountFormate1.format(finalTotalTarget));
                        if (isValueSelected) {
                            // In value mode the raw double is shown unformatted. Volume mode goes
                            // through amountFormate1.
                            tvTotAchievement1Inv.setText(String.valueOf(finalTotalAchievement+finalTotalwastage));


                        } else {
                            tvTotAchievement1Inv.setText(amountFormate1.format(finalTotalAchievement+finalTotalwastage));

                        }

                        double bargin = 0;
                        // A target of zero or less would make the ratio divide by zero or go
                        // negative, so that case shows 100 % instead.
                        if (finalTotalTarget > 0) {
                            // Wastage counts toward the target. For example, target 200,
                            // achievement 150 and wastage 10 give (150+10)/200 = 0.8, which shows
                            // as 80 %.
                            bargin = (finalTotalAchievement+finalTotalwastage)/ finalTotalTarget;

                            double achi = bargin * 100;
                            achievement = StringUtils.roundDoublePlaces(achi, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        } else {
                            // no target counts as fully achieved
                            achievement = 100;
                        }

                        // The percentage is capped at 100, so overshooting the target never shows
                        // more than 100 %.
                        if (achievement > 100) {
                            achievement = 100;
                        }

                        tvTotAchivementPercentage1Inv.setText(amountFormate1.format(achievement) + " %");


                        // This goes negative once achievement plus wastage passes the target, and
                        // only its absolute value is shown. For example, target 100 against 120
                        // achieved shows a balance of 20, the same as 80 achieved would.
                        remaining = finalTotalTarget - (finalTotalAchievement+finalTotalwastage);
                        if (isValueSelected) {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        } else {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        }
                        double wastagePercentage = 0.0;
                        // The ratio is taken only while achievement exceeds wastage, which also
                        // keeps a zero achievement out of the divisor. Otherwise the percentage
                        // stays 0. For example, achievement 200 and wastage 10 give 5 %.
                        if(finalTotalAchievement > finalTotalwastage) {
                            bargin = (finalTotalwastage/ finalTotalAchievement);

                            wastagePercentage =  StringUtils.roundDoublePlaces(bargin * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            
                        }
                        tvTotWastagePercentage1Inv.setText(amountFormate1.format(wastagePercentage) + " %");
                        UserCategoryWisePerformanceAdapter adapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this,
                                vecUserAgencyTargets, false, true);
                        lvItems11Inv.setAdapter(adapter);

                    }
                });

            }
        }).start();
    }





    /**
     * Loads sub-category rows on presales order type in both modes and stores them in the
     * vecUserAgencyTargets field. It then builds userAgencyAdapter on the UI thread. It does not
     * set that adapter on a list or write the total row's percentage fields.
     */
    public void bindSubCategoryDashBoardData(final int categorySelected) {

        if (isSubCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }


        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : "+CalendarUtils.getCurrentDateAsString());
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        // This assigns the field, not a local, so the rows stay available after
                        // the thread ends.
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                    } else {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""),
                                true, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                }
                double totalAchievement = 0.0, totalTarget = 0.0, totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                }
                totalAchievement = StringUtils.roundDoublePlaces(totalAchievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalAchievement = totalAchievement;
                final double finalTotalTarget = totalTarget;
                final double finalTotalwastage=totalwastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+CalendarUtils.getCurrentDateAsString());
                        double achievement;
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);

                        }

                        tvTotalNameInv.setText((getString(com.gardania.panasonic.R.string.total)));
                        tvTotalTarget1.setText(amountFormate1.format(finalTotalTarget));

                        double bargin = 0;
                        // Achievement here follows the same rule as the category view:
                        // (achievement + wastage) / target, capped at 100, and 100 when there is
                        // no target.
                        if (finalTotalTarget > 0) {
                            bargin =(finalTotalAchievement+finalTotalwastage)/ finalTotalTarget;

                            double achi = bargin * 100;
                            achievement = StringUtils.roundDoublePlaces(achi, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        } else {
                            achievement = 100;
                        }
                        if (achievement > 100) {
                            achievement = 100;
                        }


                        if (finalTotalAchievement > finalTotalwastage) {
                            bargin =(finalTotalwastage/ finalTotalAchievement);
                             StringUtils.roundDoublePlaces(bargin * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        }
                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this,
                                vecUserAgencyTargets, false, true);
                    }
                });
            }


        }).start();
    }

    /**
     * This is the sub-category version of bindDashBoardDataInv. It uses sales order type in both
     * value and volume mode, and it fills the same "Inv" total row and list.
     */
    public void bindSubCategoryDashBoardDataInv(final int categorySelected) {

        if (isSubCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        lvItems11Inv.setVisibility(View.VISIBLE);
        
        
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : "+CalendarUtils.getCurrentDateAsString());
                // This local shadows the field, so sub-category rows loaded here do not overwrite
                // it.
                Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
                if (isValueSelected) {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);

                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                }

                double totalAchievement = 0.0, totalTarget = 0.0, totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


                }
                totalAchievement = StringUtils.roundDoublePlaces(totalAchievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalAchievement = totalAchievement;
                final double finalTotalTarget = totalTarget;
                final double finalTotalwastage=totalwastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        tvTotalNameInv.setText((getString(com.gardania.panasonic.R.string.total)));
                        double achievement, remaining;
                        tvTotalTarget1Inv.setText(amountFormate1.format(finalTotalTarget));
                        if (isValueSelected) {
                            tvTotAchievement1Inv.setText(String.valueOf(finalTotalAchievement+finalTotalwastage));


                        } else {
                            tvTotAchievement1Inv.setText(amountFormate1.format(finalTotalAchievement+finalTotalwastage));

                        }

                        double bargin = 0;
                        if (finalTotalTarget > 0) {
                            // For example, target 500, achievement 420 and wastage 30 give
                            // 450/500, which shows as 90 %. Above the target the value is capped
                            // at 100.
                            bargin = (finalTotalAchievement+finalTotalwastage)/ finalTotalTarget;

                            double achi = bargin * 100;
                            achievement = StringUtils.roundDoublePlaces(achi, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        } else {
                            // no target counts as fully achieved
                            achievement = 100;
                        }

                        if (achievement > 100) {
                            achievement = 100;
                        }

                        tvTotAchivementPercentage1Inv.setText(amountFormate1.format(achievement) + " %");


                        // As in the category view, only the absolute value is shown, so a surplus
                        // and a shortfall of the same size look the same.
                        remaining = finalTotalTarget - (finalTotalAchievement+finalTotalwastage);
                        if (isValueSelected) {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        } else {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        }
                        double wastagePercentage = 0.0;
                        // The wastage ratio is computed only while achievement is greater than
                        // wastage. Otherwise it stays 0 %.
                        if (finalTotalAchievement > finalTotalwastage) {
                            bargin = (finalTotalwastage/ finalTotalAchievement);

                            wastagePercentage = StringUtils.roundDoublePlaces(bargin * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        }
                        tvTotWastagePercentage1Inv.setText(amountFormate1.format(wastagePercentage) + " %");
                        UserCategoryWisePerformanceAdapter adapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this,
                                vecUserAgencyTargets, false, true);
                        lvItems11Inv.setAdapter(adapter);

                    }
                });
            }


        }).start();
    }
    


}
