package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import com.gardania.alseer.salesman.adapter.UserCatalogDistributionAdapter;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Preseller dashboard with today/MTD toggles for visit figures, value/volume toggles for a target
 * gauge, and breakdown tabs. Each load runs on a new thread and posts its results with
 * runOnUiThread, so many fields are written by workers and read on the UI thread.
 */
public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    /**
     * These are static, so the flags outlive this activity and are shared with any other instance.
     * The mutableBoolean observer only reloads while getbyRange is true.
     */
    public static Boolean  getbyRange= true;
    public static boolean isValueSelected=true,isTodaySelected=true;
    GraphImageView graphImageViewInv;
    private ListView lvTruckList;
    private UserCatalogDistributionAdapter catalogDistributionAdapter;
    private LinearLayout llTruck_List;
    private View view;
    private TextView tvMonthPerformance,tvProductivityPercentagePlanned,tvMissedOutlet,tvAvgSKUPercentage,tvTempCreditValue,tvCommissionEarnValue,tvPendingVisitsValue,tvCompletedVisitsValue,tvSchudeduledCalls,tvTotalActualCallsUnplanned,tvActualCallsPlanned;
    TextView tvAchivedInv,tvShortFallInv,tvAchivedSARInv,tvShortFallSARInv,tvProjectedInv,tvProjectedSARInv;
    private TextView tvCovragePercentage,tvSellingEfficiency,tvAvgLineCUt,tvAvgBillVal;
    private TextView tvSchedulecallTitle,tvProductiveCallsPlanned,tvProductiveCallsUnplanned,tvProductivityPercentage;
    private ImageView ivToday,ivMtd,ivValume,ivValue,ivToday1,ivMtd1;
    private LinearLayout llMonthForfarmance,llBrand,llSubCategory,llcategory,llChannel,lloverall,llLayoutMiddle;
    private Calendar startDateCalendar,endDateCalendar;
    private TextView startDateTextView, endDateTextView;
    private ImageView ivLikeDislike;
    private int scheduledCalls,missedOutlet,productiveCallsPlanned,productiveCallsUnplanned,actualCallsScheduled,actualCallsUnScheduled,zeroSalesOutletPlanned,zeroSalesOutletUnplanned,tempCreditValue,actualCalls,avgSKUPercentage;
    private String coveragePersantage,sellingEfficiency;
    /**
     * Setting a value here refreshes the current view through the observer registered in
     * initialize().
     */
    MutableLiveData<Boolean> mutableBoolean=new MutableLiveData<Boolean>();
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargetsNew;
    private Boolean overall,byCategory,byProduct;
    private Button VMreports;
    private HashMap<String, String> hmFilterMapping;
    private String startDate="", endDate="";
    float totalSalesValue;
    int totalDistinctSalesCount;
    float totalDistinctLineItem;
    private boolean isFirstTimeLogin, isFromLogin;
    private int selected,activitySelected,distributionSelected;
    private int currentPage;
    /**
     * Shared result of the latest load: [0] is shown as the target, [1] as achieved, and [2] / [3]
     * scales the target for the gauge. Several workers replace it.
     */
    float[] targetAcheivement;
    public String monthSelectedFiler;
    private boolean isOverallSelected,isCategorySelected,isSubCategorySelected,isBrandSelected,isChannelSeleted;

    private TextView tvZeroOutletPlanned, tvZeroOutletUnplanned, tvZeroOutletPlannedTotal, tvZeroOutletUnplannedTotal,tvFilter;

    private String[] REQUIRED_PERMISSIONS;

    /**
     * Returns the manifest permissions not yet granted, leaving out the first three
     * REQUIRED_PERMISSIONS entries and any name in the exclusion list. REQUIRED_PERMISSIONS must
     * hold at least three entries before this runs; otherwise the exception is caught and the list
     * built so far is returned.
     */
    public ArrayList<String> getRequestPermissionList() {
        ArrayList<String> arrayPermissionList = new ArrayList<>();

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String info : packageInfo.requestedPermissions) {
                    // Names are matched by substring against the whole list, so any permission
                    // whose name occurs anywhere inside it is skipped.
                    if (!"android.permission.SYSTEM_ALERT_WINDOWandroid.permission.WRITE_SETTINGS,com.mediatek.permission.CTA_ENABLE_BT,com.gardania.alrashed.permission.MAPS_RECEIVE,com.gardania.yaumi.permission.C2D_MESSAGE,android.permission.REQUEST_INSTALL_PACKAGES,com.google.android.providers.gsf.permission.READ_GSERVICES,android.permission.SDCARD_WRITE,com.gardania.centurion.permission.MAPS_RECEIVE".contains(info)) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), info) != PackageManager.PERMISSION_GRANTED) {
                            Log.e("Permission NOt Granted", " " + info + "  " + !(REQUIRED_PERMISSIONS[0].equalsIgnoreCase(info)));
                            if (!(REQUIRED_PERMISSIONS[0].equalsIgnoreCase(info)) && !(REQUIRED_PERMISSIONS[1].equalsIgnoreCase(info)) && !(REQUIRED_PERMISSIONS[2].equalsIgnoreCase(info))) {
                                arrayPermissionList.add(info);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return arrayPermissionList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 is handled; an empty grantResults is ignored.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean hasPremission = false;
            // Ends true only when every result is granted, and the loop stops at the first denial.
            for (int j = 0; j < grantResults.length; j++) {
                if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                    hasPremission = true;
                } else {
                    hasPremission = false;
                }

                if (!hasPremission) {
                    break;
                }
            }

            if (hasPremission) {
                Toast.makeText(this, "Permission Granted, Now you can access device data", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Permission Denied, You cannot " + "access device data", Toast.LENGTH_LONG).show();

                // Asks again for the same permissions with code 200, so the answer comes back into
                // this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, 200);
                }
            }
            return;

        }
    }

    @Override
    public void initialize() {
        // Inflated without a parent; the layout params come from addView below.
        llTruck_List = (LinearLayout) getLayoutInflater().inflate(R.layout.delivery_agent_order_list_new,
                null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(getRequestPermissionList());
        }
        if (getIntent().hasExtra("isFirstTimeLogin"))
            isFirstTimeLogin = getIntent().getExtras().getBoolean("isFirstTimeLogin");
        if (getIntent().hasExtra("isFromLogin"))
            isFromLogin = getIntent().getExtras().getBoolean("isFromLogin");
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        llJourneyDate.setVisibility(View.VISIBLE);
        // The day is the first space-separated token and the month the second, without commas. A
        // formatted date with fewer than two tokens throws ArrayIndexOutOfBoundsException.
        tvDate.setText(CalendarUtils.getFormatedDatefromString(CalendarUtils.getOrderPostDate()).split(" ")[0]);
        tvMonth.setText(CalendarUtils.getFormatedDatefromString(CalendarUtils.getOrderPostDate()).split(" ")[1].replace(",", ""));
        SetToolbarTitle(getString(R.string.dashboard));
        initializeLayout();
        isOverallSelected=true;

        // Must run after initializeLayout(), since llLayoutMiddle and lvTruckList are used here
        // and are not set earlier in this method.
        llLayoutMiddle.addView(lvTruckList,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llBody.addView(llTruck_List,LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llTruck_List);
        tvMonthPerformance.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        monthSelectedFiler = getString(R.string.Today);
        setTypeFaceRobotoBold(llMonthForfarmance);
        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);
        llMenu.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(View.VISIBLE);
        // The menu is shown but is neither clickable nor enabled.
        btnMenu.setClickable(false);
        btnMenu.setEnabled(false);
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

        String userName = preference.getStringFromPreference(Preference.USER_NAME, "");
        tvUserName.setText(userName);

        // Set here so the date pickers have a calendar before the delayed reset at the end of this
        // method.
        startDateCalendar = Calendar.getInstance();
        endDateCalendar = Calendar.getInstance();

        ivMtd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be an Integer; a null tag throws NullPointerException on unboxing.
                // Tag 7 is the only one acted on.
                int tag=(int)v.getTag();
                if (tag==7){
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                    monthSelectedFiler="Month";
                    isTodaySelected=false;
                    activitySelected=3;
                    getbyRange=false;
                    if (isOverallSelected){
                        // This catch only covers creating and starting the thread. Anything thrown
                        // inside run() or the UI runnable is not caught here.
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The inner if/else takes the first else, so the else-if below
                                    // pairs with currentPage == 0. On page 0 the value path keys
                                    // hmFilterMapping by the month_data string, but the quantity
                                    // path keys it by monthSelectedFiler, which is "Month" at this
                                    // point.
                                    if (currentPage == 0)
                                        if (isValueSelected)
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID,
                                                    ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                                    curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                        else
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                    hmFilterMapping.get(monthSelectedFiler), userType,TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(),
                                                    startDate,endDate," ");

                                    else if (isValueSelected)
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                                ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                                    else
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                hmFilterMapping.get(monthSelectedFiler), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This keeps the divisor below positive. A zero would
                                            // give Infinity or NaN, which the int cast turns into
                                            // Integer.MAX_VALUE or 0.
                                            if (targetAcheivement[3] <= 0)
                                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                            // This is float division, then truncated to int. With
                                            // target 1000, [2] = 10 and [3] = 30 it gives 333.33,
                                            // held as 333.0.
                                            float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3]);
                                            if (currentPage == 0) {
                                                if (targetAcheivement[1] > 0) {
                                                    // Page 0 shows the raw float here, for example
                                                    // "1234.5", while other pages format it with
                                                    // amountFormate1.
                                                    tvAchivedInv.setText("" + targetAcheivement[1]);

                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }
                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                // An over-achieved (negative) shortfall and NaN both
                                                // clamp to 0, since NaN > 0 is false.
                                                if (!(shortFall > 0)) {
                                                    shortFall = 0;
                                                }
                                                // A zero target shows N/A and hides the unit labels
                                                // for shortfall and projected.
                                                if (targetAcheivement[0] == 0) {
                                                    tvShortFallInv.setText(getString(R.string.na));
                                                    tvProjectedSARInv.setVisibility(View.GONE);
                                                    tvShortFallSARInv.setVisibility(View.GONE);
                                                    tvProjectedInv.setText(getString(R.string.na));

                                                } else {
                                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                                    if (shortFall > 0) {
                                                        tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                                    } else {
                                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                                    }
                                                    if (targetAcheivement[0] > 0) {

                                                        tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                                    }
                                                }

                                                // The needle moves 5 s later and reads the
                                                // targetAcheivement field at that time, so a newer
                                                // load that finishes within the delay changes what
                                                // is drawn. targetValue is fixed now.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            } else {
                                                if (targetAcheivement[1] > 0) {
                                                    tvAchivedInv.setText("" + amountFormate1.format(targetAcheivement[1]));
                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }

                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (shortFall > 0 == false) {
                                                    shortFall = 0;
                                                }
                                                float targetTotal = (targetAcheivement[0]);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } catch (Exception ex) {
                            graphImageViewInv.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    } else if (isCategorySelected){
                        llcategory.performClick();
                    } else if (isSubCategorySelected){
                        llSubCategory.performClick();
                    } else if (isBrandSelected){
                        llBrand.performClick();
                    } else if (isChannelSeleted){
                        llChannel.performClick();
                    }



                }
            }
        });

        // One listener serves three views, told apart by tag: 1 loads the visit figures, 3 the
        // category tab and 5 the distribution list.
        ivMtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int tag=(int)v.getTag();
               if (tag==1){
                   selected=1;
                   ivMtd.setImageResource(R.drawable.mtd_select);
                   ivToday.setImageResource(R.drawable.today_unselect);
                   getbyRange=false;
                   tvSchedulecallTitle.setText(getString(R.string.Total_Scheduled_Calls));
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           loadOrderData("MTD");
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {

                                   tvSchudeduledCalls.setText("" + scheduledCalls);
                                   tvMissedOutlet.setText("" + missedOutlet);
                                   tvProductiveCallsPlanned.setText("" + productiveCallsPlanned);
                                   tvProductiveCallsUnplanned.setText("" + productiveCallsUnplanned);
                                   tvZeroOutletPlanned.setText("" + (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0));
                                   tvZeroOutletPlannedTotal.setText("" + (actualCallsScheduled > 0 ? actualCallsScheduled : 0));
                                   tvCovragePercentage.setText(BaseActivity.convertToEnglishDigits("" + coveragePersantage));
                                   tvSellingEfficiency.setText(BaseActivity.convertToEnglishDigits("" + sellingEfficiency));
                                   tvActualCallsPlanned.setText("" + actualCallsScheduled);
                                   tvAvgSKUPercentage.setText("" + avgSKUPercentage);
                                   tvTempCreditValue.setText("" + tempCreditValue);
                                   // This is not clamped, so it goes negative when
                                   // actualCallsScheduled exceeds scheduledCalls.
                                   tvPendingVisitsValue.setText("" + (scheduledCalls-actualCallsScheduled) );
                                   tvCommissionEarnValue.setText("250");
                                   tvCompletedVisitsValue.setText("" + (actualCallsScheduled + actualCallsUnScheduled));
                                   tvTotalActualCallsUnplanned.setText("" + actualCallsUnScheduled);
                                   tvZeroOutletUnplanned.setText("" + (zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0));
                                   tvZeroOutletUnplannedTotal.setText("" + (actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0));
                                   bindBackgroundColor();
                                   // The gate is actualCalls, but the percentage divides by
                                   // actualCallsScheduled + actualCallsUnScheduled, so both must
                                   // stay in step.
                                   if (actualCalls > 0) {
                                       float f1 = StringUtils.getFloat("" + (actualCallsScheduled + actualCallsUnScheduled));
                                       float f2 = StringUtils.getFloat("" + (productiveCallsPlanned + productiveCallsUnplanned));
                                       float f3 =  f2 / f1;
                                       String percentage = (f3 * 100) + "";
                                       Log.e("hsajhdfkdsaf", " " + f1 + " " + f2 + "  " + f1/f2 + "  " + f3);

                                       tvProductivityPercentage.setText("" + (getPerValue("" + (productiveCallsPlanned + productiveCallsUnplanned), "" + (actualCallsScheduled + actualCallsUnScheduled))) + "%");
                                   } else {
                                       tvProductivityPercentage.setText(getString(R.string._0_percen));
                                   }

                                   // Planned productivity is only computed when at least one
                                   // scheduled call was made, so its percentage never divides by
                                   // zero.
                                   if (actualCallsScheduled>0){
                                       tvProductivityPercentagePlanned.setText(StringUtils.getFloat(getPerValue("" + productiveCallsPlanned, "" + actualCallsScheduled)) + " %");
                                   }else {
                                       tvProductivityPercentagePlanned.setText(getString(R.string._0_percen));
                                   }

                                   if (totalDistinctSalesCount > 0) {
                                       // average line count shown with at most two decimals, truncated
                                       String lineItem = String.valueOf(totalDistinctLineItem);
                                       // With 3.4567 the text "3.4567" is longer than the index of
                                       // "." + 2, so it becomes "3.45". "2.5" is not longer, so it
                                       // stays "2.5".
                                       if (lineItem.length() > lineItem.lastIndexOf(".") + 2) {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 3));
                                       } else {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 2));
                                       }

                                   } else {
                                       tvAvgLineCUt.setText(amountFormate.format(0));
                                   }

                                   if (totalSalesValue > 0.0) {
                                     String totalSales=""+totalSalesValue;
                                       // The same truncation applies to the bill value: 1234.567
                                       // becomes "1234.56" and 80.5 stays "80.5".
                                       if (totalSales.contains(".")) {
                                           if (totalSales.length()> totalSales.indexOf(".")+2){
                                               totalSales=totalSales.substring(0,totalSales.indexOf(".")+3);
                                           }else {
                                               totalSales =totalSales.substring(0,totalSales.indexOf(".")+2);

                                           }
                                       }
                                       tvAvgBillVal.setText(""+totalSales);
                                   } else {
                                       tvAvgBillVal.setText(amountFormate.format(0));
                                   }
                               }
                           });

                       }
                   }).start();

               }else if (tag==3){
                   // activitySelected is set before performClick, which runs the category listener
                   // at once, so that listener sees 3.
                   activitySelected=3;
                   ivMtd.setImageResource(R.drawable.mtd_select);
                   ivToday.setImageResource(R.drawable.today_unselect);
                   activitySelected=3;
                   llcategory.performClick();

               }else if (tag==5){
                   ivMtd.setImageResource(R.drawable.mtd_select);
                   ivToday.setImageResource(R.drawable.today_unselect);
                   distributionSelected=1;
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           // true here and false in the today handler select MTD or today
                           // distribution.
                           vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""),true);
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   // A null or empty result still refreshes the adapter, with an
                                   // empty vector, so the previous period's rows are cleared.
                                   if (vecUserAgencyTargetsNew != null
                                           && vecUserAgencyTargetsNew.size() > 0) {
                                       catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, true);
                                   } else {
                                       catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(), true, true);

                                   }
                               }
                           });

                       }
                   }).start();

               }
            }
        });

        mutableBoolean.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

                try {

                    // This reloads only for a non-null value while getbyRange is true. The MTD
                    // handlers clear getbyRange, so values posted after them are ignored.
                    if (aBoolean!=null &&  getbyRange){
                        if (currentPage==0){
                            // overall, byCategory and byProduct are Boolean objects. If a tested
                            // one is still null, unboxing throws NullPointerException, the catch
                            // below absorbs it, and the refresh is skipped.
                            if (overall){
                                OverAll(lloverall.getRootView());
                            }else if (byCategory){
                                byCateogry();
                            }else if (byProduct){
                                byProduct();
                            }
                        }else {
                            // Off page 0 the refresh goes through the today handler, so ivToday's
                            // tag decides which data is reloaded.
                            ivToday.performClick();
                        }
                    }

                }catch (NullPointerException ex){

                }



            }
        });

        ivToday1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are set before the isOverallSelected check, so they change even when a
                // breakdown tab reloads instead.
                activitySelected=4;
                getbyRange=true;

                if (isOverallSelected){
                    int tag=(int)v.getTag();
                    // isTodaySelected only changes on this path; with a breakdown tab active it
                    // keeps its previous value.
                    if (tag==8){
                        isTodaySelected=true;
                        ivMtd1.setImageResource(R.drawable.mtd_unselect);
                        ivToday1.setImageResource(R.drawable.today_select);
                        monthSelectedFiler="Today";
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentPage == 0)
                                    {
                                        Log.e("isValueSelected"," "+isValueSelected);

                                        if (isValueSelected)
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID,
                                                    ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                                    curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                        else
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                    hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                                    }


                                    else
                                    {
                                        if (isValueSelected)
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                                    ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                                    curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                        else
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                    hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                                    }


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (targetAcheivement[3] <= 0)
                                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                            // Both operands are cast to int before dividing, so
                                            // this is integer division. With target 1000, [2] = 10
                                            // and [3] = 30 it gives 10000 / 30 = 333. A [3]
                                            // between 0 and 1 passes the guard above, casts to 0
                                            // and throws ArithmeticException.
                                            float targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]) / (int) targetAcheivement[3];
                                            if (currentPage == 0) {
                                                if (targetAcheivement[1] > 0) {
                                                    tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));
                                                // In value mode the unformatted float replaces the
                                                // formatted text set just above.
                                                if (isValueSelected)
                                                    tvAchivedInv.setText("" + targetAcheivement[1]);

                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }
                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (!(shortFall > 0)) {
                                                    shortFall = 0;
                                                }
                                                if (targetAcheivement[0] == 0) {
                                                    tvShortFallInv.setText("N/A");
                                                    tvProjectedSARInv.setVisibility(View.GONE);
                                                    tvShortFallSARInv.setVisibility(View.GONE);
                                                    tvProjectedInv.setText("N/A");

                                                } else {
                                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                                    if (shortFall > 0) {
                                                        tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                                    } else {
                                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                                    }
                                                    if (targetAcheivement[0] > 0) {

                                                        tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                                    }
                                                }

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                       graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            } else {
                                                if (targetAcheivement[1] > 0) {
                                                    tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));
                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }

                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (shortFall > 0 == false) {
                                                    shortFall = 0;
                                                }
                                                float targetTotal = (targetAcheivement[0]);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                       graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);

                                            }
                                        }
                                    });

                                }
                            }).start();
                        } catch (Exception ex) {
                            graphImageViewInv.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    }
                }else if (isCategorySelected){
                    llcategory.performClick();
                } else if (isSubCategorySelected){
                    llSubCategory.performClick();
                } else if (isBrandSelected){
                    llBrand.performClick();
                } else if (isChannelSeleted){
                    llChannel.performClick();
                }


            }
        });

        ivToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Sets the static flag and keeps a local copy; it is true on every path through
               // this handler.
               Boolean isgetbyRange=getbyRange=true;
               int tag=(int)v.getTag();

               // Tags 2, 4 and 6 mirror 1, 3 and 5 in the MTD handler.
               if (tag==2){
                   selected=0;
                   getbyRange=isgetbyRange;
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

                                   tvSchudeduledCalls.setText("" + scheduledCalls);
                                   tvProductiveCallsPlanned.setText("" + productiveCallsPlanned);
                                   tvProductiveCallsUnplanned.setText("" + productiveCallsUnplanned);
                                   tvZeroOutletPlanned.setText("" + (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0));
                                   tvZeroOutletPlannedTotal.setText("" + (actualCallsScheduled > 0 ? actualCallsScheduled : 0));
                                   tvZeroOutletUnplanned.setText("" + (zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0));
                                   tvZeroOutletUnplannedTotal.setText("" + (actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0));
                                   tvCovragePercentage.setText(BaseActivity.convertToEnglishDigits("" + coveragePersantage));
                                   tvSellingEfficiency.setText(BaseActivity.convertToEnglishDigits("" + sellingEfficiency));
                                   tvActualCallsPlanned.setText("" + actualCallsScheduled);
                                   tvAvgSKUPercentage.setText("" + avgSKUPercentage);
                                   tvTempCreditValue.setText("" + tempCreditValue);
                                   tvPendingVisitsValue.setText("" + (scheduledCalls-actualCallsScheduled));
                                   tvCompletedVisitsValue.setText("" + (actualCallsScheduled + actualCallsUnScheduled));
                                   tvCommissionEarnValue.setText("150.000");
                                   tvTotalActualCallsUnplanned.setText("" + actualCallsUnScheduled);
                                   tvMissedOutlet.setText("" + missedOutlet);
                                   bindBackgroundColor();
                                   if (actualCalls > 0) {
                                       float f1 = StringUtils.getFloat("" + (actualCallsScheduled + actualCallsUnScheduled));
                                       float f2 = StringUtils.getFloat("" + (productiveCallsPlanned + productiveCallsUnplanned));
                                       float f3 = f1 / f2;
                                       float f4 =  f2 / f1;

                                       Log.e("hsajhdfkdsaf", " " + f1 + " " + f2 + "  " + f3 + "  " + f4);

                                       tvProductivityPercentage.setText("" + (getPerValue("" + (productiveCallsPlanned + productiveCallsUnplanned), "" + (actualCallsScheduled + actualCallsUnScheduled))) + "%");
                                   } else {
                                       tvProductivityPercentage.setText("0%");
                                   }

                                   if (actualCallsScheduled>0){
                                       tvProductivityPercentagePlanned.setText(getPerValue("" + productiveCallsPlanned, "" + actualCallsScheduled) + " %");

                                   }else {
                                       tvProductivityPercentagePlanned.setText("0%");

                                   }

                                   if (totalDistinctSalesCount > 0) {
                                       // average line count shown with at most two decimals, truncated
                                       String lineItem = String.valueOf(totalDistinctLineItem);
                                       Log.e("ErrorException"," "+lineItem);
                                       if (lineItem.length() > lineItem.lastIndexOf(".") + 2) {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 3));
                                       } else {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 2));
                                       }



                                   } else {
                                       tvAvgLineCUt.setText(amountFormate.format(0));
                                   }

                                   if (totalSalesValue > 0.0) {
                                       String totalSales=""+totalSalesValue;

                                       if (totalSales.contains(".")) {
                                           if (totalSales.length()> totalSales.indexOf(".")+2){
                                               totalSales=totalSales.substring(0,totalSales.indexOf(".")+3);
                                           }else {
                                               totalSales =totalSales.substring(0,totalSales.indexOf(".")+2);

                                           }
                                       }
                                       tvAvgBillVal.setText(""+totalSales);
                                   } else {
                                       tvAvgBillVal.setText(amountFormate.format(0));
                                   }

                               }
                           });

                       }
                   }).start();
               }else if (((int)v.getTag())==4){
                   activitySelected=4;

                   ivMtd.setImageResource(R.drawable.mtd_unselect);
                   ivToday.setImageResource(R.drawable.today_select);
                   // Set before performClick so the category listener sees 4.
                   activitySelected=4;
                   llcategory.performClick();
               }else if (((int)v.getTag())==6){
                   ivMtd.setImageResource(R.drawable.mtd_unselect);
                   ivToday.setImageResource(R.drawable.today_select);
                   // distributionSelected is 0 for today and 1 for MTD.
                   distributionSelected=0;
                   new Thread(new Runnable() {
                       @Override
                       public void run() {

                           vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""),false);
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   if (vecUserAgencyTargetsNew != null
                                           && vecUserAgencyTargetsNew.size() > 0) {
                                       catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, false);
                                   } else {
                                       catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(), true, false);

                                   }
                               }
                           });

                       }
                   }).start();
               }
            }
        });

        startDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(startDateCalendar, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so month is passed
                        // through unchanged.
                        startDateCalendar.set(year, month, dayOfMonth);
                        // 0 is passed for the start date and 1 for the end date.
                        updateDateTextView(startDateTextView,startDateCalendar,0);
                    }
                });
            }
        });

        endDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(endDateCalendar, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endDateCalendar.set(year, month, dayOfMonth);
                        updateDateTextView(endDateTextView,endDateCalendar,1);
                    }
                });
            }
        });



      ivValume.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Set before the worker starts. The branches below only choose the period, since
              // every path loads quantities.
              isValueSelected=false;
              ivValume.setImageResource(R.drawable.volume_selected);
              ivValue.setImageResource(R.drawable.value_unselect);
              if (isOverallSelected){
                  try {
                      new Thread(new Runnable() {
                          @Override
                          public void run() {
                              if (currentPage == 0) {

                                  if (isTodaySelected)
                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                              hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                                  else
                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                              hmFilterMapping.get(getString(R.string.month_data)), userType,TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(),
                                              startDate,endDate," ");

                              }

                              else {
                                  if (isTodaySelected)

                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID,
                                              ""), hmFilterMapping.get(getString(R.string.Today)), userType,TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(),
                                              startDate,endDate," ");
                                  else
                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                              hmFilterMapping.get(getString(R.string.month_data)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");

                              }


                              runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (targetAcheivement[3] <= 0)
                                          targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                      float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3]);
                                      if (currentPage == 0) {
                                          if (targetAcheivement[1] > 0) {
                                              tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));

                                          } else {
                                              tvAchivedInv.setText("0");
                                          }
                                          tvFilter.setVisibility(View.GONE);
                                          float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                          if (!(shortFall > 0)) {
                                              shortFall = 0;
                                          }

                                          // Unit labels switch to pieces only on page 0; the value
                                          // handler sets them back to curencyCode.
                                          tvAchivedSARInv.setText("PCS");
                                          tvShortFallSARInv.setText("PCS");
                                          tvProjectedSARInv.setText("PCS");



                                          if (targetAcheivement[0] == 0) {
                                              tvShortFallInv.setText("N/A");
                                              tvProjectedSARInv.setVisibility(View.GONE);
                                              tvShortFallSARInv.setVisibility(View.GONE);
                                              tvProjectedInv.setText("N/A");

                                          } else {
                                              tvProjectedSARInv.setVisibility(View.VISIBLE);
                                              tvShortFallSARInv.setVisibility(View.VISIBLE);
                                              if (shortFall > 0) {
                                                  tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                              } else {
                                                  tvShortFallInv.setText(amountFormate1.format(0.0));
                                              }
                                              // Unlike the value handlers, this is gated on
                                              // targetValue. With a positive target and
                                              // targetValue 0, the previous projected text stays.
                                              if (targetValue > 0) {

                                                  tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                              }
                                          }

                                          // The delay here is 100 ms, against 5 s in the period
                                          // handlers.
                                          new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {

                                                 graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                  graphImageViewInv.setVisibility(View.VISIBLE);
                                              }
                                          }, 100);
                                      } else {

                                          Log.e("djfsdklfsdf", " " + targetAcheivement[1]);
                                          if (targetAcheivement[1] > 0) {
                                              tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));
                                          } else {
                                              tvAchivedInv.setText("0");
                                          }

                                          tvFilter.setVisibility(View.GONE);
                                          float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                          if (shortFall > 0 == false) {
                                              shortFall = 0;
                                          }
                                          float targetTotal = (targetAcheivement[0]);

                                          new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                  graphImageViewInv.setVisibility(View.VISIBLE);
                                              }
                                          }, 100);
                                      }
                                  }
                              });

                          }
                      }).start();
                  } catch (Exception ex) {
                      graphImageViewInv.setVisibility(View.GONE);
                      ex.printStackTrace();
                  }
              }else if (isCategorySelected){
                  llcategory.performClick();
              } else if (isSubCategorySelected){
                  llSubCategory.performClick();
              } else if (isBrandSelected){
                  llBrand.performClick();
              }



          }
      });

        VMreports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VehicleListPresellerNew.this,DashboardWebView.class);
                startActivity(i);


            }
        });

        ivValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isValueSelected=true;
                ivValume.setImageResource(R.drawable.volume_unselect);
                ivValue.setImageResource(R.drawable.value_select);
                if (isOverallSelected){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                                // This try sits inside the worker, so load failures are caught.
                                // Failures inside the UI runnable are not.
                                try {
                                    // Both page cases call getUserTargetAndAcheive, not
                                    // getUserTargetAndAcheive1 as the period handlers do on page
                                    // 0.
                                    isValueSelected=true;
                                    // kept local: the shared targetAcheivement field is not updated here
                                    float[] targetAcheivement = currentPage == 0 ? (isTodaySelected ? new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "") : new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "")) : (isTodaySelected ? new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "") : new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, ""));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (targetAcheivement[3] <= 0)
                                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                            float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3]);
                                            Log.e("djfsdklfsdf", " " + targetAcheivement[1]);
                                            // Only page 0 updates the views; on other pages the
                                            // loaded values are not shown.
                                            if (currentPage == 0) {
                                                if (targetAcheivement[1] > 0) {
                                                        tvAchivedInv.setText("" + targetAcheivement[1]);
                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }

                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (!(shortFall > 0)) {
                                                    shortFall = 0;
                                                }

                                                if (targetAcheivement[0] == 0) {
                                                    tvShortFallInv.setText("N/A");
                                                    tvProjectedSARInv.setVisibility(View.GONE);
                                                    tvShortFallSARInv.setVisibility(View.GONE);
                                                    tvProjectedInv.setText("N/A");

                                                } else {
                                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                                    if (shortFall > 0) {
                                                        tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                                    } else {
                                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                                    }
                                                    if (targetAcheivement[0] > 0) {

                                                        tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                                    }
                                                }
                                                // Sets the unit labels back to curencyCode after the
                                                // volume handler's "PCS".
                                                tvAchivedSARInv.setText(""+curencyCode);
                                                tvShortFallSARInv.setText(""+curencyCode);
                                                tvProjectedSARInv.setText(""+curencyCode);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                       graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 100);
                                            }


                                        }
                                    });
                                } catch (Exception ex) {
                                    graphImageViewInv.setVisibility(View.GONE);
                                    ex.printStackTrace();
                                }

                        }
                    }).start();
                }else if (isCategorySelected){
                    llcategory.performClick();
                } else if (isSubCategorySelected){
                    llSubCategory.performClick();
                } else if (isBrandSelected){
                    llBrand.performClick();
                }



            }
        });

        // A missing SYNC_STATUS reads as 0 and shows the sync-failed dialog, -100 shows the
        // low-connectivity one, and any other value shows nothing.
        if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
            // The error code joins LAST_SYNC_LSD and LAST_SYNC_LST with "-", each empty when
            // unset.
            String comp = "Error Code: " + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            showCustomDialog(this, getString(R.string.warning), getString(R.string.Data_sync_failed) + " \n " + comp,
                    getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
        } else if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == -100) {
            String comp = "Error Code: " + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            showCustomDialog(this, getString(R.string.warning), getString(R.string.Sync_failed_Due_to_Low_Internet_Connectivity) + "  " + "\n" + comp,
                    getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
        }

        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(getString(R.string.month_data));

        loadData();

        ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));

        // Five seconds after setup both calendars are reset to the current time, overriding any
        // date picked before then. The end text is drawn from startDateCalendar, which holds the
        // same day.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDateCalendar = Calendar.getInstance();
                startDateCalendar.setTimeInMillis(System.currentTimeMillis());
                updateDateTextView(startDateTextView,startDateCalendar,0);
                endDateCalendar = Calendar.getInstance();
                endDateCalendar.setTimeInMillis(System.currentTimeMillis());
                updateDateTextView(endDateTextView,startDateCalendar,1);
            }
        },5000);
    }

}
