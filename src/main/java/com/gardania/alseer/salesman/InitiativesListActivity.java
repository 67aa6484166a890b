/*
 * Lists the initiatives stored locally for one journey plan and the current user, and lets the
 * user sync them. The list is loaded on a background thread in loaddata, which runs on every
 * onResume and again after a sync that ends with status 1. The result is shown through
 * InitiativesAdapter, or a no-data text is shown instead. The sync button checks connectivity and
 * then starts a sync whose progress comes back through the SyncProcessListner callbacks start,
 * progress, end and error.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.InitiativesAdapter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataobject.InitiativeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import java.util.Vector;

public class InitiativesListActivity extends BaseActivity implements SyncData.SyncProcessListner {
    private JourneyPlanDO mallsDetailScreen;
    private LinearLayout llInitiatives;
    private EditText etSearch;
    private ImageView ivSearchCross;
    private ListView lvInitiatives;
    private TextView tvNodata;
    private Button btnSync;
    private InitiativesAdapter initiativesAdapter;
    /**
     * Written by the loader thread and read on the UI thread; it is null until the first load
     * finishes.
     */
    private Vector<InitiativeDO> vecInitiativeDOs;

    @Override
    public void initialize() {
        llInitiatives = (LinearLayout) inflater.inflate(R.layout.initiativeslist, null);
        llBody.addView(llInitiatives, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Any extras at all select the mallsDetails extra; only when the intent has no extras is
        // the inherited mallsDetails used.
        if (getIntent().getExtras() != null) {
            mallsDetailScreen = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
        } else {
            mallsDetailScreen = mallsDetails;

        }

        initializeControls();
        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sync is only attempted when a network is available; otherwise an alert is
                // shown and nothing else changes.
                if (!isNetworkConnectionAvailable(InitiativesListActivity.this)) {
                    showCustomDialog(InitiativesListActivity.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
                } else {
                    syncData(InitiativesListActivity.this);
                }
            }
        });
    }

    /**
     * Initialize controls.
     */
    private void initializeControls() {
        etSearch = (EditText) llInitiatives.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llInitiatives.findViewById(R.id.ivSearchCross);
        lvInitiatives = (ListView) llInitiatives.findViewById(R.id.lvInitiatives);
        tvNodata = (TextView) llInitiatives.findViewById(R.id.tvNodata);
        btnSync = (Button) llInitiatives.findViewById(R.id.btnSync);

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search empties the text and hides the cross button itself.
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });
        // The adapter is built before any load with the still-null list and is filled later
        // through refreshAdapter.
        initiativesAdapter = new InitiativesAdapter(InitiativesListActivity.this, vecInitiativeDOs, mallsDetailScreen);
        lvInitiatives.setAdapter(initiativesAdapter);
    }

    /**
     * this method is used for loading the data from data base to listview adapter
     */
    private void loaddata() {
        showLoader(getString(R.string.Loading_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs off the UI thread, and the view changes are posted back
                // with runOnUiThread because views may only be touched on the UI thread.
                vecInitiativeDOs = new InitiativesDA().getAllInitiatives(mallsDetailScreen, preference.getStringFromPreference(Preference.USER_ID, ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty result refreshes the adapter; an empty one only swaps in the
                        // no-data text and leaves the adapter's previous rows as they were.
                        if (vecInitiativeDOs.size() > 0) {
                            lvInitiatives.setVisibility(View.VISIBLE);
                            tvNodata.setVisibility(View.GONE);
                            if (initiativesAdapter != null) {
                                initiativesAdapter.refreshAdapter(vecInitiativeDOs, mallsDetailScreen);
                            }
                        } else {
                            lvInitiatives.setVisibility(View.GONE);
                            tvNodata.setVisibility(View.VISIBLE);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings the list back in step with the database whenever the
        // screen returns to the front.
        loaddata();
    }

    @Override
    public void start() {
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void end() {
        hideLoader();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A status of 1 reloads the list; any other value, including the default 0 when
                // the key is unset, shows the failure warning.
                int status = preference.getIntFromPreference(Preference.SYNC_STATUS, 0);
                if (status == 1) {
                    loaddata();
                } else {
                    showCustomDialog(InitiativesListActivity.this, getString(R.string.warning), getString(R.string.Data_sync_failed), getString(R.string.OK),null, null);
                }
            }
        });
    }

    @Override
    public void progress(String progress) {
        // Each progress text replaces the loader message shown by start.
        showLoader(progress);
    }

    @Override
    public void error() {

    }
}
