/*
 * Shows the salesman's customers for a chosen distributor in a searchable list: either the
 * journey-plan customers or, when the isBlocked extra is set, only the blocked ones. onResume
 * loads credit, overdue, visit, request-status and passcode data on a worker thread, then clicks
 * the distributor field. That click opens a picker, and the choice drives loadCustomerList, which
 * fills arrayListEvent and hands it to the adapter on the UI thread. Search text filters
 * arrayListEvent into a new list for CustomerListAdapter. Its rows read lookup maps keyed by
 * customer code and lead to check-in, dialing, or sales and collection requests. The request
 * methods write to the local store or fetch from the server, then re-read the status maps and
 * redraw the list.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.alseer.parsers.CollectionRequestParser;
import com.gardania.alseer.parsers.JouneySalesAllowParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.CustomerCollectionRequestDo;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.dataobject.MapDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * Relies on BaseActivity for the inflater, llBody, preference, tvSector, the loader and dialog
 * helpers, userType, isJourneyStarted and the passcode vectors. Most of the fields below are
 * written on worker threads and read later when rows are drawn.
 */
public class SalesmanCustomerList extends BaseActivity
{
    private LinearLayout llCusomerList;
    private ListView lvCustomerList;
    private TextView tvListViewHeader;
    private CustomerListAdapter adapter;
    private boolean isSurveyDoneToday;
    /**
     * Full unfiltered customer list from the last load. Search builds filtered lists from it, and
     * an empty query gives it back to the adapter. It is replaced by an empty list at the start of
     * each load.
     */
    private ArrayList<JourneyPlanDO> arrayListEvent;
    /**
     * Customer code to a visit score from getServedCustomerList; a row shows the visited marker
     * when its code is a key.
     */
    private HashMap<String, Integer> hmVisits;
    /**
     * Captured once in initialize and reused both for the served-customer lookup and as the saved
     * last journey date.
     */
    private String strCurrentDate = "";
    private EditText etSearchText;
    /**
     * Credit limits as strings from the journey plan, passed into both journey plan queries. It is
     * separate from hmCreditLimits, which holds the objects whose creditLimit the rows display.
     */
    private HashMap<String, String> hmCreditLimit;

    private HashMap<String, CustomerCreditLimitDo> hmCreditLimits;
    /**
     * Overdue amount per customer code, filled in onResume; a customer without an entry displays a
     * formatted zero.
     */
    private HashMap<String, Float> hmOverDue;
    private CustomerDetailsDA objCustomerDetailsBL;
    private ArrayList<MapDO> arrMapsLocation;

    /**
     * Codes of the customers on today's journey plan, loaded after the journey plan itself;
     * getView checks membership with contains when not in blocked mode.
     */
    private ArrayList<String> arrCustomerCodes;
    private HashMap<String, Vector<String>> hmChannelCodes = new HashMap<String, Vector<String>>();
    private HashMap<String, String> hmCustomerGroupCodes = new HashMap<String, String>();
    /**
     * Read from the isBlocked intent extra and false when absent. It selects which journey plan
     * list is shown, the header and title text, and whether tapping a row opens check-in.
     */
    private boolean isBlocked = false;
    private HashMap<String, Boolean> hmChannelList = new HashMap<String, Boolean>();
    /**
     * Sales order request status per customer code, read in getView to pick the sales button label
     * and therefore its click action.
     */
    private HashMap<String, Integer> hmSalesOrderRequest = new HashMap<String, Integer>();
    /**
     * Collection request status per customer code, used the same way for the collection button.
     */
    private HashMap<String, Integer> hmCollectionRequest = new HashMap<String, Integer>();
    /**
     * Starts true and is replaced by today's gatepass check during loadCustomerList. Check-in
     * through doCheckin or the passcode dialog is refused while it is false.
     */
    private boolean isAllGatepassCollected = true;
    private TextView tvNoRecorFound;
    /**
     * Request key to passcode for the unused passcodes of the My_Customer type. The passcode
     * dialog shows one key and accepts only the value stored under it.
     */
    public HashMap<String, String> hmPasscodeKeyValue = new HashMap<String, String>();
    /**
     * passCodeTemp keeps the last passcode entered. requestKey keeps the key shown in the passcode
     * dialog, which the OK handler uses to look up the expected passcode.
     */
    String passCodeTemp = "";
    String requestKey = "";
    private ImageView ivSearchCross;

    /**
     * Distributors for the picker, with a made-up All entry at index 0 whose empty id is passed on
     * as the distributor filter.
     */
    private Vector <NameIDDo> vecDistributors;

    @Override
    public void initialize()
    {

        // The layout must be added to the base activity's body before intialiseControls runs,
        // because that method finds its views inside llCusomerList.
        llCusomerList = (LinearLayout) inflater.inflate(R.layout.customer_list, null);
        llBody.addView(llCusomerList, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // getExtras returns null when the activity was started without extras; in that case
        // isBlocked keeps its false default.
        if (getIntent().getExtras() != null)
            isBlocked = getIntent().getExtras().getBoolean("isBlocked");

        // Must follow inflation. Besides finding the views, it wires the clear-search icon and
        // hides the base checkout and logout buttons.
        intialiseControls();
        if (rlSelectbeat != null)
            rlSelectbeat.setVisibility(View.VISIBLE);

        strCurrentDate = CalendarUtils.getCurrentDateAsString();
        hmVisits = new HashMap<String, Integer>();
        setTypeFaceRobotoNormal(llCusomerList);
        tvListViewHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        if (isBlocked)
        {
            tvListViewHeader.setText(getString(R.string.my_Blocked_Customers));
            SetToolbarTitle(getString(R.string.my_Blocked_Customers));
        } else {
            tvListViewHeader.setText(getString(R.string.my_Customers1));
            SetToolbarTitle(getString(R.string.my_Customers1));
        }
        objCustomerDetailsBL = new CustomerDetailsDA();

        // The adapter starts with an empty list. Rows appear only after a distributor is chosen,
        // and onResume prompts for that choice by clicking tvSector.
        adapter = new CustomerListAdapter(new ArrayList<JourneyPlanDO>());
        lvCustomerList.setAdapter(adapter);
        // Each text change filters the full arrayListEvent, never the list currently shown, so
        // deleting characters widens the results again.
        etSearchText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
                if (!TextUtils.isEmpty(arg0))
                {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else{
                    ivSearchCross.setVisibility(View.GONE);
                }

                // For example, typing mar keeps a customer whose siteName is Marina Store, because
                // siteName, site and partyName are each lowercased and tested with contains. The
                // three fields are dereferenced directly, so each must be non-null.
                if (!arg0.toString().equalsIgnoreCase(""))
                {
                    ArrayList<JourneyPlanDO> arrayList = new ArrayList<JourneyPlanDO>();

                    for (int i = 0; arrayListEvent != null && i < arrayListEvent.size(); i++)
                    {
                        JourneyPlanDO mallName = arrayListEvent.get(i);
                        String strMallName = mallName.siteName;
                        String strsiteName = mallName.site;
                        String strPartyName = mallName.partyName;

                        if (strMallName.toLowerCase().contains(arg0.toString().toLowerCase()) || strsiteName.toLowerCase().contains(arg0.toString().toLowerCase())
                                || strPartyName.toLowerCase().contains(arg0.toString().toLowerCase()))
                        {
                            arrayList.add(mallName);
                        }
                    }

                    // When nothing matches, the list is hidden and the no-record label shown, but
                    // the adapter keeps its previous rows until the next refresh.
                    if (arrayList != null && arrayList.size() > 0)
                    {
                        adapter.refresh(arrayList);
                        tvNoRecorFound.setVisibility(View.GONE);
                        lvCustomerList.setVisibility(View.VISIBLE);
                    } else {
                        tvNoRecorFound.setVisibility(View.VISIBLE);
                        lvCustomerList.setVisibility(View.GONE);
                    }

                } else {

                    // An empty query, which includes clearing with the cross icon, puts the full
                    // list back. If no load has filled it yet, the no-record label is shown.
                    if (arrayListEvent != null && arrayListEvent.size() > 0)
                    {
                        adapter.refresh(arrayListEvent);
                        tvNoRecorFound.setVisibility(View.GONE);
                        lvCustomerList.setVisibility(View.VISIBLE);
                    } else {
                        tvNoRecorFound.setVisibility(View.VISIBLE);
                        lvCustomerList.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {

            }

            @Override
            public void afterTextChanged(Editable arg0)
            {

            }
        });


        // The tag is handed to the picker as the preselected value; it starts as -1 and after a
        // choice holds the chosen NameIDDo. The label reads All until a distributor is picked.
        tvSector.setTag(-1);
        tvSector.setText("All");
        // This listener runs both on a user tap and when onResume calls performClick after its
        // background load.
        tvSector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistribuorList(v);
            }
        });

    }
    private void showDistribuorListOld(View vw) {
        CustomBuilder customBuilder = new CustomBuilder(SalesmanCustomerList.this, "Select Distributor", "Search Distributor", true);
        customBuilder.setSingleChoiceItems(vecDistributors, vw.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selectedObject) {
                builder.dismiss();

                NameIDDo nidd = (NameIDDo) selectedObject;
                tvSector.setTag(nidd);
                tvSector.setText(nidd.strName);

                loadCustomerList(nidd.strId);

            }
        });
        customBuilder.show();
    }

    /**
     * Posting to the UI thread lets the worker callback and user taps share this path. The
     * finishing and destroyed check skips building a dialog for an activity that is going away.
     */
    private void showDistribuorList(final View vw) {

        if (!SalesmanCustomerList.this.isFinishing() && !SalesmanCustomerList.this.isDestroyed()) {

            SalesmanCustomerList.this.runOnUiThread(new Runnable() {
                public void run() {

                    CustomBuilder customBuilder = new CustomBuilder(SalesmanCustomerList.this, "Select Distributor", "Search Distributor", true);
                    // vecDistributors must already be loaded; onResume fills it before it clicks
                    // tvSector.
                    customBuilder.setSingleChoiceItems(vecDistributors, vw.getTag(), new CustomBuilder.OnClickListener() {
                        @Override
                        public void onClick(CustomBuilder builder, Object selectedObject) {
                            builder.dismiss();

                            // Choosing All passes its empty id, so the journey plan query receives
                            // an empty distributor filter.
                            NameIDDo nidd = (NameIDDo) selectedObject;
                            tvSector.setTag(nidd);
                            tvSector.setText(nidd.strName);

                            loadCustomerList(nidd.strId);

                        }
                    });
                    customBuilder.show();

                }
            });
        }
    }

    /**
     * Back first acts on an open dashboard by clicking the menu button. Otherwise, when userType
     * is 300, it clicks the login/logout button instead of leaving. Only the remaining cases close
     * the activity.
     */
    @Override
    public void onBackPressed()
    {
        if(llDashBoard != null && llDashBoard.isShown()){
            btnMenu.performClick();

        } else if(userType == 300) {
            btnLoginLogout.performClick();
        } else {
            super.onBackPressed();
        }
    }




    public void intialiseControls()
    {
        tvListViewHeader = (TextView) llCusomerList.findViewById(R.id.tvListViewHeader);
        lvCustomerList = (ListView) llCusomerList.findViewById(R.id.lvCustomerList);
        etSearchText = (EditText) llCusomerList.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llCusomerList.findViewById(R.id.ivSearchCross);
        tvNoRecorFound = (TextView) llCusomerList.findViewById(R.id.tvNoRecorFound);
        etSearchText.setHint(R.string.search_by_customer_name_or_code);
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the search watcher with an empty query, which restores
                // the full list.
                etSearchText.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

    }

    /**
     * Reloads the customers for one distributor id on a worker thread and gives the result to the
     * adapter on the UI thread. arrayListEvent is replaced before the thread starts, so a search
     * during loading sees an empty list. The loader stays up until the UI callback runs.
     */
    public void loadCustomerList(final String distributor)
    {

        arrayListEvent = new ArrayList<JourneyPlanDO>();

        showLoader(getString(R.string.loading_customers1));
        Thread thread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                getBaseDataForUser();

                // The distributor list is built here only if onResume has not built it yet. The
                // All entry with an empty id goes first and is tagged on tvSector as the current
                // choice.
                if(vecDistributors == null) {
                    vecDistributors = (new CommonDA().getDistributors());
                    NameIDDo nidd = new NameIDDo();
                    nidd.strId = "";
                    nidd.strName = "All";
                    vecDistributors.add(0, nidd );
                    tvSector.setTag(nidd);
                }

                // Calendar's day-of-week number is turned into the day string used below to select
                // today's journey plan customers.
                String strDay = CalendarUtils.getDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
                // Today's gatepass state later gates check-in from this screen; see doCheckin and
                // the passcode dialog.
                isAllGatepassCollected = new InventoryDA().getGatepassCollectedForToday(CalendarUtils.getCurrentPostDate());
                String username = preference.getStringFromPreference(Preference.EMP_NO, "");
                int strTrxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
                String salesmanType = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
                if (salesmanType.equalsIgnoreCase("PreSales"))
                {
                    strTrxType = TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
                }
                org_code = preference.getStringFromPreference("ORG_CODE", "");
                hmSalesOrderRequest = new CustomerDA().getSalesOrderRequestDetails();
                hmCreditLimit = new CustomerDA().getCustomerCreditLimitFromJP();

                // The response array is read by position: index 0 holds the customer list and 6
                // the blocked customers. Indexes 2 to 4 hold the channel code, customer group and
                // channel flag maps, and index 5 holds the map locations.
                Object[] responseArray = objCustomerDetailsBL.getJourneyPlan(0L, 0, "", username, org_code, hmCreditLimit, "", hmVisits, distributor);


                // A null or empty response leaves arrayListEvent as the empty list set before the
                // thread started, so the adapter shows the no-record label.
                if(responseArray != null && responseArray.length > 0)
                {
                    // In blocked mode, a null entry at index 6 also leaves the empty list in
                    // place.
                    if (!isBlocked)
                    {
                        arrayListEvent = (ArrayList<JourneyPlanDO>) responseArray[0];
                    } else if (responseArray != null && responseArray[6] != null)
                    {
                        arrayListEvent = (ArrayList<JourneyPlanDO>) responseArray[6];
                    }

                    hmChannelCodes = (HashMap<String, Vector<String>>) responseArray[2];
                    hmCustomerGroupCodes = (HashMap<String, String>) responseArray[3];
                    hmChannelList = (HashMap<String, Boolean>) responseArray[4];

                    // The last journey date is saved only when a response arrived.
                    preference.saveStringInPreference(Preference.LAST_JOURNEY_DATE, strCurrentDate);
                    preference.commitPreference();

                    arrMapsLocation = (ArrayList<MapDO>) responseArray[5];
                }

                // Loaded after the journey plan from the day name and order post date; getView
                // reads it when not in blocked mode.
                arrCustomerCodes = objCustomerDetailsBL.getJourneyPlanCustomerCodes(strDay, username, org_code, hmCreditLimit, CalendarUtils.getOrderPostDate());

                SalesmanCustomerList.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // The adapter receives the same list object as arrayListEvent, so the
                        // unfiltered view shows exactly this load.
                        if (adapter != null)
                        {
                            adapter.refresh(arrayListEvent);
                        }
                        hideLoader();
                    }
                });
            }
        });
        thread.start();

    }

    private void showChannelCodes(final Vector<String> vecChannelCodes, final JourneyPlanDO mallsDetails)
    {
        CustomBuilder customBuilder = new CustomBuilder(SalesmanCustomerList.this, getString(com.gardania.panasonic.R.string.Select_Channel), getString(R.string.search_channelcode), false, true);
        customBuilder.setSingleChoiceItems(vecChannelCodes, "", new CustomBuilder.OnClickListener()
        {
            @Override
            public void onClick(CustomBuilder builder, Object selectedObject)
            {
                builder.dismiss();
                if (selectedObject != null && selectedObject instanceof String)
                {
                    String strSelectedChannelCode = (String) selectedObject;
                    if(TextUtils.isEmpty(strSelectedChannelCode))
                    {
                        showCustomDialog(SalesmanCustomerList.this,  getString(R.string.warning), getString(R.string.please_Select_channel),
                                    getString(R.string.OK), "", "");
                    }

                    else {
                        String strChannelKey = mallsDetails.site + strSelectedChannelCode;
                        boolean isBlockedForChannelCode = false;
                        try {
                            if (hmChannelList != null && hmChannelList.containsKey(strChannelKey) && hmChannelList.get(strChannelKey) != null && hmChannelList.get(strChannelKey)) {
                                isBlockedForChannelCode = true;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        if (isBlockedForChannelCode) {
                            showToast(getString(R.string.customer_has_been_blocked_forthe_selected_channel));
                        }
                        mallsDetails.blockedStatus = "" + isBlockedForChannelCode;
                        mallsDetails.channelCode = strSelectedChannelCode;
                        if (hmCustomerGroupCodes.containsKey(mallsDetails.site + strSelectedChannelCode)) {
                            mallsDetails.Attribute8 = hmCustomerGroupCodes.get(mallsDetails.site + strSelectedChannelCode);
                        } else {
                            mallsDetails.Attribute8 = "";
                        }
                    }
                }
            }
        });
        customBuilder.show();
    }

    private void navigateToPendingInvoices(JourneyPlanDO mallsDetails)
    {
        Intent intent = new Intent(SalesmanCustomerList.this, PendingInvoices.class);
        intent.putExtra("arcollection", true);
        intent.putExtra("mallsDetails", mallsDetails);
        intent.putExtra("fromMenu", true);
        intent.putExtra("AR", true);
        intent.putExtra("isCollectionVisit", true);
        startActivity(intent);
    }

    /**
     * Decides between check-in and a start-day prompt. The date checks run on a worker thread, and
     * the decision runs on the UI thread so that dialogs and activity starts happen there.
     */
    private void navigateToCheckin(final JourneyPlanDO journeyPlanDO)
    {

        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                boolean isTripAndJournayDatesMatching = new JourneyPlanDA().isTripAndJournayDatesMatching(CalendarUtils.getOrderPostDate());
                String tripDate = new JourneyPlanDA().lastTripDate();
                // When the journey has started, the last trip date is stored as its date part
                // only: a value in the form yyyy-MM-ddTHH:mm:ss is saved as yyyy-MM-dd.
                if (isJourneyStarted)
                {
                    String str_tripDate = tripDate.split("T")[0];
                    preference.saveStringInPreference("TRIP_DATE", str_tripDate);
                    preference.commitPreference();
                }
                SalesmanCustomerList.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Order matters here. A started journey goes straight to check-in.
                        // Otherwise a date mismatch asks the user to return to login (tag
                        // NoMatch), and only matching dates offer to start the day (tag StartDay,
                        // handled in onButtonYesClick).
                        if(isJourneyStarted) {
                            doCheckin(journeyPlanDO);
                        } else if (!isTripAndJournayDatesMatching) {
                            showCustomDialog(SalesmanCustomerList.this, getString(R.string.warning), getString(R.string.Start_day_is_not_matching_with_current_date_Please_press_OK_to_redirect_to_Login_page), getString(R.string.OK), null, "NoMatch");
                        }else {
                            showCustomDialog(SalesmanCustomerList.this, getString(R.string.warning), getString(R.string.your_journey_havent_started_yet), getString(R.string.Yes), getString(R.string.No), "StartDay");
                        }
                    }
                });
            }

        });
        thread.start();

    }

    /**
     * Opens SalesmanCheckIn for the customer as an NJP call only when today's gatepasses are all
     * collected; otherwise it shows an alert and stays on the list.
     */
    private void doCheckin(JourneyPlanDO mallsDetails) {

        if(isAllGatepassCollected) {
            Intent intent = new Intent(SalesmanCustomerList.this, SalesmanCheckIn.class);
            intent.putExtra("mallsDetails", mallsDetails);
            intent.putExtra("isCustomer", true);
            intent.putExtra("strTypeOfCall", "NJP");
            startActivity(intent);
        } else {
            showCustomDialog(SalesmanCustomerList.this, getString(R.string.alert), "Please collect the GatePass to proceed further", getString(R.string.OK), null, "Warning");
        }
    }

    /**
     * Opens PendingInvoices in AR collection mode with the credit-exceeded flag off; it is reached
     * from the approved collection button.
     */
    private void navigateToCollection(JourneyPlanDO mallsDetails)
    {
        Intent intent = new Intent(SalesmanCustomerList.this, PendingInvoices.class);
        intent.putExtra("arcollection", true);
        intent.putExtra("mallsDetails", mallsDetails);
        intent.putExtra("fromMenu", true);
        intent.putExtra("isCreditExceed", false);
        intent.putExtra("AR", true);
        startActivity(intent);
    }

    /**
     * Holds the list reference it is given rather than a copy, so arrayListEvent and the filtered
     * lists are shown as they stand. Rows are drawn from the customer plus the activity's lookup
     * maps, which are keyed by the customer code in site.
     */
    public class CustomerListAdapter extends BaseAdapter
    {
        ArrayList<JourneyPlanDO> arrListCustomers;

        public CustomerListAdapter(ArrayList<JourneyPlanDO> arrListtCustomers)
        {
            arrListCustomers = arrListtCustomers;
        }

        @Override
        public int getCount()
        {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            if (arrListCustomers != null)
            {
                return arrListCustomers.size();
            }
            return 0;
        }

        /**
         * Returns the position, not the customer; the customer for a row is read from the row
         * view's tag instead.
         */
        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View cellView, ViewGroup parent)
        {
            // Row views are recycled. Any view set on one path here must also be set on the other
            // paths, or a row keeps values from the customer it showed before.
            final JourneyPlanDO mallsDetails = arrListCustomers.get(position);

            if (cellView == null)
            {
                cellView = (LinearLayout) inflater.inflate(R.layout.callistviewcellxml_cell, null);
            }

            LinearLayout llCredit = (LinearLayout) cellView.findViewById(R.id.llCredit);
            LinearLayout llSellerCredit = (LinearLayout) cellView.findViewById(R.id.llSellerCredit);
            LinearLayout lloverdue = (LinearLayout) cellView.findViewById(R.id.llOverdue);

            TextView tvInOutTime = (TextView) cellView.findViewById(R.id.tvInOutTime);
            TextView tvSiteName = (TextView) cellView.findViewById(R.id.tvSiteName);
            TextView tvSiteID = (TextView) cellView.findViewById(R.id.tvSiteID);
            TextView tvContactNum = (TextView) cellView.findViewById(R.id.tvContactNum);

            TextView tvAddress = (TextView) cellView.findViewById(R.id.tvAddress);
            TextView tvPaymentType = (TextView) cellView.findViewById(R.id.tvPaymentType);
            TextView tvCreditLimit = (TextView) cellView.findViewById(R.id.tvCreditLimit);
            LinearLayout llCustomerType = (LinearLayout) cellView.findViewById(R.id.llCustomerType);
            LinearLayout llVisited = (LinearLayout) cellView.findViewById(R.id.llVisited);
            LinearLayout llBlock = (LinearLayout) cellView.findViewById(R.id.llBlock);
            TextView tvDuePayment = (TextView) cellView.findViewById(R.id.tvDuePayment);
            ImageView ivCustomerPaymentType = (ImageView) cellView.findViewById(R.id.ivCustomerPaymentType);
            ImageView ivCustCategory = (ImageView) cellView.findViewById(R.id.ivCustCategory);

            ImageView ivPerfectStore = (ImageView) cellView.findViewById(R.id.ivPerfectStore);
            ImageView ivVisited = (ImageView) cellView.findViewById(R.id.ivVisited);
            TextView tvLastVisit = (TextView) cellView.findViewById(R.id.tvLastVisit);

            TextView tvCurrencyCodeOverDue = (TextView) cellView.findViewById(R.id.currencyCodeOverDue);
            TextView tvCurrencyCodeCredit = (TextView) cellView.findViewById(R.id.currencyCodeCredit);
            TextView tvCustomerType = (TextView) cellView.findViewById(R.id.tvCustomerType);
            TextView tvUserCreditLimit = (TextView) cellView.findViewById(R.id.tvUserCreditLimit);
            TextView tvVisitFreq = (TextView) cellView.findViewById(R.id.tvVisitFreq);
            Button btnSalesInfo = (Button) cellView.findViewById(R.id.btn_SalesInfo);
            Button btnAllowSales = (Button) cellView.findViewById(R.id.btn_AllowCollection);
            ImageView ivIsGreenCall = (ImageView) cellView.findViewById(R.id.ivISGreenCall);
            tvUserCreditLimit.setVisibility(View.GONE);
            setTypeFaceRobotoNormal((ViewGroup) cellView);
            tvSiteName.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
            tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvSiteID.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvCreditLimit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvDuePayment.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            btnAllowSales.setVisibility(View.GONE);
            // The sales button label follows the customer's request status. Requested and pushed
            // share one label, rejected and approved have their own, and any other status reads as
            // allow sales. Without an entry, the label is left as the view already had it.
            if(hmSalesOrderRequest != null && hmSalesOrderRequest.containsKey(mallsDetails.site))
            {
                int status = hmSalesOrderRequest.get(mallsDetails.site);
                if(status == JourneyPlanDivertDO.get_Requested_Status() || status == JourneyPlanDivertDO.get_Pushed_Status())
                {
                    btnSalesInfo.setText("" +getString(R.string.request_sales));
                } else if(status == JourneyPlanDivertDO.get_Rejected_Status()) {
                    btnSalesInfo.setText("" + getString(R.string.rejected_sales));
                } else if(status == JourneyPlanDivertDO.get_Approved_Status()) {
                    btnSalesInfo.setText("" + getString(R.string.aproved_sales));
                } else {
                    btnSalesInfo.setText("" + getString(R.string.allow_sales));
                }


            }

            // Same mapping for the collection button, using the collection request statuses and
            // labels.
            if(hmCollectionRequest != null && hmCollectionRequest.containsKey(mallsDetails.site))
            {
                int status = hmCollectionRequest.get(mallsDetails.site);
                if(status == JourneyPlanDivertDO.get_Requested_Status() || status == JourneyPlanDivertDO.get_Pushed_Status())
                {
                    btnAllowSales.setText("" +getString(R.string.request_collection));
                } else if(status == JourneyPlanDivertDO.get_Rejected_Status()) {
                    btnAllowSales.setText("" + getString(R.string.rejected_collection));
                } else if(status == JourneyPlanDivertDO.get_Approved_Status()) {
                    btnAllowSales.setText("" + getString(R.string.aproved_collection));
                } else {
                    btnAllowSales.setText("" + getString(R.string.allow_Collection));
                }
            }



            if (!isBlocked)
            {
                boolean isExistInJourney = arrCustomerCodes.contains(mallsDetails.site);
                if (!isExistInJourney)
                {
                    btnSalesInfo.setVisibility(View.VISIBLE);
                } else {
                    btnSalesInfo.setVisibility(View.GONE);
                }

            } else {
                btnSalesInfo.setVisibility(View.GONE);
            }
            btnSalesInfo.setVisibility(View.GONE);
            // The action is chosen from the button's current text, so these comparisons must use
            // the same strings as the labels set above. Allow sends a new request, a pending
            // request refreshes from the server, and approved goes to check-in. The rejected label
            // matches none of them and does nothing.
            btnSalesInfo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Button btnAllowSales = (Button) v;
                    if(btnAllowSales.getText().toString().equalsIgnoreCase(getString(R.string.allow_sales)))
                    {
                        addAllowSalesOrderRequest(mallsDetails);
                    } else if (btnAllowSales.getText().toString().equalsIgnoreCase(getString(R.string.request_sales))) {
                        getAllJPDivertApprovedRequets(mallsDetails);
                    } else if (btnAllowSales.getText().toString().equalsIgnoreCase(getString(R.string.aproved_sales))) {
                        navigateToCheckin(mallsDetails);
                    }
                }
            });

            // Same text-driven dispatch for collection: allow inserts a request, a pending request
            // is refreshed from the server, and approved opens collection.
            btnAllowSales.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Button btnAllowSales = (Button) v;
                    if(btnAllowSales.getText().toString().equalsIgnoreCase(getString(R.string.allow_Collection)))
                    {
                        addCollectionRequest(mallsDetails);
                    } else if (btnAllowSales.getText().toString().equalsIgnoreCase(getString(R.string.request_collection))) {
                        getAllCollectionRequets(mallsDetails);
                    } else if (btnAllowSales.getText().toString().equalsIgnoreCase(getString(R.string.aproved_collection))) {
                        navigateToCollection(mallsDetails);
                    }

                }
            });


            llCustomerType.setVisibility(View.GONE);
            setTypeFaceRobotoNormal((ViewGroup) cellView);
            String strSiteName = mallsDetails.siteName;
            if (!TextUtils.isEmpty(strSiteName))
            {
                tvSiteName.setText(strSiteName.trim().toString());
            }
            tvSiteName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            String strAddress = mallsDetails.Attribute22;

            // curencyCode comes from the base activity and labels both the overdue and the credit
            // amounts.
            tvCurrencyCodeOverDue.setText(curencyCode);
            tvCurrencyCodeCredit.setText(curencyCode);

            if (mallsDetails != null)
            {
                // Locale.toString gives the language plus any region, so only a bare ar locale
                // takes the Arabic branch; ar_AE, for example, uses the other branch.
                if (Locale.getDefault().toString().equalsIgnoreCase("ar"))
                {
                    if (mallsDetails.SiteName_ar != null)
                    {
                        tvSiteName.setText(mallsDetails.SiteName_ar.trim());
                    } else {
                        tvSiteName.setText("N/A");
                    }

                    if (strAddress != null)
                    {
                        tvAddress.setText(strAddress);
                    } else {
                        tvAddress.setText("N/A");
                    }
                } else {
                    // Outside the Arabic branch, siteName is trimmed without a null check, so it
                    // must be non-null here.
                    tvSiteName.setText(mallsDetails.siteName.trim());
                    if (strAddress != null)
                        tvAddress.setText(strAddress.trim());
                    else
                        tvAddress.setText("N/A");
                }
            }

            // customerAssets fills the last-visit text and Attribute2 the visit frequency; a null
            // or empty value shows N/A.
            if (mallsDetails.customerAssets != null && !mallsDetails.customerAssets.equalsIgnoreCase(""))
            {
                tvLastVisit.setText("" + mallsDetails.customerAssets);
            } else {
                tvLastVisit.setText("N/A");
            }

            if (mallsDetails.Attribute2 != null && !mallsDetails.Attribute2.equalsIgnoreCase(""))
            {
                tvVisitFreq.setText("" + mallsDetails.Attribute2);
            } else {
                tvVisitFreq.setText("N/A");
            }

            // The address view ends hidden for a null or empty address. Otherwise it shows the
            // trimmed text, replacing whatever the locale branch set.
            if (!TextUtils.isEmpty(strAddress))
            {
                tvAddress.setText(strAddress.trim().toString());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }

            tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            ivPerfectStore.setVisibility(View.INVISIBLE);
            // A customer whose code is in hmVisits was served today and shows the visited marker;
            // the rest hide it.
            if(hmVisits != null && hmVisits.containsKey(mallsDetails.site))
            {
                llVisited.setVisibility(View.VISIBLE);
                ivVisited.setVisibility(View.VISIBLE);
                int qScore = hmVisits.get(mallsDetails.site);
                if (qScore == 1)
                {
                    ivPerfectStore.setVisibility(View.INVISIBLE);

                } else {
                    ivPerfectStore.setVisibility(View.INVISIBLE);
                }
            } else {
                llVisited.setVisibility(View.GONE);
                ivVisited.setVisibility(View.GONE);
            }


            // Attribute8 is shown as the customer type text, or N/A when null or empty.
            if (mallsDetails.Attribute8 != null && !mallsDetails.Attribute8.equalsIgnoreCase(""))
            {
                tvCustomerType.setText("" + mallsDetails.Attribute8);
            } else {
                tvCustomerType.setText("N/A");
            }


            // A CASH payment type hides the credit block and the category icon. Other types pick
            // the temporary-credit or credit icon and show credit unless userType is 300. They
            // show a category icon when Attribute9 is Gold, Silver or Platinum, compared without
            // regard to case.
            if (mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CASH"))
            {
                ivCustomerPaymentType.setImageResource(R.drawable.cash);
                llCredit.setVisibility(View.GONE);
                ivCustCategory.setVisibility(View.GONE);
            } else {
                if (mallsDetails.customerType != null && mallsDetails.customerType.trim().equalsIgnoreCase("Temporary Credit"))
                {
                    ivCustomerPaymentType.setImageResource(R.drawable.stc);
                } else {
                    ivCustomerPaymentType.setImageResource(R.drawable.credit);
                }
                if (userType == 300)
                {
                    llCredit.setVisibility(View.GONE);
                } else

                {
                    llCredit.setVisibility(View.VISIBLE);
                }
                if ("Gold".equalsIgnoreCase(mallsDetails.Attribute9))
                {
                    ivCustCategory.setVisibility(View.VISIBLE);
                    ivCustCategory.setBackgroundResource(R.drawable.customer_gold);
                } else if ("Silver".equalsIgnoreCase(mallsDetails.Attribute9))
                {
                    ivCustCategory.setVisibility(View.VISIBLE);
                    ivCustCategory.setBackgroundResource(R.drawable.customer_silver);
                } else if ("Platinum".equalsIgnoreCase(mallsDetails.Attribute9))
                {
                    ivCustCategory.setVisibility(View.VISIBLE);
                    ivCustCategory.setBackgroundResource(R.drawable.customer_platinum);
                } else {
                    ivCustCategory.setVisibility(View.GONE);
                }


            }
            ivCustomerPaymentType.setVisibility(View.GONE);

            // A customer missing from either map shows a formatted zero rather than N/A. The
            // credit limit string goes through StringUtils.getFloat before formatting.
            if (hmOverDue != null && hmOverDue.containsKey(mallsDetails.site))
            {
                tvDuePayment.setText(amountFormate.format(hmOverDue.get(mallsDetails.site)));
            } else {
                tvDuePayment.setText(amountFormate.format((long) 0));
            }

            if (hmCreditLimits != null && hmCreditLimits.containsKey(mallsDetails.site))
            {
                tvCreditLimit.setText(amountFormate.format(StringUtils.getFloat(hmCreditLimits.get(mallsDetails.site).creditLimit)));
            } else {
                tvCreditLimit.setText(amountFormate.format((long) 0));
            }

            if (userType == 300)
            {
                lloverdue.setVisibility(View.GONE);
            } else {
                lloverdue.setVisibility(View.VISIBLE);
            }
            lloverdue.setVisibility(View.GONE);
            llSellerCredit.setVisibility(View.GONE);
            // blockedStatus is a string. Only true, in any case, marks the row as blocked, which
            // hides the visited marker and shows the block label.
            if (!TextUtils.isEmpty(mallsDetails.blockedStatus) && mallsDetails.blockedStatus.equalsIgnoreCase("true"))
            {
                llVisited.setVisibility(View.GONE);
                llBlock.setVisibility(View.VISIBLE);
            } else {
                llBlock.setVisibility(View.GONE);
            }

            tvSiteID.setText("" + mallsDetails.site);
            // The displayed number falls back to mobileNo1 when phoneNumber is empty. Dialling
            // below uses the same fallback.
            if (TextUtils.isEmpty(mallsDetails.phoneNumber) || mallsDetails.phoneNumber.trim().equalsIgnoreCase(""))
            {
                if (TextUtils.isEmpty(mallsDetails.mobileNo1) || mallsDetails.mobileNo1.trim().equalsIgnoreCase(""))
                {
                    tvContactNum.setText("N/A");
                } else {
                    tvContactNum.setText(mallsDetails.mobileNo1);
                }

            } else {
                tvContactNum.setText(mallsDetails.phoneNumber);
            }

            // Tapping the number only opens the dialer with the number filled in. When neither
            // phoneNumber nor mobileNo1 is set, a toast is shown instead.
            tvContactNum.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String number = mallsDetails.phoneNumber;
                    if (TextUtils.isEmpty(number) || number.trim().equalsIgnoreCase(""))
                    {
                        number = mallsDetails.mobileNo1;
                    }
                    if (TextUtils.isEmpty(number) || number.trim().equalsIgnoreCase(""))
                    {
                        Toast toast = Toast.makeText(SalesmanCustomerList.this, "Phone Number Not Available", Toast.LENGTH_SHORT);
                        toast.show();

                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                        startActivity(intent);

                    }
                }
            });

            // The customer is stored in the tag so that the row click handler reads the customer
            // currently bound to this recycled view.
            cellView.setTag(mallsDetails);
            cellView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            // IsGreen equal to 1 shows the green call icon; INVISIBLE keeps the icon's space in
            // the layout otherwise.
            if (mallsDetails != null && mallsDetails.IsGreen == 1)
            {
                ivIsGreenCall.setVisibility(View.VISIBLE);
            } else {
                ivIsGreenCall.setVisibility(View.INVISIBLE);
            }

            // In blocked mode a tap only hides the keyboard. Otherwise it opens check-in as an NJP
            // call from outside the journey, without the gatepass check that doCheckin applies.
            cellView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    hideKeyBoard(etSearchText);
                    if (!isBlocked)
                    {
                        JourneyPlanDO selectedDetails = (JourneyPlanDO) v.getTag();
                        Intent intent = new Intent(SalesmanCustomerList.this, SalesmanCheckIn.class);
                        intent.putExtra("mallsDetails", selectedDetails);
                        intent.putExtra("isCustomer", true);
                        intent.putExtra("COMING_FROM_JOURNEY", false);
                        intent.putExtra("strTypeOfCall", "NJP");
                        startActivity(intent);

                    }
                }
            });

            return cellView;
        }

        /**
         * Refresh Data list.
         */
        private void refresh()
        {
            notifyDataSetChanged();
        }

        /**
         * Refresh data list
         *
         * @param arrayList
         */
        private void refresh(ArrayList<JourneyPlanDO> arrayList)
        {
            // The adapter keeps the given list itself. Toggling the empty label here keeps the
            // list and the no-record view in step with each refresh.
            arrListCustomers = arrayList;

            if (arrListCustomers != null && arrListCustomers.size() > 0)
            {
                tvNoRecorFound.setVisibility(View.GONE);
                lvCustomerList.setVisibility(View.VISIBLE);
            } else {
                tvNoRecorFound.setVisibility(View.VISIBLE);
                lvCustomerList.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Each resume reloads the lookup maps, passcodes and distributors on a worker thread. It then
     * redraws the current rows and clicks tvSector to open the distributor picker; the customer
     * list itself reloads only after a distributor is chosen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showLoader(getString(R.string.loading_customers1));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                hmCreditLimits = new CustomerDA().getCreditLimits();
                hmOverDue = new CustomerDA().getOverDueAmount(user_id, userType, preference.getStringFromPreference("ORG_CODE", ""));
                hmVisits = objCustomerDetailsBL.getServedCustomerList(user_id, strCurrentDate, preference);
                hmSalesOrderRequest = new CustomerDA().getSalesOrderRequestDetails();
                hmCollectionRequest = new CustomerDA().getCollectionRequestDetails();
                vecUnusedPasscodes_ = new CommonDA().getUnusedPasscodes_new(NameIDDo.My_Customer);
                vecUsedPasscodes_ = new CommonDA().getUsedPasscodes_new(NameIDDo.My_Customer);
                hmPasscodeKeyValue = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.My_Customer);

                // The distributor list is rebuilt on each resume with the All entry inserted
                // first, so the picker offers it at index 0.
                vecDistributors = (new CommonDA().getDistributors());
                NameIDDo nidd = new NameIDDo();
                nidd.strId = "";
                nidd.strName = "All";
                vecDistributors.add(0, nidd );

                SalesmanCustomerList.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (adapter != null) {
                            adapter.refresh();
                        }
                        tvSector.performClick();
                        hideLoader();

                    }
                });
            }
            });
        thread.start();
    }

    protected void onResumeOld()
    {
        super.onResume();

        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                hmCreditLimits = new CustomerDA().getCreditLimits();
                hmOverDue = new CustomerDA().getOverDueAmount(user_id, userType, preference.getStringFromPreference("ORG_CODE", ""));
                hmVisits = objCustomerDetailsBL.getServedCustomerList(user_id, strCurrentDate, preference);
                hmSalesOrderRequest = new CustomerDA().getSalesOrderRequestDetails();
                hmCollectionRequest = new CustomerDA().getCollectionRequestDetails();
                vecUnusedPasscodes_ = new CommonDA().getUnusedPasscodes_new(NameIDDo.My_Customer);
                vecUsedPasscodes_ = new CommonDA().getUsedPasscodes_new(NameIDDo.My_Customer);
                hmPasscodeKeyValue = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.My_Customer);

                vecDistributors = (new CommonDA().getDistributors());
                NameIDDo nidd = new NameIDDo();
                nidd.strId = "";
                nidd.strName = "All";
                vecDistributors.add(0, nidd );

                SalesmanCustomerList.this.runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {

                        if (adapter != null)
                        {
                            adapter.refresh();
                        }
                        tvSector.performClick();
                        hideLoader();
                    }
                });

            }
        });
        thread.start();

    }

    /**
     * Confirming the StartDay prompt opens the odometer reading to start the day, flagged as
     * coming from the customer list. PreSales salesmen get only the base handling.
     */
    @Override
    public void onButtonYesClick(String from)
    {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("StartDay"))
        {
            String salesmanType = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
            if (!salesmanType.equalsIgnoreCase("PreSales"))
            {
                Intent intent = new Intent(SalesmanCustomerList.this, OdometerReadingActivityNew.class);
                intent.putExtra("isStartDay", true);
                intent.putExtra("customerlist", true);
                startActivity(intent);
            }
        }
        if (from.equalsIgnoreCase("blocked"))
        {

        }

    }


    @Override
    public void onButtonNoClick(String from)
    {
        if (from.equalsIgnoreCase("StartDay"))
        {

        }
    }

    /**
     * Builds a sales order request for the customer with Requested status, taking the route and
     * user from preferences and the current date. It stores the request locally and re-reads the
     * status map, so the row label changes to the pending one. On the UI thread it calls
     * uploadData before redrawing.
     */
    public void addAllowSalesOrderRequest(final JourneyPlanDO mallsDetails)
    {
        showLoader("Requesting");
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                JourneyPlanDivertDO jpddo = new JourneyPlanDivertDO();
                jpddo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                jpddo.UserCode = preference.getStringFromPreference(Preference.USER_ID, "");
                jpddo.CustomerCode = mallsDetails.site;
                jpddo.RequestDate = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                jpddo.CreatedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                jpddo.RequestStatus = JourneyPlanDivertDO.get_Requested_Status();
                new CustomerDA().insertSalesOrderRequest(jpddo);
                hmSalesOrderRequest = new CustomerDA().getSalesOrderRequestDetails();
                SalesmanCustomerList.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideLoader();
                        uploadData();
                        if (adapter != null)
                        {
                            adapter.refresh();
                        }
                    }
                });
            }
            });
        thread.start();

    }


    /**
     * Same flow for a collection request, stored through insertCollectionRequest and re-read into
     * hmCollectionRequest.
     */
    public void addCollectionRequest(final JourneyPlanDO mallsDetails)
    {

        showLoader("Requesting");
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                CustomerCollectionRequestDo ccrdo = new CustomerCollectionRequestDo();
                ccrdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                ccrdo.UserCode = preference.getStringFromPreference(Preference.USER_ID, "");
                ccrdo.CustomerCode = mallsDetails.site;
                ccrdo.RequestDate = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                ccrdo.CreatedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                ccrdo.RequestStatus = JourneyPlanDivertDO.get_Requested_Status();
                new CustomerDA().insertCollectionRequest(ccrdo);
                hmCollectionRequest = new CustomerDA().getCollectionRequestDetails();
                SalesmanCustomerList.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideLoader();
                        uploadData();
                        if (adapter != null)
                        {
                            adapter.refresh();
                        }
                    }
                });
            }
        });
        thread.start();

    }
    /**
     * Without a network connection, only a no-internet alert is shown. Otherwise the server is
     * asked for the customer's divert requests, which are parsed by JouneySalesAllowParser. The
     * status map is re-read from the local store after the call returns, so the row label shows
     * whatever the store holds then.
     */
    public void getAllJPDivertApprovedRequets(final JourneyPlanDO mallsDetails)
    {

        if (isNetworkConnectionAvailable(SalesmanCustomerList.this))
        {
            showLoader("Refreshing");
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    JouneySalesAllowParser processor = new JouneySalesAllowParser(SalesmanCustomerList.this);
                    ConnectionHelper connectionHelper = new ConnectionHelper(null);
                    String strRequest = BuildXMLRequest.getAllJPDivertApprovedRequets(preference.getStringFromPreference(Preference.USER_ID, ""), preference.getStringFromPreference("ROUTE_CODE", ""), mallsDetails.site);
                    connectionHelper.sendRequest(SalesmanCustomerList.this, strRequest, processor, "GetAllJPDivertApprovedRequets", preference);
                    hmSalesOrderRequest = new CustomerDA().getSalesOrderRequestDetails();


                    SalesmanCustomerList.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            hideLoader();
                            if (adapter != null)
                            {
                                adapter.refresh();
                            }
                        }
                    });
                }
            });
            thread.start();
        } else {
            showCustomDialog(SalesmanCustomerList.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Warning");
        }

    }
    /**
     * Collection counterpart: the request comes from BuildXMLRequest.getCollectionRequest and is
     * parsed by CollectionRequestParser, then hmCollectionRequest is re-read and the list redrawn.
     */
    public void getAllCollectionRequets(final JourneyPlanDO mallsDetails)
    {
        if (isNetworkConnectionAvailable(SalesmanCustomerList.this))
        {
            showLoader("Refreshing");
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    CollectionRequestParser processor = new CollectionRequestParser(SalesmanCustomerList.this);
                    ConnectionHelper connectionHelper = new ConnectionHelper(null);
                    String strRequest = BuildXMLRequest.getCollectionRequest(preference.getStringFromPreference(Preference.USER_ID, ""), preference.getStringFromPreference("ROUTE_CODE", ""), mallsDetails.site);
                    connectionHelper.sendRequest(SalesmanCustomerList.this, strRequest, processor, "GetAllCustomerCollectionRequest", preference);
                    hmCollectionRequest = new CustomerDA().getCollectionRequestDetails();


                    SalesmanCustomerList.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            hideLoader();
                            if (adapter != null)
                            {
                                adapter.refresh();
                            }
                        }
                    });
                }
            });
            thread.start();
        } else {
            showCustomDialog(SalesmanCustomerList.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Warning");
        }

    }
    /**
     * Shows the passcode popup for the given customer and opens the check-in on a valid passcode.
     */
    public void showPassCodeDialogSalesmanCust(final JourneyPlanDO mallsDetails) {
        View view_=inflater.inflate(R.layout.passcode_popup, null);
        // The dialog width is the stored display width less 40; with the default of 320, that
        // gives 280.
        final CustomDialog customDialog = new CustomDialog(SalesmanCustomerList.this, view_, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvTitle = (TextView) view_.findViewById(R.id.tvTitlePopup);
        final ImageView ivClose = (ImageView) view_.findViewById(R.id.iv_close);
        Button btnOk = (Button) view_.findViewById(R.id.btnOk);
        TextView tvpasscodeKey = (TextView) view_.findViewById(R.id.tvPasscodeKey);
        TextView tvPasscodeTitle = (TextView) view_.findViewById(R.id.tvPasscodeTitle);
        final EditText etPassCode = (EditText) view_.findViewById(R.id.etPassCode);
        customDialog.setCancelable(true);
        etPassCode.setHint(""+getString(R.string.Enter_Passcode));
        tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

        ivClose.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v)
                        {
                            if (customDialog != null && customDialog.isShowing())
                            {
                                customDialog.dismiss();
                            }
                        }
                    }
        );
        // The UnPlanned title and the request key label are set only when unused passcode keys
        // exist.
        if(hmPasscodeKeyValue != null && hmPasscodeKeyValue.keySet() != null && hmPasscodeKeyValue.keySet().size() > 0) {


            // HashMap key order is unspecified, so when several keys exist the one shown is not
            // fixed. The accepted passcode is the value stored under whichever key is shown.
            Set<String> keys = hmPasscodeKeyValue.keySet();


            tvPasscodeTitle.setText("UnPlanned");
            if(keys != null && keys.size() >0) {
                Iterator<String> it = keys.iterator();

                // Only the first request key is shown
                if (it.hasNext()) {
                    requestKey = it.next();
                }
                tvpasscodeKey.setVisibility(View.VISIBLE);

                tvpasscodeKey.setText("Request Key : " + requestKey);
            } else {
                tvpasscodeKey.setVisibility(View.GONE);
            }

        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Checks run in order: empty input, then a passcode already used, then one that is
                // unused and equals the value stored for the shown request key. For example, if
                // the shown key maps to 1234 and 1234 is in the unused list, entering 1234 is
                // accepted, while 5678 gets the invalid passcode warning.
                if(etPassCode.getText().toString().equalsIgnoreCase("")){
                    showCustomDialog(SalesmanCustomerList.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
                } else {

                    String passCode = etPassCode.getText().toString();
                    passCodeTemp = etPassCode.getText().toString();

                    if(TextUtils.isEmpty(passCode))
                    {
                        showCustomDialog(SalesmanCustomerList.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                    } else if(vecUsedPasscodes_!=null && vecUsedPasscodes_.contains(passCode))
                    {
                        showCustomDialog(SalesmanCustomerList.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                    } else if(vecUnusedPasscodes_!=null && vecUnusedPasscodes_.contains(passCode) && hmPasscodeKeyValue != null && hmPasscodeKeyValue.get(requestKey).equalsIgnoreCase(""+passCode)) {

                        // The passcode is recorded against the customer code before the dialog
                        // closes. It is therefore consumed even if the gatepass check below then
                        // refuses check-in.
                        updatePasscode(passCode, mallsDetails.site);

                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                            if (isAllGatepassCollected) {
                                Intent intent = new Intent(SalesmanCustomerList.this, SalesmanCheckIn.class);
                                intent.putExtra("mallsDetails", mallsDetails);
                                intent.putExtra("isCustomer", true);
                                intent.putExtra("COMING_FROM_JOURNEY", false);
                                intent.putExtra("strTypeOfCall", "NJP");
                                startActivity(intent);
                            } else {

                                showCustomDialog(SalesmanCustomerList.this, getString(R.string.alert), "Please collect the GatePass to proceed further", getString(R.string.OK), null, "Warning");

                            }
                        }
                    } else {
                        showCustomDialog(SalesmanCustomerList.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                    }
                }
            }
        });
        if (!customDialog.isShowing())
            customDialog.showCustomDialog();
    }

}
