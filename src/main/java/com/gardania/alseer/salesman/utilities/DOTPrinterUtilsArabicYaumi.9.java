package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DOTPrinterUtilsArabicYaumi {

    /**
     * Lines kept free below the rows for the total block. This is static and non-final, so a
     * change affects every instance.
     */
    private static int maxTotalDetailLenth = 10;
    /**
     * Lines kept free at the bottom of each page for the common footer.
     */
    private static int maxbottomLenth = 20;
    private boolean isFirstObjCompleted;
    private float netSalesOrderAmount;
    private int totaUnitQty;
    private int totalCaseQty;
    private float totalPaymentDetailAmount;
    private float totalSalesOrderPrice;
    private Context context;
    private int totalQty;
    private int pageCount = 0;
    LinePrinter linePrinter = null;
    private int linePrintedCount = 0;
    private DecimalFormat deffAmt;
    /**
     * Drives the do-while page loops. A pass is repeated while this is false.
     */
    public boolean isPageFinished = false;

    private float totalOrderAmount = 0f;

    /**
     * Prints the daily sales summary page by page. Output happens only when linePrinter is set,
     * and the method always returns null.
     */
    public String printOrderStatement(Vector<TrxHeaderDO> orderList, String currentDate) {

        try {

            // The total is reset for each statement but kept across pages, because the inner
            // method adds to it page by page.
            totalOrderAmount = 0f;

            linePrintedCount = 0;
            // The loop ends after one pass unless something called inside it sets isPageFinished
            // back to false.
            isPageFinished = true;
            String toDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                    currentDate);

            // A null linePrinter skips printing entirely, so closeBT runs only after a page loop
            // has run.
            if (linePrinter != null) {

                do {

                    printCommonHeader("Daily Sales Summary");

                    printOrderStatementInner(orderList);

                    printCommonFooter("SALESMAN", "");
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
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return null;
    }

    private void printOrderStatementInner(Vector<TrxHeaderDO> orderList) {

        try {

            // The header uses the same field widths as the rows below it, so the columns line up.
            writeText(String
                    .format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",
                            "S No",
                            "Invoice Date",
                            "Invoice No",
                            "Customer No",
                            "Customer Name",
                            "Amount  "));

            writehorinzontaldivider();

            // Rows resume at linePrintedCount, so a later pass of the page loop continues where
            // the previous page stopped. A row is printed only while the page still has room for
            // the footer and the total block (20 + 10 = 30 lines). linePrintedCount advances
            // together with i to keep that resume point.
            for (int i = linePrintedCount; (i < orderList.size())
                    && (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)); i++, linePrintedCount++) {

                TrxHeaderDO trxHeaderDO = orderList.get(i);

                String updatedDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate + "");

                // The net amount is totalAmount minus the sum of both discounts. For example, 100
                // - (5 + 2) = 93, which is then formatted with deffAmt.
                String qty = deffAmt.format(StringUtils.getFloat(""+(trxHeaderDO.totalAmount - ((trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount)))));

                // The CRLF is appended inside the 12-character Amount field. Only amounts of up to
                // 10 characters keep the line break once the .12 precision truncates the field.
                writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", ""+ (i+1) ,
                        "" + updatedDate,
                        ""+trxHeaderDO.trxCode,
                        trxHeaderDO.clientCode,
                        trxHeaderDO.siteName,
                        qty+ "\r\n"));

                // The same net figure as the printed row is added here, so the Total line equals
                // the sum of the Amount column.
                totalOrderAmount += StringUtils.getFloat(""+(trxHeaderDO.totalAmount - ((trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount))));

            }

            // The total is printed only after the last row has gone out. The counter is reset at
            // that point so the next statement starts from the first row.
            if (linePrintedCount >= orderList.size()) {
                linePrintedCount = 0;

                writehorinzontaldivider();

                // This is 110 blank columns, then "Total" (11), ":" (1) and the amount (12), with
                // 3 separators, for 137 characters. That equals the row width of 5+16+16+16+67+12
                // plus 5 separators, so the total sits under the Amount column.
                writeText(String.format("%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n", "", "Total", ":", "" + deffAmt.format(StringUtils.getFloat("" + totalOrderAmount))));

            }
            // Blank lines are added until only the footer's 20 lines remain, so the footer lands
            // in the same place whether the page is full or short.
            while (isPageAvailable(maxbottomLenth)) {
                writeText("\r\n");
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Method to print Payment Detail
     *
     * @param jpdo          Journey plan Data Object
     * @param phdo          Payment Header Data Object
     * @param piInvoices    List of Invoice Details
     * @param orderNumber   Reference Order Number
     * @param isDuplicate   non-empty to print the copy as DUPLICATE
     * @param count         passed on to the detail printing
     */
    public void printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo,
                                   ArrayList<PendingInvicesDO> piInvoices, String orderNumber,
                                   String isDuplicate, int count) {
        try {
            totalPaymentDetailAmount = 0;
            // The loop ends only when isPageFinished turns true. This method never sets it, so
            // ending the loop depends on the calls made inside it.
            isPageFinished = false;
            linePrintedCount = 0;
            // Without a printer nothing is printed and only a Toast is shown.
            if (linePrinter != null) {
                do {
                    // pageCount is not reset here, so it keeps counting across calls on the same
                    // instance.
                    pageCount++;

                    printPaymentDetailInner(jpdo, phdo, piInvoices, count);
                    // TextUtils.isEmpty treats null and "" alike. Any non-empty value labels the
                    // footer DUPLICATE, and empty or null labels it ORIGINAL.
                    isDuplicate = !TextUtils.isEmpty(isDuplicate) ? "DUPLICATE" : "ORIGINAL";
                    printCommonFooterCenter("Salesman Signature", "Customer Signature", isDuplicate + "");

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


        } catch (Exception ex) {
            ex.printStackTrace();
            // The connection is closed even after a failure. closeBT's IOException is checked, so
            // it gets its own catch.
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same page loop as printPaymentDetail. The only difference is that paymenttHeaders is also
     * passed to the inner printer.
     */
    public void printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo,
                                      ArrayList<PendingInvicesDO> piInvoices, String orderNumber,
                                      String isDuplicate, int count, ArrayList<PaymentHeaderDO> paymenttHeaders) {
        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                do {
                    pageCount++;

                    printPaymentDetailInnerNew(jpdo, phdo, piInvoices, count, paymenttHeaders);
                    isDuplicate = !TextUtils.isEmpty(isDuplicate) ? "DUPLICATE" : "ORIGINAL";
                    printCommonFooterCenter("Salesman Signature", "Customer Signature", isDuplicate + "");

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


        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                closeBT();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    public void printRouteSummary(double currentInventory, String load,
                                  String csold, String cUnload, String[] detfectArray,
                                  String salesBlnceFo, String invoiceBlnce,
                                  String invoiceBlnceo, String serail) {
        // Counters and paging flags are cleared so a previous report on this instance does not
        // leak into this one.
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;

        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        // serail must hold at least two comma-separated fields. The split runs before the try
        // block, so with fewer fields the ArrayIndexOutOfBoundsException reaches the caller.
        String data[] = serail.split(",");
        String devideId = data[0];
        String status = data[1];
        try {
            if (linePrinter != null) {

                printHeaderSummary();

                // 27 blank columns plus a separator come before the 13-character title.
                writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "ROUTE SUMMARY"));
                writeText("\r\n");

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));

                // These rows end with "\r" only, unlike the "\r\n" used elsewhere.
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "CLOSING INVENTORY:", "","" + currentInventory));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "BEGINNING INVENTORY:", "0.00", ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "LOAD:", "+" + load, ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "LESS:", "", ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "       CURRENT SOLD:", "+" + csold, ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "       CURRENT UNLOAD:", "+" + cUnload, ""));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "", "", "____________________________"));
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "CALCULATED INVENTORY:", "", "+" + "0.00"));

                // Only the first element of detfectArray is used. A null or empty array prints 0
                // as the stock variance.
                if (detfectArray != null
                        && detfectArray.length > 0) {
                    writeTextLargeSummary(String
                            .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                    "", "STOCK VARIANCE:", "",
                                    deffAmt.format(StringUtils
                                            .getDouble(detfectArray[0]))));
                } else {
                    writeTextLargeSummary(String
                            .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                    "", "STOCK VARIANCE:", "", deffAmt
                                            .format(0)));
                }


                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "", "", "____________________________"));
                // Inventory variance is 0.00 minus the stock variance. For example, a first
                // element of "12.5" prints as -12.5 after deffAmt formatting.
                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "INVENTORY VARIANCE:",
                                "",
                                deffAmt.format(StringUtils
                                        .getDouble("0.00")
                                        - (detfectArray != null && detfectArray.length > 0
                                        ? StringUtils.getDouble(detfectArray[0]) : 0)
                                )));

                writeTextSummary("\r\n");

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));

                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "",
                                "+" + salesBlnceFo));

                writeTextLargeSummary(String
                        .format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r",
                                "", "", "",
                                "==========================================="));
                // This report uses a fixed feed of 22 blank lines instead of isPageAvailable
                // paging.
                for (int i = 0; i < 22; i++) {

                    writeTextSummary("\r\n");
                }
                // The route summary is always a single page, so it is marked finished before the
                // connection is closed.
                isPageFinished = true;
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
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Prints a fixed layout with literal figures. It takes no input and reads no state.
     */
    private void printRouteDetailInnernew() {

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));

                writeText("\r\n");

                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "ACTUAL INVENTORY:", "", "+41.17"));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "BEGINNING INVENTORY:", "+24521.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "LOAD:", "+5451.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "INVENTORY ADJUSTEMENT:", "+891.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "LESS", "", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       CURRENT SOLD:", "+211.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       CURRENT UNSOLD:", "+891.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       CURRENT SPOILS:", "+145.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       INVENTORY ROUNDING:", "+178.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "CALCULATED INVENTORY:", "", "+541.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "FRESH VARIANCE:", "", "+541.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "RETURNS VARIANCE:", "", "+131.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "CONTAINERS VARIANCE:", "", "+147.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "INVENTORY VARIANCE:", "", "+1.17"));

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));

                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "",
                                "+145424.17"));

                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "==========================================="));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "CASH SUBMITTED:", "", "+2121.17"));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "CHEQUE SUBMITTED:", "", "+121.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "SALES + BALANCE FORWARD:", "+451.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "RECEIVED ON ACCOUNT:", "+145.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "TAXES:", "+165.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "LESS:", "", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       AUTHORIZED CHARGES:", "+98.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       UNAUTHORIZED CHARGES:", "+451.17",
                                ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       EXPENSES:", "+781.17", ""));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "       DISCOUNT:", "+6391.17", ""));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "", "____________________________", ""));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "",
                        "CALCULTAED CASH/CHEQUE DUE:", "", "+2121.17"));
                writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                        "", "", "",
                        "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "CASH VARIANCE:", "", "+12211.17"));

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "PREVIOUS ROUTE VARIANCE:", "",
                                "+211.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "ACCOUNTING ADJUSTEMENT:", "",
                                "+1211.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "TOTAL VARIANCE:", "", "+1211.17"));
                writeText(String
                        .format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                                "", "", "",
                                "____________________________"));



    }
    /**
     * Running totals shared by the sales summary. printSalesSummary resets them before each run so
     * values from an earlier summary on the same instance do not carry over.
     */
    double totalsales=0,totalnetsales=0,totaldisc=0,totalamntpaid=0;
    public void printSalesSummary(Vector<TrxHeaderDO> orderList, Vector<PaymentHeaderDO> paymentarraylist, double OnAccountVal,String temp[]) {
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                printHeaderSummary();
                writeTextSummary("\r\n");
                // 27 blank columns plus a separator come before the 13-character "SALES SUMMARY"
                // title.
                writeTextLargeBoldSummary(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "SALES SUMMARY"));
                writeTextSummary("\r\n");
                // The reset must come before printSalesDetailInner, which receives the totals
                // through these fields.
                totalsales=0;
                totalnetsales=0;
                totaldisc=0;
                totalamntpaid=0;
               printSalesDetailInner(orderList, paymentarraylist, OnAccountVal,temp);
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
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    public void printBadReturnSummary(Vector<TrxDetailsDO> orderList) {
        // All summary counters and paging state are cleared first, because the instance may have
        // printed another report before.
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                do {
                    printHeaderSummary();
                    writeText("\r\n");
                    writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s %2$-" + 11 + "." + 11 + "s \r\n", "", "BAD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO trxHeaderDO1 = new TrxHeaderDO();
                    TrxDetailsDO trxDetailsDO = null;
                    for (int i = 0; i < 5; i++) {
                        trxDetailsDO = new TrxDetailsDO();
                        trxDetailsDO.itemCode = "123456789";
                        trxDetailsDO.agencyName = "Item Description";
                        trxDetailsDO.taxType = "NET";
                        trxDetailsDO.priceUsedLevel1 = 1;
                        trxDetailsDO.priceUsedLevel2 = 1;
                        trxDetailsDO.priceUsedLevel3 = 0;
                        trxDetailsDO.calculatedDiscountAmount = 0;
                        trxHeaderDO1.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                    }
                    // The flag is set true before the inner print, so the loop repeats only if
                    // printBadReturnInner clears it.
                    isPageFinished = true;
                    printBadReturnInner(orderList);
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
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    public void printGoodReturnSummary(Vector<TrxDetailsDO> orderList) {

        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                do {
                    printHeaderSummary();
                    writeText("\r\n");
                    writeTextLargeBold(String.format("%1$-" + 14 + "." + 14 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "GOOD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO trxHeaderDO1 = new TrxHeaderDO();
                    TrxDetailsDO trxDetailsDO = null;
                    for (int i = 0; i < 5; i++) {
                        trxDetailsDO = new TrxDetailsDO();
                        trxDetailsDO.itemCode = "123456789";
                        trxDetailsDO.agencyName = "Item Description";
                        trxDetailsDO.taxType = "NET";
                        trxDetailsDO.priceUsedLevel1 = 1;
                        trxDetailsDO.priceUsedLevel2 = 1;
                        trxDetailsDO.priceUsedLevel3 = 0;
                        trxDetailsDO.calculatedDiscountAmount = 0;
                        trxHeaderDO1.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                    }
                    // The flag is set true before the inner print, so the loop repeats only if
                    // printGoodReturnInner clears it.
                    isPageFinished = true;
                    printGoodReturnInner(orderList);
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
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }



}
