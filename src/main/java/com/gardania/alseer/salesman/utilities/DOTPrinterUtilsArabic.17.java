package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Prints the totals footer of an order on a Honeywell LinePrinter, page by page, in an
 * Arabic-and-English layout for Saudi currency and an English layout otherwise.
 */
public class DOTPrinterUtilsArabic {

    /**
     * Starts at 60 and is reduced by the number of footer rows written in the non-Saudi layouts.
     */
    private int maxPrintLenth = 60;

    /**
     * Lines still free on the current page. The footer takes salesFooter from it, and the closing
     * pad brings it down to 14.
     */
    private int remainingLinesPerPage;

    private int remainingLineItems;

    private StringBuilder sbIssueLog;

    LinePrinter linePrinter = null;

    private DecimalFormat amountFormate;

    /**
     * Lines of the current list already printed on earlier pages. It is subtracted from the list
     * size to get remainingLineItems.
     */
    private int linePrintedCount = 0;

    private Context context;
    private int salesFooter;

    /**
     * Set once the active section has no lines left. It decides whether the footer is printed.
     */
    public boolean isPageFinished;

    /**
     * True once the sale lines are done, or forced true for a replacement print.
     */
    private boolean isFirstObjCompleted;
    /**
     * True once the replacement lines are done.
     */
    private boolean isSecondObjCompleted;
    /**
     * One-time guards, so each section's totals are zeroed only on its first call.
     */
    private boolean isNormalInitialized;
    private boolean isDamagedInitialized;


    /**
     * Shared by both sections and zeroed again when each section starts.
     */
    float totalCasesNew;
    float totalUnitNew;
    double totalDiscount;
    double totalTaxAmount;
    double totalExciseDutyAmount;
    double totalNetAmount;
    float totalOrderValue;
    double totalDistributorDisc;


    /**
     * Cleared only when the replacement section starts.
     */
    double totalDiscount_WST;
    double totalTaxAmount_WST;
    double totalExciseDutyAmount_WST;
    double totalNetAmount_WST;
    float totalOrderValue_WST;

    float totalSalesPrice_WST;
    float totalSalesPrice;

    float totalSalesPriceAfDiscount ;
    float totalSalesPriceAfDiscount_WST ;

    /**
     * Cleared only when the sale section starts.
     */
    double totalDiscount_ORD;
    double totalTaxAmount_ORD;
    double totalExciseDutyAmount_ORD;
    double totalNetAmount_ORD;
    float totalOrderValue_ORD;


    /**
     * Called once per printed page of the same transaction. Progress lives in the instance flags,
     * so each call picks up the section the previous call left unfinished. Nothing here clears
     * isFirstObjCompleted, isSecondObjCompleted, isNormalInitialized or isDamagedInitialized, so
     * they must be cleared before the first call for a new transaction. sbIssueLog, context,
     * linePrinter, amountFormate and thdo.currencyCode are used without null checks.
     */
    public void printOrderDetailsInnerArabicFullNew(JourneyPlanDO jpdo, TrxHeaderDO thdo,
                                                    String custName, int visitCount, final ArrayList<RoundDO> arrRounds,
                                                    boolean isFirstPageOfTrx, boolean isLastPageOfTrx, HashMap<String, String> hmVatCatID, boolean isReplacementPrint) throws UnsupportedEncodingException, IOException {

        // Diagnostic trace only. Nothing in this method reads it back.
        sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\ntotalSalesPriceAfDiscount = " + totalSalesPriceAfDiscount);

        if ((thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT())) {
            if (!isReplacementPrint) {

                if (!isFirstObjCompleted) {

                    // Zeroed only on the first call for this section, so totals kept across page
                    // calls are not lost. The shared totals are zeroed again when the replacement
                    // section starts, so the two lists never add into each other.
                    if (!isNormalInitialized) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalDiscount_ORD = 0;
                        totalSalesPriceAfDiscount = 0;
                        totalTaxAmount = 0;
                        totalTaxAmount_ORD = 0;
                        totalExciseDutyAmount = 0;
                        totalExciseDutyAmount_ORD = 0;
                        totalNetAmount = 0;
                        totalNetAmount_ORD = 0;
                        totalDistributorDisc = 0;
                        totalOrderValue = 0;
                        totalOrderValue_ORD = 0;
                        isNormalInitialized = true;
                    }

                    // An empty list completes the section at once and nothing is printed, so the
                    // page is finished and the footer follows in this same call.
                    if (thdo.arrTrxDetailsDOs.size() <= 0) {
                        isFirstObjCompleted = true;
                    } else {
                        // linePrintedCount counts the lines of this list already printed on
                        // earlier pages. For example, 25 lines with 18 printed leaves 7.
                        remainingLineItems = thdo.arrTrxDetailsDOs.size() - linePrintedCount;

                        printOrderDetailsItemInnerArabicFullNew(thdo, thdo.arrTrxDetailsDOs,
                                "", visitCount, arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                    }


                }
                if (isFirstObjCompleted) {
                    isPageFinished = true;
                }
            } else {
                // A replacement print marks the sale lines as done without printing them, so only
                // the replacement lines and the return footer come out.
                isFirstObjCompleted = true;

                if (isFirstObjCompleted && !isSecondObjCompleted) {

                    // Same one-time reset as for the sale lines, but it also clears the _WST
                    // totals and the sales price totals.
                    if (!isDamagedInitialized) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalDiscount_WST = 0;
                        totalTaxAmount = 0;
                        totalTaxAmount_WST = 0;
                        totalExciseDutyAmount = 0;
                        totalExciseDutyAmount_WST = 0;
                        totalNetAmount = 0;
                        totalNetAmount_WST = 0;

                        totalDistributorDisc = 0;

                        totalOrderValue = 0;
                        totalOrderValue_WST = 0;

                        totalSalesPrice = 0;
                        totalSalesPrice_WST = 0;

                        totalSalesPriceAfDiscount = 0;
                        totalSalesPriceAfDiscount_WST = 0;
                        isDamagedInitialized = true;
                    }
                    if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                        isSecondObjCompleted = true;
                    } else {
                        remainingLineItems = thdo.arrReplacementTrxDetailsDOs.size() - linePrintedCount;
                        printOrderDetailsItemInnerArabicFull_REPLNew(thdo, thdo.arrReplacementTrxDetailsDOs,
                                "", visitCount,
                                arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                    }
                }

                if (isSecondObjCompleted) {
                    isPageFinished = true;
                }
            }

            sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
            sbIssueLog.append("\nisSecondObjCompleted = " + isSecondObjCompleted);
            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOs.size()<=0 = " + (thdo.arrTrxDetailsDOs.size() <= 0));
            sbIssueLog.append("\ntrxHeaderDO.arrReplacementTrxDetailsDOs.size()>0 = " + (thdo.arrReplacementTrxDetailsDOs.size() > 0));
            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
            sbIssueLog.append("\n isPageFinished = " + isPageFinished);

        } else {

            if (!isFirstObjCompleted) {

                if (!isNormalInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalDiscount_ORD = 0;
                    totalTaxAmount = 0;
                    totalSalesPriceAfDiscount = 0;
                    totalTaxAmount_ORD = 0;
                    totalExciseDutyAmount = 0;
                    totalExciseDutyAmount_ORD = 0;
                    totalNetAmount = 0;
                    totalNetAmount_ORD = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    totalOrderValue_ORD = 0;
                    isNormalInitialized = true;
                }

                // An empty sale list completes at once, and the replacement lines can then print
                // in this same call.
                if (thdo.arrTrxDetailsDOs.size() <= 0) {
                    isFirstObjCompleted = true;
                } else {
                    remainingLineItems = thdo.arrTrxDetailsDOs.size() - linePrintedCount;

                    printOrderDetailsItemInnerArabicFullNew(thdo, thdo.arrTrxDetailsDOs, AppConstants.SALES_PRINT_TITLE, visitCount,
                            arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                }

            }

            sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);
            // For non-credit transactions the replacement lines follow the sale lines. They can
            // start in the same call that finishes the sale lines.
            if (isFirstObjCompleted && !isSecondObjCompleted) {


                if (!isDamagedInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalDiscount_WST = 0;
                    totalTaxAmount = 0;
                    totalTaxAmount_WST = 0;
                    totalExciseDutyAmount = 0;
                    totalExciseDutyAmount_WST = 0;
                    totalNetAmount = 0;
                    totalNetAmount_WST = 0;
                    totalDistributorDisc = 0;

                    totalOrderValue = 0;
                    totalOrderValue_WST = 0;

                    totalSalesPrice = 0;
                    totalSalesPrice_WST = 0;

                    totalSalesPriceAfDiscount = 0;
                    totalSalesPriceAfDiscount_WST = 0;
                    isDamagedInitialized = true;
                }


                if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else {
                    remainingLineItems = thdo.arrReplacementTrxDetailsDOs.size() - linePrintedCount;
                    printOrderDetailsItemInnerArabicFull_REPLNew(thdo, thdo.arrReplacementTrxDetailsDOs, "Returns", visitCount,
                            arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                }
            }

            if (isSecondObjCompleted) {
                isPageFinished = true;
            }


            sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
            sbIssueLog.append("\nisSecondObjCompleted = " + isSecondObjCompleted);
            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOs.size()<=0 = " + (thdo.arrTrxDetailsDOs.size() <= 0));
            sbIssueLog.append("\ntrxHeaderDO.arrReplacementTrxDetailsDOs.size()>0 = " + (thdo.arrReplacementTrxDetailsDOs.size() > 0));
            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
            sbIssueLog.append("\n isPageFinished = " + isPageFinished);
            sbIssueLog.append("\n trxHeaderDO.replacementAmount = " + thdo.replacementAmount);
            sbIssueLog.append("\n trxHeaderDO.replacementTaxAmount = " + thdo.replacementTaxAmount);

        }


        // The footer is printed only after the active section has no lines left, so it appears
        // once, after the last item page.
        if (isPageFinished) {

            // average VAT percentage over all sale and replacement lines
            int arrSize = 0;
            int arrReplSize = 0;
            int arrVatPercentPriceAddition = 0;
            double averageVatPercentValue = 0;

            if (thdo.arrTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : thdo.arrTrxDetailsDOs) {

                    // The (int) cast drops the fraction of each rate, so 5.5 counts as 5. Lines
                    // from both lists weigh equally. For example, rates 5, 15 and 15 give 35 / 3 =
                    // 11.666…, which is then rounded to NUMBER_OF_DECIMALS_TO_ROUND places.
                    arrVatPercentPriceAddition = arrVatPercentPriceAddition + ((int) trxDetailsDO.taxPercentage);

                    arrSize = arrSize + 1;

                }
            }
            if (thdo.arrReplacementTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : thdo.arrReplacementTrxDetailsDOs) {

                    arrVatPercentPriceAddition = arrVatPercentPriceAddition + ((int) trxDetailsDO.taxPercentage);
                    arrReplSize = arrReplSize + 1;

                }
            }

            // Guards the division when both lists are empty. The VAT label then shows 0.0%.
            if ((arrSize + arrReplSize) > 0) {
                averageVatPercentValue = StringUtils.roundDoubleNew((double) arrVatPercentPriceAddition / (double) (arrSize + arrReplSize), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            }

            String fractionsName = "";
            if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                fractionsName = "Halala";
            } else if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) {
                fractionsName = "Fils";
            } else if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                fractionsName = "Baiza";
            } else {
                // Any currency not listed above falls back to Fils.
                fractionsName = "Fils";
            }

            // Credit sales footer. Here the sales figures add replacementAmount to totalAmount,
            // and VAT comes from totalTAXAmountPrint rather than totalTAXAmount.
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() && !isReplacementPrint) {

                if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Saudi layout: each row is the Arabic label padded to 136, written without a
                    // line break. It is followed on the same row by the English label,
                    // left-aligned and cut at 30 characters, and the amount right-aligned in 55.
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_total_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Total", amountFormate.format(thdo.totalAmount + thdo.replacementAmount)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.trade_discount_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_excl_vat_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.vat_amount_arabic_full), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmountPrint)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_incl_vat_arabic), 136);
                    // Attribute9 is added on top of net plus VAT. The amount in words uses the
                    // same expression, so the figure and the words agree.
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount + thdo.totalTAXAmountPrint + StringUtils.getDouble(thdo.Attribute9))));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.currency_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Currency", thdo.currencyCode));

                } else {
                    // Other currencies: the English label is right-aligned in 100 columns and the
                    // amount right-aligned in 20, giving 121 characters before the line break.
                    // Labels longer than 100 are cut.
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format(thdo.totalAmount + thdo.replacementAmount)));
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount)));
                    // For Oman the VAT label leaves out the average rate.
                    if (!thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmountPrint)));
                    } else {
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(thdo.totalTAXAmountPrint)));

                    }
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount + thdo.totalTAXAmountPrint + StringUtils.getDouble(thdo.Attribute9))));

                    writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));
                    // Six rows were written above, and maxPrintLenth is reduced by that count. The
                    // Saudi branch leaves it unchanged.
                    maxPrintLenth = maxPrintLenth - 6;
                }

                // The total goes through amountFormate before conversion, so the words follow the
                // same rounding as the printed figure. The line is cut at 120 characters.
                writeTextLarge(String.format("%1$-120.120s\r\n",

                        "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount + thdo.totalTAXAmountPrint + StringUtils.getDouble(thdo.Attribute9))), fractionsName))));

                maxPrintLenth = maxPrintLenth - 1;

                addNewLines(1);
                // Once the footer is written, salesFooter is taken off the lines left on the page.
                remainingLinesPerPage = remainingLinesPerPage - salesFooter;

            } else {
                // Resets the count so the next list starts from its first line. Only this
                // non-credit-sales footer path resets it.
                linePrintedCount = 0;
                try {
                    // Pushes buffered output ahead of the footer. A printer error is only logged
                    // to the stack trace, and the footer is still written.
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
                sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);

                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

                    if (isReplacementPrint) {
                        if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.return_total_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Return Total", amountFormate.format(thdo.replacementAmount + thdo.replacementTaxAmount)));
                        } else {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Return Total", amountFormate.format(thdo.replacementAmount + thdo.replacementTaxAmount)));
                        }


                        writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));
                        // Two rows were written above: Return Total and Currency.
                        maxPrintLenth = maxPrintLenth - 2;

                        writeTextLarge(String.format("%1$-120.120s\r\n",
                                "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(-thdo.replacementAmount - thdo.replacementTaxAmount)), fractionsName))));

                        maxPrintLenth = maxPrintLenth - 1;

                        addNewLines(5);
                        remainingLinesPerPage = remainingLinesPerPage - salesFooter;

                    } else {

                        if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_total_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Total", amountFormate.format(thdo.totalAmount - thdo.replacementAmount)));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.trade_discount_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_excl_vat_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));


                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.vat_amount_arabic_full), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_incl_vat_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.currency_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Currency", thdo.currencyCode));

                        } else {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format(thdo.totalAmount - thdo.replacementAmount)));
                            // Only the non-Saudi layout prints a separate Return Total row.
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Return Total", amountFormate.format(thdo.replacementAmount)));
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));
                            if (!thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));
                            } else {
                                writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(thdo.totalTAXAmount)));

                            }


                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                            writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));
                            // Seven rows were written above in this layout, from Sales Total
                            // through Currency.
                            maxPrintLenth = maxPrintLenth - 7;
                        }
                        writeTextLarge(String.format("%1$-120.120s\r\n",
                                "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))), fractionsName))));


                        // Only the Saudi layout adds a blank line after the amount in words.
                        if(thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addNewLines(1);
                        }

                        maxPrintLenth = maxPrintLenth - 1;


                        remainingLinesPerPage = remainingLinesPerPage - salesFooter;
                    }

                } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                    if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_amount_excl_vat_arabic), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Amount Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));

                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.vat_amount_arabic_full), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));

                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_incl_vat_arabic), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.currency_arabic), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Currency", thdo.currencyCode));


                    } else {
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Return Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));
                        if (!thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));
                        } else {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(thdo.totalTAXAmount)));

                        }
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                        writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));

                        maxPrintLenth = maxPrintLenth - 7;
                    }


                    writeTextLarge(String.format("%1$-120.120s\r\n",
                            "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))), fractionsName))));

                    maxPrintLenth = maxPrintLenth - 1;
                    addNewLines(3);
                    remainingLinesPerPage = remainingLinesPerPage - salesFooter;


                }

            }

            // fill the remaining page space, leaving 14 lines
            int spaceHeight = (remainingLinesPerPage - 14);
            // For example, with 40 lines left, 26 blank lines are fed. With 14 or fewer left,
            // nothing is added.
            if (spaceHeight > 0) {
                addNewLines(spaceHeight);
                remainingLinesPerPage = remainingLinesPerPage - spaceHeight;
            }

            sbIssueLog.append("\nspaceHeight = " + spaceHeight);

        }
    }
}
