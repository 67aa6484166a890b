package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Prints payment, route, sales and return reports on a Honeywell LinePrinter. Each public method
 * checks for a printer, writes the report and then calls closeBT. Without a printer it only shows
 * a toast.
 */
public class DOTPrinterUtilsArabic {

    private Context context;
    private DecimalFormat deffAmt;
    private int pageCount = 0;
    /**
     * Must be set before any print call. While null, every print method only shows the
     * out-of-reach toast.
     */
    LinePrinter linePrinter = null;
    private int linePrintedCount = 0;
    private String curencyCode = "";
    private int logoSpace;

    private double totalSalesOrderPrice;
    private double netSalesOrderAmount;
    public boolean isPageFinished;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private boolean isFirstObjCompleted;

    public void printPaymentDetailNew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO,
                                      ArrayList<PendingInvicesDO> pendingInvoicesDOArrayList, String vanStock,
                                      String copyStatus, int imagePart, ArrayList<PaymentHeaderDO> paymentHeaderDOArrayList,
                                      HashMap<String, String> map) {

        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;

            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            sbIssueLog.append("\narrInvoiceNumbers.size() : " + pendingInvoicesDOArrayList.size());

            // With no printer nothing is printed. The message is posted to the UI thread, so this
            // method can be called from a worker thread, and context must be an Activity for the
            // cast. A failed cast is caught below.
            if (linePrinter != null) {
                int titleHeight = 2;
                int currencyNameHeight = 6;
                if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    currencyNameHeight = 16;
                }
                String str = copyStatus;
                int salesRepNameHeight = 4;

                int addressHeight = 4;

                int salesNoHeight = 2;

                int footerHeight = 8;

                // One pass prints one page. Nothing in this loop sets isPageFinished, so the loop
                // ends only when the detail call sets it to true.
                do {
                    addNewLines(logoSpace);
                    // pageCount is not reset here, so it keeps counting across calls on the same
                    // instance.
                    pageCount++;

                    int detailHeight = printPaymentDetailInnerNew(journeyPlanDO, paymentHeaderDO, pendingInvoicesDOArrayList, imagePart, paymentHeaderDOArrayList, map);

                    sbIssueLog.append("\ndetailPrintedCount before adjustment : " + detailHeight);

                    // An odd detail height gets one blank line so it is always even before the
                    // space calculation. The padding line is counted in detailHeight, so the
                    // subtraction still totals 66.
                    if (detailHeight % 2 == 1) {
                        addNewLines(1);
                        detailHeight++;
                    }

                    sbIssueLog.append("\ndetailPrintedCount after adjustment : " + detailHeight);

                    // The page is treated as 66 lines. Every fixed block, the padded detail height
                    // and the logo space are subtracted, and the rest is fed as blank lines so the
                    // footer follows a fixed page length. With the 6-line currency block this
                    // leaves 40 - detailHeight - logoSpace. For example, a detail of 20 and a logo
                    // of 6 give 14 blank lines. The 16-line currency block leaves 10 fewer.
                    int spaceHeight = 66 - (salesRepNameHeight+salesNoHeight+currencyNameHeight+addressHeight+detailHeight+titleHeight+footerHeight+logoSpace);

                    sbIssueLog.append("\nspaceHeight : " + spaceHeight);

                    // A zero or negative result means the detail filled or overran the page. No
                    // feed is added then, and the footer follows the detail directly.
                    if (spaceHeight > 0) addNewLines(spaceHeight);

                    sbIssueLog.append("\nstr Before : " + str);

                    // str is reassigned on every pass. An empty copyStatus gives ORIGINAL on the
                    // first page, but from the second page on str is never empty, so every later
                    // page is marked DUPLICATE.
                    str = (!TextUtils.isEmpty(str)) ? "DUPLICATE" : "ORIGINAL";

                    sbIssueLog.append("\nstr After : " + str);

                    printCommonFooterCenter("Salesman Signature", "Customer Signature", "" + str);
                    addNewLines(footerHeight);

                } while (!isPageFinished);
                // The issue log goes to the crash log on success too, holding the heights computed
                // for every page.
                if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                    ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                }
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
            // Any failure lands here, including a null invoice list at the size() call. The stack
            // trace is added to the issue log, the printer is still closed, and nothing is
            // rethrown to the caller.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            try {
                if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                    sbIssueLog.append("\n" + sw.toString());
                    ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                }
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    private float totalPaymentDetailAmount;

    private StringBuilder sbIssueLog;

    public void printRouteSummary(double closingInventorySold, String loadInventorySold, String currentSoldSold, String currentUnloadSold, String[] stockTakeCount, String saleSummaryTodaySale,
                                  String accountingAdjustement, String focAdjSold, String spoilageAdjSold) {

        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;

        isFirstObjCompleted = false;

        isPageFinished = false;

        // The split runs outside the try. A null spoilageAdjSold, or one with no comma, throws to
        // the caller, and closeBT is not called.
        String[] spoilageAdjParts = spoilageAdjSold.split(",");
        String spoilageAdjFirst = spoilageAdjParts[0];
        String spoilageAdjSecond = spoilageAdjParts[1];

        try {

            if (linePrinter != null) {

                printHeaderSummary();

                // 27 blank columns plus the separating space put the title at column 29. The
                // 13-wide field holds ROUTE SUMMARY (13 characters) without truncation.
                writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "ROUTE SUMMARY"));

                writeText("\r\n");

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
                // Each column is padded and cut to its width: 5, 30, 10, then 20 right-aligned.
                // Longer text is truncated. For example, the 35-character cash-sales label prints
                // as its first 30 characters, and a 28-underscore rule prints as 20.
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CLOSING INVENTORY:", "", "" + closingInventorySold));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "BEGINNING INVENTORY:", "0.00", ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LOAD:", "+" + loadInventorySold, ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LESS:", "", ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT SOLD:", "+" + currentSoldSold, ""));

                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT UNLOAD:", "+" + currentUnloadSold, ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CALCULATED INVENTORY:", "", "+" + "0.00"));

                if (stockTakeCount != null && stockTakeCount.length > 0) {
                    // A null or empty stockTakeCount reads as zero. deffAmt must be non-null by
                    // this point.
                    writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "STOCK VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble(stockTakeCount[0]))));
                } else {
                    writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "STOCK VARIANCE:", "", "" + deffAmt.format(0)));
                }
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));
                // Variance is 0.00 minus the first stock-take count, so a count of 3.5 prints as
                // -3.5 in deffAmt's format. A null or empty array gives 0.
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "INVENTORY VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble("0.00")
                        - (stockTakeCount != null && stockTakeCount.length > 0 ? StringUtils.getDouble(stockTakeCount[0]) : 0))));
                writeTextSummary("\r\n");
                writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+" + saleSummaryTodaySale));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "==========================================="));

                // 22 blank lines are fed after the last row before the connection is closed.
                for (int i = 0; i < 22; i++) {
                    writeTextSummary("\r\n");
                }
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

            // Failures are only printed as a stack trace after the printer is closed; the caller
            // is not told.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

    }

    private void printRouteDetailInnernew() {
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
        writeText("\r\n");
        // Rows here are 5, 35, 15 and 22 columns with a space after each, 81 characters before the
        // CRLF. The last column is right-aligned.
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACTUAL INVENTORY:", "", "+41.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "BEGINNING INVENTORY:", "+24521.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LOAD:", "+5451.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY ADJUSTEMENT:", "+891.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS", "", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SOLD:", "+211.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT UNSOLD:", "+891.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SPOILS:", "+145.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       INVENTORY ROUNDING:", "+178.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULATED INVENTORY:", "", "+541.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "FRESH VARIANCE:", "", "+541.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RETURNS VARIANCE:", "", "+131.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CONTAINERS VARIANCE:", "", "+147.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY VARIANCE:", "", "+1.17"));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+145424.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "==========================================="));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH SUBMITTED:", "", "+2121.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CHEQUE SUBMITTED:", "", "+121.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "SALES + BALANCE FORWARD:", "+451.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RECEIVED ON ACCOUNT:", "+145.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TAXES:", "+165.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS:", "", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       AUTHORIZED CHARGES:", "+98.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       UNAUTHORIZED CHARGES:", "+451.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       EXPENSES:", "+781.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       DISCOUNT:", "+6391.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "____________________________", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULTAED CASH/CHEQUE DUE:", "", "+2121.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH VARIANCE:", "", "+12211.17"));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "PREVIOUS ROUTE VARIANCE:", "", "+211.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACCOUNTING ADJUSTEMENT:", "", "+1211.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TOTAL VARIANCE:", "", "+1211.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));


    }


    double totalsales, totalnetsales, totaldisc, totalamntpaid;

    public void printSalesSummary(final Vector<TrxHeaderDO> vectoralltrxhdo, final Vector<PaymentHeaderDO> vectorallpaydo, final double cashsales, String[] collectionsales) {
        // These fields live on the instance and carry over between jobs, so each entry point
        // zeroes the totals, the line count and the page flags before printing.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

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
                writeTextLargeBoldSummary(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "SALES SUMMARY"));
                writeTextSummary("\r\n");
                // The four sales totals are zeroed after the header is written, just before the
                // detail call.
                totalsales = 0;
                totalnetsales = 0;
                totaldisc = 0;
                totalamntpaid = 0;
                printSalesDetailInner(vectoralltrxhdo, vectorallpaydo, cashsales, collectionsales);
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

    public void printBadReturnSummary(final Vector<TrxDetailsDO> needToBePrintedTrx) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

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
                    // 28 blank columns plus a space put the title at column 30. The 11-wide field
                    // holds BAD RETURNS exactly.
                    writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s %2$-" + 11 + "." + 11 + "s \r\n", "", "BAD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO thdo = new TrxHeaderDO();

                    for (int k = 0; k < 5; k++) {
                        TrxDetailsDO tddo = new TrxDetailsDO();
                        tddo.itemCode = "123456789";
                        tddo.agencyName = "Item Description";
                        tddo.taxType = "NET";
                        tddo.priceUsedLevel1 = 1;
                        tddo.priceUsedLevel2 = 1;
                        tddo.priceUsedLevel3 = 0;
                        tddo.calculatedDiscountAmount = 0;
                        thdo.arrReplacementTrxDetailsDOs.add(tddo);
                    }
                    // isPageFinished is set before the inner call, so the loop runs once unless
                    // printBadReturnInner sets it back to false.
                    isPageFinished = true;
                    printBadReturnInner(needToBePrintedTrx);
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

    public void printGoodReturnSummary(final Vector<TrxDetailsDO> needToBePrintedTrx) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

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
                    // 14 blank columns plus a space put the title at column 16. The 12-wide field
                    // holds GOOD RETURNS exactly.
                    writeTextLargeBold(String.format("%1$-" + 14 + "." + 14 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "GOOD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO thdo = new TrxHeaderDO();

                    for (int k = 0; k < 5; k++) {
                        TrxDetailsDO tddo = new TrxDetailsDO();
                        tddo.itemCode = "123456789";
                        tddo.agencyName = "Item Description";
                        tddo.taxType = "NET";
                        tddo.priceUsedLevel1 = 1;
                        tddo.priceUsedLevel2 = 1;
                        tddo.priceUsedLevel3 = 0;
                        tddo.calculatedDiscountAmount = 0;
                        thdo.arrReplacementTrxDetailsDOs.add(tddo);
                    }
                    // isPageFinished is set before the inner call, so the loop runs once unless
                    // printGoodReturnInner sets it back to false.
                    isPageFinished = true;
                    printGoodReturnInner(needToBePrintedTrx);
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
