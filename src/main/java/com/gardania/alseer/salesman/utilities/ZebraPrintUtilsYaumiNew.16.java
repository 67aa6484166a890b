package com.gardania.alseer.salesman.utilities;

import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Builds fixed-width text blocks for the receipt and summary printouts. Each method returns a
 * string, and callers join them in print order. deffAmt, amountFormate and preference must be set
 * before any method that uses them is called.
 */
public class ZebraPrintUtilsYaumiNew {

    private String columnHeaderLine = "";
    private String columnSubHeaderLine = "";
    private String curencyCode = "";
    /**
     * Counts cheque payment rows, not distinct cheques. A cheque covering three invoices adds 3.
     * It is not reset between calls either.
     */
    private int totalNoOfChequesCollected = 0;
    private DecimalFormat amountFormate;

    private Preference preference;
    private DecimalFormat deffAmt;

    /**
     * Running totals for getPaymentInner. They are instance fields and are never reset there, so a
     * second call on the same instance adds to the first call's figures.
     */
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;
    private float totalPaymentSummeryPrice;
    private float totalPaymentDetailAmount;

    /**
     * Replaces each listed two-character sequence with a digit, in the order written, then turns
     * commas into dots. Any grouping commas in a formatted amount become dots as well.
     */
    public static String convertToEnglishDigits(String s) {

        return s.replace("??", "1").replace("?\u00a7", "2").replace("?\u00a6", "3").replace("??", "4").replace("?\u00a4", "5")
                .replace("??", "6").replace("??", "7").replace("??", "8").replace("?\u00a0", "9").replace("?\u00a9", "0").replace(",", ".")
                .replace("?\u00ab", ".");
    }



    private String printInner(LinkedHashMap<String, String> llistVals) {

        String strInd = "";

        // write Inner list values
        String items = "";
        Collection<String> c = llistVals.keySet();

        for (String key : c) {
            String itemAttr = llistVals.get(key);
            // The newline is appended inside the 10-character value column, so a value of ten or
            // more characters is cut and loses that newline.
            items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "" + key, itemAttr + "\n");
            strInd = strInd + items;
        }

        return strInd;
    }

    private String printFooter1(Double totCollected, Double totalExpences, String ShortageAmt) {
        String strInd = "";
        String items = "";

        strInd = strInd + "" + "\r\n";
        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ",
                "--------------------" + "\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n";
        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN                          ",
                deffAmt.format(totCollected - totalExpences) + "\n");
        strInd = strInd + items;

        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "SHORTAGE INVOICE DUE FROM SALESMAN              ",
                "-" + deffAmt.format(StringUtils.getDouble(ShortageAmt)) + "\n");
        strInd = strInd + items;

        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ",
                "--------------------" + "\n");
        strInd = strInd + items;

        // For example, collected 1000, expenses 150 and shortage 50 print 800. A null Double
        // argument throws when it is unboxed.
        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "TOTAL DUE                                       ",
                "" + deffAmt.format(totCollected - totalExpences - StringUtils.getDouble(ShortageAmt)) + "\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\n";

        strInd = strInd + "\r\n\n";

        strInd = strInd + "\r\n\n";

        strInd = strInd + "\r\n";

        items = String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS\n");

        strInd = strInd + items;

        strInd = strInd + "\r\n";

        items = String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.",
                "-------------------------------------------\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\r\n";

        items = String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.",
                "-------------------------------------------\n");
        strInd = strInd + items;

        strInd = strInd + "\n\n";

        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "",
                "FINAL CASH AMOUNT DUE FROM SALESMAN           ", "-----------------\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\n\n\n\n\n\n";

        items = String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------------",
                "-----------------------------", "--------------------------\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\n";

        items = String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE",
                "ACCOUNTANT SIGNATURE\n");
        strInd = strInd + items;


        strInd = strInd + "\r\n";

        return strInd;
    }

    public String getInventoryStatusForRouteSummary(double CLOSING_INVENTORY, String LOAD, String SOLD, String UNLOAD,
                                                    String[] STOCK, String EXCESS_SHORTAGE) {
        String data = "";
        String items = "";

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CLOSING INVENTORY:", "",
                "" + deffAmt.format(CLOSING_INVENTORY));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "BEGINNING INVENTORY:", "", "0.00");

        data = data + items;

        // LOAD is printed as given, without deffAmt formatting, unlike SOLD and UNLOAD.
        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LOAD:", "", "+" + LOAD);

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LESS:", "", "");

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT SOLD:", "",
                "+" + deffAmt.format(StringUtils.getDouble(SOLD)));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT UNLOAD:", "",
                "+" + deffAmt.format(StringUtils.getDouble(UNLOAD)));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CALCULATED INVENTORY:", "", "+" + deffAmt.format(StringUtils.getDouble("0.00")));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "STOCK VARIANCE:", "", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(STOCK[0]))));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");

        data = data + items;

        // Printed as zero minus STOCK[0], i.e. the negated stock variance. STOCK must have at
        // least one element.
        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "INVENTORY VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(STOCK[0])));

        data = data + items;

        data = data + "\r\n";
        return data;
    }

    public String getCashStatusForRouteSummary(String TOTAL_COLLECTION) {
        String data = "";
        String items = "";

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "TODAY'S CASH & CHEQUE SALES:", "",
                "" + amountFormate.format(StringUtils.getFloat(TOTAL_COLLECTION)));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "", "", "-----------------------------------------");

        data = data + items;

        return data;
    }

    public String getPaymentHeadder(boolean isPref, boolean printTypeCash) {
        String data = "";
        String items = "";

        String mssg;
        if(isPref){
            if(printTypeCash){
                mssg="CASH PAYMENTS RECEIVED SUMMARY";

            }else{
                mssg="CHEQUE PAYMENTS RECEIVED SUMMARY";

            }
        }else{
            mssg="PAYMENTS RECEIVED SUMMARY";

        }


        // For example, "CHEQUE PAYMENTS RECEIVED SUMMARY" has 32 characters, giving start
        // (68-32)/2 = 18. The plain title has 25, giving 21.
        int i=68;
        int size = mssg.length();
        // left padding that centres the title on a 68 character line
        int start = (i-size)/2;

        // write columns header
        items = String.format("%1$-"+start+"."+start+"s %2$-"+size+"."+size+"s \r\n", "",mssg);
        data = data + items;

        return data;
    }

    public String getPaymentTop(String DATEFROM, String DATETO) {
        String data = "";
        String items = "";

        data = data + "\r\n \r\n";

        final String strSalesReprentative = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( "
                + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";

        final String strRouteName = "Route: " + preference.getStringFromPreference("ROUTE_CODE", "");

        // Both dates are expected as yyyy-MM-dd and are printed as dd/MM/yyyy.
        String dateFrom = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", DATEFROM);
        String dateTo = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", DATETO);

        new CalendarUtils();
        String strPrintDate = "Print Date: " + CalendarUtils.getCurrentDateAsStringInFormat().trim();

        // The period text is cut at 42 characters to keep the print date in its column.
        items = String.format("%1$-42.42s %2$-50.50s\r\n", "Period: From "+dateFrom+" to "+dateTo, strPrintDate);
        data = data + items;

        new CalendarUtils();
        String printTime = "Print Time: " + CalendarUtils.getCurrentTime().trim();

        items = String.format("%1$-42.42s %2$-50.50s\r\n", strSalesReprentative, printTime);
        data = data + items;

        items = String.format("%1$-42.42s %2$-50.50s\r\n", strRouteName, "");
        data = data + items;

        data = data + "\r\n";

        return data;
    }

    public String getPaymentListHeadder() throws UnsupportedEncodingException, IOException {
        String data = "";
        String items = "";

        // A failure in this first divider propagates to the caller. The closing divider below is
        // caught and only logged.
        data = writehorinzontaldividerNewPaymentnew();



        // write columns header
        items = String.format("%1$-32.32s %2$-22.22s %3$-42.42s %4$-34.34s %5$-1.1s %6$-12.12s %7$1.1s \r\n",
                "Receipt".toUpperCase(), "Customer".toUpperCase(), "Invoice".toUpperCase(), "INVOICE".toUpperCase(), "".toUpperCase(), "AMOUNT".toUpperCase(),"" + "".toUpperCase());

        data = data + items;

        items = String.format("%1$-38.38s %2$-30.30s %3$-47.47s %4$-38.38s %5$-1.1s %6$-20.20s %7$-1.1s\r\n",
                "No".toUpperCase(), "Code".toUpperCase(), "No".toUpperCase(), "TYPE".toUpperCase(), "".toUpperCase(), "(" + curencyCode + ")".toUpperCase(),"".toUpperCase());

        data = data + items;

        try {
            data = data + writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;

    }

    public String getPaymentInner(Vector<Customer_InvoiceDO> invoicesList) {
        String data = "";
        String items = "";
        for (int i = 0; i < invoicesList.size(); i++) {

            Log.e("Printed", i + "");

            Customer_InvoiceDO invoicesDo = invoicesList.get(i);
            if (invoicesDo.vecPaymentDetailDOs != null && invoicesDo.vecPaymentDetailDOs.size() > 0) {
                for (int j = 0; j < invoicesDo.vecPaymentDetailDOs.size(); j++) {
                    PaymentDetailDO payDetail = invoicesDo.vecPaymentDetailDOs.get(j);
                    // Amounts are accumulated as float. Large sums lose their cents: 12345678.91
                    // is held as 12345679.
                    totalPaymentSummeryPrice += StringUtils.getFloat(payDetail.invoiceAmount);

                    String chkDueDt = "";
                    String chkNo = "";
                    String bankName = "";

                    if (invoicesDo.paymentType.equalsIgnoreCase("CHEQUE")) {

                        String reciptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                                invoicesDo.reciptDate);
                        chkDueDt = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                                invoicesDo.chequeDate);
                        bankName = invoicesDo.bankName;
                        chkNo = invoicesDo.chequeNo;
                        // Whole days from receipt to cheque due date. For example, receipt
                        // 01/03/2024 and due 15/03/2024 give 14. An unparsable date gives 0, so
                        // with a positive constant that cheque counts as current.
                        long diffDate = dateDiffence(reciptDate, chkDueDt);

                        // cheques dated far enough after the receipt count as post-dated
                        if (diffDate >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(payDetail.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(payDetail.invoiceAmount);
                        }
                        totalNoOfChequesCollected += 1;

                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(payDetail.invoiceAmount);
                    }

                    String tempInvoiceNo = invoicesDo.receiptNo;
                    int length = tempInvoiceNo.length();
                    String val1 = "";
                    String val2 = "";

                    // receipt numbers longer than 12 characters wrap onto the second line
                    if (invoicesDo.receiptNo.length() > 12) {

                        // For example, a 15-character receipt number prints 12 characters on the
                        // row line and the remaining 3 under it in the same 13-wide column.
                        val1 = invoicesDo.receiptNo.substring(0, 12);
                        val2 = invoicesDo.receiptNo.substring(12, length);
                    } else {
                        val1 = invoicesDo.receiptNo;

                    }

                    // bankName is read for every payment, cash included, so it must be non-null.
                    // So must receiptNo, siteName and paymentType.
                    length = invoicesDo.bankName.length();
                    if (invoicesDo.bankName.length() > 20) {
                        // Cut to 20 characters so that "Bank:" plus the name fills the
                        // 25-character column exactly.
                        bankName = invoicesDo.bankName.substring(0, 20);
                    } else {
                        bankName = invoicesDo.bankName;
                    }
                    String val5 = "";
                    String val6 = "";
                    String val7 = "";

                    val5 = "" + invoicesDo.customerSiteId;
                    val6 = "" + invoicesDo.siteName;

                    if (!invoicesDo.siteName.equals("0")) {
                        val7 = invoicesDo.siteName;
                    }
                    String val9 = "";
                    // The row layout depends on whether the parsed due date is empty, not on
                    // paymentType. A cheque whose date comes back empty prints as a CASH row, yet
                    // it has already been added to the cheque totals above.
                    if (TextUtils.isEmpty(chkDueDt)) {
                        val9 = "" + amountFormate.format(StringUtils.getFloat(payDetail.invoiceAmount));
                        items = String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", val1, val5,
                                payDetail.invoiceNumber, "CASH", val9, "");
                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", val2, val6, "",
                                "", "", "", "");
                    } else {

                        val9 = "" + amountFormate.format(StringUtils.getFloat(payDetail.invoiceAmount));
                        items = String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", val1, val5,
                                payDetail.invoiceNumber, "CHEQUE", val9, "");

                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", val2, val6, "",
                                "Dt:" + chkDueDt, "", "", "");

                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "",
                                "No:" + chkNo.trim(), "", "", "");

                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-25.25s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "",
                                "Bank:" + bankName, "", "", "");


                    }
                    data = data + items;
                }
            }
        }

        items = "\r\n";

        data = data + items;

        items = "\r\n";

        data = data + items;

        items = "\r\n";

        data = data + items;

        items = "\r\n";

        data = data + items;

        String val9 = "" + amountFormate.format(totalPaymentCashPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalPaymentCheckPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalNoOfChequesCollected);
        // The label takes 33 of the 42 characters, leaving 9 for the count. The %42.42s precision
        // keeps only the first 42 characters, so anything longer loses its end, not its start.
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL NO. OF CHEQUES COLLECTED : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalPaymentPDCPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "PDCs TOTAL : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalPaymentSummeryPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL(" + curencyCode + ") : " + val9);
        data = data + items;

        try {
            data = data + writehorinzontaldivider();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        data = data + "\r\n";

        return data;
    }

    /**
     * Returns whole days from startDate to endDate, both in dd/MM/yyyy. The result is truncated
     * toward zero and is negative when endDate is earlier. A day boundary crossing a 23-hour
     * daylight-saving day gives one day less. Only ParseException is caught, and it leaves the
     * result at 0.
     */
    public long dateDiffence(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        long diff = 0;
        try {
            // parse entered dates
            Date date1 = format.parse(startDate);
            Date date2 = format.parse(endDate);

            // difference of these dates in milliseconds
            long difference = date2.getTime() - date1.getTime();
            diff = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Always delegates to printPaymentDetailInner. Any Throwable, including a missing payment
     * detail row, yields an empty string instead of propagating.
     */
    public String printPaymentDetail(JourneyPlanDO customerDO, PaymentHeaderDO paymentHeaderDO,
                                     ArrayList<PendingInvicesDO> pendingInvicesList,
                                     String InvoiceNo1, String InvoiceNo2, int pageno) {
        Log.d("Sales Print", "Line 4900");
        totalPaymentDetailAmount = 0;
        String dataval = "";
        try {
            dataval = printPaymentDetailInner(customerDO, paymentHeaderDO, pendingInvicesList, pageno);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return dataval;
    }

    public String printPaymentDetailInnerNew1(JourneyPlanDO customerDO, PaymentHeaderDO paymentHeaderDO, ArrayList<PendingInvicesDO> pendingInvicesList
            , int pageno)
            throws IOException {
        String data = "";
        // Only the first payment detail is read. Its type, cheque number and amount are repeated
        // on every invoice row below.
        PaymentDetailDO payDo = paymentHeaderDO.vecPaymentDetails.get(0);

        String items = "";
        for (int i = 0; i < pendingInvicesList.size(); i++) {
            PendingInvicesDO invicesDO = pendingInvicesList.get(i);

            // Each row ends with "\r\n" inside a 12-character field, giving double spacing. Longer
            // amounts lose the break.
            items = String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", invicesDO.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", invicesDO.invoiceDate),
                    deffAmt.format(StringUtils.getDouble(invicesDO.totalAmount)), "" + deffAmt.format(StringUtils.getDouble(invicesDO.lastbalance)),
                    "" + deffAmt.format(StringUtils.getDouble(invicesDO.payingAmount)) + "\r\n");

            data = data + items;
        }

        items = String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "",
                "=============\r\n");

        data = data + items;

        items = String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "",
                "TOTAL AMOUNT PAID", "" + deffAmt.format(StringUtils.getDouble(payDo.Amount)) + "\r\n");

        data = data + items;

        data = data + "\r\n";

        data = data + String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS\r\n");
        data = data + "\r\n";

        items = String.format(
                "%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE",
                "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE\r\n");

        data = data + items;
        double balAmt = 0;
        for (int i = 0; i < pendingInvicesList.size(); i++) {
            PendingInvicesDO invicesDO = pendingInvicesList.get(i);
            // The sum takes each row's balance before it is clamped at zero, so an overpaid
            // invoice lowers the total. For example, balance 100 paid 150 (-50) plus balance 200
            // paid 0 shows rows of 0 and 200 but a CURRENT BALANCE of 150.
            double curBal = StringUtils.getDouble(invicesDO.lastbalance) - StringUtils.getDouble(invicesDO.payingAmount);
            balAmt = balAmt + curBal;

            // The clamp applies to the printed row only, after the value has already been added to
            // balAmt.
            if (curBal < 0) {
                curBal = 0;
            }

            items = String.format(
                    "%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                    invicesDO.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", invicesDO.invoiceDate),
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", paymentHeaderDO.paymentDate),
                    payDo.PaymentTypeCode, payDo.ChequeNo, "" + deffAmt.format(StringUtils.getDouble(invicesDO.lastbalance)),
                    "" + deffAmt.format(StringUtils.getDouble(invicesDO.payingAmount))
                    , "", deffAmt.format(curBal) + "\r\n");

            data = data + items;


        }

        // The total is clamped only after the loop, so a negative overall balance prints as zero.
        if (balAmt < 0) {
            balAmt = 0;
        }
        data = data + "\r\n";

        items = String.format(
                "%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "TOTALS", "",
                "" + deffAmt.format(StringUtils.getDouble(payDo.Amount)), "", "\r\n");

        data = data + items;

        data = data + "\r\n";

        items = String.format(
                "%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "CURRENT BALANCE", "" + deffAmt.format(balAmt), "", "", "\r\n");

        data = data + items;

        items = String.format("%1$68.68s\r\n", "--------------------------------------------------------------------\r\n");

        data = data + items;

        data = data + "\r\n";
        return data;
    }


    public String printPaymentDetailInner(JourneyPlanDO customerDO, PaymentHeaderDO paymentHeaderDO,
                                          ArrayList<PendingInvicesDO> pendingInvicesList, int pageno)
            throws IOException {

        Log.d("Sales Print", "Line 5012");
        String data = "";
        // Only the first payment detail is used, and its Amount is printed as the total paid.
        // vecPaymentDetails must hold at least one entry.
        PaymentDetailDO payDo = paymentHeaderDO.vecPaymentDetails.get(0);

        String items = "";
        for (int i = 0; i < pendingInvicesList.size(); i++) {
            PendingInvicesDO invicesDO = pendingInvicesList.get(i);


            // The last field holds the amount plus "\r\n" in 12 characters, so rows are double
            // spaced. An amount longer than 10 characters loses that line break.
            items = String.format("%1$-13.13s %2$-17.17s %3$-15.15s %4$-15.15s %5$-12.12s\r\n", invicesDO.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", invicesDO.invoiceDate),
                    deffAmt.format(StringUtils.getDouble(invicesDO.totalAmount)), "" + deffAmt.format(StringUtils.getDouble(invicesDO.lastbalance)),
                    "" + deffAmt.format(StringUtils.getDouble(invicesDO.payingAmount)) + "\r\n");

            data = data + items;
        }

        // 72 dashes plus a line break, padded with trailing spaces to 133 characters.
        items = String.format("%1$-133.133s\r\n", "------------------------------------------------------------------------\r\n");

        data = data + items;

        items = String.format("%1$-14.14s %2$-14.14s %3$-14.14s %4$-18.18s %5$-20.20s\r\n",
                "", "", "", "TOTAL AMOUNT PAID", "" + deffAmt.format(StringUtils.getDouble(payDo.Amount)) + "\r\n");

        data = data + items;

        items = String.format("%1$-133.133s\r\n", "------------------------------------------------------------------------\r\n");

        data = data + items;

        data = data + "\r\n";

        return data;
    }

}
