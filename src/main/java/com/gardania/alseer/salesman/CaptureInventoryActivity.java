/*
 * Runs a store check for one customer visit. A worker thread loads the customer's products,
 * grouped into classification tabs and brands, and CategoryPagerAdapter shows each tab as a
 * ListBrandFragment page; the search, category and barcode filters build filtered copies of those
 * groups. Quantities entered in the pages come back through addInMissingInVentory, which keeps the
 * map of captured items that drives the progress bar and decides which rows are written on submit.
 * Before and after photos are taken with the camera, stamped with location and customer, and kept
 * under the keys BI and AI. Submitting runs on a worker thread in a fixed order: insertStoreCheck
 * writes the inventory record, insertReturns turns captured return quantities into return orders,
 * submitStoreCheck stores images and status, then the perfect store KPI scores are updated before
 * the UI shows the result and starts the upload.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.pinch.ListBrandFragment;
import com.gardania.alseer.pinch.StoreCheckFragmentPOSMAvailability;
import com.gardania.alseer.pinch.StoreCheckFragmentPrimaryShelfPlacement;
import com.gardania.alseer.pinch.StoreCheckFragmentShareofShelf;
import com.gardania.alseer.salesman.adapter.AddItemCaptureInventoryAdapter;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.utilities.FileUtils;
import java.io.File;
import java.util.Set;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreAuditAnswersDA;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import android.util.Log;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import java.util.Iterator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.StoreCheckDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import android.app.Activity;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.listeners.StoreCheck;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import httpimage.HttpImageManager;
import java.util.Collections;

/**
 * Implements GPSCallback so gotGpsValidationResponse keeps currentLatLng current; the latest
 * position is stamped onto each captured photo. Inherited members such as gpsUtills, preference,
 * inflater, llBody, showCustomDialog and the onButtonYesClick/onButtonNoClick callbacks are used
 * throughout, and many fields below are written on worker threads and read on the UI thread.
 */
public class CaptureInventoryActivity extends BaseActivity implements
        GPSCallback{

    /**
     * Headers produced by prepareMultiOrgSalesOrder for the return order most recently written in
     * insertReturns; reassigned for the sellable batch and again for the warehouse batch, and the
     * second assignment is what the invoice loop walks.
     */
    private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales;

    /**
     * Root of the inflated store_check_classifications layout; every view lookup in setHeaderBar
     * and initialiseScreenControls searches inside it, so it must be inflated first.
     */
    private LinearLayout llLayout;
    private TextView tvPageTitle;
    private Button btnSave;
    private Button btnAddItem;
    private Button btnBefore, btnAfter;
    private ProgressBar pbperfectStore, pbunrefectStore;
    private TextView txtvStoreItemPercent;
    private Button btnCapture;
    private ImageView iv_cancel;
    private TabLayout tabs;
    private TextView txtvName;


    private EditText edtSearch;

    /**
     * Adapter of the add-SKU dialog list. The dialog replaces it each time its category filter
     * runs, and its text watcher refreshes it with getSearchItems results.
     */
    AddItemCaptureInventoryAdapter addItemAdapter;
    /**
     * SKUs offered by the add-SKU dialog, loaded on a worker thread for the selected tab's
     * classification when Add Item is pressed; getSearchItems(String, String) filters this list
     * and returns an empty vector while it is null.
     */
    private Vector<AddItemSKUDO> vecAddItemSkuDO;
    /**
     * Journey-plan entry of the visited customer, read from the intent extras. loadData, the photo
     * stamping and every submit step dereference it without a null check, so the activity needs
     * the "mallsDetails" extra to run.
     */
    private JourneyPlanDO mallsDetails;

    /**
     * UOM conversion data loaded from InventoryDA at the start of loadData.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor;

    /**
     * Largest UOM per item code, loaded by loadData from CommonDA.
     */
    public HashMap<String, String> hmItemMaxUOM;

    /**
     * Secondary UOMs from CategoriesDA, loaded near the end of the worker part of loadData.
     */
    public HashMap<String, String> hmSecondryUoms;

    /**
     * Smallest UOM per item code, loaded by loadData; insertReturns reads its own fresh copy
     * instead.
     */
    public HashMap<String, String> hmItemMinUOM;
    /**
     * Option types already completed for this site at check-in. postStoreCheck raises
     * AppConstants.Activity_Progress_count only when the store check type is not among them; a
     * null list skips the increment.
     */
    public Vector<String> vecstatusDO;

    /**
     * Whether good and bad returns are allowed for this site; read in loadData and handed to every
     * ListBrandFragment so the pages can offer or hide return entry.
     */
    private boolean isBadReturnEnabled, isGoodReturnEnabled;

    /**
     * SKUs captured in an earlier session whose quantities were cleared to zero in this one.
     * addInMissingInVentory adds and removes entries, and insertStoreCheck writes a toDelete
     * detail row for each SKU still listed.
     */
    public Vector<String> vecToRemove = new Vector<String>();
    /**
     * Customer's overdue amount computed in loadData with the grace-period setting; insertReturns
     * compares the warehouse return total against it to choose the return status.
     */
    private double overdue;
    private boolean isMSLcustomer;

    /**
     * Store check mandatory setting read in loadData.
     */
    private boolean isBeforeImageMandatory = false;
    private boolean isMandatoryStoreCheck;

    /**
     * getSearchItems(String, String) synchronizes on the literal "sync_search_lock"; string
     * constants are interned, so that literal and this field refer to the same lock object.
     */
    private final String SYNC_SEARCH_LOCK = "sync_search_lock";
    private TextView tvAgencies, tvCategory, tvSubCategory;

    private LinearLayout llProgressbar, llBottomCapturebutton;

    /**
     * Category names for the add-SKU dialog and good-return reasons; the reasons come from
     * loadData and go to every page.
     */
    private Vector<String> vecCategory, vecSellableReasons;
    private Vector<NameIDDo> vecAgencies;
    /**
     * POSM audit questions; loadData resets this to an empty vector.
     */
    private Vector<StoreAuditQuestionsDO> vecPOSMAvailability;

    /**
     * Last fragment created by CategoryPagerAdapter.getItem; each page creation overwrites it.
     */
    private ListBrandFragment listBrandFragment;

    /**
     * One entry per tab, each mapping a brand to its product list. Built by loadData on a worker
     * thread, copied and filtered by getSearchItems(String), extended by the add-SKU flow and
     * walked by insertStoreCheck on submit. Null until loadData finishes, which the Add Item and
     * search paths check.
     */
    private Vector<StoreCheckClassificationDO> vecClassifications = null;
    /**
     * Header text, photo dialog title and the no-data message; the header is shown at start and
     * hidden 50 ms after loadData has set the pager.
     */
    private TextView tvShelfOosHeader, tvSelfiTitle, tvNoDataFound;

    /**
     * Audit pages whose answers insertOtherData saves; each is checked for null before use.
     */
    private StoreCheckFragmentPOSMAvailability storeCheckFragmentPOSMAvailability;
    private StoreCheckFragmentPrimaryShelfPlacement storeCheckFragmentPrimaryShelfPlacement;
    private StoreCheckFragmentShareofShelf storeCheckFragmentShareofShelf;

    /**
     * Keyed by SKU. Loaded from the classification loader, then kept by addInMissingInVentory: an
     * entry exists while the product has a shelf or store quantity above zero. getStorePercent
     * counts its entries, and insertStoreCheck writes a detail row as captured only for SKUs
     * present here.
     */
    private HashMap<String, ProductDO> hashItemMissingInInventory = new HashMap<String, ProductDO>();

    /**
     * Created and initialised in loadData for the visited customer; isPromoItem delegates to it,
     * so promotion checks need loadData to have run.
     */
    private PromotionHandler promotionHandler;
    /**
     * Product count from the classification loader; denominator of getStorePercent and the
     * TotalCount written by insertStoreCheck.
     */
    private int totalDistinctItemsInStore = 0;
    /**
     * Last captured photo after location stamping, shown in the dialog and saved to
     * selfi_imagepath.
     */
    private Bitmap bitmapProcessed;
    /**
     * Thumbnail views: the one in the photo dialog and the before/after previews in the screen
     * header.
     */
    private ImageView ivSelfImage, ivBeforeImage, ivAfterImage;
    /**
     * Before/after rows and their preview containers; getVisibilityOfButtons decides which are
     * shown, and tapping a preview forwards to the matching button.
     */
    private LinearLayout llBeforeImage, llAfterImage, llAIPreview, llBIPreview;

    /**
     * Dialog built by showStoreCheckAlert; both of its buttons dismiss it.
     */
    private Dialog storeCheckPopup;
    /**
     * Starts as the intent's value, then loadData replaces it with the site's stored store check
     * ID or a new UUID. It becomes the inventory ID, the image order number and the key of saved
     * audit answers; insertStoreCheck swaps in a fresh UUID when isAlertNo is set.
     */
    private String storeCheckID = "";
    /**
     * Brand ID chosen in showAllBrands; null or empty means no brand filter, and "ALL" is turned
     * into null there.
     */
    private String selectedBrand = "";

    /**
     * Titles for pager positions past the classification count; getPageTitle indexes it with
     * position minus that count.
     */
    private String[] arrTabTitles = new String[]{};

    /**
     * Intent flags. isDone means the store check was already submitted, so pages are view-only,
     * Save and Capture are hidden and submitStoreCheck finishes; isFromCheckOut skips KPI updates
     * and the return-order navigation; isSalesDoneForDay and isFromCheckOut force the after-image
     * row visible.
     */
    private boolean isDone = false, isForAfterImageDone = false, isSalesDoneForDay = false, isFromCheckOut = false;

    /**
     * Percentage at which getStorePercent switches from pbperfectStore to pbunrefectStore.
     */
    private float goldenSrorepercent = 80;
    /**
     * Last value computed by getStorePercent, from 0 to 100 for normal counts.
     */
    private double storePercent = 0;
    private final String STORE_CHECK_ITEMS_SEARCH = "STORE_CHECK_ITEMS_SEARCH";
    /**
     * Brands returned by the classification loader; also passed to ShareOfShelfDA to load
     * share-of-shelf rows.
     */
    private Vector<BrandDO> vecBrands = new Vector<BrandDO>();
    /**
     * From the intent; selects back-store products in the loader, becomes storeType 1 on the
     * inventory record and flips the two insertInventory flags.
     */
    private boolean isBackStore = false;

    /**
     * Category and subcategory names chosen in the pickers; null or empty means no filter, and the
     * pickers turn their "all" entries into null.
     */
    private String selectedCategory = "", selectedSubCategory = "";
    /**
     * SKU lists filled by the classification loader; loadData clears them in place because the
     * same instances go to the loader and every ListBrandFragment.
     */
    private Vector<String> vecMSLItems = new Vector<String>();
    private Vector<String> vecFocusItems = new Vector<String>();
    private Vector<String> vecNewItems = new Vector<String>();

    /**
     * Return lines captured in the pages. insertReturns splits each key on commas and treats the
     * third part, when present, as a UOM. When isDone the map comes from the app-wide store that
     * insertReturns filled on the earlier submit.
     */
    private HashMap<String, TrxDetailsDO> hmItemReturnDetails = new HashMap<String, TrxDetailsDO>();
    /**
     * Item details built by CommonDA.getHMItems in loadData and passed to every page.
     */
    private HashMap<String, TrxDetailsDO> hmItemDetails;
    /**
     * Item code to UOM to price, from CaptureInventryDA; insertReturns takes return line prices
     * from it.
     */
    private HashMap<String, HashMap<String, Double>> hashMapPricing;
    /**
     * Item code to a map keyed by item code plus UOM; applyCPSonRetunrs reads eaConversion from it
     * and skips lines whose item is absent.
     */
    private HashMap<String, HashMap<String, UOMConversionFactorDO>> hmUomDetails;

    /**
     * Path of the file the camera writes into; set by captureImage, read by onActivityResult and
     * then cleared.
     */
    public String camera_imagepath = "";
    private ImageView ivSearchCross;
    private ViewPager pager;

    /**
     * Request codes for the camera; the capture code passes the same values 1001 and 1002 as
     * literals.
     */
    private final int CAPTURED_FROM_BEFORE_IMAGE = 1001;
    private final int CAPTURED_FROM_AFTER_IMAGE = 1002;
    /**
     * Bitmap field; the shown methods never assign it.
     */
    private Bitmap mBtBitmap = null;

    /**
     * Set whenever the photo dialog opens or its image is tapped.
     */
    private boolean isSelfi = false;
    /**
     * Path of the last saved photo; the dialog's Save button refuses to close while it is empty.
     */
    private String selfi_imagepath = "";
    /**
     * Whether each photo exists; initialize derives the before flag from storeCheckID,
     * onActivityResult sets them, and the dialog's close icon reads them to relabel its capture
     * button.
     */
    private boolean isCapturedBeforeImage;
    private boolean isCapturedAfterImage;
    /**
     * Sub-brand grouping setting read in loadData and passed to the loader and the pages.
     */
    private boolean isSCSubBrandgroup;
    /**
     * When true, loadData forces routeTypeTemp to ambient, so the frozen-route rules based on
     * StoreUOM are not applied.
     */
    private boolean isSKUQtyNeedtoCheck;
    private String imagepath = "";

    /**
     * Perfect store group from the intent; part of the monthly score UID and of the KPI item-level
     * writes.
     */
    private String PerfectStoreGroupId = "";

    private Vector<StoreAuditQuestionsDO> vecStoreAuditQuestionsDO;

    /**
     * Image records waiting to be written. insertStoreCheck clears it, then submitStoreCheck
     * refills it from hmCapturedImages and inserts, so each slot's latest photo is written once
     * even if several were taken.
     */
    private Vector<DamageImageDO> vecDamageImageDOS = new Vector<>();
    /**
     * Keyed by "BI" for the before photo and "AI" for the after photo. loadData replaces it with
     * the images saved for storeCheckID, so earlier photos reappear; onActivityResult overwrites a
     * slot on each new capture.
     */
    private HashMap<String,DamageImageDO> hmCapturedImages = new HashMap<>();
    /**
     * True when loadData found exactly one classification; the page callback then skips
     * getStorePercent.
     */
    private boolean isOnlyAllClassification;

    /**
     * Product images from ProductsDA, also handed to getHMItems.
     */
    public HashMap<String,String> hmImages = new HashMap<>();
    /**
     * New product SKUs for the sales org, keyed by SKU. Pages sort them first, insertStoreCheck
     * tracks their availability and loadData seeds hashMapNPDAvailableItems from them.
     */
    private HashMap<String,ProductDO> hashMapNPD;

    /**
     * Filter switches read by getPredicate when no text, brand or category is set.
     */
    private boolean isMSLSelected = false;
    private boolean isPromotionSelected = false;
    /**
     * Set by the No button of showStoreCheckAlert; loadData then ignores stored captures and
     * insertStoreCheck starts a new store check ID.
     */
    private boolean isAlertNo = false;
    /**
     * Share-of-shelf rows for storeCheckID, loaded in loadData.
     */
    private Vector<ShareOfShelfDO> vecShareofShelf;

    //This will maintain universally for capture inventory
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new LinkedHashMap<>();
    /**
     * Per-UOM quantities captured in the pages; passed to every ListBrandFragment and saved under
     * "StoreCheck_All_UOM" by insertReturns so a later view-only visit can restore them.
     */
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetailsCapturedData = new LinkedHashMap<>();
    /**
     * Outer key "MSL" or "NPD", inner map keyed by the same name, value holding target, cutoff,
     * max points and KPI ID. postStoreCheck skips KPI scoring when the map is null.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>  hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();

    /**
     * Today's return orders for the site, counted on a worker thread after a successful submit to
     * choose the next screen.
     */
    int count = 0;
    /**
     * Latest GPS fix; photos taken while it is null are stamped with empty latitude and longitude.
     */
    private LatLng currentLatLng = null;
    /**
     * Result of insertStoreCheck, read by the UI callback of postStoreCheck.
     */
    boolean isStorcheckInstered = false;

    int barcodeWithMultipleItems = 0;

    /**
     * Scratch state for barcode search: the last filtered brand list, products whose unit barcode
     * equals the search text exactly, and SKU to availability for products picked by barcode,
     * which getItem applies when pages are rebuilt.
     */
    Collection<ProductDO> filteredResult = null;
    Vector<ProductDO> arrMultiBarcodeItem = null;
    HashMap<String, Boolean> hashMultiBarcodeEnable = null;

    /**
     * Copied from isDone in loadData; when true postStoreCheck does not create return orders
     * again.
     */
    public boolean isStoreCheckSumbitted = false;

    /**
     * Pager adapter. showAddNewSkuPopUp sets it to null and the add flow recreates it;
     * getSearchItems(String) does nothing visible while it is null.
     */
    private CategoryPagerAdapter adapter;

    /**
     * Category and subcategory lists for the pickers; showAllCategories reloads the subcategories
     * for the chosen category.
     */
    Vector<CategoryDO> arrCategories = null;
    Vector<CategoryDO> arrSubCategories = null;

    String referenceCOde = "";
    String returnOrderAmount = "0";

    /**
     * Totals recomputed by applyCPSonRetunrs.
     */
    double orderTPrice=0, totalDiscount=0, totalNoOfSKU=0, totalTaxAmount=0, totalExciseDutyAmount=0;

    /**
     * Monthly perfect store score ID for this customer, month and year; empty when none exists
     * yet.
     */
    String CustomerPerfectStoreMonthlyScoreId = "";

    /**
     * SKU to whether the item counted as available for the month's MSL and NPD KPIs. Loaded in
     * loadData and updated by insertStoreCheck, where an item already true stays true.
     */
    public HashMap<String, Boolean> hashMapMSLAvailableItems = new HashMap<>();
    public HashMap<String, Boolean> hashMapNPDAvailableItems = new HashMap<>();

    /**
     * Set to true at the start of insertStoreCheck; the method returns false directly when an
     * available item lacks quantities.
     */
    public boolean isValidStoreCheck = false;

    /**
     * Items chosen in the add-SKU dialog; getSearchItems(String, String) excludes them from later
     * results, and selectedItems holds their item codes for the product lookup.
     */
    private ArrayList<AddItemSKUDO> vecOrdProduct = new ArrayList<>();
    private ArrayList<String> selectedItems = new ArrayList<>();


    /**
     * Binds the header views and sets the Submit label. Called from initialize before the intent
     * extras are read, so isDone is still false here; loadData sets the Save visibility again once
     * data is loaded.
     */
    private void setHeaderBar() {
        tvPageTitle = (TextView) llLayout.findViewById(R.id.tvPageTitle);
        btnSave = (Button) llLayout.findViewById(R.id.btn);
        btnAddItem = (Button) llLayout.findViewById(R.id.btnSkip);
        btnCapture = (Button) llLayout.findViewById(R.id.btnCapture);
        btnBefore = (Button) llLayout.findViewById(R.id.btnBefore);
        btnAfter = (Button) llLayout.findViewById(R.id.btnAfter);

        ivBeforeImage = (ImageView) llLayout.findViewById(R.id.ivBeforeImage);
        ivAfterImage = (ImageView) llLayout.findViewById(R.id.ivAfterImage);
        llBeforeImage = (LinearLayout) llLayout
                .findViewById(R.id.llBeforeImage);
        llBIPreview = (LinearLayout) llLayout
                .findViewById(R.id.llBIPreview);

        llAfterImage = (LinearLayout) llLayout.findViewById(R.id.llAfterImage);
        llAIPreview = (LinearLayout) llLayout.findViewById(R.id.llAIPreview);

        btnSave.setText(getString(R.string.Submit));

        if (isDone)
            btnSave.setVisibility(View.GONE);
        else
            btnSave.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStart() {
        // The location client is connected each time the activity becomes visible; initialize and
        // onResume then start location updates through it.
        super.onStart();
        // Connect the client.
        gpsUtills.connectGoogleApiClient();
    }

    /**
     * ***********************************************************************
     * Function       : initialize
     * Description    : Used to initialise the all the UI(views) and members of the
     * classes.
     * *********************************************************************
     */
    @Override
    public void initialize() {
        // Inflated without a parent and added to llBody further down with match-parent size.
        llLayout = (LinearLayout) inflater.inflate(R.layout.store_check_classifications,
                null);


        // Must run before setHeaderBar and the header calls below, because those use
        // tvShelfOosHeader, pager and the other views it binds.
        initialiseScreenControls();
        tvShelfOosHeader.setVisibility(View.VISIBLE);
        setHeaderBar();
        SetToolbarTitle(getString(R.string.Capture_Inventory));
        // The capture button's label doubles as its state: its click handler compares the text
        // with before_image to decide which photo to take.
        btnCapture.setText(getResources().getString(R.string.before_image));
        // Registers this activity for GPS callbacks, checks the provider and starts updates so a
        // fix exists before the first photo is stamped.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();
        gpsUtills.getCurrentLatLng();
        // call start location updates
        gpsUtills.startLocationUpdates();

        // 4 dp converted to pixels for the current density; on a 2x screen this gives 8 px between
        // pages.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMarginPx);

        llBody.addView(llLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llLayout);

        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvShelfOosHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnSave.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // Inherited visit timer, started once the layout is in place.
        startTimerAfterCheckin();

        if (getIntent().getExtras() != null) {
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
            // Unchecked cast of a serialized extra; it is null when the extra is absent, and
            // postStoreCheck then skips KPI scoring.
            hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
            storeCheckID = getIntent().getExtras().getString("storeCheckID");
            // Flags below keep their defaults when the intent lacks the extra.
            PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");

            if (getIntent().hasExtra("isDone")) {
                isDone = getIntent().getExtras().getBoolean("isDone");
            }
            if (getIntent().hasExtra("isForAfterImageDone")) {
                isForAfterImageDone = getIntent().getExtras().getBoolean("isForAfterImageDone");
            }
            if (getIntent().hasExtra("isSalesDoneForDay")) {
                isSalesDoneForDay = getIntent().getExtras().getBoolean("isSalesDoneForDay");
            }
            if (getIntent().hasExtra("isFromCheckOut")) {
                isFromCheckOut = getIntent().getExtras().getBoolean("isFromCheckOut");
            }
            tvPageTitle.setText("" + getString(R.string.Capture_Inventory));

            if (getIntent().hasExtra("isBackStore")) {
                isBackStore = getIntent().getExtras().getBoolean("isBackStore");
            }
            // For an already submitted check the captured returns and UOM quantities come from the
            // app-wide store that insertReturns filled; missing entries become empty maps so the
            // pages never get null.
            if (isDone) {
                hmItemReturnDetails = (HashMap<String, TrxDetailsDO>) MyApplicationNew.getData("StoreCheck");
                hmItemAllUOMDetailsCapturedData = (LinkedHashMap<String, ArrayList<UOMConversionFactorDO>>)
                        MyApplicationNew.getData("StoreCheck_All_UOM");

                if (hmItemReturnDetails == null) {
                    hmItemReturnDetails = new HashMap<>();
                }
                if (hmItemAllUOMDetailsCapturedData == null) {
                    hmItemAllUOMDetailsCapturedData = new LinkedHashMap<>();
                }
            }
        }

        if (mallsDetails != null) {
            // Shown as "[site] siteName", both trimmed.
            txtvName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
        }
        // Instantiate a PagerAdapter.
        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<>());

        // loadData replaces storeCheckID on its worker thread, so the check below can still see
        // the intent's value. An empty ID means no before photo yet; a null ID counts as captured
        // because the first condition needs a non-null value.
        loadData();
        if (storeCheckID != null && storeCheckID.isEmpty()) {
            isCapturedBeforeImage = false;
        } else {
            isCapturedBeforeImage = true;
        }
        // Opens the photo dialog for whichever photo the button's current label names.
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCapture.getText().toString().equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                    showCaptureSelfi(getResources().getString(R.string.before_image));
                } else
                    showCaptureSelfi(getResources().getString(R.string.after_image));

            }
        });

        // Shows the saved before photo whenever hmCapturedImages holds "BI", whatever isDone is;
        // otherwise opens the capture dialog.
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDone && (hmCapturedImages != null && hmCapturedImages.containsKey("BI"))
                        || (hmCapturedImages != null && hmCapturedImages.containsKey("BI"))) {
                    ArrayList<String> imagepath = new ArrayList<>();
                    if (hmCapturedImages.containsKey("BI")) {
                        // ImagePath of the stored record is what the popup displays.
                        imagepath.add(hmCapturedImages.get("BI").ImagePath);
                    }
                    showImagePopUp(imagepath);
                } else {
                    showCaptureSelfi(getResources().getString(R.string.before_image));
                }
            }
        });

        // Same flow as the before button, using the "AI" slot.
        btnAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDone && (hmCapturedImages != null && hmCapturedImages.containsKey("AI"))
                        || (hmCapturedImages != null && hmCapturedImages.containsKey("AI"))) {
                    ArrayList<String> imagepath = new ArrayList<>();
                    if (hmCapturedImages.containsKey("AI")) {
                        imagepath.add(hmCapturedImages.get("AI").ImagePath);
                    }
                    showImagePopUp(imagepath);
                } else {
                    showCaptureSelfi(getResources().getString(R.string.after_image));
                }
            }
        });

        // Tapping a preview forwards to the matching button so both share one behaviour.
        llBIPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnBefore.performClick();
            }
        });

        llAIPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAfter.performClick();
            }
        });

        // A "Finish" label just closes the screen. Otherwise a confirmation tagged
        // "CaptureInventory" is shown, and its Yes answer reaches postStoreCheck through
        // onButtonYesClick.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnSave.getText().toString().equalsIgnoreCase("Finish")) {
                    finish();
                } else {
                    // Walks the products of each brand, stopping at the first must-sell item without a captured quantity
                    for (StoreCheckClassificationDO classificationDO : vecClassifications) {
                        HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = classificationDO.hmProducts;
                        Set<BrandDO> brands = hmProducts.keySet();
                        for (BrandDO brandDO : brands) {
                            ArrayList<ProductDO> products = hmProducts.get(brandDO);
                            for (int i = 0; i < products.size(); i++) {
                                ProductDO productDO = products.get(i);
                                if (!routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)
                                        ? productDO.isMustSell && TextUtils.isEmpty(productDO.StoreQTY)
                                        && TextUtils.isEmpty(productDO.ShelfQTY)
                                        : productDO.isMustSell && TextUtils.isEmpty(productDO.StoreUOM)) {
                                    break;
                                }
                            }
                        }
                    }
                    showCustomDialog(CaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.want_to_save_primary_store),
                            getString(R.string.Yes), getString(R.string.No), "CaptureInventory");
                }

            }
        });

        // Each edit of the main search box filters all tabs again.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears only while there is text.
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on the UI thread on every change; barcode scanners that type into the box
                // end here too.
                getSearchItems(s.toString());
            }
        });

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which reruns the search with an empty
                // string.
                edtSearch.setText("");
            }
        });

        // Loads the addable SKUs for the selected tab's classification on a worker thread, then
        // opens the dialog on the UI thread. Nothing happens while vecClassifications is still
        // null.
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecClassifications != null) {
                            StoreCheckDA storeCheck = new StoreCheckDA();
                            vecAddItemSkuDO = storeCheck.getItemSKU(mallsDetails, "",
                                    vecClassifications.get(tabs.getSelectedTabPosition()).SellingSKUClassificationId);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAddNewSkuPopUp(vecAddItemSkuDO);
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        // Hidden at start; loadData's branches also only hide it.
        btnAddItem.setVisibility(View.GONE);

        // Runs before loadData has filled hmCapturedImages, so at this point the before preview
        // shows and the after preview hides.
        getVisibilityOfButtons();

    }

    /**
     * Opens the photo dialog for the before or after photo named by from. When that slot has no
     * photo yet the camera is launched at once; the result arrives in onActivityResult, which
     * fills ivSelfImage and the slot.
     */
    public void showCaptureSelfi(final String from) {
        isSelfi = true;
        View fragView = inflater.inflate(R.layout.capture_selfi_layout, null);

        // Width is the stored display width minus 200 px; with the default of 320 the dialog is
        // 120 px wide.
        int width = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 200;
        final CustomDialog mCustomDialog = new CustomDialog(this, fragView, width,
                LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        // The dialog views are kept in fields so onActivityResult can show the new photo in
        // ivSelfImage.
        llBottomCapturebutton = (LinearLayout) mCustomDialog.findViewById(R.id.llBottomCapturebutton);
        ivSelfImage = (ImageView) mCustomDialog.findViewById(R.id.iv_capture_image);
        iv_cancel = (ImageView) mCustomDialog.findViewById(R.id.iv_cancel);
        tvSelfiTitle = (TextView) mCustomDialog.findViewById(R.id.tvSelfiTitle);
        EditText etEnterValue = (EditText) mCustomDialog.findViewById(R.id.etEnterValue);
        LinearLayout ll_passcode = (LinearLayout) mCustomDialog.findViewById(R.id.ll_passcode);
        // This local button shadows the btnCapture field, so the handlers in this method relabel
        // the dialog's button, not the screen's.
        Button btnCapture = (Button) mCustomDialog.findViewById(R.id.btnCapture);
        // The bottom buttons stay hidden until a photo has been requested; the image handler shows
        // them 2 s later.
        llBottomCapturebutton.setVisibility(View.GONE);
        if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
            tvSelfiTitle.setText(getResources().getString(R.string.capture_store_check_before_image));
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.after_image))) {
            tvSelfiTitle.setText(getResources().getString(R.string.capture_store_check_after_image));
        }
        ll_passcode.setVisibility(View.GONE);
        Button btnSave = (Button) mCustomDialog.findViewById(R.id.btnSave);
        Button btncancel = (Button) mCustomDialog.findViewById(R.id.btncancel);
        // Closes the dialog and relabels from the capture flags: no photos gives before_image,
        // only before gives after_image, both hides the button unless isDone.
        iv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();
                if (!isCapturedAfterImage && !isCapturedBeforeImage) {
                    btnCapture.setText(getResources().getString(R.string.before_image));
                } else if (isCapturedBeforeImage && !isCapturedAfterImage) {
                    btnCapture.setText(getResources().getString(R.string.after_image));
                } else if (isCapturedAfterImage && isCapturedBeforeImage) {
                    if (!isDone)
                        btnCapture.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the image clears pending image records, schedules the retake label and bottom
        // buttons for 2 s later, and launches the camera with 1001 for the before photo or 1002
        // for the after photo. The cleared records are rebuilt from hmCapturedImages on submit.
        ivSelfImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isSelfi = true;
                vecDamageImageDOS.clear();
                if (vecDamageImageDOS != null && vecDamageImageDOS == null) {
                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        showImagePopUp(vecDamageImageDOS);
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llBottomCapturebutton.setVisibility(View.VISIBLE);
                            btnCapture.setText(getResources().getString(R.string.retake));
                        }
                    }, 2000);
                    if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                        captureImage(1001);
                    } else {
                        captureImage(1002);
                    }
                }
            }
        });
        // Retake launches the camera again with the same request code; the new result replaces the
        // slot.
        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnCapture.setText(getResources().getString(R.string.retake));
                    }
                }, 2000);
                if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                    captureImage(1001);
                } else {
                    captureImage(1002);
                }
            }
        });

        // Save needs a captured path. Both photo kinds only close the dialog, since the photo was
        // already stored in onActivityResult; any other from value closes the screen.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(selfi_imagepath)) {
                    showCustomDialog(CaptureInventoryActivity.this, getResources()
                            .getString(R.string.warning), getResources().getString(R.string
                            .please_capture_the_image), getResources().getString(R.string.OK), null, "");
                } else {
                    if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                        mCustomDialog.dismiss();
                    } else if (from.equalsIgnoreCase(getResources().getString(R.string.after_image))) {
                        mCustomDialog.dismiss();
                    } else {
                        finish();
                    }
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });

        // Shown first so a camera launched below returns to a visible dialog; the return after the
        // before branch keeps it to a single launch.
        mCustomDialog.show();
        if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
            if (hmCapturedImages == null || (hmCapturedImages != null && !hmCapturedImages.containsKey("BI"))) {
                ivSelfImage.performClick();
                return;
            }
        }
        if (from.equalsIgnoreCase(getResources().getString(R.string.after_image))) {
            if (hmCapturedImages == null || (hmCapturedImages != null && !hmCapturedImages.containsKey("AI"))) {
                ivSelfImage.performClick();
            }
        }
    }

    /**
     * Launches the camera to write a full-size photo into a new file under "Initiatives" and
     * remembers its path, since the result intent does not carry the image.
     */
    private void captureImage(int requestcode) {
        // Refreshes the location so the stamp uses a recent fix.
        gpsUtills.getCurrentLatLng();
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("Initiatives");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Intent intent = null;
                Uri outputFileUri = null;
                // From API 23 the file is shared as a content URI through FileProvider, because
                // file URIs handed to another app fail from API 24; the authority must match a
                // provider declared in the manifest.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    outputFileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            file);
                } else {
                    outputFileUri = Uri.fromFile(file);
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                // Extra name and path are passed alongside EXTRA_OUTPUT.
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, requestcode);
            }
        } else {
            // Without a camera only a toast is shown and camera_imagepath keeps its earlier value.
            Toast.makeText(this, getString(R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Bitmap getBitMap(Bitmap bitmap, String orderId, String latitude, String longitude) {
        Bitmap orginalBitmap;
        if (bitmap != null) {
            orginalBitmap = BitmapUtilsLatLang.processBitmap24(bitmap,
                    latitude,
                    longitude,
                    orderId, mallsDetails.site,
                    mallsDetails.siteName
            );


            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return orginalBitmap;
        }

        return null;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5000 && resultCode == 5000) {
            finish();
        }
        else if ((requestCode == 1001 || requestCode == 1002) && resultCode == RESULT_OK) {
            // Decoded with sampling for a target of 720 by 1280 to keep memory down before
            // stamping.
            Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath),
                    720, 1280);

            // The photo's own path is passed as the stamp's ID; a missing fix gives empty
            // coordinates.
            bitmapProcessed = getBitMap(bitmap, camera_imagepath, (currentLatLng != null ? currentLatLng.latitude + "" : ""), (currentLatLng != null ? currentLatLng.longitude + "" : ""));

            // A before photo moves the screen button's label to after_image but hides it; an after
            // photo hides it too.
            if (requestCode == 1001) {
                btnCapture.setText(getResources().getString(com.gardania.panasonic.R.string.after_image));
                btnCapture.setVisibility(View.GONE);
                isCapturedBeforeImage = true;
            } else {
                isCapturedAfterImage = true;
                btnCapture.setVisibility(View.GONE);
            }

            if (resultCode == RESULT_OK) {

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    Uri.parse(camera_imagepath);
                    selfi_imagepath = camera_imagepath;

                    DamageImageDO damageImageDO = new DamageImageDO();
                    if(requestCode == 1001)
                        damageImageDO.BeforeImage = selfi_imagepath;
                    else
                        damageImageDO.AfterImage = selfi_imagepath;
                    // storeCheckID links the image to this store check record.
                    damageImageDO.OrderNo = storeCheckID;
                    damageImageDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                    damageImageDO.CustomerCode = mallsDetails != null ? mallsDetails.clientCode : "";
                    // Marked as not uploaded so the upload picks it up.
                    damageImageDO.status = DamageImageDO.getImageNotUploadedStatus();
                    damageImageDO.CapturedDate = CalendarUtils.getCurrentDateTime();
                    damageImageDO.RouteCode =  preference.getStringFromPreference("ROUTE_CODE", "");
                    // ItemCode carries the slot key so the stored record can be put back under BI
                    // or AI.
                    damageImageDO.ItemCode = (requestCode == 1001 ? "BI" : "AI");

                    // Replaces any earlier photo for the slot; vecDamageImageDOS gains an entry
                    // per capture, but insertStoreCheck clears it before submit.
                    hmCapturedImages.put(requestCode == 1001 ? "BI" : "AI", damageImageDO);
                    vecDamageImageDOS.add(damageImageDO);

                    // Cleared after use; captureImage sets it again before the next launch.
                    camera_imagepath = "";

                    ivSelfImage.setImageBitmap(bitmapProcessed);
                    // Writes the stamped bitmap and keeps the returned path; the record above
                    // holds the camera path assigned before this call.
                    selfi_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, selfi_imagepath);
                    setBitmapImage(ivSelfImage, selfi_imagepath);

                    // Refreshes the BI and AI previews now that a slot changed.
                    getVisibilityOfButtons();

                }
            }
        }
    }

    /**
     * True only when the package manager reports a camera feature.
     */
    private boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Stamps through processBitmap22 with three empty strings, recycles the input and returns the
     * new bitmap, or null for null input.
     */
    private Bitmap getBitMap(Bitmap bitmap, String orderId){
        Bitmap orginalBitmap;
        if (bitmap != null) {
            orginalBitmap = BitmapUtilsLatLang.processBitmap22(bitmap,
                    "",
                    "",
                    ""
            );


            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return orginalBitmap;
        }

        return null;
    }

    /**
     * Decodes the file scaled for about 200 dp square, shows it and hides the loader on the UI
     * thread. When the file cannot be decoded nothing is set and hideLoader is not called.
     */
    private void setBitmapImage(final ImageView imageView, final String imagePath) {

        final Bitmap bitmap = decodeFile(
                new File(imagePath), (int) (200.0f * px), (int) (200.0f * px));

        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            final WeakReference temp = new WeakReference<>(bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap((Bitmap) temp.get());
                    hideLoader();
                }
            });
        }
    }

    /**
     * Decodes a file with the largest power-of-two sampling that keeps both sides at or above the
     * required size. Example: 4000x3000 for 200x200 doubles scale to 2, 4 and 8, where 3000/8/2 =
     * 187 is below 200, so it decodes at 1/8 as 500x375. An IOException, including a missing file,
     * returns null.
     */
    public static Bitmap decodeFile(File f, int REQUIRED_WIDTH,
                                    int REQUIRED_HEIGHT) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // First pass reads only the dimensions, so no pixels are allocated.
            o.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // Doubling stops as soon as another halving would drop either side below its target;
            // an image already smaller than the target keeps scale 1.
            while (true) {

                if (width_tmp / scale / 2 < REQUIRED_WIDTH
                        || height_tmp / scale / 2 < REQUIRED_HEIGHT) {
                    break;
                }
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is opened because the first one was consumed by the bounds pass.
            try (FileInputStream fis2 = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis2, null, o2);
            }
        } catch (IOException e) {

        }
        return null;
    }

    /**
     * Saves the answers of the shelf placement and POSM pages and the share-of-shelf rows under
     * storeCheckID; each page is skipped when it does not exist or returns no data.
     */
    private void insertOtherData(){
        if(storeCheckFragmentPrimaryShelfPlacement != null && storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter() != null){
            new StoreAuditAnswersDA().insertStoreAuditAnswers(storeCheckID, storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter());
        }

        if(storeCheckFragmentPOSMAvailability != null && storeCheckFragmentPOSMAvailability.getDataFromAdapter() != null){
            new StoreAuditAnswersDA().insertStoreAuditAnswers(storeCheckID, storeCheckFragmentPOSMAvailability.getDataFromAdapter());
        }

        if(storeCheckFragmentShareofShelf != null && storeCheckFragmentShareofShelf.getDataFromAdapter() != null){
            new ShareOfShelfDA().insertShareOfShelfVec(storeCheckID, storeCheckFragmentShareofShelf.getDataFromAdapter());
        }
    }

    /**
     * Shows a loader and, on a worker thread, runs the submit chain in order. The UI step then
     * shows the success dialog tagged "ExpiryCheck" and starts the upload, or a warning when
     * insertStoreCheck rejected the input.
     */
    public void postStoreCheck() {

        showLoader(getString(com.gardania.panasonic.R.string.please_wait));

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Must run first: it validates quantities and can return false before anything is
                // written, which skips every later step.
                isStorcheckInstered = insertStoreCheck();

                if (isStorcheckInstered) {

                    // Returns are skipped when this check was already submitted, so reopening it
                    // does not create duplicate return orders.
                    if(!isStoreCheckSumbitted)
                        insertReturns();

                    // Writes images, status and the transaction log after the inventory and
                    // returns.
                    submitStoreCheck();

                    // KPI scoring is skipped for check-out visits and when no perfect store group
                    // details were passed.
                    if (!isFromCheckOut && hashMapPerfectStoreGroupLevelDetailsDO != null) {

						/*Insert Header Level Details*/
                        CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
                        cpsmsdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                        cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
                        cpsmsdo.CustomerCode = mallsDetails.site;
                        cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
                        cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();

                        cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
                        cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                        cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");

                        // Unique key from group, org, route, user, site, month, year and the
                        // current collections date, joined with underscores, for example
                        // "G1_ORG1_R1_U1_S1_5_Y_D".
                        cpsmsdo.CustomerPerfectStoreMonthlyScoreUID = PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_"
                                + cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" + cpsmsdo.Month
                                + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1();

                        // Counter for the NPD block below.
                        int i = 0;
						/*Insert MSL details into PerfectStoreDB*/
                        if (hashMapPerfectStoreGroupLevelDetailsDO.containsKey("MSL")) {

                            // The inner map repeats the group key; psgldDO holds target, cutoff
                            // and max points for the MSL KPI.
                            HashMap<String, PerfectStoreGroupLevelDetailsDO> hmDetails = hashMapPerfectStoreGroupLevelDetailsDO.get("MSL");

                            PerfectStoreGroupLevelDetailsDO psgldDO = null;

                            if (hmDetails != null) {
                                if (hmDetails.containsKey("MSL"))
                                    psgldDO = hmDetails.get("MSL");
                            }

                            CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo = new CustomerPerfectStoreMonthlyKPIScoreDO();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreUID = cpsmsdo.CustomerPerfectStoreMonthlyScoreUID;

                            cpsmkpisdo.PerfectStoreGroupKPIId = psgldDO.PerfectStoreGroupKPIId;
                            cpsmkpisdo.Target = psgldDO.Target;
                            cpsmkpisdo.Cutoff = psgldDO.Cutoff;
                            cpsmkpisdo.MaxPoints = psgldDO.MaxPoints;

                            // Actual is the number of MSL SKUs marked available this month,
                            // including those set by insertStoreCheck a moment earlier.
                            int total_items_available = 0;
                            if (null != hashMapMSLAvailableItems && hashMapMSLAvailableItems.size() > 0) {

                                for (String key : hashMapMSLAvailableItems.keySet()) {

                                    if (hashMapMSLAvailableItems.get(key))
                                        total_items_available++;
                                }

                            }

                            cpsmkpisdo.Actual = "" + total_items_available;

                            // Points are proportional between cutoff and target, full at or above
                            // target and zero below cutoff. Example: target 10, cutoff 5, max 20:
                            // actual 7 gives 7/10*20 = 14, actual 12 gives 20, actual 4 gives 0.
                            // With target 0 any actual gets full points through the second branch.
                            if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Cutoff) && StringUtils.getInt(cpsmkpisdo.Target) > 0 && StringUtils.getInt(cpsmkpisdo.Actual) < StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = ""+ StringUtils.roundDoubleNew(StringUtils.getDouble(cpsmkpisdo.Actual) / StringUtils.getDouble(cpsmkpisdo.Target) * StringUtils.getDouble(cpsmkpisdo.MaxPoints), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                            } else if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = cpsmkpisdo.MaxPoints + "";
                            } else {
                                cpsmkpisdo.ActualPoints ="0";
                            }

                            // Once KPIDA reports the month's perfect store as done for this site
                            // and country, item details, KPI score and header score are no longer
                            // written.
                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode)) {
                                new KPIDA().insertUpdateItemLevelDetails(hashMapMSLAvailableItems, "MSL"
                                        , cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, CustomerPerfectStoreMonthlyScoreId, cpsmkpisdo.PerfectStoreGroupKPIId, PerfectStoreGroupId);
                            }

							/*Update KPI Table*/
                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(cpsmkpisdo);

                            // Total after the KPI row was written; passed with PSMaxPoints to the
                            // monthly header upsert.
                            float totalScoreforMasterTable_MSL = new KPIDA().getTotalScoreAfterUpdate(cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, "");

                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(cpsmsdo, StringUtils.getFloat(PSMaxPoints + ""), totalScoreforMasterTable_MSL);
                        }

                        // Unlike the MSL block, this one runs only when the NPD availability map
                        // has entries; loadData seeds it with every NPD SKU set to false, so it
                        // normally runs when NPD items exist.
                        if (hashMapPerfectStoreGroupLevelDetailsDO.containsKey("NPD")
                                && null != hashMapNPDAvailableItems && hashMapNPDAvailableItems.size() > 0) {

                            HashMap<String, PerfectStoreGroupLevelDetailsDO> hmDetails = hashMapPerfectStoreGroupLevelDetailsDO.get("NPD");

                            PerfectStoreGroupLevelDetailsDO psgldDO = null;

                            if (hmDetails != null) {
                                if (hmDetails.containsKey("NPD"))
                                    psgldDO = hmDetails.get("NPD");
                            }

                            CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo = new CustomerPerfectStoreMonthlyKPIScoreDO();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreUID = cpsmsdo.CustomerPerfectStoreMonthlyScoreUID;

                            cpsmkpisdo.PerfectStoreGroupKPIId = psgldDO.PerfectStoreGroupKPIId;
                            cpsmkpisdo.Target = psgldDO.Target;
                            cpsmkpisdo.Cutoff = psgldDO.Cutoff;
                            cpsmkpisdo.MaxPoints = psgldDO.MaxPoints;

                            if(null != hashMapNPDAvailableItems && hashMapNPDAvailableItems.size() > 0) {
                                for(String key:hashMapNPDAvailableItems.keySet()){
                                    if(hashMapNPDAvailableItems.get(key))
                                        i++;
                                }
                            }

                            // Count of NPD SKUs marked available, scored with the same rule as
                            // MSL.
                            cpsmkpisdo.Actual =  "" + i;

                            if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Cutoff) && StringUtils.getInt(cpsmkpisdo.Target) > 0 && StringUtils.getInt(cpsmkpisdo.Actual) < StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = ""+ StringUtils.roundDoubleNew(StringUtils.getDouble(cpsmkpisdo.Actual) / StringUtils.getDouble(cpsmkpisdo.Target) * StringUtils.getDouble(cpsmkpisdo.MaxPoints), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                            } else if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = cpsmkpisdo.MaxPoints+"";
                            } else {
                                cpsmkpisdo.ActualPoints ="0";
                            }

                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode)) {
                                new KPIDA().insertUpdateItemLevelDetails(hashMapNPDAvailableItems, "NPD"
                                        , cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, CustomerPerfectStoreMonthlyScoreId, cpsmkpisdo.PerfectStoreGroupKPIId, PerfectStoreGroupId );
                            }

							/*Update KPI Table*/
                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(cpsmkpisdo);

                            float totalScoreforMasterTable_NPD = new KPIDA().getTotalScoreAfterUpdate(cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, "");

                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(cpsmsdo, StringUtils.getFloat(PSMaxPoints + ""), totalScoreforMasterTable_NPD);
                        }
                    }
                }

                // Queued after all writes above, so the dialog and upload start only once the
                // database work is done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();

                        if (isStorcheckInstered) {

                            if (!isFromCheckOut) {

                                // Only a visit whose completed options lack the store check type
                                // counts toward the progress figure.
                                if (vecstatusDO != null && !vecstatusDO.contains(AppConstants.Type_StoreCheck))
                                    AppConstants.Activity_Progress_count++;
                            }

                            // The "ExpiryCheck" tag makes the Done button go through
                            // onButtonYesClick, which picks the next screen.
                            showCustomDialog(CaptureInventoryActivity.this,
                                    getString(com.gardania.panasonic.R.string.success),
                                    getString(com.gardania.panasonic.R.string.StoreCheck_done_sucessfully),
                                    getString(com.gardania.panasonic.R.string.done), null,"ExpiryCheck");

                            // Inherited upload of the records just written.
                            uploadData();
                        } else {
                            // Reached when an item marked available has neither shelf nor store
                            // quantity above zero.
                            showCustomDialog(CaptureInventoryActivity.this,
                                    getString(com.gardania.panasonic.R.string.warning),
                                    "Please enter quantity for all item marked as Available", getString(com.gardania.panasonic.R.string.OK),
                                    getString(com.gardania.panasonic.R.string.cancel), "");
                        }

                    }
                });

            }
        }).start();

    }

    /**
     * Rebuilds the tabs from vecClassifications using filtered copies, leaving the originals
     * untouched, then refreshes the pager. Copies hold the same ProductDO objects, so quantities
     * entered in filtered pages still land in the originals. An exact barcode match marks its
     * product available.
     */
    public void getSearchItems(final String strText) {

        // Literal strings are interned, so every call locks the same object.
        synchronized ("STORE_CHECK_ITEMS_SEARCH") {

            try {

                final Vector<StoreCheckClassificationDO> tmp = new Vector<StoreCheckClassificationDO>();

                // Null means no filter at all; any non-null predicate also requires isScanned
                // through isBarcodeMatching.
                final Predicate<ProductDO> predicate = getPredicate(strText);

                if (vecClassifications != null) {

                    // Reset on each search so barcode picks reflect only the current text.
                    arrMultiBarcodeItem = new Vector<ProductDO>();
                    hashMultiBarcodeEnable = new HashMap<String, Boolean>();

                    for (StoreCheckClassificationDO sccdo : vecClassifications) {

                        StoreCheckClassificationDO sccdo1 = new StoreCheckClassificationDO();

                        LinkedHashMap<BrandDO, ArrayList<ProductDO>> map = new LinkedHashMap<BrandDO, ArrayList<ProductDO>>();

                        for (BrandDO brandDO : sccdo.hmProducts.keySet()) {

                            // With no predicate, brand or category the copy shares the original
                            // brand map.
                            if (predicate == null && TextUtils.isEmpty(selectedBrand) && TextUtils.isEmpty(selectedCategory)) {
                                map = sccdo.hmProducts;
                            }

                            else {

                                // Brands without matches are left out of the copy, so filtered
                                // tabs list only matching brands.
                                filteredResult = filter(sccdo.hmProducts.get(brandDO), predicate);

                                if (filteredResult != null && filteredResult.size() > 0) {

                                    barcodeWithMultipleItems = 0;

                                    for (ProductDO pdo : filteredResult) {

                                        // Only a case-insensitive exact match on the unit barcode
                                        // counts as a scan hit; partial matches just filter.
                                        if (!TextUtils.isEmpty(strText) && strText.equalsIgnoreCase(pdo.UnitBarCode)) {
                                            arrMultiBarcodeItem.add(pdo);
                                        }
                                    }

                                    map.put(brandDO, (ArrayList<ProductDO>) filteredResult);
                                }
                            }
                        }

                        sccdo1.hmProducts = map;
                        sccdo1.Code = sccdo.Code;
                        sccdo1.Description = sccdo.Description;
                        sccdo1.SellingSKUClassificationId = sccdo.SellingSKUClassificationId;
                        sccdo1.Sequence = sccdo.Sequence;
                        tmp.add(sccdo1);
                    }

                    // Exactly one hit is marked available at once, unless the check is view-only.
                    // Several hits mark nothing here; the dialog below lets the user choose. Every
                    // hit's availability is recorded for getItem.
                    if (arrMultiBarcodeItem != null && arrMultiBarcodeItem.size() > 0) {

                        // A single item matching the barcode is marked available directly

                        for (ProductDO pdo : arrMultiBarcodeItem) {

                            if (!TextUtils.isEmpty(pdo.UnitBarCode) && strText.equalsIgnoreCase(pdo.UnitBarCode)) {

                                if(arrMultiBarcodeItem.size() == 1) {
                                    barcodeWithMultipleItems++;

                                    if (!isDone)
                                        pdo.isAvailable = true;
                                }

                                hashMultiBarcodeEnable.put(pdo.SKU, pdo.isAvailable);
                            }
                        }
                    }
                }

                // Pager changes must happen on the UI thread; this method can also run on it
                // directly.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (adapter != null) {
                            // getItemPosition returns POSITION_NONE, so refreshing rebuilds every
                            // page from the new copies.
                            adapter.refresh(tmp);
                            adapter.notifyDataSetChanged();

                            // Example: two SKUs share the scanned barcode, so both are listed; the
                            // picked one is marked available and the search is rerun with its SKU
                            // to narrow the tabs to it.
                            if(arrMultiBarcodeItem != null && arrMultiBarcodeItem.size() > 1
                                    && !TextUtils.isEmpty(strText)) {

                                // Several items share the barcode: let the user pick one
                                CustomBuilder builder = new CustomBuilder(CaptureInventoryActivity.this,
                                        "Select Item", "Search Item", true);
                                builder.setSingleChoiceItems(arrMultiBarcodeItem, -1, new CustomBuilder.OnClickListener() {

                                    @Override
                                    public void onClick(CustomBuilder builder, Object which) {

                                        builder.dismiss();
                                        ProductDO pdo = (ProductDO) which;

                                        if (!isDone)
                                            pdo.isAvailable = true;

                                        hashMultiBarcodeEnable.put(pdo.SKU, pdo.isAvailable);
                                        getSearchItems(pdo.SKU);
                                    }
                                });

                                builder.show();
                            }
                        }

                    }
                });

            } catch (Exception e) {

                // Any failure while filtering is only printed; the tabs keep their previous
                // content.
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters the add-SKU list, always leaving out items already chosen. Text alone matches
     * description, category ID, barcode or item code; a category ID alone must equal the item's;
     * with both set only the text is applied; with neither every unchosen item is returned. A null
     * list gives an empty vector.
     */
    public Vector<AddItemSKUDO> getSearchItems(String searchText, final String categoryId) {
        Log.d("edtSearch", edtSearch.getText().toString());
        // Literal "sync_search_lock" is the same interned object as SYNC_SEARCH_LOCK.
        synchronized ("sync_search_lock") {
            if (TextUtils.isEmpty(searchText)) {
                ivSearchCross.setVisibility(View.GONE);
            } else {
                ivSearchCross.setVisibility(View.VISIBLE);
            }
            Predicate<AddItemSKUDO> predicate;
            if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(categoryId)) {
                if (!TextUtils.isEmpty(searchText)) {
                    predicate = new Predicate<AddItemSKUDO>() {

                        @Override
                        public boolean apply(AddItemSKUDO item) {
                            return (item.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                    item.CatagoryId.toLowerCase().contains(searchText.toLowerCase()) ||
                                    item.barcode.toLowerCase().contains(searchText.toLowerCase()) ||
                                    item.ItemCode.toLowerCase().contains(searchText.toLowerCase())) && !vecOrdProduct.contains(item);
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    predicate = new Predicate<AddItemSKUDO>() {

                        @Override
                        public boolean apply(AddItemSKUDO item) {
                            return (item.CatagoryId.equalsIgnoreCase(categoryId)) && !vecOrdProduct.contains(item);
                        }
                    };
                } else {
                    predicate = new Predicate<AddItemSKUDO>() {

                        @Override
                        public boolean apply(AddItemSKUDO item) {
                            return !vecOrdProduct.contains(item);
                        }
                    };
                }
                // The cast assumes filter returns an ArrayList.
                if (vecAddItemSkuDO != null) {
                    final Collection<AddItemSKUDO> filtered = filter(vecAddItemSkuDO, predicate);
                    if (filtered != null) {
                        return new Vector<>((ArrayList<AddItemSKUDO>) filtered);
                    }
                }
            } else {
                predicate = new Predicate<AddItemSKUDO>() {

                    @Override
                    public boolean apply(AddItemSKUDO item) {
                        return (item.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                item.CatagoryId.toLowerCase().contains(searchText.toLowerCase()) ||
                                item.barcode.toLowerCase().contains(searchText.toLowerCase()) ||
                                item.ItemCode.toLowerCase().contains(searchText.toLowerCase())) && !vecOrdProduct.contains(item);
                    }
                };
                if (vecAddItemSkuDO != null) {
                    final Collection<AddItemSKUDO> filtered = filter(vecAddItemSkuDO, predicate);
                    if (filtered != null) {
                        return new Vector<>((ArrayList<AddItemSKUDO>)filtered);
                    }

                }

            }
        }
        return new Vector<AddItemSKUDO>();
    }

    /**
     * Binds the search, filter and progress views and wires the category and subcategory pickers.
     * The subcategory picker starts hidden.
     */
    private void initialiseScreenControls() {

        tabs = (TabLayout) llLayout.findViewById(R.id.tabs);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        pager = (ViewPager) llLayout.findViewById(R.id.pager);
        txtvName = ((TextView) llLayout.findViewById(R.id.txtvName));
        tvAgencies = ((TextView) llLayout.findViewById(R.id.tvAgencies));
        tvCategory = ((TextView) llLayout.findViewById(R.id.tvCategory));
        tvSubCategory = ((TextView) llLayout.findViewById(R.id.tvSubCategory));
        txtvStoreItemPercent = ((TextView) llLayout.findViewById(R.id.txtvStoreItemPercent));
        tvNoDataFound = ((TextView) llLayout.findViewById(R.id.tvNoDataFound));
        edtSearch = ((EditText) llLayout.findViewById(R.id.etSearch));
        ivSearchCross = ((ImageView) llLayout.findViewById(R.id.ivSearchCross));
        pbperfectStore = ((ProgressBar) llLayout.findViewById(R.id.pbperfectStore));
        pbunrefectStore = ((ProgressBar) llLayout.findViewById(R.id.pbunrefectStore));
        llProgressbar = ((LinearLayout) llLayout.findViewById(R.id.llProgressbar));
        tvShelfOosHeader = (TextView) llLayout.findViewById(R.id.tvShelfOosHeader);
        tvSubCategory.setVisibility(View.GONE);

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories are loaded by loadData; before that, or when none exist, only an
                // alert is shown.
                if (arrCategories != null && arrCategories.size() > 0) {
                    showAllCategories(v, arrCategories);
                } else {
                    showCustomDialog(CaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.no_sub_categories_Avilable), getString(R.string.OK), null, "");
                }
                // The label is disabled for 500 ms so a double tap opens one picker.
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvCategory.setClickable(true);
                        tvCategory.setEnabled(true);
                    }
                }, 500);

            }
        });

        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrSubCategories != null && arrSubCategories.size() > 0) {
                    showAllSubCategories(v, arrSubCategories);
                } else {
                    showCustomDialog(CaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.no_sub_categories_Avilable), getString(R.string.OK), null, "");
                }
                tvSubCategory.setClickable(false);
                tvSubCategory.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSubCategory.setClickable(true);
                        tvSubCategory.setEnabled(true);

                    }
                }, 500);

            }
        });

    }

    /**
     * Single-choice list with the current tag preselected. A pick clears the search text, stores
     * the choice on the label and filters again; "ALL" or "ALL SUBCATEGORY" clears the subcategory
     * filter.
     */
    private void showAllSubCategories(final View v, Vector<CategoryDO> arr) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category),
                getString(R.string.search_sub_category), false);

        customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder,  Object object) {
                edtSearch.setText("");
                customBuilder.dismiss();
                CategoryDO selectedProductDO = (CategoryDO) object;
                v.setTag(selectedProductDO);
                ((TextView) v).setText("" + selectedProductDO.categoryName);
                selectedSubCategory = "" + selectedProductDO.categoryName;
                if (selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY")) {
                    selectedSubCategory = null;
                }
                // The filter fields are set before this call, so it applies the new choice.
                getSearchItems("");
            }
        });

        customBuilder.show();

    }

    /**
     * Picking a different category updates the label, resets the subcategory filter and its label,
     * and reloads subcategories for that category, or all of them for an "all" pick. Picking the
     * current category again only filters again.
     */
    private void showAllCategories(final View v, Vector<CategoryDO> arr) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Category1),
                getString(R.string.search_category), false);

        customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder,  Object object) {

                edtSearch.setText("");
                customBuilder.dismiss();

                CategoryDO selectedProductDO = (CategoryDO) object;
                v.setTag(selectedProductDO);
                if (TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(selectedProductDO.categoryName)) {
                    ((TextView) v).setText("" + selectedProductDO.categoryName);
                    selectedCategory = "" + selectedProductDO.categoryName;
                    if (selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY")) {
                        selectedCategory = null;
                    }
                    selectedSubCategory = null;
                    tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
                    // A null category, set just above for "all" picks, loads every subcategory.
                    if (!TextUtils.isEmpty(selectedCategory) && !(selectedCategory.equalsIgnoreCase("All") || selectedCategory.equalsIgnoreCase("All CATEGORY"))) {
                        arrSubCategories = new CategoriesDA().getAllSubCategory(selectedCategory);
                    } else {
                        arrSubCategories = new CategoriesDA().getAllSubCategory();
                    }
                }

                getSearchItems("");
            }
        });
        customBuilder.show();

    }

    /**
     * Returns the predicate matching the search text and the selected filters,
     * or null when no predicate applies.
     */
    private Predicate<ProductDO> getPredicate(final String strText) {
        // Without search text only the filters apply; every predicate returned also passes through
        // isBarcodeMatching, so only scanned products remain.
        if (TextUtils.isEmpty(strText)) {
            if (TextUtils.isEmpty(selectedBrand) && (TextUtils.isEmpty(selectedSubCategory) || selectedSubCategory.equalsIgnoreCase("All SubCATEGORY")) && (TextUtils.isEmpty(selectedCategory) || selectedCategory.equalsIgnoreCase("ALL CATEGORY"))) {
                // With no brand or category, the MSL and promotion switches choose the predicate;
                // with both off no filter applies.
                if (isMSLSelected && isPromotionSelected) {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return vecMSLItems.contains(item) && isPromoItem(item.SKU) && isBarcodeMatching(item, strText);
                        }
                    };
                } else if (isMSLSelected) {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return vecMSLItems.contains(item) && isBarcodeMatching(item, strText);
                        }
                    };
                } else if (isPromotionSelected) {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return isPromoItem(item.SKU) && isBarcodeMatching(item, strText);
                        }
                    };
                } else {
                    return null;
                }
            } else if (!TextUtils.isEmpty(selectedSubCategory) && !selectedSubCategory.equalsIgnoreCase("All SubCATEGORY") && !TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY")) {
                return new Predicate<ProductDO>() {
                    @Override
                    public boolean apply(ProductDO item) {
                        return item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory) && item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) && isBarcodeMatching(item, strText);
                    }
                };
            } else if (!TextUtils.isEmpty(selectedSubCategory) && !selectedSubCategory.equalsIgnoreCase("All SubCATEGORY")) {
                return new Predicate<ProductDO>() {
                    @Override
                    public boolean apply(ProductDO item) {
                        return item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) && isBarcodeMatching(item, strText);
                    }
                };
            } else if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY")) {
                return new Predicate<ProductDO>() {
                    @Override
                    public boolean apply(ProductDO item) {
                        return item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory) && isBarcodeMatching(item, strText);
                    }
                };
            }
            return null;
        } else if ((!TextUtils.isEmpty(selectedSubCategory) && !selectedSubCategory.equalsIgnoreCase("All SubCATEGORY")) || (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY"))) {
            return new Predicate<ProductDO>() {
                @Override
                public boolean apply(ProductDO item) {
                    return ((item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                            item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                            item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                            item.CaseBarCode.toLowerCase().contains(strText.toLowerCase())) && (item.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand) || item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) || item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory))) && isBarcodeMatching(item, strText);

                }
            };
        } else if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY")) {
            return new Predicate<ProductDO>() {
                @Override
                public boolean apply(ProductDO item) {
                    return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                            item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                            item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                            item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) && (item.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand) || item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) || item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory))) && isBarcodeMatching(item, strText);

                }
            };
        } else if (TextUtils.isEmpty(selectedSubCategory) && TextUtils.isEmpty(selectedCategory)) {
            return new Predicate<ProductDO>() {
                @Override
                public boolean apply(ProductDO item) {
                    return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                            item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                            item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                            item.CaseBarCode.toLowerCase().contains(strText.toLowerCase())) && isBarcodeMatching(item, strText);

                }
            };
        }

        // Reached with text present when a category or subcategory holds one of its "all" names;
        // matches text only.
        return new Predicate<ProductDO>() {

            @Override
            public boolean apply(ProductDO item) {
                return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                        item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                        item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                        item.SKU.toLowerCase().contains(strText.toLowerCase())) && isBarcodeMatching(item, strText);
            }
        };
    }

    /**
     * Requires isScanned; empty text then passes, otherwise the text must occur in case barcode,
     * SKU, description or unit barcode, ignoring case.
     */
    private boolean isBarcodeMatching(ProductDO item, String strText) {
        return item.isScanned && (TextUtils.isEmpty(strText) || (item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                item.UnitBarCode.toLowerCase().contains(strText.toLowerCase())));
    }

    /**
     * Picks a brand and filters again; "ALL" clears the filter, and the null search text counts as
     * empty.
     */
    private void showAllBrands(final View v, Vector<BrandDO> arr) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Brands1),
                getString(R.string.search_brands1), false);

        customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder,  Object object) {
                edtSearch.setText("");
                customBuilder.dismiss();
                BrandDO selectedProductDO = (BrandDO) object;
                v.setTag(selectedProductDO);
                ((TextView) v).setText("" + selectedProductDO.brandName);
                selectedBrand = selectedProductDO.brandId;
                if (selectedBrand.equalsIgnoreCase("ALL")) selectedBrand = null;
                getSearchItems(null);
            }
        });

        customBuilder.show();

    }

    /**
     * Loads everything the screen needs on a worker thread, then sets up the pager on the UI
     * thread and, 50 ms later, hides the progress views. Called from initialize and again after
     * the user declines a previous store check.
     */
    private void loadData() {

        showLoader(getString(R.string.please_wait));

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                sb.append("\n\nStart Date : " + CalendarUtils.getCurrentDateAsString());
                // mallsDetails must be set here; the worker dereferences it throughout.
                isGoodReturnEnabled = new CustomerDA().isGoodReturnEnabled(mallsDetails.site);
                isBadReturnEnabled = new CustomerDA().isBadReturnEnabled(mallsDetails.site);

                hmUomFactor = new InventoryDA().getUomDetails();

                sb.append("\nTime 1 : " + CalendarUtils.getCurrentDateAsString());
                hmItemMaxUOM = new CommonDA().getItemMaxUOM();
                hmItemMinUOM = new CommonDA().getItemMinUOM();

                sb.append("\nTime 2 : " + CalendarUtils.getCurrentDateAsString());
                // Empty when no monthly score exists yet for this customer, year and month.
                CustomerPerfectStoreMonthlyScoreId = new KPIDA().getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());


                sb.append("\nTime 3 : " + CalendarUtils.getCurrentDateAsString());
                hashMapNPD = new KPIDA().getNPDItems(preference.getStringFromPreference("ORG_CODE", ""));

                sb.append("\nTime 4 : " + CalendarUtils.getCurrentDateAsString());
                // Net return total below this setting makes insertReturns approve the sellable
                // return order directly.
                returnOrderAmount = new SettingsOrgDA().getSettingValueStringByName(SettingsDO.get_ReturnOrderApprovalRequired());


                isBeforeImageMandatory = new SettingsOrgDA().getStoreCheckMandatory(SettingsDO.get_StoreCheck_Mandatory());


                // Cleared in place rather than replaced, because the same instances go to the
                // loader below and to every page.
                if (vecMSLItems == null) {
                    vecMSLItems = new Vector<String>();
                } else {
                    if (vecMSLItems.size() > 0)
                        vecMSLItems.clear();
                }

                if (vecFocusItems == null) {
                    vecFocusItems = new Vector<String>();
                } else {
                    if (vecFocusItems.size() > 0)
                        vecFocusItems.clear();
                }

                if (vecNewItems == null) {
                    vecNewItems = new Vector<String>();
                } else {
                    if (vecNewItems.size() > 0)
                        vecNewItems.clear();
                }

                // Pricing errors are only printed, so loading continues without them.
                loadPricingData();

                sb.append("\nTime 5 : " + CalendarUtils.getCurrentDateAsString());
                hashMapPricing = new CaptureInventryDA().getOnlinePrcing();

                sb.append("\nTime 6 : " + CalendarUtils.getCurrentDateAsString());
                hmImages = new ProductsDA().getProductsImages();

                sb.append("\nTime 7 : " + CalendarUtils.getCurrentDateAsString());
                // Emptied before getHMItems so a reload starts from a fresh map.
                hmItemAllUOMDetails.clear();
                hmItemDetails = new CommonDA().getHMItems(hmItemAllUOMDetails, mallsDetails.site, CalendarUtils.getOrderPostDate(), hmImages, !isAlertNo);

                sb.append("\nTime 8 : " + CalendarUtils.getCurrentDateAsString());
                vecSellableReasons = new CategoriesDA().getReturnReasons("", "Good Return Reason");

                sb.append("\nTime 9 : " + CalendarUtils.getCurrentDateAsString());
                arrCategories = new CategoriesDA().getAllCategory();

                sb.append("\nTime 10 : " + CalendarUtils.getCurrentDateAsString());
                arrSubCategories = new CategoriesDA().getAllSubCategory();

                sb.append("\nTime 11 : " + CalendarUtils.getCurrentDateAsString());
                promotionHandler = new PromotionHandler(mallsDetails);
                promotionHandler.initalize();

                sb.append("\nTime 12 : " + CalendarUtils.getCurrentDateAsString());

                // Both settings are read for the route; the SKU quantity check decides
                // routeTypeTemp below.
                isMandatoryStoreCheck = new CustomerDA().hasMandatoryStoreCheck(routeCode);
                isSKUQtyNeedtoCheck = new CustomerDA().isSKUQtyNeedtoCheck(routeCode);

                sb.append("\nTime 13 : " + CalendarUtils.getCurrentDateAsString());

                // routeTypeTemp decides whether the frozen rule applies: on frozen routes a
                // product counts as captured when a store UOM is set, elsewhere when a quantity is
                // above zero.
                if (isSKUQtyNeedtoCheck) {
                    routeTypeTemp = AppConstants.ROUTE_TYPE_AMBIENT;
                } else {
                    routeTypeTemp = routeType;
                }

                // Reuses the site's existing store check ID so captures continue the same record;
                // an empty result gets a new UUID below, after the status list is read.
                storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);

                sb.append("\nTime 14 : " + CalendarUtils.getCurrentDateAsString());
                vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);

                sb.append("\nTime 15 : " + CalendarUtils.getCurrentDateAsString());
                if (storeCheckID.equalsIgnoreCase(""))
                    storeCheckID = StringUtils.getUniqueUUID();

                // User and route are written into mallsDetails before it goes to the loader.
                mallsDetails.userID = user_id;

                isSCSubBrandgroup = SettingsOrgDA.getSettingValue(SettingsDO.get_SUB_BRAND_GROUP_REQUIRED());

                hmSecondryUoms = new CategoriesDA().getAllSecondryUOMs();

                sb.append("\nTime 16 : " + CalendarUtils.getCurrentDateAsString());

                mallsDetails.routeId = routeCode ;

                // Returns an Object[] in fixed positions: classifications, the SKU map of captured
                // products, the product count as Integer, and the brands; the casts below depend
                // on that order.
                Object objStoreCheck[] = new CategoriesDA().getStoreCheckClassificationsNew(
                        mallsDetails, "", isBackStore, (routeTypeTemp
                                .equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)),
                        vecMSLItems, vecFocusItems, vecNewItems, isSCSubBrandgroup,
                        hashMapNPD, isAlertNo, storeCheckID);

                sb.append("\nTime 17 : " + CalendarUtils.getCurrentDateAsString());

                vecClassifications = (Vector<StoreCheckClassificationDO>) objStoreCheck[0];
                hashItemMissingInInventory = (HashMap<String, ProductDO>) objStoreCheck[1];
                totalDistinctItemsInStore = (Integer) objStoreCheck[2];
                vecBrands = (Vector<BrandDO>) objStoreCheck[3];
                // Share of shelf
                vecShareofShelf = new ShareOfShelfDA().getAllShareOfShelfDO("", storeCheckID, vecBrands);

                sb.append("\nTime 18 : " + CalendarUtils.getCurrentDateAsString());

                vecStoreAuditQuestionsDO = new Vector<>();
                vecPOSMAvailability = new Vector<>();
                // View-only checks count as submitted, so postStoreCheck skips returns for them.
                isStoreCheckSumbitted = isDone;

                // Photos saved earlier for this ID replace anything captured in memory.
                hmCapturedImages = new CommonDA().getHMStoreCheckImages(storeCheckID);

                sb.append("\nTime 19 : " + CalendarUtils.getCurrentDateAsString());
                hashMapMSLAvailableItems = new KPIDA().getCustomerDailyBasisItemDetailsOnItemType(CustomerPerfectStoreMonthlyScoreId
                        , StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId), "MSL");

                sb.append("\nTime 20 : " + CalendarUtils.getCurrentDateAsString());
                hashMapNPDAvailableItems = new KPIDA().getCustomerDailyBasisItemDetailsOnItemType(CustomerPerfectStoreMonthlyScoreId
                        , StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId), "NPD");

                sb.append("\nTime 21 : " + CalendarUtils.getCurrentDateAsString());

                // With no stored NPD availability, every NPD SKU is seeded as false, so the
                // month's Actual counts only items later marked available.
                if (hashMapNPDAvailableItems == null || (hashMapNPDAvailableItems != null && hashMapNPDAvailableItems.size() == 0)) {
                    if (hashMapNPD != null && hashMapNPD.size() > 0) {
                        if (hashMapNPDAvailableItems == null)
                            hashMapNPDAvailableItems = new HashMap<>();
                        Iterator<String> iterator = hashMapNPD.keySet().iterator();

                        while (iterator.hasNext()) {
                            hashMapNPDAvailableItems.put(iterator.next(), false);
                        }
                    }

                }

                // code for payment Days to check for Overdue
                int iGracePeriod = 0;
                SettingsDO settingsDO = new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
                if (settingsDO != null) {
                    iGracePeriod = StringUtils.getInt(settingsDO.SettingValue);
                }
                overdue = new CustomerDA().getOverdueAmount(mallsDetails.site, user_id, userType, iGracePeriod);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With classifications the adapter is filled and tied to the tabs; without
                        // them the screen falls back to the no-data state.
                        if (vecClassifications != null && vecClassifications.size() > 0) {
                            {//Set Adapter....................................
                                if (adapter == null) {
                                    adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<>());
                                }
                                adapter.refresh(vecClassifications);

                                pager.setAdapter(adapter);
                                tabs.setupWithViewPager(pager);

                                pager.setVisibility(View.VISIBLE);
                                tabs.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);

                                // A single classification disables Add Item and the progress
                                // recalculation in the page callback.
                                if (vecClassifications.size() == 1) {
                                    isOnlyAllClassification = true;
                                    btnAddItem.setVisibility(View.GONE);
                                } else {
                                    isOnlyAllClassification = false;
                                    if (isDone) {
                                        btnAddItem.setVisibility(View.GONE);
                                    }
                                }

                            }

                        } else {
                            pager.setVisibility(View.GONE);
                            tabs.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnAddItem.setVisibility(View.GONE);
                            btnSave.setVisibility(View.GONE);
                            btnCapture.setVisibility(View.GONE);
                            // The "NoData" tag makes Yes close the screen.
                            showCustomDialog(CaptureInventoryActivity.this, getString(R.string.warning), getString(R.string.No_data_available), getString(R.string.OK), null, "NoData", false);
                        }

                        // Save and Capture are hidden for a submitted check; otherwise Save is
                        // shown again after the no-data branch may have hidden it.
                        if (isDone) {
                            btnSave.setVisibility(View.GONE);
                            btnCapture.setVisibility(View.GONE);
                        } else {
                            btnSave.setVisibility(View.VISIBLE);
                        }

                        getVisibilityOfButtons();


                        // The 50 ms delay lets the pager lay out before the progress views and
                        // loader go away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvShelfOosHeader.setVisibility(View.GONE);
                                llProgressbar.setVisibility(View.GONE);

                                hideLoader();


                                // now load already captured store check data from database
                                String storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
                                if (!storeCheckID.equalsIgnoreCase("") && !isAlertNo) {

                                    new StoreCheckDA().getStoreCheckData(storeCheckID);

                                } else {
                                    isStoreCheckSumbitted = isDone = false;
                                }
                            }
                        }, 50);
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the salesman, customer code, date and time of a store check already on record, on the
     * UI thread. No sets isAlertNo and, 600 ms later, resets the done flags and reloads so a new
     * check starts; Yes only closes the popup. Nothing is shown for an empty list.
     */
    private void showStoreCheckAlert(final ArrayList<StoreCheckDO> storeCheckDOList) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (storeCheckDOList != null && storeCheckDOList.size() > 0) {
                    LinearLayout layout =
                            (LinearLayout) inflater.inflate(R.layout.store_check_alert_popup, null);
                    //create a dialog showing the store check that was already done
                    storeCheckPopup = new Dialog(CaptureInventoryActivity.this, android.R.style.Theme_Holo_Dialog);
                    storeCheckPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    storeCheckPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                    // Size is display width minus 100 by display height minus 600; with the
                    // defaults 800 and 1200 that is 700 by 600.
                    storeCheckPopup.addContentView(layout, new ViewGroup.LayoutParams(
                            preference.getIntFromPreference(
                                    Preference.DEVICE_DISPLAY_WIDTH, 800) - 100,
                            preference.getIntFromPreference(
                                    Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600));

                    TextView txtSalesman = (TextView) layout.findViewById(R.id.tv_name);
                    TextView txtmallCode = (TextView) layout.findViewById(R.id.tv_code);
                    TextView txtDate = (TextView) layout.findViewById(R.id.tv_date);
                    TextView txtTime = (TextView) layout.findViewById(R.id.tv_time);
                    Button btnno = (Button) layout.findViewById(R.id.btnNoPopup);
                    Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);

                    txtSalesman.setText("" + storeCheckDOList.get(0).SalesmanName);
                    txtmallCode.setText("" + storeCheckDOList.get(0).ClientCode);

                    // The stored date is parsed as "yyyy-MM-dd'T'HH:mm:ss" and shown as a day and
                    // a time.
                    txtDate.setText("" + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                            "dd MMM yyyy", storeCheckDOList.get(0).Date));

                    txtTime.setText("" + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                            "HH:mm a", storeCheckDOList.get(0).Date));

                    btnno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Buttons are disabled for 600 ms so a double tap acts once.
                            v.setClickable(false);
                            v.setEnabled(false);
                            isAlertNo = true;
                            final Handler handlerNo = new Handler();
                            handlerNo.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setClickable(true);
                                    v.setEnabled(true);
                                    isDone = false;
                                    isStoreCheckSumbitted = false;
                                    loadData();
                                }
                            }, 600L);
                            storeCheckPopup.dismiss();

                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            v.setClickable(false);
                            v.setEnabled(false);
                            final Handler handlerYes = new Handler();
                            handlerYes.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setClickable(true);
                                    v.setEnabled(true);
                                }
                            }, 600L);
                            storeCheckPopup.dismiss();

                        }
                    });
                    try {
                        storeCheckPopup.show();
                        storeCheckPopup.setCanceledOnTouchOutside(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the postStoreCheck worker thread. Writes the photo records, then either closes a
     * view-only check or marks the store check final, updates the visit status and logs the
     * transaction.
     */
    private void submitStoreCheck() {
        // vecDamageImageDOS was cleared by insertStoreCheck, so it is refilled from the slot map
        // and each slot's latest photo is inserted.
        if (hmCapturedImages != null && hmCapturedImages.size() > 0) {
            for (String key : hmCapturedImages.keySet()) {
                vecDamageImageDOS.add(hmCapturedImages.get(key));
            }
        }
        if (vecDamageImageDOS != null && hmCapturedImages != null && vecDamageImageDOS.size() > 0) {
            CommonDA commonDA = new CommonDA();
            commonDA.insertOrderImages(vecDamageImageDOS, hmCapturedImages);
        }
        if (isDone) {
            finish();
        } else {
            new CaptureInventryDA().updateFinalStoreCheck(mallsDetails.site);
            // Status code 1002 is passed to StatusUtils together with the customer and user.
            new StatusUtils().updateStatus(1002, mallsDetails, user_id);
            TrxLogDetailsDO trxLogDetailsDO = new TrxLogDetailsDO();
            trxLogDetailsDO.CustomerCode = site_id;
            trxLogDetailsDO.CustomerName = site_name;
            trxLogDetailsDO.TrxType = AppConstants.STORECHECK;
            trxLogDetailsDO.IsJp = "";
            trxLogDetailsDO.columnName = "StoreCheck";
            trxLogDetailsDO.DocumentNumber = "N/A";
            trxLogDetailsDO.Date = CalendarUtils.getOrderPostDate();
            trxLogDetailsDO.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
            // Whether the customer is on today's journey plan decides IsJp, overwriting the blank
            // set above.
            trxLogDetailsDO.IsJp = new CustomerDA().isCustomerIsInJourneyPlan(mallsDetails.site,
                    trxLogDetailsDO.Date) ?
                    "True" : "False";
            new TransactionsLogsDA().updateLogReport(trxLogDetailsDO);
            // The upload is started by the UI callback in postStoreCheck once these writes are done.
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // The listener and updates are restored each time the screen returns to the foreground.
        gpsUtills.setListner(this);
        gpsUtills.startLocationUpdates();
        super.onResume();
    }

    /**
     * Prepares customer pricing for the site, user and route; any exception is printed and
     * ignored.
     */
    private void loadPricingData() {
        try {
            new CustomerPricingDA().getApplicablePricing_(
                    mallsDetails.site, user_id, routeCode,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>getStorePercent</h1>
     * <p>
     * This method is used to calculate the store
     * check percentage
     */

    private void getStorePercent() {
        // Counts captured products, skipping those with reason "4" and those with classification
        // 111, and turns the count into a percentage of all products. Example: 40 products with 10
        // counted gives (40 - 10) / 40 * 100 = 75, shown on pbperfectStore; 4 counted gives 90,
        // shown on pbunrefectStore.
        int remainingItemsInStore = 0;
        for (String product : hashItemMissingInInventory.keySet()) {
            ProductDO tempProduct = hashItemMissingInInventory.get(product);
            if (!tempProduct.reason.equalsIgnoreCase("4")
                    && tempProduct.itemClassification != 111) {
                remainingItemsInStore++;
            }
        }
        // A count of zero or less is raised to 1 so the division never divides by zero.
        if (totalDistinctItemsInStore <= 0) {
            totalDistinctItemsInStore = 1;
        }
        storePercent = ((double) totalDistinctItemsInStore -
                remainingItemsInStore) / (totalDistinctItemsInStore) * 100.0;
        if (storePercent >= goldenSrorepercent) {
            // Visibility is switched only when the bar is not already shown.
            if (!pbunrefectStore.isShown()) {
                llProgressbar.setVisibility(View.GONE);
                pbperfectStore.setVisibility(View.GONE);
                pbunrefectStore.setVisibility(View.VISIBLE);
            }
            pbunrefectStore.setProgress((int) storePercent);
        } else if (storePercent < goldenSrorepercent) {
            if (!pbperfectStore.isShown()) {
                llProgressbar.setVisibility(View.GONE);
                pbunrefectStore.setVisibility(View.GONE);
                pbperfectStore.setVisibility(View.VISIBLE);
            }
            pbperfectStore.setProgress((int) storePercent);
        }
        // Inherited formatter; the label shows the value with a percent sign.
        String percentage = percentFormat.format((float) storePercent);
        txtvStoreItemPercent.setText(percentage + "%");
    }

	/**
	 * Turns captured return quantities into return orders. Each return line is split into one
	 * clone per UOM with a quantity; sellable clones become a self-collected order and the rest a
	 * warehouse order. Each order is priced, taxed, given a status, split by item mode and
	 * inserted; warehouse orders also create pending invoices.
	 */
	private void insertReturns() {
		// Kept app-wide so a later view-only visit can show what was captured.
		MyApplicationNew.setData("StoreCheck", hmItemReturnDetails);
		MyApplicationNew.setData("StoreCheck_All_UOM",
				hmItemAllUOMDetailsCapturedData);
		CommonDA commonDA = new CommonDA();
		HashMap<String, String> hashMapMinUOM = commonDA.getItemMinUOM();

		ArrayList<TrxDetailsDO> arrTrx = new ArrayList<TrxDetailsDO>();
		ArrayList<TrxDetailsDO> arrTrxDetailsDOsForApprovedCost = new ArrayList<TrxDetailsDO>();
		ArrayList<String> arrItm = new ArrayList<String>();
		StringBuilder buffer = new StringBuilder();
		String uomStr = "";
		Iterator<String> itrReturnsItems = hmItemReturnDetails.keySet()
				.iterator();
		String key = "";
		double qtyPrice = 0;
		TrxDetailsDO trxDetailsDO = null;
		ArrayList<UOMConversionFactorDO> arrUOM = null;
		double priceLevelVal = 0;

		// Split the captured returns into sellable items and the rest
		while (itrReturnsItems.hasNext()) {
			// Keys are comma-separated; a third part, when present, names the UOM used to find the
			// per-UOM quantities.
			key = itrReturnsItems.next();
			trxDetailsDO = hmItemReturnDetails.get(key);
			// Lines without a requested quantity are skipped.
			if (trxDetailsDO.requestedBU > 0) {
				uomStr = "";
				if (key.split(",").length > 2)
					uomStr = key.split(",")[2];

				// Lookup key is item code, comma, UOM; a key without a third part looks up
				// "itemCode,".
				arrUOM = hmItemAllUOMDetails.get(trxDetailsDO.itemCode + ","
						+ uomStr);
				if (arrUOM != null && arrUOM.size() > 0) {
					for (UOMConversionFactorDO uomConversionFactorDO2 : arrUOM) {
						if (uomConversionFactorDO2.orderQty > 0) {
							TrxDetailsDO obj = ((TrxDetailsDO) trxDetailsDO
									.clone());
							obj.UOM = uomConversionFactorDO2.UOM;
							obj.quantityLevel1 = uomConversionFactorDO2.orderQty;
							// The quantity is cast to int before multiplying by the conversion.
							// Example: orderQty 2 with Conversion "12" gives 24 base units, and
							// 2.5 would also give 24.
							obj.requestedBU = (int) obj.quantityLevel1
									* StringUtils
											.getInt(uomConversionFactorDO2.Conversion);
							obj.quantityLevel3 = obj.requestedBU;
							obj.quantityBU = obj.requestedBU;
							obj.approvedBU = obj.requestedBU;
							// Sellable clones are treated as collected at once, so collectedBU
							// equals quantityBU.
							if (obj.itemType
									.equalsIgnoreCase(TrxDetailsDO
											.get_TRX_ITEM_SELLABLE())) {
								obj.collectedBU = obj.quantityBU;
								arrTrx.add(obj);
							} else {
								arrTrxDetailsDOsForApprovedCost.add(obj);
							}
						}
					}
					if (!arrItm.contains(trxDetailsDO.itemCode)) {
						arrItm.add(trxDetailsDO.itemCode);
						buffer.append(trxDetailsDO.itemCode + ",");
					}
				}
			}

		}

		double totalAmount;
		double totalTAXAmount;
		double totalExciseDutyAmout;

		if (arrTrx != null && arrTrx.size() > 0) {

			TrxHeaderDO trxHeaderDO;

			// Drops the trailing comma from the list of item codes.
			if (buffer != null && buffer.toString().contains(","))
				buffer = new StringBuilder(buffer.substring(0,
						buffer.lastIndexOf(",")));

			Vector<String> arrPrices = null;
			HashMap<String, Vector<String>> codeVSPriceList = new HashMap<String, Vector<String>>();
			double tempPrice = 0;
			UOMConversionFactorDO uomConversionFactorDO2;
			totalAmount = 0;
			totalTAXAmount = 0;
			totalExciseDutyAmout = 0;

			for (TrxDetailsDO trxDetailsDO2 : arrTrx) {
				uomConversionFactorDO2 = trxDetailsDO2.hashArrUoms
						.get(trxDetailsDO2.itemCode + trxDetailsDO2.UOM);

				arrPrices = codeVSPriceList.get(trxDetailsDO2.itemCode);
				if (arrPrices != null && arrPrices.size() > 0) {
					String price = arrPrices.get(0);
					String priceTypeSplit[] = price.split(",");
					qtyPrice = 0;
					if (priceTypeSplit.length > 11) {
						tempPrice = StringUtils.getDouble(priceTypeSplit[12]);
						tempPrice = StringUtils.roundDoubleNew(tempPrice, 5);

						String pUOM = priceTypeSplit[5];
						priceLevelVal = 0;
						UOMConversionFactorDO uomDO = trxDetailsDO2.hashArrUoms
								.get(trxDetailsDO2.itemCode + pUOM);

						if (uomConversionFactorDO2 != null && uomDO != null
								&& uomDO.eaConversion > 0) {
							priceLevelVal = uomConversionFactorDO2.eaConversion
									/ uomDO.eaConversion;
							priceLevelVal = (StringUtils
									.roundDoubleNew(priceLevelVal,
											AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						}
						if (priceLevelVal == 0) {
							priceLevelVal = 1;
						}
						tempPrice *= priceLevelVal;
						trxDetailsDO2.priceUsedLevel1 = StringUtils
								.roundDoubleNew(tempPrice, 5);
						trxDetailsDO2.priceUsedLevel2 = trxDetailsDO2.priceUsedLevel1;
						if (uomConversionFactorDO2 != null
								&& uomConversionFactorDO2.eaConversion > 0) {
							qtyPrice = trxDetailsDO2.priceUsedLevel1
									/ uomConversionFactorDO2.eaConversion;
							qtyPrice = (StringUtils.roundDoubleNew(qtyPrice, 5));
							trxDetailsDO2.priceUsedLevel3 = qtyPrice;
						} else {
							trxDetailsDO2.priceUsedLevel3 = trxDetailsDO2.priceUsedLevel1;
						}
					}
				} else {
					// Prices come from hashMapPricing: level 1 by the line's UOM, level 3 by the
					// item's smallest UOM or the default level-3 UOM. An item absent from the map
					// keeps the prices it was cloned with.
					String itemCode = trxDetailsDO2.itemCode;
					String uomCode = TrxDetailsDO.getItemUomLevel3();
					if (hashMapMinUOM.containsKey(trxDetailsDO2.itemCode)) {
						uomCode = hashMapMinUOM.get(trxDetailsDO2.itemCode);
					}

					if (hashMapPricing.containsKey(itemCode)) {

						if (hashMapPricing.get(itemCode).containsKey(
								trxDetailsDO2.UOM))
							trxDetailsDO2.priceUsedLevel1 = hashMapPricing
									.get(itemCode).get(trxDetailsDO2.UOM);

						trxDetailsDO2.priceUsedLevel1Temp = StringUtils
								.roundDoublePlaces(
										trxDetailsDO2.priceUsedLevel1, 5);

						if (hashMapPricing.get(itemCode).containsKey(uomCode))
							trxDetailsDO2.priceUsedLevel3 = hashMapPricing
									.get(itemCode).get(uomCode);
					}
				}

				// Tax applies only when the customer's Attribute5 is "True". Example: price 5,
				// quantity 3 and 15 percent give 15 * 15 / 100 = 2.25.
				if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
					double priceTemp = StringUtils
							.getDouble(decimalFormat
									.format(trxDetailsDO2.priceUsedLevel1
											* trxDetailsDO2.quantityLevel1));
					trxDetailsDO2.taxAmount = ((priceTemp
							* trxDetailsDO2.taxPercentage / 100.0));
					trxDetailsDO2.taxAmount = (StringUtils
							.roundDouble(
									trxDetailsDO2.taxAmount,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				} else {
					trxDetailsDO2.taxAmount = 0;
				}

				// Excise is exciseDutyValue per base unit, rounded to 2 places, and is added into
				// taxAmount as well as kept separately.
				trxDetailsDO2.exciseDutyAmount = (StringUtils.roundDouble(
						trxDetailsDO2.exciseDutyValue
								* trxDetailsDO2.quantityBU, 2));
				trxDetailsDO2.taxAmount += trxDetailsDO2.exciseDutyAmount;

				qtyPrice = (StringUtils.roundDoubleNew(
						trxDetailsDO2.priceUsedLevel1
								* trxDetailsDO2.quantityLevel1,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				// Header totals sum the rounded line values.
				totalAmount += qtyPrice;
				totalTAXAmount += trxDetailsDO2.taxAmount;
				totalExciseDutyAmout += trxDetailsDO2.exciseDutyAmount;
			}

			trxHeaderDO = new TrxHeaderDO();
			trxHeaderDO.appTrxId = (StringUtils.getUniqueUUID());
			trxHeaderDO.clientBranchCode = (mallsDetails.site);
			trxHeaderDO.clientCode = (mallsDetails.site);
			trxHeaderDO.currencyCode = (curencyCode);
			trxHeaderDO.collectionType = (TrxHeaderDO
					.get_TRX_COLLECTION_TYPE_SELF());
			trxHeaderDO.trxDate = (CalendarUtils.getCurrentDateTime());
			trxHeaderDO.createdOn = (CalendarUtils.getCurrentDateTime());
			trxHeaderDO.tripDate = (CalendarUtils.getCurrentDateTime());
			trxHeaderDO.deliveryDate = (CalendarUtils.getCurrentDate());
			trxHeaderDO.journeyCode = (mallsDetails.JourneyCode);
			trxHeaderDO.orgCode = (preference.getStringFromPreference(
					"ORG_CODE", ""));
			trxHeaderDO.RouteCode = (preference.getStringFromPreference(
					"ROUTE_CODE", ""));
			trxHeaderDO.paymentType = ((mallsDetails.customerPaymentType
					.equalsIgnoreCase("CASH")) ? 1 : 0);

			trxHeaderDO.printingTimes = (0);
			trxHeaderDO.status = 0;
			// isFromStoreCheck marks the order as created here.
			trxHeaderDO.isFromStoreCheck = true;
			trxHeaderDO.totalAmount = (totalAmount);
			trxHeaderDO.totalDiscountAmount = (0);
			trxHeaderDO.totalTAXAmount = (totalTAXAmount);
			trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmout;
			trxHeaderDO.channelCode = (mallsDetails.channelCode);
			trxHeaderDO.trxType = (TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());
			trxHeaderDO.trxStatus = TrxHeaderDO
					.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
			trxHeaderDO.userCode = (preference.getStringFromPreference(
					Preference.EMP_NO, ""));
			trxHeaderDO.visitCode = mallsDetails.VisitCode;
			trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrx);
			// Example: threshold "500" and a net total of 320 approve the order at once; 500 or
			// more leaves it pending.
			if ((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount) < StringUtils
					.getDouble(returnOrderAmount))
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
			else
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
			// One header per item mode; each is inserted as its own order.
			arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
			arrTrxHeaderDOMultiSales = prepareMultiOrgSalesOrder(trxHeaderDO);
			new OrderDA().insertOrderDetails_Promo_MultiOrder(
					arrTrxHeaderDOMultiSales, decimalFormat, null, null, null,
					false);
		} else {
			// Both branches assign the three totals so they are definitely assigned. The
			// approved-cost block below resets them before summing its own lines.
			totalAmount = 0;
			totalTAXAmount = 0;
			totalExciseDutyAmout = 0;
		}

		if (arrTrxDetailsDOsForApprovedCost != null
				&& arrTrxDetailsDOsForApprovedCost.size() > 0) {

			TrxHeaderDO trxHeaderDO;

			if (buffer != null && buffer.toString().contains(","))
				buffer = new StringBuilder(buffer.substring(0,
						buffer.lastIndexOf(",")));

			Vector<String> arrPrices = null;
			HashMap<String, Vector<String>> codeVSPriceList = new HashMap<String, Vector<String>>();
			double tempPrice = 0;
			UOMConversionFactorDO uomConversionFactorDO2;

			// Totals restart so this order sums only its own lines.
			totalAmount = 0;
			totalTAXAmount = 0;
			totalExciseDutyAmout = 0;
			for (TrxDetailsDO trxDetailsDO2 : arrTrxDetailsDOsForApprovedCost) {
				uomConversionFactorDO2 = trxDetailsDO2.hashArrUoms
						.get(trxDetailsDO2.itemCode + trxDetailsDO2.UOM);

				arrPrices = codeVSPriceList.get(trxDetailsDO2.itemCode);
				if (arrPrices != null && arrPrices.size() > 0) {
					String price = arrPrices.get(0);
					String priceTypeSplit[] = price.split(",");
					qtyPrice = 0;
					if (priceTypeSplit.length > 11) {
						tempPrice = StringUtils.getDouble(priceTypeSplit[12]);
						tempPrice = (StringUtils.roundDoubleNew(tempPrice, 5));

						String pUOM = priceTypeSplit[5];
						priceLevelVal = 0;
						UOMConversionFactorDO uomDO = trxDetailsDO2.hashArrUoms
								.get(trxDetailsDO2.itemCode + pUOM);

						if (uomConversionFactorDO2 != null && uomDO != null
								&& uomDO.eaConversion > 0) {
							priceLevelVal = uomConversionFactorDO2.eaConversion
									/ uomDO.eaConversion;
							priceLevelVal = (StringUtils
									.roundDoubleNew(priceLevelVal,
											AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						}
						if (priceLevelVal == 0) {
							priceLevelVal = 1;
						}

						tempPrice *= priceLevelVal;

						trxDetailsDO2.priceUsedLevel1 = (StringUtils
								.roundDoubleNew(tempPrice, 5));
						trxDetailsDO2.priceUsedLevel2 = trxDetailsDO2.priceUsedLevel1;
						if (uomConversionFactorDO2 != null
								&& uomConversionFactorDO2.eaConversion > 0) {
							qtyPrice = trxDetailsDO2.priceUsedLevel1
									/ uomConversionFactorDO2.eaConversion;
							qtyPrice = (StringUtils.roundDoubleNew(qtyPrice, 5));
							trxDetailsDO2.priceUsedLevel3 = qtyPrice;
						} else {
							trxDetailsDO2.priceUsedLevel3 = trxDetailsDO2.priceUsedLevel1;
						}

					}
				} else {
					String itemCode = trxDetailsDO2.itemCode;
					String uomCode = TrxDetailsDO.getItemUomLevel3();
					if (hashMapMinUOM.containsKey(trxDetailsDO2.itemCode)) {
						uomCode = hashMapMinUOM.get(trxDetailsDO2.itemCode);
					}

					if (hashMapPricing.containsKey(itemCode)) {

						if (hashMapPricing.get(itemCode).containsKey(
								trxDetailsDO2.UOM))
							trxDetailsDO2.priceUsedLevel1 = hashMapPricing
									.get(itemCode).get(trxDetailsDO2.UOM);

						trxDetailsDO2.priceUsedLevel1Temp = StringUtils
								.roundDoublePlaces(
										trxDetailsDO2.priceUsedLevel1, 5);

						if (hashMapPricing.get(itemCode).containsKey(uomCode))
							trxDetailsDO2.priceUsedLevel3 = hashMapPricing
									.get(itemCode).get(uomCode);
					}
				}

				if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
					double priceTemp = StringUtils
							.getDouble(decimalFormat
									.format(trxDetailsDO2.priceUsedLevel1
											* trxDetailsDO2.quantityLevel1));
					trxDetailsDO2.taxAmount = ((priceTemp
							* trxDetailsDO2.taxPercentage / 100.0));
					trxDetailsDO2.taxAmount = (StringUtils
							.roundDouble(
									trxDetailsDO2.taxAmount,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				} else {
					trxDetailsDO2.taxAmount = 0;
				}
				trxDetailsDO2.exciseDutyAmount = (StringUtils.roundDouble(
						trxDetailsDO2.exciseDutyValue
								* trxDetailsDO2.quantityBU, 2));
				trxDetailsDO2.taxAmount += trxDetailsDO2.exciseDutyAmount;

				qtyPrice = (StringUtils.roundDoubleNew(
						trxDetailsDO2.priceUsedLevel1
								* trxDetailsDO2.quantityLevel1,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				totalAmount += qtyPrice;
				totalTAXAmount += trxDetailsDO2.taxAmount;
				totalExciseDutyAmout += trxDetailsDO2.exciseDutyAmount;

			}

			trxHeaderDO = new TrxHeaderDO();
			trxHeaderDO.appTrxId = (StringUtils.getUniqueUUID());
			trxHeaderDO.clientBranchCode = (mallsDetails.site);
			trxHeaderDO.clientCode = (mallsDetails.site);
			trxHeaderDO.currencyCode = (curencyCode);
			trxHeaderDO.trxDate = CalendarUtils.getCurrentDateTime();
			trxHeaderDO.createdOn = CalendarUtils.getCurrentDateTime();
			// Trip date comes from the inherited tripDate field, not the current time as for
			// sellable returns.
			trxHeaderDO.tripDate = tripDate;
			trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
			trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
			trxHeaderDO.orgCode = preference.getStringFromPreference(
					"ORG_CODE", "");
			trxHeaderDO.RouteCode = preference.getStringFromPreference(
					"ROUTE_CODE", "");
			trxHeaderDO.paymentType = ((mallsDetails.customerPaymentType
					.equalsIgnoreCase("CASH")) ? 1 : 0);
			trxHeaderDO.printingTimes = 0;
			trxHeaderDO.status = 0;
			trxHeaderDO.isFromStoreCheck = true;
			// Goods are collected through the warehouse.
			trxHeaderDO.collectionType = TrxHeaderDO
					.get_TRX_COLLECTION_TYPE_WAREHOUSE();
			trxHeaderDO.totalAmount = (totalAmount);
			trxHeaderDO.totalDiscountAmount = (0);
			trxHeaderDO.totalTAXAmount = (totalTAXAmount);
			trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmout;
			trxHeaderDO.channelCode = mallsDetails.channelCode;
			trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER();
			qtyPrice = StringUtils.roundDoubleNew(trxHeaderDO.totalAmount
					- trxHeaderDO.totalDiscountAmount
					+ trxHeaderDO.totalTAXAmount,
					AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
			// Collected when the customer has an overdue amount and the return covers it; example:
			// overdue 100 and net 150 give collected, overdue 0 gives approved.
			if ((StringUtils.roundDoubleNew(overdue,
					AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > 0)
					&& (qtyPrice >= StringUtils.roundDoubleNew(overdue,
							AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)))
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
			else
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
			trxHeaderDO.userCode = preference.getStringFromPreference(
					Preference.EMP_NO, "");
			trxHeaderDO.visitCode = mallsDetails.VisitCode;
			trxHeaderDO.arrTrxDetailsDOs
					.addAll(arrTrxDetailsDOsForApprovedCost);
			arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
			arrTrxHeaderDOMultiSales = prepareMultiOrgSalesOrder(trxHeaderDO);
			new OrderDA().insertOrderDetails_Promo_MultiOrder(
					arrTrxHeaderDOMultiSales, decimalFormat, null, null, null,
					false);
			// Due date for the invoices created below.
			String overDueDate = getOverDueDate();

			double intTotal;
			for (TrxHeaderDO trxHeaderDO2 : arrTrxHeaderDOMultiSales) {
				intTotal = StringUtils.roundDoubleNew(
						trxHeaderDO2.totalAmount
								- trxHeaderDO2.totalDiscountAmount
								+ trxHeaderDO2.totalTAXAmount,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

				// Headers whose trxCode contains "DO" get no invoice; the others are recorded as
				// pending return invoices for the net total.
				if (!trxHeaderDO2.trxCode.contains("DO")) {
					new CustomerDetailsDA().insertCurrentInvoice(
							mallsDetails.site, decimalFormat.format(intTotal),
							trxHeaderDO2.trxCode, overDueDate,
							PendingInvicesDO.getReturnPendingInvoice());
				}
			}

		}

	}

	/**
	 * Credit customers, whose payment type is "CREDIT", "Temporary Credit" or "General Credit"
	 * after trimming and ignoring case, get a due date from their payment term code, or today's
	 * collections date without one. Everyone else gets the order post date.
	 */
	private String getOverDueDate() {
		String overDueDate = "";
		if (mallsDetails.customerPaymentType != null
				&& (mallsDetails.customerPaymentType.trim().equalsIgnoreCase(
						"CREDIT")
						|| mallsDetails.customerPaymentType.trim()
								.equalsIgnoreCase("Temporary Credit") || mallsDetails.customerPaymentType
							.trim().equalsIgnoreCase("General Credit"))) {
			if (!TextUtils.isEmpty(mallsDetails.paymentTermCode)) {
				overDueDate = getPayementTermsDaysFromCode(
						mallsDetails.paymentTermCode,
						CalendarUtils.getCurrentDateCollections());
			} else {
				overDueDate = ""
						+ CalendarUtils.getCurrentDateCollections();
			}
		} else {
			overDueDate = CalendarUtils.getOrderPostDate();
		}
		
		return overDueDate;

	}

	/**
	 * Applies store-check promotions to a return order, then reprices each line and sums amount,
	 * discount, tax and excise into fields; only amount and tax are written back to the header.
	 * promotionHandler must exist, so this needs loadData to have run.
	 */
	public void applyCPSonRetunrs(TrxHeaderDO retuenTrx) {
		promotionHandler.applyPromotionsFromStoreCheck(retuenTrx, promotionHandler);
		orderTPrice = 0;
		totalTaxAmount = 0;
		totalDiscount = 0;
		totalExciseDutyAmount = 0;
		double qtyPrice = 0;

		for (TrxDetailsDO trxDetailsDO2 : retuenTrx.arrTrxDetailsDOs) {
			UOMConversionFactorDO uomConversionFactorDO = null;
			if (hmUomDetails != null
					&& hmUomDetails.containsKey(trxDetailsDO2.itemCode)) {
				uomConversionFactorDO = hmUomDetails.get(trxDetailsDO2.itemCode)
						.get(trxDetailsDO2.itemCode + trxDetailsDO2.UOM);
			}

			// Unit price is derived from the level-1 price; example: 12 per case with eaConversion
			// 12 gives 1.0 per unit.
			if (uomConversionFactorDO != null
					&& uomConversionFactorDO.eaConversion > 0) {
				qtyPrice = trxDetailsDO2.priceUsedLevel1 / uomConversionFactorDO.eaConversion;
				qtyPrice = (StringUtils.roundDoublePlaces(qtyPrice, 5));
				trxDetailsDO2.priceUsedLevel3 = qtyPrice;
			}

			// A line with no whole level-1 quantity but missed base units is valued by unit price
			// times level-3 quantity; example: 1.0 times 5 gives 5.0.
			if ((int) trxDetailsDO2.quantityLevel1 == 0
					&& trxDetailsDO2.missedBU > 0) {
				qtyPrice = (StringUtils.roundDoublePlaces(
						trxDetailsDO2.priceUsedLevel3
								* trxDetailsDO2.quantityLevel3, 5));
			} else {
				qtyPrice = (StringUtils.roundDoublePlaces(
						trxDetailsDO2.priceUsedLevel1
								* trxDetailsDO2.quantityLevel1, 5));
			}

			orderTPrice += qtyPrice;
			totalDiscount += trxDetailsDO2.totalDiscountAmount;

			// Tax is on the value after discount and only for customers whose Attribute5 is
			// "True".
			if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
				trxDetailsDO2.taxAmount = ((qtyPrice - trxDetailsDO2.totalDiscountAmount)
						* trxDetailsDO2.taxPercentage / 100.0);
				trxDetailsDO2.taxAmount = (StringUtils
						.roundDoublePlaces(
								trxDetailsDO2.taxAmount,
								AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
			} else {
				trxDetailsDO2.taxAmount = 0;
			}

			// Excise here is a percentage of the line value and is added into taxAmount.
			trxDetailsDO2.exciseDutyAmount = (StringUtils.roundDoublePlaces(
					(qtyPrice * trxDetailsDO2.exciseDutyValue / 100.0),
					AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
			totalExciseDutyAmount += trxDetailsDO2.exciseDutyAmount;
			trxDetailsDO2.taxAmount += trxDetailsDO2.exciseDutyAmount;
			totalTaxAmount += trxDetailsDO2.taxAmount;
		}
		retuenTrx.totalAmount = orderTPrice;
		retuenTrx.totalTAXAmount = totalTaxAmount;
	}

	/**
	 * Groups the order's lines by itemMode and builds one header per group; the group order
	 * follows HashMap iteration and is unspecified, and a null itemMode forms its own group.
	 */
	private ArrayList<TrxHeaderDO> prepareMultiOrgSalesOrder(TrxHeaderDO trxHeaderDO) {
		ArrayList<TrxHeaderDO> arrTrxDetDO = new ArrayList<TrxHeaderDO>();

		// Group the detail lines by item mode, one header per group
		HashMap<String, ArrayList<TrxDetailsDO>> hashMultiorg = new HashMap<String, ArrayList<TrxDetailsDO>>();
		ArrayList<TrxDetailsDO> arrDetailDOs;
		for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
			if (hashMultiorg.containsKey(trxDetailsDO.itemMode)) {
				arrDetailDOs = hashMultiorg
						.get(trxDetailsDO.itemMode);
				arrDetailDOs.add(trxDetailsDO);
			} else {
				arrDetailDOs = new ArrayList<TrxDetailsDO>();
				arrDetailDOs.add(trxDetailsDO);
				hashMultiorg.put(trxDetailsDO.itemMode, arrDetailDOs);
			}
		}

		for (String temp : hashMultiorg.keySet()) {
			arrTrxDetDO
					.add(prepareTrxHeaderforSalesOrg(hashMultiorg.get(temp), temp,trxHeaderDO));
		}
		return arrTrxDetDO;
	}

    /**
     * Builds a header for one item-mode group, copying dates, status, type and collection type
     * from the combined header and customer fields from mallsDetails, then recomputes its totals
     * from its own lines.
     */
    private TrxHeaderDO prepareTrxHeaderforSalesOrg(
            ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String orderType,
            TrxHeaderDO trxHeaderDO) {
        TrxHeaderDO thdo = new TrxHeaderDO();
        thdo.channelCode = mallsDetails.channelCode;
        thdo.subChannelCode = mallsDetails.subChannelCode;
        thdo.lPOCode = "";
        thdo.isZcash = 1;
        thdo.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;

        // Credit customers get "STC" when their type is "Temporary Credit", otherwise "CREDIT";
        // cash customers get "STC" for the same type, otherwise "CASH".
        if (thdo.paymentType == 0) {
            thdo.Attribute8 = !mallsDetails.customerType.equalsIgnoreCase("Temporary Credit") ? "CREDIT" : "STC";
        } else {
            thdo.Attribute8 = mallsDetails.customerType.equalsIgnoreCase("Temporary Credit") ? "STC" : "CASH";
        }
        thdo.referenceCode = "";
        thdo.trxCode = "";
        thdo.trxDate = trxHeaderDO.trxDate;
        thdo.tripDate = tripDate;
        thdo.collectionType = trxHeaderDO.collectionType;
        thdo.appTrxId = StringUtils.getUniqueUUID();
        thdo.clientBranchCode = site_id;
        thdo.clientCode = mallsDetails.site;
        thdo.currencyCode = curencyCode;
        thdo.deliveryDate = trxHeaderDO.deliveryDate;
        thdo.freeNote = trxHeaderDO.freeNote;
        thdo.journeyCode = mallsDetails.JourneyCode;
        thdo.orgCode = preference.getStringFromPreference(
                "ORG_CODE", "");
        thdo.printingTimes = 0;
        thdo.status = trxHeaderDO.status;
        thdo.trxStatus = trxHeaderDO.trxStatus;
        thdo.trxType = trxHeaderDO.trxType;
        thdo.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER();
        thdo.userCode = preference.getStringFromPreference(
                Preference.EMP_NO, "");
        thdo.visitCode = mallsDetails.VisitCode;
        thdo.RouteCode = trxHeaderDO.RouteCode;
        thdo.isFromStoreCheck = trxHeaderDO.isFromStoreCheck;
        // Attribute7 carries the item mode that grouped these lines.
        thdo.Attribute7 = orderType;
        thdo.arrTrxDetailsDOs = arrTrxDetailsDOs;
        // Totals of each split header come from its own lines, so the status chosen earlier was
        // based on the combined total.
        calculateTotalOrderValue(thdo);
        return thdo;
    }

    /**
     * Sums price times quantity per line after formatting with decimalFormat, plus line discounts
     * and taxes, and stores the three totals on the header.
     */
    private void calculateTotalOrderValue(TrxHeaderDO thdo) {
        double totalAmount = 0;
        double totalDiscountAmount = 0;
        double totalVatAmount = 0;

        ArrayList<TrxDetailsDO> arrOrigDetails = thdo.arrTrxDetailsDOs;

        for (TrxDetailsDO tddo : arrOrigDetails) {
            totalAmount += StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1
                    * tddo.quantityLevel1));
            totalDiscountAmount += tddo.totalDiscountAmount;
            totalVatAmount += tddo.taxAmount;
        }

        thdo.totalAmount = totalAmount;
        thdo.totalDiscountAmount = totalDiscountAmount;
        thdo.totalTAXAmount = totalVatAmount;
    }

    /**
     * Builds and inserts the inventory record for this check, one detail row per UOM of each
     * product with UOM entries, plus one group row per brand. Also refreshes the monthly MSL and
     * NPD availability maps. Returns false, writing nothing, as soon as a product marked available
     * has neither shelf nor store quantity above zero.
     */
    private boolean insertStoreCheck() {

        // A declined earlier check starts a new record instead of updating it.
        if (isAlertNo)
            storeCheckID = StringUtils.getUniqueUUID();

        isValidStoreCheck = true;

        InventoryDO ido = new InventoryDO();
        ido.vecInventoryDOs = new Vector<InventoryDetailDO>();
        ido.vecGroupDOs = new Vector<InventoryGroupDO>();
        ido.inventoryId = storeCheckID;
        ido.site = mallsDetails.site;
        ido.date = CalendarUtils.getCurrentDateTime();
        ido.uplaodStatus = 0;
        ido.Status = "" + ido.uplaodStatus;
        ido.createdBy = preference.getStringFromPreference(
                Preference.USER_ID, "");
        ido.VisitCode = mallsDetails.VisitCode;
        ido.JourneyCode = mallsDetails.JourneyCode;
        if (isBackStore)
            ido.storeType = 1;
        else
            ido.storeType = 0;
        ido.SalesmanName = preference.getStringFromPreference(
                Preference.USER_NAME, "");
        ido.ClientName = mallsDetails.siteName;

        // Channel and region come from the customer table and stay unset when the customer is not
        // found.
        CustomerDA customerDA  = new CustomerDA();
        CustomerDao customerDao = customerDA.getCustomerforStoreCheck(mallsDetails.site);

        if(customerDao != null){
            ido.ChannelCode = customerDao.ChannelCode;
            ido.Region = customerDao.RegionCode;
            ido.RegionCode = customerDao.RegionCode;
        }

        UserInfoDA userInfoDA = new UserInfoDA();
        ido.Role = userInfoDA.getUserRoleID(preference.getStringFromPreference(
                Preference.USER_ID, ""));

        Vector<String> vecBrandCodes = new Vector<String>();
        // Needs loadData to have filled vecClassifications; the whole tree is walked.
        for (StoreCheckClassificationDO sccdo : vecClassifications) {

            HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = sccdo.hmProducts;
            for (BrandDO bdo : hmProducts.keySet()) {
                ArrayList<ProductDO> arrPOs = hmProducts.get(bdo);
                for (int j = 0; j < arrPOs.size(); j++) {
                    ProductDO pdo = arrPOs.get(j);
                    if (pdo.arrStoreItems != null && pdo.arrStoreItems.size() > 0) {
                        for (UOMConversionFactorDO uomcfdo : pdo.arrStoreItems) {
                            InventoryDetailDO iddo = new InventoryDetailDO();
                            iddo.itemCode = pdo.SKU;
                            iddo.ItemDescription = pdo.Description;
                            iddo.CategoryCode = pdo.CategoryId;
                            iddo.CategoryName = pdo.categoryName;
                            iddo.AgencyCode = pdo.CategoryId;
                            iddo.AgencyName = pdo.categoryName;
                            iddo.BrandCode = pdo.brandcode;
                            iddo.BrandName = pdo.brand;
                            iddo.inventoryQty = StringUtils.getFloat(pdo.preUnits);
                            iddo.recmQty = StringUtils.getFloat(pdo.preUnits);
                            iddo.status = 4;
                            iddo.itemFlag = pdo.itemFlag;
                            iddo.itemClassification = pdo.itemClassification;
                            iddo.ShelfUOM = uomcfdo.UOM;
                            iddo.StoreUOM = uomcfdo.UOM;
                            // Shelf quantity is stored as orderQty and store quantity as
                            // wastageQty of the UOM entry.
                            iddo.ShelfQTY = uomcfdo.orderQty;
                            iddo.StoreQTY = uomcfdo.wastageQty;
                            iddo.itemClassification = pdo.itemClassification;

                            // A row counts as captured when its SKU is in the captured map with a
                            // quantity, or on a frozen route when its UOM is non-empty. Only
                            // captured rows are added with status 2 and ItemStatus 1; other rows
                            // are discarded.
                            if ((hashItemMissingInInventory.get(pdo.SKU) != null && (iddo.StoreQTY > 0 || iddo.ShelfQTY > 0))
                                    || (!TextUtils.isEmpty(iddo.StoreUOM) && routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN))) {
                                iddo.ItemStatus = 1;
                                iddo.status = StringUtils
                                        .getInt("2");

                                ido.vecInventoryDOs.add(iddo);
                            } else {
                                iddo.ItemStatus = 0;
                            }
                            // Rows for SKUs cleared in this session are added flagged toDelete so
                            // the stored capture can be removed.
                            if (vecToRemove.contains(pdo.SKU)) {
                                iddo.toDelete = true;
                                ido.vecInventoryDOs.add(iddo);
                            }

                        }

                    }
                    // An MSL item already marked available this month stays available; otherwise
                    // its current quantities decide. Example: StoreQTY "3" marks it true, empty
                    // quantities mark it false.
                    if (pdo.isMustSell && (!hashMapMSLAvailableItems.containsKey(pdo.SKU)
                            || !hashMapMSLAvailableItems.get(pdo.SKU))) {
                        if (StringUtils.getInt(pdo.StoreQTY) > 0 || StringUtils.getInt(pdo.ShelfQTY) > 0)
                            hashMapMSLAvailableItems.put(pdo.SKU, true);
                        else
                            hashMapMSLAvailableItems.put(pdo.SKU, false);
                    }

                    // Same rule for new product items, keyed by SKU.
                    if (hashMapNPD.containsKey(pdo.SKU) && (!hashMapNPDAvailableItems.containsKey(pdo.SKU) || !hashMapNPDAvailableItems.get(pdo.SKU))) {
                        if (StringUtils.getInt(pdo.StoreQTY) > 0 || StringUtils.getInt(pdo.ShelfQTY) > 0)
                            hashMapNPDAvailableItems.put(pdo.SKU, true);
                        else
                            hashMapNPDAvailableItems.put(pdo.SKU, false);
                    }

                    // Returns before insertInventory, so the user can correct the entry and submit
                    // again.
                    if (pdo.isAvailable) {
                        if (StringUtils.getInt(pdo.ShelfQTY) <= 0 && StringUtils.getInt(pdo.StoreQTY) <= 0)
                            return false;
                    }
                }

                // One group row per brand ID, holding the count of that brand's products in the
                // first classification that lists it.
                if (!vecBrandCodes.contains("" + bdo.brandId)) {
                    InventoryGroupDO igdo = new InventoryGroupDO();
                    igdo.ItemGroupCode = bdo.brandId;
                    igdo.ItemGroupLevelName = bdo.brandName;
                    igdo.TotalCount = arrPOs.size();
                    igdo.ItemGroupLevel = "2";
                    igdo.TotalNotAvailableCount = 0;
                    ido.vecGroupDOs.add(igdo);
                    vecBrandCodes.add(bdo.brandId);
                }
            }
        }

        ido.TotalCount = totalDistinctItemsInStore;
        // The number of captured products is stored as NotApplicableItemCount.
        ido.NotApplicableItemCount = hashItemMissingInInventory.size();
        CaptureInventryDA ciDA = new CaptureInventryDA();
        // The last two flags are opposite for back store and shelf.
        ciDA.insertInventory(ido, isBackStore, !isBackStore);
        // Cleared so submitStoreCheck rebuilds the image list from hmCapturedImages alone.
        vecDamageImageDOS.clear();
        ido.BrandCode = "";
        return isValidStoreCheck;
    }

    /**
     * Page callback after a quantity changes. Both quantities zero removes the product from the
     * captured map and, if it was captured in an earlier session, queues it for deletion; any
     * quantity above zero stores it and cancels a queued deletion. Example: StoreQTY "0" and
     * ShelfQTY "" for an uncaptured SKU changes nothing.
     */
    public void addInMissingInVentory(String itemCode, ProductDO pdo) {

        int currentAvailableVolume = StringUtils.getInt(pdo.StoreQTY);
        int currentSalesableVolume = StringUtils.getInt(pdo.ShelfQTY);
        if (currentAvailableVolume == 0 && currentSalesableVolume == 0
                && hashItemMissingInInventory.containsKey(itemCode)) {
            hashItemMissingInInventory.remove(itemCode);
            if (pdo.isAlreadyCaptured) {
                vecToRemove.add(itemCode);
            }

        } else if (currentAvailableVolume > 0 || currentSalesableVolume > 0) {
            // An existing entry keeps its object and only takes the new quantities.
            if (hashItemMissingInInventory.containsKey(itemCode)) {
                ProductDO pdo1 = hashItemMissingInInventory.get(itemCode);
                pdo1.StoreQTY = pdo.StoreQTY;
                pdo1.ShelfQTY = pdo.ShelfQTY;
            } else
                hashItemMissingInInventory.put(itemCode, pdo);

            if (pdo.isAlreadyCaptured) {
                vecToRemove.remove(itemCode);
            }

        }
    }

    /**
     * Delegates to the promotion handler created in loadData.
     */
    public boolean isPromoItem(String sku) {
        return promotionHandler.isPromoItem(sku);
    }

    /**
     * Restores a product's UOMs and quantities from the captured map; a product not captured gets
     * empty quantities and keeps its UOMs.
     */
    public void updateItem(ProductDO pdo) {
        ProductDO pdo1 = hashItemMissingInInventory.get(pdo.SKU);
        if (pdo1 != null) {
            pdo.StoreUOM = pdo1.StoreUOM;
            pdo.ShelfUOM = pdo1.ShelfUOM;
            pdo.ShelfQTY = pdo1.ShelfQTY;
            pdo.StoreQTY = pdo1.StoreQTY;

        } else {
            pdo.ShelfQTY = "";
            pdo.StoreQTY = "";

        }
    }

    @Override
    public void onBackPressed() {
        // The "Alert" tag makes Yes stop location updates and close the screen.
        showCustomDialog(this, getString(com.gardania.panasonic.R.string.alert),
                getString(com.gardania.panasonic.R.string.do_you_want_to_exit),
                getString(com.gardania.panasonic.R.string.Yes), getString(com.gardania.panasonic.R.string.No), "Alert", false);

    }

    @Override
    public void onButtonYesClick(String from) {
        if (from.equalsIgnoreCase("NoData") || from.equalsIgnoreCase("Storecheck")) {
            finish();
        } else if (from.equalsIgnoreCase("CaptureInventory")) {
            postStoreCheck();
        } else if (from.equalsIgnoreCase("checkout")) {
            performCheckouts(true);
        } else if (from.equalsIgnoreCase("Alert")) {
            gpsUtills.stopLocationUpdates();
            gpsUtills.disConnectGoogleApiClient();
            finish();
        } else if (from.equalsIgnoreCase("ExpiryCheck")) {
            // Check-out visits return straight to the caller.
            if (isFromCheckOut) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StoreCheckDA storeCheckDA = new StoreCheckDA();
                        // Counted on a worker thread because it queries the database.
                        count = storeCheckDA.getIsReturnOrderAvailableForToday(mallsDetails.site);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With a return order today the status screen opens with the visit
                                // and perfect store context; otherwise the screen closes.
                                if (count > 0) {
                                    Intent i = new Intent(CaptureInventoryActivity.this, ReturnOrderStatusActivity.class);
                                    i.putExtra("mallsDetails", mallsDetails);
                                    i.putExtra("isFromStoreCheck", true);
                                    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                    startActivity(i);
                                    finish();
                                } else {

                                    navigateTOSOSCheck();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    private void navigateTOSOSCheck() {
        finish();
    }

    /**
     * No on the success dialog also closes the screen.
     */
    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("ExpiryCheck")) {
            finish();
        }
    }

	@SuppressWarnings("unchecked")
	private void showAddNewSkuPopUp(Vector<AddItemSKUDO> vecAddItemSkuDO) {
		adapter = null;
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(CaptureInventoryActivity.this);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		// Returns this activity at once; the dialog is shown only while the activity is not
		// finishing.
		CaptureInventoryActivity captureInventoryActivity = getActivityFromWeakReference();
		if (captureInventoryActivity != null && !captureInventoryActivity.isFinishing())
			objAddNewSKUDialog.show();
		final TextView tvCategory = objAddNewSKUDialog.tvCategory;
		final EditText etSearch = objAddNewSKUDialog.etSearch;
		final ImageView cbList = objAddNewSKUDialog.cbList;
		final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
		LinearLayout llList = objAddNewSKUDialog.llList;
		final Button btnAdd = objAddNewSKUDialog.btnAdd;
		final Button btnCancel = objAddNewSKUDialog.btnCancel;
		final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
		final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
		btnAdd.setText(getString(R.string.Add));
		btnCancel.setText(getString(R.string.cancel));
		tvCategory.setVisibility(View.GONE);
		llList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				cbList.performClick();
			}
		});
		lvPopupList.setCacheColorHint(0);
		lvPopupList.setScrollbarFadingEnabled(true);
		// A non-empty list gets a new adapter with select-all visible; an empty one shows the
		// no-item text.
		if (vecAddItemSkuDO != null && vecAddItemSkuDO.size() > 0) {
			cbList.setVisibility(View.VISIBLE);
			tvNoItemFound.setVisibility(View.GONE);
			addItemAdapter = new AddItemCaptureInventoryAdapter(vecAddItemSkuDO, CaptureInventoryActivity.this);
			lvPopupList.setAdapter(addItemAdapter);
		} else {
			if (addItemAdapter == null) {
				addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(), CaptureInventoryActivity.this);
				lvPopupList.setAdapter(addItemAdapter);
			} else
				addItemAdapter.refresh(new Vector<AddItemSKUDO>(), cbList);
			cbList.setVisibility(View.INVISIBLE);
			tvNoItemFound.setVisibility(View.VISIBLE);
		}

		cbList.setTag("False");
		// Select-all is handled by the adapter, which reads the cbList view passed to it.
		cbList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addItemAdapter != null)
					addItemAdapter.selectAll(cbList);
			}
		});
		new Button(CaptureInventoryActivity.this);
		// With categories, the first is preselected, the keyboard hidden and the list filtered for
		// that category on a worker thread.
		if (vecCategory != null && vecCategory.size() > 0) {
			tvCategory.setText(vecCategory.get(0));
			tvCategory.setTag(vecCategory.get(0));
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			if (tvCategory.getText().toString().equalsIgnoreCase(""))
				showCustomDialog(CaptureInventoryActivity.this, getResources().getString(R.string.warning), "" + getResources().getString(R.string.Category_field_empty), getResources().getString(R.string.OK), null, "search");
			else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String categoryId = "";
						String tempCategory = tvCategory.getText().toString();
						// The category ID is found by case-insensitive name match in
						// AppConstants.vecCategories and stays empty when none matches.
						if (AppConstants.vecCategories != null)
							for (int i = 0; i < AppConstants.vecCategories.size(); i++)
								if (tempCategory.equalsIgnoreCase(AppConstants.vecCategories.get(i).categoryName)) {
									categoryId = AppConstants.vecCategories.get(i).categoryId;
									break;
								}

						final Vector<AddItemSKUDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (vecTemp != null && vecTemp.size() > 0) {
									cbList.setVisibility(View.VISIBLE);
									tvNoItemFound.setVisibility(View.GONE);
									lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(vecTemp, CaptureInventoryActivity.this));
								} else {
									lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(), CaptureInventoryActivity.this));
									cbList.setVisibility(View.GONE);
									tvNoItemFound.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}).start();
			}
		}
		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Each change filters by text alone, passing an empty category ID, on the UI thread.
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s))
					ivSearchCross.setVisibility(View.VISIBLE);
				else
					ivSearchCross.setVisibility(View.GONE);
				if (s.toString() != null) {
					Vector<AddItemSKUDO> addListSearchItems = getSearchItems(s.toString(), "");
					addItemAdapter.refresh(addListSearchItems, null);
				} else {
					if (addItemAdapter != null) {
						addItemAdapter.refresh(vecAddItemSkuDO, cbList);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Nothing chosen shows a warning. Otherwise choices are recorded and excluded from later
		// searches, the dialog closes and a worker thread saves them and loads their products.
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<AddItemSKUDO> selectedItems = new Vector<>();
				if (addItemAdapter != null)
					selectedItems = addItemAdapter.getSelectedItems();
				CaptureInventoryActivity.this.selectedItems = new ArrayList<>();
				if (selectedItems != null && selectedItems.size() > 0) {
					vecOrdProduct = new ArrayList<>();
					objAddNewSKUDialog.dismiss();
					vecOrdProduct.addAll(selectedItems);
					for(AddItemSKUDO selectedItem : selectedItems)
					CaptureInventoryActivity.this.selectedItems.add(selectedItem.ItemCode);
					showLoader(getString(R.string.please_wait));
					if (vecOrdProduct != null && vecOrdProduct.size() > 0)
						new Thread(new Runnable() {
							@Override
							public void run() {
								StoreCheckDA da = new StoreCheckDA();
								// Saved as selling SKUs of the selected tab's classification.
								da.insertSellingSKU(vecOrdProduct, vecClassifications.get(tabs.getSelectedTabPosition()).SellingSKUClassificationId);
								HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = vecClassifications.get(tabs.getSelectedTabPosition()).hmProducts;
								// Fresh products for the chosen item codes, grouped by brand; they
								// are merged only into brands already on the tab, matched by
								// brandId.
								HashMap<BrandDO, ArrayList<ProductDO>> items = new CategoriesDA().getAddItem(mallsDetails, "", CaptureInventoryActivity.this.selectedItems);
								Iterator<BrandDO> iterator = items.keySet().iterator();
								while (iterator.hasNext()) {
									BrandDO freshBrandDO = iterator.next();
									Iterator<BrandDO> iterator1 = hmProducts.keySet().iterator();
									while (iterator1.hasNext()) {
										BrandDO availableBrandDO = iterator1.next();
										if (freshBrandDO.brandId.equalsIgnoreCase(availableBrandDO.brandId)) {
											ArrayList<ProductDO> availableBrandProducts = hmProducts.get(availableBrandDO);
											if (availableBrandProducts != null)
												availableBrandProducts.addAll(items.get(freshBrandDO));
											else
												hmProducts.put(availableBrandDO, items.get(freshBrandDO));
										}
									}
								}
								// The adapter was dropped when the dialog opened, so it is
								// recreated here and reattached to the pager and tabs.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (adapter == null)
											adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<StoreCheckClassificationDO>());

										adapter.refresh(vecClassifications);
										pager.setAdapter(adapter);
										tabs.setupWithViewPager(pager);
										hideLoader();
									}
								});
							}
						}).start();
				} else {
					showCustomDialog(CaptureInventoryActivity.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				objAddNewSKUDialog.dismiss();
			}
		});
	}

	/**
	 * Shows the before and after previews from hmCapturedImages, loading server-relative paths
	 * over HTTP and local paths from disk. With no photos the before preview shows and the after
	 * preview hides. The after-image row appears once a store check ID exists, and always for
	 * sales-done and check-out visits.
	 */
	private void getVisibilityOfButtons() {
		if (hmCapturedImages != null && hmCapturedImages.size() > 0) {
			if (hmCapturedImages.size() > 0 && hmCapturedImages.containsKey("BI")) {
				llBIPreview.setVisibility(View.VISIBLE);
				// Server paths are loaded over HTTP, anything else is a local file
				if (hmCapturedImages.get("BI").BeforeImage.contains("../Data"))
					bindImage(hmCapturedImages.get("BI").BeforeImage, ivBeforeImage);
				else
					setBitmapImage(ivBeforeImage, hmCapturedImages.get("BI").BeforeImage);

			} else
				llBIPreview.setVisibility(View.GONE);
			if (hmCapturedImages.size() > 0 && hmCapturedImages.containsKey("AI")) {
				llAIPreview.setVisibility(View.VISIBLE);
				if (hmCapturedImages.get("AI").AfterImage.contains("../Data"))
					bindImage(hmCapturedImages.get("AI").AfterImage, ivAfterImage);
				else
					setBitmapImage(ivAfterImage, hmCapturedImages.get("AI").AfterImage);
			} else
				llAIPreview.setVisibility(View.GONE);

		} else {
			llBIPreview.setVisibility(View.VISIBLE);
			llAIPreview.setVisibility(View.GONE);
		}
		if (storeCheckID != null && !storeCheckID.isEmpty())
			llAfterImage.setVisibility(View.VISIBLE);
		else
			llAfterImage.setVisibility(View.GONE);
		if (isSalesDoneForDay || isFromCheckOut) {
			llAfterImage.setVisibility(View.VISIBLE);
			llAIPreview.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Turns a stored relative path into a URL: "../" or "~/" becomes the image base URL, spaces
	 * become "%20" and backslashes become slashes. Example: "../Data/img 1.jpg" becomes
	 * IMAGE_GLOBAL_URL followed by "Data/img%201.jpg". A null result from the image manager shows
	 * the no_image drawable.
	 */
	private void bindImage(String Url, ImageView iv) {
		Uri uri = null;
		if (!TextUtils.isEmpty(Url)) {
			if (Url.contains("../")) {
				Url = Url.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			} else
				Url = Url.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
		} else
			Url = "";
		Url = Url.replace(" ", "%20");
		if (Url.contains("\\"))
			Url = Url.replace("\\", "/");
		uri = Uri.parse(Url);

		if (uri != null) {
			Bitmap b = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, iv, Url));
			if (b != null)
				iv.setImageBitmap(b);
			else
				iv.setImageResource(R.drawable.no_image);
		}
	}

	@Override
	public void gotGpsValidationResponse(Object data, GPSErrorCode gpsErrorCode) {
		if (gpsErrorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			currentLatLng = (LatLng) data;
			return;
		} else if (gpsErrorCode == GPSErrorCode.EC_LOCATION_FOUND)
			if (isGPSEnable(this))
				currentLatLng = (LatLng) data;
			else
				showSettingsAlert();
	}

	/**
	 * The reference is read right after creation, so this returns this activity.
	 */
	public CaptureInventoryActivity getActivityFromWeakReference() {
		WeakReference<CaptureInventoryActivity> weakReference = new WeakReference<CaptureInventoryActivity>(this);
		return weakReference.get();
	}

	/**
	 * Orders products by sequence1 so getItem can put new product items, which get 100, before the
	 * rest, which get 200.
	 */
	public class ProductTypeComparator implements java.util.Comparator<ProductDO> {
		@Override
		public int compare(ProductDO firstProduct, ProductDO secondProduct) {
			// Orders by sequence1 only, ascending. Equal values compare as 0.
			return firstProduct.sequence1 < secondProduct.sequence1 ? -1 : firstProduct.sequence1 > secondProduct.sequence1 ? 1 : 0;
		}
	}

	/**
	 * One page per classification, each a ListBrandFragment with the products of the
	 * classification's first brand. Pages are rebuilt on every refresh because getItemPosition
	 * returns POSITION_NONE.
	 */
	public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
		private Vector<StoreCheckClassificationDO> vecClassifications;

		public CategoryPagerAdapter(FragmentManager fragmentManager, Vector<StoreCheckClassificationDO> vecClassifications) {
			super(fragmentManager);
			this.vecClassifications = vecClassifications;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position >= vecClassifications.size()) {
				String description = arrTabTitles[position - vecClassifications.size()];
				if (description.equalsIgnoreCase("SHARE OF SHELF"))
					description = getString(R.string.SARE_OF_SHELF);
				return description;
			} else {
				String description = vecClassifications.get(position).Description;
				if (description.equalsIgnoreCase("SHARE OF SHELF"))
					description = getString(R.string.SARE_OF_SHELF);
				return description;
			}
		}

		@Override
		public int getCount() {
			// The count is the classification count, so getPageTitle and getItem only see
			// positions below it.
			return vecClassifications.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Products picked by barcode are marked available, new product items get sequence1 100
			// and the rest 200, and the list is sorted before the page is built.
			if (position < vecClassifications.size()) {
				ArrayList<ProductDO> vecProducts = new ArrayList<ProductDO>();
				HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = vecClassifications.get(position).hmProducts;
				if (hmProducts != null && hmProducts.size() > 0) {
					Iterator<BrandDO> iterator = hmProducts.keySet().iterator();
					// Only the first brand's list in the map is used for the page.
					if (iterator.hasNext())
						vecProducts = hmProducts.get(iterator.next());
				}
				if (vecProducts != null && vecProducts.size() > 0) {
					for (int i = 0; i < vecProducts.size(); i++) {
						if (hashMultiBarcodeEnable != null && hashMultiBarcodeEnable.containsKey(vecProducts.get(i).SKU) && hashMultiBarcodeEnable.get(vecProducts.get(i).SKU) && !isDone)
							vecProducts.get(i).isAvailable = true;
						if (hashMapNPD != null && hashMapNPD.containsKey(vecProducts.get(i).SKU))
							vecProducts.get(i).sequence1 = 100;
						else if (!(vecMSLItems.contains(vecProducts.get(i).SKU) || vecFocusItems.contains(vecProducts.get(i).SKU) || vecNewItems.contains(vecProducts.get(i).SKU))
								&& isPromoItem(vecProducts.get(i).SKU))
							vecProducts.get(i).sequence1 = 200;
						else
							vecProducts.get(i).sequence1 = 200;
					}
					// Ascending by sequence1. Collections.sort is stable, so products with equal
					// sequence1 keep their list order.
					Collections.sort(vecProducts, new ProductTypeComparator());
				}
				// The callback updates the captured map and, unless only one classification exists
				// or the product's classification is 111, the store percentage.
				listBrandFragment = new ListBrandFragment(position, mallsDetails, vecProducts, isDone, new StoreCheck() {
					@Override
					public void getStoreCheckItem(String btnType, ProductDO productDO) {
						addInMissingInVentory(btnType, productDO);

						if (!isOnlyAllClassification && productDO.itemClassification != 111)
							getStorePercent();
					}
				}, vecMSLItems, vecFocusItems, vecNewItems, isSCSubBrandgroup, isMSLcustomer, hmItemDetails, hmItemReturnDetails, hashMapPricing, vecSellableReasons, hashMapNPD,
						hmItemAllUOMDetailsCapturedData, isGoodReturnEnabled, isBadReturnEnabled);
				return listBrandFragment;
			}
			return null;
		}

		/**
		 * Swaps in the new classifications, for example the filtered copies from getSearchItems,
		 * and rebuilds the pages.
		 */
		public void refresh(Vector<StoreCheckClassificationDO> vecClassifications) {
			this.vecClassifications = vecClassifications;
			notifyDataSetChanged();
		}

		// Forces every page to be rebuilt on notifyDataSetChanged
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
