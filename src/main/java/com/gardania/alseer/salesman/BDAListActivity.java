/*
 * Shows the agreement records for the current site in a searchable list inside the base activity's
 * body. initialize inflates the layout and wires the controls, then loaddata reads the records on
 * a background thread and hands a filtered copy to the adapter on the UI thread. The search box
 * and each reload filter the shared vecBdaDOs by a case-insensitive title substring without
 * changing it. The sync button calls syncData, whose listener callbacks start, progress and end
 * drive the loader, and end reloads only when the sync status preference equals 1.
 */
package com.gardania.alseer.salesman;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.BdaListAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.BdaDA;
import com.gardania.alseer.salesman.dataobject.BdaDO;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import java.util.Vector;

public class BDAListActivity extends BaseActivity implements SyncData.SyncProcessListner
{
	private LinearLayout llInitiatives, llTitle;
	private ListView lvInitiatives;
	private EditText etSearch;
	private ImageView ivSearchCross;
	private TextView tvNodata, tvCustomerName, tvTitleInitiative;
	private Button btnSync;
	/**
	 * Holds the full result of the last load; filtering builds new vectors from it and never edits
	 * it.
	 */
	private Vector<BdaDO> vecBdaDOs;
	private BdaListAdapter bdaListAdapter;

	@Override public void initialize()
	{
		llInitiatives = (LinearLayout) inflater.inflate(R.layout.initiativeslist, null);
		llBody.addView(llInitiatives, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Must run before the typeface and listener calls below, because those view fields are
		// assigned inside it.
		initializeControls();
		setTypeFaceRobotoNormal(llInitiatives);
		tvTitleInitiative.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSync.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSync.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				if (!isNetworkConnectionAvailable(BDAListActivity.this))
				{
					showCustomDialog(BDAListActivity.this, getString(R.string.alert), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
					return;
				}
				// syncData reports back through this activity's start, progress and end callbacks.
				syncData(BDAListActivity.this);
			}
		});
		etSearch.setHint(getString(R.string.Search_by_BDA_title));

		etSearch.addTextChangedListener(new TextWatcher()
		{

			// Each keystroke rebuilds the filtered list from scratch: typing "lease" keeps titles
			// such as "Lease Renewal" and "RELEASE", because both sides are lowercased.
			@Override public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!TextUtils.isEmpty(s))
				{
					ivSearchCross.setVisibility(View.VISIBLE);
				}
				else ivSearchCross.setVisibility(View.GONE);

				if (s.toString() != null)
				{
					Vector<BdaDO> Bdalist = new Vector<>();

					for (BdaDO bdo : vecBdaDOs)
					{
						if (bdo.Title.toLowerCase().contains(s.toString().toLowerCase())) Bdalist.add(bdo);
					}

					bdaListAdapter.refreshAdapter(Bdalist, mallsDetails);
				}
				else
				{
					bdaListAdapter.refreshAdapter(vecBdaDOs, mallsDetails);
				}

			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override public void afterTextChanged(Editable s)
			{

			}
		});

		// Only starts the background load; the list fills later, so the status update below runs
		// before any records arrive.
		loaddata();

		user_id = preference.getStringFromPreference(Preference.USER_ID, "");
		StatusUtils statusUtils = new StatusUtils();
		statusUtils.updateStatus(1005, mallsDetails, user_id);

	}

	private void initializeControls()
	{
		etSearch = llInitiatives.findViewById(R.id.etSearch);
		ivSearchCross = llInitiatives.findViewById(R.id.ivSearchCross);
		lvInitiatives = llInitiatives.findViewById(R.id.lvInitiatives);
		tvNodata = llInitiatives.findViewById(R.id.tvNodata);
		llTitle = llInitiatives.findViewById(R.id.llTitle);
		btnSync = llInitiatives.findViewById(R.id.btnSync);
		tvCustomerName = llInitiatives.findViewById(R.id.tvCustomerName);
		tvTitleInitiative = llInitiatives.findViewById(R.id.tvTitleInitiative);
		// Set in code, so it replaces whatever title text the layout declares.
		tvTitleInitiative.setText("Agreement/Contract");
		tvNodata.setText("No records found.");

		ivSearchCross.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});

		// The adapter is created before any load finishes; its content is later replaced through
		// refreshAdapter.
		bdaListAdapter = new BdaListAdapter(this, vecBdaDOs, mallsDetails, lvInitiatives, tvNodata);
		lvInitiatives.setAdapter(bdaListAdapter);
		llTitle.setVisibility(View.GONE);

		// Produces text such as "[S01] City Mall" from the site code and the site name, with
		// surrounding spaces trimmed.
		tvCustomerName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
	}

	private void loaddata()
	{
		// This loader stays up until the UI-thread block below hides it, on both the data and
		// no-data paths.
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable()
		{
			@Override public void run()
			{
				BdaDA posmDA = new BdaDA();
				// The database read runs off the main thread and replaces the shared field that
				// the search listener reads.
				vecBdaDOs = posmDA.getBdaById(mallsDetails.site);
				runOnUiThread(new Runnable()
				{
					@Override public void run()
					{
						if (vecBdaDOs.size() > 0)
						{
							lvInitiatives.setVisibility(View.VISIBLE);
							tvNodata.setVisibility(View.GONE);

							// Reapplies the current search text, so a reload after sync keeps the
							// user's filter; an empty query matches every title, because
							// contains("") is true.
							String query = etSearch.getText().toString().toLowerCase();
							Vector<BdaDO> Bdalist = new Vector<>();
							for (BdaDO bdo : vecBdaDOs)
							{
								if (bdo.Title.toLowerCase().contains(query)) Bdalist.add(bdo);
							}
							if (bdaListAdapter != null) bdaListAdapter.refreshAdapter(Bdalist, mallsDetails);
						}
						else
						{
							// When nothing is found, the adapter is not refreshed; the list is
							// only hidden and the no-data label shown.
							lvInitiatives.setVisibility(View.GONE);
							tvNodata.setVisibility(View.VISIBLE);
						}
						hideLoader();

					}
				});

			}
		});

		thread.start();
	}

	@Override public void error()
	{

	}

	@Override public void start()
	{
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override public void end()
	{
		hideLoader();
		runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				// A missing preference defaults to 0 and takes the failure branch, showing the
				// warning instead of reloading.
				if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1)
				{
					loaddata();
				}
				else
				{
					showCustomDialog(BDAListActivity.this, getString(R.string.warning), getString(R.string.Data_sync_failed), getString(R.string.OK), null, null);
				}
			}
		});
	}

	@Override public void progress(String str)
	{
		// Reuses the loader to show each progress message sent during sync.
		showLoader(str);
	}

}
