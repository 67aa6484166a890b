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

// Recommended-order screen for the 7-day advance load.
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner
{
	public static final String SYNCPRICECAL = "SYNCPRICECAL";
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	private AddNewItemAdapter adapterAddItems;
	private AddNewItemAdapterFOC adapterAddItemsFOC;
	private CategoryPagerAdapter catPagerAdapter;
	private PromotionsAppliedAdapter promotionsAppliedAdapter;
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

	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;
	public HashMap<String, HHInventryQTDO> hmInventory;
	private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData;

	private boolean isFOCOrder;
	private boolean isGreenCall;
	private boolean isMSLcustomer;
	private boolean isMinMaxToSkip;
	private boolean isReturns;
	private boolean isSCSubBrandgroup;
	private boolean isSampleFoc;

	ListBrandRecomendedFragment7DLoadReq listBrandFragment;
	ProgressBar pbperfectStore;
	TextView txtvStoreItemPercent;

	private int TRX_TYPE = 0, TRX_SUB_TYPE = 0;
	/* for calculation */
	private float totalTaxAmount;
	private float orderTPrice;
	private float replacementAmount;
	private float totalDiscount;
	private float totalExciseDutyAmount;
	public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
	private TrxHeaderDO trxSavedHeader = null;
	private HashMap<String, TrxDetailsDO> hmSavedItems = null;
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
	private int strFilter = -1;
	private Map<Integer, Fragment> mFragmentTags = new HashMap<Integer, Fragment>();


	private HashMap<String, RecDO> hmRecItems = new HashMap<String, RecDO>();
	private String searchTerm = "";
	private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();



	private final String SALES_RECOMEMDED_SEARCH = "SALES_RECOMEMDED_SEARCH";
	private PagerSlidingTabStrip tabs;
	private LinearLayout llGreenCallHeader, llGreenCall;
	private Bitmap mBtBitmap = null;
	public HashMap<String, Integer> hmROQty;
	private int ORDER_PAYMENT_MODE = -1;
	private final int VAN_INVENTORY = 1;
	private final int ALL_CATEGORIES = 2;
	private final int REQUESTED_ITEM = 3;



	private Vector<String> vecUsedPasscodes;
	private Vector<ReturnReasonDO> vecReturnItemsReasons;
	private Vector<String> vecUnusedPasscodes;
	private View rightViewTax;

	private LinearLayout llRep, llAmountLimit, llRouteLimit;
	private double routeLimitRemaining;
	private CustomerCreditLimitDo creditLimit;
	private TextView tvCreditLimitValue, tvAvailableLimitValue,
			tvRouteLimitValue;


	private Vector<String> vecMSLItems = new Vector<String>(),
			vecFocusItems = new Vector<String>(),
			vecNewItems = new Vector<String>(),
			vecHistoryItems = new Vector<String>();
	private Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();
	boolean isMSLQuantityEntered = true;
	private CustomSearchRunnable searchRunnable;
	private Thread searchThread;

	private float valueTarget = 0.0F;
	private float achievedValueTarget = 0.0F;
	private float volumeTarget = 0.0F;
	private float achievedVolumeTarget = 0.0F;
	private float lineTarget = 0.0F;
	private float achievedLineTarget = 0.0F;
	private float finalachievedValueTarget = 0.0F;
	private float finalachievedVolumeTarget = 0.0F;
	private float finalachievedLineTarget = 0.0F;
	private GreenCallHistoryDO greenCallHistoryDO = null;
	private HashMap<String, String> hmImages = new HashMap<String, String>();
	public HashMap<String, UOMConversionFactorDO> hmUomFactorNew = new HashMap<String, UOMConversionFactorDO>();
	public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
	private String passCodeTemp = "";
	String items = "";
	ArrayList<String> arrSubCategories = null;
	private boolean isMissingItemFunctionalityEnabled = false;
	private boolean is7DaysMSLDaysMandatory = false;
	private boolean isNewPriceLogicApplicable = false;
	private CaptureInventryDA captureInventryDA = new CaptureInventryDA();
	private float totalPCSKUS = 0.0F;
	private float totalCSAKUS = 0.0F;
	private float totalVolume = 0.0F;
	private float totalReturnedPCSKUS = 0.0F;
	private float totalReturnedCSAKUS = 0.0F;
	private int totItemcount = 0;
	private HashMap<String, Integer> hmItemQty = new HashMap<String, Integer>();
	private String SYNCOFFER = "SYNCOFFER";
	Add_new_SKU_Dialog objAddNewSKUDialog = null;
	Add_new_SKU_Dialog objAddNewSKUDialogFOC = null;
	Vector<TrxDetailsDO> vecTempCate = new Vector<TrxDetailsDO>();
	Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();



	@Override
	public void initialize()
	{
		// The value 1 matches VAN_INVENTORY, so the screen starts filtered to van inventory.
		strFilter = 1;

		LogUtils.debug("initialize", "start");
		ivDivider.setVisibility(View.VISIBLE);

		btnCartCount.setVisibility(View.VISIBLE);
		ivShoppingCart.setVisibility(View.VISIBLE);
		// This brings the count badge to the front so it draws over the shopping cart icon.
		btnCartCount.bringToFront();

		llrecommended_order = (LinearLayout) inflater.inflate(
				R.layout.recommended_order, null);
		llBody.addView(llrecommended_order, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// This map is created before the menu handler can call prepareSalesOrder.
		hmDistinctModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
		if (getIntent().getExtras() != null)
		{

			if (getIntent().hasExtra("TRX_TYPE"))
				TRX_TYPE = getIntent().getIntExtra("TRX_TYPE", 0);

			if (getIntent().hasExtra("TRX_SUB_TYPE"))
				TRX_SUB_TYPE = getIntent().getIntExtra("TRX_SUB_TYPE", 0);

			// This is an unchecked cast. The extra must have been put as a HashMap of
			// TrxDetailsDO, or a ClassCastException follows.
			if (getIntent().hasExtra("hmSavedItems"))
				hmSavedItems = (HashMap<String, TrxDetailsDO>) getIntent()
						.getExtras().get("hmSavedItems");

			if (getIntent().hasExtra("trxSavedHeader"))
				trxSavedHeader = (TrxHeaderDO) getIntent().getExtras().get(
						"trxSavedHeader");

			// This menu handler is installed only when the intent carries extras. Without extras
			// the base activity's handler stays in effect.
			btnMenu.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					// A non-null prepared order means entered data would be lost, so the user
					// confirms first. Otherwise the "OrderMenu" path runs directly.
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
						onButtonYesClick("OrderMenu");
					}
				}
			});





			// The payment mode stays -1 when the extra is absent. It is 0 only if the key is
			// present but not an int.
			if (getIntent().hasExtra("ORDER_PAYMENT_MODE"))
				ORDER_PAYMENT_MODE = getIntent().getIntExtra(
						"ORDER_PAYMENT_MODE", 0);

		}




		// Controls are looked up here. Every view used below, such as btnAddItem, tabs and pager,
		// is null before this call.
		intializeControls();
		btnAddItem.setVisibility(View.GONE);

		llGreenCallHeader.setVisibility(View.GONE);
		tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget));
		tvAchievedVolumeTarget.setText("" + achievedVolumeTarget);
		tvAchievedLineTarget.setText("" + achievedLineTarget);


		// Locale.ENGLISH keeps '.' as the decimal separator on any device locale. Equal minimum
		// and maximum fraction digits give a fixed number of places.
		decimalFormat = new DecimalFormat("##.###",
				new DecimalFormatSymbols(Locale.ENGLISH));
		decimalFormat
				.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		decimalFormat
				.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


		if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
		{
			tvHeader.setText(getString(R.string.Tele_Order));

		}
		else if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_SAVED_ORDER())
		{
			tvHeader.setText(getString(R.string.Saved_Order));
			// A saved-order sub type requires the "trxSavedHeader" extra. Without it
			// trxSavedHeader is still null here and this line throws.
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

			// The header always ends as the 7-day advance load name, whatever the branches above
			// set. Those branches still matter because the saved-order branch replaces TRX_TYPE.
			tvHeader.setText("" + AppConstants.Name_7DaysAdvanceLoad);

		tabs.setVisibility(View.GONE);

		// Cash customers have no credit, so the amount-limit block is hidden. A null payment type
		// counts as non-cash.
		if (mallsDetails.customerPaymentType != null
				&& mallsDetails.customerPaymentType.trim().equalsIgnoreCase(
						"CASH"))
			llAmountLimit.setVisibility(View.GONE);
		else
			llAmountLimit.setVisibility(View.VISIBLE);


		// This converts 4 dp to pixels for the current screen, e.g. 8 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Both keyboards are hidden on a page change so no input stays open over another
				// page.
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
		// This only starts the background sync and returns at once. Nothing after it can rely on
		// hmSalesData being set.
		syncHistoryData();

		bindControls();

		if (mallsDetails != null && mallsDetails.TargetValue != null)
		{
			// Progress is clamped to 100 once the target is met. Otherwise it is the truncated
			// percentage, e.g. achieved 450 against target 600 gives 75.
			if (achievedValueTarget >= StringUtils.getDouble(mallsDetails.TargetValue))
				pbperfectStore.setProgress(100);
			else if (StringUtils.getDouble(mallsDetails.TargetValue) > 0)
				pbperfectStore
						.setProgress((int) ((achievedValueTarget / StringUtils
								.getDouble(mallsDetails.TargetValue)) * 100));

			// If TargetValue parses to zero, this divides by zero. A positive achieved value gives
			// infinity, and the line above already shows 100 %. A zero achieved value gives NaN,
			// which fails the > 0 test and shows "0 %".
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

	private void syncHistoryData()
	{

		// History sync and loadData run on this worker thread, not the UI thread. They may finish
		// before or after bindControls in initialize.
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
						// When offline, an empty map stands in for the history so loadData still
						// runs and the screen still loads.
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

	@Override
	public void onButtonYesClick(String from)
	{
		// The base handling runs first, then this screen's own actions for the same tag.
		super.onButtonYesClick(from);


		// Tags are compared ignoring case. An unknown tag does nothing beyond the base handling.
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
			// The flag must be set before the click is replayed, so the second submit pass skips
			// the min/max check.
			isMinMaxToSkip = true;
			btnSubmit.performClick();
		}
		else if (from.equalsIgnoreCase("OrderMenu"))
		{
			hideCustomKeyBoard();
			TopBarMenuClick();
			// The dashboard menu is rebuilt for the current user type and check-in state after the
			// top-bar menu opens.
			if (adapter != null)
				adapter.refreshDashBoardOptionsCustomAdapter(new MenuClass(
						getBaseActivityContext()).loadMenu(userType,isCheckin()));
		}
		else if (from.equalsIgnoreCase("replace"))
		{
			// This recalculates the price after the user confirms the replacement.
			calculatePrice(true,"",false);
		}
		else if (from.equalsIgnoreCase("CreditLimit_passcode"))
		{
			showPassCodeDialog("");
		}

	}

}
