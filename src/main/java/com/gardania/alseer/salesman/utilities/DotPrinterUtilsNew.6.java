package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Dot printer helper. Handles Collections, Sales Summary and Cash Reconcilation report printing.
 */
public class DotPrinterUtilsNew {

    private OutputStream mOStrm;

    private Context context;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;
    private int linePrintedCount = 0;
    public boolean isPageFinished = false;
    private int maxPaymentSummeryCount = 26;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private float totalPaymentSummeryPrice;
    private float totalPaymentCashPrice, totalPaymentCheckPrice,
            totalPaymentPDCPrice;
    private int totalCaseQty, totalQty;
    private int totaUnitQty;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted, isThirdObjCompleted,
            isFourthObjCompleted;
    private int outerCount = 0;
    private int innerCount = 0;
    private Preference preference;
    double totalsales = 0;
    double totalnetsales = 0;
    double totaldisc = 0;
    double totalTax = 0;
    double totalamntpaid = 0;

    /**
     * Prints one page of the collections report and updates the pagination fields. isPageFinished
     * is true after every call, so callers need outerCount against vecReceipt.size() to tell
     * whether more pages remain.
     */
    public void printCollectionsInner(String[] stockStrings,Vector<Customer_InvoiceDO> vecReceipt, int printCount,String dateFrom,String dateTo,int i,boolean isRepeat, boolean isIC) throws UnsupportedEncodingException, IOException {
        writeText("\r\n \r\n");
        String salesmanD = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( "
                + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        String date = "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateFrom)
                + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateTo);
        writeTextLarge(String.format("%1$-50.50s\r\n", date));
        writeTextLarge(String.format("%1$-50.50s\r\n", salesmanD));
        writeText("\r\n");

        writeTextBold(String.format(
                "%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n",
                "DOCUMENT#".toUpperCase(), "CUSTOMER#".toUpperCase(), "Customer Name".toUpperCase(), "TYPE".toUpperCase(), "AMOUNT PAID".toUpperCase(), "CASH/CHEQUE#".toUpperCase(), "AMOUNT".toUpperCase()));
        writehorinzontaldivider();
        int linePrintedCount2 = 0;

        float cash = 0;
        // Resume from the receipt and payment line where the previous page stopped
        for (int i2 = outerCount; i2 < vecReceipt.size(); i2++) {
            Log.e("Printed", i2 + "");
            Customer_InvoiceDO custInv = vecReceipt.get(i2);
            if (custInv.vecPaymentDetailDOs != null) {
                for (int i3 = innerCount; i3 < custInv.vecPaymentDetailDOs.size(); i3++) {

                    // The check runs before printing, so a page holds 27 lines (counts 0 through
                    // 26) and breaks on the 28th. The unprinted line stays at innerCount for the
                    // next call.
                    if (linePrintedCount2 > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO pdo = custInv.vecPaymentDetailDOs.get(i3);
                    // Every printed line adds to the running summary total and to one payment-type
                    // total, and these fields keep accumulating across pages.
                    totalPaymentSummeryPrice += StringUtils.getFloat(pdo.invoiceAmount);
                    if (custInv.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String receiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", custInv.reciptDate);
                        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", custInv.chequeDate);
                        String bankName = custInv.bankName;
                        String bankAutoId = custInv.chequeNo;
                        // A cheque dated PDC_DATE_CONSTANT or more days after the receipt counts
                        // as post-dated. Otherwise it counts as a current cheque. Any other
                        // payment type counts as cash.
                        if (dateDiffence(receiptDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(pdo.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(pdo.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(pdo.invoiceAmount);
                    }

                    String clientId = "" + custInv.customerSiteId;
                    String siteName = "" + custInv.siteName;
                    String invAmt = "" + convertToEnglishDigits(amountFormate.format(StringUtils.getFloat(pdo.invoiceAmount)));


                    writeTextBold(String.format(
                            "%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n",
                            custInv.receiptNo, clientId, siteName, custInv.paymentType, invAmt, custInv.paymentType, invAmt));
                    cash += StringUtils.getFloat(pdo.invoiceAmount);
                    linePrintedCount2++;
                    innerCount++;

                }
            }
            if (isPageFinished) {
                break;
            } else {
                // innerCount is reset only after a whole receipt has printed; on a page break it
                // keeps the resume position inside the current receipt.
                innerCount = 0;
            }
            outerCount++;
        }
        // Reaching here without a break means every receipt is printed, so this page carries the
        // totals.
        if (!isPageFinished) {
            // Pads the body to a fixed height so the totals land in the same place. The loop is
            // inclusive, so 10 printed lines give 26 - 10 = 16, which means 17 blank lines.
            int emptyLines = maxPaymentSummeryCount - linePrintedCount2;
            for (int i3 = 0; i3 <= emptyLines; i3++) {
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;

            String dash = "----------";
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", dash));
            // cash is the sum of the amounts on this page only, and it is printed as a raw float,
            // not through amountFormate.
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "TOTAL COLLECTIONS:", "" + cash));
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "=========="));

            // This writes into the caller's array, so a null shortage is "0.00" from here on, in
            // the grand total below as well.
            if (stockStrings[0] == null) {
                stockStrings[0] = "0.00";
            }
            String shortage;
            if (stockStrings[1] != null && !TextUtils.isEmpty(stockStrings[1])) {
                shortage = "SHORTAGE INVOICE-COLLECTION(" + stockStrings[1] + "):" + stockStrings[0];
            } else {
                shortage = "SHORTAGE INVOICE-COLLECTION(N/A):" + stockStrings[0];
            }
            int lenghth = shortage.length();
            // Centres the text within 68 columns. A 40-character label gives (68 - 40) / 2 = 14.
            // The label must stay within 66 characters so padding is at least 1 for the width in
            // the format pattern.
            int padding = (68 - lenghth) / 2;
            writeTextLarge(String.format("%1$-" + padding + "." + padding + "s %2$-" + lenghth + "." + lenghth + "s \r\n", "", shortage));
            writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "COLLECTIONS GRAND TOTAL:", "" + (cash + StringUtils.getFloat(stockStrings[0]))));
        } else {
            // A page cut short gets blank lines in place of the totals block.
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
        }
        writehorinzontaldivider();
        writeText("\r\n");

    }

    /**
     * Prints one line per payment header under a COLLECTIONS heading, with no paging or totals.
     */
    private void printCollections(Vector<PaymentHeaderDO> vecResults) throws UnsupportedEncodingException, IOException {

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n", "", "COLLECTIONS"));
        writeTextSummary("\r\n");
        writeTextBoldSummary(String.format(
                "%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "DOCUMENT#", "CUSTOMER#", "CUSTOMER NAME", "", "TYPE", "", "AMOUNT PAID", "CASH/CHEQUE#", "", "", "AMOUNT"));
        writehorinzontaldividerSummary();

        for (int i = 0; i < vecResults.size(); i++) {
            PaymentHeaderDO pdo = vecResults.get(i);
            StringUtils.getDouble(pdo.amount);
            writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                    "" + pdo.DoCNo, "" + pdo.CustomerCode, "" + pdo.CustomerName, "", "" + pdo.paymentType, "", "" + pdo.amntpaid, "" + pdo.CashCheque, "", "", "" + pdo.amount));

        }
    }

    /**
     * Prints one section of the sales summary for a document type, with a subtotal line when the
     * section finishes.
     */
    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vecResult, String ss, String docType) throws UnsupportedEncodingException, IOException {

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n", "", docType));
        writeTextSummary("\r\n");
        // Any docType that contains "CREDIT" drops the DUE column here, in every row and in the
        // totals.
        if (!ss.contains("CREDIT")) {
            writeTextBoldSummary(String.format(
                    "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                    "DOCUMENT NO","CUST. NO.","CUSTOMER","TYPE","G.SALES","RETURNS", "GOOD RTNS", "DISC", "TAX","NET SALES", "AMNT PAID", "DUE"));
        } else {
            writeTextBoldSummary(String.format(
                    "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                    "DOCUMENT NO","CUST. NO.","CUSTOMER","TYPE","G.SALES", "RETURNS","GOOD RTNS", "DISC", "TAX","NET SALES", "AMNT PAID", ""));
        }
        writehorinzontaldividerSummary();
        int linePrintedCount2 = linePrintedCount;
        // These locals hide the fields of the same name. Section totals use the locals, and the
        // running totals across sections use this.
        double totalnetsales = 0;
        double totaldisc = 0;
        double gSales = 0;
        double rsales = 0;
        double rgoodrtns = 0;
        double tax = 0;
        double amntpaid = 0;
        double due = 0;
        // Resumes from linePrintedCount, so a section can continue across calls. Rows before that
        // index are neither printed again nor added again.
        for (int i = linePrintedCount2; i < vecResult.size(); i++) {
            TrxHeaderDO pdo = vecResult.get(i);
            gSales += StringUtils.getDouble(pdo.OrderValue);
            // Each amount goes through deffAmt and is then parsed back, so the totals add up the
            // rounded values. convertToEnglishDigits turns the formatted text into digits that
            // parse.
            rsales += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.replacementAmount)));
            rgoodrtns += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.goodrtns)));
            totalnetsales += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount)));
            totaldisc += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalDiscountAmount)));
            tax += StringUtils.getDouble(deffAmt.format(pdo.totalTAXAmount));
            amntpaid += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.AmntPaid)));
            // The this.* totals carry on across sections and are printed only as the invoice grand
            // total in the CREDIT section. printCashReconcilation does not reset them.
            this.totalsales += StringUtils.getDouble(pdo.OrderValue);
            this.totalnetsales += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount)));
            this.totaldisc += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalDiscountAmount)));
            this.totalTax += StringUtils.getDouble(deffAmt.format(pdo.totalTAXAmount));
            this.totalamntpaid += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.AmntPaid)));
            due += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount - pdo.AmntPaid)));
            linePrintedCount2++;
            linePrintedCount++;
            if (!ss.contains("CREDIT")) {
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "" + pdo.trxCode, "" + pdo.clientCode, "" + pdo.siteName, "" + pdo.itemType, "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(pdo.OrderValue))), "" + deffAmt.format(pdo.replacementAmount), "" + pdo.goodrtns, "" + deffAmt.format(pdo.totalDiscountAmount),deffAmt.format(pdo.totalTAXAmount), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount-pdo.totalOtherDiscountAmount))), "" + deffAmt.format(pdo.AmntPaid), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount - pdo.totalOtherDiscountAmount - pdo.AmntPaid)))));

            } else {
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "" + pdo.trxCode, "" + pdo.clientCode, "" + pdo.siteName, "" + pdo.itemType, "" + deffAmt.format(StringUtils.getDouble(pdo.OrderValue)), "" + deffAmt.format(pdo.replacementAmount), "" + pdo.goodrtns, "" + deffAmt.format(pdo.totalDiscountAmount),deffAmt.format(pdo.totalTAXAmount), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(pdo.totalGrandAmount-pdo.totalOtherDiscountAmount))), "" + deffAmt.format(pdo.AmntPaid), ""));
            }


        }
        // The section is complete only when every row has printed. The counter is then reset for
        // the next section, and the first completion flag still unset is raised, from first to
        // fourth.
        if (linePrintedCount == vecResult.size()) {
            linePrintedCount = 0;
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted && !isSecondObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
                isThirdObjCompleted = true;
            } else if (isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && !isFourthObjCompleted) {
                isFourthObjCompleted = true;
            }

            if (!ss.contains("CREDIT")) {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "", "", docType+":", "", "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(gSales))), "" + rsales, "" + rgoodrtns, "" + deffAmt.format(totaldisc),deffAmt.format(tax), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalnetsales))), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(amntpaid))), deffAmt.format(due) + ""));
            }

            // Only the credit section prints the invoice grand total, so it is expected to be
            // printed last among the sections.
            if (ss.contains("CREDIT")) {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "", "", docType+":", "", "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(gSales))), "" + rsales, "" + rgoodrtns, "" + deffAmt.format(totaldisc),deffAmt.format(tax), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalnetsales))), "" + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(amntpaid))), ""));
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));

                writeTextBoldSummary(String.format(
                        "%1$-13.13s %2$-10.10s %3$-17.17s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "", "", "INVOICE GRAND TOTAL:", "", ""+convertToEnglishDigits(deffAmt.format(this.totalsales)), "", "",convertToEnglishDigits(deffAmt.format(this.totaldisc)),deffAmt.format(this.totalTax), convertToEnglishDigits(deffAmt.format(this.totalnetsales)), convertToEnglishDigits(deffAmt.format(this.totalamntpaid)), ""));
            }


            writeTextSummary("\r\n");

            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;


        }
    }


    /**
     * Resets page and total state, builds the report rows, then prints them between condensed-mode
     * on and off, ending with a form feed.
     */
    public void printCashReconcilation(final double beginningInventory, final double endingInventory, final String loadFresh,
                                       final String exppiryReturns, final String freeGoods, final String rentGiven, final String unloadQty, final String collections,
                                       final String[] stockStrings, final double[] variance, final double[] unload, final double cashSaleTc,
                                       final String totgoodssold, final String totdisc, final Double ratio,
                                       final String msg) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;
        // LinkedHashMap keeps insertion order, which is the order the rows print. The keys that
        // end in a space are still separate keys.
        final LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(beginningInventory)));
        reportMap.put("LOAD FRESH", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(loadFresh))));
        reportMap.put("SUM OF GOODS SOLD", "+" + totgoodssold);
        reportMap.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(exppiryReturns))));
        reportMap.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ", "+0.00");
        reportMap.put("TOTAL DISCOUNT ", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totdisc))));
        reportMap.put("SUM OF FREE GOODS", "+" + freeGoods);
        reportMap.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+0.00");
        reportMap.put("UNLOAD(GOOD+BAD RETURN)", "+" + unloadQty);
        reportMap.put("CALCULATED ENDING INVENTORY", convertToEnglishDigits(deffAmt.format(endingInventory)));
        reportMap.put("ACCOUNT RECEIVABLE COLLECTIONS", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(collections))));
        reportMap.put("CASH SALE ON TC (DISPLAY ONLY)", "" + convertToEnglishDigits(deffAmt.format(cashSaleTc)));
        reportMap.put("SHORTAGE STOCK VARIANCE", "+" + stockStrings[0]);
        // The damage invoice figure is collections plus the shortage variance.
        double damageInvoice = StringUtils.getDouble(collections) + StringUtils.getDouble(stockStrings[0]);
        try {
            // With no output stream nothing prints and a toast is shown instead. This needs
            // context to be an Activity for the cast.
            if (mOStrm != null) {
                selectCondence();
                String letter = "%1$-" + 7 + "." + 7 + "s %2$-" + 26 + "." + 26 + "s \r\n";

                printHeaderSummary();
                writeTextLargeBoldSummary(String.format(letter, "",
                        "CASH RECONCILIATION REPORT"));
                writeTextLargeBoldSummary("\r\n");
                writeTextLargeBoldSummary("\r\n");

                printInner(reportMap);
                // Double.parseDouble throws on null or non-numeric collections. The catch below
                // then closes the Bluetooth connection and nothing more prints.
                printFooter1(Double.parseDouble(collections), ratio, msg,damageInvoice);
                cancleCondence();
                writeFormFeed();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while printing closes the Bluetooth connection before the trace is
            // logged.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

    }

    /**
     * Prints a header made only of fixed literal text.
     */
    private void printHeader() {
        writeText("\r\n");
        writeTextLarge(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s \r\n", "ROUTE# 1103",
                "SMAN# 7623", "SAMPLE SALESMAN NAME DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
        writeTextLarge(String.format("%1$-12.12s %2$16.146s %3$22.22s %4$13.13s %5$12.12s \r\n", "11:28 ARABIC",
                "19/06/16 ARABIC", "A MARAK NEED LA HALA", "7623 ARABIC", " 11013 ARABIC"));
        writeTextLarge("\r\n");
        writeTextLarge(String.format("%1$-11.11s %2$12.12s %3$21.21s %4$21.21s %5$10.10s \r\n", "1 ARBIC", "",
                "SALESMAN DATE 19/06/16", "", "PAGE 1"));
        writeTextLarge("\r\n");
        writeTextLarge("\r\n");
    }

}
