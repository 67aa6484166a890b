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
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This order entry screen collects items, free samples and returns, validates them, and hands off
 * to preview or credit checking. It also acts as a sync listener.
 */
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    private Button btnAddItem;
    private Button btnSampleFOC;
    private Button btnSubmitInstant;
    private Button btnInvoicePromo;
    private Button btnSubmit;
    private Button btnUpdateWH;
    private Vector<CategoryDO> vecSubCategories = new Vector<CategoryDO>();
    private TextView tvSubCategory;
    private EditText edtSearch;
    private String searchTerm = "";
    private boolean isMinMaxToSkip;
    private boolean isReturns;
    private boolean isSampleFoc;
    private float orderTPrice;
    private float replacementAmount;
    private TrxHeaderDO trxHeaderDO;

    private ImageView ivAllItems;
    private int strFilter = -1;
    private ImageView ivFilterByInventoryQty;
    private ImageView ivSearchCross;
    private int ORDER_PAYMENT_MODE;
    boolean isMSLQuantityEntered;
    String items;
    private boolean isMissingItemFunctionalityEnabled;

    /**
     * This uses the view fields directly, so all of them must be assigned before it is called, or
     * it fails with a NullPointerException.
     */
    private void bindControls() {

        btnInvoicePromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayOffers(null);
            }
        });

        btnAddItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The returns and sample FOC flags are always set as a pair, so at most one of
                // them is true when the popup opens.
                isReturns = true;
                isSampleFoc = false;
                // The other action buttons are locked for 200 ms so a second tap cannot start a
                // conflicting flow while the popup opens.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                btnSampleFOC.setEnabled(false);
                btnSampleFOC.setClickable(false);
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);
                showAddNewSkuPopUp(false);
                // Re-enable the buttons shortly after to avoid double taps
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
                // Unlike the add item handler, this locks all four buttons, including the add item
                // button itself.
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
                btnSubmitInstant.setEnabled(false);
                btnSubmitInstant.setClickable(false);

                // Instant promotions take precedence. The replacement and total checks are reached
                // only when no items come back for the instant check.
                final ArrayList<TrxDetailsDO> vecSalesOrderItems = prepareSalesOrderForInstantCheck();
                if (null != vecSalesOrderItems && vecSalesOrderItems.size() > 0) {
                    showAllAplicableInstantPromo(vecSalesOrderItems);
                } else if (replacementAmount > orderTPrice) {
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.replace_amount_should_be), getString(R.string.OK), "", "replace");
                } else if (StringUtils.roundFloat(orderTPrice, 2) > 0) {
                    // This reuses the full submit flow, including all its validations, instead of
                    // duplicating it.
                    btnSubmit.performClick();
                } else {
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Please_select_atleast_one_item), getString(R.string.OK), null, "");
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
            @Override
            public void onClick(View v) {
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                // Validation and order preparation run on a worker thread, and every view update
                // goes back through runOnUiThread. The button stays disabled and the loader stays
                // visible until that UI runnable finishes.
                new Thread(new Runnable() {
                    boolean isSequenceNumberAvailable = true;

                    @Override
                    public void run() {
                        OrderDA orderDA = new OrderDA();
                        String orderNumber = orderDA.getOrderId();
                        if (TextUtils.isEmpty(orderNumber)) isSequenceNumberAvailable = false;
                        String minMaxMessage = checkForMinMaxItems();
                        String missingStockMessage = checkForMissingStocks();
                        isMSLQuantityEntered = isMSLQuantityEntered();
                        // The order is only built when a sequence number exists and the min/max
                        // check is either empty or skipped. Otherwise trxHeaderDO keeps whatever
                        // value it held before.
                        if (isSequenceNumberAvailable && (isMinMaxToSkip || TextUtils.isEmpty(minMaxMessage))) {
                            trxHeaderDO = prepareSalesOrder();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The checks are reported in a fixed order: sequence number, then
                                // min/max, then missing stock, then MSL quantities, and only then
                                // the amounts. Only the first failing one is shown, and the button
                                // is re-enabled at once so the user can correct it and retry.
                                if (!isSequenceNumberAvailable) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.sequence_numbers_not_synced), getString(R.string.sync_now), getString(R.string.not_now), "Syncnow");
                                } else if (!TextUtils.isEmpty(minMaxMessage)) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Below_Items) + "\n" + minMaxMessage, getString(R.string.OK), "", "");
                                } else if (!TextUtils.isEmpty(missingStockMessage) && isMissingItemFunctionalityEnabled) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.quantity_tiems) + " \n" + missingStockMessage + " " + getString(R.string.please_change), getString(R.string.OK), "", "");
                                } else if (!isMSLQuantityEntered) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), "Please enter quantity for following MSL items " + items, getString(R.string.OK), "", "");
                                } else {
                                    if (trxHeaderDO != null) {
                                        double replaceAmount = trxHeaderDO.replacementAmount;
                                        // Net value counts the replacement back in. For example,
                                        // total 100, discount 10 and replacement 30 give 120.
                                        double totalAmount = trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.replacementAmount;

                                        boolean flag = true;
                                        // Because totalAmount already includes replaceAmount, this
                                        // only trips when total minus discount is negative and a
                                        // replacement exists. For example, total 50, discount 60
                                        // and replacement 20 give 10, which is less than 20, so
                                        // the replace warning is shown.
                                        if (replaceAmount > totalAmount && replaceAmount > 0) {
                                            flag = false;
                                        }
                                        if (!flag) {
                                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.replace_amount_should_be), getString(R.string.OK), "", "replace");
                                        } else if ((trxHeaderDO.totalAmount < 0 && trxHeaderDO.totalDiscountAmount > 0) || totalAmount < 0) {
                                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), "" + getString(R.string.Discount_amount), getString(R.string.OK), "", "");
                                        } else {
                                            // Payment mode 2 goes through the credit limit check
                                            // first. Every other mode opens the preview directly.
                                            if (ORDER_PAYMENT_MODE == 2) {
                                                checkCreditLimit();
                                            } else {
                                                gotoPreview();
                                            }
                                        }

                                    } else {
                                        showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Please_select_atleast_one_item), getString(R.string.OK), null, "");
                                    }
                                    // On this path the button comes back after 200 ms instead of
                                    // immediately. This covers both a successful preview and an
                                    // empty order.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnSubmit.setEnabled(true);
                                            btnSubmit.setClickable(true);
                                        }
                                    }, 200);
                                }
                                // This runs on every branch, so the loader is always hidden once
                                // the result is shown.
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
                btnUpdateWH.setClickable(false);
                btnUpdateWH.setEnabled(false);
                // The warehouse update button is locked for 800 ms, longer than the other buttons.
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
                if (vecSubCategories != null && vecSubCategories.size() > 0) {
                    showAllSubCategories(v, vecSubCategories);
                } else {
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.alert), getString(R.string.no_sub_categories_Avilable), getString(R.string.OK), null, "");
                }
                // Sub-categories are locked for 500 ms after each tap, whether or not the list was
                // shown.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The clear icon is shown only while the field holds text.
                if (!TextUtils.isEmpty(charSequence)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.errorLog("afterTextChanged2", searchTerm);
                // The search reruns on every edit, including the empty text set by the clear icon,
                // which brings back the unfiltered list under the current filter.
                getSearchItems(editable.toString());
            }
        });

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also triggers afterTextChanged, so no separate search call is
                // needed here.
                edtSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        ivFilterByInventoryQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter starts at -1. Value 1 means inventory quantity and 2 means all items,
                // and tapping the filter that is already active does nothing.
                if (strFilter != 1) {
                    ivFilterByInventoryQty.setImageResource(R.drawable.vaninventory_h);
                    ivAllItems.setImageResource(R.drawable.allitems);
                    // The icons swap first. The filter value and the search are applied on the
                    // next message loop pass, 2 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            strFilter = 1;
                            getSearchItems(edtSearch.getText().toString());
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
                            getSearchItems(edtSearch.getText().toString());
                        }
                    }, 2);
                }
            }
        });

    }

}
