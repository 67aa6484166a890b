/*
 * Lets a user build, submit and follow a van stock load or unload request, driven by the extras
 * the screen is started with. initialize reads those extras, intializeControls binds the views and
 * ItemListAdapter, and loadData reads lookup tables and the request rows on a worker thread before
 * filling the list on the UI thread. Row edits flow through the adapter's text watchers into the
 * VanLoadDO models in vecOrdProduct. validateItems, getVector and getTotalQty later read those
 * models when insertUpdateRequest or updatePickList stores the request. A new unload submits its
 * checked rows only after a store keeper login in the signature dialog, and onResume,
 * updateLoadRequest and loadRequestStatus set the btnVerify label that decides what the verify
 * click does.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.LinkedHashMap;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import java.util.Collection;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;
import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import java.util.Calendar;
import android.graphics.Bitmap;
import android.net.Uri;
import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import httpimage.HttpImageManager;
import java.io.IOException;
import java.lang.ref.WeakReference;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

/*
 * Screen for an unload request: holds its views, dialogs, item collections
 * and login or signature flags.
 */
public class AddNewUnloadRequest extends BaseActivity {

	/**
	 * Holds the same text that TextChangeListener locks on; string literals are interned, so both
	 * name one shared lock object.
	 */
	private static final String SYNC_EDIT = "sync_edit";
	private static final int STOCK_VERFIED = 10;

	private Button btnPrint, btnAddItem, btnSubmit, btnDateselection, btnScan;
	private ImageView ivCheck, ivCheckAllItems, ivSearchCross;
	private EditText etSearch;
	private RelativeLayout rlSearch;
	private TextView tvNoItemFound, tvPageTitle, tvLoadQty, tvSAPMessage, tvSAPMessageTitle, tvSAPNO,
			tvSAPNOTitle, tvFullFilQty;
	private LinearLayout llSAPNO;
	/**
	 * getSearchItems drops every catalog item whose code is a key here from add-item results; only
	 * the keys are read, never the Float values.
	 */
	private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
	private static final int ERROR_IN_UNLOADING_STOCK = -100;
	/**
	 * Read from the "load_type" extra and compared with AppConstants.LOAD_STOCK and
	 * AppConstants.UNLOAD_STOCK to pick the submit, upload and layout paths; stays -1 when the
	 * screen starts without extras, and is written as text into MovementType of a new request.
	 */
	private int load_type = -1;
	/**
	 * getView reads this to show either the editable etQt or the read-only etQtView in each row;
	 * updateLoadRequest, onResume, onButtonYesClick and loadRequestStatus change it as the
	 * movement status moves on.
	 */
	private boolean isEditable = true;
	private boolean isSalable = false;
	/**
	 * Chooses unload titles, skips loading the UOM picker table in loadData, and makes the
	 * Continue action check van inventory before opening the verification screen.
	 */
	private boolean isUnload = false;
	/**
	 * Set when the screen is opened from the load flow; it keeps add and submit available and
	 * shows the delivery date button for a load request that has no status yet.
	 */
	private boolean isFromLoad = false;
	/**
	 * Switches the date button to showDatePickerDialogEndorsement, which demands a delivery date
	 * at least seven days ahead.
	 */
	private boolean isFromEndorsement = false;
	/**
	 * Chosen on the check-all worker thread and applied on the UI thread, so the runnable reads
	 * the drawable picked for this click.
	 */
	private int resource = -1;
	/**
	 * When set, insertUpdateRequest reuses this code for the new record instead of the fresh
	 * sequence number; updateLoadRequest and onResume copy it from the loaded request.
	 */
	private String movementCode = "";

	/**
	 * Null means a new, unsaved request; most branches in this class test this first, and
	 * insertUpdateRequest replaces it with the record it builds.
	 */
	private LoadRequestDO loadRequestDO;

	private LinearLayout llLoadRequest, llTopLayout, llLoadUOM;
	private TextView tvLoadUOM, tvTotalQtUN, tvSubCategory, tvQty, tvCSQty, tvUOM, tvCategory,
			tvApprovedQt, tvWareHouse;
	private ImageView ivSepCheck, ivSepUN, ivCollected, ivApproved;

	private Vector<WareHouseDetailDO> vecWareHouseDetail;
	private RelativeLayout rlWareHouse;
	/**
	 * Single adapter for lvItems, created in intializeControls with an empty list and later fed
	 * with vecOrdProduct or with a filtered list.
	 */
	private ItemListAdapter ordersheetadapter;

	/**
	 * Full van product catalog for the current load type, loaded in loadData; the add-item popup
	 * searches this rather than the request rows.
	 */
	private Vector<VanLoadDO> vecAllItems;
	private Button btnVerify, btnRefresh;
	private AddItemVanAdapter adapter;
	private ListView lvItems;
	/**
	 * The request rows; the list, the filters, the check-all toggle and every submit path read or
	 * replace this one list.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct;
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	/**
	 * Both row watchers act only while this equals SCROLL_STATE_IDLE, so text set on recycled rows
	 * during a scroll does not write into models.
	 */
	private int listScrollState;
	private LinearLayout ll_search;
	private ConnectionHelper connectionHelper;
	private Dialog dialog;
	/**
	 * Kept so showSAPMessageDetails can close an open details popup before building a new one.
	 */
	private Dialog dialogDetails;
	/**
	 * Warehouse chosen in the selector, or the only warehouse when loadData finds exactly one; its
	 * code becomes WHCode of a new request.
	 */
	private WareHouseDetailDO objWareHouseDetail;// its temp obj

	/**
	 * Conversion table keyed by item code and UOM name joined with no separator, so item "X1" with
	 * UOM "U" is looked up as "X1U"; eaConversion is the factor that turns that UOM's count into
	 * sellable units.
	 */
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();

	private String tripDate;
	private Vector<BrandDO> vecBrands;
	/**
	 * Item code to available van quantity (totalQt); the availability checks and the available
	 * column of a new unload read it, and an empty or missing map makes every availability check
	 * fail.
	 */
	private HashMap<String, HHInventryQTDO> hmInventory;

	/**
	 * Same text as the literal getSearchItems locks on, so both name one interned lock.
	 */
	private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";

	/**
	 * Item code to the UOM names offered by showItemUOM; filled in loadData only when the request
	 * is not an unload.
	 */
	private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();

	Button btnCancle;

	private String dateFormatforOrder 	= "";
	private String tripDateOnOfficeInoutDetails;
	/**
	 * Empty means no date chosen, and btnSubmit refuses to go on while it is empty; initialize
	 * seeds it from the loaded MovementDate, the date pickers replace it, and new or updated
	 * requests store it as ApprovedDate.
	 */
	private String deliveryDate 		= "";

	/**
	 * Guards btnSubmit against double taps; a Handler clears it 800 ms after each click.
	 */
	private boolean isFinalizeClicked 	= false;
	/**
	 * Sub-category filter used by performFiltering and searchUnloadItems; empty or null means no
	 * sub-category filter, and the "ALL" choices are stored as null.
	 */
	private String selectedSubCategory 	= "";
	/**
	 * Category filter with the same empty or null meaning; choosing an "ALL" entry stores null.
	 */
	private String selectedCategory 	= "";

	/**
	 * Rows ticked for a new unload, gathered on a worker thread by the verify handler and
	 * submitted by the signature dialog's OK button.
	 */
	private ArrayList<VanLoadDO> vecChecked = null;

	/**
	 * Passed through to every AddItemVanAdapter the add-item popup creates.
	 */
	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();

	/**
	 * Setting text holding item codes separated by commas; getView lets those items be edited on a
	 * load request with status "1" that is at least two days old.
	 */
	private String allowEditItems 		= "";
	/**
	 * When true, loadRequestStatus shows the pending and rejected dialogs; it is reset at the end
	 * of every status refresh.
	 */
	private boolean isRefreshClicked;

	// STOCK VARIFICATION STARTS
	private String whCode 				= "";
	private LinearLayout llOrderBtm;
	LinearLayout llTrays, llTrays2, llTrays3;
	private String App_SupervisorCode 	= "";
	private Vector<CategoryDO> vecCategory_new=null;
	private Vector<CategoryDO> vecSubCategoriesNew=null;
	/**
	 * Same text as the literal performFiltering locks on.
	 */
	private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
	LinearLayout llPromotion;
	/**
	 * Built by the availability checks as item codes each followed by a comma; empty after
	 * checkItemAvailability means every row passed.
	 */
	private String unloadMessage = "";
	ListView lvPromotions;
	/**
	 * Result returned by uploadUnLoadRequest: 10 after a successful upload, -100 when there were
	 * no rows to send, otherwise whatever it already held (-1 at start).
	 */
	private int VERIFY_STATUS = -1;	
	private boolean isVarifcationSignatureDone;
	private boolean isVarSignDoneDriver;
	private boolean isStoreKeeperSignDone;
	// Auditor Signature stuff
	Button btnSalesmanLogin, btnLogistic,btnDriverCear,btnSKCear;
	LinearLayout llSignature;
	// User Info Object
	LoginUserInfo loginUserInfos = null;
	Vector<LoginUserInfo> vecUsersInfo = null;
	boolean isAuditorLoginDone = false;
	boolean isUserLoginDone = false;
	
	
	/**
	 * Set only when a store keeper login succeeds with an Auditor account; the signature dialog's
	 * OK button requires it.
	 */
	private boolean isLogisticLoginSuccessful = false;
	private boolean isSalesmanLoginSuccessful = false;
	
	// geting the Approval screen code
		LinearLayout llApproval, llSignSupervisor, llSignDriver;
		EditText edtLogistics, edtSalesman, edtTraysGiven, edtTraysGiven2, edtCustomerPassword, edtPassCode,
				edtTraysGiven3;
		TextView tvLogisticsSignature, tvSalesmanSignature, tvLogisticMsg, tvSalesmanMsg, tvTray1, tvTray2,
				tvTray3,tvTitlePopup, tvNoDataFound;
		Button btnOK;
		ImageView ivProfilePicUser, ivProfilePicLogistic;

	/**
	 * Reads the launch extras, builds the controls, starts the background load and wires every
	 * listener. intializeControls must run before loadData, because loadData's UI callback uses
	 * ordersheetadapter and the check-all view created there.
	 */
	@Override
	public void initialize() {
		llLoadRequest = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
		llBody.addView(llLoadRequest, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			load_type = extras.getInt("load_type");
			loadRequestDO = (LoadRequestDO) extras.get("object");
			if (extras.containsKey("isEditable"))
				isEditable = extras.getBoolean("isEditable");
			if (extras.containsKey("isSalable"))
				isSalable = extras.getBoolean("isSalable");
			if (extras.containsKey("isUnload"))
				isUnload = extras.getBoolean("isUnload");

			if (extras.containsKey("isFromLoad"))
				isFromLoad = extras.getBoolean("isFromLoad");

			if (extras.containsKey("isFromEndorsement"))
				isFromEndorsement = extras.getBoolean("isFromEndorsement");

			// A new load request from the load screen starts with no date so the user must pick
			// one; otherwise only the part of MovementDate before "T" is kept, dropping the time.
			if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
				deliveryDate = "";
			} else if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.MovementDate)) {
				deliveryDate = loadRequestDO.MovementDate.split("T")[0];
			}
		}
		intializeControls();
		loadData();

		// Records the scroll state that both row watchers consult before writing into a model.
		lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// Marking the refresh as user-triggered lets loadRequestStatus show its pending or
		// rejected dialog.
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isRefreshClicked = true;
				loadRequestStatus();
			}
		});

		// Prints only when rows exist; isCollected is false just for status "99" and true for
		// every other status, including a null one.
		btnPrint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
					Intent printintent = new Intent(AddNewUnloadRequest.this, PrinterConnector.class);
					printintent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
					printintent.putExtra("movementId", loadRequestDO.MovementCode);
					if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99"))
						printintent.putExtra("isCollected", false);
					else
						printintent.putExtra("isCollected", true);
					printintent.putExtra("isUnload", isUnload);
					startActivity(printintent);

				}
			}
		});

		// The action depends on the current button label, which onResume, updateLoadRequest,
		// onButtonYesClick and loadRequestStatus set; labels are compared without case. A new
		// request gets the label "Submit " with a trailing space, which matches none of these
		// labels and so reaches the final else branch.
		btnVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isRefreshClicked = false;
				if (btnVerify.getText().toString().equalsIgnoreCase("Refresh")) {
					loadRequestStatus();
				} else if (btnVerify.getText().toString().equalsIgnoreCase("Submit")) {
					insertUpdateRequest(vecOrdProduct);
				} else if (btnVerify.getText().toString().equalsIgnoreCase("Continue")) {
					// For an unload, Continue is allowed straight away only when every row passes
					// checkItemAvailability; otherwise the user sees the short items and can still
					// go on through the "vanunload" dialog.
					boolean toShow = false;
					if (isUnload) {
						if (checkItemAvailability()) {
							toShow = true;
						} else {
							toShow = false;
						}
					} else {
						toShow = true;
					}

					if (toShow) {
						// The status refresh runs in the background while the verification screen
						// opens; request code 1111 is handled in onActivityResult.
						loadRequestStatus();
						if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}
						Intent i = new Intent(AddNewUnloadRequest.this, VerifyItemInVehicleWithVariance.class);
						i.putExtra("movementId", loadRequestDO.MovementCode);
						i.putExtra("movementType", loadRequestDO.MovementType);
						i.putExtra("isMenu", false);
						i.putExtra("isUnload", isUnload);
						i.putExtra("loadRequestDO", loadRequestDO);
						startActivityForResult(i, 1111);
					} else {
						if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}

						// unloadMessage lists the codes of the short items, each followed by a
						// comma.
						showCustomDialog(AddNewUnloadRequest.this, getString(R.string.alert),
								getString(R.string.unload_requested) + "\n " + unloadMessage + "  \n "
										+ getString(R.string.in_your_inventory) + " \n "
										+ getString(R.string.Do_you_want_to_continue) + " \n",
								getString(R.string.Yes), getString(R.string.No), "vanunload");
					}
				} else if (btnVerify.getText().toString().equalsIgnoreCase("Finish")) {
					finish();
				} else {
					// A new unload needs a network connection because insertUpdateRequest uploads
					// it at once.
					if (load_type == AppConstants.UNLOAD_STOCK) {
						if (isNetworkConnectionAvailable(AddNewUnloadRequest.this)) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The checked rows are collected on a worker thread and read
									// back in the UI runnable through the vecChecked field.
									vecChecked = getCheckedItem(vecOrdProduct);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (vecChecked != null && vecChecked.size() > 0) {
												// Needs at least one checked row with a level-1 or
												// level-3 quantity; Yes on the "unload_req" dialog
												// opens the signature dialog, which submits
												// vecChecked.
												if (validateItems(vecChecked)) {
													showCustomDialog(AddNewUnloadRequest.this,
															getString(R.string.warning),
															"" + getString(R.string.do_you_want_to_submit_unload_request),
															getString(R.string.Yes), getString(R.string.No), "unload_req");
												} else
													showCustomDialog(AddNewUnloadRequest.this,
															getString(R.string.warning),
															"" + getString(R.string.Please_select_atleast_one_item),
															"" + getString(R.string.OK), null, "");
											} else {
												showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
														"" + getString(R.string.Please_select_atleast_one_unload_request),
														"" + getString(R.string.OK), null, "");
											}
										}
									});
								}
							}).start();
						} else {
							showCustomDialog(
									AddNewUnloadRequest.this,
									getString(R.string.warning),
									"Please check your internet connection.",
									"" + getString(R.string.OK),
									null, "");
						}
					} else if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
						if (validateItems(vecOrdProduct)) {
							insertUpdateRequest(vecOrdProduct);
						} else {
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
									"" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
									null, "");
						}
					} else {
						if (load_type == AppConstants.LOAD_STOCK)
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning), ""
									+ getString(R.string.Please_select_atleast_one_load_request), "" + getString(R.string.OK),
									null, "");
						else
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning), ""
									+ getString(R.string.Please_select_atleast_one_unload_request), "" + getString(R.string.OK),
									null, "");
					}
				}
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag and the disabled button stop a second tap from storing the request
				// twice; both are restored 800 ms later.
				if (!isFinalizeClicked) {
					isFinalizeClicked = true;
					btnSubmit.setClickable(false);
					btnSubmit.setEnabled(false);
					if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {

						if (validateItems(vecOrdProduct)) {
							// A new load request is inserted as a new record, while an existing
							// one is updated in place through updatePickList.
							if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
								insertUpdateRequest(vecOrdProduct);
							} else {
								updatePickList(vecOrdProduct);
							}
						} else {
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
									"" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
									null, "");
						}
					} else {
						showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
								"" + getString(R.string.Please_select_DeliveryDate), "" + getString(R.string.OK), null, "");
					}

				}
				// The reset is posted even when the guard skipped this click, so the button always
				// comes back 800 ms after any tap.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isFinalizeClicked = false;
						btnSubmit.setClickable(true);
						btnSubmit.setEnabled(true);
					}
				}, 800);
			}
		});

		// Gives the handlers a list before loadData or refreshView replaces it with real rows.
		if (vecOrdProduct == null) {
			vecOrdProduct = new ArrayList<>();
		}
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		vecVanLoadTemp = new ArrayList<>();

		// Filters the main list as the user types in the top search box.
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
				vecVanLoadTemp = searchUnloadItems(s.toString());
				if (ordersheetadapter != null) {
					// Clearing the focused-field reference stops the row watchers from writing
					// into models while the list is rebound.
					ordersheetadapter.view = null;
					ordersheetadapter.refreshList(vecVanLoadTemp);
				}
			}
		});

		rlWareHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWareHouseSelector();
			}
		});

		btnAddItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddNewSkuPopUp();
			}
		});

		// Starts as "unchecked", so the performClick in loadData's UI callback flips it to
		// "checked" and ticks every row once the rows arrive.
		ivCheckAllItems.setTag("unchecked");
		ivCheckAllItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showLoader("" + getString(R.string.please_wait));
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Each click flips the tag and sets itemChecked on every row to match; the
						// new drawable is applied after the loop on the UI thread.
						if (v.getTag().toString().equalsIgnoreCase("unchecked")) {
							v.setTag("checked");
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = true;
							}
						} else {
							v.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = false;
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								((ImageView) v).setImageResource(resource);
								ordersheetadapter.refreshList(vecOrdProduct);
							}
						});
					}
				}).start();
			}
		});

		// Opens the full push message only when it holds real text; a missing value arriving as
		// the word "null" is treated as empty.
		tvSAPMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.PushMessage)
						&& !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
					showSAPMessageDetails(loadRequestDO.PushMessage);
				}
			}
		});

		setTypeFaceRobotoNormal(llLoadRequest);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnScan.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		dateFormatforOrder = CalendarUtils.getCurrentDateTime();

		// Endorsement requests need a date at least seven days ahead; other requests use the
		// picker that allows one or two days ahead.
		btnDateselection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFromEndorsement) {
					showDatePickerDialogEndorsement();
				} else {
					showDatePickerDialog();
				}

			}
		});
	}

    /**
     * Runs the unload availability check on every row, and returns true only when no row added its
     * code to unloadMessage. With no loaded request or no rows nothing is checked, and the result
     * is true. For example, one row needing 12 with 10 available leaves its code in the message
     * and gives false.
     */
    private boolean checkItemAvailability() {

        unloadMessage = "";
        if (loadRequestDO != null && vecOrdProduct != null) {
            for (VanLoadDO vldo : vecOrdProduct) {
                isInventoryAvailForUnload(vldo);
            }
        }
        return TextUtils.isEmpty(unloadMessage);
    }

    /**
     * A new load request asks before leaving; Yes on that "Alert" dialog finishes the screen.
     */
    @Override
    public void onBackPressed() {

        if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the warehouse code, the supervisor setting, the trip dates, categories, inventory,
     * catalog, brands and UOM tables on a worker thread. It then picks the request rows and
     * updates the list on the UI thread.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {

                whCode = new WareHouseDA().getWarehouseCodeFromRoute("" + preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));
                App_SupervisorCode = SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");
                tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                vecCategory_new = new CategoriesDA().getAllCategory();
                vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();

                vecBrands = new Vector<BrandDO>();

                hmInventory = new OrderDetailsDA().getAvailInventoryQtys();

                hashMapMSLitems = new CaptureInventryDA().getMSLItems();

                vecAllItems = new ProductsDA().getProductsVanByCategoryId(null, "", load_type, preference);

                vecBrands = new CategoriesDA().getAllBrands("");

                tripDateType = new CustomerDetailsDA().getTripDateType();
                hmUomFactor = new InventoryDA().getUomDetails();
                new SettingsOrgDA();
                SettingsDO setting = SettingsOrgDA.getSettingValueByName(SettingsDO.get_Allow_Edit_Items());
                tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                // The trip date type is read a second time when the first read gave nothing.
                if (TextUtils.isEmpty(tripDateType)) {
                    tripDateType = new CustomerDetailsDA().getTripDateType();
                }

                if (setting != null) {
                    allowEditItems = setting.SettingValue;
                }


                // The UOM picker data is only needed for load requests, whose rows offer a UOM
                // choice.
                if (!isUnload) {
                    Object[] obj = new CaptureInventryDA().getUomDetails();
                    hmUomDetails = (HashMap<String, Vector<String>>) obj[0];
                }

                // A new unload lists every van product as a candidate row; otherwise the rows come
                // from the stored movement, converted with hmUomFactor, and the warehouse list for
                // the organisation is loaded.
                if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                    LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new CommonDA().getHMItemAllUOMDetails();
                    Vector<VanLoadDO> vecProducts = new ProductsDA().getProductsVan("", load_type, preference, hmItemAllUOMDetails);
                    vecOrdProduct = getArrVanLoad(vecProducts);
                } else {
                    if (loadRequestDO != null)
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode, hmUomFactor);
                    vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(preference.getStringFromPreference("ORG_CODE", ""));
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks every row, relying on the check-all tag starting as "unchecked".
                        ivCheckAllItems.performClick();
                        // The "All Brands" entry at index 0 is the default in the add-item popup,
                        // and its id is mapped to an empty brand filter there.
                        if (vecBrands != null) {
                            BrandDO brandDO = new BrandDO();
                            brandDO.brandId = "All Brands";
                            brandDO.brandName = "All Brands";
                            vecBrands.add(0, brandDO);
                        }
                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        } else {
                            // With no rows on a non-unload request, a single warehouse is chosen
                            // automatically, and the add-item popup opens after 100 ms so the user
                            // starts adding items.
                            if (load_type != AppConstants.UNLOAD_STOCK) {
                                if (vecWareHouseDetail != null && vecWareHouseDetail.size() == 1) {
                                    objWareHouseDetail = vecWareHouseDetail.get(0);
                                    tvWareHouse.setText(objWareHouseDetail.WareHouseName
                                            + " (" + objWareHouseDetail.WareHouseCode + ")");
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAddNewSkuPopUp();
                                        hideLoader();
                                    }
                                }, 100);
                            }
                        }
                    }
                });
                hideLoader();
            }
        }).start();
    }

    /**
     * Lets the user pick a warehouse from vecWareHouseDetail; the choice is shown as name with
     * code in brackets.
     */
    private void showWareHouseSelector() {
        final CustomBuilder customBuilder = new CustomBuilder(this, "Select Warehouse", true);
        customBuilder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {

            @Override
            public void onClick(CustomBuilder builder, Object text) {
                objWareHouseDetail = (WareHouseDetailDO) text;
                tvWareHouse.setText(objWareHouseDetail.WareHouseName
                        + " (" + objWareHouseDetail.WareHouseCode + ")");
                builder.dismiss();

                // For an unload, picking a warehouse redraws the current rows.
                if (load_type == AppConstants.UNLOAD_STOCK) {
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                    }
                }
            }
        });
        customBuilder.show();
    }

    /**
     * Builds and stores a new request on a worker thread. It needs an unused offline sequence
     * number, fills the header from preferences and the current time, and turns the rows into
     * detail lines with getVector. After the insert it uploads non-load requests and marks the
     * sequence number used. uploadData runs whether the request succeeded or failed.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {

        showLoader("Uploading...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                InventoryDA inventoryDA = new InventoryDA();
                String nextNumber = new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.UNLOAD);
                if (nextNumber != null && !nextNumber.equals("")) {
                    loadRequestDO = new LoadRequestDO();
                    // A code copied from an earlier loaded request wins over the new sequence
                    // number.
                    if (TextUtils.isEmpty(movementCode)) {
                        loadRequestDO.MovementCode = nextNumber + "";
                    } else {
                        loadRequestDO.MovementCode = movementCode;
                    }
                    loadRequestDO.PreMovementCode = loadRequestDO.MovementCode + "";
                    loadRequestDO.AppMovementId = StringUtils.getUniqueUUID() + "";
                    loadRequestDO.routeCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");
                    loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDO.JourneyCode = "DUB";
                    loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.MovementNote = "TEST";
                    loadRequestDO.MovementType = "" + load_type;
                    loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.Status = "N";
                    loadRequestDO.VisitID = "0";
                    // Status "2" is the one the page title labels Pending.
                    loadRequestDO.MovementStatus = "2";
                    loadRequestDO.CreatedOn = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.ApproveByCode = "0";
                    // The chosen delivery date travels in ApprovedDate.
                    loadRequestDO.ApprovedDate = deliveryDate;
                    loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                    loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                    loadRequestDO.ISFromPC = "0";
                    loadRequestDO.OperatorCode = "0";
                    loadRequestDO.IsDummyCount = "0";
                    // Amount is the sum of the rows' sellable quantities, as computed in
                    // getTotalQty.
                    loadRequestDO.Amount = getTotalQty(vecOrdProductNew);
                    loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                    loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                    loadRequestDO.PushedOn = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();
                    // The trip date is saved to preferences the first time from the trip start
                    // date read in loadData, then read back so the record and the preference
                    // agree.
                    if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                        preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
                        preference.commitPreference();
                    }
                    loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                    if (objWareHouseDetail != null) {
                        loadRequestDO.WHCode = "" + objWareHouseDetail.WareHouseCode;
                    }
                    loadRequestDO.ProductType = "Sellable";
                    // No detail lines means no insert, and so the failure dialog.
                    loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                    boolean isInserted = false;
                    if (loadRequestDO.vecItems.size() > 0) {
                        isInserted = inventoryDA.insertLoadRequest(loadRequestDO, load_type);
                    }
                    // The -100 default stays when the insert failed or the request is a load, and
                    // the sequence number is marked used only after a successful insert.
                    int responseCode = -100;
                    if (isInserted) {
                        if (load_type != AppConstants.LOAD_STOCK) {
                            responseCode = uploadUnLoadRequest(loadRequestDO);
                        }
                        new OfflineDA().updateSequenceNumberStatus(nextNumber, "Unload");
                    }
                    // A load request is not uploaded here, so a successful insert counts as success
                    final boolean isInsertedFinal = load_type == AppConstants.LOAD_STOCK ? isInserted : responseCode == 10;

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            if (isInsertedFinal) {
                                if (load_type == AppConstants.LOAD_STOCK) {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.successful),
                                            "" + getString(R.string.load_request_has_been_made_successfully),
                                            "" + getString(R.string.OK), null, "finish", false);
                                } else {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.successful),
                                            "Unloaded successfully." + getString(R.string.Unload_request_has_been_made_successfully),
                                            "" + getString(R.string.OK), null, "finish", false);

                                }
                            } else {
                                if (load_type == AppConstants.LOAD_STOCK) {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                                            "Error occured while inserting. please try again.",
                                            "" + getString(R.string.OK), null, "", false);
                                } else {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                                            "Error occured while unloading. please try again.",
                                            "" + getString(R.string.OK), null, "", false);
                                }
                            }
                            // Pushes pending offline data after the dialog, whatever the outcome.
                            uploadData();

                        }
                    });
                } else {
                    // Without a free sequence number nothing is stored and the user is told the
                    // numbers are not synced.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.alert),
                                    "" + getString(R.string.Sequence_number_not_sync),
                                    "" + getString(R.string.OK), null, "");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Rewrites an existing request on a worker thread: it resets the status to "2", stores the
     * chosen delivery date, recomputes the amount and detail lines, and saves again with
     * insertLoadRequest. It needs loadRequestDO to be set.
     */
    protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew) {

        showLoader("Uploading...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA inventoryDA = new InventoryDA();
                loadRequestDO.Status = "N";
                loadRequestDO.MovementStatus = "2";
                loadRequestDO.ApprovedDate = deliveryDate;

                loadRequestDO.Amount = getTotalQty(vecOrdProductNew);
                loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();
                loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                final boolean isInserted = inventoryDA.insertLoadRequest(loadRequestDO, load_type);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // A failed insert shows the error dialog. Otherwise only stock loads get
                        // the success dialog, whose action is "finish".
                        // uploadData below runs for every load type.
                        if (!isInserted) {
                            showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                                    "Error occured while inserting. please try again.",
                                    "" + getString(R.string.OK), null, "", false);
                        } else if (load_type == AppConstants.LOAD_STOCK) {
                            showCustomDialog(AddNewUnloadRequest.this, getString(R.string.successful), getString(R.string.load_request_has_been_made_successfully), getString(R.string.OK), null, "finish", false);
                        }
                        uploadData();
                    }
                });
            }
        });
        thread.start();

    }

    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecVanLoadDO, LoadRequestDO lrdo) {
        ArrayList<LoadRequestDetailDO> vecLoadRequestDetailsDO = new ArrayList<LoadRequestDetailDO>();
        int count = 1;
        int factorLvl3 = 1;
        for (VanLoadDO vldo : vecVanLoadDO) {
            // Reset per row, so an item with no conversion entry uses factor 1.
            factorLvl3 = 1;
            if (vldo.QuantityLevel1 > 0) {
                // The row's own UOM field is overwritten too; after a row with both levels it
                // keeps the level-3 UOM.
                vldo.UOM = TrxDetailsDO.getItemUomLevel1();
                if (hmUomFactor != null) {
                    UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                    if (uomcfdo != null) {
                        factorLvl3 = (int) uomcfdo.eaConversion;
                    }
                }
                if (vldo.SellableQuantity > 0) {
                    LoadRequestDetailDO lrddo = new LoadRequestDetailDO();
                    lrddo.LineNo = "" + count++;
                    lrddo.MovementCode = "" + lrdo.MovementCode;
                    lrddo.ItemCode = "" + vldo.ItemCode;
                    lrddo.OrgCode = "" + lrdo.OrgCode;
                    lrddo.ItemDescription = "" + vldo.Description;
                    lrddo.ItemAltDescription = "" + vldo.Description;
                    lrddo.UOM = "" + vldo.UOM;
                    lrddo.QuantityLevel1 = (int) vldo.QuantityLevel1;
                    lrddo.QuantityLevel2 = 0;
                    lrddo.QuantityLevel3 = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.QuantityBU = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.QuantitySU = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.MovementStatus = "2";
                    lrddo.NonSellableQty = 0;
                    lrddo.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    lrddo.PriceLevel1 = 0;
                    lrddo.PriceLevel2 = 0;
                    lrddo.PriceLevel3 = 0;
                    lrddo.MovementReasonCode = "NONE";
                    lrddo.ExpiryDate = "" + lrdo.CreatedOn;
                    lrddo.Note = "NONE";
                    lrddo.AffectedStock = "" + (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.AffectedStock = "" + (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.Status = "Pending";
                    lrddo.DistributionCode = "" + lrdo.OrgCode;
                    lrddo.CreatedOn = "" + lrdo.CreatedOn;
                    lrddo.ModifiedDate = "" + lrdo.ModifiedDate;
                    lrddo.ModifiedTime = "" + lrdo.ModifiedTime;
                    lrddo.PushedOn = "" + lrdo.PushedOn;
                    lrddo.CancelledQuantity = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.InProcessQuantity = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.ShippedQuantity = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.ModifiedOn = "" + lrdo.ModifiedOn;

                    // Only whole counts survive, since the cast truncates: a level-1 value of 0.5
                    // passes the check above but becomes 0 here, and the line is dropped.
                    if (lrddo.QuantityLevel1 > 0 || lrddo.QuantityLevel3 > 0) {
                        vecLoadRequestDetailsDO.add(lrddo);
                    }
                }
            }

            if (vldo.QuantityLevel3 > 0) {
                vldo.UOM = TrxDetailsDO.getItemUomLevel3();
                if (hmUomFactor != null) {
                    UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel3());
                    if (uomcfdo != null) {
                        factorLvl3 = (int) uomcfdo.eaConversion;
                    }
                }
                if (vldo.SellableQuantity > 0) {
                    LoadRequestDetailDO lrddo = new LoadRequestDetailDO();
                    lrddo.LineNo = "" + count++;
                    lrddo.MovementCode = "" + lrdo.MovementCode;
                    lrddo.ItemCode = "" + vldo.ItemCode;
                    lrddo.OrgCode = "" + lrdo.OrgCode;
                    lrddo.ItemDescription = "" + vldo.Description;
                    lrddo.ItemAltDescription = "" + vldo.Description;
                    lrddo.UOM = "" + vldo.UOM;
                    lrddo.QuantityLevel1 = (int) vldo.QuantityLevel3;
                    lrddo.QuantityLevel2 = 0;
                    lrddo.QuantityLevel3 = (int) vldo.QuantityLevel3;
                    lrddo.QuantityBU = (int) vldo.QuantityLevel3;
                    lrddo.QuantitySU = (int) vldo.QuantityLevel3;
                    lrddo.MovementStatus = "2";
                    lrddo.NonSellableQty = 0;
                    lrddo.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    lrddo.PriceLevel1 = 0;
                    lrddo.PriceLevel2 = 0;
                    lrddo.PriceLevel3 = 0;
                    lrddo.MovementReasonCode = "NONE";
                    lrddo.ExpiryDate = "" + lrdo.CreatedOn;
                    lrddo.Note = "NONE";
                    lrddo.AffectedStock = "" + (int) vldo.QuantityLevel3;
                    lrddo.Status = "Pending";
                    lrddo.DistributionCode = "" + lrdo.OrgCode;
                    lrddo.CreatedOn = "" + lrdo.CreatedOn;
                    lrddo.ModifiedDate = "" + lrdo.ModifiedDate;
                    lrddo.ModifiedTime = "" + lrdo.ModifiedTime;
                    lrddo.PushedOn = "" + lrdo.PushedOn;
                    lrddo.CancelledQuantity = (int) vldo.QuantityLevel3;
                    lrddo.InProcessQuantity = (int) vldo.QuantityLevel3;
                    lrddo.ShippedQuantity = (int) vldo.QuantityLevel3;
                    lrddo.ModifiedOn = "" + lrdo.ModifiedOn;

                    if (lrddo.QuantityLevel1 > 0 || lrddo.QuantityLevel3 > 0) {
                        vecLoadRequestDetailsDO.add(lrddo);
                    }
                }
            }
        }

        return vecLoadRequestDetailsDO;
    }

    /**
     * Binds every view of the inflated layout, shows the currency code in the total labels, and
     * installs the empty adapter. It then starts refreshView for a loaded request, sets the
     * columns for a new unload or for other cases, and wires the category filters.
     */
    public void intializeControls() {
        rlWareHouse = (RelativeLayout) llLoadRequest.findViewById(R.id.rlWareHouse);
        llSAPNO = (LinearLayout) llLoadRequest.findViewById(R.id.llSAPNO);
        btnVerify = (Button) llLoadRequest.findViewById(R.id.btnOrdersheetVerify);
        btnDateselection = (Button) llLoadRequest.findViewById(R.id.btnDateselection);
        btnAddItem = (Button) llLoadRequest.findViewById(R.id.btnOrdersheetAddNew);
        btnRefresh = (Button) llLoadRequest.findViewById(R.id.btnRefresh);
        btnScan = (Button) llLoadRequest.findViewById(R.id.btnScan);
        lvItems = (ListView) llLoadRequest.findViewById(R.id.lvItems);
        btnSubmit = (Button) llLoadRequest.findViewById(R.id.btnSubmit);
        tvFullFilQty = (TextView) llLoadRequest.findViewById(R.id.tvFullFilQty);
        tvWareHouse = (TextView) llLoadRequest.findViewById(R.id.tvWareHouse);
        btnPrint = (Button) llLoadRequest.findViewById(R.id.btnPrint);
        tvCSQty = (TextView) llLoadRequest.findViewById(R.id.tvCSQty);
        tvUOM = (TextView) llLoadRequest.findViewById(R.id.tvUOM);
        tvQty = (TextView) llLoadRequest.findViewById(R.id.tvQty);
        tvApprovedQt = (TextView) llLoadRequest.findViewById(R.id.tvTotalQt);
        tvPageTitle = (TextView) llLoadRequest.findViewById(R.id.tvPageTitle);
        tvNoItemFound = (TextView) llLoadRequest.findViewById(R.id.tvNoItemFound);
        ivCheck = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems);
        llTopLayout = (LinearLayout) llLoadRequest.findViewById(R.id.llTopLayout);
        ivCheckAllItems = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems1);
        ivSepCheck = (ImageView) llLoadRequest.findViewById(R.id.ivSepCheck);
        etSearch = (EditText) llLoadRequest.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llLoadRequest.findViewById(R.id.ivSearchCross);
        llHeader = (LinearLayout) llLoadRequest.findViewById(R.id.llHeader);
        tvTotalQtUN = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN);
        ivSepUN = (ImageView) llLoadRequest.findViewById(R.id.ivSepUN);
        ivApproved = (ImageView) llLoadRequest.findViewById(R.id.ivApproved);
        ivCollected = (ImageView) llLoadRequest.findViewById(R.id.ivCollected);
        tvSAPNOTitle = (TextView) llLoadRequest.findViewById(R.id.tvSAPNOTitle);
        tvSAPNO = (TextView) llLoadRequest.findViewById(R.id.tvSAPNO);
        tvSAPMessageTitle = (TextView) llLoadRequest.findViewById(R.id.tvSAPMessageTitle);
        tvSAPMessage = (TextView) llLoadRequest.findViewById(R.id.tvSAPMessage);

        llOrderBtm = (LinearLayout) llLoadRequest.findViewById(R.id.llOrderBtm);
        llLoadUOM = (LinearLayout) llLoadRequest.findViewById(R.id.llLoadUOM);
        tvLoadUOM = (TextView) llLoadRequest.findViewById(R.id.tvLoadUOM);
        tvLoadQty = (TextView) llLoadRequest.findViewById(R.id.tvLoadQty);
        tvCategory = (TextView) llLoadRequest.findViewById(R.id.tvCategory);
        tvSubCategory = (TextView) llLoadRequest.findViewById(R.id.tvSubCategory);
        ll_search = (LinearLayout) llLoadRequest.findViewById(R.id.ll_search);
        TextView tvTotal_Order_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_value_curr);
        ll_search.setVisibility(View.VISIBLE);
        tvTotal_Order_curr.setText(" (" + curencyCode + ")");
        tvTotal_Dis_curr.setText(" (" + curencyCode + ")");
        tvReplacement_value_curr.setText(" (" + curencyCode + ")");
        tvTotal_value_curr.setText(" (" + curencyCode + ")");
        rlSearch = (RelativeLayout) llLoadRequest.findViewById(R.id.rlSearch);
        rlSearch.setVisibility(View.VISIBLE);
        ivCheck.setVisibility(View.GONE);
        llTopLayout.setVisibility(View.VISIBLE);
        llOrderBtm.setVisibility(View.GONE);
        tvPageTitle.setVisibility(View.VISIBLE);
        tvUOM.setText("UOM");
        tvUOM.setVisibility(View.GONE);
        tvPageTitle.setText(getString(R.string.view_load_request));

        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        // The adapter starts with an empty list so getView is never asked for rows before data
        // exists.
        lvItems.setAdapter(ordersheetadapter = new ItemListAdapter(new ArrayList<>()));

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        // Starts the background reload of a stored request's rows; it does nothing for a new
        // request.
        refreshView();
        // A new unload shows the available-quantity column with CASE and PCS headers and the
        // check-all box, and hides the warehouse picker.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {

            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            tvTotalQtUN.setText(getResources().getString(R.string.CASE));
            tvQty.setText(getResources().getString(R.string.PCS));
            tvQty.setLines(2);

            ivCheckAllItems.setVisibility(View.VISIBLE);
            ivSepCheck.setVisibility(View.VISIBLE);

            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.GONE);

        } else {

            tvTotalQtUN.setVisibility(View.GONE);
            ivSepUN.setVisibility(View.GONE);

            ivCheckAllItems.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);

            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);
            tvNoItemFound.setText(getString(R.string.No_item_found));

        }
        tvQty.setText(getResources().getString(R.string.PCS));

        initializeSAPContents();

        // The load-UOM column is shown only when creating a new load request.
        if (!isUnload && loadRequestDO == null) {
            llLoadUOM.setVisibility(View.VISIBLE);
        } else {
            llLoadUOM.setVisibility(View.GONE);
        }
        // The delivery date can only be chosen for a load request opened from the load flow that
        // has no status yet.
        if (isFromLoad) {
            if (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus)) {
                btnDateselection.setVisibility(View.VISIBLE);
            } else {
                btnDateselection.setVisibility(View.GONE);
            }
        } else {
            btnDateselection.setVisibility(View.GONE);
        }

        // A sub-category can only be chosen after a category, because the sub-category list
        // follows the category.
        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(selectedCategory)) {
                    showAllSubCategories(v, vecSubCategoriesNew);
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning), getString(R.string.Please_select_Category_first), getString(R.string.OK), null, "");
                }
            }			
		});

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategories(v, vecCategory_new);
            }
        });
    }

	/**
	 * Shows the sub-category list and stores the pick; the "ALL" choices clear the filter. The
	 * rows are then refiltered with no search text.
	 */
	private void showAllSubCategories(final View v, Vector<CategoryDO> vecOverSeasBrands) {
		CustomBuilder customBuilder = new CustomBuilder(this,
				getString(R.string.Select_sub_category),getString(R.string.search_sub_category), false);
		customBuilder.setSingleChoiceItems(vecOverSeasBrands, v.getTag(), new CustomBuilder.OnClickListener() {
			@Override
			public void onClick(CustomBuilder customBuilder, Object data) {
				customBuilder.dismiss();
				CategoryDO category = (CategoryDO) data;
				v.setTag(category);
				((TextView) v).setText("" + category.categoryName);
				
				selectedSubCategory = "" + category.categoryName;
				if(selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY")){
					selectedSubCategory = null;
				}
				performFiltering("");
			}
		});
		customBuilder.show();

	}

	/**
	 * Shows the category list. A different category resets the sub-category filter and reloads the
	 * sub-category list, and the rows are then refiltered.
	 */
	private void showAllCategories(final View v, Vector<CategoryDO> vecCategories) {
		CustomBuilder customBuilder = new CustomBuilder(this,
				getString(R.string.Select_Category1), getString(R.string.search_category),
				false);
		customBuilder.setSingleChoiceItems(vecCategories, v.getTag(), new CustomBuilder.OnClickListener() {
			@Override
			public void onClick(CustomBuilder customBuilder, Object data) {
				customBuilder.dismiss();
				CategoryDO category = (CategoryDO) data;
				v.setTag(category);

				// Only reset the sub-category selection when a different category is picked
				if(TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(category.categoryName)) {
					((TextView) v).setText("" + category.categoryName);

					selectedCategory = "" + category.categoryName;

					// Either "ALL" entry means no category filter.
					if(selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY")){
						selectedCategory = null;
					}
					selectedSubCategory = null;
					tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));

					// The sub-category list is read from the database on the UI thread, narrowed
					// to the chosen category or else left unfiltered.
					if (!TextUtils.isEmpty(selectedCategory) && (!selectedCategory.equalsIgnoreCase("All")
							&& !selectedCategory.equalsIgnoreCase("All CATEGORY")))
						vecSubCategoriesNew = (new CategoriesDA()).getAllSubCategory(selectedCategory);
					else
						vecSubCategoriesNew = (new CategoriesDA()).getAllSubCategory();
				}

				performFiltering("");
			}
		});
		customBuilder.show();
	}

	/**
	 * Builds a predicate from the category, the sub-category and the given text, then shows the
	 * matching rows of vecOrdProduct. Callers here pass an empty text. With only a category
	 * chosen, the third branch keeps rows of that category, because comparing against a null
	 * sub-category never matches. With both chosen, a row must match both; with neither, the whole
	 * list is shown as a copy.
	 */
	private void performFiltering(final String strText) {
		synchronized ("VIEW_STOCK_SEARCH") {
			ArrayList<VanLoadDO> tempList = new ArrayList<VanLoadDO>();
			Predicate<VanLoadDO> predicate = null;
			if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)
					&& !TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						// In the text branches a description or barcode match is accepted whatever
						// the category, because those tests sit outside the category condition.
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								&& orderDo.subCategoryId.equalsIgnoreCase(selectedSubCategory) && orderDo.ItemCode.toLowerCase().contains(strText))
								|| (orderDo.Description.toLowerCase().contains(strText) 
								|| (orderDo.barCode.toLowerCase().contains(strText)));
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)&& !TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								&& orderDo.ItemCode.toLowerCase().contains(strText))
								|| (orderDo.Description.toLowerCase().contains(strText)) || (orderDo.barCode.toLowerCase().contains(strText)) ;
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)&& TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								|| orderDo.subCategoryId.equalsIgnoreCase(selectedSubCategory));
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								&& orderDo.subCategoryId.equalsIgnoreCase(selectedSubCategory));
					}
				};
			} else if (!TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.ItemCode.toLowerCase().contains(strText))
								|| (orderDo.Description.toLowerCase().contains(strText) ||
								(orderDo.barCode.toLowerCase().contains(strText)));
					}
				};
			}

			// No matches leaves tempList empty, so the list switches to the "no item" view.
			if (predicate != null) {
				Collection<VanLoadDO> tempCol = filter(vecOrdProduct, predicate);
				if (tempCol != null && tempCol.size() > 0)
					tempList = (ArrayList<VanLoadDO>) new ArrayList<VanLoadDO>(
							(ArrayList<VanLoadDO>) tempCol).clone();
			} else if (vecOrdProduct != null) {
				tempList = (ArrayList<VanLoadDO>) vecOrdProduct.clone();
			}

			if (ordersheetadapter != null) {
				ordersheetadapter.refreshList(tempList);
			}
		}
	}

	/**
	 * For a stored request, reloads its rows on a worker thread and then, on the UI thread, sets
	 * the approved and fulfilled columns from the status before updateLoadRequest sets the
	 * buttons.
	 */
	private void refreshView() {

		if (loadRequestDO != null) {
			showLoader(getResources().getString(R.string.loading));
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					vecOrdProduct = (new InventoryDA()).getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
								ordersheetadapter.refreshList(vecOrdProduct);
							}
							// Status "99" adds the approved column; "100" also adds the fulfil
							// column and the collected marker, and for an unload the quantity
							// header becomes "Req Qty".
							if (loadRequestDO != null && loadRequestDO.MovementStatus != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
								if (loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
									tvApprovedQt.setVisibility(View.VISIBLE);
									tvApprovedQt.setText("App. Qty");
									ivApproved.setVisibility(View.VISIBLE);

								} else {
									tvApprovedQt.setVisibility(View.VISIBLE);
									tvApprovedQt.setText("App. Qty");
									tvFullFilQty.setText("Fulfill Qty");
									tvFullFilQty.setVisibility(View.VISIBLE);
									ivApproved.setVisibility(View.VISIBLE);
									ivCollected.setVisibility(View.VISIBLE);
								}
								if (load_type == AppConstants.UNLOAD_STOCK)
									tvQty.setText("Req\n Qty");
							} else {
								tvApprovedQt.setVisibility(View.GONE);
							}
							updateLoadRequest();
							hideLoader();
						}
					});
				}
			});
			t.start();
		}
	}

	/**
	 * Sets editing and buttons for a stored request. A load request with a status is editable and
	 * keeps its code for resubmission. Add and submit stay visible when it has status "1" and is
	 * at least two days old, or when opened from the load flow. Status "101" offers Continue. Any
	 * other stored request is read-only and offers Continue on the day of its movement, Refresh on
	 * later days.
	 */
	private void updateLoadRequest() {
		if (loadRequestDO != null && loadRequestDO.MovementStatus != null && load_type == AppConstants.LOAD_STOCK) {
			isEditable = true;
			movementCode = loadRequestDO.MovementCode;
			btnSubmit.setVisibility(View.VISIBLE);
			if (CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) >= 2 && loadRequestDO.MovementStatus.equalsIgnoreCase("1")) {
				btnAddItem.setVisibility(View.VISIBLE);
				btnSubmit.setVisibility(View.VISIBLE);
			} else {
				if (isFromLoad) {
					btnAddItem.setVisibility(View.VISIBLE);
					btnSubmit.setVisibility(View.VISIBLE);
				} else
				{
					btnAddItem.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
				}
			}
			tvCSQty.setVisibility(View.GONE);
			tvUOM.setVisibility(View.GONE);
			if (loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
				btnVerify.setVisibility(View.VISIBLE);
				btnVerify.setText("Continue");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
			} else {
				btnVerify.setVisibility(View.GONE);
			}

		} else {
			isEditable = false;
			btnSubmit.setVisibility(View.GONE);
			if (loadRequestDO != null) {
				if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
					btnVerify.setText("Continue");
					btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
				} else {
					btnVerify.setText("Refresh");
				}
			}
			btnAddItem.setVisibility(View.GONE);
			btnSubmit.setVisibility(View.GONE);
			tvCSQty.setVisibility(View.GONE);
			tvUOM.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Sets the buttons, title and editing state from the movement status every time the screen
	 * returns. A status other than "99" or "100" starts a status refresh; status "-13" also takes
	 * that path first, and its later check then changes the label to Finish.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (loadRequestDO != null) {

			// An approved unload can be printed and refreshed, and its rows are read-only.
			if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
				btnSubmit.setVisibility(View.GONE);
				btnRefresh.setVisibility(View.VISIBLE);
				btnPrint.setVisibility(View.VISIBLE);
				btnVerify.setVisibility(View.VISIBLE);
				isEditable = false;
				movementCode = loadRequestDO.MovementCode;
			} else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
				isEditable = false;
				btnRefresh.setVisibility(View.GONE);
				btnPrint.setVisibility(View.GONE);
				if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
					btnVerify.setText("Continue");
					btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
				} else {
					btnVerify.setText("Refresh");
				}
			} else if(loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")){
				btnRefresh.setVisibility(View.GONE);
				btnPrint.setVisibility(View.GONE);
				btnVerify.setText("Finish");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
			}else {
				isRefreshClicked=false;
				btnRefresh.setVisibility(View.GONE);
				btnVerify.setText("Refresh");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);
				loadRequestStatus();
			}
			// Runs after the chain above, so for a rejected request it replaces the "Refresh"
			// label set in the last else branch.
			if (StringUtils.getInt(loadRequestDO.MovementStatus) == -13) {
				btnRefresh.setVisibility(View.GONE);
				btnVerify.setText("Finish");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
			}
			llSAPNO.setVisibility(View.GONE);


		} else {
			llSAPNO.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			// The trailing space keeps this label from matching "Submit" in the verify handler.
			btnVerify.setText("Submit ");
		}

		if (loadRequestDO == null) {
			if (isUnload) {
				tvPageTitle.setText("");
				SetToolbarTitle(getString(R.string.add_New_Unload_Request));
				rlWareHouse.setVisibility(View.GONE);
			} else {
				tvPageTitle.setText("");
				SetToolbarTitle(getString(R.string.add_New_Load_Request));
				rlWareHouse.setVisibility(View.VISIBLE);
			}
		} else {
			if (isFromLoad)
				btnAddItem.setVisibility(View.VISIBLE);
			else
				btnAddItem.setVisibility(View.GONE);
			// A non-numeric or unknown status leaves the title unchanged.
			int status = StringUtils.getInt(loadRequestDO.MovementStatus);

			// Page title shows the movement code with its status label
			switch (status) {
				case 99:
					tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Approved)");
					break;
				case -13:
					tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Rejected)");
					break;
				case 2:
					tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Pending)");
					break;
				case 100:
					if (isUnload)
						tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Delivered)");
					else
						tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Collected)");
					break;
			}
		}
	}

	/**
	 * Fills the movement-code and push-message labels from the loaded request, using R.string.na
	 * when a value is empty or the word "null". For a load with status "99", the verify button is
	 * hidden when there is a message but no movement code. That test compares with the literal
	 * "N/A", so it only matches when R.string.na has that text.
	 */
	private void initializeSAPContents() {
		if (loadRequestDO != null) {
			if (!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE) && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null"))
				tvSAPNO.setText("" + loadRequestDO.SAP_MOVEMENT_CODE);
			else {
				tvSAPNO.setText(getString(R.string.na));
			}

			if (!TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null"))
				tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
			else {
				tvSAPMessage.setText(getString(R.string.na));
			}
			if (!isUnload && loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
				if (!tvSAPMessage.getText().equals("N/A") && tvSAPNO.getText().equals("N/A"))
					btnVerify.setVisibility(View.GONE);
				else
					btnVerify.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Handles Yes on the dialogs by their tags: "finish" returns result 1111 and closes,
	 * "unload_req" opens the signature dialog, "Verify" marks the request approved locally and
	 * reloads it, "vanunload" opens the verification screen, and "Alert" closes.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("finish")) {
			setResult(1111);
			finish();
		}else if (from.equalsIgnoreCase("unload_req")) {
			showSignatureDialog();
		} else if (from.equalsIgnoreCase("Verify")) {
			// Status "99" is set locally so the refreshed rows and buttons show the approved state
			// without waiting for another fetch.
			loadRequestDO.MovementStatus = "99";
			btnSubmit.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.VISIBLE);
			if (!isUnload) {
				if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
					btnVerify.setText(getString(R.string.continue_one));
					btnRefresh.setVisibility(View.VISIBLE);
					btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
				} else {
					btnRefresh.setVisibility(View.GONE);
					btnVerify.setText(getString(R.string.refresh));
				}
			}

			if (isUnload) {
				if (loadRequestDO != null) {
					if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
						isEditable = false;
						movementCode = loadRequestDO.MovementCode;
					}
				}
			}
			refreshView();
		} else if (from.equalsIgnoreCase("vanunload")) {
			Intent intent = new Intent(AddNewUnloadRequest.this, VerifyItemInVehicleWithVariance.class);
			intent.putExtra("movementId", loadRequestDO.MovementCode);
			intent.putExtra("movementType", loadRequestDO.MovementType);
			intent.putExtra("isMenu", false);
			intent.putExtra("isUnload", isUnload);
			intent.putExtra("loadRequestDO", loadRequestDO);
			startActivityForResult(intent, 1111);
		} else if(from.equalsIgnoreCase("Alert")){
			finish();
		}
	}

    /**
     * Opens the add-item popup. It first searches the catalog with the default brand, then lets
     * the user change brand or type a filter, and appends the ticked items to vecOrdProduct on
     * Add.
     */
    private void showAddNewSkuPopUp() {
        // Clearing the adapter makes the select-all box ignore taps until a search has created a
        // new adapter.
        adapter = null;
        final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(AddNewUnloadRequest.this);
        objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        objAddNewSKUDialog.show();
        final TextView tvCategory = objAddNewSKUDialog.tvCategory;
        final EditText etSearch = objAddNewSKUDialog.etSearch;
        final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
        final ImageView cbList = objAddNewSKUDialog.cbList;
        final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
        final LinearLayout llList = objAddNewSKUDialog.llList;
        final Button btnAdd = objAddNewSKUDialog.btnAdd;
        final Button btnCancel = objAddNewSKUDialog.btnCancel;
        final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
        final ImageView ivSearchCross1 = objAddNewSKUDialog.ivSearchCross;
        btnAdd.setText(getString(R.string.Add));
        btnCancel.setText(getString(R.string.cancel));

        objAddNewSKUDialog.ivViewSep.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.tvInventoryQty.setVisibility(View.VISIBLE);

        //select_all list view check box
        llList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbList.performClick();
            }
        });
        lvPopupList.setCacheColorHint(Color.TRANSPARENT);
        lvPopupList.setScrollbarFadingEnabled(true);
        ivSearchCross1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross1.setVisibility(View.GONE);
                tvSubCategory.setText(getString(R.string.ALLSUBCATEGORY));
                tvCategory.setText(getString(R.string.all_CATEGORY));
            }
        });
        cbList.setTag("False");
        cbList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.selectAll(cbList);
                }
            }
        });

        // Never shown; only clicked programmatically to run the brand search
        final Button btnSearch = new Button(this);
        // Relies on the "All Brands" entry that loadData puts at index 0 of vecBrands.
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if ((tvCategory.getText().toString()).equalsIgnoreCase(""))
            showCustomDialog(AddNewUnloadRequest.this, getResources().getString(R.string.warning), ""
                    + getResources().getString(R.string.Category_field_empty), getResources().getString(R.string.OK), null,
                    "search");
        else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String selectedBrandId = tvCategory.getText().toString();
                    String brandId = "";

                    for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                        if (selectedBrandId.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                            brandId = vecBrands.get(i).brandId;
                            break;
                        }
                    }
                    // "All Brands" is turned into an empty brand id so getSearchItems applies no
                    // brand filter.
                    if (brandId.equalsIgnoreCase("All " + "Brands"))
                        brandId = "";
                    final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), brandId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (vecTemp != null && vecTemp.size() > 0) {
                                cbList.setVisibility(View.VISIBLE);
                                tvNoItemFound.setVisibility(View.GONE);
                                lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                            } else {
                                lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                                cbList.setVisibility(View.GONE);
                                tvNoItemFound.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();

        }
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The brand chooser cannot be opened twice; the field is enabled again after 100
                // ms.
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                final CustomBuilder customBuilder = new CustomBuilder(AddNewUnloadRequest.this,
                        getString(R.string.Select_Brand), true);
                customBuilder.setSingleChoiceItems(vecBrands, v.getTag(), new com.gardania.alseer.salesman.common.CustomBuilder.OnClickListener() {
                    @Override
                    public void onClick(CustomBuilder dialog, Object which) {
                        BrandDO bdo = (BrandDO) which;
                        String category = bdo.brandName;
                        dialog.dismiss();
                        dialog.dismiss();
                        ((TextView) v).setText(category);
                        ((TextView) v).setTag(bdo);
                        // The hidden button is clicked in code so the brand change reruns the
                        // search with its loader.
                        btnSearch.performClick();
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvCategory.setClickable(true);
                        tvCategory.setEnabled(true);
                    }
                }, 100);
                customBuilder.show();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if ((tvCategory.getText().toString()).equalsIgnoreCase(""))
                    showCustomDialog(AddNewUnloadRequest.this, getResources().getString(R.string.warning), ""
                            + getResources().getString(R.string.Category_field_empty), getResources().getString(R.string.OK), null,
                            "search");
                else {
                    showLoader(getResources().getString(R.string.loading));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String selectedBrandId = tvCategory.getText().toString();
                            String brandId = "";
                            // The "All Brands" name is skipped before the lookup, giving the same
                            // empty brand id as the initial search.
                            if (!selectedBrandId.equalsIgnoreCase("All Brands")) {
                                for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                                    if (selectedBrandId.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                                        brandId = vecBrands.get(i).brandId;
                                        break;
                                    }
                                }
                            }
                            final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), brandId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    if (vecTemp != null && vecTemp.size() > 0) {
                                        cbList.setVisibility(View.VISIBLE);
                                        tvNoItemFound.setVisibility(View.GONE);

                                        if (adapter != null) {
                                            // An existing adapter is refreshed rather than
                                            // replaced, so the popup keeps one adapter while it is
                                            // open.
                                            adapter.refresh(vecTemp,cbList, hashMapMSLitems);
                                        } else
                                            lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                                    } else {
                                        if (adapter != null) {
                                            adapter.refresh(new Vector<VanLoadDO>(),cbList, hashMapMSLitems);
                                        } else {
                                            lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                                        }
                                        cbList.setVisibility(View.GONE);
                                        tvNoItemFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else
                    ivSearchCross.setVisibility(View.GONE);


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The typed text is searched at once on the UI thread with no brand filter, so the
                // brand shown in the popup does not narrow these results.
                if (null != s.toString()) {
                    Vector<VanLoadDO> vectorItems = getSearchItems(s.toString(), null);
                    if (vectorItems != null && vectorItems.size() > 0 && adapter != null) {
                        adapter.refresh(vectorItems, cbList, hashMapMSLitems);
                        cbList.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvPopupList.setVisibility(View.VISIBLE);
                    } else {
                        cbList.setVisibility(View.GONE);
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvPopupList.setVisibility(View.GONE);
                    }
                } else {
                    if (adapter != null) {
                        adapter.refresh(vecAllItems,cbList, hashMapMSLitems);
                    }
                }
            }
        });
        // Appends the ticked catalog items to the request rows and redraws the list; a blank brand
        // field or nothing ticked shows a warning instead.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<VanLoadDO> vecItems = new Vector<VanLoadDO>();
                if (adapter != null) {
                    vecItems = adapter.getSelectedItems();
                }
                if (tvCategory.getText().toString().equalsIgnoreCase(""))
                    showCustomDialog(AddNewUnloadRequest.this, getResources().getString(R.string.warning), ""
                            + getResources().getString(R.string.Please_select_category), getResources().getString(R.string.OK), null,
                            "search");
                else if (vecItems != null && vecItems.size() > 0) {
                    if (vecOrdProduct == null)
                        vecOrdProduct = new ArrayList<VanLoadDO>();
                    objAddNewSKUDialog.dismiss();
                    vecOrdProduct.addAll(vecItems);
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                    }
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, "" + getResources().getString(R.string.warning), "" + getResources().getString(R.string.Please_select_Items), ""
                            + getResources().getString(R.string.OK), null, "");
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

    /**
     * Filters the request rows by search text, category and sub-category. Text must match the
     * description, barcode or item code, ignoring case, and must also match the category, and the
     * sub-category when one is chosen. With no text and no category the method returns
     * vecOrdProduct itself, not a copy. With no rows an empty list is returned.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        Collection<VanLoadDO> filteredCollection = null;
        Predicate predicate = null;
        if (!TextUtils.isEmpty(searchText)) {
            predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {

                    if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory)) {
                        return (vldo.CategoryId.equalsIgnoreCase(selectedCategory) && (vldo.subCategoryId).equalsIgnoreCase(selectedSubCategory)) &&
                                (vldo.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()));
                    } else if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory)) {
                        return (vldo.CategoryId.equalsIgnoreCase(selectedCategory)) &&
                                (vldo.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()));
                    } else
                        return vldo.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase());
                }
            };
        } else if (TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory)) {
            predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return (vldo.CategoryId.equalsIgnoreCase(selectedCategory)) && (vldo.subCategoryId).equalsIgnoreCase(selectedSubCategory);
                }
            };
        } else if (TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory)) {
            predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return (vldo.CategoryId.equalsIgnoreCase(selectedCategory));
                }
            };
        } else
            return vecOrdProduct;
        if (vecOrdProduct != null) {
            filteredCollection = filter(vecOrdProduct, predicate);
            if (filteredCollection != null)
                return (ArrayList<VanLoadDO>) filteredCollection;
            else
                return new ArrayList<VanLoadDO>();
        } else
            return new ArrayList<VanLoadDO>();
    }

    /**
     * Result 1111 for request 1111 is passed up and closes this screen too; result 1000 for
     * request 1111 just closes it. Result 5000 from any request appends the VanLoadDO sent back
     * under "dco" and redraws the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();

        } else if (requestCode == 1111 && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000) {
            // add the returned item to the list and refresh it
            if (intent != null && intent.getExtras() != null) {
                VanLoadDO vanLoadDO = (VanLoadDO) intent.getExtras().get("dco");
                if (vanLoadDO != null) {
                    vecOrdProduct.add(vanLoadDO);
                    ordersheetadapter.refreshList(vecOrdProduct);
                }
            }
        }

    }

    /**
     * For rows of 24 and 5 sellable units the total is 29; a null or empty list gives 0.
     */
    private float getTotalQty(ArrayList<VanLoadDO> arrOutlet) {
        float totalQty = 0f;

        // Sums the sellable quantity of the submitted rows; gives 0 when there are no rows.
        if (arrOutlet != null && arrOutlet.size() > 0) {
            for (VanLoadDO vanLoad : arrOutlet) {
                totalQty = totalQty + vanLoad.SellableQuantity;
            }
        }

        return totalQty;

    }

    /**
     * Needs a network connection. It syncs all movements for the user on a worker thread, then on
     * the UI thread reads this request's latest push fields back from the database. It reacts to
     * PushStatus: 99 approves and reloads rows, 2 reports pending, -13 reports rejection, and 100
     * switches to Finish. loadRequestDO must be set.
     */
    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(AddNewUnloadRequest.this)) {
            showLoader(getString(R.string.Refreshing));
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadAllMovements_Sync(getString(R.string.Refreshing_data1), empNo);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            InventoryDA inventoryDA = new InventoryDA();
                            LoadRequestDO latestLoadData = inventoryDA
                                    .getPendingStatus(loadRequestDO.MovementCode);

                            loadRequestDO.PushStatus = latestLoadData.PushStatus;
                            loadRequestDO.PushMessage = latestLoadData.PushMessage;
                            loadRequestDO.SAPPushStatus = latestLoadData.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = latestLoadData.SAP_MOVEMENT_CODE;
                            // The switch reads PushStatus, and only case 99 copies a status into
                            // MovementStatus.
                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {

                                case 99:
                                    isEditable = false;
                                    if (loadRequestDO != null) {
                                        loadRequestDO.MovementStatus = "99";
                                    }
                                    // The reloaded rows replace vecOrdProduct; Yes on the "Verify"
                                    // dialog then calls refreshView, which reloads and binds them.
                                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                                    if (ordersheetadapter != null) {
                                        ((BaseAdapter) lvItems.getAdapter())
                                                .notifyDataSetChanged();
                                    }
                                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.successful), getString(R.string.request_has_been_processed), getString(R.string.OK), null, "Verify", false);
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Approved)");
                                    initializeSAPContents();
                                    break;
                                case 2:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.pending) + ")");
                                    if (isRefreshClicked) {
                                        showCustomDialog(AddNewUnloadRequest.this, getString(R.string.Notification_idown), getString(R.string.Request_is_still_pending_Please_tryafter_some_time), getString(R.string.OK), null, "");
                                    }
                                    break;
                                case -13:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.Rejected) + ")");
                                    if (isRefreshClicked) {

                                        if (load_type == AppConstants.LOAD_STOCK)
                                            showCustomDialog(AddNewUnloadRequest.this, getString(R.string.alert), getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null, "finish");
                                        else
                                            showCustomDialog(AddNewUnloadRequest.this, getString(R.string.alert), getString(R.string.your_Unload_request_has_been_rejected_by_admin), getString(R.string.OK), null, "finish");

                                    }

                                    // A rejected unload passes its rows to
                                    // ProductsDA.updateUnlodStatus.
                                    if (isUnload) {
                                        ProductsDA products = new ProductsDA();
                                        products.updateUnlodStatus(vecOrdProduct);
                                    }


                                    break;
                                case 100:
                                    if (isUnload) {
                                        tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.Delivered) + ")");
                                    } else {
                                        tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.collected) + ")");
                                    }
                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify
                                            .setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.tick_payment, 0, 0, 0);
                                    break;
                            }
                            // Later refreshes that the user did not start stay silent.
                            isRefreshClicked = false;
                        }
                    });
                }

            }).start();
        } else {
            showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                    getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
        }
    }

    /**
     * Filters the van catalog for the add-item popup and always leaves out codes listed in
     * hmApprovedItems. Text with a brand must match the description, brand id, barcode or item
     * code and also equal the brand. Text alone matches the description, category id, barcode or
     * item code. A brand alone matches the brand. Any failure or a missing catalog gives an empty
     * Vector.
     */
    public Vector<VanLoadDO> getSearchItems(final String scannedString, final String category) {
        synchronized ("VAN_ITEMS_SEARCH") {
            try {
                Predicate<VanLoadDO> namedBy = null;
                if (!TextUtils.isEmpty(scannedString) && !TextUtils.isEmpty(category)) {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanloagDo) {
                            return ((vanloagDo.Description.toLowerCase().contains(scannedString.toLowerCase()) || vanloagDo.brandID.toLowerCase().contains(scannedString.toLowerCase()) || vanloagDo.barCode.toLowerCase().contains(scannedString.toLowerCase()) || vanloagDo.ItemCode.toLowerCase().contains(scannedString.toLowerCase()))
                                    && vanloagDo.brandID.equalsIgnoreCase(category)
                                    && !hmApprovedItems.containsKey(vanloagDo.ItemCode));
                        }
                    };
                } else if (!TextUtils.isEmpty(scannedString)) {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanLoadDO) {
                            return ((vanLoadDO.Description.toLowerCase().contains(scannedString.toLowerCase()) || vanLoadDO.CategoryId.toLowerCase().contains(scannedString.toLowerCase()) || vanLoadDO.barCode.toLowerCase().contains(scannedString.toLowerCase()) || vanLoadDO.ItemCode.toLowerCase().contains(scannedString.toLowerCase()))
                                    && !hmApprovedItems.containsKey(vanLoadDO.ItemCode));
                        }
                    };
                } else if (!TextUtils.isEmpty(category)) {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanLoadDO) {
                            return (vanLoadDO.brandID.equalsIgnoreCase(category)
                                    && !hmApprovedItems.containsKey(vanLoadDO.ItemCode));
                        }
                    };
                } else {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanLoadDO) {
                            return !hmApprovedItems.containsKey(vanLoadDO.ItemCode);
                        }
                    };
                }

                if (vecAllItems != null) {
                    Collection<VanLoadDO> filteredResults = filter(vecAllItems, namedBy);
                    if (filteredResults != null) {
                        return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) filteredResults);
                    }

                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return new Vector<VanLoadDO>();
        }
    }

    /**
     * Compares a row's sellable quantity with the van stock for its item. With 10 available and 12
     * entered it adds the item code to unloadMessage and returns false. A missing item or an empty
     * inventory map also fails and adds the code.
     */
    private boolean isInventoryAvail(VanLoadDO vanLoadDO) {

        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vanLoadDO.ItemCode)) {
                float availQt = hmInventory
                        .get(vanLoadDO.ItemCode).totalQt;
                if (vanLoadDO.SellableQuantity > availQt) {
                    unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                    return false;
                } else {
                    return true;
                }
            } else {
                unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                return false;
            }

        } else {
            unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
            return false;
        }

    }

    /**
     * Like isInventoryAvail, but an in-process quantity above zero is checked instead of the
     * sellable quantity. For example, with 5 in process, 12 sellable and 8 available, 5 is
     * compared and the row passes.
     */
    private boolean isInventoryAvailForUnload(VanLoadDO vanLoadDO) {
        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vanLoadDO.ItemCode)) {
                float availQt = hmInventory.get(vanLoadDO.ItemCode).totalQt;
                float reqQt = vanLoadDO.SellableQuantity;
                if (vanLoadDO.inProccessQty > 0)
                    reqQt = vanLoadDO.inProccessQty;
                if (reqQt > availQt) {
                    unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                    return false;
                } else {
                    return true;
                }
            } else {
                unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                return false;
            }

        } else {
            unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
            return false;
        }

    }

    /**
     * True as soon as any row has a level-1 or level-3 quantity above zero; an empty list gives
     * false, and the list must not be null.
     */
    private boolean validateItems(
            ArrayList<VanLoadDO> vanLoadDO) {
        boolean isEnterValue = false;
        for (VanLoadDO vanLoad : vanLoadDO) {

            if (vanLoad.QuantityLevel1 > 0 || vanLoad.QuantityLevel3 > 0) {
                isEnterValue = true;
                break;
            }
        }
        return isEnterValue;
    }

    /**
     * Copies the Vector into an ArrayList in order; a null or empty input gives an empty list.
     */
    private ArrayList<VanLoadDO> getArrVanLoad(
            Vector<VanLoadDO> vecStockUnloadList) {
        ArrayList<VanLoadDO> arrLoad = new ArrayList<VanLoadDO>();
        if (vecStockUnloadList != null && vecStockUnloadList.size() > 0) {
            for (VanLoadDO vanLoadDO : vecStockUnloadList) {
                arrLoad.add(vanLoadDO);
            }
        }
        return arrLoad;
    }

    /**
     * Keeps only the rows with itemChecked set, in their original order.
     */
    private ArrayList<VanLoadDO> getCheckedItem(
            ArrayList<VanLoadDO> vecStockUnloadList) {
        ArrayList<VanLoadDO> arrLoad = new ArrayList<VanLoadDO>();
        if (vecStockUnloadList != null && vecStockUnloadList.size() > 0) {
            for (VanLoadDO objDO : vecStockUnloadList) {
                if (objDO.itemChecked) {
                    arrLoad.add(objDO);
                }
            }
        }
        return arrLoad;
    }

    /**
     * Ticks the header box when every row is checked; it never unticks it, since unchecking a row
     * clears the header itself.
     */
    private void isAllChecked() {
        boolean isAllChecked = true;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            for (VanLoadDO objDO : vecOrdProduct) {
                if (!objDO.itemChecked) {
                    isAllChecked = false;
                    break;
                }
            }
            if (isAllChecked) {
                ivCheckAllItems.setTag(getString(R.string.checked));
                ivCheckAllItems
                        .setImageResource(R.drawable.checkbox_white);
            }

        }

    }

    /**
     * Offers the UOM names stored for the item. A pick sets selectedUOM and UOM and recomputes the
     * quantities through handleText, using the quantity text stored on the view. It then
     * recomputes the sellable count with setVanQuantity.
     */
    private void showItemUOM(final View v, final VanLoadDO vanLoadDO) {
        if (hmUomDetails != null
                && hmUomDetails.containsKey(vanLoadDO.ItemCode)) {
            CustomBuilder builder1 = new CustomBuilder(AddNewUnloadRequest.this,
                    getString(R.string.Select_UOM),
                    getString(R.string.Search_UOM), false);
            builder1.setSingleChoiceItems(
                    hmUomDetails.get(vanLoadDO.ItemCode),
                    vanLoadDO.selectedUOM,
                    new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(
                                CustomBuilder dialog,
                                Object selectedValue) {
                            v.setTag((String) selectedValue);
                            ((TextView) v)
                                    .setText((String) selectedValue);
                            vanLoadDO.selectedUOM = (String) selectedValue;
                            vanLoadDO.UOM = vanLoadDO.selectedUOM;
                            if (ordersheetadapter != null) {
                                // With no focused field, handleText works on the model passed in
                                // rather than the one tagged on a focused view.
                                ordersheetadapter.view = null;
                                ordersheetadapter
                                        .handleText(
                                                (String) v.getTag(R.string.van_qty),
                                                vanLoadDO);
                            }
                            // Recalculate the quantity for the selected UOM
                            try {
                                TextView tvQty = ((TextView) v.getTag(R.string.key_uom));
                                setVanQuantity(vanLoadDO, tvQty);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
            builder1.show();
        }
    }

    /**
     * Converts the entered UOM count into sellable units. For example, 3 with factor 12 shows 36.0
     * and stores 36. A factor of 0, or no table entry for the item and UOM, sets both quantities
     * to 0 and shows "0".
     */
    private void setVanQuantity(VanLoadDO vanloaddo, TextView tvVanQty) {
        if (hmUomFactor != null
                && hmUomFactor.containsKey(vanloaddo.ItemCode
                + vanloaddo.selectedUOM)) {
            UOMConversionFactorDO conversionFactorDO = hmUomFactor
                    .get(vanloaddo.ItemCode + vanloaddo.selectedUOM);
            if (conversionFactorDO != null && conversionFactorDO.eaConversion != 0) {
                float quantity = (vanloaddo.UOMQuantity) * conversionFactorDO.eaConversion;
                tvVanQty.setText(quantity + "");
                vanloaddo.SellableQuantity = quantity;
            } else {
                if (conversionFactorDO != null && conversionFactorDO.eaConversion == 0) {
                    vanloaddo.SellableQuantity = 0;
                    vanloaddo.UOMQuantity = 0;
                    tvVanQty.setText("0");
                } else {
                    vanloaddo.SellableQuantity = (vanloaddo.UOMQuantity);
                    tvVanQty.setText((int) (vanloaddo.UOMQuantity) + "");
                }
            }
        } else {
            vanloaddo.SellableQuantity = 0;
            vanloaddo.UOMQuantity = 0;
            tvVanQty.setText("0");
        }
    }

    /**
     * Shows the push message in a scrollable popup, replacing "<br/>" tags and the two-character
     * text backslash-n with spaces. The popup is 200 pixels narrower and 600 pixels shorter than
     * the stored display size, so the 800 by 1200 defaults give 600 by 600.
     */
    private void showSAPMessageDetails(String StrMessage) {
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }

        LinearLayout llPopupContainer = (LinearLayout) inflater.inflate(R.layout.sapmessagepopup, null);
        LinearLayout llHeader = (LinearLayout) llPopupContainer.findViewById(R.id.llHeader);
        Button btnClose = (Button) llPopupContainer.findViewById(R.id.btnClose);
        TextView tvsapMessage = (TextView) llPopupContainer.findViewById(R.id.tvsapMessage);
        tvsapMessage.setMovementMethod(new ScrollingMovementMethod());
        StrMessage = StrMessage.replace("<br/>", " ");
        StrMessage = StrMessage.replace("\\n", " ");
        tvsapMessage.setText(StrMessage.trim());
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

            }
        });
        dialogDetails = new Dialog(AddNewUnloadRequest.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialogDetails.addContentView(llPopupContainer, new ViewGroup.LayoutParams(
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600
        ));
        dialogDetails.show();
        setTypeFaceRobotoNormal(llPopupContainer);
        setTypeFaceRobotoBold(llHeader);
    }

    /**
     * Opens on tomorrow's date. A pick must pass validateSelectedDate and
     * validateSelectedDate_withDiffTwo, which store the picked date as they pass; once both pass,
     * the value from getSetDateTime replaces it.
     */
    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if (validateSelectedDate(year, monthOfYear,
                                dayOfMonth) && validateSelectedDate_withDiffTwo(year, monthOfYear,
                                dayOfMonth))
                            deliveryDate = CalendarUtils.getSetDateTime(year,
                                    monthOfYear, dayOfMonth);
                    }
                }, yy, mm, dd);
        datePicker.show();
    }

    /**
     * Opens on tomorrow's date and accepts a pick only when it passes validateSelectedDate and
     * validateSelectedDate_withDiff7; the stored value is then the one from getSetDateTime.
     */
    private void showDatePickerDialogEndorsement() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if (validateSelectedDate(year, monthOfYear,
                                dayOfMonth) && validateSelectedDate_withDiff7(year, monthOfYear,
                                dayOfMonth))
                            deliveryDate = CalendarUtils.getSetDateTime(year,
                                    monthOfYear, dayOfMonth);
                    }
                }, yy, mm, dd);
        datePicker.show();
    }

    /**
     * Rejects a day difference of zero or less between today and the pick, as returned by
     * CalendarUtils.getDiffBtwDatesInDays, so picking today is refused and tomorrow, a difference
     * of 1, is kept.
     */
    private boolean validateSelectedDate(int year, int month, int day) {
        String date = CalendarUtils.getOrderPostDate();
        String setDate = CalendarUtils.getSetDate(year, month, day);
        int dateDiff = CalendarUtils
                .getDiffBtwDatesInDays(date, setDate);
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if (dateDiff <= 0) {
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getResources()
                            .getString(
                                    R.string.order_date_cant_be_equal_to_previous_to_current_date),
                    getString(R.string.OK), null, "deliverydate");
            return false;
        }

        deliveryDate = setDate;

        return true;
    }

    /**
     * Rejects a difference below 0 or above 2; together with validateSelectedDate only 1 or 2 days
     * ahead are accepted.
     */
    private boolean validateSelectedDate_withDiffTwo(int year, int month,
                                                     int day) {
        String date = CalendarUtils.getOrderPostDate();
        String setDate = CalendarUtils.getSetDate(year, month, day);
        int dateDiff = CalendarUtils
                .getDiffBtwDatesInDays(date, setDate);
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if ((dateDiff < 0 || dateDiff > 2)) {
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getResources()
                            .getString(
                                    R.string.order_date_cant_be_morethan_twodays_from_current_date),
                    getString(R.string.OK), null, "deliverydate");
            return false;
        }

        deliveryDate = setDate;

        return true;
    }

    /**
     * Accepts only a difference of 7 or more days and shows the seven-day warning otherwise.
     */
    private boolean validateSelectedDate_withDiff7(int year, int month,
                                                   int day) {
        boolean isValid = false;
        String date = CalendarUtils.getOrderPostDate();
        String setDate = CalendarUtils.getSetDate(year, month, day);
        int dateDiff = CalendarUtils
                .getDiffBtwDatesInDays(date, setDate);

        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if ((dateDiff < 0 || dateDiff < 7)) {
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getResources().getString(
                            R.string.Delivery_date_should_be_7_days_advance),
                    getString(R.string.OK), null, "deliverydate");
        } else {
            isValid = true;
            deliveryDate = "";
        }

        return isValid;
    }

    /**
     * A dialog raised with the "deliverydate" tag also clears the stored delivery date.
     */
    @Override
    public void onButtonYesClick(String from, String value) {
        if (from.equalsIgnoreCase("deliverydate")) {
            deliveryDate = "";
        }
        super.onButtonYesClick(from, value);
    }

    /**
     * Called on insertUpdateRequest's worker thread. It uploads the request, and on failure
     * retries while the network is up: the counter reaches 4 before the loop stops, so there are
     * at most five attempts in all. Any successful attempt sets VERIFY_STATUS to 10 and syncs the
     * van stock. If every attempt fails, the earlier VERIFY_STATUS value is returned.
     */
    private int uploadUnLoadRequest(LoadRequestDO lrdo) {
        boolean isSuccess = false;
        if (lrdo != null && lrdo.vecItems.size() > 0) {
            ArrayList<LoadRequestDO> vecLoadRequest = new ArrayList<>();
            vecLoadRequest.add(lrdo);
            isSuccess = uploadLoadRequest(vecLoadRequest);
            if (!isSuccess) {
                showLoader(getString(R.string.please_wait_Updating_stock));
                int retryCount = 0;
                while (true) {
                    if (isSuccess || !isNetworkConnectionAvailable(this))
                        break;
                    retryCount++;
                    isSuccess = uploadLoadRequest(vecLoadRequest);
                    if (isSuccess) {
                        VERIFY_STATUS = 10;
                        loadVanStock_Sync(getString(R.string.unloading_stock),
                                preference.getStringFromPreference(
                                        Preference.EMP_NO, ""));
                    }

                    if (retryCount > 3)
                        break;
                }
            } else {
                VERIFY_STATUS = 10;
                loadVanStock_Sync(getString(R.string.unloading_stock),
                        preference.getStringFromPreference(Preference.EMP_NO,
                                ""));
            }
        } else
            VERIFY_STATUS = -100;
        return VERIFY_STATUS;
    }

    /**
     * Sends the requests as XML to "PostMovementDetailsFromXML". On success it updates the stored
     * status of the first request's movement, and any exception counts as failure.
     */
    private boolean uploadLoadRequest(ArrayList<LoadRequestDO> vec) {
        boolean isSuccess = false;
        try {
            if (vec != null && vec.size() > 0) {
                boolean isSent = new ConnectionHelper(null).sendRequest(this,
                        BuildXMLRequest.uploadLoadRequests(vec),
                        "PostMovementDetailsFromXML", preference);
                if (isSent) {
                    new InventoryDA().updateMovementStatus(vec.get(0).MovementCode);
                }
                isSuccess = isSent;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return isSuccess;
    }

    /**
     * Collects the audited items of the movement and sends them to "ShipStockMovementsFromXML"
     * with movement type "2", status "99" and empty signature names. A parser status of 100
     * becomes 10 and triggers a van stock sync, and no items gives -100.
     */
    private int shipMovement(LoadRequestDO lrdo) {
        showLoader("" + getString(R.string.unloading_stock));
        ArrayList<VanLoadDO> vecLdo = new VehicleDA().getCollectingItemsAudit(lrdo.MovementCode);
        if (vecLdo != null && vecLdo.size() > 0) {
            VerifyRequestDO vrdo = new VerifyRequestDO();
            vrdo.movementCode = lrdo.MovementCode;
            vrdo.movementType = "2";
            vrdo.movementStatus = "99";
            vrdo.vecVanLodDOs = vecLdo;
            vrdo.salesmanSignatureName = "";
            vrdo.logisticSignatureName = "";
            VerifyMovementParser vmp = new VerifyMovementParser(this);
            new ConnectionHelper(null).sendRequest(this,
                    BuildXMLRequest.VerifyRequestRequests(vrdo, null), vmp,
                    "ShipStockMovementsFromXML", preference);
            int result = vmp.getStatus();
            if (result == 100) {
                result = 10;
                String empNo = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                loadVanStock_Sync(getString(R.string.unloading_stock),
                        empNo);
            }
            return result;
        } else
            return -100;
    }

    /**
     * Builds the unload confirmation dialog from the approval layout. It hides the promotion and
     * salesman parts and the cancel button, and shows only the store keeper login. OK then submits
     * the checked rows once that login has succeeded.
     */
    private void showSignatureDialog() {
        dialog = new Dialog(AddNewUnloadRequest.this, R.style.Dialog);
        // setting custom layout to dialog
        llSignature = (LinearLayout) inflater.inflate(
                R.layout.logisticwithsalesman_load_approval, null);

        llSignSupervisor = (LinearLayout) llSignature
                .findViewById(R.id.llSignSupervisor);
        llSignDriver = (LinearLayout) llSignature
                .findViewById(R.id.llSignDriver);
        llPromotion = (LinearLayout) llSignature
                .findViewById(R.id.llPromotion);
        llApproval = (LinearLayout) llSignature
                .findViewById(R.id.llApproval);
        llTrays = (LinearLayout) llSignature
                .findViewById(R.id.llTrays);
        llTrays2 = (LinearLayout) llSignature
                .findViewById(R.id.llTrays2);
        llTrays3 = (LinearLayout) llSignature
                .findViewById(R.id.llTrays3);
        tvTray1 = (TextView) llSignature
                .findViewById(R.id.tvTray1);
        tvTray2 = (TextView) llSignature
                .findViewById(R.id.tvTray2);
        tvTray3 = (TextView) llSignature
                .findViewById(R.id.tvTray3);
        edtTraysGiven = (EditText) llSignature.
                findViewById(R.id.edtTraysGiven);
        edtTraysGiven2 = (EditText) llSignature.
                findViewById(R.id.edtTraysGiven2);
        edtTraysGiven3 = (EditText) llSignature.
                findViewById(R.id.edtTraysGiven3);

        tvSalesmanSignature = (TextView) llSignature
                .findViewById(R.id.tvSalesmanSignature);
        tvLogisticsSignature = (TextView) llSignature
                .findViewById(R.id.tvLogisticsSignature);
        btnOK = (Button) llSignature.findViewById(R.id.btnOK);
        btnSKCear = (Button) llSignature.findViewById(R.id.btnSKCear);
        btnDriverCear = (Button) llSignature.findViewById(R.id.btnDriverCear);
        btnCancle = (Button) llSignature
                .findViewById(R.id.btnCancle);
        btnLogistic = (Button) llSignature
                .findViewById(R.id.btnLogistic);
        btnSalesmanLogin = (Button) llSignature
                .findViewById(R.id.btnSalesmanLogin);

        TextView tvLogisticTitle = (TextView) llSignature
                .findViewById(R.id.tv_logistic_title);
        LinearLayout llLogistic = (LinearLayout) llSignature
                .findViewById(R.id.ll_logistic);
        LinearLayout llLogisticFields = (LinearLayout) llSignature
                .findViewById(R.id.ll_logistic_fields);
        LinearLayout llSalesFields = (LinearLayout) llSignature
                .findViewById(R.id.ll_salesman_fields);

        tvLogisticMsg = (TextView) llSignature
                .findViewById(R.id.tvLogisticMsg);
        tvSalesmanMsg = (TextView) llSignature
                .findViewById(R.id.tvSalesmanMsg);

        edtLogistics = (EditText) llSignature
                .findViewById(R.id.edtCustomer);
        edtCustomerPassword = (EditText) llSignature
                .findViewById(R.id.edtCustomerPassword);
        edtSalesman = (EditText) llSignature
                .findViewById(R.id.edtSalesman);
        edtPassCode = (EditText) llSignature
                .findViewById(R.id.edtPassCode);

        lvPromotions = (ListView) llSignature
                .findViewById(R.id.lv_promotions);
        tvNoDataFound = (TextView) llSignature
                .findViewById(R.id.tvNoDataFound);
        tvTitlePopup = (TextView) llSignature
                .findViewById(R.id.tvTitlePopup);

        ImageView ivNormal = (ImageView) llSignature
                .findViewById(R.id.iv_normal);
        ImageView ivFuture = (ImageView) llSignature
                .findViewById(R.id.iv_future);

        ivProfilePicUser = (ImageView) llSignature
                .findViewById(R.id.ivProfilePicUser);

        ivProfilePicLogistic = (ImageView) llSignature
                .findViewById(R.id.ivProfilePicLogistic);

        LinearLayout llPromoSelection = (LinearLayout) llSignature
                .findViewById(R.id.ll_promo_selection);

        llPromoSelection.setVisibility(View.GONE);

        lvPromotions.setCacheColorHint(0); // transparent
        lvPromotions.setFadingEdgeLength(0);

        lvPromotions
                .setDivider(getResources().getDrawable(R.drawable.dot_seperator));

        tvTitlePopup.setText(getString(R.string.UnLoad_Request_Confirmation));

        llPromotion.setVisibility(View.GONE);
        btnCancle.setVisibility(View.GONE);

        setTypeFaceRobotoBold(llSignature);

        llSignature.requestFocus();
        dialog.addContentView(llSignature, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dialog.setCanceledOnTouchOutside(false);

        // The weak reference is read back at once, so it returns this activity; the dialog is
        // shown only while the activity is not finishing.
        AddNewUnloadRequest activityFromWeakReference = getActivityFromWeakReference();
        if (activityFromWeakReference != null && !activityFromWeakReference.isFinishing())
            dialog.show();

        isVarifcationSignatureDone = false;
        isVarSignDoneDriver = false;

        llApproval.setVisibility(View.GONE);
        tvSalesmanSignature.setVisibility(View.GONE);
        llSalesFields.setVisibility(View.GONE);

        tvLogisticTitle.setVisibility(View.VISIBLE);
        llLogistic.setVisibility(View.VISIBLE);
        llLogisticFields.setVisibility(View.VISIBLE);

        // Needs a network connection plus a non-empty user code and password before the store
        // keeper check runs.
        btnLogistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = isNetworkConnectionAvailable(AddNewUnloadRequest.this);
                if (isConnected) {
                    if (edtLogistics
                            .getText().toString().isEmpty()) {
                        isLogisticLoginSuccessful = false;
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_enter_store_keeper_userCode),
                                Toast.LENGTH_LONG).show();
                    } else if (edtCustomerPassword
                            .getText().toString().isEmpty()) {
                        isLogisticLoginSuccessful = false;
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_enter_store_keeper_password),
                                Toast.LENGTH_LONG).show();
                    } else {
                        validateUser(edtLogistics
                                .getText().toString(), edtCustomerPassword
                                .getText().toString(), true);
                    }
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                }
            }
        });

        // The salesman check needs the same inputs and validates as a non-Auditor user.
        btnSalesmanLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = isNetworkConnectionAvailable(AddNewUnloadRequest.this);
                if (isConnected) {
                    if (edtSalesman
                            .getText().toString().isEmpty()) {
                        isSalesmanLoginSuccessful = false;
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_eneter_Salesman_UserCode),
                                Toast.LENGTH_LONG).show();
                    } else if (edtPassCode
                            .getText().toString().isEmpty()) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_eneter_password),
                                Toast.LENGTH_LONG).show();
                        isSalesmanLoginSuccessful = false;
                    } else {
                        validateUser(edtSalesman
                                .getText().toString(), edtPassCode
                                .getText().toString(), false);
                    }
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                }
            }
        });

        // Accept Button
        btnOK.setOnClickListener(new View.OnClickListener() {
            // The worker thread only posts back to the UI thread, so dismissal and
            // insertUpdateRequest run there, while hideLoader runs as soon as the thread starts
            // and insertUpdateRequest shows its own loader.
            @Override
            public void onClick(View v) {
                if (isLogisticLoginSuccessful) {
                    showLoader(getString(R.string.please_wait));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    insertUpdateRequest(vecChecked);
                                }
                            });
                        }
                    }).start();
                    hideLoader();
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                            getString(R.string.Please_complete_store_keeper_Authentication),
                            getString(R.string.OK), null, "");
                }
            }
        });
        // Cancel Button
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * On a worker thread: writes any stored crash report and clears it, then asks "IsEncrypt"
     * whether to encrypt. A reply of 1 sends the password encrypted with RijndaelCrypt to
     * "CheckLogin"; otherwise it is sent as typed. The store keeper side accepts only an Auditor
     * account and the salesman side only a non-Auditor account, and a success locks that side's
     * fields and shows the user's picture. A non-failure reply with no users hides the loader and
     * clears the login flag without a message.
     */
    public void validateUser(final String strUserName, final String strPassword, final boolean isFromAuditorrLogistic) {

        connectionHelper = new ConnectionHelper(AddNewUnloadRequest.this);
        showLoader(getString(R.string.Validating));

        final String crashLog = preference
                .getStringFromPreference(
                        "CRASH_REPORT", "");

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(crashLog)) {

                    try {
                        connectionHelper.writeIntoCrashLog(crashLog);
                        preference
                                .saveStringInPreference(
                                        "CRASH_REPORT", "");
                        preference.commitPreference();

                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                }


                vecUsersInfo = null;
                LoginParserOtherThanUser parserLoginUserResult = new LoginParserOtherThanUser(AddNewUnloadRequest.this, false);
                EncryptParser encryptParser = new EncryptParser(AddNewUnloadRequest.this);

                connectionHelper.sendRequest_Bulk(
                        AddNewUnloadRequest.this,
                        BuildXMLRequest.isEncryptRequest(), encryptParser,
                        "IsEncrypt", preference);
                if (encryptParser.getData() == 1) {
                    String strEncryptedPassword;
                    strEncryptedPassword = new RijndaelCrypt().encrypt(strPassword);
                    connectionHelper.sendRequest_Bulk(
                            AddNewUnloadRequest.this,
                            BuildXMLRequest.loginRequest(strUserName,
                                    strEncryptedPassword, "",
                                    getUniqueID(), getVersionName()),
                            parserLoginUserResult,
                            "CheckLogin", preference);
                } else {

                    connectionHelper.sendRequest_Bulk(
                            AddNewUnloadRequest.this,
                            BuildXMLRequest.loginRequest(strUserName,
                                    strPassword, "",
                                    getUniqueID(), getVersionName()),
                            parserLoginUserResult,
                            "CheckLogin", preference);

                }

                vecUsersInfo = parserLoginUserResult.getUsersInfo();
                // A null status means no usable reply; a "Failure" status shows the parser's own
                // message.
                if (parserLoginUserResult.getStatus() != null
                        && !parserLoginUserResult.getStatus()
                        .equalsIgnoreCase("Failure")) {
                    loginUserInfos = null;
                    if (vecUsersInfo != null && vecUsersInfo.size() > 0) {
                        loginUserInfos = vecUsersInfo.get(0);
                        if (isFromAuditorrLogistic) {
                            LogisticprofileImage = loginUserInfos.UserImagePath;
                        }else {
                            profileImage = loginUserInfos.UserImagePath;
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isFromAuditorrLogistic) {
                                    if (loginUserInfos.strSalemanType.equalsIgnoreCase("Auditor")) {
                                        isAuditorLoginDone = true;
                                        btnLogistic.setVisibility(View.GONE);
                                        tvLogisticMsg.setVisibility(View.VISIBLE);
                                        isLogisticLoginSuccessful = true;
                                        edtLogistics.setClickable(false);
                                        edtLogistics.setEnabled(false);
                                        edtCustomerPassword.setClickable(false);
                                        edtCustomerPassword.setEnabled(false);
                                        ivProfilePicLogistic.setVisibility(View.VISIBLE);
                                        bindImage(LogisticprofileImage, ivProfilePicLogistic);
                                    }else{
                                        isAuditorLoginDone = false;
                                        showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                                                getString(R.string.please_enter_valid_credentials),
                                                getString(R.string.OK), null, "");
                                    }
                                }else {

                                    if (!loginUserInfos.strSalemanType.equalsIgnoreCase("Auditor")) {
                                        isUserLoginDone = true;
                                        btnSalesmanLogin.setVisibility(View.GONE);
                                        tvSalesmanMsg.setVisibility(View.VISIBLE);
                                        isSalesmanLoginSuccessful = true;
                                        edtSalesman.setClickable(false);
                                        edtSalesman.setEnabled(false);
                                        edtPassCode.setClickable(false);
                                        edtPassCode.setEnabled(false);
                                        ivProfilePicUser.setVisibility(View.VISIBLE);
                                        bindImage(profileImage, ivProfilePicUser);
                                    } else {
                                        showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                                                getString(R.string.please_enter_valid_Users_Credential),
                                                getString(R.string.OK), null, "");
                                    }
                                }

                                hideLoader();
                            }
                        });

                    } else {
                        hideLoader();
                        if (isFromAuditorrLogistic) {
                            isAuditorLoginDone = false;
                        } else {
                            isUserLoginDone = false;
                        }
                    }
                } else {
                    if (parserLoginUserResult.getStatus() == null) {
                        hideLoader();
                        showCustomDialog(AddNewUnloadRequest.this,
                                getString(R.string.warning),
                                getString(R.string.unable_to_login),
                                getString(R.string.OK), null, "");
                    } else {
                        hideLoader();
                        showCustomDialog(AddNewUnloadRequest.this,
                                getString(R.string.warning),
                                parserLoginUserResult.getMessage(),
                                getString(R.string.OK), null, "");

                    }

                }
            }
        }).start();
    }

    /**
     * Wraps this activity and reads it straight back, so the result is this activity while the
     * caller holds it.
     */
    public AddNewUnloadRequest getActivityFromWeakReference()
    {
        WeakReference<AddNewUnloadRequest> weakReference = new WeakReference<AddNewUnloadRequest>(this);
        return weakReference.get();
    }

    /**
     * Turns a stored image path into a URL by replacing "../" or else "~/" with
     * ServiceURLs.IMAGE_GLOBAL_URL, spaces with %20 and backslashes with slashes. For example,
     * "~/pics/a b.png" becomes the base URL followed by "pics/a%20b.png". A bitmap already
     * available is shown; otherwise the no_image picture is shown.
     */
    private void bindImage(String profileImage, ImageView imageView) {
        String imagePath = "";
        if (!TextUtils.isEmpty(profileImage)) {

            if (profileImage.contains("../")) {
                imagePath = profileImage.replace("../",
                        ServiceURLs.IMAGE_GLOBAL_URL);
            } else {
                imagePath = profileImage.replace("~/",
                        ServiceURLs.IMAGE_GLOBAL_URL);
            }
            imagePath = imagePath.replace(" ", "%20");

        }

        if (imagePath.contains("\\"))
            imagePath = imagePath.replace("\\", "/");

        Uri imageUri = Uri.parse(imagePath);
        if (imageUri != null) {
            Bitmap bmp = getHttpImageManager().loadImage(
                    new HttpImageManager.LoadRequest(imageUri, imageView,
                            imagePath));
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            } else
                imageView.setImageResource(R.drawable.no_image);
        }
    }

    public void sortCategory() {}

    /**
     * Caches a row's views plus its two watchers, so a recycled row keeps one pair of listeners
     * instead of gaining new ones on every bind.
     */
    private static class ViewHolder {
        TextView tvProductKey;
        TextView tvVendorName;
        TextView tvLoadQt;
        CustomEditText etQt;
        CustomEditText etCSQt;
        TextView tvUOM;
        LinearLayout llLoadUOM;
        TextView tvLoadUOM;
        EditText etShippedQty;
        ImageView ivVanStockEdit;
        EditText etQtView;
        EditText etApprovedQt;
        EditText etTotalQtUn;
        ImageView ivTotalUN;
        ImageView ivTotal;
        ImageView ivShippedQty;
        ImageView ivAcceptCheckItems;
        EditText etLoadQt;
        TextView tvExpiryDate;
        TextView tvExpiryDateText;
        TextView tvItemBatchCode;
        TextView tvItemBatchCodeText;
        ItemListAdapter.TextChangeListener textChangeListener;
        ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
        ImageView sep11;
    }

    /**
     * Binds the request rows to lvItems and owns the watchers that copy typed quantities into each
     * row's VanLoadDO.
     */
    private class ItemListAdapter extends BaseAdapter {
        private ArrayList<VanLoadDO> vecVanLoadDOs;
        /**
         * The quantity field that last gained focus; the watchers reach the row's model through
         * this view's tags, and setting it to null stops them from writing.
         */
        private View view;

        public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
        }

        @Override
        public int getCount() {
            if (vecVanLoadDOs == null || vecVanLoadDOs.size() <= 0)
                return 0;
            return vecVanLoadDOs.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        /**
         * Keeps the given list itself, not a copy, and switches between the list and the "no item"
         * view.
         */
        public void refreshList(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
            if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
                lvItems.setVisibility(View.VISIBLE);
                tvNoItemFound.setVisibility(View.GONE);
            } else {
                lvItems.setVisibility(View.GONE);
                tvNoItemFound.setVisibility(View.VISIBLE);
            }
            this.notifyDataSetChanged();
        }

        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }

        /**
         * Inflates a row and its holder only when no view is recycled, so the column visibility
         * chosen there depends on isUnload and loadRequestDO at that time. Every call then rebinds
         * the row's values and listeners for the current model.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            final VanLoadDO vldo = vecVanLoadDOs.get(position);


            if (convertView == null) {
                LinearLayout v = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.add_load_request_cell_unload, null);

                viewHolder = new ViewHolder();

                viewHolder.tvProductKey = (TextView) v
                        .findViewById(R.id.tvProductKey);
                viewHolder.tvVendorName = (TextView) v
                        .findViewById(R.id.tvVendorName);
                viewHolder.tvExpiryDate = (TextView) v
                        .findViewById(R.id.tvExpiryDate);
                viewHolder.tvItemBatchCodeText = (TextView) v.findViewById(R.id.tvItemBatchCodeText);
                viewHolder.tvItemBatchCode = (TextView) v.findViewById(R.id.tvItemBatchCode);
                viewHolder.tvExpiryDateText = (TextView) v.findViewById(R.id.tvExpiryDateText);
                viewHolder.ivTotal = (ImageView) v.findViewById(R.id.ivTotal);
                viewHolder.ivShippedQty = (ImageView) v.findViewById(R.id.ivShippedQty);
                viewHolder.ivVanStockEdit = (ImageView) v.findViewById(R.id.ivVanStockEdit);
                viewHolder.ivTotalUN = (ImageView) v.findViewById(R.id.ivTotalUN);
                viewHolder.sep11 = (ImageView) v.findViewById(R.id.sep11);

                viewHolder.ivAcceptCheckItems = (ImageView) v.findViewById(R.id.ivAcceptCheckItems11);
                viewHolder.tvUOM = (TextView) v.findViewById(R.id.tvUOM);
                viewHolder.tvLoadUOM = (TextView) v.findViewById(R.id.tvLoadUOM);
                viewHolder.tvLoadQt = (TextView) v.findViewById(R.id.tvLoadQt);

                viewHolder.etLoadQt = (CustomEditText) v.findViewById(R.id.etLoadQt);
                viewHolder.etQt = (CustomEditText) v.findViewById(R.id.et_pieces);
                viewHolder.etCSQt = (CustomEditText) v.findViewById(R.id.et_cses);
                viewHolder.etQtView = (EditText) v.findViewById(R.id.etQtView);
                viewHolder.etApprovedQt = (EditText) v.findViewById(R.id.etTotalQt);

                viewHolder.etShippedQty = (EditText) v.findViewById(R.id.etShippedQty);
                viewHolder.etTotalQtUn = (EditText) v.findViewById(R.id.etTotalQtUn);

                viewHolder.llLoadUOM = (LinearLayout) v.findViewById(R.id.llLoadUOM);


                // etQt and etCSQt share one TextChangeListener per row; the focus listeners tell
                // it which level the edited field stands for.
                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.textChangeUOMListener = new TextChangeUOMListener();

                viewHolder.etQt.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etCSQt.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etLoadQt.addTextChangedListener(viewHolder.textChangeUOMListener);

                if (!isUnload && loadRequestDO == null) {
                    viewHolder.llLoadUOM.setVisibility(View.VISIBLE);
                    viewHolder.tvLoadQt.setVisibility(View.VISIBLE);
                    viewHolder.etQt.setVisibility(View.GONE);
                } else {
                    viewHolder.llLoadUOM.setVisibility(View.GONE);
                    viewHolder.tvLoadQt.setVisibility(View.GONE);
                    viewHolder.etQt.setVisibility(View.VISIBLE);
                    viewHolder.etCSQt.setVisibility(View.VISIBLE);
                    viewHolder.tvLoadQt.setVisibility(View.GONE);
                    viewHolder.etTotalQtUn.setVisibility(View.GONE);
                    viewHolder.tvUOM.setVisibility(View.GONE);
                }
                v.setTag(viewHolder);
                convertView = v;
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            setTypeFaceRobotoBold((ViewGroup) convertView);


            // Batch code and expiry labels are hidden when the row has no value.
            if (TextUtils.isEmpty(vldo.BatchCode)) {
                viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
                viewHolder.tvItemBatchCode.setVisibility(View.GONE);
            } else {
                viewHolder.tvItemBatchCode.setText(vldo.BatchCode);
            }

            if (TextUtils.isEmpty(vldo.ExpiryDate)) {
                viewHolder.tvExpiryDate.setVisibility(View.GONE);
                viewHolder.tvExpiryDateText.setVisibility(View.GONE);

            } else {
                viewHolder.tvExpiryDate.setText(vldo.ExpiryDate);
            }
            viewHolder.tvProductKey.setText(getItemCode(vldo.ItemCode));
            viewHolder.tvVendorName.setText(vldo.Description);

            // The model is the tag of the quantity fields, so a watcher can find the row behind
            // whichever field has focus.
            viewHolder.etQt.setTag(vldo);

            viewHolder.etCSQt.setTag(vldo);
            viewHolder.etApprovedQt.setTag(vldo);

            viewHolder.tvUOM.setTag(vldo);

            vldo.etQty = viewHolder.etQt;
            viewHolder.ivAcceptCheckItems.setTag(vldo);


            if (vldo.itemChecked) {
                viewHolder.ivAcceptCheckItems.setImageResource(R.drawable.checkbox);
            } else {
                viewHolder.ivAcceptCheckItems.setImageResource(R.drawable.uncheckbox);
            }


            // Unticking a row also unticks the header box; ticking one calls isAllChecked, which
            // may tick the header.
            viewHolder.ivAcceptCheckItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VanLoadDO data = (VanLoadDO) v.getTag();

                    if (data.itemChecked) {
                        data.itemChecked = false;
                        ((ImageView) v).setImageResource(R.drawable.uncheckbox);
                        ivCheckAllItems.setTag(getString(R.string.unchecked));
                        ivCheckAllItems.setImageResource(R.drawable.uncheckbox_white);


                    } else {
                        data.itemChecked = true;
                        ((ImageView) v).setImageResource(R.drawable.checkbox);
                        isAllChecked();
                    }

                }
            });


            // The approved column shows the whole in-process quantity, or stays blank when it is
            // zero.
            if (vldo.inProccessQty > 0) {
                viewHolder.etApprovedQt.setText("" + (int) vldo.inProccessQty);
            } else {
                viewHolder.etApprovedQt.setText("");
            }

            viewHolder.etShippedQty.setText("" + (vldo.ShippedQuantity));


            // Statuses "99" and "100" show the approved column, and only "100" also shows the
            // shipped quantity. A null MovementStatus shows neither.
            if (loadRequestDO != null && loadRequestDO.MovementStatus != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
                    .equalsIgnoreCase("100"))) {


                // The approved marker and column show for statuses "99" and "100".
                viewHolder.ivTotal.setVisibility(View.VISIBLE);

                viewHolder.etApprovedQt.setVisibility(View.VISIBLE);


                if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                    viewHolder.etShippedQty.setVisibility(View.VISIBLE);
                    viewHolder.ivShippedQty.setVisibility(View.VISIBLE);
                }

            } else {
                viewHolder.etApprovedQt.setVisibility(View.GONE);
            }

            // Read-only rows show the quantity in etQtView instead of the editable etQt.
            if (isEditable) {

                viewHolder.etQt.setClickable(true);
                viewHolder.etQt.setEnabled(true);

                viewHolder.etCSQt.setClickable(true);
                viewHolder.etCSQt.setEnabled(true);

                viewHolder.etQt.setVisibility(View.VISIBLE);
                viewHolder.etQtView.setVisibility(View.GONE);

            } else {
                viewHolder.etQt.setClickable(false);
                viewHolder.etQt.setEnabled(false);

                viewHolder.etQt.setVisibility(View.GONE);
                viewHolder.etQtView.setVisibility(View.VISIBLE);
            }

            // For a new unload, the available column shows the van stock from hmInventory,
            // replacing TotalQuantityToUnload, or "0" for an item with no stock entry.
            if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                viewHolder.etTotalQtUn.setText(vldo.TotalQuantityToUnload + "");

                if (hmInventory != null && hmInventory.containsKey(vldo.ItemCode)) {
                    HHInventryQTDO inventoryQTDO = hmInventory.get(vldo.ItemCode);
                    viewHolder.etTotalQtUn.setText(inventoryQTDO.totalQt + "");
                } else {
                    viewHolder.etTotalQtUn.setText("0");
                }

                viewHolder.etTotalQtUn.setVisibility(View.VISIBLE);

                viewHolder.ivTotalUN.setVisibility(View.VISIBLE);
                viewHolder.ivAcceptCheckItems.setVisibility(View.VISIBLE);

                viewHolder.etTotalQtUn.setClickable(false);
                viewHolder.etTotalQtUn.setEnabled(false);
                viewHolder.sep11.setVisibility(View.GONE);

            } else {
                viewHolder.etTotalQtUn.setVisibility(View.GONE);
                viewHolder.ivTotalUN.setVisibility(View.GONE);
                viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
                viewHolder.sep11.setVisibility(View.GONE);


            }

            // etQt is enabled here whatever isEditable said above; isEditable still decides
            // whether etQt or etQtView is visible.
            viewHolder.etQt.setFocusableInTouchMode(true);
            viewHolder.etQt.setClickable(true);
            viewHolder.etQt.setEnabled(true);
            viewHolder.etQtView.setFocusableInTouchMode(false);
            viewHolder.etQtView.setClickable(false);
            viewHolder.etQtView.setEnabled(false);

            viewHolder.etApprovedQt.setFocusableInTouchMode(false);
            viewHolder.etApprovedQt.setEnabled(false);
            viewHolder.etShippedQty.setFocusableInTouchMode(false);
            viewHolder.etShippedQty.setEnabled(false);
            viewHolder.etApprovedQt.setClickable(false);
            viewHolder.etApprovedQt.setEnabled(false);
            viewHolder.etApprovedQt.setFocusableInTouchMode(false);
            viewHolder.etApprovedQt.setEnabled(false);
            viewHolder.etApprovedQt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Keep the watcher quiet while the row's values are filled in
            viewHolder.textChangeListener.setActive(false);

            // Level 1 goes to etCSQt and level 3 to etQt while the watcher is inactive, so binding
            // does not write back into the model.
            if (vldo.QuantityLevel1 > 0 || vldo.QuantityLevel3 > 0) {
                viewHolder.etCSQt.setText(((int) vldo.QuantityLevel1) + "");
                viewHolder.etQt.setText(((int) vldo.QuantityLevel3) + "");
            } else {
                viewHolder.etQt.setText("");
                viewHolder.etQtView.setText("");
            }


            // A stored load request shows its level-1 count in etQt and etQtView, replacing the
            // level-3 value set above, and only some rows stay editable.
            if (loadRequestDO != null && loadRequestDO.MovementDate != null && loadRequestDO.MovementStatus != null &&
                    load_type == AppConstants.LOAD_STOCK) {

                long diff = CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate);

                viewHolder.etCSQt.setVisibility(View.VISIBLE);

                if (vldo.QuantityLevel1 > 0) {
                    viewHolder.etQt.setText(((int) vldo.QuantityLevel1) + "");
                    viewHolder.etQtView.setText(((int) vldo.QuantityLevel1) + "");
                } else {

                    viewHolder.etQt.setText("");
                    viewHolder.etQtView.setText("");
                }

                viewHolder.tvUOM.setVisibility(View.VISIBLE);
                viewHolder.etCSQt.setVisibility(View.VISIBLE);

                viewHolder.ivVanStockEdit.setVisibility(View.GONE);

                if ((diff >= 2) && loadRequestDO.MovementStatus.equalsIgnoreCase("1")) {
                    // The setting is split on commas with any spaces around them, so " A1 , B2"
                    // yields "A1" and "B2"; only the items listed there can be edited on an old
                    // status-"1" request.
                    if (Arrays.asList(allowEditItems.trim().split("\\s*,\\s*")).contains(vldo.ItemCode)) {
                        viewHolder.ivVanStockEdit.setVisibility(View.VISIBLE);
                        viewHolder.etQt.setClickable(true);
                        viewHolder.etQt.setFocusable(true);
                        viewHolder.etQt.setEnabled(true);
                        viewHolder.etCSQt.setClickable(true);
                        viewHolder.etCSQt.setFocusable(true);
                        viewHolder.etCSQt.setEnabled(true);
                    } else {
                        viewHolder.ivVanStockEdit.setVisibility(View.GONE);
                        viewHolder.etQt.setClickable(false);
                        viewHolder.etQt.setFocusable(false);
                        viewHolder.etQt.setEnabled(false);
                        viewHolder.etCSQt.setClickable(false);
                        viewHolder.etCSQt.setFocusable(false);
                        viewHolder.etCSQt.setEnabled(false);
                    }
                } else {

                    if (isFromLoad) {
                        viewHolder.etQt.setClickable(true);
                        viewHolder.etQt.setFocusable(true);
                        viewHolder.etQt.setEnabled(true);
                        viewHolder.etCSQt.setClickable(true);
                        viewHolder.etCSQt.setFocusable(true);
                        viewHolder.etCSQt.setEnabled(true);

                    } else {
                        viewHolder.etQt.setClickable(false);
                        viewHolder.etQt.setFocusable(false);
                        viewHolder.etQt.setEnabled(false);
                        viewHolder.etCSQt.setClickable(false);
                        viewHolder.etCSQt.setFocusable(false);
                        viewHolder.etCSQt.setEnabled(false);
                    }
                }

                viewHolder.etApprovedQt.setVisibility(View.GONE);
            } else {
                viewHolder.tvUOM.setVisibility(View.GONE);
                viewHolder.etCSQt.setVisibility(View.VISIBLE);
                viewHolder.etQt.setClickable(true);
                viewHolder.etQt.setFocusable(true);
                viewHolder.etQt.setEnabled(true);
                viewHolder.etCSQt.setClickable(true);
                viewHolder.etCSQt.setFocusable(true);
                viewHolder.etCSQt.setEnabled(true);
            }

            // The quantity watcher is active again after binding, and the UOM watcher stays quiet
            // while etLoadQt is filled.
            viewHolder.textChangeListener.setActive(true);
            viewHolder.textChangeUOMListener.setActive(false);

            // etLoadQt shows the whole UOM count and tvLoadQt the whole sellable count, both blank
            // when no count was entered.
            if (vldo.UOMQuantity > 0) {
                viewHolder.etLoadQt.setText(((int) vldo.UOMQuantity) + "");
                viewHolder.tvLoadQt.setText(((int) vldo.SellableQuantity) + "");
            } else {
                viewHolder.etLoadQt.setText("");
                viewHolder.tvLoadQt.setText("");
            }

            viewHolder.textChangeUOMListener.setActive(true);

            // handleText and TextChangeUOMListener read these tags: key_uom is the sellable label,
            // key_product is the UOM label, key_details is the row's model.
            viewHolder.etLoadQt.setTag(R.string.key_uom, viewHolder.tvLoadQt);
            viewHolder.etLoadQt.setTag(R.string.key_product, viewHolder.tvLoadUOM);
            viewHolder.etLoadQt.setTag(R.string.key_details, vldo);


            final ViewHolder finalViewHolder1 = viewHolder;
            // Focus makes this field the one the watchers write through, then after 10 ms hides
            // the soft keyboard and calls onKeyboardFocus for it.
            viewHolder.etLoadQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        finalViewHolder1.textChangeUOMListener.setActive(true);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder1.etLoadQt);
                                onKeyboardFocus(finalViewHolder1.etLoadQt, 0, true);
                            }
                        }, 10);
                    }
                }
            });

            final ViewHolder finalViewHolder2 = viewHolder;
            viewHolder.etQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        view = v;
                        // etQt edits go into QuantityLevel3, while the etCSQt listener below makes
                        // edits go into QuantityLevel1.
                        finalViewHolder2.textChangeListener.setUOM(false);
                        finalViewHolder2.textChangeListener.setActive(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder2.etQt);
                                onKeyboardFocus(finalViewHolder2.etQt, 0, false);
                            }
                        }, 10);
                    }
                }
            });

            final ViewHolder finalViewHolder3 = viewHolder;
            viewHolder.etCSQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        finalViewHolder3.textChangeListener.setUOM(true);
                        finalViewHolder3.textChangeListener.setActive(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder3.etCSQt);

                                onKeyboardFocus(finalViewHolder3.etCSQt, 0, true);
                            }
                        }, 10);
                    }
                }
            });


            // tvUOM carries the current UOM count under van_qty and the sellable label under
            // key_uom for showItemUOM, then is hidden.
            viewHolder.tvUOM.setText(vldo.selectedUOM + "");
            viewHolder.tvUOM.setTag(R.string.van_qty, vldo.UOMQuantity + "");
            viewHolder.tvUOM.setTag(R.string.key_uom, viewHolder.tvLoadQt);


            viewHolder.tvUOM.setVisibility(View.GONE);

            final ViewHolder finalViewHolder4 = viewHolder;
            // Focus on the approved field also makes it the focused view and calls onKeyboardFocus
            // after 100 ms.
            viewHolder.etApprovedQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        finalViewHolder4.etApprovedQt.addTextChangedListener(new TextChangeListener());
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder4.etApprovedQt);
                                onKeyboardFocus(finalViewHolder4.etApprovedQt, 0, false);
                            }
                        }, 100);
                    }
                }
            });


            return convertView;
        }

        /**
         * Under the shared database lock, parses the typed text into UOMQuantity of the model
         * tagged on the focused view, or of the model passed in when no view has focus. With a
         * conversion entry the sellable quantity becomes count times factor, so "3" with factor 12
         * stores 36 and shows 36.0. Without an entry the model's sellable quantity is left
         * unchanged while the label shows 0.0.
         */
        public void handleText(CharSequence s, VanLoadDO uomVanLoadDO) {

            synchronized (MyApplication.APP_DB_LOCK) {
                try {

                    if (view != null) {
                        // A focused view without a key_details tag, such as etQt, gives no model,
                        // and nothing is changed.
                        uomVanLoadDO = (VanLoadDO) view.getTag(R.string.key_details);
                    } else if (uomVanLoadDO == null) {
                        uomVanLoadDO = null;
                    }

                    if (uomVanLoadDO != null) {

                        String text = "";
                        if (s == null) {
                            text = "";
                        } else {
                            text = s.toString();
                        }

                        uomVanLoadDO.UOMQuantity = StringUtils.getFloat(text);

                        UOMConversionFactorDO uomcfdo = hmUomFactor
                                .get(uomVanLoadDO.ItemCode + uomVanLoadDO.selectedUOM);

                        float sellableQuantity = 0F;

                        if (uomcfdo != null) {
                            final float factor = uomcfdo.eaConversion;
                            sellableQuantity = uomVanLoadDO.UOMQuantity * factor;
                            uomVanLoadDO.SellableQuantity = sellableQuantity;

                        }

                        if (view != null) {
                            final TextView tv = (TextView) view.getTag(R.string.key_uom);
                            tv.setText(sellableQuantity + "");
                            view.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * check for handle the product quantities for LevelOne and LevelThree
         */

        class TextChangeListener implements TextWatcher {
            /**
             * True while the level-1 field has focus; edits then go into QuantityLevel1 instead of
             * QuantityLevel3.
             */
            private boolean isCSUOM;
            /**
             * False while a row is being bound, so text set in code is not taken as user input.
             */
            private boolean isActive;

            public TextChangeListener() {
            }

            void setUOM(boolean isEnable) {
                this.isCSUOM = isEnable;
            }

            void setActive(boolean active) {
                isActive = active;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            /**
             * Stores the typed whole number in the level chosen by isCSUOM, then computes sellable
             * units as level 1 times its conversion factor plus level 3. For example, 2 at level 1
             * with factor 12 and 5 at level 3 give 29. For an unload that exceeds the van stock,
             * the edited level is reset to zero, a toast is shown and the field is cleared.
             */
            @Override
            public void afterTextChanged(Editable editable) {
                synchronized ("sync_edit") {
                    if (ItemListAdapter.this.view != null && listScrollState == SCROLL_STATE_IDLE && isActive) {
                        VanLoadDO vldo = (VanLoadDO) ItemListAdapter.this.view.getTag();
                        if (vldo != null) {
                            int value = StringUtils.getInt(editable.toString());
                            if (isCSUOM)
                                vldo.QuantityLevel1 = value;
                            else
                                vldo.QuantityLevel3 = value;


                            int factor = 1;
                            UOMConversionFactorDO unitDO = null;
                            //Products Qty UOM Conversion
                            if (hmUomFactor != null) {

                                // The factor is looked up only when there is a level-1 quantity;
                                // otherwise it stays 1, which does not matter because level 1 is
                                // zero.
                                if (vldo.QuantityLevel1 > 0)
                                    unitDO = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());

                                if (unitDO != null)
                                    factor = (int) unitDO.eaConversion;

                            }

                            vldo.SellableQuantity = (vldo.QuantityLevel1) * factor + vldo.QuantityLevel3;

                            // Clearing the field runs this watcher again with empty text, which
                            // stores zero but skips the toast because of the empty-text test. Each
                            // failed check also appends to unloadMessage, which
                            // checkItemAvailability clears before its own use.
                            if (load_type == AppConstants.UNLOAD_STOCK && !isInventoryAvail(vldo) && !TextUtils.isEmpty(editable.toString())) {
                                if (isCSUOM) {
                                    vldo.QuantityLevel1 = 0;
                                    vldo.SellableQuantity = 0;
                                    vldo.SellableQuantity = (vldo.QuantityLevel3);
                                } else {
                                    vldo.QuantityLevel3 = 0;
                                    vldo.SellableQuantity = 0;
                                    vldo.SellableQuantity = (vldo.QuantityLevel1) * factor;

                                }
                                showToast(getString(R.string.entered_quantity_should_not_be_greater_than_available_quantity));
                                ((CustomEditText) ItemListAdapter.this.view).setText("");
                            }
                        }
                        // Focus goes back to the edited field so the watchers keep writing through
                        // it.
                        ItemListAdapter.this.view.requestFocus();
                    }
                }
            }

        }

        /**
         * Will update the Final quantity
         */
        class TextChangeUOMListener implements TextWatcher {
            /**
             * Kept false while etLoadQt is filled during binding so that text does not reach
             * handleText.
             */
            private boolean isActive;

            public TextChangeUOMListener() {
            }

            void setActive(boolean active) {
                isActive = active;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            /**
             * Each change goes straight to handleText, which finds the model through the focused
             * view's tags.
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (ItemListAdapter.this.view != null && listScrollState == SCROLL_STATE_IDLE && isActive)
                    handleText(charSequence, null);
            }

            /**
             * Stores the updated UOM count as text on the UOM label, where showItemUOM reads it
             * when the UOM is changed.
             */
            @Override
            public void afterTextChanged(Editable editable) {
                if (ItemListAdapter.this.view != null) {
                    VanLoadDO vldo = (VanLoadDO) ItemListAdapter.this.view.getTag(R.string.key_details);
                    if (vldo != null) {
                        TextView tvProduct = (TextView) ItemListAdapter.this.view.getTag(R.string.key_product);
                        tvProduct.setTag(R.string.van_qty, vldo.UOMQuantity + "");
                    }
                }
            }
        }
    }
}
