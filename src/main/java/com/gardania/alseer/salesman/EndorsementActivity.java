/*
 * Runs the end-of-day endorsement screen for a salesman, and the start-day variant when the
 * isStartDay extra is set. loadData gathers journey, audit, load-request, upload and status data
 * on a background thread and then updates the tick/cross indicators and "done" rows on the UI
 * thread. It runs again on each resume, so work done in the screens launched from here shows up on
 * return. Each action button checks the same gates in a fixed order: odometer reading (skipped for
 * PreSales), photo, location, mandatory stock audit, then the 7-day advance load request. Submit
 * goes through performDepotInOut, which may ask for a GPS depot check whose answer arrives in
 * gotGpsValidationResponse; the "SubmitEOD" confirmation then runs startJouney and uploadEOT.
 * Shared state lives in fields filled by loadData and by the GPS callback, mainly currentLatLng
 * and isLocationFound.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.EOTDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.EOTDO;
import com.gardania.alseer.salesman.dataobject.JouneyStartDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.StockReportDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.NetworkUtility;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class EndorsementActivity extends BaseActivity implements ResultCallback<Status>, GPSCallback {
    /**
     * Request code for the camera intent; onActivityResult reacts only to a RESULT_OK reply
     * carrying this code.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Photo after getBitMap has stamped the coordinates on it; getBitMap assigns this field and
     * also returns it.
     */
    private Bitmap bitmapProcessed;
    /**
     * odometerReading is today's start reading, shown in tvStartReading and used as the lower
     * bound on submit; odometerReadingEnd is the previous day's reading, loaded with the flag
     * false.
     */
    private long odometerReading, odometerReadingEnd;
    private ImageView ivSelfImage, ivStockAuditDone, ivLoadReqDone, ivSupervisorLoginDone, ivCallEndorsementDone, ivLoadEndorsementDone, ivOrderSubmissionDone,
            ivCollectionEndorsementDone, ivCaptureImage;
    LinearLayout llEndorsement;
    LinearLayout llCaptureLocation, llReadingDetails, llStoreKeeperLoginDone, llLoadReqDone, llSupervisorPerformedActivityDetails, llSupervisorLoginDone,
            llUnloadReqDone, llPusedDataToServer;
    private Button btnvanStock;
    Button llSubmit, llSupervisorLogin, llUnloadReq, llStoreKeeperLogin, llPushAllData, ll7daysAdvanceLoadReq;
    private TextView tvStartReading, tvTripStartTime, tvTripEndTime, tvUploadStatus;
    /**
     * Journey-plan clients keyed by string, replaced wholesale by loadData.
     */
    private HashMap<String, LatLng> hmClients = new HashMap<String, LatLng>();
    /**
     * Keys are day-of-week values from CalendarUtils.getDayOfWeekNew; only the presence of today's
     * key matters. Today's key in hmStockAuditMandatoryOn makes the stock audit mandatory; in
     * hmLoadReqMandatoryOn it makes the advance load request mandatory, but only on submit.
     */
    private HashMap<String, String> hmStockAuditMandatoryOn = new HashMap<String, String>(), hmLoadReqMandatoryOn = new HashMap<String, String>();
    /**
     * isOrdersUploaded, isPaymentsUploaded and isAuditUpload start false and are set only by the
     * push-data thread; submit on the normal path proceeds only once all three are true.
     */
    private boolean isStockAuditDone = false, isSupervisorAuditDone = false, is7DaysAdvanceLoadRequestDone = false, isuploadDone = false, isEotStatus = false,
            isOrdersUploaded = false, isPaymentsUploaded = false, isAuditUpload = false;
    /**
     * isStartDay and isFrom_LAST_DATE_EOD come from intent extras and stay false when there are
     * none; isAllowAudit must be true for the stock-audit gate to apply at all.
     */
    private boolean isOdometerReadingDone = false, isStartDay = false, isFrom_LAST_DATE_EOD = false, isAllowAudit = false;
    /**
     * Codes of options already completed today, from StatusDA; updateView and the supervisor flag
     * test membership in it.
     */
    public Vector<String> vecstatusDO;
    private EditText etStartDayReading, et_Latlang;
    private EditText etNoofTrays;
    /**
     * Tray count recorded at EOD for today; it is written into etNoofTrays only when it is greater
     * than 0.
     */
    private int trayCountVal = 0;
    /**
     * Result of EOTDA.getEOTPushedStatusDetails: index 0 is the orders-pushed flag and index 1 the
     * payments-pushed flag, both cast to boolean.
     */
    private Object[] objects;
    /**
     * tripDate is the start day of the running journey; tripDateEOT is chosen in uploadEOT and
     * saved to preferences afterwards.
     */
    private String tripDate, tripDateEOT = "";
    private WareHouseDetailDO objWareHouseDetail;
    private Vector<WareHouseDetailDO> vecWareHouseDetail;
    Vector<VanLoadDO> vecvanLoadDO;
    /**
     * Created fresh each time showSignatureDialog runs; the OK handler reads isSigned from both.
     */
    private SignatureView managerSignatureView, driveSignatureView;
    /**
     * Holds the path of the latest photo only, because onActivityResult clears it before each add.
     */
    private ArrayList<String> vecDamageImageDOS = new ArrayList<String>();
    private String tripStartTime = "", tripEndTime = "";
    /**
     * Result of the journey update, written by the startJouney worker thread and read on the UI
     * thread after it.
     */
    boolean status = false;
    /**
     * An empty value means no photo has been taken, and the store-keeper, supervisor and
     * load-request buttons refuse to continue. captureImage assigns it when the camera is
     * launched, and onActivityResult replaces it with the path returned by the save step.
     */
    private String camera_imagepath = "";

    /**
     * startJouney uses endDayValue as the end reading when starting the day, and startDayValue as
     * the start reading when ending it.
     */
    public long endDayValue;
    public long startDayValue;
    /**
     * journeyAppId becomes the journeyId in startJouney. tripDateOnOfficeInoutDetails is split on
     * "-" as year, month, day. tripDateAfter7DaysOnOfficeInoutDetails is written day-month-year.
     */
    private String journeyAppId = "", tripDateOnOfficeInoutDetails = "", tripDateAfter7DaysOnOfficeInoutDetails = "";

    /**
     * Header of the auto-placed consolidated load request, built by insertUpdateRequest.
     */
    LoadRequestDO loadRequestDO;

    @Override
    public void initialize() {
        // Puts the endorsement layout into llBody from the base activity; every findViewById in
        // initializeControles depends on this inflate.
        llEndorsement = (LinearLayout) getLayoutInflater().inflate(R.layout.endorsement_odometer_reading, null);
        llBody.addView(llEndorsement, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Without extras both flags keep their false defaults, so the screen behaves as a normal
        // end of day.
        if (getIntent().getExtras() != null) {
            isStartDay = getIntent().getExtras().getBoolean("isStartDay");
            isFrom_LAST_DATE_EOD = getIntent().getExtras().getBoolean("LAST_DATE_EOD");
        }
        // The listener is registered before any location request, so every GPS answer reaches
        // gotGpsValidationResponse.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();
        // Must come before loadData and before the listeners below: it assigns the view fields,
        // which would otherwise be null when used.
        initializeControles();
        loadData();
        // Asynchronous: currentLatLng is set later by gotGpsValidationResponse, not by this call.
        gpsUtills.getCurrentLatLng();
        // The unload request needs no checks; AuditorLogin gets the isFromUnload extra to tell it
        // apart from the store-keeper login below.
        llUnloadReq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EndorsementActivity.this, AuditorLogin.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("isFromUnload", true);
                startActivity(intent);
            }
        });
        llStoreKeeperLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // PreSales users have no odometer, so this first gate applies only to other
                // salesman types.
                if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && etStartDayReading != null
                        && etStartDayReading.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "");
                } else if (camera_imagepath != null && camera_imagepath.isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_image), getString(R.string.OK), "", "");
                } else if (et_Latlang != null && et_Latlang.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.Capture_Latitude_Longitude), getString(R.string.OK), "", "");
                } else {
                    // The movement refresh and the pending-collection query are blocking work, so
                    // they run off the UI thread; the outcome is shown through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The employee number is what gets passed as the second argument of
                            // loadAllMovements_Sync.
                            String orderDates = preference.getStringFromPreference(Preference.EMP_NO, "");
                            loadAllMovements_Sync("Refreshing data...", orderDates);
                            // Checked after the refresh so it reflects freshly synced load
                            // requests; any approved but uncollected request blocks the audit.
                            final boolean isLoadCollectionPending = new JourneyPlanDA().isLoadCollectionPending();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (isLoadCollectionPending) {
                                        showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                                "Please collect all the approved load requests before audit.",
                                                getString(R.string.OK), "", "");
                                    } else {
                                        Intent intent = new Intent(EndorsementActivity.this, AuditorLogin.class);
                                        intent.putExtra("mallsDetails", mallsDetails);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        ivCaptureImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taking the photo also requires the odometer reading first. The dialog tag
                // "CaptureEOD" maps to an empty branch in onButtonYesClick, so confirming does
                // nothing more.
                if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && etStartDayReading != null
                        && etStartDayReading.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "CaptureEOD");
                } else
                    captureImage();
            }
        });

        llCaptureLocation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is enabled only while a capture is in progress; every branch below
                // disables it again, so coordinates cannot be typed by hand.
                et_Latlang.setClickable(true);
                et_Latlang.setEnabled(true);

                if (isGPSEnable(EndorsementActivity.this)) {
                    showLoader(getString(R.string.Capturing_please_wait));
                    // After 2000 ms the loader is hidden and currentLatLng is read, which holds
                    // whatever the GPS callback last delivered. The getCurrentLatLng call inside
                    // starts another request whose answer arrives later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            gpsUtills.getCurrentLatLng();
                            // Only coordinates with both latitude and longitude above 0 are
                            // accepted. For example 25.2,55.3 is written as "25.2,55.3", while 0,0
                            // or any negative value goes to the retry dialog.
                            if (currentLatLng != null && currentLatLng.latitude > 0 && currentLatLng.longitude > 0) {
                                String latlong = currentLatLng.latitude + "," + currentLatLng.longitude;
                                et_Latlang.setText("" + latlong);
                                et_Latlang.setClickable(false);
                                et_Latlang.setEnabled(false);
                            } else {
                                et_Latlang.setClickable(false);
                                et_Latlang.setEnabled(false);
                                showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                        getString(R.string.unable_to_fetch_your_current_location_please_try_again), getString(R.string.OK), "", "LatLongs");
                            }
                        }
                    }, 2000);
                } else {
                    et_Latlang.setClickable(false);
                    et_Latlang.setEnabled(false);
                    showSettingsAlert();
                }
            }
        });

        etNoofTrays.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        llSupervisorLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supervisor login has five gates. The stock-audit gate applies only when today is
                // an audit day and isAllowAudit is true. The 7-day load-request gate applies to
                // every non-PreSales user on any day, unlike on submit.
                if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && etStartDayReading != null
                        && etStartDayReading.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "");
                } else if (camera_imagepath != null && camera_imagepath.isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_image), getString(R.string.OK), "", "");
                } else if (et_Latlang != null && et_Latlang.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.Capture_Latitude_Longitude), getString(R.string.OK), "", "");
                } else if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") == false
                        && hmStockAuditMandatoryOn != null && hmStockAuditMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth)) && isAllowAudit && !isStockAuditDone) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_audit), getString(R.string.OK), "", "");
                } else if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") == false
                        && is7DaysAdvanceLoadRequestDone == false) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_), getString(R.string.OK), "", "");
                } else {
                    Intent intent = new Intent(EndorsementActivity.this, SupervisorLogin.class);
                    intent.putExtra("mallsDetails", mallsDetails);
                    startActivity(intent);
                }
            }
        });

        ll7daysAdvanceLoadReq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock audit gate comes before the load request, so on audit days the request
                // cannot be placed until the audit is done.
                if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && etStartDayReading != null
                        && etStartDayReading.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "");
                } else if (camera_imagepath != null && camera_imagepath.isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_image), getString(R.string.OK), "", "");
                } else if (et_Latlang != null && et_Latlang.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.Capture_Latitude_Longitude), getString(R.string.OK), "", "");
                } else if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")
                        && hmStockAuditMandatoryOn != null && hmStockAuditMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth)) && isAllowAudit && !isStockAuditDone) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_audit), getString(R.string.OK), "", "");
                } else {
                    // Opens the load request screen for stock loading; tripDateType comes from
                    // loadData and decides which request type later counts as done.
                    Intent intent = new Intent(EndorsementActivity.this, LoadRequestActivityTempEndorsement.class);
                    intent.putExtra("load_type", AppConstants.LOAD_STOCK);
                    intent.putExtra("isFromEndorsement", true);
                    intent.putExtra("tripDateType", tripDateType);
                    intent.putExtra("isUnload", false);
                    startActivity(intent);
                }
            }
        });

        llSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // For the last-date EOD path only the odometer is checked. Photo, location, audit,
                // load-request and upload gates are all skipped.
                if (isFrom_LAST_DATE_EOD) {
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
                        performDepotInOut();
                    else if (etStartDayReading.getText().toString().equalsIgnoreCase("") == false) {

                        showLoader("Please wait..");
                        // The entered reading passes if it exceeds the saved STARTDAY_VALUE or,
                        // failing that, odometerReading. Example: STARTDAY_VALUE 1200,
                        // odometerReading 1500. Entering 1300 passes the first test. Entering 1100
                        // fails both tests and shows the error.
                        long tempPreviousEOD = StringUtils.getLong(etStartDayReading.getText().toString().trim());
                        if (tempPreviousEOD > preference.getLongInPreference("STARTDAY_VALUE"))
                            performDepotInOut();
                        else {
                            if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > odometerReading)
                                performDepotInOut();
                            else {
                                // The loader shown above has to be hidden on each rejecting
                                // branch; on success performDepotInOut and its dialogs take over.
                                hideLoader();
                                showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                        getString(R.string.end_Day_Odometer_reading_should_be_greater),
                                        getString(R.string.OK), null, "");

                            }
                        }

                    } else {
                        hideLoader();
                        showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "");
                    }

                } else if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && etStartDayReading != null
                        && etStartDayReading.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "");
                } else if (et_Latlang != null && et_Latlang.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.Capture_Latitude_Longitude), getString(R.string.OK), "", "");
                } else if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")
                        && hmStockAuditMandatoryOn != null && hmStockAuditMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth)) && isAllowAudit && !isStockAuditDone) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_audit), getString(R.string.OK), "", "");
                } else if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")
                        && hmLoadReqMandatoryOn != null && hmLoadReqMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth)) && is7DaysAdvanceLoadRequestDone == false) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_), getString(R.string.OK), "", "");
                } else if (isOrdersUploaded && isPaymentsUploaded && isAuditUpload) {
                    if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))

                        performDepotInOut();
                    else if (etStartDayReading.getText().toString().equalsIgnoreCase("") == false) {
                        showLoader(getString(R.string.please_wait));
                        long tempPreviousEOD = StringUtils.getLong(etStartDayReading.getText().toString().trim());
                        if (tempPreviousEOD > preference.getLongInPreference("STARTDAY_VALUE"))
                            performDepotInOut();
                        else {
                            if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > odometerReading)
                                performDepotInOut();
                            else {
                                hideLoader();
                                showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                        getString(R.string.end_Day_Odometer_reading_should_be_greater),
                                        getString(R.string.OK), null, "");

                            }
                        }

                    }
                } else {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.Please_push_all_data_to_server), getString(R.string.OK), "", "");
                }
            }

        });

        llPushAllData.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && etStartDayReading != null
                        && etStartDayReading.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_odometer_reading), getString(R.string.OK), "", "");
                    // Each refused push hides the "pushed" row, so a tick from an earlier push
                    // does not stay visible.
                    llPusedDataToServer.setVisibility(View.INVISIBLE);
                } else if (et_Latlang != null && et_Latlang.getText().toString().isEmpty()) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.Capture_Latitude_Longitude), getString(R.string.OK), "", "");
                    llPusedDataToServer.setVisibility(View.INVISIBLE);
                } else if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")
                        && hmStockAuditMandatoryOn != null && hmStockAuditMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth)) && isAllowAudit && !isStockAuditDone) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_audit), getString(R.string.OK), "", "");
                    llPusedDataToServer.setVisibility(View.INVISIBLE);
                } else if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")
                        && is7DaysAdvanceLoadRequestDone == false) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                            getString(R.string.please_capture_stock_), getString(R.string.OK), "", "");
                    llPusedDataToServer.setVisibility(View.INVISIBLE);
                } else {
                    showLoader(getString(R.string.Pushing_unposteddata_to_server));
                    // Starts the upload, then reads the pushed flags from the database on a worker
                    // thread.
                    uploadData();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            objects = new EOTDA().getEOTPushedStatusDetails();
                            isOrdersUploaded = (boolean) objects[0];
                            isPaymentsUploaded = (boolean) objects[1];
                            // The audit flag is forced true here, so only the orders and payments
                            // flags decide the outcome.
                            isAuditUpload = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The 5000 ms delay only postpones hiding the loader and
                                    // showing the result; the flags themselves were read before
                                    // it.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoader();
                                            if (isOrdersUploaded && isPaymentsUploaded && isAuditUpload) {
                                                tvUploadStatus.setText(getString(R.string.Pushed_To_Server));
                                                llPusedDataToServer.setVisibility(View.VISIBLE);
                                            } else {
                                                tvUploadStatus.setText(getString(R.string.pending));
                                                llPusedDataToServer.setVisibility(View.GONE);

                                            }
                                        }
                                    }, 5000);
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * FEATURE_CAMERA reports a camera facing away from the screen; without one captureImage only
     * shows a toast.
     */
    public boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a JouneyStartDO and writes it with updaateJourneyEnds on a worker thread. isStartDay
     * picks the fields: the in-coordinates and start time when starting, the out-coordinates,
     * inventory value and end time when ending. On a successful end it also handles office in/out,
     * the consolidated load request and the EOT upload.
     */
    private boolean startJouney() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                // Falls back to the database when loadData has not yet filled tripDateType.
                if (TextUtils.isEmpty(tripDateType)) {
                    tripDateType = new CustomerDetailsDA().getTripDateType();
                }
                JouneyStartDO objJouneyStartDO = new JouneyStartDO();
                objJouneyStartDO.date = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                // Starting the day marks the stock as verified and saves
                // START_JOURNEY_TIME_ACTUAL. The ending path reads that value back.
                if (isStartDay) {
                    objJouneyStartDO.VerifiedBy = "";
                    objJouneyStartDO.startTime = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                    objJouneyStartDO.endTime = AppConstants.DEFAULT_TIME;
                    if (currentLatLng != null) {
                        objJouneyStartDO.inLatitude = currentLatLng.latitude + "";
                        objJouneyStartDO.inLongitude = currentLatLng.longitude + "";
                    }
                    preference.saveBooleanInPreference(Preference.IsStockVerified, true);
                    preference.saveStringInPreference("START_JOURNEY_TIME_ACTUAL", objJouneyStartDO.startTime);
                    preference.commitPreference();
                } else {
                    // Ending the day records the current inventory value as VerifiedBy, and the
                    // end time is tripDate with "T23:59:59" appended.
                    objJouneyStartDO.VerifiedBy = "" + new InventoryDA().getInventoryValue();
                    objJouneyStartDO.endTime = tripDate + "T23:59:59";
                    objJouneyStartDO.startTime = CalendarUtils.getOdometerDate(preference.getStringFromPreference("START_JOURNEY_TIME_ACTUAL", ""));
                    objJouneyStartDO.startTime = tripDate;
                    // Coordinates are set only when a GPS fix has arrived; otherwise the fields
                    // keep their defaults.
                    if ((currentLatLng) != null) {
                        objJouneyStartDO.outLatitude = currentLatLng.latitude + "";
                        objJouneyStartDO.outLongitude = currentLatLng.longitude + "";
                    }
                }
                objJouneyStartDO.IsVanStockVerified = "1";

                objJouneyStartDO.journeyId = journeyAppId;

                if (!TextUtils.isEmpty(objJouneyStartDO.journeyAppId)) {
                    objJouneyStartDO.journeyId = StringUtils.getUniqueUUID();
                }

                // The journey code is the user id with the current date string appended.
                objJouneyStartDO.journeyCode = user_id + CalendarUtils.getCurrentDateAsString();
                objJouneyStartDO.odometerReading = etStartDayReading.getText().toString();
                objJouneyStartDO.TotalTimeInMins = 0;
                objJouneyStartDO.userCode = user_id;
                // Odometer mapping: on start day, start is the entered value and end is
                // endDayValue; on end of day, start is startDayValue and end is the entered value.
                if (isStartDay) {
                    objJouneyStartDO.OdometerReadingStart = etStartDayReading.getText().toString();
                } else {
                    objJouneyStartDO.OdometerReadingStart = startDayValue + "";
                }
                if (isStartDay) {
                    objJouneyStartDO.OdometerReadingEnd = endDayValue + "";
                } else {
                    objJouneyStartDO.OdometerReadingEnd = etStartDayReading.getText().toString();
                }

                objJouneyStartDO.vehicleCode = preference.getStringFromPreference("LAST_TRUCK", "");

                objJouneyStartDO.routeCode = preference.getStringFromPreference("ROUTE_CODE", "");

                // ENDORSEMENT is saved before the database update and stays set whatever the
                // result.
                preference.saveBooleanInPreference("ENDORSEMENT", true);

                preference.commitPreference();

                JourneyPlanDA objJourneyPlanDA = new JourneyPlanDA();
                status = objJourneyPlanDA.updaateJourneyEnds(objJouneyStartDO);
                // Runs only after a successful end-of-day update. If today is a cashier-settlement
                // day, the office in/out end time is written first. The consolidated load request
                // is placed only when that write succeeds. uploadEOT then gets the journey end
                // time.
                if (status && !isStartDay) {
                    if (hmCashierSettlementDaysMandatoryOn != null && hmCashierSettlementDaysMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth))) {
                        objJouneyStartDO.endTimeOfficeInOutDetails = tripDateOnOfficeInoutDetails + "T23:59:59";
                        if (new JourneyPlanDA().updateOfficeInOutDetails(objJouneyStartDO)) {
                            autoplaceConsolidatedLoadReq();
                        }
                    }
                    uploadEOT(objJouneyStartDO.endTime);
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // uploadData runs on the UI thread whether or not the update succeeded.
                        uploadData();
                        hideLoader();
                        if (status) {
                            isJourneyEnded = true;
                            // The accepted reading becomes STARTDAY_VALUE, which is the first
                            // bound the submit check compares against next time.
                            preference.saveLongInPreference("STARTDAY_VALUE", StringUtils.getLong(etStartDayReading.getText().toString().trim()));
                            preference.commitPreference();
                        } else
                            showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                    "Error while inserting.Please try after sometime.", getString(R.string.OK), null, "", false);
                    }
                });
            }
        }).start();
        return status;

    }

    private void captureImage() {
        if (isDeviceSupportCamera()) {
            // If no output file can be created, nothing happens and camera_imagepath keeps its
            // earlier value.
            File file = FileUtils.getOutputImageFile("outlet");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                // From API 23 (M) the camera gets a FileProvider content URI; older releases get a
                // plain file URI.
                Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file)
                        : Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                // The camera writes to the file given in EXTRA_OUTPUT; onActivityResult reads it
                // back from camera_imagepath.
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }

        } else {
            Toast.makeText(this, "Sorry Device not supported to camera", Toast.LENGTH_SHORT).show();
        }
    }

    private void initializeControles() {

        ivSelfImage = (ImageView) findViewById(R.id.iv_image);
        ivCaptureImage = (ImageView) findViewById(R.id.ivCaptureImage);

        ivStockAuditDone = (ImageView) findViewById(R.id.ivStockAuditDone);
        ivLoadReqDone = (ImageView) findViewById(R.id.ivLoadReqDone);
        ivSupervisorLoginDone = (ImageView) findViewById(R.id.ivSupervisorLoginDone);
        ivCallEndorsementDone = (ImageView) findViewById(R.id.ivCallEndorsementDone);
        ivLoadEndorsementDone = (ImageView) findViewById(R.id.ivLoadEndorsementDone);
        ivOrderSubmissionDone = (ImageView) findViewById(R.id.ivOrderSubmissionDone);
        ivCollectionEndorsementDone = (ImageView) findViewById(R.id.ivCollectionEndorsementDone);

        et_Latlang = (EditText) findViewById(R.id.et_Latlang);
        etNoofTrays = (EditText) findViewById(R.id.etNoofTrays);
        llCaptureLocation = (LinearLayout) findViewById(R.id.llCaptureLocation);
        llReadingDetails = (LinearLayout) findViewById(R.id.llReadingDetails);
        llStoreKeeperLoginDone = (LinearLayout) findViewById(R.id.llStoreKeeperLoginDone);
        llLoadReqDone = (LinearLayout) findViewById(R.id.llLoadReqDone);
        llSupervisorLoginDone = (LinearLayout) findViewById(R.id.llSupervisorLoginDone);
        llUnloadReqDone = (LinearLayout) findViewById(R.id.llUnloadReqDone);
        llSupervisorPerformedActivityDetails = (LinearLayout) findViewById(R.id.llSupervisorPerformedActivityDetails);
        llPusedDataToServer = (LinearLayout) findViewById(R.id.llPusedDataToServer);

        llPushAllData = (Button) findViewById(R.id.llPushAllData);
        llSubmit = (Button) findViewById(R.id.llSubmit);
        btnvanStock = (Button) findViewById(R.id.btnvanStock);
        llSupervisorLogin = (Button) findViewById(R.id.llSupervisorLogin);
        llUnloadReq = (Button) findViewById(R.id.llUnloadReq);
        llStoreKeeperLogin = (Button) findViewById(R.id.llStoreKeeperLogin);
        ll7daysAdvanceLoadReq = (Button) findViewById(R.id.ll7daysAdvanceLoadReq);

        tvStartReading = (TextView) findViewById(R.id.tvStartReading);
        tvTripStartTime = (TextView) findViewById(R.id.tvTripStartTime);
        tvTripEndTime = (TextView) findViewById(R.id.tvTripEndTime);
        tvUploadStatus = (TextView) findViewById(R.id.tvUploadStatus);

        etStartDayReading = (EditText) findViewById(R.id.etStartDayReading);
        // Starts a location capture as soon as the screen opens, using the 2-second delayed read
        // set up in initialize. et_Latlang is bound just above so the click handler can use it.
        llCaptureLocation.performClick();
        // The reading details section is hidden for the last-date EOD flow.
        if (isFrom_LAST_DATE_EOD) {
            llReadingDetails.setVisibility(LinearLayout.GONE);
        } else {
            llReadingDetails.setVisibility(LinearLayout.VISIBLE);
        }
        LinearLayout llVanStockReport = (LinearLayout) findViewById(R.id.llVanStockReport);
        LinearLayout llStockAudit = (LinearLayout) findViewById(R.id.llStockAudit);

        // PreSales users see neither the van stock report nor the stock audit section, matching
        // the gates that skip them.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            llVanStockReport.setVisibility(View.GONE);
            llStockAudit.setVisibility(View.GONE);
        }
        btnvanStock.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EndorsementActivity.this, VanStockReportActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivity(intent);
            }
        });
    }

    private void loadData() {

        // The loader is shown here and hidden in the UI block at the end of the worker thread.
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                getBaseDataForUser();

                // tripDate has to be loaded first, because the unload, stock-audit, load-request
                // and audit-permission lookups below all use it.
                tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                vecStock = new CommonDA().getStockReport();
                isUnloadReqPlaced = new InventoryDA().isUnloadRequestDoneFortheDay("" + AppConstants.UNLOAD_STOCK, tripDate);
                vecstatusDO = new StatusDA().getCompletedOptionsStatusForEOD(preference);
                odometerReading = new JourneyPlanDA().getOdometerReadingForTheDay(CalendarUtils.getOrderPostDate(), true);
                trayCountVal = new JourneyPlanDA().getTrayCountWhileEOD(CalendarUtils.getOrderPostDate());
                odometerReadingEnd = new JourneyPlanDA().getOdometerReadingForTheDay(CalendarUtils.getPreviousDate(), false);
                tripStartTime = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                // The supervisor flag is true only when the completed-status list contains the
                // supervisor endorsement code.
                isSupervisorAuditDone = (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_SupervisorEndorsement)) ? true : false;
                isOdometerReadingDone = new JourneyPlanDA().isOdometerReadingDoneForTheDay(CalendarUtils.getOrderPostDate());
                // The value kept is isJourneyStarted from the base activity, and it decides below
                // whether the menu is locked.
                isOdometerReadingDone = isJourneyStarted;

                isStockAuditDone = new JourneyPlanDA().isStockAuditDoneFortheDay(tripDate);
                hmClients = new JourneyPlanDA().getJPClients();
                hmCashierSettlementDaysMandatoryOn = new JourneyPlanDA().getCashierSettlementDaysMandatoryOn();
                hmStockAuditMandatoryOn = new JourneyPlanDA().getStockAuditMandatoryOn();
                hmLoadReqMandatoryOn = new JourneyPlanDA().getLoadMandatoryOn();
                journeyAppId = new JourneyPlanDA().getStartDayJourneyAppId();
                tripDateType = new CustomerDetailsDA().getTripDateType();
                // Trip type "E" counts requests of type "5" as the advance load request; any other
                // or empty type counts type "1".
                if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                    is7DaysAdvanceLoadRequestDone = new InventoryDA().getAllRequestByTypeDailyEndorsementCount("5", tripDate);
                } else {
                    is7DaysAdvanceLoadRequestDone = new InventoryDA().getAllRequestByTypeDailyEndorsementCount("1", tripDate);
                }
                // Audit permission is checked for today's post date, or for the trip date when the
                // trip type is "S".
                String tempTripDate = CalendarUtils.getOrderPostDate();
                if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                    tempTripDate = tripDate;
                }
                isAllowAudit = new InventoryDA().getAllowAuditStatus(tempTripDate);

                vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(preference.getStringFromPreference(
                        "ORG_CODE", ""));
                // Only the first warehouse of the organisation is kept; insertUpdateRequest uses
                // its code as WHCode.
                if (vecWareHouseDetail != null && vecWareHouseDetail.size() > 0) {
                    objWareHouseDetail = vecWareHouseDetail.get(0);
                }
                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(tripDateOnOfficeInoutDetails)) {
                    String arr[] = tripDateOnOfficeInoutDetails.split("-");
                    // Calendar months are 0-based, hence the minus 1. Adding 7 days rolls into the
                    // next month or year when needed: day 28 of a 31-day month becomes day 4 of
                    // the next one. The result is written as day-month-year without zero padding.
                    calendar.set(StringUtils.getInt(arr[0]), StringUtils.getInt(arr[1]) - 1, StringUtils.getInt(arr[2]));
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                    String tripDate7daysAfter = calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
                    tripDateAfter7DaysOnOfficeInoutDetails = tripDate7daysAfter;

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvStartReading.setText("" + odometerReading);
                        if (tripStartTime != null && !tripStartTime.isEmpty()) {
                            tvTripStartTime.setText("" + CalendarUtils.getFormatedDatefromStringWithTime(tripStartTime));
                        }
                        if (trayCountVal > 0)
                            etNoofTrays.setText("" + trayCountVal);
                        tvTripEndTime.setText(getString(R.string.na));
                        // Until the journey is started the drawer and both menu controls are
                        // disabled.
                        if (!isOdometerReadingDone) {
                            lockDrawer("odometer");
                            llMenu.setClickable(false);
                            llMenu.setEnabled(false);
                            btnMenu.setClickable(false);
                            btnMenu.setEnabled(false);
                        } else {
                            llMenu.setClickable(true);
                            llMenu.setEnabled(true);
                            btnMenu.setClickable(true);
                            btnMenu.setEnabled(true);
                        }
                        // The "done" rows reflect the flags loaded above; each visit to this
                        // screen refreshes them through onResume.
                        llStoreKeeperLoginDone.setVisibility(isStockAuditDone ? View.VISIBLE : View.GONE);
                        llLoadReqDone.setVisibility(is7DaysAdvanceLoadRequestDone ? View.VISIBLE : View.GONE);
                        llUnloadReqDone.setVisibility(isUnloadReqPlaced ? View.VISIBLE : View.GONE);
                        updateView();
                        hideLoader();

                    }
                });
            }
        }).start();
    }

    /**
     * Shows a tick or a cross for each of the four endorsement types, depending on whether its
     * code is in vecstatusDO; a null list shows all crosses.
     */
    private void updateView() {
        if (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_CollectionEndorsement))
            ivCollectionEndorsementDone.setImageResource(R.drawable.tick_imei);
        else
            ivCollectionEndorsementDone.setImageResource(R.drawable.cross_imei);

        if (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_CallEndorsement))
            ivCallEndorsementDone.setImageResource(R.drawable.tick_imei);
        else
            ivCallEndorsementDone.setImageResource(R.drawable.cross_imei);

        if (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_LoadEndorsement))
            ivLoadEndorsementDone.setImageResource(R.drawable.tick_imei);
        else
            ivLoadEndorsementDone.setImageResource(R.drawable.cross_imei);

        if (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_OrderSubmissionEndorsement))
            ivOrderSubmissionDone.setImageResource(R.drawable.tick_imei);
        else
            ivOrderSubmissionDone.setImageResource(R.drawable.cross_imei);
    }

    /**
     * Stock report rows loaded by loadData.
     */
    private Vector<StockReportDO> vecStock = new Vector<StockReportDO>();
    private boolean isUnloadReqPlaced = false;
    /**
     * Set only in gotGpsValidationResponse; it stays null until the first location or failure
     * answer arrives.
     */
    private LatLng currentLatLng = null;
    /**
     * True only after an EC_LOCATION_FOUND answer with GPS enabled; the depot checks need it
     * before comparing positions.
     */
    private boolean isLocationFound;

    @Override
    public void gotGpsValidationResponse(Object obj, GPSErrorCode errorCode) {
        // Each GPS answer is logged with the employee number and site before it is acted on.
        String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
        if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", empNo, site_id, "");
            showSettingsAlert();
        } else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderEnabled", empNo, site_id, "");
        } else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            isLocationFound = false;
            // On failure the provider still hands back a LatLng, which is stored and logged, but
            // isLocationFound stays false.
            currentLatLng = (LatLng) obj;
            gpsUtills.createdLogDataForApp("UnableFindLocation", empNo, site_id, "Current Lattitude: " + currentLatLng.latitude + ", Current Longitude: " + currentLatLng.longitude);
            showToast("unable to find location");
        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            // A location is accepted only while GPS is still enabled; it is written to et_Latlang
            // in the "lat,long" format.
            if (isGPSEnable(this)) {
                currentLatLng = (LatLng) obj;
                isLocationFound = true;
                gpsUtills.createdLogDataForApp("LocationFound", empNo, site_id, "Currnet Lattitude: " + currentLatLng.latitude + ", Currnet Longitude: " + currentLatLng.longitude);
                String latlong = currentLatLng.latitude + "," + currentLatLng.longitude;
                et_Latlang.setText("" + latlong);

            } else {
                isLocationFound = false;
                showSettingsAlert();
            }
        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empNo, site_id, "OfficeInOut");
            showCustomDialog(EndorsementActivity.this, getString(R.string.alert), getString(R.string.Do_you_wanttosubmit_EOT), getString(R.string.Yes), getString(R.string.No), "SubmitEOD", false);
        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "OfficeInOut Not Allowed");
            // Outside the radius, the loader from the submit button is hidden and EOT is refused.
            hideLoader();
            showCustomDialog(EndorsementActivity.this, getString(R.string.alert), getString(R.string.you_are_not_at_depot_location), getString(R.string.OK), null, "", false);
        }
    }

    /**
     * Caches the three text views of a stock row so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public TextView tvitem_Description, tvvanQty, tvSoldQty;
    }

    /**
     * Lists van stock rows; getItem returns the position, not the row object.
     */
    public class VanStockReportAdapter extends BaseAdapter {
        private Vector<StockReportDO> vecStock = new Vector<StockReportDO>();

        public VanStockReportAdapter(Vector<StockReportDO> vecStock) {
            super();
            this.vecStock = vecStock;
        }

        @Override
        public int getCount() {
            return vecStock.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no convertView to reuse; otherwise the
            // holder is taken from its tag.
            ViewHolder holder = null;
            StockReportDO srdo = vecStock.get(position);
            if (convertView == null) {
                convertView = (LinearLayout) getLayoutInflater().inflate(com.gardania.panasonic.R.layout.vanstock_report_eot_cell, null);
                holder = new ViewHolder();

                holder.tvitem_Description = (TextView) convertView.findViewById(R.id.tvitem_Description);
                holder.tvvanQty = (TextView) convertView.findViewById(R.id.tvTotalQtUN);
                holder.tvSoldQty = (TextView) convertView.findViewById(R.id.tvQty);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows read "[itemCode]description", followed by sold and van quantities.
            holder.tvitem_Description.setText("[" + srdo.itemCode + "]" + srdo.description);
            holder.tvSoldQty.setText("" + srdo.sales);
            holder.tvvanQty.setText("" + srdo.vanStock);

            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or any other request code, changes nothing here.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // Decodes a downsampled copy around 720x1280. getBitMap then stamps the coordinates on
            // it and recycles this copy.
            Bitmap b = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);

            bitmapProcessed = getBitMap(b, camera_imagepath);

            if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                String imagePath = camera_imagepath;
                Uri imgUri = Uri.parse(imagePath);
                // The list keeps just the camera's original path, not the path returned by the
                // save step below.
                vecDamageImageDOS.clear();
                vecDamageImageDOS.add(camera_imagepath);

                if (ivSelfImage.getVisibility() == View.GONE) {
                    ivSelfImage.setVisibility(View.VISIBLE);
                }

                ivSelfImage.setImageBitmap(bitmapProcessed);

                // The stamped image is saved, and the path it returns replaces camera_imagepath
                // for later checks and display.
                camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);

                setBitmapImage(ivSelfImage, camera_imagepath);

                if (null != imgUri) {
                    // The image manager is asked for the original path; a non-null cached bitmap
                    // replaces the one shown.
                    Bitmap bm = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imgUri, ivSelfImage, imagePath));
                    if (null != bm) {
                        ivSelfImage.setImageBitmap(bm);
                    }
                }
            }
        }

    }

    /**
     * Reloads the saved image scaled to the screen density px and posts it to the ImageView
     * through a weak reference. The loader is hidden in the same UI step. A null decode leaves the
     * view unchanged.
     */
    private void setBitmapImage(final ImageView img, String camera_imagepath2) {
        Bitmap bm = decodeFile(new File(camera_imagepath2), (int) (1280 * px), (int) (720 * px));
        if (bm != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            final WeakReference<Bitmap> bitmapRef = new WeakReference<Bitmap>(bm);
            runOnUiThread(new Runnable() {
                public void run() {
                    img.setImageBitmap(bitmapRef.get());
                    hideLoader();
                }
            });

        }
    }

    /**
     * Two passes: the first reads only the size, the second decodes with a power-of-two sample
     * size. The scale doubles while halving once more still leaves both sides at or above the
     * target. Example: 4000x3000 with target 1280x720; at scale 1, 2000 and 1500 are still big
     * enough, so scale becomes 2; at scale 2, 1000 < 1280 stops it, giving 2000x1500. Any
     * IOException, including a missing file, returns null.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inJustDecodeBounds = true;
            try (FileInputStream fisBounds = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fisBounds, null, o2);
            }
            int width_tmp = o2.outWidth, height_tmp = o2.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / scale / 2 < WIDTH || height_tmp / scale / 2 < HIGHT) {
                    break;
                }
                scale *= 2;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = scale;
            try (FileInputStream fis = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis, null, o);
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Stamps the current coordinates on the bitmap, or "0","0" without a fix, and recycles the
     * input. A null input returns null and leaves the field unchanged.
     */
    private Bitmap getBitMap(Bitmap bitmap, String imagePath) {
        if (bitmap != null) {

            if (currentLatLng != null) {
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, currentLatLng.latitude + "", currentLatLng.longitude + "", "");
            } else {
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, "0", "0", "");
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return bitmapProcessed;
        }

        return null;
    }

    @Override
    public void onButtonYesClick(String from) {
        // Dialog tags: "CaptureEOD" does nothing; "SubmitEOD" starts the end-of-journey write;
        // "EOT" logs out after a successful submission.
        if (from.equalsIgnoreCase("CaptureEOD")) {

        } else if (from.equalsIgnoreCase("SubmitEOD")) {

            startJouney();
        } else if (from.equalsIgnoreCase("EOT")) {
            // The logout broadcast goes out first, then the login screen opens with CLEAR_TOP and
            // this screen finishes.
            Intent action = new Intent();
            action.setAction(AppConstants.ACTION_LOGOUT);
            sendBroadcast(action);
            Intent intent = new Intent(EndorsementActivity.this, LoginAcivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right1, R.anim.slide_left1);
            finish();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        // Declining the EOT confirmation also hides the loader left from the submit flow and
        // closes the base dialog.
        if (from.equalsIgnoreCase("SubmitEOD")) {
            hideLoader();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every flag so audits, load requests and logins done in the launched screens are
        // reflected on return.
        loadData();
    }

    public void autoplaceConsolidatedLoadReq() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only trip type "E" gets an automatic consolidated request, built from the
                // quantities for the office in/out trip date; an empty result places nothing.
                if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                    vecvanLoadDO = new InventoryDA().getConsolidatedLoadItemsValueForLongRoute(tripDateOnOfficeInoutDetails);

                    if (vecvanLoadDO != null && vecvanLoadDO.size() > 0) {
                        insertUpdateRequest(vecvanLoadDO);
                    }
                }
            }
        }).start();
    }

    String movementId = "";

    /**
     * Builds one load-request header and inserts it with its detail lines, then starts an upload
     * on the UI thread. Runs on the caller's worker thread.
     */
    protected void insertUpdateRequest(Vector<VanLoadDO> vector) {
        // A new movement id from InventoryDA serves as MovementCode, PreMovementCode and
        // JDETRXNumber.
        movementId = "" + new InventoryDA().getMovementId();
        InventoryDA objInventoryDA = new InventoryDA();
        loadRequestDO = new LoadRequestDO();
        loadRequestDO.MovementCode = movementId + "";
        loadRequestDO.PreMovementCode = loadRequestDO.MovementCode + "";
        loadRequestDO.AppMovementId = StringUtils.getUniqueUUID() + "";
        loadRequestDO.OrgCode = preference.getStringFromPreference("ORG_CODE", "") + "";
        loadRequestDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "") + "";
        loadRequestDO.WHKeeperCode = preference.getStringFromPreference(Preference.EMP_NO, "") + "";
        loadRequestDO.CurrencyCode = preference.getStringFromPreference("Currency_Code", "") + "";
        loadRequestDO.JourneyCode = "DUB";
        // Movement, stamp, pushed and modified dates all use the office in/out trip date. Approved
        // and delivery dates use the date seven days later from loadData.
        loadRequestDO.MovementDate = tripDateOnOfficeInoutDetails + "";
        loadRequestDO.MovementNote = "TEST";
        loadRequestDO.MovementType = 1 + "";
        loadRequestDO.SourceVehicleCode = preference.getStringFromPreference("LAST_TRUCK", "") + "";
        loadRequestDO.DestinationVehicleCode = preference.getStringFromPreference("LAST_TRUCK", "") + "";
        loadRequestDO.Status = "N";
        loadRequestDO.VisitID = "0";
        loadRequestDO.MovementStatus = "2";
        loadRequestDO.CreatedOn = CalendarUtils.getCurrentDateTime();
        loadRequestDO.ApproveByCode = "0";
        loadRequestDO.ApprovedDate = loadRequestDO.DeliveryDate = tripDateAfter7DaysOnOfficeInoutDetails;
        loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode + "";
        loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
        loadRequestDO.ISFromPC = 0 + "";
        loadRequestDO.OperatorCode = 0 + "";
        loadRequestDO.IsDummyCount = 0 + "";
        loadRequestDO.Amount = 0;
        loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
        loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
        loadRequestDO.PushedOn = loadRequestDO.MovementDate;
        loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
        loadRequestDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "") + "";
        loadRequestDO.tripDate = tripDateOnOfficeInoutDetails + "";

        // WHCode is set only if loadData found a warehouse.
        if (objWareHouseDetail != null)
            loadRequestDO.WHCode = objWareHouseDetail.WareHouseCode + "";
        loadRequestDO.ProductType = "Sellable";

        // build the detail lines from the consolidated quantities
        loadRequestDO.vecItems = getVector(vector, loadRequestDO);

        // Header and details are inserted together; the second argument is 1, the same value as
        // MovementType.
        objInventoryDA.insertLoadRequest(loadRequestDO, 1);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideLoader();
                uploadData();
            }
        });
    }

    /**
     * Turns consolidated items into detail lines. Items with no sellable quantity are skipped, and
     * the kept lines are numbered from 1 in order.
     */
    private ArrayList<LoadRequestDetailDO> getVector(Vector<VanLoadDO> vector, LoadRequestDO loadRequestDO2) {

        ArrayList<LoadRequestDetailDO> vecLoadRequestDetailDOs = new ArrayList<LoadRequestDetailDO>();
        int lineNumber = 1;
        for (VanLoadDO vanLoadDO : vector) {

            if (vanLoadDO.SellableQuantity > 0) {
                LoadRequestDetailDO DO = new LoadRequestDetailDO();
                DO.LineNo = lineNumber++ + "";
                DO.MovementCode = "" + loadRequestDO2.MovementCode;
                DO.ItemCode = "" + vanLoadDO.ItemCode;
                DO.OrgCode = "" + loadRequestDO2.OrgCode;
                DO.ItemDescription = vanLoadDO.Description + "";
                DO.ItemAltDescription = vanLoadDO.Description + "";
                DO.UOM = vanLoadDO.UOM + "";
                // The casts truncate: a sellable quantity of 2.7 becomes 2 for the level-3, base,
                // secondary, cancelled, in-process and shipped quantities.
                DO.QuantityLevel1 = (int) vanLoadDO.QuantityLevel1;
                DO.QuantityLevel2 = 0;
                DO.QuantityLevel3 = (int) vanLoadDO.SellableQuantity;
                DO.QuantityBU = (int) vanLoadDO.SellableQuantity;
                DO.QuantitySU = (int) vanLoadDO.SellableQuantity;
                DO.MovementStatus = "2";

                DO.NonSellableQty = 0;
                DO.CurrencyCode = preference.getStringFromPreference("Currency_Code", "") + "";
                DO.PriceLevel1 = 0;
                DO.PriceLevel2 = 0;
                DO.PriceLevel3 = 0;
                DO.MovementReasonCode = "NONE";
                // ExpiryDate is set to the header's creation time.
                DO.ExpiryDate = loadRequestDO2.CreatedOn + "";
                DO.Note = "NONE";
                DO.AffectedStock = "" + (int) vanLoadDO.SellableQuantity;
                DO.Status = "Pending";
                DO.DistributionCode = "" + loadRequestDO2.OrgCode;
                DO.CreatedOn = "" + loadRequestDO2.CreatedOn;
                DO.ModifiedDate = "" + loadRequestDO2.ModifiedDate;
                DO.ModifiedTime = "" + loadRequestDO2.ModifiedTime;
                DO.PushedOn = "" + loadRequestDO2.PushedOn;
                DO.CancelledQuantity = (int) vanLoadDO.SellableQuantity;
                DO.InProcessQuantity = (int) vanLoadDO.SellableQuantity;
                DO.ShippedQuantity = (int) vanLoadDO.SellableQuantity;

                DO.ModifiedOn = "" + loadRequestDO2.ModifiedOn;
                // After truncation a sellable 0.5 gives level 3 of 0, so such a line is kept only
                // when QuantityLevel1 is positive.
                if ((DO.QuantityLevel1 > 0) || (DO.QuantityLevel3 > 0))
                    vecLoadRequestDetailDOs.add(DO);
            }
        }
        return vecLoadRequestDetailDOs;
    }

    private void performDepotInOut() {
        // Requests a fresh fix; the answer only reaches isLocationFound through the callback, so
        // the depot test below may see an older value.
        gpsUtills.getCurrentLatLng();
        gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Route details, depot radius, trip type (held in "user"), audit setting and
                // trip-date change are all read off the UI thread.
                final RouteDO routeDO = new CustomerDA().getRouteDetails();
                final int checkinRadius = StringUtils.getInt(new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);
                final String user = new CustomerDetailsDA().getTripDateType();
                final boolean isAuditMandatory = new MasterDA().getSettingsValue(SettingsDO.get_Is_Audit_Mandatory());
                // The trip date counts as changed when OrderDA's trip date differs from today's
                // post date, ignoring case.
                final boolean isTripDateChanged = !new OrderDA().getTripDate().equalsIgnoreCase(CalendarUtils.getOrderPostDate());
                boolean controlAuditEot;
                boolean isAuditEnforced;
                // when the audit is enforced, EOT depends on the loading days and the last audit date
                if (isAuditMandatory && !user.equalsIgnoreCase("S") && !(user.equalsIgnoreCase("E") && isTripDateChanged)) {
                    isAuditEnforced = true;
                    controlAuditEot = false;
                } else {
                    controlAuditEot = true;
                    isAuditEnforced = false;
                }
                final ArrayList<String> loadingDays = new CommonDA().getLoadingDays(preference.getStringFromPreference("ROUTE_CODE", ""));
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); both loading-day
                // helpers use it with the route's loading days.
                final int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                final boolean previousDayToLoadingAllowed = isCurrentDayPreviousToLoadingDay(loadingDays, day);
                if (isAuditEnforced) {
                    // When enforced, a curencyCode equal to AppConstants.CURRENCY_SAUDI blocks EOT
                    // unless isAllowEOTWithLoadingDaysNew allows today. Every other currency
                    // starts as allowed.
                    if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && !isAllowEOTWithLoadingDaysNew(loadingDays, day)) {
                        controlAuditEot = false;
                    } else {
                        controlAuditEot = true;
                    }
                }
                // On a started day that is the day before a loading day, EOT needs an audit dated
                // today. Example: last audit yesterday gives a non-zero difference, so EOT is
                // refused; an empty date is refused too.
                if (isAuditEnforced && controlAuditEot && isDayStartedNew && previousDayToLoadingAllowed) {
                    String lastAuditDate = new CommonDA().getLastAuditDate();
                    if (!TextUtils.isEmpty(lastAuditDate) && CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), lastAuditDate) == 0) {
                        controlAuditEot = true;
                    } else {
                        controlAuditEot = false;
                    }
                }
                final boolean isAllowEOTWithLoadingDays = controlAuditEot;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        boolean isDepot = false;
                        // A route counts as a depot when Attribute10 is "True" or "1", ignoring
                        // case; a null route counts as not a depot.
                        if ((routeDO != null) && (routeDO.Attribute10.equalsIgnoreCase("True") || routeDO.Attribute10.equalsIgnoreCase("1"))) {
                            isDepot = true;
                        }
                        // check depot in or out
                        if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") && isAllowEOTWithLoadingDays == false) {
                            hideLoader();
                            showCustomDialog(EndorsementActivity.this, getString(R.string.alert), "Please perform the audit first.",
                                    getString(R.string.OK), "", "");
                        } else if (isDepot) {
                            if (isLocationFound) {
                                // Depot coordinates come from Attribute8 and Attribute9. The
                                // answer arrives in gotGpsValidationResponse as a valid or invalid
                                // location code.
                                double routeLatitude = StringUtils.getDouble(routeDO.Attribute8);
                                double routeLongitude = StringUtils.getDouble(routeDO.Attribute9);
                                gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(routeLatitude, routeLongitude), checkinRadius);
                                gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,
                                        "depotLattitude: " + routeLatitude + ", depotLongitude: " + routeLongitude);
                            } else {
                                hideLoader();
                                showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                        getString(R.string.unable_to_fetch_your_current_location_please_try_again), getString(R.string.OK), "", "");
                            }
                        } else {
                            // Off-depot routes go straight to the EOT confirmation.
                            showCustomDialog(EndorsementActivity.this, getString(R.string.alert), getString(R.string.Do_you_wanttosubmit_EOT), getString(R.string.Yes),
                                    getString(R.string.No), "SubmitEOD", false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same depot test as performDepotInOut but without the audit rules. A non-depot route opens
     * the signature dialog instead; with no fix on a depot route nothing is shown.
     */
    private void performDepotValidation() {
        gpsUtills.getCurrentLatLng();
        gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "");
        new Thread(new Runnable() {

            @Override
            public void run() {
                final RouteDO routeDO = new CustomerDA().getRouteDetails();
                final int checkinRadius = StringUtils.getInt(new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        boolean isDepot = false;
                        if ((routeDO.Attribute10.equalsIgnoreCase("True") || routeDO.Attribute10.equalsIgnoreCase("1"))) {
                            isDepot = true;
                        }
                        // check depot in or out
                        if (isDepot) {
                            if (isLocationFound) {
                                double routeLatitude = StringUtils.getDouble(routeDO.Attribute8);
                                double routeLongitude = StringUtils.getDouble(routeDO.Attribute9);
                                gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(routeLatitude, routeLongitude), checkinRadius);
                                gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,
                                        "depotLattitude: " + routeLatitude + ", depotLongitude: " + routeLongitude);
                            }
                        } else {
                            showSignatureDialog();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Collects the storekeeper and driver signatures plus a logistics name, and on OK uploads the
     * EOT with an empty end time. The dialog cannot be dismissed by back or an outside touch, only
     * by its buttons.
     */
    private void showSignatureDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LinearLayout llDialog = (LinearLayout) inflater.inflate(R.layout.signature_driver_supervsor_new, null);
        LinearLayout llSignSupervisor = (LinearLayout) llDialog.findViewById(R.id.llSignSupervisor);
        LinearLayout llSignDriver = (LinearLayout) llDialog.findViewById(R.id.llSignDriver);
        final EditText edtLogistics = (EditText) llDialog.findViewById(R.id.edtCustomer);
        final EditText edtSalesman = (EditText) llDialog.findViewById(R.id.edtSalesman);
        Button btnOK = (Button) llDialog.findViewById(R.id.btnOK);
        Button btnSKCear = (Button) llDialog.findViewById(R.id.btnSKCear);
        Button btnDriverCear = (Button) llDialog.findViewById(R.id.btnDriverCear);
        Button btnCancle = (Button) llDialog.findViewById(R.id.btnCancle);

        setTypeFaceRobotoBold(llDialog);

        dialog.setCancelable(false);
        dialog.addContentView(llDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        // Each signature pad is 180 density-scaled pixels tall and fills the width of its
        // container.
        managerSignatureView = new SignatureView(this);
        managerSignatureView.setDrawingCacheEnabled(true);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * px));
        managerSignatureView.setLayoutParams(layoutParam);
        managerSignatureView.setDrawingCacheQuality(SignatureView.DRAWING_CACHE_QUALITY_HIGH);
        llSignSupervisor.addView(managerSignatureView);

        edtLogistics.setHint(getString(R.string.please_enter_logistics_name));

        driveSignatureView = new SignatureView(this);
        driveSignatureView.setDrawingCacheEnabled(true);
        LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * px));
        driveSignatureView.setLayoutParams(layoutParam1);
        driveSignatureView.setDrawingCacheQuality(SignatureView.DRAWING_CACHE_QUALITY_HIGH);
        llSignDriver.addView(driveSignatureView);
        // The salesman name is the saved user name, or the login name when that is empty.
        if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
            edtSalesman.setText("" + preference.getStringFromPreference(Preference.USER_NAME, ""));
        } else {
            edtSalesman.setText("" + preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));

        }
        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String logistics = edtLogistics.getText().toString();
                // Checks run in order: the storekeeper pad, then the driver pad, then the
                // logistics name. A missing storekeeper signature gives the same message whether
                // or not the driver has signed.
                if (managerSignatureView.isSigned() == false && driveSignatureView.isSigned() == false) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.warning),
                            getString(R.string.please_take_storekeeper_signature), getString(R.string.OK), null, "");
                } else if (managerSignatureView.isSigned() == false) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.warning),
                            getString(R.string.please_take_storekeeper_signature), getString(R.string.OK), null, "");
                } else if (driveSignatureView.isSigned() == false) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.warning),
                            getString(R.string.sign_before_submitting), getString(R.string.OK), null, "");
                } else if (TextUtils.isEmpty(logistics)) {
                    showCustomDialog(EndorsementActivity.this, getString(R.string.warning),
                            getString(R.string.please_enter_logistics_name), getString(R.string.OK), null, "");
                } else {
                    showLoader(getString(R.string.please_wait));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog closes before the network check, so with no
                                    // connection the user has to reopen it to try again.
                                    dialog.dismiss();
                                    if (!NetworkUtility.isNetworkConnectionAvailable(EndorsementActivity.this)) {
                                        showCustomDialog(EndorsementActivity.this, getString(R.string.alert),
                                                getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
                                    } else {
                                        uploadEOT("");
                                    }
                                }
                            });

                        }
                    }).start();

                }

            }
        });

        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnDriverCear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driveSignatureView != null)
                    driveSignatureView.resetSign();
            }
        });

        btnSKCear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerSignatureView != null)
                    managerSignatureView.resetSign();
            }
        });

        // The submit button is re-enabled 500 ms after the dialog appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llSubmit.setEnabled(true);
                llSubmit.setClickable(true);
            }
        }, 500);

    }

    /**
     * Writes the EOT records on a worker thread, then marks EOT as done in preferences and starts
     * an upload on the UI thread.
     */
    private void uploadEOT(final String strEndDateTime) {
        showLoader("Uploading EOT..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                @SuppressWarnings("unused")
                ConnectionHelper helper = new ConnectionHelper(EndorsementActivity.this);
                String eotType = preference.getStringFromPreference("EOTType", "");
                String eotReason = preference.getStringFromPreference("EOTReason", "");
                String strEndDate = strEndDateTime + "";

                // The EOT trip date is the office in/out date when known, otherwise tripDate; the
                // preferences at the end store the same value.
                if (TextUtils.isEmpty(tripDateOnOfficeInoutDetails)) {
                    tripDateEOT = tripDate;
                } else {
                    tripDateEOT = tripDateOnOfficeInoutDetails;
                }

                isJourneyStarted = new JourneyPlanDA().isDayStarted();
                isStartDayAllowed = new JourneyPlanDA().isStartDayAllowed(tripDateType, CalendarUtils.getOrderPostDate());

                // isJourneyCurrentlyRunning from the base activity overrides the start flag just
                // read. When it is false, no EOT rows are written, yet the preference updates
                // below still run.
                if (isJourneyCurrentlyRunning) {
                    isJourneyStarted = true;
                    isJourneyExistsForTheStartDay = true;
                    isJourneyEnded = false;
                    isEOTDone = false;

                } else {
                    isJourneyStarted = false;
                    isJourneyExistsForTheStartDay = false;
                }
                InventoryDA objInvDa = new InventoryDA();
                // The inventory value is read before any EOT writes and is saved as
                // BEGINNING_INVENTORY.
                double beginningInventoryStock = objInvDa.getInventoryValue();

                if (isJourneyStarted) {

                    OrderDA objOrderDA = new OrderDA();
                    objOrderDA.updateShortageOrderTripDate(tripDateEOT);
                    ArrayList<TrxLogDetailsDO> listTrxDO = new ArrayList<TrxLogDetailsDO>();
                    // A transaction log row of type EOT records the employee as customer and the
                    // trip type as document number.
                    TrxLogDetailsDO trxDO = new TrxLogDetailsDO();
                    trxDO.Amount = 0;
                    trxDO.CustomerCode = preference.getStringFromPreference(Preference.USER_ID, "");
                    trxDO.CustomerName = "" + preference.getStringFromPreference(Preference.USER_NAME, "");
                    trxDO.TrxType = AppConstants.EOT;
                    trxDO.columnName = "";
                    trxDO.DocumentNumber = tripDateType;
                    trxDO.Date = CalendarUtils.getOrderPostDate();
                    trxDO.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                    listTrxDO.add(trxDO);
                    TransactionsLogsDA objTransactionsLogsDA = new TransactionsLogsDA();
                    objTransactionsLogsDA.updateLogReport_Array(listTrxDO);

                    insertStartEndDayDetails("", currentLatLng);

                    EOTDA objEOTDA = new EOTDA();
                    EOTDO eotDo = new EOTDO();
                    eotDo.EmpNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                    eotDo.EOTType = eotType;
                    eotDo.Reason = eotReason;
                    eotDo.EOTTime = tripDate;
                    eotDo.RouteCode = routeCode;
                    // TripDate keeps only the part before "T": a value "dateTtime" becomes "date";
                    // a value without "T" is kept as is.
                    if (!TextUtils.isEmpty(tripDate) && tripDate.contains("T")) {
                        eotDo.TripDate = tripDate.split("T")[0];
                    } else
                        eotDo.TripDate = tripDate;

                    eotDo.LogisticsCheckTime = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                    // The last return audit date falls back to the office in/out trip date when
                    // the base activity has none.
                    if (!TextUtils.isEmpty(LastDamageReturnAuditDate)) {
                        eotDo.LastReturnAuditDate = LastDamageReturnAuditDate;
                    } else {
                        eotDo.LastReturnAuditDate = tripDateOnOfficeInoutDetails;
                    }
                    eotDo.TripDateType = tripDateType;
                    eotDo.status = 0;
                    eotDo.EOTDoneBy = preference.getStringFromPreference(Preference.EMP_NO, "");
                    if (currentLatLng != null) {
                        eotDo.Latitude = "" + currentLatLng.latitude;
                        eotDo.Longitude = "" + currentLatLng.longitude;
                    }
                    // Closing stock is inserted before the EOT row, both keyed by route, employee
                    // and trip date.
                    new EOTDA().insertClosingStock(preference.getStringFromPreference("ROUTE_CODE", ""),
                            preference.getStringFromPreference(Preference.EMP_NO, ""), tripDate);
                    objEOTDA.insertEOT(eotDo);
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        preference.saveStringInPreference(Preference.BEGINNING_INVENTORY, beginningInventoryStock + "");
                        preference.saveBooleanInPreference(Preference.IS_EOT_DONE, true);
                        preference.saveBooleanInPreference(Preference.IS_EOT_UPLOADED, true);
                        // IS_EOT_DONE_LATEST is the trip date and employee number joined by a
                        // comma.
                        preference.saveStringInPreference(Preference.IS_EOT_DONE_LATEST, tripDateEOT + "," + preference.getStringFromPreference(Preference.EMP_NO, ""));
                        preference.saveStringInPreference(Preference.TRIP_DATE_LATEST, tripDateEOT);
                        preference.saveBooleanInPreference(Preference.IS_EOT_LASTDAY_DONE, true);
                        preference.commitPreference();

                        // Submit is hidden so the EOT cannot be sent twice from this screen; the
                        // dialog tag "EOT" then leads to logout.
                        llSubmit.setVisibility(View.GONE);
                        // the EOT row now exists: the upload sends it (the one started with the journey's end may have run before it)
                        uploadData();
                        showCustomDialog(EndorsementActivity.this, getString(R.string.successful),
                                getString(R.string.EOT_submitted), getString(R.string.OK), null, "EOT", false);
                    }
                });

            }
        }).start();
    }

}
