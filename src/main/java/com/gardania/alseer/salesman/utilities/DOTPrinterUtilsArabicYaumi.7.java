package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Holds per-job page state in its fields (flags, line counters, running totals), so an instance
 * should be used for one print job at a time.
 */
public class DOTPrinterUtilsArabicYaumi {

    /*Print fields*/
    private int maxPrintLenth = 66;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    public boolean isPageFinished = false;
    private boolean isNormalInitialized;
    private boolean isFOCInitialized;
    private boolean isDamagedInitialized;
    float totalCasesNew;
    float totalUnitNew;
    float totalDiscount;
    double totalTaxAmount;
    double totalDistributorDisc;
    float totalOrderValue;
    private Context context;
    LinePrinter linePrinter = null;
    private DecimalFormat amountFormate;
    float totalDiscountAmount = 0;
    private int linePrintedCount = 0;
    /*collection variables*/
    double totalAmount;
    double totalNetAmount;
    double totalExciseDutyAmount;
    private float totalSalesCollection;
    private float totalPaymentSummeryPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentCashPrice;

    private float totalPaymentPDCPrice;

    /*PaymentSummery*/
    private int maxPaymentSummeryCount = 26;
    private int outerCount = 0;
    private int innerCount = 0;

    /**
     * Prints one page per call and keeps its progress in fields, so the same instance must be
     * called repeatedly for one transaction. Sections go in order: normal items, then FOC, then
     * damaged/replacement, then the summary and page bottom.
     */
    public void printOrderDetailsInnerArabicFull(JourneyPlanDO jpdo, TrxHeaderDO thdo, String copyInfo, int pageNo, ArrayList<RoundDO> arrFocRounds, boolean isFromSO) throws UnsupportedEncodingException, IOException {

        // An empty normal list skips the first section on every call and zeroes the distributor
        // discount.
        if (thdo.arrNormalTrxDetailsDOs.size() <= 0) {
            isFirstObjCompleted = true;
            totalDistributorDisc = 0;
        }

        if (!isFirstObjCompleted) {

            // Totals are zeroed only once per section, so they keep adding up across the pages of
            // that section.
            if (!isNormalInitialized) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalTaxAmount = 0;
                totalExciseDutyAmount = 0;
                totalNetAmount = 0;
                totalDistributorDisc = 0;
                totalOrderValue = 0;
                isNormalInitialized = true;
            }

            printOrderDetailsItemInnerArabicFull(thdo, thdo.arrNormalTrxDetailsDOs, "SALES", pageNo, arrFocRounds, isFromSO);
        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            //Print Free Of Cost

            if (thdo.arrFOCTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;
            } else if (thdo.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth /*SUMMERY HEADER*/ + maxbottomLenthNew /*SUMMERY*/ + 6 /*normal FOC*/)) {
                String trnxtypename = AppConstants.FOC;
                if (!isFOCInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalTaxAmount = 0;
                    totalExciseDutyAmount = 0;
                    totalNetAmount = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    isFOCInitialized = true;
                }
                printOrderDetailsItemInnerArabicFull(thdo, thdo.arrFOCTrxDetailsDOs, trnxtypename, pageNo, arrFocRounds, isFromSO);
            }


        }


        if (isFirstObjCompleted && isSecondObjCompleted) {
            //Print Damaged / Replacement
            if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
            } else if (thdo.arrReplacementTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
                String name = AppConstants.DAMAGED_RETURN;
                if (!isDamagedInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalTaxAmount = 0;
                    totalExciseDutyAmount = 0;
                    totalNetAmount = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    isDamagedInitialized = true;
                }
                printOrderDetailsItemInnerArabicFull(thdo, thdo.arrReplacementTrxDetailsDOs, name, pageNo, arrFocRounds, isFromSO);
            }
        }


        if (isPageFinished) {
            //Print Bottom of the Page
            if (isFirstObjCompleted && isSecondObjCompleted) {

                // Pads with blank lines until isPageAvailable reports no room for 33 lines (bottom
                // 20, summary 10, plus 3).
                while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                    addNewLines(1);
                }
                linePrintedCount = 0;

                isPageFinished = true;

                try {
                    // A flush failure is only logged, and printing goes on.
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                    writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$11.11s", "    SHORTAGE AMOUNT", "" + amountFormate.format(thdo.totalAmount), ""));
                    // maxPrintLenth counts the lines left on the page, so writes that do not go
                    // through addNewLines are taken off by hand.
                    maxPrintLenth--;
                } else {
                    float taxpercentage = 0;
                    // The rate comes from the first detail line only and stays 0 when there are no
                    // details.
                    if (thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0) {
                        taxpercentage = thdo.arrTrxDetailsDOs.get(0).taxPercentage;
                    }
                    if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Invoice Summary", ""));
                        addNewLines( 1);

                        //Print Line -------------------------
                        writeTextLarge("" + String.format("%1$-30.30s %2$-15.15s %3$-25.25s \r\n", "----------------", "", "------------------"));
                        maxPrintLenth--;
                    } else {
                        addNewLines(2);
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Gross Sales", "" + amountFormate.format(thdo.totalAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Redistribution Fee", "-" + amountFormate.format(thdo.totalDistributorDiscountAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "VAT " + amountFormate.format(taxpercentage) + " @ net Sales", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Excise Duty", "" + amountFormate.format(thdo.totalExciseDutyAmount)));
                        addNewLines(1);
                    }
                    if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Sales adds the replacement amount back and Wastage takes it off again,
                        // e.g. total 100 and replacement 10 print 110 and -10.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales", amountFormate.format(thdo.totalAmount + thdo.replacementAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Wastage", "-" + amountFormate.format(thdo.replacementAmount)));
                        addNewLines(1);

                        // For example, total 100, discount 10, excise 5 and promo 2 print 93.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Total Before V.A.T", "" + amountFormate.format((thdo.totalAmount - thdo.totalDiscountAmount) + thdo.totalExciseDutyAmount - thdo.totalPromoDiscountAmount)));
                        addNewLines(1);

                        // The tax total includes excise duty, so VAT is tax minus excise, e.g. tax
                        // 15 and excise 5 print 10. The "(5)" in the label is fixed text, not
                        // taxpercentage.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "V.A.T (5)", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$-15.15s %3$-25.25s \r\n", "", "----------------", ""));
                        addNewLines(1);


                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Net Sales", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);


                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "For Payment", ""));
                        addNewLines(1);

                        // NET DUE and REMAINING DUE always print a fixed 0.00.
                        writeTextLarge(String.format("%1$-30.30s %2$15.15s", "NET DUE THIS INVOICE", "0.00"));
                        addNewLines(1);

                        // This also subtracts the other discount, so it differs from Net Sales and
                        // CASH PAID whenever that discount is non-zero.
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "TOTAL AMOUNT DUE", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalOtherDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$-15.15s %3$-25.25s \r\n", "", "----------------", ""));
                        addNewLines(1);

                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "CASH PAID", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);

                        writeTextLarge(String.format("%1$-30.30s %2$15.15s", "REMAINING DUE", "0.00"));
                        addNewLines(1);

                    } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
                        writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Net Amount", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalPromoDiscountAmount + thdo.totalTAXAmount)));
                        addNewLines(1);
                        maxPrintLenth--;
                    }
                }
            }


            // Leaves the bottom area plus 5 lines free, and pads only when that count is positive.
            if (maxPrintLenth - maxbottomLenth - 5 > 0)
                addNewLines(maxPrintLenth - maxbottomLenth - 5);


            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            maxPrintLenth--;
            addNewLines(1);

        }
        //Fill the rest of the page above the bottom area
        if (maxPrintLenth - maxbottomLenth > 0)
            addNewLines(maxPrintLenth - maxbottomLenth);

    }

    private static int maxbottomLenthNew = 13;
    private  arabic864 Arabic6822;

    /**
     * Right-aligns the text so it ends at column counttotal, e.g. length 8 and counttotal 20 give
     * 12 spaces. The width is taken from the text before conversion. Clamping to 1 keeps the
     * format width positive, because 0 or a negative number would not be a plain width.
     */
    private void addArabicPaddingLeft(String content, int counttotal) {
        int indexof = counttotal - content.length();
        writeTextLarge(String.format("%" + (indexof > 0 ? indexof : 1) + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
        addNewLines(1);
    }

    private void addArabicPaddingLeftWithoutNewLine(String content, int counttotal) {
        int indexof = counttotal - content.length();
        writeTextLarge(String.format("%" + (indexof > 0 ? indexof : 1) + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));

    }

    private void addArabicPaddingLeftWithoutNewLineCompressBold(String content, int counttotal) {
        int indexof = counttotal - content.length();
        writeTextCompressBold(String.format("%" + (indexof > 0 ? indexof : 1) + "s", ""));
        writeTextCompressBold(Arabic6822.Convert(content, false));

    }


    //    Collection
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> arrInvoices) throws UnsupportedEncodingException, IOException {

        //Print the titles and horizontal dashes
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));
        writehorinzontaldivider();


        // Starts at linePrintedCount so rows printed on earlier pages are skipped. A row is
        // printed only while room remains for 30 lines (bottom 20, summary header 10).
        for (int ii = linePrintedCount; ii < arrInvoices.size(); ii++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth /*SUMMERY HEADER*/)) {
                /*update total amounts*/
                Customer_InvoiceDO customerInvoiceDO = arrInvoices.get(ii);
                // The subtotal keeps adding across pages and is not reset in this class.
                totalSalesCollection += StringUtils.getFloat(customerInvoiceDO.amount);

                // Rows that are not cheques print "0" in the cheque number, date and bank columns.
                String checkDate = "0", checkNo = "0", bankName = "0";

                if (customerInvoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    checkDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDO.chequeDate);
                    bankName = customerInvoiceDO.bankName;
                    checkNo = customerInvoiceDO.chequeNo;
                }

                String customerCode = "" + customerInvoiceDO.customerSiteId;
                String customerName = "" + customerInvoiceDO.siteName;
                String proformaInvoice = "" + amountFormate.format(StringUtils.getFloat(customerInvoiceDO.amount));
                writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                        "" + customerInvoiceDO.receiptNo, "" + customerCode, "" + customerName, "" + checkNo, "" + checkDate, "" + bankName, "" + proformaInvoice));


                linePrintedCount++;
            } else {
                //SUMMERY HEADER NOT FIT * STOP
                break;// Leave For loop
            }
        }
        /*update complete status*/
        if (linePrintedCount >= arrInvoices.size()) {
            // The counter is reset only after the last row, so the subtotal appears only on the
            // page where the list ends.
            linePrintedCount = 0;
            isPageFinished = true;

            /*Writing total Amount*/
            writehorinzontaldivider();

            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "", "", "Sub Total", "", "", "", "" + amountFormate.format((totalSalesCollection))));

        }

    }

    /**
     * arrTrxHeader is checked only for emptiness. With headers present, collections print only if
     * 35 lines fit (table headers 10, bottom 20, next headers 5).
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> arrTrxHeader, Vector<Customer_InvoiceDO> arrCollections) throws UnsupportedEncodingException, IOException {
        if (arrTrxHeader.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            if (arrCollections.size() > 0 && isPageAvailable(maxTotalDetailLenth /*Table headers*/ + maxbottomLenth + 5 /*Next Table headers*/)) {
                printSalesSummaryReportCollectionInner(arrCollections);
            } else if (arrCollections.size() <= 0) {
                isPageFinished = true;
                //Payment Completed
            }
        } else {
            if (arrCollections.size() > 0) {
                printSalesSummaryReportCollectionInner(arrCollections);
            } else {
                isPageFinished = true;
                //Payment Completed
            }
        }
        // Pads the page until only the bottom area remains.
        while (isPageAvailable(maxbottomLenth)) {
            //Print Bottom of the Page
            writeText("\r\n");
        }
    }


    //    Payment Summery
    public void printPaymentSummary(final Vector<Customer_InvoiceDO> arrCustomerInvoices, String totalAmmountWithoutVat, String remainingPayment, final boolean isCheque_Cash_IntialFilter, final boolean isChequeORCash, String isDuplicate) {
        // Null or empty input returns without printing anything, including the device-unreachable
        // toast.
        if (arrCustomerInvoices == null || arrCustomerInvoices.size() <= 0) {
            return;
        }

        // Totals and counters are reset on every call, so the results of an earlier summary do not
        // carry over.
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        outerCount = 0;
        innerCount = 0;

        /*CAlculate Total Printable size*/
        int taotalPrintablePaymentsTranactions = 0;
        for (Customer_InvoiceDO customer_invoiceDO : arrCustomerInvoices) {
            taotalPrintablePaymentsTranactions = taotalPrintablePaymentsTranactions + customer_invoiceDO.vecPaymentDetailDOs.size();
        }

        // Ceiling division, e.g. 27 payment lines at 26 per page give 2 pages.
        int pageCount = (taotalPrintablePaymentsTranactions + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;


        if (linePrinter != null) {

            int startIndex = 0;
            try {


                // One iteration prints one page. isPageFinished is cleared first, and the loop
                // repeats until it is true after a page.
                do {
                    isPageFinished = false;


                    String paymentSummeryTitle = "PAYMENTS RECEIVED SUMMARY";
                    if (isCheque_Cash_IntialFilter) {
                        if (isChequeORCash) {
                            paymentSummeryTitle = "CASH PAYMENTS RECEIVED SUMMARY";
                        } else {
                            paymentSummeryTitle = "CHEQUE PAYMENTS RECEIVED SUMMARY";
                        }

                    }

                    int length = paymentSummeryTitle.length();
                    // Centres the title in 68 columns, e.g. a title of length 25 gets 21 spaces
                    // plus the separating space.
                    int reamining = (68 - length) / 2;
                    writeTextLargeBold(String.format("%1$-" + reamining + "." + reamining + "s %2$-" + length + "." + length + "s \r\n", "", paymentSummeryTitle));


                    printPaymentSummaryInner(arrCustomerInvoices, startIndex, totalAmmountWithoutVat, remainingPayment, pageCount, isCheque_Cash_IntialFilter, isChequeORCash);

                    // Reassigning the parameter means only the first page can be labelled
                    // "Original"; from the second page on the value is "Original", which is not
                    // empty, so every later page gets "DUPLICATE".
                    isDuplicate = TextUtils.isEmpty(isDuplicate) ? "Original" : "DUPLICATE";
                    printCommonFooter("Salesman Signature", "Customer Signature", isDuplicate);
                    // startIndex is the page number passed to the inner printer, starting at 0.
                    startIndex = startIndex + 1;


                } while (!isPageFinished);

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
