package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.text.DecimalFormat;

/**
 * Builds the text rows for a transaction printout: item sections plus an amount summary. The
 * completion flags are only ever set to true in this class, never back to false, so an instance
 * carries state from one call to the next.
 */
public class ZebraPrintUtilsYaumiNew {

    float totalOrderValue;
    float totalCasesNew;
    float totalUnitNew;
    float totalDiscount;
    /**
     * Must be non-null before the Arabic summary is built. Otherwise the resource lookup throws
     * and the method returns null.
     */
    private Context context;
    /**
     * Must be set before either print method runs. A null here ends in the catch and the method
     * returns null.
     */
    private DecimalFormat amountFormate;

    /**
     * Returns the left-hand summary rows and leaves the matching right-hand rows in
     * asOrderDetailInnerRight. Returns null on any exception or error.
     */
    public String[] printOrderDetailsInner(String user, JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO, String TrxName,
                                           int fromWhichScreenInt) {
        Log.d("Sales Print", "Line 2132");
        try {

            // Emptying the list containers
            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();
            // Cleared so that a section not printed in this call is null, rather than holding rows
            // from an earlier call.
            asSales = null;
            asReplaceGoods = null;
            asDamage = null;

            // The loop index is 1-based, so every get uses countTrx - 1. For a return order, every
            // line goes to the replacement list whatever its itemType. Other orders are split by
            // itemType, and a null itemType throws and ends in the null result.
            for (int countTrx = 1; countTrx <= trxHeaderDO.arrTrxDetailsDOs.size(); countTrx++) {

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                } else {
                    if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                            .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE()))
                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                    else if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                            .equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()))
                        trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                    else
                        trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                }
            }

            // With no detail lines the sales section is skipped.
            if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0)
                isFirstObjCompleted = true;

            // For a return order the normal list is always empty after the split above. So this
            // reduces to "return order named Returns" (any case), which skips straight to the
            // expired/damaged section.
            if (trxHeaderDO.arrNormalTrxDetailsDOs.size() == 0
                    && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && TrxName
                    .equalsIgnoreCase("Returns")) {
                isFirstObjCompleted = true;
                isSecondObjCompleted = true;
            }

            // Totals are zeroed before each section so figures from a previous section are not
            // carried into it.
            if (!isFirstObjCompleted) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                Log.d("Sales Print", "Line 2184");
                asSales = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES",
                        fromWhichScreenInt);
            }

            // Free-goods rows are built only for sales and presales orders, and only after the
            // sales section is marked done. Setting the second flag when there are no free-goods
            // lines lets the block below run in this same call.
            if (isFirstObjCompleted && !isSecondObjCompleted
                    && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                    || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    Log.d("Sales Print", "Line 2199");
                    asReplaceGoods = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs,
                            "FOC-PRODUCT", fromWhichScreenInt);
                }

            }

            // Expired/damaged rows are built only once both earlier stages are marked done.
            if (isFirstObjCompleted && isSecondObjCompleted) {
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    Log.d("Sales Print", "Line 2212");
                    asDamage = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs,
                            "EXPIRED/DAMAGED", fromWhichScreenInt);
                }
            }

            String finalOutput = "";
            String finalOutDataRight = "";

            // The summary is added only after at least one section is done. Otherwise each column
            // is a single row holding "\r".
            if (isFirstObjCompleted || isSecondObjCompleted) {

                //*** LEFT
                NumberUtils numberUtils = new NumberUtils();
                // The amount in words is taken from the formatted value parsed back, so it matches
                // the rounding of the printed figure. It is split at 43 characters: a 60-character
                // text gives characters 0 to 42 on the first line and 43 to 59 on the second.
                String tempData = numberUtils
                        .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                - trxHeaderDO.totalDiscountAmount)));
                int NoOfDataInCurrentLine = 43;
                String strLine1 = "";
                String strLine2 = "";
                if (tempData.length() > NoOfDataInCurrentLine) {
                    strLine1 = numberUtils
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount))).substring(0, NoOfDataInCurrentLine);
                    strLine2 = numberUtils
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount)))
                            .substring(NoOfDataInCurrentLine, tempData.length());

                } else {
                    strLine1 = numberUtils
                            .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount)));
                }
                tempData = new NumberUtils()
                        .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                - trxHeaderDO.totalDiscountAmount)));
                if (tempData.length() > NoOfDataInCurrentLine) {
                    strLine1 = new NumberUtils()
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount))).substring(0,
                                    NoOfDataInCurrentLine);
                    strLine2 = new NumberUtils()
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount))).substring(
                                    NoOfDataInCurrentLine, tempData.length());

                } else {
                    strLine1 = new NumberUtils()
                            .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount)));

                }

                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    finalOutput += "";
                    finalOutput += "\r\n";
                    //FOR RIGHT
                    finalOutDataRight += "";
                    finalOutDataRight += "\r\n";
                    // Each entry pads its text to 105 characters, then adds a space and a newline.
                    // Because the text itself ends in "\n", it yields two rows. For example,
                    // "TOTAL AMOUNT\n" splits into "TOTAL AMOUNT" and a row of 93 spaces.
                    finalOutput += String.format("%1$-105.105s " + "\n", "\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "TOTAL AMOUNT\n");


                } else {
                    finalOutput += "";
                    finalOutput += "\r\n";
                    //FOR RIGHT
                    finalOutDataRight += "";
                    finalOutDataRight += "\r\n";

                    finalOutput += String.format("%1$-105.105s " + "\n", "NET SALES\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "DISCOUNT AMNT\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "TAX AMNT\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "NET AMOUNT\n");
                }

                finalOutput += String.format("%1$-105.105s " + "\n", "========================================================================\n");

                if (StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1), 2) <= 0.00) {
                    double invoiceTAXAmount = trxHeaderDO.invoiceTAXAmount;
                }
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                    // The leading "\r\n" plus these two blank rows put the figure on row 3, the
                    // same row as TOTAL AMOUNT in the left column.
                    finalOutDataRight += "\n\n";
                    // Non-return figure: total less discount and promo discount, plus line tax and
                    // invoice tax. For example, 1000 - (50 + 10) + (100 + 5) = 1045.
                    finalOutDataRight += String.format("%1$-105.105s " + "\n",
                            (amountFormate.format(trxHeaderDO.totalAmount
                                    - (trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount)
                                    + (trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)))
                                    + "\n");

                } else {

                    // The return-order figure leaves out the promo discount.
                    finalOutDataRight += String.format("%1$-105.105s " + "\n",
                            (amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                    + trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)) + "\n");


                }

                // An extra blank right-hand row is added when the amount in words needs a second
                // line.
                if (!TextUtils.isEmpty(strLine2)) {
                    finalOutDataRight += String.format("%1$-105.105s " + "\n", "\n");
                }

            }

            finalOutput += "\r\n";
            finalOutDataRight += "\r\n";
            // The right-hand column goes back through a field, not the return value. It is valid
            // only after this call and is replaced by the next one.
            asOrderDetailInnerRight = finalOutDataRight.split("\n");
            // Splitting on "\n" alone leaves "\r" at the end of rows that came from "\r\n".
            return finalOutput.split("\n");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Builds the bilingual invoice summary: an English label in 30 columns, an amount
     * right-aligned in 15, and a localized label in 25. Returns null when no section is done yet
     * or on any failure.
     */
    public String[] printOrderDetailsInnerArabicFull(String user, JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO,
                                                     String TrxName, int fromWhichScreenInt) {

        try {

            // Emptying the list containers
            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();

            // Unlike the other method, return orders are split by itemType here as well.
            for (int countTrx = 1; countTrx <= trxHeaderDO.arrTrxDetailsDOs.size(); countTrx++) {

                if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                        .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE()))
                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                else if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                        .equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()))
                    trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                else
                    trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));

            }

            // These header flags record whether free-goods and replacement lines exist, based on
            // the split just made.
            if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0)
                trxHeaderDO.isFOCExists = true;
            else
                trxHeaderDO.isFOCExists = false;

            if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0)
                trxHeaderDO.isReplacementExists = true;
            else
                trxHeaderDO.isReplacementExists = false;

            if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0)
                isFirstObjCompleted = true;

            if (!isFirstObjCompleted) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                asSales = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES",
                        fromWhichScreenInt);
            }

            if (isFirstObjCompleted && !isSecondObjCompleted
                    && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                    || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asReplaceGoods = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs,
                            "FOC-PRODUCT", fromWhichScreenInt);

                }
            }

            if (isFirstObjCompleted && isSecondObjCompleted) {
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asDamage = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs,
                            "EXPIRED/DAMAGED", fromWhichScreenInt);
                }
            }

            // The GST label shows the first line's tax percentage. It is 0 when there are no
            // lines.
            float CalTaxPercentage = 0.00f;

            if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                CalTaxPercentage = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
            }

            if (isFirstObjCompleted || isSecondObjCompleted) {

                String finalOutput = "";

                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // The heading is printed only for non-return orders.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Invoice Summary", "",
                            context.getResources().getString(R.string.inv_summary));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "----------------", "",
                            "------------------");
                }

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Gross Sales",
                            "" + amountFormate.format(trxHeaderDO.totalAmount),
                            "" + context.getResources().getString(R.string.gross_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Redistribution Fee",
                            "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),
                            "" + context.getResources().getString(R.string.re_distribution));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            ("GST" + " " + amountFormate.format(CalTaxPercentage) + " @ net Sales"),
                            "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.vat_net_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Excise Duty",
                            "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.excise_duty));
                }

                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // Gross sales includes the replacement amount, which the Damaged Returns row
                    // then takes back out.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Gross Sales",
                            (amountFormate
                                    .format(trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount)),
                            "" + context.getResources().getString(R.string.gross_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Redistribution Fee",
                            "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),
                            "" + context.getResources().getString(R.string.re_distribution));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Damaged Returns",
                            "-" + amountFormate.format(trxHeaderDO.replacementAmount),
                            "" + context.getResources().getString(R.string.damaged_return));
                    // Trade discount is discount plus promo discount minus the redistribution fee,
                    // so the fee is not counted twice. For example, 50 + 10 - 20 = 40.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Trade Discount",
                            "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount
                                    + trxHeaderDO.totalPromoDiscountAmount - trxHeaderDO.totalDistributorDiscountAmount),
                            "" + context.getResources().getString(R.string.trade_disc));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Excise Duty",
                            "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.excise_duty));
                    // Net sales adds excise duty back, and the GST row shows total tax minus
                    // excise. The two rows therefore sum to the invoice total. With total 1000,
                    // discount 50, promo 10, excise 40 and tax 100: net sales 980, GST 60, total
                    // invoice 1040.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Net Sales",
                            "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                    - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.net_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            ("GST" + " " + amountFormate.format(CalTaxPercentage) + " @ net Sales"),
                            "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.vat_net_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Total Invoice amount",
                            "" + amountFormate.format(
                                    trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                            - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),
                            "" + context.getResources().getString(R.string.total_inv_amt));
                    // "Others" is subtracted only from the net invoice amount and the payment
                    // rows, not from the invoice total above.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Others",
                            "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),
                            "" + context.getResources().getString(R.string.others_ar));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            "Total Net Invoice Amount", (amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount
                                    - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount)),
                            "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));

                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "For Payment", "",
                            "" + context.getResources().getString(R.string.for_payment));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "----------------", "",
                            "------------------");
                    // The previous balance is always printed as zero.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Previous TC Balance",
                            (amountFormate.format(0)), "" + context.getResources().getString(R.string.pre_tc_bal));
                    // Current invoice amount and total to be paid use the same formula as the
                    // total net invoice amount.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "CurrentInvoice amount",
                            "" + amountFormate.format(
                                    trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                            - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount
                                            + trxHeaderDO.totalTAXAmount),
                            context.getResources().getString(R.string.cur_inv_amnt));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Total Amount to be Paid",
                            "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                    - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount
                                    + trxHeaderDO.totalTAXAmount),
                            context.getResources().getString(R.string.total_amnt_to_pay));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    // Fixed footer text. Each row is padded or cut to 70 characters.
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "NORTHWIND OFFICIAL RECEIPTS ARE COMPUTER GENERATED CONTAINING ");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "DETAILS OF YOUR ESTABLISHMENT.");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "MANUAL RECEIPTS ISSUED BY ANY NORTHWIND REPRESENTATIVE ");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "SHOULD NOT BE ACCEPTED AS THESE ARE NOT VALID.");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "" + context.getResources().getString(R.string.footer_line1));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "" + context.getResources().getString(R.string.footer_line2));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "" + context.getResources().getString(R.string.footer_line3));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // The dash row is cut to 80 characters.
                    finalOutput += String.format("%1$-80.80s  " + "\r\n",
                            "------------------------------------------------------------------------------------------------------------------------------------------");

                    // The return-order net amount leaves out the promo discount, but the total net
                    // invoice amount below subtracts it.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Net Amount",
                            ("" + amountFormate
                                    .format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                            + trxHeaderDO.totalTAXAmount)),
                            context.getResources().getString(R.string.net_amount_ar));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Others",
                            "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),
                            "" + context.getResources().getString(R.string.others_ar));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            "Total Net Invoice Amount", (amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount
                                    - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount)),
                            "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));
                }

                // The three trailing "\r\n" each survive the split as a row holding "\r", because
                // those rows are not empty.
                finalOutput += "\r\n";
                finalOutput += "\r\n";
                finalOutput += "\r\n";

                return finalOutput.split("\n");
            }

            // Unlike printOrderDetailsInner, this returns null rather than a near-empty array when
            // no section is done.
            return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            return null;
        }

    }

    /**
     * Rows of the last built sales, free-goods and expired/damaged sections, each null when that
     * section was not built.
     */
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInnerRight = null;
    private String columnHeaderLine = "";
    private String columnSubHeaderLine = "";
    /**
     * Stage flags for the multi-call print: the first marks the sales section done, the second the
     * free-goods section.
     */
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
}
