package com.gardania.alseer.salesman;

import android.text.TextUtils;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.parsers.CashSettlementParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.CashSattlementResponseDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Depot start/end-of-day screen. A GPS check at the depot leads to the start-day flow. A server
 * check for cash settlement runs before the start/end prompt. Attendance and status rows are then
 * written to the local database.
 */
public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    private boolean isLocationFound = false;

    private boolean isOdometerReadingDone = false;

    private LatLng currentLatLng;
    public boolean isCashSettlementisDone;
    public boolean isCashierSettlementChecked = false;
    String tripCode;
    private ArrayList<String> vecDamageImageDOS;
    private boolean isPresent;

    private void doStartDayFunctionality() {

        // The database lookup runs off the UI thread. All preference writes and the selfie prompt
        // are posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isOdometerReadingDone = new JourneyPlanDA()
                        .isOdometerReadingDoneForTheDay(CalendarUtils
                                .getOrderPostDate());
                isOdometerReadingDone = isJourneyStarted;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TRIP_DATE_START_DAY holds today's post date while the journey is started
                        // and is cleared to an empty string otherwise.
                        if (isJourneyStarted) {
                            preference.saveStringInPreference("TRIP_DATE_START_DAY", CalendarUtils.getOrderPostDate());
                            preference.commitPreference();
                        } else {
                            preference.saveStringInPreference("TRIP_DATE_START_DAY", "");
                            preference.commitPreference();
                        }
                        if (preference
                                .getbooleanFromPreference("IS_DAY_STARTED", false)) {
                            String tripDate;
                            // Trip date type "E" uses today's post date. Any other value,
                            // including an unset one, falls back to TRIP_DATE_LATEST, which may be
                            // empty.
                            if (preference.getStringFromPreference(Preference.TRIP_DATE_TYPE, "").equalsIgnoreCase("E")) {
                                tripDate = CalendarUtils.getOrderPostDate();
                            } else {
                                tripDate = preference
                                        .getStringFromPreference(Preference.TRIP_DATE_LATEST, "");
                            }


                            // The audit counts as done only when AUDIT_DATE_LATEST equals the trip
                            // date and EMP_NO joined by a comma, ignoring case. For trip date T
                            // and employee E the stored value must be "T,E". Otherwise the flag is
                            // reset to false.
                            if (preference.getStringFromPreference(Preference.AUDIT_DATE_LATEST, "").equalsIgnoreCase(tripDate + "," + preference
                                    .getStringFromPreference(Preference.EMP_NO, ""))) {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, true);
                                preference.commitPreference();
                            } else {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, false);
                                preference.commitPreference();
                            }
                        } else {
                            String tripDate;
                            if (preference.getStringFromPreference(Preference.TRIP_DATE_TYPE, "").equalsIgnoreCase
                                    ("E")) {
                                tripDate = CalendarUtils.getOrderPostDate();
                            } else {
                                tripDate = preference
                                        .getStringFromPreference(Preference.TRIP_DATE_LATEST, "");
                            }
                            if (preference.getStringFromPreference(Preference.AUDIT_DATE_LATEST, "").equalsIgnoreCase
                                    (tripDate + "," + preference
                                            .getStringFromPreference(Preference.EMP_NO, ""))) {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, true);
                                preference.commitPreference();
                            } else {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, false);
                                preference.commitPreference();
                            }
                        }
                        // This runs only after TRIP_DATE_START_DAY and IS_AUDIT_DONE are
                        // committed, so the selfie step sees the updated values.
                        showCaptureSelfi();
                    }
                });
            }
        }).

                start();


    }

    /**
     * GPSCallback entry point. Each error code is logged under the employee number and site, and
     * only a valid depot location goes on to the start-day flow.
     */
    @Override
    public void gotGpsValidationResponse(Object responnse, GPSErrorCode errorCode) {
        String empNo = preference.getStringFromPreference(
                Preference.EMP_NO, "");
        if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp(
                    "GpsProviderNotEnabled", empNo,
                    site_id, "");
            showSettingsAlert();
        } else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            gpsUtills.createdLogDataForApp(
                    "GpsProviderEnabled", empNo,
                    site_id, "");
        } else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            isLocationFound = false;
            // The response must be a non-null LatLng here, because its coordinates are read for
            // the log.
            currentLatLng = (LatLng) responnse;
            gpsUtills.createdLogDataForApp(
                    "UnableFindLocation",
                    empNo,
                    site_id,
                    "Current Lattitude: "
                            + currentLatLng.latitude
                            + ", Current Longitude: "
                            + currentLatLng.longitude);
            showToast("unable to find location");
        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            // A found location is accepted only if GPS is still enabled when the callback arrives.
            // Otherwise the flag is cleared and the settings prompt is shown.
            if (isGPSEnable(this)) {
                currentLatLng = (LatLng) responnse;
                isLocationFound = true;
                gpsUtills.createdLogDataForApp(
                        "LocationFound", empNo, site_id,
                        "Currnet Lattitude: " + currentLatLng.latitude
                                + ", Currnet Longitude: "
                                + currentLatLng.longitude);

            } else {
                isLocationFound = false;
                showSettingsAlert();
            }

        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {

            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild",
                    empNo, site_id,
                    "OfficeInOut");
            // This is the only path into doStartDayFunctionality in this class.
            doStartDayFunctionality();

        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {

            gpsUtills.createdLogDataForApp(
                    "CustomerLocationIsNotVaild",
                    preference.getStringFromPreference(
                            Preference.EMP_NO, ""),
                    site_id,
                    "OfficeInOut Not Allowed");

            // Outside the depot the day is not started, and the dialog offers only OK.
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getString(R.string.you_are_not_at_depot_location),
                    getString(R.string.OK), null, "", false);
        }

    }

    /**
     * Needs a network connection, otherwise only a warning is shown. The mandatory-day branch and
     * the other branch take the same steps. An empty latest trip code goes through the server
     * settlement check. A present trip code goes straight to the start/end prompt.
     */
    public void isCashSettlementisDone() {
        if (isNetworkConnectionAvailable(this)) {
            if (hmCashierSettlementDaysMandatoryOn != null && hmCashierSettlementDaysMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth))) {
                tripCode = new CommonDA().getLatesttripCode();
                if (TextUtils.isEmpty(tripCode)) {
                    //if we get trip code null
                    goWithCashierSettlementCheck();
                    return;
                }
                // False records that this prompt was shown without a server settlement check.
                isCashierSettlementChecked = false;
                showCustomDialog(
                        this,
                        getString(R.string.alert),
                        getResources().getString(R.string.do_you_want_to)
                                + " "
                                + (isJourneyStarted ? getResources().getString(R.string.end)
                                : getResources().getString(R.string.start))
                                + " "
                                + getResources().getString(R.string.day), getString(R.string.Yes),
                        getString(R.string.No), "DepotInOut");

            } else {
                tripCode = new CommonDA().getLatesttripCode();
                if (TextUtils.isEmpty(tripCode)) {
                    //if we get trip code null
                    goWithCashierSettlementCheck();
                    return;
                }
                isCashierSettlementChecked = false;
                showCustomDialog(
                        this,
                        getString(R.string.alert),
                        getResources().getString(R.string.do_you_want_to)
                                + " "
                                + (isJourneyStarted ? getResources().getString(R.string.end)
                                : getResources().getString(R.string.start))
                                + " "
                                + getResources().getString(R.string.day), getString(R.string.Yes),
                        getString(R.string.No), "DepotInOut");
            }

        } else {
            showCustomDialog(this,
                    "" + getString(R.string.warning),
                    getString(R.string.no_internet),
                    "" + getString(R.string.OK), null, "");
        }

    }

    /**
     * Tells the server to validate the previous trip's settlement for this employee and the
     * tripCode field. The request runs on a background thread between showLoader and hideLoader.
     */
    public void goWithCashierSettlementCheck() {
        showLoader("Validating..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CashSattlementResponseDO responseDo;

                CashSettlementParser parser = new CashSettlementParser(VehicleListCollector.this);
                new ConnectionHelper(VehicleListCollector.this).sendRequest_Bulk(
                        VehicleListCollector.this,
                        BuildXMLRequest.ValidateLastEOTSettled(
                                preference.getStringFromPreference(Preference.EMP_NO, ""),
                                tripCode),
                        parser, "ValidateLastEOTSettled",
                        preference);
                // A null result counts as settled, so a missing response still leads to the
                // start/end prompt.
                responseDo = parser.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        if (responseDo != null) {
                            //if previous trip amount  is not settelted
                            if (responseDo.Status.equalsIgnoreCase("Failure")) {
                                isCashSettlementisDone = false;
                                isCashierSettlementChecked = false;
                                showCustomDialog(
                                        VehicleListCollector.this,
                                        getString(R.string.cash_settlement_alert),
                                        "" + responseDo.Message, "Done", null, "Cash_settlement");

                            } else {
                                isCashSettlementisDone = true;
                            }
                        } else {
                            isCashSettlementisDone = true;
                        }


                        // Both flags are true only on this path. The prompt uses the same
                        // "DepotInOut" tag as the direct prompt in isCashSettlementisDone.
                        if (isCashSettlementisDone) {
                            isCashierSettlementChecked = true;

                            showCustomDialog(
                                    VehicleListCollector.this,
                                    getString(R.string.alert),
                                    getResources().getString(R.string.do_you_want_to)
                                            + " "
                                            + (isJourneyStarted ? getResources().getString(R.string.end)
                                            : getResources().getString(R.string.start))
                                            + " "
                                            + getResources().getString(R.string.day), getString(R.string.Yes),
                                    getString(R.string.No), "DepotInOut");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the start-day status row first. Before the attendance row is inserted or updated,
     * status rows not yet uploaded are marked for upload. When isPresent is true,
     * vecDamageImageDOS must hold at least one entry, and its first entry becomes the profile
     * picture.
     */
    public void insertAttendance() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                insertStartDayStatus();
                AttendanceDO attendanceDo = new AttendanceDO();
                attendanceDo.UserCode = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                attendanceDo.RouteCode = preference.getStringFromPreference(
                        "ROUTE_CODE", "");
                if (isPresent == true) {
                    attendanceDo.Present = "Yes";
                    attendanceDo.ProfilePic = vecDamageImageDOS.get(0);
                    // PushStatus is 99 whether or not the user is present.
                    attendanceDo.PushStatus = 99;
                } else {
                    attendanceDo.Present = "No";
                    attendanceDo.ProfilePic = "";
                    attendanceDo.PushStatus = 99;
                }

                attendanceDo.Field5 = 0;

                attendanceDo.Date = CalendarUtils.getCurrentDateTime();

                Vector<StatusDO> vecForSiteVisited = new StatusDA()
                        .getUnUploadedStatusDOBeforeAttandance();
                new StatusDA().updatetblStatustoUpload(vecForSiteVisited);
                new JourneyPlanDA().insertOrUpdateAttendance(attendanceDo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                    }
                });

            }


        }).

                start();


    }

    /**
     * Inserts an action status of the given type on a background thread. It uses EMP_NO and Status
     * "-1", whereas insertStartDayStatus uses USER_ID and Status "0".
     */
    public void prepareStatusDo(final String Type) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                StatusDO startDay = new StatusDO();
                startDay.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
                startDay.JourneyCode = "";
                startDay.Visitcode = "";
                // The date is today's post date formatted as yyyy-MM-dd, as in
                // insertStartDayStatus.
                startDay.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                startDay.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");
                startDay.Action = Type;
                startDay.Status = "-1";
                startDay.Type = Type;
                new StatusDA().insertActionStatus(startDay);
            }


        }).

                start();

    }

    /**
     * prepare start day status
     */
    private void insertStartDayStatus() {
        // Runs on the caller's thread. insertAttendance calls it from its background thread,
        // before the attendance row is built.
        StatusDO startDay = new StatusDO();
        startDay.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        startDay.JourneyCode = "";
        startDay.Visitcode = "";
        startDay.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
        startDay.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
        startDay.Action = AppConstants.Type_Attendance;
        startDay.Status = "0";
        startDay.Type = AppConstants.Type_Attendance;
        new StatusDA().insertActionStatus(startDay);
    }

}
