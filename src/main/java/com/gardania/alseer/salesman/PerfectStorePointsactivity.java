/*
 * Shows one customer's perfect-store score for the current target month, built from configured KPI
 * groups and the month's recorded results. initialize inflates the perfect_store layout, binds its
 * views and list adapters through initializeControles, reads the JourneyPlanDO from the intent,
 * then calls loadData. loadData reads every figure on a background thread through KPIDA and
 * SettingsOrgDA. It then fills each group's target, actual and points on the UI thread, adding the
 * points into the shared field totAchivedPoints. The resulting percentage is compared with a
 * threshold to pick the footer, while the four adapters only render the vectors handed to them
 * through referesh.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Vector;

/**
 * This class will manage the display related to  perfect store points.
 *
 */
public class PerfectStorePointsactivity extends BaseActivity {

	/**
	 * Root view inflated from the perfect_store layout; every lookup in initializeControles and
	 * the popup anchor go through it, so it must exist before initializeControles runs.
	 */
	LinearLayout llCheckINOption;
	/**
	 * Each expanded flag mirrors whether its list is shown; all start false, so the first tap on a
	 * header makes its list visible and switches the arrow to up. isFromDashboard hides the
	 * checkout button and lets back leave without a prompt.
	 */
	boolean isFromDashboard=false,isExpanded=false,isMSLExpanded=false,isNPDExpanded=false,isCrossMerchExpanded=false;
	ExpandableHeightListView lvSOS,lvMSL,lvNPD,lvCrossMerch;
	TextView tvHeadTitle,tvMSLTarget,tvMSLActual,tvMSLPoints,tvNPDTarget,tvNPDActual,tvNPDPoints,tvAssetTarget,tvAssetActual,tvAssetPoints,tvCrossMerchTarget,tvCrossMerchActual,tvCrossMerchPoints,tvMSLMAXPoints,tvNPDMAXPoints,tvAssetMAXPoints,tvCrossMerchMAXPoints,tvTotalShelfTarget,tvTotalShelfActual,tvTotalShelfPoints,tvGrandTotal,tvCriteriaValue,tvTotalShelfMAXPoints,tvCriteriaPercent,tvPSText,tvMarketType;
	/**
	 * Read from the checkin extra; when true the screen is view-only: the checkout button, the
	 * expand arrows and the score footer are hidden, and back leaves directly.
	 */
	boolean isWithOutCheckin;
	LinearLayout llMSL,llNPD,llCrossMerchTT,llOthers,llTT,llExpandCollapse,llCrossMerchExpandCollapse,llNPDExpandCollapse,llMSLExpandCollapse,llPerfectScore;
	ImageView ivExpandCollapse,ivMSLExpandCollapse,ivNPDExpandCollapse,ivCrossMerchExpandCollapse,ivPSSymbol;
	TextView  tvMonth,tvAchivement,tvAchivementPERC,tvTotalMaxPoint;
	/**
	 * Sub-channel name looked up in loadData; compared case-insensitively to choose the market
	 * label text.
	 */
	String subChannelCOde="";
	/**
	 * Raw pass percentage from org settings; parsed in the UI step of loadData, with 81 used when
	 * it reads as 0.
	 */
	String perfectStorePercentage="";
	/**
	 * Captured item rows grouped by type, filled on the background thread. Only the vector under
	 * key MSL, NPD or Cross Merchandising respectively is read, and the initial empty maps make
	 * initializeControles start each list with an empty vector.
	 */
	public  HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hashMapMSLCapturedItems							= new HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
	public  HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hashMapNPDCapturedItems							= new HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
	public  HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hashMapMSLNPDCapturedItemsCrossMerch				= new HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
	/**
	 * Running sum of every group's ActualPoints, added to in the UI step of loadData; it is not
	 * reset anywhere, so the shown total relies on loadData running once per activity instance.
	 */
	float totAchivedPoints=0;
	/**
	 * Adapters for the share-of-shelf list and the three captured-item lists, created in
	 * initializeControles and refreshed from loadData.
	 */
	PerfectStorePointsactivity.NoBuyingitemsAdaptor noBuyingitemsAdaptor;
	NoBuyingitemsAdaptor1 noBuyingitemsAdaptor1;
	NoBuyingitemsAdaptor2 noBuyingitemsAdaptor2;
	NoBuyingitemsAdaptor3 noBuyingitemsAdaptor3;
	
	/**
	 * Configured KPI details: group name (MSL, NPD, Asset Count, Cross Merchandising, Share Of
	 * Shelf) to a map of detail key to PerfectStoreGroupLevelDetailsDO. Only groups present in
	 * this map are drawn.
	 */
	private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO							 = new HashMap<String, HashMap<String,PerfectStoreGroupLevelDetailsDO>>();
	/**
	 * Stored final scores in the same shape; when a group exists here, its entry replaces the
	 * configured one for display.
	 */
	private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDOFinal					 = new HashMap<String, HashMap<String,PerfectStoreGroupLevelDetailsDO>>();
	/**
	 * PerfectStoreGroupId comes from the KPI lookup and feeds the monthly KPI UUID; strMaxPoints
	 * is PSMaxPoints as text and is the denominator of the achievement percentage.
	 */
	private String  PerfectStoreGroupId="",strMaxPoints="",CustomerPerfectStoreMonthlyScoreId="";
	/**
	 * Share-of-shelf rows collected in loadData; the same vector is given to noBuyingitemsAdaptor
	 * at creation and again through referesh.
	 */
	private Vector<PerfectStoreGroupLevelDetailsDO> vecperfectStoreGroupLevelDetailsDO		 = new Vector<PerfectStoreGroupLevelDetailsDO>();
	
	/**
	 * Builds the screen in a fixed order: header setup, inflate, view binding, intent extras, then
	 * loading. initializeControles must run before loadData because the UI step of loadData writes
	 * into the views and adapters it creates.
	 */
	@Override
	public void initialize() {
		// The body container is made non-clickable and disabled, and the toolbar's refresh button
		// is relabelled as checkout and shown.
		llBody.setClickable(false);
		llBody.setEnabled(false);
		SetToolbarTitle(getString(R.string.perfect_store_score));
		ivDivider.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setText(getString(R.string.checkout));
		btnCartCount.setVisibility(View.VISIBLE);
		btnCartCount.bringToFront();
		// Inflated without a parent and then added with explicit full-size layout params.
		llCheckINOption=(LinearLayout) inflater.inflate(R.layout.perfect_store, null);
		llBody.addView(llCheckINOption,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Binds every view and builds the adapters; must follow the inflate above since all
		// lookups go through llCheckINOption.
		initializeControles();

		// mallsDetails is only set here, while the title below and all of loadData dereference it,
		// so the activity expects the mallsDetails extra to be present.
		if(getIntent().getExtras()!=null){
			mallsDetails=(JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
			isWithOutCheckin = getIntent().getBooleanExtra("checkin", false);
		}
		
		isFromDashboard=getIntent().getBooleanExtra("isFromDashboard", false);
		// Title reads as bracketed site then site name, both trimmed; for example site C1 and name
		// Store A give [C1] Store A.
		tvHeadTitle.setText("[" +mallsDetails.site.trim()+ "] " + mallsDetails.siteName.trim());
		
		// Starts the background load; the rest of initialize runs without waiting for it.
		loadData();

		// Dashboard entry locks the drawer under the PerfectStore tag and hides checkout;
		// otherwise checkout stays visible.
		if(isFromDashboard){
			lockDrawer("PerfectStore");
			btnRefresh.setVisibility(View.GONE);
		}
		else{
			btnRefresh.setVisibility(View.VISIBLE);
		}

		// Checked after the dashboard branch, so a without-check-in visit hides checkout even when
		// the branch above showed it.
		if (isWithOutCheckin) {

			btnRefresh.setVisibility(View.GONE);
			ivExpandCollapse.setVisibility(View.GONE);
			ivMSLExpandCollapse.setVisibility(View.GONE);
			ivNPDExpandCollapse.setVisibility(View.GONE);
			ivCrossMerchExpandCollapse.setVisibility(View.GONE);
			llPerfectScore.setVisibility(View.GONE);
		}

		// Both row listeners do nothing; attaching them still marks the rows clickable.
		llMSL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		llNPD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Each expand header toggles its flag, shows or hides its list and swaps the arrow image;
		// the four handlers differ only in which list and image they touch. They stay attached
		// when isWithOutCheckin hides the arrows.
		llExpandCollapse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isExpanded) {
					isExpanded=false;
					lvSOS.setVisibility(View.GONE);
					ivExpandCollapse.setImageResource(R.drawable.downarrow);
				} else {
					isExpanded=true;
					lvSOS.setVisibility(View.VISIBLE);
					ivExpandCollapse.setImageResource(R.drawable.uparrow);
				}
			}
		});
		llMSLExpandCollapse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (isMSLExpanded) {
					isMSLExpanded=false;
					lvMSL.setVisibility(View.GONE);
					ivMSLExpandCollapse.setImageResource(R.drawable.downarrow);
				} else {
					isMSLExpanded=true;
					lvMSL.setVisibility(View.VISIBLE);
					ivMSLExpandCollapse.setImageResource(R.drawable.uparrow);
				}
			}
		});
		llNPDExpandCollapse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNPDExpanded) {
					isNPDExpanded=false;
					lvNPD.setVisibility(View.GONE);
					ivNPDExpandCollapse.setImageResource(R.drawable.downarrow);
				} else {
					isNPDExpanded=true;
					lvNPD.setVisibility(View.VISIBLE);
					ivNPDExpandCollapse.setImageResource(R.drawable.uparrow);
				}
			}
		});

		llCrossMerchExpandCollapse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCrossMerchExpanded) {
					isCrossMerchExpanded=false;
					lvCrossMerch.setVisibility(View.GONE);
					ivCrossMerchExpandCollapse.setImageResource(R.drawable.downarrow);
				} else {
					isCrossMerchExpanded=true;
					lvCrossMerch.setVisibility(View.VISIBLE);
					ivCrossMerchExpandCollapse.setImageResource(R.drawable.uparrow);
				}

			}
		});
		// Checkout first asks for confirmation, passing checkout as the dialog's identifier to
		// showCustomDialog.
		btnRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {				
				showCustomDialog(PerfectStorePointsactivity.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No),"checkout");
			}
		});


	}
	/**
	 * Reads everything on a new thread and then applies it on the UI thread. Values read in the
	 * background are stored in fields, which the runOnUiThread block then reads; nothing else
	 * writes them in between.
	 */
	private void loadData() {
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				// The loader is shown before the first query and hidden as the first step of the
				// UI block.
				showLoader(getResources().getString(R.string.loading));
				// The monthly score id is keyed on site plus the current target year and month
				// from CalendarUtils; it selects which captured items are read below.
				CustomerPerfectStoreMonthlyScoreId = new KPIDA().getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());
				subChannelCOde = new KPIDA().getSubChannelName(mallsDetails.subChannelCode);

				perfectStorePercentage = new SettingsOrgDA().getPerfectStorePercentage();
				if(mallsDetails != null){
					// KPI details are looked up at customer level first, with ORG_CODE from
					// preferences, defaulting to an empty string when unset.
					objectsNew = new KPIDA().getCustomerLevelKPIDetails("Customer",mallsDetails.site,preference.getStringFromPreference("ORG_CODE",""));

					// Falls back to Channel, then SubChannel, when the previous lookup returned
					// null or a three-element result whose group map is empty; a non-empty
					// customer result stops the chain.
					if(objectsNew == null || (objectsNew != null && objectsNew.length == 3 && (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0] != null && ((HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0]).size() == 0)){
						objectsNew = new KPIDA().getCustomerLevelKPIDetails("Channel",mallsDetails.channelCode,preference.getStringFromPreference("ORG_CODE",""));
						if(objectsNew == null || (objectsNew != null && objectsNew.length == 3 && (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0] != null && ((HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0]).size() == 0)){
							objectsNew = new KPIDA().getCustomerLevelKPIDetails("SubChannel",mallsDetails.subChannelCode,preference.getStringFromPreference("ORG_CODE",""));
						}
					}

					// A usable result has three slots: the group map, the maximum points as an
					// Integer, and the group id. Any other length leaves the fields at their
					// initial values: an empty map, an empty id and the inherited PSMaxPoints.
					if(objectsNew != null && objectsNew.length == 3){
						hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0];
						// PSMaxPoints is inherited from BaseActivity; besides the percentage, it
						// drives the criteria text in the UI step.
						PSMaxPoints =  (Integer) objectsNew[1];
						strMaxPoints =  ""+PSMaxPoints;
						PerfectStoreGroupId = (String) objectsNew[2];

					}
				}
				// Final scores are keyed by the monthly KPI UUID built from site, preferences and
				// PerfectStoreGroupId, so this depends on the lookup above having set the group
				// id.
				hashMapPerfectStoreGroupLevelDetailsDOFinal = new KPIDA().getFinalScoreDetails(StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId),mallsDetails.site);
				// Executed asset count for the site; it replaces the stored Actual for Asset Count
				// and drives that group's points.
				int assetExecutedCount = new KPIDA().getAssetExecutedCount(mallsDetails.site);

				// Captured items for the three lists, each read with the same monthly score id and
				// monthly KPI UUID.
				hashMapMSLCapturedItems = new KPIDA().getCustomerDailyBasisCapturedItemDetailsOnItemTypeMSL(CustomerPerfectStoreMonthlyScoreId,StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId),"NPD");
				hashMapNPDCapturedItems = new KPIDA().getCustomerDailyBasisCapturedItemDetailsOnItemTypeNPD(CustomerPerfectStoreMonthlyScoreId,StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId),"NPD");
				hashMapMSLNPDCapturedItemsCrossMerch = new KPIDA().getCustomerDailyBasisCapturedItemDetailsOnItemTypeCrossMerch(CustomerPerfectStoreMonthlyScoreId,StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId),"NPD");
				// All view updates are posted to the main thread, since Android views may only be
				// changed there.
				runOnUiThread(new Runnable() {

					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						hideLoader();

						// Mini market names in singular or plural and super markets get localized
						// labels; any other sub-channel name is shown as it is. Every case uses
						// the same background.
						if(subChannelCOde.equalsIgnoreCase("MINI MARKETS") || subChannelCOde.equalsIgnoreCase("MINI MARKET")){
							tvMarketType.setBackgroundResource(R.drawable.market_rect);;
							tvMarketType.setText(getResources().getString(R.string.Mini_Market));
						}
						else if(subChannelCOde.equalsIgnoreCase("SUPER MARKETS")){
							tvMarketType.setBackgroundResource(R.drawable.market_rect);;
							tvMarketType.setText(getResources().getString(R.string.super_market));
						}else{
							tvMarketType.setBackgroundResource(R.drawable.market_rect);;
							tvMarketType.setText("" + subChannelCOde);
						}


						// Lists are refreshed only when a non-null vector exists under the
						// expected key, so each adapter keeps a non-null vector for getCount.
						if(hashMapMSLCapturedItems != null && hashMapMSLCapturedItems.containsKey("MSL")){
							Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecitem = hashMapMSLCapturedItems.get("MSL");
							if(vecitem != null) {
								noBuyingitemsAdaptor1.referesh(vecitem);
							}
						}
						if(hashMapNPDCapturedItems != null && hashMapNPDCapturedItems.containsKey("NPD")){
							Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecitem = hashMapNPDCapturedItems.get("NPD");
							if(vecitem != null) {
								noBuyingitemsAdaptor2.referesh(vecitem);
							}
						}

						if(hashMapMSLNPDCapturedItemsCrossMerch != null && hashMapMSLNPDCapturedItemsCrossMerch.containsKey("Cross Merchandising")){
							Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecitem = hashMapMSLNPDCapturedItemsCrossMerch.get("Cross Merchandising");
							if(vecitem != null) {
								noBuyingitemsAdaptor3.referesh(vecitem);
							}
						}
						
						// The max score label uses strMaxPoints, which stays empty when no KPI
						// result was found.
						tvTotalMaxPoint.setText(getString(R.string.max_score)+strMaxPoints);
						
						// For each group, the final-score map wins when it has the group;
						// otherwise the configured entry is shown. Target, Actual, ActualPoints
						// and MaxPoints pass through getValue, and ActualPoints is added to
						// totAchivedPoints. A group absent from the configured map is skipped even
						// if final scores exist for it.
						if(hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("MSL")){
							HashMap<String, PerfectStoreGroupLevelDetailsDO> groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("MSL");

							if(hashMapPerfectStoreGroupLevelDetailsDOFinal != null && hashMapPerfectStoreGroupLevelDetailsDOFinal.containsKey("MSL")){

								groupdata = hashMapPerfectStoreGroupLevelDetailsDOFinal.get("MSL");
								if(groupdata != null && groupdata.containsKey("MSL")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("MSL");
									tvMSLTarget.setText( "" + getValue(psglddo.Target));
									tvMSLActual.setText(  "" + getValue(psglddo.Actual));
									tvMSLPoints.setText(  "" + getValue(psglddo.ActualPoints));
									tvMSLMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));	
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
							}else{

								if(groupdata != null && groupdata.containsKey("MSL")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("MSL");
									tvMSLTarget.setText( "" + getValue(psglddo.Target));
									tvMSLActual.setText(  "" + getValue(psglddo.Actual));
									tvMSLPoints.setText(  "" + getValue(psglddo.ActualPoints));
									tvMSLMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));

									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
								
							}
						}
						// Same selection as MSL: the final NPD entry when present, else the
						// configured one, with its points added to the running total.
						if(hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("NPD")){
							HashMap<String, PerfectStoreGroupLevelDetailsDO> groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("NPD");
							if(hashMapPerfectStoreGroupLevelDetailsDOFinal != null && hashMapPerfectStoreGroupLevelDetailsDOFinal.containsKey("NPD")){
								groupdata = hashMapPerfectStoreGroupLevelDetailsDOFinal.get("NPD");
								if(groupdata != null && groupdata.containsKey("NPD")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("NPD");
									tvNPDTarget.setText( "" + getValue(psglddo.Target));
									tvNPDActual.setText(  "" + getValue(psglddo.Actual));
									tvNPDPoints.setText(  "" + getValue(psglddo.ActualPoints));

									tvNPDMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
							}else{
								
								groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("NPD");
								if(groupdata != null && groupdata.containsKey("NPD")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("NPD");
									tvNPDTarget.setText( "" + getValue(psglddo.Target));
									tvNPDActual.setText(  "" + getValue(psglddo.Actual));
									tvNPDPoints.setText(  "" + getValue(psglddo.ActualPoints));

									tvNPDMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
							}
						}
						// Asset Count points are recomputed here rather than read: Actual becomes
						// the executed count, and points are count times MaxPoints over Target,
						// rounded, capped at MaxPoints and zero below Cutoff. Example: count 3,
						// MaxPoints 10, Target 4, Cutoff 2 gives 7.5; count 6 gives 15, capped to
						// 10; count 1 gives 0. A Target of 0 or less gives 0 without dividing.
						if(hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("Asset Count")){
							HashMap<String, PerfectStoreGroupLevelDetailsDO> groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("Asset Count");
							if(hashMapPerfectStoreGroupLevelDetailsDOFinal != null && hashMapPerfectStoreGroupLevelDetailsDOFinal.containsKey("Asset Count")){
								groupdata = hashMapPerfectStoreGroupLevelDetailsDOFinal.get("Asset Count");
								if(groupdata != null && groupdata.containsKey("Asset Count")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("Asset Count");
									// This writes into the DO held by the map, so the recomputed
									// Actual and ActualPoints stay on that object.
									psglddo.Actual=""+assetExecutedCount;
									if(StringUtils.getInt(psglddo.Target)>0 && assetExecutedCount >= StringUtils.getInt(psglddo.Cutoff) ){
										double points=assetExecutedCount*StringUtils.getDouble(psglddo.MaxPoints)/StringUtils.getDouble(psglddo.Target);
										double roundoff=StringUtils.roundDoubleNew(points, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
										roundoff=roundoff>StringUtils.getDouble(psglddo.MaxPoints)?StringUtils.getDouble(psglddo.MaxPoints):roundoff;
										roundoff=assetExecutedCount<StringUtils.getDouble(psglddo.Cutoff)?0:roundoff;
										
										psglddo.ActualPoints=""+roundoff;
          
									}
									else{
										psglddo.ActualPoints="0";
									}

									
									tvAssetTarget.setText( "" + getValue(psglddo.Target));
									tvAssetActual.setText(  "" + getValue(psglddo.Actual));
									// Points are shown as stored instead of through getValue, so
									// they keep the rounding from roundDoubleNew.
									tvAssetPoints.setText(  "" + psglddo.ActualPoints);
									tvAssetMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
								
							}
							else{
								// The same recomputation applied to the configured entry when no
								// final Asset Count exists.
								groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("Asset Count");
								if(groupdata != null && groupdata.containsKey("Asset Count")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("Asset Count");
									psglddo.Actual=""+assetExecutedCount;
									if(StringUtils.getInt(psglddo.Target)>0 && assetExecutedCount >= StringUtils.getInt(psglddo.Cutoff) ){
										double points=assetExecutedCount*StringUtils.getDouble(psglddo.MaxPoints)/StringUtils.getDouble(psglddo.Target);
										double roundoff=StringUtils.roundDoubleNew(points, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
										roundoff=roundoff>StringUtils.getDouble(psglddo.MaxPoints)?StringUtils.getDouble(psglddo.MaxPoints):roundoff;
										roundoff=assetExecutedCount<StringUtils.getDouble(psglddo.Cutoff)?0:roundoff;
										
										psglddo.ActualPoints=""+roundoff;

									}
									else{
										psglddo.ActualPoints="0";
									}

									tvAssetTarget.setText( "" + getValue(psglddo.Target));
									tvAssetActual.setText(  "" + getValue(psglddo.Actual));
									tvAssetPoints.setText(  "" + psglddo.ActualPoints);
									tvAssetMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
							}
						}
						// Cross Merchandising follows the same final-over-configured selection as
						// MSL and NPD.
						if(hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("Cross Merchandising")){
							HashMap<String, PerfectStoreGroupLevelDetailsDO> groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("Cross Merchandising");
							if(hashMapPerfectStoreGroupLevelDetailsDOFinal != null && hashMapPerfectStoreGroupLevelDetailsDOFinal.containsKey("Cross Merchandising")){
								groupdata = hashMapPerfectStoreGroupLevelDetailsDOFinal.get("Cross Merchandising");
								if(groupdata != null && groupdata.containsKey("Cross Merchandising")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("Cross Merchandising");
									tvCrossMerchTarget.setText( "" + getValue(psglddo.Target));
									tvCrossMerchActual.setText(  "" + getValue(psglddo.Actual));
									tvCrossMerchPoints.setText(  "" + getValue(psglddo.ActualPoints));
									tvCrossMerchMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
							}
							else{
								
								groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("Cross Merchandising");
								if(groupdata != null && groupdata.containsKey("Cross Merchandising")){
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get("Cross Merchandising");
									tvCrossMerchTarget.setText( "" + getValue(psglddo.Target));
									tvCrossMerchActual.setText(  "" + getValue(psglddo.Actual));
									tvCrossMerchPoints.setText(  "" + getValue(psglddo.ActualPoints));
									tvCrossMerchMAXPoints.setText(getValue(psglddo.MaxPoints) + getString(R.string.points));
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
								}
							}
						}
						
						// Share Of Shelf holds one entry per product group under keys of the form
						// Share Of Shelf_ followed by the group code; the text after the first
						// underscore is taken as the code. Each row adds to the target sum, the
						// row count and the max points, and its ActualPoints to the grand total.
						if(hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("Share Of Shelf")){
							HashMap<String, PerfectStoreGroupLevelDetailsDO> groupdata = hashMapPerfectStoreGroupLevelDetailsDO.get("Share Of Shelf");
							float totalActual=0, totalActualPoints=0;
							int totalMaxPoints=0,rowCount=0;
							float totalTarget=0,totalActualCount=0,totalSoSActual=0;
							// Rows follow HashMap iteration order, so the list order is not sorted
							// by group.
							for (String str : groupdata.keySet()) {
								if(groupdata != null && groupdata.containsKey(str)){
									rowCount++;
									PerfectStoreGroupLevelDetailsDO psglddo =  groupdata.get(str);
									totalTarget=totalTarget+StringUtils.getFloat(psglddo.Target);
									totalSoSActual=StringUtils.getFloat(psglddo.SOSTotal);
									String groupCode=str.split("_")[1];
									totalMaxPoints=totalMaxPoints+StringUtils.getInt(psglddo.MaxPoints);
									// With final scores present, the row's DO is swapped for the
									// final one when a matching key exists. Actual and points sums
									// then include the row whether or not it was swapped, and
									// totalActualCount counts these rows.
									if(hashMapPerfectStoreGroupLevelDetailsDOFinal != null && hashMapPerfectStoreGroupLevelDetailsDOFinal.containsKey("Share Of Shelf")){
										HashMap<String, PerfectStoreGroupLevelDetailsDO> finalGroupdata = hashMapPerfectStoreGroupLevelDetailsDOFinal.get("Share Of Shelf");
										if(finalGroupdata != null && finalGroupdata.containsKey("Share Of Shelf_"+groupCode)){
											psglddo =  finalGroupdata.get(str);
											
										}
										totalActualCount++;
										totalActual=totalActual+StringUtils.getFloat(psglddo.Actual);
										totalSoSActual=StringUtils.getFloat(psglddo.SoSActual);
										totalActualPoints=totalActualPoints+StringUtils.getFloat(psglddo.ActualPoints);
									}
									
									totAchivedPoints = totAchivedPoints + StringUtils.getFloat(psglddo.ActualPoints);
									// The chosen DO, final or configured, becomes a row of the
									// share-of-shelf list.
									vecperfectStoreGroupLevelDetailsDO.add(psglddo);

								}
							} 
							
							// Shown target and actual are averages: targets 40 and 60 over two
							// rows give 50%. Actual averages only over rows counted with final
							// scores, and with none it shows the raw sum through getValue.
							if(rowCount > 0)
								tvTotalShelfTarget.setText(StringUtils.roundDoubleNew(totalTarget/rowCount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)+"%");
							else
								tvTotalShelfTarget.setText(getValue("" + totalTarget)+"%");
							if(totalActualCount > 0)
								tvTotalShelfActual.setText(StringUtils.roundDoubleNew(totalActual/totalActualCount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)+"%");
							else
								tvTotalShelfActual.setText( getValue(""+totalActual)+"%");
							// Points and max points are sums rather than averages; for example two
							// rows of 5 max points show 10.
							tvTotalShelfPoints.setText( ""+getValue(totalActualPoints+""));
							tvTotalShelfMAXPoints.setText(totalMaxPoints+getString(R.string.points));

							// The list is refreshed only when at least one row was collected.
							if(vecperfectStoreGroupLevelDetailsDO != null && vecperfectStoreGroupLevelDetailsDO.size() > 0){
								noBuyingitemsAdaptor.referesh(vecperfectStoreGroupLevelDetailsDO);
							}
						}
						
						// The grand total is the sum from all groups, shown both as the
						// achievement and as the footer total.
						tvAchivement.setText(""+StringUtils.roundDoubleNew(totAchivedPoints, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						tvGrandTotal.setText(""+StringUtils.roundDoubleNew(totAchivedPoints, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));

						// The percentage stays 0 when the max points are missing or not positive,
						// which avoids dividing by zero. Example: 85 achieved of 100 gives 85%.
						float percntage = 0.0f;
						if(StringUtils.getFloat(strMaxPoints) > 0)
						{
							percntage = (totAchivedPoints / StringUtils.getFloat(strMaxPoints)) * 100;
						}
						tvAchivementPERC.setText(getValue(""+percntage) + "%");
						
						
						// Fixed criteria text per maximum: 90 shows 80/90, 100 shows 90/100, 110
						// shows 90/110, above 110 uses 90 over the max, and from 11 to 79 uses the
						// max minus 10, e.g. 50 shows 40/50; other values show the not-available
						// text.
						if(PSMaxPoints == 90){
							tvCriteriaValue.setText("80/90");
						}else if (PSMaxPoints == 100) {
							tvCriteriaValue.setText("90/100");
						}else if (PSMaxPoints == 110) {
							tvCriteriaValue.setText("90/110");
						}else if (PSMaxPoints > 110) {
							tvCriteriaValue.setText("90/"+PSMaxPoints);;
							
						}else if (PSMaxPoints < 80 && PSMaxPoints > 10){
							tvCriteriaValue.setText((PSMaxPoints-10)+"/"+PSMaxPoints);
						}
						else {
							tvCriteriaValue.setText(getString(R.string.na));
						}
						// The threshold percentage defaults to 81 when the setting reads as 0.
						double perfectStorePer = StringUtils.getDouble(perfectStorePercentage);
						if(perfectStorePer == 0)
							perfectStorePer = 81;
						// The criteria text is recomputed from the threshold and replaces the text
						// chosen above: a max of 100 at 81 rounds 81.0 to 81, shown as 81/100 with
						// (81.0%) beside it.
						int targetperfectStorePer=(int) Math.round((PSMaxPoints) * (perfectStorePer) * 0.01);
						tvCriteriaValue.setText(targetperfectStorePer+"/"+PSMaxPoints);
						tvCriteriaPercent.setText("("+perfectStorePer +"%)");
						// Reaching the threshold counts as a perfect store: 85% against 81 gives
						// the green footer, 80% the red one. manageFooter takes true for the
						// failing case.
						if(percntage >= (float) perfectStorePer){
							manageFooter(false);
						}
						else
						{
							manageFooter(true);
						}


					}
				});
			}
		}).start();
	}
	
	/**
	 * Method to manage the footer UI.
	 * @param flag true shows the not-perfect-store footer
	 */
	private void manageFooter(boolean flag)
	{
		// True paints the footer red with the not-perfect icon and text; false paints it green
		// with the perfect-store icon and text.
		if(flag)
		{
			llPerfectScore.setBackgroundColor(getResources().getColor(R.color.pss_footer_red));
			ivPSSymbol.setImageResource(R.drawable.noperfectstore);
			tvPSText.setText(getString(R.string.Not_Perfect_Store));
		}
		else
		{
			llPerfectScore.setBackgroundColor(getResources().getColor(R.color.pss_footer_green));
			ivPSSymbol.setImageResource(R.drawable.perfectstore);
			tvPSText.setText(getString(R.string.perfect_store));
		}
	}

	/**
	 * Shows a full-screen, focusable popup listing the given items through NoBuyingitemsAdaptor1
	 * under the given heading. A popup already showing is dismissed first so only one is open at a
	 * time.
	 */
	@SuppressWarnings("unused")
	private void showItemDescriptionPopUp(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecItemCodes,String heading) {

		if (promotionsPopup != null && promotionsPopup.isShowing()) {
			promotionsPopup.dismiss();
		}
		promotionsPopup = new PopupWindow(PerfectStorePointsactivity.this);
		View layout = inflater.inflate(R.layout.item_description, null);
		promotionsPopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, true);
		promotionsPopup.setOutsideTouchable(false);

		
		ListView lv =(ListView) layout.findViewById(R.id.lv);
		Button btnNoPopup =(Button) layout.findViewById(R.id.btnNoPopup);
		
		TextView tvTitle =(TextView) layout.findViewById(R.id.tvTitle);
		tvTitle.setText(""+heading);

		// Transparent cache hint, no fading edge and the dotted separator drawable style the popup
		// list.
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setFadingEdgeLength(0);
		lv.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
		
		NoBuyingitemsAdaptor1 adaptor = new  NoBuyingitemsAdaptor1(PerfectStorePointsactivity.this,vecItemCodes);
		lv.setAdapter(adaptor);
		
		
		// The close button dismisses whichever popup promotionsPopup holds at that moment.
		btnNoPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promotionsPopup.dismiss();

			}
		});
		// A failure to show the popup is caught and its stack trace printed, leaving the screen
		// unchanged.
		try {
			promotionsPopup.showAtLocation(llCheckINOption, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Looks up every view inside llCheckINOption and attaches the four adapters. The
	 * share-of-shelf adapter receives the shared vector that loadData fills later.
	 */
	private void initializeControles() {
		tvAchivementPERC=(TextView)llCheckINOption.findViewById(R.id.tvAchivementPERC);
		tvAchivement=(TextView)llCheckINOption.findViewById(R.id.tvAchivement);
		tvHeadTitle=(TextView)llCheckINOption.findViewById(R.id.tvHeadTitle);
		tvTotalMaxPoint=(TextView)llCheckINOption.findViewById(R.id.tvTotalMaxPoint);
		tvMSLTarget=(TextView)llCheckINOption.findViewById(R.id.tvMSLTarget);
		tvMSLActual=(TextView)llCheckINOption.findViewById(R.id.tvMSLActual);
		tvMSLPoints=(TextView)llCheckINOption.findViewById(R.id.tvMSLPoints);

		tvNPDTarget=(TextView)llCheckINOption.findViewById(R.id.tvNPDTarget);
		tvNPDActual=(TextView)llCheckINOption.findViewById(R.id.tvNPDActual);
		tvNPDPoints=(TextView)llCheckINOption.findViewById(R.id.tvNPDPoints);

		tvAssetTarget=(TextView)llCheckINOption.findViewById(R.id.tvAssetTarget);
		tvAssetActual=(TextView)llCheckINOption.findViewById(R.id.tvAssetActual);
		tvAssetPoints=(TextView)llCheckINOption.findViewById(R.id.tvAssetPoints);

		tvCrossMerchTarget=(TextView)llCheckINOption.findViewById(R.id.tvCrossMerchTarget);
		tvCrossMerchActual=(TextView)llCheckINOption.findViewById(R.id.tvCrossMerchActual);
		tvCrossMerchPoints=(TextView)llCheckINOption.findViewById(R.id.tvCrossMerchPoints);

		tvMSLMAXPoints=(TextView)llCheckINOption.findViewById(R.id.tvMSLMAXPoints);
		tvNPDMAXPoints=(TextView)llCheckINOption.findViewById(R.id.tvNPDMAXPoints);
		tvAssetMAXPoints=(TextView)llCheckINOption.findViewById(R.id.tvAssetMAXPoints);
		tvCrossMerchMAXPoints=(TextView)llCheckINOption.findViewById(R.id.tvCrossMerchMAXPoints);


		llMSL=(LinearLayout)llCheckINOption.findViewById(R.id.llMSL);
		llNPD=(LinearLayout)llCheckINOption.findViewById(R.id.llNPD);
		llCrossMerchTT=(LinearLayout)llCheckINOption.findViewById(R.id.llCrossMerchTT);
		llOthers=(LinearLayout)llCheckINOption.findViewById(R.id.llOthers);
		llTT=(LinearLayout)llCheckINOption.findViewById(R.id.llTT);

		tvMonth = (TextView)llCheckINOption.findViewById(R.id.tvMonth);
		tvMarketType =  (TextView)llCheckINOption.findViewById(R.id.tvMarketType);

		tvTotalShelfMAXPoints=(TextView)llCheckINOption.findViewById(R.id.tvTotalShelfMAXPoints);
		tvTotalShelfTarget=(TextView)llCheckINOption.findViewById(R.id.tvTotalShelfTarget);
		tvTotalShelfActual=(TextView)llCheckINOption.findViewById(R.id.tvTotalShelfActual);
		tvTotalShelfPoints=(TextView)llCheckINOption.findViewById(R.id.tvTotalShelfPoints);
		tvGrandTotal=(TextView)llCheckINOption.findViewById(R.id.tvGrandTotal);

		tvCriteriaValue=(TextView)llCheckINOption.findViewById(R.id.tvCriteriaValue);
		tvCriteriaPercent=(TextView)llCheckINOption.findViewById(R.id.tvCriteriaPercent);
		tvPSText=(TextView)llCheckINOption.findViewById(R.id.tvPSText);

		ivExpandCollapse=(ImageView)llCheckINOption.findViewById(R.id.ivExpandCollapse);
		ivMSLExpandCollapse=(ImageView)llCheckINOption.findViewById(R.id.ivMSLExpandCollapse);
		ivNPDExpandCollapse=(ImageView)llCheckINOption.findViewById(R.id.ivNPDExpandCollapse);
		ivCrossMerchExpandCollapse=(ImageView)llCheckINOption.findViewById(R.id.ivCrossMerchExpandCollapse);
		ivPSSymbol=(ImageView)llCheckINOption.findViewById(R.id.ivPSSymbol);

		llExpandCollapse=(LinearLayout)llCheckINOption.findViewById(R.id.llExpandCollapse);
		llCrossMerchExpandCollapse=(LinearLayout)llCheckINOption.findViewById(R.id.llCrossMerchExpandCollapse);
		llNPDExpandCollapse=(LinearLayout)llCheckINOption.findViewById(R.id.llNPDExpandCollapse);
		llMSLExpandCollapse=(LinearLayout)llCheckINOption.findViewById(R.id.llMSLExpandCollapse);

		llPerfectScore=(LinearLayout)llCheckINOption.findViewById(R.id.llPerfectScore);


		// setExpanded(true) is called on each list so it measures all of its rows instead of
		// scrolling on its own.
		lvSOS = (ExpandableHeightListView)llCheckINOption.findViewById(R.id.lvSOS);
		noBuyingitemsAdaptor = new NoBuyingitemsAdaptor(PerfectStorePointsactivity.this,vecperfectStoreGroupLevelDetailsDO);
		lvSOS.setAdapter(noBuyingitemsAdaptor);
		lvSOS.setExpanded(true);

		// One is subtracted from the target month, so getMonthAsString receives a zero-based
		// index; month 3 becomes index 2.
		tvMonth.setText(" Month : " + CalendarUtils.getMonthAsString(StringUtils.getInt("" + CalendarUtils.getTargetCurrentMonth()) - 1));

		lvMSL = (ExpandableHeightListView)llCheckINOption.findViewById(R.id.lvMSL);

		// When this runs from initialize, the captured-item maps are still the empty ones created
		// with the fields, so each list starts with an empty vector and is filled later through
		// referesh from loadData.
		if(hashMapMSLCapturedItems != null && hashMapMSLCapturedItems.containsKey("MSL")){
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems = hashMapMSLCapturedItems.get("MSL");
			noBuyingitemsAdaptor1 = new NoBuyingitemsAdaptor1(PerfectStorePointsactivity.this,vecMSLItems);
		}else{
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>vecMSLItems = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>(); 
			noBuyingitemsAdaptor1 = new NoBuyingitemsAdaptor1(PerfectStorePointsactivity.this,vecMSLItems);
		}
		lvMSL.setAdapter(noBuyingitemsAdaptor1);
		lvMSL.setExpanded(true);

		lvNPD = (ExpandableHeightListView)llCheckINOption.findViewById(R.id.lvNPD);

		if(hashMapNPDCapturedItems != null && hashMapNPDCapturedItems.containsKey("NPD")){
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecNPDItems = hashMapNPDCapturedItems.get("NPD");
			noBuyingitemsAdaptor2 = new NoBuyingitemsAdaptor2(PerfectStorePointsactivity.this,vecNPDItems);
		}else{
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecNPDItems = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>(); 
			noBuyingitemsAdaptor2 = new NoBuyingitemsAdaptor2(PerfectStorePointsactivity.this,vecNPDItems);
		}

		lvNPD.setAdapter(noBuyingitemsAdaptor2);
		lvNPD.setExpanded(true);

		lvCrossMerch = (ExpandableHeightListView)llCheckINOption.findViewById(R.id.lvCrossMerch);
		if(hashMapMSLNPDCapturedItemsCrossMerch != null && hashMapMSLNPDCapturedItemsCrossMerch.containsKey("Cross Merchandising")){
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecCrossMerchItems = hashMapMSLNPDCapturedItemsCrossMerch.get("Cross Merchandising");
			noBuyingitemsAdaptor3 = new NoBuyingitemsAdaptor3(PerfectStorePointsactivity.this,vecCrossMerchItems);			
		}else{
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecCrossMerchItems = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
			noBuyingitemsAdaptor3 = new NoBuyingitemsAdaptor3(PerfectStorePointsactivity.this,vecCrossMerchItems);
		}

		lvCrossMerch.setAdapter(noBuyingitemsAdaptor3);
		lvCrossMerch.setExpanded(true);


	}
	/**
	 * Dashboard and without-check-in visits leave directly after setting the inherited
	 * isFromCustomerCheckout flag; an ordinary visit asks for checkout confirmation instead of
	 * leaving.
	 */
	@Override
	public void onBackPressed() {
		if (isFromDashboard || isWithOutCheckin) {
			isFromCustomerCheckout = true;
			PerfectStorePointsactivity.super.onBackPressed();
		} else {

			showCustomDialog(PerfectStorePointsactivity.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No),"checkout");
		}
	}
	
	


	/**
	 * Formats a numeric string for display: null or empty text gives 0, anything else is parsed
	 * with StringUtils.getDouble and rounded to two places with StringUtils.round. Used by the
	 * activity and by the share-of-shelf adapter.
	 */
	public String getValue(String value){
		return (TextUtils.isEmpty(value)?"0":""+StringUtils.round(StringUtils.getDouble(value), 2));
	}

	/**
	 * Renders share-of-shelf rows with the sos_cell layout. It is an inner class so getView can
	 * call the activity's getValue. getItem returns null and getItemId returns 0, so the list
	 * relies only on getCount and getView.
	 */
	public class NoBuyingitemsAdaptor extends BaseAdapter {
		boolean isdesc = false;
		private final Context context;
		Vector<PerfectStoreGroupLevelDetailsDO> vecperfectStoreGroupLevelDetailsDO;
		public NoBuyingitemsAdaptor(Context context,Vector<PerfectStoreGroupLevelDetailsDO> vecperfectStoreGroupLevelDetailsDO) {
			this.context = context;
			this.vecperfectStoreGroupLevelDetailsDO=vecperfectStoreGroupLevelDetailsDO;

		}
		/**
		 * Replaces the vector reference and redraws; given the activity's shared vector, it is the
		 * same object already held.
		 */
		public void referesh(Vector<PerfectStoreGroupLevelDetailsDO> vecperfectStoreGroupLevelDetailsDO) {
			this.vecperfectStoreGroupLevelDetailsDO=vecperfectStoreGroupLevelDetailsDO;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return vecperfectStoreGroupLevelDetailsDO.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public class ViewHolder {
			TextView tvCategoryName,tbArlaSpace,tvTotalSpace, tvTarget, tvActual, tvPoints,tvmaxPoints;

		}

		/**
		 * Reuses a recycled cell and its ViewHolder tag, inflating only when none is given. Each
		 * row shows the product group, the SoS actual and total spaces, the target and the max
		 * points through getValue; Actual is shown as stored with a percent sign, or 0% when
		 * empty.
		 */
		public View getView(final int position, View ChangedView, ViewGroup parent) {

			View cell = ChangedView;
			if (cell == null) {
				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				cell = inflater.inflate(R.layout.sos_cell, parent, false);
				ViewHolder holder = new ViewHolder();

				holder.tvCategoryName = (TextView) cell.findViewById(R.id.tvCategoryName);
				holder.tbArlaSpace = (TextView) cell.findViewById(R.id.tbArlaSpace);
				holder.tvTotalSpace = (TextView) cell.findViewById(R.id.tvTotalSpace);
				holder.tvTarget = (TextView) cell.findViewById(R.id.tvTarget);
				holder.tvActual = (TextView) cell.findViewById(R.id.tvActual);
				holder.tvPoints = (TextView) cell.findViewById(R.id.tvPoints);


				holder. tvmaxPoints= (TextView) cell.findViewById(R.id.tvmaxPoints);
				cell.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) cell.getTag();
			PerfectStoreGroupLevelDetailsDO psglddo=vecperfectStoreGroupLevelDetailsDO.get(position);



				holder.tvCategoryName.setText(psglddo.ProductGroupCode+"");
				holder.tbArlaSpace.setText(""+getValue(psglddo.SoSActual));
				holder.tvTotalSpace.setText(""+getValue(psglddo.SOSTotal));
				holder.tvTarget.setText(getValue(psglddo.Target)+"%");

				holder.tvmaxPoints.setText(""+getValue(psglddo.MaxPoints));

				if(TextUtils.isEmpty(psglddo.Actual))
					holder.tvActual.setText("0%");
				else
					holder.tvActual.setText(psglddo.Actual+"%");
				holder.tvPoints.setText("" + getValue(psglddo.ActualPoints));



			return cell;
		}
	}


	/**
	 * Renders captured items with code, description and an availability label; available rows get
	 * green text and background, others red. Being static, it needs the Context passed in for
	 * inflation and colours.
	 */
	public static class NoBuyingitemsAdaptor1 extends BaseAdapter {
		Context context;
		Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems;
		public NoBuyingitemsAdaptor1(Context context,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
			this.context = context;
			this.vecMSLItems=vecMSLItems;

		}

		/**
		 * Swaps the backing vector and redraws; callers pass non-null vectors because getCount
		 * calls size on it.
		 */
		public void referesh(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecItems) {
			this.vecMSLItems=vecItems;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return vecMSLItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		static class ViewHolder {

			TextView tvAVL, tvItems, tvDescription;
			LinearLayout llBg;


		}

		/**
		 * The holder stored as the cell's tag at inflation spares repeated view lookups when a
		 * cell is reused.
		 */
		public View getView(final int position, View ChangedView, ViewGroup parent) {

			View cell = ChangedView;
			if (cell == null) {

				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				cell = inflater.inflate(R.layout.item_description_list_1, parent, false);
				ViewHolder holder = new ViewHolder();

				holder.llBg = (LinearLayout) cell.findViewById(R.id.llBg);
				holder.tvAVL = (TextView) cell.findViewById(R.id.tvAVL);
				holder.tvItems = (TextView) cell.findViewById(R.id.tv_items);
				holder.tvDescription = (TextView) cell.findViewById(R.id.tv_description);
				cell.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) cell.getTag();
			CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO cpsmkpiwebudo=vecMSLItems.get(position);

				holder.tvItems.setText(""+cpsmkpiwebudo.ItemCode);
				holder.tvDescription.setText(""+cpsmkpiwebudo.ItemDesc);
				// IsAvailable is parsed by StringUtils.getBoolean; any value it reads as false
				// shows Not Available in red.
				if(StringUtils.getBoolean(cpsmkpiwebudo.IsAvailable)){
					holder.tvAVL.setText("Available");
					holder.tvAVL.setTextColor(context.getResources().getColor(R.color.greennewcolor));
					holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_green));

				}else{
					holder.tvAVL.setText("Not Available");
					holder.tvAVL.setTextColor(context.getResources().getColor(R.color.pss_footer_red));
					holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_red));
				}




			return cell;
		}
	}
	/**
	 * Renders the NPD list with the same layout, binding and colours as NoBuyingitemsAdaptor1.
	 */
	public static class NoBuyingitemsAdaptor2 extends BaseAdapter {
		Context context;
		Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems;
		public NoBuyingitemsAdaptor2(Context context,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
			this.context = context;
			this.vecMSLItems=vecMSLItems;

		}

		public void referesh(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecItems) {
			this.vecMSLItems=vecItems;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return vecMSLItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		static class ViewHolder {

			TextView tvAVL, tvItems, tvDescription;
			LinearLayout llBg;


		}

		public View getView(final int position, View ChangedView, ViewGroup parent) {

			View cell = ChangedView;
			if (cell == null) {

				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				cell = inflater.inflate(R.layout.item_description_list_1, parent, false);
				ViewHolder holder = new ViewHolder();

				holder.llBg = (LinearLayout) cell.findViewById(R.id.llBg);
				holder.tvAVL = (TextView) cell.findViewById(R.id.tvAVL);
				holder.tvItems = (TextView) cell.findViewById(R.id.tv_items);
				holder.tvDescription = (TextView) cell.findViewById(R.id.tv_description);
				cell.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) cell.getTag();
			CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO cpsmkpiwebudo=vecMSLItems.get(position);

				holder.tvItems.setText(""+cpsmkpiwebudo.ItemCode);
				holder.tvDescription.setText(""+cpsmkpiwebudo.ItemDesc);
				if(StringUtils.getBoolean(cpsmkpiwebudo.IsAvailable)){
					holder.tvAVL.setText("Available");
					holder.tvAVL.setTextColor(context.getResources().getColor(R.color.greennewcolor));
					holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_green));

				}else{
					holder.tvAVL.setText("Not Available");
					holder.tvAVL.setTextColor(context.getResources().getColor(R.color.pss_footer_red));
					holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_red));
				}




			return cell;
		}
	}
	/**
	 * Cross-merchandising rows: the item code view is hidden, availability reads Yes or No in
	 * green or red, and the row background is grey for every row.
	 */
	public static class NoBuyingitemsAdaptor3 extends BaseAdapter {
		Context context;
		Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems;
		public NoBuyingitemsAdaptor3(Context context,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
			this.context = context;
			this.vecMSLItems=vecMSLItems;

		}

		public void referesh(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecItems) {
			this.vecMSLItems=vecItems;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return vecMSLItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		static class ViewHolder {

			TextView tvAVL, tvItems, tvDescription;
			LinearLayout llBg;


		}

		public View getView(final int position, View ChangedView, ViewGroup parent) {

			View cell = ChangedView;
			if (cell == null) {

				LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				cell = inflater.inflate(R.layout.item_description_list_1, parent, false);
				ViewHolder holder = new ViewHolder();

				holder.llBg = (LinearLayout) cell.findViewById(R.id.llBg);
				holder.tvAVL = (TextView) cell.findViewById(R.id.tvAVL);
				holder.tvItems = (TextView) cell.findViewById(R.id.tv_items);
				holder.tvDescription = (TextView) cell.findViewById(R.id.tv_description);
				cell.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) cell.getTag();
			CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO cpsmkpiwebudo=vecMSLItems.get(position);

				// Visibility and background are set on every bind, so recycled cells carry nothing
				// over from earlier rows.
				holder.tvItems.setVisibility(View.GONE);
				holder.tvDescription.setText(""+cpsmkpiwebudo.ItemDesc);
				if(StringUtils.getBoolean(cpsmkpiwebudo.IsAvailable)){
					holder.tvAVL.setText("Yes");
					holder.tvAVL.setTextColor(context.getResources().getColor(R.color.greennewcolor));
				}else{
					holder.tvAVL.setText("No");
					holder.tvAVL.setTextColor(context.getResources().getColor(R.color.pss_footer_red));
				}
				holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));



			return cell;
		}
	}
}
