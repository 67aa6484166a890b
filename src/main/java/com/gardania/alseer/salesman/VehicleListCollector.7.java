package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapter;
import com.gardania.alseer.salesman.adapter.ParentLevelAdapter;
import com.gardania.alseer.salesman.adapter.RangeTotalAdapter;
import com.gardania.alseer.salesman.adapter.UserCommissionTrackerAdapter;
import com.gardania.alseer.salesman.adapter.WastageAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CommissionPaymentDO;
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.RangeTotalDO;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Dashboard activity. It also receives sync and GPS callbacks through the two interfaces.
 */
public class VehicleListCollector extends BaseActivity implements
		SyncData.SyncProcessListner, GPSCallback {

	private LinearLayout llPendingVisitBg, llActualCalls,
			llCoveragePercentage, llProductivecalls, llZerosales;
	/**
	 * Counts written by loadOrderData on a worker thread and read on the UI thread by page 1.
	 */
	private int scheduledCalls = 0;
	private int missedOutlet = 0;
	private int productiveCallsPlanned = 0;
	private int productiveCallsUnplanned = 0;
	private int actualCallsScheduled = 0;
	private int actualCallsUnScheduled = 0;
	private int zeroSalesOutletPlanned = 0;
	private int zeroSalesOutletUnplanned = 0;
	private int tempCreditValue = 0;
	private int avgSKUPercentage = 0;
	/**
	 * Kept as strings. "0" is what page 1 shows before any load.
	 */
	private String coveragePersantage = "0";
	private String sellingEfficiency = "0";

	private TextView tvSchudeduledCalls, tvMissedOutlet,
			tvProductiveCallsPlanned, tvProductiveCallsUnplanned,
			tvZeroOutletPlanned, tvZeroOutletUnplanned,
			tvZeroOutletPlannedTotal, tvZeroOutletUnplannedTotal;

	private TextView tvActualCallsPlanned, tvTotalActualCallsUnplanned,
			tvAvgSKUPercentage, tvTempCreditValue;

	private TextView tvCommissionEarnValue, tvCompletedVisitsValue,
			tvPendingVisitsValue;

	private TextView tvName2ndW, tvPoints2ndW, tvName3rdW, tvPoints3rdW,
			tvregionwise_W, tvCountrywise_w;

	private TextView tvName1stAreawiseW, tvPoints1stAreaW, tvName2ndAreaW,
			tvPoints2ndRegeionW, tvName3rdAreaW, tvPoints3rdRegeionW,
			tvPointsUserW;
	private TextView tvNodataFoundPS;
	private TextView tvTargetPS, tvAchievedPS, tvBalancePS;

	private TextView tvProductivityPercentage, tvAvgLineCUt, tvAvgBillVal,
			tvCovragePercentage, tvSellingEfficiency;

	private TextView tvActualCalls, tvProductiveCalls, tvZeroOutlet;

	private TextView tvFilter;

	private ImageView ivToday, ivMtd;
	private VehicleListCollector.MyPagerAdapter adapter;

	private ExpandableHeightListView lvWastage, lvCustomerOutstanding,
			lv_perfect_store;
	private TextView tvNodataFoundPP;
	private Vector<WastageDO> vecWastageDO;
	private HashMap<String, String> hmFilterMapping = new HashMap<String, String>();
	/**
	 * Pages 3 and 4 declare local maps of this name, so this field is not written there.
	 */
	private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;
	/**
	 * Page 3 uses a local array of the same name, so this field is not written there.
	 */
	float[] targetAcheivement;
	/**
	 * Pro-rated target written from page 3's worker thread. It is not read in this method.
	 */
	private float targetValue;
	LinkedHashMap<String, LeaderBoardDO> hashMapWinner;
	int totCountFromLeaderBoard;

	String profileImage;

	/*Widgets for user achivement in leaderboard item*/
	private TextView tvName1stW, tvPoints1stW, tvHeadCountUserW,
			tvNameUser_winner;
	private ImageView ivLeader1stW, ivLeader1stAreaW, ivLeader2ndW,
			ivLeader3rdW, ivLeader2ndAreaW,
			ivLeader3rdAreaW, ivProfilePicUserW;

	private Vector<CustomerOutstandingDO> vecCustomerOutstandingDO;

	private TextView tvActualCallsTitle, tvSchedulecallTitle;
	private Object[] object;
	private String psTarget, psAchive, psBalancetoGo;
	private HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hmPerfectStoreDetails;

	/**
	 * Expand flags for the six range lists of page 3. They start false, and each tap flips one
	 * flag together with its list's visibility and arrow.
	 */
	private boolean isSalesExp, isReturnExp, isCollectionExp,
			isLastSalesExp, isLastReturnExp, isLastCollectionExp;

	/**
	 * Read by page 3 right after loadCommissionTrackerData. The last-month lists use these same
	 * vectors.
	 */
	private Vector<RangeTotalDO> vecSalesRange;
	private Vector<RangeTotalDO> vecReturnRange;
	private Vector<RangeTotalDO> vecCollectionRange;
	/**
	 * Read by page 1 only when positive, and shown truncated to int.
	 */
	float totalSalesValue;
	int totalDistinctSalesCount;
	float totalDistinctLineItem;

	// Builds the view of one dashboard page and fills it, mostly from background threads.
	private LinearLayout getProductCatlogViewNew(final int page) {
		LinearLayout llHolder = null;
		// Page numbers are 0 customer outstanding, 1 coverage, 2 leaderboard, 3 incentives, 4 MSL
		// perfect points, 5 wastage, 6 AR collection and 7 perfect store. Views used by a
		// background callback are either fields or finals captured by it.
		switch (page) {
			case 1 : { // coverage and productivity
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.coverage_productivity, null);
				tvSellingEfficiency = (TextView) llHolder
						.findViewById(R.id.tvSellingEfficiency);

				llPendingVisitBg = (LinearLayout) llHolder
						.findViewById(R.id.llPendingVisitBg);

				llActualCalls = (LinearLayout) llHolder
						.findViewById(R.id.llActualCalls);

				llCoveragePercentage = (LinearLayout) llHolder
						.findViewById(R.id.llCoveragePercentage);

				llProductivecalls = (LinearLayout) llHolder
						.findViewById(R.id.llProductivecalls);
				llZerosales = (LinearLayout) llHolder
						.findViewById(R.id.llZerosales);
				tvProductivityPercentage = (TextView) llHolder
						.findViewById(R.id.tvProductivityPercentage);
				tvAvgLineCUt = (TextView) llHolder
						.findViewById(R.id.tvAvgLineCUt);
				tvAvgBillVal = (TextView) llHolder
						.findViewById(R.id.tvAvgBillVal);
				tvCovragePercentage = (TextView) llHolder
						.findViewById(R.id.tvCovragePercentage);
				tvZeroOutlet = (TextView) llHolder
						.findViewById(R.id.tvZeroOutlet);
				tvActualCalls = (TextView) llHolder
						.findViewById(R.id.tvActualCalls);
				tvProductiveCalls = (TextView) llHolder
						.findViewById(R.id.tvProductiveCalls);
				tvProductiveCallsPlanned = (TextView) llHolder
						.findViewById(R.id.tvProductiveCallsPlanned);
				tvProductiveCallsUnplanned = (TextView) llHolder
						.findViewById(R.id.tvProductiveCallsUnplanned);

				tvZeroOutletPlanned = (TextView) llHolder
						.findViewById(R.id.tvZeroOutletPlanned);
				tvZeroOutletPlannedTotal = (TextView) llHolder
						.findViewById(R.id.tvZeroOutletPlannedTotal);

				tvZeroOutletUnplanned = (TextView) llHolder
						.findViewById(R.id.tvZeroOutletUnplanned);
				tvZeroOutletUnplannedTotal = (TextView) llHolder
						.findViewById(R.id.tvZeroOutletUnplannedTotal);

				tvSchudeduledCalls = (TextView) llHolder
						.findViewById(R.id.tvSchudeduledCalls);
				tvMissedOutlet = (TextView) llHolder
						.findViewById(R.id.tvMissedOutlet);

				tvSchedulecallTitle = (TextView) llHolder
						.findViewById(R.id.tvSchedulecallTitle);
				tvActualCallsTitle = (TextView) llHolder
						.findViewById(R.id.tvActualCallsTitle);

				tvActualCallsPlanned = (TextView) llHolder
						.findViewById(R.id.tvActualCallsPlanned);
				tvTotalActualCallsUnplanned = (TextView) llHolder
						.findViewById(R.id.tvTotalActualCallsUnplanned);

				tvAvgSKUPercentage = (TextView) llHolder
						.findViewById(R.id.tvAvgSKUPercentage);
				tvTempCreditValue = (TextView) llHolder
						.findViewById(R.id.tvTempCreditValue);

				tvCommissionEarnValue = (TextView) llHolder
						.findViewById(R.id.tvCommissionEarnValue);

				tvCompletedVisitsValue = (TextView) llHolder
						.findViewById(R.id.tvCompletedVisitsValue);
				tvPendingVisitsValue = (TextView) llHolder
						.findViewById(R.id.tvPendingVisitsValue);
				setTypeFaceRobotoBold(llHolder);

				// The Today icon starts selected to match the "Today" load below. Both toggles
				// carry the "coverage" tag once this page is built.
				ivMtd.setImageResource(R.drawable.mtd_unselect);
				ivToday.setImageResource(R.drawable.today_select);

				ivMtd.setTag("coverage");
				ivToday.setTag("coverage");
				tvFilter.setVisibility(View.GONE);
				new Thread(new Runnable() {

					@Override
					public void run() {

						// Fills the count fields on this worker thread. The UI callback reads them
						// only after this call returns.
						loadOrderData("Today");

						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								tvSchudeduledCalls.setText(""
										+ scheduledCalls);
								tvMissedOutlet.setText("" + missedOutlet);

								tvProductiveCallsPlanned
										.setText(""
												+ productiveCallsPlanned);

								tvProductiveCallsUnplanned
										.setText(""
												+ productiveCallsUnplanned);

								// Negative counts display as 0.
								tvZeroOutletPlanned
										.setText(""
												+ (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned
												: 0));
								tvZeroOutletPlannedTotal
										.setText(""
												+ (actualCallsScheduled > 0 ? actualCallsScheduled
												: 0));

								tvCovragePercentage
										.setText(convertToEnglishDigits(""
												+ coveragePersantage));
								tvSellingEfficiency
										.setText(convertToEnglishDigits(""
												+ sellingEfficiency));

								tvActualCallsPlanned
										.setText("" + actualCallsScheduled);
								tvAvgSKUPercentage
										.setText(""
												+ avgSKUPercentage);
								tvTempCreditValue.setText(""
										+ tempCreditValue);

								// Completed visits count planned and unplanned calls together,
								// e.g. 7 + 2 = 9.
								tvCompletedVisitsValue
										.setText(""
												+ (actualCallsScheduled + actualCallsUnScheduled));

								// Pending visits never go negative. With 10 scheduled and 7 made
								// it shows 3; with 12 made it shows 0.
								if (scheduledCalls > actualCallsScheduled)
									tvPendingVisitsValue
											.setText(""
													+ (scheduledCalls - actualCallsScheduled));
								else
									tvPendingVisitsValue.setText("0");

								tvTotalActualCallsUnplanned
										.setText(""
												+ actualCallsUnScheduled);

								tvZeroOutletUnplanned
										.setText(""
												+ (zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned
												: 0));

								tvZeroOutletUnplannedTotal
										.setText(""
												+ (actualCallsUnScheduled > 0 ? actualCallsUnScheduled
												: 0));

								bindBackgroundColor();

								// Computed only when there is at least one scheduled actual call,
								// so no zero divisor is passed from here. Otherwise "0%" is shown.
								if (actualCallsScheduled > 0) {
									tvProductivityPercentage
											.setText(StringUtils.getInt(
													getPerValue("" + productiveCallsPlanned, ""
													+ actualCallsScheduled))
													+ " %");
								} else
									tvProductivityPercentage.setText("0%");

								// Both values are truncated to int, e.g. 3.9 shows "3". When a
								// guard fails, the view keeps its layout text.
								if (totalDistinctSalesCount > 0) {
									tvAvgLineCUt.setText("" + (int) totalDistinctLineItem);
								}

								if (totalSalesValue > 0) {
									tvAvgBillVal.setText("" + (int) totalSalesValue);
								}

							}
						});

					}
				}).start();
				tvFilter.setVisibility(View.GONE);
			}
			break;

			case 7 : { // perfect store
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.perfect_store_dash, null);

				tvNodataFoundPS = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found);
				tvTargetPS = (TextView) llHolder.findViewById(R.id.tvTargetPS);
				tvAchievedPS = (TextView) llHolder
						.findViewById(R.id.tvAchievedPS);
				tvBalancePS = (TextView) llHolder
						.findViewById(R.id.tvBalancePS);

				lv_perfect_store = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lv_perfect_store);
				setTypeFaceRobotoBold(llHolder);

				new Thread(new Runnable() {

					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						object = new KPIDA().getPerfectStoreDetails(
								CalendarUtils.getTargetCurrentMonth(),
								CalendarUtils.getTargetCurrentYear());
						// Only a four-element result is unpacked: target, achieved and balance as
						// strings, then the per-key detail map. Otherwise the four fields keep the
						// values of an earlier load.
						if (object != null && object.length == 4) {
							psTarget = (String) object[0];
							psAchive = (String) object[1];
							psBalancetoGo = (String) object[2];
							hmPerfectStoreDetails = (HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>) object[3];
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
								tvTargetPS.setText("" + psTarget);
								tvAchievedPS.setText("" + psAchive);
								tvBalancePS.setText("" + psBalancetoGo);

								if (hmPerfectStoreDetails != null
										&& hmPerfectStoreDetails.size() > 0) {
									// Flattens every key's rows into one list. Row order follows
									// HashMap iteration, not any sort.
									for (String key : hmPerfectStoreDetails.keySet()) {
										vecCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO.addAll(hmPerfectStoreDetails
												.get(key));
									}
								}
								refreshPerfectStore(
										vecCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO,
										false, true);

							}
						});

					}
				}).start();
			}
			break;

			case 4 : { // MSL perfect points
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.msl_perfect_points, null);
				final TextView tvNodataFound = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found),
						tvPPTarget = (TextView) llHolder
								.findViewById(R.id.tvPPTarget),
						tvPPAchv = (TextView) llHolder
								.findViewById(R.id.tvPPAchv),
						tvPPAchvPerc = (TextView) llHolder
								.findViewById(R.id.tvPPAchvPerc);
				final LinearLayout llMPPFooter = (LinearLayout) llHolder
						.findViewById(R.id.llMPPFooter);
				final ExpandableListView elvPerfectPoints = (ExpandableListView) llHolder
						.findViewById(R.id.elv_perfect_points);
				setTypeFaceRobotoBold(llHolder);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// This local map shadows the hmPerfectPoints field. Its keys are
						// PerfectPointsDO objects, and the totals below are summed from the keys
						// only.
						final LinkedHashMap hmPerfectPoints = new CommonDA()
								.getAllPerfectPointsNew();
						runOnUiThread(new Runnable() {

							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								if (hmPerfectPoints.size() > 0) {
									elvPerfectPoints.setVisibility(View.VISIBLE);
									tvNodataFound.setVisibility(View.GONE);
									ParentLevelAdapter perfectPointAdapter = new ParentLevelAdapter(
											VehicleListCollector.this,hmPerfectPoints);
									elvPerfectPoints
											.setAdapter(perfectPointAdapter);

								} else {
									elvPerfectPoints.setVisibility(View.GONE);
									tvNodataFound.setVisibility(View.VISIBLE);
								}

								if (hmPerfectPoints != null) {
									float fTarget = 0, fActual = 0;
									@SuppressWarnings("serial")
									Vector<PerfectPointsDO> vecTempPerfectPoints = new Vector<PerfectPointsDO>() {
										{
											addAll(hmPerfectPoints.keySet());
										}
									};
									for (PerfectPointsDO perfectPointsDO : vecTempPerfectPoints) {
										fTarget += StringUtils.getFloat(perfectPointsDO.Target);
										fActual += StringUtils.getFloat(""
												+ perfectPointsDO.Actual);
									}
									// With a total target of 0 this float division gives Infinity,
									// or NaN when actual is also 0, and no exception is thrown.
									// Infinity passes the 80 % test below; NaN does not.
									final float fPerValue = (fActual / fTarget)
											* 100;
									tvPPTarget.setText("" + fTarget);
									tvPPAchv.setText("" + fActual);
									tvPPAchvPerc.setText(""
											+ percentFormat.format(fPerValue));
									// The footer is green from 80 % up, e.g. 42 of 50 points is 84
									// %.
									if (fPerValue >= 80) {
										llMPPFooter
												.setBackgroundColor(getResources()
														.getColor(
																R.color.pss_footer_green));
									} else {
										llMPPFooter
												.setBackgroundColor(getResources()
														.getColor(
																R.color.pss_footer_red));
									}
								}

							}
						});

					}
				}).start();

			}
			break;

			case 0 : { // customer outstanding
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.customer_outstanding, null);
				// tvNodataFoundPP and lvCustomerOutstanding are fields shared with pages 5 and 6.
				// Each build reassigns them, and the callback below updates whichever views were
				// assigned last.
				tvNodataFoundPP = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found);

				lvCustomerOutstanding = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvCustomerOutstanding);
				setTypeFaceRobotoBold(llHolder);
				// The loader is hidden first thing in the UI callback, so it also closes when the
				// result is empty.
				showLoader("Please wait...");
				new Thread(new Runnable() {

					@Override
					public void run() {

						vecCustomerOutstandingDO = new ARCollectionDA().getCustomerWiseOutstanding();

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								if (vecCustomerOutstandingDO != null
										&& vecCustomerOutstandingDO.size() > 0) {
									lvCustomerOutstanding
											.setVisibility(View.VISIBLE);
									tvNodataFoundPP.setVisibility(View.GONE);
									// setExpanded(true) makes the list measure all of its rows so
									// it can sit inside a scrolling parent.
									lvCustomerOutstanding.setExpanded(true);
									lvCustomerOutstanding
											.setAdapter(new CustomerOutstandingAdapter(
													VehicleListCollector.this,
													vecCustomerOutstandingDO));
								} else {
									lvCustomerOutstanding
											.setVisibility(View.GONE);
									tvNodataFoundPP.setVisibility(View.VISIBLE);
								}

							}
						});

					}
				}).start();
			}
			break;

			case 5 : { // wastage
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.wastage, null);
				tvNodataFoundPP = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found);

				lvWastage = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvWastage);
				setTypeFaceRobotoBold(llHolder);

				// Wastage is loaded on the calling thread, so vecWastageDO is ready for the check
				// below without a callback.
				loadStaticWastageData();

				if (vecWastageDO != null && vecWastageDO.size() > 0) {
					lvWastage.setVisibility(View.VISIBLE);
					tvNodataFoundPP.setVisibility(View.GONE);
					lvWastage.setExpanded(true);
					lvWastage.setAdapter(new WastageAdapter(
							VehicleListCollector.this, vecWastageDO));
				} else {
					lvWastage.setVisibility(View.GONE);
					tvNodataFoundPP.setVisibility(View.VISIBLE);
				}
			}
			break;

			case 6 : { // AR collection
				// Reuses the customer outstanding layout and the same ARCollectionDA query as page
				// 0.
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.customer_outstanding, null);
				tvNodataFoundPP = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found);
				TextView tvTotalOutstanding = (TextView) llHolder
						.findViewById(R.id.tvTotalOutstanding);
				TextView tvUnpaidCash = (TextView) llHolder
						.findViewById(R.id.tvUnpaidCash);
				TextView tvReturn = (TextView) llHolder
						.findViewById(R.id.tvReturn);
				TextView tvActualOutstanding = (TextView) llHolder
						.findViewById(R.id.tvActualOutstanding);
				lvCustomerOutstanding = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvCustomerOutstanding);
				setTypeFaceRobotoBold(llHolder);
				showLoader("Please wait...");
				new Thread(new Runnable() {

					@Override
					public void run() {

						vecCustomerOutstandingDO = new ARCollectionDA().getCustomerWiseOutstanding();

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								if (vecCustomerOutstandingDO != null
										&& vecCustomerOutstandingDO.size() > 0) {
									lvCustomerOutstanding
											.setVisibility(View.VISIBLE);
									tvNodataFoundPP.setVisibility(View.GONE);
									lvCustomerOutstanding.setExpanded(true);
									lvCustomerOutstanding
											.setAdapter(new CustomerOutstandingAdapter(
													VehicleListCollector.this,
													vecCustomerOutstandingDO));
								} else {
									lvCustomerOutstanding
											.setVisibility(View.GONE);
									tvNodataFoundPP.setVisibility(View.VISIBLE);
								}

							}
						});

					}
				}).start();
			}
			break;

			case 2 : { // leader board
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.leader_board, null);

				setTypeFaceRobotoBold(llHolder);

				ivLeader1stW = (ImageView) llHolder
						.findViewById(R.id.ivLeader1stW);
				tvName1stW = (TextView) llHolder.findViewById(R.id.tvName1stW);
				tvPoints1stW = (TextView) llHolder
						.findViewById(R.id.tvPoints1stW);
				tvregionwise_W = (TextView) llHolder.findViewById(R.id.regionwise_W);
				tvCountrywise_w = (TextView) llHolder.findViewById(R.id.Countrywise_W);
				tvName2ndW = (TextView) llHolder.findViewById(R.id.tvName2ndW);
				tvPoints2ndW = (TextView) llHolder
						.findViewById(R.id.tvPoints2ndW);
				ivLeader2ndW = (ImageView) llHolder
						.findViewById(R.id.ivLeader2ndW);
				ivLeader3rdW = (ImageView) llHolder
						.findViewById(R.id.ivLeader3rdW);
				tvName3rdW = (TextView) llHolder.findViewById(R.id.tvName3rdW);
				tvPoints3rdW = (TextView) llHolder
						.findViewById(R.id.tvPoints3rdW);

				ivLeader2ndAreaW = (ImageView) llHolder
						.findViewById(R.id.ivLeader2ndAreaW);
				tvName2ndAreaW = (TextView) llHolder
						.findViewById(R.id.tvName2ndAreaW);
				tvPoints2ndRegeionW = (TextView) llHolder
						.findViewById(R.id.tvPoints2ndRegeionW);

				ivLeader1stAreaW = (ImageView) llHolder
						.findViewById(R.id.ivLeader1stAreaW);
				tvName1stAreawiseW = (TextView) llHolder
						.findViewById(R.id.tvName1stAreawiseW);
				tvPoints1stAreaW = (TextView) llHolder
						.findViewById(R.id.tvPoints1stAreaW);

				ivLeader3rdAreaW = (ImageView) llHolder
						.findViewById(R.id.ivLeader3rdAreaW);
				tvName3rdAreaW = (TextView) llHolder
						.findViewById(R.id.tvName3rdAreaW);
				tvPoints3rdRegeionW = (TextView) llHolder
						.findViewById(R.id.tvPoints3rdRegeionW);

				ivProfilePicUserW = (ImageView) llHolder
						.findViewById(R.id.ivProfilePicUserW);
				tvPointsUserW = (TextView) llHolder
						.findViewById(R.id.tvPointsUserW);
				tvHeadCountUserW = (TextView) llHolder
						.findViewById(R.id.tvHeadCountUserW);

				tvNameUser_winner = (TextView) llHolder
						.findViewById(R.id.tvNameUser_winner);

				// Shows an empty name when the preference is unset.
				tvNameUser_winner.setText(""
						+ preference.getStringFromPreference(
								Preference.USER_NAME, ""));


				bindImageNew(profileImage, ivProfilePicUserW);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Both leaderboard queries run off the UI thread before the callback reads
						// their results.
						hashMapWinner = new UserAgencyTargetsDA().getLeaderboardData(preference.getStringFromPreference(Preference.EMP_NO,""),true);
						totCountFromLeaderBoard = new UserAgencyTargetsDA().getTotalLeaderboardDataMAX();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvPointsUserW.setText(""+ preference.getStringFromPreference("ROUTE_CODE", ""));

								// Every entry is optional, and a missing key leaves that slot's
								// layout text in place. Country_1 to Country_3 and Region_1 to
								// Region_3 hold the top three; Country_USER and Region_USER hold
								// this user.
								if (hashMapWinner != null
										&& hashMapWinner.size() > 0) {

									if (hashMapWinner.get("Country_1") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Country_1");
										bindImageNew(tempLeaderBoardDO1.UserimagePath,ivLeader1stW);
										tvName1stW.setText(""+ tempLeaderBoardDO1.UserName);
										tvPoints1stW.setText(""+ tempLeaderBoardDO1.Points);
									}

									if (hashMapWinner.get("Country_2") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Country_2");
										bindImageNew(tempLeaderBoardDO1.UserimagePath,ivLeader2ndW);
										tvName2ndW.setText(""+ tempLeaderBoardDO1.UserName);
										tvPoints2ndW.setText(""+ tempLeaderBoardDO1.Points);
									}

									if (hashMapWinner.get("Country_3") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Country_3");
										bindImageNew(tempLeaderBoardDO1.UserimagePath,ivLeader3rdW);
										tvName3rdW.setText(""+ tempLeaderBoardDO1.UserName);
										tvPoints3rdW.setText(""+ tempLeaderBoardDO1.Points);
									}


									if (hashMapWinner.get("Region_1") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Region_1");
										bindImageNew(tempLeaderBoardDO1.UserimagePath,ivLeader1stAreaW);
										tvName1stAreawiseW.setText(""+ tempLeaderBoardDO1.UserName);
										tvPoints1stAreaW.setText(""+ tempLeaderBoardDO1.Points);
									}

									if (hashMapWinner.get("Region_2") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Region_2");
										bindImageNew(tempLeaderBoardDO1.UserimagePath,ivLeader2ndAreaW);
										tvName2ndAreaW.setText(""+ tempLeaderBoardDO1.UserName);
										tvPoints2ndRegeionW.setText(""+ tempLeaderBoardDO1.Points);
									}

									if (hashMapWinner.get("Region_3") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Region_3");
										bindImageNew(tempLeaderBoardDO1.UserimagePath,ivLeader3rdAreaW);
										tvName3rdAreaW.setText(""+ tempLeaderBoardDO1.UserName);
										tvPoints3rdRegeionW.setText(""+ tempLeaderBoardDO1.Points);
									}

									if(hashMapWinner.get("Country_USER") != null){
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Country_USER");
										tvHeadCountUserW.setText(""+ tempLeaderBoardDO1.Rank);
										tvCountrywise_w.setText(getResources().getString(R.string.country_wise)
												+"(" + tempLeaderBoardDO1.Area + ")");
									}

									if (hashMapWinner.get("Region_USER") != null) {
										LeaderBoardDO tempLeaderBoardDO1 = hashMapWinner.get("Region_USER");

										tvHeadCountUserW.setText(tempLeaderBoardDO1.Rank
												+ getResources().getString(R.string.Out_Of)
												+ totCountFromLeaderBoard);
										tvregionwise_W.setText(getResources().getString(R.string.region_wise)
												+ "("	+ tempLeaderBoardDO1.Area + ")");
									}
									tvHeadCountUserW.setText("10" + getResources().getString(R.string.Out_Of) + "125");
								}
							}
						});

					}
				}).start();
			}
			break;

			case 3 : { // incentive achievement
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.incentive_achievement_new, null);

				final TextView tvSales = (TextView) llHolder
						.findViewById(R.id.tvSales);
				final TextView tvMonthYear = (TextView) llHolder
						.findViewById(R.id.tvMonthYear), tvCurrentMonth = (TextView) llHolder
						.findViewById(R.id.tvCurrentMonth), tvLastMonth = (TextView) llHolder
						.findViewById(R.id.tvLastMonth), tvCommisionTarget = (TextView) llHolder
						.findViewById(R.id.tvCommisionTarget), tvCommisionAchv = (TextView) llHolder
						.findViewById(R.id.tvCommisionAchv), tvCommisionAchvPerc = (TextView) llHolder
						.findViewById(R.id.tvCommisionAchvPerc);

				final TextView tvPrevQtr = (TextView) llHolder
						.findViewById(R.id.tvPrevQtr);

				final LinearLayout llMonthly = (LinearLayout) llHolder
						.findViewById(R.id.llMonthly);
				final LinearLayout llCurrentMonth = (LinearLayout) llHolder
						.findViewById(R.id.llCurrentMonth);
				final LinearLayout llLastMonth = (LinearLayout) llHolder
						.findViewById(R.id.llLastMonth);
				final LinearLayout llQuarterly = (LinearLayout) llHolder
						.findViewById(R.id.llQuarterly);

				final TextView tvCOMPPTaget = (TextView) llHolder
						.findViewById(R.id.tvCOMPPTaget);
				final TextView tvCOMPPAchv = (TextView) llHolder
						.findViewById(R.id.tvCOMPPAchv);
				final TextView tvCOMPPAchvPerc = (TextView) llHolder
						.findViewById(R.id.tvCOMPPAchvPerc);

				final TextView tvCommisionPayoutSalesCM = (TextView) llHolder
						.findViewById(R.id.tvCommisionPayoutSalesCM);
				final TextView tvPPCommisionPayoutCM = (TextView) llHolder
						.findViewById(R.id.tvPPCommisionPayoutCM);
				final TextView tvCommisionPayoutTotalCM = (TextView) llHolder
						.findViewById(R.id.tvCommisionPayoutTotalCM);

				final ExpandableHeightListView lvSalesRange = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvSalesRange);
				final ExpandableHeightListView lvReturnRange = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvReturnRange);
				final ExpandableHeightListView lvCollectionRange = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvCollectionRange);

				final ExpandableHeightListView lvLastSalesRange = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvLastSalesRange);
				final ExpandableHeightListView lvLastReturnRange = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvLastReturnRange);
				final ExpandableHeightListView lvLastCollRange = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvLastCollRange);

				final LinearLayout llSalesExpClp = (LinearLayout) llHolder
						.findViewById(R.id.llSalesExpClp);
				final LinearLayout llReturnExpClp = (LinearLayout) llHolder
						.findViewById(R.id.llReturnExpClp);
				final LinearLayout llCollectionExpClp = (LinearLayout) llHolder
						.findViewById(R.id.llCollectionExpClp);
				final LinearLayout llLastSalesExpClp = (LinearLayout) llHolder
						.findViewById(R.id.llLastSalesExpClp);
				final LinearLayout llLastReturnExpClp = (LinearLayout) llHolder
						.findViewById(R.id.llLastReturnExpClp);
				final LinearLayout llLastCollExpClp = (LinearLayout) llHolder
						.findViewById(R.id.llLastCollExpClp);

				final ImageView ivCMSales = (ImageView) llHolder
						.findViewById(R.id.ivCMSales);
				final ImageView ivCMReturn = (ImageView) llHolder
						.findViewById(R.id.ivCMReturn);
				final ImageView ivCMCollection = (ImageView) llHolder
						.findViewById(R.id.ivCMCollection);

				final ImageView ivCMLastSales = (ImageView) llHolder
						.findViewById(R.id.ivCMLastSales);
				final ImageView ivCMLastReturn = (ImageView) llHolder
						.findViewById(R.id.ivCMLastReturn);
				final ImageView ivCMLastColl = (ImageView) llHolder
						.findViewById(R.id.ivCMLastColl);

				final ListView lvSales = (ListView) llHolder
						.findViewById(R.id.lvSales);
				final ListView lvCommision = (ListView) llHolder
						.findViewById(R.id.lvCommision);
				setTypeFaceRobotoBold(llHolder);

				// Runs on the calling thread, and the range vectors are read straight after it
				// returns to build the adapters below.
				loadCommissionTrackerData();

				RangeTotalAdapter rangeTotalAdapter;

				rangeTotalAdapter = new RangeTotalAdapter(
						VehicleListCollector.this, vecSalesRange);
				lvSalesRange.setExpanded(true);
				lvSalesRange.setAdapter(rangeTotalAdapter);

				rangeTotalAdapter = new RangeTotalAdapter(
						VehicleListCollector.this, vecReturnRange);
				lvReturnRange.setExpanded(true);
				lvReturnRange.setAdapter(rangeTotalAdapter);

				rangeTotalAdapter = new RangeTotalAdapter(
						VehicleListCollector.this, vecCollectionRange);
				lvCollectionRange.setExpanded(true);
				lvCollectionRange.setAdapter(rangeTotalAdapter);

				// The last-month lists are bound to the same three vectors as the current-month
				// lists, so both show the same rows.
				rangeTotalAdapter = new RangeTotalAdapter(
						VehicleListCollector.this, vecSalesRange);
				lvLastSalesRange.setExpanded(true);
				lvLastSalesRange.setAdapter(rangeTotalAdapter);

				rangeTotalAdapter = new RangeTotalAdapter(
						VehicleListCollector.this, vecReturnRange);
				lvLastReturnRange.setExpanded(true);
				lvLastReturnRange.setAdapter(rangeTotalAdapter);

				rangeTotalAdapter = new RangeTotalAdapter(
						VehicleListCollector.this, vecCollectionRange);
				lvLastCollRange.setExpanded(true);
				lvLastCollRange.setAdapter(rangeTotalAdapter);

				llSalesExpClp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isSalesExp) {
							isSalesExp = false;
							lvSalesRange.setVisibility(View.GONE);
							ivCMSales.setImageResource(R.drawable.downarrow);
						} else {
							isSalesExp = true;
							lvSalesRange.setVisibility(View.VISIBLE);
							ivCMSales.setImageResource(R.drawable.uparrow);
						}
					}
				});

				llReturnExpClp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isReturnExp) {
							isReturnExp = false;
							lvReturnRange.setVisibility(View.GONE);
							ivCMReturn.setImageResource(R.drawable.downarrow);
						} else {
							isReturnExp = true;
							lvReturnRange.setVisibility(View.VISIBLE);
							ivCMReturn.setImageResource(R.drawable.uparrow);
						}
					}
				});

				llCollectionExpClp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isCollectionExp) {
							isCollectionExp = false;
							lvCollectionRange.setVisibility(View.GONE);
							ivCMCollection
									.setImageResource(R.drawable.downarrow);
						} else {
							isCollectionExp = true;
							lvCollectionRange.setVisibility(View.VISIBLE);
							ivCMCollection.setImageResource(R.drawable.uparrow);
						}
					}
				});

				llLastSalesExpClp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isLastSalesExp) {
							isLastSalesExp = false;
							lvLastSalesRange.setVisibility(View.GONE);
							ivCMLastSales.setImageResource(R.drawable.downarrow);
						} else {
							isLastSalesExp = true;
							lvLastSalesRange.setVisibility(View.VISIBLE);
							ivCMLastSales.setImageResource(R.drawable.uparrow);
						}
					}
				});

				llLastReturnExpClp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isLastReturnExp) {
							isLastReturnExp = false;
							lvLastReturnRange.setVisibility(View.GONE);
							ivCMLastReturn
									.setImageResource(R.drawable.downarrow);
						} else {
							isLastReturnExp = true;
							lvLastReturnRange.setVisibility(View.VISIBLE);
							ivCMLastReturn.setImageResource(R.drawable.uparrow);
						}
					}
				});

				llLastCollExpClp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isLastCollectionExp) {
							isLastCollectionExp = false;
							lvLastCollRange.setVisibility(View.GONE);
							ivCMLastColl.setImageResource(R.drawable.downarrow);
						} else {
							isLastCollectionExp = true;
							lvLastCollRange.setVisibility(View.VISIBLE);
							ivCMLastColl.setImageResource(R.drawable.uparrow);
						}
					}
				});

				// The page opens on the current month tab.
				llMonthly.setVisibility(View.VISIBLE);
				llCurrentMonth.setVisibility(View.VISIBLE);
				llLastMonth.setVisibility(View.GONE);
				llQuarterly.setVisibility(View.GONE);

				tvMonthYear.setText(""
						+ CalendarUtils.getCurrentMonthYear("MMMM - yyyy"));

				tvCurrentMonth.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tvCurrentMonth.setBackground(getResources().getDrawable(
								R.drawable.blue_border_blue_bg_5dp));
						tvCurrentMonth.setTextColor(getResources().getColor(
								R.color.white));

						tvLastMonth.setBackgroundColor(getResources().getColor(
								R.color.transparent));
						tvLastMonth.setTextColor(getResources().getColor(
								R.color.app_color));

						tvPrevQtr.setBackgroundColor(getResources().getColor(
								R.color.transparent));
						tvPrevQtr.setTextColor(getResources().getColor(
								R.color.app_color));

						llMonthly.setVisibility(View.VISIBLE);
						llCurrentMonth.setVisibility(View.VISIBLE);
						llLastMonth.setVisibility(View.GONE);
						llQuarterly.setVisibility(View.GONE);
						tvMonthYear.setText(""
								+ CalendarUtils
								.getCurrentMonthYear("MMMM - yyyy"));
					}
				});

				tvLastMonth.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tvLastMonth
								.setBackground(getResources().getDrawable(
										R.drawable.blue_border_blue_bg_5dp));
						tvLastMonth.setTextColor(getResources().getColor(
								R.color.white));

						tvCurrentMonth.setBackgroundColor(getResources()
								.getColor(R.color.transparent));
						tvCurrentMonth.setTextColor(getResources().getColor(
								R.color.app_color));

						tvPrevQtr.setBackgroundColor(getResources().getColor(
								R.color.transparent));
						tvPrevQtr.setTextColor(getResources().getColor(
								R.color.app_color));

						llMonthly.setVisibility(View.VISIBLE);
						llCurrentMonth.setVisibility(View.GONE);
						llLastMonth.setVisibility(View.VISIBLE);
						llQuarterly.setVisibility(View.GONE);
						tvMonthYear.setText("Last Month");
					}
				});

				tvPrevQtr.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tvPrevQtr.setBackground(getResources()
								.getDrawable(R.drawable.blue_border_blue_bg_5dp));
						tvPrevQtr.setTextColor(getResources().getColor(
								R.color.white));

						tvLastMonth.setBackgroundColor(getResources().getColor(
								R.color.transparent));
						tvLastMonth.setTextColor(getResources().getColor(
								R.color.app_color));

						tvCurrentMonth.setBackgroundColor(getResources()
								.getColor(R.color.transparent));
						tvCurrentMonth.setTextColor(getResources().getColor(
								R.color.app_color));

						// Only llQuarterly and llMonthly are switched here. llCurrentMonth and
						// llLastMonth keep their state for the next monthly tab.
						llQuarterly.setVisibility(View.VISIBLE);
						llMonthly.setVisibility(View.GONE);
						tvMonthYear.setText("Previous Quarterly Adj");
					}
				});

				new Thread(new Runnable() {

					@Override
					public void run() {

						final LinkedHashMap hmPerfectPoints = new CommonDA()
								.getAllPerfectPointsNew();

						// This local array shadows the targetAcheivement field. Index 0 is shown
						// as target and index 1 as achieved. The month comes from the "Month"
						// entry of hmFilterMapping, and the last argument is true only for the
						// Saudi currency code.
						final float targetAcheivement[] = new UserInfoDA()
								.getUserTargetAndAcheive(preference
												.getStringFromPreference(
														Preference.USER_ID, ""),
										hmFilterMapping.get("Month"), userType,
										curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));

						// without a day count, fall back to the days of the current month
						if (targetAcheivement[3] <= 0) {
							targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
						}

						final Vector<CommissionPaymentDO> arrCommissions;
						// Pro-rates the target by index 2 over index 3 and truncates to an int.
						// For example, 30000 * 10 / 30 gives 10000. The fallback above keeps the
						// divisor positive.
						targetValue = (int) (targetAcheivement[0] * targetAcheivement[2] / targetAcheivement[3]);
						float diff = (int) targetAcheivement[0] - (int) targetAcheivement[1];
						arrCommissions = new CommonDA().getAllCommissionPayments();

						runOnUiThread(new Runnable() {

							@SuppressWarnings("unchecked")
							@Override
							public void run() {


								float sales = 0;
									if (targetAcheivement != null) {
										tvCommisionTarget.setText(""+ amountFormate1.format(targetAcheivement[0]));
										tvCommisionAchv.setText(""+ amountFormate1.format(targetAcheivement[1]));
										// Achievement as a percent of target, e.g. 8500 / 10000 *
										// 100 = 85. It stays 0 when the array is null, and both
										// payout tiers below read it.
										sales = ((targetAcheivement[1] / targetAcheivement[0])*  100);
									}
									tvCommisionAchvPerc.setText(""+ decimalFormat.format(sales) + "%");
								String str="";
								// The last-updated date comes from the first commission record
								// only. Without records the title is plain "Sales".
								if(arrCommissions.size()>0)
								{
								 str = arrCommissions.get(0).CommissionCreatedDate;
									str = CalendarUtils.getFormatedDatefromString(str);
								}else{
									str="";
								}
									if (TextUtils.isEmpty(str)) {
										tvSales.setText("Sales");
									} else {
										tvSales.setText("Sales (Last Updated On :"	+ str+ ")");
									}
									// The same commission list feeds both lists; only the boolean
									// flag differs.
									UserCommissionTrackerAdapter userCommTrackerAdapter = new UserCommissionTrackerAdapter(
											VehicleListCollector.this,
											arrCommissions, true);
									lvSales.setAdapter(userCommTrackerAdapter);

									userCommTrackerAdapter = new UserCommissionTrackerAdapter(
											VehicleListCollector.this,
											arrCommissions, false);
									lvCommision.setAdapter(userCommTrackerAdapter);


								float perfectPoints = 0;
								if (hmPerfectPoints != null) {
									float fTarget = 0, fActual = 0;
									@SuppressWarnings("serial")
									Vector<PerfectPointsDO> vecTempPerfectPoints = new Vector<PerfectPointsDO>() {
										{
											addAll(hmPerfectPoints.keySet());
										}
									};
									for (PerfectPointsDO perfectPointsDO : vecTempPerfectPoints) {
										fTarget += StringUtils.getFloat(perfectPointsDO.Target);
										fActual += StringUtils.getFloat(""+ perfectPointsDO.Actual);
									}
									final float fPerValue = (fActual / fTarget)	* 100;
									tvCOMPPTaget.setText("" + fTarget);
									tvCOMPPAchv.setText("" + fActual);
									tvCOMPPAchvPerc.setText(""+ percentFormat.format(fPerValue) + "%");
									// Perfect point tiers. For example, 25 % gives 0, 65 % gives
									// 50 and 90 % gives 100. With no perfect point data the value
									// stays 0.
									if (fPerValue <= 30) {
										perfectPoints = 0;
									} else if (fPerValue >= 31	&& fPerValue <= 80) {
										perfectPoints = 50;
									} else if (fPerValue >= 81) {
										perfectPoints = 100;
									}
								}
								tvPPCommisionPayoutCM.setText("" + StringUtils.getInt(perfectPoints + ""));




								float commission = 0;
								// Sales payout tiers. For example, 50 % pays 0, 85 % pays 250, and
								// 100 % or more pays 450. Any value outside the tested ranges
								// keeps the initial 0.
								if (sales > 0&& sales < 80) {
										commission = 0;
									} else if (sales > 81		&& sales < 100) {
										commission = 250;
									} else if (sales >= 100) {
										commission = 450;
									}

									float defaultIncentivePayout = 350;
									tvCommisionPayoutSalesCM.setText(""+ StringUtils.getInt(commission + ""));
									// Total payout is the sales commission plus the fixed 350 plus
									// the perfect points, e.g. 250 + 350 + 50 = 650.
									tvCommisionPayoutTotalCM.setText(""	+ StringUtils.getInt((commission + defaultIncentivePayout+ perfectPoints) + ""));

							}
						});

					}
				}).start();
			}
			break;

			default:
				break;
		}
		// Null for any page number outside 0 to 7.
		return llHolder;
	}

}
