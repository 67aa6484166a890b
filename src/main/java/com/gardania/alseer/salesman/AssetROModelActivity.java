/*
 * Shows a store's assets as an expandable list of parent SKUs, lets the user type a percentage for
 * each SKU, and saves the non-zero entries. On every resume, loadData reads the asset map for the
 * visit's site through CommonDA on a worker thread and hands it to AssetAdapter on the UI thread,
 * so hmItems and the adapter share the same map and the same SKU objects. Edits to a field change
 * the percentage on those shared SKU objects, which the submit handler later walks to build
 * AssetStoreCheckModelQtyDO records for insertion and upload. A field's text reaches handleText
 * only when its focus listener has recorded it as the current view, its watcher is active and the
 * list is not scrolling.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.parsers.GetAllDeleteLogsParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.AssetMasterMapDO;
import com.gardania.alseer.salesman.dataobject.AssetStoreCheckModelQtyDO;
import com.gardania.alseer.salesman.dataobject.AssetTypeToParentSKUDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.SurveyListDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

public class AssetROModelActivity extends BaseActivity {

	/**
	 * Set from the "mallsDetails" extra, or from the inherited mallsDetails when there are no
	 * extras; the submit and load paths read the inherited mallsDetails directly.
	 */
	private JourneyPlanDO mallsDetailScreen;
	private TextView tvEmpty, tvHeader;
	private ImageView ivSearchCross;
	private EditText etSearch;
	private ExpandableListView elvAssets;

	private Bundle bundle;
	private AssetAdapter adapter;

	/**
	 * Nested map keyed by string, replaced by the "hashMapPerfectStoreGroupLevelDetailsDO" extra
	 * whenever the intent carries extras.
	 */
	public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();
	/**
	 * Overwritten in initialize with the EMP_NO preference, which is an empty string if that
	 * preference is not set; callSurveySync sends it as the user of the survey list request.
	 */
	private String UserId = "EMP0001";
	private LinearLayout llSurveyNew;

	/**
	 * Read from the "SURVEY" extra; a value of 1 hides the submit button, and any other value
	 * shows it.
	 */
	private int SURVEY_FROM = 1;
	/**
	 * Last scroll state reported by the list; typed text is applied only while this equals
	 * SCROLL_STATE_IDLE.
	 */
	private int listScrollState;
	private Button btnSubmit, btnSKIPSurvey;
	/**
	 * Asset to SKU map from the last load; it stays null until loadData's first query returns, and
	 * each load replaces it with a new map.
	 */
	private HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItems;

	@Override
	public void initialize() {
		llSurveyNew = (LinearLayout) inflater.inflate(R.layout.asset_ro, null);
		llBody.addView(llSurveyNew, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		UserId = preference.getStringFromPreference(Preference.EMP_NO, "");
		SetToolbarTitle(getString(R.string.Asset_Model));
		bundle = getIntent().getExtras();
		if (bundle != null) {
			hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) this
					.getIntent().getExtras()
					.get("hashMapPerfectStoreGroupLevelDetailsDO");
			PerfectStoreGroupId = this.getIntent().getExtras()
					.getString("PerfectStoreGroupId");
		}

		if (this.getIntent().getExtras() != null) {
			mallsDetailScreen = (JourneyPlanDO) this.getIntent().getExtras()
					.get("mallsDetails");
		} else {
			mallsDetailScreen = this.mallsDetails;
		}

		initializeControls();
		startTimerAfterCheckin();

		SURVEY_FROM = this.getIntent().getExtras().getInt("SURVEY");

		// The assignment inside the condition also copies SURVEY_FROM into the shared
		// AppConstants.SURVEY_TYPE before it is compared with 1.
		if ((AppConstants.SURVEY_TYPE = SURVEY_FROM) == 1) {
			btnSubmit.setVisibility(View.GONE);
		} else {
			btnSubmit.setVisibility(View.VISIBLE);
		}

		setTypeFaceRobotoNormal((ViewGroup) llSurveyNew);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		// Starts with an empty map so the list has an adapter at once; loadData later passes the
		// loaded map to this same adapter through refresh.
		adapter = new AssetAdapter(new HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>>());
		elvAssets.setAdapter(adapter);
		
		// The skip button is hidden, but its listener stays wired, and the "submit_skip" tag it
		// passes is handled in onButtonYesClick.
		btnSKIPSurvey.setVisibility(View.GONE);

		btnSKIPSurvey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AssetROModelActivity.this.showCustomDialog(
						AssetROModelActivity.this,
						getString(R.string.alert),
						"Are you sure Do you want to skip Survey?",
						getString(R.string.Yes), getString(R.string.No),
						"submit_skip");

			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				AssetROModelActivity.this.showLoader("Inserting...");
				// The walk over the map and the database insert run off the UI thread; all dialogs
				// are shown back on the UI thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						final Vector vecData = new Vector();
						
						// Builds one record for each asset and SKU pair whose rounded percentage
						// is above zero. For example, two assets with three SKUs each, where only
						// four fields hold non-zero values, give four records.
						for(AssetMasterMapDO ammdo : hmItems.keySet()){
							for(AssetTypeToParentSKUDO ammsdo : hmItems.get(ammdo)){
								if(StringUtils.roundDoubleNew(ammsdo.percentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > 0){
									AssetStoreCheckModelQtyDO ascmqdo = new AssetStoreCheckModelQtyDO();
									ascmqdo.AssetModel = ammdo.assetId;
									ascmqdo.ModelQtyPercent = StringUtils.roundDoubleNew(ammsdo.percentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
									ascmqdo.VisitCode = mallsDetails.VisitCode;
									ascmqdo.ParentSKU = ammsdo.parentSKU;
									ascmqdo.CustomerCode = mallsDetails.site;
									ascmqdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
									ascmqdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
									ascmqdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
									ascmqdo.CreatedOn = CalendarUtils.getCurrentDateTime();
									ascmqdo.LastUpdatedBy = ascmqdo.UserCode;
									ascmqdo.LastUpdatedRouteCode = ascmqdo.RouteCode;
									ascmqdo.PushStatus = "0";
									vecData.add(ascmqdo);
								}
							}
						}
						
						// The insert is attempted only when at least one record exists; the UI
						// branch tests the size first, so an empty submit shows the no-data
						// message rather than the error message.
						boolean isInserted = false;
						if(vecData.size() > 0){
							isInserted = new CommonDA().insertAssetStoreCheckModelQty(vecData);
						}
						
						// Final copy of the result so the UI runnable can capture it.
						final boolean isInsertedL = isInserted;
						AssetROModelActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AssetROModelActivity.this.hideLoader();
								if(vecData.size() == 0){
									AssetROModelActivity.this
									.showCustomDialog(
											AssetROModelActivity.this,
											getString(R.string.alert),
											getResources()
													.getString(
															R.string.No_data_to_insert),
											getString(R.string.Yes), "", "");
								} else if(isInsertedL){
									// Upload starts before the success dialog; that dialog's
									// "finish" tag makes its Yes button close the activity through
									// onButtonYesClick.
									AssetROModelActivity.this.uploadData();
									AssetROModelActivity.this
									.showCustomDialog(
											AssetROModelActivity.this,
											getString(R.string.alert),
											getResources()
													.getString(
															R.string.Inserted_successfully),
											getString(R.string.Yes), "",
											"finish");
								} else {
									AssetROModelActivity.this
									.showCustomDialog(
											AssetROModelActivity.this,
											getString(R.string.alert),
											getResources()
													.getString(
															R.string.Error_occured_while_inserting),
											getString(R.string.Yes), "", "");
									
								}
							}
						});
						
					}
				}).start();
			}
		});
		
		
		tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

	}
	
	/**
	 * Runs a delete-log sync and then a survey list request on one worker thread, and always
	 * reloads the asset list in finally, so the screen refreshes even when a request throws. The
	 * request's date part comes from the "GetCommonMasterDataSync" log, or from the LSD preference
	 * with a default of "0" when no log exists.
	 */
	public void callSurveySync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					syncDeletedLogs();
					AssetROModelActivity.this
							.showLoader(getString(R.string.Loading_survey));
					ConnectionHelper helper = new ConnectionHelper(null);

					String UPMJ;
					String UPMT;
					SynLogDO synLog = new SynLogDA()
							.getSynchLog("GetCommonMasterDataSync");
					if (synLog != null) {
						UPMJ = synLog.UPMJ;
						UPMT = synLog.UPMT;
						// The time part sent is "0" on both branches, whatever the log or the LST
						// preference holds.
						UPMT = "0";
					} else {
						UPMJ = preference.getStringFromPreference(
								"LSD", "0");
						UPMT = preference.getStringFromPreference(
								"LST", "0");
						UPMT = "0";
					}
					// StringUtils.getInt turns the stored date and time strings into the integers
					// that the request builder takes.
					helper.sendRequestForSurveyModule(
							AssetROModelActivity.this,
							BuildXMLRequest.getSurveyListByUserIdBySync(
									UserId, "", StringUtils.getInt(UPMJ),
									StringUtils.getInt(UPMT)),
							"GetSurveyListByUserIdBySync?", preference);
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					AssetROModelActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadData(UserId);
							AssetROModelActivity.this.hideLoader();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Sends a GetAllDeleteLogs request from the calling thread, using the last "GetAllDeleteLogs"
	 * sync log or, without one, the LSD and LST preferences (each defaulting to "0"). The parser
	 * receives the USER_ID preference. Exceptions are printed and swallowed, so callSurveySync
	 * goes on to its survey request either way.
	 */
	public void syncDeletedLogs() {
		try {
			AssetROModelActivity.this.showLoader("Syncing delete logs...");
			LogUtils.errorLog("SalesmanCheckIn", "syncDeletedLogs start");
			String UPMJ, UPMT;
			ConnectionHelper helper = new ConnectionHelper(null);
			GetAllDeleteLogsParser parser = new GetAllDeleteLogsParser(
					AssetROModelActivity.this, preference.getStringFromPreference(Preference.USER_ID, ""));
			SynLogDO synLog = new SynLogDA().getSynchLog("GetAllDeleteLogs");
			if (synLog != null) {
				UPMJ = synLog.UPMJ;
				UPMT = synLog.UPMT;
			} else {
				UPMJ = preference.getStringFromPreference(
						"LSD", "0");
				UPMT = preference.getStringFromPreference(
						"LST", "0");
			}
			helper.sendRequest(AssetROModelActivity.this,
					BuildXMLRequest.getAllDeleteLogs(UPMJ, UPMT), parser,
					"GetAllDeleteLogs", preference);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			LogUtils.errorLog("SalesmanCheckIn", "syncDeletedLogs ended");
		}
	}

	private void insertUserSurvey(String InsertedSurveyId, Vector<SurveyListDO> vecSurveyList) {
	}

	private void initializeControls() {
		elvAssets = (ExpandableListView) llSurveyNew
				.findViewById(R.id.elvAssets);
		etSearch = (EditText) llSurveyNew.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llSurveyNew
				.findViewById(R.id.ivSearchCross);
		tvEmpty = (TextView) llSurveyNew.findViewById(R.id.tvEmpty);
		tvHeader = (TextView) llSurveyNew.findViewById(R.id.tvHeader);
		btnSubmit = (Button) llSurveyNew.findViewById(R.id.btnSubmit);
		btnSKIPSurvey = (Button) llSurveyNew.findViewById(R.id.btnSKIPSurvey);
		
		// Only the scroll state is tracked; TextChangeListener reads it to ignore text changes
		// that arrive while rows are moving.
		elvAssets.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		etSearch.setHint(getString(R.string.search_By_Survey_Name));

		// Clears the search text and hides the cross itself.
		ivSearchCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Queries the assets for mallsDetails.site on a worker thread, then on the UI thread shows the
	 * list if the map is non-empty or the "no asset" message otherwise.
	 */
	private void loadData(String userId) {
		showLoader("Loading...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				hmItems = new CommonDA().getHMAssets(mallsDetails.site);
				AssetROModelActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AssetROModelActivity.this.hideLoader();
						if (hmItems != null && hmItems.size() > 0) {
							tvEmpty.setVisibility(View.GONE);
							elvAssets.setVisibility(View.VISIBLE);

							// The adapter is created in initialize, so the refresh branch is the
							// one normally taken; the else branch would attach an adapter with an
							// empty map.
							if (adapter != null)
								adapter.refresh(hmItems);
							else {
								adapter = new AssetAdapter(new HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>>());
								elvAssets.setAdapter(adapter);

							}
						} else {
							tvEmpty.setVisibility(View.VISIBLE);
							tvEmpty.setText(getString(R.string.No_Asset_Found));
							elvAssets.setVisibility(View.GONE);
						}

						AssetROModelActivity.this.hideLoader();
					}
				});

			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database on every resume, which replaces hmItems, and with it any
		// percentages typed but not yet submitted.
		this.showLoader("Survey Loading...");
		loadData(UserId);
	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// "submit_skip" inserts dummy assets through CommonDA on a worker thread and then shows a
		// toast; "finish" closes the activity; any other tag is handled only by the base class.
		if (from.equalsIgnoreCase("submit_skip")) {
			showLoader("Inserting...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					new CommonDA().insertDummyAssets();
					AssetROModelActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AssetROModelActivity.this.hideLoader();
							AssetROModelActivity.this.showToast("Inserted");
						}
					});
				}
			}).start();
		} else if (from.equalsIgnoreCase("finish")) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Groups are the asset keys of the map, in its key-set order, which HashMap does not define;
	 * the children of a group are that asset's SKU vector, read by position.
	 */
	public class AssetAdapter extends BaseExpandableListAdapter {
		private HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItemsL;

		/**
		 * Snapshot of the map's keys, taken by initializeCategories; group positions index into
		 * it, so it must be rebuilt whenever the map changes.
		 */
		private Vector<AssetMasterMapDO> vecGroup;
		/**
		 * The EditText that most recently gained focus; handleText reads the asset and SKU tags
		 * from it rather than from the watcher that fired.
		 */
		public View view;

		public AssetAdapter(
				HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItemsL) {
			super();
			this.hmItemsL = hmItemsL;
			initializeCategories();
		}

		/**
		 * A null or empty map keeps the previous data and groups but shows the empty message and
		 * hides the list; notifyDataSetChanged runs in both cases.
		 */
		public void refresh(HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItemsL) {
			if (hmItemsL != null && hmItemsL.size() > 0) {
				this.hmItemsL = hmItemsL;
				initializeCategories();
				tvEmpty.setVisibility(View.GONE);
				elvAssets.setVisibility(View.VISIBLE);
			} else {
				tvEmpty.setVisibility(View.VISIBLE);
				elvAssets.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}

		/**
		 * With a null map, vecGroup keeps its previous value, which is null if none was ever
		 * built, so getGroupCount returns 0.
		 */
		public void initializeCategories() {
			if (hmItemsL != null) {
				vecGroup = new Vector<AssetMasterMapDO>();
				vecGroup.addAll(hmItemsL.keySet());
			}
		}

		/**
		 * Sorts the given vector in place, ignoring case; for example "b", "A" becomes "A", "b".
		 */
		public void sort(Vector<String> vector) {
			Collections.sort(vector, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareToIgnoreCase(rhs);
				}
			});
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * Returns 0 for an asset whose key maps to no vector.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			if (hmItemsL.get(vecGroup.get(groupPosition)) != null)
				return hmItemsL.get(vecGroup.get(groupPosition)).size();
			else
				return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			if (vecGroup != null)
				return vecGroup.size();
			else
				return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			ViewHolderGroup holderG;
			AssetMasterMapDO ammdo = vecGroup.get(groupPosition);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.asset_ro_group_cell, null);
				holderG = new ViewHolderGroup();
				holderG.tvQtyTag = (TextView) convertView
						.findViewById(R.id.tvQtyTag);
				holderG.tvAssetTypeCode = (TextView) convertView
						.findViewById(R.id.tvAssetTypeCode);
				holderG.tvAssetId = (TextView) convertView
						.findViewById(R.id.tvAssetId);
				holderG.tvBarcode = (TextView) convertView
						.findViewById(R.id.tvBarcode);
				
				setTypeFaceRobotoBold((ViewGroup) convertView);

				convertView.setTag(holderG);
			} else
				holderG = (ViewHolderGroup) convertView.getTag();

				holderG.tvQtyTag.setText(ammdo.assetTypeCode);
				holderG.tvAssetTypeCode.setText(ammdo.assetTypeCode);
				holderG.tvAssetId.setText(ammdo.assetId);
				holderG.tvBarcode.setText(ammdo.barcode);
			// Each group is expanded whenever its view is drawn, so its SKUs show without a tap.
			elvAssets.expandGroup(groupPosition);
			// The divider height applies to the whole list, so each group view and each last child
			// overwrite the value the other one set.
			elvAssets.setDividerHeight(-4);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder hold;
			AssetMasterMapDO ammdo = vecGroup.get(groupPosition);
			final AssetTypeToParentSKUDO ammps = hmItemsL.get(ammdo).get(
					childPosition);
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.asset_ro_sku_cell,
						null);
				hold = new ViewHolder();
				hold.tvItemCode = (TextView) convertView
						.findViewById(R.id.tvItemCode);
				hold.tvDescription = (TextView) convertView
						.findViewById(R.id.tvDescription);
				hold.evUnits = (EditText) convertView
						.findViewById(R.id.evUnits);

				hold.textChangeListener = new TextChangeListener();
				hold.evUnits.addTextChangedListener(hold.textChangeListener);

				setTypeFaceRobotoBold((ViewGroup) convertView);
				hold.tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				convertView.setTag(hold);
			} else
				hold = (ViewHolder) convertView.getTag();

			if (isLastChild) {
				elvAssets.setDividerHeight(15);
			}
			
			hold.tvItemCode.setText(ammps.parentSKU);
			hold.tvDescription.setText(ammps.parentSKUDesc);
			
			// The watcher is switched off while the stored value is written into a possibly
			// recycled field, so that binding does not feed handleText; a stored 0.0 shows as
			// "0.0".
			hold.textChangeListener.setActive(false);
			hold.evUnits.setText(ammps.percentage + "");
			hold.textChangeListener.setActive(true);
			
			// Tags are reset on each bind because recycled rows move between SKUs; handleText
			// relies on them to find the asset and SKU behind the focused field.
			hold.evUnits.setTag(R.string.key_product, ammdo);
			hold.evUnits.setTag(R.string.key_product_details, ammps);
			
			final ViewHolder viewHolder = hold;
			hold.evUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Recording the focused field here is what lets handleText act on it;
						// until a field gains focus, view stays null and typed text is not
						// applied.
						view = v;
						viewHolder.textChangeListener.setActive(true);
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								
							}
						}, 10);
					}
				}
			});

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * Adds the percentages of the asset's other SKUs to the typed value and stores the typed
		 * value on the SKU only if the rounded total is at most 100; otherwise it clears the
		 * field. For example, with the other SKUs at 40 and 35, typing 25 gives a total of 100 and
		 * is kept, while typing 30 gives 105 and the field is emptied. The work runs while holding
		 * MyApplication.APP_DB_LOCK, and any exception is printed and dropped.
		 */
		private void handleText(CharSequence s, TrxDetailsDO trxDetails) {
			synchronized (MyApplication.APP_DB_LOCK) {
				try {
					if (view != null) {
						AssetMasterMapDO ammdo = (AssetMasterMapDO) view.getTag(R.string.key_product);
						AssetTypeToParentSKUDO ammps = (AssetTypeToParentSKUDO) view.getTag(R.string.key_product_details);
						
						Vector<AssetTypeToParentSKUDO> vecAssetTypeToParentSKUDO = hmItemsL.get(ammdo);
						double percentage = 0.0;
						if(vecAssetTypeToParentSKUDO != null && vecAssetTypeToParentSKUDO.size() > 0){
							for(AssetTypeToParentSKUDO ammpsL : vecAssetTypeToParentSKUDO){
								// The edited SKU is left out by object identity, so its old value
								// is never counted along with the new one.
								if(ammps != ammpsL){
									percentage += ammpsL.percentage;
								}
							}
						}
						
						// Accept the entry only while the asset's total stays within 100%
						percentage += StringUtils.getDouble(s.toString());
						if(StringUtils.roundDoubleNew(percentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) <= 100){
							ammps.percentage = StringUtils.getDouble(s.toString());
						} else {
							((EditText) view).setText("");
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Each row holder owns one watcher; the active flag lets getChildView write text without
		 * that write being treated as user input.
		 */
		class TextChangeListener implements TextWatcher {
			private boolean isActive;

			public TextChangeListener() {

			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					// Changes that fire while the list is scrolling or flinging are dropped, as
					// are those that fire while the watcher is inactive.
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive)
							handleText(s, null);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}

		private class ViewHolderGroup {
			TextView tvQtyTag, tvAssetTypeCode, tvBarcode, tvAssetId;
		}

		private class ViewHolder {
			EditText evUnits;
			TextView tvItemCode, tvDescription;
			TextChangeListener textChangeListener;
		}
	}

	/**
	 * Lists survey answers, one row each, showing the text of CreatedOn before its first "T"
	 * followed by the answer's FirstName.
	 */
	private class StoresAdapter extends BaseAdapter {

		private Vector<UserSurveyAnswerDO> vecUserSurveyAnswer;
		private Context context;

		public StoresAdapter(Context context,
				Vector<UserSurveyAnswerDO> vecUserSurveyAnswer) {
			this.vecUserSurveyAnswer = vecUserSurveyAnswer;
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty vector, so no row is requested in either case.
			if (vecUserSurveyAnswer != null && vecUserSurveyAnswer.size() > 0) {
				return vecUserSurveyAnswer.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {
			return vecUserSurveyAnswer.get(position);
		}

		/**
		 * Swaps in the new vector by reference and redraws; passing null makes getCount return 0.
		 */
		public void refreshAdapter(Vector<UserSurveyAnswerDO> vec) {
			this.vecUserSurveyAnswer = vec;
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call; convertView is not reused.
			View view2 = LayoutInflater.from(context).inflate(
					R.layout.spinner_item, null);
			TextView tvBrandName = (TextView) view2
					.findViewById(R.id.tvBrandName);
			String[] arr = vecUserSurveyAnswer.get(position).CreatedOn
					.split("T");
			tvBrandName.setText(arr[0] + "    "
					+ vecUserSurveyAnswer.get(position).FirstName);
			tvBrandName.setTextSize(getResources()
					.getDimension(R.dimen.size18));
			return view2;
		}

	}

}
