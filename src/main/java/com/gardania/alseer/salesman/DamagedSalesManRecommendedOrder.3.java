package com.gardania.alseer.salesman;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Order entry screen for a customer; the order header is built on a worker thread and then shown
 * in preview.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements
        SyncData.SyncProcessListner {

    private Vector<CategoryDO> vecSubCategories = new Vector<CategoryDO>();
    private HashMap<String, Vector<String>> hmItemInvoiceDetails;
    private HashMap<String, Vector<String>> hmItemInvoiceDetailsAfterGrace;
    private boolean isReturns;
    private boolean isSampleFoc;
    private TrxHeaderDO trxHeaderDO;
    private float orderTPrice;
    private float totalDiscount;
    private float replacementAmount;
    private float totalTaxAmount;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    private Button btnSubmit, btnSubmitInstant, btnAddItem, btnSampleFOC, btnInvoicePromo, btnUpdateWH;
    private TextView tvSubCategory;

    // Search controls
    public EditText edtSearch;
    private ImageView ivFilterByInventoryQty, ivSearchCross, ivAllItems;
    private int strFilter = -1;
    private String searchTerm = "";
    private Vector<String> vecMSLItems;
    private boolean isMissingItemFunctionalityEnabled;

    public String itemsWithoutQtyTemp;

    private void bindControls() {
        btnInvoicePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                displayOffers(null);
            }
        });
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReturns and isSampleFoc are kept mutually exclusive and are set before the
                // popup opens.
                isReturns = true;
                isSampleFoc = false;
                // Submit buttons are blocked for 200 ms so a quick second tap cannot submit while
                // the add-item popup is opening.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                btnSampleFOC.setEnabled(false);
                btnSampleFOC.setClickable(false);
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);
                showAddNewSkuPopUp(false);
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

        btnSampleFOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSampleFoc = true;
                isReturns = false;
                // The same 200 ms block applies here, including the FOC button itself.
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

        btnSubmitInstant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocked for 200 ms regardless of which path below is taken.
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);

                ArrayList<TrxDetailsDO> vecInstantPromoDetailDOs = prepareSalesOrderForInstantCheck();

                // With no applicable instant promotion, the regular Submit handler is run
                // directly.
                if (vecInstantPromoDetailDOs != null && vecInstantPromoDetailDOs.size() > 0) {
                    showAllAplicableInstantPromo(vecInstantPromoDetailDOs);
                } else {
                    btnSubmit.performClick();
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

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                // Submission runs on a worker thread so the OrderDA lookups and order preparation
                // stay off the UI thread; every dialog and button change is posted back through
                // runOnUiThread.
                new Thread(new Runnable() {
                    boolean isSequenceNumberAvailable = true;

                    @Override
                    public void run() {
                        OrderDA orderDA = new OrderDA();
                        // An empty order id from OrderDA means no order is prepared on this tap;
                        // the user is offered a sync instead.
                        if (TextUtils.isEmpty(orderDA.getOrderId())) {
                            isSequenceNumberAvailable = false;
                        }

                        checkForMinMaxItems();
                        // The stock check runs whether or not an order id exists, but its result
                        // only blocks submission when the missing-item functionality is enabled.
                        String itemsQuantityMoreThanStock = checkForMissingStocks();
                        if (isSequenceNumberAvailable) {
                            hmItemInvoiceDetails = new HashMap<>();

                            if (!TextUtils.isEmpty(itemsWithoutQtyTemp)) {

                                // This map is only recreated when itemsWithoutQtyTemp holds text;
                                // otherwise it keeps whatever value it had before.
                                hmItemInvoiceDetailsAfterGrace = new HashMap<>();
                            }

                            trxHeaderDO = prepareSalesOrder();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Outcomes are checked in a fixed priority: missing sequence
                                // numbers first, then the stock warning, and only then the preview
                                // or the empty-order warning.
                                if (!isSequenceNumberAvailable) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning),
                                            getString(R.string.sequence_numbers_not_synced),
                                            getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
                                } else if (!TextUtils.isEmpty(itemsQuantityMoreThanStock) && isMissingItemFunctionalityEnabled) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning),
                                            getString(R.string.quantity_tiems) + " \n" + itemsQuantityMoreThanStock
                                                    + " " + getString(R.string.please_change_old),
                                            getString(R.string.OK), "", "");
                                } else {
                                    // A null header here is reported to the user as no item
                                    // selected.
                                    if (trxHeaderDO != null) {
                                        float taxPercent = 0;
                                        float totalDiscount = 0;
                                        float totalTaxAmount = 0;
                                        float subtotal = 0;
                                        subtotal = DamagedSalesManRecommendedOrder.this.orderTPrice;
                                        totalDiscount = DamagedSalesManRecommendedOrder.this.totalDiscount;
                                        taxPercent = DamagedSalesManRecommendedOrder.this.replacementAmount;
                                        totalTaxAmount = DamagedSalesManRecommendedOrder.this.totalTaxAmount;
                                        gotoPreview();
                                    } else {
                                        showCustomDialog(
                                                DamagedSalesManRecommendedOrder.this,
                                                getString(R.string.warning),
                                                getString(R.string.Please_select_atleast_one_item),
                                                getString(R.string.OK), null,
                                                "");
                                    }
                                    // Only this branch re-enables Submit after a 200 ms delay; the
                                    // two warning branches re-enable it at once.
                                    new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    btnSubmit
                                                            .setEnabled(true);
                                                    btnSubmit
                                                            .setClickable(true);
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

        btnUpdateWH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocked for 800 ms so repeated taps do not start several warehouse updates.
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

        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no sub-categories an alert is shown instead of the list; the view is
                // blocked for 500 ms in both cases.
                if (vecSubCategories != null && vecSubCategories.size() > 0) {
                    showAllSubCategories(v, vecSubCategories);
                } else {
                    showCustomDialog(DamagedSalesManRecommendedOrder.this,
                            getString(R.string.alert),
                            getString(R.string.no_sub_categories_Avilable),
                            getString(R.string.OK), null, "");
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

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the search box has text.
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
            public void afterTextChanged(Editable searchSting) {
                LogUtils.errorLog("afterTextChanged2", searchTerm);
                getSearchItems(searchSting.toString());
            }
        });
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, so the list is searched again with an
                // empty term.
                edtSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        ivFilterByInventoryQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strFilter is -1 before any choice, 1 for the inventory filter and 2 for all
                // items; tapping the active filter does nothing.
                if (strFilter != 1) {
                    ivFilterByInventoryQty.setImageResource(R.drawable.vaninventory_h);
                    ivAllItems.setImageResource(R.drawable.allitems);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // strFilter changes only inside the delayed task, so a second tap
                            // before it runs still sees the old value and can queue another
                            // search.
                            strFilter = 1;
                            getSearchItems(edtSearch
                                    .getText().toString());
                        }
                    }, 2);
                }
            }
        });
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
                            getSearchItems(edtSearch
                                    .getText().toString());
                        }
                    }, 2);
                }
            }
        });
    }

    private String checkForMinMaxItems() {

        String items = "";
        // hmDistinctModifiedItem must be set before submit; a LinkedHashMap keeps insertion order,
        // so the listed codes follow that order.
        for (String key : hmDistinctModifiedItem.keySet()) {

            TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(key);
            if (trxDetailsDO.quantityBU > 0) {
                // Bounds are inclusive and only lines with quantityBU above zero are checked. For
                // example, min 5, max 50 and quantityLevel1 3 adds "CODE (Min-5PC MAX-50PC)".
                if (!(trxDetailsDO.quantityLevel1 >= trxDetailsDO.minOrderQty) || !(trxDetailsDO.quantityLevel1 <= trxDetailsDO.maxOrderQty)) {
                    items += trxDetailsDO.itemCode + " (Min-" + trxDetailsDO.minOrderQty + "PC" +
                            " MAX-" + trxDetailsDO.maxOrderQty + "PC) \n";
                }
            }
        }
        return items;
    }

    private String checkForMissingStocks() {
        String items = "";
        for (String key : hmDistinctModifiedItem.keySet()) {
            TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(key);
            if (trxDetailsDO.quantityBU > 0) {
                // Stock is counted in base units: quantityLevel3 plus quantityLevel2 times
                // eaConversion, truncated to int. For example, 4 + 2 × 12 gives 28. Without a
                // conversion factor, quantityLevel2 is ignored.
                UOMConversionFactorDO uomConversionFactorDO = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1());
                int totUnits = trxDetailsDO.quantityLevel3;
                totUnits += uomConversionFactorDO != null ? (int) (trxDetailsDO.quantityLevel2 * uomConversionFactorDO.eaConversion) : 0;
                int itemAvlQunatity = isInventoryAvail(trxDetailsDO, totUnits);
                // An item is listed whenever isInventoryAvail returns a positive value for its
                // total units.
                if (itemAvlQunatity > 0) {
                    items += trxDetailsDO.itemCode + " \n";
                }
            }
        }
        return items;
    }

    private boolean isMSLQuantityEntered() {
        int mslCount = 0;
        for (String key : hmDistinctModifiedItem.keySet()) {

            TrxDetailsDO trxDetailsDO = hmDistinctModifiedItem.get(key);
            if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO
                    .get_TRX_ORDER_ITEM())
                    && (trxDetailsDO.classification
                    .equalsIgnoreCase("Must Sell") || trxDetailsDO.classification
                    .equalsIgnoreCase("MSL"))
                    && trxDetailsDO.quantityBU > 0) {
                mslCount++;
            }
        }
        // Only order-type lines classified "Must Sell" or "MSL" (any case) with quantityBU above
        // zero are counted, and only the count is compared with the MSL list, not the item codes.
        // An empty MSL list always gives true.
        return vecMSLItems.size() <= mslCount;
    }
}
