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
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import com.gardania.alseer.alarm.EventReminderManager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.gpsutills.lib.common.GPSPreference;
import android.util.TypedValue;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapterNew;
import android.widget.ExpandableListView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapter;
import com.gardania.alseer.salesman.adapter.ParentLevelAdapter;
import com.gardania.alseer.salesman.adapter.QuaterCommisionAdapter;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import java.text.DecimalFormat;
import java.util.Set;
import android.net.Uri;
import com.gardania.alseer.salesman.adapter.IncentiveNewAdapter;
import com.gardania.alseer.salesman.adapter.WastageAdapter;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import httpimage.HttpImageManager;
import com.gardania.alseer.parsers.CashSettlementParser;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.CashSattlementResponseDO;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.FileUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import android.graphics.BitmapFactory;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import com.gardania.alseer.salesman.adapter.PerfectStoreDashboardAdapter;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import android.content.res.Resources;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Besides the dashboard, the activity acts as the SyncData listener, receiving start, progress,
 * end and error callbacks while syncData runs, and as the GPSCallback whose
 * gotGpsValidationResponse receives every location and depot-validation result requested through
 * gpsUtills.
 */
public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback{
	/**
	 * Request codes for the three camera captures and the runtime permission request.
	 * captureImage, captureImageDriver and captureImageDriverProfile pass the literals 100, 101
	 * and 102, onActivityResult compares against the same literals, and onRequestPermissionsResult
	 * checks 200, so these values have to stay equal to those literals.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER = 101;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE = 102;
	private static final int PERMISSION_REQUEST_CODE = 200;
	/**
	 * Numbering of the Today and month-to-date toggles per section. The click listeners compare
	 * view tags against the same literals: 1 and 2 for coverage, 3 and 4 for category, 5 and 6 for
	 * distribution, 7 and 8 for the sales-performance toggles ivMtd1 and ivToday1.
	 */
	private final int COVERAGE_MTD = 1, COVERAGE_TODAY = 2, COMMISSION_MTD = 3, COMMISSION_TODAY = 4, DISTRIBUTION_MTD = 5, DISTRIBUTION_TODAY = 6, SALES_PERFORMANCE_MTD = 7, SALES_PERFORMANCE_TODAY = 8;
	/**
	 * Page size for the outstanding list; loadMore grows the visible list by the same step of 50
	 * rows.
	 */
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
	 * Refresh signal for the performance page. dateValidation posts true once a valid range is
	 * set, and the observer registered in initialize then re-runs whichever breakdown is active,
	 * but only while getbyRange is true.
	 */
	MutableLiveData<Boolean> mutableBoolean = new MutableLiveData<>();
	private MyPagerAdapter adapter;
	/**
	 * Result of KPIDA.getPerfectStoreDetails; its four entries are read as target, achieved and
	 * balance strings plus a map of KPI break-up rows.
	 */
	private Object[] object;
	/**
	 * Wastage totals from getWastageDetails. loadStaticWastageData reads index 0 as the row vector
	 * and indexes 1 to 5 as boxed doubles, and only when the array holds more than five entries.
	 */
	Object[] obj = new Object[5];
	/**
	 * Fixed remark choices built in loadData and offered by showRemarks.
	 */
	private Vector<NameIDDo> vecRemarks;
	/**
	 * Fixed helper choices built in loadData; show() copies their names into
	 * vecChequeCheckListOptionsCategory the first time the helper picker opens.
	 */
	private Vector<NameIDDo> vecHelpers;
	/**
	 * Range bounds passed to every target and order query. updateDateTextView stores them as
	 * "yyyy-MM-dd'T'HH:mm:ss", the start at midnight and the end at 23:59:59; both stay empty
	 * until the delayed block in initialize fills them, so queries started earlier receive empty
	 * bounds.
	 */
	private String startDate = "", endDate = "";
	/**
	 * Copy of startDate and endDate taken just before an edit, restored by dateValidation when the
	 * new range is rejected.
	 */
	String sDate = "", eDate = "";
	/**
	 * Texts of the two date labels taken before an edit, written back by dateValidation together
	 * with sDate and eDate.
	 */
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
	/**
	 * Month target and achievement used in loadData to colour tvTimeGoneBottom. As with
	 * targetAcheivement, index 0 is the target, index 1 the achievement, and the per-day target is
	 * index 0 times index 2 divided by index 3.
	 */
	float[] targetAcheivement1;
	/**
	 * Latest target/achievement array shared by the Today, month, value and volume handlers and by
	 * TruckListAdapter, which picks the profile ring colour from it. Index 3 is replaced by the
	 * number of days in the month whenever it is zero or less, before it is used as a divisor.
	 */
	float[] targetAcheivement;
	/**
	 * Three values from getUserWorkingDaysDetails shown as working days, days passed and a
	 * percentage; loadData applies them only when exactly three are returned.
	 */
	float[] targetWorkingDays;
	private String beforedate = "", beforeWeek="";
	private Vector<String> vecJourneySkippedCustomers;
	private Button wvone, wvtwo, wvthree, wvfour;
	/**
	 * Static, so the value/volume choice outlives this instance and is shared with any other
	 * instance of the activity. true means amounts in currency, false means quantities shown with
	 * PCS labels.
	 */
	public static boolean isValueSelected = true;
	/**
	 * Static Today/month choice of the sales-performance toggles, read by the value and volume
	 * handlers to pick the Today or month filter.
	 */
	public static boolean isTodaySelected = true;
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
	 * Gate for the mutableBoolean observer: Today taps set it true and month taps set it false, so
	 * a date change refreshes the page only while Today is selected.
	 */
	public static Boolean getbyRange = true;
	/**
	 * Counters filled by loadOrderData on a worker thread and read back in the runOnUiThread
	 * blocks of the coverage page; each call overwrites them for the chosen range.
	 */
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
	/**
	 * Percent strings produced by getPerValue, so they hold at most two decimals, as in "66.66",
	 * or are "0".
	 */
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
	 * Which breakdown the mutableBoolean observer re-runs: set by the overall, category and
	 * sub-category tab listeners, exactly one true after any of those taps.
	 */
	private Boolean overall = true, byCategory = false, byProduct = false;
	private boolean isFirstTimeLogin;
	private Vector<String> vecFilters = new Vector<String>();
	private HashMap<String, String> hmFilterMapping = new HashMap<String, String>();
	/**
	 * 1 after a month-to-date tap on the coverage page, 0 after a Today tap; onPageSelected
	 * restores the toggle icons from it.
	 */
	private int selected = 0;
	/**
	 * Index of the pager page last selected, written in onPageSelected. Page 0 picks the
	 * getUserTargetAndAcheive1 queries and the …Inv binders; any other value picks
	 * getUserTargetAndAcheive and the binders without the Inv suffix.
	 */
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
	/**
	 * 4 for Today and 3 for month-to-date in the sales-performance breakdowns; the binders branch
	 * on activitySelected == 4 to pass false (Today) or true (month) to the data-access calls.
	 */
	private int activitySelected = 4;
	/**
	 * 1 after a month-to-date tap on the distribution toggle, 0 after Today.
	 */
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
	/**
	 * isLocationFound is true only after an EC_LOCATION_FOUND callback while GPS is on;
	 * performDepotInOut checks it before asking for depot validation. isLoading keeps the
	 * outstanding list from asking for another page while one is pending.
	 */
	private boolean isLocationFound, isReturnExp, isCollectionExp, isLastReturnExp, isSalesExp, isLastCollectionExp, isLastSalesExp, isLoading;
	private Bitmap bitmapProcessed,bitmapProcessedDriver,bitmapProcessedDriverprofile;
	ListView lvItems11Inv;
	private View viewDividerOne1;
	public String monthSelectedFiler="Month";
	LinearLayout ll1, ll2, ll1Inv, ll2Inv;
	GraphImageView graphImageView, graphImageViewInv;
	/**
	 * Set by doStartDayFunctionality; while false, loadData shows a greeting in tvFrequncyHeader.
	 */
	private boolean isOdometerReadingDone = false;
	private boolean isFromLogin;
	private String SelectedRemark = "";
	private LinkedHashMap<String, CommissionRoutePayoutDO> hashMapCM = new LinkedHashMap<>(),hashMapLM= new LinkedHashMap<>(),hashMapQTR= new LinkedHashMap<>();
	LinkedHashMap<String, LeaderBoardDO> hashMapWinner = new LinkedHashMap<>();
	LinkedHashMap<String, LeaderBoardDO> hashMapLooser = new LinkedHashMap<>();
	private LinearLayout llHelperDetails;
	int totCountFromLeaderBoard = 0;
	/**
	 * Line-item count, sale count and sales value from loadOrderData. The coverage page shows the
	 * line-item figure only when totalDistinctSalesCount is positive and the sales figure only
	 * when it is positive, both truncated to two decimals.
	 */
	float totalDistinctLineItem=0,totalSalesValue = 0;
int totalDistinctSalesCount=0;
	/**
	 * Written with the same query as totalSalesValue in the Today range.
	 */
	float dropSize=0;

	/**
	 * Two-page pager whose pages are built by getProductCatlogViewNew.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Pages are built on demand by getProductCatlogViewNew, which inflates the layout and
		 * starts that page's data load; the container receives the view and the same view is
		 * returned as the page key. Positions outside the page count return null.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position >= 0 && position < getCount()) {


				final LinearLayout linearLayout = getProductCatlogViewNew(position);
				container.addView(linearLayout);
				return linearLayout;


			}
			return null;
		}

		/**
		 * Only a non-null key is removed; the container is treated as the ViewPager that owns the
		 * page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			if (container != null && object != null) {
				LinearLayout linerLayout = (LinearLayout) object;
				((ViewPager) container).removeView(linerLayout);
			}

		}

		/**
		 * A page matches its key only by identity, since instantiateItem returns the page view
		 * itself as the key.
		 */
		@Override
		public boolean isViewFromObject(View currentPageView, Object object) {
			if (currentPageView != null && object != null) {
				if (currentPageView == (LinearLayout) object) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Two pages: 0 for sales performance and 1 for coverage and productivity.
		 * refreshPageController and onPageSelected size their indicator-dot loops from this count,
		 * so changing it changes the number of dots as well.
		 */
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}
	/**
	 * Depth of the perfect-points drill-down, moved between 1 and 2 by refreshPerfectPoints.
	 */
	private int perfectPointLevel = 1;
	Object[] objectPP = new Object[3];
	/**
	 * Breakdown tab flags. OverAll, byCateogry, byProduct and the brand and channel listeners each
	 * set all five, leaving exactly one true, and the Today, month, value and volume handlers
	 * branch on them to refresh the right view.
	 */
	private boolean isOverallSelected=false,isCategorySelected=false,isSubCategorySelected=false,isBrandSelected=false,isChannelSeleted=false;
	/**
	 * Storage permissions that getRequestPermissionList leaves out of the runtime request even
	 * when they are not granted.
	 */
	private String[] REQUIRED_PERMISSIONS = new String[]{
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.MANAGE_EXTERNAL_STORAGE"};
	/**
	 * Timing log appended by the loaders from worker and UI threads; StringBuffer synchronizes
	 * each append, and loadData's UI block empties it before the next round.
	 */
	private StringBuffer sbIssueLog = new StringBuffer();

	/**
	 * True as soon as any permission should show a rationale, which means the system still allows
	 * asking again; false for an empty array.
	 */
	private boolean canAskAgain(String[] permissions) {
		for (String permission : permissions) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
				return true;
		}
		return false;
	}

	/**
	 * Does nothing for an empty list; otherwise the answer arrives in onRequestPermissionsResult
	 * under code 200.
	 */
	private void requestPermission(ArrayList<String> permission) {
		if(permission.size()>0)
			ActivityCompat.requestPermissions(this, permission.toArray(new String[]{}),
					PERMISSION_REQUEST_CODE);
	}
	boolean isErrorWhileInserting = false;
	/**
	 * Captured image paths for the self, driver and driver-profile captures. onActivityResult
	 * clears each list before adding, so each holds at most one path; tv_proceed and
	 * insertAttendance read element 0 of vecDamageImageDOS.
	 */
	private ArrayList<String> vecDamageImageDOS=new ArrayList<>(),vecDamageImageDOSDriver=new ArrayList<>(),vecDamageImageDOSDriverProfile=new ArrayList<>();
	/**
	 * Last position from the GPS callback, used to stamp captured images and for the depot check;
	 * null until the first callback.
	 */
	private LatLng currentLatLng = null;
	/**
	 * Outcome of goWithCashierSettlementCheck: false after a Failure status, true otherwise.
	 */
	public boolean isCashSettlementisDone=true;
	/**
	 * Passed to the odometer and start-day screens. The row's start button sets it true; the
	 * settlement path sets it false when a trip code exists or the server reports Failure, and
	 * true when settlement passes.
	 */
	public boolean isCashierSettlementChecked=false;
	/**
	 * Latest trip code read in isCashSettlementisDone; an empty value sends the flow to the server
	 * settlement check.
	 */
	String tripCode = "";
	/**
	 * Set true by the selfie dialog's proceed button; insertAttendance then records Present as Yes
	 * with the first captured path.
	 */
	private boolean isPresent=false;
	/**
	 * Files the camera writes to, set just before each capture intent so onActivityResult can
	 * decode them; afterwards each is replaced by the path saveVerifySignature returns.
	 */
	private String camera_imagepath="",camera_imagepathDriver="",camera_imagepathDriverProfile="";
	/**
	 * Attendance tick in the selfie dialog, on by default; the selfie and driver capture buttons
	 * and the proceed button refuse to act while it is false. The driver flags start off and only
	 * toggle the helper section.
	 */
	public boolean isChecked=true;
	public boolean isCheckedDriver=false,isCheckedDriverProfile=false;

    /**
     * Builds the list of manifest permissions still to be requested. Each requested permission is
     * skipped when its name appears in the fixed exclusion string, then kept only if it is not
     * granted and is not one of the three storage permissions in REQUIRED_PERMISSIONS. Any
     * exception, such as a failed package lookup, is printed and the list built so far is
     * returned.
     */
    public ArrayList<String> getRequestPermissionList() {
        ArrayList<String> arrayPermissionList = new ArrayList<>();

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String info : packageInfo.requestedPermissions) {
                    // Membership is tested with String.contains on one combined string, so any
                    // permission whose name occurs anywhere inside it, including across the joined
                    // entries, is skipped.
                    if (!"android.permission.SYSTEM_ALERT_WINDOWandroid.permission.WRITE_SETTINGS,com.mediatek.permission.CTA_ENABLE_BT,com.gardania.alrashed.permission.MAPS_RECEIVE,com.gardania.yaumi.permission.C2D_MESSAGE,android.permission.REQUEST_INSTALL_PACKAGES,com.google.android.providers.gsf.permission.READ_GSERVICES,android.permission.SDCARD_WRITE,com.gardania.centurion.permission.MAPS_RECEIVE".contains(info)) {
                        // Only ungranted permissions go further; granted ones never reach the
                        // request.
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), info) != PackageManager.PERMISSION_GRANTED) {
                            Log.e("Permission NOt Granted", " " + info + "  " + !(REQUIRED_PERMISSIONS[0].equalsIgnoreCase(info)));
                            // Storage permissions are compared case-insensitively and left out of
                            // the request.
                            if (!(REQUIRED_PERMISSIONS[0].equalsIgnoreCase(info)) && !(REQUIRED_PERMISSIONS[1].equalsIgnoreCase(info)) && !(REQUIRED_PERMISSIONS[2].equalsIgnoreCase(info))) {
                                arrayPermissionList.add(info);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return arrayPermissionList;
    }

    /**
     * Handles only the answer to code 200 with at least one result. The loop stops at the first
     * denial, so hasPremission ends true only when every result is granted: [granted, denied,
     * granted] stops at index 1 with false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200 && grantResults.length > 0) {
            boolean hasPremission = false;
            for (int j = 0; j < grantResults.length; j++) {
                if (grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                    hasPremission = true;
                } else {
                    hasPremission = false;
                }

                if (!hasPremission) {
                    break;
                }
            }

            // All granted: a long toast confirms and nothing else happens.
            if (hasPremission) {
                Toast.makeText(this, "Permission Granted, Now you can access device data", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Permission Denied, You cannot " + "access device data", Toast.LENGTH_LONG).show();

                // While the user can still be asked, asks again for the same permissions with code
                // 200, so the answer comes back into this method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && canAskAgain(permissions)) {
                    requestPermissions(permissions, 200);
                }
            }
            return;

        }
    }

    /**
     * Set-up hook of BaseActivity. The order matters: llTruck_List is inflated first because
     * initializeLayout finds every view inside it, initializeLayout creates lvTruckList before it
     * is added to llLayoutMiddle, and the listeners below replace the ones initializeLayout
     * attached to ivMtd and ivToday. loadData starts near the end, and the date range is only
     * filled in five seconds later.
     */
    @Override
    public void initialize() {
        // Must be inflated before initializeLayout, which looks up all dashboard views inside this
        // layout.
        llTruck_List = (LinearLayout) getLayoutInflater().inflate(R.layout.delivery_agent_order_list_new,
                null);

        // Runtime permission requests are only made from API level M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(getRequestPermissionList());
        }
        // Launch extras; isFromLogin also decides whether the reminder service is started below.
        if (getIntent().hasExtra("isFirstTimeLogin"))
            isFirstTimeLogin = getIntent().getExtras().getBoolean("isFirstTimeLogin");
        if (getIntent().hasExtra("isFromLogin"))
            isFromLogin = getIntent().getExtras().getBoolean("isFromLogin");
        // Once the user is logged in, the daily reminder to raise the load request is set.
        if (isFromLogin)
            startService(new Intent(this, EventReminderManager.class).putExtra(AppConstants.ALARM_TIME, AppConstants.ALARM_TIME_LOAD_NEW_REQ_1));
        // Header state for this screen: no check-out or log-out button, and the journey date shown
        // split into day and month.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        llJourneyDate.setVisibility(View.VISIBLE);
        // The day is the first space-separated token of the formatted post date; the month is the
        // second token with its comma removed.
        tvDate.setText(CalendarUtils.getFormatedDatefromString(CalendarUtils.getOrderPostDate()).split(" ")[0]);
        tvMonth.setText(CalendarUtils.getFormatedDatefromString(CalendarUtils.getOrderPostDate()).split(" ")[1].replace(",", ""));
        SetToolbarTitle(getString(R.string.dashboard));
        // Creates lvTruckList and the views the next lines use, so it has to run before the
        // addView calls.
        initializeLayout();
        isOverallSelected=true;

        llLayoutMiddle.addView(lvTruckList,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llBody.addView(llTruck_List,LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llTruck_List);
        tvMonthPerformance.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // Label of the Today filter, mapped by hmFilterMapping to the key "Today" when loadData
        // asks getUserWorkingDaysDetails for the working days.
        monthSelectedFiler = getString(R.string.Today);
        setTypeFaceRobotoBold(llMonthForfarmance);
        // Logo and menu button start disabled; TruckListAdapter.refresh enables or locks the menu
        // once the truck list has loaded.
        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);
        llMenu.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setClickable(false);
        btnMenu.setEnabled(false);
        // Registers for GPS callbacks and asks whether the provider is on; the answer comes back
        // through gotGpsValidationResponse as EC_GPS_PROVIDER_ENABLED or
        // EC_GPS_PROVIDER_NOT_ENABLED.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

        String userName = preference.getStringFromPreference(Preference.USER_NAME, "");
        tvUserName.setText(userName);

        // Seed calendars for the pickers; the delayed block at the end of this method replaces
        // both with today.
        startDateCalendar = Calendar.getInstance();
        endDateCalendar = Calendar.getInstance();

        // Month-to-date toggle of the sales-performance page, tagged 7 in initializeLayout. It
        // selects month mode (activitySelected 3, isTodaySelected false, getbyRange false) and
        // then either reloads the overall gauge on a worker thread or re-clicks the active
        // breakdown tab so that tab reloads with month data.
        ivMtd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast without a type check; ivMtd1 is only ever tagged with the
                // Integer 7.
                int tag=(int)v.getTag();
                if (tag==7){
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                    monthSelectedFiler="Month";
                    isTodaySelected=false;
                    activitySelected=3;
                    getbyRange=false;
                    if (isOverallSelected){
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Nested if-else without braces: the first else pairs with
                                    // isValueSelected and the second with currentPage. Page 0 uses
                                    // getUserTargetAndAcheive1 for value and
                                    // getUserTargetAndAcheiveQuantity for volume; other pages use
                                    // getUserTargetAndAcheive or the quantity query.
                                    if (currentPage == 0)
                                        if (isValueSelected)
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID,
                                                    ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                                    curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                        else
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                    hmFilterMapping.get(monthSelectedFiler), userType,TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(),
                                                    startDate,endDate," ");

                                    else if (isValueSelected)
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                                ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                                    else
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                hmFilterMapping.get(monthSelectedFiler), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");

                                    // The views are updated on the UI thread from the shared
                                    // targetAcheivement field written just above.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Index 3 is the divisor below; a zero or negative
                                            // value is replaced by the days in the current month,
                                            // which keeps the division from producing infinity or
                                            // NaN.
                                            if (targetAcheivement[3] <= 0)
                                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                            // Per-day target: target times index 2 divided by
                                            // index 3, truncated by the int cast. With 1000, 7 and
                                            // 30 the quotient is 233.33 and the needle marker gets
                                            // 233.
                                            float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3]);
                                            if (currentPage == 0) {
                                                if (targetAcheivement[1] > 0) {
                                                    // The achievement is shown as the raw float text,
                                                    // such as 1250.5, not through amountFormate1.
                                                    tvAchivedInv.setText("" + targetAcheivement[1]);

                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }
                                                tvFilter.setVisibility(View.GONE);
                                                // Shortfall is target minus achievement clamped at
                                                // zero; the negated test also turns NaN into zero.
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (!(shortFall > 0)) {
                                                    shortFall = 0;
                                                }
                                                // A zero target shows the NA text and hides both
                                                // currency labels.
                                                if (targetAcheivement[0] == 0) {
                                                    tvShortFallInv.setText(getString(R.string.na));
                                                    tvProjectedSARInv.setVisibility(View.GONE);
                                                    tvShortFallSARInv.setVisibility(View.GONE);
                                                    tvProjectedInv.setText(getString(R.string.na));

                                                } else {
                                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                                    if (shortFall > 0) {
                                                        tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                                    } else {
                                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                                    }
                                                    if (targetAcheivement[0] > 0) {

                                                        tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                                    }
                                                }

                                                // The gauge moves five seconds after the text
                                                // update, from 0 to the target with the achievement
                                                // and the per-day marker, and only then becomes
                                                // visible.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            } else {
                                                if (targetAcheivement[1] > 0) {
                                                    tvAchivedInv.setText("" + amountFormate1.format(targetAcheivement[1]));
                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }

                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (shortFall > 0 == false) {
                                                    shortFall = 0;
                                                }
                                                float targetTotal = (targetAcheivement[0]);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } catch (Exception ex) {
                            // Only a failure while creating or starting the thread lands here;
                            // exceptions inside run are not caught by this block.
                            graphImageViewInv.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    } else if (isCategorySelected){
                        llcategory.performClick();
                    } else if (isSubCategorySelected){
                        llSubCategory.performClick();
                    } else if (isBrandSelected){
                        llBrand.performClick();
                    } else if (isChannelSeleted){
                        llChannel.performClick();
                    }



                }
            }
        });

        // Shared month-to-date toggle. The tag decides the section: 1 coverage, 3 category, 5
        // distribution. Tags that are Strings, such as the coverage and coverage2 labels set
        // elsewhere, count as 0 and match no branch.
        ivMtd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int tag = v.getTag() instanceof Integer ? (int) v.getTag() : 0;
               if (tag==1){
                   // selected = 1 lets onPageSelected restore the month icons when the coverage
                   // page is shown again.
                   selected=1;
                   ivMtd.setImageResource(R.drawable.mtd_select);
                   ivToday.setImageResource(R.drawable.today_unselect);
                   getbyRange=false;
                   tvSchedulecallTitle.setText(getString(R.string.Total_Scheduled_Calls));
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           // Fills the counters for the month-to-date range on this worker thread;
                           // the UI block below then reads them.
                           loadOrderData("MTD");
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {

                                   tvSchudeduledCalls.setText("" + scheduledCalls);
                                   tvMissedOutlet.setText("" + missedOutlet);
                                   tvProductiveCallsPlanned.setText("" + productiveCallsPlanned);
                                   tvProductiveCallsUnplanned.setText("" + productiveCallsUnplanned);
                                   tvZeroOutletPlanned.setText("" + (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0));
                                   tvZeroOutletPlannedTotal.setText("" + (actualCallsScheduled > 0 ? actualCallsScheduled : 0));
                                   tvCovragePercentage.setText(BaseActivity.convertToEnglishDigits("" + coveragePersantage));
                                   tvSellingEfficiency.setText(BaseActivity.convertToEnglishDigits("" + sellingEfficiency));
                                   tvActualCallsPlanned.setText("" + actualCallsScheduled);
                                   tvAvgSKUPercentage.setText("" + avgSKUPercentage);
                                   tvTempCreditValue.setText("" + tempCreditValue);
                                   // Pending visits are scheduled calls minus scheduled calls
                                   // actually made, so 12 scheduled and 9 made shows 3.
                                   tvPendingVisitsValue.setText("" + (scheduledCalls-actualCallsScheduled) );
                                   // Fixed text, not taken from any loaded figure.
                                   tvCommissionEarnValue.setText("250");
                                   // Completed visits count planned and unplanned calls together.
                                   tvCompletedVisitsValue.setText("" + (actualCallsScheduled + actualCallsUnScheduled));
                                   tvTotalActualCallsUnplanned.setText("" + actualCallsUnScheduled);
                                   tvZeroOutletUnplanned.setText("" + (zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0));
                                   tvZeroOutletUnplannedTotal.setText("" + (actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0));
                                   // The pending-visit background follows the counters just
                                   // written: red while visits remain, the coverage colour at
                                   // exactly zero.
                                   bindBackgroundColor();
                                   // Overall productivity is productive calls over all calls made,
                                   // as a getPerValue percentage: 6 productive of 8 calls gives
                                   // "75.0" and the label reads 75.0%. f1, f2 and f3 only feed the
                                   // log line.
                                   if (actualCalls > 0) {
                                       float f1 = StringUtils.getFloat("" + (actualCallsScheduled + actualCallsUnScheduled));
                                       float f2 = StringUtils.getFloat("" + (productiveCallsPlanned + productiveCallsUnplanned));
                                       float f3 =  f2 / f1;
                                       String percentage = (f3 * 100) + "";
                                       Log.e("hsajhdfkdsaf", " " + f1 + " " + f2 + "  " + f1/f2 + "  " + f3);

                                       tvProductivityPercentage.setText("" + (getPerValue("" + (productiveCallsPlanned + productiveCallsUnplanned), "" + (actualCallsScheduled + actualCallsUnScheduled))) + "%");
                                   } else {
                                       tvProductivityPercentage.setText(getString(R.string._0_percen));
                                   }

                                   // Planned productivity is productive planned calls over
                                   // scheduled calls made, passed through StringUtils.getFloat
                                   // before the percent sign is added.
                                   if (actualCallsScheduled>0){
                                       tvProductivityPercentagePlanned.setText(StringUtils.getFloat(getPerValue("" + productiveCallsPlanned, "" + actualCallsScheduled)) + " %");
                                   }else {
                                       tvProductivityPercentagePlanned.setText(getString(R.string._0_percen));
                                   }

                                   if (totalDistinctSalesCount > 0) {
                                       // average line count shown with at most two decimals, truncated
                                       String lineItem = String.valueOf(totalDistinctLineItem);
                                       // Truncates rather than rounds to two decimals: "3.456"
                                       // becomes "3.45", while "3.5" has one decimal and stays
                                       // "3.5".
                                       if (lineItem.length() > lineItem.lastIndexOf(".") + 2) {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 3));
                                       } else {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 2));
                                       }

                                   } else {
                                       tvAvgLineCUt.setText(amountFormate.format(0));
                                   }

                                   // The sales value uses the same truncation after checking for a
                                   // decimal point: 1234.567 is shown as 1234.56.
                                   if (totalSalesValue > 0.0) {
                                     String totalSales=""+totalSalesValue;
                                       if (totalSales.contains(".")) {
                                           if (totalSales.length()> totalSales.indexOf(".")+2){
                                               totalSales=totalSales.substring(0,totalSales.indexOf(".")+3);
                                           }else {
                                               totalSales =totalSales.substring(0,totalSales.indexOf(".")+2);

                                           }
                                       }
                                       tvAvgBillVal.setText(""+totalSales);
                                   } else {
                                       tvAvgBillVal.setText(amountFormate.format(0));
                                   }
                               }
                           });

                       }
                   }).start();

               }else if (tag==3){
                   activitySelected=3;
                   ivMtd.setImageResource(R.drawable.mtd_select);
                   ivToday.setImageResource(R.drawable.today_unselect);
                   activitySelected=3;
                   llcategory.performClick();

               }else if (tag==5){
                   ivMtd.setImageResource(R.drawable.mtd_select);
                   ivToday.setImageResource(R.drawable.today_unselect);
                   distributionSelected=1;
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""),true);
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   if (vecUserAgencyTargetsNew != null
                                           && vecUserAgencyTargetsNew.size() > 0) {
                                       catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, true);
                                   } else {
                                       catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(), true, true);

                                   }
                               }
                           });

                       }
                   }).start();

               }
            }
        });

        // Runs on the main thread each time dateValidation posts a value. With a non-null value
        // and getbyRange true, page 0 re-runs the breakdown chosen by overall, byCategory or
        // byProduct; any other page re-clicks ivToday, which reloads the section its tag names. A
        // NullPointerException, for instance from page views not built yet, is swallowed so the
        // refresh is skipped.
        mutableBoolean.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

                try {

                    if (aBoolean!=null &&  getbyRange){
                        if (currentPage==0){
                            if (overall){
                                OverAll(lloverall.getRootView());
                            }else if (byCategory){
                                byCateogry();
                            }else if (byProduct){
                                byProduct();
                            }
                        }else {
                            ivToday.performClick();
                        }
                    }

                }catch (NullPointerException ex){

                }



            }
        });

        // Today toggle of the sales-performance page, tagged 8. Today mode and getbyRange are set
        // on every tap before the tag is read; the overall gauge reloads only when the tag is 8,
        // while a breakdown tab is re-clicked whatever the tag.
        ivToday1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activitySelected=4;
                getbyRange=true;

                if (isOverallSelected){
                    int tag=(int)v.getTag();
                    if (tag==8){
                        isTodaySelected=true;
                        ivMtd1.setImageResource(R.drawable.mtd_unselect);
                        ivToday1.setImageResource(R.drawable.today_select);
                        monthSelectedFiler="Today";
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Page 0 uses the getUserTargetAndAcheive1 value query or the
                                    // seven-argument quantity query, both with the Today filter;
                                    // other pages use the seven-argument getUserTargetAndAcheive
                                    // overload.
                                    if (currentPage == 0)
                                    {
                                        Log.e("isValueSelected"," "+isValueSelected);

                                        if (isValueSelected)
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID,
                                                    ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                                    curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                        else
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                    hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                                    }


                                    else
                                    {
                                        if (isValueSelected)
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                                    ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                                    curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                        else
                                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                                    hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                                    }


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (targetAcheivement[3] <= 0)
                                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                            // Unlike the month handler, both factors are cast to
                                            // int before dividing, so integer division truncates:
                                            // 1000.5 × 7 becomes 7003, and 7003 / 30 gives 233.
                                            float targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]) / (int) targetAcheivement[3];
                                            if (currentPage == 0) {
                                                // In value mode the formatted text is immediately
                                                // replaced by the raw float text; volume mode keeps
                                                // the amountFormate1 text.
                                                if (targetAcheivement[1] > 0) {
                                                    tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));
                                                if (isValueSelected)
                                                    tvAchivedInv.setText("" + targetAcheivement[1]);

                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }
                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (!(shortFall > 0)) {
                                                    shortFall = 0;
                                                }
                                                if (targetAcheivement[0] == 0) {
                                                    // Fixed "N/A" here, where the overall and page
                                                    // builders use the R.string.na resource.
                                                    tvShortFallInv.setText("N/A");
                                                    tvProjectedSARInv.setVisibility(View.GONE);
                                                    tvShortFallSARInv.setVisibility(View.GONE);
                                                    tvProjectedInv.setText("N/A");

                                                } else {
                                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                                    if (shortFall > 0) {
                                                        tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                                    } else {
                                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                                    }
                                                    if (targetAcheivement[0] > 0) {

                                                        tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                                    }
                                                }

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                       graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);
                                            } else {
                                                if (targetAcheivement[1] > 0) {
                                                    tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));
                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }

                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (shortFall > 0 == false) {
                                                    shortFall = 0;
                                                }
                                                float targetTotal = (targetAcheivement[0]);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                       graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 5000);

                                            }
                                        }
                                    });

                                }
                            }).start();
                        } catch (Exception ex) {
                            graphImageViewInv.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    }
                }else if (isCategorySelected){
                    llcategory.performClick();
                } else if (isSubCategorySelected){
                    llSubCategory.performClick();
                } else if (isBrandSelected){
                    llBrand.performClick();
                } else if (isChannelSeleted){
                    llChannel.performClick();
                }


            }
        });

        // Shared Today toggle, the mirror of the ivMtd listener: 2 coverage, 4 category, 6
        // distribution. getbyRange becomes true before the tag is read, so even a tag that matches
        // nothing re-enables refreshes from dateValidation.
        ivToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Boolean isgetbyRange=getbyRange=true;
               int tag = v.getTag() instanceof Integer ? (int) v.getTag() : 0;

               if (tag==2){
                   // selected = 0 makes onPageSelected restore the Today icons.
                   selected=0;
                   getbyRange=isgetbyRange;
                   ivMtd.setImageResource(R.drawable.mtd_unselect);
                   ivToday.setImageResource(R.drawable.today_select);
                   tvSchedulecallTitle.setText(getString(R.string.Today_Scheduled_Calls));
                   new Thread(new Runnable() {
                       @Override
                       public void run() {
                           // Today range: loadOrderData's mode 0 queries and getJourneyPlanCount
                           // fill the counters used below.
                           loadOrderData("Today");

                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {

                                   tvSchudeduledCalls.setText("" + scheduledCalls);
                                   tvProductiveCallsPlanned.setText("" + productiveCallsPlanned);
                                   tvProductiveCallsUnplanned.setText("" + productiveCallsUnplanned);
                                   tvZeroOutletPlanned.setText("" + (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0));
                                   tvZeroOutletPlannedTotal.setText("" + (actualCallsScheduled > 0 ? actualCallsScheduled : 0));
                                   tvZeroOutletUnplanned.setText("" + (zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0));
                                   tvZeroOutletUnplannedTotal.setText("" + (actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0));
                                   tvCovragePercentage.setText(BaseActivity.convertToEnglishDigits("" + coveragePersantage));
                                   tvSellingEfficiency.setText(BaseActivity.convertToEnglishDigits("" + sellingEfficiency));
                                   tvActualCallsPlanned.setText("" + actualCallsScheduled);
                                   tvAvgSKUPercentage.setText("" + avgSKUPercentage);
                                   tvTempCreditValue.setText("" + tempCreditValue);
                                   // Pending visits are scheduled calls minus scheduled calls
                                   // made.
                                   tvPendingVisitsValue.setText("" + (scheduledCalls-actualCallsScheduled));
                                   tvCompletedVisitsValue.setText("" + (actualCallsScheduled + actualCallsUnScheduled));
                                   // Fixed text, not taken from any loaded figure.
                                   tvCommissionEarnValue.setText("150.000");
                                   tvTotalActualCallsUnplanned.setText("" + actualCallsUnScheduled);
                                   tvMissedOutlet.setText("" + missedOutlet);
                                   bindBackgroundColor();
                                   if (actualCalls > 0) {
                                       float f1 = StringUtils.getFloat("" + (actualCallsScheduled + actualCallsUnScheduled));
                                       float f2 = StringUtils.getFloat("" + (productiveCallsPlanned + productiveCallsUnplanned));
                                       // f3 and f4 are only logged; the shown percentage comes
                                       // from getPerValue below.
                                       float f3 = f1 / f2;
                                       float f4 =  f2 / f1;

                                       Log.e("hsajhdfkdsaf", " " + f1 + " " + f2 + "  " + f3 + "  " + f4);

                                       tvProductivityPercentage.setText("" + (getPerValue("" + (productiveCallsPlanned + productiveCallsUnplanned), "" + (actualCallsScheduled + actualCallsUnScheduled))) + "%");
                                   } else {
                                       tvProductivityPercentage.setText("0%");
                                   }

                                   if (actualCallsScheduled>0){
                                       tvProductivityPercentagePlanned.setText(getPerValue("" + productiveCallsPlanned, "" + actualCallsScheduled) + " %");

                                   }else {
                                       tvProductivityPercentagePlanned.setText("0%");

                                   }

                                   if (totalDistinctSalesCount > 0) {
                                       // average line count shown with at most two decimals, truncated
                                       String lineItem = String.valueOf(totalDistinctLineItem);
                                       Log.e("ErrorException"," "+lineItem);
                                       if (lineItem.length() > lineItem.lastIndexOf(".") + 2) {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 3));
                                       } else {
                                           tvAvgLineCUt.setText("" +lineItem.substring(0, lineItem.lastIndexOf(".") + 2));
                                       }



                                   } else {
                                       tvAvgLineCUt.setText(amountFormate.format(0));
                                   }

                                   if (totalSalesValue > 0.0) {
                                       String totalSales=""+totalSalesValue;

                                       if (totalSales.contains(".")) {
                                           if (totalSales.length()> totalSales.indexOf(".")+2){
                                               totalSales=totalSales.substring(0,totalSales.indexOf(".")+3);
                                           }else {
                                               totalSales =totalSales.substring(0,totalSales.indexOf(".")+2);

                                           }
                                       }
                                       tvAvgBillVal.setText(""+totalSales);
                                   } else {
                                       tvAvgBillVal.setText(amountFormate.format(0));
                                   }

                               }
                           });

                       }
                   }).start();
               }else if (tag==4){
                   // Category section in Today mode; byCateogry's binder reads activitySelected 4
                   // and asks for Today data.
                   activitySelected=4;

                   ivMtd.setImageResource(R.drawable.mtd_unselect);
                   ivToday.setImageResource(R.drawable.today_select);
                   activitySelected=4;
                   llcategory.performClick();
               }else if (tag==6){
                   ivMtd.setImageResource(R.drawable.mtd_unselect);
                   ivToday.setImageResource(R.drawable.today_select);
                   // Distribution for Today: getCategoryWiseDistributionDateils with false, and
                   // the adapter refreshed with the same false flag.
                   distributionSelected=0;
                   new Thread(new Runnable() {
                       @Override
                       public void run() {

                           vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""),false);
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   if (vecUserAgencyTargetsNew != null
                                           && vecUserAgencyTargetsNew.size() > 0) {
                                       catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, false);
                                   } else {
                                       catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(), true, false);

                                   }
                               }
                           });

                       }
                   }).start();
               }
            }
        });

        // The picker opens at the stored start date; on confirmation the calendar is updated and
        // updateDateTextView with check 0 writes the midnight bound into startDate and validates
        // the range.
        startDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(startDateCalendar, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        startDateCalendar.set(year, month, dayOfMonth);
                        updateDateTextView(startDateTextView,startDateCalendar,0);
                    }
                });
            }
        });

        // Same for the end date with check 1, which stores the bound with time 23:59:59.
        endDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(endDateCalendar, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        endDateCalendar.set(year, month, dayOfMonth);
                        updateDateTextView(endDateTextView,endDateCalendar,1);
                    }
                });
            }
        });



      // Volume toggle: switches to quantities. With the overall tab every branch calls
      // getUserTargetAndAcheiveQuantity, choosing the Today or month filter by isTodaySelected;
      // the category, sub-category and brand tabs are re-clicked instead. The channel tab has no
      // case here, so a volume tap there only changes the icons.
      ivValume.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              isValueSelected=false;
              ivValume.setImageResource(R.drawable.volume_selected);
              ivValue.setImageResource(R.drawable.value_unselect);
              if (isOverallSelected){
                  try {
                      new Thread(new Runnable() {
                          @Override
                          public void run() {
                              if (currentPage == 0) {

                                  if (isTodaySelected)
                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                              hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                                  else
                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                              hmFilterMapping.get(getString(R.string.month_data)), userType,TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(),
                                              startDate,endDate," ");

                              }

                              else {
                                  if (isTodaySelected)

                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID,
                                              ""), hmFilterMapping.get(getString(R.string.Today)), userType,TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(),
                                              startDate,endDate," ");
                                  else
                                      targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""),
                                              hmFilterMapping.get(getString(R.string.month_data)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");

                              }


                              runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (targetAcheivement[3] <= 0)
                                          targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                      float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3]);
                                      if (currentPage == 0) {
                                          if (targetAcheivement[1] > 0) {
                                              tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));

                                          } else {
                                              tvAchivedInv.setText("0");
                                          }
                                          tvFilter.setVisibility(View.GONE);
                                          float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                          if (!(shortFall > 0)) {
                                              shortFall = 0;
                                          }

                                          // Volume mode labels every amount with PCS instead of
                                          // the currency code; the value handler restores the
                                          // currency.
                                          tvAchivedSARInv.setText("PCS");
                                          tvShortFallSARInv.setText("PCS");
                                          tvProjectedSARInv.setText("PCS");



                                          if (targetAcheivement[0] == 0) {
                                              tvShortFallInv.setText("N/A");
                                              tvProjectedSARInv.setVisibility(View.GONE);
                                              tvShortFallSARInv.setVisibility(View.GONE);
                                              tvProjectedInv.setText("N/A");

                                          } else {
                                              tvProjectedSARInv.setVisibility(View.VISIBLE);
                                              tvShortFallSARInv.setVisibility(View.VISIBLE);
                                              if (shortFall > 0) {
                                                  tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                              } else {
                                                  tvShortFallInv.setText(amountFormate1.format(0.0));
                                              }
                                              // Here the projected text depends on the per-day
                                              // target being positive, not on the raw target.
                                              if (targetValue > 0) {

                                                  tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                              }
                                          }

                                          // A 100 ms delay here, against five seconds in the Today
                                          // and month handlers.
                                          new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {

                                                 graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                  graphImageViewInv.setVisibility(View.VISIBLE);
                                              }
                                          }, 100);
                                      } else {

                                          Log.e("djfsdklfsdf", " " + targetAcheivement[1]);
                                          if (targetAcheivement[1] > 0) {
                                              tvAchivedInv.setText(""+amountFormate1.format(targetAcheivement[1]));
                                          } else {
                                              tvAchivedInv.setText("0");
                                          }

                                          tvFilter.setVisibility(View.GONE);
                                          float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                          if (shortFall > 0 == false) {
                                              shortFall = 0;
                                          }
                                          float targetTotal = (targetAcheivement[0]);

                                          new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                  graphImageViewInv.setVisibility(View.VISIBLE);
                                              }
                                          }, 100);
                                      }
                                  }
                              });

                          }
                      }).start();
                  } catch (Exception ex) {
                      graphImageViewInv.setVisibility(View.GONE);
                      ex.printStackTrace();
                  }
              }else if (isCategorySelected){
                  llcategory.performClick();
              } else if (isSubCategorySelected){
                  llSubCategory.performClick();
              } else if (isBrandSelected){
                  llBrand.performClick();
              }



          }
      });

        // Opens MenuWebView for the reports button.
        VMreports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VehicleListPresellerNew.this,MenuWebView.class);
                startActivity(i);


            }
        });

        // Value toggle: amounts in currency. With the overall tab the value query runs on a worker
        // thread and only page 0 updates the views; the other tabs are re-clicked so their binders
        // run with isValueSelected true.
        ivValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isValueSelected=true;
                ivValume.setImageResource(R.drawable.volume_unselect);
                ivValue.setImageResource(R.drawable.value_select);
                if (isOverallSelected){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                                try {
                                    isValueSelected=true;
                                    // kept local: the shared targetAcheivement field is not updated here
                                    float[] targetAcheivement = currentPage == 0 ? (isTodaySelected ? new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "") : new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "")) : (isTodaySelected ? new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.Today)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "") : new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID,
                                            ""), hmFilterMapping.get(getString(R.string.month_data)), userType,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, ""));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The local array is the one fetched above, so index 3
                                            // is patched only in this copy.
                                            if (targetAcheivement[3] <= 0)
                                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                                            float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3]);
                                            Log.e("djfsdklfsdf", " " + targetAcheivement[1]);
                                            if (currentPage == 0) {
                                                if (targetAcheivement[1] > 0) {
                                                        tvAchivedInv.setText("" + targetAcheivement[1]);
                                                } else {
                                                    tvAchivedInv.setText("0");
                                                }

                                                tvFilter.setVisibility(View.GONE);
                                                float shortFall = targetAcheivement[0] - targetAcheivement[1];
                                                if (!(shortFall > 0)) {
                                                    shortFall = 0;
                                                }

                                                if (targetAcheivement[0] == 0) {
                                                    tvShortFallInv.setText("N/A");
                                                    tvProjectedSARInv.setVisibility(View.GONE);
                                                    tvShortFallSARInv.setVisibility(View.GONE);
                                                    tvProjectedInv.setText("N/A");

                                                } else {
                                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                                    if (shortFall > 0) {
                                                        tvShortFallInv.setText("" + amountFormate1.format(shortFall));
                                                    } else {
                                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                                    }
                                                    if (targetAcheivement[0] > 0) {

                                                        tvProjectedInv.setText("" + amountFormate1.format(targetAcheivement[0]));
                                                    }
                                                }
                                                // Restores the currency code on the three unit
                                                // labels that volume mode set to PCS.
                                                tvAchivedSARInv.setText(""+curencyCode);
                                                tvShortFallSARInv.setText(""+curencyCode);
                                                tvProjectedSARInv.setText(""+curencyCode);

                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                       graphImageViewInv.moveNeedle(0, targetAcheivement[0], targetAcheivement[1], targetValue);
                                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                                    }
                                                }, 100);
                                            }


                                        }
                                    });
                                } catch (Exception ex) {
                                    graphImageViewInv.setVisibility(View.GONE);
                                    ex.printStackTrace();
                                }

                        }
                    }).start();
                }else if (isCategorySelected){
                    llcategory.performClick();
                } else if (isSubCategorySelected){
                    llSubCategory.performClick();
                } else if (isBrandSelected){
                    llBrand.performClick();
                }



            }
        });

        // Warns at start-up about a failed last sync. SYNC_STATUS 0 shows the generic failure text
        // and -100 the low-connectivity text; both append LAST_SYNC_LSD and LAST_SYNC_LST as an
        // error code and tag the dialog "Syncnow", which onButtonYesClick turns into a new sync.
        if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
            String comp = "Error Code: " + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            showCustomDialog(this, getString(R.string.warning), getString(R.string.Data_sync_failed) + " \n " + comp,
                    getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
        } else if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == -100) {
            String comp = "Error Code: " + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "") + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            showCustomDialog(this, getString(R.string.warning), getString(R.string.Sync_failed_Due_to_Low_Internet_Connectivity) + "  " + "\n" + comp,
                    getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
        }

        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(getString(R.string.month_data));

        // Starts the background load; setUserPerformanceAdapter runs at its end and builds the
        // pager pages.
        loadData();

        ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));

        // Five seconds later both date labels are set to today. The start goes in with check 0 as
        // midnight; the end is written with check 1 from startDateCalendar, which check 1 moves to
        // 23:59:59. Each call ends in dateValidation; on the first run the first call finds
        // endDate still empty and skips, and the second posts the refresh for the whole day.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startDateCalendar = Calendar.getInstance();
                startDateCalendar.setTimeInMillis(System.currentTimeMillis());
                updateDateTextView(startDateTextView,startDateCalendar,0);
                endDateCalendar = Calendar.getInstance();
                endDateCalendar.setTimeInMillis(System.currentTimeMillis());
                updateDateTextView(endDateTextView,startDateCalendar,1);
            }
        },5000);
    }

    /**
     * Red while scheduled calls exceed those made, the coverage colour at exactly zero; a negative
     * difference leaves the background as it was.
     */
    private void bindBackgroundColor() {
        if (scheduledCalls - actualCallsScheduled > 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.cov_red));
        } else if (scheduledCalls - actualCallsScheduled == 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.coverage_percentage));
        }

    }

    /**
     * Routes the Yes button of dialogs by their tag. Syncnow starts syncData only with a network,
     * DepotInOut starts the depot check and start-day flow, and StartJourney or EndJourney open
     * OdometerReadingActivityNew with isStartDay true or false.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("Syncnow")) {

            if (isNetworkConnectionAvailable(this)) {
                syncData(this);
            } else {
                showCustomDialog(this, getString(R.string.warning),
                        getString(R.string.no_internet), getString(R.string.OK),
                        null, "");
            }
        } else if (from.equalsIgnoreCase("DepotInOut")) {
            performDepotInOut();
        } else if (from.equalsIgnoreCase("StartJourney")) {

            Intent intent = new Intent(VehicleListPresellerNew.this, OdometerReadingActivityNew.class);
            intent.putExtra("isStartDay", true);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        }
        else if (from.equalsIgnoreCase("EndJourney")) {

            Intent intent = new Intent(VehicleListPresellerNew.this, OdometerReadingActivityNew.class);
            intent.putExtra("isStartDay", false);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        }
    }

    /**
     * Every lookup is scoped to llTruck_List, so it must already hold the inflated layout.
     * vecFilters and hmFilterMapping must be non-null before this runs. ll1Inv, ll2Inv,
     * tv_sectionInv and tvWastageHeaderInv are not assigned here but are used by the brand and
     * channel listeners, so they must be set before those taps.
     */
    public void initializeLayout() {
        // Views outside the pager pages; the page views themselves are looked up in
        // getProductCatlogViewNew.
        tvHead = (TextView) llTruck_List.findViewById(R.id.tvHead);

        tvoverall = (TextView) llTruck_List.findViewById(R.id.tvoverall);
        tvByCategory = (TextView) llTruck_List.findViewById(R.id.tvByCategory);
        tvBySubCategory = (TextView) llTruck_List.findViewById(R.id.tvBySubCategory);
        tvBrand = (TextView) llTruck_List.findViewById(R.id.tvBrand);
        tvChannel = (TextView) llTruck_List.findViewById(R.id.tvChannel);
        tvWorkingDays = (TextView) llTruck_List.findViewById(R.id.tvWorkingDays);
        tvWorkingDaysPassed = (TextView) llTruck_List.findViewById(R.id.tvWorkingDaysPassed);
        tvTimeGoneBottom = (TextView) llTruck_List.findViewById(R.id.tvTimeGoneBottom);
        v1 = llTruck_List.findViewById(R.id.v1);
        v2 = llTruck_List.findViewById(R.id.v2);
        v3 = llTruck_List.findViewById(R.id.v3);
        v4 = llTruck_List.findViewById(R.id.v4);
        viewSubCategory = llTruck_List.findViewById(R.id.v5);
        viewDividerOne1 = llTruck_List.findViewById(R.id.viewDividerOne1);
        startDateTextView = (TextView) llTruck_List.findViewById(R.id.startDateTextView);
        endDateTextView = (TextView) llTruck_List.findViewById(R.id.endDateTextView);

        tvDeliveryDateValue = (TextView) llTruck_List.findViewById(R.id.tvDeliveryDateValue);
        tvDateOfJourney = (TextView) llTruck_List.findViewById(R.id.tvDateOfJourney);
        tvNoOrderFound = (TextView) llTruck_List.findViewById(R.id.tvNoOrderFound);
        llLayoutMiddle = (LinearLayout) llTruck_List.findViewById(R.id.llLayoutMiddle);
        llSubheader = (LinearLayout) llTruck_List.findViewById(R.id.llDateSelector);
        llMonthForfarmance = (LinearLayout) llTruck_List.findViewById(R.id.llMonthForfarmance);
        ll_Performance = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance);
        ll_Performance1 = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance1);
        ll_Performance2 = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance2);
        tvMonthPerformance = (TextView) llTruck_List.findViewById(R.id.tvMonthPerformance);
        tvFrequncyHeader = (TextView) llTruck_List.findViewById(R.id.tvFrequncyHeader);
        tvRoutePerformance = (TextView) llTruck_List.findViewById(R.id.tvRoutePerformance);
        llPagerTab = (LinearLayout) llTruck_List.findViewById(R.id.llPagerTab);
        // The pager whose adapter setUserPerformanceAdapter installs.
        pager = (ViewPager) llTruck_List.findViewById(R.id.pager);
        llMfdToday = (LinearLayout) llTruck_List.findViewById(R.id.llMfdToday);
        llMfdToday1 = (LinearLayout) llTruck_List.findViewById(R.id.llMfdToday1);
        ivMtd = (ImageView) llTruck_List.findViewById(R.id.ivMtd);
        ivToday = (ImageView) llTruck_List.findViewById(R.id.ivToday);
        ivMtd1 = (ImageView) llTruck_List.findViewById(R.id.ivMtd1);
        ivToday1 = (ImageView) llTruck_List.findViewById(R.id.ivToday1);
        llValumeValue = (LinearLayout) llTruck_List.findViewById(R.id.llValumeValue);
        ivValume = (ImageView) llTruck_List.findViewById(R.id.ivValume);
        ivValue = (ImageView) llTruck_List.findViewById(R.id.ivValue);
        ivWinnerCash = (ImageView) llTruck_List.findViewById(R.id.ivWinnerCash);
        ivLikeDislike = (ImageView) llTruck_List.findViewById(R.id.ivLikeDislike);
        tvFilter = (TextView) llTruck_List.findViewById(R.id.tvFilter);
        tv_month_year = (TextView) llTruck_List.findViewById(R.id.tv_month_year);
        llRoutePerformance = (LinearLayout) llTruck_List.findViewById(R.id.llRoutePerformance);
        lloverall = (LinearLayout) llTruck_List.findViewById(R.id.lloverall);
        llcategory = (LinearLayout) llTruck_List.findViewById(R.id.llcategory);
        llSubCategory = (LinearLayout) llTruck_List.findViewById(R.id.llSubCategory);
        llBrand = (LinearLayout) llTruck_List.findViewById(R.id.llBrand);
        llChannel = (LinearLayout) llTruck_List.findViewById(R.id.llChannel);
        VMreports = (Button) llTruck_List.findViewById(R.id.VMreports);




        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // January (0) wraps to 12 with the year stepping back, so month - 1 gives December (11) of
        // the previous year; any other month gives the previous month's 0-based index.
        if (month == 0) {
            month = 12;
            year = year - 1;
        }

        CalendarUtils.getMonthAndYearString(month - 1, year);

        tvFilter.setVisibility(View.GONE);
        tv_month_year.setVisibility(View.GONE);

        // The greeting with name and login id is set only when both stored values are non-empty.
        if (preference.getStringFromPreference(Preference.USER_NAME, "") != null
                && !preference.getStringFromPreference(Preference.USER_NAME, "").equalsIgnoreCase("")
                && preference.getStringFromPreference(Preference.USER_NAME_LOG, "") != null
                && !preference.getStringFromPreference(Preference.USER_NAME_LOG, "").equalsIgnoreCase("")) {
            tvRoutePerformance.setText(getResources().getString(R.string.hi) + " " + preference.getStringFromPreference(Preference.USER_NAME, "") + " (" +
                    preference.getStringFromPreference(Preference.USER_NAME_LOG, "") + ")");
        }
        tvFrequncyHeader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvRoutePerformance.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvDeliveryDateValue.setText("Vehicle List");
        tvDeliveryDateValue.setVisibility(View.GONE);
        // The adapter starts empty; loadData's UI block refreshes it with the loaded truck list.
        orListAdapter = new TruckListAdapter(new Vector<>());
        // Built in code rather than found in the layout; initialize adds it to llLayoutMiddle.
        lvTruckList = new ListView(this);
        lvTruckList.setFadingEdgeLength(0);
        lvTruckList.setDivider(null);
        lvTruckList.setSelector(R.color.transparent);
        lvTruckList.setVerticalScrollBarEnabled(false);
        lvTruckList.setAdapter(orListAdapter);
        tvNoOrderFound.setText("Vehicle not assigned, please contact to administrator.");


        if (tvFilter.getText() != null && tvFilter.getText().toString() != null) {
            tvFilter.getText().toString();
        }

        // Each add also writes the localized label into the static AppConstants.strAllFilter,
        // which refreshUserCommissionPage compares against. hmFilterMapping then maps each label
        // to the fixed key the data-access calls expect: the Today label to "Today", the week
        // label to "week", the month label to "Month".
        vecFilters.add(AppConstants.strAllFilter[0] = getString(R.string.Today));
        vecFilters.add(AppConstants.strAllFilter[1] = getString(R.string.week));
        vecFilters.add(AppConstants.strAllFilter[2] = getString(R.string.month_data));

        hmFilterMapping.put(AppConstants.strAllFilter[0], "Today");
        hmFilterMapping.put(AppConstants.strAllFilter[1], "week");
        hmFilterMapping.put(AppConstants.strAllFilter[2], "Month");
        // Temporary: initialize replaces these with its own anonymous listeners after this method
        // returns.
        ivMtd.setOnClickListener(this);
        ivToday.setOnClickListener(this);

        // Coverage tags; onPageSelected sets them to 7 and 8 on page 0 and back to 1 and 2 on page
        // 1, and byCateogry and byProduct set 3 and 4.
        ivMtd.setTag(1);
        ivToday.setTag(2);

        // Fixed tags checked by the ivMtd1 and ivToday1 listeners before they reload.
        ivMtd1.setTag(7);
        ivToday1.setTag(8);

        ivMtd1.setImageResource(R.drawable.mtd_unselect);
        ivToday1.setImageResource(R.drawable.today_select);
        tvFilter.setVisibility(View.GONE);
        llRoutePerformance.setVisibility(View.GONE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance.setVisibility(View.VISIBLE);
        viewDividerOne1.setVisibility(View.GONE);
        llMfdToday1.setVisibility(View.VISIBLE);


        // Each of these three tab listeners sets the overall/byCategory/byProduct trio that the
        // mutableBoolean observer uses to repeat the last choice.
        lloverall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overall = true;
                byCategory = false;
                byProduct = false;
                OverAll(view);
            }
        });

        llcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overall = false;
                byCategory = true;
                byProduct = false;
                byCateogry();
            }
        });

        llSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overall = false;
                byCategory = false;
                byProduct = true;
                byProduct();
            }
        });

        // Brand tab: shows the list layout, sets the brand flag, restores the value/volume and
        // Today/month icons from the current state, and binds brand data for page 0 through the
        // Inv binder or through bindBrandDashBoardData otherwise. ll2Inv, ll1Inv and tv_sectionInv
        // belong to page 0, so this tap needs that page to have been built.
        llBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llValumeValue.setVisibility(View.VISIBLE);
                ll2Inv.setVisibility(View.VISIBLE);
                ll1Inv.setVisibility(View.GONE);
                isOverallSelected = false;
                isCategorySelected = false;
                isSubCategorySelected = false;
                isBrandSelected = true;
                isChannelSeleted = false;
                ll_Performance1.setVisibility(View.VISIBLE);
                ll_Performance2.setVisibility(View.VISIBLE);
                tvWastageHeaderInv.setVisibility(View.GONE);
                tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v1.setVisibility(View.INVISIBLE);
                tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v2.setVisibility(View.INVISIBLE);
                tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                viewSubCategory.setVisibility(View.INVISIBLE);
                tvBrand.setTextColor(getResources().getColor(R.color.app_color));
                v3.setVisibility(View.VISIBLE);
                tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v4.setVisibility(View.INVISIBLE);
                tv_sectionInv.setText(getString(R.string.brand));
                if (isValueSelected) {
                    ivValue.setImageResource(R.drawable.value_select);
                    ivValume.setImageResource(R.drawable.volume_unselect);
                } else {
                    ivValue.setImageResource(R.drawable.value_unselect);
                    ivValume.setImageResource(R.drawable.volume_selected);
                }
                if (activitySelected == 3) {
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                } else {
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                }
                if (currentPage == 0) {
                    bindBrandDashBoardDataInv(TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                } else {
                    bindBrandDashBoardData(TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                }

            }
        });

        // Channel tab: hides the value/volume toggle and loads customer counts through
        // bindCustomerDashBoardData, which takes no value or volume choice; like the brand tab it
        // writes page 0's views.
        llChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll2Inv.setVisibility(View.VISIBLE);
                ll1Inv.setVisibility(View.GONE);
                isOverallSelected = false;
                isCategorySelected = false;
                isSubCategorySelected = false;
                isBrandSelected = false;
                isChannelSeleted = true;
                tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v1.setVisibility(View.INVISIBLE);
                ll_Performance2.setVisibility(View.GONE);
                ll_Performance1.setVisibility(View.VISIBLE);
                tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v2.setVisibility(View.INVISIBLE);
                tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                viewSubCategory.setVisibility(View.INVISIBLE);
                tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v3.setVisibility(View.INVISIBLE);
                ll_Performance1.setVisibility(View.VISIBLE);
                tvChannel.setTextColor(getResources().getColor(R.color.app_color));
                v4.setVisibility(View.VISIBLE);
                if (activitySelected == 3) {
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                } else {
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                }
                tv_sectionInv.setText(getString(R.string.customer));
                llValumeValue.setVisibility(View.GONE);
                tvWastageHeaderInv.setVisibility(View.GONE);
                bindCustomerDashBoardData();
            }
        });

    }

    /**
     * It is used to show the types of performance filter
     *
     * @param view
     * @param types
     * @param title
     */
    private void showFilterTypes(View view, Vector<String> types, String title) {
        CustomBuilder builder = new CustomBuilder(this, title, false);
        builder.setSingleChoiceItems(types, view.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object which) {
                // The chosen label becomes both the text and the tag of tvFilter; only on page 0
                // does it become monthSelectedFiler and rebuild the pager, which reloads both
                // pages.
                String filter = which.toString();
                tvFilter.setText(filter);
                tvFilter.setTag(filter);
                builder.dismiss();
                if (currentPage == 0) {
                    monthSelectedFiler = filter;
                    setUserPerformanceAdapter();
                }
            }
        });
        builder.show();
    }

    /**
     * Back closes the dashboard drawer when it is open; otherwise it acts as the login/logout
     * button.
     */
    @Override
    public void onBackPressed() {
        if (llDashBoard != null && llDashBoard.isShown()) {
            btnMenu.performClick();
        } else {
            btnLoginLogout.performClick();
        }
    }

    /**
     * Each resume re-registers the GPS listener, starts location updates, applies the layout
     * direction and reloads everything through loadData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gpsUtills.setListner(this);
        gpsUtills.startLocationUpdates();
        selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");
        // Left-to-right only when the stored language is English, compared ignoring case; any
        // other value, empty included, gives right-to-left.
        if (selectedLanguage.equalsIgnoreCase("English")) {
            llBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        setLanguage();
        if (btnBack != null)
            btnBack.setVisibility(View.GONE);
        loadData();
    }

    /**
     * The Google API client is connected for the visible lifetime and disconnected in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        gpsUtills.connectGoogleApiClient();
    }

    @Override
    public void onStop() {
        super.onStop();
        gpsUtills.disConnectGoogleApiClient();
    }

    /**
     * Location updates stop while paused and restart in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(gpsUtills!=null){
            gpsUtills.stopLocationUpdates();
        }
    }

    /**
     * Loads the user's base state, truck list, targets and settings on a worker thread behind the
     * loader, then applies them on the UI thread and rebuilds the pager.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Currency code for the employee; the later comparisons against CURRENCY_SAUDI
                // pick the currency-specific form of the target queries.
                curencyCode = new CommonDA().getCurrencyCode(preference.getStringFromPreference(Preference.EMP_NO, ""));
                getBaseDataForUser();
                // The row's Start day and journey plan read the day's state under these names.
                isDayStartedNew = isJourneyCurrentlyRunning;
                // The day can be started when a journey is already running or starting is allowed.
                isCanStartDayNew = isDayStartedNew || isStartDayAllowed;
                isEOTdoneForTodays = getEOTStatusForTodaysDate();
                // Working-day figures for the filter in monthSelectedFiler, which initialize set
                // to the Today label.
                targetWorkingDays = new UserInfoDA().getUserWorkingDaysDetails(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(monthSelectedFiler), userType);
                profileImage = new CommonDA().getProfileImage(preference.getStringFromPreference(Preference.EMP_NO, ""));
                // Trucks assigned for today's post date.
                vecTruckList = new VehicleDA().getTruckListByDelievryAgentId(preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());
                // Pre-sellers get one synthetic row, so the list is never empty for them and
                // TruckListAdapter.refresh never locks the menu; the row carries the employee
                // number, route code and department Presales with empty vehicle fields.
                if(preference.getStringFromPreference(Preference.SALESMAN_TYPE,"").equalsIgnoreCase("PreSales") ) {
                    vecTruckList = new Vector<VehicleDO>();
                    VehicleDO voData = new VehicleDO();
                    voData.VEHICLE_NO = "";
                    voData.VEHICLE_MODEL = "";
                    voData.VEHICLE_TYPE = "";
                    voData.DEPT = "Presales";
                    voData.EMPNO = preference.getStringFromPreference(Preference.EMP_NO, "");
                    voData.AGENT_NAME = "";
                    voData.LOCATION = "";
                    voData.ROUTE = preference.getStringFromPreference("ROUTE_CODE", "");
                    vecTruckList.add(voData);
                }

                // Check-in radius for the route; saved on the UI thread as the GPS
                // distance-validation range.
                int checkinRadius = new CustomerDetailsDA().getCustomerCheckInRadius(routeCode);

                // Month figures: sales orders on page 0, pre-sales orders on any other page. The
                // result only colours tvTimeGoneBottom.
                if(currentPage == 0){
                    targetAcheivement1 = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                            hmFilterMapping.get(getString(R.string.month_data)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                            TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate, "");
                }
                else{
                    targetAcheivement1 = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                            hmFilterMapping.get(getString(R.string.month_data)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                            TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                }

                // Today's pre-sales figures; TruckListAdapter reads this array when choosing the
                // ring colour.
                targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                        hmFilterMapping.get(getString(R.string.Today)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                        TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                    // Fixed remark options shown by showRemarks.
                    vecRemarks = new Vector<NameIDDo>();
                    NameIDDo nd = new NameIDDo();
                    nd.strId = "SIC-Visit";
                    nd.strName = "SIC-Visit";
                    vecRemarks.add(nd);

                    nd = new NameIDDo();
                    nd.strId = "Meeting";
                    nd.strName = "Meeting";
                    vecRemarks.add(nd);

                    nd = new NameIDDo();
                    nd.strId = "Others";
                    nd.strName = "Others";
                    vecRemarks.add(nd);

                // Fixed helper options; the one named "Other" is what the helper picker looks for
                // to show the free-text name field.
                vecHelpers=new Vector<NameIDDo>();
                 nd = new NameIDDo();
                nd.strId = "1";
                nd.strName = "Abdul";
                vecHelpers.add(nd);

                nd = new NameIDDo();
                nd.strId = "2";
                nd.strName = "Ahmed";
                vecHelpers.add(nd);

                nd = new NameIDDo();
                nd.strId = "3";
                nd.strName = "Other";
                vecHelpers.add(nd);


                // Getting Settings for MAX LOAD
                // Fetching Settings For MAX LOAD From DataBase

                SettingsDO voMaxLoadSettings = new MasterDA().getSettings(SettingsDO.getMAXLoadSettingsValue());
                // A positive MAX load setting is stored as MaxLoad_Quantity; zero, a negative
                // value, or anything StringUtils.getInt turns into such a value falls back to 20.
                int maxLoad = StringUtils.getInt(voMaxLoadSettings.SettingValue);
                if (maxLoad > 0) {
                    preference.saveIntInPreference("MaxLoad_Quantity", maxLoad);
                } else {
                    preference.saveIntInPreference("MaxLoad_Quantity", 20);
                }
                preference.commitPreference();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMonthPerformance.setText(getString(R.string.salesnew));
                        // The timing log restarts for each load.
                        sbIssueLog.setLength(0);
                        sbIssueLog.append("\n\nStart Date : " + CalendarUtils.getCurrentDateAsString());
                        // Rebuilding the pager instantiates both pages, which starts their own
                        // loads.
                        setUserPerformanceAdapter();
                        // Applied only when exactly three values came back.
                        if (targetWorkingDays != null && targetWorkingDays.length == 3) {
                            tvWorkingDays.setText(((int) targetWorkingDays[0]) + "");
                            tvWorkingDaysPassed.setText(((int) targetWorkingDays[1]) + "");
                            tvTimeGoneBottom.setText(((int) targetWorkingDays[2]) + "%");
                        }
                        preference.saveIntInPreference(GPSPreference.DISTANCE_VALIDATION_RANGE, checkinRadius);
                        if (!TextUtils.isEmpty(curencyCode))
                            preference.saveStringInPreference("Currency_Code", curencyCode);
                        preference.commitPreference();
                        // Passing the truck list here also decides whether the menu is unlocked.
                        orListAdapter.refresh(vecTruckList);
                        hideLoader();
                        if (!isOdometerReadingDone)
                            tvFrequncyHeader.setText("Have a nice day");

                        // Green-or-red hint for the time-gone label: the month achievement is
                        // compared with the per-day target, target × index 2 / index 3 truncated
                        // to an integer. With 30000, 10 and 30 the bar is 10000, so 9500 achieved
                        // shows red and 10000 shows colour_msl.
                        if(targetAcheivement1!=null){
                            if(targetAcheivement1[3] <= 0)
                                targetAcheivement1[3] = CalendarUtils.getNumberODaysInMonth();

                            float perdayDuty = (targetAcheivement1[0] * targetAcheivement1[2] / targetAcheivement1[3]);
                            perdayDuty = (int) perdayDuty;
                            if (targetAcheivement1[1] >= perdayDuty)
                                tvTimeGoneBottom.setTextColor(getResources().getColor(R.color.colour_msl));
                            else
                                tvTimeGoneBottom.setTextColor(getResources().getColor(R.color.red_color));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sets up the performance pager and updates the header views for the selected page.
     */
    private void setUserPerformanceAdapter() {
        // A new adapter is installed on every call, so both pages are rebuilt and reload their
        // data.
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // Both branches hide the channel tab, so it stays hidden whatever the currency.
        if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            llChannel.setVisibility(View.GONE);
        } else {
            llChannel.setVisibility(View.GONE);
        }
        // A limit of 2 keeps both pages alive, so both are instantiated at once and neither page
        // view is destroyed when the other is shown.
        pager.setOffscreenPageLimit(2);

        // Must follow setAdapter: the dots are counted from adapter.getCount and the highlight
        // follows pager.getCurrentItem.
        refreshPageController();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(margin);

        pager.setEnabled(false);
        pager.setClickable(false);
        // With the channel tab active the value/volume row stays hidden.
        if (!isChannelSeleted) {
            ll_Performance2.setVisibility(View.VISIBLE);
            llValumeValue.setVisibility(View.VISIBLE);
        }
        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(monthSelectedFiler);
        tvFilter.setTag(monthSelectedFiler);

        // Switching pages records the page in currentPage, moves the highlighted dot and
        // rearranges the shared header for that page.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Every dot is reset before the selected one is highlighted; the loop relies on
                // llPagerTab holding one ImageView per page, as refreshPageController builds it.
                for (int i = 0; i <= adapter.getCount() - 1; i++) {
                    ((ImageView) llPagerTab.getChildAt(i)).setImageResource(R.drawable.pager_dot);
                    Log.d("debug_networks", "i" + i);
                }
                ((ImageView) llPagerTab.getChildAt(position)).setImageResource(R.drawable.pager_dot_h);
                Log.d("debug_networks", "postion" + position);
                // Index 6 logs a StartDay_Visible status row once; isVisibilityDone blocks further
                // inserts.
                if (currentPage == 6) {
                    if (!isVisibilityDone) {
                        StatusDO sdo = new StatusDO();
                        sdo.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
                        sdo.JourneyCode = "";
                        sdo.Visitcode = "";
                        sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                        sdo.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");
                        sdo.Action = "StartDay_Visible";
                        sdo.Status = "-1";
                        sdo.Type = "StartDay_Visible";
                        new StatusDA().insertActionStatus(sdo);
                        isVisibilityDone = true;

                    } else {
                        isVisibilityDone = true;
                    }
                } else if (position == 0) {
                    if (position == 0) {
                        tvMonthPerformance.setText(getString(R.string.Orders));
                    } else {
                        tvMonthPerformance.setText(getString(R.string.Orders));
                    }
                    // Page 0 shows the Today/MTD and value/volume toggles of the sales-performance
                    // section and hides the coverage toggle row.
                    llMfdToday.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.VISIBLE);
                    llValumeValue.setVisibility(View.VISIBLE);
                    ll_Performance1.setVisibility(View.VISIBLE);
                    llRoutePerformance.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    ll_Performance1.setVisibility(View.VISIBLE);
                    // With tags 7 and 8 the shared ivMtd and ivToday listeners match none of their
                    // cases, so on page 0 only the ivMtd1 and ivToday1 toggles act.
                    ivMtd.setTag(7);
                    ivToday.setTag(8);
                    tvoverall.setVisibility(View.VISIBLE);
                    tvByCategory.setVisibility(View.VISIBLE);
                    tvBySubCategory.setVisibility(View.VISIBLE);
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    // Re-validates the stored range; a valid one posts the refresh that reloads
                    // page 0's breakdown.
                    dateValidation();
                }
                // Page 1: coverage header and the ivMtd/ivToday toggle row, with the
                // sales-performance controls hidden.
                if (position == 1) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ivLikeDislike.setVisibility(View.GONE);
                    ll_Performance2.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.GONE);
                    ivWinnerCash.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.VISIBLE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.coverage_and_Productivity));
                    ivMtd.setTag("coverage");
                    ivToday.setTag("coverage");
                    tvFilter.setVisibility(View.GONE);
                    // The final tags are the Integers 1 and 2, which select the coverage branches
                    // of the two shared listeners; the string tags set just before are overwritten
                    // at once.
                    ivMtd.setTag(1);
                    ivToday.setTag(2);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    if (selected == 1) {
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                    } else {
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);
                    }
                    llMfdToday.setVisibility(View.VISIBLE);
                    ll_Performance1.setVisibility(View.GONE);
                    // Reloads today's coverage figures; the click also sets selected back to 0 and
                    // shows the Today icons, whatever was restored just above.
                    ivToday.performClick();

                } else if (position == 2 || position == 3) {
                    // Indexes 2 and 3 carry the commission and incentive headers, with every
                    // page-specific toggle row hidden.
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    if (position == 2) {
                        tvMonthPerformance.setText(getResources().getString(R.string.incentive_achievement));

                    } else if (position == 3) {
                        tvMonthPerformance.setText("Incentives");

                    } else {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        tvMonthPerformance.setText(getResources().getString(R.string.msl_perfect_points));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        viewDividerOne1.setVisibility(View.GONE);
                        ll_Performance.setVisibility(View.VISIBLE);
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                    }
                    tv_month_year.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    if (selected == 1) {
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                        tvMonthPerformance.setVisibility(View.VISIBLE);

                    } else {
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);

                    }
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 4) {
                    // Index 4 shows the leaderboard header with every toggle row hidden.
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ivWinnerCash.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);

                    ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);

                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.leaderboard_kingdomwise));
                    llRoutePerformance.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance1.setVisibility(View.GONE);
                    ll_Performance2.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);

                } else if (position == 5 || position == 7 || position == 7) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    if (position == 5) {
                        tvMonthPerformance.setText(getResources().getString(R.string.incentive_achievement));

                    } else if (position == 10) {
                        tvMonthPerformance.setText("Incentives");

                    } else {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        tvMonthPerformance.setText(getResources().getString(R.string.msl_perfect_points));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        viewDividerOne1.setVisibility(View.GONE);
                        ll_Performance.setVisibility(View.VISIBLE);
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                    }
                    tv_month_year.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    if (selected == 1) {
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                        tvMonthPerformance.setVisibility(View.VISIBLE);

                    } else {
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);

                    }
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 7) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setText(getString(R.string.PerfectStore));
                    tv_month_year.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 8) {
                    // Index 8 matches the customer outstanding page in getProductCatlogViewNew.
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.customer_outstanding));
                    tv_month_year.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 9) {
                    // Index 9 matches the wastage page, headed as returns.
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.Return));
                    tv_month_year.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                }


            }

        });

    }

    /**
     * Endless scrolling for the outstanding list. When the last fully visible row is the last row
     * shown and the full list holds more, loadMore is called and isLoading is raised until its
     * delayed callback finishes. With 120 rows loaded and 50 shown, reaching row 49 starts
     * appending rows 50 to 99.
     */
    private void initScrollListener(final CustomerOutstandingAdapterNew adapter, RecyclerView rvValidCusts,
                                    final Vector<CustomerOutstandingDO> vecCustomerOutstandingDO,
                                    final Vector<CustomerOutstandingDO> vecCustomerOutstandingDOTemp){
        rvValidCusts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int state) {
                super.onScrollStateChanged(rv,state);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager lmm = (LinearLayoutManager) rv.getLayoutManager();
                if(!isLoading){
                    // lmm is null when the RecyclerView has no LinearLayoutManager; the index is
                    // compared with the shown list, not the full one.
                    if(lmm != null && lmm.findLastCompletelyVisibleItemPosition() == vecCustomerOutstandingDOTemp.size()-1){
                        if(vecCustomerOutstandingDO != null && vecCustomerOutstandingDO.size() > vecCustomerOutstandingDOTemp.size()){
                            loadMore(adapter, vecCustomerOutstandingDO,vecCustomerOutstandingDOTemp);
                            // Raised after loadMore returns; loadMore only posts a delayed
                            // runnable, so the flag is up before that runnable clears it.
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a loading row, then after two seconds replaces it with up to 50 more rows from the
     * full list.
     */
    private void loadMore(final CustomerOutstandingAdapterNew adapter, final Vector<CustomerOutstandingDO> vecCustomerOutstandingDO,
                          final Vector<CustomerOutstandingDO> vecCustomerOutstandingDOTemp) {
        // placeholder item shown while the next page loads
        vecCustomerOutstandingDOTemp.add(null);
        // The null entry at the end lets the adapter draw it as a loading row.
        adapter.notifyItemInserted(vecCustomerOutstandingDOTemp.size()-1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the placeholder; what remains is exactly the rows shown before, so its
                // size is the next index to copy.
                vecCustomerOutstandingDOTemp.remove(vecCustomerOutstandingDOTemp.size()-1);
                int scrollPosition = vecCustomerOutstandingDOTemp.size();
                adapter.notifyItemRemoved(scrollPosition);
                int currentSize = scrollPosition;
                // The next page ends 50 rows later, clamped to the full list: 50 shown and 80 in
                // total copies indices 50 to 79.
                int nextLimit = currentSize + 50;

                if(vecCustomerOutstandingDO.size() < nextLimit){
                    nextLimit = vecCustomerOutstandingDO.size();
                }

                while(currentSize < nextLimit){
                    vecCustomerOutstandingDOTemp.add(vecCustomerOutstandingDO.get(currentSize));
                    currentSize++;
                }

                adapter.notifyDataSetChanged();
                // Cleared only after the new rows are in, so the scroll listener can ask for the
                // next page.
                isLoading = false;
            }
        },2000);
    }

    // Builds the dashboard page view for the given page index and starts loading its data.
    private LinearLayout getProductCatlogViewNew(int viewType) {
        // Stays null for an index with no case below.
        LinearLayout llProductCatalogView = null;

        // Indexes 0 and 1 are the two pages the adapter creates; the other cases build the
        // commission, incentive, perfect points, perfect store, outstanding and wastage layouts.
        switch (viewType) {
            case 0:
                // Page 0 assigns graphImageViewInv, ll1Inv, ll2Inv, tv_sectionInv and the …Inv
                // text views that OverAll, every …Inv binder and the brand and channel listeners
                // write to, so those need this page built first.
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.monthperformance, null);
                setTypeFaceRobotoBold(llProductCatalogView);
                graphImageViewInv = (GraphImageView) llProductCatalogView.findViewById(R.id.imageView);
                ll1Inv = (LinearLayout) llProductCatalogView.findViewById(R.id.ll1);
                ll2Inv = (LinearLayout) llProductCatalogView.findViewById(R.id.ll2);
                tv_sectionInv = (TextView) llProductCatalogView.findViewById(R.id.tv_section);

                tvAchivedInv = (TextView) llProductCatalogView.findViewById(R.id.tvAchived);
                tvProjectedInv = (TextView) llProductCatalogView.findViewById(R.id.tvProjected);
                tvShortFallInv = (TextView) llProductCatalogView.findViewById(R.id.tvShortFall);
                tvShortFallSARInv = (TextView) llProductCatalogView.findViewById(R.id.tvShortFallSAR);
                tvProjectedSARInv = (TextView) llProductCatalogView.findViewById(R.id.tvProjectedSAR);
                tvAchivedSARInv = (TextView) llProductCatalogView.findViewById(R.id.tvAchivedSAR);

                lvItems11Inv = (ListView) llProductCatalogView.findViewById(R.id.lvItems);
                tvTotalNameInv = (TextView) llProductCatalogView.findViewById(R.id.tvTotalName);
                tvTotalTarget1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotalTarget);
                tvTotAchievement1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotAchievement);
                tvTotAchivementPercentage1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotAchivementPercentage);
                tvTotWastagePercentage1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotWastagePercentage);
                tvTotBalancetoGo1Inv = (TextView) llProductCatalogView.findViewById(R.id.tvTotBalancetoGo);
                tvWastageHeaderInv = (TextView) llProductCatalogView.findViewById(R.id.tvWastageHeader);
                ivDivider12Inv = (ImageView) llProductCatalogView.findViewById(R.id.ivDivider12);

                tvBrand.setVisibility(View.GONE);

                // With the overall tab the gauge loads here; with any other tab that tab is
                // clicked again so its binder fills the new page's list.
                if (isOverallSelected) {
                    tvShortFallSARInv.setText(curencyCode);
                    tvProjectedSARInv.setText(curencyCode);
                    tvAchivedSARInv.setText(curencyCode);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    final DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    decimalFormat.setMinimumFractionDigits(2);
                    decimalFormat.setMaximumFractionDigits(2);

                    setTypeFaceRobotoBold(llProductCatalogView);
                    llValumeValue.setVisibility(View.VISIBLE);

                    // Value or volume by isValueSelected and Today or month by activitySelected (4
                    // is Today); page 0 always uses the pre-sales transaction type.
                    Thread autocheckin = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                float[] targetAcheivement;
                                if (isValueSelected) {
                                    if (activitySelected == 4)
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.Today)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                    else
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.month_data)), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                                } else {
                                    if (activitySelected == 4)
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.Today)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                                    else {
                                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(preference.getStringFromPreference(Preference.USER_ID, ""), hmFilterMapping.get(getString(R.string.month_data)), userType, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                                    }
                                }

                        // A zero or negative index 3 becomes the days in the month before
                        // dividing.
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();

                        }
                        // Per-day target truncated to int: 1000 × 7 / 30 = 233.33 gives a needle
                        // marker of 233.
                        float currentDayAchive1 = (targetAcheivement[0] * targetAcheivement[2]) / targetAcheivement[3];
                        final int currentDayAchive = (int) currentDayAchive1;
                                // Final copy so the UI runnable can read it.
                                final float[] targetAcheivement1 = targetAcheivement;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Raw float text, such as 1250.5, for the achievement.
                                if (targetAcheivement1[1] > 0)
                                    tvAchivedInv.setText("" + targetAcheivement1[1]);
                                else
                                    tvAchivedInv.setText("0");
                                tvFilter.setVisibility(View.GONE);
                                // Gap is target minus achievement, clamped to zero; NaN also
                                // becomes zero.
                                float gap = targetAcheivement1[0] - targetAcheivement1[1];
                                if (!(gap > 0)) gap = 0;

                                // A zero target shows the NA resource and hides both currency
                                // labels.
                                if (targetAcheivement1[0] == 0) {
                                    tvShortFallInv.setText(getString(R.string.na));
                                    tvProjectedSARInv.setVisibility(View.GONE);
                                    tvShortFallSARInv.setVisibility(View.GONE);
                                    tvProjectedInv.setText(getString(R.string.na));
                                } else {
                                    tvProjectedSARInv.setVisibility(View.VISIBLE);
                                    tvShortFallSARInv.setVisibility(View.VISIBLE);
                                    if (gap > 0)
                                        tvShortFallInv.setText(amountFormate1.format(gap));
                                    else
                                        tvShortFallInv.setText(amountFormate1.format(0.0));
                                    if (targetAcheivement1[0] > 0)
                                        tvProjectedInv.setText(amountFormate1.format((targetAcheivement1[0])));
                                }

                                // The gauge moves 100 ms later, from 0 to the target, with the
                                // achievement and the per-day marker.
                                Handler handle = new Handler();
                                handle.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        graphImageViewInv.moveNeedle(0, targetAcheivement1[0], targetAcheivement1[1],currentDayAchive);
                                        graphImageViewInv.setVisibility(View.VISIBLE);
                                    }
                                }, 100);
                            }
                        });
                            } catch (Exception ex) {
                                // A failed query hides the gauge, switching to the UI thread to
                                // touch the view.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        graphImageViewInv.setVisibility(View.GONE);
                                    }
                                });


                                ex.printStackTrace();
                            }


                        }
                    });
                    autocheckin.start();


                } else if (isCategorySelected) {
                    llValumeValue.setVisibility(View.VISIBLE);

                    ll_Performance2.setVisibility(View.VISIBLE);

                    llcategory.performClick();
                } else if (isSubCategorySelected) {
                    llValumeValue.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    llSubCategory.performClick();
                } else if (isBrandSelected) {
                    llValumeValue.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    llBrand.performClick();
                } else if (isChannelSeleted) {
                    llValumeValue.setVisibility(View.GONE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    llChannel.performClick();
                }
                break;

            // Page 1, coverage and productivity. The toggles are tagged with the coverage string,
            // which the shared listeners treat as 0, until onPageSelected gives them 1 and 2; the
            // page starts with today's figures.
            case 1:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.coverage_productivity, null);
                tvSellingEfficiency = (TextView) llProductCatalogView.findViewById(R.id.tvSellingEfficiency);
                llPendingVisitBg = (LinearLayout) llProductCatalogView.findViewById(R.id.llPendingVisitBg);

                llActualCalls = (LinearLayout)llProductCatalogView.findViewById(R.id.llActualCalls);
                llCoveragePercentage = (LinearLayout)llProductCatalogView.findViewById(R.id.llCoveragePercentage);
                llProductivecalls =(LinearLayout)llProductCatalogView.findViewById(R.id.llProductivecalls);
                llZerosales = (LinearLayout)llProductCatalogView.findViewById(R.id.llZerosales);

                tvProductivityPercentage = (TextView)llProductCatalogView.findViewById(R.id.tvProductivityPercentage);
                tvProductivityPercentagePlanned = (TextView)llProductCatalogView.findViewById(R.id.tvProductivityPercentagePlanned);
                tvAvgLineCUt = (TextView)llProductCatalogView.findViewById(R.id.tvAvgLineCUt);
                tvAvgBillVal = (TextView)llProductCatalogView.findViewById(R.id.tvAvgBillVal);
                tvCovragePercentage = (TextView)llProductCatalogView.findViewById(R.id.tvCovragePercentage);
                tvDropSizeCurrency = (TextView)llProductCatalogView.findViewById(R.id.tvDropSizeCurrency);
                tvZeroOutlet = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutlet);
                tvActualCalls = (TextView)llProductCatalogView.findViewById(R.id.tvActualCalls);
                tvProductiveCalls = (TextView)llProductCatalogView.findViewById(R.id.tvProductiveCalls);
                tvProductiveCallsPlanned = (TextView)llProductCatalogView.findViewById(R.id.tvProductiveCallsPlanned);
                tvProductiveCallsUnplanned = (TextView)llProductCatalogView.findViewById(R.id.tvProductiveCallsUnplanned);
                tvZeroOutletPlanned = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletPlanned);
                tvZeroOutletPlannedTotal = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletPlannedTotal);
                tvZeroOutletUnplanned = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletUnplanned);
                tvZeroOutletUnplannedTotal = (TextView)llProductCatalogView.findViewById(R.id.tvZeroOutletUnplannedTotal);
                tvSchudeduledCalls = (TextView)llProductCatalogView.findViewById(R.id.tvSchudeduledCalls);
                tvMissedOutlet = (TextView)llProductCatalogView.findViewById(R.id.tvMissedOutlet);
                tvSchedulecallTitle = (TextView)llProductCatalogView.findViewById(R.id.tvSchedulecallTitle);
                tvActualCallsTitle = (TextView)llProductCatalogView.findViewById(R.id.tvActualCallsTitle);
                tvActualCallsPlanned = (TextView)llProductCatalogView.findViewById(R.id.tvActualCallsPlanned);
                tvTotalActualCallsUnplanned = (TextView)llProductCatalogView.findViewById(R.id.tvTotalActualCallsUnplanned);
                tvAvgSKUPercentage = (TextView)llProductCatalogView.findViewById(R.id.tvAvgSKUPercentage);

                tvTempCreditValue = (TextView)llProductCatalogView.findViewById(R.id.tvTempCreditValue);
                tvCommissionEarnValue = (TextView)llProductCatalogView.findViewById(R.id.tvCommissionEarnValue);
                tvCompletedVisitsValue = (TextView)llProductCatalogView.findViewById(R.id.tvCompletedVisitsValue);
                tvPendingVisitsValue = (TextView)llProductCatalogView.findViewById(R.id.tvPendingVisitsValue);

                TextView tvZeroSalesOutletTag = (TextView) llProductCatalogView.findViewById(R.id.tvZeroSalesOutletTag);
                setTypeFaceRobotoBold(llProductCatalogView);
                ivMtd.setImageResource(R.drawable.mtd_unselect);
                ivToday.setImageResource(R.drawable.today_select);
                ivMtd.setTag(getString(R.string.coverage));
                ivToday.setTag(getString(R.string.coverage));
                tvFilter.setVisibility(View.GONE);
                tvZeroSalesOutletTag.setText(getString(R.string.Zero_Orders_Outlet));
                tvDropSizeCurrency.setText(""+curencyCode);
                // Today's counters are loaded off the UI thread and written to the page views in
                // one UI block.
                Thread coverageThread = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        loadOrderData("Today");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSchudeduledCalls.setText(""+scheduledCalls);
                                tvMissedOutlet.setText(""+missedOutlet);
                                tvProductiveCallsPlanned.setText(""+productiveCallsPlanned);
                                tvProductiveCallsUnplanned.setText(""+productiveCallsUnplanned);
                                tvZeroOutletPlanned.setText("" + (zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0)+" ");
                                tvZeroOutletPlannedTotal.setText(" "+(actualCallsScheduled > 0 ? actualCallsScheduled : 0));

                                tvCovragePercentage.setText(convertToEnglishDigits(""+coveragePersantage));
                                tvSellingEfficiency.setText(convertToEnglishDigits(""+sellingEfficiency));
                                tvActualCallsPlanned.setText(""+actualCallsScheduled);
                                tvAvgSKUPercentage.setText(""+avgSKUPercentage);     //      Avg. SKU %
                                tvTempCreditValue.setText(""+tempCreditValue);

                                tvCompletedVisitsValue.setText(""+(actualCallsScheduled+actualCallsUnScheduled));
                                // Pending visits never go below zero here: 9 scheduled and 11 made
                                // shows 0.
                                if(scheduledCalls>actualCallsScheduled) {
                                    tvPendingVisitsValue.setText("" + (scheduledCalls - actualCallsScheduled));
                                }else {
                                    tvPendingVisitsValue.setText("0");
                                }

                                tvTotalActualCallsUnplanned.setText(""+actualCallsUnScheduled);
                                tvZeroOutletUnplanned.setText("" + (zeroSalesOutletUnplanned > 0 ?zeroSalesOutletUnplanned : 0));
                                tvZeroOutletUnplannedTotal.setText("" + (actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0));

                                bindBackgroundColor();
                                // Same percentages as the Today handler: productive over made for
                                // all calls, and planned productive over scheduled calls made;
                                // prodCal and pro only feed the log.
                                if(actualCalls>0){
                                    float calls = StringUtils.getFloat("" + (actualCallsScheduled + actualCallsUnScheduled));
                                    float sales = StringUtils.getFloat("" + (productiveCallsPlanned + productiveCallsUnplanned));
                                    float prodCal = sales / calls;
                                    Log.e("hsajhdfkdsaf", " "+calls+" "+sales+"  "+calls/sales+"  "+prodCal);
                                    String pro = "" + prodCal*100;
                                    tvProductivityPercentage.setText(getPerValue(""+(productiveCallsPlanned + productiveCallsUnplanned), ""+(actualCallsScheduled + actualCallsUnScheduled)) + "%");
                                }else {
                                    tvProductivityPercentage.setText("0%");
                                }

                                if(actualCallsScheduled>0) {
                                    tvProductivityPercentagePlanned.setText(getPerValue("" + productiveCallsPlanned, "" + actualCallsScheduled) + " %");
                                }else {
                                    tvProductivityPercentagePlanned.setText("0%");
                                }



                                // Line-item figure with at most two decimals, truncated, and only
                                // when at least one sale exists.
                                if (totalDistinctSalesCount > 0) {

                                    String lineCutValue = String.valueOf(totalDistinctLineItem);
                                    Log.e("ErrorException", " "+lineCutValue);
                                    if (lineCutValue.length() > (lineCutValue.lastIndexOf(".") + 2))
                                        tvAvgLineCUt.setText(""+lineCutValue.substring(0, lineCutValue.lastIndexOf(".") + 3));
                                    else
                                        tvAvgLineCUt.setText(""+lineCutValue.substring(0, lineCutValue.lastIndexOf(".") + 2));
                                } else {
                                    tvAvgLineCUt.setText(amountFormate.format(0));
                                }
                                // Sales value truncated to two decimals when it contains a point:
                                // 99.999 shows 99.99.
                                if (totalSalesValue > 0) {
                                    String v1 = "" + (totalSalesValue);
                                    if (v1.contains(".")) {
                                        if (v1.length() > (v1.indexOf(".") + 2))
                                            v1 = v1.substring(0, v1.indexOf(".") + 3);
                                        else
                                            v1 = v1.substring(0, v1.indexOf(".") + 2);
                                    }
                                    tvAvgBillVal.setText("" + v1);
                                } else {
                                    tvAvgBillVal.setText(amountFormate.format(0));
                                }



                            }
                        });



                    }
                });


                coverageThread.start();

                tvFilter.setVisibility(View.GONE);

                break;

            // Commission tracker page: three tabs read hmCommissions under the keys CurrentMonth,
            // LastMonth and Quarterly; loadCommissionTrackerData fills that map and shows the
            // current month first.
            case 2:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.incentive_achievement_dynamic, null);

                lvCommision = (ListView) llProductCatalogView.findViewById(R.id.lvCommission);
                tvCurrentMonth = (TextView) llProductCatalogView.findViewById(R.id.tvCurrentMonth);
                tvLastMonth = (TextView) llProductCatalogView.findViewById(R.id.tvLastMonth);
                tvPrevQtr = (TextView) llProductCatalogView.findViewById(R.id.tvPrevQtr);
                tvNoDataFound = (TextView)llProductCatalogView.findViewById(R.id.tvNoDataFound);
                ivCommissionTracker = (ImageView) llProductCatalogView.findViewById(R.id.ivCommissionTracker);
                tvMonthPerformance.setVisibility(View.VISIBLE);
                tvCurrentMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                tvCurrentMonth.setTextColor(getResources().getColor(R.color.white));
                tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                ivCommissionTracker.setImageResource(R.drawable.cmt);
                ivCommissionTracker.setVisibility(View.VISIBLE);
                // Current-month tab: highlight swap and tracker image, then the CurrentMonth rows
                // or the no-data text when they are missing or empty.
                tvCurrentMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tvCurrentMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.white));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        Vector<CommissionRoutePayoutDO> data = hmCommissions.get("CurrentMonth");
                        ivCommissionTracker.setVisibility(View.VISIBLE);
                        ivCommissionTracker.setImageResource(R.drawable.cmt);
                        if (data != null && data.size() > 0) {
                            lvCommision .setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            QuaterCommisionAdapter adapter = new QuaterCommisionAdapter(VehicleListPresellerNew.this, data);
                            lvCommision .setAdapter(adapter);
                        } else {
                            lvCommision .setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Last-month tab: the same steps with the LastMonth key and its own tracker image.
                tvLastMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.white));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        Vector<CommissionRoutePayoutDO> data = hmCommissions.get("LastMonth");
                        ivCommissionTracker.setVisibility(View.VISIBLE);
                        ivCommissionTracker.setImageResource(R.drawable.cmt1);
                        if (data != null && data.size() > 0) {
                            lvCommision .setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            QuaterCommisionAdapter adapter = new QuaterCommisionAdapter(VehicleListPresellerNew.this, data);
                            lvCommision .setAdapter(adapter);
                        } else {
                            lvCommision .setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Quarterly tab: moves the highlight and shows the quarterly tracker image.
                tvPrevQtr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.white));
                        Vector<CommissionRoutePayoutDO> data = hmCommissions.get("Quarterly");
                        ivCommissionTracker.setVisibility(View.VISIBLE);
                        ivCommissionTracker.setImageResource(R.drawable.pq);
                    }
                });
                // Starts the load after the views and listeners exist, since its UI block writes
                // lvCommision and tvNoDataFound.
                loadCommissionTrackerData();

                break;

            // Incentive page; loadIncentiveData fills lvIncentive or shows the no-data text.
            case 3:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.incentive_new, null);
                lvIncentive = (ListView) llProductCatalogView.findViewById(R.id.lvCommission);
                tvNoDataFoundIncentive = (TextView) llProductCatalogView.findViewById(R.id.tvNoDataFound);


                loadIncentiveData();
                break;
            // Perfect points page: the map from getAllPerfectPointsNew feeds a two-level
            // expandable list, and its keys, cast to PerfectPointsDO, supply the target and actual
            // totals of the footer.
            case 6:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.msl_perfect_points, null);
                final TextView tv_no_data_found = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                final TextView tvPPTarget = (TextView) llProductCatalogView.findViewById(R.id.tvPPTarget);
                final TextView tvPPAchv = (TextView) llProductCatalogView.findViewById(R.id.tvPPAchv);
                final TextView tvPPAchvPerc = (TextView) llProductCatalogView.findViewById(R.id.tvPPAchvPerc);
                final LinearLayout llMPPFooter = (LinearLayout) llProductCatalogView.findViewById(R.id.llMPPFooter);
                final ExpandableListView elvPerfectPoints = (ExpandableListView) llProductCatalogView.findViewById(R.id.elv_perfect_points);
                setTypeFaceRobotoBold(llProductCatalogView);

                Thread Perfectpoints = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        final LinkedHashMap hmPerfectPoints = new CommonDA().getAllPerfectPointsNew();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(hmPerfectPoints.size()>0){
                                    elvPerfectPoints.setVisibility(View.VISIBLE);
                                    tv_no_data_found.setVisibility(View.GONE);
                                    ParentLevelAdapter parentLevelAdapter = new ParentLevelAdapter(VehicleListPresellerNew.this,hmPerfectPoints);
                                    elvPerfectPoints.setAdapter(parentLevelAdapter);
                                }else {
                                    elvPerfectPoints.setVisibility(View.GONE);
                                    tv_no_data_found.setVisibility(View.VISIBLE);
                                }
                                if(hmPerfectPoints!=null){
                                    float totalPT = 0.0f;
                                    float totalPA = 0.0f;
                                    float percentage = 0.0f;

                                    // The map keys hold the perfect point entries
                                    Vector<PerfectPointsDO> vecPPDO = new Vector<PerfectPointsDO>();
                                    vecPPDO.addAll(hmPerfectPoints.keySet());
                                    for (PerfectPointsDO perfectPointsDO:vecPPDO) {
                                        totalPT += StringUtils.getFloat(perfectPointsDO.Target);
                                        totalPA += StringUtils.getFloat(""+perfectPointsDO.Actual);
                                    }
                                    // The percentage is actual over target: 170 of 200 gives 85,
                                    // and 80 or more turns the footer green while less turns it
                                    // red.
                                    percentage = (totalPA/totalPT) * 100;
                                    tvPPTarget.setText(""+totalPT);
                                    tvPPAchv.setText(""+totalPA);
                                    tvPPAchvPerc.setText(""+percentFormat.format(percentage));
                                    if(percentage>=80.0f){
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_green));
                                    }else {
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_red));
                                    }
                                }
                            }
                        });
                    }
                });
                Perfectpoints.start();
                break;

            // Perfect store page: getPerfectStoreDetails for the current target month and year
            // returns target, achieved and balance strings plus a map of break-up rows; the map's
            // vectors are flattened into one list for refreshPerfectStore.
            case 7:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.perfect_store_dash, null);
                tvNodataFoundPS = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                tvTargetPS = (TextView) llProductCatalogView.findViewById(R.id.tvTargetPS);
                tvAchievedPS = (TextView) llProductCatalogView.findViewById(R.id.tvAchievedPS);
                tvBalancePS = (TextView) llProductCatalogView.findViewById(R.id.tvBalancePS);
                lv_perfect_store = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lv_perfect_store);
                setTypeFaceRobotoBold(llProductCatalogView);
                Thread monthlyKpi = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        object = new KPIDA().getPerfectStoreDetails(CalendarUtils.getTargetCurrentMonth(), CalendarUtils.getTargetCurrentYear());
                        // Fields are taken only from a four-element result; otherwise the values
                        // of an earlier load, or null, stay in place and print as "null".
                        if(object != null && object.length==4){
                            psTarget = (String) object[0];
                            psAchive = (String) object[1];
                            psBalancetoGo = (String) object[2];
                            hmPerfectStoreDetails = (HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>) object[3];
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> hmPerfectStoreTargetKpi = new Vector<>();

                                tvTargetPS.setText(""+psTarget);
                                tvAchievedPS.setText(""+psAchive);
                                tvBalancePS.setText(""+psBalancetoGo);

                                if(hmPerfectStoreDetails!=null && hmPerfectStoreDetails.size()>0){
                                    Set<String> keySetPerfectStore = hmPerfectStoreDetails.keySet();
                                    for (String perfectStore: keySetPerfectStore){
                                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> perfectStoreVal = hmPerfectStoreDetails.get(perfectStore);
                                        hmPerfectStoreTargetKpi.addAll(perfectStoreVal);
                                    }
                                }

                                refreshPerfectStore(hmPerfectStoreTargetKpi,false,true);
                            }
                        });
                    }
                });
                monthlyKpi.start();
                break;
            // Customer outstanding page: the loader covers the query and is hidden in the UI block
            // before the list or the no-data text is shown.
            case 8:
                llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_outstanding, null);
                tvNodataFoundPP = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                TextView tvTotalOutstanding = (TextView) llProductCatalogView.findViewById(R.id.tvTotalOutstanding);
                TextView tvUnpaidCash = (TextView) llProductCatalogView.findViewById(R.id.tvUnpaidCash);
                TextView tvReturn = (TextView) llProductCatalogView.findViewById(R.id.tvReturn);
                TextView tvActualOutstanding = (TextView) llProductCatalogView.findViewById(R.id.tvActualOutstanding);

                lvCustomerOutstanding = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lvCustomerOutstanding);
                setTypeFaceRobotoBold(llProductCatalogView);
                showLoader(getString(R.string.please_wait));
                Thread CustomerOutstanding = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        vecCustomerOutstandingDO = new ARCollectionDA().getCustomerWiseOutstanding();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                if(vecCustomerOutstandingDO!=null&& vecCustomerOutstandingDO.size()>0){
                                    lvCustomerOutstanding.setVisibility(View.VISIBLE);
                                    tvNodataFoundPP.setVisibility(View.GONE);
                                    // setExpanded(true) lets the list take the height of all its
                                    // rows inside the scrolling page.
                                    lvCustomerOutstanding.setExpanded(true);
                                    CustomerOutstandingAdapter customerOutstandingAdapterAdapter = new CustomerOutstandingAdapter(VehicleListPresellerNew.this,vecCustomerOutstandingDO);
                                    lvCustomerOutstanding .setAdapter(customerOutstandingAdapterAdapter);
                                }else {
                                    lvCustomerOutstanding.setVisibility(View.GONE);
                                    tvNodataFoundPP.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                CustomerOutstanding.start();

                break;

            // Wastage page; loadStaticWastageData fills the totals and the list.
            case 9:
                 llProductCatalogView = (LinearLayout) getLayoutInflater().inflate(R.layout.wastage, null);
                lvWastage = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lvWastage);
                tvNodataFoundPPWST = (TextView) llProductCatalogView.findViewById(R.id.tv_no_data_found);
                tvGSalesAmtTotal = (TextView) llProductCatalogView.findViewById(R.id.tvGSalesAmtTotal);
                tvExpiredReturnTotal = (TextView) llProductCatalogView.findViewById(R.id.tvExpiredReturnTotal);
                tvDamageReturnTotal = (TextView) llProductCatalogView.findViewById(R.id.tvDamageReturnTotal);
                tvReturnPercentTotal = (TextView) llProductCatalogView.findViewById(R.id.tvReturnPercentTotal);
                tvNSalesAmtTotal = (TextView) llProductCatalogView.findViewById(R.id.tvNSalesAmtTotal);
                tvGoodRetAmtTotal = (TextView) llProductCatalogView.findViewById(R.id.tvGoodRetAmtTotal);
                lvWastage = (ExpandableHeightListView) llProductCatalogView.findViewById(R.id.lvWastage);
                setTypeFaceRobotoBold(llProductCatalogView);

                loadStaticWastageData();
                break;



        }


        return llProductCatalogView;
    }

    /**
     * Load the current month commission data
     */
    private void loadCommissionTrackerData() {
        // The map is read for the ROUTE_CODE preference and the employee number; the UI block
        // binds only its CurrentMonth entry, and the other keys wait for the tab taps.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 5 1 start : " + CalendarUtils
                        .getCurrentDateAsString());
                CommonDA commonDA = new CommonDA();
                hmCommissions = commonDA.getCommisionDataOnKPI(preference
                        .getStringFromPreference(
                        "ROUTE_CODE", ""),preference.getStringFromPreference(Preference.EMP_NO, ""));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 5 1 end : " + CalendarUtils
                                .getCurrentDateAsString());
                        Vector<CommissionRoutePayoutDO> vecCurrentMonth = hmCommissions
                                .get("CurrentMonth");
                        if (vecCurrentMonth != null && vecCurrentMonth.size() > 0) {
                            lvCommision.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);
                            QuaterCommisionAdapter weekly = new QuaterCommisionAdapter(
                                    VehicleListPresellerNew.this,
                                    vecCurrentMonth);
                            lvCommision.setAdapter(weekly);
                        } else {
                            lvCommision.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Loads incentive rows for the route and employee off the UI thread and binds them to
     * lvIncentive, or shows the no-data text when none come back.
     */
    private void loadIncentiveData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CommonDA commonDA = new CommonDA();
                final Vector vecIncentives = commonDA.getIncentiveDataOnKPI(preference
                                .getStringFromPreference("ROUTE_CODE", ""),
                        preference.getStringFromPreference(Preference.EMP_NO, ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecIncentives != null && vecIncentives.size() > 0) {
                            lvIncentive.setVisibility(View.VISIBLE);
                            tvNoDataFoundIncentive.setVisibility(View.GONE);
                            final IncentiveNewAdapter adapter = new IncentiveNewAdapter(
                                    VehicleListPresellerNew.this, vecIncentives);
                            lvIncentive.setAdapter(adapter);
                        } else {
                            lvIncentive.setVisibility(View.GONE);
                            tvNoDataFoundIncentive.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Reads wastage figures for the employee with the true flag, then fills the totals and the
     * list. Index 1 is gross sales, 2 damage returns, 3 expired returns, 4 net sales and 5 good
     * returns, each expected as a boxed Double, since the casts to double fail on any other type.
     */
    private void loadStaticWastageData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 7  1 start : " + CalendarUtils
                        .getCurrentDateAsString());
                UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                obj = userAgencyTargetsDA.getWastageDetails(preference
                        .getStringFromPreference(Preference.EMP_NO, ""),true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 7 1 end : " + CalendarUtils
                                .getCurrentDateAsString());
                        // Nothing is updated unless the array holds at least six entries.
                        if (obj != null && obj.length > 5) {
                            vecWastageDO = (Vector<WastageDO>) obj[0];

                            if (obj[1] != null) {
                                double d = (double) obj[1];
                                tvGSalesAmtTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvGSalesAmtTotal.setText("0");
                            }

                            if (obj[3] != null) {
                                double d = (double) obj[3];
                                tvExpiredReturnTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvExpiredReturnTotal.setText("0");
                            }


                            if (obj[2] != null) {
                                double d = (double) obj[2];
                                tvDamageReturnTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvDamageReturnTotal.setText("0");
                            }

                            if (obj[4] != null) {
                                double d = (double) obj[4];
                                tvNSalesAmtTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvNSalesAmtTotal.setText("0");
                            }

                            if (obj[5] != null) {
                                double d = (double) obj[5];
                                tvGoodRetAmtTotal.setText("" + amountFormate1.format
                                        (StringUtils.roundDoubleNew(d,
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                            } else {
                                tvGoodRetAmtTotal.setText("0");
                            }

                            // Return share is expired plus damage returns over gross sales, times
                            // 100, and zero when gross sales are not positive; it is shown
                            // negated. Gross 1000 with 30 expired and 20 damage gives 5, shown as
                            // -5 in amountFormate1's form.
                            if (obj[1] != null && obj[2] != null && obj[3] != null && obj[4]
                                    != null) {
                                double percentage = 0;

                                double d = (double) obj[1];

                                if (d > 0) {
                                    percentage = ((double) obj[3] + (double) obj[2]) /
                                            (double) obj[1] * 100;
                                }

                                if (!TextUtils.isEmpty("" + percentage)) {
                                    tvReturnPercentTotal.setText("" + amountFormate1.format
                                            (StringUtils.roundDoubleNew(-percentage,
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                                } else {
                                    tvReturnPercentTotal.setText("0");
                                }
                            }

                            if (vecWastageDO != null && vecWastageDO.size() > 0) {
                                lvWastage.setVisibility(View.VISIBLE);
                                tvNodataFoundPPWST.setVisibility(View.GONE);
                                lvWastage.setExpanded(true);
                                lvWastage
                                        .setAdapter(new WastageAdapter(VehicleListPresellerNew.this,
                                                vecWastageDO));
                            } else {
                                lvWastage.setVisibility(View.GONE);
                                tvNodataFoundPPWST.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Load the image into a view
     *
     * @param param       relative image path
     * @param ivPromotion target image view
     */
    private void bindImage(String param, final ImageView ivPromotion) {
        // Server paths are made absolute: a "../" is replaced by IMAGE_GLOBAL_URL, otherwise "~/"
        // is; spaces become %20 and backslashes forward slashes. "~/img/a b.jpg" becomes
        // IMAGE_GLOBAL_URL + "img/a%20b.jpg", and an empty path gives an empty URL.
        final String PIC_BASE_URL = param;
        String url = (!TextUtils.isEmpty(PIC_BASE_URL) ? (PIC_BASE_URL.contains("../") == true ? PIC_BASE_URL.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : PIC_BASE_URL.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL)) : "").replace(" ", "%20");
        if (url.contains("\\"))
            url = url.replace("\\", "/");
        final Uri myUri = Uri.parse(url);

        if (myUri != null) {
            // HttpImageManager returns a bitmap it already holds for the request; when it returns
            // null the placeholder is shown meanwhile.
            final HttpImageManager.LoadRequest req = new HttpImageManager.LoadRequest(myUri, ivPromotion, url);
            Bitmap bitmap = getHttpImageManager().loadImage(req);
            if (bitmap != null) {
                ivPromotion.setImageBitmap(bitmap);
            } else {
                ivPromotion.setImageResource(com.gardania.panasonic.R.drawable.no_image);
            }
        }
    }

    /**
     * Same URL rules as bindImage, but the loading is left to setImageUrl.
     */
    private void bindImageNew(String param, final ImageView ivPromotion) {
        final String PIC_BASE_URL = param;
        String url = (!TextUtils.isEmpty(PIC_BASE_URL) ? (PIC_BASE_URL.contains("../") == true ? PIC_BASE_URL.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : PIC_BASE_URL.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL)) : "").replace(" ", "%20");
        if (url.contains("\\"))
            url = url.replace("\\", "/");
        setImageUrl(ivPromotion, url);
    }

    /**
     * Rebuild the page indicator dots and highlight the current page
     */
    private void refreshPageController() {
        // One dot per page, all plain; the highlighted one follows the pager's current item.
        llPagerTab.removeAllViews();
        for (int i = 0; i <= adapter.getCount() - 1; i++) {
            final ImageView view = new ImageView(this);
            view.setPadding(2, 2, 2, 2);
            view.setImageResource((com.gardania.panasonic.R.drawable.pager_dot));
            llPagerTab.addView(view);
        }

        int pos = pager.getCurrentItem();

        // Guards against a current item without a dot.
        if (((ImageView) llPagerTab.getChildAt(pos)) != null) {
            ((ImageView) llPagerTab.getChildAt(pos))
                    .setImageResource(com.gardania.panasonic.R.drawable.pager_dot_h);
        }
    }

    /******
     * Initialise the all kpi data with respect to range
     *
     * @param range
     */
    private void loadOrderData(String range) {
        // Runs on worker threads and writes the shared counters the UI blocks then read. "Today"
        // and "MTD" pass mode 0 or 1 with startDate and endDate; "Week" and "Last 4 weeks" pass
        // dates 7 or 28 days back. Any other string leaves every counter as it was.
        OrderDA orderDA = new OrderDA();
        String salesManId = preference.getStringFromPreference(Preference.EMP_NO, "");



        if (range.equalsIgnoreCase("Today")) {
            productiveCalls = orderDA.getProductiveOrders(0, startDate, endDate, "");

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    startDate, endDate);

            // Unplanned is what remains after planned: 10 productive with 7 planned gives 3.
            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(0, startDate, endDate);

            actualCallsScheduled = orderDA.getActualCallscheduled(0,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    startDate, endDate);
            // Unscheduled calls are all calls made minus scheduled ones: 12 and 9 give 3.
            actualCallsUnScheduled = actualCalls - actualCallsScheduled;

            // Calls without an order: 12 calls with 10 productive gives 2.
            zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            // Per split: 9 scheduled calls made with 7 productive gives 2 zero-order outlets; 3
            // unscheduled with 3 productive gives 0.
            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

            scheduledCalls = new CustomerDetailsDA().getJourneyPlanCount(
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), startDate,
                    endDate);
            Log.e("getJourneyPlanCount", " " + scheduledCalls);

            totalDistinctLineItem = new OrderDA().getLineDetails(0, startDate, endDate);

            totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(0, startDate, endDate);

            totalSalesValue = new OrderDA().getToalSalesValue(0, startDate, endDate);

            dropSize = new OrderDA().getToalSalesValue(0, startDate, endDate);
            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(0,startDate,endDate);
            // Coverage is scheduled calls made over scheduled calls: 9 of 12 gives "75.0".
            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);
            // In the Today range selling efficiency uses planned productive calls over scheduled
            // calls made; the MTD and week ranges use all productive calls.
            sellingEfficiency = getPerValue("" + productiveCallsPlanned, ""
                    + actualCallsScheduled);

            // Missed outlets are the skipped-customer count, 0 for a null or empty result.
            vecJourneySkippedCustomers = new CustomerDetailsDA()
                    .getJourneySkippedCustomersMTD(0, startDate, endDate);

            if (vecJourneySkippedCustomers != null
                    && vecJourneySkippedCustomers.size() > 0) {
                missedOutlet = vecJourneySkippedCustomers.size();
            } else {
                missedOutlet = 0;
            }
        } else if (range.equalsIgnoreCase("MTD")) {
            productiveCalls = orderDA.getProductiveOrders(1, startDate, endDate, "");

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(1, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), startDate
                    , endDate);

            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(1,startDate,endDate);

            actualCallsScheduled = orderDA.getActualCallscheduled(1,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),startDate,endDate);

            // In the MTD range unscheduled calls are clamped at zero.
            actualCallsUnScheduled = (actualCalls - actualCallsScheduled) >= 0 ? (actualCalls -
                    actualCallsScheduled) : 0;

            zeroSalesOutlet =
                    (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;


            // The month's journey-plan count does not take the date range.
            scheduledCalls = new CustomerDetailsDA().
                    getJourneyPlanCountForMonthNew(
                            preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""));

            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);

            sellingEfficiency = getPerValue("" + productiveCalls, ""
                    + actualCallsScheduled);

            vecJourneySkippedCustomers = new CustomerDetailsDA()
                    .getJourneySkippedCustomersMTD(1, startDate, endDate);

            if (vecJourneySkippedCustomers != null
                    && vecJourneySkippedCustomers.size() > 0) {
                missedOutlet = vecJourneySkippedCustomers.size();
            } else {
                missedOutlet = 0;
            }
            totalDistinctLineItem = new OrderDA().getLineDetails(1, startDate, endDate);

            totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(1, startDate, endDate);
            totalSalesValue = new OrderDA().getToalSalesValue(1, startDate, endDate);
            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(1,startDate,endDate);
        } else if (range.equalsIgnoreCase("Week")) {
            productiveCalls = orderDA.getProductiveOrders(0, getLastWeek(), salesManId);

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    getLastWeek(), salesManId, startDate, endDate);

            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(getLastWeek());

            actualCallsScheduled = orderDA.getActualCallscheduled(getLastWeek());

            actualCallsUnScheduled = actualCalls - actualCallsScheduled;

            zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

            scheduledCalls = new CustomerDetailsDA().
                    getJourneyPlanCountForMonth(getLastWeek());

            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);

            sellingEfficiency = getPerValue("" + productiveCalls, ""
                    + actualCallsScheduled);

            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastWeek());
        } else if (range.equalsIgnoreCase("Last 4 weeks")) {
            productiveCalls = orderDA.getProductiveOrders(0, getLastFourWeeks(), salesManId);

            productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, salesManId,
                    preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""),
                    getLastFourWeeks(), salesManId, startDate, endDate);

            productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


            actualCalls = orderDA.getActualCalls(getLastFourWeeks());

            actualCallsScheduled = orderDA.getActualCallscheduled(getLastFourWeeks());

            actualCallsUnScheduled = actualCalls - actualCallsScheduled;

            zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled) - productiveCalls;

            zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;


            zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

            scheduledCalls = new CustomerDetailsDA().
                    getJourneyPlanCountForMonth(getLastFourWeeks());

            coveragePersantage = getPerValue("" + actualCallsScheduled, ""
                    + scheduledCalls);

            sellingEfficiency = getPerValue("" + productiveCalls, ""
                    + actualCallsScheduled);

            avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastFourWeeks());
        }

    }

	/**
	 * Sync callbacks: start shows the syncing loader, and progress replaces its text with the
	 * reported count.
	 */
	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	/**
	 * After sync the loader goes away; a SYNC_STATUS of 0 offers a retry through the Syncnow
	 * dialog.
	 */
	@Override
	public void end() {
		hideLoader();
		if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
			showCustomDialog(VehicleListPresellerNew.this,
					getString(R.string.warning),
					getString(R.string.Data_sync_failed),
					getString(R.string.sync_now),
					getString(R.string.not_now), "Syncnow");

		}
	}

	@Override
	public void progress(String count) {
		showLoader(count);
	}

	/**
	 * Shows commission figures for a filter label. The label is compared with the localized
	 * entries of AppConstants.strAllFilter; no match leaves a new empty UserCommisionDO, and a
	 * matching label missing from hmCommission makes commisionDO null.
	 */
	public void refreshUserCommissionPage(String filter) {
		UserCommisionDO commisionDO = new UserCommisionDO();
		if (filter.equalsIgnoreCase(AppConstants.strAllFilter[0])) {
			commisionDO = hmCommission.get(AppConstants.strAllFilter[0]);
		} else if (filter.equalsIgnoreCase(AppConstants.strAllFilter[1])) {
			commisionDO = hmCommission.get(AppConstants.strAllFilter[1]);
		} else if (filter.equalsIgnoreCase(AppConstants.strAllFilter[2])) {
			commisionDO = hmCommission.get(AppConstants.strAllFilter[2]);
		}
		tvAttendance.setText("" + commisionDO.Attendance);
		tvFrozen.setText("" + commisionDO.Frozen);
		tvJPAttendance.setText("" + commisionDO.JP_Adherence);
		tvTC.setText("" + commisionDO.TC);
	}

	/**
	 * Single-choice list of vecRemarks; the picked name is kept in SelectedRemark and the depot
	 * check starts straight away.
	 */
	private void showRemarks(View v) {

		CustomBuilder customBuilder = new CustomBuilder(this, "Select ",
				"Search ", true);
		customBuilder.setSingleChoiceItems(vecRemarks, v.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object data) {
						builder.dismiss();
						NameIDDo nDo = (NameIDDo) data;
						SelectedRemark = nDo.strName;
						performDepotInOut();

					}
				});
		customBuilder.show();
	}

	/**
	 * Depot in/out check before starting or ending the day. A fresh position is requested, the
	 * route and depot radius are read off the UI thread, and on the UI thread the route's
	 * Attribute10 decides whether the position must be checked against the depot at
	 * Attribute8/Attribute9. Validation answers arrive in gotGpsValidationResponse; without
	 * validation the start-day step runs directly.
	 */
	private void performDepotInOut(){
		gpsUtills.getCurrentLatLng();
		
		gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "");
		
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
			
				RouteDO routeDO = new CustomerDA().getRouteDetails();
				// Depot check-in radius from settings, handed to the validation call as its
				// distance limit.
				int depotCheckingParameterValue = StringUtils.getInt(new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
							boolean isMobLocationValidation = false;
							// Validation is on when Attribute10 is "True" or "1", ignoring case; a
							// null route leaves it off.
							if(routeDO != null && (routeDO.Attribute10.equalsIgnoreCase("True")||routeDO.Attribute10.equalsIgnoreCase("1"))){
								isMobLocationValidation = true;
							}
							
							
							if(isMobLocationValidation){
								// With validation on and no position found, nothing follows until
								// the check is started again.
								if(isLocationFound){
									
									double depotLattitude = StringUtils.getDouble(routeDO.Attribute8);
									double depotLongitude = StringUtils.getDouble(routeDO.Attribute9);
									
									gpsUtills.isCustomerLocationVaild(currentLatLng,
									        new LatLng(depotLattitude,depotLongitude),depotCheckingParameterValue);
									
									gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(
											Preference.EMP_NO, ""), site_id, "depotLattitude: "
											+ depotLattitude
											+ ", depotLongitude: "
											+ depotLongitude);
								}
									
								}else{
									
									doStartDayFunctionality();
								}
							
								
					}
				});
			}
		});
		
		th.start();
	}

	/**
	 * Prepares the start-day screen. Odometer state is read off the UI thread; on the UI thread
	 * TRIP_DATE_START_DAY is set to today's post date while a journey is started and cleared
	 * otherwise, IS_AUDIT_DONE is recomputed, and StartDayPreRequisiteActivity_new opens with
	 * isCashierSettlementChecked true.
	 */
	private void doStartDayFunctionality() {
		
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				isOdometerReadingDone = new JourneyPlanDA()
				.isOdometerReadingDoneForTheDay(CalendarUtils
						.getOrderPostDate());
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (isJourneyStarted) {
							preference.saveStringInPreference(
									"TRIP_DATE_START_DAY",
									CalendarUtils
											.getOrderPostDate());
							preference.commitPreference();
						} else {
							preference.saveStringInPreference(
									"TRIP_DATE_START_DAY", "");
							preference.commitPreference();
						}

						// Audit is done when the latest audit entry matches "<trip date>,<employee no>"
						if (preference.getbooleanFromPreference(
								"IS_DAY_STARTED", false)) {
							// The trip date is today's post date when TRIP_DATE_TYPE is "E",
							// otherwise the stored TRIP_DATE_LATEST; with type "S", latest trip T
							// and employee E1, the audit counts as done only if AUDIT_DATE_LATEST
							// equals "T,E1".
							String tripDate =  preference.getStringFromPreference(Preference.TRIP_DATE_TYPE,"").equalsIgnoreCase("E") ?
									CalendarUtils.getOrderPostDate() :
									preference.getStringFromPreference(
									Preference.TRIP_DATE_LATEST, "");
							
							if (preference
											.getStringFromPreference(
													Preference.AUDIT_DATE_LATEST,
													"")
											.equalsIgnoreCase(tripDate + ","
													+ preference
															.getStringFromPreference(
																	Preference.EMP_NO,
																	""))) {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												true);
								preference.commitPreference();
							} else {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												false);
								preference.commitPreference();
							}
						} else {
							// The not-started branch applies the same rule.
							String tripDate =  preference.getStringFromPreference(Preference.TRIP_DATE_TYPE,"").equalsIgnoreCase("E") ?
									CalendarUtils.getOrderPostDate() :
									preference.getStringFromPreference(
									Preference.TRIP_DATE_LATEST, "");
							if (preference
											.getStringFromPreference(
													Preference.AUDIT_DATE_LATEST,
													"")
											.equalsIgnoreCase(
													tripDate
															+ ","
															+ preference
																	.getStringFromPreference(
																			Preference.EMP_NO,
																			""))) {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												true);
								preference.commitPreference();
							} else {
								preference
										.saveBooleanInPreference(
												Preference.IS_AUDIT_DONE,
												false);
								preference.commitPreference();
							}
						}

						Intent won = new Intent(VehicleListPresellerNew.this,
								StartDayPreRequisiteActivity_new.class);
						won.putExtra("isCashierSettlementChecked", true);
						startActivity(won);

					}
				});
			}
		});
		
		th.start();
		
	}

	/**
	 * Date seven days before now as yyyy-MM-dd, also kept in beforedate.
	 */
	private String getLastWeek() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar now = Calendar.getInstance();
		now.add(Calendar.DAY_OF_YEAR, -7);
		beforedate = sdf.format(now.getTime());
		return beforedate;
	}

	/**
	 * Date 28 days before now as yyyy-MM-dd, also kept in beforeWeek.
	 */
	private String getLastFourWeeks() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar now = Calendar.getInstance();
		now.add(Calendar.DAY_OF_YEAR, -28);
		beforeWeek = sdf.format(now.getTime());
		return beforeWeek;
	}

	/**
	 * Percentage of QTY1 over QTY2 as text with at most two decimals, truncated. A numerator of
	 * exactly "0" returns "0"; a denominator of zero or less counts as 1; an exact 100 becomes
	 * "100"; NaN and exceptions give "0". ("2","3") gives "66.66", ("6","8") "75.0", ("5","5")
	 * "100" and ("3","0") "300.0".
	 */
	public String getPerValue(String QTY1, String QTY2) {

		String strpValue = "0";

		try {
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumFractionDigits(0);

			// Only the literal "0" short-cuts; "0.0" goes through the division and yields "0.0".
			if (!QTY1.equalsIgnoreCase("0")) {
				if (StringUtils.getFloat(QTY2) <= 0)
					QTY2 = "1";
				strpValue = String
						.valueOf((StringUtils.getFloat(QTY1) / StringUtils
								.getFloat(QTY2)) * 100);
				if (strpValue.equals("100.0"))
					strpValue = "100";
			} else
				strpValue = "0";

		} catch (Exception e) {
			strpValue = "0";
		}

		Log.e("PRecentage", " " + strpValue);
		// A NaN result only shows up in the text, so it is replaced before truncation.
		String strPer = strpValue.replace("NaN", "0");

		Log.e("PRecentage", " " + strPer.indexOf(".") + " "
				+ (strPer.indexOf(".") + 2) + " " + strPer);

		// Keeps up to two digits after the point: with more, the string is cut two places after
		// it; otherwise it has a single digit and is kept as is.
		if (strPer.contains(".")) {
			if (strPer.length() > strPer.indexOf(".") + 2) {
				strPer = strPer.substring(0, strPer.indexOf(".") + 3);
			} else {
				strPer = strPer.substring(0, strPer.indexOf(".") + 2);
			}
		}
		return strPer;
	}

	/**
	 * Handles every GPS answer. Provider off shows the settings alert; a missing fix clears
	 * isLocationFound and keeps the reported LatLng; a found fix is kept only while GPS is
	 * enabled; a valid depot position continues with doStartDayFunctionality; an invalid one shows
	 * the not-at-depot alert. Each case writes a log entry.
	 */
	@Override
	public void gotGpsValidationResponse(Object data,
			GPSErrorCode gpsErrorCode) {

		String empNo = preference.getStringFromPreference(
				Preference.EMP_NO, "");
		
		if(gpsErrorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled",empNo , site_id, "");
			showSettingsAlert();
		} else if(gpsErrorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED){
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", empNo , site_id, "");
		}
		else if(gpsErrorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION){
			isLocationFound = false;
			// data is cast to LatLng and read at once, so this code must come with a LatLng.
			currentLatLng = (LatLng) data;
			
			
			gpsUtills.createdLogDataForApp("UnableFindLocation", empNo, site_id, "Current Lattitude: "
					+ currentLatLng.latitude + ", Current Longitude: "
					+ currentLatLng.longitude);
			
			showToast(getString(R.string.unable_to_find_location));
			
		}else if(gpsErrorCode == GPSErrorCode.EC_LOCATION_FOUND){
			// Location fetching is success.
			
			boolean isGPSEnable = isGPSEnable(this);
			// A fix counts only while GPS is on; otherwise the settings alert appears and
			// isLocationFound becomes false.
			if(isGPSEnable){
				currentLatLng = (LatLng) data;
				isLocationFound = true;
				gpsUtills.createdLogDataForApp("LocationFound", empNo, site_id, "Currnet Lattitude: "
						+ currentLatLng.latitude + ", Currnet Longitude: "
						+ currentLatLng.longitude);
			} else {
				isLocationFound = false;
				showSettingsAlert();
			}
			
		} else if(gpsErrorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID){
			
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empNo, site_id, "OfficeInOut");
			doStartDayFunctionality();
			
		} else if(gpsErrorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD){
			
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,	"OfficeInOut Not Allowed");
			showCustomDialog(this,
					getString(R.string.alert),
					getString(R.string.you_are_not_at_depot_location),
					getString(R.string.OK), null, "", false);
		}
		
	}

	/**
	 * Needs a network. Whether today is a mandatory settlement day or not, the steps are the same:
	 * with no latest trip code the server settlement check runs, otherwise the start/end-day
	 * confirmation tagged DepotInOut appears with isCashierSettlementChecked false.
	 */
	public void isCashSettlementisDone() {

		boolean isNetworkConnectionAvailable = isNetworkConnectionAvailable(this);
		
		if (isNetworkConnectionAvailable) {

			// The mandatory-day map is keyed by the day-of-week string for todaysDayofMonth.
			if (hmCashierSettlementDaysMandatoryOn != null
					&& hmCashierSettlementDaysMandatoryOn
							.containsKey(CalendarUtils
									.getDayOfWeekNew(todaysDayofMonth))) {
				
				tripCode = new CommonDA().getLatesttripCode();
				
				if (TextUtils.isEmpty(tripCode)) {
					goWithCashierSettlementCheck();
					
				} else {
					isCashierSettlementChecked = false;
					showCustomDialog(
							VehicleListPresellerNew.this,
							getString(R.string.alert),

							getResources().getString(R.string.do_you_want_to)
									+ " "
									+ (isJourneyStarted ? getResources()
											.getString(R.string.end)
											: getResources().getString(
													R.string.start))
									+ " "
									+ getResources()
											.getString(R.string.day),

							getString(R.string.Yes), getString(R.string.No),
							"DepotInOut");
				}
			} else {
				tripCode = new CommonDA().getLatesttripCode();
				
				if (TextUtils.isEmpty(tripCode)) {
					goWithCashierSettlementCheck();
					
				} else {
					isCashierSettlementChecked = false;
					
					showCustomDialog(VehicleListPresellerNew.this,
									getString(R.string.alert),

									getResources().getString(
											R.string.do_you_want_to)
											+ " "
											+ (isJourneyStarted ? getResources()
													.getString(R.string.end)
													: getResources()
															.getString(
																	R.string.start))
											+ " "
											+ getResources()
													.getString(R.string.day),

									getString(R.string.Yes),
									getString(R.string.No), "DepotInOut");
				}
			}

		} else {
			showCustomDialog(VehicleListPresellerNew.this, ""
					+ getString(R.string.warning),
					getString(R.string.no_internet),
					"" + getString(R.string.OK), null, "");

		}

	}

	/**
	 * Asks the server whether the last end of trip is settled. The request carries the employee
	 * number and tripCode, the parser's data is read after sendRequest_Bulk returns, and the UI
	 * block decides: status Failure shows the settlement alert with the server's message; anything
	 * else, including no response, counts as settled and asks to start or end the day.
	 */
	public void goWithCashierSettlementCheck(){
		showLoader("Validating..");
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {

				CashSettlementParser oCashSettlementParser = new CashSettlementParser(VehicleListPresellerNew.this);
				new ConnectionHelper(VehicleListPresellerNew.this).sendRequest_Bulk(VehicleListPresellerNew.this, BuildXMLRequest.ValidateLastEOTSettled(
						preference.getStringFromPreference(Preference.EMP_NO, ""), tripCode
						), oCashSettlementParser,
				"ValidateLastEOTSettled", preference);
				final CashSattlementResponseDO responseDo = oCashSettlementParser.getData();
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						hideLoader();
						
						if (responseDo != null
								&& responseDo.Status
										.equalsIgnoreCase("Failure")) {

							isCashSettlementisDone = false;
							isCashierSettlementChecked = false;
							showCustomDialog(
									VehicleListPresellerNew.this,
									getString(R.string.cash_settlement_alert),
									"" + responseDo.Message,
									getString(R.string.done), null,

									"Cash_settlement");
						} else {
							isCashSettlementisDone = true;
						}
						
						if(isCashSettlementisDone) {
							isCashierSettlementChecked = true;
							showCustomDialog(
									VehicleListPresellerNew.this,
									getString(R.string.alert),

									getResources().getString(
											R.string.do_you_want_to)
											+ " "
											+ (isJourneyStarted ? getResources()
													.getString(R.string.end)
													: getResources()
															.getString(
																	R.string.start))
											+ " "
											+ getResources()
													.getString(R.string.day),

									getString(R.string.Yes),
									getString(R.string.No), "DepotInOut");
						}
						
					}
				});

				
			}
		});
		
		th.start();
	}

	/**
	 * Records attendance off the UI thread: first the start-day status row, then an attendance row
	 * marked present with the first captured path when isPresent is true, or absent with no
	 * picture. Status rows not yet uploaded are flagged before the attendance row is written.
	 */
	public void insertAttendance() {
		showLoader(getString(R.string.please_wait));
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {

				insertStartDayStatus();

				AttendanceDO data = new AttendanceDO();
				data.UserCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				data.RouteCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");

				// Present needs at least one captured path, since element 0 is read.
				if (isPresent) {
					data.Present = "Yes";
					data.ProfilePic = vecDamageImageDOS.get(0);
					data.PushStatus = 99;
				} else {
					data.Present = "No";
					data.ProfilePic = "";
					data.PushStatus = 99;

				}
				data.Field5 = 0;
				data.Date = CalendarUtils.getCurrentDateTime();

				Vector<StatusDO> vecReqImg = new StatusDA()
						.getUnUploadedStatusDOBeforeAttandance();
				new StatusDA().updatetblStatustoUpload(vecReqImg);
				new JourneyPlanDA().insertOrUpdateAttendance(data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
					}
				});

			}
		});
		th.start();

	}

	/**
	 * Inserts a status row of the given type off the UI thread, with the employee number as both
	 * user and site and status "-1".
	 */
	public void prepareStatusDo(final String Type) {
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				StatusDO sDo = new StatusDO();

				sDo.Userid = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				sDo.JourneyCode = "";
				sDo.Visitcode = "";
				sDo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
				sDo.Customersite = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				sDo.Action = Type;
				sDo.Status = "-1";
				sDo.Type = Type;

				new StatusDA().insertActionStatus(sDo);

			}
		});
		th.start();
	}

	/**
	 * Synchronous insert, called from insertAttendance's worker thread; unlike prepareStatusDo it
	 * uses USER_ID for user and site and status "0".
	 */
	private void insertStartDayStatus() {
		StatusDO sDo = new StatusDO();

		sDo.Userid = preference
				.getStringFromPreference(Preference.USER_ID, "");
		sDo.JourneyCode = "";
		sDo.Visitcode = "";
		sDo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
		sDo.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
		sDo.Action = AppConstants.Type_Attendance;
		sDo.Status = "0";
		sDo.Type = AppConstants.Type_Attendance;

		new StatusDA().insertActionStatus(sDo);

	}

    /**
     * Selfie and helper dialog shown before the start of day. The dialog is the stored display
     * width minus 100 wide (320 when none is stored) and cannot be cancelled; its close button
     * clears the capture. Proceeding needs the attendance tick and one captured selfie, then opens
     * the odometer screen with the selfie path.
     */
    public void showCaptureSelfi() {

        // Requests a fresh position so the capture can be stamped with it in getBitMap.
        gpsUtills.getCurrentLatLng();
        final View customView = inflater.inflate(R.layout.selfi_popup, null);
        int width =
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH, 320);
        mCustomDialog =
                new CustomDialog(
                        VehicleListPresellerNew.this,
                        customView,
                        width - 100,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
        mCustomDialog.setCancelable(false);
        tv_proceed = customView.findViewById(R.id.tv_proceed);
        etDriverName = customView.findViewById(R.id.etDriverName);
        tvSelectHelper = customView.findViewById(R.id.tvSelectHelper);
        TextView close_popup = customView.findViewById(R.id.close_popup);
        TextView attendance_selfie_id = customView.findViewById(R.id.attendance_selfie_id);
        RadioGroup rg_attendance = customView.findViewById(R.id.rg_attendance);
        RadioButton rb_no = customView.findViewById(R.id.rb_no);
        RadioButton rb_yes = customView.findViewById(R.id.rb_yes);
        LinearLayout llImageTag = customView.findViewById(R.id.llImageTag);
        LinearLayout llImageTagDriver = customView.findViewById(R.id.llImageTagDriver);
        LinearLayout llImageTagDriverProfile = customView.findViewById(R.id.llImageTagDriverProfile);
        llHelperDetails = customView.findViewById(R.id.llHelperDetails);
        tv_proceedAbsent = customView.findViewById(R.id.tv_proceedAbsent);
        ivSelfImage = customView.findViewById(R.id.iv_image);
        ivSelfImageDriver = customView.findViewById(R.id.iv_imageDriver);
        ivSelfImageDriverProfile = customView.findViewById(R.id.iv_imageDriverProfile);
        iv_capture_image = customView.findViewById(R.id.iv_capture_image);
        iv_capture_imageDriver = customView.findViewById(R.id.iv_capture_imageDriver);
        iv_capture_imageDriverProfile = customView.findViewById(R.id.iv_capture_imageDriverProfile);
        ivCheckBox = customView.findViewById(R.id.ivCheckBox);
        ivCheckBoxDriver = customView.findViewById(R.id.ivCheckBoxDriver);
        LinearLayout llMarkAttendance = customView.findViewById(R.id.llMarkAttandance);
        LinearLayout llMarkAttendanceAbsent = customView.findViewById(R.id.llMarkAttandanceAbsent);
        etDriverName.setVisibility(View.GONE);
        llImageTagDriver.setVisibility(View.VISIBLE);
        // Opens the helper checklist; its Done button writes the chosen names into tvSelectHelper.
        tvSelectHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("0");
            }
        });
        etDriverName.setVisibility(View.GONE);
        // Closing drops the captured path and the list, so a later proceed needs a new capture.
        close_popup.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCustomDialog.isShowing()) {
                            camera_imagepath = "";
                            vecDamageImageDOS.clear();
                            mCustomDialog.dismiss();
                        }
                    }
                });
        // Tapping the row toggles the attendance tick like the box itself.
        llMarkAttendance.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ivCheckBox.performClick();
                    }
                });
        // Answering no hides the image area and forgets the capture.
        rb_no.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llImageTag.setVisibility(View.GONE);
                        ivSelfImage.setVisibility(View.GONE);
                        iv_capture_image.setVisibility(View.INVISIBLE);
                        camera_imagepath = "";
                        vecDamageImageDOS.clear();
                    }
                });
        // Answering yes shows the capture button, and the preview when a capture exists.
        rb_yes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llImageTag.setVisibility(View.VISIBLE);
                        iv_capture_image.setVisibility(View.VISIBLE);

                        if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                            ivSelfImage.setVisibility(View.VISIBLE);
                        }
                    }
                });
        ivCheckBox.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isChecked) {
                            ivCheckBox.setImageResource(R.drawable.remeber_me_box);
                            isChecked = true;

                        } else {
                            ivCheckBox.setImageResource(R.drawable.remeber_me_uncheck_box);
                            isChecked = false;
                        }
                    }
                });

        // The driver tick shows or hides the helper details.
        ivCheckBoxDriver.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCheckedDriver) {
                            ivCheckBoxDriver.setImageResource(R.drawable.remeber_me_box);
                            isCheckedDriver = true;
                            llHelperDetails.setVisibility(View.VISIBLE);
                        } else {
                            ivCheckBoxDriver.setImageResource(R.drawable.remeber_me_uncheck_box);
                            isCheckedDriver = false;
                            llHelperDetails.setVisibility(View.GONE);
                        }
                    }
                });
        // Proceed requires the attendance tick and a captured selfie; otherwise an alert names
        // what is lacking. On success isPresent is set and the odometer start screen opens with
        // the settlement flag and the selfie path.
        tv_proceed.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isChecked) {
                            if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                                isPresent = true;
                                mCustomDialog.dismiss();
                                Intent i = new Intent(VehicleListPresellerNew.this, OdometerReadingActivityNew.class);
                                i.putExtra("isStartDay", true);
                                i.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
                                i.putExtra("ProfilePic", vecDamageImageDOS.get(0));
                                startActivity(i);
                            } else {
                                showCustomDialog(VehicleListPresellerNew.this, getResources()
                                        .getString(R.string.alert), getResources().getString(R.string.please_capture_the_selfie), getResources().getString(R.string.OK), null, "");
                            }
                        } else {
                            showCustomDialog(VehicleListPresellerNew.this, getResources()
                                    .getString(R.string.alert), getResources().getString(R.string.please_mark_attendance_yes_no), getResources().getString(R.string.OK), null, "");
                        }
                    }
                });
        iv_capture_image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOS != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                        // Captures are refused while the attendance tick is off.
                        if (isChecked) {
                            captureSelfiImage();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.please_mark_tick),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        iv_capture_imageDriver.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOSDriver != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                        if (isChecked) {
                            captureImageDriver();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.please_mark_tick),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        // The driver-profile capture does not check the attendance tick.
        iv_capture_imageDriverProfile.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOSDriverProfile != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                        captureImageDriverProfile();

                    }
                });
        // The preview opens the captured image in a popup, or a toast asks for a capture.
        ivSelfImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                            showImagePopUp(vecDamageImageDOS);
                        } else if (vecDamageImageDOS.size() > 0 && vecDamageImageDOS != null) {
                            ArrayList<String> vecArrayIMages = new ArrayList<>();
                            vecArrayIMages.add(vecDamageImageDOS.get(0));
                            showImagePopUp(vecArrayIMages);
                        } else {
                            Toast.makeText(
                                    VehicleListPresellerNew.this,
                                    VehicleListPresellerNew.this.getResources().getString(R.string.please_capture_image_),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        mCustomDialog.show();
    }

    /**
     * Checks the FEATURE_CAMERA system feature of the device.
     */
    public boolean isDeviceSupportCamera() {
        if (VehicleListPresellerNew.this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    public void captureSelfiImage() {
        if (isDeviceSupportCamera()) {
            captureImage();
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Starts the camera for the selfie. The target file comes from FileUtils.getOutputImageFile,
     * and its path is stored before launch because onActivityResult decodes that file. From API
     * level M the file is shared through the FileProvider authority, earlier as a file URI, and
     * EXTRA_OUTPUT makes the camera write the full image there. A null file starts nothing.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File imagePath = FileUtils.getOutputImageFile("outlet");
            if (imagePath != null) {
                camera_imagepath = imagePath.getAbsolutePath();
                Uri image_URI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    image_URI =
                            FileProvider.getUriForFile(
                                    VehicleListPresellerNew.this,
                                    "com.gardania.panasonic.provider",
                                    imagePath);
                } else {
                    image_URI = Uri.fromFile(imagePath);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_URI);
                intent.putExtra("fileName", imagePath.getName());
                intent.putExtra("filePath", imagePath.getAbsolutePath());
                startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Same as captureImage for the driver image, stored in camera_imagepathDriver and answered
     * under code 101.
     */
    private void captureImageDriver() {
        if (isDeviceSupportCamera()) {
            File imagePath = FileUtils.getOutputImageFile("outlet");
            if (imagePath != null) {
                camera_imagepathDriver = imagePath.getAbsolutePath();
                Uri image_URI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    image_URI =
                            FileProvider.getUriForFile(
                                    VehicleListPresellerNew.this,
                                    "com.gardania.panasonic.provider",
                                    imagePath);
                } else {
                    image_URI = Uri.fromFile(imagePath);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_URI);
                intent.putExtra("fileName", imagePath.getName());
                intent.putExtra("filePath", imagePath.getAbsolutePath());
                startActivityForResult(intent, 101);
            }
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Same again for the driver profile image, stored in camera_imagepathDriverProfile and
     * answered under code 102.
     */
    private void captureImageDriverProfile() {
        if (isDeviceSupportCamera()) {
            File imagePath = FileUtils.getOutputImageFile("outlet");
            if (imagePath != null) {
                camera_imagepathDriverProfile = imagePath.getAbsolutePath();
                Uri image_URI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    image_URI =
                            FileProvider.getUriForFile(
                                    VehicleListPresellerNew.this,
                                    "com.gardania.panasonic.provider",
                                    imagePath);
                } else {
                    image_URI = Uri.fromFile(imagePath);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_URI);
                intent.putExtra("fileName", imagePath.getName());
                intent.putExtra("filePath", imagePath.getAbsolutePath());
                startActivityForResult(intent, 102);
            }
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Handles the three camera results; a result other than OK changes nothing. For each, the
     * saved file is decoded through decodeSampledBitmapFromResource with 720 and 1280, stamped by
     * getBitMap, its path becomes the only list entry, the preview and proceed colour are updated,
     * and the stamped bitmap is saved through saveVerifySignature, whose returned path replaces
     * the stored one and is decoded again into the preview. A cached HttpImageManager bitmap for
     * the pre-save path, if any, replaces the preview last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Decoded from the file the camera wrote; getBitMap recycles the decoded source
                // after stamping.
                bitmapProcessed =
                        getBitMap(
                                BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                                        new File(camera_imagepath),
                                        720,
                                        1280),
                                camera_imagepath);

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    String imagePath = camera_imagepath;
                    Uri mUri = Uri.parse(imagePath);
                    vecDamageImageDOS.clear();
                    vecDamageImageDOS.add(camera_imagepath);
                    if (ivSelfImage.getVisibility() == View.GONE) {
                        ivSelfImage.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(
                            VehicleListPresellerNew.this.getResources().getColor(R.color.color_highlited));
                    ivSelfImage.setImageBitmap(bitmapProcessed);
                    // From here camera_imagepath names the file saveVerifySignature returned.
                    camera_imagepath =
                            BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);
                    setBitmapImage(ivSelfImage, camera_imagepath);
                    if (mUri != null) {
                        HttpImageManager.LoadRequest loadRequest =
                                new HttpImageManager.LoadRequest(mUri, ivSelfImage, imagePath);
                        Bitmap b = VehicleListPresellerNew.this.getHttpImageManager().loadImage(loadRequest);
                        if (b != null) {
                            ivSelfImage.setImageBitmap(b);
                        }
                    }
                }
                TextUtils.isEmpty(camera_imagepath);
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                bitmapProcessedDriver =
                        getBitMap(
                                BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                                        new File(camera_imagepathDriver),
                                        720,
                                        1280),
                                camera_imagepathDriver);

                if (camera_imagepathDriver != null
                        && !TextUtils.isEmpty(camera_imagepathDriver)) {
                    String imagePath = camera_imagepathDriver;
                    Uri mUri = Uri.parse(imagePath);
                    vecDamageImageDOSDriver.clear();
                    vecDamageImageDOSDriver.add(camera_imagepathDriver);
                    if (ivSelfImageDriver.getVisibility() == View.GONE) {
                        ivSelfImageDriver.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(
                            VehicleListPresellerNew.this.getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriver.setImageBitmap(bitmapProcessedDriver);
                    camera_imagepathDriver =
                            BitmapUtilsLatLang.saveVerifySignature(
                                    bitmapProcessedDriver, camera_imagepathDriver);
                    setBitmapImage(ivSelfImageDriver, camera_imagepathDriver);
                    if (mUri != null) {
                        HttpImageManager.LoadRequest loadRequest =
                                new HttpImageManager.LoadRequest(mUri, ivSelfImageDriver, imagePath);
                        Bitmap b = VehicleListPresellerNew.this.getHttpImageManager().loadImage(loadRequest);
                        if (b != null) {
                            ivSelfImageDriver.setImageBitmap(b);
                        }
                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                bitmapProcessedDriverprofile =
                        getBitMap(
                                BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                                        new File(camera_imagepathDriverProfile),
                                        720,
                                        1280),
                                camera_imagepathDriverProfile);

                if (camera_imagepathDriverProfile != null
                        && !TextUtils.isEmpty(camera_imagepathDriverProfile)) {
                    String imagePath = camera_imagepathDriverProfile;
                    Uri mUri = Uri.parse(imagePath);
                    vecDamageImageDOSDriverProfile.clear();
                    vecDamageImageDOSDriverProfile.add(camera_imagepathDriverProfile);
                    if (ivSelfImageDriverProfile.getVisibility() == View.GONE) {
                        ivSelfImageDriverProfile.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(
                            VehicleListPresellerNew.this.getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriverProfile.setImageBitmap(bitmapProcessedDriverprofile);
                    camera_imagepathDriverProfile =
                            BitmapUtilsLatLang.saveVerifySignature(
                                    bitmapProcessedDriverprofile, camera_imagepathDriverProfile);
                    setBitmapImage(ivSelfImageDriverProfile, camera_imagepathDriverProfile);
                    if (mUri != null) {
                        HttpImageManager.LoadRequest loadRequest =
                                new HttpImageManager.LoadRequest(mUri, ivSelfImageDriverProfile, imagePath);
                        Bitmap b = VehicleListPresellerNew.this.getHttpImageManager().loadImage(loadRequest);
                        if (b != null) {
                            ivSelfImageDriverProfile.setImageBitmap(b);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the file at up to 1280 × px by 720 × px and sets it on the UI thread, hiding the
     * loader; nothing happens when decoding returns null.
     */
    private void setBitmapImage(final ImageView ivImage, final String imgPath) {
        final Bitmap myBitmap = decodeFile(new File(imgPath), (int) (1280.0F * px), (int) (720.0F * px));
        if (myBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final WeakReference<Bitmap> weakBitmap = new WeakReference<Bitmap>(myBitmap);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ivImage.setImageBitmap(weakBitmap.get());
                            hideLoader();
                        }
                    });
        }
    }

    /**
     * Decodes in two passes: the first reads only the image bounds, the second decodes with a
     * power-of-two sample size that keeps the result at least the requested size. Returns null on
     * IOException.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }

            //The new size we want to scale to
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // A 4000 × 3000 image asked for 1280 × 720: halving once gives 2000 × 1500, still at
            // least the request, so scale becomes 2; halving again gives 1000, below 1280, so
            // decoding uses scale 2.
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream fis2 = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis2, null, o2);
            }
        } catch (IOException e) {
        }
        // Reached only when the file cannot be opened or read; callers must handle a null bitmap.
        return null;
    }

    // Stamps the bitmap with the current coordinates (or 0,0) and recycles the source bitmap
    private Bitmap getBitMap(Bitmap bitMap, String captureImageName) {
        // Null input returns null. The stamped copy is also written to the bitmapProcessed field
        // whichever capture it came from, and callers must not use bitMap after this call.
        if (bitMap != null) {
            if (currentLatLng != null)
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitMap,
                        "" + currentLatLng.latitude,
                        "" + currentLatLng.longitude, "");
            else
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitMap,
                        "0",
                        "0", "");
            if (bitMap != null && !bitMap.isRecycled())
                bitMap.recycle();
            return bitmapProcessed;
        } else
            return null;
    }

    /**
     * Category breakdown for pages other than 0, called by byCateogry. The query chosen by value
     * or volume and by Today (activitySelected 4) or month runs off the UI thread; the UI block
     * refreshes the truck list, sets the total label and target, works out the percentages and
     * creates userAgencyAdapter.
     */
    public void bindDashBoardData(final int activity) {

        // ll1Inv and ll2Inv come from page 0, which must have been built.
        if (isCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        // The string tag makes the shared ivMtd/ivToday listeners treat the next tap as tag 0.
        ivToday.setTag("coverage2");
        ivMtd.setTag("coverage2");
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : " + CalendarUtils.getCurrentDateAsString());
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                } else {
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                }
                double totalAchievement = 0.0;
                double totalTarget = 0.0;
                double totalwastage = 0.0;
                // Each row is rounded to NUMBER_OF_DECIMALS_TO_ROUND places before it is added, so
                // the totals are sums of rounded values.
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                double totalAchievementsWastage = StringUtils.roundDoublePlaces(totalAchievement,
                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalTarget = totalTarget;
                final double finalTotalAchievement = totalAchievementsWastage;
                final double finalTotalwastage = totalwastage;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+ CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null)
                            orListAdapter.refresh(vecTruckList);
                        tvTotalNameInv.setText(getString(R.string.total));

                        // The target text is written only for a positive total.
                        if (finalTotalTarget > 0.0)
                            tvTotalTarget1Inv.setText("" + amountFormate1.format(finalTotalTarget));

                        double salesPercent = 0.0;
                        double wastePercent = 0.0;
                        boolean salesOverTarget = true;
                        // Sales percent counts achievement plus wastage against the target: 700
                        // plus 50 against 1000 gives 75; no target counts as 100.
                        if (finalTotalTarget > 0.0)
                            salesPercent = StringUtils.roundDoublePlaces(((finalTotalAchievement + finalTotalwastage) / finalTotalTarget) * 100.0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        else
                            salesPercent = 100.0;

                        if (salesPercent > 100.0)
                            salesOverTarget = true;
                        else if (salesPercent == 100.0)
                            salesOverTarget = false;
                        else
                            salesOverTarget = false;

                        // Wastage percent only when achievement exceeds wastage: 50 of 700 gives
                        // 7.14.
                        if (finalTotalAchievement > finalTotalwastage) {
                            wastePercent = StringUtils.roundDoublePlaces((finalTotalwastage / finalTotalAchievement) * 100.0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }

                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this, vecUserAgencyTargets, false, true);
                    }
                });

            }
        });
        thread.start();
    }

    // Shows a checklist popup of helpers; the checked names are written to tvSelectHelper
    private void show(String strTitle) {
        final View view = inflater.inflate(R.layout.cheque_check_list, null);
        // The dialog is the stored display width minus 20 wide, 250 minus 20 when none is stored,
        // and cannot be cancelled.
        final CustomDialog mCustomDialog = new CustomDialog(this, view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);

        final LinearLayout llCheckOptionss = (LinearLayout) view.findViewById(R.id.llCheckOptionss);
        final LinearLayout llCheckOptionss2 = (LinearLayout) view.findViewById(R.id.llCheckOptionss2);
        llCheckOptionss2.setVisibility(View.GONE);
        tv_poptitle.setText(getString(R.string.select_driver));

        LinearLayout llCheckListCell;
        // Later openings reuse the stored options, so earlier ticks are shown again; the first
        // opening builds them from vecHelpers, all unticked.
        if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
            for (final NameIDDo checkListDO : vecChequeCheckListOptionsCategory) {
                llCheckListCell = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckListCell.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOption = (TextView) llCheckListCell.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(checkListDO.strName);

                // A factor of 1 or more means ticked.
                if (checkListDO.factor >= 1.0f) {
                    ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                    llCheckListCell.setTag(true);
                } else {
                    ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                    llCheckListCell.setTag(false);
                }

                // Each row keeps its option under the R.string.accept key and its ticked state as
                // the plain tag; taps flip both the factor and the tag.
                llCheckListCell.setTag(R.string.accept, checkListDO);
                llCheckListCell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo gObj = (NameIDDo) v.getTag(R.string.accept);
                        if ((Boolean) v.getTag()) {
                            gObj.factor = 0.0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            gObj.factor = 1.0f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });

                llCheckOptionss.addView(llCheckListCell);
            }
        } else {
            // First opening: each helper name is copied into a new option with factor 0 and added
            // to the stored list.
            for (int i = 0; i < vecHelpers.size(); i++) {
                NameIDDo gObj = new NameIDDo();
                gObj.factor = 0.0f;
                gObj.strName = vecHelpers.get(i).strName;
                vecChequeCheckListOptionsCategory.add(gObj);

                llCheckListCell = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckListCell.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOption = (TextView) llCheckListCell.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(vecHelpers.get(i).strName);

                llCheckListCell.setTag(R.string.accept, gObj);
                llCheckListCell.setTag(false);
                llCheckListCell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo gObj = (NameIDDo) v.getTag(R.string.accept);
                        if ((Boolean) v.getTag()) {
                            gObj.factor = 0.0f;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            gObj.factor = 1.0f;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });

                llCheckOptionss.addView(llCheckListCell);
            }
        }
        final Button btn_done = (Button) view.findViewById(R.id.btn_popup_done),
                btn_CANCEL = (Button) view.findViewById(R.id.btn_popup_cancle);
        setTypeFaceRobotoNormal((ViewGroup) view);


        btn_CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mCustomDialog.dismiss();
            }
        });

        // Done joins the ticked names with commas, shows the free-text name field when the result
        // contains "Other", and drops the final comma: ticking X and Other gives "X,Other" and
        // shows the field.
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mCustomDialog.dismiss();
                tvSelectHelper.setText("");
                String helperName = "";
                for (NameIDDo selectedHelper : vecChequeCheckListOptionsCategory) {
                    if (selectedHelper.factor == 1.0f) {
                        helperName += (selectedHelper.strName+",");
                    }
                }

                if (helperName.contains("Other")) {
                    etDriverName.setVisibility(View.VISIBLE);
                } else {
                    etDriverName.setVisibility(View.GONE);
                }

                // Removes a single trailing comma only.
                helperName = helperName.replaceAll(",$","");
                tvSelectHelper.setText("" + helperName);

            }
        });
        // Shows the checklist and dismisses BaseActivity's dialog field if it is showing; any
        // exception is only printed.
        try {
            if (!mCustomDialog.isShowing())
                mCustomDialog.showCustomDialog();
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Category breakdown for page 0. Value mode queries the pre-sales transaction type and volume
     * mode the sales type; Today or month follows activitySelected. The UI block shows the totals,
     * the achievement percentage capped at 100, the absolute balance and the wastage percentage,
     * and binds the rows to lvItems11Inv.
     */
    public void bindDashBoardDataInv(final int categorySelected) {
        if (isCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        lvItems11Inv.setVisibility(View.VISIBLE);
        
        
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : "+CalendarUtils.getCurrentDateAsString());
                // A local vector, so the rows bound below are not shared through the
                // vecUserAgencyTargets field.
                Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
                Log.e("isNotComingHere", " " + isValueSelected + " " + activitySelected+getbyRange);
                if (isValueSelected) {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                }

                double totalAchievement = 0.0, totalTarget = 0.0, totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


                }
                totalAchievement = StringUtils.roundDoublePlaces(totalAchievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalAchievement = totalAchievement;
                final double finalTotalTarget = totalTarget;
                final double finalTotalwastage = totalwastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        tvTotalNameInv.setText((getString(com.gardania.panasonic.R.string.total)));
                        double achievement, remaining;
                        tvTotalTarget1Inv.setText(amountFormate1.format(finalTotalTarget));
                        if (isValueSelected) {
                            // Value mode shows the raw double text of achievement plus wastage;
                            // volume mode formats it.
                            tvTotAchievement1Inv.setText(String.valueOf(finalTotalAchievement+finalTotalwastage));


                        } else {
                            tvTotAchievement1Inv.setText(amountFormate1.format(finalTotalAchievement+finalTotalwastage));

                        }

                        double bargin = 0;
                        // Achievement plus wastage against target: 700 + 50 of 1000 gives 75 %;
                        // 1200 of 1000 would give 120 and is capped at 100 below. No target counts
                        // as 100.
                        if (finalTotalTarget > 0) {
                            bargin = (finalTotalAchievement+finalTotalwastage)/ finalTotalTarget;

                            double achi = bargin * 100;
                            achievement = StringUtils.roundDoublePlaces(achi, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        } else {
                            // no target counts as fully achieved
                            achievement = 100;
                        }

                        if (achievement > 100) {
                            achievement = 100;
                        }

                        tvTotAchivementPercentage1Inv.setText(amountFormate1.format(achievement) + " %");


                        // The balance to go is shown as an absolute value: 250 under target and
                        // 200 over target both print without a sign.
                        remaining = finalTotalTarget - (finalTotalAchievement+finalTotalwastage);
                        if (isValueSelected) {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        } else {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        }
                        double wastagePercentage = 0.0;
                        // Wastage percent only when achievement exceeds wastage, otherwise 0 %.
                        if(finalTotalAchievement > finalTotalwastage) {
                            bargin = (finalTotalwastage/ finalTotalAchievement);

                            wastagePercentage =  StringUtils.roundDoublePlaces(bargin * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            
                        }
                        tvTotWastagePercentage1Inv.setText(amountFormate1.format(wastagePercentage) + " %");
                        UserCategoryWisePerformanceAdapter adapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this,
                                vecUserAgencyTargets, false, true);
                        lvItems11Inv.setAdapter(adapter);

                    }
                });

            }
        }).start();
    }

    /**
     * Sub-category breakdown for pages other than 0; the query follows value or volume and Today
     * or month, the totals are summed from rounded rows, and the UI block refreshes the truck
     * list, sets the total and target, derives the percentages and creates userAgencyAdapter.
     */
    public void bindSubCategoryDashBoardData(final int categorySelected) {

        if (isSubCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }


        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : "+CalendarUtils.getCurrentDateAsString());
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                    } else {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    } else {
                        vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""),
                                true, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }
                }
                double totalAchievement = 0.0, totalTarget = 0.0, totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                }
                totalAchievement = StringUtils.roundDoublePlaces(totalAchievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalAchievement = totalAchievement;
                final double finalTotalTarget = totalTarget;
                final double finalTotalwastage=totalwastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+CalendarUtils.getCurrentDateAsString());
                        double achievement;
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);

                        }

                        tvTotalNameInv.setText((getString(com.gardania.panasonic.R.string.total)));
                        tvTotalTarget1Inv.setText(amountFormate1.format(finalTotalTarget));

                        double bargin = 0;
                        if (finalTotalTarget > 0) {
                            bargin =(finalTotalAchievement+finalTotalwastage)/ finalTotalTarget;

                            double achi = bargin * 100;
                            achievement = StringUtils.roundDoublePlaces(achi, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        } else {
                            achievement = 100;
                        }
                        if (achievement > 100) {
                            achievement = 100;
                        }


                        if (finalTotalAchievement > finalTotalwastage) {
                            bargin =(finalTotalwastage/ finalTotalAchievement);
                             StringUtils.roundDoublePlaces(bargin * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        }
                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this,
                                vecUserAgencyTargets, false, true);
                    }
                });
            }


        }).start();
    }

    /**
     * Sub-category breakdown for page 0, used by byProduct on every page. Both value and volume
     * use the sales transaction type; the UI block mirrors bindDashBoardDataInv with a capped
     * achievement percent, absolute balance, wastage percent and rows bound to lvItems11Inv.
     */
    public void bindSubCategoryDashBoardDataInv(final int categorySelected) {

        if (isSubCategorySelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        lvItems11Inv.setVisibility(View.VISIBLE);
        
        
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 2 start : "+CalendarUtils.getCurrentDateAsString());
                Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
                if (isValueSelected) {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);

                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateils(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                         vecUserAgencyTargets = new UserAgencyTargetsDA().getSubCategoryWiseperformanceDateilsVolume(
                                preference.getStringFromPreference(Preference.EMP_NO, ""), true,
                                TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                }

                double totalAchievement = 0.0, totalTarget = 0.0, totalwastage = 0.0;
                for (CategoryWisePerformanceDO cwpdo : vecUserAgencyTargets) {
                    totalTarget += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.target),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalAchievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.achievement),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalwastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(cwpdo.wastageAmt),
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


                }
                totalAchievement = StringUtils.roundDoublePlaces(totalAchievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                final double finalTotalAchievement = totalAchievement;
                final double finalTotalTarget = totalTarget;
                final double finalTotalwastage=totalwastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 2 end : "+CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        tvTotalNameInv.setText((getString(com.gardania.panasonic.R.string.total)));
                        double achievement, remaining;
                        tvTotalTarget1Inv.setText(amountFormate1.format(finalTotalTarget));
                        if (isValueSelected) {
                            tvTotAchievement1Inv.setText(String.valueOf(finalTotalAchievement+finalTotalwastage));


                        } else {
                            tvTotAchievement1Inv.setText(amountFormate1.format(finalTotalAchievement+finalTotalwastage));

                        }

                        double bargin = 0;
                        if (finalTotalTarget > 0) {
                            bargin = (finalTotalAchievement+finalTotalwastage)/ finalTotalTarget;

                            double achi = bargin * 100;
                            achievement = StringUtils.roundDoublePlaces(achi, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        } else {
                            // no target counts as fully achieved
                            achievement = 100;
                        }

                        if (achievement > 100) {
                            achievement = 100;
                        }

                        tvTotAchivementPercentage1Inv.setText(amountFormate1.format(achievement) + " %");


                        remaining = finalTotalTarget - (finalTotalAchievement+finalTotalwastage);
                        if (isValueSelected) {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        } else {
                            tvTotBalancetoGo1Inv.setText(String.valueOf(amountFormate1.format(Math.abs(remaining))));
                        }
                        double wastagePercentage = 0.0;
                        if (finalTotalAchievement > finalTotalwastage) {
                            bargin = (finalTotalwastage/ finalTotalAchievement);

                            wastagePercentage = StringUtils.roundDoublePlaces(bargin * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        }
                        tvTotWastagePercentage1Inv.setText(amountFormate1.format(wastagePercentage) + " %");
                        UserCategoryWisePerformanceAdapter adapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this,
                                vecUserAgencyTargets, false, true);
                        lvItems11Inv.setAdapter(adapter);

                    }
                });
            }


        }).start();
    }

    /**
     * Brand breakdown for pages other than 0. The brand queries take no date range, so startDate
     * and endDate do not affect them; the UI block sets the totals and builds userAgencyAdapter.
     */
    public void bindBrandDashBoardData(final int pos) {
        if (isBrandSelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 3 start : " + CalendarUtils.getCurrentDateAsString());
                if (isValueSelected) {
                    if (activitySelected == 4)
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                    else
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                } else {
                    if (activitySelected == 4)
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                    else
                        vecUserAgencyTargets = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
                }
                double Target = 0;
                double achievement = 0;
                double wastage = 0;
                for (CategoryWisePerformanceDO categoryWisePerformanceDO : vecUserAgencyTargets) {
                    Target += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    achievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    wastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                final double totalTarget = Target;
                final double totalachievement = StringUtils.roundDoublePlaces(achievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                final double totalwastage = wastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 3 end : " + CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }
                        tvTotalNameInv.setText(getString(R.string.total));
                        tvTotalTarget1Inv.setText(amountFormate1.format(totalTarget));
                        // Achievement plus wastage over target, 100 without a target, capped at
                        // 100.
                        double achivementPercentage = totalTarget > 0 ? ((totalachievement + totalwastage) / totalTarget) * 100 : 100;
                        achivementPercentage = StringUtils.roundDoublePlaces(achivementPercentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        if (achivementPercentage > 100) {
                            achivementPercentage = 100;
                        }
                        double wastagePerc = totalachievement > totalwastage ? (totalwastage / totalachievement) * 100
                                : 0;
                        wastagePerc = StringUtils.roundDoublePlaces(wastagePerc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this, vecUserAgencyTargets, false, true);

                    }
                });

            }
        }).start();

    }

    /**
     * Brand breakdown for page 0 with the sales transaction type and no date range. The untyped
     * vector is cast to CategoryWisePerformanceDO rows for the totals and bound to lvItems11Inv.
     */
    public void bindBrandDashBoardDataInv(final int pos) {
        if (isBrandSelected) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        lvItems11Inv.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 3 start : " + CalendarUtils.getCurrentDateAsString());
                Vector cv = null;
                if (isValueSelected) {
                    if (activitySelected == 4)
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    else
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                } else {
                    if (activitySelected == 4)
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    else
                        cv = new UserAgencyTargetsDA().
                                getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                }
                double Target = 0;
                double achievement = 0;
                double wastage = 0;
                for (CategoryWisePerformanceDO categoryWisePerformanceDO : (Vector<CategoryWisePerformanceDO>) cv) {
                    Target += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    achievement += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    wastage += StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryWisePerformanceDO.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }
                final Vector vecUserAgencyTargets = cv;
                final double totalTarget = Target;
                final double totalachievement = StringUtils.roundDoublePlaces(achievement, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                final double totalwastage = wastage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 3 end : " + CalendarUtils.getCurrentDateAsString());
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }
                        tvTotalNameInv.setText(getString(R.string.total));
                        tvTotalTarget1Inv.setText(amountFormate1.format(totalTarget));
                        if (isValueSelected)
                            tvTotAchievement1Inv.setText("" + (totalachievement + totalwastage));
                        else
                            tvTotAchievement1Inv.setText("" + amountFormate1.format(totalachievement + totalwastage));
                        double achivementPercentage = totalTarget > 0 ? ((totalachievement + totalwastage) / totalTarget) * 100 : 100;
                        achivementPercentage = StringUtils.roundDoublePlaces(achivementPercentage, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        if (achivementPercentage > 100) {
                            achivementPercentage = 100;
                        }
                        tvTotAchivementPercentage1Inv.setText(amountFormate1.format(achivementPercentage) + " %");
                        if (isValueSelected)
                            tvTotBalancetoGo1Inv.setText("" + amountFormate1.format(Math.abs(totalTarget - (totalachievement + totalwastage))));
                        else
                            tvTotBalancetoGo1Inv.setText("" + amountFormate1.format(Math.abs(totalTarget - (totalachievement + totalwastage))));
                        double wastagePerc = totalachievement > totalwastage ? (totalwastage / totalachievement) * 100
                                : 0;
                        wastagePerc = StringUtils.roundDoublePlaces(wastagePerc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        tvTotWastagePercentage1Inv.setText(amountFormate1.format(wastagePerc) + " %");
                        UserCategoryWisePerformanceAdapter trxBrandDO = new UserCategoryWisePerformanceAdapter(VehicleListPresellerNew.this, vecUserAgencyTargets, false, true);
                        lvItems11Inv.setAdapter(trxBrandDO);
                    }
                });

            }
        }).start();

    }

    /**
     * Channel tab: counts all customers and achieved customers, month-wise unless activitySelected
     * is 4. The total count goes into the name column and the target column shows the fixed text
     * "144"; the achieved percentage is coverCust over 144, so 72 gives 50, capped at 100.
     */
    public void bindCustomerDashBoardData() {
        if (isChannelSeleted) {
            ll1Inv.setVisibility(View.GONE);
            ll2Inv.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                sbIssueLog.append("\nTime 1 4 start : " + CalendarUtils.getCurrentDateAsString());
                int totalCust = new CommonDA().getTotalCustomersCount();
                int coverCust = new CommonDA().getAchievedCustomersCount(activitySelected != 4);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sbIssueLog.append("\nTime 1 4 end : " + CalendarUtils.getCurrentDateAsString());
                        tvTotalNameInv.setText("" + totalCust);
                        tvTotalTarget1Inv.setText("144");
                        double achievedPerc = coverCust / 144d;
                        achievedPerc *= 100;
                        achievedPerc = StringUtils.roundDoublePlaces(achievedPerc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        if (achievedPerc > 100) {
                            achievedPerc = 100;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Perfect points drill-down between two levels. A forward call (subLevel false) raises the
     * level and at level 2 shows the rows of ppDO's category; a back call at level 2 returns to
     * level 1 and shows the AppConstants.ALL rows.
     */
    public void refreshPerfectPoints(PerfectPointsDO ppDO, boolean subLevel) {
        if (subLevel) {
            if (perfectPointLevel == 2) {
                perfectPointLevel--;
                refreshPerfectPoints(hmPerfectPoints.get(AppConstants.ALL), false, true);
            }
        } else {
            perfectPointLevel++;
            if (perfectPointLevel == 2) {
                refreshPerfectPoints(hmPerfectPoints.get(ppDO.Category), true, false);
            }
        }
    }

    /**
     * Binds the flattened perfect-store rows, or shows the no-data text for a null or empty list;
     * setExpanded(true) lets the list take its full height.
     */
    private void refreshPerfectStore(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecLastMonth, boolean isadded, boolean isLast) {
        if (vecLastMonth != null && vecLastMonth.size() > 0) {
            lv_perfect_store.setVisibility(View.VISIBLE);
            lv_perfect_store.setExpanded(true);
            tvNodataFoundPS.setVisibility(View.GONE);
            PerfectStoreDashboardAdapter perfectStoreDashboardAdapter = new PerfectStoreDashboardAdapter(VehicleListPresellerNew.this, vecLastMonth);
            lv_perfect_store.setAdapter(perfectStoreDashboardAdapter);
            lv_perfect_store.setExpanded(true);
        } else {
            lv_perfect_store.setVisibility(View.GONE);
            tvNodataFoundPS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the picker at the calendar's date; Calendar.MONTH is 0-based, as DatePickerDialog
     * expects.
     */
    private void showDatePicker(Calendar calendar, DatePickerDialog.OnDateSetListener listener) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, listener, year, month, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Turns a picked date into a stored bound and a label. The date is cut to yyyy-MM-dd and
     * parsed back, so the start (check 0) is stored as "yyyy-MM-ddT00:00:00"; the end (check 1)
     * gets 23:59:59 on the calendar and is stored as "yyyy-MM-ddT23:59:59". The previous bounds
     * and label texts are saved first so dateValidation can roll back, and dateValidation runs
     * last.
     */
    private void updateDateTextView(TextView textView, Calendar calendar, int check) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = dateFormat.format(calendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = sdf.parse(formattedDate);
        } catch (ParseException e) {
            // A parse failure leaves every bound and label unchanged.
            e.printStackTrace();
            return;
        }
        if (check == 1) {
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 23); // Set hour to 23
            calendar.set(Calendar.MINUTE, 59);      // Set minute to 59
            calendar.set(Calendar.SECOND, 59);      // Set second to 59
        }
        SimpleDateFormat TrxDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String st = "";
        if (check == 1) {
            st = TrxDateFormat.format(calendar.getTime());
        } else {
            st = TrxDateFormat.format(date);
        }
        if (startDate != null && endDate != null) {
            if (startDate.compareTo(endDate) > 0) {

            }
        }
        // The snapshots have to be taken before the new bound is written below.
        sDate = startDate;
        eDate = endDate;
        enDate = endDateTextView.getText().toString();
        stDate = startDateTextView.getText().toString();
        if (check == 0) {
            startDate = st;
            textView.setText("From Date: " + formattedDate);
        } else {
            endDate = st;
            textView.setText("To Date: " + formattedDate);
        }
        dateValidation();
    }

    /**
     * Compares the two bounds by day: the "yyyy-MM-dd" pattern parses the leading date of each
     * stored string and ignores the time part. A start after the end shows an alert and restores
     * the snapshot; otherwise mutableBoolean is set, which must happen on the main thread, as it
     * does from the date picker, the delayed block in initialize and onPageSelected. An empty
     * bound skips the check.
     */
    public void dateValidation() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            if (!startDate.equals("") && !endDate.equals("")) {

                Date date1 = sdf.parse(startDate);
                Date date2 = sdf.parse(endDate);
                // These locals shadow the fields, hence the qualified names in the rollback below.
                long startDate = date1.getTime();
                long endDate = date2.getTime();
                if (startDate > endDate) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showCustomDialog(VehicleListPresellerNew.this, getString(R.string.alert), getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                            VehicleListPresellerNew.this.startDate = sDate;
                            VehicleListPresellerNew.this.endDate = eDate;
                            startDateTextView.setText(stDate);
                            endDateTextView.setText(enDate);

                        }
                    });



                } else {
                  mutableBoolean.setValue(true);
                }
                Log.e("starDate", " " + (startDate > endDate));
            }
        } catch (ParseException e) {
            // An unparsable bound still posts the refresh.
            mutableBoolean.setValue(true);

        }
    }

    /**
     * Overall tab: sets the flags and tab highlight, then runs the target query on the calling
     * thread, chosen by page, value or volume and Today or month. It fills the achieved, shortfall
     * and projected texts and moves the gauge 100 ms later; a failure hides the gauge. The views
     * it writes belong to page 0, so that page must exist.
     */
    public void OverAll(View v) {
        llValumeValue.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);
        Log.e("dlkjfskdfjksajdkf", " " + isOverallSelected + " " + ll_Performance2.getVisibility() + llValumeValue.getVisibility() + "  " + lloverall.getVisibility());

        isOverallSelected = true;

        isCategorySelected = false;
        isSubCategorySelected = false;
        isBrandSelected = false;
        isChannelSeleted = false;

        if (isValueSelected) {
            ivValue.setImageResource(R.drawable.value_select);
            ivValume.setImageResource(R.drawable.volume_unselect);
        } else {
            ivValue.setImageResource(R.drawable.value_unselect);
            ivValume.setImageResource(R.drawable.volume_selected);
        }
        if (activitySelected == 3) {
            ivMtd.setImageResource(R.drawable.mtd_select);
            ivToday.setImageResource(R.drawable.today_unselect);
        } else {
            ivMtd.setImageResource(R.drawable.mtd_unselect);
            ivToday.setImageResource(R.drawable.today_select);
        }
        llRoutePerformance.setVisibility(View.GONE);


        tvoverall.setTextColor(getResources().getColor(R.color.app_color));
        v1.setVisibility(View.VISIBLE);
        tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v2.setVisibility(View.INVISIBLE);
        tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        viewSubCategory.setVisibility(View.INVISIBLE);
        tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v3.setVisibility(View.INVISIBLE);
        tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v4.setVisibility(View.INVISIBLE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);
        ll2Inv.setVisibility(View.GONE);
        ll1Inv.setVisibility(View.VISIBLE);
        llValumeValue.setVisibility(View.VISIBLE);
        try {
            float[] targetAcheivement;
            if (currentPage == 0) {
                if (isValueSelected) {

                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }

                } else {
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    }

                }
                llValumeValue.setVisibility(View.VISIBLE);
            } else {
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                    }

                } else {
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    }
                }
                llValumeValue.setVisibility(View.VISIBLE);
            }


            // Index 3 falls back to the days in the month before dividing.
            if (targetAcheivement[3] <= 0) {
                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
            }


            // Per-day target truncated to int: 3000 × 10 / 30 gives 1000.
            float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / (targetAcheivement[3]));


            if (targetAcheivement[1] > 0) {
                tvAchivedInv.setText("" + targetAcheivement[1]);

            } else {
                tvAchivedInv.setText("0");
            }
            // Value mode shows the raw float text; volume mode keeps the formatted one.
            if (targetAcheivement[1] > 0) {
                tvAchivedInv.setText("" + amountFormate1.format(targetAcheivement[1]));

                if (isValueSelected) {
                    tvAchivedInv.setText("" + targetAcheivement[1]);
                }
            }
            tvFilter.setVisibility(View.GONE);
            float shortFall = targetAcheivement[0] - targetAcheivement[1];
            if (!(shortFall > 0)) {
                shortFall = 0;
            }
            if (targetAcheivement[0] == 0) {

                tvShortFallInv.setText(getString(R.string.na));
                tvProjectedSARInv.setVisibility(View.GONE);
                tvShortFallSARInv.setVisibility(View.GONE);


                tvProjectedInv.setText(getString(R.string.na));
            } else {
                tvProjectedSARInv.setVisibility(View.VISIBLE);
                tvShortFallSARInv.setVisibility(View.VISIBLE);

                if (shortFall > 0) {

                    tvShortFallInv.setText(amountFormate1.format(shortFall));
                } else {
                    tvShortFallInv.setText(amountFormate1.format(0.0));
                }
                if (targetAcheivement[0] > 0) {

                    tvProjectedInv.setText(amountFormate1.format(targetAcheivement[0]));
                }
            }


            float[] finalTargetAcheivement = targetAcheivement;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    graphImageViewInv.moveNeedle(0, finalTargetAcheivement[0], finalTargetAcheivement[1], targetValue);

                    graphImageViewInv.setVisibility(View.VISIBLE);
                }
            }, 100);

        } catch (Exception e) {
            graphImageViewInv.setVisibility(View.GONE);

            e.printStackTrace();
        }
        // Ten seconds later the value/volume row is made visible again and the layout state
        // logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llValumeValue.setVisibility(View.VISIBLE);
                Log.e("dlkjfskdfjksajdkf", " " + isOverallSelected + " " + ll_Performance2.getVisibility() + llValumeValue.getVisibility() + "  " + lloverall.getVisibility());

            }
        }, 10000);
        llValumeValue.setVisibility(View.VISIBLE);
        Log.e("dlkjfskdfjksajdkf", " " + isOverallSelected + " " + ll_Performance2.getVisibility() + llValumeValue.getVisibility() + "  " + lloverall.getVisibility());

    }

    /**
     * Category tab: sets the flags and highlight, retags the shared toggles 3 and 4 so they
     * re-click this tab, mirrors the value/volume and Today/month icons, and binds page 0 through
     * bindDashBoardDataInv or any other page through bindDashBoardData.
     */
    public void byCateogry() {
        llValumeValue.setVisibility(View.VISIBLE);

        isOverallSelected = false;

        isCategorySelected = true;
        isSubCategorySelected = false;
        isBrandSelected = false;
        isChannelSeleted = false;


        tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v1.setVisibility(View.INVISIBLE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);

        tvByCategory.setTextColor(getResources().getColor(R.color.app_color));
        v2.setVisibility(View.VISIBLE);
        tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        viewSubCategory.setVisibility(View.INVISIBLE);
        tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v3.setVisibility(View.INVISIBLE);
        tv_sectionInv.setText(getString(R.string.Category));
        tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v4.setVisibility(View.INVISIBLE);
        ll2Inv.setVisibility(View.VISIBLE);
        ll1Inv.setVisibility(View.GONE);
        tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
        ivLikeDislike.setVisibility(View.GONE);
        ivWinnerCash.setVisibility(View.GONE);
        llMfdToday.setVisibility(View.GONE);
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        tvFilter.setVisibility(View.GONE);

        // Tags 3 and 4 send the shared month and Today toggles to their category branches.
        ivMtd.setTag(3);
        ivToday.setTag(4);
        tv_month_year.setVisibility(View.GONE);

        if (isValueSelected) {

            ivValue.setImageResource(R.drawable.value_select);
            ivValume.setImageResource(R.drawable.volume_unselect);
        } else {
            ivValue.setImageResource(R.drawable.value_unselect);
            ivValume.setImageResource(R.drawable.volume_selected);
        }
        if (activitySelected == 3) {
            ivMtd1.setImageResource(R.drawable.mtd_select);
            ivToday1.setImageResource(R.drawable.today_unselect);
        } else {
            ivMtd1.setImageResource(R.drawable.mtd_unselect);
            ivToday1.setImageResource(R.drawable.today_select);
        }
        llRoutePerformance.setVisibility(View.GONE);
        if (currentPage == 0) {

            bindDashBoardDataInv(1);
        } else {

            bindDashBoardData(1);
        }
    }

    /**
     * Sub-category tab: the same set-up as byCateogry with the sub-category flag; both branches
     * bind through bindSubCategoryDashBoardDataInv.
     */
    public void byProduct() {
        llValumeValue.setVisibility(View.VISIBLE);

        isOverallSelected = false;

        isCategorySelected = false;
        isSubCategorySelected = true;
        isBrandSelected = false;
        isChannelSeleted = false;

        tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v1.setVisibility(View.INVISIBLE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);
        tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v2.setVisibility(View.INVISIBLE);
        tvBySubCategory.setTextColor(getResources().getColor(R.color.app_color));
        viewSubCategory.setVisibility(View.VISIBLE);
        tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v3.setVisibility(View.INVISIBLE);
        tv_sectionInv.setText(getString(R.string.itemCode_decriptin) + "k");
        tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v4.setVisibility(View.INVISIBLE);
        ll2Inv.setVisibility(View.VISIBLE);
        ll1Inv.setVisibility(View.GONE);
        tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
        ivLikeDislike.setVisibility(View.GONE);
        ivWinnerCash.setVisibility(View.GONE);
        llMfdToday.setVisibility(View.GONE);
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        tvFilter.setVisibility(View.GONE);
        ivMtd.setTag(3);
        ivToday.setTag(4);
        tv_month_year.setVisibility(View.GONE);
        if (isValueSelected) {
            ivValue.setImageResource(R.drawable.value_select);
            ivValume.setImageResource(R.drawable.volume_unselect);
        } else {
            ivValue.setImageResource(R.drawable.value_unselect);
            ivValume.setImageResource(R.drawable.volume_selected);
        }
        if (activitySelected == 3) {
            ivMtd1.setImageResource(R.drawable.mtd_select);
            ivToday1.setImageResource(R.drawable.today_unselect);
        } else {
            ivMtd1.setImageResource(R.drawable.mtd_unselect);
            ivToday1.setImageResource(R.drawable.today_select);
        }
        llRoutePerformance.setVisibility(View.GONE);
        if (currentPage == 0) {

            bindSubCategoryDashBoardDataInv(1);
        } else {
            bindSubCategoryDashBoardDataInv(1);
        }
    }

    private void refreshPerfectPoints(Vector<PerfectPointsDO> performanceVec, boolean isPreseller, boolean isTodayTab) {
    }

    @Override
    public void error() {

    }

    /**
     * Adapter for the user row. getItem returns the position itself, and every getView inflates a
     * new row without reusing the recycled view.
     */
    public class TruckListAdapter extends BaseAdapter {
        private Vector<VehicleDO> vecTruckList;

        public TruckListAdapter(Vector<VehicleDO> vecTruckList) {
            this.vecTruckList = vecTruckList;
        }

        @Override
        public int getCount() {
            return vecTruckList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final VehicleDO objTrucks = vecTruckList.get(position);

            View rowView = (LinearLayout) getLayoutInflater().inflate(R.layout.mng_stf_cell,
                    null);

            ImageView ivVehical = (ImageView) rowView.findViewById(R.id.ivVehical);
            CircleImageView ivProfilePicUserR = (CircleImageView) rowView.findViewById(R.id.ivProfilePicUserR);
            CircleImageView ivProfilePicUserY = (CircleImageView) rowView.findViewById(R.id.ivProfilePicUserY);
            CircleImageView ivProfilePicUserG = (CircleImageView) rowView.findViewById(R.id.ivProfilePicUserG);

            // Pick the profile ring colour from achieved vs. target
            if (targetAcheivement != null && targetAcheivement.length > 1) {

                // Ring colour by achievement against target: below half shows R, above 90 % shows
                // Y, anything from half to 90 % inclusive shows G. With a target of 1000, 400
                // gives R, 950 gives Y, 500 and 700 give G; a zero target with zero achieved also
                // gives G.
                if (targetAcheivement[1] < targetAcheivement[0]*0.5) {
                    ivProfilePicUserR.setVisibility(View.VISIBLE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.GONE);

                } else if (targetAcheivement[1] > targetAcheivement[0]*0.9) {
                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.VISIBLE);
                    ivProfilePicUserG.setVisibility(View.GONE);
                } else {
                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.VISIBLE);
                }
            }

            TextView tvMngStfName = (TextView) rowView.findViewById(R.id.tvMngStfName);
            TextView tvMngStfMemberId = (TextView) rowView.findViewById(R.id.tvMngStfMemberId);
            TextView tvTodayDate = (TextView) rowView.findViewById(R.id.tvTodayDate);
            TextView tvStartDay = (TextView) rowView.findViewById(R.id.tvStartDay);
            TextView tvTripType = (TextView) rowView.findViewById(R.id.tvTripType);
            TextView tvUserType = (TextView) rowView.findViewById(R.id.tvUserType);
            ImageView ivOuter = (ImageView) rowView.findViewById(R.id.ivOuter);

            Button button = (Button) rowView.findViewById(R.id.btnStart);

            // All three rings load the same profile image; the visibility set above decides which
            // one is seen.
            bindImageNew(profileImage, ivProfilePicUserR);
            bindImageNew(profileImage, ivProfilePicUserG);
            bindImageNew(profileImage, ivProfilePicUserY);
            tvMngStfMemberId.setVisibility(View.VISIBLE);
            tvMngStfMemberId.setText("" + preference.getStringFromPreference(Preference.USER_NAME, ""));
            tvUserType.setText("[" + preference.getStringFromPreference(Preference.EMP_NO, "") + "]");
            ivOuter.setVisibility(View.GONE);


            // The Start Day button shows only when the day may start and has not started.
            if (isCanStartDayNew && !isDayStartedNew) {

                button.setVisibility(View.VISIBLE);

            } else {
                button.setVisibility(View.GONE);
            }


            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Month name, day with its ordinal suffix and year, all from the device clock.
            tvTodayDate.setText(CalendarUtils.getMonthAsString(month) + day + CalendarUtils.getDateNotation(day) + " " + year);

            // Trip type from tripDateType: S for start day, E for end day, anything else NA.
            if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                tvTripType.setText("Trip Type: Start Day");
            } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                tvTripType.setText("Trip Type: End Day");
            } else {
                tvTripType.setText("Trip Type: NA");
            }

            if (!TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE_START_DAY", ""))) {
                tvStartDay.setText("Trip StartDay: " + preference.getStringFromPreference("TRIP_DATE_START_DAY", ""));
            } else {
                tvStartDay.setText("");
            }

            tvMngStfName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvMngStfMemberId.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvUserType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvTodayDate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvTripType.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvStartDay.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            button.setText(getString(R.string.Start_Day));
            // The journey-plan arrow appears whenever the Start Day button is hidden.
            if (button != null && button.getVisibility() == View.GONE) {
                ivOuter.setVisibility(View.VISIBLE);
            }
            // Opening the journey plan is checked in this order: a short route whose previous end
            // of trip is not done, a day that can no longer start, a day not yet started. Only
            // when all pass does PresellerJourneyPlanTabs open with fixed Latitude and Longitude
            // extras, after LAST_TRUCK is saved from this row's vehicle number, empty for the
            // pre-seller row.
            ivOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if (isShortRoute && !isPreviousDayEOTDone) {
                        showCustomDialog(VehicleListPresellerNew.this, getResources().getString(
                                R.string.warning), "Please submit the previous trip EOT.", getResources().getString(R.string.OK), null, "");

                    } else if (!isCanStartDayNew) {
                        showCustomDialog(VehicleListPresellerNew.this, getResources().getString(
                                R.string.warning), "Trip ended for the day." , getResources().getString(R.string.OK), null, "");
                    } else if (!isDayStartedNew) {
                        showCustomDialog(VehicleListPresellerNew.this, getResources().getString(
                                R.string.warning), getResources().getString(R.string.please_start_the_day), getResources().getString(R.string.OK), null, "");

                    } else {
                        Intent intent = new Intent(VehicleListPresellerNew.this, PresellerJourneyPlanTabs.class);
                        intent.putExtra("Latitude", 25.522);
                        intent.putExtra("Longitude", 78.522);
                        preference.saveStringInPreference("LAST_TRUCK", objTrucks.VEHICLE_NO);
                        preference.commitPreference();
                        startActivity(intent);
                    }

                }

            });

            // Start Day: marks cashier settlement as checked, keeps the tapped view, and asks to
            // start or end the day according to isJourneyStarted; Yes arrives in onButtonYesClick
            // under DepotInOut.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCashierSettlementChecked = true;
                    VehicleListPresellerNew.this.view = view;
                    showCustomDialog(VehicleListPresellerNew.this, getString(R.string.alert),
                            getResources().getString(R.string.do_you_want_to) + " "
                                    + (isJourneyStarted ? getResources().getString(R.string.end) : getResources().getString(R.string.start))
                                    + " " + getResources().getString(R.string.day), getString(R.string.Yes),
                            getString(R.string.No), "DepotInOut");

                }
            });

            rowView.setTag(objTrucks);
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            return rowView;
        }

        /**
         * Replaces the list and redraws. A non-pre-seller without trucks gets a locked drawer, a
         * hidden menu and the no-vehicle message; otherwise the menu is shown and enabled.
         */
        public void refresh(Vector<VehicleDO> vecTruckList) {
            this.vecTruckList = vecTruckList;
            notifyDataSetChanged();

            if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").
                    equalsIgnoreCase("PreSales") &&
                    (vecTruckList == null || vecTruckList.size() <= 0)) {
                btnMenu.setVisibility(View.GONE);
                lockDrawer("VehicleListPresellerNew");
                llMenu.setClickable(false);
                llMenu.setEnabled(false);
                tvNoOrderFound.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.GONE);
            } else {
                btnMenu.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.VISIBLE);
                tvNoOrderFound.setVisibility(View.GONE);
                llMenu.setClickable(true);
                llMenu.setEnabled(true);
            }
        }
    }
}
