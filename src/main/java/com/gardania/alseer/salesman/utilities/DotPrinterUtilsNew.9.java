package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DotPrinterUtilsNew {

    /**
     * Page length in lines; isPageAvailable(n) is asked whether more lines still fit before the
     * bottom n lines of this budget are reached.
     */
    private static int maxPageLenth = 66;
    /**
     * Lines reserved for the totals block below the detail rows.
     */
    private static int maxTotalDetailLenth = 10;
    /**
     * Lines reserved for the footer on the pending-payment statement; the inventory summary also
     * adds it to the totals reserve before printing its closing block.
     */
    private static int maxbottomLenth = 20;
    /**
     * Smaller footer reserve used by the two stock reports, so more detail rows fit per page.
     */
    private static int maxbottomLenthNew = 13;

    /**
     * Current page's line budget; each footer sets it back to maxPageLenth after padding the page
     * out.
     */
    private int maxPrintLenth = maxPageLenth;
    private int pageCount = 0;
    /**
     * Index of the next row to print. It carries over between pages so a multi-page report resumes
     * where the previous page stopped, so reset it to 0 before starting a new report.
     */
    private int linePrintedCount = 0;
    /**
     * Rows printed by the stock reports. Only incremented here, so it keeps counting across calls.
     */
    int count = 0;


    private Context context;
    private DecimalFormat amountFormate, deffAmt;
    private Preference preference;
    private String curencyCode = "";

    /**
     * Both signature labels are padded to their own length, so they always print whole behind a
     * two-column blank gutter.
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
        // Feeds blank lines to the bottom of the page so the next page starts at the top of a
        // sheet.
        while (isPageAvailable(0)) {
            writeText("\r\n");
        }
        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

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
     * Centres one signature on the 136-column line. For example, "Salesman Signature" plus 19
     * underscores is 37 characters, giving a left pad of (136 - 37) / 2 = 49.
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
     * Centres the title in 68 columns. For example, an 18-character title gives a pad of (68 - 18)
     * / 2 = 25. The title must be 1 to 66 characters: a zero or negative pad or width makes an
     * invalid format specifier and String.format throws.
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
     * Same centring in 40 columns, so the title must be 1 to 38 characters.
     */
    public void printCommonHeadernew(String head) {
        int half = head.length();
        int fill = 40;
        int lpad = (fill-half)/2;
        int rpad=half;
        writeTextBold(String.format("%1$-"+lpad+"."+lpad+"s %2$-"+rpad+"."+rpad+"s \r\n", "",""+head.toUpperCase()));
        writeText("\r\n");
    }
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

        // Customer line: site code, seven spaces, then name, cut to 107 columns.
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-107.107s  \r\n", "Customer", ":", customerDetailsDO.site + "       " + customerDetailsDO.siteName));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "Address", ":", "" + address));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "", "", "" + city));
        writeText("\r\n");
    }

    /**
     * Prints one page per pass until the inner method sets isPageFinished. The context must be an
     * Activity because of the cast used for the toast.
     */
    public void printPendingPaymentSummary(ArrayList<PendingInvicesDO> summary, JourneyPlanDO customerDetailsDO) {
        try {
            isPageFinished = false;
            // Row cursor must start at the first invoice; it is what carries progress from page to
            // page.
            linePrintedCount = 0;
            if (mOStrm != null) {

                // Totals are cleared per print so a second statement does not include the first
                // one's amounts.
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
                // Close the connection even after a failed print so it is not left open.
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Statement totals, cleared at the start of each statement print.
     */
    private float totalPendingInvoiceSummaryPrice = 0.0f;
    private float totalPendingRetrunSummaryPrice = 0.0f;
    private float totalPendingPaymentSummaryPrice = 0.0f;

    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> stockSummariesDOS) throws UnsupportedEncodingException, IOException {

        // Column widths add up, with separators, to the 136-column line used by the total lines
        // below.
        writeText(String.format("%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n", "S1#", "Invoice No", "Invoice Type", "Invoice Dt", "Inv  Amount (" + curencyCode + ")", "Amount Due (" + curencyCode + ")"));
        writehorinzontaldivider();

        for (; linePrintedCount < stockSummariesDOS.size(); ) {
            // Stops the page while 32 lines (20 footer + 10 totals + 2) are still free.
            // linePrintedCount is left at the next invoice for the following page.
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 2)) {
                break;
            }
            PendingInvicesDO pendingInvicesDO = stockSummariesDOS.get(linePrintedCount);
            String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pendingInvicesDO.invoiceDate);
            StringUtils.getFloat(pendingInvicesDO.balance);
            linePrintedCount++;
        }

        // Totals print only once every invoice is done. An empty list finishes on the first page
        // with just the header and totals.
        if (linePrintedCount >= stockSummariesDOS.size()) {
            isPageFinished = true;
            writehorinzontaldivider();
            writeTextBold(String.format("%1$136.136s\r\n", "Total Pending Invoice (" + curencyCode + ") : " + deffAmt.format(totalPendingInvoiceSummaryPrice)));
            writeTextBold(String.format("%1$136.136s\r\n", "Total Credit Notes(" + curencyCode + ") : " + deffAmt.format(totalPendingRetrunSummaryPrice)));
        }
        // do-while writes at least one blank line even when the page is already down to the
        // reserve.
        do {
            writeText("\r\n");
        } while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth));

    }

    private OutputStream mOStrm;

    /**
     * Control bytes are written before the text and again after it, so the header style does not
     * stay on for following output. Keep the pairs matched.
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

    PaymentHeaderDO paymentHeaderDOTwo = null;

    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeaderDOTwo) {
        this.paymentHeaderDOTwo = paymentHeaderDOTwo;
    }

    public boolean isPageFinished = false;
    float totalCasesNew, totalUnitNew, totalDiscount;
    private float netSalesOrderAmount, netSalesOrderAmountNew;

    public void printEndingInventarySummary(JourneyPlanDO customerDetailsDO, TrxHeaderDO trxHeaderDO, String orderType, int perPageLines) throws UnsupportedEncodingException, IOException {

        // "N/A" appears only when the preference lookup returns null, not when it returns an empty
        // string.
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + customerDetailsDO.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n", (CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE DOC"), " " + customerDetailsDO.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A") + ""));
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", trxHeaderDO.trxCode + " DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC# " + trxHeaderDO.trxCode, "PAGE" + pageCount));
        // The page line above has no line ending; this one ends it, and the next one leaves a
        // blank line.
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
        // At most 10 rows are taken from the detail list. It must hold at least linePrintedCount +
        // 1 items at each step, or get() throws.
        for (; linePrintedCount < 10; ) {
            // Stops while 28 lines (13 footer + 10 totals + 5) are still free.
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
        // The closing summary prints only after 10 rows in total, counted over every call.
        // Resetting linePrintedCount here lets the next report start from its first row.
        if (count >= 10) {
            // Pads until 33 lines (20 + 10 + 3) remain, which leaves room for the eight summary
            // lines plus the closing rule.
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
        // Pads until two lines remain, which the closing rule and its blank line then fill.
        while (isPageAvailable(2)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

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
        // Same 10-row and 28-line rules as the inventory summary. Here linePrintedCount is not
        // reset, so the caller must reset it before the next report.
        for (; linePrintedCount < 10; ) {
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

}
