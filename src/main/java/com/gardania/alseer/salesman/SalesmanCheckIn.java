package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerReportDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.PostReasonDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.GPSUtills;
import com.gardania.sadafco.promotion.PromotionHandler;
import com.gardania.sfa.bajaj.map.RouteDirection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Check-in screen for a customer visit. Two location sources, the fused client and the
 * LocationManager listener, both write currentLatLng2, so it holds whichever fix arrived last.
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {
    /**
     * The two camera request codes and the CAPTURED_FROM_* codes below are all different, so each
     * activity result can be matched to the capture that started it.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_2 = 200;
    private static final String SYNC_PENDING_INVOICES = "SYNC_PENDING_INVOICES";
    private WebView webView_Graph1, webView_Graph;
    private String htmlData = "", htmlData1 = "";
    private int height = 0, width = 0;

    private HashMap<String, Vector<NameIDDo>> hmPaymentTerms;
    private HashMap<String, Vector<NameIDDo>> hmSCClassifications;
    private HashMap<String, Vector<NameIDDo>> hmSubChannel;
    private HashMap<String, Float> hmOverDue;
    public HashMap<String, String> hmCustomerNotification;

    private TextView tv_OutstandingInvoices;
    PopupWindow pendingInvoicesPopup;
    PopupWindow planogramPopup;
    private PopupWindow promotionsPopup;
    private TextView tvSpecialDay;

    private LinearLayout llLastFiveOrder, ll_Listingmain, ll_promotion, ll_lastorder, ll_FrequentlyBuying_Item, ll_NonBuyingItem;
    private LinearLayout llMain, llTopLayout, llBlock, llOSPLimit, llBottomLayout, llBottomCapturebutton;
    private LinearLayout llCreditLimit, llTray, ll_msl, cllredit;
    LinearLayout noORders;
    public HashMap<String, Integer> hmVisits;
    private LinearLayout llGraphLayout;
    private Vector<TrxHeaderDO> vecLastOrders;
    /**
     * Colour strings in "#RRGGBB" form.
     */
    private String str[] = {"#000000", "#000fff", "#00ff00"};
    /**
     * Index 0 is January, the same zero-based numbering that Calendar.MONTH uses.
     */
    private String strMonths[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private TextView tv_custcode1;

    private CustomerCreditLimitDo creditLimit;

    private boolean isRegisteredCustomerEditable;
    private CustomerDao objCustomerDao;
    private PostReasonDO objPostReasonDO;
    private JourneyPlanDO object;
    private Bundle bundle;
    private Calendar calendar;
    private int day;
    private int month;
    private int year;
    private TextView tv_custcontact, tv_Paymenttermvalue, tv_creditAed, tv_outsatndAed, tvHeadTitleHistory;
    private TextView tv_channeltype, tv_lastorderdatevalue, tv_lastamountvalue, tv_NoBDA, tv_NoListing,
            tv_lastavgamountvalue, tvmonthlysalesvalue, tv_lastorderdatevalue12;
    private TextView tvBlockMessage, tvContactPerson, tvCreditDays, tvCustType, tvCustomerAddress, tvCustomerCodeValue,
            tvCustomerContractValue, tvCustomerCreditAvailValue, tvCustomerCreditValue, tvCustomerMallAddress,
            tvCustomerName, tvCustomerOutStandingBalanceValue, tvDivisionCode, tvFrequentlyBuying_Item,
            tvMobileNumber, tvNonBuyingItem, tvTray, tvpromotion, tvtitle;
    private TextView tv_ChanneCode, tv_CompantRegdDate, tv_OutstandingInvoiceName, tv_Salesgrowthpercentage,
            tv_SubSubChannleCode, tv_channelName, tv_distrubutorkey, tv_editdate, tv_monthlysalesAed, tv_paymentrem,
            tv_sector, tv_sub_channelcode, tv_subchannelName, tv_subsubchannelName, tv_warehouse_customer;
    private TextView currencyCodeLastinvoice, currencyCodeOverDue, currencyCodeOverDueAmt, img_direction;
    TextView tvdateSelect;
    private ImageView ivCamera, ivTopImage, iv_tradecapt, iv_companyCapture, iv_tradecapture, iv_vatcapture, iv_store_close;
    private ImageView custType, img_edit;

    private Button btnArCollection, btnCheckIn, btnEditDetail, btnFindRoute, btnLiquidation, btnPrintInventoryLoad,
            btnRemoteSales, btnTeleOrder, btnVisivilityApproval, btnchechinnew;
    private RecyclerView Recylerview;
    private RouteDirection Routedirection;
    private GoogleMap googleMap, googleMap1;
    private Dialog dialogDetails;
    private EditText etEnterValue, et_editlatlang;

    private ArrayList<OfferDO> arrOfferItems;
    private ArrayList<OfferDO> arrOfferItemsFuture;
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    private ArrayList<String> dir, maneuver, geopiontsDis;
    private ArrayList<LatLng> geopionts, steps;
    private String duration, end_address, start_address;
    private LatLng from_latlang;
    private Bitmap latLngBitmap;
    private double latitude, longitude;

    private Vector<NameIDDo> veAreas, vecAccount, vecChain, vecChannel, vecClassification, vecFTILevel4,
            vecInvoiceAccount, vecdistributors;
    Vector<NameIDDo> vecSubChannel;
    private Vector<PlanogramDO> vecPlanogramDOs;
    private Vector<String> vecUnusedPasscodes, vecUnusedPasscodes_editLoc, vecUsedPasscodes, vecUsedPasscodes_editLoc,
            vecUsersToSkipPrint;
    private Vector<CustomerReportDO> veccusHistory;

    String checkintype = "";
    private String strTypeOfCall = "";

    private Bitmap bitmapProcessed;
    Bitmap bmp;
    private String camera_imagepath = "";
    private boolean edit = false;
    private final int START_DATE_DIALOG_ID_DOB = 1;
    private boolean fromCustomerInfo = false;
    private boolean isPasscode = false;
    private boolean isPassCodeContains = false;
    private boolean isAfterEOT = false;

    private boolean isFromCheckinOptionActivity = false;
    private boolean isfromCustomer = false;
    private boolean isFCPasscodeRequired, isRemoteSales, isSalesDoneForDay;

    private String trxCodes;

    private boolean isLocationFound;

    private LatLng currentLatLng = null;
    /**
     * Starts at 0,0 rather than null, so reading its latitude and longitude before the first fix
     * gives 0,0 instead of throwing.
     */
    private LatLng currentLatLng2 = new LatLng(0.0, 0.0);
    private String userId = "";
    private boolean checkedIn = false;

    private boolean isOverDueToConsider, isCashAllowedForCreditCustomers;
    private int ORDER_PAYMENT_MODE = -1;
    private LinearLayout CutomerTypeInfo;

    private double customerlat, customerlong;

    private HashMap<String, NameIDDo> hmSubChannelRef = new HashMap<>();
    HashMap<String, NameIDDo> hmChannelRef = new HashMap<>();

    private LocationManager locationManager;
    private int j = 0;
    private long noOfBDAS = 0, noOfListings = 0;

    private Bitmap mBtBitmap = null;

    private String userSubType = "";
    private Vector<DamageImageDO> vecDamageImageDOS = new Vector<DamageImageDO>();

    private ImageView iv_cancel;
    private String selfi_imagepath = "";
    private boolean isSelfi = false;
    private LinearLayout llCustomerImagePopup;
    private ImageView ivSelfImage;
    private TextView tvSelfiTitle;
    List<String> categories = Arrays.asList("Watch Store", "Kirana", "General Merchant", "Departmental Store", "Provision Store", "Electrical", "Electronics", "HardWare", "Medical", "Stationery", "Pan Shop");
    private Vector<PostReasonDO> vecPostReasons = new Vector<PostReasonDO>();
    private Vector<SettingsDO> vecSettingsDOs = new Vector<SettingsDO>();
    private boolean isOverDueSkipCustomerGroup;
    public HashMap<String, String> hmPasscodeKeyValue_CUST_EDIT = new HashMap<String, String>();
    public HashMap<String, String> hmPasscodeKeyValue_FORCE_CHECKIN = new HashMap<String, String>();
    public HashMap<String, String> hmPasscodeKeyValue_EDIT_CUST_LOC = new HashMap<String, String>();

    private String trayCount = "";
    private boolean isImageMandatory = false;
    private ImageView ivPreview;

    private Vector<ProductDO> vecMSLItems = new Vector<ProductDO>();
    private Vector<ProductDO> vecFrequentlyByingItem = new Vector<ProductDO>();
    private Vector<ProductDO> vecNotSellItems = new Vector<ProductDO>();

    private String passCodeTemp = "";
    String creditModeDisplay = "";
    boolean isSTCInvoiceSelected = false;
    public Boolean COMING_FROM_JOURNEY = false;

    private PromotionHandler promotionHandler;
    private ShowAllActivePromotionsAdapter activePromoAdapter;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    private boolean isCapturedVatImage, isCapturedFromTrade, isCapturedFromRegd, isCapturedFromGrn;
    private TextView tv_GrnDate;
    private TextView tv_TradeDate;
    private TextView tv_VatDate;

    private Vector<AddCustomerFilesDO> vecAddCustomerFilesDO;
    private final int CAPTURED_FROM_VAT = 1001;
    private final int CAPTURED_FROM_TRADE = 1002;
    private final int CAPTURED_FROM_COMPANY_REGD = 1003;
    private final int CAPTURED_FROM_GRN = 1004;
    private EditText et_vat,et_Trade,etCRNNumber,et_companyRegd,et_grnNO;
    private ImageView iv_companyRegd,iv_trade,iv_vatImage,iv_grnNO;
    private ImageView iv_company;
    private boolean isAssetCaptureMandatory,isAssetCaptureMandatoryCust;
    private TextView tv_OverDue,tv_Due,tv_Aed,tv_Aed12,tv_storegrowth;
    private double overDueAmt=0, dueAmt=0;
    private String overdueDate="";
    private boolean isSurveyMandatoryCust,isSurveyMandatory,isOverDueMandatory;
    private TextView tv_availAed,tv_availimittext12,tv_availimittext1;
    private ImageView iv_grnNOCapture;

    private boolean isAuditDone = false;
    private boolean isReturnAuditDone = false;
    private boolean isSectorAvailableTdy =false;
    boolean isJPCustomer = false;
    private String imagepath = "";
    private boolean isGeoFenceAllowed = false;
    private boolean isCustomerEditAllowed = false;
    SalesmanCheckIn.NoBuyingitemsAdaptor noBuyingitemsAdaptor = null;
    private String selectedDate = "";
    int countClick = 0;

    private String distance;

    /**
     * Gives currentLatLng2 a value quickly from the cached fix, then keeps replacing it with fresh
     * high-accuracy fixes.
     */
    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        // Updates come about every 1000 ms, and the fused client may deliver them as often as
        // every 500 ms when fixes are available sooner.
        locationRequest.setInterval(1000); // 1 second
        locationRequest.setFastestInterval(500); // 0.5 seconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            // getLastLocation can return null when the device has no cached fix, so the value
            // stays as it was until the callback below fires.
            if (location != null) {
                // Use cached location
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // The cached fix can be old. The first fresh update overwrites it.
                currentLatLng2 = new LatLng(latitude, longitude);
                Log.d("LastKnownLocation", "Lat: " + latitude + ", Lon: " + longitude);
            } else {
                Log.d("LastKnownLocation", "No cached location available. Waiting for fresh updates...");
            }
        });

        // Get fresh location updates
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result with no locations is ignored, so currentLatLng2 is never set from a
                // missing fix.
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    Location currentLocation = locationResult.getLastLocation();
                    double latitude = currentLocation.getLatitude();
                    double longitude = currentLocation.getLongitude();
                    currentLatLng2 = new LatLng(latitude, longitude);

                }
            }
        };

        // A null Looper makes the callback run on the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private Location lastLocation = null;
    private Location smoothedLocation = null;
    private static final float SMOOTHING_FACTOR = 0.1f;

    private void startGPSUpdates() {
        try {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.POWER_HIGH);

            // Passing true limits the choice to enabled providers. When none is enabled the result
            // is null and no updates are requested.
            String bestProvider = locationManager.getBestProvider(criteria, true);
            if (bestProvider != null) {
                // A minimum distance of 0 delivers every fix about once a second, even when the
                // device has not moved.
                locationManager.requestLocationUpdates(
                        bestProvider,
                       1000,   // 1 second
                        0,      // 0 meters
                        locationListener
                );
            }
        } catch (SecurityException e) {
            // Thrown when location permission is missing. Updates then simply don't start, and
            // currentLatLng2 keeps its previous value.
            e.printStackTrace();
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();

            // This shares currentLatLng2 with the fused callback, and the later write wins.
            currentLatLng2 = new LatLng(lat, lng);
            // The customer record is read again on every fix, which happens about once a second.
            CustomerDao dao = (new CustomerDA()).getCustomerDetails(site_id);
            // When the record or a coordinate is null, the coordinate is 0, and the logged
            // distance is then measured to 0,0.
            double customerLat =
                    (dao != null && dao.GeoCodeX != null) ? StringUtils.getDouble(dao.GeoCodeX) : 0;
            double customerLon =
                    (dao != null && dao.GeoCodeY != null) ? StringUtils.getDouble(dao.GeoCodeY) : 0;

            Log.e("ActualDistance", " Distance  " + GPSUtills.getDistance2(currentLatLng2, new LatLng(customerLat, customerLon))
                    + " " + currentLatLng2.latitude + " " + currentLatLng2.longitude);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
    };

    // Keeps the picked date as year-month-day and shows it formatted
    private DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
            year = selectedYear;
            // DatePicker months are zero-based. For example, monthOfYear 2 (March) becomes 3.
            month = monthOfYear + 1;
            day = dayOfMonth;
            // The parts are not zero-padded. For example, month 3 and day 5 give year + "-3-5", so
            // readers of this string must parse it rather than compare it as fixed-width text.
            String date = year + "-" + month + "-" + day;
            selectedDate = date;
            tv_editdate.setText(CalendarUtils.getFormatedDatefromString(date));
            // The tag holds the unformatted year-month-day string, while the text shows the
            // formatted version.
            tv_editdate.setTag(date);
        }
    };

    String requestKey = "";
    private int MAX_CALLBACKS = 4;
    private int noOfCallBacks = 0;
}
