/*
 * Formats receipts and reports and sends them to a Honeywell LinePrinter: sales, return, presales
 * and shortage invoices with Arabic fields, collections and payment summaries, accounts
 * receivable, stock, route and cash reconciliation reports. A caller first hands over a printer
 * through Connect, and most top-level print methods check that reference and show a "Device out
 * reach" toast on the activity's UI thread when it is null. Multi-page prints loop header, inner
 * body and footer until the body sets isPageFinished, while linePrintedCount (or outerCount and
 * innerCount) records where the next page resumes. Page space is tracked in maxPrintLenth, which
 * addNewLines and many writers subtract from and isPageAvailable tests against reserved line
 * counts; each footer pads out the page and restores the full budget. All output passes through
 * the small write helpers at the end, which wrap LinePrinter bold, compress and double-size
 * toggles around each write.
 */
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
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.net.URLDecoder;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import java.util.HashMap;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import java.util.LinkedHashMap;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import com.honeywell.mobility.print.LinePrinterException;
import java.util.Locale;

/**
 * Page and report state lives in instance fields shared by every report method, so each top-level
 * print method resets the counters and flags it relies on before its first page and the inner
 * methods read and update them between pages.
 */
public class DOTPrinterUtilsArabicYaumi {

    private int totaUnitQty;
    private int totalQty;
    private boolean status;
    private int totalCaseQty;
    private DecimalFormat qtyFormater;
    private DecimalFormat qtyFormaterNew;
    /**
     * Full page length in lines. Every footer copies this value back into maxPrintLenth, so the
     * next page starts with its whole budget.
     */
    private static int maxPageLenth = 66;
    /**
     * Lines still free on the current page. addNewLines and many writers subtract from it,
     * isPageAvailable compares against it, and the footers reset it; nothing clamps it, so a
     * writer that subtracts more than is left drives it below zero.
     */
    private int maxPrintLenth = 66;
    private Context context;
    private Preference preference;
    private BluetoothAdapter mBAdap;
    private float totalSalesOrderPrice;
    /**
     * Running net of sales rows, added to by printOrderDetailsItemInnerArabicFull and
     * printSalesItems; the New variant below collects replacement and FOC rows. Neither is reset
     * by those methods, so the caller must zero them before a new document.
     */
    private float netSalesOrderAmount;
    private float netSalesOrderAmountNew;
    private boolean isFOCInitialized;
    private DecimalFormat deffAmt;
    private boolean isDamagedInitialized;
    private boolean isNormalInitialized;
    /**
     * Index of the next detail row in the list being printed. Inner methods start their loops
     * here, advance it per row and reset it to 0 once the list is exhausted, which is how the next
     * page or the next section resumes in the right place.
     */
    private int linePrintedCount = 0;
    private int linePrintedCounttwo = 0;

    /**
     * Section progress for reports made of two or three lists printed in order. Inner methods
     * raise the next flag as each list finishes, and the orchestrating methods skip sections whose
     * flag is set on later pages.
     */
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private float totalPaymentDetailAmount;
    private float totalPaymentDetailAmountNew;
    /**
     * Lines held back at the foot of the page: 10 for a totals block, 20 for the bottom area and
     * 13 for a shorter bottom used by FOC, replacement and stock tables. Callers pass sums of
     * these to isPageAvailable, for example 20 + 10 + 4 = 34.
     */
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    /**
     * Set by an inner method when the report's last list is done; the outer do-while loops print
     * another page while it is still false.
     */
    public boolean isPageFinished = false;
    /**
     * Row limit per page for collections and payment summaries. Page counts round up with it: 53
     * rows give (53 + 25) / 26 = 3 pages.
     */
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
    /**
     * Grouped money format and a two-decimal percentage format; both are configured in the
     * constructor.
     */
    private DecimalFormat amountFormate;
    private DecimalFormat percentFormat;
    /**
     * Stored by getPaymentHaeaderDOTwo.
     */
    PaymentHeaderDO paymentHeaderDOTwo;


    /**
     * Per-section quantity and discount totals for the FOC and replacement tables; printFOCItems
     * and printReplacementItems each zero their own before their rows.
     */
    float totalCasesforFOC;
    float totalUnitforFOC;
    /**
     * Section totals shared by several detail printers. The Arabic-full and order printers zero
     * them once per section through the isNormalInitialized, isFOCInitialized and
     * isDamagedInitialized flags, so they keep summing across pages of the same section.
     */
    float totalCasesNew;
    float totalUnitNew;

    float totalCasesNewforReplace;
    float totalUnitNewforReplace;
    float totalDiscount;
    float totalDiscountforFOC;
    float totalDiscountforReplace;

    /**
     * Sum of each row's price times quantity plus tax for the current section, printed in the
     * section footer.
     */
    float totalOrderValue;

    /**
     * Counts of sales, replacement and FOC rows, filled by getItemSize in
     * printOrderDetailsInnerNew.
     */
    int focItemSize;
    int replaceItemSize;
    int salesOrderSize;

    /**
     * Double-precision totals for the current section; totalDistributorDisc is also copied onto
     * the header while the sales section prints.
     */
    double totalAmount;
    double totalDistributorDisc;
    double totalExciseDutyAmount;
    double totalNetAmount;
    double totalTaxAmount;
    /**
     * Converter applied to Arabic fields before they are written; created once in the constructor
     * and reused for every print.
     */
    private arabic864 Arabic6822;

    /**
     * Set only through Connect. Public print methods test it for null before writing, while the
     * low-level writers call it directly.
     */
    LinePrinter linePrinter = null;
    private int tempLenght = 48;
    float totalSalesAmount = 0, totalDAmount = 0, totalGAmount = 0;

    float totalDiscountAmount = 0;

    private String curencyCode = "";
    private int TRX_TYPE_ORDER = 0;

    /**
     * Running count of printed detail rows. printOrderDetailsInnerNew resets it and compares it
     * with the row total to decide whether its closing block prints; printEndingInventarySummary
     * and printGoodStockMovement increment it without resetting it.
     */
    int count = 0;
    /**
     * Pages printed so far for the current sales list in printOrderDetailsItemInnerArabicFull;
     * reset when that list completes, and used to decide how many lines each page reserves.
     */
    private int orderPageCount = 0;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;

    /**
     * Stock report totals of case quantity, piece quantity and value, reset by
     * printStockInventorySummary before its first page.
     */
    int totstrQty = 0, totstrPCQty = 0;
    float total = 0, price = 0;
    /**
     * Return quantity total, reset once per print in printOrderDetails and accumulated by both
     * return detail printers across pages.
     */
    double totalQtyReturn;

    /**
     * Running totals for the route activity log and the daily order statement, reset by their
     * top-level methods.
     */
    private float totalSalesRecipt = 0;
    private float totalOrderAmount = 0;
    /**
     * Grand totals over every section of the sales summary, reset by printSalesSummary and summed
     * by printSalesSummaryDetailsItemInner.
     */
    double totalsales = 0;
    double totalnetsales = 0;
    double totaldisc = 0;
    double totalTax = 0;
    double totalamntpaid = 0;


    /**
     * Stores the context and currency code, creates the Arabic converter and the preference
     * reader, and builds the number formats used by every report.
     */
    public DOTPrinterUtilsArabicYaumi(Context context, String curencyCode) {
        this.context = context;
        this.curencyCode = curencyCode;
        Arabic6822 = new arabic864();
        preference = new Preference(context);

        // deffAmt and qtyFormater have no grouping and always show exactly
        // AppConstants.NUMBER_OF_DECIMALS_TO_ROUND fraction digits, padding with zeros when
        // needed.
        deffAmt = new DecimalFormat("##.###");
        deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater = new DecimalFormat("##.###");
        qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        // DecimalFormat applies only the last grouping interval of a pattern, so this groups by
        // three: 1234567 is written as 1,234,567 followed by the configured fraction digits.
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

        // Always two fraction digits, so a quantity of 4 becomes 4.00 and a tax rate of 5 becomes
        // 5.00.
        percentFormat = new DecimalFormat("#,##,##,##,###.###");
        percentFormat.setMinimumFractionDigits(2);
        percentFormat.setMaximumFractionDigits(2);
    }

    /**
     * Only stores the printer reference for later writes; it opens nothing, so the caller must
     * pass a printer that is already connected and ready.
     */
    public boolean Connect(LinePrinter linePrinter) {
        return establishedConnection(linePrinter);
    }

    /**
     * Disconnects and then closes the printer when one is set. The field keeps its reference
     * afterwards, and every exception is printed and swallowed, so a failed close does not
     * interrupt the caller.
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
     * Prints the collections report. Null or empty input prints nothing; otherwise it zeroes the
     * cash, cheque, PDC and grand totals, counts payment detail rows across invoices and then
     * loops heading, printCollectionsInner and a signature footer while isPageFinished stays
     * false. A missing printer gives a toast instead.
     */
    public void printCollections(final String[] strShortage, Vector<Customer_InvoiceDO> vecCustDO, String salAndCustomerSignURL, String deliveryAndCustomerSignURL, boolean isSalesmanSign, boolean isCustomerSign, String duplicateNumber) {
        if (vecCustDO != null && vecCustDO.size() > 0) {
            totalPaymentSummeryPrice = 0;
            totalPaymentCashPrice = 0;
            totalPaymentCheckPrice = 0;
            totalPaymentPDCPrice = 0;
            outerCount = 0;
            innerCount = 0;
            // Invoices whose detail list is null add nothing to the row count.
            int size = 0;
            for (Customer_InvoiceDO custDO : vecCustDO) {
                if (custDO.vecPaymentDetailDOs != null) {
                    size += custDO.vecPaymentDetailDOs.size();
                }
            }
            // Ceiling division by the 26-row page limit: 26 rows give 1 page, 27 give (27 + 25) /
            // 26 = 2.
            final int total = ((size) + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;
            int i = 0;
            if (linePrinter != null) {
                try {
                    // one page per pass until all payment lines are printed
                    do {
                        // Cleared at the top of every pass so only the inner call decides whether
                        // another page follows.
                        isPageFinished = false;
                        // Double-size heading: 28 blank columns, then COLLECTIONS.
                        writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s %2$-" + 11 + "." + 11 + "s \r\n", "", "COLLECTIONS"));

                        printCollectionsInner(strShortage, vecCustDO, i, salAndCustomerSignURL, deliveryAndCustomerSignURL, total, isSalesmanSign, isCustomerSign);

                        // The copy label is Original when duplicateNumber is empty or null,
                        // otherwise DUPLICATE.
                        String copyLabel = TextUtils.isEmpty(duplicateNumber) ? "Original" : "DUPLICATE";
                        printCommonFooter("Salesman Signature", "Customer Signature", copyLabel);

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
     * Writes one page of collection rows, starting at outerCount and innerCount. Each row adds its
     * amount to the grand total and to the cash, current-cheque or PDC total. When rows run out it
     * pads the page and writes the page total, the shortage from strShortage[0] and their sum;
     * when the page fills it adds six lines instead.
     */
    public void printCollectionsInner(String[] strShortage, Vector<Customer_InvoiceDO> vecCustDO, int currentPage, String salAndCustomerSignURL, String deliveryAndCustomerSignURL, final int total, boolean isSalesmanSign, boolean isCustomerSign) throws UnsupportedEncodingException, IOException {

        // These writes go straight to the printer and do not reduce maxPrintLenth; this method
        // tracks its page with mLinesPrinted instead.
        writeText("\r\n" + " " + "\r\n");
        writeText("\r\n");
        // write header
        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n", "DOCUMENT#".toUpperCase(), "CUSTOMER#".toUpperCase(), "Customer Name".toUpperCase(), "TYPE".toUpperCase(), "AMOUNT PAID".toUpperCase(), ("CASH/CHEQUE#").toUpperCase(), "AMOUNT".toUpperCase()));
        writehorinzontaldivider();
        float totalVal = 0;
        int mLinesPrinted = 0;
        // Resumes at the invoice where the previous page stopped.
        for (int i = outerCount; i < vecCustDO.size(); i++) {
            Log.e("Printed", "" + i);
            Customer_InvoiceDO cDO = vecCustDO.get(i);
            if (cDO.vecPaymentDetailDOs != null) {
                // Within the resumed invoice, starts at the detail after the last one printed.
                for (int j = innerCount; j < cDO.vecPaymentDetailDOs.size(); j++) {

                    // The check runs before each row, so rows print while mLinesPrinted is 0
                    // through 26, which allows up to 27 rows per page.
                    if (mLinesPrinted > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO pDO = cDO.vecPaymentDetailDOs.get(j);
                    // getFloat parses the invoice amount; the same value feeds the grand total,
                    // the type total and the page total below.
                    totalPaymentSummeryPrice += StringUtils.getFloat(pDO.invoiceAmount);

                    // paymentType must be non-null. Cheque dates are converted from yyyy-MM-dd to
                    // dd/MM/yyyy because dateDiffence parses that pattern.
                    if (cDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String oldDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", cDO.reciptDate);
                        String newDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", cDO.chequeDate);
                        String bankName = cDO.bankName;
                        String chequeNo = cDO.chequeNo;

                        // A cheque dated 10 days after its receipt gives diff 10 and counts as PDC
                        // when 10 is at least AppConstants.PDC_DATE_CONSTANT; a date that fails to
                        // parse gives 0.
                        long diff = dateDiffence(oldDate, newDate);
                        if (diff >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(pDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(pDO.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(pDO.invoiceAmount);
                    }

                    String custNo = "" + cDO.customerSiteId;
                    String cName = "" + cDO.siteName;

                    String amount = "" + amountFormate.format(StringUtils.getFloat(pDO.invoiceAmount));

                    // Type and amount each fill two columns: the sixth column repeats paymentType
                    // and the seventh repeats the formatted amount.
                    writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n", "" + cDO.receiptNo, custNo, cName, "" + cDO.paymentType, amount, "" + cDO.paymentType, amount));
                    totalVal += StringUtils.getFloat(pDO.invoiceAmount);

                    mLinesPrinted = mLinesPrinted + 1;

                    // innerCount advances with every printed row, so a stop at the page limit
                    // resumes on the same detail; finishing an invoice resets it to 0 and moves
                    // outerCount on.
                    innerCount++;
                }
            }
            // A full page leaves outerCount on the current invoice so the next call continues
            // inside it.
            if (isPageFinished) {
                break;
            } else {
                innerCount = 0;
                outerCount++;
            }
        }

        // The padding loop runs 26 - printed + 1 times: with 10 rows printed it adds 17 blank
        // lines before the totals.
        if (!isPageFinished) {
            int oldMLinesPrinted = mLinesPrinted;
            mLinesPrinted = maxPaymentSummeryCount - oldMLinesPrinted;
            for (int i = 0; i <= mLinesPrinted; i++) {
                addNewLines(1);
            }
            // Clears the shared row index so another report starting later begins at row 0.
            linePrintedCount = 0;
            isPageFinished = true;

            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "----------"));
            // totalVal is local and is concatenated unformatted, so TOTAL COLLECTIONS shows the
            // raw float of rows printed in this call.
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "TOTAL COLLECTIONS:", "" + totalVal));
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "=========="));

            // strShortage must have at least one element; the value is printed as given and parsed
            // with StringUtils.getFloat for the grand total.
            String shortage = "SHORTAGE INVOICE-COLLECTION :" + strShortage[0];
            int max = shortage.length();
            addNewLines(2);
            // Centres the shortage line in 68 columns: a 40-character line gets (68 - 40) / 2 = 14
            // leading spaces.
            int align = (68 - max) / 2;

            writeTextLarge(String.format("%1$-" + align + "." + align + "s %2$-" + max + "." + max + "s \r\n", "", shortage));

            // Grand total is the page total plus the parsed shortage, for example 300 + 15 = 315.
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "COLLECTIONS GRAND TOTAL:", "" + (totalVal + StringUtils.getFloat(strShortage[0]))));
        } else {
            // A full page still gets six lines of bottom space before the divider.
            addNewLines(6);
        }

        // print horizontal divider
        writehorinzontaldivider();
        addNewLines(1);
    }

    /**
     * Stores the printer and returns true; a plain field assignment cannot throw, so the catch
     * blocks do not change the result.
     */
    private boolean establishedConnection(LinePrinter linePrinter) {
        boolean ret = false;

        try {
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
        // Resets totals, the row index and the section flags so the report starts with the
        // receivables table, then loops heading, printOrderDetailsInnerLatest and footer until the
        // last table is done. The printer is closed after the last page and also after any
        // exception, such as a NumberFormatException from a non-numeric amount.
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

                // Each pass is one page; printOrderDetailsInnerLatest decides through
                // isPageFinished whether another is needed.
                do {
                    printHeaderofaccRec(customerNumber);
                    printOrderDetailsInnerLatest(receivables, receivableTypes);
                    printCommonFooter("Salesman Signature", "Customer Signature", "ORIGINAL");

                } while (!isPageFinished);

                // Closes the connection once every page has been written.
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
            // On failure the printer is still closed before the stack trace is printed.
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
        // Prints the payment table from linePrintedCount once at least 36 free lines remain (20 +
        // 10 + 6); each row then needs more than 35. Its totals are local, so they cover the rows
        // of this call. When the list is done it resets linePrintedCount and marks the first table
        // done, or the page finished if that was already set.
        int maxLine = maxbottomLenth + maxTotalDetailLenth + 6;

        boolean isPageWritten;
        // Without room for the heading and one row, nothing is written and the table starts on the
        // next page.
        isPageWritten = isPageAvailable(maxLine);

        if (isPageWritten) {

            writeTextLargeBold(String.format("%1$-1.1s %2$-25.25s\r\n", "", "TOTAL PAYMENTS"));
            writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n","INVOICE NO.","INVOICE DATE","PAYMENT DATE","PAYMENT TYPE","CHEQUE NUMBER","INVOICE BAL","PAYMENT AMNT","PDC","CURRENT BAL"));
            writehorinzontaldivider();

            addNewLines(1);

            int j = 0;
            float total_invoice_bal = 0;
            float tot_crent_bal = 0;
            for (j = linePrintedCount; j < deliveryOrderDODetails.size(); j++) {

                // Checked before each row with a threshold one lower than for the heading.
                isPageWritten = isPageAvailable(maxLine - 1);

                if (isPageWritten) {
                    AccountReceivablePrintTypeDO soDO = deliveryOrderDODetails.get(j);
                    // InvoiceDate and PaymentDate are split at 'T', and only the date part before
                    // it is printed.
                    String strInvoiceDate[] = soDO.InvoiceDate.split("[T]");
                    String strPaymentDate[] = soDO.PaymentDate.split("[T]");

                    writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n", soDO.InvoiceNumber, ""+strInvoiceDate[0],""+ strPaymentDate[0], soDO.PaymentType, soDO.ChequeNo, soDO.InvoiceBalance, soDO.PaymentAmount, soDO.PDC, soDO.CurrentBalance));
                    // Float.parseFloat throws on a null or non-numeric balance; the exception
                    // reaches printAccountReceivablenew's catch, which closes the printer.
                    total_invoice_bal = total_invoice_bal + Float.parseFloat(soDO.InvoiceBalance);
                    tot_crent_bal = tot_crent_bal + Float.parseFloat(soDO.CurrentBalance);

                    // linePrintedCount is shared with printAccRecInner, which resets it to 0 when
                    // its table completes, so this table always starts at its first row.
                    linePrintedCount = linePrintedCount + 1;
                } else {

                    break;
                }

            }

            // Reached only after the last row; the totals are written on the page that finishes
            // the list.
            if (linePrintedCount >= deliveryOrderDODetails.size()) {

                linePrintedCount = 0;

                // When printed after the receivables table this flag is already set, so finishing
                // here ends the report.
                if (isFirstObjCompleted) {
                    isPageFinished = true;
                } else {
                    isFirstObjCompleted = true;
                }

                writeText("\r\n");
                writeText("\r\n");
                // Divider pushed right by 75 blank columns so it sits under the balance columns.
                writeTextBold(String.format("%1$-75.75s %2$-30.30s\r\n", "", "=================================================================="));
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n", "", "", "", "", "TOTAL", ""+total_invoice_bal,  "", "", ""));
                writeText("\r\n");
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n", "", "", "", "", "CURRENT BAL", ""+tot_crent_bal,  "", "", ""));
            }
        }
    }

    /**
     * Writes a double-size divider and signature line; neither call changes maxPrintLenth.
     */
    private void printFooter() throws UnsupportedEncodingException, IOException {
        writehorinzontaldividernew();
        writeTextLargeBold(String.format("%1$-3.3s %2$-17.17s %3$-17.17s %4$-3.3s %5$18.18s %6$18.18s  %7$2.2s \r\n", "", "SALESMAN SIGNATURE", "___________________________", "", "CUSTOMER SIGNATURE", "__________________________", ""));

    }

    /**
     * Builds five payment headers carrying identical literal receipt, date, amount and type
     * values.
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

    /**
     * Page number shown in several headers. printPaymentDetail, printPaymentDetailNew and
     * printJPInner increment it, and no method in this class resets it, so numbering continues
     * across documents.
     */
    private int pageCount = 0;

    /**
     * Writes route, salesman, date, title and customer lines for the accounts receivable page. The
     * bold writes do not reduce maxPrintLenth; only the two addNewLines calls count against the
     * page.
     */
    private void printHeaderofaccRec(String customerNumber) {
        writeTextLarge(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeTextLarge(String.format("%1$-18.18s %2$20.20s %3$11.11s %4$16.16s \r", "" + CalendarUtils.getDateTimePatternOns() + " DATE", "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", "")));
        // Page label and document number text are fixed literals apart from pageCount and the
        // current date.
        writeTextLarge(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCount + "page", "11021512545 DOC#", "SALESDATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));

        writeTextLarge("\r\n");
        writeTextLarge("\r\n");
        writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 19 + "." + 19 + "s \r\n", "", "" + "ACCOUNTS RECEIVABLE".toUpperCase()));
        addNewLines(1);

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CUST# " + customerNumber));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "" + preference.getStringFromPreference(Preference.USER_NAME, "")));
        addNewLines(1);

    }

    /**
     * Writes 400 compressed bold lines numbered 0 to 399; the page budget is not consulted or
     * changed.
     */
    public void printSampleEnglish() {

        for (int i = 0; i < 400; i++)
            writeTextCompressBold(String.format("%1$-135.135s \r\n", i + " Samaple Print Samaple Print Samaple Print Samaple Print" + "Samaple Print Samaple Print Samaple Print Samaple Print" + "Samaple Print Samaple Print"));

    }

    /**
     * Writes 500 converted numbers in compressed bold, blocking the thread for 12 seconds before
     * indexes 0, 50 and so on up to 450, ten pauses and two minutes in all, so it must not run on
     * the UI thread.
     */
    public void printSampleArabic(){
        for (int i = 0; i <500; i++) {
            writeTextCompressBold(Arabic6822.Convert(i+"",false));
            // The pause fires when i is a multiple of 50, including 0, so the first pause comes
            // before the first write.
            if (i%50==0) {
                try {
                    Thread.sleep(12000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prints one transaction. It clears the section state, derives a heading from status, type and
     * subtype, sorts the detail rows into normal, replacement and FOC lists, applies the
     * isFocEnable filter and loops pages: return and advance orders use the return detail
     * printers, everything else the order detail printers, with the Saudi org code choosing the
     * Arabic-full variants. Every page ends with a footer and a 20-second sleep, and the printer
     * is flushed on exit.
     */
    public void printOrderDetails(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,String trxType,boolean isForReprint,int pageNumber,boolean isFullDetailPrint, int isFocEnable, String presIpAddress, String presDuns) {
        isNormalInitialized=false;
        isFOCInitialized=false;
        isDamagedInitialized=false;
        totalSalesOrderPrice=0;
        netSalesOrderAmount=0;
        totalCaseQty=0;
        totaUnitQty=0;
        totalQty=0;
        linePrintedCount=0;
        isFirstObjCompleted=false;
        isSecondObjCompleted=false;
        isPageFinished=false;
        // Eight feed lines come before the heading; addNewLines also takes them from the page
        // budget.
        addNewLines(8);
        writeTextLarge(String.format("", "", "", ""));
        writeTextLarge(String.format("", "", ":" + journeyPlanDO.phoneNumber, ""));

        String headerType = "";
        // Saved transactions are labelled by subtype first and then type; finished ones by type,
        // where a delivered sales order with a trxCode becomes Sales. A type that matches no
        // branch leaves the heading empty.
        if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()){
            if(trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()){
                headerType = "Tele Order";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
                headerType = "Presales Order";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()){
                headerType = "Presales Order Saved";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()){
                headerType = "Saved Order";
            }
        }else{
            // Return orders get the status suffix added inside the page loop below.
            if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                headerType = "Return Order";
            }else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                headerType = "Presales Order Finalized";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
                headerType = "Presales Order";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()){
                // Both isZcash branches give the same label.
                if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils.isEmpty(trxHeaderDO.trxCode)){
                    if(trxHeaderDO.isZcash==1) {
                        headerType = "Sales";
                    }else {
                        headerType = "Sales";
                    }
                }else if(trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()){
                    headerType = "Tele Order";
                }else{
                    headerType = "Sales Order";
                }
            }else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                headerType = "Shortage Invoice";
            }
        }
        // The three lists are cleared and rebuilt from arrTrxDetailsDOs on every call, so printing
        // the same header twice does not duplicate rows.
        trxHeaderDO.arrNormalTrxDetailsDOs.clear();
        trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
        trxHeaderDO.arrFOCTrxDetailsDOs.clear();
        // Null or empty alternate descriptions are replaced on the detail object itself so later
        // equalsIgnoreCase calls never meet null.
        for (int itemIndex = 1; itemIndex <= trxHeaderDO.arrTrxDetailsDOs.size(); itemIndex++) {
            if(TextUtils.isEmpty(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1).itemAltDescription)) {
                trxHeaderDO.arrTrxDetailsDOs.get(itemIndex-1).itemAltDescription = "";
            }
            // itemType must be non-null; replacement and FOC rows are recognised by the
            // TrxDetailsDO constants and every other row goes to the normal list.
            if (trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1));
            } else if (trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1));
            } else {
                trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1));
            }
        }
        // isFocEnable 3 keeps all lists; 2 keeps only FOC rows and clears isToPrintFOC; 1 drops
        // FOC rows, setting isToPrintFOC only when there were some. Any other value changes
        // nothing.
        if(isFocEnable == 3) {
        } else if(isFocEnable == 2) {
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.isToPrintFOC=false;
        }else if(isFocEnable == 1) {
            if(trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                trxHeaderDO.arrFOCTrxDetailsDOs.clear();
                trxHeaderDO.isToPrintFOC=true;
            } else {
                trxHeaderDO.isToPrintFOC=false;
            }
        }

        // trxCode stays empty when the header has none, so headings show the label alone.
        String trxCode="";
        if(!TextUtils.isEmpty(trxHeaderDO.trxCode)){
            trxCode = trxHeaderDO.trxCode;
        }

        try {
            if (linePrinter != null) {
                addNewLines(1);
                // Return and advance orders share the return layout.
                if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()){

                    // Reset once per print rather than per page, so the return totals accumulate
                    // across pages and the final page covers every row.
                    totalQtyReturn = 0;
                    totalAmount=0;

                    // copyType decides the copy label for every page of this document.
                    String copyType= trxType;
                    do {
                    // Pending returns are labelled by collection type; approved, collected and
                    // rejected by their own text; any other status counts as delivered.
                    String statusReturn = "";
                    if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()){
                        if(trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()){
                            statusReturn = "For Self Collection";
                        }else{
                            statusReturn = "For WH Collection";
                        }
                    }else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
                        statusReturn = "Approved for Collection";
                    else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED())
                        statusReturn = "Collection Acknowledgment ";
                    else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
                        statusReturn = "Rejected";
                    else
                        statusReturn = "Deliverd";
                    // The contains check stops the suffix being added again on later pages: Return
                    // Order with a rejected status becomes Return Order-Rejected once and stays
                    // that way.
                    if(!headerType.contains(statusReturn)) {
                        headerType =  headerType + "-" +statusReturn;
                    }

                    // For the Saudi org the heading is replaced by the return invoice number form
                    // regardless of status.
                    if(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                        headerType = "RETURN INVOICE#" + " " + trxHeaderDO.trxCode + " - Collected";
                    }

                    // Centres the heading in about 45 columns: a 21-character heading gives (45 -
                    // 21) / 2 = 12, and a heading of 45 or more falls back to 2.
                    int pad = (45 - headerType.length()) / 2;
                    if (pad <=0)
                        pad=2;
                    writeTextLarge(String.format("%1$-" + pad + "." + pad + "" + headerType.length() + "." + headerType.length() + "", "", headerType));
                    addNewLines(1);
                    // Both org branches print the same header; only the detail printer differs.
                    if(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                        printOrderHeaderArabic(journeyPlanDO,trxHeaderDO);
                        printRetrunOrderDetailsInnerArabicFull(journeyPlanDO, trxHeaderDO);
                    }else {
                        printOrderHeaderArabic(journeyPlanDO,trxHeaderDO);
                        printRetrunOrderDetailsInner(journeyPlanDO, trxHeaderDO);
                    }

                    // Any copyType other than Original, ignoring case, prints DUPLICATE; an empty
                    // or null copyType stays Original.
                    String prtType = "Original";
                    if(!TextUtils.isEmpty(copyType) && copyType.equalsIgnoreCase("Original")==false)
                        prtType="DUPLICATE";
                    String prtOn="";
                    printCommonFooterArabic("Prepared By", "Received By",prtType,prtOn);
                    // Blocks the calling thread for 20 seconds after each page, so this method
                    // must run off the UI thread.
                    Thread.sleep(20000);

                    }   while (isPageFinished==false);
                } //End of Return Order
                else
                {
                    // Sales, presales and shortage orders take this branch.
                    String copyType= trxType;
                    do {
                        String creditType = "";
                        // creditType ends up the same in both branches, so presales orders always
                        // take the first heading form.
                        if(!TextUtils.isEmpty(trxHeaderDO.cutomertype) && trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
                            creditType = "";
                        } else {
                            creditType = "";
                        }
                        String showHead = "";
                        // Shortage orders use the derived heading; others use a tax-invoice or
                        // pre-order title carrying trxCode.
                        if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
                            showHead = headerType;
                            int pad = (40 - showHead.length()) / 2;
                            writeTextLargeBold(String.format("%1$-" + pad + "." + pad + "" + showHead.length() + "." + showHead.length() + "", "", showHead));
                        }else{
                            // Presales orders get the pre-order title built from trxCode.
                            if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                                if (creditType.equalsIgnoreCase("")) {
                                    showHead = "CREDIT PRE-ORDER : " + trxCode;
                                } else {
                                    showHead = "CASH/TC PRE-ORDER : " + trxCode;
                                }
                            }else{
                                // cutomertype must be non-null here; Cash gives the cash
                                // tax-invoice title and every other type the credit one.
                                if(trxHeaderDO.cutomertype.equalsIgnoreCase("Cash")) {
                                    showHead = "TAX INVOICE-CASH #" + trxCode;
                                }else{
                                    showHead = "TAX INVOICE-CREDIT # " + trxCode;
                                }
                            }
                            // Same centring as above in 40 columns: a 20-character title gets 10.
                            int pad = (40 - showHead.length()) / 2;
                            writeTextLargeBold(String.format("%1$-" + pad + "." + pad + "" + showHead.length() + "." + showHead.length() + "", "", showHead));
                        }

                        writeText("\n");
                        // The Saudi org uses the Arabic-full detail printer; shortage orders are
                        // labelled SHORTAGE and others Sales.
                        if(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                            printOrderHeaderArabic(journeyPlanDO,trxHeaderDO);
                            if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
                                printOrderDetailsInnerArabicFull(journeyPlanDO, trxHeaderDO,"SHORTAGE",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }else{
                                printOrderDetailsInnerArabicFull(journeyPlanDO, trxHeaderDO,"Sales",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }
                        }else {
                            printOrderHeaderArabic(journeyPlanDO,trxHeaderDO);
                            if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                                printOrderDetailsInner(journeyPlanDO, trxHeaderDO,"SHORTAGE",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }else{
                                printOrderDetailsInner(journeyPlanDO, trxHeaderDO,"Sales",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }
                        }

                        // Copy label rule is the same as in the return branch.
                        String prtType = "Original";
                        if(!TextUtils.isEmpty(copyType) && copyType.equalsIgnoreCase("Original")==false)
                            prtType="DUPLICATE";
                        String prtOn="";

                        // Both branches write the same footer.
                        if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                            printCommonFooterArabic("Prepared By", "Received By",prtType,prtOn);
                        }else{
                            printCommonFooterArabic("Prepared By", "Received By",prtType,prtOn);
                        }
                        // Feeds 17 lines through addNewLines and 3 more directly on the printer;
                        // the direct ones do not reduce maxPrintLenth, which the footer has just
                        // reset.
                        addNewLines(17);
                        linePrinter.newLine(3);
                        // Same 20-second pause between pages as the return branch.
                        Thread.sleep(20000);
                    }   while (isPageFinished==false);

                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Device out reach",Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure inside the page loop closes the printer before the trace is printed.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            // The flush runs even after a failure; closeBT leaves the reference set, so a flush on
            // a closed printer raises a PrinterException that is printed here.
            try {
                if (linePrinter != null)
                    linePrinter.flush();
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }

    }

    // Prints the Arabic order header block.
    private void printOrderHeaderArabic(JourneyPlanDO jpdo, TrxHeaderDO thdo) {

        // Writes the header block. Only the addNewLines calls and the final subtraction of 4 reach
        // maxPrintLenth, so that subtraction stands for the header lines written directly.
        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
            writeTextLarge(String.format("", "SHORTAGE INVOICE NO: ", "" + thdo.trxCode));
        } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            writeTextLarge(String.format("", "RETURN ORDER NO: ", "" + thdo.trxCode));
        }

        writeTextLarge(String.format("", "", "" + thdo.taxCode));

        // Shortage orders skip the customer block.
        if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {

            // Replaces an empty Arabic site name on the caller's JourneyPlanDO with siteName, so
            // the change persists after printing.
            if (TextUtils.isEmpty(jpdo.arabicSiteName))
                jpdo.arabicSiteName = jpdo.siteName;

            writeTextLarge(String.format("",
                    "CUST# " + jpdo.site,
                    "" + jpdo.mobileNo1,
                    "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate),
                    "" + jpdo.site));

            // Right-aligns the converted name: a 10-character name padded to 15 gets 5 spaces.
            addArabicPaddingLeft(jpdo.arabicSiteName, 15);

            writeTextLarge(String.format("",
                    jpdo.site.trim() + "-" + jpdo.siteName));

            // Pads to 40 columns minus the length of the name plus site code and dash.
            addArabicPaddingLeft(jpdo.arabicSiteName + jpdo.site.trim() + "-", 40);

            // Presales orders print a delivery date; other types print the site code and a
            // converted line.
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                writeTextLarge(String.format("",
                        "CUST. BARCODE: N/A",
                        "N/A  :CUST. BARCODE",
                        "DELIVERY DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.deliveryDate),
                        ""));
            } else {
                writeTextLarge(String.format("",
                        "CUST. BARCODE: ",
                        jpdo.site.trim()));

                writeTextLarge(String.format("%" + 15 + "" + "", jpdo.site.trim()));

                writeTextLarge(Arabic6822.Convert("",
                        false));

                addNewLines(1);

            }

            writeTextLarge(String.format("", "CUST. ADDRESS: "));

            // The Arabic address is converted and written directly.
            writeTextLarge(Arabic6822.Convert(jpdo.ArabicAddress, false));

            addNewLines(1);
        }

        // Salesman id and name come from preferences.
        writeTextLarge(String.format("", "SALESMAN",
                ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate)));

        writeTextLarge(String.format("", "Route",
                ": " + preference.getStringFromPreference("ROUTE_CODE", ""),
                " ",
                "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        // A reference code spelled null is treated as missing.
        if (!TextUtils.isEmpty(thdo.lPOCode) && !thdo.lPOCode.equalsIgnoreCase("null")) {
            writeTextLarge(String.format("",
                    "Reference Code",
                    ": " + thdo.lPOCode,
                    " ",
                    ""));
        } else {
            writeTextLarge(String.format("",
                    "Reference Code",
                    "",
                    " ",
                    ""));
        }

        // Accounts for header lines written without addNewLines.
        maxPrintLenth = maxPrintLenth - 4;

    }

    /**
     * Prints one page of return rows from linePrintedCount while more than 34 lines are free,
     * then, once every row is out, pads to 33 lines, writes the totals block and sets
     * isPageFinished. The quantity shown depends on status: requested for pending or rejected,
     * approved for approved, collected for anything else.
     */
    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws
            UnsupportedEncodingException, IOException {
        // Two feed lines before the column heading.
        addNewLines(2);
        String format2 = String.format("", "",
                "", "", "PRODUCT DESCRIPTION", "", "", "", "PRICE", "TOTAL TAX", "AMOUNT",
                "REASON",
                "REMARKS", "EXPIRY DATE");
        writeTextCompressBold(format2);
        writehorinzontaldivider();
        // Covers the heading and divider lines written without addNewLines.
        maxPrintLenth = maxPrintLenth - 2;
        addNewLines(1);
        // Print detail rows until the page has no room left for the totals block
        for (int optr = linePrintedCount; optr < thdo.arrTrxDetailsDOs
                .size(); optr++) {
            // Each row needs room for itself plus the 34 lines kept for totals and bottom space.
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth
                    + 4)) {
                String uom = "";
                uom = "" + thdo.arrTrxDetailsDOs.get(optr).UOM;
                int size = uom.length();

                // Two-decimal quantity text; the selected return quantity is parsed back from the
                // same two-decimal form for the totals.
                String collectedQty = "" + percentFormat
                        .format(thdo.arrTrxDetailsDOs.get(optr).quantityLevel1);
                String qty = "";
                // Pending and rejected returns show the requested quantity.
                if (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs
                            .get(optr).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs
                            .get(optr).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs
                            .get(optr).approvedBU);
                } else {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(optr).collectedBU);
                }

                // totalQtyReturn grows by the parsed quantity of each printed row.
                int len = qty.length();
                totalQtyReturn += StringUtils.getDouble(qty);
                // Row amount is quantity times price plus tax: 3 × 2.5 + 0.375 = 7.875 added to
                // totalAmount.
                totalAmount += StringUtils.getDouble(qty) * thdo.arrTrxDetailsDOs.get(optr).priceUsedLevel1 + thdo.arrTrxDetailsDOs.get(optr).taxAmount;
                // Expiry is reformatted from yyyy-MM-dd to dd/MM/yyyy.
                String exp = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(optr).expiryDate);
                String des = thdo.arrTrxDetailsDOs.get(optr).itemDescription.trim();
                // Description is trimmed and cut to 16 characters, the unit barcode below to 10.
                if (des.length() > 16) {
                    des = des.substring(0, 16);
                }
                String pcode = "";
                // unitBarCode must be non-null.
                if (!thdo.arrTrxDetailsDOs.get(optr).unitBarCode.equalsIgnoreCase("")) {
                    pcode = "" + thdo.arrTrxDetailsDOs.get(optr).unitBarCode.trim();
                }
                if (pcode.length() > 10) {
                    pcode = pcode.substring(0, 10);
                }
                String returnReason = "";
                if (!thdo.arrTrxDetailsDOs.get(optr).trxDetailsNote.equalsIgnoreCase("")) {
                    // The note is URL-decoded, trimmed and cut to 11 characters.
                    returnReason = "" + URLDecoder.decode(("" + thdo.arrTrxDetailsDOs.get(optr).trxDetailsNote).replaceAll("", "%25")).trim();
                }
                if (returnReason.length() > 11) {
                    returnReason = returnReason.substring(0, 11);
                }

                // Starts from reason; reason must be non-null for the comparison below.
                String returnReasonCode = "";
                returnReasonCode += thdo.arrTrxDetailsDOs.get(optr).reason;
                // When the reason matches the ReturnReasonOther resource, trxReasonCode is shown
                // instead if it is non-empty.
                if (thdo.arrTrxDetailsDOs.get(optr).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    if (!thdo.arrTrxDetailsDOs.get(optr).trxReasonCode.equalsIgnoreCase("")) {
                        returnReasonCode = "" + ("" + thdo.arrTrxDetailsDOs.get(optr).trxReasonCode).trim();
                    } else {
                        returnReasonCode = "" + thdo.arrTrxDetailsDOs.get(optr).reason;
                    }
                }

                // Reason text is cut to 11 characters for its column.
                if (returnReasonCode.length() > 11) {
                    returnReasonCode = returnReasonCode.substring(0, 11);
                }

                String customerItemCode = "";
                // A missing, empty or literal null article code is left out.
                if (!(thdo.arrTrxDetailsDOs.get(optr).custArtCode == null ||
                        thdo.arrTrxDetailsDOs.get(optr).custArtCode.equalsIgnoreCase("") ||
                        thdo.arrTrxDetailsDOs.get(optr).custArtCode.equalsIgnoreCase("null"))) {
                    customerItemCode += getItemCode(thdo.arrTrxDetailsDOs.get(optr).custArtCode);
                }

                String format3 = String.format("", (optr + 1), "",
                        getItemCode("" + thdo.arrTrxDetailsDOs.get(optr).itemCode.trim()),
                        des,
                        deffAmt.format(thdo.arrTrxDetailsDOs.get(optr).exciseDutyAmount),
                        uom, "" + qty, deffAmt.format(thdo.arrTrxDetailsDOs.get(optr).priceUsedLevel1),
                        ((deffAmt.format(thdo.arrTrxDetailsDOs.get(optr).taxAmount - thdo.arrTrxDetailsDOs.get(optr).exciseDutyAmount) +
                                "(" + percentFormat.format(thdo.arrTrxDetailsDOs.get(optr).taxPercentage) + "%)")),
                        deffAmt.format(StringUtils.getDouble("" + qty) * thdo.arrTrxDetailsDOs.get(optr).priceUsedLevel1 + thdo.arrTrxDetailsDOs.get(optr).taxAmount),
                        returnReasonCode, returnReason,
                        exp);
                // Row text, its second line and the alternate description are written without
                // budget changes; the two decrements below stand for them.
                writeTextCompressBold(format3);
                String lbl2 = String.format("", "");
                writeTextCompressBold(lbl2);
                // Non-empty alternate descriptions are converted before printing; an empty one is
                // written as is.
                if (!thdo.arrTrxDetailsDOs.get(optr).itemAltDescription.equalsIgnoreCase("")) {
                    writeTextCompressBold(Arabic6822.Convert("" + thdo.arrTrxDetailsDOs.get(optr).itemAltDescription, false));
                } else {
                    writeTextCompressBold("" + thdo.arrTrxDetailsDOs.get(optr).itemAltDescription);
                }
                addNewLines(1);
                // Together with addNewLines(1), each row takes two units of budget.
                maxPrintLenth--;

                // Advances the resume index so the next page continues after this row.
                linePrintedCount++;
            } else {
                break;
            }
        }

        // Totals divider and row print on every page.
        String format3 = String.format("", "", "==================================================================");
        writeTextCompressBold(format3);
        String format4 = String.format("", "", "", "", "",
                "TOTAL",
                "", deffAmt.format(totalQtyReturn), "", "", deffAmt.format(totalAmount), "", "", "");
        writeTextCompressBold(format4);
        // Accounts for the divider and totals row.
        maxPrintLenth = maxPrintLenth - 2;
        // Only the page that prints the last row writes the summary block.
        if (linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            // Pads until 33 lines remain so the summary starts at the same height on every
            // document.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth
                    + 3)) {
                addNewLines(1);
            }
            //Print Total Amount, Discount Amount, Tax Amount
            String printText = String.format("", "TOTAL AMOUNT",
                    amountFormate.format(thdo.totalAmount), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);

            printText = String.format("",
                    "DISCOUNT AMOUNT", amountFormate.format(thdo.totalDiscountAmount +
                            thdo.totalPromoDiscountAmount), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);
            printText = String.format("",
                    "EXCISE DUTY AMOUNT", amountFormate.format(thdo.totalExciseDutyAmount), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);

            // Invoice VAT is Attribute1 rounded to two decimals; zero, negative or unparseable
            // values fall back to invoiceTAXAmount.
            double vatAmt = StringUtils.roundDouble(StringUtils.getDouble(thdo.Attribute1), 2);
            if (vatAmt <= 0) {
                vatAmt = thdo.invoiceTAXAmount;
            }

            // Attribute2 is printed as the VAT rate inside the label.
            writeTextLarge(String.format("", "INVOICE VAT AMOUNT(" + thdo.Attribute2 + "%)", "+" + amountFormate.format(vatAmt), ""));
            addNewLines(1);

            // Tax shown is header tax less excise plus invoice tax less VAT: 12 - 2 + 0 - 5 = 5.
            printText = String.format("", "TAX AMOUNT",
                    amountFormate.format((thdo.totalTAXAmount - thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount) - vatAmt), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);

            // Net is rounded total plus rounded tax minus rounded discounts: 100 + 5 - 10 = 95.
            double netamt = StringUtils.roundDouble(thdo.totalAmount, 2) + StringUtils.roundDouble((thdo.totalTAXAmount + thdo.invoiceTAXAmount), 2) - StringUtils.roundDouble((thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount), 2);

            printText = String.format("", "NET AMOUNT", amountFormate.format(netamt), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);
            // Clears the row index and ends the page loop.
            linePrintedCount = 0;
            isPageFinished = true;
        }

        // Pads to 25 lines before the closing divider on every page.
        while (isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }

        String printText = String.format("", "--------------------------------------------------------------------");
        writeTextLarge(printText);
        addNewLines(1);
    }

    /**
     * Return page printer for the Saudi org. It prints rows from linePrintedCount while more than
     * 34 lines remain and writes the summary once the last row is out. tPriceTotal adds unit
     * prices, tqtyTotal adds quantityLevel1 and tTaxTotal adds tax less excise; these locals
     * restart each call, while the totalAmount field carries across pages.
     */
    private void printRetrunOrderDetailsInnerArabicFull(
            JourneyPlanDO jpdo, TrxHeaderDO thdo
    ) throws UnsupportedEncodingException, IOException {

        int partialEmptyLines = 2;
        addNewLines(partialEmptyLines);

        String headerp = String.format(
                "", "", thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0 ? "Return Sales - " + (thdo.arrTrxDetailsDOs.get(0).reason.toLowerCase().contains("") ? "" : "Good") : "Return Sales - ", ""
        );
        writeTextLarge(headerp);

        partialEmptyLines = 1;
        addNewLines(partialEmptyLines);
        addNewLines(partialEmptyLines);

        String heading = String.format(
                "",
                "ITEM/Inv",
                "DESCRIPTION",
                "REASON",
                "UNIT",
                "PRICE",
                "",
                "QTY",
                "",
                "",
                "TOTAL Amt"
        );
        writeTextCompressBold(heading);

        addNewLines(1);
        writehorinzontaldivider();
        maxPrintLenth = maxPrintLenth - 2;
        addNewLines(1);
        // The summary uses the tax rate of the first row for the whole document; an empty list
        // gives 0.
        double taxPercentage = thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0
                ? thdo.arrTrxDetailsDOs.get(0).taxPercentage : 0;
        double tqtyTotal = 0;
        double tPriceTotal = 0;
        double tTaxTotal = 0;
        // The page check sits in the loop condition, so the loop stops at the first row that does
        // not fit.
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 4); i++) {

            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            String UOMDesc = "" + thdo.arrTrxDetailsDOs.get(i).UOM;
            int UOMDescLenth = UOMDesc.length();
            // quantityLevel1 in two-decimal form; the return quantity below follows the same
            // status rule as the other return printer.
            String orderQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).quantityLevel1);
            // the returned quantity depends on the approval state of the return
            String returnQty;
            // Pending and rejected returns use requestedBU, approved ones approvedBU, all others
            // collectedBU.
            if (thdo.trxStatus == thdo.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (thdo.trxStatus == thdo.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (thdo.trxStatus == thdo.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).collectedBU);
            }

            int returnQtyLenth = returnQty.length();
            double qty;
            qty = StringUtils.getDouble(returnQty);

            // The parsed return quantity feeds the field totals that persist across pages.
            totalQtyReturn += qty;
            // Row total is quantity times price plus tax: 2 × 4 + 0.4 = 8.4.
            totalAmount += (qty * tddo.priceUsedLevel1) + tddo.taxAmount;
            // Tax column total excludes excise duty.
            tTaxTotal += (tddo.taxAmount - tddo.exciseDutyAmount);
            double excisePrice1 = tddo.exciseDutyAmount;
            // Adds the unit price, not the extended amount, so the PRICE total is a sum of prices.
            tPriceTotal += (tddo.priceUsedLevel1);
            // Sums quantityLevel1 rather than the status-selected return quantity.
            tqtyTotal += tddo.quantityLevel1;

            // Expiry reformatted from yyyy-MM-dd to dd/MM/yyyy.
            String ExpDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", tddo.expiryDate);

            String desc = "" + tddo.itemDescription.trim();

            if (desc.length() > 16) {
                desc = desc.substring(0, 16);
            }
            String upc = "";
            if (!thdo.arrTrxDetailsDOs.get(i).unitBarCode.equalsIgnoreCase("")) {
                upc = "" + tddo.unitBarCode.trim();
            }
            int upcLenth = upc.length();
            if (upcLenth > 10) {
                upc = upc.substring(0, 10);
            }
            // trxDetailsNote must be non-null for the check.
            String reasonCode = "";
            if (!tddo.trxDetailsNote.equalsIgnoreCase("")) {
                reasonCode = ""
                        + URLDecoder.decode(""
                        + tddo.trxDetailsNote.replaceAll("", ""));
                reasonCode = reasonCode.trim();
            }
            int reasonlen = reasonCode.length();

            // Starts from reason; an Other reason is replaced by trxReasonCode when that is
            // non-empty, then cut to 11 characters.
            String reason = "" + thdo.arrTrxDetailsDOs.get(i).reason;
            if (tddo.reason
                    .equalsIgnoreCase(context
                            .getResources()
                            .getString(R.string.ReturnReasonOther))) {
                if (!tddo.trxReasonCode
                        .equalsIgnoreCase("")) {
                    reason = "" + ("" + tddo.trxReasonCode)
                            .trim();
                } else {
                    reason = ""
                            + tddo.reason;
                }
            }
            if (reason.length() > 11) {
                reason = reason.substring(0, 11);
            }
            // Article codes that are missing, empty or the literal null are skipped.
            String customerCode = "";
            if (tddo.custArtCode != null
                    && !tddo.custArtCode
                    .equalsIgnoreCase("")
                    && !tddo.custArtCode
                    .equalsIgnoreCase("null")) {

                customerCode = getItemCode(tddo.custArtCode);
            }

            String CaseQty = "";
            if (tddo.quantityLevel2 > 0) {
                CaseQty = ""
                        + StringUtils.getInt(""
                        + tddo.quantityLevel2)
                        + ""
                        + tddo.quantityLevel3;
            } else if (tddo.quantityLevel3 > 0) {
                CaseQty = ""
                        + StringUtils.getInt(""
                        + tddo.quantityLevel3);
            } else {
                CaseQty = ""
                        + StringUtils.getInt(""
                        + tddo.quantityLevel1);
            }
            float f = StringUtils.getInt("" + tddo.quantityLevel2);
            float f1 = tddo.quantityLevel3;
            UOMConversionFactorDO ueo = null;
            if (tddo.hashArrUoms != null) {
                ueo = tddo.hashArrUoms.get(tddo.itemCode+TrxDetailsDO.getItemUomLevel1());
            }

            if (ueo != null && (int) ueo.eaConversion > 0) {
                f1 = (ueo.eaConversion);
            }

            // Shows quantityLevel1 truncated to a whole number, so 2.9 prints as 2.
            String singleCaseQty = "" + (int) tddo.quantityLevel1;
            String cesAMount = amountFormate.format(tddo.taxAmount
                    - tddo.exciseDutyAmount);
            // Row total uses the status-selected quantity, matching what was added to totalAmount.
            String totalAMt = deffAmt.format((qty * tddo.priceUsedLevel1) + tddo.taxAmount);

            String rowitem = String.format(
                    "",
                    getItemCode("" + tddo.itemCode.trim()),
                    desc,
                    reason,
                    "" + tddo.UOM,
                    deffAmt.format(tddo.priceUsedLevel1),
                    "",
                    singleCaseQty,
                    "",
                    cesAMount,
                    totalAMt
            );
            // Row text, spacer and alternate description are written without budget changes;
            // maxPrintLenth-- and the addNewLines calls stand for them.
            writeTextCompressBold(rowitem);
            writeTextCompressBold(String.format("", ""));
            // An empty alternate description is replaced by a blank line so every row takes the
            // same height.
            if (tddo.itemAltDescription.equalsIgnoreCase("")) {
                addNewLines(1);
            } else {
                writeTextCompressBold(tddo.itemAltDescription);
            }
            addNewLines(1);
            // With the blank line from addNewLines each row uses at least two units of budget.
            maxPrintLenth--;
            this.linePrintedCount++;
        }
        // Totals divider and row print on every page from the locals of this call.
        writeTextCompressBold(String.format("", "",
                "=================================================================="));
        String strrr = "";
        strrr += String
                .format(

                        "",
                        "",
                        "",
                        "",
                        "TOTAL",
                        deffAmt.format(tPriceTotal),
                        "",
                        "" + (int) tqtyTotal,
                        "",
                        deffAmt.format(tTaxTotal),
                        deffAmt.format(totalAmount)
                );
        writeTextCompressBold(strrr);
        // Accounts for the divider and totals row.
        maxPrintLenth = maxPrintLenth - 2;
        // The summary prints only on the page where the last row was written.
        if (this.linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            // Pads until 33 lines remain before the summary.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                addNewLines(1);
            }

            // Each summary line below is followed by addNewLines(1), so each takes one unit of
            // budget.
            addNewLines(2);

            // Gross Sales is the header total before discounts and tax.
            String Leftside1 = "" + String.format("", "Gross Sales", "" + amountFormate.format(thdo.totalAmount));
            writeTextLarge(Leftside1);
            addNewLines(1);


            String Leftside2 = "" + String.format("", "Redistribution Fee", "" + amountFormate.format(thdo.totalDistributorDiscountAmount));
            writeTextLarge(Leftside2);
            addNewLines(1);


            // The label carries the first row's tax rate; the amount is header tax less excise.
            String Leftside3 = "" + String.format("", "" + amountFormate.format(taxPercentage) + " @ net Sales", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount));
            writeTextLarge(Leftside3);
            addNewLines(1);


            String Leftside4 = "" + String.format("", "Excise Duty", "" + amountFormate.format(thdo.totalExciseDutyAmount));
            writeTextLarge(Leftside4);
            addNewLines(1);

            writeTextLarge(String.format(
                            "", "--------------------------------------------------------------------")
            );
            // Net Amount is total less discount plus tax: 200 - 20 + 9 = 189.
            String Leftside5 = ("" + String.format("", "Net Amount", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount)));
            writeTextLarge(Leftside5);
            addNewLines(1);


            String Leftside6 = ("" + String.format("", "Others", "" + amountFormate.format(thdo.totalOtherDiscountAmount)));
            writeTextLarge(Leftside6);
            addNewLines(1);
            // Also subtracts the other discount: 200 - 20 - 5 + 9 = 184.
            String Leftside7 = ("" + String.format("", "Total Net Invoice Amount", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalOtherDiscountAmount + thdo.totalTAXAmount)));
            writeTextLarge(Leftside7);
            addNewLines(1);
            // Accounts for the divider line above written without addNewLines.
            maxPrintLenth--;
            this.linePrintedCount = 0;
            isPageFinished = true;
        }
        // Pads to 25 lines before the closing divider on every page.
        while (isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }
        writeTextLarge(String.format(
                "",
                "--------------------------------------------------------------------")
        );
        addNewLines(1);
    }

    public String getItemCode(String code) {
        return code.replaceFirst("", "");
    }

    /**
     * Prints the receivables table from linePrintedCount while more than 31 lines remain. The paid
     * total is local, so it covers the rows of the call that finishes the list. Completion resets
     * the row index, raises isFirstObjCompleted (or finishes the page when it was already set) and
     * zeroes the quantity totals.
     */
    private void printAccRecInner(Vector<AccountReceivablePrintDO> pdoArrayList2) throws UnsupportedEncodingException,
            IOException {
        // Table heading and rows are written large and do not reduce maxPrintLenth; the loop
        // relies on the budget left by the header.
        String heading = String.format("",
                "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.",
                "AMNT PAID");
        writeTextLarge(heading);

        writehorinzontaldividerlargenew();
        float totalamtpaid = 0;
        addNewLines(1);
        // The page check in the loop condition ends the table at the first row that does not fit.
        for (int i = this.linePrintedCount; i < pdoArrayList2.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1); i++) {
            AccountReceivablePrintDO pdo = pdoArrayList2.get(i);
            String date[] = pdo.InvoiceDate.split("");
            String rowAccumisons = String.format("",
                    pdo.InvoiceNumber, "" + date[0],
                    pdo.InvoiceAmount, pdo.InvoiceBalance,
                    pdo.AmountPaid);
            writeTextLarge(rowAccumisons);
            // Float.parseFloat throws on a null or non-numeric AmountPaid, which ends the report
            // through the caller's catch.
            totalamtpaid = totalamtpaid + (Float.parseFloat(pdo.AmountPaid));
            this.linePrintedCount++;
        }
        // Reached once every receivable is printed.
        if (this.linePrintedCount >= pdoArrayList2.size()) {
            this.linePrintedCount = 0;
            // When the payment table was already done, the report is finished; otherwise the
            // payment table comes next.
            if (isFirstObjCompleted) {
                isPageFinished = true;
            } else {
                isFirstObjCompleted = true;
            }
            // The totals block is written only by the call that prints the last row.
            String totalcaseunit = String.format("", "",
                    "==========================");
            writeTextLarge(totalcaseunit);
            String Tamt = String.format("", "", "", "",
                    "TOTAL AMNT PAID", totalamtpaid);
            writeTextLarge(Tamt);
            // Clears the quantity counters so the next table starts from zero.
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    /**
     * displaying the content of the order products in a receipt line.
     *
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    private void printOrderDetailsItemInnerArabicFull(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> list, String orderType, int preLinePrintedCount, ArrayList<RoundDO> arrRoundDOs, boolean isConversionFactorPrinted) throws UnsupportedEncodingException, IOException {
        // Needs more than 36 free lines to begin a section. It writes the section heading and
        // column titles, then rows from linePrintedCount while the page threshold allows, adds
        // each row to the shared totals, and writes the totals row once the list ends. Finishing
        // the list advances the section flags: sales, then free goods, then replacement, after
        // which isPageFinished is set.
        int tSingQty = 0;

        // Without room for heading, columns and a few rows the section is left for the next page.
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6)) {
            // Known section names get a heading with a blank line; any other name gets a heading
            // with a manual budget decrement.
            if (orderType.equalsIgnoreCase("Sales")) {
                String descriontitlep = String.format("", "", orderType, "");
                writeTextLarge(descriontitlep);
                addNewLines(1);
            } else if (orderType.equalsIgnoreCase(AppConstants.FOC)) {
                String descriontitlep = String.format("", "", orderType, "");
                writeTextLarge(descriontitlep);
                addNewLines(1);
            } else if (orderType.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
                String descriontitlep = String
                        .format("", "",
                                orderType, "");
                writeTextLarge(descriontitlep);
                addNewLines(1);
            } else {
                String descriontitlep = String.format("", "", orderType);
                writeTextLarge(
                        descriontitlep);
                // The heading line is written without addNewLines, so it is counted here.
                maxPrintLenth--;
            }
            String heading = String
                    .format("",
                            "ITEM/Inv",
                            "DESCRIPTION",
                            "",
                            "UNIT",
                            "PRICE",
                            "",
                            "QTY",
                            "",
                            "",
                            "TOTAL Amt");
            writeTextCompressBold(heading);
            addNewLines(1);
            writehorinzontaldivider();
            // Accounts for the column title, divider and heading lines written directly.
            maxPrintLenth = maxPrintLenth - 3;

            addNewLines(1);
            // isFlag marks the last page of the sales list, which reserves extra space after its
            // rows.
            boolean isFlag = false;
            // lines reserved at the bottom of the page while printing the first object
            int reservedLines = 0;
            // During the sales list, pages before the last reserve 6 fewer lines so more rows fit.
            // With 30 rows noOfPages is 2: pages 0 and 1 continue while more than 24 lines are
            // free, and page 2 needs more than 32 and later gives back 4 more. Other sections keep
            // a threshold of 30.
            if (!isFirstObjCompleted) {
                int noOfPages = list.size() / 12;
                if (noOfPages > orderPageCount) {
                    reservedLines = 6;
                } else {
                    reservedLines = -2;
                    isFlag = true;
                }
            }
            // The threshold is 30 less the reserve: 24, 32 or 30.
            for (int i = linePrintedCount; i < list.size()
                    && isPageAvailable(maxbottomLenth + maxTotalDetailLenth - reservedLines); i++) {
                TrxDetailsDO tddo = list.get(i);
                // count grows with every printed row across sections and pages.
                count = count + 1;
                float totalItemDiscAmt = tddo.totalDiscountAmount;
                float qty = tddo.quantityLevel1;
                float priceCost = (float) tddo.priceUsedLevel1;
                // Shown amount is price times quantity plus tax: 2 × 5 + 0.5 = 10.5.
                float TotalOrder = (float) ((tddo.priceUsedLevel1 * tddo.quantityLevel1) + tddo.taxAmount);
                // Net used for totalNetAmount is price times quantity less discount plus excise: 2
                // × 5 - 1 + 0.2 = 9.2.
                double total = ((priceCost) * qty - totalItemDiscAmt) + tddo.exciseDutyAmount;
                // The shown amount also accumulates into netSalesOrderAmount, which this method
                // does not reset.
                netSalesOrderAmount += TotalOrder;
                // Adds quantityLevel1 to the running quantity and truncates to int each time: 3 +
                // 2.5 gives 5.
                int caseQty = (int) (tSingQty + tddo.quantityLevel1);
                tSingQty = caseQty;
                String SingleUnituom = tddo.UOM;

                // Attribute for Single UOM (eaConvertion)
                float attribute = tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
                        ? tddo.hashArrUoms.get(tddo.itemCode + "").eaConversion : tddo.upcforPrinting;

                String smallestUOM = "";
                UOMConversionFactorDO smallestUOM1 = null;
                if (tddo.hashArrUoms != null) {
                    if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        // context must be a BaseActivity whenever the row's UOM map contains its
                        // own UOM key, since getLowestUom is called on it.
                        smallestUOM1 = ((BaseActivity) context)
                                .getLowestUom(tddo.hashArrUoms);
                        smallestUOM = smallestUOM1.UOM;
                    }
                }

                String SinglePriceBU = "" + tddo.priceUsedLevel1;
                String CasePrice = ("" + tddo.UOM);

                // When conversion factors are printed, the net comes from level 2 and 3 prices and
                // quantities instead; shortage orders truncate the level 2 quantity to int first.
                if (isConversionFactorPrinted) {
                    if (thdo.trxType == TrxHeaderDO
                            .get_TRXTYPE_AUDIT_ORDER()) {
                        total = ((tddo.priceUsedLevel2) * (int) tddo.quantityLevel2 + (tddo.priceUsedLevel3 * tddo.quantityLevel3))
                                - totalItemDiscAmt + tddo.exciseDutyAmount;
                    } else {
                        total = (tddo.priceUsedLevel2 * tddo.quantityLevel2)
                                + (tddo.priceUsedLevel3 * tddo.quantityLevel3)
                                - totalItemDiscAmt + tddo.exciseDutyAmount;
                    }
                }

                // These fields are zeroed by the caller once per section, so they total the whole
                // section across pages.
                totalCasesNew += (float) StringUtils.getInt("" + tddo.quantityLevel2);
                totalDiscount += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                totalTaxAmount += tddo.taxAmount;
                totalExciseDutyAmount += tddo.exciseDutyAmount;
                totalUnitNew += (float) StringUtils.getInt("" + tddo.quantityLevel3);
                totalOrderValue += TotalOrder;
                // Distributor discount is summed per row and copied to the header below while the
                // sales list prints.
                totalDistributorDisc += tddo.DistributorDiscount;
                totalNetAmount += total;
                // The tax column shows tax less excise.
                double netExciseDuty = tddo.taxAmount - tddo.exciseDutyAmount;

                String rowItems = ""
                        + String
                        .format(
                                "",
                                tddo.itemCode,
                                tddo.itemDescription.trim(),
                                "",
                                CasePrice,
                                ""
                                        + tddo.priceUsedLevel1,
                                "",
                                ""
                                        + (int) tddo.quantityLevel1,
                                "",
                                ""
                                        + amountFormate
                                        .format(netExciseDuty),
                                ""
                                        + amountFormate
                                        .format(TotalOrder));
                // The row is written without its own budget decrement; maxPrintLenth-- below
                // counts it.
                writeTextCompressBold(rowItems);
                // A non-empty alternate description adds a second line and a blank line.
                if (!tddo.itemAltDescription.equalsIgnoreCase("")) {
                    writeTextCompressBold(String
                            .format("",
                                    ""));
                    addNewLines(1);
                }
                // One budget unit per row line.
                maxPrintLenth--;
                this.linePrintedCount++;
            }
            // Only during the sales list is the summed distributor discount stored on the header
            // for later summaries.
            if (!isFirstObjCompleted) {
                thdo.totalDistributorDiscountAmount = totalDistributorDisc;
            }
            // The last page of the sales list gives up 4 more lines, matching the smaller reserve
            // it used.
            if (isFlag) {
                maxPrintLenth = maxPrintLenth - 4;
            }

            // Counts pages of the current list for the reserve decision above.
            orderPageCount++;
        }

        // Runs on every call but passes only after the last row, so the totals row prints once per
        // section.
        if (this.linePrintedCount >= list.size()) {
            this.linePrintedCount = 0;
            // Both earlier sections done means this was the last, so the report is finished.
            if (this.isFirstObjCompleted && this.isSecondObjCompleted) {
                isPageFinished = true;
            } else {
                if (this.isFirstObjCompleted) {
                    this.isSecondObjCompleted = true;
                } else {
                    isFirstObjCompleted = true;
                    // Resetting the page count lets the next list compute its own reserve pattern.
                    orderPageCount = 0;
                }
            }
            String totalcaseunit = String.format("", "",
                    "==================================================================");
            writeTextCompressBold(totalcaseunit);

            String rowFooter1;

            // The quantity total is tSingQty from this call only; the tax and amount totals come
            // from the section-wide fields.
            rowFooter1 = String.format("",
                    "", "TOTAL", "", "", "", "", ""
                            + tSingQty, "", amountFormate.format(totalTaxAmount - totalExciseDutyAmount), amountFormate.format(totalOrderValue)
            );
            writeTextCompressBold(rowFooter1);

            maxPrintLenth = maxPrintLenth - 2;

            addNewLines(1);

            // Clears the quantity counters before the next section.
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    public static String convertToEnglishDigits(String value) {
        return value.replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "");
    }

	/**
	 * Chooses which receivables table to print on this page: the receivables first, then the
	 * payment types, skipping either when empty. When both are empty, or the payment table
	 * finishes, the page is marked finished. It always pads the page to 20 lines before returning.
	 */
	public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accReceViable,
			Vector<AccountReceivablePrintTypeDO> accRecListView) throws UnsupportedEncodingException, IOException {
		// An empty receivables list counts as done immediately.
		if (accReceViable.size() > 0) {
		} else {
			isFirstObjCompleted = true;
		}
		// The payment table follows on the same page only when more than 36 lines remain after the
		// receivables finish.
		if (isFirstObjCompleted == false) {
			printAccRecInner(accReceViable);
			if (isFirstObjCompleted) {

				// The payment table gets the same 36-line threshold used inside printAccRecSecond.
				if (accRecListView.size() > 0) {
					if (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 6)) {
						printAccRecSecond(accRecListView);
					}
				}

				else if (accRecListView.size() <= 0) {
					isPageFinished = true;

				}

			}
		} else {
			// With receivables already done, an empty payment list ends the report.
			if (accRecListView.size() <= 0) {
				isPageFinished = true;
			} else {
				printAccRecSecond(accRecListView);
			}
		}

		// Two blank lines separate the last table from the footer.
		if (isPageFinished) {
			addNewLines(2);

		}

		// Pads until 20 lines remain for the footer.
		while (isPageAvailable(maxbottomLenth)) {

			addNewLines(1);
		}

	}

	/**
	 * Order detail printer for orgs other than Saudi. It walks the normal, FOC and replacement
	 * lists in turn through printOrderDetailsItemInnerArabicFull, zeroing the section totals once
	 * per list, and on the finishing page writes a shortage amount or a sales summary. It always
	 * pads the page to 20 lines.
	 */
	public void printOrderDetailsInner(JourneyPlanDO journeyPlanDO, TrxHeaderDO noteTrxHeaderDO, String heading,
			int counter, ArrayList<RoundDO> roundOffData, boolean isDuplicate)
			throws UnsupportedEncodingException, IOException {
		// An empty normal list counts as done immediately.
		if (noteTrxHeaderDO.arrNormalTrxDetailsDOs.size() > 0) {

		} else {
			isFirstObjCompleted = true;
		}
		if (isFirstObjCompleted == false) {
			// Totals are zeroed only the first time the sales list is printed, so later pages keep
			// adding to them.
			if (!isNormalInitialized) {
				totalCasesNew = 0f;
				totalUnitNew = 0f;
				totalDiscount = 0f;
				totalTaxAmount = 0.0;
				totalExciseDutyAmount = 0.0;
				totalNetAmount = 0.0;
				totalOrderValue = 0f;
				isNormalInitialized = true;
			}
			printOrderDetailsItemInnerArabicFull(noteTrxHeaderDO, noteTrxHeaderDO.arrNormalTrxDetailsDOs, "SALES", counter,
					roundOffData, isDuplicate);
		}
		// The FOC list starts only when more than 29 lines are free (10 + 13 + 6).
		if (isFirstObjCompleted && isSecondObjCompleted == false) {
			// An empty FOC list is marked done so the replacement list can run in the same call.
			if (noteTrxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
				isSecondObjCompleted = true;

			} else {

				// Free-goods totals are zeroed once, then the section prints.
				if (noteTrxHeaderDO.arrFOCTrxDetailsDOs.size() > 0
						&& isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
					if (!isFOCInitialized) {
						totalCasesNew = 0f;
						totalUnitNew = 0f;
						totalDiscount = 0f;
						totalTaxAmount = 0.0;
						totalExciseDutyAmount = 0.0;
						totalNetAmount = 0.0;
						totalOrderValue = 0f;
						isFOCInitialized = true;
					}
					printOrderDetailsItemInnerArabicFull(noteTrxHeaderDO, noteTrxHeaderDO.arrFOCTrxDetailsDOs, "FREE GOODS",
							counter, roundOffData, isDuplicate);

				}
			}
		}

		// Replacement rows follow once the first two lists are done.
		if (isFirstObjCompleted && isSecondObjCompleted) {
			if (noteTrxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {

				// No replacement rows means the report finishes here.
				isPageFinished = true;
			} else {
				if (noteTrxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0
						&& isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
					if (!isDamagedInitialized) {
						totalCasesNew = 0f;
						totalUnitNew = 0f;
						totalDiscount = 0f;
						totalTaxAmount = 0.0;
						totalExciseDutyAmount = 0.0;
						totalNetAmount = 0.0;
						totalOrderValue = 0f;
						isDamagedInitialized = true;
					}
					printOrderDetailsItemInnerArabicFull(noteTrxHeaderDO, noteTrxHeaderDO.arrReplacementTrxDetailsDOs,
							"DAMAGED - PRODUCTION", counter, roundOffData, isDuplicate);
				}
			}
		}

		// The summary block prints only after all three lists are complete.
		if (isPageFinished) {
			if (isFirstObjCompleted && isSecondObjCompleted) {
				// Pads until 33 lines remain before the summary.
				while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
					addNewLines(1);
				}
				linePrintedCount = 0;
				isPageFinished = true;

				// Flushes queued output before the summary is written.
				try {
					linePrinter.flush();
				} catch (PrinterException e1) {
					e1.printStackTrace();
				}
				// Shortage orders print only the shortage amount.
				if (noteTrxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
					writeTextLarge(String.format("", "    SHORTAGE AMOUNT",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount), ""));
					// Counts the shortage line written without addNewLines.
					maxPrintLenth = maxPrintLenth - 1;
				} else {
					// The sales summary pairs each label with a right-aligned Arabic label through
					// addArabicPaddingLeft, whose trailing newline counts each pair.
					writeTextLarge(String.format("", "PREVIOUS TC BALANCE", "", ""));
					addArabicPaddingLeft("", 32);
					// Sales include the replacement amount.
					writeTextLarge(String.format("", "SALES",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount + noteTrxHeaderDO.replacementAmount), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "REDISTRIBUTION FEE", "", ""));
					addArabicPaddingLeft("", 32);
					// Damaged returns show the replacement amount.
					writeTextLarge(String.format("", "DAMAGED RETURNS",
							"" + amountFormate.format(noteTrxHeaderDO.replacementAmount), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "NET SALES",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount), ""));
					addArabicPaddingLeft("", 32);
					// Net due is total less regular and promotional discounts.
					writeTextLarge(String.format("", "NET DUE THIS INVOICE",
							"" + amountFormate.format(noteTrxHeaderDO.totalAmount - (noteTrxHeaderDO.totalDiscountAmount
									+ noteTrxHeaderDO.totalPromoDiscountAmount)), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "DISCOUNT AMOUNT",
							"" + amountFormate
									.format(noteTrxHeaderDO.totalDiscountAmount + noteTrxHeaderDO.totalPromoDiscountAmount),
							""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "EXCISE DUTY AMOUNT",
							"" + amountFormate.format(noteTrxHeaderDO.totalExciseDutyAmount), ""));
					addArabicPaddingLeft("", 32);

					// Attribute1 holds the invoice VAT; fall back to invoiceTAXAmount when it is not set
					double vatTotal = StringUtils.roundDouble(StringUtils.getDouble(noteTrxHeaderDO.Attribute1), 2);
					if (vatTotal <= 0) {
						vatTotal = noteTrxHeaderDO.invoiceTAXAmount;
					}
					// Attribute2 is printed as the VAT rate in the label.
					writeTextLarge(String.format("",
							"INVOICE VAT AMOUNT(" + noteTrxHeaderDO.Attribute2 + "",
							"" + amountFormate.format(vatTotal), ""));
					addNewLines(1);
					// Tax shown is header tax less excise plus invoice tax less VAT: 12 - 2 + 1 -
					// 5 = 6.
					writeTextLarge(String.format("", "TAX AMOUNT",
							"" + amountFormate.format(noteTrxHeaderDO.totalTAXAmount - noteTrxHeaderDO.totalExciseDutyAmount
									+ noteTrxHeaderDO.invoiceTAXAmount - vatTotal), ""));
					addArabicPaddingLeft("", 32);
					writeTextLarge(String.format("", "", "-------------------", ""));
					addNewLines(1);

					// Rounded total plus rounded tax minus rounded discounts: 200 + 10 - 20 = 190.
					double totalAmount = StringUtils.roundDouble(noteTrxHeaderDO.totalAmount, 2)
							+ StringUtils.roundDouble(noteTrxHeaderDO.totalTAXAmount + noteTrxHeaderDO.invoiceTAXAmount, 2)
							- StringUtils.roundDouble(noteTrxHeaderDO.totalDiscountAmount
									+ noteTrxHeaderDO.totalPromoDiscountAmount, 2);
					writeTextLarge(String.format("", "           AMOUNT",
							"" + amountFormate.format(totalAmount), ""));
					addArabicPaddingLeft("", 32);

					writeTextLarge(String.format("",
							"=================================================================="));
					writeTextBold(String.format("", "CASH/CHEQUE DETAILS"));
					writeTextLarge(
							String.format("", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
					// Only isZcash 1 prints an amount in the cash row; it equals the net computed
					// above.
					if (noteTrxHeaderDO.isZcash == 1) {

						writeTextLarge(String.format("", "", "       ",
								"" + amountFormate.format(noteTrxHeaderDO.totalAmount - noteTrxHeaderDO.totalDiscountAmount
										- noteTrxHeaderDO.totalPromoDiscountAmount
										+ noteTrxHeaderDO.totalTAXAmount + noteTrxHeaderDO.invoiceTAXAmount)));
					} else {

						writeTextLarge(String.format("", " ", "", ""));
					}
					// Counts the four lines written without addNewLines.
					maxPrintLenth -= 4;
				}

			}
			// Pads to 25 lines before the closing divider.
			while (isPageAvailable(maxbottomLenth + 5)) {

				addNewLines(1);
			}
			writeTextLarge(String.format("",
					"--------------------------------------------------------------------"));

			// Counts the divider.
			maxPrintLenth -= 1;

			addNewLines(1);

		}
		// Pads to 20 lines for the footer on every page.
		while (isPageAvailable(maxbottomLenth)) {

			addNewLines(1);
		}
	}

    /**
     * Arabic-full order printer for the Saudi org. It walks the normal, FOC and replacement lists
     * through printOrderDetailsItemInnerArabicFull, zeroing section totals once per list, and on
     * the finishing page writes a shortage amount, an invoice summary or a return summary. Every
     * page is padded to 20 lines for the footer.
     */
    public void printOrderDetailsInnerArabicFull(JourneyPlanDO jpdo, TrxHeaderDO thdo, String copyInfo, int pageNo, ArrayList<RoundDO> arrFocRounds, boolean isFromSO) throws UnsupportedEncodingException, IOException {

        // An empty sales list is done at once and its distributor discount total is cleared.
        if (thdo.arrNormalTrxDetailsDOs.size() <= 0) {
            isFirstObjCompleted = true;
            totalDistributorDisc = 0;
        }

        // Sales rows print first; section totals are zeroed only on the first page of the list.
        if (!isFirstObjCompleted) {

            if (!isNormalInitialized) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalTaxAmount = 0;
                totalExciseDutyAmount = 0;
                totalNetAmount = 0;
                totalDistributorDisc = 0;
                totalOrderValue = 0;
                isNormalInitialized = true;
            }

            printOrderDetailsItemInnerArabicFull(thdo, thdo.arrNormalTrxDetailsDOs, "SALES", pageNo, arrFocRounds, isFromSO);
        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            //Print Free Of Cost

            if (thdo.arrFOCTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;
            } else if (thdo.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth /*SUMMERY HEADER*/ + maxbottomLenthNew /*SUMMERY*/ + 6 /*normal FOC*/)) {
                String trnxtypename = AppConstants.FOC;
                if (!isFOCInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalTaxAmount = 0;
                    totalExciseDutyAmount = 0;
                    totalNetAmount = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    isFOCInitialized = true;
                }
                printOrderDetailsItemInnerArabicFull(thdo, thdo.arrFOCTrxDetailsDOs, trnxtypename, pageNo, arrFocRounds, isFromSO);
            }


        }


        // Replacement rows follow once the first two lists are done; none at all finishes the
        // report.
        if (isFirstObjCompleted && isSecondObjCompleted) {
            //Print Damaged / Replacement
            if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
            } else if (thdo.arrReplacementTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
                String name = AppConstants.DAMAGED_RETURN;
                if (!isDamagedInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalTaxAmount = 0;
                    totalExciseDutyAmount = 0;
                    totalNetAmount = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    isDamagedInitialized = true;
                }
                printOrderDetailsItemInnerArabicFull(thdo, thdo.arrReplacementTrxDetailsDOs, name, pageNo, arrFocRounds, isFromSO);
            }
        }


        // Summary block for the page that completed every list.
        if (isPageFinished) {
            //Print Bottom of the Page
            if (isFirstObjCompleted && isSecondObjCompleted) {

                // Pads until 33 lines remain before the summary.
                while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                    addNewLines(1);
                }
                linePrintedCount = 0;

                isPageFinished = true;

                // Flushes queued output before the summary.
                try {
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
                // Shortage orders print only the shortage amount.
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                    writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$11.11s", "    SHORTAGE AMOUNT", "" + amountFormate.format(thdo.totalAmount), ""));
                    maxPrintLenth--;
                } else {
                    // The tax rate in labels is taken from the first detail row.
                    float taxpercentage = 0;
                    if (thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0) {
                        taxpercentage = thdo.arrTrxDetailsDOs.get(0).taxPercentage;
                    }
                    // Non-return invoices print a summary heading; returns print their own gross,
                    // fee, VAT and excise lines.
                    if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Invoice Summary", ""));
                        addNewLines( 1);

                        //Print Line -------------------------
                        writeTextLarge("" + String.format("%1$-30.30s %2$-15.15s %3$-25.25s \r\n", "----------------", "", "------------------"));
                        maxPrintLenth--;
                    } else {
                        addNewLines(2);
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Gross Sales", "" + amountFormate.format(thdo.totalAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Redistribution Fee", "-" + amountFormate.format(thdo.totalDistributorDiscountAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "VAT " + amountFormate.format(taxpercentage) + " @ net Sales", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Excise Duty", "" + amountFormate.format(thdo.totalExciseDutyAmount)));
                        addNewLines(1);
                    }
                    if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Sales include the replacement amount, which the next line takes off
                        // again.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales", amountFormate.format(thdo.totalAmount + thdo.replacementAmount)));
                        addNewLines(1);

                        // Wastage is the replacement amount shown as negative.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Wastage", "-" + amountFormate.format(thdo.replacementAmount)));
                        addNewLines(1);

                        // Total before VAT is total less discount plus excise less promo: 200 - 20
                        // + 3 - 5 = 178.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Total Before V.A.T", "" + amountFormate.format((thdo.totalAmount - thdo.totalDiscountAmount) + thdo.totalExciseDutyAmount - thdo.totalPromoDiscountAmount)));
                        addNewLines(1);

                        // VAT excludes excise duty from the header tax.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "V.A.T (5)", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$-15.15s %3$-25.25s \r\n", "", "----------------", ""));
                        addNewLines(1);


                        // Net Sales is total less both discounts plus tax: 200 - 20 - 5 + 9 = 184.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Net Sales", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);


                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "For Payment", ""));
                        addNewLines(1);

                        // Net due and remaining due are fixed at 0.00.
                        writeTextLarge(String.format("%1$-30.30s %2$15.15s", "NET DUE THIS INVOICE", "0.00"));
                        addNewLines(1);

                        // Total due also subtracts the other discount from the net.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "TOTAL AMOUNT DUE", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalOtherDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$-15.15s %3$-25.25s \r\n", "", "----------------", ""));
                        addNewLines(1);

                        // Cash paid equals Net Sales.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "CASH PAID", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);

                        writeTextLarge(String.format("%1$-30.30s %2$15.15s", "REMAINING DUE", "0.00"));
                        addNewLines(1);

                    } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Returns finish with a divider and their net amount.
                        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Net Amount", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);
                        maxPrintLenth--;
                    }
                }
            }


            // Pads to 25 lines: with 40 free lines it adds 15.
            if (maxPrintLenth - maxbottomLenth - 5 > 0)
                addNewLines(maxPrintLenth - maxbottomLenth - 5);


            // Closing divider is counted by hand because writeTextLarge does not change the
            // budget.
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            maxPrintLenth--;
            addNewLines(1);

        }
        //Fill the rest of the page above the bottom area
        if (maxPrintLenth - maxbottomLenth > 0)
            addNewLines(maxPrintLenth - maxbottomLenth);

    }

    /**
     * Right-aligns converted text in a field: pads with counttotal minus the text length, at least
     * one space, then writes the conversion and a newline. A 10-character text in 32 columns gets
     * 22 spaces; a 40-character text gets 1.
     */
    private void addArabicPaddingLeft(String content, int counttotal) {
        // Length is measured before conversion, so the alignment assumes the converted text keeps
        // the same width.
        int indexof = counttotal - content.length();
        writeTextLarge(String.format("%" + (indexof > 0 ? indexof : 1) + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
        addNewLines(1);
    }

    /**
     * Same alignment as addArabicPaddingLeft but leaves the line open so more text can follow; it
     * does not reduce the budget.
     */
    private void addArabicPaddingLeftWithoutNewLine(String content, int counttotal) {
        int indexof = counttotal - content.length();
        writeTextLarge(String.format("%" + (indexof > 0 ? indexof : 1) + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));

    }

    /**
     * Compressed bold version without a newline.
     */
    private void addArabicPaddingLeftWithoutNewLineCompressBold(String content, int counttotal) {
        int indexof = counttotal - content.length();
        writeTextCompressBold(String.format("%" + (indexof > 0 ? indexof : 1) + "s", ""));
        writeTextCompressBold(Arabic6822.Convert(content, false));

    }

    //    Collection
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> arrInvoices) throws UnsupportedEncodingException, IOException {

        //Print the titles and horizontal dashes
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        // Prints collection rows from linePrintedCount while more than 30 lines remain, summing
        // amounts into totalSalesCollection. That field is not reset here, so a caller must zero
        // it before a new report; the subtotal prints once the list ends.
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));
        writehorinzontaldivider();


        // Resumes at the first collection not yet printed.
        for (int ii = linePrintedCount; ii < arrInvoices.size(); ii++) {
            // Each row needs room for itself plus the 30 lines reserved for totals and bottom.
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth /*SUMMERY HEADER*/)) {
                /*update total amounts*/
                Customer_InvoiceDO customerInvoiceDO = arrInvoices.get(ii);
                // Amounts are parsed with getFloat; the sum feeds the subtotal line.
                totalSalesCollection += StringUtils.getFloat(customerInvoiceDO.amount);

                // Non-cheque rows show 0 in the cheque number, date and bank columns.
                String checkDate = "0", checkNo = "0", bankName = "0";

                // paymentType must be non-null.
                if (customerInvoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    checkDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDO.chequeDate);
                    bankName = customerInvoiceDO.bankName;
                    checkNo = customerInvoiceDO.chequeNo;
                }

                String customerCode = "" + customerInvoiceDO.customerSiteId;
                String customerName = "" + customerInvoiceDO.siteName;
                String proformaInvoice = "" + amountFormate.format(StringUtils.getFloat(customerInvoiceDO.amount));
                writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                        "" + customerInvoiceDO.receiptNo, "" + customerCode, "" + customerName, "" + checkNo, "" + checkDate, "" + bankName, "" + proformaInvoice));


                // Advances the shared row index for the next page.
                linePrintedCount++;
            } else {
                //SUMMERY HEADER NOT FIT * STOP
                break;// Leave For loop
            }
        }
        /*update complete status*/
        if (linePrintedCount >= arrInvoices.size()) {
            // Completion clears the row index and ends the page loop.
            linePrintedCount = 0;
            isPageFinished = true;

            /*Writing total Amount*/
            writehorinzontaldivider();

            // Subtotal uses the grouped money format.
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "", "", "Sub Total", "", "", "", "" + amountFormate.format((totalSalesCollection))));

        }

    }

    /**
     * Decides whether the collection table prints on this page. With transactions present it needs
     * more than 35 free lines first; with none it prints collections directly. An empty collection
     * list finishes the report at once. The page is padded to 20 lines on return.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> arrTrxHeader, Vector<Customer_InvoiceDO> arrCollections) throws UnsupportedEncodingException, IOException {
        // No transactions means the first section counts as done.
        if (arrTrxHeader.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            // Needs room for table headers, bottom and the next headers before starting.
            if (arrCollections.size() > 0 && isPageAvailable(maxTotalDetailLenth /*Table headers*/ + maxbottomLenth + 5 /*Next Table headers*/)) {
                printSalesSummaryReportCollectionInner(arrCollections);
            } else if (arrCollections.size() <= 0) {
                isPageFinished = true;
                //Payment Completed
            }
        } else {
            if (arrCollections.size() > 0) {
                printSalesSummaryReportCollectionInner(arrCollections);
            } else {
                isPageFinished = true;
                //Payment Completed
            }
        }
        // Pads to 20 lines for the footer.
        while (isPageAvailable(maxbottomLenth)) {
            //Print Bottom of the Page
            addNewLines(1);
        }
    }

    //    Payment Summery
    public void printPaymentSummary(final Vector<Customer_InvoiceDO> arrCustomerInvoices, String totalAmmountWithoutVat, String remainingPayment, final boolean isCheque_Cash_IntialFilter, final boolean isChequeORCash, String isDuplicate) {
        // Prints the payment summary. Each invoice's detail list must be non-null because the row
        // count reads its size directly. The title follows the filter flags, and
        // totalAmmountWithoutVat and remainingPayment are passed on as printPaymentSummaryInner's
        // start and end dates, with the two flags as its line and isReprint arguments.
        if (arrCustomerInvoices == null || arrCustomerInvoices.size() <= 0) {
            return;
        }

        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        outerCount = 0;
        innerCount = 0;

        /*CAlculate Total Printable size*/
        int taotalPrintablePaymentsTranactions = 0;
        // Counts every payment detail to compute the page count.
        for (Customer_InvoiceDO customer_invoiceDO : arrCustomerInvoices) {
            taotalPrintablePaymentsTranactions = taotalPrintablePaymentsTranactions + customer_invoiceDO.vecPaymentDetailDOs.size();
        }

        // Ceiling division by 26, the same rounding as in printCollections.
        int pageCount = (taotalPrintablePaymentsTranactions + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;


        if (linePrinter != null) {

            int startIndex = 0;
            try {


                do {
                    // Cleared each pass; printPaymentSummaryInner sets it when the page fills or
                    // the rows run out.
                    isPageFinished = false;


                    String paymentSummeryTitle = "PAYMENTS RECEIVED SUMMARY";
                    // Without the filter the general title is used; with it, isChequeORCash true
                    // means cash and false means cheque.
                    if (isCheque_Cash_IntialFilter) {
                        if (isChequeORCash) {
                            paymentSummeryTitle = "CASH PAYMENTS RECEIVED SUMMARY";
                        } else {
                            paymentSummeryTitle = "CHEQUE PAYMENTS RECEIVED SUMMARY";
                        }

                    }

                    int length = paymentSummeryTitle.length();
                    // Centres in 68 columns: the 25-character general title gets (68 - 25) / 2 =
                    // 21 blank columns.
                    int reamining = (68 - length) / 2;
                    writeTextLargeBold(String.format("%1$-" + reamining + "." + reamining + "s %2$-" + length + "." + length + "s \r\n", "", paymentSummeryTitle));


                    // startIndex is passed as the page number; the inner method resumes from
                    // outerCount and innerCount.
                    printPaymentSummaryInner(arrCustomerInvoices, startIndex, totalAmmountWithoutVat, remainingPayment, pageCount, isCheque_Cash_IntialFilter, isChequeORCash);

                    // The label is taken from the caller's value on every page, so all pages of
                    // one summary carry the same label.
                    String copyLabel = TextUtils.isEmpty(isDuplicate) ? "Original" : "DUPLICATE";
                    printCommonFooter("Salesman Signature", "Customer Signature", copyLabel);
                    // Counts passes through the page loop.
                    startIndex = startIndex + 1;


                } while (!isPageFinished);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                }
            });
        }


    }

	/***
	 * Print Payment Summary page.
	 * 
	 * @param vecCustomer_InvoiceDO
	 * @param pageNum
	 * @param pageCount
	 * @param startDate
	 * @param endDate
	 * @param line
	 * @param isReprint
	 */
	public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO, int pageNum, String startDate, String endDate, int pageCount, boolean line, boolean isReprint) throws UnsupportedEncodingException, IOException {
		// Writes one page of payment rows starting at outerCount and innerCount. Rows add to the
		// grand total and to cash, current-cheque or PDC totals by the same date rule as
		// collections. When rows run out it pads the page and writes the four totals; a full page
		// gets six blank lines instead.
		int writeCount = 0;

		// Header lines go straight to the printer and are not counted in maxPrintLenth; writeCount
		// tracks the page instead.
		writeText("\r\n \r\n");

		String salesman = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
		// startDate and endDate are expected as yyyy-MM-dd and are shown as dd/MM/yyyy.
		writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate)));
		writeTextLarge(String.format("%1$-50.50s\r\n", "" + salesman));
		writeText("\r\n");
		// The amount heading carries the currency code.
		writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", ("Receipt No").toUpperCase(), ("Cust Code").toUpperCase(), ("Customer Name").toUpperCase(), ("Invoice").toUpperCase(), "Amt (" + curencyCode + ")".toUpperCase(), ("Chq No").toUpperCase(), ("Chq Date").toUpperCase(), ("Bank Name").toUpperCase()));
		writehorinzontaldivider();

		// Resumes at the invoice where the last page stopped.
		for (int i = outerCount; i < vecCustomer_InvoiceDO.size(); i++) {
			Log.e("Printed", "" + i);
			Customer_InvoiceDO pidoObj = vecCustomer_InvoiceDO.get(i);
			if (pidoObj.vecPaymentDetailDOs != null) {
				for (int k = innerCount; k < pidoObj.vecPaymentDetailDOs.size(); k++) {
					// The limit check precedes each row, so up to 27 rows fit a page (writeCount 0
					// through 26).
					if (writeCount > maxPaymentSummeryCount) {
						isPageFinished = true;
						break;
					} else {
						isPageFinished = false;

					}
					PaymentDetailDO paymentDetailDO = pidoObj.vecPaymentDetailDOs.get(k);

					// Every row adds to the grand total regardless of type.
					totalPaymentSummeryPrice = totalPaymentSummeryPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);

					String chequeNo = "";

					String bankName = "";

					String chequeDateInFormat = "";

					// paymentType must be non-null; only cheque rows fill the cheque number, date
					// and bank columns.
					if (pidoObj.paymentType.equalsIgnoreCase("CHEQUE")) {

						String receiptDateInFormat = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pidoObj.reciptDate);
						chequeDateInFormat = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pidoObj.chequeDate);
						bankName = pidoObj.bankName;
						chequeNo = pidoObj.chequeNo;

						// Days from receipt to cheque date; a parse failure gives 0.
						long days = dateDiffence(receiptDateInFormat, chequeDateInFormat);

						// A cheque dated at least PDC_DATE_CONSTANT days after its receipt counts
						// as post-dated.
						if (days >= AppConstants.PDC_DATE_CONSTANT) {
							totalPaymentPDCPrice = totalPaymentPDCPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
						} else {
							totalPaymentCheckPrice = totalPaymentCheckPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
						}
					} else {
						totalPaymentCashPrice = totalPaymentCashPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
					}

					String strCustSiteId = "" + pidoObj.customerSiteId;
					String strSiteName = "" + pidoObj.siteName;
					String strInvoiceAmt = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));
					writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", pidoObj.receiptNo, strCustSiteId, strSiteName, paymentDetailDO.invoiceNumber, strInvoiceAmt, chequeNo, chequeDateInFormat, bankName));
					// Advancing innerCount per row lets a full page resume on the next detail.
					innerCount++;
					writeCount++;
				}
			}
			// A full page leaves outerCount on the current invoice.
			if (isPageFinished) {
				break;
			}
			// Finishing an invoice moves to the next one from its first detail.
			innerCount = 0;
			outerCount = outerCount + 1;
		}
		// Runs only when the rows ran out on this page.
		if (!isPageFinished) {
			// for space before footer
			int availableLine = maxPaymentSummeryCount - writeCount;
			// Runs 26 - rows + 1 times: 10 rows give 17 blank lines.
			for (int i = 0; i <= availableLine; i++) {
				addNewLines(1);
			}

			// Clears the shared row index for the next report.
			linePrintedCount = 0;
			isPageFinished = true;

			// total calculation
			String strCashPaymentAmt = "" + amountFormate.format(totalPaymentCashPrice);
			// Totals are right-aligned after 24 blank columns.
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + strCashPaymentAmt));

			String strCheckPaymentAmt = "" + amountFormate.format(totalPaymentCheckPrice);
			// Current cheques are those below the PDC threshold.
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + strCheckPaymentAmt));
			String strPDCAmt = "" + amountFormate.format(totalPaymentPDCPrice);
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + strPDCAmt));
			String strTotalAmt = "" + amountFormate.format(totalPaymentSummeryPrice);
			// Grand total of all printed details.
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + strTotalAmt));
		} else {
			// A full page gets six blank lines before the divider.
			addNewLines(6);
		}
		writehorinzontaldivider();
		addNewLines(1);
	}

	/**
	 * Prints cash receipts from linePrintedCount while more than 33 lines remain, summing into
	 * totalPaymentCashPrice. Finishing marks the first section done rather than the page, so a
	 * cheque section can follow.
	 */
	private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO) throws UnsupportedEncodingException, IOException {
		writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
		writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
		writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
		writehorinzontaldivider();
		// Resumes after the last printed receipt.
		for (int i = linePrintedCount; i < vecCustomer_InvoiceDO.size(); i++) {
			// Room for the row plus 33 reserved lines.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				Customer_InvoiceDO pidoObj = vecCustomer_InvoiceDO.get(i);
				// The cash total is a field and keeps growing across pages until a caller resets
				// it.
				totalPaymentCashPrice = totalPaymentCashPrice + StringUtils.getFloat(pidoObj.amount);
				String strCustSiteId = "" + pidoObj.customerSiteId;
				String strSiteName = "" + pidoObj.siteName;
				String strInvoiceAmt = "" + amountFormate.format(StringUtils.getFloat(pidoObj.amount));
				writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "" + pidoObj.receiptNo, "" + strCustSiteId, "" + strSiteName, "" + strInvoiceAmt));
				linePrintedCount++;
			} else {
				break;
			}
		}
		// Reached once every receipt has been printed.
		if (linePrintedCount >= vecCustomer_InvoiceDO.size()) {
			linePrintedCount = 0;
			// Only the first-section flag is raised.
			isFirstObjCompleted = true;
			writehorinzontaldivider();
			writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
			writeText("\r\n");
		}
	}

	/**
	 * Prints cheque receipts from linePrintedCount while more than 33 lines remain, summing into
	 * totalPaymentCheckPrice. Finishing sets isPageFinished.
	 */
	private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO) throws UnsupportedEncodingException, IOException {
		writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
		writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
		writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Number", "Code", "No", "Date", "Name", "Amount"));
		writehorinzontaldivider();
		for (int i = linePrintedCount; i < vecCustomer_InvoiceDO.size(); i++) {
			// Same 33-line reserve as the cash table.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				Customer_InvoiceDO pidoObj = vecCustomer_InvoiceDO.get(i);
				totalPaymentCheckPrice = totalPaymentCheckPrice + StringUtils.getFloat(pidoObj.amount);
				String chequeDateInFormat = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pidoObj.chequeDate);
				String strCustSiteId = "" + pidoObj.customerSiteId;
				String strInvoiceAmt = "" + amountFormate.format(StringUtils.getFloat(pidoObj.amount));
				writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "" + pidoObj.receiptNo, "" + strCustSiteId, "" + pidoObj.chequeNo, "" + chequeDateInFormat, "" + pidoObj.bankName, "" + strInvoiceAmt));
				linePrintedCount++;
			} else {
				break;
			}

		}
		// Completion clears the row index, ends the page loop and writes the total.
		if (linePrintedCount >= vecCustomer_InvoiceDO.size()) {
			linePrintedCount = 0;
			// This table ends the report.
			isPageFinished = true;
			writehorinzontaldivider();
			writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
			writeText("\r\n");
		}
	}

	/***
	 * UN/Stock Inventory Print.
	 */

	public void printStockInventorySummary(final ArrayList<VanLoadDO> vecStockInventoryDOs, CONSTANTOBJ constantobj, String date, boolean isUnload, String title, HashMap<String, UOMConversionFactorDO> uomMap) {

		// Prints a stock report titled by constantobj, looping heading,
		// printStockInventorySummaryInner and a two-signature footer until every item has been
		// printed, then closes the printer. All exceptions are printed and swallowed.
		try {

			// Clears quantity, value and row counters so a second report starts from zero.
			totalStockInventorySummaryInventory = 0;
			total = 0;
			totstrQty = 0;
			totstrPCQty = 0;

			// Starts from the first item.
			linePrintedCount = 0;

			isPageFinished = false;

			final String strTitle;
			String dateTime = "";

			// Verify and return reports also keep the date; any other value gets the general
			// title.
			switch (constantobj) {

				case PRINT_INVENTORY:
					strTitle = "Salable Van Stock Summary Report";
					break;
				case PRINT_NON_SALEABLE_INVENTORY:
					strTitle = "Non Salable Van Stock Summary Report";
					break;
				case PRINT_VERIFY_INVENTOTY:
					// isUnload picks unload or load wording.
					strTitle = isUnload ? "Unload Stock Report" : "Load Stock Report";
					dateTime = "" + date;
					break;
				case PRINT_RETURN_INVENTORY:
					strTitle = "Return Order Unload";
					dateTime = "" + date;
					break;
				default:
					strTitle = "Van Stock Summary Report";
					break;
			}

			// Without a printer, only a toast is shown.
			if (linePrinter != null) {

				// One page per pass; the inner method sets isPageFinished after the last item.
				do {
					printCommonHeadernew(strTitle);

					// uomMap supplies the case conversion factor for each item.
					printStockInventorySummaryInner(vecStockInventoryDOs, constantobj, isUnload, uomMap);

					// The footer pads the page to zero and resets the budget.
					printCommonFooternew("SALES REP", "SUPERVISOR", "");

				} while (!isPageFinished);

				// Closed after the last page.
				closeBT();

			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});

			}

		} catch (NullPointerException nullPointerException) {
			nullPointerException.printStackTrace();
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/***
	 * Print the inventory rows of one page.
	 * 
	 * @param vecInventoryDOs
	 *            : List of Van Stock Inventory detail.
	 * @throws IOException
	 */
	public void printStockInventorySummaryInner(ArrayList<VanLoadDO> vecInventoryDOs, CONSTANTOBJ constantobj, boolean isUnload, HashMap<String, UOMConversionFactorDO> uomMap) throws IOException {

		// Header of Report.
		writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
		// Header lines use writeText, which does not reduce maxPrintLenth; only the row check and
		// final padding consult it.
		writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));
		// Saleable inventory gets an extra total-pieces column; other reports use the narrower
		// layout.
		if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
			writeText(String.format("%1$-3.3s %2$-10.10s %3$-23.23s %4$8.8s %5$8.8s %6$11.11s %7$-10.10s \r\n", "SNO", "ITEM CODE", "DESCRIPTION", "QTY(CS)", "QTY (PC)", "TOT QTY(PC)", "AMOUNT"));
		} else {
			writeText(String.format("%1$6.6s %2$-10.10s %3$-27.27s %4$12.12s %5$9.9s %6$9.9s\r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "AMOUNT"));

		}

		// Divider is 77 columns.
		writehorinzontaldividernew();
		// Entire row of Report.
		for (int i = linePrintedCount; i < vecInventoryDOs.size(); i++) {
			// Each item needs room plus 30 reserved lines.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
				VanLoadDO stockInventoryDO = vecInventoryDOs.get(i);

				String strPcQty = "";
				String strCsQty = "0";
				UOMConversionFactorDO uomcfdo;
				// The conversion factor is looked up by item code plus the level-1 UOM.
				if (uomMap != null && uomMap.containsKey(stockInventoryDO.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
					uomcfdo = uomMap.get(stockInventoryDO.ItemCode + TrxDetailsDO.getItemUomLevel1());

					// Splits the quantity into cases and pieces: 50 pieces with a factor of 12
					// give 4 cases and 2 pieces.
					if (uomcfdo != null && uomcfdo.eaConversion != 0.0) {
						// The remainder is taken before the division and both are truncated to
						// int.
						strPcQty = "" + (int) (stockInventoryDO.SellableQuantity % uomcfdo.eaConversion);
						strCsQty = "" + (int) (stockInventoryDO.SellableQuantity / uomcfdo.eaConversion);
					} else {
						// A zero factor leaves the case column empty.
						strCsQty = "";
					}
				} else {
					// Items without a map entry print all stock as pieces with 0 cases.
					strCsQty = "0";
					strPcQty = "" + stockInventoryDO.SellableQuantity;
				}

				// Value is cases times case price plus pieces times unit price, formatted and
				// parsed back so it is rounded to NUMBER_OF_DECIMALS_TO_ROUND digits.
				price = StringUtils.getFloat(deffAmt.format(StringUtils.getInt(strCsQty) * stockInventoryDO.casePrice + StringUtils.getInt(strPcQty) * stockInventoryDO.defaultSalesPrice));
				total = (total + price);

				// Every branch of the ternary yields SellableQuantity, truncated to int.
				int qty = (int) (constantobj == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY ? stockInventoryDO.SellableQuantity : constantobj == CONSTANTOBJ.PRINT_RETURN_INVENTORY ? stockInventoryDO.SellableQuantity
						: stockInventoryDO.SellableQuantity);
				// The running quantity feeds the total line.
				totalStockInventorySummaryInventory = totalStockInventorySummaryInventory + qty;

				// Saleable inventory rows include the total quantity in pieces.
				if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
					writeText(String.format("%1$-3.3s %2$-10.10s %3$-23.23s %4$8.8s %5$8.8s %6$11.11s %7$-10.10s \r\n", "" + (i + 1), "" + stockInventoryDO.ItemCode, ("" + stockInventoryDO.Description).trim(), "" + strCsQty, "" + strPcQty, "" + stockInventoryDO.SellableQuantity, "" + price));
				} else {
					writeText(String.format("%1$6.6s %2$-10.10s %3$-27.27s %4$12.12s %5$9.9s %6$9.9s\r\n", "" + (i + 1), "" + stockInventoryDO.ItemCode, ("" + stockInventoryDO.Description).trim(), "" + strCsQty, "" + strPcQty, "" + price));

				}
				// Piece and case totals are summed from the parsed column texts.
				totstrPCQty = totstrPCQty + StringUtils.getInt(strPcQty);

				totstrQty = totstrQty + StringUtils.getInt(strCsQty);

				linePrintedCount++;
			} else {
				break;
			}
		}

		// Completion resets the row index and ends the page loop.
		if (linePrintedCount >= vecInventoryDOs.size()) {

			// reset Line Printed count.
			linePrintedCount = 0;

			isPageFinished = true;

			// Only saleable inventory and verify reports print a totals row.
			if (constantobj == CONSTANTOBJ.PRINT_INVENTORY || constantobj == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
				writehorinzontaldividernew();

				if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
					writeText(String.format("%1$-3.3s %2$-10.10s %3$-23.23s %4$8.8s %5$8.8s %6$11.11s %7$-10.10s \r\n", "", "", "Total", "" + totstrQty, "" + totstrPCQty, "" + totalStockInventorySummaryInventory, "" + total));
				} else {
					writeText(String.format("%1$6.6s %2$-10.10s %3$-27.27s %4$12.12s %5$9.9s %6$9.9s\r\n", "", "", "Total","",  "" + totalStockInventorySummaryInventory, "" + total));
				}

			}
		}

		// Fill the rest of the page with blank lines.

		while (isPageAvailable(maxbottomLenth)) {
			// Pads to 20 lines before the footer.
			addNewLines(1);
		}
	}

	/***
	 * Route Activity Log Print.
	 * 
	 * @param trxLogDO
	 * @param strFromDate
	 * @param strToDate
	 */
	public void printRouteActiviyLog(final TrxLogHeaders trxLogDO, String strFromDate, String strToDate) {
		// Prints the route activity log page by page, resetting the row index and the receipt
		// total first, then closes the printer after the last page.
		linePrintedCount = 0;
		totalSalesRecipt = 0;
		isPageFinished = false;
		if (linePrinter != null) {
			try {
				do {
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", strFromDate);

					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", strToDate);

					// printCommonHeader takes two units from the budget.
					printCommonHeader("Route Activity Log");
					printRouteActiviyLog(trxLogDO);

					// The two-argument footer centres SALESMAN with an underline and pads the page
					// to zero.
					printCommonFooter("SALESMAN", "");

				} while (!isPageFinished);

				/** Close Connection with device. **/

				closeBT();

			} catch (UnsupportedEncodingException execption) {
				execption.printStackTrace();
			} catch (IOException exception) {
				exception.printStackTrace();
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

	public void printRouteActiviyLog(TrxLogHeaders trxLogDO) throws UnsupportedEncodingException, IOException {
		// Prints log rows from linePrintedCount while more than 33 lines remain, then once done
		// writes the total, the odometer readings and the distance.
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "Transaction", "Time", "Time", "Customer", "Customer", "Transaction", "Total"));
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "No", "In", "Out", "code", "Name", "Type", "Amount"));
		writehorinzontaldivider();
		// Resumes after the last printed log entry.
		for (int j = linePrintedCount; j < trxLogDO.vecTrxLogDetailsDO.size(); j++) {
			// Each row needs room for itself plus 33 reserved lines.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				TrxLogDetailsDO trxLogDetailsDO = trxLogDO.vecTrxLogDetailsDO.get(j);

				// Null entries are skipped but still advance linePrintedCount below.
				if (trxLogDetailsDO != null) {

					// An empty document number shows N/A; a null one shows the text null.
					String strDocNumber = trxLogDetailsDO.DocumentNumber != null && trxLogDetailsDO.DocumentNumber.equalsIgnoreCase("") ? "N/A" : trxLogDetailsDO.DocumentNumber + "";
					String strInvoiceAmount;

					// Yields the formatted amount; the 0.00 fallback applies only when the
					// formatted text is empty.
					strInvoiceAmount = "" + deffAmt.format(StringUtils.getFloat("" + trxLogDetailsDO.Amount)) == null || ("" + deffAmt.format(StringUtils.getFloat("" + trxLogDetailsDO.Amount))).equalsIgnoreCase("") ? "0.00" : deffAmt.format(StringUtils.getFloat("" + trxLogDetailsDO.Amount)) + "";

					// The receipt total sums parsed amounts of every printed entry.
					totalSalesRecipt = totalSalesRecipt + StringUtils.getFloat("" + trxLogDetailsDO.Amount);

					// Time in and time out both show the entry's timestamp in 12-hour hh:mm form.
					String strDateAndTime = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm", trxLogDetailsDO.TimeStamp);

					String strCustName = "" + trxLogDetailsDO.CustomerName;

					writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "" + strDocNumber, "" + strDateAndTime, "" + strDateAndTime, "" + trxLogDetailsDO.CustomerCode, "" + strCustName, "" + trxLogDetailsDO.TrxType, "" + strInvoiceAmount));

				}
				// Advances even for null entries so they are not revisited.
				linePrintedCount++;
			} else {
				break;
			}
		}
		// Completion resets the row index and writes the totals block.
		if (linePrintedCount >= trxLogDO.vecTrxLogDetailsDO.size()) {
			isPageFinished = true;
			linePrintedCount = 0;
			writehorinzontaldivider();

			writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n", "", "", "", "", ("Total Sales Receipt").toUpperCase(), "" + amountFormate.format(totalSalesRecipt)));
			// Odometer readings come from the day-start and day-end preferences.
			long strStartingOdometerReading = preference.getLongInPreference("STARTDAY_VALUE");
			long strEndingOdometerReading = preference.getLongInPreference("ENDDAY_VALUE");
			long diffOfOdoReading;

			// An ending reading below the start is raised to it, so the distance is never
			// negative: start 1200 and end 1150 give 0.
			if (strEndingOdometerReading < strStartingOdometerReading) {
				strEndingOdometerReading = strStartingOdometerReading;
			}

			// Distance is the difference of the two readings.
			diffOfOdoReading = strEndingOdometerReading - strStartingOdometerReading;

			// Readings are pushed 72 columns right.
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Ending Odometer Reading", ":", "", "" + strEndingOdometerReading));

			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Starting Odometer Reading", ":", "", "" + strStartingOdometerReading));

			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Total Kilometers", ":", "", "" + diffOfOdoReading));
		}
		// Fill the rest of the page with blank lines.

		while (isPageAvailable(maxbottomLenth)) {
			addNewLines(1);
		}
	}

    /**
     * Prints the daily sales statement page by page and closes the printer; it always returns
     * null, and exceptions are printed and swallowed.
     */
    public String printOrderStatement(Vector<TrxHeaderDO> orderList, String currentDate) {

        try {

            // The running order total restarts for each statement.
            totalOrderAmount = 0f;

            linePrintedCount = 0;
            String toDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                    currentDate);

            if (linePrinter != null) {

                do {
                    // Assumed finished before each page; the inner method sets it back to false
                    // when rows remain.
                    isPageFinished = true;

                    printCommonHeader("Daily Sales Summary");

                    // Writes one page of orders and the total.
                    printOrderStatementInner(orderList);

                    printCommonFooter("SALESMAN", "");
                } while (!isPageFinished);
                // Closed once the last page is out.
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // No value is returned to the caller.
        return null;
    }

    /**
     * Writes order rows from linePrintedCount while more than 30 lines remain, sums their net
     * amounts, writes the total when the list ends, and pads to 20 lines.
     */
    private void printOrderStatementInner(Vector<TrxHeaderDO> orderList) {

        try {

            // The heading and rows go through writeText and do not reduce the budget.
            writeText(String
                    .format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",
                            "S No",
                            "Invoice Date",
                            "Invoice No",
                            "Customer No",
                            "Customer Name",
                            "Amount  "));

            // The divider is 136 columns in compressed bold.
            writehorinzontaldivider();

            // linePrintedCount advances in the loop update together with i, so a page break leaves
            // it on the next unprinted order.
            for (int i = linePrintedCount; (i < orderList.size())
                    && (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)); i++, linePrintedCount++) {

                TrxHeaderDO trxHeaderDO = orderList.get(i);

                // Invoice date reformatted from yyyy-MM-dd to dd/MM/yyyy.
                String updatedDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate + "");

                // Net amount is total less both discounts: 150 - (10 + 5) = 135.
                String qty = deffAmt.format(StringUtils.getFloat(""+(trxHeaderDO.totalAmount - ((trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount)))));

                writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", ""+ (i+1) ,
                        "" + updatedDate,
                        ""+trxHeaderDO.trxCode,
                        trxHeaderDO.clientCode,
                        trxHeaderDO.siteName,
                        qty+ "\r\n"));

                // The total uses the same net value as the row.
                totalOrderAmount += StringUtils.getFloat(""+(trxHeaderDO.totalAmount - ((trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount))));

            }

            // All orders printed: reset the index and write the total.
            if (linePrintedCount >= orderList.size()) {
                linePrintedCount = 0;

                writehorinzontaldivider();

                writeText(String.format("%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n", "", "Total", ":", "" + deffAmt.format(StringUtils.getFloat("" + totalOrderAmount))));

            } else {
                // Rows remain, so the outer loop prints another page.
                isPageFinished = false;
            }
            // Pads until 20 lines remain.
            while (isPageAvailable(maxbottomLenth)) {
                addNewLines(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Method to print Payment Detail
     *
     * @param jpdo          Journey plan Data Object
     * @param phdo          Payment Header Data Object
     * @param piInvoices    List of Invoice Details
     * @param orderNumber   Reference Order Number
     * @param isDuplicate   non-empty to print the copy as DUPLICATE
     * @param count         passed on to the detail printing
     */
    public void printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo,
                                   ArrayList<PendingInvicesDO> piInvoices, String orderNumber,
                                   String isDuplicate, int count) {
        // Prints one receipt for payments against pending invoices, then closes the printer;
        // failures are printed and also close it. printPaymentDetailInner sets isPageFinished at
        // its end, so a single pass of the loop completes the document.
        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                do {
                    // Counts pages for headers; the field persists across documents.
                    pageCount++;

                    // The count argument is passed to the inner method as its page number.
                    printPaymentDetailInner(jpdo, phdo, piInvoices, count);
                    // Any non-empty isDuplicate prints DUPLICATE; empty or null prints ORIGINAL.
                    // The parameter is overwritten with the label.
                    isDuplicate = !TextUtils.isEmpty(isDuplicate) ? "DUPLICATE" : "ORIGINAL";
                    printCommonFooterCenter("Salesman Signature", "Customer Signature", isDuplicate + "");

                } while (!isPageFinished);
                // Closed after the receipt.
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Variant that passes the list of payment headers on so their payment types and cheque numbers
     * appear on each row; the flow and label rule match printPaymentDetail.
     */
    public void printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo,
                                      ArrayList<PendingInvicesDO> piInvoices, String orderNumber,
                                      String isDuplicate, int count, ArrayList<PaymentHeaderDO> paymenttHeaders) {
        // Resets totals, the row index and the page flag before the first page.
        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                do {
                    pageCount++;

                    // printPaymentDetailInnerNew also sets isPageFinished at its end.
                    printPaymentDetailInnerNew(jpdo, phdo, piInvoices, count, paymenttHeaders);
                    // Same copy-label rule as printPaymentDetail.
                    isDuplicate = !TextUtils.isEmpty(isDuplicate) ? "DUPLICATE" : "ORIGINAL";
                    printCommonFooterCenter("Salesman Signature", "Customer Signature", isDuplicate + "");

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


        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Prints the route summary in one page: inventory status lines built from the given strings, a
     * stock variance from detfectArray and the day's sales balance, then 22 blank lines. The
     * printer is closed after printing and after any failure.
     */
    public void printRouteSummary(double currentInventory, String load,
                                  String csold, String cUnload, String[] detfectArray,
                                  String salesBlnceFo, String invoiceBlnce,
                                  String invoiceBlnceo, String serail) {
        // Resets shared totals and the section flags.
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;

        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        // serail must contain a comma; with fewer than two parts the index access throws and the
        // catch closes the printer.
        String data[] = serail.split(",");
        String devideId = data[0];
        String status = data[1];
        try {
            if (linePrinter != null) {

                // Summary header writes ASCII bytes in double size.
                printHeaderSummary();

                // Title after 27 blank columns.
                writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "ROUTE SUMMARY"));
                writeText("\r\n");

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));

                // These writes use ASCII bytes at double width and do not change the budget.
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "CLOSING INVENTORY:", "","" + currentInventory));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "BEGINNING INVENTORY:", "0.00", ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "LOAD:", "+" + load, ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "LESS:", "", ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "       CURRENT SOLD:", "+" + csold, ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "       CURRENT UNLOAD:", "+" + cUnload, ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "", "", "____________________________"));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "CALCULATED INVENTORY:", "", "+" + "0.00"));

                // Stock variance is the first element when present, otherwise 0.
                if (detfectArray != null
                        && detfectArray.length > 0) {
                    writeTextLargeSummary(String
                            .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                    "", "STOCK VARIANCE:", "",
                                    deffAmt.format(StringUtils
                                            .getDouble(detfectArray[0]))));
                } else {
                    writeTextLargeSummary(String
                            .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                    "", "STOCK VARIANCE:", "", deffAmt
                                            .format(0)));
                }


                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "", "", "____________________________"));
                // Inventory variance is 0 minus the stock variance: 12.5 becomes -12.5 in the
                // deffAmt format.
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "INVENTORY VARIANCE:",
                                "",
                                deffAmt.format(StringUtils
                                        .getDouble("0.00")
                                        - (detfectArray != null && detfectArray.length > 0
                                        ? StringUtils.getDouble(detfectArray[0]) : 0)
                                )));

                // Blank line between the inventory and cash blocks.
                writeTextSummary("\r\n");

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));

                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "",
                                "+" + salesBlnceFo));

                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "", "",
                                "==========================================="));
                // The 22 trailing lines go through writeTextSummary, so maxPrintLenth is not
                // touched.
                for (int i = 0; i < 22; i++) {

                    writeTextSummary("\r\n");
                }
                // A single page, so the flag is set directly.
                isPageFinished = true;
                // Closed after the summary.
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

    /**
     * Writes a fixed block of inventory, cash and variance labels with literal figures. No
     * parameter or field feeds the values, and none of its writes change maxPrintLenth.
     */
    private void printRouteDetailInnernew() {

                // Section headings are double-size bold; the lines below are plain.
                writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));

                writeText("\r\n");

                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "ACTUAL INVENTORY:", "", "+41.17"));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "BEGINNING INVENTORY:", "+24521.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "LOAD:", "+5451.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "INVENTORY ADJUSTEMENT:", "+891.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "LESS", "", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       CURRENT SOLD:", "+211.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       CURRENT UNSOLD:", "+891.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       CURRENT SPOILS:", "+145.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       INVENTORY ROUNDING:", "+178.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "CALCULATED INVENTORY:", "", "+541.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "FRESH VARIANCE:", "", "+541.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "RETURNS VARIANCE:", "", "+131.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "CONTAINERS VARIANCE:", "", "+147.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "INVENTORY VARIANCE:", "", "+1.17"));

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));

                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "",
                                "+145424.17"));

                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "==========================================="));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "CASH SUBMITTED:", "", "+2121.17"));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "CHEQUE SUBMITTED:", "", "+121.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "SALES + BALANCE FORWARD:", "+451.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "RECEIVED ON ACCOUNT:", "+145.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "TAXES:", "+165.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "LESS:", "", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       AUTHORIZED CHARGES:", "+98.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       UNAUTHORIZED CHARGES:", "+451.17",
                                ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       EXPENSES:", "+781.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       DISCOUNT:", "+6391.17", ""));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "", "____________________________", ""));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "",
                        "CALCULTAED CASH/CHEQUE DUE:", "", "+2121.17"));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "", "",
                        "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "CASH VARIANCE:", "", "+12211.17"));

                // Third block of the fixed layout.
                writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "PREVIOUS ROUTE VARIANCE:", "",
                                "+211.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "ACCOUNTING ADJUSTEMENT:", "",
                                "+1211.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "TOTAL VARIANCE:", "", "+1211.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));



    }

    /**
     * Prints the sales summary on one run: header, title, then printSalesDetailInner for cash, TC
     * and credit invoices, collections and shortage. The grand totals are zeroed first, and the
     * printer is closed afterwards and after any failure.
     */
    public void printSalesSummary(Vector<TrxHeaderDO> orderList, Vector<PaymentHeaderDO> paymentarraylist, double OnAccountVal,String temp[]) {
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                // Summary header uses ASCII byte writes.
                printHeaderSummary();
                writeTextSummary("\r\n");
                writeTextLargeBoldSummary(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "SALES SUMMARY"));
                writeTextSummary("\r\n");
                // Grand totals used by the credit section's INVOICE GRAND TOTAL line.
                totalsales=0;
                totalnetsales=0;
                totalTax=0;
                totaldisc=0;
                totalamntpaid=0;
               // temp must have at least two elements: shortage amount and name.
               printSalesDetailInner(orderList, paymentarraylist, OnAccountVal,temp);
                // Closed after the summary.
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

    /**
     * Prints the bad-returns summary: header, title, then printBadReturnInner with the totals of
     * orderList. The loop makes one pass because isPageFinished is set before the inner call.
     */
    public void printBadReturnSummary(Vector<TrxDetailsDO> orderList) {
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                // One pass per page.
                do {
                    // Summary header writes ASCII bytes.
                    printHeaderSummary();
                    writeText("\r\n");
                    writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s %2$-" + 11 + "." + 11 + "s \r\n", "", "BAD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO trxHeaderDO1 = new TrxHeaderDO();
                    TrxDetailsDO trxDetailsDO = null;
                    for (int i = 0; i < 5; i++) {
                        trxDetailsDO = new TrxDetailsDO();
                        trxDetailsDO.itemCode = "123456789";
                        trxDetailsDO.agencyName = "Item Description";
                        trxDetailsDO.taxType = "NET";
                        trxDetailsDO.priceUsedLevel1 = 1;
                        trxDetailsDO.priceUsedLevel2 = 1;
                        trxDetailsDO.priceUsedLevel3 = 0;
                        trxDetailsDO.calculatedDiscountAmount = 0;
                        trxHeaderDO1.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                    }
                    // Marking the page finished before printing limits the loop to this pass.
                    isPageFinished = true;
                    // Writes the headings and the totals over all rows.
                    printBadReturnInner(orderList);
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

    /**
     * Prints the good-returns summary in a single pass, the same way as the bad-returns report.
     */
    public void printGoodReturnSummary(Vector<TrxDetailsDO> orderList) {

        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                do {
                    printHeaderSummary();
                    writeText("\r\n");
                    // Title after 14 blank columns.
                    writeTextLargeBold(String.format("%1$-" + 14 + "." + 14 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "GOOD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO trxHeaderDO1 = new TrxHeaderDO();
                    TrxDetailsDO trxDetailsDO = null;
                    for (int i = 0; i < 5; i++) {
                        trxDetailsDO = new TrxDetailsDO();
                        trxDetailsDO.itemCode = "123456789";
                        trxDetailsDO.agencyName = "Item Description";
                        trxDetailsDO.taxType = "NET";
                        trxDetailsDO.priceUsedLevel1 = 1;
                        trxDetailsDO.priceUsedLevel2 = 1;
                        trxDetailsDO.priceUsedLevel3 = 0;
                        trxDetailsDO.calculatedDiscountAmount = 0;
                        trxHeaderDO1.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                    }
                    // Set before printing, so the loop ends after this pass.
                    isPageFinished = true;
                    printGoodReturnInner(orderList);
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

    /**
     * Prints item rows for good returns, then the total value, pads the page to 55 lines and adds
     * a signature line for store keeper and salesman.
     */
    private void printGoodReturnInner(Vector<TrxDetailsDO> vect) {

        // Header and rows use writeText and writeTextBold, which do not change maxPrintLenth;
        // rowcount stands in for the page position here.
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "ITEM#", "ENGLISH DESCRIPTION","", "", "QTY","AMOUNT"));
        addNewLines(1);

        // Row counting starts at 20 for the lines above the table.
        int rowcount=20;
        float totalbillamnt=0;
        // Stops at row count 55, so at most 35 items are printed.
        for (int i = 0; i < vect.size()&&rowcount<55; i++, rowcount++) {

            TrxDetailsDO lpsdo = vect.get(i);

            // Each row shows quantityLevel1 and quantityLevel2 with plus signs and the calculated
            // amount.
            writeText(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", lpsdo.itemCode+"",lpsdo.itemDescription+"","","+"+lpsdo.quantityLevel1+"/", "+"+lpsdo.quantityLevel2,"+"+ lpsdo.calculatedamnt));
            // The total sums calculatedamnt for printed rows only.
            totalbillamnt+=lpsdo.calculatedamnt;
        }
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "","","", "", "", "__________________"));
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "","","", "", "TOTAL VALUE:",totalbillamnt+""));

        // pad the page up to 55 lines before the signature footer
        if (55 - (rowcount) > 0) {
            // Pads the rest up to 55: with 10 items rowcount is 30 and 25 blank lines follow.
            int rowCount = 55 - (rowcount);
            for (int i = 0; i < rowCount; i++) {
                writeText("\r\n");
            }
        }

        // rowcount never passes 55, so the signature block is always written.
        if((55 - (rowcount))>=0){


            writeTextBold(String.format("%1$-80.80s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
            writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "STORE KEEPER", "", "","", "SALESMAN",""));

        }


    }

    /**
     * Writes the column headings and then only totals: each row's calculated amount, requested
     * quantity and level-2 quantity are summed over the whole list.
     */
    private void printBadReturnInner(Vector<TrxDetailsDO> vect) {


        // Double-size ASCII writes; the budget is not changed.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n", "ITEM#", "DESCRIPTION", "CREDIT", "IN","QTY","AMOUNT"));


        writeTextLargeSummary(String.format("%1$-60.60s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
        double totalPrice=0.0d;
        double totalQTY1=0.0d;
        double totalQTY2=0.0d;

        // Sums every row without a page check.
        for (int i = 0; i < vect.size(); i++) {

            TrxDetailsDO lpsdo = vect.get(i);

            totalPrice+=lpsdo.calculatedamnt;
            totalQTY1+=lpsdo.requestedBU;
            totalQTY2+=lpsdo.quantityLevel2;
        }

        writeTextLargeSummary(String.format("%1$-60.60s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
        // Subtotal and grand total show the same sums, quantities as requested/level-2.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n", "","SUB TOTAL:","N/A","N/A",totalQTY1+"/"+totalQTY2,totalPrice+""));
        writeTextLargeSummary(String.format("%1$-60.60s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n", "","GRAND TOTAL:","N/A","N/A",totalQTY1+"/"+totalQTY2,totalPrice+""));
        writeTextLargeSummary("\r\n");

        // The returns total repeats the summed amount.
        writeTextLargeSummary(String.format("%1$-24.24s %2$-2.2s %3$20.20s \r\n", "TOTAL RETURNS",":", totalPrice+""));


    }

    /**
     * Builds the sales summary body: it splits transactions by customer type into cash, TC and
     * credit lists, prints each non-empty list with its totals, counts issued invoices and
     * distinct customers, prints collections and the shortage, and finally clears the section
     * flags for the next report.
     */
    public void printSalesDetailInner(Vector<TrxHeaderDO> vect,Vector<PaymentHeaderDO> vect1,double colamount,String[] shortageinfo) throws UnsupportedEncodingException, IOException {

        // Collects distinct client codes for the visited-customer count.
        ArrayList<String> cuscode = new ArrayList<String>();


        Vector<TrxHeaderDO> Cashlist=new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> tclist=new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> Credlist=new Vector<TrxHeaderDO>();

        // Every transaction lands in exactly one of the three lists.
        for(TrxHeaderDO thdodata : vect) {

            // cutomertype must be non-null: Cash goes to the cash list, General Credit to the
            // credit list, anything else to TC.
            if(thdodata.cutomertype.equalsIgnoreCase("Cash"))
            {
                Cashlist.add(thdodata);
            }
            else
            if(thdodata.cutomertype.equalsIgnoreCase("General Credit"))
            {
                Credlist.add(thdodata);
            }

            else {
                tclist.add(thdodata);
            }


            // List membership keeps the customer count distinct.
            if (!cuscode.contains(thdodata.clientCode)) {
                cuscode.add(thdodata.clientCode);
            }
        }


        // An empty cash list is done immediately.
        if(Cashlist.size()<=0)
        {
            isFirstObjCompleted=true;
        }

        // Cash invoices print first.
        if(!isFirstObjCompleted)
        {
            // printSalesSummaryDetailsItemInner has no page check, so each list prints completely
            // in one call and the next section runs in the same call.
            printSalesSummaryDetailsItemInner(Cashlist,"TOTAL CASH INVOICES","CASH INVOICES");

        }


        // TC invoices follow once the cash section is done.
        if(isFirstObjCompleted&&!isSecondObjCompleted)
        {

            // An empty TC list is marked done so credit can follow.
            if(tclist.size()<=0)
            {
                isSecondObjCompleted=true;
            }
            else if(tclist.size()> 0) {


                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalTaxAmount = 0.00;
                totalExciseDutyAmount = 0.00;
                totalNetAmount = 0.00;
                totalDistributorDisc = 0.00;
                totalOrderValue = 0;


                printSalesSummaryDetailsItemInner(tclist, "TOTAL TC INVOICES", "TC INVOICES");


            }


        }
        // Credit invoices come last.
        if(isFirstObjCompleted&&isSecondObjCompleted&&!isThirdObjCompleted)
        {

            if(Credlist.size()<=0)
            {
                isThirdObjCompleted=true;
            }

            else if(Credlist.size()> 0) {


                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalTaxAmount = 0.00;
                totalExciseDutyAmount = 0.00;
                totalNetAmount = 0.00;
                totalDistributorDisc = 0.00;
                totalOrderValue = 0;


                printSalesSummaryDetailsItemInner(Credlist, "TOTAL CREDIT INVOICES", "CREDIT INVOICES");

            }



        }

        // Invoice count is the sum of all three lists.
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","", "TOTAL NUMBER OF ISSUED INVOICE   :",""+(Cashlist.size()+Credlist.size()+tclist.size())));
        // Distinct client codes collected above.
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","", "TOTAL NUMBER OF CUSTOMER VISITED :","" + cuscode.size()));

        writeTextSummary("\r\n");

        // Sum of collected amounts for the totals below.
        double vectotal=0.0d;


        // Collections print only after all three sections are complete.
        if(isFirstObjCompleted&&isSecondObjCompleted&&isThirdObjCompleted) {




            try {
                // Failures here are logged and do not stop the summary.
                printCollections(vect1);
            }catch (Exception e)
            {
                LogUtils.errorLog("printCollections",e.getMessage());
            }

        }

        // Collection amounts parsed with getDouble.
        for(int i=0;i<vect1.size();i++)
        {
            vectotal+= StringUtils.getDouble(vect1.get(i).amount);
        }


        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","","","","__________________"));


        // Both total lines show the same collection sum.
        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","TOTAL COLLECTIONS:","","",""+deffAmt.format(vectotal)));
        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","","","","=================="));
        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","COLLECTIONS GRAND TOTAL:","","",""+deffAmt.format(vectotal)));

        writeTextSummary("\r\n");

        writeTextSummary("\r\n");

        writeTextSummary("\r\n");

        // Index 1 is the shortage name; empty prints N/A.
        String shtname=shortageinfo[1];


        // Index 0 is the shortage amount.
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","","SHORTAGE INVOICE-COLLECTION ("+(TextUtils.isEmpty(shtname)?"N/A":shtname)+") : ", ""+deffAmt.format(StringUtils.getDouble(shortageinfo[0]))));
        // Payable is shortage plus the rounded collections: 15 + 300 = 315.
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","","TOTAL PAYABLE BY SALESMAN :","" + deffAmt.format(StringUtils.getDouble(shortageinfo[0]) + StringUtils.getDouble(deffAmt.format(vectotal)))));

        writeTextSummary("\r\n\n");

        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");

        // Clears the section flags so a later summary starts with the cash section again.
        isFirstObjCompleted=false;
        isSecondObjCompleted=false;
        isThirdObjCompleted=false;


    }

    /**
     * Writes a collections table with one row per payment header: document, customer, type, amount
     * paid, cash or cheque number and amount.
     */
    private void printCollections(Vector<PaymentHeaderDO> plnnrlist) throws  UnsupportedEncodingException,IOException{
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n","","COLLECTIONS"));

        writeTextSummary("\r\n");

        // Bold summary text is upper-cased and sent as ASCII bytes.
        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "DOCUMENT#", "CUSTOMER#","CUSTOMER NAME","","TYPE","","AMOUNT PAID","CASH/CHEQUE#","","","AMOUNT"));
        writehorinzontaldividerSummary();

        // No page check; every payment prints.
        for (int i = 0; i < plnnrlist.size(); i++) {

            PaymentHeaderDO lpsdo = plnnrlist.get(i);


            // Parsed amount is not used in the row, which prints the stored text.
            double paidamnt=StringUtils.getDouble(lpsdo.amount);

            // Row values are printed as stored strings.
            writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",""+lpsdo.DoCNo,""+lpsdo.CustomerCode,""+lpsdo.CustomerName,"",""+lpsdo.paymentType,"",""+lpsdo.amntpaid,""+lpsdo.CashCheque,"","",""+lpsdo.amount));

        }

    }

    /**
     * Prints one section of the sales summary: heading, column titles, a row per transaction from
     * linePrintedCount and the section totals. Credit sections leave the due column blank and also
     * print the invoice grand total across all sections.
     */
    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vect,String inft,String infol) throws UnsupportedEncodingException,IOException{

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n","",infol));
        writeTextSummary("\r\n");

        // Sections whose total label lacks CREDIT show a DUE column.
        if(!inft.contains("CREDIT"))
        {
            writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "DOCUMENT NO", "CUST. NO.","CUSTOMER","TYPE","G.SALES","RETURNS","GOOD RTNS","DISC","TAX","NET SALES","AMNT PAID","DUE"));
        }
        else
        {
            writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "DOCUMENT NO", "CUST. NO.","CUSTOMER","TYPE","G.SALES","RETURNS","GOOD RTNS","DISC","TAX","NET SALES","AMNT PAID",""));

        }

        writehorinzontaldividerSummary();

        // Section totals are local to this call.
        double totalgrndamnt=0.0d;
        double totaldisc=0.0d;
        double totalgross=0.0d;
        double totalreplacement=0.0d;
        double totalgoodrtrns=0.0d;
        double totaltax=0.0d;
        double totalamntpaid=0.0d;
        double totaldue=0.0d;

        // No page check, so the whole list prints in one call.
        for(int i=linePrintedCount;i<vect.size();i++)
        {
            TrxHeaderDO thdo=vect.get(i);

            // OrderValue is a string parsed with getDouble.
            totalgross+=StringUtils.getDouble(thdo.OrderValue);
            // Amounts are formatted and parsed back so totals add rounded values.
            totalreplacement+=StringUtils.getDouble(deffAmt.format(thdo.replacementAmount));
            totalgoodrtrns+=StringUtils.getDouble(deffAmt.format(thdo.goodrtns));
            totalgrndamnt+=StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount));

            // Discount combines regular and promotional discounts.
            totaldisc+=StringUtils.getDouble(deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount));

            totaltax+=StringUtils.getDouble(deffAmt.format(thdo.totalTAXAmount));
            totalamntpaid+=StringUtils.getDouble(deffAmt.format(thdo.AmntPaid));

            // Grand totals accumulate across the cash, TC and credit sections of one report.
            this.totalsales+=StringUtils.getDouble(thdo.OrderValue);
            this.totalnetsales+=StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount));
            this.totaldisc+=StringUtils.getDouble(deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount));
            this.totalTax+=StringUtils.getDouble(deffAmt.format(thdo.totalTAXAmount));
            this.totalamntpaid+=StringUtils.getDouble(deffAmt.format(thdo.AmntPaid));

            // Due is grand amount less amount paid: 120 - 100 = 20.
            totaldue+=StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount-thdo.AmntPaid));



            // Advances the shared index before writing the row.
            linePrintedCount++;

            // Non-credit rows include the due amount.
            if(!inft.contains("CREDIT"))
            {



                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", thdo.trxCode+"",thdo.clientCode+"",thdo.siteName+"",thdo.itemType+"",StringUtils.getDouble(thdo.OrderValue)+"",deffAmt.format(thdo.replacementAmount)+"",thdo.goodrtns+"",deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount)+"",deffAmt.format(thdo.totalTAXAmount),StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount))+"",StringUtils.getDouble(deffAmt.format(thdo.AmntPaid))+"",StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount-thdo.AmntPaid))+""));


            }

            else
            {
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", thdo.trxCode+"",thdo.clientCode+"",thdo.siteName+"",thdo.itemType+"",StringUtils.getDouble(thdo.OrderValue)+"",deffAmt.format(thdo.replacementAmount)+"",thdo.goodrtns+"",deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount)+"",deffAmt.format(thdo.totalTAXAmount),StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount))+"",StringUtils.getDouble(deffAmt.format(thdo.AmntPaid))+"",""));

            }



        }

        // After the last row, the index is cleared and the next unset section flag is raised.
        if(this.linePrintedCount==vect.size())
        {
            linePrintedCount=0;


            // Raising the first unset flag marks this section done in order.
            if(!isFirstObjCompleted)
            {

                isFirstObjCompleted=true;
            }

            else if(isFirstObjCompleted&&!isSecondObjCompleted)
            {

                isSecondObjCompleted=true;


            }

            else if(isFirstObjCompleted&&isSecondObjCompleted&&!isThirdObjCompleted)
            {

                isThirdObjCompleted=true;


            }





            // Non-credit sections print their own totals with due.
            if(!inft.contains("CREDIT"))
            {


                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n","","=================================================================="));
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "","",inft+":","",StringUtils.getDouble(deffAmt.format(totalgross))+"",totalreplacement+"",totalgoodrtrns+"",deffAmt.format(totaldisc)+"",deffAmt.format(totaltax),StringUtils.getDouble(deffAmt.format(totalgrndamnt))+"",StringUtils.getDouble(deffAmt.format(totalamntpaid))+"",deffAmt.format(totaldue)+""));


            }
            // Credit sections print their totals and then the grand totals over all sections.
            if(inft.contains("CREDIT"))
            {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n","","=================================================================="));
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "","",inft+":","",StringUtils.getDouble(deffAmt.format(totalgross))+"",totalreplacement+"",totalgoodrtrns+"",deffAmt.format(totaldisc)+"",deffAmt.format(totaltax),StringUtils.getDouble(deffAmt.format(totalgrndamnt))+"",StringUtils.getDouble(deffAmt.format(totalamntpaid))+"",""));


                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n","","=================================================================="));
                // Grand totals come from the fields summed across all sections of this report.
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "","","INVOICE GRAND TOTAL:","",""+deffAmt.format(this.totalsales)+"","","",""+deffAmt.format(this.totaldisc)+"",deffAmt.format(this.totalTax),""+deffAmt.format(this.totalnetsales)+"",""+deffAmt.format(this.totalamntpaid)+"",""));

            }
            writeTextSummary("\r\n");



            // Clears the quantity counters before the next section.
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;


        }

    }

	/**
	 * Prints the cash reconciliation report: a list of labelled figures built from the arguments,
	 * then the cash due from the salesman (receivable collections plus shortage) and the signature
	 * block. A missing printer gives a toast after closeBT.
	 */
	public void printCashReconcilation(double BEGINNING_INVENTORY,String LOAD_FRESH,
									   String EXPIRY_RETURN,String FREE_GOODS,String RENT_GIVEN,
									   String UNLOAD,String ACCOUNT_RECEIVABLE,String[] SHORTAGE_STOCK,
									   double[] SHORTAGE_STOCK_DETAIL,double[] SHORTAGE_STOCK_DETAIL_QTY,
									   double CASH_SALE_ON_CASH,String SUM_OF_GOODS_SOLD,
									   String TOTAL_DISCOUNT,Double CASH_DUE,String remarks)
	{
		// Resets shared counters and flags before printing.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty=0;
		totaUnitQty=0;
		totalQty=0;
		linePrintedCount=0;
		isFirstObjCompleted = false;

		isPageFinished=false;
		// LinkedHashMap keeps insertion order, so the lines print in the order they are put here.
		LinkedHashMap map=new LinkedHashMap();
		map.put("BEGINNING INVENTORY", "");
		// Numeric strings are parsed and reformatted with deffAmt; SUM_OF_GOODS_SOLD, FREE_GOODS
		// and UNLOAD are printed as given.
		map.put("LOAD FRESH", "+"+deffAmt.format(StringUtils.getDouble(LOAD_FRESH)));
		map.put("SUM OF GOODS SOLD", "+"+SUM_OF_GOODS_SOLD);
		map.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE", "+"+deffAmt.format(StringUtils.getDouble(EXPIRY_RETURN)));
		// Fixed zero figures for good returns free and rent given.
		map.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ","+0.00");
		map.put("TOTAL DISCOUNT ", "+"+deffAmt.format(StringUtils.getDouble(TOTAL_DISCOUNT)));
		map.put("SUM OF FREE GOODS", "+"+FREE_GOODS);
		map.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+0.00");
		map.put("UNLOAD(GOOD+BAD RETURN)", "+"+UNLOAD);
		map.put("CALCULATED ENDING INVENTORY", "0.00");
		map.put("ACCOUNT RECEIVABLE COLLECTIONS", "+"+deffAmt.format(StringUtils.getDouble(ACCOUNT_RECEIVABLE)));
		// Display-only value without a sign.
		map.put("CASH SALE ON TC (DISPLAY ONLY)", ""+deffAmt.format(CASH_SALE_ON_CASH));
		// Missing shortage data prints +0 in the deffAmt format.
		if (SHORTAGE_STOCK != null && SHORTAGE_STOCK.length > 0){
			map.put("SHORTAGE STOCK VARIANCE", "+"+deffAmt.format(StringUtils.getDouble(SHORTAGE_STOCK[0])));
		}else {
			map.put("SHORTAGE STOCK VARIANCE", "+"+deffAmt.format(0L));
		}
		// Cash due is receivables plus shortage: 500 + 25 = 525.
		double total=StringUtils.getDouble(ACCOUNT_RECEIVABLE)
				+(SHORTAGE_STOCK != null && SHORTAGE_STOCK.length > 0 ? StringUtils.getDouble(SHORTAGE_STOCK[0]) : 0);

		try {
			// Printing only happens with a printer set.
			if (linePrinter!=null)
			{
				String headerFormat=	"%1$-" + 7 + "." + 7 + "s %2$-" + 26 + "." + 26+"s \r\n";

				// Summary header and title use ASCII byte writes.
				printHeaderSummary();
				writeTextLargeBoldSummary(String.format(headerFormat, "", "CASH RECONCILIATION REPORT"));
				writeTextLargeBoldSummary("\r\n");
				writeTextLargeBoldSummary("\r\n");
				// One line per map entry in insertion order.
				printInner(map);
				// Double.parseDouble throws on a non-numeric ACCOUNT_RECEIVABLE; the catch then
				// closes the printer.
				printFooter1(Double.parseDouble(ACCOUNT_RECEIVABLE), CASH_DUE, remarks,total);
				writeText("\r\n");

			}
			// closeBT runs even when linePrinter is null and nothing was printed. The toast shows
			// only in that case.
			closeBT();
			if (linePrinter == null) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context,"Device out reach",Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch(Exception e) {

			try {
				closeBT();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}

	/**
	 * Writes fixed literal header lines for route, salesman, date and page.
	 */
	private void printHeader() {
		addNewLines(1);

		writeTextLarge(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s "
						+" %5$11.11s \r\n",
				"ROUTE# 1103","SMAN# 7623",
				"JOHN SAMPLE DOC ","DATE 19/06/16 11:28","TIME 11:28"));
		writeTextLarge(String.format("%1$-12.12s %2$16.16s %3$22.22s %4$13.13s %5$12.12s \r\n",
				"11:28 ARABIC","19/06/16 ARABIC",
				"SAMPLE NAME ARABIC","7623 ARABIC"," 11013 ARABIC"));
		writeTextLarge("\r\n");

		writeTextLarge(String.format("%1$-11.11s %2$12.12s %3$21.21s %4$21.21s "
						+" %5$10.10s \r\n",
				"1 ARBIC","","SALESMAN DATE 19/06/16","","PAGE 1"));
		writeTextLarge("\r\n");
		writeTextLarge("\r\n");
	}

	/**
	 * Writes fixed literal header lines for returns, then two feed lines.
	 */
	private void printHeaderReturns() {

		writeText(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s "
						+" %5$11.11s",
				"ROUTE# 1103","SMAN# 7623",
				"JOHN SAMPLE DOC ","DATE 19/06/16 11:28","TIME 11:28"));
		writeText(String.format("%1$-10.10s %2$22.22s %3$17.17s %4$13.13s %5$13.13s",
				"11:28","19/06/16 ARABIC ARABIC","          ","7817 ARABIC"," 11013 ARABIC"));
		addNewLines(1);

		writeText(String.format("%1$-15.15s %2$8.8s %3$21.21s %4$21.21s "
						+" %5$10.10s",
				"1 ARBIC 123456","ARABIC","SALESMAN DATE 19/06/16","DOC# 123456","PAGE 1"));
		addNewLines(2);
	}

	/**
	 * Writes each key and value on its own line: 5 blank columns, the key in 45 columns and the
	 * value right-aligned in 10.
	 */
	private void printInner(LinkedHashMap<String, String> map) {

		// Iterates in the map's order, which is insertion order for a LinkedHashMap.
		for (String itemCode:map.keySet())
		{

			String key = itemCode;
			String value = map.get(itemCode);
				// Keys longer than 45 characters are cut.
				writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
								+ "%3$10.10s \r\n", "", "" + key, "" + value));
		}

	}

	/**
	 * Prints the cash due from totalAmt, blank lines for additions and deductions, the final due
	 * line and three signature captions.
	 */
	private void printFooter1(Double amount,Double amount1,String remarks,double totalAmt)
	{
		writeText("\r\n");
		writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
						+"%3$10.10s \r\n","","","--------------------"));
		addNewLines(1);
		// Cash due shows totalAmt in the deffAmt format.
		writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
						+"%3$10.10s \r\n","","CASH DUE FROM SALESMAN","" + deffAmt.format(totalAmt)));
		writeText("\r\n\n");
		writeText("\r\n\n");
		writeText("\r\n\n");
		writeText("\r\n");
		// Two numbered blank rows for manual additions or deductions follow.
		writeTextLargeSummary(String.format("%1$-5.5s %2$-52.52s ",
				"", "OTHER ADDITIONS/DEDUCTIONS"));
		writeTextLargeSummary("\r\n");
		writeTextLargeSummary(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
				"","1.","-------------------------------------------"));
		writeTextLargeSummary("\r\n\r\n");
		writeTextLargeSummary(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
				"","2.","-------------------------------------------"));
		writeTextLargeSummary("\n\n");
		writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
						+"%3$10.10s \r\n","","FINAL CASH AMOUNT DUE FROM SALESMAN","-----------------"));
		writeTextLargeSummary("\r\n\n");
		// Signature rules for salesman, supervisor and accountant.
		writeTextLargeSummary(String.format("%1$-22.22s"+ " %2$-22.22s "
						+"%3$20.20s","-------------------","--------------------","--------------------"));
		writeTextLargeSummary("\r\n");

		writeTextLargeSummary(String.format("%1$-22.22s"+ " %2$-22.22s "
						+"%3$20.20s","SALESMAN SIGNATURE","SUPERVISOR SIGNATURE","ACCOUNTANT SIGNATURE"));
		writeTextLargeSummary("\r\n");

	}

	/**
	 * Prints today's journey-plan customers, 40 per page, with a header and column titles on each
	 * page. It writes to linePrinter without a null check, so the printer must be set.
	 */
	public void printDailyJPCustomers(ArrayList<JourneyPlanDO> arrJPDo) {

		// Starts from the first customer.
		linePrintedCount = 0;
		do {

			// Route code falls back to N/A only when the preference returns null.
			writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$15.15s %4$25.25s \r\n",
					"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
					"SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
					"  ", "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " TIME " + CalendarUtils.getHoursAndMins()));


			// Second header line repeats the same fields in reversed order.
			writeTextLarge(String.format("%1$-25.25s %2$-15.15s %3$11.11s %4$12.12s \r\n",
					"" + CalendarUtils.getHoursAndMins() + " TIME " + CalendarUtils.getCurrentDateAsStringForPrint() + " DOC DATE",
					"",
					"SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
					"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));


			// Page label uses pageCount, which printJPInner increments for each page.
			writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
					pageCount + " page", "",
					"SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
					" ",
					"PAGE " + pageCount));


			addNewLines(1);
			// The centred title takes two units of budget.
			printCommonHeader("CUSTOMER LIST - TODAY'S SCHEDULE");

			addNewLines(1);
			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					"CUSTOMERS".toUpperCase(),
					"English Name".toUpperCase(), "ARABIC Name".toUpperCase(), "Payment Type".toUpperCase(),"PHONE","CONTACT NAME".toUpperCase()));


			writeTextLarge(String.format("%1$68.68s\r\n",
					"--------------------------------------------------------------------"));

			// Prints up to 40 customers and sets isPageFinished when the list is done.
			printJPInner(arrJPDo);

		} while (!isPageFinished );


		// A final divider when more than 20 lines remain.
		if (isPageAvailable(maxbottomLenth)) {
			writeTextLarge(String.format("%1$68.68s\r\n",
					"--------------------------------------------------------------------"));
		}

		// Pads to 20 lines.
		while (isPageAvailable(maxbottomLenth)) {
			addNewLines(1);
		}

	}

	// Prints up to 40 customers from the current position, then pads the rest of the page.
	private void printJPInner(ArrayList<JourneyPlanDO> arrJPDo) {
		int count=0;
		// Each call is one page, so the page number advances here.
		pageCount++;
		// Local copy of the resume index that advances alongside the field.
		int linePrintedCount1=this.linePrintedCount;
		// Rows go through writeTextBold, which does not change maxPrintLenth.
		for(int i=linePrintedCount1;i<arrJPDo.size();i++){
			JourneyPlanDO jpdo = arrJPDo.get(i);

			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					jpdo.site,jpdo.siteName, jpdo.SiteName_ar,jpdo.printPaymentType,jpdo.phoneNumber,jpdo.contectPersonName));
		count++;
			linePrintedCount1++;
			this.linePrintedCount++;
			// A full page stops at 40 customers.
			if(count==40)
				break;
		}
		// Pads to a fixed height of 48 lines: 25 customers leave 23 blank lines, a full page
		// leaves 8.
		int max=40-count+8;
		for(int i=0;i<max;i++)
			addNewLines(1);
		// All customers printed: end the loop and clear the index.
		if(this.linePrintedCount >= arrJPDo.size())
		{
			this.isPageFinished = true;
			this.linePrintedCount = 0;
		}
		else
			this.isPageFinished = false;

	}

	/**
	 * Prints one accounts-receivable receipt: header, a table of pending invoices with the amount
	 * paid on each, then a payments table with balances after payment. phDo must carry at least
	 * one payment detail, whose amount, type and cheque number are used. The method always
	 * finishes the page and resets linePrintedCount.
	 */
	public void printPaymentDetailInner(JourneyPlanDO jpDO,PaymentHeaderDO phDo, ArrayList<PendingInvicesDO> arrPendingInvoices,
										int pageNo) throws IOException {

		// Route code falls back to N/A only when the preference returns null.
		writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n",
				"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", ""): "N/A"),
				"SMAN#"+preference.getStringFromPreference(Preference.USER_ID,""),
				"  "+ jpDO.siteName,"DATE "+ CalendarUtils.getCurrentDateAsStringForPrint()+ " "+CalendarUtils.getHoursAndMins()));

		// Time and date are joined with no separator.
		writeTextLarge(String.format("%1$-19.19s",
				CalendarUtils.getHoursAndMins()+CalendarUtils.getCurrentDateAsStringForPrint()+" DATE"));
		// Arabic site name is right-aligned in 21 columns without a newline.
		addArabicPaddingLeftWithoutNewLine(jpDO.arabicSiteName, 21);
		writeTextLarge(String.format("%1$11.11s %2$12.12s \r\n",
				"SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
				"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
		// Counts the two header lines.
		maxPrintLenth -= 2;

		// Page label and document number use pageCount and preReceiptId.
		writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
				pageCount + " page", phDo.preReceiptId+"DOC# ",
				  "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
				 "DOC# "+phDo.preReceiptId,
				"PAGE " + pageCount));


		maxPrintLenth -= 1;
		addNewLines(1);


		// Title takes two units of budget.
		printCommonHeader("ACCOUNTS RECEIVABLE");



		maxPrintLenth--;
		addNewLines(1);

		// Customer number line.
		writeTextLarge(String.format("%1$-20.20s \r\n",
				"CUST # "+jpDO.site));

		writeTextLarge(String.format("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n",
				""+jpDO.siteName,
				"",""));
		writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
				"INVOICE#","INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID"));


		writeTextLarge(String.format("%1$68.68s \r\n","--------------------------------------------------------------------"));
		// Counts the column heading, divider and customer lines.
		maxPrintLenth-=4;
		// Throws when vecPaymentDetails is empty; only the first detail is used.
		PaymentDetailDO paymentDetailDO=phDo.vecPaymentDetails.get(0);

		// Local index advances alongside the field.
		int linePrintedCount1=this.linePrintedCount;
		for(int i=linePrintedCount1;i<arrPendingInvoices.size();i++){
			// Each invoice row needs room plus 39 reserved lines.
			if (isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)){
				PendingInvicesDO pendingInvicesDO=arrPendingInvoices.get(i);
				// Invoice date shown as dd/MM/yy; amounts use deffAmt.
				writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
						pendingInvicesDO.invoiceNo,CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate),
						deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)),
						deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)),
						deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount))));
				// One budget unit per row.
				maxPrintLenth-=1;
				linePrintedCount1++;
				this.linePrintedCount++;

			}else{
				break;
			}

		}


			// The total shows the payment detail's Amount, not a sum of the rows.
			writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
						"", "", "","",
					"============="));
				// Total amount paid from the first payment detail.
				writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n",
						"", "","","TOTAL AMOUNT PAID",
						deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount))));
		addNewLines(1);

		writeTextLarge(String.format("%1$-20.20s \r\n",
				"TOTAL PAYMENTS"));
		addNewLines(1);

		// Payments table in compressed bold.
		writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
				"INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE","CHECK NUMBER",
				"INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));
		// Counts the payments heading lines.
		maxPrintLenth-=4;

		// Sum of balances after payment across printed rows.
		double totalLatBalance=0;
		double lastCurrent=0;
		int index=0;
		// This table starts again from the first invoice, independent of the table above.
		while (index<arrPendingInvoices.size() && isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)) {

				PendingInvicesDO pendingPayDO = arrPendingInvoices.get(index);
				double currentBalance=0;
				// Balance after payment is last balance less paying amount: 100 - 120 = -20.
				currentBalance=(StringUtils.getDouble(pendingPayDO.lastbalance))-(StringUtils.getDouble(pendingPayDO.payingAmount));
				// The sum adds the unclamped balance, so -20 lowers the total.
				totalLatBalance=totalLatBalance+currentBalance;
				// negative balances are printed as zero
				currentBalance=currentBalance<0?lastCurrent=0:currentBalance;
				writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
					pendingPayDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingPayDO.invoiceDate),
					CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phDo.paymentDate),
					paymentDetailDO.PaymentTypeCode,paymentDetailDO.ChequeNo,
					""+deffAmt.format(StringUtils.getDouble(pendingPayDO.lastbalance)),
					""+deffAmt.format(StringUtils.getDouble(pendingPayDO.payingAmount)),
					"", deffAmt.format(currentBalance)));
				maxPrintLenth-=1;
				index++;
				this.linePrintedCount++;
			}
			// A negative total is printed as zero.
			totalLatBalance=totalLatBalance<0?lastCurrent=0:totalLatBalance;
			addNewLines(1);

			// Totals show the payment detail's Amount.
			writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
					"", "", "", "","TOTALS", "",
					deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)), "", ""));

			addNewLines(1);

		// Current balance is the clamped sum.
		writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
					"", "", "", "","CURRENT BALANCE", deffAmt.format(totalLatBalance), "", "", ""));

		maxPrintLenth-=2;

		// Pads to 25 lines before the closing divider.
		while (isPageAvailable(maxbottomLenth+5))
		{
			addNewLines(1);
		}
		writeTextLarge(String.format("%1$68.68s\r\n",
				"--------------------------------------------------------------------"));
		maxPrintLenth--;
		addNewLines(1);
		// The receipt always ends on this page.
		this.linePrintedCount = 0;
		isPageFinished=true;

	}

	/**
	 * Counts detail rows whose itemType equals type, ignoring case; itemType must be non-null.
	 */
	private int getItemSize(TrxHeaderDO trxHeaderDO, String type) {
		int totalSizePrice = 0;
		int count=0;

		while (count<trxHeaderDO.arrTrxDetailsDOs.size()) {
			TrxDetailsDO itemDO = trxHeaderDO.arrTrxDetailsDOs.get(count);
			if (itemDO.itemType.equalsIgnoreCase(type))
				totalSizePrice++;
			count++;
		}
		return  totalSizePrice;

	}

    /**
     * Writes the summary header through double-size ASCII byte writes; none of these lines change
     * maxPrintLenth.
     */
    private void printHeaderSummary() {
        writeTextLargeSummary("\r\n");
        // Header lines end with a bare carriage return.
        writeTextLargeSummary(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""),
                "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), preference.getStringFromPreference(Preference.USER_NAME, "") + "        DOC", "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeTextLargeSummary(String.format("%1$-20.20s %2$20.20s %3$11.11s %4$14.14s \r", CalendarUtils.getDateTimePatternOns() + " DATE",
                preference.getStringFromPreference(Preference.USER_NAME, ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", "")));
        // Page label uses pageCount and a fixed document number text.
        writeTextLargeSummary(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCount + "PAGE", "11021512545 DOC#", "SALES DATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary("\r\n");
    }

    /**
     * 136-column divider in bold summary style.
     */
    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {
        writeTextBoldSummary(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Prints a sales invoice with separate sales, replacement and FOC tables, each scanning the
     * whole detail list for its own item type, and writes the closing totals only when every
     * detail row has been printed. It always marks the page finished.
     */
    public void printOrderDetailsInnerNew(JourneyPlanDO jpdo, TrxHeaderDO thdo, String docType, int pageNo, boolean isCustomerCopy) throws UnsupportedEncodingException, IOException {
        focItemSize = 0;
        count = 0;
        replaceItemSize = 0;
        salesOrderSize = 0;
        //HEADER
        writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s", "CUST# " + jpdo.site, "TEL# " + jpdo.mobileNo1, "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.site + "    "));
        // Site code and name on the left, site code after fixed text on the right.
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", jpdo.site.trim() + "-" + jpdo.siteName, "Arbic site name N/A" + jpdo.site));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "CUST. BARCODE: N/A", "N/A  :CUST. BARCODE"));
        writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate)));
        writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "SOP#  O-", ""));

        addNewLines(1);
        writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"));
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "       ",
                "                ",
                "                  ",
                "   ",
                "         ",
                "  CASE",
                " UNIT",
                "    CASH",
                "TOTAL",
                " "));
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "ITEM NO",
                "ENGLISH DESCRIPTION",
                "ARABIC DESCRIPTION",
                "UPC",
                "CASE/UNIT",
                "PRICE",
                "PRICE",
                "DISCOUNT",
                "TAX",
                "AMOUNT"));

        // 136-column divider.
        writehorinzontaldivider();

        addNewLines(1);

        // Section totals cleared before the sales table.
        totalCasesNew = 0.0f;
        totalUnitNew = 0.0f;
        totalDiscount = 0.0f;
        totalTaxAmount = 0.0f;
        totalExciseDutyAmount = 0.0f;
        totalNetAmount = 0.0f;
        totalDistributorDisc = 0.0f;

        // Item counts by type: o for sales, R for replacement, f for FOC.
        salesOrderSize = getItemSize(thdo, "o");
        replaceItemSize = getItemSize(thdo, "R");
        focItemSize = getItemSize(thdo, "f");


        // Every section scans from the same starting row, so linePrintedCount is put back before
        // each one.
        int sectionStartLine = linePrintedCount;
        // Sales rows are those with itemType O.
        printSalesItems(thdo, isCustomerCopy);
        // Replacement rows print only when the header has a positive replacement amount.
        if (thdo.replacementAmount > 0) {
            linePrintedCount = sectionStartLine;
            printReplacementItems(thdo, isCustomerCopy);
        }
        // FOC rows print when any row has itemType f.
        if (isFocItemAvailable(thdo)) {
            linePrintedCount = sectionStartLine;
            printFOCItems(thdo, isCustomerCopy);
        }

        // count grows once per printed row of any section, so the totals need every detail row to
        // be of one of the three types and to fit.
        if (count >= thdo.arrTrxDetailsDOs.size()) {


            // Pads until 33 lines remain before the totals.
            while (this.isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                addNewLines(1);
            }

            linePrintedCount = 0;
            isPageFinished = true;
            // Previous TC balance is fixed at zero.
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
            // Sales shows the sum of sales-row nets.
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(netSalesOrderAmount), ""));

            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
            // Damaged returns shows the replacement and FOC nets.
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGED RETURNS", "" + amountFormate.format(netSalesOrderAmountNew), ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+0.000", ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount), ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " TOTAL AMOUNT DUE", "+0.000", ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
            // Amount is sales plus replacement and FOC nets less both discounts: 500 + 20 - 30 =
            // 490.
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", "" + amountFormate.format((netSalesOrderAmount + netSalesOrderAmountNew - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount))), ""));
            writeTextLarge(String.format("%1$-66.66s \r\n", "=================================================================="));



            // Cash and cheque heading at 43 columns.
            writeTextLargeBold(String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS"));
            writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));

            // customerPaymentType must be non-null; cash customers get a dash line in the cheque
            // date column.
            if (jpdo.customerPaymentType.equalsIgnoreCase("CASH")) {
                writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", ""));
            } else {
                writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", ""));
            }
        }


        // Pads to 25 lines before the closing divider.
        while (this.isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }

        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        addNewLines(1);

        // Set on every path, so the caller's page loop ends after this page.
        isPageFinished = true;
    }

    /**
     * Prints the receipt with the list of payment headers: invoices with amounts paid, then a
     * payments table where every row shows the joined payment types and cheque numbers of all
     * headers. phdo must carry at least one payment detail. The page is always finished and the
     * row index cleared.
     */
    public void printPaymentDetailInnerNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> arr, int pageNo, ArrayList<PaymentHeaderDO> arrayListCheques) throws IOException {
        // Without an Arabic site name the first line carries the English name; otherwise it splits
        // over two lines without it.
        if (TextUtils.isEmpty(jpdo.arabicSiteName)) {
            writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$34.30s %4$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "  " + jpdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        } else {
            writeTextLarge(String.format("%1$-12.12s %2$11.11s", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, "")));
            addNewLines(1);
            writeTextLarge(String.format("%1$21.21s \r\n", "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        }

        // Counts the first header line.
        maxPrintLenth = maxPrintLenth - 1;

        // Page label and receipt number.
        writeTextLarge(String.format("%1$-6.6s %2$-15.15s %3$33.33s %4$17.17s %5$-5.5s", this.pageCount + " page", phdo.preReceiptId + "DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC# " + phdo.preReceiptId, "PAGE " + this.pageCount));
        maxPrintLenth = maxPrintLenth - 1;

        addNewLines(2);
        // Title with blank lines; the budget is reduced by hand below.
        printCommonHeader("ACCOUNTS RECEIVABLE");
        maxPrintLenth = maxPrintLenth - 1;

        addNewLines(1);
        writeTextLarge(String.format("%1$-20.20s \r\n", "CUST # " + jpdo.site));
        addNewLines(1);
        writeTextLarge(String.format("%1$-16.16s %2$-15.15s %3$16.16s %4$15.15s %5$14.14s\r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT",   "INVOICE BAL.", "AMOUNT PAID"));
        writeTextLarge(String.format("%1$80.80s \r\n", "--------------------------------------------------------------------------------"));

        // Counts heading, divider and customer lines.
        maxPrintLenth = maxPrintLenth - 5;


        // Throws when vecPaymentDetails is empty.
        PaymentDetailDO ipdo = phdo.vecPaymentDetails.get(0);

        // Sum of paying amounts for the total line.
        Double sumTotal = (double) 0;

        // First table resumes at linePrintedCount.
        for (int cOunt = linePrintedCount; cOunt < arr.size(); cOunt++) {
            // Each row needs room plus 39 reserved lines.
            if (this.isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = arr.get(cOunt);
                writeTextLarge(String.format("%1$-16.16s %2$-15.15s %3$16.16s %4$15.15s %5$14.14s\r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate), deffAmt.format(StringUtils.getDouble(pido.totalAmount)), deffAmt
                        .format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount))));

                // Adds the parsed paying amount.
                sumTotal = sumTotal + StringUtils.getDouble(pido.payingAmount);

                maxPrintLenth = maxPrintLenth - 1;
                linePrintedCount++;
            } else {
                break;
            }
        }


        // Divider under the paid column.
        writeTextLarge(String.format("%1$-16.16s %2$-15.15s %3$16.16s %4$15.15s %5$14.14s\r\n", "",  "","", "","============="));
        // Total paid from the rows, formatted with deffAmt.
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$22.22s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble("" + sumTotal))));


        addNewLines(1);
        writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
        addNewLines(1);
        // Payments table heading.
        writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));
        maxPrintLenth = maxPrintLenth - 4;

        String paymentType, checkNo = "";
        paymentType = "";
        // Tracks whether the first payment type has been placed.
        boolean isPaymentTypeWritenOnce = false;
        int chkCount = 0;

        double totalBal = 0;

        // Records whether any row had to wrap its payment types.
        boolean isMore11Digit = false;
        // This table starts again from the first invoice.
        for (int cOunt = 0; cOunt < arr.size(); cOunt++) {


            // Same 39-line reserve per row.
            if (this.isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = arr.get(cOunt);

                // Payment types and cheque numbers are rebuilt for each invoice, so every row
                // carries the same text.
                paymentType = "";
                isPaymentTypeWritenOnce = false;
                checkNo = " ";
                chkCount = 0;

                // Joins each header's first payment type with commas and appends cheque numbers
                // with no separator: CASH and CHQ with cheques 111 and 222 give CASH,CHQ and a
                // leading space followed by 111222. Every header needs at least one payment
                // detail.
                for (PaymentHeaderDO paymentHeaderDO : arrayListCheques) {

                    if (arrayListCheques.indexOf(paymentHeaderDO) < arrayListCheques.size() - 1) {
                        if (!paymentType.equalsIgnoreCase("")) {
                            paymentType += "," + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isPaymentTypeWritenOnce) {
                                paymentType = paymentType + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isPaymentTypeWritenOnce = true;
                            }
                        }

                        // checkNo starts as a single space, so it is never empty and every cheque
                        // number is appended.
                        if (!checkNo.equalsIgnoreCase("")) {
                            checkNo += paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (chkCount == 0) {
                                checkNo = checkNo + paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    } else {
                        if (!paymentType.equalsIgnoreCase("")) {
                            paymentType += "," + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isPaymentTypeWritenOnce) {
                                paymentType = paymentType + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isPaymentTypeWritenOnce = true;
                            }
                        }

                        if (!checkNo.equalsIgnoreCase("")) {
                            checkNo += paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (chkCount == 0) {
                                checkNo = checkNo + paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    }


                    // Counts headers processed for this invoice.
                    chkCount++;
                }

                // Balance after payment is last balance less paying amount.
                Double currentBal = StringUtils.getDouble(pido.lastbalance) - StringUtils.getDouble(pido.payingAmount);

                // The sum adds unclamped balances.
                totalBal = totalBal + currentBal;
                // A negative row balance is shown as zero.
                if (currentBal < 0) {
                    currentBal = 0.0;
                }

                // payment types longer than the column continue on a second line
                if (paymentType.length() > 11) {
                    // Payment types longer than 11 characters wrap: CASH,CHEQUE,PDC prints
                    // CASH,CHEQUE on the row and ,PDC on a second line carrying the invoice number
                    // and date.
                    writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), paymentType.substring(0, 11), checkNo, "" + deffAmt
                            .format(StringUtils.getDouble(pido.lastbalance)), "" + deffAmt.format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBal)));

                    // The second line is not counted in maxPrintLenth.
                    writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate),  "", paymentType.substring(11, paymentType.length()), "", "", "", "", ""));

                    // Remembers that a wrap happened.
                    isMore11Digit = true;
                } else {


                    writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), paymentType, checkNo, "" + deffAmt.format(StringUtils.getDouble(pido.lastbalance)), "" + deffAmt
                            .format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBal)));

                }


                // One budget unit per invoice.
                maxPrintLenth = maxPrintLenth - 1;

                linePrintedCount++;
            } else {
                break;
            }
        }



        // A negative total is printed as zero.
        if (totalBal < 0) {
            totalBal = 0;
        }
        addNewLines(1);

        // Totals show the sum of paying amounts.
        writeTextCompressBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble("" + sumTotal)), "", ""));
        addNewLines(1);
        // Current balance is the clamped sum.
        writeTextCompressBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "CURRENT BALANCE", deffAmt.format(totalBal), "", "", ""));

        maxPrintLenth = maxPrintLenth - (2);


        // Pads to 25 lines before the divider.
        while (this.isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }
        writeTextLarge(String.format("%1$80.80s \r\n", "--------------------------------------------------------------------------------"));

        // The trailing blank line is skipped when any row wrapped.
        if (!isMore11Digit) {
            addNewLines(1);
        }
        // Receipt always ends on this page.
        linePrintedCount = 0;
        isPageFinished = true;
    }

    /**
     * Sorts in place by chequeDate string, so the order is chronological only when the dates
     * compare as text in date order; a null chequeDate throws. Collections.sort is stable, so
     * equal dates keep their order.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> vectInvoiceDOs) {
        Collections.sort(vectInvoiceDOs, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO lhs, Customer_InvoiceDO rhs) {
                return lhs.chequeDate.compareTo(rhs.chequeDate);
            }
        });
    }

    /**
     * Sorts in place by receiptNo string comparison; stable for equal numbers.
     */
    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> vectInvoiceDOs) {
        Collections.sort(vectInvoiceDOs, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO lhs, Customer_InvoiceDO rhs) {
                return lhs.receiptNo.compareTo(rhs.receiptNo);
            }
        });
    }

    /**
     * Returns the whole days from the first dd/MM/yyyy date to the second. Dates 15 days apart
     * give 15; reversed order gives -15; a parse failure gives 0.
     */
    public long dateDiffence(String invoiceDate, String todayDate) {

        long diffInDaysLong = 0;
        // A new formatter each call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");

        //Setting dates
        Date date1;
        try {
            date1 = dates.parse(invoiceDate);
            Date date2 = dates.parse(todayDate);
            // Millisecond difference; negative when the second date is earlier.
            long diff = date2.getTime() - date1.getTime();
            // TimeUnit conversion truncates toward zero, so 36 hours count as 1 day.
            diffInDaysLong = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffInDaysLong;
    }

    /**
     * True when more than sequencesLenth lines remain: with 34 left, isPageAvailable(34) is false
     * and isPageAvailable(33) true.
     */
    public boolean isPageAvailable(int sequencesLenth) {
        boolean isPageAvailable;

        if (this.maxPrintLenth > sequencesLenth) {
            isPageAvailable = true;
        } else {
            isPageAvailable = false;
        }
        return isPageAvailable;
    }

    /**
     * 136-column underscore rule in compressed bold.
     */
    public void writehorinzontaldivider()
            throws UnsupportedEncodingException, IOException {
        writeTextCompressBold(String
                .format("%1$-136.136s \r\n",
                        "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * 77-column rule in compressed bold.
     */
    public void writehorinzontaldividernew()
            throws UnsupportedEncodingException, IOException {
        writeTextCompressBold(String
                .format("%1$-77.77s \r\n",
                        "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * 68-column rule in double-size bold.
     */
    public void writehorinzontaldividerlargenew()
            throws UnsupportedEncodingException, IOException {
        writeTextLargeBold(String
                .format("%1$-68.68s \r\n",
                        "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Returns the format and underscore text of the 136-column rule without writing anything.
     */
    public String[] gethorinzontaldivider()
            throws UnsupportedEncodingException, IOException {
        String[] horizontalDivider = {"%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"};
        return horizontalDivider;
    }

    /**
     * Sorts strings in place ignoring case.
     */
    public void sort(Vector<String> vec) {
        Collections.sort(vec, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });
    }

    /**
     * Shows a toast when the device has no Bluetooth adapter or when it is off; Toast requires
     * this to run on a thread with a Looper, such as the UI thread.
     */
    void enableBlueTooth() {

        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        } else {
            if (mBAdap != null) {
                if (!mBAdap.isEnabled()) {
                    Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Closes the printer and sets tempLenght to 45.
     */
    public void Pageout() {
        try {
            closeBT();
            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Four-part footer: two signature captions centred in 44-column halves, a copy line, an
     * optional right-aligned fourth label, then padding until no budget is left and a reset to the
     * full page.
     */
    private void printCommonFooter(String footerTextOne, String footerTextTwo, String
            footerTextThree, String footerTextfour) throws UnsupportedEncodingException, IOException {

        // Each caption gets 19 underscores: PREPARED BY becomes 30 characters.
        footerTextOne = footerTextOne.toUpperCase() + "___________________";
        footerTextTwo = footerTextTwo.toUpperCase() + "___________________";
        footerTextThree = footerTextThree.toUpperCase() + "___________________";

        int footerSizeTwo = footerTextTwo.length();
        // A 30-character caption gets (44 - 30) / 2 = 7 blank columns.
        int startingSizeMultiplye = (44 - footerSizeTwo) / 2;

        int footerSize = footerTextOne.length();
        int startingSize = (44 - footerSize) / 2;
        int footerSizeThree = footerTextThree.length();
        int startingSizeMultiplyeThree = (44 - footerSizeThree) / 2;
        int startingSizeThree = startingSizeMultiplyeThree + 1 + startingSizeMultiplye;
        // Later fields start after the previous gap plus one column plus the other caption's
        // half-gap, 7 + 1 + 7 = 15 for two 30-character captions.
        int startingSizeTwo = startingSize + 1 + startingSizeMultiplye;
        writeText(String.format("%1$" + startingSize + "." + startingSize + "s %2$" + footerSize + "." +
                footerSize + "s %3$" + startingSizeTwo + "." + startingSizeTwo + "s %4$" +
                footerSizeTwo + "." + footerSizeTwo + "s %5$" + startingSizeThree + "." + startingSizeThree +
                "s %6$" + footerSizeThree + "." + footerSizeThree + "s \r\n", ""
                , "" + footerTextOne, "", "" + footerTextTwo, "", "" + footerTextThree));
        // The fourth label is right-aligned to column 130: ORIGINAL gets 122 blank columns.
        if (!footerTextfour.isEmpty()) {

            int footerFour = footerTextfour.length();
            int startingFour = (130 - footerFour);


            writeTextLargeBold(String.format("%1$" + startingFour + "." + startingFour + "s %2$" + footerFour + "." + footerFour + "s \r\n", "", "" + footerTextfour.toUpperCase()));
        }
        // Pads until the budget reaches zero.
        while (isPageAvailable(0)) {

            addNewLines(1);
        }
        // The next page starts with the full budget.
        maxPrintLenth = maxPageLenth;

    }

    /**
     * Footer used by most reports: signature captions side by side, an optional copy label and
     * padding that leaves six lines before the budget is reset to a full page.
     */
    private void printCommonFooter(String footerTextOne, String footerTextTwo, String
            footerTextThree) throws UnsupportedEncodingException, IOException {

        // Each caption gets 12 underscores: SALESMAN SIGNATURE becomes 30 characters.
        footerTextOne = footerTextOne.toUpperCase() + "____________";
        footerTextTwo = footerTextTwo.toUpperCase() + "____________";
        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwo.length();
        String footerOne;
        // Two blank columns, caption, two blank columns, second caption.
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$2.2s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwo);

        // Bold writes upper-case the text.
        writeTextBold(footerOne);
        maxPrintLenth--;
        addNewLines(1);

        // An empty copy label is skipped.
        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            // The label starts at column 31 and is cut to 10 characters.
            footerThreeOne = String.format("%1$-30.30s %2$-10.10s\r\n", "", footerTextThree
                    .toUpperCase());

            writeTextBold(footerThreeOne);
            maxPrintLenth--;
        }

        // Leaves six lines: with 17 left it adds 11.
        if (maxPrintLenth >= 6) {
            addNewLines(maxPrintLenth - 6);
        }
        // The next page starts with the full budget.
        maxPrintLenth = maxPageLenth;
    }

    /**
     * Footer for the order printers: captions separated by 8 blank columns and an optional copy
     * label followed by six feed lines, with no padding to the page end.
     */
    private void printCommonFooterArabic(String footerTextOne, String footerTextTwoo, String
            footerTextThree, String footerTextFour) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "____________";
        String footerTextTwo = footerTextTwoo.toUpperCase() + "____________";
        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwo.length();
        // Prepared By and Received By each become 23 characters with underscores.
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$8.8s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        writeTextBold(String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwo));

        // Counts the caption line.
        maxPrintLenth--;
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            // Label starts at column 22, with no line break before the six feed lines.
            footerThreeOne = String.format("%1$-20.20s %2$-35.35s", "", footerTextThree
                    .toUpperCase());

            writeTextBold(footerThreeOne);
            // The feed lines also reduce the budget before it is reset.
            addNewLines(6);

        }

        // Resets without padding, so the printer does not advance to the next page here.
        maxPrintLenth = maxPageLenth;
    }

    /**
     * Footer for stock reports: captions with longer underscores, optional double-size label,
     * padding to zero and a reset.
     */
    private void printCommonFooternew(String footerTextOne, String footerTextTwoo,
                                      String footerTextThree) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "_____________________  ";
        footerTextTwoo = footerTextTwoo.toUpperCase() + "___________________________";


        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwoo.length();
        String footerOne;
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$2.2s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwoo);

        // writeText does not reduce the budget, so the padding below covers this line too.
        writeText(footerOne);
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            footerThreeOne = String.format("%1$-30.30s %2$-10.10s\r\n", "", footerTextThree
                    .toUpperCase());

            writeTextLargeBold(footerThreeOne);

        }
        // Pads until the budget reaches zero.
        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;
    }

    /**
     * Footer for payment receipts: captions with 19 underscores, optional bold label at column 36,
     * padding to zero and a reset.
     */
    private void printCommonFooterCenter(String footerTextOne, String footerTextTwoo,
                                         String footerTextThree) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "___________________";
        footerTextTwoo = footerTextTwoo.toUpperCase() + "___________________";

        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwoo.length();
        String footerOne;
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$2.2s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwoo);

        // Captions print in bold at normal size.
        writeTextLarge(footerOne);
        maxPrintLenth--;
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            // Label cut to 10 characters.
            footerThreeOne = String.format("%1$-35.35s %2$-10.10s\r\n", "", footerTextThree
                    .toUpperCase());

            writeTextBold(footerThreeOne);
            maxPrintLenth--;
        }
        // Pads until the budget reaches zero.
        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;
    }

    /**
     * Footer with one caption centred across 136 columns and an optional second line, then padding
     * to zero and a reset.
     */
    private void printCommonFooter(String footerTextOne, String footerTextTwo) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "___________________";
        int footerSize = footerTextOne.length();
        // SALESMAN plus 19 underscores is 27 characters, so it starts after (136 - 27) / 2 = 54
        // blank columns.
        int startingSize1 = (136 - footerSize);
        int startingSize = (startingSize1 / 2);
        String footerOne;
        String footerLineOne = "%1$" + startingSize + "." + startingSize
                + "s %2$" + footerSize + "." + footerSize + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne);
        writeText(footerOne);

        // An empty second caption is skipped.
        if (!footerTextTwo.isEmpty()) {

            int footerSizeTwo = footerTextTwo.length();
            String footerTwo;
            footerTwo = String.format("%1$-5.5s %2$-10.10s\r\n", "", "" + footerTextTwo.toUpperCase());

            writeTextLargeBold(footerTwo);
        }
        // Pads until the budget reaches zero.
        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;
    }

    /**
     * Centres an upper-cased title in 78 columns and takes two units of budget for it and a blank
     * line.
     */
    public void printCommonHeader(String header) {

        int headerSize = header.length();
        // An 18-character title such as Route Activity Log gets (78 - 18) / 2 = 30 blank columns.
        int startingSize1 = (78 - headerSize);
        int startingSize = (startingSize1 / 2);
        String headerOne;
        String headerLineOne = "%1$-" + startingSize + "." + startingSize
                + "s %2$-" + headerSize + "." + headerSize + "s \r\n";
        // Title upper-cased before writing.
        headerOne = String.format(headerLineOne, "", "" + header.toUpperCase());
        writeTextBold(headerOne);
        // Counts the title line.
        maxPrintLenth--;
        addNewLines(1);
    }

    /**
     * Centres a title in 40 columns; only the blank line after it reduces the budget.
     */
    public void printCommonHeadernew(String header) {

        int headerSize = header.length();
        // Unload Stock Report, 19 characters, gets (40 - 19) / 2 = 10 blank columns.
        int startingSize1 = (40 - headerSize);
        int startingSize = (startingSize1 / 2);
        String headerOne;
        String headerLineOne = "%1$-" + startingSize + "." + startingSize
                + "s %2$-" + headerSize + "." + headerSize + "s \r\n";
        headerOne = String.format(headerLineOne, "", "" + header.toUpperCase());
        writeTextBold(headerOne);
        // The title line itself is not counted.
        addNewLines(1);
    }

    /**
     * Writes customer code and name, joined street addresses and city; only the final blank line
     * reduces the budget.
     */
    public void printCustomerDetails(JourneyPlanDO jpdo) throws
            UnsupportedEncodingException, IOException {

        String customerAddressName = "Customer";
        String customername = jpdo.site + "       " + jpdo.siteName;
        String address = "";

        // Address 1 2 3
        if (jpdo.addresss1 != null && !jpdo.addresss1.equalsIgnoreCase(""))
            address += jpdo.addresss1 + " ";
        // Each address part is added only when non-null and non-empty.
        if (jpdo.addresss2 != null && !jpdo.addresss2.equalsIgnoreCase(""))
            address += jpdo.addresss2 + " ";
        if (jpdo.addresss3 != null && !jpdo.addresss3.equalsIgnoreCase(""))
            address += jpdo.addresss3;

        // Address City
        String cityDetail = "";
        // City follows on its own line.
        if (jpdo.city != null && !jpdo.city.equalsIgnoreCase(""))
            cityDetail += jpdo.city + " ";

        String footerOne;
        String footerLineOne = "%1$-15.15s %2$-1.1s %3$-107.107s  \r\n";
        footerOne = String.format(footerLineOne, customerAddressName, ":", "" + customername);
        // Name is cut to 107 characters.
        writeText(footerOne);
        String footerTwo;
        String footerLineTwo = "%1$-15.15s %2$-1.1s %3$-75.75s  \r\n";
        footerTwo = String.format(footerLineTwo, "Address", ":", "" + address);
        writeText(footerTwo);
        String footerThree;
        String footerLineThree = "%1$-15.15s %2$-1.1s %3$-75.75s  \r\n";
        footerThree = String.format(footerLineThree, "", "", "" + cityDetail);
        writeText(footerThree);
        addNewLines(1);
    }

    /**
     * Prints a customer statement of pending invoices page by page, with customer details on each
     * page and the pending and credit-note totals after the last row; the printer is closed
     * afterwards and after any failure.
     */
    public void printPendingPaymentSummary(final ArrayList<PendingInvicesDO> arrPending, final JourneyPlanDO jpdo) {
        try {
            // Starts from the first pending invoice.
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                // Totals restart for each statement.
                totalPendingPaymentSummaryPrice = 0;
                totalPendingInvoiceSummaryPrice = 0;
                totalPendingRetrunSummaryPrice = 0;

                // One page per pass until every invoice is printed.
                do {
                    printCommonHeader("Customer Statement");
                    printCustomerDetails(jpdo);
                    printPendingPaymentSummaryInner(arrPending);
                    // An empty third caption leaves out the copy label.
                    printCommonFooter("Salesman Signature", "Customer Signature", "");
                } while (!isPageFinished);

                // Closed after the last page.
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
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Writes pending invoices from linePrintedCount while more than 32 lines remain, splits
     * balances into pending invoices and credit notes, writes both totals after the last row and
     * pads the page.
     */
    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> arrPending) throws UnsupportedEncodingException, IOException {
        String Doc1 = "S1#";
        String CUST = "Invoice No";
        String invDate = "Invoice Type";
        String PAMT = "Invoice Dt";
        // Amount headings carry the currency code.
        String amtDUE = "Inv  Amount (" + curencyCode + ")";
        String totalDUE = "Amount Due (" + curencyCode + ")";

        String FooterOne;
        // Six columns: serial, invoice number, type, date, amount and balance.
        String footerLineOne = "%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n";
        FooterOne = String.format(footerLineOne, Doc1, CUST,
                invDate, PAMT, amtDUE, totalDUE);
        writeText(FooterOne);
        writehorinzontaldivider();
        int i = linePrintedCount;
        // Rows stop at the first one without room for itself plus 32 reserved lines.
        while (i < arrPending.size()
                && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 2)) {

            PendingInvicesDO pido = arrPending.get(i);
            // Invoice date reformatted from yyyy-MM-dd to dd/MM/yyyy.
            String outputinvDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pido.invoiceDate);

            // Balance parsed from text.
            float balanceAMT = StringUtils.getFloat(pido.balance);
            // The amount column shows the absolute total, so credit notes print as positive
            // amounts while their balance keeps its sign.
            writeText(String.format(footerLineOne, "" + (i + 1), pido.invoiceNo, PendingInvicesDO.getPendingInvoiceType(pido.INV_TYPE),
                    outputinvDate, deffAmt.format(Math.abs(StringUtils.getFloat(pido.totalAmount))), deffAmt.format(balanceAMT)));
            // A negative balance is a credit note; the rest are pending invoices.
            if (balanceAMT < 0)
                totalPendingRetrunSummaryPrice += balanceAMT;
            else
                totalPendingInvoiceSummaryPrice += balanceAMT;

            // Local and shared indexes advance together.
            i++;
            linePrintedCount++;
        }

        // Totals print only once every invoice is out.
        if (linePrintedCount >= arrPending.size()) {
            isPageFinished = true;
            writehorinzontaldivider();
            // Totals are right-aligned in 136 columns.
            writeTextBold(String.format("%1$136.136s\r\n", "Total Pending Invoice (" + curencyCode + ") : " + deffAmt.format(totalPendingInvoiceSummaryPrice)));
            writeTextBold(String.format("%1$136.136s\r\n", "Total Credit Notes(" + curencyCode + ") : " + deffAmt.format(totalPendingRetrunSummaryPrice)));
        }
        // Adds at least one blank line, then continues until 30 lines remain.
        do {
            addNewLines(1);
        } while (isPageAvailable(maxTotalDetailLenth + maxbottomLenth));


    }

    /**
     * Stores the given header in paymentHeaderDOTwo.
     */
    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeaderDOTwo) {

        this.paymentHeaderDOTwo = paymentHeaderDOTwo;
    }

    /**
     * Prints an ending-inventory page: header lines, column titles, up to ten item rows with fixed
     * quantity text and a totals row; the closing block with the calculated inventory lines prints
     * once the shared count reaches ten. The page is padded to two lines and closed with a
     * divider.
     */
    public void printEndingInventarySummary(JourneyPlanDO jpdo,
                                            TrxHeaderDO thdo, String currentTrxCode, int copy)
            throws UnsupportedEncodingException, IOException {

        // Time, date and fixed label joined with no separator.
        String cardcustomername = CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " " + "DATE DOC";

        String route = "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "")
                : "N/A");

        String salesman = "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, "");

        String customername = " " + jpdo.siteName;


        // First header line: route, salesman, site name and document date.
        String footerFourContent;
        String footerFourContentLine = "%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n";
        // Route falls back to N/A only when the preference returns null.
        footerFourContent = String.format(footerFourContentLine, route, salesman, customername, "DOC DATE " + "" + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins());
        writeTextLarge(footerFourContent);


        String footerFiveContent;
        String footerFiveContentLine = "%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n";
        footerFiveContent = String.format(footerFiveContentLine, cardcustomername, customername, salesman, route);
        writeTextLarge(footerFiveContent);


        String footerFourContentNew;
        String footerFourContentLineNew = "%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s";
        // Page label uses pageCount and the transaction code.
        footerFourContentNew = String.format(footerFourContentLineNew, pageCount + "page", thdo.trxCode + " DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC# " + thdo.trxCode, "PAGE" + pageCount);
        writeTextLarge(footerFourContentNew);

        addNewLines(2);
        // Title after 22 blank columns in double size.
        writeTextLargeBold(String.format("%1$-"
                + 22 + "."
                + 22 + "s %2$-" + 24 + "."
                + 24 + "s \r\n", "", "ENDING INVENTARY SUMMARY"));
        addNewLines(1);
        String itmDesNew = "     ";
        String undes = "";
        String carton = "INVENTOTY";
        String ctnDes = "RETURN  ";
        String packsDes = "TRUCK ";
        String pcsDes = "ACTUAL";
        String pcsdisDec = " NON";
        String netamt = "RENTAL";
        String netvat = "GONDALA";
        String vat = "----VARIANCE------ ";
        String TAmt = "END";
        String FooterOne;
        String footerLineOne = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n";
        FooterOne = String.format(footerLineOne, itmDesNew, undes,
                carton, ctnDes, packsDes, pcsDes, pcsdisDec, netamt,
                netvat, vat, TAmt);
        writeTextBold(FooterOne);
        String FooterOneNew;
        String footerLineOneNew = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n";
        FooterOneNew = String.format(footerLineOneNew, "ITEM#", "DESCRIPTION",
                "CALCULATED", "TO STOCK", "SPOILS", "ON TRUCK", "SALES",
                "QTY", "QTY", "QUANTITY ", "AMOUNT", "INV.VALUE");
        writeTextBold(FooterOneNew);
        // Clears section totals before the rows.
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;
        totalDistributorDisc = 0.00;

        writehorinzontaldivider();
        int i = linePrintedCount;
        // Reads at most rows 0 to 9 of arrTrxDetailsDOs and stops early on a shorter list. Each
        // row needs room for itself plus 28 reserved lines (10 + 13 + 5).
        while (i < 10 && i < thdo.arrTrxDetailsDOs.size()
                && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 5)) {
            // count is shared with other printers and is not reset here.
            count++;
            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            // item rows are printed with fixed placeholder quantities
            String itemDescription = tddo.itemDescription.length() > 22
                    ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription;
            String footerItemContent;
            String footerItemContentLine = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n";
            // Item number and quantity columns are fixed text; only the description comes from the
            // row.
            footerItemContent = String.format(footerItemContentLine, "12012", "" + itemDescription.trim(),
                    "+0/12", "+0/12", "+0/12", "+0/12", "+0/12",
                    "+0/12", "+0/12", "+0/12", "+0/12", "+0/12");
            writeTextBold(footerItemContent);

            i++;
            linePrintedCount++;
        }

        // Divider after the rows.
        writehorinzontaldivider();

        String FooterTotOne;
        String FooterTotOneLine = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n";
        // Totals row of fixed text.
        FooterTotOne = String.format(FooterTotOneLine, "", "TOTAL", "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12", "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12");
        writeTextBold(FooterTotOne);
        // The closing block waits for count to reach 10 across calls.
        if (count >= 10) {
            while (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 3)) {
                addNewLines(1);
            }
            // Clears the row index and ends the page loop.
            linePrintedCount = 0;
            isPageFinished = true;

            String footerFintwo;
            String footerFinelineTwo = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFintwo = String.format(footerFinelineTwo, "", "CALCULATED INVENTORY", "",
                    "+0.000");
            writeTextLarge(footerFintwo);

            String footerFin;
            String footerFinelineone = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            // Return-to-stock shows the sales net.
            footerFin = String.format(footerFinelineone, "", "LESS RETURN TO STOCK",
                    "", "+" + amountFormate.format(netSalesOrderAmount));
            writeTextLarge(footerFin);

            String footerFinthree;
            String footerFinelinethree = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinthree = String.format(footerFinelinethree, "", "LESS TRUCK SPOILAGE",
                    "+0.000", "");
            writeTextLarge(footerFinthree);

            String footerFinfour;
            String footerFinelinefour = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            // Rounding line shows the replacement and FOC net.
            footerFinfour = String.format(footerFinelinefour, "", "INVENTORY MATH ROUNDING",
                    "", "" + amountFormate.format(netSalesOrderAmountNew));
            writeTextLarge(footerFinfour);


            String footerFinfive;
            String footerFinelinefive = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinfive = String.format(footerFinelinefive, "", "", "",
                    "-------------------");
            writeTextLarge(footerFinfive);

            String footerFinsix;
            String footerFinelinesix = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            // Net calculated inventory repeats the sales net.
            footerFinsix = String.format(footerFinelinesix, "", "NET CALCULATED INVENTARY", "",
                    "+" + amountFormate.format(netSalesOrderAmount));
            writeTextLarge(footerFinsix);


            String footerFinseven;
            String footerFinelineseven = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinseven = String.format(footerFinelineseven, "", "ACTUAL INVENTARY", "",
                    "+0.000");
            writeTextLarge(footerFinseven);

            String footerFineight;
            String footerFineighteline = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFineight = String.format(footerFineighteline, "", "", "",
                    "--------- ");
            writeTextLarge(footerFineight);
        }
        // Pads until two lines remain.
        while (isPageAvailable(2)) {

            addNewLines(1);
        }

        String footerFooter;
        String footerFootereline = "%1$68.68s\r\n";
        footerFooter = String.format(footerFootereline, "--------------------------------------------------------------------");
        writeTextLarge(footerFooter);
        addNewLines(1);

    }

	/**
	 * Prints a good-stock-movement page: header, column titles, up to ten item rows with fixed
	 * quantity text, then padding to two lines and a divider. It resumes from linePrintedCount and
	 * increments the shared count.
	 */
	public void printGoodStockMovement(JourneyPlanDO jpdo, TrxHeaderDO thdo, String arabicFontProduct, int refundCount)
			throws UnsupportedEncodingException, IOException {

		// Route falls back to N/A only when the preference returns null.
		writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n",
				"ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference
						.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#"
						+ preference.getStringFromPreference(Preference.USER_ID, ""), " " + jpdo.siteName, "DOC DATE "
						+ CalendarUtils.getCurrentDateAsStringForPrint() + " ", "TIME "
						+ CalendarUtils.getHoursAndMins()));

		writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n",
				"" + CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE DOC",
				" " + jpdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
				"ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference
						.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

		// Page label from pageCount.
		writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page",
				"", "SALES DATE "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
						CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "", "PAGE" + pageCount));

		// Title starts after 24 blank columns.
		int desclength = 24;
		addNewLines(2);
		writeTextLargeBold(String.format("%1$-" + desclength + "." + desclength
				+ "s %2$-" + (20 - 1) + "." + (20 - 1) + "s \r\n", "", "GOOD STOCK MOVEMENT"));

		addNewLines(1);
		// Two heading rows split each column title over two lines.
		writeTextBold(String
				.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
						"     ", "           ", "START", "STOCK  ", "     ", "REPLACE-", " FREE", "GOOD", "GOOD RTN", " ",
						"RETURN", "ACTUAL", ""));
		writeTextBold(String
				.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
						"ITEM#", "DESCRIPTION", "INVEN", "TRANSFER", "SALES", "MENT", "GOODS", "RETURNS", "FREE",
						"SPOILAGE ", "TO W.H", "ON TRUCK", "VARIANCE"));
		// Clears section totals before the rows.
		totalCasesNew = 0f;
		totalUnitNew = 0f;
		totalDiscount = 0f;
		totalTaxAmount = 0d;
		totalExciseDutyAmount = 0d;
		totalNetAmount = 0d;
		totalDistributorDisc = 0d;
		// 136-column divider.
		writehorinzontaldivider();
		// Resumes at linePrintedCount and stops at index 10, at the list's end or when
		// isPageAvailable(28) is false. linePrintedCount carries the position into the next call.
		for (int i = linePrintedCount; i < 10 && i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {
			// count is shared and not reset here.
			count++;
			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

			// Description is cut to 22 characters; the item number and quantities are fixed text.
			writeTextBold((String.format(
					"%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
					"12012",
					"" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22)
							: tddo.itemDescription).trim(), "+0/" + "12", "+0/" + "12", "+0/" + "12"
							, "+0/" + "12", "+0/" + "12", "+0/" + "12",
					"+0/" + "12", "+0/" + "12", "+0/" + "12", "+0/" + "12", "+0/" + "12")) + "");
			// Lets a later call resume after this row.
			linePrintedCount++;
		}
		// Divider after the rows.
		writehorinzontaldivider();

		addNewLines(1);
		// Pad the rest of the page with blank lines
		while (isPageAvailable(2)) {
			addNewLines(1);
		}

		// Closing divider written without changing the budget.
		writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

		addNewLines(1);

	}

	/**
	 * Writes the damage-production heading and two column title rows with pFormat, which must
	 * accept ten string arguments; exceptions are printed and swallowed.
	 */
	public void printHeaderForDamageProduts(String pFormat) {

		try {

			writeTextLarge(String.format("%1$68.68s\r\n",
					"--------------------------------------------------------------------"));
			addNewLines(1);
			writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGE - PRODUCTION"));
			// First title row holds the upper words of two-line column headings.
			writeTextBold(String.format(pFormat, "       ", "                ", "                  ", "   ", "         ",
					"  CASE", " UNIT", "    CASH", "TOTAL", " "));
			writeTextBold(String.format(pFormat, "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC",
					"CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
			writehorinzontaldivider();
			addNewLines(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True when any non-null row has itemType f, ignoring case; stops at the first match.
	 */
	public boolean isFocItemAvailable(TrxHeaderDO thdo) {
		for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
			if (tddo != null && "f".equalsIgnoreCase(tddo.itemType))
				return true;
		}
		return false;
	}

	/**
	 * Prints replacement rows with their case factor, quantities, prices, discount and net, then a
	 * totals row. It scans the whole detail list from linePrintedCount and prints only replacement
	 * rows, adding each net to netSalesOrderAmountNew.
	 */
	private void printReplacementItems(TrxHeaderDO thdo, boolean replcedQuantities) {

		// Replacement totals restart for each call.
		totalCasesNewforReplace = 0;
		totalDiscountforReplace = 0;
		totalUnitNewforReplace = 0;
		// Nothing prints when the header's replacement amount is zero or less.
		if (thdo.replacementAmount > 0d) {

			// Heading uses the same ten-column layout as the rows.
			printHeaderForDamageProduts("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n");

			// Stops at the end of the list or when fewer than 29 lines remain.
			for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
					&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {

				TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

				// Rows of other types are skipped but still counted in linePrintedCount.
				if (tddo!= null && tddo.itemType != null && tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
					count++;
					float itemDiscountAmount = tddo.totalDiscountAmount;

					float quantiTyLevel1 = tddo.quantityLevel1;
					// Price at level 1 drives the default net.
					float oprice = (float) (tddo.priceUsedLevel1);

					// Net is price times quantity less discount: 2.5 × 4 - 1 = 9.
					float netAmount = oprice * quantiTyLevel1 - (itemDiscountAmount);
					netSalesOrderAmountNew = netSalesOrderAmountNew + netAmount;

					String itemCode = tddo.itemCode;
					String itemDescription = tddo.itemDescription;
					String itemDescriptionAR = tddo.itemDescriptionAR;

					float upc = 0f;
					String caseUom = tddo.UOM;

					// The check needs both the row's own UOM key and the itemCode + "CS" entry,
					// and the factor is read from the latter. Otherwise upcforPrinting is used.
					if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
							&& tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
						upc = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
					} else {
						upc = tddo.upcforPrinting;
					}

					String eaUom = "";
					// context must be a BaseActivity when the row's own UOM key is present.
					if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null)
						eaUom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;

					caseUom = "";
					// A factor of zero or less is shown as 1.
					if (upc > 0) {
						caseUom = "" + thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
					} else {
						upc = 1;
					}

					// Case price is unit price times the whole factor: 2.5 × 12 gives 30.0.
					String touPrice = tddo.priceUsedLevel1 * StringUtils.getInt(upc + "") + "";
					String casesQty = "";

					// With cases the quantity reads +cases/units, for example +3/4.0; otherwise
					// +0/ followed by the unit or base quantity.
					if (tddo.quantityLevel2 > 0) {
						casesQty = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
					} else if (tddo.quantityLevel3 > 0) {
						casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
					} else {
						casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
					}
					// Unit price column defaults to the level-1 price.
					caseUom = deffAmt.format(tddo.priceUsedLevel1);
					// With replaced quantities, net and both price columns come from level 2 and 3
					// instead.
					if (replcedQuantities) {
						netAmount = (float) (tddo.priceUsedLevel2 * (tddo.quantityLevel2) + tddo.priceUsedLevel3
								* tddo.quantityLevel3 - itemDiscountAmount);

						touPrice = "" + tddo.priceUsedLevel2;
						caseUom = "" + tddo.priceUsedLevel3;
					}
					// Case and unit totals are whole numbers parsed from the quantity text.
					totalCasesNewforReplace = totalCasesNewforReplace + StringUtils.getInt(""
							+ tddo.quantityLevel2);
					totalDiscountforReplace = totalDiscountforReplace + StringUtils.roundFloat(
							tddo.totalDiscountAmount, 2);
					totalUnitNewforReplace = totalUnitNewforReplace + StringUtils.getInt(""
							+ tddo.quantityLevel3);

					// Description cut to 22 characters; the tax column is fixed at +0.000.
					writeTextBold((String.format(
							"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
							itemCode,
							""
									+ (itemDescription.length() > 22 ? itemDescription.substring(0, 22)
											: itemDescription).trim(), itemDescriptionAR.trim() + "",
							StringUtils.getInt(upc + "") + "", casesQty + "",
							"" + amountFormate.format(StringUtils.getDouble(touPrice)),
							"" + amountFormate.format(StringUtils.getDouble(caseUom)),
							"" + amountFormate.format(itemDiscountAmount), "+0.000", amountFormate.format(netAmount)
									+ ""))
							+ "");

				}
				// Advances for every scanned row, so the caller moves it back before the next
				// section scans.
				linePrintedCount++;
			}

			writeTextBold(String
					.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
			// Totals show header tax plus invoice tax, and the net plus invoice tax.
			writeTextBold((String.format(
					"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
					"", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesNewforReplace) + "/ "
							+ StringUtils.getInt("" + totalUnitNewforReplace), "", "",
					"" + amountFormate.format(totalDiscountforReplace) + "", "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
					amountFormate.format(netSalesOrderAmountNew + thdo.invoiceTAXAmount) + ""))
					+ "");

			addNewLines(1);

		}
	}

	/**
	 * Prints FOC rows with the same columns and rules as the replacement table, adding nets to
	 * netSalesOrderAmountNew, then a totals row. It has no heading of its own.
	 */
	private void printFOCItems(TrxHeaderDO thdo, boolean replcedQuantities) {

		// FOC totals restart for each call.
		totalCasesforFOC = 0;
		totalDiscountforFOC = 0;
		totalUnitforFOC = 0;
		// Shares linePrintedCount with the other sections; the caller moves it back to the first
		// row before this section.
		for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
				&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {

			// Each scanned row advances linePrintedCount whether printed or not.
			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

			// Only rows with itemType f print.
			if (tddo!= null && tddo.itemType != null && tddo.itemType.equalsIgnoreCase("f")) {
				count++;
				float itemDiscountAmount = tddo.totalDiscountAmount;

				float quantiTyLevel1 = tddo.quantityLevel1;
				float oprice = (float) (tddo.priceUsedLevel1);

				float netAmount = oprice * quantiTyLevel1 - (itemDiscountAmount);
				// FOC nets share the accumulator with replacement rows.
				netSalesOrderAmountNew = netSalesOrderAmountNew + netAmount;

				String itemCode = tddo.itemCode;
				String itemDescription = tddo.itemDescription;
				String itemDescriptionAR = tddo.itemDescriptionAR;

				float upc = 0f;
				String caseUom = tddo.UOM;

				// The factor needs both the row's own UOM key and the itemCode plus CS entry;
				// otherwise upcforPrinting is used.
				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
						&& tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
					upc = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
				} else {
					upc = tddo.upcforPrinting;
				}

				String eaUom = "";
				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null)
					eaUom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;

				caseUom = "";
				if (upc > 0) {
					caseUom = "" + thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				} else {
					upc = 1;
				}

				String touPrice = tddo.priceUsedLevel1 * StringUtils.getInt(upc + "") + "";
				String casesQty = "";

				if (tddo.quantityLevel2 > 0) {
					casesQty = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
				} else if (tddo.quantityLevel3 > 0) {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
				} else {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
				}
				caseUom = deffAmt.format(tddo.priceUsedLevel1);
				// Same level 2 and 3 override as the replacement table.
				if (replcedQuantities) {
					netAmount = (float) (tddo.priceUsedLevel2 * (tddo.quantityLevel2) + tddo.priceUsedLevel3
							* tddo.quantityLevel3 - itemDiscountAmount);

					touPrice = "" + tddo.priceUsedLevel2;
					caseUom = "" + tddo.priceUsedLevel3;
				}
				totalCasesforFOC = totalCasesforFOC + StringUtils.getInt(""
						+ tddo.quantityLevel2);
				totalDiscountforFOC = totalDiscountforFOC + StringUtils.roundFloat(
						tddo.totalDiscountAmount, 2);
				totalUnitforFOC = totalUnitforFOC + StringUtils.getInt(""
						+ tddo.quantityLevel3);

				// Tax column fixed at +0.000, as in the other sections.
				writeTextBold(String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						itemCode,
						"" + (itemDescription.length() > 22 ? itemDescription.substring(0, 22)
								: itemDescription).trim(),
						"" + itemDescriptionAR.trim(),
						"" + StringUtils.getInt(upc + "") + "", casesQty + "",
						"" + amountFormate.format(StringUtils.getDouble(touPrice)),
						"" + amountFormate.format(StringUtils.getDouble(caseUom)),
						"" + amountFormate.format(itemDiscountAmount), "+0.000", amountFormate.format(netAmount) + ""));

			}

			// Advances for every scanned row.
			linePrintedCount++;
		}

		writeTextBold(String
				.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
		// Totals row uses header tax plus invoice tax.
		writeTextBold(String.format(
				"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
				"", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesforFOC) + "/ "
						+ StringUtils.getInt("" + totalUnitforFOC), "", "",
				"" + amountFormate.format(totalDiscountforFOC) + "", "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
				amountFormate.format(netSalesOrderAmountNew + thdo.invoiceTAXAmount) + ""));

		addNewLines(1);

	}

	/**
	 * Prints sales rows with case factor, quantities, prices, discount and net, then a totals row,
	 * adding each net to netSalesOrderAmount.
	 */
	private void printSalesItems(TrxHeaderDO thdo, boolean replcedQuantities) {

		// Sales section totals restart here; netSalesOrderAmount does not.
		totalCasesNew = 0;
		totalUnitNew = 0;
		totalDiscount = 0;
		totalTaxAmount = 0d;
		totalExciseDutyAmount = 0d;
		totalNetAmount = 0d;
		totalDistributorDisc = 0d;
		// Stops at the end of the list or when fewer than 29 lines remain.
		for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
				&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {

			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

			// Only rows with itemType O, ignoring case, print.
			if (tddo!= null && tddo.itemType != null && tddo.itemType.equalsIgnoreCase("O")) {
				count++;
				float itemDiscountAmount = tddo.totalDiscountAmount;

				float quantiTyLevel1 = tddo.quantityLevel1;
				float oprice = (float) (tddo.priceUsedLevel1);

				float netAmount = oprice * quantiTyLevel1 - (itemDiscountAmount);
				// The sales net keeps growing across calls until a caller resets it.
				netSalesOrderAmount = netSalesOrderAmount + netAmount;

				String itemCode = tddo.itemCode;
				String itemDescription = tddo.itemDescription;
				String itemDescriptionAR = tddo.itemDescriptionAR;

				float upc = 0f;
				String caseUom = tddo.UOM;

				// Same factor rule as the other sections.
				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
						&& tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
					upc = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
				} else {
					upc = tddo.upcforPrinting;
				}

				String eaUom = "";
				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null)
					eaUom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;

				caseUom = "";
				if (upc > 0) {
					caseUom = "" + thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				} else {
					upc = 1;
				}

				String touPrice = tddo.priceUsedLevel1 * StringUtils.getInt(upc + "") + "";
				String casesQty = "";

				if (tddo.quantityLevel2 > 0) {
					casesQty = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
				} else if (tddo.quantityLevel3 > 0) {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
				} else {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
				}
				caseUom = deffAmt.format(tddo.priceUsedLevel1);
				// With replaced quantities, net and prices come from level 2 and 3; the unit price
				// is formatted with deffAmt here.
				if (replcedQuantities) {
					netAmount = (float) (tddo.priceUsedLevel2 * (tddo.quantityLevel2) + tddo.priceUsedLevel3
							* tddo.quantityLevel3 - itemDiscountAmount);

					touPrice = "" + tddo.priceUsedLevel2;
					caseUom = deffAmt.format(tddo.priceUsedLevel3);
				}
				// Case and unit totals parsed from the row quantities.
				totalCasesNew = totalCasesNew + StringUtils.getInt("" + tddo.quantityLevel2);
				totalDiscount = totalDiscount + StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
				totalUnitNew = totalUnitNew + StringUtils.getInt("" + tddo.quantityLevel3);

				// Description cut to 22 characters; tax column fixed at +0.000.
				writeTextBold((String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						itemCode,
						"" + (itemDescription.length() > 22 ? itemDescription.substring(0, 22) : itemDescription)
								.trim(), itemDescriptionAR.trim() + "", StringUtils.getInt(upc + "") + "",
						casesQty + "", "" + amountFormate.format(StringUtils.getDouble(touPrice)),
						"" + amountFormate.format(StringUtils.getDouble(caseUom)),
						"" + amountFormate.format(itemDiscountAmount), "+0.000", amountFormate.format(netAmount) + ""))
						+ "");

			}
			// Advances for every scanned row.
			linePrintedCount++;
		}
		writeTextBold(String
				.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
		// Totals row adds invoice tax to the sales net.
		writeTextBold((String.format(
				"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
				"", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesNew) + "/ "
						+ StringUtils.getInt("" + totalUnitNew), "", "",
				"" + amountFormate.format(totalDiscount) + "", "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
				amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount) + "")) + "");

		addNewLines(1);

	}

	/**
	 * Writes the text as ASCII bytes, so only ASCII text prints as intended; the summary reports
	 * use it for English-only content.
	 */
	public void writeTextSummary(String str) {
		try {
			try {
				// Encoding errors and write failures are printed and swallowed.
				writeBytes(str.getBytes("ASCII"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Writes text as is; a PrinterException is printed and swallowed, and a null printer throws.
     */
    public void writeText(String paramsString) {
        try {
            // None of the write helpers change maxPrintLenth; callers count lines themselves.
            linePrinter.write(paramsString);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses only this write and turns compression off again afterwards.
     */
    public void writeTextCompress(String paramsString) {
        try {
            // Compression is switched off only when the write succeeds.
            linePrinter.setCompress(true);
            linePrinter.write(paramsString);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compressed and bold for this write only.
     */
    public void writeTextCompressBold(String paramsString) {
        try {
            linePrinter.setCompress(true);
            linePrinter.setBold(true);
            linePrinter.write(paramsString);
            linePrinter.setBold(false);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte version for converted text.
     */
    public void writeTextCompressBold(byte[] paramsString) {
        try {
            linePrinter.setCompress(true);
            linePrinter.setBold(true);
            linePrinter.write(paramsString);
            linePrinter.setBold(false);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Byte version of the compressed write.
     */
    public void writeTextCompress(byte []paramsString) {
        try {
            linePrinter.setCompress(true);
            linePrinter.write(paramsString);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bytes without style changes.
     */
    public void writeText(byte []paramsString) {
        try {
            linePrinter.write(paramsString);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bold write that upper-cases first.
     */
    public void writeTextBold(String paramsString) {
        selectBold();
        // Locale.ENGLISH keeps the casing independent of the device language, for example a
        // Turkish locale would map i to a dotted capital.
        writeText(paramsString.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    /**
     * Byte version; bytes are not upper-cased.
     */
    public void writeTextBold(byte []paramsString) {
        selectBold();
        writeText(paramsString);
        cancleBold();
    }

    /**
     * Only toggles bold around the write; the size is unchanged and the text keeps its case.
     */
    public void writeTextLarge(String paramsString) {
        selectBold();
        writeText(paramsString);
        cancleBold();
    }

    /**
     * Byte version of the bold write.
     */
    public void writeTextLarge(byte []paramsString) {
        selectBold();
        writeText(paramsString);
        cancleBold();
    }

    /**
     * Double width and height around an upper-cased bold write.
     */
    public void writeTextLargeBold(String paramsString) {
        selectDoubleWidth();
        writeTextBold(paramsString);
        cancleDoubleWidth();

    }

    /**
     * Byte version; no upper-casing.
     */
    public void writeTextLargeBold(byte[] paramsString) {
        selectDoubleWidth();
        writeTextBold(paramsString);
        cancleDoubleWidth();

    }

    /**
     * This method used to select the bold font style
     */
    public void selectBold() {
        try {
            linePrinter.setBold(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();

        }
    }

    /**
     * This method used to cancel the bold font style
     */
    public void cancleBold() {
        try {
            linePrinter.setBold(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to select the double width and double height
     */
    public void selectDoubleWidth() {
        try {
            // Width and height are set together so large text keeps its proportions.
            linePrinter.setDoubleWide(true);
            linePrinter.setDoubleHigh(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to cancel the double width and double height
     */
    public void cancleDoubleWidth() {
        try {
            linePrinter.setDoubleWide(false);
            linePrinter.setDoubleHigh(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the lines from the budget before feeding them, so the budget falls even if the feed
     * fails; a null printer throws.
     */
    private void addNewLines(int number) {
        try {
            // The decrement happens first.
            maxPrintLenth -= number;
            linePrinter.newLine(number);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method used to select bold for summary
     */
    public void writeTextBoldSummary(String data) {
        // Upper-cases with Locale.ENGLISH and writes ASCII bytes in bold.
        selectBold();
        writeTextSummary(data.toUpperCase(Locale.ENGLISH));
        cancleBold();

    }

    /**
     * This method used to select double wide Summary
     */
    public void writeTextLargeSummary(String data) {
        // Double width and height around an ASCII write.
        selectDoubleWidth();
        writeTextSummary(data);
        cancleDoubleWidth();

    }

    /**
     * This method used to select bold and double wide for summary
     */
    public void writeTextLargeBoldSummary(String data) {
        // Double-size bold, upper-cased ASCII write.
        selectDoubleWidth();
        writeTextBoldSummary(data);
        cancleDoubleWidth();

    }

    /**
     * This method used to write raw bytes
     */
    public void writeBytes(byte[] bytes) {
        // Writes raw bytes; failures are printed and swallowed.
        try {
            linePrinter.write(bytes);
        } catch (PrinterException e) {
            e.printStackTrace();
        }

    }
}
