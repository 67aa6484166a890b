/*
 * Builds the recommended-order screen for a 7-day advance load. initialize inflates the layout and
 * starts a background thread that fetches sales history and then runs loadData, which reads
 * inventory, pricing, promotions and the recommended items and fills a category pager. Every
 * quantity change goes into hmDistinctModifiedItem and through calculatePriceInSync, which
 * recomputes order, discount, tax and replacement totals while holding the lock named by the
 * SYNCPRICECAL literal. prepareSalesOrder takes the same lock to build the TrxHeaderDO that the
 * submit flow checks and hands to the preview activity. Replacement and sample items are picked in
 * two Add_new_SKU_Dialog popups that write into separate maps, and each search runs on its own
 * thread that a newer search interrupts.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.parsers.GetSugsestedQtyByCustomerCode;
import com.gardania.alseer.pinch.ListBrandRecomendedFragment7DLoadReq;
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
import com.gardania.alseer.salesman.dataobject.RecDO;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.menu.MenuClass;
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
import com.gardania.alseer.parsers.WarehouseStocksParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.Iterator;
import android.util.Log;
import com.gardania.sadafco.promotion.InstantPromoUtil;
import com.gardania.alseer.salesman.common.CustomBuilder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.Tools;
import java.io.File;
import java.util.Collection;
import android.view.inputmethod.EditorInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View.OnClickListener;
import android.view.Window;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import android.app.DatePickerDialog;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import httpimage.HttpImageManager;
import java.util.Calendar;
import android.view.Gravity;
import android.widget.Toast;
import android.widget.BaseAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import java.util.Collections;

// Recommended-order screen for the 7-day advance load.
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner
{
	/**
	 * Name of the price lock. calculatePriceInSync and prepareSalesOrder synchronize on the same
	 * text as a string literal, and Java interns string literals, so both blocks lock one shared
	 * object and never run at the same time.
	 */
	public static final String SYNCPRICECAL = "SYNCPRICECAL";
	/**
	 * Request code for the camera capture. onActivityResult tests the literal 100 rather than this
	 * constant, so a change here must be made there as well.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	/**
	 * Adapter of the replacement popup. onActivityResult reads its searched items to attach damage
	 * images to the tapped row, so it must still refer to the same list when the capture activity
	 * returns.
	 */
	private AddNewItemAdapter adapterAddItems;
	private AddNewItemAdapterFOC adapterAddItemsFOC;
	private CategoryPagerAdapter catPagerAdapter;
	private PromotionsAppliedAdapter promotionsAppliedAdapter;
	/**
	 * Created in loadData from the inventory, pricing and UOM data. prepareSalesOrder, the instant
	 * promotion check, isPromoItem and the offers popup all call it, so none of them may run
	 * before loadData has reached that point.
	 */
	private PromotionHandler promotionHandler;

	private LinearLayout llrecommended_order;
	private EditText edtSearch;
	private Button btnSubmit, btnInvoicePromo, btnAddItem,
			btnSubmitInstant, btnSampleFOC, btnUpdateWH;
	private ImageView ivSearchCross, ivFilterByInventoryQty, ivAllItems, ivIconSel;

	private CustomDialog customDialogOffrs;
	private DecimalFormat decimalFormat;
	private ViewPager pager;
	private LinearLayout llMainPriceBottom, llTaxAmount;
	private TextView tvTotalValue,

			tvOrderValue;

	private Dialog dialogDetails;
	private ExpandableListView lvEXPopup, lvExPopupList, lvExPopupListFOC;

	/**
	 * Order lines keyed by item code. As a LinkedHashMap it keeps insertion order, which
	 * calculatePriceInSync turns into line numbers 1, 2, 3 and so on. Putting an item code that is
	 * already present replaces that line instead of adding a second one.
	 */
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
	/**
	 * Replacement lines chosen in the add-item popup, keyed by item code. refreshList creates the
	 * map on first use, so every reader checks it for null first.
	 */
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
	/**
	 * Sample lines chosen in the sample popup. That popup's Add button clears the map before
	 * refreshList fills it, so it holds only the most recent selection.
	 */
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;
	/**
	 * Van stock per item code. isInventoryAvail reads totalQt and writes tempTotalQt on these
	 * records, and updateWarehouseQuantity replaces the whole map after an online stock refresh.
	 */
	public HashMap<String, HHInventryQTDO> hmInventory;
	/**
	 * Suggested-quantity history from the web service, or an empty map when there is no
	 * connection. loadData passes it on to the recommended-order query.
	 */
	private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData;

	private boolean isFOCOrder;
	private boolean isGreenCall;
	private boolean isMSLcustomer;
	/**
	 * Set when the MinMaxSkip dialog is confirmed, so that the next submit builds the order even
	 * though min/max limits are broken. onResume and onActivityResult clear it again.
	 */
	private boolean isMinMaxToSkip;
	/**
	 * Tells refreshList to put the popup selection into the replacement map and recalculate. The
	 * add-item button sets it and clears isSampleFoc, and refreshList resets it after use.
	 */
	private boolean isReturns;
	private boolean isSCSubBrandgroup;
	/**
	 * Tells refreshList to put the popup selection into the sample map. The sample button sets it
	 * and clears isReturns, and refreshList resets it after use.
	 */
	private boolean isSampleFoc;

	ListBrandRecomendedFragment7DLoadReq listBrandFragment;
	ProgressBar pbperfectStore;
	TextView txtvStoreItemPercent;

	/**
	 * Transaction type and subtype from the intent, both 0 when absent. They choose the header
	 * text, the inventory query argument, whether stock is checked at all, and the type written on
	 * a new order.
	 */
	private int TRX_TYPE = 0, TRX_SUB_TYPE = 0;
	/* for calculation */
	private float totalTaxAmount;
	private float orderTPrice;
	private float replacementAmount;
	private float totalDiscount;
	private float totalExciseDutyAmount;
	/**
	 * Online prices as item code to UOM to price, read in loadData. calculatePriceInSync looks up
	 * the line's own UOM, the level-1 UOM and the level-3 UOM in the inner map.
	 */
	public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
	/**
	 * Header of a saved order passed in through the intent. When it is set, prepareSalesOrder
	 * reuses its codes, status and type instead of creating a new transaction.
	 */
	private TrxHeaderDO trxSavedHeader = null;
	/**
	 * Saved lines from the intent. They are only handed on to the recommended-order query.
	 */
	private HashMap<String, TrxDetailsDO> hmSavedItems = null;
	/**
	 * Order built by the last submit. gotoPreview reads it, so the preview can only open after a
	 * submit has set it.
	 */
	private TrxHeaderDO trxHeaderDO;
	private TrxHeaderDO trxReplacementOrder;
	private String tripDate;


	private LinearLayout totalSkuReplaced;
	private TextView tvnoofsku, tvnoofskureplaced, tvTaxValue,

			tvAgenciesName, tvAchievedValueTarget, tvNoItems,
			tvAchievedVolumeTarget, tvAchievedLineTarget,
			tvDiscValue, tvHeader, tvLineTarget, tvReplacementValue,
			tvSubCategory, tvValueTarget, tvVolumeTarget, tvtotalExciseDuty;

	private FrameLayout salesFragment;

	private Vector<TrxDetailsDO> vecSearchedItemd;
	private Vector<TrxDetailsDO> vecSearchedItemdFOC;
	private Vector<CategoryDO> vecSubCategories = new Vector<CategoryDO>();

	private String camera_imagepath = "";
	private Vector<ClassificationDO> vecDetails = null;


	private String selectedSubCategory = "";
	/**
	 * Stock filter: 1 for van inventory and 2 for all items. The two filter icons switch it and
	 * rerun the search.
	 */
	private int strFilter = -1;
	private Map<Integer, Fragment> mFragmentTags = new HashMap<Integer, Fragment>();


	private HashMap<String, RecDO> hmRecItems = new HashMap<String, RecDO>();
	private String searchTerm = "";
	/**
	 * Per-unit distribution discount by item code. Each line's discount is quantityLevel2 times
	 * this value, for example 3 × 1.5 = 4.5.
	 */
	private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();



	private final String SALES_RECOMEMDED_SEARCH = "SALES_RECOMEMDED_SEARCH";
	private PagerSlidingTabStrip tabs;
	private LinearLayout llGreenCallHeader, llGreenCall;
	private Bitmap mBtBitmap = null;
	/**
	 * Loaded per customer site in loadData and passed to the recommended-order query.
	 */
	public HashMap<String, Integer> hmROQty;
	/**
	 * Payment mode from the intent, -1 when absent. The value 2 sends submit through
	 * checkCreditLimit and takes part in the load-offer condition, and a new order copies the
	 * value into isZcash.
	 */
	private int ORDER_PAYMENT_MODE = -1;
	private final int VAN_INVENTORY = 1;
	private final int ALL_CATEGORIES = 2;
	private final int REQUESTED_ITEM = 3;



	/**
	 * Credit-limit override passcodes already used, loaded in loadData. showPassCodeDialog rejects
	 * any code found here before it looks at the unused list.
	 */
	private Vector<String> vecUsedPasscodes;
	private Vector<ReturnReasonDO> vecReturnItemsReasons;
	/**
	 * Passcodes still available for credit-limit overrides. Only a code found here opens the
	 * preview from the passcode popup.
	 */
	private Vector<String> vecUnusedPasscodes;
	private View rightViewTax;

	private LinearLayout llRep, llAmountLimit, llRouteLimit;
	/**
	 * Loaded only for salesmen whose type is not PreSales. For customers other than General
	 * Credit, checkCreditLimit compares the net order against this value.
	 */
	private double routeLimitRemaining;
	private CustomerCreditLimitDo creditLimit;
	private TextView tvCreditLimitValue, tvAvailableLimitValue,
			tvRouteLimitValue;


	/**
	 * Item-code lists filled by the recommended-order query and cleared at the start of each
	 * loadData. isMSLQuantityEntered and assignPromoSequence read them.
	 */
	private Vector<String> vecMSLItems = new Vector<String>(),
			vecFocusItems = new Vector<String>(),
			vecNewItems = new Vector<String>(),
			vecHistoryItems = new Vector<String>();
	/**
	 * All products shown in the pager. It is passed to the recommended-order query, rebuilt by
	 * CategoryPagerAdapter.getItem, and sorted and filtered by each search run.
	 */
	private Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();
	/**
	 * Result of the last MSL check. It is written on the submit worker thread and read on the UI
	 * thread.
	 */
	boolean isMSLQuantityEntered = true;
	/**
	 * The search that is running now. getSearchItems flags the old runnable to stop before it
	 * starts a new one.
	 */
	private CustomSearchRunnable searchRunnable;
	private Thread searchThread;

	/**
	 * Target and achieved figures. The achieved values start from the customer's actual value,
	 * volume and lines, and calculatePriceInSync shows them with the current order added.
	 */
	private float valueTarget = 0.0F;
	private float achievedValueTarget = 0.0F;
	private float volumeTarget = 0.0F;
	private float achievedVolumeTarget = 0.0F;
	private float lineTarget = 0.0F;
	private float achievedLineTarget = 0.0F;
	private float finalachievedValueTarget = 0.0F;
	private float finalachievedVolumeTarget = 0.0F;
	private float finalachievedLineTarget = 0.0F;
	/**
	 * Built by prepareGreenCallData at the end of prepareSalesOrder and passed to the preview.
	 */
	private GreenCallHistoryDO greenCallHistoryDO = null;
	private HashMap<String, String> hmImages = new HashMap<String, String>();
	/**
	 * UOM conversion data, replaced in loadData only when getUomDetailsForEmenrgency returns
	 * exactly two maps.
	 */
	public HashMap<String, UOMConversionFactorDO> hmUomFactorNew = new HashMap<String, UOMConversionFactorDO>();
	public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
	/**
	 * Last text entered in the passcode popup.
	 */
	private String passCodeTemp = "";
	/**
	 * Comma-separated MSL item codes built by isMSLQuantityEntered for the submit warning.
	 */
	String items = "";
	/**
	 * Product group keys of the classification whose Description is ALL, collected as
	 * classifications arrive from the query.
	 */
	ArrayList<String> arrSubCategories = null;
	/**
	 * Decides whether prepareSalesOrder edits the live lines or clones them, and whether a stock
	 * shortfall blocks submit.
	 */
	private boolean isMissingItemFunctionalityEnabled = false;
	private boolean is7DaysMSLDaysMandatory = false;
	/**
	 * Switches the line value from priceUsedLevel1 × quantityLevel1 to case price × cases plus
	 * piece price × pieces.
	 */
	private boolean isNewPriceLogicApplicable = false;
	private CaptureInventryDA captureInventryDA = new CaptureInventryDA();
	private float totalPCSKUS = 0.0F;
	private float totalCSAKUS = 0.0F;
	private float totalVolume = 0.0F;
	private float totalReturnedPCSKUS = 0.0F;
	private float totalReturnedCSAKUS = 0.0F;
	/**
	 * Number of order lines with a positive quantity. calculatePriceInSync counts it for the line
	 * target.
	 */
	private int totItemcount = 0;
	/**
	 * Total sample quantity per item code, summed in prepareSalesOrder. Its totals carry over
	 * between calls.
	 */
	private HashMap<String, Integer> hmItemQty = new HashMap<String, Integer>();
	/**
	 * Lock for displayOffers. The field holds a string literal, so the lock object is the interned
	 * string.
	 */
	private String SYNCOFFER = "SYNCOFFER";
	/**
	 * Kept so that a second tap does not open another popup while one is showing, and so that
	 * onResume and onActivityResult can set its layout direction.
	 */
	Add_new_SKU_Dialog objAddNewSKUDialog = null;
	Add_new_SKU_Dialog objAddNewSKUDialogFOC = null;
	/**
	 * Result buffers that getBrandItems and getCategoryItems replace on each call.
	 */
	Vector<TrxDetailsDO> vecTempCate = new Vector<TrxDetailsDO>();
	Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();



	/**
	 * Builds the screen. It reads the optional intent extras, binds and labels the views, and
	 * draws the value-target progress. It then starts syncHistoryData, which loads all data off
	 * the UI thread, and wires the listeners while that load runs.
	 */
	@Override
	public void initialize()
	{
		// Van inventory is the default filter. The filter icon listeners compare against this
		// value before switching.
		strFilter = 1;

		LogUtils.debug("initialize", "start");
		ivDivider.setVisibility(View.VISIBLE);

		btnCartCount.setVisibility(View.VISIBLE);
		ivShoppingCart.setVisibility(View.VISIBLE);
		// Keeps the count badge drawn above the cart icon.
		btnCartCount.bringToFront();

		llrecommended_order = (LinearLayout) inflater.inflate(
				R.layout.recommended_order, null);
		// The screen fills the base activity's body area.
		llBody.addView(llrecommended_order, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Created before any loading so that the recommended-order query and the price loop always
		// have a map to fill.
		hmDistinctModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
		// The extras are optional. Without them the screen acts as a new sales order with type 0,
		// and the menu button keeps its inherited listener.
		if (getIntent().getExtras() != null)
		{

			if (getIntent().hasExtra("TRX_TYPE"))
				TRX_TYPE = getIntent().getIntExtra("TRX_TYPE", 0);

			if (getIntent().hasExtra("TRX_SUB_TYPE"))
				TRX_SUB_TYPE = getIntent().getIntExtra("TRX_SUB_TYPE", 0);

			// Serializable map of saved lines, read with an unchecked cast.
			if (getIntent().hasExtra("hmSavedItems"))
				hmSavedItems = (HashMap<String, TrxDetailsDO>) getIntent()
						.getExtras().get("hmSavedItems");

			if (getIntent().hasExtra("trxSavedHeader"))
				trxSavedHeader = (TrxHeaderDO) getIntent().getExtras().get(
						"trxSavedHeader");

			// The menu button warns about losing data only when prepareSalesOrder returns an
			// order, that is when some line has a quantity. That check runs prepareSalesOrder in
			// full, including its promotion and temp-detail writes.
			btnMenu.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					if (prepareSalesOrder() != null)
					{
						showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(
								R.string.alert),
								getString(R.string.are_you_sure_you_dont_want_to_save_current_data),
								getString(R.string.Yes),
								getString(R.string.No), "OrderMenu", false);
					}
					else
					{
						// Nothing would be lost, so the menu opens through the same handler the
						// dialog's Yes button uses.
						onButtonYesClick("OrderMenu");
					}
				}
			});





			// Defaults to -1 when the extra is missing, because the field initializer stays in
			// place.
			if (getIntent().hasExtra("ORDER_PAYMENT_MODE"))
				ORDER_PAYMENT_MODE = getIntent().getIntExtra(
						"ORDER_PAYMENT_MODE", 0);

		}




		// Views must be bound before any of them is used below. intializeControls also loads the
		// achieved targets from mallsDetails.
		intializeControls();
		// The replacement add button is hidden on this screen, although bindControls still wires
		// its listener.
		btnAddItem.setVisibility(View.GONE);

		llGreenCallHeader.setVisibility(View.GONE);
		tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget));
		tvAchievedVolumeTarget.setText("" + achievedVolumeTarget);
		tvAchievedLineTarget.setText("" + achievedLineTarget);


		// English symbols keep the formatted text using a dot, so StringUtils.getDouble can parse
		// it back. Minimum and maximum fraction digits are equal, so with two digits 2.5 becomes
		// 2.50 and 2.567 becomes 2.57.
		decimalFormat = new DecimalFormat("##.###",
				new DecimalFormatSymbols(Locale.ENGLISH));
		decimalFormat
				.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		decimalFormat
				.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


		// Header text depends on the type. A saved order also takes TRX_TYPE from the saved
		// header, so that header must be in the intent.
		if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
		{
			tvHeader.setText(getString(R.string.Tele_Order));

		}
		else if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_SAVED_ORDER())
		{
			tvHeader.setText(getString(R.string.Saved_Order));
			TRX_TYPE = trxSavedHeader.trxType;

		}
		else if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
		{
			tvHeader.setText(getString(R.string.Presales_Order));
		}
		else
		{
			tvHeader.setText(getString(R.string.Sales_Order));
		}

			// Whichever branch ran above, the header ends up showing the 7-day advance load name.
			tvHeader.setText("" + AppConstants.Name_7DaysAdvanceLoad);

		tabs.setVisibility(View.GONE);

		// Cash customers have no credit limit, so the limit row is hidden for them.
		if (mallsDetails.customerPaymentType != null
				&& mallsDetails.customerPaymentType.trim().equalsIgnoreCase(
						"CASH"))
			llAmountLimit.setVisibility(View.GONE);
		else
			llAmountLimit.setVisibility(View.VISIBLE);


		// A 4 dp gap between pages, converted to pixels for this screen's density.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Changing page hides both the custom keypad and the system keyboard, so a field left open
		// on the old page does not keep a keyboard on screen.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				hideCustomKeyBoard();
				hideKeyBoard(tvUserName);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
			}
		});

		LogUtils.debug("initialize", "end");
		// Starts the background load. The listeners wired next are live while it runs.
		syncHistoryData();

		bindControls();

		// Progress and percent toward the value target, from the customer's actual value only.
		// calculatePriceInSync redraws them later with the order added. Example: actual 750
		// against target 1000 gives a progress of 75.
		if (mallsDetails != null && mallsDetails.TargetValue != null)
		{
			if (achievedValueTarget >= StringUtils.getDouble(mallsDetails.TargetValue))
				pbperfectStore.setProgress(100);
			else if (StringUtils.getDouble(mallsDetails.TargetValue) > 0)
				pbperfectStore
						.setProgress((int) ((achievedValueTarget / StringUtils
								.getDouble(mallsDetails.TargetValue)) * 100));

			// With a target of 0 this division gives infinity or NaN. The checks below then end in
			// 100 % when the actual value is positive and 0 % when it is zero.
			double totalSOHSuggQty = ((achievedValueTarget / StringUtils.getDouble(mallsDetails.TargetValue)) * 100);

			if (totalSOHSuggQty > 0)
			{
				if (achievedValueTarget >= StringUtils.getDouble(mallsDetails.TargetValue))
					txtvStoreItemPercent.setText("100 %");
				else if (totalSOHSuggQty > 100)
					txtvStoreItemPercent.setText("100 %");
				else
					txtvStoreItemPercent.setText(amountFormate
							.format(StringUtils.round("" + totalSOHSuggQty, 2))
							+ "%");
			}
			else
			{
				txtvStoreItemPercent.setText("0 %");
			}

		}







	}

	/**
	 * Runs the history request and then loadData on one background thread, so loadData never
	 * blocks the UI. When offline it skips the request and loads with an empty history. An
	 * exception before loadData ends the thread, and the screen then stays unloaded.
	 */
	private void syncHistoryData()
	{

		Thread forSyncHistoryData = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					if (isNetworkConnectionAvailable(SalesManRecommendedOrder7DLoadReq.this))
					{
						showLoader(getString(R.string.sync_sales_history));
						ConnectionHelper connectionHelper = new ConnectionHelper(
								null);
						GetSugsestedQtyByCustomerCode historySynHandler = new GetSugsestedQtyByCustomerCode(
								SalesManRecommendedOrder7DLoadReq.this);
						// The parser collects the history while the request runs. getHistoryData
						// is read only after sendRequest has returned.
						connectionHelper.sendRequest(
								SalesManRecommendedOrder7DLoadReq.this,
								BuildXMLRequest
										.getSuggestedQtyByCustomerCode(
												mallsDetails.site, routeCode),
								historySynHandler,
								"GetSuggestedQtyByCustomerCode", preference);

						hmSalesData = historySynHandler.getHistoryData();
						loadData();
					}
					else
					{
						hmSalesData = new HashMap<String, GetSuggestedQtyInfoDO>();
						loadData();
					}

				}




				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		forSyncHistoryData.start();

	}

	/**
	 * Handles the positive button of every dialog according to the tag given to showCustomDialog.
	 * Tags not listed here reach only the base class.
	 */
	@Override
	public void onButtonYesClick(String from)
	{
		super.onButtonYesClick(from);


		// Tag of the exit confirmation from onBackPressed.
		if (from.equalsIgnoreCase("Alert"))
		{
			finish();
		}
		else if (from.equalsIgnoreCase("Syncnow"))
		{
			syncData(SalesManRecommendedOrder7DLoadReq.this);
		}
		else if (from.equalsIgnoreCase("MinMaxSkip"))
		{
			isMinMaxToSkip = true;
			btnSubmit.performClick();
		}
		else if (from.equalsIgnoreCase("OrderMenu"))
		{
			hideCustomKeyBoard();
			TopBarMenuClick();
			if (adapter != null)
				adapter.refreshDashBoardOptionsCustomAdapter(new MenuClass(
						getBaseActivityContext()).loadMenu(userType,isCheckin()));
		}
		else if (from.equalsIgnoreCase("replace"))
		{
			calculatePrice(true,"",false);
		}
		else if (from.equalsIgnoreCase("CreditLimit_passcode"))
		{
			showPassCodeDialog("");
		}

	}

    /**
     * Asks for a credit-limit override passcode. A code in the unused list is passed to
     * updatePasscode with the site and opens the preview. A blank, used or unknown code shows a
     * warning and leaves the popup open.
     */
    public void showPassCodeDialog(String passCodeArg) {
        View promptView = inflater.inflate(R.layout.passcode_popup, null);
        // The popup is the stored device width, 320 when none is stored, minus 40 pixels.
        final CustomDialog customDialog = new CustomDialog(this, promptView, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tvTitle;
        ImageView ivClose;
        final Button btnOk;
        final EditText etPassCode;


        tvTitle = promptView.findViewById(R.id.tvTitlePopup);
        ivClose = promptView.findViewById(R.id.iv_close);
        btnOk = promptView.findViewById(R.id.btnOk);
        etPassCode = promptView.findViewById(R.id.etPassCode);

        customDialog.setCancelable(true);
        etPassCode.setHint("" + getString(R.string.Enter_Passcode));


        tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry only warns, and the popup stays open.
                if (etPassCode.getText().toString().equalsIgnoreCase(""))
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
                else {
                    String passCode = etPassCode.getText().toString();
                    passCodeTemp = etPassCode.getText().toString();
                    if (TextUtils.isEmpty(passCode)) {
                        showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                    } else {
                        // The used list is checked first, so a code that appears in both lists is
                        // rejected.
                        if (vecUsedPasscodes.contains(passCode)) {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes.contains(passCode)) {
                            // gotoPreview relies on trxHeaderDO from the submit that led to the
                            // credit-limit prompt.
                            updatePasscode(passCode, mallsDetails.site);
                            gotoPreview();
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                        }
                    }
                }
            }
        });

        if (!customDialog.isShowing()) {
            customDialog.showCustomDialog();
        }
    }

    /**
     * Validates a passcode against the database for the current employee. strId 0 means valid, and
     * the code named by strName is marked as used. 1 means already used. Any other value, or no
     * row at all, counts as invalid and shows a warning.
     */
    private boolean isValidPasscode(String passCode) {
        NameIDDo nidd = new CommonDA().validatePassCode(preference.getStringFromPreference(Preference.EMP_NO, ""), passCode);
        if (nidd != null && nidd.strId != null && nidd.strId.equalsIgnoreCase("0")) {
            new CommonDA().updatePasscodeStatus(nidd.strName);
            return true;
        } else if (nidd != null && nidd.strId != null && nidd.strId.equalsIgnoreCase("1")) {
            showCustomDialog(this, getResources().getString(R.string.warning), getString(R.string.entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
        } else
            showCustomDialog(this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
        return false;
    }

    /**
     * Asks CustomerPricingDA to work out pricing for the site, user and route. loadData then reads
     * prices through getOnlinePrcing. Failures are only logged, so loading continues with whatever
     * prices already exist.
     */
    private void loadPricingData() {
        try {
            CustomerPricingDA objCPDA = new CustomerPricingDA();
            objCPDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back asks for confirmation. The Alert tag makes onButtonYesClick finish the activity.
     */
    @Override
    public void onBackPressed() {
        showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
    }

    /**
     * Refreshes van stock from the server on a worker thread. It sends the stamps of the last
     * common master data sync, or 0 and 0 when no log exists, lets the parser store the stock, and
     * then reloads hmInventory from the local table. The loader is hidden on the UI thread in
     * every case through finally. Totals and lists are not recalculated here.
     */
    private void updateWarehouseQuantity() {
        new Thread(new Runnable() {

            boolean hasDataChanged = false;

            @Override
            public void run() {
                try {
                    LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity start");
                    if (isNetworkConnectionAvailable(SalesManRecommendedOrder7DLoadReq.this)) {
                        showLoader(getString(R.string.sync_warehouse_qunatity));
                        SynLogDA objSLDA = new SynLogDA();
                        // The stored UPMJ and UPMT stamps tell the server the point from which
                        // stock changes are wanted.
                        SynLogDO objSLDO = objSLDA.getSynchLog("GetCommonMasterDataSync");
                        String strUpmT = "0", strUpmJ = "0";

                        if (objSLDO != null) {
                            strUpmJ = objSLDO.UPMJ;
                            strUpmT = objSLDO.UPMT;
                        }
                        ConnectionHelper getWarehouseStocks = new ConnectionHelper(null);
                        WarehouseStocksParser objWHSP = new WarehouseStocksParser(SalesManRecommendedOrder7DLoadReq.this);
                        getWarehouseStocks.sendRequest(SalesManRecommendedOrder7DLoadReq.this, BuildXMLRequest.getWarehouseStockOnline(user_id, strUpmJ, strUpmT), objWHSP, "GetWarehouseStockOnline", preference);
                        OrderDetailsDA objODDA = new OrderDetailsDA();
                        // The same inventory argument that loadData uses for types other than
                        // sales order.
                        hmInventory = objODDA.getAvailInventoryQtys(300);
                        hasDataChanged = true;

                    } else {
                        showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Warning");
                    }
                    LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity end");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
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
     * Wires every button, the search box and the filter icons. It must run after
     * intializeControls, because it uses the bound views.
     */
    private void bindControls() {

        btnInvoicePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null asks for invoice-level offers rather than offers for one item.
                displayOffers(null);
            }
        });

        // Opens the replacement picker. isReturns makes refreshList put the selection into the
        // replacement map and recalculate.
        btnAddItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isReturns = true;
                isSampleFoc = false;
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                btnSampleFOC.setEnabled(false);
                btnSampleFOC.setClickable(false);
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);
                showAddNewSkuPopUp(false);
                // Re-enable the buttons shortly after to avoid double taps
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

        // Opens the sample picker. isSampleFoc makes refreshList put lines with a quantity into
        // the sample map.
        btnSampleFOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Checks instant promotions first. If some apply, it shows the chooser, whose Save button
        // clicks submit. Otherwise it runs the same replacement and empty-order checks as submit
        // before clicking it.
        btnSubmitInstant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);

                // Also recomputes orderTPrice and replacementAmount, which the checks below read.
                final ArrayList<TrxDetailsDO> vecSalesOrderItems = prepareSalesOrderForInstantCheck();
                if (null != vecSalesOrderItems && vecSalesOrderItems.size() > 0) {
                    showAllAplicableInstantPromo(vecSalesOrderItems);
                } else if (replacementAmount > orderTPrice) {
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.replace_amount_should_be), getString(R.string.OK), "", "replace");
                } else if (StringUtils.roundFloat(orderTPrice, 2) > 0) {
                    btnSubmit.performClick();
                } else {
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Please_select_atleast_one_item), getString(R.string.OK), null, "");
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
        // Runs the database checks on a worker thread, then shows at most one warning on the UI
        // thread, in this order: sequence number, min/max, missing stock, MSL, then the amount
        // checks. Each warning path re-enables the button at once, and the final path re-enables
        // it after 200 ms.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {
                    boolean isSequenceNumberAvailable = true;

                    @Override
                    public void run() {
                        OrderDA orderDA = new OrderDA();
                        // An empty order id means no sequence numbers have been synced to the
                        // device.
                        String orderNumber = orderDA.getOrderId();
                        if (TextUtils.isEmpty(orderNumber)) isSequenceNumberAvailable = false;
                        String minMaxMessage = checkForMinMaxItems();
                        String missingStockMessage = checkForMissingStocks();
                        isMSLQuantityEntered = isMSLQuantityEntered();
                        // The order is built only when a sequence number exists and the min/max
                        // check passes or is skipped.
                        if (isSequenceNumberAvailable && (isMinMaxToSkip || TextUtils.isEmpty(minMaxMessage))) {
                            trxHeaderDO = prepareSalesOrder();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isSequenceNumberAvailable) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.sequence_numbers_not_synced), getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
                                } else if (!TextUtils.isEmpty(minMaxMessage)) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Below_Items) + "\n" + minMaxMessage, getString(R.string.OK), "", "");
                                } else if (!TextUtils.isEmpty(missingStockMessage) && isMissingItemFunctionalityEnabled) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.quantity_tiems) + " \n" + missingStockMessage + " " + getString(R.string.please_change), getString(R.string.OK), "", "");
                                } else if (!isMSLQuantityEntered) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), "Please enter quantity for following MSL items " + items, getString(R.string.OK), "", "");
                                } else {
                                    // trxHeaderDO is null when no order line has a quantity.
                                    if (trxHeaderDO != null) {
                                        double replaceAmount = trxHeaderDO.replacementAmount;
                                        // Adds the replacement back, because the header total
                                        // already has it subtracted. Example: lines worth 500,
                                        // discount 20 and replacement 100 give a header total of
                                        // 400 and a check total of 480, which the replacement of
                                        // 100 does not exceed.
                                        double totalAmount = trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.replacementAmount;

                                        boolean flag = true;
                                        if (replaceAmount > totalAmount && replaceAmount > 0) {
                                            flag = false;
                                        }
                                        if (!flag) {
                                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.replace_amount_should_be), getString(R.string.OK), "", "replace");
                                        } else if ((trxHeaderDO.totalAmount < 0 && trxHeaderDO.totalDiscountAmount > 0) || totalAmount < 0) {
                                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), "" + getString(R.string.Discount_amount), getString(R.string.OK), "", "");
                                        } else {
                                            // Payment mode 2 goes through the credit and route
                                            // limit checks before the preview.
                                            if (ORDER_PAYMENT_MODE == 2) {
                                                checkCreditLimit();
                                            } else {
                                                gotoPreview();
                                            }
                                        }

                                    } else {
                                        showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Please_select_atleast_one_item), getString(R.string.OK), null, "");
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnSubmit.setEnabled(true);
                                            btnSubmit.setClickable(true);
                                        }
                                    }, 200);
                                }
                                hideLoader();
                            }
                        });

                    }
                }).start();

            }
        });

        // The button is locked for 800 ms. The stock refresh itself runs on its own thread and can
        // take longer.
        btnUpdateWH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Opens the sub-category picker, or an alert when none are loaded. The label is then
        // locked for 500 ms against repeated taps.
        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecSubCategories != null && vecSubCategories.size() > 0) {
                    showAllSubCategories(v, vecSubCategories);
                } else {
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.alert), getString(R.string.no_sub_categories_Avilable), getString(R.string.OK), null, "");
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

        // Every text change starts a new search. The cross icon shows only while there is text.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (!TextUtils.isEmpty(charSequence)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.errorLog("afterTextChanged2", searchTerm);
                getSearchItems(editable.toString());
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

        // Switches to the van-inventory filter only when it is not already active. The 2 ms post
        // defers the flag change and the search until after the icon change.
        ivFilterByInventoryQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strFilter != 1) {
                    ivFilterByInventoryQty.setImageResource(R.drawable.vaninventory_h);
                    ivAllItems.setImageResource(R.drawable.allitems);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            strFilter = 1;
                            getSearchItems(edtSearch.getText().toString());
                        }
                    }, 2);
                }
            }
        });

        // Switches to the all-items filter in the same way.
        ivAllItems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (strFilter != 2) {
                    ivFilterByInventoryQty.setImageResource(R.drawable.vaninventory);
                    ivAllItems.setImageResource(R.drawable.allitems_h);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            strFilter = 2;
                            getSearchItems(edtSearch.getText().toString());
                        }
                    }, 2);
                }
            }
        });

    }

	/**
	 * Lists every ordered line whose quantityLevel1 lies outside its minimum and maximum, one
	 * entry per line. Example: minimum 6, maximum 48 and quantity 50 give "A1 (Min-6PC MAX-48PC)".
	 * Lines without a quantity are skipped, and an empty string means every line passes.
	 */
	private String checkForMinMaxItems(){
		String items="";
		for(String key : hmDistinctModifiedItem.keySet()){
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			if(tddo.quantityBU>0){
				if(!(tddo.quantityLevel1 >= tddo.minOrderQty && 
						tddo.quantityLevel1 <= tddo.maxOrderQty)){
					items = items + tddo.itemCode
							+ " (Min-"
							+ tddo.minOrderQty
							+ "PC "
							+ "MAX-"
							+ tddo.maxOrderQty
							+ "PC) \n";
				}
			}
		}
		return items;
	}

	/**
	 * Lists the item codes whose ordered quantity is more than the van stock. The total in pieces
	 * is quantityLevel3 plus quantityLevel2 times the level-1 conversion, so 5 + 2 × 12 = 29
	 * against 24 in stock is short by 5. isInventoryAvail also writes expiry and batch on each
	 * checked line and tempTotalQt on its stock record.
	 */
	private String checkForMissingStocks(){
		String items="";
		for(String key : hmDistinctModifiedItem.keySet()){
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			if(tddo.quantityBU>0){
				int tempTotalQt = 0;
				UOMConversionFactorDO uomcf = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
				tempTotalQt=tddo.quantityLevel3 + (uomcf != null ? (int)(uomcf.eaConversion * tddo.quantityLevel2) : 0);
				int iStocks = isInventoryAvail(tddo, tempTotalQt);
				if(iStocks > 0){
					items = items + tddo.itemCode + " \n";
				}
			}
		}
		return items;
	}

	/**
	 * Counts the ordered MSL items and, when some are missing, prepends all MSL items to items.
	 * @return false only when MSL items are mandatory and not all of them have a quantity
	 */
	private boolean isMSLQuantityEntered(){
		int iTotalMSLQt = 0;
		items = "";
		for(String key : hmDistinctModifiedItem.keySet()){
			TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
			// Only order lines classified Must Sell or MSL count, and only those with a quantity.
			if(tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())){
				if(tddo.classification.equalsIgnoreCase("Must Sell") || tddo.classification.equalsIgnoreCase("MSL")){
					if(tddo.quantityBU>0)
						iTotalMSLQt++;
				}
			}
		}
		if(iTotalMSLQt < vecMSLItems.size()) {
			for (String item : vecMSLItems) {
				// Each MSL item is put in front of the text built so far, so the list comes out
				// reversed. For example, [A, B] becomes "B,A,".
				items = item + "," + items;
			}
		}
		// When the setting is off the check passes regardless of the count. When it is on, the
		// count must equal the size of the MSL list exactly.
		return is7DaysMSLDaysMandatory ? !(vecMSLItems.size() != iTotalMSLQt) : true;
	}

	/**
	 * Finds every view in the inflated layout, fills the target and currency labels, and sets the
	 * customer name in the chosen language. It reads mallsDetails fields directly, so the customer
	 * must already be loaded.
	 */
	private void intializeControls() {
		tvHeader = (TextView) llrecommended_order.findViewById(R.id.tvHeader);
		llAmountLimit = (LinearLayout) llrecommended_order.findViewById(R.id.llAmountLimit);
		llGreenCall = (LinearLayout) llrecommended_order.findViewById(R.id.llGreenCall);
		llGreenCallHeader = (LinearLayout) llrecommended_order.findViewById(R.id.llGreenCallHeader);
		llRouteLimit = (LinearLayout) llrecommended_order.findViewById(R.id.llRouteLimit);
		llTaxAmount = (LinearLayout) llrecommended_order.findViewById(R.id.llTaxAmount);
		btnSubmit = (Button) llrecommended_order.findViewById(R.id.btnSubmit);
		btnSubmitInstant = (Button) llrecommended_order.findViewById(R.id.btnSubmitInstant);
		btnUpdateWH = (Button) llrecommended_order.findViewById(R.id.btnUpdateWH);
		btnInvoicePromo = (Button) llrecommended_order.findViewById(R.id.btnInvoicePromo);
		btnAddItem = (Button)llrecommended_order.findViewById(R.id.btnAddItem);
		btnSampleFOC=(Button) llrecommended_order.findViewById(R.id.btnSampleFOC);
		salesFragment=(FrameLayout) llrecommended_order.findViewById(R.id.sales_fragment);
		tvSubCategory = (TextView) llrecommended_order.findViewById(R.id.tvAgencies);
		edtSearch = (EditText) llrecommended_order.findViewById(R.id.edtSearch);
		tvAgenciesName = (TextView) llrecommended_order.findViewById(R.id.tvAgenciesName);
		tabs = (PagerSlidingTabStrip) llrecommended_order.findViewById(R.id.tabs);
		pager = (ViewPager) llrecommended_order.findViewById(R.id.pager);
		tvOrderValue = (TextView) llrecommended_order.findViewById(R.id.tvOrderValue);
		tvnoofsku = (TextView) llrecommended_order.findViewById(R.id.tvnoofsku);
		tvnoofskureplaced = (TextView) llrecommended_order.findViewById(R.id.tvnoofskureplaced);
		tvDiscValue = (TextView) llrecommended_order.findViewById(R.id.tvDiscValue);
		tvTotalValue = (TextView) llrecommended_order.findViewById(R.id.tvTotalValue);
		tvTaxValue = (TextView) llrecommended_order.findViewById(R.id.tvTaxValue);
		tvReplacementValue= (TextView) llrecommended_order.findViewById(R.id.tvReplacementValue);
		ivSearchCross = (ImageView) llrecommended_order.findViewById(R.id.ivSearchCross);
		ivFilterByInventoryQty = (ImageView) llrecommended_order.findViewById(R.id.ivFilterByInventoryQty);
		ivAllItems = (ImageView) llrecommended_order.findViewById(R.id.ivAllItems);
		rightViewTax = llrecommended_order.findViewById(R.id.rightViewTax);
		tvAvailableLimitValue = (TextView) llrecommended_order.findViewById(R.id.tvAvailableLimitValue);
		tvRouteLimitValue = (TextView) llrecommended_order.findViewById(R.id.tvRouteLimitValue);
		tvCreditLimitValue = (TextView) llrecommended_order.findViewById(R.id.tvCreditLimitValue);
		tvNoItems = (TextView) llrecommended_order.findViewById(R.id.tvNoItems);
		llRep=(LinearLayout) llrecommended_order.findViewById(R.id.llRep);
		totalSkuReplaced=(LinearLayout) llrecommended_order.findViewById(R.id.totalSkuReplaced);
		
		llMainPriceBottom=(LinearLayout) llrecommended_order.findViewById(R.id.llMainPriceBottom);
		// The bottom price bar starts hidden.
		llMainPriceBottom.setVisibility(View.GONE);
		tvtotalExciseDuty = (TextView) llrecommended_order.findViewById(R.id.tv_total_excise_duty);
		
		TextView tvCreditLimitCurrency= (TextView) llrecommended_order.findViewById(R.id.tvCreditLimitCurrency);
		TextView tvCreditLimitValueCurrency= (TextView) llrecommended_order.findViewById(R.id.tvCreditLimitValueCurrency);
		
		TextView tvAvailableLimitLabel= (TextView) llrecommended_order.findViewById(R.id.tvAvailableLimitLabel);
		TextView tvRouteLimitLabel= (TextView) llrecommended_order.findViewById(R.id.tvRouteLimitLabel);
		
		TextView tvAvailableLimitValueCurrency= (TextView) llrecommended_order.findViewById(R.id.tvAvailableLimitValueCurrency);
		TextView tvRouteLimitValueCurrency= (TextView) llrecommended_order.findViewById(R.id.tvRouteLimitValueCurrency);
		
		tvValueTarget = (TextView) llrecommended_order.findViewById(R.id.tvValueTarget);
		tvAchievedValueTarget = (TextView) llrecommended_order.findViewById(R.id.tvAchievedValueTarget);
		tvVolumeTarget = (TextView) llrecommended_order.findViewById(R.id.tvVolumeTarget);
		tvAchievedVolumeTarget = (TextView) llrecommended_order.findViewById(R.id.tvAchievedVolumeTarget);
		tvLineTarget = (TextView) llrecommended_order.findViewById(R.id.tvLineTarget);
		tvAchievedLineTarget = (TextView) llrecommended_order.findViewById(R.id.tvAchievedLineTarget);
	
		llGreenCall = (LinearLayout) llrecommended_order.findViewById(R.id.llGreenCall);
		pbperfectStore=(ProgressBar)llrecommended_order.findViewById(R.id.pbperfectStore);
		txtvStoreItemPercent=(TextView)llrecommended_order.findViewById(R.id.txtvStoreItemPercent);
		llGreenCall.setVisibility(View.GONE);
		// The achieved figures come from the customer's actual value, volume and lines, parsed as
		// floats.
		if(mallsDetails!=null){

			achievedValueTarget =  StringUtils.getFloat(mallsDetails.ActualValue);
			achievedVolumeTarget =  StringUtils.getFloat(mallsDetails.ActualVolume);
			achievedLineTarget =  StringUtils.getFloat(mallsDetails.ActualLines);
			tvValueTarget.setText(""+mallsDetails.TargetValue);
			tvVolumeTarget.setText(""+mallsDetails.TargetVolume);
			tvLineTarget.setText(""+mallsDetails.TargetLines);

		}
		tvCreditLimitCurrency.setText("Credit Limit ("+curencyCode+"):");
		tvAvailableLimitLabel.setText("Available Limit ("+curencyCode+"):");
		tvRouteLimitLabel.setText("Available Route Limit ("+curencyCode+"):");
		
		tvCreditLimitValueCurrency.setText(curencyCode);
		tvAvailableLimitValueCurrency.setText(curencyCode);
		tvRouteLimitValueCurrency.setText(curencyCode);
		
		
		TextView tvTotal_Order_curr= (TextView) llrecommended_order.findViewById(R.id.tvTotal_Order_curr);
		TextView tvTotal_Dis_curr= (TextView) llrecommended_order.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacement_value_curr= (TextView) llrecommended_order.findViewById(R.id.tvReplacement_value_curr);
		TextView tvTotal_value_curr= (TextView) llrecommended_order.findViewById(R.id.tvTotal_value_curr);
		TextView tvTax_value_curr= (TextView) llrecommended_order.findViewById(R.id.tvTax_value_curr);
		
		tvTotal_Order_curr.setText("("+curencyCode+")");
		tvTotal_Dis_curr.setText("("+curencyCode+")");
		tvReplacement_value_curr.setText("("+curencyCode+")");
		tvTotal_value_curr.setText("("+curencyCode+")");
		tvTax_value_curr.setText("("+curencyCode+")");
		
		// Arabic shows the alternative site name, and any other language shows the main one, both
		// prefixed with the site code.
		if(preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")){
			 tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] "+ mallsDetails.SiteName_ar.trim());
		}else{
			 tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] "+mallsDetails.siteName.trim());
		}

		setTypeFaceRobotoBold(llrecommended_order);
		tvSubCategory.setHint(getString(R.string.All_SubCategories));
		
		btnSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.preview, 0, 0, 0);

		// A userType of 100 hides both stock filter icons.
		if(userType==100)
		{
			ivFilterByInventoryQty.setVisibility(View.GONE);
			ivAllItems.setVisibility(View.GONE);
		}

		// Route limit visibility by salesman type and customer type.
		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")){
			llRouteLimit.setVisibility(View.GONE);
		}else{
			if(mallsDetails.customerType.equalsIgnoreCase("General Credit")){
				llRouteLimit.setVisibility(View.GONE);
			}else{
				llRouteLimit.setVisibility(View.GONE);
			}
		}
		
		btnSubmit.setVisibility(View.VISIBLE);
	}

    /**
     * Loads everything on the caller's thread, which is the history thread: UOM maps, MSL lists,
     * trip date, credit limit, inventory, pricing, promotions, discounts, settings, passcodes and
     * images, then the recommended items through the listener. The order matters: the promotion
     * handler needs hmInventory and hashMapPricing, and the recommended query needs hmROQty,
     * hmInventory and the pricing. Views are changed only inside completed, through runOnUiThread.
     */
    private void loadData() {

        // Both types show the same loading text.
        if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
            showLoader(getString(R.string.loading_Van_Stock_Quantity));
        else
            showLoader(getString(R.string.loading_Van_Stock_Quantity));


        InventoryDA inventoryDA = new InventoryDA();
        Object obj[] = inventoryDA.getUomDetailsForEmenrgency();

        // Only a two-element result replaces the UOM maps. Otherwise the empty maps from the field
        // initializers remain.
        if (obj != null && obj.length == 2) {
            hmUomFactorNew = (HashMap<String, UOMConversionFactorDO>) obj[0];
            hmHighestUOM = (HashMap<String, String>) obj[1];
        }


        // The lists are emptied so that a reload does not stack codes on top of the previous run.
        if (vecMSLItems == null) {
            vecMSLItems = new Vector<String>();
        } else if (vecMSLItems.size() > 0)
            vecMSLItems.clear();

        if (vecFocusItems == null) {
            vecFocusItems = new Vector<String>();
        } else if (vecFocusItems.size() > 0)
            vecFocusItems.clear();


        if (vecNewItems == null) {
            vecNewItems = new Vector<String>();
        } else if (vecNewItems.size() > 0)
            vecNewItems.clear();
        CaptureInventryDA objDA=new CaptureInventryDA();

            vecHistoryItems = objDA.getPreviousSalesDataForSalesOrder(mallsDetails.site);

        isSCSubBrandgroup=true;

        arrSubCategories=new ArrayList<String>();
        // Fills mallsDetails with client, sales group, route, user and route type, so the queries
        // and the promotion handler below see them.
        mallsDetails.clientCode = mallsDetails.site;
        mallsDetails.sales_grp = preference
                .getStringFromPreference(Preference.SALES_GROUP, "");
        mallsDetails.routeId = preference.getStringFromPreference(
                "ROUTE_CODE", "");
        mallsDetails.userID = "" + user_id;
        mallsDetails.RouteType = "" + routeType;
        vecDetails = new Vector<ClassificationDO>();
        CustomerDetailsDA custDA = new CustomerDetailsDA();
        tripDateType = custDA.getTripDateType();
        OrderDA orderDa = new OrderDA();

        // The running journey's start day overwrites the trip date read from the order table, so
        // the journey value is the one that prepareSalesOrder stores.
        tripDate = orderDa.getTripDate();
        JourneyPlanDA jpDA = new JourneyPlanDA();
        tripDate = jpDA.getStartDayForCurrentRunningJourney();
        CustomerDA customerDA = new CustomerDA();
        creditLimit = customerDA.getCustomerCreditLimit(mallsDetails.site, user_id, preference
                .getStringFromPreference("ORG_CODE", ""), userType);

        OrderDetailsDA orddetail = new OrderDetailsDA();

        // Sales orders pass 200 to the inventory query, and every other type passes 300.
        if (TRX_TYPE != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
            hmInventory = orddetail.getAvailInventoryQtys(300);
        } else {
            hmInventory = orddetail.getAvailInventoryQtys(200);
        }

        hmROQty = orddetail.getROQty(mallsDetails.site);
        showLoader("" + getString(R.string.loading_pricing));
        loadPricingData();

        hashMapPricing = captureInventryDA.getOnlinePrcing();

        HashMap<String, UOMConversionFactorDO> hmUOMMaster = inventoryDA.getUomDetails();

        showLoader("" + getString(R.string.loading_applicable_promotions));
        // The handler takes the inventory, pricing and full UOM master loaded above. initalize
        // must run before any promotion is applied.
        promotionHandler = new PromotionHandler(mallsDetails, hmInventory, TRX_TYPE, decimalFormat, hashMapPricing, curencyCode, hmUOMMaster, false);
        promotionHandler.initalize();

        hashDisDiscount = captureInventryDA.getDistributionDiscount(mallsDetails.distrubutionKey);

        String salesmanType = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");

        // Any salesman type other than PreSales counts as primary sales.
        boolean isSalesmanTypePrimarySales = (!salesmanType.equalsIgnoreCase("PreSales") ? true : false);
        // Load offers apply only to primary sales on a frozen route, for a Temporary Credit
        // customer paying with mode 2.
        boolean isLoadOffer = (isSalesmanTypePrimarySales && routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN) && mallsDetails.customerType.equalsIgnoreCase("Temporary Credit") && ORDER_PAYMENT_MODE == 2 ? true : false);
        is7DaysMSLDaysMandatory = new MasterDA().getSettingsValue(SettingsDO.get_IS_7DaysAdvanceLoad_MSL_Capture_Mandatory());
        vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        hmImages = new ProductsDA().getProductsImages();

        if (isSalesmanTypePrimarySales) {
            routeLimitRemaining = new CommonDA().getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE", ""));
        }

        // The query calls dataFetched for each classification and then completed. completed posts
        // its view changes with runOnUiThread.
        captureInventryDA.getRecommendeOrderForOffline7DaysLoad(hmROQty, mallsDetails, hmSavedItems, hmInventory, CalendarUtils.getOrderPostDate(), hmDistinctModifiedItem, new DataFetchListner7DLoadReq() {
            @Override
            public void dataFetched(ClassificationDO classification) {
                // Duplicate classifications are skipped. Only the ALL classification adds its
                // product group keys to arrSubCategories.
                if (classification != null && !vecDetails.contains(classification)) {
                    vecDetails.add(classification);
                    if (classification.Description.equalsIgnoreCase("ALL")) {
                        if (classification.hmProducts != null) {
                            Iterator<String> m = classification.hmProducts.keySet().iterator();
                            while (m.hasNext()) {
                                arrSubCategories.add(m.next());
                            }
                        }
                    }
                }
            }

            @Override
            public void completed() {
                ArrayList<String> arrKeyItems = new ArrayList<>();

                for (String itemCode : arrKeyItems)
                    hmDistinctModifiedItem.remove(itemCode);

                // Items that the sample popup offers.
                vecSearchedItemdFOC = captureInventryDA.getReturnItems(mallsDetails, hashMapPricing);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (creditLimit != null) {
                            tvCreditLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));
                            tvAvailableLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));
                        }
                        tvRouteLimitValue.setText("" + amountFormate.format(routeLimitRemaining));
                        // The pager is created once and refreshed on later loads. With no sales
                        // items the no-items text shows instead.
                        if (vecSalesItem != null && vecSalesItem.size() > 0) {
                            pager.setVisibility(View.VISIBLE);
                            salesFragment.setVisibility(View.GONE);
                            tvNoItems.setVisibility(View.GONE);

                            try {

                                if (catPagerAdapter == null) {
                                    catPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), vecDetails);
                                    pager.setAdapter(catPagerAdapter);
                                    tabs.setViewPager(pager);
                                } else {
                                    catPagerAdapter.refresh(vecDetails);
                                    tabs.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            pager.setVisibility(View.GONE);
                            salesFragment.setVisibility(View.GONE);
                            tvNoItems.setVisibility(View.VISIBLE);
                        }

                        // Computes the first totals for lines already in the map, for example
                        // lines restored from a saved order.
                        if (hmDistinctModifiedItem != null) {
                            calculatePrice(true, "", false);
                        }
                        hideLoader();
                    }
                });
                // An empty search builds the filtered classifications that the pager shows.
                getSearchItems("");
            }
        }, TRX_TYPE, preference.getStringFromPreference("ORG_CODE", ""), this, hashMapPricing, isLoadOffer, hmSalesData, vecMSLItems, vecFocusItems, vecNewItems, vecSalesItem, isSCSubBrandgroup, true,new HashMap<>(),new HashMap<>(),hmImages);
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
     * Callback for the recommended-order query: dataFetched once per classification, then
     * completed once.
     */
    public interface DataFetchListner7DLoadReq {

        void dataFetched(ClassificationDO classificationDO);

        void completed();
    }

    /**
     * Same computation and side effects as isInventoryAvail.
     */
    public int isInventoryAvailForOfferItem(TrxDetailsDO trxDetailsDO,
                                            int tempTotalQt) {
        if (TRX_SUB_TYPE != TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            if (hmInventory != null && hmInventory.size() > 0 && hmInventory
                    .containsKey(trxDetailsDO.itemCode)) {
                HHInventryQTDO objQtdo = hmInventory.get(trxDetailsDO.itemCode);
                trxDetailsDO.expiryDate = objQtdo.expiryDate;
                trxDetailsDO.batchCode = objQtdo.batchCode;
                if (tempTotalQt > objQtdo.totalQt) {
                    tempTotalQt = tempTotalQt - objQtdo.totalQt;
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
                } else {
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = tempTotalQt;
                    tempTotalQt = 0;
                }
            }
            return tempTotalQt;
        } else {
            return 0;
        }
    }

    /**
     * Returns how much of tempTotalQt the van cannot supply, and records the usable part in the
     * stock record's tempTotalQt. Example: 12 requested with 10 in stock returns 2 and records 0,
     * while 8 requested returns 0 and records 8. An item missing from hmInventory returns the full
     * request. Tele orders, advance orders and presales orders skip stock and return 0.
     */
    public int isInventoryAvail(TrxDetailsDO trxDetailsDO, int tempTotalQt) {
        if (TRX_SUB_TYPE != TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            if (hmInventory != null && hmInventory.size() > 0 && hmInventory
                    .containsKey(trxDetailsDO.itemCode)) {
                HHInventryQTDO objQtdo = hmInventory.get(trxDetailsDO.itemCode);
                trxDetailsDO.expiryDate = objQtdo.expiryDate;
                trxDetailsDO.batchCode = objQtdo.batchCode;
                if (tempTotalQt > objQtdo.totalQt) {
                    tempTotalQt = tempTotalQt - objQtdo.totalQt;
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
                } else {
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = tempTotalQt;
                    tempTotalQt = 0;
                }
            }
            return tempTotalQt;
        } else {
            return 0;
        }
    }

    /**
     * True only when the item has a stock record with a positive total.
     */
    public boolean isInventoryAvail(String itemCode) {
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory
                .containsKey(itemCode)) {
            HHInventryQTDO objQtdo = hmInventory.get(itemCode);
            return objQtdo != null && objQtdo.totalQt > 0;
        } else
            return false;
    }

    /**
     * Replaces the line for its item code and recalculates totals on a worker thread.
     */
    public void updateDistinctItem(TrxDetailsDO trxDetailsDO) {
        hmDistinctModifiedItem.put(trxDetailsDO.itemCode, trxDetailsDO);
        calculatePrice(false, trxDetailsDO.itemCode, false);
    }

    /**
     * Writes into the order map, not the replacement map, and then recalculates.
     */
    public void updateReplacementItem(TrxDetailsDO trxDetailsDO) {
        hmDistinctModifiedItem.put(trxDetailsDO.itemCode, trxDetailsDO);
        calculatePrice(false, trxDetailsDO.itemCode, false);
    }

    /**
     * Runs calculatePriceInSync on a new thread. The loader is shown and hidden only when
     * updateView is true.
     */
    private void calculatePrice(final boolean updateSavedOrder, final String itemCode, final boolean updateView) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (updateView)
                    showLoader(getString(R.string.please_wait));

                calculatePriceInSync(updateSavedOrder, itemCode);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updateView)
                            hideLoader();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Recomputes every total from the maps while holding the SYNCPRICECAL lock. Order lines come
     * first: they are clamped to stock, renumbered from 1, typed O and repriced. Replacement lines
     * follow: they are renumbered separately from 1, typed R and given negated prices. The results
     * are then posted to the views. An exception is logged and leaves the totals partly updated.
     */
    private void calculatePriceInSync(final boolean apiCall,final String msg) {
        try {
            // The literal equals the SYNCPRICECAL constant and is interned, so this block shares
            // its lock with prepareSalesOrder.
            synchronized ("SYNCPRICECAL") {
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
                totalVolume = 0;
                int lineNo = 1;
                Iterator<String> i = hmDistinctModifiedItem.keySet().iterator();

                while (i.hasNext()) {

                    String key = i.next();
                    LogUtils.debug("priceloop", "running");
                    TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
                    // Clamping to stock comes before pricing, so the amounts below use the
                    // quantity the van can deliver.
                    if (tddo.quantityBU > 0)
                    {
                        updateSavedObject(tddo);
                    }
                    tddo.lineNo = lineNo;
                    lineNo++;

                    tddo.itemType = "O";
                    // priceChangedLevel2 starts at the line's base price and the other two at 0,
                    // so an item missing from hashMapPricing is priced at basePrice for its line
                    // UOM.
                    double priceChangedLevel1 = 0;
                    double priceChangedLevel3;
                    double priceChangedLevel2;
                    tddo.basePrice = StringUtils.roundDouble(tddo.basePrice, 2);
                    tddo.promoID = 0;

                    priceChangedLevel2 = tddo.basePrice;
                    priceChangedLevel3 = 0;

                    if (hashMapPricing.containsKey(tddo.itemCode)) {
                        if (hashMapPricing.get(tddo.itemCode).containsKey(tddo.UOM)) {
                            priceChangedLevel2 = hashMapPricing.get(tddo.itemCode).get(tddo.UOM);
                        }
                        if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel3())) {
                            priceChangedLevel3 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel3());
                        }
                        if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel1())) {
                            priceChangedLevel1 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel1());
                        }
                    }

                    // The slots cross over: priceUsedLevel1 holds the price of the line UOM,
                    // priceUsedLevel2 the level-1 UOM price, and priceUsedLevel3 the level-3 UOM
                    // price to five places, which also becomes EAPrice. CSPrice repeats the
                    // level-1 price.
                    tddo.priceUsedLevel1 = (StringUtils.roundDouble(priceChangedLevel2, 2));
                    tddo.priceUsedLevel2 = (StringUtils.roundDouble(priceChangedLevel1, 2));
                    tddo.priceUsedLevel3 = (StringUtils.roundDoublePlaces(priceChangedLevel3, 5));
                    tddo.EAPrice = tddo.priceUsedLevel3;
                    tddo.CSPrice = StringUtils.roundDouble(priceChangedLevel1, 2);

                    // The discount is per quantityLevel2 unit and is reset to 0 for items without
                    // a distribution discount.
                    if (hashDisDiscount.containsKey(tddo.itemCode)) {
                        tddo.totalDiscountAmount = (float) (tddo.quantityLevel2 * hashDisDiscount.get(tddo.itemCode));
                        tddo.DistributorDiscount = (float) (tddo.quantityLevel2 * hashDisDiscount.get(tddo.itemCode));
                    } else {
                        tddo.totalDiscountAmount = 0f;
                        tddo.DistributorDiscount = 0f;
                    }

                    // The manual user discount is added to the running discount on top of the
                    // distribution discount.
                    totalDiscount += tddo.totalDiscountAmount + tddo.userDiscountAmount;

                    // Splits base units into whole level-1 units and leftover pieces. Example: 25
                    // units at 12 per level-1 unit give 2 and 1.
                    UOMConversionFactorDO uomcfdo = (tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()));
                    if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                        tddo.quantityLevel2Temp1 = (int) (tddo.quantityBU / uomcfdo.eaConversion);
                        tddo.quantityLevel3Temp1 = (int) (tddo.quantityBU % uomcfdo.eaConversion);
                    }

                    // Each line value is formatted to the fixed decimals and parsed back, so the
                    // running total adds rounded values.
                    if (isNewPriceLogicApplicable) {
                        orderTPrice += StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel2 * tddo.quantityLevel2Temp1 + tddo.priceUsedLevel3 * tddo.quantityLevel3Temp1));

                    } else {
                        orderTPrice += StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1));
                    }
                    // Excise is the per-base-unit value times the base quantity, rounded to two
                    // places.
                    tddo.exciseDutyAmount = StringUtils.roundDouble((tddo.exciseDutyValue * tddo.quantityBU), 2);

                    // Tax applies only when the customer's Attribute5 is True. For the Saudi org
                    // code the base is line value plus excise minus discount, and elsewhere it is
                    // the line value alone. Example: 100 + 10 − 5 at 15 percent gives 15.75.
                    if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                        if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                            tddo.taxAmount = StringUtils.roundDouble((((StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1)) + tddo.exciseDutyAmount) - tddo.totalDiscountAmount) * tddo.taxPercentage / 100), 2);
                        } else {
                            tddo.taxAmount = 0;
                        }

                    } else {
                        if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                            tddo.taxAmount = StringUtils.roundDouble((StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1)) * tddo.taxPercentage / 100), 2);
                        } else {
                            tddo.taxAmount = 0;
                        }
                    }

                    totalExciseDutyAmount += tddo.exciseDutyAmount;
                    // taxAmount then carries the excise as well, so 15.75 + 10 = 25.75.
                    // totalTaxAmount therefore includes excise, and the tax label subtracts it
                    // again.
                    tddo.taxAmount = tddo.taxAmount + tddo.exciseDutyAmount;
                    totalTaxAmount += tddo.taxAmount;
                    // Case and piece counts add quantityLevel2 and quantityLevel3 as stored, and
                    // volume adds base units.
                    totalPCSKUS += tddo.quantityLevel3;
                    totalCSAKUS += tddo.quantityLevel2;
                    totalVolume += tddo.quantityBU;
                    if (tddo.quantityBU > 0) {
                        totItemcount++;
                    }

                    Log.e("orderTPrice-1", tddo.itemCode + "---" + decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1));
                    Log.e("orderTPrice-2", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3)));
                    Log.e("totalIPrice", orderTPrice + "");

                }
                int rlineNo = 1;

                // Replacement lines use the same lookups, but their prices and discounts are
                // negated and their value goes into replacementAmount.
                if (hmDistinctReplacementModifiedItem != null) {
                    Iterator<String> ii = hmDistinctReplacementModifiedItem.keySet().iterator();

                    while (ii.hasNext()) {

                        String key = ii.next();
                        LogUtils.debug("priceloop", "running");
                        TrxDetailsDO tddo = hmDistinctReplacementModifiedItem.get(key);
                        tddo.lineNo = rlineNo;
                        rlineNo++;

                        tddo.itemType = "R";
                        double priceChangedLevel1 = 0;
                        double priceChangedLevel2;
                        tddo.basePrice = StringUtils.roundDouble(tddo.basePrice, 2);
                        tddo.promoID = 0;

                        priceChangedLevel2 = tddo.basePrice;
                        double priceChangedLevel3 = 0;

                        if (hashMapPricing.containsKey(tddo.itemCode)) {
                            if (hashMapPricing.get(tddo.itemCode).containsKey(tddo.UOM)) {
                                priceChangedLevel2 = hashMapPricing.get(tddo.itemCode).get(tddo.UOM);
                            }
                            if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel3())) {
                                priceChangedLevel3 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel3());
                            }
                            if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel1())) {
                                priceChangedLevel1 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel1());
                            }
                        }

                        // Returned counts are added before the line is priced.
                        totalReturnedPCSKUS += tddo.quantityLevel3;
                        totalReturnedCSAKUS += tddo.quantityLevel2;

                        // Replacement lines carry negated prices and discounts
                        tddo.priceUsedLevel1 = (StringUtils.roundDouble(priceChangedLevel2, 2))*-1;
                        tddo.priceUsedLevel2 = (StringUtils.roundDouble(priceChangedLevel1, 2))*-1;
                        tddo.priceUsedLevel3 = (StringUtils.roundDouble(priceChangedLevel3, 5))*-1;
                        // EAPrice negates the already negated price, so it stays positive.
                        tddo.EAPrice = -tddo.priceUsedLevel3;
                        tddo.CSPrice = StringUtils.roundDouble(priceChangedLevel1, 2)*-1;

                        // The distribution discount is negative on replacement lines, so it lowers
                        // totalDiscount.
                        if (hashDisDiscount.containsKey(tddo.itemCode)) {
                            tddo.totalDiscountAmount = (float) (tddo.quantityLevel2 * -1 * hashDisDiscount.get(tddo.itemCode));
                            tddo.DistributorDiscount = (float) (tddo.quantityLevel2 * -1 * hashDisDiscount.get(tddo.itemCode));
                        } else {
                            tddo.totalDiscountAmount = 0f;
                            tddo.DistributorDiscount = 0f;
                        }
                        // Replacement lines add no user discount.
                        totalDiscount += tddo.totalDiscountAmount;

                        // The replacement value is added as an absolute amount, which the net
                        // total then subtracts.
                        if (isNewPriceLogicApplicable) {
                            replacementAmount += Math.abs(StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3))));
                        } else {
                            replacementAmount += Math.abs(StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1)));
                        }
                        Log.e("orderTPrice-1", tddo.itemCode + "---" + decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1));
                        Log.e("orderTPrice-2", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3)));
                        Log.e("totalIPrice", orderTPrice + "");
                    }
                }

                // Totals are posted to the UI thread. The net shown is order minus discount minus
                // replacement plus tax, with excise included in the tax.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        tvDiscValue.setText(amountFormate.format(totalDiscount));
                        tvTaxValue.setText(amountFormate.format(totalTaxAmount - totalExciseDutyAmount));
                        tvTotalValue.setText(amountFormate.format(orderTPrice - totalDiscount - replacementAmount + totalTaxAmount));
                        tvOrderValue.setText(amountFormate.format(orderTPrice));
                        tvReplacementValue.setText(amountFormate.format(replacementAmount));
                        // A call counts as green when the achieved value including this order
                        // reaches the value target and the line count reaches the line target.
                        if ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >=
                                StringUtils.getDouble(mallsDetails.TargetValue) &&
                                (totItemcount + achievedLineTarget) >= StringUtils.getDouble(mallsDetails.TargetLines)) {
                            isGreenCall = true;
                        } else {
                            isGreenCall = false;
                        }
                        // Achieved labels add this order to the customer's actual figures.
                        tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount));
                        tvAchievedVolumeTarget.setText("" + (achievedVolumeTarget + totalVolume));
                        tvAchievedLineTarget.setText("" + (totItemcount + achievedLineTarget));

                        // Each achieved label turns the MSL colour once its target is reached, and
                        // the other colour otherwise.
                        if (achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount >= StringUtils.getDouble(mallsDetails.TargetValue))
                            tvAchievedValueTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_msl));
                        else
                            tvAchievedValueTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_dive_assortment));

                        if (achievedVolumeTarget + totalVolume >= StringUtils.getDouble(mallsDetails.TargetVolume))
                            tvAchievedVolumeTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_msl));
                        else
                            tvAchievedVolumeTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_dive_assortment));

                        if (totItemcount + achievedLineTarget >= StringUtils.getDouble(mallsDetails.TargetLines))
                            tvAchievedLineTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_msl));
                        else
                            tvAchievedLineTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_dive_assortment));

                        // Percent of the value target including this order, capped at 100 % and
                        // floored at 0 %. Example: 600 already achieved plus a net of 150 against
                        // 1000 gives 75.
                        if (mallsDetails != null && mallsDetails.TargetValue != null) {
                            if ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >=
                                    StringUtils.getDouble(mallsDetails.TargetValue)) {
                                pbperfectStore.setProgress(100);
                            } else if (StringUtils.getDouble(mallsDetails.TargetValue) > 0) {
                                pbperfectStore.setProgress((int) (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100));
                            }

                            double perc = ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100;
                            if (perc > 0) {
                                if (perc > 100) {
                                    txtvStoreItemPercent.setText("100 %");
                                } else {
                                    txtvStoreItemPercent.setText(amountFormate.format(StringUtils.round("" + perc, 2)) + "%");
                                }
                            } else {
                                txtvStoreItemPercent.setText("0 %");
                            }
                        }

                        // The case and piece labels are refreshed together with the totals.
                        updateQuantities();
                    }
                });




            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

	/**
	 * Shows counts as whole cases and pieces, truncating fractions, for example "3 CS, 7 PC" for
	 * ordered and returned quantities.
	 */
	private void updateQuantities() {
		tvnoofsku.setText((int) totalCSAKUS + " CS, " + (int) totalPCSKUS + " PC");
		tvnoofskureplaced.setText((int) totalReturnedCSAKUS + " CS, " + (int) totalReturnedPCSKUS + " PC");
		if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER() ){
			tvtotalExciseDuty.setText("Total Excise Duty Amount : " + amountFormate.format(totalExciseDutyAmount));
			
			// The excise duty line is filled in but kept hidden
			tvtotalExciseDuty.setVisibility(View.GONE);
		}
		else
			tvtotalExciseDuty.setVisibility(View.GONE);
	}

	/**
	 * Clamps a line to van stock. Example: 30 base units with 24 in stock give a missedBU of 6,
	 * and quantityLevel3 and quantityBU both become 24. Only lines whose UOM has a conversion
	 * entry are clamped, and an exception leaves the line unchanged.
	 */
	private void updateSavedObject(TrxDetailsDO tddo) {
		if (tddo != null) {
			try {
				UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM);
				if (uomcfdo != null) {
					int tempTotalQt = tddo.quantityBU;
					tddo.missedBU = isInventoryAvail(tddo, tempTotalQt);
					if (uomcfdo != null && uomcfdo.eaConversion > 0) {
						tddo.quantityLevel3 = tempTotalQt - tddo.missedBU;
					}else{
						tddo.quantityLevel3 = tempTotalQt - tddo.missedBU;
					}
					tddo.quantityBU = tempTotalQt - tddo.missedBU;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies quantities, prices, UOM and promotion fields from the tracked line with the same item
	 * code onto the given object, so a freshly built item shows the quantities already entered.
	 * Untracked items are left alone.
	 */
	public void getModifiedData(TrxDetailsDO tddo) {
		if (hmDistinctModifiedItem.size() > 0 && hmDistinctModifiedItem.containsKey(tddo.itemCode)) {
			TrxDetailsDO tddo1 = hmDistinctModifiedItem.get(tddo.itemCode);

			tddo.requestedSalesBU = tddo1.requestedSalesBU;
			tddo.missedBU = tddo1.missedBU;
			tddo.UOM = tddo1.UOM;
			tddo.quantityLevel1 = tddo1.quantityLevel1;
			tddo.quantityLevel2 = tddo1.quantityLevel2;
			tddo.quantityLevel3 = tddo1.quantityLevel3;
			tddo.quantityBU =  tddo1.quantityBU;
			tddo.DistributorDiscount = tddo1.DistributorDiscount;
			tddo.basePrice = tddo1.basePrice;
			tddo.priceUsedLevel1 = tddo1.priceUsedLevel1;
			tddo.priceUsedLevel2 = tddo1.priceUsedLevel2;
			tddo.priceUsedLevel3 = tddo1.priceUsedLevel3;
			tddo.upcforPrinting = tddo1.upcforPrinting;
			tddo.productStatus = tddo1.productStatus;
			tddo.promoType = tddo1.promoType;
			tddo.PromoTypeCode = tddo1.PromoTypeCode;
		}
	}

	/**
	 * Prices the order again and collects the instant promotions that apply. It returns null when
	 * no order line has a quantity, and otherwise the promotion list, which may be empty. It
	 * overwrites orderTPrice and replacementAmount, which the instant-submit checks read next.
	 */
	private ArrayList<TrxDetailsDO> prepareSalesOrderForInstantCheck() {
		isFOCOrder = false;
		int i = 0;
		double itemQtyToCompute = 0;
		HashMap<String, ArrayList<TrxDetailsDO>> itemsToCompute = new HashMap<String, ArrayList<TrxDetailsDO>>();
		HashMap<String, String> itemsCategory = new HashMap<String, String>();
		// Free items from an earlier promotion check are dropped first.
		promotionHandler.arrFocItems.clear();
		
		orderTPrice = 0.0f;
		replacementAmount = 0.0f;
		if (hmDistinctModifiedItem!=null && hmDistinctModifiedItem.size() > 0){
			for (String itemCode : hmDistinctModifiedItem.keySet()) {
				TrxDetailsDO tddo = hmDistinctModifiedItem.get(itemCode);
				itemsCategory.put(tddo.itemCode, tddo.categoryId);

				tddo.arrApplicableInstantPromos = new ArrayList<>();

				// i becomes 1 as soon as any order line has a quantity.
				if(tddo.quantityBU>0)
				i=1;
				
				itemQtyToCompute = 0;
				if (tddo.quantityBU > 0) {
					tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
					itemQtyToCompute += tddo.quantityBU;
					if(isNewPriceLogicApplicable)
						orderTPrice += StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2) + (tddo.priceUsedLevel3 * tddo.quantityLevel3)));
					else
						orderTPrice += StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel1 * tddo.quantityLevel1)));
				}
				if (itemQtyToCompute > 0) {
					ArrayList<TrxDetailsDO> hmTemp = itemsToCompute.get(tddo.itemCode);
					if (hmTemp == null) {
						hmTemp = new ArrayList<TrxDetailsDO>();
						itemsToCompute.put(tddo.itemCode, hmTemp);
					}
					hmTemp.add(tddo);
				}
			}
			// Replacement lines join the computation only when at least one order line has a
			// quantity.
			if (i==1) {
				if (hmDistinctReplacementModifiedItem!=null && hmDistinctReplacementModifiedItem.size() > 0) {
					for (String itemCode : hmDistinctReplacementModifiedItem.keySet()) {
						TrxDetailsDO tddo = hmDistinctReplacementModifiedItem.get(itemCode);
						tddo.itemType = TrxDetailsDO.get_TRX_ITEM_REPLACE();
						UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
						if (uomcfdo != null && uomcfdo.eaConversion > 0) {
							// Replacement base units are split into level-1 units and pieces.
							// Example: 30 at 12 per unit gives 2 and 6.
							tddo.quantityLevel2 = (int)(tddo.quantityBU / uomcfdo.eaConversion);
							tddo.quantityLevel3 = (int)(tddo.quantityBU % uomcfdo.eaConversion);
						}
						if(isNewPriceLogicApplicable)
							replacementAmount +=  Math.abs(StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2) + (tddo.priceUsedLevel3 * tddo.quantityLevel3))));
						else
							replacementAmount +=  Math.abs(StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel1 * tddo.quantityLevel1))));
						if (tddo.quantityBU > 0) {
							ArrayList<TrxDetailsDO> hmTemp = itemsToCompute.get(tddo.itemCode);
							if (hmTemp == null) {
								hmTemp = new ArrayList<TrxDetailsDO>();
								itemsToCompute.put(tddo.itemCode, hmTemp);
							}
							hmTemp.add(tddo);
						}
					}
				}
				//Call InstantPromotionUtil to get list of promotions applicable
				ArrayList<TrxDetailsDO> arrApplicablePromoItems = new InstantPromoUtil(promotionHandler).getApplicableInstantPromotions(itemsToCompute, itemsCategory, false);
				// Marks the order as FOC when any sample line has a quantity.
				if (hmDistinctSampleFOCModifiedItem!=null && hmDistinctSampleFOCModifiedItem.size() > 0) {
					for (String itemCode : hmDistinctSampleFOCModifiedItem.keySet()) {
						TrxDetailsDO tddo = hmDistinctSampleFOCModifiedItem.get(itemCode);
						if (tddo.quantityBU > 0) {
							isFOCOrder = true;
							break;
						}
					}
				}
				return arrApplicablePromoItems;
			}
		}
		return null;
	}

	/** sales order prepare method */
	private TrxHeaderDO prepareSalesOrder() {
		// Same lock as calculatePriceInSync, which shares these totals and the item map.
		synchronized ("SYNCPRICECAL") {

		// Resets the counters this method fills. calculatePriceInSync also uses them, hence the
		// shared lock.
		totalPCSKUS = 0;
		totalCSAKUS = 0;
		totalReturnedPCSKUS = 0;
		totalReturnedCSAKUS = 0;
		finalachievedValueTarget = 0f;
		finalachievedVolumeTarget = 0f;
		finalachievedLineTarget = 0f;
		isFOCOrder = false;

		// Stays null when no order line has a quantity, and the callers treat null as an empty
		// order.
		TrxHeaderDO optm = null;

		if (hmDistinctModifiedItem != null
				&& hmDistinctModifiedItem.size() > 0) {
			ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<TrxDetailsDO>();

			boolean isOrderAvail = false;
			TrxDetailsDO tddo;
			double totalDiscountAmountLocal = 0f, formatedAmount = 0d, totalAmount = 0d, tax = 0d, vat = 0d, noOfBussingUnits = 0, price = 0d, exciseTax = 0d;
			for (String key : hmDistinctModifiedItem.keySet()) {
				// With the missing-item flag off, each line is cloned, so the type, discount and
				// tax set below go onto copies. With it on, the live lines in the map change.
				if (isMissingItemFunctionalityEnabled) {
					tddo = hmDistinctModifiedItem.get(key);
				} else {
					tddo = (TrxDetailsDO) hmDistinctModifiedItem
							.get(key).clone();
				}

				// Any positive quantity marks the order as present.
				if (tddo.quantityBU > 0) {
					isOrderAvail = true;
				}
				if (tddo.quantityBU > 0) {
					tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
					if (hashDisDiscount.containsKey(tddo.itemCode)) {
						tddo.totalDiscountAmount = (float) (tddo.quantityLevel2 * hashDisDiscount
								.get(tddo.itemCode));
						tddo.DistributorDiscount = (float) (tddo.quantityLevel2 * hashDisDiscount
								.get(tddo.itemCode));

					} else {

						tddo.totalDiscountAmount = 0;
						tddo.DistributorDiscount = 0;
					}
					totalDiscountAmountLocal += tddo.totalDiscountAmount + tddo.userDiscountAmount;

					// The line value follows the same price logic switch as calculatePriceInSync.
					if (isNewPriceLogicApplicable) {
						price = tddo.priceUsedLevel2 * tddo.quantityLevel2
								+ tddo.priceUsedLevel3 * tddo.quantityLevel3;
						formatedAmount = StringUtils.getDouble(decimalFormat
								.format(price));
					} else {
						price = tddo.priceUsedLevel1 * tddo.quantityLevel1;
						formatedAmount = StringUtils.getDouble(decimalFormat
								.format(price));
					}

					totalAmount += formatedAmount;

					// VAT is computed on priceUsedLevel1 × quantityLevel1 at the line's tax
					// percentage, only when Attribute5 is True. The excise is then added to the
					// line tax.
					if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
						vat = StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1
								* tddo.quantityLevel1)) * tddo.taxPercentage / 100;
						tddo.taxAmount = vat;
					} else {
						vat = 0;
						tddo.taxAmount = vat;
					}

					tddo.exciseDutyAmount = StringUtils.roundDouble(
							tddo.exciseDutyValue * tddo.quantityBU, 2);
					exciseTax += tddo.exciseDutyAmount;
					tddo.taxAmount += tddo.exciseDutyAmount;
					tax += tddo.taxAmount;

					noOfBussingUnits += tddo.quantityBU;
					arrTrxDetailsDOs.add(tddo);

					totalPCSKUS += tddo.quantityLevel3;
					totalCSAKUS += tddo.quantityLevel2;
				}
			}

			// Editing a saved order keeps its transaction code, app id, status, type, subtype,
			// channel and flags, and updates only the amounts and lines.
			if (isOrderAvail && trxSavedHeader != null) {
				optm = new TrxHeaderDO();
				optm.trxCode = trxSavedHeader.trxCode;
				optm.appTrxId = trxSavedHeader.appTrxId;
				optm.clientBranchCode = mallsDetails.site;
				optm.clientCode = mallsDetails.site;
				optm.currencyCode = curencyCode;
				optm.deliveryDate = CalendarUtils.getCurrentDate();
				optm.journeyCode = mallsDetails.JourneyCode;
				optm.orgCode = preference.getStringFromPreference(
						"ORG_CODE", "");
				// A CASH payment type gives 1, and anything else gives 0.
				optm.paymentType = mallsDetails.customerPaymentType
						.equalsIgnoreCase("CASH") ? 1 : 0;
				optm.printingTimes = 0;
				optm.status = trxSavedHeader.status;
				optm.totalAmount = totalAmount;
				optm.totalNoOfSKU = noOfBussingUnits;
				optm.totalDiscountAmount = totalDiscountAmountLocal;
				optm.totalTAXAmount = tax;
				optm.totalExciseDutyAmount = exciseTax;
				optm.trxStatus = trxSavedHeader.trxStatus;
				optm.trxType = trxSavedHeader.trxType;
				optm.trxSubType = trxSavedHeader.trxSubType;
				optm.userCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				optm.visitCode = mallsDetails.VisitCode;
				optm.deliveryDate = "" + trxSavedHeader.deliveryDate;
				optm.freeNote = "" + trxSavedHeader.freeNote;
				optm.focReason = "" + trxSavedHeader.focReason;
				optm.channelCode = trxSavedHeader.channelCode;
				optm.isZcash = trxSavedHeader.isZcash;
				optm.isVanSales = trxSavedHeader.isVanSales;
				optm.isOnline = trxSavedHeader.isOnline;
				optm.totalOrderQuantity = noOfBussingUnits;

				// Trip date rule: for type S the first tripDate is stored in preferences and
				// reused on later orders, for type E it is empty, and for any other type it is not
				// set.
				if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("S")) {
					if (TextUtils.isEmpty(preference
							.getStringFromPreference("TRIP_DATE", ""))) {
						preference.saveStringInPreference("TRIP_DATE",
								tripDate);
						preference.commitPreference();
					}

					optm.tripDate = preference.getStringFromPreference(
							"TRIP_DATE", "");
				} else if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("E")) {
					optm.tripDate = "";
				}
				optm.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);

			} else if (arrTrxDetailsDOs.size() > 0 && isOrderAvail) {
				// A new order gets a fresh id, status 0 and the delivered status.
				optm = new TrxHeaderDO();

				optm.appTrxId = StringUtils.getUniqueUUID();
				optm.clientBranchCode = mallsDetails.site;
				optm.clientCode = mallsDetails.site;
				optm.currencyCode = curencyCode;
				optm.deliveryDate = CalendarUtils.getCurrentDate();
				optm.journeyCode = mallsDetails.JourneyCode;
				optm.orgCode = preference.getStringFromPreference(
						"ORG_CODE", "");
				optm.paymentType = mallsDetails.customerPaymentType
						.equalsIgnoreCase("CASH") ? 1 : 0;
				optm.printingTimes = 0;
				optm.status = 0;
				optm.totalAmount = totalAmount;
				optm.totalNoOfSKU = noOfBussingUnits;
				optm.totalDiscountAmount = totalDiscountAmountLocal;
				optm.totalTAXAmount = tax + exciseTax;
				optm.totalExciseDutyAmount = exciseTax;
				optm.channelCode = mallsDetails.channelCode;
				optm.trxStatus = TrxHeaderDO
						.get_TRX_STATUS_SALES_ORDER_DELIVERED();
				optm.lPOCode = "";
				optm.isZcash = ORDER_PAYMENT_MODE;
				optm.referenceCode = "";
				optm.userCreditAccountCode = "";
				if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("S")) {
					if (TextUtils.isEmpty(preference
							.getStringFromPreference("TRIP_DATE", ""))) {
						preference.saveStringInPreference("TRIP_DATE",
								tripDate);
						preference.commitPreference();
					}

					optm.tripDate = preference.getStringFromPreference(
							"TRIP_DATE", "");
				} else if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("E")) {
					optm.tripDate = "";
				}
				routeCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");
				optm.totalOrderQuantity = noOfBussingUnits;
				// Advance order type wins, then PreSales salesmen get the presales type, and
				// everyone else gets the sales order type.
				if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
					optm.trxType = TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER();
				} else if (preference.getStringFromPreference(
						Preference.SALESMAN_TYPE, "").equalsIgnoreCase(
						"PreSales")) {
					optm.trxType = TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
				} else {
					optm.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
				}

				// Only tele orders keep their subtype, and every other order becomes a sales order
				// subtype.
				if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
					optm.trxSubType = TrxHeaderDO
							.get_TRX_SUBTYPE_TELE_ORDER();
				} else {
					optm.trxSubType = TrxHeaderDO
							.get_TRX_SUBTYPE_SALES_ORDER();
				}
				optm.userCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				optm.visitCode = mallsDetails.VisitCode;
				optm.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);

			}

			// Promotions, replacements and samples are added only when the order has lines, so
			// optm is non-null from here on.
			if (isOrderAvail) {

				optm.cutomertype = mallsDetails.customerType;
				optm.totalDiscountAmount = totalDiscountAmountLocal;

				// Promotions are applied to the built header. Their free items are then appended
				// and counted in the unit total.
				promotionHandler.applyPromotions(optm, promotionHandler,
						new HashMap<>());

				optm.arrTrxDetailsDOs.addAll(promotionHandler
						.getFreeItems());
				for (TrxDetailsDO freeDo : promotionHandler.getFreeItems()) {
					noOfBussingUnits += freeDo.quantityBU;
				}
				// This local replacement total is the one written to the header, and the
				// replacementAmount field stays unchanged.
				double replacementAmount = 0;
				if (hmDistinctReplacementModifiedItem != null
						&& hmDistinctReplacementModifiedItem.size() > 0) {
					TrxDetailsDO tempDo = null;
					ArrayList<TrxDetailsDO> arrTrxDetail = new ArrayList<TrxDetailsDO>();
					for (String key : hmDistinctReplacementModifiedItem
							.keySet()) {
						tempDo = null;
						tempDo = hmDistinctReplacementModifiedItem
								.get(key);
						tempDo.itemType = TrxDetailsDO
								.get_TRX_ITEM_REPLACE();

						UOMConversionFactorDO uomConvfactorDO = tempDo.hashArrUoms
								.get(tempDo.itemCode
										+ TrxDetailsDO.getItemUomLevel1());
						if (uomConvfactorDO != null
								&& uomConvfactorDO.eaConversion > 0) {
							// Base units are split into level-1 units and pieces before pricing.
							tempDo.quantityLevel2 = (int) (tempDo.quantityBU / uomConvfactorDO.eaConversion);
							tempDo.quantityLevel3 = (int) (tempDo.quantityBU % uomConvfactorDO.eaConversion);
						}

						// A replacement's distribution discount is negative and lowers the order
						// discount.
						if (hashDisDiscount.containsKey(tempDo.itemCode)) {
							tempDo.totalDiscountAmount = (float) (-tempDo.quantityLevel2 * hashDisDiscount
									.get(tempDo.itemCode));
							tempDo.DistributorDiscount = (float) (-tempDo.quantityLevel2 * hashDisDiscount
									.get(tempDo.itemCode));

						} else {
							tempDo.totalDiscountAmount = 0;
							tempDo.DistributorDiscount = 0;
						}
						totalDiscountAmountLocal += tempDo.totalDiscountAmount;

						if (isNewPriceLogicApplicable) {
							price = tempDo.priceUsedLevel2
									* tempDo.quantityLevel2
									+ tempDo.priceUsedLevel3
									* tempDo.quantityLevel3;
							formatedAmount = Math.abs(StringUtils.getDouble(decimalFormat
									.format(price)));
						} else {
							price = tempDo.priceUsedLevel1
									* tempDo.quantityLevel1;
							formatedAmount = Math.abs(StringUtils.getDouble(decimalFormat
									.format(price)));
						}

						replacementAmount += formatedAmount;
						noOfBussingUnits += tempDo.quantityBU;
						// Replacement prices are negative, so this tax comes out negative and
						// reduces the order tax.
						if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
							formatedAmount = StringUtils.getDouble(decimalFormat
									.format(tempDo.priceUsedLevel2
											* tempDo.quantityLevel2
											+ tempDo.priceUsedLevel3
											* tempDo.quantityLevel3));
							vat = formatedAmount * tempDo.taxPercentage / 100;
							tempDo.taxAmount = StringUtils.roundDouble(vat, 2);
						} else {
							vat = 0;
							tempDo.taxAmount = vat;
						}

						// Excise is negated for replacements as well.
						tempDo.exciseDutyAmount = -StringUtils.roundDouble(
								tempDo.exciseDutyValue * tempDo.quantityBU, 2);
						exciseTax += tempDo.exciseDutyAmount;
						tempDo.taxAmount += tempDo.exciseDutyAmount;
						tax += tempDo.taxAmount;

						// Only replacement lines with a quantity are added to the order and to the
						// returned counts.
						if (tempDo.quantityBU > 0) {
							totalReturnedPCSKUS += tempDo.quantityLevel3;
							totalReturnedCSAKUS += tempDo.quantityLevel2;

							arrTrxDetail.add(tempDo);
						}
					}
					optm.arrTrxDetailsDOs.addAll(arrTrxDetail);
				}

				// Sample lines carry zero prices, add their units to the total and mark the order
				// as FOC.
				if (hmDistinctSampleFOCModifiedItem != null
						&& hmDistinctSampleFOCModifiedItem.size() > 0) {
					ArrayList<TrxDetailsDO> arrSampleFOCDetails = new ArrayList<TrxDetailsDO>();
					for (String key : hmDistinctSampleFOCModifiedItem.keySet()) {
						TrxDetailsDO trxDetailsDO = hmDistinctSampleFOCModifiedItem
								.get(key);
						trxDetailsDO.itemType = TrxDetailsDO
								.get_TRX_ITEM_SAMPLE_FOC();
						trxDetailsDO.priceUsedLevel1 = 0;
						trxDetailsDO.priceUsedLevel2 = 0;
						trxDetailsDO.priceUsedLevel3 = 0;
						if (trxDetailsDO.quantityBU > 0) {
							noOfBussingUnits += trxDetailsDO.quantityBU;
							if (hmItemQty.containsKey(trxDetailsDO.itemCode)) {
								hmItemQty
										.put(trxDetailsDO.itemCode,
												hmItemQty
														.get(trxDetailsDO.itemCode)
														+ trxDetailsDO.quantityBU);
							} else {
								hmItemQty.put(trxDetailsDO.itemCode,
										trxDetailsDO.quantityBU);
							}
							isFOCOrder = true;
							arrSampleFOCDetails.add(trxDetailsDO);
						}
					}
					optm.arrTrxDetailsDOs.addAll(arrSampleFOCDetails);
				}

				// The header total is order value minus replacement value, for example 500 − 100 =
				// 400. Tax and excise already include the negative replacement parts.
				optm.totalAmount = totalAmount - replacementAmount;
				optm.totalTAXAmount = tax;
				optm.totalNoOfSKU = noOfBussingUnits;
				optm.totalDiscountAmount = totalDiscountAmountLocal;
				optm.totalExciseDutyAmount = exciseTax;
				optm.replacementAmount = replacementAmount;

				optm.totalNoOfCSSKU = totalCSAKUS;
				optm.totalNoOfPCSKU = totalPCSKUS;
				optm.totalNoOfRetCSSKU = totalReturnedCSAKUS;
				optm.totalNoOfRetPCSKU = totalReturnedPCSKUS;
				// Only the order lines go to the temp table, not the free, replacement or sample
				// lines.
				new OrderDA().insertTempTrxdetails(arrTrxDetailsDOs);
			}

			// Green-call data is built even when no order was made.
			prepareGreenCallData();
		}

		return optm;
		}
	}

	/**
	 * Records the green-call flag, the targets and the achieved figures for the preview.
	 */
	private void prepareGreenCallData() {
		greenCallHistoryDO = new GreenCallHistoryDO();
		if (isGreenCall) {
			greenCallHistoryDO.IsGreen = 1;
		} else {
			greenCallHistoryDO.IsGreen = 0;
		}
		greenCallHistoryDO.TargetValue = "" + mallsDetails.TargetValue;
		greenCallHistoryDO.TargetVolume = "" + mallsDetails.TargetVolume;
		greenCallHistoryDO.TargetLines = "" + mallsDetails.TargetLines;
		// Achieved values are parsed back from the label text that calculatePriceInSync last
		// wrote.
		greenCallHistoryDO.ActualValue = ""
				+ StringUtils.getFloat(tvAchievedValueTarget.getText().toString());
		greenCallHistoryDO.ActualVolume = ""
				+ StringUtils.getFloat(tvAchievedVolumeTarget.getText().toString());
		greenCallHistoryDO.ActualLines = ""
				+ StringUtils.getFloat(tvAchievedLineTarget.getText().toString());
		greenCallHistoryDO.JPStatus = "" + "0";
		greenCallHistoryDO.UserCode = ""
				+ preference.getStringFromPreference(Preference.EMP_NO, "");
		greenCallHistoryDO.ClientCode = "" + mallsDetails.site;
		greenCallHistoryDO.JourneyPlanId = "" + mallsDetails.JourneyPlanId;
	}

	/**
	 * Delegates to the promotion handler, so it needs loadData to have created it.
	 */
	public boolean isPromoItem(TrxDetailsDO trxDetailsDO) {
		return promotionHandler.isPromoItem(trxDetailsDO);
	}

	/**
	 * Show all sub category list method
	 */
	private void showAllSubCategories(final View v, Vector<CategoryDO> categories) {
		// Single-choice picker with search. The tapped view's tag holds the current choice, so the
		// picker opens with it already selected.
		CustomBuilder builder = new CustomBuilder(
				SalesManRecommendedOrder7DLoadReq.this,
				getString(com.gardania.panasonic.R.string.Select_sub_category),
				getString(com.gardania.panasonic.R.string.search_sub_category), false);

		Object obj = v.getTag();
		builder.setSingleChoiceItems(categories, obj,
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object value) {
						// Clearing the search text fires one search, and the explicit call below
						// runs another with the new sub-category.
						edtSearch.setText("");
						builder.dismiss();
						CategoryDO category = (CategoryDO) value;
						v.setTag(category);
						((TextView) v).setText("" + category.categoryName);

						selectedSubCategory = "" + category.categoryName;
						// ALL becomes null, which getPredicate treats as no sub-category filter.
						if (selectedSubCategory.equalsIgnoreCase("ALL")) {
							selectedSubCategory = null;
						}
						getSearchItems("");
					}
				});
		builder.show();
	}

	/**
	 * Runs the search on a new thread, interrupting any search still running.
	 **/
	public void getSearchItems(String constraint) {

		// The lock makes the cancel-and-start sequence atomic when two searches are requested at
		// the same moment.
		synchronized ("SALES_RECOMEMDED_SEARCH") {
			// A running search is only flagged to stop, not joined, so it may finish its current
			// step before it checks the flag.
			if (searchThread != null && searchThread.isAlive()
					&& searchRunnable != null) {
				searchRunnable.setInterrupted(true);
				searchRunnable = null;
				searchThread = null;
			}

			searchTerm = constraint;
			searchRunnable = new CustomSearchRunnable(constraint);
			searchThread = new Thread(searchRunnable, "Search Thread");
			searchThread.start();
		}
	}

	/**
	 * Reapplies the language and sets the add-item popup's layout direction, left to right for
	 * English and right to left otherwise. It also clears the min/max skip flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		setLanguage();
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English")) {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}
		}
		isMinMaxToSkip = false;
	}

	/**
	 * Case-insensitive substring match on description or code over the sample list. A null filter
	 * result becomes an empty vector.
	 */
	public Vector<TrxDetailsDO> getSearchItemsFOC(final String searchText,
			boolean isClassification) {

		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return arg0.itemDescription.toLowerCase().contains(searchText
						.toLowerCase())
						|| arg0.itemCode.toLowerCase().contains(searchText
						.toLowerCase());
			}
		};
		Collection<TrxDetailsDO> vec = null;
		vec = filter(vecSearchedItemdFOC, predicate);
		Vector<TrxDetailsDO> vecTemp = null;
		if (vec != null)
			vecTemp = new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) vec);
		else
			vecTemp = new Vector<TrxDetailsDO>();
		return vecTemp;
	}

	/**
	 * Same matching over the replacement items in vecSearchedItemd.
	 */
	public Vector<TrxDetailsDO> getSearchItemsReplacement(final String searchText,
												   boolean isClassification) {

		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return arg0.itemDescription.toLowerCase().contains(searchText
						.toLowerCase())
						|| arg0.itemCode.toLowerCase().contains(searchText
						.toLowerCase());
			}
		};
		Collection<TrxDetailsDO> vec = null;
		vec = filter(vecSearchedItemd, predicate);
		Vector<TrxDetailsDO> vecTemp = null;
		if (vec != null)
			vecTemp = new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) vec);
		else
			vecTemp = new Vector<TrxDetailsDO>();
		return vecTemp;
	}

	// Matches on search text and/or the selected sub category, whichever is set
	private Predicate<TrxDetailsDO> getPredicate(final String strText) {
		// Four cases. Empty text with a sub-category keeps items whose packging equals it,
		// ignoring case. Empty text without one keeps everything. Text with a sub-category needs
		// both a code or description match and a packging match. Text alone needs only the code or
		// description match. "All SubCategories" counts as no sub-category, and so does null.
		return TextUtils.isEmpty(strText) ? !TextUtils.isEmpty(selectedSubCategory) &&
				!selectedSubCategory.equalsIgnoreCase("All SubCategories") ?
				new Predicate<TrxDetailsDO>() {
					@Override
					public boolean apply(TrxDetailsDO arg0) {
						return arg0.packging.toLowerCase().equalsIgnoreCase
								(selectedSubCategory);
					}
				} : new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return true;
			}
		}
				: !TextUtils.isEmpty(selectedSubCategory) &&
				!selectedSubCategory.equalsIgnoreCase("All SubCategories") ?
				new Predicate<TrxDetailsDO>() {
					@Override
					public boolean apply(TrxDetailsDO arg0) {
						return (arg0.itemDescription.toLowerCase().contains(strText
								.toLowerCase())
								|| arg0.itemCode.toLowerCase().contains(strText
								.toLowerCase()))
								&& arg0.packging.toLowerCase().equalsIgnoreCase
								(selectedSubCategory);
					}
				} :
				new Predicate<TrxDetailsDO>() {
					@Override
					public boolean apply(TrxDetailsDO arg0) {
						return arg0.itemDescription.toLowerCase().contains(strText
								.toLowerCase())
								|| arg0.itemCode.toLowerCase().contains(strText
								.toLowerCase());
					}
				};

	}

	/**
	 * Collects the promotion items from every product group of the ALL classification.
	 */
	private Vector<TrxDetailsDO> getPromoClassificationItems() {
		Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();
		Predicate<TrxDetailsDO> predicate = new Predicate<TrxDetailsDO>() {
			@Override
			public boolean apply(TrxDetailsDO arg0) {
				return isPromoItem(arg0);
			}
		};

		if (vecDetails != null) {
			for (ClassificationDO objClassificationDO : vecDetails) {
				if (objClassificationDO.Description.equalsIgnoreCase("ALL")) {
					new ClassificationDO();
					new LinkedHashMap<>();
					for (String sku : objClassificationDO.hmProducts.keySet()) {
						Collection<TrxDetailsDO> trxDetailsDOs = filter(objClassificationDO.hmProducts.get(sku), predicate);
						if (trxDetailsDOs != null && trxDetailsDOs.size() > 0) {
							Vector<TrxDetailsDO> vecTrxDtls = new Vector<>(
									(ArrayList<TrxDetailsDO>) trxDetailsDOs);
							vecTemp.addAll(vecTrxDtls);
						}
					}
				}
			}
		}
		return vecTemp;
	}

	/**
	 * Reapplies the language and layout direction after any child activity, then clears applied
	 * promotions and the skip flag so the next submit starts clean. Result 500 with request 5001
	 * brings damage images, and request 100 brings a camera capture.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		setLanguage();
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");

		if (selectedLanguage.equalsIgnoreCase("English")) {
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else {
			llHeader.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English")) {
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		} else {
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}

		if (selectedLanguage.equalsIgnoreCase("English")) {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
			}
		} else {
			if (objAddNewSKUDialog != null && objAddNewSKUDialog.llResult != null) {
				objAddNewSKUDialog.llResult.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			}
		}
		// Every tracked line loses its discount and promotion markers.
		removeAppliedPromotions();
		isMinMaxToSkip = false;

		if (resultCode == 500) {
			// Damage images captured for the item whose icon was tapped
			if (requestCode == 5001) {
				if (data != null) {
					if (adapterAddItems != null && adapterAddItems.getSearchedItems() != null)
						try {
							setLanguage();
							// ivIconSel's tag holds the group position saved when the capture
							// button was tapped, and it selects which item gets the images.
							TrxDetailsDO trxDetailsDO = adapterAddItems.getSearchedItems().get((Integer) ivIconSel.getTag());
							Intent dialogIntentData = data;
							Bundle bundleData = dialogIntentData.getExtras();
							TrxDetailsDO trxDetailsDO1 = (TrxDetailsDO) bundleData.get("objIntent");
							trxDetailsDO.vecDamageImages = trxDetailsDO1.vecDamageImages;
							ivIconSel.setVisibility(View.VISIBLE);
							if (adapterAddItems != null) {
								adapterAddItems.notifyDataSetChanged();
							}
							ivIconSel = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		} else {
			// A camera result is decoded at a reduced size toward 720 by 1280 from
			// camera_imagepath and shown in the file-name popup.
			if (requestCode == 100) {
				switch (resultCode) {
					case Activity.RESULT_OK:
						setLanguage();
						mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
						showPopup(mBtBitmap);
						break;
					case Activity.RESULT_CANCELED:
						Log.i("Camera", "User cancelled");
						setLanguage();
						break;

				}
			}
		}
	}

	/**
	 * Shows offers in a popup: invoice offers when the item is null, otherwise the offers for that
	 * item. Any open offers popup is dismissed first, the offers are computed on a worker thread,
	 * and the popup is built on the UI thread.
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
						// No item means invoice level offers
						if (trxDetailsDO == null) {
							// Invoice-level offers when no item is given.
							arrApplicableOffers = promotionHandler.getApplicableInvoiceOffers
									(promotionHandler);
						} else {
							arrApplicableOffers = promotionHandler.getApplicableOffersForItem
									(promotionHandler, trxDetailsDO);
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								View view = inflater.inflate(
										R.layout.offers, null);
								customDialogOffrs = new CustomDialog(SalesManRecommendedOrder7DLoadReq.this, view,
										preference.getIntFromPreference
												(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
										LayoutParams.WRAP_CONTENT, true);
								customDialogOffrs.setCancelable(true);
								ListView listOffers = (ListView) view
										.findViewById(R.id.lvOffers);
								Button btnDoneOffer = (Button) view
										.findViewById(R.id.btnDoneOffer);
								TextView tvTilte = (TextView) view
										.findViewById(R.id.tvTilte);
								TextView tvItemCode = (TextView) view
										.findViewById(R.id.tvItemCode);
								if (trxDetailsDO == null) {
									tvItemCode.setText("Invoice Promo Name");
								}
								tvTilte.setTypeface(AppConstants
										.SanFranciscoDisplay_Semibold);

								listOffers.setAdapter(new OffersAdapter(
										arrApplicableOffers));
								btnDoneOffer
										.setTypeface(AppConstants
												.SanFranciscoDisplay_Semibold);
								btnDoneOffer
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												customDialogOffrs.dismiss();
											}
										});
								customDialogOffrs.show();
							}
						});

					}
				}

				).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets the discount and every promotion marker on each tracked line, which drops promotions
	 * applied in the preview.
	 */
	private void removeAppliedPromotions() {
		for (String itemCode : hmDistinctModifiedItem.keySet()) {
			TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(itemCode);
			trxDetailsDO.totalDiscountAmount = 0;
			trxDetailsDO.promoID = 0;
			trxDetailsDO.basketPromotion = -1;
			trxDetailsDO.isBasketPromotion = false;
			trxDetailsDO.isInvoicePromotion = false;
			trxDetailsDO.basketPromotionId = "-1";
		}
	}

	/**
	 * Opens the preview with the built order, green-call data, customer, type, payment mode,
	 * pricing and the FOC flag. trxHeaderDO must be set, or the route limit assignment fails.
	 */
	private void gotoPreview() {
		hideLoader();
		Intent previewIntent = new Intent(
				SalesManRecommendedOrder7DLoadReq.this,
				SalesmanOrderPreviewUpdated.class);
		// The remaining route limit is rounded to two places and carried on the header.
		trxHeaderDO.routeLimitRemaining = StringUtils.roundDouble
				(routeLimitRemaining, 2);
		previewIntent.putExtra("trxHeaderDO", trxHeaderDO);
		previewIntent.putExtra("trxReplacementDO", trxReplacementOrder);
		previewIntent.putExtra("greenCallHistoryDO", greenCallHistoryDO);
		previewIntent.putExtra("mallsDetails", mallsDetails);
		previewIntent.putExtra("TRX_TYPE", trxHeaderDO.trxType);
		previewIntent.putExtra("TRX_SUB_TYPE", trxHeaderDO.trxSubType);
		previewIntent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		previewIntent.putExtra("hashMapPricing", hashMapPricing);
		previewIntent.putExtra("isFOCOrder", isFOCOrder);
		startActivity(previewIntent);
	}

	/**
	 * Compares the net order, which is order minus discount minus replacement plus tax, with the
	 * available credit limit read again from the database. Example: a net of 1200 against 1000
	 * available asks for a passcode. Only sales orders are checked, and the route limit applies
	 * only to customers other than General Credit.
	 */
	private void checkCreditLimit() {
		CustomerCreditLimitDo creditLimitDO = new CustomerDA().getCustomerCreditLimit(
				mallsDetails.site, user_id, preference
						.getStringFromPreference("ORG_CODE",
								""), userType);
		// With no credit limit record the limit is 0, so any positive net order exceeds it.
		float creditLimit = creditLimitDO != null ? Tools.str2Float(creditLimitDO.availbleLimit) : 0;
		if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
				&& (orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) > creditLimit) {
			showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
					"Customer Credit limit is exceeded, Please modify order else enter Passcode to continue.",
					"Passcode", "Modify", "CreditLimit_passcode");
		}
		else if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && !mallsDetails.customerType.equalsIgnoreCase("General Credit")
				&& (orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) > routeLimitRemaining) {
			// Exceeding the route limit offers no passcode, and the order has to be changed.
			showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
					"Route Credit limit is exceeded, please modify order.",
					getString(R.string.OK), null, "");
		}
		else {
			gotoPreview();
		}
	}

	/**
	 * Called from outside this class to open the preview with the current order.
	 */
	@Override
	public void performGoToPreview() {
		gotoPreview();
	}

	/**
	 * Sync listener callbacks drive the loader: start shows it, progress changes its text and end
	 * hides it.
	 */
	@Override
	public void start() {
		showLoader(getString(R.string.Syncing_Data));
	}

	@Override
	public void end() {
		hideLoader();
	}

	@Override
	public void progress(String message) {
		showLoader(message);
	}

    /**
     * Opens the replacement item picker, or reuses it when one is already showing. Edit mode
     * starts with every item selected and hides the search, while add mode starts with the items
     * that already have a quantity. Add validates the selection and hands it to refreshList.
     */
    public void showAddNewSkuPopUp(final boolean isEdit) {
        if (objAddNewSKUDialog == null || !objAddNewSKUDialog.isShowing()) {

            objAddNewSKUDialog = new Add_new_SKU_Dialog(this);

            objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            final SalesManRecommendedOrder7DLoadReq activity = getActivityFromWeakReference();

            /* Show the dialog only while the activity is still alive. */
            if (activity != null && !activity.isFinishing()) {
                // Showing the dialog only while the activity is alive avoids a window error during
                // finishing.
                objAddNewSKUDialog.show();
            }


            // Local aliases for the dialog's views, used by the listeners below.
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
            final LinearLayout llList = objAddNewSKUDialog.llList;

            final Button btnAdd = objAddNewSKUDialog.btnAdd;
            final Button btnCancel = objAddNewSKUDialog.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;

            final TextView tvInventoryQty = objAddNewSKUDialog.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialog.tvPCQty;

            final View ivViewSep = objAddNewSKUDialog.ivViewSep;
            final View ivViewSep2 = objAddNewSKUDialog.ivViewSep2;

            final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
            final View vwSeprator = objAddNewSKUDialog.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;


            // Edit mode changes the title and hides the search row.
            if (isEdit) {
                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);
            }

            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);

            ivViewSep.setVisibility(View.VISIBLE);
            tvInventoryQty.setVisibility(View.VISIBLE);
            // Column headers are the titles of the level-1 and level-3 UOMs.
            String strPCUom = getUomTitle(TrxDetailsDO.getItemUomLevel1());
            tvInventoryQty.setText(strPCUom);

            ivViewSep2.setVisibility(View.VISIBLE);
            tvPCQty.setVisibility(View.VISIBLE);
            String strCaseUom = getUomTitle(TrxDetailsDO.getItemUomLevel3());
            tvPCQty.setText(strCaseUom);

            llList.setOnClickListener(new View.OnClickListener() {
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


            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);


            llList.setOnClickListener(new View.OnClickListener() {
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





            // With items present, the adapter is rebuilt so that the selection matches the mode.
            if (vecSearchedItemd != null && vecSearchedItemd.size() > 0) {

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
                    // Edit mode selects every item.
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, SalesManRecommendedOrder7DLoadReq.this, true, vecReturnItemsReasons);
                } else {
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, vecReturnItemsReasons);
                }
                lvExPopupList.setAdapter(adapterAddItems);

            } else {
                // With no items, an existing adapter is refreshed instead of being replaced, and
                // the no-items text shows.
                if (adapterAddItems == null) {
                    if (isEdit) {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this,
                                true, vecReturnItemsReasons);
                    } else {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this,
                                vecReturnItemsReasons);
                    }
                    lvExPopupList.setAdapter(adapterAddItems);

                } else {
                    adapterAddItems.refresh(vecSearchedItemd, vecReturnItemsReasons);
                }


                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }

            ivSearchCross.setOnClickListener(new View.OnClickListener() {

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
                    if (!TextUtils.isEmpty(s)) {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filters replacement items as text is typed. The list is shown only when
                    // there is a match.
                    Vector<TrxDetailsDO> vecTemp = getSearchItemsReplacement(s.toString(), isEdit);
                    if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                        adapterAddItems.refresh(vecTemp, vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupList.setVisibility(View.VISIBLE);
                    } else {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupList.setVisibility(View.GONE);
                    }

                }
            });
            // The select-all icon starts in the unchecked state.
            cbList.setTag("False");

            cbList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapterAddItems.selectAll(cbList);
                    }
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();
                    if (adapterAddItems != null) {
                        vecTemp = adapterAddItems.getSelectedItems();
                    }

                    if (vecTemp != null && vecTemp.size() > 0) {

                        // An empty error message means every selected line has its required
                        // details.
                        String errorMsg = validateReason(vecTemp);
                        if (TextUtils.isEmpty(errorMsg)) {
                            objAddNewSKUDialog.dismiss();

                            refreshList(vecTemp);
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
                                    getString(R.string.please_enter_details_for_the_following_items) + " \n" + errorMsg, getString(R.string.OK), null, "");

                        }


                    } else {
                        // In edit mode an empty selection just closes the popup, while in add mode
                        // it warns.
                        if (isEdit) {
                            objAddNewSKUDialog.dismiss();
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
                        }
                    }

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objAddNewSKUDialog.dismiss();
                }
            });
        }
    }

    /**
     * Opens the sample picker in the same way as the replacement picker, with a quantity column
     * and a van-stock column. Its Add button clears the sample map and hands over the selection,
     * which may be empty.
     */
    @SuppressWarnings("deprecation")
    public void showAddNewSkuPopUpFOC(boolean isEdit) {
        if (objAddNewSKUDialogFOC == null || !objAddNewSKUDialogFOC.isShowing()) {
            objAddNewSKUDialogFOC = new Add_new_SKU_Dialog(this);
            objAddNewSKUDialogFOC.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            final SalesManRecommendedOrder7DLoadReq activity = getActivityFromWeakReference();

            if (activity != null && !activity.isFinishing()) {
                objAddNewSKUDialogFOC.show();
            }

            final LinearLayout llResult = objAddNewSKUDialogFOC.llResult;
            final LinearLayout llBottomButtons = objAddNewSKUDialogFOC.llBottomButtons;
            final TextView tvItemCodeLabel = objAddNewSKUDialogFOC.tvItemCodeLabel;
            final TextView tvItem_DescriptionLabel = objAddNewSKUDialogFOC.tvItem_DescriptionLabel;
            final TextView tvAdd_New_SKU_Item = objAddNewSKUDialogFOC.tvAdd_New_SKU_Item;
            final TextView tvCategory = objAddNewSKUDialogFOC.tvCategory;
            final TextView tvBrand = objAddNewSKUDialogFOC.tvBrand;
            final EditText etSearch = objAddNewSKUDialogFOC.etSearch;
            final ImageView cbList = objAddNewSKUDialogFOC.cbList;
            final ListView lvPopupList = objAddNewSKUDialogFOC.lvPopupList;
            lvExPopupListFOC = objAddNewSKUDialogFOC.lvExPopupList;
            final LinearLayout llList = objAddNewSKUDialogFOC.llList;
            final Button btnAdd = objAddNewSKUDialogFOC.btnAdd;
            final Button btnCancel = objAddNewSKUDialogFOC.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialogFOC.tvNoItemFound;
            final TextView tvInventoryQty = objAddNewSKUDialogFOC.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialogFOC.tvPCQty;
            View ivViewSep = objAddNewSKUDialogFOC.ivViewSep;
            View ivViewSep2 = objAddNewSKUDialogFOC.ivViewSep2;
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
            // The sample picker has no cancel button.
            btnCancel.setVisibility(View.GONE);
            ivViewSep2.setVisibility(View.VISIBLE);
            tvPCQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));

            // These labels replace the UOM titles set just above.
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

            // The sample items loaded at the end of loadData.
            Vector<TrxDetailsDO> vItemsFOC = vecSearchedItemdFOC;

            if (null != vItemsFOC && vItemsFOC.size() > 0) {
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
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vItemsFOC, SalesManRecommendedOrder7DLoadReq.this, true, vecReturnItemsReasons);
                } else {
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vItemsFOC, new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, vecReturnItemsReasons);
                }
                lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
            } else {
                if (adapterAddItemsFOC == null) {
                    if (isEdit) {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, true, vecReturnItemsReasons);
                    } else {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, vecReturnItemsReasons);
                    }
                    lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
                } else {
                    adapterAddItemsFOC.refresh(vItemsFOC, vecReturnItemsReasons);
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
                public void afterTextChanged(Editable s) {
                    Vector<TrxDetailsDO> vecItems = getSearchItemsFOC(s.toString(), isEdit);

                    if (null != vecItems && vecItems.size() > 0 && adapter != null) {
                        adapterAddItemsFOC.refresh(vecItems, vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupListFOC.setVisibility(View.VISIBLE);
                    } else {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupListFOC.setVisibility(View.GONE);
                    }
                }
            });

            cbList.setTag("False");
            cbList.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapterAddItemsFOC.selectAll(cbList);
                    }
                }
            });

            // The sample map is cleared first, so the saved selection replaces the previous one.
            btnAdd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Vector<TrxDetailsDO> selctedItems = new Vector<TrxDetailsDO>();
                    if (adapterAddItemsFOC != null) {
                        selctedItems = adapterAddItemsFOC.getSelectedItems();
                    }
                    if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                        hmDistinctSampleFOCModifiedItem.clear();
                    }
                    if (null != selctedItems && selctedItems.size() > 0) {
                        // the selected items are accepted without checking their details
                        if(TextUtils.isEmpty("")){
                            objAddNewSKUDialogFOC.dismiss();
                            refreshList(selctedItems);
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
                                    getString(R.string.please_enter_details_for_the_following_items) + " \n",
                                    getString(R.string.OK), null, "");
                        }

                    } else {
                        // An empty selection still goes through refreshList, which leaves the
                        // sample map empty.
                        objAddNewSKUDialogFOC.dismiss();
                        selctedItems = new Vector<TrxDetailsDO>();
                        refreshList(selctedItems);
                    }
                }

            });

            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    objAddNewSKUDialogFOC.dismiss();
                }
            });

            // The title is set last, so it replaces any edit title set above.
            tvAdd_New_SKU_Item.setText("Add Sample Items");
        }
    }

    /**
     * Returns the replacement items whose categoryId matches the name, or all of them for "All
     * Categories". Each call replaces the vecTemp field.
     */
    public Vector<TrxDetailsDO> getBrandItems(String strCategoryName) {
        vecTemp = new Vector<TrxDetailsDO>();
        if (strCategoryName.equalsIgnoreCase("All Categories")) {
            vecTemp.addAll(vecSearchedItemd);

        } else {
            for (TrxDetailsDO row : vecSearchedItemd) {
                if (row.categoryId.equalsIgnoreCase(strCategoryName)) {
                    vecTemp.add(row);
                }
            }
        }

        return vecTemp;
    }

    /**
     * Returns the replacement items whose brandName matches, or all of them for "All Brands". Each
     * call replaces the vecTemp field.
     */
    public Vector<TrxDetailsDO> getCategoryItems(String strBrandName) {
        vecTemp = new Vector<TrxDetailsDO>();
        if (strBrandName.equalsIgnoreCase("All Brands")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO row : vecSearchedItemd) {
                if (row.brandName.equalsIgnoreCase(strBrandName)) {
                    vecTemp.add(row);
                }
            }
        }
        return vecTemp;
    }

    /**
     * Builds one error line per selected item that is missing a detail, for example "A1 : "
     * followed by the expiry message. Sellable lines need a note, an expiry date and a quantity,
     * and non-sellable lines need a reason, an expiry date and a quantity. Only the first missing
     * detail of each item is reported.
     */
    private String validateReason(Vector<TrxDetailsDO> selctedItems) {
        CalendarUtils.getOrderPostDate();
        String errorMsg = "";
        for (TrxDetailsDO trxDetailsDO : selctedItems) {

            // A sellable line's remark is checked in trxDetailsNote.
            if(trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())){
                if(TextUtils.isEmpty(trxDetailsDO.trxDetailsNote)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                    continue;
                }
                if(TextUtils.isEmpty(trxDetailsDO.expiryDate)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                    continue;
                }
                if(trxDetailsDO.quantityLevel2 < 1 && trxDetailsDO.quantityLevel3 < 1) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    continue;
                }
                continue;
            }

            // A non-sellable line's remark is checked in reason.
            if(trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())){
                if(TextUtils.isEmpty(trxDetailsDO.reason)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                    continue;
                }
                if(TextUtils.isEmpty(trxDetailsDO.expiryDate)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                    continue;
                }

                if(trxDetailsDO.quantityLevel2 < 1 && trxDetailsDO.quantityLevel3 < 1) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    continue;
                }
            }
        }
        return errorMsg;
    }

    /**
     * Moves the popup selection into the sample or replacement map according to the flag that the
     * opening button set, keeping only lines with a quantity. Only a replacement change triggers a
     * price recalculation.
     */
    private void refreshList(Vector<TrxDetailsDO> selectedItems) {
        if(hmDistinctSampleFOCModifiedItem == null){
            hmDistinctSampleFOCModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }
        if(hmDistinctReplacementModifiedItem == null){
            hmDistinctReplacementModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }

        String sKey = "";

        // A repeated item code replaces the earlier sample line.
        if (isSampleFoc) {
            for (int i = 0; selectedItems != null && i < selectedItems.size(); i++) {
                TrxDetailsDO selectedRecords = selectedItems.get(i);

                if (selectedRecords.quantityBU > 0) {
                    hmDistinctSampleFOCModifiedItem.put(
                            selectedRecords.itemCode, selectedRecords);
                    sKey = selectedRecords.itemCode;
                }
            }
            isSampleFoc = false;

        }
        // Replacement lines enter their map and the totals are recalculated.
        if (isReturns) {
            for (int i = 0; selectedItems != null && i < selectedItems.size(); i++) {
                TrxDetailsDO selectedRecords = selectedItems.get(i);

                if (selectedRecords.quantityBU > 0) {
                    hmDistinctReplacementModifiedItem.put(
                            selectedRecords.itemCode, selectedRecords);
                    sKey = selectedRecords.itemCode;
                }
            }
            calculatePrice(false, sKey, false);
            isReturns = false;
        }
    }

    /**
     * Shows the captured image with a file-name field. Submit only closes the dialog.
     */
    private void showPopup(Bitmap bm) {

        LinearLayout popupContainer = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) popupContainer.findViewById(R.id.btnSubmit);
        TextView tvAddComments = (TextView) popupContainer.findViewById(R.id.tvAddComments);
        EditText edtNotes = (EditText) popupContainer.findViewById(R.id.edtNotes);
        ImageView ivCapturedPlanImage = (ImageView) popupContainer.findViewById(R.id.ivCapturedPlanImage);

        tvAddComments.setText(getString(R.string.Add_File_Name));
        edtNotes.setHint("Enter File Name");
        edtNotes.setText("");

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });

        if (bm!=null) {
            ivCapturedPlanImage.setImageBitmap(bm);
        }

        // Full-screen dialog, 20 pixels smaller than the device in each direction, on a
        // transparent background.
        dialogDetails = new Dialog(SalesManRecommendedOrder7DLoadReq.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.addContentView(popupContainer, new FrameLayout.LayoutParams(AppConstants.DEVICE_WIDTH - 20,
                AppConstants.DEVICE_HEIGHT - 20));

        dialogDetails.show();

        setTypeFaceRobotoNormal(popupContainer);
    }

	/**
	 * Sync error callback, which does nothing here.
	 */
	@Override
	public void error() {

	}

    /**
     * Orders items by ascending sequence, so 5, 10 and 400 come out in that order.
     */
    public class ProductTypeComparator implements Comparator<TrxDetailsDO> {

        @Override
        public int compare(TrxDetailsDO arg0, TrxDetailsDO arg1)
        {
            return arg0.sequence < arg1.sequence ? -1 : arg0.sequence > arg1.sequence ? 1 : 0;
        }
    }

	/**
	 * Moves promotion items that are not MSL, focus or new items to sequence 400, so the sort
	 * places them after items with lower sequences. A true isSkip returns before any item changes.
	 */
	public void assignPromoSequence(Vector<TrxDetailsDO> vecItems, boolean isSkip)
	{
		if (vecItems != null && vecItems.size() > 0)
		{
			for (TrxDetailsDO tddo : vecItems)
			{
				if (isSkip)
					return;

				// promo items that are not MSL, focus or new items go to the end
				if (!vecMSLItems.contains(tddo.itemCode) && !vecFocusItems.contains(tddo.itemCode)
						&& !vecNewItems.contains(tddo.itemCode) && isPromoItem(tddo))
				{
					tddo.sequence = 400;
				}
			}
		}
	}

	/**
	 * How far a quantity exceeds the sample maximum. Example: a maximum of 5 and a quantity of 8
	 * give 3, and anything up to 5 gives 0.
	 */
	public int isSampleMissedQty(TrxDetailsDO tddo, int qty)
	{
		int sampleItemMaxQty = tddo.sampleItemMaxQty;
		return qty > sampleItemMaxQty ? qty - sampleItemMaxQty : 0;
	}

	/**
	 * Shows the applicable instant promotions per item, each item with its promotions as radio
	 * choices. Save clicks submit and closes the popup. Submit is made clickable again after 1000
	 * ms.
	 */
	private void showAllAplicableInstantPromo(ArrayList<TrxDetailsDO> arrInstantItems)
	{
		final View popupView = inflater.inflate(R.layout.popup_list, null);

		final CustomDialog mCustomDialog = new CustomDialog(
				SalesManRecommendedOrder7DLoadReq.this, popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tvTitle = (TextView) popupView.findViewById(R.id.tvTitlePopup);
		popupView.findViewById(R.id.lvPopup).setVisibility(View.GONE);
		lvEXPopup = (ExpandableListView) popupView.findViewById(R.id.lvEXPopup);
		lvEXPopup.setVisibility(View.VISIBLE);

		ImageView ivCheckItemsHeader = (ImageView) popupView.findViewById(R.id.ivCheckItemsHeader);
		Button btnSave = (Button) popupView.findViewById(R.id.btnPopupSave);
		Button btnCancel = (Button) popupView.findViewById(R.id.btnPopupCancel);

		tvTitle.setText("select Instant Promotions");
		ivCheckItemsHeader.setVisibility(View.GONE);

		promotionsAppliedAdapter = new PromotionsAppliedAdapter(arrInstantItems);
		lvEXPopup.setAdapter(promotionsAppliedAdapter);
		tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				 // Submit rebuilds the order with the chosen promotion selection.
				 btnSubmit.performClick();
				mCustomDialog.dismiss();
			}
		});


		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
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

		try
{
			// An exception while showing the popup is swallowed.
			if (!mCustomDialog.isShowing())
				mCustomDialog.showCustomDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Keeps only the given promotion selected for the item. The match is by object identity, so
	 * sbddo must come from the item's own list.
	 */
	private void refreshSelection(TrxDetailsDO tddo, SlabBasedDiscountDO sbddo)
	{
		// only the given promotion stays selected for the item
		for (SlabBasedDiscountDO sbddo1 : tddo.arrApplicableInstantPromos)
		{
			if (sbddo1 == sbddo)
			{
				sbddo1.isSelected = true;
				continue;
			}
			sbddo1.isSelected = false;
		}
	}

	/**
	 * Expandable list with items as groups and their instant promotions as children. The
	 * constructor preselects each item's first promotion, and tapping a child selects it in place
	 * of the others.
	 */
	public class PromotionsAppliedAdapter extends BaseExpandableListAdapter {

		private ArrayList<TrxDetailsDO> arrInstantItems;
		ArrayList<View> arrConvertView = new ArrayList<View>();

		public PromotionsAppliedAdapter(
				ArrayList<TrxDetailsDO> arrInstantItems) {
			this.arrInstantItems = arrInstantItems;
			
			// Items without promotions are left with nothing selected.
			if(arrInstantItems!=null && arrInstantItems.size()>0){
				for(TrxDetailsDO tddo : arrInstantItems){
					
					if(tddo.arrApplicableInstantPromos!=null && tddo.arrApplicableInstantPromos.size()>0){
						refreshSelection(tddo, tddo.arrApplicableInstantPromos.get(0));
					}
					
				}
			}
		}
		
		public void refresh(){
			this.notifyDataSetChanged();
		}

		@Override
		public Object getChild(int arg0, int arg1) {
			return null;
		}

		@Override
		public long getChildId(int arg0, int arg1) {
			return 0;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View arg3, ViewGroup arg4) {
			
			// Each child view is inflated anew, and its tags carry the item and the promotion to
			// the click handler.
			SlabBasedDiscountDO sbddo = arrInstantItems.get(groupPosition).arrApplicableInstantPromos.get(childPosition);
			
			View cell = getLayoutInflater().inflate(R.layout.promo_applied_cell_child, null);
			
			TextView tvPromoName = (TextView) cell.findViewById(R.id.tvPromoName);
			CustomEditText evPromoUnits 	= (CustomEditText)cell.findViewById(R.id.evPromoUnits);
			ImageView ivCheckItems = (ImageView) cell.findViewById(R.id.ivCheckItems);
			
			if(sbddo.isSelected){
				ivCheckItems.setImageResource(R.drawable.radio_hover);
			}else{
				ivCheckItems.setImageResource(R.drawable.radio_normal);
			}

			tvPromoName.setText(sbddo.PromotionId+" "+sbddo.PromotionDesc);
			evPromoUnits.setVisibility(View.GONE);
			
			cell.setTag(R.string.key_product, arrInstantItems.get(groupPosition));
			cell.setTag(R.string.key_promotion, sbddo);
			cell.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					
					TrxDetailsDO tddo = (TrxDetailsDO) paramView.getTag(R.string.key_product);
					SlabBasedDiscountDO sbddo = (SlabBasedDiscountDO) paramView.getTag(R.string.key_promotion);
					refreshSelection(tddo, sbddo);
					
					PromotionsAppliedAdapter.this.notifyDataSetChanged();
					
				}
			});

			return cell;
		}

		/**
		 * A null or empty item list reports one child, but the group count is then 0, so it is
		 * never asked for.
		 */
		@Override
		public int getChildrenCount(int groupPosition)
		{

			if (arrInstantItems!=null && arrInstantItems.size()>0)
			{
				ArrayList<SlabBasedDiscountDO>	arrApplicableInstantPromos = arrInstantItems.get(groupPosition).arrApplicableInstantPromos;
				if (arrApplicableInstantPromos!=null && arrApplicableInstantPromos.size()>0)
				{
					return arrApplicableInstantPromos.size();
				}else
				{
					return 0;
				}
			}else
			{
				return 1;
			}
			
		}

		@Override
		public Object getGroup(int arg0)
		{
			return null;
		}

		@Override
		public int getGroupCount()
		{
			if (arrInstantItems!=null && arrInstantItems.size()>0)
			{
				return arrInstantItems.size();
			}
			else{
				Log.d("Check:", "check");
				return 0;
			}
		}

		@Override
		public long getGroupId(int arg0) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean arg1, View arg2, ViewGroup arg3)
		{
			TrxDetailsDO trxDetailsDO = arrInstantItems.get(groupPosition);

			View v = getLayoutInflater().inflate(R.layout.promo_applied_cell_new, null);

			TextView tvPromoName = (TextView) v.findViewById(R.id.tvPromoName);
			ImageView ivCheckItems = (ImageView) v.findViewById(R.id.ivCheckItems);

			tvPromoName.setText(trxDetailsDO.itemCode);

			// Groups expand as they are drawn, so every promotion stays visible.
			lvEXPopup.expandGroup(groupPosition);
			ivCheckItems.setVisibility(View.GONE);
			return v;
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
	 * Adapter for the replacement picker. Each row is an item with case and piece fields, and its
	 * child row holds expiry, remark, batch, reason and damage photos. The selection lives in
	 * vecSelectedItems, and the quantity fields write through TextChangeListener.
	 */
	public class AddNewItemAdapter extends BaseExpandableListAdapter {
		private View view;
		private Vector<TrxDetailsDO> vecSearchedItems;
		private Vector<TrxDetailsDO> vecSelectedItems;
		boolean isAllSelected = false;
		private ImageView ivSelectAll;
		private Context context;
		private Vector<ReturnReasonDO> vecReasons;

		/**
		 * Edit-mode constructor: every searched item starts selected.
		 */
		public AddNewItemAdapter(Vector<TrxDetailsDO> vecSearchedItems,Context instance, boolean b,Vector<ReturnReasonDO> vecReasons) {
			this.vecSearchedItems = vecSearchedItems;
			this.vecSelectedItems = new Vector<TrxDetailsDO>();

			for (TrxDetailsDO tddo : vecSearchedItems) {
				vecSelectedItems.add(tddo);
			}
			this.context = instance;
			this.vecReasons =vecReasons;

		}

		/**
		 * Add-mode constructor: only items that already have a quantity start selected. vecItems
		 * is not read.
		 */
		public AddNewItemAdapter(Vector<TrxDetailsDO> vecSearchedItems,Vector<TrxDetailsDO> vecItems,Context instance,Vector<ReturnReasonDO> vecReasons) {
			this.vecSearchedItems = vecSearchedItems;
			this.vecSelectedItems = new Vector<TrxDetailsDO>();

			for (TrxDetailsDO tddo : vecSearchedItems) {
				if(tddo.quantityBU > 0){
					vecSelectedItems.add(tddo);
				}
				
			}
			this.context = instance;
			this.vecReasons =vecReasons;
		}

		public Vector<TrxDetailsDO> getAssignedItems() {
			return vecSearchedItems;
		}

		/**
		 * Toggles between selecting all searched items and selecting none.
		 */
		public void selectAll(ImageView ivSelectAll)
		{
			
			this.ivSelectAll = ivSelectAll;
			vecSelectedItems.clear();

			if (!isAllSelected)
			{
				ivSelectAll.setImageResource(R.drawable.checkbox_white);
				vecSelectedItems.addAll(vecSearchedItems);
				isAllSelected = true;
			} else if (isAllSelected) {
				ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
				isAllSelected = false;
			}

			notifyDataSetChanged();
		}

		/**
		 * Clears the selection and redraws.
		 */
		public void deSelectAll() {
			//for Deselection of items existing(already added) in trx header
			if(vecSelectedItems !=null){
				vecSelectedItems.clear();
			}
			notifyDataSetChanged();
		}

		public Vector<TrxDetailsDO> getSelectedItems() {
			return vecSelectedItems;
		}

		/**
		 * Copies the expiry date to every selected line with the same item code.
		 */
		public void setExpiryDate(TrxDetailsDO tddo){
			
			if (vecSelectedItems != null)
			{
				if(vecSelectedItems!=null && vecSelectedItems.size()>0){
					for(TrxDetailsDO tddo1 : vecSelectedItems){
						if(tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)){
							tddo1.expiryDate= tddo.expiryDate;
						}
					}
				}
			}
		
		}

		/**
		 * Copies the reason only to the selected line with the same item code and line number.
		 */
		public void setReason(TrxDetailsDO tddo){
			
			if (vecSelectedItems != null)
			{
				if(vecSelectedItems!=null && vecSelectedItems.size()>0){
					for(TrxDetailsDO tddo1 : vecSelectedItems){
						if(tddo1.itemCode.equalsIgnoreCase(tddo.itemCode) && tddo1.lineNo == tddo.lineNo){
							tddo1.reason= tddo.reason;
						}
					}
				}
			}
		
		}

		public Vector<TrxDetailsDO> getSearchedItems() {
			return vecSearchedItems;
		}

		/**
		 * Replaces the list shown and the reasons without changing the selection.
		 */
		public void refresh(Vector<TrxDetailsDO> vecSearchedItems,Vector<ReturnReasonDO> vecReasons){
			this.vecReasons = vecReasons;
			this.vecSearchedItems = vecSearchedItems;
			notifyDataSetChanged();
		}

		public void refreshList(Vector<TrxDetailsDO> vecSearchedItems) {
			this.vecSearchedItems = vecSearchedItems;
			notifyDataSetChanged();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groupPosition;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			if(vecSearchedItems !=null && vecSearchedItems.size() > 0){
				return vecSearchedItems.size();
			}else{
				return 0;
			}
		}

		/**
		 * Binds an item row. The text watcher is switched off while fields are filled, so that
		 * setText does not write back into the item.
		 */
		@Override
		public View getGroupView(final int groupPosition,boolean isExpanded, View convertView, ViewGroup parent) {
			final ViewHolderGroup holder;
			if (convertView == null) {
				holder = new ViewHolderGroup();
				convertView  = inflater.inflate(R.layout.return_order_header, null);
				holder.tvItemDescription 	  = (TextView) convertView.findViewById(R.id.tvItemDescription);
				holder.tvItemCode 	  = (TextView) convertView.findViewById(R.id.tvItemCode);
				holder.cbList1  = (ImageView) convertView.findViewById(R.id.cbList1);
				holder.ivSep  = (ImageView) convertView.findViewById(R.id.ivSep);
				holder.etQty = (EditText) convertView.findViewById(R.id.etQty);
				holder.etPCQty = (EditText) convertView.findViewById(R.id.etPCQty);
				
				holder.textChangeListener = new TextChangeListener();
				holder.etQty.addTextChangedListener(holder.textChangeListener);
				holder.etPCQty.addTextChangedListener(holder.textChangeListener);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderGroup) convertView
						.getTag();
			}

			// A focus change switches the watcher back on.
			holder.textChangeListener.setActive(false);
			
			// A stale position leaves the fields blank.
			if(vecSearchedItems.size() > groupPosition){
			
			final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
			
			// Every row is forced to the PC unit.
			objiItem.UOM ="PC";
			
			holder.ivSep.setVisibility(View.VISIBLE);
			holder.etQty.setVisibility(View.VISIBLE);
			holder.etQty.setTag(objiItem);
			holder.etPCQty.setVisibility(View.VISIBLE);
			holder.etPCQty.setTag(objiItem);
			
			// Selected rows have enabled fields and are expanded to show their detail row.
			if (vecSelectedItems.contains(objiItem)) {

				holder.cbList1.setImageResource(R.drawable.checkbox);
				holder.cbList1.setTag("1");
				holder.etQty.setEnabled(true);
				holder.etQty.setClickable(true);
				holder.etPCQty.setEnabled(true);
				holder.etPCQty.setClickable(true);
				
				if(objiItem.requestedBU <= 0){
					objiItem.requestedBU = 0;
				}

				lvExPopupList.expandGroup(groupPosition);

			} else {
				holder.cbList1.setImageResource(R.drawable.uncheckbox);
				holder.cbList1.setTag("0");
				holder.etQty.setEnabled(false);
				holder.etQty.setClickable(false);
				holder.etQty.setText("");
				holder.etPCQty.setEnabled(false);
				holder.etPCQty.setClickable(false);
				holder.etPCQty.setText("");
				lvExPopupList.collapseGroup(groupPosition);

			}

			// Quantities show only when positive, and zero leaves the field empty.
			if(objiItem.quantityLevel2>0){
				holder.etQty.setText(""+(int)objiItem.quantityLevel2);
				}else{
					holder.etQty.setText("");
				}
			
			if(objiItem.quantityLevel3>0){
				holder.etPCQty.setText(""+objiItem.quantityLevel3);
				}else{
					holder.etPCQty.setText("");
				}
			
			holder.tvItemCode.setText(getItemCode("" + objiItem.itemCode));
			
			// Arabic uses the alternative description when there is one.
			if(((BaseActivity)context).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")){
				
				if(!TextUtils.isEmpty(objiItem.itemAltDescription)){
					holder.tvItemDescription.setText(objiItem.itemAltDescription);
				}else{
					holder.tvItemDescription.setText(objiItem.itemDescription);
				}
			}else{
				holder.tvItemDescription.setText(objiItem.itemDescription);
			}
			
			
			holder.tvItemDescription
					.setTextColor(context.getResources().getColor(
							R.color.gray_dark));
			holder.tvItemCode.setTextColor(context.getResources()
					.getColor(R.color.gray_dark));
			final ViewHolderGroup viewHolderGroup = holder;
			// The focused field becomes the shared view that the watcher writes through, and the
			// flag chooses the case or piece quantity.
			holder.etQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view1, boolean isFocus) {

					if (isFocus) {
						view = view1;
						
						viewHolderGroup.textChangeListener.setUOM(false);
						viewHolderGroup.textChangeListener.setActive(true);
					}

				}
			});
			
			holder.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view1, boolean isFocus){

					if (isFocus) {
						view = view1;
						
						viewHolderGroup.textChangeListener.setUOM(true);
						viewHolderGroup.textChangeListener.setActive(true);
					}

				}
			});

			// Tapping a row toggles it. Adding it skips any item code already selected and
			// defaults a blank type to non-sellable, and either way the select-all icon resets.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					boolean isExist = false;
					
					if (ivSelectAll != null) {
						ivSelectAll
								.setImageResource(R.drawable.uncheckbox_all);
						isAllSelected = false;
					}
					
					if(holder.cbList1.getTag().toString().equalsIgnoreCase("0"))
					{
					
							for (TrxDetailsDO tddo : vecSelectedItems) {
								if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode)) {
									isExist = true;
									break;
								}
							}
							if (!isExist) {
								vecSelectedItems.add(objiItem);
							}
						
						holder.cbList1.setImageResource(R.drawable.checkbox);
						holder.cbList1.setTag("1");

						if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
							objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
						}

						lvExPopupList.expandGroup(groupPosition);
					
					} else {

						vecSelectedItems.remove(objiItem);
						holder.cbList1.setImageResource(R.drawable.uncheckbox);
						holder.cbList1.setTag("0");
						lvExPopupList.collapseGroup(groupPosition);

					}
				}
			});
			}else{
				
				holder.etQty.setText("");
				holder.etPCQty.setText("");
				holder.textChangeListener.setActive(false);
			}
			return convertView;
		}

		/**
		 * Binds the detail row: non-sellable reasons as radio buttons, damage photo, expiry,
		 * remark, batch and the sellable or non-sellable switch. It also sets the item's type and,
		 * for sellable items, the reason.
		 */
		@Override
		public View getChildView(int groupPosition, final int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
			final ViewHolder viewHolder;
			View v = convertView;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				v = (LinearLayout) getLayoutInflater().inflate(
						R.layout.result_cell, null);
				viewHolder.llHeader = (LinearLayout) v.findViewById(R.id.llHeader);
				viewHolder.llReasion = (LinearLayout) v.findViewById(R.id.llReasion);
				viewHolder.llBottom = (LinearLayout) v.findViewById(R.id.llBottom);
				viewHolder.tvExpiryDate = (TextView) v.findViewById(R.id.tvExpiryDate);
				viewHolder.etRemark = (EditText) v.findViewById(R.id.etRemark);
				viewHolder.etBatch = (EditText) v.findViewById(R.id.etBatch);
				viewHolder.btnCaptureImages = (ImageView) v.findViewById(R.id.btnCaptureImages);
				viewHolder.tvUOM = (TextView) v.findViewById(R.id.tvUOM);
				viewHolder.ivReturnReason1 = (CheckBox) v.findViewById(R.id.ivReturnReason1);
				viewHolder.ivReturnReason2 = (CheckBox) v.findViewById(R.id.ivReturnReason2);
				viewHolder.ivReturnReason3 = (CheckBox) v.findViewById(R.id.ivReturnReason3);
				viewHolder.ivReturnReason4 = (CheckBox) v.findViewById(R.id.ivReturnReason4);
				viewHolder.tvsellable = (TextView) v.findViewById(R.id.tvsellable);
				viewHolder.ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
				viewHolder.tvnonsellable = (TextView) v.findViewById(R.id.tvnonsellable);
				viewHolder.llnonsellable = (LinearLayout) v
						.findViewById(R.id.llnonsellableReasons);
				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.llnonsellable.setVisibility(View.GONE);

			// The reason group is rebuilt on every bind, and the old one is removed from the
			// container.
			RadioGroup radioGroup = new RadioGroup(context);
			if (vecReasons != null && vecReasons.size() > 0) {
				viewHolder.llnonsellable.setVisibility(View.VISIBLE);
				viewHolder.llnonsellable.removeAllViews();
				radioGroup.setOrientation(RadioGroup.HORIZONTAL);
				for (int i = 0; i < vecReasons.size(); i++) {
					RadioButton radioButton = (RadioButton) inflater.inflate(  R.layout.nonsalable_resion_item, null).findViewById(R.id.ivReturnReason);
					// Break the text after "- " onto further lines so the label fits the button
					String[] temp= vecReasons.get(i).Description.split("- ");
					String words="",arr="",arrNew="";
					// Example: "X- Damaged by heat" becomes "X- Damaged \nby heat ", "X- Short
					// date" becomes "X- \nShort date ", and "X- Expired" becomes "X- \nExpired".
					if(temp.length>1)
					{
						arr=temp[1];
						String[] arrData=arr.split(" ");
						if(arrData.length>1)
						{
							if(arrData.length>2)
							{
								arrData[1]="\n"+arrData[1];
								for(int j=0;j<arrData.length;j++)
								{
									arrNew=arrNew+arrData[j]+" ";
								}
							}
							else {
								arrData[0]="\n"+arrData[0];
								for(int j=0;j<arrData.length;j++)
								{
									arrNew=arrNew+arrData[j]+" ";
								}
							}
						}
						else if(arrData.length==1)
						{
							arrData[0]="\n"+arrData[0];
							arrNew=arrData[0];
						}
						words="- "+arrNew;
					}
					String wordsk = temp[0]+words;
					// The stored reason is compared with the label minus its line breaks to mark
					// the saved choice.
					if(objiItem.reason!=null && !objiItem.reason .equalsIgnoreCase("")){
						if( objiItem.reason .equalsIgnoreCase(wordsk.replace("\n",""))){
							radioButton.setBackgroundResource(R.drawable.rbtn_one);
						}
					}
					radioButton.setText(wordsk);

					radioButton.setId(i);
					radioGroup.addView(radioButton);

				}
				viewHolder.llnonsellable.addView(radioGroup);
			}
			// Choosing a reason stores the label without line breaks and copies it to the matching
			// selected line.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					for (int i = 0; i < group.getChildCount(); i++) {
						RadioButton btn = (RadioButton) group.getChildAt(i);
						btn.setBackgroundResource(R.drawable.rbtn_two);
						if (btn.getId() == checkedId) {
							btn.setBackgroundResource(R.drawable.rbtn_one);
							String s = btn.getText().toString();
							if(s!=null){
								objiItem.reason=s.replace("\n", "");
							}
							btn.setTag(R.string.add, objiItem);

							setReason(objiItem);
						}
					}

				}
			});


			viewHolder.llHeader.setVisibility(View.GONE);
			viewHolder.ivIcon.setTag(groupPosition);
			// Shows the first damage photo as a 50 by 50 thumbnail once the image manager returns
			// it.
			if (objiItem.vecDamageImages != null
					&& objiItem.vecDamageImages.size() > 0) {
				viewHolder.ivIcon.setVisibility(View.VISIBLE);
				Uri imageURI = Uri
						.parse(objiItem.vecDamageImages.get(0).ImagePath);
				if (imageURI != null) {
					Bitmap bm = getHttpImageManager().loadImage(
							new HttpImageManager.LoadRequest(imageURI, viewHolder.ivIcon,
									objiItem.vecDamageImages.get(0).ImagePath));
					if (bm != null) {
						Bitmap scaled = Bitmap
								.createScaledBitmap(bm, 50, 50, false);
						viewHolder.ivIcon.setImageBitmap(scaled);
					}
				}

			} else {
				viewHolder.ivIcon.setVisibility(View.INVISIBLE);
			}
			viewHolder.tvsellable.setVisibility(View.GONE);
			viewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showImagePopUp(objiItem.vecDamageImages);

				}
			});

			viewHolder.tvExpiryDate.setText(CalendarUtils.getDateFromReturnOrderString(objiItem.expiryDate));
			viewHolder.etRemark.setTag(objiItem);
			// The remark and batch fields show the item currently bound to the row.
			viewHolder.etRemark.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote);
			viewHolder.etBatch.setTag(objiItem);
			viewHolder.etBatch.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode);

			viewHolder.btnCaptureImages.setTag(viewHolder.ivIcon);
			viewHolder.btnCaptureImages.setTag(R.string.groupPosition,
					groupPosition);
			// Launches damage capture for this item. The icon is remembered with its position so
			// that onActivityResult can attach the images.
			viewHolder.btnCaptureImages
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ivIconSel = (ImageView)v.getTag();
							ivIconSel.setTag(groupPosition);
							TrxDetailsDO obj = vecSearchedItems
									.get((Integer) v.getTag(R.string.groupPosition));
							Intent intent = new Intent(context,
									CaptureDamagedItemImage.class);
							intent.putExtra("objiItem", obj);
							startActivityForResult(intent, 5001);
						}
					});
			// The watchers are added only once per created view. They write to whatever item the
			// remark field's tag holds, so a reused view writes to the newly bound item.
			if (convertView == null) {
			viewHolder.etRemark.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote = s.toString();
				}
			});

			viewHolder.etBatch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode = s.toString();
				}
			});
			}

			// The picker opens on the stored expiry date and saves the choice as year-month-day
			// with zero-padded month and day.
			viewHolder.tvExpiryDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String[] exiPryDate = CalendarUtils
							.getDateForDatePicker(objiItem.expiryDate);
					DatePickerDialog picker = new DatePickerDialog(
							SalesManRecommendedOrder7DLoadReq.this,
							new DatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(DatePicker view,
													  int yy, int mm, int dd) {
									final Calendar c = Calendar
											.getInstance();
									c.set(yy, mm, dd);
									String month, day, year;
									// DatePicker months start at 0, hence the +1. Month index 2
									// and day 5 give "03" and "05".
									int mm1 = mm + 1;
									if (mm + 1 < 10)
										month = "0" + mm1;
									else
										month = "" + (mm + 1);
									if (dd < 10)
										day = "0" + dd;
									else
										day = "" + dd;
									year = "" + yy;
									((TextView) v).setText(CalendarUtils
											.getCommonDateFormat(
													mm + 1, dd, yy));
									objiItem.expiryDate = year + "-"
											+ month + "-" + day;
								}
							},
							StringUtils.getInt(exiPryDate[0]),
							StringUtils.getInt(exiPryDate[1]) - 1,
							StringUtils.getInt(exiPryDate[2]));
					picker.show();
				}
			});





			// The checkbox for the matching reason is ticked. Any other reason ticks the third
			// box.
			if (objiItem.reason
					.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason1))) {
				viewHolder.ivReturnReason1.setChecked(true);
				viewHolder.ivReturnReason2.setChecked(false);
				viewHolder.ivReturnReason3.setChecked(false);

			} else if (objiItem.reason
					.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason2))) {
				viewHolder.ivReturnReason2.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason3.setChecked(false);
			} else if (objiItem.reason
					.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason3))) {
				viewHolder.ivReturnReason3.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason2.setChecked(false);
			}
			else{
				viewHolder.ivReturnReason3.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason2.setChecked(false);
			}



			// A sellable line hides photos and gets the sellable reason, and any other line shows
			// photos and becomes non-sellable.
			if (objiItem.itemType
					.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
				viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
				viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
				viewHolder.ivIcon .setVisibility(View.GONE);
				viewHolder.llnonsellable.setVisibility(View.VISIBLE);
				viewHolder.btnCaptureImages.setVisibility(View.GONE);
				objiItem.reason = getString(R.string.sellable);
				objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_SELLABLE();

			} else {
				viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
				viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
				viewHolder.llnonsellable.setVisibility(View.VISIBLE);
				viewHolder.btnCaptureImages.setVisibility(View.VISIBLE);
				objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
			}

			// Switching to sellable hides the reasons, clears the expiry and sets the sellable
			// reason.
			viewHolder.tvsellable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("objiItem.itemType:S", "" + objiItem.itemType);
					if (objiItem.itemType
							.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
						viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
						viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
						viewHolder.tvsellable 	.setTextColor(context.getResources().getColor(R.color.white));
						viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
						viewHolder.ivIcon .setVisibility(View.GONE);
						viewHolder.llnonsellable.setVisibility(View.GONE);
						viewHolder.ivReturnReason3.setVisibility(View.GONE);
						viewHolder.ivReturnReason1.setVisibility(View.GONE);
						viewHolder.btnCaptureImages.setVisibility(View.GONE);
						objiItem.reason = getString(R.string.sellable);
						objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_SELLABLE();
						viewHolder.tvExpiryDate.setText("");
					}
				}
			});

			// Switching to non-sellable clears the reason and expiry and shows the reasons.
			viewHolder.tvnonsellable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("objiItem.itemType:NS", "" + objiItem.itemType);
					if (objiItem.itemType
							.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
						objiItem.reason = "";
						viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
						viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
						viewHolder.tvsellable 	.setTextColor(context.getResources().getColor(R.color.text_color_dark));
						viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.white));
						viewHolder.llnonsellable.setVisibility(View.VISIBLE);
						viewHolder.tvExpiryDate.setText("");
						objiItem.itemType= TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();

					}
				}
			});

			// The three reason boxes act like radio buttons. Ticking one clears the other two and
			// sets the reason, clearing the expiry first when the helper reports a negative
			// difference from now. Unticking keeps the box ticked, and the note and remark are
			// emptied in every case.
			viewHolder.ivReturnReason1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (((CheckBox) v).isChecked()) {
						if(viewHolder.tvExpiryDate.getText().toString()!=null && !viewHolder.tvExpiryDate.getText().toString().equals("")){
							if(CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(),CalendarUtils.getCurrentDateTime())<0){
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason="";
							}
						}
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason1);
					} else {
						viewHolder.ivReturnReason1.setChecked(true);
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
					}
					objiItem.trxDetailsNote="";
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});
			viewHolder.ivReturnReason2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						if(viewHolder.tvExpiryDate.getText().toString()!=null && !viewHolder.tvExpiryDate.getText().toString().equals("")){
							if(CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(),CalendarUtils.getCurrentDateTime())<0){
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason="";
							}
						}
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason2);
					} else {
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(true);
						viewHolder.ivReturnReason3.setChecked(false);
					}
					objiItem.trxDetailsNote="";
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});
			viewHolder.ivReturnReason3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						if(viewHolder.tvExpiryDate.getText().toString()!=null && !viewHolder.tvExpiryDate.getText().toString().equals("")){
							if(CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(),CalendarUtils.getCurrentDateTime())<0){
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason="";
							}
						}
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
					} else {
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(true);
					}
					objiItem.trxDetailsNote="";
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});

			return v;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return groupPosition;
		}

		/**
		 * Each item has exactly one detail row.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

        /**
         * Writes typed case or piece quantities into the bound item while holding the application
         * database lock. The total in base units is cases times the level-1 conversion plus
         * pieces, so 2 × 12 + 5 = 29. That value becomes the requested, level-1 and base quantity
         * with no stock check.
         */
        class TextChangeListener implements TextWatcher {

            private boolean isPCUOM;
            private boolean isActive;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Inactive while a row is being bound, so that filling the fields does not
                    // count as input.
                    if (isActive) {
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {
                                    TrxDetailsDO tddo = (TrxDetailsDO) view.getTag();

                                    UOMConversionFactorDO objUomcfDO = null;
                                    if (tddo.hashArrUoms.containsKey(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()))
                                        objUomcfDO = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());

                                    // Non-numeric or empty text is parsed with StringUtils.getInt.
                                    if (!this.isPCUOM) {
                                        tddo.quantityLevel2 = StringUtils.getInt(editable
                                                .toString());
                                    } else {
                                        tddo.quantityLevel3 = StringUtils.getInt(editable
                                                .toString());
                                    }

                                    // total quantity in base units
                                    int tempTotalQt = (int) (objUomcfDO != null
                                            ? tddo.quantityLevel2
                                            * objUomcfDO.eaConversion
                                            : 0.0F)
                                            + tddo.quantityLevel3;

                                    if (tddo != null) {
                                        tddo.requestedBU = tempTotalQt;
                                        tddo.quantityLevel1 = tempTotalQt;
                                        tddo.quantityBU = tempTotalQt;
                                    }

                                    // Focus is requested back on the field so typing continues
                                    // after the update.
                                    view.requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
	}

	/**
	 * The referent is this activity, still strongly reachable during the call, so the result is
	 * this activity.
	 */
	public SalesManRecommendedOrder7DLoadReq getActivityFromWeakReference() {
		return new WeakReference<>(this).get();
	}

    /**
     * Cached views of a replacement row, reused when the list recycles the row.
     */
    private static class ViewHolderGroup {
		TextView tvItemDescription, tvItemCode;
		ImageView cbList1;
		ImageView ivSep;
		EditText etQty;
		EditText etPCQty;
		AddNewItemAdapter.TextChangeListener textChangeListener;
	}

	/**
	 * Pager refresh callback, which does nothing here.
	 */
	@Override
	public void refreshPager(int pagerIndex) {
		
	}

	/**
	 * Cached views of a replacement detail row.
	 */
	private static class ViewHolder {
		LinearLayout llnonsellable;
		LinearLayout llReasion;
		LinearLayout llHeader;
		LinearLayout llBottom;
		TextView tvExpiryDate;
		EditText etRemark,etBatch;
		ImageView btnCaptureImages,ivIcon;
		TextView tvUOM;
		CheckBox ivReturnReason1;
		CheckBox ivReturnReason2;
		CheckBox ivReturnReason3;
		CheckBox ivReturnReason4;
		TextView tvnonsellable,tvsellable;
	}

    /**
     * Cached views of a sample row, including the van stock label.
     */
    private static class ViewHolderGroupFOC {
        EditText etQty;
        EditText etPCQty;

        TextView tvItemDescription;
        TextView tvItemCode;
        public TextView tvVanQTY;

        ImageView cbList1;
        ImageView ivSep;

        AddNewItemAdapterFOC.TextChangeListener textChangeListener;
    }

    /**
     * Adapter for the sample picker. Rows show a piece quantity and the van stock. Typing clamps
     * the quantity to stock and to the sample maximum, and deselecting a row zeroes its
     * quantities.
     */
    public class AddNewItemAdapterFOC extends BaseExpandableListAdapter {

        private Context context;

        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private Vector<ReturnReasonDO> vecReasons;

        private ImageView ivSelectAll;

        boolean isAllSelected = false;

        private View view;

        /**
         * Edit-mode constructor: every item starts selected.
         */
        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> tempTrxItemsDO, Context con, boolean bool, Vector<ReturnReasonDO> vecReasons) {

            vecSearchedItems = tempTrxItemsDO;
            vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }
            context = con;
            this.vecReasons = vecReasons;
        }

        /**
         * Add-mode constructor: only items with a quantity start selected. vecPrevSelectedItems is
         * not read.
         */
        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> vecSearchedItems, Vector<TrxDetailsDO> vecPrevSelectedItems, Context con, Vector<ReturnReasonDO> vecReasons) {

            this.vecSearchedItems = vecSearchedItems;
            vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                if (tddo.quantityBU > 0)
                    vecSelectedItems.add(tddo);
            }
            context = con;
            this.vecReasons = vecReasons;
        }

        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        public void selectAll(ImageView ivSelectAll) {
            this.ivSelectAll = ivSelectAll;
            vecSelectedItems.clear();
            if (isAllSelected == false) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected == true) {
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                isAllSelected = false;
            }
            notifyDataSetChanged();
        }

        public void deSelectAll() {
            if (vecSelectedItems != null)
                vecSelectedItems.clear();
            notifyDataSetChanged();
        }

        public Vector<TrxDetailsDO> getSelectedItems() {
            return vecSelectedItems;
        }

        public void setExpiryDate(TrxDetailsDO tddo) {
            if (vecSelectedItems != null
                    && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo1 : vecSelectedItems) {
                    if (tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)) {
                        tddo1.expiryDate = tddo.expiryDate;
                    }
                }
            }
        }

        public void setReason(TrxDetailsDO tddo) {
            if (vecSelectedItems != null
                    && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo1 : vecSelectedItems) {
                    if (tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)
                            && tddo1.lineNo == tddo.lineNo) {
                        tddo1.reason = tddo.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        public void refresh(Vector<TrxDetailsDO> vecSearchedItems, Vector<ReturnReasonDO> vecReasons) {
            this.vecReasons = vecReasons;
            this.vecSearchedItems = vecSearchedItems;
            notifyDataSetChanged();
        }

        public void refreshList(Vector<TrxDetailsDO> vecSearchedItems) {
            this.vecSearchedItems = vecSearchedItems;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            int intSize = 0;
            if (vecSearchedItems != null && vecSearchedItems.size() > 0)
                intSize = vecSearchedItems.size();
            return intSize;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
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
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition,
                                 final boolean isExpanded, View convertView, ViewGroup parent) {

            final ViewHolderGroupFOC viewHolderGroup;
            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroupFOC();

                convertView = inflater.inflate(R.layout.return_order_header,
                        null);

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
                viewHolderGroup.tvVanQTY = (TextView) convertView.findViewById(R.id.tvVanQTY);

                viewHolderGroup.textChangeListener = new TextChangeListener();

                viewHolderGroup.etQty.addTextChangedListener(viewHolderGroup.textChangeListener);
                viewHolderGroup.etPCQty.addTextChangedListener(viewHolderGroup.textChangeListener);

                convertView.setTag(viewHolderGroup);

            } else {
                viewHolderGroup = (ViewHolderGroupFOC) convertView.getTag();
            }

            // Filling the fields while binding must not count as input.
            viewHolderGroup.textChangeListener.setActive(false);

            // The van column shows each item's total stock, or 0 when the item has no stock
            // record.
            viewHolderGroup.tvVanQTY.setVisibility(View.VISIBLE);
            if (vecSearchedItems.size() > (groupPosition)) {

                final TrxDetailsDO objiItem = vecSearchedItems
                        .get(groupPosition);

                viewHolderGroup.ivSep.setVisibility(View.VISIBLE);

                viewHolderGroup.etQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etQty.setTag(objiItem);
                viewHolderGroup.etPCQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etPCQty.setTag(objiItem);

                // Sample rows stay collapsed, so their empty detail row never shows.
                lvExPopupListFOC.collapseGroup(groupPosition);

                if (vecSelectedItems.contains(objiItem)) {
                    viewHolderGroup.cbList1
                            .setImageResource(R.drawable.checkbox);
                    viewHolderGroup.cbList1.setTag("1");
                    viewHolderGroup.etQty.setEnabled(true);
                    viewHolderGroup.etQty.setClickable(true);
                    viewHolderGroup.etPCQty.setEnabled(true);
                    viewHolderGroup.etPCQty.setClickable(true);
                    if (objiItem.requestedBU <= 0)
                        objiItem.requestedBU = 0;

                } else {
                    viewHolderGroup.cbList1
                            .setImageResource(R.drawable.uncheckbox);
                    viewHolderGroup.cbList1.setTag("0");

                    viewHolderGroup.etQty.setEnabled(false);
                    viewHolderGroup.etQty.setClickable(false);
                    viewHolderGroup.etQty.setText("");

                    viewHolderGroup.etPCQty.setEnabled(false);
                    viewHolderGroup.etPCQty.setClickable(false);
                    viewHolderGroup.etPCQty.setText("");

                }

                if (objiItem.quantityLevel2 > 0)
                    viewHolderGroup.etQty.setText((int) objiItem.quantityLevel2 + "");
                else
                    viewHolderGroup.etQty.setText("");

                if (objiItem.quantityLevel3 > 0)
                    viewHolderGroup.etPCQty.setText(objiItem.quantityLevel3 + "");
                else
                    viewHolderGroup.etPCQty.setText("");

                //Adding INVEntory Quantity
                if ((hmInventory != null) && (hmInventory.containsKey(objiItem.itemCode))) {
                    HHInventryQTDO objiHHInventryQTDO = hmInventory.get(objiItem.itemCode);
                    viewHolderGroup.tvVanQTY.setText("" + objiHHInventryQTDO.totalQt);
                } else {
                    viewHolderGroup.tvVanQTY.setText("" + 0);
                }
                viewHolderGroup.tvItemCode.setText(getItemCode("" + objiItem.itemCode));

                //Setting Arabic Language
                BaseActivity objBaseActivity = (BaseActivity) context;
                String language = objBaseActivity.preference.getStringFromPreference("LANGUAGE", "");
                if (language.equalsIgnoreCase("Arabic")) {
                    if (!TextUtils.isEmpty(objiItem.itemAltDescription)) {
                        viewHolderGroup.tvItemDescription.setText(objiItem.itemAltDescription);
                    } else {
                        viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);
                    }
                } else {
                    viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);
                }

                viewHolderGroup.tvItemDescription.setTextColor(context.getResources().getColor(R.color.gray_dark));
                viewHolderGroup.tvItemCode.setTextColor(context.getResources().getColor(R.color.gray_dark));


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


                // Selecting skips any item code already chosen. Deselecting removes the item and
                // zeroes all its quantities, so it adds nothing to the sample order.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // REMOVE THE SELECT ALL IMAGE
                        if (ivSelectAll != null) {
                            ivSelectAll
                                    .setImageResource(R.drawable.uncheckbox_all);
                            isAllSelected = false;
                        }
                        if (viewHolderGroup.cbList1.getTag().toString()
                                .equalsIgnoreCase("0")) {

                            boolean itemExists = false;
                            for (TrxDetailsDO tddo : vecSelectedItems) {
                                if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode)) {
                                    itemExists = true;
                                    break;
                                }
                            }
                            if (!itemExists)
                                vecSelectedItems.add(objiItem);

                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.checkbox);
                            viewHolderGroup.cbList1.setTag("1");

                            if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
                                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                            }

                        } else {
                            vecSelectedItems.remove(objiItem);

                            objiItem.quantityBU = 0;
                            objiItem.missedBU = 0;
                            objiItem.requestedBU = 0;

                            objiItem.quantityLevel1 = 0;
                            objiItem.quantityLevel2 = 0;
                            objiItem.quantityLevel3 = 0;

                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.uncheckbox);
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

            // Only the piece field is left for input.
            viewHolderGroup.etQty.setVisibility(View.GONE);

            return convertView;
        }

        /**
         * The detail row is an inflated cell with nothing bound.
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View llChild;
            if (convertView == null) {
                llChild = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.result_cell, null);

            } else {
                llChild = convertView;
            }

            return llChild;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Turns typed sample quantities into base units, cuts them to van stock through
         * isInventoryAvail and then to the sample maximum, and writes the result back into the
         * field. Level-1 and level-3 quantities are both set to the final base quantity.
         */
        class TextChangeListener implements TextWatcher {
            private boolean isPCUOM;
            private boolean isActive;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (isActive) {
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {
                                    TrxDetailsDO tddo = (TrxDetailsDO) view.getTag();

                                    UOMConversionFactorDO objUomcfDO = null;
                                    if (tddo.hashArrUoms.containsKey(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()))
                                        objUomcfDO = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());

                                    if (!this.isPCUOM) {
                                        tddo.quantityLevel2 = StringUtils.getInt(editable
                                                .toString());
                                    } else {
                                        tddo.quantityLevel3 = StringUtils.getInt(editable
                                                .toString());
                                    }

                                    // total quantity in base units
                                    int tempTotalQt = (int) (objUomcfDO != null
                                            ? tddo.quantityLevel2
                                            * objUomcfDO.eaConversion
                                            : 0.0F)
                                            + tddo.quantityLevel3;

                                    // Example: 10 typed with 6 in stock gives a missedBU of 4 and
                                    // a quantity of 6. Types that skip stock get a missedBU of 0.
                                    if (tddo != null) {
                                        tddo.missedBU = isInventoryAvail(tddo, tempTotalQt);
                                        // upcforPrinting keeps the level-1 conversion, or 0 when
                                        // there is none.
                                        tddo.upcforPrinting = objUomcfDO != null ? objUomcfDO.eaConversion : 0;
                                        tddo.quantityBU = tempTotalQt
                                                - tddo.missedBU;
                                        tddo.requestedBU = tddo.quantityBU;

                                        tddo.quantityLevel1 = tddo.quantityBU;
                                        tddo.quantityLevel3 = tddo.quantityBU;
                                    }

                                    // Above the sample maximum, the quantity is set to the maximum
                                    // and the field is rewritten. Example: a maximum of 5 with 8
                                    // typed gives 5.
                                    tddo.sampleItemMissedQty = isSampleMissedQty(tddo, tddo.quantityBU);
                                    if (tddo.sampleItemMissedQty > 0) {
                                        Toast toast = Toast.makeText(SalesManRecommendedOrder7DLoadReq.this,
                                                "Should Not Exceed Max Sample Qty",
                                                Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        toast.show();
                                        // The watcher is switched off while the field is
                                        // rewritten, so the rewrite does not run this method
                                        // again.
                                        isActive = false;
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tddo.sampleItemMaxQty);
                                        ((EditText) view).setSelection(etQty.getText().toString().length());
                                        isActive = true;

                                        tddo.quantityBU = tddo.sampleItemMaxQty;
                                        tddo.requestedBU = tddo.quantityBU;
                                        tddo.quantityLevel1 = tddo.quantityBU;
                                        tddo.quantityLevel3 = tddo.quantityBU;
                                    } else if (tddo.missedBU > 0) {


                                        // Short stock rewrites the field with the quantity that
                                        // can be supplied.
                                        Toast toast = Toast.makeText(SalesManRecommendedOrder7DLoadReq.this,
                                                "Van stock not available",
                                                Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        toast.show();
                                        isActive = false;
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tddo.quantityLevel3);
                                        ((EditText) view).setSelection(etQty.getText().toString().length());
                                        isActive = true;
                                    }
                                    view.requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * One list fragment per classification. The vector is copied, so later changes to vecDetails
     * reach the pager only through refresh.
     */
    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private Vector<ClassificationDO> vecClassifications;

        public CategoryPagerAdapter(FragmentManager fm,
                                    Vector<ClassificationDO> vector) {
            super(fm);
            this.vecClassifications = (Vector<ClassificationDO>) vector.clone();

        }

        public void refresh(Vector<ClassificationDO> vector) {
            this.vecClassifications = (Vector<ClassificationDO>) vector.clone();
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Known descriptions map to localized titles, and any other description shows as is.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (vecClassifications == null || vecClassifications.size() <= 0)
                return "N/A";

            String pageTitle = vecClassifications.get(position).Description;

            if (pageTitle.equalsIgnoreCase("ALL"))
                pageTitle = getString(R.string.ALL);
            else if (pageTitle.equalsIgnoreCase(ClassificationDO.VAN_CLASSIFICATION))
                pageTitle = getString(R.string.van);
            else if (pageTitle.equalsIgnoreCase("SHARE OF SHELF"))
                pageTitle = getString(R.string.SARE_OF_SHELF);

            return pageTitle;
        }

        @Override
        public int getCount() {
            return (vecClassifications != null && vecClassifications.size() > 0) ? vecClassifications
                    .size() : 0;
        }

        /**
         * Rebuilds vecSalesItem from the page's products before creating the fragment, which
         * changes the shared list that searches use.
         */
        @Override
        public Fragment getItem(int i) {
            ClassificationDO classificationDO = vecClassifications.get(i);
            if (classificationDO != null && classificationDO.hmProducts != null
                    && classificationDO.hmProducts.size() > 0) {


                vecSalesItem = new Vector<TrxDetailsDO>();

                for (String key : classificationDO.hmProducts.keySet()) {
                    if (classificationDO.hmProducts.containsKey(key + "")) {
                        vecSalesItem
                                .addAll(classificationDO.hmProducts.get(key + ""));
                    }
                }
            }

            // The items are sorted by sequence so that promotion items fall after MSL and other
            // items.
            Collections.sort(vecSalesItem, new ProductTypeComparator());

            ListBrandRecomendedFragment7DLoadReq listBrandRecomendedFrgmnt = new ListBrandRecomendedFragment7DLoadReq(
                    mallsDetails, 0, classificationDO.hmProducts, null,
                    TRX_TYPE, hmRecItems, isNewPriceLogicApplicable,
                    curencyCode, vecMSLItems, vecFocusItems, vecNewItems,
                    vecHistoryItems, vecSalesItem, false, isMSLcustomer);

            // Fragments are recorded by position as they are created.
            mFragmentTags.put(i, listBrandRecomendedFrgmnt);
            return listBrandRecomendedFrgmnt;
        }

        /**
         * POSITION_NONE makes every refresh rebuild all pages with the filtered data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Lists offers with their item, required quantity, offer text and type, inflating a new cell
     * each time.
     */
    public class OffersAdapter extends BaseAdapter {
        private ArrayList<OfferDO> arrOffer;

        public OffersAdapter(ArrayList<OfferDO> vecCompetitor) {
            this.arrOffer = vecCompetitor;
        }

        @Override
        public int getCount() {
            return (arrOffer != null) ? arrOffer.size() : 0;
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
            OfferDO objDO = arrOffer.get(position);

            View view = inflater.inflate(R.layout.offer_cell, null);


            TextView tvItemCode = (TextView) view.findViewById(R.id.tvOfferItemCode);
            TextView tvQty = (TextView) view.findViewById(R.id.tvItemRequiredQtry);
            TextView tvOffer = (TextView) view.findViewById(R.id.tvItemOffer);
            TextView tvOfferType = (TextView) view.findViewById(R.id.tvOfferType);
            TextView tvItemDescription = (TextView) view.findViewById(R.id.tvItemDescription);


            tvItemCode.setText(objDO.itemCode);
            tvItemDescription.setText(objDO.itemDescription);
            tvOffer.setText(objDO.offer);
            tvOfferType.setText(objDO.promotionType + "");
            tvQty.setText(objDO.qty);
            return view;

        }

    }

    // Filters the classifications by the search text in the background and refreshes the pager unless interrupted.
    public class CustomSearchRunnable implements Runnable {
        private String searchText;
        /**
         * Volatile, so the worker sees the flag that getSearchItems sets from another thread.
         */
        private volatile boolean isInterrupted = false;

        public CustomSearchRunnable(String searchText) {
            this.searchText = searchText;
        }

        public void setInterrupted(boolean interrupted) {
            isInterrupted = interrupted;
        }

        @Override
        public void run() {
            try {
                Vector<ClassificationDO> tmp = new Vector<ClassificationDO>();
                // The flag is checked between steps, so a newer search stops this one before it
                // refreshes the pager.
                Predicate<TrxDetailsDO> predicate = getPredicate(searchText);
                if (isInterrupted) return;

                // The interrupt flag doubles as the skip flag, so a flagged search leaves the
                // sequences untouched.
                assignPromoSequence(vecSalesItem, isInterrupted);
                Collections.sort(vecSalesItem, new ProductTypeComparator());
                Vector<TrxDetailsDO> vecFilteredProds = new Vector<TrxDetailsDO>(
                        BaseActivity.filter(vecSalesItem, predicate));

                if (vecDetails != null) {
                    for (ClassificationDO classificationDO : vecDetails) {
                        if (isInterrupted) return;
                        ClassificationDO classificationDO2 = new ClassificationDO();
                        LinkedHashMap<String, Vector<TrxDetailsDO>> hmProducts = new LinkedHashMap<String, Vector<TrxDetailsDO>>();
                        // Each product group is filtered, and groups left empty are dropped from
                        // the copy.
                        for (String key : classificationDO.hmProducts.keySet()) {
                            if (isInterrupted) return;
                            Collection<TrxDetailsDO> temp = BaseActivity
                                    .filter(classificationDO.hmProducts.get(key), predicate);

                            if (temp != null && temp.size() > 0)
                                hmProducts.put(key, new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) temp));
                        }
                        if (isInterrupted) return;
                        classificationDO2.hmProducts = hmProducts;
                        classificationDO2.Code = classificationDO.Code;
                        classificationDO2.Description = classificationDO.Description;
                        classificationDO2.arrBrands = classificationDO.arrBrands;
                        classificationDO2.SellingSKUClassificationId = classificationDO.SellingSKUClassificationId;
                        classificationDO2.Sequence = classificationDO.Sequence;
                        tmp.add(classificationDO2);
                    }
                }
                if (isInterrupted) return;
                // The filtered classifications replace the pager's data on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (catPagerAdapter != null)
                            catPagerAdapter.refresh(tmp);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
