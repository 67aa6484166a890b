/*
 * Shows an auditor's stock and return audit requests and controls leaving the screen based on
 * which audits are done for the day. Each resume, each refresh broadcast and the refresh button
 * run loadData on a worker thread. It reads the local data layers into fields (done-flags, UOM
 * factors, product items, the combined request list) and then hands the list to the adapter on the
 * UI thread. The add, returns and damage buttons open verification screens unless their matching
 * done-flag is set. onBackPressed reads the same fields to decide whether to block, warn or offer
 * logout, and the adapter renders each request as a row that opens its detail screen on click.
 */
package com.gardania.alseer.salesman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.parsers.AuditParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * The screen body is inflated into the inherited llBody inside initialize. The fields below are
 * filled by loadData on a background thread and read by click handlers and onBackPressed on the UI
 * thread.
 */
public class AuditorRequestActivity extends BaseActivity {
    private TextView tvNoItemFound, tvPageTitle;
    private ListView lvLoadRequest;
    private AuditorRequestAdapter auditorAdapter;
    /**
     * Combined list built by loadData: the stock audit requests for the audit user, followed by
     * the return audit details.
     */
    private Vector<AuditorRequestDO> vecDetails = new Vector<AuditorRequestDO>();
    private LinearLayout llAuditor, llPrint, llAdd, llItemHeader, llFinish, llCancel, llAddDamage, llAddReturns, llRefresh;
    private Button btnRefreshT;
    private TextView tv_userCode, tv_userName;
    private AuditRefresh auditRefresh;
    private String auditCode;
    /**
     * Holds only the return audit details from the latest loadData, without the stock audit
     * requests.
     */
    private Vector<AuditorRequestDO> vecDetails_ = new Vector<AuditorRequestDO>();
    /**
     * UOM conversion factors taken from element 1 of CaptureInventryDA.getUomDetails and passed
     * into the product query in loadData.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    /**
     * Products from the auditor return query. onBackPressed treats a non-empty list as meaning a
     * return audit is still required once the main audit is done.
     */
    private ArrayList<VanLoadDO> vecAllItems;
    private HashMap<String, ArrayList<TrxDetailsDO>> hmProductOrders;
    /**
     * Per-day done flags refreshed by loadData. Each one blocks its matching add button with a
     * one-button warning.
     */
    private boolean isReturnAuditDone,isDamageAuditDone,isAuditDone;
    /**
     * Weekday keys on which a stock audit is mandatory; onBackPressed looks up today's key here.
     */
    private HashMap<String, String> hmStockAuditMandatoryOn = new HashMap<>();
    /**
     * isAllowAudit is checked against the trip or order post date chosen in loadData. Both flags
     * are read only in onBackPressed.
     */
    private boolean isAllowAudit = false, isStockAuditDone = false;
    /**
     * Set from Calendar.DAY_OF_WEEK in initialize, so it ranges from 1 (Sunday) to 7 (Saturday).
     * onBackPressed converts it into a key for hmStockAuditMandatoryOn.
     */
    private int todaysDayofMonth;
    private Vector<String> vecPCsToUnloadItems;
    private int trayCountVal = 0;
    /**
     * Prevents registering the receiver a second time, since onStart runs again each time the
     * activity returns to the foreground.
     */
    private boolean isAuditRefreshRegistered = false;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_GOTO_AR);
        // Registration happens once per activity instance. The receiver object itself is created
        // in initializeControles.
        if (!isAuditRefreshRegistered) {
            registerReceiver(auditRefresh, intentFilter);
            isAuditRefreshRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onStart so no refresh broadcasts reach this activity
        // after it is destroyed.
        unregisterReceiver(auditRefresh);
    }

    @Override
    public void initialize() {
        // Inflated without a parent and then added with full width and height, so the size comes
        // from these params and not from the layout root.
        llAuditor = (LinearLayout) inflater.inflate(R.layout.activity_auditor_request, null);

        llBody.addView(llAuditor, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Must run before the listeners below, because it looks up every view they attach to and
        // creates the receiver and the adapter.
        initializeControles();
        lockDrawer("auditor");
        todaysDayofMonth = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The menu button gets a listener that does nothing, so taps on it have no effect on this
        // screen.
        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The plain stock audit opens AuditorVerificationActivity only while isAuditDone is false.
        // Otherwise a one-button warning is shown and nothing starts.
        llAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAuditDone){
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), "Audit already done for the day.",
                            getResources().getString(R.string.OK), "", "");
                }else{
                    Intent intent = new Intent(AuditorRequestActivity.this, AuditorVerificationActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Returns and damage share AuditorVerificationActivityReturns, and the boolean extra
        // isFromDamage picks the mode: false here, true in the damage handler below.
        llAddReturns.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isReturnAuditDone){
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), "Return audit already done for the day.",
                            getResources().getString(R.string.OK), "", "");
                }else{
                    Intent intent = new Intent(AuditorRequestActivity.this, AuditorVerificationActivityReturns.class);
                    intent.putExtra("isFromDamage", false);
                    startActivity(intent);
                }

            }
        });
        // Gated by isDamageAuditDone, which loadData reads with status code D, while the returns
        // button relies on code R.
        llAddDamage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDamageAuditDone){
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), "Damage audit already done for the day.",
                            getResources().getString(R.string.OK), "", "");
                }else{
                    Intent intent = new Intent(AuditorRequestActivity.this, AuditorVerificationActivityReturns.class);
                    intent.putExtra("isFromDamage", true);
                    startActivity(intent);
                }

            }
        });
        // Printing goes through the Bluetooth printer screen, with the CALLFROM extra selecting
        // the audit summary print.
        llPrint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditorRequestActivity.this, PrinterConnectorArabic.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_AUDIT_SUMMARY);
                startActivity(intent);
            }
        });

        // Refresh asks the server for audit statuses, then rereads local data so the list and the
        // done-flags are loaded again after the request.
        llRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network work runs on a new thread. Only hideLoader is posted to the UI thread,
                // and loadData starts a further thread of its own.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showLoader(getString(R.string.updating_audits));
                        ConnectionHelper connectionHelper = new ConnectionHelper(AuditorRequestActivity.this);
                        String empID = preference.getStringFromPreference(Preference.EMP_NO, "");
                        // The request carries the last sync date and time of the common master
                        // data sync. When no log row exists, the preferences LSD and LST are used,
                        // each defaulting to "0".
                        SynLogDO receivedDO = new SynLogDA().getSynchLog("GetCommonMasterDataSync");
                        String lastSyncDate = "";
                        String lastSyncTime = "";
                        if (receivedDO != null) {
                            lastSyncDate = receivedDO.UPMJ;
                            lastSyncTime = receivedDO.UPMT;
                        } else {
                            lastSyncDate = preference
                                    .getStringFromPreference("LSD", "0");
                            lastSyncTime = preference
                                    .getStringFromPreference("LST", "0");
                        }
                        AuditParser auditParser = new AuditParser(AuditorRequestActivity.this);
                        // The reload below runs on this same thread only after this call returns,
                        // so it follows the AuditParser handling of the GetAuditStatus response.
                        connectionHelper.sendRequest_Bulk(AuditorRequestActivity.this,
                                BuildXMLRequest.getAuditStatus(empID, lastSyncDate,lastSyncTime),
                                auditParser, "GetAuditStatus", preference);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                            }
                        });
                        loadData();
                    }
                }).start();
            }
        });

        // llFinish is hidden in initializeControles. When shown, it asks to confirm logout with
        // the tag logoutAuditor, which onButtonYesClick turns into finish.
        llFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.do_you_want_to_logout),
                        getResources().getString(R.string.Yes), getResources().getString(R.string.No), "logoutAuditor");
            }
        });
        setTypeFaceRobotoNormal(llAuditor);
        // In van mode the add and returns buttons are hidden and the menu button is shown; outside
        // van mode it is the reverse. The damage button's visibility is not changed here.
        if (AppConstants.isFromVan) {
            llAdd.setVisibility(View.GONE);
            llAddReturns.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
        } else {
            llAdd.setVisibility(View.VISIBLE);
            llAddReturns.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from any screen started here rereads the list and
        // the done-flags.
        loadData();
    }

    /**
     * All reads run off the UI thread. Only the adapter update is posted back; the other fields
     * are plain assignments read later by the click handlers and onBackPressed.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getBaseDataForUser();
                // Element 1 of the returned array is the factor map; no other element is used
                // here.
                Object[] arrayObjects = new CaptureInventryDA().getUomDetails();
                hmUomFactor = (HashMap<String, UOMConversionFactorDO>) arrayObjects[1];

                HashMap<String, ArrayList<String>> hmAllowedUOMs = new CommonDA().getHMAllowedUOMsLessToSellingUOM();
                // Turns the comma-separated pallet setting into a vector that the product query
                // receives.
                vecPCsToUnloadItems = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getPalletsToUnloadItemsSettingsValue());
                Object[] result = new ProductsDA().getProductsOfAuditorReturn(null, 1, preference, hmUomFactor, vecPCsToUnloadItems, hmAllowedUOMs);
                // Element 0 is copied into an ArrayList, and element 1 is the map from product to
                // transaction details.
                vecAllItems = new ArrayList<>((Vector<VanLoadDO>) result[0]);
                hmProductOrders = (HashMap<String, ArrayList<TrxDetailsDO>>) result[1];

                /*********For validating stock audit********/
                String currentDate = CalendarUtils.getOrderPostDate();
                // Stock audit completion is always checked against the order post date, even when
                // the allow check below uses the trip date.
                isStockAuditDone = new JourneyPlanDA().isStockAuditDoneFortheDay(currentDate);
                hmStockAuditMandatoryOn = new JourneyPlanDA().getStockAuditMandatoryOn();

                // tripDateType and tripDate are not declared in this class and are inherited from
                // the base activity.
                tripDateType= new CustomerDetailsDA().getTripDateType();

                // Date for the allow check: the order post date, replaced by tripDate only when
                // the type equals "S" ignoring case. A null or empty type keeps the post date.
                currentDate = CalendarUtils.getOrderPostDate();
                if(!TextUtils.isEmpty(tripDateType)){
                    if(tripDateType.equalsIgnoreCase("S"))
                        currentDate=tripDate;
                }
                isAllowAudit = new InventoryDA().getAllowAuditStatus(currentDate);

                auditCode = preference.getStringFromPreference("AUDIT_USER_CODE", "");
                // Stock audit requests for the saved audit user code, which is an empty string
                // when none is stored.
                final Vector<AuditorRequestDO> requests = new AuditorDA().getAuditorRequests(auditCode);
                final Vector<AuditorRequestDO> returnRequests = new AuditorDA().getReturnAuditorDetails();
                vecDetails_ = returnRequests;
                // Return details are appended after the stock requests, so the list shows stock
                // audits first. A null return list leaves the requests unchanged.
                if (returnRequests != null)
                    requests.addAll(returnRequests);
                vecDetails = requests;
                // Codes R and D read the return and damage audit status, matching the two buttons
                // that open the returns screen.
                isReturnAuditDone = new CommonDA().getReturnAuditStatus("R");
                isDamageAuditDone = new CommonDA().getReturnAuditStatus("D");
                isAuditDone = new CommonDA().getAuditStatus();
                // Only the list is pushed to the adapter on the UI thread. refreshList swaps its
                // vector and notifies the ListView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (auditorAdapter != null)
                            auditorAdapter.refreshList(requests);
                    }
                });
            }
        }).start();
    }


    @Override
    public void onBackPressed() {
        // The two branches differ only in this first check: on a mandatory day, a stock audit that
        // is allowed but not yet done blocks leaving. Example: key present, isAllowAudit true,
        // isStockAuditDone false; only the alert shows and the activity stays.
        if (hmStockAuditMandatoryOn != null && hmStockAuditMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth))) {
            if (isAllowAudit && !isStockAuditDone) {
                showCustomDialog(AuditorRequestActivity.this, getString(R.string.alert),
                        getString(R.string.please_capture_stock_audit),
                        getString(R.string.OK), "", "");
            } else if (!isReturnAuditDone) {
                // Return audit not done: if the main audit is done and vecAllItems holds items
                // (for example 3), the ReturnAuditCheckOut warning replaces logout. With no items
                // or no main audit, the user is offered logout.
                if(isAuditDone && vecAllItems != null && vecAllItems.size() > 0){
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.return_audit_mand),
                            getResources().getString(R.string.button_ok), null, "ReturnAuditCheckOut");
                }else{
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.do_you_want_to_logout),
                        getResources().getString(R.string.Yes), getResources().getString(R.string.No), "logoutAuditor");
                }
            } else {
                // Return audit done: a non-van user must confirm logout, while in van mode the
                // screen finishes at once.
                if (!AppConstants.isFromVan) {
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.do_you_want_to_logout),
                            getResources().getString(R.string.Yes), getResources().getString(R.string.No), "logoutAuditor");
                } else
                    finish();
            }
        } else {
            // Same rules as the mandatory-day branch, without the stock audit check.
            if (!isReturnAuditDone) {
                if(isAuditDone && vecAllItems != null && vecAllItems.size() > 0){
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.return_audit_mand),
                            getResources().getString(R.string.button_ok), null, "ReturnAuditCheckOut");
                }else{
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.do_you_want_to_logout),
                        getResources().getString(R.string.Yes), getResources().getString(R.string.No), "logoutAuditor");
                }
            } else {
                if (!AppConstants.isFromVan) {
                    showCustomDialog(AuditorRequestActivity.this, getResources().getString(R.string.warning), getResources().getString(R.string.do_you_want_to_logout),
                            getResources().getString(R.string.Yes), getResources().getString(R.string.No), "logoutAuditor");
                } else
                    finish();
            }
        }
    }

    @Override
    public void onButtonYesClick(String from) {
        // Only the logoutAuditor tag finishes the activity; any other tag, such as
        // ReturnAuditCheckOut, does nothing here.
        if (from.equalsIgnoreCase("logoutAuditor")) {
            finish();
        }
    }

    /**
     * Looks up all views, creates the refresh receiver and attaches an empty adapter, so the list
     * exists before loadData fills it.
     */
    private void initializeControles() {
        tvNoItemFound = (TextView) llAuditor.findViewById(R.id.tvNoItemFound);
        tvPageTitle = (TextView) llAuditor.findViewById(R.id.tvPageTitle);

        lvLoadRequest = (ListView) llAuditor.findViewById(R.id.lvLoadRequest);
        btnRefreshT = (Button) llAuditor.findViewById(R.id.btnRefresh);
        llPrint = (LinearLayout) llAuditor.findViewById(R.id.llPrint);
        llAdd = (LinearLayout) llAuditor.findViewById(R.id.llAdd);
        llAddReturns = (LinearLayout) llAuditor.findViewById(R.id.llAddReturns);
        llAddDamage = (LinearLayout) llAuditor.findViewById(R.id.llAddDamage);
        llFinish = (LinearLayout) llAuditor.findViewById(R.id.llFinish);
        llCancel = (LinearLayout) llAuditor.findViewById(R.id.llCancel);
        llRefresh = (LinearLayout) llAuditor.findViewById(R.id.llRefresh);
        llItemHeader = (LinearLayout) llAuditor.findViewById(R.id.llItemHeader);
        tv_userCode = (TextView) llAuditor.findViewById(R.id.tv_userCode);
        tv_userName = (TextView) llAuditor.findViewById(R.id.tv_userName);
        auditRefresh = new AuditRefresh();
        llRefresh.setVisibility(View.VISIBLE);
        btnRefreshT.setVisibility(View.VISIBLE);
        llCancel.setVisibility(View.GONE);
        llFinish.setVisibility(View.GONE);
        llItemHeader.setVisibility(View.GONE);
        // The adapter starts with an empty vector, so getCount shows tvNoItemFound until loadData
        // delivers requests.
        auditorAdapter = new AuditorRequestAdapter(new Vector<AuditorRequestDO>());
        lvLoadRequest.setAdapter(auditorAdapter);
        tvPageTitle.setText(getString(R.string.GateKeeper_Request));
        tvNoItemFound.setVisibility(View.GONE);
        // A leading space is added to the stored value, so a missing code shows as a space
        // followed by the default " N/A".
        tv_userCode.setText(" " + preference.getStringFromPreference("AUDIT_USER_CODE", " N/A"));
        tv_userName.setText(" " + preference.getStringFromPreference("AUDIT_USER_NAME", " N/A"));
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // The title set above is cleared here, and the toolbar title is used instead.
        tvPageTitle.setText("");
        SetToolbarTitle(getString(R.string.stock_audit));
    }

    /**
     * Keeps its own reference to the request vector, which refreshList replaces as a whole instead
     * of editing it.
     */
    private class AuditorRequestAdapter extends BaseAdapter {
        private Vector<AuditorRequestDO> vecDetails;

        public AuditorRequestAdapter(Vector<AuditorRequestDO> requests) {
            this.vecDetails = requests;
        }

        public void refreshList(Vector<AuditorRequestDO> requests) {
            vecDetails = requests;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // getCount also toggles the empty state. A null or empty vector shows tvNoItemFound,
            // hides the ListView and returns 0.
            if (vecDetails != null && vecDetails.size() > 0) {
                tvNoItemFound.setVisibility(View.GONE);
                lvLoadRequest.setVisibility(View.VISIBLE);
                return vecDetails.size();
            } else {
                tvNoItemFound.setVisibility(View.VISIBLE);
                lvLoadRequest.setVisibility(View.GONE);
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the request; getView reads the request from
            // the vector directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AuditorRequestDO auditorRequestDO = vecDetails.get(position);
            ViewHolder holder = null;
            // Rows are recycled: a new view is inflated and its child views cached in a ViewHolder
            // tag only when convertView is null.
            if (convertView == null) {
                convertView = (LinearLayout) inflater.inflate(R.layout.auditor_request_list_item, null);
                holder = new ViewHolder();
                holder.tvCodeTitle = (TextView) convertView.findViewById(R.id.tvCodeTitle);
                holder.tvAuditID = (TextView) convertView.findViewById(R.id.tvAuditID);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvSAR = (TextView) convertView.findViewById(R.id.tvSAR);
                holder.tvAuditStatus = (TextView) convertView.findViewById(R.id.tvAuditStatus);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
                holder.sideView = (ImageView) convertView.findViewById(R.id.sideView);
                holder.llStatusbox = (LinearLayout) convertView.findViewById(R.id.llStatusbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every row's status box is hidden, and the inherited currency code fills tvSAR.
            holder.llStatusbox.setVisibility(View.GONE);
            holder.tvSAR.setText(curencyCode);
            holder.tvAuditID.setText("" + auditorRequestDO.AuditNumber);
            holder.tvDate.setText(CalendarUtils.getFormatedDatefromStringWithTime(auditorRequestDO.AuditDate));
            // A type of Return, ignoring case, gets the return title; every other type is labelled
            // as a stock audit.
            if(auditorRequestDO.type.equalsIgnoreCase("Return")){
                holder.tvCodeTitle.setText("Return Stock Audit");
            }else{
                holder.tvCodeTitle.setText("Stock Audit");
            }

            // Status 0 is pending and -1 is cancelled, both in red with the failure icon. 9 is
            // reconciled, in gray with the success icon. Any other value sets neither text nor
            // icon here.
            switch (auditorRequestDO.AuditStatus) {
                case 0:
                    holder.tvAuditStatus.setText(getResources().getString(R.string.Pending));
                    holder.tvAuditStatus.setTextColor(getResources().getColor(R.color.red_dark));
                    holder.ivStatus.setBackgroundResource(R.drawable.failure);
                    break;

                case 9:
                    holder.tvAuditStatus.setText(getResources().getString(R.string.Reconciled));
                    holder.tvAuditStatus.setTextColor(getResources().getColor(R.color.gray_dark));
                    holder.ivStatus.setBackgroundResource(R.drawable.success);
                    break;
                case -1:
                    holder.tvAuditStatus.setText(getResources().getString(R.string.Cancelled));
                    holder.tvAuditStatus.setTextColor(getResources().getColor(R.color.red_dark));
                    holder.ivStatus.setBackgroundResource(R.drawable.failure);
                    break;

            }

            // The side strip reads the separate Status field: 0 gets the pending color, and any
            // other value gets the delivered color.
            if (auditorRequestDO.Status == 0) {
                holder.sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
            } else {
                holder.sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
            }

            // A new listener is set on each bind so the click captures this row's request. The
            // detail screen receives the request object and its type as separate extras.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AuditorRequestActivity.this, AuditorRequestDetailActivity.class);
                    intent.putExtra("auditorRequestDO", auditorRequestDO);
                    intent.putExtra("auditorRequestDO_type", auditorRequestDO.type);
                    startActivity(intent);
                }
            });
            // Fonts are reapplied on every bind, and then the ID, date and status switch to the
            // semibold face.
            setTypeFaceRobotoNormal((ViewGroup) convertView);

            holder.tvAuditID.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvDate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvAuditStatus.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            return convertView;
        }
    }

    /**
     * Caches the child views of one row so that a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView tvCodeTitle;
        public TextView tvAuditID;
        public TextView tvDate;
        public TextView tvSAR;
        public TextView tvAuditStatus;
        public ImageView ivStatus;
        public ImageView sideView;
        public LinearLayout llStatusbox;
    }

    /**
     * Reloads data when the ACTION_GOTO_AR broadcast registered in onStart arrives.
     */
    class AuditRefresh extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    }

}
