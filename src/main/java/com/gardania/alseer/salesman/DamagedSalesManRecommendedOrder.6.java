package com.gardania.alseer.salesman;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {
    private DecimalFormat decimalFormat;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
    private TextView tvTotalValue;
    private TextView tvReplacementValue;
    private TextView tvOrderValue;
    private float replacementAmount;
    private TextView tvTaxValue;
    private TextView tvDiscValue;
    private float totalTaxAmount;
    private TextView tvnoofsku;
    private float totalDiscount;
    private TextView tvtotalExciseDuty;
    private float totalExciseDutyAmount;
    private TextView tvnoofskureplaced;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;

    private float orderTPrice;
    private HashMap<String, String> hmItemMinUOM;
    private float totalPCSKUS, totalCSAKUS;
    private float totalReturnedPCSKUS, totalReturnedCSAKUS;
    private float totalVolume;
    private float achievedValueTarget, achievedLineTarget, achievedVolumeTarget;
    private boolean isGreenCall;
    private int totItemcount;
    private TextView tvAchievedValueTarget;

    private TextView tvAchievedVolumeTarget;

    private TextView tvAchievedLineTarget;

    ProgressBar pbperfectStore;
    TextView txtvStoreItemPercent;
    private int TRX_TYPE = 0;
    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<>();

    /**
     * Resets every total, then walks the modified items and the replacement items in map order,
     * and finally posts the on-screen refresh. The lock is an interned string literal, so any
     * other block anywhere in the process that synchronizes on the same literal waits on this one.
     */
    private void calculatePriceInSync(boolean forceRecalc, String notGetFrom) {
        try {
            synchronized ("SYNCPRICECAL") {
                // Totals are cleared on every call so that recalculating never adds onto an
                // earlier run.
                orderTPrice = 0;
                totalDiscount = 0;
                totalTaxAmount = 0;
                totalExciseDutyAmount = 0;
                replacementAmount = 0;
                totalPCSKUS = 0;
                totalCSAKUS = 0;
                totalReturnedPCSKUS = 0;
                totalReturnedCSAKUS = 0;
                totItemcount = 0;
                totalVolume = 0f;
                TrxDetailsDO tddo;
                // Line numbers restart at 1 on each call and follow the map's insertion order.
                int lineNo = 1;
                for (String key : hmDistinctModifiedItem.keySet()) {
                    LogUtils.debug("priceloop", "running");
                    tddo = hmDistinctModifiedItem.get(key);
                    // Only lines with a positive quantity are checked against inventory. Other
                    // lines keep whatever level quantities they already hold, and those still feed
                    // the case and piece totals below.
                    if (tddo.quantityBU > 0) {
                        updateSavedObject(tddo);
                    }
                    tddo.lineNo = lineNo;
                    lineNo++;

                    tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                    tddo.basePrice = StringUtils.roundDouble(tddo.basePrice, 2);
                    tddo.promoID = 0;
                    double dunstPrice = tddo.basePrice;
                    String itemUOMCode = tddo.itemCode;
                    String minUOmLevel = TrxDetailsDO.getItemUomLevel3();
                    // Falls back to level 3 when the item has no entry of its own.
                    if (hmItemMinUOM != null && hmItemMinUOM.containsKey(tddo.itemCode)) {
                        minUOmLevel = hmItemMinUOM.get(tddo.itemCode);
                    }
                    String osUOmLevel = TrxDetailsDO.getItemUomLevel1();

                    double slabPrice = 0;
                    double minUOMSlabPrice = 0;
                    double osSlabPrice = 0;
                    // Each slab price stays 0 when the item or that UOM is missing from the
                    // pricing map.
                    if (hashMapPricing.containsKey(itemUOMCode)) {

                        if (hashMapPricing.get(itemUOMCode).containsKey(tddo.UOM)) {
                            slabPrice = hashMapPricing.get(itemUOMCode).get(tddo.UOM);
                        }
                        if (hashMapPricing.get(itemUOMCode).containsKey(minUOmLevel)) {
                            minUOMSlabPrice = hashMapPricing.get(itemUOMCode).get(minUOmLevel);
                        }

                        if (hashMapPricing.get(itemUOMCode).containsKey(osUOmLevel)) {
                            osSlabPrice = hashMapPricing.get(itemUOMCode).get(osUOmLevel);
                        }
                    }
                    tddo.priceUsedLevel1 = 0.0;
                    tddo.priceUsedLevel2 = 0.0;
                    tddo.priceUsedLevel3 = 0.0;
                    tddo.EAPrice = 0.0;
                    tddo.CSPrice = 0.0;
                    totalDiscount += 0;

                    // Split the base-unit quantity into cases and remaining pieces
                    UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
                    // Splits base units into whole cases and leftover pieces. For example,
                    // quantityBU 25 with eaConversion 12 gives 2 cases and 1 piece. The positive
                    // check avoids dividing by zero. Without a conversion entry, both temp fields
                    // keep their earlier values.
                    if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                        tddo.quantityLevel2Temp1 = (int) (tddo.quantityBU / uomcfdo.eaConversion);
                        tddo.quantityLevel3Temp1 = (int) (tddo.quantityBU % uomcfdo.eaConversion);
                    }
                    orderTPrice += 0;
                    tddo.exciseDutyAmount = 0.0;

                    if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                        tddo.taxAmount = 0.0;
                    } else {
                        tddo.taxAmount = 0.0;
                    }
                    totalExciseDutyAmount += 0;
                    tddo.taxAmount = 0.0;

                    totalTaxAmount += 0;


                    totalPCSKUS = totalPCSKUS + tddo.quantityLevel3;
                    totalCSAKUS = totalCSAKUS + tddo.quantityLevel2;

                    totalVolume = totalVolume + tddo.quantityBU;
                    // Only lines with a positive quantity count toward the line target.
                    if (tddo.quantityBU > 0)
                        totItemcount++;

                    Log.e("orderTPrice-1", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel1 * tddo.quantityLevel1)));
                    Log.e("orderTPrice-2", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2) + (tddo.priceUsedLevel3 * tddo.quantityLevel3)));

                    Log.e("totalIPrice", orderTPrice + "");
                }

                //Return Order
                int rlineNo = 1;
                TrxDetailsDO rtddo;
                // With no replacement map, only the sales lines are totalled.
                if (hmDistinctReplacementModifiedItem != null) {
                    for (String key : hmDistinctReplacementModifiedItem.keySet()) {
                        LogUtils.debug("priceloop", "running");

                        rtddo = hmDistinctReplacementModifiedItem.get(key);

                        rtddo.lineNo = rlineNo;
                        rlineNo++;
                        rtddo.basePrice = StringUtils.roundDoubleNew(rtddo.basePrice, 2);
                        rtddo.promoID = 0;
                        double dunstPrice = rtddo.basePrice;


                        String itemUOMCode = rtddo.itemCode;
                        String minUOmLevel = TrxDetailsDO.getItemUomLevel3();
                        if (hmItemMinUOM != null && hmItemMinUOM.containsKey(rtddo.itemCode)) {
                            minUOmLevel = hmItemMinUOM.get(rtddo.itemCode);
                        }
                        String osUOmLevel = TrxDetailsDO.getItemUomLevel1();

                        double slabPrice = 0;
                        double minUOMSlabPrice = 0;
                        double osSlabPrice = 0;

                        if (hashMapPricing.containsKey(itemUOMCode)) {

                            if (hashMapPricing.get(itemUOMCode).containsKey(rtddo.EAUOM)) {
                                slabPrice = hashMapPricing.get(itemUOMCode).get(rtddo.EAUOM);
                            }
                            if (hashMapPricing.get(itemUOMCode).containsKey(minUOmLevel)) {
                                minUOMSlabPrice = hashMapPricing.get(itemUOMCode).get(minUOmLevel);
                            }

                            if (hashMapPricing.get(itemUOMCode).containsKey(osUOmLevel)) {
                                osSlabPrice = hashMapPricing.get(itemUOMCode).get(osUOmLevel);
                            }
                        }
                        // Returned cases and pieces are added for every replacement line, whatever
                        // its quantity.
                        totalReturnedPCSKUS += rtddo.quantityLevel3;
                        totalReturnedCSAKUS += rtddo.quantityLevel2;

                        rtddo.priceUsedLevel1Rep = 0.0;
                        rtddo.priceUsedLevel2Rep = 0.0;
                        rtddo.priceUsedLevel3Rep = 0.0;

                        rtddo.EAPrice = 0.0;
                        rtddo.CSPrice = 0.0;
                        totalDiscount += 0;
                        replacementAmount += 0;


                        if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                            rtddo.taxAmount = 0.0;
                        } else {
                            rtddo.taxAmount = 0.0;
                        }
                        StringUtils.roundDouble(rtddo.exciseDutyValue * rtddo.wastageQty, 2);
                        rtddo.exciseDutyAmount = 0.0;
                        totalExciseDutyAmount += 0;
                        rtddo.taxAmount = 0.0;

                        totalTaxAmount += 0;
                    }
                }

                // The lock is released before this runnable executes, and it reads the fields at
                // run time rather than taking a copy. Widgets must only be touched on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        tvDiscValue.setText(amountFormate.format(totalDiscount));
                        // The tax figure is shown without the excise part, while the net total
                        // below includes the full tax.
                        tvTaxValue.setText(amountFormate.format(totalTaxAmount - totalExciseDutyAmount));

                        // Net total is order minus discount minus replacement plus tax. For
                        // example, 1000 - 50 - 200 + 100 = 850.
                        tvTotalValue.setText(amountFormate.format((orderTPrice - totalDiscount - replacementAmount + totalTaxAmount)));

                        tvOrderValue.setText(amountFormate.format(orderTPrice));
                        tvReplacementValue.setText("-" + amountFormate.format(replacementAmount));
                        // A green call needs both conditions: the value target and the line
                        // target. Each is measured as the amount achieved so far plus this order.
                        if (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >= StringUtils.getDouble(mallsDetails.TargetValue)) && totItemcount + achievedLineTarget >= StringUtils.getDouble(mallsDetails.TargetLines)) {
                            isGreenCall = true;

                        } else {

                            isGreenCall = false;
                        }
                        tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount));

                        tvAchievedVolumeTarget.setText(""+(achievedVolumeTarget + totalVolume));
                        tvAchievedLineTarget.setText(""+(totItemcount + achievedLineTarget));


                        if ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >= StringUtils.getDouble(mallsDetails.TargetValue)) {
                            tvAchievedValueTarget.setTextColor(getResources().getColor(R.color.colour_msl));

                        } else {
                            tvAchievedValueTarget.setTextColor(getResources().getColor(R.color.colour_dive_assortment));
                        }
                        if ((achievedVolumeTarget + totalVolume) >= StringUtils.getDouble(mallsDetails.TargetVolume)) {
                            tvAchievedVolumeTarget.setTextColor(getResources().getColor(R.color.colour_msl));

                        } else {
                            tvAchievedVolumeTarget.setTextColor(getResources().getColor(R.color.colour_dive_assortment));
                        }
                        if ((totItemcount + achievedLineTarget) >= StringUtils.getDouble(mallsDetails.TargetLines)) {
                            tvAchievedLineTarget.setTextColor(getResources().getColor(R.color.colour_msl));

                        } else {
                            tvAchievedLineTarget.setTextColor(getResources().getColor(R.color.colour_dive_assortment));
                        }


                        // The progress bar and percentage are left untouched when there is no
                        // target value.
                        if (mallsDetails != null && mallsDetails.TargetValue != null) {
                            if (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >= StringUtils.getDouble(mallsDetails.TargetValue))) {
                                pbperfectStore.setProgress(100);

                            } else {
                                // Progress is only set when the target is positive. For example,
                                // 450 of 1000 gives 45, and the int cast drops any fraction.
                                if (StringUtils.getDouble(mallsDetails.TargetValue) > 0) {
                                    pbperfectStore.setProgress((int) (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100));

                                }

                            }

                            // With a zero target, double division gives infinity or NaN. The
                            // checks below then show "100 %" or "0 %" rather than throwing.
                            double perfectStore = (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100);

                            if (perfectStore > 0) {

                                // The percentage shown is capped at 100. For example, 1500 of a
                                // 1000 target would be 150 and shows "100 %".
                                if (perfectStore > 100) {
                                    txtvStoreItemPercent.setText("100 %");
                                } else {
                                    txtvStoreItemPercent.setText(amountFormate.format(StringUtils.round(perfectStore + "", 2)) + "%");

                                }
                            } else {


                                txtvStoreItemPercent.setText("0 %");
                            }
                        }

                        updateQuantities();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread from the posted runnable. The int casts drop any fractional counts.
     */
    private void updateQuantities() {
        tvnoofsku.setText(((int) totalCSAKUS) + " CS, " + ((int) totalPCSKUS) + " PC");
        tvnoofskureplaced.setText(((int) totalReturnedCSAKUS) + " CS, " + ((int) totalReturnedPCSKUS) + " PC");


        // For these order types the excise text is refreshed. The view stays hidden in both
        // branches.
        if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER()) {
            tvtotalExciseDuty.setText("Total Excise Duty Amount : " + amountFormate.format(totalExciseDutyAmount));
            tvtotalExciseDuty.setVisibility(View.GONE);
        } else {
            tvtotalExciseDuty.setVisibility(View.GONE);
        }
    }

    /*
     * Here we are overwritting modified information to existing object which is coming from main hashmap; It's auto update original object
     */
    private void updateSavedObject(TrxDetailsDO tddo) {
        try {
            if (tddo != null) {
                UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM);
                if (uomcfdo != null) {
                    int quantityInBU = tddo.quantityBU;
                    tddo.missedBU = isInventoryAvail(tddo, quantityInBU);
                    if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                        tddo.quantityLevel3 = quantityInBU - tddo.missedBU;
                    } else {
                        tddo.quantityLevel3 = quantityInBU - tddo.missedBU;
                    }
                    tddo.quantityBU = quantityInBU - tddo.missedBU;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Here getting saved modified object from main hashmap; and it's set to selected object
     */
    public void getModifiedData(TrxDetailsDO tddo) {
        if (hmDistinctModifiedItem.size() > 0) {
            if (hmDistinctModifiedItem.containsKey(tddo.itemCode + "," + tddo.UOM)) {
                TrxDetailsDO tddohmDistinctModifiedItem = hmDistinctModifiedItem.get(tddo.itemCode + "," + tddo.UOM);
                tddo.requestedSalesBU = tddohmDistinctModifiedItem.requestedSalesBU;
                tddo.missedBU = tddohmDistinctModifiedItem.missedBU;
                tddo.UOM = tddohmDistinctModifiedItem.UOM;
                tddo.quantityLevel1 = tddohmDistinctModifiedItem.quantityLevel1;
                tddo.quantityLevel2 = tddohmDistinctModifiedItem.quantityLevel2;
                tddo.quantityLevel3 = tddohmDistinctModifiedItem.quantityLevel3;
                tddo.quantityBU = tddohmDistinctModifiedItem.quantityBU;
                tddo.DistributorDiscount = tddohmDistinctModifiedItem.DistributorDiscount;
                tddo.basePrice = tddohmDistinctModifiedItem.basePrice;
                tddo.priceUsedLevel1 = tddohmDistinctModifiedItem.priceUsedLevel1;
                tddo.priceUsedLevel2 = tddohmDistinctModifiedItem.priceUsedLevel2;
                tddo.priceUsedLevel3 = tddohmDistinctModifiedItem.priceUsedLevel3;
                tddo.upcforPrinting = tddohmDistinctModifiedItem.upcforPrinting;
                tddo.productStatus = tddohmDistinctModifiedItem.productStatus;
                tddo.promoType = tddohmDistinctModifiedItem.promoType;
                tddo.PromoTypeCode = tddohmDistinctModifiedItem.PromoTypeCode;
            }
        }
    }

}
