package com.gardania.alseer.salesman;
import android.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerReportDO;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {

    private String userId;
    private LatLng currentLatLng;
    private boolean isLocationFound;
    private boolean isFCPasscodeRequired;
    private boolean isRemoteSales;
    private boolean isPassCodeContains;
    private int height;
    private int width;
    String checkintype = "";
    private String passCodeTemp;

    public HashMap<String, String> hmPasscodeKeyValue_FORCE_CHECKIN;
    public HashMap<String, String> hmPasscodeKeyValue_EDIT_CUST_LOC;
    public HashMap<String, String> hmPasscodeKeyValue_CUST_EDIT;
    private String[] str;

    private Vector<String> vecUnusedPasscodes;
    private Vector<String> vecUsedPasscodes;

    private String[] strMonths;
    private Vector<String> vecUnusedPasscodes_editLoc;
    private Vector<String> vecUsedPasscodes_editLoc;
    private JourneyPlanDO object;
    String requestKey;

    public void showPassCodeDialog(final String reason) {
        View view;
        view = inflater.inflate(R.layout.passcode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView tv_title = (TextView) view.findViewById(R.id.tvTitlePopup);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_ok = (Button) view.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) view.findViewById(R.id.etPassCode);
        TextView tvPasscodeKey = (TextView) view.findViewById(R.id.tvPasscodeKey);
        TextView tvPasscodeTitle = (TextView) view.findViewById(R.id.tvPasscodeTitle);
        customDialog.setCancelable(true);
        etPassCode.setHint("" + getString(R.string.Enter_Passcode));
        tv_title.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btn_ok.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        if (reason.equalsIgnoreCase("CustomerEdit")) {
            tvPasscodeTitle.setText(getResources().getString(R.string.Customer_Edit));
            if (hmPasscodeKeyValue_CUST_EDIT != null && hmPasscodeKeyValue_CUST_EDIT.keySet() != null
                    && hmPasscodeKeyValue_CUST_EDIT.keySet().size() > 0) {
                Set<String> codeKey = hmPasscodeKeyValue_CUST_EDIT.keySet();
                if (codeKey != null && codeKey.size() > 0) {
                    for (String string : codeKey) {
                        requestKey = string;
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        } else if (reason.equalsIgnoreCase("CustomerLocation_Passcode")) {
            tvPasscodeTitle.setText(getResources().getString(R.string.Customer_Location));
            if (hmPasscodeKeyValue_EDIT_CUST_LOC != null && hmPasscodeKeyValue_EDIT_CUST_LOC.keySet() != null
                    && hmPasscodeKeyValue_EDIT_CUST_LOC.keySet().size() > 0) {
                Set<String> codeKey = hmPasscodeKeyValue_EDIT_CUST_LOC.keySet();
                if (codeKey != null && codeKey.size() > 0) {
                    for (String string : codeKey) {
                        requestKey = string;
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        } else {
            tvPasscodeTitle.setText(getResources().getString(R.string.Force_CheckIn));
            if (hmPasscodeKeyValue_FORCE_CHECKIN != null && hmPasscodeKeyValue_FORCE_CHECKIN.keySet() != null && hmPasscodeKeyValue_FORCE_CHECKIN.keySet().size() > 0) {
                Set<String> codeKey = hmPasscodeKeyValue_FORCE_CHECKIN.keySet();
                if (codeKey != null && codeKey.size() > 0) {
                    for (String string : codeKey) {
                        requestKey = string;
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                            getString(R.string.Passcode_field_not_empty), getResources()
                                    .getString(R.string.OK), null, "ReasonShowAgain");
                } else {
                    String passcode = etPassCode.getText().toString();
                    passCodeTemp = etPassCode.getText().toString();
                    if (reason.equalsIgnoreCase("CustomerEdit")) {
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_ != null && vecUsedPasscodes_.contains(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_ != null && vecUnusedPasscodes_.contains(passcode) && hmPasscodeKeyValue_CUST_EDIT != null &&
                                hmPasscodeKeyValue_CUST_EDIT.get(requestKey).equalsIgnoreCase("" + passcode)) {
                            updatePasscode(passcode, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            if (!reason.isEmpty() && reason.equalsIgnoreCase("CustomerEdit")) {
                                performCustomerEditOperation();
                            } else {
                                showCaptureSelfi("", "Checkin");
                            }
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources()
                                            .getString(R.string.OK), null, "");
                        }
                    } else if (reason.equalsIgnoreCase("CustomerLocation_Passcode")) {
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_editLoc != null && vecUsedPasscodes_editLoc.contains(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_editLoc != null && vecUnusedPasscodes_editLoc.contains(passcode) && hmPasscodeKeyValue_EDIT_CUST_LOC != null &&
                                hmPasscodeKeyValue_EDIT_CUST_LOC.get(requestKey).equalsIgnoreCase("" + passcode)) {
                            updatePasscode(passcode, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            updateloacation();
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources()
                                            .getString(R.string.OK), null, "");
                        }
                    } else {
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes != null && vecUsedPasscodes.contains(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes != null && vecUnusedPasscodes.contains(passcode) && hmPasscodeKeyValue_FORCE_CHECKIN != null &&
                                hmPasscodeKeyValue_FORCE_CHECKIN.get(requestKey).equalsIgnoreCase("" + passcode)) {
                            updatePasscode(passcode, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            if (!reason.isEmpty() && reason.equalsIgnoreCase("CustomerEdit")) {
                                performCustomerEditOperation();
                            } else {
                                showCaptureSelfi("", "Checkin");
                            }
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources()
                                            .getString(R.string.OK), null, "");
                        }
                    }
                }
            }
        });
        if (!(customDialog.isShowing()))
            customDialog.showCustomDialog();
    }

    private boolean isValidPasscode(String passcode) {
        NameIDDo nameIDDo = new CommonDA().validatePassCode(preference.
                getStringFromPreference(Preference.EMP_NO, ""), passcode);
        if (nameIDDo != null && nameIDDo.strId != null && nameIDDo.strId.equalsIgnoreCase("0")) {
            new CommonDA().updatePasscodeStatus(nameIDDo.strName);
            return true;
        } else if (nameIDDo != null && nameIDDo.strId != null && nameIDDo.strId.equalsIgnoreCase("1")) {
            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                    getString(R.string.entered_passcode_already_used), getResources()
                            .getString(R.string.OK), null, "");
            return false;

        } else {
            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                    getString(R.string.enter_valid_passcode), getResources()
                            .getString(R.string.OK), null, "");
            return false;
        }
    }

    private String get3DGraph(Vector<CustomerReportDO> customerReportVector) {
        StringBuffer widgetScript;
        widgetScript = new StringBuffer();
        widgetScript.append("<html><head><script type=\"text/javascript\" src=\"file:///android_asset/FusionCharts/FusionCharts.js\"></script></head> <body> <div id=\"chartContainer\">FusionCharts XT will load here!</div><script type=\"text/javascript\"> var myChart = new FusionCharts( \"Column3D\",\"myChartId\", '" + width + "','" + height + "',  \"0\", \"1\" );myChart.setXMLData(\"<chart animation='0' caption='' xAxisName='Month' yAxisName='Sales' numberPrefix=''>");
        widgetScript.append(getValues(customerReportVector));
        widgetScript.append("</chart>\");myChart.render(\"chartContainer\");</script></body></html>");
        return widgetScript.toString();
    }

    private String getValues(Vector<CustomerReportDO> customerReportVector) {
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < customerReportVector.size(); i++) {
            values.append("<set label='");
            values.append(strMonths[i]);
            values.append("' value='");
            values.append(customerReportVector.get(i).Achieved);
            values.append("' color='");
            values.append(str[i % 3]);
            values.append("' />");

        }
        return values.toString();
    }

    @Override
    public void gotGpsValidationResponse(Object respond, GPSErrorCode code) {

        if (code == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", userId, site_id, "");
            showSettingsAlert();
        }
        if (code == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderEnabled", userId, site_id, "");
        }
        if (code == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            currentLatLng = (LatLng) respond;
            AppConstants.currentLat = currentLatLng.latitude + "";
            AppConstants.currentLng = currentLatLng.longitude + "";
            isLocationFound = false;
            gpsUtills.createdLogDataForApp("UnableFindLocation", userId, site_id, "Current Lattitude: " + currentLatLng.latitude
                    + ", Current Longitude: " + currentLatLng.longitude);
            if (!isRemoteSales)
                showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.alert),
                        "It seems you are not in customer location,You Want to Force CheckIn", getResources().getString(R.string.Yes), "No",
                        "ForceCheckIn1");
        }
        if (code == GPSErrorCode.EC_LOCATION_FOUND) {
            if (isGPSEnable(this)) {
                currentLatLng = (LatLng) respond;
                isLocationFound = true;
                gpsUtills.createdLogDataForApp("LocationFound", userId, site_id, getResources().getString(R.string.Currnet_Lattitude_col) + currentLatLng.latitude + "," + getResources().getString(R.string.Currnet_Longitude_col) + currentLatLng.longitude);
            } else {
                isLocationFound = false;
                showSettingsAlert();
            }
        }
        if (code == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", userId, site_id, getResources().getString(R.string.checkin));
            doCheckIn("");
        }
        if (code == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", userId, site_id, getResources().getString(R.string.Force_CheckIn));
            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.alert),
                    "It seems you are not in customer location,You Want to Force CheckIn", getResources().getString(R.string.Yes), "No",
                    "ForceCheckIn1");
        }
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        checkintype = from;
        if (from.equalsIgnoreCase("ForceCheckIn1")) {
            CustomerDao customerDao = new CustomerDao();
            customerDao.site = mallsDetails.site;
            CustomerDao data = new CustomerDA().getCustomerDetails(site_id);
            double latitude = 0;
            double longitude = 0;
            if (data != null && data.GeoCodeX != null)
                latitude = StringUtils.getDouble(data.GeoCodeX);
            if (data != null && data.GeoCodeY != null)
                longitude = StringUtils.getDouble(data.GeoCodeY);
            // Keep the stored customer location when it exists, otherwise use the current one
            if (longitude > 0) {
                customerDao.GeoCodeX = "" + latitude;
                customerDao.GeoCodeY = "" + longitude;
            } else {
                customerDao.GeoCodeX = "" + currentLatLng.latitude;
                customerDao.GeoCodeY = "" + currentLatLng.longitude;
            }
            customerDao.Attribute2 = "" + currentLatLng.latitude;
            customerDao.Attribute3 = "" + currentLatLng.longitude;

            CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
            customerSpecialDayDO.customerCode = object.site;
            customerSpecialDayDO.specialDay = "";
            customerSpecialDayDO.description = "";
            customerSpecialDayDO.status = "N";
            customerDao.vecCustomerSplDay.add(customerSpecialDayDO);
            new CustomerDA().updateCustomerLocation2(customerDao);
            uploadData();
            doCheckIn("ForceCheckIn");
        } else if (from.equalsIgnoreCase("ForceCheckIn")) {
            if (isFCPasscodeRequired)
                showCustomDialog(SalesmanCheckIn.this,
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.do_you_have_passcode),
                        getResources().getString(R.string.Yes),
                        getResources().getString(R.string.No), "Passcode");
        } else if (from.equalsIgnoreCase("CustomerLocation_Passcode")) {
            if (isPasscodeRequired)
                showPassCodeDialog("CustomerLocation_Passcode");
            else
                updateloacation();
        }

        if (from.equalsIgnoreCase("Passcode")) {
            isPassCodeContains = true;
            String checkType = getResources().getString(R.string.checkin);
            showPassCodeDialog(checkType);
        } else if (from.equalsIgnoreCase("UpdateCustomerDetails")) {
            if (isPasscodeRequired)
                showPassCodeDialog(getResources().getString(R.string.Customer_Edit));
            else
                performCustomerEditOperation();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("Passcode")) {
            isPassCodeContains = false;
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
    }

}
