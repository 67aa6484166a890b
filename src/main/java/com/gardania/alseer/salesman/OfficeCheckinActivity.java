/*
 * Records an office check-in or check-out only after the device's GPS position is checked against
 * the configured office locations. On start, the layout is inflated, the GPS helper is set up with
 * this activity as its listener, and loadData reads the office locations and current check-in
 * status on a worker thread, then updates the status text and button label on the UI thread. A
 * button tap stores the pending call type and asks the helper for a position. Results come back
 * through gotGpsValidationResponse: a found location is checked against the office list, and a
 * valid match makes doCheckIn write a visit record off the UI thread and show a success dialog.
 * The fields isCheckIn, strTypeOfCall, currentLatLng and arrCustomerDaos carry state between these
 * asynchronous steps.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.GPSUtills;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import java.util.ArrayList;

public class OfficeCheckinActivity extends BaseActivity implements GPSCallback {

    private LinearLayout llOfficeCheckinList;

    private TextView tvHeader, tvCheckin;
    private Button btnCheckin;
    /**
     * Starts true, so the button acts as check-in until loadData reports the user is already
     * checked in.
     */
    private boolean isCheckIn = true;
    /**
     * Stays null until a location callback fills it; insertCustomerVisit reads it, so a location
     * must arrive before validation succeeds.
     */
    private LatLng currentLatLng = null;
    private ArrayList<CustomerDao> arrCustomerDaos;
    /**
     * Empty until the first tap, and then always one of the two constants, which the reference
     * comparison in gotGpsValidationResponse relies on.
     */
    private String strTypeOfCall = "";

    @Override
    public void initialize() {
        llOfficeCheckinList = (LinearLayout) inflater.inflate(R.layout.office_checkin, null);
        llBody.addView(llOfficeCheckinList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        initializeControls();
        setTypeFaceRobotoNormal(llOfficeCheckinList);
        tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnCheckin.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        /*
        hide checkout button and connect to GPS
        */
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        gpsUtills = GPSUtills.getInstance(this);
        gpsUtills.setLogEnable(true);
        gpsUtills.setPackegeName(getPackageName());
        gpsUtills.setListner(this);

        loadData();

        // The label and the call type both come from isCheckIn, so they stay in step after
        // loadData changes it.
        btnCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isCheckIn) {
                    strTypeOfCall = AppConstants.OFFICE_CHECKOUT;
                } else {
                    strTypeOfCall = AppConstants.OFFICE_CHECKIN;
                }

                // Neither return value is used here; outcomes are delivered to the listener
                // registered above.
                gpsUtills.isGpsProviderEnabled();
                gpsUtills.getCurrentLatLng();
            }
        });
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Both database reads run off the UI thread, and the views are touched only inside
                // runOnUiThread.
                arrCustomerDaos = new CustomerDA().getUserLocation();
                final Object[] objects = new CustomerDA().getOfficeCheckinStatusDetails();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // objects[0] holds the status text and objects[1] a flag; false means the
                        // user is checked in, so the button switches to check-out. A null result
                        // keeps the default check-in state and shows the prompt instead.
                        if (objects != null) {
                            tvCheckin.setText((String) objects[0]);
                            isCheckIn = (boolean) objects[1];
                            if (!isCheckIn) {
                                btnCheckin.setText(getString(R.string.check_out));
                            } else {
                                btnCheckin.setText(getString(R.string.Check_In));
                            }
                        } else {
                            tvCheckin.setText(getString(R.string.Please_check_in_within_your_office_premises));
                        }

                        // With no office locations, validation can never run, so a warning is
                        // shown; its "success" tag is the one onButtonYesClick finishes on.
                        if (arrCustomerDaos == null || arrCustomerDaos.size() == 0) {
                            showCustomDialog(OfficeCheckinActivity.this, getString(R.string.warning), "" + getString(R.string.Please_configure_office_locations_in_PE_to_checkin_checkout), "" + getString(R.string.OK), "", "success", false);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Google API client is connected and disconnected in the matching onStart/onStop pair.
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
        // Updates stop whenever the screen pauses, so no fixes are requested while it is hidden.
        gpsUtills.stopLocationUpdates();
    }

    private void initializeControls() {
        tvHeader = (TextView) llOfficeCheckinList.findViewById(R.id.tvHeader);
        btnCheckin = (Button) llOfficeCheckinList.findViewById(R.id.btnCheckin);
        tvCheckin = (TextView) llOfficeCheckinList.findViewById(R.id.tvCheckin);

        // Default label, later replaced by loadData once the stored status is known.
        btnCheckin.setText(getResources().getString(R.string.Check_In));

    }

    @Override
    public void gotGpsValidationResponse(Object o, GPSErrorCode gpsErrorCode) {
        hideLoader();
        String strMessage = "";

        // Each GPS outcome is logged with the user id; only the last four branches change state or
        // show dialogs.
        if (gpsErrorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", preference.getStringFromPreference(Preference.USER_ID, ""), site_id, "");

            showSettingsAlert();
        } else if (gpsErrorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderEnabled", preference.getStringFromPreference(Preference.USER_ID, ""), site_id, "");

        } else if (gpsErrorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            // The payload is read as a LatLng for logging even when no location was found.
            currentLatLng = (LatLng) o;
            gpsUtills.createdLogDataForApp("UnableFindLocation", preference.getStringFromPreference(Preference.USER_ID, ""), "", "Current Lattitude: " + currentLatLng.latitude + ", Current Longitude: " + currentLatLng.longitude);

            showCustomDialog(this, getResources().getString(R.string.warning), "" + getResources().getString(R.string.Unable_to_find_your_current_location), getResources().getString(R.string.OK), null, "");
        } else if (gpsErrorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            currentLatLng = (LatLng) o;
            gpsUtills.createdLogDataForApp("LocationFound", preference.getStringFromPreference(Preference.USER_ID, ""), "", "Currnet Lattitude: " + currentLatLng.latitude + ", Currnet Longitude: " + currentLatLng.longitude);

            // Reference equality holds because onClick assigns the constant objects themselves; a
            // tap must precede this for verification to start.
            if (strTypeOfCall == AppConstants.OFFICE_CHECKIN || strTypeOfCall == AppConstants.OFFICE_CHECKOUT) {
                verifyLocationforOfficeCheckin();
            }
        } else if (gpsErrorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", preference.getStringFromPreference(Preference.USER_ID, ""), site_id, "Checkin");

            // Handles both directions; doCheckIn tells them apart through strTypeOfCall.
            doCheckIn();

        } else if (gpsErrorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(Preference.USER_ID, ""), site_id, "Force CheckIn");

            // If neither call type matches, the dialog shows an empty message.
            if (strTypeOfCall.equalsIgnoreCase(AppConstants.OFFICE_CHECKIN)) {
                strMessage = getString(R.string.Sorry_cannot_checkin_You_are_not_in_office_location);
            } else if (strTypeOfCall.equalsIgnoreCase(AppConstants.OFFICE_CHECKOUT)) {
                strMessage = getString(R.string.Sorry_cannot_checkout_You_are_not_in_office_location);
            }

            showCustomDialog(this, getResources().getString(R.string.warning), strMessage, getResources().getString(R.string.OK), null, "");
        }
    }

    /**
     * The database write runs on a new thread; the try only covers creating and starting it, not
     * failures inside the thread.
     */
    private void doCheckIn() {


        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    insertCustomerVisit();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            final String strSuccessMessage;
                            // For example, after tapping while labelled Check Out, strTypeOfCall
                            // is OFFICE_CHECKOUT and the checkout message is shown.
                            if (strTypeOfCall.equalsIgnoreCase(AppConstants.OFFICE_CHECKIN)) {
                                strSuccessMessage = getString(R.string.Office_checkin_successful);
                            } else if (strTypeOfCall.equalsIgnoreCase(AppConstants.OFFICE_CHECKOUT)) {
                                strSuccessMessage = getString(R.string.Office_checkout_successful);
                            } else {
                                strSuccessMessage = "";
                            }

                            // Location updates stop once the record is stored.
                            gpsUtills.stopLocationUpdates();
                            // The "success" tag makes the OK button finish the activity.
                            showCustomDialog(OfficeCheckinActivity.this, getString(R.string.successful), strSuccessMessage, "" + getString(R.string.OK), "", "success", false);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a visit row for the office rather than a customer, so ClientCode holds the user id,
     * and Date, ArrivalTime and OutTime all take the same current time.
     */
    private void insertCustomerVisit() {

        CustomerVisitDO cvdo = new CustomerVisitDO();
        cvdo.CustomerVisitId = StringUtils.getUniqueUUID();
        cvdo.UserCode = user_id;
        cvdo.JourneyCode = "";
        // VisitCode is the user id joined to the current date-time, e.g. user "U12" gives "U12"
        // followed by the timestamp string.
        cvdo.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + CalendarUtils.getCurrentDateTime();
        cvdo.ClientCode = preference.getStringFromPreference(Preference.USER_ID, "");
        cvdo.Date = CalendarUtils.getCurrentDateTime();
        cvdo.ArrivalTime = CalendarUtils.getCurrentDateTime();
        cvdo.OutTime = CalendarUtils.getCurrentDateTime();
        cvdo.TotalTimeInMins = "";
        cvdo.Latitude = currentLatLng.latitude;
        cvdo.Longitude = currentLatLng.longitude;
        // The app id reuses the fresh UUID, so both ids are identical.
        cvdo.CustomerVisitAppId = cvdo.CustomerVisitId;
        cvdo.IsProductiveCall = "";
        cvdo.TypeOfCall = strTypeOfCall;
        cvdo.Status = "";
        cvdo.vehicleNo = "" + preference.getStringFromPreference("LAST_TRUCK", "");
        cvdo.UserId = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
        // The visit code is saved to preferences before the row is inserted.
        preference.saveStringInPreference("VISIT_CODE", cvdo.VisitCode);
        preference.commitPreference();
        CustomerDA customerDA = new CustomerDA();
        customerDA.insertUserCheckin(cvdo);
    }

    /**
     * With a null or empty office list nothing is checked and no dialog appears for this tap.
     */
    private void verifyLocationforOfficeCheckin() {
        if (arrCustomerDaos != null) {
            if (arrCustomerDaos.size() > 0) {
                gpsUtills.isUserLocationVaild(currentLatLng, arrCustomerDaos);
            }
        }
    }

    /**
     * Both "checkin" and "success" tags close the screen; any other tag leaves it open.
     */
    @Override
    public void onButtonYesClick(String s) {
        if (s.equalsIgnoreCase("checkin")) {
            finish();
        }

        if (s.equalsIgnoreCase("success")) {
            finish();
        }
    }
}
