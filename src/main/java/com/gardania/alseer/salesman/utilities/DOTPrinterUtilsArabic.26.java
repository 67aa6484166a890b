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

public class DOTPrinterUtilsArabic {

    public boolean isPageFinished;

    private Context context;
    private Preference preference;
    private DecimalFormat deffAmt, amountFormate;

    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;

    private int pageCount = 0;

    LinePrinter linePrinter = null;

    int count;
    private int linePrintedCount = 0;
    private String curencyCode = "";

    double totalDiscount;
    double totalTaxAmount;
    double totalExciseDutyAmount;
    double totalNetAmount;
    double totalDistributorDisc;
    float totalCasesNew;
    float totalUnitNew;
    private float totalPendingInvoiceSummaryPrice, totalPendingPaymentSummaryPrice, totalPendingRetrunSummaryPrice;



    /**************************************************************************************************************
     ********************************* this method is used to print customer pending invoices
     ************************************************************************************************************/

    public void printPendingPaymentSummary(final ArrayList<PendingInvicesDO>
                                                   colPendingInvoiceSummary, final JourneyPlanDO jdo) {
        try {
            isPageFinished = false;
            // Must be reset before the row loop, since that loop uses this field as its start
            // index.
            linePrintedCount = 0;
            if (linePrinter != null) {
                totalPendingPaymentSummaryPrice = 0.0f;
                totalPendingInvoiceSummaryPrice = 0.0f;
                totalPendingRetrunSummaryPrice = 0.0f;
                addNewLines(8);

                printCommonHeader("Customer Pending Invoice");
                printCustomerDetails(jdo);

                printPendingPaymentSummaryInner(colPendingInvoiceSummary);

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
            // Closes the printer connection even after a failure part-way through, so the link is
            // not left open. closeBT can itself throw IOException, hence the nested catch.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> col) throws UnsupportedEncodingException, IOException {


        // Each field is padded and cut to its width, so a line is 4+12+12+15+15+15 characters plus
        // 5 spaces, which is 78. The currency suffix counts toward the 15 characters, and anything
        // beyond that is dropped.
        writeText(String.format("%1$-4.4s %2$-12.12s %3$-12.12s %4$-15.15s %5$-15.15s %6$-15.15s", "Sl#", "Invoice No", "Invoice Type", "Invoice Dt", "Inv  Amount" + " (" + curencyCode + ")", "Amount Due" + " (" + curencyCode + ")"));
        addNewLines(1);
        writehorinzontaldivider();
        addNewLines(1);

        PendingInvicesDO pDo = null;
        // Starts at linePrintedCount, which the caller resets to 0, so every row is printed in one
        // pass. iCount is incremented inside get(), so the serial column is 1-based: the first row
        // prints "1".
        for (int iCount = linePrintedCount; iCount < col.size(); ) {
            pDo = col.get(iCount++);
            // Turns yyyy-MM-dd into dd/MM/yyyy. The 10 characters fit the 15-wide column.
            String date = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pDo.invoiceDate);
            float balance = StringUtils.getFloat(pDo.balance);

            // The invoice amount is printed unsigned, while the balance keeps its sign.
            writeText(String.format("%1$-4.4s %2$-12.12s %3$-12.12s %4$-15.15s %5$-15.15s %6$-15.15s",
                    "" + iCount, "" + pDo.invoiceNo, PendingInvicesDO.getPendingInvoiceType(pDo.INV_TYPE),
                    "" + date, "" + deffAmt.format(Math.abs(StringUtils.getFloat(pDo.totalAmount))), "" + deffAmt.format(balance)));
            addNewLines(1);
            linePrintedCount++;


        }

        // Marks the page finished only once every row has been counted. An empty list ends here at
        // once with 0 >= 0.
        if(linePrintedCount >= col.size())
            isPageFinished = true;

    }

    PaymentHeaderDO paymentHeaderDOTwo;

    /**
     * Keeps the reference for later printing; the object is not copied here.
     */
    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeaderDO) {
        paymentHeaderDOTwo = paymentHeaderDO;
    }


    public void printEndingInventarySummary(JourneyPlanDO jdo, TrxHeaderDO trxHeaderDO, String pageHeaderFormat_Return, int pageIndex) throws UnsupportedEncodingException, IOException {

        // The route falls back to "N/A" only when the preference returns null; an empty value
        // prints as empty. The next line repeats the same fields in reverse order.
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + jdo.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint()  + " DATE DOC", " " + jdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
        //
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", trxHeaderDO.trxCode+" DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),"Receipt# " + trxHeaderDO.trxCode, "PAGE" + pageCount));
        addNewLines(2);

        // The empty first argument is padded to 22 spaces, which indents the title.
        writeTextLargeBold(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 24 + "." + 24 + "s \r\n", "", "ENDING INVENTARY SUMMARY"));
        addNewLines(1);

        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n", "     ", "", "INVENTOTY", "RETURN  ", "TRUCK ", "ACTUAL", " NON", "RENTAL", "GONDALA", "----VARIANCE------ ", "END"));
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n", "ITEM#", "DESCRIPTION", "CALCULATED", "TO STOCK", "SPOILS", "ON TRUCK", "SALES", "QTY", "QTY", "QUANTITY ", "AMOUNT", "INV.VALUE"));


        // Used to generate summary of document details
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;
        totalDistributorDisc = 0;
        TrxDetailsDO tdo = null;

        writehorinzontaldivider();


        // Prints at most ten rows in total, resuming at linePrintedCount. arrTrxDetailsDOs must
        // hold at least that many entries, or get() throws.
        for (int iCount = linePrintedCount; iCount < 10; ) {


            // Asks isPageAvailable for 13 + 10 + 5 = 28 lines. If that room is not there, the rest
            // of the rows wait for the next page.
            if (!isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                break;
            }


            // count is a field that is not reset in this method, so it keeps growing across pages
            // and calls.
            count++;
            tdo = trxHeaderDO.arrTrxDetailsDOs.get(iCount);
            iCount++;

            writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n",
                    "12012", "" + (tdo.itemDescription.length() > 22 ? tdo.itemDescription.substring(0, 22) : tdo.itemDescription).trim(), "" + "+0/12", "" + "+0/12", ""
                            + "+0/12", "" + "+0/12", "+0/12" + "", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12") + "");

            linePrintedCount++;
        }
        writehorinzontaldivider();
        //


        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n",
                "", "TOTAL", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12"));
        // The summary block prints only after ten rows have been counted, across all pages.
        if (count >= 10) {

            // Feeds blank lines while isPageAvailable(20 + 10 + 3 = 33) holds, which pushes the
            // summary toward the bottom of the page.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                addNewLines(1);
            }
            // Clears the resume index so the next document starts from its first row.
            linePrintedCount = 0;
            isPageFinished = true;

            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "CALCULATED INVENTORY", "", "+0.000"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "LESS RETURN TO STOCK", "", "+" + amountFormate.format(netSalesOrderAmount)  ));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "LESS TRUCK SPOILAGE", "+0.000", ""));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "INVENTORY MATH ROUNDING", "", ""+ amountFormate.format(netSalesOrderAmountNew)  ));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "", "", "-------------------"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "NET CALCULATED INVENTARY", "", "+" + amountFormate.format(netSalesOrderAmount)  ));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "ACTUAL INVENTARY", "", "+0.000"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "", "", "--------- "));
        }
        // Pads the page until isPageAvailable(2) fails, so the closing rule lands at the same
        // place on every page.
        while (isPageAvailable(2)) {
            addNewLines(1);
        }

        // The rule is exactly 68 characters, so %68.68s neither pads nor cuts it.
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        addNewLines(1);

    }

    /**
     * These values are read by the ending-inventory summary and stay 0.0 until they are assigned.
     */
    private double netSalesOrderAmount, netSalesOrderAmountNew;

    public void printGoodStockMovement(JourneyPlanDO jdo, TrxHeaderDO trxHeaderDO, String pageHeaderFormat_Return, int pageIndex) throws UnsupportedEncodingException, IOException {
        //
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + jdo.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() +" ", "TIME " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint()  + " DATE DOC", " " + jdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
        //PAGE
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", "", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "", "PAGE" + pageCount));
        addNewLines(2);

        writeTextLargeBold(String.format("%1$-" + 24 + "." + 24 + "s %2$-" + 19 + "." + 19 + "s \r\n", "",  "GOOD STOCK MOVEMENT"));
        addNewLines(1);

        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "     ", "           ", "START", "STOCK  ", "     ", "REPLACE-", " FREE", "GOOD", "GOOD RTN", " ", "RETURN", "ACTUAL", ""));
        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "ITEM#", "DESCRIPTION", "INVEN", "TRANSFER", "SALES", "MENT", "GOODS", "RETURNS", "FREE", "SPOILAGE ", "TO W.H","ON TRUCK",  "VARIANCE"));


        // Used to generate summary of document details
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;
        totalDistributorDisc = 0;
        TrxDetailsDO tdo = null;

        writehorinzontaldivider();


        for (int iCount = linePrintedCount; iCount < 10; ) {


            // This uses the same 28-line check as the ending-inventory table, so both reports
            // break pages at the same point.
            if (!isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                break;
            }


            count++;
            tdo = trxHeaderDO.arrTrxDetailsDOs.get(iCount);
            iCount++;

            writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                    "12012", "" + (tdo.itemDescription.length() > 22 ? tdo.itemDescription.substring(0, 22) : tdo.itemDescription).trim(), "" + "+0/12", "" + "+0/12", ""
                            + "+0/12", "" + "+0/12", "+0/12" + "", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12") + "");

            linePrintedCount++;
        }
        writehorinzontaldivider();
        addNewLines(1);
        //

        while (isPageAvailable(2)) {
            addNewLines(1);
        }
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        addNewLines(1);

    }


    public void printHeaderForDamageProduts(String productDetailsVanSales) {

        try {
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            addNewLines(1);
            writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGE - PRODUCTION"));
            // productDetailsVanSales must be a format string that takes ten arguments. This first
            // call fills it with spaces and short words to make the upper caption line.
            writeTextBold(String.format(productDetailsVanSales, "       ", "                ", "                  ", "   ", "         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));
            writeTextBold(String.format(productDetailsVanSales, "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
            writehorinzontaldivider();
            addNewLines(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Stops at the first detail whose itemType is "f", ignoring case. An empty list returns false.
     */
    public boolean isFocItemAvailable(TrxHeaderDO trxHeaderDO) {
        for (TrxDetailsDO tdo : trxHeaderDO.arrTrxDetailsDOs) {
            if ("f".equalsIgnoreCase(tdo.itemType)) {
                return true;
            }
        }
        return false;
    }


}
