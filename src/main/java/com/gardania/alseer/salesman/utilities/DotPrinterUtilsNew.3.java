package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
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
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Formats sales, payment, deposit and van stock reports for a dot printer, writing page by page.
 * Row position and running totals live on the instance so one report can resume on the next page.
 */
public class DotPrinterUtilsNew {
    private OutputStream mOStrm;

    private int linePrintedCount = 0;
    private Context context;
    private Preference preference;
    private DecimalFormat amountFormate;

    /**
     * Lines held back on every page. maxbottomLenth is the space left for the footer, and
     * maxTotalDetailLenth is the space for the totals. Row loops stop once the free room drops to
     * their sum (30 lines).
     */
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;

    private float totalSalesCollection;
    private boolean isFirstObjCompleted;
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;
    private float totalPaymentSummeryPrice;
    private int totalStockInventorySummaryInventory;

    /**
     * Payment rows per page in the payment summary. It is also the divisor of the page count in
     * printPaymentSummary.
     */
    private int maxPaymentSummeryCount = 26;
    public boolean isPageFinished = false;

    // Position inside the payment summary (invoice index / payment detail index) kept between pages
    private int outerCount = 0;
    private int innerCount = 0;

    /**
     * Prints the collection rows from linePrintedCount onward. The subtotal is written only once
     * the last row is out.
     */
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        // Starts at linePrintedCount, not 0, so a call on a new page continues where the previous
        // page stopped.
        for (int i = linePrintedCount; i < vecCustomerInvoiceDOs.size(); i++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                Customer_InvoiceDO customer_InvoiceDO = vecCustomerInvoiceDOs.get(i);
                totalSalesCollection += StringUtils.getFloat(customer_InvoiceDO.amount);
                String strCheckNumber = "0", strCheckDate = "0", strBankName = "0";

                // paymentType must be non-null. For anything other than CHEQUE (any case), the
                // cheque columns show "0".
                if (customer_InvoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    strCheckDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_InvoiceDO.chequeDate);
                    strBankName = customer_InvoiceDO.bankName;
                    strCheckNumber = customer_InvoiceDO.chequeNo;
                }

                String strCustCode = "" + customer_InvoiceDO.customerSiteId;
                String strCustName = "" + customer_InvoiceDO.siteName;
                String strAmt = "" + amountFormate.format(StringUtils.getFloat(customer_InvoiceDO.amount));

                writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "" + customer_InvoiceDO.receiptNo, "" + strCustCode, "" + strCustName, "" + strCheckNumber, "" + strCheckDate, "" + strBankName, "" + strAmt));
                linePrintedCount = i + 1;
            } else {
                // page is full: continue from this row on the next page
                linePrintedCount = i;
                break;
            }

        }

        // The index is reset to 0 only when the whole list is printed, so the next list starts
        // from its first row.
        if (linePrintedCount >= vecCustomerInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "", "", "Sub Total", "", "", "", "" + amountFormate.format(totalSalesCollection)));
        }
    }

    /**
     * isFirstObjCompleted marks the first section as done. The collection section is printed only
     * after that, or when the page still has 35 free lines.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> vecTrxHeaderDOs, Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {

        // With no transaction headers there is no first section, so collections can start straight
        // away.
        if (vecTrxHeaderDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }

        if (!isFirstObjCompleted) {

            // Needs 5 lines more than a row needs, room for the section title and column headings.
            if (vecCustomerInvoiceDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5)) {
                printSalesSummaryReportCollectionInner(vecCustomerInvoiceDOs);
            } else {
                if (vecCustomerInvoiceDOs.size() <= 0) {
                    isPageFinished = true;
                }
            }

        } else {

            if (vecCustomerInvoiceDOs.size() > 0) {
                printSalesSummaryReportCollectionInner(vecCustomerInvoiceDOs);
            } else {
                isPageFinished = true;
            }

        }

        // Pads with blank lines until isPageAvailable(maxbottomLenth) is false, so the footer
        // starts at the same height on every page.
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    /**
     * An empty or null list prints nothing. Without an output stream, a toast is shown instead.
     */
    public void printPaymentSummary(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs, String startDate, String endDate, boolean isChequeOrCash, boolean isCash, String printType) {

        if (vecCustomerInvoiceDOs == null || vecCustomerInvoiceDOs.size() <= 0) {
            return;
        }
        // Totals and the resume position are cleared per run; otherwise a second print would start
        // mid-list and add to old sums.
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        outerCount = 0;
        innerCount = 0;

        int pageBalance;
        int count = 0;
        // Counts every payment detail across all invoices. Each invoice's vecPaymentDetailDOs must
        // be non-null here.
        for (Customer_InvoiceDO invoice : vecCustomerInvoiceDOs) {
            count = count + invoice.vecPaymentDetailDOs.size();
        }
        // Ceiling division: 27 details at 26 per page give (27 + 25) / 26 = 2 pages; 26 details
        // give 1.
        pageBalance = (count + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;

        if (mOStrm != null) {
            int pageNo = 0;
            String stringExtra = printType;
            try {
                do {
                    isPageFinished = false;
                    String reportName = isChequeOrCash ? (isCash ? "CASH PAYMENTS RECEIVED SUMMARY" : "CHEQUE PAYMENTS RECEIVED SUMMARY") : "PAYMENTS RECEIVED SUMMARY";
                    int reportNameLength = reportName.length();
                    // Centres the title in 68 columns. "PAYMENTS RECEIVED SUMMARY" is 25 chars, so
                    // it gets (68 - 25) / 2 = 21 leading blanks.
                    int printleftAllignLength = (68 - reportNameLength) / 2;

                    writeTextLargeBold(String.format("%1$-" + printleftAllignLength + "." + printleftAllignLength + "s %2$-" + reportNameLength + "." + reportNameLength + "s \r\n", "", reportName));

                    selectCondence();
                    printPaymentSummaryInner(vecCustomerInvoiceDOs, pageNo, startDate, endDate, pageBalance, isChequeOrCash, isCash);
                    cancleCondence();
                    // stringExtra carries over between pages. Once set it is non-empty, so when
                    // printType is empty only the first page reads "Original" and every later page
                    // reads "DUPLICATE".
                    if (!TextUtils.isEmpty(stringExtra))
                        stringExtra = "DUPLICATE";
                    else
                        stringExtra = "Original";

                    printCommonFooter("Salesman Signature", "Customer Signature", stringExtra);

                    pageNo++;
                } while (!isPageFinished);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                }
            });
    }

    /**
     * Writes one page of payment rows, resuming at outerCount/innerCount. Totals are printed only
     * on the page where the last row fits.
     */
    public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> inovioce, int pageNo, String startDate, String endDate, int pageBalance, boolean isChequeOrCash, boolean isCash) throws UnsupportedEncodingException, IOException {

        writeText("\r\n \r\n");
        String salesmanText = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";

        // startDate and endDate are expected as yyyy-MM-dd and printed as dd/MM/yyyy.
        writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate)));
        writeTextLarge(String.format("%1$-50.50s\r\n", salesmanText));

        writeText("\r\n");

        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", "Receipt No".toUpperCase(), "Cust Code".toUpperCase(), "Customer Name".toUpperCase(), "Invoice".toUpperCase(), "Amt (AED)".toUpperCase(), "Chq No".toUpperCase(), "Chq Date".toUpperCase(), "Bank Name".toUpperCase()));
        writehorinzontaldivider();
        int totalRead = 0;

        for (int i = outerCount; i < inovioce.size(); i++) {
            Log.e("Printed", i + "");

            Customer_InvoiceDO invoiceDO = inovioce.get(i);

            if (invoiceDO.vecPaymentDetailDOs != null) {

                for (int j = innerCount; j < invoiceDO.vecPaymentDetailDOs.size(); j++) {
                    // totalRead starts at 0, so rows are written while it is 0 through 26: 27 rows
                    // before the full-page branch is taken.
                    if (totalRead <= maxPaymentSummeryCount) {
                        isPageFinished = false;
                        PaymentDetailDO paymentDetailDO = invoiceDO.vecPaymentDetailDOs.get(j);
                        totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        String chequeNumber = "";
                        String chequeDate = "";
                        String bankName = "";

                        // paymentType must be non-null. Each amount goes into exactly one of PDC,
                        // current cheque or cash, so those three always add up to
                        // totalPaymentSummeryPrice.
                        if (invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                            // Both dates are converted to dd/MM/yyyy before dateDiffence compares
                            // them.
                            String recDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", invoiceDO.reciptDate);
                            chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", invoiceDO.chequeDate);
                            bankName = invoiceDO.bankName;
                            chequeNumber = invoiceDO.chequeNo;

                            // cheques dated far enough after the receipt count as post-dated
                            if (dateDiffence(recDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                                totalPaymentPDCPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                            } else {
                                totalPaymentCheckPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                            }

                        } else {
                            totalPaymentCashPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }

                        String strCustCode = "" + invoiceDO.customerSiteId;
                        String strCustName = "" + invoiceDO.siteName;
                        String amt = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));

                        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", "" + invoiceDO.receiptNo, "" + strCustCode, "" + strCustName, "" + paymentDetailDO.invoiceNumber, "" + amt, "" + chequeNumber, "" + chequeDate, "" + bankName));
                        // Stored per row, so a page break in the middle of an invoice resumes at
                        // the next payment of the same invoice.
                        innerCount = j + 1;
                        totalRead++;

                    } else {
                        isPageFinished = true;
                        break;
                    }

                }

            }
            // Stops the outer loop too, leaving outerCount on the unfinished invoice.
            if (isPageFinished) {
                break;
            }
            // Reset only after an invoice is fully printed; the next invoice then starts at its
            // first payment.
            innerCount = 0;
            outerCount = i + 1;
        }

        if (!isPageFinished) {
            // Writes temp + 1 blank lines to push the totals to a fixed height. With 10 rows
            // printed, that is 17 lines.
            int temp = maxPaymentSummeryCount - totalRead;
            for (int k = 0; k <= temp; k++) {
                writeText("\r\n");
            }

            linePrintedCount = 0;
            isPageFinished = true;
            String totalCashPrice = "" + amountFormate.format(totalPaymentCashPrice);
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + totalCashPrice));
            String totalCheckPrice = "" + amountFormate.format(totalPaymentCheckPrice);
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + totalCheckPrice));
            String totalPdcPrice = "" + amountFormate.format(totalPaymentPDCPrice);
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + totalPdcPrice));
            String totalPrice = "" + amountFormate.format(totalPaymentSummeryPrice);
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + totalPrice));
        } else {

            // Page-full case: no totals are written, only spacing before the divider.
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");

        }
        writehorinzontaldivider();
        writeText("\r\n");

    }

    /**
     * Cash deposit section. Its completion sets isFirstObjCompleted rather than isPageFinished, so
     * the cheque section can follow on the same run.
     */
    private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {

        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecCustomerInvoiceDOs.size(); i++) {
            // Reserves 3 lines more than the collection loop, room for the Total row and the blank
            // line after it.
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                Customer_InvoiceDO customer_InvoiceDO = vecCustomerInvoiceDOs.get(i);
                totalPaymentCashPrice += StringUtils.getFloat(customer_InvoiceDO.amount);
                String strCustCode = "" + customer_InvoiceDO.customerSiteId;
                String strCustName = "" + customer_InvoiceDO.siteName;
                String strAmt = "" + amountFormate.format(StringUtils.getFloat(customer_InvoiceDO.amount));

                writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "" + customer_InvoiceDO.receiptNo, "" + strCustCode, "" + strCustName, "" + strAmt));
                linePrintedCount = i + 1;
            } else {
                linePrintedCount = i;
                break;
            }

        }

        if (linePrintedCount >= vecCustomerInvoiceDOs.size()) {
            linePrintedCount = 0;
            isFirstObjCompleted = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
            writeText("\r\n");
        }

    }

    /**
     * Cheque deposit section. Finishing it sets isPageFinished, ending the page loop.
     */
    private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {

        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Number", "Code", "No", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecCustomerInvoiceDOs.size(); i++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                Customer_InvoiceDO customer_InvoiceDO = vecCustomerInvoiceDOs.get(i);
                totalPaymentCheckPrice += StringUtils.getFloat(customer_InvoiceDO.amount);
                String strCheckDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_InvoiceDO.chequeDate);

                String strCustCode = "" + customer_InvoiceDO.customerSiteId;
                String strAmt = "" + amountFormate.format(StringUtils.getFloat(customer_InvoiceDO.amount));

                writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "" + customer_InvoiceDO.receiptNo, "" + strCustCode, "" + customer_InvoiceDO.chequeNo, "" + strCheckDate, "" + customer_InvoiceDO.bankName, "" + strAmt));

                linePrintedCount = i + 1;
            } else {
                linePrintedCount = i;
                break;
            }

        }

        if (linePrintedCount >= vecCustomerInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
            writeText("\r\n");
        }

    }

    int totstrQty = 0;
    int totstrPCQty = 0;
    float total = 0;
    float price = 0;

    /**
     * Prints header, rows and footer per page until the inner method reports the last row. The
     * connection is closed only after all pages.
     */
    public void printStockInventorySummary(ArrayList<VanLoadDO> vanStockDOs, CONSTANTOBJ currentOBJ, String strExpiryDate, boolean OnlyPrintNonSalableDetail, String strTitle, HashMap<String, UOMConversionFactorDO> hmUOMDOs) {
        try {
            totalStockInventorySummaryInventory = 0;
            // A stale index from an earlier report would skip rows here.
            linePrintedCount = 0;
            isPageFinished = false;

            String reportName;
            switch (currentOBJ) {
                case PRINT_INVENTORY:
                    reportName = "Salable Van Stock Summary Report";
                    break;
                case PRINT_NON_SALEABLE_INVENTORY:
                    reportName = "Non Salable Van Stock Summary Report";
                    break;
                case PRINT_VERIFY_INVENTOTY:
                    // OnlyPrintNonSalableDetail selects between the Unload and Load titles.
                    reportName = (OnlyPrintNonSalableDetail ? "Unload" : "Load") + " Stock Report";
                    break;
                case PRINT_RETURN_INVENTORY:
                    reportName = "Return Order Unload";
                    break;
                default:
                    reportName = "Van Stock Summary Report";
                    break;
            }

            if (mOStrm != null) {
                do {
                    printCommonHeadernew(reportName);
                    printStockInventorySummaryInner(vanStockDOs, currentOBJ, OnlyPrintNonSalableDetail, hmUOMDOs);
                    printCommonFooternew("SALES REP", "SUPERVISOR", "");
                }
                while (!isPageFinished);
                // Runs only after the loop, so every page is sent before the connection closes.
                closeBT();
            } else
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PRINT_INVENTORY gets an extra "TOTAL QTY IN PC" column and a totals row; other report types
     * use the narrower layout.
     */
    public void printStockInventorySummaryInner(ArrayList<VanLoadDO> vanStockDOs, CONSTANTOBJ currentOBJ, boolean OnlyPrintNonSalableDetail, HashMap<String, UOMConversionFactorDO> hmUOMDOs) throws IOException {
        writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
        writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
            writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "TOTAL QTY IN PC", "AMOUNT"));
        } else {
            writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "AMOUNT"));
        }

        writehorinzontaldividernew();

        for (int i = linePrintedCount; i < vanStockDOs.size(); i++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                VanLoadDO vanLoadDO = vanStockDOs.get(i);
                String strQty;
                String strPCQty;
                // Conversion entries are keyed by item code plus TrxDetailsDO.getItemUomLevel1().
                if (hmUOMDOs != null && hmUOMDOs.containsKey(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                    UOMConversionFactorDO uomfactor = hmUOMDOs.get(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1());
                    // A zero eaConversion would divide by zero, so that case and a null entry both
                    // print blank quantities.
                    if (uomfactor != null && uomfactor.eaConversion != 0) {
                        // split the piece quantity into cases and remaining pieces
                        int qty = (int) (vanLoadDO.SellableQuantity % uomfactor.eaConversion);
                        strPCQty = "" + qty;
                        // 25 pieces with eaConversion 12 give 1 piece above and 2 cases here.
                        int w2 = (int) (vanLoadDO.SellableQuantity / uomfactor.eaConversion);
                        strQty = "" + w2;
                    } else {
                        strQty = "";
                        strPCQty = "";
                    }
                } else {
                    // With no conversion entry, all stock is shown as loose pieces and the case
                    // count as 0.
                    strPCQty = "" + vanLoadDO.SellableQuantity;
                    strQty = "0";
                }
                // Amount is cases times casePrice plus pieces times defaultSalesPrice. For 2 cases
                // and 1 piece, that is 2 * casePrice + defaultSalesPrice.
                price = (float) (StringUtils.getInt(strQty) * vanLoadDO.casePrice + (StringUtils.getInt(strPCQty) * vanLoadDO.defaultSalesPrice));
                total += price;
                // Every branch yields SellableQuantity, so the inventory total is the plain piece
                // count.
                int inv = (int) (currentOBJ == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY ? vanLoadDO.SellableQuantity : currentOBJ == CONSTANTOBJ.PRINT_RETURN_INVENTORY ? vanLoadDO.SellableQuantity : vanLoadDO.SellableQuantity);
                totalStockInventorySummaryInventory += inv;
                if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
                    writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "" + (i + 1), "" + vanLoadDO.ItemCode, ("" + vanLoadDO.Description).trim(), "" + strQty, "" + strPCQty, "" + vanLoadDO.SellableQuantity, "" + price));
                } else {
                    writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "" + (i + 1), "" + vanLoadDO.ItemCode, ("" + vanLoadDO.Description).trim(), "" + strQty, "" + strPCQty, "" + price));
                }
                totstrPCQty = totstrPCQty + StringUtils.getInt(strPCQty);
                totstrQty = totstrQty + StringUtils.getInt(strQty);
                // Updated per row so the next page resumes after the last printed item.
                linePrintedCount = i + 1;
            } else {
                linePrintedCount = i;
                break;
            }
        }

        if (linePrintedCount >= vanStockDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            // The totals row is written only for PRINT_INVENTORY; other report types end after the
            // last item.
            if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
                writehorinzontaldivider();
                if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
                    writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "", "", "Total", "" + totstrQty, "" + totstrPCQty, "" + totalStockInventorySummaryInventory, "" + total));
                } else {
                    writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "", "", "Total", "", "" + totalStockInventorySummaryInventory, "" + total));
                }
            }
        }

        // Pads down to the bottom reserve so the footer from printCommonFooternew lands at a fixed
        // height.
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

}
