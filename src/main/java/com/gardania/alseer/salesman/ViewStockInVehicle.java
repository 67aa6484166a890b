/*
 * Shows the stock held in a vehicle as a read-only list, with totals, category and text filters,
 * and links to load-request, unload, start-day and print screens. loadData, run from onResume and
 * after a refresh, reads the items, UOM factors and categories on a worker thread. It stores them
 * in vecProduct and hmUomFactors, then fills the adapter and totals on the UI thread. The adapter
 * reads hmUomFactors through its context to split each item's quantity into cases and a remainder.
 * performFiltering combines the chosen category, sub-category and search text and hands the
 * adapter a filtered copy of vecProduct. The unfiltered list comes back only through loadData or a
 * filter call with no criteria.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Screen body inflated into the base activity's llBody; the toolbar controls it hides
 * (btnCheckOut, ivLogOut, btnLogo, btnMenu) come from BaseActivity.
 */
public class ViewStockInVehicle extends BaseActivity {

	private LinearLayout llViewStock;
	private Button btnRefresh;
	private Button btnContinue;
	private Button btnPrintInventoryLoad;
	private TextView tvnoofsku, tvTotalVanQty;
	private TextView tvTotal_sku;
	private TextView tvNoItemFound;
	private TextView tvSubCategory, tvCategory, tvPageTitle;
	private EditText etSearchMain;
	private ImageView ivSearchCross;
	private ListView listView;
	/**
	 * Full item list from the last load. It is written by the loader thread, read by
	 * performFiltering and the print check, and appended to by onActivityResult.
	 */
	public Vector<VanLoadDO> vecProduct;
	/**
	 * Category list for the category picker, reloaded by loadData on each load.
	 */
	private Vector<CategoryDO> vecCategory_new = null;
	/**
	 * Sub-category list for the sub-category picker. It holds only the selected category's
	 * sub-categories when one is chosen, otherwise all of them.
	 */
	private Vector<CategoryDO> vecSubCategoriesNew = null;
	private InventoryItemAdapter inventoryItemAdapter;
	private LinearLayout llOrderBtm, llContinue, llTotalQty;
	private ImageView ivCheckAllItems;
	private Button btnLoadReq, btnLoadReqNormal, btnUnloadReq;
	/**
	 * Set in loadData but not read in this class.
	 */
	private boolean isOdometerReadingDone = false;
	/**
	 * Decides in the Continue handler whether the start-day flow may go on or the user is sent to
	 * end the previous day.
	 */
	private boolean isTripAndJournayDatesMatching;
	private boolean hasShippedLoadRequest = false;
	private boolean isFromSuperVisor = false;
	/**
	 * Sum of the whole-unit sellable quantity over every item, shown as the total van quantity.
	 */
	private int totalSum = 0;
	/**
	 * UOM conversion factors keyed by item code followed by a UOM code; the adapter looks up item
	 * code plus the level-1 UOM to get units per case.
	 */
	private HashMap<String, Float> hmUomFactors;
	private TextView tv_total_sku_UOM;
	private VehicleDO vehicleDO;
	private LinearLayout llLoadReq, llLoadReqNormal, llRecommended, llUnloadReq;
	/**
	 * Empty or null means no sub-category filter; TextUtils.isEmpty treats both the same.
	 */
	private String selectedSubCategory = "";
	/**
	 * Empty or null means no category filter. Choosing an "ALL" entry sets it to null.
	 */
	private String selectedCategory = "";
	/**
	 * Lock object that keeps filter runs from overlapping.
	 */
	private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";


	@Override
	public void initialize() {
		// The inflated layout must be in place before intialiseControls, which finds every view
		// inside llViewStock.
		llViewStock = (LinearLayout) inflater.inflate(
				R.layout.view_stock_inventory, null);
		llBody.addView(llViewStock, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// vehicleDO is passed on to each load and unload request screen. If no extras arrive it
		// stays null and is passed as null.
		if (getIntent().getExtras() != null) {
			vehicleDO = (VehicleDO) getIntent().getExtras().get("vehicleDO");
		}
		intialiseControls();
		// Emergency load request; the same screen also serves regular and recommended requests,
		// told apart by the loadType extra and the boolean flags.
		llLoadReq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewStockInVehicle.this,
						LoadRequestActivityTemp.class);
				intent.putExtra("load_type", AppConstants.LOAD_STOCK);
				intent.putExtra("loadType", AppConstants.LOAD_TYPE_EMERGENCY);
				intent.putExtra("object", vehicleDO);
				intent.putExtra("isEmergencyLoadReq", true);
				intent.putExtra("isUnload", false);
				startActivity(intent);
			}
		});

		llRecommended.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewStockInVehicle.this,
						LoadRequestActivityTemp.class);
				intent.putExtra("load_type", AppConstants.LOAD_STOCK);
				intent.putExtra("loadType", AppConstants.LOAD_TYPE_RECOMENDED);
				intent.putExtra("object", vehicleDO);
				intent.putExtra("isRecommended", true);
				intent.putExtra("isNormalLoadReq", false);
				intent.putExtra("isEmergencyLoadReq", false);
				intent.putExtra("isUnload", false);
				startActivity(intent);
			}
		});

		llLoadReqNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewStockInVehicle.this,
						LoadRequestActivityTemp.class);
				intent.putExtra("load_type", AppConstants.LOAD_STOCK);
				intent.putExtra("loadType", AppConstants.LOAD_TYPE_REGULAR);
				intent.putExtra("object", vehicleDO);
				intent.putExtra("isNormalLoadReq", true);
				intent.putExtra("isEmergencyLoadReq", false);
				intent.putExtra("isUnload", false);
				startActivity(intent);
			}
		});

		// Unload requests go to LoadRequestActivity rather than the Temp variant used by the three
		// load buttons.
		llUnloadReq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ViewStockInVehicle.this,
						LoadRequestActivity.class);
				intent.putExtra("load_type", AppConstants.UNLOAD_STOCK);
				intent.putExtra("object", vehicleDO);
				intent.putExtra("isUnload", true);
				startActivity(intent);
			}
		});


		btnContinue.setText(getString(R.string.continue_one));

		llContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Before the journey starts, Continue is the start-day step; afterwards it opens
				// the journey plan tabs.
				if (!isJourneyStarted) {
					if (!isTripAndJournayDatesMatching) {
						// The "NoMatch" tag routes the dialog's OK to onButtonYesClick, which ends
						// the previous day and journey.
						showCustomDialog(
								ViewStockInVehicle.this,
								getString(R.string.warning),
								"Start day is not matching with current date. Please press OK to redirect to Login page.",
								getString(R.string.OK), null, "NoMatch");
					} else {

						Intent intent = new Intent(ViewStockInVehicle.this,
								OdometerReadingActivityNew.class);
						intent.putExtra("isStartDay", true);
						startActivity(intent);
						// Sets result 1111 for whichever activity started this screen, before this
						// screen closes.
						setResult(1111);
						finish();
					}
				} else {
					Intent i = new Intent(ViewStockInVehicle.this,
							PresellerJourneyPlanTabs.class);
					// Fixed coordinates are passed to the journey plan screen.
					i.putExtra("Latitude", 25.522);
					i.putExtra("Longitude", 78.522);
					i.putExtra("mallsDetails", mallsDetails);
					startActivity(i);
				}
			}
		});

		// While checked in, Continue is hidden and disabled so neither start-day nor journey plan
		// can be opened from here.
		if (isCheckin()) {
			llContinue.setClickable(false);
			llContinue.setEnabled(false);
			llContinue.setVisibility(View.INVISIBLE);
		}

		btnRefresh.setText("Refresh");
		btnRefresh.setText(getString(R.string.refresh_one));
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refresh needs the network because both sync calls fetch from the server; without
				// it only a warning is shown.
				if (!isNetworkConnectionAvailable(ViewStockInVehicle.this)) {
					showCustomDialog(ViewStockInVehicle.this,
							getString(R.string.warning),
							getString(R.string.no_internet),
							getString(R.string.OK), null, "");
					return;
				}
				// Both syncs run one after the other on a worker thread; loadData then rereads the
				// local data. It is posted to the UI thread because it edits the search box and
				// shows the loader.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						String empNo = preference.getStringFromPreference(
								Preference.EMP_NO, "");
						loadAllMovements_Sync(
								"Refreshing data...", empNo);
						loadVanStock_Sync("Loading Stock...", empNo);
						runOnUiThread(new Runnable() {
							public void run() {
								loadData();
							}
						});
					}
				});
				thread.start();
			}
		});

		btnPrintInventoryLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling for one second stops a quick double tap from opening two print flows.
				// The button is re-enabled even when nothing was printed.
				btnPrintInventoryLoad.setClickable(false);
				btnPrintInventoryLoad.setEnabled(false);
				// Printing is offered only when at least one item is loaded.
				if (vecProduct!=null && vecProduct.size()>0)
					showPrintModePopup();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnPrintInventoryLoad.setClickable(true);
						btnPrintInventoryLoad.setEnabled(true);
					}
				}, 1000);
			}
		});

		if (btnCheckOut != null) {
			btnCheckOut.setVisibility(View.GONE);
			ivLogOut.setVisibility(View.GONE);
		}

		ivSearchCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);

			}
		});

		// Every change of search text, including the clearing done by loadData and the pickers,
		// refilters the list through afterTextChanged.
		etSearchMain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
			public void afterTextChanged(final Editable s) {
				// Lower-casing here matches the lower-cased item fields that the filter predicates
				// compare against.
				performFiltering(s.toString().toLowerCase());
			}
		});
	}

	/**
	 * Binds every view from llViewStock, sets labels, visibility and fonts, and attaches the
	 * category pickers. It must run after llViewStock is inflated and before any listener in
	 * initialize uses these fields.
	 */
	public void intialiseControls() {
		tvSubCategory = (TextView) llViewStock
				.findViewById(R.id.tvSubCategory);
		tvCategory = (TextView) llViewStock.findViewById(R.id.tvCategory);
		tvPageTitle = (TextView) llViewStock.findViewById(R.id.tvPageTitle);

		btnRefresh = (Button) llViewStock.findViewById(R.id.btn);
		btnContinue = (Button) llViewStock
				.findViewById(R.id.btnOrdersheetVerify);
		btnPrintInventoryLoad = (Button) llViewStock
				.findViewById(R.id.btnPrintInventoryLoad);
		tvTotal_sku = (TextView) llViewStock.findViewById(R.id.tvTotal_sku);
		tvnoofsku = (TextView) llViewStock.findViewById(R.id.tvnoofsku); // Total
																			// Number
																			// of
																			// SKU.
		tvNoItemFound = (TextView) llViewStock
				.findViewById(R.id.tvNoItemFound);
		ivCheckAllItems = (ImageView) llViewStock
				.findViewById(R.id.ivCheckAllItems);
		btnLoadReq = (Button) llViewStock.findViewById(R.id.btnLoadReq);
		btnLoadReqNormal = (Button) llViewStock
				.findViewById(R.id.btnLoadReqNormal);
		btnUnloadReq = (Button) llViewStock.findViewById(R.id.btnUnloadReq);
		etSearchMain = (EditText) llViewStock.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llViewStock
				.findViewById(R.id.ivSearchCross);
		tvTotalVanQty = (TextView) llViewStock
				.findViewById(R.id.tvTotalVanQty);
		tv_total_sku_UOM = (TextView) llViewStock
				.findViewById(R.id.tvTotal_sku_UOM);

		llOrderBtm = (LinearLayout) llViewStock.findViewById(R.id.llOrderBtm);
		llContinue = (LinearLayout) llViewStock
				.findViewById(R.id.llOrdersheetVerify);
		llTotalQty = (LinearLayout) llViewStock.findViewById(R.id.llTotalQty);
		llLoadReq = (LinearLayout) llViewStock.findViewById(R.id.llLoadReq);
		llLoadReqNormal = (LinearLayout) llViewStock
				.findViewById(R.id.llLoadReqNormal);

		llRecommended = (LinearLayout) llViewStock
				.findViewById(R.id.llRecommended);
		llUnloadReq = (LinearLayout) llViewStock
				.findViewById(R.id.llUnloadReq);
		listView = (ListView) llViewStock.findViewById(R.id.lvStockItems);

		TextView tvQty = (TextView) llViewStock.findViewById(R.id.tvQty);
		TextView tvTotalQt = (TextView) llViewStock.findViewById(R.id.tvTotalQt);

		// Column titles come from UOM levels 1 and 3, matching each row's case count and
		// remainder.
		tvTotalQt.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
		tvQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));

		TextView tvCreditLimitCurrency = (TextView)llViewStock.findViewById(R.id.tvCreditLimitCurrency);
		TextView tvCreditLimitValueCurrency = (TextView)llViewStock.findViewById(R.id.tvCreditLimitValueCurrency);
		TextView tvAvailableLimitLabel = (TextView)llViewStock.findViewById(R.id.tvAvailableLimitLabel);
		TextView tvAvailableLimitValueCurrency = (TextView)llViewStock.findViewById(R.id.tvAvailableLimitValueCurrency);



		// Currency labels are set only if the credit-limit label exists in this layout; the three
		// other credit-limit views are then expected there too.
		if (tvCreditLimitCurrency != null) {
			tvCreditLimitCurrency.setText("Credit Limit (" + curencyCode + "):");
			tvAvailableLimitLabel.setText("Available Limit (" + curencyCode + "):");
			tvCreditLimitValueCurrency.setText(curencyCode);
			tvAvailableLimitValueCurrency.setText(curencyCode);
		}

		TextView tvTotalOrderCurr = (TextView) llViewStock.findViewById(R.id.tvTotal_Order_curr);
		TextView tvTotalDisCurr = (TextView) llViewStock.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacementValueCurr = (TextView) llViewStock.findViewById(R.id.tvReplacement_value_curr);
		TextView tvTotalValueCurr = (TextView) llViewStock.findViewById(R.id.tvTotal_value_curr);

		tvTotalOrderCurr.setText( " ("+curencyCode+")");
		tvTotalDisCurr.setText( " ("+curencyCode+")");
		tvReplacementValueCurr.setText( " ("+curencyCode+")");
		tvTotalValueCurr.setText( " ("+curencyCode+")");


		// Fixed setup for this screen: totals row hidden, load request shown, unload request
		// hidden.
		llTotalQty.setVisibility(View.GONE);
		llLoadReq.setVisibility(View.VISIBLE);
		llUnloadReq.setVisibility(View.GONE);
		tvTotalQt.setVisibility(View.VISIBLE);
		tv_total_sku_UOM.setVisibility(View.GONE);

		// Unload was hidden just above, so the load-request margins are always zeroed here.
		if (llUnloadReq.getVisibility() == View.GONE) {
			LinearLayout.MarginLayoutParams p = (LinearLayout.MarginLayoutParams) llLoadReq
					.getLayoutParams();
			p.setMargins(0, 0, 0, 0);
			llLoadReq.setLayoutParams(p);
		}

		tvTotal_sku.setText(getString(R.string.Total_Number_of_SKUs));

		llOrderBtm.setVisibility(View.GONE);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		ivCheckAllItems.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.VISIBLE);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);

		btnLogo.setEnabled(false);
		btnLogo.setClickable(false);
		btnMenu.setVisibility(View.VISIBLE);


		listView.setVisibility(View.VISIBLE);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// Starts with an empty list so the ListView has an adapter before loadData delivers items.
		inventoryItemAdapter = new InventoryItemAdapter(this,
				new Vector<VanLoadDO>());
		listView.setAdapter(inventoryItemAdapter);
		tvPageTitle.setText("");
		SetToolbarTitle(getString(R.string.view_stock_load));
		btnRefresh.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.refresh), null, null, null);

		setTypeFaceRobotoNormal((ViewGroup) llViewStock);
		btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnUnloadReq.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnLoadReq.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnLoadReqNormal.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnPrintInventoryLoad.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSubCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sub-categories can only be picked once a category is chosen; otherwise a warning
				// is shown.
				if (!TextUtils.isEmpty(selectedCategory))
					showAllSubCategories(view, vecSubCategoriesNew);
				else
					showCustomDialog(ViewStockInVehicle.this, getString(R.string.warning), getString(R.string.Please_select_Category_first),
							getString(R.string.OK), null, "");
			}
		});
		tvCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAllCategories(view, vecCategory_new);
			}
		});

	}

	// Filtering
	private void performFiltering(final String strText) {
		// Builds one predicate from the current selection and search text, filters vecProduct with
		// it and refreshes the adapter with the result. It matches category and sub-category ids
		// ignoring case and checks that item code, description or barcode contains the text. With
		// no criteria the adapter gets a clone of the full list.
		final String finaltext = strText;
		synchronized (VIEW_STOCK_SEARCH) {

			Vector<VanLoadDO> vecTemp = new Vector<VanLoadDO>();

			Predicate<VanLoadDO> condition = null;
			// Filtering rules: the category, sub-category and search text each narrow the list
			// only in the combinations below. Any other combination shows the full stock list.
			if (!TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory) && !TextUtils.isEmpty(finaltext)) {
				condition = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO vldo) {
						return vldo.CategoryId.equalsIgnoreCase(selectedCategory) &&
								vldo.subCategoryId.equalsIgnoreCase(selectedSubCategory) &&
								(vldo.ItemCode.toLowerCase().contains(finaltext) || vldo.Description.toLowerCase().contains(finaltext) || vldo.barCode.toLowerCase().contains(finaltext));
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory) && !TextUtils.isEmpty(finaltext)) {
				condition = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO vldo) {
						return vldo.CategoryId.equalsIgnoreCase(selectedCategory) && (vldo.ItemCode.toLowerCase().contains(finaltext) || vldo.Description.toLowerCase().contains(finaltext) || vldo.barCode.toLowerCase().contains(finaltext));
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory) && TextUtils.isEmpty(finaltext)) {
				condition = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO vldo) {
						return vldo.CategoryId.equalsIgnoreCase(selectedCategory) || vldo.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};

			} else if (!TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory) && TextUtils.isEmpty(finaltext)) {
				condition = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO vldo) {
						return vldo.CategoryId.equalsIgnoreCase(selectedCategory) && vldo.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};
			} else if (!TextUtils.isEmpty(finaltext)) {
				condition = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO vldo) {
						return vldo.ItemCode.toLowerCase().contains(finaltext)
								|| vldo.Description.toLowerCase().contains(finaltext) || vldo.barCode.toLowerCase().contains(finaltext);
					}
				};
			}

			if (condition != null) {
				Collection<VanLoadDO> vecFirst = filter(vecProduct, condition);
				if (vecFirst != null && vecFirst.size() > 0) {
					// filter returns a Collection that is cast to ArrayList here, so it must hand
					// back an ArrayList or this line throws ClassCastException. A filter with no
					// matches leaves vecTemp as a new empty vector.
					vecTemp = (Vector<VanLoadDO>) (new Vector<VanLoadDO>(
							(ArrayList<VanLoadDO>) vecFirst).clone());
				}
			} else {
				if (vecProduct != null) {
					// A clone gives the adapter its own vector, so later appends to vecProduct do
					// not change what is shown.
					vecTemp = (Vector<VanLoadDO>) vecProduct.clone();
				}

			}

			if (inventoryItemAdapter != null) {
				inventoryItemAdapter.refresh(vecTemp);
			}
		}

	}

	/**
	 * Reloads on each return to the foreground, including after the request, odometer and printer
	 * screens opened from here close.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Clears the search, reloads items, UOM factors, categories and journey flags on a worker
	 * thread, then refreshes the list, SKU count and total on the UI thread. It must be called on
	 * the UI thread because it touches views before starting the thread.
	 */
	private void loadData() {

		// Clearing the text fires the TextWatcher, which refilters the old vecProduct before the
		// new load replaces it.
		if (etSearchMain != null && !TextUtils.isEmpty(etSearchMain.getText().toString())) {
			etSearchMain.setText("");
		}

		// A fresh empty map means rows drawn before the load finishes find no factors and show all
		// units as the remainder.
		hmUomFactors = new HashMap<String, Float>();
		showLoader(getResources().getString(R.string.loading));
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmloop = new LinkedHashMap<String, ArrayList<UOMConversionFactorDO>>();
				vecProduct = new VehicleDA().getViewItemsInVehicle(hmloop);
				hmUomFactors = new VehicleDA().getUomDetails();
				vecCategory_new = new CategoriesDA().getAllCategory();
				// Sub-categories are limited to the selected category when one is set, as
				// showAllCategories also does.
				if (!TextUtils.isEmpty(selectedCategory))
					vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
				else
					vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
				isOdometerReadingDone = new JourneyPlanDA()
						.isOdometerReadingDoneForTheDay(CalendarUtils
								.getOrderPostDate());
				isTripAndJournayDatesMatching = new JourneyPlanDA().isTripAndJournayDatesMatching(CalendarUtils
								.getOrderPostDate());
				isOdometerReadingDone = isJourneyStarted ;
				hasShippedLoadRequest = new JourneyPlanDA()
						.hasShippedLoadRequest();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The adapter gets vecProduct itself, not a copy, so a row appended in
						// onActivityResult shows at once. Any active category filter is dropped
						// until the next filter run.
						if (vecProduct != null && vecProduct.size() > 0) {
							tvnoofsku.setText("" + vecProduct.size());
							inventoryItemAdapter.refresh(vecProduct);
							tvNoItemFound.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						} else {
							tvnoofsku.setText("" + 0);
							tvNoItemFound.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}

						totalSum = 0; // Total Van Qty
						if (vecProduct != null && vecProduct.size() > 0) {
							for (VanLoadDO vm : vecProduct) {
								// Each quantity is cut to a whole number before adding, e.g. items
								// with 2.5 and 3.7 give 2 + 3 = 5.
								totalSum = totalSum+(int)vm.SellableQuantity;
							}
						}

						tvTotalVanQty.setText("" + totalSum);
						hideLoader();
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Caches the row views so getView can reuse a recycled row without calling findViewById again.
	 */
	private static class ViewHolder {
		TextView tvUOM, tvExpiryDate, tvItemCode, tvExpiryDateText, tvItemBatchCode, tvDescription, tvItemBatchCodeText, evUOM;
		EditText etTotalQt, etQt;
		ImageView ivAcceptCheckItems;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1111 as both request and result code closes this screen too.
		if(requestCode == 1111 && resultCode == 1111){
			finish();
		} else if (resultCode == 5000) {
			if (data != null && data.getExtras() != null) {
				VanLoadDO	vldo = (VanLoadDO) data.getExtras().get("dco");
				if (vldo != null) {
					vecProduct.add(vldo);
					inventoryItemAdapter.refresh(vecProduct);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens a single-choice picker over the given sub-categories, preselecting the CategoryDO
	 * stored in the view's tag. The choice is stored as the sub-category filter and the list
	 * refiltered.
	 */
	private void showAllSubCategories(final View v, final Vector<CategoryDO> vecCategories) {
		final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category),
				getString(R.string.search_sub_category), false);
		customBuilder.setSingleChoiceItems(vecCategories, v.getTag(), new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder dialog, Object object) {
				// Clearing the search fires the watcher, which filters with the old selection; the
				// performFiltering call at the end reapplies it with the new one.
				etSearchMain.setText("");
				dialog.dismiss();
				CategoryDO categorydo = (CategoryDO) object;
				v.setTag(categorydo);
				((TextView) v).setText("" + categorydo.categoryName);
				// The stored value is the picked entry's categoryName, which performFiltering
				// matches against each item's subCategoryId.
				selectedSubCategory = "" + categorydo.categoryName;
				if (selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY"))
					selectedSubCategory = null;
				performFiltering("");

			}
		});
		customBuilder.show();
	}

	/**
	 * Opens the category picker. The sub-category selection and list are reset only when a
	 * different category is picked; picking the same one again just refilters.
	 */
	private void showAllCategories(final View v, final Vector<CategoryDO> vecCategories) {
		final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Category1), getString(R.string.search_category),
				false);
		customBuilder.setSingleChoiceItems(vecCategories, v.getTag(), new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder dialog, Object object) {
				etSearchMain.setText("");
				dialog.dismiss();
				CategoryDO categorydo = (CategoryDO) object;
				v.setTag(categorydo);

				if (TextUtils.isEmpty(selectedCategory)
						|| !selectedCategory.equalsIgnoreCase(categorydo.categoryName)) {

					((TextView) v).setText("" + categorydo.categoryName);
					selectedCategory = "" + categorydo.categoryName;
					// Either "ALL" entry clears the category filter, so all categories show and
					// the full sub-category list is loaded below.
					if (selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY"))
						selectedCategory = null;
					// A new category invalidates the old sub-category, so it is cleared and the
					// label set back to all sub-categories.
					selectedSubCategory = null;

					tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
					if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("All")
							&& !selectedCategory.equalsIgnoreCase("All CATEGORY"))
						vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
					else
						vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();

				}
				performFiltering("");

			}
		});
		customBuilder.show();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	/**
	 * Reuses the payment-mode popup as a printer choice: the cash button starts the dot-matrix
	 * printer screen, the credit button the Zebra screen, and the cheque button is hidden.
	 */
	private void showPrintModePopup(){

		final View llOuter = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog= new CustomDialog(this,llOuter);
		customDialog.setCancelable(true);
		Button btnCash=(Button)llOuter.findViewById(R.id.btn_CashPayment);
		Button btnCheque=(Button)llOuter.findViewById(R.id.btn_ChequePayment);
		Button btnCredit=(Button)llOuter.findViewById(R.id.btn_CreditPayment);
		TextView tvTitle=(TextView)llOuter.findViewById(R.id.tv_poptitle);
		tvTitle.setText("Please select \nprint mode.");
		btnCash.setBackgroundResource(R.drawable.btn_dotmatrix);
		btnCredit.setBackgroundResource(R.drawable.btn_zebra);
		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);
		btnCash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				Intent intent =new Intent(ViewStockInVehicle.this,PrinterConnectorArabic.class);
				intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY);
				intent.putExtra("mallsDetails",mallsDetails );
				startActivity(intent);
			}
		});
		btnCredit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				Intent intent = new Intent(ViewStockInVehicle.this,ZebraPrinterConnectorBackup.class);
				intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY);
				intent.putExtra("mallsDetails",mallsDetails );
				startActivity(intent);
			}
		});
		// The saved printer type picks the button at once: "Thermal" runs the Zebra handler and
		// any other value, including none, runs the dot-matrix one. Each handler dismisses the
		// dialog and starts its printer activity.
		String printerType = preference.getStringFromPreference("PrinterType", "");
		if (printerType.equalsIgnoreCase("Thermal")){
			Toast.makeText(ViewStockInVehicle.this, getResources().getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
			btnCredit.performClick();
		}else{
			Toast.makeText(ViewStockInVehicle.this, getResources().getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
			btnCash.performClick();
		}

	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// "StartDay" opens the odometer screen with the customer-list flag, except for PreSales
		// salesmen, for whom nothing more happens.
		if(from.equalsIgnoreCase("StartDay")){
			if(!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
			{
				Intent intent = new Intent(ViewStockInVehicle.this,
						OdometerReadingActivityNew.class);
				intent.putExtra("isStartDay", true);
				intent.putExtra("customerlist", true);
				startActivity(intent);
				finish();
			}
		} else 	if(from.equalsIgnoreCase("NoMatch")){
			endAllPreviousDayAndJourney();
		}
	}

	/**
	 * Inner adapter so each row can read the activity's hmUomFactors and preference and toggle
	 * tvNoItemFound.
	 */
	public class InventoryItemAdapter extends BaseAdapter {
		Vector<VanLoadDO> vecOrdProduct;
		Context context;
		/**
		 * Scratch value reset for each row in getView; it holds that row's units-per-case factor.
		 */
		float eaConversion = 1;

		public InventoryItemAdapter(Context context,
				Vector<VanLoadDO> vecOrdProduct) {
			this.vecOrdProduct = vecOrdProduct;
			this.context = context;
		}

		public Vector<VanLoadDO> getModifiedData() {

			return vecOrdProduct;
		}

		/**
		 * Keeps the given vector itself rather than a copy, then redraws the list.
		 */
		private void refresh(Vector<VanLoadDO> vecOrdProduct) {
			this.vecOrdProduct = vecOrdProduct;
			notifyDataSetChanged();
		}

		/**
		 * Besides the count, this shows or hides the no-items message, so it tracks every refresh.
		 */
		public int getCount() {
			if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
				tvNoItemFound.setVisibility(View.GONE);
				return vecOrdProduct.size();
			} else {
				tvNoItemFound.setVisibility(View.VISIBLE);
				return 0;
			}
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			final ViewHolder holder;
			final VanLoadDO vldo = vecOrdProduct.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				v = (LinearLayout) getLayoutInflater().inflate(
						R.layout.item_list_add_stock, null);
				holder.tvItemCode = (TextView) v
						.findViewById(R.id.tvProductKey);
				holder.tvDescription = (TextView) v
						.findViewById(R.id.tvVendorName);
				holder.evUOM = (TextView) v.findViewById(R.id.etUOM);
				holder.etQt = (EditText) v.findViewById(R.id.et_pieces);
				holder.tvExpiryDate = (TextView) v
						.findViewById(R.id.tvExpiryDate);
				holder.tvItemBatchCodeText = (TextView) v
						.findViewById(R.id.tvItemBatchCodeText);
				holder.tvUOM = (TextView) v.findViewById(R.id.etInvoice2);
				holder.tvExpiryDateText = (TextView) v
						.findViewById(R.id.tvExpiryDateText);
				holder.etTotalQt = (EditText) v.findViewById(R.id.etTotalQt);
				holder.tvItemBatchCode = (TextView) v
						.findViewById(R.id.tvItemBatchCode);
				holder.ivAcceptCheckItems = (ImageView) v
						.findViewById(R.id.ivAcceptCheckItems);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the row whose item code matches the last item's gets the Done action on its
			// quantity field.
			if (vldo.ItemCode.equalsIgnoreCase(vecOrdProduct.get(
					vecOrdProduct.size() - 1).ItemCode))
				holder.etQt.setImeOptions(EditorInfo.IME_ACTION_DONE);

			holder.tvUOM.setText("" + vldo.UOM);

			holder.ivAcceptCheckItems.setVisibility(View.GONE);

			holder.tvItemCode.setText(getItemCode(vldo.ItemCode));
			// In Arabic mode the Arabic description is shown when present, otherwise the default
			// one.
			if (preference.getStringFromPreference("LANGUAGE","").
					equalsIgnoreCase("Arabic")){
				if (!TextUtils.isEmpty(vldo.arabicDescription))
					holder.tvDescription.setText(vldo.arabicDescription);
				else
					holder.tvDescription.setText(vldo.Description);
			}else
				holder.tvDescription.setText(vldo.Description);

			// A missing factor leaves 0, and the else branch below then puts all units in the
			// remainder and 0 in cases.
			eaConversion = 0;
			if (((ViewStockInVehicle) context).hmUomFactors != null
					&& ((ViewStockInVehicle) context).hmUomFactors
							.containsKey(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
				eaConversion = ((ViewStockInVehicle) context).hmUomFactors
						.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
			}

			// Whole cases and leftover units come from integer division, e.g. 25 units at 12 per
			// case give 2 cases and 1 remaining. A fractional factor is cut down first, so 12.5
			// divides as 12.
			if (vldo.SellableQuantity > 0 && eaConversion > 0) {
				int caseConversion = (int) eaConversion;
				int totOrdqty = (int) vldo.SellableQuantity;
				int temp = totOrdqty % caseConversion;
				int cases = totOrdqty / caseConversion;

				holder.etQt.setText("" + temp);
				holder.evUOM.setText("" + cases);
			} else {
				holder.evUOM.setText("0");
				holder.etQt.setText(""
						+ (int) vldo.SellableQuantity);
			}
			holder.etTotalQt.setText("" + (int) vldo.SellableQuantity);
			// Quantity fields only display values; editing and focus are turned off.
			holder.etQt.setEnabled(false);
			holder.etQt.setClickable(false);
			holder.etQt.setFocusable(false);
			holder.evUOM.setEnabled(false);
			holder.evUOM.setFocusable(false);

			holder.tvItemBatchCode.setVisibility(View.GONE);
			holder.tvExpiryDate.setVisibility(View.GONE);
			holder.tvItemBatchCodeText.setVisibility(View.GONE);
			holder.tvExpiryDateText.setVisibility(View.GONE);
			holder.etTotalQt.setVisibility(View.VISIBLE);
			holder.etTotalQt.setFocusableInTouchMode(false);
			holder.etTotalQt.setEnabled(false);
			holder.tvUOM.setVisibility(View.GONE);
			// The total-quantity field is filled above but hidden here, so each row shows only
			// cases and remainder.
			holder.etTotalQt.setVisibility(View.GONE);
			holder.evUOM.setVisibility(View.VISIBLE);
			holder.etQt.setVisibility(View.VISIBLE);
			setTypeFaceRobotoBold((ViewGroup) v);

			return v;
		}

	}
}
