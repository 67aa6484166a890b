/*
 * Lists the asset models for the current visit, each with its parent SKUs, and lets the user enter
 * shelf stock in pieces. On submit, each SKU with positive stock becomes an AssetStoreCheckDO with
 * a reorder quantity in cases, which is inserted through CommonDA and then uploaded. initialize
 * builds the views and buttons, and onResume calls loadData, which reads the asset-to-SKU map on a
 * worker thread and hands it to AssetAdapter on the UI thread. The adapter and the submit handler
 * share the same AssetTypeToParentSKUDO objects: typing into a row writes shelfStockPCS onto the
 * object tagged on that field, and submit reads it back from hmItems.
 */
package com.gardania.alseer.salesman;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.parsers.GetAllDeleteLogsParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.AssetMasterMapDO;
import com.gardania.alseer.salesman.dataobject.AssetStoreCheckDO;
import com.gardania.alseer.salesman.dataobject.AssetTypeToParentSKUDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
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

public class AssetROActivity extends BaseActivity
{
	
	private LinearLayout llSurveyNew;
	private TextView tvHeader;
	private Bundle bundle;
	private ExpandableListView elvAssets;
	private TextView tvEmpty;
	private int listScrollState;
	private Button btnSubmit,btnSKIPSurvey;
	private EditText etSearch;
	private ImageView ivSearchCross;
	
	private JourneyPlanDO mallsDetailScreen;
	private AssetAdapter adapter;
	
	/**
	 * Maps each asset model to its parent SKU rows and is replaced on every loadData. The submit
	 * thread reads the shelf stock that the adapter wrote into these same row objects.
	 */
	private HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItems;
	/**
	 * Overwritten in initialize from the EMP_NO preference, then passed to loadData and to the
	 * survey list request.
	 */
	private String UserId = "EMP000"; 
	/**
	 * 1 means view only; any other value means editable. The value is copied into
	 * AppConstants.SURVEY_TYPE.
	 */
	private int SURVEY_FROM  =1;
	/**
	 * Filled from the intent extra of the same name when extras are present; otherwise it stays
	 * empty.
	 */
	public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO	= new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();

	
	@SuppressWarnings("unchecked")
	@Override
	public void initialize() {

		// llSurveyNew must be inflated before initializeControls, because every control is looked
		// up inside it.
		llSurveyNew = (LinearLayout) inflater.inflate(R.layout.asset_ro, null);
		llBody.addView(llSurveyNew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		UserId = preference.getStringFromPreference(Preference.EMP_NO, "");
		SetToolbarTitle(getString(R.string.asset_ro));
		bundle = getIntent().getExtras();
		if (bundle != null) {
			hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
			PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
		}
		

		// Without extras, the visit details fall back to the inherited mallsDetails.
		if (getIntent().getExtras() != null) {
			mallsDetailScreen = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
		}
		else {
			mallsDetailScreen = mallsDetails;
		}

		initializeControls();
		// With no extras the mode becomes 0, so the screen opens in editable mode. Bundle.getInt
		// also returns 0 when the SURVEY key is absent.
		SURVEY_FROM = bundle != null ? bundle.getInt("SURVEY") : 0;
		AppConstants.SURVEY_TYPE = SURVEY_FROM;
		
		// Mode 1 hides submit, so entered values are never saved. Any other value shows it.
		if(AppConstants.SURVEY_TYPE  ==1) // VIEW ONLY.
		{
			btnSubmit.setVisibility(View.GONE);
		}
		else  // EDITABLE MODE
		{
			btnSubmit.setVisibility(View.VISIBLE);
		}
		setTypeFaceRobotoNormal(llSurveyNew);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		// The adapter starts with an empty map so the list has an adapter before loadData's worker
		// finishes; refresh later swaps in the real data.
		adapter = new AssetAdapter(new HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>>());
		elvAssets.setAdapter(adapter);
		btnSKIPSurvey.setVisibility(View.VISIBLE);
		btnSKIPSurvey.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The "submit_skip" tag routes a Yes press to onButtonYesClick, which inserts the
				// placeholder assets.
				showCustomDialog(AssetROActivity.this, getString(R.string.alert),
						"Are you sure Do you want to skip Survey?",
						getString(R.string.Yes), getString(R.string.No), "submit_skip");
				
				
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				showLoader("Inserting...");
				// Database reads and the insert run off the UI thread, and the result dialog is
				// posted back with runOnUiThread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {

						InventoryDA inventoryDA = new InventoryDA();
						HashMap<String, UOMConversionFactorDO> uomDetailsParent = inventoryDA.getUomDetailsParent();
						CommonDA commonDA = new CommonDA();
						HashMap<String, String> itemMaxUOM = commonDA.getItemMaxUOM();
						final Vector<AssetStoreCheckDO> vecData = new Vector<AssetStoreCheckDO>(); 
						// Each SKU row with shelfStockPCS above 0 produces one record. Rows left
						// at 0 are skipped, so an untouched screen produces no data.
						for (AssetMasterMapDO objAssetMasterMapDO : hmItems.keySet()) 
						{
							for (AssetTypeToParentSKUDO objAssetTypeToParentSKUDO : hmItems.get(objAssetMasterMapDO)) 
							{
								if(objAssetTypeToParentSKUDO.shelfStockPCS>0)
								{
									AssetStoreCheckDO objAssetStoreCheckDO = new AssetStoreCheckDO();
									objAssetStoreCheckDO.AssetModel = objAssetMasterMapDO.assetId;
									objAssetStoreCheckDO.VisitCode = mallsDetails.VisitCode;
									objAssetStoreCheckDO.ParentSKU = objAssetTypeToParentSKUDO.parentSKU;
									objAssetStoreCheckDO.AvailabilityModelQtyPercent = StringUtils.roundDoubleNew(objAssetTypeToParentSKUDO.percentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
									// modelQty is truncated to whole cases, for example 4.7
									// becomes 4.
									objAssetStoreCheckDO.Demand_ModelQtyCases = (int)objAssetTypeToParentSKUDO.modelQty;
									objAssetStoreCheckDO.ShelfStock_PCS = objAssetTypeToParentSKUDO.shelfStockPCS;
									
									// CALCULATION
									objAssetStoreCheckDO.Case_UOM_Multiplier = 1;
									// The UOM is the item's max UOM when one is known, else the
									// default level 3 UOM. The conversion key is the parent SKU
									// concatenated with that UOM code.
									String itemUomLevel3 = TrxDetailsDO.getItemUomLevel3();
									if (itemMaxUOM.containsKey(objAssetStoreCheckDO.ParentSKU)) {
										itemUomLevel3 = itemMaxUOM.get(objAssetStoreCheckDO.ParentSKU);
									}
									if (uomDetailsParent.containsKey(objAssetStoreCheckDO.ParentSKU + itemUomLevel3)) {
										UOMConversionFactorDO uomConversionFactorDO = uomDetailsParent.get(objAssetStoreCheckDO.ParentSKU + itemUomLevel3);
										objAssetStoreCheckDO.Case_UOM_Multiplier = (int) (uomConversionFactorDO.eaConversion);
									}
									if (objAssetStoreCheckDO.ShelfStock_PCS > 0) {
										// Example: 25 pieces with a multiplier of 12 gives 2.083,
										// which is rounded to NUMBER_OF_DECIMALS_TO_ROUND decimals
										// and then cast to int, giving 2 cases.
										objAssetStoreCheckDO.ShelfStock_CASE = (int) StringUtils.roundDoubleNew((objAssetStoreCheckDO.ShelfStock_PCS / (double) objAssetStoreCheckDO.Case_UOM_Multiplier), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
									}
									// The reorder quantity is demand minus shelf cases, clamped at
									// 0. Demand 5 with shelf 2 gives 3; demand 1 with shelf 2
									// gives -1, which becomes 0.
									objAssetStoreCheckDO.RO_CASE = objAssetStoreCheckDO.Demand_ModelQtyCases - objAssetStoreCheckDO.ShelfStock_CASE;
									if (objAssetStoreCheckDO.RO_CASE < 0) {
										objAssetStoreCheckDO.RO_CASE = 0;
									}
									objAssetStoreCheckDO.CustomerCode = mallsDetails.site;
									objAssetStoreCheckDO.UserCode =  preference.getStringFromPreference(Preference.EMP_NO,"");
									objAssetStoreCheckDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE","");
									objAssetStoreCheckDO.SalesOrgCode = preference.getStringFromPreference("ORG_CODE","");
									objAssetStoreCheckDO.CreatedOn = CalendarUtils.getCurrentDateTime();
									objAssetStoreCheckDO.PushStatus = "0";
									vecData.add(objAssetStoreCheckDO);
								}
							}
						}
						// The insert runs only when there is data. The UI branch checks the size
						// first, so an empty list shows "no data" rather than an error.
						boolean isInserted = false;
						if(vecData.size()>0)
						{
							isInserted = commonDA.insertAssetStoreCheck(vecData);
						}
						// A final copy is needed so the UI Runnable can capture the result.
						final boolean isPassed = isInserted;
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {

								hideLoader();
								if(vecData.size()==0)
								{
									showCustomDialog(AssetROActivity.this,
											getString(R.string.alert), getResources().
											getString(R.string.No_data_to_insert),
											getString(R.string.Yes), "", "");
								}else if (isPassed) {
									
									// After a successful insert the data is uploaded, and the
									// "finish" tag makes Yes on the dialog close the screen.
									uploadData();
									
									showCustomDialog(AssetROActivity.this,
											getString(R.string.alert),
											getResources().getString(R.string.Inserted_successfully),
											getString(R.string.Yes), "", "finish");

								} else {
									showCustomDialog(AssetROActivity.this,
											getString(R.string.alert), getResources().
											getString(R.string.Error_occured_while_inserting),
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
	 * On a worker thread, this first syncs delete logs, then requests the survey list since the
	 * last date stored for GetCommonMasterDataSync, or the LSD preference if none. The time
	 * argument sent is always 0. The finally block reloads the asset list on the UI thread even
	 * when a request throws.
	 */
	public void callSurveySync() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					syncDeletedLogs();
					showLoader("Loading survey...");
					ConnectionHelper connectionHelper = new ConnectionHelper(null);
					String LSD = "0", LST = "0";
					SynLogDA synLogDA = new SynLogDA();
					SynLogDO synLogDO = synLogDA.getSynchLog("GetCommonMasterDataSync");
					if (synLogDO != null) {
						LSD = synLogDO.UPMJ;
						LST = synLogDO.UPMT; 
					}
					else {
						LSD = preference.getStringFromPreference("LSD", "0");
						LST = preference.getStringFromPreference("LST", "0");
					}
					String xmlSurveys = BuildXMLRequest.getSurveyListByUserIdBySync(UserId, "", StringUtils.getInt(LSD), StringUtils.getInt("0"));
					connectionHelper.sendRequestForSurveyModule(AssetROActivity.this, xmlSurveys,
							"GetSurveyListByUserIdBySync?", preference);

				}
				catch (Exception e) {

					e.printStackTrace();
				}

				finally {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							loadData(UserId);
							hideLoader();
						}
					});

				}

			}
		}).start();

	}

	/**
	 * Runs on the calling thread; callSurveySync invokes it from its worker. It sends
	 * GetAllDeleteLogs with the last sync date and time from its own sync log entry, falling back
	 * to preferences. Exceptions are printed, and the end is always logged.
	 */
	public void syncDeletedLogs() {

		try {
			showLoader("Syncing delete logs...");
			LogUtils.errorLog("SalesmanCheckIn", "syncDeletedLogs start");
			ConnectionHelper helper = new ConnectionHelper(null);
			GetAllDeleteLogsParser getAllDeleteLogsParser = new GetAllDeleteLogsParser(AssetROActivity.this,
					preference.getStringFromPreference(Preference.USER_ID, ""));
			SynLogDA synLogDA = new SynLogDA();
			SynLogDO synLogDO = synLogDA.getSynchLog("GetAllDeleteLogs");
			String LSD = "", LST = "";
			if (synLogDO != null) {
				LSD = synLogDO.UPMJ;
				LST = synLogDO.UPMT;
			}
			else {
				LSD = preference.getStringFromPreference("LSD", "0");
				LST = preference.getStringFromPreference("LST", "0");
			}
			helper.sendRequest(AssetROActivity.this, BuildXMLRequest.getAllDeleteLogs(LSD, LST), getAllDeleteLogsParser, "GetAllDeleteLogs", preference);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			LogUtils.errorLog("SalesmanCheckIn", "syncDeletedLogs ended");
		}
	}

	/**
	 * Looks up all controls in the inflated layout and tracks scroll state for the quantity
	 * watchers.
	 */
	private void initializeControls() {
		elvAssets = (ExpandableListView) llSurveyNew.findViewById(R.id.elvAssets);
		etSearch = (EditText) llSurveyNew.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llSurveyNew.findViewById(R.id.ivSearchCross);
		tvEmpty = (TextView) llSurveyNew.findViewById(R.id.tvEmpty);
		tvHeader = (TextView) llSurveyNew.findViewById(R.id.tvHeader);
		btnSubmit = (Button) llSurveyNew.findViewById(R.id.btnSubmit);
		btnSKIPSurvey = (Button) llSurveyNew.findViewById(R.id.btnSKIPSurvey);
		elvAssets.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// TextChangeListener reads this value and ignores edits unless the list is idle,
				// which guards against text set on recycled rows during scrolling.
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		etSearch.setHint(getString(R.string.search_By_Survey_Name));
		
		ivSearchCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the search text also hides the clear button.
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Reads the asset map for the current site and visit on a worker thread, then on the UI thread
	 * shows either the list or the empty message. hmItems is replaced with the new map, so unsaved
	 * entries remain only in the old row objects.
	 */
	private void loadData(final String strUserId) {
		showLoader("Loading...");
		new Thread(new Runnable() { // Starts new thread

					@Override
					public void run() {
						CommonDA commonDA = new CommonDA();
						hmItems = commonDA.getHMAssetsRO(mallsDetails.site, mallsDetails.VisitCode);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								hideLoader();
								if (hmItems != null && hmItems.size() > 0) {
									tvEmpty.setVisibility(View.GONE);
									elvAssets.setVisibility(View.VISIBLE);
									if (adapter != null) {
										// initialize always sets an adapter before onResume, so
										// normally this branch runs and rebuilds the group list
										// from the new map.
										adapter.refresh(hmItems);
									}
									else {
										adapter = new AssetAdapter(new HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>>());
										elvAssets.setAdapter(adapter);
									}
								}
								else {
									tvEmpty.setVisibility(View.VISIBLE);
									tvEmpty.setText(getString(R.string.No_Asset_Found));
									elvAssets.setVisibility(View.GONE);
								}
								hideLoader();
							}
						});
					}
				}).start(); // End of new thread
	}


	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloads every time the screen comes to the foreground, including the first start right
		// after initialize.
		loadData(UserId);
	}
	
	@Override
	public void onButtonYesClick(String from) {
		
		super.onButtonYesClick(from);
		// Dialog tags are compared case-insensitively: "submit_skip" comes from the skip dialog
		// and "finish" from the successful-insert dialog.
		if(from.equalsIgnoreCase("submit_skip"))
		{
			showLoader("Inserting...");
			new Thread(new Runnable() {
				
				@Override
				public void run() {

					
					CommonDA commonDA = new CommonDA();
					// The placeholder insert runs off the UI thread. The screen stays open and
					// only a toast confirms it.
					commonDA.insertDummyAssets();
					runOnUiThread( new Runnable() {
						
						@Override
						public void run() {

							hideLoader();
							showToast("Inserted");
							
						}
					});
					
				}
			}).start();
		}
		else if(from.equalsIgnoreCase("finish"))
		{
			finish();
		}
	}

	/**
	 * Groups are asset models and children are their SKU rows. Group order follows HashMap key
	 * order, not a sort. getChild and getGroup return null and all ids are 0, so rows are found
	 * through vecGroup and hmItems instead.
	 */
	public class AssetAdapter extends BaseExpandableListAdapter {
		/**
		 * Shadows the activity field; refresh receives the same map instance from loadData.
		 */
		private HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItems;
		private Vector<AssetMasterMapDO> vecGroup;

		public AssetAdapter(HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hm) {
			hmItems = hm;
			initializeCategories();
		}

		/**
		 * A null or empty map keeps the previous data but switches to the empty message. In either
		 * case the list is notified.
		 */
		public void refresh(HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hmItemsTemp) {
			if (hmItemsTemp != null && hmItemsTemp.size() > 0) {
				hmItems = hmItemsTemp;
				initializeCategories();
				tvEmpty.setVisibility(View.GONE);
				elvAssets.setVisibility(View.VISIBLE);
			}
			else {
				tvEmpty.setVisibility(View.VISIBLE);
				elvAssets.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}

		/**
		 * Rebuilds the group index from the map keys. With a null map, vecGroup keeps its old
		 * value, which is null before the first load, so getGroupCount returns 0.
		 */
		public void initializeCategories() {

			if (hmItems != null) {
				vecGroup = new Vector<AssetMasterMapDO>();
				vecGroup.addAll(hmItems.keySet());
			}

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		/**
		 * Sorts in place, ignoring case; for example "b", "A" becomes "A", "b".
		 */
		public void sort(Vector<String> v) {

			Collections.sort(v, new Comparator<String>() {

				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareToIgnoreCase(rhs);
				}
			});
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			
			// A group whose SKU vector is null shows no children.
			if(hmItems.get(vecGroup.get(groupPosition)) !=null)
			{
				return hmItems.get(vecGroup.get(groupPosition)).size();
			}
			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

			final AssetMasterMapDO objAssetMasterMapDO = vecGroup.get(groupPosition);
			// The group position maps to a key through vecGroup, and the child position indexes
			// that key's vector.
			final AssetTypeToParentSKUDO objAssetTypeToParentSKUDO = hmItems.get(objAssetMasterMapDO).get(childPosition);
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.asset_ro_sku_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				viewHolder.tvModelQty = (TextView) convertView.findViewById(R.id.tvModelQty);
				viewHolder.evUnits = (EditText) convertView.findViewById(R.id.evUnits);
				viewHolder.cevUnits = (CustomEditText) convertView.findViewById(R.id.cevUnits);
				// One watcher is created per inflated cell and kept in the holder, so rebinding a
				// recycled cell does not stack listeners.
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.cevUnits.addTextChangedListener(viewHolder.textChangeListener);
				setTypeFaceRobotoBold((ViewGroup) convertView);
				viewHolder.tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if(isLastChild)
			{
				elvAssets.setDividerHeight(15);
			}

			// Only the custom field takes input; the plain EditText stays hidden.
			viewHolder.evUnits.setVisibility(View.GONE);
			viewHolder.cevUnits.setVisibility(View.VISIBLE);
			viewHolder.tvModelQty.setVisibility(View.VISIBLE);
			viewHolder.tvItemCode.setText(objAssetTypeToParentSKUDO.parentSKU);
			viewHolder.tvDescription.setText(objAssetTypeToParentSKUDO.parentSKUDesc);
			viewHolder.tvModelQty.setText(""+(int)objAssetTypeToParentSKUDO.modelQty);
			// The watcher is switched off while the stored value is displayed, so binding a
			// recycled cell cannot write that value into another row.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.cevUnits.setText(""+objAssetTypeToParentSKUDO.shelfStockPCS);
			viewHolder.textChangeListener.setActive(true);
			// The tags carry the row objects; handleText reads key_product_details from the
			// focused field to know which row to update.
			viewHolder.cevUnits.setTag(R.string.key_product, objAssetMasterMapDO);
			viewHolder.cevUnits.setTag(R.string.key_product_details, objAssetTypeToParentSKUDO);
			// On focus, the field is stored in the adapter's view field, which is the target of
			// handleText, and its watcher is re-enabled. After 10 ms the system keyboard is
			// hidden, the cursor moves to the end and onKeyboardFocus is called.
			viewHolder.cevUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = v;
						viewHolder.textChangeListener.setActive(true);
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									hideKeyBoard(viewHolder.cevUnits);
									if (viewHolder.cevUnits.getText() != null) {
										viewHolder.cevUnits.setSelection(viewHolder.cevUnits.getText().toString().length());
									}
									onKeyboardFocus(viewHolder.cevUnits, 0, true);
								}
								catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			return convertView;
		}

		@Override
		public int getGroupCount() {
			if (vecGroup != null) {
				return vecGroup.size();
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {

			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			final AssetMasterMapDO objAssetMasterMapDO = vecGroup.get(groupPosition);

			final ViewHolderGroup viewHolderGroup;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.asset_ro_group_cell, null);
				viewHolderGroup = new ViewHolderGroup();
				viewHolderGroup.tvModelQtyTag = (TextView) convertView.findViewById(R.id.tvModelQtyTag);
				viewHolderGroup.tvAssetTypeCode = (TextView) convertView.findViewById(R.id.tvAssetTypeCode);
				viewHolderGroup.tvAssetId = (TextView) convertView.findViewById(R.id.tvAssetId);
				viewHolderGroup.tvBarcode = (TextView) convertView.findViewById(R.id.tvBarcode);
				setTypeFaceRobotoBold((ViewGroup) convertView);
				convertView.setTag(viewHolderGroup);
			}
			else {

				viewHolderGroup = (ViewHolderGroup) convertView.getTag();
			}
			viewHolderGroup.tvModelQtyTag.setVisibility(View.VISIBLE);
			viewHolderGroup.tvAssetTypeCode.setText(objAssetMasterMapDO.assetTypeCode);
			viewHolderGroup.tvAssetId.setText(objAssetMasterMapDO.assetId);
			viewHolderGroup.tvBarcode.setText(objAssetMasterMapDO.barcode);
			// Each group is expanded as it is drawn, so its SKU rows are always visible.
			elvAssets.expandGroup(groupPosition);
			elvAssets.setDividerHeight(-4);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		private class ViewHolderGroup {

			TextView tvModelQtyTag, tvAssetTypeCode, tvAssetId, tvBarcode;
		}

		/**
		 * The last focused quantity field. handleText updates the row tagged on this view, not
		 * necessarily the field whose text changed.
		 */
		public View view;

		private class ViewHolder {

			TextView tvItemCode, tvDescription, tvModelQty; 
			EditText evUnits; 
			CustomEditText cevUnits; 
			TextChangeListener textChangeListener;
		}

		/**
		 * Parses the text with StringUtils.getInt into shelfStockPCS of the focused field's row,
		 * holding the app DB lock. A failure such as a missing tag is printed and the value stays
		 * unchanged.
		 */
		private void handleText(CharSequence s, TrxDetailsDO temp) {
			synchronized (MyApplication.APP_DB_LOCK) {
				try {
					if (view != null) {
						// The focused field carries its SKU row as a tag; store the typed shelf stock there
						AssetTypeToParentSKUDO objAssetTypeToParentSKUDO = (AssetTypeToParentSKUDO) view
								.getTag(R.string.key_product_details);
						objAssetTypeToParentSKUDO.shelfStockPCS = StringUtils.getInt(s.toString());
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		class TextChangeListener implements TextWatcher {

			public void afterTextChanged(Editable s) {
				
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// An edit is applied only when the list is idle and this cell's watcher is
					// active.
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive) {
							handleText(s, null);
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			/**
			 * Starts false; getChildView enables it after the first value has been displayed.
			 */
			private boolean isActive = false;
		}
	}
}
