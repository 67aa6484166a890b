package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements
        SyncData.SyncProcessListner,GPSCallback {

    private TextView tvMonthPerformance, tvFrequncyHeader, tvFilter, tvWorkingDays, tvWorkingDaysPassed, tvTimeGoneBottom;
    float[] targetAcheivement;
    private String startDate = "", endDate = "";
    float[] targetWorkingDays, targetAcheivement1;
    private TruckListAdapter orListAdapter;
    private Vector<NameIDDo> vecRemarks,vecHelpers;
    private Vector<VehicleDO> vecTruckList;
    private HashMap<String, String> hmFilterMapping;
    private int currentPage;
    private boolean isOdometerReadingDone;
    public String monthSelectedFiler;
    String profileImage;
    private StringBuilder sbIssueLog;


    /**
     * It is used to show the types of performance filter
     *
     * @param view
     * @param types
     * @param title
     */
    private void showFilterTypes(View view, Vector<String> types, String title) {
        CustomBuilder builder = new CustomBuilder(this, title, false);
        builder.setSingleChoiceItems(types, view.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object which) {
                String filter = which.toString();
                tvFilter.setText(filter);
                tvFilter.setTag(filter);
                builder.dismiss();
                // The selected month filter is stored and applied only on page 0. On other pages
                // only the label changes.
                if (currentPage == 0) {
                    monthSelectedFiler = filter;
                    setUserPerformanceAdapter();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // When the dashboard is showing, back acts like the menu button. Otherwise it acts like
        // the login/logout button.
        if (llDashBoard != null && llDashBoard.isShown()) {
            btnMenu.performClick();
        } else {
            btnLoginLogout.performClick();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Location updates start here and stop in onPause, so they run only while the screen is in
        // the foreground.
        gpsUtills.setListner(this);
        gpsUtills.startLocationUpdates();
        selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");
        // Any value other than "English", including the empty default, gives a right-to-left
        // layout.
        if (selectedLanguage.equalsIgnoreCase("English")) {
            llBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        setLanguage();
        if (btnBack != null)
            btnBack.setVisibility(View.GONE);
        // Data is reloaded on every resume, so figures reflect changes made in other screens.
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Google API client connects here and disconnects in onStop, matching the visible
        // lifetime of the activity.
        gpsUtills.connectGoogleApiClient();
    }

    @Override
    public void onStop() {
        super.onStop();
        gpsUtills.disConnectGoogleApiClient();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(gpsUtills!=null){
            gpsUtills.stopLocationUpdates();
        }
    }


    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {

                curencyCode = new CommonDA().getCurrencyCode(preference.getStringFromPreference(Preference.EMP_NO, ""));
                getBaseDataForUser();
                isEOTdoneForTodays = getEOTStatusForTodaysDate();
                targetWorkingDays = new UserInfoDA().getUserWorkingDaysDetails(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(monthSelectedFiler), userType);
                profileImage = new CommonDA().getProfileImage(preference.getStringFromPreference(Preference.EMP_NO, ""));
                vecTruckList = new VehicleDA().getTruckListByDelievryAgentId(preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());
                // PreSales users do not use the truck list from the database. It is replaced by a
                // single placeholder vehicle that carries the user's employee number and saved
                // route code.
                if(preference.getStringFromPreference(Preference.SALESMAN_TYPE,"").equalsIgnoreCase("PreSales") ) {
                    vecTruckList = new Vector<VehicleDO>();
                    VehicleDO voData = new VehicleDO();
                    voData.VEHICLE_NO = "";
                    voData.VEHICLE_MODEL = "";
                    voData.VEHICLE_TYPE = "";
                    voData.DEPT = "Presales";
                    voData.EMPNO = preference.getStringFromPreference(Preference.EMP_NO, "");
                    voData.AGENT_NAME = "";
                    voData.LOCATION = "";
                    voData.ROUTE = preference.getStringFromPreference("ROUTE_CODE", "");
                    vecTruckList.add(voData);
                }

                int checkinRadius = new CustomerDetailsDA().getCustomerCheckInRadius(routeCode);

                // The month figures use the sales order type on page 0 and the presales order type
                // on other pages. Both use the month filter mapping.
                if(currentPage == 0){
                    targetAcheivement1 = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                            hmFilterMapping.get(getString(R.string.month_data)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                            TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate, "");
                }
                else{
                    targetAcheivement1 = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                            hmFilterMapping.get(getString(R.string.month_data)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                            TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                }

                // Today's figures always use the presales order type, whatever page is shown.
                targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                        hmFilterMapping.get(getString(R.string.Today)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                        TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                    vecRemarks = new Vector<NameIDDo>();
                    NameIDDo nd = new NameIDDo();
                    nd.strId = "SIC-Visit";
                    nd.strName = "SIC-Visit";
                    vecRemarks.add(nd);

                    nd = new NameIDDo();
                    nd.strId = "Meeting";
                    nd.strName = "Meeting";
                    vecRemarks.add(nd);

                    nd = new NameIDDo();
                    nd.strId = "Others";
                    nd.strName = "Others";
                    vecRemarks.add(nd);

                vecHelpers=new Vector<NameIDDo>();
                 nd = new NameIDDo();
                nd.strId = "1";
                nd.strName = "Abdul";
                vecHelpers.add(nd);

                nd = new NameIDDo();
                nd.strId = "2";
                nd.strName = "Ahmed";
                vecHelpers.add(nd);

                nd = new NameIDDo();
                nd.strId = "3";
                nd.strName = "Other";
                vecHelpers.add(nd);


                // Getting Settings for MAX LOAD
                // Fetching Settings For MAX LOAD From DataBase

                SettingsDO voMaxLoadSettings = new MasterDA().getSettings(SettingsDO.getMAXLoadSettingsValue());
                int maxLoad = StringUtils.getInt(voMaxLoadSettings.SettingValue);
                // A setting of zero or less falls back to a maximum load of 20.
                if (maxLoad > 0) {
                    preference.saveIntInPreference("MaxLoad_Quantity", maxLoad);
                } else {
                    preference.saveIntInPreference("MaxLoad_Quantity", 20);
                }
                preference.commitPreference();

                // The queries above run on a background thread. Views and the adapter must be
                // touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMonthPerformance.setText(getString(R.string.salesnew));
                        // The log is cleared first because this runs on every resume, and it would
                        // otherwise keep growing.
                        sbIssueLog.setLength(0);
                        sbIssueLog.append("\n\nStart Date : " + CalendarUtils.getCurrentDateAsString());
                        setUserPerformanceAdapter();
                        // The working-days labels are updated only when exactly three values come
                        // back. Otherwise they keep their previous text.
                        if (targetWorkingDays != null && targetWorkingDays.length == 3) {
                            tvWorkingDays.setText(((int) targetWorkingDays[0]) + "");
                            tvWorkingDaysPassed.setText(((int) targetWorkingDays[1]) + "");
                            tvTimeGoneBottom.setText(((int) targetWorkingDays[2]) + "%");
                        }
                        // The customer check-in radius is stored as the GPS distance validation
                        // range for later location checks.
                        preference.saveIntInPreference(GPSPreference.DISTANCE_VALIDATION_RANGE, checkinRadius);
                        // An empty currency code does not overwrite the code that is already
                        // saved.
                        if (!TextUtils.isEmpty(curencyCode))
                            preference.saveStringInPreference("Currency_Code", curencyCode);
                        preference.commitPreference();
                        orListAdapter.refresh(vecTruckList);
                        hideLoader();
                        if (!isOdometerReadingDone)
                            tvFrequncyHeader.setText("Have a nice day");

                        if(targetAcheivement1!=null){
                            // A zero or negative value in index 3 is replaced with the number of
                            // days in the month, so the division below never divides by zero or by
                            // a negative number.
                            if(targetAcheivement1[3] <= 0)
                                targetAcheivement1[3] = CalendarUtils.getNumberODaysInMonth();

                            // Daily pace is target[0] * target[2] / target[3], cut to a whole
                            // number; for example 30000 * 10 / 30 gives 10000. The label turns
                            // colour_msl when target[1] reaches this value, and red otherwise.
                            float perdayDuty = (targetAcheivement1[0] * targetAcheivement1[2] / targetAcheivement1[3]);
                            perdayDuty = (int) perdayDuty;
                            if (targetAcheivement1[1] >= perdayDuty)
                                tvTimeGoneBottom.setTextColor(getResources().getColor(R.color.colour_msl));
                            else
                                tvTimeGoneBottom.setTextColor(getResources().getColor(R.color.red_color));
                        }
                    }
                });
            }
        }).start();
    }

}
