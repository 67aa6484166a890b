/*
 * Runs the collector's home screen as an Android activity. It shows today's vehicle rows with a
 * start-day button, a pager of performance pages, and a target gauge with overall, category, brand
 * and channel tabs. Most data comes from local data-access classes on plain worker threads. Those
 * threads write activity fields, and runOnUiThread then copies the fields into views, so a field
 * read on the UI thread holds whatever the last worker wrote. Starting the day runs in this order:
 * a trip-settlement prompt or server check, the DepotInOut dialog, an optional depot GPS radius
 * check, the audit flags, a selfie dialog, and finally the odometer screen.
 */
package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.adapter.UserCatalogDistributionAdapter;
import com.gardania.alseer.salesman.adapter.UserCategoryWisePerformanceAdapter;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;
import android.content.Intent;
import android.os.Handler;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import com.gardania.alseer.alarm.EventReminderManager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserAgencyTargetsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.Calendar;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.gpsutills.lib.common.GPSPreference;
import android.util.Log;
import android.util.TypedValue;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import android.widget.ExpandableListView;
import com.gardania.alseer.salesman.adapter.CustomerOutstandingAdapter;
import com.gardania.alseer.salesman.adapter.ParentLevelAdapter;
import com.gardania.alseer.salesman.adapter.RangeTotalAdapter;
import com.gardania.alseer.salesman.adapter.UserCommissionTrackerAdapter;
import com.gardania.alseer.salesman.adapter.WastageAdapter;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataobject.CommissionPaymentDO;
import java.text.DecimalFormat;
import android.net.Uri;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import httpimage.HttpImageManager;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import com.gardania.alseer.parsers.CashSettlementParser;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.CashSattlementResponseDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.FileUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.Button;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import androidx.viewpager.widget.PagerAdapter;
import com.gardania.alseer.salesman.adapter.PerfectStoreDashboardAdapter;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as the SyncData listener (start, progress, end, error) and as the GPS callback
 * (gotGpsValidationResponse). The data-sync loader and the depot location checks both report back
 * into this activity.
 */
public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    private TextView tvWorkingDays, tvWorkingDaysPassed, tvDateOfJourney;
    /**
     * Request codes for the three camera captures. captureImage, captureImageDriver and
     * captureImageDriverProfile pass 100, 101 and 102 as literals, and onActivityResult compares
     * against those same literals, so a change has to be made in every place.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER = 101;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE = 102;
    /**
     * Rebuilt on every setUserPerformanceAdapter call. refreshPageController and the page-change
     * listener read its getCount to size and reset the dot indicators.
     */
    private VehicleListCollector.MyPagerAdapter adapter;
    private Bitmap bitmapProcessed;
    private Bitmap bitmapProcessedDriver;
    private Bitmap bitmapProcessedDriverprofile;
    private UserCatalogDistributionAdapter catalogDistributionAdapter;
    EditText etDriverName;
    GraphImageView graphImageView;
    /**
     * Keyed by the filter labels in AppConstants.strAllFilter; refreshUserCommissionPage reads one
     * entry per label.
     */
    private HashMap<String, UserCommisionDO> hmCommission;
    /**
     * Read by refreshPerfectPoints. The key AppConstants.ALL gives the top-level list, and a
     * category name gives that category's list.
     */
    private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;
    private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnCategoryLevelWithSubChannel;
    private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnItemLevelCategoryLevelWithSubChannel;
    private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnSubCategoryCategoryLevelWithSubChannel;
    /**
     * Maps month-year keys to perfect store rows, taken from element 3 of
     * KPIDA.getPerfectStoreDetails. The perfect store page flattens every month's rows into one
     * list.
     */
    private HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hmPerfectStoreDetails;
    /**
     * Expanded state of the six range lists on the incentive page. Each click handler flips its
     * flag and swaps the arrow icon; the flags start false, so the first click expands.
     */
    private boolean isCollectionExp;
    private boolean isFirstTimeLogin;
    private boolean isFromLogin;
    private boolean isLastCollectionExp;
    private boolean isLastReturnExp;
    private boolean isLastSalesExp;
    /**
     * Set by gotGpsValidationResponse: true only after EC_LOCATION_FOUND while GPS is enabled,
     * false after a failed lookup or with GPS off. performDepotInOut compares against the depot
     * only while this is true.
     */
    private boolean isLocationFound;
    private boolean isReturnExp;
    private boolean isSalesExp;
    ImageView ivCheckBox;
    ImageView ivCheckBoxDriver;
    private ImageView ivDivider12;
    private ImageView ivLeader1stAreaL;
    private ImageView ivLeader1stAreaW;
    private ImageView ivLeader1stL;
    private ImageView ivLeader1stW;
    private ImageView ivLeader2ndAreaL;
    private ImageView ivLeader2ndAreaW;
    private ImageView ivLeader2ndL;
    private ImageView ivLeader2ndW;
    private ImageView ivLeader3rdAreaL;
    private ImageView ivLeader3rdAreaW;
    private ImageView ivLeader3rdL;
    private ImageView ivLeader3rdW;
    private ImageView ivLikeDislike;
    private ImageView ivMtd;
    private ImageView ivMtd1;
    private ImageView ivProfilePicUserL;
    private ImageView ivProfilePicUserW;
    ImageView ivSelfImage;
    ImageView ivSelfImageDriver;
    ImageView ivSelfImageDriverProfile;
    private ImageView ivToday;
    private ImageView ivToday1;
    private ImageView ivValue;
    private ImageView ivValume;
    private ImageView ivWinnerCash;
    ImageView iv_capture_image;
    ImageView iv_capture_imageDriver;
    ImageView iv_capture_imageDriverProfile;
    LinearLayout ll1;
    LinearLayout ll2;
    private LinearLayout llActualCalls;
    private LinearLayout llBrand;
    private LinearLayout llChannel;
    private LinearLayout llCoveragePercentage;
    private LinearLayout llHelperDetails;
    private LinearLayout llLayoutMiddle;
    private LinearLayout llMfdToday;
    private LinearLayout llMfdToday1;
    private LinearLayout llMonthForfarmance;
    private LinearLayout llPagerTab;
    private LinearLayout llPendingVisitBg;
    private LinearLayout llProductivecalls;
    private LinearLayout llRoutePerformance;
    private LinearLayout llSubheader;
    private LinearLayout llTruck_List;
    private LinearLayout llValumeValue;
    private LinearLayout llZerosales;
    private LinearLayout ll_Performance;
    private LinearLayout ll_Performance1;
    private LinearLayout ll_Performance2;
    private LinearLayout llcategory;
    private LinearLayout lloverall;
    private ExpandableHeightListView lvCustomerOutstanding;
    ListView lvItems11;
    private ExpandableHeightListView lvPerfectPoints;
    private ListView lvTruckList;
    private ExpandableHeightListView lvWastage;
    private ExpandableHeightListView lv_perfect_store;
    /**
     * Result of KPIDA.getPerfectStoreDetails. It is used only when it has exactly four elements:
     * target, achieved and balance strings, then the month map.
     */
    private Object[] object;
    /**
     * Adapter of lvTruckList. Its refresh also switches the menu, the list and the no-vehicle
     * message between their two states.
     */
    private TruckListAdapter orListAdapter;
    private ViewPager pager;
    /**
     * Perfect store summary strings copied from object[0] to object[2]. The non-SAR builder writes
     * each view only when its string is non-empty.
     */
    private String psAchive;
    private String psBalancetoGo;
    private String psTarget;
    /**
     * Today's target figures, from the seven-argument getUserTargetAndAcheive overload in
     * loadData. TruckListAdapter reads [0] as target and [1] as achieved to choose the profile
     * ring colour.
     */
    float[] targetAcheivement;
    /**
     * Month target figures from loadData, used only to colour the time-gone label.
     */
    float[] targetAcheivement1;
    /**
     * Working-days summary. It is shown only when the array has exactly three values: working
     * days, days passed and time-gone percent.
     */
    float[] targetWorkingDays;
    private TextView tvAchieved;
    private TextView tvAchieved1;
    private TextView tvAchievedPS;
    TextView tvAchived;
    TextView tvAchivedSAR;
    private TextView tvActualCalls;
    private TextView tvActualCallsPlanned;
    private TextView tvActualCallsPlannedTitle;
    private TextView tvActualCallsTitle;
    private TextView tvActualCallsUnplannedTitle;
    private TextView tvAttendance;
    private TextView tvAvgBillVal;
    private TextView tvAvgLineCUt;
    private TextView tvAvgSKUPercentage;
    private TextView tvBalance;
    private TextView tvBalance1;
    private TextView tvBalancePS;
    private TextView tvBrand;
    private TextView tvByCategory;
    private TextView tvChannel;
    private TextView tvCommissionEarnValue;
    private TextView tvCompletedVisitsValue;
    private TextView tvCountrywise_L;
    private TextView tvCountrywise_w;
    private TextView tvCovragePercentage;
    private TextView tvDeliveryDateValue;
    private TextView tvFilter;
    private TextView tvFrequncyHeader;
    private TextView tvFrozen;
    private TextView tvHead;
    private TextView tvHeadCountUserL;
    private TextView tvHeadCountUserW;
    private TextView tvJPAttendance;
    private TextView tvMissedOutlet;
    private TextView tvMonthPerformance;
    private TextView tvName1stAreawiseL;
    private TextView tvName1stAreawiseW;
    private TextView tvName1stL;
    private TextView tvName1stW;
    private TextView tvName2ndAreaL;
    private TextView tvName2ndAreaW;
    private TextView tvName2ndL;
    private TextView tvName2ndW;
    private TextView tvName3rdAreaL;
    private TextView tvName3rdAreaW;
    private TextView tvName3rdL;
    private TextView tvName3rdW;
    private TextView tvNameUser_loser;
    private TextView tvNameUser_winner;
    private TextView tvNoOrderFound;
    private TextView tvNodataFoundPP;
    private TextView tvNodataFoundPS;
    private TextView tvPendingVisitsValue;
    private TextView tvPoints1stAreaL;
    private TextView tvPoints1stAreaW;
    private TextView tvPoints1stL;
    private TextView tvPoints1stW;
    private TextView tvPoints2ndL;
    private TextView tvPoints2ndRegeionL;
    private TextView tvPoints2ndRegeionW;
    private TextView tvPoints2ndW;
    private TextView tvPoints3rdL;
    private TextView tvPoints3rdRegeionL;
    private TextView tvPoints3rdRegeionW;
    private TextView tvPoints3rdW;
    private TextView tvPointsUserL;
    private TextView tvPointsUserW;
    private TextView tvProductiveCalls;
    private TextView tvProductiveCallsPlanned;
    private TextView tvProductiveCallsUnplanned;
    private TextView tvProductivityPercentage;
    TextView tvProjected;
    TextView tvProjectedSAR;
    private TextView tvRoutePerformance;
    private TextView tvSchedulecallTitle;
    private TextView tvSchudeduledCalls;
    TextView tvSelectHelper;
    private TextView tvSellingEfficiency;
    TextView tvShortFall;
    TextView tvShortFallSAR;
    private TextView tvTC;
    private TextView tvTarget;
    private TextView tvTargetPS;
    private TextView tvTempCreditValue;
    private TextView tvTimeGoneBottom;
    private TextView tvTotAchievement;
    private TextView tvTotAchievement1;
    private TextView tvTotAchievementDistribution;
    private TextView tvTotAchivementPercentage;
    private TextView tvTotAchivementPercentage1;
    private TextView tvTotAchivementPercentageDistribution;
    private TextView tvTotBalancetoGo;
    private TextView tvTotBalancetoGo1;
    private TextView tvTotBalancetoGoDistribution;
    private TextView tvTotWastagePercentage;
    private TextView tvTotWastagePercentage1;
    private TextView tvTotalActualCallsUnplanned;
    private TextView tvTotalTarget;
    private TextView tvTotalTarget1;
    private TextView tvTotalTargetDistribution;
    private TextView tvUOM;
    private TextView tvZeroOutlet;
    private TextView tvZeroOutletPlanned;
    private TextView tvZeroOutletPlannedTotal;
    private TextView tvZeroOutletUnplanned;
    private TextView tvZeroOutletUnplannedTotal;
    private TextView tv_month_year;
    TextView tv_proceed;
    TextView tv_section;
    private TextView tvoverall;
    private TextView tvregionwise_L;
    private TextView tvregionwise_W;
    private UserCategoryWisePerformanceAdapter userAgencyAdapter;
    private UserCategoryWisePerformanceAdapter userAgencyAdapterDistribution;
    private View v1;
    private View v2;
    private View v3;
    private View v4;
    private Vector<RangeTotalDO> vecCollectionRange;
    private Vector<CustomerOutstandingDO> vecCustomerOutstandingDO;
    private Vector<NameIDDo> vecHelpers;
    private Vector<String> vecJourneySkippedCustomers;
    private Vector<RangeTotalDO> vecReturnRange;
    private Vector<RangeTotalDO> vecSalesRange;
    /**
     * Today's vehicles for the logged-in employee, from VehicleDA. These are the list rows, and
     * several page handlers push this vector back into orListAdapter.
     */
    private Vector<VehicleDO> vecTruckList;
    /**
     * Last category, brand or channel rows loaded by a tab or period click. They are summed for
     * the totals row and handed to userAgencyAdapter.
     */
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
    /**
     * Category distribution rows for the distribution page; the MTD and Today handlers load them
     * with the flag true or false.
     */
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargetsNew;
    Vector<UserIncentiveDO> vecUserIncentive;
    private Vector<WastageDO> vecWastageDO;
    private View viewDividerOne1;
    private String startDate = "";
    private String endDate = "";
    private String beforedate = "";
    private String beforeWeek = "";
    /**
     * Counters filled by loadOrderData on a worker thread and read afterwards by the coverage
     * page's UI runnable. Each call overwrites them for the chosen period.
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
     * Percent strings from getPerValue, shown through convertToEnglishDigits.
     */
    private String coveragePersantage = "0";
    private String sellingEfficiency = "0";
    /**
     * Receives the month filter label in initializeLayout; showFilterTypes is the method that
     * takes a list of labels like this.
     */
    private Vector<String> vecFilters = new Vector<>();
    /**
     * Maps the displayed filter labels in AppConstants.strAllFilter to the period keys "Today",
     * "week" and "Month" that the UserInfoDA target queries take.
     */
    private HashMap<String, String> hmFilterMapping = new HashMap<>();
    /**
     * Coverage page period: 1 after the MTD click, 0 after Today. The page-change listener uses it
     * to restore the MTD/Today icons.
     */
    private int selected = 0;
    /**
     * Period of the category, brand and channel lists: 4 for Today, 3 for MTD. Worker threads read
     * it when they start and pass false for 4 and true otherwise, so the value at thread start
     * decides which query runs.
     */
    private int activitySelected = 4;
    /**
     * Distribution period: 1 for MTD, 0 for Today. It selects the boolean passed to
     * getCategoryWiseDistributionDateils.
     */
    private int distributionSelected = 0;
    /**
     * Pager position last selected. showFilterTypes rebuilds the pager only when this is 0.
     */
    private int currentPage = 0;
    /**
     * Assigned once in the constructor, with values 1 to 8 for the MTD and Today variants of four
     * pages.
     */
    private final int COVERAGE_MTD;
    private final int COVERAGE_TODAY;
    private final int COMMISSION_MTD;
    private final int COMMISSION_TODAY;
    private final int DISTRIBUTION_MTD;
    private final int DISTRIBUTION_TODAY;
    private final int SALES_PERFORMANCE_MTD;
    private final int SALES_PERFORMANCE_TODAY;
    /**
     * Loaded by doStartDayFunctionality for the order post date. While it is false, loadData sets
     * the greeting header; TruckListAdapter hides the start button once it is true.
     */
    private boolean isOdometerReadingDone;
    private String strMessage;
    /**
     * Current period label for the overall gauge. It starts as "Month", is replaced by the
     * localized Today string in initialize, and serves as a key into hmFilterMapping.
     */
    public String monthSelectedFiler;
    /**
     * Each tab click sets exactly one of these four flags true. The MTD/Today and value/volume
     * handlers test them in the order overall, category, brand, channel.
     */
    private boolean isOverallSelected;
    private boolean isCategorySelected;
    private boolean isBrandSelected;
    private boolean isChannelSeleted;
    /**
     * True for money values, false for volume (KG). ivValue and ivValume toggle it; it starts
     * true.
     */
    private boolean isValueSelected;
    private boolean isTodaySelected;
    /**
     * Drill-down depth used by refreshPerfectPoints: 1 is the top list, 2 is a single category.
     */
    private int perfectPointLevel;
    Object[] objectPP;
    String profileImage;
    /**
     * Pro-rated target to date: target × days passed ÷ working days, truncated to a whole number.
     * It is passed to moveNeedle as the gauge's expected mark. The gauge handlers write it on the
     * UI thread and the incentive page writes it from a worker.
     */
    private float targetValue;
    private UserAgencyTargetDO userAgencyTargetDO;
    private float AchievedCollectionTarget;
    /**
     * Leaderboard entries keyed Country_1..3, Region_1..3, Country_USER and Region_USER. The page
     * fills each slot by looking up its key.
     */
    LinkedHashMap<String, LeaderBoardDO> hashMapWinner;
    LinkedHashMap<String, LeaderBoardDO> hashMapLooser;
    /**
     * The N in the "rank out of N" text, from getTotalLeaderboardDataMAX.
     */
    int totCountFromLeaderBoard;
    /**
     * Totals from OrderDA for the selected period. The coverage page shows them truncated to whole
     * numbers and only when positive, so a zero result leaves the previous text in place.
     */
    float totalDistinctLineItem;
    int totalDistinctSalesCount;
    float totalSalesValue;
    float dropSize;
    /**
     * Last location from gotGpsValidationResponse; null until a response arrives. getBitMap stamps
     * it on photos (using "0","0" while null), and performDepotInOut compares it with the depot
     * position.
     */
    private LatLng currentLatLng;
    /**
     * Defaults to true. goWithCashierSettlementCheck sets it false only when the server reports
     * Failure for the last trip's settlement.
     */
    public boolean isCashSettlementisDone;
    /**
     * Passed to OdometerReadingActivityNew. It is true only after the server settlement check
     * passed, and is set false when the day prompt is shown without that check.
     */
    public boolean isCashierSettlementChecked;
    /**
     * Latest trip code from CommonDA. When it is empty, start-day goes through the server
     * settlement check.
     */
    String tripCode;
    /**
     * Each list holds at most one path, because onActivityResult clears it and adds the newest
     * capture. vecDamageImageDOS holds the selfie and decides whether proceed may continue.
     */
    private ArrayList<String> vecDamageImageDOS;
    private ArrayList<String> vecDamageImageDOSDriver;
    private ArrayList<String> vecDamageImageDOSDriverProfile;
    /**
     * Set true when proceed succeeds with a selfie. insertAttendance then reads the first selfie
     * path, so the list must be non-empty while this is true.
     */
    private boolean isPresent;
    boolean isErrorWhileInserting;
    /**
     * File path the camera writes to. It is set before the capture intent starts so
     * onActivityResult can find the file, and is then replaced by the path saveVerifySignature
     * returns.
     */
    private String camera_imagepath;
    private String camera_imagepathDriver;
    private String camera_imagepathDriverProfile;
    /**
     * Attendance tick state. It starts true, so the selfie capture and proceed buttons work until
     * the user unticks it.
     */
    public boolean isChecked;
    /**
     * Helper tick; while it is true the helper details block is visible.
     */
    public boolean isCheckedDriver;
    public boolean isCheckedDriverProfile;
    /**
     * Helper choices for the picker built by show(). They are filled from vecHelpers on the first
     * open and then kept, so ticks (factor 1) survive later opens.
     */
    private Vector<NameIDDo> vecChequeCheckListOptionsCategory;

    /**
     * Gives the non-view fields their starting values: value mode, Today selected, settlement
     * assumed done, attendance ticked, and empty image lists and paths.
     */
    public VehicleListCollector() {
        COVERAGE_MTD = 1;
        COVERAGE_TODAY = 2;
        COMMISSION_MTD = 3;
        COMMISSION_TODAY = 4;
        DISTRIBUTION_MTD = 5;
        DISTRIBUTION_TODAY = 6;
        SALES_PERFORMANCE_MTD = 7;
        SALES_PERFORMANCE_TODAY = 8;
        isOdometerReadingDone = false;
        strMessage = "";
        monthSelectedFiler = "Month";
        isOverallSelected = false;
        isCategorySelected = false;
        isBrandSelected = false;
        isChannelSeleted = false;
        isValueSelected = true;
        isTodaySelected = true;
        perfectPointLevel = 1;
        objectPP = new Object[3];
        profileImage = "";
        targetValue = 0.0F;
        userAgencyTargetDO = null;
        AchievedCollectionTarget = 0.0F;
        hashMapWinner = new LinkedHashMap<>();
        hashMapLooser = new LinkedHashMap<>();
        totCountFromLeaderBoard = 0;
        totalDistinctLineItem = 0.0F;
        totalDistinctSalesCount = 0;
        totalSalesValue = 0.0F;
        dropSize = 0.0F;
        currentLatLng = null;
        isCashSettlementisDone = true;
        isCashierSettlementChecked = false;
        tripCode = "";
        vecDamageImageDOS = new ArrayList<>();
        vecDamageImageDOSDriver = new ArrayList<>();
        vecDamageImageDOSDriverProfile = new ArrayList<>();
        isPresent = false;
        isErrorWhileInserting = false;
        camera_imagepath = "";
        camera_imagepathDriver = "";
        camera_imagepathDriverProfile = "";
        isChecked = true;
        isCheckedDriver = false;
        isCheckedDriverProfile = false;
        vecChequeCheckListOptionsCategory = new Vector<>();
    }

    /**
     * Builds the screen: inflates the dashboard, binds views through initializeLayout, attaches
     * the period and value/volume handlers, shows any sync-failure dialog and starts loadData. The
     * order matters, because the handlers use views that initializeLayout looks up.
     */
    @Override
    public void initialize() {
        // initializeLayout finds every view inside this layout, so the layout has to exist first.
        llTruck_List = (LinearLayout) getLayoutInflater().inflate(R.layout.delivery_agent_order_list_new_coll, null);
        // Both extras are read only when present. Otherwise the fields keep false and no reminder
        // service is started.
        if (getIntent().hasExtra("isFirstTimeLogin"))
            isFirstTimeLogin = getIntent().getExtras().getBoolean("isFirstTimeLogin");
        if (getIntent().hasExtra("isFromLogin"))
            isFromLogin = getIntent().getExtras().getBoolean("isFromLogin");
        // Once the user is logged in, the daily reminder to raise the load request is set.
        if (isFromLogin)
            startService(new Intent(this, EventReminderManager.class).putExtra(AppConstants.ALARM_TIME, AppConstants.ALARM_TIME_LOAD_NEW_REQ_1));

        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        SetToolbarTitle(getString(R.string.dashboard));
        // Binds the views and sets the button tags (ivMtd 1, ivToday 2, ivMtd1 7, ivToday1 8). The
        // listeners set below replace the ones initializeLayout attached to ivMtd and ivToday.
        initializeLayout();
        isOverallSelected = true;

        // lvTruckList is a ListView created in code by initializeLayout, so it is placed here; the
        // whole dashboard is then added to the base activity's body.
        llLayoutMiddle.addView(lvTruckList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llBody.addView(llTruck_List, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llTruck_List);

        tvMonthPerformance.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // Switches the gauge period to the localized Today label. hmFilterMapping maps that label
        // to "Today", which loadData passes as the working-days period.
        monthSelectedFiler = getString(R.string.Today);
        setTypeFaceRobotoBold(llMonthForfarmance);
        // Logo and menu stay disabled here. TruckListAdapter.refresh makes the menu layout
        // clickable once at least one vehicle is listed.
        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);
        llMenu.setVisibility(View.VISIBLE);
        btnMenu.setVisibility(View.VISIBLE);
        btnMenu.setClickable(false);
        btnMenu.setEnabled(false);
        // This activity receives the GPS results. gotGpsValidationResponse handles the
        // provider-enabled and provider-not-enabled codes as well as location and depot results.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();
        String userName = preference.getStringFromPreference(Preference.USER_NAME, "");
        tvUserName.setText(userName);
        // Month button of the gauge row (tag 7). Any other tag does nothing; with tag 7 it shows
        // MTD and reloads whichever tab is active.
        ivMtd1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((Integer) v.getTag()) == 7) {
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                    monthSelectedFiler = "Month";
                    isTodaySelected = false;
                    // Overall tab: queries directly on the UI thread, value or volume according to
                    // isValueSelected, for the "Month" period.
                    if (isOverallSelected) {
                        try {
                            float[] targetAcheivement = null;
                            if (isValueSelected)
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get(monthSelectedFiler), userType,
                                        curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                            else
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get(monthSelectedFiler), userType, userType, startDate, endDate);
                            // A non-positive working-day count falls back to the number of days in
                            // the current month, which also keeps the division below from dividing
                            // by zero.
                            if (targetAcheivement[3] <= 0) {
                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                            }
                            // Expected achievement to date. Example: target 3000 with 10 of 30
                            // days passed gives 3000 × 10 ÷ 30 = 1000.
                            targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]
                                    / targetAcheivement[3]);

                            // The achieved text is replaced only when the value is positive; zero
                            // leaves whatever the label showed before.
                            if (targetAcheivement[1] > 0) {
                                String acheived = amountFormate1.format((targetAcheivement[1]));
                                tvAchived.setText(acheived + "");
                            }
                            tvFilter.setVisibility(View.GONE);
                            // Both values are truncated before subtracting: a 3000.7 target and
                            // 1200.9 achieved give 3000 − 1200 = 1800. A negative result, meaning
                            // the target is exceeded, is clamped to 0.
                            float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];

                            shortfall = shortfall > 0 ? shortfall : 0;

                            // With no target, shortfall and projection show N/A and their unit
                            // labels are hidden. Otherwise both unit labels are shown again.
                            if (targetAcheivement[0] == 0) {
                                tvShortFall.setText("N/A");
                                tvProjectedSAR.setVisibility(View.GONE);
                                tvShortFallSAR.setVisibility(View.GONE);
                                tvProjected.setText("N/A");
                            } else {
                                tvProjectedSAR.setVisibility(View.VISIBLE);
                                tvShortFallSAR.setVisibility(View.VISIBLE);
                                if (shortfall > 0) {
                                    tvShortFall.setText(amountFormate1.format((int) shortfall));
                                } else {
                                    tvShortFall.setText(amountFormate1.format(0.0));
                                }

                                if (targetAcheivement[0] > 0) {
                                    tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                                }
                            }
                            // Copied to a final local because the delayed Runnable can only
                            // capture effectively final variables.
                            final float[] targetAcheivement2 = targetAcheivement;
                            // The needle moves 100 ms later. targetValue is read when the Runnable
                            // runs, so it uses the field's value at that moment.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    graphImageView.moveNeedle(0, (int) targetAcheivement2[0],
                                            (int) targetAcheivement2[1], (int) targetValue);
                                    graphImageView.setVisibility(View.VISIBLE);
                                }
                            }, 100);

                        } catch (Exception e) {
                            graphImageView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    } else if (isCategorySelected) {
                        activitySelected = 3;
                        ivMtd1.setImageResource(R.drawable.mtd_select);
                        ivToday1.setImageResource(R.drawable.today_unselect);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (isValueSelected) {
                                    if (activitySelected == 4)
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                        Preference.EMP_NO, ""), false, curencyCode
                                                        .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                    else
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                        Preference.EMP_NO, ""), true, curencyCode
                                                        .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                } else {
                                    if (activitySelected == 4)
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateilsVolume(preference
                                                        .getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                    else
                                        vecUserAgencyTargets = new UserAgencyTargetsDA()
                                                .getCategoryWiseperformanceDateilsVolume(preference
                                                        .getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO
                                                        .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                }
                                // Each row's target and achievement are rounded to
                                // AppConstants.NUMBER_OF_DECIMALS_TO_ROUND places before adding,
                                // and the achievement sum is then rounded to a whole number.
                                // Example with 2 places: 100.456 and 200.4 give 100.46 + 200.4 =
                                // 300.86, shown as 301.
                                double target = 0;
                                double achievement = 0;
                                for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                    target = target
                                            + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    achievement = achievement
                                            + StringUtils.roundDoublePlaces(
                                            StringUtils.getDouble(categoryDO.achievement),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                                final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                                final double totTarget = target;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                        tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                        // The percent is 100 when there is no target; otherwise it
                                        // is achievement ÷ target × 100, rounded and capped at
                                        // 100. Example: 301 of 400 gives 75.25 %. The balance is
                                        // the absolute gap, so an overshoot of 50 also shows as
                                        // 50.
                                        double percentage = 100;
                                        if (totTarget > 0)
                                            percentage = StringUtils.roundDoublePlaces(
                                                    100 * (totAchievement / totTarget),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                        percentage = percentage > 100 ? 100 : percentage;
                                        tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                        // The adapter is refreshed only with a non-empty result,
                                        // so an empty query leaves the previous rows on screen.
                                        // userAgencyAdapter is the instance bindDashBoardData or
                                        // bindBrandDashBoardData created.
                                        if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                            userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else if (isBrandSelected) {
                        activitySelected = 3;
                        ivMtd1.setImageResource(R.drawable.mtd_select);
                        ivToday1.setImageResource(R.drawable.today_unselect);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (activitySelected == 4)
                                    vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                            preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER());
                                else
                                    vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                            preference.getStringFromPreference(Preference.EMP_NO, ""), true,
                                            curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER());
                                double target = 0;
                                double achievement = 0;
                                for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                    target = target
                                            + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    achievement = achievement
                                            + StringUtils.roundDoublePlaces(
                                            StringUtils.getDouble(categoryDO.achievement),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                                final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                                final double totTarget = target;

                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                        tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                        double percentage = 100;
                                        if (totTarget > 0)
                                            percentage = StringUtils.roundDoublePlaces(
                                                    100 * (totAchievement / totTarget),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                        percentage = percentage > 100 ? 100 : percentage;
                                        tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                        if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                            userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else if (isChannelSeleted) {
                        activitySelected = 3;
                        ivMtd1.setImageResource(R.drawable.mtd_select);
                        ivToday1.setImageResource(R.drawable.today_unselect);
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                if (activitySelected == 4)
                                    vecUserAgencyTargets = new UserAgencyTargetsDA()
                                            .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""), false, curencyCode
                                                    .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                else
                                    vecUserAgencyTargets = new UserAgencyTargetsDA()
                                            .getCategoryWiseperformanceDateils(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""), true, curencyCode
                                                    .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                    .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                                double target = 0;
                                double achievement = 0;
                                for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                    target = target
                                            + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    achievement = achievement
                                            + StringUtils.roundDoublePlaces(
                                            StringUtils.getDouble(categoryDO.achievement),
                                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                }
                                final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                                final double totTarget = target;
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvTotalTarget.setText(amountFormate1.format(totTarget));
                                        // Here the achievement is shown as a plain integer without
                                        // amountFormate1, unlike the other tabs.
                                        tvTotAchievement.setText((int) totAchievement + "");

                                        double percentage = 100;
                                        if (totTarget > 0)
                                            percentage = StringUtils.roundDoublePlaces(
                                                    100 * (totAchievement / totTarget),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                        percentage = percentage > 100 ? 100 : percentage;
                                        tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                        tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                        if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                            userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                        }
                                    }
                                });
                            }
                        }).start();

                    }

                }
            }
        });

        // Period buttons of the paged sections. The integer tag names the section that owns them:
        // 1 coverage, 3 category, 5 distribution. The page-change listener and the category tab
        // reset the tags when the section changes.
        ivMtd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((Integer) v.getTag()) == 1) {
                    // Remembered so the coverage icons can be restored when that page is shown
                    // again.
                    selected = 1;
                    ivMtd.setImageResource(R.drawable.mtd_select);
                    ivToday.setImageResource(R.drawable.today_unselect);
                    tvSchedulecallTitle.setText(getString(R.string.Total_Scheduled_Calls));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Fills the shared counters for the month on this worker thread; the
                            // UI runnable below then reads them.
                            loadOrderData("MTD");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvSchudeduledCalls.setText(scheduledCalls + "");
                                    tvMissedOutlet.setText(missedOutlet + "");
                                    tvProductiveCallsPlanned.setText(productiveCallsPlanned + "");
                                    tvProductiveCallsUnplanned.setText(productiveCallsUnplanned + "");
                                    tvZeroOutletPlanned.setText((zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned
                                            : 0)
                                            + "");

                                    tvZeroOutletPlannedTotal.setText((actualCallsScheduled > 0 ? actualCallsScheduled
                                            : 0)
                                            + "");

                                    tvCovragePercentage.setText(convertToEnglishDigits(coveragePersantage + ""));
                                    tvSellingEfficiency.setText(convertToEnglishDigits(sellingEfficiency + ""));
                                    tvActualCallsPlanned.setText(actualCallsScheduled + "");
                                    tvAvgSKUPercentage.setText(avgSKUPercentage + "");
                                    tvTempCreditValue.setText(tempCreditValue + "");
                                    // Pending visits are scheduled calls minus visited scheduled
                                    // calls, e.g. 12 − 9 = 3. bindBackgroundColor colours the box
                                    // from the same difference.
                                    tvPendingVisitsValue.setText((scheduledCalls - actualCallsScheduled) + "");
                                    // The commission-earned box gets fixed text: "250" for MTD and
                                    // "150.000" for Today.
                                    tvCommissionEarnValue.setText("250");
                                    tvCompletedVisitsValue.setText((actualCallsScheduled + actualCallsUnScheduled) + "");

                                    tvTotalActualCallsUnplanned.setText(actualCallsUnScheduled + "");
                                    tvZeroOutletUnplanned.setText((zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned
                                            : 0)
                                            + "");
                                    tvZeroOutletUnplannedTotal
                                            .setText((actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0) + "");
                                    bindBackgroundColor();
                                    // Productivity is productive planned calls over visited
                                    // scheduled calls, through getPerValue. Example: 6 of 9 gives
                                    // 66.67, formatted "67", shown as 67 %. With no visited
                                    // scheduled calls it shows 0%.
                                    if (actualCallsScheduled > 0)
                                        tvProductivityPercentage.setText(StringUtils.getInt(
                                                getPerValue(productiveCallsPlanned + "", actualCallsScheduled + ""))
                                                + " %");
                                    else
                                        tvProductivityPercentage.setText("0%");
                                    // The averages are written only when positive, so a zero
                                    // period keeps the previous text.
                                    if (totalDistinctSalesCount > 0)
                                        tvAvgLineCUt.setText((int) (totalDistinctLineItem) + "");
                                    if (totalSalesValue > 0)
                                        tvAvgBillVal.setText((int) (totalSalesValue) + "");
                                }
                            });
                        }
                    }).start();
                } else if (((Integer) v.getTag()) == 3) {
                    activitySelected = 3;
                    ivMtd.setImageResource(R.drawable.mtd_select);
                    ivToday.setImageResource(R.drawable.today_unselect);
                    activitySelected = 3;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    tvTotalTarget.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();

                } else if (((Integer) v.getTag()) == 5) {
                    ivMtd.setImageResource(R.drawable.mtd_select);
                    ivToday.setImageResource(R.drawable.today_unselect);
                    distributionSelected = 1;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(
                                    preference.getStringFromPreference(Preference.EMP_NO, ""), true);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (null != vecUserAgencyTargetsNew && vecUserAgencyTargetsNew.size() > 0) {
                                        catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, true);
                                    } else {
                                        catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(), true,
                                                true);
                                    }
                                }
                            });
                        }
                    }).start();

                }
            }
        });
        // Today button of the gauge row. The overall tab needs tag 8, set in initializeLayout. If
        // the overall flag is set but the tag differs, nothing runs, because the other tabs sit in
        // the same else-if chain.
        ivToday1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOverallSelected) {
                    if (((Integer) v.getTag()) == 8) {
                        isTodaySelected = true;
                        ivMtd1.setImageResource(R.drawable.mtd_unselect);
                        ivToday1.setImageResource(R.drawable.today_select);
                        // Sets the literal "Today"; the queries below also use the literal key
                        // rather than monthSelectedFiler.
                        monthSelectedFiler = "Today";
                        try {
                            float[] targetAcheivement = null;
                            if (isValueSelected)
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get("Today"), userType,
                                        curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                            else
                                targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                        preference.getStringFromPreference(Preference.USER_ID, ""),
                                        hmFilterMapping.get("Today"), userType, userType, startDate, endDate);
                            if (targetAcheivement[3] <= 0) {
                                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                            }
                            // Unlike the other handlers, this uses integer division. Examples:
                            // (int)(3000 × 10) ÷ 30 = 1000, and 1000 × 7 ÷ 30 = 233 with the
                            // remainder dropped.
                            targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]) / (int) targetAcheivement[3];

                            // Zero or negative achievement shows "0".
                            if (targetAcheivement[1] > 0) {
                                String acheived = amountFormate1.format((targetAcheivement[1]));
                                tvAchived.setText(acheived + "");
                            } else {
                                tvAchived.setText("0");
                            }
                            tvFilter.setVisibility(View.GONE);
                            float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                            shortfall = shortfall > 0 ? shortfall : 0;
                            if (targetAcheivement[0] == 0) {
                                tvShortFall.setText("N/A");
                                tvProjectedSAR.setVisibility(View.GONE);
                                tvShortFallSAR.setVisibility(View.GONE);
                                tvProjected.setText("N/A");
                            } else {
                                tvProjectedSAR.setVisibility(View.VISIBLE);
                                tvShortFallSAR.setVisibility(View.VISIBLE);
                                if (shortfall > 0) {
                                    tvShortFall.setText(amountFormate1.format((int) shortfall));
                                } else {
                                    tvShortFall.setText(amountFormate1.format(0.0));
                                }

                                if (targetAcheivement[0] > 0) {
                                    tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                                }
                            }
                            final float[] targetAcheivement2 = targetAcheivement;
                            // This handler waits 5000 ms before moving the needle; the others wait
                            // 100 ms.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    graphImageView.moveNeedle(0, (int) targetAcheivement2[0],
                                            (int) targetAcheivement2[1], (int) targetValue);
                                    graphImageView.setVisibility(View.VISIBLE);
                                }
                            }, 5000);

                        } catch (Exception e) {
                            graphImageView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                } else if (isCategorySelected) {
                    activitySelected = 4;
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);


                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    // This null check matters. The category tab's click calls
                                    // ivToday1.performClick before bindDashBoardData creates
                                    // userAgencyAdapter, so on the first category tap this
                                    // runnable can run before any adapter exists.
                                    if (null != userAgencyAdapter && null != vecUserAgencyTargets
                                            && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();

                } else if (isBrandSelected) {
                    // Brand Today: the brand query with false and no dates.
                    activitySelected = 4;
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false,
                                        curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER());
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getBrandWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER());
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget1.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement1.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage1.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();

                } else if (isChannelSeleted) {
                    // Channel Today: fills the channel total views, as the MTD channel branch
                    // does.
                    activitySelected = 4;
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, true);
                                    }
                                }
                            });
                        }
                    }).start();
                }

            }
        });
        // Today counterpart of ivMtd: tag 2 coverage, 4 category, 6 distribution.
        ivToday.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (((Integer) v.getTag()) == 2) {
                    // 0 makes the page-change listener show the Today icons for coverage.
                    selected = 0;
                    ivMtd.setImageResource(R.drawable.mtd_unselect);
                    ivToday.setImageResource(R.drawable.today_select);
                    tvSchedulecallTitle.setText(getString(R.string.Today_Scheduled_Calls));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // The same counters as MTD, but for the current day (flag 0 in
                            // loadOrderData).
                            loadOrderData("Today");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvSchudeduledCalls.setText(scheduledCalls + "");

                                    tvProductiveCallsPlanned.setText(productiveCallsPlanned + "");
                                    tvProductiveCallsUnplanned.setText(productiveCallsUnplanned + "");
                                    tvZeroOutletPlanned
                                            .setText((zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0) + "");
                                    tvZeroOutletPlannedTotal
                                            .setText((actualCallsScheduled > 0 ? actualCallsScheduled : 0) + "");

                                    tvZeroOutletUnplanned
                                            .setText((zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0)
                                                    + "");
                                    tvZeroOutletUnplannedTotal
                                            .setText((actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0) + "");

                                    tvCovragePercentage.setText(convertToEnglishDigits(coveragePersantage + ""));
                                    tvSellingEfficiency.setText(convertToEnglishDigits(sellingEfficiency + ""));
                                    tvActualCallsPlanned.setText(actualCallsScheduled + "");
                                    tvAvgSKUPercentage.setText(avgSKUPercentage + "");
                                    tvTempCreditValue.setText(tempCreditValue + "");
                                    tvPendingVisitsValue.setText((scheduledCalls - actualCallsScheduled) + "");
                                    tvCompletedVisitsValue.setText((actualCallsScheduled + actualCallsUnScheduled) + "");
                                    tvCommissionEarnValue.setText("150.000");

                                    tvTotalActualCallsUnplanned.setText(actualCallsUnScheduled + "");

                                    tvMissedOutlet.setText(missedOutlet + "");

                                    bindBackgroundColor();

                                    if (actualCallsScheduled > 0)
                                        tvProductivityPercentage.setText(StringUtils.getInt(
                                                getPerValue(productiveCallsPlanned + "", actualCallsScheduled + ""))
                                                + " %");
                                    else
                                        tvProductivityPercentage.setText(getString(R.string._0_percen));
                                    if (totalDistinctSalesCount > 0)
                                        tvAvgLineCUt.setText((int) totalDistinctLineItem + "");
                                    if (totalSalesValue > 0)
                                        tvAvgBillVal.setText((int) totalSalesValue + "");
                                }
                            });
                        }
                    }).start();
                } else if (((Integer) v.getTag()) == 4) {
                    // Category Today from the paged section. Both arms of the flag test below pass
                    // false, so the today query runs either way. The adapter refresh passes false
                    // as its last argument, where the MTD path passes true.
                    activitySelected = 4;
                    ivMtd.setImageResource(R.drawable.mtd_unselect);
                    ivToday.setImageResource(R.drawable.today_select);
                    activitySelected = 4;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (activitySelected == 4)
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            else
                                vecUserAgencyTargets = new UserAgencyTargetsDA().getCategoryWiseperformanceDateils(
                                        preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO
                                                .get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                            double target = 0;
                            double achievement = 0;
                            for (CategoryWisePerformanceDO categoryDO : vecUserAgencyTargets) {
                                target = target
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.target),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                achievement = achievement
                                        + StringUtils.roundDoublePlaces(StringUtils.getDouble(categoryDO.achievement),
                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                            final double totAchievement = StringUtils.roundDoublePlaces(achievement, 0);
                            final double totTarget = target;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    tvTotalTarget.setText(amountFormate1.format(totTarget));
                                    tvTotAchievement.setText(amountFormate1.format((int) totAchievement) + "");

                                    double percentage = 100;
                                    if (totTarget > 0)
                                        percentage = StringUtils.roundDoublePlaces(
                                                100 * (totAchievement / totTarget),
                                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    percentage = percentage > 100 ? 100 : percentage;
                                    tvTotAchivementPercentage.setText(amountFormate1.format(percentage) + " %");
                                    tvTotBalancetoGo.setText(amountFormate1.format(Math.abs(totTarget - totAchievement)));

                                    if (null != vecUserAgencyTargets && vecUserAgencyTargets.size() > 0) {
                                        userAgencyAdapter.refresh(vecUserAgencyTargets, false, false);
                                    }
                                }
                            });
                        }
                    }).start();
                } else if (((Integer) v.getTag()) == 6) {
                    ivMtd.setImageResource(R.drawable.mtd_unselect);
                    ivToday.setImageResource(R.drawable.today_select);
                    // Distribution Today: flag false; an empty result clears the list.
                    distributionSelected = 0;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(
                                    preference.getStringFromPreference(Preference.EMP_NO, ""), false);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (null != vecUserAgencyTargetsNew && vecUserAgencyTargetsNew.size() > 0) {
                                        catalogDistributionAdapter.refresh(vecUserAgencyTargetsNew, true, false);
                                    } else {
                                        catalogDistributionAdapter.refresh(new Vector<CategoryWisePerformanceDO>(),
                                                true, false);
                                    }
                                }
                            });

                        }
                    }).start();
                }
            }
        });
        // Volume mode. On the overall tab it reloads quantity targets for the active period and
        // relabels the three units "KG". On the category or brand tab it re-clicks that tab, which
        // reloads with the volume queries. On other tabs only the icons and the flag change.
        ivValume.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isValueSelected = false;
                ivValume.setImageResource(R.drawable.volume_selected);
                ivValue.setImageResource(R.drawable.value_unselect);
                if (isOverallSelected) {
                    try {
                        float[] targetAcheivement = null;
                        // isTodaySelected picks the period; the gauge period handlers set it.
                        if (isTodaySelected)
                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                    preference.getStringFromPreference(Preference.USER_ID, ""),
                                    hmFilterMapping.get("Today"), userType, userType, startDate, endDate);
                        else
                            targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                    preference.getStringFromPreference(Preference.USER_ID, ""),
                                    hmFilterMapping.get("Month"), userType, userType, startDate, endDate);
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                        }
                        targetValue = (int) (targetAcheivement[0] * targetAcheivement[2]
                                / targetAcheivement[3]);

                        if (targetAcheivement[1] > 0) {
                            String acheived = amountFormate1.format((targetAcheivement[1]));
                            tvAchived.setText(acheived + "");
                        } else {
                            tvAchived.setText(getString(R.string._0));
                        }
                        tvFilter.setVisibility(View.GONE);
                        float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                        shortfall = shortfall > 0 ? shortfall : 0;
                        tvAchivedSAR.setText("KG");
                        tvShortFallSAR.setText("KG");
                        tvProjectedSAR.setText("KG");
                        if (targetAcheivement[0] == 0) {
                            tvShortFall.setText(getString(R.string.na));
                            tvProjectedSAR.setVisibility(View.GONE);
                            tvShortFallSAR.setVisibility(View.GONE);
                            tvProjected.setText(getString(R.string.na));
                        } else {
                            tvProjectedSAR.setVisibility(View.VISIBLE);
                            tvShortFallSAR.setVisibility(View.VISIBLE);
                            if (shortfall > 0) {
                                tvShortFall.setText(amountFormate1.format((int) shortfall));
                            } else {
                                tvShortFall.setText(amountFormate1.format(0.0));
                            }

                            // Here the projection is written when targetValue is positive, while
                            // the value handler tests the target itself.
                            if (targetValue > 0) {
                                tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                            }

                        }
                        final float[] targetAcheivement2 = targetAcheivement;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                graphImageView.moveNeedle(0, (int) targetAcheivement2[0], (int) targetAcheivement2[1],
                                        (int) targetValue);
                                graphImageView.setVisibility(View.VISIBLE);

                            }
                        }, 100);

                    } catch (Exception e) {
                        graphImageView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else if (isCategorySelected) {
                    llcategory.performClick();
                } else if (isBrandSelected) {
                    llBrand.performClick();
                }
            }
        });
        // Value mode: the mirror of the volume handler using the money query. The unit labels
        // switch back to the sar string after the numbers are set.
        ivValue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isValueSelected = true;
                ivValume.setImageResource(R.drawable.volume_unselect);
                ivValue.setImageResource(R.drawable.value_select);
                if (isOverallSelected) {
                    try {
                        isValueSelected = true;
                        float[] targetAcheivement = null;
                        if (isTodaySelected)
                            targetAcheivement = new UserInfoDA()
                                    .getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                                            hmFilterMapping.get("Today"), userType, curencyCode
                                            .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                        else
                            targetAcheivement = new UserInfoDA()
                                    .getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                                            hmFilterMapping.get("Month"), userType, curencyCode
                                            .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                        }
                        targetValue = (int) (targetAcheivement[0] * targetAcheivement[2] / targetAcheivement[3]);

                        if (targetAcheivement[1] > 0) {
                            String acheived = amountFormate1.format((targetAcheivement[1]));
                            tvAchived.setText(acheived + "");
                        } else {
                            tvAchived.setText("0");
                        }
                        tvFilter.setVisibility(View.GONE);
                        float shortfall = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                        shortfall = shortfall > 0 ? shortfall : 0;
                        if (targetAcheivement[0] == 0) {
                            tvShortFall.setText(getString(R.string.na));
                            tvProjectedSAR.setVisibility(View.GONE);
                            tvShortFallSAR.setVisibility(View.GONE);
                            tvProjected.setText(getString(R.string.na));
                        } else {
                            tvProjectedSAR.setVisibility(View.VISIBLE);
                            tvShortFallSAR.setVisibility(View.VISIBLE);
                            if (shortfall > 0) {
                                tvShortFall.setText(amountFormate1.format((int) shortfall));
                            } else {
                                tvShortFall.setText(amountFormate1.format(0.0));
                            }

                            if (targetAcheivement[0] > 0) {
                                tvProjected.setText(amountFormate1.format((int) targetAcheivement[0]));
                            }

                        }

                        tvAchivedSAR.setText(getString(R.string.sar));
                        tvShortFallSAR.setText(getString(R.string.sar));
                        tvProjectedSAR.setText(getString(R.string.sar));
                        final float[] targetAcheivement2 = targetAcheivement;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                graphImageView.moveNeedle(0, (int) targetAcheivement2[0], (int) targetAcheivement2[1],
                                        (int) targetValue);
                                graphImageView.setVisibility(View.VISIBLE);

                            }
                        }, 100);
                    } catch (Exception e) {
                        graphImageView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else if (isCategorySelected) {
                    llcategory.performClick();
                } else if (isBrandSelected) {
                    llBrand.performClick();
                }
            }
        });
        // SYNC_STATUS 0 means the last sync failed, and −100 means it failed on low connectivity.
        // Either case shows a dialog with the stored LAST_SYNC_LSD and LAST_SYNC_LST codes, tagged
        // "Syncnow" so that Yes starts a sync.
        if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
            String[] viewData = null;
            String syncStatusCode = "Error Code: "
                    + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "")
                    + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            viewData = new String[]{getString(R.string.warning),
                    getString(R.string.Data_sync_failed) + " " + "\n " + syncStatusCode,
                    getString(R.string.sync_now), getString(R.string.not_now)
            };
            showCustomDialog(VehicleListCollector.this, viewData[0], viewData[1], viewData[2], viewData[3], "Syncnow");
        } else if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == -100) {
            String[] viewData = null;
            String syncStatusCode = "Error Code: "
                    + preference.getStringFromPreference(Preference.LAST_SYNC_LSD, "")
                    + "-" + preference.getStringFromPreference(Preference.LAST_SYNC_LST, "");
            viewData = new String[]{getString(R.string.warning),
                    getString(R.string.Sync_failed_Due_to_Low_Internet_Connectivity) + "  " + "\n" + syncStatusCode,
                    getString(R.string.sync_now), getString(R.string.not_now)};
            showCustomDialog(VehicleListCollector.this, viewData[0], viewData[1], viewData[2], viewData[3], "Syncnow");
        }
        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(getString(R.string.month_data));
        // Starts the background load of vehicles, targets and working days; onResume calls it
        // again.
        loadData();

        ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));
    }

    /**
     * Red when scheduled calls exceed visited scheduled calls, the coverage colour when they are
     * equal; a negative difference leaves the background unchanged. The coverage page must already
     * be built, because it assigns llPendingVisitBg.
     */
    private void bindBackgroundColor() {
        if ((scheduledCalls - actualCallsScheduled) > 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.cov_red));
        } else if (scheduledCalls - actualCallsScheduled == 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.coverage_percentage));
        }
    }

    /**
     * Routes a dialog's Yes button by the tag the dialog was shown with. Syncnow starts a sync
     * when the network is up, DepotInOut continues start-day through performDepotInOut, and
     * StartJourney/EndJourney open the odometer screen with isStartDay true or false.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("Syncnow")) {
            if (isNetworkConnectionAvailable(VehicleListCollector.this)) {
                syncData(VehicleListCollector.this);
            } else {
                String[] viewData = null;
                viewData = new String[]{getString(R.string.warning), getString(R.string.no_internet),
                        getString(R.string.OK), null};
                showCustomDialog(VehicleListCollector.this, viewData[0], viewData[1], viewData[2], viewData[3], "");
            }

        } else if (from.equalsIgnoreCase("DepotInOut")) {
            performDepotInOut();
        } else if (from.equalsIgnoreCase("StartJourney")) {
            Intent intent = new Intent(VehicleListCollector.this, OdometerReadingActivityNew.class);
            intent.putExtra("isStartDay", true);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        } else if (from.equalsIgnoreCase("EndJourney")) {
            Intent intent = new Intent(VehicleListCollector.this, OdometerReadingActivityNew.class);
            intent.putExtra("isStartDay", false);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        }
    }

	/**
	 * Looks up the dashboard views inside llTruck_List, builds the vehicle list, fills the filter
	 * mapping, tags the period buttons and attaches the tab listeners. It must run after
	 * llTruck_List is inflated.
	 */
	public void initializeLayout() {
		tvHead = (TextView) llTruck_List.findViewById(R.id.tvHead);
		tvoverall = (TextView) llTruck_List.findViewById(R.id.tvoverall);
		tvByCategory = (TextView) llTruck_List.findViewById(R.id.tvByCategory);
		tvBrand = (TextView) llTruck_List.findViewById(R.id.tvBrand);
		tvChannel = (TextView) llTruck_List.findViewById(R.id.tvChannel);

		tvWorkingDays = (TextView) llTruck_List.findViewById(R.id.tvWorkingDays);
		tvWorkingDaysPassed = (TextView) llTruck_List.findViewById(R.id.tvWorkingDaysPassed);
		tvTimeGoneBottom = (TextView) llTruck_List.findViewById(R.id.tvTimeGoneBottom);
		

		v1 = llTruck_List.findViewById(R.id.v1);

		v2 = llTruck_List.findViewById(R.id.v2);

		v3 = llTruck_List.findViewById(R.id.v3);

		v4 = llTruck_List.findViewById(R.id.v4);

		viewDividerOne1 = llTruck_List.findViewById(R.id.viewDividerOne1);

		tvDeliveryDateValue = (TextView) llTruck_List.findViewById(R.id.tvDeliveryDateValue);

		tvDateOfJourney = (TextView) llTruck_List.findViewById(R.id.tvDateOfJourney);

		tvNoOrderFound = (TextView) llTruck_List.findViewById(R.id.tvNoOrderFound);

		llLayoutMiddle = (LinearLayout) llTruck_List.findViewById(R.id.llLayoutMiddle);

		llSubheader = (LinearLayout) llTruck_List.findViewById(R.id.llDateSelector);

		llMonthForfarmance = (LinearLayout) llTruck_List.findViewById(R.id.llMonthForfarmance);

		
		ll_Performance = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance);
		ll_Performance1 = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance1);
		ll_Performance2 = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance2);
		ll1 = (LinearLayout) llTruck_List.findViewById(R.id.ll1);
		ll2 = (LinearLayout) llTruck_List.findViewById(R.id.ll2);
		tv_section = (TextView) llTruck_List.findViewById(R.id.tv_section);
		graphImageView = (GraphImageView) llTruck_List.findViewById(R.id.imageView);
		tvAchived = (TextView) llTruck_List.findViewById(R.id.tvAchived);
		tvProjected = (TextView) llTruck_List.findViewById(R.id.tvProjected);
		tvShortFall = (TextView) llTruck_List.findViewById(R.id.tvShortFall);
		tvShortFallSAR = (TextView) llTruck_List.findViewById(R.id.tvShortFallSAR);
		tvProjectedSAR = (TextView) llTruck_List.findViewById(R.id.tvProjectedSAR);
		tvAchivedSAR = (TextView) llTruck_List.findViewById(R.id.tvAchivedSAR);
		lvItems11 = (ListView) llTruck_List.findViewById(R.id.lvItems);
		tvTotalTarget1 = (TextView) llTruck_List.findViewById(R.id.tvTotalTarget);
		tvTotAchievement1 = (TextView) llTruck_List.findViewById(R.id.tvTotAchievement);
		tvTotAchivementPercentage1 = (TextView) llTruck_List.findViewById(R.id.tvTotAchivementPercentage);
		tvTotBalancetoGo1 = (TextView) llTruck_List.findViewById(R.id.tvTotBalancetoGo);
		tvTotWastagePercentage1 = (TextView) llTruck_List.findViewById(R.id.tvTotWastagePercentage);

		tvMonthPerformance = (TextView) llTruck_List.findViewById(R.id.tvMonthPerformance);
		
		tvFrequncyHeader = (TextView) llTruck_List.findViewById(R.id.tvFrequncyHeader);
		
		

		tvRoutePerformance = (TextView) llTruck_List.findViewById(R.id.tvRoutePerformance);

		llPagerTab = (LinearLayout) llTruck_List.findViewById(R.id.llPagerTab);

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
		llBrand = (LinearLayout) llTruck_List.findViewById(R.id.llBrand);
		llChannel = (LinearLayout) llTruck_List.findViewById(R.id.llChannel);

		Calendar currentDateForFilter = Calendar.getInstance();


		int yearForFilter = currentDateForFilter.get(Calendar.YEAR);
		int monthSelected = currentDateForFilter.get(Calendar.MONTH);
		if (monthSelected == 0) {
			monthSelected = 12;
			yearForFilter = yearForFilter - 1;
		}
		CalendarUtils.getMonthAndYearString(monthSelected - 1, yearForFilter);

		tv_month_year.setVisibility(View.GONE);

		tvFilter.setVisibility(View.GONE);

		// The greeting is set only when both the user-name and login-name preferences are
		// non-empty. It reads the hi string, the name, then the login name in parentheses.
		if (preference.getStringFromPreference(Preference.USER_NAME, "") != null
				&& !preference.getStringFromPreference(Preference.USER_NAME, "").equalsIgnoreCase("")
				&& preference.getStringFromPreference(Preference.USER_NAME_LOG, "") != null
				&& !preference.getStringFromPreference(Preference.USER_NAME_LOG, "").equalsIgnoreCase("")) {
			tvRoutePerformance.setText(getResources().getString(R.string.hi) + " " + preference.getStringFromPreference(Preference.USER_NAME, "") + " (" + preference.getStringFromPreference(Preference.USER_NAME_LOG,
					"") + ")");
		}
		
		tvFrequncyHeader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		
		tvRoutePerformance.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		
		
		tvDeliveryDateValue.setText("Vehicle List");
		
		tvDeliveryDateValue.setVisibility(View.GONE);

		// Starts with an empty vector, so the list has no rows until loadData calls refresh.
		orListAdapter = new TruckListAdapter(new Vector<>());

		// Built in code with no divider, fading edge or scroll bar and with a transparent
		// selector; initialize adds it to llLayoutMiddle.
		lvTruckList = new ListView(this);
		lvTruckList.setFadingEdgeLength(0);
		lvTruckList.setDivider(null);
		lvTruckList.setSelector(R.color.transparent);
		lvTruckList.setVerticalScrollBarEnabled(false);
		lvTruckList.setAdapter(orListAdapter);

		// Shown by TruckListAdapter.refresh when no vehicle is returned.
		tvNoOrderFound.setText("Vehicle not assigned, please contact to administrator.");


		if (tvFilter.getText() != null && tvFilter.getText().toString() != null) {
			tvFilter.getText().toString();
		}

		// The assignment inside add stores the month label in AppConstants.strAllFilter[2] and
		// adds the same string to vecFilters. The next line puts the Today label in slot 0, and
		// slot 1 keeps whatever AppConstants holds.
		vecFilters.add(AppConstants.strAllFilter[2] = getString(R.string.month_data));
		AppConstants.strAllFilter[0] = getString(R.string.Today);

		// Maps labels to period keys: the Today label to "Today", slot 1 to "week", the month
		// label to "Month". A lookup with a string that is not a key returns null.
		hmFilterMapping.put(AppConstants.strAllFilter[0], "Today");
		hmFilterMapping.put(AppConstants.strAllFilter[1], "week");
		hmFilterMapping.put(AppConstants.strAllFilter[2], "Month");

		// This activity is the listener only until initialize, after this method returns, sets its
		// own handlers on these two buttons.
		ivMtd.setOnClickListener(this);
		ivToday.setOnClickListener(this);

		// The tags tell the shared handlers which section owns the button: 1 and 2 for coverage, 7
		// and 8 for the overall gauge.
		ivMtd.setTag(1);
		ivToday.setTag(2);

		ivMtd1.setTag(7);
		ivToday1.setTag(8);

		// Today is the gauge's initial period, matching isTodaySelected = true.
		ivMtd1.setImageResource(R.drawable.mtd_unselect);
		ivToday1.setImageResource(R.drawable.today_select);

		tvFilter.setVisibility(View.GONE);

		llRoutePerformance.setVisibility(View.GONE);

		ll_Performance1.setVisibility(View.GONE);

		llMfdToday1.setVisibility(View.GONE);

		// Overall tab: resets the tab flags and underlines, shows ll1, then reloads the money
		// target for monthSelectedFiler on the UI thread. It always uses the value query, whatever
		// isValueSelected holds.
		lloverall.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {

				isOverallSelected = true;
				isCategorySelected = false;
				isBrandSelected = false;
				isChannelSeleted = false;
				llRoutePerformance.setVisibility(View.GONE);

				tvoverall.setTextColor(getResources().getColor(R.color.app_color));

				v1.setVisibility(View.VISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v2.setVisibility(View.INVISIBLE);

				tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v3.setVisibility(View.INVISIBLE);

				tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v4.setVisibility(View.INVISIBLE);

				ll2.setVisibility(View.GONE);
				ll1.setVisibility(View.VISIBLE);
				
				try {
					
					UserInfoDA userInfoDA = new UserInfoDA();
					// [0] target, [1] achieved, [2] working days passed, [3] working days
					final float[] targetAcheivement = userInfoDA.getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""), 
							hmFilterMapping.get(monthSelectedFiler), userType, (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)));
					
					
					
					if(targetAcheivement[3]<=0)
					{
						targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
					}
					
					
					
					// Pro-rated target, e.g. 4500 × 12 ÷ 30 = 1800.
					targetValue = (int)(targetAcheivement[0]*targetAcheivement[2]/targetAcheivement[3]);
					
					if (targetAcheivement[1] > 0)
				    	tvAchived.setText(amountFormate1.format(targetAcheivement[1]));
				    else
				    	tvAchived.setText("0");
				
					tvFilter.setVisibility(View.GONE);
	
	
					// Truncated difference, set to 0 when achievement meets or exceeds the target.
					float shortFall= (int)targetAcheivement[0]-(int)targetAcheivement[1];
					
					if(!(shortFall>0))
						shortFall=0;
					
		
					if(targetAcheivement[0]==0)
					{
						tvShortFall.setText(getString(R.string.na));
						tvProjectedSAR.setVisibility(View.GONE);
						tvShortFallSAR.setVisibility(View.GONE);
						tvProjected.setText(getString(R.string.na));
					}
					else
					{
						tvProjectedSAR.setVisibility(View.VISIBLE);
						tvShortFallSAR.setVisibility(View.VISIBLE);
						if(shortFall>0)
							tvShortFall.setText(amountFormate1.format((int)shortFall));
						else
							tvShortFall.setText(amountFormate1.format(0.0));
						
						if(targetAcheivement[0]>0)
							tvProjected.setText(amountFormate1.format((int)targetAcheivement[0]));
					}	
					
					
					
					new Handler().postDelayed(new Runnable() {
						public void run() {
							graphImageView.moveNeedle(0.0F,(int) targetAcheivement[0], (int)targetAcheivement[1],(int)targetValue);
							graphImageView.setVisibility(View.VISIBLE);
						}
					}, 100);
					
					
					
				} catch (Exception e) {
					graphImageView.setVisibility(View.GONE);
					e.printStackTrace();
				}
				
			}
		});

		// Category tab: switches styling, shows ll2 and retags ivMtd/ivToday to 3/4. It then
		// simulates a Today click, which loads today's category totals and sets activitySelected
		// to 4, and finally rebuilds the list through bindDashBoardData.
		llcategory.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {
				isOverallSelected = false;
				isCategorySelected = true;
				isBrandSelected = false;
				isChannelSeleted = false;

				tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v1.setVisibility(View.INVISIBLE);

				ll_Performance1.setVisibility(View.VISIBLE);
				ll_Performance2.setVisibility(View.VISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.app_color));

				v2.setVisibility(View.VISIBLE);

				tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v3.setVisibility(View.INVISIBLE);

				tv_section.setText(getString(R.string.Category));

				tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v4.setVisibility(View.INVISIBLE);
				
				
				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);

				tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));

				
				ivLikeDislike.setVisibility(View.GONE);
				ivWinnerCash.setVisibility(View.GONE);

				llMfdToday.setVisibility(View.GONE);

				// The period handlers cast these tags to Integer, so the integer tags set just
				// after must be in place before any click.
				ivMtd.setTag("coverage2");
				ivToday.setTag("coverage2");
				tvFilter.setVisibility(View.GONE);

				ivMtd.setTag(3);
				ivToday.setTag(4);

				tv_month_year.setVisibility(View.GONE);

				// performClick runs synchronously, so activitySelected is already 4 when the icons
				// are chosen below, and the Today icons are shown.
				ivToday1.performClick();

				if (activitySelected == 3) {
					ivMtd.setImageResource(R.drawable.mtd_select);
					ivToday.setImageResource(R.drawable.today_unselect);

				} else {

					ivMtd.setImageResource(R.drawable.mtd_unselect);
					ivToday.setImageResource(R.drawable.today_select);

				}

				llRoutePerformance.setVisibility(View.GONE);
				
				// Loads the rows again with the current flags and creates the adapter that the tab
				// handlers refresh later.
				bindDashBoardData(1);
			}
		});

		// Brand tab: the same switching as category, then bindBrandDashBoardData loads the list.
		// The gauge-row icons follow the last activitySelected.
		llBrand.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);

				isOverallSelected = false;
				isCategorySelected = false;
				isBrandSelected = true;
				isChannelSeleted = false;

				ll_Performance1.setVisibility(View.VISIBLE);

				ll_Performance2.setVisibility(View.VISIBLE);

				tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v1.setVisibility(View.INVISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v2.setVisibility(View.INVISIBLE);

				tvBrand.setTextColor(getResources().getColor(R.color.app_color));

				v3.setVisibility(View.VISIBLE);

				tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v4.setVisibility(View.INVISIBLE);

				tv_section.setText(getString(R.string.Brand));

				if (activitySelected == 3) {
					ivMtd1.setImageResource(R.drawable.mtd_select);
					ivToday1.setImageResource(R.drawable.today_unselect);

				} else {

					ivMtd1.setImageResource(R.drawable.mtd_unselect);
					ivToday1.setImageResource(R.drawable.today_select);

				}

				bindBrandDashBoardData(1);
			}
		});

		// Channel tab: switches only styling and panels. The icons follow activitySelected, and
		// this listener loads no data.
		llChannel.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);

				isOverallSelected = false;
				isCategorySelected = false;
				isBrandSelected = false;
				isChannelSeleted = true;

				tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v1.setVisibility(View.INVISIBLE);

				ll_Performance2.setVisibility(View.GONE);

				ll_Performance1.setVisibility(View.VISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v2.setVisibility(View.INVISIBLE);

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
			}
		});

	}

	/**
	 * Shows a single-choice list with the anchor view's tag as the current choice. A pick becomes
	 * tvFilter's text and tag; on page 0 it also becomes monthSelectedFiler and the pager is
	 * rebuilt.
	 */
	private void showFilterTypes(View anchorView, Vector<String> displayValues,
			String title) {
		final CustomBuilder filterBuilder = new CustomBuilder(this, title, false);
		filterBuilder.setSingleChoiceItems(displayValues, anchorView.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object selectedItem) {
						String selectedType = selectedItem.toString();
						tvFilter.setText(selectedType);
						tvFilter.setTag(selectedType);
						builder.dismiss();
						if (currentPage == 0) {
							monthSelectedFiler = selectedType;
							setUserPerformanceAdapter();
						}

					}
				});

		filterBuilder.show();
	}

	/**
	 * Back toggles the side menu when the dashboard drawer is visible. Otherwise it acts like the
	 * login/logout button instead of closing the activity.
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
	 * Re-registers for GPS updates and applies RTL layout for any language other than English (0
	 * is LAYOUT_DIRECTION_LTR). It then applies the language and reloads data, so returning from
	 * the start-day screens refreshes the button state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");
		if (selectedLanguage.equalsIgnoreCase("English")) {
			llBody.setLayoutDirection(0);
		} else {
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		setLanguage();
		if (btnBack != null)
			btnBack.setVisibility(View.GONE);
		loadData();

	}

	/**
	 * The location client connects in onStart and disconnects in onStop, while location updates
	 * run between onResume and onPause.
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

	@Override
	protected void onPause() {
		super.onPause();
		gpsUtills.stopLocationUpdates();

	}

	/**
	 * Loads the screen data from the local database on a background thread
	 * and then updates the UI.
	 */
	private void loadData() {
		// Shown here and hidden by the UI runnable once every query has finished.
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Working days for the current monthSelectedFiler period, which initialize sets to
				// the Today label.
				targetWorkingDays = new UserInfoDA().getUserWorkingDaysDetails(preference
						.getStringFromPreference(Preference.USER_ID, ""),
						hmFilterMapping.get(monthSelectedFiler), userType);
				// Read by TruckListAdapter when it decides whether the start button shows.
				isJourneyCurrentlyRunning = new JourneyPlanDA().isJourneyCurrentlyRunning();
				// The currency code drives several choices: which page builder the pager uses (SAR
				// or not), the offscreen limit, and the CURRENCY_SAUDI flag of the target queries.
				// It is saved here, and again on the UI thread when non-empty.
				curencyCode = new CommonDA().getCurrencyCode(preference
						.getStringFromPreference(Preference.EMP_NO, ""));

				preference.saveStringInPreference("Currency_Code", curencyCode);
				profileImage = new CommonDA().getProfileImage(preference
						.getStringFromPreference(Preference.EMP_NO, ""));

				// Vehicles assigned to the employee for the order post date; they become the list
				// rows.
				vecTruckList = new VehicleDA().getTruckListByDelievryAgentId(preference
						.getStringFromPreference(Preference.EMP_NO, ""),
						CalendarUtils.getOrderPostDate());
				getBaseDataForUser();
				// Today's end-of-trip status; when true, TruckListAdapter hides the start button.
				isEOTDoneForTodaysDate = getEOTStatusForTodaysDate();
				// Read here and saved as GPSPreference.DISTANCE_VALIDATION_RANGE on the UI thread.
				final int checkinRadius = new CustomerDetailsDA()
						.getCustomerCheckInRadius(routeCode);
				// Month figures for the time-gone colour check below, loaded with the literal
				// "Month" key and the money query.
				targetAcheivement1 = new UserInfoDA().getUserTargetAndAcheive(preference
						.getStringFromPreference(Preference.USER_ID, ""),
						hmFilterMapping.get("Month"), userType,
						curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));

				// Today's target through the overload that takes the presales order type and a
				// date range; TruckListAdapter reads it for the profile ring.
				targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference
						.getStringFromPreference(Preference.USER_ID, ""),
						hmFilterMapping.get(getString(R.string.Today)), userType,
						curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
						TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
				// Fixed helper list with ids 1 to 3. The last entry is named "Other", and choosing
				// it in show() reveals the free-text driver name field.
				vecHelpers = new Vector<NameIDDo>();

				NameIDDo abdul = new NameIDDo();
				abdul.strId = "1";
				abdul.strName = "Abdul";
				vecHelpers.add(abdul);

				NameIDDo ahmed = new NameIDDo();
				ahmed.strId = "2";
				ahmed.strName = "Ahmed";
				vecHelpers.add(ahmed);

				NameIDDo others = new NameIDDo();
				others.strId = "3";
				others.strName = "Other";
				vecHelpers.add(others);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Rebuilds the pager on every load, which also resets its dots and its
						// page listener.
						setUserPerformanceAdapter();
						if (targetWorkingDays != null) {
							// The working-day labels are filled only from a three-value array:
							// days, days passed and time-gone percent.
							if (targetWorkingDays.length == 3) {

								tvWorkingDays.setText("" + (int) targetWorkingDays[0]);
								tvWorkingDaysPassed.setText("" + (int) targetWorkingDays[1]);
								tvTimeGoneBottom.setText((int) targetWorkingDays[2] + "%");
							}
						}

						preference.saveIntInPreference(
								GPSPreference.DISTANCE_VALIDATION_RANGE, checkinRadius);
						if (!TextUtils.isEmpty(curencyCode)) {
							preference.saveStringInPreference("Currency_Code", curencyCode);
						}
						preference.commitPreference();

						// Updates the rows and, through refresh, the menu state and the no-vehicle
						// message.
						orListAdapter.refresh(vecTruckList);

						hideLoader();
						if (!isOdometerReadingDone) {
							tvFrequncyHeader.setText("Have a nice day");
						}
						if (targetAcheivement1 != null) {

							if (targetAcheivement1[3] <= 0) {

								targetAcheivement1[3] = CalendarUtils.getNumberODaysInMonth();
							}

							// Pro-rated target to date. Example: target 3000 with 10 of 30 days
							// gives 1000; achieved 1200 is at least 1000 and gets the colour_msl
							// colour, while 900 gets red.
							float x = (int) ((targetAcheivement1[0] * targetAcheivement1[2]) / targetAcheivement1[3]);

							if (targetAcheivement1[1] >= x) {
								tvTimeGoneBottom.setTextColor(getResources().getColor(
										R.color.colour_msl));
							} else {
								tvTimeGoneBottom.setTextColor(getResources().getColor(
										R.color.red_color));
							}

						}

					}
				});
			}
		}).start();

	}

    /**
     * Creates a fresh pager adapter and dot row, sets a 4 dp page margin, disables paging input,
     * and installs the page-change listener that restyles the header for each page.
     */
    private void setUserPerformanceAdapter() {


        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // Keeps 7 pages for SAR and 8 otherwise, because the two page builders number their pages
        // differently.
        if (curencyCode.equalsIgnoreCase("SAR"))
            pager.setOffscreenPageLimit(7);
        else
            pager.setOffscreenPageLimit(8);

        // Must follow setAdapter, because it sizes the dots from adapter.getCount().
        refreshPageController();

        // 4 dp converted to pixels for this screen, e.g. 8 px at density 2.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

        pager.setPageMargin(pageMargin);

        pager.setEnabled(false);
        pager.setClickable(false);
        llMfdToday.setVisibility(View.GONE);
        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(monthSelectedFiler);
        tvFilter.setTag(monthSelectedFiler);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // Every dot is reset first, then the dot at position is highlighted.
                currentPage = position;
                for (int i = 0; i <= adapter.getCount() - 1; i++) {
                    ((ImageView) llPagerTab.getChildAt(i)).setImageResource(R.drawable.pager_dot);
                    Log.d("debug_networks", "i" + i);
                }

                ((ImageView) llPagerTab.getChildAt(position)).setImageResource(R.drawable.pager_dot_h);
                Log.d("debug_networks", "postion" + position);
                // Position 5 records one StartDay_Visible status row per screen instance, guarded
                // by isVisibilityDone. It still reaches the currency block below, which restyles
                // the header for that position.
                if (currentPage == 5) {
                    // Record the start-day visibility action only once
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

                    // Page 0 is customer outstanding in both numberings, so every filter row is
                    // hidden.
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);


                    tvMonthPerformance.setText(getString(R.string.customer_outstanding));


                    tv_month_year.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                }

                // SAR numbering (getProductCatlogViewNew): 1 coverage, 2 leaderboard, 3 incentive,
                // 4 perfect points, 5 wastage, 6 outstanding, 7 perfect store.
                if (curencyCode.equalsIgnoreCase("SAR")) {

                    if (position == 1) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));

                        ivLikeDislike.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.GONE);
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.coverage_and_Productivity));
                        ivMtd.setTag("coverage");
                        ivToday.setTag("coverage");
                        tvFilter.setVisibility(View.GONE);

                        // The integer tags must come after the string ones, because the
                        // ivMtd/ivToday handlers cast the tag to Integer.
                        ivMtd.setTag(1);
                        ivToday.setTag(2);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);


                        // Restores the last coverage period chosen.
                        if (selected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llMfdToday.setVisibility(View.VISIBLE);
                        ll_Performance1.setVisibility(View.GONE);




                    }




                    else if (position == 2) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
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
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ll_Performance1.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                    }



                    else if (position == 3 || position == 4) {


                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);




                    // 3 is the incentive page; 4 is perfect points, which uses the grey header and
                    // hides the divider.
                    if (position == 3) {
                        tvMonthPerformance
                                .setText(getResources().getString(R.string.incentive_achievement));

                    } else {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        tvMonthPerformance
                                .setText(getResources().getString(R.string.msl_perfect_points));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        viewDividerOne1.setVisibility(View.GONE);


                    }
                    tv_month_year.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);


                    tv_month_year.setVisibility(View.GONE);
                    if (selected == 1) {
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                    } else {
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);
                    }
                        llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                    } else if (position == 5) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.wastage));


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 6) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.customer_outstanding));


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 7) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.PerfectStore));


                        tv_month_year.setVisibility(View.VISIBLE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    }
                }
                else {
                    // Non-SAR numbering (getProductCatlogView): 1 coverage, 2 leaderboard, 3
                    // distribution, 4 commission, 5 perfect points, 6 wastage, 7 outstanding, 8
                    // perfect store.
                    if (position == 1) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));

                        ivLikeDislike.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.GONE);
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.coverage_and_Productivity));
                        ivMtd.setTag("coverage");
                        ivToday.setTag("coverage");
                        tvFilter.setVisibility(View.GONE);

                        ivMtd.setTag(1);
                        ivToday.setTag(2);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);


                        if (selected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llMfdToday.setVisibility(View.VISIBLE);
                        ll_Performance1.setVisibility(View.GONE);

                    }

                    else if (position == 2) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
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
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance1.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                    }



                    else if (position == 3) {

                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));

                        ivLikeDislike.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.distribution));
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        tvFilter.setVisibility(View.GONE);

                        // Distribution owns the period buttons here, so they get tags 5 and 6, and
                        // the icons follow distributionSelected.
                        ivMtd.setTag(5);
                        ivToday.setTag(6);
                        tv_month_year.setVisibility(View.GONE);


                        if (distributionSelected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llRoutePerformance.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        // Refreshes the vehicle rows and marks start-day visibility as done;
                        // TruckListAdapter uses that flag when deciding to show the start button.
                        if (orListAdapter != null && vecTruckList != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        isVisibilityDone = true;
                    }


                    else if (position == 4 || position == 5) {

                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);




                        if (position == 4) {
                            tvMonthPerformance
                                    .setText(getResources().getString(R.string.incentive_achievement));

                        } else {
                            llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                            tvMonthPerformance
                                    .setText(getResources().getString(R.string.msl_perfect_points));
                            llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                            viewDividerOne1.setVisibility(View.GONE);


                        }
                        tv_month_year.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);


                        tv_month_year.setVisibility(View.GONE);
                        if (selected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                    } else if (position == 6) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText("Wastage");


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 7) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.customer_outstanding));


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 8) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText("PerfectStore");


                        tv_month_year.setVisibility(View.VISIBLE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Builds one page of the non-SAR pager for the given index. Pages that load data inflate their
     * layout, keep view references in fields, and fill them from a worker thread.
     */
    private LinearLayout getProductCatlogView(int type) {
        /**
         * 0 = Customer Outstanding
         * 1 = Coverage Dashboard
         * 2 = Leader Board
         * 3 = Distribution Dashoard
         * 4 = Commission Tracker
         * 5 = Perfect Points
         * 6 = Wastage
         * 7 = Customer Outstandings
         * 8 = Perfect Store Dashboard
         * */
        LinearLayout llItem = null;
        switch (type) {
            case 0:
            case 7:
                // Pages 0 and 7 share the outstanding layout and query.
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_outstanding, null);
                tvNodataFoundPP = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                TextView tvTotalOutstanding = (TextView) llItem.findViewById(R.id.tvTotalOutstanding);
                TextView tvUnpaidCash = (TextView) llItem.findViewById(R.id.tvUnpaidCash);
                TextView tvReturn = (TextView) llItem.findViewById(R.id.tvReturn);
                TextView tvActualOutstanding = (TextView) llItem.findViewById(R.id.tvActualOutstanding);
                lvCustomerOutstanding = (ExpandableHeightListView) llItem.findViewById(R.id.lvCustomerOutstanding);
                setTypeFaceRobotoBold(llItem);
                // The loader stays up until the UI runnable below has applied the query result.
                showLoader("Please wait...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Customer-wise outstanding rows; a null or empty result shows the no-data
                        // text instead of the list.
                        vecCustomerOutstandingDO = new ARCollectionDA().getCustomerWiseOutstanding();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                if (vecCustomerOutstandingDO != null && vecCustomerOutstandingDO.size() > 0) {
                                    lvCustomerOutstanding.setVisibility(View.VISIBLE);
                                    tvNodataFoundPP.setVisibility(View.GONE);
                                    // setExpanded lets the list take the full height of its rows
                                    // inside the scrolling page.
                                    lvCustomerOutstanding.setExpanded(true);
                                    lvCustomerOutstanding.setAdapter(new CustomerOutstandingAdapter(VehicleListCollector.this, vecCustomerOutstandingDO));
                                } else {
                                    lvCustomerOutstanding.setVisibility(View.GONE);
                                    tvNodataFoundPP.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }).start();
                break;
            case 1:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.coverage_productivity, null);
                tvSellingEfficiency = (TextView) llItem.findViewById(R.id.tvSellingEfficiency);
                llPendingVisitBg = (LinearLayout) llItem.findViewById(R.id.llPendingVisitBg);
                llActualCalls = (LinearLayout) llItem.findViewById(R.id.llActualCalls);
                llCoveragePercentage = (LinearLayout) llItem.findViewById(R.id.llCoveragePercentage);
                llProductivecalls = (LinearLayout) llItem.findViewById(R.id.llProductivecalls);
                llZerosales = (LinearLayout) llItem.findViewById(R.id.llZerosales);
                tvProductivityPercentage = (TextView) llItem.findViewById(R.id.tvProductivityPercentage);
                tvAvgLineCUt = (TextView) llItem.findViewById(R.id.tvAvgLineCUt);
                tvAvgBillVal = (TextView) llItem.findViewById(R.id.tvAvgBillVal);
                tvCovragePercentage = (TextView) llItem.findViewById(R.id.tvCovragePercentage
                );
                tvZeroOutlet = (TextView) llItem.findViewById(R.id.tvZeroOutlet);
                tvActualCalls = (TextView) llItem.findViewById(R.id.tvActualCalls);
                tvProductiveCalls = (TextView) llItem.findViewById(R.id.tvProductiveCalls);
                tvProductiveCallsPlanned = (TextView) llItem.findViewById(R.id.tvProductiveCallsPlanned);
                tvProductiveCallsUnplanned = (TextView) llItem.findViewById(R.id.tvProductiveCallsUnplanned);
                tvZeroOutletPlanned = (TextView) llItem.findViewById(R.id.tvZeroOutletPlanned);
                tvZeroOutletPlannedTotal = (TextView) llItem.findViewById(R.id.tvZeroOutletPlannedTotal);
                tvZeroOutletUnplanned = (TextView) llItem.findViewById(R.id.tvZeroOutletUnplanned);
                tvZeroOutletUnplannedTotal = (TextView) llItem.findViewById(R.id.tvZeroOutletUnplannedTotal);
                tvSchudeduledCalls = (TextView) llItem.findViewById(R.id.tvSchudeduledCalls);
                tvMissedOutlet = (TextView) llItem.findViewById(R.id.tvMissedOutlet);
                tvSchedulecallTitle = (TextView) llItem.findViewById(R.id.tvSchedulecallTitle);
                tvActualCallsTitle = (TextView) llItem.findViewById(R.id.tvActualCallsTitle);
                tvActualCallsPlanned = (TextView) llItem.findViewById(R.id.tvActualCallsPlanned);
                tvTotalActualCallsUnplanned = (TextView) llItem.findViewById(R.id.tvTotalActualCallsUnplanned);
                tvAvgSKUPercentage = (TextView) llItem.findViewById(R.id.tvAvgSKUPercentage);
                tvTempCreditValue = (TextView) llItem.findViewById(R.id.tvTempCreditValue);
                tvCommissionEarnValue = (TextView) llItem.findViewById(R.id.tvCommissionEarnValue);
                tvCompletedVisitsValue = (TextView) llItem.findViewById(R.id.tvCompletedVisitsValue);
                tvPendingVisitsValue = (TextView) llItem.findViewById(R.id.tvPendingVisitsValue);
                setTypeFaceRobotoBold(llItem);
                // Coverage starts on Today. The string tags set here are replaced by the integer
                // tags 1 and 2 when the page-change listener selects this page.
                ivMtd.setImageResource(R.drawable.mtd_unselect);
                ivToday.setImageResource(R.drawable.today_select);
                ivMtd.setTag("coverage");
                ivToday.setTag("coverage");
                tvFilter.setVisibility(View.GONE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String period = "Today";
                        loadOrderData(period);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvSchudeduledCalls.setText(scheduledCalls + "");
                                tvMissedOutlet.setText(missedOutlet + "");
                                tvProductiveCallsPlanned.setText(productiveCallsPlanned + "");
                                tvProductiveCallsUnplanned.setText(productiveCallsUnplanned + "");
                                tvZeroOutletPlanned.setText((zeroSalesOutletPlanned > 0 ? zeroSalesOutletPlanned : 0) + "");
                                tvZeroOutletPlannedTotal.setText((actualCallsScheduled > 0 ? actualCallsScheduled : 0) + "");
                                tvCovragePercentage.setText(BaseActivity.convertToEnglishDigits("" + coveragePersantage));
                                tvSellingEfficiency.setText(BaseActivity.convertToEnglishDigits("" + sellingEfficiency));
                                tvActualCallsPlanned.setText(actualCallsScheduled + "");
                                tvAvgSKUPercentage.setText(avgSKUPercentage + "");
                                tvTempCreditValue.setText(tempCreditValue + "");
                                tvCompletedVisitsValue.setText((actualCallsScheduled + actualCallsUnScheduled) + "");
                                // Pending visits are clamped at 0 here, e.g. 9 scheduled and 11
                                // visited shows 0.
                                if (scheduledCalls > actualCallsScheduled)
                                    tvPendingVisitsValue.setText((scheduledCalls - actualCallsScheduled) + "");
                                else
                                    tvPendingVisitsValue.setText("0");
                                tvTotalActualCallsUnplanned.setText(actualCallsUnScheduled + "");
                                tvZeroOutletUnplanned.setText((zeroSalesOutletUnplanned > 0 ? zeroSalesOutletUnplanned : 0) + "");
                                tvZeroOutletUnplannedTotal.setText((actualCallsUnScheduled > 0 ? actualCallsUnScheduled : 0) + "");
                                bindBackgroundColor();
                                if (actualCallsScheduled > 0)
                                    tvProductivityPercentage.setText(StringUtils.getInt(getPerValue(productiveCallsPlanned + "", actualCallsScheduled + "")) + " %");
                                else
                                    tvProductivityPercentage.setText("0%");
                                if (totalDistinctSalesCount > 0)
                                    tvAvgLineCUt.setText((int) totalDistinctLineItem + "");
                                if (totalSalesValue > 0)
                                    tvAvgBillVal.setText((int) totalSalesValue + "");
                            }
                        });
                    }
                }).start();
                tvFilter.setVisibility(View.GONE);
                break;
            case 2:
                // Leaderboard: fills the user's name and picture at once, then loads the winners
                // map and the total count on a worker.
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.leader_board, null);
                setTypeFaceRobotoBold(llItem);
                ivLeader1stW = (ImageView) llItem.findViewById(R.id.ivLeader1stW);
                tvName1stW = (TextView) llItem.findViewById(R.id.tvName1stW);
                tvPoints1stW = (TextView) llItem.findViewById(R.id.tvPoints1stW);
                tvregionwise_W = (TextView) llItem.findViewById(R.id.regionwise_W);
                tvCountrywise_w = (TextView) llItem.findViewById(R.id.Countrywise_W);
                tvName2ndW = (TextView) llItem.findViewById(R.id.tvName2ndW);
                tvPoints2ndW = (TextView) llItem.findViewById(R.id.tvPoints2ndW);
                ivLeader2ndW = (ImageView) llItem.findViewById(R.id.ivLeader2ndW);
                ivLeader3rdW = (ImageView) llItem.findViewById(R.id.ivLeader3rdW);
                tvName3rdW = (TextView) llItem.findViewById(R.id.tvName3rdW);
                tvPoints3rdW = (TextView) llItem.findViewById(R.id.tvPoints3rdW);
                ivLeader2ndAreaW = (ImageView) llItem.findViewById(R.id.ivLeader2ndAreaW);
                tvName2ndAreaW = (TextView) llItem.findViewById(R.id.tvName2ndAreaW);
                tvPoints2ndRegeionW = (TextView) llItem.findViewById(R.id.tvPoints2ndRegeionW);
                ivLeader1stAreaW = (ImageView) llItem.findViewById(R.id.ivLeader1stAreaW);
                tvName1stAreawiseW = (TextView) llItem.findViewById(R.id.tvName1stAreawiseW);
                tvPoints1stAreaW = (TextView) llItem.findViewById(R.id.tvPoints1stAreaW);
                ivLeader3rdAreaW = (ImageView) llItem.findViewById(R.id.ivLeader3rdAreaW);
                tvName3rdAreaW = (TextView) llItem.findViewById(R.id.tvName3rdAreaW);
                tvPoints3rdRegeionW = (TextView) llItem.findViewById(R.id.tvPoints3rdRegeionW);
                ivProfilePicUserW = (ImageView) llItem.findViewById(R.id.ivProfilePicUserW);
                tvPointsUserW = (TextView) llItem.findViewById(R.id.tvPointsUserW);
                tvHeadCountUserW = (TextView) llItem.findViewById(R.id.tvHeadCountUserW);
                tvNameUser_winner = (TextView) llItem.findViewById(R.id.tvNameUser_winner);
                tvNameUser_winner.setText("" + preference.getStringFromPreference(Preference.USER_NAME, ""));
                bindImageNew(profileImage, ivProfilePicUserW);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        hashMapWinner = new UserAgencyTargetsDA().getLeaderboardData(preference.getStringFromPreference(Preference.EMP_NO, ""), true);
                        totCountFromLeaderBoard = new UserAgencyTargetsDA().getTotalLeaderboardDataMAX();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user's points box shows the ROUTE_CODE preference.
                                tvPointsUserW.setText("" + preference.getStringFromPreference("ROUTE_CODE", ""));
                                if (hashMapWinner != null && hashMapWinner.size() > 0) {
                                    LeaderBoardDO obg;
                                    // Each slot is filled only when its key exists, so missing
                                    // ranks keep the layout's default text and picture.
                                    if (hashMapWinner.get("Country_1") != null) {
                                        obg = hashMapWinner.get("Country_1");
                                        bindImageNew(obg.UserimagePath, ivLeader1stW);
                                        tvName1stW.setText("" + obg.UserName);
                                        tvPoints1stW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Country_2") != null) {
                                        obg = hashMapWinner.get("Country_2");
                                        bindImageNew(obg.UserimagePath, ivLeader2ndW);
                                        tvName2ndW.setText("" + obg.UserName);
                                        tvPoints2ndW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Country_3") != null) {
                                        obg = hashMapWinner.get("Country_3");
                                        bindImageNew(obg.UserimagePath, ivLeader3rdW);
                                        tvName3rdW.setText("" + obg.UserName);
                                        tvPoints3rdW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Region_1") != null) {
                                        obg = hashMapWinner.get("Region_1");
                                        bindImageNew(obg.UserimagePath, ivLeader1stAreaW);
                                        tvName1stAreawiseW.setText("" + obg.UserName);
                                        tvPoints1stAreaW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Region_2") != null) {
                                        obg = hashMapWinner.get("Region_2");
                                        bindImageNew(obg.UserimagePath, ivLeader2ndAreaW);
                                        tvName2ndAreaW.setText("" + obg.UserName);
                                        tvPoints2ndRegeionW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Region_3") != null) {
                                        obg = hashMapWinner.get("Region_3");
                                        bindImageNew(obg.UserimagePath, ivLeader3rdAreaW);
                                        tvName3rdAreaW.setText("" + obg.UserName);
                                        tvPoints3rdRegeionW.setText("" + obg.Points);
                                    }
                                    if (hashMapWinner.get("Country_USER") != null) {
                                        obg = hashMapWinner.get("Country_USER");
                                        tvHeadCountUserW.setText("" + obg.Rank);
                                        tvCountrywise_w.setText(getResources().getString(R.string.country_wise) + "(" + obg.Area + ")");
                                    }
                                    // Region_USER is handled after Country_USER and overwrites
                                    // tvHeadCountUserW with "rank out of total", e.g. 4 out of 57.
                                    if (hashMapWinner.get("Region_USER") != null) {
                                        obg = hashMapWinner.get("Region_USER");
                                        tvHeadCountUserW.setText(obg.Rank + getResources().getString(R.string.Out_Of) + totCountFromLeaderBoard);
                                        tvregionwise_W.setText(getResources().getString(R.string.region_wise) + "(" + obg.Area + ")");
                                    }
                                }
                            }
                        });
                    }
                }).start();
                break;
            case 3:
                ivMtd.setTag("coverage1");
                ivToday.setTag("coverage1");
                // Distribution: the adapter is created on the UI thread after the query, whose
                // flag (true or false) follows distributionSelected.
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.distibution_dashboard, null);
                final ListView lvItems = (ListView) llItem.findViewById(R.id.lvItems);
                tvTarget = (TextView) llItem.findViewById(R.id.tvTarget);
                tvTotalTargetDistribution = (TextView) llItem.findViewById(R.id.tvTotalTarget);
                tvAchieved = (TextView) llItem.findViewById(R.id.tvAchieved);
                tvTotAchievementDistribution = (TextView) llItem.findViewById(R.id.tvTotAchievement);
                tvTotAchivementPercentageDistribution = (TextView) llItem.findViewById(R.id.tvTotAchivementPercentage);
                tvTotBalancetoGoDistribution = (TextView) llItem.findViewById(R.id.tvTotBalancetoGo);
                tvBalance = (TextView) llItem.findViewById(R.id.tvBalance);
                ivDivider12 = (ImageView) llItem.findViewById(R.id.ivDivider12);
                tvUOM = (TextView) llItem.findViewById(R.id.tvUOM);
                tvUOM.setVisibility(View.GONE);
                DecimalFormat decimalFor = new DecimalFormat("##.##");
                decimalFor.setMinimumFractionDigits(2);
                decimalFor.setMaximumFractionDigits(2);
                setTypeFaceRobotoBold(llItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The same query runs either way. Only the boolean differs: 1 passes true,
                        // any other value passes false.
                        if (distributionSelected == 1)
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true);
                        else
                            vecUserAgencyTargetsNew = new UserAgencyTargetsDA().getCategoryWiseDistributionDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (vecTruckList != null && orListAdapter != null) {
                                    orListAdapter.refresh(vecTruckList);
                                }
                                // A new adapter on each load; the distribution period handlers
                                // later call refresh on this instance.
                                catalogDistributionAdapter = new UserCatalogDistributionAdapter(VehicleListCollector.this, vecUserAgencyTargetsNew, true, false);
                                lvItems.setAdapter(catalogDistributionAdapter);
                            }
                        });
                    }
                }).start();
                break;

            case 4:
                // Commission page: the range lists come from loadCommissionTrackerData on this
                // thread, and the payouts from a worker query.
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.incentive_achievement_new, null);
                TextView  tvSales = (TextView) llItem.findViewById(R.id.tvSales);
                TextView  tvMonthYear = (TextView) llItem.findViewById(R.id.tvMonthYear);
                TextView  tvCurrentMonth = (TextView) llItem.findViewById(R.id.tvCurrentMonth);
                TextView  tvLastMonth = (TextView) llItem.findViewById(R.id.tvLastMonth);
                TextView  tvCommisionTarget = (TextView) llItem.findViewById(R.id.tvCommisionTarget);
                TextView  tvCommisionAchv = (TextView) llItem.findViewById(R.id.tvCommisionAchv);
                TextView  tvCommisionAchvPerc = (TextView) llItem.findViewById(R.id.tvCommisionAchvPerc);
                LinearLayout  llQuarterly = (LinearLayout) llItem.findViewById(R.id.llQuarterly);
                LinearLayout  llMonthly = (LinearLayout) llItem.findViewById(R.id.llMonthly);
                LinearLayout  llCurrentMonth = (LinearLayout) llItem.findViewById(R.id.llCurrentMonth);
                LinearLayout  llLastMonth = (LinearLayout) llItem.findViewById(R.id.llLastMonth);
                TextView  tvPrevQtr = (TextView) llItem.findViewById(R.id.tvPrevQtr);
                TextView  tvCOMPPTaget = (TextView) llItem.findViewById(R.id.tvCOMPPTaget);
                TextView  tvCOMPPAchv = (TextView) llItem.findViewById(R.id.tvCOMPPAchv);
                TextView  tvCOMPPAchvPerc = (TextView) llItem.findViewById(R.id.tvCOMPPAchvPerc);
                TextView  tvCommisionPayoutSalesCM = (TextView) llItem.findViewById(R.id.tvCommisionPayoutSalesCM);
                TextView  tvPPCommisionPayoutCM = (TextView) llItem.findViewById(R.id.tvPPCommisionPayoutCM);
                TextView  tvCommisionPayoutTotalCM = (TextView) llItem.findViewById(R.id.tvCommisionPayoutTotalCM);
                ExpandableHeightListView lvSalesRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvSalesRange);
                ExpandableHeightListView lvReturnRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvReturnRange);
                ExpandableHeightListView lvCollectionRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvCollectionRange);
                final LinearLayout llSalesExpClp = (LinearLayout) llItem.findViewById(R.id.llSalesExpClp);
                final  LinearLayout    llReturnExpClp = (LinearLayout) llItem.findViewById(R.id.llReturnExpClp);
                final  LinearLayout  llCollectionExpClp = (LinearLayout) llItem.findViewById(R.id.llCollectionExpClp);
                ImageView ivCMSales = (ImageView) llItem.findViewById(R.id.ivCMSales);
                ImageView ivCMReturn = (ImageView) llItem.findViewById(R.id.ivCMReturn);
                ImageView ivCMCollection = (ImageView) llItem.findViewById(R.id.ivCMCollection);

                LinearLayout llLastSalesExpClp = (LinearLayout) llItem.findViewById(R.id.llLastSalesExpClp);
                LinearLayout llLastReturnExpClp = (LinearLayout) llItem.findViewById(R.id.llLastReturnExpClp);
                LinearLayout llLastCollExpClp = (LinearLayout) llItem.findViewById(R.id.llLastCollExpClp);
                ExpandableHeightListView lvLastSalesRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvLastSalesRange);
                ExpandableHeightListView lvLastReturnRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvLastReturnRange);
                ExpandableHeightListView lvLastCollRange = (ExpandableHeightListView) llItem.findViewById(R.id.lvLastCollRange);
               final ImageView ivCMLastSales = (ImageView) llItem.findViewById(R.id.ivCMLastSales);
                final ImageView ivCMLastReturn = (ImageView) llItem.findViewById(R.id.ivCMLastReturn);
                final ImageView ivCMLastColl = (ImageView) llItem.findViewById(R.id.ivCMLastColl);

                final ListView lvSales = (ListView) llItem.findViewById(R.id.lvSales);
                final ListView lvCommision = (ListView) llItem.findViewById(R.id.lvCommision);
                setTypeFaceRobotoBold(llItem);
                // Fills vecSalesRange, vecReturnRange and vecCollectionRange synchronously, so the
                // adapters below see them. The last-month lists reuse the same three vectors.
                loadCommissionTrackerData();
                RangeTotalAdapter salesAdapter = new RangeTotalAdapter(this, vecSalesRange);
                lvSalesRange.setExpanded(true);
                lvSalesRange.setAdapter(salesAdapter);
                RangeTotalAdapter returnAdapter = new RangeTotalAdapter(this, vecReturnRange);
                lvReturnRange.setExpanded(true);
                lvReturnRange.setAdapter(returnAdapter);
                RangeTotalAdapter collectionAdapter = new RangeTotalAdapter(this, vecCollectionRange);
                lvCollectionRange.setExpanded(true);
                lvCollectionRange.setAdapter(collectionAdapter);

                RangeTotalAdapter lastSalesAdapter = new RangeTotalAdapter(this, vecSalesRange);
                lvLastSalesRange.setExpanded(true);
                lvLastSalesRange.setAdapter(lastSalesAdapter);
                RangeTotalAdapter lastReturnAdapter = new RangeTotalAdapter(this, vecReturnRange);
                lvLastReturnRange.setExpanded(true);
                lvLastReturnRange.setAdapter(lastReturnAdapter);
                RangeTotalAdapter lastCollectionAdapter = new RangeTotalAdapter(this, vecCollectionRange);
                lvLastCollRange.setExpanded(true);
                lvLastCollRange.setAdapter(lastCollectionAdapter);

                // The six expand/collapse handlers share one pattern: flip the flag, show or hide
                // the list, swap the arrow.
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
                            ivCMCollection.setImageResource(R.drawable.downarrow);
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
                            ivCMLastReturn.setImageResource(R.drawable.downarrow);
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

                // Initial state: the current month is shown, last month and the quarter are
                // hidden.
                llMonthly.setVisibility(View.VISIBLE);
                llCurrentMonth.setVisibility(View.VISIBLE);
                llLastMonth.setVisibility(View.GONE);
                llQuarterly.setVisibility(View.GONE);

                String monthSelected = CalendarUtils.getCurrentMonthYear("MMMM" + " - " + "yyyy");
                tvMonthYear.setText(monthSelected);

                // The three period tabs only swap styling, panel visibility and the heading; no
                // data is reloaded.
                tvCurrentMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvCurrentMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.white));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
                        llMonthly.setVisibility(View.VISIBLE);
                        llCurrentMonth.setVisibility(View.VISIBLE);
                        llLastMonth.setVisibility(View.GONE);
                        llQuarterly.setVisibility(View.GONE);
                        tvMonthYear.setText(CalendarUtils.getCurrentMonthYear("MMMM" + " - " + "yyyy"));
                    }
                });

                tvLastMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLastMonth.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.white));
                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvPrevQtr.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.app_color));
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
                        tvPrevQtr.setBackground(getResources().getDrawable(R.drawable.blue_border_blue_bg_5dp));
                        tvPrevQtr.setTextColor(getResources().getColor(R.color.white));
                        tvLastMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvLastMonth.setTextColor(getResources().getColor(R.color.app_color));
                        tvCurrentMonth.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvCurrentMonth.setTextColor(getResources().getColor(R.color.app_color));
                        llQuarterly.setVisibility(View.VISIBLE);
                        llMonthly.setVisibility(View.GONE);
                        tvMonthYear.setText("Previous Quarterly Adj");
                    }
                });
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The perfect-points keys carry the Target and Actual values used for the
                        // perfect-points payout.
                        LinkedHashMap hmPerfectPoints = new CommonDA().getAllPerfectPointsNew();
                        float[] targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get("Month"), userType, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) ? true : false);
                        if (targetAcheivement[3] <= 0) {
                            targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
                        }
                        targetValue = (int) (targetAcheivement[0] * targetAcheivement[2] / targetAcheivement[3]);
                        float achTargetDiff = (int) targetAcheivement[0] - (int) targetAcheivement[1];
                        boolean isShortFall = ((achTargetDiff > 0) ? true : false);
                        Vector<CommissionPaymentDO> arrCommissions = new CommonDA().getAllCommissionPayments();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float salePozt = 0, per = 0;
                                if (targetAcheivement != null) {
                                    tvCommisionTarget.setText("" + amountFormate1.format(targetAcheivement[0]));
                                    tvCommisionAchv.setText("" + amountFormate1.format(targetAcheivement[1]));
                                    // Sales achievement percent, 0 when there is no target; e.g.
                                    // 9000 of 10000 gives 90.
                                    per = targetAcheivement[0] > 0 ? targetAcheivement[1] / targetAcheivement[0] * 100 : 0;
                                }
                                tvCommisionAchvPerc.setText("" + decimalFormat.format(per) + "%");
                                String lastUpdateOn = "";
                                // The last-updated date comes from the first commission payment
                                // row.
                                if (arrCommissions.size() > 0) {
                                    lastUpdateOn = CalendarUtils.getFormatedDatefromString(arrCommissions.get(0).CommissionCreatedDate);
                                }
                                if (TextUtils.isEmpty(lastUpdateOn))
                                    tvSales.setText("Sales");
                                else
                                    tvSales.setText("Sales (Last Updated On :" + lastUpdateOn + ")");
                                UserCommissionTrackerAdapter salesAdapter = new UserCommissionTrackerAdapter(VehicleListCollector.this, arrCommissions, true);
                                lvSales.setAdapter(salesAdapter);
                                UserCommissionTrackerAdapter commisionAdapter = new UserCommissionTrackerAdapter(VehicleListCollector.this, arrCommissions, false);
                                lvCommision.setAdapter(commisionAdapter);
                                float exp = 0;
                                if (hmPerfectPoints != null) {
                                    Vector<PerfectPointsDO> vecPerfectLvl1 = new Vector<>();
                                    vecPerfectLvl1.addAll(hmPerfectPoints.keySet());
                                    float compTarget = 0, compAchv = 0;
                                    for (PerfectPointsDO perfectPointsDO : vecPerfectLvl1) {
                                        compTarget += StringUtils.getFloat(perfectPointsDO.Target);
                                        compAchv += StringUtils.getFloat("" + perfectPointsDO.Actual);
                                    }
                                    // Perfect-points percent. With no rows both sums are 0, 0 ÷ 0
                                    // is NaN, every band test below fails, and the payout stays 0.
                                    float ppPer = compAchv / compTarget * 100;
                                    tvCOMPPTaget.setText("" + compTarget);
                                    tvCOMPPAchv.setText("" + compAchv);
                                    tvCOMPPAchvPerc.setText("" + percentFormat.format(ppPer) + "%");
                                    // Payout bands by percent: up to 30 pays 0, 31 to 80 pays 50,
                                    // 81 and above pays 100. Values strictly between 30 and 31, or
                                    // between 80 and 81, match no band and keep 0.
                                    if (ppPer <= 30) {
                                        exp = 0;
                                    } else if (ppPer >= 31 && ppPer <= 80) {
                                        exp = 50;
                                    } else if (ppPer >= 81) {
                                        exp = 100;
                                    }
                                }
                                tvPPCommisionPayoutCM.setText("" + StringUtils.getInt("" + exp));
                                // Sales payout: above 0 and below 80 pays 0, above 81 and below
                                // 100 pays 250, 100 and above pays 450. Exactly 0, and 80 to 81,
                                // keep the initial 0.
                                if (per > 0 && per < 80) {
                                    salePozt = 0;
                                } else if (per > 81 && per < 100) {
                                    salePozt = 250;
                                } else if (per >= 100) {
                                    salePozt = 450;
                                }
                                tvCommisionPayoutSalesCM.setText("" + StringUtils.getInt("" + salePozt));
                                // The total adds a fixed 350. Example: 90 % sales pays 250 and 85
                                // % points pays 100, so the total is 250 + 350 + 100 = 700.
                                tvCommisionPayoutTotalCM.setText("" + StringUtils.getInt("" + (salePozt + 350 + exp)));
                            }
                        });
                    }
                }).start();
                break;

            case 5:
                // Perfect points: an expandable list of the map, plus a footer with target, actual
                // and percent.
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.msl_perfect_points, null);
                final TextView tvNodataFound = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                final TextView tvPPTarget = (TextView) llItem.findViewById(R.id.tvPPTarget);
                final TextView tvPPAchv = (TextView) llItem.findViewById(R.id.tvPPAchv);
                final TextView tvPPAchvPerc = (TextView) llItem.findViewById(R.id.tvPPAchvPerc);
                final LinearLayout llMPPFooter = (LinearLayout) llItem.findViewById(R.id.llMPPFooter);
                ExpandableListView elvPerfectPoints = (ExpandableListView) llItem.findViewById(R.id.elv_perfect_points);
                setTypeFaceRobotoBold(llItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LinkedHashMap hmPerfectPoints = new CommonDA().getAllPerfectPointsNew();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (hmPerfectPoints.size() > 0) {
                                    elvPerfectPoints.setVisibility(View.VISIBLE);
                                    tvNodataFound.setVisibility(View.GONE);
                                    ParentLevelAdapter parentAdapter = new ParentLevelAdapter(VehicleListCollector.this, hmPerfectPoints);
                                    elvPerfectPoints.setAdapter(parentAdapter);
                                } else {
                                    elvPerfectPoints.setVisibility(View.GONE);
                                    tvNodataFound.setVisibility(View.VISIBLE);
                                }
                                if (hmPerfectPoints != null) {
                                    Vector<PerfectPointsDO> vecPerfectLvl1 = new Vector<>();
                                    vecPerfectLvl1.addAll(hmPerfectPoints.keySet());
                                    float compTarget = 0, compAchv = 0;
                                    for (PerfectPointsDO perfectPointsDO : vecPerfectLvl1) {
                                        compTarget += StringUtils.getFloat(perfectPointsDO.Target);
                                        compAchv += StringUtils.getFloat("" + perfectPointsDO.Actual);
                                    }
                                    float per = compAchv / compTarget * 100;
                                    tvPPTarget.setText("" + compTarget);
                                    tvPPAchv.setText("" + compAchv);
                                    tvPPAchvPerc.setText("" + percentFormat.format(per));
                                    // The footer is green at 80 % or more and red below.
                                    if(per>=80){
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_green));
                                    }else {
                                        llMPPFooter.setBackgroundColor(getResources().getColor(R.color.pss_footer_red));
                                    }
                                }
                            }
                        });
                    }
                }).start();
                break;
            case 6:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.wastage, null);
                tvNodataFoundPP = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                lvWastage = (ExpandableHeightListView) llItem.findViewById(R.id.lvWastage);
                setTypeFaceRobotoBold(llItem);
                // Wastage rows come from loadStaticWastageData, which fills them synchronously, so
                // this list is set up without a worker.
                loadStaticWastageData();
                if (vecWastageDO != null && vecWastageDO.size() > 0) {
                    lvWastage.setVisibility(View.VISIBLE);
                    tvNodataFoundPP.setVisibility(View.GONE);
                    lvWastage.setExpanded(true);
                    lvWastage.setAdapter(new WastageAdapter(VehicleListCollector.this, vecWastageDO));
                } else {
                    lvWastage.setVisibility(View.GONE);
                    tvNodataFoundPP.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                llItem = (LinearLayout) getLayoutInflater().inflate(R.layout.perfect_store_dash, null);
                tvNodataFoundPS = (TextView) llItem.findViewById(R.id.tv_no_data_found);
                tvTargetPS = (TextView) llItem.findViewById(R.id.tvTargetPS);
                tvAchievedPS = (TextView) llItem.findViewById(R.id.tvAchievedPS);
                tvBalancePS = (TextView) llItem.findViewById(R.id.tvBalancePS);
                lv_perfect_store = (ExpandableHeightListView) llItem.findViewById(R.id.lv_perfect_store);
                setTypeFaceRobotoBold(llItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Current target month and year. Element 3 of the result maps month keys
                        // to row lists.
                        object = new KPIDA().getPerfectStoreDetails(CalendarUtils.getTargetCurrentMonth(), CalendarUtils.getTargetCurrentYear());
                        if (object != null && object.length == 4) {
                            psTarget = (String) object[0];
                            psAchive = (String) object[1];
                            psBalancetoGo = (String) object[2];
                            hmPerfectStoreDetails = (HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>) object[3];
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMonthlyExecution = new Vector<>();
                                if (!TextUtils.isEmpty(psTarget))
                                    tvTargetPS.setText("" + psTarget);
                                if (!TextUtils.isEmpty(psAchive))
                                    tvAchievedPS.setText("" + psAchive);
                                if (!TextUtils.isEmpty(psBalancetoGo))
                                    tvBalancePS.setText("" + psBalancetoGo);
                                // All months' rows are joined into one list for the adapter; an
                                // empty list shows the no-data text.
                                if (hmPerfectStoreDetails != null && hmPerfectStoreDetails.size() > 0) {
                                    for (String monthYear : hmPerfectStoreDetails.keySet()) {
                                        vecMonthlyExecution.addAll(hmPerfectStoreDetails.get(monthYear));
                                    }
                                }
                                refreshPerfectStore(vecMonthlyExecution, false, true);
                            }
                        });
                    }
                }).start();
                break;
        }
        return llItem;
    }

	// Builds the view of one dashboard page and fills it, mostly from background threads.
	private LinearLayout getProductCatlogViewNew(final int page) {
		// Page numbers here differ from getProductCatlogView: 0 outstanding, 1 coverage, 2
		// leaderboard, 3 incentive, 4 perfect points, 5 wastage, 6 AR collection, 7 perfect store.
		// Any other index returns null, and instantiateItem then adds nothing.
		LinearLayout llHolder = null;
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

				ivMtd.setImageResource(R.drawable.mtd_unselect);
				ivToday.setImageResource(R.drawable.today_select);

				ivMtd.setTag("coverage");
				ivToday.setTag("coverage");
				tvFilter.setVisibility(View.GONE);
				// Loads today's counters on a worker, then writes them all on the UI thread, with
				// pending visits clamped at 0.
				new Thread(new Runnable() {

					@Override
					public void run() {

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

								tvCompletedVisitsValue
										.setText(""
												+ (actualCallsScheduled + actualCallsUnScheduled));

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

								if (actualCallsScheduled > 0) {
									tvProductivityPercentage
											.setText(StringUtils.getInt(
													getPerValue("" + productiveCallsPlanned, ""
													+ actualCallsScheduled))
													+ " %");
								} else
									tvProductivityPercentage.setText("0%");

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
						// Only a four-element result replaces the summary fields and the month
						// map; otherwise the previous values stay.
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
									// Percent of actual over target, e.g. 170 of 200 gives 85,
									// which turns the footer green.
									final float fPerValue = (fActual / fTarget)
											* 100;
									tvPPTarget.setText("" + fTarget);
									tvPPAchv.setText("" + fActual);
									tvPPAchvPerc.setText(""
											+ percentFormat.format(fPerValue));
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
				tvNodataFoundPP = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found);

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

			case 5 : { // wastage
				llHolder = (LinearLayout) getLayoutInflater().inflate(
						R.layout.wastage, null);
				tvNodataFoundPP = (TextView) llHolder
						.findViewById(R.id.tv_no_data_found);

				lvWastage = (ExpandableHeightListView) llHolder
						.findViewById(R.id.lvWastage);
				setTypeFaceRobotoBold(llHolder);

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

			// AR collection uses the same layout and outstanding query as page 0.
			case 6 : { // AR collection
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

				tvNameUser_winner.setText(""
						+ preference.getStringFromPreference(
								Preference.USER_NAME, ""));


				// The user's own picture is bound at once from profileImage, which loadData
				// fetched.
				bindImageNew(profileImage, ivProfilePicUserW);
				new Thread(new Runnable() {

					@Override
					public void run() {
						hashMapWinner = new UserAgencyTargetsDA().getLeaderboardData(preference.getStringFromPreference(Preference.EMP_NO,""),true);
						totCountFromLeaderBoard = new UserAgencyTargetsDA().getTotalLeaderboardDataMAX();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvPointsUserW.setText(""+ preference.getStringFromPreference("ROUTE_CODE", ""));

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

				// The range vectors are filled synchronously before the six adapters are created
				// from them.
				loadCommissionTrackerData();

				// One variable is reused for six adapters; the last-month lists get new adapters
				// over the same three vectors.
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
						// Written from this worker thread, while the gauge handlers write
						// targetValue on the UI thread.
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
										// Sales percent, e.g. 9000 of 10000 gives 90 %.
										sales = targetAcheivement[0] > 0 ? ((targetAcheivement[1] / targetAcheivement[0])*  100) : 0;
									}
									tvCommisionAchvPerc.setText(""+ decimalFormat.format(sales) + "%");
								String str="";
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
									// The same bands as the non-SAR commission page: up to 30 pays
									// 0, 31 to 80 pays 50, 81 and above pays 100.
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
								// Sales commission bands: below 80 pays 0, above 81 and below 100
								// pays 250, 100 or more pays 450. Exactly 0, and 80 to 81, keep 0.
								if (sales > 0&& sales < 80) {
										commission = 0;
									} else if (sales > 81		&& sales < 100) {
										commission = 250;
									} else if (sales >= 100) {
										commission = 450;
									}

									// Fixed part of the total. Example: 100 % sales and 60 %
									// points give 450 + 350 + 50 = 850.
									float defaultIncentivePayout = 350;
									tvCommisionPayoutSalesCM.setText(""+ StringUtils.getInt(commission + ""));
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
		return llHolder;
	}

	/**
	 * Fills the three range lists with two fixed rows each, replacing any previous vectors; it
	 * runs on the calling thread.
	 */
	private void loadCommissionTrackerData() {
		vecSalesRange = new Vector<RangeTotalDO>();
		vecCollectionRange = new Vector<RangeTotalDO>();
		vecReturnRange = new Vector<RangeTotalDO>();
		RangeTotalDO rangeTotalDO = new RangeTotalDO();

		rangeTotalDO.Range = "20-40";
		rangeTotalDO.Total = "200";
		vecSalesRange.add(rangeTotalDO);

		RangeTotalDO rangeTotalDO11 = new RangeTotalDO();
		rangeTotalDO11.Range = "41-80";
		rangeTotalDO11.Total = "250";
		vecSalesRange.add(rangeTotalDO11);

		RangeTotalDO rangeTotalDO1 = new RangeTotalDO();
		rangeTotalDO1.Range = "30-50";
		rangeTotalDO1.Total = "50";
		vecReturnRange.add(rangeTotalDO1);

		RangeTotalDO rangeTotalDO12 = new RangeTotalDO();
		rangeTotalDO12.Range = "51-90";
		rangeTotalDO12.Total = "50";
		vecReturnRange.add(rangeTotalDO12);


		RangeTotalDO rangeTotalDO2 = new RangeTotalDO();
		rangeTotalDO2.Range = "20-50";
		rangeTotalDO2.Total = "150";
		vecCollectionRange.add(rangeTotalDO2);

		RangeTotalDO rangeTotalDO13 = new RangeTotalDO();
		rangeTotalDO13.Range = "51-95";
		rangeTotalDO13.Total = "100";
		vecCollectionRange.add(rangeTotalDO13);
	}

	/**
	 * Builds two fixed outstanding rows into vecCustomerOutstandingDO, replacing the field.
	 */
	private void loadStaticCustomerOutstandingData() {
		vecCustomerOutstandingDO = new Vector<CustomerOutstandingDO>();

		CustomerOutstandingDO customerOutstandingDO = new CustomerOutstandingDO();
		customerOutstandingDO.InvoiceNo = "MDATT0216658";
		customerOutstandingDO.Date = "07/23/2020";
		customerOutstandingDO.CustomerCode = "C49749";
		customerOutstandingDO.CustomerName = "Sample Retail Store";
		customerOutstandingDO.InvoiceAmount = "2122.50";
		customerOutstandingDO.OSAmount = "1400.00";
		vecCustomerOutstandingDO.add(customerOutstandingDO);

		CustomerOutstandingDO customerOutstandingDO02 = new CustomerOutstandingDO();
		customerOutstandingDO02.InvoiceNo = "MDATT0217118";
		customerOutstandingDO02.Date = "10/05/2020";
		customerOutstandingDO02.CustomerCode = "C49310";
		customerOutstandingDO02.CustomerName = "Demo Wholesale Co";
		customerOutstandingDO02.InvoiceAmount = "1584.50";
		customerOutstandingDO02.OSAmount = "1584.50";
		vecCustomerOutstandingDO.add(customerOutstandingDO02);
	}

	/**
	 * Builds two fixed wastage rows into vecWastageDO, each with category, gross and net sales,
	 * expired and damaged returns, and return percent.
	 */
	private void loadStaticWastageData() {
		vecWastageDO = new Vector<WastageDO>();

		WastageDO wastageDO = new WastageDO();
		wastageDO.Category = "BSM";
		wastageDO.GSalesAmt = "29376.06";
		wastageDO.ExpiredReturn = "7256.36";
		wastageDO.DamageReturn = "946.49";
		wastageDO.ReturnPercent = "27.99";
		wastageDO.NSalesAmt = "21170.22";
		vecWastageDO.add(wastageDO);

		WastageDO wastageDO1 = new WastageDO();
		wastageDO1.Category = "CHEESE";
		wastageDO1.GSalesAmt = "4125.00";
		wastageDO1.ExpiredReturn = "0.00";
		wastageDO1.DamageReturn = "24.12";
		wastageDO1.ReturnPercent = "0.58";
		wastageDO1.NSalesAmt = "4100.00";
		vecWastageDO.add(wastageDO1);
	}

	/**
	 * Turns a server-relative path into a URL and loads it through the HTTP image manager. A path
	 * containing "../" has it replaced by IMAGE_GLOBAL_URL; otherwise "~/" is replaced. Spaces
	 * become %20 and backslashes become forward slashes, so "../img/a b.jpg" becomes
	 * IMAGE_GLOBAL_URL + "img/a%20b.jpg". An empty path becomes "". A bitmap not yet available
	 * shows no_image.
	 */
	private void bindImage(String imgPath, ImageView imageview) {

		imgPath = !TextUtils.isEmpty(imgPath) ? imgPath.contains("../") ? imgPath
				.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : imgPath
				.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL) : "";
		imgPath = imgPath.replace(" ", "%20");

		if (imgPath.contains("\\"))
		{
			imgPath=imgPath.replace("\\","/");

		}
		Uri imageUri= Uri.parse(imgPath);
		if (imageUri != null) {
			HttpImageManager.LoadRequest imageLoadRequest = new HttpImageManager.LoadRequest(
					imageUri, imageview, imgPath);
			Bitmap bitmap = getHttpImageManager()
					.loadImage(imageLoadRequest);
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			} else {
				imageview.setImageResource(com.gardania.panasonic.R.drawable.no_image);
			}

		}
	}

	/**
	 * The same URL normalisation as bindImage, but the URL goes to the base setImageUrl instead of
	 * being loaded here.
	 */
	private void bindImageNew(String imgPath, ImageView imageview) {

		imgPath = !TextUtils.isEmpty(imgPath) ? imgPath.contains("../") ? imgPath
				.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : imgPath
				.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL) : "";
		imgPath = imgPath.replace(" ", "%20");

		if (imgPath.contains("\\"))
		{
			imgPath=imgPath.replace("\\","/");

		}
		setImageUrl(imageview,imgPath);
	}

	/**
	 * Rebuilds one dot per page and highlights the current item. getChildAt returns null when the
	 * current item lies beyond the dots, and the check below skips that case.
	 */
	private void refreshPageController() {
		llPagerTab.removeAllViews();

		for (int i = 0; i <= adapter.getCount() - 1; i++) {
			ImageView imagetab = new ImageView(this);
			imagetab.setPadding(2, 2, 2, 2);
			imagetab.setImageResource(com.gardania.panasonic.R.drawable.pager_dot);
			llPagerTab.addView(imagetab);
		}

		int pagerPosition = pager.getCurrentItem();
		ImageView tabSelected = (ImageView) llPagerTab
				.getChildAt(pagerPosition);

		if (tabSelected != null) {
			tabSelected.setImageResource(com.gardania.panasonic.R.drawable.pager_dot_h);
		}
	}

	/**
	 * Fills the coverage counters for a period key: "Today" (flag 0), "MTD" (flag 1), "Week" and
	 * "Last 4 weeks" (dates from getLastWeek and getLastFourWeeks). It runs on worker threads and
	 * overwrites the shared fields that UI runnables read afterwards. An unknown key changes only
	 * avgSKUPercentage.
	 */
	private void loadOrderData(String strLimitDate) {
		OrderDA orderDA = new OrderDA();
		String RouteID  = preference.getStringFromPreference(Preference.EMP_NO, "");
		// Computed with the today flag first; the MTD, week and four-week branches overwrite it.
		avgSKUPercentage = new OrderDA().getAvgSKUPercentage(0,startDate, endDate);
		if (strLimitDate.equalsIgnoreCase("Today")) {
			productiveCalls = orderDA.getProductiveOrders(0,startDate, endDate,"");

			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, RouteID);
			// Derived counts. Example: 7 productive with 6 planned leaves 1 unplanned; 10 actual
			// with 8 scheduled leaves 2 unscheduled; zero-sale planned is 8 − 6 = 2 and unplanned
			// is 2 − 1 = 1.
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


			actualCalls = orderDA.getActualCalls(0,startDate, endDate);
			actualCallsScheduled = orderDA.getActualCallscheduled(0);
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;
			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCount();
			totalDistinctLineItem = new OrderDA().getLineDetails(0,startDate, endDate);
			totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(0,startDate, endDate);
			totalSalesValue = new OrderDA().getToalSalesValue(0,startDate, endDate);
			dropSize = new OrderDA().getToalSalesValue(0,startDate, endDate);
			// Coverage is visited scheduled calls over scheduled calls. Today's selling efficiency
			// uses productive planned calls, while MTD and the week periods use all productive
			// calls.
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCallsPlanned,"" + actualCallsScheduled);

			//Skipped outlet
			vecJourneySkippedCustomers =  new CustomerDetailsDA().getJourneySkippedCustomersMTD(0,startDate, endDate);
			// Missed outlets are the number of skipped journey customers, 0 when the result is
			// null or empty.
			if (vecJourneySkippedCustomers != null
					&& vecJourneySkippedCustomers.size() > 0) {
				missedOutlet = vecJourneySkippedCustomers.size();
			}else{
				missedOutlet=0;
			}
		} else if (strLimitDate.equalsIgnoreCase("MTD")) {
			productiveCalls = orderDA.getProductiveOrders(1,startDate, endDate,"");

			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(1,RouteID);
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;

			actualCalls = orderDA.getActualCalls(1,startDate, endDate);
			actualCallsScheduled = orderDA.getActualCallscheduled(1);
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;
			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCountForMonth();
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCalls,"" + actualCallsScheduled);

			vecJourneySkippedCustomers =  new CustomerDetailsDA().getJourneySkippedCustomersMTD(1,startDate, endDate);
			if (vecJourneySkippedCustomers != null
					&& vecJourneySkippedCustomers.size() > 0) {
				missedOutlet = vecJourneySkippedCustomers.size();
			}else{
				missedOutlet=0;
			}

			totalDistinctLineItem = new OrderDA().getLineDetails(1,startDate, endDate);
			totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(1,startDate, endDate);
			totalSalesValue = new OrderDA().getToalSalesValue(1,startDate, endDate);
			avgSKUPercentage = new OrderDA().getAvgSKUPercentage(1,startDate, endDate);
		} else if (strLimitDate.equalsIgnoreCase("Week")) {
			productiveCalls = orderDA.getProductiveOrders(0,getLastWeek(), RouteID);
			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0,RouteID, preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), getLastWeek(), RouteID, startDate, endDate);
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;

			actualCalls = orderDA.getActualCalls(getLastWeek());
			actualCallsScheduled = orderDA.getActualCallscheduled(getLastWeek());
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;
			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCountForMonth(getLastWeek());
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCalls,"" + actualCallsScheduled);

			avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastWeek());
		} else if (strLimitDate.equalsIgnoreCase("Last 4 weeks")) {
			productiveCalls = orderDA.getProductiveOrders(0,getLastFourWeeks(), RouteID);
			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0,RouteID, preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), getLastFourWeeks(), RouteID, startDate, endDate);
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;

			actualCalls = orderDA.getActualCalls(getLastFourWeeks());
			actualCallsScheduled = orderDA.getActualCallscheduled(getLastFourWeeks());
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCountForMonth(getLastFourWeeks());
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCalls,"" + actualCallsScheduled);

			avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastFourWeeks());
		}

	}

	/**
	 * Returns actual ÷ total × 100 as a whole-number string in the default locale. An actual of
	 * "0" gives "0", and a total of 0 or less counts as 1, so 5 over 0 gives "500". 7 over 9 gives
	 * 77.78, formatted "78". Any exception gives "0".
	 */
	public String getPerValue(String actual, String totalCustInSystem) {
		String strPer = "0";
		try {
			NumberFormat num = NumberFormat.getNumberInstance();
			num.setMinimumFractionDigits(0);
			num.setMaximumFractionDigits(0);
			if (!actual.equalsIgnoreCase("0")) {
				if (StringUtils.getFloat(totalCustInSystem) <= 0) {
					totalCustInSystem = "1";
				}
				float per = (StringUtils.getFloat(actual) / StringUtils.getFloat(totalCustInSystem)) * 100;
				strPer = num.format(per);
			} else {
				strPer = "0";
			}
		} catch (Exception e) {
			strPer = "0";
		}

		// NaN text becomes "0". A result longer than five characters is cut to five and a trailing
		// dot is dropped, so a grouped "15,000" shows as "15,00".
		strPer = strPer.replace("NaN", "0");

		if (strPer.length() > 5) {
			strPer = strPer.substring(0, 5);
		}

		if (strPer.endsWith(".")) {
			strPer = strPer.substring(0, strPer.length() - 1);
		}

		return strPer;
	}

	/**
	 * Sync callbacks: start shows the syncing loader, progress updates its message, and end hides
	 * it and offers a retry when SYNC_STATUS is still 0.
	 */
	@Override

	public void start() {
		showLoader(getString(com.gardania.panasonic.R.string.Syncing_Data));
	}

	@Override
	public void end() {
		hideLoader();
		if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
			showCustomDialog(VehicleListCollector.this,
					getString(com.gardania.panasonic.R.string.warning),
					getString(com.gardania.panasonic.R.string.Data_sync_failed),
					getString(com.gardania.panasonic.R.string.sync_now), getString(com.gardania.panasonic.R.string.not_now),
					"Syncnow");
		}
	}

	@Override
	public void progress(String msg) {
		showLoader(msg);
	}

	/**
	 * The date seven days before now as yyyy-MM-dd, also kept in beforedate; used by the "Week"
	 * period.
	 */
	private String getLastWeek() {
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -7);
		beforedate = curFormater.format(cal.getTime());
		return beforedate;
	}

	/**
	 * The date 28 days before now, kept in beforeWeek; used by the "Last 4 weeks" period.
	 */
	private String getLastFourWeeks() {
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -28);
		beforeWeek = curFormater.format(cal.getTime());
		return beforeWeek;
	}

	/**
	 * Picks the commission entry for one of the three filter labels and shows its attendance,
	 * frozen, JP adherence and TC values. A label that matches none keeps the new empty
	 * UserCommisionDO.
	 */
	public void refreshUserCommissionPage(String strFilter) {

		UserCommisionDO userCommisionDO = new UserCommisionDO();
		if (strFilter.equalsIgnoreCase(AppConstants.strAllFilter[0])) {
			userCommisionDO = hmCommission.get(AppConstants.strAllFilter[0]);
		} else if (strFilter.equalsIgnoreCase(AppConstants.strAllFilter[1])) {
			userCommisionDO = hmCommission.get(AppConstants.strAllFilter[1]);
		} else if (strFilter.equalsIgnoreCase(AppConstants.strAllFilter[2])) {
			userCommisionDO = hmCommission.get(AppConstants.strAllFilter[2]);
		}

		tvAttendance.setText("" + userCommisionDO.Attendance);
		tvFrozen.setText("" + userCommisionDO.Frozen);
		tvJPAttendance.setText("" + userCommisionDO.JP_Adherence);
		tvTC.setText("" + userCommisionDO.TC);
	}

	/**
	 * Start-day step after the DepotInOut dialog. It requests a fresh location, loads the route
	 * and the depot radius setting on a worker, then decides on the UI thread whether a depot
	 * check is needed.
	 */
	private void performDepotInOut() {
		gpsUtills.getCurrentLatLng();

		gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,"");

		new Thread(new Runnable() {
			@Override
			public void run() {
				RouteDO routeDO = new CustomerDA().getRouteDetails();
				SettingsDO depotRadiusSetting = new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue());
				// Depot radius from the settings table, parsed with StringUtils.getInt.
				int depotCheckinRadius = StringUtils.getInt(depotRadiusSetting.SettingValue);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The depot check applies when the route exists and its Attribute10 is
						// "True" or "1", ignoring case. Otherwise the day starts at once.
						boolean isValidMerchandisingStatus = routeDO != null && (routeDO.Attribute10.equalsIgnoreCase("True") || routeDO.Attribute10.equalsIgnoreCase("1") );

						// Depot check-in not enabled for the route: start the day directly
						if (!isValidMerchandisingStatus) {
							doStartDayFunctionality();
							return;
						}

						// Validate the current location against the depot within the configured radius
						if (isLocationFound) {

							// The depot coordinates are route Attribute8 and Attribute9. The
							// answer comes back asynchronously as EC_CUSTOMER_LOCATION_IS_VALID
							// (start the day) or EC_CUSTOMER_lOCATION_IS_INVAILD (alert). Without
							// a current location nothing further happens here.
							double depotLatitude = StringUtils.getDouble(routeDO.Attribute8);
							double depotLongitude = StringUtils.getDouble(routeDO.Attribute9);

							gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(depotLatitude, depotLongitude), depotCheckinRadius);
							gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(Preference.EMP_NO, ""),
									site_id, "depotLattitude: " + depotLatitude + ", depotLongitude: " + depotLongitude);
						}
					}
				});
			}
		}).start();
	}

    /**
     * Reads whether today's odometer reading exists, then on the UI thread records the start-day
     * trip date, recomputes IS_AUDIT_DONE and opens the selfie dialog.
     */
    private void doStartDayFunctionality() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                isOdometerReadingDone = new JourneyPlanDA()
                        .isOdometerReadingDoneForTheDay(CalendarUtils
                                .getOrderPostDate());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TRIP_DATE_START_DAY is today's post date while a journey is started,
                        // otherwise empty; TruckListAdapter prints it on the row.
                        if (isJourneyStarted) {
                            preference.saveStringInPreference("TRIP_DATE_START_DAY", CalendarUtils.getOrderPostDate());
                            preference.commitPreference();
                        } else {
                            preference.saveStringInPreference("TRIP_DATE_START_DAY", "");
                            preference.commitPreference();
                        }
                        // Both arms do the same thing. The trip date is today when TRIP_DATE_TYPE
                        // is "E", otherwise TRIP_DATE_LATEST. The audit counts as done when
                        // AUDIT_DATE_LATEST equals tripDate + "," + employee number, e.g. "D,123"
                        // for trip date D and employee 123.
                        if (preference
                                .getbooleanFromPreference("IS_DAY_STARTED", false)) {
                            String tripDate;
                            if (preference.getStringFromPreference(Preference.TRIP_DATE_TYPE, "").equalsIgnoreCase("E")) {
                                tripDate = CalendarUtils.getOrderPostDate();
                            } else {
                                tripDate = preference
                                        .getStringFromPreference(Preference.TRIP_DATE_LATEST, "");
                            }


                            if (preference.getStringFromPreference(Preference.AUDIT_DATE_LATEST, "").equalsIgnoreCase(tripDate + "," + preference
                                    .getStringFromPreference(Preference.EMP_NO, ""))) {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, true);
                                preference.commitPreference();
                            } else {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, false);
                                preference.commitPreference();
                            }
                        } else {
                            String tripDate;
                            if (preference.getStringFromPreference(Preference.TRIP_DATE_TYPE, "").equalsIgnoreCase
                                    ("E")) {
                                tripDate = CalendarUtils.getOrderPostDate();
                            } else {
                                tripDate = preference
                                        .getStringFromPreference(Preference.TRIP_DATE_LATEST, "");
                            }
                            if (preference.getStringFromPreference(Preference.AUDIT_DATE_LATEST, "").equalsIgnoreCase
                                    (tripDate + "," + preference
                                            .getStringFromPreference(Preference.EMP_NO, ""))) {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, true);
                                preference.commitPreference();
                            } else {
                                preference.saveBooleanInPreference(Preference.IS_AUDIT_DONE, false);
                                preference.commitPreference();
                            }
                        }
                        showCaptureSelfi();
                    }
                });
            }
        }).

                start();


    }

    /**
     * Handles the GPS helper's codes. Provider off shows the settings alert; a found location is
     * stored only while GPS is enabled; a failed lookup stores the returned LatLng but marks no
     * location found. A valid depot check starts the day, and an invalid one shows the
     * not-at-depot alert.
     */
    @Override
    public void gotGpsValidationResponse(Object responnse, GPSErrorCode errorCode) {
        String empNo = preference.getStringFromPreference(
                Preference.EMP_NO, "");
        if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp(
                    "GpsProviderNotEnabled", empNo,
                    site_id, "");
            showSettingsAlert();
        } else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            gpsUtills.createdLogDataForApp(
                    "GpsProviderEnabled", empNo,
                    site_id, "");
        } else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            isLocationFound = false;
            // The response is cast to LatLng and its coordinates are logged, so this branch relies
            // on a non-null LatLng.
            currentLatLng = (LatLng) responnse;
            gpsUtills.createdLogDataForApp(
                    "UnableFindLocation",
                    empNo,
                    site_id,
                    "Current Lattitude: "
                            + currentLatLng.latitude
                            + ", Current Longitude: "
                            + currentLatLng.longitude);
            showToast("unable to find location");
        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            if (isGPSEnable(this)) {
                currentLatLng = (LatLng) responnse;
                isLocationFound = true;
                gpsUtills.createdLogDataForApp(
                        "LocationFound", empNo, site_id,
                        "Currnet Lattitude: " + currentLatLng.latitude
                                + ", Currnet Longitude: "
                                + currentLatLng.longitude);

            } else {
                isLocationFound = false;
                showSettingsAlert();
            }

        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {

            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild",
                    empNo, site_id,
                    "OfficeInOut");
            doStartDayFunctionality();

        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {

            gpsUtills.createdLogDataForApp(
                    "CustomerLocationIsNotVaild",
                    preference.getStringFromPreference(
                            Preference.EMP_NO, ""),
                    site_id,
                    "OfficeInOut Not Allowed");

            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getString(R.string.you_are_not_at_depot_location),
                    getString(R.string.OK), null, "", false);
        }

    }

    /**
     * Entry point of start-day from the vehicle row. Without network it only warns. With network,
     * the mandatory-day branch and the other branch do the same: fetch the latest trip code; if it
     * is empty, run the server settlement check; otherwise ask directly to start or end the day,
     * with the DepotInOut tag.
     */
    public void isCashSettlementisDone() {
        if (isNetworkConnectionAvailable(this)) {
            if (hmCashierSettlementDaysMandatoryOn != null && hmCashierSettlementDaysMandatoryOn.containsKey(CalendarUtils.getDayOfWeekNew(todaysDayofMonth))) {
                tripCode = new CommonDA().getLatesttripCode();
                if (TextUtils.isEmpty(tripCode)) {
                    //if we get trip code null
                    goWithCashierSettlementCheck();
                    return;
                }
                isCashierSettlementChecked = false;
                showCustomDialog(
                        this,
                        getString(R.string.alert),
                        getResources().getString(R.string.do_you_want_to)
                                + " "
                                + (isJourneyStarted ? getResources().getString(R.string.end)
                                : getResources().getString(R.string.start))
                                + " "
                                + getResources().getString(R.string.day), getString(R.string.Yes),
                        getString(R.string.No), "DepotInOut");

            } else {
                tripCode = new CommonDA().getLatesttripCode();
                if (TextUtils.isEmpty(tripCode)) {
                    //if we get trip code null
                    goWithCashierSettlementCheck();
                    return;
                }
                isCashierSettlementChecked = false;
                showCustomDialog(
                        this,
                        getString(R.string.alert),
                        getResources().getString(R.string.do_you_want_to)
                                + " "
                                + (isJourneyStarted ? getResources().getString(R.string.end)
                                : getResources().getString(R.string.start))
                                + " "
                                + getResources().getString(R.string.day), getString(R.string.Yes),
                        getString(R.string.No), "DepotInOut");
            }

        } else {
            showCustomDialog(this,
                    "" + getString(R.string.warning),
                    getString(R.string.no_internet),
                    "" + getString(R.string.OK), null, "");
        }

    }

    /**
     * Asks the server whether the last trip was settled (ValidateLastEOTSettled with the employee
     * number and tripCode). Status Failure shows the server's message and stops there. Any other
     * status, or a null response, counts as settled, marks the check as passed and asks to start
     * or end the day.
     */
    public void goWithCashierSettlementCheck() {
        showLoader("Validating..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CashSattlementResponseDO responseDo;

                CashSettlementParser parser = new CashSettlementParser(VehicleListCollector.this);
                new ConnectionHelper(VehicleListCollector.this).sendRequest_Bulk(
                        VehicleListCollector.this,
                        BuildXMLRequest.ValidateLastEOTSettled(
                                preference.getStringFromPreference(Preference.EMP_NO, ""),
                                tripCode),
                        parser, "ValidateLastEOTSettled",
                        preference);
                responseDo = parser.getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        if (responseDo != null) {
                            //if previous trip amount  is not settelted
                            if (responseDo.Status.equalsIgnoreCase("Failure")) {
                                isCashSettlementisDone = false;
                                isCashierSettlementChecked = false;
                                showCustomDialog(
                                        VehicleListCollector.this,
                                        getString(R.string.cash_settlement_alert),
                                        "" + responseDo.Message, "Done", null, "Cash_settlement");

                            } else {
                                isCashSettlementisDone = true;
                            }
                        } else {
                            isCashSettlementisDone = true;
                        }


                        if (isCashSettlementisDone) {
                            isCashierSettlementChecked = true;

                            showCustomDialog(
                                    VehicleListCollector.this,
                                    getString(R.string.alert),
                                    getResources().getString(R.string.do_you_want_to)
                                            + " "
                                            + (isJourneyStarted ? getResources().getString(R.string.end)
                                            : getResources().getString(R.string.start))
                                            + " "
                                            + getResources().getString(R.string.day), getString(R.string.Yes),
                                    getString(R.string.No), "DepotInOut");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the attendance record on a worker: first a start-day status row, then earlier status
     * rows are marked for upload, then the attendance is saved with the selfie path when present.
     */
    public void insertAttendance() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                insertStartDayStatus();
                AttendanceDO attendanceDo = new AttendanceDO();
                attendanceDo.UserCode = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                attendanceDo.RouteCode = preference.getStringFromPreference(
                        "ROUTE_CODE", "");
                if (isPresent == true) {
                    attendanceDo.Present = "Yes";
                    // Requires a captured selfie; isPresent is set true only by proceed after one
                    // exists.
                    attendanceDo.ProfilePic = vecDamageImageDOS.get(0);
                    attendanceDo.PushStatus = 99;
                } else {
                    attendanceDo.Present = "No";
                    attendanceDo.ProfilePic = "";
                    attendanceDo.PushStatus = 99;
                }

                attendanceDo.Field5 = 0;

                attendanceDo.Date = CalendarUtils.getCurrentDateTime();

                Vector<StatusDO> vecForSiteVisited = new StatusDA()
                        .getUnUploadedStatusDOBeforeAttandance();
                new StatusDA().updatetblStatustoUpload(vecForSiteVisited);
                new JourneyPlanDA().insertOrUpdateAttendance(attendanceDo);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                    }
                });

            }


        }).

                start();


    }

    /**
     * Queues a status row of the given type with status "-1" on a worker; both the user and the
     * site are the employee number.
     */
    public void prepareStatusDo(final String Type) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                StatusDO startDay = new StatusDO();
                startDay.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
                startDay.JourneyCode = "";
                startDay.Visitcode = "";
                startDay.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                startDay.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");
                startDay.Action = Type;
                startDay.Status = "-1";
                startDay.Type = Type;
                new StatusDA().insertActionStatus(startDay);
            }


        }).

                start();

    }

    /**
     * prepare start day status
     */
    private void insertStartDayStatus() {
        // Runs on the caller's thread. Unlike prepareStatusDo, it uses USER_ID for user and site
        // and status "0".
        StatusDO startDay = new StatusDO();
        startDay.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        startDay.JourneyCode = "";
        startDay.Visitcode = "";
        startDay.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
        startDay.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
        startDay.Action = AppConstants.Type_Attendance;
        startDay.Status = "0";
        startDay.Type = AppConstants.Type_Attendance;
        new StatusDA().insertActionStatus(startDay);
    }

    /**
     * Builds the non-cancelable start-day dialog: attendance tick, selfie capture and preview,
     * helper selection, and a proceed button that opens the odometer screen with the selfie path.
     * Its width is the stored display width minus 100, e.g. 320 gives 220.
     */
    public void showCaptureSelfi() {
        gpsUtills.getCurrentLatLng();


        View view = inflater.inflate(R.layout.selfi_popup, null);

        mCustomDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 100, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        tv_proceed = (TextView) view.findViewById(R.id.tv_proceed);

        etDriverName = (EditText) view.findViewById(R.id.etDriverName);

        tvSelectHelper = (TextView) view.findViewById(R.id.tvSelectHelper);

        TextView closePopUp = (TextView) view.findViewById(R.id.close_popup);
        TextView attendanceSelfieText = (TextView) view.findViewById(R.id.attendance_selfie_id);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_attendance);
        RadioButton rb_no, rb_yes;
        rb_no = (RadioButton) view.findViewById(R.id.rb_no);
        rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
        final LinearLayout llImageTag = (LinearLayout) view.findViewById(R.id.llImageTag);
        final LinearLayout llImageTagDriver = (LinearLayout) view.findViewById(R.id.llImageTagDriver);
        final LinearLayout llImageTagDriverProfile = (LinearLayout) view.findViewById(R.id.llImageTagDriverProfile);


        llHelperDetails = (LinearLayout) view.findViewById(R.id.llHelperDetails);


        ivSelfImage = (ImageView) view.findViewById(R.id.iv_image);

        ivSelfImageDriver = (ImageView) view.findViewById(R.id.iv_imageDriver);

        ivSelfImageDriverProfile = (ImageView) view.findViewById(R.id.iv_imageDriverProfile);

        iv_capture_image = (ImageView) view.findViewById(R.id.iv_capture_image);

        iv_capture_imageDriver = (ImageView) view.findViewById(R.id.iv_capture_imageDriver);

        iv_capture_imageDriverProfile = (ImageView) view.findViewById(R.id.iv_capture_imageDriverProfile);
        ivCheckBox = (ImageView) view.findViewById(R.id.ivCheckBox);

        ivCheckBoxDriver = (ImageView) view.findViewById(R.id.ivCheckBoxDriver);

        LinearLayout llMarkAttendance = (LinearLayout) view.findViewById(R.id.llMarkAttandance);

        etDriverName.setVisibility(View.GONE);
        llImageTagDriver.setVisibility(View.VISIBLE);
        // Opens the helper picker built by show().
        tvSelectHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("0");
            }
        });

        etDriverName.setVisibility(View.GONE);
        // Closing discards the selfie path and list, so reopening starts without a picture.
        closePopUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomDialog.isShowing()) {
                    camera_imagepath = "";
                    vecDamageImageDOS.clear();
                    mCustomDialog.dismiss();
                }
            }
        });

        // Tapping the attendance row toggles the same tick as the checkbox.
        llMarkAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCheckBox.performClick();
            }
        });

        // No hides the selfie area and discards any capture. Yes shows it again, and shows the
        // preview only when a capture exists.
        rb_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llImageTag.setVisibility(View.GONE);
                ivSelfImage.setVisibility(View.GONE);
                iv_capture_image.setVisibility(View.INVISIBLE);
                camera_imagepath = "";
                vecDamageImageDOS.clear();
            }
        });


        rb_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llImageTag.setVisibility(View.VISIBLE);
                iv_capture_image.setVisibility(View.VISIBLE);
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    ivSelfImage.setVisibility(View.VISIBLE);
                }
            }
        });

        ivCheckBox.setOnClickListener(new View.OnClickListener() {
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


        // The helper tick shows or hides the helper details block.
        ivCheckBoxDriver.setOnClickListener(new View.OnClickListener() {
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


        // Proceed needs the attendance tick and a captured selfie. It then marks the user present
        // and opens OdometerReadingActivityNew as a start day, passing the settlement flag and the
        // first selfie path.
        tv_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isChecked) {
                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        isPresent = true;
                        mCustomDialog.dismiss();

                        Intent intent = new Intent(VehicleListCollector.this, OdometerReadingActivityNew.class);
                        intent.putExtra("isStartDay", true);
                        intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
                        intent.putExtra("ProfilePic", vecDamageImageDOS.get(0));
                        startActivity(intent);
                    } else {

                        showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_capture_the_selfie), getResources().getString(R.string.OK), null, "");


                    }
                }else{
                    showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_mark_attendance_yes_no), getResources().getString(R.string.OK), null, "");
                }

            }
        });

        iv_capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOS != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);
                }
                // Capture runs only while the attendance tick is on. The driver capture uses the
                // same rule; the driver profile capture has no such condition.
                if (isChecked) {
                    captureSelfiImage();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_capture_imageDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOSDriver != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);
                }
                if (isChecked) {
                    captureImageDriver();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }
            }
        });


        iv_capture_imageDriverProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOSDriverProfile != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);
                }

                captureImageDriverProfile();


            }
        });

        // Tapping the preview opens the captured selfie in a popup, or shows a toast when none
        // exists.
        ivSelfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    showImagePopUp(vecDamageImageDOS);
                } else if (vecDamageImageDOS.size() > 0 && vecDamageImageDOS != null) {
                    ArrayList<String> vecDamageImage = new ArrayList<>();
                    vecDamageImage.add(vecDamageImageDOS.get(0));
                    showImagePopUp(vecDamageImage);
                } else {
                    Toast.makeText(VehicleListCollector.this, getResources().getString(R.string.please_capture_image_), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCustomDialog.show();
    }

    /**
     * True when the device declares FEATURE_CAMERA.
     */
    public boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    public void captureSelfiImage() {
        if (isDeviceSupportCamera()) {
            this.captureImage();
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * capture image through camera
     */
    private void captureImage() {
        // The path is stored in camera_imagepath before the intent starts, because the camera
        // writes to EXTRA_OUTPUT and onActivityResult reads the file from that path. From Android
        // M the file is shared through the FileProvider authority; earlier versions use a file
        // URI. If no file can be created, nothing happens.
        if (this.isDeviceSupportCamera()) {
            // create Intent to take a picture and return control to the calling application
            File photoFile = null;
            photoFile = FileUtils.getOutputImageFile("outlet");

            if (photoFile == null) {
                // Error occurred while creating the File
            } else {
                camera_imagepath = photoFile.getAbsolutePath();

                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * capture image through camera
     */
    private void captureImageDriver() {
        // Same as captureImage, but the path goes to camera_imagepathDriver and the request code
        // is 101.
        if (this.isDeviceSupportCamera()) {
            // create Intent to take a picture and return control to the calling application
            File photoFile = null;
            photoFile = FileUtils.getOutputImageFile("outlet");

            if (photoFile == null) {
                // Error occurred while creating the File
            } else {
                camera_imagepathDriver = photoFile.getAbsolutePath();

                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                startActivityForResult(intent, 101);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * capture image through camera
     */
    private void captureImageDriverProfile() {
        // Same again for the driver profile photo, with request code 102.
        if (this.isDeviceSupportCamera()) {
            // create Intent to take a picture and return control to the calling application
            File photoFile = null;
            photoFile = FileUtils.getOutputImageFile("outlet");

            if (photoFile == null) {
                // Error occurred while creating the File
            } else {
                camera_imagepathDriverProfile = photoFile.getAbsolutePath();

                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                startActivityForResult(intent, 102);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles all three captures the same way on RESULT_OK: decode the file down toward 720×1280,
     * stamp the location, make the path the only entry of its list, show the bitmap, save the
     * stamped image and reload it into the view. A cancelled capture keeps the previous picture.
     */
    @SuppressWarnings("resource")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {

                // getBitMap recycles the decoded bitmap and stores its result in bitmapProcessed,
                // whichever request it serves.
                bitmapProcessed = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280), camera_imagepath);

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    String imagepath = camera_imagepath;
                    Uri myFile = null;
                    myFile = Uri.parse(camera_imagepath);
                    vecDamageImageDOS.clear();
                    vecDamageImageDOS.add(camera_imagepath);
                    if (ivSelfImage.getVisibility() == View.GONE) {
                        ivSelfImage.setVisibility(View.VISIBLE);

                    }
                    // Highlights proceed to show that a capture exists.
                    tv_proceed.setTextColor(getResources().getColor(R.color.color_highlited));
                    ivSelfImage.setImageBitmap(bitmapProcessed);

                    // saveVerifySignature returns the path the stamped image is stored under; the
                    // list keeps the path recorded before this call.
                    camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);

                    setBitmapImage(ivSelfImage, camera_imagepath);

                    if (myFile != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(myFile, ivSelfImage, imagepath));
                        if (bitmap != null) {
                            ivSelfImage.setImageBitmap(bitmap);
                        }

                    }
                }

                if (TextUtils.isEmpty(camera_imagepath)) {

                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {

                bitmapProcessedDriver = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepathDriver), 720, 1280), camera_imagepathDriver);

                if (camera_imagepathDriver != null && !TextUtils.isEmpty(camera_imagepathDriver)) {
                    String imagepath = camera_imagepathDriver;
                    Uri myFile = null;
                    myFile = Uri.parse(camera_imagepathDriver);
                    vecDamageImageDOSDriver.clear();
                    vecDamageImageDOSDriver.add(camera_imagepathDriver);
                    if (ivSelfImageDriver.getVisibility() == View.GONE) {
                        ivSelfImageDriver.setVisibility(View.VISIBLE);

                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriver.setImageBitmap(bitmapProcessedDriver);

                    camera_imagepathDriver = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriver, camera_imagepathDriver);

                    setBitmapImage(ivSelfImageDriver, camera_imagepathDriver);

                    if (myFile != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(myFile, ivSelfImageDriver, imagepath));
                        if (bitmap != null) {
                            ivSelfImageDriver.setImageBitmap(bitmap);
                        }

                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {

                bitmapProcessedDriverprofile = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepathDriverProfile), 720, 1280), camera_imagepathDriverProfile);

                if (camera_imagepathDriverProfile != null && !TextUtils.isEmpty(camera_imagepathDriverProfile)) {
                    String imagepath = camera_imagepathDriverProfile;
                    Uri myFile = null;
                    myFile = Uri.parse(camera_imagepathDriverProfile);
                    vecDamageImageDOSDriverProfile.clear();
                    vecDamageImageDOSDriverProfile.add(camera_imagepathDriverProfile);
                    if (ivSelfImageDriverProfile.getVisibility() == View.GONE) {
                        ivSelfImageDriverProfile.setVisibility(View.VISIBLE);

                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriverProfile.setImageBitmap(bitmapProcessedDriverprofile);

                    camera_imagepathDriverProfile = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriverprofile, camera_imagepathDriverProfile);

                    setBitmapImage(ivSelfImageDriverProfile, camera_imagepathDriverProfile);

                    if (myFile != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(myFile, ivSelfImageDriverProfile, imagepath));
                        if (bitmap != null) {
                            ivSelfImageDriverProfile.setImageBitmap(bitmap);
                        }

                    }
                }

            }
        }

    }

    /**
     * Decodes the saved file near px × 1280 by px × 720 and posts it to the view on the UI thread,
     * hiding the loader. A file that cannot be decoded changes nothing.
     */
    private void setBitmapImage(final ImageView imageView, String path) {
        Bitmap bitmap = decodeFile(new File(path), (int) (px * 1280), (int) (px * 720));
        if (bitmap != null) {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            final WeakReference<Bitmap> ref = new WeakReference<Bitmap>(bitmap);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    imageView.setImageBitmap(ref.get());
                    hideLoader();
                }
            });

        }
    }

    /**
     * Two-pass decode: first read only the size, then decode with the largest power-of-two sample
     * size that keeps both halved sides at or above the target. Example: 4000×3000 for 1280×720
     * halves once to 2000 and 1500, fails at 1000, so scale is 2 and the result is 2000×1500. Any
     * IOException returns null.
     */
    public static Bitmap decodeFile(File f,int WIDTH,int HIGHT){
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }

            //Find the correct scale value. It should be the power of 2.
            int scale=1;
            while(o.outWidth/scale/2>=WIDTH && o.outHeight/scale/2>=HIGHT){
                scale*=2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            try (FileInputStream fis2 = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis2, null, o2);
            }
        } catch (IOException e) {}
        return null;
    }

    /**
     * Helper picker dialog. The first open builds unticked options from vecHelpers and caches
     * them; later opens reuse the cache, so earlier ticks (factor 1) are shown. Each row keeps its
     * ticked state in the plain tag and its option under the R.string.accept key.
     */
    private void show(String strPopupId) {

        View popLayout = inflater.inflate(R.layout.cheque_check_list, null);
        // The width is the stored display width minus 20, using 250 when none is stored.
        final CustomDialog mCustomDialog = new CustomDialog(VehicleListCollector.this, popLayout, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        TextView tvPopTitle = (TextView) popLayout.findViewById(R.id.tv_poptitle);
        LinearLayout llCheckListOption = (LinearLayout) popLayout.findViewById(R.id.llCheckOptionss);
        LinearLayout ll2Layout = (LinearLayout) popLayout.findViewById(R.id.llCheckOptionss2);
        ll2Layout.setVisibility(View.GONE);

        tvPopTitle.setText("Select Driver");


        if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
            for (final NameIDDo checkListOption : vecChequeCheckListOptionsCategory) {
                LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) optionLayout.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOptionName = (TextView) optionLayout.findViewById(R.id.tvCheckListOptions);
                tvCheckListOptionName.setText(checkListOption.strName);
                if (checkListOption.factor >= 1) {
                    ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                    optionLayout.setTag(true);
                } else {
                    ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                    optionLayout.setTag(false);
                }
                optionLayout.setTag(R.string.accept, checkListOption);
                optionLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo selectedChequeOption = (NameIDDo) v.getTag(R.string.accept);
                        boolean selected = (Boolean) v.getTag();
                        if (selected) {
                            selectedChequeOption.factor = 0;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            selectedChequeOption.factor = 1;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });
                llCheckListOption.addView(optionLayout);
            }
        } else {
            for (int i = 0; i < vecHelpers.size(); i++) {
                NameIDDo checkListOption = new NameIDDo();
                checkListOption.factor = 0;
                checkListOption.strName = vecHelpers.get(i).strName;
                vecChequeCheckListOptionsCategory.add(checkListOption);
                final LinearLayout optionLayout = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) optionLayout.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOptionName = (TextView) optionLayout.findViewById(R.id.tvCheckListOptions);
                tvCheckListOptionName.setText(vecHelpers.get(i).strName);
                optionLayout.setTag(R.string.accept, checkListOption);
                optionLayout.setTag(false);

                optionLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NameIDDo selectedChequeOption = (NameIDDo) v.getTag(R.string.accept);
                        boolean selected = (Boolean) v.getTag();
                        if (selected) {
                            selectedChequeOption.factor = 0;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            selectedChequeOption.factor = 1;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });
                llCheckListOption.addView(optionLayout);
            }
        }

        Button done = (Button) popLayout.findViewById(R.id.btn_popup_done);
        Button cancel = (Button) popLayout.findViewById(R.id.btn_popup_cancle);
        setTypeFaceRobotoNormal((ViewGroup) popLayout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });

        // Done joins the ticked names with commas and drops the last comma, e.g. "A,Other,"
        // becomes "A,Other". It shows the driver name field when "Other" is among them.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
                tvSelectHelper.setText("");
                        String itemIds = "";
                        for (NameIDDo selectedChoice : vecChequeCheckListOptionsCategory) {
                            if (selectedChoice.factor == 1) {
                                itemIds = itemIds + selectedChoice.strName + ",";
                            }

                        }
                        if(itemIds.contains("Other")){
                            etDriverName.setVisibility(View.VISIBLE);
                        }else{
                            etDriverName.setVisibility(View.GONE);
                        }
                        String strAfterSubStractingComma = itemIds.replaceAll(",$", "");
                        tvSelectHelper.setText("" + strAfterSubStractingComma);
            }
        });
        // Shows the picker unless it is already showing, and closes the base dialog if one is
        // open.
        try {
            if (!mCustomDialog.isShowing())
                mCustomDialog.showCustomDialog();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads category rows for the current value/volume mode and period flag on a worker, sums
     * them, and replaces the list adapter on the UI thread.
     */
    public void bindDashBoardData(int counter) {
        if (isCategorySelected) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }

        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");


        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                } else {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getCategoryWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), startDate, endDate);
                    }
                }

                // Per-row rounding as in the tab handlers; wastage amounts are summed the same
                // way.
                double totTarget = 0, totAchievemnet = 0, totWastagAmnt = 0;
                for (CategoryWisePerformanceDO performanceDo : vecUserAgencyTargets) {
                    totTarget = totTarget + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totAchievemnet = totAchievemnet + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totWastagAmnt = totWastagAmnt + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                totAchievemnet = StringUtils.roundDoublePlaces(totAchievemnet, 0);

                final double totalTarget = totTarget;
                final double wastageAmt = totWastagAmnt;
                final double totalAchievement = totAchievemnet;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }
                        tvTotalTarget1.setText("" + amountFormate1.format(totalTarget));
                        tvTotAchievement1.setText("" + amountFormate1.format((int) totalAchievement));
                        double tmpAch = totalTarget > 0 ? StringUtils.roundDoublePlaces(((totalAchievement / totalTarget) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) : 100;
                        tmpAch = tmpAch > 100 ? 100 : tmpAch;
                        tvTotAchivementPercentage1.setText(amountFormate1.format(tmpAch) + " %");
                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totalTarget - totalAchievement)));

                        // Wastage as a percent of achievement, set only when achievement exceeds
                        // wastage, e.g. 30 of 301 gives 9.97 %; otherwise it shows 0 %.
                        double wastggPer = 0;
                        if (totalAchievement > wastageAmt)
                            wastggPer = StringUtils.roundDoublePlaces(((wastageAmt / totalAchievement) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        tvTotWastagePercentage1.setText(amountFormate1.format(wastggPer) + " %");


                        // A new adapter on each load; the tab and period handlers later refresh
                        // this instance.
                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListCollector.this, vecUserAgencyTargets, false, true);
                        lvItems11.setAdapter(userAgencyAdapter);
                    }
                });
            }
        }).start();
    }

    /**
     * Brand-wise counterpart of bindDashBoardData. It passes no date range, and it computes the
     * summary labels from the totals; the wastage percentage is set only when activitySelected is 4.
     */
    public void bindBrandDashBoardData(int counter) {
        if (isBrandSelected) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), false, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateils(preference.getStringFromPreference(Preference.EMP_NO, ""), true, curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI), TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    }
                } else {
                    if (activitySelected == 4) {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), false, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    } else {
                        UserAgencyTargetsDA userAgencyTargetsDA = new UserAgencyTargetsDA();
                        vecUserAgencyTargets = userAgencyTargetsDA.getBrandWiseperformanceDateilsVolume(preference.getStringFromPreference(Preference.EMP_NO, ""), true, TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                    }
                }

                double totTarget = 0, totAchievemnet = 0, totWastagAmnt = 0;
                for (CategoryWisePerformanceDO performanceDo : vecUserAgencyTargets) {
                    totTarget = totTarget + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.target), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totAchievemnet = totAchievemnet + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.achievement), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totWastagAmnt = totWastagAmnt + StringUtils.roundDoublePlaces(StringUtils.getDouble(performanceDo.wastageAmt), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }

                totAchievemnet = StringUtils.roundDoublePlaces(totAchievemnet, 0);

                final double totalTarget = totTarget;
                final double wastageAmt = totWastagAmnt;
                final double totalAchievement = totAchievemnet;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecTruckList != null && orListAdapter != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        tvTotalTarget1.setText("" + amountFormate1.format(totalTarget));
                        tvTotAchievement1.setText("" + amountFormate1.format((int) totalAchievement));
                        double tmpAch = totalTarget > 0 ? StringUtils.roundDoublePlaces(((totalAchievement / totalTarget) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) : 100;
                        tmpAch = tmpAch > 100 ? 100 : tmpAch;
                        tvTotAchivementPercentage1.setText(amountFormate1.format(tmpAch) + " %");
                        tvTotBalancetoGo1.setText(amountFormate1.format(Math.abs(totalTarget - totalAchievement)));

                        if (activitySelected == 4) {
                            double wastggPer = 0;
                            if (totalAchievement > wastageAmt)
                                wastggPer = StringUtils.roundDoublePlaces(((wastageAmt / totalAchievement) * 100), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            tvTotWastagePercentage1.setText(amountFormate1.format(wastggPer) + " %");
                        }

                        // This also replaces userAgencyAdapter, so later refresh calls from the
                        // tab handlers go to this instance.
                        userAgencyAdapter = new UserCategoryWisePerformanceAdapter(VehicleListCollector.this, vecUserAgencyTargets, false, true);
                        lvItems11.setAdapter(userAgencyAdapter);
                    }
                });
            }
        }).start();
    }

    /**
     * Stamps the current coordinates onto the photo, or "0","0" when no location is known, then
     * recycles the input bitmap, so callers must not use it afterwards. A null input returns null.
     */
    private Bitmap getBitMap(Bitmap bitmap, String totalPrice) {
        if (bitmap != null) {
            // stamp the current location onto the image
            if (currentLatLng != null)
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, "" + currentLatLng.latitude, "" + currentLatLng.longitude, "");
            else
                bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmap, "0", "0", "");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return bitmapProcessed;
        }
        return null;
    }

    /**
     * Sync error callback; nothing is done here, and a failed status is surfaced by end().
     */
    @Override
    public void error()
    {

    }

    /**
     * Shows the perfect store rows in lv_perfect_store, or the no-data text for a null or empty
     * list.
     */
    private void refreshPerfectStore(
            final Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecPerfectStoreData,
            boolean useAll, boolean applyInstructions)
    {
        if(vecPerfectStoreData != null && vecPerfectStoreData.size() > 0)
        {
            lv_perfect_store.setVisibility(View.VISIBLE);
            lv_perfect_store.setExpanded(true);
            tvNodataFoundPS.setVisibility(View.GONE);
            PerfectStoreDashboardAdapter adapter = new PerfectStoreDashboardAdapter(this, vecPerfectStoreData);
            lv_perfect_store.setAdapter(adapter);
            lv_perfect_store.setExpanded(true);
        }
        else
        {
            lv_perfect_store.setVisibility(View.GONE);
            tvNodataFoundPS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pager adapter with a single page. It builds page 0 with getProductCatlogViewNew for SAR and
     * getProductCatlogView otherwise, so page 0 is customer outstanding in both. The page view
     * itself is the key object.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object instantiateItem(View collection, int position) {


            LinearLayout layout = null;
            if (collection != null) {
                if (curencyCode.equalsIgnoreCase("SAR")){
                    layout = getProductCatlogViewNew(position);
                }else {
                    layout = getProductCatlogView(position);
                }
                // The page is added at the index given by position.
                if (layout != null) {
                    ((ViewPager) collection).addView(layout, position);
                }
            }
            return layout;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            if (collection != null && view != null) {
                ((ViewPager) collection).removeView((LinearLayout) view);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return (arg0 != null && arg1 != null) && (arg0 == ((LinearLayout) arg1));

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }

    }

    /**
     * Two-level drill-down. A foreground call moves one level deeper and, at level 2, shows the
     * tapped category's list. A background call at level 2 returns to level 1 and the list under
     * AppConstants.ALL. Example: at level 1 a tap goes to 2 and the category list; back goes to 1
     * and ALL.
     */
    public void refreshPerfectPoints(PerfectPointsDO point, boolean isBackGround) {
        if(isBackGround) {
            if (perfectPointLevel == 2) {
                perfectPointLevel -= 1;
                refreshPerfectPoints(hmPerfectPoints.get(AppConstants.ALL), false, true);
            }
        } else {
            perfectPointLevel += 1;
            if(perfectPointLevel == 2) {
                refreshPerfectPoints(hmPerfectPoints.get(point.Category), true, false);
            }
        }
    }

    private void refreshPerfectPoints(Vector<PerfectPointsDO> vecPerfectPoints, boolean useAll, boolean applyInstructions)
    {

    }

    /**
     * Vehicle rows for today. Each row shows the user, date, trip type and a start/end button
     * whose label and visibility come from the journey flags in the base activity.
     */
    public class TruckListAdapter extends BaseAdapter{

        private Vector<VehicleDO> vecTruckList;

        public TruckListAdapter(Vector<VehicleDO> vecTruckList)
        {
            this.vecTruckList = vecTruckList;
        }

        @Override
        public int getCount()
        {
            return vecTruckList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the position, not the vehicle; getView reads the vehicle from the
            // list directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new mng_stf_cell for each position and fills it; the click handlers capture
         * this row's vehicle.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            final VehicleDO objTrucks = vecTruckList.get(position);

            LayoutInflater inflater = getLayoutInflater();
            View cell = null;
            cell = (LinearLayout) inflater.inflate(R.layout.mng_stf_cell, null);

            ImageView ivVehical = (ImageView) cell.findViewById(R.id.ivVehical);

            CircleImageView ivProfilePicUserR = (CircleImageView) cell.findViewById(R.id.ivProfilePicUserR);
            CircleImageView ivProfilePicUserY = (CircleImageView) cell.findViewById(R.id.ivProfilePicUserY);
            CircleImageView ivProfilePicUserG = (CircleImageView) cell.findViewById(R.id.ivProfilePicUserG);

            // Profile frame colour depends on achievement against target
            if (targetAcheivement!=null && targetAcheivement.length==3){

                // Three rings: below 50 % of target shows R, above 90 % shows Y, anything between
                // shows G. Example with target 1000: 400 gives R, 950 gives Y, 700 gives G. The
                // ring is chosen only when the array has exactly three values.
                float AchievementTypePercentage = targetAcheivement[1];
                float TotalTargetPercentage = targetAcheivement[0];

                if (AchievementTypePercentage < (TotalTargetPercentage * 0.50)) {
                    ivProfilePicUserR.setVisibility(View.VISIBLE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.GONE);

                } else if (AchievementTypePercentage > (TotalTargetPercentage * 0.90)) {

                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.VISIBLE);
                    ivProfilePicUserG.setVisibility(View.GONE);

                } else {

                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.VISIBLE);
                }
            }




            TextView tvMngStfName, tvMngStfMemberId ,tvTodayDate, tvStartDay, tvTripType, tvUserType;
            ImageView outerImage;
            Button btnStart;

            tvMngStfName = (TextView) cell.findViewById(R.id.tvMngStfName);
            tvMngStfMemberId = (TextView) cell.findViewById(R.id.tvMngStfMemberId);
            tvTodayDate = (TextView) cell.findViewById(R.id.tvTodayDate);
            tvStartDay = (TextView) cell.findViewById(R.id.tvStartDay);
            tvTripType = (TextView) cell.findViewById(R.id.tvTripType);
            tvUserType = (TextView) cell.findViewById(R.id.tvUserType);
            outerImage = (ImageView) cell.findViewById(R.id.ivOuter);
            btnStart = (Button) cell.findViewById(R.id.btnStart);

            bindImageNew(profileImage,ivProfilePicUserR);
            bindImageNew(profileImage,ivProfilePicUserG);
            bindImageNew(profileImage,ivProfilePicUserY);


            // PreSales users see a "Start Day" title and the outer image, never the button. Other
            // users see their name and employee number.
            if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
            {
                tvMngStfMemberId.setVisibility(View.INVISIBLE);
                tvMngStfName.setText(getString(R.string.Start_Day));

                outerImage.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

            }else{
                tvMngStfMemberId.setVisibility(View.VISIBLE);
                tvMngStfMemberId.setText(""+preference.getStringFromPreference(Preference.USER_NAME, ""));
                tvUserType.setText("["+preference.getStringFromPreference(Preference.EMP_NO, "")+"]");
                outerImage.setVisibility(View.GONE);
                // For non-PreSales users the button starts visible whenever no journey is
                // currently running.
                if (!isJourneyCurrentlyRunning && isVisibilityDone){
                    btnStart.setVisibility(View.VISIBLE);
                }else if (!isJourneyCurrentlyRunning){
                    btnStart.setVisibility(View.VISIBLE);

                }else{
                    btnStart.setVisibility(View.GONE);

                }

            }

            Calendar cal = Calendar.getInstance();
            int year=cal.get(Calendar.YEAR);
            int month=cal.get(Calendar.MONTH);
            int dayOfMonth=cal.get(Calendar.DAY_OF_MONTH);
            // The date is the month name, the day with its ordinal suffix from getDateNotation,
            // then the year.
            String appendDate  = CalendarUtils.getMonthAsString(month)+dayOfMonth+CalendarUtils.getDateNotation(dayOfMonth)+" "+year;
            tvTodayDate.setText(appendDate);



            // Trip type S shows the start-day text, E the end-day text, and anything else "Trip
            // Type: NA".
            if(!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                tvTripType.setText(getString(R.string.Trip_Type_col_Start_Day));
            }else if(!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")){
                tvTripType.setText(getString(R.string.Trip_Type_col_End_Day));
            }else{
                tvTripType.setText("Trip Type: NA");
            }


            if(!TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE_START_DAY", ""))) {
                tvStartDay.setText("Trip StartDay: " + preference.getStringFromPreference("TRIP_DATE_START_DAY", ""));
            }else{
                tvStartDay.setText("");
            }




            tvMngStfName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvMngStfMemberId.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvUserType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvTodayDate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvTripType.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvStartDay.setTypeface(AppConstants.SanFranciscoDisplay_Medium);






            // Label: started and ended gives End_Day1; started otherwise gives End_Journey; not
            // started gives StartDay.
            if(isJourneyStarted && isJourneyEnded) {
                btnStart.setText(getString(R.string.End_Day1));
            }else if(isJourneyStarted && isJourneyStarted){
                btnStart.setText(getString(R.string.End_Journey));
            }else if(isJourneyStarted && !isJourneyEnded){
                btnStart.setText("Start Journey");
            }else {
                btnStart.setText(getString(R.string.StartDay));
            }




            // When a journey is started or start-day is allowed, the button hides for the literal
            // labels "Start Journey", "End Day" and "End Journey" or once the odometer is done. It
            // shows when no journey runs and visibility is done, and otherwise keeps its earlier
            // visibility. In all other cases it is hidden.
            if (isJourneyStarted || isStartDayAllowed) {
                if (btnStart.getText().toString().equalsIgnoreCase("Start Journey")){
                    btnStart.setVisibility(View.GONE);
                } else if (btnStart.getText().toString().equalsIgnoreCase("End Day")){
                    btnStart.setVisibility(View.GONE);
                } else if (btnStart.getText().toString().equalsIgnoreCase("End Journey")){
                    btnStart.setVisibility(View.GONE);
                }else if (isOdometerReadingDone){
                    btnStart.setVisibility(View.GONE);
                }else if (!isJourneyCurrentlyRunning && isVisibilityDone){
                    btnStart.setVisibility(View.VISIBLE);
                }

            } else {
                btnStart.setVisibility(View.GONE);
            }

            // A hidden button is replaced by the outer image.
            if (btnStart != null && btnStart.getVisibility()== View.GONE){
                outerImage.setVisibility(View.VISIBLE);
            }

            // An end of trip done today, or flagged in the base activity, hides the button. This
            // comes after the outer-image step, so the image is not shown for this case.
            if (isEOTDoneForTodaysDate || isEOTDone) {
                btnStart.setVisibility(View.GONE);
            }


            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ended trip gives a warning. Started without a journey for the start day
                    // and not ended gives an alert. Otherwise the vehicle number is saved and the
                    // settlement step begins.
                    if(isJourneyStarted && isJourneyEnded){
                        showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.warning), getResources().getString(R.string.trip_ended_for_the_day),
                                getResources().getString(R.string.OK),null, "");
                    }
                    else if(isJourneyStarted && !isJourneyExistsForTheStartDay && !isJourneyEnded){
                        showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.alert), getResources().getString(R.string.journey_not_started_please_start_the_journey_first),
                                getResources().getString(R.string.OK),null, "");
                    }
                    else{
                        // The day starts on this row's vehicle: the journey record takes it (LAST_TRUCK).
                        preference.saveStringInPreference("LAST_TRUCK", objTrucks.VEHICLE_NO);
                        preference.commitPreference();
                        isCashSettlementisDone();
                    }
                }
            });


            cell.setTag(objTrucks);

            // Tapping the row opens the journey plan tabs with the Latitude and Longitude extras
            // shown and stores this vehicle as LAST_TRUCK.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent objIntent = new Intent(VehicleListCollector.this, PresellerJourneyPlanTabs.class);
                    double lat = 25.522;
                    double lang = 78.522;
                    objIntent.putExtra("Latitude", lat);
                    objIntent.putExtra("Longitude", lang);
                    preference.saveStringInPreference("LAST_TRUCK", objTrucks.VEHICLE_NO);
                    preference.commitPreference();
                    startActivity(objIntent);

                }
            });

            AbsListView.LayoutParams params;
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            cell.setLayoutParams(params);
            return cell;
        }



        /**
         * Swaps in the new list. With rows, the menu button, the list and the menu layout are
         * enabled and the no-vehicle text is hidden. With a null or empty list, the menu button is
         * hidden, the drawer is locked through lockDrawer("VehicleList"), the menu is disabled,
         * the message is shown and the list is hidden.
         */
        public void refresh(Vector<VehicleDO> vecTruckList)
        {
            this.vecTruckList = vecTruckList;
            notifyDataSetChanged();
            if (this.vecTruckList != null && this.vecTruckList.size() > 0)
            {
                btnMenu.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.VISIBLE);
                tvNoOrderFound.setVisibility(View.GONE);
                llMenu.setClickable(true);
                llMenu.setEnabled(true);
            }
            else
            {
                btnMenu.setVisibility(View.GONE);
                lockDrawer("VehicleList");
                llMenu.setClickable(false);
                llMenu.setEnabled(false);

                tvNoOrderFound.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.GONE);
            }
        }
    }
}
