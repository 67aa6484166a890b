package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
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
import java.util.Vector;

/**
 * Prints sales, collection and payment documents on a LinePrinter. Arabic labels go through the
 * Arabic6822 converter. State is kept in fields between calls so that one document can run across
 * several pages.
 */
public class DOTPrinterUtilsArabic {
    private Context context;
    LinePrinter linePrinter = null;
    private boolean isFirstObjCompleted;
    public boolean isPageFinished;
    private boolean isNormalInitialized;
    private DecimalFormat amountFormate;
    /**
     * Index of the next row to print. A page call resumes from here; the collection printer resets
     * it to 0 once its last row is out.
     */
    private int linePrintedCount = 0;
    double totalDistributorDisc;
    private float totalSalesCollection;
    float totalSalesPriceAfDiscount;
    double totalDiscount, totalTaxAmount, totalExciseDutyAmount, totalNetAmount;
    float totalOrderValue;
    double totalDiscount_ORD, totalTaxAmount_ORD, totalExciseDutyAmount_ORD, totalNetAmount_ORD;
    float totalOrderValue_ORD;

    /**
     * Lines kept free on each page for the totals block (10) and the bottom/footer (20).
     */
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;


    private int maxPrintLenth = 60;
    private StringBuilder sbIssueLog;


    private int remainingLinesPerPage;
    private int salesFooter;
    private int remainingLineItems;
    private int maxPaymentSummeryCount, outerCount, innerCount;

    private float totalPaymentSummeryPrice;

    private float totalPaymentCheckPrice;

    private float totalPaymentCashPrice;

    private double totalPaymentOnlinePrice;

    private float totalPaymentPDCPrice;

    float totalCasesNew;
    float totalUnitNew;


    public void printOrderDetailsInnerArabicFullEPD(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
                                                    String type,
                                                    int pageCount,
                                                    ArrayList<RoundDO> routeList,
                                                    boolean isReturn,
                                                    boolean isReplace,
                                                    HashMap<String, String> itemSerialMap, boolean isReplacementPrint)
            throws UnsupportedEncodingException, IOException {

        sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\ntotalSalesPriceAfDiscount = " + totalSalesPriceAfDiscount);


        if (!isFirstObjCompleted) {
            // Totals are zeroed only on the first call. Later page calls for the same document
            // keep accumulating until isNormalInitialized is cleared.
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
            if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                // Rows of this transaction not yet printed on earlier pages.
                remainingLineItems = trxHeaderDO.arrTrxDetailsDOs.size() - linePrintedCount;
                printOrderDetailsItemInnerArabicFullNew(trxHeaderDO, trxHeaderDO.arrTrxDetailsDOs,
                        "",
                        pageCount,
                        routeList,
                        isReturn,
                        isReplace,
                        itemSerialMap);
            } else {
                // With no detail rows there is nothing to page through, so the summary block
                // prints on this call.
                isFirstObjCompleted = true;
            }
        }

        if (isFirstObjCompleted) {
            isPageFinished = true;

        }

        // The totals block prints only once the page is marked finished.
        if (isPageFinished) {
            int percentage = 0;
            // percentage stays 0 when no detail row has the order item type. The int cast
            // truncates, so a 5.5 rate prints as 5.
            if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
                    if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                        percentage = (int) trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                        break;
                    }
                }
            }


            // Used for the amount in words. Any currency other than the three checked keeps
            // "Fils".
            String currencyUnit = "Fils";

            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                currencyUnit = "Halala";
            } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) {
                currencyUnit = "Fils";
            } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                currencyUnit = "Baiza";
            }



            // The Saudi layout prints each English label with its amount, then the Arabic label on
            // its own line, padded toward column 35. Other currencies print English only, with a
            // 100-wide right-aligned label and a 20-wide amount.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))) + "");
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_total_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Trade Discount", "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount)));
                addArabicPaddingLeft(context.getResources().getString(R.string.trade_discount_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Sales Excl VAT", amountFormate.format(((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_excl_vat_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Vat Amount @(" + percentage + "%)", amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                addArabicPaddingLeft(context.getResources().getString(R.string.vat_amount_arabic_full), 35);
                // Total = (totalAmount + replacementAmount) - totalDiscountAmount +
                // totalTAXAmountPrint + Attribute9 parsed as a number. For example 100 + 0 - 10 +
                // 4.5 + 0 = 94.5.
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Total Incl VAT", amountFormate.format(((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint + StringUtils.getDouble(trxHeaderDO.Attribute9)))));
                addArabicPaddingLeft(context.getResources().getString(R.string.total_incl_vat_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Currency", trxHeaderDO.currencyCode));
                addArabicPaddingLeft(context.getResources().getString(R.string.currency_arabic), 35);
            } else {
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Trade Discount", "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount)));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format(((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount))));

                // Omani invoices print the VAT label without the rate.
                if(!trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                    writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount @(" + percentage + "%)", amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                } else  {
                    writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));

                }

                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format((((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint + StringUtils.getDouble(trxHeaderDO.Attribute9))))));
                writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency", trxHeaderDO.currencyCode));
                maxPrintLenth = maxPrintLenth - 6;
            }
            // The total is formatted with amountFormate and parsed back, so the words follow the
            // printed rounding, not the raw double.
            writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format((((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount)
                    - trxHeaderDO.totalDiscountAmount
                    + trxHeaderDO.totalTAXAmountPrint
                    + StringUtils.getDouble(trxHeaderDO.Attribute9))))), currencyUnit)));
            maxPrintLenth = maxPrintLenth - 1;

            addNewLines(1);
            // The footer's share is taken first; blank lines then fill the page so that 14 lines
            // remain. For example, 30 remaining lines give 16 blank lines. With 14 or fewer,
            // nothing is added.
            remainingLinesPerPage = remainingLinesPerPage - salesFooter;


            int emptyRows = remainingLinesPerPage - 14;
            if (emptyRows > 0) {
                addNewLines(emptyRows);
                remainingLinesPerPage = remainingLinesPerPage - emptyRows;
            }
            sbIssueLog.append("\nspaceHeight = " + emptyRows);
        }

    }


    /**
     * Left-pads so the Arabic text ends near column padding. Width is taken from the string before
     * conversion. For example, 12 characters with padding 35 give 23 spaces. At least one space is
     * written even when the text is longer than padding.
     */
    private void addArabicPaddingLeft(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLarge(String.format("%" + length + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
        addNewLines(1);
    }
    private void addArabicPaddingLeftHeader(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLargeHeader(String.format("%" + length + "s", ""));
        writeTextLargeHeader(Arabic6822.Convert(content, false));
        addNewLines(1);
    }
    private void addArabicPaddingLeftWithoutNewLine(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLarge(String.format("%" + length + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
    }
    /**
     * Ends with a bare carriage return and no line feed, so the printer returns to the start of
     * the same line.
     */
    private void addArabicPaddingLeftWithoutNewLineAndReturn(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLarge(String.format("%" + length + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
        writeText("\r");
    }

    /**
     * Unlike the other variants, the padding goes after the content, and it is converted together
     * with it in one compressed bold write.
     */
    private void addArabicPaddingLeftWithoutNewLineCompressBold(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        String finalDisp = "";

        if (length > 0)
            finalDisp = content + getEmptyString(length);
        else
            finalDisp = content;

        writeTextCompressBold(Arabic6822.Convert(finalDisp, false));
    }

    /**
     * Returns an empty string for space <= 0.
     */
    private String getEmptyString(int space){
        StringBuilder sb = new StringBuilder();
        for(int i =0; i < space; i++){
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * The content is cut or padded to exactly 5 characters. For example, "123456" prints as
     * "12345".
     */
    private void addEngPaddingLeftWithoutNewLineCompressBold(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
       writeTextCompressBold(String.format("%" + length + "s", ""));
        writeTextLarge(String.format("%1$-5.5s",content));
    }

    private arabic864 Arabic6822;


    /**
     * Prints collection rows from linePrintedCount while isPageAvailable accepts 30 reserved lines
     * (bottom plus totals). When it refuses, the loop stops and the next call continues from the
     * same row. totalSalesCollection is not reset here, so the sub total covers every page of the
     * run.
     */
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> mArrTrxHeaderDO)
            throws UnsupportedEncodingException, IOException {



        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));


        writehorinzontaldivider();

        for (int i = linePrintedCount; i < mArrTrxHeaderDO.size(); i++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                Customer_InvoiceDO collectionDO = mArrTrxHeaderDO.get(i);

                totalSalesCollection += StringUtils.getFloat(collectionDO.amount);
                // Rows that are not cheques show "0" in the cheque and bank columns.
                String bankName = "0",
                        checkNo = "0",
                        checkDate = "0";
                if (collectionDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    // Cheque dates are stored as yyyy-MM-dd and printed as dd/MM/yyyy.
                    checkDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", collectionDO.chequeDate);
                    bankName = collectionDO.bankName;
                    checkNo = collectionDO.chequeNo;

                }

                String custCode = "" + collectionDO.customerSiteId;
                String custName = "" + collectionDO.siteName;
                String amount = "" + amountFormate.format(StringUtils.getFloat(collectionDO.amount));

                writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n"
                        , "" + collectionDO.receiptNo
                        , "" + custCode
                        , "" + custName
                        , "" + checkNo
                        , "" + checkDate
                        , "" + bankName
                        , "" + amount));
                linePrintedCount++;
            } else {

                break;
            }
        }
        // The sub total and the page-finished flag appear only after the last row. The counter is
        // reset so the next report starts at row 0.
        if (linePrintedCount >= mArrTrxHeaderDO.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                    "", "", "Sub Total", "",
                    "", "", "" + amountFormate.format(totalSalesCollection)));
        }
    }


    /**
     * mArrTrxHeaderDO is only checked for emptiness. When it has entries, collections start only
     * if 35 lines are free. With no collections, the page is finished at once.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> mArrTrxHeaderDO, Vector<Customer_InvoiceDO> mArrCollections)
            throws UnsupportedEncodingException, IOException {
        if (mArrTrxHeaderDO.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            if (mArrCollections.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5)) {
                printSalesSummaryReportCollectionInner(mArrCollections);
            } else if (mArrCollections.size() <= 0) {
                isPageFinished = true;
            }
        } else {
            if (mArrCollections.size() > 0) {
                printSalesSummaryReportCollectionInner(mArrCollections);
            } else {
                isPageFinished = true;
            }
        }
        // Pads with blank lines until only the bottom reserve is left, so the footer lands at the
        // same place on every page.
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    /**
     * Does nothing when the list is null or empty. The running totals and counters are reset for
     * each new summary.
     */
    public void printPaymentSummary(final Vector<Customer_InvoiceDO> vecCustomer_InvoiceDOs,
                                    String companyName,
                                    String salesManCode,
                                    boolean isPaymentTypeFiltered,
                                    boolean isPaymentTypeCash,
                                    String isDuplicatePrint) {

        if (vecCustomer_InvoiceDOs != null && vecCustomer_InvoiceDOs.size() > 0) {
            totalPaymentSummeryPrice = 0;
            totalPaymentCheckPrice = 0;
            totalPaymentCashPrice = 0;
            totalPaymentOnlinePrice = 0;
            totalPaymentPDCPrice = 0;
            outerCount = 0;
            innerCount = 0;
            int totalPaymentCount = 0;
            for (Customer_InvoiceDO customer_invoiceDO : vecCustomer_InvoiceDOs) {
                totalPaymentCount = totalPaymentCount + customer_invoiceDO.vecPaymentDetailDOs.size();
            }
            // Ceiling division. For example, 25 payments at 10 per page give 3 pages.
            // maxPaymentSummeryCount must be non-zero, or this throws ArithmeticException.
            int totalpages = totalPaymentCount / maxPaymentSummeryCount;
            if (totalPaymentCount % maxPaymentSummeryCount > 0) {
                ++totalpages;
            }
            // With no printer connected, a toast is shown instead. context must be an Activity for
            // that cast.
            if (linePrinter != null) {

                try {
                    int pageNo = 0;
                    String titleType = "PAYMENTS RECEIVED SUMMARY";
                    if (isPaymentTypeFiltered) {
                        if (isPaymentTypeCash) {
                            titleType = "CASH PAYMENTS RECEIVED SUMMARY";
                        } else {
                            titleType = "CHEQUE PAYMENTS RECEIVED SUMMARY";
                        }
                    }
                    // One pass prints one page. isPageFinished is cleared at the start of each
                    // pass, so the page printer has to set it, or the loop never ends.
                    do {
                        isPageFinished = false;
                        int titleLength = titleType.length();
                        // Centres the title in 68 columns. For example, "PAYMENTS RECEIVED
                        // SUMMARY" (25 chars) gets (68-25)/2 = 21 spaces, plus the separator.
                        int bottomLineLength = 68 - titleLength;
                        bottomLineLength = bottomLineLength / 2;
                        writeTextLargeBold(String.format("%1$-" + bottomLineLength + "." + bottomLineLength + "s %2$-" + titleLength + "." + titleLength + "s \r\n", "", titleType));
                        printPaymentSummaryInner(vecCustomer_InvoiceDOs, pageNo, companyName, salesManCode, totalpages, isPaymentTypeFiltered, isPaymentTypeCash);

                        isDuplicatePrint = TextUtils.isEmpty(isDuplicatePrint) ? "Original" : "DUPLICATE";
                        printCommonFooter("Salesman Signature", "Supervisor Sign", isDuplicatePrint);
                        ++pageNo;
                    } while (isPageFinished != true);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });

            }

        }
    }

}
