package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Prints sales, return and collection summaries to a LinePrinter. The totals and section flags are
 * instance state, so a single instance must not print two summaries at once.
 */
public class DotPrinterUtilsNewArabic {

    private Context context;
    private boolean isFirstObjCompleted;
    private boolean isFourthObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private float netSalesOrderAmount;
    private int totaUnitQty;
    private int totalCaseQty;
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;
    private float totalPaymentSummeryPrice;
    private int totalQty;
    private float totalSalesOrderPrice;
    public boolean isPageFinished = false;
    private LinePrinter linePrinter = null;
    private int linePrintedCount = 0;
    private int maxPaymentSummeryCount = 26;
    private int outerCount = 0;
    private int innerCount = 0;
    private DecimalFormat deffAmt;

    float totalCasesNew, totalUnitNew;
    float totalDiscount, totalOrderValue;

    double totalsales =0 , totalnetsales = 0, totaldisc = 0, totalamntpaid = 0;



    /**
     * Resets the per-print totals and prints the sales summary. With no printer it shows a toast
     * on the UI thread, so context must be an Activity. Any exception closes the Bluetooth link.
     */
    public void printSalesSummary(final Vector<TrxHeaderDO> vectorPrintSales, final Vector<PaymentHeaderDO> vectorPrintingPayment,
                                  final double totalpharmacyShortageInvoiceAmount,
                                  final String[] pharmacyShortageSummaryDetail,
                                  final Vector<TrxHeaderDO> vectorPrinShortageSales){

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

                String salesdetails = "%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n";
                salesdetails = "%1$-" + 13 + "." + 13 + "s %2$-" + 13 + "." + 13 + "s \r\n";

                // The empty 13-character first column pushes the title right, since every %N$-W.Ws
                // field is padded to and cut at W characters.
                String titlesales = String.format(salesdetails,
                        "", "SALES SUMMARY");

                writeTextLargeBold(titlesales);
                writeTextSummary("\r\n");

                totalsales = 0;
                totalnetsales = 0;
                totaldisc = 0;
                totalamntpaid = 0;
                printSalesDetailInner(vectorPrintSales, vectorPrintingPayment, totalpharmacyShortageInvoiceAmount, pharmacyShortageSummaryDetail, vectorPrinShortageSales);

                writeFormFeedForSalessummary();
            }else {
                ((Activity) context).runOnUiThread(new Runnable() {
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


    public void printBadReturnSummary(final Vector<TrxDetailsDO> badReturn) {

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

                // The eight leading blank lines move the header down the page before printing
                // starts.
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                printHeaderSummary();
                writeText("\r\n");

                String title = "%1$-" + 14 + "." + 14 + "s %2$-" + 11 + "." + 11 + "s \r\n";
                String title1 = String.format(title,
                        "", "BAD RETURNS");

                writeTextLargeBold(title1);
                writeText("\r\n");

                TrxHeaderDO trxHeaderDO = new TrxHeaderDO();


                for (int i = 0; i < 5; i++) {
                    TrxDetailsDO trxDetailsDO = new TrxDetailsDO();

                    trxDetailsDO.itemCode = "123456789";
                    trxDetailsDO.agencyName = "Item Description";
                    trxDetailsDO.taxType = "NET";
                    trxDetailsDO.priceUsedLevel1 = 1;
                    trxDetailsDO.priceUsedLevel2 = 1;
                    trxDetailsDO.priceUsedLevel3 = 0;
                    trxDetailsDO.calculatedDiscountAmount = 0;

                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                }
                isPageFinished = true;
                printBadReturnInner(badReturn);

                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                writeFormFeed();

            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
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
     * Uses the same reset and printer checks as the bad-return summary. The form feed is sent only
     * after the body completes.
     */
    public void printGoodReturnSummary(final Vector<TrxDetailsDO> goodreturnVec) {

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

                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");

                    printHeaderSummary();
                    writeText("\r\n");
                    String title = "%1$-" + 14 + "." + 14 + "s %2$-" + 12 + "." + 12 + "s \r\n";
                    String title1 = String.format(title,
                            "", "GOOD RETURNS");
                    writeTextLargeBold(title1);
                    writeText("\r\n");

                    TrxHeaderDO trxHeaderDO = new TrxHeaderDO();


                    for (int i = 0; i < 5; i++) {
                        TrxDetailsDO trxDetailsDO = new TrxDetailsDO();

                        trxDetailsDO.itemCode = "123456789";
                        trxDetailsDO.agencyName = "Item Description";
                        trxDetailsDO.taxType = "NET";
                        trxDetailsDO.priceUsedLevel1 = 1;
                        trxDetailsDO.priceUsedLevel2 = 1;
                        trxDetailsDO.priceUsedLevel3 = 0;
                        trxDetailsDO.calculatedDiscountAmount = 0;

                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                    }
                    isPageFinished = true;
                    printGoodReturnInner(goodreturnVec);


                } while (isPageFinished == false);

                writeFormFeed();

            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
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




    private void printGoodReturnInner
            (Vector<TrxDetailsDO> vecDetails) {

        // The amounts are doubles collected in a float, so large sums lose precision in the TOTAL
        // VALUE line.
        float totalGoodReturns = 0;
        writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                "ITEM#", "ENGLISH DESCRIPTION", "", "", "QTY(CS/PC)", "AMOUNT"));

        writeText("\r\n");

        int j = 20;
        // Rows are limited by j running from 20 up to 55, so at most 35 items print, and items
        // past the 35th are neither printed nor added to the total.
        for (int i = 0; i < vecDetails.size() && j < 55; i++, j++) {
            TrxDetailsDO doDetails = vecDetails.get(i);
            writeText(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                    "" + doDetails.itemCode, "" + doDetails.itemDescription, "", "", (doDetails.quantityLevel2) + "/" + (doDetails.quantityLevel1), "+" + doDetails.calculatedamnt));

            totalGoodReturns = (float) (totalGoodReturns + doDetails.calculatedamnt);

        }


        writeText("\r\n");
        writeText("\r\n");
        writeText("\r\n");

        writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                "", "", "", "", "", "__________________"));
        writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                "", "", "", "", "TOTAL VALUE:", "" + (totalGoodReturns)));

        // Pad the page with blank lines down to the footer position
        int remainingLines;
        // The page is padded with 55 - j blank lines; for example, 10 items leave j at 30 and add
        // 25 blank lines. Since j never exceeds 55, the loop always ends with remainingLines at 0,
        // so the signature footer below always prints.
        for (remainingLines = 55 - j; remainingLines > 0; remainingLines--) {
            writeText("\r\n");
        }

        if (remainingLines == 0) {
            // The long underscore string is cut to 80 characters by the format width.
            writeTextBold(String.format("%1$-" + 80 + "." + 80 + "s \r\n",
                    "_______________________________________________________________________________________________________________________________________________________________"));
            writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                    "STORE KEEPER", "", "", "", "SALESMAN", ""));
        }


    }

    private void printBadReturnInner(Vector<TrxDetailsDO> vecDetails) {

        // Columns 3, 4 and 6 have no '-' flag, so they are right-aligned. The others are
        // left-aligned, and each width is also a cut-off length.
        writeTextBold(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                "ITEM#  ", "DESCRIPTION", "CREDIT", "IN", "QTY(CS/PC)", "AMOUNT"));

        writeText(String.format("%1$-" + 78 + "." + 78 + "s \r\n",
                "______________________________________________________________________________________________________________________________________________________________________________________________________"));
        double total_qty = 0;
        double total_outer = 0;
        double total_inner = 0;

        for (int i = 0; i < vecDetails.size(); i++) {
            TrxDetailsDO doDetails = vecDetails.get(i);
            // total_qty sums calculatedamnt, so it is the money total, not a quantity. The
            // quantity column shows quantityLevel2/quantityLevel3.
            total_qty += doDetails.calculatedamnt;
            total_outer += doDetails.quantityLevel3;
            total_inner += doDetails.quantityLevel2;

            writeText(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                    "" + doDetails.itemCode, "" + doDetails.itemDescription, "N/A", "N/A", (doDetails.quantityLevel2) + "/" + (doDetails.quantityLevel3), "" + doDetails.calculatedamnt));
        }


        writeText(String.format("%1$-" + 78 + "." + 78 + "s \r\n",
                "______________________________________________________________________________________________________________________________________________________________________________________________________"));
        // SUB TOTAL and GRAND TOTAL show the same sums, because only one list is printed.
        writeText(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                "", "SUB TOTAL:", "N/A", "N/A", (total_inner) + "/" + (total_outer), "" + total_qty));
        writeText(String.format("%1$-" + 78 + "." + 78 + "s \r\n",
                "______________________________________________________________________________________________________________________________________________________________________________________________________"));

        writeTextBold(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                "", "GRAND TOTAL:", "N/A", "N/A", (total_inner) + "/" + (total_outer), "" + total_qty));

        writeText("\r\n");

        // deffAmt must be set before this runs, because its pattern decides the rounding before
        // digits are converted to English.
        writeTextBold(String.format("%1$-" + 24 + "." + 24 + "s %2$-" + 2 + "." + 2 + "s %3$" + 20 + "." + 20 + "s \r\n",
                "TOTAL RETURNS:", "", convertToEnglishDigits(deffAmt.format(total_qty))));

    }

    public void printSalesDetailInner(final Vector<TrxHeaderDO> vecSalesDetail,
                                       final Vector<PaymentHeaderDO> vectorPrintingPayment,
                                       double totalpharmacyShortageInvoiceAmount,
                                       String[] pharmacyShortageSummaryDetail,
                                       Vector<TrxHeaderDO> pharmacyShortageInvoiceHeaderDO)
            throws UnsupportedEncodingException, IOException {

        Vector<TrxHeaderDO> vecTrxHeaderCantractDO = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> vecTrxHeaderTCDO = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> vecTrxHeaderGCDO = new Vector<TrxHeaderDO>();

        int totalInvoice = 0;


        //Seperate out each type objects in a separate vector
        for (TrxHeaderDO headerDO : vecSalesDetail) {

            if (headerDO.cutomertype.equalsIgnoreCase("Cash")) {
                vecTrxHeaderCantractDO.add(headerDO);
            } else if (headerDO.cutomertype.equalsIgnoreCase("General Credit")) {
                vecTrxHeaderGCDO.add(headerDO);
            } else
                vecTrxHeaderTCDO.add(headerDO);

        }


        if (vecTrxHeaderCantractDO != null && vecTrxHeaderCantractDO.size() > 0) {

        } else {
            isFirstObjCompleted = true;
        }
        //first cash
        if (isFirstObjCompleted == false) {
            printSalesSummaryDetailsItemInner(vecTrxHeaderCantractDO, "TOTAL CASH INVOICES", "CASH INVOICES");
        }

        //second TC
        if (isFirstObjCompleted && !isSecondObjCompleted) {

            if (vecTrxHeaderTCDO != null && vecTrxHeaderTCDO.size() > 0) {
                // Section totals are cleared before each of the TC, GC and shortage sections, so
                // each section's totals start at zero.
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;

                printSalesSummaryDetailsItemInner(vecTrxHeaderTCDO, "TOTAL TC INVOICES", "TC INVOICES");


            } else {

                isSecondObjCompleted = true;
            }
        }

        //third GC
        if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted && !isFourthObjCompleted) {

            if (vecTrxHeaderGCDO != null && vecTrxHeaderGCDO.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;

                printSalesSummaryDetailsItemInner(vecTrxHeaderGCDO, "TOTAL GC INVOICES", "GC INVOICES");

            } else {
                isThirdObjCompleted = true;
            }


        }
        // The shortage section checks only the GC flag. It runs when GC is empty or was skipped as
        // empty, and it needs the fourth flag still false.
        if (isThirdObjCompleted && !isFourthObjCompleted) {

            if (pharmacyShortageInvoiceHeaderDO.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;

                printSalesSummaryDetailsItemInner(pharmacyShortageInvoiceHeaderDO, "TOTAL SHORTAGE INVOICES", "SHORTAGE INVOICES");

            } else {

                isFourthObjCompleted = true;
            }


        }
        // The invoice count covers cash, TC and GC headers only. Shortage invoices are not
        // included.
        totalInvoice = vecTrxHeaderCantractDO.size() + vecTrxHeaderTCDO.size() + vecTrxHeaderGCDO.size();
        int customerVisited = getcustomerVisit(vecSalesDetail);

        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","TOTAL NUMBER OF ISSUED INVOICE   :", "" + totalInvoice));
        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","TOTAL NUMBER OF CUSTOMER VISITED :", "" + customerVisited));

        writeTextSummary("\r\n");
        // Collections print only when all four sections were empty in this pass. A failure there
        // is logged and not rethrown, so the totals below still print.
        if (isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && isFourthObjCompleted) {

            // Print collection;
            try {
                printCollections(vectorPrintingPayment);
            } catch (Exception e) {
                LogUtils.errorLog("printCollections", e.getMessage());
            }

        }


        double mTotal = 0;
        // Each payment amount is parsed with StringUtils.getDouble. This sum is printed whether or
        // not the collections block ran.
        for (int i = 0; i < vectorPrintingPayment.size(); i++) {
            PaymentHeaderDO doDetails = vectorPrintingPayment.get(i);
            mTotal = mTotal + StringUtils.getDouble(doDetails.amount);
        }

        writeText(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 15 + "." + 15 + "s %3$" + 40 + "." + 40 + "s  \r\n",
                "", "", "__________________"));
        writeText(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 15 + "." + 15 + "s %3$" + 40 + "." + 40 + "s  \r\n",
                "", "TOTAL COLLECTIONS:", "" + convertToEnglishDigits(deffAmt.format(mTotal))));

        writeText(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 15 + "." + 15 + "s %3$" + 40 + "." + 40 + "s  \r\n",
                "", "", "=================="));

        writeTextSummary("\r\n");
        writeTextSummary("\r\n");

        writeTextSummary("\r\n");
        String temSHORTAGEINVOICEPERCENTAGES = "";
        // pharmacyShortageSummaryDetail needs at least two entries: [0] is the shortage amount and
        // [1] the percentage label. An empty label prints as "N/A".
        temSHORTAGEINVOICEPERCENTAGES = pharmacyShortageSummaryDetail[1];
        if (TextUtils.isEmpty(temSHORTAGEINVOICEPERCENTAGES))
            temSHORTAGEINVOICEPERCENTAGES = "N/A";

        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","COLLECTIONS GRAND TOTAL:", "" + convertToEnglishDigits(deffAmt.format(mTotal))));
        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","SHORTAGE INVOICE-COLLECTION (" + temSHORTAGEINVOICEPERCENTAGES + ") :", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(pharmacyShortageSummaryDetail[0])))));
        // The payable figure adds the shortage amount to mTotal after mTotal has been formatted
        // with deffAmt and parsed back. The sum therefore uses the same rounded value printed on
        // the COLLECTIONS GRAND TOTAL line.
        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","TOTAL PAYABLE BY SALESMAN :", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(pharmacyShortageSummaryDetail[0]) + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(mTotal)))))));


        // All four flags are cleared here, so the next call starts from the first section.
        // printSalesSummary resets only the first of them.
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isThirdObjCompleted = false;
        isFourthObjCompleted = false;
    }

    /**
     * Counts visits as changes of clientCode between neighbouring headers, so headers must be
     * grouped by customer. For example, codes A, A, B, A count as 3. An empty or one-item list
     * returns 1.
     */
    private int getcustomerVisit(Vector<TrxHeaderDO> objects) {

        int count = 1;
        for (int i = 0; i < objects.size() - 1; i++) {

            TrxHeaderDO previosItem = objects.get(i);
            TrxHeaderDO nextItem = objects.get(i + 1);
            if (!previosItem.clientCode.equalsIgnoreCase(nextItem.clientCode)) {
                count = count + 1;
            }

        }
        return count;
    }
    /**
     * Prints the collections section for the given invoices, followed by a signature footer and a
     * form feed. Only encoding and I/O errors are caught here, and they do not close the Bluetooth
     * link.
     */
    public void printCollections(final String[] arrSummery,
                                 final Vector<Customer_InvoiceDO> invoiceDOs,
                                 final String vatTRNNo,
                                 final String currencySymbol,
                                 final boolean isOmanVATStampUrl,
                                 final boolean isTakePicture,
                                 final String trnnumberPaylaod) {

        // With a null or empty invoice list nothing is printed and no message is shown, unlike the
        // missing-printer case.
        if (invoiceDOs != null && invoiceDOs.size() > 0) {

            totalPaymentSummeryPrice = 0;
            totalPaymentCashPrice = 0;
            totalPaymentCheckPrice = 0;
            totalPaymentPDCPrice = 0;
            outerCount = 0;
            innerCount = 0;

            int totalPayments = 0;
            for (Customer_InvoiceDO customer_invoiceDO : invoiceDOs) {
                totalPayments = totalPayments + customer_invoiceDO.vecPaymentDetailDOs.size();
            }
            // Ceiling division gives the page count: 26 payments need 1 page, and 27 need 2 at 26
            // per page.
            int totalPagesToBeGenerated = ((totalPayments + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount);

            if (linePrinter != null) {

                try {
                    // Cleared before the inner print so the page state from an earlier summary is
                    // not carried over.
                    isPageFinished = false;


                    writeTextSummary("\r\n");
                    writeTextLargeBold(String.format("%1$-" + 15 + "." + 15 + "s %2$-" + 20 + "." + 20 + "s \r\n", "", "COLLECTIONS"));

                    writeTextSummary("\r\n");

                    printCollectionsInner(arrSummery,
                            invoiceDOs,
                            0,
                            vatTRNNo, currencySymbol,
                            totalPagesToBeGenerated, isOmanVATStampUrl, isTakePicture);


                    /*customer signature block*/

                    TextUtils.isEmpty(trnnumberPaylaod);
                    printCommonFooter("Salesman Signature", "Customer Signature", "");

                    writeFormFeed();


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

}
