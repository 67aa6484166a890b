package com.gardania.alseer.salesman.utilities;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class DotPrinterUtilsNewArabic {
    public boolean isPageFinished;
    private int pageCount;
    private Context context;
    private BluetoothAdapter mBAdap = null;
    private DecimalFormat deffAmt;
    private int linePrintedCount;
    private int maxPrintLenth = 66;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxPageLenth = 66;

    private int tempLenght = 48;
    private LinePrinter linePrinter = null;
    private Preference preference;

    public void printPaymentDetailInnerNew(JourneyPlanDO jdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> invoiceList, int curentCount, ArrayList<PaymentHeaderDO> paymentHeaderDOList) throws IOException {

        // The route falls back to "N/A" only when the preference call returns null, not when it
        // returns "".
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ?
                preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "  " + jdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        // Repeats the same header fields in reverse order.
        writeTextLarge(String.format("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE", jdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ?
                preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

        // The page number appears at both ends of the line.
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page",
                phdo.preReceiptId + " " + "DOC# ",
                "SALESDATE "
                        + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC#" + phdo.preReceiptId, "PAGE" + pageCount));
        writeText("\r\n");

        printCommonHeader("ACCOUNTS RECEIVABLE");
        writeText("\r\n");

//            ------------------------------------------Sold to -----------------------------------------------------------
        writeTextLarge(String.format("%1$-20.20s \r\n", "CUST # " + jdo.site));
        writeTextLarge(String.format("%1$-32.32s %2$-10.10s %3$20.20s \r\n\r\n", "" + jdo.siteName, "", ""));

//            ----------------------------------------- Column headers ----------------------------------------------------------
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID"));
        writeTextLarge(String.format("%1$68.68s \r\n", "--------------------------------------------------------------------"));

        // Throws if the receipt header has no payment details.
        PaymentDetailDO pdo = phdo.vecPaymentDetails.get(0);
        Double totalInvoiceAmountInt = 0.0;

        // Resumes from linePrintedCount, so rows cut off by the page budget continue on the next
        // call. It stops once isPageAvailable can no longer keep 39 lines (20 + 10 + 9) free for
        // totals and the bottom block.
        for (int itr = linePrintedCount; itr < invoiceList.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9); itr++) {
            PendingInvicesDO pido = invoiceList.get(itr);
            writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                    pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                            pido.invoiceDate), deffAmt.format(StringUtils.getDouble(pido.totalAmount)), deffAmt.format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount))));
            totalInvoiceAmountInt = totalInvoiceAmountInt + StringUtils.getDouble(pido.payingAmount);

            linePrintedCount++;
        }

        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "============="));
        // The total goes through a string round trip before formatting.
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble("" + totalInvoiceAmountInt))));
        writeText("\r\n");

        writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
        writeText("\r\n");

//            ------------------------------------ Column headers --------------------------------------------------------
        writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));

        Double currentBalanceInt = 0.0;
        Double finalBalance = 0.0;
        boolean printMore = false;

        // Unlike the first table, this one always starts at the first invoice, but it still
        // advances linePrintedCount.
        for (int itr = 0; itr < invoiceList.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9); itr++) {
            PendingInvicesDO pido = invoiceList.get(itr);
            String paymentTypeCode = "";
            String chequeNumber = " ";

            boolean isFirstPaymentHeader = true;
            int index = 0;

            // Collect the payment type codes and cheque numbers of all payment headers
            for (PaymentHeaderDO phdoinner : paymentHeaderDOList) {
                if (paymentHeaderDOList.indexOf(phdoinner) < paymentHeaderDOList.size() - 1) {
                    if (!paymentTypeCode.equalsIgnoreCase("")) {
                        paymentTypeCode = paymentTypeCode + "," + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                    } else {
                        if (isFirstPaymentHeader) {
                            paymentTypeCode = paymentTypeCode + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                            isFirstPaymentHeader = false;
                        }
                    }
                    if (!chequeNumber.equalsIgnoreCase("")) {
                        chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    } else {
                        if (index == 0)
                            chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    }
                } else {
                    if (!paymentTypeCode.equalsIgnoreCase("")) {
                        paymentTypeCode = paymentTypeCode + "," + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                    } else {
                        if (isFirstPaymentHeader) {
                            paymentTypeCode = paymentTypeCode + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                            isFirstPaymentHeader = false;
                        }
                    }
                    if (!chequeNumber.equalsIgnoreCase("")) {
                        chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    } else {
                        if (index == 0)
                            chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    }
                }
                index++;
            }

            // Balance is lastbalance minus payingAmount, summed into finalBalance before the row
            // value is clamped at zero. An overpaid invoice therefore lowers the total: balances
            // 70 and -30 print as 70 and 0, but CURRENT BALANCE shows 40.
            currentBalanceInt = StringUtils.getDouble(pido.lastbalance) - StringUtils.getDouble(pido.payingAmount);
            finalBalance = finalBalance + currentBalanceInt;
            if (currentBalanceInt < 0)
                currentBalanceInt = 0.0;

            // The type column is 12 wide. Longer code lists are split after 11 characters onto a
            // second row that repeats the invoice number and date. For example, "CASH,CHEQUE,PDC"
            // prints "CASH,CHEQUE" and then ",PDC". Anything past 11 more characters is cut by the
            // 12.12 precision.
            if (paymentTypeCode.length() <= 11) {
                writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n",
                        pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                phdo.paymentDate), paymentTypeCode, chequeNumber, deffAmt.format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBalanceInt)));
            } else {
                writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n",
                        pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                phdo.paymentDate), paymentTypeCode.substring(0, 11), chequeNumber, deffAmt.format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBalanceInt)));

                writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n",
                        pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                pido.invoiceDate), "", paymentTypeCode.substring(11, paymentTypeCode.length()), "", "", "", "", ""));

                // A split row suppresses the trailing blank line after the separator.
                printMore = true;
            }
            linePrintedCount++;

        }

        // Clamped only after all rows are summed, so one row can offset another.
        if (finalBalance < 0)
            finalBalance = 0.0;

        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble("" + totalInvoiceAmountInt)), "", ""));
        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "CURRENT BALANCE", deffAmt.format(finalBalance), "", "", ""));

        // Pads with blank lines until 25 or fewer lines remain. isPageAvailable only reads
        // maxPrintLenth, so the loop ends only if writeText lowers it.
        while (isPageAvailable(maxbottomLenth + 5))
            writeText("\r\n");
        //------------------------- Separator ----------------------------------

        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

        if (!printMore)
            writeText("\r\n");
        // Reset so the next document starts from the first invoice.
        linePrintedCount = 0;
        isPageFinished = true;

    }

    /**
     * Collections.sort is stable, so entries with equal cheque dates keep their order.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> cList) {
        Collections.sort(cList, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO obj1,
                               Customer_InvoiceDO obj2) {

                return obj1.chequeDate.compareTo(obj2.chequeDate);
            }
        });
    }

    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> cList) {
        Collections.sort(cList, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO obj1,
                               Customer_InvoiceDO obj2) {

                return obj1.receiptNo.compareTo(obj2.receiptNo);
            }
        });
    }

    /**
     * Expects dd/MM/yyyy and returns 0 if either date fails to parse. The result is negative when
     * the last day precedes the first. The conversion truncates, so a span one hour short of a day
     * counts as 0.
     */
    public long dateDiffence(String firstDayinput, String lastDayinput) {
        long dayscount = 0;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date1 = format.parse(firstDayinput);
            Date date2 = format.parse(lastDayinput);
            long diff = date2.getTime() - date1.getTime();

            dayscount = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayscount;

    }

    private void printHeaderSummary() {
        writeText("\r\n");
        writeText(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r\n", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "" + preference.getStringFromPreference(Preference.USER_NAME, "") + "        DOC", "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeText(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r\n", pageCount + "PAGE", "11021512545 DOC#", "SALES DATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));
        writeText("\r\n");
        writeText("\r\n");
    }

    /**
     * ASCII encoding replaces every non-ASCII character, such as Arabic text, with '?'. ASCII is
     * always supported, so the catch cannot leave buffer null in practice.
     */
    public void writeTextSummary(String msg) {
        byte[] buffer = null;
        try {
            byte[] msgBuffer = msg.getBytes("ASCII");
            buffer = msgBuffer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.writeBytes(buffer);
    }

    /**
     * Feeds tempLenght + 20 lines, e.g. 45 + 20 = 65, then resets to 45 rather than the initial
     * 48. A LinePrinterException is caught inside, so the reset still runs. Any other exception
     * skips the reset.
     */
    public void writeFormFeed() {
        try {
            SystemClock.sleep(40);
            tempLenght += 20;
            Log.d("sadafco", "" + tempLenght);
            SystemClock.sleep(30);
            try {
                linePrinter.newLine(tempLenght);
            } catch (LinePrinterException e) {
                e.printStackTrace();
            }
            tempLenght = 45;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as writeFormFeed with a 32-line extra and no leading pause, e.g. 45 + 32 = 77 lines.
     */
    public void writeFormFeedForSalessummary() {
        try {
            tempLenght += 32;
            Log.d("sadafco", "" + tempLenght);

            SystemClock.sleep(30);
            try {
                linePrinter.newLine(tempLenght);
            } catch (LinePrinterException e) {
                e.printStackTrace();
            }
            tempLenght = 45;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {
        // The underscore run is cut to 78 characters by the format precision.
        writeText(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Strict comparison: a budget exactly equal to spaceRequired counts as full.
     */
    public boolean isPageAvailable(int spaceRequired) {
        return maxPrintLenth > spaceRequired;
    }

    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividernew() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividerlargenew() throws UnsupportedEncodingException, IOException {
        writeTextLargeBold(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Returns the format and divider text unapplied, for the caller to pass to String.format.
     */
    public String[] gethorinzontaldivider() throws UnsupportedEncodingException, IOException {
        String[] line = {"%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"};
        return line;
    }

    /**
     * Case-insensitive order; strings differing only in case keep their input order.
     */
    public void sort(Vector<String> cList) {
        Collections.sort(cList, new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {

                return obj1.compareToIgnoreCase(obj2);

            }
        });
    }

    /**
     * Only shows toasts; it never turns Bluetooth on. Toast needs a thread with a Looper, so call
     * this from the UI thread.
     */
    void enableBlueTooth() {
        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        }

        if (mBAdap != null) {

            if (!mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * tempLenght is reset only when closeBT succeeds.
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
     * Widths are built from label lengths against 44 columns. For example, "SALESMAN" plus 19
     * underscores is 27, giving (44-27)/2 = 8. Labels long enough to push a computed width to zero
     * or below make String.format throw.
     */
    private void printCommonFooter(String salesman, String accountant, String cashier, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "___________________";
        String accountantStr = accountant.toUpperCase() + "___________________";
        String cashierStr = cashier.toUpperCase() + "___________________";

        int accountantLen = accountantStr.length();
        int salesManLen = (44 - accountantLen) / 2;
        int salesManStrLen = salesManStr.length();
        int accountantStrLen = (44 - salesManStrLen) / 2;
        int cashierStrLen = cashierStr.length();
        int accountantStrLen1 = (44 - cashierStrLen) / 2;

        int LenSpace = accountantStrLen + 1 + salesManLen;
        int formatLen = accountantStrLen1 + 1 + salesManLen;

        writeText(String.format("%1$" + accountantStrLen + "." + accountantStrLen + "s %2$" + salesManStrLen + "." + salesManStrLen + "s" +
                        " %3$" + LenSpace + "." + LenSpace + "s %4$" + accountantLen + "." + accountantLen + "s" +
                        " %5$" + formatLen + "." + formatLen + "s %6$" + cashierStrLen + "." + cashierStrLen + "s \r\n", "", "" + salesManStr, "", "" + accountantStr,
                "", "" + cashierStr));

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 130 - footerTextLen;
            writeTextLargeBold(String.format("%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n", "", "" + footerText.toUpperCase()));
        }
        // Fills the rest of the page, then restores the full page budget for the next document.
        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Unlike the other footers, this one does not pad out the page; it only restores the budget.
     */
    private void printCommonFooter(String salesman, String accountant, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "____________";
        String accountantStr = accountant.toUpperCase() + "____________";

        int accountantLen = accountantStr.length();
        int salesManStrLen = salesManStr.length();
        String format = "%1$2.2s %2$" + salesManStrLen + "." + salesManStrLen + "s %3$2.2s %4$" + accountantLen + "." + accountantLen + "s \r\n";

        writeText(String.format(format, "", "" + salesManStr, "", "" + accountantStr));
        writeText("\r\n");

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 60 - footerTextLen;
            String footerFormat = "%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n";
            writeText(String.format("%1$-30.30s %2$-10.10s\r\n", "", footerText.toUpperCase()));
        }

        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooternew(String salesman, String accountant, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "_____________________  ";
        String accountantStr = accountant.toUpperCase() + "___________________________";

        int accountantLen = accountantStr.length();
        int salesManStrLen = salesManStr.length();
        String format = "%1$2.2s %2$" + salesManStrLen + "." + salesManStrLen + "s %3$2.2s %4$" + accountantLen + "." + accountantLen + "s \r\n";

        writeText(String.format(format, "", "" + salesManStr, "", "" + accountantStr));
        writeText("\r\n");

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 60 - footerTextLen;
            String footerFormat = "%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n";
            writeTextLargeBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", footerText.toUpperCase()));
        }

        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooterCenter(String salesman, String accountant, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "________";
        String accountantStr = accountant.toUpperCase() + "_________";

        int accountantLen = accountantStr.length();
        int salesManLen = (40 - accountantLen) / 2;
        int salesManStrLen = salesManStr.length();
        int accountantStrLen = (40 - salesManStrLen) / 2;
        String format = "%1$2.2s %2$" + salesManStrLen + "." + salesManStrLen + "s" + " %3$2.2s %4$" + accountantLen + "." + accountantLen + "s \r\n";

        writeTextLarge(String.format(format, "", "" + salesManStr, "", "" + accountantStr));
        writeText("\r\n");

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 60 - footerTextLen;
            String footerFormat = "%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n";
            writeTextLargeBold(String.format("%1$-29.29s %2$-10.10s\r\n", "", footerText.toUpperCase()));
        }

        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Centres the signature line in 136 columns: a 27-character label gets (136-27)/2 = 54 pad.
     * Labels over 134 characters make String.format throw.
     */
    private void printCommonFooter(String try_salesman, String try_footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = try_salesman.toUpperCase() + "___________________";

        int salesManStrLen = salesManStr.length();
        int accountantStrLen = (136 - salesManStrLen) / 2;
        writeText(String.format("%1$" + accountantStrLen + "." + accountantStrLen + "s %2$" + salesManStrLen + "." + salesManStrLen + "s \r\n", "", "" + salesManStr));

        if (!try_footerText.isEmpty()) {
            writeTextLargeBold(String.format("%1$-5.5s %2$-10.10s\r\n", "", "" + try_footerText.toUpperCase()));
        }

        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Centres within 68 columns: "ACCOUNTS RECEIVABLE" (19 characters) gets (68-19)/2 = 24 pad,
     * plus the separating space. An empty header, or one over 66 characters, yields a zero or
     * negative width and String.format throws.
     */
    public void printCommonHeader(String header) {
        int stringLength = header.length();
        int stringLengthFromStart = (68 - stringLength) / 2;
        writeTextLargeBold(String.format("%1$-" + stringLengthFromStart + "." + stringLengthFromStart + "s %2$-" + stringLength + "." + stringLength + "s \r\n",
                "", "" + header.toUpperCase()));
        writeText("\r\n");


    }

    /**
     * Same centring within 40 columns: a 10-character header gets 15 pad. Headers over 38
     * characters, or empty ones, make String.format throw.
     */
    public void printCommonHeadernew(String header) {
        int stringLength = header.length();
        int stringLengthFromStart = (40 - stringLength) / 2;
        writeTextBold(String.format("%1$-" + stringLengthFromStart + "." + stringLengthFromStart + "s %2$-" + stringLength + "." + stringLength + "s \r\n",
                "", "" + header.toUpperCase()));
        writeText("\r\n");
    }

}
