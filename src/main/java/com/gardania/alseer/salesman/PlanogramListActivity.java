/*
 * Shows the planograms for the current customer (mallsDetails) in a searchable list and lets the
 * user start a data sync. loaddata queries the planograms on a background thread, marks each one
 * by whether the customer already has entries for it, then updates the adapter and the empty-state
 * view on the UI thread. The activity is also the sync listener: start and progress show the
 * loader, and end reloads the list when the stored sync status is 1 or shows a failure dialog
 * otherwise. The search box filters the loaded vector in memory without touching the database.
 */
package com.gardania.alseer.salesman;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.PlanogramListAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import java.util.Vector;

public class PlanogramListActivity extends BaseActivity implements SyncData.SyncProcessListner
{
	private LinearLayout llInitiatives;
	private EditText etSearch;
	private ImageView ivSearchCross;
	private ListView lvInitiatives;
	private TextView tvNodata,tvTitleInitiative;
	private  Button btnSync;
	private PlanogramListAdapter planogramListAdapter;
	/**
	 * Full result of the last load and the source for every search pass; in this class it is
	 * assigned only by loaddata.
	 */
	private Vector<PlanogramDO> vecPlanogramDOs;
	@Override
	public void initialize()
	{
		llInitiatives = (LinearLayout) inflater.inflate(R.layout.initiativeslist, null);
		llBody.addView(llInitiatives,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initializeControls();
		setTypeFaceRobotoNormal(llInitiatives);
		tvTitleInitiative.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSync.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		loaddata();
		btnSync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Sync needs a network connection; without one an alert is shown and syncData is
				// not called.
				if (!isNetworkConnectionAvailable(PlanogramListActivity.this)) {
					showCustomDialog(PlanogramListActivity.this, getString(R.string.alert),
							getString(R.string.no_internet), getString(R.string.OK), null, "");
				} else {
					// Passes this activity, which implements SyncProcessListner, so the start,
					// progress and end methods below handle the loader and the reload.
					syncData(PlanogramListActivity.this);
				}
			}
		});
		etSearch.setHint("Search by planogram title");
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(s.toString()!=null) {
					Vector<PlanogramDO> vecdata = new Vector<PlanogramDO>();
					// Case-insensitive substring match on the title, e.g. typing "gon" keeps a
					// planogram titled "Hexagon Stand"; the matches go into a new vector, so the
					// loaded vector is left intact.
					for (PlanogramDO doobj : vecPlanogramDOs) {
						if (doobj.title.toLowerCase().contains(s.toString().toLowerCase()))
							vecdata.add(doobj);
					}
					planogramListAdapter.refreshAdapter(vecdata,mallsDetails);
				}else {
					planogramListAdapter.refreshAdapter(vecPlanogramDOs,mallsDetails);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Falls back to an empty string when no user id is stored.
		user_id=preference.getStringFromPreference(Preference.USER_ID, "");
		new StatusUtils().updateStatus(1004, mallsDetails,user_id);

	}

	private void initializeControls()
	{
		etSearch = (EditText) llInitiatives.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llInitiatives.findViewById(R.id.ivSearchCross);
		lvInitiatives = (ListView) llInitiatives.findViewById(R.id.lvInitiatives);
		tvNodata = (TextView) llInitiatives.findViewById(R.id.tvNodata);
		btnSync = (Button) llInitiatives.findViewById(R.id.btnSync);
		tvTitleInitiative = (TextView) llInitiatives.findViewById(R.id.tvTitleInitiative);
		tvTitleInitiative.setText(getString(R.string.planogram));
		ivSearchCross.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the text fires onTextChanged with an empty string, which every title
				// contains, so the full list comes back.
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);

			}
		});
		// The adapter is built before any data has loaded, together with the list and no-data
		// views; loaddata fills it later through refreshAdapter.
		planogramListAdapter=new PlanogramListAdapter(PlanogramListActivity.this,vecPlanogramDOs,mallsDetails,lvInitiatives,tvNodata);
		lvInitiatives.setAdapter(planogramListAdapter);
	}

	private void loaddata()
	{
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread so that the database queries below do not block the
				// UI.
				vecPlanogramDOs=new PlanogramDA().getAllPlanograms(mallsDetails);
				// mark each planogram according to whether this customer already has entries for it
				for(int i=0;i<vecPlanogramDOs.size();i++){
					// One extra query per planogram, matched by the customer's site and the
					// planogram id: any rows give "True", none give "false"; 3 planograms
					// therefore cost 4 queries in total.
					if(new PlanogramDA().getAllPlanogramsOfCustomer(mallsDetails.site, vecPlanogramDOs.get(i).planogramId).size()>0){
						vecPlanogramDOs.get(i).status="True";
					}else{
						vecPlanogramDOs.get(i).status="false";
					}
				}
				// Views may only be changed on the UI thread, so the result is posted back there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An empty result hides the list and shows tvNodata; the adapter is
						// refreshed only when there are rows.
						if(vecPlanogramDOs.size()>0){
							lvInitiatives.setVisibility(View.VISIBLE);
							tvNodata.setVisibility(View.GONE);
							if(planogramListAdapter!=null)
								planogramListAdapter.refreshAdapter(vecPlanogramDOs,mallsDetails);
						} else {
							lvInitiatives.setVisibility(View.GONE);
							tvNodata.setVisibility(View.VISIBLE);
						}
						// The loader is hidden in both branches.
						hideLoader();
					}
				});
			}
		});
		thread.start();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloads on every resume, so the status flags are read again each time the screen comes
		// back to the foreground.
		loaddata();
	}

	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void end() {
		hideLoader();
		// The reload or the dialog is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int syncstatus =preference.getIntFromPreference(Preference.SYNC_STATUS, 0);
				// A stored SYNC_STATUS of 1 counts as success and starts a fresh load; any other
				// value, including the default 0 when nothing is stored, shows the failure
				// warning.
				if(syncstatus==1){
					loaddata();
				}else{
					showCustomDialog(PlanogramListActivity.this, getString(R.string.warning),
							getString(R.string.Data_sync_failed), getString(R.string.OK),null, null);
				}
			}
		});
	}

	@Override
	public void error() {

	}

	@Override
	public void progress(String word) {
		// Each progress message replaces the text in the loader.
		showLoader(word);
	}
}
