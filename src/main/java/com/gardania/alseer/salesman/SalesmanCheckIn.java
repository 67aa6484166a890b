/*
 * Runs the customer check-in screen: it shows one customer's header, credit figures, last orders,
 * a sales history chart and a map, and it only allows a visit check-in after location checks.
 * initialize reads the journey plan entry from the intent into object, binds views through
 * intialiseControls, then starts background threads and three loaders whose results arrive in
 * onLoadFinished. A check-in tap may first show the planogram popup, then calls performCheckIn,
 * which asks gpsUtills to compare the current fix with the stored customer location.
 * gotGpsValidationResponse then either calls doCheckIn or raises a force check-in prompt, which
 * onButtonYesClick, the passcode dialogs and the photo dialog handle. doCheckIn writes the visit
 * and preferences and opens the check-in options screen. Shared fields such as currentLatLng,
 * isLocationFound, objCustomerDao, camera_imagepath and checkintype carry state between these
 * callbacks, so their order matters.
 */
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
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDocumentDL;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerHistoryBL;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;
import httpimage.HttpImageManager;
import java.io.Serializable;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.EOTDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.loaders.CreditLimitLoader;
import com.gardania.alseer.salesman.loaders.OtherCustomersDataLoader;
import com.gardania.alseer.salesman.loaders.SettingsLoader;
import com.gardania.alseer.salesman.utilities.FileUtils;
import java.io.File;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import com.gardania.alseer.parsers.CustomerPendingInvoiceParserFromSAP;
import com.gardania.alseer.parsers.GetAllDeleteLogsParser;
import com.gardania.alseer.parsers.GetCustomerbySellerInvoiceDetailsParser;
import com.gardania.alseer.parsers.StoreMessagesByCustomerParser;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import java.io.FileOutputStream;
import android.app.ActionBar;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import java.util.Set;
import android.content.Loader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View.OnClickListener;
import com.gardania.alseer.salesman.adapter.PlanogramListAdapter;
import com.gardania.alseer.salesman.loaders.PendingInvoiceLoader;
import java.io.OutputStream;
import android.graphics.BitmapFactory;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import android.graphics.Color;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.os.AsyncTask;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.PolylineOptions;
import org.json.JSONException;

/**
 * Implements GPSCallback so gpsUtills reports fixes and validation results into
 * gotGpsValidationResponse. Implements LoaderCallbacks so the settings, other-customer and
 * credit-limit loaders started in getCustomerLimit are created in onCreateLoader and report into
 * onLoadFinished.
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_2 = 200;
    private static final String SYNC_PENDING_INVOICES = "SYNC_PENDING_INVOICES";
    private WebView webView_Graph1, webView_Graph;
    private String htmlData = "", htmlData1 = "";
    /**
     * initialize sets these to 250 and 620 just before get3DGraph runs, and the chart markup
     * embeds them as its pixel size; they stay 0 until then.
     */
    private int height = 0, width = 0;

    private HashMap<String, Vector<NameIDDo>> hmPaymentTerms;
    private HashMap<String, Vector<NameIDDo>> hmSCClassifications;
    private HashMap<String, Vector<NameIDDo>> hmSubChannel;
    private HashMap<String, Float> hmOverDue;
    /**
     * Filled by loadData from the latest supervisor notification for this customer; the popup
     * appears only when the map holds at least three entries, and it reads its Description and
     * MessageId entries.
     */
    public HashMap<String, String> hmCustomerNotification;

    private TextView tv_OutstandingInvoices;
    PopupWindow pendingInvoicesPopup;
    PopupWindow planogramPopup;
    /**
     * Shared by showPromotionsPopup and showItemDescriptionPopUp; each dismisses a popup that is
     * still showing before replacing it, so only one of the two is ever on screen.
     */
    private PopupWindow promotionsPopup;
    private TextView tvSpecialDay;

    private LinearLayout llLastFiveOrder, ll_Listingmain, ll_promotion, ll_lastorder, ll_FrequentlyBuying_Item, ll_NonBuyingItem;
    private LinearLayout llMain, llTopLayout, llBlock, llOSPLimit, llBottomLayout, llBottomCapturebutton;
    private LinearLayout llCreditLimit, llTray, ll_msl, cllredit;
    LinearLayout noORders;
    /**
     * Customers served today, keyed by site, loaded in loadData; it is only used through
     * containsKey when a map marker icon is picked.
     */
    public HashMap<String, Integer> hmVisits;
    private LinearLayout llGraphLayout;
    /**
     * Set from the credit-limit loader's result in onLoadFinished; index 0 is read as the most
     * recent order by the summary labels and by the last-order panel.
     */
    private Vector<TrxHeaderDO> vecLastOrders;
    /**
     * Bar colours for the history chart; getValues picks one with index i % 3, so the fourth bar
     * reuses the first colour, the fifth the second, and so on.
     */
    private String str[] = {"#000000", "#000fff", "#00ff00"};
    /**
     * Bar labels for the history chart, indexed by a row's position in the history vector, so row
     * 0 is labelled Jan and row 11 Dec.
     */
    private String strMonths[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private TextView tv_custcode1;

    /**
     * Credit limit, outstanding, available and monthly sales figures from data[0] of the
     * credit-limit loader.
     */
    private CustomerCreditLimitDo creditLimit;

    /**
     * Set from CustomerDA.getCustomerUpdate when the settings loader finishes; while false, a tap
     * on img_edit opens RegisteredCustomerEditActivity instead of the inline edit popup.
     */
    private boolean isRegisteredCustomerEditable;
    /**
     * Customer record read from the local database on background threads; the edit popups replace
     * it with a new CustomerDao when they save, so readers run after the first load or check for
     * null.
     */
    private CustomerDao objCustomerDao;
    private PostReasonDO objPostReasonDO;
    /**
     * Journey plan entry passed in the launching intent under mallsDetails; object.site is the
     * customer code used by most database reads and writes in this class.
     */
    private JourneyPlanDO object;
    private Bundle bundle;
    private Calendar calendar;
    /**
     * Seeded with today's date in initialize and passed to the date picker in onCreateDialog; the
     * month starts zero-based because it comes from Calendar.MONTH, which is what DatePickerDialog
     * expects.
     */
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
    /**
     * Start point of the route that GetRouteAsyntask draws; it is built from the latitude and
     * longitude fields below.
     */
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

    /**
     * Tag of the last dialog confirmed in onButtonYesClick; insertCustomerVisit reads it to decide
     * which reason text the visit record gets.
     */
    String checkintype = "";
    /**
     * Starts from the strTypeOfCall intent extra; insertCustomer and insertCustomerVisit overwrite
     * it with Journey Call or NJP depending on isJPCustomer.
     */
    private String strTypeOfCall = "";

    private Bitmap bitmapProcessed;
    Bitmap bmp;
    /**
     * Path of the file the camera writes for request codes 200 and 1001 to 1004; set by the
     * captureImage methods before the camera starts and read back in onActivityResult.
     */
    private String camera_imagepath = "";
    private boolean edit = false;
    /**
     * Same id that showDialog(1) passes and that onCreateDialog maps to the date picker.
     */
    private final int START_DATE_DIALOG_ID_DOB = 1;
    private boolean fromCustomerInfo = false;
    private boolean isPasscode = false;
    private boolean isPassCodeContains = false;
    private boolean isAfterEOT = false;

    private boolean isFromCheckinOptionActivity = false;
    private boolean isfromCustomer = false;
    /**
     * isFCPasscodeRequired comes from data[6] of the settings loader; isRemoteSales is true only
     * while a remote order or return is being recorded, and it keeps a failed fix from raising the
     * force check-in prompt.
     */
    private boolean isFCPasscodeRequired, isRemoteSales, isSalesDoneForDay;

    private String trxCodes;

    /**
     * Set by gotGpsValidationResponse; performCheckIn goes on to validate the location only while
     * it is true.
     */
    private boolean isLocationFound;

    /**
     * Last position reported through gotGpsValidationResponse; it stays null until the first
     * response, which is why the photo stamping and visit code check it before reading its
     * coordinates.
     */
    private LatLng currentLatLng = null;
    /**
     * Position fed by the fused provider and by locationListener, starting at 0,0; it is kept
     * apart from currentLatLng, which is the position the check-in validation and the visit
     * records use.
     */
    private LatLng currentLatLng2 = new LatLng(0.0, 0.0);
    private String userId = "";
    private boolean checkedIn = false;

    private boolean isOverDueToConsider, isCashAllowedForCreditCustomers;
    /**
     * Payment mode handed to the order screen: -1 until a choice is made, 1 when the cash path is
     * taken and 2 for the credit path.
     */
    private int ORDER_PAYMENT_MODE = -1;
    private LinearLayout CutomerTypeInfo;

    private double customerlat, customerlong;

    /**
     * Cleared and refilled by loadData on each run; CommonDA and MasterDA fill them as lookup maps
     * while building the channel lists.
     */
    private HashMap<String, NameIDDo> hmSubChannelRef = new HashMap<>();
    HashMap<String, NameIDDo> hmChannelRef = new HashMap<>();

    private LocationManager locationManager;
    private int j = 0;
    private long noOfBDAS = 0, noOfListings = 0;

    private Bitmap mBtBitmap = null;

    private String userSubType = "";
    /**
     * Holds at most one check-in photo: onActivityResult clears it before adding the new one, and
     * the check-in buttons and the photo dialog's cancel clear it too.
     */
    private Vector<DamageImageDO> vecDamageImageDOS = new Vector<DamageImageDO>();

    private ImageView iv_cancel;
    /**
     * Path of the stamped check-in photo; the photo dialog's save button refuses to continue while
     * it is empty, and both visit inserts store it as CheckInImage.
     */
    private String selfi_imagepath = "";
    /**
     * Set when a photo dialog opens; onActivityResult for request 200 only records the photo while
     * it is true.
     */
    private boolean isSelfi = false;
    private LinearLayout llCustomerImagePopup;
    private ImageView ivSelfImage;
    private TextView tvSelfiTitle;
    /**
     * Sub-channel names shown as stored; any other Attribute26 value, or an empty one, is shown as
     * Others in initialize.
     */
    List<String> categories = Arrays.asList("Watch Store", "Kirana", "General Merchant", "Departmental Store", "Provision Store", "Electrical", "Electronics", "HardWare", "Medical", "Stationery", "Pan Shop");
    private Vector<PostReasonDO> vecPostReasons = new Vector<PostReasonDO>();
    private Vector<SettingsDO> vecSettingsDOs = new Vector<SettingsDO>();
    private boolean isOverDueSkipCustomerGroup;
    /**
     * Filled in onResume from CommonDA; each key is a request key shown to the user and its value
     * is the passcode that unlocks it. showPassCodeDialog uses the first key it finds as
     * requestKey.
     */
    public HashMap<String, String> hmPasscodeKeyValue_CUST_EDIT = new HashMap<String, String>();
    public HashMap<String, String> hmPasscodeKeyValue_FORCE_CHECKIN = new HashMap<String, String>();
    public HashMap<String, String> hmPasscodeKeyValue_EDIT_CUST_LOC = new HashMap<String, String>();

    /**
     * Asset count text for this customer from CommonDA; initialize shows 0 in the tray label when
     * it is null or empty.
     */
    private String trayCount = "";
    private boolean isImageMandatory = false;
    private ImageView ivPreview;

    /**
     * Loaded by loadData; the frequently buying panel and the MSL panel both list this same
     * vector.
     */
    private Vector<ProductDO> vecMSLItems = new Vector<ProductDO>();
    private Vector<ProductDO> vecFrequentlyByingItem = new Vector<ProductDO>();
    private Vector<ProductDO> vecNotSellItems = new Vector<ProductDO>();

    private String passCodeTemp = "";
    String creditModeDisplay = "";
    boolean isSTCInvoiceSelected = false;
    /**
     * Read from the COMING_FROM_JOURNEY extra, default false; it chooses which order and check-in
     * buttons show, the planned or unplanned icon, and whether the selected sector goes into the
     * visit record's vehicleNo.
     */
    public Boolean COMING_FROM_JOURNEY = false;

    private PromotionHandler promotionHandler;
    private ShowAllActivePromotionsAdapter activePromoAdapter;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Set in onActivityResult when a photo for request 1001, 1002, 1003 or 1004 comes back, one
     * flag per document type.
     */
    private boolean isCapturedVatImage, isCapturedFromTrade, isCapturedFromRegd, isCapturedFromGrn;
    private TextView tv_GrnDate;
    private TextView tv_TradeDate;
    private TextView tv_VatDate;

    private Vector<AddCustomerFilesDO> vecAddCustomerFilesDO;
    /**
     * Same values as the literals passed to captureImage(int) and checked in onActivityResult and
     * showDetails: 1001 VAT, 1002 trade, 1003 company registration, 1004 GRN.
     */
    private final int CAPTURED_FROM_VAT = 1001;
    private final int CAPTURED_FROM_TRADE = 1002;
    private final int CAPTURED_FROM_COMPANY_REGD = 1003;
    private final int CAPTURED_FROM_GRN = 1004;
    private EditText et_vat,et_Trade,etCRNNumber,et_companyRegd,et_grnNO;
    private ImageView iv_companyRegd,iv_trade,iv_vatImage,iv_grnNO;
    private ImageView iv_company;
    private boolean isAssetCaptureMandatory,isAssetCaptureMandatoryCust;
    private TextView tv_OverDue,tv_Due,tv_Aed,tv_Aed12,tv_storegrowth;
    /**
     * Overdue and due totals from data[2] and data[3] of the credit-limit loader.
     */
    private double overDueAmt=0, dueAmt=0;
    /**
     * Holds the customer's payment term code, copied in loadData and shown inside the credit days
     * label, e.g. a code of 30 shows the credit days text followed by (30).
     */
    private String overdueDate="";
    private boolean isSurveyMandatoryCust,isSurveyMandatory,isOverDueMandatory;
    private TextView tv_availAed,tv_availimittext12,tv_availimittext1;
    private ImageView iv_grnNOCapture;

    private boolean isAuditDone = false;
    private boolean isReturnAuditDone = false;
    private boolean isSectorAvailableTdy =false;
    boolean isJPCustomer = false;
    private String imagepath = "";
    /**
     * Both are read from the settings loader and then set to true in onLoadFinished;
     * insertCustomerVisit resets the customer's geofence attributes while either is true, and
     * updateloacation refuses to run while isCustomerEditAllowed is false.
     */
    private boolean isGeoFenceAllowed = false;
    private boolean isCustomerEditAllowed = false;
    SalesmanCheckIn.NoBuyingitemsAdaptor noBuyingitemsAdaptor = null;
    /**
     * Year-month-day text from the last date pick, without zero padding; month index 2 and day 5
     * give year-3-5. showDetails prints it as a document expiry date.
     */
    private String selectedDate = "";
    int countClick = 0;

    private String distance;

    /**
     * Feeds currentLatLng2 from the fused provider: first the cached last location when there is
     * one, then fresh high-accuracy fixes requested about every second (at most every half second)
     * for as long as locationCallback stays registered.
     */
    private void startLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1000); // 1 second
        locationRequest.setFastestInterval(500); // 0.5 seconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The cached fix arrives asynchronously and is null when the device has no recent
        // location; the fresh updates requested below cover that case.
        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                // Use cached location
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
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
                // Skips an empty batch; getLastLocation returns the newest fix of the batch.
                if (locationResult != null && locationResult.getLocations().size() > 0) {
                    Location currentLocation = locationResult.getLastLocation();
                    double latitude = currentLocation.getLatitude();
                    double longitude = currentLocation.getLongitude();
                    currentLatLng2 = new LatLng(latitude, longitude);

                }
            }
        };

        // A null Looper makes the callback run on the calling thread's looper, here the main
        // thread because initialize calls this method.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private Location lastLocation = null;
    private Location smoothedLocation = null;
    private static final float SMOOTHING_FACTOR = 0.1f;

    /**
     * Asks LocationManager for the most accurate enabled provider and streams its fixes to
     * locationListener every second with no distance filter; a missing location permission raises
     * SecurityException, which is only printed.
     */
    private void startGPSUpdates() {
        try {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setPowerRequirement(Criteria.POWER_HIGH);

            // Passing true limits the choice to enabled providers, so null means none is enabled
            // and no updates are requested.
            String bestProvider = locationManager.getBestProvider(criteria, true);
            if (bestProvider != null) {
                locationManager.requestLocationUpdates(
                        bestProvider,
                       1000,   // 1 second
                        0,      // 0 meters
                        locationListener
                );
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores each fix in currentLatLng2 and logs its distance to the stored customer location; the
     * customer record is read from the database again on every fix.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();

            currentLatLng2 = new LatLng(lat, lng);
            // A missing record or missing coordinates fall back to 0, so the logged distance is
            // then measured to 0,0.
            CustomerDao dao = (new CustomerDA()).getCustomerDetails(site_id);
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
            // DatePicker months are zero-based, so one is added to get the calendar month; index 0
            // becomes 1.
            month = monthOfYear + 1;
            day = dayOfMonth;
            String date = year + "-" + month + "-" + day;
            // Kept in selectedDate so showDetails can print it as the expiry date of a captured
            // document.
            selectedDate = date;
            tv_editdate.setText(CalendarUtils.getFormatedDatefromString(date));
            // The tag keeps the raw year-month-day string while the text shows the formatted
            // version.
            tv_editdate.setTag(date);
        }
    };

    /**
     * First key of the passcode map in use by the open passcode dialog; the typed passcode must
     * equal that key's value.
     */
    String requestKey = "";
    /**
     * onLoadFinished counts every loader callback in noOfCallBacks; only when the count reaches
     * four is the loader hidden and the check-in button made visible.
     */
    private int MAX_CALLBACKS = 4;
    private int noOfCallBacks = 0;

	/**
	 * Builds the screen: reads the intent extras, binds views, starts the background loads and
	 * wires every button. intialiseControls must run before any code that touches the bound views,
	 * and object must come from the extras because most later steps read object.site.
	 */
	@Override
	public void initialize() {

		// -1, -1 are MATCH_PARENT for width and height, so the inflated layout fills the body
		// container.
		llMain = (LinearLayout) inflater.inflate(R.layout.checkin_new3, null);
		llBody.addView(llMain, -1, -1);
		SetToolbarTitle(getResources().getString(R.string.Customer_Checkin));

		// The fused client must exist before startLocationUpdates uses it on the next line.
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(SalesmanCheckIn.this);

		startLocationUpdates();

		// The check-out controls are hidden because no visit is open yet on this screen.
		if (btnCheckOut != null) {
			ivLogOut.setVisibility(View.GONE);
			btnCheckOut.setVisibility(View.GONE);
		}
		btnprogress.setVisibility(View.GONE);
		btnprogress.setText(getResources().getString(R.string.checkin));
		vecAddCustomerFilesDO = new Vector<>();
		// The launcher is expected to pass the journey plan entry under mallsDetails; the rest of
		// initialize reads object without checking it again.
		if (getIntent().getExtras() != null) {
			object = (JourneyPlanDO) getIntent().getExtras().getSerializable(
					"mallsDetails");
			object.reasonForSkip = getIntent().getExtras().getString("reason");
			// Defaults to false when the extra is absent, which selects the unplanned icon and the
			// tele order buttons below.
			COMING_FROM_JOURNEY = getIntent()
					.getExtras()
					.getBoolean("COMING_FROM_JOURNEY", false);
			if (getIntent().hasExtra("fromCustomerInfo")) {
				fromCustomerInfo = getIntent().getExtras().getBoolean("fromCustomerInfo");
			}
			if (getIntent().hasExtra("isFromCheckinOptionActivity")) {
				isFromCheckinOptionActivity = getIntent().getExtras().getBoolean("isFromCheckinOptionActivity");
			}
			if (getIntent().hasExtra("isAfterEOT")) {
				isAfterEOT = getIntent().getExtras().getBoolean("isAfterEOT");
			}
			if(getIntent().hasExtra("isFromCustomer")){
				isfromCustomer=getIntent().getExtras().getBoolean("isFromCustomer");
			}
			// Kept as passed, or empty; the visit inserts later replace it with Journey Call or
			// NJP.
			if (getIntent().getExtras().containsKey("strTypeOfCall")) {
				this.strTypeOfCall = getIntent().getExtras().getString(
						"strTypeOfCall");
			} else {
				strTypeOfCall = "";
			}

		}

		// Starts its own thread, so the customer messages request runs while the rest of
		// initialize continues.
		getCustomerStoreMessages();
		setTypeFaceRobotoNormal(llMain);

		subUserType = preference.getStringFromPreference(
				Preference.USERSUBTYPE, "");
		// Binds views and sets userID, isZcash and isVansales on mallsDetails; everything below
		// that reads a view depends on this call.
		intialiseControls();
		// Registers this activity as the GPS listener before asking whether the GPS provider is
		// enabled.
		gpsUtills.setListner(this);
		gpsUtills.isGpsProviderEnabled();
		userId = preference
				.getStringFromPreference(Preference.USER_ID, "");
		// Today's date, used to seed the date picker and to pick last year for the sales history.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		veccusHistory = new Vector<>();
		// Shows the outstanding invoice count from the journey plan entry in the BDA slot.
		tv_NoBDA.setText(object.NoofOutstandingInvoices + "");
		// Button matrix: opened from the customer list, every order and check-in button hides;
		// from the journey only the new check-in button shows; otherwise the tele order and
		// save-new buttons show.
		if(isfromCustomer){
			btnchechinnew.setVisibility(View.GONE);
			btnTeleOrder.setVisibility(View.GONE);
			btnSaveNew.setVisibility(View.GONE);


		}else {
			if (COMING_FROM_JOURNEY) {
				btnTeleOrder.setVisibility(View.GONE);
				btnSaveNew.setVisibility(View.GONE);
				btnchechinnew.setVisibility(View.VISIBLE);
			} else {
				btnTeleOrder.setVisibility(View.VISIBLE);
				btnSaveNew.setVisibility(View.VISIBLE);
				btnchechinnew.setVisibility(View.GONE);
			}
		}
		// Starts the background load that may later relabel the check-in buttons Collection and
		// hide them.
		loadData();
		// Same flow as btnSave: a Collection label only warns, a Close label finishes the screen,
		// otherwise the planogram step or the location check follows.
		btnchechinnew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// loadData and intialiseControls set this label to Collection when the day is not
				// running, an audit is done or the user is a collector, so the tap only asks to
				// start the day.
				if(btnCheckIn.getText().toString().equalsIgnoreCase("COLLECTION")){
					showCustomDialog(SalesmanCheckIn.this,getResources().getString(R.string.warning),getString(R.string.please_start_the_day),getResources().getString(R.string.OK),null,"");
				}else if(btnSave.getText().toString().equalsIgnoreCase("Close")) {
					finish();
				}else {
					// Re-enables the progress button 200 ms later so it stays usable after this
					// tap.
					new Handler().postDelayed(new Runnable() {
						public void run() {
				        btnprogress.setEnabled(true);
				        btnprogress.setClickable(true);
						}
					}, 200);

					// Drops any earlier check-in photo so a new attempt starts without one.
					if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
						vecDamageImageDOS.clear();
						camera_imagepath = "";
					}
					// Planograms for this customer are reviewed first; the popup's confirm button
					// then continues into performCheckIn.
					if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
						showPlanogramPopup(vecPlanogramDOs);
					} else {
						// The 100 ms delay lets the loader appear before performCheckIn runs on
						// the main thread.
						showLoader(getString(R.string.validating_your_current_location));

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								performCheckIn();

							}
						}, 100);
					}
				}

			}
		});

		// Loads the passcode setting, asset count, sales history, BDA and listing counts,
		// planograms, promotions and reprint numbers off the main thread, then updates the views
		// on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				isPasscode = new SettingsOrgDA().getPrinterTypeForSalesOrg("PASSCODE");
				trayCount = new CommonDA().getAssetCount(object.site);
				final Vector vecAssets = new CommonDA().getAssetsToDisplay(object.site);
				// Sales history for the previous year, e.g. the year before the current calendar
				// year.
				veccusHistory = new CustomerHistoryBL().getCustomerHistorybyYearNew(mallsDetails.site, (year - 1) + "");
				noOfBDAS = new CustomerHistoryBL().getCustomerBDAS(mallsDetails.site);
				noOfListings = new CustomerHistoryBL().getCustomerListings(mallsDetails.site);
				userSubType = new UserInfoDA().getSubUserType(preference
						.getStringFromPreference(Preference.USER_ID, ""));
				// Until this thread sets vecPlanogramDOs, the check-in buttons see null and go
				// straight to the location check.
				vecPlanogramDOs = new PlanogramDA().getAllPlanograms(object);
				// Promotions are only loaded when the journey plan entry is present; the
				// promotions panel opens only if one of the two lists is non-empty.
				if (object != null) {
					promotionHandler = new PromotionHandler(
							mallsDetails, decimalFormat, curencyCode);
					promotionHandler.initalize();
					arrOfferItems = promotionHandler
							.getAllActiveOffers(promotionHandler);
					arrOfferItemsFuture = promotionHandler
							.getAllActiveOffersFuture(promotionHandler);
				}

				new CustomerDA().getRouteDetails();
				trxCodes = new CustomerDetailsDA().getOrderNumbersToRePrint(mallsDetails.site);

				// Users named in this setting skip the reprint warning on the order buttons.
				vecUsersToSkipPrint = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getUsersToSkipPrintSettingsValue());
				runOnUiThread(new Runnable() {


					@Override
					public void run() {

							if (veccusHistory != null) {

								height = 250;
								width = 620;
								htmlData = get3DGraph(veccusHistory);
								// JavaScript must be on for the chart script in the generated page
								// to render.
								webView_Graph.getSettings().setJavaScriptEnabled(true);
								webView_Graph.loadDataWithBaseURL(null, htmlData, "text/html", "utf8", null);
								tv_NoListing.setText(noOfListings + "");
								// A null userSubType throws here and is caught.
								try {
									if (userSubType.equalsIgnoreCase("ModernTrade") || userSubType.equalsIgnoreCase("FoodService")) {
										ll_Listingmain.setVisibility(View.VISIBLE);
									}
								} catch (NullPointerException ne){

								}
									ll_Listingmain.setVisibility(View.GONE);

							}
							// A missing count shows as zero, e.g. the tray label followed by (0).
							if ((trayCount == null) || (trayCount.equalsIgnoreCase(""))) {
								tvTray.setText(getResources().getString(R.string.tray_count) + " (" + 0 + ")");
							} else {
								tvTray.setText(getResources().getString(R.string.tray_count) + " (" + trayCount + ")");

							}
							// vecAssets is captured from the background load, so the popup lists
							// the assets known when the thread ran.
							llTray.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ShowCustomerAssetsPopup(vecAssets);

								}
							});

					}

				});
			}
		}).start();

		// Opened from the customer list: hides the order buttons and records status code 1001 for
		// this customer and user on a separate thread.
		if (isfromCustomer) {
			btnTeleOrder.setVisibility(View.GONE);
			btnSaveNew.setVisibility(View.GONE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					new StatusUtils().updateStatus(1001, mallsDetails, user_id);
				}
			}).start();
		}

		if ((object != null)) {
			new MasterDA();
			if (object.Attribute25 != null && !object.Attribute25.isEmpty()) {
				// Only Retailers and wholesaler are shown as stored; any other or empty value
				// shows Retailers.
				if (object.Attribute25.equalsIgnoreCase("Retailers")
						|| object.Attribute25.equalsIgnoreCase("wholesaler")) {
					tv_channelName.setText(object.Attribute25 + "");
				} else {
					tv_channelName.setText("Retailers");
				}
			} else {
				tv_channelName.setText("Retailers");
			}
			if (object.Attribute22 != null) {
				tv_sector.setText(object.Attribute22 + "");
			} else {
				tv_sector.setText("N/A");
			}
			// A missing credit days value shows as 0.
			if (!TextUtils.isEmpty(object.CreditDays)) {
				tv_Paymenttermvalue.setText(object.CreditDays + "");
			} else {
				tv_Paymenttermvalue.setText("0");
			}
			if (!TextUtils.isEmpty(object.Attribute26)) {

				if (categories.contains(object.Attribute26)) {
					tv_subchannelName.setText(object.Attribute26 + "");
				} else {
					tv_subchannelName.setText("Others");
				}
			} else {
				tv_subchannelName.setText("Others");
			}
			if (!TextUtils.isEmpty(object.Classification)) {
				tv_subsubchannelName.setText(object.Classification + "");
			} else {
				tv_subsubchannelName.setText("N/A");
			}
			if (!TextUtils.isEmpty(object.DivisionCode)) {
				tvDivisionCode.setText(object.DivisionCode + "");
			} else {
				tvDivisionCode.setText("N/A");
			}
			tv_OutstandingInvoices.setText(object.NoofOutstandingInvoices
					+ "");
			tvCustomerMallAddress.setText(object.addresss1);
				// With the language preference set to Arabic, the Arabic site name is shown when
				// present; otherwise the plain site name.
				if(preference.getStringFromPreference("LANGUAGE","").equalsIgnoreCase("Arabic")){


					if(!TextUtils.isEmpty(object.SiteName_ar)){
						tvCustomerName.setText(object.SiteName_ar);
					}else {

						tvCustomerName.setText(object.siteName);
					}

			}else {
					tvCustomerName.setText(object.siteName);}

			tv_custcode1.setText(object.site);
			if (!TextUtils.isEmpty(object.mobileNo1)) {
				tv_custcontact.setText(object.mobileNo1 + "");
			} else {
				tv_custcontact.setText("N/A");
			}
			// Shows the site code in brackets, e.g. [C100].
			tvCustomerAddress.setText("[" + object.site + "]");
			// Placeholders until the customer record below loads and replaces them.
			tvContactPerson.setText("N/A");
			tvSpecialDay.setText("N/A");

			if (COMING_FROM_JOURNEY)
				iv_store_close.setImageResource(R.drawable.planned);
			else
				iv_store_close.setImageResource(R.drawable.unplanned);
			// Reads the full customer record off the main thread, then fills contact person,
			// mobile number, special day and the map marker on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					objCustomerDao = new CustomerDA().getCustomerDetails(object.site);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if(objCustomerDao!=null){
								if(objCustomerDao.ContactPersonName!=null && !objCustomerDao.ContactPersonName.equalsIgnoreCase(""))
									tvContactPerson.setText(objCustomerDao.ContactPersonName.replaceAll("[-+.^:]",""));
								else
									tvContactPerson.setText("N/A");

								if(objCustomerDao.MobileNumber1!=null && !objCustomerDao.MobileNumber1.equalsIgnoreCase("")) {
									tvMobileNumber.setVisibility(View.VISIBLE);
									tvMobileNumber.setText(objCustomerDao.MobileNumber1);
								}else{
									tvMobileNumber.setVisibility(View.GONE);
								}

								// Only the first special day entry is shown: description, comma
								// and date when both exist, the date alone when only it exists,
								// otherwise N/A.
								if(objCustomerDao.vecCustomerSplDay!=null && objCustomerDao.vecCustomerSplDay.size()>0){
									if(objCustomerDao.vecCustomerSplDay.get(0).specialDay!=null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("") && objCustomerDao.vecCustomerSplDay.get(0).description!=null && !objCustomerDao.vecCustomerSplDay.get(0).description.equalsIgnoreCase("")){
										tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).description+", "+objCustomerDao.vecCustomerSplDay.get(0).specialDay);
									}else if(objCustomerDao.vecCustomerSplDay.get(0).specialDay!=null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")){
										tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
									}else{
										tvSpecialDay.setText("N/A");
									}
								}


								double fromLat = StringUtils.getDouble(""+ objCustomerDao.GeoCodeX);
								double fromLong = StringUtils.getDouble(""+ objCustomerDao.GeoCodeY);

								// Only positive latitude and longitude count as a stored location,
								// so 0,0 or a negative coordinate leaves the map as it is;
								// googleMap1 stays null until the map fragment reports ready.
								if(fromLat>0 && fromLong>0 && googleMap1!=null){
									googleMap1.clear();
									MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(fromLat,fromLong));

									if(hmVisits!=null && hmVisits.containsKey(objCustomerDao.site)) {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}else{
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}
									markerOptions.title(site_name);
									googleMap1.addMarker(markerOptions);

									// Zoom level 16 frames the streets around the marker.
									googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(
											new LatLng(fromLat, fromLong), 16));
								}
							}
						}
					});
				}
			}).start();

			tvCustomerCodeValue.setText(object.site);
		}

		// Delivery service customers hide the customer type, credit limit and OSP panels.
		if (object.channelCode.equalsIgnoreCase("19.DELIVERY SERVICE")) {
			CutomerTypeInfo.setVisibility(View.GONE);
			llCreditLimit.setVisibility(View.GONE);
			llOSPLimit.setVisibility(View.GONE);
		}

		img_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edit = true;

				if (isGPSEnable(SalesmanCheckIn.this)) {
					showLoader(getString(R.string.Capturing_please_wait));
					new Handler().postDelayed(new Runnable() {
						public void run() {
							hideLoader();
							gpsUtills.getCurrentLatLng();
							if (currentLatLng != null && currentLatLng.latitude > 0 && currentLatLng.longitude > 0) {
								String strLatLng = currentLatLng.latitude + "," + currentLatLng.longitude;

								if (googleMap1 != null) {
									googleMap1.clear();

									MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng);
									if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									} else {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}
									markerOptions.title(site_name);
									googleMap1.addMarker(markerOptions);

									googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
								}
							} else {
								showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert), getString(R.string.unable_to_fetch_your_current_location_please_try_again), getString(R.string.OK), "", "LatLongs");
							}
						}
					}, 2000);


				}else{
					showSettingsAlert();
				}

			}
		});

		// A Collection label opens pending invoices in remote collection mode. Otherwise this
		// button skips the planogram and location validation and calls doCheckIn directly with an
		// empty reason.
		btnCheckIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				if(btnCheckIn.getText().toString().equalsIgnoreCase("COLLECTION")){
					Intent i=new Intent(SalesmanCheckIn.this, PendingInvoices.class);
					i.putExtra("arcollection", true);
					i.putExtra("mallsDetails", mallsDetails);
					i.putExtra("fromMenu", true);
					i.putExtra("AR", true);
					i.putExtra("isFromRemoteCollection",true);
					startActivity(i);
				}else {


					new Handler().postDelayed(new Runnable() {
						public void run() {
							btnprogress.setEnabled(true);
							btnprogress.setClickable(true);
						}
					}, 200);
					if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
						vecDamageImageDOS.clear();
						camera_imagepath = "";
					}
					showLoader(getString(R.string.validating_your_current_location));

					// doCheckIn starts its own thread; the 100 ms delay only lets the loader
					// appear first.
					new Handler().postDelayed(new Runnable() {
						public void run() {

							doCheckIn("");
						}
					}, 100);
				}
			}
		});

		// Same flow as btnchechinnew, except that a Collection label opens pending invoices
		// instead of warning.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(btnCheckIn.getText().toString().equalsIgnoreCase("COLLECTION")){
					Intent i=new Intent(SalesmanCheckIn.this, PendingInvoices.class);
					i.putExtra("arcollection", true);
					i.putExtra("mallsDetails", mallsDetails);
					i.putExtra("fromMenu", true);
					i.putExtra("AR", true);
					i.putExtra("isFromRemoteCollection",true);
					startActivity(i);
				}else if(btnSave.getText().toString().equalsIgnoreCase("Close")) {
					finish();
				}else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							btnprogress.setEnabled(true);
							btnprogress.setClickable(true);
						}
					}, 200);
					if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
						vecDamageImageDOS.clear();
						camera_imagepath = "";
					}
					if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
						showPlanogramPopup(vecPlanogramDOs);
					} else {
						showLoader(getString(R.string.validating_your_current_location));

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								performCheckIn();

							}
						}, 100);
					}
				}

			}
		});

		// A customer who is not editable opens the registered-customer edit screen. Otherwise
		// builds the inline edit popup; img_edit stays disabled until the popup is saved or
		// cancelled, so it cannot open twice.
		img_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isRegisteredCustomerEditable){
					Intent intent=new Intent(SalesmanCheckIn.this,RegisteredCustomerEditActivity.class);
					intent.putExtra("mallsDetails",object);
					startActivity(intent);
				}else {
					img_edit.setClickable(false);
					img_edit.setEnabled(false);
					// No dialog is built over an activity that is already finishing.
					if (!isFinishing()) {
						final View view1 = inflater.inflate(R.layout.chekin_edit_popup, null);

						final EditText et_editcontactperson = (EditText) view1.findViewById(R.id.et_editcontactperson);
						final EditText et_editcontactnumber = (EditText) view1.findViewById(R.id.et_editcontactnumber);
						final EditText et_editspecialday = (EditText) view1.findViewById(R.id.et_editspecialday);
						final EditText et_editemail = (EditText) view1.findViewById(R.id.et_editemail);
						final EditText etSiteName = (EditText) view1.findViewById(R.id.etSiteName);

						// The contact number is read-only here and starts from the header's
						// contact text.
						et_editcontactnumber.setEnabled(false);
						et_editcontactnumber.setClickable(false);

						et_editcontactnumber.setText(tv_custcontact.getText().toString());

						etSiteName.setEnabled(false);
						etSiteName.setClickable(false);

						final TextView tvChannel = (TextView) view1.findViewById(R.id.tvChannel);
						final TextView tvSubChannel = (TextView) view1.findViewById(R.id.tvSubChannel);
						final TextView tvFTILevel5 = (TextView) view1.findViewById(R.id.tvFTILevel5);

						// Preselect the area matching the sector shown on screen
						for (NameIDDo nidd : veAreas) {
							// Case-insensitive substring match, first match wins: a sector shown
							// as North picks an area named North Zone, and an empty sector text
							// would pick the first area.
							if (nidd.strName.toLowerCase().contains(tv_sector.getText().toString().toLowerCase())) {
								tvFTILevel5.setText(nidd.strName);
								tvFTILevel5.setTag(nidd);
								break;
							}
						}

						// An empty area list shows a No data warning instead of the picker.
						tvFTILevel5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (veAreas != null && veAreas.size() > 0) {
									new CustomBuilder(SalesmanCheckIn.this, getString(R.string.select_fti_level_5)
											, getString(R.string.search_fti_level_5)
											, true).setSingleChoiceItems(veAreas, v.getTag(), new CustomBuilder.OnClickListener() {
										@Override
										public void onClick(CustomBuilder dialog, Object selectedObject) {
											dialog.dismiss();
											NameIDDo nameIDDo = (NameIDDo) selectedObject;
											tvFTILevel5.setText(nameIDDo.strName);
											tvFTILevel5.setTag(nameIDDo);
										}
									});
								}else{
									showCustomDialog(SalesmanCheckIn.this,getString(R.string.warning),
											"No data",getString(R.string.OK),null,"");
								}
							}
						});

						// Effectively final alias so the save thread can read the field.
						final EditText et_editspecialday2 = et_editspecialday;
						final ImageView ivTopRamenCam = (ImageView) view1.findViewById(R.id.ivTopRamenCam);
						Button btnAddDocuments = (Button) view1.findViewById(R.id.btnAddDocuments);
						et_vat = (EditText) view1.findViewById(R.id.et_vat);
						et_Trade = (EditText) view1.findViewById(R.id.et_Trade);
						et_companyRegd = (EditText) view1.findViewById(R.id.et_companyRegd);
						et_grnNO = (EditText) view1.findViewById(R.id.et_grnNO);
						tv_VatDate = (TextView) view1.findViewById(R.id.tv_VatDate);
						tv_TradeDate = (TextView) view1.findViewById(R.id.tv_TradeDate);
						tv_CompantRegdDate = (TextView) view1.findViewById(R.id.tv_CompantRegdDate);
						tv_GrnDate = (TextView) view1.findViewById(R.id.tv_GrnDate);


						iv_vatcapture = (ImageView) view1.findViewById(R.id.iv_vatcapture);
						iv_tradecapt = (ImageView) view1.findViewById(R.id.iv_tradecapt);
						iv_company = (ImageView) view1.findViewById(R.id.iv_company);
						iv_grnNOCapture = (ImageView) view1.findViewById(R.id.iv_grnNOCapture);

						iv_grnNO = (ImageView) view1.findViewById(R.id.iv_grnNO);
						iv_companyRegd = (ImageView) view1.findViewById(R.id.iv_companyRegd);
						iv_vatImage = (ImageView) view1.findViewById(R.id.iv_vat);
						iv_trade = (ImageView) view1.findViewById(R.id.iv_trade);


						ivTopImage = (ImageView) view1.findViewById(R.id.ivTopImage);
						llCustomerImagePopup = (LinearLayout) view1.findViewById(R.id.llCustomerImagePopup);
						et_editlatlang = (EditText) view1.findViewById(R.id.et_editlatlang);
						tv_editdate = (TextView) view1.findViewById(R.id.tv_editdate);
						final Button saveEditButton = (Button) view1.findViewById(R.id.btn_Saveedit);
						Button cancelEditButton = (Button) view1.findViewById(R.id.btn_Canceledit);

						// The sub-channel picker only opens once a channel is tagged and
						// sub-channels are loaded; otherwise the tap does nothing.
						tvSubChannel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (tvChannel.getTag() != null && tvChannel.getTag() instanceof NameIDDo && vecSubChannel != null && vecSubChannel.size() > 0) {


									new CustomBuilder(SalesmanCheckIn.this, getString(R.string.Select_Sub_Channel)
											, getString(R.string.Search_Sub_Channel)
											, true).setSingleChoiceItems(vecSubChannel, v.getTag(), new CustomBuilder.OnClickListener() {
										@Override
										public void onClick(CustomBuilder dialog, Object selectedObject) {
											dialog.dismiss();
											NameIDDo nameIDDo = (NameIDDo) selectedObject;
											tvSubChannel.setText(nameIDDo.strName);
											tvSubChannel.setTag(nameIDDo);
										}
									});

								}
							}
						});
						// Preselects the channel whose name contains the header text; the view
						// keeps the header wording while its tag holds the matching list item.
						if (vecChannel != null) {
							for (NameIDDo nidd : vecChannel) {
								if (nidd.strName.toLowerCase().contains(tv_channelName.getText().toString().toLowerCase())) {
									tvChannel.setText(tv_channelName.getText().toString());
									tvChannel.setTag(nidd);
									break;
								}
							}
						}
						if (vecSubChannel != null) {
							for (NameIDDo nidd : vecSubChannel) {
								if (nidd.strName.toLowerCase().contains(tv_subchannelName.getText().toString().toLowerCase())) {
									tvSubChannel.setText(tv_subchannelName.getText().toString());
									tvSubChannel.setTag(nidd);
									break;
								}
							}
						}
						tvChannel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								new CustomBuilder(SalesmanCheckIn.this, getString(R.string.Select_Channel)
										, getString(R.string.Search_Channel)
										, true).setSingleChoiceItems(vecChannel, v.getTag(), new CustomBuilder.OnClickListener() {
									@Override
									public void onClick(CustomBuilder dialog, Object selectedObject) {
										dialog.dismiss();
										NameIDDo nameIDDo = (NameIDDo) selectedObject;
										tvChannel.setText(nameIDDo.strName);
										tvChannel.setTag(nameIDDo);
									}
								});
							}
						});

						// The map fragment is declared in the popup layout and is found through
						// the activity's fragment manager; the dismiss listener removes it again.
						FragmentManager fm = SalesmanCheckIn.this.getSupportFragmentManager();
						SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.mMapFragment);
						// Draws the stored location once the popup's map is ready; the same
						// drawing below only runs when googleMap is already set from an earlier
						// popup.
						mapFragment.getMapAsync(new OnMapReadyCallback() {
							@Override
							public void onMapReady(GoogleMap map) {
								googleMap = map;

								double tmpLati = StringUtils.getDouble(objCustomerDao.GeoCodeX);
								double tmpLongi = StringUtils.getDouble(objCustomerDao.GeoCodeY);

								// Only positive coordinates are shown and marked; otherwise the
								// location field stays as inflated.
								if(tmpLati>0 && tmpLongi>0) {
									et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);

									if (googleMap != null) {
										googleMap.clear();

										MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(tmpLati, tmpLongi));
										if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
											markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
										} else {
											markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
										}
										markerOptions.title(site_name);
										googleMap.addMarker(markerOptions);

										googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tmpLati, tmpLongi), 16));
									}

								}
							}
						});

						setTypeFaceRobotoBold((ViewGroup) view1);
						et_editcontactperson.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editcontactnumber.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editspecialday.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editemail.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editlatlang.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						tv_editdate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

						saveEditButton.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
						cancelEditButton.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

						// Seeds the fields from the loaded record; a null objCustomerDao leaves
						// them as inflated.
						if (objCustomerDao != null) {
							if (objCustomerDao.ContactPersonName != null && !objCustomerDao.ContactPersonName.equalsIgnoreCase("")) {
								et_editcontactperson.setText(objCustomerDao.ContactPersonName);
							}
							if (objCustomerDao.PhoneNumber != null && !objCustomerDao.PhoneNumber.equalsIgnoreCase("")) {
								et_editcontactnumber.setText(objCustomerDao.PhoneNumber);
							}
							if (objCustomerDao.Email != null && !objCustomerDao.Email.equalsIgnoreCase("")) {
								et_editemail.setText(objCustomerDao.Email);
							}

							if (objCustomerDao.SiteName != null && !objCustomerDao.SiteName.equalsIgnoreCase("")) {
								etSiteName.setText(objCustomerDao.SiteName);
							}

							// The description field is only filled when the first special day has
							// a date.
							if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
								if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
									et_editspecialday2.setText(objCustomerDao.vecCustomerSplDay.get(0).description);
								}
								if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
									tv_editdate.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
								}
							}

							// Request codes for the document photos: VAT, trade, company registration, GRN
							iv_vatImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// captureImage(int) stores the target path in camera_imagepath
									// and starts the camera with this code; onActivityResult then
									// sets the matching captured flag.
									captureImage(1001);
								}
							});
							iv_tradecapt.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1002);
								}
							});
							iv_company.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1003);
								}
							});
							iv_grnNOCapture.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1004);
								}
							});

							// Draws at once when googleMap is already set; otherwise the
							// onMapReady callback above draws it.
							double tmpLati = StringUtils.getDouble(objCustomerDao.GeoCodeX);
							double tmpLongi = StringUtils.getDouble(objCustomerDao.GeoCodeY);

							if(tmpLati>0 && tmpLongi>0) {
								et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);

								if (googleMap != null) {
									googleMap.clear();

									MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(tmpLati, tmpLongi));
									if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									} else {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}
									markerOptions.title(site_name);
									googleMap.addMarker(markerOptions);

									googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tmpLati, tmpLongi), 16));
								}
							}
						}

						// Transparent background so only the popup layout shows; the keyboard
						// starts hidden.
						final Dialog dialog = new Dialog(SalesmanCheckIn.this,
								android.R.style.Theme_Holo_Dialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(android.graphics.Color.TRANSPARENT));

							dialog.setContentView(view1);

						dialog.show();
						// Not cancellable, so only save or cancel close it, and both re-enable
						// img_edit.
						dialog.setCancelable(false);
						// Removing the inner map fragment on dismiss lets the popup layout, which
						// declares it, be inflated again next time without a duplicate fragment
						// id.
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								FragmentManager fm =SalesmanCheckIn.this.getSupportFragmentManager();
								Fragment f =
										fm.findFragmentById(R.id.mMapFragment);

								FragmentTransaction ft = fm.beginTransaction();
								ft.remove(f);
								ft.commit();
							}
						});
						// Asks for a fresh fix first, then starts the store photo capture under
						// request code 100.
						ivTopRamenCam.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								gpsUtills.getCurrentLatLng();
								captureStorePhoto();
							}
						});
						// A stored image path starting with ../ is relative; it is joined to the
						// image base URL, so ../img/a.jpg becomes the base URL followed by
						// img/a.jpg.
						if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
							llCustomerImagePopup.setVisibility(View.VISIBLE);
							Uri uri = null;
							if(object.imagepath.contains("../")){
								object.imagepath = object.imagepath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
							}
							uri = Uri.parse(object.imagepath);
							if(uri != null) {
								// A bitmap returned at once is set directly; the load request also
								// names ivTopImage as its target.
								Bitmap imge = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivTopImage, object.imagepath));
								if(imge!=null)
									ivTopImage.setImageBitmap(imge);
							}


						} else {
							llCustomerImagePopup.setVisibility(View.GONE);
							ivTopImage.setImageResource(R.drawable.no_image);
						}
						// Tapping the location field refills it from the current fix through
						// updateloacation.
						et_editlatlang.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								updateloacation();
							}
						});

						// Saves a copy of the shown image through getUri and shows it enlarged.
						ivTopImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
									Bitmap bitmap = getUri(ivTopImage);
									if (bitmap != null) {
										showImagePopUp(bitmap);
									}
								}
							}
						});

						btnAddDocuments.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								captureStorePhoto();
							}
						});

						// showDialog(1) opens the date picker from onCreateDialog; dobListener
						// writes the pick into tv_editdate.
						tv_editdate.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								showDialog(1);
							}
						});


						saveEditButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!et_editemail.getText().toString().equalsIgnoreCase("") && !et_editemail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
									showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning), getString(R.string.please_enter_valid_email), getString(R.string.OK), null, "");
								} else {
									showLoader(getString(R.string.saving_details1));
									// Blank fields keep the values already on object.
									if (et_editcontactperson.getText().toString().trim() != null && !et_editcontactperson.getText().toString().equalsIgnoreCase("")) {
										object.contectPersonName = et_editcontactperson.getText().toString();

									}


									// getString(String) shows N/A for an empty or null name.
									tvContactPerson.setText(getString(object.contectPersonName));

									if (et_editcontactnumber.getText().toString().trim() != null && !et_editcontactnumber.getText().toString().equalsIgnoreCase("")) {

										// The same number is stored as both mobile and phone.
										object.mobileNo1 = et_editcontactnumber.getText().toString();
										object.phoneNumber = et_editcontactnumber.getText().toString();
									}

									if (etSiteName.getText().toString().trim() != null && !etSiteName.getText().toString().equalsIgnoreCase("")) {
										object.siteName = etSiteName.getText().toString();
									}

									if (object.mobileNo1 != null && !object.mobileNo1.equalsIgnoreCase("")) {
										tvMobileNumber.setText(getString(object.mobileNo1));
										tvMobileNumber.setVisibility(View.VISIBLE);
									}else{
										tvMobileNumber.setVisibility(View.GONE);
									}

									// The special day description is kept in object.dateOfJourny.
									if (et_editspecialday.getText().toString().trim() != null && !et_editspecialday.getText().toString().equalsIgnoreCase("")) {
										object.dateOfJourny = et_editspecialday.getText().toString();

									}
									String description = "N/A";

									// The picker's placeholder text counts as no date, so
									// description stays N/A.
									if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("") && !tv_editdate.getText().toString().equalsIgnoreCase("Select Special Day's Date")) {

										description = tv_editdate.getText().toString().trim();
									}

									if (et_editemail.getText().toString().trim() != null && !et_editemail.getText().toString().equalsIgnoreCase("")) {

										object.email = et_editemail.getText().toString().trim();
									}
									if (!TextUtils.isEmpty(object.dateOfJourny)) {
										// The header shows description, spaced comma, date, e.g.
										// Opening , 12-03.
										tvSpecialDay.setText(object.dateOfJourny + " , " + description);
									}else{
										tvSpecialDay.setText(description + "");
									}
									// Saves on a background thread: builds a new CustomerDao from
									// object and the popup, writes location, channel and
									// documents, then updates the header and closes the screen.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												objCustomerDao = new CustomerDao();
												objCustomerDao.site = object.site;
												objCustomerDao.MobileNumber1 = object.mobileNo1;
												objCustomerDao.PhoneNumber = object.phoneNumber;
												objCustomerDao.ContactPersonName = object.contectPersonName;
												objCustomerDao.Email = object.email;
												objCustomerDao.SiteName = object.siteName;
												// imagepath is set by captureStorePhoto and points
												// at the stamped photo that onActivityResult
												// rewrote.
												if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
													object.imagepath = imagepath;
													objCustomerDao.imagePath = object.imagepath;
												}

												Vector<AddCustomerFilesDO> vecDocuments = new Vector<>();

												String latlang = et_editlatlang.getText().toString();
												// Expects latitude,longitude, e.g. 24.7,46.6 gives
												// GeoCodeX 24.7 and GeoCodeY 46.6; text without
												// exactly one comma leaves both unset.
												String[] latlangary = latlang.split(",");
												if (latlangary != null && latlangary.length == 2) {
													objCustomerDao.GeoCodeX = latlangary[0].trim();
													objCustomerDao.GeoCodeY = latlangary[1].trim();
												}
												CustomerSpecialDayDO splday = new CustomerSpecialDayDO();
												splday.customerCode = object.site;
												if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("") && !tv_editdate.getText().toString().equalsIgnoreCase("Select Special Day's Date")) {
													splday.specialDay = tv_editdate.getText().toString();
												} else {
													splday.specialDay = "";
												}
												splday.description = et_editspecialday2.getText().toString();
												splday.status = "N";

												// Adds the single special day entry this update
												// writes, with status N.
												objCustomerDao.vecCustomerSplDay.add(splday);

												// Saves the document photos captured in this popup
												// through showDetails.
												new CustomerDocumentDL().insertCustomerDocuments(vecAddCustomerFilesDO, object.site);
												// The channel values come from the views' texts; the
												// tags only hold the picked list items.
												objCustomerDao.SubChannelCode = tvSubChannel.getText().toString() + "";
												objCustomerDao.ChannelCode = tvChannel.getText().toString() + "";
												objCustomerDao.Attribute22 = tvFTILevel5.getText().toString() + "";

												new CustomerDA().updateCustomerLocation(objCustomerDao);
												// The store photo is saved as its own document named
												// site_postdate.jpg, e.g. C100_ followed by the post
												// date and .jpg.
												AddCustomerFilesDO customerFilesDO = new AddCustomerFilesDO();
												customerFilesDO.CustomerCode = mallsDetails.site;
												if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
													customerFilesDO.ServerFilePath = imagepath;
													customerFilesDO.Status = "0";
													customerFilesDO.DocumentName = (mallsDetails.site + "_" + CalendarUtils.getOrderPostDate()) + ".jpg";
													customerFilesDO.CreatedOn = CalendarUtils.parseDate("yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss a", CalendarUtils.getOrderPostDate());
													vecDocuments.add(customerFilesDO);
													new CustomerDocumentDL().insertCustomerDocuments(vecDocuments, mallsDetails.site);
												}

												// UI updates after the save: re-mark the map,
												// confirm, refresh the special day text, upload and
												// close the screen.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														double fromLat = StringUtils.getDouble("" + objCustomerDao.GeoCodeX);
														double fromLong = StringUtils.getDouble("" + objCustomerDao.GeoCodeY);

														if (googleMap1 != null) {
															googleMap1.clear();
															MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(fromLat, fromLong));

															if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
																markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
															} else {
																markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
															}
															markerOptions.title(site_name);
															googleMap1.addMarker(markerOptions);

															googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(
																	new LatLng(fromLat, fromLong), 16));
														}
														showToast(getString(R.string.customer_details_are_updated_successfully));

														if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
															if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("") && objCustomerDao.vecCustomerSplDay.get(0).description != null && !objCustomerDao.vecCustomerSplDay.get(0).description.equalsIgnoreCase("")) {
																tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).description + ", " + objCustomerDao.vecCustomerSplDay.get(0).specialDay);
															} else if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
																tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
															} else {
																tvSpecialDay.setText("N/A");
															}
														}

														// uploadData sends the saved changes before finish
														// closes the screen; the finally block below still
														// runs.
														uploadData();
														finish();
													}
												});
											} catch (Exception ex) {
												ex.printStackTrace();
											}finally {
												// finally also runs on success, so the loader and
												// popup close and img_edit is re-enabled whichever
												// way the save ends.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														hideLoader();
														dialog.dismiss();
														img_edit.setClickable(true);
														img_edit.setEnabled(true);
													}
												});
											}

										}}).start();
								}
							}
						});
						cancelEditButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									dialog.dismiss();
									img_edit.setClickable(true);
									img_edit.setEnabled(true);
								}

						});
						}
					}
				}
			});

			btnVisivilityApproval.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					 Intent intent=new Intent(SalesmanCheckIn.this,VisibilityActivity.class);
					 intent.putExtra("mallsDetails", mallsDetails);
					 intent.putExtra("from", "checkINOption");
					 startActivity(intent);


				}
			});

		// When reprint order numbers exist and the user is not in the skip list, they are shown
		// instead of the remote sales choice.
		btnRemoteSales.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(
						preference.getStringFromPreference(Preference.USER_ID, ""))){

					showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning),
							"Please note down following order numbers to be reprinted from Order Summary."+trxCodes
							,  getString(R.string.OK),  null,  "");
				}else
					showRemotePopup();

			}
		});

		// Opens pending invoices in remote collection mode.
		btnArCollection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SalesmanCheckIn.this,
						PendingInvoices.class);
				i.putExtra("arcollection", true);
				i.putExtra("mallsDetails", mallsDetails);
				i.putExtra("fromMenu", true);
				i.putExtra("AR", true);
				i.putExtra("isFromRemoteCollection",true);
				startActivity(i);
			}

		});

		// Tele order: reprint warning first, then the blocked check, then pending invoices or a
		// payment mode choice decide how the order screen opens.
		btnSaveNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(
						preference.getStringFromPreference(Preference.USER_ID, ""))){

					showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning),
							"Please note down following order numbers to be reprinted from Order Summary."+trxCodes
							,  getString(R.string.OK),  null,  "");

				}else {
					// blockedStatus is compared as text, so only the value true, in any case,
					// blocks.
					if (mallsDetails.blockedStatus.equalsIgnoreCase("true")){
						showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert),
								"Customer has been blocked, please contact to sales manager.",
								"OK", null, "");
					}else{
						// User type 200 with one of the four known payment types goes through the
						// overdue check; every other case uses the customer type below.
						if (userType == 200 && mallsDetails.customerPaymentType != null &&
								(mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")
										|| mallsDetails.customerPaymentType.equalsIgnoreCase("Temporary Credit")
										|| mallsDetails.customerPaymentType.equalsIgnoreCase("General Credit")
										|| mallsDetails.customerPaymentType.equalsIgnoreCase("CASH"))) {

							// With the customer group not skipped and pending invoices present,
							// the invoice popup shows in every case except a Saudi credit customer
							// while isOverDueToConsider is false.
							if (!isOverDueSkipCustomerGroup && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)
									&& isOverDueToConsider && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")
									&& arrPendingInvoices != null && arrPendingInvoices.size() > 0) {
								showPendingInvoicePopup(arrPendingInvoices);
							}else if(!isOverDueSkipCustomerGroup && (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) || !mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT"))
									&& arrPendingInvoices != null && arrPendingInvoices.size() > 0){
								showPendingInvoicePopup(arrPendingInvoices);
							} else{
								// Cash customers in UAE or Oman get the STC invoice label and a
								// payment choice; Saudi cash customers go straight to cash mode 1.
								if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
										(curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
												|| curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))){
									creditModeDisplay = "STC Invoice";
									showPaymentModePopup();
								} else if(mallsDetails.customerType.equalsIgnoreCase("CASH")
										&& curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
									ORDER_PAYMENT_MODE = 1;
									navigateToSalesOrder(false);
								}
								else if (isCashAllowedForCreditCustomers) {
									// Credit customers choose a mode when cash is allowed for
									// them, otherwise they get credit mode 2.
									showPaymentModePopup();
								} else {
									ORDER_PAYMENT_MODE = 2;
									navigateToSalesOrder(false);
								}
							}
						}else{
							// Users other than type 200, or an unknown payment type, decide by
							// customer type alone.
							if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")){
								if (isCashAllowedForCreditCustomers)
									showPaymentModePopup();
								else {
									ORDER_PAYMENT_MODE = 2;
									navigateToSalesOrder(false);
								}
							}else if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
									(curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
											|| curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))){
								// Cash customers in UAE or Oman are switched to Temporary Credit
								// on mallsDetails, which the order screen then receives.
								mallsDetails.customerType = "Temporary Credit";
								creditModeDisplay = "STC Invoice";
								if (isCashAllowedForCreditCustomers)
									showPaymentModePopup();
								else {
									ORDER_PAYMENT_MODE = 2;
									navigateToSalesOrder(false);
								}
							}else if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
									curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)){
								ORDER_PAYMENT_MODE = 1;
								navigateToSalesOrder(false);
							} else {
								// isZCash selects cash mode 1, otherwise credit mode 2.
								ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
								navigateToSalesOrder(false);
							}
						}
					}
				}
			}
		});

		btnLiquidation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesmanCheckIn.this, LiquidityActivity.class);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("from", "checkINOption");
				startActivity(intent);
			}

		});

		// Opens the latest order; the panel is disabled in onLoadFinished when no orders came
		// back.
		ll_lastorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(vecLastOrders.size()>0){
					Intent intent = new Intent(SalesmanCheckIn.this, OrderSummaryDetail.class);
					intent.putExtra("trxHeaderDO", (Serializable) vecLastOrders.get(0));
					intent.putExtra("mallsDetails", mallsDetails);
					startActivity(intent);
				}
			}
		});

		llLastFiveOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesmanCheckIn.this,
						LastFiveOrdersActivity.class);
				intent.putExtra("mallsDetails", object);
				startActivity(intent);
			}
		});

		btnEditDetail.setVisibility(View.GONE);
		btnEditDetail.setText(" Update Location ");
		btnEditDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		// The thread only posts the tab colouring to the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						TextView tabOne = (TextView) llMain
								.findViewById(R.id.a1);
						TextView tabThree = (TextView) llMain
								.findViewById(R.id.a3);
						tabOne.setBackgroundColor(getResources().getColor(
								R.color.text_highlighted_1));
						tabThree.setBackgroundColor(getResources().getColor(
								R.color.text_color_dark));

					}
				});
			}
		}).start();
		tvCustomerContractValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesmanCheckIn.this,
						VisibilityInsertActivity.class);
				intent.putExtra("mallsDetails", mallsDetails);
				startActivity(intent);
			}
		});
		// Loads the customer's coordinates into customerlat and customerlong, which
		// GetRouteAsyntask uses as the destination.
		img_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDirection();
			}
		});


		// Calls the shown number; without the CALL_PHONE permission the tap returns silently.
		tvMobileNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String number  = tvMobileNumber.getText().toString();
				if(number!=null && !number.equalsIgnoreCase("")) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+number));

					if (ActivityCompat.checkSelfPermission(SalesmanCheckIn.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					startActivity(callIntent);
				}
			}
		});
		// Starts the settings, other-customer and credit-limit loaders; their results arrive in
		// onLoadFinished.
		getCustomerLimit();
	}

	/**
	 * Runs on loadData's background thread; any failure is printed and the rest of loadData
	 * continues.
	 */
	private void loadPricingData() {
		try {
			CustomerPricingDA pricingDA = new CustomerPricingDA();
			pricingDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads reference lists, journey and day state, MSL and non-selling items and the latest
	 * notification off the main thread, then on the UI thread shows the notification and may
	 * switch the screen to collection only.
	 */
	private void loadData() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The DA calls below fill these maps, so they are emptied first to avoid stale
				// entries on a second run.
				hmSubChannelRef.clear();
				hmChannelRef.clear();
				veAreas = new CommonDA().getSectors();
				hmSubChannel = new CommonDA().getHMSubChannels(hmSubChannelRef);
				MasterDA daObject = new MasterDA();
				if (mallsDetails != null) {
					// Decides whether visit records say Journey Call or NJP.
					isJPCustomer = new CustomerDA().isCustomerIsInJourneyPlan(mallsDetails.site, CalendarUtils.getOrderPostDate());
				}
				vecChannel = daObject.getChannel(hmChannelRef);
				loadPricingData();
				if (!TextUtils.isEmpty(mallsDetails.paymentTermCode)) {
					overdueDate = mallsDetails.paymentTermCode;
				}

				// Online prices, used to update mallsDetails prices and the MSL and non-selling
				// item lists.
				HashMap<String, HashMap<String, Double>> hmvecPrice = new CaptureInventryDA().getOnlinePrcing();
				hmVisits = new CustomerDetailsDA().getServedCustomerList(user_id, CalendarUtils.getCurrentDateAsString(), preference);
				mallsDetails.routeId = preference.getStringFromPreference("ROUTE_CODE", "");
				new CaptureInventryDA().getUpdatedPrice(mallsDetails, hmvecPrice);
				vecMSLItems = new CaptureInventryDA().getMSLItems1(mallsDetails, hmvecPrice);
				vecNotSellItems = new CaptureInventryDA().getNotSellingItems(mallsDetails, hmvecPrice);
				hmCustomerNotification = new CustomerDetailsDA().getCustomerLatestNotification(mallsDetails.site);

				tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
				isAuditDone = new JourneyPlanDA().isStockAuditDoneFortheDay(tripDate);
				isReturnAuditDone = new JourneyPlanDA().isReturnStockAuditDoneFortheDay(tripDate);
				isSectorAvailableTdy = new JourneyPlanDA().isJourneyPlanChecked(preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), object.site);
				isDayStartedNew = new JourneyPlanDA().isJourneyCurrentlyRunning();
				String journeyTypeC = new CustomerDetailsDA().getTripDateType();
				// A trip type of E marks a short route.
				isShortRoute = journeyTypeC.equalsIgnoreCase("E");

				EOTDA eotDA = new EOTDA();
				String currentRnningTripDate = new JourneyPlanDA().getCurrentRunningTripDateOnly();
				// True when no trip is running or the running trip's date is today's post date.
				isPreviousDayEOTDone = TextUtils.isEmpty(currentRnningTripDate) || currentRnningTripDate.equalsIgnoreCase(CalendarUtils.getOrderPostDate());


				// A running day means EOT is not done and a day may start; otherwise a new day can
				// start only if the latest EOT date is not today's post date.
				if (isDayStartedNew) {
					isEOTDoneNew = false;
					isCanStartDayNew = true;
				} else {
					isEOTDoneNew = eotDA.getEOTStatusLatest();
					String eotDateNew = eotDA.getEOTDateLatest();
					isCanStartDayNew =
							!eotDateNew.equalsIgnoreCase(CalendarUtils.getOrderPostDate());
				}

				isImageMandatory = SettingsOrgDA.isCheckInImageMandatory(SettingsDO.get_CheckIn_Image_Mandatory());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// The popup needs at least three entries, with Description and MessageId
						// among them.
						if (hmCustomerNotification != null && hmCustomerNotification.size() >= 3) {
							showNotification("Supervisor Message", "" + hmCustomerNotification.get("Description"), "" + hmCustomerNotification.get("MessageId"));
						}

						tvCreditDays.setText(getString(R.string.credit_days) + "(" + overdueDate + ")");

						// Any of these turns the screen to collection only: both check-in buttons
						// read Collection and the order and new check-in buttons hide.
						if (isAuditDone||isReturnAuditDone ||!isCanStartDayNew ||!isDayStartedNew ) {

							btnCheckIn.setText(getString(R.string.Collection));
							btnSave.setText(getString(R.string.Collection));
							btnSave.setVisibility(View.GONE);
							btnSaveNew.setVisibility(View.GONE);
							btnchechinnew.setVisibility(View.GONE);
						}
					}
				});

			}
		});
		thread.start();

	}

	/**
	 * Reads the customer record off the main thread and stores its coordinates in customerlat and
	 * customerlong on the UI thread.
	 */
	private void getDirection() {
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				objCustomerDao = new CustomerDA().getCustomerDetails(
						object.site);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						// Empty coordinates are replaced by 0.00 on the shared record, so the
						// destination becomes 0,0.
						if (TextUtils.isEmpty(objCustomerDao.GeoCodeX) || TextUtils.isEmpty(objCustomerDao.GeoCodeY)) {
							objCustomerDao.GeoCodeX = "0.00";
							objCustomerDao.GeoCodeY = "0.00";
						}
						customerlat = StringUtils.getDouble(objCustomerDao.GeoCodeX + "");
						customerlong = StringUtils.getDouble(objCustomerDao.GeoCodeY + "");
					}
				});
			}
		});

		thread.start();


	}

	/**
	 * FEATURE_CAMERA reports a camera facing away from the screen.
	 */
	private boolean isDeviceSupportCamera() {

		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/**
	 * Starts the camera for the store photo under request code 100; imagepath is set before launch
	 * because onActivityResult reads the file from it.
	 */
	private void captureStorePhoto() {
		if (isDeviceSupportCamera()) {
			File file = FileUtils.getOutputImageFile("StoreImage");
			if (file != null) {
				imagepath = file.getAbsolutePath();
				Uri fileUri;
				// From Android 6 on, the camera app gets a content URI through the FileProvider
				// authority; older versions get a plain file URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
				} else {
					fileUri = Uri.fromFile(file);
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				intent.putExtra("fileName", file.getName());
				intent.putExtra("filePath", file.getAbsolutePath());

				startActivityForResult(intent, 100);
			}
		} else {
			Toast.makeText(SalesmanCheckIn.this,
					getString(R.string.sorry_Device_not_supported_to_camera),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Records a Remote Sales visit off the main thread, then opens the order screen with the
	 * chosen payment mode.
	 */
	private void navigateToSalesOrderRemotely() {
		// Set before the fix request so that a failed fix does not raise the force check-in
		// prompt; cleared again before the order screen opens.
		isRemoteSales = true;
		gpsUtills.getCurrentLatLng();
		new Thread(new Runnable() {
			@Override
			public void run() {
				insertCustomerVisit("Remote Sales");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isRemoteSales = false;
						Intent orderlist = new Intent(SalesmanCheckIn.this,
								SalesManRecommendedOrder.class);
						// PreSales users get the presales order type, everyone else a sales order.
						if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
							orderlist.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
						} else {
							orderlist.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
						}
						orderlist.putExtra("mallsDetails", mallsDetails);
						orderlist.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
						orderlist.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
						startActivity(orderlist);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns N/A for null or empty text, e.g. getString("") gives N/A and getString("X") gives X.
	 */
	public String getString(String value) {
		if (value == null || value.equalsIgnoreCase("")) {
			return "N/A";
		} else {
			return value;
		}
	}

	/**
	 * initLoader reuses an existing loader with the same id instead of starting a new one, so
	 * calling this again does not reload; each result goes to onLoadFinished.
	 */
	public void getCustomerLimit() {
		synchronized ("SYNC_PENDING_INVOICES") {
			getLoaderManager().initLoader(SettingsLoader.getLoaderId(), null,
					this);
			getLoaderManager().initLoader(OtherCustomersDataLoader.getLoaderId(), null,
					this);
			getLoaderManager().initLoader(CreditLimitLoader.getLoaderId(), null,
					this);
		}

	}

	/**
	 * Stamps the arrival time, asks gpsUtills for a fix, and when a fix is known checks the stored
	 * customer location. gpsUtills then reports valid or invalid through gotGpsValidationResponse,
	 * which checks in or offers a force check-in. A customer with no stored location goes to the
	 * force photo dialog instead.
	 */
	public void performCheckIn() {
		object.ActualArrivalTime = CalendarUtils.getCurrentDateTime();
		object.reasonForSkip = object.reasonForSkip;
		checkedIn = true;
		// Merchandisers get no credit-limit message; hideLoader follows at once for everyone.
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("Merchandiser")) {
		} else {
			showLoader(getString(R.string.validating_Credit_Limit));
		}
		hideLoader();
		gpsUtills.getCurrentLatLng();
		gpsUtills.createdLogDataForApp("getCurrentLatLng", userId, site_id, "");
		// isLocationFound and currentLatLng come from gotGpsValidationResponse; with no reported
		// fix the method ends without a message.
		if (isLocationFound) {
			CustomerDao objDao = new CustomerDA().getCustomerDetails(site_id);
			double customerLattitude = 0.0, customerLongitude = 0.0;
			if (objDao != null && objDao.GeoCodeX != null) {
				customerLattitude = StringUtils.getDouble(objDao.GeoCodeX);
			}
			if (objDao != null && objDao.GeoCodeY != null) {
				customerLongitude = StringUtils.getDouble(objDao.GeoCodeY);
			}

			// A non-positive latitude is treated as no usable fix yet and only shows a toast.
			if (currentLatLng.latitude > 0) {
				// A positive stored longitude is read as the customer having a stored location.
				if (customerLongitude > 0) {
					gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(customerLattitude, customerLongitude), 0);
					gpsUtills.createdLogDataForApp("CustomerValidation - checkIn", userId, site_id, "customerLattitude: " +
							customerLattitude +
							", customerLongitude: " +
							customerLongitude);
				} else {
					showCaptureSelfi("", "Force");
				}
			} else {
				Toast.makeText(this, "Wait Location Sync is working", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Off the main thread: builds the journey and visit codes, closes the previous journey log
	 * entry, writes the visit and check-in preferences, then on the UI thread clears cached data
	 * and opens the check-in options screen.
	 */
	private void doCheckIn(final String reason) {
		try {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// JourneyCode is user id plus post date; VisitCode is user id, site and
					// current date-time, e.g. U1 and C9 give U1C9 followed by the time.
					object.JourneyCode = preference.getStringFromPreference(Preference.USER_ID, "") + CalendarUtils.getOrderPostDate();
					object.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + object.site + CalendarUtils.getCurrentDateTime();
					saveCustomerDetail();
					// Must run before insertCustomerVisit, because that call overwrites the
					// VISIT_CODE preference this line closes.
					new CustomerDA().updateLastJourneyLogCheckIn(preference.getStringFromPreference("VISIT_CODE", ""));
					insertCustomerVisit(reason);
					preference.saveStringInPreference(Preference.LAST_CUSTOMER_SITE_ID, object.site);
					preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, object.site);
					preference.saveBooleanInPreference(Preference.IS_TELE_ORDER, false);
					preference.commitPreference();
					object.reasonForSkip = "";
					// Resets the visit timer preferences and marks the customer as checked in for
					// the next screens.
					preference.saveIntInPreference(Preference.CHECK_IN_MAX_TIME, 300);
					preference.saveBooleanInPreference(Preference.IS_TIME_STARTED, false);
					preference.saveBooleanInPreference(Preference.IS_CHECKED_IN, true);
					preference.commitPreference();
					// Progress counters start again from zero for the new visit.
					AppConstants.Activity_Progress_count = 0;
					AppConstants.Activity_Completed = 0;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
							// Clears cached screen data so the next screens start fresh for this
							// customer.
							MyApplicationNew.setData(null);
							MyApplicationNew.setData("StoreCheck", null);
							MyApplicationNew.setData("LastVisit", null);
							MyApplicationNew.setData("StoreCheck_All_UOM", null);
							Intent homeIntent = new Intent(SalesmanCheckIn.this, CheckInOptionActivityNew.class);
							homeIntent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
							homeIntent.putExtra("mallsDetails", object);
							homeIntent.putExtra("from", "checkin");
							homeIntent.putExtra("VisitCode", "" + object.VisitCode);
							homeIntent.putExtra("from", "checkin");
							startActivity(homeIntent);
							finish();
						}
					});
				}
			});
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Remembers the checked-in site name and code for later screens.
	 */
	public void saveCustomerDetail() {
		if (object != null) {
			AppConstants.VendingMachineName = object.siteName;
			preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, object.site);
			preference.commitPreference();
		}
	}

	// Binds the check-in screen's views, applies fonts and texts, sets visibility
	// and the map marker, and wires the click listeners of the item panels.
	public void intialiseControls(){


		// Binds the views; 2040 and below start map loading and set labels that depend on
		// mallsDetails.
		btnCheckIn = (Button)llMain.findViewById(R.id.btn);
		btnFindRoute = (Button)llMain.findViewById(R.id.btnFindRoute);
		btnEditDetail = (Button)llMain.findViewById(R.id.btnEditDetail);
		btnTeleOrder = (Button)llMain.findViewById(R.id.btnTeliOrder);
		tvtitle = (TextView) llMain.findViewById(R.id.tvPageTitle);
		tvCustomerName = (TextView) llMain.findViewById(R.id.tvCustomerMallName);
		tv_custcode1= (TextView) llMain.findViewById(R.id.tv_custcode1);
		tv_custcontact= (TextView) llMain.findViewById(R.id.tv_custcontact);
		tvCustomerMallAddress = (TextView) llMain.findViewById(R.id.tvCustomerMallAddress);
		tvCustomerAddress = (TextView) llMain.findViewById(R.id.tvCustomerAddress);
		tv_Paymenttermvalue = (TextView) llMain.findViewById(R.id.tv_Paymenttermvalue);
		tv_OutstandingInvoiceName = (TextView) llMain.findViewById(R.id.tv_OutstandingInvoiceName);
		tv_OutstandingInvoices = (TextView) llMain.findViewById(R.id.tv_OutstandingInvoices);
		noORders = (LinearLayout) llMain.findViewById(R.id.noLastOrders);



		Recylerview = (RecyclerView)llMain.findViewById(R.id.Recylerview);
		tv_lastorderdatevalue = (TextView) llMain.findViewById(R.id.tv_lastorderdatevalue);
		iv_store_close = (ImageView) llMain.findViewById(R.id.iv_store_close);

		tvCustomerCodeValue = (TextView) llMain.findViewById(R.id.tvCustomerCodeValue);
		tvCustomerContractValue = (TextView) llMain.findViewById(R.id.tvCustomerContractValue);
		tv_lastamountvalue = (TextView) llMain.findViewById(R.id.tv_lastamountvalue);
		tv_lastavgamountvalue = (TextView) llMain.findViewById(R.id.tv_lastavgamountvalue);
		tv_subchannelName =  (TextView) llMain.findViewById(R.id.tv_subchannelName);
		Recylerview = (RecyclerView)llMain.findViewById(R.id.Recylerview);



		tv_subsubchannelName =  (TextView) llMain.findViewById(R.id.tv_subsubchannelName);
		tvDivisionCode = (TextView) llMain.findViewById(R.id.tvDivisionCode);
		img_edit=(ImageView) llMain.findViewById(R.id.img_edit);
		tvCustType=(TextView)llMain.findViewById(R.id.tvCustType);
		img_direction=(TextView)llMain.findViewById(R.id.img_direction);


		// Main Screen //
		tv_monthlysalesAed = (TextView) llMain.findViewById(R.id.tv_monthlysalesAed);
		tv_availimittext12 = (TextView) llMain.findViewById(R.id.tv_availimittext12);
		tvTray = (TextView) llMain.findViewById(R.id.tvTray);
		llTray = (LinearLayout) llMain.findViewById(R.id.llTray);
		tvCreditDays = (TextView) llMain.findViewById(R.id.tvCreditDays);
		btnPrintInventoryLoad =(Button)llMain.findViewById(R.id.btnPrintInventoryLoad);

		btnVisivilityApproval = (Button) llMain.findViewById(R.id.btnVisivilityApproval);
		btnLiquidation = (Button) llMain.findViewById(R.id.btnLiquidation);
		btnArCollection = (Button) llMain.findViewById(R.id.btnArCollection);
		btnRemoteSales = (Button) llMain.findViewById(R.id.btnRemoteSales);
		llBottomLayout=(LinearLayout)llMain.findViewById(R.id.llBottomLayout);

		tv_NoListing = (TextView)llMain.findViewById(R.id.tv_NoListing);
		tv_NoBDA     = (TextView)llMain.findViewById(R.id.tv_NoBDA);
		ll_Listingmain   = (LinearLayout)llMain.findViewById(R.id.ll_Listingmain);

		btnchechinnew =(Button)llMain.findViewById(R.id.btnchechinnew);

		llBlock = (LinearLayout)llMain.findViewById(R.id.llBlock);
		tvBlockMessage = (TextView) llMain.findViewById(R.id.tvBlockMessage);
		tv_sector           = (TextView)llMain.findViewById(R.id.tv_sector);

		// The map arrives asynchronously; googleMap1 stays null until onMapReady, so marker code
		// that runs earlier is skipped.
		SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mMapFragment1);
		mMapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				googleMap1 = googleMap;
			}
		});

		// User type 300 hides the bottom action layout.
		if (userType==300) {
			llBottomLayout.setVisibility(View.GONE);
		}
		tv_Aed=(TextView) llMain.findViewById(R.id.tv_Aed);
		tv_Aed12=(TextView) llMain.findViewById(R.id.tv_Aed12);


		webView_Graph = (WebView) findViewById(R.id.wv_graph);
		tvCustomerCreditValue=(TextView) llMain.findViewById(R.id.tvCustomerCreditValue);
		tvCustomerOutStandingBalanceValue=(TextView) llMain.findViewById(R.id.tvCustomerOutStandingBalanceValue);
		tvmonthlysalesvalue=(TextView) llMain.findViewById(R.id.tvmonthlysalesvalue);
		tvCustomerCreditAvailValue=(TextView) llMain.findViewById(R.id.tvCustomerCreditAvailValue);
		tv_Due=(TextView)llMain.findViewById(R.id.tv_Due);
		tv_OverDue=(TextView)llMain.findViewById(R.id.tv_OverDue);
		tvHeadTitleHistory=(TextView)llMain.findViewById(R.id.tvHeadTitleHistory);


		tv_distrubutorkey=(TextView)llMain.findViewById(R.id.tv_storegrowthpercentage);
		tv_warehouse_customer=(TextView)llMain.findViewById(R.id.tv_warehouse_customer);
        tvSpecialDay = (TextView)llMain.findViewById(R.id.tvSpecialDay);
        tvMobileNumber = (TextView)llMain.findViewById(R.id.tvMobileNumber);
        tv_lastorderdatevalue12 = (TextView)llMain.findViewById(R.id.tv_lastorderdatevalue12);
        tvContactPerson= (TextView)llMain.findViewById(R.id.tvContactPerson);
        ll_lastorder = (LinearLayout) llMain.findViewById(R.id.ll_lastorder);
        CutomerTypeInfo = (LinearLayout) llMain.findViewById(R.id.CutomerTypeInfo);
		llGraphLayout = (LinearLayout) llMain.findViewById(R.id.llGraphLayout);
		tv_creditAed=(TextView)llMain.findViewById(R.id.tv_creditAed);
		tv_availAed=(TextView)llMain.findViewById(R.id.tv_availAed);
		tv_outsatndAed=(TextView)llMain.findViewById(R.id.tv_outsatndAed);
		tv_availimittext1=(TextView)llMain.findViewById(R.id.tv_availimittext1);
		tv_channelName=(TextView)llMain.findViewById(R.id.tv_channelName);
		tv_Salesgrowthpercentage=(TextView)llMain.findViewById(R.id.tv_Salesgrowthpercentage);
		llLastFiveOrder = (LinearLayout)llMain.findViewById(R.id.llLastFiveOrder);


		TextView tv_ListingName =(TextView)llMain.findViewById(R.id.tv_ListingName);
		TextView tv_BDAName =(TextView)llMain.findViewById(R.id.tv_BDAName);
		TextView tvVisitingDays 		=(TextView)llMain.findViewById(R.id.tvVisitingDays);
		TextView tvDeliveryDays 		=(TextView)llMain.findViewById(R.id.tvDeliveryDays);
		TextView tvDropsPerWeek 		=(TextView)llMain.findViewById(R.id.tvDropsPerWeek);

		currencyCodeLastinvoice=(TextView) llMain.findViewById(R.id.currencyCodeLastinvoice);
		currencyCodeOverDue=(TextView) llMain.findViewById(R.id.currencyCodeOverDue);
		currencyCodeOverDueAmt=(TextView) llMain.findViewById(R.id.currencyCodeOverDueAmt);

		// The currency code is looked up by employee number and shared through curencyCode with
		// the labels, popups and order decisions.
		CommonDA mCommanda=new CommonDA();
		String mEmp_no=preference.getStringFromPreference(Preference.EMP_NO, "");
		String curencyCodeDA=mCommanda.getCurrencyCode(mEmp_no);
		curencyCode=curencyCodeDA;

		tv_ListingName.setText(curencyCode);
		tv_BDAName.setText(curencyCode);
		tv_creditAed.setText(curencyCode);
		tv_outsatndAed.setText(curencyCode);
		tv_availAed.setText(curencyCode);
		currencyCodeLastinvoice.setText(curencyCode);
		currencyCodeOverDue.setText(curencyCode);
		currencyCodeOverDueAmt.setText(curencyCode);
		tv_monthlysalesAed.setText(curencyCode);
		tv_Aed.setText(curencyCode+" ");
		tv_Aed12.setText(curencyCode+" ");
		// overdueDate is still empty here; loadData sets the label again once the payment term is
		// known.
		tvCreditDays.setText(getString(R.string.credit_days)+"("+overdueDate+")");


		btnFindRoute.setVisibility(View.VISIBLE);
		btnPrintInventoryLoad.setVisibility(View.GONE);
		llGraphLayout.setVisibility(View.VISIBLE);
		if(isRegisteredCustomerEditable){
			img_edit.setVisibility(View.VISIBLE);
		}else{
			img_edit.setVisibility(View.VISIBLE);
		}
		btnFindRoute.setVisibility(View.VISIBLE);
		llGraphLayout.setVisibility(View.VISIBLE);


		tv_warehouse_customer.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_distrubutorkey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_custcode1.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_channelName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_sector.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_subchannelName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_subsubchannelName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvDivisionCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_custcontact.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Salesgrowthpercentage.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tv_creditAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerCreditValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_outsatndAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerOutStandingBalanceValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tv_NoListing.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_NoBDA.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


		tv_availAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerCreditAvailValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_monthlysalesAed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvmonthlysalesvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_availimittext1.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Aed.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_lastamountvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_availimittext12.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Aed12.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_lastavgamountvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		tv_OutstandingInvoiceName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvtitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvtitle.setText(getResources().getString(R.string.Customer_Checkin));

		tvHeadTitleHistory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tv_Paymenttermvalue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


		btnVisivilityApproval.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnLiquidation.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnArCollection.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnRemoteSales.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnTeleOrder.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnCheckIn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


		// These fields travel with mallsDetails to the order and invoice screens.
		mallsDetails.userID  = user_id;
		mallsDetails.isZcash = isZCash();
		mallsDetails.isVansales = isVanSales();

		btnArCollection.setVisibility(View.GONE);



		if(TextUtils.isEmpty(mallsDetails.VisitingDays)){
			tvVisitingDays.setText(getString(R.string.na));
		}else{
			tvVisitingDays.setText(mallsDetails.VisitingDays);
		}
		if(TextUtils.isEmpty(mallsDetails.DeliveryDays)){
			tvDeliveryDays.setText(getString(R.string.na));
		}else{
			tvDeliveryDays.setText(mallsDetails.DeliveryDays);
		}
		if(TextUtils.isEmpty(mallsDetails.DropsPerWeek)){
			tvDropsPerWeek.setText(getString(R.string.na));
		}else{
			tvDropsPerWeek.setText(mallsDetails.DropsPerWeek);
		}



		// A CASH payment type shows Cash; every other value shows Credit.
		if(mallsDetails.customerPaymentType!=null && mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CASH")){
			tvCustType.setText(getResources().getString(R.string.Cash));
		} else if(mallsDetails.customerType!=null && mallsDetails.customerType.trim().equalsIgnoreCase("General Credit")){
			tvCustType.setText(getResources().getString(R.string.Credit));
		} else {
			tvCustType.setText(getResources().getString(R.string.Credit));
		}




		// A group code of 0 is shown as N/A.
		if(!TextUtils.isEmpty(mallsDetails.customerGroupCode) && !mallsDetails.customerGroupCode.equalsIgnoreCase("0")){
			tv_distrubutorkey.setText(""+mallsDetails.customerGroupCode);
		}else{
			tv_distrubutorkey.setText(getString(R.string.na));
		}

		// Only the value 1 shows Yes.
		if(mallsDetails.IsWarehouse.equalsIgnoreCase("1")){
			tv_warehouse_customer.setText(getString(R.string.Yes));
		}else{
			tv_warehouse_customer.setText(getString(R.string.No));
		}

		// User type 100 relabels the last invoice and last five orders captions.
		if(userType==100) {
			tv_availimittext1.setText(getString(R.string.Last_Invoice));
			tv_lastorderdatevalue12.setText(getString(R.string.last_5_orders));
		}

		btnArCollection.setVisibility(View.GONE);


		double lat = StringUtils.getDouble(""+object.geoCodeX);
		double lng = StringUtils.getDouble(""+object.geoCodeY);


		// Draws only if the map is already ready at this point.
		if(googleMap1!=null){
			googleMap1.clear();
			MarkerOptions marker = new MarkerOptions().position(new LatLng(lat, lng));


			if(hmVisits!=null && hmVisits.containsKey(mallsDetails.site)){
				marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
			}else {
				marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
			}
			marker.title(site_name);
			googleMap1.addMarker(marker);

			googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
		}


		btnCheckIn.setVisibility(View.VISIBLE);
		btnSave.setVisibility(View.VISIBLE);
		btnSaveNew.setVisibility(View.VISIBLE);
		btnSaveNew.setText(R.string.tele_order);

		if(isAfterEOT){
			btnSave.setFocusableInTouchMode(false);
			btnSave.setVisibility(View.GONE);
		}else{
			btnSave.setVisibility(View.GONE);
		}


		// Collectors see Collection on the check-in button and lose the order buttons.
		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("Collector")) {
			btnCheckIn.setText(getString(R.string.Collection));
			btnSave.setText(getString(R.string.Collection));

			btnSave.setVisibility(View.GONE);
			btnSaveNew.setVisibility(View.GONE);

		}else{
			btnSave.setText(getResources().getString(R.string.checkin));

			btnSave.setVisibility(View.GONE);
		}


		iv_store_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		ll_promotion  = (LinearLayout) llMain.findViewById(R.id.ll_promotion);
		ll_FrequentlyBuying_Item  = (LinearLayout) llMain.findViewById(R.id.ll_FrequentlyBuying_Item);
		ll_NonBuyingItem  = (LinearLayout) llMain.findViewById(R.id.ll_NonBuyingItem);
		ll_msl  = (LinearLayout) llMain.findViewById(R.id.ll_msl);
		cllredit  = (LinearLayout) llMain.findViewById(R.id.cllredit);

		ll_msl.setVisibility(View.GONE);
		cllredit.setVisibility(View.GONE);



		// Opens only when the active or upcoming promotion list has entries.
		ll_promotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (( arrOfferItems != null && arrOfferItems.size() > 0 ) || ( arrOfferItemsFuture != null && arrOfferItemsFuture.size() > 0 )) {
					showPromotionsPopup(arrOfferItems,arrOfferItemsFuture);
				}
			}
		});

		ll_FrequentlyBuying_Item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The frequently buying panel lists vecMSLItems.
				showItemDescriptionPopUp(vecMSLItems,"Frequently Buying Items");
			}
		});


		ll_msl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showItemDescriptionPopUp(vecMSLItems,"MSL");
			}
		});

		// Opens the perfect store points screen flagged as coming from check-in.
		ll_NonBuyingItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent objIntnt = new Intent(SalesmanCheckIn.this,PerfectStorePointsactivity.class);
				objIntnt.putExtra("mallsDetails", mallsDetails);
				objIntnt.putExtra("checkin", true);
				startActivity(objIntnt);
			}
		});



		// Opened from the check-in options screen: the map hides, the save button reads Close, the
		// drawer locks and the title shows customer details.
		if(isFromCheckinOptionActivity){
			View mapFragment = findViewById(R.id.mMapFragment1);

			mapFragment.setVisibility(View.GONE);
			btnSave.setText(getString(R.string.Close));
			lockDrawer("Checkin");
			SetToolbarTitle(getResources().getString(R.string.customer_details));

		}else{
			View mapFragment = findViewById(R.id.mMapFragment1);
				mapFragment.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Full-screen list popup of items with a search box that filters on SKU or description,
	 * case-insensitive.
	 */
	private void showItemDescriptionPopUp(final Vector<ProductDO> vecItems,String title) {
		if (promotionsPopup != null && promotionsPopup.isShowing()) {
			promotionsPopup.dismiss();
		}
		promotionsPopup = new PopupWindow(this);
		final View view = inflater.inflate(R.layout.item_description, null);
		// -1, -1 fill the screen; focusable true lets the search field take the keyboard.
		promotionsPopup = new PopupWindow(view,-1,-1, true);
		promotionsPopup.setOutsideTouchable(false);

		final ListView lv = (ListView) view.findViewById(R.id.lv);
		Button btnNoPopup = (Button) view.findViewById(R.id.btnNoPopup);

		final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		final TextView tvNoRecorFound = (TextView) view.findViewById(R.id.tvNoItemFound);
		final EditText etSearch = (EditText) view.findViewById(R.id.etSearch);
		
		
		tvTitle.setText(""+title);
		lv.setCacheColorHint(0);
		lv.setFadingEdgeLength(0);

		noBuyingitemsAdaptor = new NoBuyingitemsAdaptor(SalesmanCheckIn.this,vecItems);
		lv.setAdapter(noBuyingitemsAdaptor);

		btnNoPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promotionsPopup.dismiss();
			}
		});

		try {
			promotionsPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {

				if(!s.toString().equalsIgnoreCase("")){
					
					Vector<ProductDO> productDOs = new Vector<ProductDO>();
					for (int i = 0; vecItems != null && i < vecItems.size(); i++) {
						ProductDO objectProductDO = vecItems.get(i);
						String sku = objectProductDO.SKU;
						String description = objectProductDO.Description;
						
						// A substring match in either field keeps the item, e.g. ab matches SKU
						// XAB1.
						if(sku.toLowerCase().contains(s.toString().toLowerCase()) || 
						   description.toLowerCase().contains(s.toString().toLowerCase())){
							
							productDOs.add(objectProductDO);
						}
					}
					
					// No match hides the list and shows the no record text.
					if(productDOs.size() > 0){
						noBuyingitemsAdaptor.refresh(productDOs);
						
						tvNoRecorFound.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					} else {
						tvNoRecorFound.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
					
				} else {
					// Clearing the search restores the full list, or the empty text when there are
					// no items.
					if(vecItems != null && vecItems.size() > 0){
						noBuyingitemsAdaptor.refresh(vecItems);
						
						tvNoRecorFound.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					} else {
						tvNoRecorFound.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
	}

	/**
	 * Builds a STORE CLOSE reason record with the photo path and route, adds it to vecPostReasons
	 * and inserts the list on a background thread.
	 */
	private void insertCustomerStoreClose() {
		
		new Thread(
				new Runnable() {
					
					@Override
					public void run() {
						objPostReasonDO = new PostReasonDO();
						objPostReasonDO.customerSiteID = SalesmanCheckIn.this.site_id;
						objPostReasonDO.presellerId = SalesmanCheckIn.this.preference.getStringFromPreference(Preference.EMP_NO, "");
						objPostReasonDO.reason = "STORE CLOSE";
						objPostReasonDO.reasonType = "STORE CLOSE";
						objPostReasonDO.reasonId = "-1"; // Static Id always -1
						// Post date, T, the return time and :00, e.g. a time of 10:30 gives the
						// date followed by T10:30:00.
						objPostReasonDO.skippingDate = CalendarUtils.getOrderPostDate()+ "T" + CalendarUtils.getRetrunTime() + ":00";
						objPostReasonDO.customerVisitId =StringUtils.getUniqueUUID();
						objPostReasonDO.ImagePath = SalesmanCheckIn.this.selfi_imagepath;
						objPostReasonDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
						
						vecPostReasons.add(objPostReasonDO);
						
						if (vecPostReasons != null && vecPostReasons.size() > 0) {
							CommonDA da = new CommonDA();
							da.insertAllReasons(vecPostReasons);
						}
					}
				}).start();
	}

	/**
	 * Hides any loader so it does not outlive the visible screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
		hideLoader();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Non-cancellable popup showing a supervisor message; OK marks the message read for this
	 * customer.
	 */
	public void showNotification(String message, String hint, final String MessageId) {
		View view = inflater.inflate(R.layout.store_notification, null);
		
		// Width is the stored display width minus 40, e.g. the default 320 gives 280.
		final CustomDialog customDialog = new CustomDialog(SalesmanCheckIn.this, view,
				(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40), LayoutParams.WRAP_CONTENT, true);

		TextView tvTitlePopup = (TextView) view.findViewById(R.id.tvTitlePopup);

		Button btnOkPopup = (Button) view.findViewById(R.id.btnOkPopup);
		final TextView etEnterReason = (TextView) view.findViewById(R.id.etEnterReason);
		customDialog.setCancelable(false);
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOkPopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etEnterReason.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		
		tvTitlePopup.setText(""+message);
		etEnterReason.setHint(""+hint);

		btnOkPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				hideKeyBoard(v);
				
				showLoader(getString(R.string.please_wait));
				
				updateCustomerStoreNotification(""+MessageId,mallsDetails.site);				
				
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
					hideLoader();
				}
			}
		});

		if (!customDialog.isShowing()) {
			customDialog.showCustomDialog();
		}
	}

	/**
	 * Reloads the passcode lists and key maps off the main thread each time the screen returns,
	 * then re-registers for GPS updates.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showLoader(getString(R.string.please_wait));
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				vecUsedPasscodes_ = vecUnusedPasscodes_ = new CommonDA().getUnusedPasscodes_new(NameIDDo.CustomerEdit);
				
				hmPasscodeKeyValue_CUST_EDIT = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.CustomerEdit);
				
				vecUsedPasscodes = vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.force_check_in);

				hmPasscodeKeyValue_FORCE_CHECKIN = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.force_check_in);
				vecUnusedPasscodes_editLoc = new CommonDA().getUnusedPasscodes_new(NameIDDo.Edit_Customer_Location);
				vecUsedPasscodes_editLoc = new CommonDA().getUsedPasscodes_new(NameIDDo.Edit_Customer_Location);
				
				hmPasscodeKeyValue_EDIT_CUST_LOC = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Edit_Customer_Location);
				
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();	
					}
				});
			}
		}).start();
		
		// Re-registers this activity and restarts updates, because onBackPressed stops them.
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
	}

	/**
	 * Requests this customer's pending invoices only when a network is available; the parser
	 * receives the site code.
	 */
	private void syncPendingInvoices() {
		try {
			LogUtils.errorLog("syncPendingInvoices", "syncPendingInvoices start");
			if (isNetworkConnectionAvailable(this)) {
				showLoader(getString(R.string.sync_pending_invoices));
				ConnectionHelper conHelper = new ConnectionHelper(null);
				CustomerPendingInvoiceParserFromSAP parser = new CustomerPendingInvoiceParserFromSAP(SalesmanCheckIn.this, mallsDetails.site);
				conHelper.sendRequest(SalesmanCheckIn.this,
						BuildXMLRequest.getPendingInvoicesFromSAP(
								mallsDetails.site,
								preference.getStringFromPreference("ORG_CODE", ""),
								user_id,
								routeCode
								),
						parser, "GetPendingInvoiceFromSAP", preference);
			}
			LogUtils.errorLog("syncPendingInvoices", "syncPendingInvoices end");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs the customer messages request on its own thread when a network is available; the parser
	 * receives the site code.
	 */
	private void getCustomerStoreMessages() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					LogUtils.errorLog("syncPendingInvoices", "syncPendingInvoices start");
					if (isNetworkConnectionAvailable(SalesmanCheckIn.this)) {
						showLoader(getString(R.string.sync_pending_invoices));
						ConnectionHelper conHelper = new ConnectionHelper(null);
						StoreMessagesByCustomerParser parser = new StoreMessagesByCustomerParser(SalesmanCheckIn.this, mallsDetails.site);
						conHelper.sendRequest(SalesmanCheckIn.this,
								BuildXMLRequest.getCustomerMessgaes(
										mallsDetails.site, 
										CalendarUtils.getCurrentDateCollections(), 
										user_id,
										preference
												.getStringFromPreference("ROUTE_CODE", ""))
								, parser, "GetCustomerMessage", preference);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Requests delete logs since the last sync stamps, taken from the sync log or, failing that,
	 * from the LSD and LST preferences with 0 as default.
	 */
	public void syncDeletedLogs() {
		try {
			showLoader(getString(R.string.syncing_delete_logs));
			LogUtils.errorLog("SalesmanCheckIn", "syncDeletedLogs start");
			ConnectionHelper conHelper = new ConnectionHelper(null);
			GetAllDeleteLogsParser parser = new GetAllDeleteLogsParser( this,preference.getStringFromPreference(Preference.USER_ID, ""));
			String UPMJ="", UPMT="";
			
			SynLogDO objSynchLog = new SynLogDA().getSynchLog("GetAllDeleteLogs");
			
			if( objSynchLog != null ){
				UPMJ = objSynchLog.UPMJ;
				UPMT = objSynchLog.UPMT;
			} else {
				UPMJ = preference.getStringFromPreference("LSD",
						"0");
				UPMT = preference.getStringFromPreference("LST",
						"0");
			}
			
			conHelper.sendRequest(this, BuildXMLRequest.getAllDeleteLogs(UPMJ,UPMT), parser, "GetAllDeleteLogs", preference);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtils.errorLog("SalesmanCheckIn", "gs ended");
		}
	}

	/**
	 * Requests this customer's seller invoice details when a network is available.
	 */
	private void syncOtherCustomerData() {
		try {
			LogUtils.errorLog("syncOtherCustomerData", "syncOtherCustomerData start");
			if (isNetworkConnectionAvailable(this)) {
				showLoader(getString(R.string.sync_other_data));
				ConnectionHelper conHelper = new ConnectionHelper(null);
				GetCustomerbySellerInvoiceDetailsParser parser = 
						new GetCustomerbySellerInvoiceDetailsParser(SalesmanCheckIn.this, mallsDetails.site);
				conHelper.sendRequest(SalesmanCheckIn.this,
						BuildXMLRequest.getCustomerbySellerInvoiceDetails(mallsDetails.site,user_id),
								parser, "GetGetCustomerbySellerInvoiceDetails", preference);
			}
			LogUtils.errorLog("syncOtherCustomerData", "syncOtherCustomerData end");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		// Removes any process-wide uncaught exception handler before teardown.
		Thread.setDefaultUncaughtExceptionHandler(null);
		super.onDestroy();
	}

	/**
	 * Stops location updates and disconnects the client after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		gpsUtills.stopLocationUpdates();
		gpsUtills.disConnectGoogleApiClient();
	}

	/**
	 * Routes camera and screen results: 5000 closes the screen, 100 is the store photo, 200 the
	 * check-in photo, 1000 is ignored, and any other successful code is a document photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 5000 && resultCode == 5000) {
			finish();
		} else {
			// Store photo: decoded within 720 by 1280 bounds, stamped with location and site,
			// written back over the same file as JPEG at quality 90, then shown.
			if (resultCode == RESULT_OK && requestCode == 100) {
				File file = new File(this.imagepath);
				// Reads this.imagepath, the file captureStorePhoto asked the camera to write.
				Bitmap bitmap= BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, 720, 1280);
				// Coordinates fall back to the text 0.0 when no fix has arrived.
				bitmap=getBitMap(bitmap,camera_imagepath,
						currentLatLng!=null ? currentLatLng.latitude+"" : 0.0+"",
						currentLatLng!=null ? currentLatLng.longitude+"" : 0.0+"");
				// The original is deleted and the same path is rewritten with the stamped bitmap.
				if (file.exists()) {
					file.delete();
				}
				try {
					FileOutputStream foStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, foStream);
					foStream.flush();
					foStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.imagepath = file.getAbsolutePath();

				if ( imagepath != null && !imagepath.equalsIgnoreCase("")) {
					llCustomerImagePopup.setVisibility(View.VISIBLE);
				} else {
					llCustomerImagePopup.setVisibility(View.GONE);
				}
				Uri uri = Uri.parse(imagepath);
				if (uri != null) {
					Bitmap bitmap1 = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivTopImage,this.imagepath));
					if (bitmap1 != null) {
						llCustomerImagePopup.setVisibility(View.VISIBLE);
						ivTopImage.setImageBitmap(bitmap1);
					}
				}
			}else if (requestCode == 200 && resultCode == RESULT_OK) {

				// Check-in photo, written to camera_imagepath by captureImage().
				Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
								new File(camera_imagepath),720,1280);

				if(currentLatLng!=null) {
					bitmapProcessed = getBitMap(bitmap,camera_imagepath,currentLatLng.latitude+"",	currentLatLng.longitude+"");
				}else {
					bitmapProcessed = getBitMap(bitmap,camera_imagepath,0.0+"",	0.0+"");
				}

				if(camera_imagepath!=null && !TextUtils.isEmpty(camera_imagepath)){
					Uri.parse(camera_imagepath);
					// Only a photo dialog opened with isSelfi records the result.
					if (isSelfi) {
						// Keeps a single photo: any earlier one is cleared first.
						vecDamageImageDOS.clear();
						selfi_imagepath = camera_imagepath;
						DamageImageDO damageImageDO=new DamageImageDO();
						damageImageDO.ImagePath=selfi_imagepath;
						vecDamageImageDOS.add(damageImageDO);
						camera_imagepath ="";
						ivSelfImage.setImageBitmap(bitmapProcessed);
						// selfi_imagepath becomes the path saveVerifySignature returns for the
						// stamped bitmap, which setBitmapImage then loads as a thumbnail.
						selfi_imagepath =  BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, selfi_imagepath);
						setBitmapImage(ivSelfImage,selfi_imagepath);
					}
				}
			} else if (requestCode == 1000 && resultCode == RESULT_OK) {
				// nothing to handle for this request
			}else if (requestCode != 200 && resultCode == RESULT_OK) {
				if (requestCode == 1001) {
					isCapturedVatImage = true;
				} else if (requestCode == 1002) {
					isCapturedFromTrade = true;
				} else if (requestCode == 1003) {
					isCapturedFromRegd = true;
				} else if (requestCode == 1004) {
					isCapturedFromGrn = true;
				}

				Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
						new File(camera_imagepath),720,1280);

				mBtBitmap =getBitMap(bitmap,camera_imagepath,
						currentLatLng!=null ? currentLatLng.latitude+"" : 0.0+"",
						currentLatLng!=null ? currentLatLng.longitude+"" : 0.0+"");
				iv_vatImage.setImageBitmap(mBtBitmap);

			}
		}
	}

	// Stamps location and site details on the bitmap and recycles the source bitmap.
	@Override
	public Bitmap getBitMap(Bitmap bitmap,String path,String latitude,String longitude) {


		// A null input, such as a failed decode, returns null without stamping.
		if(bitmap!=null){
			Bitmap bitmapFinal= BitmapUtilsLatLang.processBitmap24(bitmap,latitude,longitude,path,mallsDetails.site, mallsDetails.siteName);
			// The source is recycled once the stamped copy exists, so callers must not reuse the
			// bitmap they passed in.
			if(bitmap!=null&&!bitmap.isRecycled()){
				bitmap.recycle();
			}
			return bitmapFinal;
		}
		return null;
	}

    // imageCaptureFrom: 1001 VAT, 1002 trade licence, 1003 company registration, 1004 GRN number
    private void showDetails(final Bitmap bitmap, final int imageCaptureFrom) {
		// Reuses the planogram capture layout as a document details dialog.
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.capture_planogram_popup, null);
		Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
		TextView tv_add_comment = (TextView) layout
				.findViewById(R.id.tvAddComments);
		tvdateSelect = (TextView) layout.findViewById(R.id.tvdateSelect);
		EditText edtNotes = (EditText) layout.findViewById(R.id.edtNotes);
		ImageView imageCapturedPlanImage = (ImageView) layout
				.findViewById(R.id.ivCapturedPlanImage);
		tvdateSelect.setVisibility(View.VISIBLE);
		tv_add_comment.setText(getString(R.string.Add_File_Name));
		edtNotes.setHint(getString(R.string.enter_details));
		edtNotes.setText("");
        // Defaults to today until a date is picked.
        tvdateSelect.setText(CalendarUtils.getCurrentDate());
		tvdateSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A pick lands in selectedDate through dobListener, and submit prints it as the
				// expiry date.
				showDialog(1);
			}
		});

        if(imageCaptureFrom==1001){
			edtNotes.setHint(getResources().getString(R.string.enter_vat_details));
		} else if(imageCaptureFrom==1002){
			edtNotes.setHint(getResources().getString(R.string.enter_trade_details));
		}else if(imageCaptureFrom==1003){
			edtNotes.setHint(getResources().getString(R.string.Enter_Company_Regd_Details));
		}else if(imageCaptureFrom==1004){
			edtNotes.setHint(getResources().getString(R.string.Enter_GRN_No_Details));
		}

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					if (dialogDetails != null)
						dialogDetails.dismiss();
			        // Every document type is stored under the name ShopImage with the current
			        // camera_imagepath.
			        AddCustomerFilesDO acfdo = new AddCustomerFilesDO();
				    acfdo.ServerFilePath = camera_imagepath;

                    acfdo.DocumentName = "ShopImage";
				    acfdo.Status = "0";
				    acfdo.CreatedOn = CalendarUtils
				    		.getCurrentDateTimeForAddCustomer();
				    // Added to vecAddCustomerFilesDO, which the inline edit popup saves.
				    vecAddCustomerFilesDO.add(acfdo);
					if (bitmap != null) {
                        if(imageCaptureFrom== 1001){
					    	 iv_vatImage.setImageBitmap(bitmap);
					    }else if(imageCaptureFrom== 1002){
					    	 iv_trade.setImageBitmap(bitmap);
					    }else if(imageCaptureFrom== 1003){
					    	 iv_companyRegd.setImageBitmap(bitmap);
					    }else if(imageCaptureFrom== 1004){
					    	 iv_grnNO.setImageBitmap(bitmap);
					    }

					}
					if(imageCaptureFrom== 1001) {
						et_vat.setText(acfdo.DocumentName);
					}else if(imageCaptureFrom== 1002){
						et_Trade.setText(acfdo.DocumentName);
					}else if(imageCaptureFrom== 1003){
						et_companyRegd.setText(acfdo.DocumentName);
					}else if(imageCaptureFrom== 1004){
						et_grnNO.setText(acfdo.DocumentName);
					}

					if(imageCaptureFrom== 1001) {
						tv_VatDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}else if(imageCaptureFrom== 1002){
						tv_TradeDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}else if(imageCaptureFrom== 1003){
						tv_CompantRegdDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}else if(imageCaptureFrom== 1004){
						tv_GrnDate.setText(getResources().getString(R.string.Expiry_Date_col)+CalendarUtils.getFormatedDatefromString(selectedDate));
					}
			}
		});

		if (bitmap != null) {
			imageCapturedPlanImage.setImageBitmap(bitmap);
		}
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		// The dialog is the device size minus 20 pixels in each direction.
		dialogDetails.addContentView(layout, new ActionBar.LayoutParams(
				AppConstants.DEVICE_WIDTH - 20,
				AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();

		setTypeFaceRobotoNormal(layout);
	}

	/**
	 * Stamps the bitmap through processBitmap22 with empty text fields and recycles the source,
	 * like the four-argument version.
	 */
	private Bitmap getBitMap(Bitmap bm, String Time) {
		Bitmap finalBitmap = null;
		if (bm != null) {
			finalBitmap = BitmapUtilsLatLang.processBitmap22(bm, "",
					"",  "");
			if (bm != null && !bm.isRecycled())
				bm.recycle();
			return finalBitmap;
		}
		return null;
	}

    /**
     * Builds and inserts a visit record for the tele order path, with the given text as reason;
     * navigateToSalesOrder calls it with an empty reason.
     */
    public void insertCustomer(String typeofCheckIn) {

        TrxLogDetailsDO grdo = new TrxLogDetailsDO();
        grdo.CustomerCode = this.site_id;
        grdo.CustomerName = this.site_name;
        grdo.columnName = "TotalActualCalls";
        grdo.Date = CalendarUtils.getOrderPostDate();
        grdo.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        grdo.IsJp = isJPCustomer ? "True" : "False";

        CustomerVisitDO cvdo = new CustomerVisitDO();
        cvdo.CustomerVisitId = StringUtils.getUniqueUUID();
        cvdo.UserCode = this.user_id;

        cvdo.JourneyCode = this.object.JourneyCode;
        cvdo.VisitCode = this.object.VisitCode;
        cvdo.ClientCode = this.object.site;
        cvdo.CustomerGroupCode = this.object.customerGroupCode;

        cvdo.Date = CalendarUtils.getCurrentDateTime();
        cvdo.ArrivalTime = CalendarUtils.getCurrentDateTime();
        cvdo.OutTime = "";
        cvdo.TotalTimeInMins = "";
        cvdo.CheckInImage = this.selfi_imagepath;

        if (currentLatLng != null) {
            cvdo.Latitude = currentLatLng.latitude;
            cvdo.Longitude = currentLatLng.longitude;
        }
        // The app-side visit id is the same generated UUID.
        cvdo.CustomerVisitAppId = cvdo.CustomerVisitId;
        cvdo.IsProductiveCall = "";
        // Journey plan customers get Journey Call, others NJP.
        strTypeOfCall = isJPCustomer ? "Journey Call"
                : "NJP";
        cvdo.TypeOfCall = strTypeOfCall;
        cvdo.Status = "";
        cvdo.Reason = typeofCheckIn;
        // The selected sector is stored as vehicleNo when coming from the journey or when the
        // sector was checked today.
        cvdo.vehicleNo = COMING_FROM_JOURNEY ? ""
                + preference.getStringFromPreference(
                Preference.SELECTED_SECTOR, "") : "";
        if (isSectorAvailableTdy)
            cvdo.vehicleNo = preference
                    .getStringFromPreference(
                            Preference.SELECTED_SECTOR, "");
        cvdo.UserId = "" + preference
                .getStringFromPreference(Preference.EMP_NO, "");
        cvdo.routeCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");

        // Remote Sales visits leave the VISIT_CODE and CUSTOMER_VISIT_ID preferences alone, so the
        // active visit keeps its codes.
        if (!typeofCheckIn.equalsIgnoreCase("Remote Sales")) {
            preference.saveStringInPreference("VISIT_CODE", cvdo.VisitCode);
            preference.saveStringInPreference("CUSTOMER_VISIT_ID", cvdo.CustomerVisitId);
            preference.commitPreference();
            // Resets the customer's geofence attributes with a blank special day entry of status
            // N.
            if (isGeoFenceAllowed || isCustomerEditAllowed) {
                Vector<CustomerSpecialDayDO> vecCustomerSpecialDayDO = new Vector<CustomerSpecialDayDO>();
                CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
                customerSpecialDayDO.customerCode = object.site;
                customerSpecialDayDO.specialDay = "";
                customerSpecialDayDO.description = "";
                customerSpecialDayDO.status = "N";
                vecCustomerSpecialDayDO.add(customerSpecialDayDO);

                new CustomerDA().updateCustomerGeofenceAttributes(object.site, vecCustomerSpecialDayDO);
            }
        }
        new CustomerDA().insertCustomerVisits2(cvdo, false);
    }

    /**
     * Counts the call in the transaction log, then builds and inserts the visit record with
     * location, photo, journey and route data.
     */
    private void insertCustomerVisit(String typeofCheckIn) {
        TrxLogDetailsDO grdo = new TrxLogDetailsDO();
        grdo.CustomerCode = this.site_id;
        grdo.CustomerName = this.site_name;
        grdo.columnName = "TotalActualCalls";
        grdo.Date = CalendarUtils.getOrderPostDate();
        grdo.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        grdo.IsJp = isJPCustomer ? "True" : "False";
        // Adds this call to the TotalActualCalls count for the day.
        new TransactionsLogsDA().updateLogReport(grdo);

        CustomerVisitDO cvdo = new CustomerVisitDO();
        cvdo.CustomerVisitId = StringUtils.getUniqueUUID();
        cvdo.UserCode = this.user_id;

        cvdo.JourneyCode = this.object.JourneyCode;
        cvdo.VisitCode = this.object.VisitCode;
        cvdo.ClientCode = this.object.site;
        cvdo.CustomerGroupCode = this.object.customerGroupCode;

        cvdo.Date = CalendarUtils.getCurrentDateTime();
        cvdo.ArrivalTime = CalendarUtils.getCurrentDateTime();
        cvdo.OutTime = "";
        cvdo.TotalTimeInMins = "";
        cvdo.CheckInImage = this.selfi_imagepath;

        if (currentLatLng != null) {
            cvdo.Latitude = currentLatLng.latitude;
            cvdo.Longitude = currentLatLng.longitude;
        }
        cvdo.CustomerVisitAppId = cvdo.CustomerVisitId;
        cvdo.IsProductiveCall = "";
        strTypeOfCall = isJPCustomer ? "Journey Call"
                : "NJP";
        cvdo.TypeOfCall = strTypeOfCall;
        cvdo.Status = "";
        // While checkintype is empty or ForceCheckIn1, the fixed validation-failure text replaces
        // the reason passed in, e.g. the doCheckIn("ForceCheckIn") that follows the ForceCheckIn1
        // prompt stores that text.
        if (checkintype.equalsIgnoreCase("ForceCheckIn1") || checkintype.equalsIgnoreCase("")) {
            cvdo.Reason = "Customer Location Vaildation fail";
        } else {
            cvdo.Reason = typeofCheckIn;
        }
        Log.e("CustomerVIsi", " " + COMING_FROM_JOURNEY + "   "
                + preference.getStringFromPreference(
                Preference.SELECTED_SECTOR, ""));
        cvdo.vehicleNo = COMING_FROM_JOURNEY ? ""
                + preference.getStringFromPreference(
                Preference.SELECTED_SECTOR, "") : "";
        if (isSectorAvailableTdy)
            cvdo.vehicleNo = preference
                    .getStringFromPreference(
                            Preference.SELECTED_SECTOR, "");
        cvdo.UserId = "" + preference
                .getStringFromPreference(Preference.EMP_NO, "");
        cvdo.routeCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");

        // Same rule as insertCustomer: Remote Sales keeps the stored visit codes.
        if (!typeofCheckIn.equalsIgnoreCase("Remote Sales")) {
            preference.saveStringInPreference("VISIT_CODE", cvdo.VisitCode);
            preference.saveStringInPreference("CUSTOMER_VISIT_ID", cvdo.CustomerVisitId);
            preference.commitPreference();
            if (isGeoFenceAllowed || isCustomerEditAllowed) {
                Vector<CustomerSpecialDayDO> vecCustomerSpecialDayDO = new Vector<CustomerSpecialDayDO>();
                CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
                customerSpecialDayDO.customerCode = object.site;
                customerSpecialDayDO.specialDay = "";
                customerSpecialDayDO.description = "";
                customerSpecialDayDO.status = "N";
                vecCustomerSpecialDayDO.add(customerSpecialDayDO);

                new CustomerDA().updateCustomerGeofenceAttributes(object.site, vecCustomerSpecialDayDO);
            }

        }
        new CustomerDA().insertCustomerVisits(cvdo);
    }

    /**
     * Id 1 gives the date picker seeded with year, month and day, whose result goes to
     * dobListener; any other id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case 1:
                return new DatePickerDialog(this, dobListener, year, month, day);

        }
        return null;
    }

    /**
     * Great-circle distance in metres by the haversine formula; note the argument order lat1,
     * lat2, lon1, lon2. From 0,0 to 0,1 it returns about 111195 m, one degree on a 6371 km sphere.
     */
    public double calculateDistance(double latitude1, double latitude2,
                                    double longitude1, double longitude2) {
        int R = 6371; // Radius of the earth
        double latDistance = Math.toRadians(latitude2 - latitude1);
        double lonDistance = Math.toRadians(longitude2 - longitude1);
        // The haversine of the central angle between the two points.
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(lonDistance / 2)
                * Math.sin(lonDistance / 2);
        // Central angle in radians; multiplying by the radius in km and by 1000 gives metres.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return R * c * 1000; // convert to meters
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects the location client whenever the screen becomes visible.
        gpsUtills.connectGoogleApiClient();
    }

    /**
     * Lists force check-in reasons, or Other Reasons when none are stored; a picked non-empty
     * reason is logged and passed to doCheckIn.
     */
    private void ShowCheckinReasonPopup() {
        CommonDA commonDA = new CommonDA();
        Vector<String> listReasons = commonDA.getReasonBasedOnType(AppConstants.FORCE_CHECKIN);

        if (listReasons == null || listReasons.size() == 0) {
            listReasons = new Vector<>();
            listReasons.add("Other Reasons");
        }

        final CustomBuilder customBuilder1;
        customBuilder1 = new CustomBuilder(SalesmanCheckIn.this, getString(R.string.Select_Reason), getString(R.string.search_reason), false);
        customBuilder1.setSingleChoiceItems(listReasons, "", new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object item) {
                if (item != null && item instanceof String) {
                    String reason = (String) item;
                    if (TextUtils.isEmpty(reason)) {
                        showCustomDialog(SalesmanCheckIn.this,
                                getString(R.string.warning),
                                getString(R.string.please_Select_Reason), getString(R.string.OK), "", "");
                    } else {

                        gpsUtills.createdLogDataForApp("Force Checkin", userId,
                                site_id, "Force checkin Reason is:" + reason);
                        LogUtils.debug("GPSTrack", "Force Check Reason : " + reason);

                        doCheckIn(reason);
                    }
                } else {
                    // A non-String pick checks in with a null reason.
                    doCheckIn(null);
                }
                builder.dismiss();
            }
        });

        customBuilder1.show();
    }

    /**
     * Read-only list of the customer's assets; picking one only closes it, and an empty list shows
     * nothing.
     */
    private void ShowCustomerAssetsPopup(Vector<NameIDDo> assets) {
        if (assets != null && assets.size() > 0) {

            final CustomBuilder customBuilder1;
            customBuilder1 = new CustomBuilder(SalesmanCheckIn.this, "Customer Assets", "Search assets", false);
            customBuilder1.setSingleChoiceItems(assets, "", new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder builder, Object item) {
                    builder.dismiss();
                }
            });
            customBuilder1.show();
        }
    }

    /**
     * Passcode dialog with three modes chosen by the reason text: CustomerEdit,
     * CustomerLocation_Passcode, and anything else treated as force check-in. It shows the first
     * request key of the matching map, and a passcode passes when it is not used, is in the unused
     * list and equals that key's value.
     */
    public void showPassCodeDialog(final String reason) {
        View view;
        view = inflater.inflate(R.layout.passcode_popup, null);
        // Width is the stored display width minus 40.
        final CustomDialog customDialog = new CustomDialog(this, view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, WindowManager.LayoutParams.WRAP_CONTENT, true);

        TextView tv_title = (TextView) view.findViewById(R.id.tvTitlePopup);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_ok = (Button) view.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) view.findViewById(R.id.etPassCode);
        TextView tvPasscodeKey = (TextView) view.findViewById(R.id.tvPasscodeKey);
        TextView tvPasscodeTitle = (TextView) view.findViewById(R.id.tvPasscodeTitle);
        customDialog.setCancelable(true);
        etPassCode.setHint("" + getString(R.string.Enter_Passcode));
        tv_title.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btn_ok.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        if (reason.equalsIgnoreCase("CustomerEdit")) {
            tvPasscodeTitle.setText(getResources().getString(R.string.Customer_Edit));
            if (hmPasscodeKeyValue_CUST_EDIT != null && hmPasscodeKeyValue_CUST_EDIT.keySet() != null
                    && hmPasscodeKeyValue_CUST_EDIT.keySet().size() > 0) {
                Set<String> codeKey = hmPasscodeKeyValue_CUST_EDIT.keySet();
                if (codeKey != null && codeKey.size() > 0) {
                    // HashMap order is not defined, so whichever key iteration yields first
                    // becomes requestKey.
                    for (String string : codeKey) {
                        requestKey = string;
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        } else if (reason.equalsIgnoreCase("CustomerLocation_Passcode")) {
            tvPasscodeTitle.setText(getResources().getString(R.string.Customer_Location));
            if (hmPasscodeKeyValue_EDIT_CUST_LOC != null && hmPasscodeKeyValue_EDIT_CUST_LOC.keySet() != null
                    && hmPasscodeKeyValue_EDIT_CUST_LOC.keySet().size() > 0) {
                Set<String> codeKey = hmPasscodeKeyValue_EDIT_CUST_LOC.keySet();
                if (codeKey != null && codeKey.size() > 0) {
                    for (String string : codeKey) {
                        requestKey = string;
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        } else {
            tvPasscodeTitle.setText(getResources().getString(R.string.Force_CheckIn));
            if (hmPasscodeKeyValue_FORCE_CHECKIN != null && hmPasscodeKeyValue_FORCE_CHECKIN.keySet() != null && hmPasscodeKeyValue_FORCE_CHECKIN.keySet().size() > 0) {
                Set<String> codeKey = hmPasscodeKeyValue_FORCE_CHECKIN.keySet();
                if (codeKey != null && codeKey.size() > 0) {
                    for (String string : codeKey) {
                        requestKey = string;
                        break;
                    }
                    tvPasscodeKey.setVisibility(View.VISIBLE);
                    tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
                } else {
                    tvPasscodeKey.setVisibility(View.GONE);
                }
            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty warning carries the ReasonShowAgain tag.
                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                            getString(R.string.Passcode_field_not_empty), getResources()
                                    .getString(R.string.OK), null, "ReasonShowAgain");
                } else {
                    String passcode = etPassCode.getText().toString();
                    passCodeTemp = etPassCode.getText().toString();
                    if (reason.equalsIgnoreCase("CustomerEdit")) {
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_ != null && vecUsedPasscodes_.contains(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_ != null && vecUnusedPasscodes_.contains(passcode) && hmPasscodeKeyValue_CUST_EDIT != null &&
                                hmPasscodeKeyValue_CUST_EDIT.get(requestKey).equalsIgnoreCase("" + passcode)) {
                            // Marks the code used for this site before continuing.
                            updatePasscode(passcode, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            // In this branch the reason is always CustomerEdit, so the edit popup
                            // opens.
                            if (!reason.isEmpty() && reason.equalsIgnoreCase("CustomerEdit")) {
                                performCustomerEditOperation();
                            } else {
                                showCaptureSelfi("", "Checkin");
                            }
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources()
                                            .getString(R.string.OK), null, "");
                        }
                    } else if (reason.equalsIgnoreCase("CustomerLocation_Passcode")) {
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_editLoc != null && vecUsedPasscodes_editLoc.contains(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_editLoc != null && vecUnusedPasscodes_editLoc.contains(passcode) && hmPasscodeKeyValue_EDIT_CUST_LOC != null &&
                                hmPasscodeKeyValue_EDIT_CUST_LOC.get(requestKey).equalsIgnoreCase("" + passcode)) {
                            updatePasscode(passcode, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            // After a valid location passcode, the location field is refilled from
                            // the current fix.
                            updateloacation();
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources()
                                            .getString(R.string.OK), null, "");
                        }
                    } else {
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes != null && vecUsedPasscodes.contains(passcode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources()
                                            .getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes != null && vecUnusedPasscodes.contains(passcode) && hmPasscodeKeyValue_FORCE_CHECKIN != null &&
                                hmPasscodeKeyValue_FORCE_CHECKIN.get(requestKey).equalsIgnoreCase("" + passcode)) {
                            updatePasscode(passcode, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            // In force check-in mode the reason is never CustomerEdit, so the
                            // photo dialog opens, and its save leads to the reason popup and
                            // doCheckIn.
                            if (!reason.isEmpty() && reason.equalsIgnoreCase("CustomerEdit")) {
                                performCustomerEditOperation();
                            } else {
                                showCaptureSelfi("", "Checkin");
                            }
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources()
                                            .getString(R.string.OK), null, "");
                        }
                    }
                }
            }
        });
        if (!(customDialog.isShowing()))
            customDialog.showCustomDialog();
    }

    /**
     * Validates against CommonDA: status 0 marks the code used and returns true, status 1 reports
     * it already used, anything else reports it invalid.
     */
    private boolean isValidPasscode(String passcode) {
        NameIDDo nameIDDo = new CommonDA().validatePassCode(preference.
                getStringFromPreference(Preference.EMP_NO, ""), passcode);
        if (nameIDDo != null && nameIDDo.strId != null && nameIDDo.strId.equalsIgnoreCase("0")) {
            new CommonDA().updatePasscodeStatus(nameIDDo.strName);
            return true;
        } else if (nameIDDo != null && nameIDDo.strId != null && nameIDDo.strId.equalsIgnoreCase("1")) {
            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                    getString(R.string.entered_passcode_already_used), getResources()
                            .getString(R.string.OK), null, "");
            return false;

        } else {
            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                    getString(R.string.enter_valid_passcode), getResources()
                            .getString(R.string.OK), null, "");
            return false;
        }
    }

    /**
     * Builds an HTML page that loads the chart script from the app assets and draws a Column3D
     * chart of width by height pixels with the XML from getValues.
     */
    private String get3DGraph(Vector<CustomerReportDO> customerReportVector) {
        StringBuffer widgetScript;
        widgetScript = new StringBuffer();
        // The chart XML sits inside a JavaScript string, so its quotes are escaped.
        widgetScript.append("<html><head><script type=\"text/javascript\" src=\"file:///android_asset/FusionCharts/FusionCharts.js\"></script></head> <body> <div id=\"chartContainer\">FusionCharts XT will load here!</div><script type=\"text/javascript\"> var myChart = new FusionCharts( \"Column3D\",\"myChartId\", '" + width + "','" + height + "',  \"0\", \"1\" );myChart.setXMLData(\"<chart animation='0' caption='' xAxisName='Month' yAxisName='Sales' numberPrefix=''>");
        widgetScript.append(getValues(customerReportVector));
        widgetScript.append("</chart>\");myChart.render(\"chartContainer\");</script></body></html>");
        return widgetScript.toString();
    }

    /**
     * One set element per report row, e.g. row 0 with Achieved 1500 gives label Jan, value 1500
     * and colour #000000.
     */
    private String getValues(Vector<CustomerReportDO> customerReportVector) {
        StringBuffer values = new StringBuffer();
        for (int i = 0; i < customerReportVector.size(); i++) {
            values.append("<set label='");
            values.append(strMonths[i]);
            values.append("' value='");
            values.append(customerReportVector.get(i).Achieved);
            values.append("' color='");
            values.append(str[i % 3]);
            values.append("' />");

        }
        return values.toString();
    }

    /**
     * Each code is checked on its own rather than as an else chain; the order below is only the
     * order of the checks.
     */
    @Override
    public void gotGpsValidationResponse(Object respond, GPSErrorCode code) {

        if (code == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", userId, site_id, "");
            showSettingsAlert();
        }
        if (code == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderEnabled", userId, site_id, "");
        }
        if (code == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            // Even a failed lookup returns a position, which is stored and copied as text into
            // AppConstants while isLocationFound is set false.
            currentLatLng = (LatLng) respond;
            AppConstants.currentLat = currentLatLng.latitude + "";
            AppConstants.currentLng = currentLatLng.longitude + "";
            isLocationFound = false;
            gpsUtills.createdLogDataForApp("UnableFindLocation", userId, site_id, "Current Lattitude: " + currentLatLng.latitude
                    + ", Current Longitude: " + currentLatLng.longitude);
            // The force check-in prompt is suppressed while a remote order is being recorded.
            if (!isRemoteSales)
                showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.alert),
                        "It seems you are not in customer location,You Want to Force CheckIn", getResources().getString(R.string.Yes), "No",
                        "ForceCheckIn1");
        }
        if (code == GPSErrorCode.EC_LOCATION_FOUND) {
            // A reported fix only counts while GPS is still enabled; otherwise the settings alert
            // opens.
            if (isGPSEnable(this)) {
                currentLatLng = (LatLng) respond;
                isLocationFound = true;
                gpsUtills.createdLogDataForApp("LocationFound", userId, site_id, getResources().getString(R.string.Currnet_Lattitude_col) + currentLatLng.latitude + "," + getResources().getString(R.string.Currnet_Longitude_col) + currentLatLng.longitude);
            } else {
                isLocationFound = false;
                showSettingsAlert();
            }
        }
        // A valid location checks in with an empty reason.
        if (code == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", userId, site_id, getResources().getString(R.string.checkin));
            doCheckIn("");
        }
        // An invalid location offers force check-in under the ForceCheckIn1 tag, handled in
        // onButtonYesClick.
        if (code == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", userId, site_id, getResources().getString(R.string.Force_CheckIn));
            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.alert),
                    "It seems you are not in customer location,You Want to Force CheckIn", getResources().getString(R.string.Yes), "No",
                    "ForceCheckIn1");
        }
    }

    /**
     * Dispatches on the confirmed dialog's tag. ForceCheckIn1 saves the location and checks in,
     * ForceCheckIn may ask for a passcode, CustomerLocation_Passcode unlocks the location field,
     * Passcode opens the check-in passcode dialog, and UpdateCustomerDetails opens the edit popup.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // Stored before branching; insertCustomerVisit reads it later to pick the reason text.
        checkintype = from;
        if (from.equalsIgnoreCase("ForceCheckIn1")) {
            CustomerDao customerDao = new CustomerDao();
            customerDao.site = mallsDetails.site;
            CustomerDao data = new CustomerDA().getCustomerDetails(site_id);
            double latitude = 0;
            double longitude = 0;
            if (data != null && data.GeoCodeX != null)
                latitude = StringUtils.getDouble(data.GeoCodeX);
            if (data != null && data.GeoCodeY != null)
                longitude = StringUtils.getDouble(data.GeoCodeY);
            // Keep the stored customer location when it exists, otherwise use the current one
            if (longitude > 0) {
                customerDao.GeoCodeX = "" + latitude;
                customerDao.GeoCodeY = "" + longitude;
            } else {
                customerDao.GeoCodeX = "" + currentLatLng.latitude;
                customerDao.GeoCodeY = "" + currentLatLng.longitude;
            }
            // Attribute2 and Attribute3 always record where the force check-in actually happened.
            customerDao.Attribute2 = "" + currentLatLng.latitude;
            customerDao.Attribute3 = "" + currentLatLng.longitude;

            CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
            customerSpecialDayDO.customerCode = object.site;
            customerSpecialDayDO.specialDay = "";
            customerSpecialDayDO.description = "";
            customerSpecialDayDO.status = "N";
            customerDao.vecCustomerSplDay.add(customerSpecialDayDO);
            new CustomerDA().updateCustomerLocation2(customerDao);
            uploadData();
            // Uploads the changed location, then checks in with the ForceCheckIn reason.
            doCheckIn("ForceCheckIn");
        } else if (from.equalsIgnoreCase("ForceCheckIn")) {
            if (isFCPasscodeRequired)
                showCustomDialog(SalesmanCheckIn.this,
                        getResources().getString(R.string.alert),
                        getResources().getString(R.string.do_you_have_passcode),
                        getResources().getString(R.string.Yes),
                        getResources().getString(R.string.No), "Passcode");
        } else if (from.equalsIgnoreCase("CustomerLocation_Passcode")) {
            if (isPasscodeRequired)
                showPassCodeDialog("CustomerLocation_Passcode");
            else
                updateloacation();
        }

        // Checked separately from the chain above, so one tag can pass through both.
        if (from.equalsIgnoreCase("Passcode")) {
            isPassCodeContains = true;
            String checkType = getResources().getString(R.string.checkin);
            showPassCodeDialog(checkType);
        } else if (from.equalsIgnoreCase("UpdateCustomerDetails")) {
            if (isPasscodeRequired)
                showPassCodeDialog(getResources().getString(R.string.Customer_Edit));
            else
                performCustomerEditOperation();
        }
    }

    /**
     * Answering No to the passcode question clears the flag and closes the open dialog.
     */
    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("Passcode")) {
            isPassCodeContains = false;
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
    }

	/**
	 * Writes the image view's bitmap as a JPEG at quality 100 into a fixed folder under external
	 * storage and returns the same bitmap even when writing fails; the drawable must be a
	 * BitmapDrawable, and a null drawable returns null.
	 */
	public Bitmap getUri(ImageView inImage){
		BitmapDrawable workingBitmap = (BitmapDrawable) inImage.getDrawable();
		Bitmap bmp;
		OutputStream outputStream = null;
		if(workingBitmap != null) {
			bmp =  workingBitmap.getBitmap();;
			try {
				File filepath = new File(Environment.getExternalStorageDirectory() + File.separator + "MeeguImages");
				filepath.mkdirs();
				// A fixed prefix plus the current time in milliseconds, so each call writes a new
				// file.
				String name = "image" + "_1000" + System.currentTimeMillis() +".jpg";
				File file = new File(filepath,name);
				outputStream = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}catch (Exception e){
				e.printStackTrace();
			}
			return bmp;

		}else {
			return null;
		}
	}

	/**
	 * Maps loader ids to loaders bound to mallsDetails; an unknown id returns null.
	 */
	@Override
	public android.content.Loader<Object[]> onCreateLoader(int id, Bundle args) {
		showLoader(getString(R.string.please_wait));
		if (id == PendingInvoiceLoader.getLoaderId()) {
			return new PendingInvoiceLoader(this, PendingInvoiceLoader.DataTypes.REFRSH_DATA_FROM_SERVER, mallsDetails);
		} else if (id == SettingsLoader.getLoaderId()) {
			return new SettingsLoader(this, SettingsLoader.DataTypes.CHECK_IN, mallsDetails);
		}
		else if (id == OtherCustomersDataLoader.getLoaderId()) {
			return new OtherCustomersDataLoader(this, mallsDetails);
		} else if (id == CreditLimitLoader.getLoaderId()) {
			return new CreditLimitLoader(this, CreditLimitLoader.DataTypes.CREDIT_LIMIT_LAST_ORDERS, mallsDetails);
		}
		return null;
	}

	/**
	 * Counts each callback. Settings results set the edit and passcode flags; credit-limit results
	 * fill the credit figures, the last orders list and their averages.
	 */
	@Override
	public void onLoadFinished(android.content.Loader<Object[]> loader, Object[] data) {
		noOfCallBacks++;
		if (loader.getId() == SettingsLoader.getLoaderId()) {
			((Boolean) data[2]).booleanValue();

			// Settings result indexes 3, 4 and 6 are geofence, customer edit and force check-in
			// passcode flags.
			isGeoFenceAllowed = (boolean) data[3];
			isCustomerEditAllowed = (boolean) data[4];
			CustomerDA da = new CustomerDA();
			isRegisteredCustomerEditable = da.getCustomerUpdate(mallsDetails.site);
			if (img_edit != null) {
				if (isRegisteredCustomerEditable) {
					img_edit.setVisibility(View.VISIBLE);
				} else {
					img_edit.setVisibility(View.VISIBLE);
				}
			}
			// The next two lines set both flags to true whatever the settings said.
			isFCPasscodeRequired = (boolean) data[6];
			isGeoFenceAllowed =true;
			isCustomerEditAllowed= true;
			llBlock.setVisibility(View.GONE);


		}
		else if (loader.getId() == CreditLimitLoader.getLoaderId()) {
			creditLimit = (CustomerCreditLimitDo) data[0];
			vecLastOrders = (Vector<TrxHeaderDO>) data[1];
			overDueAmt = (double) data[2];
			dueAmt = (double) data[3];

			// User type 100 uses the journey credit limit and computes available as limit minus
			// outstanding, e.g. 5000 - 1200 = 3800.
			if(userType == 100) {
				creditLimit.creditLimit = mallsDetails.CustomerCreditLimit;
				creditLimit.availbleLimit = "" + (StringUtils.getDouble(creditLimit.creditLimit) - StringUtils.getDouble(creditLimit.outStandingAmount));
			}
			tvCustomerCreditValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));

			double avaliLimit = StringUtils.getFloat(creditLimit.availbleLimit);
			// A negative available limit shows as 0, e.g. 1000 - 1500 shows 0.
			if (avaliLimit < 0) {
				tvCustomerCreditAvailValue.setText("" + amountFormate.format(0));
			} else {
				tvCustomerCreditAvailValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));
			}

			tvCustomerOutStandingBalanceValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.outStandingAmount)));
			tv_OverDue.setText(amountFormate.format(overDueAmt));
			tv_Due.setText(amountFormate.format(dueAmt));


			if (vecLastOrders != null && vecLastOrders.size() > 0) {
				String orderDate=vecLastOrders.get(0).trxDate;
				Log.e("lastOrder1111", " " + vecLastOrders.size());
				noORders.setVisibility(View.GONE);
				Recylerview.setVisibility(View.VISIBLE);
				CustomerAdapter customerAdapter = new CustomerAdapter(vecLastOrders);

				Recylerview.setAdapter(customerAdapter);
				tv_lastorderdatevalue.setText(CalendarUtils.getFormatedDatefromString(orderDate));
				// Net amount per order is total - discount + tax - other discount + Attribute9,
				// rounded before summing.
				double total_last_5_amount_value=0;
				// number of orders (at most 5) averaged below
				int total_last_5_amount_divide;

				// More than five orders: only the first five, the most recent, count toward the
				// average.
				if (vecLastOrders != null && vecLastOrders.size() > 5) {
					for (int i = 0; i < 5; i++) {
						TrxHeaderDO thdo = vecLastOrders.get(i);
						double nullSafeAmount = (thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount - thdo.totalOtherDiscountAmount + StringUtils.getDouble(thdo.Attribute9));
						double roundedNewValue = StringUtils.roundDoubleNew(nullSafeAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
						total_last_5_amount_value = total_last_5_amount_value + roundedNewValue;
					}
					total_last_5_amount_divide=5;
				}else if (vecLastOrders != null && vecLastOrders.size() < 6){
					// Up to five orders: all of them count, e.g. three nets of 100, 200 and 300
					// average 200.
					for (int i = 0; i < vecLastOrders.size(); i++) {
						TrxHeaderDO thdo = vecLastOrders.get(i);
						double roundedNewValue = StringUtils.roundDoubleNew((thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount - thdo.totalOtherDiscountAmount + StringUtils.getDouble(thdo.Attribute9)), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
						total_last_5_amount_value = total_last_5_amount_value + roundedNewValue;
					}
					total_last_5_amount_divide=vecLastOrders.size();
				} else {
					total_last_5_amount_divide=0;
				}

				double ytes= total_last_5_amount_value/total_last_5_amount_divide;

				// The caption shows the count used, e.g. 3 between the Last and INVOICE texts
				// followed by (s).
				tv_lastorderdatevalue12.setText((getResources().getString(R.string.Last))+total_last_5_amount_divide+(getResources().getString(R.string.INVOICE))+"(s)");
				llLastFiveOrder.setClickable(true);
				llLastFiveOrder.setEnabled(true);
				ll_lastorder.setClickable(true);
				ll_lastorder.setEnabled(true);
				tv_lastavgamountvalue.setText(""+amountFormate.format(ytes));
				// The latest order's net amount, unrounded.
				tv_lastamountvalue.setText(""+amountFormate.format(vecLastOrders.get(0).totalAmount-vecLastOrders.get(0).totalDiscountAmount+vecLastOrders.get(0).totalTAXAmount-vecLastOrders.get(0).totalOtherDiscountAmount+StringUtils.getDouble(vecLastOrders.get(0).Attribute9)));
				tvmonthlysalesvalue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.monthlySalesAmount)));


			} else {
				tv_lastorderdatevalue.setText(getResources().getString(R.string.na));
				tv_lastorderdatevalue12.setText(getResources().getString(R.string.na));
				llLastFiveOrder.setClickable(false);
				llLastFiveOrder.setEnabled(false);
				ll_lastorder.setClickable(false);
				ll_lastorder.setEnabled(false);
				Recylerview.setVisibility(View.GONE);
				noORders.setVisibility(View.VISIBLE);
				tv_lastavgamountvalue.setText(""+amountFormate.format(0d));
				tv_lastamountvalue.setText(""+amountFormate.format(0d));
				tvmonthlysalesvalue.setText("" + amountFormate.format(0d));


			}
		}
		// Four callbacks are awaited before the loader hides and the check-in button appears.
		if (noOfCallBacks >= MAX_CALLBACKS) {
			hideLoader();
			btnCheckIn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Full-screen popup with active and upcoming tabs; Yes continues the check-in through the
	 * planogram popup or performCheckIn, guarded against double taps for 600 ms.
	 */
	public void showPromotionsPopup(final ArrayList<OfferDO> offerAll, final ArrayList<OfferDO> offerFuture) {
		if (promotionsPopup != null && promotionsPopup.isShowing())
			promotionsPopup.dismiss();
		promotionsPopup = new PopupWindow(this);
		final View promoView = inflater.inflate(R.layout.promotions_popup, null);
		promotionsPopup = new PopupWindow(promoView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		promotionsPopup.setOutsideTouchable(false);
		final ListView lvPromotions = (ListView) promoView.findViewById(R.id.lv_promotions);
		final TextView tvNoDataFound = (TextView) promoView.findViewById(R.id.tvNoDataFound);
		final ImageView ivNormal = (ImageView) promoView.findViewById(R.id.iv_normal);
		final ImageView ivFuture = (ImageView) promoView.findViewById(R.id.iv_future);
		Button btnNo = (Button) promoView.findViewById(R.id.btnNoPopup);
		Button btnYes = (Button) promoView.findViewById(R.id.btnYesPopup);
		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		// The active tab shows first.
		if (offerAll != null && offerAll.size() > 0) {
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(offerAll));
		} else {
			lvPromotions.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}
		ivNormal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ivNormal.setImageResource(R.drawable.active_select);
				ivFuture.setImageResource(R.drawable.upcoming_unselect);
				if (offerAll != null && offerAll.size() > 0) {
					lvPromotions.setVisibility(View.VISIBLE);
					tvNoDataFound.setVisibility(View.GONE);
					lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(offerAll));
				} else {
					lvPromotions.setVisibility(View.GONE);
					tvNoDataFound.setVisibility(View.VISIBLE);
				}
			}
		});

		ivFuture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ivNormal.setImageResource(R.drawable.active_unselect);
				ivFuture.setImageResource(R.drawable.upcoming_select);

				if (offerFuture != null && offerFuture.size() > 0) {
					lvPromotions.setVisibility(View.VISIBLE);
					tvNoDataFound.setVisibility(View.GONE);
					lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(offerFuture));
				} else {
					lvPromotions.setVisibility(View.GONE);
					tvNoDataFound.setVisibility(View.VISIBLE);
				}

			}
		});

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The button is disabled for 600 ms so a double tap does not start the check-in
				// twice.
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);

					}
				}, 600);
				promotionsPopup.dismiss();


				if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
					showPlanogramPopup(vecPlanogramDOs);
				} else {
					showLoader(getString(R.string.validating_your_current_location));
					new Handler().postDelayed(new Runnable() {

						public void run() {
							performCheckIn();
						}
					}, 100);
				}

			}
		});
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promotionsPopup.dismiss();
			}
		});

		try {
			promotionsPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists planograms through PlanogramListAdapter; Yes closes it and starts performCheckIn after
	 * 100 ms, while No and close only dismiss.
	 */
	public void showPlanogramPopup(Vector<PlanogramDO> vecPlanogram) {
		if (planogramPopup != null && planogramPopup.isShowing())
			planogramPopup.dismiss();
		planogramPopup = new PopupWindow(this);
		final View promoView = inflater.inflate(R.layout.planogram_list, null);
		planogramPopup = new PopupWindow(promoView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		planogramPopup.setOutsideTouchable(false);
		ListView lvPlanogram = (ListView) promoView.findViewById(R.id.lv_planogram);
		TextView tvNoDataFound = (TextView) promoView.findViewById(R.id.tvNoDataFound);
		Button btnNo = (Button) promoView.findViewById(R.id.btnNoPopup);
		Button btnYes = (Button) promoView.findViewById(R.id.btnYesPopup);
		ImageView ivPopupClose = (ImageView) promoView.findViewById(R.id.ivPopupClose);
		lvPlanogram.setCacheColorHint(0);
		lvPlanogram.setFadingEdgeLength(0);
		if (vecPlanogram != null && vecPlanogram.size() > 0) {
			lvPlanogram.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			// The adapter is given the vecPlanogramDOs field and the list and empty views so it
			// can update them itself.
			lvPlanogram.setAdapter(new PlanogramListAdapter(this, vecPlanogramDOs, mallsDetails, lvPlanogram, tvNoDataFound, true));
		} else {
			lvPlanogram.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}

		ivPopupClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				planogramPopup.dismiss();
			}
		});
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);

					}
				}, 600);
				planogramPopup.dismiss();
				showLoader(getString(R.string.validating_your_current_location));
				new Handler().postDelayed(new Runnable() {

					public void run() {
						performCheckIn();
					}
				}, 100);

			}
		});
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				planogramPopup.dismiss();

			}
		});

		try {
			planogramPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cash sets mode 1 and credit mode 2; both record a Remote Sales visit through
	 * navigateToSalesOrderRemotely before opening the order screen.
	 */
	private void showPaymentModePopup() {
		final View paymentView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog paymentDialog = new CustomDialog(this, paymentView);
		paymentDialog.setCancelable(true);

		Button btnCash = (Button) paymentView.findViewById(R.id.btn_CashPayment);
		Button btnCheque = (Button) paymentView.findViewById(R.id.btn_ChequePayment);
		Button btnCredit = (Button) paymentView.findViewById(R.id.btn_CreditPayment);
		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);

		btnCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				ORDER_PAYMENT_MODE = 1;
				navigateToSalesOrderRemotely();
			}
		});

		btnCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				ORDER_PAYMENT_MODE = 2;
				navigateToSalesOrderRemotely();
			}
		});

		if (!paymentDialog.isShowing()) {
			paymentDialog.showCustomDialog();
		}

	}

	/**
	 * The cash button, styled for sales, starts a remote order; the credit button, styled for
	 * returns, records a Remote Sales visit and opens the return order status screen.
	 */
	private void showRemotePopup(){
		final View paymentView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog paymentDialog = new CustomDialog(this, paymentView);
		paymentDialog.setCancelable(true);

		Button btnCash = (Button) paymentView.findViewById(R.id.btn_CashPayment);
		Button btnCheque = (Button) paymentView.findViewById(R.id.btn_ChequePayment);
		Button btnCredit = (Button) paymentView.findViewById(R.id.btn_CreditPayment);
		TextView tv_poptitle = (TextView) paymentView.findViewById(R.id.tv_poptitle);
		tv_poptitle.setText(getResources().getString(R.string.Please_select_type));
		btnCash.setBackgroundResource(R.drawable.btn_sales);
		btnCredit.setBackgroundResource(R.drawable.btn_return);
		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);

		btnCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				// Blocked customers only get the alert.
				if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
					showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert), getResources().getString(R.string.Customer_has_been_blocked_please_contact_to_sales_manager), getResources().getString(R.string.OK), null, "");

				} else if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
					// General Credit customers order on credit mode 2; Temporary Credit customers
					// choose; everyone else gets cash mode 1.
					ORDER_PAYMENT_MODE = 2;
					navigateToSalesOrderRemotely();
				}else if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
					showPaymentModePopup();
				} else {
					ORDER_PAYMENT_MODE = 1;
					navigateToSalesOrderRemotely();
				}
			}
		});

		btnCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				isRemoteSales = true;
				gpsUtills.getCurrentLatLng();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Whether the stored visit codes are kept depends on this resource text
						// equalling Remote Sales, which insertCustomerVisit checks.
						insertCustomerVisit(getResources().getString(R.string.Remote_Sales));

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								isRemoteSales = false;
								Intent intent = new Intent(SalesmanCheckIn.this, ReturnOrderStatusActivity.class);
								intent.putExtra("mallsDetails", mallsDetails);
								intent.putExtra("from", "checkINOption");
								startActivity(intent);
							}
						});
					}
				}).start();
			}
		});

		if (!paymentDialog.isShowing()) {
			paymentDialog.showCustomDialog();
		}
	}

    /**
     * Photo dialog used before a forced or passcode check-in. Save requires a photo; Force saves
     * the current position as the customer location and checks in, Checkin opens the reason popup,
     * any other value records a store close and finishes. The camera opens at once.
     */
    public void showCaptureSelfi(String msg, final String from) {

        View view = inflater.inflate(R.layout.capture_selfi_layout, null);

        isSelfi = true;

        // Width is the stored display width minus 200.
        final CustomDialog mCustomDialog = new CustomDialog(SalesmanCheckIn.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 200, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        llBottomCapturebutton = (LinearLayout) mCustomDialog.findViewById(R.id.llBottomCapturebutton);
        ivSelfImage = (ImageView) mCustomDialog.findViewById(R.id.iv_capture_image);
        iv_cancel = (ImageView) mCustomDialog.findViewById(R.id.iv_cancel);
        tvSelfiTitle = (TextView) mCustomDialog.findViewById(R.id.tvSelfiTitle);
        etEnterValue = (EditText) mCustomDialog.findViewById(R.id.etEnterValue);
        LinearLayout ll_passcode = (LinearLayout) mCustomDialog.findViewById(R.id.ll_passcode);
        Button btnCapture = (Button) mCustomDialog.findViewById(R.id.btnCapture);

        llBottomCapturebutton.setVisibility(View.GONE);

        if (from.equalsIgnoreCase("Checkin")) {
            tvSelfiTitle.setText(getResources().getString(R.string.checkout_selfie_image));
        } else if(from.equalsIgnoreCase("StoreClose")){
            tvSelfiTitle.setText(getResources().getString(R.string.store_close_image));
        }
        else if(from.equalsIgnoreCase("Force")){
            tvSelfiTitle.setText(getResources().getString(R.string.capture_store_image));
        }
        else {
            tvSelfiTitle.setText(getResources().getString(R.string.selfie_image));
        }

        if (isPassCodeContains)
            ll_passcode.setVisibility(View.VISIBLE);
        else ll_passcode.setVisibility(View.GONE);

        // The store image title and hidden passcode field always win over the choices above
        tvSelfiTitle.setText(getResources().getString(R.string.capture_store_image));

        ll_passcode.setVisibility(View.GONE);

        Button button1 = (Button) mCustomDialog.findViewById(R.id.btnSave);
        Button button2 = (Button) mCustomDialog.findViewById(R.id.btncancel);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling discards the captured photo.
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0)
                    vecDamageImageDOS.clear();
                mCustomDialog.dismiss();
            }
        });

        ivSelfImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isSelfi = true;
                // An existing photo is shown enlarged; otherwise the camera opens and the retake
                // button appears 2 s later.
                if (vecDamageImageDOS
                        != null && vecDamageImageDOS.size() != 0) {


                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        showImagePopUp(vecDamageImageDOS);

                    }

                } else {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            llBottomCapturebutton.setVisibility(View.VISIBLE);
                            btnCapture.setText(getResources().getString(R.string.retake));
                        }
                    }, 2000);


                    captureImage();

                }

            }
        });

        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btnCapture.setText(getResources().getString(R.string.retake));
                    }
                }, 2000);


                captureImage();
            }
        });


        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String EnteredPasscode = passCodeTemp;

                // The check relies on selfi_imagepath, set only when onActivityResult records a
                // request 200 photo.
                if (TextUtils.isEmpty(selfi_imagepath)) {
                    showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                            getResources().getString(R.string.please_capture_the_image),
                            getResources().getString(R.string.OK), null, "");

                } else {

                    // Force: the current position becomes the stored customer location, the photo
                    // is saved as a ShopImage document, and the change is uploaded before checking
                    // in.
                    if(from.equalsIgnoreCase("Force")) {
                        CustomerDao customerDetails = new CustomerDao();
                        customerDetails.site = mallsDetails.site;
                        customerDetails.GeoCodeX = currentLatLng.latitude + "";
                        customerDetails.GeoCodeY = currentLatLng.longitude + "";
                        CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
                        customerSpecialDayDO.customerCode = object.site;
                        customerSpecialDayDO.specialDay = "";
                        customerSpecialDayDO.description = "";
                        customerSpecialDayDO.status = "N";
                        customerDetails.vecCustomerSplDay.add(customerSpecialDayDO);

                        AddCustomerFilesDO addCustomerFilesDO = new AddCustomerFilesDO();
                        if( vecDamageImageDOS != null && vecDamageImageDOS.size() > 0)
                        addCustomerFilesDO.ServerFilePath = vecDamageImageDOS.get(0).ImagePath;
                        addCustomerFilesDO.DocumentName = "ShopImage";
                        addCustomerFilesDO.Status = "0";
                        addCustomerFilesDO.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();
                        vecAddCustomerFilesDO.add(addCustomerFilesDO);

                        // Inserts every collected document as a prospect document for this site.
                        new CustomerDocumentDL().insertCustomerDocumentsProspect(vecAddCustomerFilesDO, object.site);
                        new CustomerDA().updateCustomerLocation2(customerDetails);

                        uploadData();
                        doCheckIn("");
                    }
                   else if (from.equalsIgnoreCase("Checkin")) {
                        if (mCustomDialog.isShowing())
                            mCustomDialog.dismiss();
                        ShowCheckinReasonPopup();
                    } else {
                        insertCustomerStoreClose();
                        finish();
                    }

                }


            }

        });


        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();

            }

        });

        mCustomDialog.show();
        // Simulates a tap so the camera opens as soon as the dialog shows.
        ivSelfImage.performClick();

    }

    /**
     * Passcode entry built on the photo layout with the image hidden. For Checkin it checks the
     * entered code against the used and unused lists when a passcode is required, then opens the
     * photo dialog; any other value records a store close and finishes.
     */
    public void showPassCodePopup(String msg, final String from) {

        View view = inflater.inflate(R.layout.capture_selfi_layout, null);

        isSelfi = true;

        final CustomDialog mCustomDialog = new CustomDialog(SalesmanCheckIn.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 200, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        llBottomCapturebutton = (LinearLayout) mCustomDialog.findViewById(R.id.llBottomCapturebutton);
        ivSelfImage = (ImageView) mCustomDialog.findViewById(R.id.iv_capture_image);
        iv_cancel = (ImageView) mCustomDialog.findViewById(R.id.iv_cancel);
        tvSelfiTitle = (TextView) mCustomDialog.findViewById(R.id.tvSelfiTitle);
        etEnterValue = (EditText) mCustomDialog.findViewById(R.id.etEnterValue);
        LinearLayout ll_passcode = (LinearLayout) mCustomDialog.findViewById(R.id.ll_passcode);
        Button btnCapture = (Button) mCustomDialog.findViewById(R.id.btnCapture);

        llBottomCapturebutton.setVisibility(View.GONE);
        ivSelfImage.setVisibility(View.GONE);

        tvSelfiTitle.setText(getResources().getString(R.string.Enter_Passcode));
        if (from.equalsIgnoreCase("Checkin")) {
            tvSelfiTitle.setText(getResources().getString(R.string.Enter_Passcode));
        } else if(from.equalsIgnoreCase("StoreClose")){
            tvSelfiTitle.setText(getResources().getString(R.string.store_close_image));
        }
        else {
            tvSelfiTitle.setText(getResources().getString(R.string.selfie_image));
        }

        if (isPassCodeContains)
            ll_passcode.setVisibility(View.VISIBLE);
        else ll_passcode.setVisibility(View.GONE);

        Button button1 = (Button) mCustomDialog.findViewById(R.id.btnSave);
        Button button2 = (Button) mCustomDialog.findViewById(R.id.btncancel);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0)
                    vecDamageImageDOS.clear();
                mCustomDialog.dismiss();
            }
        });

        ivSelfImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isSelfi = true;
                if (vecDamageImageDOS
                        != null && vecDamageImageDOS.size() != 0) {


                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        showImagePopUp(vecDamageImageDOS);

                    }

                } else {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            llBottomCapturebutton.setVisibility(View.VISIBLE);
                            btnCapture.setText(getResources().getString(R.string.retake));
                        }
                    }, 2000);


                    captureImage();

                }

            }
        });

        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btnCapture.setText(getResources().getString(R.string.retake));
                    }
                }, 2000);


                captureImage();
            }
        });


        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String EnteredPasscode = etEnterValue.getText().toString();

                if (from.equalsIgnoreCase("Checkin")) {
                    if (isPassCodeContains) {

                        if (TextUtils.isEmpty(EnteredPasscode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty),
                                    getResources().getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes.contains(EnteredPasscode)) {

                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used),
                                    getResources().getString(R.string.OK), null, "");

                        } else {
                            if (vecUnusedPasscodes.contains(EnteredPasscode)) {

                                updatePasscode(etEnterValue.getText().toString(), mallsDetails.site);
                                if (mCustomDialog.isShowing())
                                    mCustomDialog.dismiss();
                                showCaptureSelfi("", from);
                            } else {

                                showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                        getString(R.string.enter_valid_passcode),
                                        getResources().getString(R.string.OK), null, "");
                            }

                        }

                    } else {

                        if (mCustomDialog.isShowing())
                            mCustomDialog.dismiss();
                        showCaptureSelfi("", from);
                    }
                } else {
                    insertCustomerStoreClose();
                    finish();
                }
            }

        });


        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();

            }

        });

        mCustomDialog.show();

    }

    /**
     * Starts the camera for a document photo with the given request code; the file goes under
     * Initiatives and its path into camera_imagepath.
     */
    private void captureImage(int flag) {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("Initiatives");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                captureIntent.putExtra("fileName", file.getName());
                captureIntent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(captureIntent, flag);
            }
        } else {
            Toast.makeText(
                    SalesmanCheckIn.this,
                    getResources().getString(
                            R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the camera for the check-in photo under request code 200; the file goes under outlet.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("outlet");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                captureIntent.putExtra("fileName", file.getName());
                captureIntent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(captureIntent,
                        200);
            }
        } else {
            Toast.makeText(
                    SalesmanCheckIn.this,
                    getResources().getString(
                            R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes a thumbnail bounded by 200 * px in each direction and sets it on the UI thread,
     * hiding the loader; a failed decode changes nothing.
     */
    private void setBitmapImage(ImageView imgView, String filePath) {

        File f = new File(filePath);

        Bitmap bm = decodeFile(f, (int) (200 * px), (int) (200 * px));
        if (bm != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final WeakReference<Bitmap> iProductImage = new WeakReference<Bitmap>(
                    bm);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    imgView.setImageBitmap(iProductImage.get());
                    hideLoader();
                }
            });


        }

    }

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with a power-of-two
     * sample size. A 4000x3000 image with 400x400 required gives scale 4 and a 1000x750 bitmap;
     * any IOException, including a missing file, returns null.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            int scale = 1;
            // Doubles the scale while halving once more still meets both required sizes.
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
                    && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream fis2 = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis2, null, o2);
            }
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * Customer edit popup opened after a passcode: contact, number and email are read-only, the
     * location field asks for a passcode first, and saving writes contact, special day, location
     * and store photo without closing the screen.
     */
    public void performCustomerEditOperation() {
        img_edit.setClickable(false);
        img_edit.setEnabled(false);
        if (!isFinishing()) {
            View view = inflater.inflate(R.layout.chekin_edit_popup, null);

            final EditText et_editcontactperson = (EditText) view.findViewById(R.id.et_editcontactperson);
            final EditText et_editcontactnumber = (EditText) view.findViewById(R.id.et_editcontactnumber);
            final EditText et_editspecialday = (EditText) view.findViewById(R.id.et_editspecialday);
            final EditText et_editemail = (EditText) view.findViewById(R.id.et_editemail);
            ImageView ivTopRamenCam = (ImageView) view.findViewById(R.id.ivTopRamenCam);
            Button btnAddDocuments = (Button) view.findViewById(R.id.btnAddDocuments);
            ivTopImage = (ImageView) view.findViewById(R.id.ivTopImage);
            llCustomerImagePopup = (LinearLayout) view.findViewById(R.id.llCustomerImagePopup);
            et_editlatlang = (EditText) view.findViewById(R.id.et_editlatlang);
            tv_editdate = (TextView) view.findViewById(R.id.tv_editdate);
            Button btnSaveedit = (Button) view.findViewById(R.id.btn_Saveedit);
            Button btnCanceledit = (Button) view.findViewById(R.id.btn_Canceledit);


            // The map fragment belongs to the popup layout and is removed again when the popup is
            // dismissed.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mMapFragment);

            supportMapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap mMap) {
                    googleMap = mMap;

                    double latitude = StringUtils.getDouble(objCustomerDao.GeoCodeX);
                    double longitude = StringUtils.getDouble(objCustomerDao.GeoCodeY);
                    // Only positive coordinates are shown and marked.
                    if (latitude > 0 && longitude > 0) {
                        et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);
                        if (googleMap != null) {
                            googleMap.clear();
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(new LatLng(latitude, longitude));
                            if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
                                markerOptions.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.map_new_1));
                            } else {
                                markerOptions.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.map_new_1));
                            }
                            markerOptions.title(site_name);
                            googleMap.addMarker(markerOptions);
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                                    longitude), 16));
                        }
                    }
                }
            });

            setTypeFaceRobotoBold((ViewGroup) view);
            et_editcontactperson.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editcontactnumber.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editspecialday.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editemail.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editlatlang.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tv_editdate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            btnSaveedit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            btnCanceledit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            if (objCustomerDao != null) {

                if (objCustomerDao.ContactPersonName != null && !objCustomerDao.ContactPersonName.equalsIgnoreCase("")) {
                    et_editcontactperson.setText(objCustomerDao.ContactPersonName);
                }
                if (objCustomerDao.MobileNumber1 != null && !objCustomerDao.MobileNumber1.equalsIgnoreCase("")) {
                    et_editcontactnumber.setText(objCustomerDao.MobileNumber1);
                }
                if (objCustomerDao.Email != null && !objCustomerDao.Email.equalsIgnoreCase("")) {
                    et_editemail.setText(objCustomerDao.Email);
                }
                if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
                    if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                            && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
                        et_editspecialday.setText(objCustomerDao.vecCustomerSplDay.get(0).description);
                    }
                    if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                            && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
                        tv_editdate.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
                    }
                }


                double latitude = StringUtils.getDouble(objCustomerDao.GeoCodeX);
                double longitude = StringUtils.getDouble(objCustomerDao.GeoCodeY);
                if (latitude > 0 && longitude > 0) {
                    et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);
                    if (googleMap != null) {
                        googleMap.clear();
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(latitude, longitude));
                        if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
                            markerOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.map_new_1));
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.map_new_1));
                        }
                        markerOptions.title(site_name);
                        googleMap.addMarker(markerOptions);
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                                longitude), 16));
                    }
                }
            }
            // These three fields are shown but cannot be changed in this popup.
            et_editcontactperson.setEnabled(false);
            et_editcontactperson.setClickable(false);
            et_editcontactnumber.setEnabled(false);
            et_editcontactnumber.setClickable(false);
            et_editemail.setEnabled(false);
            et_editemail.setClickable(false);
            final Dialog editDialog = new Dialog(SalesmanCheckIn.this,
                    android.R.style.Theme_Holo_Dialog);
            editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            editDialog.setContentView(view);
            editDialog.show();
            editDialog.setCancelable(false);
            editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    final FragmentManager fm = getSupportFragmentManager();
                    final Fragment myMapFragment = fm.findFragmentById(R.id.mMapFragment);
                    final FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(myMapFragment);
                    ft.commit();
                }
            });


            ivTopRamenCam.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    gpsUtills.getCurrentLatLng();
                    captureStorePhoto();

                }
            });

            if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
                llCustomerImagePopup.setVisibility(View.VISIBLE);
                if (object.imagepath.contains("../")) {
                    object.imagepath = object.imagepath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                }

                Uri uri = Uri.parse(object.imagepath);
                if (uri != null) {
                    Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivTopImage, object.imagepath));
                    if (bitmap != null) {
                        ivTopImage.setImageBitmap(bitmap);
                    }
                }
            } else {
                llCustomerImagePopup.setVisibility(View.GONE);
                ivTopImage.setImageResource(R.drawable.no_image);
            }


            // The tap goes through the CustomerLocation_Passcode prompt, which onButtonYesClick
            // handles.
            et_editlatlang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.do_you_have_passcode),
                            getResources().getString(R.string.Yes), getResources().getString(R.string.No),
                            "CustomerLocation_Passcode");
                }
            });

            ivTopImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
                        Bitmap bitmap = getUri(ivTopImage);
                        if (bitmap != null) {
                            showImagePopUp(bitmap);
                        }
                    }
                }
            });
            btnAddDocuments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    captureStorePhoto();
                }
            });

            tv_editdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(1);
                }
            });
            btnSaveedit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!et_editemail.getText().toString().equalsIgnoreCase("") && !et_editemail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                        showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning), getString(R.string.please_enter_valid_email), getString(R.string.OK), null, "");
                    } else {
                        showLoader(getString(R.string.saving_details1));
                        if (et_editcontactperson.getText().toString().trim() != null && !et_editcontactperson.getText().toString().equalsIgnoreCase("")) {
                            object.contectPersonName = et_editcontactperson.getText().toString();
                        }
                        tvContactPerson.setText(getString(object.contectPersonName));
                        if (et_editcontactnumber.getText().toString().trim() != null && !et_editcontactnumber.getText().toString().equalsIgnoreCase("")) {
                            object.mobileNo1 = et_editcontactnumber.getText().toString();
                        }
                        if (object.mobileNo1 != null && !object.mobileNo1.equalsIgnoreCase("")) {
                            tvMobileNumber.setText(getString(object.mobileNo1));
                            tvMobileNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvMobileNumber.setVisibility(View.GONE);
                        }
                        if (et_editspecialday.getText().toString().trim() != null && !et_editspecialday.getText().toString().equalsIgnoreCase("")) {
                            object.dateOfJourny = et_editspecialday.getText().toString();
                        }
                        String spDate = getResources().getString(R.string.na);
                        if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("")
                                && !tv_editdate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Select_Special_Days_Date))) {
                            spDate = tv_editdate.getText().toString().trim();
                        }
                        if (et_editemail.getText().toString().trim() != null && !et_editemail.getText().toString().equalsIgnoreCase("")) {
                            object.email = et_editemail.getText().toString().trim();
                        }
                        if (!TextUtils.isEmpty(object.dateOfJourny)) {
                            tvSpecialDay.setText(object.dateOfJourny + " , " + spDate);
                        } else {
                            tvSpecialDay.setText("" + spDate);
                        }
                        // Saves off the main thread, then re-marks the header map and refreshes
                        // the special day text; finally always closes the popup and re-enables
                        // img_edit.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {


                                    objCustomerDao = new CustomerDao();
                                    objCustomerDao.site = object.site;
                                    objCustomerDao.MobileNumber1 = object.mobileNo1;
                                    objCustomerDao.ContactPersonName = object.contectPersonName;
                                    objCustomerDao.Email = object.email;


                                    if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
                                        object.imagepath = imagepath;
                                        objCustomerDao.imagePath = object.imagepath;
                                    }

                                    Vector<AddCustomerFilesDO> addCustomerFiles = new Vector<AddCustomerFilesDO>();
                                    String latLanging = et_editlatlang.getText().toString();

                                    // Same latitude,longitude rule as the inline editor: anything
                                    // other than two parts leaves the coordinates unset.
                                    String latLang[] = latLanging.split(",");

                                    if (latLang != null && latLang.length == 2) {
                                        objCustomerDao.GeoCodeX = latLang[0].trim();
                                        objCustomerDao.GeoCodeY = latLang[1].trim();
                                    }
                                    CustomerSpecialDayDO customerSpecialDay = new CustomerSpecialDayDO();
                                    customerSpecialDay.customerCode = object.site;

                                    if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("")
                                            && !tv_editdate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Select_Special_Days_Date))) {
                                        customerSpecialDay.specialDay = tv_editdate.getText().toString();
                                    } else {
                                        customerSpecialDay.specialDay = "";
                                    }
                                    customerSpecialDay.description = et_editspecialday.getText().toString();
                                    customerSpecialDay.status = "N";

                                    objCustomerDao.vecCustomerSplDay.add(customerSpecialDay);

                                    CustomerDA customerDA = new CustomerDA();
                                    customerDA.updateCustomerLocation(objCustomerDao);


                                    AddCustomerFilesDO addCustomerFilesDO = new AddCustomerFilesDO();
                                    addCustomerFilesDO.CustomerCode = mallsDetails.site;
                                    // The store photo is saved as a document only when one was
                                    // captured.
                                    if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
                                        addCustomerFilesDO.ServerFilePath = imagepath;
                                        addCustomerFilesDO.Status = "0";
                                        String customerDocName = mallsDetails.site + "_" + CalendarUtils.getOrderPostDate() + ".jpg";
                                        addCustomerFilesDO.DocumentName = customerDocName;
                                        addCustomerFilesDO.CreatedOn = CalendarUtils.parseDate("yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss a", CalendarUtils.getOrderPostDate());
                                        addCustomerFiles.add(addCustomerFilesDO);

                                        CustomerDocumentDL customerDocumentDL = new CustomerDocumentDL();
                                        customerDocumentDL.insertCustomerDocuments(addCustomerFiles, mallsDetails.site);
                                    }
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            double latitude = StringUtils.getDouble("" + objCustomerDao.GeoCodeX);

                                            double longitude = StringUtils.getDouble("" + objCustomerDao.GeoCodeY);
                                            if (googleMap1 != null) {
                                                googleMap1.clear();
                                                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude));
                                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));

                                                markerOptions.title(site_name);
                                                googleMap1.addMarker(markerOptions);
                                                googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
                                            }

                                            showToast(getString(R.string.customer_details_are_updated_successfully));
                                            if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
                                                if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                                                        && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")
                                                        && objCustomerDao.vecCustomerSplDay.get(0).description != null
                                                        && !objCustomerDao.vecCustomerSplDay.get(0).description.equalsIgnoreCase(""))
                                                    tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).description + ", " + objCustomerDao.vecCustomerSplDay.get(0).specialDay);
                                                else if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                                                        && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase(""))
                                                    tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
                                                else
                                                    tvSpecialDay.setText(getResources().getString(R.string.na));
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            hideLoader();
                                            editDialog.dismiss();
                                            img_edit.setClickable(true);
                                            img_edit.setEnabled(true);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            });
            btnCanceledit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    editDialog.dismiss();
                    img_edit.setClickable(true);
                    img_edit.setEnabled(true);
                }
            });
        }
    }

    /**
     * Fills the location field from the current fix after 2 s, but only when customer edit is
     * allowed and GPS is on; non-positive coordinates raise the alert tagged LatLongs.
     */
    public void updateloacation() {
        if (!isCustomerEditAllowed) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.customer_edit_not_allowed), getString(R.string.OK), null, "");
        } else {
            edit = true;
            if (isGPSEnable(this)) {
                showLoader(getString(R.string.Capturing_please_wait));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();
                        gpsUtills.getCurrentLatLng();
                        // currentLatLng holds the last fix reported through
                        // gotGpsValidationResponse.
                        if (currentLatLng != null && currentLatLng.latitude > 0
                                && currentLatLng.longitude > 0) {
                            String latlang = "" + currentLatLng.latitude + "," + currentLatLng.longitude;
                            et_editlatlang.setText(latlang);
                            if (googleMap != null) {
                                googleMap.clear();
                                MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng);
                                markerOptions.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.map_new_1));
                                markerOptions.title(site_name);
                                googleMap.addMarker(markerOptions);
                                googleMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(currentLatLng, 16));
                            }
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert), getString(R.string.unable_to_fetch_your_current_location), getString(R.string.OK), "", "LatLongs");
                        }

                    }
                }, 2000);
            } else {
                showSettingsAlert();
            }
        }
    }

    /**
     * Credit customers get a due date from the payment term code and today's collection date, or
     * today alone when there is no code; everyone else gets the post date.
     */
    private String getOverDueDate() {

        if (mallsDetails != null && mallsDetails.customerPaymentType != null &&
                (mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CREDIT") ||
                        mallsDetails.customerPaymentType.trim().equalsIgnoreCase("Temporary Credit")
                        || mallsDetails.customerPaymentType.trim().equalsIgnoreCase("General Credit"))) {
            if (!TextUtils.isEmpty(mallsDetails.paymentTermCode)) {
                return getPayementTermsDaysFromCodeInDays(mallsDetails.paymentTermCode, CalendarUtils.getCurrentDateCollections());
            } else {
                return CalendarUtils.getCurrentDateCollections() + "";
            }


        } else {
            return CalendarUtils.getOrderPostDate();
        }


    }

    /**
     * Opens the order screen as a tele order after recording the visit through insertCustomer.
     */
    private void navigateToSalesOrder(boolean isNearExpiry) {
        Intent intentSO = new Intent(SalesmanCheckIn.this, SalesManRecommendedOrder.class);
        if (mallsDetails != null) {
            // A fresh visit code: user id, site and current date-time.
            mallsDetails.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + object.site + CalendarUtils.getCurrentDateTime();
        }
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {

            intentSO.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
        } else {
            intentSO.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
        }

        intentSO.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
        intentSO.putExtra("mallsDetails", mallsDetails);
        intentSO.putExtra("from", "checkin");
        intentSO.putExtra("isSTCInvoiceSelected", isSTCInvoiceSelected);
        intentSO.putExtra("isNearExpiry", isNearExpiry);
        intentSO.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER());
        intentSO.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
        insertCustomer("");
        startActivity(intentSO);
    }

    /**
     * Full-screen pending invoice list. Yes opens the invoices screen with request code 1000; No
     * dismisses and, when overdue is mandatory, calls performCheckouts(true).
     */
    public void showPendingInvoicePopup(ArrayList<PendingInvicesDO> vecPendingInvices) {
        if (pendingInvoicesPopup != null && pendingInvoicesPopup.isShowing()) {
            pendingInvoicesPopup.dismiss();
        }
        pendingInvoicesPopup = new PopupWindow(this);
        View layout = inflater.inflate(R.layout.pending_invoices_popup, null);
        pendingInvoicesPopup = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        pendingInvoicesPopup.setOutsideTouchable(false);
        ListView lvPendingInvoices = (ListView) layout
                .findViewById(R.id.lvPendingInvoices);
        Button btnNoPopup = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYesPopup = (Button) layout.findViewById(R.id.btnYesPopup);

        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(vecPendingInvices));

        TextView tvAmountCurrency = (TextView) layout.findViewById(R.id.tvAmountCurrency);
        TextView tvBalanceCurrency = (TextView) layout.findViewById(R.id.tvBalanceCurrency);
        tvAmountCurrency.setText(curencyCode);
        tvBalanceCurrency.setText(curencyCode);

        // When overdue is not mandatory the No button is labelled Passcode.
        if (!isOverDueMandatory) {
            btnNoPopup.setText("Passcode");
        }
        btnYesPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                v.setEnabled(false);


                // Re-enables the button after 600 ms so a double tap does not open the screen
                // twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        v.setClickable(true);
                        v.setEnabled(true);

                    }
                }, 600);


                Intent intent = new Intent(SalesmanCheckIn.this, PendingInvoices.class);
                intent.putExtra("isFromOrderPreview", false);
                intent.putExtra("isExceed", true);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivityForResult(intent, 1000);

            }
        });
        btnNoPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingInvoicesPopup.dismiss();
                if (isOverDueMandatory) {
                    performCheckouts(true);
                }
            }
        });

        try {
            pendingInvoicesPopup.showAtLocation(llMain, Gravity.CENTER,
                    0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionException(Object status) {

    }

    @Override
    public void onLoaderReset(Loader<Object[]> arg0) {

    }

    /**
     * RecyclerView rows showing date and amount of each last order.
     */
    public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> {
        private Vector<TrxHeaderDO> vecLastOrders;

        public CustomerAdapter(Vector<TrxHeaderDO> vecLastOrders) {

            this.vecLastOrders = vecLastOrders;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView currencyCodeLastinvoice;
            public TextView tvavailimittext1;
            public TextView tv_lastorderdatevalue;
            public TextView tv_lastamountvalue;

            public ViewHolder(View v) {
                super(v);
                currencyCodeLastinvoice = (TextView) v.findViewById(R.id.currencyCodeLastinvoice);
                tvavailimittext1 = (TextView) v.findViewById(R.id.tv_availimittext1);
                tv_lastorderdatevalue = (TextView) v.findViewById(R.id.tv_lastorderdatevalue);
                tv_lastamountvalue = (TextView) v.findViewById(R.id.tv_lastamountvalue);

            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public CustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.customeorderlist, parent, false);
            return new ViewHolder(v);

        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(CustomerAdapter.ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            String Date = vecLastOrders.get(position).trxDate;
            Log.e("lastOrder1111", " " + vecLastOrders.size());
            holder.tv_lastorderdatevalue.setText(CalendarUtils.getFormatedDatefromString(Date));
            String amount = String.valueOf(vecLastOrders.get(position).totalAmount);

            // Cuts the amount text to one decimal place, e.g. 1234.56 shows as 1234.5.
            holder.tv_lastamountvalue.setText("" + amount.substring(0, amount.indexOf(".") + 2));
        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return vecLastOrders.size();
        }
    }

    /**
     * Pending invoice rows, inflated fresh for each call; outstanding invoices get a red name.
     */
    public class PendingInvoiceAdapter extends BaseAdapter {

        private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;


        public PendingInvoiceAdapter(ArrayList<PendingInvicesDO> vecInvoices) {
            vctPendingInvicesDOs = vecInvoices;
        }

        @Override
        public int getCount() {
            if (vctPendingInvicesDOs != null && vctPendingInvicesDOs.size() > 0) {
                return vctPendingInvicesDOs.size();

            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PendingInvicesDO pido = vctPendingInvicesDOs.get(position);

            LinearLayout cellLayout = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.pending_invoice_cell, null);


            TextView tvAmount = (TextView) cellLayout
                    .findViewById(R.id.tvAmount);
            TextView tvBalance = (TextView) cellLayout
                    .findViewById(R.id.tvBalance);
            TextView tvDueDate = (TextView) cellLayout
                    .findViewById(R.id.tvDueDate);
            TextView tvInvoiceName = (TextView) cellLayout
                    .findViewById(R.id.tvInvoiceName);
            tvBalance
                    .setText(""
                            + amountFormate.format(StringUtils
                            .getFloat(pido.balance)));
            tvAmount.setText(""
                    + amountFormate.format(StringUtils.getFloat(pido.totalAmount)));
            tvInvoiceName.setText(pido.invoiceNo);
            tvDueDate
                    .setText(CalendarUtils.getFormatedDatefromString(pido.invoiceDate));
            // IsOutStanding is compared as text, so only true in any case turns the name red.
            if (pido.IsOutStanding.equalsIgnoreCase("true")) {
                tvInvoiceName.setTextColor(getResources().getColor(
                        R.color.red_dark));// Out standing
            }
            setTypeFaceRobotoNormal(cellLayout);
            return cellLayout;

        }

    }

    /**
     * Promotion rows with a view holder, so recycled rows keep their bound text views.
     */
    class ShowAllActivePromotionsAdapter extends BaseAdapter {
        ArrayList<OfferDO> arrOfferDO;

        public ShowAllActivePromotionsAdapter(ArrayList<OfferDO> products) {
            this.arrOfferDO = products;
        }

        public void refresh(ArrayList<OfferDO> arrOfferDO) {
            this.arrOfferDO = arrOfferDO;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (arrOfferDO != null && arrOfferDO.size() > 0) {
                return arrOfferDO.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            return position;

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            OfferDO odo = arrOfferDO.get(position);
            // New rows inflate and cache their views in a holder; recycled rows reuse it.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.active_promotionlist_item_cell_new, null);
                holder = new ViewHolder();
                holder.tvPromoType = (TextView) convertView.findViewById(R.id.tvPromoType);
                holder.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
                holder.tvOfferType = (TextView) convertView.findViewById(R.id.tvOfferType);
                holder.tvOrdered = (TextView) convertView.findViewById(R.id.tvOrdered);
                holder.tvOffered = (TextView) convertView.findViewById(R.id.tvOffered);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (odo != null) {
                holder.tvPromoType.setText(odo.promotionType);
                holder.tvItemCode.setText(odo.itemDescription);
                holder.tvOfferType.setText(odo.offerType);
                String qty = odo.qty;
                holder.tvOrdered.setText(qty);
                holder.tvOffered.setText(odo.offer);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvPromoType;
            TextView tvItemCode;
            TextView tvOfferType;
            TextView tvOrdered;
            TextView tvOffered;


        }
    }

    /**
     * Item rows of SKU and description, with a view holder; refresh swaps the list shown by the
     * search filter.
     */
    public static class NoBuyingitemsAdaptor extends BaseAdapter {
        Context context;
        Vector<ProductDO> vecMSLItems;

        public NoBuyingitemsAdaptor(Context context,
                                    Vector<ProductDO> vecMSLItems) {
            this.context = context;
            this.vecMSLItems = vecMSLItems;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // First let's verify the convertView is not null
            ViewHolder holder;
            // Recycled rows reuse the holder in their tag.
            ProductDO pdo = vecMSLItems.get(position);
            if (convertView == null) {
                // if it's not recycled, inflate a new view
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.item_description_list, parent, false);
                holder = new ViewHolder();
                holder.tvItems = (TextView) convertView
                        .findViewById(R.id.tv_items);

                holder.tvDescription = (TextView) convertView
                        .findViewById(R.id.tv_description);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvItems.setText("" + pdo.SKU);

            holder.tvDescription.setText("" + pdo.Description);

            return convertView;
        }

        static class ViewHolder {
            TextView tvItems;
            TextView tvDescription;

        }

        public void refresh(Vector<ProductDO> vecMSLItems) {
            this.vecMSLItems = vecMSLItems;
            notifyDataSetChanged();

        }

    }

    /**
     * Fetches a route from the latitude and longitude fields to the customer in the background,
     * then draws start and end markers, a blue route line and a tilted camera, and shows distance
     * and duration.
     */
    class GetRouteAsyntask extends AsyncTask<Void, Void, Void> {

        String status;
        LatLng desti_Latlang;

        @Override
        protected void onPreExecute() {
            showLoader(getString(R.string.please_wait));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The destination comes from customerlat and customerlong, which getDirection fills.
            desti_Latlang = new LatLng(customerlat, customerlong);
            if (desti_Latlang != null) {
                from_latlang = new LatLng(latitude, longitude);
                Routedirection = new RouteDirection();
                status = Routedirection.setLatlang(from_latlang, desti_Latlang);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Thread savingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only an OK status is read as a usable route; anything else shows the
                        // not-found toast.
                        if (status.equals("OK")) {
                            bundle = Routedirection.getDirection();
                            dir = bundle.getStringArrayList("inst");
                            distance = bundle.getString("dis");
                            duration = bundle.getString("dur");
                            start_address = bundle.getString("start_address");
                            end_address = bundle.getString("end_address");
                            geopiontsDis = bundle.getStringArrayList("geopointsdis");
                            maneuver = bundle.getStringArrayList("maneuver");
                            geopionts = new ArrayList<>();

                            geopionts = bundle.getParcelableArrayList("geo");
                            steps = bundle.getParcelableArrayList("steps");
                            LogUtils.errorLog("steps size", steps.size() + "");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (hmVisits != null && hmVisits.containsKey(mallsDetails.site))
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_new_1);
                                    else
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.map_new_1);
                                    googleMap1.clear();
                                    // The start marker is azure and titled with the start address.
                                    googleMap1.addMarker(new MarkerOptions().position(from_latlang)
                                            .title(start_address).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                                    googleMap1.animateCamera(CameraUpdateFactory
                                            .newLatLngZoom(
                                                    new LatLng(from_latlang.latitude,
                                                            from_latlang.longitude), 12));
                                    googleMap1.addMarker(new MarkerOptions()
                                            .position(
                                                    new LatLng(desti_Latlang.latitude,
                                                            desti_Latlang.longitude)).title(end_address).icon(null));
                                    googleMap1.animateCamera(CameraUpdateFactory
                                            .newLatLngZoom(
                                                    new LatLng(desti_Latlang.latitude,
                                                            desti_Latlang.longitude), 12));

                                    // The route is drawn as a 20-pixel blue line through every
                                    // returned point in order.
                                    PolylineOptions options = new PolylineOptions()
                                            .width(20).color(Color.BLUE);
                                    for (int i = 0; i < geopionts.size(); i++)
                                        options.add(geopionts.get(i));
                                    googleMap1.addPolyline(options);

                                    Toast.makeText(
                                            SalesmanCheckIn.this,
                                            getString(R.string.distance) + distance + "\n"
                                                    + getString(R.string.duration)
                                                    + duration, Toast.LENGTH_LONG)
                                            .show();
                                    LatLng src = new LatLng(latitude, longitude);
                                    updateCamera(0, src, true);
                                    hideLoader();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    Toast.makeText(SalesmanCheckIn.this, "" + getString(R.string.error_in_finding), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            savingThread.start();
            super.onPostExecute(result);
        }

        /**
         * Points the camera along the route: computes a bearing between step j and the next step
         * and animates to src at zoom 12 when flag is true or 17 otherwise, with a 40-degree tilt.
         */
        public void updateCamera(float angle, LatLng src, boolean flag) {

            // Needs a next step, so it does nothing on the last one.
            if (j < steps.size() - 1) {
                if (googleMap1 != null) {

                    // Bearing between the current and the next route step, in degrees
                    double angle1 = Math.atan2(steps.get(j).longitude - steps.get(j + 1).longitude, steps.get(j).latitude - steps.get(j + 1).latitude);
                    // The differences are current minus next, so atan2 gives the direction from
                    // the next step back to the current one; converting to degrees and adding 180
                    // points it ahead. A next step due north gives atan2 = 180 degrees, then 360,
                    // which is north.
                    angle1 = angle1 * (180 / Math.PI) + 180;
                    float ang = StringUtils.getFloat(angle1 + "");
                    LogUtils.errorLog("angle", angle1 + "");

                    CameraPosition cameraPosition;
                    CameraPosition cameraPosition1;
                    if (flag) {
                        // Zoom 12, tilt 40 degrees and the computed bearing.
                        cameraPosition = new CameraPosition(src, 12, 40, ang);
                        googleMap1
                                .animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    } else {
                        cameraPosition1 = new CameraPosition(src, 17, 40, ang);
                        googleMap1
                                .animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1));
                    }
                }
            }

        }
    }
}
