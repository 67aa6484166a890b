/*
 * Runs the start-of-day checklist (sync result, one app's data use, network traffic and battery
 * level), then takes attendance through a selfie dialog. initialize clears today's four check
 * statuses, wires the views, loads helpers and remark options on a worker thread, and reads the
 * battery and network figures. Each check page, or the attendance card, records its status through
 * prepareStatusDo when StatusDA reports it is not yet done. The dialog either sends a present user
 * to the odometer screen with the captured image paths, or saves an absent record through
 * insertAttendance. insertAttendance writes attendance and journey rows on a worker thread, then
 * uploads and finishes. Shared fields carry completion flags for the tab colours, one-entry image
 * path lists filled by onActivityResult, and byte baselines read by the once-a-second traffic
 * ticker.
 */
package com.gardania.alseer.salesman;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.parsers.GetMasterDataParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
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
import java.util.UUID;
import java.util.Vector;

/**
 * Listens for GPS answers, which are used to stamp captured photos, and for the sales-history
 * download's progress, completion and error callbacks.
 */
public class StartDayPreRequisiteActivity_new extends BaseActivity implements GPSCallback, FileUtils.DownloadListner {
    /*layout imageviews*/
    private ImageView ivSelfImage, iv_capture_image, ivCheckBox, ivCheckBoxAbsent;
    /**
     * Driver document and driver profile views of the attendance dialog, reassigned each time
     * showCaptureSelfi builds a new dialog.
     */
    ImageView ivSelfImageDriver, iv_capture_imageDriver, ivSelfImageDriverProfile, iv_capture_imageDriverProfile, ivCheckBoxDriver;
    /*layout textviews*/
    private TextView tv_proceed, tv_proceedAbsent;
    /*layout linearlayouts*/
    private LinearLayout llPresent, llHeperOption, llHelperDetails;
    /**
     * Request code for the selfie capture; onActivityResult compares the two driver captures
     * against their literal values 101 and 102 instead of these constants.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER = 101;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE = 102;

    private CustomDialog mCustomDialog;

    private String ProfilePic;
    private int currentFlipper;
    private Resources resources;
    private ViewFlipper viewFlipper;
    private TextView tvSync, tvDataCheck, tvInternetSpeed, tvBatteryCheck;
    private View viewSync, viewDataCheck, viewInternetSpeed, viewBatteryCheck;
    private HorizontalScrollView hScrollview;
    private TextView tvMobileSpeed, tvWifiSpeed, tvUploadSpeed, tvBatteryLavelText, tvResult;
    private View viewLine;
    private ImageView ivArrowPrev, ivArrowNext;
    private TextView tvBatteryLavel, tvPleaseCharge, tvDataConsumed, tvNotification, tvNotificationCount;

    private JourneyPlanDO object;
    /**
     * Journey start handed over by the launching screen; insertAttendance inserts it for a present
     * user and skips every journey insert when it is null.
     */
    private JouneyStartDO jouneyStartDO;
    private LinearLayout llflipSync, llflipDataCheck, llflipInternetSpeedCheck, llflipBattryCheck;

    /**
     * Joint work type from the picker, set to '' when 'Select' is chosen; SelectedRemarkNew holds
     * the free-text remark. Both are sent to the odometer screen.
     */
    private String SelectedRemark = "";
    private String SelectedRemarkNew = "";
    /**
     * The chosen helper's strId, or 'Other' for a typed driver name; sent to the odometer screen
     * and saved as DriverCode when not empty.
     */
    private String selectedUserCode = "";
    private String selectedUserName = "";
    /**
     * Chooses the journey-start branch of insertAttendance and whether the stock load screen opens
     * after it.
     */
    private boolean isPresent = false;

    private boolean isCashierSettlementChecked = false;
    private ImageView ivBattery, imgNotification;
    private LinearLayout llNotification;
    /**
     * Last position from gotGpsValidationResponse; while it is still null, getBitMap stamps
     * '0','0' onto photos.
     */
    private LatLng currentLatLng;
    private NetworkStats networkStats = null;
    private NetworkStatsManager networkStatsManager;
    private NetworkInfo mWifi;
    private ConnectivityManager connManager;
    private ProgressBar progressBar;
    private TextView tvProgress, tvHead;
    private Dialog dialogDownload;
    private ImageView ivsync_ok, ivsync_no, ivinternet_ok, ivinternet_no, ivlocation_ok, ivlocation_no, ivnetwork_ok, ivnetwork_no;
    private String camera_imagepath = "";
    private String camera_imagepathDriver = "";
    private String camera_imagepathDriverProfile = "";
    private Bitmap bitmapProcessed, bitmapProcessedDriver, bitmapProcessedDriverprofile;
    private TextView tv_attendance;
    TextView tvSelectHelper;
    private TextView tvnet_speed, tvbattery_level, tv_download_progress;
    private CardView cv_attendance;
    EditText etDriverName;

    NetworkStats.Bucket bucket;
    private int packageUid;
    private int unreadnotification = 0;
    private int totnotification = 0;
    /**
     * Created on the UI thread, so the traffic ticker runs there; onStop and onDestroy remove its
     * pending callback.
     */
    Handler mHandler = new Handler();
    /**
     * isSyncFailed comes from the saved IS_SYNC_FAILED flag; the four completed flags below drive
     * the tab colours in maintainViewFlipperColors.
     */
    private boolean isSyncFailed = false;
    /**
     * True when the launching screen reports the checks already done; the arrows then refuse to
     * move and loadData opens the selfie dialog at once.
     */
    private boolean isCompletedRequisitesNotPresent = false;
    private boolean isSyncCompleted = false;
    private boolean isDataCheckCompleted = false;
    private boolean isInternetSpeedCompleted = false;
    private boolean isBateryCheckCompleted = false;
    /**
     * Device-wide byte totals at the last ticker step; each tick shows the difference and moves
     * the baseline forward.
     */
    long mStartRX = 0, mStartTX = 0;
    /**
     * Set once the speed ticker starts; onStop stops the ticker and onStart starts it again.
     */
    private boolean isSpeedTickerRunning = false;
    private String lat = "", lang = "";
    /**
     * Rounded battery percentage, compared against 40 on the battery page.
     */
    private int batteryLevel = 0;
    long downloadSpeed = 0, uploadSpeed = 0;
    /**
     * Helpers from the local database, filled by loadData's worker thread and copied into the
     * picker list by show.
     */
    private Vector<NameIDDo> vecHelpers;
    private Vector<NameIDDo> vecRemarks;
    /**
     * Present is preselected. The two checkbox handlers always keep isChecked and isCheckedAbsent
     * opposite.
     */
    private boolean isChecked = true;
    private boolean isCheckedAbsent = false;
    public boolean isCheckedDriver = false;
    public boolean isCheckedDriverProfile = false;
    /**
     * Captured image paths for the selfie, driver document and driver profile. onActivityResult
     * clears each list before adding, so each holds at most one path.
     */
    private ArrayList<String> vecDamageImageDOS = new ArrayList<>();
    private ArrayList<String> vecDamageImageDOSDriver = new ArrayList<>();
    private ArrayList<String> vecDamageImageDOSDriverProfile = new ArrayList<>();
    /**
     * Rows for the helper picker in show. The list is empty until the first show call copies
     * vecHelpers into it. After that, a factor of 1 marks a ticked helper, and the ticks survive
     * between calls.
     */
    private Vector<NameIDDo> vecChequeCheckListOptionsCategory = new Vector<>();

    /**
     * Set on insertAttendance's worker thread and read on the UI thread afterwards to choose
     * between the error alert and moving on.
     */
    boolean isErrorWhileInserting = false;
    /**
     * Preference key for the generated id that getSubscriberId returns for mobile stats.
     */
    private static final String KEY_FAKE_SUBSCRIBER_ID = "FakeSubscriberId";
    /**
     * Filled with the new attendance id in insertAttendance and sent to the odometer screen as
     * 'selectedUID'.
     */
    String selectedUID = "";

    @Override
    public void initialize() {
        // The layout must be inflated into llBody before initilizeControl runs, because every
        // findViewById there searches the activity's content.
        inflater.inflate(R.layout.startday_prerequisite_layout_new, llBody);
        // These extras blocks run only when the launching intent carries a bundle. Without one,
        // the flags keep their false defaults and object and jouneyStartDO stay null.
        if (getIntent().getExtras() != null) {
            isCompletedRequisitesNotPresent = getIntent().getExtras().getBoolean("completedPreRequitesNotPresent");
            isCashierSettlementChecked = getIntent().getExtras().getBoolean("isCashierSettlementChecked");
            ProfilePic = getIntent().getStringExtra("ProfilePic");

        }
        // This overwrites the value just read from the extras, so the odometer extras and the
        // office in/out insert in insertAttendance both see true.
        isCashierSettlementChecked = true;

        if (getIntent().getExtras() != null) {
            object = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            jouneyStartDO = (JouneyStartDO) getIntent().getExtras().getSerializable("jouneyStartDO");
        }

        // Registering this activity as the GPS listener lets gotGpsValidationResponse fill
        // currentLatLng, which getBitMap later stamps onto each photo.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();
        // The saved sync result decides, in initilizeControl, whether the sync page shows failure
        // or records a sync status straight away.
        isSyncFailed = preference.getbooleanFromPreference("IS_SYNC_FAILED", false);
        // Order matters here. The deletes start on their own thread first. Then initilizeControl
        // sets resources and the views that getBattery_percentage paints, and loadData starts the
        // helper lookup and network readings.
        deleteAlreadyDoneRecords();
        initilizeControl();
        loadData();
        getBattery_percentage();
        SetToolbarTitle(getString(R.string.start_Day_Pre_requisitest));
        // onStart registers this receiver for battery changes and onStop unregisters it.
        mReceiver = new BatteryBroadcastReceiver();
        // Tapping the attendance card runs all four checks at once. Each status not yet recorded
        // for today is recorded and its flag set; the internet check runs only with a connection;
        // the selfie dialog opens last.
        cv_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!checkActivityDoneForTheDay(AppConstants.Status_SYNC)) {
                    isSyncCompleted = true;
                    prepareStatusDo(AppConstants.Status_SYNC);
                }
                getPakagesInfoUsingHashMap();
                if (!checkActivityDoneForTheDay(AppConstants.Status_DATA_CHECK)) {
                    isDataCheckCompleted = true;
                    prepareStatusDo(AppConstants.Status_DATA_CHECK);
                }
                // Without a connection, neither the traffic ticker nor the internet-speed status
                // starts, so isInternetSpeedCompleted can stay false.
                if (isNetworkConnectionAvailable(StartDayPreRequisiteActivity_new.this)) {

                    internetSpeedCheck();

                    if (!checkActivityDoneForTheDay(AppConstants.Status_INTERNET_SPEED)) {
                        isInternetSpeedCompleted = true;
                        prepareStatusDo(AppConstants.Status_INTERNET_SPEED);
                    }
                }

                if (!checkActivityDoneForTheDay(AppConstants.Status_BATTERY_CHECK)) {
                    isBateryCheckCompleted = true;
                    prepareStatusDo(AppConstants.Status_BATTERY_CHECK);
                }

                // The click handler already runs on the UI thread; posting defers the dialog until
                // the status threads above have been started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCaptureSelfi();
                    }
                });
            }
        });
    }

    @SuppressLint("NewApi")
    private void deleteAlreadyDoneRecords() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                new StatusDA().deleteFromStatus(AppConstants.Status_SYNC, preference.getStringFromPreference(Preference.USER_ID, ""));
                new StatusDA().deleteFromStatus(AppConstants.Status_DATA_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
                new StatusDA().deleteFromStatus(AppConstants.Status_INTERNET_SPEED, preference.getStringFromPreference(Preference.USER_ID, ""));
                new StatusDA().deleteFromStatus(AppConstants.Status_BATTERY_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up every view in the inflated layout, paints the network and sync indicators, and
     * attaches the tab, arrow and notification listeners. Only the sync page's result is decided
     * here, from isSyncFailed.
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

        ivsync_ok = (ImageView) findViewById(R.id.ivsync_ok);
        ivsync_no = (ImageView) findViewById(R.id.ivsync_no);
        ivinternet_ok = (ImageView) findViewById(R.id.ivinternet_ok);
        ivinternet_no = (ImageView) findViewById(R.id.ivinternet_no);
        ivlocation_ok = (ImageView) findViewById(R.id.ivlocation_ok);
        ivlocation_no = (ImageView) findViewById(R.id.ivlocation_no);
        ivnetwork_ok = (ImageView) findViewById(R.id.ivnetwork_ok);
        ivnetwork_no = (ImageView) findViewById(R.id.ivnetwork_no);
        tvbattery_level = (TextView) findViewById(R.id.tvbattery_level);
        tvnet_speed = (TextView) findViewById(R.id.tvnet_speed);
        cv_attendance = (CardView) findViewById(R.id.cv_attendance);


        // The network indicator shows connectivity at screen start only; nothing in this class
        // updates it later.
        if (isNetworkConnectionAvailable(this)) {

            ivnetwork_ok.setVisibility(View.VISIBLE);
            ivnetwork_no.setVisibility(View.GONE);
        } else {
            ivnetwork_ok.setVisibility(View.GONE);
            ivnetwork_no.setVisibility(View.VISIBLE);
        }


        // Pages are identified by their view ids, not indices, in
        // ChangeTabTextBasedOnViewSelected.
        currentFlipper = R.id.llflipSync;
        resources = getResources();

        // A failed sync only paints the page red. A successful one also sets isSyncCompleted and
        // records the sync status at once, without asking checkActivityDoneForTheDay first.
        if (isSyncFailed) {
            tvResult.setText(getResources().getString(R.string.failed));
            tvResult.setTextColor(resources.getColor(R.color.color_highlited));
            viewLine.setBackgroundColor(resources.getColor(R.color.color_highlited));
            ivsync_ok.setVisibility(View.GONE);
            ivsync_no.setVisibility(View.VISIBLE);

        } else {
            tvResult.setText(getResources().getString(R.string.seccess));
            tvResult.setTextColor(resources.getColor(R.color.black));
            viewLine.setBackgroundColor(resources.getColor(R.color.color_highlited));
            isSyncCompleted = true;
            ivsync_ok.setVisibility(View.VISIBLE);
            ivsync_no.setVisibility(View.GONE);
            prepareStatusDo(AppConstants.Status_SYNC);
        }

        // The arrows step one page at a time and stop at the sync and battery pages. When the
        // checks were completed before the screen opened, they show an alert instead of moving.
        ivArrowPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCompletedRequisitesNotPresent) {
                    showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getResources().getString(R.string.you_already_compleated), getResources().getString(R.string.OK), null, "");

                } else if (viewFlipper.getCurrentView().getId() != R.id.llflipSync) {
                    viewFlipper.showPrevious();
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                }
            }
        });

        ivArrowNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCompletedRequisitesNotPresent) {
                    showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getResources().getString(R.string.you_already_compleated), getResources().getString(R.string.OK), null, "");
                } else if (viewFlipper.getCurrentView().getId() != R.id.llflipBattryCheck) {
                    viewFlipper.showNext();
                    ChangeTabTextBasedOnViewSelected(viewFlipper.getCurrentView().getId());
                }
            }
        });

        // Tab taps jump straight to a child index: 0 for sync, 1 for data check, 2 for internet
        // speed, 3 for battery. These indices must match the flipper's child order in the layout.
        // For sync and data check, tapping the page already shown does nothing.
        tvSync.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        tvDataCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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


        // Unlike the first two tabs, this one re-runs the page logic when tapped while already
        // shown, as long as the internet-speed check is not completed.
        // ChangeTabTextBasedOnViewSelected then restarts the speed check.
        tvInternetSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Same rule as the internet tab: tapping the battery page while it is shown re-runs its
        // logic until the battery check is recorded.
        tvBatteryCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Both this tab and a first visit to the battery page open the selfie dialog through this
        // listener.
        tv_attendance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCaptureSelfi();
            }
        });

        llNotification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartDayPreRequisiteActivity_new.this, NotificationActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Applies the tab highlight and page colours for the page now shown and runs that page's
     * check. Sync, data check and internet speed each record their status once a day, guarded by
     * checkActivityDoneForTheDay. The battery page records its status and then clicks the
     * attendance tab, so the first visit there opens the selfie dialog.
     */
    private void ChangeTabTextBasedOnViewSelected(int currentViewId) {
        switch (currentViewId) {
            case R.id.llflipSync:
                tvSync.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                maintainViewFlipperColors(currentViewId, false, false);
                // The tab strip scrolls fully left for the first page and fully right for the
                // battery page, so the active tab stays in view.
                hScrollview.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                if (!checkActivityDoneForTheDay(AppConstants.Status_SYNC)) {
                    isSyncCompleted = true;
                    prepareStatusDo(AppConstants.Status_SYNC);
                }
                break;
            case R.id.llflipDataCheck:
                // The loader wraps getPakagesInfoUsingHashMap, which runs on the UI thread. It is
                // hidden again at the end of this case, whatever the data reading found.
                showLoader(getString(R.string.please_wait));
                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                maintainViewFlipperColors(currentViewId, false, false);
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
                // The internet page passes isNetworkOk=true only with a connection. Without one,
                // the tab turns red_dark through maintainViewFlipperColors, an alert is shown, and
                // no status is recorded.
                if (isNetworkConnectionAvailable(this)) {
                    maintainViewFlipperColors(currentViewId, true, false);

                    internetSpeedCheck();

                    if (!checkActivityDoneForTheDay(AppConstants.Status_INTERNET_SPEED)) {
                        isInternetSpeedCompleted = true;
                        prepareStatusDo(AppConstants.Status_INTERNET_SPEED);
                    }
                } else {
                    maintainViewFlipperColors(currentViewId, false, false);
                    showCustomDialog(StartDayPreRequisiteActivity_new.this, getString(R.string.alert), getResources().getString(R.string.no_internet_connection_available), getString(R.string.OK), "", "", true);
                }
                break;
            case R.id.llflipBattryCheck:
                tvSync.setBackgroundColor(getResources().getColor(R.color.white));
                tvDataCheck.setBackgroundColor(getResources().getColor(R.color.white));
                tvInternetSpeed.setBackgroundColor(getResources().getColor(R.color.white));
                tvBatteryCheck.setBackgroundColor(getResources().getColor(R.color.gray_light_light));
                tv_attendance.setBackgroundColor(getResources().getColor(R.color.white));
                hScrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                // At 40% or below the tab is painted red_dark through the isBatterOk argument. For
                // example, batteryLevel 35 turns it red, while 41 keeps the highlight colour.
                if (batteryLevel <= 40) {
                    maintainViewFlipperColors(currentViewId, false, true);
                }

                // When the battery status is not yet recorded, the red colouring is repainted, the
                // status is recorded, and tv_attendance is clicked to open the selfie dialog.
                if (!checkActivityDoneForTheDay(AppConstants.Status_BATTERY_CHECK)) {
                    maintainViewFlipperColors(currentViewId, false, false);
                    isBateryCheckCompleted = true;
                    prepareStatusDo(AppConstants.Status_BATTERY_CHECK);
                    tv_attendance.performClick();
                }
                break;
        }
    }

    /**
     * Recolours all four tabs and their underline views. A completed check always uses
     * status_delievered, and an incomplete sync uses color_highlited on every page. For the other
     * three, only the page named by currentViewId gets an active colour; the rest get light_title.
     * isNetworkOk picks highlight over red_dark on the internet page. isBatterOk picks red_dark
     * over highlight on the battery page, so true there marks a low battery.
     */
    public void maintainViewFlipperColors(int currentViewId, boolean isNetworkOk, boolean isBatterOk) {
        //Sync Completed
        if (isSyncCompleted) {
            tvSync.setTextColor(resources.getColor(R.color.status_delievered));
            viewSync.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else {
            tvSync.setTextColor(resources.getColor(R.color.color_highlited));
            viewSync.setBackgroundColor(resources.getColor(R.color.color_highlited));
        }

        //DataCheck Completed
        if (isDataCheckCompleted) {
            tvDataCheck.setTextColor(resources.getColor(R.color.status_delievered));
            viewDataCheck.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else {
            if (llflipDataCheck.getId() == currentViewId) {
                tvDataCheck.setTextColor(resources.getColor(R.color.color_highlited));
                viewDataCheck.setBackgroundColor(resources.getColor(R.color.color_highlited));
            } else {
                tvDataCheck.setTextColor(resources.getColor(R.color.light_title));
                viewDataCheck.setBackgroundColor(resources.getColor(R.color.light_title));
            }
        }

        //InternetSpeed Completed
        if (isInternetSpeedCompleted) {
            tvInternetSpeed.setTextColor(resources.getColor(R.color.status_delievered));
            viewInternetSpeed.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else {
            if (llflipInternetSpeedCheck.getId() == currentViewId) {
                if (isNetworkOk) {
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
        }

        //BatteryCheck Completed
        if (isBateryCheckCompleted) {
            tvBatteryCheck.setTextColor(resources.getColor(R.color.status_delievered));
            viewBatteryCheck.setBackgroundColor(resources.getColor(R.color.status_delievered));
        } else {
            if (llflipBattryCheck.getId() == currentViewId) {
                if (isBatterOk) {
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
    }


    /**
     * Reads lookup data on a worker thread, and the network and GPS indicators on the calling UI
     * thread. curencyCode and vecHelpers are assigned by the worker, so showCaptureSelfi and show
     * rely on that thread having finished before they read them.
     */
    private void loadData() {
        new Thread(new Runnable() {
            int totalProgress = 0;

            @Override
            public void run() {

                curencyCode = new CommonDA().getCurrencyCode(preference.getStringFromPreference(Preference.EMP_NO, ""));
                // Both the currency code and the helper list are looked up by the employee number.
                vecHelpers = new CommonDA().getAllHelperDetails(preference.getStringFromPreference(Preference.EMP_NO, ""));

                // The remark options are fixed. The first entry, 'Select', is a placeholder that
                // the picker in showCaptureSelfi turns into an empty SelectedRemark.
                vecRemarks = new Vector<>();
                NameIDDo nameIDDo = new NameIDDo();
                nameIDDo.strId = "Select";
                nameIDDo.strName = "Select";
                vecRemarks.add(nameIDDo);
                nameIDDo = new NameIDDo();
                nameIDDo.strId = "SIC-Visit";
                nameIDDo.strName = "SIC-Visit";
                vecRemarks.add(nameIDDo);
                nameIDDo = new NameIDDo();
                nameIDDo.strId = "ZIC-Visit";
                nameIDDo.strName = "ZIC-Visit";
                vecRemarks.add(nameIDDo);
                nameIDDo = new NameIDDo();
                nameIDDo.strId = "Meeting";
                nameIDDo.strName = "Meeting";
                vecRemarks.add(nameIDDo);

                nameIDDo = new NameIDDo();
                nameIDDo.strId = "SSR-Visit";
                nameIDDo.strName = "SSR-Visit";
                vecRemarks.add(nameIDDo);

                nameIDDo = new NameIDDo();
                nameIDDo.strId = "Others";
                nameIDDo.strName = "Others";
                vecRemarks.add(nameIDDo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both notification counts are still at their initial 0 here, because this
                        // class never reassigns them, so updateUI takes its 'not available'
                        // branch.
                        updateUI(totnotification, unreadnotification);

                    }
                });

                // When the checks were completed before this screen opened, they are skipped and
                // the selfie dialog opens at once on the UI thread.
                if (isCompletedRequisitesNotPresent) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCaptureSelfi();
                        }
                    });
                } else {
                    new DownloadingProgress() {
                        @Override
                        public void onProgress(final int progress) {
                            final int halfProgress = progress / 2;
                            totalProgress = halfProgress;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_download_progress.setText(String.valueOf(totalProgress) + "%");
                                }
                            });
                        }
                    };
                    new DownloadingProgress() {
                        @Override
                        public void onProgress(final int progress) {
                            final int halfProgress = (progress / 2) + 50;
                            totalProgress = halfProgress;
                            runOnUiThread(new Runnable() {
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

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }).start();

        // NetworkStatsManager needs API level 24 (N). On older devices only a toast is shown, and
        // the speed texts keep their layout values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkStatsManager = (NetworkStatsManager) getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
            connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            DecimalFormat df = new DecimalFormat("#.##");
            try {
                // Querying by the app's own uid limits the figures to this app's traffic. The
                // window runs from epoch 0 to now, and only the first bucket is read. The shown
                // value is that bucket's sent bytes in KiB times 100: 2048 sent bytes gives 2 ×
                // 100 = 200, shown as '200' by the '#.##' format.
                packageUid = getApplication().getPackageManager().getPackageUid(getPackageName(), 0);
                if (mWifi.isConnected()) {
                    networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", 0, System.currentTimeMillis(), packageUid);
                    bucket = new NetworkStats.Bucket();
                    // A fresh Bucket takes only the first entry, and the stats object is closed
                    // right after.
                    networkStats.getNextBucket(bucket);
                    networkStats.close();
                    tvWifiSpeed.setVisibility(View.VISIBLE);
                    tvMobileSpeed.setVisibility(View.GONE);
                    tvWifiSpeed.setText(df.format((bucket.getTxBytes() / (double) 1024) * 100));
                    tvnet_speed.setText("WIFI Speed: " + df.format((bucket.getTxBytes() / (double) 1024) * 100));
                    ivinternet_ok.setVisibility(View.VISIBLE);
                    ivinternet_no.setVisibility(View.GONE);
                } else {
                    // Mobile queries need a subscriber id, which getSubscriberId supplies.
                    networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(this, ConnectivityManager.TYPE_MOBILE), 0, System.currentTimeMillis(), packageUid);
                    bucket = new NetworkStats.Bucket();
                    networkStats.getNextBucket(bucket);
                    networkStats.close();
                    tvMobileSpeed.setVisibility(View.VISIBLE);
                    tvWifiSpeed.setVisibility(View.GONE);
                    tvMobileSpeed.setText(df.format((bucket.getTxBytes() / (double) 1024) * 100));
                    tvnet_speed.setText("Mobile Net Speed: " + df.format((bucket.getTxBytes() / (double) 1024) * 100));
                    ivinternet_ok.setVisibility(View.VISIBLE);
                    ivinternet_no.setVisibility(View.GONE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Below Naougat Version Not Allowing", Toast.LENGTH_SHORT).show();
        }

        if (isGPSEnable(this)) {
            ivlocation_ok.setVisibility(View.VISIBLE);
            ivlocation_no.setVisibility(View.GONE);
        } else {
            ivlocation_ok.setVisibility(View.GONE);
            ivlocation_no.setVisibility(View.VISIBLE);
        }

    }

    /**
     * With no notifications, only a 'not available' text is shown. Otherwise, any unread
     * notification gives a red failure icon with the unread count; when all are read, a green
     * success icon and 'SUCCESS' appear.
     */
    public void updateUI(int totnotification, int unreadnotification) {

        if (totnotification == 0) {
            imgNotification.setVisibility(View.GONE);
            tvNotification.setVisibility(View.VISIBLE);
            tvNotification.setText(getResources().getString(R.string.notification_not_available));
            tvNotification.setTextColor(getResources().getColor(R.color.color_highlited));
        } else {
            imgNotification.setVisibility(View.VISIBLE);
            tvNotification.setVisibility(View.VISIBLE);

            if (unreadnotification > 0) {
                imgNotification.setImageDrawable(getResources().getDrawable(R.drawable.failure));
                tvNotification.setTextColor(getResources().getColor(R.color.red));
                tvNotificationCount.setVisibility(View.VISIBLE);
                tvNotificationCount.setText(unreadnotification + "");
            } else {
                imgNotification.setImageDrawable(getResources().getDrawable(R.drawable.success));
                tvNotification.setTextColor(getResources().getColor(R.color.green));
                tvNotification.setText("SUCCESS");
                tvNotificationCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the id stored under KEY_FAKE_SUBSCRIBER_ID for mobile queries. It is generated and
     * saved on first use, so every later call returns the same value. Any other network type gets
     * an empty string.
     */
    private String getSubscriberId(Context context, int networkType) {

        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // a generated id, stored once, stands in for the subscriber id
            String subscriberId = preference.getStringFromPreference(KEY_FAKE_SUBSCRIBER_ID, null);
            if (subscriberId == null) {
                subscriberId = generateFakeSubscriberId();
                preference.saveStringInPreference(KEY_FAKE_SUBSCRIBER_ID, subscriberId);
            }
            return subscriberId;
        }
        return "";
    }

    /**
     * Builds a 16-character id: the fixed six-digit prefix, then the first ten hex digits of a
     * random UUID with its dashes removed.
     */
    private static String generateFakeSubscriberId() {
        return "310260" + UUID.randomUUID().toString().replaceAll("-", "").substring(0, 10);
    }


    /**
     * Reads the last battery broadcast without keeping a receiver, since registerReceiver with a
     * null receiver just returns the sticky intent. The percentage is level / scale × 100,
     * rounded. Bands: above 80 is good, 41 to 80 average, 11 to 40 low, 10 or less very low. For
     * example, level 57 of scale 100 gives 57, which is average. It uses the resources field, so
     * it must run after initilizeControl has set that field.
     */
    void getBattery_percentage() {
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        Intent batteryStatus = getApplicationContext().registerReceiver(null, iFilter);

        // A missing extra gives -1. With both values -1, the ratio is 1 and the shown level is
        // 100.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        float batteryPct = level / (float) scale;
        float per = batteryPct * 100;

        if (Math.round(per) > 80) {
            ivBattery.setImageResource(R.drawable.bat1);
            tvBatteryLavelText.setText(getResources().getString(R.string.good_));
            tvBatteryLavelText.setTextColor(resources.getColor(R.color.greennewcolor));
            tvPleaseCharge.setVisibility(View.GONE);
        } else if (Math.round(per) > 40) {
            ivBattery.setImageResource(R.drawable.bat2);
            tvBatteryLavelText.setText(getResources().getString(R.string.average_));
            tvBatteryLavelText.setTextColor(resources.getColor(R.color.list_title));
            tvPleaseCharge.setVisibility(View.GONE);
        } else if (Math.round(per) > 10) {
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
        tvBatteryLavel.setText(String.valueOf(Math.round(per)) + "%");
        tvbattery_level.setText(StringUtils.getString(Math.round(per)) + "%");
        // batteryLevel keeps the rounded value for the battery page's 40% rule.
        batteryLevel = Math.round(per);
    }


    /**
     * Runs loadOneYearSalesMasterData off the UI thread because it makes the master-data request
     * and then the file download.
     */
    public void performDownloadSalesHistoryDataOperation() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadOneYearSalesMasterData(preference.getStringFromPreference("ROUTE_CODE", ""));
            }
        }).start();
    }


    /**
     * Builds and shows the attendance dialog. Each call inflates a fresh layout and reassigns the
     * dialog fields (tv_proceed, the image views, etDriverName, tvSelectHelper and the helper
     * layouts), so onActivityResult and show update the most recently built dialog. Present
     * requires a selfie and leads to the odometer screen; absent saves the record through
     * insertAttendance.
     */
    public void showCaptureSelfi() {

        // Requests the current location. The answer arrives in gotGpsValidationResponse and is
        // used by getBitMap when a photo comes back.
        gpsUtills.getCurrentLatLng();

        View view = inflater.inflate(R.layout.selfi_popup, null);
        // The dialog width is the saved display width minus 100: 1080 gives 980, and with no saved
        // width the default 320 gives 220.
        mCustomDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 100, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Not cancelable, so it closes only through the close, proceed and absent buttons.
        mCustomDialog.setCancelable(false);

        tv_proceed = (TextView) view.findViewById(R.id.tv_proceed);
        tv_proceedAbsent = (TextView) view.findViewById(R.id.tv_proceedAbsent);
        etDriverName = (EditText) view.findViewById(R.id.etDriverName);
        EditText etRemark = (EditText) view.findViewById(R.id.etRemark);
        tvSelectHelper = (TextView) view.findViewById(R.id.tvSelectHelper);


        TextView title_view = (TextView) view.findViewById(R.id.close_popup);
        TextView in_out_title_view = (TextView) view.findViewById(R.id.attendance_selfie_id);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_attendance);
        RadioButton rb_no = (RadioButton) view.findViewById(R.id.rb_no);
        RadioButton rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);

        LinearLayout llImageTag = (LinearLayout) view.findViewById(R.id.llImageTag);
        LinearLayout llImageTagDriver = (LinearLayout) view.findViewById(R.id.llImageTagDriver);
        LinearLayout llImageTagDriverProfile = (LinearLayout) view.findViewById(R.id.llImageTagDriverProfile);
        RelativeLayout rlSelectbeat = (RelativeLayout) view.findViewById(R.id.rlSelectbeat);
        TextView tvDaytype = (TextView) view.findViewById(R.id.tvDaytype);
        llHelperDetails = (LinearLayout) view.findViewById(R.id.llHelperDetails);
        llHeperOption = (LinearLayout) view.findViewById(R.id.llHeperOption);
        llPresent = (LinearLayout) view.findViewById(R.id.llPresent);


        rlSelectbeat.setVisibility(View.VISIBLE);

        ivSelfImage = (ImageView) view.findViewById(R.id.iv_image);
        ivSelfImageDriver = (ImageView) view.findViewById(R.id.iv_imageDriver);
        ivSelfImageDriverProfile = (ImageView) view.findViewById(R.id.iv_imageDriverProfile);
        iv_capture_image = (ImageView) view.findViewById(R.id.iv_capture_image);
        iv_capture_imageDriver = (ImageView) view.findViewById(R.id.iv_capture_imageDriver);
        iv_capture_imageDriverProfile = (ImageView) view.findViewById(R.id.iv_capture_imageDriverProfile);
        ivCheckBox = (ImageView) view.findViewById(R.id.ivCheckBox);
        ivCheckBoxAbsent = (ImageView) view.findViewById(R.id.ivCheckBoxAbsent);
        ivCheckBoxDriver = (ImageView) view.findViewById(R.id.ivCheckBoxDriver);
        LinearLayout llMarkAttandance = (LinearLayout) view.findViewById(R.id.llMarkAttandance);
        LinearLayout llMarkAttandanceAbsent = (LinearLayout) view.findViewById(R.id.llMarkAttandanceAbsent);


        etDriverName.setVisibility(View.GONE);
        llImageTagDriver.setVisibility(View.VISIBLE);

        etRemark.setVisibility(View.VISIBLE);

        // The helper option row appears only when the currency code equals 'OMR', ignoring case;
        // curencyCode is set by loadData's worker thread.
        if (curencyCode.equalsIgnoreCase("OMR")) {
            llHeperOption.setVisibility(View.VISIBLE);
        } else {
            llHeperOption.setVisibility(View.GONE);
        }
        // The joint work picker receives the previous choice stored in the view's tag. Choosing
        // 'Select' clears SelectedRemark and restores the hint; any other entry becomes
        // SelectedRemark.
        tvDaytype.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomBuilder customBuilder = new CustomBuilder(StartDayPreRequisiteActivity_new.this,
                        "Select ", "Search ", true);

                customBuilder.setSingleChoiceItems(vecRemarks, view.getTag(), new CustomBuilder.OnClickListener() {
                    @Override
                    public void onClick(CustomBuilder builder, Object which) {
                        builder.dismiss();
                        NameIDDo nameIDDo = (NameIDDo) which;
                        if (nameIDDo.strName.equalsIgnoreCase("Select")) {
                            SelectedRemark = "";
                            tvDaytype.setText("");
                            tvDaytype.setHint("Select Joint Work type");
                            tvDaytype.setTag(nameIDDo);
                        } else {
                            SelectedRemark = nameIDDo.strName;
                            tvDaytype.setTag(nameIDDo);
                            tvDaytype.setText("" + SelectedRemark);
                        }
                    }
                });
                customBuilder.show();
            }
        });


        // Opens the helper picker built by show.
        tvSelectHelper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show("0");
            }
        });
        etDriverName.setVisibility(View.GONE);

        // Closing forgets the captured selfie path, so the next dialog starts without one; the
        // driver image lists are kept.
        title_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mCustomDialog.isShowing()) {
                    camera_imagepath = "";
                    vecDamageImageDOS.clear();
                    mCustomDialog.dismiss();
                }
            }
        });

        // Tapping a whole row forwards to its checkbox, so the row and the box share one handler.
        llMarkAttandance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCheckBox.performClick();
            }
        });
        llMarkAttandanceAbsent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ivCheckBoxAbsent.performClick();
            }
        });
        // Toggles the helper details section; the icon reflects the state held in isCheckedDriver.
        ivCheckBoxDriver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Choosing 'no' hides the selfie area and forgets the captured selfie. Choosing 'yes'
        // shows the capture button again, and shows the preview only if a selfie is still held.
        rb_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llImageTag.setVisibility(View.GONE);
                ivSelfImage.setVisibility(View.GONE);
                iv_capture_image.setVisibility(View.INVISIBLE);
                camera_imagepath = "";
                vecDamageImageDOS.clear();
            }
        });

        rb_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llImageTag.setVisibility(View.VISIBLE);
                iv_capture_image.setVisibility(View.VISIBLE);
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    ivSelfImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Present and absent act as a pair of radio choices. Each sets its own flag, clears the
        // other, and swaps which button is visible: llPresent for present, tv_proceedAbsent for
        // absent.
        ivCheckBox.setOnClickListener(new OnClickListener() {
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
        ivCheckBoxAbsent.setOnClickListener(new OnClickListener() {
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

        // Proceeding as present needs a selfie in vecDamageImageDOS. The first path of each list
        // goes to the odometer screen, with empty strings for driver images not taken, and this
        // screen finishes. No attendance row is written here.
        tv_proceed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isChecked) {
                    if (vecDamageImageDOS == null || vecDamageImageDOS.size() <= 0) {
                        showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_capture_the_selfie), getResources().getString(R.string.OK), null, "");
                    } else {
                        isPresent = true;
                        mCustomDialog.dismiss();
                        SelectedRemarkNew = etRemark.getText().toString();
                        if (TextUtils.isEmpty(SelectedRemarkNew)) {
                            SelectedRemarkNew = "";
                        }
                        Intent intent = new Intent(StartDayPreRequisiteActivity_new.this, OdometerReadingActivityNew.class);
                        intent.putExtra("isStartDay", true);
                        intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
                        intent.putExtra("selectedUID", selectedUID);
                        intent.putExtra("selectedUserCode", selectedUserCode);
                        intent.putExtra("SelectedRemark", SelectedRemark);
                        intent.putExtra("SelectedRemarkNew", SelectedRemarkNew);
                        intent.putExtra("ProfilePic", vecDamageImageDOS.get(0));
                        intent.putExtra("DriverImage", vecDamageImageDOSDriverProfile != null && vecDamageImageDOSDriverProfile.size() > 0 ? vecDamageImageDOSDriverProfile.get(0) : "");
                        intent.putExtra("DriverDocument", vecDamageImageDOSDriver != null && vecDamageImageDOSDriver.size() > 0 ? vecDamageImageDOSDriver.get(0) : "");

                        startActivity(intent);
                        finish();
                    }
                } else {
                    showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_mark_attendance_yes_no), getResources().getString(R.string.OK), null, "");
                }

            }
        });

        // Absent writes attendance only when the absent box is ticked. With isPresent false,
        // insertAttendance skips every journey insert.
        tv_proceedAbsent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCheckedAbsent) {
                    isPresent = false;
                    insertAttendance();
                    mCustomDialog.dismiss();
                }
            }
        });

        // The selfie and driver document captures both require the present choice; the driver
        // profile capture below does not.
        iv_capture_image.setOnClickListener(new OnClickListener() {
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
                if (isChecked) {
                    captureSelfiImage();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }

            }
        });
        iv_capture_imageDriver.setOnClickListener(new OnClickListener() {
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
        iv_capture_imageDriverProfile.setOnClickListener(new OnClickListener() {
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

        // Tapping the preview opens the image popup when a selfie is held; otherwise a toast asks
        // for one.
        ivSelfImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    showImagePopUp(vecDamageImageDOS);
                } else {
                    if (vecDamageImageDOS.size() > 0 && vecDamageImageDOS != null) {
                        ArrayList<String> damageImageDOS = new ArrayList<>();
                        damageImageDOS.add(vecDamageImageDOS.get(0));
                        showImagePopUp(damageImageDOS);
                    } else {
                        Toast.makeText(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.please_capture_image_), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        mCustomDialog.show();
    }


    /**
     * PackageManager.FEATURE_CAMERA refers to a back-facing camera.
     */
    public boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }


    public void captureSelfiImage() {
        if (isDeviceSupportCamera())
            captureImage();
        else
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for camera permission first. Once permission is granted, it creates an output file and
     * stores its path in camera_imagepath before launching the camera, so onActivityResult knows
     * where the full-size photo was written. Android M and later get a FileProvider content URI;
     * older versions get a file URI.
     */
    private void captureImage() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1011);
        } else {
            if (isDeviceSupportCamera()) {
                // get the Uri for the captured image
                File photoFile = FileUtils.getOutputImageFile("outlet");
                if (photoFile != null) {
                    camera_imagepath = photoFile.getAbsolutePath();
                    Uri outputFileUri;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        outputFileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", photoFile);

                    } else {
                        outputFileUri = Uri.fromFile(photoFile);

                    }
                    // create the intent
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    intent.putExtra("fileName", photoFile.getName());
                    intent.putExtra("filePath", photoFile.getAbsolutePath());
                    startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                }
            } else
                Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as captureImage but without the permission check. It writes to
     * camera_imagepathDriver and uses the driver document request code.
     */
    private void captureImageDriver() {
        if (isDeviceSupportCamera()) {
            // get the Uri for the captured image
            File photoFile = FileUtils.getOutputImageFile("outlet");
            if (photoFile != null) {
                camera_imagepathDriver = photoFile.getAbsolutePath();
                Uri outputFileUri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    outputFileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", photoFile);

                } else {
                    outputFileUri = Uri.fromFile(photoFile);

                }
                // create the intent
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER);
            }
        } else
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();

    }

    /**
     * Same flow again, writing to camera_imagepathDriverProfile and using the driver profile
     * request code.
     */
    private void captureImageDriverProfile() {
        if (isDeviceSupportCamera()) {
            // get the Uri for the captured image
            File photoFile = FileUtils.getOutputImageFile("outlet");
            if (photoFile != null) {
                camera_imagepathDriverProfile = photoFile.getAbsolutePath();
                Uri outputFileUri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    outputFileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", photoFile);

                } else {
                    outputFileUri = Uri.fromFile(photoFile);

                }
                // create the intent
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE);
            }
        } else
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();

    }

    /**
     * Handles the three camera results. Each one decodes a down-sampled bitmap within the 720 and
     * 1280 bounds, stamps it through getBitMap, keeps the captured path as the only entry of its
     * list, and shows the stamped bitmap. It then saves the bitmap with saveVerifySignature,
     * points the path field at the saved file, and reloads the preview from it. A result other
     * than RESULT_OK changes nothing, so the previous image stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                bitmapProcessed = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
                bitmapProcessed = getBitMap(bitmapProcessed, camera_imagepath);
                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    String photoUrl = camera_imagepath;

                    Uri uri = Uri.parse(photoUrl);
                    // Clearing first keeps at most one path in the list, so get(0) elsewhere
                    // always returns the latest capture.
                    vecDamageImageDOS.clear();
                    vecDamageImageDOS.add(camera_imagepath);
                    // The preview is made visible again when hidden, for example after the 'no'
                    // option hid it.
                    if (ivSelfImage.getVisibility()==View.GONE){
                        ivSelfImage.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.white));
                    ivSelfImage.setImageBitmap(bitmapProcessed);
                    // The path returned by saveVerifySignature replaces camera_imagepath; the list
                    // entry added above keeps the path as captured.
                    camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);
                    setBitmapImage(ivSelfImage, camera_imagepath);

                    if (uri != null) {
                        // The image manager is asked for the captured path; a bitmap it returns
                        // straight away replaces the preview.
                        Bitmap bitmap = getHttpImageManager().loadImage(
                                new HttpImageManager.LoadRequest(uri, ivSelfImage, photoUrl));
                        if (bitmap != null) {
                            ivSelfImage.setImageBitmap(bitmap);
                        }
                    }
                }
                if (TextUtils.isEmpty(camera_imagepath)) {
                }
            }

        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                bitmapProcessedDriver = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepathDriver), 720, 1280);
                bitmapProcessedDriver = getBitMap(bitmapProcessedDriver, camera_imagepathDriver);
                if (camera_imagepathDriver != null && !TextUtils.isEmpty(camera_imagepathDriver)) {
                    String photoUrl = camera_imagepathDriver;

                    Uri uri = Uri.parse(photoUrl);
                    vecDamageImageDOSDriver.clear();
                    vecDamageImageDOSDriver.add(camera_imagepathDriver);
                    if (ivSelfImageDriver.getVisibility()==View.GONE){
                        ivSelfImageDriver.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.white));
                    ivSelfImageDriver.setImageBitmap(bitmapProcessedDriver);
                    camera_imagepathDriver = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriver, camera_imagepathDriver);
                    setBitmapImage(ivSelfImageDriver, camera_imagepathDriver);

                    if (uri != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(
                                new HttpImageManager.LoadRequest(uri, ivSelfImageDriver, photoUrl));
                        if (bitmap != null) {
                            ivSelfImageDriver.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                bitmapProcessedDriverprofile = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepathDriverProfile), 720, 1280);
                bitmapProcessedDriverprofile = getBitMap(bitmapProcessedDriverprofile, camera_imagepathDriverProfile);
                if (camera_imagepathDriverProfile != null && !TextUtils.isEmpty(camera_imagepathDriverProfile)) {
                    String photoUrl = camera_imagepathDriverProfile;

                    Uri uri = Uri.parse(photoUrl);
                    vecDamageImageDOSDriverProfile.clear();
                    vecDamageImageDOSDriverProfile.add(camera_imagepathDriverProfile);
                    if (ivSelfImageDriverProfile.getVisibility()==View.GONE){
                        ivSelfImageDriverProfile.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.white));
                    ivSelfImageDriverProfile.setImageBitmap(bitmapProcessedDriverprofile);
                    camera_imagepathDriverProfile = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriverprofile, camera_imagepathDriverProfile);
                    setBitmapImage(ivSelfImageDriverProfile, camera_imagepathDriverProfile);

                    if (uri != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(
                                new HttpImageManager.LoadRequest(uri, ivSelfImageDriverProfile, photoUrl));
                        if (bitmap != null) {
                            ivSelfImageDriverProfile.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        } else if (requestCode == 1011) {
            captureImage();
        }
    }

    /**
     * Decodes the saved file near 1280 by 720 scaled by px, then sets it on the given view from
     * the UI thread and hides the loader. Nothing happens when the file cannot be decoded.
     */
    private void setBitmapImage(final ImageView signatureImage, String photoPath) {
        Bitmap bitmap = decodeFile(new File(photoPath), (int) (1280 * px), (int) (720 * px));
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final WeakReference<Bitmap> weakRef = new WeakReference<Bitmap>(bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signatureImage.setImageBitmap(weakRef.get());
                    hideLoader();
                }
            });
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions. The second uses the largest
     * power-of-two sample size that keeps both sides at or above the requested size. For a
     * 4000×3000 photo requested at 1280×720, scale becomes 2 (2000 ≥ 1280 and 1500 ≥ 720) but not
     * 4 (1000 < 1280), so it decodes at 2000×1500. Any IOException returns null.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }

            //The new size we want to scale to
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT) {
                scale *= 2;
            }

            //Decode with inSampleSize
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
     * Stamps the coordinates onto a new bitmap through processBitmap2, using '0','0' until a
     * location arrives. It then recycles the input bitmap, so callers must use only the returned
     * one. The result is also stored in bitmapProcessed, whichever image is being handled; null
     * input returns null.
     */
    private Bitmap getBitMap(Bitmap bitmap, String path) {
        if (bitmap != null) {
            if (currentLatLng != null) {
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, currentLatLng.latitude + "", currentLatLng.longitude + "", "");
            } else {
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, "0", "0", "");
            }
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            return bitmapProcessed;
        } else {
            return null;
        }
    }


    /**
     * Shows the helper picker as a tick list. The first call copies vecHelpers into
     * vecChequeCheckListOptionsCategory with nothing ticked; later calls rebuild the rows from
     * that list, so earlier ticks reappear. Each row keeps its tick state as the view's plain tag
     * and its NameIDDo under the R.string.accept key. A tap flips both the tag and the item's
     * factor between 0 and 1.
     */
    private void show(final String value) {

        View view = inflater.inflate(R.layout.cheque_check_list, null);
        // Width is the saved display width minus 20, which is 230 with the default.
        final CustomDialog mCustomDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);
        final LinearLayout llCheckOptionss = (LinearLayout) view.findViewById(R.id.llCheckOptionss);
        final LinearLayout llCheckOptionss2 = (LinearLayout) view.findViewById(R.id.llCheckOptionss2);
        llCheckOptionss2.setVisibility(View.GONE);
        tv_poptitle.setText(getString(R.string.Select_Driver));
        if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
            for (NameIDDo nidd : vecChequeCheckListOptionsCategory) {

                final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) ll.findViewById(R.id.ivCheckListOptions);
                final TextView tvCheckListOption = (TextView) ll.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(nidd.strName);
                // When rows are rebuilt, a factor of 1 or more counts as ticked.
                if (nidd.factor >= 1f) {
                    ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                    ll.setTag(true);

                } else {
                    ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                    ll.setTag(false);
                }
                ll.setTag(R.string.accept, nidd);
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameIDDo nidd = (NameIDDo) v.getTag(R.string.accept);
                        // Every row sets a Boolean as its plain tag when built, so this cast
                        // holds.
                        boolean flag = (boolean) v.getTag();
                        if (flag) {
                            nidd.factor = 0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);

                        } else {
                            nidd.factor = 1f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);

                        }
                    }
                });
                llCheckOptionss.addView(ll);
            }
        } else {
            // vecHelpers comes from loadData's worker thread and has to be loaded by the time this
            // runs.
            for (int i = 0; i < vecHelpers.size(); i++) {
                final NameIDDo nidd = new NameIDDo();
                nidd.factor = 0f;
                nidd.strName = vecHelpers.get(i).strName;
                nidd.strId = vecHelpers.get(i).strId;
                vecChequeCheckListOptionsCategory.add(nidd);

                final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) ll.findViewById(R.id.ivCheckListOptions);
                final TextView tvCheckListOption = (TextView) ll.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(vecHelpers.get(i).strName);
                ll.setTag(R.string.accept, nidd);
                ll.setTag(false);
                ll.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameIDDo nidd = (NameIDDo) v.getTag(R.string.accept);
                        boolean flag = (boolean) v.getTag();
                        if (flag) {
                            nidd.factor = 0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);

                        } else {
                            nidd.factor = 1f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);

                        }
                    }
                });
                llCheckOptionss.addView(ll);
            }
        }

        Button btn_popup_done = (Button) view.findViewById(R.id.btn_popup_done);
        Button btn_popup_cancle = (Button) view.findViewById(R.id.btn_popup_cancle);

        setTypeFaceRobotoNormal((ViewGroup) view);

        btn_popup_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();
            }
        });

        // Done takes only the first ticked helper, even when several rows are ticked. The trailing
        // comma added to the name is removed again by the ',$' replace, so 'Helper A' shows as
        // 'Helper A'. A name containing 'Other' (case-sensitive) shows the typed driver name field
        // and sets selectedUserCode to 'Other'. Otherwise the code is the helper's strId, and it
        // is '' when nothing is ticked.
        btn_popup_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();

                String Name = "";
                String Code = "";

                tvSelectHelper.setText("");

                // only the first ticked helper is taken
                for (NameIDDo nidd1 : vecChequeCheckListOptionsCategory) {
                    // Comparing exactly with 1f works because the tick handlers only ever assign
                    // 0f or 1f.
                    if (nidd1.factor == 1f) {
                        Name = nidd1.strName + ",";
                        Code = nidd1.strId + "";
                        break;
                    }
                }
                if (Name.contains("Other")) {
                    etDriverName.setVisibility(View.VISIBLE);
                } else {
                    etDriverName.setVisibility(View.GONE);

                }
                String Driver = Name.replaceAll(",$", "");
                tvSelectHelper.setText("" + Driver);
                if (Driver.contains("Other")) {
                    selectedUserCode = "Other";
                } else {
                    selectedUserCode = "" + Code;
                }

            }
        });
        // This also closes the base class dialog if it is showing; any failure while showing is
        // only printed.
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
     * Measures traffic for one installed package picked by name: every other package is skipped,
     * and the loop stops after that one. The figure is received plus sent bytes in MiB, each
     * rounded to two places. For example, 3,145,728 received and 1,048,576 sent give 3.00 + 1.00,
     * shown as '4.0 MB consumed'. When the total is 0, or the package is not installed, the text
     * is left unchanged.
     */
    public void getPakagesInfoUsingHashMap() {

        Double totalmb = 0.00;
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            String pName = packageInfo.packageName;
            // The name comparison ignores case, and the break below means no later package is
            // examined.
            if (!pName.equalsIgnoreCase("com.gardania.maricosfa")) {
                continue;
            }
            int uid = packageInfo.uid;
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = pm.getApplicationInfo(pName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String appName = (String) pm.getApplicationLabel(applicationInfo);
            pm.getApplicationIcon(applicationInfo);

            // The per-uid counters can be TrafficStats.UNSUPPORTED (-1), which makes d negative
            // and leaves the text unchanged.
            double d = TrafficStats.getUidRxBytes(uid) / (1024.0 * 1024.0) + TrafficStats.getUidTxBytes(uid) / (1024.0 * 1024.0);

            if (d > 0) {

                String traffic = String.format("%.2f", d) + " MB";
                String dataset = String.format("%.2f", d) + "";
                Double total = Double.parseDouble(String.format("%.2f", d));
                totalmb += total;
                Log.e(appName, String.format("%.2f", d) + " MB");
                // The loader is hidden here only when traffic was found;
                // ChangeTabTextBasedOnViewSelected hides it again after this call anyway.
                tvDataConsumed.setText(totalmb + " MB consumed");
                hideLoader();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the traffic ticker so it does not keep posting after the activity is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Takes the current device-wide byte totals as baselines and starts the one-second ticker in
     * mRunnable. A device that reports TrafficStats.UNSUPPORTED gets an alert and no ticker.
     */
    public void internetSpeedCheck() {
        mStartRX = TrafficStats.getTotalRxBytes();
        mStartTX = TrafficStats.getTotalTxBytes();
        if (mStartRX == TrafficStats.UNSUPPORTED || mStartTX == TrafficStats.UNSUPPORTED) {

            showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getResources().getString(R.string.your_device_does_not_support_traffice), getResources().getString(R.string.OK), "", "");
        } else {
            // A ticker already running from an earlier tap is stopped first.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
            isSpeedTickerRunning = true;
        }
    }

    /**
     * Each tick shows the bytes received and sent since the last tick, then posts itself again a
     * second later until the screen stops. For example, going from 1,500,000 to 1,620,000 received bytes
     * shows 120000.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            long rxBytes = TrafficStats.getTotalRxBytes();
            long txBytes = TrafficStats.getTotalTxBytes();
            long rec = (rxBytes - mStartRX);
            // Received bytes go to tvWifiSpeed whichever network is active, replacing the figure
            // loadData put there.
            tvWifiSpeed.setText(Long.toString(rec));
            mStartRX = rxBytes;

            long send = (txBytes - mStartTX);
            tvUploadSpeed.setText(Long.toString(send));
            mStartTX = txBytes;
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    /**
     * Writes the attendance on a worker thread, then finishes on the UI thread. Order: the
     * attendance status row, flagging earlier statuses for upload, the attendance row, then, for a
     * present user with a journey-start object, the journey start. When the journey has not
     * started and cashier settlement is checked, an office in/out row with the default end time
     * follows. A failed insert sets isErrorWhileInserting, which keeps the screen open with an
     * alert. On success, start-of-day flags are saved, a present user moves to the stock load
     * screen, and the screen finishes.
     */
    public void insertAttendance() {
        showLoader(getString(com.gardania.panasonic.R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                insertStartDayStatus();

                AttendanceDO attendanceDO = new AttendanceDO();
                attendanceDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                attendanceDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                if (isPresent)
                    attendanceDO.Present = "Yes";
                else
                    attendanceDO.Present = "No";
                // The first captured selfie path becomes ProfilePic; an absent user without a
                // selfie leaves it unset.
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    attendanceDO.ProfilePic = "" + vecDamageImageDOS.get(0);
                }
                attendanceDO.PushStatus = 99;
                attendanceDO.Field5 = 0;
                if (!TextUtils.isEmpty(selectedUserCode)) {
                    attendanceDO.DriverCode = "" + selectedUserCode;
                }
                // Each call makes a new unique id, kept both in Attribute1 and in selectedUID.
                selectedUID = attendanceDO.Attribute1 = "" + StringUtils.getUniqueUUID();
                // Date is the full current date-time, while the status rows use yyyy-MM-dd.
                attendanceDO.Date = CalendarUtils.getCurrentDateTime();

                // Statuses written before attendance are collected and flagged for upload before
                // the attendance row itself is written.
                Vector<StatusDO> vecUnuploadedStatusDO = new StatusDA().getUnUploadedStatusDOBeforeAttandance();

                new StatusDA().updatetblStatustoUpload(vecUnuploadedStatusDO);

                new JourneyPlanDA().insertOrUpdateAttendance(attendanceDO);

                // A present user whose jouneyStartDO is null skips every journey insert and leaves
                // isErrorWhileInserting at its previous value.
                if (isPresent) {

                    if (jouneyStartDO != null)
                        if (new JourneyPlanDA().insertJourneyStarts(jouneyStartDO)) {
                            if (!isJourneyStarted) {
                                if (isCashierSettlementChecked) {
                                    jouneyStartDO.endTime = "" + AppConstants.DEFAULT_TIME;
                                    if (!new JourneyPlanDA().insertOfficeInOutDetails(jouneyStartDO)) {
                                        isErrorWhileInserting = true;
                                    }
                                } else {
                                    isErrorWhileInserting = false;
                                }
                            }
                        } else {
                            isErrorWhileInserting = true;
                        }
                } else {
                    isErrorWhileInserting = false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // uploadData runs whether or not an insert failed; only the follow-up
                        // depends on the error flag.
                        uploadData();
                        hideLoader();
                        if (isErrorWhileInserting) {
                            showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getString(R.string.Errorwhile_inserting_record_Please_try_after_sometime), getResources().getString(R.string.OK), "", "");
                        } else {
                            // These preferences are saved only when every insert succeeded.
                            preference.saveBooleanInPreference(Preference.IS_EOT_DONE_REPORT, false);
                            preference.saveBooleanInPreference(Preference.IS_EOT_LASTDAY_DONE, false);
                            preference.saveBooleanInPreference("IS_ATTANDENCE_DONE", true);

                            preference.commitPreference();

                            if (isPresent) {
                                // The stock load screen opens in load mode, not unload, and is
                                // told it came from start of day.
                                Intent intentLoadRequest = new Intent(StartDayPreRequisiteActivity_new.this, LoadRequestActivityTemp.class);
                                intentLoadRequest.putExtra("load_type", AppConstants.LOAD_STOCK);
                                intentLoadRequest.putExtra("isUnload", false);
                                intentLoadRequest.putExtra("isFromStartDay", true);
                                startActivity(intentLoadRequest);
                            }
                            // Once saving succeeds, the screen finishes for both present and
                            // absent users.
                            finish();
                        }
                    }
                });

            }
        }).start();


    }

    /**
     * Records one check as a status row for today on a fire-and-forget worker thread. The caller
     * does not wait, so checkActivityDoneForTheDay may still report the check missing right
     * afterwards. User and site are both EMP_NO, the date is yyyy-MM-dd, and the status is '-1'.
     */
    public void prepareStatusDo(final String action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatusDO statusDO = new StatusDO();
                statusDO.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
                statusDO.JourneyCode = "";
                statusDO.Visitcode = "";
                statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                statusDO.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");

                statusDO.Action = action;
                statusDO.Status = "-1";
                statusDO.Type = action;
                new StatusDA().insertActionStatus(statusDO);

            }
        }).start();
    }

    /**
     * Queries StatusDA synchronously on the calling thread, which is the UI thread for every
     * caller in this class.
     */
    public boolean checkActivityDoneForTheDay(String status) {
        return new StatusDA().getCompletedStatus(status);
    }

    /**
     * Runs on insertAttendance's worker thread. Unlike prepareStatusDo, it uses USER_ID for both
     * user and site and writes status '0' under the attendance type.
     */
    private void insertStartDayStatus() {
        StatusDO statusDO = new StatusDO();
        statusDO.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        statusDO.JourneyCode = "";
        statusDO.Visitcode = "";
        statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
        statusDO.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");

        statusDO.Action = AppConstants.Type_Attendance;
        statusDO.Status = "" + 0;
        statusDO.Type = AppConstants.Type_Attendance;
        new StatusDA().insertActionStatus(statusDO);
    }

    /**
     * Created in initialize, registered in onStart and unregistered in onStop.
     */
    private BroadcastReceiver mReceiver;


    /**
     * Updates the battery text and batteryLevel on each battery change. It reads the raw 'level'
     * extra without dividing by the scale, so the value is a percentage only when the scale is
     * 100. A missing extra gives 0.
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            tvBatteryLavel.setText(String.valueOf(Math.round(level)) + "%");
            batteryLevel = Math.round(level);
        }
    }



    /**
     * The receiver is registered before super.onStart. The ticker restarts only if it was started
     * earlier, so a first start never begins it.
     */
    @Override
    protected void onStart() {
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        super.onStart();
        if (isSpeedTickerRunning) {
            internetSpeedCheck();
        }
    }


    /**
     * Pairs with the registration and the speed ticker's restart in onStart.
     */
    @Override
    public void onStop() {
        unregisterReceiver(mReceiver);
        mHandler.removeCallbacks(mRunnable);
        super.onStop();
    }

    /**
     * Download progress callback. The update is posted to the UI thread before it touches views.
     */
    @Override
    public void onProgrss(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // dialogDownload stays null until showDownloadProgressBar runs, so progress
                // reported earlier is dropped.
                if (dialogDownload != null) {
                    progressBar.setProgress(count);
                    tvProgress.setText(count + " %");
                }
            }
        });
    }

    /**
     * When the sales-history download finishes while the progress dialog is up, the dialog closes
     * and attendance is written. If the activity is finishing or the dialog is not showing,
     * nothing happens.
     */
    @Override
    public void onComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StartDayPreRequisiteActivity_new.this.isFinishing() && dialogDownload != null && dialogDownload.isShowing()) {
                        dialogDownload.dismiss();
                        insertAttendance();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * A failed download only closes the dialog; no attendance is written.
     */
    @Override
    public void onError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!StartDayPreRequisiteActivity_new.this.isFinishing() && dialogDownload != null && dialogDownload.isShowing()) {
                        dialogDownload.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Both the found and the unable-to-find codes store the response as the current position,
     * casting it to LatLng in each case; other codes leave currentLatLng as it was.
     */
    @Override
    public void gotGpsValidationResponse(Object response, GPSErrorCode errorCode) {
        if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            currentLatLng = (LatLng) response;
        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            currentLatLng = (LatLng) response;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
    }

    /**
     * Back does not leave directly: it asks for confirmation with the 'Attandance_Logout' tag,
     * which onButtonYesClick handles.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {

        showCustomDialog(StartDayPreRequisiteActivity_new.this, getResources().getString(R.string.alert), getResources().getString(R.string.all_saved_data_for), getResources().getString(R.string.Yes), getResources().getString(R.string.No), "Attandance_Logout");
    }

    /**
     * Returns the statuses not yet completed today for the EMP_NO user.
     */
    private ArrayList<String> checkStatusDONE() {
        return new StatusDA().getTodaysStatusYetToComplete(preference.getStringFromPreference(Preference.EMP_NO, ""));
    }

    /**
     * Handles confirmation answers by tag. 'Attandance_Logout' clears today's four check statuses
     * and closes with a slide-out. 'logout' clears them too, broadcasts ACTION_LOGOUT and opens
     * the login screen with CLEAR_TOP. 'attendance_alert' marks the user absent and closes the
     * dialog and screen without saving anything.
     */
    @Override
    public void onButtonYesClick(final String from) {
        if (from.equalsIgnoreCase("Attandance_Logout")) {
            // These deletes run on the UI thread, unlike those in deleteAlreadyDoneRecords.
            new StatusDA().deleteFromStatus(AppConstants.Status_SYNC, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_DATA_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_INTERNET_SPEED, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_BATTERY_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));

            // The slide-out animation replaces the default close transition.
            finish();
            overridePendingTransition(R.anim.hold, R.anim.push_up_out);

        } else if (from.equalsIgnoreCase("logout")) {
            new StatusDA().deleteFromStatus(AppConstants.Status_SYNC, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_DATA_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_INTERNET_SPEED, preference.getStringFromPreference(Preference.USER_ID, ""));
            new StatusDA().deleteFromStatus(AppConstants.Status_BATTERY_CHECK, preference.getStringFromPreference(Preference.USER_ID, ""));


            // The logout broadcast goes out before the login screen is started.
            Intent intentLogout = new Intent();
            intentLogout.setAction(AppConstants.ACTION_LOGOUT);
            sendBroadcast(intentLogout);
            Intent intent = new Intent(StartDayPreRequisiteActivity_new.this, LoginAcivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right1, R.anim.slide_left1);
        } else if (from.equalsIgnoreCase("attendance_alert")) {
            isPresent = false;
            mCustomDialog.dismiss();
            finish();
        }
    }

    @Override
    public void onButtonNoClick(final String from) {
        if (from.equalsIgnoreCase("attendance_alert")) {

        }
    }


    /**
     * Requests the sales-history master data, turns the parser's URL into a full address, shows
     * the progress dialog, and downloads the data. Only a successful download saves SYNC_STATUS 1,
     * the employee number as TEMP_EMP_NO, and today's post date; a failed download returns false.
     * An exception anywhere is printed, and the method still returns true.
     */
    public boolean loadOneYearSalesMasterData(String routeCode) {
        try {
            showLoader(getString(com.gardania.panasonic.R.string.Initializing));
            ConnectionHelper connectionHelper = new ConnectionHelper(this);
            GetMasterDataParser userDetailParser = new GetMasterDataParser(this);
            connectionHelper.sendRequest_Bulk(this, BuildXMLRequest.getOneYearSalesMasterDate(routeCode), userDetailParser, "GetSalesHistoryData", preference);

            // The parser filled by the request above supplies this URL.
            String url = userDetailParser.getMasterDataURL();

            // "@" is written as "%%40", which the String.format below turns into "%40".
            url = url.replace("@", "%%40");
            hideLoader();
            if (url != null && url.length() >= 0) {
                // The parser's URL is used as a String.format template filled with
                // MASTER_GLOBAL_URL.
                url = String.format(url, ServiceURLs.MASTER_GLOBAL_URL);
            }

            // The dialog is posted to the UI thread, and the download below starts without waiting
            // for it to appear.
            showDownloadProgressBar();

            if (!downloadSalesHistorySQLITE(url, StartDayPreRequisiteActivity_new.this)) {

                return false;
            }
            preference.saveIntInPreference(Preference.SYNC_STATUS, 1);
            preference.saveStringInPreference(Preference.TEMP_EMP_NO, preference.getStringFromPreference(Preference.EMP_NO, ""));
            preference.saveStringInPreference("SQLITE_DATE", CalendarUtils.getOrderPostDate());
            preference.commitPreference();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds the download dialog on the UI thread. The Dialog object is made once and reused, but
     * each call sets a fresh content view and reassigns progressBar and tvProgress, which
     * onProgrss then updates. Width is two thirds of the saved display width, so the default 600
     * gives 400.
     */
    private void showDownloadProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = inflater.inflate(R.layout.progressdialog, null);
                progressBar = (ProgressBar) view.findViewById(R.id.prgbar);
                tvProgress = (TextView) view.findViewById(R.id.tvprogress);
                tvHead = (TextView) view.findViewById(R.id.tvHead);
                tvHead.setText(getString(R.string.Download_Sales_History_Data));
                if (dialogDownload == null) {
                    dialogDownload = new Dialog(StartDayPreRequisiteActivity_new.this);
                    dialogDownload.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogDownload.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDownload.setCancelable(false);
                }
                int p = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 600);
                p = (int) ((2f / 3f) * p);
                dialogDownload.setContentView(view, new ViewGroup.LayoutParams(p, LinearLayout.LayoutParams.WRAP_CONTENT));
                dialogDownload.getWindow().setGravity(Gravity.CENTER);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                tvProgress.setText("0 %");
                dialogDownload.show();
            }
        });

    }
}
