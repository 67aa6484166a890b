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

/**
 * This activity implements the sync-process listener and GPS callback interfaces, so it has to
 * provide their callback methods itself.
 */
public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    private TextView tvWorkingDays, tvWorkingDaysPassed, tvDateOfJourney;
    /**
     * The three capture request codes 100, 101 and 102 must stay distinct so each returned result
     * can be matched to its capture. They sit alongside three parallel groups of fields: image
     * path, processed bitmap, list of image names and checked flag.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER = 101;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_DRIVER_PROFILE = 102;
    private VehicleListCollector.MyPagerAdapter adapter;
    private Bitmap bitmapProcessed;
    private Bitmap bitmapProcessedDriver;
    private Bitmap bitmapProcessedDriverprofile;
    private UserCatalogDistributionAdapter catalogDistributionAdapter;
    EditText etDriverName;
    GraphImageView graphImageView;
    private HashMap<String, UserCommisionDO> hmCommission;
    private HashMap<String, Vector<PerfectPointsDO>> hmPerfectPoints;
    private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnCategoryLevelWithSubChannel;
    private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnItemLevelCategoryLevelWithSubChannel;
    private HashMap<String, HashMap<String, PerfectPointsDO>> hmPerfectPointsOnSubCategoryCategoryLevelWithSubChannel;
    private HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> hmPerfectStoreDetails;
    private boolean isCollectionExp;
    private boolean isFirstTimeLogin;
    private boolean isFromLogin;
    private boolean isLastCollectionExp;
    private boolean isLastReturnExp;
    private boolean isLastSalesExp;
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
    private Object[] object;
    private TruckListAdapter orListAdapter;
    private ViewPager pager;
    private String psAchive;
    private String psBalancetoGo;
    private String psTarget;
    float[] targetAcheivement;
    float[] targetAcheivement1;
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
    private Vector<VehicleDO> vecTruckList;
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargets;
    Vector<CategoryWisePerformanceDO> vecUserAgencyTargetsNew;
    Vector<UserIncentiveDO> vecUserIncentive;
    private Vector<WastageDO> vecWastageDO;
    private View viewDividerOne1;
    /**
     * The date strings begin as empty strings, not null, until a real value is assigned.
     */
    private String startDate = "";
    private String endDate = "";
    private String beforedate = "";
    private String beforeWeek = "";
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
    private String sellingEfficiency = "0";
    /**
     * The filter list and filter map start empty, not null, so they can be filled or read before
     * any data has loaded.
     */
    private Vector<String> vecFilters = new Vector<>();
    private HashMap<String, String> hmFilterMapping = new HashMap<>();
    private int selected = 0;
    private int activitySelected = 4;
    private int distributionSelected = 0;
    private int currentPage = 0;
    /**
     * These eight blank finals get their values in the constructor, not at the declaration, so
     * they are not compile-time constants and cannot serve as case labels in a switch. Any added
     * constructor must assign all eight exactly once, or the class will not compile.
     */
    private final int COVERAGE_MTD;
    private final int COVERAGE_TODAY;
    private final int COMMISSION_MTD;
    private final int COMMISSION_TODAY;
    private final int DISTRIBUTION_MTD;
    private final int DISTRIBUTION_TODAY;
    private final int SALES_PERFORMANCE_MTD;
    private final int SALES_PERFORMANCE_TODAY;
    private boolean isOdometerReadingDone;
    private String strMessage;
    public String monthSelectedFiler;
    private boolean isOverallSelected;
    private boolean isCategorySelected;
    private boolean isBrandSelected;
    private boolean isChannelSeleted;
    private boolean isValueSelected;
    private boolean isTodaySelected;
    private int perfectPointLevel;
    Object[] objectPP;
    String profileImage;
    private float targetValue;
    private UserAgencyTargetDO userAgencyTargetDO;
    private float AchievedCollectionTarget;
    LinkedHashMap<String, LeaderBoardDO> hashMapWinner;
    LinkedHashMap<String, LeaderBoardDO> hashMapLooser;
    int totCountFromLeaderBoard;
    float totalDistinctLineItem;
    int totalDistinctSalesCount;
    float totalSalesValue;
    float dropSize;
    private LatLng currentLatLng;
    public boolean isCashSettlementisDone;
    public boolean isCashierSettlementChecked;
    String tripCode;
    private ArrayList<String> vecDamageImageDOS;
    private ArrayList<String> vecDamageImageDOSDriver;
    private ArrayList<String> vecDamageImageDOSDriverProfile;
    private boolean isPresent;
    boolean isErrorWhileInserting;
    private String camera_imagepath;
    private String camera_imagepathDriver;
    private String camera_imagepathDriverProfile;
    public boolean isChecked;
    public boolean isCheckedDriver;
    public boolean isCheckedDriverProfile;
    private Vector<NameIDDo> vecChequeCheckListOptionsCategory;

    /**
     * Field initializers such as startDate, vecFilters and the counters run before this body.
     * Everything assigned here starts with the value shown, not the Java default, so moving an
     * assignment changes only where it happens, not what the value is.
     */
    public VehicleListCollector() {
        // The eight view ids run from 1 to 8 with no gaps or repeats. Each month-to-date id is odd
        // and the matching today id is the next even number, for example COVERAGE_MTD 1 and
        // COVERAGE_TODAY 2. A new id has to avoid values already in use.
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
        // Of the four view filters, only the value view starts selected. The overall, category,
        // brand and channel flags start false, and the today flag starts true.
        isValueSelected = true;
        isTodaySelected = true;
        // The perfect-points level starts at 1.
        perfectPointLevel = 1;
        // objectPP always holds exactly three slots. Each slot starts as null until it is filled.
        objectPP = new Object[3];
        profileImage = "";
        targetValue = 0.0F;
        // userAgencyTargetDO and currentLatLng stay null until they are set, so any read that
        // happens before then has to handle null.
        userAgencyTargetDO = null;
        AchievedCollectionTarget = 0.0F;
        // LinkedHashMap iterates in insertion order. The winner and loser entries are therefore
        // read back in the same order they were put, and that order depends on how the entries
        // were added.
        hashMapWinner = new LinkedHashMap<>();
        hashMapLooser = new LinkedHashMap<>();
        totCountFromLeaderBoard = 0;
        // The leaderboard and sales totals all start at zero. A ratio built on one of them as a
        // divisor, such as a drop size worked out from a count, would divide by zero until data
        // has been loaded.
        totalDistinctLineItem = 0.0F;
        totalDistinctSalesCount = 0;
        totalSalesValue = 0.0F;
        dropSize = 0.0F;
        currentLatLng = null;
        // The cash settlement flag starts true, while the cashier check flag starts false.
        isCashSettlementisDone = true;
        isCashierSettlementChecked = false;
        tripCode = "";
        // The three image-name lists start empty and separate, one list for each capture request
        // code.
        vecDamageImageDOS = new ArrayList<>();
        vecDamageImageDOSDriver = new ArrayList<>();
        vecDamageImageDOSDriverProfile = new ArrayList<>();
        isPresent = false;
        isErrorWhileInserting = false;
        // The three camera paths start as empty strings until a capture sets them.
        camera_imagepath = "";
        camera_imagepathDriver = "";
        camera_imagepathDriverProfile = "";
        // The first check flag starts true, while the driver and driver-profile flags start false.
        isChecked = true;
        isCheckedDriver = false;
        isCheckedDriverProfile = false;
        // The cheque checklist options list starts empty, not null.
        vecChequeCheckListOptionsCategory = new Vector<>();
    }
}
