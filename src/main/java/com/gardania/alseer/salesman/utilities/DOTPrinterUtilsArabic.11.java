package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.common.AppConstants;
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
 * Prints transaction line items as a fixed-column table in compressed bold text, with Arabic
 * headings over English ones. Page position and running totals live in instance fields, so one
 * instance carries state across calls.
 */
public class DOTPrinterUtilsArabic {

    private Context context;

    /**
     * Index of the next item to print from the current list. It survives across calls so a list
     * split over pages resumes where it stopped, and it returns to 0 once the list is finished.
     */
    private int linePrintedCount = 0;
    private int maxPrintLenth = 60;
    private int remainingLineItems;
    private int remainingLinesPerPage;
    private int logoSpace;
    private int header;
    private int salesFooter;

    private StringBuilder sbIssueLog;


    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;

    private DecimalFormat amountFormate;
    private arabic864 Arabic6822;

    /**
     * Running totals are added to per printed item and never reset in this method. They grow
     * across every call and every list printed by this instance.
     */
    float totalCasesNew = 0;
    float totalUnitNew = 0;
    double totalDistributorDisc = 0;
    float totalSalesPrice = 0;
    float totalSalesPriceAfDiscount = 0;
    double totalTaxAmount = 0;
    double totalDiscount = 0;
    private double netSalesOrderAmount = 0;
    double totalNetAmount = 0;
    double totalExciseDutyAmount = 0;
    float totalOrderValue = 0;
    float totalQuantity = 0;
    float totalPrice = 0;


    int count = 0;
    float totalOrderValue_ORD;
    float totalOrderValue_WST;
    float totalSalesPriceAfDiscount_ORD;
    float totalSalesPriceAfDiscount_WST;
    double totalTaxAmount_ORD;
    double totalTaxAmount_WST;
    double totalDiscount_ORD;
    double totalDiscount_WST;
    private boolean isSalesHeaderPrinted;

    /**
     * Prints as many items of trxDetailsMainList as fit the page, from linePrintedCount on. When
     * the list is finished it also prints the totals row. It is meant to be called again for the
     * rest of the list.
     */
    private void printOrderDetailsItemInnerArabicFullNew(
            TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailsMainList,
            String trxType, int maxRecords, ArrayList<RoundDO> roundDOS, boolean isPrintRound,
            boolean isNextRecordAvailable, HashMap<String, String> itemCodeAndUnitBarCodeAndItemSequence)
            throws UnsupportedEncodingException, IOException {
        int linesPerPageinner = 66;
        int atstartoffooter = 8;
        int atstartofBody = 8;
        int atstartofhead = 6;
        // Each item takes 2 lines, hence the division. For example, logoSpace 10, no sales header
        // and salesFooter 12 give (66 - (10+8+4+12+6+8)) / 2 = 9 items that fit alongside the
        // footer.
        int FullLoopRecord = (linesPerPageinner - (logoSpace + (isSalesHeaderPrinted ? header : 0) + atstartofBody + 4 + salesFooter + atstartofhead + atstartoffooter)) / 2;

        sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);

        boolean isFooterCanPrint = false;
        // Holds only while the page still has everything below the logo and header free, so the
        // footer is planned only on a fresh page.
        if (remainingLinesPerPage >= (linesPerPageinner - (logoSpace + (isSalesHeaderPrinted ? header : 0)))) {
            if (remainingLineItems <= FullLoopRecord) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                        && trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                    isFooterCanPrint = true;
                } else if (isFirstObjCompleted) {
                    isFooterCanPrint = true;
                } else if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                    isFooterCanPrint = true;
                }
            }
        }

        sbIssueLog.append("\nmaxLineItemsWithFooter = " + FullLoopRecord);
        sbIssueLog.append("\nisFooterCanPrint = " + isFooterCanPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\nisPageAvailable = " + isPageAvailable(20));

        if (isPageAvailable(20)) {
            // Skips the table when the single remaining item must wait for the footer, unless
            // replacement details still follow the first list.
            if (!(remainingLineItems == 1 && !isFooterCanPrint)
                    || (!isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0)) {
                addNewLines(1);
                // Saudi invoices skip the extra blank line
                if (!trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    addNewLines(1);
                }
                writehorinzontaldivider();

                // Two lines of Arabic column headings, placed from right to left
                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Each heading is placed by padding spaces to its column, then the head is
                    // returned with a carriage return without a line feed. All headings therefore
                    // land on the same printed line, roughly over the English columns that follow.
                    writeTextCompressBold(String.format("%1$" + 126 + "." + 126 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.promo_code_arabic), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 114 + "." + 114 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.total_arabic), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 103 + "." + 103 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_amount_arabic), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 96 + "." + 96 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_percent_arabic), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 82 + "." + 82 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.taxable_amount_arabic1), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 76 + "." + 76 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sell_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 65 + "." + 65 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.qty_arabic), 6);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.uom_arabic1), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.list_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 13 + "." + 13 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_desc_arabic), 30);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_code_arabic), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    // This last heading ends without a carriage return, and the line feed below
                    // moves to the second heading row.
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sl_no_arabic), 6);


                    addNewLines(1);

                    // The second row has no total or quantity heading, and some offsets differ
                    // from the first row (95 vs 96, 86 vs 82).
                    writeTextCompressBold(String.format("%1$" + 126 + "." + 126 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.promo_code_arabic2), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 103 + "." + 103 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_amount_arabic2), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 95 + "." + 95 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_percent_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 86 + "." + 86 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.taxable_amount_arabic2), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 76 + "." + 76 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sell_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.uom_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.list_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_code_arabic2), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    // Cut to 6 characters so the heading stays inside the 6-wide column before the
                    // next line feed.
                    String slno = context.getResources().getString(R.string.sl_no_arabic2);
                    if (slno.length() > 6) {
                        slno = slno.substring(0, 6);
                    }
                    addArabicPaddingLeftWithoutNewLineCompressBold(slno, 6);
                }
                addNewLines(1);

                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Widths 3,10,31,10,5,6,11,12,5,8,12,10 plus one space each make a
                    // 135-character row. Fields with a smaller precision (for example 31.30) are
                    // truncated to one less than their width, so one blank always separates
                    // columns. Data rows and the totals row must keep this same pattern to stay
                    // aligned.
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "SNo", "   Item", "Description", "List Price", "UOM",
                                    "Qty", " Sell", "Taxable", "VAT%", " Vat", "Total",
                                    "PromoCode"));
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "", "", "", "", "", "", "Price",
                                    "Amount", "", "Amount", "", ""));
                } else {
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "SNo", "Item", "Description", "List Price", "UOM",
                                    "Qty", " Sell", "Amount", "VAT%", " Vat", "Amount Incl",
                                    "Item type"));
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "", "", "", "", "", "", "Price", "",
                                    "", "Amount", "VAT  ", ""));
                }
                writehorinzontaldivider();

                maxPrintLenth -= 4;
                addNewLines(1);

                // A fixed 8 lines is charged for the heading block whether the Saudi or the other
                // layout was printed.
                remainingLinesPerPage -= atstartofBody;
                sbIssueLog.append("\ngetEmptyString = " + getEmptyString(6));
                sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
                sbIssueLog.append("\ntotalSalesPriceAfDiscount1 = " + totalSalesPriceAfDiscount);
                // Serial numbers come from i + 1, so they stay continuous when a list resumes on a
                // new page.
                for (int i = linePrintedCount; i < trxDetailsMainList.size(); i++) {
                    // Once the footer is known to fit, all remaining items print without checking
                    // page space.
                    if (!isFooterCanPrint && !isPageAvailable(12)) {
                        break;
                    }
                    linePrintedCount++;
                    remainingLineItems--;
                    TrxDetailsDO trxDetailsDO = trxDetailsMainList.get(i);

                    count++;

                    // Example: quantity 4, price 10, discount 4, tax 2 gives order value 40,
                    // per-unit discount 1, sell price 9, sales amount 36 and total incl. VAT 38.
                    double totalDiscountAmt = StringUtils
                            .roundDoubleNew(
                                    trxDetailsDO.totalDiscountAmount,
                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double discountamt = 0;
                    // With zero quantity the per-unit discount stays 0 instead of dividing by
                    // zero.
                    if (trxDetailsDO.quantityLevel1 > 0) {
                        discountamt = StringUtils.roundDoubleNew(trxDetailsDO.totalDiscountAmount / trxDetailsDO.quantityLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    }
                    // The cast drops any fraction of the quantity for the line math. totalQuantity
                    // below still adds the unrounded float.
                    int quantity_Input = (int) trxDetailsDO.quantityLevel1;
                    double priceUsed_Input = StringUtils.roundDoubleNew(trxDetailsDO.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    double totalOrderValue_Input = quantity_Input
                            * priceUsed_Input;
                    double roundedOrderValue = StringUtils.roundDoubleNew(
                            totalOrderValue_Input,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double salesAmount = roundedOrderValue
                            - totalDiscountAmt;
                    double salesAmount1 = StringUtils.roundDoubleNew(salesAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    // Adds the tax to the unrounded sales amount and rounds once at the end.
                    double totalAmountIncVAT = salesAmount
                            + trxDetailsDO.taxAmount;
                    totalAmountIncVAT = StringUtils.roundDoubleNew(
                            totalAmountIncVAT,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


                    totalOrderValue_Input = StringUtils.roundDoubleNew(totalOrderValue_Input, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    // Unlike the printed sales amount, this value includes excise duty.
                    double totalOrderValue_all = totalOrderValue_Input - totalDiscountAmt + trxDetailsDO.exciseDutyAmount;


                    netSalesOrderAmount += totalAmountIncVAT;

                    totalCasesNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);

                    totalDiscount += StringUtils
                            .roundDoubleNew(trxDetailsDO.totalDiscountAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalTaxAmount += StringUtils
                            .roundDoubleNew(trxDetailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalExciseDutyAmount += trxDetailsDO.exciseDutyAmount;
                    totalUnitNew += StringUtils.getInt(""
                            + trxDetailsDO.quantityLevel3);
                    totalDistributorDisc += trxDetailsDO.DistributorDiscount;
                    totalNetAmount += totalOrderValue_all;
                    totalOrderValue += totalOrderValue_Input;
                    totalQuantity += trxDetailsDO.quantityLevel1;
                    totalPrice += StringUtils
                            .roundDoubleNew(trxDetailsDO.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalSalesPrice += totalOrderValue_Input;
                    totalSalesPriceAfDiscount += salesAmount1;
                    // Copies the running totals, which include earlier calls, into the Sales or
                    // damaged-return set. Any other trxType updates neither set.
                    if (trxType.equalsIgnoreCase("Sales")) {
                        totalOrderValue_ORD = totalOrderValue;
                        totalDiscount_ORD = totalDiscount;
                        totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
                        totalTaxAmount_ORD = totalTaxAmount;
                    } else if (trxType.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
                        totalOrderValue_WST = totalOrderValue;
                        totalDiscount_WST = totalDiscount;
                        totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
                        totalTaxAmount_WST = totalTaxAmount;
                    }
                    double vatPercent1 = trxDetailsDO.taxPercentage;
                    double itemPriceBasedOnItemType = priceUsed_Input;

                    // FOC items show their base price as the list price. The sell price still
                    // comes from priceUsedLevel1.
                    if (trxDetailsDO.itemType.equalsIgnoreCase((TrxDetailsDO.get_TRX_FOC_ITEM()))) {
                        itemPriceBasedOnItemType = trxDetailsDO.basePrice;
                    }
                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "" + (i + 1),
                                        "" + (itemCodeAndUnitBarCodeAndItemSequence.containsKey(trxDetailsDO.itemCode) ? itemCodeAndUnitBarCodeAndItemSequence.get(trxDetailsDO.itemCode) : trxDetailsDO.itemCode),
                                        "" + trxDetailsDO.itemDescription,
                                        amountFormate.format(itemPriceBasedOnItemType), trxDetailsDO.UOM,
                                        (int) trxDetailsDO.quantityLevel1,

                                        amountFormate.format(StringUtils.roundDoubleNew(priceUsed_Input - discountamt, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),

                                        amountFormate.format(StringUtils.roundDoubleNew(salesAmount1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)), (int) vatPercent1,

                                        amountFormate.format(StringUtils.roundDoubleNew(trxDetailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(totalAmountIncVAT),
                                        trxDetailsDO.promoID > 0 ? ("" + trxDetailsDO.promoID
                                        ) : "N/A")
                                + "");
                    } else {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "" + (i + 1),
                                        "" + (itemCodeAndUnitBarCodeAndItemSequence.containsKey(trxDetailsDO.itemCode) ? itemCodeAndUnitBarCodeAndItemSequence.get(trxDetailsDO.itemCode) : trxDetailsDO.itemCode),
                                        "" + trxDetailsDO.itemDescription,

                                        amountFormate.format(itemPriceBasedOnItemType), trxDetailsDO.UOM,
                                        (int) trxDetailsDO.quantityLevel1,

                                        amountFormate.format(StringUtils.roundDoubleNew(priceUsed_Input - discountamt, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),

                                        amountFormate.format(StringUtils.roundDoubleNew(salesAmount1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)), (int) vatPercent1,

                                        amountFormate.format(StringUtils.roundDoubleNew(trxDetailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(totalAmountIncVAT),

                                        trxDetailsDO.itemType
                                                .equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM()) ? "Order"
                                                : "FOC")
                                + "");
                    }

                    // Fills an empty bar code from the map entry keyed "itemCode,BARCODE". This
                    // writes into the detail object itself.
                    if (TextUtils.isEmpty(trxDetailsDO.unitBarCode) && itemCodeAndUnitBarCodeAndItemSequence.containsKey(trxDetailsDO.itemCode + "," + AppConstants.BARCODE)) {
                        trxDetailsDO.unitBarCode = itemCodeAndUnitBarCodeAndItemSequence.get(trxDetailsDO.itemCode + "," + AppConstants.BARCODE);
                    }
                    // Saudi invoices also print the Arabic item description before the bar code
                    if ((trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) || (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
                        // For UAE and Oman the bar code gets its own row under the description
                        // column, ending in CRLF.
                        writeTextCompressBold(""
                                + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "", "", trxDetailsDO.unitBarCode, "", "", "", "", "", "", "", "", ""));
                    } else {
                        // The Arabic description is printed only for Saudi. Other currencies in
                        // this branch print just the bar code.
                        if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription) && trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            // No line break is written between the Arabic text and the bar code,
                            // so both share one printed line ending at the line feed below.
                            writeTextCompressBold(String.format("%12s", ""));
                            writeTextCompressBold(Arabic6822.Convert(trxDetailsDO.itemAltDescription, false));
                        }
                        writeTextCompressBold(""
                                + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s ", "", "", trxDetailsDO.unitBarCode));
                        addNewLines(1);
                    }

                    // Each item is charged 2 lines, matching the division by 2 in FullLoopRecord.
                    maxPrintLenth -= 2;
                    remainingLinesPerPage -= 2;

                    // Hold back the last line item so it is printed together with the footer
                    if (remainingLineItems == 1 && !isFooterCanPrint) {
                        // The hold-back applies only when no replacement details remain to follow.
                        // Otherwise printing continues.
                        if (isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                            break;
                        }
                    }
                }

                // The distributor discount is written to the header only while the first list is
                // printing.
                if (!isFirstObjCompleted) {
                    trxHeaderDO.totalDistributorDiscountAmount = totalDistributorDisc;
                }
                // Overwritten on every call with the running tax total, so the last call's value
                // wins.
                trxHeaderDO.totalTAXAmountPrint = totalTaxAmount;
                sbIssueLog.append("\ntotalSalesPriceAfDiscount2 = " + totalSalesPriceAfDiscount);
                sbIssueLog.append("\ntotalTaxAmount = " + totalTaxAmount);
                sbIssueLog.append("\ntrxHeaderDO.totalTAXAmountPrint = " + trxHeaderDO.totalTAXAmountPrint);
            }
        }

        sbIssueLog.append("\nremainingLinesPerPage3 = " + remainingLinesPerPage);
        sbIssueLog.append("\nlinePrintedCount = " + linePrintedCount);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);
        // The totals row is reached only once every item of the list has printed, whether in this
        // call or in earlier ones.
        if (linePrintedCount >= trxDetailsMainList.size()) {

            addNewLines(1);
            writehorinzontaldoubledivider();

            // The sales-after-discount total goes under the Taxable/Amount column, the tax under
            // Vat and their sum under Total, using the same widths as the item rows.
            writeTextCompressBold(""
                    + String
                    .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                            "", "", "", "", "", "", "", amountFormate.format(totalSalesPriceAfDiscount),
                            "", amountFormate.format(totalTaxAmount),
                            amountFormate.format(totalSalesPriceAfDiscount + totalTaxAmount), ""));
            addNewLines(1);
            remainingLinesPerPage -= 4;
            // Reset so the next list printed by this instance starts from its first item.
            linePrintedCount = 0;

            // The first completed list sets isFirstObjCompleted. Every later completed list sets
            // isSecondObjCompleted.
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isSecondObjCompleted) {
                isThirdObjCompleted = true;
            }
        } else {

            // An unfinished list still consumes 4 blank lines and charges them to the page count.
            addNewLines(4);
            remainingLinesPerPage -= 4;

        }
    }

}
