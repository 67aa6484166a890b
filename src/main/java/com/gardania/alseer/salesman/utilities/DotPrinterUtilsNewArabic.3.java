package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Prints reports page by page on a LinePrinter. The fields keep the print position between pages:
 * each outer loop prints a header, calls an inner method, prints a footer, and repeats until the
 * inner method sets isPageFinished.
 */
public class DotPrinterUtilsNewArabic {

    private LinePrinter linePrinter = null;
    private Context context;
    /**
     * Index of the next row to print in the list being paged. It is shared by every section
     * printer here and goes back to 0 when a list is fully printed, so two lists cannot be paged
     * at the same time.
     */
    private int linePrintedCount = 0;
    private boolean isFirstObjCompleted = false;
    public boolean isPageFinished = false;
    private DecimalFormat amountFormate;
    private Preference preference;
    private float totalSalesCollection;
    private int totalStockInventorySummaryInventory;
    private float totalPaymentSummeryPrice, totalPaymentCashPrice, totalPaymentCheckPrice, totalPaymentPDCPrice;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private int maxPaymentSummeryCount = 26;
    /**
     * Resume position for the payment summary: outerCount is the invoice and innerCount the
     * payment detail inside it where the next page starts.
     */
    private int outerCount = 0;
    private int innerCount = 0;


    /**
     * Prints collection rows starting at linePrintedCount and sets isPageFinished once the last
     * row is out. totalSalesCollection is never reset here, so the sub total covers every row
     * printed across all calls. paymentType must be non-null because equalsIgnoreCase is called on
     * it.
     */
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> vecInvoiceDOs) throws UnsupportedEncodingException, java.io.IOException {
        String customerCode = "";
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecInvoiceDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable((maxbottomLenth + maxTotalDetailLenth))) {
                break;
            }
            Customer_InvoiceDO unitLoadPrintDo = vecInvoiceDOs.get(i);
            totalSalesCollection += StringUtils.getFloat(unitLoadPrintDo.amount);
            // Rows that are not cheques print "0" in the cheque number, date and bank columns.
            String chequeDate = "0", bankName = "0", checkNum = "0";
            if (unitLoadPrintDo.paymentType.equalsIgnoreCase("CHEQUE")) {
                chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", unitLoadPrintDo.chequeDate);
                bankName = unitLoadPrintDo.bankName;
                checkNum = unitLoadPrintDo.chequeNo;
            }
            String invoiceNum = "" + unitLoadPrintDo.receiptNo + "";
            customerCode = "" + unitLoadPrintDo.customerSiteId + "";
            String customerName = "" + unitLoadPrintDo.siteName + "";
            String checkNumber = "" + checkNum + "";
            String checkDate = "" + chequeDate + "";
            String bank = "" + bankName + "";
            String totalAmount = "" + amountFormate.format(StringUtils.getFloat(unitLoadPrintDo.amount)) + "";
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", invoiceNum, customerCode, customerName, checkNumber, checkDate, bank, totalAmount));
            linePrintedCount += 1;
        }

        // all rows have been printed
        if (linePrintedCount >= vecInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "", "", "Sub Total", "", "", "", "" + amountFormate.format(totalSalesCollection)));
        }
    }


    /**
     * With no transaction headers, the collection list is printed right away. Otherwise it is
     * printed only when at least 35 lines are free. If the list is non-empty but there is no room,
     * isPageFinished is left unchanged.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> vecTrxHeaderDOs, Vector<Customer_InvoiceDO> vecTemHead) throws UnsupportedEncodingException, java.io.IOException {
        if (vecTrxHeaderDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            if ((vecTemHead.size() > 0) && (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5))) {
                printSalesSummaryReportCollectionInner(vecTemHead);
            } else {
                if (vecTemHead.size() <= 0) {
                    isPageFinished = true;
                }
            }
        } else {
            if (vecTemHead.size() > 0) {
                printSalesSummaryReportCollectionInner(vecTemHead);
            } else {
                isPageFinished = true;
            }
        }
        // Pads with blank lines until maxbottomLenth lines are left, so the footer always starts
        // at the same place.
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    /**
     * Returns before printing anything when the list is null or empty. Totals and the resume
     * cursor are reset on every call so pages of one report add up, but separate reports do not.
     */
    public void printPaymentSummary(final Vector<Customer_InvoiceDO> vecPayment, String fromDate, String toDate, boolean checkType, boolean isPayCash, String paperCopyType) {
        int innerDetailsCount = 0;
        if ((vecPayment == null) || (vecPayment.size() <= 0))
            return;
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        outerCount = 0;
        innerCount = 0;
        for (Customer_InvoiceDO customerInvoiceDo : vecPayment) {
            innerDetailsCount += customerInvoiceDo.vecPaymentDetailDOs.size();
        }

        // For example, 53 payment details with 26 per page gives (53 + 25) / 26 = 3 pages.
        int remainDetails = innerDetailsCount;
        // number of pages needed, rounded up
        int totalPapers = ((remainDetails + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount);

        String title = "PAYMENTS RECEIVED SUMMARY";
        // context must be an Activity because of this cast. runOnUiThread shows the toast on the
        // UI thread whichever thread this method runs on.
        if (linePrinter == null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();

                }
            });
            return;
        }

        if (checkType) {
            if (isPayCash) {
                title = "CASH PAYMENTS RECEIVED SUMMARY";
            } else {
                title = "CHEQUE PAYMENTS RECEIVED SUMMARY";
            }
        }

        // Page counter handed to the inner method. The loop ends only when
        // printPaymentSummaryInner leaves isPageFinished true.
        int j = 0;
        try {
            String printCopyType = "";
            do {
                isPageFinished = false;
                {
                    int index = title.length();
                    // For example, a 25-character title gets (68 - 25) / 2 = 21 spaces in front of
                    // it.
                    int sp = (68 - index) / 2;
                    writeTextLargeBold(String.format("%1$-" + sp + "." + sp + "s %2$-" + index + "." + index + "s \r\n", "", title));

                }

                printPaymentSummaryInner(vecPayment, j, fromDate, toDate, totalPapers, checkType, isPayCash);
                // Any non-empty paperCopyType prints "DUPLICATE". Null or empty prints "Original".
                printCopyType = !TextUtils.isEmpty(paperCopyType) ? "DUPLICATE" : "Original";

                printCommonFooter("Salesman Signature", "Customer Signature", printCopyType);


                j++;

            }
            while (!isPageFinished);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Continues from this.outerCount / this.innerCount. The local outerCount and the loop's
     * innerCount shadow those fields and are advanced in step with them.
     */
    public void printPaymentSummaryInner(final Vector<Customer_InvoiceDO> vecPayment, int pageNumber, String fromDate, String toDate, int totalPapers, boolean checkType, boolean isPayCash) throws UnsupportedEncodingException, java.io.IOException {

        writeText("\r\n \r\n");

        String userName1 = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", toDate)));
        writeTextLarge(String.format("%1$-50.50s\r\n", userName1));
        writeText("\r\n");
        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", "Receipt No".toUpperCase(), "Cust Code".toUpperCase(), "Customer Name".toUpperCase(), "Invoice".toUpperCase(), "Amt (AED)".toUpperCase(), "Chq No".toUpperCase(), "Chq Date".toUpperCase(), "Bank Name".toUpperCase()));
        writehorinzontaldivider();
        String chequeDate = "", bankName = "", checkNum = "";
        // rows printed on this page
        int printedRows = 0;
        int outerCount = this.outerCount;
        while (outerCount < vecPayment.size()) {
            Log.e("Printed", "" + outerCount);

            Customer_InvoiceDO customerInvoiceDo = vecPayment.get(outerCount);

            if (customerInvoiceDo.vecPaymentDetailDOs != null)
                for (int innerCount = this.innerCount; innerCount < customerInvoiceDo.vecPaymentDetailDOs.size(); innerCount++) {
                    // The break happens only once printedRows is above maxPaymentSummeryCount, so
                    // up to 27 rows (counts 0 to 26) go on one page.
                    if (printedRows > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    } else {
                        isPageFinished = false;
                    }
                    PaymentDetailDO unitLoadPrintDo = customerInvoiceDo.vecPaymentDetailDOs.get(innerCount);
                    // Totals add up over every page because only printPaymentSummary resets them.
                    totalPaymentSummeryPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                    String referrenceNum = "" + customerInvoiceDo.receiptNo + "";
                    chequeDate = "";
                    bankName = "";
                    checkNum = "";
                    if (customerInvoiceDo.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDo.reciptDate);
                        chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDo.chequeDate);
                        bankName = customerInvoiceDo.bankName;
                        checkNum = customerInvoiceDo.chequeNo;
                        // A cheque whose date difference from dateDiffence is at least
                        // AppConstants.PDC_DATE_CONSTANT counts as a PDC. Otherwise it counts as a
                        // current cheque.
                        long diffDates = dateDiffence(paymentDate, chequeDate);
                        if (diffDates >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                    }
                    String invoiceNum = "" + unitLoadPrintDo.invoiceNumber + "";
                    String customerCode = "" + customerInvoiceDo.customerSiteId + "";
                    String customerName = "" + customerInvoiceDo.siteName + "";
                    String checkNumber = "" + checkNum + "";
                    String checkDate = "" + chequeDate + "";
                    String bank = "" + bankName + "";
                    String invoiceAmount = "" + amountFormate.format(StringUtils.getFloat(unitLoadPrintDo.invoiceAmount)) + "";

                    writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n",
                            referrenceNum, customerCode, customerName, invoiceNum, invoiceAmount, checkNumber, checkDate, bank));

                    printedRows++;
                    // The field is advanced per row so that after a page break the next page
                    // starts at the following detail of the same invoice.
                    this.innerCount++;
                }
            // When the page is full the cursor is left in place. Otherwise it moves to the first
            // detail of the next invoice.
            if (isPageFinished) {
                break;
            } else {
                this.innerCount = 0;
                outerCount++;
                this.outerCount++;
            }

        }

        // On the last page, blank lines fill the unused rows so the totals land in the same place.
        // For example, 10 rows printed gives 26 - 10 + 1 = 17 newlines.
        if (!isPageFinished) {
            int remainingRows = maxPaymentSummeryCount - printedRows;
            for (int i = 0; i <= remainingRows; i++) {
                writeText("\r\n");
            }

            linePrintedCount = 0;
            // Ends the do-while in printPaymentSummary.
            isPageFinished = true;
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + "" + amountFormate.format(totalPaymentCashPrice) + ""));
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + "" + amountFormate.format(totalPaymentCheckPrice) + ""));
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + "" + amountFormate.format(totalPaymentPDCPrice) + ""));
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + "" + amountFormate.format(totalPaymentSummeryPrice) + ""));

        } else {
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            // page is full but rows remain; continue on the next page
            isPageFinished = false;

        }


        writehorinzontaldivider();

        writeText("\r\n");

    }

    /**
     * Prints the cash deposit details.
     */
    private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecInvoiceDOs) throws UnsupportedEncodingException, java.io.IOException {
        String customerCode = "";
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
        writehorinzontaldivider();


        for (int i = linePrintedCount; i < vecInvoiceDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 3)) {
                break;
            }
            Customer_InvoiceDO transactionDo = vecInvoiceDOs.get(i);
            // Accumulates into the field shared with the payment summary, and this method never
            // resets it.
            totalPaymentCashPrice += StringUtils.getFloat(transactionDo.amount);
            String roughInvoiceNum = "" + transactionDo.receiptNo + "";
            customerCode = "" + transactionDo.customerSiteId + "";
            String customerName = "" + transactionDo.siteName + "";
            String totalAmount = "" + amountFormate.format(StringUtils.getFloat(transactionDo.amount)) + "";
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", roughInvoiceNum, customerCode, customerName, totalAmount));
            linePrintedCount += 1;
        }

        // all rows have been printed
        if (linePrintedCount >= vecInvoiceDOs.size()) {
            linePrintedCount = 0;
            isFirstObjCompleted = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
            writeText("\r\n");
        }
    }

    /**
     * Prints the cheque deposit details.
     */
    private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecInvoiceDOs) throws UnsupportedEncodingException, java.io.IOException {
        String customerCode = "";
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Number", "Code", "No", "Date", "Name", "Amount"));
        writehorinzontaldivider();
        // Resumes at linePrintedCount, which the cash section leaves at 0 after its last row.
        for (int i = linePrintedCount; i < vecInvoiceDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 3)) {
                break;
            }
            Customer_InvoiceDO transactionDo = vecInvoiceDOs.get(i);
            // Accumulates into the field shared with the payment summary, and this method never
            // resets it.
            totalPaymentCheckPrice += StringUtils.getFloat(transactionDo.amount);
            String roughInvoiceNum = "" + transactionDo.receiptNo + "";
            String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", transactionDo.chequeDate);
            customerCode = "" + transactionDo.customerSiteId + "";
            String totalAmount = "" + amountFormate.format(StringUtils.getFloat(transactionDo.amount)) + "";
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", roughInvoiceNum, customerCode, "" + transactionDo.chequeNo, "" + chequeDate, "" + transactionDo.bankName, totalAmount));
            linePrintedCount += 1;
        }
        // all rows have been printed
        if (linePrintedCount >= vecInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
            writeText("\r\n");
        }
    }


    /**
     * Running totals for the stock report. Only the row loop changes them, so they carry over
     * between reports printed with the same instance.
     */
    int totstrQty = 0, totstrPCQty = 0;
    float total = 0, price = 0;

    /**
     * Resets the row cursor and page flag before paging. The connection is closed by closeBT only
     * after the last page. Any exception is only logged.
     */
    public void printStockInventorySummary(final ArrayList<VanLoadDO> vecVanLoadDOs, final CONSTANTOBJ mType,
                                           final String headerText, final boolean isUnLoad,
                                           final String footerText, final HashMap<String, UOMConversionFactorDO> vanStockOutUOMHash) {
        try {
            totalStockInventorySummaryInventory = 0;

            linePrintedCount = 0;

            isPageFinished = false;
            String inventTitle = "Van Stock Summary Report";
            switch (mType) {
                case PRINT_INVENTORY:
                    inventTitle = "Salable Van Stock Summary Report";
                    break;
                case PRINT_NON_SALEABLE_INVENTORY:
                    inventTitle = "Non Salable Van Stock Summary Report";
                    break;
                case PRINT_VERIFY_INVENTOTY:
                    inventTitle = (isUnLoad ? "Unload Stock Report" : "Load Stock Report");

                    String titleText = "" + headerText;
                    break;
                case PRINT_RETURN_INVENTORY:
                    inventTitle = "Return Order Unload";

                    String titleText1 = "" + headerText;
                    break;
                default:
                    inventTitle = "Van Stock Summary Report";
                    break;
            }

            if (linePrinter == null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();

                    }
                });
                return;
            }
            {

                // Each pass prints one page with its own header and footer until the inner method
                // sets isPageFinished.
                do {
                    printCommonHeadernew(inventTitle);
                    printStockInventorySummaryInner(vecVanLoadDOs, mType, isUnLoad, vanStockOutUOMHash);
                    printCommonFooternew("SALES REP", "SUPERVISOR", "");
                }
                while (!isPageFinished);

                closeBT();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void printStockInventorySummaryInner(ArrayList<VanLoadDO> vecVanLoadDOs, CONSTANTOBJ mType, boolean isUnLoad, HashMap<String, UOMConversionFactorDO> vanStockOutUOMHash
    ) throws IOException {


        writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));

        writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
            writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "TOTAL QTY IN PC", "AMOUNT"));
        } else {
            writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "AMOUNT"));
        }

        writehorinzontaldividernew();

        for (int i = linePrintedCount; i < vecVanLoadDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                break;
            }
            VanLoadDO unitLoadPrintDo = vecVanLoadDOs.get(i);

            int serialNo = i + 1;
            String strQty = "";
            String strPCQty = "";
            // The conversion is looked up under ItemCode followed by the level-1 UOM. If the key
            // is found but the factor is null or 0, both quantity strings stay empty.
            if ((vanStockOutUOMHash != null) && (vanStockOutUOMHash.containsKey(unitLoadPrintDo.ItemCode + TrxDetailsDO.getItemUomLevel1()))) {
                UOMConversionFactorDO uomFactorDo = vanStockOutUOMHash.get(unitLoadPrintDo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                if ((uomFactorDo != null) && (uomFactorDo.eaConversion != 0)) {
                    // Splits pieces into whole cases and leftover pieces. For example, 27 with
                    // eaConversion 12 gives 2 cases and 3 pieces.
                    strPCQty = "" + (int) (unitLoadPrintDo.SellableQuantity % uomFactorDo.eaConversion);
                    strQty = "" + (int) (unitLoadPrintDo.SellableQuantity / uomFactorDo.eaConversion);
                }
            } else {
                // With no conversion entry, the whole quantity is shown as pieces and cases as 0.
                strPCQty = "" + unitLoadPrintDo.SellableQuantity;
                strQty = "0";
            }

            // For example, 2 cases at casePrice 50 plus 3 pieces at defaultSalesPrice 5 gives 115.
            price = (float) (StringUtils.getInt(strQty) * unitLoadPrintDo.casePrice + StringUtils.getInt(strPCQty) * unitLoadPrintDo.defaultSalesPrice);
            total = total + price;

            // Every report type takes the same SellableQuantity.
            int printStocks = 0;
            if (mType == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
                printStocks = (int) unitLoadPrintDo.SellableQuantity;
            } else if (mType == CONSTANTOBJ.PRINT_RETURN_INVENTORY) {
                printStocks = (int) unitLoadPrintDo.SellableQuantity;
            } else {
                printStocks = (int) unitLoadPrintDo.SellableQuantity;
            }

            totalStockInventorySummaryInventory += printStocks;

            String invoiceNum = "" + serialNo + "";
            String itemCode = "" + unitLoadPrintDo.ItemCode + "";
            String itemDesc = "" + unitLoadPrintDo.Description + "";
            itemDesc = itemDesc.trim();
            String stkInventory = "" + unitLoadPrintDo.SellableQuantity + "";

            if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
                writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", invoiceNum, itemCode, itemDesc, strQty, strPCQty, stkInventory, "" + price));
            } else {
                writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", invoiceNum, itemCode, itemDesc, strQty, strPCQty, "" + price));
            }
            totstrPCQty = totstrPCQty + StringUtils.getInt(strPCQty);
            totstrQty = totstrQty + StringUtils.getInt(strQty);
            linePrintedCount += 1;
        }

        // all rows have been printed
        if (linePrintedCount >= vecVanLoadDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;

            // The totals row is printed only for PRINT_INVENTORY. Other types end without one.
            if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
                writehorinzontaldivider();
                if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
                    writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "", "", "Total", "" + totstrQty, "" + totstrPCQty, "" + totalStockInventorySummaryInventory, "" + total));
                } else {
                    writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "", "", "Total", "", "" + totalStockInventorySummaryInventory, "" + total));
                }
            }
        }
        // Pads down to the footer area so the footer starts at the same line on every page.
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }


    }

}
