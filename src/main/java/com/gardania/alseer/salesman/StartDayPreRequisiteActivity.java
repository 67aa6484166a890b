/*
 * Runs a salesman's start-of-day checklist. A four-page flipper covers the sync result, this app's
 * data usage, live network throughput and battery level, and opening a page writes a per-day
 * status row through StatusDA when no completed row is found. Finishing the battery page opens an
 * attendance dialog. There the user marks present or absent and captures a selfie plus driver
 * photos, each stamped with the last GPS fix. Present users continue to the odometer screen with
 * the photo paths; absent users go through insertAttendance, which writes the attendance rows on a
 * worker thread, uploads and finishes.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.parsers.GetMasterDataParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.JouneyStartDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.DownloadingProgress;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements GPSCallback so gotGpsValidationResponse can store the fix used to stamp photos, and
 * FileUtils.DownloadListner so the sales-history download can drive the progress dialog and, when
 * it completes, trigger insertAttendance.
 */
public class StartDayPreRequisiteActivity extends BaseActivity implements GPSCallback, FileUtils.DownloadListner {
    /**
     * Last location reported through the GPS callback; it stays null until the first callback, and
     * getBitMap then stamps 0,0 instead.
     */
    private LatLng currentLatLng;
    private ImageView ivBattery, ivArrowNext, ivArrowPrev, ivSelfImage;
    private LinearLayout llflipDataCheck, llflipSync, llflipInternetSpeedCheck, llflipBattryCheck, llNotification;
    private TextView tvSync, tvDataCheck, tvInternetSpeed, tvBatteryCheck, tvWifiSpeed, tvUploadSpeed, tvBatteryLavelText, tvMobileSpeed, tvResult;
    private JouneyStartDO jouneyStartDO;
    private TextView tv_attendance, tv_proceed, tv_proceedAbsent, tvPleaseCharge, tvDataConsumed, tvBatteryLavel, tvNotification, tvNotificationCount;
    private CustomDialog mCustomDialog;
    private Dialog dialogDownload;
    private ImageView iv_capture_image, ivCheckBox, ivCheckBoxAbsent, imgNotification;
    /**
     * Each of these three lists holds at most one path, because onActivityResult clears the list
     * before adding the new capture, so a retake replaces the earlier photo. The first list is the
     * selfie that tv_proceed requires; the other two hold the driver document and driver profile
     * photos, passed on only when taken.
     */
    private ArrayList<String> vecDamageImageDOS = new ArrayList<String>();
    private ArrayList<String> vecDamageImageDOSDriver = new ArrayList<String>();
    private ArrayList<String> vecDamageImageDOSDriverProfile = new ArrayList<String>();
    private BroadcastReceiver mReceiver;
    private int currentFlipper;
    private Bitmap bitmapProcessed;
    private Bitmap bitmapProcessedDriver;
    private Bitmap bitmapProcessedDriverprofile;
    private View viewLine, viewSync, viewDataCheck, viewInternetSpeed, viewBatteryCheck;
    private ConnectivityManager connManager;
    private HorizontalScrollView hScrollview;
    private ViewFlipper viewFlipper;
    private NetworkInfo mWifi;
    private String lat = "", lang = "";
    /**
     * Paths of the files the camera app is told to write into. Each is set before its capture
     * intent starts so onActivityResult can find the file, then replaced by the path
     * saveVerifySignature returns.
     */
    private String camera_imagepath = "";
    private String camera_imagepathDriver = "";
    private String camera_imagepathDriverProfile = "";
    private boolean isCheckedAbsent = false;
    NetworkStats.Bucket bucket;
    private NetworkStatsManager networkStatsManager;
    private NetworkStats networkStats = null;
    private int packageUid;
    private JourneyPlanDO object;
    /**
     * isPresent decides which rows insertAttendance writes and whether it opens the stock-load
     * screen. isCompletedRequisitesNotPresent comes from the intent; it locks both flipper arrows
     * and makes loadData open the attendance dialog straight away.
     */
    private boolean isPresent = false, isCashierSettlementChecked = false, isCompletedRequisitesNotPresent = false;
    private ProgressBar progressBar;
    private TextView tv_download_progress;
    private TextView tvProgress, tvHead;
    private Vector<NameIDDo> vecHelpers;
    private Vector<NameIDDo> vecChequeCheckListOptionsCategory = new Vector<NameIDDo>();
    /**
     * Neither counter is reassigned in this class, so loadData passes 0 and 0 to updateUI, which
     * then shows the not-available notification text.
     */
    private int unreadnotification = 0;
    private int totnotification = 0;

    /**
     * Main-thread handler that drives mRunnable. mStartRX and mStartTX hold the device-wide byte
     * totals at the previous sample, so each tick can show the bytes moved since the last one.
     */
    Handler mHandler = new Handler();
    long mStartRX = 0;
    long mStartTX = 0;

    /**
     * Completion flags read by maintainViewFlipperColors to paint a tab as done. Each is set only
     * when its page is opened and checkActivityDoneForTheDay finds no completed row for it.
     * isSyncFailed comes from the IS_SYNC_FAILED preference and decides the sync page's result
     * text.
     */
    private boolean isSyncFailed = false, isSyncCompleted = false, isDataCheckCompleted = false,
            isInternetSpeedCompleted = false, isBateryCheckCompleted = false;
    /**
     * Present is the default choice: tv_proceed and the selfie and driver-document capture buttons
     * treat the dialog as present until the absent box is ticked, which sets this to false.
     */
    private boolean isChecked = true;
    private Resources resources;
    private LinearLayout llPresent;
    /**
     * Rounded battery percentage, first set by getBattery_percentage and afterwards by
     * BatteryBroadcastReceiver; the battery page paints its tab red at 40 or below.
     */
    private int batteryLevel = 0;
    ImageView iv_capture_imageDriver,iv_capture_imageDriverProfile;
    ImageView ivSelfImageDriver, ivSelfImageDriverProfile;
    long downloadSpeed = 0, uploadSpeed = 0;
    private String ProfilePic;


    /**
     * Sets up the screen: reads the intent extras, hooks up GPS, starts clearing earlier checklist
     * rows, binds views, starts the background loads and takes a first battery reading.
     */
    @Override
    public void initialize() {
        // The layout is inflated into the base activity's body container first, because every
        // findViewById in initilizeControl depends on these views existing.
        inflater.inflate(R.layout.startday_prerequisite_layout, llBody);

        // Extras are optional; without them both flags stay false and ProfilePic stays null.
        if (getIntent().getExtras() != null) {
            isCompletedRequisitesNotPresent = getIntent().getExtras().getBoolean("completedPreRequitesNotPresent");
            isCashierSettlementChecked = getIntent().getExtras().getBoolean("isCashierSettlementChecked");
            ProfilePic = getIntent().getStringExtra("ProfilePic");
        }
        // Overrides the value just read from the extras, so every later check of
        // isCashierSettlementChecked in this activity sees true. That includes the office in/out
        // insert in insertAttendance and the extra passed to the odometer screen.
        isCashierSettlementChecked = true;

        // object and jouneyStartDO stay null when no extras arrive; insertAttendance skips the
        // journey rows when jouneyStartDO is null.
        if (getIntent().getExtras() != null) {
            object = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            jouneyStartDO = (JouneyStartDO) getIntent().getExtras().getSerializable("jouneyStartDO");
        }
        // Registers this activity for GPS callbacks before any photo can be taken, so
        // gotGpsValidationResponse can fill currentLatLng.
        gpsUtills.setListner(StartDayPreRequisiteActivity.this);
        gpsUtills.isGpsProviderEnabled();
        isSyncFailed = preference.getbooleanFromPreference("IS_SYNC_FAILED", false);
        deleteAlreadyDoneRecords();
        // initilizeControl must run before loadData and getBattery_percentage, because both write
        // to views it binds.
        initilizeControl();
        loadData();
        getBattery_percentage();
        SetToolbarTitle(getString(R.string.start_Day_Pre_requisitest));
        // onStart registers and onStop unregisters this receiver for battery-changed broadcasts.
        mReceiver = new BatteryBroadcastReceiver();
    }

    /**
     * Removes this user's four checklist status rows (sync, data check, internet speed, battery),
     * keyed by the USER_ID preference, on a worker thread. A loader covers the work and is hidden
     * on the UI thread once the four deletes return.
     */
    private void deleteAlreadyDoneRecords() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                new StatusDA().deleteFromStatus(AppConstants.Status_SYNC, preference.getStringFromPreference(Preference.USER_ID, ""));
                new StatusDA().deleteFromStatus(AppConstants.Status_DATA_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
                new StatusDA().deleteFromStatus(AppConstants.Status_INTERNET_SPEED, preference.getStringFromPreference(Preference.USER_ID, ""));
                new StatusDA().deleteFromStatus(AppConstants.Status_BATTERY_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
                StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                    }
                });

            }
        }).start();
    }

    /**
     * Binds the flipper, tab labels and result views, sets the sync page result from isSyncFailed,
     * and wires navigation. The arrows step one page at a time, and each tab jumps to a fixed
     * child index: sync 0, data check 1, internet speed 2, battery 3. The attendance tab opens the
     * selfie dialog and the notification row opens NotificationActivity.
     */
    private void initilizeControl() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        tvSync = (TextView) findViewById(R.id.tvSync);
        tvDataCheck = (TextView) findViewById(R.id.tvDataCheck);
        tvInternetSpeed = (TextView) findViewById(R.id.tvInternetSpeed);
        tvBatteryCheck = (TextView) findViewById(R.id.tvBatteryCheck);
        viewSync = findViewById(R.id.viewSync);
        viewDataCheck = findViewById(R.id.viewDataCheck);
        viewInternetSpeed = findViewById(R.id.viewInternetSpeed);
        viewBatteryCheck = findViewById(R.id.viewBatteryCheck);
        hScrollview = (HorizontalScrollView) findViewById(R.id.hScrollview);

        tvMobileSpeed = (TextView) findViewById(R.id.tvMobileSpeed);
        tvWifiSpeed = (TextView) findViewById(R.id.tvWifiSpeed);
        tvUploadSpeed = (TextView) findViewById(R.id.tvUploadSpeed);
        tvBatteryLavelText = (TextView) findViewById(R.id.tvBatteryLavelText);
        tvResult = (TextView) findViewById(R.id.tvResult);
        viewLine = findViewById(R.id.viewLine);
        tv_attendance = (TextView) findViewById(R.id.tv_attendance);

        llflipDataCheck = (LinearLayout) findViewById(R.id.llflipDataCheck);
        llflipSync = (LinearLayout) findViewById(R.id.llflipSync);
        llflipInternetSpeedCheck = (LinearLayout) findViewById(R.id.llflipInternetSpeedCheck);
        llflipBattryCheck = (LinearLayout) findViewById(R.id.llflipBattryCheck);
        llNotification = (LinearLayout) findViewById(R.id.llNotification);
        ivArrowPrev = (ImageView) findViewById(R.id.ivArrowPrev);
        ivArrowNext = (ImageView) findViewById(R.id.ivArrowNext);
        tvBatteryLavel = (TextView) findViewById(R.id.tvBatteryLavel);
        tvPleaseCharge = (TextView) findViewById(R.id.tvPleaseCharge);
        tvDataConsumed = (TextView) findViewById(R.id.tvDataConsumed);

        ivBattery = (ImageView) findViewById(R.id.ivBattery);
        imgNotification = (ImageView) findViewById(R.id.imgNotification);
        tvNotification = (TextView) findViewById(R.id.tvNotification);
        tvNotificationCount = (TextView) findViewById(R.id.tvNotificationCount);
        tv_download_progress = (TextView) findViewById(R.id.tv_download_progress);


        tv_download_progress.setVisibility(View.INVISIBLE);


        currentFlipper = R.id.llflipSync;
        resources = getResources();
        // A failed sync shows the failure text and leaves isSyncCompleted false, so
        // maintainViewFlipperColors keeps the sync tab highlighted. Otherwise the sync is marked
        // done and its status row is written at once, without waiting for the sync page to be
        // reopened.
        if (isSyncFailed) {
            tvResult.setText(getResources().getString(R.string.failed));
            tvResult.setTextColor(resources.getColor(R.color.color_highlited));
            viewLine.setBackgroundColor(resources.getColor(R.color.color_highlited));
        } else {
            tvResult.setText(getResources().getString(R.string.seccess));
            tvResult.setTextColor(resources.getColor(R.color.black));
            viewLine.setBackgroundColor(resources.getColor(R.color.color_highlited));
            isSyncCompleted = true;
            prepareStatusDo(AppConstants.Status_SYNC);
        }

        // Both arrows are disabled when requisites were already completed. Each moves only if not
        // already on the first page (or, for next, the last), so the flipper never wraps around;
        // ChangeTabTextBasedOnViewSelected then runs the newly shown page's check.
        ivArrowPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCompletedRequisitesNotPresent) {
                    showCustomDialog(StartDayPreRequisiteActivity.this, getResources().getString(R.string.alert), getResources().
                            getString(R.string.you_already_compleated), getResources().getString(R.string.OK), null, "");
                } else {
                    if (viewFlipper.getCurrentView().getId() != R.id.llflipSync) {
                        viewFlipper.showPrevious();
                        ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                    }
                }
            }
        });
        ivArrowNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCompletedRequisitesNotPresent) {
                    showCustomDialog(StartDayPreRequisiteActivity.this, getResources().getString(R.string.alert), getResources().
                            getString(R.string.you_already_compleated), getResources().getString(R.string.OK), null, "");
                } else {
                    if (viewFlipper.getCurrentView().getId() != R.id.llflipBattryCheck) {
                        viewFlipper.showNext();
                        ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                    }
                }
            }
        });

        // The sync and data tabs act only when another page is showing, so tapping the tab of the
        // current page does nothing. The background colours set after the call repeat what the
        // matching case already applied.
        tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llflipSync.getId() != viewFlipper.getCurrentView().getId()) {
                    viewFlipper.setDisplayedChild(0);
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                    tvSync.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                    tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                    tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                    tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });


        tvDataCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llflipDataCheck.getId() != viewFlipper.getCurrentView().getId()) {
                    viewFlipper.setDisplayedChild(1);
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                    tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                    tvDataCheck.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                    tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                    tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
        // Unlike the sync and data tabs, this one re-selects its page even when it is already
        // showing, as long as the speed check is not complete, so a further tap retries the
        // connectivity test. The tab highlight is applied on every tap.
        tvInternetSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llflipInternetSpeedCheck.getId() != viewFlipper.getCurrentView().getId()) {
                    viewFlipper.setDisplayedChild(2);
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                } else if (!isInternetSpeedCompleted && llflipInternetSpeedCheck.getId() == viewFlipper.getCurrentView().getId()) {
                    viewFlipper.setDisplayedChild(2);
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                }

                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));


            }
        });
        // Same retry rule as the internet tab: while the battery check is not complete, tapping
        // again reruns the battery case, which can record the check and open the attendance
        // dialog.
        tvBatteryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llflipBattryCheck.getId() != viewFlipper.getCurrentView().getId()) {
                    viewFlipper.setDisplayedChild(3);
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                } else if (!isBateryCheckCompleted && llflipBattryCheck.getId() == viewFlipper.getCurrentView().getId()) {
                    viewFlipper.setDisplayedChild(3);
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                }
                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // The attendance tab opens the selfie dialog directly; it does not require the four checks
        // to be complete first.
        tv_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaptureSelfi();
            }
        });

        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartDayPreRequisiteActivity.this, NotificationActivity.class);
                StartDayPreRequisiteActivity.this.startActivity(intent);

            }
        });

    }

    //tabColorChange
    private void ChangeTabTextBasedOnViewSelected(int viewId) {
        // Runs when a page becomes visible: it highlights that page's tab, repaints every tab's
        // status through maintainViewFlipperColors and performs the page's check. Each case first
        // asks checkActivityDoneForTheDay, a synchronous database lookup on the UI thread. Only
        // when that returns false does it set the page's completion flag and write a status row
        // through prepareStatusDo.
        switch (viewId) {
            case R.id.llflipSync:
                tvSync.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                maintainViewFlipperColors(viewId, false, false);
                // Scrolls the tab strip fully left so the first tab is in view; the battery case
                // scrolls fully right for the last tab.
                hScrollview.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                if (!checkActivityDoneForTheDay(AppConstants.Status_SYNC)) {
                    isSyncCompleted = true;
                    prepareStatusDo(AppConstants.Status_SYNC);
                }
                break;
            case R.id.llflipDataCheck:
                // The loader wraps a synchronous scan of installed apps;
                // getPakagesInfoUsingHashMap may also hide it itself when it finds traffic to
                // report.
                showLoader(getString(R.string.please_wait));

                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                maintainViewFlipperColors(viewId, false, false);

                getPakagesInfoUsingHashMap();

                if (!checkActivityDoneForTheDay(AppConstants.Status_DATA_CHECK)) {
                    isDataCheckCompleted = true;
                    prepareStatusDo(AppConstants.Status_DATA_CHECK);
                }
                hideLoader();
                break;
            case R.id.llflipInternetSpeedCheck:
                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));

                // Without a connection the tab is painted red_dark (internetOkay false), an alert
                // is shown and the check is not recorded. With a connection the throughput ticker
                // starts and the check is recorded if not already done.
                if (isNetworkConnectionAvailable(this)) {
                    maintainViewFlipperColors(viewId, true, false);
                    internetSpeedCheck();
                    if (!checkActivityDoneForTheDay(AppConstants.Status_INTERNET_SPEED)) {
                        isInternetSpeedCompleted = true;
                        prepareStatusDo(AppConstants.Status_INTERNET_SPEED);
                    }
                } else {
                    maintainViewFlipperColors(viewId, false, false);
                    showCustomDialog(this, getString(R.string.alert), getResources().getString(R.string.no_internet_connection_available), getString(R.string.OK), "", "", true);
                }
                break;
            case R.id.llflipBattryCheck:
                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                hScrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                // At 40% or below the tab is first painted red. If the check has not been recorded
                // yet, it is repainted at once with isBatterLow false, so the red stays only when
                // the check was already recorded. A low battery never blocks recording. Example:
                // batteryLevel 35 on a first visit paints red, repaints highlighted, sets the
                // flag, writes the row and opens attendance.
                if (batteryLevel <= 40) {
                    maintainViewFlipperColors(viewId, false, true);
                }
                if (!checkActivityDoneForTheDay(AppConstants.Status_BATTERY_CHECK)) {
                    maintainViewFlipperColors(viewId, false, false);
                    isBateryCheckCompleted = true;
                    prepareStatusDo(AppConstants.Status_BATTERY_CHECK);
                    // Simulates a tap on the attendance tab, so recording the last check leads
                    // straight into the selfie dialog; when the check was already recorded, the
                    // user has to tap attendance manually.
                    tv_attendance.performClick();
                }
                break;
        }
    }

    /**
     * Repaints all four tabs from the completion flags. A completed check uses status_delievered.
     * An incomplete check uses color_highlited when its page is selectedView, or red_dark instead
     * when internetOkay is false on the internet page or isBatterLow is true on the battery page;
     * any other incomplete check uses light_title. Example: internet page selected, only sync
     * done, internetOkay false gives sync status_delievered, internet red_dark, data and battery
     * light_title.
     */
    public void maintainViewFlipperColors(int selectedView, boolean internetOkay, boolean isBatterLow) {
        if (isSyncCompleted) {
            tvSync.setTextColor(resources.getColor(R.color.status_delievered));
            viewSync.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else {
            tvSync.setTextColor(resources.getColor(R.color.color_highlited));
            viewSync.setBackgroundColor(resources.getColor(R.color.color_highlited));
        }
        // The sync tab above ignores selectedView and is either completed or highlighted; the
        // other three also depend on which page is selected.
        if (isDataCheckCompleted) {
            tvDataCheck.setTextColor(resources.getColor(R.color.status_delievered));
            viewDataCheck.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else if (selectedView == llflipDataCheck.getId()) {
            tvDataCheck.setTextColor(resources.getColor(R.color.color_highlited));
            viewDataCheck.setBackgroundColor(resources.getColor(R.color.color_highlited));
        } else {

            tvDataCheck.setTextColor(resources.getColor(R.color.light_title));
            viewDataCheck.setBackgroundColor(resources.getColor(R.color.light_title));
        }

        if (isInternetSpeedCompleted) {
            tvInternetSpeed.setTextColor(resources.getColor(R.color.status_delievered));
            viewInternetSpeed.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else if (selectedView == llflipInternetSpeedCheck.getId()) {
            if (internetOkay) {
                tvInternetSpeed.setTextColor(resources.getColor(R.color.color_highlited));
                viewInternetSpeed.setBackgroundColor(resources.getColor(R.color.color_highlited));
            } else {
                tvInternetSpeed.setTextColor(resources.getColor(R.color.red_dark));
                viewInternetSpeed.setBackgroundColor(resources.getColor(R.color.red_dark));
            }
        } else {
            tvInternetSpeed.setTextColor(resources.getColor(R.color.light_title));
            viewInternetSpeed.setBackgroundColor(resources.getColor(R.color.light_title));
        }

        if (isBateryCheckCompleted) {
            tvBatteryCheck.setTextColor(resources.getColor(R.color.status_delievered));
            viewBatteryCheck.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else if (selectedView == llflipBattryCheck.getId()) {
            if (isBatterLow) {
                tvBatteryCheck.setTextColor(resources.getColor(R.color.red_dark));
                viewBatteryCheck.setBackgroundColor(resources.getColor(R.color.red_dark));
            } else {
                tvBatteryCheck.setTextColor(resources.getColor(R.color.color_highlited));
                viewBatteryCheck.setBackgroundColor(resources.getColor(R.color.color_highlited));
            }
        } else {
            tvBatteryCheck.setTextColor(resources.getColor(R.color.light_title));
            viewBatteryCheck.setBackgroundColor(resources.getColor(R.color.light_title));
        }
    }

    /**
     * Loads the currency code and helper list off the UI thread, then refreshes the notification
     * row. When requisites were already completed it opens the attendance dialog at once;
     * otherwise it builds two progress callbacks and sets both speed fields to 200. Back on the
     * calling thread it reads this app's own network usage from NetworkStatsManager.
     */
    private void loadData() {
        new Thread(new Runnable() {
            int totalProgress = 0;

            @Override
            public void run() {
                // curencyCode and vecHelpers are written on this worker thread and read later by
                // showCaptureSelfi and show; both lookups are keyed by the EMP_NO preference.
                curencyCode = new CommonDA().getCurrencyCode(preference.getStringFromPreference(Preference.EMP_NO, ""));
                vecHelpers = new CommonDA().getAllHelperDetails(preference.getStringFromPreference(Preference.EMP_NO, ""));
                StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI(totnotification, unreadnotification);
                    }
                });

                if (isCompletedRequisitesNotPresent) {
                    StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCaptureSelfi();
                        }
                    });

                } else {
                    new DownloadingProgress() {


                        @Override
                        public void onProgress(int progress) {
                            // Halves the reported progress so this phase fills 0 to 50%: progress
                            // 60 shows 30%. totalProgress belongs to the enclosing Runnable and is
                            // shared by both callbacks.
                            totalProgress = progress / 2;
                            StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_download_progress.setText(String.valueOf(totalProgress) + "%");
                                }
                            });
                        }

                    };
                    new DownloadingProgress() {

                        @Override
                        public void onProgress(int progress) {
                            // This phase fills 50 to 100%: progress 60 gives 60 / 2 + 50 = 80%.
                            totalProgress = progress / 2 + 50;
                            StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_download_progress.setText(String.valueOf(totalProgress) + "%");
                                }
                            });
                        }
                    };
                    downloadSpeed = 200;
                    uploadSpeed = 200;
                }
                StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        }).start();

        // NetworkStatsManager needs API 24; earlier releases get only a toast and no usage figure.
        // The branch picks Wi-Fi or mobile from the current Wi-Fi state and queries from time 0 to
        // now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkStatsManager = (NetworkStatsManager) getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
            connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            DecimalFormat df = new DecimalFormat("#.##");
            try {
                // The package UID restricts queryDetailsForUid to this app's own traffic.
                packageUid = getApplication().getPackageManager().getPackageUid(getPackageName(), 0);
                if (mWifi.isConnected()) {
                    networkStats = networkStatsManager.queryDetailsForUid(
                            ConnectivityManager.TYPE_WIFI,
                            "",
                            0,
                            System.currentTimeMillis(),
                            packageUid);

                    bucket = new NetworkStats.Bucket();

                    // Only the first bucket returned is read before the stats object is closed.
                    // Its transmitted bytes are divided by 1024, multiplied by 100 and formatted
                    // to at most two decimals; for example 2048 bytes gives 2 × 100 = 200, shown
                    // as 200.
                    networkStats.getNextBucket(bucket);
                    networkStats.close();
                    tvWifiSpeed.setVisibility(View.VISIBLE);
                    tvMobileSpeed.setVisibility(View.GONE);
                    tvWifiSpeed.setText(df.format(((bucket.getTxBytes() / 1024.0) * 100)));
                } else {
                    // The mobile query needs the subscriber ID; getSubscriberId returns an empty
                    // string when the phone-state permission is missing.
                    networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                            getSubscriberId(this, ConnectivityManager.TYPE_MOBILE),
                            0,
                            System.currentTimeMillis(),
                            packageUid);

                    bucket = new NetworkStats.Bucket();

                    networkStats.getNextBucket(bucket);
                    networkStats.close();
                    tvMobileSpeed.setVisibility(View.VISIBLE);
                    tvWifiSpeed.setVisibility(View.GONE);
                    tvMobileSpeed.setText(df.format(((bucket.getTxBytes() / 1024.0) * 100)));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Below Naougat Version Not Allowing", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the notification summary. With no notifications the image is hidden and the
     * not-available text appears in the highlight colour. Otherwise unread items show the failure
     * icon in red with the unread count, and zero unread shows the success icon with green SUCCESS
     * text and no count. Example: totalcount 5, unReadCount 2 shows the failure icon and 2.
     */
    public void updateUI(int totalcount, int unReadCount) {
        if (totalcount == 0) {
            imgNotification.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText(getResources().getString(R.string.notification_not_available));
            tvNotification.setTextColor(getResources().getColor(R.color.color_highlited));
        } else {
            imgNotification.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.VISIBLE);
            if (unReadCount > 0) {
                imgNotification.setImageDrawable(getResources().getDrawable(R.drawable.failure));
                tvNotification.setTextColor(getResources().getColor(R.color.red));
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText("" + unReadCount);
            } else {
                imgNotification.setImageDrawable(getResources().getDrawable(R.drawable.success));
                tvNotification.setTextColor(getResources().getColor(R.color.green));
                tvNotification.setText("SUCCESS");
                tvNotificationCount.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Returns the SIM subscriber ID for mobile queries, or an empty string for any other network
     * type or when READ_PHONE_STATE is not granted; the permission check comes first because
     * TelephonyManager.getSubscriberId requires that permission.
     */
    private String getSubscriberId(Context context, int networkType) {
        if (ConnectivityManager.TYPE_MOBILE == networkType) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return tm.getSubscriberId();
        }
        return "";

    }

    //Method to read battery percentage
    void getBattery_percentage() {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just returns
        // the last battery intent without subscribing, which gives an immediate reading before
        // BatteryBroadcastReceiver is registered.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = this.getApplicationContext().registerReceiver(null, intentFilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The percentage is level divided by scale, e.g. level 45 of scale 100 gives 45%. If both
        // extras were missing, -1 / -1 gives 1.0, so the reading would show 100%.
        float batteryPct = level / (float) scale;
        float batteryPct_float = batteryPct * 100;//battery percentage

        // Bands on the rounded percentage: above 80 is good, above 40 average, above 10 low,
        // otherwise very low; the two lowest bands also show the please-charge prompt. Example:
        // 40.6 rounds to 41 and is average, while 40.4 rounds to 40 and is low.
        if (Math.round(batteryPct_float) > 80) {
            ivBattery.setImageResource(R.drawable.bat1);
            tvBatteryLavelText.setText(getResources().getString(R.string.good_));
            tvBatteryLavelText.setTextColor(resources.getColor(R.color.greennewcolor));
            tvPleaseCharge.setVisibility(View.GONE);
        } else if (Math.round(batteryPct_float) > 40) {
            ivBattery.setImageResource(R.drawable.bat2);
            tvBatteryLavelText.setText(getResources().getString(R.string.average_));
            tvBatteryLavelText.setTextColor(resources.getColor(R.color.list_title));
            tvPleaseCharge.setVisibility(View.GONE);
        } else if (Math.round(batteryPct_float) > 10) {
            ivBattery.setImageResource(R.drawable.bat3);
            tvBatteryLavelText.setText(getResources().getString(R.string.low_));
            tvBatteryLavelText.setTextColor(resources.getColor(R.color.red));
            tvPleaseCharge.setVisibility(View.VISIBLE);
        } else {
            ivBattery.setImageResource(R.drawable.bat4);
            tvBatteryLavelText.setText(getResources().getString(R.string.very_low));
            tvBatteryLavelText.setTextColor(resources.getColor(R.color.red));
            tvPleaseCharge.setVisibility(View.VISIBLE);
        }
        tvBatteryLavel.setText(String.valueOf(Math.round(batteryPct_float)) + "%");
        // Stored rounded, so the battery page's 40 threshold compares the same figure the label
        // shows.
        batteryLevel = Math.round(batteryPct_float);
    }

    /**
     * Runs loadOneYearSalesMasterData on a new thread, because it makes a blocking network request
     * followed by a download.
     */
    public void performDownloadSalesHistoryDataOperation() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadOneYearSalesMasterData(preference.getStringFromPreference("ROUTE_CODE", ""));
            }
        });
        thread.start();

    }

    //capture selfie for attendance
    public void showCaptureSelfi() {
        // Requests a GPS fix when the dialog opens, so that gotGpsValidationResponse can update
        // currentLatLng before a captured photo is stamped.
        gpsUtills.getCurrentLatLng();

        View dialogLayout = inflater.inflate(R.layout.selfi_popup, null);
        // The dialog is the stored display width minus 100 pixels wide (the 320 default gives
        // 220). setCancelable(false) stops the back key from closing it, so the close control or a
        // proceed button must.
        mCustomDialog = new CustomDialog(this, dialogLayout, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 100, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        tv_proceed = (TextView) dialogLayout.findViewById(R.id.tv_proceed);
        tv_proceedAbsent = (TextView) dialogLayout.findViewById(R.id.tv_proceedAbsent);
        etDriverName = (EditText) dialogLayout.findViewById(R.id.etDriverName);
        tvSelectHelper = (TextView) dialogLayout.findViewById(R.id.tvSelectHelper);
        TextView tv_close_popup = (TextView) dialogLayout.findViewById(R.id.close_popup);
        TextView tv_attendance_selfie = (TextView) dialogLayout.findViewById(R.id.attendance_selfie_id);
        RadioGroup rg_attendance = (RadioGroup) dialogLayout.findViewById(R.id.rg_attendance);
        RadioButton rb_no = (RadioButton) dialogLayout.findViewById(R.id.rb_no);
        RadioButton rb_yes = (RadioButton) dialogLayout.findViewById(R.id.rb_yes);
        LinearLayout linearlayoutmandatery = (LinearLayout) dialogLayout.findViewById(R.id.llImageTag);
        LinearLayout llImageTagDriver = (LinearLayout) dialogLayout.findViewById(R.id.llImageTagDriver);
        LinearLayout llImageTagDriverProfile = (LinearLayout) dialogLayout.findViewById(R.id.llImageTagDriverProfile);

        llHelperDetails = (LinearLayout) dialogLayout.findViewById(R.id.llHelperDetails);
        llHeperOption = (LinearLayout) dialogLayout.findViewById(R.id.llHeperOption);
        llPresent = (LinearLayout) dialogLayout.findViewById(R.id.llPresent);
        ivSelfImage = (ImageView) dialogLayout.findViewById(R.id.iv_image);
        ivSelfImageDriver = (ImageView) dialogLayout.findViewById(R.id.iv_imageDriver);
        ivSelfImageDriverProfile = (ImageView) dialogLayout.findViewById(R.id.iv_imageDriverProfile);

        iv_capture_image = (ImageView) dialogLayout.findViewById(R.id.iv_capture_image);
        iv_capture_imageDriver = (ImageView) dialogLayout.findViewById(R.id.iv_capture_imageDriver);
        iv_capture_imageDriverProfile = (ImageView) dialogLayout.findViewById(R.id.iv_capture_imageDriverProfile);

        ivCheckBox = (ImageView) dialogLayout.findViewById(R.id.ivCheckBox);
        ivCheckBoxAbsent = (ImageView) dialogLayout.findViewById(R.id.ivCheckBoxAbsent);
        ivCheckBoxDriver = (ImageView) dialogLayout.findViewById(R.id.ivCheckBoxDriver);

        LinearLayout llMarkAttandance = (LinearLayout) dialogLayout.findViewById(R.id.llMarkAttandance);
        LinearLayout llMarkAttandanceAbsent = (LinearLayout) dialogLayout.findViewById(R.id.llMarkAttandanceAbsent);

        etDriverName.setVisibility(View.GONE);
        llImageTagDriver.setVisibility(View.VISIBLE);
        // The helper selector row is shown only when the currency code equals OMR, ignoring case;
        // curencyCode is filled by loadData's worker thread.
        if (curencyCode.equalsIgnoreCase("OMR")) {
            llHeperOption.setVisibility(View.VISIBLE);
        } else {
            llHeperOption.setVisibility(View.GONE);
        }
        tvSelectHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("0");
            }
        });
        etDriverName.setVisibility(View.GONE);
        // Closing discards the selfie path and list, so reopening the dialog requires a new
        // selfie; the driver photo lists are kept.
        tv_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomDialog.isShowing()) {
                    camera_imagepath = "";
                    vecDamageImageDOS.clear();
                    mCustomDialog.dismiss();
                }
            }
        });
        llMarkAttandance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCheckBox.performClick();
            }
        });
        llMarkAttandanceAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCheckBoxAbsent.performClick();
            }
        });
        // The yes and no buttons toggle the image section. Choosing no also discards any captured
        // selfie, and choosing yes re-shows the preview only while a selfie is still held.
        rb_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearlayoutmandatery.setVisibility(View.GONE);
                ivSelfImage.setVisibility(View.GONE);
                iv_capture_image.setVisibility(View.INVISIBLE);
                camera_imagepath = "";
                vecDamageImageDOS.clear();
            }
        });
        rb_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearlayoutmandatery.setVisibility(View.VISIBLE);
                iv_capture_image.setVisibility(View.VISIBLE);
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    ivSelfImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // The present and absent boxes act as a radio pair: present shows the present section and
        // hides the absent proceed button, and absent does the reverse.
        ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChecked = true;
                isCheckedAbsent = false;
                ivCheckBox.setImageResource(R.drawable.remeber_me_box);
                ivCheckBoxAbsent.setImageResource(R.drawable.remeber_me_uncheck_box);
                llPresent.setVisibility(View.VISIBLE);
                tv_proceedAbsent.setVisibility(View.GONE);
            }
        });

        ivCheckBoxAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckedAbsent = true;
                isChecked = false;
                ivCheckBoxAbsent.setImageResource(R.drawable.remeber_me_box);
                ivCheckBox.setImageResource(R.drawable.remeber_me_uncheck_box);
                llPresent.setVisibility(View.GONE);
                tv_proceedAbsent.setVisibility(View.VISIBLE);
            }
        });
        // The driver box toggles on each tap and shows the helper details section while ticked.
        ivCheckBoxDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheckedDriver) {
                    ivCheckBoxDriver.setImageResource(R.drawable.remeber_me_box);
                    isCheckedDriver = true;
                    llHelperDetails.setVisibility(View.VISIBLE);
                } else {
                    ivCheckBoxDriver.setImageResource(R.drawable.remeber_me_uncheck_box);
                    isCheckedDriver = false;
                    llHelperDetails.setVisibility(View.GONE);
                }
            }
        });

        // Present path, which requires a selfie. The dialog closes and the odometer screen
        // receives the selfie path, the driver profile photo as DriverImage and the driver
        // document as DriverDocument (empty strings when not taken), plus selectedUID and
        // selectedUserCode. This activity then finishes; no attendance row is written here.
        tv_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked) {
                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        isPresent = true;
                        mCustomDialog.dismiss();
                        Intent intent = new Intent(StartDayPreRequisiteActivity.this, OdometerReadingActivityNew.class);
                        intent.putExtra("isStartDay", true);
                        intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
                        intent.putExtra("selectedUID", selectedUID);
                        intent.putExtra("selectedUserCode", selectedUserCode);
                        intent.putExtra("ProfilePic", vecDamageImageDOS.get(0));
                        intent.putExtra("DriverImage", vecDamageImageDOSDriverProfile != null && vecDamageImageDOSDriverProfile.size() > 0 ? vecDamageImageDOSDriverProfile.get(0) : "");
                        intent.putExtra("DriverDocument", vecDamageImageDOSDriver != null && vecDamageImageDOSDriver.size() > 0 ? vecDamageImageDOSDriver.get(0) : "");
                        StartDayPreRequisiteActivity.this.startActivity(intent);
                        StartDayPreRequisiteActivity.this.finish();
                    } else {
                        showCustomDialog(StartDayPreRequisiteActivity.this, getResources().getString(R.string.alert), getResources().
                                getString(R.string.please_capture_the_selfie), getResources().getString(R.string.OK), null, "");
                    }
                } else {
                    showCustomDialog(StartDayPreRequisiteActivity.this, getResources().getString(R.string.alert), getResources().
                            getString(R.string.please_mark_attendance_yes_no), getResources().getString(R.string.OK), null, "");
                }
            }
        });

        // Absent path: it acts only when the absent box is ticked, records isPresent false and
        // hands off to insertAttendance, which writes the rows on a worker thread and then
        // finishes the activity.
        tv_proceedAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheckedAbsent) {
                    isPresent = false;
                    insertAttendance();

                    mCustomDialog.dismiss();
                }

            }
        });

        iv_capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOS != null) {
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                        }
                    };
                    handler.postDelayed(runnable, 2000);
                }
                // The selfie and driver document captures require the present choice; the driver
                // profile capture below does not check it.
                if (isChecked) {
                    captureSelfiImage();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_capture_imageDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOSDriver != null) {
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                        }
                    };
                    handler.postDelayed(runnable, 2000);
                }
                if (isChecked) {
                    captureImageDriver();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_capture_imageDriverProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOSDriverProfile != null) {
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                        }
                    };
                    handler.postDelayed(runnable, 2000);
                }

                captureImageDriverProfile();

            }
        });

        // Tapping the preview opens the image popup when a selfie exists; with an empty list a
        // toast asks for a capture.
        ivSelfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    showImagePopUp(vecDamageImageDOS);
                } else {
                    if (vecDamageImageDOS.size() > 0 && vecDamageImageDOS != null) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(vecDamageImageDOS.get(0));
                        showImagePopUp(list);
                    } else {
                        Toast.makeText(StartDayPreRequisiteActivity.this, getResources().getString(R.string.please_capture_image_), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mCustomDialog.show();
    }

    /**
     * Checks the device's camera feature flag; captureSelfiImage and each capture method check it
     * before launching the camera intent.
     */
    public boolean isDeviceSupportCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public void captureSelfiImage() {

        if (isDeviceSupportCamera()) {
            captureImage();
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
            // Device's camera is not working
        }
    }

    /**
     * Request codes tell onActivityResult which of the three paths and lists a returned photo
     * belongs to.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER = 101;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE = 102;

    /**
     * Creates the output file and records its absolute path before launching the camera. It passes
     * a FileProvider content URI on API 23 and above, since sharing a raw file URI with another
     * app is rejected from API 24, and a file URI below that. If no file can be created, nothing
     * is launched.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("outlet");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
            // Device's camera is not working
        }
    }

    /**
     * Same flow as captureImage for the driver document photo, tracked through
     * camera_imagepathDriver and request code 101.
     */
    private void captureImageDriver() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("outlet");
            if (file != null) {
                camera_imagepathDriver = file.getAbsolutePath();
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
            // Device's camera is not working
        }
    }

    /**
     * Same flow as captureImage for the driver profile photo, tracked through
     * camera_imagepathDriverProfile and request code 102.
     */
    private void captureImageDriverProfile() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("outlet");
            if (file != null) {
                camera_imagepathDriverProfile = file.getAbsolutePath();
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
            // Device's camera is not working
        }
    }

    /**
     * For each request code, a successful result decodes the saved photo at up to 720×1280 and
     * stamps it with the location. It keeps the path as the only entry in the matching list, shows
     * the photo, re-saves the stamped bitmap through saveVerifySignature and reloads the preview
     * from that file. A cancelled capture leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                File imgFile = new File(camera_imagepath);
                bitmapProcessed = BitmapUtilsLatLang.decodeSampledBitmapFromResource(imgFile, 720, 1280);
                // getBitMap recycles the decoded bitmap and returns a new stamped one, so only the
                // returned value may be used afterwards; it returns null when decoding failed.
                bitmapProcessed = getBitMap(bitmapProcessed, camera_imagepath);

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    // img_path keeps the original camera path, because camera_imagepath is
                    // replaced by the saved file's path a few lines below.
                    String img_path = camera_imagepath;
                    Uri imgUri = Uri.parse(img_path);
                    vecDamageImageDOS.clear();
                    vecDamageImageDOS.add(camera_imagepath);
                    if (ivSelfImage.getVisibility() == View.GONE) {
                        ivSelfImage.setVisibility(View.VISIBLE);
                    }
                    // The proceed label turns white once any photo arrives; the driver branches do
                    // the same.
                    tv_proceed.setTextColor(getResources().getColor(R.color.white));
                    ivSelfImage.setImageBitmap(bitmapProcessed);
                    camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);
                    setBitmapImage(ivSelfImage, camera_imagepath);

                    if (imgUri != null) {
                        // HttpImageManager is asked to load the original path into the preview; a
                        // bitmap it returns right away replaces the one set above.
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imgUri, ivSelfImage, img_path));
                        if (bitmap != null) {
                            ivSelfImage.setImageBitmap(bitmap);
                        }
                    }
                }
                if (!TextUtils.isEmpty(camera_imagepath)) {

                }
            }
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER) {
            if (resultCode == RESULT_OK) {
                File imgFile = new File(camera_imagepathDriver);
                bitmapProcessedDriver = BitmapUtilsLatLang.decodeSampledBitmapFromResource(imgFile, 720, 1280);
                bitmapProcessedDriver = getBitMap(bitmapProcessedDriver, camera_imagepathDriver);

                if (camera_imagepathDriver != null && !TextUtils.isEmpty(camera_imagepathDriver)) {
                    String img_path = camera_imagepathDriver;
                    Uri imgUri = Uri.parse(img_path);
                    vecDamageImageDOSDriver.clear();
                    vecDamageImageDOSDriver.add(camera_imagepathDriver);
                    if (ivSelfImageDriver.getVisibility() == View.GONE) {
                        ivSelfImageDriver.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.white));
                    ivSelfImageDriver.setImageBitmap(bitmapProcessedDriver);
                    camera_imagepathDriver = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriver, camera_imagepathDriver);
                    setBitmapImage(ivSelfImageDriver, camera_imagepathDriver);

                    if (imgUri != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imgUri, ivSelfImageDriver, img_path));
                        if (bitmap != null) {
                            ivSelfImageDriver.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE) {
            if (resultCode == RESULT_OK) {
                File imgFile = new File(camera_imagepathDriverProfile);
                bitmapProcessedDriverprofile = BitmapUtilsLatLang.decodeSampledBitmapFromResource(imgFile, 720, 1280);
                bitmapProcessedDriverprofile = getBitMap(bitmapProcessedDriverprofile, camera_imagepathDriverProfile);

                if (camera_imagepathDriverProfile != null && !TextUtils.isEmpty(camera_imagepathDriverProfile)) {
                    String img_path = camera_imagepathDriverProfile;
                    Uri imgUri = Uri.parse(img_path);
                    vecDamageImageDOSDriverProfile.clear();
                    vecDamageImageDOSDriverProfile.add(camera_imagepathDriverProfile);
                    if (ivSelfImageDriverProfile.getVisibility() == View.GONE) {
                        ivSelfImageDriverProfile.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.white));
                    ivSelfImageDriverProfile.setImageBitmap(bitmapProcessedDriverprofile);
                    camera_imagepathDriverProfile = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriverprofile, camera_imagepathDriverProfile);
                    setBitmapImage(ivSelfImageDriverProfile, camera_imagepathDriverProfile);

                    if (imgUri != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imgUri, ivSelfImageDriverProfile, img_path));
                        if (bitmap != null) {
                            ivSelfImageDriverProfile.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the saved file at up to 1280·px by 720·px and posts it to the view on the UI thread,
     * also hiding the loader; nothing happens if decoding returns null.
     */
    private void setBitmapImage(final ImageView iv, String imgpath) {
        File savedFile = new File(imgpath);
        Bitmap imgBitmap = decodeFile(savedFile, (int) (1280 * px), (int) (720 * px));
        if (imgBitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            final WeakReference<Bitmap> bit_ref = new WeakReference<Bitmap>(imgBitmap);

            StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iv.setImageBitmap(bit_ref.get());
                    hideLoader();
                }
            });

        }
    }

    /**
     * Two-pass decode: the first pass reads only the dimensions, then the sample size doubles
     * while halving once more would keep both sides at or above the request. Example: 4160×3120
     * with 1280×720 requested; at scale 1, halving gives 2080×1560, still large enough, so scale
     * becomes 2; at scale 2, halving gives 1040, below 1280, so it stops. Unreadable bounds leave
     * outWidth at -1 and scale at 1. Returns null on any I/O error.
     */
    public static Bitmap decodeFile(File f, int REQUIRED_WIDTH, int REQIRED_HEIGHT) {

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if ((width_tmp / scale / 2 < REQUIRED_WIDTH)
                        || (height_tmp / scale / 2 < REQIRED_HEIGHT)) {
                    break;
                }
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream fis2 = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis2, null, o2);
            }
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Stamps the current fix, or 0,0 when there is none yet, onto the image through
     * processBitmap2, recycles the input and returns the stamped copy. The result is also stored
     * in the shared bitmapProcessed field, even for driver photos. A null input returns null.
     */
    private Bitmap getBitMap(Bitmap bit_map, String imagepath) {
        if (bit_map != null) {
            if (currentLatLng != null) {
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bit_map,
                        "" + currentLatLng.latitude, "" + currentLatLng.longitude, "");
            } else {
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bit_map,
                        "" + 0, "" + 0, "");
            }

            if (bit_map != null && !bit_map.isRecycled()) {
                bit_map.recycle();
                bit_map = null;
            }
            return bitmapProcessed;
        }
        return null;
    }

    private LinearLayout llHelperDetails, llHeperOption;
    public boolean isCheckedDriver = false, isCheckedDriverProfile = false;
    TextView tvSelectHelper;
    EditText etDriverName;
    ImageView ivCheckBoxDriver;

    /**
     * Shows the helper picker. The first call copies vecHelpers into
     * vecChequeCheckListOptionsCategory with factor 0 (unchecked); later calls reuse that list, so
     * earlier ticks (factor 1) show as checked again. Each row keeps its checked state as a
     * Boolean in its plain tag and its NameIDDo under the R.string.accept tag key, and each tap
     * flips both.
     */
    private void show(String id) {
        View view = inflater.inflate(R.layout.cheque_check_list, null);
        final CustomDialog mCustomDialog = new CustomDialog(this, view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        // Title
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_poptitle);
        final LinearLayout llCheckOptions = (LinearLayout) view.findViewById(R.id.llCheckOptionss);
        final LinearLayout llCheckOptions2 = (LinearLayout) view.findViewById(R.id.llCheckOptionss2);
        tvTitle.setText(getString(R.string.Select_Driver));
        llCheckOptions2.setVisibility(View.GONE);

        if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
            for (final NameIDDo nameIDDo : vecChequeCheckListOptionsCategory) {

                final LinearLayout llCheckDetails = (LinearLayout) inflater.inflate(
                        R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckDetails
                        .findViewById(R.id.ivCheckListOptions);

                TextView tvCheckListOption = (TextView) llCheckDetails
                        .findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(nameIDDo.strName);

                // A factor of 1 or more means checked; the rows are rebuilt from these factors
                // each time the picker opens.
                if (nameIDDo.factor >= 1.0f) {
                    ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                    llCheckDetails.setTag(true);
                } else {
                    ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                    llCheckDetails.setTag(false);
                }

                llCheckDetails.setTag(R.string.accept, nameIDDo);
                llCheckDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameIDDo nameIDDo = (NameIDDo) v.getTag(R.string.accept);

                        if ((Boolean) v.getTag()) {
                            nameIDDo.factor = 0.0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            nameIDDo.factor = 1.0f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });
                llCheckOptions.addView(llCheckDetails);
            }
        } else {
            // This branch runs only while the options list is still empty, and relies on
            // vecHelpers having been loaded by loadData's thread.
            for (int i = 0; i < vecHelpers.size(); i++) {
                NameIDDo nameIDDo = new NameIDDo();
                nameIDDo.factor = 0.0f;
                nameIDDo.strName = vecHelpers.get(i).strName;
                nameIDDo.strId = vecHelpers.get(i).strId;
                vecChequeCheckListOptionsCategory.add(nameIDDo);

                final LinearLayout llCheckDetails = (LinearLayout) inflater.inflate(
                        R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckDetails
                        .findViewById(R.id.ivCheckListOptions);

                TextView tvCheckListOption = (TextView) llCheckDetails
                        .findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(vecHelpers.get(i).strName);

                llCheckDetails.setTag(R.string.accept, nameIDDo);
                llCheckDetails.setTag(false);
                llCheckDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameIDDo nameIDDo = (NameIDDo) v.getTag(R.string.accept);

                        if ((Boolean) v.getTag()) {
                            nameIDDo.factor = 0.0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            nameIDDo.factor = 1.0f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });

                llCheckOptions.addView(llCheckDetails);
            }
        }

        Button btnPositive = (Button) view.findViewById(R.id.btn_popup_done);
        Button btnNegative = (Button) view.findViewById(R.id.btn_popup_cancle);

        setTypeFaceRobotoNormal((ViewGroup) view);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                mCustomDialog.dismiss();
            }
        });
        // Done takes only the first ticked option in list order: with A (id 7) and B (id 9) both
        // ticked, the label shows A and selectedUserCode becomes 7. The ,$ regex strips the
        // trailing comma. A name containing Other shows the free-text driver name field and sets
        // the code to Other. With nothing ticked, the label and code are empty.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                mCustomDialog.dismiss();

                tvSelectHelper.setText("");
                String strList = "";
                String strListIds = "";

                //get selected value
                for (final NameIDDo nameIDDo1 : vecChequeCheckListOptionsCategory) {
                    if(nameIDDo1.factor ==1.0f){
                      strList = nameIDDo1.strName + ",";
                      strListIds = "" + nameIDDo1.strId;
                      break;
                    }
                }
                if( strList.contains("Other")) {
                    etDriverName.setVisibility(View.VISIBLE);
                }
                else {
                    etDriverName.setVisibility(View.GONE);
                }

                strList = strList.replaceAll(",$", "");
                tvSelectHelper.setText(""+strList);
                if( strList.contains("Other")) {
                    selectedUserCode= "Other";
                }
                else {
                    selectedUserCode = ""+strListIds;
                }

            }
        });
        // Shows the picker only when it is not already showing, then closes the base activity's
        // dialog if open; exceptions from either step are only logged.
        try {
            if (!mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans installed apps for one fixed package name and sums that app's received and sent bytes
     * since boot, in megabytes, through TrafficStats. A total above zero is rounded to two
     * decimals and shown, and the loader is hidden. Example: 5,242,880 received plus 1,048,576
     * sent gives 5 + 1 = 6.00, shown as 6.0 MB consumed. If the package is absent or has no
     * traffic, the text stays as it was.
     */
    public void getPakagesInfoUsingHashMap() {
        Double dataSum = 0.0;
        PackageManager packageManager = getPackageManager();

        List<ApplicationInfo> packages =
                packageManager.getInstalledApplications(0);

        for (ApplicationInfo packageInfo : packages) {
            String packageName = packageInfo.packageName;
            if(packageName.equalsIgnoreCase("com.gardania.maricosfa")) {
                int uid = packageInfo.uid;
                ApplicationInfo app = null;
                try {
                    app = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String name = (String) packageManager.getApplicationLabel(app);
                Drawable icon = packageManager.getApplicationIcon(app);
                double rxtx = ((double) TrafficStats.getUidRxBytes(uid) / (1024 * 1024))
                        + ((double) TrafficStats.getUidTxBytes(uid) / (1024 * 1024));

                if (rxtx > 0) {
                    String data = String.format("%.2f", rxtx) + " MB";
                    String dataa = String.format("%.2f", rxtx);
                    dataSum += Double.parseDouble(String.format("%.2f", rxtx));

                    Log.e(name, String.format("%.2f", rxtx) + " MB");
                    tvDataConsumed.setText(dataSum + " MB consumed");
                    hideLoader();
                }
                break;
            }
        }
    }

    //check internet speed(down-fload && upload)
    public void internetSpeedCheck() {
        // The baselines are device-wide totals across all apps and interfaces. If either counter
        // reports UNSUPPORTED, an alert is shown and no ticker starts.
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {

            showCustomDialog(this, getResources().getString(R.string.alert), getResources().
                    getString(R.string.your_device_does_not_support_traffice), getResources().getString(R.string.OK), "", "");
        } else {
            // The first sample is taken one second after these baselines, so the first figure
            // covers a full second. A ticker already running from an earlier tap is stopped first.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
        }

    }

    /**
     * isErrorWhileInserting is assigned only on some branches of insertAttendance, so on the
     * others it keeps its value from an earlier call. selectedUserCode is set by the helper picker
     * to a helper id, Other or empty.
     */
    boolean isErrorWhileInserting = false;
    private String selectedUserCode = "";
    private String selectedUserName = "";

    /**
     * Records the start of day on a worker thread: an attendance status row, the attendance
     * record, pending status rows flagged for upload and, for a present user with a journey start
     * object, the journey rows. The UI-thread tail uploads and hides the loader. It then either
     * reports an insert error and stays, or resets the end-of-trip flags, marks attendance done,
     * opens the stock-load screen for a present user and finishes.
     */
    public void insertAttendance() {
        showLoader(getString(R.string.please_wait));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                insertStartDayStatus();
                AttendanceDO ado = new AttendanceDO();
                ado.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                ado.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                if (isPresent) {
                    ado.Present = "Yes";
                }else {
                    ado.Present = "No";
                }


                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    ado.ProfilePic = "" + vecDamageImageDOS.get(0);
                }
                ado.PushStatus = 99;
                ado.Field5 = 0;
                // DriverCode is set only when the helper picker produced a non-empty code;
                // otherwise it keeps AttendanceDO's default.
                if(!TextUtils.isEmpty(selectedUserCode)) {
                    ado.DriverCode = "" + selectedUserCode;
                }
                // A fresh UUID becomes both the attendance Attribute1 and selectedUID, so each
                // call creates a new identifier.
                selectedUID = ado.Attribute1 = ""+ StringUtils.getUniqueUUID();
                ado.Date = CalendarUtils.getCurrentDateTime();
                // Status rows not yet uploaded are flagged for upload before the attendance row is
                // inserted or updated.
                Vector<StatusDO> vector = new StatusDA().getUnUploadedStatusDOBeforeAttandance();
                new StatusDA().updatetblStatustoUpload(vector);
                new JourneyPlanDA().insertOrUpdateAttendance(ado);
                if (isPresent) {
                    // Journey rows are written only for a present user with jouneyStartDO
                    // supplied. A failed journey start insert sets the error flag. The office
                    // in/out row is attempted only when the base activity's isJourneyStarted is
                    // false, with its end time set to AppConstants.DEFAULT_TIME, and its failure
                    // also sets the flag.
                    if (jouneyStartDO != null) {
                        if (new JourneyPlanDA().insertJourneyStarts(jouneyStartDO)) {
                            if (!isJourneyStarted) {
                                if (isCashierSettlementChecked) {
                                    jouneyStartDO.endTime = "" + AppConstants.DEFAULT_TIME;
                                    if (new JourneyPlanDA().insertOfficeInOutDetails(jouneyStartDO)) {
                                    } else {
                                        isErrorWhileInserting = true;
                                    }
                                } else {
                                    isErrorWhileInserting = false;
                                }
                            }
                        } else {
                            isErrorWhileInserting = true;
                        }
                    }
                } else {
                    isErrorWhileInserting = false;

                }
                StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // uploadData is called whether or not an insert failed, before the error
                        // check decides what to show.
                        uploadData();
                        hideLoader();
                        if (isErrorWhileInserting) {
                            showCustomDialog(StartDayPreRequisiteActivity.this, getResources().getString(R.string.alert), getString(R.string.Errorwhile_inserting_record_Please_try_after_sometime),
                                    getResources().getString(R.string.OK), "", "");
                        } else {
                            // The two end-of-trip flags are cleared and IS_ATTANDENCE_DONE set
                            // only after a successful insert; commitPreference persists them
                            // before navigation.
                            preference.saveBooleanInPreference(Preference.IS_EOT_DONE_REPORT, false);
                            preference.saveBooleanInPreference(Preference.IS_EOT_LASTDAY_DONE, false);
                            preference.saveBooleanInPreference("IS_ATTANDENCE_DONE",true);

                            preference.commitPreference();
                            if (isPresent) {
                                Intent intent = new Intent(StartDayPreRequisiteActivity.this, LoadRequestActivityTemp.class);
                                intent.putExtra("load_type", AppConstants.LOAD_STOCK);
                                intent.putExtra("isUnload", false);
                                intent.putExtra("isFromStartDay", true);
                                StartDayPreRequisiteActivity.this.startActivity(intent);
                            }
                            StartDayPreRequisiteActivity.this.finish();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Writes one check's status row on a new thread, using the EMP_NO preference for both user and
     * site, today's date as yyyy-MM-dd and Status -1; the caller does not wait for the insert.
     */
    public void prepareStatusDo(final String Type) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StatusDO statusDO = new StatusDO();
                statusDO.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
                statusDO.JourneyCode = "";
                statusDO.Visitcode = "";
                statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                statusDO.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");
                statusDO.Action = Type;
                statusDO.Status = "-1";
                statusDO.Type = Type;
                new StatusDA().insertActionStatus(statusDO);


            }
        });
        thread.start();
    }

    /**
     * Synchronous database lookup called from UI code in ChangeTabTextBasedOnViewSelected; a true
     * result stops that page from recording its check again.
     */
    public boolean checkActivityDoneForTheDay(String Type) {
        return new StatusDA().getCompletedStatus(Type);
    }

    /**
     * Called from insertAttendance's worker thread. Unlike the checklist rows, it keys the user
     * and site by USER_ID and uses Status 0.
     */
    private void insertStartDayStatus() {
        StatusDO statusDO = new StatusDO();
        statusDO.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        statusDO.JourneyCode = "";
        statusDO.Visitcode = "";
        statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
        statusDO.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
        statusDO.Action = AppConstants.Type_Attendance;
        statusDO.Status = "0";
        statusDO.Type = AppConstants.Type_Attendance;

        new StatusDA().insertActionStatus(statusDO);
    }


    /**
     * Reads the raw level extra without dividing by the scale, unlike getBattery_percentage, so
     * the figure is a percentage only where the scale is 100. It updates the label and
     * batteryLevel, but not the battery icon or text bands.
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //Getting the battery level out of the intent
            int n = intent.getIntExtra("level", 0);
            //Set the battery value out in the text view
            tvBatteryLavel.setText(String.valueOf(Math.round(n)) + "%");
            batteryLevel = Math.round(n);
        }
    }

    /**
     * Registers for battery changes while the screen is started; the sticky intent delivered on
     * registration refreshes the level immediately.
     */
    @Override
    protected void onStart() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mReceiver, ifilter);
        super.onStart();
    }


    /**
     * Paired with onStart, so the receiver is unregistered each time the activity stops and
     * registered again on the next start.
     */
    @Override
    public void onStop() {
        unregisterReceiver(mReceiver);
        super.onStop();
    }

    /**
     * Stops the one-second ticker, which otherwise reposts itself indefinitely and keeps writing
     * to this activity's views.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Download progress callback; the update is posted to the UI thread and ignored until
     * showDownloadProgressBar has created the dialog and bound progressBar and tvProgress.
     */
    @Override
    public void onProgrss(final int count) {
        StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogDownload != null) {
                    progressBar.setProgress(count);
                    tvProgress.setText(count + " %");
                }
            }
        });
    }

    /**
     * When the download finishes while the progress dialog is still showing on a live activity,
     * the dialog closes and attendance is recorded; if the dialog was already gone, this path
     * writes nothing.
     */
    @Override
    public void onComplete() {
        StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StartDayPreRequisiteActivity.this.isFinishing() && dialogDownload != null && dialogDownload.isShowing()) {
                        dialogDownload.dismiss();
                        insertAttendance();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On a download error the dialog is closed and nothing is recorded.
     */
    @Override
    public void onError() {
        StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StartDayPreRequisiteActivity.this.isFinishing() && dialogDownload != null && dialogDownload.isShowing()) {
                        dialogDownload.dismiss();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both the location-found and the unable-to-find codes store the returned object as the
     * current fix; any other code leaves the previous value.
     */
    @Override
    public void gotGpsValidationResponse(Object object, GPSErrorCode error) {
        if (error == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            currentLatLng = (LatLng) object;
        } else if (error == GPSErrorCode.EC_LOCATION_FOUND) {
            currentLatLng = (LatLng) object;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back does not leave directly: it asks for confirmation, and the Attandance_Logout tag routes
     * a Yes to onButtonYesClick.
     */
    @Override
    public void onBackPressed() {
        showCustomDialog(this, getResources().getString(R.string.alert), getResources().
                        getString(R.string.all_saved_data_for), getResources().getString(R.string.Yes),
                getResources().getString(R.string.No), "Attandance_Logout");
    }

    /**
     * Today's status entries still to complete for the EMP_NO user, as StatusDA reports them.
     */
    private ArrayList<String> checkStatusDONE() {
        return new StatusDA().getTodaysStatusYetToComplete(preference.getStringFromPreference(Preference.EMP_NO, ""));
    }

    /**
     * Yes handlers by tag. Both logout tags first delete the four checklist rows on the UI thread.
     * Attandance_Logout then finishes with a slide-out animation, and logout broadcasts the logout
     * action and opens the login screen with CLEAR_TOP. attendance_alert marks the user absent and
     * closes the dialog and the activity.
     */
    @Override
    public void onButtonYesClick(String from) {
        if (from.equalsIgnoreCase("Attandance_Logout")) {
            new StatusDA().deleteFromStatus(AppConstants.Status_SYNC, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_DATA_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_INTERNET_SPEED, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_BATTERY_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
            finish();
            overridePendingTransition(R.anim.hold, R.anim.push_up_out);
        } else if (from.equalsIgnoreCase("logout")) {
            new StatusDA().deleteFromStatus(AppConstants.Status_SYNC, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_DATA_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_INTERNET_SPEED, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_BATTERY_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
            Intent intent = new Intent();
            intent.setAction(AppConstants.ACTION_LOGOUT);
            sendBroadcast(intent);
            Intent login = new Intent(this, LoginAcivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(login);
            overridePendingTransition(R.anim.slide_right1, R.anim.slide_left1);
        } else if (from.equalsIgnoreCase("attendance_alert")) {
            isPresent = false;
            mCustomDialog.dismiss();
            this.finish();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        if (from.equalsIgnoreCase("attendance_alert")) {
        }
    }

    /**
     * Runs on performDownloadSalesHistoryDataOperation's worker thread. It sends the bulk request
     * for the route, reads the download URL from the parser, fills in the global base URL, shows
     * the progress dialog and downloads the database. It returns false only when the download
     * reports failure; any exception is logged and the method still returns true.
     */
    public boolean loadOneYearSalesMasterData(String routeCode) {
        try {
            showLoader(getString(R.string.Initializing));
            ConnectionHelper connectionHelper = new ConnectionHelper(this);
            GetMasterDataParser getMasterDataParser = new GetMasterDataParser(this);

            connectionHelper.sendRequest_Bulk(this,
                    BuildXMLRequest.getOneYearSalesMasterDate(routeCode),
                    getMasterDataParser, "GetSalesHistoryData", preference);

            // Each @ becomes %%40 because the String.format below turns %% into %, leaving the
            // encoded %40. Example: a@b/%s becomes a%%40b/%s, then a%40b/ followed by the base
            // URL.
            String masterDataURL = getMasterDataParser.getMasterDataURL().replace("@", "%%40");

            hideLoader();

            if (masterDataURL != null && masterDataURL.length() >= 0) {
                masterDataURL = String.format(masterDataURL, ServiceURLs.MASTER_GLOBAL_URL);
            }
            showDownloadProgressBar();
            if (!downloadSalesHistorySQLITE(masterDataURL, this)) {
                return false;
            }

            // On success the sync status, a copy of the employee number and the download date are
            // saved and committed together.
            preference.saveIntInPreference(Preference.SYNC_STATUS, 1);
            preference.saveStringInPreference(Preference.TEMP_EMP_NO, preference.getStringFromPreference(
                    Preference.EMP_NO, ""));
            preference.saveStringInPreference("SQLITE_DATE", CalendarUtils.getOrderPostDate());
            preference.commitPreference();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the progress dialog on the UI thread. The dialog object is created once and reused,
     * but each call inflates fresh content and rebinds progressBar and tvProgress, which onProgrss
     * updates. Its width is two-thirds of the stored display width, e.g. 600 gives 400.
     */
    private void showDownloadProgressBar() {
        StartDayPreRequisiteActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View layout = inflater.inflate(R.layout.progressdialog, null);
                progressBar = (ProgressBar) layout.findViewById(R.id.prgbar);
                tvProgress = (TextView) layout.findViewById(R.id.tvprogress);
                tvHead = (TextView) layout.findViewById(R.id.tvHead);
                tvHead.setText(getString(R.string.Download_Sales_History_Data));
                if (dialogDownload == null) {
                    dialogDownload = new Dialog(StartDayPreRequisiteActivity.this);
                    dialogDownload.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialogDownload.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDownload.setCancelable(false);

                }
                int width = (int) (preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 600) * 0.6666667f);
                dialogDownload.setContentView(layout, new ViewGroup.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
                dialogDownload.getWindow().setGravity(Gravity.CENTER);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                tvProgress.setText("0 %");
                dialogDownload.show();

            }
        });
    }

    /**
     * Each tick shows the bytes received and sent across the device since the previous tick, moves
     * the baseline and reposts itself after 1000 ms; only removeCallbacks stops it. Example: a
     * received total going from 10,000,000 to 10,250,000 shows 250000. The received figure goes
     * into tvWifiSpeed even on mobile data.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {

            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long totalTxBytes = TrafficStats.getTotalTxBytes();
            long rxBytes = totalRxBytes - mStartRX;
            tvWifiSpeed.setText(Long.toString(rxBytes));
            mStartRX = totalRxBytes;
            long txBytes = totalTxBytes - mStartTX;
            tvUploadSpeed.setText(Long.toString(txBytes));
            mStartTX = totalTxBytes;
            mHandler.postDelayed(mRunnable, 1000);
        }
    };
    /**
     * Filled with the UUID generated in insertAttendance and passed to the odometer screen by
     * tv_proceed; empty until insertAttendance has run.
     */
    String selectedUID = "";

}
