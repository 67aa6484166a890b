/*
 * Builds the sync and settings screen inside the base activity's body and wires its controls to
 * master-data sync, transaction upload, log export and a saved default load quantity. initialize
 * inflates the layout, reads the isFromCustomer extra, looks up the views and starts a background
 * read of the last sync log, and only then attaches the listeners. A sync pulls movements and van
 * stock on a worker thread before calling syncData. An upload first registers this activity as the
 * UploadTransactions listener so that transactionStatus can show and hide the loader. A broadcast
 * receiver registered in onResume lets other screens close this one, and onDestroy unregisters it
 * and detaches the upload listener.
 */
package com.gardania.alseer.salesman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.utilities.SyncVanLoad;
import com.gardania.alseer.salesman.utilities.UploadTransactions;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.common.Utils;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.IOException;

/**
 * Serves as both the upload listener and the sync listener; end() moves to the UI thread through
 * runOnUiThread before it touches btnSync or opens dialogs.
 */
public class Settings extends BaseActivity implements UploadTransactions.TransactionProcessListner, SyncData.SyncProcessListner {

    /**
     * intialiseControls must run before loadData and before the listener wiring below, because
     * both use the view fields it fills, and any field still null would throw.
     */
    public void initialize() {
        llSettings = (LinearLayout) this.inflater.inflate(
                R.layout.settings, null);
        llBody.addView(llSettings, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        SetToolbarTitle(getString(R.string.Sync_Data));
        // The extra is read only when it is present, so isFromCustomer keeps its false default
        // when the screen is opened without it.
        if (getIntent().hasExtra("isFromCustomer")) {
            isFromCustomer = getIntent().getExtras().getBoolean("isFromCustomer");
        }
        intialiseControls();
        loadData();
        setTypeFaceRobotoBold(llSettings);

        // NOT_FROM_CHECKIN is saved as the inverse of isFromCustomer and committed at once, so
        // code that reads it later sees how this screen was entered.
        if (isFromCustomer) {
            preference.saveBooleanInPreference(Preference.NOT_FROM_CHECKIN, false);
        } else {
            preference.saveBooleanInPreference(Preference.NOT_FROM_CHECKIN, true);
        }
        preference.commitPreference();
        if (isFromCustomer) {
            startTimerAfterCheckin();
        }


        tvSettings.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        this.btnSetting.setEnabled(false);
        this.btnSetting.setClickable(false);
        // Shows the saved default load quantity, or 20 when none is saved; appending "" turns the
        // int into text, because setText with a bare int would treat it as a resource id.
        etDefaultLoadQty.setText(preference.getIntFromPreference("DefaultLoad_Quantity", 20) + "");
        etDefaultLoadQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including deleting every digit, overwrites the saved quantity with
                // StringUtils.getInt of the current text and commits it immediately.
                preference.saveIntInPreference("DefaultLoad_Quantity", StringUtils.getInt(s.toString()));
                preference.commitPreference();
            }
        });

        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iv = new Intent(Settings.this, ChangePasswordActivity.class);
                startActivity(iv);

            }
        });
        tvSplashScreenTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tvUploadData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                uploadDatabaseIntoSDCARD();
            }
        });

        tvUploadCPSData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                uploadCPSDatabaseIntoSDCARD();
            }
        });
        btnSyncEOT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the current network speed into the order log and shows the user the path
                // of that log file; this button starts no sync.
                String status = Utils.getNetworkSpeed(Settings.this);

                Utils.writeIntoLogForOrders(getApplicationContext(), "User clicked OK. Network Speed: " + status);
                Toast.makeText(Settings.this, "Log file saved in: " + Utils.OrderLogFilePath + "/OrderLog.txt", Toast.LENGTH_LONG).show();
            }
        });
        this.btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on the UI thread, and the sync runs on a new thread
                // because Android forbids network work on the main thread.
                if (!isNetworkConnectionAvailable(Settings.this)) {
                    showCustomDialog(Settings.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                            SyncVanLoad syncVanLoad = new SyncVanLoad(Settings.this);
                            // Order matters here: movements are fetched first, then van stock, and
                            // syncData starts only after both calls return, with the loader text
                            // updated before each step.
                            showLoader("Syncing Movements..");
                            syncVanLoad.loadAllMovements_Sync(preference, empNo);
                            showLoader("Syncing Stock..");
                            syncVanLoad.loadVanStock_Sync(preference, empNo);
                            syncData(Settings.this);
                        }
                    }).start();

                }

            }
        });

        this.btnUploadData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!isNetworkConnectionAvailable(Settings.this)) {
                    showCustomDialog(Settings.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
                } else {
                    // If isUploadRunning is true upload transaction process is going on.
                    boolean isUploadRunning = preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false);
                    // If the debug log can't be written, the user only sees a toast, and the
                    // upload decision below still goes ahead.
                    try {
                        ConnectionHelper.writeIntoDebugLog("UPloadTransaction Status : isfrom UploadData isUploadRunning  " + isUploadRunning);
                    } catch (IOException e) {
                        Toast.makeText(Settings.this, "uploadtrancation log failed",
                                Toast.LENGTH_SHORT).show();
                    }

                    // The IS_UPLOAD_RUNNING preference blocks a second upload, and the listener is
                    // set before uploadData so that the upload's START status reaches
                    // transactionStatus.
                    if (!isUploadRunning) {
                        UploadTransactions.setTransactionProcessListner(Settings.this);
                        try {
                            ConnectionHelper.writeIntoDebugLog("\n" + CalendarUtils.getCurrentDateAsString() + " UPloadTransaction Status : isfrom UploadData setting ");
                        } catch (IOException e) {
                            Toast.makeText(Settings.this, "uploadtrancation log failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                        uploadData();
                    } else {
                        showCustomDialog(Settings.this, getString(R.string.alert), getString(R.string.upload_already_running), getString(R.string.OK), null, "");
                    }
                }
            }
        });

        tvUploadDeliveryLog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                uploadDeliveryLogIntoSDCARD();
            }
        });

        tvUploadVarianceLog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                uploadVarianceLogIntoSDCARD();
            }
        });


        llVpnConnectionTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });


        tvUpdateJourneyPlan.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers FinishReceiver for ACTION_GOTO_SETTINGS_FINISH only, so another screen can
        // close this one by sending that broadcast.
        IntentFilter intentToReceiveFilter = new IntentFilter();
        intentToReceiveFilter.addAction(AppConstants.ACTION_GOTO_SETTINGS_FINISH);
        registerReceiver(FinishReceiver, intentToReceiveFilter);

    }

    /**
     * Finishes the activity when the received action matches ACTION_GOTO_SETTINGS_FINISH,
     * comparing it without regard to case.
     */
    BroadcastReceiver FinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(AppConstants.ACTION_GOTO_SETTINGS_FINISH)) {
                finish();
            }
        }
    };

    /**
     * Reads the GetCommonMasterDataSync entry of the sync log and the check-in state on a worker
     * thread, then posts the results through runOnUiThread, since views may be changed only on the
     * UI thread.
     */
    private void loadData() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                SynLogDA synLogDa = new SynLogDA();
                final SynLogDO synlogdo = synLogDa.getSynchLog("GetCommonMasterDataSync");
                final boolean isCheckin = isCheckin();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no log entry, the sync time label keeps its layout text; otherwise
                        // it shows the UPMJ and UPMT fields joined by two dashes.
                        if (synlogdo != null) {

                            tvSyncTime.setText(getString(R.string.Sync_Time) + synlogdo.UPMJ + "--" + synlogdo.UPMT);
                        }
                        // Each branch here makes btnSyncEOT visible, whatever the salesman type or
                        // check-in state.
                        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                            if (isCheckin) {
                                btnSyncEOT.setVisibility(View.VISIBLE);
                            } else {
                                btnSyncEOT.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btnSyncEOT.setVisibility(View.VISIBLE);

                        }
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume added, so the destroyed activity does not keep a
        // registered receiver.
        unregisterReceiver(FinishReceiver);
        // A later upload must not report to this screen once it is gone.
        UploadTransactions.resetTransactionProcessListner();
    }

    /**
     * Looks up each control inside the inflated llSettings, so it must run after the inflate in
     * initialize; it also hides the journey plan row and the check-out and log-out controls, which
     * this class uses but does not declare.
     */
    private void intialiseControls() {
        tvUploadCPSData = (TextView) llSettings.findViewById(R.id.tvUploadCPSData);
        tvChangePassword = (TextView) llSettings.findViewById(R.id.tvChangePassword);
        tvSettings = (TextView) llSettings.findViewById(R.id.tvSettings);
        tvSplashScreenTheme = (TextView) llSettings.findViewById(R.id.tvSplashScreenTheme);
        tvUploadData = (TextView) llSettings.findViewById(R.id.tvUploadData);
        tvUpdateJourneyPlan = (TextView) llSettings.findViewById(R.id.tvUpdateJourneyPlan);
        btnSync = (Button) llSettings.findViewById(R.id.btnSync);
        btnSyncEOT = (Button) llSettings.findViewById(R.id.btnSyncEOT);
        btnUploadData = (Button) llSettings.findViewById(R.id.btnUploadData);
        tvSettingVersionNo = (TextView) llSettings.findViewById(R.id.tvSettingVersionNo);
        tvVpnConnectionTest = (TextView) llSettings.findViewById(R.id.tvVpnConnectionTest);
        tvSyncTime = (TextView) llSettings.findViewById(R.id.tvSyncTime);
        tvUploadDeliveryLog = (TextView) llSettings.findViewById(R.id.tvUploadDeliveryLog);
        tvUploadVarianceLog = (TextView) llSettings.findViewById(R.id.tvUploadVarianceLog);
        etDefaultLoadQty = (EditText) llSettings.findViewById(R.id.etDefaultLoadQty);
        llVpnConnectionTest = (LinearLayout) llSettings.findViewById(R.id.llVpnConnectionTest);
        tvUpdateJourneyPlan.setVisibility(View.GONE);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);


    }

    @Override
    public void onButtonYesClick(String from) {
        // Handles the retry dialogs opened in end(): they pass the "Syncnow" tag, which comes back
        // here when the user confirms and starts syncData again, and other tags are ignored.
        if (from.equalsIgnoreCase("Syncnow")) {
            syncData(this);
        }
    }

    @Override
    public void currentTransaction(UploadTransactions.Transactions transaction) {

    }

    @Override
    public void transactionStatus(UploadTransactions.Transactions transaction, UploadTransactions.TransactionSatus state) {

        // Only the NONE transaction marks the overall START and END of an upload, so the loader
        // stays up for the whole run, and the statuses of single transactions change nothing here.
        if (transaction == UploadTransactions.Transactions.NONE && state == UploadTransactions.TransactionSatus.START) {
            showLoader(getString(R.string.Upload_Data));
        } else if (transaction == UploadTransactions.Transactions.NONE && state == UploadTransactions.TransactionSatus.END) {
            hideLoader();
        }
    }

    @Override
    public void error() {

    }

    @Override
    public void start() {
        // start, progress and end come from the sync process; progress replaces the loader text
        // with each step message it receives.
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void progress(String txt) {
        showLoader(txt);
    }

    @Override
    public void error(UploadTransactions.TransactionSatus state) {
        // An upload error only hides the loader and shows the user no message.
        hideLoader();
    }

    @Override
    public void end() {
        // Once a sync ends, the saved SYNC_STATUS sets the colour of the Sync button and decides
        // whether a retry is offered.
        hideLoader();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sync status: 1 = success, 0 = failed, -100 = failed due to low connectivity
                if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1) {
                    btnSync.setTextColor(Color.WHITE);
                } else {
                    btnSync.setTextColor(Color.RED);
                    // Both failure cases build the same error code from LAST_SYNC_LSD and
                    // LAST_SYNC_LST; for example, the values A and B give "Error Code: A-B". Any
                    // other status that is not 1 only turns the button red.
                    if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
                        String errorCode = "" + "Error Code: " + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");

                        showCustomDialog(Settings.this, getString(R.string.warning), getString(R.string.Data_sync_failed) + " \n " + errorCode, getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
                    } else if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == -100) {
                        String errorCode = "" + "Error Code: " + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");

                        showCustomDialog(Settings.this, getString(R.string.warning), getString(R.string.Sync_failed_Due_to_Low_Internet_Connectivity) + " \n" + errorCode, getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
                    }

                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        // If the dashboard menu is showing, back first closes it through TopBarMenuClick;
        // otherwise the screen finishes and plays the push-up-out animation.
        if (llDashBoard != null && llDashBoard.isShown()) {
            TopBarMenuClick();
        } else {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.push_up_out);
        }


    }

    /**
     * True only when the launching intent carried isFromCustomer set to true; it decides the
     * NOT_FROM_CHECKIN value and whether the check-in timer starts.
     */
    private boolean isFromCustomer = false;
    private TextView tvChangePassword;
    private TextView tvSplashScreenTheme;
    private TextView tvSettings;
    private TextView tvUploadData;
    private TextView tvUploadDeliveryLog;
    private TextView tvUploadVarianceLog;
    private TextView tvUpdateJourneyPlan;
    private TextView tvSettingVersionNo;
    private TextView tvVpnConnectionTest;
    private TextView tvSyncTime;
    private LinearLayout llSettings;
    private LinearLayout llVpnConnectionTest;
    private Button btnSync;
    private Button btnSyncEOT;
    private Button btnUploadData;
    private EditText etDefaultLoadQty;
    private TextView tvUploadPrefrenceLog;
    private TextView tvUploadCPSData;
    /**
     * Opens Orderposting.xml from the order log folder in an app the user picks; FileProvider
     * turns the path into a content URI, because recent Android versions block sharing raw file
     * paths with other apps.
     */
    private void downloadLogFile() {
        try {
            // 1. Get the file object
            File file = new File(Utils.OrderLogFilePath + "/Orderposting.xml");

            // If the file does not exist, the method shows a toast and returns before building any
            // intent.
            if (!file.exists()) {
                Toast.makeText(this, "Log file not found", Toast.LENGTH_SHORT).show();
                return;
            }

            // 2. Generate a content URI using FileProvider
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

            // 3. Create the Intent
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Set the data type
            intent.setDataAndType(contentUri, "text/plain");

            // 4. Grant read permission to the receiving app
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // 5. Start the Intent
            startActivity(Intent.createChooser(intent, "Open Log File"));

        } catch (Exception e) {
            // Any failure, such as the provider not covering the log folder, is caught and
            // reported with a toast instead of crashing the screen.
            e.printStackTrace();
            Toast.makeText(this, "Error opening file", Toast.LENGTH_SHORT).show();
        }
    }
}
