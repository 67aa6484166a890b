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
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

// Builds the fixed-width text blocks sent to the printer.
public class ZebraPrintUtils {

    private DecimalFormat deffAmt, amountFormate;
    private String s3 = "";
    private String s4 = "";
    private String curencyCode = "";
    private Preference preference;
    /**
     * These totals are only ever added to in getPaymentInner, so a second call on the same
     * instance starts from the previous sums.
     */
    private float totalPaymentDetailAmount;
    private float totalPaymentSummeryPrice;
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;
    private int totalNoOfChequesCollected = 0;

    private String printFooter1(Double cashAmount, Double otherAdditions, String invoiceShortages) {

        String finalPrint = "";
        int noOfLines = 1;
        String appropriateText = "-----------------------------------------";

        finalPrint = finalPrint + "\r\n";
        for (int i = 0; i < noOfLines; i++) {
            // %3$10.10s keeps only the first 10 characters, so the 41-dash rule and its "\n" print
            // as 10 dashes.
            finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", appropriateText + "\n");
        }
        finalPrint = finalPrint + "\r\n";

        // Cash due is cashAmount minus otherAdditions. For example, 500.00 - 20.00 prints 480.00.
        // Amounts longer than 10 characters lose their tail.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN                          ", deffAmt.format(cashAmount - otherAdditions) + "\n");
        // The "-" is part of the 10-character field, so it leaves 9 characters for the amount.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "SHORTAGE INVOICE DUE FROM SALESMAN              ", "-" + deffAmt.format(StringUtils.getDouble(invoiceShortages)) + "\n");

        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", appropriateText + "\n");
        // This continues the example: 480.00 less a 30.00 shortage prints 450.00.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "TOTAL DUE                                       ", deffAmt.format(cashAmount - otherAdditions - StringUtils.getDouble(invoiceShortages)) + "\n");
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.", "-------------------------------------------\n");
        finalPrint = finalPrint + "\r\n\r\n";
        finalPrint = finalPrint + String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.", "-------------------------------------------\n");

        finalPrint = finalPrint + "\n\n";
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN           ", "-----------------\n");
        finalPrint = finalPrint + "\r\n\n\n\n\n\n\n";
        finalPrint = finalPrint + String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------------", "-----------------------------", "--------------------------\n");
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE\n");
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }
    public String getInventoryStatusForRouteSummary(double closingInventory, String load, String currentSold, String currentUnload, String[] stockVariance, String calculatedInventory){

        String appropriateText = "-----------------------------------------";
        String finalPrint = "";
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CLOSING INVENTORY:", "", "" + deffAmt.format(closingInventory));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "BEGINNING INVENTORY:", "", "0.00");
        // load is printed as given, without the amount format.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LOAD:", "", "+" + load);
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LESS:", "", "");
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT SOLD:", "", "+"+deffAmt.format(StringUtils.getDouble(currentSold)));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT UNLOAD:", "", "+"+deffAmt.format(StringUtils.getDouble(currentUnload)));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", appropriateText, "", "");
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CALCULATED INVENTORY:", "", "+"+deffAmt.format(StringUtils.getDouble("0.00")));
        // Only stockVariance[0] is read, so the array needs at least one element.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "STOCK VARIANCE:", "", ""+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(stockVariance[0]))));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", appropriateText, "", "");
        // This is 0 minus the stock variance, so a variance of 12.50 prints -12.50.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "INVENTORY VARIANCE:", "", ""+deffAmt.format(StringUtils.getDouble("0.00")-StringUtils.getDouble(stockVariance[0])));
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }
    public String getCashStatusForRouteSummary(String totalCashAmount){
        String appropriateText = "-----------------------------------------";
        String finalPrint = "";
        // The total arrives as text and is parsed to float before formatting.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "TODAY'S CASH & CHEQUE SALES:", "", "" + amountFormate.format(StringUtils.getFloat(totalCashAmount)));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "", "", appropriateText);
        return finalPrint;
    }
    public String getPaymentHeadder(boolean isCashPayment, boolean isCash) {
        // isCash is read only when isCashPayment is true.
        String paymentHeadderText = isCashPayment ? (isCash ? "CASH PAYMENTS RECEIVED SUMMARY" : "CHEQUE PAYMENTS RECEIVED SUMMARY") : "PAYMENTS RECEIVED SUMMARY";
        int paymentHeadderLenth = paymentHeadderText.length();
        // centre the heading on a 68-column line
        int fillSpece = (68 - paymentHeadderLenth) / 2;
        String finalPrint = "";
        // The widths are built at run time. For example, "PAYMENTS RECEIVED SUMMARY" is 25
        // characters, so fill is (68-25)/2 = 21 with integer division, plus the separating space.
        // The three fixed headings are 25 to 32 characters, so fill stays at 18 or more.
        finalPrint = finalPrint + String.format("%1$-" + fillSpece + "." + fillSpece + "s %2$-" + paymentHeadderLenth + "." + paymentHeadderLenth + "s \r\n", "", paymentHeadderText);
        return finalPrint;

    }

    public String getPaymentTop(String fromDate, String ToDate) {

        String finalPrint = "";

        String text1 = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        String text2 = "Route: " + preference.getStringFromPreference("ROUTE_CODE", "");
        // Both period dates are expected as yyyy-MM-dd and shown as dd/MM/yyyy. The left column is
        // cut at 42 characters.
        String text5 = "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", ToDate);
        String text6 = "Print Date: " + new CalendarUtils().getCurrentDateAsStringInFormat().trim();
        String text7 = "Print Time: " + new CalendarUtils().getCurrentTime().trim();

        // This block opens with two line breaks before the period line.
        finalPrint = finalPrint + "\r\n \r\n" + String.format("%1$-42.42s %2$-50.50s\r\n", text5, text6);
        finalPrint = finalPrint + String.format("%1$-42.42s %2$-50.50s\r\n", text1, text7);
        finalPrint = finalPrint + String.format("%1$-42.42s %2$-50.50s\r\n", text2, "");
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }


    public String getPaymentListHeadder() throws UnsupportedEncodingException, IOException {

        String finalPrint = "";
        // The header starts and ends with the payment divider. Divider failures are only logged,
        // so the header text is still returned.
        String Receipt =
                writehorinzontaldividerNewPaymentnew() + String.format("%1$-32.32s %2$-22.22s %3$-42.42s %4$-34.34s %5$-1.1s %6$-12.12s %7$1.1s \r\n", "Receipt".toUpperCase(), "Customer".toUpperCase(), "Invoice".toUpperCase(), "INVOICE".toUpperCase(), "".toUpperCase(), "AMOUNT".toUpperCase(), "" + "".toUpperCase());
        // toUpperCase applies only to ")", so the currency code prints in its stored case.
        Receipt = Receipt + String.format("%1$-38.38s %2$-30.30s %3$-47.47s %4$-38.38s %5$-1.1s %6$-20.20s %7$-1.1s\r\n", "No".toUpperCase(), "Code".toUpperCase(), "No".toUpperCase(), "TYPE".toUpperCase(), "".toUpperCase(), "(" + curencyCode + ")".toUpperCase(), "".toUpperCase());

        finalPrint = Receipt;
        try {
            finalPrint = finalPrint + writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return finalPrint;
    }

    public String getPaymentInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) {

        String finalPrint = "";
        for (int i = 0; i < vecCustomerInvoiceDOs.size(); i++) {

            Log.e("Printed", i + "");
            Customer_InvoiceDO customerInvoce = vecCustomerInvoiceDOs.get(i);

            // A customer with a null or empty detail list prints nothing and adds nothing to the
            // totals.
            if (customerInvoce.vecPaymentDetailDOs != null && customerInvoce.vecPaymentDetailDOs.size() > 0) {
                for (int j = 0; j < customerInvoce.vecPaymentDetailDOs.size(); j++) {
                    PaymentDetailDO paymentDetailDO = customerInvoce.vecPaymentDetailDOs.get(j);
                    // Every detail adds to the grand total whatever its type, so the grand total
                    // equals cash plus current cheques plus PDCs.
                    totalPaymentSummeryPrice = totalPaymentSummeryPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    String ChequeDate;
                    String ChequeNo;
                    // paymentType, receiptNo, bankName and siteName are dereferenced for every
                    // row, cash ones included, so none may be null. Any type other than "CHEQUE"
                    // in any case is totalled as cash.
                    if (customerInvoce.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String ReceiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoce.reciptDate);
                        ChequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoce.chequeDate);
                        ChequeNo = customerInvoce.chequeNo;
                        // A cheque dated PDC_DATE_CONSTANT or more days after its receipt date
                        // counts as PDC, otherwise as a current cheque. An unparseable date makes
                        // the difference 0.
                        if (dateDiffence(ReceiptDate, ChequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice = totalPaymentPDCPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice = totalPaymentCheckPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                        // This counts payment detail lines, so one cheque split over two invoices
                        // is counted twice.
                        totalNoOfChequesCollected++;
                    } else {
                        totalPaymentCashPrice = totalPaymentCashPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        ChequeDate = "";
                        ChequeNo = "";
                    }

                    // receipt numbers longer than 12 characters wrap onto the second line
                    int pno_line = customerInvoce.receiptNo.length();
                    String ReceiptNo;
                    String ReceiptNoRest;
                    // For example, a 15-character receipt prints 12 characters on the first line
                    // and 3 on the second. The second line is cut at 13, so characters past the
                    // 25th are lost.
                    if (customerInvoce.receiptNo.length() > 12) {
                        ReceiptNo = customerInvoce.receiptNo.substring(0, 12);
                        ReceiptNoRest = customerInvoce.receiptNo.substring(12, pno_line);
                    } else {
                        ReceiptNo = customerInvoce.receiptNo;
                        ReceiptNoRest = "";
                    }
                    int bankName_line = customerInvoce.bankName.length();

                    String BankName;
                    // 20 characters plus the 5-character "Bank:" prefix fill the 25-wide column
                    // used below.
                    if (customerInvoce.bankName.length() > 20)
                        BankName = customerInvoce.bankName.substring(0, 20);
                    else
                        BankName = customerInvoce.bankName;
                    int remarks_line = customerInvoce.bankName.length();
                    if (customerInvoce.bankName.length() > 20)
                        customerInvoce.bankName.substring(20, remarks_line);
                    String SiteID = "" + customerInvoce.customerSiteId;
                    String SiteName = "" + customerInvoce.siteName;
                    if (!customerInvoce.siteName.equals("0")) {

                        String siteName = customerInvoce.siteName;
                    }
                    String printPaymentAmount = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));
                    // The row layout depends on whether ChequeDate is empty, not on paymentType. A
                    // cheque whose date comes back empty prints as a CASH row but is still
                    // totalled as a cheque.
                    if (TextUtils.isEmpty(ChequeDate)) {
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", ReceiptNo, SiteID, paymentDetailDO.invoiceNumber, "CASH", printPaymentAmount, "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", ReceiptNoRest, SiteName, "", "", "", "", "");
                    } else {
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", ReceiptNo, SiteID, paymentDetailDO.invoiceNumber, "CHEQUE", printPaymentAmount, "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", ReceiptNoRest, SiteName, "", "Dt:" + ChequeDate, "", "", "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "No:" + ChequeNo.trim(), "", "", "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-25.25s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "Bank:" + BankName, "", "", "");
                    }
                }
            }
        }
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + "\r\n";

        String text17 = "" + amountFormate.format(totalPaymentCashPrice);
        String text19 = "" + amountFormate.format(totalPaymentCheckPrice);

        // The cheque count goes through the amount format like the sums.
        String text20 = "" + amountFormate.format(totalNoOfChequesCollected);
        String text22 = "" + amountFormate.format(totalPaymentPDCPrice);

        String text14 = "" + amountFormate.format(totalPaymentSummeryPrice);

        // The label and the value share one right-aligned 42-wide field, and precision keeps the
        // first 42 characters. "TOTAL NO. OF CHEQUES COLLECTED : " is 33 characters, which leaves
        // 9 for the value before its tail is cut.
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + text17);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + text19);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL NO. OF CHEQUES COLLECTED : " + text20);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "PDCs TOTAL : " + text22);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL(" + curencyCode + ") : " + text14);
        try {
            // A divider failure is logged and the totals are returned without it.
            finalPrint = finalPrint + writehorinzontaldivider();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }

    public long dateDiffence(String firstDateString, String secondDateString) {

        String dateStart = firstDateString;
        String dateStop = secondDateString;

        // difference in whole days; 0 if either date cannot be parsed
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        long difference = 0;
        try {
            Date d1 = null;
            Date d2 = null;

            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);

            //in milliseconds
            difference = d2.getTime() - d1.getTime();
            // convert truncates toward zero. Whole days come out positive when the second date is
            // later, for example 01/03/yyyy to 31/03/yyyy gives 30, and negative when it is
            // earlier. Only ParseException is caught.
            difference = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return difference;
    }

    public String printPaymentDetail(JourneyPlanDO journeyPlanDO, PaymentHeaderDO selectedPayment, ArrayList<PendingInvicesDO> pendingInvicesDos, String toDate, String fromDate, int pagePosition) {
        // The detail total is reset before each printout. Any failure, checked or not, returns ""
        // rather than propagating.
        totalPaymentDetailAmount = 0;
        try {

            String finalPrint =
                    printPaymentDetailInner(journeyPlanDO, selectedPayment, pendingInvicesDos, pagePosition);


            return finalPrint;

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            // any other failure yields an empty printout
        }
        return "";

    }

    public String printPaymentDetailInner(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO, ArrayList<PendingInvicesDO> pendingInvicesDoss, int pendingListingIndex) throws IOException {
        double currentBalanceBalance = 0.0;
        // Every invoice row takes its payment type, cheque number and paid total from the first
        // payment detail only. An empty vecPaymentDetails throws here, and the Throwable catch in
        // printPaymentDetail turns that into an empty printout.
        PaymentDetailDO paymentDetailDO = paymentHeaderDO.vecPaymentDetails.get(0);

        String finalPrint = "";
        for (int i = 0; i < pendingInvicesDoss.size(); i++) {
            PendingInvicesDO pendingInvoice = pendingInvicesDoss.get(i);
            // The input dates must match yyyy-MM-dd'T'HH:mm:ss and print as dd/MM/yy. The "\r\n"
            // added after the paying amount lies inside the 12-character field, so an amount
            // longer than 10 characters loses the break.
            finalPrint = finalPrint + String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", pendingInvoice.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvoice.invoiceDate), deffAmt.format(StringUtils.getDouble(pendingInvoice.totalAmount)), deffAmt.format(StringUtils.getDouble(pendingInvoice.lastbalance)), deffAmt.format(StringUtils.getDouble(pendingInvoice.payingAmount)) + "\r\n");
        }
        // The 13 "=" plus "\r\n" are cut to 12 characters, so 12 "=" print with no embedded break.
        finalPrint = finalPrint + String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "=============\r\n");
        finalPrint = finalPrint + String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)) + "\r\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS" + "\r\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE" + "\r\n");

        for (int i = 0; i < pendingInvicesDoss.size(); i++) {
            PendingInvicesDO pendingInvoice = pendingInvicesDoss.get(i);
            double currentBalance = 0.0;
            double currentLastbalance = StringUtils.getDouble(pendingInvoice.lastbalance);
            double currentPaymentAmount = StringUtils.getDouble(pendingInvoice.payingAmount);

            // The unclamped balance goes into the running sum, so an overpayment lowers the total.
            // For example, balance 100 paying 120 gives -20, which the row prints as 0.00. Balance
            // 50 paying 0 gives 50. The footer shows 30.
            currentBalance = currentLastbalance - currentPaymentAmount;

            currentBalanceBalance = currentBalanceBalance + currentBalance;
            currentBalance = currentBalance < 0.0 ? 0.0 : currentBalance;
            finalPrint = finalPrint + String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", pendingInvoice.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvoice.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", paymentHeaderDO.paymentDate), paymentDetailDO.PaymentTypeCode, paymentDetailDO.ChequeNo, "" + deffAmt.format(StringUtils.getDouble(pendingInvoice.lastbalance)), "" + deffAmt.format(StringUtils.getDouble(pendingInvoice.payingAmount)),
                    "", deffAmt.format(currentBalance) + "\r\n");
        }
        // The total is clamped only after all rows are summed, so only a net overpayment prints as
        // 0.00.
        currentBalanceBalance = currentBalanceBalance < 0.0 ? 0.0 : currentBalanceBalance;
        finalPrint = finalPrint + "\r\n";
        // This line shows paymentDetailDO.Amount, not the sum of the payingAmount values printed
        // above.
        finalPrint = finalPrint + String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)), "", "" + "\r\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "CURRENT BALANCE", deffAmt.format(currentBalanceBalance), "", "", "" + "\r\n");
        finalPrint = finalPrint + String.format("%1$68.68s\r\n", "--------------------------------------------------------------------" + "\r\n");
        finalPrint = finalPrint + "\r\n";

        return finalPrint;
    }

    public String printPaymentDetailNew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO selectedPayment, ArrayList<PendingInvicesDO> pendingInvicesDos, String toDate, String fromDate, int pagePosition, ArrayList<PaymentHeaderDO> vecPayment, String collected) {
        // This follows the same rule as printPaymentDetail: reset first, and any failure gives "".
        totalPaymentDetailAmount = 0;
        try {
            String finalPrint =
                    printPaymentDetailInnerNew(journeyPlanDO, selectedPayment, pendingInvicesDos, pagePosition, vecPayment, collected);
            return finalPrint;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            // any other failure yields an empty printout
        }
        return "";
    }

}
