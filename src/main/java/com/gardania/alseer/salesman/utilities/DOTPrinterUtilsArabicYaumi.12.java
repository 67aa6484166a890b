package com.gardania.alseer.salesman.utilities;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class DOTPrinterUtilsArabicYaumi {
    private Preference preference;
    private float netSalesOrderAmount;
    private float netSalesOrderAmountNew;
    float totalDiscount;
    double totalTaxAmount;
    double totalDistributorDisc;
    double totalExciseDutyAmount;
    double totalNetAmount;
    /**
     * Lines reserved at the bottom of every page for the footer. Being static, the value is shared
     * by all instances.
     */
    private static int maxbottomLenth = 20;
    /**
     * Extra lines reserved for the totals block on top of the bottom reserve.
     */
    private static int maxTotalDetailLenth = 10;
    private int maxPrintLenth = 66;
    int focItemSize;
    int replaceItemSize;
    int salesOrderSize;

    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;

    private int pageCount = 0;

    private int linePrintedCount = 0;

    float totalCasesNew;

    float totalUnitNew;
    int count = 0;

    public boolean isPageFinished = false;

    /**
     * Each line carries the same fields twice. They appear left to right first, then mirrored with
     * each label after its value, e.g. "DATE x" and "x DATE".
     */
    private void printHeaderSummary() {
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""),
                "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), preference.getStringFromPreference(Preference.USER_NAME, "") + "        DOC", "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeTextLargeSummary(String.format("%1$-20.20s %2$20.20s %3$11.11s %4$14.14s \r", CalendarUtils.getDateTimePatternOns() + " DATE",
                preference.getStringFromPreference(Preference.USER_NAME, ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", "")));
        writeTextLargeSummary(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCount + "PAGE", "11021512545 DOC#", "SALES DATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary("\r\n");
    }

    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {
        // The 152-character underscore string is cut by the precision to 136 columns. The other
        // dividers cut the same string to 77 and 68.
        writeTextBoldSummary(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }


    public void printOrderDetailsInnerNew(JourneyPlanDO jpdo, TrxHeaderDO thdo, String docType, int pageNo, boolean isCustomerCopy) throws UnsupportedEncodingException, IOException {
        focItemSize = 0;
        replaceItemSize = 0;
        salesOrderSize = 0;
        //HEADER
        writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s", "CUST# " + jpdo.site, "TEL# " + jpdo.mobileNo1, "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.site + "    "));
        // The right column is right-aligned in 42 characters, so longer text is truncated from the
        // end.
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", jpdo.site.trim() + "-" + jpdo.siteName, "Arbic site name N/A" + jpdo.site));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "CUST. BARCODE: N/A", "N/A  :CUST. BARCODE"));
        writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate)));
        writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
        writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "SOP#  O-", ""));

        addNewLines(1);
        writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"));
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "       ",
                "                ",
                "                  ",
                "   ",
                "         ",
                "  CASE",
                " UNIT",
                "    CASH",
                "TOTAL",
                " "));
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "ITEM NO",
                "ENGLISH DESCRIPTION",
                "ARABIC DESCRIPTION",
                "UPC",
                "CASE/UNIT",
                "PRICE",
                "PRICE",
                "DISCOUNT",
                "TAX",
                "AMOUNT"));

        writehorinzontaldivider();

        addNewLines(1);

        // Totals and item counts are cleared on every call because the fields are shared across
        // documents printed with the same instance.
        totalCasesNew = 0.0f;
        totalUnitNew = 0.0f;
        totalDiscount = 0.0f;
        totalTaxAmount = 0.0f;
        totalExciseDutyAmount = 0.0f;
        totalNetAmount = 0.0f;
        totalDistributorDisc = 0.0f;

        salesOrderSize = getItemSize(thdo, "o");
        replaceItemSize = getItemSize(thdo, "R");
        focItemSize = getItemSize(thdo, "f");


        printSalesItems(thdo, isCustomerCopy);
        // Replacement lines are printed only when the transaction has a positive replacement
        // amount.
        if (thdo.replacementAmount > 0) {
            printReplacementItems(thdo, isCustomerCopy);
        }
        if (isFocItemAvailable(thdo)) {
            printFOCItems(thdo, isCustomerCopy);
        }

        // The summary block is printed only once count has reached the number of detail lines, so
        // earlier pages of a long invoice end with the footer alone.
        if (count >= thdo.arrTrxDetailsDOs.size()) {


            // Pads with blank lines until 33 lines (20 + 10 + 3) or fewer remain, so the summary
            // and payment block sit at the bottom of the page.
            while (this.isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                addNewLines(1);
            }

            // Resetting the row cursor here makes the next document start from its first row.
            linePrintedCount = 0;
            isPageFinished = true;
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(netSalesOrderAmount), ""));

            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGED RETURNS", "" + amountFormate.format(netSalesOrderAmountNew), ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+0.000", ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount), ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " TOTAL AMOUNT DUE", "+0.000", ""));
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
            // Net amount is sales plus damaged returns minus both discounts. For example, 120.000
            // + 10.000 - (5.000 + 2.500) = 122.500. Damaged returns are printed without a forced
            // sign, so their sign comes from netSalesOrderAmountNew itself.
            writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", "" + amountFormate.format((netSalesOrderAmount + netSalesOrderAmountNew - (thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount))), ""));
            writeTextLarge(String.format("%1$-66.66s \r\n", "=================================================================="));



            writeTextLargeBold(String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS"));
            writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));

            // customerPaymentType must not be null, or equalsIgnoreCase throws before the cheque
            // line is written.
            if (jpdo.customerPaymentType.equalsIgnoreCase("CASH")) {
                writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", ""));
            } else {
                writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", ""));
            }
        }


        // Pads until 25 lines (20 + 5) or fewer remain, so the closing rule lands at the same
        // height on every page.
        while (this.isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }

        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        addNewLines(1);

        isPageFinished = true;
    }

    public void printPaymentDetailInnerNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> arr, int pageNo, ArrayList<PaymentHeaderDO> arrayListCheques) throws IOException {
        if (TextUtils.isEmpty(jpdo.arabicSiteName)) {
            // "%3$34.30s" keeps at most 30 characters of the site name and right-aligns them in 34
            // columns.
            writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$34.30s %4$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "  " + jpdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        } else {
            // With an Arabic site name present, the date moves to its own line instead of sharing
            // the route line.
            writeTextLarge(String.format("%1$-12.12s %2$11.11s", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, "")));
            addNewLines(1);
            writeTextLarge(String.format("%1$21.21s \r\n", "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        }

        // Each header line written above is charged against the page budget. Five are charged
        // together for the customer line, the column titles, the rule and the blank lines around
        // them.
        maxPrintLenth = maxPrintLenth - 1;

        writeTextLarge(String.format("%1$-6.6s %2$-15.15s %3$33.33s %4$17.17s %5$-5.5s", this.pageCount + " page", phdo.preReceiptId + "DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC# " + phdo.preReceiptId, "PAGE " + this.pageCount));
        maxPrintLenth = maxPrintLenth - 1;

        addNewLines(2);
        printCommonHeader("ACCOUNTS RECEIVABLE");
        maxPrintLenth = maxPrintLenth - 1;

        addNewLines(1);
        writeTextLarge(String.format("%1$-20.20s \r\n", "CUST # " + jpdo.site));
        addNewLines(1);
        writeTextLarge(String.format("%1$-16.16s %2$-15.15s %3$16.16s %4$15.15s %5$14.14s\r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT",   "INVOICE BAL.", "AMOUNT PAID"));
        writeTextLarge(String.format("%1$80.80s \r\n", "--------------------------------------------------------------------------------"));

        maxPrintLenth = maxPrintLenth - 5;


        // vecPaymentDetails must hold at least one element, or get(0) throws
        // IndexOutOfBoundsException.
        PaymentDetailDO ipdo = phdo.vecPaymentDetails.get(0);

        Double sumTotal = (double) 0;

        // Rows resume at linePrintedCount, so a call after a full page continues with the first
        // invoice not yet printed. 39 lines (20 + 10 + 9) stay reserved for the totals, the
        // payments table and the footer. sumTotal only covers rows printed in this call.
        for (int cOunt = linePrintedCount; cOunt < arr.size(); cOunt++) {
            if (this.isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = arr.get(cOunt);
                writeTextLarge(String.format("%1$-16.16s %2$-15.15s %3$16.16s %4$15.15s %5$14.14s\r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate), deffAmt.format(StringUtils.getDouble(pido.totalAmount)), deffAmt
                        .format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount))));

                sumTotal = sumTotal + StringUtils.getDouble(pido.payingAmount);

                maxPrintLenth = maxPrintLenth - 1;
                linePrintedCount++;
            } else {
                break;
            }
        }


        writeTextLarge(String.format("%1$-16.16s %2$-15.15s %3$16.16s %4$15.15s %5$14.14s\r\n", "",  "","", "","============="));
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$22.22s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble("" + sumTotal))));


        addNewLines(1);
        writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
        addNewLines(1);
        writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));
        maxPrintLenth = maxPrintLenth - 4;

        String paymentType, checkNo = "";
        paymentType = "";
        boolean isPaymentTypeWritenOnce = false;
        int chkCount = 0;

        double totalBal = 0;

        boolean isMore11Digit = false;
        for (int cOunt = 0; cOunt < arr.size(); cOunt++) {


            if (this.isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = arr.get(cOunt);

                paymentType = "";
                isPaymentTypeWritenOnce = false;
                checkNo = " ";
                chkCount = 0;

                // Builds a comma-joined list of the first payment detail's type code from every
                // cheque header, e.g. "CASH,CHQ". checkNo starts as a single space, so it is never
                // empty and cheque numbers are appended with no separator. For " " + "1234" +
                // "5678" the result is " 12345678". Every header needs at least one payment detail
                // or get(0) throws.
                for (PaymentHeaderDO paymentHeaderDO : arrayListCheques) {

                    if (arrayListCheques.indexOf(paymentHeaderDO) < arrayListCheques.size() - 1) {
                        if (!paymentType.equalsIgnoreCase("")) {
                            paymentType += "," + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isPaymentTypeWritenOnce) {
                                paymentType = paymentType + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isPaymentTypeWritenOnce = true;
                            }
                        }

                        if (!checkNo.equalsIgnoreCase("")) {
                            checkNo += paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (chkCount == 0) {
                                checkNo = checkNo + paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    } else {
                        if (!paymentType.equalsIgnoreCase("")) {
                            paymentType += "," + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isPaymentTypeWritenOnce) {
                                paymentType = paymentType + paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isPaymentTypeWritenOnce = true;
                            }
                        }

                        if (!checkNo.equalsIgnoreCase("")) {
                            checkNo += paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (chkCount == 0) {
                                checkNo = checkNo + paymentHeaderDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    }


                    chkCount++;
                }

                // The balance is added to totalBal before the per-row floor, so an overpaid
                // invoice lowers the total. Balance 50.000 with 80.000 paid prints 0.000 on its
                // row but adds -30.000 to totalBal, which is only floored at zero after the loop.
                Double currentBal = StringUtils.getDouble(pido.lastbalance) - StringUtils.getDouble(pido.payingAmount);

                totalBal = totalBal + currentBal;
                if (currentBal < 0) {
                    currentBal = 0.0;
                }

                // payment types longer than the column continue on a second line
                if (paymentType.length() > 11) {
                    writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), paymentType.substring(0, 11), checkNo, "" + deffAmt
                            .format(StringUtils.getDouble(pido.lastbalance)), "" + deffAmt.format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBal)));

                    writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate),  "", paymentType.substring(11, paymentType.length()), "", "", "", "", ""));

                    isMore11Digit = true;
                } else {


                    writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), paymentType, checkNo, "" + deffAmt.format(StringUtils.getDouble(pido.lastbalance)), "" + deffAmt
                            .format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBal)));

                }


                maxPrintLenth = maxPrintLenth - 1;

                linePrintedCount++;
            } else {
                break;
            }
        }



        if (totalBal < 0) {
            totalBal = 0;
        }
        addNewLines(1);

        writeTextCompressBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble("" + sumTotal)), "", ""));
        addNewLines(1);
        writeTextCompressBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "CURRENT BALANCE", deffAmt.format(totalBal), "", "", ""));

        maxPrintLenth = maxPrintLenth - (2);


        while (this.isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }
        writeTextLarge(String.format("%1$80.80s \r\n", "--------------------------------------------------------------------------------"));

        // The trailing blank line is written only when no payment row was split over two lines.
        if (!isMore11Digit) {
            addNewLines(1);
        }
        linePrintedCount = 0;
        isPageFinished = true;
    }

    /**
     * Collections.sort is stable, so invoices with equal cheque dates keep their incoming order. A
     * null chequeDate on the left side throws.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> vectInvoiceDOs) {
        Collections.sort(vectInvoiceDOs, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO lhs, Customer_InvoiceDO rhs) {
                return lhs.chequeDate.compareTo(rhs.chequeDate);
            }
        });
    }

    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> vectInvoiceDOs) {
        Collections.sort(vectInvoiceDOs, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO lhs, Customer_InvoiceDO rhs) {
                return lhs.receiptNo.compareTo(rhs.receiptNo);
            }
        });
    }

    /**
     * Both dates must be "dd/MM/yyyy". Unparsable input leaves the result at 0. The conversion
     * truncates toward zero, so partial days are dropped, and the result is negative when the
     * invoice date is after todayDate. Dates are read in the default time zone, so a span that
     * crosses a daylight-saving change can come out one day short.
     */
    public long dateDiffence(String invoiceDate, String todayDate) {

        long diffInDaysLong = 0;
        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");

        //Setting dates
        Date date1;
        try {
            date1 = dates.parse(invoiceDate);
            Date date2 = dates.parse(todayDate);
            long diff = date2.getTime() - date1.getTime();
            diffInDaysLong = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffInDaysLong;
    }


    /**
     * maxPrintLenth is the remaining line budget of the current page, starting at 66, and callers
     * subtract one for each line they write. Space is available only while the budget is strictly
     * greater than the lines the caller reserves for the rest of the page. With 40 lines left and
     * a reserve of 39, one more row fits. With 39 left, it does not.
     */
    public boolean isPageAvailable(int sequencesLenth) {
        boolean isPageAvailable;

        if (this.maxPrintLenth > sequencesLenth) {
            isPageAvailable = true;
        } else {
            isPageAvailable = false;
        }
        return isPageAvailable;
    }

    public void writehorinzontaldivider()
            throws UnsupportedEncodingException, IOException {
        writeTextCompressBold(String
                .format("%1$-136.136s \r\n",
                        "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividernew()
            throws UnsupportedEncodingException, IOException {
        writeTextCompressBold(String
                .format("%1$-77.77s \r\n",
                        "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividerlargenew()
            throws UnsupportedEncodingException, IOException {
        writeTextLargeBold(String
                .format("%1$-68.68s \r\n",
                        "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Returns the format and text as a pair so the caller can format the line itself.
     */
    public String[] gethorinzontaldivider()
            throws UnsupportedEncodingException, IOException {
        String[] horizontalDivider = {"%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"};
        return horizontalDivider;
    }

    /**
     * Case-insensitive and stable, so strings differing only in case keep their input order.
     */
    public void sort(Vector<String> vec) {
        Collections.sort(vec, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });
    }
}
