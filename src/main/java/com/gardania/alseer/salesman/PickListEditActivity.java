/*
 * Creates, views and edits a van stock load or unload request. initialize reads the intent extras
 * (load type, an existing LoadRequestDO and flags), binds views through intializeControls and
 * calls loadRequestStatus. That method syncs movements over the network, refreshes the request's
 * push status and then calls loadData, which fills the item list from the data-access classes on a
 * worker thread. Quantities typed into ItemListAdapter rows are written into the shared VanLoadDO
 * objects by TextChangeListener. Submitting either builds a new request in insertUpdateRequest or
 * rewrites the loaded one in updatePickList, and both turn rows into LoadRequestDetailDO lines
 * with getVector. The label on btnVerify, set by onResume, loadRequestStatus and onButtonYesClick,
 * decides what a tap does, and dialog tags route confirmations back through onButtonYesClick.
 */
package com.gardania.alseer.salesman;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Fields here are shared between the UI thread and the worker threads started by loadData,
 * loadRequestStatus, insertUpdateRequest, updatePickList and the popup search. The workers assign
 * lists such as vecOrdProduct, vecAllItems and vecBrands, and the UI-thread code posted with
 * runOnUiThread reads them afterwards, so that posting order is what makes the new values visible
 * to the screen.
 */
public class PickListEditActivity extends BaseActivity {
    /**
     * Lock object for TextChangeListener.afterTextChanged, so quantity edits are applied one at a
     * time; the same thread may enter it again when the method clears a field itself.
     */
    private static final String SYNC_EDIT = "sync_edit";
    private Button btnVerify ;
    private ListView lvItems;
    private ItemListAdapter ordersheetadapter;
    private TextView tvFullFilQty, tvCSQty, tvUOM, tvApprovedQt, tvPageTitle, tvNoItemFound, tvQty,tvSAPMessageTitle,tvSAPNOTitle,tvSAPMessage;
    private Button btnPrint, btnAddItem, btnRefresh, btnSubmit, btnScan,btnDateselection;
    private LoadRequestDO loadRequestDO;
    private TextView tvWareHouse,tvSAPNO;
    private LinearLayout llOrderBtm, llTopLayout, llSAPNO;
    private RelativeLayout rlSearch,rlWareHouse;
    /**
     * Unit conversion factors keyed by item code joined with a UOM code, for example ItemCode +
     * TrxDetailsDO.getItemUomLevel1(). loadData replaces the map from InventoryDA, and
     * TextChangeListener and setVanQuantity read eaConversion from it to turn cases into units.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    /**
     * Holds AppConstants.LOAD_STOCK or AppConstants.UNLOAD_STOCK from the intent and stays -1 when
     * the intent has no extras; it chooses data loading, validation and dialog wording throughout.
     */
    private int load_type = -1;
    /**
     * Item codes whose quantities may be edited. loadData fills it from the Allow_Edit_Items
     * setting and then adds every catalogue item not yet on the request; getView and the focus
     * handlers check it before enabling a row or opening the keypad.
     */
    private Vector<String> vecAllowEditItems;
    private ImageView ivSearchCross;
    private ImageView ivCheckAllItems, ivCheck, ivSepUN, ivSepCheck, ivCollected, ivApproved;
    private EditText etSearch;
    private String tripDate;
    /**
     * Item codes already on the request, mapped to their in-process quantity. getSearchItems skips
     * any code found here, so the add-item popup never offers an item twice; items added through
     * the popup are entered with 0.
     */
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
    private TextView tvTotalQtUN;
    private boolean isEditable = true, isSalable = false, isUnload = false, isFromLoad = false;
    private LinearLayout llLoadRequest, llLoadUOM;
    private TextView tvLoadUOM, tvLoadQty;
    /**
     * Drawable id picked on the select-all worker thread and applied to the checkbox image on the
     * UI thread afterwards.
     */
    private int resource = -1;
    private Dialog dialogDetails;
    /**
     * Movement code that insertUpdateRequest reuses; set from an approved unload (status 99) in
     * onResume and onButtonYesClick, and while empty a fresh id comes from
     * InventoryDA.getMovementId.
     */
    private String movementCode = "";
    /**
     * Lock object that serializes getSearchItems, which runs both on worker threads and from the
     * popup's text watcher on the UI thread.
     */
    private final String VAN_ITEMS_SEARCH = "VAN_ITEMS_SEARCH";
    /**
     * Latest scroll state of lvItems; TextChangeListener applies edits only while this equals
     * SCROLL_STATE_IDLE, so rows rebound during a fling do not write into items.
     */
    private int listScrollState;
    private Vector<WareHouseDetailDO> vecWareHouseDetail;
    private WareHouseDetailDO objWareHouseDetail;
    private Vector<BrandDO> vecBrands;
    private AddItemVanAdapter adapter;
    private Vector<VanLoadDO> vecAllItems;
    private HashMap<String, Vector<String>> hmUomDetails = new HashMap<>();
    /**
     * Available van stock per item code, loaded only for unloads; isInventoryAvail and
     * isInventoryAvailForUnload compare requested quantities with each entry's totalQt.
     */
    private HashMap<String, HHInventryQTDO> hmInventory;

    private ArrayList<VanLoadDO> vecVanLoadTemp, vecOrdProduct;
    private String dateFormatforOrder = "";
    /**
     * Date part sent as ApprovedDate. It is empty until taken from MovementDate or chosen in the
     * date picker, and btnSubmit shows a warning instead of saving while it is empty.
     */
    private String deliveryDate = "";
    /**
     * Set on the first btnSubmit tap and cleared 800 ms after each tap, so a double tap does not
     * start two saves.
     */
    private boolean isFinalizeClicked = false;
    /**
     * Ticked rows collected on a worker thread for an unload; kept as a field so onButtonYesClick
     * can submit exactly these rows when the unload_req dialog is confirmed.
     */
    private ArrayList<VanLoadDO> vecChecked = null;
    /**
     * Item codes that failed the stock check, each followed by a comma, built by isInventoryAvail
     * and isInventoryAvailForUnload; if getItemCode gives A and B for two failing items it reads
     * "A,B,". The Continue path shows it in its warning dialog.
     */
    private String unloadMessage = "";

    /**
     * Reads the intent extras, derives the delivery date, binds views, sets btnSubmit visibility,
     * starts the status refresh and registers every click handler. Handlers registered here read
     * fields that loadData fills later, so they must cope with lists that are still empty.
     */
    @Override
    public void initialize() {


        // The request layout goes into llBody from the base activity; every findViewById in
        // intializeControls searches inside llLoadRequest, so this inflation must come first.
        llLoadRequest = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
        llBody.addView(llLoadRequest, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            load_type = bundle.getInt("load_type");
            loadRequestDO = (LoadRequestDO) bundle.get("object");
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

            // A new load opened from the load flow (isFromLoad with no request or no
            // MovementStatus) starts without a delivery date, so the user must pick one with
            // btnDateselection, which intializeControls shows under the same condition. Otherwise
            // the part of MovementDate before "T" is kept, so a value shaped yyyy-MM-ddTHH:mm:ss
            // becomes yyyy-MM-dd.
            if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
                deliveryDate = "";
            }else if (loadRequestDO!=null&&!TextUtils.isEmpty(loadRequestDO.MovementDate)){

                deliveryDate =  loadRequestDO.MovementDate.split("T")[0];
            }

        }


        // Views must be bound before the check below touches btnSubmit and before
        // loadRequestStatus writes titles and button labels.
        intializeControls();

        // For requests with MovementStatus 1 or 10, the finalize button appears only when
        // CalendarUtils.getNumberOfDaysDifference reports more than one day since MovementDate;
        // other statuses leave btnSubmit as the layout defines it.
        if (1 == StringUtils.getInt(loadRequestDO.MovementStatus) || 10 == StringUtils.getInt(loadRequestDO.MovementStatus)) {
            if (CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) > 1) {
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnSubmit.setVisibility(View.GONE);
            }
        }

        // Starts the network refresh, which ends by calling loadData; this is what first fills the
        // item list.
        loadRequestStatus();
        // Only the state callback matters here; its value gates TextChangeListener so quantities
        // are written only while the list is at rest.
        lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
                listScrollState = arg1;
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });

        // Repeats the same sync, status update and reload as the initial call.
        btnRefresh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                loadRequestStatus();
            }
        });

        // Printing needs at least one row. isCollected is false only for MovementStatus 99, the
        // status titled Approved, and the movement code and isUnload flag tell the printer screen
        // which request to print.
        btnPrint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    Intent intent = new Intent(PickListEditActivity.this, PrinterConnectorArabic.class);
                    intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
                    intent.putExtra("movementId", loadRequestDO.MovementCode);
                    if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                        intent.putExtra("isCollected", false);
                    } else {
                        intent.putExtra("isCollected", true);
                    }

                    intent.putExtra("isUnload", isUnload);
                    startActivity(intent);
                }
            }
        });

        // The action is picked from btnVerify's current label, compared ignoring case against
        // "Refresh", "Submit", "Continue" and the localized finish string. Labels written
        // elsewhere must match these exactly to reach their branch; any other label falls through
        // to the unload branch or the generic submit branch below.
        btnVerify.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (btnVerify.getText().toString().equalsIgnoreCase("Refresh")) {
                    loadRequestStatus();
                } else if (btnVerify.getText().toString().equalsIgnoreCase("Submit")) {

                    insertUpdateRequest(vecOrdProduct);

                } else if (btnVerify.getText().toString().equalsIgnoreCase("Continue")) {

                    // Unloads check every row against van stock first; loads always continue.
                    boolean isAvailable = true;
                    if (isUnload) {
                        isAvailable = checkItemAvailability();
                    }
                    if (isAvailable) {

                        // The status is refreshed before the verification screen opens; that
                        // screen's result comes back to onActivityResult under request code 1111.
                        loadRequestStatus();
                        if (customDialog != null && customDialog.isShowing())
                            customDialog.dismiss();
                        Intent intent = new Intent(PickListEditActivity.this, VerifyItemInVehicleWithVariance.class);
                        intent.putExtra("movementId", loadRequestDO.MovementCode);
                        intent.putExtra("movementType", loadRequestDO.MovementType);
                        intent.putExtra("isMenu", false);
                        intent.putExtra("isUnload", isUnload);
                        intent.putExtra("loadRequestDO", loadRequestDO);
                        startActivityForResult(intent, 1111);
                    } else {
                        if (customDialog != null && customDialog.isShowing())
                            customDialog.dismiss();
                        // When stock is short, unloadMessage lists the failing items, and the
                        // "vanunload" tag lets onButtonYesClick open the verification screen
                        // anyway if the user answers Yes.
                        showCustomDialog(PickListEditActivity.this, getString(R.string.alert)
                                , getString(R.string.unload_requested) + "\n "+unloadMessage + "  \n "
                                        + getString(R.string.in_your_inventory)
                                        + " \n " + getString(R.string.Do_you_want_to_continue)
                                        + " \n"
                                , getString(R.string.Yes), getString(R.string.No), "vanunload");
                    }
                } else if (btnVerify.getText().toString().equalsIgnoreCase(getString(R.string.finish))) {
                    finish();
                } else if (load_type == AppConstants.UNLOAD_STOCK) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Stored in the field rather than a local so the confirmation handler
                            // in onButtonYesClick can submit the same rows later.
                            vecChecked = getCheckedItem(vecOrdProduct);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (vecChecked != null && vecChecked.size() > 0) {
                                        if (validateItems(vecChecked)) {
                                            showCustomDialog(PickListEditActivity.this,
                                                    getString(R.string.warning),
                                                    "" + getString(R.string.do_you_want_to_submit_unload_request)
                                                    , getString(R.string.Yes), getString(R.string.No), "unload_req");
                                        } else {
                                            showCustomDialog(PickListEditActivity.this, getString(R.string.warning),
                                                    "" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
                                                    null, "");
                                        }
                                    } else {
                                        showCustomDialog(PickListEditActivity.this, getString(R.string.warning), "" + getString(R.string.Please_select_atleast_one_unload_request),
                                                "" + getString(R.string.OK), null, "");
                                    }

                                }
                            });
                        }
                    }).start();

                } else {

                    // Generic path: a non-empty row list is saved as a new request only when some
                    // row has a case or piece quantity; an empty list gets a warning worded for
                    // load or unload by load_type.
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {


                        if (validateItems(vecOrdProduct)) {
                            insertUpdateRequest(vecOrdProduct);
                        } else {
                            showCustomDialog(PickListEditActivity.this, getString(R.string.warning),
                                    "" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
                                    null, "");
                        }
                    } else if (load_type == AppConstants.LOAD_STOCK) {
                        showCustomDialog(PickListEditActivity.this, getString(R.string.warning), "" + getString(R.string.Please_select_atleast_one_load_request),
                                "" + getString(R.string.OK), null, "");
                    } else {
                        showCustomDialog(PickListEditActivity.this, getString(R.string.warning), "" + getString(R.string.Please_select_atleast_one_unload_request),
                                "" + getString(R.string.OK), null, "");
                    }
                }
            }
        });


        btnSubmit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The flag and the disabled state stop repeated taps; the delayed runnable below
                // re-enables the button 800 ms after every tap, whether the save started, failed
                // validation or was refused for lack of network.
                if (!isFinalizeClicked) {
                    isFinalizeClicked = true;
                    btnSubmit.setClickable(false);
                    btnSubmit.setEnabled(false);

                    // Finalizing checks network, then delivery date, then that at least one row
                    // has a quantity, in that order; only when all pass does updatePickList
                    // rewrite the loaded request.
                    if (isNetworkConnectionAvailable(PickListEditActivity.this)) {

                        if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {
                            if (validateItems(vecOrdProduct)) {
                                updatePickList(vecOrdProduct);
                            } else {
                                showCustomDialog(PickListEditActivity.this, getString(R.string.warning),
                                        "" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
                                        null, "");
                            }
                        } else {

                            showCustomDialog(PickListEditActivity.this, getString(R.string.warning), "" + getString(R.string.Please_select_DeliveryDate),
                                    "" + getString(R.string.OK), null, "");
                        }

                    } else {
                        showCustomDialog(PickListEditActivity.this, getString(R.string.warning),
                                getString(R.string.no_internet),
                                getString(R.string.OK), null, "");
                    }
                }

                // A Handler created here uses the looper of the thread running onClick, so the
                // re-enable runs on the UI thread.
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


        // Keeps vecOrdProduct non-null for handlers that iterate or append to it before loadData
        // has finished.
        if (vecOrdProduct == null)
            vecOrdProduct = new ArrayList<VanLoadDO>();


        btnCheckOut.setVisibility(View.GONE);

        ivLogOut.setVisibility(View.GONE);
        vecVanLoadTemp = new ArrayList<VanLoadDO>();

        rlWareHouse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWareHouseSelector();
            }
        });

        // The view tag, not the image, holds the toggle state; it starts as "unchecked", so the
        // first tap ticks every row.
        ivCheckAllItems.setTag("unchecked");
        ivCheckAllItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                showLoader("" + getString(R.string.please_wait));
                // itemChecked is flipped on every VanLoadDO on a worker thread; the chosen
                // drawable id travels through the resource field, and the image and list are
                // refreshed together on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (v.getTag().toString().equalsIgnoreCase("unchecked")) {
                            ivCheckAllItems.setTag("checked");
                            resource = R.drawable.checkbox_white;
                            for (int i = 0; i < vecOrdProduct.size(); i++){
                                vecOrdProduct.get(i).itemChecked = true;
                            }
                        } else {
                            ivCheckAllItems.setTag("unchecked");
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



        // The full push message opens in a dialog only when it is non-empty and is not the literal
        // text "null".
        tvSAPMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadRequestDO!=null && !TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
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

        btnDateselection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePickerDialog();
            }
        });

        // Opens the popup listing catalogue items not yet on the request; chosen items are
        // appended to vecOrdProduct.
        btnAddItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddNewSkuPopUp();
            }
        });

    }

    /**
     * Clears unloadMessage and runs isInventoryAvailForUnload for every row, so all short items
     * are listed rather than only the first; returns true only when nothing was appended. With no
     * request or no row list it returns true.
     */
    private boolean checkItemAvailability() {
        unloadMessage = "";
        if(loadRequestDO != null && vecOrdProduct!= null) {

            for (VanLoadDO vldo : vecOrdProduct) {
                isInventoryAvailForUnload(vldo);
            }
        }
        return TextUtils.isEmpty(unloadMessage);
    }


    /**
     * Only a new load request (no LoadRequestDO and LOAD_STOCK) asks before leaving; its dialog
     * tag is the localized alert string, which onButtonYesClick answers by finishing the activity.
     */
    @Override
    public void onBackPressed() {
        if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
            showCustomDialog(PickListEditActivity.this, getString(R.string.alert),
                    getString(R.string.do_you_want_to_exit), getString(R.string.Yes),
                    getString(R.string.No), getString(R.string.alert), false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reloads what the screen needs on a worker thread: catalogue items for the load type, brands,
     * trip date type, UOM factors, edit permissions and trip date, then the request's own rows.
     * Results are applied to views on the UI thread afterwards, and every call of
     * loadRequestStatus ends here.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                vecBrands = new Vector<>();
                vecAllItems = new ProductsDA().getProductsVanByCategoryId(null, "", load_type, preference);
                vecBrands = new CategoriesDA().getAllBrands("");
                tripDateType = new CustomerDetailsDA().getTripDateType();
                hmUomFactor = new InventoryDA().getUomDetails();
                vecAllowEditItems = new SettingsOrgDA().getVectorSettingValueByName(SettingsDO.get_Allow_Edit_Items());
                tripDate = new OrderDA().getTripDate();
                // The trip date type is read once more when the first read returned empty.
                if (TextUtils.isEmpty(tripDateType)) {
                    tripDateType = new CustomerDetailsDA().getTripDateType();
                }

                // UOM details from CaptureInventryDA are read only for a new load request; the
                // first element of the returned array is the map of item codes to UOM lists.
                if (loadRequestDO == null && !isUnload) {
                    Object[] detailsarr = new CaptureInventryDA().getUomDetails();
                    hmUomDetails = (HashMap<String, Vector<String>>) detailsarr[0];
                }

                // For a new unload the whole van product list becomes the editable rows and van
                // stock is loaded for validation. In every other case the saved rows are loaded by
                // MovementCode (with stock too for unloads) together with this salesman's
                // warehouses for the ORG_CODE preference.
                if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                    hmInventory = new OrderDetailsDA().getAvailInventoryQtys();
                    Vector<VanLoadDO> vector = new ProductsDA().getProductsVanByCategoryId("", "", load_type, preference);
                    vecOrdProduct = getArrVanLoad(vector);
                } else {
                    if (load_type == AppConstants.UNLOAD_STOCK) {
                        hmInventory = new OrderDetailsDA().getAvailInventoryQtys();
                    }

                    if (loadRequestDO != null) {
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode, hmUomFactor);
                    }
                    vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(preference.getStringFromPreference("ORG_CODE", ""));
                }
                // Each row's item code goes into hmApprovedItems with its in-process quantity, so
                // later searches leave these items out.
                if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    for (VanLoadDO vldo : vecOrdProduct) {
                        hmApprovedItems.put(vldo.ItemCode, vldo.inProccessQty);
                    }
                }


                // A search with the current search text and no category returns catalogue items
                // not in hmApprovedItems, and each such code is added to vecAllowEditItems once,
                // so items the user adds later stay editable.
                Vector<VanLoadDO> vec = getSearchItems(etSearch.getText().toString(), "");
                if (vec != null && vec.size() > 0) {
                    for (VanLoadDO vldo : vec) {
                        if (!vecAllowEditItems.contains(vldo.ItemCode)) {
                            vecAllowEditItems.add(vldo.ItemCode);
                        }
                    }

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A synthetic "All Brands" entry whose id is the same text goes first; the
                        // popup uses entry 0 as its initial brand and turns this id or name into
                        // an empty category, meaning no brand filter.
                        if (vecBrands != null) {
                            BrandDO bdo = new BrandDO();
                            bdo.brandId = "All Brands";
                            bdo.brandName = "All Brands";
                            vecBrands.add(0, bdo);
                        }

                        // With rows the list is shown. With none and not an unload, a single
                        // warehouse is selected automatically and the add-item popup opens 100 ms
                        // later so the user can start adding items.
                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        } else if (load_type != AppConstants.UNLOAD_STOCK) {
                            if (vecWareHouseDetail != null && vecWareHouseDetail.size() == 1) {
                                objWareHouseDetail = vecWareHouseDetail.get(0);
                                tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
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

                });

                hideLoader();
            }
        }).start();

    }


    /**
     * Single-choice list over vecWareHouseDetail; the choice goes into objWareHouseDetail, whose
     * WareHouseCode insertUpdateRequest copies into WHCode. After a choice, an unload with rows
     * shows the list, and anything else opens the add-item popup.
     */
    private void showWareHouseSelector() {

        CustomBuilder customBuilder = new CustomBuilder(PickListEditActivity.this, "Select Warehouse", true);
        customBuilder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selectedItem) {
                objWareHouseDetail = (WareHouseDetailDO) selectedItem;
                tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
                builder.dismiss();
                if (load_type == AppConstants.UNLOAD_STOCK && vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    ordersheetadapter.refreshList(vecOrdProduct);
                    lvItems.setVisibility(View.VISIBLE);
                    tvNoItemFound.setVisibility(View.GONE);
                } else {
                    showAddNewSkuPopUp();
                }
            }
        });
        customBuilder.show();
    }

    /**
     * Builds a new LoadRequestDO on a worker thread and saves it with its lines through
     * InventoryDA.insertLoadRequest. On success the dialog is tagged with the finish string, so
     * confirming it returns result 1111 and closes the screen, and uploadData is called right
     * after the dialog appears.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA da = new InventoryDA();
                // The "" prefix turns the id into text; the request is built only when that text
                // is non-empty, otherwise a sequence-not-synced alert is shown and nothing is
                // saved.
                String movementId = "" + da.getMovementId();

                if (movementId != null && !movementId.equals("")) {
                    loadRequestDO = new LoadRequestDO();
                    // A code kept from an approved unload in movementCode takes precedence over
                    // the new id; PreMovementCode and JDETRXNumber then copy whichever code was
                    // chosen.
                    if (TextUtils.isEmpty(movementCode)) {
                        loadRequestDO.MovementCode = "" + movementId;
                    } else {
                        loadRequestDO.MovementCode = movementCode;
                    }
                    loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
                    loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
                    loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDO.JourneyCode = "DUB";
                    // One timestamp from getCurrentDateTime is reused for MovementDate, CreatedOn,
                    // ISStampDate, PushedOn and ModifiedOn so they match exactly; ModifiedDate and
                    // ModifiedTime come from separate CalendarUtils calls.
                    loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.MovementNote = "TEST";
                    loadRequestDO.MovementType = "" + load_type;
                    loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");

                    loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.Status = "N";
                    loadRequestDO.VisitID = "0";
                    // New requests start at MovementStatus 2, the status onResume titles as
                    // Pending.
                    loadRequestDO.MovementStatus = "2";
                    loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ApproveByCode = "0";
                    loadRequestDO.ApprovedDate = deliveryDate;
                    loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                    loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                    loadRequestDO.ISFromPC = "0";
                    loadRequestDO.OperatorCode = "0";
                    loadRequestDO.IsDummyCount = "0";
                    // Amount is the sum of SellableQuantity over every row the list adapter holds,
                    // computed by getTotalQty.
                    loadRequestDO.Amount = getTotalQty();
                    loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                    loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                    loadRequestDO.PushedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
                    // Trip date type "S" stores OrderDA's trip date in preferences the first time
                    // and reuses the stored value on every later request; "E" sends an empty trip
                    // date; an empty or other type leaves tripDate unset.
                    if (!TextUtils.isEmpty(tripDateType)) {
                        if (tripDateType.equalsIgnoreCase("S")) {
                            if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                                preference.saveStringInPreference("TRIP_DATE", tripDate);
                                preference.commitPreference();
                            }
                            loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                        } else if (tripDateType.equalsIgnoreCase("E")) {
                            loadRequestDO.tripDate = "";
                        }
                    }

                    // WHCode is filled only when a warehouse was chosen in showWareHouseSelector
                    // or picked automatically in loadData.
                    if (objWareHouseDetail != null) {
                        loadRequestDO.WHCode = "" + objWareHouseDetail.WareHouseCode;
                    }
                    // ProductType is "Sellable" or "Non Sellable" for unloads according to
                    // isSalable, and empty for loads.
                    if (isUnload && isSalable) {
                        loadRequestDO.ProductType = "Sellable";
                    } else if (isUnload && !isSalable) {
                        loadRequestDO.ProductType = "Non Sellable";
                    } else
                        loadRequestDO.ProductType = "";

                    // getVector copies header values such as MovementStatus, CreatedOn and
                    // ModifiedOn into each line, so it must run after all of them are set above.
                    loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);

                    da.insertLoadRequest(loadRequestDO, load_type);


                    // For unloads ProductsDA also receives the saved lines together with
                    // isSalable.
                    if (isUnload) {
                        new ProductsDA().updateUnlod(isSalable, loadRequestDO.vecItems);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            if (load_type == AppConstants.LOAD_STOCK) {
                                showCustomDialog(PickListEditActivity.this,
                                        "" + getString(R.string.successful),
                                        "" + getString(R.string.load_request_has_been_made_successfully),
                                        "" + getString(R.string.OK), null,
                                        getString(R.string.finish), false);
                            } else {
                                showCustomDialog(PickListEditActivity.this,
                                        "" + getString(R.string.successful),
                                        "" + getString(R.string.Unload_request_has_been_made_successfully),
                                        "" + getString(R.string.OK), null,
                                        getString(R.string.finish), false);
                            }

                            uploadData();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            showCustomDialog(PickListEditActivity.this,
                                    "" + getString(R.string.alert),
                                    "" + getString(R.string.Sequence_number_not_sync),
                                    "" + getString(R.string.OK), null,
                                    "");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Rewrites the loaded request instead of creating one: it keeps MovementCode, refreshes user,
     * vehicle and modification fields, sets MovementStatus 20, takes the chosen deliveryDate as
     * ApprovedDate, rebuilds the lines and saves through insertLoadRequest. The success dialog
     * appears only for LOAD_STOCK, while uploadData runs for both types.
     */
    protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA da = new InventoryDA();

                loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;

                loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");


                loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");

                loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                loadRequestDO.Status = "N";
                loadRequestDO.VisitID = "0";

                loadRequestDO.MovementStatus = "20";
                // CreatedOn takes the existing MovementDate, so lines built by getVector carry
                // that value as both CreatedOn and ExpiryDate.
                loadRequestDO.CreatedOn = loadRequestDO.MovementDate;

                loadRequestDO.ApprovedDate =deliveryDate;

                loadRequestDO.Amount = getTotalQty();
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
                            showCustomDialog(PickListEditActivity.this,
                                    "" + getString(R.string.successful),
                                    "" + getString(R.string.load_request_has_been_made_successfully),
                                    "" + getString(R.string.OK), null,
                                    getString(R.string.finish), false);
                        }
                        uploadData();
                    }
                });
            }
        }).start();

    }

    /**
     * Turns rows into request lines, skipping rows whose SellableQuantity is zero or less. LineNo
     * counts only kept rows, so rows with 10, 0 and 4 units give lines "1" and "2". Quantities are
     * truncated to int, so 4.7 units becomes 4.
     */
    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProductNew, LoadRequestDO loadRequestDO) {
        ArrayList<LoadRequestDetailDO> vecItems = new ArrayList<LoadRequestDetailDO>();
        int i = 1;
        for (VanLoadDO vldo : vecOrdProductNew) {
            if (vldo.SellableQuantity > 0) {
                LoadRequestDetailDO objLoadRequestDetail = new LoadRequestDetailDO();
                objLoadRequestDetail.LineNo = "" + i++;
                objLoadRequestDetail.MovementCode = "" + loadRequestDO.MovementCode;
                objLoadRequestDetail.ItemCode = "" + vldo.ItemCode;
                objLoadRequestDetail.OrgCode = "" + loadRequestDO.OrgCode;
                objLoadRequestDetail.ItemDescription = "" + vldo.Description;
                objLoadRequestDetail.ItemAltDescription = "" + vldo.Description;
                objLoadRequestDetail.UOM = "" + vldo.UOM;
                objLoadRequestDetail.QuantityLevel1 = (int) vldo.QuantityLevel1;
                objLoadRequestDetail.QuantityLevel3 = (int) vldo.QuantityLevel3;
                // QuantityBU is the units not entered as pieces: 2 cases at factor 12 plus 5
                // pieces give SellableQuantity 29 and QuantityBU 29 - 5 = 24.
                objLoadRequestDetail.QuantityBU = (int) vldo.SellableQuantity - objLoadRequestDetail.QuantityLevel3;
                objLoadRequestDetail.InProcessQuantity = (int) vldo.SellableQuantity;
                objLoadRequestDetail.OriginalQuantityLevel1 = (int) vldo.OriginalQuantityLevel1;
                objLoadRequestDetail.OriginalQuantityLevel2 = (int) vldo.OriginalQuantityLevel2;
                objLoadRequestDetail.OriginalQuantityLevel3 = (int) vldo.OriginalQuantityLevel3;
                objLoadRequestDetail.MovementStatus = loadRequestDO.MovementStatus;
                objLoadRequestDetail.NonSellableQty = 0;
                objLoadRequestDetail.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                objLoadRequestDetail.PriceLevel1 = 0.0f;
                objLoadRequestDetail.PriceLevel2 = 0.0f;
                objLoadRequestDetail.PriceLevel3 = 0.0f;
                // Prices are zero, reason and note are the text "NONE", and AffectedStock repeats
                // the truncated unit total as text.
                objLoadRequestDetail.MovementReasonCode = "NONE";
                objLoadRequestDetail.ExpiryDate = "" + loadRequestDO.CreatedOn;
                objLoadRequestDetail.Note = "NONE";
                objLoadRequestDetail.AffectedStock = "" + (int) vldo.SellableQuantity;
                objLoadRequestDetail.Status = "Pending";
                objLoadRequestDetail.DistributionCode = "" + loadRequestDO.OrgCode;
                objLoadRequestDetail.CreatedOn = "" + loadRequestDO.CreatedOn;
                objLoadRequestDetail.ModifiedDate = "" + loadRequestDO.ModifiedDate;
                objLoadRequestDetail.ModifiedTime = "" + loadRequestDO.ModifiedTime;
                objLoadRequestDetail.PushedOn = "" + loadRequestDO.PushedOn;
                objLoadRequestDetail.ModifiedOn = "" + loadRequestDO.ModifiedOn;
                vecItems.add(objLoadRequestDetail);
            }
        }
        return vecItems;
    }

    /**
     * Finds every view inside llLoadRequest, sets currency captions and default visibility, and
     * attaches an ItemListAdapter over an empty list that later loads replace with refreshList.
     * Which columns show depends on whether a new unload request is being made.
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
        tvSAPNOTitle=(TextView)llLoadRequest.findViewById(R.id.tvSAPNOTitle);
        tvSAPNO=(TextView)llLoadRequest.findViewById(R.id.tvSAPNO);
        tvSAPMessageTitle=(TextView)llLoadRequest.findViewById(R.id.tvSAPMessageTitle);
        tvSAPMessage=(TextView)llLoadRequest.findViewById(R.id.tvSAPMessage);
        llOrderBtm = (LinearLayout) llLoadRequest.findViewById(R.id.llOrderBtm);

        llLoadUOM = (LinearLayout) llLoadRequest.findViewById(R.id.llLoadUOM);
        tvLoadUOM = (TextView) llLoadRequest.findViewById(R.id.tvLoadUOM);
        tvLoadQty = (TextView) llLoadRequest.findViewById(R.id.tvLoadQty);
        TextView tvTotal_Order_curr = (TextView)llLoadRequest.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView)llLoadRequest.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView)llLoadRequest.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView)llLoadRequest.findViewById(R.id.tvTotal_value_curr);

        // curencyCode comes from the base class; each total caption gets " (code)" appended.
        tvTotal_Order_curr.setText(" ("+curencyCode+")");
        tvTotal_Dis_curr.setText(" ("+curencyCode+")");
        tvReplacement_value_curr.setText(" ("+curencyCode+")");
        tvTotal_value_curr.setText(" ("+curencyCode+")");


        rlSearch = (RelativeLayout) llLoadRequest.findViewById(R.id.rlSearch);


        rlSearch.setVisibility(View.GONE);
        ivCheck.setVisibility(View.GONE);
        llTopLayout.setVisibility(View.VISIBLE);
        llOrderBtm.setVisibility(View.GONE);
        tvPageTitle.setVisibility(View.VISIBLE);
        tvUOM.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
        tvUOM.setVisibility(View.VISIBLE);
        tvPageTitle.setText(getString(R.string.view_load_request));
        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        // Assigning inside setAdapter makes ordersheetadapter and lvItems.getAdapter() the same
        // object, which loadRequestStatus relies on when it casts the list's adapter to notify it.
        lvItems.setAdapter(ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>()));

        ivSearchCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        // Only a new unload request shows the unload column and the select-all checkbox; all other
        // modes hide them and show the warehouse row and the no-items text.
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
            tvTotalQtUN.setVisibility(View.GONE);
            ivSepUN.setVisibility(View.GONE);
            ivCheckAllItems.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);
            tvNoItemFound.setText(getString(R.string.No_item_found));
        }

        initializeSAPContents();

        // The load UOM strip appears only for a new load request.
        if (!isUnload && loadRequestDO == null) {
            llLoadUOM.setVisibility(View.VISIBLE);
        } else {
            llLoadUOM.setVisibility(View.GONE);
        }

        // Date button visibility follows the same rule that left deliveryDate empty in initialize.
        if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
            btnDateselection.setVisibility(View.VISIBLE);
        } else {
            btnDateselection.setVisibility(View.GONE);
        }



    }


    /**
     * Runs every time the screen returns to the front: sets btnVerify's label and icon and the
     * neighbouring buttons from MovementStatus, then the page title. The label written here
     * decides which branch btnVerify's click handler runs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (loadRequestDO != null) {

            // An approved (99) unload becomes read-only and keeps its MovementCode in
            // movementCode, so a later insert through insertUpdateRequest reuses that code.
            if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
                btnRefresh.setVisibility(View.VISIBLE);
                btnPrint.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.VISIBLE);
                isEditable = false;
                movementCode = loadRequestDO.MovementCode;
            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable = false;
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                // An approved load shows Continue only when getDiffBtwDatesInDaysForStoreCheck
                // reports 0 for MovementDate, and Refresh otherwise.
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText("Continue");
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnVerify.setText("Refresh");
                }
            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.finish));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
            } else {
                // Any other status, pending included, shows Refresh and starts another status
                // refresh at once.
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText("Refresh");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);
                loadRequestStatus();
            }

            // -13, titled Rejected, overrides the label set above with the finish string.
            if (StringUtils.getInt(loadRequestDO.MovementStatus) == -13) {
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText(getString(R.string.finish));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);

            }

            llSAPNO.setVisibility(View.GONE);

        }
        else{
            llSAPNO.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            btnVerify.setText("Submit ");

        }



        if (loadRequestDO == null) {
            if (isUnload) {
                tvPageTitle.setText(getString(R.string.add_New_Unload_Request));
                rlWareHouse.setVisibility(View.GONE);
            } else {
                tvPageTitle.setText(getString(R.string.add_New_Load_Request));
                rlWareHouse.setVisibility(View.GONE);
            }
        } else {
            btnAddItem.setVisibility(View.VISIBLE);
            // Titles follow MovementStatus: 2 Pending, 100 Delivered for unloads or Collected for
            // loads, 99 Approved, -13 Rejected; other values keep the earlier title.
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {
                case 2:
                    tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Pending)");
                    break;
                case 100:
                    if (isUnload) {
                        tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Delivered)");
                    } else {
                        tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Collected)");
                    }
                    break;
                case 99:
                    tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Approved)");
                    break;
                case -13:
                    tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Rejected)");
                    break;
            }
            rlWareHouse.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the number and message fields from SAP_MOVEMENT_CODE and PushMessage, showing "N/A"
     * when a value is empty or the literal text "null", and turns each "<br/>" in the message into
     * a space.
     */
    private  void initializeSAPContents(){
        if(loadRequestDO != null ) {
            if(!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE) && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null")) {
                tvSAPNO.setText("" + loadRequestDO.SAP_MOVEMENT_CODE);
            }else{
                tvSAPNO.setText("N/A");
            }
            if(!TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
                tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
            }else{
                tvSAPMessage.setText("N/A");
            }
            if(!isUnload && loadRequestDO.MovementStatus!= null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {

                // For an approved load btnVerify is hidden when a message exists but no number
                // does; the test reads the displayed texts, so it must follow the two assignments
                // above.
                if (!tvSAPMessage.getText().equals("N/A") && tvSAPNO.getText().equals("N/A")) {
                    btnVerify.setVisibility(View.GONE);
                } else {
                    btnVerify.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Dispatches confirmed dialogs by tag: the finish string returns result 1111 and closes,
     * "unload_req" saves vecChecked as a new request, "Verify" marks the request approved and sets
     * buttons as onResume would, "vanunload" opens the verification screen despite short stock,
     * and the alert string closes the screen.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase(getString(R.string.finish))) {
            setResult(1111);
            finish();
        } else if (from.equalsIgnoreCase("unload_req")) {
            insertUpdateRequest(vecChecked);
        } else if (from.equalsIgnoreCase("Verify")) {
            // Status is set to 99 locally first so the unload check further down sees the approved
            // value.
            loadRequestDO.MovementStatus = "99";
            btnRefresh.setVisibility(View.VISIBLE);
            if (!isUnload) {
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText("Continue");
                    btnRefresh.setVisibility(View.VISIBLE);
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnRefresh.setVisibility(View.GONE);
                    btnVerify.setText("Refresh");
                }

            }

            if (isUnload && loadRequestDO != null && loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable = false;
                movementCode = loadRequestDO.MovementCode;
            }

        } else if (from.equalsIgnoreCase("vanunload")) {
            Intent intent = new Intent(PickListEditActivity.this, VerifyItemInVehicleWithVariance.class);
            intent.putExtra("movementId", loadRequestDO.MovementCode);
            intent.putExtra("movementType", loadRequestDO.MovementType);
            intent.putExtra("isMenu", false);
            intent.putExtra("isUnload", isUnload);
            intent.putExtra("loadRequestDO", loadRequestDO);
            startActivityForResult(intent, 1111);
        } else if (from.equalsIgnoreCase(getString(R.string.alert))) {
            finish();
        }
    }


    /**
     * Opens the add-item dialog, runs an initial search with entry 0 of vecBrands (the All Brands
     * entry that loadData puts first) and wires brand choice, text search, select-all, Add and
     * Cancel. adapter is reset to null, so select-all and Add do nothing until a search has built
     * a list.
     */
    private void showAddNewSkuPopUp() {
        adapter = null;
        final Add_new_SKU_Dialog cdd = new Add_new_SKU_Dialog(PickListEditActivity.this);
        cdd.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        cdd.show();
        final TextView tvCategory = cdd.tvCategory;
        final EditText etSearch = cdd.etSearch;
        final ImageView cbList = cdd.cbList;
        final ListView lvPopupList = cdd.lvPopupList;
        final LinearLayout llList = cdd.llList;
        final Button btnAdd = cdd.btnAdd;
        final Button btnCancel = cdd.btnCancel;
        final TextView tvNoItemFound = cdd.tvNoItemFound;
        final ImageView ivSearchCross = cdd.ivSearchCross;

        btnAdd.setText(getString(R.string.Add));
        btnCancel.setText(getString(R.string.cancel));
        cdd.ivViewSep.setVisibility(View.VISIBLE);
        cdd.tvInventoryQty.setVisibility(View.VISIBLE);
        // Tapping the row area forwards to the select-all checkbox.
        llList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbList.performClick();
            }
        });

        lvPopupList.setCacheColorHint(0);
        lvPopupList.setScrollbarFadingEnabled(true);
        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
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


        // btnSearch is never placed in a layout; it is a click target that the brand chooser
        // triggers with performClick to rerun the search.
        final Button btnSearch = new Button(PickListEditActivity.this);
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        if (tvCategory.getText().toString().equalsIgnoreCase("")) {
            showCustomDialog(PickListEditActivity.this, getResources().getString(R.string.warning), "" + getResources().getString(R.string.Category_field_empty),
                    getResources().getString(R.string.OK), null, "search");
        } else {

            // The shown brand name is mapped to its id by a case-insensitive scan of vecBrands,
            // and the All Brands id becomes empty, meaning no brand filter. The search runs off
            // the UI thread, and the popup adapter is created from the results.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String catId = "";
                    String briCategory = tvCategory.getText().toString();
                    for (int i = 0; (vecBrands != null && i < vecBrands.size()); i++) {
                        if (briCategory.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                            catId = vecBrands.get(i).brandId;
                            break;
                        }
                    }
                    if (catId.equalsIgnoreCase("All Brands"))
                        catId = "";
                    final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), catId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (vecTemp != null && vecTemp.size() > 0) {
                                cbList.setVisibility(View.VISIBLE);
                                tvNoItemFound.setVisibility(View.GONE);
                                lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, PickListEditActivity.this, isUnload, null));
                            } else {
                                cbList.setVisibility(View.GONE);
                                tvNoItemFound.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                }
            }).start();

        }

        // The category view is disabled for 100 ms so a second tap cannot open another chooser; a
        // choice updates its text and tag and reruns the search through btnSearch.
        tvCategory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                CustomBuilder customBuilder = new CustomBuilder(PickListEditActivity.this, getString(R.string.Select_Brand), true);

                customBuilder.setSingleChoiceItems(vecBrands, v.getTag(), new CustomBuilder.OnClickListener() {
                    @Override
                    public void onClick(CustomBuilder builder, Object selectedItem) {
                        BrandDO bdo = (BrandDO) selectedItem;
                        String briCategory = bdo.brandName;
                        builder.dismiss();
                        builder.dismiss();
                        ((TextView) v).setText(briCategory);
                        ((TextView) v).setTag(bdo);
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

        // Same mapping as the initial search, except "All Brands" is recognised by name and skips
        // the scan. An existing adapter is refreshed in place and otherwise created; empty results
        // still get an empty adapter so later refreshes have a target.
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (tvCategory.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(PickListEditActivity.this, getResources().getString(R.string.warning), "" + getResources().getString(R.string.Category_field_empty),
                            getResources().getString(R.string.OK), null, "search");
                } else {

                    showLoader(getResources().getString(R.string.loading));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String briCategory = tvCategory.getText().toString();
                            String catId = "";
                            if (!briCategory.equalsIgnoreCase("All Brands")) {
                                for (int i = 0; (vecBrands != null && i < vecBrands.size()); i++) {
                                    if (briCategory.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                                        catId = vecBrands.get(i).brandId;
                                        break;
                                    }
                                }
                            }
                            final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), catId);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    hideLoader();
                                    if (vecTemp != null && vecTemp.size() > 0) {
                                        cbList.setVisibility(View.VISIBLE);
                                        tvNoItemFound.setVisibility(View.GONE);

                                        if (adapter != null) {
                                            adapter.refresh(vecTemp, cbList, null);
                                        } else {
                                            lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, PickListEditActivity.this, isUnload, null));
                                        }
                                    } else {
                                        if (adapter != null) {
                                            adapter.refresh(new Vector<VanLoadDO>(), cbList, null);

                                        } else {
                                            lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), PickListEditActivity.this, isUnload, null));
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

        final ImageView searchCross = ivSearchCross;
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (!TextUtils.isEmpty(cs)) {
                    searchCross.setVisibility(View.VISIBLE);
                } else {
                    searchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }
            @Override
            public void afterTextChanged(Editable cs) {

                if (cs.toString() != null) {
                    // Typing searches on the UI thread with no brand filter, so matches come from
                    // every brand whatever tvCategory shows; results appear only when an adapter
                    // already exists, and otherwise the no-items text is shown.
                    Vector<VanLoadDO> vecTemp = getSearchItems(cs.toString(), null);

                    if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                        adapter.refresh(vecTemp, cbList, null);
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
                        adapter.refresh(vecAllItems, cbList, null);
                    }
                }
            }
        });
        final Add_new_SKU_Dialog objAddNewSKUDialog = cdd;
        // Selected items are put into hmApprovedItems with 0 so later searches exclude them, then
        // appended to vecOrdProduct and shown; the dialog closes only when at least one item was
        // selected.
        btnAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Vector<VanLoadDO> vecRetValues = new Vector<VanLoadDO>();
                if (adapter != null) {
                    vecRetValues = adapter.getSelectedItems();
                }
                if (tvCategory.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(PickListEditActivity.this, getResources().getString(R.string.warning), "" + getResources().getString(R.string.Please_select_category),
                            getResources().getString(R.string.OK), null, "search");
                } else {
                    if (vecRetValues != null && vecRetValues.size() > 0) {
                        for (VanLoadDO vldo : vecRetValues) {
                            hmApprovedItems.put(vldo.ItemCode, 0.0f);
                        }

                        if (vecOrdProduct == null) {
                            vecOrdProduct = new ArrayList<VanLoadDO>();
                        }

                        objAddNewSKUDialog.dismiss();
                        vecOrdProduct.addAll(vecRetValues);


                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                        }
                    } else {
                        showCustomDialog(PickListEditActivity.this, ""
                                + getResources().getString(R.string.warning),
                                getString(R.string.Please_select_Items),
                                "" + getResources().getString(R.string.OK), null, "");
                    }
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
     * Matches description, barcode or item code against the text ignoring case, over
     * vecOrdProduct. Empty text returns vecOrdProduct itself, and a missing list or a null filter
     * result gives an empty list.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        ArrayList<VanLoadDO> vec = null;
        if (!TextUtils.isEmpty(searchText)) {

            Predicate<VanLoadDO> completePredicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {

                    if (vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                            vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase())) {
                        return true;
                    }
                    return false;
                }
            };

            if (vecOrdProduct != null) {
                vec = (ArrayList<VanLoadDO>) filter(vecOrdProduct, completePredicate);
                if (vec != null)
                    return vec;
            }
            return new ArrayList<>();


        } else {
            return vecOrdProduct;
        }
    }


    /**
     * Chooses one predicate by which inputs are non-empty. Both: text in description, brandID,
     * barcode or item code, and brandID equal to categoryId. Text only: description, CategoryId,
     * barcode or item code. Category only: brandID match. Neither: no condition. Each predicate
     * also rejects codes in hmApprovedItems. vecAllItems and the predicate go to filter; a null
     * result, any exception or no catalogue yields an empty Vector.
     */
    public Vector<VanLoadDO> getSearchItems(final String searchText, final String categoryId) {
        Predicate<VanLoadDO> completePredicate = null;
        synchronized (VAN_ITEMS_SEARCH) {
            ArrayList<VanLoadDO> vec = null;
            try {
                if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) {
                    completePredicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.brandID.toLowerCase().contains(searchText.toLowerCase()) ||
                                    vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                    vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase())) &&
                                    vldo.brandID.equalsIgnoreCase(categoryId)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode)) {
                                return true;
                            }
                            return false;
                        }
                    };
                } else if (!TextUtils.isEmpty(searchText)) {
                    completePredicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.CategoryId.toLowerCase().contains(searchText.toLowerCase()) ||
                                    vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                    vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase())) && !hmApprovedItems.containsKey(vldo.ItemCode)) {
                                return true;
                            }
                            return false;
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    completePredicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            return vldo.brandID.equalsIgnoreCase(categoryId)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode);
                        }
                    };
                } else {
                    completePredicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            return !hmApprovedItems.containsKey(vldo.ItemCode);
                        }
                    };
                }
                if (vecAllItems != null) {
                    vec = (ArrayList<VanLoadDO>) filter(vecAllItems, completePredicate);
                    if (vec != null)
                        return new Vector<>(vec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Vector<>();
        }
    }

    /**
     * Request 1111 with result 1111 passes 1111 to the caller and closes; result 1000 just closes.
     * Result 5000 from any request appends the VanLoadDO found under "dco" to the rows and redraws
     * the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();
        } else if (requestCode == 1111 && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000) {
            if (data != null && data.getExtras() != null) {
                VanLoadDO vldo = (VanLoadDO) data.getExtras().get("dco");
                if (vldo != null) {
                    vecOrdProduct.add(vldo);
                    ordersheetadapter.refreshList(vecOrdProduct);
                }
            }
        }
    }

    /**
     * Sums SellableQuantity over the adapter's current list, 0 when there is no adapter or no
     * rows; rows of 29 and 10 units give 39.
     */
    private float getTotalQty() {
        float totalQty = 0.0f;

        if (ordersheetadapter != null) {
            ArrayList<VanLoadDO> vecModifiedOrdProduct = ordersheetadapter.getModifiedData();
            if (vecModifiedOrdProduct != null && vecModifiedOrdProduct.size() > 0) {
                for (VanLoadDO vldo : vecModifiedOrdProduct) {
                    totalQty = totalQty + vldo.SellableQuantity;
                }
            }
        }
        return totalQty;
    }
    /**
     * Needs a network connection. On a worker thread it syncs movements for the EMP_NO employee,
     * then on the UI thread reads the pending-status record for this MovementCode, copies its push
     * fields into loadRequestDO, sets title and buttons by PushStatus, and always ends with
     * loadData. Without network it only shows a warning.
     */
    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(PickListEditActivity.this)) {
            showLoader(getString(R.string.Refreshing));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String emp_code = preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadAllMovements_Sync(getString(R.string.Refreshing_data1), emp_code);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            LoadRequestDO objLoadRequestDO = null;
                            InventoryDA da = new InventoryDA();
                            objLoadRequestDO = da.getPendingStatus(loadRequestDO.MovementCode);
                            loadRequestDO.PushStatus = objLoadRequestDO.PushStatus;
                            loadRequestDO.PushMessage = objLoadRequestDO.PushMessage;
                            loadRequestDO.SAPPushStatus= objLoadRequestDO.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = objLoadRequestDO.SAP_MOVEMENT_CODE;
                            // PushStatus selects the title suffix; 2 also shows a still-pending
                            // notice, 100 switches btnVerify to finish, and 99 and -13 need the
                            // extra handling below; unlisted values leave the title as it was.
                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {



                                case 1:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (LOAD)");
                                    break;
                                case 10:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Sku Controller1)");
                                    break;
                                case 2:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.Pending) + ")");
                                    showCustomDialog(PickListEditActivity.this, getString(R.string.Notification),
                                            getString(R.string.Request_is_still_pending_Please_tryafter_some_time), getString(R.string.OK), null, "");
                                    break;
                                case 20:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Edited)");
                                    break;
                                case 22:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Supervisor)");
                                    break;
                                case 23:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (AM/BM)");
                                    break;
                                case 24:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Sku Controller2)");
                                    break;
                                case 100:
                                    if(isUnload){
                                        tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.Delivered) + ")");
                                    }else{
                                        tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.collected) + ")");
                                    }
                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
                                    break;
                                // Approved: rows become read-only, MovementStatus is set to 99 and
                                // the rows are read again. The dialog tagged Verify lets
                                // onButtonYesClick update the buttons, and the new list reaches
                                // the adapter when loadData calls refreshList.
                                case 99:
                                    isEditable = false;
                                    if (loadRequestDO != null)
                                        loadRequestDO.MovementStatus = "99";
                                    vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                                    if (ordersheetadapter != null) {
                                        ((BaseAdapter) lvItems.getAdapter()).notifyDataSetChanged();
                                    }
                                    showCustomDialog(PickListEditActivity.this, getString(R.string.successful), getString(R.string.request_has_been_processed), getString(R.string.OK), null, "Verify", false);
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Approved)");
                                    initializeSAPContents();
                                    break;
                                // Rejected: the dialog is tagged with the finish string, so OK
                                // closes the screen with result 1111; for unloads
                                // ProductsDA.updateUnlodStatus receives the rows.
                                case -13:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.Rejected) + ")");
                                    if(load_type == AppConstants.LOAD_STOCK) {
                                        showCustomDialog(PickListEditActivity.this, getString(R.string.alert),
                                                getString(R.string.your_Load_request_has_been_rejected_by_admin),
                                                getString(R.string.OK), null,
                                                getString(R.string.finish));
                                    }else{
                                        showCustomDialog(PickListEditActivity.this, getString(R.string.alert),
                                                getString(R.string.your_Unload_request_has_been_rejected_by_admin),
                                                getString(R.string.OK), null,
                                                getString(R.string.finish));
                                    }
                                    if (isUnload) {
                                        new ProductsDA().updateUnlodStatus(vecOrdProduct);
                                    }
                                    break;
                            }
                            loadData();
                        }
                    });

                }
            }).start();
        } else {
            showCustomDialog(PickListEditActivity.this, ""
                            + getString(R.string.warning), getString(R.string.no_internet),
                    "" + getString(R.string.OK), null, "");


        }
    }

    /**
     * Returns true only when hmInventory holds the item and SellableQuantity is at most its
     * totalQt. With stock 6, 5 units pass and 7 fail; failures and items missing from the map
     * append the item code to unloadMessage and return false.
     */
    private boolean isInventoryAvail(VanLoadDO vldo) {
        boolean isReturn = false;
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(vldo.ItemCode)) {
            float quantity = hmInventory.get(vldo.ItemCode).totalQt;
            if (vldo.SellableQuantity > quantity) {
                isReturn = false;
                unloadMessage = unloadMessage + getItemCode(vldo.ItemCode)+ ",";

            } else {
                isReturn = true;
            }
        } else {
            unloadMessage = unloadMessage + getItemCode(vldo.ItemCode)+ ",";
        }
        return isReturn;
    }

    /**
     * Same as isInventoryAvail but compares inProccessQty when it is positive and SellableQuantity
     * otherwise. With stock 6, inProccessQty 8 and SellableQuantity 5, 8 is compared and fails;
     * with inProccessQty 0, 5 is compared and passes.
     */
    private boolean isInventoryAvailForUnload(VanLoadDO vldo) {
        boolean isReturn = false;
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(vldo.ItemCode)) {
            float quantity = hmInventory.get(vldo.ItemCode).totalQt;

            float quantitytoCompare = vldo.SellableQuantity ;
            if(vldo.inProccessQty>0)
                quantitytoCompare = vldo.inProccessQty;

            if (quantitytoCompare > quantity) {
                isReturn = false;
                unloadMessage = unloadMessage + getItemCode(vldo.ItemCode)+ ",";

            } else {
                isReturn = true;
            }
        } else {
            unloadMessage = unloadMessage + getItemCode(vldo.ItemCode)+ ",";
        }
        return isReturn;
    }

    /**
     * Returns true when the quantity recorded in hmApprovedItems for the item, parsed from its
     * text form by StringUtils.getInt, is at least the requested quantity; false when the map is
     * null.
     */
    private boolean isAllowed(VanLoadDO vldo, int quantityToBeRequested) {
        boolean isReturn = false;
        if (hmApprovedItems != null) {
            int quantity = StringUtils.getInt("" + hmApprovedItems.get(vldo.ItemCode));
            if (quantity >= quantityToBeRequested) {
                isReturn = true;
            }
        }
        return isReturn;
    }

    /**
     * Returns true as soon as one row has a positive case or piece quantity; an empty list gives
     * false. SellableQuantity alone does not count.
     */
    private boolean validateItems(ArrayList<VanLoadDO> vecOrdProduct) {
        boolean isReturn = false;
        for (VanLoadDO vldo : vecOrdProduct) {
            if (vldo.QuantityLevel1 > 0 || vldo.QuantityLevel3 > 0) {
                isReturn = true;
                break;
            }
        }
        return isReturn;
    }

    /**
     * Copies the Vector into a new ArrayList in order; null or empty input gives an empty list.
     */
    private ArrayList<VanLoadDO> getArrVanLoad(Vector<VanLoadDO> vec) {
        ArrayList<VanLoadDO> vecTemp = new ArrayList<VanLoadDO>();
        if (vec != null && vec.size() > 0) {
            for (VanLoadDO vldo : vec) {
                vecTemp.add(vldo);
            }
        }
        return vecTemp;
    }

    /**
     * New list of the rows with itemChecked set, in their original order; never null.
     */
    private ArrayList<VanLoadDO> getCheckedItem(ArrayList<VanLoadDO> vecOrdProduct) {
        ArrayList<VanLoadDO> vecReturn = new ArrayList<VanLoadDO>();

        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            for (VanLoadDO vldo : vecOrdProduct) {
                if (vldo.itemChecked) {
                    vecReturn.add(vldo);
                }
            }
        }
        return vecReturn;
    }

    /**
     * Sets the select-all tag and image to checked when every row is ticked; it never unticks, and
     * an empty list leaves the checkbox unchanged.
     */
    private void isAllChecked() {
        boolean isAllChecked = false;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            isAllChecked = true;
            for (VanLoadDO vldo : vecOrdProduct) {
                if (!vldo.itemChecked) {
                    isAllChecked = false;
                    break;
                }
            }
        }
        if (isAllChecked) {
            ivCheckAllItems.setTag("checked");
            ivCheckAllItems.setImageResource(R.drawable.checkbox_white);

        }
    }

    /**
     * Looks up the factor under ItemCode + selectedUOM. A non-zero factor gives SellableQuantity =
     * UOMQuantity x eaConversion, so 3 x 12 shows "36.0". A zero factor or missing key clears both
     * quantities, and a key mapped to null copies UOMQuantity into SellableQuantity.
     */
    private void setVanQuantity(VanLoadDO vldo, TextView tvVanQuantity) {
        if (hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode + vldo.selectedUOM)) {
            UOMConversionFactorDO uomCFDO = hmUomFactor.get(vldo.ItemCode + vldo.selectedUOM);

            if (uomCFDO != null && uomCFDO.eaConversion != 0) {
                float vanQuantity = vldo.UOMQuantity * uomCFDO.eaConversion;
                tvVanQuantity.setText("" + vanQuantity);
                vldo.SellableQuantity = vanQuantity;
            } else if (uomCFDO != null && uomCFDO.eaConversion == 0) {
                vldo.SellableQuantity = 0;
                vldo.UOMQuantity = 0;
                tvVanQuantity.setText("" + (int) vldo.UOMQuantity);
            } else {
                vldo.SellableQuantity = vldo.UOMQuantity;
                tvVanQuantity.setText("" + (int) vldo.UOMQuantity);
            }
        } else {
            vldo.SellableQuantity = 0;
            vldo.UOMQuantity = 0;
            tvVanQuantity.setText("" + (int) vldo.UOMQuantity);
        }
    }

    public void sortCategory() {


    }

    /**
     * Shows vecVanLoadDOs; refreshList hands it vecOrdProduct itself, so edits made through rows
     * change the activity's list directly. getItem returns the position, not the row object.
     */
    private class ItemListAdapter extends BaseAdapter {
        private ArrayList<VanLoadDO> vecVanLoadDOs;
        private View view = null;

        public ItemListAdapter(ArrayList<VanLoadDO> vec) {
            this.vecVanLoadDOs = vec;
        }

        @Override
        public int getCount() {
            return (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) ? vecVanLoadDOs.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Swaps in the list, toggles the list and the no-items text by whether it has rows, then
         * redraws.
         */
        public void refreshList(ArrayList<VanLoadDO> vec) {
            this.vecVanLoadDOs = vec;
            if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
                lvItems.setVisibility(View.VISIBLE);
                tvNoItemFound.setVisibility(View.GONE);
            } else {
                lvItems.setVisibility(View.GONE);
                tvNoItemFound.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }

        /**
         * One TextChangeListener is created per row view and shared by its piece and case fields;
         * focus handlers switch it between the two.
         */
        private class ViewHolder {
            TextView tvProductKey, tvVendorName, tvExpiryDate;
            TextView tvItemBatchCodeText, tvItemBatchCode;
            EditText etShippedQty;
            TextView tvExpiryDateText;
            ImageView ivTotal, sep11, ivTotalUN, ivShippedQty, ivAcceptCheckItems, ivVanStockEdit;
            EditText etQtView, etApprovedQt, etTotalQtUn;
            TextView tvLoadUOM, tvUOM, tvLoadQt;
            CustomEditText etQt, etCSQt;
            EditText etLoadQt;
            LinearLayout llLoadUOM;
            TextChangeListener textChangeListener;
        }

        /**
         * Binds one row: reuses the holder when a view is recycled, fills texts with the listener
         * inactive, sets editability, and installs focus handlers that point the shared listener
         * at the focused field.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup paret) {

            final VanLoadDO vldo = vecVanLoadDOs.get(position);
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.add_load_request_cell,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.tvProductKey = (TextView) convertView.findViewById(R.id.tvProductKey);
                viewHolder.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
                viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
                viewHolder.tvItemBatchCodeText = (TextView) convertView.findViewById(R.id.tvItemBatchCodeText);
                viewHolder.tvItemBatchCode = (TextView) convertView.findViewById(R.id.tvItemBatchCode);
                viewHolder.tvExpiryDateText = (TextView) convertView.findViewById(R.id.tvExpiryDateText);
                viewHolder.ivTotal = (ImageView) convertView.findViewById(R.id.ivTotal);
                viewHolder.ivShippedQty = (ImageView) convertView.findViewById(R.id.ivShippedQty);
                viewHolder.ivVanStockEdit = (ImageView) convertView.findViewById(R.id.ivVanStockEdit);
                viewHolder.ivTotalUN = (ImageView) convertView.findViewById(R.id.ivTotalUN);
                viewHolder.sep11 = (ImageView) convertView.findViewById(R.id.sep11);
                viewHolder.ivAcceptCheckItems = (ImageView) convertView
                        .findViewById(R.id.ivAcceptCheckItems11);
                viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
                viewHolder.tvLoadUOM = (TextView) convertView.findViewById(R.id.tvLoadUOM);
                viewHolder.tvLoadQt = (TextView) convertView.findViewById(R.id.tvLoadQt);
                viewHolder.etLoadQt = (CustomEditText) convertView.findViewById(R.id.etLoadQt);
                viewHolder.etQt = (CustomEditText) convertView.findViewById(R.id.et_pieces);
                viewHolder.etCSQt = (CustomEditText) convertView.findViewById(R.id.et_cses);
                viewHolder.etQtView = (EditText) convertView.findViewById(R.id.etQtView);
                viewHolder.etApprovedQt = (EditText) convertView.findViewById(R.id.etTotalQt);
                viewHolder.etShippedQty = (EditText) convertView.findViewById(R.id.etShippedQty);
                viewHolder.etTotalQtUn = (EditText) convertView.findViewById(R.id.etTotalQtUn);
                viewHolder.llLoadUOM = (LinearLayout) convertView.findViewById(R.id.llLoadUOM);
                viewHolder.textChangeListener = new TextChangeListener();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Removing before adding keeps exactly one watcher on each field when a recycled view
            // is bound again.
            viewHolder.etQt.removeTextChangedListener(viewHolder.textChangeListener);
            viewHolder.etQt.addTextChangedListener(viewHolder.textChangeListener);
            viewHolder.etCSQt.removeTextChangedListener(viewHolder.textChangeListener);
            viewHolder.etCSQt.addTextChangedListener(viewHolder.textChangeListener);

            // Every optional column starts hidden on each bind so a recycled view does not keep
            // another row's visibility.
            viewHolder.llLoadUOM.setVisibility(View.GONE);
            viewHolder.tvLoadQt.setVisibility(View.GONE);
            viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
            viewHolder.etTotalQtUn.setVisibility(View.GONE);
            viewHolder.ivTotalUN.setVisibility(View.GONE);
            viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
            viewHolder.etApprovedQt.setVisibility(View.GONE);
            viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
            viewHolder.tvItemBatchCode.setVisibility(View.GONE);
            viewHolder.tvExpiryDate.setVisibility(View.GONE);
            viewHolder.tvExpiryDateText.setVisibility(View.GONE);
            viewHolder.tvUOM.setVisibility(View.GONE);
            viewHolder.ivVanStockEdit.setVisibility(View.GONE);
            viewHolder.sep11.setVisibility(View.GONE);
            viewHolder.etQt.setVisibility(View.VISIBLE);
            viewHolder.etCSQt.setVisibility(View.VISIBLE);


            setTypeFaceRobotoBold((ViewGroup) convertView);
            viewHolder.tvProductKey.setText(getItemCode(vldo.ItemCode));
            viewHolder.tvVendorName.setText(vldo.Description);
            viewHolder.etQt.setTag(vldo);
            viewHolder.etCSQt.setTag(vldo);
            // The item keeps a reference to the piece field currently showing it.
            vldo.etQty = viewHolder.etQt;

            // The listener stays inactive while texts are filled, so binding does not write values
            // back into items.
            viewHolder.textChangeListener.setActive(false);
            // Pieces come from QuantityLevel3 and cases from QuantityLevel1, shown as whole
            // numbers; zero or negative values show an empty field.
            if (vldo.QuantityLevel3 > 0) {
                viewHolder.etQt.setText("" + (int) vldo.QuantityLevel3);
                viewHolder.etQtView.setText("" + (int) vldo.QuantityLevel3);
            } else {
                viewHolder.etQt.setText("");
                viewHolder.etQtView.setText("");
            }

            if (vldo.QuantityLevel1 > 0) {
                viewHolder.etCSQt.setText("" + (int) vldo.QuantityLevel1);
            } else {
                viewHolder.etCSQt.setText("");
            }


            // Fields are editable only when the request's daysDiff exceeds 1, MovementStatus is 1
            // or 10, and the item is in vecAllowEditItems.
            if (loadRequestDO.daysDiff > 1 && (loadRequestDO.MovementStatus.equalsIgnoreCase("1") || loadRequestDO.MovementStatus.equalsIgnoreCase("10"))) {
                if (vecAllowEditItems.contains(vldo.ItemCode)) {
                    viewHolder.ivVanStockEdit.setVisibility(View.VISIBLE);
                    viewHolder.etQt.setClickable(true);
                    viewHolder.etQt.setEnabled(true);
                    viewHolder.etCSQt.setClickable(true);
                    viewHolder.etCSQt.setEnabled(true);
                } else {
                    viewHolder.ivVanStockEdit.setVisibility(View.GONE);
                    viewHolder.etQt.setClickable(false);
                    viewHolder.etQt.setEnabled(false);
                    viewHolder.etCSQt.setClickable(false);
                    viewHolder.etCSQt.setEnabled(false);
                }
            } else {
                viewHolder.ivVanStockEdit.setVisibility(View.GONE);
                viewHolder.etQt.setClickable(false);
                viewHolder.etQt.setEnabled(false);
                viewHolder.etCSQt.setClickable(false);
                viewHolder.etCSQt.setEnabled(false);
            }
            viewHolder.textChangeListener.setActive(true);
            // On focus the field becomes the adapter's view, the listener is told whether edits
            // are cases (etCSQt) or pieces (etQt), and 10 ms later the system keyboard is hidden
            // and onKeyboardFocus runs for editable items.
            viewHolder.etQt.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {

                    if (hasFocus) {
                        view = v;

                        viewHolder.textChangeListener.setUOM(false);
                        viewHolder.textChangeListener.setActive(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etQt);
                                VanLoadDO vldo1 = (VanLoadDO) view.getTag();
                                if (vecAllowEditItems.contains(vldo1.ItemCode)) {
                                    onKeyboardFocus(viewHolder.etQt, 0, false);
                                }
                            }
                        }, 10);
                    }
                }
            });
            viewHolder.etCSQt.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {

                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeListener.setUOM(true);
                        viewHolder.textChangeListener.setActive(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etCSQt);
                                VanLoadDO vldo1 = (VanLoadDO) view.getTag();
                                if (vecAllowEditItems.contains(vldo1.ItemCode)) {
                                    onKeyboardFocus(viewHolder.etCSQt, 0, true);
                                }
                            }
                        }, 10);
                    }
                }
            });

            return convertView;

        }


        /**
         * Returns the live list, not a copy, so getTotalQty sees every edit already written into
         * the rows.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;

        }

        /**
         * isActive blocks writes during binding; isCSUOM tells whether the focused field holds
         * cases or pieces.
         */
        class TextChangeListener implements TextWatcher {
            private boolean isActive = false, isCSUOM = false;

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isCSUOM) {
                this.isCSUOM = isCSUOM;
            }

            /**
             * Writes into the VanLoadDO tagged on the last focused field, only when a field has
             * focus, the list is idle and the listener is active. For loads the value goes into
             * cases or pieces and SellableQuantity = cases x factor + pieces, where factor comes
             * from ItemCode + level-1 UOM when cases are positive and is otherwise 1; 2 cases at
             * 12 plus 5 pieces give 29. For other types SellableQuantity takes the typed value.
             */
            public void afterTextChanged(Editable s) {
                synchronized (SYNC_EDIT) {
                    if (view != null && listScrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
                        VanLoadDO vldo = (VanLoadDO) view.getTag();

                        if (vldo != null) {
                            int qt = StringUtils.getInt(s.toString());
                            if (load_type == AppConstants.LOAD_STOCK) {
                                if (isCSUOM) {
                                    vldo.QuantityLevel1 = qt;
                                } else {
                                    vldo.QuantityLevel3 = qt;
                                }

                                int factor = 1;
                                UOMConversionFactorDO uomConversionFactorDO = null;
                                if (hmUomFactor != null) {
                                    if (vldo.QuantityLevel1 > 0) {
                                        uomConversionFactorDO = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                                    }
                                    if (uomConversionFactorDO != null) {
                                        factor = (int) uomConversionFactorDO.eaConversion;
                                    }
                                }
                                vldo.SellableQuantity = vldo.QuantityLevel1 * factor + vldo.QuantityLevel3;

                            } else {
                                vldo.SellableQuantity = qt;
                            }
                            // An unload above van stock is zeroed, a toast is shown and the field
                            // cleared. Clearing re-enters this method on the same thread with
                            // empty text, which sets the quantity to 0 and skips this block
                            // because the text is empty.
                            if (load_type == AppConstants.UNLOAD_STOCK && !isInventoryAvail(vldo) && !TextUtils.isEmpty(s.toString())) {
                                vldo.SellableQuantity = 0f;
                                showToast(getString(R.string.entered_quantity_should_not_be_greater_than_available_quantity));
                                ((CustomEditText) view).setText("");
                            }
                        }
                        // Focus returns to the edited field after the write.
                        view.requestFocus();

                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        }
    }

    /**
     * Closes any open message dialog, replaces "<br/>" and the two-character sequence backslash-n
     * with spaces, trims, and shows the text scrollable. The size is stored display width minus
     * 200 by height minus 600, so the defaults 800 and 1200 give 600 by 600.
     */
    private void showSAPMessageDetails(String message) {
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }
        LinearLayout llDetailsPopup = (LinearLayout) inflater.inflate(R.layout.sapmessagepopup, null);
        LinearLayout llHeader = (LinearLayout) llDetailsPopup.findViewById(R.id.llHeader);
        Button btnClose = (Button) llDetailsPopup.findViewById(R.id.btnClose);
        TextView tvsapMessage = (TextView) llDetailsPopup.findViewById(R.id.tvsapMessage);
        tvsapMessage.setMovementMethod(new ScrollingMovementMethod());
        tvsapMessage.setText(message.replace("<br/>", " ").replace("\\n"," ").trim());

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });

        dialogDetails = new Dialog(PickListEditActivity.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.addContentView(llDetailsPopup, new LayoutParams(
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600));
        dialogDetails.show();
        setTypeFaceRobotoNormal(llDetailsPopup);
        setTypeFaceRobotoBold(llHeader);
    }

    /**
     * The picker opens on tomorrow; deliveryDate is set only when both validators accept the
     * chosen day.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(PickListEditActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {

                if(validateSelectedDate(selectedYear, selectedMonth, selectedDay)&&validateSelectedDate_withDiffTwo(selectedYear, selectedMonth, selectedDay)){
                    deliveryDate = CalendarUtils.getSetDateTime(selectedYear, selectedMonth, selectedDay);
                }
            }
        }, year, month, day);


        datePicker.show();
    }


    /**
     * Rejects a day difference of 0 or less with an alert tagged deliverydate. On acceptance it
     * clears deliveryDate, and onDateSet assigns the new date once the second check also passes.
     */
    private boolean validateSelectedDate(int selectedYear, int selectedMonth, int selectedDay) {
        boolean isOrderDateValid = true;
        String currentDate = CalendarUtils.getOrderPostDate();
        String selectedDate = CalendarUtils.getSetDate(selectedYear, selectedMonth, selectedDay);
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(currentDate, selectedDate);
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if (dateDiff <= 0) {  // date check
            isOrderDateValid = false;
            showCustomDialog(PickListEditActivity.this, getString(R.string.alert)
                    , getResources().getString(R.string.order_date_cant_be_equal_to_previous_to_current_date), getString(R.string.OK), null, "deliverydate");
        } else {
            deliveryDate = "";
        }

        return isOrderDateValid;
    }


    /**
     * Accepts day differences from 0 to 2. Combined with validateSelectedDate only 1 or 2 get
     * through: 0 fails the first check and 3 fails this one with its own alert.
     */
    private boolean validateSelectedDate_withDiffTwo(int selectedYear, int selectedMonth, int selectedDay) {
        boolean isOrderDateValid = true;
        String currentDate = CalendarUtils.getOrderPostDate();
        String selectedDate = CalendarUtils.getSetDate(selectedYear, selectedMonth, selectedDay);
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(currentDate, selectedDate);
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if (dateDiff>=0 && dateDiff<=2) {  // date check
            deliveryDate = "";
        } else {
            isOrderDateValid = false;
            showCustomDialog(PickListEditActivity.this, getString(R.string.alert)
                    , getResources().getString(R.string.order_date_cant_be_morethan_twodays_from_current_date), getString(R.string.OK), null, "deliverydate");
        }

        return  isOrderDateValid;
    }

    /**
     * The deliverydate tag clears any stored delivery date before the base class handles the
     * confirmation.
     */
    @Override
    public void onButtonYesClick(String from, String log) {
        if (from.equalsIgnoreCase("deliverydate")) {
            deliveryDate = "";
        }
        super.onButtonYesClick(from, log);
    }


}
