/*
 * Builds a liquidation, sampling or quotation request for one customer site. The user picks
 * catalogue items in a popup, gives each a reason, expiry date, scheme note, batch and photos, and
 * the picked lines are then listed by brand and submitted to a preview screen. loadData fills the
 * catalogue, the brand and category pickers and a pricing table on a worker thread, then either
 * lists lines passed in as "Data" or opens the picker. Picked lines go from AddNewItemAdapter
 * through validateReason and refreshList into hmModifiedItem, which CaptureInventaryAdapter
 * displays and calculatePrice totals. Submit turns the same map and the shared total fields into a
 * header in prepareSalesOrder.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import httpimage.HttpImageManager.LoadRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implements SyncData.SyncProcessListner so that a sync started from the missing-sequence warning
 * drives this screen's loader through start, progress and end.
 */
public class SalesmanLiquidityOrder extends BaseActivity implements SyncData.SyncProcessListner {
    /**
     * Brand list for the brand picker. loadData puts an "All Brands" entry first, whose id and
     * name equal the string getCategoryItems treats as no filter.
     */
    private Vector<BrandDO> vecBrands = null;
    /**
     * Category list for the category picker. loadData puts an "All Categories" entry first,
     * matching the string getBrandItems treats as no filter.
     */
    private Vector<CategoryDO> vecCategories = null;
    private ExpandableListView expandableListView;
    private CaptureInventaryAdapter adapterForCapture;
    private AddNewItemAdapter adapter;
    private Vector<TrxDetailsDO> vecsData;
    /**
     * Order lines keyed by brand name, each vector holding that brand's lines. It feeds the main
     * list, the price totals and prepareSalesOrder. refreshList in edit mode replaces the whole
     * map, so the adapter must be refreshed with the new instance.
     */
    private HashMap<String, Vector<TrxDetailsDO>> hmModifiedItem;
    private LinearLayout llrecommended_order;
    private TextView tvHeader, tvUnits, tvCustomer, tvNoItems;
    /**
     * Snapshot of the order lines from adapterForCapture.getData(), taken when the edit popup
     * opens or back is pressed. returnDeselected and getSearchItems read it.
     */
    private Vector<TrxDetailsDO> vecAddedItemd;
    /**
     * Group keys of the main list in the map's iteration order at the last rebuild; group position
     * N shows the brand key at index N.
     */
    private Vector<String> vecCategoryIds;
    private TrxHeaderDO trxHeaderDO;
    private Button btnSubmit, btnAddItem, btnEditItem;
    /**
     * Last scroll state of the main list. The quantity watchers only act while it is 0, which is
     * AbsListView's idle state, so values set on rows during a scroll are not written back.
     */
    private int listScrollState;
    /**
     * Filled from the incoming header's lines in initialize. The locals named vecItems in other
     * methods shadow this field.
     */
    private Vector<TrxDetailsDO> vecItems = new Vector<TrxDetailsDO>();
    /**
     * Written by calculatePriceWithSync on a worker thread. They hold the gross price times
     * quantity, the net amount after per-line discount, and the summed discount amounts.
     */
    float orderTPrice, totalIPrice, totalDiscount;
    private ExpandableListView lvExPopupList;
    private ImageView ivDividerQty;
    /**
     * Maps item code to UOM to price and is loaded in loadData. When it holds an entry for a
     * line's code and UOM, that price is used instead of the line's base price.
     */
    private HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<>();
    /**
     * Lock for calculatePriceWithSync, so that price runs started on separate threads by
     * calculatePrice execute one after another rather than interleaving their writes to the
     * totals.
     */
    private String SYNCPRICECAL = "SYNCPRICECAL";
    /**
     * Catalogue items still offered by the add popup. Added items are removed from it, and
     * returnDeselected puts lines dropped in edit mode back.
     */
    private Vector<TrxDetailsDO> vecSearchedItemd;
    /**
     * Set from the "SamplingRequest" extra; it only changes the header text here, and takes
     * precedence over the quotation flag.
     */
    private boolean isSampling = false;
    private boolean isQuotation = false;
    private int mPosition = 0;

    /**
     * Builds the screen by reading extras, wiring views and buttons, and then starting loadData.
     * Order matters here: mallsDetails must be set before intializeControls, which prints its site
     * and name. hmModifiedItem must also exist before the adapter is created there.
     */
    @Override
    public void initialize() {
        llrecommended_order = (LinearLayout) inflater.inflate(R.layout.recommendedorder,
                null);
        llBody.addView(llrecommended_order, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        hmModifiedItem = new HashMap<String, Vector<TrxDetailsDO>>();
        // Extras are optional. Without them vecsData stays null, and loadData opens the add popup
        // instead of listing lines.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("trxHeaderDO")) {
                trxHeaderDO = (TrxHeaderDO) data.get("trxHeaderDO");
            }
            // Runs only when a header was passed; its detail lines are copied into the vecItems
            // field.
            if (trxHeaderDO != null) vecItems.addAll(trxHeaderDO.arrTrxDetailsDOs);

            if (data.containsKey("mallsDetails")) {
                mallsDetails = (JourneyPlanDO) data
                        .get("mallsDetails");
            }
            vecsData = new Vector<TrxDetailsDO>();

            // Lines handed back from an earlier visit through onBackPressed arrive as a
            // serializable list and become the initial order lines.
            if (data.containsKey("Data") && (ArrayList<TrxDetailsDO>) data.getSerializable("Data") != null) {
                ArrayList<TrxDetailsDO> arrDamgedItems = (ArrayList<TrxDetailsDO>) data.getSerializable("Data");
                vecsData.addAll(arrDamgedItems);
            }
            if (getIntent().hasExtra("SamplingRequest")) {
                isSampling = getIntent().getBooleanExtra("SamplingRequest", false);
            }
            if (getIntent().hasExtra("QuotationRequest")) {
                isQuotation = getIntent().getBooleanExtra("QuotationRequest", false);
            }
        }

        intializeControls();
        bindControls();
        // Default title; the flags below override it, with sampling checked before quotation.
        tvHeader.setText("Liquidation");

        if (isSampling) {
            tvHeader.setText("Sampling Request");
        } else if (isQuotation) {
            tvHeader.setText("Quotation Request");
        }
        // Add opens the picker over the remaining catalogue with nothing selected; edit opens it
        // over the lines already on the order, all preselected.
        btnAddItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddNewSkuPopUp(false);
            }
        });
        btnEditItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddNewSkuPopUp(true);
            }
        });

        // Only the scroll state is recorded; it gates the quantity text watchers in
        // CaptureInventaryAdapter.
        expandableListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("scrollState", scrollState + "");
                listScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int lastItem) {
            }
        });

        // Loading runs in the background and decides on completion whether to list lines or open
        // the picker, so nothing after this call can rely on the catalogue being ready.
        loadData();

        btnAddItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Hands the current lines back as "Data" so the caller can reopen this screen with them.
        // The lines are read from the main adapter.
        Intent returnItem = new Intent();
        // getData flattens the brand map into one vector and also rebuilds the main list's group
        // keys as a side effect.
        vecAddedItemd = adapterForCapture.getData();
        returnItem.putExtra("Data", vecAddedItemd);
        setResult(RESULT_OK, returnItem);
        finish();
    }

    /**
     * Wires the submit button. The button is disabled for the whole round trip so a second tap
     * cannot start another thread. It is re-enabled at once when the sequence number is missing,
     * or 200 ms after the preview or the warning is shown.
     */
    private void bindControls() {
        btnSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                // The sequence lookup and the order building touch the database and the line map,
                // so they run off the UI thread; all view changes go back through runOnUiThread.
                new Thread(new Runnable() {
                    boolean isSequenceNumberAvailable = true;

                    @Override
                    public void run() {
                        OrderDA da = new OrderDA();
                        // An empty order id for type "Order" is taken as sequence numbers not
                        // being synced. In that case no order is prepared, and the user is offered
                        // a sync instead.
                        String orderId =
                                da.getOrderIdBasedOnType("Order");
                        if (TextUtils.isEmpty(orderId)) {
                            isSequenceNumberAvailable = false;
                        }
                        // prepareSalesOrder returns null when no line has a positive quantity and
                        // a status other than 2, which leads to the select-an-item warning below.
                        if (isSequenceNumberAvailable) trxHeaderDO =
                                prepareSalesOrder();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (!isSequenceNumberAvailable) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    // The "Syncnow" tag routes the positive button to
                                    // onButtonYesClick, which starts the sync with this activity
                                    // as listener.
                                    showCustomDialog(SalesmanLiquidityOrder.this,
                                            getString(R.string.warning),
                                            getString(R.string.sequence_numbers_not_synced),
                                            getString(R.string.sync_now),
                                            getString(R.string.not_now), "Syncnow");
                                } else {
                                    if (trxHeaderDO != null) {
                                        Intent intent =
                                                new Intent(SalesmanLiquidityOrder.this,
                                                        SalesmanOrderPreviewUpdated.class);
                                        intent.putExtra("trxHeaderDO",
                                                trxHeaderDO);
                                        intent.putExtra("mallsDetails",
                                                mallsDetails);
                                        intent.putExtra("isApprovedReturnOrder",
                                                false);
                                        // The preview gets the new header, the site and a false
                                        // approved-return flag; the result comes back under
                                        // request code 1000.
                                        startActivityForResult(intent, 1000);
                                    } else {
                                        showCustomDialog(SalesmanLiquidityOrder.this,
                                                getString(R.string.warning),
                                                getString(R.string.Please_select_atleast_one_item),
                                                getString(R.string.OK), null, "");
                                    }
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            btnSubmit.setEnabled(true);
                                            btnSubmit.setClickable(true);
                                        }
                                    }, 200);
                                }
                                // The loader is hidden on both branches, after the dialog or the
                                // preview has been started.
                                hideLoader();
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Reacts to the positive button of tagged dialogs. "isApprovedReturnOrder" uploads, returns
     * RESULT_OK and closes, and "Syncnow" starts a sync that reports back through start, progress
     * and end. Any other tag is left to the base class.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("isApprovedReturnOrder")) {
            uploadData();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (from.equalsIgnoreCase("Syncnow")) {
            syncData(this);
        }
    }

    /**
     * Loads brands, categories, the offered items and the pricing table on a worker thread. Back
     * on the UI thread it prepends the "All" entries and decides what to show first. The loader
     * stays up until that UI step.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {
                vecBrands = new CategoriesDA().getAllBrands("");
                vecCategories = new CategoriesDA().getAllCategory();
                // Stamps the current user on the site record before that record is passed to
                // loadItems and getPricing.
                if (mallsDetails != null) mallsDetails.userID = user_id;

                vecSearchedItemd = loadItems();
                hashMapPricing = new CaptureInventryDA().getPricing(mallsDetails);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The sentinel goes at index 0 so each picker opens on it; its id is the
                        // string the filter methods compare against to return everything.
                        if (vecBrands != null) {
                            BrandDO objBrandDO = new BrandDO();
                            objBrandDO.brandName = "All Brands";
                            objBrandDO.brandId = "All Brands";
                            vecBrands.add(0, objBrandDO);
                        }
                        if (vecCategories != null) {
                            CategoryDO objCategoryDO = new CategoryDO();
                            objCategoryDO.categoryId = "All Categories";
                            objCategoryDO.categoryName = "All Categories";
                            vecCategories.add(0, objCategoryDO);
                        }

                        hideLoader();
                        // Lines passed in as "Data" are listed straight away. With none, the
                        // picker opens so the user starts by choosing items.
                        if (vecsData != null && vecsData.size() > 0) {
                            refreshList(vecsData, false);
                        } else {
                            showAddNewSkuPopUp(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up the views of the inflated layout, binds the main list to a CaptureInventaryAdapter
     * over hmModifiedItem, and shows the site as "[site] name". The units header and its divider
     * are hidden.
     */
    private void intializeControls() {
        btnSubmit = llrecommended_order.findViewById(R.id.btnSubmit);
        btnAddItem = llrecommended_order.findViewById(R.id.btnAddItem);
        btnEditItem = llrecommended_order.findViewById(R.id.btnEditItem);
        tvHeader = llrecommended_order.findViewById(R.id.tvHeader);
        tvUnits = llrecommended_order.findViewById(R.id.tvUnits);
        tvNoItems = llrecommended_order.findViewById(R.id.tvNoItems);
        tvCustomer = llrecommended_order.findViewById(R.id.tvCustomer);
        TextView tvImage = llrecommended_order.findViewById(R.id.tvImage);
        ImageView ivImage = llrecommended_order.findViewById(R.id.ivImage);
        ivDividerQty = llrecommended_order.findViewById(R.id.ivImage);
        tvImage.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.VISIBLE);
        expandableListView = llrecommended_order.findViewById(R.id.expandableListView);

        setTypeFaceRobotoBold(llrecommended_order);
        // The adapter holds this map instance; whenever hmModifiedItem is replaced, refresh must
        // be called with the new one, as refreshList does.
        adapterForCapture = new CaptureInventaryAdapter(hmModifiedItem);
        adapterForCapture.refresh(hmModifiedItem);
        expandableListView.setAdapter(adapterForCapture);
        tvCustomer.setText("[" + mallsDetails.site.trim() + "] "
                + mallsDetails.siteName.trim());

        tvUnits.setVisibility(View.GONE);
        ivDividerQty.setVisibility(View.GONE);
    }

    /**
     * Runs the total calculation on a new thread, so callers such as refreshList and handleText
     * return before the totals change.
     */
    private void calculatePrice() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                calculatePriceWithSync();
            }
        }).start();
    }

    private void calculatePriceWithSync() {
        synchronized (SYNCPRICECAL) {
            orderTPrice = 0;
            totalIPrice = 0;
            totalDiscount = 0;
            int number = 1;
            for (String brandName : hmModifiedItem.keySet()) {
                Vector<TrxDetailsDO> vecItems = hmModifiedItem.get(brandName);

                for (TrxDetailsDO tddo : vecItems) {
                    tddo.lineNo = number;
                    number++;
                    double price = tddo.basePrice;
                    // Both map levels must match, so an item priced only under another UOM keeps
                    // its base price.
                    if (hashMapPricing.containsKey(tddo.itemCode)
                            && hashMapPricing.get(tddo.itemCode).containsKey(tddo.UOM)) {
                        price = hashMapPricing.get(tddo.itemCode).get(tddo.UOM);
                    }
                    // totalDiscountAmount is taken off the unit price, and it is also summed once
                    // per line into totalDiscount.
                    tddo.priceUsedLevel1 = price - tddo.totalDiscountAmount;
                    orderTPrice += price * tddo.quantityLevel1;
                    totalDiscount += tddo.totalDiscountAmount;
                    totalIPrice += tddo.priceUsedLevel1 * tddo.quantityLevel1;
                }
            }
            // Hides the loader opened by the caller once the totals are in place.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoader();
                }
            });
        }
    }

    /**
     * Keeps lines with a positive requested quantity whose status is not 2, the deleted mark. When
     * at least one remains, it builds a pending header for them from the site, preferences and the
     * shared totals; otherwise it returns null. setOrderType sets the transaction type last.
     */
    private TrxHeaderDO prepareSalesOrder() {
        TrxHeaderDO objiTrxHeaderDO = null;

        if (hmModifiedItem != null && hmModifiedItem.size() > 0) {
            ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<TrxDetailsDO>();
            for (String brandName : hmModifiedItem.keySet()) {
                Vector<TrxDetailsDO> vecItems = hmModifiedItem.get(brandName);

                for (TrxDetailsDO tddo : vecItems) {
                    if (tddo.requestedBU > 0 && tddo.productStatus != 2) {
                        arrTrxDetailsDOs.add(tddo);
                    }
                }
            }
            if (arrTrxDetailsDOs.size() > 0) {
                objiTrxHeaderDO = new TrxHeaderDO();
                objiTrxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
                objiTrxHeaderDO.clientBranchCode = mallsDetails.site;
                objiTrxHeaderDO.clientCode = mallsDetails.site;
                objiTrxHeaderDO.currencyCode = curencyCode;
                objiTrxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
                objiTrxHeaderDO.journeyCode = mallsDetails.JourneyCode;
                objiTrxHeaderDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                objiTrxHeaderDO.orgCode = preference.getStringFromPreference(
                        "ORG_CODE", "");
                // Payment type is 1 only when the site's customer payment type equals "CASH"
                // ignoring case; any other value gives 0.
                objiTrxHeaderDO.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;
                objiTrxHeaderDO.printingTimes = 0;
                objiTrxHeaderDO.status = 0;
                // Totals are the shared fields last written by calculatePriceWithSync.
                objiTrxHeaderDO.totalAmount = orderTPrice;
                objiTrxHeaderDO.totalDiscountAmount = totalDiscount;
                objiTrxHeaderDO.channelCode = mallsDetails.channelCode;
                objiTrxHeaderDO.trxStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
                objiTrxHeaderDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                objiTrxHeaderDO.visitCode = mallsDetails.VisitCode;
                objiTrxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);
                setOrderType(objiTrxHeaderDO);
            }
        }
        return objiTrxHeaderDO;
    }

    /** The items offered on this screen: the customer's liquidation items. */
    Vector<TrxDetailsDO> loadItems() {
        // Passes the site together with the results of isZCash() and isVanSales() to the liquidity
        // item query.
        return new CaptureInventryDA().getLiquidityItems(mallsDetails, isZCash(), isVanSales());
    }

    /**
     * Stamps the liquidity order type. prepareSalesOrder calls it after filling the other header
     * fields.
     */
    void setOrderType(TrxHeaderDO trxHeaderDO) {
        trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER();
    }

    /**
     * Marks the current header as collected with status 100 and copies the shared totals onto it.
     */
    private void updateApprovedOrder() {
        trxHeaderDO.status = 100;
        trxHeaderDO.totalAmount = orderTPrice;
        trxHeaderDO.totalDiscountAmount = totalDiscount;
        trxHeaderDO.trxStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
    }

    Vector<TrxDetailsDO> vecTempCate = new Vector<TrxDetailsDO>();

    /**
     * Filters the remaining catalogue by category id, ignoring case; "All Categories" returns all
     * of it. The result is also stored in vecTemp, so later searches in the popup run over this
     * subset only. Example: id "C1" keeps just the items whose categoryId equals "C1".
     */
    public Vector<TrxDetailsDO> getBrandItems(String strCat) {
        vecTemp = new Vector<TrxDetailsDO>();

        if (strCat.equalsIgnoreCase("All Categories")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO tddo : vecSearchedItemd) {
                if (tddo.categoryId.equalsIgnoreCase(strCat)) {
                    vecTemp.add(tddo);
                }
            }
        }
        return vecTemp;
    }

    /**
     * Shows the item picker. Add mode lists the remaining catalogue with nothing selected. Edit
     * mode lists the current order lines, all preselected, and hides the search bar. The pickers
     * narrow the list through vecTemp, the search box filters it, and Add validates the selection
     * and merges it into hmModifiedItem through refreshList.
     */
    public void showAddNewSkuPopUp(final boolean isEdit) {

        final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(
                SalesmanLiquidityOrder.this);
        objAddNewSKUDialog.getWindow().getAttributes().windowAnimations =
                R.style.PauseDialogAnimation;
        objAddNewSKUDialog.show();

        // Drops the subset left by an earlier brand or category filter, so getSearchItems starts
        // from the full source lists.
        if (vecTemp != null && vecTemp.size() > 0) {
            vecTemp.clear();
        }

        LinearLayout llResult = objAddNewSKUDialog.llResult;
        LinearLayout llBottomButtons = objAddNewSKUDialog.llBottomButtons;

        TextView tvItemCodeLabel = objAddNewSKUDialog.tvItemCodeLabel;
        TextView tvItem_DescriptionLabel = objAddNewSKUDialog.tvItem_DescriptionLabel;
        TextView tvAdd_New_SKU_Item = objAddNewSKUDialog.tvAdd_New_SKU_Item;
        TextView tvCategory = objAddNewSKUDialog.tvCategory;
        TextView tvBrand = objAddNewSKUDialog.tvBrand;
        EditText etSearch = objAddNewSKUDialog.etSearch;

        final ImageView cbList = objAddNewSKUDialog.cbList;
        ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
        lvExPopupList = objAddNewSKUDialog.lvExPopupList;
        LinearLayout llList = objAddNewSKUDialog.llList;
        Button btnAdd = objAddNewSKUDialog.btnAdd;
        Button btnCancel = objAddNewSKUDialog.btnCancel;

        final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;

        TextView tvInventoryQty = objAddNewSKUDialog.tvInventoryQty;
        View ivViewSep = objAddNewSKUDialog.ivViewSep;
        LinearLayout llSearch = objAddNewSKUDialog.llSearch;
        View vwSeprator = objAddNewSKUDialog.vwSeprator;
        final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;

        // Edit mode only shows current lines, so searching is hidden there.
        if (isEdit) {
            tvAdd_New_SKU_Item.setText("Edit Item");

            llSearch.setVisibility(View.GONE);
            vwSeprator.setVisibility(View.GONE);
        }

        lvExPopupList.setCacheColorHint(0);
        lvExPopupList.setScrollbarFadingEnabled(true);
        lvExPopupList.setDividerHeight(0);
        ivViewSep.setVisibility(View.GONE);
        tvInventoryQty.setVisibility(View.GONE);
        tvInventoryQty.setText("Qty");

        // Tapping the select-all row forwards the tap to the select-all image.
        llList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cbList.performClick();
            }
        });
        ivSearchCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // The control named tvBrand picks a category and starts on the entry at index 0, the "All
        // Categories" sentinel.
        if (vecCategories != null && vecCategories.size() > 0) {
            tvBrand.setText(vecCategories.get(0).categoryName);
            tvBrand.setTag(vecCategories.get(0));
        }
        tvBrand.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (vecCategories != null && vecCategories.size() > 0) {
                    CustomBuilder customBuilder =
                            new CustomBuilder(SalesmanLiquidityOrder.this,
                                    "Select Category", "search brand", true);
                    // The view's tag holds the current choice, so the dialog opens with the last
                    // chosen category marked.
                    customBuilder.setSingleChoiceItems(vecCategories, v.getTag(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder customBuilder, Object selectedItem) {
                            if (selectedItem != null && selectedItem instanceof CategoryDO) {
                                CategoryDO cdo = (CategoryDO) selectedItem;
                                customBuilder.dismiss();
                                ((TextView) v).setText(cdo.categoryName);
                                ((TextView) v).setTag(cdo);
                                // getBrandItems also replaces vecTemp, which getSearchItems then
                                // uses as its source while it is non-empty.
                                Vector<TrxDetailsDO> vecTemp = getBrandItems(cdo.categoryId);
                                // With no matches, or before the adapter exists, the list is
                                // hidden and the no-items text shown; the adapter keeps its
                                // earlier rows.
                                if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                                    adapter.refresh(vecTemp);
                                    tvNoItemFound.setVisibility(View.GONE);
                                    lvExPopupList.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoItemFound.setVisibility(View.VISIBLE);
                                    lvExPopupList.setVisibility(View.GONE);
                                }
                                customBuilder.dismiss();
                            }
                        }
                    });
                    customBuilder.show();
                } else {
                    showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.no_Categories_exists), getString(R.string.OK), "", "");
                }

            }
        });

        new Button(this);
        // The control named tvCategory picks a brand. It starts on vecBrands.get(0), the "All
        // Brands" entry loadData prepends, so vecBrands must already be loaded.
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));
        tvCategory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                CustomBuilder customBuilder =
                        new CustomBuilder(SalesmanLiquidityOrder.this, getResources()
                                .getString(R.string.Select_Brand), getResources()
                                .getString(R.string.search_brands1), true);
                customBuilder.setSingleChoiceItems(vecBrands, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder customBuilder, Object selectedItem) {
                        if (selectedItem != null && selectedItem instanceof BrandDO) {
                            BrandDO bdo = (BrandDO) selectedItem;
                            customBuilder.dismiss();
                            ((TextView) v).setText(bdo.brandName);
                            ((TextView) v).setTag(bdo);

                            // Filters by the chosen brand name and replaces vecTemp, like the
                            // category picker.
                            Vector<TrxDetailsDO> vecTemp = getCategoryItems(bdo.brandName);
                            if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                                adapter.refresh(vecTemp);
                                tvNoItemFound.setVisibility(View.GONE);
                                lvExPopupList.setVisibility(View.VISIBLE);
                            } else {
                                tvNoItemFound.setVisibility(View.VISIBLE);
                                lvExPopupList.setVisibility(View.GONE);
                            }
                            customBuilder.dismiss();
                        }
                    }
                });
                customBuilder.show();
            }
        });

        Vector<TrxDetailsDO> vecItems;
        // Edit mode takes a fresh snapshot of the order lines. Add mode runs an empty search,
        // which returns every item of the source getSearchItems picks.
        if (isEdit) {
            vecAddedItemd = adapterForCapture.getData();
            vecItems = vecAddedItemd;
        } else {
            vecItems = getSearchItems("", false);
        }
        if (vecItems != null && vecItems.size() > 0) {
            cbList.setVisibility(View.VISIBLE);
            tvNoItemFound.setVisibility(View.GONE);
            lvPopupList.setVisibility(View.GONE);

            llBottomButtons.setVisibility(View.VISIBLE);

            // The constructor taking true preselects every line, so pressing Add without changes
            // keeps them all. Add mode starts with an empty selection vector.
            if (isEdit) {
                adapter = new AddNewItemAdapter(vecItems, this, true);
            } else {
                adapter = new AddNewItemAdapter(vecItems, new Vector<TrxDetailsDO>(), this);
            }
            lvExPopupList.setAdapter(adapter);
        } else {
            // With nothing to list, an existing adapter is refreshed with the empty result rather
            // than replaced, and the Add/Cancel bar is hidden.
            if (adapter == null) {
                if (isEdit) {
                    adapter = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), this, true);
                } else {
                    adapter = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), this);
                }
                lvExPopupList.setAdapter(adapter);
            } else {
                adapter.refresh(vecItems);
            }
            cbList.setVisibility(View.INVISIBLE);
            tvNoItemFound.setVisibility(View.VISIBLE);
            llBottomButtons.setVisibility(View.GONE);
        }

        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Each edit filters again from the source chosen by getSearchItems. In edit mode that is
        // the order snapshot, unless a brand or category filter has filled vecTemp.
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
                Vector<TrxDetailsDO> vecItems = getSearchItems(s.toString(), isEdit);
                if (vecItems != null && vecItems.size() > 0 && adapter != null) {
                    adapter.refresh(vecItems);
                    tvNoItemFound.setVisibility(View.GONE);
                    lvExPopupList.setVisibility(View.VISIBLE);
                } else {
                    tvNoItemFound.setVisibility(View.VISIBLE);
                    lvExPopupList.setVisibility(View.GONE);
                }
            }
        });

        cbList.setTag("False");
        cbList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.selectAll(cbList);
                }
            }
        });

        // Add validates only the selected lines. When validateReason reports nothing, edit mode
        // first returns unselected lines to the catalogue. The chosen lines are then removed from
        // the catalogue so they are not offered twice, merged into the order, and the popup is
        // closed.
        btnAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Vector<TrxDetailsDO> vecItemds = new Vector<TrxDetailsDO>();
                if (adapter != null) {
                    vecItemds = adapter.getSelectedItems();
                }
                if (vecItemds != null && vecItemds.size() > 0) {
                    // An empty string means every selected liquidation line is complete; otherwise
                    // it holds one problem per line, each on its own row.
                    String products = validateReason(vecItemds);

                    if (TextUtils.isEmpty(products)) {
                        if (isEdit) {
                            returnDeselected(vecItemds);
                        }
                        vecSearchedItemd.removeAll(vecItemds);
                        refreshList(vecItemds, isEdit);
                        objAddNewSKUDialog.dismiss();
                    } else {
                        showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.Please_enter_details_for_the_following_items) + "\n" + products, getString(R.string.OK), null, "");
                    }
                } else {
                    // In edit mode an empty selection is accepted. All lines go back to the
                    // catalogue, and refreshList, given an empty vector in edit mode, leaves an
                    // empty order.
                    if (isEdit) {
                        returnDeselected(vecItemds);
                        refreshList(vecItemds, isEdit);
                        objAddNewSKUDialog.dismiss();
                    } else {
                        showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                objAddNewSKUDialog.dismiss();
            }
        });
    }

    /** Puts lines that were left unselected in edit mode back into the catalogue list. */
    private void returnDeselected(Vector<TrxDetailsDO> vecKept) {
        // Needs both the order snapshot and the catalogue. The contains checks stop a line from
        // being listed twice. Example: with order lines A, B and C and only B kept, A and C are
        // put back unless already present.
        if (vecAddedItemd == null || vecSearchedItemd == null) return;
        for (TrxDetailsDO tddo : vecAddedItemd) {
            if ((vecKept == null || !vecKept.contains(tddo)) && !vecSearchedItemd.contains(tddo)) {
                vecSearchedItemd.add(tddo);
            }
        }
    }

    /**
     * Merges lines into hmModifiedItem by brand, then refreshes the main list and starts a price
     * run. Edit mode rebuilds the map from the given lines only, so lines not passed in drop off
     * the order. Add mode merges into the existing map.
     */
    private void refreshList(Vector<TrxDetailsDO> vecItemds, boolean isEdit) {
        if (isEdit) {
            hmModifiedItem = new HashMap<String, Vector<TrxDetailsDO>>();
        } else {
            if (hmModifiedItem == null) {
                hmModifiedItem = new HashMap<String, Vector<TrxDetailsDO>>();
            }
        }
        for (int i = 0; vecItemds != null && i < vecItemds.size(); i++) {
            TrxDetailsDO trxDetailsDO = vecItemds.get(i);

            if (!isEdit) {
                // the copy keeps the entered details, the source item is reset
                Object objectFromCurContact = trxDetailsDO.clone();
                trxDetailsDO.reason = "";
                trxDetailsDO.expiryDate = "";
                trxDetailsDO.batchCode = "";
                trxDetailsDO.trxDetailsNote = "";
                trxDetailsDO.trxReasonCode = "";
                trxDetailsDO.vecDamageImages = null;
                trxDetailsDO = (TrxDetailsDO) objectFromCurContact;
            }

            // A line without a requested quantity gets 1 at the requested, level-1 and base
            // levels, so it enters the order with a usable quantity.
            if (trxDetailsDO.requestedBU == 0) {
                trxDetailsDO.requestedBU = 1;
                trxDetailsDO.quantityLevel1 = 1;
                trxDetailsDO.quantityBU = 1;
            }
            // Lines start in the normal row state 0, so a long press can reveal delete.
            trxDetailsDO.productStatus = 0;

            // Matching is by item code and batch code, both ignoring case, within the same brand.
            // Example: adding item X batch B1 to brand K where K already holds X/B1 at index 2
            // replaces index 2, while X with batch B2 is appended as a new line.
            Vector<TrxDetailsDO> vecItems = hmModifiedItem.get(trxDetailsDO.brandName);
            if (vecItems != null) {
                int index = 0;
                boolean isfound = false;
                for (int j = 0; j < vecItems.size(); j++) {
                    TrxDetailsDO objTrxDetailsDO = vecItems.get(j);
                    if (objTrxDetailsDO.itemCode.equalsIgnoreCase(trxDetailsDO.itemCode) && objTrxDetailsDO.batchCode.equalsIgnoreCase(trxDetailsDO.batchCode)) {
                        isfound = true;
                        index = j;
                        break;
                    }
                }
                if (!isfound) {
                    vecItems.add(trxDetailsDO);
                } else {
                    vecItems.remove(index);
                    vecItems.add(index, trxDetailsDO);
                }
            } else {
                vecItems = new Vector<TrxDetailsDO>();
                vecItems.add(trxDetailsDO);
                hmModifiedItem.put(trxDetailsDO.brandName, vecItems);
            }
        }
        // adapterForCapture is null only before intializeControls has run; it must be handed the
        // map in case refreshList replaced it.
        if (adapterForCapture != null) {
            adapterForCapture.refresh(hmModifiedItem);
        }

        calculatePrice();

    }

    /**
     * Checks only selected lines whose item type is the liquidation type, and builds a message
     * naming each incomplete one. Fields are checked in order: reason, expiry date, scheme note,
     * then a future expiry for "Soon to Expire" or a typed reason for "Other". Only the first
     * failure per line is reported. A "Soon to Expire" line is listed when the day difference from
     * the post date to its expiry is below 1.
     */
    private String validateReason(Vector<TrxDetailsDO> vecItemds) {
        String curDate = CalendarUtils.getOrderPostDate();
        String productName = "";
        for (TrxDetailsDO tddo : vecItemds) {
            if (tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_LIQUIDIFICATION())) {

                if (TextUtils.isEmpty(tddo.reason)) {
                    productName = productName + getItemCode(tddo.itemCode) + " : Liquidation Type is Empty\n";
                } else if (TextUtils.isEmpty(tddo.expiryDate)) {
                    productName = productName + getItemCode(tddo.itemCode) + " : Expiry Date is Empty\n";
                } else if (TextUtils.isEmpty(tddo.trxDetailsNote)) {
                    productName = productName + getItemCode(tddo.itemCode) + " : Liquidation Scheme is Empty\n";
                } else if (tddo.reason.equalsIgnoreCase("Soon to Expire")) {
                    int diff = CalendarUtils.getDiffBtwDatesInDays(curDate, tddo.expiryDate);
                    if (diff < 1) {
                        productName = productName + getItemCode(tddo.itemCode) + " : Expiry Date Should be Future Date\n";
                    }
                } else if (tddo.reason.equalsIgnoreCase("Other")) {
                    if (TextUtils.isEmpty(tddo.trxReasonCode)) {
                        productName = productName + getItemCode(tddo.itemCode) + " : Reason is Empty\n";
                    }
                }
            }
        }
        return productName;
    }

    /**
     * Returns the application-wide image manager, used for damage photo thumbnails and product
     * images.
     */
    @Override
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }

    private int cyear, cmonth, cday;

    /**
     * Builds the date picker that setDate opens through showDialog, starting on today's date. The
     * picked date goes to DateListener.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        cyear = c.get(Calendar.YEAR);
        cmonth = c.get(Calendar.MONTH);
        cday = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(this, DateListener, cyear, cmonth, cday);
    }

    /**
     * The expiry field setDate last opened the picker for; its tag holds the line the date belongs
     * to.
     */
    private TextView tempView;
    /**
     * Validates a picked expiry for the line tagged on tempView. The month is zero-based, so month
     * 2 and day 5 become "03" and "05" in the stored year-month-day text. A refused date clears
     * both the line's expiry and the field and shows a warning. An accepted one is stored and
     * copied to the matching selected lines.
     */
    private OnDateSetListener DateListener = new OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c2.set(year, month, day);
            if (tempView != null) {
                String mm;
                if (month < 9) {
                    mm = "0" + (month + 1);
                } else {
                    mm = (month + 1) + "";
                }
                String dd;
                if (day < 10) {
                    dd = "0" + day;
                } else {
                    dd = day + "";
                }
                TrxDetailsDO tddo = (TrxDetailsDO) tempView.getTag();

                // For ReturnReason2, a date whose getDateDifferenceInMinutesNew against now is
                // positive is refused as an expired item.
                if (tddo.reason.equalsIgnoreCase(getResources().getString(R.string.ReturnReason2)) && CalendarUtils.getDateDifferenceInMinutesNew(year + "-" + mm + "-" + dd, CalendarUtils.getCurrentDateTime()) > 0) {
                    tddo.expiryDate = "";
                    tempView.setText("");
                    showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.expired_Item_cant_be_part_of_liquidation_scheme), getString(R.string.OK), null, "");
                } else if (tddo.reason.equalsIgnoreCase(getResources().getString(R.string.ReturnReason2)) && Math.abs(CalendarUtils.getDateDiffInInt(year + "-" + mm + "-" + dd, CalendarUtils.getCurrentDateTime())) >= 30) {
                    tddo.expiryDate = "";
                    tempView.setText("");
                    showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.soon_to_expire_date_should_not_be_more_than_one_month), getString(R.string.OK), null, "");
                } else if ((tddo.reason.equalsIgnoreCase(getResources().getString(R.string.ReturnReason3)) || tddo.reason.equalsIgnoreCase(getResources().getString(R.string.return_)))
                        && CalendarUtils.getDateDifferenceInMinutesNew(year + "-" + mm + "-" + dd, CalendarUtils.getCurrentDateTime()) > 0) {
                    // For ReturnReason3 or return_, a positive difference against now is refused
                    // as a past date.
                    tddo.expiryDate = "";
                    tempView.setText("");
                    showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.near_expiry_date_cant_be_past_date), getString(R.string.OK), null, "");
                } else {
                    // The field shows the common display format, while the line keeps the
                    // zero-padded year-month-day form.
                    tempView.setText(CalendarUtils.getCommonDateFormat(month + 1, day, year));
                    tddo.expiryDate = year + "-" + mm + "-" + dd;
                    if (adapter != null) {
                        // setExpiryDate copies the date by item code to the selected lines.
                        adapter.setExpiryDate(tddo);
                    }
                }
            }
        }
    };

    /**
     * Backs the picker list, with one group per item and exactly one child holding that item's
     * detail form. vecSearchedItems is what is shown and vecSelectedItems is what Add takes. When
     * a group is drawn, it is expanded if selected and collapsed if not.
     */
    public class AddNewItemAdapter extends BaseExpandableListAdapter {
        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private ImageView ivSelectAll;
        private Context context;
        boolean isAllSelected = false;

        /**
         * Edit-mode constructor: every given line starts selected. The boolean only chooses this
         * overload.
         */
        public AddNewItemAdapter(Vector<TrxDetailsDO> vecItems,
                                 Context context, boolean isBack) {
            this.vecSearchedItems = vecItems;
            vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }

            this.context = context;
        }

        /**
         * Add-mode constructor: the caller's vector is used as the selection itself, so adding to
         * or removing from it changes the caller's vector too.
         */
        public AddNewItemAdapter(Vector<TrxDetailsDO> vecItems,
                                 Vector<TrxDetailsDO> vecSelectedItems, Context context) {
            this.vecSearchedItems = vecItems;
            this.vecSelectedItems = vecSelectedItems;
            this.context = context;
        }

        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        /**
         * Toggles between all shown items selected and none. The selection is cleared first either
         * way. Example: with 5 shown items, the first call selects all 5 and the next leaves 0.
         */
        public void selectAll(ImageView forSelectAll) {
            ivSelectAll = forSelectAll;
            vecSelectedItems.clear();

            if (!isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected) {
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

        /**
         * Copies the expiry to every selected line with the same item code, ignoring case,
         * whatever its line number.
         */
        public void setExpiryDate(TrxDetailsDO tddo) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo1 : vecSelectedItems) {
                    if (tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)) {
                        tddo1.expiryDate = tddo.expiryDate;
                    }
                }
            }
        }

        /**
         * Copies the reason only to selected lines whose item code and line number both match.
         */
        public void setReason(TrxDetailsDO tddo) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo1 : vecSelectedItems) {
                    if (tddo1.itemCode.equalsIgnoreCase(tddo.itemCode) && tddo1.lineNo == tddo.lineNo) {
                        tddo1.reason = tddo.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        /**
         * Replaces the shown items but keeps the selection, so items picked before a filter change
         * stay selected.
         */
        public void refresh(Vector<TrxDetailsDO> vecItems) {
            vecSearchedItems = vecItems;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return vecSearchedItems != null && vecSearchedItems.size() > 0 ? vecSearchedItems
                    .size() : 0;
        }

        @Override
        public int getChildrenCount(int arg0) {
            // Each item has one child, its detail form.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Positions double as groups, children and ids, so ids are not stable across
            // refreshes.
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
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Draws an item row, recycling views through ViewHolderGroup. It forces the item's UOM to
         * "PC", sets the check image from vecSelectedItems, and expands or collapses the group to
         * match. As a result, the detail form shows only under selected items.
         */
        @Override
        public View getGroupView(final int groupPosition,
                                 boolean isExpanded, View convertView, final ViewGroup parent) {
            View view = convertView;
            ViewHolderGroup holder;

            if (convertView == null) {
                holder = new ViewHolderGroup();
                view = inflater.inflate(R.layout.return_order_header, null);
                holder.tvItemDescription = view.findViewById(R.id.tvItemDescription);
                holder.tvItemCode = view.findViewById(R.id.tvItemCode);
                holder.cbList1 = view.findViewById(R.id.cbList1);
                holder.ivSep = view.findViewById(R.id.ivSep);
                holder.etQty = view.findViewById(R.id.etQty);
                view.setTag(holder);
            } else {
                holder = (ViewHolderGroup) view.getTag();
            }

            setTypeFaceRobotoBold((ViewGroup) view);

            holder.etQty.setVisibility(View.GONE);

            if (vecSearchedItems.size() > groupPosition) {
                final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
                objiItem.UOM = "PC";
                holder.ivSep.setVisibility(View.GONE);
                holder.etQty.setVisibility(View.GONE);
                holder.etQty.setTag(objiItem);

                if (vecSelectedItems.contains(objiItem)) {
                    holder.cbList1.setImageResource(R.drawable.checkbox);
                    holder.cbList1.setTag("1");
                    holder.etQty.setEnabled(true);
                    holder.etQty.setClickable(true);
                    // A selected item with no positive quantity is set to 1 before being shown.
                    if (objiItem.requestedBU <= 0) {
                        objiItem.requestedBU = 1;
                    }
                    holder.etQty.setText("" + objiItem.requestedBU);
                    lvExPopupList.expandGroup(groupPosition);
                } else {
                    holder.cbList1.setImageResource(R.drawable.uncheckbox);
                    holder.cbList1.setTag("0");
                    holder.etQty.setEnabled(false);
                    holder.etQty.setClickable(false);
                    holder.etQty.setText("0");
                    lvExPopupList.collapseGroup(groupPosition);
                }

                holder.tvItemCode.setText(getItemCode("" + objiItem.itemCode));
                holder.tvItemDescription.setText(objiItem.itemDescription);
                holder.tvItemDescription.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                holder.tvItemCode.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                final ViewHolderGroup viewHolderGroup = holder;

                // Writes the typed number to the requested, level-1 and base quantities of the
                // item tagged on the field.
                holder.etQty.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ((TrxDetailsDO) viewHolderGroup.etQty.getTag()).requestedBU = StringUtils.getInt(s.toString());
                        ((TrxDetailsDO) viewHolderGroup.etQty.getTag()).quantityLevel1 = StringUtils.getInt(s.toString());
                        ((TrxDetailsDO) viewHolderGroup.etQty.getTag()).quantityBU = StringUtils.getInt(s.toString());
                    }
                });

                // Tapping a row toggles its selection, with the image tag "0" or "1" as the state.
                // Any manual toggle turns off select-all. A newly selected item with a blank type
                // becomes a liquidation line.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ivSelectAll != null) {
                            ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                            isAllSelected = false;
                        }
                        if (viewHolderGroup.cbList1.getTag()
                                .toString().equalsIgnoreCase("0")) {
                            vecSelectedItems.add(objiItem);
                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.checkbox);
                            viewHolderGroup.cbList1.setTag("1");
                            if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
                                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_LIQUIDIFICATION();
                            }
                            lvExPopupList.expandGroup(groupPosition);
                        } else {
                            vecSelectedItems.remove(objiItem);
                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.uncheckbox);
                            viewHolderGroup.cbList1.setTag("0");
                            lvExPopupList.collapseGroup(groupPosition);
                        }
                    }
                });
            }
            return view;
        }

        /**
         * Draws the detail form for one item: damage photo thumbnail, expiry picker, scheme note,
         * batch, free-text reason, the sellable toggle and the four reason check boxes. Each bind
         * attaches new listeners that close over this item.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                convertView = (LinearLayout) inflater.inflate(R.layout.result_cell, null);
                holder.llHeader = convertView.findViewById(R.id.llHeader);
                holder.llType = convertView.findViewById(R.id.llType);
                holder.llReasion = convertView.findViewById(R.id.llReasion);
                holder.llBottom = convertView.findViewById(R.id.llBottom);
                holder.tvExpiryDate = convertView.findViewById(R.id.tvExpiryDate);
                holder.etRemark = convertView.findViewById(R.id.etRemark);
                holder.etBatch = convertView.findViewById(R.id.etBatch);
                holder.etReason = convertView.findViewById(R.id.etReason);
                holder.btnCaptureImages = convertView.findViewById(R.id.btnCaptureImages);
                holder.tvUOM = convertView.findViewById(R.id.tvUOM);
                holder.ivReturnReason1 = convertView.findViewById(R.id.ivReturnReason1);
                holder.ivReturnReason2 = convertView.findViewById(R.id.ivReturnReason2);
                holder.ivReturnReason3 = convertView.findViewById(R.id.ivReturnReason3);
                holder.ivReturnReason4 = convertView.findViewById(R.id.ivReturnReason4);

                holder.tvsellable = convertView.findViewById(R.id.tvsellable);
                holder.ivIcon = convertView.findViewById(R.id.ivIcon);
                holder.tvnonsellable = convertView.findViewById(R.id.tvnonsellable);
                holder.llnonsellable = convertView.findViewById(R.id.llnonsellable);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.ivReturnReason4.setVisibility(View.VISIBLE);
            holder.llHeader.setVisibility(View.GONE);
            holder.ivIcon.setTag(groupPosition);
            // When the line has photos, the first one is loaded and, if a bitmap comes back,
            // scaled to 50 by 50 for the icon.
            if (objiItem.vecDamageImages != null && objiItem.vecDamageImages.size() > 0) {
                holder.ivIcon.setVisibility(View.VISIBLE);
                final Uri uri = Uri.parse(objiItem.vecDamageImages.get(0).ImagePath);
                if (uri != null) {
                    Bitmap b = getHttpImageManager().loadImage(new LoadRequest(uri, holder.ivIcon, objiItem.vecDamageImages.get(0).ImagePath));
                    if (b != null) {
                        Bitmap bitmap = Bitmap.createScaledBitmap(b, 50, 50, false);
                        holder.ivIcon.setImageBitmap(bitmap);
                    }
                }
            } else {
                holder.ivIcon.setVisibility(View.INVISIBLE);
            }

            holder.ivIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImagePopUp(objiItem.vecDamageImages);
                }
            });
            holder.ivReturnReason1.setText("Slow Moving");
            holder.llType.setVisibility(View.GONE);

            holder.tvExpiryDate.setText(CalendarUtils.getDateFromReturnOrderString(objiItem.expiryDate));
            holder.etRemark.setHint("Liquidation Scheme");
            holder.etRemark.setTag(objiItem);
            // The tag is set before the text, so a watcher already on a recycled field writes into
            // the item now shown rather than the earlier one.
            holder.etRemark.setText(((TrxDetailsDO) holder.etRemark.getTag()).trxDetailsNote);


            holder.etReason.setTag(objiItem);
            holder.etReason.setText(((TrxDetailsDO) holder.etReason.getTag()).trxReasonCode);

            holder.etBatch.setTag(objiItem);
            // The batch text comes from etRemark's tag, which holds the same item as etBatch's.
            holder.etBatch.setText(((TrxDetailsDO) holder.etRemark.getTag()).batchCode);

            // The capture button carries the thumbnail view; onActivityResult reaches it again
            // through ivIconSel.
            holder.btnCaptureImages.setTag(holder.ivIcon);
            holder.btnCaptureImages.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The thumbnail is tagged with the group position. onActivityResult looks the
                    // item up at that position in the adapter's list as it stands when the result
                    // arrives.
                    ivIconSel = (ImageView) v.getTag();
                    ivIconSel.setTag(groupPosition);
                    TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
                    Intent add = new Intent(context, CaptureDamagedItemImage.class);
                    add.putExtra("objiItem", objiItem);

                    // Request code 5001 is the one onActivityResult accepts, together with result
                    // code 500.
                    startActivityForResult(add, 5001);
                }
            });

            final ViewHolder viewHolder = holder;
            holder.etRemark.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote = s.toString();
                }
            });
            // The reason and batch watchers reach the item through etRemark's tag. All three edit
            // fields are tagged with the same item, so each write lands on it.
            holder.etReason.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s,
                                              int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).trxReasonCode = s.toString();
                }
            });
            holder.etBatch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode = s.toString();
                }
            });
            holder.tvExpiryDate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The picker opens on the line's current expiry, split into year, month and
                    // day. The month part is reduced by 1 because DatePickerDialog months are
                    // zero-based.
                    String[] dates = CalendarUtils.getDateForDatePicker(objiItem.expiryDate);

                    DatePickerDialog dialog = new DatePickerDialog(
                            SalesmanLiquidityOrder.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int month, int dayOfMonth) {
                                    Calendar c = Calendar.getInstance();
                                    c.set(year, month, dayOfMonth);
                                    String mm;
                                    if (month < 9) {
                                        mm = "0" + (month + 1);
                                    } else {
                                        mm = (month + 1) + "";
                                    }
                                    String dd;
                                    if (dayOfMonth < 10) {
                                        dd = "0" + dayOfMonth;
                                    } else {
                                        dd = dayOfMonth + "";
                                    }

                                    // Checks depend on the reason. ReturnReason1 refuses a date
                                    // whose minute difference against now is negative, and
                                    // ReturnReason2 refuses a positive one. Any other reason also
                                    // refuses a positive one. An accepted date is shown formatted
                                    // and stored as year-month-day.
                                    if (objiItem.reason.equalsIgnoreCase(getResources().getString(R.string.ReturnReason1)) && CalendarUtils.getDateDifferenceInMinutesNew(year + "-" + mm + "-" + dd, CalendarUtils.getCurrentDateTime()) < 0) {
                                        objiItem.expiryDate = "";
                                        ((TextView) v).setText("");
                                        showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.expire_date_cant_be_future_date), getString(R.string.OK), null, "");
                                    } else if (objiItem.reason.equalsIgnoreCase(getResources().getString(R.string.ReturnReason2)) && CalendarUtils.getDateDifferenceInMinutesNew(year + "-" + mm + "-" + dd, CalendarUtils.getCurrentDateTime()) > 0) {
                                        objiItem.expiryDate = "";
                                        ((TextView) v).setText("");
                                        showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.soon_to_expire_date_should_not_be_pas_date), getString(R.string.OK), null, "");
                                    } else if (CalendarUtils.getDateDifferenceInMinutesNew(year + "-" + mm + "-" + dd, CalendarUtils.getCurrentDateTime()) > 0) {
                                        objiItem.expiryDate = "";
                                        ((TextView) v).setText("");
                                        showCustomDialog(SalesmanLiquidityOrder.this, getString(R.string.warning), getString(R.string.expired_Item_cant_be_part_of_liquidation_scheme), getString(R.string.OK), null, "");
                                    } else {
                                        ((TextView) v).setText(CalendarUtils.getCommonDateFormat(month + 1, dayOfMonth, year));
                                        objiItem.expiryDate = year + "-" + mm + "-" + dd;
                                    }
                                }
                            }, StringUtils.getInt(dates[0]),
                            StringUtils.getInt(dates[1]) - 1, StringUtils.getInt(dates[2]));
                    dialog.show();
                }
            });

            // Sets the boxes from the stored reason. The first box stands for ReturnReason4, the
            // second and third for ReturnReason2 and ReturnReason3, and the fourth for
            // ReturnReasonOther, which also shows the free-text reason field.
            if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason4))) {
                holder.etReason.setVisibility(View.GONE);
                holder.ivReturnReason1.setChecked(true);
                holder.ivReturnReason2.setChecked(false);
                holder.ivReturnReason3.setChecked(false);
                holder.ivReturnReason4.setChecked(false);

            } else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason2))) {
                holder.etReason.setVisibility(View.GONE);
                holder.ivReturnReason2.setChecked(true);
                holder.ivReturnReason1.setChecked(false);
                holder.ivReturnReason3.setChecked(false);
                holder.ivReturnReason4.setChecked(false);
            } else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason3))) {
                holder.etReason.setVisibility(View.GONE);
                holder.ivReturnReason3.setChecked(true);
                holder.ivReturnReason1.setChecked(false);
                holder.ivReturnReason2.setChecked(false);
                holder.ivReturnReason4.setChecked(false);
            } else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                holder.etReason.setVisibility(View.VISIBLE);

                holder.ivReturnReason3.setChecked(false);
                holder.ivReturnReason1.setChecked(false);
                holder.ivReturnReason2.setChecked(false);
                holder.ivReturnReason4.setChecked(true);
            } else {
                holder.etReason.setVisibility(View.GONE);
                holder.ivReturnReason1.setChecked(false);
                holder.ivReturnReason2.setChecked(false);
                holder.ivReturnReason4.setChecked(false);
                holder.ivReturnReason3.setChecked(true);
                objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
            }
            holder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
            holder.tvsellable.setBackgroundResource(R.drawable.sellable);
            holder.llnonsellable.setVisibility(View.VISIBLE);
            holder.btnCaptureImages.setVisibility(View.VISIBLE);
            // Each bind resets the item type to the liquidation type, which is the type
            // validateReason checks.
            objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_LIQUIDIFICATION();
            // Switches a non-sellable line to sellable: the photo and reason areas are hidden, and
            // the reason becomes the sellable text. A line not currently non-sellable is left
            // unchanged.
            holder.tvsellable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("objiItem.itemType:S", objiItem.itemType + "");
                    if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
                        viewHolder.tvsellable.setBackgroundResource(R.drawable.non_sellable);
                        viewHolder.tvnonsellable.setBackgroundResource(R.drawable.sellable);
                        viewHolder.tvsellable.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));

                        viewHolder.ivIcon.setVisibility(View.GONE);
                        viewHolder.llnonsellable.setVisibility(View.GONE);
                        viewHolder.btnCaptureImages.setVisibility(View.GONE);
                        objiItem.reason = getString(R.string.sellable);
                        objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();
                    }
                }
            });
            // Switches a sellable line back to non-sellable: the reason is cleared and the photo
            // and reason areas return.
            holder.tvnonsellable.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("objiItem.itemType:NS", objiItem.itemType + "");
                    if (objiItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                        objiItem.reason = "";
                        viewHolder.tvnonsellable.setBackgroundResource(R.drawable.non_sellable);
                        viewHolder.tvsellable.setBackgroundResource(R.drawable.sellable);
                        viewHolder.tvsellable.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                        viewHolder.tvnonsellable.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.llnonsellable.setVisibility(View.VISIBLE);
                        viewHolder.btnCaptureImages.setVisibility(View.VISIBLE);
                        objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                    }
                }
            });

            // Picking a reason clears a shown expiry whose minute difference against now is
            // negative, unchecks the other boxes, and stores ReturnReason4 for this first box.
            // Tapping an already checked box unchecks it, so the else branch checks it again and
            // one box stays checked.
            viewHolder.ivReturnReason1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        if (viewHolder.tvExpiryDate.getText().toString() != null &&
                                !viewHolder.tvExpiryDate.getText().toString().equals("") &&
                                CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0) {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.expiryDate = "";
                        }
                        viewHolder.etReason.setVisibility(View.GONE);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        viewHolder.ivReturnReason4.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason4);
                    } else {
                        viewHolder.etReason.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setChecked(true);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        viewHolder.ivReturnReason4.setChecked(false);
                    }
                    // setReason copies the reason to selected lines with the same code and line
                    // number. Clearing the note text also clears trxDetailsNote through its
                    // watcher, so the scheme must be entered again.
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });
            // Same pattern for the second box, which stores ReturnReason2.
            viewHolder.ivReturnReason2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0) {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.expiryDate = "";
                        }
                        viewHolder.etReason.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        viewHolder.ivReturnReason4.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason2);
                    } else {
                        viewHolder.etReason.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(true);
                        viewHolder.ivReturnReason3.setChecked(false);
                        viewHolder.ivReturnReason4.setChecked(false);
                    }
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });
            // Same pattern for the third box, which stores ReturnReason3.
            viewHolder.ivReturnReason3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0) {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.expiryDate = "";
                        }

                        viewHolder.etReason.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason4.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
                    } else {
                        viewHolder.etReason.setVisibility(View.GONE);
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(true);
                        viewHolder.ivReturnReason4.setChecked(false);
                    }
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });
            // Same pattern for the fourth box, which stores ReturnReasonOther and keeps the
            // free-text reason field visible in both branches.
            viewHolder.ivReturnReason4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        if (viewHolder.tvExpiryDate.getText().toString() != null && !viewHolder.tvExpiryDate.getText().toString().equals("") && CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate.getText().toString(), CalendarUtils.getCurrentDateTime()) < 0) {
                            viewHolder.tvExpiryDate.setText("");
                            objiItem.expiryDate = "";
                        }

                        viewHolder.etReason.setVisibility(View.VISIBLE);
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        objiItem.reason = context.getResources().getString(R.string.ReturnReasonOther);
                    } else {
                        viewHolder.ivReturnReason1.setChecked(false);
                        viewHolder.ivReturnReason2.setChecked(false);
                        viewHolder.ivReturnReason3.setChecked(false);
                        viewHolder.ivReturnReason4.setChecked(true);
                        viewHolder.etReason.setVisibility(View.VISIBLE);
                    }
                    setReason(objiItem);
                    viewHolder.etRemark.setText("");
                }
            });

            holder.ivReturnReason3.setVisibility(View.GONE);

            return convertView;
        }

    }

    /**
     * Main order list, with one group per brand key of the line map and one child per line. Rows
     * are inflated fresh on every bind. Deletion is kept in productStatus: 0 is normal, 1 shows
     * the delete button after a long press, and 2 means deleted, a state that prepareSalesOrder
     * skips.
     */
    public class CaptureInventaryAdapter extends BaseExpandableListAdapter {

        private HashMap<String, Vector<TrxDetailsDO>> hmReturnItem;
        /**
         * Last quantity field that gained focus; handleText reads the line from its key_product
         * tag.
         */
        private View view;
        /**
         * Set by the focus listeners. handleText writes a typed value to level 3 when the pieces
         * field has focus, and to level 2 when the cases field does.
         */
        public boolean isPCQTY = false;
        public boolean isCSQTY = false;

        /**
         * Builds the group keys from the map at construction; a null map leaves them unset.
         */
        public CaptureInventaryAdapter(HashMap<String, Vector<TrxDetailsDO>> hashMap) {
            hmReturnItem = hashMap;
            if (hashMap != null) {
                vecCategoryIds = new Vector<String>();
                for (String strKey : hashMap.keySet()) {
                    vecCategoryIds.add(strKey);
                }
            }
        }

        /**
         * Flattens all lines into one vector in key order, rebuilding vecCategoryIds as a side
         * effect. A null map gives an empty vector.
         */
        public Vector<TrxDetailsDO> getData() {
            Vector<TrxDetailsDO> vec = new Vector<TrxDetailsDO>();
            if (hmReturnItem != null) {
                vecCategoryIds = new Vector<String>();
                for (String strKey : hmReturnItem.keySet()) {
                    vecCategoryIds.add(strKey);
                    vec.addAll(hmReturnItem.get(strKey));
                }
            } else {
                vec = new Vector<TrxDetailsDO>();
            }
            return vec;
        }

        /**
         * Adopts the given map and switches between the list with its edit button and the no-items
         * text. Keys are rebuilt only for a non-empty map; with an empty one the old keys stay,
         * but the list is hidden.
         */
        public void refresh(HashMap<String, Vector<TrxDetailsDO>> hmReturnItem) {
            this.hmReturnItem = hmReturnItem;
            if (hmReturnItem != null && hmReturnItem.size() > 0) {
                tvNoItems.setVisibility(View.GONE);
                btnEditItem.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.VISIBLE);
                vecCategoryIds = new Vector<String>();
                for (String strKey : hmReturnItem.keySet()) {
                    vecCategoryIds.add(strKey);
                }
            } else {
                tvNoItems.setVisibility(View.VISIBLE);
                btnEditItem.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
            }

            notifyDataSetChanged();
        }

        /**
         * Acts after each change, but only while the list is idle.
         */
        class TextChangeListener implements TextWatcher {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (listScrollState == 0) {
                        handleText(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Acts during the change, and only when active and the list is idle. getChildView
         * deactivates it while setting the stored value, so binding does not write back.
         */
        class TextChangeListenerPC implements TextWatcher {

            private boolean isActive;

            public TextChangeListenerPC() {
            }

            void setActive(boolean active) {
                this.isActive = active;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (listScrollState == 0 && this.isActive) {
                        handleText(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Counterpart of the pieces watcher for the cases field, with the same active flag and
         * idle check.
         */
        class TextChangeListenerCS implements TextWatcher {

            private boolean isActive;

            public TextChangeListenerCS() {
            }

            void setActive(boolean active) {
                this.isActive = active;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (listScrollState == 0 && this.isActive) {
                        handleText(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Writes a typed quantity to the focused line and derives its base quantity. The
         * conversion is looked up under item code plus the level-1 UOM; without it, a cases entry
         * is ignored and cases count as 0. Example: 2 cases at a conversion of 12 plus 3 pieces
         * give 27. That value goes to the requested, collected, approved, final, base and level-1
         * quantities before a price run.
         */
        private void handleText(CharSequence s) {
            // The line is updated while holding MyApplication.APP_DB_LOCK.
            synchronized (MyApplication.APP_DB_LOCK) {
                TrxDetailsDO tddo = null;
                if (view != null) {
                    tddo = (TrxDetailsDO) view.getTag(R.string.key_product);
                }
                if (tddo != null) {

                    // Null text is passed to StringUtils.getInt as an empty string.
                    int pcqty = StringUtils.getInt(s == null ? "" : s.toString());
                    UOMConversionFactorDO objUOMConversionFactorDO =
                            tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
                    if (isCSQTY && objUOMConversionFactorDO != null) {
                        tddo.quantityLevel2 = pcqty;
                    } else if (isPCQTY) {
                        tddo.quantityLevel3 = pcqty;
                    }

                    // The conversion result is cut to an int before the pieces are added.
                    int cspc = (int) (objUOMConversionFactorDO != null ? tddo.quantityLevel2 * objUOMConversionFactorDO.eaConversion : 0);
                    int bulkQty = cspc + tddo.quantityLevel3;
                    tddo.requestedBU = bulkQty;
                    tddo.collectedBU = bulkQty;
                    tddo.approvedBU = bulkQty;
                    tddo.finalBU = bulkQty;
                    tddo.quantityBU = bulkQty;
                    tddo.quantityLevel1 = bulkQty;

                    calculatePrice();
                }
                // Focus is requested again on the field so that typing continues there.
                if (view != null) {
                    view.requestFocus();
                }
            }
        }


        /**
         * Number of lines under the brand key at that position, or 0 when the key has no vector.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (hmReturnItem.get(vecCategoryIds.get(groupPosition)) != null) {
                return hmReturnItem.get(vecCategoryIds.get(groupPosition)).size();
            }
            return 0;
        }


        @Override
        public int getGroupCount() {
            return vecCategoryIds.size();
        }


        @Override
        public Object getGroup(int groupList) {
            return null;
        }


        @Override
        public Object getChild(int groupList, int childPos) {
            return null;
        }


        @Override
        public long getGroupId(int arg0) {
            return 0;
        }


        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }


        /**
         * Shows the brand key as the header and expands the group every time it is drawn, so
         * groups do not stay collapsed.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.list_brand_group_item, null);
            TextView tvBrandName = convertView.findViewById(R.id.tvBrandName);
            ImageView ivDiv = convertView.findViewById(R.id.ivDiv);
            ivDiv.setVisibility(View.GONE);
            tvBrandName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvBrandName.setText(vecCategoryIds.get(groupPosition));

            expandableListView.expandGroup(groupPosition);
            return convertView;
        }


        /**
         * Inflates a new row for each line and binds code, description, reason, scheme note,
         * batch, expiry, photo thumbnail, product image, quantity fields and delete handling.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.return_item_cell, null);
            TextView tvHeaderText = convertView.findViewById(R.id.tvHeaderText);
            TextView tvDescription = convertView.findViewById(R.id.tvDescription);
            TextView tvDescription1 = convertView.findViewById(R.id.tvDescription1);
            TextView tvDescription2 = convertView.findViewById(R.id.tvDescription2);
            TextView tvCases = convertView.findViewById(R.id.tvCases);

            LinearLayout llReason = convertView.findViewById(R.id.llReason);
            TextView tvReason = convertView.findViewById(R.id.tvReason);
            TextView tvReasonHeader = convertView.findViewById(R.id.tvReasonHeader);

            LinearLayout llExpiry = convertView.findViewById(R.id.llExpiry);
            TextView tvExpiryDateHeader = convertView.findViewById(R.id.tvExpiryDateHeader);
            TextView tvExpiryDate = convertView.findViewById(R.id.tvExpiryDate);

            Button btnDelete = convertView.findViewById(R.id.btnDelete);
            CustomEditText evUnits = convertView.findViewById(R.id.evUnits);
            ImageView ivItem = convertView.findViewById(R.id.ivItem);
            TextView tvDiscountAplied = convertView.findViewById(R.id.tvDiscountAplied);
            ImageView tvImages = convertView.findViewById(R.id.tvImages);
            TextView tvBatchCode = convertView.findViewById(R.id.tvBatchCode);
            TextView tvBatchHeader = convertView.findViewById(R.id.tvBatchHeader);
            LinearLayout llDescDateHeader = convertView.findViewById(R.id.llDescDateHeader);
            TextView tvDescDateHeader = convertView.findViewById(R.id.tvDescDateHeader);
            TextView tvDescription3 = convertView.findViewById(R.id.tvDescription3);
            LinearLayout llImages = convertView.findViewById(R.id.llImages);
            ProgressBar pbThumb = convertView.findViewById(R.id.pbThumb);

            final CustomEditText ev_cs = convertView.findViewById(R.id.ev_cs);
            final CustomEditText ev_pc = convertView.findViewById(R.id.ev_pc);
            TextView tvTotalPriceLabel = convertView.findViewById(R.id.tvTotalPriceLabel);
            tvTotalPriceLabel.setText(getString(R.string.price) + "(" + curencyCode + ")");

            // Each row gets its own pair of watchers, so a row's fields trigger only their own
            // listeners.
            final TextChangeListenerCS textChangeListenerCS = new TextChangeListenerCS();
            final TextChangeListenerPC textChangeListenerPC = new TextChangeListenerPC();
            ev_pc.addTextChangedListener(textChangeListenerPC);
            ev_cs.addTextChangedListener(textChangeListenerCS);

            tvDescription2.setVisibility(View.GONE);
            llExpiry.setVisibility(View.VISIBLE);
            llDescDateHeader.setVisibility(View.GONE);
            final TrxDetailsDO trxDetailsDO = hmReturnItem.get(vecCategoryIds.get(groupPosition)).get(childPosition);

            tvHeaderText.setText(getItemCode("" + trxDetailsDO.itemCode));
            tvHeaderText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvDescription.setText(trxDetailsDO.itemDescription);
            tvCases.setText("PC");

            llReason.setVisibility(View.VISIBLE);
            tvReasonHeader.setText("Liquidation Scheme: ");
            tvDescDateHeader.setText("Type: ");
            // For ReturnReasonOther the typed reason appears on the extra line; for any other
            // reason that line is hidden.
            if (trxDetailsDO.reason.equalsIgnoreCase(getResources().getString(R.string.ReturnReasonOther))) {
                tvDescription3.setVisibility(View.VISIBLE);
                tvDescription3.setText("" + trxDetailsDO.trxReasonCode);
            } else {
                tvDescription3.setVisibility(View.GONE);
                tvDescription3.setText(trxDetailsDO.reason);
            }
            tvDescription1.setText("" + trxDetailsDO.reason);
            tvDescription1.setTextColor(getResources().getColor(R.color.red_dark));

            // The note is shown as typed; "%" and "+" signs are kept as they are.
            tvReason.setText("" + trxDetailsDO.trxDetailsNote);

            tvDescription1.setText(trxDetailsDO.reason);
            tvDescription1.setTextColor(getResources().getColor(R.color.red_dark));

            // A missing or empty batch or expiry is shown as "N/A".
            if (trxDetailsDO.batchCode != null && !trxDetailsDO.batchCode.equalsIgnoreCase("")) {
                tvBatchCode.setText(trxDetailsDO.batchCode);
            } else {
                tvBatchCode.setText("N/A");
            }
            if (trxDetailsDO.expiryDate != null && !trxDetailsDO.expiryDate.equalsIgnoreCase("")) {
                tvExpiryDate.setText("" + CalendarUtils.getFormatedDatefromStringWithOnlyTime("" + trxDetailsDO.expiryDate));
            } else {
                tvExpiryDate.setText("N/A");
            }

            evUnits.setTag(R.string.key_product, trxDetailsDO);

            // The progress bar stands in for the thumbnail until the first photo is handled. A
            // bitmap returned by loadImage is scaled to 50 by 50; otherwise the no_image drawable
            // is shown.
            if (trxDetailsDO.vecDamageImages != null && trxDetailsDO.vecDamageImages.size() > 0) {
                tvImages.setVisibility(View.GONE);
                pbThumb.setVisibility(View.VISIBLE);
                final Uri uri = Uri.parse(trxDetailsDO.vecDamageImages.get(0).ImagePath);
                if (uri != null) {
                    Bitmap b = getHttpImageManager().loadImage(new LoadRequest(uri, tvImages, trxDetailsDO.vecDamageImages.get(0).ImagePath));
                    if (b != null) {
                        Bitmap bitmap = Bitmap.createScaledBitmap(b, 50, 50, false);
                        tvImages.setVisibility(View.VISIBLE);
                        pbThumb.setVisibility(View.GONE);
                        tvImages.setImageBitmap(bitmap);
                    } else {
                        tvImages.setVisibility(View.VISIBLE);
                        pbThumb.setVisibility(View.GONE);
                        tvImages.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
                    }

                }
            } else {
                tvImages.setVisibility(View.VISIBLE);
                pbThumb.setVisibility(View.GONE);
                tvImages.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            }


            tvImages.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (trxDetailsDO.vecDamageImages != null && trxDetailsDO.vecDamageImages.size() > 0) {
                        showImagePopUp(trxDetailsDO.vecDamageImages);
                    }
                }
            });

            // The product image path is built from itemGroupLevel5; a value of 42 gives
            // "brandimages/42.png". The empty photo shows until the manager returns a bitmap.
            String tagNo = "brandimages/" + trxDetailsDO.itemGroupLevel5 + ".png";
            Uri uri = Uri.parse(tagNo);
            ivItem.setImageResource(R.drawable.empty_photo);
            if (uri != null) {
                Bitmap b =
                        getHttpImageManager().loadImage(
                                new LoadRequest(uri, ivItem, tagNo));
                if (b != null) ivItem.setImageBitmap(b);
            }

            evUnits.setText("" + trxDetailsDO.requestedBU);

            tvDiscountAplied.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            ev_cs.setTag(R.string.key_product, trxDetailsDO);
            ev_pc.setTag(R.string.key_product, trxDetailsDO);

            // Each watcher is deactivated around setText, so showing the stored values does not
            // run handleText and rewrite the quantities.
            textChangeListenerCS.setActive(false);
            ev_cs.setText((int) trxDetailsDO.quantityLevel2 + "");
            textChangeListenerCS.setActive(true);

            textChangeListenerPC.setActive(false);
            ev_pc.setText(trxDetailsDO.quantityLevel3 + "");
            textChangeListenerPC.setActive(true);
            // Focus on the pieces field makes it the target of handleText. After 100 ms the system
            // keyboard is hidden and the field is handed to onKeyboardFocus.
            ev_pc.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isPCQTY = true;
                        isCSQTY = false;
                        view = v;
                        textChangeListenerPC.setActive(true);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(ev_pc);
                                onKeyboardFocus(ev_pc, -1, false);
                            }
                        }, 100);
                    }
                }
            });
            // Focus on the cases field does the same for the cases quantity.
            ev_cs.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isPCQTY = false;
                        isCSQTY = true;
                        view = v;
                        textChangeListenerCS.setActive(true);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(ev_cs);
                                onKeyboardFocus(ev_cs, -1, false);
                            }
                        }, 100);
                    }
                }
            });

            btnDelete.setTag(trxDetailsDO);
            btnDelete.setVisibility(View.GONE);

            // A tap on a row in delete mode (status 1) returns it to normal and hides the button.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (trxDetailsDO.productStatus == 1) {
                        trxDetailsDO.productStatus = 0;
                        btnDelete.setVisibility(View.GONE);

                    }

                }
            });
            // A long press on a normal row enters delete mode and slides the delete button in.
            // Returning false leaves the long press unconsumed.
            convertView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (trxDetailsDO.productStatus == 0) {
                        trxDetailsDO.productStatus = 1;
                        btnDelete.setVisibility(View.VISIBLE);
                        Animation slideLeft = AnimationUtils.loadAnimation(SalesmanLiquidityOrder.this, R.anim.right_to_left);
                        btnDelete.startAnimation(slideLeft);

                    }
                    return false;
                }
            });
            // Delete marks the line with status 2 and redraws. The line stays in the map, and
            // prepareSalesOrder leaves it out.
            btnDelete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    trxDetailsDO.productStatus = 2;
                    removeProduct(groupPosition, childPosition);
                    btnDelete.setVisibility(View.GONE);
                }
            });

            // The background reflects the status: white when normal, the base colour in delete
            // mode, and the light item colour once deleted.
            if (trxDetailsDO.productStatus == 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else if (trxDetailsDO.productStatus == 1) {
                convertView.setBackgroundColor(getResources().getColor(R.color.base_bg_color));
            } else if (trxDetailsDO.productStatus == 2) {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg_list_item_light));
            }
            setTypeFaceRobotoNormal((ViewGroup) convertView);
            tvDescription1.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvHeaderText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvExpiryDateHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvReasonHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvBatchHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvDescDateHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


            return convertView;
        }

        /**
         * Only redraws the list; removal from the order is carried by status 2.
         */
        private void removeProduct(int groupPosition, int childPosition) {
            adapterForCapture.notifyDataSetChanged();
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

    }

    /**
     * Views of one picker row, kept on the row's tag for recycling.
     */
    private static class ViewHolderGroup {
        TextView tvItemDescription, tvItemCode;
        ImageView cbList1, ivSep;
        EditText etQty;
    }

    /**
     * Views of one detail form in the picker, kept on the view's tag for recycling.
     */
    private static class ViewHolder {
        EditText etRemark, etBatch, etReason;
        TextView tvExpiryDate, tvUOM;
        ImageView btnCaptureImages;
        CheckBox ivReturnReason1, ivReturnReason2, ivReturnReason3, ivReturnReason4;
        LinearLayout llHeader, llType, llReasion, llnonsellable, llBottom;
        ImageView ivIcon;
        TextView tvsellable, tvnonsellable;

    }

    /**
     * Takes photos back from the capture screen, handling only request 5001 with result code 500
     * and data. The photos are copied from the returned "objIntent" line onto the picker item at
     * the position stored on ivIconSel, which is then cleared. Any failure is printed and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == 500 && requestCode == 5001 && intent != null) {
            if (adapter != null && adapter.getSearchedItems() != null) {
                try {
                    TrxDetailsDO objiTrxHeaderDO = adapter.getSearchedItems().get((Integer) ivIconSel.getTag());
                    objiTrxHeaderDO.vecDamageImages = ((TrxDetailsDO) intent.getExtras().get("objIntent")).vecDamageImages;
                    ivIconSel.setVisibility(View.VISIBLE);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    ivIconSel = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Decodes a local image at 44 times px on each side and sets it on the view through
     * runOnUiThread.
     */
    private void setBitmapImage(final ImageView image, String path) {
        File f = new File(path);
        Bitmap b = decodeFile(f, (int) (px * 44), (int) (px * 44));
        if (b != null) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            final WeakReference<Bitmap> bLoc = new WeakReference<Bitmap>(b);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    image.setImageBitmap(bLoc.get());
                }
            });
        }
    }

    private ImageView ivIconSel;

    /**
     * Decodes a file downscaled by a power of two. A first pass reads only the bounds, then the
     * scale doubles while halving again would still meet both requested sizes. Example: a 1000 by
     * 800 image with 88 by 88 requested gives scale 8, a 125 by 100 bitmap. Returns null when the
     * file is missing.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                closeQuietly(in);
            }
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
                    && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            try {
                return BitmapFactory.decodeStream(in, null, o2);
            } finally {
                closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Closes the stream and ignores an IOException from close.
     */
    private static void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
        }
    }

    /**
     * Remembers the field and its line for DateListener, then opens dialog 0, which onCreateDialog
     * builds.
     */
    private void setDate(TextView tvExpiryDate, TrxDetailsDO product) {
        tempView = tvExpiryDate;
        tempView.setTag(product);
        showDialog(0);
    }

    /**
     * Filters one source list by the search text, matching description, unit barcode or item code,
     * ignoring case. The source is vecTemp when a brand or category filter has filled it and the
     * adapter exists. Otherwise it is the order snapshot when isBack is true, or else the
     * remaining catalogue. Empty text keeps every item, since both branches of the second
     * predicate return true. The result is a new Vector.
     */
    public Vector<TrxDetailsDO> getSearchItems(final String searchText, final boolean isBack) {
        Predicate<TrxDetailsDO> predict;
        if (!TextUtils.isEmpty(searchText)) {
            predict = new Predicate<TrxDetailsDO>() {
                @Override
                public boolean apply(TrxDetailsDO prod) {
                    if (prod.itemDescription.toLowerCase().contains(searchText.toLowerCase())
                            || prod.unitBarCode.toLowerCase().contains(searchText.toLowerCase())
                            || prod.itemCode.toLowerCase().contains(searchText.toLowerCase())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };
        } else {
            predict = new Predicate<TrxDetailsDO>() {
                @Override
                public boolean apply(TrxDetailsDO prod) {
                    if (prod.productStatus != -100) {
                        return true;
                    } else if (prod.productStatus == -100) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };
        }
        @SuppressWarnings("unchecked")
        Collection<TrxDetailsDO> data = null;
        if (adapter != null && vecTemp != null && vecTemp.size() != 0) {
            data = filter(vecTemp, predict);
        } else if (isBack) {
            data = filter(vecAddedItemd, predict);
        } else {

            data = filter(vecSearchedItemd, predict);
        }

        if (data != null) {
            return new Vector<TrxDetailsDO>((ArrayList<TrxDetailsDO>) data);
        } else {
            return new Vector<TrxDetailsDO>();
        }

    }

    /**
     * Subset from the last brand or category filter. getSearchItems searches within it while it is
     * non-empty, and the popup clears it when opened.
     */
    Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();

    /**
     * Filters the remaining catalogue by brand name, ignoring case; "All Brands" returns all of
     * it. The result also becomes vecTemp for later searches.
     */
    public Vector<TrxDetailsDO> getCategoryItems(String strCat) {
        vecTemp = new Vector<TrxDetailsDO>();

        if (strCat.equalsIgnoreCase("All Brands")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO tddo : vecSearchedItemd) {
                if (tddo.brandName.equalsIgnoreCase(strCat)) {
                    vecTemp.add(tddo);
                }
            }
        }
        return vecTemp;
    }

    /**
     * Sync callbacks: start shows a syncing loader, progress replaces its message, and end hides
     * it.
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
    public void progress(String msg) {
        showLoader(msg);
    }

    /**
     * Sync errors get no handling here.
     */
    @Override
    public void error() {
    }

    @Override
    public void refreshPager(int pageNo) {

    }
}
