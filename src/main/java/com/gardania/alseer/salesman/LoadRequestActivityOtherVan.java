/*
 * Lists the current user's requests of the type given by the starting intent, split across two
 * tabs whose lists come from a map keyed 200 (first tab) and 201 (second tab). The screen is built
 * in initialize, which reads the intent extras and wires the Add, Finish and Refresh buttons. Each
 * onResume registers a refresh receiver and calls loadData. That reads the database on a worker
 * thread and then, on the UI thread, builds a new pager adapter whose fragments take their lists
 * from the shared hash field. The sync and upload listener callbacks show or hide the loader, and
 * a finished sync reloads the tabs only when the stored sync status is 1.
 */
package com.gardania.alseer.salesman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.LoadRequestFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.utilities.SyncVanLoad;
import com.gardania.alseer.salesman.utilities.UploadTransactions;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Acts as listener for both upload and sync progress, so those helpers can drive this screen's
 * loader.
 */
public class LoadRequestActivityOtherVan extends BaseActivity implements UploadTransactions.TransactionProcessListner, SyncData.SyncProcessListner {

    private LinearLayout llLoadRequestScreen, llAdd, llFinish;
    private Button btnAdd, btnFinish, btnRefresh;
    private ViewPager pager;
    private TextView tvNoItemFound, tvCode, tvOrdersheetHeader;
    private PagerSlidingTabStrip tabs;
    private LoadRequestPagerAdapter adapter;
    /**
     * Read from the "load_type" extra, or 0 when there are no extras. It picks the add screen, the
     * titles and the request type passed to the database query.
     */
    public int load_type;
    private String date = "";
    private boolean isSalable = false;
    private boolean isUnload = false;
    /**
     * Replaced on every loadData; key 200 holds the first tab's list and key 201 the second's.
     */
    private HashMap<Integer, ArrayList<LoadRequestDO>> hash;
    /**
     * The order matters: index 0 maps to key 200 and index 1 to key 201 in loadData and in
     * getItem.
     */
    private String[] tabsName = {"Transfer IN", "Transfer OUT"};
    public boolean isPrevoiusDayEOTNotDone;
    private VehicleDO vehicleDO;
    public boolean isDayStarted, isJourneyStarted, isJourneyEnded;
    public boolean isStartDayAllowed;
    public boolean isJourneyExistsForTheStartDay;
    public boolean isAllowWithoutEOT, isEOTDone;
    public String EmpNo = "";
    /**
     * Filled at the end of initialize from the stored employee number and handed to every tab
     * fragment.
     */
    public String vehicle_id = "";

    @Override
    public void initialize() {

        // llBody and inflater come from BaseActivity; the screen layout is added below its shared
        // chrome.
        llLoadRequestScreen = (LinearLayout) inflater.inflate(R.layout.load_request_screen_other_van_vtov, null);
        llBody.addView(llLoadRequestScreen, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Every extra is optional, so a missing key keeps the default: empty date, both flags
        // false, and a null vehicle.
        if (getIntent().getExtras() != null) {
            load_type = getIntent().getExtras().getInt("load_type");

            if (getIntent().getExtras().get("object") != null) {
                vehicleDO = (VehicleDO) getIntent().getExtras().get("object");
            }
            if (getIntent().getExtras().containsKey("date")) {
                date = getIntent().getExtras().getString("date");
            }
            if (getIntent().getExtras().containsKey("isSalable")) {
                isSalable = getIntent().getExtras().getBoolean("isSalable");
            }
            if (getIntent().getExtras().containsKey("isUnload")) {
                isUnload = getIntent().getExtras().getBoolean("isUnload");
            }

        }

        // Must run after load_type is read, because the titles are chosen from it.
        initializeControles();


        // Tapping the surrounding row forwards to the button, so both share one handler.
        llFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnFinish.performClick();
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAdd.performClick();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 opens the van-to-van screen with isUnload forced to false and no vehicle.
                // Any other type opens the multi-UOM screen with the vehicle and the isUnload flag
                // from this screen's intent.
                Intent add;
                // load type 3 is a van-to-van transfer
                if (load_type == 3) {
                    add = new Intent(LoadRequestActivityOtherVan.this, AddNewLoadRequestOtherVanVTOV.class);
                    add.putExtra("load_type", load_type);
                    add.putExtra("isUnload", false);

                } else {
                    add = new Intent(LoadRequestActivityOtherVan.this, AddNewLoadRequestMultiUOM.class);
                    add.putExtra("load_type", load_type);
                    add.putExtra("vehicle", vehicleDO);
                    add.putExtra("isUnload", isUnload);
                }
                // Both branches pass the same mall details and request date.
                add.putExtra("mallsDetails", mallsDetails);
                add.putExtra("date", date);
                startActivity(add);
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkConnectionAvailable(LoadRequestActivityOtherVan.this))
                    showCustomDialog(LoadRequestActivityOtherVan.this, getString(R.string.alert), getString(R.string.no_internet), "OK", null, "");
                else {
                    // The two sync calls run in order on a worker thread. Once both return, the
                    // loader is closed and the tabs are rebuilt on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String userId = preference.getStringFromPreference(Preference.EMP_NO, "");
                            loadAllMovements_Sync("Refreshing data...", userId);
                            loadVanStock_Sync("Preparing Stock...", userId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    loadData();
                                }
                            });

                        }
                    }).start();
                }
            }
        });
        // ivLogOut is hidden only when btnCheckOut exists in the base layout.
        if(btnCheckOut!=null) {
            btnCheckOut.setVisibility(View.GONE);
            ivLogOut.setVisibility(View.GONE);
        }
        setTypeFaceRobotoNormal(llLoadRequestScreen);
        tvOrdersheetHeader.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
        btnAdd.setTypeface(Typeface.DEFAULT_BOLD);
        btnFinish.setTypeface(Typeface.DEFAULT_BOLD);
        // Appending "" makes EmpNo a string even if the stored value comes back null.
        EmpNo = preference.getStringFromPreference(Preference.EMP_NO, "") + "";
        vehicle_id= new UserInfoDA().getOwnUsers(EmpNo);
    }

    private void initializeControles() {
        tvNoItemFound = (TextView) llLoadRequestScreen.findViewById(R.id.tvNoItemFound);
        tvCode = (TextView) llLoadRequestScreen.findViewById(R.id.tvCode);
        tvOrdersheetHeader = (TextView) llLoadRequestScreen.findViewById(R.id.tvOrdersheetHeader);
        btnAdd = (Button) llLoadRequestScreen.findViewById(R.id.btnAdd);
        btnFinish = (Button) llLoadRequestScreen.findViewById(R.id.btnFinish);
        btnRefresh = (Button) llLoadRequestScreen.findViewById(R.id.btnRefresh);
        llAdd = (LinearLayout) llLoadRequestScreen.findViewById(R.id.llAdd);
        llFinish = (LinearLayout) llLoadRequestScreen.findViewById(R.id.llFinish);
        tabs = (PagerSlidingTabStrip) llLoadRequestScreen.findViewById(R.id.tabs);
        pager = (ViewPager) llLoadRequestScreen.findViewById(R.id.pager);
        tvNoItemFound.setVisibility(View.GONE);

        // Only UNLOAD_STOCK gets the unload labels; every other type, including 3, shows
        // load-request labels.
        if (load_type == AppConstants.UNLOAD_STOCK) {
            tvCode.setText(getString(R.string.Unload_Req_Code));
            tvOrdersheetHeader.setText(getString(R.string.View_Unload_Request));
            SetToolbarTitle(getString(R.string.View_Unload_Request));
        } else {
            tvCode.setText(getString(R.string.LoadReq_Code));
            tvOrdersheetHeader.setText(getString(R.string.view_load_request));
            SetToolbarTitle(getString(R.string.view_load_request));

        }
        btnRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads local data without a server fetch, because the flag passed is false. It still needs
     * a network connection, or only a warning dialog is shown.
     */
    BroadcastReceiver refreshList = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            loadRequestStatus(false);
        }
    };

    /**
     * Registering here and unregistering in onDestroy ties the refresh broadcast to this screen's
     * lifetime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ACTION_REFRESH_LOAD_REQUEST);
        registerReceiver(refreshList, intentFilter);
        loadData();
    }

    /**
     * Filled by loadData for the current order date but not read anywhere else in this screen.
     */
    Vector<VehicleDO> vecTruckList = null;

    /**
     * Reads the data off the main thread, then swaps the adapter on the UI thread. The selected
     * tab is saved first and restored after, so a reload keeps the user on the same tab.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {

                vecTruckList = new VehicleDA().getTruckListByDelievryAgentId(preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());

                // The query is narrowed by request type, employee number and the truck saved under
                // LAST_TRUCK.
                hash = new InventoryDA().getAllRequestByType(load_type + "", preference.getStringFromPreference(Preference.EMP_NO, ""), preference.getStringFromPreference("LAST_TRUCK", ""));
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideLoader();
                        int current = 0;
                        if (pager != null) {
                            current = pager.getCurrentItem();
                        }
                        adapter = new LoadRequestPagerAdapter(getSupportFragmentManager(), tabsName);

                        pager.setAdapter(adapter);
                        tabs.setViewPager(pager);
                        for (int i = 0; i < tabsName.length; i++) {
                            // Each tab label shows its list size. For example, if key 201 holds 4
                            // requests, tab 1 shows 4; a missing key or a null map shows 0.
                            int key = i == 0 ? 200 : 201;
                            if (hash != null && hash.get(key) != null) {
                                tabs.setTabText(i, hash.get(key).size());
                            } else {
                                tabs.setTabText(i, 0);
                            }
                        }
                        pager.setCurrentItem(current);
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshList);
    }

    /**
     * With false, only the local reload runs. With true, the van-load movements are first synced
     * from the server on the same worker thread, then loadData starts its own thread.
     */
    private void loadRequestStatus(final boolean isFetchFromServer) {
        if (isNetworkConnectionAvailable(this)) {
            showLoader("Refreshing...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isFetchFromServer) {
                        String userID = preference.getStringFromPreference(Preference.EMP_NO, "");
                        SyncVanLoad syncVanLoad = new SyncVanLoad(LoadRequestActivityOtherVan.this);
                        syncVanLoad.loadAllMovements_Sync(preference, userID);
                    }
                    loadData();
                }
            }).start();

        } else {
            showCustomDialog(this, "Warning !", getString(R.string.no_internet),
                    "OK", null, "");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when both the request code and the result code are 1111.
        if (requestCode == 1111 && resultCode == 1111) {
            finish();
        }
    }

    /**
     * Every call to getItem creates a fresh fragment holding the list for that tab's key. A
     * rebuilt adapter therefore always shows the latest contents of hash.
     */
    public class LoadRequestPagerAdapter extends FragmentStatePagerAdapter {
        private String[] tabsName;

        public LoadRequestPagerAdapter(FragmentManager fm, String[] tabsName) {
            super(fm);
            this.tabsName = tabsName;
        }

        public void refresh() {
            LoadRequestPagerAdapter.this.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to "N/A" when no tab names are set.
            if (tabsName != null && tabsName.length > 0) {
                return tabsName[position];
            } else {
                return "N/A";
            }

        }

        @Override
        public int getCount() {
            if (tabsName != null && tabsName.length > 0) {
                return tabsName.length;
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to key 200 and any other position maps to key 201, the same mapping
            // loadData uses for the counts.
            int key = position == 0 ? 200 : 201;
            return new LoadRequestFragment(LoadRequestActivityOtherVan.this, position, hash.get(key), preference.getStringFromPreference(Preference.EMP_NO, ""), key, vehicle_id, isPrevoiusDayEOTNotDone);
        }

        /**
         * Returning POSITION_NONE makes the pager throw away and recreate the fragments after
         * notifyDataSetChanged, so they are built again from the current hash.
         */
        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void transactionStatus(UploadTransactions.Transactions transactions, UploadTransactions.TransactionSatus status) {
        // Only the NONE transaction toggles the loader: START shows it and END hides it, and every
        // other combination is ignored.
        if (transactions == UploadTransactions.Transactions.NONE && status == UploadTransactions.TransactionSatus.START) {
            showLoader("Uploading data...");
        } else if (transactions == UploadTransactions.Transactions.NONE && status == UploadTransactions.TransactionSatus.END) {
            hideLoader();
        }
    }

    @Override
    public void currentTransaction(UploadTransactions.Transactions transactions) {

    }

    @Override
    public void error() {

    }

    @Override
    public void error(UploadTransactions.TransactionSatus status) {
        // Any upload error just closes the loader, with no message shown.
        hideLoader();
    }

    @Override
    public void start() {
        // Starts the sync loader at 0%; progress later replaces the text.
        showLoader("Syncing Data...0%");
    }

    @Override
    public void end() {
        // The loader is hidden on the calling thread, and the status check is posted to the UI
        // thread. A stored SYNC_STATUS of 1 reloads the tabs; any other value, including the
        // default 0, shows a sync-failed warning.
        hideLoader();
        LoadRequestActivityOtherVan.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1) {
                    loadData();
                } else {
                    showCustomDialog(LoadRequestActivityOtherVan.this, getString(R.string.warning), "Data sync failed, please sync again.", getString(R.string.OK), null, null);
                }

            }
        });
    }

    @Override
    public void progress(String progress) {
        // Each progress string replaces the loader message in place of opening a separate dialog.
        showLoader(progress);
    }
}
