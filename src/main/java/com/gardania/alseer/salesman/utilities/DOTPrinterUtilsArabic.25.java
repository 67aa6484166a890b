package com.gardania.alseer.salesman.utilities;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class DOTPrinterUtilsArabic {

    private BluetoothAdapter mBAdap;

    private static int maxPageLenth = 51;
    private int maxPrintLenth = 60;
    private int remainingLinesPerPage;
    private StringBuilder sbIssueLog;
    private int pageCount = 0;
    LinePrinter linePrinter = null;
    private Preference preference;
    private Context context;
    private int tempLenght = 48;

    public void sortByDate(Vector<Customer_InvoiceDO> customer_invoiceDOs) {
        Collections.sort(customer_invoiceDOs, new Comparator<Customer_InvoiceDO>() {
            public int compare(Customer_InvoiceDO prod1, Customer_InvoiceDO prod2) {
                return prod1.chequeDate.compareTo(prod2.chequeDate);
            }
        });
    }

    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> customer_invoiceDOs) {
        Collections.sort(customer_invoiceDOs, new Comparator<Customer_InvoiceDO>() {
            public int compare(Customer_InvoiceDO prod1, Customer_InvoiceDO prod2) {
                return prod1.receiptNo.compareTo(prod2.receiptNo);
            }
        });
    }

    public long dateDiffence(String dateStart, String dateStop) {

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        long diff = 0;
        try {
            Date d1 = format.parse(dateStart);
            Date d2 = format.parse(dateStop);

            // in milliseconds
            diff = d2.getTime() - d1.getTime();
            // convert truncates toward zero, and stop before start gives a negative count. Dates 4
            // days apart give 4. Parsing uses the default time zone, so a span across a
            // daylight-saving switch can come out an hour short and truncate to one day fewer.
            // Unparseable input returns 0.
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }


    private void printHeaderSummary() {
        writeTextLargeSummary("\r\n");

        String smanName = preference.getStringFromPreference(Preference.USER_NAME, "");
        String smanNo = preference.getStringFromPreference(Preference.USER_ID, "");
        String routeNo = preference.getStringFromPreference("ROUTE_CODE", "");
        String currTime = CalendarUtils.getDateTimePatternOn();
        // Fields are cut to fixed widths, so long route, salesman or name values are truncated
        // rather than wrapped.
        writeTextLargeSummary(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", ("ROUTE# " + routeNo), ("SMAN# " + smanNo), (smanName + "        DOC"), "DATE " + currTime));
        String from = CalendarUtils.getDateTimePatternOns() + " DATE";
        // Mirrors the line above: the same fields in reverse order, with the outer ones
        // right-aligned.
        writeTextLargeSummary(String.format("%1$-20.20s %2$20.20s %3$11.11s %4$14.14s \r", from, smanName, "SMAN# " + smanNo, "ROUTE# " + routeNo));
        String pageCont = pageCount + "PAGE";
        String docno = "11021512545 DOC#";
        String pageNo = "PAGE" + pageCount;
        String docNo = "DOC# 11021512545";
        String from1 = "SALES DATE " + CalendarUtils.getCurrentDateAsStringForPrint();
        // Page and document number appear on both edges in mirrored order. For example, page 3
        // prints "3PAGE" on the left and "PAGE3" on the right.
        writeTextLargeSummary(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCont, docno, from1, docNo, pageNo));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary("\r\n");
    }

    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {

        // The underscore run is longer than needed and is cut to 136 columns by the precision.
        writeTextBoldSummary(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public boolean isPageAvailable(int linesNeeded) {
        // True only while more lines remain than are asked for. With 0, the footer loops keep
        // adding blank lines until remainingLinesPerPage is no longer above zero, which fills out
        // the page.
        return (remainingLinesPerPage - linesNeeded) > 0;
    }

    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException {

        writeTextCompressBold(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldoubledivider() throws UnsupportedEncodingException, IOException {

        writeTextCompressBold(String.format("%1$-136.136s \r\n", "============================================================================================================================================="));
    }

    public void writehorinzontaldividernew() throws UnsupportedEncodingException, IOException {

        // Same divider cut to 77 columns, for a narrower layout.
        writeTextCompressBold(String.format("%1$-77.77s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividerlargenew() throws UnsupportedEncodingException, IOException {

        // In the large font the divider is cut to 68 columns.
        writeTextLargeBold(String.format("%1$-68.68s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public String[] gethorinzontaldivider() throws UnsupportedEncodingException, IOException {

        // Returns the format and the pattern separately, so the caller formats and writes the
        // divider itself.
        String[] val = {"%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"};

        return val;
    }

    public void sort(Vector<String> values) {
        Collections.sort(values, new Comparator<String>() {
            @Override
            public int compare(String value1, String value2) {
                // Ascending order, ignoring case.
                return value1.compareToIgnoreCase(value2);
            }
        });
    }

    void enableBlueTooth() {

        // The default adapter is null on devices without Bluetooth. This only warns with a toast
        // and never turns Bluetooth on.
        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        } else if (mBAdap != null) {
            if (!mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
            }

        }


    }

    public void Pageout() {
        try {
            closeBT();
            // If closing fails, tempLenght keeps its previous value.
            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printCommonFooter(String customerSign, String preparedBy, String helperOrderTrip, String approvedBy) throws UnsupportedEncodingException, IOException {

        customerSign = customerSign.toUpperCase() + "___________________";
        preparedBy = preparedBy.toUpperCase() + "___________________";
        helperOrderTrip = helperOrderTrip.toUpperCase() + "___________________";
        //recSign
        int customerSign_len = customerSign.length();
        // Each signature is centred in a 44-column third. For example, "CUSTOMER" plus 19
        // underscores is 27 characters, giving (44-27)/2 = 8 leading columns. The label plus
        // underline must leave at least 2 free columns, or the width in the format string stops
        // being a positive number.
        int recSign_fr = (44 - customerSign_len) / 2;
        int recSign_bk = customerSign_len;
        //DeliverySign
        int preparedBy_len = preparedBy.length();
        int delSign_fr = (44 - preparedBy_len) / 2;
        int delSign_bk = preparedBy_len;
        //PickerSign
        int helperOrderTrip_len = helperOrderTrip.length();
        int pickSign_fr = (44 - helperOrderTrip_len) / 2;
        int pickSign_bk = helperOrderTrip_len;
        // padding before the second and third signature blocks
        int delSign_pad = recSign_fr + 1 + delSign_fr;
        int pickSign_pad = pickSign_fr + 1 + delSign_fr;
        writeText(String.format("%1$" + recSign_fr + "." + recSign_fr + "s %2$" + recSign_bk + "." + recSign_bk + "s %3$" + delSign_pad + "." + delSign_pad + "s %4$" + delSign_bk + "." + delSign_bk
                + "s %5$" + pickSign_pad + "." + pickSign_pad + "s %6$" + pickSign_bk + "." + pickSign_bk + "s \r\n", "", "" + customerSign, "", "" + preparedBy, "", "" + helperOrderTrip));

        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            // Right-aligns approvedBy so that it ends at column 130.
            int approvedBy_fr = 130 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            writeTextLargeBold(String.format("%1$" + approvedBy_fr + "." + approvedBy_fr + "s %2$" + approvedBy_bk + "." + approvedBy_bk + "s \r\n", "", "" + approvedBy.toUpperCase()));
        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }

        // The line budget is restored to the full page length for the next document.
        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooter(String customerSign, String preparedBy, String approvedBy) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "____________";

        preparedBy = preparedBy.toUpperCase() + "____________";

        int customerSign_len = customerSign.length();

        int preparedBy_len = preparedBy.length();

        writeTextBold(String.format("%1$2.2s %2$" + customerSign_len + "." + customerSign_len + "s %3$2.2s %4$" + preparedBy_len + "." + preparedBy_len + "s \r\n", "", "" + customerSign, "", "" + preparedBy));
        // maxPrintLenth is counted down by hand for each printed line. The check below then pads
        // the remainder beyond the last 6 lines.
        maxPrintLenth--;
        addNewLines(1);
        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            int approvedBy_fr = 60 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            // approvedBy starts after a 30-column indent and is cut to 10 characters.
            writeTextBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", approvedBy.toUpperCase()));
            maxPrintLenth--;
        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        if (maxPrintLenth >= 6)
            addNewLines(maxPrintLenth - 6);

        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooterArabic(String customerSign, String preparedBy, String approvedBy, String thanks) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "____________";

        preparedBy = preparedBy.toUpperCase() + "____________";

        int customerSign_len = customerSign.length();

        int preparedBy_len = preparedBy.length();

        writeTextBold(String.format("%1$2.2s %2$" + customerSign_len + "." + customerSign_len + "s %3$2.2s %4$" + preparedBy_len + "." + preparedBy_len + "s \r\n", "", "" + customerSign, "", "" + preparedBy));
        maxPrintLenth--;
        addNewLines(1);
        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            int approvedBy_fr = 60 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            // In this variant approvedBy is not printed. Six blank lines stand in its place so the
            // footer keeps its height.
            addNewLines(6);

        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        if (maxPrintLenth >= 6)
            addNewLines(maxPrintLenth - 6);

        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooternew(String customerSign, String preparedBy, String approvedBy) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "________________________________  ";
        preparedBy = preparedBy.toUpperCase() + "___________________________________";

        int customerSign_len = customerSign.length();

        int preparedBy_len = preparedBy.length();

        writeTextCompressBold(String.format("%1$2.2s %2$" + customerSign_len + "." + customerSign_len + "s %3$2.2s %4$" + preparedBy_len + "." + preparedBy_len + "s \r\n", "", "" + customerSign, "", "" + preparedBy));
        addNewLines(1);
        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            int approvedBy_fr = 60 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            writeTextCompressBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", approvedBy.toUpperCase()));
        }

        writeTextCompressBold(String.format("%1$-100.100s\r\n", " In case of any sales inquiries please contact John Doe,Phone: 0500000001, Email: john.doe@company.example"));
        writeTextCompressBold(String.format("%1$-100.100s\r\n", " In case of any financial inquiries please contact Jane Roe, 0500000002, Email: jane.roe@company.example"));

        while (isPageAvailable(0)) {
            addNewLines(1);
        }


        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooternew_(String customerSign, String preparedBy, String approvedBy, TrxHeaderDO trxHeaderDO, String rm_name, String rm_phone, String rm_email,
                                       String cm_name, String cm_email, String intr_customer_name, JourneyPlanDO journeyPlanDO)
            throws UnsupportedEncodingException, IOException {
        // The payment inputs are recorded in the issue log before the due date is worked out.
        sbIssueLog.append("\n journeyPlanDO.paymentTermCode=" + journeyPlanDO.paymentTermCode);
        sbIssueLog.append("\n journeyPlanDO.paymentTermCodeTemp=" + journeyPlanDO.paymentTermCodeTemp);
        sbIssueLog.append("\n trxHeaderDO.paymentType=" + trxHeaderDO.paymentType);

        String overdueDate = "N/A";
        String creditType = "CASH";
        int creditDays = 0;

        // A sale counts as credit either by payment type, or by Saudi currency together with STC
        // in Attribute8. currencyCode and Attribute8 are only read when the payment type is not
        // credit.
        if (trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() ||
                (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC))) {
            //calculate over due date
            if (!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {

                String paymentTermCode = journeyPlanDO.paymentTermCode;

                if (paymentTermCode.contains("D") || paymentTermCode.contains("DBL")) {
                    // The number of days is the text before the first "D". For example, "45D"
                    // gives creditDays 45 and a due date 45 days after trxDate.
                    String days = paymentTermCode.split("D")[0];
                    creditDays = StringUtils.getInt(days);
                    overdueDate = new CommonDA().getInvoiceDueDate(trxHeaderDO.trxDate, "+" + days + " days");
                } else if (paymentTermCode.contains("W")) {
                    // The count before "W" is doubled. For example, "2W" gives creditDays 4 and a
                    // due date 4 days after trxDate.
                    creditDays = StringUtils.getInt(paymentTermCode.split("W")[0] + "") * 2;
                    overdueDate = new CommonDA().getInvoiceDueDate(trxHeaderDO.trxDate, "+" + creditDays + " days");
                } else if (paymentTermCode.contains("CM")) {
                    // days counted from the last day of the current month
                    String daysAfterMonthEnd = paymentTermCode.split("CM")[1];
                    creditDays = StringUtils.getInt(daysAfterMonthEnd);
                    Calendar calendar = Calendar.getInstance();
                    int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    // Calendar.MONTH is zero-based, so it is incremented and zero-padded. A month
                    // index of 1 becomes "02", and a 30-day month gives day "30".
                    String lastDate = year + "-" + ((month < 9) ? "0" + (month + 1) : "" + (month + 1)) + "-" + ((days < 10) ? "0" + days : "" + days);
                    overdueDate = new CommonDA().getInvoiceDueDate(lastDate, "+" + daysAfterMonthEnd + " days");
                } else {
                    // A term code with none of D, W or CM falls back to today, and creditDays
                    // stays 0.
                    overdueDate = CalendarUtils.getCurrentDateCollections();
                }
                sbIssueLog.append("\n creditDays=" + creditDays);
                sbIssueLog.append("\n overdueDate=" + overdueDate);
            } else {
                overdueDate = "" + CalendarUtils.getCurrentDateCollections();
            }
            // Every branch above must leave overdueDate as yyyy-MM-dd, because it is converted
            // here to dd-MM-yyyy. "N/A" survives only for non-credit sales.
            overdueDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd-MM-yyyy", overdueDate);
            sbIssueLog.append("\n creditDays:" + creditDays);
            sbIssueLog.append("\n overdueDate:" + overdueDate);
            creditType = "CREDIT";
        }


        // STC replaces the sales type label even when the credit branch above was not taken.
        if (trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC)) {
            creditType = AppConstants.PAYMENT_TYPE_STC;
        }

        boolean isRmDetailsAvailable = false;
        String contactLine = "";
        // An empty rm_email prints everything on one line and then gets an extra blank line below.
        // Otherwise the email goes on its own line and the blank line is skipped, so both paths
        // take two lines.
        if (TextUtils.isEmpty(rm_email)) {
            contactLine = "In case of any sales inquiries please contact " + rm_name + "," + "Phone: " + rm_phone + ", Email: " + rm_email;
            writeTextCompressBold(String.format("%1$-1.1s %2$-100.100s\r\n", "", contactLine));
        } else {
            isRmDetailsAvailable = true;
            contactLine = "In case of any sales inquiries please contact " + rm_name + "," + "Phone: " + rm_phone;
            writeTextCompressBold(String.format("%1$-1.1s %2$-100.100s\r\n", "", contactLine));
            writeTextCompressBold(String.format("%1$-1.1s %2$-100.100s\r\n", "", "Email: " + rm_email));
        }

        // Return orders and already-printed credit replacements skip the sales type and terms
        // lines. The two blank lines keep the footer the same height.
        if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || (trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() && trxHeaderDO.isReplacementPrinted)) {
            addNewLines(2);
        } else {
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", "SALES TYPE", creditType, "", ""));
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", "TERMS OF CREDIT", "" + creditDays, "NEXT DUE DATE", overdueDate));
        }
        String customerSignNew = customerSign.toUpperCase() + "___________________";

        preparedBy = preparedBy.toUpperCase() + "___________________";


        if (!isRmDetailsAvailable)
            addNewLines(1);

        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s", preparedBy, customerSignNew));
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            // For Saudi currency, the caller's approvedBy is replaced by the "Final Page" marker.
            approvedBy = "Final Page";
        }

        int approvedBy_len = approvedBy.length();
        int approvedBy_fr = (78 - approvedBy_len) / 2;
        int approvedBy_bk = approvedBy_len;

        writeTextLargeHeader(String.format("%1$-" + approvedBy_fr + "." + approvedBy_fr + "s %2$-" + approvedBy_bk + "." + approvedBy_bk + "s \r\n", "", "" + approvedBy));

        // This footer takes a fixed 6 lines off the page budget rather than counting the lines it
        // actually printed.
        remainingLinesPerPage = remainingLinesPerPage - 6;
    }

    public void printFourLines() {

        // The call is logged to the crash log whether or not a printer is attached.
        boolean linePrinterNotNull = linePrinter != null;
        String msg = "\nprintFourLines"
                + "\nlinePrinter!=null : " + linePrinterNotNull;
        if (linePrinterNotNull) {
            try {
                linePrinter.newLine(4);
            } catch (LinePrinterException e) {
                // The full stack trace is captured as text for the crash log.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                try {
                    ConnectionHelper.writeIntoCrashLog("\nLinePrinterException in printFourLines : " + sw.toString());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            ConnectionHelper.writeIntoCrashLog(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printEmptyLines(int numbofempty) {
        // With no printer attached, nothing is printed and no error is raised.
        if (linePrinter != null) {
            try {
                linePrinter.newLine(numbofempty);
            } catch (LinePrinterException e) {
                e.printStackTrace();
            }

        }

    }

    private void printCommonFooternew_(String customerSign, String preparedBy, String approvedBy, TrxHeaderDO trxheader
            , JourneyPlanDO journeyPlanDO)
            throws UnsupportedEncodingException, IOException {
        addNewLines(2);
        customerSign = customerSign.toUpperCase() + "___________________";

        preparedBy = preparedBy.toUpperCase() + "___________________";


        addNewLines(1);

        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s", preparedBy, customerSign));
    }

    private void printCommonFooterCenter(String customerSign, String preparedBy, String approvedBy) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "___________________";

        preparedBy = preparedBy.toUpperCase() + "___________________";

        int customerSign_len = customerSign.length();
        int preparedBy_len = preparedBy.length();
        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s\r\n", preparedBy, customerSign));

        int approvedBy_len = approvedBy.length();
        int approvedBy_fr = (78 - approvedBy_len) / 2;
        int approvedBy_bk = approvedBy_len;

        writeTextLargeHeader(String.format("%1$-" + approvedBy_fr + "." + approvedBy_fr + "s %2$-" + approvedBy_bk + "." + approvedBy_bk + "s \r\n", "", "" + approvedBy));

    }

    private void printCommonFooter(String headerTitle, String approvedBy) throws UnsupportedEncodingException, IOException {
        headerTitle = headerTitle.toUpperCase() + "___________________";

        int recSign_len = headerTitle.length();
        // Centres the title and underline in the full 136-column width.
        int recSign_fr = (136 - recSign_len) / 2;
        int recSign_bk = recSign_len;
        writeText(String.format("%1$" + recSign_fr + "." + recSign_fr + "s %2$" + recSign_bk + "." + recSign_bk + "s \r\n", "", "" + headerTitle));

        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();

            writeTextLargeBold(String.format("%1$-5.5s %2$-10.10s\r\n", "", "" + approvedBy.toUpperCase()));
        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }

        maxPrintLenth = maxPageLenth;
    }

    public void printCommonHeader(String headerTitle) {

        // Centres the title in 78 columns. For example, an 18-character title gets (78-18)/2 = 30
        // pad columns. The title must stay under 77 characters so the pad width is a positive
        // number.
        int headerTitle_len = headerTitle.length();
        int headerTitle_fr = (78 - headerTitle_len) / 2;
        int headerTitle_bk = headerTitle_len;

        writeTextLargeHeader(String.format("%1$-" + headerTitle_fr + "." + headerTitle_fr + "s %2$-" + headerTitle_bk + "." + headerTitle_bk + "s \r\n", "", "" + headerTitle.toUpperCase()));
        addNewLines(1);
    }

    public void printCommonHeadernew(String headerTitle) {

        int headerTitle_len = headerTitle.length();
        // Same centring in 60 columns, so titles must stay under 59 characters.
        int headerTitle_fr = (60 - headerTitle_len) / 2;
        int headerTitle_bk = headerTitle_len;

        writeTextBold(String.format("%1$-" + headerTitle_fr + "." + headerTitle_fr + "s %2$-" + headerTitle_bk + "." + headerTitle_bk + "s \r\n", "", "" + headerTitle.toUpperCase()));
        addNewLines(1);
    }


    public void printCustomerDetails(JourneyPlanDO journeyPlanDO) throws UnsupportedEncodingException, IOException {
        String adr = "", city = "";
        // Only non-null, non-empty address parts are joined, each followed by a space except the
        // last.
        if (journeyPlanDO.addresss1 != null && !journeyPlanDO.addresss1.equalsIgnoreCase("")) {
            adr = adr + journeyPlanDO.addresss1 + " ";

        }
        if (journeyPlanDO.addresss2 != null && !journeyPlanDO.addresss2.equalsIgnoreCase("")) {
            adr = adr + journeyPlanDO.addresss2 + " ";

        }
        if (journeyPlanDO.addresss3 != null && !journeyPlanDO.addresss3.equalsIgnoreCase("")) {
            adr = adr + journeyPlanDO.addresss3;

        }
        if (journeyPlanDO.city != null && !journeyPlanDO.city.equalsIgnoreCase("")) {
            city = journeyPlanDO.city + " ";
        }

        String accountNo = journeyPlanDO.site + "       " + journeyPlanDO.siteName;
        // Cut to 107 to match the field precision below.
        accountNo = accountNo.length() > 107 ? accountNo.substring(0, 107) : accountNo;

        writeText(String.format("%1$-15.15s %2$-1.1s %3$-107.107s ", "Customer", ":", accountNo));

        addNewLines(1);

        final int full_address_lenth = 75;
        // Cut to 75 to match the address field width.
        adr = adr.length() > full_address_lenth ? adr.substring(0, full_address_lenth) : adr;
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  ", "Address", ":", "" + adr));

        addNewLines(1);

        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  ", "", "", "" + city));

        addNewLines(2);
    }

}
