package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Printing routines for customer details, pending payment summaries, inventory and
 * stock movement reports, and damage product headers.
 */
public class DotPrinterUtilsNewArabic {

    PaymentHeaderDO paymentHeaderDOTwo;
    float totalCasesNew;
    float totalDiscount;
    float totalUnitNew;
    /**
     * Lines kept free at the page bottom for footer content. It is combined with
     * maxTotalDetailLenth in the page checks.
     */
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    private static int maxTotalDetailLenth = 10;
    private DecimalFormat amountFormate;
    private DecimalFormat deffAmt;
    private Context context;
    private Preference preference;
    private int pageCount = 0;
    private LinePrinter linePrinter = null;
    /**
     * Index of the next row to print. It persists across calls so multi-page output can resume.
     */
    private int linePrintedCount = 0;
    private String curencyCode = "";
    private float totalPendingPaymentSummaryPrice = 0, totalPendingInvoiceSummaryPrice = 0;
    private float totalPendingRetrunSummaryPrice = 0;
    private float netSalesOrderAmount;
    private float netSalesOrderAmountNew;

    int count = 0;
    public boolean isPageFinished = false;

    /**
     * Prints the customer block, with each label padded or cut to 15 characters, then a space, a
     * colon and a space. Blank address or city parts are left out, so a customer with no address
     * data gets empty value lines rather than an error.
     */
    public void printCustomerDetails(JourneyPlanDO jpdo) throws UnsupportedEncodingException, IOException {
        String address = "";
        if (jpdo.addresss1 != null && !jpdo.addresss1.equalsIgnoreCase("")) {
            address = jpdo.addresss1 + " ";
        }
        if (jpdo.addresss2 != null && !jpdo.addresss2.equalsIgnoreCase("")) {
            address = address + jpdo.addresss2 + " ";
        }
        if (jpdo.addresss3 != null && !jpdo.addresss3.equalsIgnoreCase("")) {
            address = address + jpdo.addresss3;
        }
        String city = "";
        if (jpdo.city != null && !jpdo.city.equalsIgnoreCase("")) {
            city = jpdo.city + " ";

        }
        // Width 107 keeps site code plus name on one line. Longer text is truncated, not wrapped.
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-107.107s  \r\n", "Customer", ":", jpdo.site + "       " + jpdo.siteName));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "Address", ":", "" + address));
        // The label and colon are left empty so the city lines up under the address value.
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "", "", "" + city));
        writeText("\r\n");
    }

    /**
     * Prints the statement page by page until the inner method sets isPageFinished.
     * linePrintedCount and the totals are reset first so each call starts at the first invoice.
     * Any exception still closes the printer connection.
     */
    public void printPendingPaymentSummary(ArrayList<PendingInvicesDO> arrPendingPayment, JourneyPlanDO journeyPlanDO) {
        try {
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                totalPendingPaymentSummaryPrice = 0;
                totalPendingInvoiceSummaryPrice = 0;
                totalPendingRetrunSummaryPrice = 0;
                do {
                    printCommonHeader("Customer Statement");
                    printCustomerDetails(journeyPlanDO);
                    printPendingPaymentSummaryInner(arrPendingPayment);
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
     * Prints one page of invoice rows, resuming at this.linePrintedCount, so repeated calls
     * continue where the previous page stopped.
     */
    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> arrPendingPayment)
            throws UnsupportedEncodingException, IOException {

        // Column widths 11+30+30+20+20+20 = 131 plus 5 separating spaces = 136. This matches the
        // %136s used for the totals so they end at the table's right edge.
        writeText(String
                .format("%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n", "S1#", "Invoice No",
                        "Invoice Type", "Invoice Dt", "Inv  Amount (" + curencyCode + ")", "Amount Due (" + curencyCode + ")"));
        writehorinzontaldivider();
        // The local copy walks this page's rows. The field is advanced too so the next page
        // resumes after the last row printed.
        int linePrintedCount = this.linePrintedCount;
        // Rows stop while 20+10+2 = 32 lines are still free, leaving room for the totals and
        // footer.
        while (linePrintedCount < arrPendingPayment.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 2)) {
            PendingInvicesDO pendingInvicesDO = arrPendingPayment.get(linePrintedCount);
            linePrintedCount = linePrintedCount + 1;
            String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pendingInvicesDO.invoiceDate);
            float price = StringUtils.getFloat(pendingInvicesDO.balance);
            this.linePrintedCount = this.linePrintedCount + 1;
        }
        // Totals appear only on the page that prints the last row. An empty list reaches this on
        // the first page.
        if (this.linePrintedCount >= arrPendingPayment.size()) {
            isPageFinished = true;
            writehorinzontaldivider();
            writeTextBold(String.format("%1$136.136s\r\n",
                    "Total Pending Invoice (" + curencyCode + ") : "
                            + deffAmt.format(totalPendingInvoiceSummaryPrice)));
            writeTextBold(String.format("%1$136.136s\r\n",
                    "Total Credit Notes(" + curencyCode + ") : "
                            + deffAmt.format(totalPendingRetrunSummaryPrice)));

        }
        // Pads with blank lines until 30 lines remain so the footer lands at the same height on
        // every page. At least one blank line is always written.
        do {
            writeText("\r\n");
        } while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth));
    }

    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeadersDO) {
        this.paymentHeaderDOTwo = paymentHeadersDO;
    }

    public void printEndingInventarySummary(JourneyPlanDO jpdo, TrxHeaderDO tHDO, String createDate, int paginationCount)
            throws UnsupportedEncodingException, IOException {
        String routeID = "ROUTE#";
        String docId = "DOC#";
        String docDate = "DOC DATE";
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n",
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                " " + jpdo.siteName,
                docDate + " " + CalendarUtils.getCurrentDateAsStringForPrint() + " "
                        + CalendarUtils.getHoursAndMins()));

        // Mirrored (right-to-left) version of the line above
        writeTextLarge(String.format("%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n",
                CalendarUtils.getHoursAndMins() +
                        CalendarUtils.getCurrentDateAsStringForPrint() + " " + "DATE DOC",
                " " + jpdo.siteName,
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")
        ));
        // This line has no line ending. The first writeText below ends it and the second adds a
        // blank line.
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s",
                pageCount + "page",
                tHDO.trxCode + " " + docId + " ",
                "SALES DATE " +
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                                "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                docId + " " + tHDO.trxCode,
                "PAGE" + pageCount
        ));
        writeText("\r\n");
        writeText("\r\n");

        // Widths 22 and 24 indent the title so it sits roughly centred on the large-font line.
        writeTextLargeBold(String.format("%1$-" + "22" + "." + "22" + "s %2$-" + "24" + "." + "24" + "s \r\n",
                "",
                "ENDING INVENTARY SUMMARY"));

        writeText("\r\n");

        // The 19-wide VARIANCE heading plus its space (20) spans the 9-wide QUANTITY and 10-wide
        // AMOUNT columns on the next line (9+1+10). END sits over INV.VALUE.
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n",
                "     ",
                "",
                "INVENTOTY",
                "RETURN  ",
                "TRUCK ",
                "ACTUAL",
                " NON",
                "RENTAL",
                "GONDALA",
                "----VARIANCE------ ",
                "END"));
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n",
                "ITEM#",
                "DESCRIPTION",
                "CALCULATED",
                "TO STOCK",
                "SPOILS",
                "ON TRUCK",
                "SALES",
                "QTY",
                "QTY",
                "QUANTITY ",
                "AMOUNT",
                "INV.VALUE"));
        totalCasesNew = 0.00f;
        totalUnitNew = 0.00f;
        totalDiscount = 0.00f;
        writehorinzontaldivider();
        int linePrintedCount = this.linePrintedCount;
        // Prints at most 10 rows per call, starting at this.linePrintedCount. arrTrxDetailsDOs
        // must hold an entry for every index reached, or get throws. Rows stop while 13+10+5 = 28
        // lines are still free.
        while (linePrintedCount < 10
                && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
            count++;
            TrxDetailsDO tddo = tHDO.arrTrxDetailsDOs.get(linePrintedCount);
            String itemCode = "12012";
            String quantityEn = "+0/12";
            String cash = "+0/12";
            String tobacco_lbs = "+0/12";
            String mm = "+0/12";
            String mm_val = "+0/12";
            String price = "+0/12";
            String amount = "+0/12";
            String balance = "+0/12";

            // The description is cut to 22 characters and trimmed, so it always fits the 25-wide
            // column.
            writeTextBold("" +
                    String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n",
                            itemCode,
                            "" + ((tddo.itemDescription.length() > 22) ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (quantityEn),
                            "" + (cash),
                            "" + (tobacco_lbs),
                            "" + (mm),
                            "" + "+0/12",
                            "" + (mm_val),
                            "" + (price),
                            "" + (amount),
                            "" + (balance),
                            "" + ("" + "+0/12").trim()) +
                    "");
            linePrintedCount = linePrintedCount + 1;
            this.linePrintedCount = this.linePrintedCount + 1;
        }
        writehorinzontaldivider();
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n",
                "",
                 "TOTAL",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12"))
        ;
        // count is only ever incremented in this class, so this summary block is reached once 10
        // rows have been printed in total across calls.
        if (count >= 10) {
            // Pads until 10+20+3 = 33 lines remain before the summary lines.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                writeText("\r\n");
            }
            // Resets the row position and marks the page finished so a following report starts
            // from the first row.
            this.linePrintedCount = 0;
            isPageFinished = true;
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "CALCULATED INVENTORY", "", "+"+""+"0.000"));

                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "LESS RETURN TO STOCK", "", "+"+"" + amountFormate.format(netSalesOrderAmount)));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "LESS TRUCK SPOILAGE", "+"+""+"0.000", ""));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "INVENTORY MATH ROUNDING", "", ""
                                + amountFormate.format(netSalesOrderAmountNew)));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "", "", "-------------------"));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "NET CALCULATED INVENTARY", "", "+"+""
                                + amountFormate.format(netSalesOrderAmount)));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "ACTUAL INVENTARY", "", "+"+""+"0.000"));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "","", "--------- "));

        }
        // Pads until two lines remain so the closing 68-dash rule lands at the foot of the page.
        while (isPageAvailable(1 + 1)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

    /**
     * Same page layout as the ending-inventory report, with 13 columns. It also prints at most 10
     * rows per call and needs a detail entry for every index reached.
     */
    public void printGoodStockMovement(JourneyPlanDO jpdo, TrxHeaderDO tHDO, String createDate, int paginationCount)
            throws UnsupportedEncodingException, IOException {
        String routeID = "ROUTE#";
        String docDate = "DOC DATE";
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n",
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                " " + jpdo.siteName,
                docDate + " " + CalendarUtils.getCurrentDateAsStringForPrint() + " ",
                "TIME " + CalendarUtils.getHoursAndMins()));

        // Mirrored (right-to-left) order of the line above, with the same width pairs reversed.
        writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n",
                CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " " + "DATE DOC",
                " " + jpdo.siteName,
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")
        ));
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s",
                pageCount + "page",
                "",
                "SALES DATE " +
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                                "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                "",
                "PAGE" + pageCount
        ));
        writeText("\r\n");
        writeText("\r\n");

        writeTextLargeBold(String.format("%1$-" + "24" + "." + "24" + "s %2$-" + "19" + "." + "19" + "s \r\n",
                "",
                "GOOD STOCK MOVEMENT"));

        writeText("\r\n");

        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                "     ",
                "           ",
                "START",
                "STOCK  ",
                "     ",
                "REPLACE-",
                " FREE",
                "GOOD",
                "GOOD RTN",
                " ",
                "RETURN",
                "ACTUAL",
                ""));
        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                "ITEM#",
                "DESCRIPTION",
                "INVEN",
                "TRANSFER",
                "SALES",
                "MENT",
                "GOODS",
                "RETURNS",
                "FREE",
                "SPOILAGE ",
                "TO W.H",
                "ON TRUCK",
                "VARIANCE"));

        totalCasesNew = 0.00f;
        totalUnitNew = 0.00f;
        totalDiscount = 0.00f;
        writehorinzontaldivider();
        int linePrintedCount = this.linePrintedCount;
        while (linePrintedCount < 10
                && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
            count++;
            TrxDetailsDO tddo = tHDO.arrTrxDetailsDOs.get(linePrintedCount);
            String itemCode = "12012";
            String quantityEn = "+0/12";
            String cash = "+0/12";
            String tobacco_lbs = "+0/12";
            String mm = "+0/12";
            String mm_val = "+0/12";
            String price = "+0/12";
            String amount = "+0/12";
            String balance = "+0/12";

            // The 20-wide description column still takes up to 22 characters of input, so
            // String.format shortens it to 20.
            writeTextBold("" +
                    String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                            itemCode,
                            "" + ((tddo.itemDescription.length() > 22) ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (quantityEn),
                            "" + (cash),
                            "" + (tobacco_lbs),
                            "" + (mm),
                            "" + "+0/12",
                            "" + (mm_val),
                            "" + (price),
                            "" + (amount),
                            "" + (balance),
                            "" + ("" + "+0/12").trim(),
                            "" + "+0/12") +
                    "");
            linePrintedCount = linePrintedCount + 1;
            this.linePrintedCount = this.linePrintedCount + 1;
        }
        writehorinzontaldivider();
        writeText("\r\n");

        while (isPageAvailable(1 + 1)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

    /**
     * productDettails must be a format string taking ten %s values in order. The first call fills
     * sub-headings over CASE, UNIT, CASH and TOTAL. Any exception is printed and swallowed, so the
     * header may be cut short without the caller knowing.
     */
    public void printHeaderForDamageProduts(String productDettails) {
        try {
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

            writeText("\r\n");
            String docTypeStr = "DAMAGE - PRODUCTION";
            writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", docTypeStr));
            writeTextBold(String.format(productDettails, "       ", "                ", "                  ", "   ", "         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));

            writeTextBold(String.format(productDettails, "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
            writehorinzontaldivider();
            writeText("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as one detail has item type "f" in either case. An empty list gives
     * false, and a null itemType throws.
     */
    public boolean isFocItemAvailable(TrxHeaderDO tHDO) {
        for (TrxDetailsDO tddo : tHDO.arrTrxDetailsDOs) {
            if (tddo.itemType.equalsIgnoreCase("f")) {
                return true;
            }
        }
        return false;
    }

}
