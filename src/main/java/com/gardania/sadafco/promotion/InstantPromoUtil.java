/*
 * Decides which instant and CPS promotion slabs qualify for a transaction's detail lines, then
 * writes their effects into the lines and the header. The getApplicable methods walk detail lines
 * grouped by item code and find slabs by the item code or by the code that hmDetailsCode maps it
 * to. They clear isSelected on each slab, store multipliers and totals on it, and return the first
 * line of each qualifying item. The apply methods act on slabs selected afterwards (the CPS return
 * path ignores the flag) and add discounts, set special prices or build zero-priced offer lines
 * into the handler's arrFocItems. All state lives in PromotionHandler and the shared slab objects,
 * so the instant apply methods rely on a getter having already run on the same slab objects.
 */
package com.gardania.sadafco.promotion;

import android.text.TextUtils;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PromotionOfferItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionTypesDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * <h1>InstantPromoUtil</h1><br>
 * <p>
 * This class is to handle instant promotion transactions
 * </p>
 * <b>Note:</b> InstantPromoUtil class depends on {@link PromotionHandler}
 * class
 *
 */

public class InstantPromoUtil {

    /**
     * Keys already handled in the current apply pass, so a slab is not applied twice to the same
     * combination. applyInstantPromotion and applyInstantPromotionFromStoreCheck recreate it at
     * their start. The two offer methods also look up the bare item code here before they build an
     * offer line.
     */
    private ArrayList<String> arrPromoAppliedItems;
    /**
     * Source of every promotion map, UOM table, price table and the inventory check, and the place
     * where arrAddedPromos and arrFocItems are collected. The methods dereference it without a
     * null check, so any method called on an instance needs a non-null handler here.
     */
    private PromotionHandler promotionHandler;

    /**
     * Stores the handler. Instances built on the same handler share its arrAddedPromos and
     * arrFocItems, because nothing is copied into this object.
     */
    public InstantPromoUtil(PromotionHandler promotionHandler) {
        super();
        this.promotionHandler = promotionHandler;
    }

    public InstantPromoUtil(JourneyPlanDO jpdo, HashMap<String, HHInventryQTDO> hhinventry, int picker_id,
                            DecimalFormat df1) {

    }

    /**
     * Returns the first detail line of every item code whose instant-promotion slabs are met, with
     * each qualifying slab appended to that line's arrApplicableInstantPromos. Slabs stored under
     * the item code itself are tried first. Only when there are none are slabs stored under the
     * item's mapped category code tried. Quantity slabs compare a BU total against miniMumQty ×
     * eaConversion, and absolute slabs compare a money total against miniMumQty. isReturn makes
     * the quantity path fill the return multiplier fields instead of the sales ones, and changes
     * how arrAddedPromos is used.
     */
    public ArrayList<TrxDetailsDO> getApplicableInstantPromotions(HashMap<String, ArrayList<TrxDetailsDO>> hmDetailsList,
                                                                  HashMap<String, String> hmDetailsCode, boolean isReturn) {
        // Holds each qualifying item's first line at most once, because every add below is guarded
        // by a contains check on this list.
        ArrayList<TrxDetailsDO> arrApplicableInstantPromos = new ArrayList<>();

        // Running BU quantity per "categoryCode,PromotionId" across every item key of this call,
        // so several items of one category can reach a category threshold together. Example: items
        // A and B in category C with 6 and 5 BU and a threshold of 10. A alone stores 6 and
        // misses; B raises the sum to 11, gets multiplier 1, and only B's line is returned. Keys
        // come from a HashMap, so which item crosses the threshold depends on the iteration order.
        HashMap<String, Integer> hashMapQty = new HashMap<>();
        // Same per-"categoryCode,PromotionId" accumulation as hashMapQty, but for the money totals
        // of absolute slabs in the category branch.
        HashMap<String, Double> hashMapAmount = new HashMap<>();
        // With no instant promotions loaded, the method returns an empty list and leaves every
        // slab untouched.
        if (promotionHandler.hashInstantPromotion != null && promotionHandler.hashInstantPromotion.size() > 0) {

            for (String itemCode : hmDetailsList.keySet()) {

                // Stays empty when the item has no mapped code, and the category branch below then
                // skips the item because of its TextUtils.isEmpty test.
                String itemCodeTmp = "";

                if (hmDetailsCode.containsKey(itemCode)) {
                    itemCodeTmp = hmDetailsCode.get(itemCode);
                }

                // Item-level slabs take precedence. The else-if below means category slabs are
                // never evaluated for an item code that has its own slab list.
                if (promotionHandler.hashInstantPromotion.containsKey(itemCode)) {

                    Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                            .get(itemCode);

                    for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                        // Clears every visited slab's selection. The apply methods only act on
                        // selected slabs, so the selection has to be set again after this call.
                        sbddo.isSelected = false;

                        if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY()) {

                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);

                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                // calculating total quantity ordered
                                UOMConversionFactorDO uomcfdo = arrTrxItems.get(0).hashArrUoms
                                        .get(itemCode + sbddo.uom);
                                // uomcfdo comes from the first line's hashArrUoms under item code
                                // + slab UOM. When it is missing, the BU total stays 0 and the
                                // thresholds below stay 0, so the slab cannot qualify. CS and PC
                                // amounts add the negated rounded line value, which
                                // applyInstantPromoOfferStoreCheck matches by negating each line
                                // amount before dividing by these totals.
                                double totalOrderAmountPC = 0.0d;
                                double totalOrderAmountCS = 0.0d;
                                double totalOrderAmount = 0.0d;
                                int totalQuantityPC = 0;
                                int totalQuantityCS = 0;
                                int totalQuantityBU = 0;
                                for (TrxDetailsDO tddo : arrTrxItems) {
                                    // The BU quantity and the overall amount are counted only when
                                    // a conversion factor exists for the slab UOM. The CS/PC split
                                    // below runs regardless.
                                    if (uomcfdo != null) {
                                        totalQuantityBU += tddo.quantityBU;
                                        totalOrderAmount += StringUtils
                                                .roundDoubleNew(tddo.priceUsedLevel1 * tddo.quantityLevel1,
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }

                                    // Lines in the level-1 UOM feed the CS totals and lines in the
                                    // level-3 UOM feed the PC totals. Lines in any other UOM count
                                    // only toward the BU total above.
                                    if (tddo.UOM
                                            .equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1() + "")) {
                                        totalQuantityCS += tddo.quantityLevel1;
                                        totalOrderAmountCS += StringUtils
                                                .roundDoubleNew(-tddo.priceUsedLevel1 * tddo.quantityLevel1,
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    } else if (tddo.UOM
                                            .equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3() + "")) {
                                        totalQuantityPC += tddo.quantityLevel1;
                                        totalOrderAmountPC += StringUtils
                                                .roundDoubleNew(-tddo.priceUsedLevel1 * tddo.quantityLevel1,
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }
                                }
                                // Threshold in BU: miniMumQty converted through the slab UOM's
                                // factor and truncated to int. Example: miniMumQty 2 with
                                // eaConversion 12 gives 24. A missing or non-positive factor
                                // leaves it at 0, which fails every check below.
                                int qtyCsBU = 0;
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    qtyCsBU = (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion);
                                }
                                if (isReturn) {
                                    int qty = sbddo.miniMumQty;
                                    // isApplied is set by an earlier sales-side call (see below),
                                    // so a slab already applied on sales gets return multipliers
                                    // even when the returned BU total is under the threshold.
                                    if (sbddo.isApplied || (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU)) {
                                        sbddo.minPromoQuantityCS = qty;
                                        // Whole multiples of the slab minimum among level-1 lines.
                                        // Example: minimum 2 and 5 returned CS units give
                                        // multiplierReturncs 2. applyInstantPromoOfferStoreCheck
                                        // reads this value together with totalOrderedAmountCSRet.
                                        sbddo.multiplierReturncs = (int) (totalQuantityCS / sbddo.minPromoQuantityCS);
                                        sbddo.totalOrderedAmountCSRet = (totalOrderAmountCS);
                                    }

                                    // For level-3 lines the minimum is the BU threshold rather
                                    // than miniMumQty, because pieces are compared as BU counts.
                                    // This value skips the eaConversion > 0 test used for qtyCsBU.
                                    int qtyPCBU = uomcfdo != null ? (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion) : 0;
                                    if (qtyPCBU > 0 && (sbddo.isApplied || (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU))) {
                                        sbddo.minPromoQuantityPC = qtyPCBU;
                                        // Example: threshold 24 and 30 PC units give
                                        // multiplierReturnpcs 1. The PC amount total is kept next
                                        // to it for the proportional split in the store-check
                                        // offer.
                                        sbddo.multiplierReturnpcs = (int) (totalQuantityPC / sbddo.minPromoQuantityPC);
                                        sbddo.totalOrderedAmountPCRet = (totalOrderAmountPC);
                                    }
                                } else {
                                    int qty = sbddo.miniMumQty;
                                    // Sales side: the CS multiplier is the level-1 quantity over
                                    // miniMumQty, rounded to NUMBER_OF_DECIMALS_TO_ROUND places.
                                    // applyInstantPromoOffer multiplies it by discPercent for
                                    // absolute offers.
                                    if (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU) {
                                        sbddo.minPromoQuantityCS = qty;
                                        sbddo.multipliercs = StringUtils
                                                .roundDoubleNew((totalQuantityCS / sbddo.minPromoQuantityCS),
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }

                                    if (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU) {
                                        // The PC minimum is the BU threshold, so multiplierpcs
                                        // counts level-3 units per BU threshold. Example: 48 PC
                                        // units against 24 gives 2.
                                        sbddo.minPromoQuantityPC = qtyCsBU;
                                        sbddo.multiplierpcs = StringUtils
                                                .roundDoubleNew((totalQuantityPC / sbddo.minPromoQuantityPC),
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }
                                }

                                // Recomputes the same BU threshold as qtyCsBU. It decides whether
                                // the slab is returned for this item at all.
                                int qtyBU = 0;
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    qtyBU = (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion);
                                }

                                // Sales qualification records "PromotionId,itemCode" in the
                                // handler's arrAddedPromos and marks the slab applied for later
                                // return calls. It also stores the BU threshold, the total amount
                                // and an integer multiplier. Example: 50 BU against a threshold of
                                // 24 gives multiplier 2.
                                if (!isReturn && qtyBU > 0 && totalQuantityBU >= qtyBU) {
                                    promotionHandler.arrAddedPromos.add(sbddo.PromotionId + ","
                                            + arrTrxItems.get(0).itemCode);
                                    sbddo.isApplied = true;
                                    sbddo.minPromoQuantity = qtyBU;
                                    sbddo.totalOrderedAmount = (totalOrderAmount);
                                    sbddo.multiplier = (totalQuantityBU / qtyBU);
                                    // Slabs and lines are shared objects, so repeated calls can
                                    // see the same pair again. The contains checks keep both lists
                                    // free of duplicates.
                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);
                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                } else if (isReturn && !promotionHandler.arrAddedPromos
                                        .contains(sbddo.PromotionId + "," + arrTrxItems.get(0).itemCode)) {
                                    // On the return side a slab joins the result only if no
                                    // earlier call recorded its "PromotionId,itemCode" key, and it
                                    // is then recorded so later return calls skip it. The
                                    // multiplier fields used for returns are the ones set above,
                                    // not multiplier.
                                    if (qtyBU > 0 && totalQuantityBU >= qtyBU) {

                                        promotionHandler.arrAddedPromos.add(sbddo.PromotionId + ","
                                                + arrTrxItems.get(0).itemCode);
                                        if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                            arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);
                                        if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                            arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                    }
                                }
                            }

                        } else if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE()) {
                            // Absolute slabs treat miniMumQty as a money threshold on the item's
                            // net line value.
                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                double totalOrderAmount = 0.0d;
                                for (TrxDetailsDO trxDetailsDO : hmDetailsList.get(itemCode)) {
                                    // Order-item lines add their value rounded to 2 places, and
                                    // every other item type subtracts it. Example: an order line
                                    // worth 100 and a replace line worth 30 give 70.
                                    if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                                        totalOrderAmount += StringUtils.roundDouble(
                                                trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1, 2);
                                    } else {
                                        totalOrderAmount -= StringUtils.roundDouble(
                                                trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1, 2);
                                    }
                                }

                                // A miniMumQty of 0 turns the slab off. With 70 against a
                                // threshold of 50, the multiplier below becomes 1 after
                                // truncation.
                                if (sbddo.miniMumQty > 0 && totalOrderAmount >= sbddo.miniMumQty) {
                                    sbddo.totalOrderedAmount = totalOrderAmount;

                                    sbddo.multiplier = (int) (totalOrderAmount / sbddo.miniMumQty);

                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                }
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(itemCodeTmp)
                        && promotionHandler.hashInstantPromotion.containsKey(itemCodeTmp)) {
                    // Category branch: slabs are stored under the mapped category code, but the
                    // lines summed are still only those under the current item code.
                    Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                            .get(itemCodeTmp);

                    for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                        sbddo.isSelected = false;
                        if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY()) {

                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {

                                // calculating total quantity ordered
                                UOMConversionFactorDO uomcfdo = arrTrxItems.get(0).hashArrUoms
                                        .get(itemCode + sbddo.uom);
                                // Counts BU only from lines whose categoryId equals the mapped
                                // code when the slab's orderItemType is CA. Order items add and
                                // replace items subtract, and other types are ignored. No UOM
                                // factor means nothing is counted.
                                int totalQuantity = 0;
                                for (TrxDetailsDO tddo : hmDetailsList.get(itemCode)) {
                                    if ((sbddo.orderItemType
                                            .equalsIgnoreCase("CA"))
                                            && tddo.categoryId.equalsIgnoreCase(itemCodeTmp)) {
                                        if (uomcfdo != null) {
                                            if (tddo.itemType
                                                    .equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                                                totalQuantity += tddo.quantityBU;
                                            } else if (tddo.itemType
                                                    .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                                                totalQuantity = totalQuantity - tddo.quantityBU;
                                            }
                                        }
                                    }
                                }

                                // check if category already encountered
                                if (hashMapQty.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    // Adds this item's count to the running category total for
                                    // this promotion, so the check below sees every item of the
                                    // category processed so far in this call.
                                    int qty = hashMapQty.get(itemCodeTmp + "," + sbddo.PromotionId) + totalQuantity;
                                    hashMapQty.put(itemCodeTmp + "," + sbddo.PromotionId, qty);
                                } else {
                                    hashMapQty.put(itemCodeTmp + "," + sbddo.PromotionId, totalQuantity);
                                }

                                // BU threshold from miniMumQty and the factor found under the
                                // current item code + slab UOM. Without that factor the threshold
                                // stays 0 and the slab is not met, whatever the category total is.
                                int qtyBU = 0;
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    qtyBU = (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion);
                                }
                                int totalOrderQty = 0;
                                if (hashMapQty.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    totalOrderQty = hashMapQty.get(itemCodeTmp + "," + sbddo.PromotionId);
                                }
                                if (qtyBU > 0 && totalOrderQty >= qtyBU) {
                                    if (hashMapQty.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                        totalOrderQty = hashMapQty.get(itemCodeTmp + "," + sbddo.PromotionId);
                                    }
                                    // Integer number of thresholds covered by the accumulated
                                    // category total. Example: 50 BU against 24 gives 2. Unlike
                                    // the item branch, this path does not set isApplied or touch
                                    // arrAddedPromos.
                                    sbddo.multiplier = (totalOrderQty / qtyBU);
                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                }
                            }

                        } else if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE()) {

                            // Category money path. It only counts lines of category CA slabs, with
                            // the same order/replace sign rule as the quantity path.
                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                double totalAmount = 0.0d;
                                for (TrxDetailsDO tddo : hmDetailsList.get(itemCode)) {
                                    if ((sbddo.orderItemType
                                            .equalsIgnoreCase("CA"))
                                            && tddo.categoryId.equalsIgnoreCase(itemCodeTmp)) {
                                        if (tddo.itemType
                                                .equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                                            totalAmount += StringUtils.roundDouble(
                                                    tddo.priceUsedLevel1 * tddo.quantityLevel1, 2);
                                        } else if (tddo.itemType
                                                .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                                            totalAmount -= StringUtils.roundDouble(
                                                    tddo.priceUsedLevel1 * tddo.quantityLevel1, 2);
                                        }
                                    }
                                }
                                // Accumulates this item's net value into the category total for
                                // this promotion, which the threshold check below uses.
                                if (hashMapAmount.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    double amount = totalAmount
                                            + hashMapAmount.get(itemCodeTmp + "," + sbddo.PromotionId);
                                    hashMapAmount.put(itemCodeTmp + "," + sbddo.PromotionId, amount);
                                } else {
                                    hashMapAmount.put(itemCodeTmp + "," + sbddo.PromotionId, totalAmount);
                                }

                                double totalOrderAmount = 0;
                                if (hashMapAmount.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    totalOrderAmount = hashMapAmount
                                            .get(itemCodeTmp + "," + sbddo.PromotionId);
                                }

                                // Example: an accumulated 130 against a miniMumQty of 50 gives
                                // multiplier 2. The slab is attached to the current item's first
                                // line only.
                                if (sbddo.miniMumQty > 0 && totalOrderAmount >= sbddo.miniMumQty) {
                                    sbddo.multiplier = (int) (totalOrderAmount / sbddo.miniMumQty);

                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                }
                            }
                        }
                    }
                }
            }
        }

        return arrApplicableInstantPromos;
    }

    /**
     * Counterpart of getApplicableInstantPromotions for return documents, with the same structure
     * and outputs. Quantities are taken from requestedBU instead of quantityBU. The item-level
     * absolute total adds every line without an item-type test. The category branch adds every
     * matching line's requestedBU or value without the order/replace sign rule.
     */
    public ArrayList<TrxDetailsDO> getApplicableInstantPromotionsReturns(HashMap<String, ArrayList<TrxDetailsDO>> hmDetailsList,
                                                                         HashMap<String, String> hmDetailsCode, boolean isReturn) {
        ArrayList<TrxDetailsDO> arrApplicableInstantPromos = new ArrayList<>();

        HashMap<String, Integer> hashMapQty = new HashMap<>();
        HashMap<String, Double> hashMapAmount = new HashMap<>();

        if (promotionHandler.hashInstantPromotion != null && promotionHandler.hashInstantPromotion.size() > 0) {
            for (String itemCode : hmDetailsList.keySet()) {

                String itemCodeTmp = "";
                if (hmDetailsCode.containsKey(itemCode)) {
                    itemCodeTmp = hmDetailsCode.get(itemCode);
                }

                if (promotionHandler.hashInstantPromotion.containsKey(itemCode)) {

                    Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                            .get(itemCode);

                    for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                        sbddo.isSelected = false;
                        if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY()) {

                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                // calculating total quantity ordered
                                UOMConversionFactorDO uomcfdo = arrTrxItems.get(0).hashArrUoms
                                        .get(itemCode + sbddo.uom);
                                double totalOrderAmountPC = 0.0d;
                                double totalOrderAmountCS = 0.0d;
                                double totalOrderAmount = 0.0d;
                                int totalQuantityPC = 0;
                                int totalQuantityCS = 0;
                                int totalQuantityBU = 0;
                                for (TrxDetailsDO tddo : arrTrxItems) {
                                    if (uomcfdo != null) {
                                        // Uses requestedBU, so the BU thresholds below are
                                        // compared against requested quantities.
                                        totalQuantityBU += tddo.requestedBU;
                                        totalOrderAmount += StringUtils
                                                .roundDoubleNew(tddo.priceUsedLevel1 * tddo.quantityLevel1,
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }
                                    if (tddo.UOM
                                            .equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1() + "")) {
                                        totalQuantityCS += tddo.quantityLevel1;
                                        totalOrderAmountCS += StringUtils
                                                .roundDoubleNew(-tddo.priceUsedLevel1 * tddo.quantityLevel1,
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    } else if (tddo.UOM
                                            .equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3() + "")) {
                                        totalQuantityPC += tddo.quantityLevel1;
                                        totalOrderAmountPC += StringUtils
                                                .roundDoubleNew(-tddo.priceUsedLevel1 * tddo.quantityLevel1,
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }
                                }
                                int qtyCsBU = 0;
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    qtyCsBU = (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion);
                                }

                                if (isReturn) {
                                    int qty = sbddo.miniMumQty;
                                    // Same rule as in the sales method: a slab already applied
                                    // gets return multipliers even below the threshold.
                                    if (sbddo.isApplied || (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU)) {
                                        sbddo.minPromoQuantityCS = qty;
                                        sbddo.multiplierReturncs = (int) (totalQuantityCS / sbddo.minPromoQuantityCS);
                                        sbddo.totalOrderedAmountCSRet = (totalOrderAmountCS);
                                    }

                                    // As in the sales method, the PC minimum is the BU threshold,
                                    // and this line needs only a non-null factor.
                                    int qtyPCBU = uomcfdo != null ? (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion) : 0;
                                    if (qtyPCBU > 0 && (sbddo.isApplied || (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU))) {
                                        sbddo.minPromoQuantityPC = qtyPCBU;
                                        sbddo.multiplierReturnpcs = (int) (totalQuantityPC / sbddo.minPromoQuantityPC);
                                        sbddo.totalOrderedAmountPCRet = (totalOrderAmountPC);
                                    }
                                } else {
                                    int qty = sbddo.miniMumQty;
                                    if (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU) {
                                        sbddo.minPromoQuantityCS = qty;
                                        sbddo.multipliercs = StringUtils
                                                .roundDoubleNew((totalQuantityCS / sbddo.minPromoQuantityCS),
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }

                                    if (qtyCsBU > 0 && totalQuantityBU >= qtyCsBU) {
                                        sbddo.minPromoQuantityPC = qtyCsBU;
                                        sbddo.multiplierpcs = StringUtils
                                                .roundDoubleNew((totalQuantityPC / sbddo.minPromoQuantityPC),
                                                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                    }
                                }

                                int qtyBU = 0;
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    qtyBU = (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion);
                                }

                                // The same arrAddedPromos keys as the sales method are written and
                                // read here, so the two methods see each other's records through
                                // the shared handler.
                                if (!isReturn && qtyBU > 0 && totalQuantityBU >= qtyBU) {
                                    promotionHandler.arrAddedPromos.add(sbddo.PromotionId + ","
                                            + arrTrxItems.get(0).itemCode);
                                    sbddo.isApplied = true;
                                    sbddo.minPromoQuantity = qtyBU;
                                    sbddo.totalOrderedAmount = (totalOrderAmount);
                                    sbddo.multiplier = (totalQuantityBU / qtyBU);

                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                } else if (isReturn && !promotionHandler.arrAddedPromos
                                        .contains(sbddo.PromotionId + "," + arrTrxItems.get(0).itemCode)) {
                                    if (qtyBU > 0 && totalQuantityBU >= qtyBU) {
                                        promotionHandler.arrAddedPromos.add(sbddo.PromotionId + ","
                                                + arrTrxItems.get(0).itemCode);
                                        if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                            arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                        if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                            arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                    }
                                }
                            }

                        } else if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE()) {
                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                double totalOrderAmount = 0.0d;
                                // Every line under the item adds its value rounded to 2 places,
                                // whatever its itemType.
                                for (TrxDetailsDO trxDetailsDO : hmDetailsList.get(itemCode)) {
                                    totalOrderAmount += StringUtils.roundDouble(
                                            trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1, 2);
                                }

                                // A miniMumQty of 0 disables the slab. Otherwise the multiplier is
                                // the whole number of thresholds in the summed value.
                                if (sbddo.miniMumQty > 0 && totalOrderAmount >= sbddo.miniMumQty) {
                                    sbddo.totalOrderedAmount = totalOrderAmount;

                                    sbddo.multiplier = (int) (totalOrderAmount / sbddo.miniMumQty);

                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                }
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(itemCodeTmp)
                        && promotionHandler.hashInstantPromotion.containsKey(itemCodeTmp)) {
                    Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                            .get(itemCodeTmp);
                    for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                        sbddo.isSelected = false;
                        if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY()) {

                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                // calculating total quantity ordered
                                UOMConversionFactorDO uomcfdo = arrTrxItems.get(0).hashArrUoms
                                        .get(itemCode + sbddo.uom);
                                // Adds requestedBU for every line in the matching category when a
                                // factor exists. Item type is not considered here.
                                int totalQuantity = 0;
                                for (TrxDetailsDO tddo : hmDetailsList.get(itemCode)) {
                                    if ((sbddo.orderItemType
                                            .equalsIgnoreCase("CA"))
                                            && tddo.categoryId.equalsIgnoreCase(itemCodeTmp)) {
                                        if (uomcfdo != null) {
                                            totalQuantity += tddo.requestedBU;
                                        }
                                    }
                                }

                                // check if category already encountered
                                if (hashMapQty.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    int qty = hashMapQty.get(itemCodeTmp + "," + sbddo.PromotionId) + totalQuantity;
                                    hashMapQty.put(itemCodeTmp + "," + sbddo.PromotionId, qty);
                                } else {
                                    hashMapQty.put(itemCodeTmp + "," + sbddo.PromotionId, totalQuantity);
                                }

                                int qtyBU = 0;
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    qtyBU = (int) ((sbddo.miniMumQty) * uomcfdo.eaConversion);
                                }
                                int totalOrderQty = 0;
                                if (hashMapQty.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    totalOrderQty = hashMapQty.get(itemCodeTmp + "," + sbddo.PromotionId);
                                }
                                // Example: a category total of 30 against a threshold of 12 gives
                                // multiplier 2 on this slab.
                                if (qtyBU > 0 && totalOrderQty >= qtyBU) {
                                    if (hashMapQty.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                        totalOrderQty = hashMapQty.get(itemCodeTmp + "," + sbddo.PromotionId);
                                    }
                                    sbddo.multiplier = (totalOrderQty / qtyBU);

                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                }
                            }

                        } else if (sbddo.order_type == SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE()) {

                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                // Category money total for returns: matching lines always add
                                // their value, with no order/replace distinction.
                                double totalAmount = 0.0d;
                                for (TrxDetailsDO tddo : hmDetailsList.get(itemCode)) {
                                    if ((sbddo.orderItemType
                                            .equalsIgnoreCase("CA"))
                                            && tddo.categoryId.equalsIgnoreCase(itemCodeTmp)) {
                                        totalAmount += StringUtils
                                                .roundDouble(tddo.priceUsedLevel1 * tddo.quantityLevel1, 2);
                                    }
                                }
                                if (hashMapAmount.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    double amount = totalAmount
                                            + hashMapAmount.get(itemCodeTmp + "," + sbddo.PromotionId);
                                    hashMapAmount.put(itemCodeTmp + "," + sbddo.PromotionId, amount);
                                } else {
                                    hashMapAmount.put(itemCodeTmp + "," + sbddo.PromotionId, totalAmount);
                                }

                                double totalOrderAmount = 0;
                                if (hashMapAmount.containsKey(itemCodeTmp + "," + sbddo.PromotionId)) {
                                    totalOrderAmount = hashMapAmount
                                            .get(itemCodeTmp + "," + sbddo.PromotionId);
                                }

                                // A miniMumQty of 0 disables the slab. Otherwise the integer
                                // multiplier is stored and the current item's first line is
                                // returned.
                                if (sbddo.miniMumQty > 0 && totalOrderAmount >= sbddo.miniMumQty) {
                                    sbddo.multiplier = (int) (totalOrderAmount / sbddo.miniMumQty);
                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo))
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);

                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                }
                            }
                        }
                    }
                }
            }
        }

        return arrApplicableInstantPromos;
    }

    /**
     * Returns the first line of each item whose CPS slab accepts at least one of its lines. Item
     * slabs come from hashInstantPromotionCPSItem, and group slabs from
     * hashInstantPromotionCPSItemGroup under the mapped code. Group slabs are consulted only when
     * the item map is non-empty and has no entry for the item. A line is accepted when its
     * quantity fits the slab's remaining BalanceQuantityBU and, for item slabs, the Min–Max range.
     * isReturn switches the line quantity to requestedBU.
     */
    public ArrayList<TrxDetailsDO> getApplicableCPSPromotions(HashMap<String, ArrayList<TrxDetailsDO>> hmDetailsList,
                                                              HashMap<String, String> hmDetailsCode, boolean isReturn) {
        ArrayList<TrxDetailsDO> arrApplicableInstantPromos = new ArrayList<>();

        if (promotionHandler.hashInstantPromotionCPSItem != null
                && promotionHandler.hashInstantPromotionCPSItem.size() > 0) {

            // Item and group codes of slabs that qualified with SkiptoEnd "1". Later keys whose
            // item code or mapped code is in this list are skipped in this call.
            ArrayList<String> arrSkippedPromotions = new ArrayList<>();
            for (String itemCode : hmDetailsList.keySet()) {

                String itemCodeTmp = "";
                if (hmDetailsCode.containsKey(itemCode)) {
                    itemCodeTmp = hmDetailsCode.get(itemCode);
                }

                if ((!arrSkippedPromotions.contains(itemCode)) && (!arrSkippedPromotions.contains(itemCodeTmp))) {
                    if (promotionHandler.hashInstantPromotionCPSItem.containsKey(itemCode)) {
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotionCPSItem
                                .get(itemCode);
                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            sbddo.isSelected = false;
                            // The factor comes from the handler's hmUomDetails under item code +
                            // slab UOM, not from the line's own UOM table as in the instant
                            // methods.
                            UOMConversionFactorDO uomcfdo = promotionHandler.hmUomDetails
                                    .get(itemCode + sbddo.uom);

                            // Check applicability
                            int min = sbddo.Min;
                            int max = sbddo.Max;

                            // Min and Max are converted from the slab UOM to BU when a factor
                            // exists and otherwise used as they are. Example: Min 1, Max 3 and
                            // eaConversion 12 give a BU range of 12 to 36.
                            if (uomcfdo != null) {
                                min = (int) ((sbddo.Min) * uomcfdo.eaConversion);
                                max = (int) ((sbddo.Max) * uomcfdo.eaConversion);
                            }

                            boolean isApplied = false;
                            ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                for (TrxDetailsDO tddo : hmDetailsList.get(itemCode)) {
                                    // Sales compare the delivered quantityBU and returns compare
                                    // requestedBU.
                                    int qty = tddo.quantityBU;

                                    if (isReturn) {
                                        qty = tddo.requestedBU;
                                    }

                                    // A line above the slab's remaining balance is stamped with
                                    // that balance and its own quantity on cpsBalanceQty and
                                    // cpsOrderQty, then skipped. Another line of the item can
                                    // still qualify.
                                    if (sbddo.BalanceQuantityBU < qty) {
                                        if (sbddo.BalanceQuantityBU < qty) {
                                            tddo.cpsBalanceQty = sbddo.BalanceQuantityBU;
                                            tddo.cpsOrderQty = qty;
                                        }
                                        continue;
                                    }

                                    // Min and Max both 0 mean no range. Otherwise the quantity
                                    // must lie inside the converted range, limits included.
                                    // Example: 40 BU against 12–36 is skipped.
                                    if (!((sbddo.Min == 0) && (sbddo.Max == 0))) {
                                        if (!((qty >= min) && (qty <= max))) {
                                            continue;
                                        }
                                    }

                                    // The first accepted line is enough. The loop stops so later
                                    // lines are not stamped or checked.
                                    isApplied = true;
                                    break;

                                }

                                if (isApplied) {
                                    if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                        arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                    if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo)) {
                                        arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);
                                    }

                                    // Listing the item and its mapped code stops CPS checks for
                                    // later keys with either code. The remaining slabs of the
                                    // current item are still evaluated in this loop.
                                    if (sbddo.SkiptoEnd.equalsIgnoreCase("1")) {
                                        arrSkippedPromotions.add(itemCode);
                                        arrSkippedPromotions.add(itemCodeTmp);
                                    }
                                }
                            }
                        }

                    } else if ((!TextUtils.isEmpty(itemCodeTmp)) && (!arrSkippedPromotions.contains(itemCode))
                            && (!arrSkippedPromotions.contains(itemCodeTmp))) {
                        // Group slabs check only the remaining balance, with no Min–Max range.
                        if (promotionHandler.hashInstantPromotionCPSItemGroup.containsKey(itemCodeTmp)) {
                            Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotionCPSItemGroup
                                    .get(itemCodeTmp);
                            for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                                sbddo.isSelected = false;
                                boolean isApplied = false;
                                ArrayList<TrxDetailsDO> arrTrxItems = hmDetailsList.get(itemCode);
                                if (arrTrxItems != null && arrTrxItems.size() > 0) {
                                    for (TrxDetailsDO tddo : hmDetailsList.get(itemCode)) {
                                        int qty = tddo.quantityBU;
                                        if (isReturn) {
                                            qty = tddo.requestedBU;
                                        }
                                        // Same balance stamping as the item branch: the line keeps
                                        // the remaining balance and its own quantity, and the next
                                        // line is tried.
                                        if (sbddo.BalanceQuantityBU < qty) {
                                            if (sbddo.BalanceQuantityBU < qty) {
                                                tddo.cpsBalanceQty = sbddo.BalanceQuantityBU;
                                                tddo.cpsOrderQty = qty;
                                            }
                                            continue;
                                        }

                                        isApplied = true;
                                        break;

                                    }

                                    if (isApplied) {
                                        if (!arrApplicableInstantPromos.contains(arrTrxItems.get(0)))
                                            arrApplicableInstantPromos.add(arrTrxItems.get(0));
                                        if (!arrTrxItems.get(0).arrApplicableInstantPromos.contains(sbddo)) {
                                            arrTrxItems.get(0).arrApplicableInstantPromos.add(sbddo);
                                        }
                                        // SkiptoEnd "1" on a group slab blocks later keys with
                                        // this item code or group code, as in the item branch.
                                        if (sbddo.SkiptoEnd.equalsIgnoreCase("1")) {
                                            arrSkippedPromotions.add(itemCode);
                                            arrSkippedPromotions.add(itemCodeTmp);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }

        }

        return arrApplicableInstantPromos;
    }

    /**
     * Applies every selected instant slab to the header's lines in order, through
     * applyInstantPromoOffer. Item-level slabs are used when the line's item code has any, and
     * category slabs otherwise. hmDetailsItem supplies barcodes for offer lines. Any exception is
     * printed and swallowed, and whatever was applied before it stays applied.
     */
    public void applyInstantPromotion(TrxHeaderDO thdo, HashMap<String, TrxDetailsDO> hmDetailsItem) {
        try {
            if (promotionHandler.hashInstantPromotion != null && promotionHandler.hashInstantPromotion.size() > 0) {

                // A fresh list each call, so duplicate suppression covers only this pass over the
                // lines.
                arrPromoAppliedItems = new ArrayList<>();
                // add item and category wised promotions to the transaction
                for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
                    // Lines with a positive specialPrice are left alone. applyInstantPromoOfferCPS
                    // sets specialPrice on lines it discounts, so running the CPS apply first
                    // keeps those lines out of instant promotions.
                    if (tddo.specialPrice > 0) {
                        continue;
                    }
                    if (promotionHandler.hashInstantPromotion.containsKey(tddo.itemCode)) {
                        // item wise instant promotions
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                                .get(tddo.itemCode);

                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            if (sbddo.isSelected) {
                                // The key is promotion, item, item type and UOM. For quantity
                                // offers the UOM is dropped, so level-1 and level-3 lines of the
                                // same item and type share a key and only the first one yields an
                                // offer line.
                                String trnKey = sbddo.PromotionId + "," + tddo.itemCode + "," + tddo.itemType
                                        + "," + tddo.UOM;
                                if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_Quantity())
                                    trnKey = sbddo.PromotionId + "," + tddo.itemCode + "," + tddo.itemType;

                                if (!arrPromoAppliedItems.contains(trnKey)) {
                                    // mark to avoid multiple calculations for same combination.
                                    arrPromoAppliedItems.add(trnKey);
                                    applyInstantPromoOffer(sbddo, tddo, thdo, hmDetailsItem);
                                }
                            }
                        }

                    } else if (promotionHandler.hashInstantPromotion.containsKey(tddo.categoryId)) {
                        // category wise instant promotions
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                                .get(tddo.categoryId);

                        // A category slab applies only when its orderItemCode equals the line's
                        // category. The key leaves out the promotion, so only the first selected
                        // category slab is applied to a given item, type and UOM.
                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            // check if category is applicable
                            if (sbddo.isSelected && tddo.categoryId.equalsIgnoreCase(sbddo.orderItemCode)) {
                                // check if item is already processed
                                if (!arrPromoAppliedItems
                                        .contains(tddo.itemCode + "," + tddo.itemType + "," + tddo.UOM)) {
                                    arrPromoAppliedItems.add(tddo.itemCode + "," + tddo.itemType + "," + tddo.UOM);
                                    applyInstantPromoOffer(sbddo, tddo, thdo, hmDetailsItem);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Store-check variant of applyInstantPromotion. It handles only sellable and non-sellable
     * lines without a special price and uses applyInstantPromoOfferStoreCheck, which reads the
     * return-side multipliers and totals. Exceptions are printed and swallowed.
     */
    public void applyInstantPromotionFromStoreCheck(TrxHeaderDO thdo) {
        try {
            if (promotionHandler.hashInstantPromotion != null && promotionHandler.hashInstantPromotion.size() > 0) {

                arrPromoAppliedItems = new ArrayList<>();
                // add item and category wised promotions to the transaction
                for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
                    // Skips lines already carrying a special price and every line whose itemType
                    // is neither non-sellable nor sellable.
                    if (tddo.specialPrice > 0
                            || (!tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())
                            && !tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))) {
                        continue;
                    }

                    if (promotionHandler.hashInstantPromotion.containsKey(tddo.itemCode)) {
                        // item wise instant promotions
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                                .get(tddo.itemCode);

                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            if (sbddo.isSelected) {
                                // The key is item, reason and UOM with no promotion ID. Lines
                                // differing only in reason are each processed, but only the first
                                // selected slab under a key takes effect.
                                String trnKey = tddo.itemCode + "," + tddo.reason + "," + tddo.UOM;

                                if (!arrPromoAppliedItems.contains(trnKey)) {
                                    // mark to avoid multiple calculations for same combination.
                                    arrPromoAppliedItems.add(trnKey);
                                    applyInstantPromoOfferStoreCheck(sbddo, tddo, thdo);
                                }
                            }
                        }

                    } else if (promotionHandler.hashInstantPromotion.containsKey(tddo.categoryId)) {
                        // category wise instant promotions
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotion
                                .get(tddo.categoryId);

                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            // check if category is applicable
                            if (sbddo.isSelected && tddo.categoryId.equalsIgnoreCase(sbddo.orderItemCode)) {
                                // check if item is already processed
                                if (!arrPromoAppliedItems.contains(tddo.itemCode + "," + tddo.reason + "," + tddo.UOM)) {
                                    arrPromoAppliedItems.add(tddo.itemCode + "," + tddo.reason + "," + tddo.UOM);
                                    applyInstantPromoOfferStoreCheck(sbddo, tddo, thdo);
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Applies one slab to a store-check line. Percent offers discount the line value, quantity
     * offers build a zero-priced offer line from the return multipliers, and absolute offers give
     * the line its share of the slab amount by value. Each path records the slab in
     * hashAppliedInstantPromotion as [offer kind, value]. The line is then tagged with the
     * promotion.
     */
    private void applyInstantPromoOfferStoreCheck(SlabBasedDiscountDO sbddo, TrxDetailsDO tddo, TrxHeaderDO thdo) {

        // Percent of the gross line value. Example: price 10, quantity 3 and discPercent 5 give
        // 1.5, which is added to both the line and the header discount.
        if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_PERCENT()) {
            double amount = tddo.priceUsedLevel1 * tddo.quantityLevel1;
            double total = ((amount * sbddo.discPercent) / 100);

            {
                tddo.totalDiscountPercentage = sbddo.discPercent;

                float discountAmount = (float) total;
                tddo.totalDiscountAmount += discountAmount;
                thdo.totalDiscountAmount += discountAmount;

                Object[] appliedPromoDet = new Object[2];
                appliedPromoDet[0] = PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT;
                // The recorded value is rounded to NUMBER_OF_DECIMALS_TO_ROUND places, while the
                // line and header received the unrounded float.
                appliedPromoDet[1] = StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                thdo.hashAppliedInstantPromotion.put(sbddo, appliedPromoDet);
            }

        } else if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_Quantity()) {
            UOMConversionFactorDO uomcfdo = null;

            // A quantity offer replaces any discount on the triggering line with zero before the
            // offer line is built.
            tddo.totalDiscountAmount = 0;

            // No offer line is built when the bare item code is already listed in
            // arrPromoAppliedItems.
            if (!arrPromoAppliedItems.contains(tddo.itemCode)) {
                TrxDetailsDO offerTrxDetails = new TrxDetailsDO();

                offerTrxDetails.itemCode = sbddo.offerItemCode;
                // Each offer line costs two OrderDA lookups, for description and tax percentage of
                // the offer item.
                offerTrxDetails.itemDescription = new OrderDA().getItemDescription(offerTrxDetails.itemCode);
                offerTrxDetails.taxPercentage = new OrderDA().getItemTaxPercentage(offerTrxDetails.itemCode);
                offerTrxDetails.UOM = sbddo.offerUOM;

                // The free quantity is discPercent per multiple times the return multiplier for
                // the triggering line's UOM. Example: discPercent 1 and multiplierReturncs 2 give
                // 2. For other UOMs quantityLevel1 keeps its default.
                if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1())) {
                    offerTrxDetails.quantityLevel1 = (int) (sbddo.discPercent * sbddo.multiplierReturncs);
                } else if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {
                    offerTrxDetails.quantityLevel1 = (int) (sbddo.discPercent * sbddo.multiplierReturnpcs);
                }
                offerTrxDetails.itemMode = tddo.itemMode;
                // get conversion factor

                if (promotionHandler.hmUomDetails.containsKey(offerTrxDetails.itemCode + offerTrxDetails.UOM))
                    uomcfdo = promotionHandler.hmUomDetails.get(offerTrxDetails.itemCode + offerTrxDetails.UOM);

                // BU quantity from the offer item's factor for the offer UOM. Example: 2 × 12 =
                // 24. With no factor the level-1 quantity is used as the BU quantity.
                if (uomcfdo != null) {
                    offerTrxDetails.quantityBU = (int) (uomcfdo.eaConversion * offerTrxDetails.quantityLevel1);
                } else {
                    offerTrxDetails.quantityBU = (int) offerTrxDetails.quantityLevel1;
                }
                // get base price
                if (promotionHandler.hashMapPricing != null
                        && promotionHandler.hashMapPricing.containsKey(offerTrxDetails.itemCode)
                        && promotionHandler.hashMapPricing.get(offerTrxDetails.itemCode)
                        .containsKey(offerTrxDetails.UOM)) {
                    // basePrice is set only when the handler's price table has the offer item in
                    // the offer UOM. Otherwise it keeps its default.
                    offerTrxDetails.basePrice = promotionHandler.hashMapPricing.get(offerTrxDetails.itemCode)
                            .get(offerTrxDetails.UOM);
                }
                offerTrxDetails.priceUsedLevel1 = 0.0d;
                offerTrxDetails.promoType = PromotionTypesDO.get_TYPE_INSTANT_PROMOTIONS() + "";
                offerTrxDetails.promoID = StringUtils.getInt(sbddo.PromotionId);
                offerTrxDetails.PromoTypeCode = StringUtils.getInt(sbddo.PromotionId) + "";
                // The UOM list gets the triggering line's UOM, not the offer UOM set above.
                offerTrxDetails.arrUoms.add(tddo.UOM);
                offerTrxDetails.priceUsedLevel3 = 0;
                offerTrxDetails.itemType = TrxDetailsDO.get_TRX_FOC_ITEM();
                offerTrxDetails.calculatedDiscountPercentage = 0;
                offerTrxDetails.isPromoType = true;
                offerTrxDetails.expiryDate = CalendarUtils.getOrderPostDate();
                offerTrxDetails.packging = "";
                offerTrxDetails.calculatedDiscountPercentage = 0;
                offerTrxDetails.calculatedDiscountAmount = 0;
                offerTrxDetails.totalDiscountAmount = 0;

                offerTrxDetails.quantityLevel3 = 0;

                // A level-1 trigger copies the level-1 quantity into quantityLevel2. Any other
                // trigger puts the BU quantity into quantityLevel3 and leaves quantityLevel2 at 0.
                offerTrxDetails.quantityLevel2 = 0;
                if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1())) {
                    offerTrxDetails.quantityLevel2 = offerTrxDetails.quantityLevel1;
                } else {
                    offerTrxDetails.quantityLevel3 = offerTrxDetails.quantityBU;
                }

                // A zero BU quantity builds no offer line, so no inventory check is made and
                // nothing is recorded.
                if (offerTrxDetails.quantityBU > 0) {
                int inventoryAvailable = promotionHandler.isInventoryAvailForOfferItem(offerTrxDetails, offerTrxDetails.quantityBU);

                // The offer line is kept only when the handler's inventory check returns zero or
                // less.
                if (inventoryAvailable <= 0) {

                    if (arrPromoAppliedItems.contains(tddo.itemCode)) {

                    } else {
                        // The offer line is flagged as a return offer and appended to the
                        // handler's arrFocItems. Nothing here clears that list, so repeated calls
                        // keep appending to it.
                        offerTrxDetails.isReturnFOCPromotion = true;
                        promotionHandler.arrFocItems.add(offerTrxDetails);
                        Object[] appliedPromoDet = new Object[2];
                        appliedPromoDet[0] = PromotionOfferItemsDO.OFFER_TYPE_ITEM;
                        ArrayList<TrxDetailsDO> arrOfferItems = new ArrayList<>();
                        arrOfferItems.add(offerTrxDetails);
                        appliedPromoDet[1] = arrOfferItems;

                        thdo.hashAppliedInstantPromotion.put(sbddo, appliedPromoDet);
                    }

                }
                }
            }

        } else if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_ABSOLUTE()) {
            // Absolute offers split the slab amount by each line's share of the stored return
            // total. Both values are negated line sums, so the ratio is positive. Example: line
            // −60 against a CS total of −120, discPercent 5 and multiplierReturncs 2 give 0.5 × 10
            // = 5.
            double total = 0;
            UOMConversionFactorDO uomcfdo = null;
            // For a slab in the level-3 UOM, a level-1 line also needs the item's level-1 factor,
            // which scales the share. With eaConversion 12, the example above becomes 60. Without
            // that factor a level-1 line gets 0.
            if (sbddo.uom.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {

                if (promotionHandler.hmUomDetails
                        .containsKey(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()))
                    uomcfdo = promotionHandler.hmUomDetails.get(tddo.itemCode
                            + TrxDetailsDO.getItemUomLevel1());

                if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1()) && uomcfdo != null) {
                    double amount = -tddo.priceUsedLevel1 * tddo.quantityLevel1;
                    total = (amount / sbddo.totalOrderedAmountCSRet)
                            * (sbddo.discPercent * sbddo.multiplierReturncs * uomcfdo.eaConversion);
                } else if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {
                    double amount = -tddo.priceUsedLevel1 * tddo.quantityLevel1;
                    total = (amount / sbddo.totalOrderedAmountPCRet)
                            * (sbddo.discPercent * sbddo.multiplierReturnpcs);
                }
                total = StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

            } else {
                // Slabs in any other UOM use the share formula without the factor. Lines in
                // neither UOM level get 0.
                if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1())) {
                    double amount = -tddo.priceUsedLevel1 * tddo.quantityLevel1;
                    total = (amount / sbddo.totalOrderedAmountCSRet)
                            * (sbddo.discPercent * sbddo.multiplierReturncs);
                } else if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {
                    double amount = -tddo.priceUsedLevel1 * tddo.quantityLevel1;
                    total = (amount / sbddo.totalOrderedAmountPCRet)
                            * (sbddo.discPercent * sbddo.multiplierReturnpcs);
                }
            }

            total = StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            {
                // The line discount is set, not added, to the negated total, and the header adds
                // that same negated value. unitDiscountAmount holds the slab's discPercent.
                tddo.totalDiscountAmount = (float) (-1 * total);
                tddo.unitDiscountAmount = sbddo.discPercent;
                thdo.totalDiscountAmount += tddo.totalDiscountAmount;
                Object[] appliedPromoDet = new Object[2];
                appliedPromoDet[0] = PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT;
                appliedPromoDet[1] = StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                thdo.hashAppliedInstantPromotion.put(sbddo, appliedPromoDet);
            }
        }

        // Runs for every offer type, including ones that match no branch: the line is tagged with
        // the promotion, and its discount is rounded to 2 places.
        tddo.promoType = sbddo.PromotionId;
        tddo.promoID = StringUtils.getInt(sbddo.PromotionId);
        tddo.totalDiscountAmount = StringUtils.roundFloat(tddo.totalDiscountAmount, 2);

    }

    /**
     * Sales counterpart of applyInstantPromoOfferStoreCheck. Quantity offers use the sales
     * multiplier and copy barcodes from hmDetailsItem. Absolute offers give each matching line a
     * flat amount from multipliercs or multiplierpcs instead of a share by value. The percent path
     * is the same.
     */
    private void applyInstantPromoOffer(SlabBasedDiscountDO sbddo, TrxDetailsDO tddo, TrxHeaderDO thdo,
                                        HashMap<String, TrxDetailsDO> hmDetailsItem) {

        // Percent of the gross line value. Example: price 20, quantity 2 and discPercent 10 give
        // 4, which is added to line and header.
        if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_PERCENT()) {
            double amount = tddo.priceUsedLevel1 * tddo.quantityLevel1;
            double total = ((amount * sbddo.discPercent) / 100);

            {
                tddo.totalDiscountPercentage = sbddo.discPercent;

                float discountAmount = (float) total;
                tddo.totalDiscountAmount += discountAmount;
                thdo.totalDiscountAmount += discountAmount;

                Object[] appliedPromoDet = new Object[2];
                appliedPromoDet[0] = PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT;
                appliedPromoDet[1] = StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                thdo.hashAppliedInstantPromotion.put(sbddo, appliedPromoDet);
            }

        } else if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_Quantity()) {
            UOMConversionFactorDO uomcfdo = null;

            // Any discount on the triggering line is reset to zero before the offer line is built.
            tddo.totalDiscountAmount = 0;

            if (!arrPromoAppliedItems.contains(tddo.itemCode)) {
                TrxDetailsDO offerTrxDetails = new TrxDetailsDO();

                offerTrxDetails.itemCode = sbddo.offerItemCode;
                offerTrxDetails.itemDescription = new OrderDA().getItemDescription(offerTrxDetails.itemCode);

                offerTrxDetails.taxPercentage = new OrderDA().getItemTaxPercentage(offerTrxDetails.itemCode);

                offerTrxDetails.UOM = sbddo.offerUOM;

                // The cast binds only to discPercent, so a fractional value is truncated before it
                // is multiplied. Example: discPercent 1.5 with multiplier 2 gives 1 × 2 = 2.
                offerTrxDetails.quantityLevel1 = (int) sbddo.discPercent * sbddo.multiplier;

                offerTrxDetails.itemMode = tddo.itemMode;

                // Links the offer line back to the item that triggered it.
                offerTrxDetails.orderItemCodes = tddo.itemCode;
                // Barcodes are copied when the offer item also appears among the transaction's
                // detail items.
                if (hmDetailsItem.containsKey(offerTrxDetails.itemCode)) {
                    offerTrxDetails.caseBarCode = hmDetailsItem.get(offerTrxDetails.itemCode).caseBarCode;
                    offerTrxDetails.unitBarCode = hmDetailsItem.get(offerTrxDetails.itemCode).unitBarCode;

                }

                // get conversion factor

                if (promotionHandler.hmUomDetails.containsKey(offerTrxDetails.itemCode + offerTrxDetails.UOM))
                    uomcfdo = promotionHandler.hmUomDetails.get(offerTrxDetails.itemCode + offerTrxDetails.UOM);

                // BU quantity from the offer item's factor for the offer UOM, or the level-1
                // quantity when there is no factor.
                if (uomcfdo != null) {
                    offerTrxDetails.quantityBU = (int) (uomcfdo.eaConversion * offerTrxDetails.quantityLevel1);
                } else {
                    offerTrxDetails.quantityBU = (int) offerTrxDetails.quantityLevel1;
                }
                // get base price
                if (promotionHandler.hashMapPricing != null
                        && promotionHandler.hashMapPricing.containsKey(offerTrxDetails.itemCode)
                        && promotionHandler.hashMapPricing.get(offerTrxDetails.itemCode)
                        .containsKey(offerTrxDetails.UOM)) {
                    // basePrice is set only when the handler's price table has the offer item in
                    // the offer UOM.
                    offerTrxDetails.basePrice = promotionHandler.hashMapPricing.get(offerTrxDetails.itemCode)
                            .get(offerTrxDetails.UOM);
                }
                offerTrxDetails.priceUsedLevel1 = 0.0d;
                offerTrxDetails.promoType = PromotionTypesDO.get_TYPE_INSTANT_PROMOTIONS() + "";
                offerTrxDetails.promoID = StringUtils.getInt(sbddo.PromotionId);
                offerTrxDetails.PromoTypeCode = StringUtils.getInt(sbddo.PromotionId) + "";
                offerTrxDetails.arrUoms.add(tddo.UOM);
                offerTrxDetails.priceUsedLevel3 = 0;
                offerTrxDetails.itemType = TrxDetailsDO.get_TRX_FOC_ITEM();
                offerTrxDetails.calculatedDiscountPercentage = 0;
                offerTrxDetails.isPromoType = true;
                offerTrxDetails.expiryDate = CalendarUtils.getOrderPostDate();
                offerTrxDetails.packging = "";
                offerTrxDetails.calculatedDiscountPercentage = 0;
                offerTrxDetails.calculatedDiscountAmount = 0;
                offerTrxDetails.totalDiscountAmount = 0;
                // The BU quantity always goes into quantityLevel3 here, whatever the trigger UOM,
                // unlike the store-check variant.
                offerTrxDetails.quantityLevel3 = offerTrxDetails.quantityBU;

                // A zero BU quantity skips both the inventory check and the offer line.
                if (offerTrxDetails.quantityBU > 0) {
                    int inventoryAvailable = promotionHandler.isInventoryAvailForOfferItem(offerTrxDetails, offerTrxDetails.quantityBU);

                    // The offer line is kept only when the inventory check returns zero or less.
                    if (inventoryAvailable <= 0) {

                        if (arrPromoAppliedItems.contains(tddo.itemCode)) {

                        } else {
                            // The offer line is appended to the handler's shared arrFocItems
                            // without the return flag, and the slab is recorded with the offer
                            // line list as its value.
                            promotionHandler.arrFocItems.add(offerTrxDetails);
                            Object[] appliedPromoDet = new Object[2];
                            appliedPromoDet[0] = PromotionOfferItemsDO.OFFER_TYPE_ITEM;
                            ArrayList<TrxDetailsDO> arrOfferItems = new ArrayList<>();
                            arrOfferItems.add(offerTrxDetails);
                            appliedPromoDet[1] = arrOfferItems;
                            thdo.hashAppliedInstantPromotion.put(sbddo, appliedPromoDet);
                        }

                    }
                }
            }

        } else if (sbddo.offer_type == SlabBasedDiscountDO.get_OFFER_TYPE_ABSOLUTE()) {
            // Absolute offers give a flat amount, discPercent times the line's UOM multiplier. For
            // a slab in the level-3 UOM, level-1 lines are also scaled by the item's level-1
            // factor. Example: discPercent 5, multipliercs 2 and eaConversion 12 give 120.
            double total = 0;
            UOMConversionFactorDO uomcfdo = null;
            if (sbddo.uom.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {


                if (promotionHandler.hmUomDetails
                        .containsKey(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()))
                    uomcfdo = promotionHandler.hmUomDetails.get(tddo.itemCode
                            + TrxDetailsDO.getItemUomLevel1());

                if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1()) && uomcfdo != null) {

                    total = StringUtils.roundDoublePlaces(sbddo.discPercent * sbddo.multipliercs * uomcfdo.eaConversion, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                } else if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {
                    total = StringUtils.roundDoublePlaces(sbddo.discPercent * sbddo.multiplierpcs, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }
            } else {
                // Non-level-3 slabs use discPercent × multiplier with no factor. Lines in neither
                // UOM level get 0.
                if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel1())) {
                    total = StringUtils.roundDoublePlaces(sbddo.discPercent * sbddo.multipliercs, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                } else if (tddo.UOM.equalsIgnoreCase(TrxDetailsDO.getItemUomLevel3())) {
                    total = StringUtils.roundDoublePlaces(sbddo.discPercent * sbddo.multiplierpcs, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                }
            }
            {
                // The line discount is set to the total rather than added, while the header adds
                // it on top of its running total.
                tddo.totalDiscountAmount = (float) total;
                tddo.unitDiscountAmount = sbddo.discPercent;
                thdo.totalDiscountAmount += tddo.totalDiscountAmount;
                Object[] appliedPromoDet = new Object[2];
                appliedPromoDet[0] = PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT;
                appliedPromoDet[1] = StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                thdo.hashAppliedInstantPromotion.put(sbddo, appliedPromoDet);
            }
        }

        // Tags the line with the slab's promotion whatever the offer type, then rounds its
        // discount to 2 places.
        tddo.promoType = sbddo.PromotionId;
        tddo.promoID = StringUtils.getInt(sbddo.PromotionId);
        tddo.totalDiscountAmount = StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
    }

    /**
     * Returns the handler's own list, so callers see and can change the offer lines that the apply
     * methods added.
     */
    public ArrayList<TrxDetailsDO> getFocItems() {
        return promotionHandler.arrFocItems;
    }

    /**
     * Applies selected CPS slabs in two passes over the lines: item slabs first, then item-group
     * slabs. The skip list is shared across both passes, so a SkiptoEnd slab in the item pass also
     * blocks the group pass for that item and group. Item slabs need enough remaining balance, and
     * group slabs are applied without that check. Exceptions are printed and swallowed.
     */
    public void applyInstantPromotionCPS(TrxHeaderDO thdo) {

        try {
            ArrayList<String> arrSkippedPromotions = new ArrayList<>();
            if (promotionHandler.hashInstantPromotionCPSItem != null
                    && promotionHandler.hashInstantPromotionCPSItem.size() > 0) {

                // add item wise instant promotions to the transaction
                for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
                    // The item pass checks only the item code against the skip list.
                    if (arrSkippedPromotions.contains(tddo.itemCode)) {
                        continue;
                    }
                    // item wise instant promotions
                    if (promotionHandler.hashInstantPromotionCPSItem.containsKey(tddo.itemCode)) {
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotionCPSItem
                                .get(tddo.itemCode);

                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            if (sbddo.isSelected) {
                                // The codes are recorded before the balance check, so a slab that
                                // is then not applied still blocks later lines and the group pass.
                                if (sbddo.SkiptoEnd.equalsIgnoreCase("1")) {
                                    arrSkippedPromotions.add(tddo.itemCode);
                                    arrSkippedPromotions.add(tddo.itemGroup);
                                }
                                // The multiplier is forced to 1, so CPS discounts are computed per
                                // line, not per multiple.
                                sbddo.multiplier = 1;
                                if (sbddo.BalanceQuantityBU >= tddo.quantityBU)
                                    applyInstantPromoOfferCPS(sbddo, tddo, thdo);
                            }
                        }
                    }
                }
            }

            // Checked separately from the item map, so the group pass runs even when no item-level
            // CPS slabs exist.
            if (promotionHandler.hashInstantPromotionCPSItemGroup != null
                    && promotionHandler.hashInstantPromotionCPSItemGroup.size() > 0) {
                // add item group wise instant promotions to the transaction
                for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
                    // Lines whose item or group was blocked by a SkiptoEnd slab in either pass are
                    // skipped.
                    if ((arrSkippedPromotions.contains(tddo.itemCode)) || (arrSkippedPromotions.contains(tddo.itemGroup))) {
                        continue;
                    }
                    if (promotionHandler.hashInstantPromotionCPSItemGroup.containsKey(tddo.itemGroup)) {
                        // item group wise instant promotions
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotionCPSItemGroup
                                .get(tddo.itemGroup);

                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            if (sbddo.isSelected) {
                                if (sbddo.SkiptoEnd.equalsIgnoreCase("1")) {

                                    arrSkippedPromotions.add(tddo.itemCode);
                                    arrSkippedPromotions.add(tddo.itemGroup);
                                }
                                sbddo.multiplier = 1;
                                applyInstantPromoOfferCPS(sbddo, tddo, thdo);
                            }
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Return variant of applyInstantPromotionCPS. It ignores isSelected and applies every slab
     * found. Only non-sellable and sellable lines are considered. The item pass requires enough
     * remaining balance against quantityBU, and the group pass does not. It calls
     * applyInstantPromoOfferCPSReturn, and exceptions are printed and swallowed.
     */
    public void applyInstantPromotionCPSForReturn(TrxHeaderDO thdo) {

        try{
            ArrayList<String> arrSkippedPromotions = new ArrayList<>();
            if (promotionHandler.hashInstantPromotionCPSItem != null
                    && promotionHandler.hashInstantPromotionCPSItem.size() > 0) {
                // add item wise instant promotions to the transaction
                for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
                    if (!arrSkippedPromotions.contains(tddo.itemCode)) {
                        // item wise instant promotions
                        if (promotionHandler.hashInstantPromotionCPSItem.containsKey(tddo.itemCode)
                                && (tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())
                                || tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))) {
                            Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotionCPSItem
                                    .get(tddo.itemCode);
                            for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                                // Every slab is used, and SkiptoEnd "1" blocks later lines and the
                                // group pass for this item code and group.
                                if (sbddo.SkiptoEnd.equalsIgnoreCase("1")) {

                                    arrSkippedPromotions.add(tddo.itemCode);
                                    arrSkippedPromotions.add(tddo.itemGroup);
                                }
                                sbddo.multiplier = 1;
                                if (sbddo.BalanceQuantityBU >= tddo.quantityBU)
                                    applyInstantPromoOfferCPSReturn(sbddo, tddo, thdo);
                            }
                        }
                    }
                }
            }

            if (promotionHandler.hashInstantPromotionCPSItemGroup != null
                    && promotionHandler.hashInstantPromotionCPSItemGroup.size() > 0) {
                // add item group wise instant promotions to the transaction
                for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
                    if ((arrSkippedPromotions.contains(tddo.itemCode)) || (arrSkippedPromotions.contains(tddo.itemGroup))) {
                        continue;
                    }
                    // item group wise instant promotions
                    if (promotionHandler.hashInstantPromotionCPSItemGroup.containsKey(tddo.itemGroup)
                            && (tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())
                            || tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()))) {
                        Vector<SlabBasedDiscountDO> arrInstantPromos = promotionHandler.hashInstantPromotionCPSItemGroup
                                .get(tddo.itemGroup);

                        for (SlabBasedDiscountDO sbddo : arrInstantPromos) {
                            // A group slab with SkiptoEnd "1" blocks later lines with the same
                            // item or group, even within this pass.
                            if (sbddo.SkiptoEnd.equalsIgnoreCase("1")) {

                                arrSkippedPromotions.add(tddo.itemCode);
                                arrSkippedPromotions.add(tddo.itemGroup);
                            }
                            sbddo.multiplier = 1;
                            applyInstantPromoOfferCPSReturn(sbddo, tddo, thdo);
                        }
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Discounts one line for a CPS slab and tags it with the slab's CPS identifiers. Both discount
     * types apply only while the gross value (priceUsedLevel1Temp × quantityLevel1) stays above
     * the existing discount plus the new one. A successful discount also resets specialPrice to
     * the net price per level-1 unit.
     */
    private void applyInstantPromoOfferCPS(SlabBasedDiscountDO sbddo, TrxDetailsDO tddo, TrxHeaderDO thdo) {

        if (sbddo.offer_type == SlabBasedDiscountDO.get_DISCOUNT_TYPE_PERCENT()) {

            // Example: price 10 and quantity 4 give a gross of 40. factorValue 10 gives a discount
            // of 4, and with no prior discount 40 > 4, so the discount applies.
            double total1 = StringUtils.roundDoublePlaces(tddo.priceUsedLevel1Temp * tddo.quantityLevel1,
                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            double total = StringUtils.roundDoublePlaces(tddo.priceUsedLevel1Temp * tddo.quantityLevel1 * sbddo.factorValue / 100,
                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

            if (total1 > tddo.totalDiscountAmount + total) {
                tddo.totalDiscountPercentage = StringUtils.roundFloatPlaces((float) sbddo.factorValue,
                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                // Line and header receive the unrounded amount only when it is positive.
                // cpsDiscount below takes the rounded amount even when it is zero.
                if (total > 0) {
                    tddo.totalDiscountAmount += (float) (tddo.priceUsedLevel1Temp * tddo.quantityLevel1
                            * sbddo.factorValue / 100);
                    thdo.totalDiscountAmount += (float) (tddo.priceUsedLevel1Temp * tddo.quantityLevel1
                            * sbddo.factorValue / 100);
                }
                tddo.cpsDiscount += total;
                // specialPrice becomes (gross − accumulated CPS discount) / quantity to 5 places.
                // Example: (40 − 4) / 4 = 9. A positive special price makes the instant apply
                // methods skip this line.
                if (tddo.quantityLevel1 > 0)
                    tddo.specialPrice = StringUtils.roundDoublePlaces((total1 - tddo.cpsDiscount) / tddo.quantityLevel1,
                            5);
            }

        } else if (sbddo.offer_type == SlabBasedDiscountDO.get_DISCOUNT_TYPE_AMOUNT()) {
            // The amount type spreads factorValue, stated per slab UOM, over BU using the
            // handler's hmUomFactor under item code + slab UOM.
            UOMConversionFactorDO uomDO = promotionHandler.hmUomFactor
                    .get(tddo.itemCode + sbddo.uom);
            if (uomDO != null) {
                int qtyLevel1Factor = (int) uomDO.eaConversion;

                // The factor is truncated to int, and a missing factor or one below 1 means no
                // discount, though the line is still tagged below.
                if (qtyLevel1Factor > 0) {

                    double total1 = StringUtils.roundDoublePlaces(tddo.priceUsedLevel1Temp * tddo.quantityLevel1,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    // Example: factorValue 12 per unit of slab UOM, with a factor of 12 and
                    // quantityBU 30, gives 1 × 30 = 30.
                    double total = StringUtils.roundDoublePlaces(
                            (sbddo.factorValue / qtyLevel1Factor) * tddo.quantityBU,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    // Applies only if the gross still exceeds the existing discount plus this
                    // amount, so the accumulated discount stays below the gross value.
                    if (total1 > tddo.totalDiscountAmount + total) {
                        if (total > 0) {
                            tddo.totalDiscountAmount += (float) total;
                            thdo.totalDiscountAmount += (float) total;
                        }
                        tddo.cpsDiscount += total;
                        if (tddo.quantityLevel1 > 0)
                            tddo.specialPrice = StringUtils
                                    .roundDoublePlaces((total1 - tddo.cpsDiscount) / tddo.quantityLevel1, 5);
                    }
                }
            }
        }

        // The line is tagged with the CPS category, promotion and header/detail IDs even when no
        // discount was applied. CPSPromotionQty records the line's quantityBU.
        tddo.DiscountCategory = sbddo.DiscountCategory;
        tddo.promoType = sbddo.DiscountCategory;
        tddo.promoID = StringUtils.getInt(sbddo.PromotionId);
        tddo.CPSPromotionHeaderId = sbddo.CPS_Promotion_HeaderId;
        tddo.CPSPromoionDetailsId = sbddo.CPS_Promotion_DetailId;
        tddo.CPSPromotionQty = tddo.quantityBU;
        tddo.totalDiscountAmount = StringUtils.roundFloat(tddo.totalDiscountAmount, 2);

    }

    /**
     * Return counterpart of applyInstantPromoOfferCPS. The percent path is the same. The amount
     * path has no gross guard and works with a negative amount: line and header discounts go down
     * while cpsDiscount goes up. Example: factorValue 12, factor 12 and quantityBU 30 give −30, so
     * cpsDiscount rises by 30.
     */
    private void applyInstantPromoOfferCPSReturn(SlabBasedDiscountDO sbddo, TrxDetailsDO tddo, TrxHeaderDO thdo) {

        if (sbddo.offer_type == SlabBasedDiscountDO.get_DISCOUNT_TYPE_PERCENT()) {

            double total1 = StringUtils.roundDoublePlaces(tddo.priceUsedLevel1Temp * tddo.quantityLevel1,
                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            double total = StringUtils.roundDoublePlaces(tddo.priceUsedLevel1Temp * tddo.quantityLevel1 * sbddo.factorValue / 100,
                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

            // Same guard as in the sales method: the percent discount applies only while the gross
            // exceeds the existing discount plus the new amount.
            if (total1 > tddo.totalDiscountAmount + total) {
                tddo.totalDiscountPercentage = StringUtils.roundFloatPlaces((float) sbddo.factorValue,
                        AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                if (total > 0) {
                    tddo.totalDiscountAmount += (float) (tddo.priceUsedLevel1Temp * tddo.quantityLevel1
                            * sbddo.factorValue / 100);
                    thdo.totalDiscountAmount += (float) (tddo.priceUsedLevel1Temp * tddo.quantityLevel1
                            * sbddo.factorValue / 100);
                }
                tddo.cpsDiscount += total;
                if (tddo.quantityLevel1 > 0)
                    tddo.specialPrice = StringUtils.roundDoublePlaces((total1 - tddo.cpsDiscount) / tddo.quantityLevel1,
                            5);
            }

        } else if (sbddo.offer_type == SlabBasedDiscountDO.get_DISCOUNT_TYPE_AMOUNT()) {
            UOMConversionFactorDO uomDO = promotionHandler.hmUomFactor
                    .get(tddo.itemCode + sbddo.uom);
            if (uomDO != null) {
                int qtyLevel1Factor = (int) uomDO.eaConversion;

                if (qtyLevel1Factor > 0) {
                    double total1 = StringUtils.roundDoublePlaces(tddo.priceUsedLevel1Temp * tddo.quantityLevel1,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    // The rounded amount is negated, so it reduces the line and header totals as
                    // added below.
                    double total = StringUtils.roundDoublePlaces((sbddo.factorValue / qtyLevel1Factor) * tddo.quantityBU,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) * -1;

                    {
                        tddo.totalDiscountAmount += (float) total;
                        thdo.totalDiscountAmount += (float) total;
                        // Multiplying by −1 again makes the CPS discount grow by the positive
                        // amount, which the special price below subtracts from the gross.
                        tddo.cpsDiscount += total * -1;

                        if (tddo.quantityLevel1 > 0)
                            tddo.specialPrice = StringUtils
                                    .roundDoublePlaces((total1 - tddo.cpsDiscount) / tddo.quantityLevel1, 5);

                    }
                }
            }
        }

        // Tags the line exactly as the sales method does, whether or not a discount was applied.
        tddo.DiscountCategory = sbddo.DiscountCategory;
        tddo.promoType = sbddo.DiscountCategory;
        tddo.promoID = StringUtils.getInt(sbddo.PromotionId);
        tddo.CPSPromotionHeaderId = sbddo.CPS_Promotion_HeaderId;
        tddo.CPSPromoionDetailsId = sbddo.CPS_Promotion_DetailId;
        tddo.CPSPromotionQty = tddo.quantityBU;
        tddo.totalDiscountAmount = StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
    }

}
