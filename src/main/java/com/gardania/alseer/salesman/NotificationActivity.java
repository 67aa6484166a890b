/*
 * Shows a notification as a popup screen and runs the follow-up work chosen by the "messageType"
 * extra. Type 100 with message "2" starts checkouts and any other type-100 message just closes the
 * screen; type 20 runs the audit-status sync and type 60 the journey-plan divert sync, both on the
 * calling thread. Other types also fetch messages in the background when the title or text
 * mentions messages. For every type except 100, onResume shows a one-button dialog whose OK starts
 * the end-of-trip sync for type 50 when online. The check-in helpers share the customer held in
 * the "object" field and the VISIT_CODE and CUSTOMER_VISIT_ID preferences.
 */
package com.gardania.alseer.salesman;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.parsers.AuditParser;
import com.gardania.alseer.parsers.CustomerMessageParser;
import com.gardania.alseer.parsers.JouneySalesAllowParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

public class NotificationActivity extends BaseActivity {

    private Button btnYesPopup;
    private TextView tvTitlePopup, tvMsg;
    /**
     * The one common popup this screen manages; it is replaced each time a dialog is shown, after
     * any earlier one is dismissed.
     */
    private CustomDialog customDialog;
    /**
     * Customer loaded by doCheckIn. The visit-record helpers read its codes and coordinates, so it
     * must be set before they run.
     */
    private JourneyPlanDO object;
    private ProgressDialog progressDialog;
    private LinearLayout layout;
    private Preference preference;

    private String msg, title;

    /**
     * Selects the follow-up action in onCreate, onResume and the OK handler: 100, 20, 60 and 50
     * have their own branches.
     */
    private int messageType;

    private boolean isAppRunning;
    private boolean boolisFirst = true;

    /**
     * Assigned only by auditSync.
     */
    private ConnectionHelper connectionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, which is why it
        // comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        layout = (LinearLayout) inflater.inflate(R.layout.notification_popup, null);
        setContentView(layout);
        preference = new Preference(getApplicationContext());
        btnYesPopup = (Button) layout.findViewById(R.id.btnYesPopup);
        tvTitlePopup = (TextView) layout.findViewById(R.id.tvTitlePopup);
        tvMsg = (TextView) layout.findViewById(R.id.tvMessagePopup);
        // The launching intent must carry extras; "message", "title" and "messageType" are read
        // from them with no null check on the bundle.
        msg = getIntent().getExtras().getString("message");
        title = getIntent().getExtras().getString("title");
        messageType = getIntent().getExtras().getInt("messageType");
        tvTitlePopup.setText(title);
        tvMsg.setText(msg);
        btnYesPopup.setText(getString(R.string.OK));

        if (messageType == 100) {
            // Only the exact text "2", ignoring case, triggers checkouts with the title passed
            // along; any other type-100 message closes the screen at once and gets no dialog,
            // because onResume skips type 100.
            if (msg.equalsIgnoreCase("2")) {// checkout sync

                performCheckouts(title, true);
            } else {
                finish();
            }
        } else {
            if (messageType == 20) {
                auditSync();
            } else if (messageType == 60) {
                jpDivertSync();
            }
            // Runs for every type except 100, including 20 and 60, after their syncs have
            // returned, whenever the title contains "SFA Message" or the message contains
            // "message".
            if (!TextUtils.isEmpty(title) && (title.contains("SFA Message") || msg.contains("message"))) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showLoader("Syncing Messages...");
                        CustomerMessageParser customerMessageParser = new CustomerMessageParser(NotificationActivity.this);
                        ConnectionHelper helper = new ConnectionHelper(null);
                        // The stored markers for "getMessagesForApp" go into the request; with no
                        // log row, both are sent as "0".
                        SynLogDO synLogDO = new SynLogDA().getSynchLog("getMessagesForApp");
                        String upmj = "0";
                        String upmt = "0";
                        if (null != synLogDO) {
                            upmj = synLogDO.UPMJ;
                            upmt = synLogDO.UPMT;
                        }
                        // Blocks this worker thread until the request returns; only afterwards is
                        // the loader hidden on the UI thread.
                        helper.sendRequest(NotificationActivity.this, BuildXMLRequest.getMessages(preference.getStringFromPreference(Preference.USER_ID, ""), upmj, upmt), customerMessageParser, "getMessagesForApp", preference);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                hideLoader();
                            }
                        });
                    }
                }).start();
            }
        }
        // Applies the shared font to every text view in the popup layout, nested groups included.
        setTypeFace(layout);
    }

    @Override
    public void initialize() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shown on every resume; the runnable dismisses the previous dialog first, so repeated
        // resumes do not stack popups.
        if (messageType != 100) {
            showCustomDialog(NotificationActivity.this, title, msg, getResources().getString(R.string.OK), null, null);
        }
    }

    @Override
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from) {
        // Posting to the UI thread lets this be called from worker threads as well.
        runOnUiThread(new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, true));
    }

    class RunshowCustomDialogs implements Runnable {
        private String strTitle, strMessage, firstBtnName, secondBtnName, from;
        private boolean isCancelable = false;
        private OnClickListener posClickListener, negClickListener;

        /**
         * The context argument is not stored; the dialog is always built on this activity. A null
         * "from" is kept as an empty string.
         */
        public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable) {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = isCancelable;
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }

        }

        @Override
        public void run() {
            // Closes any dialog still open before the field is overwritten, so the old one is not
            // left on screen without a reference.
            if (customDialog != null && customDialog.isShowing())
                customDialog.dismiss();

            View layout = getLayoutInflater().inflate(R.layout.custom_common_popup, null);

            // Width is the stored display width minus 40, for example 320 (the default when
            // nothing is stored) gives 280; height wraps the content.
            customDialog = new CustomDialog(NotificationActivity.this, layout, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LayoutParams.WRAP_CONTENT, true, 1);
            customDialog.setCancelable(false);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitlePopup);
            TextView tvMessage = (TextView) layout.findViewById(R.id.tvMessagePopup);
            Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);
            Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);

            tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert, 0, 0, 0);

            tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvMessage.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            btnYes.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            btnNo.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            // Concatenating with an empty string makes a null title or message display as the text
            // "null" instead of throwing.
            tvTitle.setText("" + strTitle);
            tvMessage.setText("" + strMessage);

            btnYes.setText("" + firstBtnName);
            // A null or empty second label hides the No button; onResume passes null, so its
            // dialog has only OK.
            if (secondBtnName != null && !secondBtnName.equalsIgnoreCase("")) {
                btnNo.setText("" + secondBtnName);
            } else {
                btnNo.setVisibility(View.GONE);
            }

            // With no listener supplied, OK uses the default handler below.
            if (posClickListener == null) {

                btnYes.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();

                        // Only type 50 does work on OK, and only when a network is available.
                        // Offline, a no-internet dialog is requested, and finish() runs on both
                        // paths.
                        if (isNetworkConnectionAvailable(NotificationActivity.this)) {
                            if (messageType == 50) {

                                presalesEOTSync();
                            }
                        } else {
                            showCustomDialog(NotificationActivity.this, getString(R.string.alert), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
                        }
                        finish();
                    }
                });
            } else {
                btnYes.setOnClickListener(posClickListener);
            }
            if (negClickListener == null) {

                btnNo.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        finish();
                    }
                });
            } else {
                btnNo.setOnClickListener(negClickListener);
            }
            // Any exception thrown while showing the dialog is caught and ignored, so a failure
            // here does not end the activity.
            try {
                if (!customDialog.isShowing())
                    customDialog.showCustomDialog();
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This try only covers creating and starting the thread; exceptions thrown inside run() are
     * not caught by it.
     */
    private void doCheckIn(final String clientCode) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lookup must return a customer, because the next lines write to it
                    // directly. The journey code is the user id followed by the order post date.
                    // The visit code is the user id, the site and the current date-time joined.
                    object = new CustomerDetailsDA().getCustometBySiteId(clientCode);
                    object.JourneyCode = preference.getStringFromPreference(Preference.USER_ID, "") + "" + CalendarUtils.getOrderPostDate();
                    object.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + object.site + CalendarUtils.getCurrentDateTime();
                    saveCustomerDetail();
                    CustomerDA customerDA = new CustomerDA();

                    // Must run before insertCustomerVisit, because it closes the journey log under
                    // the previous VISIT_CODE, which insertCustomerVisit then overwrites with the
                    // new visit's code.
                    customerDA.updateLastJourneyLogCheckIn(preference.getStringFromPreference("VISIT_CODE", ""));
                    insertCustomerVisit("");

                    // The checked-in site becomes both the last and the current site, and the
                    // visit is marked as not a tele-order.
                    preference.saveStringInPreference(Preference.LAST_CUSTOMER_SITE_ID, object.site);
                    preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, object.site);
                    preference.saveBooleanInPreference(Preference.IS_TELE_ORDER, false);
                    preference.commitPreference();
                    // The skip reason is cleared before the customer is handed to the check-in
                    // options screen.
                    object.reasonForSkip = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            Intent intent = new Intent(NotificationActivity.this, CheckInOptionActivity.class);
                            intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
                            intent.putExtra("mallsDetails", object);
                            intent.putExtra("from", "checkin");
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no customer is loaded; otherwise it publishes the site name and stores the
     * site id.
     */
    public void saveCustomerDetail() {
        if (object != null) {
            AppConstants.VendingMachineName = object.siteName;
            preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, object.site);
            preference.commitPreference();
        }
    }

    /**
     * Writes two records: a "TotalActualCalls" log entry for the site_id and site_name fields, and
     * an open customer visit built from "object". The visit gets an empty out time, and the same
     * UUID is used as both its id and its app id.
     */
    private void insertCustomerVisit(String reason) {
        TrxLogDetailsDO transaction = new TrxLogDetailsDO();
        transaction.CustomerCode = site_id;
        transaction.CustomerName = site_name;
        transaction.columnName = "TotalActualCalls";
        transaction.Date = CalendarUtils.getOrderPostDate();
        transaction.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();

        // IsJp is the text "True" or "False", depending on whether the site is in the journey plan
        // for the order post date.
        transaction.IsJp = (new CustomerDA().isCustomerIsInJourneyPlan(site_id, transaction.Date)) ? "True" : "False";
        new TransactionsLogsDA().updateLogReport(transaction);

        CustomerVisitDO cvdo = new CustomerVisitDO();
        cvdo.CustomerVisitId = StringUtils.getUniqueUUID();
        cvdo.UserCode = user_id;
        cvdo.JourneyCode = object.JourneyCode;
        cvdo.VisitCode = object.VisitCode;
        cvdo.ClientCode = object.site;
        cvdo.CustomerGroupCode = object.customerGroupCode;
        cvdo.Date = CalendarUtils.getCurrentDateTime();
        cvdo.ArrivalTime = CalendarUtils.getCurrentDateTime();
        cvdo.OutTime = "";
        cvdo.TotalTimeInMins = "";
        cvdo.Latitude = object.geoCodeX;
        cvdo.Longitude = object.geoCodeY;
        cvdo.CustomerVisitAppId = cvdo.CustomerVisitId;
        cvdo.IsProductiveCall = "";
        cvdo.TypeOfCall = "";
        cvdo.Status = "";
        cvdo.Reason = reason;
        cvdo.vehicleNo = "" + preference.getStringFromPreference("LAST_TRUCK", "");
        cvdo.UserId = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
        // These keys let later steps find the visit that is now open; the last check-in's
        // VISIT_CODE is the one updateLastJourneyLogCheckIn reads.
        preference.saveStringInPreference("VISIT_CODE", cvdo.VisitCode);
        preference.saveStringInPreference("CUSTOMER_VISIT_ID", cvdo.CustomerVisitId);
        preference.commitPreference();

        CustomerDA customerDA = new CustomerDA();
        customerDA.insertCustomerVisits(cvdo);
    }

    /**
     * Records a depot visit under the user's own id as the client code. Check-in fills Date and
     * leaves OutTime empty, checkout does the reverse; the type of call and reason are set to the
     * matching depot constant. Coordinates still come from "object", so a customer must be loaded.
     */
    private void insertDepotVisit(boolean isCheckIn) {
        TrxLogDetailsDO transaction = new TrxLogDetailsDO();
        transaction.CustomerCode = preference.getStringFromPreference(Preference.EMP_NO, "");
        transaction.CustomerName = preference.getStringFromPreference(Preference.USER_NAME, "");
        transaction.columnName = "";
        transaction.Date = CalendarUtils.getOrderPostDate();
        transaction.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        // A depot visit is never counted as a journey-plan call.
        transaction.IsJp = "False";
        new TransactionsLogsDA().updateLogReport(transaction);
        CustomerVisitDO visitDO = new CustomerVisitDO();

        visitDO.CustomerVisitId = StringUtils.getUniqueUUID();
        visitDO.UserCode = user_id;
        visitDO.JourneyCode = "";
        visitDO.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + CalendarUtils.getCurrentDateTime();
        visitDO.ClientCode = preference.getStringFromPreference(Preference.USER_ID, "");
        visitDO.CustomerGroupCode = "N/A";
        visitDO.Date = (isCheckIn) ? CalendarUtils.getCurrentDateTime() : "";
        visitDO.ArrivalTime = CalendarUtils.getCurrentDateTime();
        visitDO.OutTime = (isCheckIn) ? "" : CalendarUtils.getCurrentDateTime();
        visitDO.TotalTimeInMins = "";
        visitDO.Latitude = object.geoCodeX;
        visitDO.Longitude = object.geoCodeY;
        visitDO.CustomerVisitAppId = visitDO.CustomerVisitId;
        visitDO.IsProductiveCall = "";
        visitDO.TypeOfCall = (isCheckIn) ? AppConstants.DEPOT_CHECKIN : AppConstants.DEPOT_CHECKOUT;
        visitDO.Status = "";
        visitDO.Reason = (isCheckIn) ? AppConstants.DEPOT_CHECKIN : AppConstants.DEPOT_CHECKOUT;
        visitDO.vehicleNo = preference.getStringFromPreference("LAST_TRUCK", "");
        visitDO.UserId = preference.getStringFromPreference(Preference.EMP_NO, "");
        preference.saveStringInPreference("VISIT_CODE", visitDO.VisitCode);
        preference.saveStringInPreference("CUSTOMER_VISIT_ID", visitDO.CustomerVisitId);
        preference.commitPreference();

        CustomerDA customerDA = new CustomerDA();
        customerDA.insertCustomerVisits(visitDO);
    }

    /**
     * Takes its markers from the "GetCommonMasterDataSync" log row, or from the "LSD" and "LST"
     * preferences (default "0") when that row is absent. The audit notification broadcast is sent
     * only after the bulk request call has returned.
     */
    private void auditSync() {
        connectionHelper = new ConnectionHelper(NotificationActivity.this);
        String userId = preference.getStringFromPreference(Preference.EMP_NO, "");
        String upmj, upmt;
        SynLogDA synDA = new SynLogDA();
        SynLogDO slDO = synDA.getSynchLog("GetCommonMasterDataSync");
        if (slDO != null) {
            upmj = slDO.UPMJ;
            upmt = slDO.UPMT;
        } else {
            upmj = preference.getStringFromPreference("LSD", "0");
            upmt = preference.getStringFromPreference("LST", "0");
        }
        AuditParser parser = new AuditParser(NotificationActivity.this);
        connectionHelper.sendRequest_Bulk(NotificationActivity.this, BuildXMLRequest.getAuditStatus(userId, upmj, upmt), parser, "GetAuditStatus", preference);
        Intent broadCastIntent = new Intent(AppConstants.ACTION_NOTIFY_AUDIT);
        sendBroadcast(broadCastIntent);
    }

    /**
     * Sends the user id and route code with an empty third argument, and hands the reply to the
     * divert-approval parser.
     */
    private void jpDivertSync() {
        JouneySalesAllowParser journeySalesParser = new JouneySalesAllowParser(NotificationActivity.this);
        ConnectionHelper helper = new ConnectionHelper(null);
        helper.sendRequest(NotificationActivity.this, BuildXMLRequest.getAllJPDivertApprovedRequets(preference.getStringFromPreference(Preference.USER_ID, ""), preference.getStringFromPreference("ROUTE_CODE", ""), ""), journeySalesParser,
                "GetAllJPDivertApprovedRequets", preference);
    }

    /**
     * Runs getEOT for the stored route code off the UI thread. Once it returns, the EOT-sync
     * broadcast is sent from the UI thread so listeners learn the sync has finished.
     */
    private void presalesEOTSync() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                getEOT(preference.getStringFromPreference("ROUTE_CODE", ""));
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Intent broadCastIntent = new Intent(AppConstants.ACTION_EOTSYNC);
                        sendBroadcast(broadCastIntent);
                    }
                });
            }
        }).start();

    }

    /**
     * Starts the sync service with an explicit intent and no extras.
     */
    private void startSync() {
        Intent intent = new Intent(NotificationActivity.this, SyncData.class);
        startService(intent);
    }

    /**
     * Walks the view tree depth first. Button and EditText are TextView subclasses, so the cast
     * holds for all three checks. Any other ViewGroup is searched recursively, and other views are
     * left as they are.
     */
    public void setTypeFace(ViewGroup layout) {
        int i = 0;
        int count = layout.getChildCount();
        View v;
        for (i = 0; i < count; i++) {
            v = layout.getChildAt(i);
            if (v instanceof TextView || v instanceof Button || v instanceof EditText)
                ((TextView)  v).setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            else if (v instanceof ViewGroup)
                setTypeFace((ViewGroup) v);
        }
    }
}
