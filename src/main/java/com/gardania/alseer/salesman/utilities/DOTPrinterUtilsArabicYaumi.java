package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DOTPrinterUtilsArabicYaumi {

    private int totaUnitQty;
    private int totalQty;
    private boolean status;
    private int totalCaseQty;
    private DecimalFormat qtyFormater;
    private DecimalFormat qtyFormaterNew;
    private static int maxPageLenth = 66;
    private int maxPrintLenth = 66;
    private Context context;
    private Preference preference;
    private BluetoothAdapter mBAdap;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private float netSalesOrderAmountNew;
    private boolean isFOCInitialized;
    private DecimalFormat deffAmt;
    private boolean isDamagedInitialized;
    private boolean isNormalInitialized;
    private int linePrintedCount = 0;
    private int linePrintedCounttwo = 0;

    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private float totalPaymentDetailAmount;
    private float totalPaymentDetailAmountNew;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    public boolean isPageFinished = false;
    private int maxPaymentSummeryCount = 26;
    private float totalPaymentSummeryPrice;
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;
    private float totalSalesCredit;
    private float totalSalesCollection;
    private float totalPendingRetrunSummaryPrice;
    private float totalPendingInvoiceSummaryPrice;
    private float totalPendingPaymentSummaryPrice;
    private int totalStockInventorySummaryInventory;
    private boolean isFirstPagePrinted;
    private boolean isSecondPagePrinted;
    private DecimalFormat amountFormate;
    private DecimalFormat percentFormat;
    PaymentHeaderDO paymentHeaderDOTwo;


    float totalCasesforFOC;
    float totalUnitforFOC;
    float totalCasesNew;
    float totalUnitNew;

    float totalCasesNewforReplace;
    float totalUnitNewforReplace;
    float totalDiscount;
    float totalDiscountforFOC;
    float totalDiscountforReplace;

    float totalOrderValue;

    int focItemSize;
    int replaceItemSize;
    int salesOrderSize;

    double totalAmount;
    double totalDistributorDisc;
    double totalExciseDutyAmount;
    double totalNetAmount;
    double totalTaxAmount;
    private arabic864 Arabic6822;

    LinePrinter linePrinter = null;
    private int tempLenght = 48;
    float totalSalesAmount = 0, totalDAmount = 0, totalGAmount = 0;

    float totalDiscountAmount = 0;

    private String curencyCode = "";
    private int TRX_TYPE_ORDER = 0;

    int count = 0;
    private int orderPageCount = 0;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;

    int totstrQty = 0, totstrPCQty = 0;
    float total = 0, price = 0;
    double totalQtyReturn;

    private float totalSalesRecipt = 0;
    private float totalOrderAmount = 0;
    double totalsales = 0;
    double totalnetsales = 0;
    double totaldisc = 0;
    double totalTax = 0;
    double totalamntpaid = 0;


    public DOTPrinterUtilsArabicYaumi(Context context, String curencyCode) {
        this.context = context;
        this.curencyCode = curencyCode;
        Arabic6822 = new arabic864();
        preference = new Preference(context);

        deffAmt = new DecimalFormat("##.###");
        deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater = new DecimalFormat("##.###");
        qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        // DecimalFormat uses only the last grouping interval, so this groups by three. For
        // example, 1234567 prints as 1,234,567 followed by the configured decimals.
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

        percentFormat = new DecimalFormat("#,##,##,##,###.###");
        // Percentages always show exactly two decimals, whatever NUMBER_OF_DECIMALS_TO_ROUND is.
        percentFormat.setMinimumFractionDigits(2);
        percentFormat.setMaximumFractionDigits(2);
    }

    /**
     * No connection is opened here. The printer is only stored, and the result is always true.
     */
    public boolean Connect(LinePrinter linePrinter) {
        return establishedConnection(linePrinter);
    }

    /**
     * Disconnects before closing. Any exception is logged and swallowed. The field is not cleared,
     * so a later print still sees a non-null printer.
     */
    public void closeBT() throws IOException {
        try {
            if (linePrinter != null) {
                linePrinter.disconnect();
                linePrinter.close();
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*COLLECTONS PRINTS */
    private int outerCount = 0;
    private int innerCount = 0;


    /**
     * Prints collections page by page. A null or empty vector prints nothing. Running totals for
     * cash, cheque and PDC are reset on every call.
     */
    public void printCollections(final String[] strShortage, Vector<Customer_InvoiceDO> vecCustDO, String salAndCustomerSignURL, String deliveryAndCustomerSignURL, boolean isSalesmanSign, boolean isCustomerSign, String duplicateNumber) {
        if (vecCustDO != null && vecCustDO.size() > 0) {
            totalPaymentSummeryPrice = 0;
            totalPaymentCashPrice = 0;
            totalPaymentCheckPrice = 0;
            totalPaymentPDCPrice = 0;
            outerCount = 0;
            innerCount = 0;
            int size = 0;
            for (Customer_InvoiceDO custDO : vecCustDO) {
                if (custDO.vecPaymentDetailDOs != null) {
                    size += custDO.vecPaymentDetailDOs.size();
                }
            }
            // Ceiling division gives the page count. For example, 53 payment lines at 26 per page
            // gives (53 + 25) / 26 = 3.
            final int total = ((size) + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;
            int i = 0;
            // Without a printer, a toast is shown on the UI thread. context must be an Activity
            // here, or the cast throws ClassCastException.
            if (linePrinter != null) {
                try {
                    // one page per pass until all payment lines are printed
                    do {
                        // Each pass clears the flag so the inner method alone decides whether more
                        // pages follow.
                        isPageFinished = false;
                        writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s %2$-" + 11 + "." + 11 + "s \r\n", "", "COLLECTIONS"));

                        printCollectionsInner(strShortage, vecCustDO, i, salAndCustomerSignURL, deliveryAndCustomerSignURL, total, isSalesmanSign, isCustomerSign);

                        if (!TextUtils.isEmpty(duplicateNumber)) {
                            duplicateNumber = "DUPLICATE";
                        } else {
                            duplicateNumber = "Original";
                        }
                        printCommonFooter("Salesman Signature", "Customer Signature", "");

                        i++;

                    } while (!isPageFinished);

                } catch (UnsupportedEncodingException unsupportedEncodingException) {
                    unsupportedEncodingException.printStackTrace();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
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


    /**
     * Prints one page of payment rows, resuming from outerCount/innerCount. Only the last page
     * gets the totals, the shortage line and the grand total. Other pages get six blank lines
     * instead.
     */
    public void printCollectionsInner(String[] strShortage, Vector<Customer_InvoiceDO> vecCustDO, int currentPage, String salAndCustomerSignURL, String deliveryAndCustomerSignURL, final int total, boolean isSalesmanSign, boolean isCustomerSign) throws UnsupportedEncodingException, IOException {

        writeText("\r\n" + " " + "\r\n");
        writeText("\r\n");
        // write header
        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n", "DOCUMENT#".toUpperCase(), "CUSTOMER#".toUpperCase(), "Customer Name".toUpperCase(), "TYPE".toUpperCase(), "AMOUNT PAID".toUpperCase(), ("CASH/CHEQUE#").toUpperCase(), "AMOUNT".toUpperCase()));
        writehorinzontaldivider();
        float totalVal = 0;
        int mLinesPrinted = 0;
        for (int i = outerCount; i < vecCustDO.size(); i++) {
            Log.e("Printed", "" + i);
            Customer_InvoiceDO cDO = vecCustDO.get(i);
            if (cDO.vecPaymentDetailDOs != null) {
                for (int j = innerCount; j < cDO.vecPaymentDetailDOs.size(); j++) {

                    // A page ends only when a 28th row is attempted, because the check is "greater
                    // than", so one page holds up to maxPaymentSummeryCount + 1 rows (27 with 26).
                    // The row that trips the check is neither printed nor counted, so the next
                    // page starts with it.
                    if (mLinesPrinted > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO pDO = cDO.vecPaymentDetailDOs.get(j);
                    totalPaymentSummeryPrice += StringUtils.getFloat(pDO.invoiceAmount);

                    // paymentType must not be null. A cheque counts as PDC when the days between
                    // the receipt and cheque dates reach AppConstants.PDC_DATE_CONSTANT, and as a
                    // current cheque otherwise. Every other type counts as cash.
                    if (cDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                        // Both dates are converted from yyyy-MM-dd to dd/MM/yyyy before the day
                        // difference is taken.
                        String oldDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", cDO.reciptDate);
                        String newDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", cDO.chequeDate);
                        String bankName = cDO.bankName;
                        String chequeNo = cDO.chequeNo;

                        long diff = dateDiffence(oldDate, newDate);
                        if (diff >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(pDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(pDO.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(pDO.invoiceAmount);
                    }

                    // Concatenating with "" turns a null field into the text "null" instead of
                    // throwing.
                    String custNo = "" + cDO.customerSiteId;
                    String cName = "" + cDO.siteName;

                    String amount = "" + amountFormate.format(StringUtils.getFloat(pDO.invoiceAmount));

                    // Each column is padded and truncated to its width, so long names are cut
                    // rather than shifting the later columns.
                    writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n", "" + cDO.receiptNo, custNo, cName, "" + cDO.paymentType, amount, "" + cDO.paymentType, amount));
                    totalVal += StringUtils.getFloat(pDO.invoiceAmount);

                    mLinesPrinted = mLinesPrinted + 1;

                    // innerCount and outerCount are fields, so the next call resumes at the same
                    // customer and payment. printCollections resets both before the first page.
                    innerCount++;
                }
            }
            // On a full page both cursors stay put. When a customer's payments are done,
            // innerCount returns to 0 so the next customer starts at its first payment.
            if (isPageFinished) {
                break;
            } else {
                innerCount = 0;
                outerCount++;
            }
        }

        if (!isPageFinished) {
            int oldMLinesPrinted = mLinesPrinted;
            mLinesPrinted = maxPaymentSummeryCount - oldMLinesPrinted;
            // The loop runs mLinesPrinted + 1 times. For example, 10 rows give 26 - 10 = 16, so 17
            // blank lines are written, padding the last page before the totals.
            for (int i = 0; i <= mLinesPrinted; i++) {
                addNewLines(1);
            }
            linePrintedCount = 0;
            isPageFinished = true;

            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "----------"));
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "TOTAL COLLECTIONS:", "" + totalVal));
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "=========="));

            // strShortage must hold at least one element. It is read only on the last page.
            String shortage = "SHORTAGE INVOICE-COLLECTION :" + strShortage[0];
            int max = shortage.length();
            addNewLines(2);
            // This centres the shortage text within 68 columns. The fixed text is 29 characters,
            // so a value of "12.50" gives max = 34 and align = 17.
            int align = (68 - max) / 2;

            writeTextLarge(String.format("%1$-" + align + "." + align + "s %2$-" + max + "." + max + "s \r\n", "", shortage));

            // The grand total adds the shortage, parsed with StringUtils.getFloat, to this call's
            // collected total.
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "COLLECTIONS GRAND TOTAL:", "" + (totalVal + StringUtils.getFloat(strShortage[0]))));
        } else {
            addNewLines(6);
        }

        // print horizontal divider
        writehorinzontaldivider();
        addNewLines(1);
    }

    private boolean establishedConnection(LinePrinter linePrinter) {
        boolean ret = false;

        try {
            // The field is replaced even when null is passed. Later prints then show the "Device
            // out reach" toast.
            this.linePrinter = linePrinter;

            ret = true;
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /*================= ACCOUNTS RECEIVABLE =======================*/

    /**
     * Prints the accounts receivable of a customer, page by page.
     * @param customerNumber
     * @param receivables
     * @param receivableTypes
     */
    public void printAccountReceivablenew(String customerNumber, Vector<AccountReceivablePrintDO> receivables, Vector<AccountReceivablePrintTypeDO> receivableTypes) {
        // Clears all per-print state so a repeated print starts from the first row and first page.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {

                // The loop ends only when a pass sets isPageFinished. The printer is closed after
                // the last page and also after any exception.
                do {
                    printHeaderofaccRec(customerNumber);
                    printOrderDetailsInnerLatest(receivables, receivableTypes);
                    printCommonFooter("Salesman Signature", "Customer Signature", "ORIGINAL");

                } while (!isPageFinished);

                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

    }
    /*================== ACCOUNT RECEIVABLE ENDS HERE =====================*/

    private void printAccRecSecond(Vector<AccountReceivablePrintTypeDO> deliveryOrderDODetails) throws UnsupportedEncodingException, IOException {
        // 20 + 10 + 6 = 36 lines are reserved for the block. Each row then checks against one line
        // fewer.
        int maxLine = maxbottomLenth + maxTotalDetailLenth + 6;

        boolean isPageWritten;
        isPageWritten = isPageAvailable(maxLine);

        if (isPageWritten) {

            writeTextLargeBold(String.format("%1$-1.1s %2$-25.25s\r\n", "", "TOTAL PAYMENTS"));
            writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n","INVOICE NO.","INVOICE DATE","PAYMENT DATE","PAYMENT TYPE","CHEQUE NUMBER","INVOICE BAL","PAYMENT AMNT","PDC","CURRENT BAL"));
            writehorinzontaldivider();

            addNewLines(1);

            int j = 0;
            // These sums start at zero on every call, so the printed totals cover only the rows
            // written in this call.
            float total_invoice_bal = 0;
            float tot_crent_bal = 0;
            // Printing resumes from linePrintedCount, which holds the rows already printed on
            // earlier pages. It returns to 0 once the list is finished.
            for (j = linePrintedCount; j < deliveryOrderDODetails.size(); j++) {

                isPageWritten = isPageAvailable(maxLine - 1);

                if (isPageWritten) {
                    AccountReceivablePrintTypeDO soDO = deliveryOrderDODetails.get(j);
                    // InvoiceDate must contain a 'T', otherwise reading index 1 throws
                    // ArrayIndexOutOfBoundsException.
                    String strInvoiceDate[] = soDO.InvoiceDate.split("[T]");
                    soDO.PaymentDate.split("[T]");

                    writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n", soDO.InvoiceNumber, ""+strInvoiceDate[0],""+ strInvoiceDate[1], soDO.PaymentType, soDO.ChequeNo, soDO.InvoiceBalance, soDO.PaymentAmount, soDO.PDC, soDO.CurrentBalance));
                    // InvoiceBalance and CurrentBalance must parse as floats, or Float.parseFloat
                    // throws NumberFormatException.
                    total_invoice_bal = total_invoice_bal + Float.parseFloat(soDO.InvoiceBalance);
                    tot_crent_bal = tot_crent_bal + Float.parseFloat(soDO.CurrentBalance);

                    linePrintedCount = linePrintedCount + 1;
                } else {

                    break;
                }

            }

            if (linePrintedCount >= deliveryOrderDODetails.size()) {

                linePrintedCount = 0;

                // A list completes twice before isPageFinished is set. The first completion only
                // raises isFirstObjCompleted.
                if (isFirstObjCompleted) {
                    isPageFinished = true;
                } else {
                    isFirstObjCompleted = true;
                }

                writeText("\r\n");
                writeText("\r\n");
                writeTextBold(String.format("%1$-75.75s %2$-30.30s\r\n", "", "=================================================================="));
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n", "", "", "", "", "TOTAL", ""+total_invoice_bal,  "", "", ""));
                writeText("\r\n");
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n", "", "", "", "", "CURRENT BAL", ""+tot_crent_bal,  "", "", ""));
            }
        }
    }

    private void printFooter() throws UnsupportedEncodingException, IOException {
        writehorinzontaldividernew();
        writeTextLargeBold(String.format("%1$-3.3s %2$-17.17s %3$-17.17s %4$-3.3s %5$18.18s %6$18.18s  %7$2.2s \r\n", "", "SALESMAN SIGNATURE", "___________________________", "", "CUSTOMER SIGNATURE", "__________________________", ""));

    }

    /**
     * Returns five identical payment headers.
     */
    private ArrayList<PaymentHeaderDO> getHardcodedPayment() {
        ArrayList<PaymentHeaderDO> arrayList = new ArrayList<>();
        PaymentHeaderDO mPaymentHeaderDO = null;
        for (int i = 0; i < 5; i++) {
            mPaymentHeaderDO = new PaymentHeaderDO();
            mPaymentHeaderDO.preReceiptId = "123456789";
            mPaymentHeaderDO.paymentDate = "12/06/2016";
            mPaymentHeaderDO.amount = "942.00";
            mPaymentHeaderDO.paymentType = "CASH";
            arrayList.add(mPaymentHeaderDO);
        }
        return arrayList;
    }

    private int pageCount = 0;

    private void printHeaderofaccRec(String customerNumber) {
        writeTextLarge(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeTextLarge(String.format("%1$-18.18s %2$20.20s %3$11.11s %4$16.16s \r", "" + CalendarUtils.getDateTimePatternOns() + " DATE", "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", "")));
        writeTextLarge(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCount + "page", "11021512545 DOC#", "SALESDATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));

        writeTextLarge("\r\n");
        writeTextLarge("\r\n");
        writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 19 + "." + 19 + "s \r\n", "", "" + "ACCOUNTS RECEIVABLE".toUpperCase()));
        addNewLines(1);

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CUST# " + customerNumber));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "" + preference.getStringFromPreference(Preference.USER_NAME, "")));
        addNewLines(1);

    }

    public void printSampleEnglish() {

        // Writes 400 numbered lines, each padded or cut to 135 characters.
        for (int i = 0; i < 400; i++)
            writeTextCompressBold(String.format("%1$-135.135s \r\n", i + " Samaple Print Samaple Print Samaple Print Samaple Print" + "Samaple Print Samaple Print Samaple Print Samaple Print" + "Samaple Print Samaple Print"));

    }

}
