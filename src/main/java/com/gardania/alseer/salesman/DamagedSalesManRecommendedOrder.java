/*
 * Drives an order-entry screen where a salesman records damaged stock for a customer site and
 * swaps it at no charge. initialize builds the views and starts syncHistoryData, whose worker
 * thread fetches sales history and then runs loadData to read stock, pricing, UOMs, passcodes and
 * promotions before the pager and totals appear. Saving the UOM quantity popup puts the line into
 * both hmDistinctModifiedItem and hmDistinctReplacementModifiedItem under an "itemCode,UOM" key,
 * and every change reruns calculatePriceInSync in the background to refresh the totals. Submitting
 * builds a TrxHeaderDO in prepareSalesOrder and hands it to the preview screen through
 * gotoPreview.
 */
package com.gardania.alseer.salesman;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.parsers.GetSugsestedQtyByCustomerCode;
import com.gardania.alseer.pinch.ListBrandRecomendedDamagedFragment;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.GetSuggestedQtyInfoDO;
import com.gardania.alseer.salesman.dataobject.GreenCallHistoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.OrderTrayDetailDO;
import com.gardania.alseer.salesman.dataobject.RecDO;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import com.gardania.alseer.parsers.WarehouseStocksParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import java.util.Set;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import android.util.Log;
import com.gardania.sadafco.promotion.InstantPromoUtil;
import java.util.Iterator;
import android.content.Intent;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.Tools;
import java.io.File;
import java.util.Collection;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.net.Uri;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import httpimage.HttpImageManager;
import java.util.Calendar;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import com.gardania.alseer.parsers.GetTrxHeaderForReturnShelfLife;
import com.gardania.alseer.salesman.common.CustomEditText;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.view.LayoutInflater;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import java.util.Collections;

/**
 * Screen for entering a damaged goods order with recommended quantities.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner
{
    /**
     * Same text as the literal that calculatePriceInSync synchronizes on. Java interns equal
     * string literals, so that lock is one object shared by every recalculation thread in the
     * process, not one lock per screen instance.
     */
    public static final String SYNCPRICECAL = "SYNCPRICECAL";

    /**
     * Both default to 0 and are overwritten from intent extras in initialize; a saved-order sub
     * type also replaces TRX_TYPE with the saved header's type. TRX_TYPE picks the stock query
     * mode in loadData and lets the stock checks return no shortfall for advance and presales
     * orders; TRX_SUB_TYPE does the same for tele orders and chooses the screen title.
     */
    int TRX_TYPE = 0,
            TRX_SUB_TYPE = 0;

    /**
     * Prices keyed first by item code and then by UOM code, filled in loadData from
     * captureInventryDA.getOnlinePrcing. Every lookup tests containsKey at both levels and falls
     * back to 0, as the popup rows and the save handler's GSV text do. The same map is handed to
     * PromotionHandler and to the preview screen.
     */
    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();


    /**
     * UOM conversion factors of the items
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();

    /**
     * Saved order header passed in the intent
     */
    private TrxHeaderDO trxSavedHeader = null;

    /**
     * Saved order items passed in the intent
     */
    private HashMap<String, TrxDetailsDO> hmSavedItems = null;

    /**
     * Sub categories built in the load callback from the product keys of the "ALL" classification.
     * The sub-category label opens its chooser only when this holds at least one entry; otherwise
     * a notice is shown instead.
     */
    private Vector<CategoryDO> vecSubCategories = new Vector<CategoryDO>();
    /**
     * Created in loadData only after inventory, pricing and UOM factors are loaded, because its
     * constructor takes all three. Until then isPromoItem answers false and prepareSalesOrder
     * skips promotions and free items.
     */
    PromotionHandler promotionHandler;

    private FrameLayout salesFragment;

    /**
     * Path that onActivityResult decodes the photo from when request code 100 returns RESULT_OK;
     * it starts as an empty string.
     */
    private String camera_imagepath = "";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Classifications delivered one by one through dataFetched; each becomes one pager page.
     * Duplicates are skipped with contains, so ClassificationDO equality decides what counts as
     * the same page. The search runnable never edits this vector; it builds filtered copies of
     * each entry.
     */
    private Vector<ClassificationDO> vecDetails = null;
    /**
     * Trip date read from OrderDA in loadData. prepareSalesOrder writes it to the TRIP_DATE
     * preference only for trip date type "S" and only while that preference is still empty, so the
     * first stored value is kept for later orders.
     */
    private String tripDate;

    /**
     * btnSubmitInstant is the visible submit button; intializeControls hides btnSubmit, which the
     * code still drives through performClick after the instant-promotion check. btnInvoicePromo
     * lists invoice-level offers through displayOffers(null).
     */
    private Button btnSubmitInstant,btnInvoicePromo;
    /**
     * Empty means no sub-category filter. Picking "ALL" in the chooser sets it to null, and
     * getPredicate treats null, empty and "All SubCategories" the same way.
     */
    private String selectedSubCategory = "";
    /**
     * Starts at -1, but initialize sets it to 1 before anything filters, so the van-stock view is
     * the default. Only the two filter icons change it afterwards, to 1 or 2.
     */
    private int strFilter = -1;
    /**
     * Pager holding the item pages
     */
    private ViewPager pager;

    /**
     * This is used to load the fragments.
     */
    private Map<Integer, Fragment> mFragmentTags = new HashMap<Integer, Fragment>();

    /**
     * Adapters
     */
    private PromotionsAppliedAdapter promotionsAppliedAdapter;
    /**
     * Created once, on the first load that has items; later loads and every finished search call
     * refresh on it instead. The search runnable skips its pager update while this is still null.
     */
    private CategoryPagerAdapter catPagerAdapter;

    /**
     * Every edit ends in getSearchItems through afterTextChanged, and addUOM reads its current
     * text to rerun the same search after a UOM is added.
     */
    public EditText edtSearch;
    /**
     * ivIconSel is the image icon taken from a capture button's tag and made visible when an image
     * capture returns. The two filter icons switch strFilter between 1 and 2; intializeControls
     * hides both for userType 100.
     */
    private ImageView ivSearchCross, ivIconSel, ivFilterByInventoryQty,
            ivAllItems;
    private LinearLayout llRep;
    /**
     * Expandablelistview to show the details of the selected classification
     */
    private ExpandableListView lvExPopupList;

    /**
     * Expandablelistview to show the details of promo items
     */
    private ExpandableListView lvExPopupListFOC;

    /**
     * Text Boxes for Header
     */
    TextView tvAgenciesName, tvCreditLimitValue, tvRouteLimitValue, tvSubCategory,
            tvTaxValue, tvValueTarget, tvAchievedValueTarget, tvVolumeTarget, tvAchievedVolumeTarget, tvLineTarget, tvAchievedLineTarget;

    /**
     * Text Boxes for Bottom View
     */
    TextView tvNoItems, tvOrderValue, tvReplacementValue, tvAvailableLimitValue, tvTotalValue, tvHeader, tvDiscValue;
    private TextView tvtotalExciseDuty;
    /**
     * btnAddItem opens the return-items chooser, btnSampleFOC the sample-items chooser and
     * btnUpdateWH the warehouse stock refresh. btnSubmit stays hidden and is only clicked from
     * code, by the instant button, the promotion chooser and the "MinMaxSkip" answer.
     */
    private Button btnSubmit, btnAddItem,btnUpdateWH , btnSampleFOC;
    /**
     * Popup and its Controls
     */
    private PopupWindow enterQuantityPopup;
    /**
     * Row views of the item whose quantity popup was last opened. They are kept so
     * onActivityResult can reopen the popup with the same row views after the image capture screen
     * returns with request code 5001.
     */
    private TextView rowOrderQty, rowOrderQtyVal, rowWastageQty;
    /**
     * List inside the instant-promotion chooser. PromotionsAppliedAdapter.getGroupView calls
     * expandGroup through this field, so it must already point at that list before the adapter is
     * attached, which is the order showAllAplicableInstantPromo uses.
     */
    private ExpandableListView lvEXPopup;

    /**
     * Adapters of the two chooser dialogs. Each is rebuilt when its source list has items, and is
     * created once or only refreshed when the source is empty.
     */
    private AddNewItemAdapter adapterAddItems;
    private AddNewItemAdapterFOC adapterAddItemsFOC;

    /**
     * llAmountLimit is hidden for customers whose payment type is CASH and shown otherwise.
     * llRouteLimit ends up hidden in every branch of intializeControls.
     */
    private LinearLayout llAmountLimit, llRouteLimit;
    private LinearLayout totalSkuReplaced, llTaxAmount;
    /**
     * Filled by updateQuantities as "<cases> CS, <pieces> PC" for ordered lines and for replaced
     * lines respectively.
     */
    private TextView tvnoofsku, tvnoofskureplaced;

    /**
     * Stock per item code, read with mode 300 for non-sales orders and 200 for sales orders, and
     * with 300 again by updateWarehouseQuantity. isInventoryAvail writes tempTotalQt into these
     * entries and copies their batch codes onto lines, so the objects act as shared state rather
     * than a read-only snapshot.
     */
    public HashMap<String, HHInventryQTDO> hmInventory;

    /**
     * Amounts
     */
    private double routeLimitRemaining;
    /**
     * Order value and replacement value, reset and summed by calculatePriceInSync on a worker
     * thread and shown by refreshTotals on the UI thread. prepareSalesOrderForInstantCheck also
     * resets orderTPrice and rebuilds it from rounded line amounts.
     */
    float orderTPrice;
    float replacementAmount;

    /**
     * Dialog that shows a captured photo; showPopup replaces it each time, and its own submit
     * button only dismisses it.
     */
    private Dialog dialogDetails;


    /**
     * Hash map for Replaced Items
     */
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    /**
     * Sample lines keyed by item code alone, created lazily by refreshList. The sample chooser
     * clears it each time its Add button is pressed, so it holds only the latest selection.
     */
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;
    /**
     * Wastage lines. The quantity popup stores an item here under the same "itemCode,UOM" key and
     * the same object as in hmDistinctModifiedItem; refreshList adds return items keyed by item
     * code only.
     */
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;

    /**
     * Trx Header DO for Replacement Orders
     */
    private TrxHeaderDO trxReplacementOrder;

    /**
     * Search key
     */
    private final String SALES_RECOMEMDED_SEARCH = "SALES_RECOMEMDED_SEARCH";

    /**
     * Header built on the submit thread and read by gotoPreview, which sets its
     * routeLimitRemaining and reads its type and sub type, so prepareSalesOrder must have produced
     * a non-null header before gotoPreview runs.
     */
    private TrxHeaderDO trxHeaderDO;

    /**
     * Sales history data
     */
    private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData;

    /**
     * bitmap of selected image
     */
    private Bitmap mBtBitmap = null;


    /**
     * Pattern with English symbols, so formatted numbers use a dot as decimal separator whatever
     * the device locale. initialize fixes both minimum and maximum fraction digits to
     * AppConstants.NUMBER_OF_DECIMALS_TO_ROUND; with a value of 2, 3.456 prints as "3.46" and 3 as
     * "3.00".
     */
    private DecimalFormat decimalFormat;

    /**
     * Collection where the details of returns are stored
     */
    private Vector<ReturnReasonDO> vecReturnItemsReasons;

    /**
     * Per-item quantities read for the site from OrderDetailsDA and passed into the
     * recommended-order load.
     */
    public HashMap<String, Integer> hmROQty;

    /**
     * Credit-limit passcodes by request key. showPassCodeDialog shows the first key in the map's
     * iteration order and accepts a typed code only if it equals the value stored under that key.
     */
    public HashMap<String, String> hmPasscodeKeyValue_CreditLimit = new HashMap<String, String>();
    /**
     * Payment mode from the intent; -1 when the extra is absent. A value of 2 is one of the four
     * conditions of isDiscEnabled in loadData, and the value is copied into the header's isZcash
     * and into the preview intent.
     */
    private int ORDER_PAYMENT_MODE = -1;
    /**
     * Offers dialog; displayOffers dismisses a showing one before building the next, so only one
     * is on screen.
     */
    private CustomDialog customDialogOffrs;
    private final int VAN_INVENTORY = 1, ALL_CATEGORIES = 2, REQUESTED_ITEM = 3;
    /**
     * Tax, discount and excise totals from calculatePriceInSync; refreshTotals subtracts excise
     * from tax for display. The submit handler declares local variables with the same names, which
     * hide these inside it.
     */
    float totalTaxAmount, totalDiscount, totalExciseDutyAmount;
    /**
     * Distribution discount per item code for the customer's distribution key. prepareSalesOrder
     * multiplies it by quantityLevel2, so 3 units at 1.5 give 4.5; items without an entry get 0.
     */
    private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();
    /**
     * Item codes of MSL, focus and new items, cleared in loadData and handed to the
     * recommended-order load. assignPromoSequence leaves items in any of these lists alone, and
     * isMSLQuantityEntered compares against the MSL count.
     */
    Vector<String> vecMSLItems = new Vector<String>();
    Vector<String> vecFocusItems = new Vector<String>();
    Vector<String> vecNewItems = new Vector<String>();
    /**
     * Codes from previous sales for this site, passed to every category page.
     */
    Vector<String> vecHistoryItems = new Vector<String>();
    /**
     * Used and unused credit-limit passcodes from CommonDA; a typed code found in the used list is
     * rejected before any other check.
     */
    private Vector<String> vecUsedPasscodes;
    private Vector<String> vecUnusedPasscodes;

    /**
     * Arraylist to store items which are searched
     */
    Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();
    /**
     * Return items for the sample chooser, loaded in the load callback and null until then.
     */
    private Vector<TrxDetailsDO> vecSearchedItemdFOC;
    /**
     * Items handed to the recommended-order load; source of the return-items chooser,
     * getBrandItems, getCategoryItems and getSearchItemsReplacement.
     */
    private Vector<TrxDetailsDO> vecSearchedItemd = new Vector<TrxDetailsDO>();

    private View rightViewTax;

    /**
     * To hold Credit Limit Details
     */
    CustomerCreditLimitDo creditLimit;
    /**
     * The search in flight. getSearchItems flags the old runnable as interrupted and drops both
     * references before starting a new thread, so only the newest search reaches the pager.
     */
    private CustomSearchRunnable searchRunnable;
    private Thread searchThread;
    /**
     * Shared with every category page built by getCategoryFragment.
     */
    HashMap<String, RecDO> hmRecItems = new HashMap<String, RecDO>();

    /**
     * Stores Item code and Path of Image
     */
    private HashMap<String, String> hmImages = new HashMap<String, String>();

    /**
     * Last term passed to getSearchItems; the search box watcher only logs it.
     */
    private String searchTerm = "";


    /**
     * Running sample quantity per item code in base units; prepareSalesOrder adds each sample
     * line's quantityBU to its code's entry on every call.
     */
    private HashMap<String, Integer> hmItemQty = new HashMap<String, Integer>();

    /**
     * Target values
     */
    float valueTarget = 0, achievedValueTarget = 0,volumeTarget = 0, achievedVolumeTarget = 0, lineTarget = 0, achievedLineTarget = 0,finalachievedValueTarget = 0, finalachievedVolumeTarget = 0, finalachievedLineTarget = 0;

    /**
     * Green call details
     */
    private GreenCallHistoryDO greenCallHistoryDO = null;

    /**
     * Green-call target panel, made visible in intializeControls.
     */
    LinearLayout llGreenCall;

    /**
     * Get grace period items without enterd quantity
     */
    private String itemsWithoutQty = "";
    /**
     * Non-empty means some items lacked quantity; the submit thread then creates
     * hmItemInvoiceDetailsAfterGrace. prepareSalesOrder, onResume and the "PAST_QTY_NAVL" answer
     * reset it to an empty string.
     */
    public String itemsWithoutQtyTemp="";
    /**
     * Grace period percentage
     */
    public String gracePeriodInPercentage = "";

    /**
     * Sets whether the grace period clicked or not
     */
    private boolean isGracePeriodClicked = false;


    /**
     * To store the UOM's of each selected item with min UOM
     */
    public HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new HashMap<String, ArrayList<UOMConversionFactorDO>>();

    /**
     * To store the added UOM's of each selected item with min UOM
     */
    public HashMap<String, ArrayList<String>> hmItemUOMSAdded = new HashMap<String, ArrayList<String>>();

    /**
     * To store the pending UOM's of each selected item with min UOM
     */
    public HashMap<String, ArrayList<String>> hmItemUOMSPending = new HashMap<String, ArrayList<String>>();

    /**
     * To store the Tray Details
     */
    public HashMap<String, OrderTrayDetailDO> hmTrays = new HashMap<String, OrderTrayDetailDO>();

    private ArrayList<OfferDO> arrOfferItems = null;

    /**
     * Progress toward the value target in percent, set in initialize and refreshTotals;
     * txtvStoreItemPercent shows the same figure as text, capped at 100.
     */
    ProgressBar pbperfectStore;
    TextView txtvStoreItemPercent;
    /**
     * Last passcode typed into the passcode dialog, stored whether or not it is accepted.
     */
    private String passCodeTemp = "";

    /**
     * Root of the inflated layout. intializeControls looks up every view through it, so initialize
     * inflates and attaches it before that call; the quantity popup is also shown over it.
     */
    private LinearLayout llrecommended_order;

    /**
     * Hidden in initialize but still bound to the pager and notified on every refresh so its
     * titles stay in step with the pages.
     */
    private PagerSlidingTabStrip tabs;

    ListBrandRecomendedDamagedFragment listBrandFragment;

    /**
     * Product keys of the "ALL" classification, collected in dataFetched and turned into
     * vecSubCategories once loading completes.
     */
    ArrayList<String> arrSubCategories = null;
    /**
     * UOM code per item. The minimum UOM is looked up in calculatePriceInSync, level 3 when
     * absent; the maximum UOM decides how base units count as trays in prepareSalesOrder, level 1
     * when absent.
     */
    public HashMap<String, String> hmItemMinUOM, hmItemMaxUOM;
    /**
     * hmAllowedUOMsLessToSellingUOM is keyed by item code plus "," plus
     * OTHER_UOM_BELOW_SELLING_UOM; prepareSalesOrder takes the first UOM in that list when wastage
     * does not divide evenly into the line's UOM.
     */
    private HashMap<String, ArrayList<String>> hmAllowedUOMs,hmAllowedUOMsLessToSellingUOM;
    /**
     * Invoice details per item used for shelf-life grace checks. They are cleared on the grace
     * dialog's No, on "PAST_QTY_NAVL" and in onResume, and the submit thread replaces
     * hmItemInvoiceDetails with an empty map before building the order.
     */
    private HashMap<String, Vector<String>> hmItemInvoiceDetails, hmItemInvoiceDetailsAfterGrace, hmItemInvoiceDetailsWithGrace;
    /**
     * When true, prepareSalesOrder edits the stored order lines in place and the submit handler
     * stops on stock shortfalls; when false it works on clones and shortfalls are not reported to
     * the user.
     */
    private boolean isMissingItemFunctionalityEnabled = false;
    /**
     * Passed to each category page. In prepareSalesOrder it chooses the level-2 plus level-3
     * amount over the level-1 amount for TOT_AMT_BEFORE_DIS.
     */
    boolean isNewPriceLogicApplicable = false;

    /**
     * isMinMaxToSkip is set by the "MinMaxSkip" answer and reset in onResume and onActivityResult.
     * isGreenCall comes from refreshTotals. isReturns and isSampleFoc mark which chooser is open
     * and steer refreshList. isFOCOrder records that a sample line has quantity and travels to the
     * preview.
     */
    boolean  isMinMaxToSkip,isGreenCall,isSCSubBrandgroup,isReturns,isFOCOrder,isSampleFoc,isMSLcustomer;

    private CaptureInventryDA captureInventryDA = new CaptureInventryDA();
    /**
     * Set by addUOM so the next finished search hides the loader that addUOM showed; the search
     * resets it to false.
     */
    private boolean isToHideLoader;
    /**
     * Case and piece counts for ordered and returned lines. calculatePriceInSync and
     * prepareSalesOrder both reset and rebuild them; the header receives the values computed by
     * prepareSalesOrder.
     */
    private float totalPCSKUS = 0;
    private float totalCSAKUS = 0;
    /**
     * Sum of base units across order lines, added to the achieved volume in refreshTotals.
     */
    float totalVolume = 0;
    private float totalReturnedPCSKUS = 0;
    private float totalReturnedCSAKUS = 0;
    /**
     * Number of order lines with a positive quantity, added to the achieved line count.
     */
    int totItemcount = 0;

    /**
     * Return-items and sample-items dialogs; a new one is built only when the previous is null or
     * not showing. onResume and onActivityResult set the return dialog's layout direction from the
     * language.
     */
    Add_new_SKU_Dialog objAddNewSKUDialog = null;
    Add_new_SKU_Dialog objAddNewSKUDialogFOC = null;

    /**
     * Lock for displayOffers. Because it holds a string literal it is the same interned object as
     * any other "SYNCOFFER" literal in the process, not one lock per screen.
     */
    private String SYNCOFFER = "SYNCOFFER";

    Vector<TrxDetailsDO> vecTempCate = new Vector<TrxDetailsDO>();
    /**
     * Replaced with a new vector on each getBrandItems or getCategoryItems call, so callers get a
     * fresh result list rather than one being refilled under them.
     */
    Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();


    public DamagedSalesManRecommendedOrder()
    {
        super();
    }


    /**
     * Sets the screen up in a fixed order: inflate the layout into llBody, create the item maps,
     * read intent extras, look up views, set the title, start the background load with
     * syncHistoryData and bind listeners. Target progress is drawn from the customer's stored
     * achieved values before any item is entered.
     */
    @Override
    public void initialize()
    {

       // Van stock is the default filter; isItemAvail then shows only items with a stock entry,
       // unless userType is 100.
       strFilter = 1;
        LogUtils.debug("initialize","start");

        ivDivider.setVisibility(View.VISIBLE);
        btnCartCount.setVisibility(View.VISIBLE);
        ivShoppingCart.setVisibility(View.VISIBLE);
        // bringToFront keeps the cart count badge drawn above the cart icon.
        btnCartCount.bringToFront();
        llrecommended_order = (LinearLayout) inflater.inflate(R.layout.recommended_order_damage,null);
        llBody.addView(llrecommended_order, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        // Both maps must exist before loadData and before any listener can fire, since the
        // recommended-order load fills hmDistinctModifiedItem and the quantity popup writes to
        // both maps.
        hmDistinctModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();

        hmDistinctReplacementModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();

        // Without extras every intent value keeps its default, and the menu button keeps whatever
        // handler it had, because this screen's handler is attached inside this block.
        if(getIntent().getExtras() != null)
        {
            if(getIntent().hasExtra("TRX_TYPE"))
            {
                TRX_TYPE =getIntent().getIntExtra("TRX_TYPE", 0);
            }
            if(getIntent().hasExtra("TRX_SUB_TYPE"))
            {
                TRX_SUB_TYPE =getIntent().getIntExtra("TRX_SUB_TYPE", 0);
            }
            if(getIntent().hasExtra("hmSavedItems"))
            {
                // Saved lines, passed to the recommended-order load so a saved order reopens with
                // its quantities.
                hmSavedItems = (HashMap<String, TrxDetailsDO>) getIntent().getExtras().get("hmSavedItems");
            }

            if(getIntent().hasExtra("trxSavedHeader"))
            {
                trxSavedHeader = (TrxHeaderDO) getIntent().getExtras().get("trxSavedHeader");
            }

            btnMenu.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // A non-null result means some line has quantity, so leaving would drop it;
                    // the confirm dialog's Yes arrives in onButtonYesClick as "OrderMenu".
                    // Building the order here also rebuilds hmTrays and the green-call data as
                    // side effects.
                    TrxHeaderDO prepareSalesOrder =  prepareSalesOrder();
                    if(prepareSalesOrder != null)
                    {
                        showCustomDialog(DamagedSalesManRecommendedOrder.this,
                                getString(R.string.alert),
                                getString(R.string.are_you_sure_you_dont_want_to_save_current_data),
                                getString(R.string.Yes), getString(R.string.No),
                                "OrderMenu",false);
                    }
                    else
                    {
                        onButtonYesClick("OrderMenu");
                    }
                }
            });
            if(getIntent().hasExtra("ORDER_PAYMENT_MODE"))
            {
                ORDER_PAYMENT_MODE =getIntent().getIntExtra("ORDER_PAYMENT_MODE", 0);
            }
        }

        // Must run before the target texts below, because it looks up those views and reads the
        // achieved values from mallsDetails.
        intializeControls();

        tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget));
        tvAchievedVolumeTarget.setText("" + achievedVolumeTarget);
        tvAchievedLineTarget.setText("" + achievedLineTarget);

        // Built before loadData, which hands it to PromotionHandler, and before any total is
        // formatted.
        decimalFormat = new DecimalFormat("##.###",new DecimalFormatSymbols(Locale.ENGLISH));
        decimalFormat.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        decimalFormat.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


        // Title by sub type first, then by type. The saved-order branch also takes TRX_TYPE from
        // trxSavedHeader, so that extra must come with a saved sub type.
        if(TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
        {
            tvHeader.setText(getString(R.string.Tele_Order));
        }
        else if(TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_SAVED_ORDER())
        {
            tvHeader.setText(getString(R.string.Saved_Order));
            TRX_TYPE  = trxSavedHeader.trxType;
        }
        else
        {
            if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
            {
                tvHeader.setText(getString(R.string.Presales_Order));
            }
            else
            {
                tvHeader.setText(getString(R.string.Sales_Order));
            }
        }
        // A damage order always ends with the damaged-order title. The branches still matter
        // because the saved-order one replaces TRX_TYPE.
        if (isDamagedOrder())
            tvHeader.setText(getString(R.string.Damaged_Order));

        tabs.setVisibility(View.GONE);
        // Cash customers have no credit limit to show.
        if(mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CASH"))
        {
            llAmountLimit.setVisibility(View.GONE);
        }
        else
        {
            llAmountLimit.setVisibility(View.VISIBLE);
        }
        // 4 dp converted to pixels for the gap between pages; at a screen density of 2.0 this
        // gives 8 pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Switching pages closes both the custom and the system keyboard so typing does
                // not continue on a page that is no longer visible.
                hideCustomKeyBoard();
                hideKeyBoard(tvUserName);
            }
        });
        LogUtils.debug("initialize","end");

        // Starts loading on a worker thread and returns at once; bindControls runs right after on
        // the UI thread, so listeners are live before the data has arrived.
        syncHistoryData();

        bindControls();

        if(mallsDetails != null && mallsDetails.TargetValue != null)
        {
            // Progress is 100 once the achieved value reaches the target, else the share in
            // percent: 250 achieved of a 1000 target gives 25. A target of 0 or less leaves the
            // bar unchanged unless the first test already passed.
            if (achievedValueTarget >= StringUtils.getDouble(mallsDetails.TargetValue))
            {
                pbperfectStore.setProgress(100);
            }
            else if (StringUtils.getDouble(mallsDetails.TargetValue) > 0)
            {
                pbperfectStore.setProgress((int) (achievedValueTarget / StringUtils
                        .getDouble(mallsDetails.TargetValue) * 100));
            }

            // With a target of 0 the division gives infinity for a positive achieved value, which
            // the first test inside already shows as "100 %", or NaN for 0, which fails the > 0
            // test and shows "0 %".
            double calculatedOrderValue = (achievedValueTarget / StringUtils
                    .getDouble(mallsDetails.TargetValue) * 100);

            if (calculatedOrderValue > 0)
            {

                if (achievedValueTarget >= StringUtils.getDouble(mallsDetails.TargetValue))
                {
                    txtvStoreItemPercent.setText("100 %");

                }
                else if (calculatedOrderValue > 100)
                {
                    txtvStoreItemPercent.setText("100 %");

                }
                else
                {
                    txtvStoreItemPercent.setText(amountFormate.format(StringUtils.round("" + calculatedOrderValue, 2)) + "%");

                }
            }
            else
            {
                txtvStoreItemPercent.setText("0 %");
            }
        }
    }


    /**
     * Loads the sales history on a new thread and then runs loadData on that same thread, so every
     * database read in loadData stays off the UI thread. An exception in either step hides the
     * loader and shows a retry warning through runOnUiThread.
     */
    private void syncHistoryData()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Offline, the history map is empty but loadData still runs, so the screen
                    // works from local data alone.
                    if(isNetworkConnectionAvailable(DamagedSalesManRecommendedOrder.this))
                    {
                        showLoader(getString(R.string.sync_sales_history));
                        GetSugsestedQtyByCustomerCode historyParser = new GetSugsestedQtyByCustomerCode(DamagedSalesManRecommendedOrder.this);
                        new ConnectionHelper(null).sendRequest(DamagedSalesManRecommendedOrder.this,
                                BuildXMLRequest.getSuggestedQtyByCustomerCode(mallsDetails.site, routeCode),
                                    historyParser,"GetSuggestedQtyByCustomerCode",preference);

                        // The request is made synchronously on this worker thread, so the parser
                        // already holds the history when loadData reads it.
                        hmSalesData = historyParser.getHistoryData();
                        loadData();
                    }
                    else
                    {
                        hmSalesData = new HashMap<String, GetSuggestedQtyInfoDO>();
                        loadData();
                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            hideLoader();
                            showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning),
                                    "Unable to load the items. Please try again.",
                                    getString(R.string.OK), null, "");
                        }
                    });
                }
            }
        }).start();
    }

	/**
	 * Saying No to the grace-period dialog drops all three invoice maps and the grace flag, so the
	 * next submit starts without any grace state.
	 */
	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if (from.equalsIgnoreCase("GraceLife")) {
			
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			if (hmItemInvoiceDetailsWithGrace != null && hmItemInvoiceDetailsWithGrace.size() > 0) {
				hmItemInvoiceDetailsWithGrace.clear();
			}
			if (hmItemInvoiceDetailsAfterGrace != null && hmItemInvoiceDetailsAfterGrace.size() > 0) {
				hmItemInvoiceDetailsAfterGrace.clear();
			}
			if (hmItemInvoiceDetails != null && hmItemInvoiceDetails.size() > 0) {
				hmItemInvoiceDetails.clear();
			}
			isGracePeriodClicked = false;
		}
	}

	/**
	 * Dispatches on the tag given to showCustomDialog. "Alert" comes from onBackPressed, "Syncnow"
	 * from the submit thread when no order number is available, "OrderMenu" from the menu button
	 * and "CreditLimit_passcode" from checkCreditLimit; tags not listed only reach the base class.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("Alert")) {
			finish();
		}else if (from.equalsIgnoreCase("Syncnow")) {
			syncData(this);
		}else if (from.equalsIgnoreCase("MinMaxSkip")) {
			// Records that the user accepted min/max violations and replays the submit with that
			// answer.
			isMinMaxToSkip = true;
			btnSubmit.performClick();
		}else if (from.equalsIgnoreCase("OrderMenu")) {
			hideCustomKeyBoard();
			// Opens the top bar menu and reloads its options for the current user type and
			// check-in state.
			TopBarMenuClick();
			if (adapter != null) {
				adapter.refreshDashBoardOptionsCustomAdapter(new MenuClass(getBaseActivityContext()).loadMenu(userType,isCheckin()));
			}
		}
		else if (from.equalsIgnoreCase("replace")) {
			// Recalculates totals in the background, with the saved-order flag set.
			calculatePrice(true,"",false);
		}
		else if (from.equalsIgnoreCase("CreditLimit_passcode")) {

			// isPasscodeRequired decides whether exceeding the credit limit needs a passcode or
			// may go straight to the preview.
			if(isPasscodeRequired)
				showPassCodeDialog("");
			else
				gotoPreview();

		}else if (from.equalsIgnoreCase("GraceLife")) {
			
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			
			// The flag is set before the instant submit is replayed, so that run treats the grace
			// period as accepted.
			isGracePeriodClicked = true;
			btnSubmitInstant.performClick();
		}else if (from.equalsIgnoreCase("PAST_QTY_NAVL")) {
			
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			if (hmItemInvoiceDetailsWithGrace != null && hmItemInvoiceDetailsWithGrace.size() > 0) {
				hmItemInvoiceDetailsWithGrace.clear();
			}
			if (hmItemInvoiceDetailsAfterGrace != null && hmItemInvoiceDetailsAfterGrace.size() > 0) {
				hmItemInvoiceDetailsAfterGrace.clear();
			}
			if (hmItemInvoiceDetails != null && hmItemInvoiceDetails.size() > 0) {
				hmItemInvoiceDetails.clear();
			}
			isGracePeriodClicked = false;
			// Past-quantity warning accepted: the same grace state as the dialog's No is cleared,
			// plus both strings of items without quantity.
			itemsWithoutQty = "";
			itemsWithoutQtyTemp = "";
		}

	}

	/**
	 * Builds a passcode dialog for an exceeded credit limit. The first key of
	 * hmPasscodeKeyValue_CreditLimit becomes requestKey and is shown to the user. OK accepts a
	 * code only if it is not in the used list, is in the unused list and equals the value stored
	 * for requestKey; it then marks the code through updatePasscode and opens the preview.
	 */
	public void showPassCodeDialog(String message) {

		int width ;

		final View view = inflater.inflate(com.gardania.panasonic.R.layout.passcode_popup, null);
		// Dialog width is the stored display width minus 40 pixels; with nothing stored that is
		// 320 - 40 = 280.
		width = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320);
		final CustomDialog customDialog = new CustomDialog(this, view,width - 40, LayoutParams.WRAP_CONTENT, true);
		final TextView tvTitle = (TextView) view.findViewById(com.gardania.panasonic.R.id.tvTitlePopup);
		ImageView close = (ImageView) view.findViewById(com.gardania.panasonic.R.id.iv_close);
		Button btnOK = (Button) view.findViewById(com.gardania.panasonic.R.id.btnOk);
		final EditText etPassCode = (EditText) view.findViewById(com.gardania.panasonic.R.id.etPassCode);
		TextView tvPasscodeKey = (TextView) view.findViewById(com.gardania.panasonic.R.id.tvPasscodeKey);
		TextView tvPasscodeTitle = (TextView) view.findViewById(com.gardania.panasonic.R.id.tvPasscodeTitle);


		customDialog.setCancelable(true);
		String text = "" + DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Enter_Passcode);
		etPassCode.setHint(text);
		tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOK.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
				}
			}
		});

		if(hmPasscodeKeyValue_CreditLimit != null && hmPasscodeKeyValue_CreditLimit.keySet() != null && hmPasscodeKeyValue_CreditLimit.keySet().size() > 0){
			Set<String> set = hmPasscodeKeyValue_CreditLimit.keySet();
			tvPasscodeTitle.setText(getString(com.gardania.panasonic.R.string.Credit_Limit_Exceed));
			// The loop only reads the first key in the map's iteration order; HashMap gives no
			// fixed order, so with several keys which one is shown is not decided by this code.
			if(set!=null && set.size() > 0){
				// the first key of the credit limit passcodes is shown as the request key
				for (String key : set) {
					requestKey = key;
					break;
				}
				tvPasscodeKey.setVisibility(View.VISIBLE);
				tvPasscodeKey.setText("Request Key : "+ requestKey);
			}
			else{
				tvPasscodeKey.setVisibility(View.GONE);
			}
		}

		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty field shows a warning and stops here before anything is stored.
				if (etPassCode.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(DamagedSalesManRecommendedOrder.this,
							getResources().getString(com.gardania.panasonic.R.string.warning),
                            DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Passcode_field_not_empty),
							getResources().getString(com.gardania.panasonic.R.string.OK),
							null, "ReasonShowAgain");
					return;
				} else {
					String editTextValue = etPassCode.getText().toString();
					// Keeps the typed text even when the checks below reject it.
					passCodeTemp = etPassCode.getText().toString();
					if (TextUtils.isEmpty(editTextValue)) {
						showCustomDialog(DamagedSalesManRecommendedOrder.this,
								getResources().getString(com.gardania.panasonic.R.string.warning),
                                DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Passcode_field_not_empty),
								getResources().getString(com.gardania.panasonic.R.string.OK),
								null, "");
					}
					else if(vecUsedPasscodes.contains(editTextValue)){
						showCustomDialog(DamagedSalesManRecommendedOrder.this,
								getResources().getString(com.gardania.panasonic.R.string.warning),
                                DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Entered_passcode_already_used),
								getResources().getString(com.gardania.panasonic.R.string.OK),
								null, "");
					}
					else if(vecUnusedPasscodes != null && vecUnusedPasscodes.contains(editTextValue) && hmPasscodeKeyValue_CreditLimit != null && hmPasscodeKeyValue_CreditLimit.get(requestKey).equalsIgnoreCase(editTextValue+"")){
						// The code is marked used for this site before the preview opens, and only
						// then is the dialog dismissed.
						updatePasscode(editTextValue,mallsDetails.site);
						gotoPreview();
						if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}
					}
					else{
						showCustomDialog(DamagedSalesManRecommendedOrder.this,
								getResources().getString(com.gardania.panasonic.R.string.warning),
                                DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.enter_valid_passcode),
								getResources().getString(com.gardania.panasonic.R.string.OK),
								null, "");
					}
				}
			}
		});

		if (!customDialog.isShowing()) {
			customDialog.showCustomDialog();
		}
	}

	/**
	 * Checks a passcode against CommonDA for the logged-in employee. strId "0" means usable: the
	 * code is marked used through strName and true is returned. "1" shows an already-used warning;
	 * any other result, including null, shows an invalid-code warning. Both warning paths return
	 * false.
	 */
	private boolean isValidPasscode(String passCode){
		NameIDDo nameId  = new CommonDA().validatePassCode(preference.getStringFromPreference(Preference.EMP_NO,""),passCode);
		if(nameId != null && nameId.strId != null && nameId.strId.equalsIgnoreCase("0")){
			new CommonDA().updatePasscodeStatus(nameId.strName);
			return true;
		}else if(nameId != null && nameId.strId != null && nameId.strId.equalsIgnoreCase("1")){
			showCustomDialog(DamagedSalesManRecommendedOrder.this,
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.warning),
                    DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.entered_passcode_already_used),
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.OK),
					null, "");
		}else{
			showCustomDialog(DamagedSalesManRecommendedOrder.this,
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.warning),
                    DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.enter_valid_passcode),
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.OK),
					null, "");
		}
		return false;
	}

	/**
	 * Asks CustomerPricingDA to resolve pricing for the site, user and route with the flag set to
	 * false; the return value is not kept, and loadData reads the pricing map right after with
	 * getOnlinePrcing. Exceptions are printed so loading carries on.
	 */
	private void loadPricingData(){
		try{
			CustomerPricingDA customerPricingDA = new CustomerPricingDA();
			customerPricingDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);

		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Back asks for confirmation; Yes arrives in onButtonYesClick as "Alert" and finishes the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		showCustomDialog(DamagedSalesManRecommendedOrder.this,
				getString(com.gardania.panasonic.R.string.alert),
				getString(com.gardania.panasonic.R.string.do_you_want_to_exit),
				getString(com.gardania.panasonic.R.string.Yes),
				getString(com.gardania.panasonic.R.string.No), "Alert", false);
	}

	// Fetches the warehouse stock from the server and reloads the available inventory quantities
	private void updateWarehouseQuantity() {
		// Runs on a new thread so the network call and database read stay off the UI thread; the
		// finally block hides the loader whether the request succeeded, failed or was skipped
		// offline.
		new Thread(new Runnable () {
			boolean hasDataChanged = false;
			@Override
			public void run() {
				try {
					LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity start");
					if (isNetworkConnectionAvailable(DamagedSalesManRecommendedOrder.this)) {
						DamagedSalesManRecommendedOrder.this.showLoader(DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.sync_warehouse_qunatity));
						SynLogDA synLogDA = new SynLogDA();
						SynLogDO synLogDO = synLogDA.getSynchLog("GetCommonMasterDataSync");

						// Without a sync log entry for GetCommonMasterDataSync both stamps are
						// sent as "0".
						String upmj = "0", upmt = "0";

						if (synLogDO != null) {
							upmj = synLogDO.UPMJ;
							upmt = synLogDO.UPMT;
						}
						ConnectionHelper conn = new ConnectionHelper(null);
						WarehouseStocksParser parser = new WarehouseStocksParser(DamagedSalesManRecommendedOrder.this);
						conn.sendRequest(DamagedSalesManRecommendedOrder.this, (BuildXMLRequest.getWarehouseStockOnline(user_id, upmj, upmt)), parser, "GetWarehouseStockOnline", DamagedSalesManRecommendedOrder.this.preference);
						// Reloaded with mode 300 whatever TRX_TYPE is. The field gets a new map
						// object, while promotionHandler keeps the map it was built with.
						hmInventory = new OrderDetailsDA().getAvailInventoryQtys(300);
						hasDataChanged = true;
					} else {
						DamagedSalesManRecommendedOrder.this.showCustomDialog(DamagedSalesManRecommendedOrder.this,
								DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.alert),
								DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.no_internet),
								DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.OK),
								null, "Warning");
					}
					LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity end");
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
						}
					});
				}
			}
		}).start();
	}

    /**
     * Wires every button and the search box. Chooser and submit buttons disable each other for a
     * short delay, 200 ms in most cases, so a double tap cannot open two dialogs or submit twice.
     */
    private void bindControls() {
        btnInvoicePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                displayOffers(null);
            }
        });
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the return-items chooser as the active one and clears the sample flag,
                // which refreshList reads to decide which map receives the selection.
                isReturns = true;
                isSampleFoc = false;
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                btnSampleFOC.setEnabled(false);
                btnSampleFOC.setClickable(false);
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);
                showAddNewSkuPopUp(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSubmit.setEnabled(true);
                        btnSubmit.setClickable(true);
                        btnSampleFOC.setEnabled(true);
                        btnSampleFOC.setClickable(true);
                        btnSubmitInstant.setEnabled(true);
                        btnSubmitInstant.setClickable(true);
                    }
                }, 200);
            }
        });

        btnSampleFOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the return-items handler for samples; here btnAddItem is disabled as
                // well.
                isSampleFoc = true;
                isReturns = false;
                btnAddItem.setEnabled(false);
                btnAddItem.setClickable(false);
                btnSampleFOC.setEnabled(false);
                btnSampleFOC.setClickable(false);
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);
                showAddNewSkuPopUpFOC(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnAddItem.setEnabled(true);
                        btnAddItem.setClickable(true);
                        btnSampleFOC.setEnabled(true);
                        btnSampleFOC.setClickable(true);
                        btnSubmit.setEnabled(true);
                        btnSubmit.setClickable(true);
                        btnSubmitInstant.setEnabled(true);
                        btnSubmitInstant.setClickable(true);
                    }
                }, 200);
            }
        });

        btnSubmitInstant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the 200 ms reset below so a second tap cannot start another
                // check.
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);

                // Returns the lines that qualify for instant promotions, or null. With any, the
                // user picks promotions first and the chooser's Save clicks btnSubmit; otherwise
                // submit runs directly.
                ArrayList<TrxDetailsDO> vecInstantPromoDetailDOs = prepareSalesOrderForInstantCheck();

                if (vecInstantPromoDetailDOs != null && vecInstantPromoDetailDOs.size() > 0) {
                    showAllAplicableInstantPromo(vecInstantPromoDetailDOs);
                } else {
                    btnSubmit.performClick();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSubmitInstant.setEnabled(true);
                        btnSubmitInstant.setClickable(true);
                    }
                }, 200);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Disabled for the whole background run; each outcome below turns it back on.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {
                    boolean isSequenceNumberAvailable = true;

                    @Override
                    public void run() {
                        OrderDA orderDA = new OrderDA();
                        // An empty order id means sequence numbers have not been synced, so no
                        // header is built and the user is offered a sync.
                        if (TextUtils.isEmpty(orderDA.getOrderId())) {
                            isSequenceNumberAvailable = false;
                        }

                        checkForMinMaxItems();
                        // Item codes whose quantity exceeds stock, one per line. Computing it also
                        // writes tempTotalQt into hmInventory entries through isInventoryAvail.
                        String itemsQuantityMoreThanStock = checkForMissingStocks();
                        if (isSequenceNumberAvailable) {
                            // Fresh invoice detail maps for this submit; the after-grace map only
                            // when some items lacked quantity.
                            hmItemInvoiceDetails = new HashMap<>();

                            if (!TextUtils.isEmpty(itemsWithoutQtyTemp)) {

                                hmItemInvoiceDetailsAfterGrace = new HashMap<>();
                            }

                            // Built on this worker thread into the field that gotoPreview reads on
                            // the UI thread; it is null when no line has quantity and no wastage.
                            trxHeaderDO = prepareSalesOrder();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (!isSequenceNumberAvailable) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning),
                                            getString(R.string.sequence_numbers_not_synced),
                                            getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
                                } else if (!TextUtils.isEmpty(itemsQuantityMoreThanStock) && isMissingItemFunctionalityEnabled) {
                                    // Stock shortfalls block submission only when missing-item
                                    // handling is on.
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning),
                                            getString(R.string.quantity_tiems) + " \n" + itemsQuantityMoreThanStock
                                                    + " " + getString(R.string.please_change_old),
                                            getString(R.string.OK), "", "");
                                } else {
                                    if (trxHeaderDO != null) {
                                        float taxPercent = 0;
                                        float totalDiscount = 0;
                                        float totalTaxAmount = 0;
                                        float subtotal = 0;
                                        subtotal = DamagedSalesManRecommendedOrder.this.orderTPrice;
                                        totalDiscount = DamagedSalesManRecommendedOrder.this.totalDiscount;
                                        taxPercent = DamagedSalesManRecommendedOrder.this.replacementAmount;
                                        totalTaxAmount = DamagedSalesManRecommendedOrder.this.totalTaxAmount;
                                        gotoPreview();
                                    } else {
                                        showCustomDialog(
                                                DamagedSalesManRecommendedOrder.this,
                                                getString(R.string.warning),
                                                getString(R.string.Please_select_atleast_one_item),
                                                getString(R.string.OK), null,
                                                "");
                                    }
                                    // Only this outcome re-enables submit after a delay; the two
                                    // warning branches above re-enable it at once.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    btnSubmit
                                                            .setEnabled(true);
                                                    btnSubmit
                                                            .setClickable(true);
                                                }
                                            }, 200);
                                }
                                // Runs for every outcome, so the loader shown before the thread
                                // started is closed.
                                hideLoader();
                            }
                        });
                    }
                }).start();
            }

        });

        btnUpdateWH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled for 800 ms; the refresh thread itself may run longer and hides its own
                // loader.
                btnUpdateWH.setClickable(false);
                btnUpdateWH.setEnabled(false);
                updateWarehouseQuantity();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnUpdateWH.setClickable(true);
                        btnUpdateWH.setEnabled(true);
                    }
                }, 800);
            }
        });

        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chooser with the tag set in the load callback as the current choice.
                if (vecSubCategories != null && vecSubCategories.size() > 0) {
                    showAllSubCategories(v, vecSubCategories);
                } else {
                    showCustomDialog(DamagedSalesManRecommendedOrder.this,
                            getString(R.string.alert),
                            getString(R.string.no_sub_categories_Avilable),
                            getString(R.string.OK), null, "");
                }
                // Disabled for 500 ms after either outcome to absorb repeated taps.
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

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text.
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable searchSting) {
                // Each edit starts a new search, which flags the one still running to stop.
                LogUtils.errorLog("afterTextChanged2", searchTerm);
                getSearchItems(searchSting.toString());
            }
        });
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which reruns the search with an empty
                // term.
                edtSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        ivFilterByInventoryQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a switch to a different filter does work. The new value is set inside a
                // posted runnable, so the icon swap is applied first and the search then reads the
                // new strFilter.
                if (strFilter != 1) {
                    ivFilterByInventoryQty.setImageResource(R.drawable.vaninventory_h);
                    ivAllItems.setImageResource(R.drawable.allitems);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            strFilter = 1;
                            getSearchItems(edtSearch
                                    .getText().toString());
                        }
                    }, 2);
                }
            }
        });
        ivAllItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as above for the all-items filter, strFilter 2.
                if (strFilter != 2) {
                    ivFilterByInventoryQty.setImageResource(R.drawable.vaninventory);
                    ivAllItems.setImageResource(R.drawable.allitems_h);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            strFilter = 2;
                            getSearchItems(edtSearch
                                    .getText().toString());
                        }
                    }, 2);
                }
            }
        });
    }

    /**
     * Builds one text line per ordered item whose quantityLevel1 lies outside minOrderQty to
     * maxOrderQty inclusive, for example "ITEM1 (Min-6PC MAX-48PC)" for 3 units. Lines without
     * quantity are ignored; an empty string means no violation.
     */
    private String checkForMinMaxItems() {

        String items = "";
        for (String key : hmDistinctModifiedItem.keySet()) {

            TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(key);
            if (trxDetailsDO.quantityBU > 0) {
                if (!(trxDetailsDO.quantityLevel1 >= trxDetailsDO.minOrderQty) || !(trxDetailsDO.quantityLevel1 <= trxDetailsDO.maxOrderQty)) {
                    items += trxDetailsDO.itemCode + " (Min-" + trxDetailsDO.minOrderQty + "PC" +
                            " MAX-" + trxDetailsDO.maxOrderQty + "PC) \n";
                }
            }
        }
        return items;
    }

    /**
     * Returns the codes of ordered items that stock cannot cover, one per line, or an empty string
     * when all are covered.
     */
    private String checkForMissingStocks() {
        String items = "";
        for (String key : hmDistinctModifiedItem.keySet()) {
            TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(key);
            if (trxDetailsDO.quantityBU > 0) {
                UOMConversionFactorDO uomConversionFactorDO = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1());
                // Base units are pieces plus level-2 quantity times the level-1 UOM factor: 2
                // cases of 12 and 5 pieces give 29. Without that factor only the pieces count.
                int totUnits = trxDetailsDO.quantityLevel3;
                totUnits += uomConversionFactorDO != null ? (int) (trxDetailsDO.quantityLevel2 * uomConversionFactorDO.eaConversion) : 0;
                // A positive result is the shortfall; isInventoryAvail also stores the reserved
                // quantity on the stock entry and copies its batch code onto the line.
                int itemAvlQunatity = isInventoryAvail(trxDetailsDO, totUnits);
                if (itemAvlQunatity > 0) {
                    items += trxDetailsDO.itemCode + " \n";
                }
            }
        }
        return items;
    }

    /**
     * Counts ordered lines with quantity classified "Must Sell" or "MSL" and returns true when
     * that count reaches the number of MSL codes: 2 entered against 3 codes gives false. Lines are
     * counted, not codes, so one item ordered in two UOMs counts twice.
     */
    private boolean isMSLQuantityEntered() {
        int mslCount = 0;
        for (String key : hmDistinctModifiedItem.keySet()) {

            TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(key);
            if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO
                    .get_TRX_ORDER_ITEM())
                    && (trxDetailsDO.classification
                    .equalsIgnoreCase("Must Sell") || trxDetailsDO.classification
                    .equalsIgnoreCase("MSL"))
                    && trxDetailsDO.quantityBU > 0) {
                mslCount++;
            }
        }
        return vecMSLItems.size() <= mslCount;
    }

    /**
     * Looks up every view through llrecommended_order, loads the achieved target values and sets
     * the currency labels, then hides btnSubmit and shows btnSubmitInstant so every submission
     * passes the instant-promotion check first.
     */
    private void intializeControls() {
        tvHeader = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvHeader);
        llAmountLimit = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llAmountLimit);
        llRouteLimit = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llRouteLimit);
        llTaxAmount = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llTaxAmount);
        btnSubmit = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnSubmit);
        btnSubmitInstant = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnSubmitInstant);
        btnUpdateWH = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnUpdateWH);
        btnInvoicePromo = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnInvoicePromo);
        btnAddItem = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnAddItem);
        btnSampleFOC = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnSampleFOC);
        salesFragment = (FrameLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.sales_fragment);
        tvSubCategory = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAgencies);
        edtSearch = (EditText) llrecommended_order.findViewById(com.gardania.panasonic.R.id.edtSearch);
        tvAgenciesName = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAgenciesName);
        tabs = (PagerSlidingTabStrip) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tabs);
        pager = (ViewPager) llrecommended_order.findViewById(com.gardania.panasonic.R.id.pager);
        tvOrderValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvOrderValue);
        tvnoofsku = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvnoofsku);
        tvnoofskureplaced = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvnoofskureplaced);
        tvDiscValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvDiscValue);
        tvTotalValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotalValue);
        tvTaxValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTaxValue);
        tvReplacementValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvReplacementValue);
        ivSearchCross = (ImageView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.ivSearchCross);
        ivFilterByInventoryQty = (ImageView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.ivFilterByInventoryQty);
        ivAllItems = (ImageView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.ivAllItems);
        rightViewTax = llrecommended_order.findViewById(com.gardania.panasonic.R.id.rightViewTax);
        tvAvailableLimitValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAvailableLimitValue);
        tvRouteLimitValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvRouteLimitValue);
        tvCreditLimitValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvCreditLimitValue);
        tvNoItems = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvNoItems);
        llRep = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llRep);
        totalSkuReplaced = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.totalSkuReplaced);
        tvtotalExciseDuty = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tv_total_excise_duty);
        TextView tvCurrency = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvCreditLimitCurrency);
        TextView tvCurrencyValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvCreditLimitValueCurrency);
        TextView tvAvailableLimitLabel = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAvailableLimitLabel);
        TextView tvRouteLimitLabel = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvRouteLimitLabel);
        TextView tvAvailableLimitCurrency = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAvailableLimitValueCurrency);
        TextView tvRouteLimitCurrency = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvRouteLimitValueCurrency);
        tvValueTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvValueTarget);
        tvAchievedValueTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAchievedValueTarget);
        tvVolumeTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvVolumeTarget);
        tvAchievedVolumeTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAchievedVolumeTarget);
        tvLineTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvLineTarget);
        tvAchievedLineTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAchievedLineTarget);
        llGreenCall = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llGreenCall);
        pbperfectStore = (ProgressBar) llrecommended_order.findViewById(com.gardania.panasonic.R.id.pbperfectStore);
        txtvStoreItemPercent = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.txtvStoreItemPercent);
        llGreenCall.setVisibility(View.VISIBLE);
        // Achieved values come from the customer record; refreshTotals later adds this order's
        // figures to them.
        if (mallsDetails != null) {
            achievedValueTarget = StringUtils.getFloat(mallsDetails.ActualValue);
            achievedVolumeTarget = StringUtils.getFloat(mallsDetails.ActualVolume);
            achievedLineTarget = StringUtils.getFloat(mallsDetails.ActualLines);
            tvValueTarget.setText("" + mallsDetails.TargetValue);
            tvVolumeTarget.setText("" + mallsDetails.TargetVolume);
            tvLineTarget.setText("" + mallsDetails.TargetLines);
        }
        tvCurrency.setText("Credit Limit" + " (" + curencyCode + "):");
        tvAvailableLimitLabel.setText("Available Limit" + " (" + curencyCode + "):");
        tvRouteLimitLabel.setText("Available Route Limit" + " (" + curencyCode + "):");
        tvCurrencyValue.setText(curencyCode);
        tvAvailableLimitCurrency.setText(curencyCode);
        tvRouteLimitCurrency.setText(curencyCode);
        TextView tvTotal_Order_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotal_value_curr);
        TextView tvTax_value_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTax_value_curr);
        tvTotal_Order_curr.setText("(" + curencyCode + ")");
        tvTotal_Dis_curr.setText("(" + curencyCode + ")");
        tvReplacement_value_curr.setText("(" + curencyCode + ")");
        tvTotal_value_curr.setText("(" + curencyCode + ")");
        tvTax_value_curr.setText("(" + curencyCode + ")");
        // The site name follows the LANGUAGE preference: Arabic uses SiteName_ar, anything else
        // siteName, each prefixed with the site code in brackets.
        if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "]" + " " + mallsDetails.SiteName_ar.trim());
        } else {
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "]" + " " + mallsDetails.siteName.trim());
        }
        setTypeFaceRobotoBold(llrecommended_order);
        tvSubCategory.setHint(getString(com.gardania.panasonic.R.string.All_SubCategories));
        btnSubmit.setCompoundDrawablesWithIntrinsicBounds(com.gardania.panasonic.R.drawable.preview, 0, 0, 0);
        // For userType 100 the filter icons are hidden, and isItemAvail also ignores stock under
        // filter 1.
        if (userType == 100) {
            ivFilterByInventoryQty.setVisibility(View.GONE);
            ivAllItems.setVisibility(View.GONE);
        }
        // All three branches hide the route limit row.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            llRouteLimit.setVisibility(View.GONE);

        } else if (!mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
            llRouteLimit.setVisibility(View.GONE);

        } else {
            llRouteLimit.setVisibility(View.GONE);
        }
        // Submission starts at the instant button; btnSubmit is only clicked from code.
        btnSubmit.setVisibility(View.GONE);
        btnSubmitInstant.setVisibility(View.VISIBLE);
    }

    /**
     * Callback of the damaged recommended-order load: dataFetched once per classification, then
     * completed. completed does its view work through runOnUiThread.
     */
    public interface DamagedDataFetchListner {

        void completed();

        void dataFetched(ClassificationDO cdo);
    }

	/**
	 * Reads everything the screen needs on the calling worker thread, in an order later steps
	 * depend on: inventory, pricing and UOM factors before PromotionHandler, passcodes and UOM
	 * tables before the main load, and the main load last with a callback that finishes the
	 * screen.
	 */
	private void loadData() {
        if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
		    showLoader(getString(com.gardania.panasonic.R.string.loading_Van_Stock_Quantity));
        } else {
            showLoader(getString(com.gardania.panasonic.R.string.loading_Van_Stock_Quantity));
        }

        // The three code lists are emptied so a reload does not keep old codes; the same vectors
        // are then handed to the load call.
        if(vecMSLItems == null)
            vecMSLItems = new Vector<String>();
        else if(vecMSLItems.size() > 0)
            vecMSLItems.clear();
        if(vecFocusItems == null)
            vecFocusItems = new Vector<String>();
        else if(vecFocusItems.size() > 0)
            vecFocusItems.clear();
        if(vecNewItems == null)
            vecNewItems = new Vector<String>();
        else if(vecNewItems.size() > 0)
            vecNewItems.clear();

        vecHistoryItems = new CaptureInventryDA().getPreviousSalesDataForSalesOrder(mallsDetails.site);
        // Forced to true before being passed to the load.
        isSCSubBrandgroup = true;
        arrSubCategories = new ArrayList<String>();

            // These customer fields are overwritten before PromotionHandler and the load receive
            // mallsDetails.
            mallsDetails.clientCode = mallsDetails.site;
            mallsDetails.sales_grp = preference.getStringFromPreference(Preference.SALES_GROUP, "");
            mallsDetails.routeId = preference.getStringFromPreference("ROUTE_CODE", "");
            mallsDetails.userID = "" + user_id;
            mallsDetails.RouteType = "" + routeType;

        new SettingsOrgDA();
        // Shelf-life grace period setting, kept as text.
        gracePeriodInPercentage = SettingsOrgDA.getSettingValueStringByName(SettingsDO.get_ShelfLifeGracePeriod());
        vecDetails = new Vector<>();

        // Trip date type; prepareSalesOrder handles the values "S" and "E".
        tripDateType = new CustomerDetailsDA().getTripDateType();

        tripDate = new OrderDA().getTripDate();

        // Credit figures shown once loading completes; a null result leaves the labels unchanged.
        creditLimit =   new CustomerDA().getCustomerCreditLimit(mallsDetails.site, user_id, preference.getStringFromPreference("ORG_CODE", ""), userType);

		hmImages = new ProductsDA().getProductsImages();

        // Mode 300 for every type except sales orders, which use 200; updateWarehouseQuantity
        // later reloads with 300.
        if(TRX_TYPE != TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
            hmInventory = new OrderDetailsDA().getAvailInventoryQtys(300);
        else
            hmInventory = new OrderDetailsDA().getAvailInventoryQtys(200);

        hmROQty = new OrderDetailsDA().getROQty(mallsDetails.site);

        showLoader("" + getString(com.gardania.panasonic.R.string.loading_pricing));
        // loadPricingData runs before the pricing map is read.
        loadPricingData();
        hashMapPricing = captureInventryDA.getOnlinePrcing();
        hmUomFactor = new InventoryDA().getUomDetails();

        showLoader("" + getString(com.gardania.panasonic.R.string.loading_applicable_promotions));
        // The isNearExpiry extra defaults to false. initalize must run before applyPromotions or
        // any offer query uses the handler.
        promotionHandler = new PromotionHandler(mallsDetails, hmInventory, TRX_TYPE, decimalFormat, hashMapPricing, curencyCode, hmUomFactor,
                getIntent().getBooleanExtra("isNearExpiry", false));
        promotionHandler.initalize();
        hashDisDiscount = captureInventryDA.getDistributionDiscount(mallsDetails.distrubutionKey);

        // True only when all four hold: not a presales salesman, a frozen route, a "Temporary
        // Credit" customer and payment mode 2; a payment mode of 1 alone makes it false.
        boolean isDiscEnabled = !preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") &&
										routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN) &&
                                        mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")
                                        && ORDER_PAYMENT_MODE == 2;

        vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        hmPasscodeKeyValue_CreditLimit = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Customer_Credit_Limit_Exceed);

        hmItemInvoiceDetails = captureInventryDA.getItemInvoiceDetails(mallsDetails.site, false);
        hmItemMaxUOM = new CommonDA().getItemMaxUOM();
        hmItemMinUOM = new CommonDA().getItemMinUOM();
        hmAllowedUOMs = new CommonDA().getHMItemAllowedUOMs();
		hmAllowedUOMsLessToSellingUOM = new CommonDA().getHMAllowedUOMsLessToSellingUOM();

        // Presales salesmen have no route limit; the value stays 0.
        if(!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            routeLimitRemaining = new CommonDA().getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE", ""));
        }

        // Main load. It receives hmDistinctModifiedItem, the saved items, stock, pricing and the
        // item lists, and reports back through the callback below. hmDistinctModifiedItem can hold
        // lines by the time completed runs, which is why they are trimmed there.
        captureInventryDA.getDamagedRecommendeOrderForOffline(hmROQty,
                mallsDetails, hmSavedItems, hmInventory, CalendarUtils.getOrderPostDate(), hmDistinctModifiedItem, new DamagedDataFetchListner() {
                    @Override
                    public void dataFetched(ClassificationDO cdo) {

                        if (cdo != null) {
                            // contains decides duplicates by ClassificationDO equality, so a
                            // classification delivered twice becomes one page.
                            if (!vecDetails.contains(cdo)) {
                                vecDetails.add(cdo);

                                // Only the "ALL" classification feeds the sub-category list, one
                                // entry per product key.
                                if (cdo.Description.equalsIgnoreCase("ALL")) {
                                    if (cdo.hmProducts != null) {
                                        for (String key : cdo.hmProducts.keySet()) {
                                            arrSubCategories.add(key);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void completed() {

                        vecReturnItemsReasons = new CategoriesDA().getReturnItemReasons(mallsDetails.channelCode);

                        // Return items for the sample chooser, priced from the same pricing map.
                        vecSearchedItemdFOC = new CaptureInventryDA().getReturnItems(mallsDetails, hashMapPricing);

                        if(vecReturnItemsReasons == null)
                            vecReturnItemsReasons = new Vector<ReturnReasonDO>();

                        vecSubCategories = captureInventryDA.getAllSubCategories(arrSubCategories);

                        // The first sub category becomes the chooser's preselected entry.
                        if(vecSubCategories != null && vecSubCategories.size() > 0)
                            tvSubCategory.setTag(vecSubCategories.get(0));

                        // Trim each modified item to the available stock and drop those left without quantity
                        ArrayList<String> listRemove = new ArrayList<String>();
                        for (String key : hmDistinctModifiedItem.keySet()) {
                            TrxDetailsDO details = hmDistinctModifiedItem.get(key);
                            // The shortfall is removed from each line: 30 base units against 24 in
                            // stock leave missedBU 6 and quantityBU 24. An item with no stock
                            // entry returns its whole quantity as shortfall and drops to 0, unless
                            // the order type skips stock checks.
                            details.missedBU = isInventoryAvail(details, details.quantityBU);
                            // Units per line UOM, taken from the line's own UOM entry in
                            // hashArrUoms.
                            details.upcforPrinting = details.hashArrUoms.get(details.itemCode+details.UOM).eaConversion;
                            details.quantityBU = details.quantityBU - details.missedBU;
                            details.quantityLevel3 = details.quantityBU;
                            if (details.quantityBU <= 0) {
                                // Keys are collected and removed after the loop, because removing
                                // from the map while iterating its key set would throw
                                // ConcurrentModificationException.
                                listRemove.add(details.itemCode+","+details.UOM);
                            }
                         }

                        for (String itemCodeAddKey : listRemove) {
                            hmDistinctModifiedItem.remove(itemCodeAddKey);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Runs on the UI thread: credit labels are filled only when a
                                // credit record was loaded, the route limit in every case.
                                if(creditLimit != null) {
                                    tvCreditLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));
                                    tvAvailableLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));
                                }

                                tvRouteLimitValue.setText("" + amountFormate.format(routeLimitRemaining));

                                // With items the pager is shown; with none only the empty message
                                // is shown.
                                if(vecSalesItem != null && vecSalesItem.size() > 0) {
                                    pager.setVisibility(View.VISIBLE);
                                    salesFragment.setVisibility(View.GONE);
                                    tvNoItems.setVisibility(View.GONE);

                                    try {
                                        // The adapter is created on the first load only; later
                                        // loads refresh it and the tab strip.
                                        if(catPagerAdapter == null ) {
                                            catPagerAdapter = new CategoryPagerAdapter(
                                                    getSupportFragmentManager(), vecDetails);
                                            pager.setAdapter(catPagerAdapter);
                                            tabs.setViewPager(pager);

                                        } else  {
                                            catPagerAdapter.refresh(vecDetails);
                                            tabs.notifyDataSetChanged();
                                        }

                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    pager.setVisibility(View.GONE);
                                    salesFragment.setVisibility(View.GONE);
                                    tvNoItems.setVisibility(View.VISIBLE);
                                }


								if(hmDistinctModifiedItem != null) {
									// Totals are recalculated for the lines that survived
									// trimming, saved ones included.
									calculatePrice(true, "", false);
								}


                                hideLoader();
                            }
                        });

                        // Runs a first search with an empty term so the pages show the current
                        // filter.
                        getSearchItems("");
                    }
                }, TRX_TYPE, preference.getStringFromPreference("ORG_CODE", ""), this, hashMapPricing, isDiscEnabled, hmSalesData, vecMSLItems, vecFocusItems, vecNewItems, vecSalesItem, isSCSubBrandgroup, vecSearchedItemd, hmItemUOMSAdded, hmItemUOMSPending, hmImages, hmItemAllUOMDetails, hmItemMinUOM);
	}

    /**
     * Stock check for offer items: returns the part of Qty that stock cannot cover and copies
     * expiry date and batch code from the stock entry. Asking 10 against 7 returns 3 and sets
     * tempTotalQt to 0; asking 5 returns 0 and sets tempTotalQt to 5. Items with no stock entry
     * return Qty unchanged.
     */
    public int isInventoryAvailForOfferItem(TrxDetailsDO trxDetailsDO, int Qty) {

        // Tele, advance and presales orders are not limited by van stock, so the shortfall is 0.
        if(TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
                || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
            return 0;

        int tempTotalQt = Qty;

        if(hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(trxDetailsDO.itemCode)) {

            HHInventryQTDO hhInventryQTDO = hmInventory.get(trxDetailsDO.itemCode);

            trxDetailsDO.expiryDate = hhInventryQTDO.expiryDate;
            trxDetailsDO.batchCode = hhInventryQTDO.batchCode;

            if(tempTotalQt > hhInventryQTDO.totalQt) {
                tempTotalQt = tempTotalQt - hhInventryQTDO.totalQt;
                hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
            } else {
                hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = tempTotalQt;
                tempTotalQt = 0;
            }
        }

        return tempTotalQt;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Same as isInventoryAvailForOfferItem but copies only the batch code. Callers subtract the
     * result from the asked quantity: updateSavedObject and the load callback trim lines this way,
     * and checkForMissingStocks reports any item with a positive result.
     */
    public int isInventoryAvail(TrxDetailsDO trxDetailsDO, int Qty) {

        if(TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
                || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
            return 0;

		int tempTotalQt = Qty;

		if(hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(trxDetailsDO.itemCode)) {

			HHInventryQTDO hhInventryQTDO = hmInventory.get(trxDetailsDO.itemCode);
			trxDetailsDO.batchCode = hhInventryQTDO.batchCode;

			if(tempTotalQt > hhInventryQTDO.totalQt) {
				tempTotalQt = tempTotalQt - hhInventryQTDO.totalQt;
				hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
			} else {
				hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = tempTotalQt;
				tempTotalQt = 0;
			}
		}

		return tempTotalQt;
	}

	/**
	 * True only when the item has a non-null stock entry with totalQt above 0.
	 */
	public boolean isInventoryAvail(String itemCode) {
		if(hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(itemCode)
				&& hmInventory.get(itemCode) != null && hmInventory.get(itemCode).totalQt > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Stores a line under "itemCode,UOM", replacing any earlier line for that pair, and starts a
	 * background recalculation.
	 */
	public void updateDistinctItem(TrxDetailsDO details) {
		hmDistinctModifiedItem.put(details.itemCode+","+details.UOM, details);
		calculatePrice(false, details.itemCode, false);
	}

	/**
	 * Same for the replacement map.
	 */
	public void updateReplacementItem(TrxDetailsDO details) {
		hmDistinctReplacementModifiedItem.put(details.itemCode+","+details.UOM, details);
		calculatePrice(false, details.itemCode, false);
	}

	/**
	 * Recalculates totals on a new thread; updateView only decides whether a loader is shown.
	 * Concurrent calls queue on the lock inside calculatePriceInSync, so totals from two runs are
	 * not mixed.
	 */
	private void calculatePrice(final boolean updateSavedOrder, final String itemCode, final boolean updateView) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				if(updateView)
					showLoader(getString(com.gardania.panasonic.R.string.please_wait));

				calculatePriceInSync(updateSavedOrder, itemCode);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(updateView)
							hideLoader();
					}
				});
			}
		}).start();
	}

    /**
     * Rebuilds every total from the two line maps under a lock, then posts refreshTotals to the UI
     * thread. Order lines are trimmed to stock, renumbered and priced; for a damage order the
     * price is 0, so money totals stay 0 while case, piece, volume and line counts still add up.
     * Replacement lines only add returned case and piece counts.
     */
    private void calculatePriceInSync(boolean forceRecalc, String notGetFrom) {
        try {
            synchronized ("SYNCPRICECAL") {
                // All totals restart at 0 on every run, so they describe the maps as they are now
                // rather than a running sum.
                orderTPrice = 0;
                totalDiscount = 0;
                totalTaxAmount = 0;
                totalExciseDutyAmount = 0;
                replacementAmount = 0;
                totalPCSKUS = 0;
                totalCSAKUS = 0;
                totalReturnedPCSKUS = 0;
                totalReturnedCSAKUS = 0;
                totItemcount = 0;
                totalVolume = 0f;
                TrxDetailsDO tddo;
                int lineNo = 1;
                for (String key : hmDistinctModifiedItem.keySet()) {
                    LogUtils.debug("priceloop", "running");
                    tddo = hmDistinctModifiedItem.get(key);
                    // Lines with quantity are trimmed to stock first, so the counts below use what
                    // can be delivered.
                    if (tddo.quantityBU > 0) {
                        updateSavedObject(tddo);
                    }
                    // Line numbers follow the map's insertion order, since it is a LinkedHashMap,
                    // starting at 1.
                    tddo.lineNo = lineNo;
                    lineNo++;

                    tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                    tddo.basePrice = StringUtils.roundDouble(tddo.basePrice, 2);
                    tddo.promoID = 0;
                    double dunstPrice = tddo.basePrice;
                    String itemUOMCode = tddo.itemCode;
                    String minUOmLevel = TrxDetailsDO.getItemUomLevel3();
                    // The minimum UOM defaults to level 3 and the outer UOM is level 1; prices for
                    // the line UOM and both of these are looked up, each 0 when missing.
                    if (hmItemMinUOM != null && hmItemMinUOM.containsKey(tddo.itemCode)) {
                        minUOmLevel = hmItemMinUOM.get(tddo.itemCode);
                    }
                    String osUOmLevel = TrxDetailsDO.getItemUomLevel1();

                    double slabPrice = 0;
                    double minUOMSlabPrice = 0;
                    double osSlabPrice = 0;
                    if (hashMapPricing.containsKey(itemUOMCode)) {

                        if (hashMapPricing.get(itemUOMCode).containsKey(tddo.UOM)) {
                            slabPrice = hashMapPricing.get(itemUOMCode).get(tddo.UOM);
                        }
                        if (hashMapPricing.get(itemUOMCode).containsKey(minUOmLevel)) {
                            minUOMSlabPrice = hashMapPricing.get(itemUOMCode).get(minUOmLevel);
                        }

                        if (hashMapPricing.get(itemUOMCode).containsKey(osUOmLevel)) {
                            osSlabPrice = hashMapPricing.get(itemUOMCode).get(osUOmLevel);
                        }
                    }
                    // A damage order is a swap at no charge; the plain order is priced at its unit's price.
                    tddo.priceUsedLevel1 = isDamagedOrder() ? 0.0 : StringUtils.roundDouble(slabPrice, 2);
                    tddo.priceUsedLevel2 = 0.0;
                    tddo.priceUsedLevel3 = 0.0;
                    tddo.EAPrice = 0.0;
                    tddo.CSPrice = 0.0;
                    totalDiscount += 0;

                    // Split the base-unit quantity into cases and remaining pieces
                    UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
                    // 29 base units with a factor of 12 give 2 cases and 5 pieces. Without a
                    // positive factor the temp fields keep their previous values.
                    if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                        tddo.quantityLevel2Temp1 = (int) (tddo.quantityBU / uomcfdo.eaConversion);
                        tddo.quantityLevel3Temp1 = (int) (tddo.quantityBU % uomcfdo.eaConversion);
                    }
                    // Money total from level-1 price times level-1 quantity; 0 for damage lines.
                    orderTPrice += tddo.priceUsedLevel1 * tddo.quantityLevel1;
                    tddo.exciseDutyAmount = 0.0;

                    if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                        tddo.taxAmount = 0.0;
                    } else {
                        tddo.taxAmount = 0.0;
                    }
                    totalExciseDutyAmount += 0;
                    tddo.taxAmount = 0.0;

                    totalTaxAmount += 0;


                    // Case and piece totals come from the entered level fields, not from the split
                    // computed above.
                    totalPCSKUS = totalPCSKUS + tddo.quantityLevel3;
                    totalCSAKUS = totalCSAKUS + tddo.quantityLevel2;

                    totalVolume = totalVolume + tddo.quantityBU;
                    // Counts lines, so one item in two UOMs adds 2.
                    if (tddo.quantityBU > 0)
                        totItemcount++;

                    // Debug logging only; it does not change any total.
                    Log.e("orderTPrice-1", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel1 * tddo.quantityLevel1)));
                    Log.e("orderTPrice-2", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2) + (tddo.priceUsedLevel3 * tddo.quantityLevel3)));

                    Log.e("totalIPrice", orderTPrice + "");
                }

                //Return Order
                int rlineNo = 1;
                // Replacement lines are numbered separately, again from 1.
                TrxDetailsDO rtddo;
                if (hmDistinctReplacementModifiedItem != null) {
                    for (String key : hmDistinctReplacementModifiedItem.keySet()) {
                        LogUtils.debug("priceloop", "running");

                        rtddo = hmDistinctReplacementModifiedItem.get(key);

                        rtddo.lineNo = rlineNo;
                        rlineNo++;
                        rtddo.basePrice = StringUtils.roundDoubleNew(rtddo.basePrice, 2);
                        rtddo.promoID = 0;
                        double dunstPrice = rtddo.basePrice;


                        String itemUOMCode = rtddo.itemCode;
                        String minUOmLevel = TrxDetailsDO.getItemUomLevel3();
                        if (hmItemMinUOM != null && hmItemMinUOM.containsKey(rtddo.itemCode)) {
                            minUOmLevel = hmItemMinUOM.get(rtddo.itemCode);
                        }
                        String osUOmLevel = TrxDetailsDO.getItemUomLevel1();

                        double slabPrice = 0;
                        double minUOMSlabPrice = 0;
                        double osSlabPrice = 0;

                        if (hashMapPricing.containsKey(itemUOMCode)) {

                            // Replacement prices are looked up by the line's EAUOM rather than its
                            // UOM.
                            if (hashMapPricing.get(itemUOMCode).containsKey(rtddo.EAUOM)) {
                                slabPrice = hashMapPricing.get(itemUOMCode).get(rtddo.EAUOM);
                            }
                            if (hashMapPricing.get(itemUOMCode).containsKey(minUOmLevel)) {
                                minUOMSlabPrice = hashMapPricing.get(itemUOMCode).get(minUOmLevel);
                            }

                            if (hashMapPricing.get(itemUOMCode).containsKey(osUOmLevel)) {
                                osSlabPrice = hashMapPricing.get(itemUOMCode).get(osUOmLevel);
                            }
                        }
                        // Only these counts grow here; every replacement price, tax and excise
                        // field is set to 0.
                        totalReturnedPCSKUS += rtddo.quantityLevel3;
                        totalReturnedCSAKUS += rtddo.quantityLevel2;

                        rtddo.priceUsedLevel1Rep = 0.0;
                        rtddo.priceUsedLevel2Rep = 0.0;
                        rtddo.priceUsedLevel3Rep = 0.0;

                        rtddo.EAPrice = 0.0;
                        rtddo.CSPrice = 0.0;
                        totalDiscount += 0;
                        replacementAmount += 0;


                        if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                            rtddo.taxAmount = 0.0;
                        } else {
                            rtddo.taxAmount = 0.0;
                        }
                        StringUtils.roundDouble(rtddo.exciseDutyValue * rtddo.wastageQty, 2);
                        rtddo.exciseDutyAmount = 0.0;
                        totalExciseDutyAmount += 0;
                        rtddo.taxAmount = 0.0;

                        totalTaxAmount += 0;
                    }
                }

                // Views may only be touched on the UI thread, so the display is refreshed there
                // once the totals are complete.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshTotals();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page of a classification's products. */
    Fragment getCategoryFragment(ClassificationDO classificationDO) {
        // Called by CategoryPagerAdapter.getItem whenever a page is built, which after each
        // refresh means every page. The page receives the classification's product map and the
        // shared item lists, so each search's filtered copies appear through the next refresh.
        return new ListBrandRecomendedDamagedFragment(mallsDetails, 0,
                classificationDO.hmProducts, null, TRX_TYPE, hmRecItems, isNewPriceLogicApplicable,
                curencyCode, vecMSLItems, vecFocusItems, vecNewItems, vecHistoryItems, vecSalesItem, false, isMSLcustomer);
    }

    /** A damage order (sub type DAMAGE); SalesManRecommendedOrder, the plain order, is not. */
    boolean isDamagedOrder() {
        // Returns true unconditionally, so every isDamagedOrder branch in this class takes the
        // damage path: damaged title, zero order price, the damage sub type on new headers,
        // filtering by added UOMs and the isFromDamagedOrder extra set to true.
        return true;
    }

    /** The totals, target progress and credit figures written to the screen (UI thread). */
    void refreshTotals() {
        // Net value is orderTPrice - totalDiscount - replacementAmount + totalTaxAmount; 100 - 5 -
        // 0 + 15 gives 110.
        tvDiscValue.setText(amountFormate.format(totalDiscount));
        // Tax is shown without its excise part: 15 of tax including 3 of excise shows 12.
        tvTaxValue.setText(amountFormate.format(totalTaxAmount - totalExciseDutyAmount));

        tvTotalValue.setText(amountFormate.format((orderTPrice - totalDiscount - replacementAmount + totalTaxAmount)));

        tvOrderValue.setText(amountFormate.format(orderTPrice));
        tvReplacementValue.setText("-" + amountFormate.format(replacementAmount));
        // A green call needs both the value and the line target: achieved 900 plus 110 against a
        // 1000 target passes, and 8 earlier lines plus 3 new against a 10-line target passes too.
        // Volume plays no part.
        if (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >= StringUtils.getDouble(mallsDetails.TargetValue)) && totItemcount + achievedLineTarget >= StringUtils.getDouble(mallsDetails.TargetLines)) {
            isGreenCall = true;

        } else {

            isGreenCall = false;
        }
        tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount));

        tvAchievedVolumeTarget.setText(""+(achievedVolumeTarget + totalVolume));
        tvAchievedLineTarget.setText(""+(totItemcount + achievedLineTarget));


        // Each achieved figure is coloured by whether it reaches its own target.
        if ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >= StringUtils.getDouble(mallsDetails.TargetValue)) {
            tvAchievedValueTarget.setTextColor(getResources().getColor(R.color.colour_msl));

        } else {
            tvAchievedValueTarget.setTextColor(getResources().getColor(R.color.colour_dive_assortment));
        }
        if ((achievedVolumeTarget + totalVolume) >= StringUtils.getDouble(mallsDetails.TargetVolume)) {
            tvAchievedVolumeTarget.setTextColor(getResources().getColor(R.color.colour_msl));

        } else {
            tvAchievedVolumeTarget.setTextColor(getResources().getColor(R.color.colour_dive_assortment));
        }
        if ((totItemcount + achievedLineTarget) >= StringUtils.getDouble(mallsDetails.TargetLines)) {
            tvAchievedLineTarget.setTextColor(getResources().getColor(R.color.colour_msl));

        } else {
            tvAchievedLineTarget.setTextColor(getResources().getColor(R.color.colour_dive_assortment));
        }


        if (mallsDetails != null && mallsDetails.TargetValue != null) {
            if (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >= StringUtils.getDouble(mallsDetails.TargetValue))) {
                pbperfectStore.setProgress(100);

            } else {
                if (StringUtils.getDouble(mallsDetails.TargetValue) > 0) {
                    // Same rule as in initialize with this order's net value added: 900 + 110
                    // against 1000 gives 100; 400 + 110 gives 51.
                    pbperfectStore.setProgress((int) (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100));

                }

            }

            // The label shows the same percentage capped at 100 %, and "0 %" when the result is 0,
            // negative or NaN.
            double perfectStore = (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100);

            if (perfectStore > 0) {

                if (perfectStore > 100) {
                    txtvStoreItemPercent.setText("100 %");
                } else {
                    txtvStoreItemPercent.setText(amountFormate.format(StringUtils.round(perfectStore + "", 2)) + "%");

                }
            } else {


                txtvStoreItemPercent.setText("0 %");
            }
        }

        updateQuantities();
    }

    /**
     * Whole counts for display: 2.0 cases and 5.0 pieces show as "2 CS, 5 PC".
     */
    void updateQuantities() {
        tvnoofsku.setText(((int) totalCSAKUS) + " CS, " + ((int) totalPCSKUS) + " PC");
        tvnoofskureplaced.setText(((int) totalReturnedCSAKUS) + " CS, " + ((int) totalReturnedPCSKUS) + " PC");


        // The excise label is filled for the listed types but stays hidden in both branches.
        if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER()) {
            tvtotalExciseDuty.setText("Total Excise Duty Amount : " + amountFormate.format(totalExciseDutyAmount));
            tvtotalExciseDuty.setVisibility(View.GONE);
        } else {
            tvtotalExciseDuty.setVisibility(View.GONE);
        }
    }

    /*
     * Here we are overwritting modified information to existing object which is coming from main hashmap; It's auto update original object
     */
    private void updateSavedObject(TrxDetailsDO tddo) {
        try {
            if (tddo != null) {
                // Only lines whose own UOM has a conversion entry are trimmed. 30 base units
                // against 24 in stock set missedBU to 6 and both quantityLevel3 and quantityBU to
                // 24. The line is the map's own object, so the change shows wherever it is shared.
                UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM);
                if (uomcfdo != null) {
                    int quantityInBU = tddo.quantityBU;
                    tddo.missedBU = isInventoryAvail(tddo, quantityInBU);
                    if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                        tddo.quantityLevel3 = quantityInBU - tddo.missedBU;
                    } else {
                        tddo.quantityLevel3 = quantityInBU - tddo.missedBU;
                    }
                    tddo.quantityBU = quantityInBU - tddo.missedBU;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Here getting saved modified object from main hashmap; and it's set to selected object
     */
    public void getModifiedData(TrxDetailsDO tddo) {
        // Copies quantities, prices, status and promotion fields from the stored "itemCode,UOM"
        // line onto the passed object, so a row rebuilt from the product lists shows what the user
        // entered. isItemAvail calls this for every item it tests.
        if (hmDistinctModifiedItem.size() > 0) {
            if (hmDistinctModifiedItem.containsKey(tddo.itemCode + "," + tddo.UOM)) {
                TrxDetailsDO tddohmDistinctModifiedItem = hmDistinctModifiedItem.get(tddo.itemCode + "," + tddo.UOM);
                tddo.requestedSalesBU = tddohmDistinctModifiedItem.requestedSalesBU;
                tddo.missedBU = tddohmDistinctModifiedItem.missedBU;
                tddo.UOM = tddohmDistinctModifiedItem.UOM;
                tddo.quantityLevel1 = tddohmDistinctModifiedItem.quantityLevel1;
                tddo.quantityLevel2 = tddohmDistinctModifiedItem.quantityLevel2;
                tddo.quantityLevel3 = tddohmDistinctModifiedItem.quantityLevel3;
                tddo.quantityBU = tddohmDistinctModifiedItem.quantityBU;
                tddo.DistributorDiscount = tddohmDistinctModifiedItem.DistributorDiscount;
                tddo.basePrice = tddohmDistinctModifiedItem.basePrice;
                tddo.priceUsedLevel1 = tddohmDistinctModifiedItem.priceUsedLevel1;
                tddo.priceUsedLevel2 = tddohmDistinctModifiedItem.priceUsedLevel2;
                tddo.priceUsedLevel3 = tddohmDistinctModifiedItem.priceUsedLevel3;
                tddo.upcforPrinting = tddohmDistinctModifiedItem.upcforPrinting;
                tddo.productStatus = tddohmDistinctModifiedItem.productStatus;
                tddo.promoType = tddohmDistinctModifiedItem.promoType;
                tddo.PromoTypeCode = tddohmDistinctModifiedItem.PromoTypeCode;
            }
        }
    }

    /**
     * Method to prepare sales order for checking instant promotions
     *
     * @return ArrayList<TrxDetailsDO>
     */
    private ArrayList<TrxDetailsDO> prepareSalesOrderForInstantCheck() {
        // Returns null when there are no lines, no line has quantity or promotionHandler has not
        // been built yet.
        ArrayList<TrxDetailsDO> arrayListOfSuggestedInstantPromotion = null;
        isFOCOrder = false;
        //1. First get the sales order items and group them by item code.
        HashMap<String, ArrayList<TrxDetailsDO>> hmItemsOfOrder = new HashMap<>();
        HashMap<String, String> mapCategoryId = new HashMap<>();
        // Free items left from an earlier promotion run are cleared before the new check.
        if (promotionHandler != null && promotionHandler.arrFocItems != null
                && promotionHandler.arrFocItems.size() > 0) promotionHandler.arrFocItems.clear();
        orderTPrice = 0;
        if ((hmDistinctModifiedItem != null && hmDistinctModifiedItem.size() > 0)) {
            boolean isOrderedQuantity = false;
            for (String strItemId : hmDistinctModifiedItem.keySet()) {
                TrxDetailsDO objOrderedItem = hmDistinctModifiedItem.get(strItemId);
                mapCategoryId.put(objOrderedItem.itemCode, objOrderedItem.categoryId);
                // Each line's promotion choices start as an empty list, so earlier selections do
                // not carry over.
                objOrderedItem.arrApplicableInstantPromos = new ArrayList<>();
                if (objOrderedItem.quantityBU > 0) {
                    isOrderedQuantity = true;
                }
                if (objOrderedItem.quantityBU > 0) {
                    objOrderedItem.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                    // The line value is formatted and parsed back so it is rounded like the
                    // preview: price 2.5 times 3 adds 7.5.
                    orderTPrice += StringUtils.getDouble(decimalFormat.format(objOrderedItem.priceUsedLevel1 * objOrderedItem.quantityLevel1));
                    // Lines are grouped by item code; one item in two UOMs gives a list of two.
                    ArrayList<TrxDetailsDO> arrList = hmItemsOfOrder.get(objOrderedItem.itemCode);
                    if (arrList == null) {
                        arrList = new ArrayList<>();
                        hmItemsOfOrder.put(objOrderedItem.itemCode, arrList);
                    }
                    arrList.add(objOrderedItem);
                }
            }
            //Check if order's item quantity is more then 0 then will only check for instant promotions else continue with normal flow
            if (isOrderedQuantity == true) {
                if (promotionHandler != null) {
                    InstantPromoUtil instantPromoUtil = new InstantPromoUtil(promotionHandler);
                    arrayListOfSuggestedInstantPromotion = instantPromoUtil.getApplicableInstantPromotions(hmItemsOfOrder, mapCategoryId, false);
                }
                // isFOCOrder becomes true only when an ordered quantity exists and some sample
                // line has quantity.
                if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                    Iterator<String> iterator = hmDistinctSampleFOCModifiedItem.keySet().iterator();
                    while (iterator.hasNext()) {
                        TrxDetailsDO objFocItem = hmDistinctSampleFOCModifiedItem.get(iterator.next());
                        if (objFocItem.quantityBU > 0) {
                            isFOCOrder = true;
                            break;
                        }
                    }
                }
            }
        }
        return arrayListOfSuggestedInstantPromotion;
    }

    /**
     * Builds the order header from the line maps, or returns null when there is nothing to
     * deliver. Order lines with quantity become order items and tray counts; wastage lines become
     * zero-priced non-sellable replacement items; then promotions, free items, replacement items
     * and sample items are appended and the header totals set. Green-call data is prepared on
     * every call, null results included.
     */
    private TrxHeaderDO prepareSalesOrder() {
        itemsWithoutQty = "";
        itemsWithoutQtyTemp = "";
        StringBuilder sb = new StringBuilder();
        TrxHeaderDO trxHeaderDO = null;
        // Counters restart at 0 so repeated calls, from the menu button and from submit, do not
        // add up.
        totalPCSKUS = totalCSAKUS = totalReturnedPCSKUS = totalReturnedCSAKUS = finalachievedValueTarget = finalachievedVolumeTarget = finalachievedLineTarget = 0;

        isFOCOrder = false;

        // Tray counts are rebuilt on every call.
        hmTrays.clear();
        // With both maps empty there is nothing to build.
        if ((hmDistinctModifiedItem == null || hmDistinctModifiedItem.size() <= 0) &&
                (hmDistinctReplacementModifiedItem == null || hmDistinctReplacementModifiedItem.size() <= 0)) {

            return null;
        }

        ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<TrxDetailsDO>(),
                arrTrxReplacementDetailsDOs = new ArrayList<TrxDetailsDO>(),
                arrTrxFOCDetailsDOs = new ArrayList<TrxDetailsDO>();

        boolean isDelivered = false;
        double TOT_DISCOUNT = 0;
        double TOT_ITEMS = 0;
        double TOT_AMT = 0;
        double TOT_TAX_AMT = 0;
        double TOT_EXCISE_AMT = 0;
        double TOT_AMT_BEFORE_DIS = 0;

        Set<String> setDelivered = hmDistinctModifiedItem.keySet();
        for (String keyDelivered : setDelivered) {
            /*Work on a copy unless missing-item functionality is enabled*/
            TrxDetailsDO trxDetailsDO;
            // In-place editing means the changes below to item type, discounts, tax, reason, dates
            // and excise land on the stored lines; with clones the stored lines stay as entered.
            if (isMissingItemFunctionalityEnabled) {
                trxDetailsDO = hmDistinctModifiedItem.get(keyDelivered);
            } else {
                trxDetailsDO = (TrxDetailsDO) hmDistinctModifiedItem.get(keyDelivered).clone();
            }

            if (trxDetailsDO.quantityBU > 0) {
                isDelivered = true;
            }

            if (trxDetailsDO.quantityBU > 0) {
                trxDetailsDO.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                String parentCode = trxDetailsDO.parentCode;

                OrderTrayDetailDO orderTrayDetailDO = null;
                // Only items with a level-1 BS UOM entry count toward trays, grouped by
                // parentCode. A tray for an empty parentCode is counted on but not stored in
                // hmTrays.
                if (trxDetailsDO != null && trxDetailsDO.hashArrUoms.containsKey(trxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1BS())) {
                    if (hmTrays.containsKey(parentCode)) {
                        orderTrayDetailDO = hmTrays.get(parentCode);
                    } else {
                        orderTrayDetailDO = new OrderTrayDetailDO();
                        orderTrayDetailDO.ItemCode = parentCode;
                        if (!TextUtils.isEmpty(parentCode)) {
                            hmTrays.put(parentCode, orderTrayDetailDO);
                        }
                    }

                }

                UOMConversionFactorDO uomConversionFactorDO1 = null;
                int modifiedQuantity = trxDetailsDO.quantityBU;
                int remainingQuantity = 0;

                String itemMaxUOM = TrxDetailsDO.getItemUomLevel1();

                if (hmItemMaxUOM.containsKey(trxDetailsDO.itemCode)) {
                    itemMaxUOM = hmItemMaxUOM.get(trxDetailsDO.itemCode);
                }
                uomConversionFactorDO1 = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + itemMaxUOM);
                // Full max-UOM units and the rest: 29 base units with a factor of 12 give 2 and 5,
                // so the tray count rises by 3.
                if (uomConversionFactorDO1 != null && (int) uomConversionFactorDO1.eaConversion > 0) {
                    modifiedQuantity = trxDetailsDO.quantityBU / (int) uomConversionFactorDO1.eaConversion;
                    remainingQuantity = trxDetailsDO.quantityBU % (int) uomConversionFactorDO1.eaConversion;
                }
                /*A partly filled max UOM counts as one more tray*/
                if (orderTrayDetailDO != null) {
                    orderTrayDetailDO.InvoiceQuantity += modifiedQuantity + (remainingQuantity > 0 ? 1 : 0);
                }

                // Per-unit discount times level-2 quantity: 3 times 1.5 gives 4.5 for both
                // discount fields.
                if (hashDisDiscount.containsKey(trxDetailsDO.itemCode)) {
                    trxDetailsDO.totalDiscountAmount = (float) (trxDetailsDO.quantityLevel2 * hashDisDiscount.get(trxDetailsDO.itemCode));
                    trxDetailsDO.DistributorDiscount = (float) (trxDetailsDO.quantityLevel2 * hashDisDiscount.get(trxDetailsDO.itemCode));
                } else {
                    trxDetailsDO.totalDiscountAmount = 0;
                    trxDetailsDO.DistributorDiscount = 0;
                }

                TOT_DISCOUNT = TOT_DISCOUNT + trxDetailsDO.totalDiscountAmount
                        + trxDetailsDO.userDiscountAmount;
                if (isNewPriceLogicApplicable) {
                    TOT_AMT_BEFORE_DIS = StringUtils.getDouble(decimalFormat.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
                } else {
                    TOT_AMT_BEFORE_DIS = StringUtils.getDouble(decimalFormat.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1));
                }
                // Attribute5 "True" turns tax on: a rounded line amount of 100 at 15 percent gives
                // 15. Otherwise tax starts at 0 and only excise is added.
                if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                    trxDetailsDO.taxAmount = (StringUtils.getDouble(decimalFormat.format((trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)))) * trxDetailsDO.taxPercentage / 100;
                } else {
                    trxDetailsDO.taxAmount = 0;
                }

                // Order lines carry no reason, manufacturing date or expiry date.
                trxDetailsDO.reason = "";
                trxDetailsDO.Attribute8 = "";
                trxDetailsDO.expiryDate = "";

                /*Apply excise duty calculations*/
                trxDetailsDO.exciseDutyAmount = StringUtils.roundDouble((trxDetailsDO.exciseDutyValue
                        * trxDetailsDO.quantityBU), 2);
                // Excise per base unit times base units, rounded to two places: 0.5 for 24 units
                // gives 12.0.
                TOT_EXCISE_AMT = TOT_EXCISE_AMT + trxDetailsDO.exciseDutyAmount;
                /*Add excise value to total tax value*/
                trxDetailsDO.taxAmount = trxDetailsDO.taxAmount + trxDetailsDO.exciseDutyAmount;
                TOT_TAX_AMT = TOT_TAX_AMT + trxDetailsDO.taxAmount;

                TOT_ITEMS = TOT_ITEMS + trxDetailsDO.quantityBU;
                arrTrxDetailsDOs.add(trxDetailsDO);

                // Counts come from the entered level fields of each delivered line.
                totalPCSKUS = totalPCSKUS + trxDetailsDO.quantityLevel3;
                totalCSAKUS = totalCSAKUS + trxDetailsDO.quantityLevel2;

            }
        }

        // Replacement items are made only from lines with wastage.
        if (hmDistinctReplacementModifiedItem != null && hmDistinctReplacementModifiedItem.size() > 0) {
            Set<String> setResalable = hmDistinctReplacementModifiedItem.keySet();
            HashMap<String, String> hmItemCodes = new HashMap<>();

            for (String keyResalble : setResalable) {
                // Cloned so the UOM switch and conversions below leave the stored line unchanged.
                TrxDetailsDO trxDetailsDO = (TrxDetailsDO) hmDistinctReplacementModifiedItem.get(keyResalble).clone();

                if (trxDetailsDO.wastageQty > 0) {
                    String uomCode = trxDetailsDO.UOM;
                    int wastageQtyT = trxDetailsDO.wastageQty;

                    /*Switch to a smaller allowed UOM when the wastage does not divide evenly*/
                    UOMConversionFactorDO uomConversionFactorDO1 = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
                    if (uomConversionFactorDO1 != null && (int) uomConversionFactorDO1.eaConversion > 0) {
                        // 30 units of wastage with a factor of 12 leave 6, so the line moves to
                        // the first allowed UOM below the selling UOM, when such a list exists and
                        // is not empty.
                        int remainingQuantity = wastageQtyT % (int) uomConversionFactorDO1.eaConversion;
                        if (remainingQuantity != 0) {
                            if (hmAllowedUOMsLessToSellingUOM != null && hmAllowedUOMsLessToSellingUOM.containsKey(trxDetailsDO.itemCode + ","
                                    + AppConstants.OTHER_UOM_BELOW_SELLING_UOM)) {
                                ArrayList<String> allowedUOMs = hmAllowedUOMsLessToSellingUOM.get(trxDetailsDO.itemCode + ","
                                        + AppConstants.OTHER_UOM_BELOW_SELLING_UOM);
                                if (allowedUOMs.size() > 0) {
                                    uomCode = allowedUOMs.get(0);
                                }
                            }

                        }
                    }
                    trxDetailsDO.UOM = uomCode;

                    UOMConversionFactorDO uomConversionFactorDO = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
                    if (uomConversionFactorDO != null && uomConversionFactorDO.eaConversion > 0) {
                        // Wastage in the chosen UOM, truncated: 30 base units with a factor of 6
                        // give 5.
                        wastageQtyT = (int) (wastageQtyT / uomConversionFactorDO.eaConversion);
                    }
                    int quantityLevel3 = StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
                    int quantityBU = StringUtils.getInt("" + trxDetailsDO.quantityBU);


                    // A second copy becomes the replacement item: non-sellable, with zero prices,
                    // tax percentage and excise.
                    TrxDetailsDO replacmentTrxDetailsDO = (TrxDetailsDO) trxDetailsDO.clone();
                    replacmentTrxDetailsDO.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                    replacmentTrxDetailsDO.priceUsedLevel1 = 0.0;
                    replacmentTrxDetailsDO.Attribute6 = "" + "0";
                    replacmentTrxDetailsDO.priceUsedLevel2 = 0.0;
                    replacmentTrxDetailsDO.priceUsedLevel3 = 0.0;
                    replacmentTrxDetailsDO.Attribute7 = "" + "" + "";
                    replacmentTrxDetailsDO.taxPercentage = 0;
                    replacmentTrxDetailsDO.exciseDutyValue = 0;

                    int qtyCS = 0;
                    if (uomConversionFactorDO != null && uomConversionFactorDO.eaConversion > 0) {
                        qtyCS = (int) uomConversionFactorDO.eaConversion;
                    }
                    replacmentTrxDetailsDO.quantityLevel1 = wastageQtyT;
                    // Back to base units in the chosen UOM: 5 times 6 gives 30, which also fills
                    // the requested, collected, approved and final quantities. Without a
                    // conversion entry quantityBU is 0 while quantityLevel1 keeps the truncated
                    // count.
                    replacmentTrxDetailsDO.quantityBU = (int) (uomConversionFactorDO != null ? (uomConversionFactorDO.eaConversion * replacmentTrxDetailsDO.quantityLevel1) : 0);
                    replacmentTrxDetailsDO.quantityLevel3 = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.totalDiscountAmount = 0;
                    replacmentTrxDetailsDO.taxAmount = 0;
                    replacmentTrxDetailsDO.exciseDutyAmount = 0;
                    replacmentTrxDetailsDO.requestedBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.collectedBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.approvedBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.finalBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.quantityBU = replacmentTrxDetailsDO.quantityBU;

                    arrTrxReplacementDetailsDOs.add(replacmentTrxDetailsDO);
                    // Any wastage line counts as delivered, so a header is built even with no
                    // ordered quantity.
                    isDelivered = true;
                }
            }

            double tempTAmt = 0;
            for (TrxDetailsDO trxDetailsDO : arrTrxReplacementDetailsDOs) {
                TOT_DISCOUNT = TOT_DISCOUNT + (double) trxDetailsDO.totalDiscountAmount;

                // Prices are 0 on replacement items, so TOT_AMT stays 0; abs keeps the amount
                // positive for any other price.
                tempTAmt = Math.abs(StringUtils.getDouble(decimalFormat.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)));

                TOT_AMT = TOT_AMT + tempTAmt;

                TOT_ITEMS = TOT_ITEMS + trxDetailsDO.quantityBU;

                TOT_EXCISE_AMT = TOT_EXCISE_AMT + trxDetailsDO.exciseDutyAmount;
                TOT_TAX_AMT = TOT_TAX_AMT + trxDetailsDO.taxAmount;
            }
        }

        // A new header is built unless there is both something delivered and a saved header, in
        // which case the saved header's code, id, status and types are kept.
        if (!isDelivered || trxSavedHeader == null) {
            // Inside this branch the header stays null unless lines exist and something was
            // delivered.
            if (!(arrTrxDetailsDOs.size() > 0 || arrTrxReplacementDetailsDOs.size() > 0) || !isDelivered) {

                trxHeaderDO = null;
            } else {
                trxHeaderDO = new TrxHeaderDO();
                // A new app transaction id on every call, so each preview gets a distinct id.
                trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
                trxHeaderDO.clientBranchCode = mallsDetails.site;
                trxHeaderDO.clientCode = mallsDetails.site;
                trxHeaderDO.currencyCode = curencyCode;
                trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
                trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
                trxHeaderDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
                // 1 for customers whose payment type is CASH, 0 otherwise.
                trxHeaderDO.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;
                trxHeaderDO.printingTimes = 0;
                trxHeaderDO.status = 0;
                trxHeaderDO.totalAmount = 0.0;

                trxHeaderDO.totalNoOfSKU = TOT_ITEMS;

                trxHeaderDO.totalDiscountAmount = TOT_DISCOUNT;
                trxHeaderDO.totalTAXAmount = TOT_TAX_AMT + TOT_EXCISE_AMT;
                trxHeaderDO.totalExciseDutyAmount = TOT_EXCISE_AMT;
                trxHeaderDO.channelCode = mallsDetails.channelCode;
                trxHeaderDO.trxStatus = TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED();
                trxHeaderDO.lPOCode = "";
                trxHeaderDO.isZcash = ORDER_PAYMENT_MODE;
                trxHeaderDO.referenceCode = "";
                trxHeaderDO.userCreditAccountCode = "";
                // Trip type "S" uses the stored trip date, saving the current one on first use;
                // "E" leaves it blank; other values keep the header's default.
                if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                    if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                        preference.saveStringInPreference("TRIP_DATE", tripDate);
                        preference.commitPreference();
                    }
                    trxHeaderDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                    trxHeaderDO.tripDate = "";
                }
                // The order is the user's route's (ROUTE_CODE of the login).
                trxHeaderDO.RouteCode = routeCode = preference.getStringFromPreference("ROUTE_CODE", "");


                trxHeaderDO.totalOrderQuantity = TOT_ITEMS;

                // Advance order type wins, then a presales salesman, else a sales order.
                if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                    trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER();
                } else if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                    trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
                } else {
                    trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
                }
                if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                    trxHeaderDO.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER();
                } else {
                    trxHeaderDO.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER();
                }
                // isDamagedOrder returns true, so new headers always carry the damage sub type.
                if (isDamagedOrder())
                    trxHeaderDO.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_DAMAGE_ORDER();
                trxHeaderDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                trxHeaderDO.visitCode = mallsDetails.VisitCode;
                // Only order items are added now; promotion, free, replacement and sample items
                // follow below.
                trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);


            }
        } else {
            // Resaving keeps the saved header's code, id, status, types, notes and flags; totals
            // and lines come from the current entry.
            trxHeaderDO = new TrxHeaderDO();
            trxHeaderDO.trxCode = trxSavedHeader.trxCode;
            trxHeaderDO.appTrxId = trxSavedHeader.appTrxId;
            trxHeaderDO.clientBranchCode = mallsDetails.site;
            trxHeaderDO.clientCode = mallsDetails.site;
            trxHeaderDO.currencyCode = curencyCode;
            trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
            trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
            trxHeaderDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
            trxHeaderDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
            trxHeaderDO.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;
            trxHeaderDO.printingTimes = 0;
            trxHeaderDO.status = trxSavedHeader.status;
            trxHeaderDO.totalAmount = 0.0;

            trxHeaderDO.totalNoOfSKU = TOT_ITEMS;
            trxHeaderDO.totalDiscountAmount = TOT_DISCOUNT;
            trxHeaderDO.totalTAXAmount = TOT_TAX_AMT;
            trxHeaderDO.totalExciseDutyAmount = TOT_EXCISE_AMT;
            trxHeaderDO.trxStatus = trxSavedHeader.trxStatus;
            trxHeaderDO.trxType = trxSavedHeader.trxType;
            trxHeaderDO.trxSubType = trxSavedHeader.trxSubType;

            trxHeaderDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
            trxHeaderDO.visitCode = mallsDetails.VisitCode;

            trxHeaderDO.deliveryDate = "" + trxSavedHeader.deliveryDate;
            trxHeaderDO.freeNote = "" + trxSavedHeader.freeNote;
            trxHeaderDO.focReason = "" + trxSavedHeader.focReason;
            trxHeaderDO.channelCode = trxSavedHeader.channelCode;
            trxHeaderDO.subChannelCode = trxSavedHeader.subChannelCode;
            trxHeaderDO.isZcash = trxSavedHeader.isZcash;
            trxHeaderDO.isVanSales = trxSavedHeader.isVanSales;
            trxHeaderDO.isOnline = trxSavedHeader.isOnline;
            trxHeaderDO.totalOrderQuantity = TOT_ITEMS;

            if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                    preference.saveStringInPreference("TRIP_DATE", tripDate);
                    preference.commitPreference();
                }
                trxHeaderDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
            } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                trxHeaderDO.tripDate = "";
            }

            trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);
        }

        // Final assembly, only for a built header with something delivered; totals set in the
        // branches above are overwritten here.
        if (isDelivered && trxHeaderDO != null) {

            trxHeaderDO.cutomertype = mallsDetails.customerType;

            trxHeaderDO.totalDiscountAmount = TOT_DISCOUNT;
            if (promotionHandler != null) {
                // Promotions are applied to the header and their free items appended, with their
                // base units added to the item total.
                promotionHandler.applyPromotions(trxHeaderDO, promotionHandler, new HashMap<>());
                trxHeaderDO.arrTrxDetailsDOs.addAll(promotionHandler.getFreeItems());
            }

            if (promotionHandler != null) {
                for (TrxDetailsDO trxDetailsDO : promotionHandler.getFreeItems()) {
                    TOT_ITEMS = TOT_ITEMS + trxDetailsDO.quantityBU;
                }
            }
            if (arrTrxReplacementDetailsDOs.size() > 0) {
                trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxReplacementDetailsDOs);
            }

            // Sample lines are typed and zero-priced on the stored objects themselves, not on
            // copies; only those with quantity are added.
            if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                Set<String> setSampleFOC = hmDistinctSampleFOCModifiedItem.keySet();
                for (String item : setSampleFOC) {
                    TrxDetailsDO trxDetailsDO = hmDistinctSampleFOCModifiedItem.get(item);
                    trxDetailsDO.itemType = TrxDetailsDO.get_TRX_ITEM_SAMPLE_FOC();
                    trxDetailsDO.priceUsedLevel1 = 0;
                    trxDetailsDO.priceUsedLevel2 = 0;
                    trxDetailsDO.priceUsedLevel3 = 0;

                    if (trxDetailsDO.quantityBU > 0) {
                        TOT_ITEMS = TOT_ITEMS + (double) trxDetailsDO.quantityBU;
                        if (hmItemQty.containsKey(trxDetailsDO.itemCode)) {

                            hmItemQty.put(trxDetailsDO.itemCode, hmItemQty.get(trxDetailsDO.itemCode) + trxDetailsDO.quantityBU);

                        } else {
                            hmItemQty.put(trxDetailsDO.itemCode, trxDetailsDO.quantityBU);
                        }

                        isFOCOrder = true;
                        arrTrxFOCDetailsDOs.add(trxDetailsDO);
                    }
                }
                trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxFOCDetailsDOs);
            }

            // The replacement value is recorded both as a negative total and as replacementAmount;
            // with zero replacement prices both are 0.
            trxHeaderDO.totalAmount = 0.0 - TOT_AMT;
            trxHeaderDO.totalTAXAmount = TOT_TAX_AMT;
            trxHeaderDO.totalExciseDutyAmount = TOT_EXCISE_AMT;
            trxHeaderDO.totalNoOfSKU = TOT_ITEMS;
            trxHeaderDO.replacementAmount = TOT_AMT;
            // Case and piece counts are the ones gathered from the order lines above.
            trxHeaderDO.totalNoOfCSSKU = totalCSAKUS;
            trxHeaderDO.totalNoOfPCSKU = totalPCSKUS;
            trxHeaderDO.totalNoOfRetCSSKU = totalReturnedCSAKUS;
            trxHeaderDO.totalNoOfRetPCSKU = totalReturnedPCSKUS;
        }

        // Runs for every outcome, including a null header.
        prepareGreenCallData();


        return trxHeaderDO;
    }

	private void prepareGreenCallData()
	{
		// Snapshot of targets and achieved figures for the preview. Achieved values are parsed
		// back from the target TextViews, so they are the ones written by the last refreshTotals.
		greenCallHistoryDO = new GreenCallHistoryDO();
		if (isGreenCall)
			greenCallHistoryDO.IsGreen = 1;
		else
			greenCallHistoryDO.IsGreen = 0;

		greenCallHistoryDO.TargetValue = mallsDetails.TargetValue + "";
		greenCallHistoryDO.TargetVolume = mallsDetails.TargetVolume + "";
		greenCallHistoryDO.TargetLines = mallsDetails.TargetLines + "";
		greenCallHistoryDO.ActualValue = StringUtils.getFloat(tvAchievedValueTarget.getText().toString()) + "";
		greenCallHistoryDO.ActualVolume = StringUtils.getFloat(tvAchievedVolumeTarget.getText().toString()) + "";
		greenCallHistoryDO.ActualLines = StringUtils.getFloat(tvAchievedLineTarget.getText().toString()) + "";
		greenCallHistoryDO.JPStatus = "0";
		greenCallHistoryDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "") + "";
		greenCallHistoryDO.ClientCode = mallsDetails.site + "";
		greenCallHistoryDO.JourneyPlanId = mallsDetails.JourneyPlanId + "";

	}

	/**
	 * False until promotionHandler exists, so promotion sequencing has no effect before loading
	 * ends.
	 */
	public boolean isPromoItem(TrxDetailsDO tddo)
	{
		if (promotionHandler != null)
			return promotionHandler.isPromoItem(tddo);
		else
			return false;
	}

	/**
	 * Single-choice chooser of sub categories. The choice becomes the view's tag and text and the
	 * filter name, with "ALL" meaning no filter; the search box is cleared and the list searched
	 * again with an empty term.
	 */
	private void showAllSubCategories(final View v, final Vector<CategoryDO> vector)
	{
		CustomBuilder cBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category),
				getString(R.string.search_sub_category), false);
		cBuilder.setSingleChoiceItems(vector, v.getTag(), new CustomBuilder.OnClickListener()
		{

			@Override
			public void onClick(CustomBuilder builder, Object selectedItem)
			{
				// Clearing the text already fires a search through the box's watcher; the explicit
				// search below then replaces it with one that sees the new sub category.
				edtSearch.setText("");
				builder.dismiss();

				CategoryDO cdo = (CategoryDO) selectedItem;

				v.setTag(cdo);
				((TextView) v).setText(cdo.categoryName + "");
				selectedSubCategory = cdo.categoryName + "";
				if (selectedSubCategory.equalsIgnoreCase("ALL"))
				{
					selectedSubCategory = null;
				}

				getSearchItems("");



			}
		});
		cBuilder.show();
	}

	/**
	 * Starts a new search thread for the term. The lock makes concurrent callers perform this swap
	 * one at a time. A running search is stopped only by setting its flag, which the runnable
	 * checks between steps; the thread itself is not interrupted.
	 */
	public void getSearchItems(String searchTerm)
	{
		synchronized ("SALES_RECOMEMDED_SEARCH")
		{
			// Cancel a search that is still running before starting a new one
			if (searchThread != null && searchThread.isAlive())
			{
				if (searchRunnable != null)
				{

					searchRunnable.setInterrupted(true);
					searchRunnable = null;
					searchThread = null;
				}
			}
			this.searchTerm = searchTerm;
			searchRunnable = new CustomSearchRunnable(searchTerm);
			searchThread = new Thread(searchRunnable, "Search Thread");
			searchThread.start();
		}
	}

	/**
	 * Case-insensitive substring match on description or code over the return-items list, so "ab"
	 * matches code "AB12". The result is copied into a new vector, empty when filter returns null.
	 */
	public Vector<TrxDetailsDO> getSearchItemsFOC(final String searchText, boolean isFromTT)
	{
		Predicate<TrxDetailsDO> predicate = null;
		Collection collection = null;

		predicate = new Predicate<TrxDetailsDO>()
		{
			@Override
			public boolean apply(TrxDetailsDO tddo)
			{
				return (tddo.itemDescription.toLowerCase().contains(searchText.toLowerCase()))
						|| (tddo.itemCode.toLowerCase().contains(searchText.toLowerCase()));

			}
		};

		collection = filter(vecSearchedItemdFOC, predicate);

		if (collection != null)
		{
			return new Vector((ArrayList) collection);
		} else
		{
			return new Vector<TrxDetailsDO>();
		}
	}

	// Filters by search text (on description or code) and by the selected sub category
	private Predicate<TrxDetailsDO> getPredicate(final String strText)
	{
		// A sub category counts as chosen only when the name is neither empty nor "All
		// SubCategories"; choosing "ALL" already set it to null.
		final boolean isSubCategorySelected = !TextUtils.isEmpty(selectedSubCategory)
				&& !selectedSubCategory.equalsIgnoreCase("All SubCategories");

		// Four predicates cover text or no text, and sub category or not. Each requires the item
		// to pass the current filter or be marked isWastageVisible, and to have its UOM added;
		// text is matched in description or code ignoring case, and the sub category against the
		// item's packging field.
		if (TextUtils.isEmpty(strText))
		{
			if (isSubCategorySelected)
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return tddo.packging.toLowerCase().equalsIgnoreCase(selectedSubCategory)
								&& (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			} else
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			}
		} else
		{
			if (isSubCategorySelected)
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return ((tddo.itemDescription.toLowerCase().contains(strText.toLowerCase()))
								|| (tddo.itemCode.toLowerCase().contains(strText.toLowerCase())))
								&& tddo.packging.toLowerCase().equalsIgnoreCase(selectedSubCategory)
								&& (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			} else
			{
				return new Predicate<TrxDetailsDO>()
				{
					@Override
					public boolean apply(TrxDetailsDO tddo)
					{
						return ((tddo.itemDescription.toLowerCase().contains(strText.toLowerCase()))
								|| (tddo.itemCode.toLowerCase().contains(strText.toLowerCase())))
								&& (isItemAvail(tddo) || tddo.isWastageVisible)
								&& isUOMAdded(tddo);
					}
				};
			}
		}
	}

	/**
	 * Collects, from the "ALL" classification only, the items that are promotion items and pass
	 * the current filter.
	 */
	private Vector<TrxDetailsDO> getPromoClassificationItems()
	{
		Vector promoItems = new Vector<>();
		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>()
		{
			@Override
			public boolean apply(TrxDetailsDO tddo)
			{
				return isPromoItem(tddo) && isItemAvail(tddo);
			}
		};

		if (vecDetails != null)
		{
			for (ClassificationDO cdo : vecDetails)
			{
				if (cdo.Description.equalsIgnoreCase("ALL"))
				{
					ClassificationDO classificationDO = new ClassificationDO();
					LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<>();
					for (String key : cdo.hmProducts.keySet())
					{
						Collection collection = filter(cdo.hmProducts.get(key), predicate);
						if (collection != null && collection.size() > 0)
							promoItems.addAll(new Vector((ArrayList) collection));
					}
				}
			}
		}
		return promoItems;
	}

	// strFilter: 2 shows every item, 1 only items in inventory, 3 only items with a quantity
	private boolean isItemAvail(TrxDetailsDO tddo)
	{
		// Entered quantities are copied in first so filter 3 sees them.
		getModifiedData(tddo);
		boolean isAvail = true;
		// Case by case: 2 passes everything; 1 passes items with a stock entry, or everything for
		// userType 100; 3 passes items with quantityBU or quantityLevel1 above 0; any other value,
		// such as the initial -1, passes nothing.
		if (strFilter != 2)
		{
			if (strFilter == 1)
			{
				if (userType != 100)
					isAvail = hmInventory.containsKey(tddo.itemCode);
			} else if (strFilter != 3 || (tddo.quantityBU <= 0 && !(tddo.quantityLevel1 > 0)))
			{
				isAvail = false;
			}
		}
		return isAvail;
	}

	@Override
	protected void onResume()
	{
		// Each return to the screen resets grace-period state and the min/max skip, so an earlier
		// answer does not apply to the next submit.
		super.onResume();

		setLanguage();

		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}

		}

		if (hmItemInvoiceDetailsWithGrace != null && hmItemInvoiceDetailsWithGrace.size() > 0)
			hmItemInvoiceDetailsWithGrace.clear();
		if (hmItemInvoiceDetailsAfterGrace != null && hmItemInvoiceDetailsAfterGrace.size() > 0)
			hmItemInvoiceDetailsAfterGrace.clear();
		if (hmItemInvoiceDetails != null && hmItemInvoiceDetails.size() > 0)
			hmItemInvoiceDetails.clear();

		isGracePeriodClicked = false;
		itemsWithoutQty = "";
		itemsWithoutQtyTemp = "";
		isMinMaxToSkip = false;

	}

	/**
	 * Reapplies layout direction for the language, clears applied promotions so the next order
	 * build starts fresh, then handles two results: an image capture (result 500, request 5001)
	 * reopens the quantity popup for its line, and a camera result (request 100) shows the photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		setLanguage();

		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else
		{
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else
		{
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English"))
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else
		{
			if (objAddNewSKUDialog != null)
			{
				if (objAddNewSKUDialog.llResult != null)
					objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}

		}

		removeAppliedPromotions();
		isMinMaxToSkip = false;
		// To get the data from next activity
		if (resultCode == 500)
		{
			if (requestCode == 5001)
			{
				try
				{
					if (data != null)
					{
						// The line was stored in AppConstants.trxDetailsDO by the popup's capture
						// button before the capture screen opened.
						TrxDetailsDO trxDetailsDO = AppConstants.trxDetailsDO;

						TrxDetailsDO updatedTDO = AppConstants.trxDetailsDO;

						trxDetailsDO.vecDamageImages = updatedTDO.vecDamageImages;

						ivIconSel.setVisibility(View.VISIBLE);
						// Reopens the popup with the row views saved when it was first opened.
						showUOMWiseQuantityEnterPopup(trxDetailsDO, rowOrderQty, rowOrderQtyVal, rowWastageQty);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}
		// camera
		else if (requestCode == 100)
		{
			switch (resultCode)
			{
				// The photo is read back from camera_imagepath, sampled
				// for a 720 by 1280 target.
				case RESULT_OK:
					// The photo is only read after the language is reapplied, so the dialog shown
					// next uses the current language.
					setLanguage();
					mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);

					showPopup(mBtBitmap);

					break;

				// No image is loaded.
				case RESULT_CANCELED:

					Log.i("Camera", "User cancelled");
					setLanguage();
					break;

			}
		}

	}

	/**
	 * Clears the discount and every promotion marker on the order lines so the next promotion run
	 * starts from scratch.
	 */
	private void removeAppliedPromotions()
	{
		for (String key : hmDistinctModifiedItem.keySet())
		{
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			tddo.totalDiscountAmount = 0;
			tddo.promoID = 0;
			tddo.basketPromotion = -1;
			tddo.isBasketPromotion = false;
			tddo.isInvoicePromotion = false;
			tddo.basketPromotionId = "-1";
		}

	}

	/**
	 * Opens the preview with the built header and what it needs. trxHeaderDO must be non-null,
	 * since its route limit is set and its type and sub type are sent.
	 */
	private void gotoPreview()
	{
		hideLoader();
		Intent intent = new Intent(DamagedSalesManRecommendedOrder.this, SalesmanOrderPreviewUpdated.class);

		// The route limit travels on the header, rounded to two places.
		trxHeaderDO.routeLimitRemaining = StringUtils.roundDouble(routeLimitRemaining, 2);
		intent.putExtra("trxHeaderDO", trxHeaderDO);
		intent.putExtra("trxReplacementDO", trxReplacementOrder);
		intent.putExtra("greenCallHistoryDO", greenCallHistoryDO);
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("TRX_TYPE", trxHeaderDO.trxType);
		intent.putExtra("TRX_SUB_TYPE", trxHeaderDO.trxSubType);
		intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		intent.putExtra("hashMapPricing", hashMapPricing);
		intent.putExtra("hmTrays", hmTrays);
		intent.putExtra("isFOCOrder", isFOCOrder);
		intent.putExtra("isFromSales", true);
		intent.putExtra("isFromDamagedOrder", isDamagedOrder());
		startActivity(intent);
	}

	/**
	 * Credit check for sales orders on the current net value. Above the available limit it asks
	 * for a passcode or goes to preview, by isPasscodeRequired; a non-"General Credit" customer
	 * above the route limit is asked to modify; otherwise the preview opens. Net 1200 against an
	 * available 1000 triggers the passcode path.
	 */
	private void checkCreditLimit()
	{
		CustomerDA customerDA = new CustomerDA();

		float availbleLimit = Tools.str2Float(customerDA.getCustomerCreditLimit(mallsDetails.site, user_id,
				preference.getStringFromPreference("ORG_CODE", ""), userType).availbleLimit);
		if (TRX_TYPE == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				&& (orderTPrice - totalDiscount - replacementAmount+totalTaxAmount) > availbleLimit)
		{
			if (isPasscodeRequired)
			{
				String msg = "Customer Credit limit is exceeded, Please modify order else enter Passcode to continue.";
				showCustomDialog(this, getString(R.string.warning), msg, "Passcode",
						"Modify", "CreditLimit_passcode");
			} else
			{
				gotoPreview();
			}

		} else if (TRX_TYPE == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) && !mallsDetails.customerType.equalsIgnoreCase("General Credit") && TRX_TYPE == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				&& (orderTPrice - totalDiscount - replacementAmount+ totalTaxAmount) > routeLimitRemaining)
		{
			String msg = "Route Credit limit is exceeded, please modify order.";
			showCustomDialog(this, getString(R.string.warning), msg, getString(R.string.OK),
					null, "");
		} else
		{
			gotoPreview();
		}
	}

	@Override
	public void performGoToPreview()
	{
		gotoPreview();
	}

	/**
	 * Sync callbacks from SyncData drive the loader.
	 */
	@Override
	public void start()
	{
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void end()
	{
		hideLoader();
	}

	@Override
	public void progress(String message)
	{
		showLoader(message);
	}

    /**
     * Lists offers: invoice-level ones when no item is given, else the ones for that item. The
     * lookup runs on a new thread and the dialog is built on the UI thread; the lock only covers
     * dismissing the old dialog and starting the thread.
     */
    public void displayOffers(final TrxDetailsDO trxDetailsDO) {

        synchronized (SYNCOFFER) {
            try {
                if (customDialogOffrs != null && customDialogOffrs.isShowing()) {
                    customDialogOffrs.dismiss();
                }

                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {

                    ArrayList<OfferDO> arrApplicableOffers;

                    @Override
                    public void run() {

                        if (trxDetailsDO == null) {
                            arrApplicableOffers = promotionHandler.getApplicableInvoiceOffers(promotionHandler);
                        } else {
                            arrApplicableOffers = promotionHandler.getApplicableOffersForItem(promotionHandler, trxDetailsDO);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                View view = inflater.inflate(R.layout.offers, null);
                                customDialogOffrs = new CustomDialog(DamagedSalesManRecommendedOrder.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                customDialogOffrs.setCancelable(true);
                                ListView lvOffers = (ListView) view.findViewById(R.id.lvOffers);
                                Button btnDoneOffer = (Button) view.findViewById(R.id.btnDoneOffer);
                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTilte);
                                TextView tvItemCode = (TextView) view.findViewById(R.id.tvItemCode);

                                if (trxDetailsDO == null) {
                                    tvItemCode.setText("Order Promo Name");
                                }

                                tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

                                lvOffers.setAdapter(new OffersAdapter(arrApplicableOffers));

                                btnDoneOffer.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                                btnDoneOffer.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        customDialogOffrs.dismiss();
                                    }
                                });

                                customDialogOffrs.show();

                            }
                        });
                    }
                }).start();

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive substring match on description or code over vecSearchedItemd, returned as a
     * new vector, empty when filter returns null.
     */
    public Vector<TrxDetailsDO> getSearchItemsReplacement(final String searchText, final boolean isEditcontent)
    {
        Predicate predicate = new Predicate<TrxDetailsDO>()
        {
            @Override
            public boolean apply(TrxDetailsDO tddo)
            {
                if (tddo.itemDescription.toLowerCase().contains(searchText.toLowerCase()) ||
                        tddo.itemCode.toLowerCase().contains(searchText.toLowerCase()))
                {

                    return true;
                }
                return false;
            }
        };

        ArrayList<TrxDetailsDO> itemReslt = (ArrayList<TrxDetailsDO>) filter(vecSearchedItemd, predicate);
        if (itemReslt != null)
        {
            return new Vector<TrxDetailsDO>(itemReslt);
        }

        return new Vector<TrxDetailsDO>();
    }

    /**
     * Function to display Add New SKU pop up
     *
     * @param isEdit true to open the pop up for editing the already listed items
     */
    public void showAddNewSkuPopUp(final boolean isEdit)
    {
        // A new chooser is built only when none is showing, and shown only while the activity is
        // not finishing.
        if (objAddNewSKUDialog == null || !objAddNewSKUDialog.isShowing())
        {
            objAddNewSKUDialog = new Add_new_SKU_Dialog(DamagedSalesManRecommendedOrder.this);
            objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            DamagedSalesManRecommendedOrder activity = getActivityFromWeakReference();
            if (activity != null && !activity.isFinishing())
            {
                objAddNewSKUDialog.show();
            }
            final LinearLayout llResult = objAddNewSKUDialog.llResult;
            final LinearLayout llBottomButtons = objAddNewSKUDialog.llBottomButtons;
            final TextView tvItemCodeLabel = objAddNewSKUDialog.tvItemCodeLabel;
            final TextView tvItem_DescriptionLabel = objAddNewSKUDialog.tvItem_DescriptionLabel;
            final TextView tvAdd_New_SKU_Item = objAddNewSKUDialog.tvAdd_New_SKU_Item;
            final TextView tvCategory = objAddNewSKUDialog.tvCategory;
            final TextView tvBrand = objAddNewSKUDialog.tvBrand;
            final EditText etSearch = objAddNewSKUDialog.etSearch;
            final ImageView cbList = objAddNewSKUDialog.cbList;
            final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
            lvExPopupList = objAddNewSKUDialog.lvExPopupList;
            LinearLayout llList = objAddNewSKUDialog.llList;
            Button btnAdd = objAddNewSKUDialog.btnAdd;
            Button btnCancel = objAddNewSKUDialog.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
            final TextView tvInventoryQty = objAddNewSKUDialog.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialog.tvPCQty;
            final View ivViewSep = objAddNewSKUDialog.ivViewSep;
            final View ivViewSep2 = objAddNewSKUDialog.ivViewSep2;
            final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
            final View vwSeprator = objAddNewSKUDialog.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;

            if (isEdit)
            {
                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);
            }

            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);

            ivViewSep.setVisibility(View.GONE);
            tvInventoryQty.setVisibility(View.GONE);
            tvInventoryQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
            ivViewSep2.setVisibility(View.GONE);
            tvPCQty.setVisibility(View.GONE);
            tvPCQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));


            llList.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            if (isEdit)
            {
                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);
            }
            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);

            llList.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


            // With items, edit mode selects all of them; otherwise only items with quantity start
            // selected.
            if (vecSearchedItemd != null && vecSearchedItemd.size() > 0)
            {
                if (isEdit)
                {
                    cbList.setClickable(false);
                    cbList.setVisibility(View.INVISIBLE);
                } else
                {
                    cbList.setVisibility(View.VISIBLE);
                }
                tvNoItemFound.setVisibility(View.GONE);
                lvPopupList.setVisibility(View.GONE);
                llBottomButtons.setVisibility(View.VISIBLE);
                if (isEdit)
                {
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                } else
                {
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, new Vector<TrxDetailsDO>(),
                            DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                }

                lvExPopupList.setAdapter(adapterAddItems);
            } else
            {
                // With no items an adapter is created once, or the existing one refreshed, and the
                // empty message replaces the buttons.
                if (adapterAddItems == null)
                {
                    if (isEdit)
                    {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                    } else
                    {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                    }
                    lvExPopupList.setAdapter(adapterAddItems);
                } else
                {
                    adapterAddItems.refresh(vecSearchedItemd, vecReturnItemsReasons);
                }
                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }
            ivSearchCross.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }

            });

            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etSearch.addTextChangedListener(new TextWatcher()
            {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (!TextUtils.isEmpty(s))
                    {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else
                    {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // The match list refreshes only while the activity's adapter field is
                    // non-null; otherwise the empty message shows.
                    Vector<TrxDetailsDO> vecItems = getSearchItemsReplacement(s.toString(), isEdit);
                    if (vecItems != null && vecItems.size() > 0 && adapter != null)
                    {
                        adapterAddItems.refresh(vecItems, vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupList.setVisibility(View.VISIBLE);
                    } else
                    {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupList.setVisibility(View.GONE);
                    }
                }
            });

            // Tag "False" is the select-all icon's starting state.
            cbList.setTag("False");
            cbList.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    if (adapter != null)
                    {
                        adapterAddItems.selectAll(cbList);
                    }
                }
            });

            // Every selected item is marked isWastageVisible, which lets it through the main
            // filter whatever its stock, and the main list is searched again.
            btnAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Vector<TrxDetailsDO> vecSelectedItems = new Vector<TrxDetailsDO>();
                    if (adapterAddItems != null)
                    {
                        vecSelectedItems = adapterAddItems.getSelectedItems();
                    }

                    if (vecSelectedItems != null && vecSelectedItems.size() > 0)
                    {
                        for (TrxDetailsDO obj : vecSelectedItems)
                        {
                            if (isEdit)
                            {
                                obj.isWastageVisible = true;
                            } else
                            {
                                obj.isWastageVisible = true;
                            }
                        }
                        getSearchItems("");
                        objAddNewSKUDialog.dismiss();
                    } else if (isEdit)
                    {
                        objAddNewSKUDialog.dismiss();
                    } else
                    {
                        showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning), getString(R.string.Please_select_Items),
                                getString(R.string.OK), null, "");
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    objAddNewSKUDialog.dismiss();
                }
            });

        }
    }

    @SuppressWarnings("null")
    public void showAddNewSkuPopUpFOC(final boolean isEdit) {

        // Sample chooser, built like the return-items one but with a van stock column and no
        // cancel button; Add replaces the sample map with the current selection.
        if (objAddNewSKUDialogFOC == null || !objAddNewSKUDialogFOC.isShowing()) {

            objAddNewSKUDialogFOC = new Add_new_SKU_Dialog(DamagedSalesManRecommendedOrder.this);

            objAddNewSKUDialogFOC.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            DamagedSalesManRecommendedOrder activitySalesmanRecommendedOrder = getActivityFromWeakReference();
            if (null != activitySalesmanRecommendedOrder && !activitySalesmanRecommendedOrder.isFinishing())
            {
                objAddNewSKUDialogFOC.show();
            }

            final LinearLayout llResult = objAddNewSKUDialogFOC.llResult;

            final LinearLayout llBottomButtons = objAddNewSKUDialogFOC.llBottomButtons;
            final TextView tvItemCodeLabel = objAddNewSKUDialogFOC.tvItemCodeLabel;
            final TextView tvItem_DescriptionLabel = objAddNewSKUDialogFOC.tvItem_DescriptionLabel;
            final TextView tvAdd_New_SKU_Item = objAddNewSKUDialogFOC.tvAdd_New_SKU_Item;
            final TextView tvCategory = objAddNewSKUDialogFOC.tvCategory;

            final TextView tvBrand = objAddNewSKUDialogFOC.tvBrand;

            final EditText etSearchBox = objAddNewSKUDialogFOC.etSearch;
            final ImageView cbList = objAddNewSKUDialogFOC.cbList;

            final ListView lvPopupList = objAddNewSKUDialogFOC.lvPopupList;
            lvExPopupListFOC = objAddNewSKUDialogFOC.lvExPopupList;

            final LinearLayout llList = objAddNewSKUDialogFOC.llList;
            final Button btnAdd = objAddNewSKUDialogFOC.btnAdd;
            final Button btnCancel = objAddNewSKUDialogFOC.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialogFOC.tvNoItemFound;

            final TextView tvInventoryQty = objAddNewSKUDialogFOC.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialogFOC.tvPCQty;
            final View ivViewSep = objAddNewSKUDialogFOC.ivViewSep;
            final EditText etSearch = etSearchBox;
            final View ivViewSep2 = objAddNewSKUDialogFOC.ivViewSep2;
            final LinearLayout llSearch = objAddNewSKUDialogFOC.llSearch;
            final View vwSeprator = objAddNewSKUDialogFOC.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialogFOC.ivSearchCross;

            if (isEdit) {

                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));

                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);

            }

            lvExPopupListFOC.setCacheColorHint(Color.TRANSPARENT);
            lvExPopupListFOC.setScrollbarFadingEnabled(true);
            lvExPopupListFOC.setDividerHeight(0);
            ivViewSep.setVisibility(View.VISIBLE);

            tvInventoryQty.setVisibility(View.VISIBLE);
            tvInventoryQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
            btnCancel.setVisibility(View.GONE);
            ivViewSep2.setVisibility(View.VISIBLE);
            // Column titles are set from UOM titles and then overwritten with "Qty" and "Van".
            tvPCQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));

            tvInventoryQty.setVisibility(View.VISIBLE);
            tvInventoryQty.setText("Qty");

            tvPCQty.setVisibility(View.VISIBLE);
            tvPCQty.setText("Van");
            llList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            if (isEdit) {

                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);

            }

            lvExPopupListFOC.setCacheColorHint(Color.TRANSPARENT);
            lvExPopupListFOC.setScrollbarFadingEnabled(true);
            lvExPopupListFOC.setDividerHeight(0);
            llList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            if (vecSearchedItemdFOC != null && vecSearchedItemdFOC.size() > 0) {
                if (isEdit) {
                    cbList.setClickable(false);
                    cbList.setVisibility(View.INVISIBLE);
                } else {
                    cbList.setVisibility(View.VISIBLE);

                }
                tvNoItemFound.setVisibility(View.GONE);
                lvPopupList.setVisibility(View.GONE);
                llBottomButtons.setVisibility(View.VISIBLE);
                if (isEdit) {
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vecSearchedItemdFOC, DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                } else {
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vecSearchedItemdFOC, new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                }
                lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
            } else {
                if (null == adapterAddItemsFOC) {
                    if (isEdit) {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                    } else {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                    }
                    lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
                } else {
                    adapterAddItemsFOC.refresh(vecSearchedItemdFOC, vecReturnItemsReasons);
                }
                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }

            ivSearchCross.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }
            });

            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!TextUtils.isEmpty(s)) {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    Vector<TrxDetailsDO> vecSearchedItem = getSearchItemsFOC(s.toString(), isEdit);
                    if (vecSearchedItem != null && vecSearchedItem.size() > 0 && adapter != null) {
                        adapterAddItemsFOC.refresh(vecSearchedItem, DamagedSalesManRecommendedOrder.this.vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupListFOC.setVisibility(View.VISIBLE);
                    } else {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupListFOC.setVisibility(View.GONE);
                    }

                }

            });
            cbList.setTag("False");
            // check all items callback
            cbList.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapterAddItemsFOC.selectAll(cbList);
                    }
                }
            });

            btnAdd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Vector<TrxDetailsDO> vecSelectedItems = new Vector<TrxDetailsDO>();

                    if (adapterAddItemsFOC != null) {
                        vecSelectedItems = adapterAddItemsFOC.getSelectedItems();
                    }
                    // The previous sample selection is dropped before the new one is stored.
                    if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                        hmDistinctSampleFOCModifiedItem.clear();
                    }
                    if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                        String strErrorMsg = "";

                        // The message is empty at this point, so the chooser closes and the
                        // selection is stored.
                        if (TextUtils.isEmpty(strErrorMsg)) {
                            objAddNewSKUDialogFOC.dismiss();
                            refreshList(vecSelectedItems);
                        } else {
                            showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning), getString(R.string.please_enter_details_for_the_following_items) + " \n"
                                    , getString(R.string.OK), null, "");
                        }
                    } else {
                        // An empty selection still closes the chooser and stores nothing.
                        objAddNewSKUDialogFOC.dismiss();
                        refreshList(new Vector<TrxDetailsDO>());
                    }

                }
            });

            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    objAddNewSKUDialogFOC.dismiss();

                }
            });
            // The title is set last, after the edit branch, so it reads the same in edit mode.
            tvAdd_New_SKU_Item.setText("Add Sample Items");
        }
    }

    /**
     * Returns the items whose categoryId equals brandName, ignoring case, or all items for "All
     * Categories". Each call replaces vecTemp.
     */
    public Vector<TrxDetailsDO> getBrandItems(String brandName) {

        vecTemp = new Vector<TrxDetailsDO>();
        if (brandName.equalsIgnoreCase("All Categories")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO temp : vecSearchedItemd) {
                if (temp.categoryId.equalsIgnoreCase(brandName)) {
                    vecTemp.add(temp);
                }
            }
        }

        return vecTemp;
    }

    /**
     * Returns the items whose brandName equals categoryName, ignoring case, or all items for "All
     * Brands".
     */
    public Vector<TrxDetailsDO> getCategoryItems(String categoryName) {
        vecTemp = new Vector<TrxDetailsDO>();

        if (categoryName.equalsIgnoreCase("All Brands")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO temp : vecSearchedItemd) {
                if (temp.brandName.equalsIgnoreCase(categoryName)) {
                    vecTemp.add(temp);
                }
            }
        }

        return vecTemp;
    }

    /**
     * Checks each line and returns one message per failing line, empty when all pass. Sellable
     * lines need a note, an expiry date and a level-2 or level-3 quantity of at least 1;
     * non-sellable lines need a reason instead of a note. Only the first failing check per line is
     * reported.
     */
    private String validateReason(Vector<TrxDetailsDO> vecItems) {
        String strErrorMsg = "";
        CalendarUtils.getOrderPostDate();
        for (TrxDetailsDO objTrxDetailsDO : vecItems) {
            if (objTrxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                if (TextUtils.isEmpty(objTrxDetailsDO.trxDetailsNote)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                } else if (TextUtils.isEmpty(objTrxDetailsDO.expiryDate)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                } else {
                    if (objTrxDetailsDO.quantityLevel2 < 1 && objTrxDetailsDO.quantityLevel3 < 1) {
                        strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    }
                }
            } else if (objTrxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
                if (TextUtils.isEmpty(objTrxDetailsDO.reason)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                } else if (TextUtils.isEmpty(objTrxDetailsDO.expiryDate)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                } else {
                    if (objTrxDetailsDO.quantityLevel2 < 1 && objTrxDetailsDO.quantityLevel3 < 1) {
                        strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    }
                }
            }
        }
        return strErrorMsg;
    }

    /**
     * Stores chooser selections in the map of the chooser that is open. Samples go by item code
     * into hmDistinctSampleFOCModifiedItem. Returns go by item code into
     * hmDistinctReplacementModifiedItem, every returned item is made visible in the list, and the
     * list and totals are refreshed. Items without quantity are not stored.
     */
    private void refreshList(Vector<TrxDetailsDO> vecTrxDetailsDO) {
        String itemCode = "";
        if (hmDistinctSampleFOCModifiedItem == null) {
            hmDistinctSampleFOCModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }
        if (hmDistinctReplacementModifiedItem == null) {
            hmDistinctReplacementModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }

        if (isSampleFoc) {

            for (int index = 0; vecTrxDetailsDO != null && index < vecTrxDetailsDO.size(); index++) {
                TrxDetailsDO objTrxItemDetailsDO = vecTrxDetailsDO.get(index);
                if (objTrxItemDetailsDO.quantityBU > 0) {
                    itemCode = objTrxItemDetailsDO.itemCode;
                    hmDistinctSampleFOCModifiedItem.put(objTrxItemDetailsDO.itemCode, objTrxItemDetailsDO);
                }

            }
            // Each flag is cleared after use, so the next call only handles the chooser opened
            // next.
            isSampleFoc = false;
        }
        if (isReturns) {

            for (int index = 0; vecTrxDetailsDO != null && index < vecTrxDetailsDO.size(); index++) {
                TrxDetailsDO objTrxItemDetailsDO = vecTrxDetailsDO.get(index);
                if (objTrxItemDetailsDO.quantityBU > 0) {
                    itemCode = objTrxItemDetailsDO.itemCode;
                    hmDistinctReplacementModifiedItem.put(objTrxItemDetailsDO.itemCode, objTrxItemDetailsDO);
                }
                objTrxItemDetailsDO.isWastageVisible = true;
            }
            DamagedSalesManRecommendedOrder.this.getSearchItems("");
            calculatePrice(false, itemCode, false);
            isReturns = false;
        }

    }

    /*******************************************************************************************************************
     * DESCRIPTION: To show planogram
     *
     * @param capturePlanogram
     *******************************************************************************************************************/
    private void showPopup(Bitmap capturePlanogram) {
        // The dialog is sized to the device width and height minus 20 pixels each.
        LinearLayout popup = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) popup.findViewById(R.id.btnSubmit);
        TextView tvAddComments = (TextView) popup.findViewById(R.id.tvAddComments);
        EditText edtNotes = (EditText) popup.findViewById(R.id.edtNotes);
        ImageView ivCapturedPlanImage = (ImageView) popup.findViewById(R.id.ivCapturedPlanImage);
        tvAddComments.setText(getString(R.string.Add_File_Name));
        edtNotes.setHint(getString(R.string.Enter_File_Name));
        edtNotes.setText("");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

            }
        });
        if (capturePlanogram != null) {
            ivCapturedPlanImage.setImageBitmap(capturePlanogram);
        }
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.addContentView(popup, new FrameLayout.LayoutParams(
                AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));

        dialogDetails.show();
        setTypeFaceRobotoNormal(popup);

    }

	//-----------Promotions----------
	private void refreshSelection(TrxDetailsDO inDo,SlabBasedDiscountDO outDo){
		// Marks exactly one promotion as selected, compared by identity, so two equal promotions
		// are still told apart.
		for(SlabBasedDiscountDO obj : inDo.arrApplicableInstantPromos){
			if(obj==outDo){
				obj.isSelected = true;
			}else{
				obj.isSelected = false;
			}
		}
	}

	/**
	 * Lists each qualifying item with its instant promotions, the first one preselected. Save
	 * replays btnSubmit and closes the chooser; Cancel only closes it. btnSubmit is re-enabled
	 * after one second either way.
	 */
	private void showAllAplicableInstantPromo(final ArrayList<TrxDetailsDO> arrPromoApplied) {
		View pView = inflater.inflate(R.layout.popup_list, null);

		final CustomDialog mCustomDialog = new CustomDialog(this, pView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		TextView tvTitlePopup = (TextView) pView.findViewById(R.id.tvTitlePopup);
		pView.findViewById(R.id.lvPopup).setVisibility(View.GONE);
		lvEXPopup = (ExpandableListView) pView.findViewById(R.id.lvEXPopup);
		lvEXPopup.setVisibility(View.VISIBLE);
		ImageView headerImage = (ImageView) pView.findViewById(R.id.ivCheckItemsHeader);
		Button btnPopupSave = (Button) pView.findViewById(R.id.btnPopupSave);
		Button btnPopupCancel = (Button) pView.findViewById(R.id.btnPopupCancel);
		
		tvTitlePopup.setText("select Instant Promotions");
		headerImage.setVisibility(View.GONE);


		promotionsAppliedAdapter = new PromotionsAppliedAdapter(arrPromoApplied);
		lvEXPopup.setAdapter(promotionsAppliedAdapter);
		
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		btnPopupSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSubmit.performClick();
				mCustomDialog.dismiss();
			}

		});
		btnPopupCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();

			}
		});
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				btnSubmit.setClickable(true);
				btnSubmit.setEnabled(true);
			}
		}, 1000);
		try{
			if (!mCustomDialog.isShowing()) {
				mCustomDialog.showCustomDialog();
			}

		} catch (Exception e) {

		}
		
	}

	/**
	 * Gives sequence 400 to promotion items that are not MSL, focus or new items, so the search
	 * sort places them by that value. The stop flag is the value passed in, checked before each
	 * item.
	 */
	public void assignPromoSequence(Vector<TrxDetailsDO> arrAllItems, boolean isThreadStoped){

		if(arrAllItems!=null && arrAllItems.size()>0){
			for (TrxDetailsDO trxDetailsDo : arrAllItems) {
				if(isThreadStoped)
					return;
				else{
					if(!vecMSLItems.contains(trxDetailsDo.itemCode) && !vecFocusItems.contains(trxDetailsDo.itemCode) && !vecNewItems.contains(trxDetailsDo.itemCode)
							&& isPromoItem(trxDetailsDo)){					
							trxDetailsDo.sequence = 400;
					}
				}
			}
		}
	}

	/**
	 * The part of an entry above the sample maximum: 14 against a maximum of 10 gives 4; anything
	 * at or below the maximum gives 0.
	 */
	public int isSampleMissedQty(TrxDetailsDO sampleItem,int computedItemEntry){
		// return the missed qty
		if (computedItemEntry > sampleItem.sampleItemMaxQty){
			return computedItemEntry - sampleItem.sampleItemMaxQty;

		}
		return 0;
	}

	/**
	 * Moves a UOM from the item's pending list to its added list, then searches again so the new
	 * UOM's row passes isUOMAdded. The search closes the loader through isToHideLoader.
	 */
	private void addUOM(String itemCode, String selUOM) {
		ArrayList<String> arrAdded = hmItemUOMSAdded.get(itemCode);
		if (arrAdded == null) {
			arrAdded = new ArrayList<String>();
			hmItemUOMSAdded.put(itemCode, arrAdded);
		}
		arrAdded.add(selUOM);
		ArrayList<String> arrPending = hmItemUOMSPending.get(itemCode);
		if (arrPending != null && arrPending.contains(selUOM)) {
			arrPending.remove(selUOM);
		}
		isToHideLoader = true;
		showLoader(getString(R.string.Refreshing));
		getSearchItems(edtSearch.getText().toString());

	}

	/**
	 * Offers the item's pending UOMs; picking one adds it. With none pending a toast says so.
	 */
	public void showPendingUOMs(final String nextUOMItem) {
		ArrayList<String> pendingUOMS = hmItemUOMSPending.get(nextUOMItem);
		if (pendingUOMS != null && pendingUOMS.size() > 0) {
			final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_UOM), getString(R.string.Search_UOM), false);
			customBuilder.setSingleChoiceItems(new Vector<String>(pendingUOMS), null, new CustomBuilder.OnClickListener() {
				@Override
				public void onClick(CustomBuilder builder, Object obj) {
					builder.dismiss();
					final String uom = (String) obj;
					addUOM(nextUOMItem, uom);
				}

			});
			customBuilder.show();
		} else {
			showToast(getString(R.string.No_other_uoms_to_add));
		}
	}

	private boolean isUOMAdded(TrxDetailsDO obj_trxDetailsDO) {
		// A damage order lists only the UOMs added to it; the plain order lists every item.
		if (!isDamagedOrder() || hmItemUOMSAdded.containsKey(obj_trxDetailsDO.itemCode) && hmItemUOMSAdded.get(obj_trxDetailsDO.itemCode).contains(obj_trxDetailsDO.UOM)) {
			return true;
		}
		// For example, an item with only "CS" added shows its "CS" row and hides its "PC" row.
		return false;
	}

    //endregion

    //endregion


    //region Recommended Order

    //region showUOMWiseQuantityEnterPopup
    public void showUOMWiseQuantityEnterPopup(final TrxDetailsDO tdo, TextView tvOrderQty, TextView tvOrderQtyValView, TextView tvWastageQtyView) {
        if (enterQuantityPopup != null && enterQuantityPopup.isShowing()) {
            enterQuantityPopup.dismiss();
        }
        rowOrderQty = tvOrderQty;
        rowOrderQtyVal = tvOrderQtyValView;
        rowWastageQty = tvWastageQtyView;
        enterQuantityPopup = new PopupWindow(this);
        final View layout = inflater.inflate(R.layout.enter_uom_wise_quantity_popup_damage, null);
        enterQuantityPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        enterQuantityPopup.setOutsideTouchable(false);
        final ListView lvPromotions = (ListView) layout.findViewById(R.id.lv_promotions);

        final TextView tvNoDataFound = (TextView) layout.findViewById(R.id.tvNoDataFound);
        final TextView tvItemCode = (TextView) layout.findViewById(R.id.tvItemCode);
        final TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);

        final TextView tvWastageQty = (TextView) layout.findViewById(R.id.tvWastageQty);
        final TextView expiryDateView = (TextView) layout.findViewById(R.id.tvExpiryDate);
        final TextView tvManifacturingDate = (TextView) layout.findViewById(R.id.tvManifacturingDate);
        final EditText etReason = (EditText) layout.findViewById(R.id.etReason);
        ImageView btnCaptureImages = (ImageView) layout.findViewById(R.id.btnCaptureImages);
        ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);

        final LinearLayout llNonSellableReasons = (LinearLayout) layout.findViewById(R.id.llnonsellableReasons);
        Button btnNoPopup = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYesPopup = (Button) layout.findViewById(R.id.btnYesPopup);

        lvPromotions.setCacheColorHint(0);
        lvPromotions.setFadingEdgeLength(0);
        lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));

        tvWastageQty.setVisibility(View.VISIBLE);

        tvItemCode.setText(tdo.itemCode);
        tvDescription.setText(tdo.itemDescription);
        // UOM rows come from hmItemAllUOMDetails; without rows a no-data message is shown and Save
        // leaves the quantities as they were.
        ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails.get(tdo.itemCode);

        if (arrALLItems != null && arrALLItems.size() > 0) {
            lvPromotions.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            lvPromotions.setAdapter(new EnterQuantityPopupAdapter(arrALLItems, tdo));
        } else {
            lvPromotions.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

        expiryDateView.setText("" + CalendarUtils.getDateFromReturnOrderString(tdo.expiryDate));
        tvManifacturingDate.setText("" + CalendarUtils.getDateFromReturnOrderString(tdo.Attribute8));
        etReason.setText("" + tdo.trxDetailsNote);

        final RadioGroup rg = new RadioGroup(this); //create the RadioGroup
        if (vecReturnItemsReasons != null && vecReturnItemsReasons.size() > 0) {
            llNonSellableReasons.setVisibility(View.VISIBLE);
            llNonSellableReasons.removeAllViews();
            rg.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < vecReturnItemsReasons.size(); i++) {
                View nonsalableResionItem = inflater.inflate(R.layout.nonsalable_resion_item, null);
                final RadioButton rb = (RadioButton) nonsalableResionItem.findViewById(R.id.ivReturnReason);
                // Reason labels are split on "- " and the words after it broken over lines: "R1-
                // Damaged In Transit" becomes "R1- Damaged \nIn Transit ". The label with its line
                // breaks removed is what tdo.reason is compared with and stored as.
                String[] temp = vecReturnItemsReasons.get(i).Description.split("- ");
                String tempDesc = "";
                if (temp.length > 1) {
                    String split = temp[1];
                    String[] splitDesc = split.split(" ");

                    if (splitDesc.length > 1) {
                        if (splitDesc.length > 2) {
                            splitDesc[1] = "\n" + splitDesc[1];
                        } else {
                            splitDesc[0] = "\n" + splitDesc[0];
                        }
                        for (int j = 0; j < splitDesc.length; j++) {
                            tempDesc += splitDesc[j] + " ";
                        }
                    } else if (splitDesc.length == 1) {
                        tempDesc = "\n" + splitDesc[0];
                    }
                    tempDesc = "- " + tempDesc;
                }
                tempDesc = temp[0] + tempDesc;
                if (tdo.reason != null && !tdo.reason.equalsIgnoreCase("") && tdo.reason.equalsIgnoreCase(tempDesc.replace("\n", ""))) {
                    rb.setBackgroundResource(R.drawable.rbtn_one);
                }
                rb.setText(tempDesc);
                // The button id is its index, so the checked id identifies the reason.
                rb.setId(i);
                rg.addView(rb);
            }

            llNonSellableReasons.addView(rg);
        }

        expiryDateView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Expiry cannot be picked before a manufacturing date is set.
                if (TextUtils.isEmpty(tvManifacturingDate.getText().toString())) {
                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                            getString(R.string.Please_select_Manufacturing_Date_first),
                            getResources().getString(R.string.OK), null, "");
                } else {
                    final OnDateSetListener onDateSetListener = new OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar myCal = Calendar.getInstance();
                            myCal.set(year, month, day);
                            String tempMonth = "";
                            // Month and day are zero-padded into year-month-day text: month index
                            // 2 and day 7 give "-03-07".
                            if (month + 1 < 10) {
                                tempMonth = "0" + (month + 1);
                            } else {
                                tempMonth = "" + (month + 1);
                            }

                            String tempDay = "";
                            if (day < 10) {
                                tempDay = "0" + day;
                            } else {
                                tempDay = "" + day;
                            }
                            long dateDiff = CalendarUtils.getDateDifferenceInMinutesNew(
                                    year + "-" + tempMonth + "-" + tempDay, tdo.Attribute8);
                            // A positive difference from CalendarUtils rejects the date and clears
                            // both the field and tdo.expiryDate.
                            if (dateDiff > 0) {
                                tdo.expiryDate = "";
                                ((TextView) v).setText("");
                                showCustomDialog(DamagedSalesManRecommendedOrder.this,
                                        getString(R.string.warning),
                                        getString(R.string.expired_date_), "OK", null, "");
                            } else {
                                ((TextView) v).setText(CalendarUtils.getCommonDateFormat(month + 1, day, year));
                                tdo.expiryDate = year + "-" + tempMonth + "-" + tempDay;
                            }
                        }
                    };
                    // The picker opens on the line's current expiry date.
                    String[] dateArr = CalendarUtils.getDateForDatePicker(tdo.expiryDate);
                    int year = StringUtils.getInt(dateArr[0]);
                    int month = StringUtils.getInt(dateArr[1]) - 1;
                    int day = StringUtils.getInt(dateArr[2]);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(DamagedSalesManRecommendedOrder.this,
                            onDateSetListener, year, month, day);
                    datePickerDialog.show();
                }
            }
        });
        tvManifacturingDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                final OnDateSetListener onDateSetListener = new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar myCal = Calendar.getInstance();
                        myCal.set(year, month, day);

                        String tempMonth = "";
                        if (month + 1 < 10) {
                            tempMonth = "0" + (month + 1);
                        } else {
                            tempMonth = "" + (month + 1);
                        }
                        String tempDay = "";
                        if (day < 10) {
                            tempDay = "0" + day;
                        } else {
                            tempDay = "" + day;
                        }

                        ((TextView) v).setText(CalendarUtils.getCommonDateFormat(month + 1, day, year));
                        // The manufacturing date is kept in Attribute8 in the same padded form.
                        tdo.Attribute8 = year + "-" + tempMonth + "-" + tempDay;
                    }
                };
                String[] dateArr = CalendarUtils.getDateForDatePicker(tdo.Attribute8);
                int year = StringUtils.getInt(dateArr[0]);
                int month = StringUtils.getInt(dateArr[1]) - 1;
                int day = StringUtils.getInt(dateArr[2]);
                DatePickerDialog datePickerDialog = new DatePickerDialog(DamagedSalesManRecommendedOrder.this, onDateSetListener, year, month, day);
                datePickerDialog.show();
            }
        });


        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The note is written straight into the line on every edit.
                tdo.trxDetailsNote = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < rg.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rg.getChildAt(i);
                    rb.setBackgroundResource(R.drawable.rbtn_two);
                    if (rb.getId() == checkedId) {
                        rb.setBackgroundResource(R.drawable.rbtn_one);
                        String sfreeItemReason = rb.getText().toString();
                        if (sfreeItemReason != null) {
                            // The reason is stored without the label's line breaks.
                            tdo.reason = sfreeItemReason.replace("\n", "");
                        }
                        rb.setTag(R.string.add, tdo);
                    }
                }

            }
        });

        // Thumbnail of the first damage image, scaled to 50 by 50 when the image manager already
        // has it.
        if (tdo.vecDamageImages != null && tdo.vecDamageImages.size() > 0) {
            ivIcon.setVisibility(View.VISIBLE);

            Uri uri = Uri.parse(tdo.vecDamageImages.get(0).ImagePath);
            if (uri != null) {
                Bitmap tempBmp = getHttpImageManager().loadImage(
                        new HttpImageManager.LoadRequest(uri, ivIcon, tdo.vecDamageImages.get(0).ImagePath));
                if (tempBmp != null) {
                    Bitmap bmp = Bitmap.createScaledBitmap(tempBmp, 50, 50, false);
                    ivIcon.setImageBitmap(bmp);
                }
            }
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        ivIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showImagePopUp(tdo.vecDamageImages);
            }
        });

        btnCaptureImages.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The line is parked in AppConstants.trxDetailsDO so onActivityResult can reopen
                // this popup for it after capture.
                AppConstants.trxDetailsDO = tdo;
                ivIconSel = (ImageView) v.getTag();
                Intent cameraIntent = new Intent(getApplicationContext(), CaptureDamagedItemImage.class);
                startActivityForResult(cameraIntent, 5001);
            }
        });

        final ArrayList<UOMConversionFactorDO> finalArrALLItems = arrALLItems;
        btnYesPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Save is disabled for 600 ms against double taps.
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                showLoader(getString(R.string.please_wait));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isVanStockAvailableFinal = true;
                        if (finalArrALLItems != null && finalArrALLItems.size() > 0) {
                            int blockedQTInt = 0;
                            int wastageQtInt = 0;

                            for (UOMConversionFactorDO uomcfdo : finalArrALLItems) {
                                // Rows summed in base units: 2 cases of conversion 12 plus 5
                                // pieces of conversion 1 give 29 ordered; wastage is summed the
                                // same way.
                                blockedQTInt += (StringUtils.getInt(uomcfdo.Conversion)
                                        * uomcfdo.orderQty);
                                wastageQtInt += (StringUtils.getInt(uomcfdo.Conversion)
                                        * uomcfdo.wastageQty);
                            }
                            HHInventryQTDO inventoryQTDO = hmInventory
                                    .get(tdo.itemCode);
                            // Any ordered quantity needs a stock entry with at least that many
                            // units; a zero order skips the check.
                            if (blockedQTInt != 0 && (inventoryQTDO == null
                                    || inventoryQTDO.totalQt < blockedQTInt)) {
                                isVanStockAvailableFinal = false;
                            } else {
                                UOMConversionFactorDO uomcfdo = tdo.hashArrUoms
                                        .get(tdo.itemCode
                                                + tdo.UOM);
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    // The line quantity is expressed in its own UOM: 29 units with
                                    // a factor of 12 give about 2.42, rounded by
                                    // StringUtils.roundFloatNew.
                                    tdo.quantityLevel1 = StringUtils
                                            .roundFloatNew((blockedQTInt / uomcfdo.eaConversion),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                } else {
                                    tdo.quantityLevel1 = blockedQTInt;
                                }
                                tdo.quantityLevel3 = blockedQTInt;
                                tdo.quantityBU = blockedQTInt;
                                tdo.wastageQty = wastageQtInt;
                            }
                        }

                        final boolean isVanStockAvailableFinal2 = isVanStockAvailableFinal;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                hideLoader();
                                // Checked in order: an image, a reason, both dates, stock, then
                                // ordered and wasted base units must match.
                                if (tdo.vecDamageImages == null || tdo.vecDamageImages.size() <= 0) {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.please_capture_image_),
                                            getResources().getString(R.string.OK), null, "");
                                } else if (TextUtils.isEmpty(tdo.reason)) {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.Please_select_reason),
                                            getResources().getString(R.string.OK), null, "");
                                } else if (tvManifacturingDate.getText().toString().isEmpty() ||
                                        expiryDateView.getText().toString().isEmpty()) {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.Please_enter_Manufacturing_Expiry_Date),
                                            getResources().getString(R.string.OK), null, "");
                                } else if (isVanStockAvailableFinal2) {
                                    if (tdo.wastageQty != tdo.quantityBU) {
                                        showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                                getString(R.string.Sales_and_damage_qty_are_not_matching),
                                                getResources().getString(R.string.OK), null, "");
                                    } else {
                                        enterQuantityPopup.dismiss();

                                        if (tdo.wastageQty == tdo.quantityBU) {
                                            // One object goes into both maps under the same key,
                                            // so the order and replacement sides stay in step.
                                            hmDistinctModifiedItem.put(tdo.itemCode + "," + tdo.UOM, tdo);
                                            hmDistinctReplacementModifiedItem.put(tdo.itemCode + "," + tdo.UOM, tdo);
                                        } else {
                                            hmDistinctModifiedItem.remove(tdo.itemCode + "," + tdo.UOM);
                                            hmDistinctReplacementModifiedItem.remove(tdo.itemCode + "," + tdo.UOM);
                                        }
                                        // Totals are recalculated in the background while the row
                                        // is updated below.
                                        calculatePrice(false, tdo.itemCode, false);

                                        double price = 0;
                                        if (hashMapPricing.containsKey(tdo.itemCode) && hashMapPricing.get(tdo.itemCode).containsKey(tdo.UOM)) {
                                            price = hashMapPricing.get(tdo.itemCode).get(tdo.UOM);
                                        }

                                        RelativeLayout llGsv = (RelativeLayout) tvOrderQty.getTag(R.string.key_gsv_ll);
                                        ImageView ivGsvDivider = (ImageView) tvOrderQty.getTag(R.string.key_gsv_iv_div);
                                        TextView tvGsv = (TextView) tvOrderQty.getTag(R.string.key_gsv);
                                        TextView tvOrderedQtyVal = (TextView) tvOrderQtyValView.getTag(R.string.ordered_qty);
                                        TextView tvWastageQtyVal = (TextView) tvWastageQtyView.getTag(R.string.wastage_qty);
                                        // Zero quantities reset the row's values to 0 and hide the
                                        // order and GSV views.
                                        if (tdo.wastageQty <= 0 && tdo.quantityBU <= 0) {
                                            tvOrderedQtyVal.setText(getString(R.string._0));
                                            tvWastageQtyVal.setText(getString(R.string._0));
                                            tvOrderQty.setVisibility(View.GONE);
                                            ivGsvDivider.setVisibility(View.GONE);
                                            llGsv.setVisibility(View.GONE);
                                        } else {
                                            tvOrderQty.setVisibility(View.VISIBLE);
                                            ivGsvDivider.setVisibility(View.VISIBLE);
                                            llGsv.setVisibility(View.VISIBLE);
                                            tvOrderQty.setText(getString(R.string.order) + "(" + tdo.UOM + "): " + (int) tdo.quantityLevel1);

                                            tvOrderedQtyVal.setText("" + (int) tdo.quantityLevel1);
                                            tvWastageQtyVal.setText("" + tdo.wastageQty);
                                            // GSV text shows UOM, quantity, price and their
                                            // product, each in decimalFormat.
                                            tvGsv.setText(tdo.UOM + " " + decimalFormat.format(tdo.quantityLevel1) + " X " + decimalFormat.format(price) + " = " + decimalFormat.format(tdo.quantityLevel1 * price));

                                            tvOrderedQtyVal.setText("" + (int) tdo.quantityLevel1);
                                            tvWastageQtyVal.setText("" + tdo.wastageQty);
                                        }
                                    }
                                } else {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.Van_stock_not_available),
                                            getResources().getString(R.string.OK), null, "");
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        });

        btnNoPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enterQuantityPopup.dismiss();
            }
        });
        try {
            // Exceptions while showing the popup are printed so the screen stays open.
            enterQuantityPopup.showAtLocation(llrecommended_order, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //endregion

    public class PromotionsAppliedAdapter extends BaseExpandableListAdapter {
        ArrayList<View> arrConvertView = new ArrayList<View>();
        private ArrayList<TrxDetailsDO> arrInstantItems;

        public PromotionsAppliedAdapter(ArrayList<TrxDetailsDO> arrInstantItems) {
            this.arrInstantItems = arrInstantItems;
            if (arrInstantItems != null && arrInstantItems.size() > 0) {
                for (TrxDetailsDO tddo : arrInstantItems) {
                    if (tddo.arrApplicableInstantPromos != null
                            && tddo.arrApplicableInstantPromos.size() > 0) {
                        refreshSelection(tddo,
                                tddo.arrApplicableInstantPromos.get(0));
                    }
                }
            }
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            // Each bind inflates a new row; the item and promotion ride on its tags for the click
            // handler.
            SlabBasedDiscountDO sbddo = arrInstantItems.get(groupPosition).arrApplicableInstantPromos.get(childPosition);

            View vi = getLayoutInflater().inflate(
                    R.layout.promo_applied_cell_child, null);

            TextView tvPromoName = (TextView) vi.findViewById(R.id.tvPromoName);
            CustomEditText evPromoUnits = (CustomEditText) vi.findViewById(R.id.evPromoUnits);
            ImageView ivCheck = (ImageView) vi.findViewById(R.id.ivCheckItems);
            if (sbddo.isSelected) {
                ivCheck.setImageResource(R.drawable.radio_hover);
            } else {
                ivCheck.setImageResource(R.drawable.radio_normal);
            }

            tvPromoName.setText(sbddo.PromotionId + " " + sbddo.PromotionDesc);
            evPromoUnits.setVisibility(View.GONE);

            vi.setTag(R.string.key_product,
                    arrInstantItems.get(groupPosition));
            vi.setTag(R.string.key_promotion, sbddo);
            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    TrxDetailsDO selectedProductsDO = (TrxDetailsDO) v
                            .getTag(R.string.key_product);
                    SlabBasedDiscountDO sbddo = (SlabBasedDiscountDO) v
                            .getTag(R.string.key_promotion);
                    refreshSelection(selectedProductsDO, sbddo);
                    notifyDataSetChanged();

                }

            });

            return vi;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Children are the item's promotions, 0 when it has none.
            if (arrInstantItems != null && arrInstantItems.size() > 0) {

                ArrayList<SlabBasedDiscountDO> arrApplicableQPSPromos = arrInstantItems
                        .get(groupPosition).arrApplicableInstantPromos;
                if (arrApplicableQPSPromos != null
                        && arrApplicableQPSPromos.size() > 0) {
                    return arrApplicableQPSPromos.size();
                } else {
                    return 0;
                }

            } else {
                return 1;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {

            return null;
        }

        @Override
        public int getGroupCount() {

            if (arrInstantItems != null && arrInstantItems.size() > 0) {
                return arrInstantItems.size();
            } else {
                Log.d(getString(R.string.check), getString(R.string.check));
                return 0;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            TrxDetailsDO tddo = arrInstantItems.get(groupPosition);

            View vi = getLayoutInflater().inflate(
                    R.layout.promo_applied_cell_new, null);

            TextView tvPromoName = (TextView) vi.findViewById(R.id.tvPromoName);
            ImageView ivCheck = (ImageView) vi.findViewById(R.id.ivCheckItems);

            tvPromoName.setText(tddo.itemCode);
            // Every group is expanded as it is drawn, so all promotions are visible without
            // tapping.
            lvEXPopup.expandGroup(groupPosition);
            ivCheck.setVisibility(View.GONE);
            return vi;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }
    }

    /**
     * Wraps this activity in a new weak reference and reads it back at once; since the caller
     * still holds this, the result is this activity.
     */
    public DamagedSalesManRecommendedOrder getActivityFromWeakReference() {
        WeakReference<DamagedSalesManRecommendedOrder> activity = new WeakReference<DamagedSalesManRecommendedOrder>(
                this);
        return activity.get();
    }

    /**
     * Requests the shelf-life transaction headers for the route and organisation between the two
     * dates, passing trxNo to the parser. Connection exceptions go to an empty listener.
     */
    private void syncOrdersFromShelfLife(String trxNo, String fromDate, String toDate) {
        showLoader(getString(R.string.please_wait));
        GetTrxHeaderForReturnShelfLife handler=new GetTrxHeaderForReturnShelfLife(DamagedSalesManRecommendedOrder.this,trxNo);
        ConnectionHelper helper = new ConnectionHelper(
                new ConnectionHelper.ConnectionExceptionListener() {

                    @Override
                    public void onConnectionException(Object result) {
                    }
                });
        String strRequest = BuildXMLRequest.getTrxHeaderForReturnShelfLife(preference.getStringFromPreference(
                "ROUTE_CODE",
                ""), fromDate,
                preference.getStringFromPreference(
                        "ORG_CODE",
                        ""), toDate);
        helper.sendRequest(
                DamagedSalesManRecommendedOrder.this,
                strRequest, handler,
                "GetTrxHeaderForReturnShelfLife", preference);
    }

    /**
     * Listener methods with no work on this screen.
     */
    @Override
    public void error() {
    }

    @Override
    public void refreshPager(int i) {
    }

    /**
     * Views of one result_cell child row, reused by AddNewItemAdapter.getChildView.
     */
    private static class ViewHolder
    {
        TextView tvUOM;
        EditText etBatch;
        TextView tvExpiryDate;
        CheckBox ivReturnReason1;
        CheckBox ivReturnReason2;
        CheckBox ivReturnReason3;
        CheckBox ivReturnReason4;
        EditText etRemark;
        LinearLayout llHeader;
        ImageView ivIcon;
        LinearLayout llReasion;
        LinearLayout llBottom;
        LinearLayout llnonsellable;
        TextView tvsellable;
        TextView tvnonsellable;
        ImageView btnCaptureImages;
    }

    /**
     * Rows of the quantity popup, one per UOM of the line. Order and wastage fields write into the
     * row's UOMConversionFactorDO, found through the tag of the field that last took focus.
     */
    public class EnterQuantityPopupAdapter extends BaseAdapter {
        private ArrayList<UOMConversionFactorDO> arrOfferDO;
        private TrxDetailsDO trxDetailsDO;

        public EnterQuantityPopupAdapter(ArrayList<UOMConversionFactorDO> arrOfferDO,
                                         TrxDetailsDO trxDetailsDO) {
            this.arrOfferDO = arrOfferDO;
            this.trxDetailsDO = trxDetailsDO;
        }

        public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO,
                            TrxDetailsDO trxDetailsDO) {
            this.arrOfferDO = arrOfferDO;
            this.trxDetailsDO = trxDetailsDO;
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

        // Last focused order and wastage fields; the text watchers write into their tagged item
        public View view, viewWastage;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // ViewHolder here is the adapter's own inner class, which hides the outer one of the
            // same name.
            ViewHolder viewHolder = null;
            final UOMConversionFactorDO uomcfdo = arrOfferDO.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.enter_uom_wise_quantity_popup_cell, null);
                viewHolder = new ViewHolder();
                viewHolder.tvUOM = (TextView) convertView
                        .findViewById(R.id.tvUOM);
                viewHolder.tvConversion = (TextView) convertView
                        .findViewById(R.id.tvConversion);
                viewHolder.tvPrice = (TextView) convertView
                        .findViewById(R.id.tvPrice);
                viewHolder.etOrder = (EditText) convertView
                        .findViewById(R.id.etOrder);
                viewHolder.etWastage = (EditText) convertView
                        .findViewById(R.id.etWastage);
                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.textChangeListenerWastage = new TextChangeListenerWastage();
                viewHolder.etOrder.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvUOM.setText(uomcfdo.UOM);
            viewHolder.tvConversion.setText(uomcfdo.Conversion);
            // Price for the row's item and UOM, 0 when missing.
            if (hashMapPricing.containsKey(uomcfdo.ItemCode)
                    && hashMapPricing.get(uomcfdo.ItemCode).containsKey(
                    uomcfdo.UOM))
                viewHolder.tvPrice.setText(amountFormate.format(hashMapPricing
                        .get(uomcfdo.ItemCode).get(uomcfdo.UOM)));
            else
                viewHolder.tvPrice.setText(amountFormate.format(0L));
            viewHolder.etOrder.setTag(R.string.key_product, uomcfdo);
            viewHolder.etWastage.setTag(R.string.key_product, uomcfdo);
            // The watcher is off while text is set from the data, so a recycled row does not write
            // its previous value into the new row's object.
            viewHolder.textChangeListener
                    .setActive(false);

            if (uomcfdo.orderQty > 0)
                viewHolder.etOrder.setText(uomcfdo.orderQty + "");
            else {
                viewHolder.etOrder.setText("");
            }

            viewHolder.textChangeListener
                    .setActive(true);
            viewHolder.textChangeListenerWastage
                    .setActive(false);

            if (uomcfdo.wastageQty > 0)
                viewHolder.etWastage.setText(uomcfdo.wastageQty + "");
            else {
                viewHolder.etWastage.setText("");
            }

            viewHolder.textChangeListenerWastage
                    .setActive(true);
            ViewHolder finalViewHolder = viewHolder;
            viewHolder.etOrder
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Focus records which field the watcher reads its row from.
                            if (hasFocus) {
                                view = v;
                                finalViewHolder.textChangeListener.setActive(true);
                            }
                        }
                    });
            viewHolder.etWastage
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                viewWastage = v;
                                finalViewHolder.textChangeListenerWastage.setActive(true);
                            }
                        }
                    });
            return convertView;
        }

        class ViewHolder {
            TextView tvUOM, tvConversion, tvPrice;
            EditText etOrder, etWastage;
            TextChangeListener textChangeListener;
            TextChangeListenerWastage textChangeListenerWastage;
        }
        /**
         * Writes the typed order quantity, parsed with StringUtils.getInt, into the row of the
         * focused field while active.
         */
        class TextChangeListener implements
                TextWatcher {

            private boolean isActive;

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            public TextChangeListener() {
                super();

            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                if (view != null && isActive) {
                    try {
                        UOMConversionFactorDO uomcfdoOriginal = (UOMConversionFactorDO) view
                                .getTag(R.string.key_product);
                        if (uomcfdoOriginal != null) {
                            uomcfdoOriginal.orderQty = StringUtils
                                    .getInt(s.toString());

                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        }

        /**
         * Same as TextChangeListener, for the wastage field and wastageQty.
         */
        class TextChangeListenerWastage implements
                TextWatcher {

            private boolean isActive;

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            public TextChangeListenerWastage() {
                super();

            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                if (viewWastage != null && isActive) {
                    try {
                        UOMConversionFactorDO uomcfdoOriginal = (UOMConversionFactorDO) viewWastage
                                .getTag(R.string.key_product);
                        if (uomcfdoOriginal != null) {
                            uomcfdoOriginal.wastageQty = StringUtils
                                    .getInt(s.toString());
                            if (viewWastage != null) {
                                viewWastage.requestFocus();
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        }
    }

    /**
     * Ascending by sequence, so promotion items at 400 sort after lower sequences.
     * Collections.sort is stable, so equal sequences keep their order.
     */
    public class ProductTypeComparator implements Comparator<TrxDetailsDO> {

        @Override
        public int compare(TrxDetailsDO first, TrxDetailsDO second) {
            return first.sequence < second.sequence ? -1 : first.sequence > second.sequence ? 1 : 0;
        }
    }

    /**
     * Return-items chooser: each group row is a selectable item, each child row holds reasons,
     * remark, batch, expiry and images for it.
     */
    public class AddNewItemAdapter extends BaseExpandableListAdapter
    {
        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private Context context;
        private ImageView ivSelectAll;
        private View view;
        private Vector<ReturnReasonDO> vecReasons;

        /**
         * Edit mode: every listed item starts selected.
         */
        public AddNewItemAdapter(
                Vector<TrxDetailsDO> vecSearchedItems, Context context, boolean isSelected, Vector<ReturnReasonDO> vecReasonDos) {
            this.vecSearchedItems = vecSearchedItems;
            this.vecSelectedItems = new Vector<>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }
            this.context = context;
            this.vecReasons = vecReasonDos;
        }
        boolean isAllSelected = false;

        /**
         * New entry: only items that already have quantity start selected.
         */
        public AddNewItemAdapter(
                Vector<TrxDetailsDO> vecSearchedItems,
                Vector<TrxDetailsDO> vecSelectedProducts, Context context, Vector<ReturnReasonDO> vecReturns) {
            this.vecSearchedItems = vecSearchedItems;
            this.vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                if (tddo.quantityBU > 0) {
                    vecSelectedItems.add(tddo);
                }
            }
            this.context = context;
            this.vecReasons = vecReturns;
        }

        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        /**
         * Toggles between all items selected and none, updating the icon.
         */
        public void selectAll(ImageView ivSelectAll) {
            this.ivSelectAll = ivSelectAll;
            vecSelectedItems.clear();
            if (!isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                isAllSelected = false;
            }
            notifyDataSetChanged();
        }

        public void deSelectAll() {
            if (vecSelectedItems != null) {
                vecSelectedItems.clear();
            }
            notifyDataSetChanged();
        }

        public Vector<TrxDetailsDO> getSelectedItems() {
            return vecSelectedItems;
        }

        /**
         * Copies the expiry date to every selected item with the same code.
         */
        public void setExpiryDate(TrxDetailsDO trxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo : vecSelectedItems) {
                    if (tddo.itemCode.equalsIgnoreCase(trxDetailsDO.itemCode)) {
                        tddo.expiryDate = trxDetailsDO.expiryDate;
                    }
                }
            }
        }

        /**
         * Copies the reason to the selected item with the same code and line number.
         */
        public void setReason(TrxDetailsDO trxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo : vecSelectedItems) {
                    if (tddo.itemCode.equalsIgnoreCase(trxDetailsDO.itemCode) && tddo.lineNo == trxDetailsDO.lineNo) {
                        tddo.reason = trxDetailsDO.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        public void refresh(Vector<TrxDetailsDO> products, Vector<ReturnReasonDO> vecReturns) {
            this.vecReasons = vecReturns;
            this.vecSearchedItems = products;
            notifyDataSetChanged();
        }

        public void refreshList(Vector<TrxDetailsDO> products) {
            this.vecSearchedItems = products;

            notifyDataSetChanged();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            if (vecSearchedItems != null && vecSearchedItems.size() > 0) {
                return vecSearchedItems.size();
            } else {
                return 0;
            }
        }

		@Override
		public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent)
		{
			final ViewHolderGroup viewHolderGroup;
			if (convertView == null)
			{
				viewHolderGroup = new ViewHolderGroup();

				convertView = inflater.inflate(R.layout.return_order_header, null);
				viewHolderGroup.tvItemDescription = (TextView) convertView.findViewById(R.id.tvItemDescription);
				viewHolderGroup.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				viewHolderGroup.cbList1 = (ImageView) convertView.findViewById(R.id.cbList1);
				viewHolderGroup.ivSep = (ImageView) convertView.findViewById(R.id.ivSep);
				viewHolderGroup.etQty = (EditText) convertView.findViewById(R.id.etQty);
				viewHolderGroup.etPCQty = (EditText) convertView.findViewById(R.id.etPCQty);

				viewHolderGroup.textChangeListener = new TextChangeListener();
				viewHolderGroup.etQty.addTextChangedListener(viewHolderGroup.textChangeListener);
				viewHolderGroup.etPCQty.addTextChangedListener(viewHolderGroup.textChangeListener);

				convertView.setTag(viewHolderGroup);

			}
			else
			{
				viewHolderGroup = (ViewHolderGroup) convertView.getTag();

			}
			// The watcher is off while the row is bound.
			viewHolderGroup.textChangeListener.setActive(false);

			if (vecSearchedItems.size() > groupPosition)
			{

				final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);

				viewHolderGroup.ivSep.setVisibility(View.VISIBLE);
				viewHolderGroup.etQty.setVisibility(View.VISIBLE);
				viewHolderGroup.etQty.setTag(objiItem);

				viewHolderGroup.etPCQty.setVisibility(View.VISIBLE);
				viewHolderGroup.etPCQty.setTag(objiItem);

				if (vecSelectedItems.contains(objiItem))
				{

					viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
					viewHolderGroup.cbList1.setTag("1");

					viewHolderGroup.etQty.setEnabled(true);
					viewHolderGroup.etQty.setClickable(true);

					viewHolderGroup.etPCQty.setEnabled(true);
					viewHolderGroup.etPCQty.setClickable(true);
					if (objiItem.requestedBU <= 0)
						objiItem.requestedBU = 0;
				}

				else
				{
					viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
					viewHolderGroup.cbList1.setTag("0");

					viewHolderGroup.etQty.setEnabled(false);
					viewHolderGroup.etQty.setClickable(false);
					viewHolderGroup.etQty.setText("");

					viewHolderGroup.etPCQty.setEnabled(false);
					viewHolderGroup.etPCQty.setClickable(false);
					viewHolderGroup.etPCQty.setText("");

				}

				// Both quantity fields are hidden after binding; selection is the row's only
				// input.
				viewHolderGroup.etQty.setVisibility(View.GONE);
				viewHolderGroup.etPCQty.setVisibility(View.GONE);
				if (objiItem.quantityLevel2 > 0)
				{
					viewHolderGroup.etQty.setText("" + (int) objiItem.quantityLevel2);

				}
				else
				{
					viewHolderGroup.etQty.setText("");
				}

				if (objiItem.quantityLevel3 > 0)
				{
					viewHolderGroup.etPCQty.setText("" + objiItem.quantityLevel3);

				}
				else
				{
					viewHolderGroup.etPCQty.setText("");
				}

				viewHolderGroup.tvItemCode.setText(getItemCode("" + objiItem.itemCode));

				String strLanguage = ((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "");

				if (strLanguage.equalsIgnoreCase("Arabic"))
				{
					if (!TextUtils.isEmpty(objiItem.itemAltDescription))
						viewHolderGroup.tvItemDescription.setText(objiItem.itemAltDescription);
					else
						viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);

				}
				else
				{
					viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);

				}

				viewHolderGroup.tvItemDescription.setTextColor(context.getResources().getColor(R.color.gray_dark));
				viewHolderGroup.tvItemCode.setTextColor(context.getResources().getColor(R.color.gray_dark));

				viewHolderGroup.etQty.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{

					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
						{
							view = v;

							viewHolderGroup.textChangeListener.setUOM(false);
							viewHolderGroup.textChangeListener.setActive(true);

						}
					}
				});
				viewHolderGroup.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener()
				{

					@Override
					public void onFocusChange(View v, boolean hasFocus)
					{
						if (hasFocus)
						{
							view = v;
							viewHolderGroup.textChangeListener.setUOM(true);
							viewHolderGroup.textChangeListener.setActive(true);
						}
					}
				});

				// Tapping the row toggles the item's selection
				convertView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						if (ivSelectAll != null)
						{
							ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
							isAllSelected = false;
						}
						// Tag "0" means unselected. Adding skips an item whose code is already
						// selected, so each code is selected once; removing drops this exact
						// object.
						if (viewHolderGroup.cbList1.getTag().toString().equalsIgnoreCase("0"))
						{
							boolean isAlreadyExists = false;
							for (TrxDetailsDO tddo : vecSelectedItems)
							{
								if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode))
								{
									isAlreadyExists = true;
									break;
								}
							}
							if (!isAlreadyExists)
							{
								vecSelectedItems.add(objiItem);
							}

							viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
							viewHolderGroup.cbList1.setTag("1");
						}
						else
						{
							vecSelectedItems.remove(objiItem);

							viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
							viewHolderGroup.cbList1.setTag("0");
						}
					}
				});

			}
			else
			{
				viewHolderGroup.etQty.setText("");
				viewHolderGroup.etPCQty.setText("");
				viewHolderGroup.textChangeListener.setActive(false);
			}

			return convertView;
		}

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {

            final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
            final ViewHolder viewHolder;

            if (convertView == null)
            {
                viewHolder = new ViewHolder();

                convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.result_cell, null);
                viewHolder.llHeader = (LinearLayout) convertView.findViewById(R.id.llHeader);
                viewHolder.llReasion = (LinearLayout) convertView.findViewById(R.id.llReasion);
                viewHolder.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);

                viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
                viewHolder.etRemark = (EditText) convertView.findViewById(R.id.etRemark);

                viewHolder.etBatch = (EditText) convertView.findViewById(R.id.etBatch);

                viewHolder.btnCaptureImages = (ImageView) convertView.findViewById(R.id.btnCaptureImages);
                viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);

                viewHolder.ivReturnReason1 = (CheckBox) convertView.findViewById(R.id.ivReturnReason1);
                viewHolder.ivReturnReason2 = (CheckBox) convertView.findViewById(R.id.ivReturnReason2);
                viewHolder.ivReturnReason3 = (CheckBox) convertView.findViewById(R.id.ivReturnReason3);
                viewHolder.ivReturnReason4 = (CheckBox) convertView.findViewById(R.id.ivReturnReason4);
                viewHolder.tvsellable = (TextView) convertView.findViewById(R.id.tvsellable);
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                viewHolder.tvnonsellable = (TextView) convertView.findViewById(R.id.tvnonsellable);
                viewHolder.llnonsellable = (LinearLayout) convertView.findViewById(R.id.llnonsellableReasons);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.llnonsellable.setVisibility(View.GONE);
            // A new group of reason buttons is built on each bind from vecReasons, labelled as in
            // the quantity popup.
            RadioGroup rgTypes = new RadioGroup(context);
            if (vecReasons != null && vecReasons.size() > 0)
            {
                viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                viewHolder.llnonsellable.removeAllViews();

                rgTypes.setOrientation(RadioGroup.HORIZONTAL);
                for (int i = 0; i < vecReasons.size(); i++)
                {
                    View llItem = inflater.inflate(R.layout.nonsalable_resion_item, null);
                    RadioButton ivReturnReason = (RadioButton) llItem.findViewById(R.id.ivReturnReason);
                    String[] strArry = vecReasons.get(i).Description.split("- ");
                    String strDescription = "";
                    String strDescriptionNew = "";
                    // Break the text after the dash into lines for the button label
                    if (strArry.length > 1)
                    {
                        strDescriptionNew = strArry[1];

                        String[] strArrys = strDescriptionNew.split(" ");
                        if (strArrys.length > 1)
                        {
                            String strArrysDescription = "";
                            if (strArrys.length > 2)
                            {
                                strArrys[1] = "\n" + strArrys[1];
                            }
                            else
                            {
                                strArrys[0] = "\n" + strArrys[0];
                            }
                            for (int j = 0; j < strArrys.length; j++)
                            {
                                strArrysDescription += strArrys[j] + " ";
                            }

                            strDescriptionNew = strArrysDescription;

                        }
                        else if (strArrys.length == 1)
                        {
                            strDescriptionNew = "\n" + strArrys[0];
                        }
                        else
                        {
                            strDescriptionNew = "";
                        }
                        strDescription = "- " + strDescriptionNew;


                    }

                    String strDescriptionFinal = strArry[0] + strDescription;
                    // A stored reason matching a label without its line breaks gets the selected
                    // background.
                    if (objiItem.reason != null && !objiItem.reason.equalsIgnoreCase("") && objiItem.reason.equalsIgnoreCase(strDescriptionFinal.replace("\n", "")))
                    {
                        ivReturnReason.setBackgroundResource(R.drawable.rbtn_one);
                    }

                    ivReturnReason.setText(strDescriptionFinal);
                    ivReturnReason.setId(i);
                    rgTypes.addView(ivReturnReason);
                }
                viewHolder.llnonsellable.addView(rgTypes);
            }
            rgTypes.setOnCheckedChangeListener(new OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    // Every button is reset, then the checked one is highlighted, stored on the
                    // item and copied to its selection.
                    for (int i = 0; i < group.getChildCount(); i++)
                    {
                        RadioButton btn = (RadioButton) group.getChildAt(i);
                        btn.setBackgroundResource(R.drawable.rbtn_two);
                        // Selects the button if the id matches the checkedId
                        if (btn.getId() == checkedId)
                        {
                            btn.setBackgroundResource(R.drawable.rbtn_one);
                            String sReason = btn.getText().toString();
                            if (sReason != null)
                            {
                                objiItem.reason = sReason.replace("\n", "");
                            }
                            btn.setTag(R.string.add, objiItem);
                            setReason(objiItem);
                        }
                    }
                }
            });
            viewHolder.llHeader.setVisibility(View.GONE);

            viewHolder.ivIcon.setTag(groupPosition);


            if (objiItem.vecDamageImages != null && objiItem.vecDamageImages.size() > 0)
            {
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(objiItem.vecDamageImages.get(0).ImagePath);
                if (uri != null)
                {
                    Bitmap cachedBitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, viewHolder.ivIcon, objiItem.vecDamageImages.get(0).ImagePath));
                    if (cachedBitmap != null)
                    {
                        Bitmap bitmap = Bitmap.createScaledBitmap(cachedBitmap, 50, 50, false);
                        viewHolder.ivIcon.setImageBitmap(bitmap);
                    }
                }
            }
            else
            {
                viewHolder.ivIcon.setVisibility(View.INVISIBLE);
            }

            viewHolder.tvsellable.setVisibility(View.GONE);
            viewHolder.ivIcon.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    showImagePopUp(objiItem.vecDamageImages);
                }
            });

            viewHolder.tvExpiryDate.setText(CalendarUtils.getDateFromReturnOrderString(objiItem.expiryDate));

            viewHolder.etRemark.setTag(objiItem);
            viewHolder.etRemark.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote);
            viewHolder.etBatch.setTag(objiItem);
            // The batch field shows the batch of the item tagged on the remark field, which is the
            // same item.
            viewHolder.etBatch.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode);

            viewHolder.btnCaptureImages.setTag(viewHolder.ivIcon);
            viewHolder.btnCaptureImages.setTag(R.id.a1, viewHolder.ivIcon);
            viewHolder.btnCaptureImages.setTag(R.string.groupPosition, groupPosition);

            viewHolder.btnCaptureImages.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    ivIconSel = (ImageView) v.getTag();
                    ivIconSel.setTag(groupPosition);
                    // The item is found from the position tag and sent to the capture screen as an
                    // extra; the result returns as request 5001.
                    TrxDetailsDO objiItem = vecSearchedItems.get((Integer) v.getTag(R.string.groupPosition));
                    Intent intent = new Intent(context, CaptureDamagedItemImage.class);
                    intent.putExtra("objiItem", objiItem);
                    startActivityForResult(intent, 5001);
                }
            });

            viewHolder.etRemark.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s)
                {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
            });

            viewHolder.etBatch.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void afterTextChanged(Editable s)
                {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode = s.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
            });

            viewHolder.tvExpiryDate.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    String dateArry[] = CalendarUtils.getDateForDatePicker(objiItem.expiryDate);
                    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.set(year, monthOfYear, dayOfMonth);
                            // Month and day are zero-padded: index 2 gives "03", day 7 gives "07".
                            String strMonth = (monthOfYear < 9) ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));
                            String strDate = (dayOfMonth < 10) ? ("0" + dayOfMonth) : (dayOfMonth + "");
                            String date = CalendarUtils.getCommonDateFormat((monthOfYear + 1), dayOfMonth, year);
                            ((TextView) v).setText(date);
                            objiItem.expiryDate = year + "-" + strMonth + "-" + strDate;
                        }

                    };
                    new DatePickerDialog(DamagedSalesManRecommendedOrder.this, date, StringUtils.getInt(dateArry[0]), StringUtils.getInt(dateArry[1]) - 1, StringUtils.getInt(dateArry[2])).show();
                }
            });

            // A stored reason ticks its box; any reason not matching the three texts ticks the
            // third.
            if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason1)))
            {
                viewHolder.ivReturnReason1.setChecked(true);
                viewHolder.ivReturnReason2.setChecked(false);
                viewHolder.ivReturnReason3.setChecked(false);
            }
            else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason2)))
            {
                viewHolder.ivReturnReason2.setChecked(true);
                viewHolder.ivReturnReason1.setChecked(false);
                viewHolder.ivReturnReason3.setChecked(false);
            }
            else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason3)))
            {
                viewHolder.ivReturnReason3.setChecked(true);
                viewHolder.ivReturnReason1.setChecked(false);
                viewHolder.ivReturnReason2.setChecked(false);
            }

            else
            {
                viewHolder.ivReturnReason3.setChecked(true);
                viewHolder.ivReturnReason1.setChecked(false);
                viewHolder.ivReturnReason2.setChecked(false);
            }
            // Sellable and non-sellable features
            if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))
            {
                // Sellable lines hide images and capture, and their reason becomes the sellable
                // text.
                viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
                viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
                viewHolder.ivIcon.setVisibility(View.GONE);
                viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                viewHolder.btnCaptureImages.setVisibility(View.GONE);
                objiItem.reason = getString(R.string.sellable);
                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();
            }
            else
            {
                viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
                viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
                viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                viewHolder.btnCaptureImages.setVisibility(View.VISIBLE);
                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
            }

            viewHolder.tvsellable.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Log.e("objiItem.itemType:S", objiItem.itemType + "");
                    // Switching to sellable clears the expiry and hides reasons and capture.
                    if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE()))
                    {
                        viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
                        viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
                        viewHolder.tvsellable.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                        viewHolder.ivIcon.setVisibility(View.GONE);
                        viewHolder.llnonsellable.setVisibility(View.GONE);
                        viewHolder.ivReturnReason3.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setVisibility(View.GONE);
                        viewHolder.btnCaptureImages.setVisibility(View.GONE);
                        objiItem.reason = getString(R.string.sellable);
                        objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();
                        viewHolder.tvExpiryDate.setText("");
                    }

                }
            });
            viewHolder.tvnonsellable.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Log.e("objiItem.itemType:NS", objiItem.itemType + "");
                    // Switching to non-sellable clears the reason and expiry so they are entered
                    // again.
                    if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))
                    {
                        objiItem.reason = "";
                        viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
                        viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
                        viewHolder.tvsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                        viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                        viewHolder.tvExpiryDate.setText("");
                        objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                    }
                }
            });
            viewHolder.ivReturnReason1.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((CheckBox) v).isChecked())
                    {
                        // A negative difference between the shown expiry and now clears the expiry
                        // and reason before the new reason is set.
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0)
                        {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.reason = "";
                        }
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason1);
                    }
                    else
                    {

                        viewHolder.ivReturnReason1.setChecked(true);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                    }
                    // Changing reason clears the remark on the item and in the field.
                    objiItem.trxDetailsNote = "";
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            viewHolder.ivReturnReason2.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((CheckBox) v).isChecked())
                    {
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0)
                        {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.reason = "";
                        }
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason2);
                    }
                    else
                    {

                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(true);
                        viewHolder.ivReturnReason3.setChecked(false);
                    }
                    objiItem.trxDetailsNote = "";
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            viewHolder.ivReturnReason3.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (((CheckBox) v).isChecked())
                    {
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0)
                        {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.reason = "";
                        }
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
                    }
                    else
                    {
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(true);
                    }
                    objiItem.trxDetailsNote = "";
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Turns the typed case or piece quantity into base units: 2 cases of 12 and 5 pieces give
         * 29, stored as requested, level-1 and base quantity. Without a level-1 factor only pieces
         * count. The work runs under MyApplication.APP_DB_LOCK.
         */
        class TextChangeListener implements TextWatcher {

            private boolean isActive;
            private boolean isPCUOM;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (isActive) {
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {

                                    TrxDetailsDO tag = (TrxDetailsDO) view.getTag();
                                    UOMConversionFactorDO uomcfdo = null;
                                    if (tag.hashArrUoms.containsKey(tag.itemCode + TrxDetailsDO.getItemUomLevel1())) {
                                        uomcfdo = tag.hashArrUoms.get(tag.itemCode + TrxDetailsDO.getItemUomLevel1());
                                    }

                                    if (!isPCUOM) {
                                        tag.quantityLevel2 = StringUtils.getInt(s.toString());
                                    } else {
                                        tag.quantityLevel3 = StringUtils.getInt(s.toString());
                                    }
                                    int totalQty = (int) (uomcfdo != null ? tag.quantityLevel2 * uomcfdo.eaConversion : 0) + tag.quantityLevel3;

                                    if (tag != null) {
                                        tag.requestedBU = totalQty;
                                        tag.quantityLevel1 = totalQty;
                                        tag.quantityBU = totalQty;
                                    }
                                    view.requestFocus();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        }
    }

	//============================================  CONTROLLER Inner Classes  ===============================================
	private static class ViewHolderGroup
	{
		TextView tvItemDescription;
		TextView tvItemCode;
		ImageView cbList1;
		ImageView ivSep;
		EditText etQty;
		EditText etPCQty;
		AddNewItemAdapter.TextChangeListener textChangeListener;
	}

    /**
     * Same views for the sample chooser plus the van stock figure.
     */
    private static class ViewHolderGroupFOC {
        ImageView cbList1;
        TextView tvItemCode;
        TextView tvItemDescription;
        public TextView tvVanQTY;
        EditText etQty, etPCQty;
        ImageView ivSep;
        DamagedSalesManRecommendedOrder.AddNewItemAdapterFOC.TextChangeListener textChangeListener;
    }

    /**
     * This Class will create custom adapter for expandable list view
     *
     */
    public class AddNewItemAdapterFOC extends BaseExpandableListAdapter {

        private ImageView ivSelectAll;
        private Context context;
        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private View view;
        boolean isAllSelected = false;
        private Vector<ReturnReasonDO> vecReasons;

        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> vecSearchedItems,
                                    Context context, boolean sellable, Vector<ReturnReasonDO> vecReasons) {
            this.vecSearchedItems = vecSearchedItems;
            vecSelectedItems = new Vector<>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }
            this.context = context;
            this.vecReasons = vecReasons;
        }

        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> vecSearchedItems, Vector<TrxDetailsDO> selectedItems,
                                    Context context, Vector<ReturnReasonDO> vecReasons) {
            this.vecSearchedItems = vecSearchedItems;
            vecSelectedItems = new Vector<>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                if (tddo.quantityBU > 0) {
                    vecSelectedItems.add(tddo);
                }
            }
            this.context = context;
            this.vecReasons = vecReasons;
        }

        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        public void selectAll(ImageView ivSelectAll) {
            this.ivSelectAll = ivSelectAll;
            vecSelectedItems.clear();
            if (!isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                isAllSelected = false;
            }
            notifyDataSetChanged();
        }

        public void deSelectAll() {
            if (vecSelectedItems != null) {
                vecSelectedItems.clear();
            }
            notifyDataSetChanged();
        }

        public Vector<TrxDetailsDO> getSelectedItems() {
            return vecSelectedItems;
        }

        public void setExpiryDate(TrxDetailsDO tddo) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO _tddo : vecSelectedItems) {
                    if (_tddo.itemCode.equalsIgnoreCase(tddo.itemCode)) {
                        _tddo.expiryDate = tddo.expiryDate;
                    }
                }
            }
        }

        public void setReason(TrxDetailsDO tddo) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO _tddo : vecSelectedItems) {
                    if (_tddo.itemCode.equalsIgnoreCase(tddo.itemCode)
                            && _tddo.lineNo == tddo.lineNo) {
                        _tddo.reason = tddo.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        public void refresh(Vector<TrxDetailsDO> searchedItems,
                            Vector<ReturnReasonDO> vecReasons) {
            this.vecReasons = vecReasons;
            this.vecSearchedItems = searchedItems;
            notifyDataSetChanged();
        }

        public void refreshList(Vector<TrxDetailsDO> searchedItems) {
            this.vecSearchedItems = searchedItems;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            if (vecSearchedItems != null && vecSearchedItems.size() > 0)
                return vecSearchedItems.size();
            else
                return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, final ViewGroup parent) {

            final ViewHolderGroupFOC viewHolderGroup;

            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroupFOC();

                convertView = inflater
                        .inflate(R.layout.return_order_header, null);

                viewHolderGroup.tvItemDescription = (TextView) convertView
                        .findViewById(R.id.tvItemDescription);
                viewHolderGroup.tvItemCode = (TextView) convertView
                        .findViewById(R.id.tvItemCode);
                viewHolderGroup.cbList1 = (ImageView) convertView
                        .findViewById(R.id.cbList1);
                viewHolderGroup.ivSep = (ImageView) convertView
                        .findViewById(R.id.ivSep);
                viewHolderGroup.etQty = (EditText) convertView
                        .findViewById(R.id.etQty);
                viewHolderGroup.etPCQty = (EditText) convertView
                        .findViewById(R.id.etPCQty);
                viewHolderGroup.tvVanQTY = (TextView) convertView
                        .findViewById(R.id.tvVanQTY);

                viewHolderGroup.textChangeListener = new TextChangeListener();
                viewHolderGroup.etQty
                        .addTextChangedListener(viewHolderGroup.textChangeListener);
                viewHolderGroup.etPCQty
                        .addTextChangedListener(viewHolderGroup.textChangeListener);

                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroupFOC) convertView.getTag();
            }

            viewHolderGroup.textChangeListener.setActive(false);

            viewHolderGroup.tvVanQTY.setVisibility(View.VISIBLE);

            if (vecSearchedItems.size() > groupPosition) {

                final TrxDetailsDO objiItem = vecSearchedItems
                        .get(groupPosition);

                viewHolderGroup.ivSep.setVisibility(View.VISIBLE);

                viewHolderGroup.etQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etQty.setTag(objiItem);

                viewHolderGroup.etPCQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etPCQty.setTag(objiItem);

                // Groups are collapsed as they bind, so child rows stay hidden.
                lvExPopupListFOC.collapseGroup(groupPosition);

                if (vecSelectedItems.contains(objiItem)) {
                    viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
                    viewHolderGroup.cbList1.setTag("1");
                    viewHolderGroup.etQty.setEnabled(true);
                    viewHolderGroup.etQty.setClickable(true);
                    viewHolderGroup.etPCQty.setEnabled(true);
                    viewHolderGroup.etPCQty.setClickable(true);
                    if (objiItem.requestedBU <= 0)
                        objiItem.requestedBU = 0;
                } else {
                    viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
                    viewHolderGroup.cbList1.setTag("0");
                    viewHolderGroup.etQty.setEnabled(false);
                    viewHolderGroup.etQty.setClickable(false);
                    viewHolderGroup.etQty.setText("");
                    viewHolderGroup.etPCQty.setEnabled(false);
                    viewHolderGroup.etPCQty.setClickable(false);
                    viewHolderGroup.etPCQty.setText("");
                }

                if (objiItem.quantityLevel2 > 0) {
                    viewHolderGroup.etQty.setText("" + (int) objiItem.quantityLevel2);
                } else {
                    viewHolderGroup.etQty.setText("");
                }

                if (objiItem.quantityLevel3 > 0) {
                    viewHolderGroup.etPCQty.setText("" + objiItem.quantityLevel3);
                } else {
                    viewHolderGroup.etPCQty.setText("");
                }

                if (hmInventory != null && hmInventory.containsKey(objiItem.itemCode)) {

                    HHInventryQTDO qtdo = hmInventory.get(objiItem.itemCode);


                    // Van stock is the entry's total, or 0 without an entry.
                    viewHolderGroup.tvVanQTY.setText("" + qtdo.totalQt);
                } else {
                    viewHolderGroup.tvVanQTY.setText("0");
                }

                viewHolderGroup.tvItemCode.setText(getItemCode(objiItem.itemCode + ""));
                if (((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                    if (!TextUtils.isEmpty(objiItem.itemAltDescription)) {
                        viewHolderGroup.tvItemDescription
                                .setText(objiItem.itemAltDescription);
                    } else {
                        viewHolderGroup.tvItemDescription
                                .setText(objiItem.itemDescription);
                    }
                } else {
                    viewHolderGroup.tvItemDescription
                            .setText(objiItem.itemDescription);
                }
                viewHolderGroup.tvItemDescription.setTextColor(context.getResources()
                        .getColor(R.color.gray_dark));
                viewHolderGroup.tvItemCode.setTextColor(context.getResources()
                        .getColor(R.color.gray_dark));


                viewHolderGroup.etQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            view = v;
                            viewHolderGroup.textChangeListener.setUOM(false);
                            viewHolderGroup.textChangeListener.setActive(true);
                        }
                    }
                });

                viewHolderGroup.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            view = v;
                            viewHolderGroup.textChangeListener.setUOM(true);
                            viewHolderGroup.textChangeListener.setActive(true);
                        }
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (ivSelectAll != null) {
                            ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                            isAllSelected = false;
                        }
                        if (viewHolderGroup.cbList1.getTag().toString()
                                .equalsIgnoreCase("0")) {

                            boolean isFound = false;
                            for (TrxDetailsDO tddo : vecSelectedItems) {
                                if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode)) {
                                    isFound = true;
                                    break;
                                }
                            }

                            if (!isFound)
                                vecSelectedItems.add(objiItem);


                            viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
                            viewHolderGroup.cbList1.setTag("1");
                            // A newly selected item with no type becomes non-sellable.
                            if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
                                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                            }
                        } else {
                            vecSelectedItems.remove(objiItem);

                            // Deselecting zeroes every quantity so the item no longer counts.
                            objiItem.quantityBU = 0;
                            objiItem.missedBU = 0;
                            objiItem.requestedBU = 0;
                            objiItem.quantityLevel1 = 0;
                            objiItem.quantityLevel2 = 0;
                            objiItem.quantityLevel3 = 0;

                            viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
                            viewHolderGroup.cbList1.setTag("0");
                        }
                        notifyDataSetChanged();
                    }

                });
            } else {
                viewHolderGroup.etQty.setText("");
                viewHolderGroup.etPCQty.setText("");
                viewHolderGroup.textChangeListener.setActive(false);
            }

            // The case field is hidden after binding, leaving only the piece field.
            viewHolderGroup.etQty.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater infalInflater = getLayoutInflater();

                convertView = (LinearLayout) infalInflater.inflate(
                        R.layout.result_cell, null);
            }

            return convertView;
        }

        /**
         * Turns typed quantities into base units, trims them to stock and to the sample maximum,
         * and rewrites the field when trimmed.
         */
        class TextChangeListener implements TextWatcher {

            private boolean isActive;
            private boolean isPCUOM;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (isActive) {
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {

                                    TrxDetailsDO tag = (TrxDetailsDO) view.getTag();
                                    UOMConversionFactorDO uomcfdo = null;
                                    if (tag.hashArrUoms.containsKey(tag.itemCode + TrxDetailsDO.getItemUomLevel1())) {
                                        uomcfdo = tag.hashArrUoms.get(tag.itemCode + TrxDetailsDO.getItemUomLevel1());
                                    }

                                    if (!isPCUOM) {
                                        tag.quantityLevel2 = StringUtils.getInt(s.toString());
                                    } else {
                                        tag.quantityLevel3 = StringUtils.getInt(s.toString());
                                    }
                                    // Base units: level-2 quantity converted with the UOM factor plus the pieces
                                    int totalQty = (int) (uomcfdo != null ? tag.quantityLevel2 * uomcfdo.eaConversion : 0) + tag.quantityLevel3;


                                    if (tag != null) {
                                        // 29 typed against 24 in stock leave missedBU 5 and 24 in
                                        // every quantity field.
                                        tag.missedBU = isInventoryAvail(tag, totalQty);
                                        tag.upcforPrinting = uomcfdo != null ? uomcfdo.eaConversion : 0;
                                        tag.quantityBU = totalQty - tag.missedBU;
                                        tag.requestedBU = tag.quantityBU;
                                        tag.quantityLevel1 = tag.quantityBU;
                                        tag.quantityLevel3 = tag.quantityBU;

                                    }

                                    if (tag.sampleItemMissedQty > 0) {
                                        Toast toast = Toast.makeText(DamagedSalesManRecommendedOrder.this,
                                                "Should Not Exceed Max Sample Qty", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                                        toast.show();
                                        // The watcher is switched off while the field is rewritten
                                        // so the new text is not processed again.
                                        isActive = false;
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tag.sampleItemMaxQty);
                                        ((EditText) view).setSelection(etQty.getText().toString()
                                                .length());
                                        isActive = true;
                                        tag.quantityBU = tag.sampleItemMaxQty;
                                        tag.requestedBU = tag.quantityBU;
                                        tag.quantityLevel1 = tag.quantityBU;
                                        tag.quantityLevel3 = tag.quantityBU;

                                    } else if (tag.missedBU > 0) {
                                        Toast toast = Toast.makeText(DamagedSalesManRecommendedOrder.this,
                                                "Van stock not available", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                                        toast.show();
                                        isActive = false;
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tag.quantityLevel3);
                                        ((EditText) view).setSelection(etQty.getText().toString()
                                                .length());
                                        isActive = true;
                                    }
                                    view.requestFocus();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        }
    }

    /**
     * One row per offer with code, description, offer text, type and required quantity; rows are
     * inflated fresh each time.
     */
    public class OffersAdapter extends BaseAdapter {

        private ArrayList<OfferDO> arrOffer;

        public OffersAdapter(ArrayList<OfferDO> arr) {
            this.arrOffer = arr;
        }

        public int getCount() {

            return (arrOffer != null ? arrOffer.size() : 0);

        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            OfferDO offer = this.arrOffer.get(position);

            View view = inflater.inflate(R.layout.offer_cell, null);

            TextView tvOfferItemCode = view.findViewById(R.id.tvOfferItemCode);
            TextView tvItemRequiredQtry = view.findViewById(R.id.tvItemRequiredQtry);
            TextView tvItemOffer = view.findViewById(R.id.tvItemOffer);
            TextView tvOfferType = view.findViewById(R.id.tvOfferType);
            TextView tvItemDescription = view.findViewById(R.id.tvItemDescription);

            tvOfferItemCode.setText(offer.itemCode);

            tvItemDescription.setText(offer.itemDescription);


            tvItemOffer.setText(offer.offer);
            tvOfferType.setText("" + offer.promotionType);
            tvItemRequiredQtry.setText(offer.qty);


            return view;
        }
    }

    /**
     * Filters the products of every classification with the current predicate into new
     * classification copies and posts them to the pager. The stop flag is checked between steps,
     * and a stopped search posts nothing. vecSalesItem is re-sequenced and sorted in place.
     */
    public class CustomSearchRunnable implements Runnable {

        private volatile boolean isInterrupted = false;
        private String searchText;


        public CustomSearchRunnable(String searchText) {
            this.searchText = searchText;
        }

        public void setInterrupted(boolean interrupted) {
            this.isInterrupted = interrupted;
        }

        @Override
        public void run() {

            try {

                final Vector<ClassificationDO> tmp = new Vector<ClassificationDO>();

                final Predicate<TrxDetailsDO> predicate = getPredicate(this.searchText);

                // Checked before any work, and again between classifications and products.
                if (this.isInterrupted) {
                    return;

                }

                assignPromoSequence(vecSalesItem, isInterrupted);
                Collections.sort(vecSalesItem, new ProductTypeComparator());

                Vector<TrxDetailsDO> arrOfProducts = new Vector<TrxDetailsDO>(filter(vecSalesItem, predicate));
                if (vecDetails != null) {
                    for (ClassificationDO classificationDO : vecDetails) {

                        if (this.isInterrupted) {
                            return;

                        }

                        // A new classification object leaves the original untouched for later
                        // searches.
                        ClassificationDO cfDO = new ClassificationDO();
                        LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<String, Vector<TrxDetailsDO>>();

                        Collection<TrxDetailsDO> arr = null;
                        for (String barcode : classificationDO.hmProducts.keySet()) {

                            if (this.isInterrupted) {
                                return;

                            }


                            arr = filter(classificationDO.hmProducts.get(barcode), predicate);


                            // Product groups with no match are left out of the copy.
                            if (arr != null && arr.size() > 0)
                                hmProducts.put(barcode, new Vector<TrxDetailsDO>((ArrayList<? extends TrxDetailsDO>) arr));
                        }

                        if (this.isInterrupted) {
                            return;
                        }

                        cfDO.hmProducts = hmProducts;
                        cfDO.Code = classificationDO.Code;
                        cfDO.Description = classificationDO.Description;
                        cfDO.arrBrands = classificationDO.arrBrands;
                        cfDO.SellingSKUClassificationId = classificationDO.SellingSKUClassificationId;
                        cfDO.Sequence = classificationDO.Sequence;

                        tmp.add(cfDO);


                    }
                }

                if (this.isInterrupted) {
                    return;

                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (catPagerAdapter != null) {
                            catPagerAdapter.refresh(tmp);

                            tabs.notifyDataSetChanged();
                        }

                        // Closes the loader only when addUOM asked for it.
                        if (isToHideLoader) {
                            isToHideLoader = false;
                            hideLoader();
                        }

                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public interface DataFetchListner7DLoadReq {
        public void dataFetched(ClassificationDO classificationDO);

        public void completed();
    }

    /**
     * Pager over classifications; each page is built by getCategoryFragment.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private Vector<ClassificationDO> vecClassifications;


        public CategoryPagerAdapter(FragmentManager fm, Vector<ClassificationDO> classifications) {
            super(fm);

            // A shallow copy, so later changes to the caller's vector do not alter the pages until
            // refresh; the classification objects themselves are still shared.
            this.vecClassifications = (Vector<ClassificationDO>) classifications.clone();
        }

        public void refresh(Vector<ClassificationDO> classifications) {

            this.vecClassifications = (Vector<ClassificationDO>) classifications.clone();
            this.notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup container) {

            try {
                // A NullPointerException from the base class is printed instead of ending the
                // screen.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        public void refresh() {


            this.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Known names are shown as translated titles; an empty list gives "N/A".
            if (this.vecClassifications != null && this.vecClassifications.size() > 0) {

                String classificationName = this.vecClassifications.get(position).Description;


                if (classificationName.equalsIgnoreCase("ALL")) {
                    classificationName = getString(R.string.ALL);
                } else if (classificationName.equalsIgnoreCase(ClassificationDO.VAN_CLASSIFICATION)) {
                    classificationName = getString(R.string.van);
                } else if (classificationName.equalsIgnoreCase("SHARE OF SHELF")) {
                    classificationName = getString(R.string.SARE_OF_SHELF);
                }

                return classificationName;
            } else
                return "N/A";
        }

        @Override
        public int getCount() {

            if (this.vecClassifications != null && this.vecClassifications.size() > 0)
                return this.vecClassifications.size();
            else
                return 0;
        }

        @Override
        public Fragment getItem(int position) {

            ClassificationDO classificationDO = this.vecClassifications.get(position);

            Fragment brandDisplayFragment = getCategoryFragment(classificationDO);

            // The newest fragment for each position is remembered, replacing the earlier one.
            mFragmentTags.put(position, brandDisplayFragment);

            return brandDisplayFragment;

        }


        // Forces every page to be recreated on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
