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

/**
 * Builds fixed-width text blocks for payment receipts and route summaries. Lines end in \r\n, and
 * columns use printf width.precision, so longer values are cut rather than wrapped.
 */
public class ZebraPrintUtilsYaumiBackup {

    /**
     * Starts empty. While it is empty, the list header reads "()" and the total line reads
     * "TOTAL() :".
     */
    private String curencyCode ="";

    private Preference preference;

    private DecimalFormat deffAmt;

    private float totalPaymentCashPrice;
    private float totalPaymentDetailAmount;

    private DecimalFormat amountFormate;

    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;
    private float totalPaymentSummeryPrice;
    private int totalNoOfChequesCollected = 0;
    private String s3 = "";

    private String s4 = "";

    private String printFooter1(Double totalDue, Double paid, String shortage) {


        String printString = "";
        printString += "";
        printString += "\r\n";
        // The .10 precision cuts the third column to 10 characters. The appended newline survives
        // only when the value before it is 9 characters or fewer, so this 21-character dash run
        // loses it.
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", "--------------------\n");
        printString += ("\r\n");

        // For example, totalDue 500 and paid 200 print 300 here. A shortage of 50 then makes TOTAL
        // DUE 500 - 200 - 50 = 250, and the shortage line shows the same 50 with a leading minus.
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN                          ", deffAmt.format(totalDue - paid) + "\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "SHORTAGE INVOICE DUE FROM SALESMAN              ", "-" + deffAmt.format(StringUtils.getDouble(shortage)) + "\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", "--------------------\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "TOTAL DUE                                       ", deffAmt.format(totalDue - paid - StringUtils.getDouble(shortage)) + "\n");


        printString += ("\r\n\n");
        printString += ("\r\n\n");
        printString += ("\r\n\n");
        printString += ("\r\n");

        printString += String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS\n");
        printString += ("\r\n");
        printString += String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.", "-------------------------------------------\n");
        printString += ("\r\n\r\n");

        printString += String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.", "-------------------------------------------\n");


        printString += ("\n\n");
        printString += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN           ", "-----------------\n");


        printString += ("\r\n\n\n\n\n\n\n");

        printString += String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------------", "-----------------------------", "--------------------------\n");


        printString += ("\r\n\n");

        printString += String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE\n");


        printString += ("\r\n");

        return printString;

    }

    public String getInventoryStatusForRouteSummary(double opening, String totalLoad, String presentSolds, String presentDevTransTo,
                                                    String[] diff, String hasStockVariance) {

        String output = "";


        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CLOSING INVENTORY:", "", "" + deffAmt.format(opening));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "BEGINNING INVENTORY:", "", "0.00");
        // totalLoad is printed as passed, with no number formatting.
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LOAD:", "", "+" + totalLoad);
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LESS:", "", "");
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT SOLD:", "", "+" + deffAmt.format(StringUtils.getDouble(presentSolds)));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT UNLOAD:", "", "+" + deffAmt.format(StringUtils.getDouble(presentDevTransTo)));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CALCULATED INVENTORY:", "", "+" + deffAmt.format(StringUtils.getDouble("0.00")));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "STOCK VARIANCE:", "", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(diff[0]))));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");
        // Printed with the opposite sign to diff[0], so a stock variance of 12.5 shows -12.5 here.
        // diff needs at least one element.
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "INVENTORY VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(diff[0])));
        output += ("\r\n");
        return output;
    }

    public String getCashStatusForRouteSummary(String cashCollected) {
        String output = "";
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "TODAY'S CASH & CHEQUE SALES:", "", "" + amountFormate.format(StringUtils.getFloat(cashCollected)));
        output += String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "", "", "-----------------------------------------");

        return output;
    }

    public String getPaymentHeadder(boolean isFilter, boolean isCash) {
        String output = "";


        String headdder = "PAYMENTS RECEIVED SUMMARY";
        if (isFilter) {
            if (isCash) {
                headdder = "CASH PAYMENTS RECEIVED SUMMARY";
            } else {
                headdder = "CHEQUE PAYMENTS RECEIVED SUMMARY";
            }
        }

        // Centre the heading on a 68 character line
        int width = ((68 - headdder.length()) / 2);
        // "PAYMENTS RECEIVED SUMMARY" is 25 characters, so width is (68 - 25) / 2 = 21. The cash
        // and cheque headings are 30 and 32 characters, giving 19 and 18. The separator space adds
        // one more column before the heading.
        output += String.format("%1$-" + width + "." + width + "s %2$-" + headdder.length() + "." + headdder.length() + "s \r\n", "", headdder);
        return output;
    }

    public String getPaymentTop(String fDate, String endD) {

        // The name and ID together are cut at 42 characters by the column they print in.
        String userNam = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") +
                " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        String userRoute = "Route: " + preference.getStringFromPreference("ROUTE_CODE", "");
        // Both dates arrive as yyyy-MM-dd and print as dd/MM/yyyy. The period text is 37
        // characters and fits the 42-wide column.
        fDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fDate);
        endD = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endD);
        String output = "\r\n";

        output += " \r\n";
        output += String.format("%1$-42.42s %2$-50.50s\r\n", "Period: From " + fDate + " to " + endD, "Print Date: " + new CalendarUtils().getCurrentDateAsStringInFormat().trim());
        output += String.format("%1$-42.42s %2$-50.50s\r\n", userNam, "Print Time: " + new CalendarUtils().getCurrentTime().trim());
        output += String.format("%1$-42.42s %2$-50.50s\r\n", userRoute, "");
        output += "\r\n";
        return output;
    }

    public String getPaymentListHeadder() throws UnsupportedEncodingException, IOException {
        String printedString = "";

        printedString += writehorinzontaldividerNewPaymentnew();
        printedString += String.format("%1$-32.32s %2$-22.22s %3$-42.42s %4$-34.34s %5$-1.1s %6$-12.12s %7$1.1s \r\n", "Receipt".toUpperCase(), "Customer".toUpperCase(), "Invoice".toUpperCase(), "INVOICE".toUpperCase(), "".toUpperCase(), "AMOUNT".toUpperCase(), "" + "".toUpperCase());
        // Only the ")" is upper-cased, so the currency code prints in its stored case.
        printedString += String.format("%1$-38.38s %2$-30.30s %3$-47.47s %4$-38.38s %5$-1.1s %6$-20.20s %7$-1.1s\r\n", "No".toUpperCase(), "Code".toUpperCase(), "No".toUpperCase(), "TYPE".toUpperCase(), "".toUpperCase(), "(" + curencyCode + ")".toUpperCase(), "".toUpperCase());
        try {

            // An exception here is only logged, so the header comes back without its closing
            // divider. Exceptions from the first divider still propagate.
            printedString += writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return printedString;
    }

    public String getPaymentInner(Vector<Customer_InvoiceDO> customer_InvoiceDOs) {
        String output = "";
        Customer_InvoiceDO customer_invoiceDO;
        for (int i = 0; i < customer_InvoiceDOs.size(); i++) {
            Log.e("Printed", "" + i);
            customer_invoiceDO = (Customer_InvoiceDO) customer_InvoiceDOs.get(i);


            if (customer_invoiceDO.vecPaymentDetailDOs != null && customer_invoiceDO.vecPaymentDetailDOs.size() > 0) {
                for (int x = 0; x < customer_invoiceDO.vecPaymentDetailDOs.size(); x++) {
                    PaymentDetailDO paymentDetailDO = (PaymentDetailDO) customer_invoiceDO.vecPaymentDetailDOs.get(x);

                    // These totals are fields that nothing here resets, so a second call on the
                    // same instance adds onto the sums from the first call.
                    totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    String chequeDate = "";
                    String bankName = "";
                    String chequeNo = "";
                    // Any payment type other than CHEQUE, in any letter case, is counted as cash.
                    if (customer_invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                        // Both dates are converted to dd/MM/yyyy because dateDiffence parses only
                        // that pattern.
                        String receiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.reciptDate);
                        chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.chequeDate);
                        bankName = customer_invoiceDO.bankName;
                        chequeNo = customer_invoiceDO.chequeNo;
                        // A cheque dated 9 days after its receipt gives 9.
                        long diff = dateDiffence(receiptDate, chequeDate);
                        // Cheques dated far enough after the receipt count as post-dated
                        if (diff >= AppConstants.PDC_DATE_CONSTANT) {

                            totalPaymentPDCPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {

                            totalPaymentCheckPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                        totalNoOfChequesCollected++;
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    }
                    String receiptNo = "";
                    String remining = "";
                    // Receipt numbers longer than 12 characters split across two rows. A
                    // 15-character number prints its first 12 on the amount row and its last 3
                    // beneath, where the 13-wide column cuts anything past 25 characters in total.
                    if (customer_invoiceDO.receiptNo.length() > 12) {
                        receiptNo = customer_invoiceDO.receiptNo.substring(0, 12);
                        remining = customer_invoiceDO.receiptNo.substring(12, customer_invoiceDO.receiptNo.length());
                    } else {
                        receiptNo = customer_invoiceDO.receiptNo;
                    }
                    customer_invoiceDO.bankName.length();
                    String bankNameT="";
                    // The name is capped at 20 so that "Bank:" plus the name fits the 25-wide
                    // column on the last cheque row.
                    if (customer_invoiceDO.bankName.length()>20) {
                    	bankNameT = customer_invoiceDO.bankName.substring(0,20);
                        customer_invoiceDO.bankName.substring(20,customer_invoiceDO.bankName.length());
                    } else {
                    	bankNameT = customer_invoiceDO.bankName;
                    }
                    String customCode =  customer_invoiceDO.customerSiteId + "";
                    String custName = customer_invoiceDO.siteName + "";
                    if (!customer_invoiceDO.siteName.equals("0")) {
                        custName = customer_invoiceDO.siteName;
                    }
                    String cusPaidAmo = amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount)) + "";
                    // chequeDate is only filled for CHEQUE payments, so an empty value selects the
                    // two-row cash layout. Cheques take four rows.
                    if (TextUtils.isEmpty(chequeDate)) {
                        output += String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", receiptNo, customCode, paymentDetailDO.invoiceNumber, "CASH", cusPaidAmo, "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", remining, custName, "", "", "", "", "");
                    } else {
                        output += String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", receiptNo, customCode, paymentDetailDO.invoiceNumber, "CHEQUE", cusPaidAmo, "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", remining, custName, "", "Dt:" + chequeDate, "", "", "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "No:" + chequeNo.trim(), "", "", "");
                        output += String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-25.25s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "Bank:"+bankNameT, "", "", "");
                    }


                }

            }
        }
        output += ("\r\n");
        output += ("\r\n");
        output += ("\r\n");
        output += ("\r\n");

        String totalCash = "" + amountFormate.format(totalPaymentCashPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + totalCash);
        String CheckPrice = "" + amountFormate.format(totalPaymentCheckPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + CheckPrice);
        // The cheque count goes through the amount pattern, so it prints the same way amounts do.
        String CheckPrice2 = "" + amountFormate.format(totalNoOfChequesCollected);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL NO. OF CHEQUES COLLECTED : " + CheckPrice2);
        String PDCPrice = "" + amountFormate.format(totalPaymentPDCPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "PDCs TOTAL : " +  PDCPrice);
        String totalP = "" + amountFormate.format(totalPaymentSummeryPrice);
        output +=String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL(" + curencyCode + ") : " + totalP);
        try {

            output += writehorinzontaldivider();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        output += "\r\n";
        return output;
    }

    public long dateDiffence(String Date1, String Date2) {

        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
        long difference = 0;

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = dates.parse(Date1);
            date2 = dates.parse(Date2);

            // Whole days from the first date to the second
            difference = date2.getTime() - date1.getTime();
            // The division truncates. For example, 3 days is 259,200,000 ms / 86,400,000 = 3, and
            // a second date before the first gives a negative count.
            long differenceDates = difference / (24 * 60 * 60 * 1000);

            return differenceDates;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This is reached only when parsing fails. difference is still 0 then, because it is
        // assigned only after both dates parse.
        return difference;
    }

    /**
     * Resets the detail total, then returns the built body. Any IOException or other Throwable
     * yields an empty string instead of propagating.
     */
    public String printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOArrayList, String routeCode, String printerMAC, int printed) {
        totalPaymentDetailAmount = 0;
        try {

            return printPaymentDetailInner(jpdo, phdo, pendingInvicesDOArrayList, printed);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return "";
    }

    public String printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOArrayList, int printed) throws IOException {

        String output = "";


        // Only the first payment detail is read. An empty vecPaymentDetails throws here, and the
        // public wrappers turn that into an empty string.
        PaymentDetailDO paymentDetailDO = phdo.vecPaymentDetails.get(0);

        for (int a = 0; a < pendingInvicesDOArrayList.size(); a++) {
            PendingInvicesDO pendingInvicesDO = pendingInvicesDOArrayList.get(a);
            // Invoice dates arrive as yyyy-MM-dd'T'HH:mm:ss and print as dd/MM/yy.
            output += String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)) + "\r\n");
        }
        output += String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "=============\r\n");
        // The paid total comes from the payment detail's Amount, not from summing payingAmount
        // across the invoices.
        output += String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)) + "\r\n");

        output += "\r\n";

        output += String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS" + "\r\n");
        output += "\r\n";
        output += String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE" + "\r\n");
        double currentBalance = 0d;
        for (int a = 0; a < pendingInvicesDOArrayList.size(); a++) {
            PendingInvicesDO pendingInvicesDO = pendingInvicesDOArrayList.get(a);
            double tempCurrentBalance = StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.payingAmount);
            currentBalance += tempCurrentBalance;
            // This clamp applies to this row only, after the raw value has already been added to
            // currentBalance.
            if (tempCurrentBalance < 0.0) {
                tempCurrentBalance = 0.0;
            }
            output += String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), paymentDetailDO.PaymentTypeCode, paymentDetailDO.ChequeNo, "" + deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)), "" + deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)), "", deffAmt.format(tempCurrentBalance) + "\r\n");
        }
        // Only the summed balance is clamped here, because the per-row clamp does not feed the
        // sum. Invoices at 100 paying 150 and at 80 paying 30 add -50 and 50, so the rows show 0
        // and 50 but CURRENT BALANCE shows 0.
        if (currentBalance < 0.0) {
            currentBalance = 0.0;
        }
        output += "\r\n";
        output += String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)), "", "" + "\r\n");

        output += "\r\n";
        output += String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "CURRENT BALANCE", deffAmt.format(currentBalance), "", "", "" + "\r\n");
        output+= String.format("%1$68.68s\r\n", "--------------------------------------------------------------------" + "\r\n");

        return output + "\r\n";
    }

    /**
     * Uses the same reset and error handling as printPaymentDetail, so every failure returns an
     * empty string.
     */
    public String printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOArrayList, String routeCode, String printerMAC, int printed, ArrayList<PaymentHeaderDO> vecPaymentDetailAll, String transNumber) {
        totalPaymentDetailAmount = 0;
        try {

            return printPaymentDetailInnerNew(jpdo, phdo, pendingInvicesDOArrayList, printed, vecPaymentDetailAll, transNumber);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return "";
    }


}
