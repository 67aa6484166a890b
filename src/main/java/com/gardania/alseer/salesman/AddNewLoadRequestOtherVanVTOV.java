/*
 * Runs a screen for requesting stock from another user's vehicle into this user's van, and for
 * following up on such a request once it exists. For a new request, loadData picks or asks for the
 * other user. GetWareHouseStock and fatchData then fill vecSearchedItemd with that vehicle's items
 * and open the SKU dialog. Items picked there are appended to vecOrdProduct, where ItemListAdapter
 * edits their quantities, capped by each item's OtherVanQty. Submitting runs insertUpdateRequest,
 * which stores a type 3 movement built by getVector and then uploads. For a request passed in the
 * extras, refreshLoad lists its lines, and onResume labels the verify button so that it refreshes
 * the status through loadRequestStatus, continues to verification, or finishes. Most state lives
 * in fields that worker threads write and runOnUiThread blocks read.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.parsers.WareHouseStockParserVTOV;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapterVTOV;
import com.gardania.alseer.salesman.common.Add_new_SKU_DialogVTOV;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.BrandsDL;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.UserDetailDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.NetworkUtility;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncVanLoad;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Registers itself with gpsUtills as the GPS callback. The lifecycle methods below connect, start
 * and stop location updates in step with the activity.
 */
public class AddNewLoadRequestOtherVanVTOV extends BaseActivity implements GPSCallback {
    /**
     * The lock for TextChangeListener. A string literal is interned by the JVM, so any code that
     * synchronizes on the same literal shares this lock.
     */
    private static final String SYNC_EDIT = "sync_edit";
    private LinearLayout llOrderSheet;
    private LinearLayout llOrderListView;
    private Button btnOrdersheetVerify, btnOrdersheetAddNew;
    private LinearLayout llOrdersheetVerify;
    private LinearLayout llOrdersheetAddNew;
    private TextView tvOrdersheetHeader;
    private TextView tvNoItemFoundBase;
    private TextView tvQty;
    private TextView tvUOM;
    private TextView tvWareHouse;
    private TextView tvWHQTY;
    private TextView tvVanQty;
    private TextView tvSrNo;
    private TextView tvTotalQt;
    private TextView tvTotalQtUN;
    private TextView tvQtyInEA;
    private TextView tvFullFilQty;
    private ListView lvItems;
    /**
     * Lines of the request being built or shown. refreshLoad fills it for an existing request, and
     * the SKU dialog's Add button and a 5000 activity result append to it. It is cleared whenever
     * another vehicle is chosen. getSearchItems leaves out any item already in this list.
     */
    private ArrayList<VanLoadDO> vecOrdProduct;
    private LoadRequestDO loadRequestDO;
    private ImageView ivSeprator;
    private ImageView ivSepUN;
    private ImageView ivCheckAllItems;
    private LinearLayout llTopLayout;
    private ImageView ivCheckAllItems1;
    private ImageView ivSepCheck;
    private ItemListAdapter ordersheetadapter;
    /**
     * Stays -1 when no extras arrive. It is compared with AppConstants.LOAD_STOCK,
     * AppConstants.UNLOAD_STOCK and the literal 3 to choose columns, messages and the submit path.
     */
    private int load_type = -1;
    private Paint mPaint;
    /**
     * Read only when a list cell is first inflated. Cells that already exist keep the enabled
     * state they were built with.
     */
    private boolean isEditable = true;
    /**
     * Lets the dialog code clear the search field without running a search. While it is false, the
     * next text change only sets it back to true.
     */
    private boolean isSearch = true;
    private boolean isSalable = false;
    private boolean isUnload = false;
    private LinearLayout llItemHeader;
    private EditText etSearch;
    private ImageView ivSearchCross;
    private TextView tvSubCategory;
    private RelativeLayout rlWareHouse;
    /**
     * A drawable id written by the check-all worker thread and read by the UI runnable that worker
     * posts.
     */
    private int resource = -1;
    private String selectedSubCategory;
    private String selectedCategory;
    private String selectedBrand;
    HashMap<String, UOMConversionFactorDO> hashArrUoms = new HashMap<>();
    HashMap<String, String> hmHighestUOM = new HashMap<>();
    /**
     * Conversion factors keyed by ItemCode followed by UOM, with nothing between them. getVector
     * reads eaConversion from it, and fatchData passes it to the product query.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    private HashMap<String, HHInventryQTDO> hmInventory;
    /**
     * Item transaction dates for this user, loaded once in loadData and passed to every popup
     * adapter.
     */
    private HashMap<String, Integer> hmItemsDates;
    /**
     * Item transaction dates for the chosen user and vehicle. It is null until a user is chosen,
     * and it is reloaded on each selection and in fatchData.
     */
    private HashMap<String, Integer> hmItemsDatesWH;
    /**
     * At most one dialog is live. showAddNewSkuPopUp dismisses the old one before it creates a new
     * one.
     */
    Add_new_SKU_DialogVTOV objAddNewSKUDialog = null;
    private Vector<CategoryDO> vecAllCategories;
    private Vector<BrandDO> vecAllBrands;
    private EditText etSeacrhField;
    /**
     * The pool of items from the chosen vehicle that the SKU dialog filters. fatchData and the
     * SELECT_USER_OTHER_VAN path replace it.
     */
    private Vector<VanLoadDO> vecSearchedItemd;
    /**
     * The main list filtered by the search box. When the box is empty, searchUnloadItems hands
     * back vecOrdProduct itself, so this field then holds the same list object.
     */
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    /**
     * The adapter of the popup list. showAddNewSkuPopUp sets it to null, and it stays null until
     * the first item load for that dialog finishes.
     */
    private AddItemVanAdapterVTOV adapter;
    private Vector<UserDetailDO> vecUserDetailDOs;
    /**
     * The user whose vehicle is the source. It is null until loadData auto-selects one or the
     * selector sets one. insertUpdateRequest reads its VehicleNo without a null check.
     */
    private UserDetailDO objUserDetailSel;
    /**
     * The latest scroll state reported by the list. Zero is SCROLL_STATE_IDLE, and quantity edits
     * are applied only while the list is idle.
     */
    private int listScrollState;

    @Override
    public void initialize() {
        // The screen is inflated into llBody, which the base activity provides. Every findViewById
        // in intialiseControls searches this tree, so this must run first.
        llOrderSheet = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new_vtov, null);
        llBody.addView(llOrderSheet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Absent keys leave the field defaults in place. loadData starts its worker only after
        // these fields are read.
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
        }
        // loadData hands its view updates to runOnUiThread. When initialize runs on the main
        // thread, those updates run after it returns, by which point intialiseControls below has
        // bound the views they touch.
        loadData();
        isSalable = true;
        intialiseControls();
        // Titles the quantity column with the level 3 UOM. etQt cells are tagged with the same
        // level in getView.
        tvQtyInEA.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));
        // In unload mode the header text is set but hidden, and the title is shown on the toolbar
        // instead.
        if (isUnload) {
            tvOrdersheetHeader.setText(getString(R.string.Unload_Items));
            tvOrdersheetHeader.setVisibility(View.INVISIBLE);
            SetToolbarTitle(getString(R.string.Unload_Items));
        }
        tvOrdersheetHeader.setText(tvOrdersheetHeader.getText().toString());
        // The screen starts out showing the empty message. refreshLoad or the Add button reveals
        // the list once vecOrdProduct has items.
        lvItems.setVisibility(View.GONE);
        tvNoItemFoundBase.setVisibility(View.VISIBLE);
        // Chooses the empty-list message by load type. The unload-mode check below overrides it.
        if (load_type == AppConstants.UNLOAD_STOCK) {
            tvNoItemFoundBase.setText(getString(R.string.add_items_for_unload_request));
        } else {
            tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
        }
        if (isUnload) {
            tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
        }
        ivSeprator.setVisibility(View.VISIBLE);
        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        // The adapter starts with an empty list of its own. refreshList later points it at
        // vecOrdProduct or at a search result.
        ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
        lvItems.setAdapter(ordersheetadapter);
        // Tracks scrolling so that typed quantities are not written to the wrong item while
        // recycled cells are being rebound.
        lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
                // Any state other than 0 (idle) drops the focused field. TextChangeListener then
                // ignores text changes until a quantity field gains focus again.
                if (ordersheetadapter != null && listScrollState != 0) {
                    ordersheetadapter.view = null;
                }
            }
        });
        // isUnload is not assigned anywhere after this, so it stays false for the cells, for
        // insertUpdateRequest and for loadRequestStatus.
        isUnload = false;
        // The action is chosen from the button's current label, which is compared
        // case-insensitively with the English words Refresh, Continue and Finish. Any other label
        // falls through to the submit branches.
        btnOrdersheetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks the button for 1.5 seconds to absorb repeated taps. The delayed runnable
                // re-enables it whatever the chosen branch did.
                btnOrdersheetVerify.setClickable(false);
                btnOrdersheetVerify.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnOrdersheetVerify.setClickable(true);
                        btnOrdersheetVerify.setEnabled(true);
                    }
                }, 1500);
                if (btnOrdersheetVerify.getText().toString().equalsIgnoreCase("Refresh")) {
                    // Only existing requests reach this branch, because onResume gives new
                    // requests the Submit label. loadRequestStatus reads
                    // loadRequestDO.MovementCode.
                    loadRequestStatus();
                } else if (btnOrdersheetVerify.getText().toString().equalsIgnoreCase("Continue")) {
                    // Only drivers go on to verification. Request code 1111 is matched in
                    // onActivityResult, which finishes this screen when the result is also 1111.
                    if (isDriver) {
                        Intent intent = new Intent(AddNewLoadRequestOtherVanVTOV.this, VerifyItemInVehicleVTOV.class);
                        intent.putExtra("movementId", loadRequestDO.MovementCode);
                        intent.putExtra("movementType", loadRequestDO.MovementType);
                        intent.putExtra("movementStatus", loadRequestDO.MovementStatus);
                        intent.putExtra("SourceVehicleCode", loadRequestDO.SourceVehicleCode);
                        intent.putExtra("DestinationVehicleCode", loadRequestDO.DestinationVehicleCode);
                        intent.putExtra("WHCode", loadRequestDO.WHCode);
                        intent.putExtra("MovementSubType", loadRequestDO.MovementSubType);
                        intent.putExtra("isEditable", false);
                        intent.putExtra("isMenu", false);
                        startActivityForResult(intent, 1111);
                    }
                } else if (btnOrdersheetVerify.getText().toString().equalsIgnoreCase("Finish")) {
                    finish();
                } else if (load_type == AppConstants.UNLOAD_STOCK) {
                    // The checked items are collected on a worker thread. Validation and the
                    // dialogs run back on the UI thread, which is where insertUpdateRequest must
                    // start because it shows a loader.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<VanLoadDO> checkedItem = getCheckedItem(vecOrdProduct);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getCheckedItem never returns null, so the size is what
                                    // decides. For example, three checked items with quantities 0,
                                    // 4 and 0 pass validation, and getVector later keeps only the
                                    // line with 4.
                                    if (checkedItem != null && checkedItem.size() > 0) {
                                        if (validateItems(checkedItem)) {
                                            insertUpdateRequest(checkedItem);
                                        } else {
                                            showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), "Please select atleast one item having quantity greater than zero.", getString(R.string.OK), null, "");
                                        }
                                    } else {
                                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), "Please select atleast one item for unload request.", getString(R.string.OK), null, "");
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    // Submits every listed item, checked or not. validateItems needs at least one
                    // positive quantity, and getVector drops the zero lines.
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        if (validateItems(vecOrdProduct)) {
                            insertUpdateRequest(vecOrdProduct);
                        } else {
                            showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), "Please select atleast one item having quantity greater than zero.", getString(R.string.OK), null, "");
                        }
                    } else {
                        // With no items, the warning names a load or an unload request by
                        // load_type. Type 3 gets the unload wording.
                        if (load_type == AppConstants.LOAD_STOCK) {
                            showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), "Please select atleast one item for load request.", getString(R.string.OK), null, "");
                        } else {
                            showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), "Please select atleast one item for unload request.", getString(R.string.OK), null, "");
                        }
                    }
                }
            }
        });
        // The list is made non-null here, but the refreshLoad worker started earlier may still
        // replace it with the saved lines.
        if (vecOrdProduct == null) {
            vecOrdProduct = new ArrayList<VanLoadDO>();
        }

        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        // Clearing the search also drops the focused field, then shows the whole vecOrdProduct
        // again.
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
                if (ordersheetadapter != null) {
                    ordersheetadapter.view = null;
                    ordersheetadapter.refreshList(vecOrdProduct);
                }
            }
        });
        vecVanLoadTemp = new ArrayList<VanLoadDO>();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while there is text.
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
                // Filters vecOrdProduct on every keystroke, on the UI thread, by description or
                // item code.
                vecVanLoadTemp = searchUnloadItems(s.toString());
                if (ordersheetadapter != null) {
                    // The cell views change under the search, so the last focused field is dropped
                    // before the list is swapped.
                    ordersheetadapter.view = null;
                    ordersheetadapter.refreshList(vecVanLoadTemp);
                }
            }
        });
        rlWareHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user change the source vehicle at any time. Choosing a different one
                // clears the current lines.
                showWareHouseSelector();
            }
        });
        llOrdersheetAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row forwards its click to the button, so both share a single handler.
                btnOrdersheetAddNew.performClick();
            }
        });
        btnOrdersheetAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is blocked only while the warehouse label is empty. The label is set
                // to "Select Vehicle" in intialiseControls and replaced by a user's name when one
                // is chosen.
                if (tvWareHouse.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getResources().getString(R.string.warning), "Please select an User.", getResources().getString(R.string.OK), null, "search");
                } else {
                    showAddNewSkuPopUp();
                }
            }
        });
        // The check-all icon keeps its state in its tag as the literal "unchecked" or "checked".
        // The click handler below compares against these literals.
        ivCheckAllItems1.setTag("unchecked");
        ivCheckAllItems1.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                showLoader("Please wait....");
                // Sets itemChecked on every line to match the new tag, on a worker thread. It then
                // updates the icon and redraws the list on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (v.getTag().toString().equalsIgnoreCase("unchecked")) {
                            v.setTag("checked");
                            resource = R.drawable.checkbox_white;
                            // Works on all of vecOrdProduct, even when the list is showing search
                            // results.
                            for (int i = 0; i < vecOrdProduct.size(); i++) {
                                VanLoadDO ordProductDO = vecOrdProduct.get(i);
                                ordProductDO.itemChecked = true;
                            }
                        } else {
                            v.setTag("unchecked");
                            resource = R.drawable.uncheckbox_white;
                            for (int i = 0; i < vecOrdProduct.size(); i++) {
                                VanLoadDO ordProductDO = vecOrdProduct.get(i);
                                ordProductDO.itemChecked = false;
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
        setTypeFaceRobotoNormal(llOrderSheet);
        tvOrdersheetHeader.setTypeface(Typeface.DEFAULT_BOLD);
        btnOrdersheetVerify.setTypeface(Typeface.DEFAULT_BOLD);
        btnOrdersheetAddNew.setTypeface(Typeface.DEFAULT_BOLD);

        // Asks for the current location with this activity as the listener.
        // gotGpsValidationResponse does nothing with the result, and insertUpdateRequest stores
        // 0.0 coordinates.
        gpsUtills.setListner(this);
        gpsUtills.getCurrentLatLng();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Google API client is connected while the activity is started and disconnected in
        // onStop.
        gpsUtills.connectGoogleApiClient();

    }

    @Override
    public void onStop() {
        super.onStop();
        gpsUtills.disConnectGoogleApiClient();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Location updates are stopped on pause and started again in onResume.
        gpsUtills.stopLocationUpdates();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates once more on destroy, after onPause has already stopped them.
        gpsUtills.stopLocationUpdates();
    }

    /**
     * Loads the reference data on a worker thread: UOM conversions, categories, brands, item
     * dates, the other users and the UOM factor maps. When there is exactly one other user, it is
     * picked at once and its stock is fetched. When there are several, the selector opens. When
     * there are none, a dialog tagged "finish" closes the screen through onButtonYesClick.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {


                ProductsDA productsDA = new ProductsDA();
                hashArrUoms = productsDA.getUOMConversion(TrxDetailsDO.getItemUomLevel1());
                CaptureInventryDA objInventryDA = new CaptureInventryDA();
                vecAllCategories = objInventryDA.getAllCategoriesVTOV();
                BrandsDL brandsDL = new BrandsDL();
                vecAllBrands = brandsDL.getAllBrands();
                VehicleDA objVehicleDA = new VehicleDA();
                hmItemsDates = objVehicleDA.getItemTrxDate();
                UserInfoDA objUserInfoDA = new UserInfoDA();
                // Lists the users other than user_id, whose vehicles can be the source.
                vecUserDetailDOs = objUserInfoDA.getOtherUsers(user_id);
                InventoryDA objInventoryDA = new InventoryDA();
                // A result that is null or not exactly two elements long leaves hmUomFactor and
                // hmHighestUOM as the empty maps they were created as.
                Object[] objects = objInventoryDA.getUomDetailsForEmenrgency();
                if (objects != null && objects.length == 2) {
                    hmUomFactor = (HashMap<String, UOMConversionFactorDO>) objects[0];
                    hmHighestUOM = (HashMap<String, String>) objects[1];
                }
                // A single candidate skips the selector.
                if (vecUserDetailDOs != null && vecUserDetailDOs.size() == 1) {
                    objUserDetailSel = vecUserDetailDOs.get(0);
                    if (objUserDetailSel != null) {
                        // When online, GetWareHouseStock starts another thread that downloads the
                        // vehicle stock and then calls fatchData. When offline, fatchData runs
                        // directly on this worker from local data. Both paths end by opening the
                        // SKU dialog.
                        if (NetworkUtility.isNetworkConnectionAvailable(AddNewLoadRequestOtherVanVTOV.this)) {
                            GetWareHouseStock(objUserDetailSel, preference.getStringFromPreference(Preference.USER_ID, ""));
                        } else {
                            fatchData(objUserDetailSel);
                        }

                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (objUserDetailSel != null) {
                                // Here the label shows the user id in brackets, while the selector
                                // shows the vehicle number.
                                tvWareHouse.setText(objUserDetailSel.userName + " (" + objUserDetailSel.userId + ")");
                            } else {
                                showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), "No Vehicle available. Please map vehicle.", getString(R.string.OK), null, "finish", false);
                            }
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Several users open the selector. An empty or null list ends in a
                            // dialog whose "finish" tag closes the screen.
                            if (vecUserDetailDOs != null && vecUserDetailDOs.size() > 0) {
                                showWareHouseSelector();


                            } else {

                                showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.alert), "No vehicles mapped to user.", getString(R.string.OK), null, "finish");
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A searchable single-choice dialog over vecUserDetailDOs that preselects the current user.
     * Picking the vehicle already selected, compared by VehicleNo without regard to case, only
     * dismisses the dialog.
     */
    private void showWareHouseSelector() {
        final CustomBuilder builder = new CustomBuilder(this, "Select User/Vehicle/Route", "Search User/Vehicle/Route", true);
        builder.setSingleChoiceItems(vecUserDetailDOs, objUserDetailSel, new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selected) {
                UserDetailDO uddo = (UserDetailDO) selected;
                // Expects VehicleNo to be non-null on the current selection.
                if (objUserDetailSel == null || !objUserDetailSel.VehicleNo.equalsIgnoreCase(uddo.VehicleNo)) {
                    objUserDetailSel = uddo;
                    VehicleDA objVehicleDA = new VehicleDA();
                    // This database read runs on the UI thread.
                    hmItemsDatesWH = objVehicleDA.getItemTrxDateWH(objUserDetailSel.userId, objUserDetailSel.VehicleNo, "");
                    tvWareHouse.setText(objUserDetailSel.userName + " (" + objUserDetailSel.VehicleNo + ")");
                    builder.dismiss();

                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        // Lines from the previous vehicle are dropped, because their OtherVanQty
                        // limits belong to that vehicle.
                        vecOrdProduct.clear();
                    }
                    if (NetworkUtility.isNetworkConnectionAvailable(AddNewLoadRequestOtherVanVTOV.this)) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        // The stock download ends in fatchData, which reloads the pool and opens
                        // the SKU dialog. When offline, only the alert shows, and vecSearchedItemd
                        // keeps whatever it held before.
                        GetWareHouseStock(objUserDetailSel, preference.getStringFromPreference(Preference.USER_ID, ""));
                    } else {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.alert), getString(R.string.please_check_your_internet_connection), getString(R.string.OK), null, "");
                    }
                }
                builder.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Builds and saves a type 3 movement on a worker thread. It takes the next movement sequence
     * number as MovementCode, fills the header from preferences and the chosen user, builds the
     * lines with getVector, and stores everything with insertLoadRequest under load_type. An empty
     * sequence number stops the save and asks for a sync instead.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA objDA = new InventoryDA();
                OfflineDA offlineDA = new OfflineDA();
                String MovementCodes = "";

                // Element 0 of the returned array is the movement code. A null or empty array
                // leaves MovementCodes empty, which leads to the alert branch.
                Object[] nextSequence = offlineDA.getNextSequenceNumberVTOV(OfflineDA.OfflineDataType.MOVEMENT);
                if (nextSequence != null && nextSequence.length > 0) {
                    MovementCodes = (String) nextSequence[0];
                }
                if (!TextUtils.isEmpty(MovementCodes)) {
                    // The sequence number is marked before the request is built and inserted.
                    offlineDA.updateSequenceNumberStatus(MovementCodes);
                    // Replaces the activity's loadRequestDO with the new request. The success
                    // dialog then closes the screen.
                    loadRequestDO = new LoadRequestDO();
                    loadRequestDO.MovementCode = "" + MovementCodes;
                    loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
                    loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
                    loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDO.JourneyCode = "LOADV2V";
                    loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.MovementNote = "TEST";
                    // MovementType is always 3 here, so the check below always sets MovementStatus
                    // to "1". getVector applies the same rule to each line.
                    loadRequestDO.MovementType = "3";
                    // Coordinates are stored as zero. No GPS fix is used.
                    loadRequestDO.geoLatitude = 0.0;
                    loadRequestDO.geoLongitude = 0.0;
                    // The source is the chosen user's vehicle and the destination is this user's
                    // truck. When the LAST_TRUCK preference is empty, getOwnUsers supplies the
                    // destination from the employee number.
                    loadRequestDO.SourceVehicleCode = "" + objUserDetailSel.VehicleNo;
                    loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    if (TextUtils.isEmpty(loadRequestDO.DestinationVehicleCode)) {
                        UserInfoDA userInfoDA = new UserInfoDA();
                        loadRequestDO.DestinationVehicleCode = userInfoDA.getOwnUsers(loadRequestDO.UserCode);
                    }
                    loadRequestDO.Status = "N";
                    loadRequestDO.VisitID = "0";
                    if (StringUtils.getInt(loadRequestDO.MovementType) == 3) {
                        loadRequestDO.MovementStatus = "1";
                    } else {
                        loadRequestDO.MovementStatus = "2";
                    }
                    // The creation, approval, stamp, push and modification times all reuse
                    // MovementDate, so they match on a new request.
                    loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ApproveByCode = "0";
                    loadRequestDO.ApprovedDate = loadRequestDO.MovementDate;
                    loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                    loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                    loadRequestDO.ISFromPC = "0";
                    loadRequestDO.OperatorCode = "0";
                    loadRequestDO.IsDummyCount = "0";

                    loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                    loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                    loadRequestDO.PushedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
                    loadRequestDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                    // LoadType is left at the object's default when the chosen user has no Route.
                    if (objUserDetailSel != null && !TextUtils.isEmpty(objUserDetailSel.Route)) {
                        loadRequestDO.LoadType = "" + objUserDetailSel.Route;
                    }
                    if (objUserDetailSel != null) {
                        // WHCode holds the chosen user's id, not a warehouse code.
                        loadRequestDO.WHCode = "" + objUserDetailSel.userId;
                    }
                    // With isUnload false, ProductType is always the empty string.
                    if (isUnload && isSalable) {
                        loadRequestDO.ProductType = "Sellable";
                    } else if (isUnload && !isSalable) {
                        loadRequestDO.ProductType = "Non Sellable";
                    } else {
                        loadRequestDO.ProductType = "";
                    }
                    OrderDA orderDA = new OrderDA();
                    String tripDate = orderDA.getTripDate();
                    loadRequestDO.tripDate = tripDate;
                    // The lines must be built before the insert, because getVector also sets
                    // Amount on the header.
                    loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                    objDA.insertLoadRequest(loadRequestDO, load_type);
                    if (isUnload) {
                        ProductsDA productsDA = new ProductsDA();
                        productsDA.updateUnlod(isSalable, loadRequestDO.vecItems);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            // Picks the success wording by load_type. Pressing OK on the "finish"
                            // tag sets result 1111 and closes the screen.
                            if (load_type == AppConstants.LOAD_STOCK) {
                                showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, "Successful !", "Load request has been made successfully.", getString(R.string.OK), null, "finish", false);
                            } else if (load_type == 3) {
                                showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, "Successful !", "Van Load request has been made successfully.", getString(R.string.OK), null, "finish", false);
                            } else {
                                showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, "Successful !", "Unload request has been made successfully.", getString(R.string.OK), null, "finish", false);
                            }
                            // Upload starts while the success dialog is already showing.
                            uploadData();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            // Nothing is saved on this path, and the entered lines stay in the
                            // list.
                            showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, "Alert !", "Movement codes are not synced properly from server. Please sync from Settings.", getString(R.string.OK), null, "");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Turns every line with a positive quantityLevel1 into a detail line. LineNo counts only the
     * kept lines, starting at 1. QuantityBU is the quantity times the item's eaConversion factor,
     * or times 1 when no factor is found. Amount on the header is the sum of the base quantities,
     * not a price. For example, 3 of an item with factor 12.0 and 2 of an item with no factor give
     * QuantityBU 36 and 2, Amount 38, and LineNo 1 and 2.
     */
    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProduct, LoadRequestDO loadRequestDO) {
        ArrayList<LoadRequestDetailDO> vecItems = new ArrayList<LoadRequestDetailDO>();
        long Amount = 0;
        int counter = 1;
        for (VanLoadDO product : vecOrdProduct) {
            if (product.quantityLevel1 > 0) {
                LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();
                loadRequestDetailDO.LineNo = "" + counter++;
                loadRequestDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
                loadRequestDetailDO.ItemCode = "" + product.ItemCode;
                loadRequestDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
                loadRequestDetailDO.ItemDescription = "" + product.Description;
                loadRequestDetailDO.ItemAltDescription = "" + product.Description;
                if (StringUtils.getInt(loadRequestDO.MovementType) == 3) {
                    loadRequestDetailDO.MovementStatus = "1";
                } else {
                    loadRequestDetailDO.MovementStatus = "2";
                }
                loadRequestDetailDO.UOM = "" + product.UOM;
                loadRequestDetailDO.QuantityLevel1 = product.quantityLevel1;
                float uomFactor = 1;
                UOMConversionFactorDO uomConversionFactorDO = null;
                if (hmUomFactor != null) {
                    if (loadRequestDetailDO.QuantityLevel1 > 0) {
                        // The key is ItemCode and UOM joined with nothing between, the same form
                        // hmUomFactor uses.
                        uomConversionFactorDO = hmUomFactor.get(loadRequestDetailDO.ItemCode + loadRequestDetailDO.UOM);
                    }
                    if (uomConversionFactorDO != null) {
                        uomFactor = uomConversionFactorDO.eaConversion;
                    }
                }
                // The factor is cast to int before multiplying, so a factor of 2.5 counts as 2.
                loadRequestDetailDO.QuantityBU = loadRequestDetailDO.QuantityLevel1 * (int) uomFactor;
                Amount = Amount + loadRequestDetailDO.QuantityBU;
                // The in-process, approved and shipped quantities all equal the base quantity.
                // CancelledQuantity, their difference below, is therefore always 0.
                loadRequestDetailDO.InProcessQuantity = loadRequestDetailDO.QuantityBU;
                loadRequestDetailDO.WHApprovedQty = loadRequestDetailDO.QuantityBU;
                loadRequestDetailDO.ShippedQuantity = loadRequestDetailDO.QuantityBU;
                loadRequestDetailDO.NonSellableQty = 0;
                loadRequestDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                // Prices are zero on these lines.
                loadRequestDetailDO.PriceLevel1 = 0.0f;
                loadRequestDetailDO.PriceLevel2 = 0.0f;
                loadRequestDetailDO.PriceLevel3 = 0.0f;
                loadRequestDetailDO.MovementReasonCode = "NONE";
                // Expiry is set to the creation time of the request.
                loadRequestDetailDO.ExpiryDate = "" + loadRequestDO.CreatedOn;
                loadRequestDetailDO.Note = "NONE";
                // The fraction of SellableQuantity is dropped when it is cast to int.
                loadRequestDetailDO.AffectedStock = "" + (int) product.SellableQuantity;
                loadRequestDetailDO.Status = "Pending";
                loadRequestDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
                loadRequestDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
                loadRequestDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
                loadRequestDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
                loadRequestDetailDO.PushedOn = "" + loadRequestDO.PushedOn;
                loadRequestDetailDO.CancelledQuantity = loadRequestDetailDO.InProcessQuantity - loadRequestDetailDO.ShippedQuantity;
                loadRequestDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;
                vecItems.add(loadRequestDetailDO);
            }
        }
        loadRequestDO.Amount = Amount;
        return vecItems;
    }

    /**
     * Binds the views, sets the fixed column titles, hides Save and Cancel, starts refreshLoad,
     * and then shows or hides the columns by load_type. It must run after the bundle fields are
     * read, because it branches on loadRequestDO and load_type.
     */
    public void intialiseControls() {

        llOrderListView = (LinearLayout) llOrderSheet.findViewById(R.id.llordersheet);
        llItemHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llItemHeader);
        rlWareHouse = (RelativeLayout) llOrderSheet.findViewById(R.id.rlWareHouse);
        btnOrdersheetVerify = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetVerify);
        btnOrdersheetAddNew = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetAddNew);
        llOrdersheetVerify = (LinearLayout) llOrderSheet.findViewById(R.id.llOrdersheetVerify);
        llOrdersheetAddNew = (LinearLayout) llOrderSheet.findViewById(R.id.llOrdersheetAddNew);
        lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);

        tvQtyInEA = (TextView) llOrderSheet.findViewById(R.id.tvQtyInEA);
        tvFullFilQty = (TextView) llOrderSheet.findViewById(R.id.tvFullFilQty);
        tvWareHouse = (TextView) llOrderSheet.findViewById(R.id.tvWareHouse);
        tvUOM = (TextView) llOrderSheet.findViewById(R.id.tvUOM);
        tvQty = (TextView) llOrderSheet.findViewById(R.id.tvQty);
        tvTotalQt = (TextView) llOrderSheet.findViewById(R.id.tvTotalQt);
        tvSrNo = (TextView) llOrderSheet.findViewById(R.id.tvSrNo);
        tvWHQTY = (TextView) llOrderSheet.findViewById(R.id.tvWHQTY);
        tvOrdersheetHeader = (TextView) llOrderSheet.findViewById(R.id.tvOrdersheetHeader);
        tvNoItemFoundBase = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
        ivCheckAllItems = (ImageView) llOrderSheet.findViewById(R.id.ivCheckAllItems);
        llTopLayout = (LinearLayout) llOrderSheet.findViewById(R.id.llTopLayout);
        ivCheckAllItems1 = (ImageView) llOrderSheet.findViewById(R.id.ivCheckAllItems1);
        ivSepCheck = (ImageView) llOrderSheet.findViewById(R.id.ivSepCheck);
        etSearch = (EditText) llOrderSheet.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llOrderSheet.findViewById(R.id.ivSearchCross);
        llHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llHeader);
        tvTotalQtUN = (TextView) llOrderSheet.findViewById(R.id.tvTotalQtUN);
        tvTotalQtUN.setText(Html.fromHtml("Van Qty"));
        tvVanQty = (TextView) llOrderSheet.findViewById(R.id.tvVanQty);
        tvVanQty.setText(Html.fromHtml("Van Qty"));
        ivSeprator = (ImageView) llOrderSheet.findViewById(R.id.ivSeprator);
        ivSepUN = (ImageView) llOrderSheet.findViewById(R.id.ivSepUN);
        tvWHQTY.setText(Html.fromHtml("UOM"));

        tvSrNo.setVisibility(View.VISIBLE);
        ivCheckAllItems.setVisibility(View.GONE);
        llTopLayout.setVisibility(View.VISIBLE);

        tvOrdersheetHeader.setVisibility(View.VISIBLE);
        tvOrdersheetHeader.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
        LinearLayout llOrdersheetSave = (LinearLayout) llOrderSheet.findViewById(R.id.llOrdersheetSave);
        llOrdersheetSave.setVisibility(View.GONE);
        LinearLayout llOrdersheetCancel = (LinearLayout) llOrderSheet.findViewById(R.id.llOrdersheetCancel);
        llOrdersheetCancel.setVisibility(View.GONE);


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);
        tvUOM.setText("UOM");

        // Started only after the views above are bound, because the UI runnable of refreshLoad
        // sets tvTotalQt, tvQty and tvFullFilQty.
        refreshLoad();

        // The layout for a new unload request: the unload quantity column, per-item checkboxes and
        // check-all, with no warehouse row and no Add button.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
            tvTotalQtUN.setVisibility(View.VISIBLE);
            tvWHQTY.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            tvQty.setText(getResources().getString(R.string.unload_qty));
            tvQty.setLines(2);
            ivCheckAllItems1.setVisibility(View.VISIBLE);
            ivSepCheck.setVisibility(View.VISIBLE);
            rlWareHouse.setVisibility(View.GONE);
            btnOrdersheetAddNew.setVisibility(View.GONE);
        }
        // Runs after the unload block. For load types other than 3 and LOAD_STOCK, its else branch
        // decides the views that both blocks touch. Types 3 and LOAD_STOCK get the other-van
        // quantity column.
        if (load_type == 3 || load_type == AppConstants.LOAD_STOCK) {
            ivSepUN.setVisibility(View.VISIBLE);
            tvTotalQtUN.setVisibility(View.VISIBLE);
            tvWHQTY.setVisibility(View.VISIBLE);
            tvTotalQtUN.setText("Oth V.Qty");
        } else {
            tvTotalQtUN.setVisibility(View.GONE);
            tvWHQTY.setVisibility(View.GONE);
            ivSepUN.setVisibility(View.GONE);
            ivCheckAllItems1.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);
            btnOrdersheetAddNew.setVisibility(View.VISIBLE);
        }
        // Replaced later by the chosen user's name, from loadData or the selector.
        tvWareHouse.setText("Select Vehicle");

    }

    /**
     * On a worker thread, loads the saved lines of an existing request into vecOrdProduct. On the
     * UI thread, it then shows them and titles the columns by status: "99" adds approved
     * quantities, and "100" also adds fulfilled quantities. For a new request, vecOrdProduct is
     * left as it is.
     */
    private void refreshLoad() {
        showLoader(getResources().getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA objDA = new InventoryDA();
                if (loadRequestDO != null) {
                    vecOrdProduct = objDA.getAllItemToVerifyByLoadId(loadRequestDO);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty result reveals the list. An empty result leaves the
                        // empty-state message showing.
                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFoundBase.setVisibility(View.GONE);
                        }
                        // Expects MovementStatus to be non-null on an existing request.
                        if (loadRequestDO != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
                            if (loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                                tvTotalQt.setVisibility(View.VISIBLE);
                                tvTotalQt.setText("App. Qty");
                            } else {
                                tvTotalQt.setVisibility(View.VISIBLE);
                                tvTotalQt.setText("App. Qty");
                                tvFullFilQty.setText(getString(R.string.fullfil_qty));
                                tvFullFilQty.setVisibility(View.VISIBLE);
                            }
                            tvQty.setText("Req. Qty");

                        } else {
                            tvTotalQt.setVisibility(View.GONE);
                        }
                        hideLoader();
                    }
                });

            }
        }).start();

    }

    /**
     * Keeps a cell's views together with the watchers attached to its two quantity fields. The
     * stored watcher lets a rebind remove the old one before adding a new one, so watchers do not
     * pile up on a recycled cell.
     */
    private static class ViewHolder {
        ImageView ivTotal, ivTotalUN, ivShippedQty, ivAcceptCheckItems11, sep11;
        TextView tvProductKey;
        TextView tvVendorName;
        CustomEditText etQt;
        TextWatcher watcherQt, watcherQtInCs;
        public CustomEditText etQtInCs;
        EditText etTotalQt;
        EditText etShippedQty;
        EditText etTotalQtUn;
        ImageView ivAcceptCheckItems;
        TextView etInvoice1;
        TextView tvSRNO;
        TextView tvWHQty;
        EditText etQtView;
        EditText evUOM;
        TextView tvVanQty;
        TextView tvItemBatchCode, tvExpiryDate, tvItemBatchCodeText, tvExpiryDateText;

    }

    /**
     * Sets the button label and the header from MovementStatus on every resume. For example,
     * status "99" gives the continue label, "100" gives finish, "2" gives refresh, and "-13" first
     * falls to refresh and is then overridden to finish.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gpsUtills.startLocationUpdates();
        if (loadRequestDO != null) {
            if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                btnOrdersheetVerify.setText(getString(R.string.continue_one));
            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                btnOrdersheetVerify.setText(getString(R.string.finish));
            } else {
                btnOrdersheetVerify.setText(getString(R.string.refresh));
            }
            if (StringUtils.getInt(loadRequestDO.MovementStatus) == -13) {
                btnOrdersheetVerify.setText(getString(R.string.finish));
            }
        } else {
            // New requests get the submit label, which the click handler sends to the submit
            // branches.
            btnOrdersheetVerify.setText(getString(R.string.Submit));
        }
        if (loadRequestDO == null) {
            tvOrdersheetHeader.setText(getString(R.string.Add_New_Request));
            tvOrdersheetHeader.setVisibility(View.INVISIBLE);
            SetToolbarTitle(getString(R.string.Add_New_Request));
            if (load_type != AppConstants.UNLOAD_STOCK) {
                rlWareHouse.setVisibility(View.VISIBLE);
            }
        } else {
            // Statuses not listed leave the header text as it was. Status 1 updates the header
            // only when MovementType is 3.
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {
                case -13:
                    tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.Rejected) + ")");
                    break;

                case 2:
                    if (StringUtils.getInt(loadRequestDO.MovementType) == 3) {
                        tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.approved) + ")");
                    } else {
                        tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Pending)");
                    }

                    break;

                case 1:
                    if (StringUtils.getInt(loadRequestDO.MovementType) == 3) {
                        tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Pending)");
                    }
                    break;
                case 99:
                    tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.approved) + ")");
                    break;

                case 100:
                    tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Received)");
                    break;
            }
            // Existing requests cannot change the source vehicle or add items.
            rlWareHouse.setVisibility(View.GONE);
            btnOrdersheetAddNew.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches the OK taps of dialogs by their tag. "finish" returns result 1111 and closes the
     * screen. "Verify" marks the request approved ("99") in memory only, relabels the button
     * Continue and reloads the lines. "Alert" and "GoBack" close the screen.
     * "SELECT_USER_OTHER_VAN" reloads the item pool for the chosen user and opens the SKU dialog.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("finish")) {
            setResult(1111);
            finish();
        } else if (from.equalsIgnoreCase("Verify")) {
            // Only the in-memory object changes. The next Continue tap opens verification.
            loadRequestDO.MovementStatus = "99";
            btnOrdersheetVerify.setText("Continue");
            refreshLoad();
        } else if (from.equalsIgnoreCase("Alert")) {
            finish();
        } else if (from.equalsIgnoreCase("GoBack")) {
            finish();
        } else if (from.equalsIgnoreCase("SELECT_USER_OTHER_VAN")) {
            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                vecOrdProduct.clear();
            }
            // The tag keeps the chosen user's id on the warehouse label.
            tvWareHouse.setTag(objUserDetailSel.userId);
            ProductsDA objProductsDA = new ProductsDA();

            // This product query runs on the UI thread. The default load quantity falls back to 0
            // when the preference is unset.
            vecSearchedItemd = objProductsDA.getProductsVanByCategoryIdOtherVans(null, "", load_type, objUserDetailSel.userId, objUserDetailSel.VehicleNo, preference.getIntFromPreference("DefaultLoad_Quantity", 0));

            if (load_type == AppConstants.UNLOAD_STOCK && vecOrdProduct != null && vecOrdProduct.size() > 0) {
                ordersheetadapter.refreshList(vecOrdProduct);
                lvItems.setVisibility(View.VISIBLE);
                tvNoItemFoundBase.setVisibility(View.GONE);
            } else {
                ordersheetadapter.refreshList(vecOrdProduct);
                showAddNewSkuPopUp();
            }
        }
    }

    /**
     * Asks for confirmation only when leaving a new LOAD_STOCK request that has lines. The
     * "GoBack" answer closes the screen, and every other case goes back straight away.
     */
    public void onBackPressed() {

        if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
            if (ordersheetadapter != null && ordersheetadapter.getCount() > 0 && loadRequestDO == null) {
                showCustomDialog(this, getString(R.string.warning), "Are you sure you don't want to save current data?", getString(R.string.Yes), getString(R.string.No), "GoBack");

            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Opens the full-screen dialog for picking items from vecSearchedItemd. It wires the category
     * and brand filters, the search field, select-all, Add and Cancel, then loads the first list
     * on a worker thread. Add appends the picked items to vecOrdProduct. Dismissing the dialog in
     * any way clears the category and brand filters.
     */
    private void showAddNewSkuPopUp() {
        // Cleared so that the first load below builds a new adapter for this dialog instead of
        // refreshing the old dialog's adapter.
        adapter = null;
        if (objAddNewSKUDialog != null && objAddNewSKUDialog.isShowing()) {
            objAddNewSKUDialog.dismiss();
        }
        objAddNewSKUDialog = new Add_new_SKU_DialogVTOV(this);
        objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        showFullScreenDialog(objAddNewSKUDialog);
        objAddNewSKUDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // The next dialog starts unfiltered, because getSearchItems reads these fields.
                selectedCategory = null;
                selectedSubCategory = null;
                selectedBrand = null;

            }
        });
        etSeacrhField = objAddNewSKUDialog.etSearch;
        tvSubCategory = objAddNewSKUDialog.tvSubCategory;
        final ImageView cbList = objAddNewSKUDialog.cbList;
        final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
        LinearLayout llList = objAddNewSKUDialog.llList;
        final Button btnAdd = objAddNewSKUDialog.btnAdd;
        final Button btnCancel = objAddNewSKUDialog.btnCancel;
        final LinearLayout llButtonGreen = objAddNewSKUDialog.llButtonGreen;
        final LinearLayout llButtonYellow = objAddNewSKUDialog.llButtonYellow;
        final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
        final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
        View ivViewSep2 = objAddNewSKUDialog.ivViewSep2;
        View ivViewSep1 = objAddNewSKUDialog.ivViewSep1;
        objAddNewSKUDialog.ivViewSep0.setVisibility(View.GONE);
        ivViewSep1.setVisibility(View.VISIBLE);
        ivViewSep2.setVisibility(View.VISIBLE);
        // Only the main category and brand filters are shown. The subcategory label stays hidden,
        // although its click handler is still set.
        tvSubCategory.setVisibility(View.GONE);
        objAddNewSKUDialog.llFilterByCategory.setVisibility(View.GONE);
        objAddNewSKUDialog.tvInventoryQty.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.ivViewSep.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.llSearch.setVisibility(View.GONE);
        objAddNewSKUDialog.tvBrand.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.tvWHQty.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.tvOSQty.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.tvItem_DescriptionLabel.setVisibility(View.GONE);
        llList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbList.performClick();
            }
        });
        objAddNewSKUDialog.tvMainCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Vector is new but holds the same CategoryDO objects, so renaming the first
                // entry also renames it in vecAllCategories.
                Vector<CategoryDO> vecMainCategories = getCategoryByType(1);
                if (vecMainCategories != null && vecMainCategories.size() > 0) {
                    vecMainCategories.get(0).categoryName = "All Categories";
                    showCategories(v, vecMainCategories, "Select Category", 1, cbList, lvPopupList, tvNoItemFound);
                }
            }
        });
        tvSubCategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Vector<CategoryDO> vecCategories = getCategoryByType(2);
                if (vecCategories != null) {
                    // Renames the first subcategory entry in the shared category list for display.
                    vecCategories.get(0).categoryName = "All Subcategory";
                    showCategories(v, vecCategories, "Select CPG", 2, cbList, lvPopupList, tvNoItemFound);
                }
            }
        });
        objAddNewSKUDialog.tvBrand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (vecAllBrands != null && vecAllBrands.size() > 0) {
                    // vecBrands is the same object as vecAllBrands, so the rename changes the
                    // shared list.
                    Vector<BrandDO> vecBrands = vecAllBrands;
                    vecBrands.get(0).brandName = "All Brands";
                    showBrands(v, vecBrands, getString(R.string.Select_Brand), 1, cbList, lvPopupList, tvNoItemFound);
                }
            }
        });

        lvPopupList.setCacheColorHint(0);

        lvPopupList.setScrollbarFadingEnabled(true);
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty search returns every pool item not already in vecOrdProduct, narrowed
                // by category and brand when set. The filters are null on a fresh dialog because
                // onDismiss reset them.
                final Vector<VanLoadDO> vecVanLoadDOs = getSearchItems("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {

                            cbList.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                            lvPopupList.setAdapter(adapter = new AddItemVanAdapterVTOV(vecVanLoadDOs, AddNewLoadRequestOtherVanVTOV.this,
                                    isUnload, hmInventory, hmItemsDates, true, load_type, hmItemsDatesWH));
                        } else {
                            // With no items, a first load still installs an empty adapter, so
                            // later searches and Add have one to work with.
                            if (adapter == null) {
                                lvPopupList.setAdapter(adapter = new AddItemVanAdapterVTOV(new Vector<VanLoadDO>(), AddNewLoadRequestOtherVanVTOV.this,
                                        isUnload, hmInventory, hmItemsDates, true, load_type, hmItemsDatesWH));
                            } else {
                                adapter.refresh(new Vector<VanLoadDO>(), cbList);
                            }
                            cbList.setVisibility(View.INVISIBLE);
                            tvNoItemFound.setVisibility(View.VISIBLE);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();

        // Marks select-all as off. The adapter's selectAll decides what a tap does.
        cbList.setTag(getString(R.string.False));
        cbList.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.selectAll(cbList);
                }
            }
        });

        Button refresh = new Button(this);
        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSeacrhField.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showLoader(getResources().getString(R.string.loading));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Vector<VanLoadDO> vecTemp = getSearchItems(etSeacrhField.getText().toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                if (vecTemp != null && vecTemp.size() > 0) {
                                    cbList.setVisibility(View.VISIBLE);
                                    tvNoItemFound.setVisibility(View.GONE);
                                    if (adapter != null) {
                                        adapter.refresh(vecTemp, cbList);
                                    } else {
                                        lvPopupList.setAdapter(adapter = new AddItemVanAdapterVTOV(vecSearchedItemd,
                                                AddNewLoadRequestOtherVanVTOV.this, isUnload, hmInventory, hmItemsDates,
                                                true, load_type, hmItemsDatesWH));
                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.refresh(new Vector<VanLoadDO>(), cbList);
                                    } else {
                                        lvPopupList
                                                .setAdapter(adapter = new AddItemVanAdapterVTOV(new Vector<VanLoadDO>(),
                                                        AddNewLoadRequestOtherVanVTOV.this, isUnload, hmInventory, hmItemsDates,
                                                        true, load_type, hmItemsDatesWH));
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

        // Clearing the search shows the whole pool vecSearchedItemd, without the filters and
        // exclusion that getSearchItems applies.
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSeacrhField.setText("");
                ivSearchCross.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.refresh(vecSearchedItemd, cbList);
                }
            }
        });
        etSeacrhField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Searches synchronously on each change. The predicate ignores the list's current contents
        // and always refilters vecSearchedItemd.
        etSeacrhField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When a filter dialog clears the field with isSearch off, this change is skipped
                // and the flag is set back.
                if (isSearch) {
                    if (!TextUtils.isEmpty(s)) {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                    if (s.toString() != null) {
                        Vector<VanLoadDO> vecVanLoadDOs = getSearchItems(s.toString());
                        // Until the first load has created the adapter, any search shows the
                        // no-items state.
                        if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0 && adapter != null) {
                            adapter.refresh(vecVanLoadDOs, cbList);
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
                            adapter.refresh(vecSearchedItemd, cbList);
                        }
                    }
                } else {
                    isSearch = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llButtonGreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnAdd.performClick();
            }
        });
        // Copies the adapter's selected items into vecOrdProduct and closes the dialog. With
        // nothing selected, it warns and leaves the dialog open.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<VanLoadDO> vecSelectedVanLoadDOs = new Vector<VanLoadDO>();
                if (adapter != null) {
                    vecSelectedVanLoadDOs = adapter.getSelectedItems();
                }
                if (vecSelectedVanLoadDOs != null && vecSelectedVanLoadDOs.size() > 0) {
                    if (vecOrdProduct == null) {
                        vecOrdProduct = new ArrayList<VanLoadDO>();
                    }
                    // Dismissing fires onDismiss, which clears the filters before the next dialog
                    // opens.
                    objAddNewSKUDialog.dismiss();
                    // Duplicates are kept out earlier, because getSearchItems skips items
                    // vecOrdProduct already contains according to equals.
                    vecOrdProduct.addAll(vecSelectedVanLoadDOs);
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFoundBase.setVisibility(View.GONE);
                    }
                } else {
                    showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
                }
            }
        });
        llButtonYellow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnCancel.performClick();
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
     * Filters vecAllCategories with the BaseActivity filter helper. Flag 1 keeps entries whose
     * parentCode is empty or "ALL". Flag 2 keeps the children of selectedCategory plus the "ALL"
     * entry, or, when no category is selected, every entry with a non-empty parentCode. Any other
     * flag returns null.
     */
    public Vector<CategoryDO> getCategoryByType(final int flag) {

        Predicate<CategoryDO> predicate = null;
        Vector<CategoryDO> vecCategories = null;

        switch (flag) {
            case 1: // Main Categories
                predicate = new BaseActivity.Predicate<CategoryDO>() {

                    @Override
                    public boolean apply(CategoryDO cdo) {
                        return (TextUtils.isEmpty(cdo.parentCode)) || cdo.parentCode.equalsIgnoreCase("ALL");
                    }
                };
                // Copied into a new Vector, but the CategoryDO objects are shared with
                // vecAllCategories.
                Collection<CategoryDO> filteredCategories = filter(vecAllCategories, predicate);
                vecCategories = new Vector<CategoryDO>(filteredCategories);
                break;

            case 2: // Sub Categories

                // send selected category id as parentCode to get list of sub categories
                predicate = !TextUtils.isEmpty(selectedCategory) ? new BaseActivity.Predicate<CategoryDO>() {

                    @Override
                    public boolean apply(CategoryDO cdo) {
                        return (!TextUtils.isEmpty(cdo.parentCode)
                                && cdo.parentCode.equalsIgnoreCase(selectedCategory))
                                || (cdo.parentCode.equalsIgnoreCase("ALL"));
                    }
                } : new BaseActivity.Predicate<CategoryDO>() {

                    @Override
                    public boolean apply(CategoryDO cdo) {
                        // The second clause can only be true when the first is, so this keeps
                        // every entry that has a parentCode.
                        return (!TextUtils.isEmpty(cdo.parentCode))
                                || (!TextUtils.isEmpty(cdo.parentCode) && cdo.parentCode.equalsIgnoreCase("ALL"));
                    }
                };
                filteredCategories = filter(vecAllCategories, predicate);
                vecCategories = new Vector<CategoryDO>(filteredCategories);
                break;
        }
        return vecCategories;
    }

    /**
     * Applies the same two filters as getCategoryByType to vecAllBrands, using brandId in place of
     * parentCode and selectedBrand in place of selectedCategory.
     */
    public Vector<BrandDO> getBrandByType(final int flag) {

        Predicate<BrandDO> predicate = null;
        Vector<BrandDO> vecBrands = null;

        switch (flag) {
            case 1: // Main Brands
                predicate = new BaseActivity.Predicate<BrandDO>() {

                    @Override
                    public boolean apply(BrandDO bdo) {
                        return (TextUtils.isEmpty(bdo.brandId)) || bdo.brandId.equalsIgnoreCase("ALL");
                    }
                };
                Collection<BrandDO> filteredBrands = filter(vecAllBrands, predicate);
                vecBrands = new Vector<BrandDO>(filteredBrands);
                break;

            case 2: // Sub Brands
                predicate = !TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<BrandDO>() {

                    @Override
                    public boolean apply(BrandDO bdo) {
                        return (!TextUtils.isEmpty(bdo.brandId)
                                && bdo.brandId.equalsIgnoreCase(selectedBrand))
                                || (bdo.brandId.equalsIgnoreCase("ALL"));
                    }
                } : new BaseActivity.Predicate<BrandDO>() {

                    @Override
                    public boolean apply(BrandDO bdo) {
                        return (!TextUtils.isEmpty(bdo.brandId))
                                || (!TextUtils.isEmpty(bdo.brandId) && bdo.brandId.equalsIgnoreCase("ALL"));
                    }
                };
                filteredBrands = filter(vecAllBrands, predicate);
                vecBrands = new Vector<BrandDO>(filteredBrands);
                break;
        }
        return vecBrands;
    }

    /**
     * Keeps the lines whose Description or ItemCode contains the text, ignoring case. For example,
     * "so" matches an item described "Soap". Empty or null text returns vecOrdProduct itself
     * rather than a copy.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        Predicate<VanLoadDO> searchPredicate = null;
        ArrayList<VanLoadDO> vecTemps = new ArrayList<>();
        if (!TextUtils.isEmpty(searchText)) {
            searchPredicate = new Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO vldo) {
                    return ((vldo.Description.toLowerCase().contains(searchText.toLowerCase()))
                            || (vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase())));

                }
            };
            if (vecOrdProduct != null) {
                Collection<VanLoadDO> collection = filter(vecOrdProduct, searchPredicate);
                if (collection != null) {
                    // The cast assumes the filter helper returns an ArrayList.
                    vecTemps = (ArrayList<VanLoadDO>) collection;
                }
            }
        } else {
            vecTemps = vecOrdProduct;
        }
        return vecTemps;

    }

    /**
     * Chooses one of eight predicates from three facts: whether selectedCategory is set, whether
     * selectedBrand is set, and whether the text is empty. Null text counts as empty. Every
     * predicate drops items already in vecOrdProduct, and selectedSubCategory plays no part. For
     * example, category "C1", no brand and text "so" keep pool items with CategoryId C1 whose
     * description or code contains "so" and that are not yet on the request.
     */
    public Vector<VanLoadDO> getSearchItems(final String searchText) {
        Predicate<VanLoadDO> searchPredicate = null;
        Vector<VanLoadDO> vecTemps = new Vector<>();
        if (TextUtils.isEmpty(searchText)) {
            // With no text, only the category and brand filters and the exclusion apply.
            searchPredicate = !TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO cdo) {
                    return (cdo.CategoryId.equalsIgnoreCase(selectedCategory))
                            && (cdo.BrandId.equalsIgnoreCase(selectedBrand))
                            && !(vecOrdProduct.contains(cdo));

                }
            } : TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO cdo) {
                    return (cdo.BrandId.equalsIgnoreCase(selectedBrand))
                            && !(vecOrdProduct.contains(cdo));

                }
            } : !TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO cdo) {
                    return (cdo.CategoryId.equalsIgnoreCase(selectedCategory))
                            && !(vecOrdProduct.contains(cdo));

                }
            } : new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO vldo) {
                    return (!vecOrdProduct.contains(vldo));

                }
            };
        } else {
            // With text, the same filters apply, and the description or item code must also
            // contain the text, ignoring case.
            searchPredicate = !TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO cdo) {
                    return (cdo.CategoryId.equalsIgnoreCase(selectedCategory))
                            && (cdo.BrandId.equalsIgnoreCase(selectedBrand))
                            && !(vecOrdProduct.contains(cdo))
                            && ((cdo.Description.toLowerCase().contains(searchText.toLowerCase()))
                            || (cdo.ItemCode.toLowerCase().contains(searchText.toLowerCase())));

                }
            } : TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO cdo) {
                    return (cdo.BrandId.equalsIgnoreCase(selectedBrand))
                            && !(vecOrdProduct.contains(cdo))
                            && ((cdo.Description.toLowerCase().contains(searchText.toLowerCase()))
                            || (cdo.ItemCode.toLowerCase().contains(searchText.toLowerCase())));

                }
            } : !TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedBrand) ? new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO cdo) {
                    return (cdo.CategoryId.equalsIgnoreCase(selectedCategory))
                            && !(vecOrdProduct.contains(cdo))
                            && ((cdo.Description.toLowerCase().contains(searchText.toLowerCase()))
                            || (cdo.ItemCode.toLowerCase().contains(searchText.toLowerCase())));

                }
            } : new BaseActivity.Predicate<VanLoadDO>() {

                @Override
                public boolean apply(VanLoadDO vldo) {
                    return ((vldo.Description.toLowerCase().contains(searchText.toLowerCase()))
                            || (vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase())))
                            && !(vecOrdProduct.contains(vldo));

                }
            };
        }

        // With no pool loaded yet, the result is an empty Vector.
        if (vecSearchedItemd != null) {
            Collection<VanLoadDO> collection = filter(vecSearchedItemd, searchPredicate);
            if (collection != null) {
                // Copied into a new Vector, so the adapter gets its own list. The cast assumes the
                // filter helper returns an ArrayList.
                vecTemps = new Vector<VanLoadDO>((ArrayList<VanLoadDO>) collection);
            }
        }
        return vecTemps;

    }

    /**
     * Adapter for the main list. It holds a reference to the given list, not a copy. The view
     * field is the quantity field that last gained focus, and TextChangeListener writes typed
     * numbers into the item tagged on it.
     */
    private class ItemListAdapter extends BaseAdapter {
        private ArrayList<VanLoadDO> vecVanLoadDOs;
        /**
         * Set by the focus listeners, and cleared on refresh, on search and while the list
         * scrolls.
         */
        private View view;

        public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
                return vecVanLoadDOs.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Also switches between the list and the empty message, so callers do not need to.
         */
        public void refreshList(ArrayList<VanLoadDO> vecListVanLoadDOs) {
            // The old focused field may now show a different item, so it is dropped.
            this.view = null;
            this.vecVanLoadDOs = vecListVanLoadDOs;
            if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
                lvItems.setVisibility(View.VISIBLE);
                tvNoItemFoundBase.setVisibility(View.GONE);

            } else {
                lvItems.setVisibility(View.GONE);
                tvNoItemFoundBase.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }

        /**
         * Inflates a cell or reuses it through the ViewHolder. The enabled state of the quantity
         * fields is fixed only at inflation. The rest binds the item's code, name, batch, expiry,
         * quantities and checkbox, attaches focus listeners that point view at the quantity field,
         * and shows or hides columns by load_type and status.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final VanLoadDO ordProductDO = vecVanLoadDOs.get(position);
            if (convertView == null) {

                convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.add_load_request_cell_vtov, null);
                viewHolder = new ViewHolder();
                viewHolder.tvProductKey = (TextView) convertView.findViewById(R.id.tvProductKey);
                viewHolder.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
                viewHolder.tvVanQty = (TextView) convertView.findViewById(R.id.tvVanQty);
                viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
                viewHolder.tvItemBatchCodeText = (TextView) convertView.findViewById(R.id.tvItemBatchCodeText);
                viewHolder.tvItemBatchCode = (TextView) convertView.findViewById(R.id.tvItemBatchCode);
                viewHolder.tvExpiryDateText = (TextView) convertView.findViewById(R.id.tvExpiryDateText);
                viewHolder.ivTotal = (ImageView) convertView.findViewById(R.id.ivTotal);
                viewHolder.ivShippedQty = (ImageView) convertView.findViewById(R.id.ivShippedQty);
                viewHolder.ivTotalUN = (ImageView) convertView.findViewById(R.id.ivTotalUN);
                viewHolder.ivAcceptCheckItems11 = (ImageView) convertView.findViewById(R.id.ivAcceptCheckItems11);
                viewHolder.sep11 = (ImageView) convertView.findViewById(R.id.sep11);
                viewHolder.evUOM = (EditText) convertView.findViewById(R.id.etUOM);
                viewHolder.etQt = (CustomEditText) convertView.findViewById(R.id.etQt);
                viewHolder.etQtInCs = (CustomEditText) convertView.findViewById(R.id.etQtInCs);
                viewHolder.etQtView = (EditText) convertView.findViewById(R.id.etQtView);
                viewHolder.etTotalQt = (EditText) convertView.findViewById(R.id.etTotalQt);
                viewHolder.etShippedQty = (EditText) convertView.findViewById(R.id.etShippedQty);
                viewHolder.etTotalQtUn = (EditText) convertView.findViewById(R.id.etTotalQtUn);
                viewHolder.ivAcceptCheckItems = (ImageView) convertView.findViewById(R.id.ivAcceptCheckItems);
                viewHolder.etInvoice1 = (TextView) convertView.findViewById(R.id.etInvoice1);
                viewHolder.tvSRNO = (TextView) convertView.findViewById(R.id.tvSRNO);
                viewHolder.tvWHQty = (TextView) convertView.findViewById(R.id.tvWHQty);
                viewHolder.etQtView.setClickable(false);
                viewHolder.etQtView.setEnabled(false);
                // Applies only to new cells. A recycled cell keeps the state it was inflated with.
                if (isEditable) {
                    viewHolder.etQt.setClickable(true);
                    viewHolder.etQt.setEnabled(true);
                    viewHolder.etQtInCs.setClickable(true);
                    viewHolder.etQtInCs.setEnabled(true);
                } else {
                    viewHolder.etQt.setClickable(false);
                    viewHolder.etQt.setEnabled(false);
                    viewHolder.etQtInCs.setClickable(false);
                    viewHolder.etQtInCs.setEnabled(false);
                }

                // Always false at this point, because initialize clears isUnload before the list
                // fills.
                if (isUnload) {
                    viewHolder.etQt.setClickable(false);
                    viewHolder.etQt.setEnabled(false);
                    viewHolder.etQt.setVisibility(View.GONE);
                    viewHolder.etQtView.setVisibility(View.VISIBLE);
                }
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tvSRNO.setText(position + 1 + "");
            // A cell that hid the batch or expiry rows for one item does not show them again when
            // it is recycled for another.
            if (TextUtils.isEmpty(ordProductDO.BatchCode)) {
                viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
                viewHolder.tvItemBatchCode.setVisibility(View.GONE);
            } else {
                viewHolder.tvItemBatchCode.setText(ordProductDO.BatchCode);
            }

            if (TextUtils.isEmpty(ordProductDO.ExpiryDate)) {
                viewHolder.tvExpiryDate.setVisibility(View.GONE);
                viewHolder.tvExpiryDateText.setVisibility(View.GONE);
            } else {
                viewHolder.tvExpiryDate.setText(ordProductDO.ExpiryDate);
            }
            viewHolder.tvWHQty.setText(StringUtils.getString(ordProductDO.inventoryQty));
            // The second call replaces the first, so the column shows the UOM. intialiseControls
            // titles the column "UOM" to match.
            viewHolder.tvWHQty.setText(ordProductDO.UOM + "");

            // The keyed tag tells the field its UOM level. It uses a different slot from
            // setTag(Object), so the item tag set later does not overwrite it.
            viewHolder.etQt.setTag(R.string.key_field_type, TrxDetailsDO.getItemUomLevel3());

            viewHolder.etQtInCs.setVisibility(View.GONE);
            viewHolder.etQtInCs.setTag(R.string.key_field_type, TrxDetailsDO.getItemUomLevel1());

            final ViewHolder viewHolder1 = viewHolder;
            // Replaced further down by a second listener on the same field, so only the 100 ms
            // version stays active for etQt.
            viewHolder.etQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        // The old watcher is removed before a new one is added, so each field
                        // keeps one watcher.
                        viewHolder1.etQt.removeTextChangedListener(viewHolder1.watcherQt);
                        viewHolder1.watcherQt = new TextChangeListener();
                        viewHolder1.etQt.addTextChangedListener(viewHolder1.watcherQt);
                        // Points the adapter at this field, and TextChangeListener uses its tag to
                        // find the item.
                        view = v;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After the delay, hides the soft keyboard and hands the field to
                                // onKeyboardFocus. The boolean is false for etQt and true for
                                // etQtInCs.
                                hideKeyBoard(viewHolder1.etQt);
                                onKeyboardFocus(viewHolder1.etQt, 0, false);
                            }
                        }, 10);
                    }
                }
            });
            // etQtInCs is hidden just above, so this listener only matters if the field is shown
            // again.
            viewHolder.etQtInCs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        viewHolder1.etQtInCs.removeTextChangedListener(viewHolder1.watcherQtInCs);
                        viewHolder1.watcherQtInCs = new TextChangeListener();
                        viewHolder1.etQtInCs.addTextChangedListener(viewHolder1.watcherQtInCs);
                        view = v;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder1.etQtInCs);
                                onKeyboardFocus(viewHolder1.etQtInCs, 0, true);
                            }
                        }, 10);
                    }
                }
            });

            // Gives the IME Done action to the cell of the item whose code matches the last line
            // of vecOrdProduct, even when the list is showing search results.
            if (ordProductDO.ItemCode.equalsIgnoreCase(vecOrdProduct.get(vecOrdProduct.size() - 1).ItemCode)) {
                viewHolder.etQt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
            viewHolder.tvProductKey.setText(ordProductDO.ItemCode);
            viewHolder.tvProductKey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            viewHolder.tvVendorName.setText(ordProductDO.Description);
            viewHolder.tvVendorName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            // The item tag on the quantity fields is what TextChangeListener and the focus
            // handlers read.
            viewHolder.etQt.setTag(ordProductDO);
            viewHolder.etQtInCs.setTag(ordProductDO);

            viewHolder.evUOM.setVisibility(View.GONE);
            // The item keeps a reference to the editor currently bound to it, and that reference
            // changes as cells are recycled.
            ordProductDO.etQty = viewHolder.etQt;
            viewHolder.etTotalQt.setText("" + ordProductDO.InProcessQuantity);
            viewHolder.etShippedQty.setText("" + ordProductDO.ShippedQuantity);
            viewHolder.etInvoice1.setText("" + ordProductDO.inventoryQty);

            // Approved quantities show for status "99" and "100", and shipped quantities only for
            // "100".
            if (loadRequestDO != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
                viewHolder.ivTotal.setVisibility(View.VISIBLE);
                viewHolder.etTotalQt.setVisibility(View.VISIBLE);
                if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                    viewHolder.etShippedQty.setVisibility(View.VISIBLE);
                    viewHolder.ivShippedQty.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.etTotalQt.setVisibility(View.GONE);
            }
            // The van quantity column shows only for LOAD_STOCK.
            if (load_type == AppConstants.LOAD_STOCK) {
                viewHolder.tvVanQty.setText("" + ordProductDO.inventoryQty);
                viewHolder.tvVanQty.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvVanQty.setVisibility(View.GONE);
            }
            // The unload total and checkbox columns show only for a new unload request. The next
            // block hides them again for load types other than 3 and LOAD_STOCK.
            if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                viewHolder.etTotalQtUn.setText("" + ordProductDO.TotalQuantityToUnload);
                viewHolder.etTotalQtUn.setVisibility(View.VISIBLE);
                viewHolder.ivTotalUN.setVisibility(View.VISIBLE);
                viewHolder.ivAcceptCheckItems11.setVisibility(View.VISIBLE);
                viewHolder.sep11.setVisibility(View.VISIBLE);
            }
            // For types 3 and LOAD_STOCK the UOM field is reused to show the other van's quantity,
            // read-only.
            if (load_type == 3 || load_type == AppConstants.LOAD_STOCK) {
                viewHolder.ivTotalUN.setVisibility(View.VISIBLE);
                viewHolder.evUOM.setVisibility(View.VISIBLE);
                viewHolder.evUOM.setText("" + ordProductDO.OtherVanQty);
            } else {
                viewHolder.etTotalQtUn.setVisibility(View.GONE);
                viewHolder.ivTotalUN.setVisibility(View.GONE);
                viewHolder.evUOM.setVisibility(View.GONE);
                viewHolder.ivAcceptCheckItems11.setVisibility(View.GONE);
                viewHolder.sep11.setVisibility(View.GONE);
            }
            viewHolder.evUOM.setClickable(false);
            viewHolder.evUOM.setEnabled(false);
            // The checkbox image follows the item's itemChecked, so it stays right when the cell
            // is recycled.
            if (ordProductDO.itemChecked) {
                viewHolder.ivAcceptCheckItems11.setImageResource(R.drawable.checkbox);
            } else {
                viewHolder.ivAcceptCheckItems11.setImageResource(R.drawable.uncheckbox);
            }

            viewHolder.ivAcceptCheckItems11.setTag(ordProductDO);
            // Unchecking a line also unchecks the header icon. Checking a line asks isAllChecked
            // whether the header should become checked.
            viewHolder.ivAcceptCheckItems11.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VanLoadDO ordProductDO = (VanLoadDO) v.getTag();
                    if (ordProductDO.itemChecked) {
                        ordProductDO.itemChecked = false;
                        ((ImageView) v).setImageResource(R.drawable.uncheckbox);
                        // Sets the tag from a string resource, while the check-all handler
                        // compares with the literal "unchecked".
                        ivCheckAllItems1.setTag(getString(R.string.unchecked));
                        ivCheckAllItems1.setImageResource(R.drawable.uncheckbox_white);
                    } else {
                        ordProductDO.itemChecked = true;
                        ((ImageView) v).setImageResource(R.drawable.checkbox);
                        isAllChecked();
                    }
                }
            });

            // The approved, shipped and unload totals are display-only.
            viewHolder.etTotalQt.setFocusableInTouchMode(false);
            viewHolder.etTotalQt.setEnabled(false);
            viewHolder.etShippedQty.setFocusableInTouchMode(false);
            viewHolder.etShippedQty.setEnabled(false);
            viewHolder.etTotalQtUn.setFocusableInTouchMode(false);
            viewHolder.etTotalQtUn.setEnabled(false);

            // A zero quantity shows as an empty field, not as 0.
            if (ordProductDO.quantityLevel1 > 0) {
                viewHolder.etQt.setText("" + ordProductDO.quantityLevel1);
                viewHolder.etQtView.setText("" + ordProductDO.quantityLevel1);
            } else {
                viewHolder.etQt.setText("");
                viewHolder.etQtView.setText("");
            }

            final ViewHolder viewHolder2 = viewHolder;
            // Replaces the earlier listener on etQt with the same logic, using a 100 ms delay.
            viewHolder.etQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {

                        viewHolder2.etQt.removeTextChangedListener(viewHolder2.watcherQt);
                        viewHolder2.watcherQt = new TextChangeListener();
                        viewHolder2.etQt.addTextChangedListener(viewHolder2.watcherQt);
                        view = v;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder2.etQt);
                                onKeyboardFocus(viewHolder2.etQt, 0, false);
                            }
                        }, 100);
                    }
                }
            });
            return convertView;
        }


        /**
         * Returns the adapter's current list, which is the same object it was given.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }
        /**
         * Applies typed quantities to the item behind the focused field. A new instance is created
         * on each focus, and the ViewHolder keeps it so that it can be removed later.
         */
        class TextChangeListener implements TextWatcher {
            public TextChangeListener() {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is applied only when a quantity field has focus and the list is idle.
                // This keeps rebinding during a scroll from writing into whatever item a recycled
                // field now shows.
                synchronized (SYNC_EDIT) {
                    if (view != null && listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        VanLoadDO vanLoadDO = (VanLoadDO) view.getTag();
                        if (vanLoadDO != null) {
                            // The text is parsed as an integer. A quantity above OtherVanQty is
                            // rejected, for example 12 against 10, which zeroes both quantities,
                            // shows a toast and clears the field. A quantity of 8 against 10 is
                            // kept.
                            vanLoadDO.quantityLevel1 = StringUtils.getInt(s.toString());
                            if (!isOtherInventoryAvail(vanLoadDO)) {
                                vanLoadDO.quantityLevel1 = 0;
                                vanLoadDO.SellableQuantity = 0;
                                showToast(getString(R.string.entered_quantity_should_not_be_greater_than_available_quantity));
                                ((CustomEditText) view).setText("");
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Handles the verification result and items returned by another screen. Result 1111 on request
     * 1111 passes 1111 on to the caller and closes this screen. Result 5000 carrying a "dco" item
     * appends it to vecOrdProduct.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();
        }


        // Skipped only for request code 1000 when a scan result is waiting in AppConstants.
        if (requestCode != 1000 || AppConstants.objScanResultObject == null) {
            if (resultCode == 5000) {
                if (data != null && data.getExtras() != null) {
                    VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
                    if (dco != null) {
                        // Appended without the duplicate check the SKU dialog gets from
                        // getSearchItems.
                        vecOrdProduct.add(dco);
                        ordersheetadapter.refreshList(vecOrdProduct);
                    }
                }

            }
        }
    }

    /**
     * Online, it syncs every movement on a worker thread for the EMP_NO preference, then reads
     * this request's status from the database on the UI thread. Status 2 with type 3, and status
     * 99, raise a dialog tagged "Verify". Status -13 raises a dialog tagged "finish". Status 1 and
     * status 2 of other types show pending. Offline, it only warns.
     */
    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(this)) {
            showLoader(getString(R.string.Refreshing));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String truckNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                    SyncVanLoad objSyncVanLoadMovement = new SyncVanLoad(AddNewLoadRequestOtherVanVTOV.this);
                    objSyncVanLoadMovement.loadAllMovements_Sync(preference, truckNo);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            InventoryDA objInventoryDA = new InventoryDA();
                            // Any status other than -13, 1, 2, 99 and 100 leaves the header and
                            // dialogs unchanged.
                            int moveStatus = objInventoryDA.getPendingStatusVTOV(loadRequestDO.MovementCode);
                            switch (moveStatus) {
                                case -13:
                                    tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.Rejected) + ")");
                                    if (load_type == AppConstants.LOAD_STOCK) {
                                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.alert), getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null, "finish");
                                    } else {
                                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.alert), getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null, "finish");
                                    }
                                    // Skipped, because isUnload is false after initialize.
                                    if (isUnload) {
                                        ProductsDA productsDA = new ProductsDA();
                                        productsDA.updateUnlodStatus(vecOrdProduct);
                                    }
                                    break;

                                case 2:
                                    if (StringUtils.getInt(loadRequestDO.MovementType) == 3) {
                                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.successful), "Request has been approved.", getString(R.string.OK), null, "Verify");
                                        tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.approved) + ")");
                                    } else {
                                        tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Pending)");
                                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), getString(R.string.Request_is_still_pending_Please_tryafter_some_time), getString(R.string.OK), null, "");
                                    }
                                    break;

                                case 1:
                                    if (StringUtils.getInt(loadRequestDO.MovementType) == 3) {
                                        tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Pending)");
                                        showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.warning), getString(R.string.Request_is_still_pending_Please_tryafter_some_time), getString(R.string.OK), null, "");
                                    }
                                    break;
                                case 99:
                                    showCustomDialog(AddNewLoadRequestOtherVanVTOV.this, getString(R.string.successful), "Request has been approved.", getString(R.string.OK), null, "Verify");
                                    tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.approved) + ")");

                                    break;

                                case 100:
                                    tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Received)");
                                    break;

                            }
                        }
                    });

                }
            }).start();

        } else {
            showCustomDialog(this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
        }
    }

    /**
     * An item is within limits while quantityLevel1 does not exceed OtherVanQty. For example, 5
     * against 5.0 passes and 6 against 5.0 fails.
     */
    private boolean isOtherInventoryAvail(VanLoadDO ordProductDO) {
        boolean isOtherInvAvail = false;
        float otherQty = ordProductDO.OtherVanQty;
        if (ordProductDO.quantityLevel1 > otherQty) {
            isOtherInvAvail = false;
        } else {
            isOtherInvAvail = true;
        }
        return isOtherInvAvail;
    }

    /**
     * True as soon as one line has a positive quantity. An empty list gives false.
     */
    private boolean validateItems(ArrayList<VanLoadDO> vecData) {
        boolean isValidate = false;
        for (VanLoadDO vanLoadDO : vecData) {
            if (vanLoadDO.quantityLevel1 > 0) {
                isValidate = true;
                break;
            }
        }
        return isValidate;
    }

    /**
     * Never returns null. A null or empty input gives an empty list, and the order of the input is
     * kept.
     */
    private ArrayList<VanLoadDO> getCheckedItem(ArrayList<VanLoadDO> vecData) {
        ArrayList<VanLoadDO> vecCheckedItems = new ArrayList<>();
        if (vecData != null && vecData.size() > 0) {
            for (VanLoadDO loadDO : vecData) {
                if (loadDO.itemChecked) {
                    vecCheckedItems.add(loadDO);
                }
            }
        }
        return vecCheckedItems;
    }

    /**
     * Only ever sets the header to checked, and only when every line is checked. An empty list
     * leaves the header unchanged. Unchecking happens in the cell's click handler.
     */
    private void isAllChecked() {
        boolean isAllChecked = false;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            isAllChecked = true;
            for (VanLoadDO vanLoadDO : vecOrdProduct) {
                if (!vanLoadDO.itemChecked) {
                    isAllChecked = false;
                    break;
                }
            }
        }

        if (isAllChecked) {
            ivCheckAllItems1.setTag(getString(R.string.checked));
            ivCheckAllItems1.setImageResource(R.drawable.checkbox_white);
        }
    }

    /**
     * A single-choice dialog preselected from v's tag. On a pick it stores the choice on v, shows
     * its name, clears the search without running it, and updates selectedCategory (flag 1) or
     * selectedSubCategory (flag 2), treating the id "ALL" as no filter. It then refilters the pool
     * with getSearchItems(null).
     */
    private void showCategories(final View v, Vector<CategoryDO> vecCategories, String title, final int flag, final ImageView cbList, final ListView lvPopupList, final TextView tvNoItemFound) {
        final CustomBuilder builder = new CustomBuilder(this, title, false);
        builder.setSingleChoiceItems(vecCategories, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selected) {
                v.setTag(selected);
                ((TextView) v).setText(((CategoryDO) selected).categoryName);
                // Turned off so that clearing the field does not run a text search before the
                // category filter is applied below.
                isSearch = false;
                etSeacrhField.setText("");
                isSearch = true;
                builder.dismiss();
                switch (flag) {

                    case 1: // Main Categories
                        // The subcategory is reset only when a category was already selected and
                        // the new one differs. The first choice leaves it as it is.
                        if (selectedCategory != null && !selectedCategory
                                .equalsIgnoreCase(((CategoryDO) selected).categoryId)) {
                            selectedSubCategory = null;
                            tvSubCategory.setText(getString(R.string.ALLSUBCATEGORY));
                        }
                        selectedCategory = ((CategoryDO) selected).categoryId;
                        if (selectedCategory.equalsIgnoreCase("ALL")) {
                            selectedCategory = null;
                        }
                        break;
                    case 2: // Sub Categories
                        selectedSubCategory = ((CategoryDO) selected).categoryId;
                        if (selectedSubCategory.equalsIgnoreCase("ALL")) {
                            selectedSubCategory = null;
                        }
                        break;
                }
                // Null text means the category and brand filters and the exclusion of listed items
                // apply without any text match.
                Vector<VanLoadDO> vecVanLoadDOs = getSearchItems(null);
                if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0 && adapter != null) {

                    adapter.refresh(vecVanLoadDOs, cbList);
                    cbList.setVisibility(View.VISIBLE);
                    tvNoItemFound.setVisibility(View.GONE);
                    lvPopupList.setVisibility(View.VISIBLE);
                } else {

                    cbList.setVisibility(View.GONE);
                    tvNoItemFound.setVisibility(View.VISIBLE);
                    lvPopupList.setVisibility(View.GONE);
                }
            }
        });
        builder.show();
    }

    /**
     * Works like showCategories for brands. Only flag 1 changes selectedBrand, and the id "ALL"
     * clears it.
     */
    private void showBrands(final View v, Vector<BrandDO> vec, String title, final int flag, final ImageView cbList,
                            final ListView lvPopupList, final TextView tvNoItemFound) {
        final CustomBuilder builder = new CustomBuilder(this, title, false);
        builder.setSingleChoiceItems(vec, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selected) {
                v.setTag(selected);
                ((TextView) v).setText(((BrandDO) selected).brandName);
                isSearch = false;
                etSeacrhField.setText("");
                isSearch = true;
                builder.dismiss();
                switch (flag) {
                    case 1:
                        selectedBrand = ((BrandDO) selected).brandId;
                        if (selectedBrand.equalsIgnoreCase("ALL")) {
                            selectedBrand = null;
                        }
                        break;
                }
                Vector<VanLoadDO> vecVanLoadDOs = getSearchItems(null);
                if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0 && adapter != null) {
                    adapter.refresh(vecVanLoadDOs, cbList);
                    cbList.setVisibility(View.VISIBLE);
                    tvNoItemFound.setVisibility(View.GONE);
                    lvPopupList.setVisibility(View.VISIBLE);
                } else {

                    cbList.setVisibility(View.GONE);
                    tvNoItemFound.setVisibility(View.VISIBLE);
                    lvPopupList.setVisibility(View.GONE);
                }
            }
        });

        builder.show();
    }

    /**
     * On a worker thread, posts the GetVehicleStock request for the vehicle with a parser bound to
     * it, then calls fatchData on the same thread after sendRequest returns. fatchData rebuilds
     * the item pool and opens the SKU dialog.
     */
    public void GetWareHouseStock(final UserDetailDO objUserDetail, final String UserCode) {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader("Please wait. Fetching Vehicle data..");
                WareHouseStockParserVTOV stockParserVTOV = new WareHouseStockParserVTOV(AddNewLoadRequestOtherVanVTOV.this, objUserDetail.VehicleNo);
                ConnectionHelper connectionHelper = new ConnectionHelper(null);
                connectionHelper.sendRequest(AddNewLoadRequestOtherVanVTOV.this, BuildXMLRequest.GetVehicleStock(objUserDetail.VehicleNo, UserCode), stockParserVTOV, "GetVehicleStock", preference);
                fatchData(objUserDetail);
            }
        }).start();

    }

    /**
     * Runs on the caller's worker thread. It reloads the item dates for the user and vehicle and
     * the product pool from local data, passing hmUomFactor along, then opens the SKU dialog on
     * the UI thread. hmUomFactor should already be loaded by loadData before this runs.
     */
    private void fatchData(UserDetailDO uddo) {
        showLoader(getString(R.string.please_wait));
        hmItemsDatesWH = new VehicleDA().getItemTrxDateWH(uddo.userId, uddo.VehicleNo, "");
        vecSearchedItemd = new ProductsDA().getProductsVanByCategIdUserID(null, "", load_type, preference, uddo, hmUomFactor);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAddNewSkuPopUp();


            }
        });
    }

    @Override
    public void gotGpsValidationResponse(Object o, GPSErrorCode errorCode) {
        if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
        }
    }
public void sortCategory(){

}
}
