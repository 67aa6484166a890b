/*
 * Shows one salesman's journey plan for a date as five tabbed customer lists (pending, visited,
 * missed, zero sales and unplanned visit), with an optional map, and routes a tapped customer
 * toward check-in. onResume first loads sectors, overdue amounts, served visits and passcode
 * tables on a worker thread. It then either asks for a sector or calls loadCustomerList, which
 * rebuilds the planned and unplanned lists and sorts planned customers into named buckets in
 * hmArrayListEvent. CategoryPagerAdapter turns those buckets into one fragment per tab, and the
 * search box, date picker and sector picker all feed bucket maps to that same adapter.
 * performCustomerClick picks a navigation type from served counts and the skipped and missed
 * site-ID lists held in AppConstants. navigateToCheckin and doCheckin then open check-in directly
 * or behind a passcode dialog and a skip-reason popup.
 */
package com.gardania.alseer.salesman;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.pinch.ListJourneyPlanFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.CustomerDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MapDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PostReasonDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.MapUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

public class PresellerJourneyPlanTabs extends BaseActivity implements ConnectionHelper.ConnectionExceptionListener, SyncData.SyncProcessListner
{


    /**
     * Dialog id handed to showDialog by both date views and matched in onCreateDialog to build the
     * journey date picker; the two places must use the same value.
     */
    private final int START_DATE_DIALOG_ID_FROM = 1;

    private LinearLayout llMain, llMap, llTime, llgreenbar;

    private TextView tvTime, tvCustomers, tvJourneyPlanDate, tvJourneyPlanDateValue;

    private ViewPager pager;
    private CategoryPagerAdapter adapter;


    private RelativeLayout rlSearch;

    private EditText etSearch;
    private ImageView btnGlobe, ivSearchCross;

    /**
     * Check-in intent prepared by the skip branch of doCheckin or by an accepted skip passcode,
     * and launched later by performPasscodeAction. Keeping it in a field lets the skip-reason
     * popup start check-in only after the chosen reason has been stored.
     */
    private Intent CheckIN = null;


    /**
     * Planned customers for the loaded date. The search filter, the print button, the map
     * info-window lookup and isAllServed all read it, so it has to be rebuilt whenever the date or
     * sector changes.
     */
    private ArrayList<CustomerDO> arrJourneyPlanCustomers;
    private ArrayList<String> arrVisitedCustomers;
    private ArrayList<JourneyPlanDO> arrayListEvent;
    /**
     * Customers visited outside the plan, filled from the second query in loadCustomerList and
     * searched alongside the planned list.
     */
    private ArrayList<JourneyPlanDO> arrayUnPlanedListEvent;



    /**
     * Seed values for the date picker. They start as today and are overwritten only when a date
     * passes both range checks in fromDateListner.
     */
    private int yearFrom, monthFrom, dayFrom;

    /**
     * Unplanned visits keyed by site id. A customer whose site is a key here gets no "Journey
     * Call" strTypeOfCall extra when check-in is opened.
     */
    public HashMap<String, Integer> hmUnplanedVisits;
    /**
     * Planned-customer map taken from slot 7 of the journey plan query and passed on to
     * getUnPlannedCustomerList.
     */
    public HashMap<String, Boolean> hmJPCustomerList;
    /**
     * Served customers keyed by site id, refreshed on every resume. Membership puts a customer in
     * the VISITED bucket and decides which ids are pulled to the front of the skipped and missed
     * lists in performCustomerClick.
     */
    public HashMap<String, Integer> hmVisits;


    /**
     * Journey date chosen in the picker, in the format CalendarUtils.getOrderSummaryDate returns.
     * Picking the same date again is ignored by comparing against it.
     */
    private String journeyDate;


    private PopupWindow popupWindow;

    /**
     * Read from the route settings during each load. After every load it decides whether the date
     * label and date layout accept taps that open the picker.
     */
    private boolean isJourneyCanChange;
    private boolean isSkipAllowed;

    /**
     * Earliest date the picker accepts, loaded along with the plan.
     */
    private String journeyStartDate;

    private boolean isSurveyDoneToday;
    /**
     * Chooses which dialog navigateToCheckin shows when the journey has not started: "StartDay"
     * when true, "NoMatch" when false.
     */
    private boolean isTripAndJournayDatesMatching;
    private boolean isApprovalRequiredSkipJourney;

    private boolean isOnResume = false;


    /**
     * Flag copied from slot 1 of the journey plan query result.
     */
    public boolean hasTimeInJourneyPlan = true;

    /**
     * Site ids with zero sales. They are checked first while bucketing, so a zero-sales customer
     * lands in ZERO SALES even if it is also in hmVisits.
     */
    private Vector<String> vecZeroSalesCustomers;
    /**
     * Site ids recorded as skipped. They are checked only after zero sales and visits, so only
     * unvisited customers can land in MISSED.
     */
    private Vector<String> vecJourneySkippedCustomers;
    private Vector<NameIDDo> vecReasons;
    private HashMap<String, Vector<String>> hmChannelCodes = new HashMap<String, Vector<String>>();

    private HashMap<String, String> hmCustomerGroupCodes = new HashMap<String, String>();


    /**
     * Credit limits loaded from the journey plan and passed into both the planned and the
     * unplanned plan queries.
     */
    private HashMap<String, String> hmCreditLimit;
    private HashMap<String, Boolean> hmChannelList = new HashMap<String, Boolean>();
    // Journey plan Map Locations --------------.---------------//
    private ArrayList<MapDO> arrMapsLocation;
    /**
     * Overdue amounts per customer, reloaded in each onResume for the current user, user type and
     * organisation code.
     */
    public HashMap<String, Float> hmOverDue;
    private HashMap<String, Integer> hmMapMarkers = new HashMap<String, Integer>();
    private CustomerDetailsDA objCustomerDetailsBL;
    private boolean isGlobeClicked = false;

    /**
     * When this holds markers, switching to map view only moves the camera; otherwise markers are
     * drawn from arrMapsLocation first.
     */
    private Vector<Marker> veMarkers;
    /**
     * Map handed over asynchronously by onMapReady. It stays null until then, and addMarkers draws
     * nothing while it is null.
     */
    private GoogleMap mapview;
    MapUtils mapUtils;

    /**
     * Countdown that ends in a logout. It is cancelled in onPause and before the "finish" dialog
     * logs out.
     */
    private SetTimer objTimer;

    /**
     * Bucket name to customer list for the loaded date. The adapter looks buckets up by name, so
     * the insertion order here has no effect on tab order.
     */
    private LinkedHashMap<String, ArrayList<JourneyPlanDO>> hmArrayListEvent = new LinkedHashMap<String, ArrayList<JourneyPlanDO>>();

    private TabLayout tabs;


    private Button btnRefresh, btnPrintInventoryLoad;

    /**
     * Tab names, replaced in initialize by five entries. Their order has to match the index
     * mapping in getTypeBasedOnPosition, because titles come from this array and content from that
     * mapping.
     */
    private String[] tabsName = {"PENDING", "DELIVERED"};
    private TextView llmaptext;

    private LinearLayout btnGlobe1;

    private boolean fromCustomerInfo = false;
    private boolean isPasscode;
    private boolean isPassCodeContains = false;
    /**
     * Missed-customer passcodes already spent; a code found here is rejected before the unused
     * list is consulted.
     */
    Vector<String> vecUnusedPasscodes_Missed = new Vector<>();
    Vector<String> vecUsedPasscodes_Missed = new Vector<>();
    /**
     * Site ids in the PENDING bucket, rebuilt on each load. performCustomerClick uses it to keep
     * pending customers out of the missed-reason flow.
     */
    ArrayList<String> arrPendingCustomerCodeList = new ArrayList<>();

    /**
     * Request key to expected passcode for skipping customers. The first key is shown in the
     * passcode dialog and its value must equal the typed code.
     */
    public HashMap<String, String> hmPasscodeKeyValue_SKIP = new HashMap<>();
    /**
     * Same request-key map for missed customers, used when the dialog reason is "MIISED".
     */
    public HashMap<String, String> hmPasscodeKeyValue_Missed = new HashMap<>();


    /**
     * Date that the queries run against. It starts as today's post date but may be replaced by the
     * latest stored journey date inside loadCustomerList.
     */
    private String strCurrentDate;

    /**
     * Reason object reassigned for each skipped site inside the reason popup loop; each instance
     * is added to the batch that is inserted.
     */
    private PostReasonDO objPostReasonDO;

    /**
     * Builds the layout, sets the date labels and wires every listener; loading customer data is
     * left to onResume, which runs after this set-up.
     */
    @Override
    public void initialize()
    {
        llMain = (LinearLayout) inflater.inflate(R.layout.calenderviewxml_tabs, null);
        llBody.addView(llMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SetToolbarTitle(getString(R.string.Journey_Plan));
        llJourneyDate.setVisibility(View.VISIBLE);
        rlSelectbeat.setVisibility(View.VISIBLE);
        intialiseControls();
        setTypeFaceRobotoNormal(llMain);
        etSearch.setHint(getString(R.string.seacrch_customer));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvJourneyPlanDate.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
        tvJourneyPlanDateValue.setTypeface(AppConstants.SanFranciscoDisplay_Bold);

        // Initial query date; loadCustomerList can later overwrite it with the latest stored
        // journey date.
        strCurrentDate = CalendarUtils.getOrderPostDate();

        objCustomerDetailsBL = new CustomerDetailsDA();
        hmVisits = new HashMap<String, Integer>();
        hmUnplanedVisits = new HashMap<String, Integer>();


        LogUtils.errorLog("", "5 " + preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false));


        mapUtils = new MapUtils(this);
        btnGlobe1.setTag("list");

        // Clears any customer stored by an earlier "StartDay" prompt, so a later No on that prompt
        // cannot check in a stale customer.
        AppConstants.journeyPlanDO = null;


        // The picker seed starts on today's date.
        Calendar c = Calendar.getInstance();
        yearFrom = c.get(Calendar.YEAR);
        monthFrom = c.get(Calendar.MONTH);
        dayFrom = c.get(Calendar.DAY_OF_MONTH);


        journeyDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
        tvJourneyPlanDateValue.setText(" " + CalendarUtils.getFormatedDatefromString(journeyDate));
        // The formatted date is split on spaces: the first word fills the day label, and the
        // second, with its comma removed, fills the month label. Both depend on
        // getFormatedDatefromString putting day and month first.
        tvDate.setText(CalendarUtils.getFormatedDatefromString(journeyDate).split(" ")[0]);
        tvMonth.setText(CalendarUtils.getFormatedDatefromString(journeyDate).split(" ")[1].replace(",", ""));
        llJourneyDate.setTag(journeyDate);
        tvJourneyPlanDateValue.setTag(journeyDate);

        // Five tabs in the order PENDING, VISITED, MISSED, ZERO SALES, UNPLANNED VISIT, matching
        // positions 0 to 4 in getTypeBasedOnPosition.
        tabsName = new String[]{"PENDING", "VISITED", "MISSED", "ZERO SALES", "UNPLANNED VISIT"};
        tvJourneyPlanDate.setText(getResources().getString(R.string.Journey_Plan));
        // DAY_VARIFICATION is written once with the current date when it is absent and is never
        // overwritten here.
        String startDay = preference.getStringFromPreference("DAY_VARIFICATION", "");
        if (startDay.equals(""))
        {
            preference.saveStringInPreference("DAY_VARIFICATION", CalendarUtils.getCurrentDate());
            preference.commitPreference();
        }

        // The print button is hidden, but its listener is still attached; it sends the whole
        // planned list and mallsDetails to the print activity only when the list is non-empty.
        btnPrintInventoryLoad.setVisibility(View.GONE);
        btnPrintInventoryLoad.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if (arrayListEvent != null && arrayListEvent.size() > 0)
                {
                    Intent objIntent = new Intent(PresellerJourneyPlanTabs.this, PrinterConnectorArabic.class);
                    objIntent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_JOURNEY_CUSTOMERS);
                    objIntent.putExtra("mallsDetails", mallsDetails);
                    objIntent.putExtra("CustomersList", arrayListEvent);
                    startActivity(objIntent);
                }

            }
        });

        // The date label and the date layout both open the same picker; loadCustomerList toggles
        // whether they are clickable.
        tvJourneyPlanDateValue.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showDialog(START_DATE_DIALOG_ID_FROM);
            }
        });

        llJourneyDate.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showDialog(START_DATE_DIALOG_ID_FROM);
            }
        });


        // Toggles between list and map. The view tag records the current mode: "list" means the
        // list is showing and a tap opens the map, while "Map" means the reverse.
        btnGlobe1.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // isGlobeClicked blocks a second tap while the switch runs. It is reset in finally
                // so an exception cannot leave the button dead, and hideLoader runs outside the
                // guard so the loader is always dismissed.
                if (!isGlobeClicked)
                {
                    try
                    {
                        isGlobeClicked = true;
                        showLoader(getString(R.string.please_wait));
                        if (v.getTag().toString().equalsIgnoreCase("list"))
                        {

                            hideKeyBoard(v);
                            llmaptext.setText("List View");
                            rlSearch.setVisibility(View.INVISIBLE);
                            llgreenbar.setVisibility(View.GONE);
                            llMap.setVisibility(View.VISIBLE);
                            pager.setVisibility(View.GONE);
                            tabs.setVisibility(View.GONE);
                            v.setTag("Map");
                            btnGlobe.setBackgroundResource(R.drawable.list);


                            // With markers already present only the camera moves; otherwise
                            // markers are drawn from arrMapsLocation first. Either way the camera
                            // centres on the first location at zoom 10.
                            if (veMarkers != null && veMarkers.size() > 0)
                            {
                                if (arrMapsLocation != null && arrMapsLocation.size() > 0)
                                {
                                    LatLng zoomLatLng = new LatLng(arrMapsLocation.get(0).geoCodeX, arrMapsLocation.get(0).geoCodeY);
                                    mapview.moveCamera(CameraUpdateFactory.newLatLngZoom(zoomLatLng, 10));
                                }
                            } else
                            {
                                if (arrMapsLocation != null && arrMapsLocation.size() > 0)
                                {
                                    addMarkers(arrMapsLocation);
                                    LatLng zoomLatLng = new LatLng(arrMapsLocation.get(0).geoCodeX, arrMapsLocation.get(0).geoCodeY);
                                    mapview.moveCamera(CameraUpdateFactory.newLatLngZoom(zoomLatLng, 10));
                                }
                            }
                        } else
                        {
                            // Back to the list. Clearing the search text fires onTextChanged with
                            // empty text, which puts the full bucket map back into the adapter.
                            rlSearch.setVisibility(View.VISIBLE);
                            llgreenbar.setVisibility(View.GONE);

                            etSearch.setText(null);
                            llMap.setVisibility(View.GONE);
                            pager.setVisibility(View.VISIBLE);
                            tabs.setVisibility(View.VISIBLE);
                            v.setTag("list");
                            llmaptext.setText("Map View");
                            btnGlobe.setBackgroundResource(R.drawable.map);

                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();

                    } finally
                    {
                        isGlobeClicked = false;
                    }
                }
                hideLoader();
            }
        });


        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable arg0)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The clear-search cross is shown only while there is text to clear.
                if (!TextUtils.isEmpty(s))
                {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else
                {
                    ivSearchCross.setVisibility(View.GONE);
                }
                // A non-empty query filters both planned and unplanned customers by
                // case-insensitive substring match on siteName, site or partyName. For example,
                // "ab" matches a siteName of "Abc Store" or a partyName of "XAB1".
                if (s.toString() != null && !s.toString().equals(""))
                {
                    /*Updated Objects*/
                    ArrayList<JourneyPlanDO> arrayListPlanned = new ArrayList<>();
                    ArrayList<JourneyPlanDO> arrayListUnplanned = new ArrayList<>();
                    // The null check sits in the loop condition, so a search typed before the
                    // first load simply matches nothing.
                    for (int i = 0; arrayListEvent != null && i < arrayListEvent.size(); i++)
                    {
                        JourneyPlanDO objCusto = arrayListEvent.get(i);
                        String customerName = objCusto.siteName;
                        String customerNumber = objCusto.site;
                        String customerCode = objCusto.partyName;

                        if (customerName.toLowerCase().contains(s.toString().toLowerCase())
                                || customerNumber.toLowerCase().contains(s.toString().toLowerCase())
                                || customerCode.toLowerCase().contains(s.toString().toLowerCase()))
                        {
                            arrayListPlanned.add(arrayListEvent.get(i));
                        }
                    }
                    for (int i = 0; arrayUnPlanedListEvent != null && i < arrayUnPlanedListEvent.size(); i++)
                    {
                        JourneyPlanDO objCusto = arrayUnPlanedListEvent.get(i);
                        String customerName = objCusto.siteName;
                        String customerNumber = objCusto.site;
                        String customerCode = objCusto.partyName;

                        if (customerName.toLowerCase().contains(s.toString().toLowerCase())
                                || customerNumber.toLowerCase().contains(s.toString().toLowerCase())
                                || customerCode.toLowerCase().contains(s.toString().toLowerCase()))
                        {
                            arrayListUnplanned.add(objCusto);
                        }
                    }


                    // Matches go into a temporary map so hmArrayListEvent keeps the full buckets;
                    // emptying the search restores them.
                    LinkedHashMap<String, ArrayList<JourneyPlanDO>> hmArrayListEventTemp = new LinkedHashMap<String, ArrayList<JourneyPlanDO>>();
                    /*Logic To List out Planned Data*/
                    for (JourneyPlanDO journeyPlanDO : arrayListPlanned)
                    {
                        // Same bucket priority as loadCustomerList: zero sales first, then
                        // visited, then skipped (MISSED), otherwise PENDING. Each matching
                        // customer goes into the first bucket it qualifies for.
                        if (vecZeroSalesCustomers != null && vecZeroSalesCustomers.contains(journeyPlanDO.site))
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEventTemp.get("ZERO SALES");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEventTemp.put("ZERO SALES", arrayList);
                            }
                            arrayList.add(journeyPlanDO);
                        } else if (hmVisits.containsKey(journeyPlanDO.site))
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEventTemp.get("VISITED");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                String salesmantype = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
                                if (salesmantype.equalsIgnoreCase("PreSales"))
                                {
                                    hmArrayListEventTemp.put("VISITED", arrayList);
                                } else
                                {
                                    hmArrayListEventTemp.put("VISITED", arrayList);
                                }
                            }
                            arrayList.add(journeyPlanDO);
                        } else if (vecJourneySkippedCustomers != null && vecJourneySkippedCustomers.contains(journeyPlanDO.site))
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEventTemp.get("MISSED");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEventTemp.put("MISSED", arrayList);
                            }
                            arrayList.add(journeyPlanDO);

                        } else
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEventTemp.get("PENDING");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEventTemp.put("PENDING", arrayList);
                            }
                            arrayList.add(journeyPlanDO);
                        }
                    }
                    /*Logic to List Unplanned Data to list*/
                    if (arrayListUnplanned.size() > 0)
                    {
                        for (JourneyPlanDO journeyPlanDO : arrayListUnplanned)
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEventTemp.get("UNPLANNED VISIT");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEventTemp.put("UNPLANNED VISIT", arrayList);
                            }
                            arrayList.add(journeyPlanDO);
                        }
                    }
                    // If the search runs before any load has created the adapter, the adapter is
                    // created here with the filtered buckets.
                    if (adapter == null)
                    {
                        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName, hmArrayListEventTemp);
                        pager.setAdapter(adapter);
                        tabs.setupWithViewPager(pager);
                    } else
                    {
                        adapter.refresh(hmArrayListEventTemp);
                        adapter.notifyDataSetChanged();
                    }
                } else
                {

                    // An empty query puts the full bucket map back into the adapter.
                    if (adapter == null)
                    {
                        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName, hmArrayListEvent);
                        pager.setAdapter(adapter);
                        tabs.setupWithViewPager(pager);
                    } else
                    {
                        adapter.refresh(hmArrayListEvent);

                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


        Bundle bundle = getIntent().getExtras();
        // True only when the launching intent carries "isFromLogin" set to true.
        Boolean isFromTimeline=false;
        if(bundle!=null && bundle.containsKey("isFromLogin")){
            if(bundle.getBoolean("isFromLogin"))
                isFromTimeline=true;
        }


        // The back, check-out and logout buttons from the base layout are hidden on this screen.
        if (btnBack != null)
            btnBack.setVisibility(View.GONE);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);


        // Requests the map now; the map object arrives later through onMapReady.
        setUpMap();


        btnRefresh.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // The refresh button is disabled for 800 ms to absorb repeated taps. Sync progress
                // and results come back through the start, progress and end callbacks.
                btnRefresh.setClickable(false);
                btnRefresh.setEnabled(false);
                // Offline, no sync is started and a no-internet dialog is shown instead.
                if (isNetworkConnectionAvailable(PresellerJourneyPlanTabs.this))
                {
                    syncData(PresellerJourneyPlanTabs.this);

                } else
                {
                    showCustomDialog(PresellerJourneyPlanTabs.this, getString(R.string.alert), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
                }
                new Handler().postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        btnRefresh.setClickable(true);
                        btnRefresh.setEnabled(true);
                    }
                }, 800);

            }
        });

        tvSector.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showSectorList(v);
            }
        });

    }

    /**
     * Opens a searchable single-choice list of sectors with the current tag preselected. Choosing
     * one shows it, stores it in preferences so later resumes skip the prompt, and reloads
     * customers for strCurrentDate.
     */
    private void
    showSectorList(final View view)
    {

        final CustomBuilder customBuilder = new CustomBuilder(PresellerJourneyPlanTabs.this, "Select Sector", "Search Sector", true);
        customBuilder.setSingleChoiceItems(vecSectors, view.getTag(), new CustomBuilder.OnClickListener()
        {

            @Override
            public void onClick(CustomBuilder customBuilder, Object tag)
            {
                customBuilder.dismiss();
                CategoryDO categoryDO = (CategoryDO) tag;
                // selectedSector is read by the journey plan query in loadCustomerList, so it must
                // be set before the reload below.
                selectedSector = categoryDO.categoryName;

                tvSector.setText(selectedSector);
                view.setTag(categoryDO);

                preference.saveStringInPreference(Preference.SELECTED_SECTOR, selectedSector);
                preference.commitPreference();

                loadCustomerList(strCurrentDate);

                Log.i("log123", "onClick: selected :" + selectedSector);


            }
        });

        customBuilder.show();

    }

    /**
     * Refreshes the served and passcode data each time the screen returns, then reloads the list.
     * A visit finished on another screen is therefore reflected in the tabs when the user comes
     * back.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        AppConstants.CheckIN = false;
        isOnResume = true;

        LogUtils.errorLog("", "6 " + preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false));
        // Compares the stored served count with the planned list size. On the very first resume
        // the list has not been loaded yet, so this returns false.
        boolean isAllServed = isAllServed();
        if (etSearch != null)
        {
            etSearch.setText(null);
        }


        // Two end-of-trip prompts share the tag "allPresellerCustomer". The first is shown when a
        // reason was given and the summary has not been visited; the second whenever everything is
        // served and end of trip is not done. Each records isAllServed, and the first also clears
        // isReasonGiven so it appears only once.
        if (isAllServed && !AppConstants.isSumeryVisited && preference.getbooleanFromPreference("isReasonGiven", false) && !preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false))
        {
            showCustomDialog(this, getResources().getString(R.string.end_of_trip), getResources().getString(R.string.you_have_taken_five_minute_more), getResources().getString(R.string.Yes), getResources().getString(R.string.No), "allPresellerCustomer");
            preference.saveBooleanInPreference("isAllServed", true);
            preference.saveBooleanInPreference("isReasonGiven", false);
            preference.commitPreference();
        } else if (isAllServed && !preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false))
        {

            showCustomDialog(this, getResources().getString(R.string.end_of_trip), getResources().getString(R.string.you_successfully_served_all_customers), getResources().getString(R.string.Yes), getResources().getString(R.string.No), "allPresellerCustomer");
            preference.saveBooleanInPreference("isAllServed", true);
            preference.saveStringInPreference("EOTReason", "");
            preference.saveStringInPreference("EOTType", "");
            preference.commitPreference();
        }

        // The database lookups run on a worker thread, and the sector prompt or reload is posted
        // back to the UI thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                showLoader(getString(R.string.please_wait));
                // The latest journey date other than strCurrentDate is used to fetch sectors,
                // falling back to today's post date when none is stored.
                String latestJourneyDate = new CommonDA().getLatestJourneyDateExcludingSpecific(strCurrentDate);
                if (latestJourneyDate.equalsIgnoreCase(""))
                    latestJourneyDate = CalendarUtils.getOrderPostDate();

                vecSectors = new CommonDA().getSectorsList(latestJourneyDate);

                hmOverDue = new CustomerDA().getOverDueAmount(user_id, userType, preference.getStringFromPreference("ORG_CODE", ""));
                // hmVisits is replaced on every resume so the VISITED bucket and the skipped and
                // missed pruning see check-ins done on other screens.
                hmVisits = objCustomerDetailsBL.getServedCustomerList(user_id, strCurrentDate, preference);
                // Used and unused passcodes and the request-key maps are loaded for both the skip
                // and the missed types; showPassCodeDialog validates against them.
                vecUnusedPasscodes_ = new CommonDA().getUnusedPasscodes_new(NameIDDo.Skip_Customer);
                vecUsedPasscodes_ = new CommonDA().getUsedPasscodes_new(NameIDDo.Skip_Customer);
                hmPasscodeKeyValue_SKIP = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Skip_Customer);
                vecUnusedPasscodes_Missed = new CommonDA().getUnusedPasscodes_new(NameIDDo.Missed_Customer);
                vecUsedPasscodes_Missed = new CommonDA().getUsedPasscodes_new(NameIDDo.Missed_Customer);
                hmPasscodeKeyValue_Missed = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Missed_Customer);


                getBaseDataForUser();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideLoader();

                        // With no stored sector, the sector picker is opened and loading waits for
                        // a choice. Otherwise a CategoryDO whose name and id are both the sector
                        // name becomes the tag, so the picker can preselect it, and the list loads
                        // straight away.
                        String selectedSector = preference.getStringFromPreference(Preference.SELECTED_SECTOR, "");
                        if (TextUtils.isEmpty(selectedSector))
                        {
                            tvSector.performClick();
                        } else
                        {
                            PresellerJourneyPlanTabs.this.selectedSector = selectedSector;
                            CategoryDO categoryDO=new CategoryDO();
                            categoryDO.categoryName=PresellerJourneyPlanTabs.this.selectedSector;
                            categoryDO.categoryId=PresellerJourneyPlanTabs.this.selectedSector;
                            tvSector.setText(PresellerJourneyPlanTabs.this.selectedSector);
                            tvSector.setTag(categoryDO);
                            loadCustomerList(strCurrentDate);
                        }
                    }
                });

            }
        }).start();
        Log.e("", "7 " + preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false));
    }


    /**
     * Runs two journey plan queries in the background, without reading their results here, then
     * decides on the UI thread from isJourneyStarted and isTripAndJournayDatesMatching whether to
     * continue to doCheckin or to show a prompt first.
     */
    private void navigateToCheckin(final JourneyPlanDO objJourneyplan, final int navigationType)
    {

        new AsyncTask<Void, Void, Void>()
        {

            @Override
            protected Void doInBackground(Void... params)
            {
                new JourneyPlanDA().lastTripDate();
                new JourneyPlanDA().isOdometerReadingDoneForTheDay(CalendarUtils.getOrderPostDate());
                return null;
            }

            @Override
            protected void onPostExecute(Void result)
            {
                super.onPostExecute(result);

                // Journey already started: the stored prompt customer is cleared and check-in goes
                // ahead with the requested navigation type.
                if (isJourneyStarted)
                {
                    AppConstants.journeyPlanDO = null;
                    doCheckin(objJourneyplan, navigationType);
                } else
                {
                    // Not started but the dates match: the customer is kept in
                    // AppConstants.journeyPlanDO. Yes on "StartDay" finishes the screen, while No
                    // (labelled Skip) continues to doCheckin with the normal type.
                    if (isTripAndJournayDatesMatching)
                    {
                        AppConstants.journeyPlanDO = objJourneyplan;
                        showCustomDialog(PresellerJourneyPlanTabs.this, getString(R.string.warning), getString(R.string.your_journey_havent_started_yet), getString(R.string.Yes), getString(R.string.Skip), "StartDay");
                    } else
                    {
                        // Dates do not match: OK on "NoMatch" runs endAllPreviousDayAndJourney.
                        showCustomDialog(PresellerJourneyPlanTabs.this, getString(R.string.warning), getString(R.string.Start_day_is_not_matching_with_current_date_Please_press_OK_to_redirect_to_Login_page), getString(R.string.OK), null, "NoMatch");
                    }
                }


            }
        }.execute();
    }

    /**
     * Dispatches on the navigation type, but only after all gate passes are collected; otherwise a
     * warning is shown and nothing opens. The flag comes from loadCustomerList and defaults to
     * true.
     */
    private void doCheckin(JourneyPlanDO objJourneyplan, int navigationType)
    {
        if (isAllGatepassCollected)
        {


            // Normal check-in. isAfterEOT is added only when AppConstants.journeyPlanDO is set,
            // which happens on the "StartDay" Skip path because navigateToCheckin clears it when
            // the journey has started.
            if (navigationType == CUSTOMER_NAVIGATION_TYPE_NORMAL)
            {
                Intent intent = new Intent(PresellerJourneyPlanTabs.this, SalesmanCheckIn.class);
                intent.putExtra("mallsDetails", objJourneyplan);
                intent.putExtra("COMING_FROM_JOURNEY", true);
                if (AppConstants.journeyPlanDO != null)
                {
                    intent.putExtra("isAfterEOT", true);
                }
                // Planned customers are tagged as a "Journey Call"; customers listed in
                // hmUnplanedVisits get no call type.
                if (!hmUnplanedVisits.containsKey(objJourneyplan.site))
                {
                    intent.putExtra("strTypeOfCall", "Journey Call");
                }
                startActivity(intent);
            } else if (navigationType == CUSTOMER_NAVIGATION_TYPE_CHECKIN)
            {
                Intent intent = new Intent(PresellerJourneyPlanTabs.this, SalesmanCheckIn.class);
                intent.putExtra("mallsDetails", objJourneyplan);
                intent.putExtra("isCustomer", false);
                intent.putExtra("COMING_FROM_JOURNEY", true);
                intent.putExtra("strDate", strCurrentDate);
                if (!hmUnplanedVisits.containsKey(objJourneyplan.site))
                {
                    intent.putExtra("strTypeOfCall", "Journey Call");
                }
                startActivity(intent);
            } else if (navigationType == CUSTOMER_NAVIGATION_TYPE_MISSED_REASON)
            {
                if (isPasscodeRequired)
                {
                    showPassCodeDialog("MIISED", objJourneyplan);

                } else
                {

                    Intent intent = new Intent(PresellerJourneyPlanTabs.this, SalesmanCheckIn.class);
                    intent.putExtra("mallsDetails", objJourneyplan);
                    intent.putExtra("COMING_FROM_JOURNEY", true);
                    if (!hmUnplanedVisits.containsKey(objJourneyplan.site))
                    {
                        intent.putExtra("strTypeOfCall", "Journey Call");
                    }
                    startActivity(intent);

                }
            } else if (navigationType == CUSTOMER_NAVIGATION_TYPE_REASON)
            {
                if (isPasscodeRequired)
                {
                    showPassCodeDialog("JourneySKIP", objJourneyplan);
                } else
                {
                    CheckIN = new Intent(PresellerJourneyPlanTabs.this, SalesmanCheckIn.class);
                    CheckIN.putExtra("mallsDetails", objJourneyplan);
                    CheckIN.putExtra("isCustomer", false);
                    CheckIN.putExtra("COMING_FROM_JOURNEY", true);
                    CheckIN.putExtra("strDate", strCurrentDate);
                    if (!hmUnplanedVisits.containsKey(objJourneyplan.site))
                    {
                        CheckIN.putExtra("strTypeOfCall", "Journey Call");
                    }
                    performPasscodeAction(null, "normal", false);
                }
            }

        } else
        {
            showCustomDialog(this, getString(R.string.alert), "Please collect the GatePass to proceed further", getString(R.string.OK), null, "Warning");
        }
    }


    /**
     * llMap, llgreenbar and btnGlobe1 are looked up from the activity's whole view tree, and the
     * rest from the inflated journey layout.
     */
    public void intialiseControls()
    {
        llMap = (LinearLayout) this.findViewById(R.id.llMap);
        llgreenbar = (LinearLayout) this.findViewById(R.id.llgreenbar);
        btnGlobe1 = (LinearLayout) this.findViewById(R.id.btnGlobe1);


        rlSearch = (RelativeLayout) llMain.findViewById(R.id.rlSearch);
        llTime = (LinearLayout) llMain.findViewById(R.id.llTime);
        tvTime = (TextView) llMain.findViewById(R.id.tvTime);
        tvCustomers = (TextView) llMain.findViewById(R.id.tvCustomers);
        llmaptext = (TextView) llMain.findViewById(R.id.llmaptext);
        tvJourneyPlanDate = (TextView) llMain.findViewById(R.id.tvJourneyPlanDate);
        tvJourneyPlanDateValue = (TextView) llMain.findViewById(R.id.tvJourneyPlanDateValue);
        btnGlobe = (ImageView) llMain.findViewById(R.id.btnGlobe);
        etSearch = (EditText) llMain.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llMain.findViewById(R.id.ivSearchCross);
        btnRefresh = (Button) llMain.findViewById(R.id.btnRefresh);
        btnPrintInventoryLoad = (Button) llMain.findViewById(R.id.btnPrintInventoryLoad);
        tabs = (TabLayout) llMain.findViewById(R.id.tabs);
        pager = (ViewPager) llMain.findViewById(R.id.pager);

        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        tabs.setTabTextColors(getResources().getColor(R.color.unselected_tab), getResources().getColor(R.color.color_highlited));

        // Emptying the text also triggers onTextChanged, which restores the full buckets.
        ivSearchCross.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });


        // The map starts hidden, matching the "list" tag set on btnGlobe1 in initialize.
        llMap.setVisibility(View.GONE);

        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

        tvTime.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvCustomers.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        llgreenbar.setVisibility(View.GONE);
    }


    /**
     * Reloads planned and unplanned customers on a worker thread, rebuilds the buckets, and then
     * updates the date clickability and adapter on the UI thread. Callers include the sector
     * picker, the date picker and onResume.
     */
    public void loadCustomerList(final String journayDateSelected)
    {
        showLoader("Please wait...");
        new Thread(new Runnable()
        {
            public void run()
            {

                // The selected date is replaced by the latest stored journey date when one exists;
                // only an empty lookup result keeps the date that was passed in.
                strCurrentDate = journayDateSelected;

                String latestJourneyDate = new CommonDA().getLatestJourneyDateExcludingSpecific(strCurrentDate);
                if (!latestJourneyDate.equalsIgnoreCase(""))
                    strCurrentDate = latestJourneyDate;

                // Gate pass state is always read for today's post date, whichever journey date is
                // selected.
                isAllGatepassCollected = new InventoryDA().getGatepassCollectedForToday(CalendarUtils.getCurrentPostDate());
                // When the date differs from the last loaded one, isAllServed is reset in
                // preferences along with the list.
                if (arrayListEvent == null || !preference.getStringFromPreference(Preference.LAST_JOURNEY_DATE, "").equalsIgnoreCase(strCurrentDate))
                {
                    arrayListEvent = new ArrayList<JourneyPlanDO>();
                    preference.saveBooleanInPreference("isAllServed", false);
                    preference.commitPreference();
                }
                // Combined with the check above, this leaves arrayListEvent empty before every
                // query, so the loading block below runs on every call.
                if (arrayListEvent.size() != 0)
                {
                    arrayListEvent = new ArrayList<JourneyPlanDO>();

                }
                if (arrayListEvent.size() == 0)
                {
                    // Time, day of month and weekday name are taken from the device clock, not
                    // from the selected journey date.
                    Calendar c = Calendar.getInstance();

                    int day = c.get(Calendar.DATE);

                    long time = c.getTimeInMillis();
                    String days = CalendarUtils.getDayOfWeek(c.get(Calendar.DAY_OF_WEEK));
                    isSkipAllowed = new CommonDA().getSkipStatus(preference.getStringFromPreference("ROUTE_CODE", ""));
                    hmCreditLimit = new CustomerDA().getCustomerCreditLimitFromJP();

                    journeyStartDate = new CommonDA().getJourneyStartDate();


                    isJourneyCanChange = new CommonDA().getJourneyPlanChangeStatus(preference.getStringFromPreference("ROUTE_CODE", ""));


                    // The result array is read by position: 0 planned list, 1 time flag, 2 channel
                    // codes, 3 customer group codes, 4 channel list, 5 map locations, 7
                    // planned-customer map; slot 6 is not read. LAST_JOURNEY_DATE is saved only
                    // when the array is non-empty.
                    Object[] arrValues = objCustomerDetailsBL.getJourneyPlanNew(time, day, days, preference.getStringFromPreference(Preference.EMP_NO, ""), org_code, hmCreditLimit, strCurrentDate, hmVisits, selectedSector);
                    if (arrValues != null && arrValues.length > 0)
                    {

                        arrayListEvent = (ArrayList<JourneyPlanDO>) arrValues[0];

                        hasTimeInJourneyPlan = (Boolean) arrValues[1];
                        hmChannelCodes = (HashMap<String, Vector<String>>) arrValues[2];
                        hmCustomerGroupCodes = (HashMap<String, String>) arrValues[3];
                        hmChannelList = (HashMap<String, Boolean>) arrValues[4];
                        arrMapsLocation = (ArrayList<MapDO>) arrValues[5];
                        hmJPCustomerList = (HashMap<String, Boolean>) arrValues[7];
                        preference.saveStringInPreference(Preference.LAST_JOURNEY_DATE, strCurrentDate);
                        preference.commitPreference();
                    }
                    // The same map object is emptied and refilled, so an adapter that already
                    // holds it sees the new buckets when refresh runs on the UI thread.
                    hmArrayListEvent.clear();
                    hmUnplanedVisits = objCustomerDetailsBL.getUnPlannedCustomerList(user_id, strCurrentDate, preference, hmJPCustomerList);
                    // Builds a quoted, comma-separated list of unplanned site ids by prepending
                    // each key and then stripping the trailing comma. With keys A then B it goes
                    // "'A'," then "'B','A'," and ends as "'B','A'". It stays empty when there are
                    // no unplanned visits.
                    String sitids = "";
                    if (hmUnplanedVisits != null && hmUnplanedVisits.size() > 0)
                    {
                        for (String key : hmUnplanedVisits.keySet())
                        {
                            sitids = "'" + key + "'," + sitids;
                        }
                        sitids = sitids.replaceAll(",$", "");
                    }
                    // arrValues is reused for the unplanned query; only its slot 0 is read further
                    // down.
                    arrValues = objCustomerDetailsBL.getUnPlanedJourneyPlan(sitids, time, day, days, preference.getStringFromPreference(Preference.EMP_NO, ""), org_code, hmCreditLimit, strCurrentDate);

                    isTripAndJournayDatesMatching = new JourneyPlanDA().isTripAndJournayDatesMatching(CalendarUtils.getOrderPostDate());

                    vecZeroSalesCustomers = new CustomerDetailsDA().getZeroSalesCustomers();
                    vecJourneySkippedCustomers = new CustomerDetailsDA().getJourneySkippedCustomers();

                    // Bucket priority is zero sales, visited, skipped (MISSED), then PENDING. The
                    // VISITED list is stored in the map only for the "PreSales" salesman type; for
                    // any other type, visited customers are added to a list that no tab reads.
                    for (JourneyPlanDO journeyPlanDO : arrayListEvent)
                    {
                        if (vecZeroSalesCustomers != null && vecZeroSalesCustomers.contains(journeyPlanDO.site))
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("ZERO SALES");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEvent.put("ZERO SALES", arrayList);
                            }
                            arrayList.add(journeyPlanDO);
                        } else if (hmVisits.containsKey(journeyPlanDO.site))
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("VISITED");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                String salesmantype = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
                                if (salesmantype.equalsIgnoreCase("PreSales"))
                                {
                                    hmArrayListEvent.put("VISITED", arrayList);
                                }
                            }
                            arrayList.add(journeyPlanDO);
                        } else if (vecJourneySkippedCustomers != null && vecJourneySkippedCustomers.contains(journeyPlanDO.site))
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("MISSED");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEvent.put("MISSED", arrayList);
                            }
                            arrayList.add(journeyPlanDO);

                        } else
                        {
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("PENDING");
                            if (arrayList == null)
                            {
                                arrayList = new ArrayList<>();
                                hmArrayListEvent.put("PENDING", arrayList);
                            }
                            arrayList.add(journeyPlanDO);
                        }
                    }
                    // Records which site ids are pending so the missed-reason branch in
                    // performCustomerClick can exclude them.
                    ArrayList<JourneyPlanDO> arrayListPending = hmArrayListEvent.get("PENDING");
                    arrPendingCustomerCodeList.clear();
                    if (arrayListPending != null && arrayListPending.size() > 0)
                    {
                        for (JourneyPlanDO objItem :
                                arrayListPending)
                        {
                            arrPendingCustomerCodeList.add(objItem.site);
                        }
                    }
                    // UNPLANNED VISIT is filled only when unplanned visits exist and the query
                    // returned a list; arrayUnPlanedListEvent keeps that list for the search
                    // filter.
                    if (hmUnplanedVisits != null && hmUnplanedVisits.size() > 0)
                    {
                        if (arrValues != null && arrValues[0] != null)
                        {
                            arrayUnPlanedListEvent = (ArrayList<JourneyPlanDO>) arrValues[0];
                            ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("UNPLANNED VISIT");
                            for (JourneyPlanDO journeyPlanDO : arrayUnPlanedListEvent)
                            {
                                if (arrayList == null)
                                {
                                    arrayList = new ArrayList<>();
                                    hmArrayListEvent.put("UNPLANNED VISIT", arrayList);
                                }
                                arrayList.add(journeyPlanDO);
                                hmArrayListEvent.put("UNPLANNED VISIT", arrayList);
                            }
                        }
                    }
                }


                // Adapter and clickability changes touch views, so they run on the UI thread after
                // the data is ready.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (isJourneyCanChange)
                        {
                            tvJourneyPlanDateValue.setClickable(true);
                            llJourneyDate.setClickable(true);
                        } else
                        {
                            tvJourneyPlanDateValue.setClickable(false);
                            llJourneyDate.setClickable(false);
                        }
                        if (adapter == null)
                        {
                            adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName, hmArrayListEvent);
                            pager.setAdapter(adapter);
                            tabs.setupWithViewPager(pager);
                        } else
                        {
                            adapter.refresh(hmArrayListEvent);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();


    }

    /**
     * Repeats the UI half of loadCustomerList: date views are made clickable or not, and the
     * adapter is created or pointed at hmArrayListEvent.
     */
    private void updateUI()
    {
        if (isJourneyCanChange)
        {
            tvJourneyPlanDateValue.setClickable(true);
            llJourneyDate.setClickable(true);
        } else
        {
            tvJourneyPlanDateValue.setClickable(false);
            llJourneyDate.setClickable(false);
        }

        if (adapter == null)
        {
            adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName, hmArrayListEvent);
            pager.setAdapter(adapter);
            tabs.setupWithViewPager(pager);
        } else
        {
            adapter.refresh(hmArrayListEvent);
        }
    }

    /**
     * Appends the unplanned list to the UNPLANNED VISIT bucket, creating the bucket if needed.
     * arrayUnPlanedListEvent must be non-null, because addAll of null throws.
     */
    private void addUnplannedVisitsToUI()
    {
        ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("UNPLANNED VISIT");
        if (arrayList == null)
        {
            arrayList = new ArrayList<>();
            hmArrayListEvent.put("UNPLANNED VISIT", arrayList);
        }
        arrayList.addAll(arrayUnPlanedListEvent);
    }

    /**
     * True only when the list is loaded, at least one customer is served and the served count
     * equals the planned count. For example, 12 planned and 12 served gives true, and 0 served
     * with 0 planned gives false because of the zero check.
     */
    private boolean isAllServed()
    {
        CustomerDetailsDA customerDetailsDA = new CustomerDetailsDA();
        int servedCustomer = customerDetailsDA.getServedCustomerCount(strCurrentDate, preference.getStringFromPreference("UserID", ""));
        return arrayListEvent != null && servedCustomer != 0 && servedCustomer == arrayListEvent.size();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    /**
     * Back is handled in order: close the dashboard menu, close the popup, log out for user type
     * 300, ask before leaving the map view, and otherwise finish.
     */
    @Override
    public void onBackPressed()
    {
        if (llDashBoard != null && llDashBoard.isShown())
        {
            btnMenu.performClick();
        } else if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        } else if (userType == 300)
        {
            btnLoginLogout.performClick();
        } else
        {

            if (llMap.getVisibility() == View.VISIBLE)
            {

                showCustomDialog(this, getString(R.string.alert), getString(com.gardania.panasonic.R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "map_exit");

            } else
            {

                finish();
            }
        }
    }


    @Override
    public void onButtonNoClick(String from)
    {
        super.onButtonNoClick(from);

        // The No button of the "StartDay" prompt, labelled Skip, checks in the stored customer
        // with the normal type.
        if (from.equalsIgnoreCase("StartDay") && AppConstants.journeyPlanDO != null)
        {
            doCheckin(AppConstants.journeyPlanDO, CUSTOMER_NAVIGATION_TYPE_NORMAL);
        }
    }

    @Override
    public void onButtonYesClick(String from)
    {

        super.onButtonYesClick(from);
        // Records a normal end of trip with reason "N/A", then opens the day summary with request
        // code 1000. isSumeryVisited is set so the first end-of-trip prompt in onResume is not
        // repeated.
        if (from.equalsIgnoreCase("allPresellerCustomer"))
        {

            showLoader(getResources().getString(R.string.please_wait));

            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    preference.saveStringInPreference("EOTReason", "N/A");
                    preference.saveStringInPreference("EOTType", "Normal");
                    preference.commitPreference();

                    runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            hideLoader();
                            Intent intent;
                            intent = new Intent(PresellerJourneyPlanTabs.this, SalesmanSummaryofDay.class);
                            AppConstants.isSumeryVisited=true;
                            intent.putExtra("dateofJorney", strCurrentDate);
                            intent.putExtra("SalesmanCode", user_id);
                            intent.putExtra("EmpId", preference.getStringFromPreference(Preference.EMP_NO, ""));

                            intent.putExtra("isSupervisor", false);
                            startActivityForResult(intent, 1000);
                        }
                    });
                }
            }).start();
        } else if (from.equalsIgnoreCase("reportsubmitted"))
        {
            // Waits two seconds behind a loader, then shows a success dialog tagged "finish",
            // whose Yes leads to logout.
            showLoader(getString(R.string.sending_mail));
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {

                    hideLoader();
                    showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.successful),
                            "E-mail sent successfully.", getResources().getString(R.string.OK), null,
                            "finish");

                }
            }, 2000);


        } else if (from.equalsIgnoreCase("finish"))
        {
            // The countdown is cancelled before re-entering this method with "logout", which only
            // the base class handles.
            if (objTimer != null)
            {
                objTimer.cancel();
            }
            onButtonYesClick("logout");
        } else if (from.equalsIgnoreCase("map_exit"))
        {
            // Mirrors the map-to-list branch of the globe listener, including resetting the tag to
            // "list" so the next globe tap opens the map again.
            rlSearch.setVisibility(View.VISIBLE);
            llgreenbar.setVisibility(View.GONE);
            etSearch.setText(null);
            llMap.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);
            btnGlobe1.setTag("list");
            btnGlobe.setBackgroundResource(R.drawable.map);


        } else if (from.equalsIgnoreCase("StartDay"))
        {
            // Yes on the "StartDay" prompt leaves the screen without checking in.
            finish();
        } else if (from.equalsIgnoreCase("NoMatch"))
        {
            endAllPreviousDayAndJourney();
        }


    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // The countdown is stopped whenever the screen pauses, so its logout cannot fire while
        // another screen is in front.
        if (objTimer != null)
        {
            objTimer.cancel();
        }
    }


    /**
     * Turns the bucket map into one fragment per tab name. Titles come from tabsName, and each
     * fragment's list comes from the bucket that getTypeBasedOnPosition names for that position.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter
    {

        private String[] tabsName;
        private HashMap<String, ArrayList<JourneyPlanDO>> hmArrayListEvent;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName,
                                    HashMap<String, ArrayList<JourneyPlanDO>> hmArrayListEvent)
        {
            super(fm);
            this.tabsName = tabsName;
            this.hmArrayListEvent = hmArrayListEvent;
        }

        /**
         * Swaps in a new bucket map and notifies the pager. Because getItemPosition returns
         * POSITION_NONE, every live fragment is rebuilt with the new lists.
         */
        public void refresh(HashMap<String, ArrayList<JourneyPlanDO>> hmArrayListEvent)
        {
            this.hmArrayListEvent = hmArrayListEvent;
            notifyDataSetChanged();
        }


        /**
         * Internal tab names become localized string resources; unknown names are shown as they
         * are, and "N/A" is returned when there are no tab names.
         */
        @Override
        public CharSequence getPageTitle(int position)
        {

            if (tabsName != null && tabsName.length > 0)
            {
                if (tabsName[position].equalsIgnoreCase("ZERO SALES"))
                {
                    return getBaseActivityContext().getResources().getString(R.string.zero_sales);

                } else if (tabsName[position].equalsIgnoreCase(AppConstants.ALL))
                {
                    return getBaseActivityContext().getResources().getString(R.string.ALL);
                } else if (tabsName[position].equalsIgnoreCase("PENDING"))
                {
                    return getBaseActivityContext().getResources().getString(R.string.PENDING);
                } else if (tabsName[position].equalsIgnoreCase("VISITED"))
                {
                    return getBaseActivityContext().getResources().getString(R.string.VISITED);
                } else if (tabsName[position].equalsIgnoreCase("DELIVERED"))
                {
                    return getBaseActivityContext().getResources().getString(R.string.deliveredCaps);
                } else if (tabsName[position].equalsIgnoreCase("MISSED"))
                {
                    return getBaseActivityContext().getResources().getString(R.string.MISSED);
                } else if (tabsName[position].equalsIgnoreCase("UNPLANNED VISIT"))
                {
                    return getBaseActivityContext().getResources().getString(R.string.UNPLANNEDVISIT);
                } else
                {
                    return tabsName[position];
                }
            } else
            {
                return "N/A";
            }
        }

        @Override
        public int getCount()
        {
            // With no tab names the pager shows no pages.
            if (tabsName != null && tabsName.length > 0)
            {
                return tabsName.length;
            } else
            {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each time a tab fragment is created, the time bar is hidden.
            llTime.setVisibility(View.GONE);

            // A bucket that was never created becomes an empty list, so its tab shows no customers
            // instead of receiving null.
            String type = getTypeBasedOnPosition(position);
            ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get(type);
            if (arrayList == null)
            {
                arrayList = new ArrayList<>();
            }
            Log.e("All_THEValues", "type :" + type + " " + (hmArrayListEvent != null ? (hmArrayListEvent.get(type) != null ? hmArrayListEvent.get(type).size() : null) : false));

            // Each fragment receives this activity, its customer list, the currency code, user
            // type, stored language, route code and its tab position.
            return new ListJourneyPlanFragment(PresellerJourneyPlanTabs.this, arrayList, curencyCode, userType, preference.getStringFromPreference("LANGUAGE", ""), preference.getStringFromPreference("ROUTE_CODE", ""), position);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Make sure PagerAdapter always reloads the Fragments
            return POSITION_NONE;
        }
    }

    /**
     * Navigation types passed from performCustomerClick through navigateToCheckin to doCheckin;
     * each selects one branch there.
     */
    private static final int CUSTOMER_NAVIGATION_TYPE_NORMAL = 1;
    private static final int CUSTOMER_NAVIGATION_TYPE_CHECKIN = 2;
    private static final int CUSTOMER_NAVIGATION_TYPE_REASON = 3;
    private static final int CUSTOMER_NAVIGATION_TYPE_MISSED_REASON = 4;

    /**
     * Decides how a tapped customer proceeds. It resets the skipped and missed globals, runs the
     * served and missed count queries, caches the customer in preferences, stops when the trip or
     * journey has ended, and then picks a navigation type.
     */
    public void performCustomerClick(JourneyPlanDO objJourneyplan)
    {
        AppConstants.SKIPPED_CUSTOMERS = "";
        if (AppConstants.skippedCustomerSitIds != null && AppConstants.skippedCustomerSitIds.size() > 0)
        {
            AppConstants.skippedCustomerSitIds.clear();
        }
        AppConstants.MISSED_CUSTOMERS = "";
        if (AppConstants.missedCustomerSitIds != null && AppConstants.missedCustomerSitIds.size() > 0)
        {
            AppConstants.missedCustomerSitIds.clear();
        }

        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        long time = c.getTimeInMillis();
        String days = CalendarUtils.getDayOfWeek(c.get(Calendar.DAY_OF_WEEK));


        // Only the served count is kept; the missed count call runs after the skipped and missed
        // globals were emptied above, and the branches below read them afterwards.
        int customerSize = objCustomerDetailsBL.getServedCustomerCount(objJourneyplan.stop, days, objJourneyplan.userID, day, time, CalendarUtils.getCurrentDateAsString(), preference);
        objCustomerDetailsBL.getMissedCustomerCount(objJourneyplan.stop, days, objJourneyplan.userID, day, time, CalendarUtils.getCurrentDateAsString(), preference, vecZeroSalesCustomers);


        if (objJourneyplan != null)
        {
            // Name, payment and channel details of the tapped customer are stored for the check-in
            // screens, and the customer becomes mallsDetails.
            AppConstants.strCheckIN = objJourneyplan.siteName;
            preference.saveStringInPreference("CUSTOMER_NAME", objJourneyplan.siteName);
            preference.saveStringInPreference("PAYMENT_TYPE", objJourneyplan.customerPaymentMode);
            preference.saveStringInPreference("PAYMENT_TERMS_DESC", objJourneyplan.paymentTermCode);
            preference.saveStringInPreference("SUB_CHANNEL_CODE", objJourneyplan.subChannelCode);
            preference.saveStringInPreference("CHANNEL_CODE", objJourneyplan.channelCode);
            preference.saveStringInPreference("CUSTOMER_ID", objJourneyplan.customerId);
            preference.commitPreference();
            mallsDetails = objJourneyplan;
        }

        // No check-in once the trip has ended (journey not started and start not allowed) or the
        // journey is marked ended.
        if (!isJourneyStarted && !isStartDayAllowed)
        {
            showCustomDialog(this, getResources().getString(R.string.warning), "Trip ended for the day.", getResources().getString(R.string.OK), null, "");
        } else if (isJourneyEnded)
        {
            showCustomDialog(this, getResources().getString(R.string.warning), "Journey ended for the day.", getResources().getString(R.string.OK), null, "");
        } else
        {
            String lastVisitedSiteId = preference.getStringFromPreference("lastservedcustomer", "");
            // When the last served customer matches this siteName, the checked-in site and channel
            // codes are stored again and normal check-in follows, skipping the skipped and missed
            // checks. The advance order lookup result is not read.
            if (lastVisitedSiteId.equalsIgnoreCase(objJourneyplan.siteName))
            {

                OrderDA objOrderDA = new OrderDA();
                objOrderDA.getAdvenceOrderBySiteId("LPO Order", objJourneyplan.site, CalendarUtils.getOrderPostDate());
                if (objJourneyplan != null)
                {

                    AppConstants.strCheckIN = objJourneyplan.siteName;
                    preference.saveStringInPreference("CHECKED_IN_CUSTOMER_ID", objJourneyplan.site);
                    preference.commitPreference();
                }
                preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, objJourneyplan.site);
                preference.saveStringInPreference("SUB_CHANNEL_CODE", objJourneyplan.subChannelCode);
                preference.saveStringInPreference("CHANNEL_CODE", objJourneyplan.channelCode);
                preference.commitPreference();
                navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_NORMAL);

            } else
            {
                // No customers served yet, so nothing can have been skipped and check-in is
                // normal.
                if (customerSize == 0)
                {
                    navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_NORMAL);
                } else if (AppConstants.skippedCustomerSitIds != null && AppConstants.skippedCustomerSitIds.size() > 0)
                {
                    // Visited ids found among the skipped ids are collected and removed, and the
                    // remaining unvisited ids are then appended to the same list, which replaces
                    // the global. For example, skipped [A, B, C] with B visited becomes [B, A, C];
                    // since the list is non-empty, the reason flow is chosen.
                    ArrayList<String> arrayList = new ArrayList<>();
                    if (AppConstants.skippedCustomerSitIds != null && AppConstants.skippedCustomerSitIds.size() > 0)
                    {
                        for (String siteIdTemp : AppConstants.skippedCustomerSitIds)
                        {
                            if (hmVisits != null && hmVisits.containsKey(siteIdTemp))
                            {
                                arrayList.add(siteIdTemp);
                            }
                        }
                    }
                    for (String removeSiteId : arrayList)
                    {
                        AppConstants.skippedCustomerSitIds.remove(removeSiteId);
                    }

                    for (String siteIdTemp : AppConstants.skippedCustomerSitIds)
                    {
                        if (!hmVisits.containsKey(siteIdTemp))
                        {
                            arrayList.add(siteIdTemp);
                        }
                    }

                    AppConstants.skippedCustomerSitIds.clear();
                    AppConstants.skippedCustomerSitIds = arrayList;

                    if (AppConstants.skippedCustomerSitIds.size() > 0)
                    {
                        navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_REASON);

                    } else
                    {
                        navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_CHECKIN);

                    }
                } else if (AppConstants.missedCustomerSitIds != null && AppConstants.missedCustomerSitIds.size() > 0)
                {
                    // The missed-reason flow applies only to a customer that is not visited, not
                    // zero-sales and not pending. It also has to appear in the MISSED bucket;
                    // otherwise the tap does nothing at all.
                    ArrayList<JourneyPlanDO> arrayList = hmArrayListEvent.get("MISSED");
                    if (hmVisits != null && !hmVisits.containsKey(objJourneyplan.site + "") && !vecZeroSalesCustomers.contains(objJourneyplan.site + "") && !arrPendingCustomerCodeList.contains(objJourneyplan.site + ""))
                    {
                        boolean isShowReason = false;
                        for (JourneyPlanDO miisedItem :
                                arrayList)
                        {
                            if (miisedItem.site.equalsIgnoreCase(objJourneyplan.site + ""))
                            {
                                isShowReason = true;
                                break;
                            }
                        }

                        if (!isShowReason)
                            return;

                        // Same reordering as for skipped ids: visited missed ids first, then
                        // unvisited ones. Any non-empty result leads to the missed-reason type.
                        ArrayList<String> arrayListTemp = new ArrayList<>();
                        for (String siteIdTemp : AppConstants.missedCustomerSitIds)
                        {
                            if (hmVisits.containsKey(siteIdTemp))
                            {
                                arrayListTemp.add(siteIdTemp);
                            }
                        }
                        for (String removeSiteId : arrayListTemp)
                        {
                            AppConstants.missedCustomerSitIds.remove(removeSiteId);
                        }

                        for (String siteIdTemp : AppConstants.missedCustomerSitIds)
                        {
                            if (!hmVisits.containsKey(siteIdTemp))
                            {
                                arrayListTemp.add(siteIdTemp);
                            }
                        }

                        AppConstants.missedCustomerSitIds.clear();
                        AppConstants.missedCustomerSitIds = arrayListTemp;
                        if (AppConstants.missedCustomerSitIds.size() > 0)
                        {
                            navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_MISSED_REASON);
                        } else
                        {
                            navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_CHECKIN);
                        }
                    } else
                    {
                        // A customer that is visited, zero-sales or pending goes straight to
                        // normal check-in even while missed ids exist.
                        navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_NORMAL);
                    }

                } else
                {
                    navigateToCheckin(objJourneyplan, CUSTOMER_NAVIGATION_TYPE_NORMAL);
                }
            }
        }
    }

    /**
     * Request key shown in the passcode dialog; it is set when the dialog opens and read by its OK
     * button to look up the expected code.
     */
    String requestKey = "";

    /**
     * Passcode popup for a missed or a skipped customer. Its width is the stored display width
     * minus 40, which is 280 with the default of 320. On success the missed path opens check-in
     * directly, while the skip path goes on to the skip-reason popup.
     */
    public void showPassCodeDialog(final String reason, final JourneyPlanDO journeyPlanDO)
    {
        View passCodeView = inflater.inflate(R.layout.passcode_popup, null);
        int screenwidth = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320);
        final CustomDialog customDialog = new CustomDialog(PresellerJourneyPlanTabs.this, passCodeView, screenwidth - 40, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvTitlePopup = (TextView) passCodeView.findViewById(R.id.tvTitlePopup);

        ImageView ivClose = (ImageView) passCodeView.findViewById(R.id.iv_close);
        Button btnOk = (Button) passCodeView.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) passCodeView.findViewById(R.id.etPassCode);
        TextView tvPasscodeKey = (TextView) passCodeView.findViewById(R.id.tvPasscodeKey);
        TextView tvPasscodeTitle = (TextView) passCodeView.findViewById(R.id.tvPasscodeTitle);

        customDialog.setCancelable(true);
        etPassCode.setHint("" + getString(R.string.Enter_Passcode));

        tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

        // "MIISED" selects the missed tables; every other reason uses the skip tables. The first
        // key the map iterates becomes the request key, and HashMap iteration order is
        // unspecified, so which key is shown depends on the map's contents.
        if (reason.equalsIgnoreCase("MIISED"))
        {
            tvPasscodeTitle.setText("Missed Customer");
            // When the chosen map is empty, requestKey and the key label are left as they were.
            if (hmPasscodeKeyValue_Missed != null && hmPasscodeKeyValue_Missed.keySet() != null && hmPasscodeKeyValue_Missed.keySet().size() > 0)
            {
                Set<String> keySet = hmPasscodeKeyValue_Missed.keySet();
                if (keySet != null && keySet.size() > 0)
                {
                    Iterator iterator = keySet.iterator();
                    while (iterator.hasNext())
                    {
                        requestKey = (String) iterator.next();
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText("Request Key : " + requestKey);
                } else
                {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        } else
        {
            tvPasscodeTitle.setText("JP Skip");
            if (hmPasscodeKeyValue_SKIP != null && hmPasscodeKeyValue_SKIP.keySet() != null && hmPasscodeKeyValue_SKIP.keySet().size() > 0)
            {
                Set<String> keySet = hmPasscodeKeyValue_SKIP.keySet();
                if (keySet != null && keySet.size() > 0)
                {
                    Iterator iterator = keySet.iterator();
                    while (iterator.hasNext())
                    {
                        requestKey = (String) iterator.next();
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText("Request Key : " + requestKey);
                } else
                {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        }


        ivClose.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (customDialog != null && customDialog.isShowing())
                {
                    customDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty entry gets a warning tagged "ReasonShowAgain" and the dialog stays
                // open.
                if (etPassCode.getText().toString().equalsIgnoreCase(""))
                {
                    showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
                } else
                {
                    // Checks run in order: empty, already used, then unused and equal to the value
                    // stored for requestKey. For example, with key K mapped to "1234", typing
                    // "1234" when it is in the unused list passes, while "9999" gets the
                    // invalid-passcode warning.
                    if (reason.equalsIgnoreCase("MIISED"))
                    {
                        String passCode = etPassCode.getText().toString();
                        passCodeTemp = etPassCode.getText().toString();
                        if (TextUtils.isEmpty(passCode))
                        {
                            showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_Missed != null && vecUsedPasscodes_Missed.contains(passCode))
                        {
                            showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_Missed != null && vecUnusedPasscodes_Missed.contains(passCode) && hmPasscodeKeyValue_Missed != null && hmPasscodeKeyValue_Missed.get(requestKey).equalsIgnoreCase("" + passCode))
                        {
                            // updatePasscode runs with the code and site before the dialog closes
                            // and check-in opens with the query date.
                            updatePasscode(passCode, journeyPlanDO.site);
                            if (customDialog != null && customDialog.isShowing())
                            {
                                customDialog.dismiss();
                            }
                            Intent intent = new Intent(PresellerJourneyPlanTabs.this, SalesmanCheckIn.class);
                            intent.putExtra("mallsDetails", journeyPlanDO);
                            intent.putExtra("isCustomer", false);
                            intent.putExtra("COMING_FROM_JOURNEY", true);
                            intent.putExtra("strDate", strCurrentDate);
                            if (!hmUnplanedVisits.containsKey(journeyPlanDO.site))
                            {
                                intent.putExtra("strTypeOfCall", "Journey Call");
                            }
                            startActivity(intent);
                        } else
                        {
                            showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                        }
                    } else
                    {
                        String passCode = etPassCode.getText().toString();
                        passCodeTemp = etPassCode.getText().toString();
                        if (TextUtils.isEmpty(passCode))
                        {
                            showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_ != null && vecUsedPasscodes_.contains(passCode))
                        {
                            showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_ != null && vecUnusedPasscodes_.contains(passCode) && hmPasscodeKeyValue_SKIP != null && hmPasscodeKeyValue_SKIP.get(requestKey).equalsIgnoreCase("" + passCode))
                        {
                            updatePasscode(passCode, journeyPlanDO.site);
                            if (customDialog != null && customDialog.isShowing())
                            {
                                customDialog.dismiss();
                            }

                            // The skip popup is shown before CheckIN is assigned. The intent is
                            // launched only after a reason is chosen there and stored on a worker
                            // thread, by which point the assignment below has run.
                            showSkipJourneyPlanPopup(getResources().getString(R.string.warning), AppConstants.SKIPPED_CUSTOMERS);

                            CheckIN = new Intent(PresellerJourneyPlanTabs.this, SalesmanCheckIn.class);
                            CheckIN.putExtra("mallsDetails", journeyPlanDO);
                            CheckIN.putExtra("isCustomer", false);
                            CheckIN.putExtra("COMING_FROM_JOURNEY", true);
                            CheckIN.putExtra("strDate", strCurrentDate);
                            if (!hmUnplanedVisits.containsKey(journeyPlanDO.site))
                            {
                                CheckIN.putExtra("strTypeOfCall", "Journey Call");
                            }
                        } else
                        {
                            showCustomDialog(PresellerJourneyPlanTabs.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                        }
                    }

                }
            }
        });

        // The dialog is shown only if it is not already visible.
        if (!customDialog.isShowing())
        {

            customDialog.showCustomDialog();
        }
    }


    /**
     * Asks the map fragment for its map. The my-location layer is enabled only when the map is
     * already available and at least one location permission is granted.
     */
    private void setUpMap()
    {
        if (mapview == null)
        {
            // Try to obtain the map from the SupportMapFragment.
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1)).getMapAsync(new OnMapReadyCallback()
            {
                @Override
                public void onMapReady(GoogleMap googleMap)
                {
                    mapview = googleMap;
                }
            });

            if (mapview != null)
            {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    return;
                }
                mapview.setMyLocationEnabled(true);

            }

        }


    }

    /**
     * Redraws the map: the map is cleared, then one marker is added per location with a numbered
     * icon. The click listeners it sets turn an info-window tap into a check-in.
     */
    private void addMarkers(ArrayList<MapDO> mapsLocationList)
    {
        if (arrMapsLocation == null)
        {
            arrMapsLocation = new ArrayList<>();
        }

        if (mapDO != null)
        {
            arrMapsLocation.remove(mapDO);
        }

        if (mapsLocationList != null && mapsLocationList.size() > 0 && mapview != null)
        {
            int itemNext = 0;
            HashMap<String, Integer> hmMarkerOverlap = new HashMap<>();
            mapview.clear();
            for (MapDO mapDO : mapsLocationList)
            {
                // A location with an X value of 0.0 gets fixed fallback coordinates for both X and
                // Y before it is drawn.
                if (mapDO.geoCodeX == 0.0)
                {
                    mapDO.geoCodeX = 17.3456;
                    mapDO.geoCodeY = 78.4225;
                }

                // Markers on the same spot are shifted slightly so they do not overlap
                if (!hmMarkerOverlap.containsKey("" + mapDO.geoCodeX + mapDO.geoCodeY))
                {
                    hmMarkerOverlap.put("" + mapDO.geoCodeX + mapDO.geoCodeY, 1);
                } else
                {
                    // The duplicate key joins X and Y as text. The second marker at a point gets
                    // itemNext 2 and moves by 0.000016 on both axes, and the third moves by
                    // 0.000032. The shifted values are written back into the MapDO objects, so a
                    // later redraw starts from them.
                    itemNext = hmMarkerOverlap.get("" + mapDO.geoCodeX + mapDO.geoCodeY) + 1;
                    hmMarkerOverlap.put("" + mapDO.geoCodeX + mapDO.geoCodeY, itemNext);
                    mapDO.geoCodeX = mapDO.geoCodeX + (double) ((itemNext - 1) * 0.000016F);
                    mapDO.geoCodeY = mapDO.geoCodeY + (double) ((itemNext - 1) * 0.000016F);

                }


                final LatLng zoomLatLng = new LatLng(mapDO.geoCodeX, mapDO.geoCodeY);
                Bitmap bm = null;
                // Visited locations use the dashed drawable and others the plain one, each
                // labelled with the sequence number. Only planned locations other than "current
                // location" also carry the sequence as a snippet.
                if (mapDO.isJP)
                {
                    if (mapDO.site.equalsIgnoreCase("current location"))
                    {
                        if (mapDO.isVisited)
                        {

                            bm = mapUtils.GetBitmapMarker(getApplicationContext(), R.drawable.map_new_dash, mapDO.sequence + "", mapDO.isVisited);
                        } else
                        {
                            bm = mapUtils.GetBitmapMarker(getApplicationContext(), R.drawable.map_new, mapDO.sequence + "", mapDO.isVisited);
                        }

                        mapview.addMarker(new MarkerOptions().position(zoomLatLng).title("[" + mapDO.site.trim() + "] " + mapDO.siteName.trim())
                                .icon(BitmapDescriptorFactory.fromBitmap(bm)));
                    } else
                    {
                        if (mapDO.isVisited)
                        {
                            bm = mapUtils.GetBitmapMarker(getApplicationContext(), R.drawable.map_new_dash, mapDO.sequence + "", mapDO.isVisited);
                        } else
                        {
                            bm = mapUtils.GetBitmapMarker(getApplicationContext(), R.drawable.map_new, mapDO.sequence + "", mapDO.isVisited);
                        }

                        mapview.addMarker(new MarkerOptions().position(zoomLatLng).title("[" + mapDO.site.trim() + "] " + mapDO.siteName.trim()).snippet(mapDO.sequence + "")
                                .icon(BitmapDescriptorFactory.fromBitmap(bm)));
                    }

                } else
                {
                    if (mapDO.isVisited)
                    {
                        bm = mapUtils.GetBitmapMarker(getApplicationContext(), R.drawable.map_new_dash, mapDO.sequence + "", mapDO.isVisited);
                    } else
                    {
                        bm = mapUtils.GetBitmapMarker(getApplicationContext(), R.drawable.map_new, mapDO.sequence + "", mapDO.isVisited);
                    }

                    mapview.addMarker(new MarkerOptions().position(zoomLatLng).title("[" + mapDO.site.trim() + "] " + mapDO.siteName.trim())
                            .icon(BitmapDescriptorFactory.fromBitmap(bm)));
                }
            }

            // Returning true consumes the click, so the map skips its default handling, and the
            // info window is opened explicitly.
            mapview.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
            {

                @Override
                public boolean onMarkerClick(Marker marker)
                {

                    marker.showInfoWindow();
                    return true;
                }
            });
            // Finds the planned customer whose "[site] siteName" equals the marker title and opens
            // direct check-in. When nothing matches, a new empty JourneyPlanDO is passed instead.
            mapview.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
            {
                @Override
                public void onInfoWindowClick(Marker marker)
                {
                    JourneyPlanDO objMapDO = new JourneyPlanDO();
                    if (arrayListEvent != null && arrayListEvent.size() > 0)
                    {
                        for (JourneyPlanDO objItem :
                                arrayListEvent)
                        {
                            if (marker.getTitle().equalsIgnoreCase("[" + objItem.site.trim() + "] " + objItem.siteName.trim()))
                            {
                                objMapDO = objItem;
                                break;
                            }
                        }
                    }
                    if (objMapDO != null)
                        navigateToCheckin(objMapDO, CUSTOMER_NAVIGATION_TYPE_CHECKIN);

                }
            });


            // getInfoWindow returns a full custom view, so getInfoContents is never consulted. The
            // popup width is two thirds of the stored display width, which is 480 with the default
            // of 720, and it shows the marker title.
            mapview.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
            {
                @Override
                public View getInfoWindow(Marker marker)
                {

                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getApplicationContext(),
                            R.style.Transparent);
                    // Inflate the layout for the window
                    LayoutInflater inflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.map_popup, null);

                    TextView tvLocationTitle = (TextView) view.findViewById(R.id.tvLocationTitle);
                    TextView tvLocationAddressLine1 = (TextView) view.findViewById(R.id.tvLocationAddressLine1);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 720) / 3,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    view.setLayoutParams(params);
                    // Setting the content of the interface.
                    tvLocationAddressLine1.setText("" + marker.getTitle().toString());
                    return view;

                }

                @Override
                public View getInfoContents(Marker marker)
                {
                    return null;
                }


            });
        }
    }

    /**
     * When set, this location is removed from arrMapsLocation at the start of addMarkers.
     */
    private MapDO mapDO = null;

    /**
     * Adds the "checkin" reason extra and starts CheckIN with request code 0. It is called both
     * for the non-passcode skip case and after a skip reason is stored.
     */
    @Override
    public void performPasscodeAction(NameIDDo objNameIDDo, String tag, boolean isCustomer)
    {
        if (CheckIN != null)
        {
            CheckIN.putExtra("reason", "checkin");
        }
        startActivityForResult(CheckIN, 0);
    }

    @Override
    public void error()
    {

    }

    /**
     * Sync start shows the syncing loader; progress messages replace its text.
     */
    @Override
    public void start()
    {
        showLoader(getString(R.string.Syncing_Data));
    }

    /**
     * After sync, status 1 in preferences reopens the sector picker, whose choice reloads the
     * customers; any other status shows the sync-failed warning.
     */
    @Override
    public void end()
    {
        hideLoader();
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1)
                {
                    // The worker thread only shows the loader and posts the picker back to the UI
                    // thread.
                    new Thread(new Runnable()
                    {
                        public void run()
                        {
                            showLoader(getResources().getString(R.string.please_wait));
                            // The picker is a dialog, so it is opened on the main thread.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    tvSector.performClick();
                                }
                            });
                        }
                    }).start();


                } else
                {
                    showCustomDialog(PresellerJourneyPlanTabs.this, getString(R.string.warning), getString(R.string.Data_sync_failed), getString(R.string.OK), null, null);
                }
            }
        });
    }

    @Override
    public void progress(String msg)
    {
        showLoader(msg);
    }

    @Override
    public void onConnectionException(Object response)
    {

    }


    /**
     * The platform calls onCreateDialog once per id and then reuses the dialog, so these seed
     * values set the picker's date only when it is first built.
     */
    @Override
    protected Dialog onCreateDialog(final int id)
    {
        switch (id)
        {

            case START_DATE_DIALOG_ID_FROM:
                return new DatePickerDialog(this, fromDateListner, yearFrom, monthFrom, dayFrom);

        }
        return null;
    }


    /**
     * Accepts a new journey date only within range. A date later than today gives a negative first
     * difference and is rejected; for instance, picking tomorrow fails. A date before
     * journeyStartDate gives a positive second difference and is also rejected.
     */
    private DatePickerDialog.OnDateSetListener fromDateListner = new DatePickerDialog.OnDateSetListener()
    {

        public void onDateSet(DatePicker datepicker, int selectedYear, int monthOfYear, int dayOfMonth)
        {
            String selectedDate = CalendarUtils.getOrderSummaryDate(selectedYear, monthOfYear, dayOfMonth);
            if (!journeyDate.equalsIgnoreCase(selectedDate))
            {
                String currentDate = CalendarUtils.getCurrentDateAsString();
                int diff = CalendarUtils.getDiffBtwDatesInDays(selectedDate, currentDate);
                if (diff < 0)
                {
                    showCustomDialog(PresellerJourneyPlanTabs.this, getString(R.string.alert), getString(R.string.journey_date_should_not_be_greater_than_current_date), getString(R.string.OK), null, null);
                } else
                {
                    diff = CalendarUtils.getDiffBtwDatesInDays(selectedDate, journeyStartDate);
                    if (diff > 0)
                    {
                        showCustomDialog(PresellerJourneyPlanTabs.this, getString(R.string.alert), getString(R.string.selected_date_should_not_be_less_than_start_date), getString(R.string.OK), null, null);

                    } else
                    {

                        // An accepted date becomes the new picker seed and journey date, the
                        // labels are updated, and the customers are reloaded for it.
                        yearFrom = selectedYear;
                        monthFrom = monthOfYear;
                        dayFrom = dayOfMonth;
                        journeyDate = selectedDate;
                        tvJourneyPlanDateValue.setText(" " + CalendarUtils.getFormatedDatefromString(journeyDate));
                        tvJourneyPlanDateValue.setTag(journeyDate);
                        tvDate.setText(CalendarUtils.getFormatedDatefromString(journeyDate).split(" ")[0]);
                        tvMonth.setText(CalendarUtils.getFormatedDatefromString(journeyDate).split(" ")[1].replace(",", ""));
                        llJourneyDate.setTag(journeyDate);
                        loadCustomerList(journeyDate);
                    }

                }
            }
        }
    };
    /**
     * Starts true, so check-in is not blocked before loadCustomerList has read the gate pass
     * state.
     */
    private boolean isAllGatepassCollected = true;
    /**
     * Sectors for the picker, replaced on each resume.
     */
    Vector<CategoryDO> vecSectors = new Vector<>();
    /**
     * Current sector, set from the picker or from preferences and used by the journey plan query.
     */
    String selectedSector = "";

    /**
     * Replaces any open customDialog with the skip confirmation, which lists
     * AppConstants.SKIPPED_CUSTOMERS; its width is the stored display width minus 320. Yes leads
     * to reason selection and check-in, while No only closes the popup.
     */
    public void showSkipJourneyPlanPopup(String skipJourneyPlanPopuptitle, String skipJourneyPlanPopupMessage)
    {
        if (customDialog != null && customDialog.isShowing())
        {
            customDialog.dismiss();
        }

        View dilogView = inflater.inflate(R.layout.skip_journey_plan_popup_, null);

        customDialog = new CustomDialog(this, dilogView, (preference.getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT)) - 320, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final TextView tvHead = (TextView) dilogView.findViewById(R.id.tvHead);
        final TextView tvMessages = (TextView) dilogView.findViewById(R.id.tvMessages);
        final TextView tvCustomerList = (TextView) dilogView.findViewById(R.id.tvCustomerList);

        final Button btnYes = (Button) dilogView.findViewById(R.id.btnYesPopup);
        final Button btnNo = (Button) dilogView.findViewById(R.id.btnNoPopup);

        setTypeFaceRobotoNormal((ViewGroup) dilogView);

        tvHead.setText(skipJourneyPlanPopuptitle);
        tvCustomerList.setText(skipJourneyPlanPopupMessage);


        // Yes loads the skip reasons and opens a single-choice list. The chosen reason is stored
        // for every skipped site on a worker thread before the prepared check-in starts.
        btnYes.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {

                if (customDialog != null)
                {
                    customDialog.dismiss();
                }
                final CommonDA commondatabase = new CommonDA();
                vecReasons = commondatabase
                        .getReasonsByType(AppConstants.SKIP_JOURNEY_PLAN);
                final CustomBuilder customBuilder = new CustomBuilder(PresellerJourneyPlanTabs.this, "Select Reason", true);
                customBuilder.setSingleChoiceItems(vecReasons, -1, new CustomBuilder.OnClickListener()
                {

                    @Override
                    public void onClick(CustomBuilder customBuilder, Object tag)
                    {
                        final NameIDDo objNameIDDo = (NameIDDo) tag;
                        showLoader(getResources().getString(R.string.please_wait));
                        customBuilder.dismiss();
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Vector<PostReasonDO> vecReason = new Vector<PostReasonDO>();


                                if (AppConstants.skippedCustomerSitIds != null && AppConstants.skippedCustomerSitIds.size() > 0)
                                {
                                    for (String siteId : AppConstants.skippedCustomerSitIds)
                                    {
                                        // One reason record is made per skipped site, all with the
                                        // same reason, preseller number and timestamp. The
                                        // timestamp is the post date, "T", the current time and
                                        // ":00", and each record gets its own visit UUID.
                                        objPostReasonDO = new PostReasonDO();
                                        objPostReasonDO.customerSiteID = siteId;
                                        objPostReasonDO.presellerId = preference.getStringFromPreference(Preference.EMP_NO, "");
                                        objPostReasonDO.reason = objNameIDDo.strName + "";
                                        objPostReasonDO.reasonType = objNameIDDo.strType + "";
                                        objPostReasonDO.reasonId = objNameIDDo.strId + "";
                                        objPostReasonDO.skippingDate = CalendarUtils.getOrderPostDate() + "T" + CalendarUtils.getRetrunTime() + ":00";
                                        objPostReasonDO.customerVisitId = StringUtils.getUniqueUUID();
                                        vecReason.add(objPostReasonDO);
                                    }

                                }
                                // Reasons are inserted and uploaded only when at least one skipped
                                // site produced a record.
                                if (vecReason.size() > 0)
                                {
                                    new CommonDA().insertAllReasons(vecReason);
                                    uploadData();
                                }


                                runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // The stored check-in intent is launched only when one was
                                        // prepared; the loader is hidden inside the same check.
                                        if (CheckIN != null)
                                        {
                                            hideLoader();
                                            performPasscodeAction(objNameIDDo, "normal", false);
                                        }
                                    }
                                });


                            }
                        }).start();


                    }
                });
                customBuilder.show();

            }
        });


        // No closes the popup, and check-in does not proceed.
        btnNo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (customDialog != null)
                {
                    customDialog.dismiss();
                }

            }
        });


        if (customDialog != null && !customDialog.isShowing())
        {
            customDialog.showCustomDialog();
        }


    }

    /**
     * Maps a tab position to its bucket name: 0 PENDING, 1 VISITED, 2 MISSED, 3 ZERO SALES, and
     * any other value UNPLANNED VISIT. For example, both 4 and 7 give UNPLANNED VISIT. The order
     * must stay in step with tabsName.
     */
    private String getTypeBasedOnPosition(int position)
    {
        return position == 0 ? "PENDING" : (position == 1 ? "VISITED" : (position == 2 ? "MISSED" : (position == 3 ? "ZERO SALES" : "UNPLANNED VISIT")));
    }


    /**
     * Countdown whose ticks do nothing. When it finishes, it shows a mail loader for two seconds
     * and then logs out through onButtonYesClick.
     */
    private class SetTimer extends CountDownTimer
    {

        public SetTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish()
        {

            showLoader(getString(R.string.sending_mail));
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    hideLoader();
                    onButtonYesClick("logout");
                }
            }, 2000);

        }

        @Override
        public void onTick(long millisUntilFinished)
        {

        }
    }
}
