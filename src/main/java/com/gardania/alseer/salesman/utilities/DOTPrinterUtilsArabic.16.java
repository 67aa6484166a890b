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
 * Prints a transaction as sections: sales lines, replacement (damaged return) lines, FOC lines,
 * then a totals footer. The progress flags and running totals are instance fields, so one instance
 * carries one transaction across repeated calls, and each call moves on from where the flags say
 * the last one stopped.
 */
public class DOTPrinterUtilsArabic {
    public boolean isPageFinished;
    float totalCasesNew;
    float totalUnitNew;
    double totalDiscount;
    double totalDiscount_WST;
    double totalDiscount_ORD;
    float totalSalesPriceAfDiscount;
    float totalSalesPriceAfDiscount_WST;
    double totalTaxAmount;
    double totalTaxAmount_WST;
    double totalTaxAmount_ORD;
    double totalExciseDutyAmount;
    double totalExciseDutyAmount_WST;
    double totalExciseDutyAmount_ORD;
    double totalNetAmount;
    double totalDistributorDisc;
    double totalNetAmount_ORD;
    double totalNetAmount_WST;
    float totalOrderValue;
    float totalOrderValue_ORD;
    float totalOrderValue_WST;
    float totalSalesPrice;
    float totalSalesPrice_WST;
    private Context context;
    /**
     * Together with maxbottomLenthNew and a margin of 6, this sizes the free space the FOC section
     * needs: 10 + 13 + 6 = 29 lines.
     */
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenthNew = 13;
    private boolean isDamagedInitialized;
    private boolean isFOCInitialized;
    private boolean isFirstObjCompleted;
    private boolean isNormalInitialized;
    private boolean isSecondObjCompleted;
    private int remainingLineCount;
    private StringBuilder sbIssueLog;
    /**
     * Starts at 60 and is reduced by one for each footer line written in the 120-column layout.
     */
    private int maxPrintLenth = 60;
    LinePrinter linePrinter = null;
    private int linePrintedCount = 0;
    private DecimalFormat amountFormate;


    /**
     * Runs one step of the section sequence per call. Nothing reaches the footer until
     * isFirstObjCompleted, isSecondObjCompleted and isPageFinished are all set, which may take
     * several calls.
     */
    public void printOrderDetailsInnerArabicFull(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
                                                 String bDiscount, int bType,
                                                 ArrayList<RoundDO> arrOffers,
                                                 boolean isWeightNoticeRequired,
                                                 boolean isMeasurementRequired,
                                                 HashMap<String, String> mapImeiNumbers,
                                                 boolean isReplacementPrint)
            throws UnsupportedEncodingException, IOException {

        sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
        // With no normal lines, the sales section counts as done at once, so this call goes on to
        // the replacement or FOC branches.
        if (trxHeaderDO.arrNormalTrxDetailsDOs.size() <= 0) {
            isFirstObjCompleted = true;
            totalDistributorDisc = 0;
        }


        sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
        if (!isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
            remainingLineCount = trxHeaderDO.arrTrxDetailsDOs.size();

            // Totals are cleared only on the first pass into the sales section, so lines printed
            // by later calls keep adding to the same sums.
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
            printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrTrxDetailsDOs,
                    "SALES",
                    bType, arrOffers, isWeightNoticeRequired, isMeasurementRequired, mapImeiNumbers);

        }

        sbIssueLog.append("\nisReplacementPrint1 = " + isReplacementPrint);
        sbIssueLog.append("\ntrxHeaderDO.paymentType!=TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() = "
                + (trxHeaderDO.paymentType != TrxHeaderDO
                .get_TRX_PAYMENT_TYPE_CREDIT()));
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\nisSecondObjCompleted = " + isSecondObjCompleted);
        sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOs.size()<=0 = "
                + (trxHeaderDO.arrTrxDetailsDOs.size() <= 0));
        sbIssueLog.append("\ntrxHeaderDO.arrReplacementTrxDetailsDOs.size()>0 = "
                + (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0));
        sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
        // Replacement lines print only when a replacement print is requested or the payment is not
        // credit. They also need either a transaction with replacement lines but no sales lines,
        // or both earlier flags already set.
        if ((isReplacementPrint || (trxHeaderDO.paymentType != TrxHeaderDO
                .get_TRX_PAYMENT_TYPE_CREDIT()))
                && ((!isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() <= 0 && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) || (isFirstObjCompleted && isSecondObjCompleted))
                ) {
            remainingLineCount = trxHeaderDO.arrReplacementTrxDetailsDOs.size();
            // An empty replacement list still ends the page and marks the replacement as printed.
            // The FOC branch below depends on isReplacementPrinted.
            if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
                trxHeaderDO.isReplacementPrinted = true;
            } else if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                // Subtype 6 gets a "Damage Products" heading after two blank lines. Other subtypes
                // get "TAX CREDIT NOTE", and only for non-credit payments.
                if (trxHeaderDO.trxSubType != 6) {
                    if (trxHeaderDO.paymentType != TrxHeaderDO
                            .get_TRX_PAYMENT_TYPE_CREDIT()) {
                        addNewLines(1);
                        // 31 blank columns plus a space start the title at column 33. The title is
                        // cut at 15 characters, which both headings fill exactly.
                        writeTextLargeHeader(String.format("%1$-" + 31 + "." + 31 + "s %2$-"
                                        + 15 + "." + 15 + "s ", "",
                                "TAX CREDIT NOTE"));
                        addNewLines(1);
                    }
                } else {
                    addNewLines(2);
                    writeTextLargeHeader(String.format("%1$-" + 31 + "." + 31 + "s %2$-"
                                    + 15 + "." + 15 + "s ", "",
                            "Damage Products"));
                    addNewLines(1);
                }
                // The item type is DAMAGED_RETURN whichever heading was printed.
                String replacementType = AppConstants.DAMAGED_RETURN;
                // Replacement totals, including the _WST ones, are cleared once so later calls
                // keep accumulating.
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
                printOrderDetailsItemInnerArabicFull_REPL(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, replacementType,
                        bType, arrOffers, isWeightNoticeRequired, isMeasurementRequired, mapImeiNumbers);
            }
        }
        float taxPercentage = 0;

        // Tax percentage is taken from the first line once any order item is present
        if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
            for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
                if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                    taxPercentage = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                    break;
                }
            }
        }

        // The sub-unit name is passed to the number-to-words conversion. Any currency code other
        // than the three listed falls back to "Fils".
        String currencyConverted = "";
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            currencyConverted = "Halala";
        } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) {
            currencyConverted = "Fils";
        } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
            currencyConverted = "Baiza";
        } else {
            currencyConverted = "Fils";
        }

        sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
        sbIssueLog.append("\n(trxHeaderDO.isReplacementToPrint && !trxHeaderDO.isReplacementPrinted) = " + (trxHeaderDO.isReplacementToPrint && !trxHeaderDO.isReplacementPrinted));
        // For a credit sales order whose replacement lines are still pending, the footer merges
        // replacement into sales. With totalAmount 100, replacementAmount 20, discount 10 and VAT
        // 5.5, it prints 120, 110 and 115.5.
        if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0
                && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                && trxHeaderDO.paymentType == TrxHeaderDO
                .get_TRX_PAYMENT_TYPE_CREDIT() && trxHeaderDO.isReplacementToPrint && !trxHeaderDO.isReplacementPrinted) {

            // The Saudi layout prints a 30-column English label and a 15-column amount, with the
            // Arabic label padded below each line. Other currencies use a 100-column right-aligned
            // label and a 20-column amount on one line.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_total_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.trade_discount_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_excl_vat_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Vat Amount",
                        amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                addArabicPaddingLeft(context.getResources().getString(R.string.vat_percent_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Total Incl VAT",
                        amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint))));
                addArabicPaddingLeft(context.getResources().getString(R.string.total_incl_vat_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Currency", trxHeaderDO.currencyCode));
                addArabicPaddingLeft(context.getResources().getString(R.string.currency_arabic), 25);
            } else {
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount",
                        amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Total Incl VAT",
                        amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint))));
                writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency",
                        trxHeaderDO.currencyCode));
                // Six lines were written just above, so six are taken from the remaining length.
                maxPrintLenth -= 6;
            }
            // The words are built from the amount after amountFormate has formatted it, so they
            // follow the same rounding as the printed figure.
            writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint))), currencyConverted)));
            maxPrintLenth--;

        } else {

            // FOC lines are only reached after the replacement has been printed and the sales
            // section is done.
            if (trxHeaderDO.isReplacementPrinted && isFirstObjCompleted && !isSecondObjCompleted) {

                remainingLineCount = trxHeaderDO.arrFOCTrxDetailsDOs.size();

                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
                    String replacementType = AppConstants.FOC;
                    // FOC totals are cleared once. Only the plain totals are reset; the _WST and
                    // _ORD sums keep their values.
                    if (!isFOCInitialized) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalTaxAmount = 0;
                        totalExciseDutyAmount = 0;
                        totalNetAmount = 0;
                        totalSalesPrice = 0;
                        totalSalesPriceAfDiscount = 0;
                        totalDistributorDisc = 0;
                        totalOrderValue = 0;
                        isFOCInitialized = true;
                    }
                    printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, replacementType,
                            bType, arrOffers, isWeightNoticeRequired, isMeasurementRequired, mapImeiNumbers);
                }
            }

            // The footer prints only once every section has finished.
            if (isPageFinished && isFirstObjCompleted && isSecondObjCompleted) {
                // The line count restarts before the footer, and the printer buffer is flushed
                // first.
                linePrintedCount = 0;

                isPageFinished = true;
                // A PrinterException during the flush is only logged, so the footer is still
                // written.
                try {
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
                sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
                sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                    // A credit sales order with replacement lines, printed as a replacement, shows
                    // only the return total. That total is negated and includes its tax, so
                    // replacementAmount 20 and replacementTaxAmount 1 print -21.
                    if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0
                            && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                            && trxHeaderDO.paymentType == TrxHeaderDO
                            .get_TRX_PAYMENT_TYPE_CREDIT() && isReplacementPrint) {
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Retutn Total", amountFormate.format((-(trxHeaderDO.replacementAmount) - trxHeaderDO.replacementTaxAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.return_total_arabic), 25);
                        } else {
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Return Total", amountFormate.format((-(trxHeaderDO.replacementAmount) - trxHeaderDO.replacementTaxAmount))));

                            writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency",
                                    trxHeaderDO.currencyCode));
                            // Two lines (return total and currency) are taken from the remaining
                            // length.
                            maxPrintLenth -= 2;
                        }

                        writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils()
                                .convertNumtoLetter(StringUtils.getFloat(amountFormate.format((-(trxHeaderDO.replacementAmount) - trxHeaderDO.replacementTaxAmount))), currencyConverted)));
                        maxPrintLenth--;

                    } else {
                        // Here totalAmount already includes the returns. Sales and return are
                        // shown split, but the VAT lines use the whole amount. With totalAmount
                        // 120, replacement 20, discount 10 and VAT 5.5, it prints 100, 20, 10,
                        // 110, 5.5 and 115.5.
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.replacementAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.sales_total_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Return Total", amountFormate.format((trxHeaderDO.replacementAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.return_total_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.trade_discount_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.sales_excl_vat_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Vat Amount",
                                    amountFormate.format(trxHeaderDO.totalTAXAmount)));
                            addArabicPaddingLeft(context.getResources().getString(R.string.vat_percent_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Total Incl VAT",
                                    amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.total_incl_vat_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Currency", trxHeaderDO.currencyCode));
                            addArabicPaddingLeft(context.getResources().getString(R.string.currency_arabic), 25);
                        } else {
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.replacementAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Retutn Total", amountFormate.format((trxHeaderDO.replacementAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount",
                                    amountFormate.format(trxHeaderDO.totalTAXAmount)));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Total Incl VAT",
                                    amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount))));
                            writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency",
                                    trxHeaderDO.currencyCode));

                            // Seven lines were written above, so seven are taken from the
                            // remaining length.
                            maxPrintLenth -= 7;
                        }
                        writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils()
                                .convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount))), currencyConverted)));
                        maxPrintLenth--;

                    }
                }
            }

        }
    }

}
