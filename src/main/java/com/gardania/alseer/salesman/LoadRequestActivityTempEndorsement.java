/*
 * Shows a trip's load requests as tabbed pages of van stock order fragments, in one of three modes
 * picked from the launching intent's extras. initialize inflates the layout, reads the extras,
 * builds the localized tab names for the mode and wires the buttons. Loading starts in onResume,
 * which waits five seconds and then calls loadRequestDetails. That method reads the survey status,
 * trip start date and request map on a background thread, then on the main thread either creates
 * the pager adapter or refreshes the one it made before. The activity and its adapter share the
 * request map, and the map's integer keys are read as tab positions.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.VanStockOrderFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadRequestActivityTempEndorsement extends BaseActivity {

    private LinearLayout llLoadRequestScreen;

    private TextView tvPageTitle;
    private Button btnFinishUnload, btnLoad, btnSurvey;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private CategoryPagerAdapter categoryPagerAdapter;
    private TextView tvNoItemFound;

    /**
     * Passed on unchanged to the new load request screen and to each fragment; outside endorsement
     * and supervisor mode it is also the type, as a decimal string, used to query requests.
     */
    private int load_type;


    private boolean isOrderSubmission;
    private boolean isSurveyDoneToday;
    /**
     * Keyed by tab index: key 0 feeds the first tab, key 1 the second, and so on. It is replaced
     * on every load and handed to the adapter.
     */
    private HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest;

    /**
     * These English defaults are overwritten with localized strings by initializeTabs, but only
     * for the array that matches the current mode.
     */
    private String[] tabsName = {"GatePass", "PickList", "Shipped"};
    private String[] tabsName7DaysEndorsement = {"PickList"};
    private String[] tabsNameIsForSubmission = {"GatePass", "PickList"};

    private boolean isFromEndorsement = false;

    private boolean isFromSuperVisor = false;
    /**
     * Static, so the localized names are written again each time initializeTabs runs.
     */
    private static String GatePass = "";
    private static String PickList = "";
    private static String Shipped = "";
    String tripDateOnOfficeInoutDetails = "";

    /**
     * Its only use is as the monitor in loadRequestDetails; being a constant string, it is shared
     * by every instance of this activity.
     */
    private final String UPDATE_LOAD_REQUEST_STATUS = "UPDATE_LOAD_REQUEST_STATUS";

    /**
     * Runs the delayed load posted by onResume; onDestroy clears it.
     */
    private final Handler handler = new Handler();

    public LoadRequestActivityTempEndorsement() {
        super();
    }

    @Override
    public void initialize() {
        llLoadRequestScreen = (LinearLayout) inflater.inflate(R.layout.load_request_layout, null);
        llBody.addView(llLoadRequestScreen, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Any flag whose key is absent keeps its default of false, and with no extras at all the
        // screen falls into mode 3 with all three tabs.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            load_type = b.getInt("load_type");
            tripDateType = b.getString("tripDateType");
            if (b.containsKey("isOrderSubmission")) {
                isOrderSubmission = b.getBoolean("isOrderSubmission");
            }
            if (b.containsKey("isFromEndorsement")) {
                isFromEndorsement = b.getBoolean("isFromEndorsement");
            }
            if (b.containsKey("isFromSuperVisor")) {
                isFromSuperVisor = b.getBoolean("isFromSuperVisor");
            }

        }
        // Mode 1 is endorsement or supervisor without order submission and has only the PickList
        // tab. Mode 2 can only be endorsement with order submission and has GatePass and PickList.
        // Every other case is mode 3, with all three tabs. The same test picks the adapter's tab
        // array in loadRequestDetails.
        if ((isFromEndorsement && !isOrderSubmission) || (isFromSuperVisor && !isOrderSubmission)) {
            //7 days Endorsement
            initializeTabs(1);

        } else if (isFromEndorsement) {
            initializeTabs(2);

        } else {
            initializeTabs(3);
        }
        // Must run after the flags are read, since it picks the title from them, and before the
        // next line, which needs btnLoad found.
        initializeControls();

        if (isFromSuperVisor || isOrderSubmission) {
            btnLoad.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StaticSurveyDL staticSurveyDL = new StaticSurveyDL();
                isSurveyDoneToday = staticSurveyDL.getSurveyDoneTodayOrNOt(CalendarUtils.getCurrentPostDate());

                // the button is a view: it is shown or hidden on the main thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        visibleSurveyBtn();
                    }
                });
            }
        }).start();
    }

    private void initializeControls() {

        tvPageTitle = (TextView) llLoadRequestScreen.findViewById(R.id.tvPageTitle);
        tvNoItemFound = (TextView) llLoadRequestScreen.findViewById(R.id.tvNoItemFound);
        tabs = (PagerSlidingTabStrip) llLoadRequestScreen.findViewById(R.id.tabs);
        btnFinishUnload = (Button) llLoadRequestScreen.findViewById(R.id.btnFinishUnload);
        btnLoad = (Button) llLoadRequestScreen.findViewById(R.id.btnLoad);
        btnSurvey = (Button) llLoadRequestScreen.findViewById(R.id.btnSurvey);
        pager = (ViewPager) llLoadRequestScreen.findViewById(R.id.pager);
        tvPageTitle.setText(getString(R.string.view_load_request));
        // The order submission title is also used outside endorsement, where the tabs stay in mode
        // 3.
        if ((isFromEndorsement && !isOrderSubmission) || (isFromSuperVisor && !isOrderSubmission)) {
            tvPageTitle.setText(getString(R.string.load_endorsement));
        } else if (isOrderSubmission) {
            tvPageTitle.setText(getString(R.string.Order_Submission_Endorsement));
        } else {
            tvPageTitle.setText(getString(R.string.view_load_request));
        }
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        btnFinishUnload.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Converts 4 dp to pixels for the current screen; at a density of 2.0 that is 8 px, and
        // the int cast drops any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setOnPageChangeListener(this);

        btnFinishUnload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens an empty request form; the flags tell the next screen this is a salable load and
        // not an edit or unload. It is hidden in supervisor and order submission modes.
        btnLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(LoadRequestActivityTempEndorsement.this, AddNewLoadRequestAdv7DaysLoad.class);
                intent.putExtra("isFromLoad", true);
                intent.putExtra("load_type", load_type);
                intent.putExtra("object", new LoadRequestDO());
                intent.putExtra("isEditable", false);
                intent.putExtra("isUnload", false);
                intent.putExtra("isSalable", true);
                intent.putExtra("isFromEndorsement", isFromEndorsement);
                // The extra named Completed carries the supervisor flag.
                intent.putExtra("Completed", isFromSuperVisor);

                startActivity(intent);
            }
        });
        btnSurvey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoadRequestActivityTempEndorsement.this, SurveyNewActivity.class);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivity(intent);
            }
        });
    }


    private void visibleSurveyBtn() {
        // An unset salesman type reads as empty, which hides the button.
        String saleType = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
        // The button is shown only for PreSales when no survey is recorded for today's post date;
        // every other case hides it.
        if (saleType.equalsIgnoreCase("PreSales")) {
            if (isSurveyDoneToday) {
                btnSurvey.setVisibility(View.GONE);
            } else {
                btnSurvey.setVisibility(View.VISIBLE);
            }
        } else {
            btnSurvey.setVisibility(View.GONE);
        }
    }


    private void loadRequestDetails() {
        synchronized (UPDATE_LOAD_REQUEST_STATUS) {
            showLoader(getString(R.string.please_wait));
            new Thread(new Runnable() {

                @Override
                public void run() {
                    StaticSurveyDL staticSurveyDL = new StaticSurveyDL();
                    // This is the worker thread, so only the visibility change is posted to the
                    // main thread, and it may run before or after the request data arrives.
                    isSurveyDoneToday = staticSurveyDL.getSurveyDoneTodayOrNOt(CalendarUtils.getCurrentPostDate());
                    // the button is a view: it is shown or hidden on the main thread
                    runOnUiThread(new Runnable() {
                        public void run() {
                            visibleSurveyBtn();
                        }
                    });

                    OrderDA orderDA = new OrderDA();
                    // Needed only by the endorsement query, but read in every mode.
                    tripDateOnOfficeInoutDetails = orderDA.getTripStartDate();
                    if (!isFromEndorsement && !isFromSuperVisor) {
                        InventoryDA inventoryDA = new InventoryDA();
                        hmLoadRequest = inventoryDA.getAllRequestByTypeDaily(load_type + "", isOrderSubmission);

                    } else {
                        // Endorsement and supervisor screens ignore load_type: a trip date type of
                        // E, in any case, queries type 5, and any other value, null or empty
                        // queries type 1.
                        if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                            InventoryDA inventoryDA = new InventoryDA();
                            hmLoadRequest = inventoryDA.getAllRequestByTypeDailyEndorsement("5", isOrderSubmission, tripDateOnOfficeInoutDetails, tripDate);
                        } else {
                            InventoryDA inventoryDA = new InventoryDA();
                            hmLoadRequest = inventoryDA.getAllRequestByTypeDailyEndorsement("1", isOrderSubmission, tripDateOnOfficeInoutDetails, tripDate);
                        }

                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();

                            // A null or empty map hides the pager and shows the empty text; an
                            // adapter made earlier is kept and reused when data returns.
                            if (hmLoadRequest != null && hmLoadRequest.size() > 0) {
                                tvNoItemFound.setVisibility(View.GONE);
                                pager.setVisibility(View.VISIBLE);

                                // Only the first load with data creates the adapter and links the
                                // tab strip, so the tab array is fixed then; later loads only swap
                                // the map.
                                if (categoryPagerAdapter == null) {
                                    if ((isFromEndorsement && !isOrderSubmission) || (isFromSuperVisor && !isOrderSubmission)) {
                                        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName7DaysEndorsement, hmLoadRequest);
                                    } else if (isFromEndorsement) {
                                        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsNameIsForSubmission, hmLoadRequest);
                                    } else {
                                        categoryPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabsName, hmLoadRequest);
                                    }
                                    pager.setAdapter(categoryPagerAdapter);
                                    tabs.setViewPager(pager);

                                } else {
                                    categoryPagerAdapter.refresh(hmLoadRequest);
                                    tabs.notifyDataSetChanged();
                                }
                            } else {
                                // The tab strip is not hidden here, only the pager.
                                tvNoItemFound.setVisibility(View.VISIBLE);
                                pager.setVisibility(View.GONE);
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
        showLoader(getString(R.string.please_wait));

        // Each resume, including a return from a child screen, shows a loader for five seconds and
        // then reloads. loadRequestDetails shows its own loader, so the first one is hidden just
        // before.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                loadRequestDetails();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so a delayed load cannot start after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen reports 1111 back for request 1111, this screen closes, except for a
        // return stock unload, where it stays open. Other codes are ignored.
        if (load_type == AppConstants.UNLOAD_RETURN_STOCK && requestCode == 1111 && resultCode == 1111) {
            // Return stock unload keeps this screen open
        } else if (requestCode == 1111 && resultCode == 1111) {
            finish();
        }
    }

    /**
     * Turns each tab into a new fragment built from the list stored under that tab's index.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest;
        private String[] tabsName;

        /**
         * Because getItemPosition returns POSITION_NONE, this call makes the pager drop its
         * current fragments and rebuild them from the new map.
         */
        public void refresh(HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest) {
            this.hmLoadRequest = hmLoadRequest;
            notifyDataSetChanged();
        }

        public CategoryPagerAdapter(FragmentManager fm, String[] tabsName, HashMap<Integer, ArrayList<LoadRequestDO>> hmLoadRequest) {
            super(fm);
            this.tabsName = tabsName;
            this.hmLoadRequest = hmLoadRequest;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty array makes getCount return 0, so the N/A title is never asked for
            // through the pager.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName[position];
            }
            return "N/A";
        }

        @Override
        public int getCount() {
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The map is read by position, so with two tabs keys 0 and 1 are used and any other
            // key is ignored; a missing key gives a null list.
            ArrayList<LoadRequestDO> arrayList = hmLoadRequest.get(position);

            return new VanStockOrderFragment(LoadRequestActivityTempEndorsement.this, arrayList, load_type, isFromSuperVisor, isOrderSubmission, isFromEndorsement);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

    }

    /**
     * Rebuilds only the array for the given mode from the string resources: 1 sets PickList, 2
     * sets GatePass and PickList, and any other value sets all three.
     */
    public void initializeTabs(int typr) {

        GatePass = getString(R.string.GatePass);
        PickList = getString(R.string.PickList);
        Shipped = getString(R.string.Shipped);
        if (typr == 1) {
            tabsName7DaysEndorsement = new String[1];
            tabsName7DaysEndorsement[0] = PickList;
        } else if (typr == 2) {
            tabsNameIsForSubmission = new String[2];
            tabsNameIsForSubmission[0] = GatePass;
            tabsNameIsForSubmission[1] = PickList;
        } else {
            tabsName = new String[3];
            tabsName[0] = GatePass;
            tabsName[1] = PickList;
            tabsName[2] = Shipped;
        }

    }
}
