package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

// Prints route, order, payment and summary reports on a line printer, and lays out their rows and totals.
// Members used here, declared elsewhere in the class:
//   public void closeBT() throws IOException
//   public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> list, int i) throws IOException
//   public void printPaymentDetailInnerNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> list, int i, ArrayList<PaymentHeaderDO> list1) throws IOException
//   private void printHeaderSummary()
//   public void writeTextSummary(String s)
//   public void writeFormFeed()
//   public boolean isPageAvailable(int i)
//   public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException
//   private void printCommonFooter(String s, String s1) throws UnsupportedEncodingException, IOException
//   private void printCommonFooterCenter(String s, String s1, String s2) throws UnsupportedEncodingException, IOException
//   public void printCommonHeader(String s)
//   public static String convertToEnglishDigits(String s)
//   public void writeText(String s)
//   public void writeTextBold(String s)
//   public void writeTextLargeBold(String s)
public class DotPrinterUtilsNewArabic {
    private Preference preference;
    /**
     * These are the line counts passed to isPageAvailable: 20 alone before padding, and 20 + 10
     * (plus 3 for the route log) while printing detail rows.
     */
    private static int maxbottomLenth = 20;
    private static int maxTotalDetailLenth = 10;
    private Context context;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;
    private LinePrinter linePrinter = null;
    /**
     * This is the page loop's exit flag. Each report's inner method sets it once its last row is
     * printed.
     */
    public boolean isPageFinished = false;
    private boolean isFirstObjCompleted;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private float totalSalesRecipt = 0f;
    private float totalOrderAmount = 0f;
    private float totalPaymentDetailAmount;

    /**
     * This drives the page loop for the route activity log. It resets the shared row counter and
     * page flag first, because the inner method only stops the loop after printing its last row.
     * Without a printer, a toast is shown on the UI thread, which requires context to be an
     * Activity.
     */
    public void printRouteActiviyLog(TrxLogHeaders totalSalesdata, String startDate, String endDate) {
        linePrintedCount = 0;
        isPageFinished = false;
        try {
            if (linePrinter != null) {

                // Each pass prints one full page: header, a page of rows, then the footer. The
                // loop ends only when the inner method sets isPageFinished.
                do {
                    CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate);
                    CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate);

                    printCommonHeader("Route Activity Log");
                    printRouteActiviyLog(totalSalesdata);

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
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one page of the route activity log, continuing from linePrintedCount,
     * and the totals and odometer readings once all rows are printed.
     *
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    public void printRouteActiviyLog(TrxLogHeaders totalSalesdata) throws UnsupportedEncodingException, IOException {

        writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n",
                "Transaction", "Time", "Time", "Customer", "Customer", "Transaction", "Total"));

        writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n",
                "No", "In", "Out", "code", "Name", "Type", "Amount"));
        writehorinzontaldivider();

        // This resumes at linePrintedCount, so each pass of the caller's page loop continues where
        // the previous page stopped. Rows stop once isPageAvailable(20 + 10 + 3 = 33) fails, so
        // the rest of the page is left for the closing block.
        for (int i = linePrintedCount; i < totalSalesdata.vecTrxLogDetailsDO.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3); i++) {

            TrxLogDetailsDO data = totalSalesdata.vecTrxLogDetailsDO.get(i);
            if (data != null) {

                // Only an empty DocumentNumber is replaced with N/A. Any other value, including
                // null, goes through string concatenation.
                String docCode = data.DocumentNumber != null && data.DocumentNumber.equalsIgnoreCase("") ? "N/A"
                        : data.DocumentNumber + "";

                // The concatenated string is never null. The formatted amount is therefore
                // replaced with 0.00 only when it comes out empty.
                String amount = deffAmt.format(StringUtils.getFloat(data.Amount + ""))
                        + "" != null
                        && !(deffAmt.format(StringUtils.getFloat(data.Amount + "")) + "")
                        .equalsIgnoreCase("") ? deffAmt
                        .format(StringUtils.getFloat(data.Amount + "")) + "" : "0.00";

                // The receipt total keeps growing across pages and is printed only with the
                // closing block.
                totalSalesRecipt += StringUtils.getFloat(data.Amount + "");

                // The single converted time fills both the Time In and Time Out columns. The hh
                // field is the 12-hour clock with no AM/PM marker, so 14:05 prints as 02:05.
                String time = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                        "hh:mm", data.TimeStamp);

                String customerName = data.CustomerName + "";


                writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n",
                        docCode + "",
                        time + "",
                        time + "",
                        data.CustomerCode + "",
                        customerName + "",
                        data.TrxType + "",
                        amount + ""
                ));


            }
            // The counter advances even when an entry is null, so null entries are skipped rather
            // than retried on the next page.
            linePrintedCount = i + 1;
        }
        // This runs only once every row has been printed. It ends the caller's page loop and sets
        // the counter back to 0, so the next report starts from its first row. The totals and
        // odometer lines are printed only on this last page.
        if (linePrintedCount >= totalSalesdata.vecTrxLogDetailsDO.size()) {
            isPageFinished = true;
            linePrintedCount = 0;


            writehorinzontaldivider();
            // The totals line lines up with the detail rows. The 65-character label field spans
            // the Customer Name and Transaction Type columns (48 + 1 + 16 = 65), so the amount
            // lands in the same 12-character Amount column.
            writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n",
                    "",
                    "",
                    "",
                    "",
                    "Total Sales Receipt".toUpperCase(),
                    amountFormate.format(totalSalesRecipt) + ""

            ));


            // The odometer readings come from preferences. If the ending reading is below the
            // starting one, it is raised to match, so Total Kilometers is never negative. For
            // example, start 1200 and end 0 print as 1200, 1200 and 0.
            long starting = preference.getLongInPreference("STARTDAY_VALUE");

            long ending = preference.getLongInPreference("ENDDAY_VALUE");

            if (ending < starting)
                ending = starting;

            writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
                    "",
                    "Ending Odometer Reading",
                    ":",
                    "",
                    ending + ""

            ));
            writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
                    "",
                    "Starting Odometer Reading",
                    ":",
                    "",
                    starting + ""

            ));

            writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
                    "",
                    "Total Kilometers",
                    ":",
                    "",
                    (ending - starting) + ""

            ));
        }
        // This pads with blank lines until isPageAvailable(20) fails, so the footer printed by the
        // caller falls at the same place on every page, not only the last.
        while (isPageAvailable(maxbottomLenth))
            writeText("\r\n");
    }

    /**
     * Prints the daily sales summary of the given orders.
     *
     * @return always null
     */
    public String printOrderStatement(Vector<TrxHeaderDO> trxHeaderDOvec, String orderTo) {
        String error = null;
        try {
            // All totals and counters are reset before printing, because this object keeps them
            // between reports.
            totalOrderAmount = 0f;
            linePrintedCount = 0;
            isPageFinished = true;
            orderTo = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                    orderTo);

            if (linePrinter != null) {
                do {
                    printCommonHeader("Daily Sales Summary");
                    printOrderStatementInner(trxHeaderDOvec);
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
        } catch (Exception e) {

            e.printStackTrace();
        }

        return error;
    }

    private void printOrderStatementInner(Vector<TrxHeaderDO> trxHeaderDOvec) {
        try {

            writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",
                    "S No",
                    "Invoice Date",
                    "Invoice No",
                    "Customer No",
                    "Customer Name",
                    "Amount  "));


            writehorinzontaldivider();

            // Rows stop once isPageAvailable(20 + 10 = 30) fails, and the next page resumes at
            // linePrintedCount.
            for (int i = linePrintedCount; i < trxHeaderDOvec.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth); i++) {

                TrxHeaderDO trxHeaderDO = trxHeaderDOvec.get(i);

                // The serial number is 1-based and continues across pages, since i carries on from
                // the previous page.
                int m = i + 1;
                String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd",
                        "dd/MM/yyyy", trxHeaderDO.trxDate + "");
                // The printed amount is net of discount. For example, a total of 105.5 with a
                // discount of 5.5 shows 100, formatted by deffAmt.
                String orderPrice = deffAmt.format(StringUtils.getFloat(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + ""));


                // The line ending is appended to the amount before formatting, so it counts toward
                // the right-aligned 12-character field. The amount text therefore keeps its full
                // length only up to 10 characters.
                String value = String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",

                        m + "",
                        invoiceDate + "",
                        trxHeaderDO.trxCode + "",
                        trxHeaderDO.clientCode,
                        trxHeaderDO.siteName,
                        orderPrice + "\r\n");


                writeText(value);

                // This adds the same net amount as the row, so the printed total matches the sum
                // of the printed rows. totalOrderAmount is reset at the start of
                // printOrderStatement.
                totalOrderAmount += StringUtils.getFloat(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + "");
                linePrintedCount = i + 1;
            }
            if (linePrintedCount >= trxHeaderDOvec.size()) {
                linePrintedCount = 0;
                writehorinzontaldivider();


                // This lines the total up under the Amount column. Each detail row puts 5 + 16 +
                // 16 + 16 + 67 characters plus five separating spaces (125) before the amount, and
                // 110 + 1 + 11 + 1 + 1 + 1 here also makes 125.
                writeText(String.format("%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n",
                        "",
                        "Total",
                        ":",
                        deffAmt.format(StringUtils.getFloat(totalOrderAmount + ""))
                ));


            }
            while (isPageAvailable(maxbottomLenth))
                writeText("\r\n");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The row counter is shared by every report in this class. Each public print method resets it
     * before its page loop.
     */
    private int linePrintedCount = 0;
    private int pageCount = 0;

    /**
     * Prints a payment receipt page by page, marked ORIGINAL or DUPLICATE.
     *
     * @param jpdo
     * @param phdo
     * @param duplicate
     * @param paidPendingInvoice
     */
    public void printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> paidPendingInvoice, String msshop,
                                   String duplicate, int locale) {

        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {

                // The loop only ends once printPaymentDetailInner sets isPageFinished. pageCount
                // is never reset here, so it keeps counting across calls.
                do {
                    pageCount++;
                    printPaymentDetailInner(jpdo, phdo, paidPendingInvoice, locale);
                    // The msshop argument is overwritten on every page. A null or empty duplicate
                    // value marks the copy ORIGINAL, and any other value marks it DUPLICATE.
                    msshop = TextUtils.isEmpty(duplicate) ? "ORIGINAL"
                            : "DUPLICATE";
                    printCommonFooterCenter("Salesman Signature",
                            "Customer Signature", msshop + "");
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
            // After any failure, closeBT is still attempted, so the printer connection is not left
            // open.
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Prints a payment receipt page by page, marked ORIGINAL or DUPLICATE,
     * together with the existing payments.
     *
     * @param jpdo
     * @param phdo
     * @param duplicate
     * @param paidPendingInvoice
     */
    public void printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> paidPendingInvoice, String msshop,
                                      String duplicate, int locale, ArrayList<PaymentHeaderDO> existingPaymentList) {

        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                do {
                    pageCount++;
                    // The existing payments are passed through to each page. Ending the loop
                    // relies on printPaymentDetailInnerNew setting isPageFinished.
                    printPaymentDetailInnerNew(jpdo, phdo, paidPendingInvoice, locale, existingPaymentList);
                    msshop = TextUtils.isEmpty(duplicate) ? "ORIGINAL"
                            : "DUPLICATE";

                    printCommonFooterCenter("Salesman Signature",
                            "Customer Signature", "" + msshop);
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

    public void printRouteSummary(double initialRecievedAmount, double totalRemainingAmountPrice, String
            availableProductPrice, String approvalReturnPrice, String discountedAmounttText, String[] totalCmiCash, String
                                          salesOrderQty,
                                  String salesOrderCash,
                                  String AccInSalesInquiryQty,
                                  String autorizedBalance) {
        // The route summary prints as one page with no page loop. isPageFinished is set true only
        // after everything is written.
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;

        // The split runs before the try block, so a balance string with no comma throws out of
        // this method instead of being caught below. The value needs at least two comma-separated
        // parts.
        String totalCounter[] = autorizedBalance.split(",");
        String totalAuthorised = totalCounter[0];
        String totalUAuthorised = totalCounter[1];

        try {
            if (linePrinter != null) {

                // Eight blank lines come before the summary header.
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                printHeaderSummary();

                writeTextLargeBold(String.format("%1$27.20s \r\n", "ROUTE SUMMARY"));

                writeText("\r\n");
                writeTextLargeBold(String.format("%1$-10.20s \r\n", "INVENTORY STATUS"));
                writeText("\r\n");

                // The precision .5 on the value column keeps only the first five characters before
                // padding to 65. A formatted value of 12345.67 prints as 12345. Every row of this
                // summary shares that limit.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "CLOSING INVENTORY:",
                        convertToEnglishDigits(deffAmt.format(totalRemainingAmountPrice)),
                        ""
                ));

                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "BEGINNING INVENTORY:",
                        convertToEnglishDigits(deffAmt.format(initialRecievedAmount)),
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "LOAD:",
                        availableProductPrice + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "LESS:",
                        "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "       CURRENT SOLD:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(approvalReturnPrice))) + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "       CURRENT UNLOAD:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(discountedAmounttText))) + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "____________________________",
                        "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "CALCULATED INVENTORY:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00"))) + "",
                        ""
                ));
                // totalCmiCash must have at least one element. Otherwise the exception is caught
                // below, which closes the printer connection.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "STOCK VARIANCE:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalCmiCash[0]))) + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "____________________________",
                        "",
                        ""
                ));


                // Calculated inventory is fixed at 0.00 here, so the variance is just the negated
                // stock variance. For example, a stock variance of 12.5 prints as -12.5.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "INVENTORY VARIANCE:",

                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(totalCmiCash[0]))),
                        ""
                ));


                writeTextSummary("\r\n");

                writeTextLargeBold(String.format("%1$-10.20s \r\n", "CASH STATUS"));
                writeText("\r\n");

                // The sales figure is printed as given with a + prefix, without going through
                // deffAmt.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "TODAY'S CASH,CHEQUE & CHARGE SALES:",
                        "+" + salesOrderQty,
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "========================================",
                        "",
                        ""
                ));


                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                isPageFinished = true;
                writeFormFeed();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {

            // On any failure after printing has started, the printer connection is closed before
            // the stack trace is logged.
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

        // Every line in this block uses the same columns of 5, 35, 15 and 22 characters, and
        // longer text is cut. "TODAY'S CASH,CHEQUE & CHARGE SALES:" is exactly 35 characters, and
        // a 43-character rule in the last column prints as 22.
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "ACTUAL INVENTORY:",
                "",
                "+41.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "BEGINNING INVENTORY:",
                "+24521.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "LOAD:",
                "+5451.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "INVENTORY ADJUSTEMENT:",
                "+891.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "LESS",
                "",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       CURRENT SOLD:",
                "+211.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       CURRENT UNSOLD:",
                "+891.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       CURRENT SPOILS:",
                "+145.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       INVENTORY ROUNDING:",
                "+178.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CALCULATED INVENTORY:",
                "",
                "+541.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "FRESH VARIANCE:",
                "",
                "+541.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "RETURNS VARIANCE:",
                "",
                "+131.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CONTAINERS VARIANCE:",
                "",
                "+147.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "INVENTORY VARIANCE:",
                "",
                "+1.17"
        ));

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "TODAY'S CASH,CHEQUE & CHARGE SALES:",
                "",
                "+145424.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "==========================================="
        ));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CASH SUBMITTED:",
                "",
                "+2121.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CHEQUE SUBMITTED:",
                "",
                "+121.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "SALES + BALANCE FORWARD:",
                "+451.17",
                ""
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "RECEIVED ON ACCOUNT:",
                "+145.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "TAXES:",
                "+165.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "LESS:",
                "",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       AUTHORIZED CHARGES:",
                "+98.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       UNAUTHORIZED CHARGES:",
                "+451.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       EXPENSES:",
                "+781.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       DISCOUNT:",
                "+6391.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "____________________________",
                ""
        ));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CALCULTAED CASH/CHEQUE DUE:",
                "",
                "+2121.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CASH VARIANCE:",
                "",
                "+12211.17"
        ));

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "PREVIOUS ROUTE VARIANCE:",
                "",
                "+211.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "ACCOUNTING ADJUSTEMENT:",
                "",
                "+1211.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "TOTAL VARIANCE:",
                "",
                "+1211.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));
    }

}
