package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.adapter.UserCatalogDistributionAdapter;
import com.gardania.alseer.salesman.adapter.UserCategoryWisePerformanceAdapter;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.RangeTotalDO;
import com.gardania.alseer.salesman.dataobject.UserAgencyTargetDO;
import com.gardania.alseer.salesman.dataobject.UserCommisionDO;
import com.gardania.alseer.salesman.dataobject.UserIncentiveDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.GraphImageView;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback{
	/**
	 * Each capture target has its own request code (100, 101, 102), so a camera result can be
	 * routed to the matching image view, path and image list. These codes must stay distinct from
	 * each other and from PERMISSION_REQUEST_CODE.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER = 101;

	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE = 102;
	private static final int PERMISSION_REQUEST_CODE = 200;
	/**
	 * The view modes come in MTD/TODAY pairs with consecutive values: coverage 1/2, commission
	 * 3/4, distribution 5/6, sales performance 7/8.
	 */
	private final int COVERAGE_MTD = 1, COVERAGE_TODAY = 2, COMMISSION_MTD = 3, COMMISSION_TODAY = 4, DISTRIBUTION_MTD = 5, DISTRIBUTION_TODAY = 6, SALES_PERFORMANCE_MTD = 7, SALES_PERFORMANCE_TODAY = 8;
	private final int loadCount = 50;

	EditText etDriverName;

	ImageView iv_capture_image,iv_capture_imageDriver,iv_capture_imageDriverProfile;

	ImageView ivSelfImage;

	ImageView ivCheckBox;
	ImageView ivCheckBoxDriver;


	ImageView ivSelfImageDriver;
	ImageView ivSelfImageDriverProfile;


	TextView tvSelectHelper;

	/**
	 * No value is set here, so getValue() returns null until something posts or sets one.
	 */
	MutableLiveData<Boolean> mutableBoolean = new MutableLiveData<>();

	private MyPagerAdapter adapter;
	private Object[] object;
	Object[] obj = new Object[5];

	private Vector<NameIDDo> vecRemarks;
	private Vector<NameIDDo> vecHelpers;

	/**
	 * The date strings start empty rather than null.
	 */
	private String startDate = "", endDate = "";
	String sDate = "", eDate = "";
	String stDate = "", enDate = "";
	private Calendar startDateCalendar, endDateCalendar;
	private TextView startDateTextView, endDateTextView;
	private ImageView ivToday, ivMtd, ivToday1, ivMtd1, ivValume, ivValue,ivDivider12,ivDivider12Inv;
	private LinearLayout llcategory, lloverall;
	private View viewSubCategory,v1,v2,v3,v4;
	private TextView tvCurrentMonth, tvLastMonth, tvPrevQtr, tvTotalTarget, tvTotAchievement, tvTotBalancetoGo, tvTotAchivementPercentage, tvTotWastagePercentage,
	 tv_month_year;
	private TextView tvTotalTarget1, tvTotAchievement1, tvTotBalancetoGo1, tvTotAchivementPercentage1, tvTotWastagePercentage1;
	private TextView tvTotalTarget1Inv, tvTotAchievement1Inv, tvTotBalancetoGo1Inv, tvTotAchivementPercentage1Inv, tvTotWastagePercentage1Inv;
	Vector<CategoryWisePerformanceDO> vecUserAgencyTargetsNew;
	Vector<UserIncentiveDO> vecUserIncentive;
	Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
	private Vector<NameIDDo> vecChequeCheckListOptionsCategory = new Vector<>();
	float[] targetAcheivement1;
	float[] targetAcheivement;
	float[] targetWorkingDays;
	private String beforedate = "", beforeWeek="";
	private Vector<String> vecJourneySkippedCustomers;
	private Button wvone, wvtwo, wvthree, wvfour;
	/**
	 * These flags are static, so their values are shared by every instance. They also survive this
	 * activity being recreated while the process lives.
	 */
	public static boolean isValueSelected = true;
	public static boolean isTodaySelected = true;
	/**
	 * LinkedHashMap keeps the routes in the order they were inserted when the map is iterated.
	 */
	private LinkedHashMap<String, Vector<CommissionRoutePayoutDO>> hmCommissions;
	private HashMap<String,UserCommisionDO> hmCommission;
	private Vector<CommissionRoutePayoutDO> vecCommsionQTRLYDos;


	private Vector<RangeTotalDO> vecSalesRange,vecReturnRange,vecCollectionRange;


	private UserAgencyTargetDO userAgencyTargetDO = null;
	private float AchievedCollectionTarget = 0;

	String profileImage="";
	private View view;

	private String strMessage="";

	/**
	 * This is a boxed Boolean that starts true. Assigning null to it would make an unboxing check
	 * throw NullPointerException.
	 */
	public static Boolean getbyRange = true;

	private int scheduledCalls = 0;
	private int missedOutlet = 0;
	private int productiveCalls = 0;
	private int productiveCallsPlanned = 0;
	private int productiveCallsUnplanned = 0;
	private int actualCallsScheduled = 0;
	private int actualCallsUnScheduled = 0;
	private int zeroSalesOutlet = 0;
	private int zeroSalesOutletPlanned = 0;
	private int zeroSalesOutletUnplanned = 0;
	private int tempCreditValue = 0;
	private int actualCalls = 0;
	private int avgSKUPercentage = 0;
	private String coveragePersantage = "0";
	private String psAchive,psBalancetoGo,psTarget;
	private String sellingEfficiency = "0";


	private LinearLayout llBrand, llChannel, llSubCategory;
	private TextView tvByCategory, tvDateOfJourney;
	private TextView tvBySubCategory;
	private TextView tvBrand;
	private TextView tvChannel;
	private TextView tvRoutePerformance;
	private TextView tvTC;
	private TextView tvoverall;

	private ImageView ivCommissionTracker,ivWinnerCash,ivLikeDislike;

	/**
	 * These are boxed Booleans. They start non-null with overall true, and the other two false.
	 */
	private Boolean overall = true, byCategory = false, byProduct = false;

	private boolean isFirstTimeLogin;
	private Vector<String> vecFilters = new Vector<String>();
	private HashMap<String, String> hmFilterMapping = new HashMap<String, String>();
	private int selected = 0;
	private int currentPage = 0;

	private ViewPager pager;

	private ListView lvTruckList;
	private TruckListAdapter orListAdapter;
	private Vector<VehicleDO> vecTruckList;
	private LinearLayout llMfdToday, llMfdToday1, llSubheader, llMonthForfarmance, llPagerTab, llLayoutMiddle, llTruck_List, llValumeValue,llPendingVisitBg;
	private TextView tvAttendance;
	private TextView tvWorkingDays, tvWorkingDaysPassed, tvTimeGoneBottom;
	private ListView lvCommision, lvIncentive;

	private ExpandableHeightListView lvWastage;
	private Vector<WastageDO> vecWastageDO;

	private ExpandableHeightListView lvPerfectPoints;
	private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;
	private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnCategoryLevelWithSubChannel;
	private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnSubCategoryCategoryLevelWithSubChannel;
	private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnItemLevelCategoryLevelWithSubChannel;

	private ExpandableHeightListView lv_perfect_store;
	private HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hmPerfectStoreDetails;

	private ExpandableHeightListView lvCustomerOutstanding;
	private Vector<CustomerOutstandingDO> vecCustomerOutstandingDO;

	private TextView tvCompletedVisitsValue, tvPendingVisitsValue, tvDeliveryDateValue, tvFilter, tvCommissionEarnValue, tvTempCreditValue,tvDropSizeCurrency,tvJPAttendance;
	private TextView tvProductiveCalls,tvProductiveCallsPlanned,tvProductiveCallsUnplanned,tvActualCalls, tvZeroOutlet,tvZeroOutletPlanned,tvZeroOutletUnplanned, tvAvgSKUPercentage, tvCovragePercentage;
	private TextView tvProductivityPercentage,tvProductivityPercentagePlanned;
	private TextView tvActualCallsPlanned, tvActualCallsPlannedTitle, tvActualCallsTitle, tvActualCallsUnplannedTitle, tvTotalActualCallsUnplanned;
	private TextView tvZeroOutletPlannedTotal, tvZeroOutletUnplannedTotal;
	private TextView tvSchedulecallTitle, tvSchudeduledCalls, tvMissedOutlet, tvMonthPerformance, tvFrozen, tvUOM;

	private LinearLayout ll_Performance, ll_Performance1;
	private LinearLayout llActualCalls,ll_Performance2;
	private TextView tvNoOrderFound, tvNoDataFound, tvNodataFoundPP, tvNodataFoundPPWST, tvNoDataFoundIncentive,tvNodataFoundPS;
	private TextView tvGSalesAmtTotal;
	private TextView tvNSalesAmtTotal;
	private TextView tvGoodRetAmtTotal;
	private TextView tvExpiredReturnTotal;
	private TextView tvDamageReturnTotal;

	ListView lvItems11;
	private int activitySelected = 4;
	private int distributionSelected = 0;
	private UserCategoryWisePerformanceAdapter userAgencyAdapter, userAgencyAdapterDistribution;
	private UserCatalogDistributionAdapter catalogDistributionAdapter;

	private TextView tvTotalTargetDistribution, tvTotAchievementDistribution, tvTotBalancetoGoDistribution, tvTotAchivementPercentageDistribution;

	//region Leaderboard
	private Button VMreports;
	private ImageView Range;
	private TextView tvPointsUserW, tvNameUser_winner, tvHeadCountUserW, tvPointsUserL, tvNameUser_loser, tvHeadCountUserL, tvregionwise_W, tvregionwise_L;
	private TextView tvCountrywise_L, tvCountrywise_w;
	private ImageView ivLeader1stW, ivLeader1stAreaW, ivLeader2ndW, ivLeader2ndAreaW, ivLeader3rdW;
	private TextView tvName1stW, tvName1stAreawiseW, tvPoints1stW, tvPoints1stAreaW;
	private TextView tvName2ndW, tvName2ndAreaW, tvPoints2ndW, tvPoints2ndRegeionW;
	private ImageView ivLeader3rdAreaW, ivLeader1stL, ivLeader1stAreaL, ivLeader2ndL, ivLeader2ndAreaL, ivLeader3rdL, ivLeader3rdAreaL;
	private TextView tvName1stL, tvName1stAreawiseL, tvPoints1stL, tvPoints1stAreaL;
	private TextView tvName2ndL, tvName2ndAreaL, tvPoints2ndL, tvPoints2ndRegeionL;
	private TextView tvName3rdW, tvName3rdAreaW, tvPoints3rdW, tvPoints3rdRegeionW;
	private ImageView ivProfilePicUserW;
	private TextView tvName3rdL, tvName3rdAreaL, tvPoints3rdL, tvPoints3rdRegeionL;
	private ImageView ivProfilePicUserL;
	//endregion

	private TextView tvHead, tvTargetPS, tvBalancePS;
	private TextView tvFrequncyHeader, tvWastageHeader, tvWastageHeaderInv;

	private TextView tvSellingEfficiency, tvAvgLineCUt, tvAvgBillVal, tvReturnPercentTotal
			, tvAchievedPS;

	private TextView tvTotalName, tvTotalNameInv;

	TextView tvAchived, tvAchivedInv, tvAchivedSAR, tvAchivedSARInv;
	TextView tvProjected, tvProjectedInv, tvProjectedSAR, tvProjectedSARInv;
	TextView tvShortFall, tvShortFallInv, tvShortFallSAR, tvShortFallSARInv;
	TextView tv_proceed, tv_proceedAbsent, tv_section, tv_sectionInv;

	private LinearLayout llRoutePerformance, llZerosales;
	private LinearLayout llProductivecalls, llCoveragePercentage;

	private boolean isLocationFound, isReturnExp, isCollectionExp, isLastReturnExp, isSalesExp, isLastCollectionExp, isLastSalesExp, isLoading;

	private Bitmap bitmapProcessed,bitmapProcessedDriver,bitmapProcessedDriverprofile;

	ListView lvItems11Inv;
	private View viewDividerOne1;

	public String monthSelectedFiler="Month";

	LinearLayout ll1, ll2, ll1Inv, ll2Inv;

	GraphImageView graphImageView, graphImageViewInv;

	private boolean isOdometerReadingDone = false;
	private boolean isFromLogin;

	private String SelectedRemark = "";

	/**
	 * LinkedHashMap keeps insertion order, so iterating these maps follows the order the entries
	 * were added.
	 */
	private LinkedHashMap<String, CommissionRoutePayoutDO> hashMapCM = new LinkedHashMap<>(),hashMapLM= new LinkedHashMap<>(),hashMapQTR= new LinkedHashMap<>();
	LinkedHashMap<String, LeaderBoardDO> hashMapWinner = new LinkedHashMap<>();
	LinkedHashMap<String, LeaderBoardDO> hashMapLooser = new LinkedHashMap<>();


	private LinearLayout llHelperDetails;
	/**
	 * This count starts at zero until leaderboard data sets it.
	 */
	int totCountFromLeaderBoard = 0;
	/**
	 * Totals are floats, so large sums lose precision in the low digits. The distinct sales count
	 * stays an int.
	 */
	float totalDistinctLineItem=0,totalSalesValue = 0;int totalDistinctSalesCount=0;
	float dropSize=0;

	/**
	 * Two-page pager whose pages are built by getProductCatlogViewNew.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Positions outside 0 to getCount() - 1 return null and add nothing to the container.
			// With a count of 2, only positions 0 and 1 build a page.
			if (position >= 0 && position < getCount()) {


				final LinearLayout linearLayout = getProductCatlogViewNew(position);
				container.addView(linearLayout);
				return linearLayout;


			}
			return null;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Only views returned by instantiateItem reach here, so the object is always one of
			// the LinearLayout pages. The container is cast to ViewPager, so this adapter must
			// only be attached to a ViewPager.
			if (container != null && object != null) {
				LinearLayout linerLayout = (LinearLayout) object;
				((ViewPager) container).removeView(linerLayout);
			}

		}

		@Override
		public boolean isViewFromObject(View currentPageView, Object object) {
			if (currentPageView != null && object != null) {
				// The cast runs before the identity check, so an object that is not a LinearLayout
				// throws ClassCastException instead of returning false. Pages match by reference,
				// never by equality.
				if (currentPageView == (LinearLayout) object) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int getCount() {
			// The page count is fixed. Raising it means getProductCatlogViewNew must build a
			// layout for every new position.
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Every page has an empty title, so any tab strip bound to this pager shows no labels.
			return "";
		}
	}

	private int perfectPointLevel = 1;

	Object[] objectPP = new Object[3];

	private boolean isOverallSelected=false,isCategorySelected=false,isSubCategorySelected=false,isBrandSelected=false,isChannelSeleted=false;
	/**
	 * MANAGE_EXTERNAL_STORAGE is listed together with the read and write storage permissions, and
	 * all three go through the same request path.
	 */
	private String[] REQUIRED_PERMISSIONS = new String[]{
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.MANAGE_EXTERNAL_STORAGE"};

	private StringBuilder sbIssueLog = new StringBuilder();
	private void requestPermission(ArrayList<String> permission) {
		// An empty list issues no request, so onRequestPermissionsResult is not called for
		// PERMISSION_REQUEST_CODE in that case.
		if(permission.size()>0)
			ActivityCompat.requestPermissions(this, permission.toArray(new String[]{}),
					PERMISSION_REQUEST_CODE);
	}


	boolean isErrorWhileInserting = false;

	/**
	 * There is one image list per capture target, paired with the three request codes and the
	 * three camera_imagepath fields.
	 */
	private ArrayList<String> vecDamageImageDOS=new ArrayList<>(),vecDamageImageDOSDriver=new ArrayList<>(),vecDamageImageDOSDriverProfile=new ArrayList<>();

	private LatLng currentLatLng = null;

	/**
	 * Cash settlement starts as done, while the cashier settlement check starts unchecked.
	 */
	public boolean isCashSettlementisDone=true;
	public boolean isCashierSettlementChecked=false;

	String tripCode = "";

	private boolean isPresent=false;

	/**
	 * The paths start empty rather than null, so string calls on them before any capture do not
	 * throw.
	 */
	private String camera_imagepath="",camera_imagepathDriver="",camera_imagepathDriverProfile="";


	/**
	 * isChecked starts true, while both driver checks start false.
	 */
	public boolean isChecked=true;

	public boolean isCheckedDriver=false,isCheckedDriverProfile=false;

}
