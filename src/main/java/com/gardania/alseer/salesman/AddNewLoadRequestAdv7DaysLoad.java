/*
 * Builds, shows and submits a van stock load or unload request on one screen. initialize inflates
 * the layout, reads the intent extras and wires the buttons, and loadData reads the trip date, UOM
 * factors, product catalogue and any existing request lines on a background thread before filling
 * the list on the UI thread. ItemListAdapter draws each VanLoadDO line and writes typed quantities
 * back into the same objects held in vecOrdProduct. insertUpdateRequest and updatePickList turn
 * those lines into a LoadRequestDO with detail rows from getVector, store it and call uploadData.
 * loadRequestStatus syncs movements and switches the buttons by status, and hmApprovedItems both
 * locks the list rebuilds and marks items already on the request.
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
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.Calendar;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.Collections;
import java.util.Comparator;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import android.widget.BaseAdapter;
import java.util.Collection;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.utilities.LogUtils;
import java.lang.ref.WeakReference;
import android.view.View.OnFocusChangeListener;

/**
 * Fields such as llBody, inflater, preference, tripDateType, curencyCode, btnCheckOut and
 * datePicker are not declared here and come from BaseActivity or its ancestors, as do showLoader,
 * showCustomDialog, uploadData and the other helper calls.
 */
public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {
	private TextView tvLoadUOM, tvFullFilQty, tvLoadQty, tvQty, tvWareHouse, tvCSQty,
			tvApprovedQt, tvSAPMessage, tvSAPNO;

	private EditText etSearch;

	private ImageView ivCollected,ivSearchCross;

	private LinearLayout llLoadRequest, llLoadUOM, llTopLayout,llSAPNO,llOrderBtm;

	private TextView tvUOM, tvPageTitle, tvSAPMessageTitle, tvSAPNOTitle,tvNoItemFound,tvTotalQtUN;

	private ImageView ivCheckAllItems, ivApproved, ivCheck,ivSepCheck,ivSepUN;

	private Button btnScan, btnSubmit, btnPrint, btnDateselection, btnRefresh, btnVerify, btnAddItem;
	private LinearLayout ll_search;
	private RelativeLayout rlSearch,rlWareHouse;

	private ListView lvItems;

	private AddItemVanAdapter adapter;

	/**
	 * Whole product catalogue for this load type, filled in loadData and sorted by sequence; the
	 * add-SKU dialog searches this vector, not the request lines.
	 */
	private Vector<VanLoadDO> vecAllItems;

	/**
	 * Lines currently on the request and shown in the main list. loadData, refreshView and
	 * loadRequestStatus replace it, while the add-SKU dialog and onActivityResult append to it; it
	 * is what the submit paths send.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct;

	/**
	 * Result of the main search box; it holds the matching VanLoadDO objects from vecOrdProduct,
	 * so edits made through it change those same objects.
	 */
	private ArrayList<VanLoadDO> vecVanLoadTemp;

	/**
	 * Consolidated lines read for an existing request; loadData passes them into the catalogue
	 * query and then appends them to vecOrdProduct.
	 */
	private ArrayList<VanLoadDO> vecOrdProductConsolidate = new ArrayList<VanLoadDO>();

	private ItemListAdapter ordersheetadapter;

	/**
	 * Available van stock by item code, loaded only for unload flows; isInventoryAvail and
	 * isInventoryAvailForUnload compare quantities against its totalQt.
	 */
	private HashMap<String, HHInventryQTDO> hmInventory;

	/**
	 * Conversion factors keyed by item code joined directly to a UOM name, so item "A1" in UOM
	 * "CS" is looked up as "A1CS"; eaConversion is the number of base units in one of that UOM.
	 */
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();

	/**
	 * Filled from the first element of the two-element result of getUomDetailsForEmenrgency in
	 * loadData.
	 */
	public HashMap<String, UOMConversionFactorDO> hmUomFactorNew = new HashMap<String, UOMConversionFactorDO>();

    /**
     * Item code to the name of its highest UOM, used for the "Highest UOM" label in each row and
     * in TextChangeListener.
     */
    public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();

	/**
	 * Item codes that get the MSL marker; only the presence of a key is checked, not its Boolean
	 * value.
	 */
	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();
	/**
	 * Taken from the "load_type" extra and compared with AppConstants.LOAD_STOCK and UNLOAD_STOCK;
	 * it stays -1 when the intent carries no extras.
	 */
	private int load_type = -1;

	/**
	 * Last scroll state of the list. Both text listeners act only while it is 0, so text set while
	 * rows are recycled during a scroll is not written into items.
	 */
	private int listScrollState;
	 /**
	  * Popup showing the full SAP message; an open one is dismissed before a new one is built.
	  */
	 private Dialog dialogDetails;
	 /**
	  * Item code to in-process quantity for every line on the request, plus 0 for items added
	  * through the dialog. getSearchItems hides any item with a key here, and the map is also the
	  * lock object that loadData and refreshView hold while they rebuild vecOrdProduct.
	  */
	 private HashMap<String, Float> hmApprovedItems = new HashMap<String,Float>();

	/**
	 * Chooses in getView whether the piece quantity editor or the read-only view is shown;
	 * updateLoadRequest, onResume, loadRequestStatus and onButtonYesClick change it.
	 */
	private boolean isEditable = true;

	/**
	 * Mode flags read from the intent extras; each keeps false when its extra is absent.
	 */
	private boolean isSalable = false, isUnload = false,isFromLoad = false,isFromEndorsement = false;
	/**
	 * Drawable chosen on the check-all worker thread and applied to the image once back on the UI
	 * thread.
	 */
	private int resource = -1;
	/**
	 * When non-empty, insertUpdateRequest reuses this code as MovementCode instead of a newly
	 * allocated id; updateLoadRequest, onResume and onButtonYesClick copy it from the viewed
	 * request.
	 */
	private String movementCode = "";

	/**
	 * Same text as the literal that getSearchItems synchronizes on; Java interns string literals,
	 * so both name one shared lock object.
	 */
	private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";
	/**
	 * Item code to the UOM names offered by the UOM picker; loaded only when not unloading, so for
	 * unloads showItemUOM finds no entry and opens nothing.
	 */
	private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();
	private Vector<WareHouseDetailDO> vecWareHouseDetail;
	private Vector<BrandDO> vecBrands;

	/**
	 * Warehouse picked by the user, or the only one available; its code becomes WHCode of a new
	 * request.
	 */
	private WareHouseDetailDO objWareHouseDetail;

	/**
	 * Request being viewed or edited; null while a new one is being built. insertUpdateRequest
	 * replaces it with the newly created header.
	 */
	private LoadRequestDO loadRequestDO;

	/**
	 * Date read from JourneyPlanDA in loadData; insertUpdateRequest uses it as MovementDate and
	 * splits it on "-" into year, month and day.
	 */
	private String tripDate;

	/**
	 * Current date-time, set once in initialize.
	 */
	private String dateFormatforOrder = "";

	/**
	 * Delivery date that submit requires to be non-empty; initialize sets it to tomorrow's date
	 * part and the date pickers overwrite it.
	 */
	private String deliveryDate = "";

	/**
	 * True only while a status check was started by the refresh button, so the pending and
	 * rejected dialogs appear only for that check; loadRequestStatus resets it at the end.
	 */
	private boolean isRefreshClicked;

	/**
	 * Blocks repeated taps on submit; it is set on the first tap and cleared 800 ms later.
	 */
	private boolean isFinalizeClicked = false;

	/**
	 * Checked lines gathered for an unload request, kept until the user confirms the "unload_req"
	 * dialog.
	 */
	private ArrayList<VanLoadDO> 	vecChecked = null;

	/**
	 * Same text as the literal that TextChangeListener synchronizes on, so both refer to one
	 * interned lock.
	 */
	private final static String SYNC_EDIT = "sync_edit";

	/**
	 * Item code to RO quantity for the row's RO column; items without an entry show 0.
	 */
	public HashMap<String, Integer> hmROQty = new HashMap<String, Integer>();
	public HashMap<String, ProductDO> hmTarget = new HashMap<String, ProductDO>();
	/**
	 * Products whose codes loadData joins into a quoted list for the catalogue query.
	 */
	public HashMap<String, Integer> hmAdvReqProducts;
	/**
	 * Trip start date plus seven days as "yyyy-MM-dd", built in loadData; it is used as
	 * ApprovedDate and passed to the item queries.
	 */
	public String strDateFormatforOrder = "";
	/**
	 * Comma-separated item codes from the Allow Edit Items setting; it stays empty when the
	 * setting is missing.
	 */
	private String allowEditItems = "";
	/**
	 * Trip start date exactly as read; stored as TRIP_DATE when no trip date has been saved yet.
	 */
	private String tripDateOnOfficeInoutDetails = "";
	/**
	 * Movement type and status chosen in insertUpdateRequest before the header is built.
	 */
	String movementType = "";
	String movementStatus="";

	/**
	 * Display codes of items short of stock, each followed by a comma; it is reset only in
	 * checkItemAvailability, and the inventory checks append to it.
	 */
	private String unloadMessage = "";

	public AddNewLoadRequestAdv7DaysLoad() {
	}

	/**
	 * intializeControls must run before loadData, because the UI step of loadData and refreshView
	 * uses the ordersheetadapter created there.
	 */
	@Override
	public void initialize() {
		llLoadRequest=(LinearLayout)inflater.inflate(R.layout.add_stock_inventory_new, null);
		llBody.addView(llLoadRequest, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each optional flag is read only when its key is present, so absent keys keep the field
		// defaults.
		if (getIntent().getExtras() != null) {
			load_type = getIntent().getExtras().getInt("load_type");
			loadRequestDO = (LoadRequestDO)getIntent().getExtras().get("object");
			if(getIntent().getExtras().containsKey("isEditable"))
			isEditable = getIntent().getExtras().getBoolean("isEditable");
			if(getIntent().getExtras().containsKey("isSalable"))
			isSalable = getIntent().getExtras().getBoolean("isSalable");
			if(getIntent().getExtras().containsKey("isUnload"))
			isUnload = getIntent().getExtras().getBoolean("isUnload");
			if(getIntent().getExtras().containsKey("isFromLoad"))
			isFromLoad = getIntent().getExtras().getBoolean("isFromLoad");
            if(getIntent().getExtras().containsKey("isFromEndorsement"))
            isFromEndorsement= getIntent().getExtras().getBoolean("isFromEndorsement");
			// A new request opened from the load screen has no delivery date yet; otherwise the
			// date part before "T" of a "yyyy-MM-ddTHH:mm:ss" MovementDate is taken.
			if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))){
				deliveryDate = "";
			} else if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.MovementDate)) {
				deliveryDate = loadRequestDO.MovementDate.split("T")[0];
			}
		}
		// Whatever the extras gave, deliveryDate is replaced here with tomorrow's date part, so it
		// is non-empty when submit is first checked.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);
		deliveryDate = CalendarUtils.getSetDateTime(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).split("T")[0];
		intializeControls();
		// The main search row starts hidden.
		ll_search.setVisibility(View.GONE);
		loadData();
		// Only the scroll state is recorded; the text listeners use it to skip writes while the
		// list moves.
		lvItems.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// Marks the check as user-started so loadRequestStatus shows the pending or rejected
		// dialog for it.
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isRefreshClicked = true;
				loadRequestStatus();
			}
		});
		// Printing happens only when there are lines; it reads loadRequestDO.MovementCode, so it
		// needs a viewed or created request at that point.
		btnPrint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(vecOrdProduct != null && vecOrdProduct.size() > 0){
					Intent intent = new Intent(AddNewLoadRequestAdv7DaysLoad.this,PrinterConnector.class);
					intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
					intent.putExtra("movementId", loadRequestDO.MovementCode);
					// isCollected is false only for status "99" and true for every other status,
					// null included.
					if (loadRequestDO.MovementStatus != null
								&& loadRequestDO.MovementStatus.equalsIgnoreCase("99"))
						intent.putExtra("isCollected",false);
					else
						intent.putExtra("isCollected",true);
					intent.putExtra("isUnload", isUnload);
					startActivity(intent);
				}
			}
		});
		// What this button does depends on its current label, which updateLoadRequest, onResume,
		// loadRequestStatus and onButtonYesClick set; labels are compared ignoring case but not
		// spaces, so a label such as "Submit " with a trailing space, set in onResume, matches
		// none of them and falls through to the load_type branches.
		btnVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                isRefreshClicked = false;
				// isRefreshClicked was cleared just above, so this status check shows no pending
				// or rejected dialog.
				if(btnVerify.getText().toString().equalsIgnoreCase("Refresh")){
					loadRequestStatus();
				}else if(btnVerify.getText().toString().equalsIgnoreCase("Submit")){
					insertUpdateRequest(vecOrdProduct);
				} else if(btnVerify.getText().toString().equalsIgnoreCase("Continue")) {
					// Before continuing an unload, every line must be covered by van stock; loads
					// skip the check.
					boolean isContinue=false;
					if(isUnload){
						isContinue = checkItemAvailability();
					}else{
						isContinue = true;
					}
					if(isContinue){
						// The status is refreshed while the verify screen opens with request code
						// 1111; onActivityResult closes this screen when that screen returns 1111
						// or 1000.
						loadRequestStatus();
						if (customDialog != null && customDialog.isShowing())
							customDialog.dismiss();
						Intent intent=new Intent(AddNewLoadRequestAdv7DaysLoad.this, VerifyItemInVehicleWithVariance.class);
						intent.putExtra("movementId", loadRequestDO.MovementCode);
						intent.putExtra("movementType", loadRequestDO.MovementType);
						intent.putExtra("isMenu", false);
						intent.putExtra("isUnload", isUnload);
						intent.putExtra("loadRequestDO", loadRequestDO);
						startActivityForResult(intent, 1111);	
					}else{
						// Lists the short items and asks whether to go on; "vanunload" in
						// onButtonYesClick opens the verify screen anyway.
						if (customDialog != null && customDialog.isShowing())
							customDialog.dismiss();
						showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.alert),
								getString(R.string.unload_requested)+"\n "+
										unloadMessage +"  \n "
										+getString(R.string.in_your_inventory)+" \n "
										+getString(R.string.Do_you_want_to_continue)+" \n"
								,getString(R.string.Yes), getString(R.string.No),"vanunload");
					}
				}else if(btnVerify.getText().toString().equalsIgnoreCase("Finish")){
					finish();
				}
				else if(load_type==AppConstants.UNLOAD_STOCK){
					new Thread(new Runnable() {
						@Override
						public void run() {
							vecChecked = getCheckedItem(vecOrdProduct);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Checked lines must include one with a positive
									// QuantityLevel1 or QuantityLevel3, or the user is asked to
									// select an item.
									if(vecChecked != null && vecChecked.size() > 0){
										if(validateItems(vecChecked))
											showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
													""+getString(R.string.do_you_want_to_submit_unload_request),""
													+getString(R.string.Yes), ""+getString(R.string.No),"unload_req");
										else
											showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
													""+getString(R.string.Please_select_atleast_one_item),""
													+getString(R.string.OK),null,"");
									}else
										showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
												""+getString(R.string.Please_select_atleast_one_unload_request),""
												+getString(R.string.OK),null,"");
								}
							});
						}
					}).start();
				}else if(vecOrdProduct != null && vecOrdProduct.size() > 0){
					// Other types with lines are submitted directly once validateItems finds one
					// positive quantity.
					if(validateItems(vecOrdProduct))
						insertUpdateRequest(vecOrdProduct);
					else
						showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
								""+getString(R.string.Please_select_atleast_one_item),""
								+getString(R.string.OK),null,"");
				}
				else if(load_type == AppConstants.LOAD_STOCK){
					// With no lines, the warning text depends on whether this is a load or unload
					// flow.
					showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
							""+getString(R.string.Please_select_atleast_one_load_request),""
							+getString(R.string.OK),null,"");
				}
				else
					showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning), 
							""+getString(R.string.Please_select_atleast_one_unload_request),""
							+getString(R.string.OK),null,"");
			}
		});

		// Submit inserts a new request when opened from load without a status, otherwise updates
		// the existing one, after checking that a delivery date is set and that some line has a
		// positive quantity.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The button is disabled on the first tap and re-enabled by the delayed runnable,
				 // whatever the outcome, so quick double taps do not start two uploads.
				 if (!isFinalizeClicked) {
	                    isFinalizeClicked = true;
	                    btnSubmit.setClickable(false);
	                    btnSubmit.setEnabled(false);
						if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {
							if (validateItems(vecOrdProduct)) {
								if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus)))
									insertUpdateRequest(vecOrdProduct);
								else
									updatePickList(vecOrdProduct);
							} else {
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning),
										"" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
							}
						} else {
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.warning),
										"" + getString(R.string.Please_select_DeliveryDate), "" + getString(R.string.OK), null, "");
						}
	                }
				 // Created on the UI thread, this Handler runs the re-enable step there after 800
				 // ms.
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
		
		// Gives the listeners a non-null list; loadData's worker, already started above, can still
		// replace it.
		if(vecOrdProduct==null)
			vecOrdProduct = new ArrayList<VanLoadDO>();
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);

		// Starts empty; the search watcher replaces it on each text change.
		vecVanLoadTemp = new ArrayList<VanLoadDO>();
		// Filters the request lines as the user types and toggles the clear icon on non-empty
		// text.
		etSearch.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(!TextUtils.isEmpty(s)) {
				ivSearchCross.setVisibility(View.VISIBLE);
			}else {
				ivSearchCross.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Empty text gives back vecOrdProduct itself, so clearing the search shows the full
			// list again.
			vecVanLoadTemp = searchUnloadItems(s.toString());
			if(ordersheetadapter != null) {
				// Clearing the focused editor reference stops the row text listeners from writing
				// into an item while rows are rebound.
				ordersheetadapter.view = null;
				ordersheetadapter.refreshList(vecVanLoadTemp);
			}
		}
	});

		// The warehouse row opens a single-choice list of vecWareHouseDetail.
		rlWareHouse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWareHouseSelector();
			}
		});

		// Opens the add-SKU dialog over the catalogue.
		btnAddItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddNewSkuPopUp();
			}
		});
		
		// The tag string "checked" or "unchecked" is the check-all state; the click handler flips
		// it.
		ivCheckAllItems.setTag("unchecked");
		// Sets itemChecked on every line off the UI thread, then swaps the image and refreshes the
		// list on it; the drawable id passes between threads through the resource field.
		ivCheckAllItems.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				showLoader(""+getString(R.string.please_wait));
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The tag is read and changed on the worker thread before any UI update.
						if(v.getTag().toString().equalsIgnoreCase("unchecked")){
							v.setTag("checked");
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++)
								vecOrdProduct.get(i).itemChecked = true;
						}else{
							v.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++)
								vecOrdProduct.get(i).itemChecked=false;
						}
						
						// Back on the UI thread, the image and the list are updated together after
						// the loader is hidden.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoader();
								((ImageView)v).setImageResource(resource);
								ordersheetadapter.refreshList(vecOrdProduct);
							}
						});
						
					}
				}).start();
				
				
			}
		});
		
		// The full message opens only when PushMessage holds real text, not empty and not the word
		// "null".
		tvSAPMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// PushMessage is checked against the literal "null" as well as empty.
				if (loadRequestDO != null
						&& !TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
					showSAPMessageDetails(loadRequestDO.PushMessage);
				}
			}
		});
		// Fonts are applied after all views exist; the semibold face is set on titles and buttons.
		setTypeFaceRobotoNormal(llLoadRequest);
		
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnScan.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		// Holds the current date-time from this point on.
		dateFormatforOrder = CalendarUtils.getCurrentDateTime();
		// The endorsement picker only requires a future date; the other also limits how far ahead
		// it may be.
		btnDateselection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if(isFromEndorsement)
                    showDatePickerDialogEndorsement();
                else
				    showDatePickerDialog();
			}
		});
	}

    /**
     * Returns true when no line is short. For lines A with in-process 5 and stock 3 and B with
     * in-process 2 and stock 10, the message becomes A's code plus "," and the result is false;
     * with no request or no lines nothing is checked and the result is true.
     */
    private boolean checkItemAvailability() {
        unloadMessage = "";
        if (loadRequestDO != null && vecOrdProduct != null) {
            // each check appends to unloadMessage when stock is missing
            for (VanLoadDO vldo : vecOrdProduct) {
                isInventoryAvailForUnload(vldo);
            }
        }
        // Shortage is judged only by whether any code was appended.
        return TextUtils.isEmpty(unloadMessage);
    }

    /**
     * Only leaving a new load request asks for confirmation; the "Alert" tag then finishes the
     * screen in onButtonYesClick.
     */
    @Override
    public void onBackPressed() {
        if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit),
                    getString(R.string.Yes), getString(R.string.No), "Alert", false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * All database reads run on one worker thread; the list, brand list and warehouse label are
     * set afterwards on the UI thread, and the loader is hidden on both threads.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // strDateFormatforOrder starts as this raw trip start date and is turned into the
                // +7-day date below.
                tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                strDateFormatforOrder = tripDateOnOfficeInoutDetails;
                Calendar calendar = Calendar.getInstance();
                // trip start date comes either as "yyyy-MM-ddTHH:mm:ss" or as "yyyy-MM-dd"
                if (strDateFormatforOrder != null && strDateFormatforOrder.contains("T")) {
                    String[] dateArray = strDateFormatforOrder.split("T");
                    String[] dateArray2 = dateArray[0].split("-");
                    // Calendar months count from 0, so month text "03" becomes 2; the time part
                    // then sets hour, minute and second.
                    calendar.set(StringUtils.getInt(dateArray2[0]), StringUtils.getInt(dateArray2[1]) - 1, StringUtils.getInt(dateArray2[2]));
                    String[] timeArray = dateArray[1].split(":");
                    int HOUR = StringUtils.getInt(timeArray[0]);
                    int MINUTE = StringUtils.getInt(timeArray[1]);
                    int SECOND = StringUtils.getInt(timeArray[2]);
                    calendar.set(Calendar.HOUR_OF_DAY, HOUR);
                    calendar.set(Calendar.MINUTE, MINUTE);
                    calendar.set(Calendar.SECOND, SECOND);
                } else if (!TextUtils.isEmpty(strDateFormatforOrder) && strDateFormatforOrder.contains("-")) {
                    // A date-only value sets the day and keeps the current time; any other shape
                    // leaves today's date.
                    String[] dateArray = strDateFormatforOrder.split("-");
                    calendar.set(StringUtils.getInt(dateArray[0]), StringUtils.getInt(dateArray[1]) - 1, StringUtils.getInt(dateArray[2]));
                }

                // add rolls over month and year, so day 26 of a 30-day month becomes day 3 of the
                // next month.
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                CalendarUtils.getMonthFormatedDate(calendar.get(Calendar.DAY_OF_MONTH)
                        + "-" + (calendar.get(Calendar.MONTH) + 1)
                        + "-" + calendar.get(Calendar.YEAR));

                // Day and month are zero-padded, so day 3 of month 4 gives "...-04-03" in the
                // "yyyy-MM-dd" result.
                String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                if (calendar.get(Calendar.DAY_OF_MONTH) <= 9)
                    day = "0" + day;

                int i = calendar.get(Calendar.MONTH) + 1;
                String month1 = "" + i;
                if (i <= 9)
                    month1 = "0" + month1;

                strDateFormatforOrder = calendar.get(Calendar.YEAR) + "-" + month1 + "-" + day;
                // Both maps are replaced only when the result has exactly two elements; otherwise
                // the empty defaults stay.
                Object[] result = new InventoryDA().getUomDetailsForEmenrgency();
                if (result != null && result.length == 2) {
                    hmUomFactorNew = (HashMap<String, UOMConversionFactorDO>) result[0];
                    hmHighestUOM = (HashMap<String, String>) result[1];
                }

                // Placeholder until getAllBrands fills it below.
                vecBrands = new Vector<>();
                hmUomFactor = new InventoryDA().getUomDetails();

                // Its keys become the quoted item list passed to the catalogue query.
                hmAdvReqProducts = new ProductsDA().getProductList();
                tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                // quoted, comma-separated item codes of the advance request products
                String incl = "";
                if (hmAdvReqProducts != null && hmAdvReqProducts.size() > 0) {
                    for (String key : hmAdvReqProducts.keySet()) {
                        // Each key goes in front of the text so far, so keys X then Y give
                        // "'Y','X',"; key order follows the map's iteration.
                        incl = "'" + key + "'," + incl;
                    }
                    // Removes the single trailing comma, giving "'Y','X'"; an empty map leaves the
                    // list as "".
                    incl = incl.replaceAll(",$", "");
                }

                // Consolidated lines exist only for a request being viewed; for a new one the list
                // stays empty.
                if (loadRequestDO != null)
                    vecOrdProductConsolidate = new InventoryDA().getConsolidatedItemToVerifyByLoadId(loadRequestDO.MovementCode,
                            hmUomFactor, strDateFormatforOrder, tripDate);
                hashMapMSLitems = new CommonDA().getMSLItems();
                // The catalogue query gets the consolidated lines, the +7-day date, the MSL map,
                // the UOM factors and the quoted item list.
                vecAllItems = new ProductsDA().getProductsVanByCategoryIdConsolidate(null, "", load_type, preference,
                        vecOrdProductConsolidate, strDateFormatforOrder, hashMapMSLitems, hmUomFactor, incl);

                // Catalogue items are ordered by ascending sequence for the add-SKU dialog.
                Collections.sort(vecAllItems, new ProductTypeComparator());

                vecBrands = new CategoriesDA().getAllBrands("");
                // The trip date type decides movement type 5 or 1 in insertUpdateRequest; it is
                // read a second time when the first read is empty.
                tripDateType = new CustomerDetailsDA().getTripDateType();

                SettingsDO objSettings = new SettingsOrgDA().getSettingValueByName(SettingsDO.get_Allow_Edit_Items());

                if (TextUtils.isEmpty(tripDateType))
                    tripDateType = new CustomerDetailsDA().getTripDateType();

                hmROQty = new OrderDetailsDA().getROQty("");
                hmTarget = new OrderDetailsDA().getTargetValueVolumeByUser("");
                // Without the setting, allowEditItems stays "" and no item matches it in getView.
                if (objSettings != null)
                    allowEditItems = objSettings.SettingValue;
                // UOM picker data is loaded only for loads; the first element of the result is the
                // item-to-UOM list map.
                if (!isUnload) {
                    Object[] result3 = new CaptureInventryDA().getUomDetails();
                    hmUomDetails = (HashMap<String, Vector<String>>) result3[0];
                }
                // Holding this lock keeps this rebuild and refreshView's rebuild of vecOrdProduct,
                // and their updates of the map, from interleaving.
                synchronized (hmApprovedItems) {
                // A new unload lists every van product as a candidate line, and inventory is
                // loaded to check entered quantities.
                if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                    hmInventory = new OrderDetailsDA().getAvailInventoryQtys();
                    Vector<VanLoadDO> vecProducts = new ProductsDA().getProductsVanByCategoryId("", "", load_type,
                            preference);
                    vecOrdProduct = getArrVanLoad(vecProducts);
                } else {
                    // Viewing an unload still needs inventory for the shortage checks.
                    if (load_type == AppConstants.UNLOAD_STOCK)
                        hmInventory = new OrderDetailsDA().getAvailInventoryQtys();
                    // Existing request lines come from the seven-day query, and the consolidated
                    // lines are appended after them.
                    if (null != loadRequestDO)
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId7Days(loadRequestDO.MovementCode, hmUomFactor);
                    // Warehouses for the user's org code; the UI step auto-selects one when it is
                    // the only entry.
                    vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(
                            preference.getStringFromPreference("ORG_CODE", ""));
                    vecOrdProduct.addAll(vecOrdProductConsolidate);
                }
                // Views are touched only on the UI thread; the list and map updates after this
                // call keep running on the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An "All Brands" entry, whose id equals its name, goes first; the add-SKU
                        // dialog opens with it and maps it to no brand filter.
                        if (vecBrands != null) {
                            BrandDO objBrandDO = new BrandDO();
                            objBrandDO.brandId = "All Brands";
                            objBrandDO.brandName = "All Brands";
                            vecBrands.add(0, objBrandDO);
                        }

                        // Non-empty lines fill the list; otherwise a load flow selects the lone
                        // warehouse and opens the add-SKU dialog after 100 ms.
                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        } else {
                            if (load_type != AppConstants.UNLOAD_STOCK) {
                                // With exactly one warehouse it is chosen without asking; with
                                // several the user picks through rlWareHouse.
                                if (vecWareHouseDetail != null && vecWareHouseDetail.size() == 1) {
                                    objWareHouseDetail = vecWareHouseDetail.get(0);
                                    tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
                                }
                                // The 100 ms delay lets the list's UI update finish before the
                                // dialog opens.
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
                // Every listed line is recorded with its in-process quantity, so catalogue
                // searches leave these items out.
                if (vecOrdProduct != null) {
                    for (VanLoadDO vldo : vecOrdProduct) {
                        hmApprovedItems.put(vldo.ItemCode, vldo.inProccessQty);
                    }
                }
                }
                // The loader is hidden here too, covering paths where the UI step did not hide it.
                hideLoader();
            }
        }).start();
    }

    /**
     * Orders items by ascending sequence; equal sequences return 0, and since Collections.sort is
     * stable they keep their catalogue order. For sequences 3 and 7 the result is -1.
     */
    public class ProductTypeComparator implements Comparator<VanLoadDO> {

        @Override
        public int compare(VanLoadDO lhs, VanLoadDO rhs) {
            return lhs.sequence < rhs.sequence ? -1
                    : lhs.sequence > rhs.sequence ? 1 : 0;

        }
    }

    /**
     * After a pick, an unload that already has lines shows them; any other case opens the add-SKU
     * dialog to choose items for that warehouse.
     */
    private void showWareHouseSelector() {
        CustomBuilder builder = new CustomBuilder(this, "Select Warehouse", true);
        builder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                objWareHouseDetail = (WareHouseDetailDO) object;
                tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
                customBuilder.dismiss();
                // The label is set before the list or dialog so the choice shows at once.
                if (load_type == AppConstants.UNLOAD_STOCK && vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    ordersheetadapter.refreshList(vecOrdProduct);
                    lvItems.setVisibility(View.VISIBLE);
                    tvNoItemFound.setVisibility(View.GONE);
                } else
                    showAddNewSkuPopUp();
            }
        });
        builder.show();
    }

	/**
	 * Runs on a worker: chooses movement type and status, allocates a movement id, builds a new
	 * header and its detail lines, inserts them, marks unloaded products, then shows success and
	 * starts uploadData on the UI thread.
	 */
	protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew)
	{
		showLoader("Uploading...");
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// The latest trip code and trip date type together decide the movement type below.
				String latesttripCode = new CommonDA().getLatesttripCode();
				Calendar yesterdayCal  = Calendar.getInstance();
				String[] yesterdayStr= tripDate.split("-");
	            yesterdayCal.set(StringUtils.getInt(yesterdayStr[0]), StringUtils.getInt(yesterdayStr[1]) - 1, StringUtils.getInt(yesterdayStr[2]));
				int wd=yesterdayCal.get(Calendar.DAY_OF_WEEK);
				
				
			
				// Type "5" needs a non-empty latest trip code and trip type "E"; every other case
				// is type "1". Status is "2" either way.
				if(!TextUtils.isEmpty(latesttripCode) && !TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")){
					movementType = "5";
					movementStatus = "2";
				}else{
					movementType = "1";
					movementStatus = "2";
				}

				InventoryDA daObj = new InventoryDA();
				// Prefixing "" makes the value non-null; a null id becomes the text "null", so
				// only an empty id reaches the sequence error below.
				String newMovementCode = "" + daObj.getMovementId();
				if (newMovementCode != null && !newMovementCode.equals(""))
				{
					loadRequestDO = new LoadRequestDO();
					// An existing request's code, kept in movementCode, is reused instead of the
					// new id.
					if (TextUtils.isEmpty(movementCode))
					{
						loadRequestDO.MovementCode = "" + newMovementCode;
					}
					else
					{
						loadRequestDO.MovementCode = movementCode;
					}
					// The previous code, the JDE number and the stamp date copy the movement code
					// and date set above, so these assignments must come after them.
					loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
					loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
					loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
					loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
					loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
					loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
					loadRequestDO.JourneyCode = "DUB";
					loadRequestDO.MovementDate = "" + tripDate;
					loadRequestDO.MovementNote = "TEST";
					loadRequestDO.MovementType = "" + movementType;
					loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
					loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
					loadRequestDO.Status = "N";
					loadRequestDO.VisitID = "0";
					loadRequestDO.MovementStatus = "2";
					loadRequestDO.CreatedOn = CalendarUtils.getCurrentDateTime();
					loadRequestDO.ApproveByCode = "0";
					loadRequestDO.ApprovedDate = strDateFormatforOrder;

					// The JDE number repeats the movement code and the stamp date repeats the
					// movement date.
					loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
					loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
					loadRequestDO.ISFromPC = "0";
					loadRequestDO.OperatorCode = "0";
					loadRequestDO.IsDummyCount = "0";
					// Amount sums SellableQuantity over every line passed in, including lines
					// getVector later leaves out.
					loadRequestDO.Amount = getTotalQty(vecOrdProductNew);
					loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();

					loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
					loadRequestDO.PushedOn = loadRequestDO.MovementDate;
					loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
					loadRequestDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
					// TRIP_DATE is saved only the first time, from the raw trip start date, and
					// then read back into the request.
					if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", "")))
					{
						preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
						preference.commitPreference();
					}

					loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");

					// WHCode stays unset when no warehouse was chosen.
					if (objWareHouseDetail != null)
					{
						loadRequestDO.WHCode = "" + objWareHouseDetail.WareHouseCode;
					}
					// Unloads are typed "Sellable" or "Non Sellable" by isSalable; loads get an
					// empty type.
					if (isUnload && isSalable)
					{
						loadRequestDO.ProductType = "Sellable";
					}
					else if (isUnload && !isSalable)
					{
						loadRequestDO.ProductType = "Non Sellable";
					}
					else
					{
						loadRequestDO.ProductType = "";
					}

					// getVector copies MovementCode, OrgCode, CreatedOn, ModifiedDate,
					// ModifiedTime, PushedOn and ModifiedOn from the header, so it must run after
					// those fields are set.
					loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
					// The header and lines are stored with the load type before any unload marking
					// or upload.
					daObj.insertLoadRequest(loadRequestDO, load_type);
					// For unloads the detail lines are also passed to updateUnlod with the
					// sellable flag.
					if (isUnload)
					{
						ProductsDA productsDA = new ProductsDA();
						productsDA.updateUnlod(isSalable, loadRequestDO.vecItems);
					}
					// The "finish" tag makes onButtonYesClick set result 1111 and close;
					// uploadData starts right after the dialog is shown.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							hideLoader();
							if (load_type == AppConstants.LOAD_STOCK)
							{
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.successful), "" + getString(R.string.load_request_has_been_made_successfully), "" + getString(R.string.OK), null, "finish",false);
							}
							else
							{
								showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.successful), "" + getString(R.string.Unload_request_has_been_made_successfully), "" + getString(R.string.OK), null, "finish",false);
							}
							uploadData();
						}
					});
				}
				else
				{
					// Reached only when no movement id could be produced; nothing is stored.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							hideLoader();
							showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, ""
									+ getString(R.string.alert), "" + getString(R.string.Sequence_number_not_sync), "" + getString(R.string.OK), null, "");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Updates the viewed request in place: it resets status to "2" and "N", stamps new dates and
	 * amount, rebuilds the lines and inserts again under the same MovementCode. Only loads get the
	 * success dialog; other types only start uploadData.
	 */
	protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew)
	{
		showLoader("Uploading...");
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				InventoryDA daOjb = new InventoryDA();

				// Resetting to "2" puts an edited request back into the pending state shown by
				// loadRequestStatus.
				loadRequestDO.Status = "N";
				loadRequestDO.MovementStatus = "2";
				loadRequestDO.ApprovedDate = strDateFormatforOrder;
				loadRequestDO.Amount = getTotalQty(vecOrdProductNew);
				loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
				loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
				loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();

				// Lines are rebuilt from the edited list with the header's updated dates.
				loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
				daOjb.insertLoadRequest(loadRequestDO, load_type);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						hideLoader();
						// No dialog appears for unloads here, so the screen stays open after the
						// upload starts.
						if (load_type == AppConstants.LOAD_STOCK)
						{
							showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.successful), "" + getString(R.string.load_request_has_been_made_successfully), "" + getString(R.string.OK), null, "finish",false);
						}
						// Upload starts after the loader is hidden.
						uploadData();
					}
				});
			}
		}).start();
	}

	/**
	 * Turns request lines into detail rows. Lines need a positive SellableQuantity and then a
	 * positive QuantityLevel1 or QuantityLevel3; the rest of each row copies header fields and
	 * fixed defaults.
	 */
	private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProductNew, LoadRequestDO loadRequestDO)
	{
		ArrayList<LoadRequestDetailDO> vec = new ArrayList<LoadRequestDetailDO>();
		// The counter advances for each line with a positive SellableQuantity, even when the last
		// check then drops that row.
		int counter = 1;
		for (VanLoadDO objOrdProduct : vecOrdProductNew)
		{
			// Lines with zero or negative base quantity get no row and no line number.
			if (objOrdProduct.SellableQuantity > 0)
			{
				LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();
				loadRequestDetailDO.LineNo = "" + counter++;
				loadRequestDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
				loadRequestDetailDO.ItemCode = "" + objOrdProduct.ItemCode;
				loadRequestDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
				loadRequestDetailDO.ItemDescription = "" + objOrdProduct.Description;
				loadRequestDetailDO.ItemAltDescription = "" + objOrdProduct.Description;
				loadRequestDetailDO.UOM = "" + objOrdProduct.UOM;
				// For loads, level 1 is the count in the entered UOM and levels 3, BU and SU the
				// base quantity: 3 cases at 12 each give level 1 = 3 and level 3 = 36. Unloads put
				// the base quantity in every level.
				if (load_type == AppConstants.LOAD_STOCK)
				{
					loadRequestDetailDO.QuantityLevel1 = (int) objOrdProduct.QuantityLevel1;
					loadRequestDetailDO.QuantityLevel2 = 0;
					loadRequestDetailDO.QuantityLevel3 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityBU = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantitySU = (int) objOrdProduct.SellableQuantity;
				}
				else
				{
					// Casting to int drops fractions, so a base quantity of 2.7 becomes 2.
					loadRequestDetailDO.QuantityLevel1 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityLevel2 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityLevel3 = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantityBU = (int) objOrdProduct.SellableQuantity;
					loadRequestDetailDO.QuantitySU = (int) objOrdProduct.SellableQuantity;
				}
				loadRequestDetailDO.MovementStatus = "2";
				loadRequestDetailDO.NonSellableQty = 0;
				loadRequestDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
				loadRequestDetailDO.PriceLevel1 = 0.0f;
				loadRequestDetailDO.PriceLevel2 = 0.0f;
				loadRequestDetailDO.PriceLevel3 = 0.0f;
				loadRequestDetailDO.MovementReasonCode = "NONE";
				// Expiry is filled with the header's creation time.
				loadRequestDetailDO.ExpiryDate = "" + loadRequestDO.CreatedOn;
				loadRequestDetailDO.Note = "NONE";
				loadRequestDetailDO.AffectedStock = "" + (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.Status = "Pending";
				loadRequestDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
				loadRequestDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
				loadRequestDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
				loadRequestDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
				loadRequestDetailDO.PushedOn = "" + loadRequestDO.PushedOn;
				// Cancelled, in-process and shipped quantities all start at the requested base
				// quantity.
				loadRequestDetailDO.CancelledQuantity = (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.InProcessQuantity = (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.ShippedQuantity = (int) objOrdProduct.SellableQuantity;
				loadRequestDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;
				// A row whose cast quantities are both zero, such as a base of 0.4, is dropped
				// here after taking a line number.
				if (loadRequestDetailDO.QuantityLevel1 > 0 || loadRequestDetailDO.QuantityLevel3 > 0)
				{
					vec.add(loadRequestDetailDO);
				}
			}
		}
		return vec;
	}

    /**
     * Finds every view, creates the list adapter with an empty list, starts refreshView for an
     * existing request, then sets column and button visibility for the current mode.
     */
    public void intializeControls() {
        rlWareHouse = (RelativeLayout) llLoadRequest.findViewById(R.id.rlWareHouse);
        llSAPNO = (LinearLayout) llLoadRequest.findViewById(R.id.llSAPNO);
        ll_search = (LinearLayout) llLoadRequest.findViewById(R.id.ll_search);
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
        // The extra header column labels the RO quantity shown in each row.
        TextView tvTotalQtUN1 = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN1);
        tvTotalQtUN1.setVisibility(View.VISIBLE);
        tvTotalQtUN1.setText("RO\nQty");
        TextView tvTotal_Order_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_value_curr);
        // All four total labels show the currency code in brackets.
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
        tvUOM.setVisibility(View.VISIBLE);
        tvPageTitle.setText(getString(R.string.view_load_request));
        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);

        // The adapter must exist before refreshView or loadData call refreshList on it.
        ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
        lvItems.setAdapter(ordersheetadapter);

        // Clearing the text fires the search watcher, which brings back the full line list.
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });
        // Existing requests load their lines on a worker; the visibility set below is in place
        // before that returns.
        refreshView();
        // A new unload shows the unload-quantity column and check boxes and hides the warehouse
        // row.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            tvQty.setText(getResources().getString(R.string.unload_qty));
            tvQty.setLines(2);

            ivCheckAllItems.setVisibility(View.VISIBLE);
            ivSepCheck.setVisibility(View.VISIBLE);

            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.GONE);
        } else {
            // Every other case hides the check columns and shows the warehouse row.
            tvTotalQtUN.setVisibility(View.GONE);
            ivSepUN.setVisibility(View.GONE);
            ivCheckAllItems.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);
            tvNoItemFound.setText(getString(R.string.No_item_found));

        }

        initializeSAPContents();
        // The load-UOM header shows only for a new load request, matching the row layout in
        // getView.
        if (isUnload || loadRequestDO != null) {
            llLoadUOM.setVisibility(View.GONE);
        } else {
            llLoadUOM.setVisibility(View.VISIBLE);
        }
        // The delivery date button shows only for a new request opened from load.
        if (isFromLoad
                && (loadRequestDO == null || TextUtils
                        .isEmpty(loadRequestDO.MovementStatus))) {
            btnDateselection.setVisibility(View.VISIBLE);
        } else {
            btnDateselection.setVisibility(View.GONE);
        }
    }

    /**
     * For an existing request, reloads its lines on a worker under the hmApprovedItems lock, then
     * sets the quantity columns by status and the buttons through updateLoadRequest on the UI
     * thread.
     */
    private void refreshView() {
        if (loadRequestDO != null) {
            showLoader(getResources().getString(R.string.loading));
            Thread loadThread = new Thread(new Runnable() {
                public void run() {
                    // Same lock as loadData, so the two rebuilds of vecOrdProduct do not overlap.
                    synchronized (hmApprovedItems) {
                    // The lines come from getAllItemToVerifyByLoadId, not the seven-day query that
                    // loadData uses.
                    vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                                ordersheetadapter.refreshList(vecOrdProduct);
                            }
                            // Status "99" adds the approved column; "100" adds approved, fulfil
                            // and collected indicators. Other statuses hide the approved column.
                            if (loadRequestDO != null && loadRequestDO.MovementStatus != null
                                    && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
                                            .equalsIgnoreCase("100"))) {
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
                                // Unloads in those statuses relabel the quantity column as
                                // requested quantity.
                                if (load_type == AppConstants.UNLOAD_STOCK) {
                                    tvQty.setText("Req. Qty");
                                }
                            } else {
                                tvApprovedQt.setVisibility(View.GONE);
                            }
                            // These run for every status, so the fulfil column ends up labelled
                            // "Req. Qty" even after the "100" branch set it to "Fulfill Qty".
                            ivApproved.setVisibility(View.VISIBLE);
                            tvFullFilQty.setText("Req. Qty");
                            tvFullFilQty.setVisibility(View.VISIBLE);

                            // Buttons are set after the lines so their visibility matches the
                            // reloaded request.
                            updateLoadRequest();
                            hideLoader();
                        }
                    });
                    // Remember the in-process quantity of each item by its code
                    for (VanLoadDO vldo : vecOrdProduct) {
                        hmApprovedItems.put(vldo.ItemCode, vldo.inProccessQty);
                    }
                    }
                }
            });
            loadThread.start();
        }
    }

    /**
     * Only a load request with a status is editable here. Adding items and submitting are allowed
     * when the request is at least 2 days ahead with status "1", or when opened from load;
     * "Continue" shows only for status "101". Anything else is read-only, with "Continue" on the
     * movement day and "Refresh" otherwise.
     */
    private void updateLoadRequest() {
        // Both a request and a status are needed; a new request or an unload takes the read-only
        // branch.
        if (loadRequestDO != null && loadRequestDO.MovementStatus != null && load_type == AppConstants.LOAD_STOCK) {
            // The viewed request's code is kept so a later insert reuses it.
            isEditable = true;
            movementCode = loadRequestDO.MovementCode;
            btnSubmit.setVisibility(View.VISIBLE);
            // Reads the day difference that CalendarUtils reports for MovementDate; a value of 2
            // or more with status "1" keeps editing open.
            if ((CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) >= 2 && loadRequestDO.MovementStatus
                    .equalsIgnoreCase("1"))) {
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else {

                // Requests opened from load stay editable whatever their date.
                if (isFromLoad) {
                    btnAddItem.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnAddItem.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                }


            }
            tvCSQty.setVisibility(View.GONE);
            tvUOM.setVisibility(View.VISIBLE);


            // Only status "101" shows the verify button, labelled "Continue".
            if (loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
                btnVerify.setVisibility(View.VISIBLE);
                btnVerify.setText("Continue");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
            } else {
                btnVerify.setVisibility(View.GONE);
            }


        } else {
            // isEditable false makes getView show the read-only quantity view.
            isEditable = false;
            btnSubmit.setVisibility(View.GONE);
            if (loadRequestDO != null) {
                // A difference of 0 from the store-check date helper means the movement day, when
                // the user may continue to verification.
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
     * Runs each time the screen returns and resets the buttons from the request's status; for any
     * status other than "99" or "100" it also starts a network status refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With no request, only the SAP row, refresh button and submit label are set.
        if (loadRequestDO != null) {
            // An approved unload can be refreshed and printed and is no longer editable.
            if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
                btnSubmit.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.VISIBLE);
                btnPrint.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.VISIBLE);
                isEditable = false;
                movementCode = loadRequestDO.MovementCode;
            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                // An approved load cannot be edited; verify reads "Continue" on the movement day
                // and "Refresh" on other days.
                isEditable = false;
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText("Continue");
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnVerify.setText("Refresh");
                }

            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                // Status "100" leads to "Finish", which closes the screen through the verify
                // button.
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                btnVerify.setText("Finish");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);

            } else {
                // Pending and unknown statuses check the server without the pending dialog, since
                // isRefreshClicked is cleared first.
                isRefreshClicked = false;
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText("Refresh");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);
                loadRequestStatus();
            }
            // Rejected requests (-13) get "Finish" whatever the branches above chose.
            if (StringUtils.getInt(loadRequestDO.MovementStatus) == -13) {
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText("Finish");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
            }
            // The SAP number row stays hidden in both branches.
            llSAPNO.setVisibility(View.GONE);
        } else {
            llSAPNO.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            // The label carries a trailing space.
            btnVerify.setText("Submit ");
        }
        // New requests get a title for their type and no warehouse row here.
        if (loadRequestDO == null) {
            if (isUnload) {
                tvPageTitle.setText(getString(R.string.add_New_Unload_Request));
                rlWareHouse.setVisibility(View.GONE);
            } else {
                tvPageTitle.setText(getString(R.string.add_New_Load_Request));
                rlWareHouse.setVisibility(View.GONE);
            }
        } else {
            // Only requests opened from load can have items added.
            if (isFromLoad) {
                btnAddItem.setVisibility(View.VISIBLE);
            } else {
                btnAddItem.setVisibility(View.GONE);
            }

            // Only known movement statuses change the page title
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {

            case 100:
                if (isUnload) {
                    tvPageTitle.setText(getString(R.string.Load));
                } else {
                    tvPageTitle.setText(getString(R.string.Load));
                }

                break;


            case 2:
                tvPageTitle.setText(getString(R.string.Load));
                break;


            case 99:
                tvPageTitle.setText(getString(R.string.Load));
                break;


            case -13:

                tvPageTitle.setText(getString(R.string.Load));
                break;
            }
            rlWareHouse.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the SAP movement number and message, with the "na" text for empty or "null" values.
     * For an approved load it hides verify when a message exists but no SAP number, such as a
     * rejection text with no document.
     */
    private void initializeSAPContents() {
        if (loadRequestDO != null) {
            // The server can send the literal "null", which counts as missing here.
            if (!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE)
                    && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null")) {
                tvSAPNO.setText("" + loadRequestDO.SAP_MOVEMENT_CODE);
            } else {
                tvSAPNO.setText(getString(R.string.na));
            }

            // Line break tags become spaces so the message fits one label.
            if (!TextUtils.isEmpty(loadRequestDO.PushMessage)
                    && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
                tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
            } else {
                tvSAPMessage.setText(getString(R.string.na));
            }

            // Unloads and requests without status skip the verify visibility rule.
            if (!isUnload && loadRequestDO.MovementStatus != null) {
                if (loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                    // The check compares the labels just set, so it must run after both texts are
                    // filled.
                    if (!tvSAPMessage.getText().equals(getString(R.string.na))
                            && tvSAPNO.getText().equals(getString(R.string.na))) {
                        btnVerify.setVisibility(View.GONE);
                    } else {
                        btnVerify.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    /**
     * Reacts to "yes" by dialog tag: "finish" returns 1111 and closes, "unload_req" submits the
     * checked lines, "Verify" marks the request approved and reloads it, "vanunload" opens
     * verification despite shortages, and "Alert" leaves the screen.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        // Result 1111 lets the calling screen know a request was made or finished.
        if (from.equalsIgnoreCase("finish")) {
            this.setResult(1111);
            finish();
        } else if (from.equalsIgnoreCase("unload_req")) {
            // vecChecked was filled by the unload branch of the verify button before this dialog
            // opened.
            insertUpdateRequest(vecChecked);
        } else if (from.equalsIgnoreCase("Verify")) {
            // Status "99" is set locally after the processed dialog so the buttons and the
            // refreshView reload match it.
            loadRequestDO.MovementStatus = "99";
            btnSubmit.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
            if (!isUnload) {
                // Loads on the movement day can continue to verification; on other days only
                // "Refresh" is offered.
                int days = CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate);
                if (days == 0) {
                    btnVerify.setText("Continue");
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnRefresh.setVisibility(View.GONE);
                    btnVerify.setText("Refresh");
                }
            }
            // After approval an unload is frozen and its code kept.
            if (isUnload && loadRequestDO != null && loadRequestDO.MovementStatus != null
                    && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable = false;
                movementCode = loadRequestDO.MovementCode;
            }
            // Reloads lines and columns for the new status.
            refreshView();
        } else if (from.equalsIgnoreCase("vanunload")) {

            // Same intent as the verify button's "Continue" path, used when the user accepts the
            // shortage.
            Intent intent = new Intent(AddNewLoadRequestAdv7DaysLoad.this, VerifyItemInVehicleWithVariance.class);
            intent.putExtra("movementId", loadRequestDO.MovementCode);
            intent.putExtra("movementType", loadRequestDO.MovementType);
            intent.putExtra("isMenu", false);
            intent.putExtra("isUnload", isUnload);
            intent.putExtra("loadRequestDO", loadRequestDO);
            startActivityForResult(intent, 1111);
        } else if (from.equalsIgnoreCase("Alert")) {
            // Confirms leaving a new load request.
            finish();
        }
    }

    /**
     * Opens the add-SKU dialog over the catalogue. A first search runs at once with the first
     * brand; picking a brand clicks a hidden search button, typing filters across all brands, and
     * Add appends the selected items to the request and marks them in hmApprovedItems so they drop
     * out of later searches.
     */
    private void showAddNewSkuPopUp() {
        // Clearing the adapter makes the first search build a new one rather than reuse a previous
        // dialog's selection.
        adapter = null;
        Add_new_SKU_Dialog dialog = new Add_new_SKU_Dialog(AddNewLoadRequestAdv7DaysLoad.this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // The weak reference returns this activity; the dialog is shown only if the activity is
        // not finishing.
        AddNewLoadRequestAdv7DaysLoad mActivity = getActivityFromWeakReference();
        if (mActivity != null && !mActivity.isFinishing()) {
            dialog.show();
        }
        final Add_new_SKU_Dialog objAddNewSKUDialog = dialog;
        final TextView tvCategory = dialog.tvCategory;
        final EditText etSearch = dialog.etSearch;
        final ImageView cbList = dialog.cbList;
        final ListView lvPopupList = dialog.lvPopupList;
        LinearLayout llList = dialog.llList;
        Button btnAdd = dialog.btnAdd;
        Button btnCancel = dialog.btnCancel;
        final TextView tvNoItemFound = dialog.tvNoItemFound;
        ImageView ivSearchCross = dialog.ivSearchCross;
        btnAdd.setText(getString(R.string.Add));
        btnCancel.setText(getString(R.string.cancel));
        dialog.ivViewSep.setVisibility(View.VISIBLE);
        dialog.tvInventoryQty.setVisibility(View.VISIBLE);

        // Tapping the header row acts like tapping the select-all box.
        llList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbList.performClick();

            }
        });

        // The octal literal 00000000 is 0, a transparent cache colour hint.
        lvPopupList.setCacheColorHint(00000000);
        lvPopupList.setScrollbarFadingEnabled(true);

        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        // The select-all box starts with tag "False"; AddItemVanAdapter.selectAll receives the
        // box.
        cbList.setTag("False");
        // Select-all does nothing until a search has created the adapter.
        cbList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null)
                    adapter.selectAll(cbList);
            }
        });
        // Hidden button used to trigger a search after a brand is picked
        final Button btnSearch = new Button(AddNewLoadRequestAdv7DaysLoad.this);

        // Needs vecBrands to be non-null and non-empty; the UI step of loadData puts "All Brands"
        // at index 0.
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));
        // Hides the keyboard so the first results are not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // An empty category name warns instead of searching.
        if (tvCategory.getText().toString().equalsIgnoreCase("")) {
            String title = getResources().getString(R.string.warning);
            String message = "" + getResources().getString(R.string.Category_field_empty);
            String btnText = getResources().getString(R.string.OK);
            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, title, message, btnText, null, "search");
        } else {
            // The first search runs off the UI thread and builds a fresh adapter.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String scat = tvCategory.getText().toString();
                    String categoryId = "";
                    // The chosen name is matched back to its brand id, case-insensitively.
                    for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                        if (scat.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                            categoryId = vecBrands.get(i).brandId;
                            break;
                        }
                    }
                    // The "All Brands" entry carries its own name as id, so it is cleared here to
                    // mean no brand filter.
                    if (categoryId.equalsIgnoreCase("All Brands"))
                        categoryId = "";
                    // With the dialog's search box still empty, this returns every catalogue item
                    // not already on the request.
                    final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (vecTemp != null && vecTemp.size() > 0) {
                                cbList.setVisibility(View.VISIBLE);
                                tvNoItemFound.setVisibility(View.GONE);
                                adapter = new AddItemVanAdapter(vecTemp, AddNewLoadRequestAdv7DaysLoad.this,
                                        isUnload, hashMapMSLitems);
                                lvPopupList.setAdapter(adapter);
                            } else {
                                adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(),
                                        AddNewLoadRequestAdv7DaysLoad.this, isUnload, hashMapMSLitems);
                                lvPopupList.setAdapter(adapter);
                                cbList.setVisibility(View.GONE);
                                tvNoItemFound.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();
        }

        // Opens the brand list, preselecting the brand stored in the label's tag.
        tvCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The label is disabled for 100 ms so a double tap does not open two brand lists.
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                CustomBuilder builder = new CustomBuilder(AddNewLoadRequestAdv7DaysLoad.this,
                        getString(R.string.Select_Brand), true);

                // The chosen brand's name and object go onto the label, then a search runs.
                builder.setSingleChoiceItems(vecBrands, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder alertDialog, Object selectedObject) {
                        BrandDO brandDO = (BrandDO) selectedObject;
                        String name = brandDO.brandName;
                        alertDialog.dismiss();
                        alertDialog.dismiss();
                        ((TextView) v).setText(name);
                        ((TextView) v).setTag(brandDO);
                        // The hidden button is never shown; clicking it runs its search listener.
                        btnSearch.performClick();
                    }
                });
                // The label is enabled again after 100 ms, before the brand list is shown.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tvCategory.setClickable(true);
                        tvCategory.setEnabled(true);
                    }
                }, 100);
                builder.show();
            }
        });

        // Searches with the current text and brand on a worker, then updates the existing adapter
        // or creates one.
        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (tvCategory.getText().toString().equalsIgnoreCase("")) {
                    String title = getResources().getString(R.string.warning);
                    String message = "" + getResources().getString(R.string.Category_field_empty);
                    String btnText = getResources().getString(R.string.OK);
                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, title, message, btnText, null, "search");
                } else {
                    showLoader(getResources().getString(R.string.loading));
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            String scat = tvCategory.getText().toString();
                            String categoryId = "";
                            // "All Brands" is skipped by name here, so categoryId stays "" and no
                            // brand filter applies.
                            if (!scat.equalsIgnoreCase("All Brands"))
                                for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                                    if (scat.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                                        categoryId = vecBrands.get(i).brandId;
                                        break;
                                    }
                                }

                            // Text and brand together choose one of the predicates in
                            // getSearchItems.
                            final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    hideLoader();
                                    if (vecTemp != null && vecTemp.size() > 0) {
                                        cbList.setVisibility(View.VISIBLE);
                                        tvNoItemFound.setVisibility(View.GONE);
                                        // An existing adapter is refreshed in place, keeping the
                                        // select-all box in step through cbList.
                                        if (adapter != null)
                                            adapter.refresh(vecTemp, cbList, hashMapMSLitems);
                                        else {
                                            adapter = new AddItemVanAdapter(vecTemp,
                                                    AddNewLoadRequestAdv7DaysLoad.this, isUnload, hashMapMSLitems);
                                            lvPopupList.setAdapter(adapter);
                                        }
                                    } else {
                                        if (adapter != null)
                                            adapter.refresh(new Vector<VanLoadDO>(), cbList, hashMapMSLitems);
                                        else {
                                            adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(),
                                                    AddNewLoadRequestAdv7DaysLoad.this, isUnload, hashMapMSLitems);
                                            lvPopupList.setAdapter(adapter);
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

        // The keyboard's action key shows "Done".
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Typing searches on the UI thread across all brands, ignoring the chosen brand.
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
                // toString never returns null, so this branch runs for every change.
                if (s.toString() != null) {
                    // A null category makes getSearchItems match text alone against description,
                    // category, barcode and code.
                    Vector<VanLoadDO> vecTemp = getSearchItems(s.toString(), null);
                    if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                        adapter.refresh(vecTemp, cbList, hashMapMSLitems);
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
                        adapter.refresh(vecAllItems, cbList, hashMapMSLitems);
                    }
                }
            }
        });

        // Adds the selected items to the request list, or warns when no category or no item is
        // selected.
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Vector<VanLoadDO> items = new Vector<VanLoadDO>();
                if (adapter != null)
                    items = adapter.getSelectedItems();
                // The category check comes before the selection check.
                if (tvCategory.getText().toString().equalsIgnoreCase("")) {
                    String title = getResources().getString(R.string.warning);
                    String message = "" + getResources().getString(R.string.Please_select_category);
                    String btnText = getResources().getString(R.string.OK);
                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, title, message, btnText, null, "search");
                } else if (items != null && items.size() > 0) {
                    for (VanLoadDO vldo : items) {
                        // The 0 value marks these items as added, so later searches leave them
                        // out.
                        hmApprovedItems.put(vldo.ItemCode, 0F);
                    }
                    if (vecOrdProduct == null)
                        vecOrdProduct = new ArrayList<VanLoadDO>();
                    // The dialog closes before the list grows, and the main list is refreshed with
                    // the added items.
                    objAddNewSKUDialog.dismiss();
                    // Items are appended as the same objects the dialog showed, so quantities set
                    // in the dialog carry over.
                    vecOrdProduct.addAll(items);
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                    }
                } else {

                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this,
                            ""
                                    + AddNewLoadRequestAdv7DaysLoad.this.getResources().getString(
                                    R.string.warning),
                            ""
                                    + AddNewLoadRequestAdv7DaysLoad.this.getResources().getString(
                                    R.string.Please_select_Items),
                            ""
                                    + AddNewLoadRequestAdv7DaysLoad.this.getResources().getString(
                                    R.string.OK), null, "");
                }
            }
        });

        // Cancel closes the dialog without changing the request.
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                objAddNewSKUDialog.dismiss();

            }
        });
    }

    /**
     * Returns the lines whose description, barcode or item code contain the text, ignoring case;
     * for "abc", a description "XABCY" matches. Empty text returns vecOrdProduct itself, not a
     * copy.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        // An empty or null search text skips filtering.
        if (!TextUtils.isEmpty(searchText)) {
            Predicate predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    // Description, barCode and ItemCode must be non-null for every line, or this
                    // call throws.
                    if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))) {
                        return true;
                    }

                    return false;
                }
            };

            if (vecOrdProduct != null) {
                // The cast below needs filter to give back an ArrayList.
                Collection<VanLoadDO> filteredData = filter(vecOrdProduct, predicate);

                if (filteredData != null) {
                    return (ArrayList<VanLoadDO>) filteredData;
                }
            }

            return new ArrayList<VanLoadDO>();
        } else {
            // Returning the same list keeps edits in the shown rows on the request's own objects.
            return vecOrdProduct;
        }

    }

    /**
     * Picks one of four predicates by which of text and brand are non-empty, and each leaves out
     * items already keyed in hmApprovedItems. Text with brand matches description, brand id,
     * barcode or code within that brand; text alone matches description, category, barcode or
     * code; brand alone matches the brand; neither returns all remaining items. With categoryId
     * "B1" and empty text, the brand-only case applies.
     */
    public Vector<VanLoadDO> getSearchItems(final String searchText, final String categoryId) {
        // Locks on the interned literal that VAN_ITEMS_SEARCH also holds, so searches from dialog
        // workers and the UI thread do not overlap.
        synchronized ("VAN_ITEMS_SEARCH") {
            try {
                Predicate predicate;

                // Text and brand must both match; the text also matches brand ids here.
                if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) {
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.brandID.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && vldo.brandID.equalsIgnoreCase(categoryId)) {

                                if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                    return false;
                                } else
                                    return true;
                            }

                            return false;
                        }
                    };
                } else if (!TextUtils.isEmpty(searchText)) {
                    // With no brand, the text also matches category ids.
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.CategoryId.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))) {
                                if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                    return false;
                                } else
                                    return true;
                            }

                            return false;
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    // A brand alone keeps items of that brand.
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if (vldo.brandID.equalsIgnoreCase(categoryId)) {
                                if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                    return false;
                                } else
                                    return true;
                            }

                            return false;
                        }
                    };
                } else {
                    // With neither filter, every catalogue item not already on the request is
                    // returned.
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                return false;
                            } else
                                return true;
                        }
                    };
                }

                // A null catalogue gives an empty vector.
                if (vecAllItems != null) {
                    Collection<VanLoadDO> filteredData = filter(vecAllItems, predicate);

                    if (filteredData != null) {
                        // The filtered result is copied into a new Vector.
                        return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) filteredData);
                    }
                }

            } catch (Exception e) {
                // Any exception, such as a null field in an item, ends in the empty vector below.
                e.printStackTrace();
            }

            // Also returned when filter gives null.
            return new Vector<VanLoadDO>();
        }
    }

    /**
     * Passes the verify screen's outcome through: result 1111 closes with 1111, result 1000 just
     * closes, and result 5000 from any request adds the returned item under "dco" to the lines.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning 1111 lets the screen before this one see that verification finished.
        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();
        } else if (requestCode == 1111 && resultCode == 1000) {
            // Result 1000 closes without setting a result.
            finish();
        } else if (resultCode == 5000) {
            // The 5000 case does not check the request code.
            if (data != null && data.getExtras() != null) {

                // The extra must hold a VanLoadDO, or the cast below throws.
                Object serializableExtra = data.getExtras().get("dco");

                if (serializableExtra != null) {
                    VanLoadDO categoriesDO = (VanLoadDO) serializableExtra;
                    // The returned item is added to vecOrdProduct and shown with the other lines.
                    vecOrdProduct.add(categoriesDO);
                    ordersheetadapter.refreshList(vecOrdProduct);
                }
            }
        }
    }

    /**
     * Adds the sellable quantities of the submitted items. Returns 0 when there are none.
     */
    private float getTotalQty(ArrayList<VanLoadDO> modifiedData) {

        float totalQty = 0;
        if (modifiedData != null && modifiedData.size() > 0) {
            for (VanLoadDO vldo : modifiedData) {
                // Lines of 12 and 3.5 give a total of 15.5.
                totalQty = vldo.SellableQuantity + totalQty;
            }
        }
        return totalQty;
    }

    /**
     * With a connection, syncs all movements on a worker, then on the UI thread reads this
     * request's pending status, copies the push fields and acts on PushStatus: 2 pending, 100
     * finished, -13 rejected, 99 processed with a reload of the lines. It needs loadRequestDO to
     * be non-null.
     */
    private void loadRequestStatus() {
        // Without a connection only a warning appears and nothing changes.
        if (isNetworkConnectionAvailable(AddNewLoadRequestAdv7DaysLoad.this)) {
            showLoader("Refreshing...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String agentNO = preference.getStringFromPreference(Preference.EMP_NO, "");

                    // The agent number from preferences selects whose movements are synced.
                    loadAllMovements_Sync("Refreshing data...", agentNO);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();

                            // To Refresh data
                            InventoryDA inventoryDA = new InventoryDA();

                            // This database read runs on the UI thread after the sync has
                            // finished.
                            LoadRequestDO loadRequest = inventoryDA.getPendingStatus(loadRequestDO.MovementCode);
                            loadRequestDO.PushStatus = loadRequest.PushStatus;
                            loadRequestDO.PushMessage = loadRequest.PushMessage;
                            loadRequestDO.SAPPushStatus = loadRequest.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = loadRequest.SAP_MOVEMENT_CODE;

                            // The switch reads PushStatus, not MovementStatus; any other value
                            // leaves the screen as it was.
                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {
                                // The "still pending" dialog appears only when the user pressed
                                // refresh.
                                case 2:
                                    tvPageTitle.setText(getString(R.string.Load));
                                    if (isRefreshClicked)
                                        showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "Notification !",
                                                "Request is still pending, Please try after some time.",
                                                "OK", null, "");
                                    break;
                                // A finished request can no longer be refreshed or printed; verify
                                // becomes "Finish".
                                case 100:
                                    if (isUnload) {
                                        tvPageTitle.setText(getString(R.string.Load));
                                    } else {
                                        tvPageTitle.setText(getString(R.string.Load));
                                    }

                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment,
                                            0, 0, 0);
                                    break;
                                // The rejection dialog appears only for a user refresh, and its
                                // "finish" tag closes the screen.
                                case -13:
                                    // request rejected
                                    tvPageTitle.setText(getString(R.string.Load));

                                    if (isRefreshClicked) {
                                        if (load_type == AppConstants.LOAD_STOCK) {
                                            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.alert),
                                                    getString(R.string.your_Load_request_has_been_rejected_by_admin),
                                                    getString(R.string.OK), null, "finish");
                                        } else {
                                            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.alert),
                                                    getString(R.string.your_Unload_request_has_been_rejected_by_admin),
                                                    getString(R.string.OK), null, "finish");
                                        }
                                    }
                                    // A rejected unload passes its lines to
                                    // ProductsDA.updateUnlodStatus.
                                    if (isUnload) {
                                        new ProductsDA().updateUnlodStatus(vecOrdProduct);
                                    }
                                    break;
                                // A processed request becomes read-only with status "99", its
                                // lines are reloaded, and the "Verify" tag updates the buttons in
                                // onButtonYesClick.
                                case 99:

                                    isEditable = false;

                                    if (loadRequestDO != null)
                                        loadRequestDO.MovementStatus = "99";

                                    // The adapter gets the reloaded lines through refreshList.
                                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                                    if (ordersheetadapter != null) {
                                        ordersheetadapter.refreshList(vecOrdProduct);
                                        // refreshList has already notified the list; this notifies
                                        // it again through the ListView's adapter.
                                        BaseAdapter adapter = (BaseAdapter) lvItems.getAdapter();
                                        adapter.notifyDataSetChanged();
                                    }

                                    // The OK button leads to onButtonYesClick with "Verify", which
                                    // calls refreshView.
                                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.successful),
                                            getString(R.string.request_has_been_processed),
                                            "OK", null, "Verify", false);

                                    tvPageTitle.setText(R.string.Load);

                                    // Verify - SAP Handling ----------------

                                    initializeSAPContents();

                                    break;
                            }
                            // Cleared after every check so later automatic checks stay silent.
                            isRefreshClicked = false;
                        }
                    });
                }
            }).start();
        } else {
            // Offline, nothing is synced.
            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.warning), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");

        }
    }

    /**
     * True when the entered base quantity is within van stock for the item; otherwise the item's
     * display code and a comma go onto unloadMessage. With stock 10, entering 12 appends the code
     * and returns false; a missing item or an empty inventory map also appends.
     */
    private boolean isInventoryAvail(VanLoadDO vldo) {
        boolean isAvail = false;
        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vldo.ItemCode)) {
                float inv = hmInventory.get(vldo.ItemCode).totalQt;
                // An entry equal to the stock counts as available.
                if (vldo.SellableQuantity > inv) {
                    unloadMessage += getItemCode(vldo.ItemCode) + ",";
                } else
                    isAvail = true;
            } else {
                unloadMessage += getItemCode(vldo.ItemCode) + ",";
            }
        } else {
            unloadMessage += getItemCode(vldo.ItemCode) + ",";
        }
        return isAvail;
    }

    /**
     * Same check as isInventoryAvail, but it uses the in-process quantity when that is positive
     * and the entered quantity otherwise.
     */
    private boolean isInventoryAvailForUnload(VanLoadDO vldo) {

        boolean isAvail = false;
        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vldo.ItemCode)) {
                float inv = hmInventory.get(vldo.ItemCode).totalQt;
                float qnty = vldo.SellableQuantity;
                // With in-process 5 and entered 8, 5 is compared with stock.
                if (vldo.inProccessQty > 0)
                    qnty = vldo.inProccessQty;
                if (qnty > inv) {
                    unloadMessage += getItemCode(vldo.ItemCode) + ",";
                } else
                    isAvail = true;
            } else {
                unloadMessage += getItemCode(vldo.ItemCode) + ",";
            }
        } else {
            unloadMessage += getItemCode(vldo.ItemCode) + ",";
        }
        return isAvail;
    }

    /**
     * Converts the stored in-process quantity to text and then to an int with StringUtils.getInt,
     * and allows when it is at least type.
     */
    private boolean isAllowed(VanLoadDO vldo, int type) {
        String allowedQty = "0";
        if (hmApprovedItems != null) {
            // A missing key gives the text "null"; a stored 5.0 gives "5.0".
            allowedQty = "" + hmApprovedItems.get(vldo.ItemCode);
            if (StringUtils.getInt(allowedQty) >= type) {
                return true;
            }
        }
        return false;
    }

    /**
     * True at the first line with a positive QuantityLevel1 or QuantityLevel3; an empty list gives
     * false.
     */
    private boolean validateItems(ArrayList<VanLoadDO> items) {
        for (VanLoadDO vldo : items) {
            if ((vldo.QuantityLevel1 > 0) || (vldo.QuantityLevel3 > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the vector into a new ArrayList in the same order; null or empty gives an empty list.
     */
    private ArrayList<VanLoadDO> getArrVanLoad(Vector<VanLoadDO> vecVland) {
        ArrayList<VanLoadDO> items = new ArrayList<VanLoadDO>();
        if (vecVland != null && vecVland.size() > 0) {
            for (VanLoadDO vldo : vecVland) {
                items.add(vldo);
            }
        }

        return items;
    }

    /**
     * Keeps lines whose itemChecked is set, in list order; null or empty gives an empty list.
     */
    private ArrayList<VanLoadDO> getCheckedItem(ArrayList<VanLoadDO> arrForSalemanReturn) {

        ArrayList<VanLoadDO> list = new ArrayList<VanLoadDO>();

        if (arrForSalemanReturn != null && arrForSalemanReturn.size() > 0) {
            for (VanLoadDO vanLoadDO : arrForSalemanReturn) {
                if (vanLoadDO.itemChecked) {
                    list.add(vanLoadDO);
                }
            }
        }
        return list;
    }

    // Marks the "check all" box as checked when every listed item is checked.
    private void isAllChecked() {
        boolean isChecked = false;

        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            isChecked = true;
            for (VanLoadDO vanLoadDO : vecOrdProduct) {
                if (!vanLoadDO.itemChecked) {
                    isChecked = false;
                    break;
                }
            }
        }

        // Only switches the master box on; unchecking a row resets it in the row's click handler.
        if (isChecked) {
            ivCheckAllItems.setTag(getString(R.string.checked));
            ivCheckAllItems.setImageResource(R.drawable.checkbox_white);
        }
    }

    /**
     * Opens the UOM list for an item only when hmUomDetails has one. Picking a UOM updates the
     * label, selectedUOM and UOM, reconverts the van quantity with handleText, then resets the
     * base label through setVanQuantity.
     */
    private void showItemUOM(final View v, final VanLoadDO vanLoadDO) {

        if (hmUomDetails != null && hmUomDetails.containsKey(vanLoadDO.ItemCode)) {
            CustomBuilder customUomBuilder = new CustomBuilder(AddNewLoadRequestAdv7DaysLoad.this, "Select UOM", "search uom", false);
            // The item's current selectedUOM is preselected.
            customUomBuilder.setSingleChoiceItems(hmUomDetails.get(vanLoadDO.ItemCode), vanLoadDO.selectedUOM, new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder dialog, Object data) {
                    v.setTag(data);
                    ((TextView) v).setText((String) data);
                    vanLoadDO.selectedUOM = (String) data;
                    // UOM follows the picked UOM, and getView converts typed piece quantities with
                    // that factor.
                    vanLoadDO.UOM = vanLoadDO.selectedUOM;
                    if (ordersheetadapter != null) {
                        // Clearing the focused view makes handleText use this item and skip the
                        // label update it would do for a focused row.
                        ordersheetadapter.view = null;
                        ordersheetadapter.handleText((String) v.getTag(R.string.van_qty), vanLoadDO);
                    }
                    // The base label comes from the key_uom tag set in getView; failures are
                    // printed and the dialog still closes.
                    try {
                        TextView tvEmptyCases = (TextView) v.getTag(R.string.key_uom);
                        setVanQuantity(vanLoadDO, tvEmptyCases);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            customUomBuilder.show();
        }
    }

    /**
     * Sets the item's base quantity from UOMQuantity times the factor of ItemCode plus
     * selectedUOM, and shows it. 2 units at factor 12 give 24.0. A zero factor or a missing key
     * zeroes both quantities and shows "0".
     */
    private void setVanQuantity(VanLoadDO vanLoadDO, TextView tvEmptyCases) {
        if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDO.ItemCode + vanLoadDO.selectedUOM)) {
            UOMConversionFactorDO uomcfdo = hmUomFactor.get(vanLoadDO.ItemCode + vanLoadDO.selectedUOM);
            // A non-zero factor multiplies; the label shows the float, such as "24.0".
            if (uomcfdo != null && uomcfdo.eaConversion != 0.0f) {
                float qty = vanLoadDO.UOMQuantity * uomcfdo.eaConversion;
                tvEmptyCases.setText("" + qty);
                vanLoadDO.SellableQuantity = qty;
            } else if (uomcfdo != null && uomcfdo.eaConversion == 0.0f) {
                // A zero factor clears both the UOM and the base quantity.
                vanLoadDO.SellableQuantity = 0;
                vanLoadDO.UOMQuantity = 0;
                tvEmptyCases.setText("0");
            } else {
                // A key mapped to null keeps the entered quantity as the base and shows it as an
                // int.
                vanLoadDO.SellableQuantity = vanLoadDO.UOMQuantity;
                tvEmptyCases.setText("" + (int) vanLoadDO.UOMQuantity);
            }
        } else {
            vanLoadDO.SellableQuantity = 0;
            vanLoadDO.UOMQuantity = 0;
            tvEmptyCases.setText("0");
        }
    }

    /**
     * Shows the SAP message in a scrolling popup sized from the stored screen size; with the
     * defaults 800 and 1200 the box is 600 by 600.
     */
    private void showSAPMessageDetails(String message) {
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }

        LinearLayout popupLayout = (LinearLayout) inflater.inflate(com.gardania.panasonic.R.layout.sapmessagepopup, null);
        LinearLayout headerLayout = (LinearLayout) popupLayout.findViewById(com.gardania.panasonic.R.id.llHeader);
        Button btnClose = (Button) popupLayout.findViewById(com.gardania.panasonic.R.id.btnClose);
        final TextView tvSapMessage = (TextView) popupLayout.findViewById(com.gardania.panasonic.R.id.tvsapMessage);
        tvSapMessage.setMovementMethod(new ScrollingMovementMethod());
        // Line break tags become spaces.
        message = message.replace("<br/>", " ");
        // The Java literal "\\n" is the two characters backslash and n, so escaped newlines in the
        // text become spaces, not real line breaks.
        message = message.replace("\\n", " ");
        tvSapMessage.setText(message.trim());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup is 200 pixels narrower and 600 pixels shorter than the stored display size.
        dialogDetails.addContentView(popupLayout, new ViewGroup.LayoutParams(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600));
        dialogDetails.show();
        setTypeFaceRobotoNormal(popupLayout);
        setTypeFaceRobotoBold(headerLayout);
    }

    /**
     * The picker opens on tomorrow. A date passes when validateSelectedDate sees a difference
     * above 0 and validateSelectedDate_withDiffTwo sees one from 0 to 2, so only differences of 1
     * or 2 are kept; a difference of 3 shows the two-day alert.
     */
    private void showDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        // Tomorrow is the first date that can pass both checks.
        c.add(Calendar.DATE, 1);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Both validators clear deliveryDate on success before it is set here; a failed
                // check shows an alert and keeps the old value.
                if (validateSelectedDate(year, monthOfYear, dayOfMonth)) {
                    if (validateSelectedDate_withDiffTwo(year, monthOfYear, dayOfMonth)) {
                        // Unlike initialize, the full value from getSetDateTime is stored, not
                        // only the part before "T".
                        deliveryDate = CalendarUtils.getSetDateTime(year, monthOfYear, dayOfMonth);
                    }

                }
            }
        }, mYear, mMonth, mDay);
        datePicker.show();
    }

    /**
     * Endorsements accept any date after today, with no upper limit.
     */
    private void showDatePickerDialogEndorsement() {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Only the future-date check applies.
                if (validateSelectedDate(year, monthOfYear, dayOfMonth)) {
                    deliveryDate = CalendarUtils.getSetDateTime(year, monthOfYear, dayOfMonth);
                }
            }
        }, mYear, mMonth, mDay);
        datePicker.show();
    }

    /**
     * Row views cached on each recycled row; the listeners created with it stay with the row and
     * get a new item through the view tags.
     */
    private static class ViewHolder {
        TextView tvVendorName, tvProductKey, tvLoadQt, tvROQty, tvExpiryDate;
        CustomEditText etQt, etCSQt;
        ImageView ivAcceptCheckItems;
        EditText etShippedQty;
        EditText etQtView;
        EditText etTotalQtUn;
        EditText etApprovedQt;
        EditText etLoadQt;
        ItemListAdapter.TextChangeListener textChangeListener;
        ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
        TextView tvTarget;
        ImageView ivShippedQty;
        ImageView ivTotal;
        ImageView ivTotalUN;
        TextView etInvoice1;
        ImageView ivsep_etInvoice1;
        ImageView sep11;
        TextView tvExpiryDateText;
        TextView tvItemBatchCode;
        TextView tvItemBatchCodeText;
        LinearLayout llLoadUOM;
        TextView tvLoadUOM;
        TextView tvUOM;
        TextView tvMSL;
        ImageView ivVanStockEdit;
    }

    /**
     * Rejects a date whose difference from the order post date, as computed by CalendarUtils, is 0
     * or less, with an alert tagged "deliverydate"; on success it clears deliveryDate for the
     * caller to set again.
     */
    private boolean validateSelectedDate(int year, int monthOfYear,
                                         int dayOfMonth) {
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(), CalendarUtils.getSetDate(
                        year, monthOfYear, dayOfMonth));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        // A difference of 0, the post date itself, is rejected like a past date.
        if (dateDiff <= 0) {
            showCustomDialog(
                    AddNewLoadRequestAdv7DaysLoad.this,
                    "Alert",
                    getResources()
                            .getString(
                                    com.gardania.panasonic.R.string.order_date_cant_be_equal_to_previous_to_current_date),
                    getString(com.gardania.panasonic.R.string.OK), null,
                    "deliverydate");
            return false;
        }
        // Clearing here means a failed second check in showDatePickerDialog leaves no delivery
        // date set.
        this.deliveryDate = "";

        return true;
    }

    /**
     * Accepts a difference from 0 to 2 days and clears deliveryDate; anything else shows the
     * two-day alert and keeps the date.
     */
    private boolean validateSelectedDate_withDiffTwo(int year,
                                                     int monthOfYear, int dayOfMonth) {
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(), CalendarUtils.getSetDate(
                        year, monthOfYear, dayOfMonth));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);

        // After validateSelectedDate, only 1 and 2 reach this true branch.
        if (dateDiff >= 0 && dateDiff <= 2) {
            this.deliveryDate = "";

            return true;
        } else {
            showCustomDialog(
                    AddNewLoadRequestAdv7DaysLoad.this,
                    "Alert",
                    getResources()
                            .getString(
                                    com.gardania.panasonic.R.string.order_date_cant_be_morethan_twodays_from_current_date),
                    getString(com.gardania.panasonic.R.string.OK), null,
                    "deliverydate");
            return false;
        }
    }

    /**
     * Accepts only a difference of exactly 0, clearing deliveryDate, without any alert.
     */
    private boolean validateSelectedDate_withDiff7(int year,
                                                   int monthOfYear, int dayOfMonth) {
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(), CalendarUtils.getSetDate(
                        year, monthOfYear, dayOfMonth));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        // The three comparisons together reduce to dateDiff equal to 0.
        if (dateDiff >= 0 && dateDiff >= 0 && dateDiff <= 0) {
            this.deliveryDate = "";

            return true;
        } else {
            return false;
        }
    }

    /**
     * A "yes" on a date alert clears the delivery date before the base class handles the click.
     */
    @Override
    public void onButtonYesClick(String from, String json) {
        // Submit then warns that no delivery date is set until a valid one is picked.
        if (from.equalsIgnoreCase("deliverydate")) {
            this.deliveryDate = "";
        }
        super.onButtonYesClick(from, json);
    }

    /**
     * The reference is taken and read at once, so this returns this activity.
     */
    public AddNewLoadRequestAdv7DaysLoad getActivityFromWeakReference() {
        return new WeakReference<>(this).get();
    }

    public void sortCategory() {
    }

	/**
	 * Draws the request lines. Rows edit the VanLoadDO objects they are given, so a list passed
	 * from vecOrdProduct or its search result changes the request itself; typed text reaches items
	 * only through the focused editor kept in view.
	 */
	private class ItemListAdapter extends BaseAdapter {
        /**
         * Held by reference; refreshList swaps it without copying.
         */
        private ArrayList<VanLoadDO> vecVanLoadDOs;
        /**
         * Editor that last gained focus; the text listeners and handleText read the item and
         * labels from its tags, and a null value stops them from writing.
         */
        private View view;

        public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 rows.
            return (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) ? vecVanLoadDOs
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {

            // Returns the position, not the VanLoadDO at it.
            return position;
        }

        /**
         * Swaps the list and shows the list or the "no item" label depending on whether it has
         * entries.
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
            notifyDataSetChanged();
        }

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one line: quantities, labels and markers from the item, then editability from the
		 * request's status, date and mode, with each text listener switched off while code sets
		 * text.
		 */
		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {

			// The item at this position of the current list; the views below are tagged with it so
			// listeners find it again.
			final VanLoadDO productDO = this.vecVanLoadDOs.get(position);
			View rowView = view;
			final ViewHolder viewHolder;
			// Views are found and listeners attached only when a row is first inflated; recycled
			// rows reuse them through the tag.
			if (rowView == null) {
				rowView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.add_load_request_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvProductKey = (TextView) rowView
						.findViewById(R.id.tvProductKey);
				viewHolder.etInvoice1 = (TextView) rowView
						.findViewById(R.id.etInvoice1);
				viewHolder.tvVendorName = (TextView) rowView
						.findViewById(R.id.tvVendorName);
				viewHolder.tvTarget = (TextView) rowView
						.findViewById(R.id.tvTarget);
				
				viewHolder.tvExpiryDate = (TextView) rowView
						.findViewById(R.id.tvExpiryDate);
				

				viewHolder.tvItemBatchCodeText = (TextView) rowView
						.findViewById(R.id.tvItemBatchCodeText);
				
				
				viewHolder.tvItemBatchCode = (TextView) rowView
						.findViewById(R.id.tvItemBatchCode);
				
				viewHolder.tvExpiryDateText = (TextView) rowView
						.findViewById(R.id.tvExpiryDateText);

				viewHolder.ivTotal = (ImageView) rowView
						.findViewById(R.id.ivTotal);
				viewHolder.ivShippedQty = (ImageView) rowView
						.findViewById(R.id.ivShippedQty);
				viewHolder.ivVanStockEdit = (ImageView) rowView
						.findViewById(R.id.ivVanStockEdit);
				viewHolder.ivTotalUN = (ImageView) rowView
						.findViewById(R.id.ivTotalUN);
				viewHolder.sep11 = (ImageView) rowView.findViewById(R.id.sep11);
				viewHolder.ivsep_etInvoice1 = (ImageView) rowView
						.findViewById(R.id.ivsep_etInvoice1);
				viewHolder.ivAcceptCheckItems = (ImageView) rowView
						.findViewById(R.id.ivAcceptCheckItems11);
				viewHolder.tvUOM = (TextView) rowView.findViewById(R.id.tvUOM);
				viewHolder.tvMSL = (TextView) rowView.findViewById(R.id.tvMSL);
				viewHolder.tvLoadUOM = (TextView) rowView
						.findViewById(R.id.tvLoadUOM);
				viewHolder.tvLoadQt = (TextView) rowView
						.findViewById(R.id.tvLoadQt);
				viewHolder.tvROQty = (TextView) rowView
						.findViewById(R.id.tvROQty);
				viewHolder.etLoadQt = (CustomEditText) rowView
						.findViewById(R.id.etLoadQt);
				viewHolder.etQt = (CustomEditText) rowView
						.findViewById(R.id.et_pieces);
				viewHolder.etCSQt = (CustomEditText) rowView
						.findViewById(R.id.et_cses);
				viewHolder.etQtView = (EditText) rowView
						.findViewById(R.id.etQtView);
				viewHolder.etApprovedQt = (EditText) rowView
						.findViewById(R.id.etTotalQt);
				viewHolder.etShippedQty = (EditText) rowView
						.findViewById(R.id.etShippedQty);				
				viewHolder.etTotalQtUn = (EditText) rowView
						.findViewById(R.id.etTotalQtUn);
				viewHolder.llLoadUOM = (LinearLayout) rowView
						.findViewById(R.id.llLoadUOM);
				// One TextChangeListener serves both quantity editors; setUOM on focus records
				// which one was entered.
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.textChangeUOMListener = new TextChangeUOMListener();
				viewHolder.etQt.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etCSQt.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etLoadQt
						.addTextChangedListener(viewHolder.textChangeUOMListener);
				// A new load uses the UOM entry row with its base-quantity label instead of the
				// piece and case editors and the RO column; this is fixed when the row is created.
				if (!AddNewLoadRequestAdv7DaysLoad.this.isUnload
						&& AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO == null) {
					viewHolder.llLoadUOM.setVisibility(View.VISIBLE);
					viewHolder.tvLoadQt.setVisibility(View.VISIBLE);
					viewHolder.etQt.setVisibility(View.GONE);
					viewHolder.etCSQt.setVisibility(View.GONE);
					viewHolder.tvROQty.setVisibility(View.GONE);
				} else {
					viewHolder.llLoadUOM.setVisibility(View.GONE);
					viewHolder.tvLoadQt.setVisibility(View.GONE);
					viewHolder.etQt.setVisibility(View.VISIBLE);
					viewHolder.etCSQt.setVisibility(View.VISIBLE);
					viewHolder.tvROQty.setVisibility(View.VISIBLE);
				}

				rowView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) rowView.getTag();
			}
			// Items without an RO entry show 0.
			if (hmROQty.containsKey(productDO.ItemCode)
					&& hmROQty.get(productDO.ItemCode) != null) {
				viewHolder.tvROQty.setText(""
						+ String.valueOf(hmROQty.get(productDO.ItemCode)));

			} else {
				viewHolder.tvROQty.setText("0");
			}

			// The target line shows only for items in hmTarget; the highest-UOM line below can
			// replace its text.
			if (hmTarget != null && hmTarget.containsKey(productDO.ItemCode)) {
				ProductDO pdo = hmTarget.get(productDO.ItemCode);
				viewHolder.tvTarget.setVisibility(View.VISIBLE);
				viewHolder.tvTarget.setText("Target :" + pdo.target + "  UOM: "
						+ pdo.UOM);
			} else {
				viewHolder.tvTarget.setVisibility(View.GONE);
			}

			// Conversion factor of the item's UOM, then the quantity in its highest UOM
			UOMConversionFactorDO uomcfdo = null;
			// The factor stays 1 when the item has no quantity or no entry for its UOM.
			int conversionFactor = 1;
			if (hmUomFactor != null) {
				if (productDO.QuantityLevel1 > 0) {
					uomcfdo = hmUomFactor.get(productDO.ItemCode
							+ productDO.UOM);
				}
				if (uomcfdo != null) {
					conversionFactor = (int) uomcfdo.eaConversion;
				}
			}

			// The base quantity is recomputed on each bind: 4 of a UOM worth 6 each gives 24,
			// overwriting any value set elsewhere.
			productDO.SellableQuantity = productDO.QuantityLevel1 * conversionFactor;
			// For items with a highest UOM the target label shows the base quantity in that UOM,
			// rounded to 2 places: 30 at factor 12 gives 2.5.
			if (hmHighestUOM != null
					&& hmHighestUOM.containsKey(productDO.ItemCode)) {
				String highestUom = hmHighestUOM.get(productDO.ItemCode);
				viewHolder.tvTarget.setVisibility(View.VISIBLE);
				// If the highest UOM has no factor, the factor from the line's own UOM is used for
				// the division.
				uomcfdo = hmUomFactor.get(productDO.ItemCode + highestUom);
				if (uomcfdo != null) {
					conversionFactor = (int) uomcfdo.eaConversion;
				}
				viewHolder.tvTarget.setText("Highest UOM : "
						+ StringUtils.round(
								""
										+ StringUtils
												.getDouble(""
														+ (productDO.SellableQuantity / conversionFactor)),
								2) + " " + highestUom);
			}

			// The MSL marker shows for item codes present in the MSL map.
			if (hashMapMSLitems != null
					&& hashMapMSLitems.containsKey("" + productDO.ItemCode)) {
				viewHolder.tvMSL.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvMSL.setVisibility(View.GONE);
			}
			viewHolder.etInvoice1.setVisibility(View.VISIBLE);
			viewHolder.ivsep_etInvoice1.setVisibility(View.VISIBLE);
			setTypeFaceRobotoBold((ViewGroup) rowView);

			// Empty batch or expiry values hide both the value and its caption; otherwise only the
			// value text is set.
			if(TextUtils.isEmpty(productDO.BatchCode)) {
				viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
				viewHolder.tvItemBatchCode.setVisibility(View.GONE);

			}
			else {
				viewHolder.tvItemBatchCode.setText(productDO.BatchCode);
			}
			
			
			
			if(TextUtils.isEmpty(productDO.ExpiryDate)) {
				viewHolder.tvExpiryDate.setVisibility(View.GONE);
				viewHolder.tvExpiryDateText.setVisibility(View.GONE);

			}
			else {
				viewHolder.tvExpiryDate.setText(productDO.ExpiryDate);
			}
			
			
			
			
			viewHolder.tvProductKey
					.setText(getItemCode(productDO.ItemCode));
			viewHolder.tvVendorName.setText(productDO.Description);
			// The editors and UOM label carry the item so the listeners can find it.
			viewHolder.etQt.setTag(productDO);
			viewHolder.etCSQt.setTag(productDO);
			viewHolder.etApprovedQt.setTag(productDO);
			viewHolder.tvUOM.setTag(productDO);
			
			viewHolder.etInvoice1.setTag(productDO);
			// The piece editor also carries the invoice and target labels under their keys;
			// TextChangeListener updates the target label from key_product_11.
			viewHolder.etQt.setTag(R.string.distribution_key,
					viewHolder.etInvoice1);
			viewHolder.etQt.setTag(R.string.key_product_11, viewHolder.tvTarget);
			viewHolder.etInvoice1.setText(productDO.tempTotalQTY+"");
			// The item keeps a reference to the piece editor of the row it was last bound to.
			productDO.etQty=viewHolder.etQt;
			viewHolder.ivAcceptCheckItems.setTag(productDO);
			// The check image follows the item's itemChecked.
			if (productDO.itemChecked) {
				viewHolder.ivAcceptCheckItems
						.setImageResource(R.drawable.checkbox);
			} else {
				viewHolder.ivAcceptCheckItems
						.setImageResource(R.drawable.uncheckbox);
			}
			// Unchecking any row unchecks the master box; checking one re-tests whether all rows
			// are now checked.
			viewHolder.ivAcceptCheckItems
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							VanLoadDO vanLoadDO = (VanLoadDO) v.getTag();
							if (vanLoadDO.itemChecked) {
								vanLoadDO.itemChecked = false;
								((ImageView) v)
										.setImageResource(R.drawable.uncheckbox);
								ivCheckAllItems.setTag("unchecked");
								ivCheckAllItems
										.setImageResource(R.drawable.uncheckbox_white);
							} else {
								vanLoadDO.itemChecked = true;
								((ImageView) v)
										.setImageResource(R.drawable.checkbox);
								isAllChecked();
							}
						}
					});
			// Approved quantity shows only when positive, as a whole number.
			if(productDO.inProccessQty>0){
				viewHolder.etApprovedQt.setText("" + (int)productDO.inProccessQty);
			}
			else{
				viewHolder.etApprovedQt.setText("");
			}
			
			// Shipped quantity is set for every row but shown only for status "100".
			viewHolder.etShippedQty.setText(""+productDO.ShippedQuantity);
			// Status "99" or "100" shows the approved quantity, and "100" also shows the shipped
			// quantity. A null MovementStatus shows neither.
			if (loadRequestDO != null && loadRequestDO.MovementStatus != null
					&& (loadRequestDO.MovementStatus
							.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
							.equalsIgnoreCase("100"))) {
				viewHolder.ivTotal.setVisibility(View.VISIBLE);
				viewHolder.etApprovedQt.setVisibility(View.VISIBLE);
				
				if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) 
				{
					viewHolder.etShippedQty.setVisibility(View.VISIBLE);
					viewHolder.ivShippedQty.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.etApprovedQt.setVisibility(View.GONE);
			}
			
			
			// For a new load the piece editor is hidden, because quantities are typed in the UOM
			// editor; read-only screens show the separate view instead.
			if (AddNewLoadRequestAdv7DaysLoad.this.isEditable) {
				if (!AddNewLoadRequestAdv7DaysLoad.this.isUnload
						&& AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO == null) {
					viewHolder.etQt.setClickable(false);
					viewHolder.etQt.setEnabled(false);
					viewHolder.etQt.setVisibility(View.GONE);
				} else {
					viewHolder.etQt.setClickable(true);
					viewHolder.etQt.setEnabled(true);
					viewHolder.etQt.setVisibility(View.VISIBLE);
				}
			} else {
				viewHolder.etQt.setClickable(false);
				viewHolder.etQt.setEnabled(false);
				viewHolder.etQt.setVisibility(View.GONE);
				viewHolder.etQtView.setVisibility(View.VISIBLE);
			}

			// A new unload shows the total available to unload, read-only, and the row check box.
			if (AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO == null
					&& AddNewLoadRequestAdv7DaysLoad.this.load_type == AppConstants.UNLOAD_STOCK) {
				viewHolder.etTotalQtUn.setText(""
						+ productDO.TotalQuantityToUnload);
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
			// These re-enable the piece editor for every row; the branches below then set its
			// final editability.
			viewHolder.etQt.setFocusableInTouchMode(true);
			viewHolder.etQt.setClickable(true);
			viewHolder.etQt.setEnabled(true);

			viewHolder.etQtView.setFocusableInTouchMode(false);
			viewHolder.etQtView.setClickable(false);
			viewHolder.etQtView.setEnabled(false);

			// Approved and shipped quantities are read-only in every state.
			viewHolder.etApprovedQt.setFocusableInTouchMode(false);
			viewHolder.etApprovedQt.setEnabled(false);
			
			viewHolder.etShippedQty.setFocusableInTouchMode(false);
			viewHolder.etShippedQty.setEnabled(false);

			viewHolder.etApprovedQt.setClickable(false);
			viewHolder.etApprovedQt.setEnabled(false);
			viewHolder.etApprovedQt.setFocusableInTouchMode(false);
			viewHolder.etApprovedQt.setEnabled(false);
			viewHolder.etApprovedQt
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// Switched off so the setText calls below do not write back into the item.
			viewHolder.textChangeListener.setActive(false);
			// For an existing load with date and status, the piece editor shows QuantityLevel1,
			// and editing follows date, status, the allow-edit list and isFromLoad.
			if (AddNewLoadRequestAdv7DaysLoad.this.loadRequestDO != null
					&& loadRequestDO.MovementDate != null
					&& loadRequestDO.MovementStatus != null
					&& AddNewLoadRequestAdv7DaysLoad.this.load_type == AppConstants.LOAD_STOCK) {
				long i = CalendarUtils
						.getNumberOfDaysDifference(loadRequestDO.MovementDate);
				viewHolder.etCSQt.setVisibility(View.VISIBLE);
				// Zero shows as an empty field rather than "0".
				if(productDO.QuantityLevel1>0){
					viewHolder.etQt.setText("" + (int) productDO.QuantityLevel1);
					viewHolder.etQtView.setText("" + (int) productDO.QuantityLevel1);
				}
				else{
					viewHolder.etQt.setText("");
					viewHolder.etQtView.setText("");
				}

				viewHolder.tvUOM.setVisibility(View.VISIBLE);
				viewHolder.etCSQt.setVisibility(View.GONE);
				viewHolder.ivVanStockEdit.setVisibility(View.GONE);
				
				if (i >= 2
						&& loadRequestDO.MovementStatus
								.equalsIgnoreCase("1")
								) {
						// An item code matches only as a whole entry of the comma-separated
						// allowEditItems, not as part of a longer code. allowEditItems must be
						// non-null whenever this branch can be reached.
						if (Arrays.asList(AddNewLoadRequestAdv7DaysLoad.this.allowEditItems.trim().split("\\s*,\\s*")).contains(productDO.ItemCode)) {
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
				} else if(isFromLoad) {
					// Requests opened from load stay editable whatever their date and status.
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
			
				// Approved quantity stays hidden for loads here, even for status "99".
				viewHolder.etApprovedQt.setVisibility(View.GONE);

			} else {
				// All other cases show the base quantity and keep both editors read-only.
				viewHolder.tvUOM.setVisibility(View.VISIBLE);
				viewHolder.etCSQt.setVisibility(View.GONE);
				// Base quantities are shown as ints, so 2.5 appears as "2".
				if(productDO.SellableQuantity>0){
					viewHolder.etQt.setText("" + (int)productDO.SellableQuantity);
					viewHolder.etQtView.setText(""+ (int)productDO.SellableQuantity);
				}
				else{
				viewHolder.etQt.setText("");
				viewHolder.etQtView.setText("");
				}
				// Read-only here; for a new load the UOM editor is the input instead.
				viewHolder.etQt.setClickable(false);
				viewHolder.etQt.setFocusable(false);
				viewHolder.etQt.setEnabled(false);
				viewHolder.etCSQt.setClickable(false);
				viewHolder.etCSQt.setFocusable(false);
				viewHolder.etCSQt.setEnabled(false);
			}
			// Text typed by the user after binding reaches the item again.
			viewHolder.textChangeListener.setActive(true);

			viewHolder.tvUOM.setText(productDO.UOM);
			// The UOM editor is filled with its listener switched off, so binding does not convert
			// quantities.
			viewHolder.textChangeUOMListener.setActive(false);
			// With a positive UOM quantity, both the UOM amount and its base quantity are shown;
			// otherwise both are empty.
			if(productDO.UOMQuantity>0){
				viewHolder.etLoadQt.setText(""+(int)productDO.UOMQuantity);
				viewHolder.tvLoadQt.setText(""+(int)productDO.SellableQuantity);
			}
			else{
			viewHolder.etLoadQt.setText("");
			viewHolder.tvLoadQt.setText("");
		
			}
			// From here on, typing in the UOM editor calls handleText.
			viewHolder.textChangeUOMListener.setActive(true);

			// TextChangeUOMListener and handleText use these tags: key_uom for the base label,
			// key_product for the UOM label, key_details for the item.
			viewHolder.etLoadQt.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			viewHolder.etLoadQt.setTag(R.string.key_product,
					viewHolder.tvLoadUOM);
			viewHolder.etLoadQt
					.setTag(R.string.key_details, productDO);
			// On focus the UOM editor becomes the adapter's current view, and 10 ms later the soft
			// keyboard is hidden and onKeyboardFocus is called with the UOM flag set.
			viewHolder.etLoadQt.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ItemListAdapter.this.view = v;
						viewHolder.textChangeUOMListener.setActive(true);
						// The delay lets focus settle before the keyboard is handled.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								hideKeyBoard(viewHolder.etLoadQt);
								onKeyboardFocus(viewHolder.etLoadQt, 0, true);
							}
						}, 10);

					}
				}
			});

			// The piece editor records that a piece value, not a case value, is being typed.
			viewHolder.etQt.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ItemListAdapter.this.view = v;
						// Marks piece entry before the listener becomes active.
						viewHolder.textChangeListener.setUOM(false);
						viewHolder.textChangeListener.setActive(true);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								hideKeyBoard(viewHolder.etQt);
								onKeyboardFocus(viewHolder.etQt, 0, false);
							}
						}, 10);

					}
				}
			});

			// The case editor records a case value and calls onKeyboardFocus with the UOM flag
			// set.
			viewHolder.etCSQt.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						ItemListAdapter.this.view = v;
						// Marks case entry in the shared listener.
						viewHolder.textChangeListener.setUOM(true);
						viewHolder.textChangeListener.setActive(true);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								hideKeyBoard(viewHolder.etCSQt);
								onKeyboardFocus(viewHolder.etCSQt, 0, true);
							}
						}, 10);

					}
				}
			});
			// The label shows selectedUOM, replacing the UOM text set above.
			viewHolder.tvUOM.setText(""+productDO.selectedUOM);
			// Holds the UOM quantity as text; showItemUOM passes it to handleText after a new UOM
			// is picked.
			viewHolder.tvUOM.setTag(R.string.van_qty, "" + productDO.UOMQuantity);
			viewHolder.tvUOM.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			// The UOM can be changed only while tempTotalQTY is 0.
			if (productDO != null && productDO.tempTotalQTY == 0) {
				viewHolder.tvUOM.setClickable(true);
				viewHolder.tvUOM.setEnabled(true);
			} else {
				viewHolder.tvUOM.setClickable(false);
				viewHolder.tvUOM.setEnabled(false);
			}
			// Opens the UOM picker for this row's item.
			viewHolder.tvUOM.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showItemUOM(v, productDO);
				}
			});
			// Focusing the approved field makes it the adapter's current view and adds another
			// TextChangeListener on each focus gain.
			viewHolder.etApprovedQt
					.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// The keyboard is handled 100 ms after focus.
							if (hasFocus) {
								ItemListAdapter.this.view = v;
								viewHolder.etApprovedQt
										.addTextChangedListener(new TextChangeListener());
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										hideKeyBoard(viewHolder.etApprovedQt);
										onKeyboardFocus(
												viewHolder.etApprovedQt, 0,
												false);
									}
								}, 100);
							}
						}
					});
			// This runs last, so etQt always ends up showing QuantityLevel1, or blank when it is
			// zero. It replaces the SellableQuantity text set earlier, with the text listener
			// switched off while it does so.
			viewHolder.textChangeListener.setActive(false);
			if(productDO.QuantityLevel1>0){
				viewHolder.etQt.setText("" + (int)productDO.QuantityLevel1);
			}
			else{
				viewHolder.etQt.setText("");
			}
			viewHolder.textChangeListener.setActive(true);

			return rowView;
		}

        /**
         * Returns the shown list itself, not a copy.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }

        // Converts the entered UOM quantity to the base quantity and shows it.
        public void handleText(CharSequence s, VanLoadDO ListProperty) {
            // Holds the application database lock while the item is updated.
            synchronized (MyApplication.APP_DB_LOCK) {
                try {
                    // The focused editor's item wins; the passed item is used only when no editor
                    // is focused.
                    VanLoadDO tempLoadDO = null;
                    if (view != null)
                        tempLoadDO = (VanLoadDO) view
                                .getTag(R.string.key_details);
                    else if (ListProperty != null) {
                        tempLoadDO = ListProperty;
                    }

                    if (tempLoadDO != null) {

                        if (s == null)
                            s = "";

                        // An unparsable or empty text becomes whatever StringUtils.getFloat
                        // returns for it.
                        tempLoadDO.UOMQuantity = StringUtils.getFloat(s.toString());
                        float QtyBase = 0;
                        // The factor is found by item code plus selectedUOM; with no entry
                        // SellableQuantity keeps its old value and the label shows 0.0. Typing "3"
                        // at factor 24 gives 72.0.
                        UOMConversionFactorDO uomcfdo = hmUomFactor.get(tempLoadDO.ItemCode + tempLoadDO.selectedUOM);
                        if(uomcfdo != null) {
                            float factor = uomcfdo.eaConversion;
                            QtyBase = tempLoadDO.UOMQuantity * factor;
                            tempLoadDO.SellableQuantity = QtyBase;

                        }

                        // Only a focused editor has a base label to update.
                        if (view != null) {

                            TextView basqty_uom = (TextView) view
                                    .getTag(R.string.key_uom);
                            basqty_uom.setText("" + QtyBase);
                            // Focus returns to the editor after the label changes.
                            view.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Writes typed quantities into the focused row's item. Loads store the typed count in
         * QuantityLevel1 and its base value in SellableQuantity and refresh the highest-UOM label;
         * unloads store the typed value as the base and clear entries above van stock.
         */
        class TextChangeListener implements TextWatcher {

            /**
             * isActive stays false until setActive(true), so a new listener ignores edits until
             * enabled.
             */
            private boolean isActive, isCSUOM;

            public TextChangeListener() {
            }

            /**
             * getView switches this off around its own setText calls.
             */
            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isCSUOM) {
                this.isCSUOM = isCSUOM;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locks on the interned literal also held by SYNC_EDIT.
                synchronized ("sync_edit") {
                    // Acts only with a focused editor, an idle list and an active listener.
                    if (view != null && listScrollState == 0 && isActive) {
                        // The focused editor's tag is the row's item.
                        VanLoadDO dto = (VanLoadDO) view.getTag();
                        TextView highUom = (TextView) view.getTag(R.string.key_product_11);
                        if (dto != null) {
                            UOMConversionFactorDO uomcfdo;
                            // The text is parsed to an int with StringUtils.getInt.
                            int quantity = StringUtils.getInt(s.toString());
                            // For loads the typed count is in the line's UOM.
                            if (load_type == AppConstants.LOAD_STOCK) {
                                dto.QuantityLevel1 = quantity;
                                int factor = 1;
                                if (hmUomFactor != null) {
                                    uomcfdo = null;
                                    if (dto.QuantityLevel1 > 0) {
                                        uomcfdo = hmUomFactor.get(dto.ItemCode + dto.UOM);
                                    }
                                    if (uomcfdo != null)
                                        factor = (int) uomcfdo.eaConversion;
                                }
                                // 5 of a UOM worth 12 gives a base of 60; with no entry, or a
                                // count of 0, the factor stays 1.
                                dto.SellableQuantity = factor * dto.QuantityLevel1;
                                // The highest-UOM label updates only when shown: 60 at factor 24
                                // reads 2.5.
                                if (highUom != null) {
                                    if (highUom.getVisibility() == View.VISIBLE) {
                                        if (hmHighestUOM != null && hmHighestUOM.containsKey(dto.ItemCode)) {
                                            String hUOM = hmHighestUOM.get(dto.ItemCode);
                                            uomcfdo = hmUomFactor.get(dto.ItemCode + hUOM);
                                            if (uomcfdo != null)
                                                factor = (int) uomcfdo.eaConversion;
                                            highUom.setText("Highest UOM : " + StringUtils.round("" + StringUtils.getDouble("" + dto.SellableQuantity/factor),2) + " " + hUOM);
                                        }
                                    }
                                }
                            } else {
                                // Unloads take the typed number as the base quantity.
                                dto.SellableQuantity = quantity;
                            }
                            // Each check here can append to unloadMessage through
                            // isInventoryAvail.
                            if (load_type == AppConstants.UNLOAD_STOCK) {
                                // Clearing the field fires this listener again with empty text,
                                // which skips this branch.
                                if (!isInventoryAvail(dto) && !TextUtils.isEmpty(s.toString())) {
                                    dto.SellableQuantity = 0;
                                    showToast(getString(R.string.entered_quantity_should_not_be_greater_than_available_quantity));
                                    ((CustomEditText) view).setText("");
                                }
                            }

                        }
                        view.requestFocus();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        }

        /**
         * Feeds the load-UOM editor into handleText while typing and stores the typed UOM quantity
         * on the row's UOM label.
         */
        class TextChangeUOMListener implements TextWatcher {

            private boolean isActive;

            public TextChangeUOMListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            /**
             * Runs even while the listener is inactive, so it also runs for text set during
             * binding.
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (view != null) {
                    VanLoadDO dto = (VanLoadDO) view
                            .getTag(R.string.key_details);
                    if (dto != null) {
                        TextView txtProduct = (TextView) view
                                .getTag(R.string.key_product);
                        // The stored text is the UOMQuantity that handleText just set, on the
                        // label kept under key_product.
                        txtProduct.setTag(R.string.van_qty, "" + dto.UOMQuantity);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            /**
             * Conversion happens here rather than in afterTextChanged, under the same focus,
             * scroll and active checks as the piece listener.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (view != null) {
                    // The outer null check repeats in this condition.
                    if (view != null && listScrollState == 0 && isActive) {
                        handleText(s, null);
                    }
                }
            }

        }
    }
}
