package com.gardania.alseer.salesman;

import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.OrderTrayDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {
    private int TRX_SUB_TYPE = 0;
    private TrxHeaderDO trxSavedHeader = null;
    private HashMap<String, Double> hashDisDiscount = new HashMap<>();
    private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;
    private String itemsWithoutQty;
    public String itemsWithoutQtyTemp;
    private PromotionHandler promotionHandler;

    private HashMap<String, Integer> hmItemQty;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;
    private HashMap<String, String> hmItemMaxUOM;
    private boolean isFOCOrder;
    public HashMap<String, OrderTrayDetailDO> hmTrays;
    private String tripDate;
    private int TRX_TYPE = 0;
    private int ORDER_PAYMENT_MODE;
    private DecimalFormat decimalFormat;
    private float totalPCSKUS, totalCSAKUS, totalReturnedPCSKUS, totalReturnedCSAKUS, finalachievedValueTarget, finalachievedVolumeTarget, finalachievedLineTarget;
    private boolean isMissingItemFunctionalityEnabled, isNewPriceLogicApplicable;


    /**
     * Builds the damage-order header from the delivered, replacement and sample FOC item maps. It
     * returns null when neither the delivered nor the replacement map has entries, or when no line
     * ends up with a positive quantity.
     */
    private TrxHeaderDO prepareSalesOrder() {
        itemsWithoutQty = "";
        itemsWithoutQtyTemp = "";
        StringBuilder sb = new StringBuilder();
        TrxHeaderDO trxHeaderDO = null;
        // Running totals are reset on every call, so repeated calls never double-count.
        totalPCSKUS = totalCSAKUS = totalReturnedPCSKUS = totalReturnedCSAKUS = finalachievedValueTarget = finalachievedVolumeTarget = finalachievedLineTarget = 0;

        isFOCOrder = false;

        // Trays are cleared before the early return, so a call with nothing to send leaves no
        // stale trays.
        hmTrays.clear();
        if ((hmDistinctModifiedItem == null || hmDistinctModifiedItem.size() <= 0) &&
                (hmDistinctReplacementModifiedItem == null || hmDistinctReplacementModifiedItem.size() <= 0)) {

            return null;
        }

        ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<TrxDetailsDO>(),
                arrTrxReplacementDetailsDOs = new ArrayList<TrxDetailsDO>(),
                arrTrxFOCDetailsDOs = new ArrayList<TrxDetailsDO>();

        boolean isDelivered = false;
        double TOT_DISCOUNT = 0;
        double TOT_ITEMS = 0;
        double TOT_AMT = 0;
        double TOT_TAX_AMT = 0;
        double TOT_EXCISE_AMT = 0;
        double TOT_AMT_BEFORE_DIS = 0;

        Set<String> setDelivered = hmDistinctModifiedItem.keySet();
        for (String keyDelivered : setDelivered) {
            /*Work on a copy unless missing-item functionality is enabled*/
            TrxDetailsDO trxDetailsDO;
            // With missing-item functionality on, the stored object is edited in place, so the
            // item type, discounts, tax and cleared reason stay in the map. Otherwise a clone
            // leaves the map untouched.
            if (isMissingItemFunctionalityEnabled) {
                trxDetailsDO = hmDistinctModifiedItem.get(keyDelivered);
            } else {
                trxDetailsDO = (TrxDetailsDO) hmDistinctModifiedItem.get(keyDelivered).clone();
            }

            if (trxDetailsDO.quantityBU > 0) {
                isDelivered = true;
            }

            // Lines with zero or negative base quantity are left out of the order.
            if (trxDetailsDO.quantityBU > 0) {
                trxDetailsDO.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                String parentCode = trxDetailsDO.parentCode;

                OrderTrayDetailDO orderTrayDetailDO = null;
                // Only items with a level-1 BS UOM add to a tray. A tray with an empty parentCode
                // is counted but never stored in hmTrays.
                if (trxDetailsDO != null && trxDetailsDO.hashArrUoms.containsKey(trxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1BS())) {
                    if (hmTrays.containsKey(parentCode)) {
                        orderTrayDetailDO = hmTrays.get(parentCode);
                    } else {
                        orderTrayDetailDO = new OrderTrayDetailDO();
                        orderTrayDetailDO.ItemCode = parentCode;
                        if (!TextUtils.isEmpty(parentCode)) {
                            hmTrays.put(parentCode, orderTrayDetailDO);
                        }
                    }

                }

                UOMConversionFactorDO uomConversionFactorDO1 = null;
                int modifiedQuantity = trxDetailsDO.quantityBU;
                int remainingQuantity = 0;

                String itemMaxUOM = TrxDetailsDO.getItemUomLevel1();

                if (hmItemMaxUOM.containsKey(trxDetailsDO.itemCode)) {
                    itemMaxUOM = hmItemMaxUOM.get(trxDetailsDO.itemCode);
                }
                uomConversionFactorDO1 = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + itemMaxUOM);
                if (uomConversionFactorDO1 != null && (int) uomConversionFactorDO1.eaConversion > 0) {
                    // Whole max-UOM units and leftover base units are derived here. For example,
                    // 50 base units with an eaConversion of 12 give 4 full units and 2 left over,
                    // so the tray gets 5. Without a usable factor, the full quantityBU counts as
                    // whole units and the remainder stays 0.
                    modifiedQuantity = trxDetailsDO.quantityBU / (int) uomConversionFactorDO1.eaConversion;
                    remainingQuantity = trxDetailsDO.quantityBU % (int) uomConversionFactorDO1.eaConversion;
                }
                /*A partly filled max UOM counts as one more tray*/
                if (orderTrayDetailDO != null) {
                    orderTrayDetailDO.InvoiceQuantity += modifiedQuantity + (remainingQuantity > 0 ? 1 : 0);
                }

                if (hashDisDiscount.containsKey(trxDetailsDO.itemCode)) {
                    // The discount is quantityLevel2 times the per-item distributor discount. For
                    // example, 3 at 1.5 gives 4.5. Items without an entry get 0 for both fields.
                    trxDetailsDO.totalDiscountAmount = (float) (trxDetailsDO.quantityLevel2 * hashDisDiscount.get(trxDetailsDO.itemCode));
                    trxDetailsDO.DistributorDiscount = (float) (trxDetailsDO.quantityLevel2 * hashDisDiscount.get(trxDetailsDO.itemCode));
                } else {
                    trxDetailsDO.totalDiscountAmount = 0;
                    trxDetailsDO.DistributorDiscount = 0;
                }

                TOT_DISCOUNT = TOT_DISCOUNT + trxDetailsDO.totalDiscountAmount
                        + trxDetailsDO.userDiscountAmount;
                if (isNewPriceLogicApplicable) {
                    TOT_AMT_BEFORE_DIS = StringUtils.getDouble(decimalFormat.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
                } else {
                    TOT_AMT_BEFORE_DIS = StringUtils.getDouble(decimalFormat.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1));
                }
                // Tax applies only when Attribute5 equals "True", ignoring case. It is the rounded
                // level-1 line amount times the percentage over 100. For example, 10.00 at 5 gives
                // 0.5.
                if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                    trxDetailsDO.taxAmount = (StringUtils.getDouble(decimalFormat.format((trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)))) * trxDetailsDO.taxPercentage / 100;
                } else {
                    trxDetailsDO.taxAmount = 0;
                }

                trxDetailsDO.reason = "";
                trxDetailsDO.Attribute8 = "";
                trxDetailsDO.expiryDate = "";

                /*Apply excise duty calculations*/
                trxDetailsDO.exciseDutyAmount = StringUtils.roundDouble((trxDetailsDO.exciseDutyValue
                        * trxDetailsDO.quantityBU), 2);
                // Excise is the per-base-unit value times quantityBU, rounded to 2 places. For
                // example, 0.25 times 7 gives 1.75. It is then folded into the line tax, so
                // TOT_TAX_AMT includes it.
                TOT_EXCISE_AMT = TOT_EXCISE_AMT + trxDetailsDO.exciseDutyAmount;
                /*Add excise value to total tax value*/
                trxDetailsDO.taxAmount = trxDetailsDO.taxAmount + trxDetailsDO.exciseDutyAmount;
                TOT_TAX_AMT = TOT_TAX_AMT + trxDetailsDO.taxAmount;

                // TOT_ITEMS counts base units, not lines.
                TOT_ITEMS = TOT_ITEMS + trxDetailsDO.quantityBU;
                arrTrxDetailsDOs.add(trxDetailsDO);

                totalPCSKUS = totalPCSKUS + trxDetailsDO.quantityLevel3;
                totalCSAKUS = totalCSAKUS + trxDetailsDO.quantityLevel2;

            }
        }

        if (hmDistinctReplacementModifiedItem != null && hmDistinctReplacementModifiedItem.size() > 0) {
            Set<String> setResalable = hmDistinctReplacementModifiedItem.keySet();
            HashMap<String, String> hmItemCodes = new HashMap<>();

            for (String keyResalble : setResalable) {
                // Replacement entries are always cloned, so the source map is never modified.
                TrxDetailsDO trxDetailsDO = (TrxDetailsDO) hmDistinctReplacementModifiedItem.get(keyResalble).clone();

                // Only entries with positive wastage produce a replacement line.
                if (trxDetailsDO.wastageQty > 0) {
                    String uomCode = trxDetailsDO.UOM;
                    int wastageQtyT = trxDetailsDO.wastageQty;

                    /*Switch to a smaller allowed UOM when the wastage does not divide evenly*/
                    UOMConversionFactorDO uomConversionFactorDO1 = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
                    if (uomConversionFactorDO1 != null && (int) uomConversionFactorDO1.eaConversion > 0) {
                        // For example, a wastage of 30 against a factor of 12 leaves 6. The line
                        // then moves to the first UOM listed under itemCode plus "," plus
                        // OTHER_UOM_BELOW_SELLING_UOM, if that list has any entries.
                        int remainingQuantity = wastageQtyT % (int) uomConversionFactorDO1.eaConversion;
                        if (remainingQuantity != 0) {
                            if (hmAllowedUOMsLessToSellingUOM != null && hmAllowedUOMsLessToSellingUOM.containsKey(trxDetailsDO.itemCode + ","
                                    + AppConstants.OTHER_UOM_BELOW_SELLING_UOM)) {
                                ArrayList<String> allowedUOMs = hmAllowedUOMsLessToSellingUOM.get(trxDetailsDO.itemCode + ","
                                        + AppConstants.OTHER_UOM_BELOW_SELLING_UOM);
                                if (allowedUOMs.size() > 0) {
                                    uomCode = allowedUOMs.get(0);
                                }
                            }

                        }
                    }
                    trxDetailsDO.UOM = uomCode;

                    UOMConversionFactorDO uomConversionFactorDO = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
                    if (uomConversionFactorDO != null && uomConversionFactorDO.eaConversion > 0) {
                        // Integer division drops any fraction. For example, 31 base units in a UOM
                        // of 6 become 5, which rebuilds below as 30 base units.
                        wastageQtyT = (int) (wastageQtyT / uomConversionFactorDO.eaConversion);
                    }
                    int quantityLevel3 = StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
                    int quantityBU = StringUtils.getInt("" + trxDetailsDO.quantityBU);


                    // The replacement line is a clone with zero prices, tax and excise and a
                    // non-sellable item type, so it adds quantity but no value.
                    TrxDetailsDO replacmentTrxDetailsDO = (TrxDetailsDO) trxDetailsDO.clone();
                    replacmentTrxDetailsDO.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                    replacmentTrxDetailsDO.priceUsedLevel1 = 0.0;
                    replacmentTrxDetailsDO.Attribute6 = "" + "0";
                    replacmentTrxDetailsDO.priceUsedLevel2 = 0.0;
                    replacmentTrxDetailsDO.priceUsedLevel3 = 0.0;
                    replacmentTrxDetailsDO.Attribute7 = "" + "" + "";
                    replacmentTrxDetailsDO.taxPercentage = 0;
                    replacmentTrxDetailsDO.exciseDutyValue = 0;

                    int qtyCS = 0;
                    if (uomConversionFactorDO != null && uomConversionFactorDO.eaConversion > 0) {
                        qtyCS = (int) uomConversionFactorDO.eaConversion;
                    }
                    replacmentTrxDetailsDO.quantityLevel1 = wastageQtyT;
                    // quantityBU is eaConversion times quantityLevel1, or 0 when no factor is
                    // found. For example, 5 times 6 gives 30. The requested, collected, approved
                    // and final BU all copy it.
                    replacmentTrxDetailsDO.quantityBU = (int) (uomConversionFactorDO != null ? (uomConversionFactorDO.eaConversion * replacmentTrxDetailsDO.quantityLevel1) : 0);
                    replacmentTrxDetailsDO.quantityLevel3 = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.totalDiscountAmount = 0;
                    replacmentTrxDetailsDO.taxAmount = 0;
                    replacmentTrxDetailsDO.exciseDutyAmount = 0;
                    replacmentTrxDetailsDO.requestedBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.collectedBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.approvedBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.finalBU = replacmentTrxDetailsDO.quantityBU;
                    replacmentTrxDetailsDO.quantityBU = replacmentTrxDetailsDO.quantityBU;

                    arrTrxReplacementDetailsDOs.add(replacmentTrxDetailsDO);
                    // A replacement line alone is enough to mark the order delivered.
                    isDelivered = true;
                }
            }

            // Replacement prices were zeroed above, so these sums add nothing to amount, tax,
            // excise or discount. Only TOT_ITEMS grows. TOT_AMT gets its value from this loop
            // alone.
            double tempTAmt = 0;
            for (TrxDetailsDO trxDetailsDO : arrTrxReplacementDetailsDOs) {
                TOT_DISCOUNT = TOT_DISCOUNT + (double) trxDetailsDO.totalDiscountAmount;

                tempTAmt = Math.abs(StringUtils.getDouble(decimalFormat.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)));

                TOT_AMT = TOT_AMT + tempTAmt;

                TOT_ITEMS = TOT_ITEMS + trxDetailsDO.quantityBU;

                TOT_EXCISE_AMT = TOT_EXCISE_AMT + trxDetailsDO.exciseDutyAmount;
                TOT_TAX_AMT = TOT_TAX_AMT + trxDetailsDO.taxAmount;
            }
        }

        if (!isDelivered || trxSavedHeader == null) {
            // isDelivered is true exactly when either list received a line, so both tests agree
            // and either one alone yields null.
            if (!(arrTrxDetailsDOs.size() > 0 || arrTrxReplacementDetailsDOs.size() > 0) || !isDelivered) {

                trxHeaderDO = null;
            } else {
                trxHeaderDO = new TrxHeaderDO();
                // A new id is generated on every call without a saved header. With a saved header,
                // its trxCode and appTrxId are reused instead.
                trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
                trxHeaderDO.clientBranchCode = mallsDetails.site;
                trxHeaderDO.clientCode = mallsDetails.site;
                trxHeaderDO.currencyCode = curencyCode;
                trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
                trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
                trxHeaderDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
                trxHeaderDO.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;
                trxHeaderDO.printingTimes = 0;
                trxHeaderDO.status = 0;
                trxHeaderDO.totalAmount = 0.0;

                trxHeaderDO.totalNoOfSKU = TOT_ITEMS;

                trxHeaderDO.totalDiscountAmount = TOT_DISCOUNT;
                trxHeaderDO.totalTAXAmount = TOT_TAX_AMT + TOT_EXCISE_AMT;
                trxHeaderDO.totalExciseDutyAmount = TOT_EXCISE_AMT;
                trxHeaderDO.channelCode = mallsDetails.channelCode;
                trxHeaderDO.trxStatus = TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED();
                trxHeaderDO.lPOCode = "";
                trxHeaderDO.isZcash = ORDER_PAYMENT_MODE;
                trxHeaderDO.referenceCode = "";
                trxHeaderDO.userCreditAccountCode = "";
                // For trip type "S", tripDate is stored in preferences only if none is stored yet,
                // and later calls reuse the stored value. Type "E" clears it, and any other type
                // leaves it unset.
                if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                    if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                        preference.saveStringInPreference("TRIP_DATE", tripDate);
                        preference.commitPreference();
                    }
                    trxHeaderDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                    trxHeaderDO.tripDate = "";
                }
                // This refreshes the routeCode field as a side effect.
                routeCode = preference.getStringFromPreference("ROUTE_CODE", "");


                trxHeaderDO.totalOrderQuantity = TOT_ITEMS;

                if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                    trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER();
                } else if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                    trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
                } else {
                    trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
                }
                if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                    trxHeaderDO.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER();
                } else {
                    trxHeaderDO.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER();
                }
                trxHeaderDO.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_DAMAGE_ORDER();
                trxHeaderDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                trxHeaderDO.visitCode = mallsDetails.VisitCode;
                // At this point the header holds only the delivered lines. Promotions run on that
                // list before replacement, free and sample lines are added.
                trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);


            }
        } else {
            trxHeaderDO = new TrxHeaderDO();
            trxHeaderDO.trxCode = trxSavedHeader.trxCode;
            trxHeaderDO.appTrxId = trxSavedHeader.appTrxId;
            trxHeaderDO.clientBranchCode = mallsDetails.site;
            trxHeaderDO.clientCode = mallsDetails.site;
            trxHeaderDO.currencyCode = curencyCode;
            trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
            trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
            trxHeaderDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
            trxHeaderDO.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;
            trxHeaderDO.printingTimes = 0;
            // A saved header keeps its own status, trxStatus, type, sub type, channel and flags.
            // Only totals and lines are recomputed.
            trxHeaderDO.status = trxSavedHeader.status;
            trxHeaderDO.totalAmount = 0.0;

            trxHeaderDO.totalNoOfSKU = TOT_ITEMS;
            trxHeaderDO.totalDiscountAmount = TOT_DISCOUNT;
            trxHeaderDO.totalTAXAmount = TOT_TAX_AMT;
            trxHeaderDO.totalExciseDutyAmount = TOT_EXCISE_AMT;
            trxHeaderDO.trxStatus = trxSavedHeader.trxStatus;
            trxHeaderDO.trxType = trxSavedHeader.trxType;
            trxHeaderDO.trxSubType = trxSavedHeader.trxSubType;

            trxHeaderDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
            trxHeaderDO.visitCode = mallsDetails.VisitCode;

            trxHeaderDO.deliveryDate = "" + trxSavedHeader.deliveryDate;
            trxHeaderDO.freeNote = "" + trxSavedHeader.freeNote;
            trxHeaderDO.focReason = "" + trxSavedHeader.focReason;
            trxHeaderDO.channelCode = trxSavedHeader.channelCode;
            trxHeaderDO.subChannelCode = trxSavedHeader.subChannelCode;
            trxHeaderDO.isZcash = trxSavedHeader.isZcash;
            trxHeaderDO.isVanSales = trxSavedHeader.isVanSales;
            trxHeaderDO.isOnline = trxSavedHeader.isOnline;
            trxHeaderDO.totalOrderQuantity = TOT_ITEMS;

            if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                    preference.saveStringInPreference("TRIP_DATE", tripDate);
                    preference.commitPreference();
                }
                trxHeaderDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
            } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                trxHeaderDO.tripDate = "";
            }

            trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);
        }

        if (isDelivered && trxHeaderDO != null) {

            trxHeaderDO.cutomertype = mallsDetails.customerType;

            trxHeaderDO.totalDiscountAmount = TOT_DISCOUNT;
            if (promotionHandler != null) {
                // Free items come from the promotion handler and are added to both the lines and
                // TOT_ITEMS.
                promotionHandler.applyPromotions(trxHeaderDO, promotionHandler, new HashMap<String, Integer>());
                trxHeaderDO.arrTrxDetailsDOs.addAll(promotionHandler.getFreeItems());
            }

            if (promotionHandler != null) {
                for (TrxDetailsDO trxDetailsDO : promotionHandler.getFreeItems()) {
                    TOT_ITEMS = TOT_ITEMS + trxDetailsDO.quantityBU;
                }
            }
            if (arrTrxReplacementDetailsDOs.size() > 0) {
                trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxReplacementDetailsDOs);
            }

            // Sample FOC entries are changed in place, so their zeroed prices stay in the source
            // map. hmItemQty is never reset here and keeps growing across calls.
            if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                Set<String> setSampleFOC = hmDistinctSampleFOCModifiedItem.keySet();
                for (String item : setSampleFOC) {
                    TrxDetailsDO trxDetailsDO = hmDistinctSampleFOCModifiedItem.get(item);
                    trxDetailsDO.itemType = TrxDetailsDO.get_TRX_ITEM_SAMPLE_FOC();
                    trxDetailsDO.priceUsedLevel1 = 0;
                    trxDetailsDO.priceUsedLevel2 = 0;
                    trxDetailsDO.priceUsedLevel3 = 0;

                    if (trxDetailsDO.quantityBU > 0) {
                        TOT_ITEMS = TOT_ITEMS + (double) trxDetailsDO.quantityBU;
                        if (hmItemQty.containsKey(trxDetailsDO.itemCode)) {

                            hmItemQty.put(trxDetailsDO.itemCode, hmItemQty.get(trxDetailsDO.itemCode) + trxDetailsDO.quantityBU);

                        } else {
                            hmItemQty.put(trxDetailsDO.itemCode, trxDetailsDO.quantityBU);
                        }

                        // This is set only when at least one sample line has a positive quantity.
                        isFOCOrder = true;
                        arrTrxFOCDetailsDOs.add(trxDetailsDO);
                    }
                }
                trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrxFOCDetailsDOs);
            }

            // The header amount is stored negated. For example, a TOT_AMT of 12.5 gives -12.5,
            // while replacementAmount keeps 12.5. These totals overwrite the ones set when the
            // header was built.
            trxHeaderDO.totalAmount = 0.0 - TOT_AMT;
            trxHeaderDO.totalTAXAmount = TOT_TAX_AMT;
            trxHeaderDO.totalExciseDutyAmount = TOT_EXCISE_AMT;
            trxHeaderDO.totalNoOfSKU = TOT_ITEMS;
            trxHeaderDO.replacementAmount = TOT_AMT;
            // The returned-SKU counters are reset at the start and never raised in this method, so
            // they are always 0 here.
            trxHeaderDO.totalNoOfCSSKU = totalCSAKUS;
            trxHeaderDO.totalNoOfPCSKU = totalPCSKUS;
            trxHeaderDO.totalNoOfRetCSSKU = totalReturnedCSAKUS;
            trxHeaderDO.totalNoOfRetPCSKU = totalReturnedPCSKUS;
        }

        // This runs even when the method returns null.
        prepareGreenCallData();


        return trxHeaderDO;
    }
}
