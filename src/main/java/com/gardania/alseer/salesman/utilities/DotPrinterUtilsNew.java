/*
 * Formats sales invoices, return orders, receivable statements, collection, stock and route
 * reports as fixed-width text and streams them to a Bluetooth printer over an RFCOMM socket opened
 * by Connect. Page length is tracked by counting writeText calls against maxPrintLenth: the public
 * print methods reset shared counters, then loop writing header, body and footer until an inner
 * method sets isPageFinished. The inner methods resume their lists from linePrintedCount or
 * outerCount and innerCount, and pad blank lines down to fixed budget marks; the footers reset the
 * budget for the next page. One-page summaries use the Summary writers instead, which count no
 * lines, and end with a form feed sized from tempLenght. Streams, totals and paging pointers are
 * instance fields shared by all reports, so one instance prints one report at a time and must be
 * reconnected after the close that ends a report.
 */
package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.panasonic.R;
import java.net.URLDecoder;
import android.util.Log;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import java.util.HashMap;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import java.util.LinkedHashMap;
import android.os.SystemClock;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * One instance owns a single socket, one pair of streams and one set of paging counters, so
 * reports sent through it have to run one after another rather than interleaved.
 */
public class DotPrinterUtilsNew {

    /**
     * Remaining line budget of the current page. Each writeText call lowers it by one whatever the
     * string holds, isPageAvailable compares against it, and the page footers copy maxPageLenth
     * back into it. The Summary writers and the raw style writers leave it untouched.
     */
    private int maxPrintLenth = 66;
    /**
     * Page height measured in writeText calls; the footers copy it into maxPrintLenth to begin a
     * new page.
     */
    private static int maxPageLenth = 66;
    private OutputStream mOStrm;
    private InputStream mIStrm;
    boolean stopWorker;
    private BluetoothAdapter mBAdap;
    private BluetoothSocket mmSocket;
    private boolean status;
    private Context context;
    /**
     * These reserves are summed with a small margin to decide how much budget must remain before
     * another row prints. For example 20 + 10 + 5 = 35 means a detail loop stops once
     * maxPrintLenth falls to 35, keeping those lines for totals, padding and the footer.
     */
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    /**
     * Countdown of writeBytes calls, starting at 48 and restarted at 45; when it reaches 0
     * writeBytes adds a run of 20 blank lines, and the form-feed methods size their blank run from
     * it.
     */
    private int tempLenght = 48;
    float totalSalesAmount = 0;
    float totalDAmount = 0;
    float totalGAmount = 0;
    float totalDiscountAmount = 0;
    /**
     * Index of the next row to print in the list the current inner method walks. It carries over
     * from one page to the next and is set back to 0 when a list is done, so the public methods
     * reset it before a report.
     */
    private int linePrintedCount = 0;
    private int linePrintedCounttwo = 0;
    /**
     * Section progress flags for reports that print several lists in sequence; an inner method
     * sets the next unset one when its list is exhausted, and the callers test them to choose
     * which list to print on the current page.
     */
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private boolean isFourthObjCompleted;
    /**
     * Row limit for collection pages. The checks are totalRead <= 26 and linePrintedCount2 > 26,
     * so up to 27 rows fit on one page; it also sizes page counts by ceiling division.
     */
    private int maxPaymentSummeryCount = 26;
    /**
     * Resume point for two-level payment lists: outerCount is the receipt and innerCount the
     * payment detail inside it where the next page starts.
     */
    private int outerCount = 0;
    private int innerCount = 0;
    private String curencyCode = "";
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;

    private float netSalesOrderAmountNew;
    private float totalPaymentDetailAmount;
    private float totalPaymentDetailAmountNew;
    private float totalAccRecAmountPaid;
    private int totalStockInventorySummaryInventory;
    private float totalPaymentSummeryPrice;
    private float totalPendingInvoiceSummaryPrice;
    private float totalPendingPaymentSummaryPrice;
    private float totalPendingRetrunSummaryPrice;
    private float totalSalesCredit;
    private float totalSalesCollection;
    private float totalPaymentPDCPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentCashPrice;
    private DecimalFormat amountFormate;
    private DecimalFormat qtyFormater;
    private DecimalFormat deffAmt;
    private Preference preference;
    private int TRX_TYPE_ORDER = 0;
    int salesOrderSize;
    int focItemSize;
    PaymentHeaderDO paymentHeaderDOTwo;
    int replaceItemSize;
    /**
     * Shared row counter. printOrderDetailsItemInner and the sales, free-goods and replacement
     * passes add to it, printOrderDetailsInnerNew clears it and compares it with the detail list
     * size, and the inventory pages print their summary once it reaches 10.
     */
    int count = 0;
    float totalOrderValue;
    float totalCasesNew;
    float totalCasesNewforReplace;
    float totalDiscount;
    float totalUnitNew;
    float totalUnitNewforReplace;
    float totalCasesforFOC;
    float totalUnitforFOC;
    float totalDiscountforFOC;
    float totalDiscountforReplace;
    /**
     * Loop condition for the public print methods: their do-while ends once an inner method sets
     * it. printPaymentSummaryInner and printCollectionsInner also set it for a moment to break out
     * of their nested loops when a page fills.
     */
    public boolean isPageFinished = false;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;
    private float totalSalesRecipt = 0;
    int totstrQty = 0, totstrPCQty = 0;
    float total = 0, price = 0;
    private DecimalFormat qtyFormaterNew;
    private float totalOrderAmount = 0;
    /**
     * Running grand totals for the sales summary. printSalesSummary clears totalsales,
     * totalnetsales, totaldisc and totalamntpaid, and printSalesSummaryDetailsItemInner adds every
     * group's rows to them for the INVOICE GRAND TOTAL line.
     */
    double totalsales = 0.00;
    double totalnetsales = 0.00;
    double totaldisc = 0.00;
    double totalTax = 0.00;
    double totalamntpaid = 0.00;

    /**
     * Keeps the context for toasts, preferences and string resources. The three formatters fix
     * their fraction digits at AppConstants.NUMBER_OF_DECIMALS_TO_ROUND, both minimum and maximum,
     * so with a setting of 2 the value 1234.5 becomes 1234.50 through deffAmt and 1,234.50 through
     * amountFormate.
     */
    public DotPrinterUtilsNew(Context context, String currecyCode) {
        this.context = context;
        this.curencyCode = currecyCode;
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en_us"));
        NumberFormat nff = NumberFormat.getNumberInstance(new Locale("en_us"));
        NumberFormat nft = NumberFormat.getNumberInstance(new Locale("en_us"));
        preference = new Preference(context);
        // Each formatter is rebuilt from its own pattern on the following line, so its symbols
        // come from the device's default locale rather than from the NumberFormat instance.
        deffAmt = (DecimalFormat) nf;
        deffAmt = new DecimalFormat("##.###");
        deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater = (DecimalFormat) nff;
        qtyFormater = new DecimalFormat("##.###");
        qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        amountFormate = (DecimalFormat) nft;
        // DecimalFormat uses only the last grouping interval of a pattern, so this one groups by
        // threes: 1234567.5 prints as 1,234,567.50 with two decimals.
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
    }

    /**
     * Opens the link that printing needs; the print methods test mOStrm before writing.
     * enableBlueTooth only reports the adapter state through toasts and does not switch it on.
     * Returns false for a null device or for a connection that failed at any step, and the result
     * is also kept in status.
     */
    public boolean Connect(BluetoothDevice printerDevice) {

        enableBlueTooth();

        if (printerDevice != null) {
            // BluetoothSocket.connect blocks until the link is made or fails, so this call holds
            // the calling thread for that time.
            status = establishedConnection(printerDevice);
        } else {
            status = false;
        }

        return status;
    }

    /**
     * Closes the output stream, the input stream and the socket in that order and swallows any
     * failure. The fields keep their references afterwards, so Connect has to run again before the
     * next report; the print methods call this after their last page or when printing fails.
     */
    void closeBT() throws IOException {
        try {
            stopWorker = true;
            if(mOStrm!=null)
            mOStrm.close();
            if(mIStrm!=null)
            mIStrm.close();
            if (mmSocket != null && mmSocket.isConnected()) {
                mmSocket.close();
            }
        } catch (NullPointerException nep) {
            nep.printStackTrace();

        } catch (Exception npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Creates an insecure RFCOMM socket for the fixed service UUID, connects it and keeps both
     * streams. The flag turns true only after both streams are obtained, so a failure at any step
     * returns false.
     */
    private boolean establishedConnection(BluetoothDevice device) {
        boolean isConnectionEstablished = false;
        try {
            mmSocket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            mmSocket.connect();
            mOStrm = mmSocket.getOutputStream();
            mIStrm = mmSocket.getInputStream();
            isConnectionEstablished = true;
        } catch (NullPointerException nep) {
            nep.printStackTrace();

        } catch (Exception npe) {
            npe.printStackTrace();
            // A failed connect leaves the socket open; it is closed here before false is returned,
            // and a failure while closing is only logged.
            try {
                if (mmSocket != null) {
                    mmSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isConnectionEstablished;
    }


    /**
     * Prints the accounts-receivable statement: invoice rows first, then payment rows, across as
     * many pages as needed. The totals, pointer and flags are reset because the inner methods
     * resume from them; one loop pass writes one page with its header and footer, and the loop
     * ends when printOrderDetailsInnerLatest sets isPageFinished.
     */
    public void printAccountReceivablenew(final String custCode, Vector<AccountReceivablePrintDO> accountReceivablePrintDOsVector, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOsVector) {
        totalAccRecAmountPaid = 0;
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            // A null stream means Connect did not succeed; a toast is shown on the UI thread
            // instead, which requires the context to be an Activity or the cast throws.
            if (mOStrm != null) {
                // One pass is one page: condensed mode for the header and rows, normal mode for
                // the footer, which resets maxPrintLenth for the next pass.
                do {
                    selectCondence();
                    printHeaderofaccRec(custCode);
                    printOrderDetailsInnerLatest(accountReceivablePrintDOsVector, accountReceivablePrintTypeDOsVector);
                    cancleCondence();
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
        } catch (Exception ex) {
            // A failure part-way through still closes the link before the stack trace is logged.
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Prints the payment section, resuming at linePrintedCount. The heading needs more than 36
     * lines of budget and rows stop once 35 remain. InvoiceBalance and CurrentBalance go through
     * Float.parseFloat, so a non-numeric value throws and ends the report through the caller's
     * catch, which closes the link.
     */
    private void printAccRecSecond(Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOsVector) throws UnsupportedEncodingException, IOException {

        // Header line of the payment list
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6)) {
            writeTextLargeBold(String.format("%1$-1.1s %2$-25.25s\r\n", "", "TOTAL PAYMENTS"));
            writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                    "INVOICE NO." + "", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHEQUE NUMBER", "INVOICE BAL", "PAYMENT AMNT", "PDC", "CURRENT BAL"));
            writehorinzontaldivider();
            writeText("\r\n");

            float invoiceBalance = 0;
            float currentBalance = 0;
            // Print each payment line and sum up the balances
            for (int i = linePrintedCount; i < accountReceivablePrintTypeDOsVector.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 5); i++) {
                AccountReceivablePrintTypeDO dao = accountReceivablePrintTypeDOsVector.get(i);
                // Only the text before the first 'T' is printed, which keeps the date part of a
                // date-time value; a value without a 'T' prints whole.
                String[] invoiceDate = dao.InvoiceDate.split("T");
                String[] payDate = dao.PaymentDate.split("T");
                writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                        "" + dao.InvoiceNumber,
                        "" + invoiceDate[0],
                        "" + payDate[0],
                        "" + dao.PaymentType,
                        "" + dao.ChequeNo,
                        "" + dao.InvoiceBalance,
                        "" + dao.PaymentAmount,
                        "" + dao.PDC,
                        "" + dao.CurrentBalance));

                invoiceBalance = invoiceBalance + Float.parseFloat(dao.InvoiceBalance);
                currentBalance = currentBalance + Float.parseFloat(dao.CurrentBalance);

                linePrintedCount++;
            }
            // When the rows run out the pointer returns to 0. This method runs after
            // printAccRecInner has set isFirstObjCompleted, so here the branch that marks the
            // report finished is taken.
            if (linePrintedCount >= accountReceivablePrintTypeDOsVector.size()) {
                linePrintedCount = 0;
                if (isFirstObjCompleted) {
                    isPageFinished = true;
                } else {
                    isFirstObjCompleted = true;
                }
                writeText("\r\n");
                writeText("\r\n");
                writeTextBold(String.format("%1$-75.75s %2$-30.30s\r\n", "", "==================================================================" + ""));
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                        "" + "", "", "", "", "TOTAL", "" + invoiceBalance, "", "", ""));

                writeText("\r\n");
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                        "" + "", "", "", "", "CURRENT BAL", "" + currentBalance, "", "", ""));
            }
        }
    }

    /**
     * Closes a page with a divider and one double-width bold signature line; it neither pads the
     * page nor resets maxPrintLenth.
     */
    private void printFooter() throws UnsupportedEncodingException, IOException {
        writehorinzontaldividernew();
        cancleCondence();
        writeTextLargeBold(String.format("%1$-3.3s %2$-17.17s %3$-17.17s %4$-3.3s %5$18.18s %6$18.18s  %7$2.2s \r\n",
                "", "SALESMAN SIGNATURE", "___________________________", "", "CUSTOMER SIGNATURE", "__________________________", ""));
    }


    /**
     * Returns a new list of five PaymentHeaderDO objects that carry identical literal receipt,
     * date, amount and type values.
     */
    private ArrayList<PaymentHeaderDO> getHardcodedPayment() {
        ArrayList<PaymentHeaderDO> paymentHeaderDOList = new ArrayList<PaymentHeaderDO>();
        for (int i = 0; i < 5; i++) {
            PaymentHeaderDO paymentHeaderDO = new PaymentHeaderDO();
            paymentHeaderDO.preReceiptId = "123456789";
            paymentHeaderDO.paymentDate = "12/06/2016";
            paymentHeaderDO.amount = "942.00";
            paymentHeaderDO.paymentType = "CASH";
            paymentHeaderDOList.add(paymentHeaderDO);
        }
        return paymentHeaderDOList;
    }

    /**
     * Page number printed in several headers. printPaymentDetail, printPaymentDetailNew and
     * printJPInner add one per page, and no method in this class sets it back, so numbering
     * carries on across reports printed through the same instance.
     */
    private int pageCount = 0;

    /**
     * Writes the receivable page header: route, salesman and date from preferences, the title in
     * double-width bold, then the customer code and salesman name. It uses ten writeText calls of
     * the page budget, which the row thresholds of the inner methods allow for.
     */
    private void printHeaderofaccRec(String custCode) {
        writeTextLarge(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeTextLarge(String.format("%1$-18.18s %2$20.20s %3$11.11s %4$16.16s \r", CalendarUtils.getDateTimePatternOns() + " DATE", "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", "")));
        writeTextLarge(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCount + "page", "11021512545 DOC#", "SALESDATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));
        writeTextLarge("\r\n");

        writeTextLarge("\r\n");
        // The title is indented by a 27-character blank field plus the separating space, and the
        // 19-character field holds the title exactly.
        writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 19 + "." + 19 + "s \r\n", "", "" + "ACCOUNTS RECEIVABLE".toUpperCase()));
        writeText("\r\n");

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CUST# "+ custCode));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", preference.getStringFromPreference(Preference.USER_NAME, "")));
        writeText("\r\n");
    }

    /**
     * Prints a return or advance order in the return layout, or any other order as a cash invoice,
     * repeating header, item sections and footer until isPageFinished. Counters and section flags
     * are reset first because the inner methods resume from them. The footer's copy label comes
     * from orderCopyType.
     */
    public void printOrderDetails(JourneyPlanDO jpdo, TrxHeaderDO hdoTemp, String orderCopyType, boolean isPrint, int paiedAmount) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isPageFinished = false;


        // The title depends first on whether the transaction is saved, then on its type and
        // sub-type; a type matched by none of the branches leaves it empty.
        String Title = "Presales Order";
        if (hdoTemp.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            if (hdoTemp.trxSubType == (TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())) {
                Title = "Tele Order";

            } else if (hdoTemp.trxType == (TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                Title = "Presales Order";
            } else if (hdoTemp.trxType == (TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())) {
                Title = "Presales Order Saved";
            } else if (hdoTemp.trxType == (TrxHeaderDO.get_TRXTYPE_SALES_ORDER())) {
                Title = "Saved Order";
            } else {
                Title = "";
            }
        } else {
            if (hdoTemp.trxType == (TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())) {
                Title = "Return Order";
            } else if (hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                Title = "Presales Order Finalized";
            } else if (hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                Title = "Presales Order";
            } else if (hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

                if (hdoTemp.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils
                        .isEmpty(hdoTemp.trxCode)) {

                    if (hdoTemp.isZcash == 1) {
                        Title = "Sales";
                    } else {
                        Title = "Sales";
                    }

                } else {

                    if (hdoTemp.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                        Title = "Tele Order";

                    } else {
                        Title = "Sales Order";
                    }
                }
            } else {
                Title = "";
            }

        }

        // Move replacement items and FOC items out of the main detail list
        for (int i = 1; i <= hdoTemp.arrTrxDetailsDOs.size(); i++) {
            // Removing at i - 1 and then stepping i back keeps the element that shifts into the
            // freed slot from being skipped. The caller's header is changed in place, so a second
            // call on the same header finds nothing left to move.
            if (hdoTemp.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                hdoTemp.arrReplacementTrxDetailsDOs.add(hdoTemp.arrTrxDetailsDOs.get(i - 1));
                hdoTemp.arrTrxDetailsDOs.remove(i - 1);
                i--;
            }
        }
        for (int i = 1; i <= hdoTemp.arrTrxDetailsDOs.size(); i++) {
            if (hdoTemp.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                hdoTemp.arrFOCTrxDetailsDOs.add(hdoTemp.arrTrxDetailsDOs.get(i - 1));
                hdoTemp.arrTrxDetailsDOs.remove(i - 1);
                i--;
            }
        }

        // An empty or null trxCode prints as N/A in the invoice title.
        String invoiceNo = !TextUtils.isEmpty(hdoTemp.trxCode) ? hdoTemp.trxCode : "N/A";
        try {

            if (mOStrm != null) {
                // Return and advance orders use the return layout with a status suffix; every
                // other type goes through the cash-invoice layout below.
                if (hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {

                    // for print multiple time original and duplicate
                    String title = Title + "-" + (hdoTemp.trxStatus == (TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) ? hdoTemp.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF() ? "For Self Collection" : "For WH Collection" : (hdoTemp.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) ? "Approved for Collection" : hdoTemp.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED() ? "Collection Acknowledgment " : hdoTemp.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED() ? "Rejected" : "Deliverd");
                    // The copy label is settled inside the loop: any value other than empty or
                    // Original, ignoring case, becomes DUPLICATE, otherwise Original, and it stays
                    // the same on later pages.
                    String orderCOPYType = orderCopyType;
                    do {
                        {
                            int width = title.length();
                            // gap centres the title in 68 columns, e.g. a 21-character title gives
                            // (68 - 21) / 2 = 23. A title of 67 or more characters makes gap 0 or
                            // less, which the format string rejects, and the exception path closes
                            // the link.
                            int gap = (68 - width) / 2;

                            // The title is written before selectCondence, so it prints in the mode
                            // left by the previous footer, which ends with cancleCondence.
                            writeTextLargeBold(String.format("%1$-" + gap + "." + gap + "s %2$-" + width + "." + width + "s \r\n",
                                    "", title));
                            selectCondence();
                            writeText("\n");
                            printOrderHeader(jpdo, hdoTemp);
                            printRetrunOrderDetailsInner(jpdo, hdoTemp);
                            if (!TextUtils.isEmpty(orderCOPYType) && !orderCOPYType.equalsIgnoreCase("Original")) {
                                orderCOPYType = "DUPLICATE";

                            } else {
                                orderCOPYType = "Original";
                            }

                            printCommonFooter("Salesman Signature", "Customer Signature", orderCOPYType);
                        }
                    } while (!isPageFinished);
                } else {

                    // General Credit customers get the GC title; any other or empty customer type
                    // keeps TC.
                    String title = "CASH/TC INVOICE";
                    if (!TextUtils.isEmpty(hdoTemp.cutomertype)) {
                        if (hdoTemp.cutomertype.equalsIgnoreCase("General Credit")) {
                            title = "CASH/GC INVOICE";
                        }
                    }
                    // The width is measured on the TC form, which has the same length as the GC
                    // form, so the centring suits both; an 8-character invoice number gives width
                    // 27 and gap 20.
                    int width = ("CASH/TC INVOICE#" + " : " + invoiceNo).length();
                    int gap = (68 - width) / 2;
                    String orderCOPYTypes = orderCopyType;
                    do {

                        writeTextBold(String.format("%1$-" + gap + "." + gap + "s %2$-" + width + "." + width + "s \r\n",
                                "", "" + title + "# : " + invoiceNo));
                        writeText("\n");
                        //--------------------------------------------------------------------------------------
                        //Part-1 Customer and Invoice Detail write customer name,site name,Invoice No & date
                        selectCondence();
                        printOrderHeader(jpdo, hdoTemp);
                        //--------------------------------------------------------------------------------------
                        //Part-2  List of order Written Here (Details of Order)
                        //--------------------------------------------------------------------------------------
                        printOrderDetailsInner(jpdo, hdoTemp, "Sales", TRX_TYPE_ORDER, new ArrayList<>());
                        if (!TextUtils.isEmpty(orderCOPYTypes) && !orderCOPYTypes.equalsIgnoreCase("Original")) {
                            orderCOPYTypes = "DUPLICATE";
                        } else {
                            orderCOPYTypes = "Original";
                        }
                        //--------------------------------------------------------------------------------------
                        //Part-3 Last part and bottom of invoice, salesman and customer signatures are written here
                        cancleCondence();
                        printCommonFooter("Salesman Signature", "Customer Signature", orderCOPYTypes);
                    } while (!isPageFinished);

                }

                // Closing follows the last page, so the next report needs a fresh Connect.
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
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ex.printStackTrace();
        }

    }

    /**
     * Writes six double-width lines of customer, salesman, date and route details from the plan,
     * the header and preferences, taking six lines of the page budget.
     */
    private void printOrderHeader(JourneyPlanDO jpdo, TrxHeaderDO hdoTemp) {
        writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s", "CUST# " + jpdo.site,
                "TEL# " + jpdo.mobileNo1,
                "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", hdoTemp.trxDate),
                jpdo.site + "    "));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", jpdo.site.trim() + "-" + jpdo.siteName,
                "Arabic site name N/A" + jpdo.site));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "CUST. BARCODE: N/A", "N/A  :CUST. BARCODE"));
        writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN",
                ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", hdoTemp.trxDate)));
        writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route",
                ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ",
                "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "SOP#  O-", ""));
    }

    /**
     * Prints return-order lines from linePrintedCount while more than 35 budget lines remain, one
     * writeTextBold per line. When the list is done it pads to 33 and marks the page finished; on
     * any page it then pads to 25 and draws a closing rule before the footer.
     */
    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws UnsupportedEncodingException, IOException
    {
        int count = this.linePrintedCount;
        writeText("\r\n");
        writeText("\r\n");
        writeTextBold((String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n", "S.no", "CUST ART CODE", "ART SAP CODE","PRODUCT DESCRIPTION", "BARCODE", "UOM", "RETURN QTY", "REASON", "REMARKS", "EXPIRY DATE")));
        writehorinzontaldivider();
        writeText("\r\n");
        while (count < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 5))
        {
            // count is raised before use, so it serves both as the 1-based serial in the first
            // column and, minus one, as the list index.
            count += 1;
            String uom = "" + thdo.arrTrxDetailsDOs.get(count - 1).UOM;
            int uomLenth = uom.length();
            String eaStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).quantityLevel1);
            String buStr = "";

            // The quantity column depends on status: pending and rejected show requestedBU,
            // approved shows approvedBU, and any other status shows collectedBU.
            if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING())
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).requestedBU);
            }
            else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).requestedBU);
            }
            else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).approvedBU);
            }
            else
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).collectedBU);
            }
            int qtyLenth = buStr.length();

            {
                String currentReturnExpiryDate = CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",thdo.arrTrxDetailsDOs.get(count - 1).expiryDate);
                String itemDescription = thdo.arrTrxDetailsDOs.get(count - 1).itemDescription;
                itemDescription = itemDescription.trim();
                // Descriptions are trimmed and then cut to 16 characters inside a 21-character
                // column.
                itemDescription = itemDescription.length() > 16 ? itemDescription.substring(0, 16) : itemDescription;

                String unitBarCode = "";
                if(!thdo.arrTrxDetailsDOs.get(count - 1).unitBarCode.equalsIgnoreCase(""))
                {
                    unitBarCode = ""+thdo.arrTrxDetailsDOs.get(count - 1).unitBarCode;
                    unitBarCode = unitBarCode.trim();
                }
                else
                {
                    unitBarCode = "N/A";
                }

                // Barcodes longer than 10 characters are cut to fit the 12-character column; an
                // empty barcode prints N/A.
                unitBarCode = unitBarCode.length() > 10 ? unitBarCode.substring(0, 10) : unitBarCode;

                String remarks = "";
                if(!thdo.arrTrxDetailsDOs.get(count - 1).trxDetailsNote.equalsIgnoreCase(""))
                {
                    // escape stray '%' characters so the note can be URL-decoded
                    remarks = "" + thdo.arrTrxDetailsDOs.get(count - 1).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    // URLDecoder also turns '+' into a space, so a note such as "A+B" prints as "A
                    // B"; thanks to the escaping above, "50%" decodes back to "50%" instead of
                    // failing.
                    remarks = URLDecoder.decode(remarks).trim();
                }
                else
                {
                    remarks = "N/A";
                }
                remarks = remarks.length() > 11 ? remarks.substring(0, 11) : remarks;

                String reason = "";
                reason += thdo.arrTrxDetailsDOs.get(count - 1).reason;
                // When the reason equals the Other string from resources, a non-empty
                // trxReasonCode replaces it; the result is then cut to 11 characters.
                if(thdo.arrTrxDetailsDOs.get(count - 1).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther)))
                {
                    if(!thdo.arrTrxDetailsDOs.get(count - 1).trxReasonCode.equalsIgnoreCase(""))
                    {
                        reason = "" +thdo.arrTrxDetailsDOs.get(count - 1).trxReasonCode;
                        reason = reason.trim();
                    }
                    else
                    {
                        reason = "" + thdo.arrTrxDetailsDOs.get(count - 1).reason;
                    }

                }
                reason = reason.length() > 11 ? reason.substring(0, 11) : reason;

                // An absent, empty or literal "null" customer article code prints blank; otherwise
                // its leading zeros are stripped by getItemCode, as they are for the item code.
                String custArtCode = thdo.arrTrxDetailsDOs.get(count - 1).custArtCode != null && !thdo.arrTrxDetailsDOs.get(count - 1).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(count - 1).custArtCode.equalsIgnoreCase("null") ?getItemCode(thdo.arrTrxDetailsDOs.get(count - 1).custArtCode):"";

                writeTextBold((String
                        .format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                                count,custArtCode, getItemCode("" + thdo.arrTrxDetailsDOs.get(count - 1).itemCode.trim()), itemDescription , unitBarCode, uom, buStr, reason, remarks,
                                currentReturnExpiryDate)));
            }
            this.linePrintedCount++;

        }

        // With every line printed the body is padded to 33 budget lines before the page is marked
        // finished.
        if (this.linePrintedCount >= thdo.arrTrxDetailsDOs.size())
        {
            while ((isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)))
            {
                writeText("\r\n");
            }
            this.linePrintedCount = 0;
            isPageFinished = true;

        }

        // This padding also runs on intermediate pages, so the closing rule sits 25 lines above
        // the bottom of the budget whichever page it ends.
        while ((isPageAvailable(maxbottomLenth + 5)))
        {
            writeText("\r\n");
        }
        writeTextLarge((String.format("%1$68.68s\r\n", "--------------------------------------------------------------------")));
        writeText("\r\n");

    }

    // Strips leading zeros from an item code
    public String getItemCode(String itemCode)
    {
        // The lookahead keeps the final zero, so "000120" becomes "120" and "000" becomes "0"
        // rather than an empty string. A null code throws NullPointerException.
        return itemCode.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Prints the receivable invoice rows with their paid amounts, resuming at linePrintedCount and
     * stopping once 31 budget lines remain. AmountPaid must parse as a float. The paid total is a
     * field, so it accumulates across pages and is printed and cleared only when the list ends.
     */
    private void printAccRecInner(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs) throws UnsupportedEncodingException, IOException
    {
        int count = this.linePrintedCount;

        writeTextLarge((String.format("%1$-12.12s %2$-14.14s %3$14.14s %4$15.15s %5$-11.11s \r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMNT PAID")));
        writehorinzontaldividerlargenew();
        writeText("\r\n");
        while (count < accountReceivablePrintDOs.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1))
        {

            AccountReceivablePrintDO accountReceivablePrintDO = accountReceivablePrintDOs.get(count);

            String invoiceDate = accountReceivablePrintDO.InvoiceDate;
            String[] splitDate = invoiceDate.split("T");

            writeTextLarge((String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", accountReceivablePrintDO.InvoiceNumber, "" + splitDate[0],
                    accountReceivablePrintDO.InvoiceAmount, accountReceivablePrintDO.InvoiceBalance, accountReceivablePrintDO.AmountPaid)));

            totalAccRecAmountPaid = totalAccRecAmountPaid + Float.parseFloat(accountReceivablePrintDO.AmountPaid);
            count++;
            this.linePrintedCount++;
        }

        // Completion sets isFirstObjCompleted so the caller moves on to the payment list; if that
        // flag was already set the report is marked finished instead.
        if (this.linePrintedCount >= accountReceivablePrintDOs.size())
        {
            this.linePrintedCount = 0;
            if (isFirstObjCompleted)
            {
                isPageFinished = true;
            }
            else
            {
                isFirstObjCompleted = true;
            }

            writeTextLarge(String.format("%1$-40.40s %2$27.27s\r\n", "", "=========================="));
            writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", "", "", "", "TOTAL AMNT PAID", totalAccRecAmountPaid));
            totalAccRecAmountPaid = 0;

            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    /**
     * Prints one item section, sales, free goods or replacements, for the shared paging loop. The
     * heading needs more than 36 budget lines, rows stop once 31 remain, and the section total
     * prints only when the list is exhausted. Each finished list advances the flags in turn, so
     * the third finished section marks the page finished.
     */
    private void printOrderDetailsItemInner(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String trxName, int orderPageLenth, ArrayList<RoundDO> roundDOList) throws UnsupportedEncodingException, IOException
    {
        int count = this.linePrintedCount;
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6))
        {
            writeTextLargeBold((String.format("%1$-25.25s %2$-25.25s\r\n", "", trxName)  )    );
            writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", "       ","                ","                  ", "   ",  "         ", "  CASE", " UNIT", "    CASH",  "TOTAL", " ")));
            writeTextBold((String
                    .format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT")  ));

            writehorinzontaldivider();
            writeText("\r\n");

            while (count < arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1))
            {
                TrxDetailsDO trxdetailsDO = arrTrxDetailsDOs.get(count);
                this.count++;
                String UOMType = trxdetailsDO.UOM;
                float totalDiscountAmount = trxdetailsDO.totalDiscountAmount;

                float cQty = trxdetailsDO.quantityLevel1;

                // Line amount is unit price times quantity minus the line discount, e.g. 12.5 × 4
                // − 5 = 45; it is added to netSalesOrderAmount and to the section total
                // totalOrderValue.
                float totalATP = (float) trxdetailsDO.priceUsedLevel1 * cQty;
                totalATP = totalATP - totalDiscountAmount;
                netSalesOrderAmount = netSalesOrderAmount + totalATP;


                float factor;
                String lowestUom = "";
                // When the item's own UOM and its "CS" entry are in hashArrUoms, the factor comes
                // from the "CS" entry's eaConversion, whatever the line's UOM is. Otherwise
                // upcforPrinting is used.
                if (trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + trxdetailsDO.UOM) != null
                        && trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + "CS") != null)
                {
                    // When the map holds the line's own UOM and the item's CS entry, the factor is
                    // the CS conversion, e.g. 24 pieces per case.
                    factor = trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + "CS").eaConversion;
                }
                else
                {
                    factor = trxdetailsDO.upcforPrinting;
                }

                if (trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + trxdetailsDO.UOM) != null)
                {
                    // Requires the context to be a BaseActivity, or the cast throws.
                    lowestUom = ((BaseActivity) context).getLowestUom(trxdetailsDO.hashArrUoms).UOM;
                }
                double price = arrTrxDetailsDOs.get(count).priceUsedLevel1;
                String itemunitprice = "";
                // The case price multiplies the unit price by the integer factor, e.g. 2.5 per
                // unit with a factor of 12 gives 30.
                String itemPriceStr = "" + trxdetailsDO.priceUsedLevel1 * StringUtils.getInt("" + factor);
                String freeStr = "";
                // Case/unit column: with cases it shows "+cases/units"; with units alone "+0/
                // units"; with neither it falls back to quantityLevel1 as the unit count.
                if (trxdetailsDO.quantityLevel2 > 0)
                {
                    freeStr = "+" + StringUtils.getInt("" + trxdetailsDO.quantityLevel2) + "/" + trxdetailsDO.quantityLevel3;
                }
                else if (trxdetailsDO.quantityLevel3 > 0)
                {
                    freeStr = "+0/ " + StringUtils.getInt("" + trxdetailsDO.quantityLevel3);
                }
                else
                {
                    freeStr = "+0/ " + StringUtils.getInt("" + trxdetailsDO.quantityLevel1);
                }

                itemunitprice = "" + deffAmt.format(trxdetailsDO.priceUsedLevel1);
                totalCasesNew = totalCasesNew + StringUtils.getInt("" + trxdetailsDO.quantityLevel2);
                totalDiscount += StringUtils.getInt("" + trxdetailsDO.totalDiscountAmount);
                totalUnitNew = totalUnitNew + StringUtils.getInt("" + trxdetailsDO.quantityLevel3);

                totalOrderValue = totalOrderValue + totalATP;

                //  write item details
                writeTextBold(new StringBuilder().append(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", trxdetailsDO.itemCode,
                        "" + (trxdetailsDO.itemDescription.length() > 22 ? trxdetailsDO.itemDescription.substring(0, 22) : trxdetailsDO.itemDescription).trim(),
                        "" + trxdetailsDO.itemDescriptionAR.trim(),
                        "" + StringUtils.getInt("" + factor),
                        "" + freeStr,
                        "" + amountFormate.format(StringUtils.getDouble(itemPriceStr)),
                        "" + amountFormate.format(StringUtils.getDouble(itemunitprice)),
                        "" + amountFormate.format(totalDiscountAmount),
                        "+0.000",
                        "" + amountFormate.format(totalATP))).append("").toString());


                count = count + 1;
                this.linePrintedCount++;
            }

        }
        // Completion resets the row pointer and moves the section flags on: first list, then
        // second, then the report as a whole.
        if (this.linePrintedCount >= arrTrxDetailsDOs.size())
        {
            this.linePrintedCount = 0;

            if (isFirstObjCompleted && isSecondObjCompleted)
            {
                isPageFinished = true;
            }
            else if (isFirstObjCompleted)
            {
                isSecondObjCompleted = true;
            }
            else
            {
                isFirstObjCompleted = true;
            }

            writeTextBold((String.format("%1$-70.70s %2$66.66s \r\n", "", "==================================================================")));

            // eaStr shows the section's total cases and units, e.g. "+3/ 14"; the tax cell on the
            // total line shows the header's totalTAXAmount as plain text rather than through
            // amountFormate.
            String eaStr = "+" + StringUtils.getInt("" + totalCasesNew) + "/ " + StringUtils.getInt("" + totalUnitNew);
            //print total details

            writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", "","","", "TOTAL", eaStr, "",
                    "", "" + amountFormate.format(totalDiscount), "+" + thdo.totalTAXAmount, amountFormate.format(totalOrderValue)   )));

            writeText("\r\n");

            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }

    }

    /**
     * Chooses which receivable list to print on this page. An empty invoice list counts as done at
     * once. After the invoices end, payments start on the same page only if more than 36 budget
     * lines remain, otherwise on the next page. The page is then padded down to 20 budget lines
     * for the footer.
     */
    public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOs) throws UnsupportedEncodingException, IOException
    {
        if (accountReceivablePrintDOs.size() <= 0)
            isFirstObjCompleted = true;

        if (!isFirstObjCompleted)
        {

            printAccRecInner(accountReceivablePrintDOs);

            if (isFirstObjCompleted)
            {
                if (accountReceivablePrintTypeDOs.size() > 0 && isPageAvailable((maxTotalDetailLenth + maxbottomLenth + 6)))
                {
                    selectCondence();

                    printAccRecSecond(accountReceivablePrintTypeDOs);

                    cancleCondence();

                }
                else if (accountReceivablePrintTypeDOs.size() <= 0)
                {
                    // With no payment rows the report ends right after the invoices.
                    isPageFinished = true;
                }

            }

        }
        else
        {
            if (accountReceivablePrintTypeDOs.size() <= 0)
            {
                isPageFinished = true;
            }
            else
            {
                selectCondence();

                // move to next object in the vector and print
                printAccRecSecond(accountReceivablePrintTypeDOs);

                cancleCondence();
            }

        }

        if (isPageFinished)
        {
            writeText("\r\n");
            writeText("\r\n");
        }

        while ((isPageAvailable(maxbottomLenth)))
        {
            writeText("\r\n");
        }

    }

    /**
     * Runs the sales, free-goods and replacement sections in order on the current page; a later
     * section starts only after the earlier flag is set and while more than 29 budget lines
     * remain. Once the report is finished it pads to 33, prints the invoice summary from the
     * header's totals, pads to 25 and draws the rule; any page ends padded to 20.
     */
    public void printOrderDetailsInner(JourneyPlanDO jpdo,TrxHeaderDO thdo,String orderType,int pageLenth,ArrayList<RoundDO> roundDoList) throws UnsupportedEncodingException, IOException
    {
        if (thdo.arrTrxDetailsDOs.size() <= 0)
            isFirstObjCompleted = true;

        if (!isFirstObjCompleted)
        {
            // The section totals are cleared before each call of printOrderDetailsItemInner,
            // because those fields hold the totals of the section being printed.
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalOrderValue = 0;
            totalDiscount = 0;
            printOrderDetailsItemInner(thdo, thdo.arrTrxDetailsDOs,"SALES",pageLenth,roundDoList);

        }

        if (isFirstObjCompleted && !isSecondObjCompleted)
        {

            // An empty free-goods list is skipped by setting the second flag, so the replacement
            // section can start on this same call.
            if (thdo.arrFOCTrxDetailsDOs.size() <= 0)
                isSecondObjCompleted = true;
            if (thdo.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))
            {

                totalCasesNew = 0;
                totalUnitNew = 0;
                totalOrderValue = 0;
                totalDiscount = 0;
                printOrderDetailsItemInner(thdo, thdo.arrFOCTrxDetailsDOs,"FREE GOODS",pageLenth,roundDoList);

            }
        }

        if (isFirstObjCompleted && isSecondObjCompleted)
        {

            // With no replacements the report finishes here; otherwise the third section sets
            // isPageFinished when its list ends.
            if (thdo.arrReplacementTrxDetailsDOs.size() <= 0)
            {
                isPageFinished = true;
            }
            else if (thdo.arrReplacementTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))
            {
                // move to next object in the vector and print
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalOrderValue = 0;
                totalDiscount = 0;
                printOrderDetailsItemInner(thdo, thdo.arrReplacementTrxDetailsDOs,"DAMAGED - PRODUCTION",pageLenth,roundDoList);
            }

        }

        if (isPageFinished)
        {
            if (isFirstObjCompleted && isSecondObjCompleted)
            {

                while ((isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)))
                {
                    writeText("\r\n");
                }
                this.linePrintedCount = 0;
                isPageFinished = true;


                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
                // The summary reads the header's totals: with totalAmount 100, replacementAmount
                // 20 and totalDiscountAmount 5 it prints SALES +120, DAMAGED RETURNS -20, NET
                // SALES +100, NET DUE +95, DISCOUNT -5 and AMOUNT 95.
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(thdo.totalAmount + thdo.replacementAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGED RETURNS", "-" + amountFormate.format(thdo.replacementAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET SALES", "+" + amountFormate.format(thdo.totalAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount), ""));

                writeTextLarge(String.format("%1$-66.66s \r\n" ,"==================================================================" ) );
                writeTextLargeBold((String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS")));
                writeTextLarge((String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT")));

                // A header whose isZcash is 1 shows its total under the cheque details; other
                // headers get a blank row.
                if (thdo.isZcash == 1)
                {
                    writeTextLarge((String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", "" + amountFormate.format(thdo.totalAmount))));
                }
                else
                {
                    writeTextLarge((String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", "")));
                }

            }

            while ((isPageAvailable(maxbottomLenth + 5)))
            {
                writeText("\r\n");
            }

            writeTextLarge((String.format("%1$68.68s\r\n", "--------------------------------------------------------------------")));
            writeText("\r\n");
        }
        while ((isPageAvailable(maxbottomLenth)))
        {
            writeText("\r\n");
        }
    }

    /**
     * Prints collection receipts from linePrintedCount while more than 30 budget lines remain.
     * Non-cheque receipts show 0 in the cheque number, date and bank columns. totalSalesCollection
     * is added to here and not cleared in this method, so the Sub Total includes whatever it
     * already held.
     */
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecCustomerInvoiceDOs.size(); i++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                Customer_InvoiceDO customer_InvoiceDO = vecCustomerInvoiceDOs.get(i);
                totalSalesCollection += StringUtils.getFloat(customer_InvoiceDO.amount);
                String strCheckNumber = "0", strCheckDate = "0", strBankName = "0";

                if (customer_InvoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    strCheckDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_InvoiceDO.chequeDate);
                    strBankName = customer_InvoiceDO.bankName;
                    strCheckNumber = customer_InvoiceDO.chequeNo;
                }

                String strCustCode = "" + customer_InvoiceDO.customerSiteId;
                String strCustName = "" + customer_InvoiceDO.siteName;
                String strAmt = "" + amountFormate.format(StringUtils.getFloat(customer_InvoiceDO.amount));

                writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "" + customer_InvoiceDO.receiptNo, "" + strCustCode, "" + strCustName, "" + strCheckNumber, "" + strCheckDate, "" + strBankName, "" + strAmt));
                // The pointer is kept one past the last printed row, so a page break resumes at
                // the next receipt.
                linePrintedCount = i + 1;
            } else {
                // page is full: continue from this row on the next page
                linePrintedCount = i;
                break;
            }

        }

        if (linePrintedCount >= vecCustomerInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "", "", "Sub Total", "", "", "", "" + amountFormate.format(totalSalesCollection)));
        }
    }

    /**
     * Decides whether the collection list prints on this page. An empty header vector sets the
     * first flag; the collection list then prints when it has rows, and the report ends when it
     * has none. The page is padded to 20 budget lines.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> vecTrxHeaderDOs, Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {

        if (vecTrxHeaderDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }

        if (!isFirstObjCompleted) {

            // The collection section starts only when more than 35 budget lines remain; otherwise
            // this page carries no rows.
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

        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    /**
     * Prints the payments-received summary: the payment details of the receipts, paged 27 rows at
     * a time, then cash, current-cheque, post-dated-cheque and overall totals. Returns at once for
     * a null or empty vector. The link is left open when the loop ends.
     */
    public void printPaymentSummary(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs, String startDate, String endDate, boolean isChequeOrCash, boolean isCash, String printType) {

        if (vecCustomerInvoiceDOs == null || vecCustomerInvoiceDOs.size() <= 0) {
            return;
        }
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        outerCount = 0;
        innerCount = 0;

        int pageBalance;
        int count = 0;
        for (Customer_InvoiceDO invoice : vecCustomerInvoiceDOs) {
            count = count + invoice.vecPaymentDetailDOs.size();
        }
        // Ceiling division: 27 detail rows give (27 + 25) / 26 = 2 pages.
        pageBalance = (count + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;

        if (mOStrm != null) {
            int pageNo = 0;
            // Any non-empty printType marks the copy as DUPLICATE.
            String stringExtra = !TextUtils.isEmpty(printType) ? "DUPLICATE" : "Original";
            try {
                do {
                    isPageFinished = false;
                    // isChequeOrCash false prints the combined title; true picks the cash or the
                    // cheque title by isCash.
                    String reportName = isChequeOrCash ? (isCash ? "CASH PAYMENTS RECEIVED SUMMARY" : "CHEQUE PAYMENTS RECEIVED SUMMARY") : "PAYMENTS RECEIVED SUMMARY";
                    int reportNameLength = reportName.length();
                    // Centres the title in 68 columns, e.g. the 30-character cash title gets (68 -
                    // 30) / 2 = 19 spaces.
                    int printleftAllignLength = (68 - reportNameLength) / 2;

                    writeTextLargeBold(String.format("%1$-" + printleftAllignLength + "." + printleftAllignLength + "s %2$-" + reportNameLength + "." + reportNameLength + "s \r\n", "", reportName));

                    selectCondence();
                    printPaymentSummaryInner(vecCustomerInvoiceDOs, pageNo, startDate, endDate, pageBalance, isChequeOrCash, isCash);
                    cancleCondence();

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
     * Prints one page of payment rows, resuming at outerCount and innerCount. totalRead counts
     * rows on this page and the test totalRead <= 26 lets 27 through. isPageFinished is set true
     * only to leave both loops and is turned false again below so the caller prints another page;
     * the last page pads the rest and prints the totals.
     */
    public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> inovioce, int pageNo, String startDate, String endDate, int pageBalance, boolean isChequeOrCash, boolean isCash) throws UnsupportedEncodingException, IOException {

        writeText("\r\n \r\n");
        String salesmanText = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";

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
                    if (totalRead <= maxPaymentSummeryCount) {
                        isPageFinished = false;
                        PaymentDetailDO paymentDetailDO = invoiceDO.vecPaymentDetailDOs.get(j);
                        totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        String chequeNumber = "";
                        String chequeDate = "";
                        String bankName = "";

                        if (invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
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
                        // Recorded after each row so the next page restarts at the following
                        // detail of the same receipt.
                        innerCount = j + 1;
                        totalRead++;

                    } else {
                        isPageFinished = true;
                        break;
                    }

                }

            }
            if (isPageFinished) {
                break;
            }
            // A receipt finished on this page moves the outer pointer on, and the next receipt
            // starts from its first detail.
            innerCount = 0;
            outerCount = i + 1;
        }

        if (!isPageFinished) {
            int temp = maxPaymentSummeryCount - totalRead;
            // Pads with maxPaymentSummeryCount − totalRead + 1 blank lines, e.g. 10 rows printed
            // give 17, so the totals start at the same height on the last page.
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

            // Flipped back so that printPaymentSummary's loop prints another page.
            isPageFinished = false;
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
     * Prints cash receipts from linePrintedCount while more than 33 budget lines remain, adding
     * each amount to totalPaymentCashPrice. When the list ends it sets isFirstObjCompleted rather
     * than isPageFinished, leaving the report open for a following list.
     */
    private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) throws UnsupportedEncodingException, IOException {

        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecCustomerInvoiceDOs.size(); i++) {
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
     * Prints cheque receipts the same way, with cheque number, date and bank, and ends the report
     * when its list is done. totalPaymentCheckPrice is added to and not cleared here, so it has to
     * be reset before the report starts.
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

    /**
     * Prints a van stock report titled by currentOBJ, one page per loop pass with the centred
     * header, the rows and the signature footer, then closes the link. Any exception is logged and
     * leaves the link as it was.
     */
    public void printStockInventorySummary(ArrayList<VanLoadDO> vanStockDOs, CONSTANTOBJ currentOBJ, String strExpiryDate, boolean OnlyPrintNonSalableDetail, String strTitle, HashMap<String, UOMConversionFactorDO> hmUOMDOs) {
        try {
            totalStockInventorySummaryInventory = 0;
            total = 0;
            totstrQty = 0;
            totstrPCQty = 0;
            linePrintedCount = 0;
            isPageFinished = false;

            String reportName;
            // The verify case uses OnlyPrintNonSalableDetail to choose between an Unload and a
            // Load title.
            switch (currentOBJ) {
                case PRINT_INVENTORY:
                    reportName = "Salable Van Stock Summary Report";
                    break;
                case PRINT_NON_SALEABLE_INVENTORY:
                    reportName = "Non Salable Van Stock Summary Report";
                    break;
                case PRINT_VERIFY_INVENTOTY:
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
                // printCommonFooternew pads to the end of the budget and resets it, so every pass
                // starts on a fresh page.
                do {
                    printCommonHeadernew(reportName);
                    printStockInventorySummaryInner(vanStockDOs, currentOBJ, OnlyPrintNonSalableDetail, hmUOMDOs);
                    printCommonFooternew("SALES REP", "SUPERVISOR", "");
                }
                while (!isPageFinished);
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
     * Prints stock rows from linePrintedCount while more than 30 budget lines remain. Pieces are
     * split into cases and loose pieces with the level-1 UOM conversion, and each row is valued
     * from those two parts. The inventory layout adds a TOTAL QTY IN PC column and a totals row
     * when the list ends.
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
                // Without a conversion entry the whole quantity is shown as pieces with 0 cases;
                // with an entry whose conversion is 0 both columns are blank.
                if (hmUOMDOs != null && hmUOMDOs.containsKey(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                    UOMConversionFactorDO uomfactor = hmUOMDOs.get(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1());
                    if (uomfactor != null && uomfactor.eaConversion != 0) {
                        // split the piece quantity into cases and remaining pieces
                        int qty = (int) (vanLoadDO.SellableQuantity % uomfactor.eaConversion);
                        strPCQty = "" + qty;
                        // With 50 pieces and a conversion of 12 this gives 4 cases and 2 loose
                        // pieces.
                        int w2 = (int) (vanLoadDO.SellableQuantity / uomfactor.eaConversion);
                        strQty = "" + w2;
                    } else {
                        strQty = "";
                        strPCQty = "";
                    }
                } else {
                    strPCQty = "" + vanLoadDO.SellableQuantity;
                    strQty = "0";
                }
                // Value = cases × casePrice + pieces × defaultSalesPrice, e.g. 4 × 60 + 2 × 5 =
                // 250; it is added to total for the totals row.
                price = (float) (StringUtils.getInt(strQty) * vanLoadDO.casePrice + (StringUtils.getInt(strPCQty) * vanLoadDO.defaultSalesPrice));
                total += price;
                int inv = (int) (currentOBJ == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY ? vanLoadDO.SellableQuantity : currentOBJ == CONSTANTOBJ.PRINT_RETURN_INVENTORY ? vanLoadDO.SellableQuantity : vanLoadDO.SellableQuantity);
                totalStockInventorySummaryInventory += inv;
                if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
                    writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "" + (i + 1), "" + vanLoadDO.ItemCode, ("" + vanLoadDO.Description).trim(), "" + strQty, "" + strPCQty, "" + vanLoadDO.SellableQuantity, "" + price));
                } else {
                    writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "" + (i + 1), "" + vanLoadDO.ItemCode, ("" + vanLoadDO.Description).trim(), "" + strQty, "" + strPCQty, "" + price));
                }
                totstrPCQty = totstrPCQty + StringUtils.getInt(strPCQty);
                totstrQty = totstrQty + StringUtils.getInt(strQty);
                linePrintedCount = i + 1;
            } else {
                linePrintedCount = i;
                break;
            }
        }

        if (linePrintedCount >= vanStockDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
                writehorinzontaldivider();
                if (currentOBJ == CONSTANTOBJ.PRINT_INVENTORY) {
                    writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "", "", "Total", "" + totstrQty, "" + totstrPCQty, "" + totalStockInventorySummaryInventory, "" + total));
                } else {
                    writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "", "", "Total", "", "" + totalStockInventorySummaryInventory, "" + total));
                }
            }
        }

        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

	/**
	 * Prints the route activity log page by page, each page with the common header and a single
	 * SALESMAN signature, then closes the link. The running receipt total is cleared first because
	 * the inner method adds to it across pages.
	 */
	public void printRouteActiviyLog(TrxLogHeaders vecTrxLogHeaders, String fromDate, String toDate) {
		linePrintedCount = 0;
		totalSalesRecipt = 0;
		isPageFinished = false;
		try {
			if (mOStrm != null) {
				do {
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate);
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", toDate);
					printCommonHeader("Route Activity Log");
					printRouteActiviyLog(vecTrxLogHeaders);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints one row per log entry from linePrintedCount while more than 33 budget lines remain;
	 * null entries are skipped but still move the pointer on. Amounts go into totalSalesRecipt,
	 * and when the list ends the total and the odometer readings from preferences are printed.
	 */
	public void printRouteActiviyLog(TrxLogHeaders vecTrxLogHeaders) throws UnsupportedEncodingException, IOException
	{

		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "Transaction",
				"Time", "Time", "Customer", "Customer", "Transaction", "Total"));
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "No", "In", "Out",
				"code", "Name", "Type", "Amount"));
		writehorinzontaldivider();

		for (int i = linePrintedCount; i < vecTrxLogHeaders.vecTrxLogDetailsDO.size() && isPageAvailable(
				maxbottomLenth + maxTotalDetailLenth + 3); i++)
		{
			TrxLogDetailsDO tlddo = vecTrxLogHeaders.vecTrxLogDetailsDO.get(i);
			if (tlddo != null)
			{
				// Only an empty DocumentNumber becomes N/A; a null one prints as the text null.
				String docNo = tlddo.DocumentNumber != null && tlddo.DocumentNumber.equalsIgnoreCase("") ?
						"N/A" :
						tlddo.DocumentNumber + "";
				String amount = deffAmt.format(StringUtils.getFloat(tlddo.Amount + "")) != null
						&& !deffAmt.format(StringUtils.getFloat(tlddo.Amount + "")).equalsIgnoreCase("") ?
						deffAmt.format(StringUtils.getFloat(tlddo.Amount + "")) + "" :
						"0.00";
				totalSalesRecipt = totalSalesRecipt + StringUtils.getFloat(tlddo.Amount + "");
				// The same timestamp fills both the time-in and the time-out column.
				String timeStamp = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm", tlddo.TimeStamp);
				String clientName = tlddo.CustomerName + "";
				writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", docNo + "",
						timeStamp + "", timeStamp + "", tlddo.CustomerCode + "", clientName + "", tlddo.TrxType + "", amount + ""));
			}
			linePrintedCount = i + 1;
		}
		if (linePrintedCount >= vecTrxLogHeaders.vecTrxLogDetailsDO.size())
		{

			isPageFinished = true;
			linePrintedCount = 0;

			writehorinzontaldivider();

			writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n", "", "", "", "",
					"Total Sales Receipt".toUpperCase(), amountFormate.format(totalSalesRecipt) + ""));
			long endDayEditText = preference.getLongInPreference("ENDDAY_VALUE");
			long startDayEditText = preference.getLongInPreference("STARTDAY_VALUE");
			// A lower end reading is raised to the start reading, so the kilometre line shows 0
			// rather than a negative value: start 1200 and end 1150 print 1200, 1200 and 0.
			if (endDayEditText < startDayEditText) {
				endDayEditText = startDayEditText;
			}
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Ending Odometer Reading", ":",
					"", endDayEditText + ""));
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Starting Odometer Reading", ":",
					"", startDayEditText + ""));
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Total Kilometers", ":", "",
					(endDayEditText - startDayEditText) + ""));

		}
		while (isPageAvailable(maxbottomLenth))
		{
			writeText("\r\n");
		}
	}

	/**
	 * Prints the daily sales summary page by page and closes the link; it returns null whether or
	 * not printing succeeded.
	 */
	public String printOrderStatement(Vector<TrxHeaderDO> vecTrxHeaders, String fromDate)
	{
		try {
			totalOrderAmount = 0;
			linePrintedCount = 0;
			isPageFinished = false;
			CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate);
			if (mOStrm != null) {
				do {
					printCommonHeader("Daily Sales Summary");
					printOrderStatementInner(vecTrxHeaders);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Prints one row per header with its net amount, totalAmount minus totalDiscountAmount, while
	 * more than 30 budget lines remain, and sums the same amounts into totalOrderAmount for the
	 * closing line. Exceptions are logged here and do not reach the caller.
	 */
	private void printOrderStatementInner(Vector<TrxHeaderDO> vecTrxHeaders)
	{
		try {
			writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", "S No", "Invoice Date",
					"Invoice No", "Customer No", "Customer Name", "Amount  "));

			writehorinzontaldivider();

			for (int i = linePrintedCount; i < vecTrxHeaders.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth); i++) {
				TrxHeaderDO trxHeaderDO = vecTrxHeaders.get(i);
				String trxDate = CalendarUtils
						.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate + "");
				String totalAmount = deffAmt
						.format(StringUtils.getFloat((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount) + ""));
				writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", (i + 1) + "", trxDate + "", trxHeaderDO.trxCode + "",
						trxHeaderDO.clientCode, trxHeaderDO.siteName, totalAmount + "\r\n"));
				totalOrderAmount = totalOrderAmount
						+ StringUtils.getFloat((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount) + "");
				linePrintedCount = i + 1;
			}

			if (linePrintedCount >= vecTrxHeaders.size())
			{
				linePrintedCount = 0;
				isPageFinished = true;
				writehorinzontaldivider();
				writeText(String.format("%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n", "", "Total", ":" ,deffAmt.format(StringUtils.getFloat(totalOrderAmount + ""))));
			}

			while (isPageAvailable(maxbottomLenth))
			{
				writeText("\r\n");
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Prints a receipt for one payment against the listed pending invoices, one page per loop
	 * pass, labelled ORIGINAL or DUPLICATE by whether printType is empty. pageCount grows by one
	 * before each page's header is written.
	 */
	public void printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> invoiceList, String customerCode, String printType, int printIndex) {
		try {
			totalPaymentDetailAmount = 0.0f;
			isPageFinished = false;
			linePrintedCount = 0;
			if (mOStrm != null) {
				String copyLabel = !TextUtils.isEmpty(printType) ? "DUPLICATE" : "ORIGINAL";
				do {
					pageCount++;
					// Condensed mode is set at the start of the page; printCommonFooterCenter
					// cancels it after padding the page.
					selectCondence();
					printPaymentDetailInner(jpdo, phdo, invoiceList, printIndex);
					printCommonFooterCenter("Salesman Signature", "Customer Signature", copyLabel);

				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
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
	 * Follows printPaymentDetail, but the inner method combines the payment types of the split
	 * payloads. printPaymentDetailInnerNew sets isPageFinished at its end in every case, so the
	 * loop makes one pass.
	 */
	public void printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> invoiceList, String customerCode, String printType, int printIndex, ArrayList<PaymentHeaderDO> splitPayloads) {
		try {
			totalPaymentDetailAmount = 0.0f;
			isPageFinished = false;
			linePrintedCount = 0;
			if (mOStrm != null) {
				do {
					pageCount++;
					selectCondence();
					printPaymentDetailInnerNew(jpdo, phdo, invoiceList, printIndex, splitPayloads);
					printType = !TextUtils.isEmpty(printType) ? "DUPLICATE" : "ORIGINAL";
					printCommonFooterCenter("Salesman Signature", "Customer Signature", printType + "");

				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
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
	 * Prints the one-page route summary of inventory and cash figures through the Summary writers,
	 * so the page budget is not used, and ends with a form feed. The link is closed only when an
	 * exception occurs.
	 */
	public void printRouteSummary(double totalSkuQty, double skuTakenQty, String totalCaseUnitQty, String totalSoldUnit, String totalUnLoadUnit, String[] arrVarianceSquare, String pendingAmount, String totalReceivedCash, String totalReceivedCheque, String invoiceDate) {
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;

		// invoiceDate must hold at least one comma; this split runs before the try block, so a
		// value without one throws ArrayIndexOutOfBoundsException to the caller.
		String[] splitInvoiceDate = invoiceDate.split(",");
		String shiftStartDate = splitInvoiceDate[0];
		String shiftEndDate = splitInvoiceDate[1];
		try {
			if (mOStrm != null) {
				// Begin printing
				selectCondence();

				printHeaderSummary();
				writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "ROUTE SUMMARY"));
				writeText("\r\n");
				writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CLOSING INVENTORY:", "", convertToEnglishDigits(deffAmt.format(skuTakenQty))));
				// Figures pass through deffAmt and then convertToEnglishDigits, so they print with
				// the configured decimals and with the mapped sequences replaced by plain digits.
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "BEGINNING INVENTORY:", convertToEnglishDigits(deffAmt.format(totalSkuQty)), ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LOAD:", "+" + totalCaseUnitQty, ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LESS:", "", ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT SOLD:", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalSoldUnit))), ""));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT UNLOAD:", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalUnLoadUnit))), ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CALCULATED INVENTORY:", "", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00"))), ""));
				// This call passes five values to a four-column format; the fifth is ignored,
				// leaving the variance in the fourth column.
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "STOCK VARIANCE:", "",  "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(arrVarianceSquare[0]))), ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));

				// INVENTORY VARIANCE is 0 minus arrVarianceSquare[0], so a stock variance of 3.5
				// prints as -3.5 at the configured decimals.
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "","INVENTORY VARIANCE:","", ""+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(arrVarianceSquare[0])))));

				writeTextSummary("\r\n");

				writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+" + pendingAmount));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "==========================================="));

				writeTextSummary("\r\n");
				writeTextSummary("\r\n");
				writeTextSummary("\r\n");
				writeTextSummary("\r\n");

				isPageFinished = true;

				cancleCondence();
				writeFormFeed();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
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
	 * Writes a fixed route layout whose figures are literal strings; it reads no parameters and
	 * uses 41 writeText calls of the page budget.
	 */
	private void printRouteDetailInnernew() {

		writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
		writeText("\r\n");
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACTUAL INVENTORY:", "", "+41.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "BEGINNING INVENTORY:", "+24521.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LOAD:", "+5451.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY ADJUSTEMENT:", "+891.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS", "", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SOLD:", "+211.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT UNSOLD:", "+891.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SPOILS:", "+145.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       INVENTORY ROUNDING:", "+178.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULATED INVENTORY:", "", "+541.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "FRESH VARIANCE:", "", "+541.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RETURNS VARIANCE:", "", "+131.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CONTAINERS VARIANCE:", "", "+147.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY VARIANCE:", "", "+1.17"));

		writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+145424.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "==========================================="));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH SUBMITTED:", "", "+2121.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CHEQUE SUBMITTED:", "", "+121.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "SALES + BALANCE FORWARD:", "+451.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RECEIVED ON ACCOUNT:", "+145.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TAXES:", "+165.17", ""));

		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS:", "", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       AUTHORIZED CHARGES:", "+98.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       UNAUTHORIZED CHARGES:", "+451.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       EXPENSES:", "+781.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       DISCOUNT:", "+6391.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "____________________________", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULTAED CASH/CHEQUE DUE:", "", "+2121.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH VARIANCE:", "", "+12211.17"));

		writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "PREVIOUS ROUTE VARIANCE:", "", "+211.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACCOUNTING ADJUSTEMENT:", "", "+1211.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TOTAL VARIANCE:", "", "+1211.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________" ));

	}

	/**
	 * Prints the one-shot sales summary: page header, the four invoice groups and collections from
	 * printSalesDetailInner, then a form feed of tempLenght + 32 blank lines.
	 */
	public void printSalesSummary(final Vector<TrxHeaderDO> arrTrxHeaderDO,
			Vector<PaymentHeaderDO> Vecpheaddo, double collectionsTotalForShortageInvoice, final String[] shortageData,
			Vector<TrxHeaderDO> vecShortageTrxHeadersDOs) {
		
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;
		try {
			if (mOStrm != null) {
				printHeaderSummary();

				writeTextSummary("\r\n");
				writeTextLargeBoldSummary(String.format("%1$-" + 27 + "." + 27 + "s " + "%2$-" + 13 + "."
						+ 13 + "s \r\n", "", "SALES SUMMARY"));
				writeTextSummary("\r\n");
				// The grand totals are cleared here because printSalesSummaryDetailsItemInner adds
				// to them across all groups.
				totalsales = 0.0;
				totalnetsales = 0.0;
				totaldisc = 0.0;
				totalamntpaid = 0.0;
				printSalesDetailInner(arrTrxHeaderDO, Vecpheaddo, collectionsTotalForShortageInvoice, shortageData,
						vecShortageTrxHeadersDOs);

				writeFormFeedForSalessummary();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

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
	 * Prints the bad-returns report in one pass, condensed, through the Summary writers, and ends
	 * with two blank lines and a form feed; no paging loop is used.
	 */
	public void printBadReturnSummary(Vector<TrxDetailsDO> badRetrunProducts) {

		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;

		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;
		try {
			if (mOStrm != null) {
				printHeaderSummary();

				writeText("\r\n");
				writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s " + "%2$-" + 11 + "."
						+ 11 + "s \r\n", "", "BAD RETURNS"));
				writeText("\r\n");

				TrxHeaderDO mtrxHead = new TrxHeaderDO();
				for (int i = 0; i < 5; i++) {
					TrxDetailsDO mtrxdetail = new TrxDetailsDO();
					mtrxdetail.itemCode = "123456789";
					mtrxdetail.agencyName = "Item Description";
					mtrxdetail.taxType = "NET";
					mtrxdetail.priceUsedLevel1 = 1;
					mtrxdetail.priceUsedLevel2 = 1;
					mtrxdetail.priceUsedLevel3 = 0;
					mtrxdetail.calculatedDiscountAmount = 0;
					mtrxHead.arrReplacementTrxDetailsDOs.add(mtrxdetail);
				}
				isPageFinished = true;

				selectCondence();
				printBadReturnInner(badRetrunProducts);

				cancleCondence();
				writeTextSummary("\r\n");
				writeTextSummary("\r\n");
				writeFormFeed();

			} else {
				((Activity) context).runOnUiThread(new Runnable() {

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
	 * Prints the good-returns page. isPageFinished is set before printGoodReturnInner runs, so the
	 * do-while body executes once, and the form feed follows the loop.
	 */
	public void printGoodReturnSummary(Vector<TrxDetailsDO> goodReturnProducts) {

		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;

		linePrintedCount = 0;

		isFirstObjCompleted = false;

		isPageFinished = false;
		try {
			if (mOStrm != null) {
				do {
					printHeaderSummary();

					writeText("\r\n");
					writeTextLargeBold(String.format("%1$-" + 14 + "." + 14 + "s " + "%2$-" + 12 + "."
							+ 12 + "s \r\n", "", "GOOD RETURNS"));
					writeText("\r\n");

					TrxHeaderDO mtrxHead = new TrxHeaderDO();
					for (int i = 0; i < 5; i++) {
						TrxDetailsDO mtrxdetail = new TrxDetailsDO();
						mtrxdetail.itemCode = "123456789";
						mtrxdetail.agencyName = "Item Description";
						mtrxdetail.taxType = "NET";
						mtrxdetail.priceUsedLevel1 = 1;
						mtrxdetail.priceUsedLevel2 = 1;
						mtrxdetail.priceUsedLevel3 = 0;
						mtrxdetail.calculatedDiscountAmount = 0;
						mtrxHead.arrReplacementTrxDetailsDOs.add(mtrxdetail);
					}
					isPageFinished = true;

					printGoodReturnInner(goodReturnProducts);

					cancleCondence();
				} while (!isPageFinished);

				writeFormFeed();

			} else {
				((Activity) context).runOnUiThread(new Runnable() {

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

	private void printGoodReturnInner(Vector<TrxDetailsDO> goodReturnProducts) {

		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n", "ITEM#",
				"ENGLISH DESCRIPTION", "", "", "QTY(CS/PC)", "AMOUNT"));
		writeText("\r\n");
		String strItemCode = "", strItemDescription = "";
		float totalValue = 0;
		int count = 0;
		// the page body starts after 20 header lines and ends at line 55
		int lineCount = 20;
		while (count < goodReturnProducts.size() && lineCount < 55) {
			TrxDetailsDO mObjTrxDetailsDO = goodReturnProducts.get(count);
			strItemCode = "" + mObjTrxDetailsDO.itemCode;
			strItemDescription = "" + mObjTrxDetailsDO.itemDescription;

			writeText(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n",
					strItemCode, strItemDescription, "", "", mObjTrxDetailsDO.quantityLevel2 + "/"
							+ mObjTrxDetailsDO.quantityLevel1, "+" + mObjTrxDetailsDO.calculatedamnt));

			// totalValue sums calculatedamnt of the printed rows and prints as a raw float.
			totalValue += mObjTrxDetailsDO.calculatedamnt;
			count++;
			lineCount++;
		}

		writeText("\r\n");
		writeText("\r\n");
		writeText("\r\n");

		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n", "", "", "",
				"", "", "__________________"));
		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n", "", "", "",
				"", "TOTAL VALUE:", "" + totalValue));
		// pad the page so the signature line lands at its bottom
		while (lineCount < 55) {
			lineCount++;
			writeText("\r\n");

		}
		if (lineCount == 55) {
			writeTextBold(String.format("%1$-80.80s \r\n",
					"_______________________________________________________________________________________________________________________________________________________________________________"));
			writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n",
					"STORE KEEPER", "", "", "", "SALESMAN", ""));

		}

	}

	/**
	 * Prints the bad-return rows without paging, then a sub total and a grand total that show the
	 * same sums: quantityLevel2 / quantityLevel3 and calculatedamnt, and finally TOTAL RETURNS
	 * through deffAmt.
	 */
	private void printBadReturnInner(Vector<TrxDetailsDO> badRetrunProducts) {

		writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
				+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", "ITEM#", "DESCRIPTION", "CREDIT",
				"IN", "QTY(CS/PC)", "AMOUNT"));
		writeTextLargeSummary(String
				.format("%1$-60.60s \r\n", "________________________________________________________________________________________________________________________________________________________________________"));

		TrxDetailsDO mClsTrxDetailsDO;
		String strItemCode = "", strItemDescription = "";
		double amount = 0;
		double subInSaleableQty = 0, subCreditQty = 0;

		for (int i = 0; i < badRetrunProducts.size(); i++) {
			mClsTrxDetailsDO = badRetrunProducts.get(i);
			amount += mClsTrxDetailsDO.calculatedamnt;
			subCreditQty += mClsTrxDetailsDO.quantityLevel3;
			subInSaleableQty += mClsTrxDetailsDO.quantityLevel2;

			strItemCode = "" + mClsTrxDetailsDO.itemCode;
			strItemDescription = "" + mClsTrxDetailsDO.itemDescription;

			writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
					+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", strItemCode, strItemDescription, "N/A", "N/A",
					mClsTrxDetailsDO.quantityLevel2 + "/" + mClsTrxDetailsDO.quantityLevel3, "" + mClsTrxDetailsDO.calculatedamnt));

		}
		writeTextLargeSummary(String
				.format("%1$-60.60s \r\n", "______________________________________________________________________________________________________________________________________________________________________"));
		writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
				+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", "", "SUB TOTAL:", "N/A", "N/A", subInSaleableQty + "/" + subCreditQty, "" + amount));
		writeTextLargeSummary(String
				.format("%1$-60.60s \r\n", "______________________________________________________________________________________________________________________________________________________________________"));
		writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
				+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", "",
				"GRAND TOTAL:", "N/A", "N/A", subInSaleableQty + "/" + subCreditQty, "" + amount));
		writeTextLargeSummary("\r\n");

		writeTextLargeSummary(String.format("%1$-24.24s %2$-2.2s %3$20.20s \r\n", "TOTAL RETURNS", ":",
				convertToEnglishDigits(deffAmt.format(amount))));

	}

	/**
	 * Groups the headers by customer type and prints the cash, TC, GC and shortage groups in that
	 * order, then invoice and visit counts, the collection list and the grand totals. The Summary
	 * writers do not page, so each group prints in full on its call and sets the next flag,
	 * letting one pass reach all four. The flags are cleared at the end for the next report.
	 */
	public void printSalesDetailInner(Vector<TrxHeaderDO> arrTrxHeaderDO, Vector<PaymentHeaderDO> mVecPaymentHeaderDO,
			double collectionsTotalForShortageInvoice, String[] shortageData, Vector<TrxHeaderDO> vecShortageTrxHeadersDOs)
			throws UnsupportedEncodingException, IOException {
		Vector<TrxHeaderDO> arrCashInvoicesList = new Vector<TrxHeaderDO>();
		Vector<TrxHeaderDO> arrGCInvoicesList = new Vector<TrxHeaderDO>();
		Vector<TrxHeaderDO> arrTcInvoicesList = new Vector<TrxHeaderDO>();

		// Customer type Cash goes to the cash group, General Credit to GC, and any other value, an
		// empty one included, to TC; a null cutomertype throws.
		for (TrxHeaderDO obtrxHeaderDO : arrTrxHeaderDO) {
			if (obtrxHeaderDO.cutomertype.equalsIgnoreCase("Cash")) {
				arrCashInvoicesList.add(obtrxHeaderDO);
			} else if (obtrxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
				arrGCInvoicesList.add(obtrxHeaderDO);
			} else {
				arrTcInvoicesList.add(obtrxHeaderDO);
			}
		}

		if (arrCashInvoicesList.size() <= 0) {
			isFirstObjCompleted = true;
		}

		// if first object is completed then here checking for second obj
		// completion

		selectCondence();
		if (!isFirstObjCompleted) {

			printSalesSummaryDetailsItemInner(arrCashInvoicesList, "TOTAL CASH INVOICES", "CASH INVOICES");

		}

		if (isFirstObjCompleted && !isSecondObjCompleted) {
			if (arrTcInvoicesList.size() <= 0) {
				isSecondObjCompleted = true;
			} else if (arrTcInvoicesList.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				printSalesSummaryDetailsItemInner(arrTcInvoicesList, "TOTAL TC INVOICES", "TC INVOICES");
			}
		}

		if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted && !isFourthObjCompleted) {
			if (arrGCInvoicesList.size() <= 0) {
				isThirdObjCompleted = true;
			} else if (arrGCInvoicesList.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				printSalesSummaryDetailsItemInner(arrGCInvoicesList, "TOTAL GC INVOICES", "GC INVOICES");
			}
		}

		if (isThirdObjCompleted && !isFourthObjCompleted) {
			if (vecShortageTrxHeadersDOs.size() <= 0) {
				isFourthObjCompleted = true;
			} else if (vecShortageTrxHeadersDOs != null && vecShortageTrxHeadersDOs.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				printSalesSummaryDetailsItemInner(vecShortageTrxHeadersDOs, "TOTAL SHORTAGE INVOICES", "SHORTAGE INVOICES");
			}
		}

		// Shortage invoices are not part of the issued-invoice count.
		int total_no_invoices = arrCashInvoicesList.size() + arrGCInvoicesList.size() + arrTcInvoicesList.size();
		int totalCustVisitedNum = getcustomerVisit(arrTrxHeaderDO);

		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"TOTAL NUMBER OF ISSUED INVOICE   :", "" + total_no_invoices));
		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"TOTAL NUMBER OF CUSTOMER VISITED :", "" + totalCustVisitedNum));
		writeTextSummary("\r\n");

		// Collections print only once all four groups are complete; a failure inside is logged and
		// printing carries on.
		if (isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && isFourthObjCompleted) {
			try {
				printCollections(mVecPaymentHeaderDO);
			} catch (Exception e) {
				LogUtils.errorLog("printCollections", e.getMessage());
			}
		}
		double collectionsGrandTotal = 0.0;
		for (int i = 0; i < mVecPaymentHeaderDO.size(); i++) {
			collectionsGrandTotal += StringUtils.getDouble(mVecPaymentHeaderDO.get(i).amount);
		}

		writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "", "", "",
				"", "", "", "", "", "", "__________________"));
		writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "", "", "",
				"", "", "", "TOTAL COLLECTIONS:", "", "", "" + convertToEnglishDigits(deffAmt.format(collectionsGrandTotal))));

		writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "", "", "",
				"", "", "", "", "", "", "=================="));

		writeTextSummary("\r\n");
		writeTextSummary("\r\n");
		writeTextSummary("\r\n");

		// shortageData[0] carries the shortage amount and shortageData[1] its invoice number; an
		// empty number prints as N/A.
		String shortageInvoiceNumber = shortageData[1];
		if (TextUtils.isEmpty(shortageInvoiceNumber))
			shortageInvoiceNumber = "N/A";

		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"COLLECTIONS GRAND TOTAL:", "" + convertToEnglishDigits(deffAmt.format(collectionsGrandTotal))));

		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"SHORTAGE INVOICE-COLLECTION (" + shortageInvoiceNumber + ") :", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(shortageData[0])))));

		// Payable by salesman = shortage amount + collections grand total after rounding, e.g.
		// 12.50 + 300.00 = 312.50.
		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"TOTAL PAYABLE BY SALESMAN :", "" + convertToEnglishDigits(deffAmt.format(
						StringUtils.getDouble(shortageData[0]) + StringUtils.getDouble(convertToEnglishDigits((deffAmt.format(collectionsGrandTotal))))))));

		isFirstObjCompleted = false;
		isSecondObjCompleted = false;
		isThirdObjCompleted = false;
		isFourthObjCompleted = false;
	}

	// counts changes of client code between consecutive invoices
	private int getcustomerVisit(Vector<TrxHeaderDO> arrTrxHeaderDO) {
		// A run of equal codes counts once, but a customer seen again later counts again: A, A, B,
		// A gives 3. An empty vector gives 0, and a null clientCode in the compared position
		// throws.
		int count = arrTrxHeaderDO.isEmpty() ? 0 : 1, i = 0;
		while (i < arrTrxHeaderDO.size() - 1) {
			String code = arrTrxHeaderDO.get(i++).clientCode;
			String codeti = arrTrxHeaderDO.get(i).clientCode;
			if (!code.equalsIgnoreCase(codeti)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Prints the collections report for a non-empty receipt vector: a title, then condensed pages
	 * from printCollectionsInner until outerCount passes the last receipt, one signature footer
	 * and a form feed. Totals and resume pointers are reset first because the inner method adds to
	 * them and resumes from them.
	 */
	public void printCollections(String[] strRebateData, Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO, String receiptNo, String customerNo, boolean isCheckImage,
			boolean isCheckCopy, String paymentMode) {

		if (vecCustomer_InvoiceDO != null && vecCustomer_InvoiceDO.size() > 0) {
			totalPaymentSummeryPrice = 0;

			totalPaymentCashPrice = 0;
			totalPaymentCheckPrice = 0;
			totalPaymentPDCPrice = 0;
			outerCount = 0;
			innerCount = 0;

			int totalPaymentCount = 0;

			for (Customer_InvoiceDO obj : vecCustomer_InvoiceDO) {
				totalPaymentCount += obj.vecPaymentDetailDOs.size();
			}

			int noOfPages = (totalPaymentCount + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;

			if (mOStrm != null) {
				try {
					isPageFinished = false;
					writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s " + "%2$-" + 11 + "."
							+ 11 + "s \r\n", "", "COLLECTIONS"));

					selectCondence();
					do {
						// receiptNo and customerNo fill printCollectionsInner's dateFrom and
						// dateTo parameters and appear in its Period line; noOfPages fills its i
						// parameter.
						printCollectionsInner(strRebateData, vecCustomer_InvoiceDO, 0, receiptNo, customerNo, noOfPages, isCheckImage, isCheckCopy);
					} while (outerCount < vecCustomer_InvoiceDO.size());
					cancleCondence();

					printCommonFooter("Salesman Signature", "Customer Signature", "");

					writeFormFeed();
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

	}

    /**
     * Prints one page of collection rows, resuming at outerCount and innerCount, up to 27 rows
     * since linePrintedCount2 > 26 ends the page. Rows add to totalPaymentSummeryPrice and to the
     * cash, cheque or post-dated total. The last page pads, then prints the total, the shortage
     * line from stockStrings and the grand total; other pages end with six blank lines.
     */
    public void printCollectionsInner(String[] stockStrings,Vector<Customer_InvoiceDO> vecReceipt, int printCount,String dateFrom,String dateTo,int i,boolean isRepeat, boolean isIC) throws UnsupportedEncodingException, IOException {
        writeText("\r\n \r\n");
        String salesmanD = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( "
                + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        String date = "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateFrom)
                + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateTo);
        writeTextLarge(String.format("%1$-50.50s\r\n", date));
        writeTextLarge(String.format("%1$-50.50s\r\n", salesmanD));
        writeText("\r\n");

        writeTextBold(String.format(
                "%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n",
                "DOCUMENT#".toUpperCase(), "CUSTOMER#".toUpperCase(), "Customer Name".toUpperCase(), "TYPE".toUpperCase(), "AMOUNT PAID".toUpperCase(), "CASH/CHEQUE#".toUpperCase(), "AMOUNT".toUpperCase()));
        writehorinzontaldivider();
        int linePrintedCount2 = 0;

        // Resume from the receipt and payment line where the previous page stopped
        for (int i2 = outerCount; i2 < vecReceipt.size(); i2++) {
            Log.e("Printed", i2 + "");
            Customer_InvoiceDO custInv = vecReceipt.get(i2);
            if (custInv.vecPaymentDetailDOs != null) {
                for (int i3 = innerCount; i3 < custInv.vecPaymentDetailDOs.size(); i3++) {

                    if (linePrintedCount2 > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO pdo = custInv.vecPaymentDetailDOs.get(i3);
                    totalPaymentSummeryPrice += StringUtils.getFloat(pdo.invoiceAmount);
                    if (custInv.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String receiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", custInv.reciptDate);
                        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", custInv.chequeDate);
                        String bankName = custInv.bankName;
                        String bankAutoId = custInv.chequeNo;
                        if (dateDiffence(receiptDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(pdo.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(pdo.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(pdo.invoiceAmount);
                    }

                    String clientId = "" + custInv.customerSiteId;
                    String siteName = "" + custInv.siteName;
                    String invAmt = "" + convertToEnglishDigits(deffAmt.format(StringUtils.getFloat(pdo.invoiceAmount)));


                    writeTextBold(String.format(
                            "%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n",
                            custInv.receiptNo, clientId, siteName, custInv.paymentType, invAmt, custInv.paymentType, invAmt));
                    linePrintedCount2++;
                    // innerCount moves with each row so a full page resumes at the next detail of
                    // the same receipt.
                    innerCount++;

                }
            }
            if (isPageFinished) {
                break;
            } else {
                innerCount = 0;
            }
            outerCount++;
        }
        if (!isPageFinished) {
            int emptyLines = maxPaymentSummeryCount - linePrintedCount2;
            // Pads maxPaymentSummeryCount − rows + 1 blank lines, e.g. 20 rows give 7.
            for (int i3 = 0; i3 <= emptyLines; i3++) {
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;

            String dash = "----------";
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", dash));
            // totalPaymentSummeryPrice is the sum of the amounts on every page, and it is printed
            // as a raw float, not through amountFormate.
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "TOTAL COLLECTIONS:", "" + totalPaymentSummeryPrice));
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "=========="));

            // A null shortage amount is replaced with 0.00 inside the caller's array, so later
            // readers of that array see the change.
            if (stockStrings[0] == null) {
                stockStrings[0] = "0.00";
            }
            String shortage;
            if (stockStrings[1] != null && !TextUtils.isEmpty(stockStrings[1])) {
                shortage = "SHORTAGE INVOICE-COLLECTION(" + stockStrings[1] + "):" + stockStrings[0];
            } else {
                shortage = "SHORTAGE INVOICE-COLLECTION(N/A):" + stockStrings[0];
            }
            int lenghth = shortage.length();
            // Centres the shortage line in 68 columns: "SHORTAGE INVOICE-COLLECTION(N/A):0.00" has
            // 37 characters and gets 15 spaces; 67 or more characters give a width the format
            // rejects.
            int padding = (68 - lenghth) / 2;
            writeTextLarge(String.format("%1$-" + padding + "." + padding + "s %2$-" + lenghth + "." + lenghth + "s \r\n", "", shortage));
            // Grand total = collections total + shortage amount, both printed as raw floats.
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "COLLECTIONS GRAND TOTAL:", "" + (totalPaymentSummeryPrice + StringUtils.getFloat(stockStrings[0]))));
        } else {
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
     * Lists each payment header once, with document, customer, type, amount paid, cash/cheque
     * reference and amount, through the Summary writers and without paging.
     */
    private void printCollections(Vector<PaymentHeaderDO> vecResults) throws UnsupportedEncodingException, IOException {

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n", "", "COLLECTIONS"));
        writeTextSummary("\r\n");
        writeTextBoldSummary(String.format(
                "%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "DOCUMENT#", "CUSTOMER#", "CUSTOMER NAME", "", "TYPE", "", "AMOUNT PAID", "CASH/CHEQUE#", "", "", "AMOUNT"));
        writehorinzontaldividerSummary();

        for (int i = 0; i < vecResults.size(); i++) {
            PaymentHeaderDO pdo = vecResults.get(i);
            StringUtils.getDouble(pdo.amount);
            writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                    "" + pdo.DoCNo, "" + pdo.CustomerCode, "" + pdo.CustomerName, "", "" + pdo.paymentType, "", "" + pdo.amntpaid, "" + pdo.CashCheque, "", "", "" + pdo.amount));

        }
    }

    /**
     * Prints one invoice group with per-row figures and a group total, adding the same figures to
     * the report-wide grand totals. Amounts are rounded through deffAmt and parsed back before
     * they are summed, so totals equal the sum of rounded values. On completion it sets the first
     * unset section flag.
     */
    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vecResult, String ss, String docType) throws UnsupportedEncodingException, IOException {

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n", "", docType));
        writeTextSummary("\r\n");
        // None of the ss labels passed by printSalesDetailInner contain CREDIT, so from there the
        // layout with a DUE column is used.
        if (!ss.contains("CREDIT")) {
            writeTextBoldSummary(String.format(
                    "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                    "DOCUMENT NO","CUST. NO.","CUSTOMER","TYPE","G.SALES","RETURNS", "GOOD RTNS", "DISC", "TAX","NET SALES", "AMNT PAID", "DUE"));
        } else {
            writeTextBoldSummary(String.format(
                    "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                    "DOCUMENT NO","CUST. NO.","CUSTOMER","TYPE","G.SALES", "RETURNS","GOOD RTNS", "DISC", "TAX","NET SALES", "AMNT PAID", ""));
        }
        writehorinzontaldividerSummary();
        int linePrintedCount2 = linePrintedCount;
        double totalnetsales = 0;
        double totaldisc = 0;
        double gSales = 0;
        double rsales = 0;
        double rgoodrtns = 0;
        double tax = 0;
        double amntpaid = 0;
        double due = 0;
        for (int i = linePrintedCount2; i < vecResult.size(); i++) {
            TrxHeaderDO pdo = vecResult.get(i);
            gSales += StringUtils.getDouble(pdo.OrderValue);
            // Rounding through deffAmt and parsing back means a value such as 2.004 adds as 2.00
            // when two decimals are configured.
            rsales += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.replacementAmount)));
            rgoodrtns += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.goodrtns)));
            totalnetsales += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount)));
            totaldisc += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalDiscountAmount)));
            tax += StringUtils.getDouble(deffAmt.format(pdo.totalTAXAmount));
            amntpaid += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.AmntPaid)));
            this.totalsales += StringUtils.getDouble(pdo.OrderValue);
            this.totalnetsales += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount)));
            this.totaldisc += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalDiscountAmount)));
            this.totalTax += StringUtils.getDouble(deffAmt.format(pdo.totalTAXAmount));
            this.totalamntpaid += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.AmntPaid)));
            due += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount - pdo.AmntPaid)));
            linePrintedCount2++;
            linePrintedCount++;
            if (!ss.contains("CREDIT")) {
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "" + pdo.trxCode, "" + pdo.clientCode, "" + pdo.siteName, "" + pdo.itemType, "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(pdo.OrderValue))), "" + deffAmt.format(pdo.replacementAmount), "" + pdo.goodrtns, "" + deffAmt.format(pdo.totalDiscountAmount),deffAmt.format(pdo.totalTAXAmount), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount-pdo.totalOtherDiscountAmount))), "" + deffAmt.format(pdo.AmntPaid), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount - pdo.totalOtherDiscountAmount - pdo.AmntPaid)))));

            } else {
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "" + pdo.trxCode, "" + pdo.clientCode, "" + pdo.siteName, "" + pdo.itemType, "" + deffAmt.format(StringUtils.getDouble(pdo.OrderValue)), "" + deffAmt.format(pdo.replacementAmount), "" + pdo.goodrtns, "" + deffAmt.format(pdo.totalDiscountAmount),deffAmt.format(pdo.totalTAXAmount), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount-pdo.totalOtherDiscountAmount))), "" + deffAmt.format(pdo.AmntPaid), ""));
            }


        }
        // Reached once the loop has walked the list, since linePrintedCount started at 0 and rose
        // once per row.
        if (linePrintedCount == vecResult.size()) {
            linePrintedCount = 0;
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted && !isSecondObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
                isThirdObjCompleted = true;
            } else if (isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && !isFourthObjCompleted) {
                isFourthObjCompleted = true;
            }

            if (!ss.contains("CREDIT")) {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "", "", docType+":", "", "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(gSales))), "" + rsales, "" + rgoodrtns, "" + deffAmt.format(totaldisc),deffAmt.format(tax), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalnetsales))), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(amntpaid))), deffAmt.format(due) + ""));
            }

            if (ss.contains("CREDIT")) {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "", "", docType+":", "", "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(gSales))), "" + rsales, "" + rgoodrtns, "" + deffAmt.format(totaldisc),deffAmt.format(tax), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalnetsales))), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(amntpaid))), ""));
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));

                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "", "", "INVOICE GRAND TOTAL:", "", ""+convertToEnglishDigits(deffAmt.format(this.totalsales)), "", "",convertToEnglishDigits(deffAmt.format(this.totaldisc)),deffAmt.format(this.totalTax), convertToEnglishDigits(deffAmt.format(this.totalnetsales)), convertToEnglishDigits(deffAmt.format(this.totalamntpaid)), ""));
            }


            writeTextSummary("\r\n");

            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;


        }
    }

    /**
     * Prints the one-page cash reconciliation: a header, one line per reportMap entry in insertion
     * order, and a footer with the cash due, blank adjustment lines and three signatures, then a
     * form feed. The Summary writers leave the page budget alone.
     */
    public void printCashReconcilation(final double beginningInventory, final double endingInventory, final String loadFresh,
                                       final String exppiryReturns, final String freeGoods, final String rentGiven, final String unloadQty, final String collections,
                                       final String[] stockStrings, final double[] variance, final double[] unload, final double cashSaleTc,
                                       final String totgoodssold, final String totdisc, final Double ratio,
                                       final String msg) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        // LinkedHashMap keeps the put order, which becomes the print order; putting an existing
        // key again would replace its value in its first position.
        final LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(beginningInventory)));
        reportMap.put("LOAD FRESH", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(loadFresh))));
        reportMap.put("SUM OF GOODS SOLD", "+" + totgoodssold);
        reportMap.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(exppiryReturns))));
        reportMap.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ", "+0.00");
        reportMap.put("TOTAL DISCOUNT ", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totdisc))));
        reportMap.put("SUM OF FREE GOODS", "+" + freeGoods);
        reportMap.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+0.00");
        reportMap.put("UNLOAD(GOOD+BAD RETURN)", "+" + unloadQty);
        reportMap.put("CALCULATED ENDING INVENTORY", convertToEnglishDigits(deffAmt.format(endingInventory)));
        reportMap.put("ACCOUNT RECEIVABLE COLLECTIONS", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(collections))));
        reportMap.put("CASH SALE ON TC (DISPLAY ONLY)", "" + convertToEnglishDigits(deffAmt.format(cashSaleTc)));
        reportMap.put("SHORTAGE STOCK VARIANCE", "+" + stockStrings[0]);
        // The figure printed by printFooter1 as CASH DUE FROM SALESMAN is collections + shortage
        // stock variance, e.g. 500 + 12.5 = 512.5.
        double damageInvoice = StringUtils.getDouble(collections) + StringUtils.getDouble(stockStrings[0]);
        try {
            if (mOStrm != null) {
                selectCondence();
                String letter = "%1$-" + 7 + "." + 7 + "s %2$-" + 26 + "." + 26 + "s \r\n";

                printHeaderSummary();
                writeTextLargeBoldSummary(String.format(letter, "",
                        "CASH RECONCILIATION REPORT"));
                writeTextLargeBoldSummary("\r\n");
                writeTextLargeBoldSummary("\r\n");

                printInner(reportMap);
                // Double.parseDouble throws for a null or non-numeric collections string; the
                // catch below then closes the link.
                printFooter1(Double.parseDouble(collections), ratio, msg,damageInvoice);
                cancleCondence();
                writeFormFeed();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach",
                                Toast.LENGTH_LONG).show();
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
     * Writes a fixed header made of literal route, salesman, date and page text, using seven
     * writeText calls of the page budget.
     */
    private void printHeader() {
        writeText("\r\n");
        writeTextLarge(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s \r\n", "ROUTE# 1103",
                "SMAN# 7623", "SAMPLE SALESMAN NAME DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
        writeTextLarge(String.format("%1$-12.12s %2$16.146s %3$22.22s %4$13.13s %5$12.12s \r\n", "11:28 ARABIC",
                "19/06/16 ARABIC", "A MARAK NEED LA HALA", "7623 ARABIC", " 11013 ARABIC"));
        writeTextLarge("\r\n");
        writeTextLarge(String.format("%1$-11.11s %2$12.12s %3$21.21s %4$21.21s %5$10.10s \r\n", "1 ARBIC", "",
                "SALESMAN DATE 19/06/16", "", "PAGE 1"));
        writeTextLarge("\r\n");
        writeTextLarge("\r\n");
    }

    /**
     * Writes a fixed header made of literal text in normal width, using six writeText calls of the
     * page budget.
     */
    private void printHeaderReturns() {
        writeText(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s",
                "ROUTE#" + " " + "1103",
                "SMAN#" + " " + "7623",
                "JOHN SAMPLE SALESMAN DOC ",
                "DATE" + " " + "19/06/16" + " " + "11:28",
                "TIME 11:28"));
        writeText(String.format("%1$-10.10s %2$22.22s %3$17.17s %4$13.13s %5$13.13s",
                "11:28",
                "19/06/16" + " " + "ARABIC ARABIC",
                "          ",
                "7817 ARABIC",
                " 11013 ARABIC"));

        writeText("\r\n");

        writeText(String.format("%1$-15.15s %2$8.8s %3$21.21s %4$21.21s %5$10.10s",
                "1" + " " + "ARBIC 123456",
                "ARABIC",
                "SALESMAN DATE" + " " + "19/06/16",
                "DOC# 123456",
                "PAGE 1"));
        writeText("\r\n");
        writeText("\r\n");

    }

    /**
     * Writes one double-width line per entry: the key left-aligned in 45 columns and the value
     * right-aligned in 10, so longer values keep only their first 10 characters.
     */
    private void printInner(LinkedHashMap<String, String> map)

    {
        for (String key : map.keySet()) {
            String value = map.get(key);
            writeTextLargeSummary(String.format
                    ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                            "",
                            "" + key,
                            "" + value));

        }

    }

    /**
     * Prints the cash-due figure from its last argument, then blank adjustment lines and the
     * salesman, supervisor and accountant signature labels, mixing writeText and Summary writers.
     */
    private void printFooter1(Double cashSales, Double checkSales, String siteNametitleBalance, double currentBalanceTitleBalance) {
        writeText("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                        "",
                        "",
                        "--------------------"));

        writeText("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                        "",
                        "CASH DUE FROM SALESMAN",
                        "" + convertToEnglishDigits(deffAmt.format(currentBalanceTitleBalance))));
        writeText("\r\n\n");


        writeText("\r\n\n");
        writeText("\r\n\n");
        writeText("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-52.52s ",
                        "",
                        "OTHER ADDITIONS/DEDUCTIONS"));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
                        "",
                        "1." + "",
                        "-------------------------------------------"));

        writeTextLargeSummary("\r\n\r\n");
        writeTextLargeSummary(String.format
                ("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
                        "",
                        "2." + "",
                        "-------------------------------------------"));
        writeTextLargeSummary("\n\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                        "",
                        "FINAL CASH AMOUNT DUE FROM SALESMAN",
                        "-----------------"));
        writeTextLargeSummary("\r\n\n");

        writeTextLargeSummary(String.format
                ("%1$-22.22s %2$-22.22s %3$20.20s",
                        "-------------------",
                        "--------------------",
                        "--------------------"));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-22.22s %2$-22.22s %3$20.20s",
                        "SALESMAN SIGNATURE",
                        "SUPERVISOR SIGNATURE",
                        "ACCOUNTANT SIGNATURE"));
        writeTextLargeSummary("\r\n");

    }

    /**
     * Prints today's customer list, 40 customers per page, each page with route, salesman and date
     * lines and the common title. printJPInner decides when to stop, so a stale isPageFinished on
     * entry does not matter: the do-while runs at least once and the inner method sets the flag.
     * The stream is not checked for null here and the link stays open.
     */
    public void printDailyJPCustomers(ArrayList<JourneyPlanDO> jpCustomersdoList) {
        linePrintedCount = 0;
        do {
            writeTextLarge(String.format
                    ("%1$-12.12s %2$11.11s %3$15.15s %4$25.25s \r\n",
                            "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                            "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                            "  ",
                            "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " TIME " + CalendarUtils.getHoursAndMins()));

            writeTextLarge(String.format
                    ("%1$-25.25s %2$-15.15s %3$11.11s %4$12.12s \r\n",
                            CalendarUtils.getHoursAndMins() + " TIME " + CalendarUtils.getCurrentDateAsStringForPrint() + " DOC DATE",
                            "",
                            "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                            "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

            writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
                    pageCount + " page", "",
                    "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                            CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                    " ", "PAGE " + pageCount));
            writeText("\r\n");
            printCommonHeader("CUSTOMER LIST - TODAY'S SCHEDULE");
            writeText("\r\n");


            writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
                    "CUSTOMERS".toUpperCase(),
                    "English Name".toUpperCase(),
                    "ARABIC Name".toUpperCase(),
                    "Payment Type".toUpperCase(),
                    "PHONE",
                    "CONTACT NAME".toUpperCase()));
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            printJPInner(jpCustomersdoList);
        } while (!isPageFinished);
        // A closing rule and padding follow the last page while the budget allows; this report
        // calls no footer, so maxPrintLenth is not reset here.
        if (isPageAvailable(maxbottomLenth)) {

            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

        }
        while (isPageAvailable(maxbottomLenth))
            writeText("\r\n");
    }

    // Prints up to 40 customers per page and pads the rest of the page with blank lines.
    private void printJPInner(ArrayList<JourneyPlanDO> jpCustomersdoList) {
        ++pageCount;
        int i = linePrintedCount;
        int count1 = 0;
        while (i < jpCustomersdoList.size()) {
            JourneyPlanDO jpdo = jpCustomersdoList.get(i);
            writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
                    jpdo.site,
                    jpdo.siteName,
                    jpdo.SiteName_ar,
                    jpdo.printPaymentType,
                    jpdo.phoneNumber,
                    jpdo.contectPersonName));
            ++count1;
            ++i;
            ++linePrintedCount;
            if (count1 == 40) {
                break;
            }
        }
        // Pads 48 − count1 blank lines, e.g. 40 customers give 8 and 15 give 33, so a page always
        // comes out 48 row lines long.
        int remainLines = 44 - count1 + 4;
        for (int j = 0; j < remainLines; j++) {
            writeText("\r\n");
        }
        if (linePrintedCount >= jpCustomersdoList.size()) {
            isPageFinished = true;
            linePrintedCount = 0;
        } else isPageFinished = false;

    }

    /**
     * Prints a receipt page: headers, the invoice list with amounts paid resuming at
     * linePrintedCount, the total from the first payment detail, then a payment table that starts
     * again from the first invoice on every page. The first payment detail supplies type, cheque
     * number and the printed totals, so phdo.vecPaymentDetails needs at least one entry.
     */
    public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> piDOList, int siteSize) throws IOException {
        writeTextLarge(String.format
                ("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n",
                        "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                        "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                        "  " + jpdo.siteName,
                        "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));

        writeTextLarge(String.format
                ("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n",
                        "" + CalendarUtils.getHoursAndMins() + "" + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE",
                        jpdo.siteName,
                        "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                        "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

        writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
                pageCount + " page", phdo.preReceiptId + " DOC# ",
                "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                "DOC# " + phdo.preReceiptId,
                "PAGE " + pageCount));
        writeText("\r\n");
        printCommonHeader("ACCOUNTS RECEIVABLE");
        writeText("\r\n");
        writeTextLarge(String.format
                ("%1$-20.20s \r\n",
                        "CUST # " + jpdo.site));
        writeTextLarge(String.format
                ("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n",
                        "" + jpdo.siteName,
                        "",
                        ""));

        writeTextLarge(String.format
                ("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                        "INVOICE#",
                        "INVOICE DATE",
                        "INVOICE AMOUNT",
                        "INVOICE BAL.",
                        "AMOUNT PAID"));

        writeTextLarge(String.format
                ("%1$68.68s \r\n",
                        "--------------------------------------------------------------------"));
        // get(0) throws when the header carries no payment details.
        PaymentDetailDO pddo = phdo.vecPaymentDetails.get(0);
        int i = linePrintedCount;
        while (i < piDOList.size()) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = piDOList.get(i);
                writeTextLarge(String.format
                        ("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                                pido.invoiceNo,
                                CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate),
                                deffAmt.format(StringUtils.getDouble(pido.totalAmount)),
                                deffAmt.format(StringUtils.getDouble(pido.lastbalance)),
                                deffAmt.format(StringUtils.getDouble(pido.payingAmount))));
                ++i;
                ++linePrintedCount;
            } else {
                break;
            }
        }
        writeTextLarge(String.format
                ("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                        "",
                        "",
                        "",
                        "",
                        "============="));
        writeTextLarge(String.format
                ("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n",
                        "",
                        "",
                        "",
                        "TOTAL AMOUNT PAID",
                        deffAmt.format(StringUtils.getDouble(pddo.Amount))));
        writeText("\r\n");
        writeTextLarge(String.format
                ("%1$-20.20s \r\n",
                        "TOTAL PAYMENTS"));

        writeText("\r\n");

        writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                "INVOICE NO.",
                "INVOICE DATE",
                "PAYMENT DATE",
                "PAYMENT TYPE",
                "CHECK NUMBER",
                "INVOICE BALANCE",
                "PAYMENT AMOUNT",
                "PDC",
                "CURRENT BALANCE"));

        double currentBalance = 0;
        double remainingAmount = 0;


        int j = 0;
        while (j < piDOList.size()) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = piDOList.get(j);
                // The raw remainder, balance minus paid, goes into the running balance before the
                // printed copy is raised to 0, so overpaying one invoice lowers the total: 100
                // paid 30 and 50 paid 80 print 70 and 0 with a current balance of 40.
                remainingAmount = StringUtils.getDouble(pido.lastbalance) - StringUtils.getDouble(pido.payingAmount);
                currentBalance = currentBalance + remainingAmount;
                if (remainingAmount < 0) {
                    remainingAmount = 0;
                }


                writeTextBold(String.format
                        ("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                                pido.invoiceNo,
                                CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate),
                                CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate),
                                pddo.PaymentTypeCode,
                                pddo.ChequeNo,
                                "" + deffAmt.format(StringUtils.getDouble(pido.lastbalance)),
                                "" + deffAmt.format(StringUtils.getDouble(pido.payingAmount)),
                                "",
                                "" + deffAmt.format(remainingAmount)));
                ++j;
                ++linePrintedCount;
                remainingAmount = 0;
            } else {
                break;
            }
        }

        // Only the final balance is floored at 0.
        if (currentBalance < 0) {
            currentBalance = 0;
        }

        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "",
                "",
                "",
                "",
                "TOTALS",
                "",
                deffAmt.format(StringUtils.getDouble(pddo.Amount)),
                "",
                ""));

        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "",
                "",
                "",
                "",
                "CURRENT BALANCE",
                "" + deffAmt.format(currentBalance),
                "",
                "",
                ""));

        while (isPageAvailable(maxbottomLenth + 5))
            writeText("\r\n");
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        writeText("\r\n");
        // Resets paging state once every invoice is printed, so the next report starts from the
        // first invoice. Otherwise the next page resumes after the last invoice printed.
        if (i >= piDOList.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
        } else {
            linePrintedCount = i;
            isPageFinished = false;
        }

    }

    /**
     * Counts detail lines whose itemType matches, ignoring case; a null itemType throws.
     */
    private int getItemSize(TrxHeaderDO thdo, String itemType) {
        int count = 0;
        for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
            if (tddo.itemType.equalsIgnoreCase(itemType)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Prints a sales invoice in one pass: customer header, then sales lines, replacement lines
     * when replacementAmount is positive and free-goods lines when any exist; each pass scans the
     * whole detail list for its own item type. The summary block prints when the rows printed
     * across sections reach the list size, and the method ends by setting isPageFinished.
     */
    public void printOrderDetailsInnerNew(JourneyPlanDO jpdo, TrxHeaderDO thdo,
                                          String page, int siteSize) throws UnsupportedEncodingException, IOException {
        salesOrderSize = 0;
        replaceItemSize = 0;
        focItemSize = 0;
        count = 0;

        writeTextLarge(String.format
                ("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s",
                        "CUST# " + jpdo.site,
                        "TEL# " + jpdo.mobileNo1,
                        "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                thdo.trxDate),
                        jpdo.site + "    "));

        writeTextLarge(String.format
                ("%1$-24.24s %2$42.42s\r\n",
                        jpdo.site.trim() + "-" + jpdo.siteName,
                        "Arbic site name N/A" + jpdo.site));

        writeTextLarge(String.format
                ("%1$-24.24s %2$42.42s\r\n",
                        "CUST. BARCODE: N/A",
                        "N/A  :CUST. BARCODE"));

        writeTextLarge(String.format
                ("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
                        "SALESMAN",
                        ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                        " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                thdo.trxDate)));

        writeTextLarge(String.format
                ("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
                        "Route",
                        ": " + preference.getStringFromPreference("ROUTE_CODE", ""),
                        " ",
                        "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        writeTextLarge(String.format
                ("%1$-24.24s %2$42.42s\r\n",
                        "SOP#  O-", ""));
        writeText("\r\n");

        writeTextLargeBold(String.format
                ("%1$-25.25s %2$-25.25s\r\n",
                        "",
                        "SALES"));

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
        writehorinzontaldivider();
        writeText("\r\n");


        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;


        // These sizes use the literal codes o, R and f, matched ignoring case by getItemSize.
        salesOrderSize = getItemSize(thdo, "o");
        replaceItemSize = getItemSize(thdo, "R");
        focItemSize = getItemSize(thdo, "f");
        printSalesItems(thdo);

        if (thdo.replacementAmount > 0) {
            printReplacementItems(thdo);
        }
        if (isFocItemAvailable(thdo)) {
            printFOCItems(thdo);
        }
        // count reaches the list size only when every detail line matched one of the three section
        // types and was printed on this page.
        if (count >= thdo.arrTrxDetailsDOs.size()) {


            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {

                writeText("\r\n");

            }

            linePrintedCount = 0;

            isPageFinished = true;

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "PREVIOUS TC BALANCE",
                            "+0.000",
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "SALES",
                            "+" + amountFormate.format(netSalesOrderAmount),
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "REDISTRIBUTION FEE",
                            "+0.000",
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "DAMAGEd RETURNS",
                            "" + amountFormate.format(netSalesOrderAmountNew),
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            " NET DUE THIS INVOICE",
                            "+0.000",
                            ""));


            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            " DISCOUNT AMOUNT",
                            "-" + amountFormate.format(thdo.totalDiscountAmount),
                            ""));


            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            " TOTAL AMOUNT DUE",
                            "+0.000",
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "",
                            "-------------------",
                            ""));
            // AMOUNT = sales total + replacement and free-goods total − header discount, e.g. 200
            // + 30 − 10 = 220.
            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "           AMOUNT",
                            "" + amountFormate.format(netSalesOrderAmount + netSalesOrderAmountNew - thdo.totalDiscountAmount),
                            ""));
            writeTextLarge(String.format
                    ("%1$-66.66s \r\n",
                            "=================================================================="));

            writeTextLargeBold(String.format
                    ("%1$43.43s \r\n",
                            "CASH/CHEQUE DETAILS"));

            writeTextLarge(String.format
                    ("%1$14.14s %2$19.19s %3$20.20s \r\n",
                            "CHEQUE DATE",
                            "CHEQUE NUMBER",
                            "AMOUNT"));
            // A CASH payment type gets a dashed cheque row and other types a blank one; a null
            // type throws.
            if (jpdo.customerPaymentType.equalsIgnoreCase("CASH"))
                writeTextLarge(String.format
                        ("%1$14.14s %2$19.19s %3$20.20s \r\n",
                                "--------- ",
                                "       ",
                                ""));
            else
                writeTextLarge(String.format
                        ("%1$14.14s %2$19.19s %3$20.20s \r\n",
                                " ",
                                "",
                                ""));


        }
        while (isPageAvailable(maxbottomLenth+5)) {

            writeText("\r\n");

        }
        writeTextLarge(String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------"));
        writeText("\r\n");

        isPageFinished = true;


    }

    /**
     * Same receipt layout as printPaymentDetailInner, but TOTAL AMOUNT PAID is the sum of
     * payingAmount over the printed invoices, and the type and cheque columns combine the payloads
     * in paymentHeader. It ends by resetting linePrintedCount and setting isPageFinished, so it
     * prints one page with whatever fits.
     */
    public void printPaymentDetailInnerNew( JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesItems, int screen,ArrayList<PaymentHeaderDO> paymentHeader) throws IOException
    {

        String docNo =  "ROUTE# "+((preference.getStringFromPreference("ROUTE_CODE", "")!=null)?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A");
        String sman = "SMAN#"+preference.getStringFromPreference(Preference.USER_ID, "");
        String dte = "DATE "+CalendarUtils.getCurrentDateAsStringForPrint()+" "+CalendarUtils.getHoursAndMins();
        String docName = "  "+jpdo.siteName;

        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", docNo, sman,docName,dte));

        String invoiceDate =""+CalendarUtils.getHoursAndMins()+CalendarUtils.getCurrentDateAsStringForPrint()+" DATE";
        String invoiceName =""+jpdo.siteName;
        String salesMan="SMAN#"+preference.getStringFromPreference(Preference.USER_ID, "");
        String routeCode= "ROUTE# "+((preference.getStringFromPreference("ROUTE_CODE", "")!=null)?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A");

        writeTextLarge(String.format("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n", invoiceDate, invoiceName,salesMan,routeCode));

        String page = pageCount+"page";
        String invoiceNo ="DOC# ";
        String recieptNo =phdo.preReceiptId;
        String salesDate ="SALESDATE "+CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan());
        String recieptNo1 ="DOC#"+phdo.preReceiptId ;
        String pageCount ="PAGE"+this.pageCount;

        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s",page,recieptNo+" "+invoiceNo,salesDate, recieptNo1,pageCount));
        writeText("\r\n");

        printCommonHeader("ACCOUNTS RECEIVABLE");
        writeText("\r\n");

        String customerNo = "CUST # "+jpdo.site;
        writeTextLarge(String.format("%1$-20.20s \r\n", customerNo));

        String customerName = jpdo.siteName+"";
        String tempStr = "";
        writeTextLarge(String.format("%1$-32.32s %2$-10.10s %3$20.20s \r\n\r\n", customerName,tempStr,tempStr));

        String invoiceNumber = "INVOICE#";
        String theDate = "INVOICE DATE";
        String invoiceAmount = "INVOICE AMOUNT";
        String balance = "INVOICE BAL.";
        String paidAmount = "AMOUNT PAID";
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", invoiceNumber, theDate, invoiceAmount, balance, paidAmount));
        writeTextLarge(String.format("%1$68.68s \r\n", "--------------------------------------------------------------------"));
        // get(0) throws when phdo.vecPaymentDetails is empty.
        PaymentDetailDO detail = phdo.vecPaymentDetails.get(0);
        Double totalPayment = 0d;



        // When the page fills, isPageFinished is set and the invoice list stops; the payment table
        // below still starts from the first invoice.
        for(int index= linePrintedCount; index < pendingInvicesItems.size();){
            if(isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)) {
                PendingInvicesDO pendingInvicesDO = pendingInvicesItems.get(index);
                invoiceNumber = pendingInvicesDO.invoiceNo;
                theDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate);
                invoiceAmount = deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount));
                balance =  deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance));
                paidAmount = deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount));



                writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", invoiceNumber, theDate, invoiceAmount, balance, paidAmount));
                totalPayment = totalPayment + StringUtils.getDouble(pendingInvicesDO.payingAmount);
                index = index+1;
                linePrintedCount++;
            }
            else
            {
                isPageFinished= true;
                break;

            }
        }

        String tempSpace = "";
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", tempSpace, tempSpace, tempSpace, tempSpace, "============="));
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", tempSpace, tempSpace, tempSpace, "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble(totalPayment+""))));
        writeText("\r\n");
        String paymentTitle = "TOTAL PAYMENTS";
        writeTextLarge(String.format("%1$-20.20s \r\n", paymentTitle));
        writeText("\r\n");

        String dInvoiceNoTag = "INVOICE NO.";
        String dInvoiceDateTag = "INVOICE DATE";
        String dPaymentDateTag = "PAYMENT DATE";
        String dPaymentTypeTag = "PAYMENT TYPE";
        String dCheckNumberTag = "CHECK NUMBER";
        String dInvoiceBalanceTag = "INVOICE BALANCE" ;
        String dPaymentAmountTag = "PAYMENT AMOUNT";
        String dPDCTag = "PDC";
        String dCurrrentBalanceTag = "CURRENT BALANCE";

        writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag,dInvoiceDateTag,dPaymentDateTag,dPaymentTypeTag,dCheckNumberTag, dInvoiceBalanceTag, dPaymentAmountTag, dPDCTag,dCurrrentBalanceTag));

        double currentBalance = 0d;
        boolean isNextLine = false;

        for(int index= 0; index < pendingInvicesItems.size();){
            if(isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)) {
                PendingInvicesDO pendingInvicesDO = pendingInvicesItems.get(index);
                String nPaymentType="";
                String nCheckNo =" ";
                boolean isfirst = false;
                boolean is2ndcall =false;
                // The two branches below run the same steps, so a payload's position does not
                // change the result. Type codes join with commas, e.g. CASH then CHEQUE give
                // "CASH,CHEQUE"; nCheckNo starts as a single space and cheque numbers are appended
                // with no separator.
                for(PaymentHeaderDO reciptDetailDO:paymentHeader )
                {
                    if(paymentHeader.indexOf(reciptDetailDO)<paymentHeader.size()-1) {
                        if (!nPaymentType.equalsIgnoreCase("")) {
                            nPaymentType =   nPaymentType + "," + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isfirst) {
                                nPaymentType = nPaymentType + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isfirst = true;
                            }
                        }

                        if (!nCheckNo.equalsIgnoreCase("")) {
                            nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (!is2ndcall) {
                                is2ndcall = true;
                                nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    }
                    else
                    {
                        if (!nPaymentType.equalsIgnoreCase("")) {
                            nPaymentType =   nPaymentType + "," + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isfirst) {
                                nPaymentType = nPaymentType + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isfirst = true;
                            }
                        }

                        if (!nCheckNo.equalsIgnoreCase("")) {
                            nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (!is2ndcall) {
                                is2ndcall = true;
                                nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    }

                }



                dInvoiceNoTag =  pendingInvicesDO.invoiceNo;
                dInvoiceDateTag = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",pendingInvicesDO.invoiceDate);
                dPaymentDateTag = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",phdo.paymentDate) ;
                dPaymentTypeTag = nPaymentType;
                dCheckNumberTag =  nCheckNo ;
                dInvoiceBalanceTag = ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance));
                dPaymentAmountTag =  ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount));
                dPDCTag = "";
                // As in printPaymentDetailInner, the raw remainder enters the running balance
                // before the printed copy is floored at 0.
                double  lastbalance =  StringUtils.getDouble(pendingInvicesDO.lastbalance) -  StringUtils.getDouble(pendingInvicesDO.payingAmount);
                currentBalance = currentBalance + lastbalance;
                if(lastbalance <0d)
                {
                    lastbalance = 0d;
                }
                dCurrrentBalanceTag = deffAmt.format(lastbalance);

                // A combined type longer than 11 characters is split: "CASH,CHEQUE,PDC" prints
                // "CASH,CHEQUE" on the row and ",PDC" on a second row under the same invoice
                // number and date.
                if(nPaymentType.length()<=11) {
                    writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag, dInvoiceDateTag, dPaymentDateTag, dPaymentTypeTag, dCheckNumberTag, dInvoiceBalanceTag, dPaymentAmountTag, dPDCTag, dCurrrentBalanceTag));
                }
                else {
                    // Payment types longer than the column continue on a second line
                    writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag, dInvoiceDateTag, dPaymentDateTag, dPaymentTypeTag.substring(0,11) , dCheckNumberTag, dInvoiceBalanceTag, dPaymentAmountTag, dPDCTag, dCurrrentBalanceTag));
                    writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag, dInvoiceDateTag, "", dPaymentTypeTag.substring(11,dPaymentTypeTag.length()) , "", "", "", "",""));
                    isNextLine = true;
                }

                index = index+1;
                linePrintedCount++;
            }
            else
            {
                isPageFinished= true;
                break;

            }
        }

        if(currentBalance < 0d)
        {
            currentBalance=0d;
        }

        writeText("\r\n");
        String totalPayment1 = deffAmt.format(StringUtils.getDouble(totalPayment+""));
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n","","","","","TOTALS","", totalPayment1,"",""));
        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n","","","","","CURRENT BALANCE", deffAmt.format(currentBalance),"","",""));

        while (isPageAvailable(maxbottomLenth+5)) {
            writeText("\r\n");
        }


        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));


        // A wrapped payment type already used an extra line, so the trailing blank line is left
        // out.
        if(!isNextLine)
        {
            writeText("\r\n");
        }
        linePrintedCount = 0;
        isPageFinished= true;

    }

    /**
     * Sorts in place by chequeDate compared as text, so the order follows the dates only when they
     * are written year first, as in yyyy-MM-dd; a null chequeDate throws.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> invoice)
    {
        Collections.sort(invoice, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO customer_invoiceDO, Customer_InvoiceDO t1) {

                return customer_invoiceDO.chequeDate.compareTo(t1.chequeDate);
            }
        });
    }

    /**
     * Sorts in place by receiptNo compared as text, so "R10" comes before "R9".
     */
    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> invoice)
    {
        Collections.sort(invoice, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO customer_invoiceDO, Customer_InvoiceDO t1) {

                return customer_invoiceDO.receiptNo.compareTo(t1.receiptNo);
            }
        });
    }

    /**
     * Returns the whole days from firstDate to secondDate, both dd/MM/yyyy: a cheque dated ten
     * days after the receipt gives 10, an earlier one a negative number, and an unparseable date
     * 0. TimeUnit.convert truncates, so a gap an hour short of whole days, as across a
     * daylight-saving change, loses a day.
     */
    public long dateDiffence( String firstDate,String secondDate)
    {
        Date date1 = null;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
             date1 = myFormat.parse(firstDate);
            Date date2 = myFormat.parse(secondDate);

            long diff = date2.getTime() - date1.getTime();

            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the text and spends one line of page budget per call, however many line breaks it
     * holds: "\r\n \r\n" prints two lines but counts as one. writeTextBold, writeTextLarge and
     * writeTextLargeBold all route through here.
     */
    public void writeText(String data) {
        writeTextSummary(data);
        maxPrintLenth--;
    }

    public void writeTextBold(String data) {
        selectBold();
        // Locale.ENGLISH keeps upper-casing the same on any device locale; bold text through this
        // method prints in capitals.
        writeText(data.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextLarge(String data) {
        selectDoubleWidth();
        writeText(data);
        cancleDoubleWidth();
    }

    public void writeTextLargeBold(String data) {
        selectDoubleWidth();
        writeTextBold(data);
        cancleDoubleWidth();
    }

    /**
     * Writes the summary page header through the Summary writers, so it spends no page budget;
     * route, salesman and name come from preferences and the document number is a literal.
     */
    private void printHeaderSummary() {
        String docNo = "ROUTE# "+preference.getStringFromPreference("ROUTE_CODE", "");
        String sman = "SMAN# "+preference.getStringFromPreference(Preference.USER_ID, "");
        String dte = "DATE "+CalendarUtils.getDateTimePatternOn();
        String docName = preference.getStringFromPreference(Preference.USER_NAME, "");
        String docNa = ""+docName+"        "+"DOC";


        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r",docNo,sman,docNa,dte));

        String invdate = CalendarUtils.getDateTimePatternOns()+" DATE";
        String invname = preference.getStringFromPreference(Preference.USER_NAME, "");
        String invsman =  "SMAN# "+preference.getStringFromPreference(Preference.USER_ID, "");
        String invroute = "ROUTE# "+preference.getStringFromPreference("ROUTE_CODE", "");


        writeTextLargeSummary(String.format("%1$-20.20s %2$20.20s %3$11.11s %4$14.14s \r",invdate,invname,invsman,invroute));

        String page = pageCount+"PAGE";
        String invoiceNo = "11021512545 DOC#";
        String recieptNo =  "SALES DATE "+CalendarUtils.getCurrentDateAsStringForPrint();
        String recieptNo1 = "DOC# 11021512545";
        String pageCount =  "PAGE"+this.pageCount;

        writeTextLargeSummary(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r",page,invoiceNo,recieptNo,recieptNo1,pageCount));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary("\r\n");
    }

    /**
     * Encodes the text as ASCII, where a character outside ASCII becomes '?', and hands the bytes
     * to writeBytes without touching maxPrintLenth.
     */
    public void writeTextSummary(String data) {
        byte[] msg=null;
        try {
            msg = data.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        writeBytes(msg);
    }

    /**
     * Flushes and waits 40 ms before each write, so writes are spaced at least that far apart. A
     * null mOStrm raises NullPointerException, which is not caught here, so callers test the
     * stream first.
     */
    public void writeBytes(byte[] data) {
        try {
            mOStrm.flush();

            SystemClock.sleep(40);
            mOStrm.write(data);
            // Counts calls, not lines: starting from 48, the 49th call is followed by 20 blank
            // lines written 30 ms apart, and the count restarts at 45.
            if (tempLenght > 0)
            {
                tempLenght -=1;
            }
            else
            {
                for(int i=0; i<20; i++)
                {
                    mOStrm.flush();
                    SystemClock.sleep(30);
                    mOStrm.write(("\r\n").getBytes("ASCII"));
                }
                tempLenght = 45;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the paper by tempLenght + 20 blank lines, e.g. 10 remaining give 30, then restarts
     * the count at 45. The loop writes raw bytes, so the page budget is untouched.
     */
    public void writeFormFeed() {
        try {
            mOStrm.flush();

            SystemClock.sleep(40);

            tempLenght = tempLenght + 20;
            Log.d("sadafco",""+tempLenght);
            for(int i=0; i<tempLenght; i++)
            {
                mOStrm.flush();
                SystemClock.sleep(30);
                mOStrm.write(("\r\n").getBytes("ASCII"));
            }

            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as writeFormFeed with 32 extra lines instead of 20.
     */
    public void writeFormFeedForSalessummary() {
        try {
            mOStrm.flush();

            SystemClock.sleep(40);

            tempLenght = tempLenght + 32;
            Log.d("sadafco",""+tempLenght);
            for(int i=0; i<tempLenght; i++)
            {
                mOStrm.flush();
                SystemClock.sleep(30);
                mOStrm.write(("\r\n").getBytes("ASCII"));
            }

            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

   /**
    * Bold and upper-cased like writeTextBold, but through writeTextSummary, so it spends no page
    * budget; the two Large Summary writers below wrap it or writeTextSummary in the double-width
    * pair the same way.
    */
   public void writeTextBoldSummary(String data) {
        selectBold();
        writeTextSummary(data.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextLargeSummary(String data) {
        selectDoubleWidth();
        writeTextSummary(data);
        cancleDoubleWidth();
    }

    public void writeTextLargeBoldSummary(String data) {
        selectDoubleWidth();
        writeTextBoldSummary(data);
        cancleDoubleWidth();
    }

    /**
     * Writes one bold line of 136 underscores cut from the longer literal, outside the page
     * budget.
     */
    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {
        writeTextBoldSummary(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * True while more than val lines of budget remain: with maxPrintLenth at 36,
     * isPageAvailable(35) is true, and after one more writeText it is false.
     */
    public boolean isPageAvailable(int val) {
        return (maxPrintLenth > val);
    }

    /**
     * Writes an ESC-led byte pair straight to the stream, bypassing writeBytes, so it spends
     * neither page budget nor tempLenght and is not delayed; cancleBold writes the matching pair
     * the Bold writers send after the text.
     */
    public void selectBold() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x47);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancleBold() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x48);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same direct two-byte write as selectBold; cancleDoubleWidth writes the pair the Large
     * writers send after their text.
     */
    public void selectDoubleWidth() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x0E);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a two-byte pair that does not begin with ESC, directly and without delay.
     */
    public void setWidth() {
        try {
            mOStrm.write(0x1E);
            mOStrm.write(0x0E);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancleDoubleWidth() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x14);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels condensed, bold and double-width state first, with flushes and 30 ms waits, then
     * writes the condensed pair, so a section starts from a known mode.
     */
    public void selectCondence() {
        try {
            mOStrm.flush();
            SystemClock.sleep(30);
            cancleCondence();
            mOStrm.flush();
            SystemClock.sleep(30);
            mOStrm.write(0x1B);
            mOStrm.write(0x0F);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the condensed-off pair, then a select and cancel pair for bold and for double width,
     * so those two modes end cancelled too.
     */
    public void cancleCondence() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x12);

            selectBold();
            cancleBold();

            selectDoubleWidth();
            cancleDoubleWidth();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One bold line of 136 underscores; it costs one line of page budget like any writeText call.
     */
    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividernew() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-77.77s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividerlargenew() throws UnsupportedEncodingException, IOException {
        writeTextLargeBold(String.format("%1$-68.68s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Returns the divider's format and text as a pair for callers that format the line themselves.
     */
    public String[] gethorinzontaldivider() throws UnsupportedEncodingException, IOException {

        String[] retVal={"%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"};
        return retVal;

    }

    /**
     * Sorts the strings in place, ignoring case.
     */
    public void sort(Vector<String> itemlist) {
        Collections.sort(itemlist, new Comparator<String>() {
            public int compare(String v1, String v2) {
                return v1.compareToIgnoreCase(v2);

            }
        });
    }

    /**
     * Shows a toast when the device has no adapter or it is switched off; the adapter state is not
     * changed. Toast.makeText runs on the calling thread here, which needs a Looper.
     */
    void enableBlueTooth() {
        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        } else {
            if (!mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();


            }
        }
    }

    /**
     * Closes the link and restarts the tempLenght count at 45 for the next connection.
     */
    public void Pageout() {
        try {
            closeBT();
            tempLenght =	45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Centres three underlined signature labels in 44-column cells, prints footerText
     * right-aligned near column 130 when given, pads the page to the end of the budget and starts
     * a new page. "Salesman Signature" becomes 37 characters and gets (44 − 37) / 2 = 3 leading
     * spaces.
     */
    private void printCommonFooter(String leftAligned,String centerAligned,String rightAligned,String footerText) throws UnsupportedEncodingException, IOException{
        leftAligned = leftAligned.toUpperCase()+"___________________";
        centerAligned = centerAligned.toUpperCase()+"___________________";
        rightAligned = rightAligned.toUpperCase()+"___________________";
        int commonLen=44;

        int centerAligned11= (commonLen-(centerAligned.length()))/2;
        int leftAligned1= (commonLen-(leftAligned.length()))/2;
        int rightAligned1= (commonLen-(rightAligned.length()))/2;
        String empty="";
        // The gap before the centre and right labels adds the previous cell's padding, one space
        // and the centre cell's padding.
        int leftAligned2 = leftAligned1 +1+centerAligned11;
        int rightAligned2 = rightAligned1 +1+centerAligned11;
        writeText(String.format("%1$"+leftAligned1+"."+leftAligned1+"s %2$"+leftAligned.length()+"."+leftAligned.length()+"s %3$"+leftAligned2+"."+leftAligned2+"s %4$"+centerAligned.length()+"."+centerAligned.length()+"s %5$"+rightAligned2+"."+rightAligned2+"s %6$"+rightAligned.length()+"."+rightAligned.length()+"s \r\n", empty, ""+leftAligned, empty, ""+centerAligned, empty, ""+rightAligned));
        if(!footerText.isEmpty()) {
            int footerPad = 130-footerText.length();
            writeTextLargeBold(String.format("%1$"+footerPad+"."+footerPad+"s %2$"+footerText.length()+"."+footerText.length()+"s \r\n", empty, ""+footerText.toUpperCase()));
        }
        while (isPageAvailable(0)) {
            writeText("\r\n");
        }

        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

    /**
     * Prints two underlined signature labels on one double-width bold line and, when rightAligned
     * is non-empty, the copy label indented 31 columns. Unlike the other footers it does not pad
     * to the end of the budget; it only resets maxPrintLenth for the next page.
     */
    private void printCommonFooter(String leftAligned,String centerAligned,String rightAligned) throws UnsupportedEncodingException, IOException{
        leftAligned = leftAligned.toUpperCase()+"____________";
        centerAligned = centerAligned.toUpperCase()+"____________";
        String empty="";
        writeTextLargeBold(String.format("%1$2.2s %2$"+leftAligned.length()+"."+leftAligned.length()+"s %3$2.2s %4$"+centerAligned.length()+"."+centerAligned.length()+"s \r\n", empty, ""+leftAligned, empty, ""+centerAligned));

        writeText("\r\n");

        if(!rightAligned.isEmpty()) {
            int rightLen = rightAligned.length();
            int rightPad = 60-rightLen;
            String rightFormat = "%1$"+rightPad+"."+rightPad+"s %2$"+rightLen+"."+rightLen+"s \r\n";
            writeTextLargeBold(String.format("%1$-30.30s %2$-10.10s\r\n", empty, rightAligned.toUpperCase()));
        }
        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

    /**
     * Footer of the stock report: two underlined labels, an optional note indented 31 columns,
     * padding to the end of the budget, then a new page.
     */
    private void printCommonFooternew(String signame1, String signame2, String note) throws UnsupportedEncodingException, IOException {
        signame1 = signame1.toUpperCase()+"_____________________  ";
        signame2 =signame2.toUpperCase()+"___________________________";
        int sig2rpad = signame2.length();
        int sig1rpad= signame1.length();
        writeText(String.format("%1$2.2s %2$"+sig1rpad+"."+sig1rpad+"s %3$2.2s %4$"+sig2rpad+"."+sig2rpad+"s \r\n", "",""+signame1,"",""+signame2));
        writeText("\r\n");
        if(!note.isEmpty()) {
            int rightaldgn = 60 - (note.length());
            int decimlen = note.length();
            String frms = "%1$" + rightaldgn + "." + rightaldgn + "s %2$" + decimlen + "." + decimlen + "s \r\n";
            writeTextLargeBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", note.toUpperCase()));
        }
        while (isPageAvailable(0)) {
            writeText("\r\n");
        }
        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

    /**
     * Signature labels in double width, the note in double-width bold indented 30 columns, padding
     * to the end of the budget, then a new page.
     */
    private void printCommonFooterCenter(String signame1, String signame2, String note) throws UnsupportedEncodingException, IOException {
        signame1 = signame1.toUpperCase()+"________";
        signame2 =signame2.toUpperCase()+"_________";
        int sig2rpad = signame2.length();
        int sig2lpad = (40-sig2rpad)/2;
        int sig1rpad= signame1.length();
        int sig1lpad = (40-sig1rpad)/2;
        writeTextLarge(String.format("%1$2.2s %2$"+sig1rpad+"."+sig1rpad+"s %3$2.2s %4$"+sig2rpad+"."+sig2rpad+"s \r\n", "",""+signame1,"",""+signame2));
        writeText("\r\n");
        if(!note.isEmpty()) {
            int rightaldgn = 60 - (note.length());
            int decimlen = note.length();
            String frms = "%1$" + rightaldgn + "." + rightaldgn + "s %2$" + decimlen + "." + decimlen + "s \r\n";
            writeTextLargeBold(String.format("%1$-29.29s %2$-10.10s\r\n", "", note.toUpperCase()));
        }
        while (isPageAvailable(0)) {
            writeText("\r\n");
        }
        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

    /**
     * Centres one underlined signature in 136 columns: SALESMAN becomes 27 characters with (136 −
     * 27) / 2 = 54 spaces before it; a non-empty note follows, then padding and a new page.
     */
    private void printCommonFooter(String signame, String note) throws UnsupportedEncodingException, IOException {
        signame = signame.toUpperCase()+"___________________";
        int sig2rpad = signame.length();
        int sig2lpad = (136-sig2rpad)/2;
        writeText(String.format("%1$"+sig2lpad+"."+sig2lpad+"s %2$"+sig2rpad+"."+sig2rpad+"s \r\n", "",""+signame));
        if(!note.isEmpty()) {
            note.length();
            writeTextLargeBold(String.format("%1$-5.5s %2$-10.10s\r\n", "", ""+note.toUpperCase()));
        }
        while (isPageAvailable(0)) {
            writeText("\r\n");
        }
        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

    /**
     * Centres the upper-cased title on a 68-column double-width bold line: "ACCOUNTS RECEIVABLE"
     * (19 characters) gets 24 spaces plus the separator. A title of 67 or more characters gives a
     * width the format rejects. Uses two lines of budget.
     */
    public void printCommonHeader(String head) {
        int half = head.length();
        int fill = 68;
        int lpad = (fill-half)/2;
        int rpad=half;
        writeTextLargeBold(String.format("%1$-"+lpad+"."+lpad+"s %2$-"+rpad+"."+rpad+"s \r\n", "",""+head.toUpperCase()));
        writeText("\r\n");
    }

    /**
     * Same centring in 40 columns, normal-width bold; the longest title printStockInventorySummary
     * passes, 36 characters, gets 2 spaces.
     */
    public void printCommonHeadernew(String head) {
        int half = head.length();
        int fill = 40;
        int lpad = (fill-half)/2;
        int rpad=half;
        writeTextBold(String.format("%1$-"+lpad+"."+lpad+"s %2$-"+rpad+"."+rpad+"s \r\n", "",""+head.toUpperCase()));
        writeText("\r\n");
    }

    /**
     * Joins the non-empty address parts with spaces and prints customer, address and city lines,
     * each cut to its column width; four lines of budget.
     */
    public void printCustomerDetails(JourneyPlanDO customerDetailsDO) throws UnsupportedEncodingException, IOException {
        String address = "";

        if (customerDetailsDO.addresss1 != null && !customerDetailsDO.addresss1.equalsIgnoreCase("")) {
            address = address + customerDetailsDO.addresss1 + " ";
        }
        if (customerDetailsDO.addresss2 != null && !customerDetailsDO.addresss2.equalsIgnoreCase("")) {
            address = address + customerDetailsDO.addresss2 + " ";
        }
        if (customerDetailsDO.addresss3 != null && !customerDetailsDO.addresss3.equalsIgnoreCase("")) {
            address = address + customerDetailsDO.addresss3;
        }
        String city = "";
        if (customerDetailsDO.city != null && !customerDetailsDO.city.equalsIgnoreCase("")) {
            city = city + customerDetailsDO.city + " ";
        }

        writeText(String.format("%1$-15.15s %2$-1.1s %3$-107.107s  \r\n", "Customer", ":", customerDetailsDO.site + "       " + customerDetailsDO.siteName));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "Address", ":", "" + address));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "", "", "" + city));
        writeText("\r\n");
    }

    /**
     * Prints the customer statement: header, customer details and pending invoices page by page,
     * then closes the link. The invoice and credit-note totals are cleared once before the loop
     * because the inner method adds to them across pages.
     */
    public void printPendingPaymentSummary(ArrayList<PendingInvicesDO> summary, JourneyPlanDO customerDetailsDO) {
        try {
            isPageFinished = false;
            linePrintedCount = 0;
            if (mOStrm != null) {

                totalPendingPaymentSummaryPrice = 0.0f;
                totalPendingInvoiceSummaryPrice = 0.0f;
                totalPendingRetrunSummaryPrice = 0.0f;
                do {
                    printCommonHeader("Customer Statement");
                    printCustomerDetails(customerDetailsDO);
                    printPendingPaymentSummaryInner(summary);
                    printCommonFooter("Salesman Signature", "Customer Signature", "");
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
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Prints invoices from linePrintedCount while more than 32 budget lines remain. The amount
     * column shows the absolute invoice amount while the due column keeps the balance's sign. The
     * closing do-while writes at least one blank line and pads down to 30 budget lines.
     */
    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> stockSummariesDOS) throws UnsupportedEncodingException, IOException {

        writeText(String.format("%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n", "S1#", "Invoice No", "Invoice Type", "Invoice Dt", "Inv  Amount (" + curencyCode + ")", "Amount Due (" + curencyCode + ")"));
        writehorinzontaldivider();

        for (; linePrintedCount < stockSummariesDOS.size(); ) {
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 2)) {
                break;
            }
            PendingInvicesDO pendingInvicesDO = stockSummariesDOS.get(linePrintedCount);
            String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pendingInvicesDO.invoiceDate);
            // A negative balance adds to the credit-note total: balances of 100, -20 and -5 give
            // 100 pending and -25 in credit notes.
            float balance = StringUtils.getFloat(pendingInvicesDO.balance);
            writeText(String.format("%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n", "" + (linePrintedCount + 1),
                    pendingInvicesDO.invoiceNo, PendingInvicesDO.getPendingInvoiceType(pendingInvicesDO.INV_TYPE), invoiceDate,
                    deffAmt.format(Math.abs(StringUtils.getFloat(pendingInvicesDO.totalAmount))), deffAmt.format(balance)));
            // A negative balance is a credit note; the rest are pending invoices.
            if (balance < 0)
                totalPendingRetrunSummaryPrice += balance;
            else
                totalPendingInvoiceSummaryPrice += balance;
            linePrintedCount++;
        }

        if (linePrintedCount >= stockSummariesDOS.size()) {
            isPageFinished = true;
            writehorinzontaldivider();
            writeTextBold(String.format("%1$136.136s\r\n", "Total Pending Invoice (" + curencyCode + ") : " + deffAmt.format(totalPendingInvoiceSummaryPrice)));
            writeTextBold(String.format("%1$136.136s\r\n", "Total Credit Notes(" + curencyCode + ") : " + deffAmt.format(totalPendingRetrunSummaryPrice)));
        }
        do {
            writeText("\r\n");
        } while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth));

    }

    /**
     * Wraps the string in the bold and double-width pairs and writes it directly, so it bypasses
     * writeBytes, uses the platform default charset and spends no page budget.
     */
    private void HeaderBoldFont(String str) throws IOException {//to printer header bold bigger

        mOStrm.write(0x1b);
        mOStrm.write(0x47);
        mOStrm.write(0x1b);
        mOStrm.write(0x0E);
        mOStrm.write(str.getBytes());
        mOStrm.write(0x1b);
        mOStrm.write(0x14);
        mOStrm.write(0x1b);
        mOStrm.write(0x48);
    }

    /**
     * Stores the given header in paymentHeaderDOTwo.
     */
    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeaderDOTwo) {
        this.paymentHeaderDOTwo = paymentHeaderDOTwo;
    }

    /**
     * Prints an ending-inventory page: header lines, column headings and at most 10 item rows from
     * linePrintedCount, each with fixed cell values and the item's description. The summary block
     * prints once the shared count field reaches 10; the page is then padded to 2 budget lines and
     * closed with a rule.
     */
    public void printEndingInventarySummary(JourneyPlanDO customerDetailsDO, TrxHeaderDO trxHeaderDO, String orderType, int perPageLines) throws UnsupportedEncodingException, IOException {

        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + customerDetailsDO.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n", (CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE DOC"), " " + customerDetailsDO.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A") + ""));
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", trxHeaderDO.trxCode + " DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC# " + trxHeaderDO.trxCode, "PAGE" + pageCount));
        writeText("\r\n");
        writeText("\r\n");
        writeTextLargeBold(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 24 + "." + 24 + "s \r\n", "", "ENDING INVENTARY SUMMARY"));
        writeText("\r\n");
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n", "     ", "", "INVENTOTY", "RETURN  ", "TRUCK ", "ACTUAL", " NON", "RENTAL", "GONDALA", "----VARIANCE------ ", "END"));
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n", "ITEM#", "DESCRIPTION", "CALCULATED", "TO STOCK", "SPOILS", "ON TRUCK", "SALES", "QTY", "QTY", "QUANTITY ", "AMOUNT", "INV.VALUE"));
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        writehorinzontaldivider();
        // At most 10 rows are taken from the detail list, and fewer when the list is shorter.
        for (; linePrintedCount < 10 && linePrintedCount < trxHeaderDO.arrTrxDetailsDOs.size(); ) {
            if (!isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                break;
            }
            count++;
            TrxDetailsDO trxDetailsDO = trxHeaderDO.arrTrxDetailsDOs.get(linePrintedCount);
            // row values are fixed placeholders; extra arguments beyond the format's columns are ignored
            writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n", "12012",
                    "" + (trxDetailsDO.itemDescription.length() > 22 ? trxDetailsDO.itemDescription.substring(0, 22) : trxDetailsDO.itemDescription).trim(),
                    "+0/12", "+0/12",
                    "+0/12", "+0/12", "+0/12", "+0/12",
                    "+0/12", "+0/12",
                    "+0/12", "+0/12"));
            linePrintedCount++;
        }
        writehorinzontaldivider();
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n", "", "TOTAL", "++0/12",
                "++0/12", "++0/12", "++0/12",
                "++0/12", "++0/12", "++0/12",
                "++0/12",
                "++0/12", "++0/12"));
        // count is the shared field, which this method raises but does not clear, so earlier
        // reports' rows count toward the 10.
        if (count >= 10) {
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;

            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "CALCULATED INVENTORY", "", "+0.000"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "LESS RETURN TO STOCK", "", "+" + amountFormate.format(netSalesOrderAmount)));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "LESS TRUCK SPOILAGE", "+0.000", ""));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "INVENTORY MATH ROUNDING", "", "" + amountFormate.format(netSalesOrderAmountNew)));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "", "", "-------------------"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "NET CALCULATED INVENTARY", "", "+" + amountFormate.format(netSalesOrderAmount)));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "ACTUAL INVENTARY", "", "+0.000"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "", "", "--------- "));

        }
        while (isPageAvailable(2)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

    /**
     * Same row scheme for the good-stock movement page, with thirteen columns, at most 10 rows and
     * no summary block.
     */
    public void printGoodStockMovement(JourneyPlanDO customerDetailsDO, TrxHeaderDO trxHeaderDO, String orderType, int perPageLines) throws UnsupportedEncodingException, IOException {

        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + customerDetailsDO.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " ", "TIME " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n", (CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE DOC"), " " + customerDetailsDO.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A") + ""));
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", "", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "", "PAGE" + pageCount));

        writeText("\r\n");
        writeText("\r\n");
        writeTextLargeBold(String.format("%1$-" + 24 + "." + 24 + "s %2$-" + 19 + "." + 19 + "s \r\n", "", "GOOD STOCK MOVEMENT"));
        writeText("\r\n");
        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "     ", "           ", "START", "STOCK  ", "     ", "REPLACE-", " FREE", "GOOD", "GOOD RTN", " ", "RETURN", "ACTUAL", ""));
        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "ITEM#", "DESCRIPTION", "INVEN", "TRANSFER", "SALES", "MENT", "GOODS", "RETURNS", "FREE", "SPOILAGE ", "TO W.H", "ON TRUCK", "VARIANCE"));
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        writehorinzontaldivider();
        for (; linePrintedCount < 10 && linePrintedCount < trxHeaderDO.arrTrxDetailsDOs.size(); ) {
            if (!isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                break;
            }
            count++;
            TrxDetailsDO trxDetailsDO = trxHeaderDO.arrTrxDetailsDOs.get(linePrintedCount);
            writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "12012",
                    "" + (trxDetailsDO.itemDescription.length() > 22 ? trxDetailsDO.itemDescription.substring(0, 22) : trxDetailsDO.itemDescription).trim(),
                    "+0/12", "+0/12",
                    "+0/12", "+0/12", "+0/12", "+0/12",
                    "+0/12", "+0/12",
                    "+0/12", "+0/12", "+0/12"));
            linePrintedCount++;
        }
        writehorinzontaldivider();
        writeText("\r\n");
        while (isPageAvailable(2)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

    public void printMyData() {


    }

    /**
     * Prints sales lines, item type O ignoring case, with a section total. The total shows
     * netSalesOrderAmount, which this method adds to but does not clear. Rows stop while 28 budget
     * lines remain.
     */
    private void printSalesItems(TrxHeaderDO thdo) {
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        float lineAmount = 0;
        // The loop resumes at linePrintedCount, which the FOC and replacement sections share; it
        // goes back to 0 once the list is done. Rows of other item types are passed over but
        // still advance the index.
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i++) {
            if (isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

                if (tddo != null && tddo.itemType != null
                        && tddo.itemType.equalsIgnoreCase("O")) {
                    count++;
                    float totalDiscountAmount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    // Line amount = price × quantity − discount, e.g. 3 × 10 − 2 = 28.
                    lineAmount = ((float) tddo.priceUsedLevel1 * qty) - (totalDiscountAmount);
                    netSalesOrderAmount += lineAmount;
                    String uom = tddo.UOM;
                    float eaConversion = 0;

                    // When the UOM map has entries for the line's own UOM and the item's "CS",
                    // the conversion is read from the "CS" entry. Otherwise the printing UPC is
                    // used.
                    if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
                            && tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
                        eaConversion = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
                    } else {
                        eaConversion = tddo.upcforPrinting;
                    }


                    if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }
                    double rate = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    String taxPerUnit = "+0.000";

                    // Case price = unit price × integer conversion, e.g. 1.5 × 24 = 36.
                    String englishRate = (tddo.priceUsedLevel1 * (StringUtils.getInt("" + eaConversion))) + "";
                    String caseUnit = tddo.quantityLevel2 > 0 ? "+" + StringUtils.getInt(tddo.quantityLevel2 + "") + "/"
                            + tddo.quantityLevel3 : tddo.quantityLevel3 > 0 ? "+0/ " + StringUtils.getInt(tddo.quantityLevel3 + "") : "+0/ " + StringUtils.getInt(tddo.quantityLevel1 + "");
                    String price = deffAmt.format(tddo.priceUsedLevel1);
                    totalCasesNew += StringUtils.getInt(tddo.quantityLevel2 + "");
                    totalDiscount += StringUtils.getInt(tddo.totalDiscountAmount + "");

                    totalUnitNew += StringUtils.getInt(tddo.quantityLevel3 + "");

                    writeTextBold(
                            String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                    tddo.itemCode,
                                    tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22).trim() : tddo.itemDescription.trim(),
                                    tddo.itemDescriptionAR.trim(),
                                    StringUtils.getInt(eaConversion + ""),
                                    caseUnit,
                                    amountFormate.format(StringUtils.getDouble(englishRate)),
                                    amountFormate.format(StringUtils.getDouble(price)),
                                    amountFormate.format(totalDiscountAmount),
                                    taxPerUnit,
                                    amountFormate.format(lineAmount))
                                    + "");


                }
                linePrintedCount = i + 1;
            } else {
                break;
            }
        }
        // The pointer returns to 0 when the list is done so the replacement and free-goods passes
        // can scan from the start.
        if (linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            linePrintedCount = 0;
        }
        writeTextBold(
                String.format("%1$-70.70s %2$66.66s \r\n", "",
                        "=================================================================="));

        writeTextBold(
                String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                        "",
                        "",
                        "",
                        "TOTAL",
                        "+" + StringUtils.getInt(totalCasesNew + "") + "/ " + StringUtils.getInt(totalUnitNew + ""),
                        "",
                        "",
                        amountFormate.format(totalDiscount),
                        "+"+thdo.totalTAXAmount+"",
                        amountFormate.format(netSalesOrderAmount)));
        writeText("\r\n");
    }

    /**
     * Prints free-goods lines, item type f, with their own totals, adding line amounts to
     * netSalesOrderAmountNew and to the local focAmount. Unlike the sales pass it tests
     * hashArrUoms for null, and it leaves linePrintedCount at the list end instead of resetting
     * it.
     */
    private void printFOCItems(TrxHeaderDO thdo) {
        totalCasesforFOC = 0;
        totalDiscountforFOC = 0;
        totalUnitforFOC = 0;
        float lineAmount = 0;
        float focAmount = 0;

        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i++) {

            if (isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
                if (tddo != null && tddo.itemType != null
                        && tddo.itemType.equalsIgnoreCase("f")) {
                    count++;
                    float totalDiscountAmount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    lineAmount = ((float) tddo.priceUsedLevel1 * qty) - (totalDiscountAmount);
                    netSalesOrderAmountNew += lineAmount;
                    String uom = tddo.UOM;
                    float eaConversion = 0;

                    if (tddo.hashArrUoms != null && tddo.hashArrUoms
                            .get(tddo.itemCode + tddo.UOM) != null
                            && tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
                        eaConversion = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
                    } else {
                        eaConversion = tddo.upcforPrinting;
                    }


                    if (tddo.hashArrUoms != null && tddo.hashArrUoms
                            .get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }
                    double rate = 0;
                    // A conversion of 0 or less is replaced by 1, so the UPC column shows 1 and
                    // the case price equals the unit price.
                    if (eaConversion > 0) {
                        rate = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    } else {
                        eaConversion = 1;
                    }
                    String taxPerUnit = "+0.000";

                    String englishRate = (tddo.priceUsedLevel1 * (StringUtils.getInt("" + eaConversion))) + "";

                    String caseUnit = tddo.quantityLevel2 > 0 ? "+" + StringUtils.getInt(tddo.quantityLevel2 + "") + "/"
                            + tddo.quantityLevel3 : tddo.quantityLevel3 > 0 ? "+0/ " + StringUtils.getInt(tddo.quantityLevel3 + "") : "+0/ " + StringUtils.getInt(tddo.quantityLevel1 + "");
                    String price = deffAmt.format(tddo.priceUsedLevel1);
                    totalCasesforFOC += StringUtils.getInt(tddo.quantityLevel2 + "");
                    totalDiscountforFOC += StringUtils.getInt(tddo.totalDiscountAmount + "");
                    totalUnitforFOC += StringUtils.getInt(tddo.quantityLevel3 + "");
                    focAmount += lineAmount;

                    writeTextBold(
                            String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                    tddo.itemCode,
                                    tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22).trim() : tddo.itemDescription.trim(),
                                    tddo.itemDescriptionAR.trim(),
                                    StringUtils.getInt(eaConversion + ""),
                                    caseUnit,
                                    amountFormate.format(StringUtils.getDouble(englishRate)),
                                    amountFormate.format(StringUtils.getDouble(price)),
                                    amountFormate.format(totalDiscountAmount),
                                    taxPerUnit,
                                    amountFormate.format(lineAmount))
                                    + "");
                }
                linePrintedCount = i + 1;
            } else {
                break;
            }

        }
        writeTextBold(
                String.format("%1$-70.70s %2$66.66s \r\n", "",
                        "=================================================================="));

        writeTextBold(
                String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                        "",
                        "",
                        "",
                        "TOTAL",
                        "+" + StringUtils.getInt(totalCasesforFOC + "") + "/ " + StringUtils.getInt(totalUnitforFOC + ""),
                        "",
                        "",
                        amountFormate.format(totalDiscountforFOC),
                        "+"+thdo.totalTAXAmount+"",
                        amountFormate.format(focAmount)));
        writeText("\r\n");
    }

    /**
     * Prints replacement lines, item type matching get_TRX_ITEM_REPLACE, under the damage heading
     * when replacementAmount is positive. The section total shows netSalesOrderAmountNew, which
     * also collects free-goods line amounts.
     */
    private void printReplacementItems(TrxHeaderDO thdo) {
        totalCasesNewforReplace = 0;
        totalDiscountforReplace = 0;
        totalUnitNewforReplace = 0;
        float lineAmount = 0;
        if (thdo.replacementAmount > 0) {
            printHeaderForDamageProduts("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n");
            for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i++) {

                if (isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                    TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
                    if (tddo != null && tddo.itemType != null
                            && tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        count++;
                        float totalDiscountAmount = tddo.totalDiscountAmount;
                        float qty = tddo.quantityLevel1;
                        lineAmount = ((float) tddo.priceUsedLevel1 * qty) - (totalDiscountAmount);
                        netSalesOrderAmountNew += lineAmount;
                        String uom = tddo.UOM;
                        float eaConversion = 0;

                        if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
                                && tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
                            eaConversion = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
                        } else {
                            eaConversion = tddo.upcforPrinting;
                        }


                        if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                        }
                        double rate = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                        String taxPerUnit = "+0.000";

                        String englishRate = (tddo.priceUsedLevel1 * (StringUtils.getInt("" + eaConversion))) + "";

                        String caseUnit = tddo.quantityLevel2 > 0 ? "+" + StringUtils.getInt(tddo.quantityLevel2 + "") + "/"
                                + tddo.quantityLevel3 : tddo.quantityLevel3 > 0 ? "+0/ " + StringUtils.getInt(tddo.quantityLevel3 + "") : "+0/ " + StringUtils.getInt(tddo.quantityLevel1 + "");
                        String price = deffAmt.format(tddo.priceUsedLevel1);
                        totalCasesNewforReplace += StringUtils.getInt(tddo.quantityLevel2 + "");
                        totalDiscountforReplace += StringUtils.getInt(tddo.totalDiscountAmount + "");
                        totalUnitNewforReplace += StringUtils.getInt(tddo.quantityLevel3 + "");

                        writeTextBold(
                                String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                        tddo.itemCode,
                                        tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22).trim() : tddo.itemDescription.trim(),
                                        tddo.itemDescriptionAR.trim(),
                                        StringUtils.getInt(eaConversion + ""),
                                        caseUnit,
                                        amountFormate.format(StringUtils.getDouble(englishRate)),
                                        amountFormate.format(StringUtils.getDouble(price)),
                                        amountFormate.format(totalDiscountAmount),
                                        taxPerUnit,
                                        amountFormate.format(lineAmount))
                                        + "");
                    }
                    linePrintedCount = i + 1;
                } else {
                    break;
                }

            }
            if (linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
                linePrintedCount = 0;
            }
            writeTextBold(
                    String.format("%1$-70.70s %2$66.66s \r\n", "",
                            "=================================================================="));

            writeTextBold(
                    String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            "",
                            "",
                            "",
                            "TOTAL",
                            "+" + StringUtils.getInt(totalCasesNewforReplace + "") + "/ " + StringUtils.getInt(totalUnitNewforReplace + ""),
                            "",
                            "",
                            amountFormate.format(totalDiscountforReplace),
                            "+"+thdo.totalTAXAmount+"",
                            amountFormate.format(netSalesOrderAmountNew)));
            writeText("\r\n");
        }
    }

    /**
     * Writes a rule, the DAMAGE - PRODUCTION title and two heading rows with the caller's format,
     * which takes up to ten string values; exceptions are logged and swallowed. Uses five lines of
     * budget.
     */
    public void printHeaderForDamageProduts(String barCodeHeader) {
        try {

            writeTextLarge(
                    String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

            writeText(
                    "\r\n");
            writeTextLargeBold(
                    String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGE - PRODUCTION"));

            writeTextBold(
                    String.format(barCodeHeader,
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
            writeTextBold(
                    String.format(barCodeHeader,
                            "ITEM NO",
                            "ENGLISH DESCRIPTION",
                            "ARABIC DESCRIPTION",
                            "UPC", "CASE/UNIT",
                            "PRICE",
                            "PRICE",
                            "DISCOUNT",
                            "TAX",
                            "AMOUNT"));
            writehorinzontaldivider();

            writeText(
                    "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first line whose itemType is f, ignoring case; a null itemType throws.
     */
    public boolean isFocItemAvailable(TrxHeaderDO thdo){
        boolean isFoc = false;
        for (TrxDetailsDO temp:thdo.arrTrxDetailsDOs) {
            if(temp.itemType.equalsIgnoreCase("f")) {
                isFoc = true;
                break;
            }
        }
        return isFoc;
    }

    /**
     * Public form of closeBT with the same closing order and the same swallowing of failures.
     */
    public void closeBlueTooth() throws IOException {

        try {
            stopWorker = true;
            if (mOStrm != null) {
                mOStrm.close();
            }
            if (mIStrm != null) {
                mIStrm.close();
            }
            if (mmSocket != null && mmSocket.isConnected())
                mmSocket.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies twelve literal replacements in one chain: ten escape pairs become the digits 1 to 9
     * and 0, and both the comma and one more escape pair become a period. Text containing none of
     * them passes through unchanged, and a null argument throws. The callers in this class pass
     * deffAmt output, which has no grouping commas, so the comma rule touches only a comma used as
     * decimal separator.
     */
    public static String convertToEnglishDigits(String arabicStringDigits) {
        return arabicStringDigits.replace("\u00d9\u00a8",
                "1").replace("\u00d9\u00a7",
                "2").replace("\u00d9\u00a6",
                "3").replace("\u00d9\u00a5",
                "4").replace("\u00d9\u00a4",
                "5").replace("\u00d9\u00a3",
                "6").replace("\u00d9\u00a2",
                "7").replace("\u00d9\u00a1",
                "8").replace("\u00d9\u00a0",
                "9").replace("\u00d9\u00a9",
                "0").replace(",",
                ".").replace("\u00d9\u00ab",
                ".");
    }
}
