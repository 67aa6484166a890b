/*
 * Lets a salesman create, edit, view and track a van load or unload request whose items carry
 * quantities in several units of measure. initialize reads the intent extras into mode flags such
 * as load_type, isUnload, isFromLoad and isEmergencyLoadReq, wires the controls, and starts
 * loadData, which fills lookup maps and item lists on a worker thread before posting UI updates.
 * Items picked in the add-SKU dialog join vecOrdProduct, quantities are entered per UOM in a popup
 * and converted to base units, and Submit builds a LoadRequestDO with one detail line per UOM
 * through insertUpdateRequest or updatePickList. loadRequestStatus syncs movements afterwards and
 * switches the verify button's label and action by status code. hmApprovedItems, keyed
 * "ItemCode,UOM", holds the items already in the request so searches leave them out.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SuggestedLoadQtyDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.AbsListView;
import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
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
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import java.util.Collections;
import java.util.Comparator;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import android.app.Activity;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import android.widget.BaseAdapter;
import java.util.Collection;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.DatePicker;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.utilities.LogUtils;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * Multi-UOM load request screen for salesmen: holds the view references, the data
 * collections and their defaults.
 */
public class AddNewLoadRequestMultiUOM extends BaseActivity {

    /**
     * Same text as the string literal that TextChangeListener locks on; Java interns equal
     * literals, so both name one lock object.
     */
    private static final String SYNC_EDIT = "sync_edit";
    private AddItemVanAdapter adapter;
    private Button btnAddItem;
    private Button btnSubmit;
    private Button btnDateselection;
    private TextView tvDeliverySelectedDate, tvCSQty;
    private Button btnRefresh;
    private Button btnScan;
    private ImageView ivCollected;
    private Button btnPrint;
    private EditText etSearch;
    private ImageView ivSearchCross;
    /**
     * Stays -1 until the "load_type" extra is read; compared against AppConstants.LOAD_STOCK and
     * AppConstants.UNLOAD_STOCK to choose branches throughout.
     */
    private int load_type = -1;
    /**
     * True only for a refresh the user started; loadRequestStatus then shows the pending and
     * rejected dialogs, and it resets the flag to false when done.
     */
    private boolean isRefreshClicked;

    private String tripDate;
    private RelativeLayout rlWareHouse;
    private TextView tvWareHouse;
    private TextView tvPageTitle;
    private ListView lvItems;
    /**
     * Created with an empty list in intializeControls, which runs before loadData, so the loader's
     * UI callback and every listener find it already set.
     */
    private ItemListAdapter ordersheetadapter;
    private Dialog dialogDetails;
    private TextView tvNoItemFound;

    /**
     * Kept in a field so the EXCESS_LOAD confirmation in onButtonYesClick can close the popup that
     * raised it.
     */
    private PopupWindow storeQuantityPopup;

    private Vector<WareHouseDetailDO> vecWareHouseDetail;

    /**
     * Available inventory keyed by item code; the availability checks compare an item's requested
     * quantity against its totalQt.
     */
    private HashMap<String, HHInventryQTDO> hmInventory;

    /**
     * Full item catalogue, sorted by sequence, that the add-SKU dialog searches.
     */
    private Vector<VanLoadDO> vecAllItems;
    private Vector<BrandDO> vecBrands;
    private Vector<CategoryDO> vecCategory;
    private Vector<CategoryDO> vecCategory_new = null;
    private Vector<CategoryDO> vecSubCategory;
    private Vector<CategoryDO> vecSubCategoriesNew = null;
    /**
     * Keyed by item code and UOM joined with no separator, so item "1001" in UOM "CS" is looked up
     * as "1001CS"; eaConversion gives the base units in one of that UOM.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    /**
     * Item code to RO quantity; a row shows "0" when the item has no entry.
     */
    public HashMap<String, Integer> hmROQty = new HashMap<>();
    public HashMap<String, ProductDO> hmTarget = new HashMap<>();
    private int listScrollState;
    /**
     * Item code to the name of the item's highest UOM, used for the "Highest UOM" label under each
     * row.
     */
    HashMap<String, String> hmHighestUOM = new HashMap<>();
    /**
     * Selected warehouse; loadData defaults it to the first one found for the salesperson.
     */
    private WareHouseDetailDO objWareHouseDetail;
    private Button btnVerify;
    private HashMap<String, Boolean> hashMapMSLitems = new HashMap<>();
    private LinearLayout llTopLayout, llOrderBtm;
    private ImageView ivCheckAllItems;
    private ImageView ivCheck, ivApproved, ivSepCheck, ivSepUN, ivTotalQtUN1;
    private LinearLayout ll_search;
    private TextView tvSAPMessageTitle, tvSAPMessage, tvQty, tvTotalQtUN, tvSAPNO, tvSAPNOTitle, tvLoadUOM, tvTotalQtUN1, tvUOM;
    private RelativeLayout rlSearch;
    private TextView tvCategory, tvSubCategory, tvLoadQty, tvFullFilQty, tvApprovedQt;

    /**
     * Key "ItemCode,UOM" mapped to the in-process quantity. Every getSearchItems predicate drops
     * items whose key is present, so items already in the request are not offered again; items
     * added from the dialog enter with 0.
     */
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
    private boolean isEditable = true;
    private boolean isSalable = false;
    private boolean isUnload = false;
    private LinearLayout llDeliveryDateTag;

    /**
     * Items of the current request; the main list shows it or a filtered subset, and submission
     * reads it.
     */
    private ArrayList<VanLoadDO> vecOrdProduct;
    /**
     * Result of the latest main-list search, handed to the list adapter.
     */
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    /**
     * Null while a new request is being created; otherwise the request passed in the "object"
     * extra or the one built by insertUpdateRequest.
     */
    private LoadRequestDO loadRequestDO;
    private boolean isFromLoad = false;
    private boolean isFromEndorsement = false;
    private boolean isNormalLoadReq = false;
    private boolean isEmergencyLoadReq = false;
    /**
     * Drawable picked on the worker thread of the check-all handler and applied on the UI thread
     * afterwards.
     */
    private int resource = -1;
    private LinearLayout llLoadUOM;
    /**
     * When non-empty, insertUpdateRequest reuses this code instead of taking a new sequence
     * number, so a resubmission keeps the same movement.
     */
    private String movementCode = "";
    private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";
    /**
     * Item code to the UOM names offered in showItemUOM; loadData fills it only for load screens.
     */
    private HashMap<String, Vector<String>> hmUomDetails = new HashMap<>();

    /**
     * deliveryDate must be non-empty before Submit proceeds; dateFormatforOrder holds the
     * formatted date shown next to the picker.
     */
    private String dateFormatforOrder = "", deliveryDate = "", loadType = "", whCode = "";
    /**
     * Blocks a second Submit tap until the 800 ms re-enable runnable clears it.
     */
    private boolean isFinalizeClicked;
    /**
     * Checked unload items, computed on a worker thread by the verify handler and submitted when
     * the "unload_req" dialog is confirmed.
     */
    private ArrayList<VanLoadDO> vecChecked;
    private LinearLayout llLoadRequest, llSAPNO;
    private String allowEditItems = "";
    /**
     * Null or empty means no filter; shared by the main-list filtering and the add-SKU dialog
     * search.
     */
    private String selectedSubCategory = "";
    private String selectedCategory = "";
    /**
     * Comma-separated item codes that failed an availability check, shown in the unload warning.
     */
    private String unloadMessage = "";

    /**
     * Item code to its UOM rows. The quantity popup binds these objects directly, so orderQty
     * typed for an item stays on them between openings; the second map is loaded by a separate
     * call and is the one passed to getRecomendedLoad.
     */
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new LinkedHashMap<>();
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails1 = new LinkedHashMap<>();
    /**
     * Item code to suggested load data; Quantity_Available_for_LOAD caps entries in the quantity
     * popup.
     */
    public LinkedHashMap<String, SuggestedLoadQtyDO> hmRecomendedLoadDetails = new LinkedHashMap<>();
    /**
     * Written on the popup's worker thread and read in the UI runnable it posts afterwards.
     */
    boolean isValidEntry = true;
    private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
    /**
     * Quantity box of the open UOM popup; the EXCESS_LOAD Yes handler writes the rounded quantity
     * into it and then clears it.
     */
    View globalView;

    /**
     * Builds the screen: inflate the layout, read extras, find views, start loadData, then attach
     * listeners. intializeControls must run before loadData because the loader's UI callback uses
     * ordersheetadapter, lvItems and tvNoItemFound.
     */
    @Override
    public void initialize() {
        llLoadRequest = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
        llBody.addView(llLoadRequest, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            load_type = bundle.getInt("load_type");
            loadType = bundle.getString("loadType");
            loadRequestDO = (LoadRequestDO) bundle.get("object");
            // Each flag is read only when its key is present, so absent keys keep the field
            // defaults (isEditable true, the rest false).
            if (bundle.containsKey("isEditable")) {
                isEditable = bundle.getBoolean("isEditable");
            }
            if (bundle.containsKey("isSalable")) {
                isSalable = bundle.getBoolean("isSalable");
            }
            if (bundle.containsKey("isUnload")) {
                isUnload = bundle.getBoolean("isUnload");
            }
            if (bundle.containsKey("isFromLoad")) {
                isFromLoad = bundle.getBoolean("isFromLoad");
            }
            if (bundle.containsKey("isFromEndorsement")) {
                isFromEndorsement = bundle.getBoolean("isFromEndorsement");
            }
            if (bundle.containsKey("isEmergencyLoadReq")) {
                isEmergencyLoadReq = bundle.getBoolean("isEmergencyLoadReq");
            }
            if (bundle.containsKey("isNormalLoadReq")) {
                isNormalLoadReq = bundle.getBoolean("isNormalLoadReq");
            }
            // A new request opened from the load screen, with no status yet, starts with no
            // delivery date and must pick one; otherwise the date part before "T" of MovementDate
            // is kept, e.g. "yyyy-MM-dd" from "yyyy-MM-ddTHH:mm:ss".
            if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
                deliveryDate = "";
            } else if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.MovementDate)) {
                String[] date = loadRequestDO.MovementDate.split("T");
                deliveryDate = date[0];
            }
        }
        intializeControls();
        loadData();
        // Records the scroll state so the row text watchers act only while the list is idle.
        lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                listScrollState = i;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the sync as user-initiated so loadRequestStatus reports pending or
                // rejected states in a dialog.
                isRefreshClicked = true;
                loadRequestStatus();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Printing needs at least one item; isCollected is false when the request status
                // is "99" and true for any other status.
                if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    Intent intent = new Intent(AddNewLoadRequestMultiUOM.this, PrinterConnectorArabic.class);
                    intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
                    intent.putExtra("movementId", loadRequestDO.MovementCode);
                    if (loadRequestDO.MovementStatus != null
                            && loadRequestDO.MovementStatus
                            .equalsIgnoreCase("99")) {
                        intent.putExtra("isCollected", false);
                    } else {
                        intent.putExtra("isCollected", true);
                    }
                    intent.putExtra("isUnload", isUnload);
                    startActivity(intent);
                }
            }
        });
        // The action depends on the button's current label: "Refresh", "Submit" and "Continue" are
        // matched case-insensitively as English literals, the finish label as a resource string,
        // and anything else falls through to the load-type checks.
        btnVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isRefreshClicked = false;
                if (btnVerify.getText().toString().equalsIgnoreCase("Refresh")) {
                    loadRequestStatus();
                } else if (btnVerify.getText().toString().equalsIgnoreCase("Submit")) {
                    insertUpdateRequest(vecOrdProduct);
                } else if (btnVerify.getText().toString().equalsIgnoreCase("Continue")) {
                    // An unload may continue only when every item passes
                    // isInventoryAvailForUnload; load requests skip that check.
                    boolean issubmitclick = true;
                    if (isUnload) {
                        issubmitclick = checkItemAvailability();
                    }
                    if (issubmitclick) {
                        // Starts a status sync, then opens verification with request code 1111;
                        // onActivityResult closes this screen when that screen returns 1111 or
                        // 1000.
                        loadRequestStatus();
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        Intent intent = new Intent(AddNewLoadRequestMultiUOM.this,
                                VerifyItemInVehicleWithVariance.class);
                        intent.putExtra("movementId", loadRequestDO.MovementCode);
                        intent.putExtra("movementType", loadRequestDO.MovementType);
                        intent.putExtra("isMenu", false);
                        intent.putExtra("isUnload", isUnload);
                        intent.putExtra("loadRequestDO", loadRequestDO);
                        startActivityForResult(intent, 1111);
                    } else {
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        // Lists the unavailable item codes and asks to continue; the "vanunload"
                        // tag sends Yes to the branch of onButtonYesClick that opens verification
                        // anyway.
                        showCustomDialog(
                                AddNewLoadRequestMultiUOM.this,
                                getString(R.string.alert),
                                getString(R.string.unload_requested)
                                        + "\n "
                                        + unloadMessage
                                        + "  \n "
                                        + getString(R.string.in_your_inventory)
                                        + " \n "
                                        + getString(R.string.Do_you_want_to_continue)
                                        + " \n",
                                getString(R.string.Yes),
                                getString(R.string.No), "vanunload");

                    }
                } else if (btnVerify.getText().toString().equalsIgnoreCase(getString(R.string.finish))) {
                    finish();
                } else if (load_type == AppConstants.UNLOAD_STOCK) {
                    // Collecting checked items runs off the UI thread; the dialogs are posted
                    // back. Submission needs at least one checked item, and at least one of them
                    // with totalQty above 0.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            vecChecked = getCheckedItem(vecOrdProduct);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (vecChecked != null && vecChecked.size() > 0) {
                                        if (validateItems(vecChecked)) {
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                                    + getString(R.string.do_you_want_to_submit_unload_request), getString(R.string.Yes), getString(R.string.No), "unload_req");
                                        } else {
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                                    + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
                                        }
                                    } else {
                                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                                + getString(R.string.Please_select_atleast_one_unload_request), "" + getString(R.string.OK), null, "");

                                    }
                                }
                            });
                        }
                    }).start();
                } else if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    // A load request is submitted only if some item has totalQty above 0.
                    boolean ischecked = validateItems(vecOrdProduct);
                    if (ischecked) {
                        insertUpdateRequest(vecOrdProduct);
                    } else {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
                    }
                } else {
                    if (load_type == AppConstants.LOAD_STOCK) {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_atleast_one_load_request), "" + getString(R.string.OK), null, "");
                    } else {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_atleast_one_unload_request), "" + getString(R.string.OK), null, "");
                    }
                }
            }
        });
        /*Click listener for submit button*/
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard and the disabled button stop repeat taps; the Handler below re-enables
                // after 800 ms whether or not anything was submitted.
                if (!isFinalizeClicked) {
                    isFinalizeClicked = true;
                    btnSubmit.setClickable(false);
                    btnSubmit.setEnabled(false);
                    /*Validating delivery date and items checked in list*/
                    if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {
                        if (validateItems(vecOrdProduct)) {
                            if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
                                insertUpdateRequest(vecOrdProduct);
                            } else {
                                updatePickList(vecOrdProduct);
                            }
                        } else {
                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                    + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
                        }
                    } else {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_DeliveryDate), "" + getString(R.string.OK), null, "");
                    }

                }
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
        // Makes sure the list exists for the listeners; loadData's worker thread may still replace
        // it afterwards.
        if (vecOrdProduct==null){
            vecOrdProduct= new ArrayList<VanLoadDO>();
        }
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        vecVanLoadTemp = new ArrayList<VanLoadDO>();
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

            // Filters the request items on every edit. Clearing view makes the row watchers, which
            // act only with a non-null view, ignore the text set while rows rebind.
            @Override
            public void afterTextChanged(Editable s) {
                vecVanLoadTemp = searchUnloadItems(s.toString());
                if (ordersheetadapter != null) {
                    ordersheetadapter.view = null;
                    ordersheetadapter.refreshList(vecVanLoadTemp);
                }
            }
        });
        rlWareHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWareHouseSelector();
            }
        });
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddNewSkuPopUp();
            }
        });
        // The tag holds the check-all state as "checked" or "unchecked"; row checkboxes update it
        // too.
        ivCheckAllItems.setTag("unchecked");
        ivCheckAllItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Toggles every item's itemChecked to the new state on the worker thread;
                        // icon and list refresh are posted back.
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
        tvSAPMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details only for a push message that is non-empty and not the literal
                // text "null".
                if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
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

        // Default order date is now, until the date picker replaces it.
        dateFormatforOrder = CalendarUtils.getCurrentDateTime();

        btnDateselection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Endorsement requests use a picker that starts at tomorrow and requires a date at
                // least 7 days ahead; other requests start at today.
                if (isFromEndorsement) {
                    showDatePickerDialogEndorsement();
                } else {
                    showDatePickerDialog();
                }
            }
        });
    }

	/**
	 * Orders items by ascending sequence; Collections.sort is stable, so items with equal sequence
	 * keep their loaded order.
	 */
	public class ProductTypeComparator implements Comparator<VanLoadDO>
	{

		@Override
		public int compare(VanLoadDO objVanLoadDO1, VanLoadDO objVanLoadDO2) {
			if (objVanLoadDO1.sequence < objVanLoadDO2.sequence)
				return -1;
			else if (objVanLoadDO1.sequence > objVanLoadDO2.sequence)
				return 1;
			else
				return 0;
		}
	}

	/**
	 * This method is used to check the availablity of items
	 */
	private boolean checkItemAvailability() {
		// Clears the message, then each request item whose quantity is missing from inventory
		// appends its code; an empty message means all passed. With no loadRequestDO nothing is
		// checked and the result is true.
		unloadMessage = "";
		if (loadRequestDO != null) {

			if (vecOrdProduct != null) {
				for (VanLoadDO objVanLoadDO : vecOrdProduct) {
					isInventoryAvailForUnload(objVanLoadDO);
				}
			}
		}

		return TextUtils.isEmpty(unloadMessage) ? true : false;
	}

	/**
	 * Asks before leaving; the "Alert" tag makes Yes finish the activity in onButtonYesClick.
	 */
	@Override
	public void onBackPressed() {
		showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
	}

	/**
	 * Loads every lookup map and list on one worker thread, then posts the visible updates.
	 * hmUomFactor must be loaded before the product query that takes it, and hmInventory and
	 * hmItemAllUOMDetails1 before getRecomendedLoad.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));

		Runnable r = new Runnable() {

			@Override
			public void run() {
				hmInventory = new OrderDetailsDA().getAvailInventoryQtys();

				vecCategory_new = new CategoriesDA().getAllCategory();
				vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
				Object[] ret = new InventoryDA().getUomDetailsForEmenrgency();

				// Only a two-element result replaces the maps; otherwise the empty maps from the
				// field initializers stay.
				if (ret != null && ret.length == 2) {

					hmUomFactor = (HashMap<String, UOMConversionFactorDO>) ret[0];
					hmHighestUOM = (HashMap<String, String>) ret[1];
				}

				hmItemAllUOMDetails1 = new CommonDA().getHMItemAllUOMDetails();

				hmItemAllUOMDetails = new CommonDA().getHMItemAllUOMDetails();

				vecCategory = new CategoriesDA().getAllCategory();
				vecSubCategory = new CategoriesDA().getAllSubCategory();

				hmRecomendedLoadDetails = new CommonDA().getRecomendedLoad(preference.getStringFromPreference("ROUTE_CODE", ""), hmInventory, hmItemAllUOMDetails1);

				vecBrands = new Vector<BrandDO>();

				hashMapMSLitems = new CommonDA().getMSLItems();

				HashMap<String, String> hashMapMaxUOM = new CommonDA().getItemMaxUOM();

				HashMap<String, HashMap<String, Double>> hmAuditPricing = new CaptureInventryDA().getAuditPricing(preference.getStringFromPreference("ORG_CODE", ""));

				vecAllItems = new ProductsDA().getProductsVanByCategoryId_Emergency(null, "", load_type, preference, hmUomFactor, hashMapMSLitems, hashMapMaxUOM, hmAuditPricing, true);
				if (vecAllItems != null)
					Collections.sort(vecAllItems, new ProductTypeComparator());

				vecBrands = new CategoriesDA().getAllBrands("");

				tripDateType = new CustomerDetailsDA().getTripDateType();
				SettingsOrgDA settingsOrg = new SettingsOrgDA();
				SettingsDO objSetting = settingsOrg.getSettingValueByName(SettingsDO.get_Allow_Edit_Items());
				tripDate = new OrderDA().getTripDate();

				// Retries the trip date type once when the first read came back empty.
				if (TextUtils.isEmpty(tripDateType))
					tripDateType = new CustomerDetailsDA().getTripDateType();

				hmROQty = new OrderDetailsDA().getROQty("");

				hmTarget = new OrderDetailsDA().getTargetValueVolumeByUser("");

				if (objSetting != null) {
					allowEditItems = objSetting.SettingValue;
				}

				// UOM choices are only needed for load screens, so unloads skip this query.
				if (!isUnload) {
					Object[] result = new CaptureInventryDA().getUomDetails();
					hmUomDetails = (HashMap<String, Vector<String>>) result[0];
				}
				// An existing request or any load type reads the warehouses, and for an existing
				// unload also the items to verify by movement code. A new unload instead takes the
				// van products as its list.
				if (loadRequestDO != null || load_type != AppConstants.UNLOAD_STOCK) {

					if (load_type == AppConstants.UNLOAD_STOCK && loadRequestDO != null)
						vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode, hmUomFactor);

					vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(preference.getStringFromPreference("ORG_CODE", ""));

				} else {
					Vector<VanLoadDO> vectVanLoadDO = new ProductsDA().getProductsVan("", load_type, preference, hmItemAllUOMDetails);
					vecOrdProduct = getArrVanLoad(vectVanLoadDO);
				}

				// Warehouse code for the current route and employee, copied into the request
				// header as WHCode.
				whCode = new WareHouseDA().getWarehouseCodeFromRoute("" + preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (vecBrands != null) {
							// Puts an "All Brands" entry at index 0 of the brand list.
							BrandDO objAllBrands = new BrandDO();
							objAllBrands.brandId = "All Brands";
							objAllBrands.brandName = "All Brands";
							vecBrands.add(0, objAllBrands);
						}

						// With items, the list is shown. A load with no items defaults the
						// warehouse to the first entry and opens the add-SKU dialog after 100 ms,
						// once the loader has been drawn.
						if (vecOrdProduct != null && vecOrdProduct.size() > 0) {

							ordersheetadapter.refreshList(vecOrdProduct);
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFound.setVisibility(View.GONE);
							hideLoader();

						} else if (load_type != AppConstants.UNLOAD_STOCK) {

							if (vecWareHouseDetail != null && vecWareHouseDetail.size() >= 1) {
								objWareHouseDetail = vecWareHouseDetail.get(0);

								tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
							}

							Handler h = new Handler();
							h.postDelayed(new Runnable() {

								@Override
								public void run() {
									showAddNewSkuPopUp();

									hideLoader();
								}
							}, 100);
						}

					}
				});

				// Records the loaded items' in-process quantities so the add-SKU search leaves
				// them out.
				if (vecOrdProduct != null) {
					for (VanLoadDO objVanLoadDO : vecOrdProduct) {
						hmApprovedItems.put(objVanLoadDO.ItemCode + "," + objVanLoadDO.UOM, objVanLoadDO.inProccessQty);
					}
				}
				// Hides the loader here too, since the UI branches above do not cover every case,
				// such as a new unload with no items.
				hideLoader();
			}
		};

		new Thread(r).start();
	}

	/**
	 * Choosing a warehouse updates its label; an unload with items redisplays the list, otherwise
	 * the add-SKU dialog opens.
	 */
	private void showWareHouseSelector() {
		final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, "Select Warehouse", true);
		customBuilder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder builder, Object value) {

				objWareHouseDetail = (WareHouseDetailDO) value;
				tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");

				builder.dismiss();

				if (load_type == AppConstants.UNLOAD_STOCK && vecOrdProduct != null && vecOrdProduct.size() > 0) {
					ordersheetadapter.refreshList(vecOrdProduct);
					lvItems.setVisibility(View.VISIBLE);
					tvNoItemFound.setVisibility(View.GONE);
				} else
					showAddNewSkuPopUp();
			}
		});
		customBuilder.show();

	}

    /**
     * Creates a new request on a worker thread: takes a sequence number, fills the header, builds
     * the detail lines, and inserts both. The success dialog's finish tag makes Yes set result
     * 1111 and close; uploadData then pushes the data.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA da = new InventoryDA();
                String sequenceNo;
                // Normal load requests take their number from getNormalMovementId; all others from
                // getMovementId.
                if (isNormalLoadReq) {
                    sequenceNo = "" + da.getNormalMovementId();
                } else {
                    sequenceNo = "" + da.getMovementId();
                }

                // A request is built only when the sequence string is non-empty; otherwise an
                // alert reports that the sequence number has not synced.
                if (sequenceNo != null && !sequenceNo.equals("")) {
                    loadRequestDO = new LoadRequestDO();

                    // Reuses movementCode when set, so resubmitting an existing request keeps its
                    // movement code.
                    if (TextUtils.isEmpty(movementCode)) {
                        loadRequestDO.MovementCode = "" + sequenceNo;
                    } else {
                        loadRequestDO.MovementCode = movementCode;
                    }
                    // PreMovementCode and, further down, JDETRXNumber both copy MovementCode.
                    loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
                    loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
                    loadRequestDO.OrgCode = ""
                            + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDO.UserCode = ""
                            + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.WHKeeperCode = ""
                            + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.CurrencyCode = ""
                            + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDO.JourneyCode = "DUB";
                    loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();


                    loadRequestDO.MovementNote = "TEST";
                    loadRequestDO.MovementType = "" + load_type;
                    loadRequestDO.SourceVehicleCode = ""
                            + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.DestinationVehicleCode = ""
                            + preference.getStringFromPreference("LAST_TRUCK", "");

                    // New requests start with Status "N" and MovementStatus "2"; loadRequestStatus
                    // treats status 2 as still pending.
                    loadRequestDO.Status = "N";
                    loadRequestDO.VisitID = "0";
                    loadRequestDO.MovementStatus = "2";
                    loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ApproveByCode = "0";
                    // Both the approved and the delivery date take the date picked on screen.
                    loadRequestDO.ApprovedDate = deliveryDate;
                    loadRequestDO.DeliveryDate = deliveryDate;

                    loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                    loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                    loadRequestDO.ISFromPC = "0";
                    loadRequestDO.OperatorCode = "0";
                    loadRequestDO.IsDummyCount = "0";
                    // Amount is the sum of the items' SellableQuantity, not a price total.
                    loadRequestDO.Amount = getTotalQty(vecOrdProductNew);
                    loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                    loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                    loadRequestDO.PushedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
                    loadRequestDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                    loadRequestDO.LoadType = "" + loadType;
                    // Trip date type "S" stores the trip date in preferences on first use and then
                    // always reads the stored one; type "E" sends an empty trip date; any other
                    // type leaves it unset.
                    if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                        if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                            preference.saveStringInPreference("TRIP_DATE", tripDate);
                            preference.commitPreference();

                        }
                        loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                    } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                        loadRequestDO.tripDate = "";

                    }

                    loadRequestDO.WHCode = "" + whCode;
                    // ProductType is set only for unloads: "Sellable" or "Non Sellable" by
                    // isSalable, otherwise empty.
                    if (isUnload && isSalable) {
                        loadRequestDO.ProductType = "Sellable";
                    } else if (isUnload && !isSalable) {
                        loadRequestDO.ProductType = "Non Sellable";
                    } else {
                        loadRequestDO.ProductType = "";
                    }
                    // Built after the header fields because getVector copies MovementCode,
                    // OrgCode, CreatedOn and the modified and pushed stamps from the header.
                    loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                    da.insertLoadRequest(loadRequestDO, load_type);

                    // Unloads also update the products' unload state through updateUnlod.
                    if (isUnload) {
                        ProductsDA productsDA = new ProductsDA();
                        productsDA.updateUnlod(isSalable, loadRequestDO.vecItems);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            if (load_type == AppConstants.LOAD_STOCK) {
                                showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(com.gardania.panasonic.R.string.successful), getString(com.gardania.panasonic.R.string.load_request_has_been_made_successfully), getString(com.gardania.panasonic.R.string.OK), null, getString(com.gardania.panasonic.R.string.finish), false);
                            } else {
                                showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(com.gardania.panasonic.R.string.successful), getString(com.gardania.panasonic.R.string.Unload_request_has_been_made_successfully), getString(com.gardania.panasonic.R.string.OK), null, getString(com.gardania.panasonic.R.string.finish), false);
                            }
                            uploadData();
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            showCustomDialog(AddNewLoadRequestMultiUOM.this,
                                    "" + getString(com.gardania.panasonic.R.string.alert),
                                    "" + getString(com.gardania.panasonic.R.string.Sequence_number_not_sync),
                                    "" + getString(com.gardania.panasonic.R.string.OK), null, "");
                        }
                    });

                }
            }
        });
        thread.start();
    }

    /**
     * Rewrites an existing request: resets status to "N" and "2", applies the new delivery date,
     * amount and modified stamps, rebuilds the detail lines, and inserts under the same
     * MovementCode. Needs loadRequestDO non-null, which the Submit branch gives it. The success
     * dialog shows only for load stock, but uploadData always runs.
     */
    protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA da = new InventoryDA();

                loadRequestDO.Status = "N";
                loadRequestDO.MovementStatus = "2";
                loadRequestDO.ApprovedDate = deliveryDate;
                loadRequestDO.DeliveryDate = deliveryDate;
                loadRequestDO.Amount = getTotalQty(vecOrdProductNew);
                loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();

                loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                da.insertLoadRequest(loadRequestDO, load_type);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        if (load_type == AppConstants.LOAD_STOCK) {
                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(com.gardania.panasonic.R.string.successful), getString(com.gardania.panasonic.R.string.load_request_has_been_made_successfully), getString(com.gardania.panasonic.R.string.OK), null, getString(com.gardania.panasonic.R.string.finish), false);
                        }
                        uploadData();
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Makes one detail line per UOM in each item's arrUOMS, for items with totalQty above 0.
     * QuantityLevel1 is the count in that UOM and QuantityLevel3 the base-unit count: Conversion
     * "12" with orderQty 3 gives 3 and 36, and the BU, SU, affected, in-process and shipped
     * quantities all take 36.
     */
    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProductNew, LoadRequestDO loadRequestDO) {
        ArrayList<LoadRequestDetailDO> vector = new ArrayList<LoadRequestDetailDO>();
        LoadRequestDetailDO ordDetailDO;
        int count = 1;
        for (VanLoadDO dobj : vecOrdProductNew) {
            if (dobj.totalQty > 0) {
                for (UOMConversionFactorDO uomConversionFactorDO : dobj.arrUOMS) {
                    ordDetailDO = new LoadRequestDetailDO();

                    // line numbers advance per UOM, even for lines that are skipped below
                    ordDetailDO.LineNo = "" + count++;
                    ordDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
                    ordDetailDO.ItemCode = "" + dobj.ItemCode;
                    ordDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
                    ordDetailDO.ItemDescription = "" + dobj.Description;
                    ordDetailDO.ItemAltDescription = "" + dobj.Description;
                    ordDetailDO.UOM = uomConversionFactorDO.UOM;

                    ordDetailDO.QuantityLevel1 = uomConversionFactorDO.orderQty;
                    ordDetailDO.QuantityLevel2 = 0;
                    // Conversion is a string, parsed with StringUtils.getInt before multiplying.
                    ordDetailDO.QuantityLevel3 = StringUtils.getInt(uomConversionFactorDO.Conversion) * uomConversionFactorDO.orderQty;

                    ordDetailDO.QuantityBU = ordDetailDO.QuantityLevel3;
                    ordDetailDO.QuantitySU = ordDetailDO.QuantityLevel3;

                    ordDetailDO.MovementStatus = "2";
                    ordDetailDO.NonSellableQty = 0;
                    ordDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    ordDetailDO.PriceLevel1 = 0.0f;
                    ordDetailDO.PriceLevel2 = 0.0f;
                    ordDetailDO.PriceLevel3 = 0.0f;
                    ordDetailDO.MovementReasonCode = "NONE";

                    // ExpiryDate is filled with the header's CreatedOn stamp.
                    ordDetailDO.ExpiryDate = "" + loadRequestDO.CreatedOn;
                    ordDetailDO.Note = "NONE";
                    ordDetailDO.AffectedStock = "" + ordDetailDO.QuantityLevel3;

                    ordDetailDO.Status = "Pending";
                    ordDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
                    ordDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
                    ordDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
                    ordDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
                    ordDetailDO.PushedOn = "" + loadRequestDO.PushedOn;

                    ordDetailDO.CancelledQuantity = 0;
                    ordDetailDO.InProcessQuantity = ordDetailDO.QuantityLevel3;
                    ordDetailDO.ShippedQuantity = ordDetailDO.QuantityLevel3;
                    ordDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;

                    // Only UOMs with a positive count become lines; with CS at 0 and PC at 5, the
                    // CS entry is dropped and the PC line carries number 2.
                    if (ordDetailDO.QuantityLevel1 > 0) {
                        vector.add(ordDetailDO);
                    }
                }
            }
        }
        return vector;
    }

    /**
     * Finds the views, sets column visibility by mode, installs the list adapter with an empty
     * list, and calls refreshView, which loads the items of an existing request.
     */
    public void intializeControls() {
        tvSubCategory = (TextView) llLoadRequest.findViewById(R.id.tvSubCategory);
        tvCategory = (TextView) llLoadRequest.findViewById(R.id.tvCategory);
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
        tvDeliverySelectedDate = (TextView) llLoadRequest.findViewById(R.id.tvDeliverySelectedDate);
        tvQty = (TextView) llLoadRequest.findViewById(R.id.tvQty);
        tvApprovedQt = (TextView) llLoadRequest.findViewById(R.id.tvTotalQt);
        tvPageTitle = (TextView) llLoadRequest.findViewById(R.id.tvPageTitle);
        tvNoItemFound = (TextView) llLoadRequest.findViewById(R.id.tvNoItemFound);
        ivCheck = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems);
        llTopLayout = (LinearLayout) llLoadRequest.findViewById(R.id.llTopLayout);
        llDeliveryDateTag = (LinearLayout) llLoadRequest.findViewById(R.id.llDeliveryDateTag);
        ll_search = (LinearLayout) llLoadRequest.findViewById(R.id.ll_search);
        ivCheckAllItems = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems1);
        ivSepCheck = (ImageView) llLoadRequest.findViewById(R.id.ivSepCheck);
        etSearch = (EditText) llLoadRequest.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llLoadRequest.findViewById(R.id.ivSearchCross);
        llHeader = (LinearLayout) llLoadRequest.findViewById(R.id.llHeader);
        tvTotalQtUN = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN);
        tvTotalQtUN1 = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN1);
        ivSepUN = (ImageView) llLoadRequest.findViewById(R.id.ivSepUN);
        ivTotalQtUN1 = (ImageView) llLoadRequest.findViewById(R.id.ivTotalQtUN1);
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

        ll_search.setVisibility(View.VISIBLE);

        // These four labels show the currency code in brackets, e.g. " (SAR)".
        TextView tvOrder = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Order_curr),
                tvDis = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Dis_curr),
                tvRepCurr = (TextView) llLoadRequest.findViewById(R.id.tvReplacement_value_curr),
                tvTotalCurr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_value_curr);

        tvOrder.setText(" (" + curencyCode + ")");
        tvDis.setText(" (" + curencyCode + ")");
        tvRepCurr.setText(" (" + curencyCode + ")");
        tvTotalCurr.setText(" (" + curencyCode + ")");

        rlSearch = (RelativeLayout) llLoadRequest.findViewById(R.id.rlSearch);

        rlSearch.setVisibility(View.VISIBLE);
        ivCheck.setVisibility(View.GONE);

        llTopLayout.setVisibility(View.VISIBLE);
        llDeliveryDateTag.setVisibility(View.VISIBLE);
        llOrderBtm.setVisibility(View.GONE);
        tvPageTitle.setVisibility(View.GONE);
        tvUOM.setText("UOM");
        tvUOM.setVisibility(View.VISIBLE);
        SetToolbarTitle(getString(R.string.view_load_request));

        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
        lvItems.setAdapter(ordersheetadapter);

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        refreshView();

        // A sub-category can only be picked after a category; otherwise a warning is shown.
        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(selectedCategory)) {
                    showAllSubCategories(v, vecSubCategoriesNew);
                } else {
                    showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), getString(R.string.Please_select_Category_first), getString(R.string.OK), null, "");
                }
            }
        });

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategories(v, vecCategory_new);
            }
        });
        // A fresh unload shows the total-to-unload column and the check-all box, and hides the
        // warehouse picker.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {//Means fresh Unload requested
            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            ivTotalQtUN1.setVisibility(View.VISIBLE);
            tvQty.setText(getResources().getString(R.string.unload_qty));
            tvQty.setLines(2);
            ivCheckAllItems.setVisibility(View.VISIBLE);
            ivSepCheck.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.GONE);
        } else {
            // The RO label text is set and then hidden again, so the RO column stays out of view
            // here.
            tvTotalQtUN1.setVisibility(View.VISIBLE);
            tvTotalQtUN1.setText("RO\nQty");
            tvTotalQtUN1.setVisibility(View.GONE);

            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivTotalQtUN1.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.GONE);
            ivCheckAllItems.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);

            tvNoItemFound.setText(getString(R.string.No_item_found));
        }

        initializeSAPContents();

        //Initially uom layout will be visible if loadRequest is going to create
        if (!isUnload && loadRequestDO == null) {
            llLoadUOM.setVisibility(View.VISIBLE);
        } else {
            llLoadUOM.setVisibility(View.GONE);
        }

        // The date picker appears only for a new request opened from the load screen.
        if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
            btnDateselection.setVisibility(View.VISIBLE);
        } else {
            btnDateselection.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only for an existing request: loads its items by movement code on a worker thread, then
     * on the UI thread shows the approved column for status 99, or approved, fulfill and collected
     * for 100, and calls updateLoadRequest.
     */
    private void refreshView() {
        if (loadRequestDO != null) {
            showLoader(getResources().getString(R.string.loading));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final InventoryDA inventoryDA = new InventoryDA();
                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != vecOrdProduct && vecOrdProduct.size() > 0) {
                                //Displaying items and binding the data to views
                                ordersheetadapter.refreshList(vecOrdProduct);
                            }
                            if (loadRequestDO != null && loadRequestDO.MovementStatus != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99")
                                    || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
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

                                // Unloads relabel the quantity column "Req. Qty" once approved.
                                if (load_type == AppConstants.UNLOAD_STOCK) {
                                    tvQty.setText("Req. Qty");
                                }
                            } else {
                                tvApprovedQt.setVisibility(View.GONE);
                            }
                            updateLoadRequest();
                            hideLoader();
                        }
                    });

                    //Storing the loaded items' in-process quantities into the map
                    for (VanLoadDO vldo : vecOrdProduct) {
                        hmApprovedItems.put(vldo.ItemCode + "," + vldo.UOM, vldo.inProccessQty);
                    }
                }
            }).start();
        }
    }

    /**
     * An existing load request with a status becomes editable and keeps its movement code for
     * resubmission. Add and Submit stay visible when the request is at least 2 days old and in
     * status "1", or when opened from the load screen; status "101" shows Continue on the verify
     * button.
     */
    private void updateLoadRequest() {
        if (null != loadRequestDO && null != loadRequestDO.MovementStatus && load_type == AppConstants.LOAD_STOCK) {
            isEditable = true;
            movementCode = loadRequestDO.MovementCode;
            btnSubmit.setVisibility(View.VISIBLE);
            // getNumberOfDaysDifference is compared against 2, so a request 1 day old in status
            // "1" hides Add and Submit unless isFromLoad is set.
            if (CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) >= 2
                    && loadRequestDO.MovementStatus.equalsIgnoreCase("1")) {
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else if (isFromLoad) {
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnAddItem.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }

            tvCSQty.setVisibility(View.GONE);
            tvUOM.setVisibility(View.VISIBLE);

            if (loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
                btnVerify.setVisibility(View.VISIBLE);
                btnVerify.setText(getString(R.string.continue_one));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
            } else {
                btnVerify.setVisibility(View.GONE);
            }
        } else {
            // Other cases are read-only; the verify button reads Continue when the movement is
            // from today (difference 0) and "Refresh" otherwise.
            isEditable = false;
            btnSubmit.setVisibility(View.GONE);
            if (loadRequestDO != null) {
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText(getString(R.string.continue_one));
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
     * Reapplies the buttons on every return to the screen. Status 99 on an unload shows refresh,
     * print and verify; 99 on a load shows Continue on the day of the movement, else refresh; 100
     * shows finish; any other status shows refresh and syncs at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadRequestDO!=null) {
            if (loadRequestDO.MovementStatus!=null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
                btnSubmit.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.VISIBLE);
                btnPrint.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.VISIBLE);
                isEditable=false;
                movementCode=loadRequestDO.MovementCode;
            } else if (loadRequestDO.MovementStatus!=null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable=false;
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                if(CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate)==0){
                    btnVerify.setText(getString(R.string.continue_one));
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.icon_submit,0,0,0);
                }else {
                    btnVerify.setText(getString(R.string.refresh));
                }
            } else if (loadRequestDO.MovementStatus!=null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.finish));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.tick_payment,0,0,0);
            } else {
                // The sync started here is not user-initiated, so pending or rejected states do
                // not pop a dialog.
                isRefreshClicked=false;
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.refresh));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.refresh,0,0,0);
                loadRequestStatus();
            }
            // Checked after the chain: status -13 falls into the last branch first, so this
            // replaces its refresh label with finish.
            if(StringUtils.getInt(loadRequestDO.MovementStatus)==-13){
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.finish));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds( R.drawable.tick_payment,0,0,0);
            }
            llSAPNO.setVisibility(View.GONE);
        }else {
            llSAPNO.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            // The trailing space keeps a new request out of verify's "Submit" branch, so its tap
            // reaches the checked-items and item checks further down.
            btnVerify.setText(getString(R.string.Submit) + " ");
        }

        if (loadRequestDO==null) {
            if (isUnload) {
                tvPageTitle.setText(getString(R.string.add_New_Unload_Request));
                rlWareHouse.setVisibility(View.GONE);
            } else {
                tvPageTitle.setText(getString(R.string.add_New_Load_Request));
                rlWareHouse.setVisibility(View.GONE);
            }

        } else {
            if(isFromLoad){
                btnAddItem.setVisibility(View.VISIBLE);
            }else {
                btnAddItem.setVisibility(View.GONE);
            }

            // Each listed status sets the same title; an unlisted status leaves the title as it
            // is.
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)){
                case -13:
                    tvPageTitle.setText(getString(R.string.Load));
                    break;
                case 2:
                    tvPageTitle.setText(getString(R.string.Load));
                    break;
                case 99:
                    tvPageTitle.setText(getString(R.string.Load));
                    break;
                case 100:
                    if(isUnload){
                        tvPageTitle.setText(getString(R.string.Load));
                    }else {
                        tvPageTitle.setText(getString(R.string.Load));
                    }
                    break;
            }

            rlWareHouse.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the SAP number and message, or the N/A string when either is empty or the literal
     * "null". For an approved load, status 99, verify is hidden while a message exists but the
     * number text equals the literal "N/A".
     */
    private void initializeSAPContents() {
        if (loadRequestDO!=null){

            if (!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE) && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null")){
                tvSAPNO.setText(""+loadRequestDO.SAP_MOVEMENT_CODE);
            }else {
                tvSAPNO.setText(getString(R.string.na));
            }
            if (!TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")){
                // The push message may contain "<br/>" breaks, shown here as spaces.
                tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
            }else {
                tvSAPMessage.setText(getString(R.string.na));
            }

            if(!isUnload && (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99"))){
                if(!tvSAPMessage.getText().equals("N/A") && tvSAPNO.getText().equals("N/A")){
                    btnVerify.setVisibility(View.GONE);
                }else {
                    btnVerify.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dispatches a confirmed dialog by tag: finish sets result 1111 and closes; "unload_req"
     * submits the checked items; "Verify" marks the request approved; "vanunload" opens
     * verification; "Alert" closes.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase(getString(R.string.finish))){
            setResult(1111);
            finish();
        }
        else if(from.equalsIgnoreCase("unload_req")){
            insertUpdateRequest(vecChecked);
        }
        else if(from.equalsIgnoreCase("Verify")){
            // Status is set to "99" before refreshView so the rebuilt list shows the
            // approved-quantity column.
            loadRequestDO.MovementStatus="99";

            btnSubmit.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.VISIBLE);
            if(!isUnload) {
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText(getString(R.string.continue_one));
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnRefresh.setVisibility(View.GONE);
                    btnVerify.setText(getString(R.string.refresh));

                }
            }

            if (isUnload){
                if (loadRequestDO!=null  && loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")){
                    isEditable=false;
                    movementCode=loadRequestDO.MovementCode;
                }
            }
            // Reloads the items and columns for the newly approved status.
            refreshView();
        }
        else if(from.equalsIgnoreCase("vanunload")){
            Intent intent = new Intent(this, VerifyItemInVehicleWithVariance.class);
            intent.putExtra("movementId",loadRequestDO.MovementCode);
            intent.putExtra("movementType",loadRequestDO.MovementType);
            intent.putExtra("isMenu",false);
            intent.putExtra("isUnload",isUnload);
            intent.putExtra("loadRequestDO",loadRequestDO);
            startActivityForResult(intent,1111);
        }else if(from.equalsIgnoreCase("Alert")){
            finish();
        }
    }

	/**
	 * Opens the add-SKU dialog. adapter is reset so the first search builds a new one. The
	 * category pickers store their choice and click a hidden button to rerun the search; Add
	 * appends the selected items to the request and records their keys so later searches omit
	 * them.
	 */
	private void showAddNewSkuPopUp(){
		adapter=null;
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(AddNewLoadRequestMultiUOM.this, false);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		// The weak reference returns this activity at once, so the check reduces to whether the
		// activity is finishing.
		final AddNewLoadRequestMultiUOM addNewLoadRequestAct = this.getActivityFromWeakReference();
		if (addNewLoadRequestAct != null && !addNewLoadRequestAct.isFinishing())
		{
			objAddNewSKUDialog.show();
		}
		final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
		final android.widget.TextView tvCategory 	= objAddNewSKUDialog.tvCategory;
		final android.widget.TextView tvSubCategory = objAddNewSKUDialog.tvSubCategory;
		final EditText etSearch 	= objAddNewSKUDialog.etSearch;
		final ImageView cbList 		= objAddNewSKUDialog.cbList;
		final ListView lvPopupList  = objAddNewSKUDialog.lvPopupList;
		final LinearLayout llList 	= objAddNewSKUDialog.llList;
		final Button btnAdd 		= objAddNewSKUDialog.btnAdd;
		final Button btnCancel 		= objAddNewSKUDialog.btnCancel;
		final TextView tvNoItemFound= objAddNewSKUDialog.tvNoItemFound;
		final ImageView ivSearchCross= objAddNewSKUDialog.ivSearchCross;

		btnAdd.setText(getString(R.string.Add));
		btnCancel.setText(getString(R.string.cancel));
		objAddNewSKUDialog.ivViewSep.setVisibility(View.VISIBLE);
		llSearch.setVisibility(View.VISIBLE);
		objAddNewSKUDialog.tvInventoryQty.setVisibility(View.VISIBLE);
		objAddNewSKUDialog.tvPCQty.setVisibility(View.VISIBLE);
		objAddNewSKUDialog.tvPCQty.setText("Qty(CS)");
		// A tap anywhere on the list header toggles the select-all box.
		llList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cbList.performClick();
			}
		});
		lvPopupList.setCacheColorHint(0x00000000);
		lvPopupList.setScrollbarFadingEnabled(true);
		ivSearchCross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
		cbList.setTag("False");
		cbList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapter!=null){
					adapter.selectAll(cbList);
				}
			}
		});

		// Never shown; clicked programmatically to re-run the search after a category change
		final Button hiddenButton=new Button(AddNewLoadRequestMultiUOM.this);
		// Hides the keyboard when the dialog opens.
		InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		Runnable runnable = new Runnable() {
		    public void run() {
				// The category id is taken from tvCategory's text when it equals some categoryId;
				// "All Category", or a selectedCategory of "ALL" or "All CATEGORY", means no
				// category filter.
				String categoryId = "";
				if(vecCategory != null){
					for(int i=0;i<vecCategory.size();i++){
						if(tvCategory.getText().toString().equalsIgnoreCase(vecCategory.get(i).categoryId)){
							categoryId = vecCategory.get(i).categoryId;
							break;
						}
					}
				}
				if(categoryId.equalsIgnoreCase("All Category"))
					categoryId = "";

				if(selectedCategory != null && (selectedCategory.equalsIgnoreCase("ALL")||
						selectedCategory.equalsIgnoreCase("All CATEGORY")))
					categoryId = "";
				final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(vecTemp != null && vecTemp.size() > 0){
							cbList.setVisibility(View.VISIBLE);
							tvNoItemFound.setVisibility(View.GONE);
							// Builds an adapter for the results, or for an empty list, so the
							// later refresh calls always find one.
							lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, AddNewLoadRequestMultiUOM.this, isUnload,
									hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails));
						}
						else{
							lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewLoadRequestMultiUOM.this, isUnload,
									hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails));
							cbList.setVisibility(View.GONE);
							tvNoItemFound.setVisibility(View.VISIBLE);
						}

					}
				});
		    }
		};
		new Thread(runnable).start();

		tvSubCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if(!TextUtils.isEmpty(selectedCategory)) {
					// The picker trigger is disabled for 100 ms so a double tap cannot open two
					// pickers.
					tvSubCategory.setClickable(false);
					tvSubCategory.setEnabled(false);
					final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, getString(R.string.select_subcategory), true);
					customBuilder.setSingleChoiceItems(vecSubCategory, v.getTag(), new CustomBuilder.OnClickListener() {
						@Override
						public void onClick(final CustomBuilder customBuilder, final Object o) {
							final CategoryDO category = (CategoryDO) o;
							final String doc = category.categoryId;
							customBuilder.dismiss();
							customBuilder.dismiss();
							((android.widget.TextView) v).setText(doc);
							((android.widget.TextView) v).setTag(category);


							selectedSubCategory = "" + category.categoryName;
							// "ALL" or "ALL SUBCATEGORY" becomes null, which getSearchItems treats
							// as no sub-category filter.
							if(selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY"))
								selectedSubCategory = null;
							hiddenButton.performClick();

						}
					});

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvSubCategory.setClickable(true);
							tvSubCategory.setEnabled(true);
						}
					}, 100);

					customBuilder.show();
				}
				else
				{
					showCustomDialog(AddNewLoadRequestMultiUOM.this,
							getString(R.string.warning),
							getString(R.string.Please_select_Category_first),
							getString(R.string.OK), null, "");
					return;
				}

			}
		});

		tvCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				tvCategory.setClickable(false);
				tvCategory.setEnabled(false);
				final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, getString(R.string.Select_Category1), true);
				customBuilder.setSingleChoiceItems(vecCategory, v.getTag(), new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(final CustomBuilder customBuilder, final Object o) {
						CategoryDO category = (CategoryDO) o;
						final String doc = category.categoryId;
						customBuilder.dismiss();
						customBuilder.dismiss();
						((android.widget.TextView) v).setText(doc);
						((android.widget.TextView) v).setTag(category);


						// Only a different category resets the sub-category to all and reloads the
						// sub-category list for it, or every sub-category when the choice was all.
						if (TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(category.categoryName)) {
							((android.widget.TextView) v).setText("" + category.categoryName);
							selectedCategory = "" + category.categoryName;

							if (selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY"))
								selectedCategory = null;
							selectedSubCategory = null;
							tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
							if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("All")
									&& !selectedCategory.equalsIgnoreCase("All CATEGORY")) {
								vecSubCategory = new CategoriesDA().getAllSubCategory(selectedCategory);
							} else {
								vecSubCategory = new CategoriesDA().getAllSubCategory();
							}
						}
						hiddenButton.performClick();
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


		// Reruns the search on a worker thread with the current text and category; the existing
		// adapter is refreshed in place rather than replaced.
		hiddenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				showLoader(getResources().getString(R.string.loading));
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						String categoryId = "";
						if(vecCategory != null){
							for(int i=0;i<vecCategory.size();i++){
								if(tvCategory.getText().toString().equalsIgnoreCase(vecCategory.get(i).categoryId)){
									categoryId = vecCategory.get(i).categoryId;
									break;
								}
							}
						}
						if(categoryId.equalsIgnoreCase("All Category"))
							categoryId = "";

						final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								if(vecTemp != null && vecTemp.size() > 0){
									cbList.setVisibility(View.VISIBLE);
									tvNoItemFound.setVisibility(View.GONE);
									if(adapter!=null)
									{
										adapter.refresh(vecTemp,cbList,hashMapMSLitems);
									}
									else
									{
										adapter = new AddItemVanAdapter(vecTemp, AddNewLoadRequestMultiUOM.this, isUnload,
												hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails);
										lvPopupList.setAdapter(adapter);
									}
								}
								else{
									if(adapter!=null)
									{
										adapter.refresh(new Vector<VanLoadDO>(),cbList,hashMapMSLitems);
									}
									else
									{
										adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewLoadRequestMultiUOM.this, isUnload,
												hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails);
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

		});

		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Searches on each edit on the UI thread with no category id, so only selectedCategory,
		// selectedSubCategory and the text select items; results show only once an adapter exists.
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!TextUtils.isEmpty(s)){
					ivSearchCross.setVisibility(View.VISIBLE);
				}
				else{
					ivSearchCross.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString() != null){
					Vector<VanLoadDO> vec = getSearchItems(s.toString(), null);
					if(vec != null && vec.size() > 0 && adapter!=null){
						adapter.refresh(vec,cbList,hashMapMSLitems);
						cbList.setVisibility(View.VISIBLE);
						tvNoItemFound.setVisibility(View.GONE);
						lvPopupList.setVisibility(View.VISIBLE);
					}
					else{
						cbList.setVisibility(View.GONE);
						tvNoItemFound.setVisibility(View.VISIBLE);
						lvPopupList.setVisibility(View.GONE);
					}
				}
				else{
					if(adapter!= null && vecAllItems != null) 
						adapter.refresh(vecAllItems,cbList,hashMapMSLitems);
				}
			}
		});

		final Add_new_SKU_Dialog objAddNewSKUDialog_final = objAddNewSKUDialog;
		// Needs at least one selected item. Each is keyed into hmApprovedItems with 0, then
		// appended to the request list and the main list is refreshed.
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<VanLoadDO> vec = new Vector<>();
				if(adapter != null){
					vec = adapter.getSelectedItems();
				}
				if(vec == null || vec.size() <=0){
					showCustomDialog(AddNewLoadRequestMultiUOM.this, ""+getResources().getString(R.string.warning),
							""+getResources().getString(R.string.Please_select_Items), ""+getResources().getString(R.string.OK),
							null, "");
				}
				else{
					for(VanLoadDO  objVanLoadDO : vec){
						hmApprovedItems.put(objVanLoadDO.ItemCode+","+objVanLoadDO.UOM, 0f);
					}
					if(vecOrdProduct == null)
					{
						vecOrdProduct = new ArrayList<>();
					}
					objAddNewSKUDialog_final.dismiss();

					vecOrdProduct.addAll(vec);

					if(vecOrdProduct != null && vecOrdProduct.size() > 0){
						ordersheetadapter.refreshList(vecOrdProduct);
						lvItems.setVisibility(View.VISIBLE);
						tvNoItemFound.setVisibility(View.GONE);
					}



				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(objAddNewSKUDialog_final!=null)
					objAddNewSKUDialog_final.dismiss();
			}
		});
	}

    /**
     * Empty text returns vecOrdProduct itself, not a copy. Otherwise it keeps items whose
     * description, bar code or item code contains the text, ignoring case, so "ab" matches a
     * description "Cabbage"; the cast expects filter to return an ArrayList.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            Predicate<VanLoadDO> searchFilterPredicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase());
                }
            };
            if (vecOrdProduct != null) {
                Collection<VanLoadDO> result = filter(vecOrdProduct, searchFilterPredicate);
                if (result != null) {
                    return (ArrayList<VanLoadDO>) result;
                }
            }
            return new ArrayList<VanLoadDO>();
        } else {
            return vecOrdProduct;
        }
    }

    /**
     * Locking on the interned literal equal to VAN_ITEMS_SEARCH runs UI-thread and worker-thread
     * searches one at a time. The predicate is chosen by which of selectedCategory,
     * selectedSubCategory, searchText and categoryId are non-empty, and each one excludes keys
     * already in hmApprovedItems. Any exception yields an empty vector.
     */
    public Vector<VanLoadDO> getSearchItems(final String searchText, final String categoryId) {
        synchronized ("VAN_ITEMS_SEARCH") {
            try {

                Predicate<VanLoadDO> selectionCriteria;

                if (!TextUtils.isEmpty(selectedCategory) &&
                        TextUtils.isEmpty(selectedSubCategory) &&
                        TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return vldo.CategoryId.toLowerCase().equalsIgnoreCase(selectedCategory) &&
                                    !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(selectedCategory) &&
                        TextUtils.isEmpty(selectedSubCategory) &&
                        !TextUtils.isEmpty(searchText)) {
                    // By Java precedence this accepts an item in the selected category whose
                    // description contains the text, or any item whose bar code or item code
                    // contains it, whatever its category.
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return (vldo.CategoryId.toLowerCase().equalsIgnoreCase(selectedCategory)
                                    && vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(selectedCategory) &&
                        !TextUtils.isEmpty(selectedSubCategory) &&
                        TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return vldo.CategoryId.toLowerCase().equalsIgnoreCase(selectedCategory)
                                    && vldo.subCategoryId.toLowerCase().equalsIgnoreCase(selectedSubCategory)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(selectedSubCategory) &&
                        !TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) {
                    // Requires brandID to equal categoryId, plus either the category and
                    // sub-category matching, or the text appearing in description, brand, bar code
                    // or item code.
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return (vldo.CategoryId.toLowerCase().contains(categoryId)
                                    && vldo.subCategoryId.toLowerCase().equalsIgnoreCase(selectedSubCategory) ||
                                    vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.brandID.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && vldo.brandID.equalsIgnoreCase(categoryId)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return (vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.CategoryId.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return vldo.CategoryId.equalsIgnoreCase(categoryId)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                }


                // No catalogue, or a null filter result, returns an empty vector.
                if (vecAllItems != null) {

                    Collection<VanLoadDO> result = filter(vecAllItems, selectionCriteria);
                    if (result != null) {
                        return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) result);
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return new Vector<VanLoadDO>();
        }
    }

    /**
     * Verification returning 1111 passes 1111 up and closes; returning 1000 closes without a
     * result. Any request returning 5000 with a "dco" item appends that item to the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111
                && resultCode == 1111) {
            setResult(1111);
            finish();
        } else if (requestCode == 1111
                && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000 && data != null && data.getExtras() != null) {
            VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
            if (dco != null) {
                vecOrdProduct.add(dco);
                ordersheetadapter.refreshList(vecOrdProduct);
            }
        }
    }

    /**
     * Sums SellableQuantity over the submitted rows. It returns 0 when there are no rows.
     */
    private float getTotalQty(ArrayList<VanLoadDO> lstLoad) {
        float totalQty = 0;
        if (lstLoad != null && lstLoad.size() > 0) {
            for (VanLoadDO vldo : lstLoad) {
                totalQty += vldo.SellableQuantity;
            }
        }
        return totalQty;
    }

    /**
     * Needs a network connection and a non-null loadRequestDO. The sync runs on a worker thread;
     * the UI thread then reads the stored status for this movement, copies the push and SAP
     * fields, and acts on PushStatus: 100 finished, 99 approved, -13 rejected, 2 pending. Other
     * values only copy the fields.
     */
    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(AddNewLoadRequestMultiUOM.this)) {
            showLoader(getString(R.string.Refreshing));
            // make sync call for pending request.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadAllMovements_Sync(getString(R.string.Refreshing_data1), empNo);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            // for showing the Accepted, Rejected and Pending Request
                            // status of Load Request.
                            InventoryDA disDA = new InventoryDA();
                            LoadRequestDO loadRequestStatus = disDA.getPendingStatus(loadRequestDO.MovementCode);

                            loadRequestDO.PushStatus = loadRequestStatus.PushStatus;
                            loadRequestDO.PushMessage = loadRequestStatus.PushMessage;
                            loadRequestDO.SAPPushStatus = loadRequestStatus.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = loadRequestStatus.SAP_MOVEMENT_CODE;

                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {
                                case 100: {
                                    if (isUnload)
                                        tvPageTitle.setText(getString(R.string.Load));
                                    else tvPageTitle.setText(getString(R.string.Load));

                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
                                }
                                break;
                                // Approval locks editing, reloads the items, and shows a dialog
                                // tagged "Verify" whose Yes updates the buttons and calls
                                // refreshView.
                                case 99: {
                                    isEditable = false;
                                    if (loadRequestDO != null)
                                        loadRequestDO.MovementStatus = "99";


                                    InventoryDA objInvDA = new InventoryDA();
                                    vecOrdProduct = objInvDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);

                                    if (ordersheetadapter != null) {
                                        ((BaseAdapter) lvItems.getAdapter()).notifyDataSetChanged();
                                    }
                                    showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.successful), getString(R.string.request_has_been_processed), getString(R.string.OK), null, "Verify", false);
                                    tvPageTitle.setText(getString(R.string.Load));
                                    initializeSAPContents();
                                }
                                break;
                                case -13: {// rejected request
                                    tvPageTitle.setText(getString(R.string.Load));
                                    if (isRefreshClicked) {
                                        if (load_type == AppConstants.LOAD_STOCK)
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null, getString(R.string.finish));
                                        else
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), getString(R.string.your_Unload_request_has_been_rejected_by_admin), getString(R.string.OK), null, getString(R.string.finish));
                                    }
                                    // A rejected unload resets the products' unload state through
                                    // updateUnlodStatus.
                                    if (isUnload) {
                                        ProductsDA prodDA = new ProductsDA();
                                        prodDA.updateUnlodStatus(vecOrdProduct);
                                    }

                                }
                                break;
                                case 2: {
                                    tvPageTitle.setText(getString(R.string.Load));
                                    if (isRefreshClicked) {
                                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.Notification_idown), "Request is still pending, Please try after some time.", getString(R.string.OK), null, "");
                                    }
                                }
                                break;
                            }
                            // Cleared after every sync so the next automatic one stays silent.
                            isRefreshClicked = false;

                        }
                    });
                }
            }).start();
        } else {
            showCustomDialog(AddNewLoadRequestMultiUOM.this, "" + getString(R.string.warning), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
        }
    }

    /**
     * An item passes when it has an inventory entry and its SellableQuantity does not exceed
     * totalQt: 12 requested against 10 available fails, and so does an item with no entry; failing
     * codes join unloadMessage.
     */
    private boolean isInventoryAvail(VanLoadDO temp) {
        boolean isInventoryAvail = true;
        float totalQty = 0f;
        float sellableQty = 0;
        boolean keyExts = false;
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(temp.ItemCode)) {
            HHInventryQTDO invDO = hmInventory.get(temp.ItemCode);
            totalQty = invDO.totalQt;
            sellableQty = temp.SellableQuantity;
            keyExts = true;
        }

        if (!keyExts || sellableQty > totalQty) {
            unloadMessage += getItemCode(temp.ItemCode) + ",";
            isInventoryAvail = false;
        }
        return isInventoryAvail;
    }

    /**
     * As isInventoryAvail, but a positive inProccessQty replaces SellableQuantity: with
     * SellableQuantity 5, inProccessQty 8 and totalQt 6, 8 is compared and the item fails.
     */
    private boolean isInventoryAvailForUnload(VanLoadDO temp) {

        boolean isInventoryAvail = true;
        float totalQty = 0;
        float sellableQty = 0;
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(temp.ItemCode)) {
            HHInventryQTDO invDO = hmInventory.get(temp.ItemCode);
            totalQty = invDO.totalQt;
            sellableQty = temp.SellableQuantity;
            if (temp.inProccessQty > 0)
                sellableQty = temp.inProccessQty;

            if (sellableQty > totalQty) {
                unloadMessage += getItemCode(temp.ItemCode) + ",";
                isInventoryAvail = false;
            }
        } else {
            unloadMessage += getItemCode(temp.ItemCode) + ",";
            isInventoryAvail = false;

        }
        return isInventoryAvail;
    }

    /**
     * True when the stored quantity for "ItemCode,UOM", parsed as an int, is at least qty; false
     * when the map is null.
     */
    private boolean isAllowed(VanLoadDO temp, int qty) {
        if (hmApprovedItems == null || StringUtils.getInt("" + hmApprovedItems.get(temp.ItemCode + "," + temp.UOM)) < qty)
            return false;
        else
            return true;
    }

    /**
     * True at the first item with totalQty above 0; an empty list gives false, and the list must
     * not be null.
     */
    private boolean validateItems(ArrayList<VanLoadDO> lstUnloads) {
        boolean isEntered = false;
        for (VanLoadDO temp : lstUnloads) {
            if (temp.totalQty > 0) {
                isEntered = true;
                break;
            }
        }
        return isEntered;
    }

    /**
     * Copies the vector into a new list in the same order; null or empty input gives an empty
     * list.
     */
    private ArrayList<VanLoadDO> getArrVanLoad(Vector<VanLoadDO> itemsList) {
        ArrayList<VanLoadDO> vanLoadList = new ArrayList<>();
        if (itemsList != null && itemsList.size() > 0) {
            for (VanLoadDO temp : itemsList) {
                vanLoadList.add(temp);
            }
        }
        return vanLoadList;
    }

    /**
     * Keeps the items with itemChecked set, in order; null or empty input gives an empty list.
     */
    private ArrayList<VanLoadDO> getCheckedItem(ArrayList<VanLoadDO> source) {
        ArrayList<VanLoadDO> tempList = new ArrayList<>();
        if (source != null && source.size() > 0) {
            for (VanLoadDO temp : source) {
                if (temp.itemChecked) {
                    tempList.add(temp);
                }
            }
        }
        return tempList;
    }

    /**
     * Only ever sets the header box to checked, when every item is checked; the row handler
     * unchecks it directly.
     */
    private void isAllChecked() {
        boolean isAllchecked = true;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            for (VanLoadDO temp : vecOrdProduct) {
                if (!temp.itemChecked) {
                    isAllchecked = false;
                    break;
                }
            }
        } else isAllchecked = false;
        if (isAllchecked) {
            ivCheckAllItems.setTag("checked");
            ivCheckAllItems.setImageResource(R.drawable.checkbox_white);
        }
    }

    /**
     * Opens only when the item has UOM choices. A choice sets both selectedUOM and UOM, recomputes
     * the sellable quantity from the quantity stored in the van_qty tag, then setVanQuantity
     * writes the base count into the view under the key_uom tag.
     */
    private void showItemUOM(final View anchorView, final VanLoadDO vanLoadDO) {
        Vector<String> vecUom = null;
        if (hmUomDetails != null && hmUomDetails.containsKey(vanLoadDO.ItemCode)) {
            vecUom = hmUomDetails.get(vanLoadDO.ItemCode);
            final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, "Select UOM", "search uom", false);
            customBuilder.setSingleChoiceItems(vecUom, vanLoadDO.selectedUOM, new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder dialog, Object result) {
                    anchorView.setTag((String) result);
                    ((TextView) anchorView).setText((String) result);
                    vanLoadDO.selectedUOM = ((String) result);
                    vanLoadDO.UOM = vanLoadDO.selectedUOM;
                    if (ordersheetadapter != null) {
                        // With view cleared, handleText works on the item passed in rather than on
                        // a focused row.
                        ordersheetadapter.view = null;
                        ordersheetadapter.handleText((String) anchorView.getTag(R.string.van_qty), vanLoadDO);
                    }
                    try {
                        TextView btnUOM = (TextView) anchorView.getTag(R.string.key_uom);
                        setVanQuantity(vanLoadDO, btnUOM);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            customBuilder.show();
        }
    }

	/**
	 * Converts UOMQuantity to base units through hmUomFactor keyed by item and selectedUOM: 2 in a
	 * UOM with eaConversion 24 gives 48. A factor of 0 or no entry resets both quantities to 0; an
	 * entry that is present but null copies UOMQuantity unchanged.
	 */
	private void setVanQuantity(VanLoadDO vldo, TextView tvLoadQty){
		if(hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode+vldo.selectedUOM)){
			UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode+vldo.selectedUOM);
			if(uomcfdo != null && uomcfdo.eaConversion != 0){
				float qty = vldo.UOMQuantity*uomcfdo.eaConversion;
				tvLoadQty.setText(""+qty);
				vldo.SellableQuantity = qty;
			}else if(uomcfdo != null && uomcfdo.eaConversion == 0){
				vldo.SellableQuantity = 0;
				vldo.UOMQuantity = 0;
				tvLoadQty.setText("0");
			}else{
				vldo.SellableQuantity = vldo.UOMQuantity;
				tvLoadQty.setText(""+(int)vldo.UOMQuantity);
			}
		}else{
			vldo.SellableQuantity = 0;
			vldo.UOMQuantity = 0;
			tvLoadQty.setText("0");
		}
	}

	/**
	 * Closes any open details dialog first. "<br/>" and the two-character sequence backslash-n
	 * become spaces. The size is the stored display size less 200 wide and 600 high, so the
	 * defaults 800 by 1200 give 600 by 600.
	 */
	private void showSAPMessageDetails(String customText) {
		if (dialogDetails != null && dialogDetails.isShowing()){
			dialogDetails.dismiss();
		}
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sapmessagepopup, null);
		LinearLayout llHeader= (LinearLayout)layout.findViewById(R.id.llHeader);
		Button btnClose = (Button) layout.findViewById(R.id.btnClose);
		TextView tvSapMessage = (TextView)layout.findViewById(R.id.tvsapMessage);
		tvSapMessage.setMovementMethod(new ScrollingMovementMethod());
		String res =customText.replace("<br/>"," ");
		String res2=res.replace("\\n", " ");
		res2=res2.trim();
		tvSapMessage.setText(res2);
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}
			}
		});
		dialogDetails= new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int deviceWidth = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800);
		int deviceHeight = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200);
		int w = deviceWidth-200;
		int h = deviceHeight-600;		
		dialogDetails.addContentView(layout , new LayoutParams(w,h));
		dialogDetails.show();
		setTypeFaceRobotoNormal(layout);
		setTypeFaceRobotoBold(llHeader);
	}

	/**
	 * Opens the picker at today (offset d of 0). The validator runs first because it blanks
	 * deliveryDate on success; the date is set after it. DatePicker months are 0-based, so day 5
	 * of month index 2 becomes "5-3-" plus the year before formatting.
	 */
	private void showDatePickerDialog() {
		final Calendar c = Calendar.getInstance();
		int d = 0;
		c.add(Calendar.DATE, d);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and show it
		datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month,
										  int day) {
						if (validateSelectedDateWithCurrentDate(year, month, day)) {
							dateFormatforOrder = day + "-" + (month + 1) + "-"
                                    + year;
							dateFormatforOrder = CalendarUtils
									.getMonthFormatedDate(dateFormatforOrder);
							deliveryDate = CalendarUtils.getSetDateTime(year, month,day);
							tvDeliverySelectedDate
									.setText(dateFormatforOrder + "");
						}
					}
				}, year, month, day);
		datePicker.show();
	}

	/**
	 * Opens at tomorrow; both validators must pass before deliveryDate is set, and they blank it
	 * on success, so the assignment has to follow them.
	 */
	private void showDatePickerDialogEndorsement() {
		final Calendar c = Calendar.getInstance();
		int d = 1;
		c.add(Calendar.DATE, d);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Create a new instance of DatePickerDialog and show it
		datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month,
										  int day) {
						if (validateSelectedDate(year, month, day))
							if (validateSelectedDate_withDiff7(year, month,
									day)) {
								deliveryDate = CalendarUtils.getSetDateTime(
										year, month, day);
								tvDeliverySelectedDate.setText(deliveryDate);
							}

					}
				}, year, month, day);
		datePicker.show();
	}

	/**
	 * Compares the picked date with today; a negative difference shows an alert tagged
	 * "deliverydate", anything else blanks deliveryDate and passes.
	 */
	private boolean validateSelectedDate(int year, int month, int day){
		boolean valid = false;
		String getOrderPostDate = CalendarUtils.getOrderPostDate();
		String getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		if (dateDiff < 0) {
			showCustomDialog(this, "Alert",getResources().getString(R.string.order_date_cant_be_equal_to_previous_to_current_date),getString(R.string.OK), null, "deliverydate");
			valid = false;
		} else {
			deliveryDate="";
			valid = true;
		}

		return valid;
	}

	private boolean validateSelectedDateWithCurrentDate(int year, int month, int day){
		boolean valid = false;
		String getOrderPostDate = CalendarUtils.getOrderPostDate();
		String getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		// Emergency requests accept only today (difference exactly 0); normal requests reject past
		// dates; any other request accepts any date. Accepted dates blank deliveryDate for the
		// caller to fill.
		if(isEmergencyLoadReq){
			if (dateDiff >= 0 && dateDiff <=0) {
				deliveryDate="";
				valid = true;
			}else{
				showCustomDialog(this, "Alert",getResources().getString(R.string.sud_be_current_date),getString(R.string.OK), null, "deliverydate");
				valid = false;
			}

		}else if (isNormalLoadReq) {
			if (dateDiff < 0) {
				showCustomDialog(this, "Alert",getResources().getString(R.string.invalid_cheque_date_you_cannot_select_past_date_as_delivery_date),getString(R.string.OK), null, "deliverydate");
				valid = false;
			}else{
				deliveryDate="";
				valid = true;
			}
		}else{
			deliveryDate="";
			valid = true;
		}
		return valid;
	}

	/**
	 * Accepts a difference of 0 to 2 days inclusive; outside that range an alert tagged
	 * "deliverydate" is shown.
	 */
	private boolean validateSelectedDate_withDiffTwo(int year, int month,
			int day) {
		boolean valid = false;
		String getOrderPostDate = CalendarUtils.getOrderPostDate();
		String getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		if (dateDiff < 0 || dateDiff > 2) {
			showCustomDialog(this, "Alert",getResources().getString(R.string.order_date_cant_be_previous_to_current_date),getString(R.string.OK), null, "deliverydate");
			valid = false;
		} else {
			deliveryDate="";
			valid = true;
		}
		return valid;
	}

	/**
	 * Any difference below 7 is rejected: 6 days ahead fails, 7 passes.
	 */
	private boolean validateSelectedDate_withDiff7(int year, int month,
			int day) {
		boolean valid = false;
		String getOrderPostDate = CalendarUtils.getOrderPostDate();
		String getSetDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                getOrderPostDate, getSetDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);

		if (dateDiff < 0 || dateDiff < 7) {
			showCustomDialog(this, "Alert",getResources().getString(R.string.Delivery_date_should_be_7_days_advance),getString(R.string.OK), null, "deliverydate");
			valid = false;
		} else {
			deliveryDate="";
			valid = true;
		}
		return valid;
	}

	@Override
	public void onButtonYesClick(String from, String message) {
		// A dismissed date alert also clears the delivery date before the base handler runs.
		if(from.equalsIgnoreCase("deliverydate")){
			deliveryDate="";
		}
		super.onButtonYesClick(from, message);
	}

	/**
	 * Confirming EXCESS_LOAD keeps the over-recommended entry: the temporary totals computed in
	 * the popup become the item's totals and the rounded count goes into the quantity box.
	 */
	@Override
	public void onButtonYesClick(String from, Object object) {
		if(from.equalsIgnoreCase("EXCESS_LOAD")){
			if(object != null && object instanceof VanLoadDO){
				VanLoadDO futuredo = (VanLoadDO) object;
				storeQuantityPopup.dismiss();
				futuredo.totalQty = futuredo.temptotalQty;
				futuredo.roundedQty = futuredo.tempRoundedQty;
				((CustomEditText)globalView).setText(""+futuredo.roundedQty);
				globalView = null;


			}
		}
	}

	@Override
	public void onButtonNoClick(String from, Object object) {
		// No leaves the popup open, and the item's totals are not touched here.
		if(from.equalsIgnoreCase("EXCESS_LOAD")){
			if(object != null && object instanceof VanLoadDO){
				VanLoadDO futuredo = (VanLoadDO) object;
			}
		}
	}

	/**
	 * Wraps this activity in a new WeakReference and reads it straight back, so it returns this.
	 */
	public AddNewLoadRequestMultiUOM getActivityFromWeakReference() {
		WeakReference<AddNewLoadRequestMultiUOM> weakReference = new WeakReference<AddNewLoadRequestMultiUOM>(this);
		return weakReference.get();
	}

	/**
	 * Shows one row per UOM of the item for typing counts. Yes sums them to base units, rounds to
	 * the item's own UOM, and checks the total against the recommended load before storing it; No
	 * closes without storing.
	 */
	public void showUOMWiseQuantityEnterPopup(final VanLoadDO trxDetailsDO, final CustomEditText tvStoreQty){
		globalView = tvStoreQty;
		if(storeQuantityPopup != null && storeQuantityPopup.isShowing()){
			storeQuantityPopup.dismiss();
		}
		storeQuantityPopup = new PopupWindow(this);

		View popUpView = inflater.inflate(R.layout.enter_uom_wise_quantity_popup, null); // inflating popup layout
		storeQuantityPopup = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true); // Creation of popup
		storeQuantityPopup.setOutsideTouchable(false);
		ListView lvPromotions = (ListView) popUpView.findViewById(R.id.lv_promotions);
		TextView tvNoDataFound = (TextView) popUpView.findViewById(R.id.tvNoDataFound);
		TextView tvItemCode = (TextView) popUpView.findViewById(R.id.tvItemCode);
		TextView tvDescription = (TextView) popUpView.findViewById(R.id.tvDescription);
		TextView tvWastageQty = (TextView) popUpView.findViewById(R.id.tvWastageQty);
		TextView tvOrderQty = (TextView) popUpView.findViewById(R.id.tvOrderQty);
		TextView tvPrice = (TextView) popUpView.findViewById(R.id.tvPrice);
		Button btnNoPopup = (Button) popUpView.findViewById(R.id.btnNoPopup);
		Button btnYesPopup = (Button) popUpView.findViewById(R.id.btnYesPopup);
		
		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));

		tvPrice.setVisibility(View.GONE);
		tvWastageQty.setVisibility(View.GONE);
		tvOrderQty.setText("Qty");
		tvItemCode.setText(trxDetailsDO.ItemCode);
		tvDescription.setText(trxDetailsDO.Description);
		
		// The rows are the shared UOM objects in hmItemAllUOMDetails, so counts typed earlier for
		// this item appear again.
		final ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails.get(trxDetailsDO.ItemCode);
		if(arrALLItems != null && arrALLItems.size() > 0 ){
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			EnterQuantityPopupAdapter adapter = new EnterQuantityPopupAdapter(arrALLItems, true);
			lvPromotions.setAdapter(adapter);
		}else{
			lvPromotions.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}

		btnYesPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				isValidEntry = true;
				// Yes is disabled for 600 ms to ignore a double tap.
				v.setClickable(false);
				v.setEnabled(false);
				Handler handler=new Handler();
				Runnable r=new Runnable() {
					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);

					}
				};
				handler.postDelayed(r, 600);

				showLoader(getString(R.string.please_wait));
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {

						if(arrALLItems != null && arrALLItems.size() >0 ){
							// arrUOMS is rebuilt from UOMs with an order or wastage count; the
							// total is the sum of Conversion times orderQty, so CS of 12 times 2
							// plus PC of 1 times 5 gives 29.
							trxDetailsDO.arrUOMS.clear();
							int tmpTotQty = 0;
							for(UOMConversionFactorDO uomcfdo : arrALLItems){
								if(uomcfdo.orderQty > 0 || uomcfdo.wastageQty > 0){
									trxDetailsDO.arrUOMS.add(uomcfdo);
									tmpTotQty = tmpTotQty+(StringUtils.getInt(uomcfdo.Conversion)*uomcfdo.orderQty);
									int Conf = StringUtils.getInt(uomcfdo.Conversion);
									int tmpWastageQTy = uomcfdo.wastageQty;
								}
							}
							trxDetailsDO.temptotalQty = tmpTotQty;
							// Rounds the total to whole units of the item's UOM, treating a factor
							// of 0 as 1: 29 with factor 12 is 2 remainder 5, and 5/12 is about
							// 0.42, so 2; a total of 31 leaves 7/12, about 0.58, which rounds up
							// to 3.
							int EAQty = 1;
							if(hmUomFactor.containsKey(trxDetailsDO.ItemCode+trxDetailsDO.UOM)){
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(trxDetailsDO.ItemCode+trxDetailsDO.UOM);
								EAQty = (int) uomcfdo.eaConversion;

							}
							if(EAQty == 0){
								EAQty = 1;
							}
							int roundedQty = tmpTotQty/EAQty;
							double div1 = tmpTotQty%EAQty;
							double inc = div1/(double)EAQty;
							inc = StringUtils.roundDoubleNew(inc, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
							if(inc >= 0.5){
								roundedQty++;
							}
							trxDetailsDO.tempRoundedQty = roundedQty;

							int recomndedQty = 0;

							if (hmRecomendedLoadDetails != null && hmRecomendedLoadDetails.containsKey(trxDetailsDO.ItemCode)) {
								SuggestedLoadQtyDO slqdo = hmRecomendedLoadDetails.get(trxDetailsDO.ItemCode);
								recomndedQty = slqdo.Quantity_Available_for_LOAD;
							}
							// With a currency other than SAR, a total above
							// Quantity_Available_for_LOAD is held back for confirmation; an item
							// with no recommendation has a limit of 0. SAR stores any total.
							if(!curencyCode.equalsIgnoreCase("SAR")) {
								if ((tmpTotQty) > recomndedQty) {
									isValidEntry = false;
								} else {
									isValidEntry = true;
									trxDetailsDO.totalQty = tmpTotQty;
									trxDetailsDO.roundedQty = roundedQty;
								}
							}else{
								isValidEntry = true;
								trxDetailsDO.totalQty = tmpTotQty;
								trxDetailsDO.roundedQty = roundedQty;
							}
						}

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								// A valid entry closes the popup and shows the rounded count;
								// otherwise the EXCESS_LOAD dialog carries the item so Yes can
								// store the temporary totals.
								if(isValidEntry){
									globalView=null;
									storeQuantityPopup.dismiss();
									tvStoreQty.setText(""+trxDetailsDO.roundedQty);
								}else {
									if (hmRecomendedLoadDetails != null && hmRecomendedLoadDetails.containsKey(trxDetailsDO.ItemCode)) {
										SuggestedLoadQtyDO slqdo = hmRecomendedLoadDetails.get(trxDetailsDO.ItemCode);
										showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), "You are entering more than Recomended load quantity.\n(MAX PC Qty: " + slqdo.Quantity_PCS + " , MAX CS Qty: " + slqdo.Quantity_CASE + ")\n Do you want to continue?", getString(R.string.Yes), getString(R.string.No), "EXCESS_LOAD", trxDetailsDO);
									} else {
										showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), getString(R.string.You_are_entering_morethanRecomended_loadquantityDoyouwanttocontinue), getString(R.string.Yes), getString(R.string.No), "EXCESS_LOAD", trxDetailsDO);
									}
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
				storeQuantityPopup.dismiss();
			}
		});

		// Showing the popup is wrapped so a failure only prints its stack trace.
		try{
			storeQuantityPopup.showAtLocation(llLoadRequest, Gravity.CENTER, 0, 0);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Method used to show all sub categories
	 */
	private void showAllSubCategories(final View v,Vector<CategoryDO> vecSubCategoriesNew)
	{

		// The choice is stored in the tag and label; "ALL" or "ALL SUBCATEGORY" clears the filter,
		// and the main list is filtered again with no text.
		CustomBuilder builder = new CustomBuilder(AddNewLoadRequestMultiUOM.this,
				getString(R.string.Select_sub_category),
				getString(R.string.search_sub_category), false);

		builder.setSingleChoiceItems(vecSubCategoriesNew, v.getTag(),
				new CustomBuilder.OnClickListener()
		{
			@Override
			public void onClick(CustomBuilder builder, Object obj)
			{
				builder.dismiss();
				CategoryDO cdo = (CategoryDO) obj;
				v.setTag(cdo);
				((TextView) v).setText("" + cdo.categoryName);
				selectedSubCategory = "" + cdo.categoryName;
				if (selectedSubCategory.equalsIgnoreCase("ALL")
						|| selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY"))
				{
					selectedSubCategory = null;
				}
				performFiltering("");
			}
		});

		builder.show();
	}

	/**
	 * Picking a different category resets the sub-category to all and reloads the
	 * vecSubCategoriesNew field, which the next sub-category picker uses; the main list is then
	 * filtered again.
	 */
	private void showAllCategories(final View v,Vector<CategoryDO> vecCategories)
	{
		CustomBuilder builder = new CustomBuilder(AddNewLoadRequestMultiUOM.this,
				getString(R.string.Select_Category1),
				getString(R.string.search_category), false);

		builder.setSingleChoiceItems(vecCategories, v.getTag(),
				new CustomBuilder.OnClickListener()
		{
			@Override
			public void onClick(CustomBuilder builder, Object obj)
			{
				builder.dismiss();
				CategoryDO cdo = (CategoryDO) obj;
				v.setTag(cdo);

				if (TextUtils.isEmpty(selectedCategory)
						|| !selectedCategory.equalsIgnoreCase(cdo.categoryName))
				{

					((TextView) v).setText("" + cdo.categoryName);
					selectedCategory = "" + cdo.categoryName;

					if (selectedCategory.equalsIgnoreCase("ALL")
							|| selectedCategory.equalsIgnoreCase("All CATEGORY"))
					{
						selectedCategory = null;
					}

					selectedSubCategory = null;
					tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
					if (!TextUtils.isEmpty(selectedCategory)
							&& !selectedCategory.equalsIgnoreCase("All")
							&& !selectedCategory.equalsIgnoreCase("All CATEGORY"))
					{
						vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
					}
					else
					{
						vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
					}
				}

				performFiltering("");
			}
		});

		builder.show();
	}

	/**
	 * perform filtering according to category, sub-category and search text
	 * 
	 * @param strText search text matched against item code, description and bar code
	 */
	private void performFiltering(final String strText)
	{
		// Locking on the interned literal equal to VIEW_STOCK_SEARCH serializes filtering. strText
		// is matched as given against lowercased fields, so it must be lowercase; the pickers pass
		// an empty string. With no category, sub-category or text, the whole request list is
		// copied.
		synchronized ("VIEW_STOCK_SEARCH")
		{
			ArrayList<VanLoadDO> vecFiltered = new ArrayList<VanLoadDO>();

			Predicate<VanLoadDO> predicate = null;
			if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)
					&& !TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								&& type.subCategoryId.equalsIgnoreCase(selectedSubCategory)
								&& (type.ItemCode.toLowerCase().contains(strText)
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText));

					}
				};
			}
			else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)
					&& !TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								&& (type.ItemCode.toLowerCase().contains(strText)
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText));
					}
				};
			}
			else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)
					&& TextUtils.isEmpty(strText))
			{
				// Keeps an item in the selected category or in the selected sub-category.
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								|| type.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};
			}
			else if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)
					&& TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								&& type.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};
			}
			else if (!TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.ItemCode.toLowerCase().contains(
								strText)
								|| (type.Description.toLowerCase()
								.contains(strText))
								|| (type.barCode.toLowerCase().contains(strText));
					}
				};
			}

			if (predicate != null)
			{
				// No match leaves vecFiltered empty, so the adapter switches to the empty view.
				Collection<VanLoadDO> vldoCollection = filter(vecOrdProduct, predicate);
				if (vldoCollection != null && vldoCollection.size() > 0)
				{
					vecFiltered = new ArrayList<VanLoadDO>((ArrayList<VanLoadDO>) vldoCollection);
					vecFiltered = (ArrayList<VanLoadDO>) vecFiltered.clone();
				}
			}
			else
			{
				if (vecOrdProduct != null)
				{
					vecFiltered = (ArrayList<VanLoadDO>) vecOrdProduct.clone();
				}
			}

			if(ordersheetadapter!=null)
			{
				ordersheetadapter.refreshList(vecFiltered);
			}

		}
	}

    /**
     * Binds the request items to rows with editable quantity fields. view holds the editor that
     * last gained focus; the watchers write into the item tagged on it.
     */
    private class ItemListAdapter extends BaseAdapter {
		private ArrayList<VanLoadDO> vecVanLoadDOs;
		private View view;

		public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs)
		{
			this.vecVanLoadDOs = vecVanLoadDOs;
		}

		@Override
		public int getCount()
		{
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0)
			{
				return vecVanLoadDOs.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position rather than the item; rows read items from vecVanLoadDOs
			// directly.
			return position;
		}

		/**
		 * Swaps the list and toggles between the list and the empty-state text before notifying.
		 */
		public void refreshList(ArrayList<VanLoadDO> vecVLDOs)
		{
			vecVanLoadDOs = vecVLDOs;

			if(vecVanLoadDOs!=null&&vecVanLoadDOs.size()>0) {
				lvItems.setVisibility(View.VISIBLE);
				tvNoItemFound.setVisibility(View.GONE);
			}else {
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
         * Reuses rows through ViewHolder, attaching watchers once per inflated row. Values are
         * written while the watchers are inactive so that binding a recycled row does not feed its
         * text back into an item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final VanLoadDO productDO = vecVanLoadDOs.get(position);
            View rowView;
            ViewHolder holder;

            UOMConversionFactorDO uomcfdo = null;
            if (convertView == null) {
                rowView = (LinearLayout) getLayoutInflater().inflate(R.layout.add_load_request_cell, null);

                holder = new ViewHolder();
                holder.tvProductKey = (TextView) rowView.findViewById(R.id.tvProductKey);
                holder.tvVendorName = (TextView) rowView.findViewById(R.id.tvVendorName);
                holder.tvTarget = (TextView) rowView.findViewById(R.id.tvTarget);
                holder.tvExpiryDate = (TextView) rowView.findViewById(R.id.tvExpiryDate);
                holder.tvItemBatchCodeText = (TextView) rowView.findViewById(R.id.tvItemBatchCodeText);
                holder.tvItemBatchCode = (TextView) rowView.findViewById(R.id.tvItemBatchCode);
                holder.tvExpiryDateText = (TextView) rowView.findViewById(R.id.tvExpiryDateText);
                holder.ivTotal = (ImageView) rowView.findViewById(R.id.ivTotal);
                holder.ivShippedQty = (ImageView) rowView.findViewById(R.id.ivShippedQty);
                holder.ivVanStockEdit = (ImageView) rowView.findViewById(R.id.ivVanStockEdit);
                holder.ivTotalUN = (ImageView) rowView.findViewById(R.id.ivTotalUN);
                holder.sep11 = (ImageView) rowView.findViewById(R.id.sep11);
                holder.ivRoQty = (ImageView) rowView.findViewById(R.id.ivRoQty);
                holder.ivAcceptCheckItems = (ImageView) rowView.findViewById(R.id.ivAcceptCheckItems11);
                holder.tvUOM = (TextView) rowView.findViewById(R.id.tvUOM);
                holder.tvMSL = (TextView) rowView.findViewById(R.id.tvMSL);
                holder.tvLoadUOM = (TextView) rowView.findViewById(R.id.tvLoadUOM);
                holder.tvLoadQt = (TextView) rowView.findViewById(R.id.tvLoadQt);
                holder.tvROQty = (TextView) rowView.findViewById(R.id.tvROQty);
                holder.etLoadQt = (CustomEditText) rowView.findViewById(R.id.etLoadQt);
                holder.etQt = (CustomEditText) rowView.findViewById(R.id.et_pieces);
                holder.etCSQt = (CustomEditText) rowView.findViewById(R.id.et_cses);
                holder.etQtView = (EditText) rowView.findViewById(R.id.etQtView);
                holder.etApprovedQt = (EditText) rowView.findViewById(R.id.etTotalQt);
                holder.etShippedQty = (EditText) rowView.findViewById(R.id.etShippedQty);
                holder.etTotalQtUn = (EditText) rowView.findViewById(R.id.etTotalQtUn);
                holder.llLoadUOM = (LinearLayout) rowView.findViewById(R.id.llLoadUOM);

                holder.textChangeListener = new TextChangeListener();
                holder.textChangeUOMListener = new TextChangeUOMListener();

                holder.etQt.addTextChangedListener(holder.textChangeListener);
                holder.etCSQt.addTextChangedListener(holder.textChangeListener);
                holder.etLoadQt.addTextChangedListener(holder.textChangeUOMListener);
                // Existing requests and unloads hide the UOM entry layout and show the quantity
                // boxes; new loads do the reverse.
                if (isUnload || loadRequestDO != null) {
                    holder.llLoadUOM.setVisibility(View.GONE);
                    holder.tvLoadQt.setVisibility(View.VISIBLE);
                    holder.etQt.setVisibility(View.VISIBLE);
                    holder.etCSQt.setVisibility(View.VISIBLE);
                    holder.ivRoQty.setVisibility(View.VISIBLE);
                    holder.tvROQty.setVisibility(View.GONE);
                } else {
                    holder.llLoadUOM.setVisibility(View.VISIBLE);
                    holder.tvLoadQt.setVisibility(View.VISIBLE);
                    holder.etQt.setVisibility(View.GONE);
                    holder.etCSQt.setVisibility(View.GONE);
                    holder.ivRoQty.setVisibility(View.GONE);
                    holder.tvROQty.setVisibility(View.GONE);
                }
                rowView.setTag(holder);

            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }
            // The quantity box never takes focus; a tap opens the UOM quantity popup instead.
            holder.etQt.setFocusable(false);
            final ViewHolder viewHolder = holder;

            holder.etQt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUOMWiseQuantityEnterPopup(productDO, viewHolder.etQt);
                }
            });
            if (hmTarget != null && hmTarget.containsKey(productDO.ItemCode)) {
                ProductDO pdo = hmTarget.get(productDO.ItemCode);
                holder.tvTarget.setVisibility(View.VISIBLE);
                holder.tvTarget.setText("Target :" + pdo.target + "  UOM: " + pdo.UOM);
            } else {
                holder.tvTarget.setVisibility(View.GONE);
            }
            // For emergency and normal requests, shows the quantity in the highest UOM:
            // QuantityLevel1 times the item's factor, divided by the highest factor and rounded to
            // 2 places, so 3 in a factor-1 UOM with a highest factor of 12 shows 0.25.
            if (isEmergencyLoadReq || isNormalLoadReq) {
                holder.tvTarget.setVisibility(View.VISIBLE);
                int factor = 1;
                if (hmUomFactor != null) {
                    if (productDO.QuantityLevel1 > 0) {
                        uomcfdo = hmUomFactor.get(productDO.ItemCode + productDO.UOM);
                    }
                    if (uomcfdo != null) {
                        factor = (int) uomcfdo.eaConversion;
                    }
                }
                float quantity = factor * productDO.QuantityLevel1;
                if (hmHighestUOM != null && hmHighestUOM.containsKey(productDO.ItemCode)) {
                    String highestUOM = hmHighestUOM.get(productDO.ItemCode);
                    UOMConversionFactorDO highestUomcfdo = hmUomFactor
                            .get(productDO.ItemCode + highestUOM);
                    int highestFactor = factor;
                    if (highestUomcfdo != null) {
                        highestFactor = (int) highestUomcfdo.eaConversion;
                    }
                    holder.tvTarget.setText("Highest UOM : "
                            + StringUtils.round("" + StringUtils.getDouble("" + quantity / highestFactor), 2) + " "
                            + highestUOM);
                }
            } else {
                holder.tvTarget.setVisibility(View.GONE);
            }
            setTypeFaceRobotoBold((ViewGroup) rowView);
            if (hmROQty.containsKey(productDO.ItemCode) && (hmROQty.get(productDO.ItemCode)) != null) {
                holder.tvROQty.setText("" + String.valueOf(hmROQty.get(productDO.ItemCode)));
            } else {
                holder.tvROQty.setText("0");
            }
            if (TextUtils.isEmpty(productDO.BatchCode)) {
                holder.tvItemBatchCodeText.setVisibility(View.GONE);
                holder.tvItemBatchCode.setVisibility(View.GONE);
            } else {
                holder.tvItemBatchCode.setText(productDO.BatchCode);
            }
            if (TextUtils.isEmpty(productDO.ExpiryDate)) {
                holder.tvExpiryDate.setVisibility(View.GONE);
                holder.tvExpiryDateText.setVisibility(View.GONE);
            } else {
                holder.tvExpiryDate.setText(productDO.ExpiryDate);
            }
            holder.tvProductKey.setText(getItemCode(productDO.ItemCode));
            holder.tvVendorName.setText(productDO.Description);

            holder.etQt.setTag(productDO);
            holder.etCSQt.setTag(productDO);
            holder.etApprovedQt.setTag(productDO);
            holder.tvUOM.setTag(productDO);
            // Stores the row's quantity box on the item itself.
            productDO.etQty = holder.etQt;
            holder.ivAcceptCheckItems.setTag(productDO);
            if (productDO.itemChecked) {
                holder.ivAcceptCheckItems.setImageResource(R.drawable.checkbox);
            } else {
                holder.ivAcceptCheckItems.setImageResource(R.drawable.uncheckbox);
            }

            holder.ivAcceptCheckItems.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Unchecking a row clears the header box; checking one re-tests whether every
                    // row is checked.
                    VanLoadDO tag = ((VanLoadDO) view.getTag());
                    if (tag.itemChecked) {
                        tag.itemChecked = false;
                        ((ImageView) view).setImageResource(R.drawable.uncheckbox);
                        ivCheckAllItems.setTag("unchecked");
                        ivCheckAllItems.setImageResource(R.drawable.uncheckbox_white);
                    } else {
                        tag.itemChecked = true;
                        ((ImageView) view).setImageResource(R.drawable.checkbox);
                        isAllChecked();
                    }

                }
            });
            if (productDO.inProccessQty > 0) {
                holder.etApprovedQt.setText("" + (int) productDO.inProccessQty);
            } else {
                holder.etApprovedQt.setText("");
            }
            holder.etShippedQty.setText("" + productDO.ShippedQuantity);

            // The approved column shows for status 99 or 100, and the shipped column only for 100.
            if (loadRequestDO != null && loadRequestDO.MovementStatus != null
                    && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
                            .equalsIgnoreCase("100"))) {
                holder.ivTotal.setVisibility(View.VISIBLE);
                holder.etApprovedQt.setVisibility(View.VISIBLE);
                if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                    holder.etShippedQty.setVisibility(View.VISIBLE);
                    holder.ivShippedQty.setVisibility(View.VISIBLE);
                }
            } else {
                holder.etApprovedQt.setVisibility(View.GONE);
            }
            // A fresh unload shows the read-only total-to-unload value and the row checkbox.
            if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                holder.etTotalQtUn.setText("" + productDO.TotalQuantityToUnload);
                holder.etTotalQtUn.setVisibility(View.VISIBLE);
                holder.ivTotalUN.setVisibility(View.VISIBLE);
                holder.ivAcceptCheckItems.setVisibility(View.VISIBLE);
                holder.etTotalQtUn.setClickable(false);
                holder.etTotalQtUn.setEnabled(false);
                holder.sep11.setVisibility(View.GONE);
            } else {
                holder.etTotalQtUn.setVisibility(View.GONE);
                holder.ivTotalUN.setVisibility(View.GONE);
                holder.ivAcceptCheckItems.setVisibility(View.GONE);
                holder.sep11.setVisibility(View.GONE);
            }
            holder.etQtView.setFocusableInTouchMode(false);
            holder.etQtView.setClickable(false);
            holder.etQtView.setEnabled(false);
            holder.etApprovedQt.setFocusableInTouchMode(false);
            holder.etApprovedQt.setEnabled(false);
            holder.etShippedQty.setFocusableInTouchMode(false);
            holder.etShippedQty.setEnabled(false);

            holder.etApprovedQt.setClickable(false);
            holder.etApprovedQt.setEnabled(false);
            holder.etApprovedQt.setFocusableInTouchMode(false);
            holder.etApprovedQt.setEnabled(false);
            holder.etApprovedQt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.textChangeListener.setActive(false);
            // An existing load request shows the rounded count in the item's UOM; other cases show
            // totalQty, or blank when it is 0.
            if (loadRequestDO != null && loadRequestDO.MovementDate != null && loadRequestDO.MovementStatus != null
                    && load_type == AppConstants.LOAD_STOCK) {
                CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate);
                holder.etCSQt.setVisibility(View.VISIBLE);
                holder.etQt.setText("" + productDO.roundedQty);
                holder.tvUOM.setVisibility(View.VISIBLE);
                holder.etCSQt.setVisibility(View.GONE);
                holder.ivVanStockEdit.setVisibility(View.GONE);
                holder.etApprovedQt.setVisibility(View.GONE);
            } else {
                holder.tvUOM.setVisibility(View.VISIBLE);
                holder.etCSQt.setVisibility(View.GONE);
                if (productDO.totalQty > 0) {
                    holder.etQt.setText("" + productDO.totalQty);
                    holder.etQtView.setText("" + productDO.totalQty);
                } else {
                    holder.etQt.setText("");
                    holder.etQtView.setText("");
                }
                holder.etCSQt.setClickable(false);
                holder.etCSQt.setFocusable(false);
                holder.etCSQt.setEnabled(false);
            }
            holder.textChangeListener.setActive(true);

            holder.tvUOM.setText(productDO.UOM);
            holder.textChangeUOMListener.setActive(false);
            if (productDO.UOMQuantity > 0) {
                holder.etLoadQt.setText("" + (int) productDO.UOMQuantity);
            } else {
                holder.etLoadQt.setText("");
            }
            holder.tvLoadQt.setText("" + productDO.vanQtyNew);
            holder.textChangeUOMListener.setActive(true);
            // handleText and TextChangeUOMListener read these tags from the focused field: key_uom
            // for the base-count label, key_product for the UOM label, key_details for the item.
            holder.etLoadQt.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etLoadQt.setTag(R.string.key_product, holder.tvLoadUOM);
            holder.etLoadQt.setTag(R.string.key_details, productDO);
            holder.etQt.setTag(R.string.key_product_11, holder.tvTarget);
            // Focus records the field as view and activates its listener; after 10 ms the keyboard
            // is hidden and onKeyboardFocus is called.
            holder.etLoadQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeUOMListener.setActive(true);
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

            holder.etCSQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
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

            holder.tvUOM.setText("" + productDO.selectedUOM);
            // showItemUOM reads the current quantity from the van_qty tag and the base-count label
            // from the key_uom tag.
            holder.tvUOM.setTag(R.string.van_qty, "" + productDO.UOMQuantity);
            holder.tvUOM.setTag(R.string.key_uom, holder.tvLoadQt);

            holder.etApprovedQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.etApprovedQt.addTextChangedListener(new TextChangeListener());
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etApprovedQt);
                                onKeyboardFocus(viewHolder.etApprovedQt, 0, false);
                            }
                        }, 100);
                    }
                }
            });

            return rowView;
        }

        /**
         * Returns the list currently bound, which may be a filtered subset.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }

        /**
         * Under the app database lock, takes the item from the focused view's key_details tag, or
         * the one passed in. It stores the parsed count as UOMQuantity and its base count as
         * SellableQuantity: 4 with eaConversion 6 gives 24. With no factor, SellableQuantity is
         * left as it was and the label shows 0.
         */
        public void handleText(CharSequence s, VanLoadDO vldo) {
            synchronized (MyApplication.APP_DB_LOCK) {
                try {
                    float qty = 0;
                    VanLoadDO det = null;
                    float sellQty = 0;
                    if (view != null) {
                        det = (VanLoadDO) view.getTag(R.string.key_details);
                    } else if (vldo != null) {
                        det = vldo;
                    }
                    if (det != null) {
                        qty = StringUtils.getFloat((s == null ? "" : s).toString());
                        det.UOMQuantity = qty;
                        UOMConversionFactorDO uomcfdo = hmUomFactor
                                .get(det.ItemCode + det.selectedUOM);
                        if (uomcfdo != null) {
                            sellQty = uomcfdo.eaConversion * qty;
                            det.SellableQuantity = sellQty;
                        }
                        if (view != null) {
                            ((TextView) view.getTag(R.string.key_uom)).setText("" + sellQty);
                            view.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

		/**
		 * Updates a row's UOM count as it is typed, only while a view is focused, the list is idle
		 * and the listener is active; afterwards the new count is stored as the van_qty tag on the
		 * UOM label.
		 */
		class TextChangeUOMListener implements TextWatcher {

			private boolean isActive;

			public TextChangeUOMListener() {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if(view!=null){
					VanLoadDO pdo = (VanLoadDO) view
							.getTag(R.string.key_details);
					if (pdo != null) {
						TextView tv = (TextView) view
								.getTag(R.string.key_product);
						tv.setTag(R.string.van_qty, ""+pdo.UOMQuantity);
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
				
				if (view != null && listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
					handleText(s,null);
				}
			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}
		}

		/**
		 * Handles quantity edits in a focused row whose tag is the item. Load stock stores the
		 * count as QuantityLevel1 and sets totalQty to it times the item's UOM factor, so 5 at
		 * factor 12 gives 60, and refreshes the highest-UOM label; other types store it as
		 * SellableQuantity.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive,isCSUOM;

			public TextChangeListener() {

			}

			@Override
			public void afterTextChanged(Editable edit) {
				synchronized ("sync_edit") {
					UOMConversionFactorDO uomcfdo = null;
					if (view != null && listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						VanLoadDO pdo = (VanLoadDO) view.getTag();
						TextView txtHUOM = (TextView) view.getTag(R.string.key_product_11);
						
						if (pdo != null) {
							
								int insertedQty = StringUtils.getInt(edit.toString());
								
								if(load_type == AppConstants.LOAD_STOCK){
									pdo.QuantityLevel1 = insertedQty;
									int CFactor = 1;
									if(hmUomFactor!=null){
										if (pdo.QuantityLevel1 > 0) {
											uomcfdo= hmUomFactor.get(pdo.ItemCode+pdo.UOM);
										}
										if (uomcfdo != null) {
											CFactor = (int) uomcfdo.eaConversion;
										
										}
									}
									pdo.totalQty = (int)(pdo.QuantityLevel1*CFactor);
									// Shows the quantity in the item's highest UOM
									if(txtHUOM!=null && txtHUOM.getVisibility() == View.VISIBLE && hmHighestUOM!=null && hmHighestUOM.containsKey(pdo.ItemCode)){
										String  htuom= hmHighestUOM.get(pdo.ItemCode);
										int hCFactor = CFactor;
										UOMConversionFactorDO h_uomcfdo =hmUomFactor.get(pdo.ItemCode + htuom);
										
										if (h_uomcfdo != null) {
											hCFactor = (int) h_uomcfdo.eaConversion;
											
										}
										txtHUOM.setText("Highest UOM : "
												+ StringUtils.round(""+StringUtils.getDouble(""+pdo.SellableQuantity/hCFactor), 2)
												+ " " + htuom);
									}
								}else{
									pdo.SellableQuantity=insertedQty;
								}
							
							if (load_type == AppConstants.UNLOAD_STOCK) {

								// An unload entry above the available stock resets
								// SellableQuantity to 0, shows a toast and clears the field.
								if (!isInventoryAvail(pdo) && !TextUtils.isEmpty(edit.toString())) {
									pdo.SellableQuantity = 0;

									showToast("Entered quantity should not be greater than available quantity.");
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

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			void setUOM(boolean isCSUOM) {
				this.isCSUOM = isCSUOM;
			}

		}
	}

	/**
	 * Lists the UOM rows of one item with an order-count box each; typing writes orderQty straight
	 * into the shared UOMConversionFactorDO tagged on the focused box. The wastage boxes are
	 * hidden.
	 */
	public class EnterQuantityPopupAdapter extends BaseAdapter
	{
		private ArrayList<UOMConversionFactorDO> arrOfferDO;
		public View view;
		public View viewWastage;
		private boolean isStoreCheck;

		public EnterQuantityPopupAdapter(ArrayList<UOMConversionFactorDO> arrOfferDO1, boolean isStoreCheck)
		{
			this.arrOfferDO = arrOfferDO1;
			this.isStoreCheck = isStoreCheck;
		}

		public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO1)
		{
			arrOfferDO = arrOfferDO1;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			if (arrOfferDO != null && arrOfferDO.size() > 0)
			{
				return arrOfferDO.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final UOMConversionFactorDO uomcfdo = arrOfferDO.get(position);

			ViewHolder viewHolder;
			View rowView = convertView;

			if (rowView == null)
			{

				rowView = inflater.inflate(R.layout.enter_uom_wise_quantity_popup_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvUOM = (TextView) rowView.findViewById(R.id.tvUOM);
				viewHolder.tvConversion = (TextView) rowView.findViewById(R.id.tvConversion);
				viewHolder.tvPrice = (TextView) rowView.findViewById(R.id.tvPrice);
				viewHolder.etOrder = (EditText) rowView.findViewById(R.id.etOrder);
				viewHolder.etWastage = (EditText) rowView.findViewById(R.id.etWastage);

				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.textChangeListenerWastage = new TextChangeListenerWastage();

				viewHolder.etOrder.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);

				rowView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) rowView.getTag();
			}
			// apply text,tag & listener.
			viewHolder.tvUOM.setText(uomcfdo.UOM);
			viewHolder.tvConversion.setText(uomcfdo.Conversion);
			viewHolder.etOrder.setClickable(true);
			viewHolder.etOrder.setEnabled(true);
			viewHolder.tvPrice.setVisibility(View.GONE);


			viewHolder.etWastage.setVisibility(View.GONE);
			viewHolder.etOrder.setTag(R.string.key_product, uomcfdo);
			viewHolder.etWastage.setTag(R.string.key_product, uomcfdo);

			// The listener is inactive while the stored count is written back, so binding does not
			// overwrite orderQty.
			viewHolder.textChangeListener.setActive(false);
			if (uomcfdo.orderQty > 0)
			{
				viewHolder.etOrder.setText("" + uomcfdo.orderQty);
			}
			else
			{
				viewHolder.etOrder.setText("");
			}
			viewHolder.textChangeListener.setActive(true);

			viewHolder.textChangeListenerWastage.setActive(false);
			if (uomcfdo.wastageQty > 0)
			{
				viewHolder.etWastage.setText("" + uomcfdo.wastageQty);
			}
			else
			{
				viewHolder.etWastage.setText("");
			}
			viewHolder.textChangeListenerWastage.setActive(true);


			final ViewHolder vh = viewHolder;

			viewHolder.etOrder.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{

				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					// Track the focused order box and enable its text change listener.
					if(hasFocus)
					{
						view = v;
						vh.textChangeListener.setActive(true);

					}

				}
			});

			return rowView;
		}



		class TextChangeListener implements TextWatcher
		{
			private boolean isActive;

			void setActive(boolean active)
			{
				isActive = active;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Writes into the object tagged on the focused box held in view, not necessarily
				// the row this listener belongs to.
				if (view != null && isActive)
				{
					try
					{
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) view.getTag(
								R.string.key_product);
						if (uomcfdo != null)
						{
							uomcfdo.orderQty = StringUtils.getInt(s.toString());
							if (view != null) view.requestFocus();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		}

		class TextChangeListenerWastage implements TextWatcher
		{
			private boolean isActive;

			void setActive(boolean active)
			{
				isActive = active;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Writes wastageQty only while viewWastage is set.
				if (viewWastage != null && isActive)
				{
					try
					{
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) viewWastage.getTag(
								R.string.key_product);

						if (uomcfdo != null)
						{
							uomcfdo.wastageQty = StringUtils.getInt(s.toString());
							if (viewWastage != null) viewWastage.requestFocus();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();

					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		}

		class ViewHolder
		{
			TextView tvUOM;
			TextView tvConversion;
			EditText etOrder;
			EditText etWastage;
			TextView tvPrice;
			TextChangeListener textChangeListener;
			TextChangeListenerWastage textChangeListenerWastage;
		}

	}

	private static class ViewHolder
	{

		TextView tvItemBatchCodeText;
		TextView tvItemBatchCode;
		TextView tvExpiryDate;
		TextView tvLoadQt;
		EditText etApprovedQt,etTotalQtUn,etShippedQty,etLoadQt,etQtView;

		CustomEditText etCSQt;
		CustomEditText etQt;
		TextView tvExpiryDateText;
		TextView tvUOM;
		TextView tvProductKey;
		TextView tvLoadUOM;
		TextView tvTarget;
		TextView tvMSL;
		ImageView ivVanStockEdit;
		ImageView ivShippedQty;
		LinearLayout llLoadUOM;
		ImageView sep11;
		ImageView ivTotal;
		ImageView ivTotalUN;
		ImageView ivAcceptCheckItems;
		TextView tvROQty;
		ImageView ivRoQty;
		TextView tvVendorName;

		/**
		 * Kept per row so getView can deactivate these watchers while it sets text.
		 */
		ItemListAdapter.TextChangeListener textChangeListener;
		ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
	}

	public void sortCategory()
	{

	}
}
