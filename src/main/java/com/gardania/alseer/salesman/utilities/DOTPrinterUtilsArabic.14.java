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
 * Page layout state (remaining lines, items printed, completion flags) and running totals live in
 * fields and carry across calls. Calls for one print job must run in order on the same instance.
 */
public class DOTPrinterUtilsArabic {

    private Context context;
    private DecimalFormat amountFormate;
    private int logoSpace;
    private int header;
    private int salesFooter;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private boolean isFirstObjCompletedRPL;
    private boolean isSecondObjCompletedRPL;
    /**
     * Lines still free on the current page; reduced by every block printed.
     */
    private int remainingLinesPerPage;
    /**
     * Items not yet printed; the footer decisions compare it with 1.
     */
    private int remainingLineItems;
    private double netSalesOrderAmount;
    private arabic864 Arabic6822;
    private boolean isSalesHeaderPrinted;
    /**
     * Diagnostic log of the page arithmetic; only ever appended to here.
     */
    private StringBuilder sbIssueLog;
    private int printedLinesGlobal;
    private int maxPrintLenth = 60;

    /**
     * Index of the next detail to print in the current list; 0 means the list starts fresh.
     */
    private int linePrintedCount = 0;


    private int totalQty;
    private int totalCaseQty;
    private int totaUnitQty;
    float totalPrice;
    double totalDiscount;
    float totalOrderValue;
    double totalTaxAmount;
    float totalSalesPrice;
    float totalSalesPriceAfDiscount;
    double totalDistributorDisc;
    float totalQuantity;
    float totalCasesNew;
    float totalUnitNew;
    double totalNetAmount;
    double totalExciseDutyAmount;
    float totalOrderValue_ORD;
    double totalDiscount_ORD;
    double totalTaxAmount_ORD;
    float totalSalesPriceAfDiscount_ORD;
    float totalOrderValue_WST;
    double totalDiscount_WST;
    double totalTaxAmount_WST;
    float totalSalesPriceAfDiscount_WST;

    private double totalSalesOrderPrice;



    // ------------------------------- Arabic Replacement -------------------------------//

    private void printOrderDetailsItemInnerArabicFull_REPLNew(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailDOList,
                                                              String typeText, int quantityLevel, ArrayList<RoundDO> roundDOs,
                                                              boolean isReprint, boolean isPrintRevisedAfterRound,
                                                              HashMap<String, String> itemCodeBarcodeMap) throws UnsupportedEncodingException, IOException {


        // Prints as much of one replacement list as fits on the current page, with the totals row
        // once the list is complete. Call it again on the next page until linePrintedCount returns
        // to 0.
        sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);
        // Page budget for a 66-line page, minus the logo, the header (only if already printed),
        // the fixed blocks and the sales footer, halved because each item takes two lines. For
        // example, logoSpace 10, header 6, salesFooter 4 gives (66 - 46) / 2 = 10 items. Integer
        // division drops an odd leftover line.
        int maxLineItemsWithFooter = (66 - (logoSpace + (isSalesHeaderPrinted ? header : 0) + 8 + 4 + salesFooter + 6 + 8)) / 2;
        // The footer fits only if three things hold. The page has 12 + salesFooter + 6 + 8 lines
        // plus 2 per remaining item; with salesFooter 4 and 3 items left that is 36 lines. The
        // remaining items fit within maxLineItemsWithFooter. Either the first list is finished or
        // there are no replacement details.
        boolean isFooterCanPrint = remainingLinesPerPage >= (12 + salesFooter + 6 + 8 + (remainingLineItems * 2)) && remainingLineItems <= maxLineItemsWithFooter
                && (isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) ? true : false;
        sbIssueLog.append("\nmaxLineItemsWithFooter = " + maxLineItemsWithFooter);
        sbIssueLog.append("\nisFooterCanPrint = " + isFooterCanPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\nisPageAvailable = " + isPageAvailable(20));

        // && binds tighter than ||, so the last clause is (!isFirstObjCompleted && replacements
        // exist). The header and items are skipped only when exactly one item remains, the footer
        // will not fit and that clause is false. linePrintedCount then stays unchanged and the
        // else branch at the end only feeds blank lines.
        if (isPageAvailable(20) && ((remainingLineItems != 1) || isFooterCanPrint
                || !isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0)) {
            addNewLines(1);
            // Non-Saudi layouts get an extra blank line in place of the Arabic caption rows.
            if (!trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                addNewLines(1);
            }
            writehorinzontaldivider();

            if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {

                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Each Arabic caption is positioned by a run of spaces, a space, the caption,
                    // then two spaces and a carriage return back to column 0. "%1$121.121s" of ""
                    // gives exactly 121 spaces, because width pads and precision truncates. The
                    // padding number therefore sets the caption's starting column: 121 + 1 puts
                    // "total" at column 122. Captions are written from the rightmost to the
                    // leftmost offset on the same printed line.
                    writeTextCompressBold(String.format("%1$" + 121 + "." + 121 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.total_arabic), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 110 + "." + 110 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 103 + "." + 103 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 88 + "." + 88 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic1), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 82 + "." + 82 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 72 + "." + 72 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.qty_arabic), 6);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 64 + "." + 64 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic1), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 56 + "." + 56 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 40 + "." + 40 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.invoice_no_arabic), 13);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 12 + "." + 12 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_desc_arabic), 28);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic), 10);
                    // Second caption line: the lower halves of the two-line captions, at the
                    // offsets of the first line.
                    addNewLines(1);
                    writeTextCompressBold(String.format("%1$" + 110 + "." + 110 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic2), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 101 + "." + 101 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 89 + "." + 89 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic2), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 82 + "." + 82 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 64 + "." + 64 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 56 + "." + 56 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic2), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic2), 10);
                }

                addNewLines(1);

                // This format string must match the value row and the TOTAL row of the credit-note
                // layout character for character, or the columns drift. The layout has 11 columns
                // and no serial number or reason.
                writeTextCompressBold(String
                        .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                "Item", "Description", "Invoice No",
                                "List Price", "UOM", "Qty", " Sell",
                                "Taxable", "VAT%", "Vat", "Total"));

                writeTextCompressBold(String
                        .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                "", "", "", "", "", "", "Price",
                                "Amount", "", "Amount", ""));


            } else {
                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    writeTextCompressBold(String.format("%1$" + 126 + "." + 126 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.reason_arabic), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 114 + "." + 114 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.total_arabic), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 101 + "." + 101 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 95 + "." + 95 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 81 + "." + 81 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic1), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 75 + "." + 75 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 65 + "." + 65 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.qty_arabic), 6);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic1), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 13 + "." + 13 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_desc_arabic), 30);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sl_no_arabic), 6);
                    addNewLines(1);
                    writeTextCompressBold(String.format("%1$" + 101 + "." + 101 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic2), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 95 + "." + 95 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 89 + "." + 89 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic2), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 75 + "." + 75 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic2), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    // Only this caption is cut to 6 characters before padding to its 6-wide field.
                    String serialNo = context
                            .getResources().getString(R.string.sl_no_arabic2);
                    if (serialNo.length() > 6) {
                        serialNo = serialNo.substring(0, 6);
                    }
                    addArabicPaddingLeftWithoutNewLineCompressBold(serialNo, 6);
                }

                addNewLines(1);

                // Same rule for the other layout: header, value, barcode and TOTAL rows share this
                // 12-column format with serial number and reason.
                writeTextCompressBold(String
                        .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                "SNo", "   Item", "Description",
                                "List Price", "UOM", "Qty", " Sell",
                                "Taxable", "VAT%", " Vat", "Total", "Reason"));


                writeTextCompressBold(String
                        .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                "", "", "", "", "", "", "Price",
                                "Amount", "", "Amount", "", ""));
            }

            // maxPrintLenth drops by 12 in total for the header block and by 2 per item.
            maxPrintLenth = maxPrintLenth - 4;


            writehorinzontaldivider();
            addNewLines(1);
            maxPrintLenth = maxPrintLenth - 8;

            // The header block is charged a fixed 8 lines whichever branch printed it.
            remainingLinesPerPage = remainingLinesPerPage
                    - (2 * 4);

            // Marks isSecondObjCompletedRPL only when printedLinesGlobal is exactly 12.
            if (12 - printedLinesGlobal == 0) {
                isSecondObjCompletedRPL = true;
            }

            sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
            // Resume from linePrintedCount so a list split across pages continues where the
            // previous call stopped. The serial number, index + 1, keeps counting across pages for
            // the same reason.
            int tempCounter = linePrintedCount;
            // linePrintedCount is reset to 0 only after the whole list is printed, so a later call
            // never restarts a list midway.
            for (int index = tempCounter; index < trxDetailDOList.size(); index++) {
                // Once the footer is known to fit, page space is not checked again. Otherwise
                // every item needs isPageAvailable(12).
                boolean isContinue = isFooterCanPrint || isPageAvailable(12);
                if (isContinue) {
                    linePrintedCount = linePrintedCount + 1;
                    remainingLineItems = remainingLineItems - 1;
                    TrxDetailsDO detailsDO = trxDetailDOList.get(index);
                    // Worked example: quantity 3, price 10.00, discount 1.50, tax 1.40. Line total
                    // is 30.00, taxable amount 28.50, line total with tax 29.90. The per-unit
                    // discount is 0.50, so the sell price is 9.50.
                    double lineDistDiscAmount = StringUtils.roundDoubleNew(detailsDO.totalDiscountAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double discountPerUnit = 0.0;
                    // The test truncates the quantity first, so a quantity below 1 also counts as
                    // zero. The per-unit discount then stays 0 instead of becoming infinite or
                    // NaN.
                    if ((int) detailsDO.quantityLevel1 != 0)
                        discountPerUnit = StringUtils.roundDoubleNew(detailsDO.totalDiscountAmount / detailsDO.quantityLevel1,
                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    // The fractional part of the quantity is dropped from the line total and from
                    // the printed quantity.
                    int totalQuatity = (int) detailsDO.quantityLevel1;
                    double price = StringUtils.roundDoubleNew(detailsDO.priceUsedLevel1,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    double lineTotal = (totalQuatity * price);
                    double roundedLineTotal = StringUtils.roundDoubleNew(lineTotal,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double netLineTotal = roundedLineTotal - lineDistDiscAmount;

                    double taxableAmount = StringUtils.roundDoubleNew(netLineTotal,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double lineTotalWithTax = StringUtils.roundDoubleNew(netLineTotal + detailsDO.taxAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    // Unlike lineTotalWithTax, this net amount adds excise duty and leaves out
                    // VAT.
                    double lineNetAmount = StringUtils.roundDoubleNew(lineTotal,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
                            - lineDistDiscAmount
                            + detailsDO.exciseDutyAmount;

                    // netSalesOrderAmount is a field and keeps accumulating across calls.
                    netSalesOrderAmount = netSalesOrderAmount + lineTotalWithTax;

                    totalCasesNew = totalCasesNew + (float) StringUtils.getInt(detailsDO.quantityLevel2 + "");
                    totalDiscount = totalDiscount + StringUtils.roundDoubleNew(detailsDO.totalDiscountAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalTaxAmount = totalTaxAmount + StringUtils.roundDoubleNew(detailsDO.taxAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalExciseDutyAmount = totalExciseDutyAmount + detailsDO.exciseDutyAmount;

                    totalUnitNew = totalUnitNew + (float) StringUtils.getInt(detailsDO.quantityLevel3 + "");
                    totalDistributorDisc = totalDistributorDisc + detailsDO.DistributorDiscount;
                    totalNetAmount = totalNetAmount + lineNetAmount;
                    totalOrderValue = (float) (totalOrderValue + roundedLineTotal);
                    totalQuantity = totalQuantity + detailsDO.quantityLevel1;
                    totalPrice = (float) (totalPrice + StringUtils.roundDoubleNew(detailsDO.priceUsedLevel1,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
                    totalSalesPrice = (float) (totalSalesPrice + roundedLineTotal);
                    totalSalesPriceAfDiscount = (float) (totalSalesPriceAfDiscount + taxableAmount);

                    // Only "Sales" and DAMAGED_RETURN snapshot the running totals. Any other
                    // typeText leaves the _ORD and _WST fields untouched. The snapshot is
                    // overwritten on every line, so it ends up holding the totals after the last
                    // line.
                    if (typeText.equalsIgnoreCase("Sales")) {
                        totalOrderValue_ORD = totalOrderValue;
                        totalDiscount_ORD = totalDiscount;
                        totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
                        totalTaxAmount_ORD = totalTaxAmount;
                    } else if (typeText.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
                        totalOrderValue_WST = totalOrderValue;
                        totalDiscount_WST = totalDiscount;
                        totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
                        totalTaxAmount_WST = totalTaxAmount;
                    }

                    int quan = (int) detailsDO.quantityLevel1;
                    double sellPrice = StringUtils.roundDoubleNew(price - discountPerUnit,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    sbIssueLog.append("\nquan=" + quan);
                    sbIssueLog.append("\n-quan=" + (-quan));
                    // Quantity and sell price are printed as stored only for return orders; every
                    // other transaction type prints them negated. List price, taxable amount, tax
                    // and total are never negated.
                    if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {
                        writeTextCompressBold("" + String
                                .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                        itemCodeBarcodeMap != null && itemCodeBarcodeMap.containsKey(detailsDO.itemCode) ? itemCodeBarcodeMap.get(detailsDO.itemCode) : ("" + detailsDO.itemCode),
                                        "" + detailsDO.itemDescription,
                                        trxHeaderDO.referenceCode,
                                        amountFormate.format(price),
                                        detailsDO.UOM,
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? "" + quan : "" +
                                                (-quan),
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? amountFormate.format(sellPrice) : amountFormate.format(-sellPrice),
                                        amountFormate.format(StringUtils.roundDoubleNew(taxableAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        (int) detailsDO.taxPercentage,
                                        amountFormate.format(StringUtils.roundDoubleNew(detailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(lineTotalWithTax))
                                + "");
                    } else {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        (index + 1) + "",
                                        itemCodeBarcodeMap != null && itemCodeBarcodeMap.containsKey(detailsDO.itemCode) ? itemCodeBarcodeMap.get(detailsDO.itemCode) : ("" + detailsDO.itemCode),
                                        "" + detailsDO.itemDescription,
                                        amountFormate.format(price),
                                        detailsDO.UOM,
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? "" + quan : "" +
                                                (-quan),
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? amountFormate.format(sellPrice) : amountFormate.format(-sellPrice),
                                        amountFormate.format(StringUtils.roundDoubleNew(taxableAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        (int) detailsDO.taxPercentage,
                                        amountFormate.format(StringUtils.roundDoubleNew(detailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(lineTotalWithTax),
                                        detailsDO.reason)
                                + "");
                    }

                    // This writes the barcode back into the detail object, so it persists beyond
                    // this print. It is taken only when the object has none and the map holds the
                    // "itemCode,BARCODE" key.
                    if (TextUtils.isEmpty(detailsDO.unitBarCode) && itemCodeBarcodeMap != null
                            && itemCodeBarcodeMap.containsKey(detailsDO.itemCode + "," + AppConstants.BARCODE)) {
                        detailsDO.unitBarCode = itemCodeBarcodeMap.get(detailsDO.itemCode + "," + AppConstants.BARCODE);
                    }

                    // UAE and Oman print the barcode in the description column of a full-width
                    // row. Other currencies print the barcode row, preceded for Saudi by the
                    // converted alternative description when there is one.
                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
                            || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "", "", detailsDO.unitBarCode, "", "", "",
                                        "", "", "", "", "", ""));
                    } else {
                        if (!TextUtils.isEmpty(detailsDO.itemAltDescription) && trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextCompressBold((String.format("%12s", "")));
                            writeTextCompressBold(Arabic6822.Convert(detailsDO.itemAltDescription, false));
                        }
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s ",
                                        "", "", detailsDO.unitBarCode));
                        addNewLines(1);
                    }


                    maxPrintLenth = maxPrintLenth - 2;

                    // Each item is charged as two lines, matching the item row plus the barcode
                    // row.
                    remainingLinesPerPage = remainingLinesPerPage
                            - 2;
                    // Stop with one item still unprinted when the footer cannot follow it. The
                    // next call then prints that item together with the footer. remainingLineItems
                    // has already been decremented, so this tests what is left, not what was just
                    // printed.
                    if (remainingLineItems == 1 && !isFooterCanPrint && (isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0)) {
                        break;
                    }

                } else {
                    break;
                }
            }

            // The distributor discount is copied to the header only until isFirstObjCompletedRPL
            // is set.
            if (!isFirstObjCompletedRPL) {
                trxHeaderDO.totalDistributorDiscountAmount = totalDistributorDisc;
            }

        }

        sbIssueLog.append("\nremainingLinesPerPage3 = " + remainingLinesPerPage);
        sbIssueLog.append("\nlinePrintedCount = " + linePrintedCount);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);
        // The TOTAL row appears only once every item of the list is printed. Otherwise four blank
        // lines are fed and charged instead.
        if (linePrintedCount >= trxDetailDOList.size()) {
            addNewLines(1);
            writehorinzontaldoubledivider();

            if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {

                writeTextCompressBold("" + String
                        .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                "", "TOTAL", "", "", "", "",
                                "",
                                "" + amountFormate.format(totalSalesPriceAfDiscount),
                                "",
                                "" + (amountFormate.format(totalTaxAmount)),
                                "" + (amountFormate.format((totalSalesPriceAfDiscount + totalTaxAmount))))
                        + "");

            } else {

                writeTextCompressBold("" + String
                        .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                "", "TOTAL", "", "", "", "",
                                "",
                                "" + amountFormate.format(totalSalesPriceAfDiscount),
                                "",
                                "" + (amountFormate.format(totalTaxAmount)),
                                "" + (amountFormate.format((totalSalesPriceAfDiscount + totalTaxAmount))),
                                "")
                        + "");

            }
            // The replacement amount stored on the header excludes tax; the tax goes to its own
            // field.
            trxHeaderDO.replacementAmount = totalSalesPriceAfDiscount;
            trxHeaderDO.replacementTaxAmount = totalTaxAmount;
            addNewLines(1);
            // Charges 4 lines: the blank line, the double divider, the TOTAL row and the trailing
            // blank line.
            remainingLinesPerPage = remainingLinesPerPage
                    - (2 * 2);
            linePrintedCount = 0;
            // The first finished list sets isFirstObjCompleted and every later one sets
            // isSecondObjCompleted.
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isSecondObjCompleted) {
                isThirdObjCompleted = true;
            }
            // Only quantity counters reset here. Money totals carry into the next call.
            totalQuantity = 0;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;

        } else {
            addNewLines(4);
            remainingLinesPerPage = remainingLinesPerPage
                    - (2 * 2);

        }
    }
}
