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

public class DotPrinterUtilsNew {

    private int maxPrintLenth = 66;
    private static int maxPageLenth = 66;
    private OutputStream mOStrm;
    private InputStream mIStrm;
    boolean stopWorker;
    private BluetoothAdapter mBAdap;
    private BluetoothSocket mmSocket;
    private boolean status;
    private Context context;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    private int tempLenght = 48;
    float totalSalesAmount = 0;
    float totalDAmount = 0;
    float totalGAmount = 0;
    float totalDiscountAmount = 0;
    private int linePrintedCount = 0;
    private int linePrintedCounttwo = 0;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private boolean isFourthObjCompleted;
    private int maxPaymentSummeryCount = 26;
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
    public boolean isPageFinished = false;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;
    private float totalSalesRecipt = 0;
    int totstrQty = 0, totstrPCQty = 0;
    float total = 0, price = 0;
    private DecimalFormat qtyFormaterNew;
    private float totalOrderAmount = 0;
    double totalsales = 0.00;
    double totalnetsales = 0.00;
    double totaldisc = 0.00;
    double totalTax = 0.00;
    double totalamntpaid = 0.00;

    public DotPrinterUtilsNew(Context context, String currecyCode) {
        this.context = context;
        this.curencyCode = currecyCode;
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en_us"));
        NumberFormat nff = NumberFormat.getNumberInstance(new Locale("en_us"));
        NumberFormat nft = NumberFormat.getNumberInstance(new Locale("en_us"));
        preference = new Preference(context);
        deffAmt = (DecimalFormat) nf;
        deffAmt = new DecimalFormat("##.###");
        deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater = (DecimalFormat) nff;
        qtyFormater = new DecimalFormat("##.###");
        qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        amountFormate = (DecimalFormat) nft;
        // DecimalFormat uses only the last grouping interval, so this pattern groups by three.
        // With two decimals configured, 1234567.5 formats as 1,234,567.50. Separator symbols come
        // from the default locale.
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
    }

    public boolean Connect(BluetoothDevice printerDevice) {

        // Bluetooth is enabled before connecting. A null device returns false without a connection
        // attempt, and the result is also kept in status.
        enableBlueTooth();

        if (printerDevice != null) {
            status = establishedConnection(printerDevice);
        } else {
            status = false;
        }

        return status;
    }

    /**
     * Every exception is swallowed here, so the catch (IOException) blocks that callers wrap
     * around closeBT never run. Streams are closed before the socket, and the socket is closed
     * only while it reports connected.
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

    private boolean establishedConnection(BluetoothDevice device) {
        boolean isConnectionEstablished = false;
        try {
            // This is the standard Serial Port Profile UUID, so the printer is reached as a plain
            // RFCOMM serial stream. The insecure variant connects without requiring an
            // authenticated link key. connect() blocks until it succeeds or throws.
            mmSocket = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
            mmSocket.connect();
            mOStrm = mmSocket.getOutputStream();
            mIStrm = mmSocket.getInputStream();
            // This is set only after connect and both stream lookups succeed. On failure mmSocket
            // may still hold the unconnected socket, and the stream fields keep whatever they held
            // before.
            isConnectionEstablished = true;
        } catch (NullPointerException nep) {
            nep.printStackTrace();

        } catch (Exception npe) {
            npe.printStackTrace();
        }
        return isConnectionEstablished;
    }


    public void printAccountReceivablenew(final String custCode, Vector<AccountReceivablePrintDO> accountReceivablePrintDOsVector, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOsVector) {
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
                // Each pass prints one full page: header, the rows that fit, and footer. The loop
                // ends only when isPageFinished turns true. This method resets it but never sets
                // it, so the called print steps must set it or the loop never stops.
                do {
                    selectCondence();
                    printHeaderofaccRec(custCode);
                    printOrderDetailsInnerLatest(accountReceivablePrintDOsVector, accountReceivablePrintTypeDOsVector);
                    cancleCondence();
                    printCommonFooter("Salesman Signature", "Customer Signature", "ORIGINAL");
                } while (!isPageFinished);
                // The socket is closed after every job, so the next print needs a new Connect.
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
            // Any failure mid-print still closes the connection.
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ex.printStackTrace();
        }
    }

    private void printAccRecSecond(Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOsVector) throws UnsupportedEncodingException, IOException {

        // Header line of the payment list
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6)) {
            writeTextLargeBold(String.format("%1$-1.1s %2$-25.25s\r\n", "", "TOTAL PAYMENTS"));
            // Each %n$-W.Ws pads and truncates its value to exactly W characters, which keeps the
            // header and row columns aligned.
            writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                    "INVOICE NO." + "", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHEQUE NUMBER", "INVOICE BAL", "PAYMENT AMNT", "PDC", "CURRENT BAL"));
            writehorinzontaldivider();
            writeText("\r\n");

            float invoiceBalance = 0;
            float currentBalance = 0;
            // Print each payment line and sum up the balances
            for (int i = linePrintedCount; i < accountReceivablePrintTypeDOsVector.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 5); i++) {
                AccountReceivablePrintTypeDO dao = accountReceivablePrintTypeDOsVector.get(i);
                // This keeps the part before "T" of a timestamp such as yyyy-MM-ddTHH:mm:ss. A
                // value without "T" is kept whole, and a null value throws.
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

                // Balances must be numeric strings. Anything else throws NumberFormatException and
                // aborts the whole print through the caller's catch.
                invoiceBalance = invoiceBalance + Float.parseFloat(dao.InvoiceBalance);
                currentBalance = currentBalance + Float.parseFloat(dao.CurrentBalance);

                linePrintedCount++;
            }
            // When the list is exhausted the index resets to 0 for the next list. The first
            // completion only sets isFirstObjCompleted, and isPageFinished is set on the second,
            // so two full passes are needed to end the job.
            if (linePrintedCount >= accountReceivablePrintTypeDOsVector.size()) {
                linePrintedCount = 0;
                if (isFirstObjCompleted) {
                    isPageFinished = true;
                } else {
                    isFirstObjCompleted = true;
                }
                writeText("\r\n");
                writeText("\r\n");
                // The rule is shifted right by 76 columns (75 blanks plus the separating space)
                // and truncated to 30 characters.
                writeTextBold(String.format("%1$-75.75s %2$-30.30s\r\n", "", "==================================================================" + ""));
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                        "" + "", "", "", "", "TOTAL", "" + invoiceBalance, "", "", ""));

                writeText("\r\n");
                writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
                        "" + "", "", "", "", "CURRENT BAL", "" + currentBalance, "", "", ""));
            }
        }
    }

    private void printFooter() throws UnsupportedEncodingException, IOException {
        writehorinzontaldividernew();
        cancleCondence();
        writeTextLargeBold(String.format("%1$-3.3s %2$-17.17s %3$-17.17s %4$-3.3s %5$18.18s %6$18.18s  %7$2.2s \r\n",
                "", "SALESMAN SIGNATURE", "___________________________", "", "CUSTOMER SIGNATURE", "__________________________", ""));
    }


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

    private int pageCount = 0;

    private void printHeaderofaccRec(String custCode) {
        writeTextLarge(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeTextLarge(String.format("%1$-18.18s %2$20.20s %3$11.11s %4$16.16s \r", CalendarUtils.getDateTimePatternOns() + " DATE", "" + preference.getStringFromPreference(Preference.USER_NAME, ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", "")));
        writeTextLarge(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCount + "page", "11021512545 DOC#", "SALESDATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));
        writeTextLarge("\r\n");

        writeTextLarge("\r\n");
        writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 19 + "." + 19 + "s \r\n", "", "" + "ACCOUNTS RECEIVABLE".toUpperCase()));
        writeText("\r\n");

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CUST# "+ custCode));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", preference.getStringFromPreference(Preference.USER_NAME, "")));
        writeText("\r\n");
    }

    public void printOrderDetails(JourneyPlanDO jpdo, TrxHeaderDO hdoTemp, String orderCopyType, boolean isPrint, int paiedAmount) {
        // The instance keeps totals and pagination state between jobs, so each print resets them
        // first.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;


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

                // "Sales" is used only for a delivered order that already has a code. Otherwise
                // the title is the tele or sales order one.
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

        // A null or empty trxCode prints as "N/A".
        String invoiceNo = !TextUtils.isEmpty(hdoTemp.trxCode) ? hdoTemp.trxCode : "N/A";
        try {

            if (mOStrm != null) {
                if (hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || hdoTemp.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {

                    // for print multiple time original and duplicate
                    String title = Title;
                    String orderCOPYType = orderCopyType;
                    do {
                        title = title + "-" + (hdoTemp.trxStatus == (TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) ? hdoTemp.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF() ? "For Self Collection" : "For WH Collection" : (hdoTemp.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) ? "Approved for Collection" : hdoTemp.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED() ? "Collection Acknowledgment " : hdoTemp.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED() ? "Rejected" : "Deliverd");
                        {
                            int width = title.length();
                            // This centres the title in 68 columns; for example, a 20-character
                            // title gets a gap of 24. The gap must stay at least 1, because a
                            // title longer than 66 characters yields a zero or negative width in
                            // the format specifier and String.format throws.
                            int gap = (68 - width) / 2;

                            writeTextLargeBold(String.format("%1$-" + gap + "." + gap + "s %2$-" + width + "." + width + "s \r\n",
                                    "", title));
                            selectCondence();
                            writeText("\n");
                            printOrderHeader(jpdo, hdoTemp);
                            printRetrunOrderDetailsInner(jpdo, hdoTemp);
                            // An empty value or "Original" prints as "Original", and any other
                            // value becomes "DUPLICATE".
                            if (!TextUtils.isEmpty(orderCOPYType) && !orderCOPYType.equalsIgnoreCase("Original")) {
                                orderCOPYType = "DUPLICATE";

                            } else {
                                orderCOPYType = "Original";
                            }

                            printCommonFooter("Salesman Signature", "Customer Signature", orderCOPYType);
                        }
                    } while (!isPageFinished);
                } else {

                    String title = "CASH/TC INVOICE";
                    if (!TextUtils.isEmpty(hdoTemp.cutomertype)) {
                        if (hdoTemp.cutomertype.equalsIgnoreCase("General Credit")) {
                            title = "CASH/GC INVOICE";
                        }
                    }
                    // Width is measured with the TC label, but the GC label has the same length,
                    // so the centring holds for both.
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
                        // Same rule as the return branch: empty or "Original" stays "Original",
                        // and anything else prints as "DUPLICATE".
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

}
