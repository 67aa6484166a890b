package com.gardania.alseer.salesman;

import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    private DecimalFormat decimalFormat;
    private float totalDiscount;
    private float totalExciseDutyAmount;
    private boolean isNewPriceLogicApplicable;
    private float totalTaxAmount;
    private float orderTPrice;
    private float replacementAmount;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
    private float totalPCSKUS;
    private float totalCSAKUS;
    private float totalVolume;
    private int totItemcount;
    private float achievedValueTarget;
    private float achievedVolumeTarget;
    private float achievedLineTarget;
    private boolean isGreenCall;
    private float totalReturnedPCSKUS;
    private float totalReturnedCSAKUS;
    private TextView tvDiscValue;
    private TextView tvTaxValue;
    private TextView tvTotalValue;
    private TextView tvOrderValue;
    private TextView tvReplacementValue;
    private TextView tvAchievedValueTarget;
    private TextView tvAchievedVolumeTarget;
    private TextView tvAchievedLineTarget;
    ProgressBar pbperfectStore;
    TextView txtvStoreItemPercent;
    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<>();
    private HashMap<String, Double> hashDisDiscount = new HashMap<>();

    private void calculatePriceInSync(final boolean apiCall,final String msg) {
        try {
            // The lock is a string literal, which Java interns, so every call in the process that
            // locks on this literal runs one at a time, across all instances of this activity.
            synchronized ("SYNCPRICECAL") {
                // Every total is reset first, so each call rebuilds the figures from the current
                // maps rather than adding to earlier results.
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
                totalVolume = 0;
                int lineNo = 1;
                // LinkedHashMap iteration keeps insertion order, so line numbers follow the order
                // in which items were added, starting at 1.
                Iterator<String> i = hmDistinctModifiedItem.keySet().iterator();

                while (i.hasNext()) {

                    String key = i.next();
                    LogUtils.debug("priceloop", "running");
                    TrxDetailsDO tddo = hmDistinctModifiedItem.get(key);
                    // Only lines with a positive base-unit quantity are passed to
                    // updateSavedObject. The same test decides which lines count toward
                    // totItemcount.
                    if (tddo.quantityBU > 0)
                    {
                        updateSavedObject(tddo);
                    }
                    tddo.lineNo = lineNo;
                    lineNo++;

                    tddo.itemType = "O";
                    double priceChangedLevel1 = 0;
                    double priceChangedLevel3;
                    double priceChangedLevel2;
                    tddo.basePrice = StringUtils.roundDouble(tddo.basePrice, 2);
                    tddo.promoID = 0;

                    priceChangedLevel2 = tddo.basePrice;
                    priceChangedLevel3 = 0;

                    if (hashMapPricing.containsKey(tddo.itemCode)) {
                        if (hashMapPricing.get(tddo.itemCode).containsKey(tddo.UOM)) {
                            priceChangedLevel2 = hashMapPricing.get(tddo.itemCode).get(tddo.UOM);
                        }
                        if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel3())) {
                            priceChangedLevel3 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel3());
                        }
                        if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel1())) {
                            priceChangedLevel1 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel1());
                        }
                    }

                    // priceUsedLevel1 takes the price under the line's own UOM, falling back to
                    // basePrice. priceUsedLevel2 takes the Level1-UOM price, and priceUsedLevel3
                    // the Level3-UOM price kept to 5 places. A missing Level1 or Level3 price
                    // stays 0.
                    tddo.priceUsedLevel1 = (StringUtils.roundDouble(priceChangedLevel2, 2));
                    tddo.priceUsedLevel2 = (StringUtils.roundDouble(priceChangedLevel1, 2));
                    tddo.priceUsedLevel3 = (StringUtils.roundDoublePlaces(priceChangedLevel3, 5));
                    tddo.EAPrice = tddo.priceUsedLevel3;
                    tddo.CSPrice = StringUtils.roundDouble(priceChangedLevel1, 2);

                    if (hashDisDiscount.containsKey(tddo.itemCode)) {
                        // The distributor discount is a per-unit amount times quantityLevel2, e.g.
                        // 4 * 1.5 = 6. Items without an entry get no distributor discount.
                        tddo.totalDiscountAmount = (float) (tddo.quantityLevel2 * hashDisDiscount.get(tddo.itemCode));
                        tddo.DistributorDiscount = (float) (tddo.quantityLevel2 * hashDisDiscount.get(tddo.itemCode));
                    } else {
                        tddo.totalDiscountAmount = 0f;
                        tddo.DistributorDiscount = 0f;
                    }

                    totalDiscount += tddo.totalDiscountAmount + tddo.userDiscountAmount;

                    UOMConversionFactorDO uomcfdo = (tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()));
                    // Splits base units into whole Level1 units and a remainder. Example:
                    // quantityBU 25 with eaConversion 12 gives 2 and 1. With no factor or a zero
                    // factor, the Temp1 fields keep whatever values they already held.
                    if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                        tddo.quantityLevel2Temp1 = (int) (tddo.quantityBU / uomcfdo.eaConversion);
                        tddo.quantityLevel3Temp1 = (int) (tddo.quantityBU % uomcfdo.eaConversion);
                    }

                    if (isNewPriceLogicApplicable) {
                        // Format then parse rounds each line amount to decimalFormat's precision
                        // before summing, so the total matches the sum of the rounded line
                        // amounts.
                        orderTPrice += StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel2 * tddo.quantityLevel2Temp1 + tddo.priceUsedLevel3 * tddo.quantityLevel3Temp1));

                    } else {
                        orderTPrice += StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1));
                    }
                    tddo.exciseDutyAmount = StringUtils.roundDouble((tddo.exciseDutyValue * tddo.quantityBU), 2);

                    // For the Saudi org, tax is charged on line price plus excise minus the
                    // distributor discount. Other orgs tax the line price only. In both cases tax
                    // is charged only when Attribute5 is "True".
                    if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                        if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                            tddo.taxAmount = StringUtils.roundDouble((((StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1)) + tddo.exciseDutyAmount) - tddo.totalDiscountAmount) * tddo.taxPercentage / 100), 2);
                        } else {
                            tddo.taxAmount = 0;
                        }

                    } else {
                        if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
                            tddo.taxAmount = StringUtils.roundDouble((StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1)) * tddo.taxPercentage / 100), 2);
                        } else {
                            tddo.taxAmount = 0;
                        }
                    }

                    totalExciseDutyAmount += tddo.exciseDutyAmount;
                    tddo.taxAmount = tddo.taxAmount + tddo.exciseDutyAmount;
                    totalTaxAmount += tddo.taxAmount;
                    totalPCSKUS += tddo.quantityLevel3;
                    totalCSAKUS += tddo.quantityLevel2;
                    totalVolume += tddo.quantityBU;
                    if (tddo.quantityBU > 0) {
                        totItemcount++;
                    }

                    Log.e("orderTPrice-1", tddo.itemCode + "---" + decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1));
                    Log.e("orderTPrice-2", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3)));
                    Log.e("totalIPrice", orderTPrice + "");

                }
                // Replacement lines are numbered from 1 again. itemType "R" versus "O" tells the
                // two sets apart.
                int rlineNo = 1;

                if (hmDistinctReplacementModifiedItem != null) {
                    Iterator<String> ii = hmDistinctReplacementModifiedItem.keySet().iterator();

                    while (ii.hasNext()) {

                        String key = ii.next();
                        LogUtils.debug("priceloop", "running");
                        TrxDetailsDO tddo = hmDistinctReplacementModifiedItem.get(key);
                        tddo.lineNo = rlineNo;
                        rlineNo++;

                        tddo.itemType = "R";
                        double priceChangedLevel1 = 0;
                        double priceChangedLevel2;
                        tddo.basePrice = StringUtils.roundDouble(tddo.basePrice, 2);
                        tddo.promoID = 0;

                        priceChangedLevel2 = tddo.basePrice;
                        double priceChangedLevel3 = 0;

                        if (hashMapPricing.containsKey(tddo.itemCode)) {
                            if (hashMapPricing.get(tddo.itemCode).containsKey(tddo.UOM)) {
                                priceChangedLevel2 = hashMapPricing.get(tddo.itemCode).get(tddo.UOM);
                            }
                            if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel3())) {
                                priceChangedLevel3 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel3());
                            }
                            if (hashMapPricing.get(tddo.itemCode).containsKey(TrxDetailsDO.getItemUomLevel1())) {
                                priceChangedLevel1 = hashMapPricing.get(tddo.itemCode).get(TrxDetailsDO.getItemUomLevel1());
                            }
                        }

                        totalReturnedPCSKUS += tddo.quantityLevel3;
                        totalReturnedCSAKUS += tddo.quantityLevel2;

                        // Replacement lines carry negated prices and discounts
                        tddo.priceUsedLevel1 = (StringUtils.roundDouble(priceChangedLevel2, 2))*-1;
                        tddo.priceUsedLevel2 = (StringUtils.roundDouble(priceChangedLevel1, 2))*-1;
                        tddo.priceUsedLevel3 = (StringUtils.roundDouble(priceChangedLevel3, 5))*-1;
                        // Negating the already negated price leaves EAPrice positive on
                        // replacement lines.
                        tddo.EAPrice = -tddo.priceUsedLevel3;
                        tddo.CSPrice = StringUtils.roundDouble(priceChangedLevel1, 2)*-1;

                        if (hashDisDiscount.containsKey(tddo.itemCode)) {
                            // The replacement discount is negated, so it lowers totalDiscount. The
                            // user discount is not counted for replacement lines.
                            tddo.totalDiscountAmount = (float) (tddo.quantityLevel2 * -1 * hashDisDiscount.get(tddo.itemCode));
                            tddo.DistributorDiscount = (float) (tddo.quantityLevel2 * -1 * hashDisDiscount.get(tddo.itemCode));
                        } else {
                            tddo.totalDiscountAmount = 0f;
                            tddo.DistributorDiscount = 0f;
                        }
                        totalDiscount += tddo.totalDiscountAmount;

                        if (isNewPriceLogicApplicable) {
                            // Replacement prices are negative, so abs keeps replacementAmount
                            // positive. It is subtracted from the order total on display.
                            replacementAmount += Math.abs(StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3))));
                        } else {
                            replacementAmount += Math.abs(StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1)));
                        }
                        Log.e("orderTPrice-1", tddo.itemCode + "---" + decimalFormat.format(tddo.priceUsedLevel1 * tddo.quantityLevel1));
                        Log.e("orderTPrice-2", tddo.itemCode + "---" + decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3)));
                        Log.e("totalIPrice", orderTPrice + "");
                    }
                }

                // The labels are updated on the UI thread, because views may only be changed
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        tvDiscValue.setText(amountFormate.format(totalDiscount));
                        tvTaxValue.setText(amountFormate.format(totalTaxAmount - totalExciseDutyAmount));
                        // Net total = order - discount - replacement + tax. Example: 500 - 20 - 50
                        // + 75 = 505.
                        tvTotalValue.setText(amountFormate.format(orderTPrice - totalDiscount - replacementAmount + totalTaxAmount));
                        tvOrderValue.setText(amountFormate.format(orderTPrice));
                        tvReplacementValue.setText(amountFormate.format(replacementAmount));
                        // A green call needs both the value target and the lines target to be met.
                        // The volume target only affects the colour of its label.
                        if ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >=
                                StringUtils.getDouble(mallsDetails.TargetValue) &&
                                (totItemcount + achievedLineTarget) >= StringUtils.getDouble(mallsDetails.TargetLines)) {
                            isGreenCall = true;
                        } else {
                            isGreenCall = false;
                        }
                        tvAchievedValueTarget.setText(amountFormate.format(achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount));
                        tvAchievedVolumeTarget.setText("" + (achievedVolumeTarget + totalVolume));
                        tvAchievedLineTarget.setText("" + (totItemcount + achievedLineTarget));

                        if (achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount >= StringUtils.getDouble(mallsDetails.TargetValue))
                            tvAchievedValueTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_msl));
                        else
                            tvAchievedValueTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_dive_assortment));

                        if (achievedVolumeTarget + totalVolume >= StringUtils.getDouble(mallsDetails.TargetVolume))
                            tvAchievedVolumeTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_msl));
                        else
                            tvAchievedVolumeTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_dive_assortment));

                        if (totItemcount + achievedLineTarget >= StringUtils.getDouble(mallsDetails.TargetLines))
                            tvAchievedLineTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_msl));
                        else
                            tvAchievedLineTarget.setTextColor(getResources().getColor(com.gardania.panasonic.R.color.colour_dive_assortment));

                        if (mallsDetails != null && mallsDetails.TargetValue != null) {
                            if ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) >=
                                    StringUtils.getDouble(mallsDetails.TargetValue)) {
                                // Progress is shown at 100 once the target is met. Below that it
                                // is proportional, but only when the target is above 0; otherwise
                                // the bar keeps its previous value.
                                pbperfectStore.setProgress(100);
                            } else if (StringUtils.getDouble(mallsDetails.TargetValue) > 0) {
                                pbperfectStore.setProgress((int) (((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100));
                            }

                            // The percentage is capped at 100 and shows 0 when the value is zero
                            // or negative. Example: 750 achieved against a target of 1000 shows
                            // 75%.
                            double perc = ((achievedValueTarget + orderTPrice - totalDiscount - replacementAmount + totalTaxAmount) / StringUtils.getDouble(mallsDetails.TargetValue)) * 100;
                            if (perc > 0) {
                                if (perc > 100) {
                                    txtvStoreItemPercent.setText("100 %");
                                } else {
                                    txtvStoreItemPercent.setText(amountFormate.format(StringUtils.round("" + perc, 2)) + "%");
                                }
                            } else {
                                txtvStoreItemPercent.setText("0 %");
                            }
                        }

                        updateQuantities();
                    }
                });




            }
        } catch (Exception ex) {
            // Any exception ends the pass with the totals partly accumulated, and the labels are
            // not refreshed.
            ex.printStackTrace();
        }

    }
}
