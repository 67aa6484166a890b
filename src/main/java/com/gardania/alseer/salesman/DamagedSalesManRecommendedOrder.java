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

/**
 * Screen for entering a damaged goods order with recommended quantities.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner
{
    public static final String SYNCPRICECAL = "SYNCPRICECAL";

    /**
     * Both stay 0 when the intent carries no matching extra.
     */
    private int TRX_TYPE = 0,
            TRX_SUB_TYPE = 0;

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

    private Vector<CategoryDO> vecSubCategories = new Vector<CategoryDO>();
    private PromotionHandler promotionHandler;

    private FrameLayout salesFragment;

    private String camera_imagepath = "";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Vector<ClassificationDO> vecDetails = null;
    private String tripDate;

    private Button btnSubmitInstant,btnInvoicePromo;
    private String selectedSubCategory = "";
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
    private CategoryPagerAdapter catPagerAdapter;

    public EditText edtSearch;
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
    private TextView tvAgenciesName, tvCreditLimitValue, tvRouteLimitValue, tvSubCategory,
            tvTaxValue, tvValueTarget, tvAchievedValueTarget, tvVolumeTarget, tvAchievedVolumeTarget, tvLineTarget, tvAchievedLineTarget;

    /**
     * Text Boxes for Bottom View
     */
    private TextView tvNoItems, tvOrderValue, tvReplacementValue, tvAvailableLimitValue, tvTotalValue, tvHeader, tvDiscValue;
    private TextView tvtotalExciseDuty;
    private Button btnSubmit, btnAddItem,btnUpdateWH , btnSampleFOC;
    /**
     * Popup and its Controls
     */
    private PopupWindow enterQuantityPopup;
    private ExpandableListView lvEXPopup;

    private AddNewItemAdapter adapterAddItems;
    private AddNewItemAdapterFOC adapterAddItemsFOC;

    private LinearLayout llAmountLimit, llRouteLimit;
    private LinearLayout totalSkuReplaced, llTaxAmount;
    private TextView tvnoofsku, tvnoofskureplaced;

    public HashMap<String, HHInventryQTDO> hmInventory;

    /**
     * Amounts
     */
    private double routeLimitRemaining;
    private float orderTPrice;
    private float replacementAmount;

    private Dialog dialogDetails;


    /**
     * Hash map for Replaced Items
     */
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;

    /**
     * Trx Header DO for Replacement Orders
     */
    private TrxHeaderDO trxReplacementOrder;

    /**
     * Search key
     */
    private final String SALES_RECOMEMDED_SEARCH = "SALES_RECOMEMDED_SEARCH";

    private TrxHeaderDO trxHeaderDO;

    /**
     * Sales history data
     */
    private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData;

    /**
     * bitmap of selected image
     */
    private Bitmap mBtBitmap = null;


    private DecimalFormat decimalFormat;

    /**
     * Collection where the details of returns are stored
     */
    private Vector<ReturnReasonDO> vecReturnItemsReasons;

    public HashMap<String, Integer> hmROQty;

    public HashMap<String, String> hmPasscodeKeyValue_CreditLimit = new HashMap<String, String>();
    private int ORDER_PAYMENT_MODE = -1;
    private CustomDialog customDialogOffrs;
    /**
     * Values compared against strFilter to pick which item set is listed.
     */
    private final int VAN_INVENTORY = 1, ALL_CATEGORIES = 2, REQUESTED_ITEM = 3;
    private float totalTaxAmount, totalDiscount, totalExciseDutyAmount;
    private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();
    private Vector<String> vecMSLItems = new Vector<String>();
    private Vector<String> vecFocusItems = new Vector<String>();
    private Vector<String> vecNewItems = new Vector<String>();
    private Vector<String> vecHistoryItems = new Vector<String>();
    private Vector<String> vecUsedPasscodes;
    private Vector<String> vecUnusedPasscodes;

    /**
     * Arraylist to store items which are searched
     */
    private Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();
    private Vector<TrxDetailsDO> vecSearchedItemdFOC;
    private Vector<TrxDetailsDO> vecSearchedItemd = new Vector<TrxDetailsDO>();

    private View rightViewTax;

    /**
     * To hold Credit Limit Details
     */
    private CustomerCreditLimitDo creditLimit;
    private CustomSearchRunnable searchRunnable;
    private Thread searchThread;
    private HashMap<String, RecDO> hmRecItems = new HashMap<String, RecDO>();

    /**
     * Stores Item code and Path of Image
     */
    private HashMap<String, String> hmImages = new HashMap<String, String>();

    private String searchTerm = "";


    private HashMap<String, Integer> hmItemQty = new HashMap<String, Integer>();

    /**
     * Target values
     */
    private float valueTarget = 0, achievedValueTarget = 0,volumeTarget = 0, achievedVolumeTarget = 0, lineTarget = 0, achievedLineTarget = 0,finalachievedValueTarget = 0, finalachievedVolumeTarget = 0, finalachievedLineTarget = 0;

    /**
     * Green call details
     */
    private GreenCallHistoryDO greenCallHistoryDO = null;

    LinearLayout llGreenCall;

    /**
     * Get grace period items without enterd quantity
     */
    private String itemsWithoutQty = "";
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

    ProgressBar pbperfectStore;
    TextView txtvStoreItemPercent;
    private String passCodeTemp = "";

    private LinearLayout llrecommended_order;

    private PagerSlidingTabStrip tabs;

    ListBrandRecomendedDamagedFragment listBrandFragment;

    ArrayList<String> arrSubCategories = null;
    private HashMap<String, String> hmItemMinUOM, hmItemMaxUOM;
    private HashMap<String, ArrayList<String>> hmAllowedUOMs,hmAllowedUOMsLessToSellingUOM;
    private HashMap<String, Vector<String>> hmItemInvoiceDetails, hmItemInvoiceDetailsAfterGrace, hmItemInvoiceDetailsWithGrace;
    private boolean isMissingItemFunctionalityEnabled = false;
    private boolean isNewPriceLogicApplicable = false;

    private boolean  isMinMaxToSkip,isGreenCall,isSCSubBrandgroup,isReturns,isFOCOrder,isSampleFoc,isMSLcustomer;

    private CaptureInventryDA captureInventryDA = new CaptureInventryDA();
    private boolean isToHideLoader;
    private float totalPCSKUS = 0;
    private float totalCSAKUS = 0;
    private float totalVolume = 0;
    private float totalReturnedPCSKUS = 0;
    private float totalReturnedCSAKUS = 0;
    private int totItemcount = 0;

    Add_new_SKU_Dialog objAddNewSKUDialog = null;
    Add_new_SKU_Dialog objAddNewSKUDialogFOC = null;

    private String SYNCOFFER = "SYNCOFFER";

    Vector<TrxDetailsDO> vecTempCate = new Vector<TrxDetailsDO>();
    Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();


    public DamagedSalesManRecommendedOrder()
    {
        super();
    }


    @Override
    public void initialize()
    {

       // 1 is the value of VAN_INVENTORY, so the screen starts on the van inventory filter.
       strFilter = 1;
        LogUtils.debug("initialize","start");

        ivDivider.setVisibility(View.VISIBLE);
        btnCartCount.setVisibility(View.VISIBLE);
        ivShoppingCart.setVisibility(View.VISIBLE);
        btnCartCount.bringToFront();
        llrecommended_order = (LinearLayout) inflater.inflate(R.layout.recommended_order_damage,null);
        llBody.addView(llrecommended_order, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        // Created fresh on every initialize(); LinkedHashMap keeps items in the order they were
        // modified.
        hmDistinctModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();

        hmDistinctReplacementModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();

        // Every extra below is optional; absent ones keep their field defaults. The menu-button
        // override is also installed only when an extras bundle exists.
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
                // The extra must hold a HashMap of TrxDetailsDO; any other type fails this
                // unchecked cast when the map is later used.
                hmSavedItems = (HashMap<String, TrxDetailsDO>) getIntent().getExtras().get("hmSavedItems");
            }

            if(getIntent().hasExtra("trxSavedHeader"))
            {
                trxSavedHeader = (TrxHeaderDO) getIntent().getExtras().get("trxSavedHeader");
            }

            // If prepareSalesOrder() returns an order, the user is asked to confirm leaving
            // unsaved data. Otherwise the "OrderMenu" action runs directly.
            btnMenu.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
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
                // The 0 default is never used here because of the hasExtra check; without the
                // extra the mode stays -1.
                ORDER_PAYMENT_MODE =getIntent().getIntExtra("ORDER_PAYMENT_MODE", 0);
            }
        }

        // Must run before the header and target TextViews below are used, since the code here
        // expects it to set them up.
        intializeControls();

        tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget));
        tvAchievedVolumeTarget.setText("" + achievedVolumeTarget);
        tvAchievedLineTarget.setText("" + achievedLineTarget);

        // Pin symbols to English so the decimal separator is always '.' whatever the device
        // locale. Min and max fraction digits are equal, so output always has exactly
        // NUMBER_OF_DECIMALS_TO_ROUND digits and the "##.###" fraction part is overridden: with a
        // setting of 2, 3.5 prints as "3.50".
        decimalFormat = new DecimalFormat("##.###",new DecimalFormatSymbols(Locale.ENGLISH));
        decimalFormat.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        decimalFormat.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


        // TRX_SUB_TYPE is checked before TRX_TYPE, so the tele and saved sub types take precedence
        // over the advance-order check.
        if(TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
        {
            tvHeader.setText(getString(R.string.Tele_Order));
        }
        else if(TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_SAVED_ORDER())
        {
            tvHeader.setText(getString(R.string.Saved_Order));
            // A saved-order sub type requires a "trxSavedHeader" extra; its trxType replaces any
            // TRX_TYPE passed in the intent.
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
        // Whichever branch above ran, the header always ends as the damaged-order title. The
        // branches still matter because the saved-order one replaces TRX_TYPE.
        tvHeader.setText(getString(R.string.Damaged_Order));

        tabs.setVisibility(View.GONE);
        // Cash customers have no credit limit, so that block is hidden. The null check comes first
        // because trim() is called on the value.
        if(mallsDetails.customerPaymentType != null && mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CASH"))
        {
            llAmountLimit.setVisibility(View.GONE);
        }
        else
        {
            llAmountLimit.setVisibility(View.VISIBLE);
        }
        // Converts 4dp to pixels for the current screen, e.g. 8px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Hiding both keyboards on page change keeps an open quantity keyboard from staying over
        // the next page.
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
                hideCustomKeyBoard();
                hideKeyBoard(tvUserName);
            }
        });
        LogUtils.debug("initialize","end");

        syncHistoryData();

        bindControls();

        // Progress is capped: reaching or passing the target shows 100. Otherwise it is the
        // truncated percentage, e.g. achieved 250 against target 1000 gives 25. A target of zero
        // or below only reaches the 100 branch.
        if(mallsDetails != null && mallsDetails.TargetValue != null)
        {
            if (achievedValueTarget >= StringUtils.getDouble(mallsDetails.TargetValue))
            {
                pbperfectStore.setProgress(100);
            }
            else if (StringUtils.getDouble(mallsDetails.TargetValue) > 0)
            {
                pbperfectStore.setProgress((int) (achievedValueTarget / StringUtils
                        .getDouble(mallsDetails.TargetValue) * 100));
            }

            double calculatedOrderValue = (achievedValueTarget / StringUtils
                    .getDouble(mallsDetails.TargetValue) * 100);

            // Label text is capped at "100 %" and otherwise rounded to two decimals, e.g. 333.333
            // against 1000 gives 33.33%. A non-positive ratio shows "0 %".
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
     * Loads suggested-quantity history for the current site and route, then calls loadData() in
     * either the online or the offline case.
     */
    private void syncHistoryData()
    {
        // History is fetched on a worker thread so the network call does not block the UI thread.
        // initialize() continues to bindControls() without waiting for it.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if(isNetworkConnectionAvailable(DamagedSalesManRecommendedOrder.this))
                    {
                        showLoader(getString(R.string.sync_sales_history));
                        GetSugsestedQtyByCustomerCode historyParser = new GetSugsestedQtyByCustomerCode(DamagedSalesManRecommendedOrder.this);
                        new ConnectionHelper(null).sendRequest(DamagedSalesManRecommendedOrder.this,
                                BuildXMLRequest.getSuggestedQtyByCustomerCode(mallsDetails.site, routeCode),
                                    historyParser,"GetSuggestedQtyByCustomerCode",preference);

                        // Assigned before loadData() so the history is in place when loadData
                        // runs.
                        hmSalesData = historyParser.getHistoryData();
                        loadData();
                    }
                    else
                    {
                        // Offline, an empty history map is used so loadData() still runs and the
                        // screen fills without suggested quantities.
                        hmSalesData = new HashMap<String, GetSuggestedQtyInfoDO>();
                        loadData();
                    }

                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
