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

/**
 * Activity that receives location updates through GPSCallback; the client that delivers them is
 * connected in onStart.
 */
public class CaptureInventoryActivity extends BaseActivity implements
        GPSCallback{

    private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales;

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

    AddItemCaptureInventoryAdapter addItemAdapter;
    private Vector<AddItemSKUDO> vecAddItemSkuDO;
    private JourneyPlanDO mallsDetails;

    public HashMap<String, UOMConversionFactorDO> hmUomFactor;

    public HashMap<String, String> hmItemMaxUOM;

    public HashMap<String, String> hmSecondryUoms;

    public HashMap<String, String> hmItemMinUOM;
    public Vector<String> vecstatusDO;

    private boolean isBadReturnEnabled, isGoodReturnEnabled;

    /**
     * Unlike vecstatusDO, this is created eagerly, so it can be read before any data is loaded
     * without a null check.
     */
    public Vector<String> vecToRemove = new Vector<String>();
    private double overdue;
    private boolean isMSLcustomer;

    private boolean isBeforeImageMandatory = false;
    private boolean isMandatoryStoreCheck;

    /**
     * A string literal is interned, so every instance of this activity that synchronizes on this
     * field shares one lock object.
     */
    private final String SYNC_SEARCH_LOCK = "sync_search_lock";
    private TextView tvAgencies, tvCategory, tvSubCategory;

    private LinearLayout llProgressbar, llBottomCapturebutton;

    private Vector<String> vecCategory, vecSellableReasons;
    private Vector<NameIDDo> vecAgencies;
    private Vector<StoreAuditQuestionsDO> vecPOSMAvailability;

    private ListBrandFragment listBrandFragment;

    /**
     * Stays null until classifications are loaded, so it must be checked before iterating.
     */
    private Vector<StoreCheckClassificationDO> vecClassifications = null;
    private TextView tvShelfOosHeader, tvSelfiTitle, tvNoDataFound;

    private StoreCheckFragmentPOSMAvailability storeCheckFragmentPOSMAvailability;
    private StoreCheckFragmentPrimaryShelfPlacement storeCheckFragmentPrimaryShelfPlacement;
    private StoreCheckFragmentShareofShelf storeCheckFragmentShareofShelf;

    private HashMap<String, ProductDO> hashItemMissingInInventory = new HashMap<String, ProductDO>();

    private PromotionHandler promotionHandler;
    private int totalDistinctItemsInStore = 0;
    private Bitmap bitmapProcessed;
    private ImageView ivSelfImage, ivBeforeImage, ivAfterImage;
    private LinearLayout llBeforeImage, llAfterImage, llAIPreview, llBIPreview;

    private Dialog storeCheckPopup;
    private String storeCheckID = "";
    private String selectedBrand = "";

    private String[] arrTabTitles = new String[]{};

    /**
     * All four flags start false, so the header shows the Submit button until isDone is set.
     */
    private boolean isDone = false, isForAfterImageDone = false, isSalesDoneForDay = false, isFromCheckOut = false;

    private float goldenSrorepercent = 80;
    private double storePercent = 0;
    private final String STORE_CHECK_ITEMS_SEARCH = "STORE_CHECK_ITEMS_SEARCH";
    private Vector<BrandDO> vecBrands = new Vector<BrandDO>();
    private boolean isBackStore = false;

    private String selectedCategory = "", selectedSubCategory = "";
    private Vector<String> vecMSLItems = new Vector<String>();
    private Vector<String> vecFocusItems = new Vector<String>();
    private Vector<String> vecNewItems = new Vector<String>();

    private HashMap<String, TrxDetailsDO> hmItemReturnDetails = new HashMap<String, TrxDetailsDO>();
    private HashMap<String, TrxDetailsDO> hmItemDetails;
    private HashMap<String, HashMap<String, Double>> hashMapPricing;
    private HashMap<String, HashMap<String, UOMConversionFactorDO>> hmUomDetails;

    public String camera_imagepath = "";
    private ImageView ivSearchCross;
    private ViewPager pager;

    private final int CAPTURED_FROM_BEFORE_IMAGE = 1001;
    private final int CAPTURED_FROM_AFTER_IMAGE = 1002;
    private Bitmap mBtBitmap = null;

    private boolean isSelfi = false;
    private String selfi_imagepath = "";
    private boolean isCapturedBeforeImage;
    private boolean isCapturedAfterImage;
    private boolean isSCSubBrandgroup;
    private boolean isSKUQtyNeedtoCheck;
    private String imagepath = "";

    private String PerfectStoreGroupId = "";

    private Vector<StoreAuditQuestionsDO> vecStoreAuditQuestionsDO;

    private Vector<DamageImageDO> vecDamageImageDOS = new Vector<>();
    private HashMap<String,DamageImageDO> hmCapturedImages = new HashMap<>();
    private boolean isOnlyAllClassification;

    public HashMap<String,String> hmImages = new HashMap<>();
    private HashMap<String,ProductDO> hashMapNPD;

    private boolean isMSLSelected = false;
    private boolean isPromotionSelected = false;
    private boolean isAlertNo = false;
    private Vector<ShareOfShelfDO> vecShareofShelf;

    //This will maintain universally for capture inventory
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new LinkedHashMap<>();
    /**
     * Has the same shape as hmItemAllUOMDetails. Being a LinkedHashMap, it iterates items in the
     * order they were first put in.
     */
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetailsCapturedData = new LinkedHashMap<>();
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>  hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();

    int count = 0;
    private LatLng currentLatLng = null;
    boolean isStorcheckInstered = false;

    int barcodeWithMultipleItems = 0;

    Collection<ProductDO> filteredResult = null;
    Vector<ProductDO> arrMultiBarcodeItem = null;
    HashMap<String, Boolean> hashMultiBarcodeEnable = null;

    public boolean isStoreCheckSumbitted = false;

    private CategoryPagerAdapter adapter;

    Vector<CategoryDO> arrCategories = null;
    Vector<CategoryDO> arrSubCategories = null;

    String referenceCOde = "";
    String returnOrderAmount = "0";

    /**
     * Running order totals start at zero. returnOrderAmount keeps its zero as text rather than as
     * a number.
     */
    double orderTPrice=0, totalDiscount=0, totalNoOfSKU=0, totalTaxAmount=0, totalExciseDutyAmount=0;

    String CustomerPerfectStoreMonthlyScoreId = "";

    public HashMap<String, Boolean> hashMapMSLAvailableItems = new HashMap<>();
    public HashMap<String, Boolean> hashMapNPDAvailableItems = new HashMap<>();

    public boolean isValidStoreCheck = false;

    private ArrayList<AddItemSKUDO> vecOrdProduct = new ArrayList<>();
    private ArrayList<String> selectedItems = new ArrayList<>();


    /**
     * Binds the header controls from llLayout, so llLayout must already be inflated and assigned
     * before this runs, or the first lookup throws a NullPointerException.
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

        // Any text the layout gives this button is replaced with the Submit string.
        btnSave.setText(getString(R.string.Submit));

        // isDone is read only when this method runs; if it changes later, the Submit button's
        // visibility stays as set here until it is set again.
        if (isDone)
            btnSave.setVisibility(View.GONE);
        else
            btnSave.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStart() {
        // super.onStart() must run first, as Android requires for lifecycle overrides. The
        // location client is then connected each time the activity becomes visible, not just once
        // at creation.
        super.onStart();
        // Connect the client.
        gpsUtills.connectGoogleApiClient();
    }


}
