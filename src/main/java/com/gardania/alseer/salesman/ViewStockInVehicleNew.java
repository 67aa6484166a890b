/*
 * Shows the stock currently held in the salesman's vehicle as a searchable list, and leads on to
 * emergency load requests, inventory printing or the start of the day's journey. initialize
 * inflates the layout, calls intialiseControls and wires the click and text handlers. onResume
 * then calls loadData, which reads items, UOM factors, categories and journey flags on a worker
 * thread and fills InventoryItemAdapter on the UI thread. Search text and the category picker both
 * feed performFiltering, which gives the adapter a new vector built from vecProduct, so vecProduct
 * keeps the full load. When a factor is known, each row splits the sellable quantity into level-1
 * units and leftover pieces, using the UOM factor map the adapter reads from this activity.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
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
 * Screen content lives in llViewStock, which initialize inflates into the inherited llBody. The
 * fields below are filled by intialiseControls and loadData.
 */
public class ViewStockInVehicleNew extends BaseActivity {
    private Button btnRefresh, btnContinue, btnPrintInventoryLoad;
    private LinearLayout llViewStock, llOrderBtm, llContinue, llTotalQty, llLoadReq, llUnloadReq, llTopLayout1, llTopLayout;
    private ListView listView;
    private TextView tvPageTitle, tvTotalQt, tvTotal_sku, tvnoofsku, tvNoItemFound, tvTotalVanQty, tvTotal_sku_UOM, tvCategory, tvSubCategory;
    private ImageView ivCheckAllItems, ivSearchCross;
    /**
     * Full list of vehicle items from the last loadData, replaced on a worker thread and appended
     * to by onActivityResult; performFiltering builds new vectors from it for the adapter.
     */
    public Vector<VanLoadDO> vecProduct;
    private InventoryItemAdapter inventoryItemAdapter;
    private Button btnLoadReq, btnUnloadReq;
    private VehicleDO vehicleDO;
    /**
     * Both flags are set in loadData from JourneyPlanDA. isTripAndJournayDatesMatching decides
     * whether Continue opens the odometer screen or the date mismatch dialog.
     */
    private boolean isOdometerReadingDone = false, isTripAndJournayDatesMatching;
    private boolean hasShippedLoadRequest = false;
    private boolean isFromSuperVisor = false;
    /**
     * Rebuilt from zero on every loadData, truncating each item's quantity to int before adding
     * it.
     */
    private int totalSum = 0; //the sum of all totalQty in the vehicle
    private EditText etSearchMain;
    /**
     * Conversion factors keyed by item code joined with the level-1 UOM name, which is how the
     * adapter looks them up. loadData resets it to an empty map before each load, so rows drawn
     * mid-load find no factor and show raw pieces.
     */
    private HashMap<String, Float> hmUomFactors;
    /**
     * An empty or null selectedCategory means no category filter; showAllCategories sets it to
     * null when an ALL entry is chosen.
     */
    private String selectedSubCategory = "", selectedCategory = "";
    /**
     * Lock object for performFiltering. As a string literal it is interned, so any code
     * synchronizing on the same literal shares this lock.
     */
    private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
    /**
     * Choices for the category and subcategory pickers, loaded in loadData; the subcategory list
     * is narrowed to selectedCategory when one is set.
     */
    private Vector<CategoryDO> vecCategory_new;
    private Vector<CategoryDO> vecSubCategoriesNew;

    @Override
    public void initialize() {
        // The layout is attached to llBody at full size before intialiseControls runs, and every
        // lookup there searches inside llViewStock.
        llViewStock = (LinearLayout) inflater.inflate(R.layout.view_stock_inventory, null);
        llBody.addView(llViewStock, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // vehicleDO stays null when no extras arrive; it is forwarded as the "object" extra to
        // both load request screens.
        if (getIntent().getExtras() != null) {
            vehicleDO = (VehicleDO) getIntent().getExtras().get("vehicleDO");
        }
        intialiseControls();

        // Tapping the top bar goes back to the vehicle list and closes this screen, the same path
        // as onBackPressed.
        llTopLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(ViewStockInVehicleNew.this, VehicleListCollector.class);
                startActivity(in);
                finish();
            }
        });

        // Opens an emergency stock load request for this vehicle, marked as a load rather than an
        // unload.
        llLoadReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ViewStockInVehicleNew.this, LoadRequestActivityTemp.class);
                in.putExtra("load_type", AppConstants.LOAD_STOCK);
                in.putExtra("loadType", AppConstants.LOAD_TYPE_EMERGENCY);
                in.putExtra("object", vehicleDO);
                in.putExtra("isEmergencyLoadReq", true);
                in.putExtra("isUnload", false);
                startActivity(in);
            }
        });

        // Unload requests go to LoadRequestActivity with isUnload true. intialiseControls sets
        // llUnloadReq to GONE, and a GONE view takes no taps, so this listener fires only if that
        // layout is made visible again.
        llUnloadReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(ViewStockInVehicleNew.this, LoadRequestActivity.class);
                in.putExtra("load_type", AppConstants.UNLOAD_STOCK);
                in.putExtra("object", vehicleDO);
                in.putExtra("isUnload", true);
                startActivity(in);
            }
        });

        btnContinue.setText(getString(R.string.continue_one));
        // Continue branches on the inherited isJourneyStarted. Before the journey, matching trip
        // and journey dates open the start-of-day odometer screen, while mismatched dates show the
        // dialog tagged "NoMatch", which onButtonYesClick handles. Once the journey has started,
        // it opens the journey plan tabs.
        llContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isJourneyStarted) {
                    if (!isTripAndJournayDatesMatching) {
                        showCustomDialog(ViewStockInVehicleNew.this, getString(R.string.warning), getString(R.string.Start_day_is_not_matching_with_current_date_Please_press_OK_to_redirect_to_Login_page), getString(R.string.OK), null, "NoMatch");
                    } else {
                        Intent odoIntent;
                        odoIntent = new Intent(ViewStockInVehicleNew.this, OdometerReadingActivityNew.class);
                        odoIntent.putExtra("isStartDay", true);
                        startActivity(odoIntent);
                        // Result code 1111 is the same value that onActivityResult checks when
                        // deciding to finish this screen after a child returns it.
                        ViewStockInVehicleNew.this.setResult(1111);
                        ViewStockInVehicleNew.this.finish();
                    }
                } else {
                    Intent journey = new Intent(ViewStockInVehicleNew.this, PresellerJourneyPlanTabs.class);
                    // Fixed coordinate extras are passed together with the inherited mallsDetails.
                    journey.putExtra("Latitude", 25.522);
                    journey.putExtra("Longitude", 78.522);
                    journey.putExtra("mallsDetails", mallsDetails);
                    startActivity(journey);
                }
            }
        });

        // When isCheckin is true, the Continue area is disabled and hidden. Because it is
        // INVISIBLE rather than GONE, it still takes up its layout space.
        if (isCheckin()) {
            llContinue.setClickable(false);
            llContinue.setEnabled(false);
            llContinue.setVisibility(View.INVISIBLE);
        }

        btnRefresh.setText("Refresh");

        // The localized label replaces the literal text set on the line above.
        btnRefresh.setText(getString(R.string.refresh_one));
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refresh needs a network connection; without one, only a warning dialog appears.
                if (!isNetworkConnectionAvailable(ViewStockInVehicleNew.this)) {
                    showCustomDialog(ViewStockInVehicleNew.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null,
                            "");
                } else {
                    // Both sync calls run in order on a plain thread, movements before van stock.
                    // loadData runs on the UI thread only after both have returned, so the list is
                    // reread after the sync.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The employee number falls back to an empty string when the
                            // preference is missing, and that value is still passed to both sync
                            // calls.
                            String strEmpNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                            loadAllMovements_Sync("Refreshing data...", strEmpNo);
                            loadVanStock_Sync("Loading Stock...", strEmpNo);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadData();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        // The subcategory picker needs a category first. selectedCategory is null after an ALL
        // choice, so that case also shows the warning.
        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(selectedCategory)) {
                    showAllSubCategories(v, vecSubCategoriesNew);
                } else {
                    showCustomDialog(ViewStockInVehicleNew.this, getString(R.string.warning), getString(R.string.Please_select_Category_first), getString(R.string.OK), null, "");
                }
            }
        });
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategories(v, vecCategory_new);
            }
        });
        // The print button is disabled for one second after each tap, so quick repeated taps
        // cannot open several print flows. With no products nothing is printed, but the button is
        // still locked and then released.
        btnPrintInventoryLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPrintInventoryLoad.setClickable(false);
                btnPrintInventoryLoad.setEnabled(false);
                if (vecProduct != null && vecProduct.size() > 0) {
                    showPrintModePopup();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPrintInventoryLoad.setClickable(true);
                        btnPrintInventoryLoad.setEnabled(true);
                    }
                }, 1000);
            }
        });

        // Check-out and logout controls from the base screen stay hidden on this screen.
        if (btnCheckOut != null) {
            btnCheckOut.setVisibility(View.GONE);
            ivLogOut.setVisibility(View.GONE);
        }

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the TextWatcher below, which hides the cross again
                // and refilters with an empty string.
                etSearchMain.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        // Search ignores case: the text is lowercased here and the predicate lowercases each item
        // field. Any setText("") call, such as those in the pickers and loadData, also runs
        // performFiltering with an empty string.
        etSearchMain.addTextChangedListener(new TextWatcher() {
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
                performFiltering(s.toString().toLowerCase());
            }
        });
    }

    /**
     * The chosen subcategory is stored as the view's tag, and the picker receives that tag as the
     * preselected item the next time it opens.
     */
    private void showAllSubCategories(final View v, Vector<CategoryDO> vecSubCategoriesNew) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category), getString(R.string.search_sub_category), false);
        customBuilder.setSingleChoiceItems(vecSubCategoriesNew, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object object) {
                // Clearing the search runs one filter pass through the TextWatcher before the new
                // choice is recorded; the performFiltering call at the end runs again after it.
                etSearchMain.setText("");
                builder.dismiss();
                CategoryDO o = (CategoryDO) object;
                v.setTag(o);
                ((TextView) v).setText("" + o.categoryName);
                selectedSubCategory = "" + o.categoryName;
                // Either ALL label clears the subcategory selection to null.
                if (selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY")) {
                    selectedSubCategory = null;
                }
                performFiltering("");
            }
        });
        customBuilder.show();
    }

    /**
     * The chosen CategoryDO is kept as the tag of tvCategory, and performFiltering reads its
     * categoryId from there. The tag and selectedCategory must therefore change together.
     */
    private void showAllCategories(final View v, Vector<CategoryDO> vecCategory) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Category1), getString(R.string.search_category), false);
        customBuilder.setSingleChoiceItems(vecCategory, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object object) {
                // Clearing the search here filters once with the previous category still selected;
                // the explicit performFiltering call after the selection is updated applies the
                // new one.
                etSearchMain.setText("");
                builder.dismiss();
                CategoryDO o = (CategoryDO) object;
                v.setTag(o);
                // Picking the category that is already selected leaves the subcategory state
                // untouched. A different pick resets the subcategory to all and reloads its
                // choices.
                if (TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(o.categoryName)) {
                    ((TextView) v).setText("" + o.categoryName);
                    selectedCategory = "" + o.categoryName;
                    // Either ALL label sets the category to null, which makes performFiltering
                    // skip the category test. Example: choosing "All CATEGORY" sets
                    // selectedCategory to null, so the list then matches on text alone.
                    if (selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY")) {
                        selectedCategory = null;
                    }
                    selectedSubCategory = null;
                    tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));

                    // After an ALL pick selectedCategory is null, so this branch reloads every
                    // subcategory; a named category loads only its own subcategories.
                    if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("All") && !selectedCategory.equalsIgnoreCase("All CATEGORY")) {
                        vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
                    } else {
                        vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
                    }
                }

                performFiltering("");
            }
        });
        customBuilder.show();
    }


    /**
     * Looks up each control inside llViewStock and sets this screen's fixed state. The load
     * request button, the top layout with its back action, the refresh button and the list are
     * shown, while the unload button, the totals row, the order footer and the check-all icon are
     * hidden.
     */
    public void intialiseControls() {
        tvPageTitle = (TextView) llViewStock.findViewById(R.id.tvPageTitle);
        tvCategory = (TextView) llViewStock.findViewById(R.id.tvCategory);
        tvSubCategory = (TextView) llViewStock.findViewById(R.id.tvSubCategory);
        btnRefresh = (Button) llViewStock.findViewById(R.id.btn);
        btnContinue = (Button) llViewStock.findViewById(R.id.btnOrdersheetVerify);
        btnPrintInventoryLoad=(Button) llViewStock.findViewById(R.id.btnPrintInventoryLoad);
        tvTotalQt = (TextView) llViewStock.findViewById(R.id.tvTotalQt);
        tvTotal_sku = (TextView) llViewStock.findViewById(R.id.tvTotal_sku);
        tvnoofsku = (TextView) llViewStock.findViewById(R.id.tvnoofsku);
        tvNoItemFound = (TextView) llViewStock.findViewById(R.id.tvNoItemFound);
        ivCheckAllItems = (ImageView) llViewStock.findViewById(R.id.ivCheckAllItems);
        btnLoadReq = (Button) llViewStock.findViewById(R.id.btnLoadReq);
        btnUnloadReq = (Button) llViewStock.findViewById(R.id.btnUnloadReq);
        etSearchMain = (EditText) llViewStock.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llViewStock.findViewById(R.id.ivSearchCross);
        tvTotalVanQty = (TextView) llViewStock.findViewById(R.id.tvTotalVanQty);
        tvTotal_sku_UOM = (TextView) llViewStock.findViewById(R.id.tvTotal_sku_UOM);

        llOrderBtm = (LinearLayout) llViewStock.findViewById(R.id.llOrderBtm);
        llContinue = (LinearLayout) llViewStock.findViewById(R.id.llOrdersheetVerify);
        llTotalQty = (LinearLayout) llViewStock.findViewById(R.id.llTotalQty);
        llLoadReq = (LinearLayout) llViewStock.findViewById(R.id.llLoadReq);
        llUnloadReq = (LinearLayout) llViewStock.findViewById(R.id.llUnloadReq);
        llTopLayout1 = (LinearLayout) llViewStock.findViewById(R.id.llTopLayout1);
        llTopLayout = (LinearLayout) llViewStock.findViewById(R.id.llTopLayout);
        listView = (ListView) llViewStock.findViewById(R.id.lvStockItems);


        // The credit limit labels are filled with the currency code only when
        // tvCreditLimitCurrency is found; that one null check covers all four labels.
        TextView tvCreditLimitCurrency = (TextView) llViewStock.findViewById(R.id.tvCreditLimitCurrency);
        TextView tvCreditLimitValueCurrency = (TextView) llViewStock.findViewById(R.id.tvCreditLimitValueCurrency);
        TextView tvAvailableLimitLabel = (TextView) llViewStock.findViewById(R.id.tvAvailableLimitLabel);
        TextView tvAvailableLimitValueCurrency = (TextView) llViewStock.findViewById(R.id.tvAvailableLimitValueCurrency);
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
        tvTotalOrderCurr.setText(" (" + curencyCode + ")");
        tvTotalDisCurr.setText(" (" + curencyCode + ")");
        tvReplacementValueCurr.setText(" (" + curencyCode + ")");
        tvTotalValueCurr.setText(" (" + curencyCode + ")");

        llTotalQty.setVisibility(View.GONE);
        llLoadReq.setVisibility(View.VISIBLE);
        llUnloadReq.setVisibility(View.GONE);

        tvTotalQt.setVisibility(View.VISIBLE);
        tvTotal_sku_UOM.setVisibility(View.GONE);

        llTopLayout.setVisibility(View.GONE);
        llTopLayout1.setVisibility(View.VISIBLE);

        // While the unload button is GONE, the load request button's margins are set to zero. The
        // cast requires its layout params to be margin params.
        if (llUnloadReq.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) llLoadReq.getLayoutParams();
            parms.setMargins(0, 0, 0, 0);
            llLoadReq.setLayoutParams(parms);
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
        listView.setCacheColorHint(0);
        // The adapter starts with an empty vector, so the list can render before loadData delivers
        // vecProduct.
        inventoryItemAdapter = new InventoryItemAdapter(this, new Vector<VanLoadDO>());
        listView.setAdapter(inventoryItemAdapter);

        tvPageTitle.setText("");
        SetToolbarTitle(getString(R.string.view_stock_load));
        btnRefresh.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refresh), null, null, null);
        setTypeFaceRobotoNormal(llViewStock);
        btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnUnloadReq.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnLoadReq.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnPrintInventoryLoad.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    //Method for performing search operations on the items in the listview
    private void performFiltering(final String strText) {
        // Calls are serialized on the VIEW_STOCK_SEARCH lock. The adapter always receives a new
        // Vector, so vecProduct keeps the full load after any filter.
        synchronized (VIEW_STOCK_SEARCH) {
            Vector<VanLoadDO> vecProductUpdatedData = new Vector<VanLoadDO>();
            Predicate<VanLoadDO> searchPredicate = null;

            // A predicate is built only when there is search text or a category. An empty strText
            // still matches every item because contains("") is true, so a category alone filters
            // by category only. Example: text "milk" with no category keeps items whose code,
            // description or barcode contains "milk".
            if (!TextUtils.isEmpty(strText) || !TextUtils.isEmpty(selectedCategory)) {
                searchPredicate = new Predicate<VanLoadDO>() {
                    @Override
                    public boolean apply(VanLoadDO order) {
                        return (TextUtils.isEmpty(selectedCategory) || ((CategoryDO) tvCategory.getTag()).categoryId.equalsIgnoreCase(order.CategoryId))
                                && (order.ItemCode.toLowerCase().contains(strText) || order.Description.toLowerCase().contains(strText)
                                || order.barCode.toLowerCase().contains(strText));
                    }
                };
            }

            // When the filter yields nothing, vecProductUpdatedData stays an empty vector, and
            // getCount then shows tvNoItemFound.
            if (searchPredicate != null) {
                Collection<VanLoadDO> collectionSearch = filter(vecProduct, searchPredicate);
                if (collectionSearch != null && collectionSearch.size() > 0)
                    vecProductUpdatedData = (Vector<VanLoadDO>) new Vector<VanLoadDO>((ArrayList<VanLoadDO>) collectionSearch).clone();
            } else if (vecProduct != null) { // Clearing the Search filters
                // With no search text and no category, the adapter gets a shallow copy: its own
                // Vector, holding the same VanLoadDO objects.
                vecProductUpdatedData = (Vector<VanLoadDO>) vecProduct.clone();
            }
            if (inventoryItemAdapter != null) {
                inventoryItemAdapter.refresh(vecProductUpdatedData);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reread every time the screen returns to the foreground, including after child
        // screens close.
        loadData();
    }

    /**
     * Clears the search first, which through the TextWatcher refilters the old list, then rereads
     * everything on a worker thread and updates the views on the UI thread. The loader shown here
     * is hidden at the end of the UI runnable.
     */
    private void loadData() {
        if (etSearchMain != null && !TextUtils.isEmpty(etSearchMain.getText().toString())) {
            etSearchMain.setText("");
        }
        hmUomFactors = new HashMap<String, Float>();
        showLoader(getResources().getString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmVanLoadBatchDetails = new LinkedHashMap<>();
                vecProduct = new VehicleDA().getViewItemsInVehicle(hmVanLoadBatchDetails);
                hmUomFactors = new VehicleDA().getUomDetails();

                // Subcategories follow the current category, so the picker stays consistent with
                // the category chosen before a reload.
                vecCategory_new = new CategoriesDA().getAllCategory();
                if (!TextUtils.isEmpty(selectedCategory)) {
                    vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
                } else {
                    vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
                }
                isOdometerReadingDone = new JourneyPlanDA().isOdometerReadingDoneForTheDay(CalendarUtils.getOrderPostDate());
                isTripAndJournayDatesMatching = new JourneyPlanDA().isTripAndJournayDatesMatching(CalendarUtils.getOrderPostDate());
                isOdometerReadingDone = isJourneyStarted;
                hasShippedLoadRequest = new JourneyPlanDA().hasShippedLoadRequest();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The adapter gets vecProduct itself, not a copy, so onActivityResult's
                        // later appends go into the same vector the list shows.
                        if (vecProduct != null && vecProduct.size() > 0) {
                            tvnoofsku.setText("" + vecProduct.size());
                            inventoryItemAdapter.refresh(vecProduct);
                            tvNoItemFound.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            tvnoofsku.setText("0");
                            tvNoItemFound.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }

                        // Example: quantities 2.7 and 3 add up to 5, since each is cast to int
                        // before it is added.
                        totalSum = 0;
                        if (vecProduct != null && vecProduct.size() > 0) {
                            for (VanLoadDO dco : vecProduct) {
                                totalSum = totalSum + (int) dco.SellableQuantity;
                            }
                        }

                        tvTotalVanQty.setText("" + totalSum);
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child returning 1111 for request 1111 closes this screen too. Result 5000 carries a
        // new item in the "dco" extra, which is appended to the full list and shown unfiltered.
        if (requestCode == 1111 && resultCode == 1111) {
            finish();
        } else if (resultCode == 5000 && data != null && data.getExtras() != null) {
            VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
            if (dco != null) {
                vecProduct.add(dco);
                inventoryItemAdapter.refresh(vecProduct);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the vehicle list as a new activity and finishes this one, instead of
        // using the default back navigation.
        Intent intent = new Intent(ViewStockInVehicleNew.this, VehicleListCollector.class);
        startActivity(intent);
        finish();
    }

    /**
     * Row adapter over whichever vector it was last given; the activity swaps in a new vector
     * through refresh. getItem and getItemId return fixed values, so rows are addressed by
     * position only.
     */
    public class InventoryItemAdapter extends BaseAdapter {
        Vector<VanLoadDO> vecOrdProduct;
        Context context;
        /**
         * Per-row scratch value: getView resets it to 0 and then loads the current item's level-1
         * factor.
         */
        float eaConversion = 1;

        public InventoryItemAdapter(Context context, Vector<VanLoadDO> vecOrdProduct) {
            this.vecOrdProduct = vecOrdProduct;
            this.context = context;
        }

        public Vector<VanLoadDO> getModifiedData() {
            return vecOrdProduct;
        }

        private void refresh(Vector<VanLoadDO> vecOrdProduct) {
            this.vecOrdProduct = vecOrdProduct;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Besides reporting the size, getCount toggles the no-items label, so the label
            // follows every notifyDataSetChanged.
            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                tvNoItemFound.setVisibility(View.GONE);
                return vecOrdProduct.size();
            } else
                tvNoItemFound.setVisibility(View.VISIBLE);
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled through ViewHolder tags; the fields below are rewritten for each
            // item, because a recycled row still holds the previous item's values.
            VanLoadDO dco = vecOrdProduct.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_list_add_stock, null);
                viewHolder.tvItemCode = (TextView) convertView.findViewById(R.id.tvProductKey);
                viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvVendorName);
                viewHolder.evUOM = (TextView) convertView.findViewById(R.id.etUOM);
                viewHolder.etQt = (EditText) convertView.findViewById(R.id.et_pieces);
                viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
                viewHolder.tvItemBatchCodeText = (TextView) convertView.findViewById(R.id.tvItemBatchCodeText);
                viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.etInvoice2);
                viewHolder.tvExpiryDateText = (TextView) convertView.findViewById(R.id.tvExpiryDateText);
                viewHolder.etTotalQt = (EditText) convertView.findViewById(R.id.etTotalQt);
                viewHolder.tvItemBatchCode = (TextView) convertView.findViewById(R.id.tvItemBatchCode);
                viewHolder.ivAcceptCheckItems = (ImageView) convertView.findViewById(R.id.ivAcceptCheckItems);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // Rows whose item code equals the last item's code get the Done action on the
            // keyboard.
            if (dco.ItemCode.equalsIgnoreCase(vecOrdProduct.get(vecOrdProduct.size() - 1).ItemCode)) {
                viewHolder.etQt.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }


            viewHolder.tvUOM.setText("" + dco.UOM);
            viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
            viewHolder.tvItemCode.setText(getItemCode(dco.ItemCode));

            // With the language set to Arabic, the Arabic description is shown, falling back to
            // the default description when the Arabic one is empty.
            if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                if (!TextUtils.isEmpty(dco.arabicDescription)) {
                    viewHolder.tvDescription.setText(dco.arabicDescription);
                } else {
                    viewHolder.tvDescription.setText(dco.Description);
                }
            } else {
                viewHolder.tvDescription.setText(dco.Description);
            }
            // The lookup key is the item code plus the level-1 UOM name; a missing key leaves
            // eaConversion at 0.
            eaConversion = 0;
            if (((ViewStockInVehicleNew) context).hmUomFactors != null && ((ViewStockInVehicleNew) context).hmUomFactors.containsKey(dco.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                eaConversion = ((ViewStockInVehicleNew) context).hmUomFactors.get(dco.ItemCode + TrxDetailsDO.getItemUomLevel1());
            }


            // With a known factor, the quantity is split into whole level-1 units shown in evUOM
            // and leftover pieces shown in etQt. Example: SellableQuantity 25 with factor 12 gives
            // 25 / 12 = 2 units and 25 % 12 = 1 piece. With no factor or with zero stock, units
            // show 0 and pieces show the whole quantity truncated.
            if (dco.SellableQuantity > 0 && eaConversion > 0) {
                int tempQty1 = 0;
                int tempQty2 = 0;

                tempQty2 = (int) dco.SellableQuantity % (int) eaConversion;
                tempQty1 = (int) dco.SellableQuantity / (int) eaConversion;

                viewHolder.etQt.setText("" + tempQty2);
                viewHolder.evUOM.setText("" + tempQty1);
            } else {
                viewHolder.evUOM.setText("0");
                viewHolder.etQt.setText("" + (int) dco.SellableQuantity);
            }

            viewHolder.etTotalQt.setText("" + (int) dco.SellableQuantity);

            // Quantity fields are for display only. The batch, expiry, UOM label and total fields
            // all end up hidden, leaving code, description, units and pieces.
            viewHolder.etQt.setEnabled(false);
            viewHolder.etQt.setClickable(false);
            viewHolder.etQt.setFocusable(false);
            viewHolder.evUOM.setEnabled(false);
            viewHolder.evUOM.setFocusable(false);
            viewHolder.tvItemBatchCode.setVisibility(View.GONE);
            viewHolder.tvExpiryDate.setVisibility(View.GONE);
            viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
            viewHolder.tvExpiryDateText.setVisibility(View.GONE);
            viewHolder.etTotalQt.setVisibility(View.VISIBLE);
            viewHolder.etTotalQt.setFocusableInTouchMode(false);
            viewHolder.etTotalQt.setEnabled(false);
            viewHolder.tvUOM.setVisibility(View.GONE);
            viewHolder.etTotalQt.setVisibility(View.GONE);
            viewHolder.evUOM.setVisibility(View.VISIBLE);
            viewHolder.etQt.setVisibility(View.VISIBLE);
            setTypeFaceRobotoBold((ViewGroup) convertView); // Sets the bold font on all the views under the convertView
            return convertView;
        }
    }

    /**
     * Static holder for a row's views, stored as the tag of each inflated row.
     */
    private static class ViewHolder {
        TextView tvItemCode;
        TextView tvDescription;
        TextView tvUOM;
        TextView evUOM;
        TextView tvItemBatchCodeText, tvItemBatchCode, tvExpiryDate, tvExpiryDateText;
        EditText etTotalQt, etQt;
        ImageView ivAcceptCheckItems;
    }

    /**
     * Offers dot-matrix and Zebra printing by reusing the payment mode popup layout: the cash
     * button stands for dot-matrix, the credit button for Zebra, and the cheque button is hidden.
     * Both start their printer connector with CALLFROM set to PRINT_INVENTORY.
     */
    private void showPrintModePopup() {
        final View myLayout = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, myLayout);
        customDialog.setCancelable(true);

        Button btnCashPayment = (Button) myLayout.findViewById(R.id.btn_CashPayment);
        Button btnChequePayment = (Button) myLayout.findViewById(R.id.btn_ChequePayment);
        Button btnCreditPayment = (Button) myLayout.findViewById(R.id.btn_CreditPayment);

        TextView tvTitle = (TextView) myLayout.findViewById(R.id.tv_poptitle);
        tvTitle.setText("Please select \nprint mode.");

        btnCashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btnCreditPayment.setBackgroundResource(R.drawable.btn_zebra);
        btnChequePayment.setVisibility(View.GONE);
        btnCreditPayment.setVisibility(View.VISIBLE);
        btnCashPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                Intent printIntent = new Intent(ViewStockInVehicleNew.this, PrinterConnectorArabic.class);
                printIntent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY);
                printIntent.putExtra("mallsDetails", mallsDetails);
                startActivity(printIntent);
            }
        });

        btnCreditPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                Intent printIntent = new Intent(ViewStockInVehicleNew.this, ZebraPrinterConnectorBackup.class);
                printIntent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY);
                printIntent.putExtra("mallsDetails", mallsDetails);
                startActivity(printIntent);
            }
        });


        // The PrinterType preference picks the printer without waiting for a tap. "Thermal" clicks
        // the Zebra button, and any other value, including a missing one, clicks the dot-matrix
        // button; either click dismisses the dialog and starts the printer screen.
        if (preference.getStringFromPreference("PrinterType", "").equalsIgnoreCase("Thermal")) {
            Toast.makeText(ViewStockInVehicleNew.this, getResources().getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
            btnCreditPayment.performClick();
        } else {
            Toast.makeText(ViewStockInVehicleNew.this, getResources().getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
            btnCashPayment.performClick();
        }
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("StartDay")) {
            if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                Intent odoIntent = new Intent(ViewStockInVehicleNew.this, OdometerReadingActivityNew.class);
                odoIntent.putExtra("isStartDay", true);
                odoIntent.putExtra("customerlist", true);
                startActivity(odoIntent);
                finish();
            }
        } else if (from.equalsIgnoreCase("NoMatch")) {
            endAllPreviousDayAndJourney();
        }
    }
}
