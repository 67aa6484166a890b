/*
 * Shows a salesman's load requests as tabbed lists that can be filtered by date range, and links
 * to new-load, survey, refresh and finish-unload screens. initialize reads the launch extras into
 * mode flags and chooses the tab set. It then binds the controls and starts loadData. onResume
 * runs loadData and loadRequestDetails again, and both of those query on worker threads and apply
 * their results on the UI thread. loadRequestDetails fills hmLoadRequest, whose integer keys match
 * tab positions, and CategoryPagerAdapter turns each entry into one VanStockOrderFragment. The
 * date fields, the mode flags and the gate-pass flag are shared by the click handlers and the
 * background loaders.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.VanStockOrderFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Screen whose content depends on the flags from the launch extras. Endorsement and supervisor
 * modes query without a date range, and all other modes query between fromDate and toDate.
 */
public class LoadRequestActivityTemp extends BaseActivity {

    private LinearLayout llLoadRequestScreen;
    private Button btnFinishUnload, btnLoad, btnRefresh, btnSurvey;
    private ViewPager pager;
    private CategoryPagerAdapter categoryPagerAdapter;
    private TextView tvPageTitle, tvNoItemFound, tvFromDate, tvToDate;
    private PagerSlidingTabStrip tabs;
    private RelativeLayout rlFrom, rlTo;
    /**
     * Zero-based months, as used by Calendar and DatePickerDialog. They seed each date picker so
     * it opens on the date last accepted.
     */
    private int monthTo, yearTo, dayTo, monthFrom, yearFrom, dayFrom;
    private String fromDate, toDate;
    /**
     * These defaults are replaced with localized titles by initializeTabs, but only for the array
     * that matches the chosen mode. The adapter reads one of these three arrays, and its length
     * sets the number of pages.
     */
    private String[] tabsName = {"Pending", "Approved", "Shipped"}, tabsName7DaysEndorsement = {"PickList"}, tabsNameIsForSubmission = {"GatePass", "PickList"};
    /**
     * Keyed by tab position, so key 0 feeds the first tab. It is null or empty until the first
     * query returns.
     */
    private HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest;
    private int load_type;
    private boolean isOrderSubmission, isRecommended, isFromEndorsement = false, isFromSuperVisor = false, isFromStartDay = false, isNormalLoadReq = false, isEmergencyLoadReq = false, isSurveyDoneToday;
    /**
     * Volatile because the worker thread in loadData writes it and the finish-unload click reads
     * it on the UI thread.
     */
    private volatile boolean isAllGatepassCollected = false;
    private String loadType = "";
    /**
     * Static, so every instance of this screen shares them. initializeTabs overwrites them each
     * time it runs.
     */
    private static String GatePass = "", PickList = "", Shipped = "";

    @Override
    public void initialize() {
        llLoadRequestScreen = (LinearLayout) inflater.inflate(R.layout.load_request_layout, null);
        llBody.addView(llLoadRequestScreen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Any missing key leaves its flag at the field default. load_type and loadType are read
        // without a containsKey check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            load_type = bundle.getInt("load_type");
            loadType = bundle.getString("loadType");
            if (bundle.containsKey("isOrderSubmission")) {
                isOrderSubmission = bundle.getBoolean("isOrderSubmission");
            }

            if (bundle.containsKey("isRecommended")) {
                isRecommended = bundle.getBoolean("isRecommended");
            }
            if (bundle.containsKey("isFromEndorsement")) {
                isFromEndorsement = bundle.getBoolean("isFromEndorsement");
            }
            if (bundle.containsKey("isFromStartDay")) {
                isFromStartDay = bundle.getBoolean("isFromStartDay");
            }
            if (bundle.containsKey("isFromSuperVisor")) {
                isFromSuperVisor = bundle.getBoolean("isFromSuperVisor");
            }
            if (bundle.containsKey("isEmergencyLoadReq")) {
                isEmergencyLoadReq = bundle.getBoolean("isEmergencyLoadReq");
            }
            if (bundle.containsKey("isNormalLoadReq")) {
                isNormalLoadReq = bundle.getBoolean("isNormalLoadReq");
            }
        }
        // Mode 1 gives the single-tab endorsement view. Mode 2 is endorsement combined with order
        // submission. Mode 3 covers all other cases, including supervisor with order submission.
        if ((isFromEndorsement && !isOrderSubmission) || (isFromSuperVisor && !isOrderSubmission)) {
            initializeTabs(1);
        } else if (isFromEndorsement) {
            initializeTabs(2);
        } else {
            initializeTabs(3);
        }

        // Must run before the btnLoad line below, because initializeControls is what assigns
        // btnLoad.
        initializeControls();
        loadData();

        if (isFromSuperVisor || isOrderSubmission || isFromStartDay || isRecommended) {
            btnLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Runs both today's lookups off the UI thread. Until they finish, isAllGatepassCollected keeps
     * its previous value, which starts as false.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The two lookups run one after the other on the same thread. The survey button is
                // updated only after both have finished.
                isSurveyDoneToday = new StaticSurveyDL().getSurveyDoneTodayOrNOt(CalendarUtils.getCurrentPostDate());
                isAllGatepassCollected = new InventoryDA().getGatepassCollectedForToday(CalendarUtils.getCurrentPostDate());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        visibleSurveyBtn();
                    }
                });
            }
        }).start();
    }

    private void initializeControls() {
        tvPageTitle = llLoadRequestScreen.findViewById(R.id.tvPageTitle);
        tvNoItemFound = llLoadRequestScreen.findViewById(R.id.tvNoItemFound);
        tabs = llLoadRequestScreen.findViewById(R.id.tabs);
        btnFinishUnload = llLoadRequestScreen.findViewById(R.id.btnFinishUnload);
        btnLoad = llLoadRequestScreen.findViewById(R.id.btnLoad);
        btnSurvey = llLoadRequestScreen.findViewById(R.id.btnSurvey);
        btnRefresh = llLoadRequestScreen.findViewById(R.id.btnRefresh);
        pager = llLoadRequestScreen.findViewById(R.id.pager);
        rlTo = llLoadRequestScreen.findViewById(R.id.rlTo);
        rlFrom = llLoadRequestScreen.findViewById(R.id.rlFrom);
        tvFromDate = llLoadRequestScreen.findViewById(R.id.tvFromDate);
        tvToDate = llLoadRequestScreen.findViewById(R.id.tvToDate);

        // Set here, then overwritten by the branch below, which also sets the toolbar title. It
        // uses the same conditions as the tab choice in initialize.
        tvPageTitle.setText(getString(R.string.view_load_request));

        if ((isFromEndorsement && !isOrderSubmission) || (isFromSuperVisor && !isOrderSubmission)) {
            tvPageTitle.setText(getString(R.string.load_endorsement));
            SetToolbarTitle(getString(R.string.load_endorsement));
        } else if(isOrderSubmission) {
            tvPageTitle.setText(getString(R.string.Order_Submission_Endorsement));
            SetToolbarTitle(getString(R.string.Order_Submission_Endorsement));
        } else {
            tvPageTitle.setText(getString(R.string.view_load_request));
            SetToolbarTitle(getString(R.string.view_load_request));
        }

        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnFinishUnload.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Converts 4 dp to pixels for the current screen density. For example, on a density of 2.0
        // it gives an 8 px gap between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Passes the activity itself as the page-change listener, so BaseActivity must implement
        // that interface.
        pager.setOnPageChangeListener(this);

        // Both ends of the range start at today, so the first query covers a single day.
        Calendar cal = Calendar.getInstance();
        monthTo = cal.get(Calendar.MONTH);
        yearTo = cal.get(Calendar.YEAR);
        dayTo = cal.get(Calendar.DAY_OF_MONTH);

        monthFrom = cal.get(Calendar.MONTH);
        yearFrom = cal.get(Calendar.YEAR);
        dayFrom = cal.get(Calendar.DAY_OF_MONTH);
        fromDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
        tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
        // The tag holds the unformatted date string, while the text shows the formatted version.
        tvFromDate.setTag(fromDate);

        toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);
        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
        tvToDate.setTag(toDate);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection it only shows a warning, and no sync or reload is started.
                if (isNetworkConnectionAvailable(LoadRequestActivityTemp.this)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String empID = preference.getStringFromPreference(Preference.EMP_NO, "");
                            // Both sync calls run in sequence on this worker thread. The screen
                            // reloads only after both return.
                            loadAllMovements_Sync("Refreshing data...", empID);
                            loadVanStock_Sync("Loading Stock...", empID);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-runs the survey and gate-pass lookups as well as the list
                                    // query, so the buttons reflect the synced data.
                                    loadData();
                                    loadRequestDetails();
                                }
                            });
                        }
                    }).start();

                } else {
                    showCustomDialog(LoadRequestActivityTemp.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
                }
            }
        });


        rlTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePicker = new DatePickerDialog(LoadRequestActivityTemp.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        String date = CalendarUtils.getOrderSummaryDate(i, i1, i2);
                        // Picking the date already shown does nothing, so there is no extra query.
                        if (date.equalsIgnoreCase(toDate)) {
                        } else {
                            // The day count from fromDate to the picked date must not be negative.
                            // For example, if fromDate is today and yesterday is picked, the
                            // result is -1 and the alert is shown while toDate stays unchanged.
                            int diffrenceInDates = CalendarUtils.getDiffBtwDatesInDays(fromDate, date);
                            if (diffrenceInDates >= 0) {
                                yearTo = i;
                                monthTo = i1;
                                dayTo = i2;
                                toDate = date;
                                tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
                                tvToDate.setTag(toDate);
                                // The query reads the fromDate and toDate fields, so they are
                                // updated before this call.
                                loadRequestDetails();
                            } else {
                                showCustomDialog(LoadRequestActivityTemp.this, getString(R.string.alert), getString(R.string.to_date_should_not_be_lesser_than_from_date), getString(R.string.OK), null, null);
                            }
                        }
                    }
                }, yearTo, monthTo, dayTo);
                datePicker.show();
            }
        });
        rlFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog datePicker = new DatePickerDialog(LoadRequestActivityTemp.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        String date = CalendarUtils.getOrderSummaryDate(i, i1, i2);
                        if (date.equalsIgnoreCase(fromDate)) {
                        } else {
                            // Mirrors the to-date check with the arguments reversed. A from-date
                            // one day after toDate gives -1 and is rejected.
                            int diffrenceInDates = CalendarUtils.getDiffBtwDatesInDays(date, toDate);
                            if (diffrenceInDates >= 0) {
                                yearFrom = i;
                                monthFrom = i1;
                                dayFrom = i2;
                                fromDate = date;
                                tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                                tvFromDate.setTag(fromDate);
                                loadRequestDetails();
                            } else {
                                showCustomDialog(LoadRequestActivityTemp.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                            }
                        }
                    }
                }, yearFrom, monthFrom, dayFrom);
                datePicker.show();
            }
        });

        btnFinishUnload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the last value set by loadData. Before the first lookup finishes it is
                // false, so the alert is shown even if the gate pass was collected.
                if (isAllGatepassCollected) {
                    Intent intent = new Intent(LoadRequestActivityTemp.this, ViewStockInVehicleNew.class);
                    startActivity(intent);
                    // Closes this screen once the stock screen is opened.
                    finish();
                } else {
                    showCustomDialog(LoadRequestActivityTemp.this, getString(R.string.alert), "Please collect the GatePass to proceed further", getString(R.string.OK), null, "Warning");
                }
            }
        });

        btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoadRequestActivityTemp.this, AddNewLoadRequestMultiUOM.class);
                intent.putExtra("isFromLoad", true);
                intent.putExtra("load_type", load_type);
                intent.putExtra("loadType", loadType);
                // Passes an empty request object, and isEditable is false. The receiving screen
                // decides how to use them.
                intent.putExtra("object", new LoadRequestDO());
                intent.putExtra("isEditable", false);
                intent.putExtra("isUnload", false);
                intent.putExtra("isSalable", true);
                intent.putExtra("isFromEndorsement", isFromEndorsement);
                intent.putExtra("isEmergencyLoadReq", isEmergencyLoadReq);
                intent.putExtra("isNormalLoadReq", isNormalLoadReq);
                intent.putExtra("Completed", isFromSuperVisor);
                startActivity(intent);
            }
        });

        btnSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoadRequestActivityTemp.this, SurveyNewActivity.class);
                // mallsDetails is not defined in this file; it is inherited from the base
                // activity.
                intent.putExtra("mallsDetails", mallsDetails);
                startActivity(intent);
            }
        });
    }

    private void visibleSurveyBtn() {
        // Only PreSales salesmen see the survey button, and only while no survey is recorded for
        // today. Every other salesman type has it hidden.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            if (isSurveyDoneToday) {
                btnSurvey.setVisibility(View.GONE);
            } else {
                btnSurvey.setVisibility(View.VISIBLE);
            }
        } else {
            btnSurvey.setVisibility(View.GONE);
        }
    }

    /**
     * Its only use is as the lock object in loadRequestDetails.
     */
    private final String UPDATE_LOAD_REQUEST_STATUS = "UPDATE_LOAD_REQUEST_STATUS";
    /**
     * Increases with each request and is read only on the UI thread, so older results can be
     * recognized and dropped.
     */
    private int loadRequestGeneration = 0;

    private void loadRequestDetails() {
        // The lock covers only showing the loader, the increment and starting the thread. It does
        // not cover the query or the UI update.
        synchronized (UPDATE_LOAD_REQUEST_STATUS) {
            showLoader(getString(R.string.please_wait));
            // Each call captures its own number. For example, if onResume starts call 1 and a date
            // change starts call 2, a late result from call 1 sees 1 != 2 and is discarded.
            final int generation = ++loadRequestGeneration;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    final HashMap<Integer, ArrayList<LoadRequestDO>> result;
                    // Recommended mode takes priority over endorsement and supervisor mode. It
                    // uses the same dated query as the default branch, with the last argument set
                    // to true.
                    if( isRecommended ) {
                        result = new InventoryDA().getAllRequestByTypeDailyNew(load_type + "", isOrderSubmission, fromDate, toDate, isNormalLoadReq, true);
                    }else if (isFromEndorsement || isFromSuperVisor) {
                        // Passes empty dates, so the chosen date range has no effect in
                        // endorsement or supervisor mode.
                        result = new InventoryDA().getAllRequestByTypeDailyEndorsement(load_type + "", isOrderSubmission, "", "");
                    } else {
                        result = new InventoryDA().getAllRequestByTypeDailyNew(load_type + "", isOrderSubmission, fromDate, toDate, isNormalLoadReq, false);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A discarded result returns before hideLoader. The loader is then
                            // hidden by the newest request when it completes.
                            if (generation != loadRequestGeneration) {
                                return;
                            }
                            hmLoadRequest = result;
                            hideLoader();
                            // A null or empty map hides the pager and shows the empty-state text
                            // instead.
                            if (hmLoadRequest == null || hmLoadRequest.size() <= 0) {
                                tvNoItemFound.setVisibility(View.VISIBLE);
                                pager.setVisibility(View.GONE);
                            } else {
                                tvNoItemFound.setVisibility(View.GONE);
                                pager.setVisibility(View.VISIBLE);
                                // The tab array is fixed when the adapter is first built. Later
                                // loads only swap in the data through refresh.
                                if (categoryPagerAdapter == null) {
                                    // Same mode test as in initialize, so the tab names match the
                                    // order of the keys in the query result.
                                    if ((isFromEndorsement && !isOrderSubmission) || (isFromSuperVisor && !isOrderSubmission)) {
                                        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName7DaysEndorsement, hmLoadRequest);
                                    } else if (isOrderSubmission) {
                                        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsNameIsForSubmission, hmLoadRequest);
                                    } else {
                                        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName, hmLoadRequest);
                                    }
                                    pager.setAdapter(categoryPagerAdapter);
                                    tabs.setViewPager(pager);
                                } else {
                                    categoryPagerAdapter.refresh(hmLoadRequest);
                                    // The tab strip is told to redraw its titles because the
                                    // adapter recreated its pages.
                                    tabs.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so lists and button states are reloaded after returning from a
        // screen this one started.
        loadData();
        loadRequestDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1111 for request 1111 closes this screen, except when the load type is
        // UNLOAD_RETURN_STOCK.
        if (load_type == AppConstants.UNLOAD_RETURN_STOCK && requestCode == 1111 && resultCode == 1111) {
            // return stock unload keeps this screen open
        } else if (requestCode == 1111 && resultCode == 1111) {
            finish();
        }
    }


    /**
     * Fills only the tab array for the given mode. The other two arrays keep their field defaults.
     */
    public void initializeTabs(int isSubmitted) {

        // PickList takes the Pending string and GatePass takes the Approved string. So in mode 3
        // the tabs read Pending, Approved and Shipped.
        PickList = getString(R.string.Pending);
        GatePass = getString(R.string.Approved);
        Shipped = getString(R.string.Shipped);

        if (isSubmitted == 1) {
            tabsName7DaysEndorsement = new String[1];
            tabsName7DaysEndorsement[0] = PickList;
        } else if (isSubmitted == 2) {
            tabsNameIsForSubmission = new String[2];
            tabsNameIsForSubmission[0] = GatePass;
            tabsNameIsForSubmission[1] = PickList;
        } else {
            tabsName = new String[3];
            tabsName[0] = PickList;
            tabsName[1] = GatePass;
            tabsName[2] = Shipped;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the vehicle list is opened and this
        // screen is finished.
        super.onBackPressed();
        Intent intent = new Intent(LoadRequestActivityTemp.this, VehicleListCollector.class);
        startActivity(intent);
        finish();
    }

    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Both fields shadow the activity fields of the same names. The adapter keeps the array
         * and map it was given.
         */
        private String[] tabsName;
        private HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest;

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName, HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest) {
            super(fm);
            this.tabsName = tabsName;
            this.hmLoadRequest = hmLoadRequest;
        }

        public void refresh(HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest) {
            this.hmLoadRequest = hmLoadRequest;
            // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
            // every page with the new map.
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (tabsName != null && tabsName.length > 0) {
                // The position is not range-checked, so it relies on the pager asking only for
                // positions below getCount.
                return tabsName[position];
            } else {
                return "N/A";
            }
        }

        @Override
        public int getCount() {
            // The page count comes from the tab names, not from the map. A key missing from the
            // map still gets a page.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            ArrayList<LoadRequestDO> loadRequestDOS;
            // HashMap.get returns null for a missing key, so a null list is passed to the fragment
            // for that tab.
            loadRequestDOS = hmLoadRequest.get(position);
            return new VanStockOrderFragment(LoadRequestActivityTemp.this, loadRequestDOS, load_type, isFromSuperVisor, isOrderSubmission, isFromEndorsement);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing fragment as stale, so each notifyDataSetChanged rebuilds the
            // pages rather than keeping old lists.
            return POSITION_NONE;
        }
    }
}
