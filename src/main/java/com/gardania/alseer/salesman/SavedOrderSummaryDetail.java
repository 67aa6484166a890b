/*
 * Shows a saved order passed in the intent and lets the salesman reopen it for editing or submit
 * it. initialize builds the screen and shows the totals stored on the header. loadData then
 * fetches customer details, online prices, van inventory, promotions, distribution discounts and
 * credit limit on a background thread, and fills the list. Edit and Submit each run a worker
 * thread that checks overdue amounts and trims each line's quantity to van stock through
 * updateSavedObject and isInventoryAvail. prepareSalesOrder then builds a new header, and the
 * result is handled on the UI thread. Totals, missingCount, missingItem and hmInventory are shared
 * fields written by those threads and read afterwards on the UI thread.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.OrderPreviewAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Acts as the SyncData listener, so a sync started from the "Syncnow" dialog reports start,
 * progress and end through the loader.
 */
public class SavedOrderSummaryDetail extends BaseActivity implements SyncData.SyncProcessListner {

    /**
     * All view references are looked up once in intializeControls from the inflated llSummaryofDay
     * layout, so they are only valid after that call.
     */
    private LinearLayout llSummaryofDay, llRefOrderNo, llAmountLimit, llDeliveryStatus,llSAPNO;
    private TextView tvPageTitle, tvOrderNoTitle, tvOrderNoVal,tvOrderValue,tvDiscValue, tvRefOrderNoTitle,
            tvRefOrderNoVal,tvCustomerName,tvCustomerLocation, tvnoofsku, tv_other_discount,
            tvNoOrderFound, tvOrderStatusVal,tvTotalValue,tvTaxValue, tvCurrentTime, tvAvailableLimitValue;
    private Button btnOK, btnUpload, btnSubmit, btnEditItem;
    private ListView lvSalesOrder;
    private OrderPreviewAdapter orderPreviewAdapter;
    /**
     * Passed to OrderPreviewAdapter; nothing here changes it from true.
     */
    boolean isEditable = true;

    private CustomerCreditLimitDo creditLimit;
    /**
     * Copy of the header's trxType, read by isInventoryAvail to decide whether van stock applies.
     */
    private int TRXTYPE_ORDER;
    /**
     * Refers to the same list as trxHeaderDO.arrTrxDetailsDOs; here it only decides whether the
     * "no order" message is shown.
     */
    private ArrayList<TrxDetailsDO> arrayList;
    private TrxHeaderDO trxHeaderDO;
    /**
     * Built by loadSavedItems and keyed by item code, so a later order line with a repeated code
     * replaces the earlier one.
     */
    private LinkedHashMap<String, TrxDetailsDO> hmSavedItems;
    private boolean isFromCustomer;
    /**
     * orderTPrice, totalDiscount and totalTaxAmount start from the stored header values, are
     * recalculated by calculatePriceInSync, and are copied into the header built by
     * prepareSalesOrder.
     */
    double totalIPrice, orderTPrice, totalDiscount, totalTaxAmount;
    /**
     * Monitor object for calculatePriceInSync; as a string literal it is the interned instance,
     * shared with any other code that synchronizes on the same literal.
     */
    private String SYNCPRICECAL = "SYNCPRICECAL";
    /**
     * Van stock by item code, loaded in loadData; isInventoryAvail also writes tempTotalQt back
     * into these entries.
     */
    private HashMap<String, HHInventryQTDO> hmInventory;
    private Bundle bundle;
    /**
     * Summed once in initialize from the unmodified lines; prepareSalesOrder copies these integers
     * even after trimming has changed the line quantities.
     */
    private int totalNoOfPC = 0, totalNoOfCS = 0;
    /**
     * Case and piece totals that calculatePriceInSync recomputes after trimming, for the SKU count
     * label.
     */
    private float totalPCSKUS = 0, totalCSAKUS = 0;
    /**
     * Item code to UOM to unit price; it is replaced by the online pricing map in loadData before
     * any recalculation uses it.
     */
    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
    /**
     * Item code to a discount per base unit, multiplied by quantityBU in calculatePriceInSync.
     */
    private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();
    /**
     * Created and initialised in loadData; prepareSalesOrder(false) calls it to apply promotions
     * and add free items.
     */
    private PromotionHandler promotionHandler;
    /**
     * Read from settings in loadData; chooses between case/piece pricing and level-1 pricing for
     * the order value.
     */
    private boolean isNewPriceLogicApplicable = false;
    /**
     * Both are reset by every prepareSalesOrder call and are read by the Submit result branch on
     * the UI thread.
     */
    int missingCount = 0;
    StringBuilder missingItem;
    /**
     * Cleared at the start of each submit and set by updateSavedObject when trimming changes a
     * line's level-1 quantity.
     */
    private boolean isQuantityChanged = false;

    @Override
    public void initialize() {
        // The caller passes the saved header as "trxHeaderDO"; its line list, type and the
        // optional isFromCustomer flag drive the whole screen.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            trxHeaderDO = (TrxHeaderDO) bundle.get("trxHeaderDO");
            arrayList = trxHeaderDO.arrTrxDetailsDOs;
            TRXTYPE_ORDER = trxHeaderDO.trxType;
            // When the key is absent isFromCustomer stays false, and intializeControls then hides
            // both the Edit and Submit buttons.
            if (bundle
                    .containsKey("isFromCustomer")) {
                isFromCustomer = bundle
                        .getBoolean("isFromCustomer");
            }
        }
        // The layout must be inflated and attached to llBody before intializeControls, because
        // every lookup there goes through llSummaryofDay.
        llSummaryofDay = (LinearLayout) inflater.inflate(R.layout.order_summaryofday, null);
        llBody.addView(llSummaryofDay, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        intializeControls();
        tvOrderNoTitle.setText("Saved Order No");
        // Sets a status from the data and push state first; the branches below may overwrite it.
        tvOrderStatusVal.setText(getOrderStatus(trxHeaderDO.trxStatus));
        // For advance orders the status comes from the delivery date instead: split("T")[0] keeps
        // the date part of a "date T time" value, and a positive day difference from today shows
        // Delivered while zero or negative shows Pending.
        if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
            int daysBetn = CalendarUtils.getDiffBtwDatesInDays(trxHeaderDO.deliveryDate.split("T")[0],
                    CalendarUtils.getCurrentDateAsStringforStoreCheck());
            if (daysBetn > 0) {
                tvOrderStatusVal.setText(getResources().getString(R.string.Delivered));
            } else {
                tvOrderStatusVal.setText(getResources().getString(R.string.Pending));
            }
        } else if (trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
            // Tele orders have no delivery status row.
            llDeliveryStatus.setVisibility(View.GONE);
        }

        // Sums cases (level 2) and pieces (level 3) over every line, free lines included; for
        // lines of 2 CS + 5 PC and 1 CS + 0 PC the label reads "3 CS, 5 PC".
        if (trxHeaderDO != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
            for (TrxDetailsDO dbRet : trxHeaderDO.arrTrxDetailsDOs) {
                totalNoOfPC += dbRet.quantityLevel3;
                totalNoOfCS += dbRet.quantityLevel2;
            }
            tvnoofsku.setText(totalNoOfCS + " CS" + ", " + totalNoOfPC + " PC");
        }

        // Finishes without setting a result, unlike onBackPressed, which returns 2000.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the totals stored on the header until a submit recalculates them.
        getTotalAmountWithDiscountAfterDelivery();

        btnEditItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader stays up until the worker posts its outcome, and hideLoader runs on
                // every branch there.
                showLoader(getString(R.string.please_wait));
                Thread t = new Thread(new Runnable() {
                    // Starts true and is cleared only when the overdue amount found is zero or
                    // less, so any customer who is not checked counts as not overdue.
                    boolean isOverdue = true;

                    @Override
                    public void run() {
                        MasterDA masterDA = new MasterDA();
                        // A missing grace-period setting leaves the grace period at 0 days.
                        SettingsDO settingsDO = masterDA.getSettings(
                                SettingsDO.getGracePeriodSettingsValue());
                        int gracePeriod = 0;
                        if (settingsDO != null) {
                            gracePeriod = StringUtils.getInt(settingsDO.SettingValue);
                        }
                        double overdueAmt = 0.0;
                        // Edit looks up overdue amounts only for CREDIT customers when userType is
                        // 200; Submit uses a wider rule.
                        if (mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CREDIT")) {
                            if (userType == 200) {
                                overdueAmt = new CustomerDA()
                                        .getOverdueAmount(mallsDetails.site, user_id,
                                                userType, gracePeriod);
                            }
                        }
                        if (overdueAmt <= 0.0) {
                            isOverdue = false;
                        }

                        // Only sales orders are trimmed to van stock, and the trimming changes the
                        // saved line objects themselves, which the list adapter also shows.
                        if (trxHeaderDO != null) {
                            for (TrxDetailsDO obj : trxHeaderDO.arrTrxDetailsDOs) {
                                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                                    updateSavedObject(obj);
                                }
                            }
                        }
                        // With isEdit true no promotions are applied and nothing is written to the
                        // temporary table; the result is null when no line is left with a positive
                        // quantity that is not at productStatus 2.
                        final TrxHeaderDO alTrxDO = prepareSalesOrder(true); // Edit
                        // Clicked

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An overdue amount blocks editing outright; a null header means
                                // every line was trimmed to zero or excluded, which is reported as
                                // missing van quantity.
                                if (isOverdue) {
                                    showCustomDialog(
                                            SavedOrderSummaryDetail.this,
                                            getString(R.string.warning),
                                            getString(R.string.customer_is_having_overdue_amount),
                                            getString(R.string.OK), null, "voialert");
                                } else if (alTrxDO != null) {
                                    // Must run before the intent is built, because hmSavedItems is
                                    // created here from the trimmed order lines.
                                    loadSavedItems();
                                    // Saved items ready
                                    Intent intent = new Intent(SavedOrderSummaryDetail.this, SalesManRecommendedOrder.class);
                                    intent.putExtra("hmSavedItems", hmSavedItems);
                                    // isZcash 1 maps to payment mode 1 and any other value maps to
                                    // 2.
                                    intent.putExtra("ORDER_PAYMENT_MODE", alTrxDO.isZcash == 1 ? 1 : 2);
                                    intent.putExtra("mallsDetails", mallsDetails);
                                    intent.putExtra("trxSavedHeader", alTrxDO);
                                    intent.putExtra("TRX_TYPE", alTrxDO.trxType);
                                    intent.putExtra("TRX_SUB_TYPE", alTrxDO.trxSubType);
                                    intent.putExtra("isFromSave", true);
                                    startActivity(intent);
                                } else {
                                    showCustomDialog(
                                            SavedOrderSummaryDetail.this,
                                            getString(R.string.warning),
                                            getString(R.string.van_quantity_is_not_available),
                                            getString(R.string.OK), null, "");
                                }
                                hideLoader();
                            }
                        });

                    }
                });
                t.start();

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button prevents a second submit thread; it is enabled again 200 ms
                // after the outcome is shown.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);

                isQuantityChanged = false;
                showLoader(getString(R.string.please_wait));
                Thread t = new Thread(new Runnable() {
                    // Fresh flags for each click: overdue starts true and is cleared below, and
                    // the FOC flag starts false.
                    boolean isSequenceNumberAvailable = true, isOverdue = true, CONTAINS_FOC_ITEM = false;
                    boolean isSalesAllowed = true;

                    @Override
                    public void run() {
                        // An empty order id means no sequence numbers are synced, which later
                        // offers a sync dialog.
                        String orderId = new OrderDA().getOrderId();
                        MasterDA masterDA = new MasterDA();
                        SettingsDO settingsDO = masterDA.getSettings(
                                SettingsDO.getGracePeriodSettingsValue());
                        int gracePeriod = 0;
                        if (settingsDO != null) {
                            gracePeriod = StringUtils.getInt(settingsDO.SettingValue);
                        }
                        double overdueAmt = 0.0;
                        // Submit checks overdue amounts for CREDIT customers of every userType
                        // except 300, which is wider than the Edit check.
                        if (mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CREDIT")) {
                            if (userType != 300) {
                                overdueAmt = new CustomerDA().getOverdueAmount(
                                        mallsDetails.site, user_id, userType, gracePeriod);
                            }
                        }
                        if (TextUtils.isEmpty(orderId)) {
                            isSequenceNumberAvailable = false;
                        }
                        if (overdueAmt <= 0.0) {
                            isOverdue = false;
                        }
                        // Its result only matters for orders with isZcash 2.
                        isSalesAllowed = new CustomerDetailsDA().isSalesAllowedBasedOnInvoices(mallsDetails.site);
                        if (trxHeaderDO != null) {
                            for (TrxDetailsDO obj : trxHeaderDO.arrTrxDetailsDOs) {
                                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                                    updateSavedObject(obj);
                                }
                                // The FOC check must run before calculatePriceInSync, which resets
                                // every line's itemType to "O" and would hide free lines.
                                if (!obj.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                                    CONTAINS_FOC_ITEM = true;
                                }
                            }
                        }
                        // Recalculating after trimming makes the totals follow the reduced case
                        // and piece quantities set by updateSavedObject.
                        calculatePriceInSync();
                        // With isEdit false, promotions are applied, free items are appended and
                        // all lines are written to the temporary table.
                        final TrxHeaderDO alTrxDO = prepareSalesOrder(false); // Submit
                        // Clicked
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checks run in priority order: no cash-invoice sales allowed,
                                // overdue (sales orders only), missing sequence numbers, then
                                // whether a header could be built.
                                if (!isSalesAllowed && trxHeaderDO.isZcash == 2) {
                                    showCustomDialog(SavedOrderSummaryDetail.this, getString(R.string.alert), getString(R.string.No_outstanding_Invoices_allowed), "OK", null, "");
                                } else if (isOverdue
                                        && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                                    showCustomDialog(
                                            SavedOrderSummaryDetail.this,
                                            getString(R.string.warning),
                                            getString(R.string.customer_is_having_overdue_amount),
                                            getString(R.string.OK), null, "alert");
                                } else if (!isSequenceNumberAvailable) {
                                    // Choosing "sync now" comes back as "Syncnow" in
                                    // onButtonYesClick, which starts a data sync.
                                    showCustomDialog(
                                            SavedOrderSummaryDetail.this,
                                            getString(R.string.warning),
                                            getString(R.string.sequence_numbers_not_synced),
                                            getString(R.string.sync_now),
                                            getString(R.string.not_now), "Syncnow");
                                } else if (alTrxDO != null && missingCount != trxHeaderDO.arrTrxDetailsDOs.size()) {
                                    // For sales orders, any trimmed-out item stops the submit with
                                    // a list of codes; the codes are comma-separated and end in a
                                    // comma, such as "A1,B2,".
                                    if (missingItem.length() > 0 && alTrxDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                                        showCustomDialog(SavedOrderSummaryDetail.this,
                                                getString(R.string.alert),
                                                "Following Items\n " + missingItem.toString() + " are not available in Van Inventory.",
                                                getString(R.string.OK), null, "SavedOrderSummary");
                                    } else {
                                    // Opens the preview for result code 5000; a return of 10000
                                    // re-runs Edit in onActivityResult.
                                    Intent intent = new Intent(
                                            SavedOrderSummaryDetail.this,
                                            SalesmanOrderPreviewUpdated.class);
                                        intent.putExtra("trxHeaderDO", alTrxDO);
                                        intent.putExtra("mallsDetails", mallsDetails);
                                        intent.putExtra("CONTAINS_FOC_ITEM",
                                                CONTAINS_FOC_ITEM);
                                        intent.putExtra("ORDER_PAYMENT_MODE", alTrxDO.isZcash == 1 ? 1 : 2);
                                        startActivityForResult(intent, 5000);
                                    }
                                } else {
                                    showCustomDialog(SavedOrderSummaryDetail.this, getString(R.string.warning),
                                            getString(R.string.van_quantity_is_not_available), getString(R.string.OK), null, "");
                                }
                                // The Handler is created inside the UI-thread runnable, so it
                                // posts to the main looper.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnSubmit.setEnabled(true);
                                        btnSubmit.setClickable(true);
                                    }
                                }, 200);
                                hideLoader();
                            }
                        });
                    }
                });
                t.start();

            }
        });


        loadData();

        setTypeFaceRobotoNormal(llSummaryofDay);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvOrderNoTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvRefOrderNoTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnEditItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        tvCurrentTime.setText(CalendarUtils.getFormattedSummaryDate("" + trxHeaderDO.trxDate));
    }

    /**
     * Runs on the Submit worker thread. It renumbers lines from 1 and marks each as an order line,
     * prices each line from hashMapPricing, adds the distribution discount and tax, and then posts
     * the new totals to the views. An exception ends the loop with whatever totals were reached
     * and skips the UI update.
     */
    private void calculatePriceInSync() {
        try {
            synchronized (SYNCPRICECAL) {
                // All accumulators are zeroed first, so repeated submits do not add onto earlier
                // totals.
                orderTPrice = 0;
                totalDiscount = 0;
                totalTaxAmount = 0;
                totalPCSKUS = 0;
                totalCSAKUS = 0;
                int index = 1;
                for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
                    LogUtils.debug("priceloop", "running");
                    trxDetailsDO.lineNo = index++;
                    trxDetailsDO.itemType = "O";
                    trxDetailsDO.basePrice = StringUtils.roundDouble(trxDetailsDO.basePrice, 2);
                    trxDetailsDO.promoID = 0;
                    // The base price is the fallback when no online price exists for the line's
                    // UOM.
                    double priceLevel1 = trxDetailsDO.basePrice;
                    double priceLevel2 = 0, priceLevel3 = 0;
                    String itemCode = trxDetailsDO.itemCode;
                    if (this.hashMapPricing.containsKey(itemCode)) {
                        if (this.hashMapPricing.get(itemCode).containsKey(trxDetailsDO.UOM)) {
                            priceLevel1 = this.hashMapPricing.get(itemCode).get(trxDetailsDO.UOM);
                        }
                        // Piece price is read under the level-3 UOM key and case price under the
                        // level-1 UOM key; with no pricing entry for the item both stay 0.
                        if (this.hashMapPricing.get(itemCode).containsKey(TrxDetailsDO
                                .getItemUomLevel3())) {
                            priceLevel3 = this.hashMapPricing.get(itemCode).get(TrxDetailsDO
                                    .getItemUomLevel3());
                        }

                        if (this.hashMapPricing.get(itemCode).containsKey(TrxDetailsDO
                                .getItemUomLevel1())) {
                            priceLevel2 = this.hashMapPricing.get(itemCode).get(TrxDetailsDO
                                    .getItemUomLevel1());
                        }
                    }
                    trxDetailsDO.priceUsedLevel1 = StringUtils.roundDouble(priceLevel1, 2);
                    trxDetailsDO.priceUsedLevel2 = StringUtils.roundDouble(priceLevel2, 2);
                    trxDetailsDO.priceUsedLevel3 = StringUtils.roundDouble(priceLevel3, 2);


                    trxDetailsDO.EAPrice = trxDetailsDO.priceUsedLevel3;
                    trxDetailsDO.CSPrice = StringUtils.roundDouble(priceLevel2, 2);

                    // Distribution discount is per base unit: 14 base units at 0.5 gives 7.0,
                    // added on top of the line's existing totalDiscountAmount.
                    if (hashDisDiscount.containsKey(trxDetailsDO.itemCode)) {
                        trxDetailsDO.userDiscountAmount = (trxDetailsDO.quantityBU * hashDisDiscount
                                .get(trxDetailsDO.itemCode));
                    } else {
                        trxDetailsDO.userDiscountAmount = 0;
                    }
                    totalDiscount += trxDetailsDO.totalDiscountAmount
                            + trxDetailsDO.userDiscountAmount;
                    // New logic values a line as case price times cases plus piece price times
                    // pieces; otherwise as level-1 price times level-1 quantity. Each line amount
                    // is rounded through decimalFormat before it is added.
                    if (isNewPriceLogicApplicable) {
                        orderTPrice += StringUtils.getDouble(decimalFormat.format(
                                (trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2)
                                        + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
                    } else {
                        orderTPrice += StringUtils.getDouble(decimalFormat
                                .format((trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)));
                    }
                    // Tax always uses the case/piece amount whatever the flag: 2 cases at 10.00
                    // plus 4 pieces at 1.25 gives 25.00, and at 5% that is 1.25.
                    trxDetailsDO.taxAmount =
                            (StringUtils.getDouble(decimalFormat.format(
                                    (trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2)
                                            + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)
                            )) * trxDetailsDO.taxPercentage) / 100;
                    totalTaxAmount += trxDetailsDO.taxAmount;
                    totalPCSKUS += trxDetailsDO.quantityLevel3;
                    totalCSAKUS += trxDetailsDO.quantityLevel2;

                    Log.e("orderTPrice-1", trxDetailsDO.itemCode + "---" + decimalFormat.format(
                            (trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)));
                    Log.e("orderTPrice-2", trxDetailsDO.itemCode + "---" + decimalFormat.format(
                            (trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2)
                                    + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));

                    Log.e("totalIPrice", orderTPrice + "");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDiscValue.setText(amountFormate.format(totalDiscount));
                        tvTaxValue.setText(amountFormate.format(totalTaxAmount));
                        // The total shown here is order value minus discount, with no tax added,
                        // while the stored-header view adds tax.
                        tvTotalValue.setText(amountFormate.format(orderTPrice - totalDiscount));
                        tvOrderValue.setText(amountFormate.format(orderTPrice));
                        tvnoofsku.setText((int) totalCSAKUS + " CS"
                                + ", " + (int) totalPCSKUS + " PC");

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // The "SavedOrderSummary" alert needs nothing beyond the base handling; "Syncnow" starts a
        // sync that reports back through this listener.
        if (from.equalsIgnoreCase("SavedOrderSummary")) {

        } else if (from.equalsIgnoreCase("Syncnow")) {
            syncData(this);
        }
    }

    /**
     * Loads everything pricing, promotions and the list need on one background thread; a button
     * pressed before it finishes finds hashMapPricing, hmInventory and promotionHandler still in
     * their earlier state.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                CustomerDetailsDA customerDetailsDA = new CustomerDetailsDA();
                // mallsDetails is replaced by the customer record for the header's client code,
                // then given route, group, user and route-type values from preferences and
                // session.
                mallsDetails = customerDetailsDA.getCustometBySiteId(trxHeaderDO.clientCode);
                mallsDetails.sales_grp = preference
                        .getStringFromPreference(Preference.SALES_GROUP, "");
                mallsDetails.routeId = preference.getStringFromPreference("ROUTE_CODE", "");
                mallsDetails.userID = user_id + "";
                mallsDetails.RouteType = routeType + "";

                // loadPricingData hides the loader in its finally block, so the promotions message
                // below shows it again.
                loadPricingData();
                CaptureInventryDA capturePis = new CaptureInventryDA();
                hashMapPricing = capturePis.getOnlinePrcing();
                InventoryDA inventoryDA = new InventoryDA();
                HashMap<String, UOMConversionFactorDO> hashArrUoms = inventoryDA.getUomDetails();
                showLoader("Loading Applicable Promotions...");
                OrderDetailsDA orderDA = new OrderDetailsDA();
                hmInventory = orderDA.getAvailInventoryQtys();
                // Promotions are evaluated against the same inventory and pricing maps that
                // trimming and price calculation later use.
                promotionHandler = new PromotionHandler(mallsDetails,
                        hmInventory, trxHeaderDO.trxType,
                        decimalFormat,
                        hashMapPricing, curencyCode, hashArrUoms, false);
                promotionHandler.initalize();

                hashDisDiscount = capturePis
                        .getDistributionDiscount(mallsDetails.distrubutionKey);

                MasterDA masterDA = new MasterDA();
                isNewPriceLogicApplicable = masterDA
                        .getSettingsValue(SettingsDO.get_NEW_PRICE_LOGIC_SETTINGS_NAME());
                creditLimit = new CustomerDA().getCustomerCreditLimit(mallsDetails.site,
                        user_id,
                        preference.getStringFromPreference("ORG_CODE", ""),
                        userType);
                mallsDetails.CustomerCreditLimit = creditLimit.creditLimit;
                mallsDetails.creditLimit = creditLimit.creditLimit;
                // Available limit is credit limit minus outstanding, kept as a string: 5000 minus
                // 1200.50 gives "3799.5".
                double creditAmount = StringUtils.getDouble(creditLimit.creditLimit)
                        - StringUtils.getDouble(creditLimit.outStandingAmount);
                creditLimit.availbleLimit = String.valueOf(creditAmount);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        if (creditLimit != null) {
                            tvAvailableLimitValue
                                    .setText("" + amountFormate
                                            .format(StringUtils.getFloat(creditLimit.availbleLimit)));
                        }
                        // The adapter is built over the header's own line list, so later trimming
                        // and repricing change the same objects it displays.
                        orderPreviewAdapter = new OrderPreviewAdapter(
                                SavedOrderSummaryDetail.this,
                                trxHeaderDO.arrTrxDetailsDOs, isEditable,
                                isNewPriceLogicApplicable);
                        lvSalesOrder.setAdapter(orderPreviewAdapter);
                        // The credit-limit row is shown only for customers whose payment type is
                        // not CASH.
                        if (mallsDetails != null && mallsDetails.customerPaymentType
                                .equalsIgnoreCase("CASH")) {
                            llAmountLimit.setVisibility(View.GONE);
                        } else {
                            llAmountLimit.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs the applicable-pricing query for the customer site, user and route; any exception is
     * only printed, and the loader is hidden either way.
     */
    private void loadPricingData() {
        try {
            CustomerPricingDA customerPricingDA = new CustomerPricingDA();
            customerPricingDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            hideLoader();
        }
    }

    /**
     * Looks up the views, fills currency labels, and sets button and row visibility from the
     * header.
     */
    public void intializeControls() {
        tvPageTitle = (TextView) llSummaryofDay.findViewById(R.id.tvPageTitle);
        tvOrderNoTitle = (TextView) llSummaryofDay.findViewById(R.id.tvOrderNoTitle);
        tvOrderNoVal = (TextView) llSummaryofDay.findViewById(R.id.tvOrderNoVal);
        tvRefOrderNoTitle = (TextView) llSummaryofDay.findViewById(R.id.tvRefOrderNoTitle);
        tvRefOrderNoVal = (TextView) llSummaryofDay.findViewById(R.id.tvRefOrderNoVal);
        btnOK = (Button) llSummaryofDay.findViewById(R.id.btnOK);
        btnUpload = (Button) llSummaryofDay.findViewById(R.id.btnUpload);
        btnEditItem = (Button) llSummaryofDay.findViewById(R.id.btnAddItem);
        btnSubmit = (Button) llSummaryofDay.findViewById(R.id.btnSubmit);
        tvCurrentTime = (TextView) llSummaryofDay.findViewById(R.id.tvCurrentTime);
        tvAvailableLimitValue = (TextView) llSummaryofDay.findViewById(R.id.tvAvailableLimitValue);

        // OK and Upload are never used on this screen; Edit and Submit are shown, subject to the
        // rules below.
        btnOK.setVisibility(View.GONE);
        btnUpload.setVisibility(View.GONE);
        btnEditItem.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);

        tvNoOrderFound = (TextView) llSummaryofDay.findViewById(R.id.tvNoOrderFound);
        tvCustomerName = (TextView) llSummaryofDay.findViewById(R.id.tvCustomerName);
        tvCustomerLocation = (TextView) llSummaryofDay.findViewById(R.id.tvCustomerLocation);
        tv_other_discount = (TextView) llSummaryofDay.findViewById(R.id.tv_other_discount);
        tvOrderStatusVal = (TextView) llSummaryofDay.findViewById(R.id.tvOrderStatusVal);
        llRefOrderNo = (LinearLayout) llSummaryofDay.findViewById(R.id.llRefOrderNo);
        llAmountLimit = (LinearLayout) llSummaryofDay.findViewById(R.id.llAmountLimit);
        llSAPNO = (LinearLayout) llSummaryofDay.findViewById(R.id.llSAPNO);
        lvSalesOrder = (ListView) llSummaryofDay.findViewById(R.id.lvOrderList);
        tvnoofsku = (TextView) llSummaryofDay.findViewById(R.id.tvnoofsku);
        llSummaryofDay.findViewById(R.id.totalSkuReplaced).setVisibility(View.GONE);
        llDeliveryStatus = (LinearLayout) llSummaryofDay.findViewById(R.id.llDeliveryStatus);
        tvOrderValue = (TextView) llSummaryofDay.findViewById(R.id.tvOrderValue);
        tvDiscValue = (TextView) llSummaryofDay.findViewById(R.id.tvDiscValue);
        tvTotalValue = (TextView) llSummaryofDay.findViewById(R.id.tvTotalValue);
        tvTaxValue = (TextView) llSummaryofDay.findViewById(R.id.tvTaxValue);

        TextView tvCreditLimitCurrency = llSummaryofDay.findViewById(R.id.tvCreditLimitCurrency);
        TextView tvCreditLimitValueCurrency = llSummaryofDay.findViewById(R.id.tvCreditLimitValueCurrency);
        TextView tvAvailableLimitLabel = llSummaryofDay.findViewById(R.id.tvAvailableLimitLabel);
        TextView tvAvailableLimitValueCurrency = llSummaryofDay.findViewById(R.id.tvAvailableLimitValueCurrency);
        tvCreditLimitCurrency.setText("Credit Limit" + " (" + curencyCode + "):");
        tvAvailableLimitLabel.setText("Available Limit" + " (" + curencyCode + "):");
        tvCreditLimitValueCurrency.setText(curencyCode);
        tvAvailableLimitValueCurrency.setText(curencyCode);

        TextView tvTotalOrderCurr = llSummaryofDay.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotalDisCurr = llSummaryofDay.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacementValueCurr = llSummaryofDay.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotalValueCurr = llSummaryofDay.findViewById(R.id.tvTotal_value_curr);
        TextView tvTaxValueCurr = llSummaryofDay.findViewById(R.id.tvTax_value_curr);
        tvTotalOrderCurr.setText("(" + curencyCode + ")");
        tvTotalDisCurr.setText("(" + curencyCode + ")");
        tvReplacementValueCurr.setText("(" + curencyCode + ")");
        tvTotalValueCurr.setText("(" + curencyCode + ")");
        tvTaxValueCurr.setText("(" + curencyCode + ")");
        TextView tvOmrUom = llSummaryofDay.findViewById(R.id.tvOmrUom);
        TextView tvOmrUnit = llSummaryofDay.findViewById(R.id.tvOmrUnit);
        TextView tvItemCSCurrency = llSummaryofDay.findViewById(R.id.tvItemCSCurrency);
        TextView tvPriceUnit = llSummaryofDay.findViewById(R.id.tvPriceUnit);
        TextView tvTotalPriceUnit = llSummaryofDay.findViewById(R.id.tvTotalPriceUnit);
        TextView tvDiscountUnit = llSummaryofDay.findViewById(R.id.tvDiscountUnit);
        TextView tvTaxUnit = llSummaryofDay.findViewById(R.id.tvTaxUnit);
        TextView tvInvoiceAmountUnit = llSummaryofDay.findViewById(R.id.tvInvoiceAmountUnit);
        tvOmrUom.setText(curencyCode);
        tvOmrUnit.setText(curencyCode);
        tvItemCSCurrency.setText(curencyCode);
        tvPriceUnit.setText(curencyCode);
        tvTotalPriceUnit.setText(curencyCode);
        tvDiscountUnit.setText(curencyCode);
        tvTaxUnit.setText(curencyCode);
        tvInvoiceAmountUnit.setText(curencyCode);

        // A zero cache colour hint and no fading edge keep the list background clean while
        // scrolling.
        lvSalesOrder.setCacheColorHint(0);
        lvSalesOrder.setVerticalScrollBarEnabled(false);
        lvSalesOrder.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvSalesOrder.setFadingEdgeLength(0);
        llSAPNO.setVisibility(View.GONE);
        // The empty message depends on the list passed in, before any trimming.
        if (arrayList == null || arrayList.size() == 0) {
            tvNoOrderFound.setVisibility(View.VISIBLE);
            lvSalesOrder.setVisibility(View.GONE);
        } else {
            tvNoOrderFound.setVisibility(View.GONE);
            lvSalesOrder.setVisibility(View.VISIBLE);
        }

        if (trxHeaderDO != null) {
            tvCustomerName.setText("[" + trxHeaderDO.clientCode + "] " + trxHeaderDO.siteName);
            tvCustomerLocation.setText(trxHeaderDO.address);
        }

        tvPageTitle.setText("Saved Order Detail");

        tvOrderNoVal.setText("" + trxHeaderDO.trxCode);
        tvRefOrderNoVal.setText("" + trxHeaderDO.referenceCode);
        StringBuilder orderDateBuilder = new StringBuilder();
        orderDateBuilder = orderDateBuilder.append(CalendarUtils.getDateSpecificFormat())
                .append(", ")
                .append(CalendarUtils.getTimeSpecificFormat());
        // This shows the current date and time; initialize later replaces it with the order's own
        // date.
        tvCurrentTime.setText(orderDateBuilder.toString());

        // The three visibility rules run in order, and the later two can only hide: the customer
        // flow shows the buttons, a saved order with a reference code hides them, and FOC orders
        // hide them.
        if (isFromCustomer) {
            btnEditItem.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnEditItem.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
        if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED() && !TextUtils.isEmpty(trxHeaderDO.referenceCode)) {
            btnEditItem.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            llRefOrderNo.setVisibility(View.VISIBLE);
        }
        // FOC orders reuse the reference-number row to show the FOC reason, and only when a free
        // note exists.
        if (trxHeaderDO.ISFOC == 1) {
            tvPageTitle.setText("FOC Order");
            btnEditItem.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(trxHeaderDO.freeNote)) {
                llRefOrderNo.setVisibility(View.VISIBLE);
                tvRefOrderNoTitle.setText("FOC Reason: ");
                tvRefOrderNoVal.setText("" + trxHeaderDO.freeNote);
            }
        } else {
            tvRefOrderNoTitle.setText("Ref Order No");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Status comes from the header's data status: pending gives "Pending", pushed gives "Saved"
     * for saved orders and "Delivered" otherwise, and any other status gives an empty string.
     */
    private String getOrderStatus(int trxStatus) {
        String orderStaus = "";
        if (trxHeaderDO.status == TrxHeaderDO.get_TRX_DATA_PENDING_STATUS()) {
            orderStaus = "Pending";
        } else if (trxHeaderDO.status == TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS()) {
            if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
                orderStaus = "Saved";
            } else {
                orderStaus = "Delivered";
            }
        }
        return orderStaus;
    }

    @Override
    public void onBackPressed() {
        // An open dashboard menu is closed first, and the activity stays open.
        if (llDashBoard.isShown()) {
            TopBarMenuClick();
            return;
        }
        // Result 2000 tells the caller the screen was left through Back.
        setResult(2000);
        finish();
    }

    /**
     * Shows the totals stored on the header. Tax is shown without excise, while the total adds the
     * full tax: amount 100, discount 10 and tax 5 including excise 1 show tax 4 and total 95.
     */
    private void getTotalAmountWithDiscountAfterDelivery() {
        if (trxHeaderDO != null) {
            orderTPrice = trxHeaderDO.totalAmount;
            totalDiscount = trxHeaderDO.totalDiscountAmount;
            totalTaxAmount = trxHeaderDO.totalTAXAmount;
            totalIPrice = trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount;
            tvDiscValue.setText(amountFormate.format(trxHeaderDO.totalDiscountAmount));
            tvTaxValue.setText(amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount));
            tvOrderValue.setText(amountFormate.format(trxHeaderDO.totalAmount));
            tvTotalValue.setText(amountFormate
                    .format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount) + trxHeaderDO.totalTAXAmount));
            // Attribute4 holds an extra order discount, and its row appears only when the value is
            // not empty.
            if (!TextUtils.isEmpty(trxHeaderDO.Attribute4)) {
                tv_other_discount.setVisibility(View.VISIBLE);
                tv_other_discount.setText(getResources()
                        .getString(R.string.Order_Discount_Amount_col) + amountFormate
                        .format(StringUtils.getDouble(trxHeaderDO.Attribute4)));
            }
        }
    }

    /**
     * Collects only order lines ("O") keyed by item code for the edit screen; free lines are left
     * out.
     */
    private void loadSavedItems() {
        hmSavedItems = new LinkedHashMap<String, TrxDetailsDO>();
        if (trxHeaderDO != null) {
            for (TrxDetailsDO dbRet : trxHeaderDO.arrTrxDetailsDOs) {
                if (dbRet.itemType.equalsIgnoreCase("O")) {
                    hmSavedItems.put(dbRet.itemCode, dbRet);
                }
            }
        }
    }

    /**
     * Keeps lines with a positive base quantity that are not at productStatus 2, and counts lines
     * at zero or less as missing. A line at productStatus 2 with stock is dropped but not counted.
     * Returns null when nothing is kept, otherwise a new header that shares the kept line objects.
     */
    private TrxHeaderDO prepareSalesOrder(boolean isEdit) {
        missingCount = 0;
        missingItem = new StringBuilder();
        TrxHeaderDO alTrxDO = null;
        if (trxHeaderDO != null) {
            ArrayList<TrxDetailsDO> arrTrxDetailsDO = new ArrayList<TrxDetailsDO>();
            for (TrxDetailsDO dbRet : trxHeaderDO.arrTrxDetailsDOs) {
                if (dbRet.quantityBU > 0 && dbRet.productStatus != 2) {
                    arrTrxDetailsDO.add(dbRet);
                }
                if (dbRet.quantityBU <=0 ){
                    missingCount ++;
                    missingItem.append(dbRet.itemCode).append(",");
                }
            }
            if (arrTrxDetailsDO.size() > 0) {
                alTrxDO = new TrxHeaderDO();
                alTrxDO.trxCode = trxHeaderDO.trxCode;
                alTrxDO.appTrxId = trxHeaderDO.appTrxId;
                alTrxDO.clientBranchCode = mallsDetails.site;
                alTrxDO.clientCode = mallsDetails.site;
                alTrxDO.currencyCode = curencyCode;
                // This delivery date is overwritten below by the saved header's value, so the new
                // header carries the saved date.
                alTrxDO.deliveryDate = CalendarUtils.getCurrentDate();
                alTrxDO.journeyCode = mallsDetails.JourneyCode;
                alTrxDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
                // CASH customers get paymentType 1 and every other payment type gets 0.
                alTrxDO.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH")
                        ? 1 : 0;
                alTrxDO.printingTimes = 0;
                alTrxDO.status = trxHeaderDO.status;
                // The totals come from the shared fields, so they reflect the last
                // calculatePriceInSync run or, on Edit, the stored header values.
                alTrxDO.totalAmount = orderTPrice;
                alTrxDO.totalDiscountAmount = totalDiscount;
                alTrxDO.totalTAXAmount = totalTaxAmount;
                alTrxDO.trxStatus = trxHeaderDO.trxStatus;
                alTrxDO.branchPlantCode = trxHeaderDO.branchPlantCode;
                alTrxDO.trxType = trxHeaderDO.trxType;
                alTrxDO.trxSubType = trxHeaderDO.trxSubType;
                alTrxDO.freeNote = trxHeaderDO.freeNote;
                alTrxDO.deliveryDate = trxHeaderDO.deliveryDate;
                alTrxDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                alTrxDO.visitCode = mallsDetails.VisitCode;
                alTrxDO.channelCode = mallsDetails.channelCode;
                alTrxDO.focReason = "" + trxHeaderDO.focReason;
                alTrxDO.isZcash = trxHeaderDO.isZcash;
                alTrxDO.isVanSales = trxHeaderDO.isVanSales;
                alTrxDO.isOnline = trxHeaderDO.isOnline;
                alTrxDO.arrTrxDetailsDOs.addAll(arrTrxDetailsDO);
                // Only Submit applies promotions, with an empty map, appends the free items and
                // stores all lines in the temporary details table.
                if (!isEdit) {
                    promotionHandler.applyPromotions(alTrxDO, promotionHandler, new HashMap<>());
                    alTrxDO.arrTrxDetailsDOs.addAll(promotionHandler.getFreeItems());
                    OrderDA orderDA = new OrderDA();
                    orderDA.insertTempTrxdetails(alTrxDO.arrTrxDetailsDOs);
                }
                alTrxDO.totalNoOfCSSKU = totalNoOfCS;
                alTrxDO.totalNoOfPCSKU = totalNoOfPC;
            }
        }

        return alTrxDO;
    }


    /**
     * Returns the base-unit quantity that van stock cannot cover, and 0 for tele, advance and
     * presales orders. With 12 requested and 8 in stock it returns 4 and sets tempTotalQt to 0;
     * with 20 in stock it returns 0 and sets tempTotalQt to 12. An item missing from the inventory
     * map counts as fully missed.
     */
    public int isInventoryAvail(TrxDetailsDO orderDetailsDO, int qty) {
        int missedByUEQty = 0;
        if (trxHeaderDO.trxSubType != TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() && TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() && TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            // Items without van inventory are treated as fully missed
            missedByUEQty = qty;
            if (hmInventory != null && hmInventory.size() > 0) {
                if (hmInventory.containsKey(orderDetailsDO.itemCode)) {
                    if (hmInventory.get(orderDetailsDO.itemCode).totalQt < qty) {
                        missedByUEQty = qty - hmInventory.get(orderDetailsDO.itemCode).totalQt;
                        hmInventory.get(orderDetailsDO.itemCode).tempTotalQt = 0;
                    } else {
                        hmInventory.get(orderDetailsDO.itemCode).tempTotalQt = qty;
                        missedByUEQty = 0;
                    }

                    // When the item is found, its expiry date and batch code are copied onto the
                    // line.
                    orderDetailsDO.expiryDate = hmInventory.get(orderDetailsDO.itemCode).expiryDate;
                    orderDetailsDO.batchCode = hmInventory.get(orderDetailsDO.itemCode).batchCode;

                }
            }
        }

        return missedByUEQty;
    }

    /**
     * Trims a sales-order line to van stock and splits the result into cases and pieces. With 30
     * base units, 4 missed and eaConversion 12, quantityBU and level 1 become 26, level 2 becomes
     * 2 and level 3 becomes 2. Without a conversion factor all units count as pieces. An exception
     * leaves the line as far as it got.
     */
    private void updateSavedObject(TrxDetailsDO obj) {
        if (obj != null) {
            try {
                UOMConversionFactorDO uomConversionFactorDO;
                // The conversion factor is looked up by item code plus the level-1 UOM code in the
                // line's own UOM map.
                uomConversionFactorDO = obj.hashArrUoms
                        .get(obj.itemCode + TrxDetailsDO.getItemUomLevel1());
                int missedByUQty = 0;
                int qty = obj.quantityBU;
                missedByUQty = isInventoryAvail(obj, qty);
                obj.missedBU = missedByUQty;
                obj.quantityBU = obj.quantityBU - missedByUQty;
                if (uomConversionFactorDO != null) {
                    float savedQtyLevel1 = (qty - missedByUQty);
                    if (obj.quantityLevel1 != savedQtyLevel1) {
                        isQuantityChanged = true;
                    }
                    obj.quantityLevel1 = StringUtils
                            .getFloat(decimalFormat.format(savedQtyLevel1));
                    obj.quantityLevel2 = (int) (obj.quantityLevel1
                            / uomConversionFactorDO.eaConversion);
                    // Clamps any case count below one to 0.
                    if (obj.quantityLevel2 < 1) {
                        obj.quantityLevel2 = 0;
                    }
                    obj.quantityLevel3 = (int) (obj.quantityLevel1
                            % uomConversionFactorDO.eaConversion);

                } else {
                    obj.quantityLevel1 = obj.quantityBU;
                    obj.quantityLevel2 = 0;
                    obj.quantityLevel3 = obj.quantityBU;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 10000 from the submit preview re-runs the Edit flow, which trims quantities
        // again and opens the edit screen.
        if (requestCode == 5000 && resultCode == 10000) {
            btnEditItem.performClick();
        }
    }

    /**
     * Loader messages follow the sync started from the "Syncnow" dialog.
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
    public void progress(String pStrMessage) {
        showLoader(pStrMessage);
    }

    /**
     * Sync errors get no reaction on this screen.
     */
    @Override
    public void error() {

    }


}
