package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Formats reports for a Honeywell LinePrinter as fixed-width columns built with String.format,
 * where "%1$-12.12s" pads to 12 characters left-aligned and cuts anything longer, so long values
 * lose their tail instead of shifting later columns.
 */
public class DOTPrinterUtilsArabic {
    private Preference preference;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private Context context;

    private int maxPrintLenth = 60;
    private int pageCount = 0;
    private double totalSalesOrderPrice;
    private double netSalesOrderAmount;
    private int totalQty;
    private int totalCaseQty;
    private int totaUnitQty;

    private boolean isFirstObjCompleted;

    private DecimalFormat deffAmt;

    LinePrinter linePrinter = null;
    /**
     * Index of the next list item to print; it carries over between pages and goes back to 0 when
     * a list is done.
     */
    private int linePrintedCount = 0;
    public boolean isPageFinished;

    public void printCashReconcilation(double beginningInventory,
                                       String loadFresh, String expiryReturns, String freeGoods,
                                       String rentGiven, String unloadAmount,
                                       String accountCollections, String[] arrBadReturns,
                                       double[] arrBadTotals, double[] arrBadWeights, double cashSaleOnTc,
                                       String goodsSold, String discount, Double finalCash,String salesmanNote) {


        // Totals and page state are reset so a previous print leaves nothing behind.
        totalSalesOrderPrice = 0.00;
        netSalesOrderAmount = 0.00;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;

        // LinkedHashMap keeps insertion order, which is the order the rows print in.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("BEGINNING INVENTORY", "");
        map.put("LOAD FRESH", "+" + deffAmt.format(StringUtils.getDouble(loadFresh)));
        map.put("SUM OF GOODS SOLD", "+" + goodsSold);
        map.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE", "+" + deffAmt.format(StringUtils.getDouble(expiryReturns)));
        map.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ", "+" + "0.00");
        map.put("TOTAL DISCOUNT ", "+" + deffAmt.format(StringUtils.getDouble(discount)));

        map.put("SUM OF FREE GOODS", "+" + freeGoods);
        map.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+" + "0.00");
        map.put("UNLOAD(GOOD+BAD RETURN)", "+" + unloadAmount);
        map.put("CALCULATED ENDING INVENTORY", "0.00");
        map.put("ACCOUNT RECEIVABLE COLLECTIONS", "+" + deffAmt.format(StringUtils.getDouble(accountCollections)));
        map.put("CASH SALE ON TC (DISPLAY ONLY)", "" + deffAmt.format(cashSaleOnTc));
        // Only the first element of arrBadReturns is used; a null or empty array prints 0.
        if (arrBadReturns != null && arrBadReturns.length > 0) {
            map.put("SHORTAGE STOCK VARIANCE", "+" + deffAmt.format(StringUtils.getDouble(arrBadReturns[0])));
        } else {
            map.put("SHORTAGE STOCK VARIANCE", "+" + deffAmt.format(0));
        }


        double convertAccountCollectionToDouble = StringUtils.getDouble(accountCollections);
        double convertShortageStockVarianceToDouble = (arrBadReturns != null && arrBadReturns.length > 0)
                ? StringUtils.getDouble(arrBadReturns[0]) : 0;
        // Cash due is account collections plus the first shortage variance only; the cash sale on
        // TC is printed but not added. For 150.00 collected and 25.50 shortage this prints 175.50.
        double cashDueWithAccounts =  convertAccountCollectionToDouble + convertShortageStockVarianceToDouble;

        try {
            if (linePrinter != null) {
                // The 7-character blank column indents the title; "CASH RECONCILIATION REPORT" is
                // exactly 26 characters, so it fills the second column without being cut.
                String titleFormat = "%1$-" + 7 + "." + 7 + "s %2$-" + 26 + "." + 26 + "s \r\n";
                printHeaderSummary();

                writeTextLargeBoldSummary(String.format(titleFormat, "", "CASH RECONCILIATION REPORT"));
                writeTextLargeBoldSummary("\r\n");
                writeTextLargeBoldSummary("\r\n");
                printInner(map);

                // Double.parseDouble throws on a null or non-numeric accountCollections; the
                // exception lands in the catch below, which closes the connection.
                printFooter1(Double.parseDouble(accountCollections), finalCash, salesmanNote,cashDueWithAccounts);


                writeText("\r\n");
            }

            // closeBT runs whether or not a printer was connected.
            closeBT();

            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();

                }
            });


        } catch (Exception e) {
            // closeBT can throw IOException itself; it is caught separately so the first exception
            // is still printed.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }



    /**
     * Every field in this header is literal text; nothing comes from preferences or the
     * transaction.
     */
    private void printHeader() {

        addNewLines(1);

        writeTextLarge(String.format("%1$-" + 11 + "." + 11 + "s %2$" + 15 + "." + 15 + "s %3$" + 24 + "." + 24 + "s %4$" + 14 + "." + 14 + "s  %5$" + 11 + "." + 11 + "s \r\n", "ROUTE# 1103", "SMAN# 7623", "JOHN SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
        writeTextLarge(String.format("%1$-" + 12 + "." + 12 + "s %2$" + 16 + "." + 146 + "s %3$" + 22 + "." + 22 + "s %4$" + 13 + "." + 13 + "s %5$" + 12 + "." + 12 + "s \r\n", "11:28 ARABIC", "19/06/16 ARABIC", "A MARAK NEED LA HALA", "7623 ARABIC", " 11013 ARABIC"));


        writeTextLarge("\r\n");

        writeTextLarge(String.format("%1$-" + 11 + "." + 11 + "s %2$" + 12 + "." + 12 + "s %3$" + 21 + "." + 21 + "s %4$" + 21 + "." + 21 + "s %5$" + 10 + "." + 10 + "s \r\n", "1 ARBIC", "", "SALESMAN DATE 19/06/16", "", "PAGE 1"));


        writeTextLarge("\r\n");
        writeTextLarge("\r\n");

    }

    private void printHeaderReturns() {

        writeText(String.format("%1$-" + 11 + "." + 11 + "s %2$" + 15 + "." + 15 + "s %3$" + 24 + "." + 24 + "s %4$" + 14 + "." + 14 + "s  %5$" + 11 + "." + 11 + "s", "ROUTE# 1103", "SMAN# 7623", "JOHN SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
        writeText(String.format("%1$-" + 10 + "." + 10 + "s %2$" + 22 + "." + 22 + "s %3$" + 17 + "." + 17 + "s %4$" + 13 + "." + 13 + "s %5$" + 13 + "." + 13 + "s", "11:28", "19/06/16 ARABIC ARABIC", "          ", "7817 ARABIC", " 11013 ARABIC"));


        addNewLines(1);

        writeText(String.format("%1$-" + 15 + "." + 15 + "s %2$" + 8 + "." + 8 + "s %3$" + 21 + "." + 21 + "s %4$" + 21 + "." + 21 + "s %5$" + 10 + "." + 10 + "s", "1 ARBIC 123456", "ARABIC", "SALESMAN DATE 19/06/16", "Receipt# 123456", "PAGE 1"));

        addNewLines(2);

    }

    private void printInner(LinkedHashMap<String, String> map) {
        for (String key : map.keySet()) {

            String value = map.get(key);
            // Five-space indent, label left-aligned and cut at 45 characters, value right-aligned
            // in 10; a value longer than 10 characters is truncated.
            writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "" + key, "" + value));
        }
    }
    private void printFooter1(Double accountCollections, Double finalCash, String salesmanNote, double cashDueWithAccounts) {
        writeText("\r\n");
        // The value column is 10 wide, so only the first 10 of the 20 dashes print, giving a rule
        // as wide as the amounts.
        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "", "--------------------"));
        addNewLines(1);
        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "CASH DUE FROM SALESMAN",""+deffAmt.format(cashDueWithAccounts)));
        writeText("\r\n\n");
        writeText("\r\n\n");
        writeText("\r\n\n");
        writeText("\r\n");


        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 52 + "." + 52 + "s ", "","OTHER ADDITIONS/DEDUCTIONS"));
        writeTextLargeSummary("\r\n");

        writeTextLargeSummary(String.format("%1$-" + 7 + "." + 7 + "s %2$-" + 5 + "." + 5 + "s %3$" + 40 + "." + 40 + "s \r\n", "", "1.", "-------------------------------------------"));

        writeTextLargeSummary("\r\n\r\n");
        writeTextLargeSummary(String.format("%1$-" + 7 + "." + 7 + "s %2$-" + 5 + "." + 5 + "s %3$" + 40 + "." + 40 + "s \r\n", "","2.", "-------------------------------------------"));

        writeTextLargeSummary("\n\n");


        // This amount prints as a rule, not a computed value.
        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN", "-----------------"));
        writeTextLargeSummary("\r\n\n");


        writeTextLargeSummary(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 22 + "." + 22 + "s %3$" + 20 + "." + 20 + "s", "-------------------", "--------------------", "--------------------"));
        writeTextLargeSummary("\r\n");

        writeTextLargeSummary(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 22 + "." + 22 + "s %3$" + 20 + "." + 20 + "s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE"));
        writeTextLargeSummary("\r\n");


    }

    public void printDailyJPCustomers(ArrayList<JourneyPlanDO> dailyCustomers) {
        linePrintedCount = 0;
        // The do-while prints at least one page, so an empty list still produces a header and a
        // blank page.
        do {


            writeTextLarge(String.format("%1$-" + 12 + "." + 12 + "s %2$" + 11 + "." + 11 + "s %3$" + 15 + "." + 15 + "s %4$" + 25 + "." + 25 + "s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""), "  ", "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " TIME " + CalendarUtils.getHoursAndMins()));
            // Same fields as the line above in reverse order: time, date, salesman, route.
            writeTextLarge(String.format("%1$-" + 25 + "." + 25 + "s %2$-" + 15 + "." + 15 + "s %3$" + 11 + "." + 11 + "s %4$" + 12 + "." + 12 + "s \r\n", CalendarUtils.getHoursAndMins() + " TIME " + CalendarUtils.getCurrentDateAsStringForPrint() + " DOC DATE", "", "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ?  preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
            writeTextLarge(String.format("%1$-" + 8 + "." + 8 + "s %2$-" + 15 + "." + 15 + "s %3$" + 20 + "." + 20 + "s %4$" + 15 + "." + 15 + "s %5$-" + 8 + "." + 8 + "s", pageCount + " page", "", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), " ", "PAGE " + pageCount));
            addNewLines(1);
            printCommonHeader( "CUSTOMER LIST - TODAY'S SCHEDULE");
            addNewLines(1);

            String strHeader = "CUSTOMERS";
            String strHeader2 = "English Name";
            String strHeader3 = "ARABIC Name";
            String strHeader4 = "Payment Type";
            String strHeader5 = "PHONE";
            String strHeader6 = "CONTACT NAME";
            writeTextBold(String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 25 + "." + 25 + "s %3$" + 25 + "." + 25 + "s %4$-" + 25 + "." + 25 + "s  %5$-" + 15 + "." + 15 + "s  %6$-" + 20 + "." + 20 + "s\r\n", strHeader.toUpperCase(), strHeader2.toUpperCase(), strHeader3.toUpperCase(), strHeader4.toUpperCase(), strHeader5, strHeader6.toUpperCase()));

            writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s\r\n", "--------------------------------------------------------------------"));
            printJPInner(dailyCustomers);
        }
        while (!isPageFinished);

        // The closing rule prints only if there is room; blank lines then fill the page down to
        // the maxbottomLenth reserve.
        if (isPageAvailable(maxbottomLenth)){
            writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s\r\n", "--------------------------------------------------------------------"));        }

        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    private void printJPInner(ArrayList<JourneyPlanDO> dailyCustomers) {
        pageCount++;
        int size = 0;
        int startFrom = linePrintedCount;
        // at most 40 customers per page
        for (int i = startFrom; i < dailyCustomers.size(); i++) {

            // Caps a page at 40 customers; the next page resumes from linePrintedCount.
            if (size==40) {
                break;
            }
            else {
                JourneyPlanDO jp = dailyCustomers.get(i);
                writeTextBold(String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 25 + "." + 25 + "s %3$" + 25 + "." + 25 + "s %4$-" + 25 + "." + 25 + "s  %5$-" + 15 + "." + 15 + "s  %6$-" + 20 + "." + 20 + "s\r\n", jp.site, jp.siteName, jp.SiteName_ar, jp.printPaymentType, jp.phoneNumber, jp.contectPersonName));
                size++;
                linePrintedCount++;
            }
        }

        // Every page advances the same number of lines: the printed rows, one blank for each
        // unused row slot, plus 8. With 25 customers that is 15 + 8 = 23 blank lines after the
        // rows, 48 lines in all.
        int remainingLines = 40-size;
        int totalAddNewLine = remainingLines + 8;

        for (int i = 0; i <  totalAddNewLine; i++) {
            addNewLines(1);
        }

        // Resetting the index once the list is exhausted lets the next call start at the first
        // customer; otherwise the caller's loop prints another page from where this one stopped.
        if(linePrintedCount>=dailyCustomers.size()){
            isPageFinished =true;
            linePrintedCount =0;
        }
        else {
            isPageFinished =false;
        }

    }

    public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> listRecepItems, int originalFrom) throws IOException {
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "  " + jpdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));


        // No line break here: this date text, the padded Arabic site name and the SMAN/ROUTE
        // fields that follow share one printed line.
        writeTextLarge(String.format("%1$-19.19s", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE"));

        addArabicPaddingLeftWithoutNewLine(jpdo.arabicSiteName, 21);

        writeTextLarge(String.format("%1$" + 11 + "." + 11 + "s %2$" + 12 + "." + 12 + "s \r\n", "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

        // Each block below lowers maxPrintLenth by the amount given, and each invoice row by one.
        maxPrintLenth = maxPrintLenth - 2;
        writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s", pageCount + " page", phdo.preReceiptId+"Receipt# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "Receipt# "+phdo.preReceiptId, "PAGE " + pageCount));
        maxPrintLenth -= 1;
        addNewLines(1);
        printCommonHeader("ACCOUNTS RECEIVABLE");
        maxPrintLenth -= 1;
        addNewLines(1);
        writeTextLarge(String.format("%1$-20.20s \r\n","CUST # "+jpdo.site));

        writeTextLarge(String.format("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n","" + jpdo.siteName, "", ""));


        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID" ));

        writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s \r\n", "--------------------------------------------------------------------"));
        maxPrintLenth = maxPrintLenth - 4;

        // Totals, payment type and cheque number come from the first payment detail only; the
        // vector must hold at least one entry or get(0) throws.
        PaymentDetailDO pmt = phdo.vecPaymentDetails.get(0);
        int startFrom = linePrintedCount;
        for (int i = startFrom; i < listRecepItems.size(); i++) {

            // Stops listing invoices once isPageAvailable reports no room for 20 + 10 + 9 = 39
            // lines.
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9))
                break;

            PendingInvicesDO recepItem = listRecepItems.get(i);
            writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                    recepItem.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",recepItem.invoiceDate),
                    deffAmt.format(StringUtils.getDouble(recepItem.totalAmount)),
                    deffAmt.format(StringUtils.getDouble(recepItem.lastbalance)),
                    deffAmt.format(StringUtils.getDouble(recepItem.payingAmount))));

            maxPrintLenth -=1;
            linePrintedCount++;
        }
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                "",
                "",
                "",
                "",
                "============="));
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n",
                "",
                "",
                "",
                "TOTAL AMOUNT PAID",
                deffAmt.format(StringUtils.getDouble(pmt.Amount))));

        addNewLines(1);

        // PaymentTypeCode must be non-null, since equalsIgnoreCase is called on it; the
        // per-invoice payment table prints only for CREDIT.
        if(pmt.PaymentTypeCode.equalsIgnoreCase("CREDIT")){
            writeTextLarge(String.format("%1$-20.20s \r\n","TOTAL PAYMENTS"));
            addNewLines(1);

            writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));
            maxPrintLenth = maxPrintLenth - 4;

            double tempBal = 0;
            double actualBal = 0;
            // This table starts from the first invoice regardless of linePrintedCount.
            for (int i = 0; i < listRecepItems.size(); i++) {

                if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9))
                    break;

                PendingInvicesDO recepItem = listRecepItems.get(i);
                // The row shows this balance clamped at zero, but tempBal adds the signed value,
                // so an overpaid invoice offsets the others. With balances 50 and -20 the rows
                // show 50.00 and 0.00, and the current balance line shows 30.00.
                double currentBal = StringUtils.getDouble(recepItem.lastbalance) - StringUtils.getDouble(recepItem.payingAmount);
                tempBal += currentBal;

                if (!(currentBal < 0))
                    actualBal = currentBal;
                else
                    actualBal = 0;

                writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                        recepItem.invoiceNo,
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", recepItem.invoiceDate),
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate),
                        pmt.PaymentTypeCode,
                        pmt.ChequeNo,
                        "" + deffAmt.format(StringUtils.getDouble(recepItem.lastbalance)),
                        "" + deffAmt.format(StringUtils.getDouble(recepItem.payingAmount)),
                        "",
                        deffAmt.format(actualBal)));
                maxPrintLenth -=1;
                linePrintedCount++;
            }


            double finalBal = 0;
            // A net overpayment prints as a current balance of 0.00, never as a negative figure.
            if(!(tempBal<0)){
                finalBal = tempBal;
            }
            addNewLines(1);

            writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "",
                    "TOTALS", "", deffAmt.format(StringUtils.getDouble(pmt.Amount)), "", ""));
            addNewLines(1);

            writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "",
                    "CURRENT BALANCE", deffAmt.format(finalBal), "", "", ""));
            maxPrintLenth = maxPrintLenth - 2;

        }



        // Pads with blank lines down to a reserve of 20 + 5 = 25 before the closing rule.
        while (isPageAvailable(maxbottomLenth+5)) {
            addNewLines(1);
        }
        writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s\r\n", "--------------------------------------------------------------------"));
        maxPrintLenth -= 1;
        addNewLines(1);
        // Always marks the receipt finished and resets the index, so the next receipt starts from
        // its first invoice.
        linePrintedCount =0;
        isPageFinished =true;

    }

    private int getItemSize(TrxHeaderDO lastPrinted, String type) {
        int size = 0;
        for (TrxDetailsDO trxDetailsDO : lastPrinted.arrTrxDetailsDOs) {
            // Case-insensitive match; a null itemType throws here.
            if (trxDetailsDO.itemType.equalsIgnoreCase(type)) {
                size++;
            }
        }
        return size;
    }

}
