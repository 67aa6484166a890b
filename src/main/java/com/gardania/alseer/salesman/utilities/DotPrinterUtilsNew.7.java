package com.gardania.alseer.salesman.utilities;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DotPrinterUtilsNew {



    private int pageCount = 0;
    int focItemSize;
    int replaceItemSize;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;
    int salesOrderSize;
    float totalCasesNew;
    float totalUnitNew, totalDiscount;
    private float netSalesOrderAmount;
    private float netSalesOrderAmountNew;
    private int linePrintedCount = 0;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    int count = 0;
    public boolean isPageFinished = false;

    private Preference preference;

    private void printHeaderReturns() {
        // Every %N$W.Ws both pads and truncates to W characters, so a long value is cut instead of
        // pushing later columns out of line. This header writes only fixed literal text.
        writeText(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s",
                "ROUTE#" + " " + "1103",
                "SMAN#" + " " + "7623",
                "JOHN SAMPLE SALESMAN DOC ",
                "DATE" + " " + "19/06/16" + " " + "11:28",
                "TIME 11:28"));
        writeText(String.format("%1$-10.10s %2$22.22s %3$17.17s %4$13.13s %5$13.13s",
                "11:28",
                "19/06/16" + " " + "ARABIC ARABIC",
                "          ",
                "7817 ARABIC",
                " 11013 ARABIC"));

        writeText("\r\n");

        writeText(String.format("%1$-15.15s %2$8.8s %3$21.21s %4$21.21s %5$10.10s",
                "1" + " " + "ARBIC 123456",
                "ARABIC",
                "SALESMAN DATE" + " " + "19/06/16",
                "DOC# 123456",
                "PAGE 1"));
        writeText("\r\n");
        writeText("\r\n");

    }

    /**
     * LinkedHashMap iteration follows insertion order, so lines print in the order the entries
     * were put. A null value prints as the text "null" because of the string concatenation.
     */
    private void printInner(LinkedHashMap<String, String> map)

    {
        for (String key : map.keySet()) {
            String value = map.get(key);
            // The empty first argument gives a 5-space left margin. The key is cut at 45
            // characters and the value at 10, right-aligned.
            writeTextLargeSummary(String.format
                    ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                            "",
                            "" + key,
                            "" + value));

        }

    }

    /**
     * Only currentBalanceTitleBalance reaches the printout; the other arguments are not read here.
     */
    private void printFooter1(Double cashSales, Double checkSales, String siteNametitleBalance, double currentBalanceTitleBalance) {
        writeText("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                        "",
                        "",
                        "--------------------"));

        writeText("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                        "",
                        "CASH DUE FROM SALESMAN",
                        "" + convertToEnglishDigits(deffAmt.format(currentBalanceTitleBalance))));
        // Several blank lines leave writing space for the handwritten additions and deductions
        // below.
        writeText("\r\n\n");


        writeText("\r\n\n");
        writeText("\r\n\n");
        writeText("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-52.52s ",
                        "",
                        "OTHER ADDITIONS/DEDUCTIONS"));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
                        "",
                        "1." + "",
                        "-------------------------------------------"));

        writeTextLargeSummary("\r\n\r\n");
        writeTextLargeSummary(String.format
                ("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
                        "",
                        "2." + "",
                        "-------------------------------------------"));
        writeTextLargeSummary("\n\n");
        writeTextLargeSummary(String.format
                ("%1$-5.5s %2$-45.45s %3$10.10s \r\n",
                        "",
                        "FINAL CASH AMOUNT DUE FROM SALESMAN",
                        "-----------------"));
        writeTextLargeSummary("\r\n\n");

        // The three underlines line up with the signature labels written next, one 22-, 22- and
        // 20-character column each.
        writeTextLargeSummary(String.format
                ("%1$-22.22s %2$-22.22s %3$20.20s",
                        "-------------------",
                        "--------------------",
                        "--------------------"));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format
                ("%1$-22.22s %2$-22.22s %3$20.20s",
                        "SALESMAN SIGNATURE",
                        "SUPERVISOR SIGNATURE",
                        "ACCOUNTANT SIGNATURE"));
        writeTextLargeSummary("\r\n");

    }

    public void printDailyJPCustomers(ArrayList<JourneyPlanDO> jpCustomersdoList) {
        linePrintedCount = 0;
        // Repeats the full page header once per page until printJPInner reports the list is done
        // through isPageFinished. The do-while means an empty list still produces one headed page.
        do {
            writeTextLarge(String.format
                    ("%1$-12.12s %2$11.11s %3$15.15s %4$25.25s \r\n",
                            "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                            "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                            "  ",
                            "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " TIME " + CalendarUtils.getHoursAndMins()));

            writeTextLarge(String.format
                    ("%1$-25.25s %2$-15.15s %3$11.11s %4$12.12s \r\n",
                            CalendarUtils.getHoursAndMins() + " TIME " + CalendarUtils.getCurrentDateAsStringForPrint() + " DOC DATE",
                            "",
                            "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                            "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

            // The page number is taken before printJPInner increments pageCount for the page being
            // printed.
            writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
                    pageCount + " page", "",
                    "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                            CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                    " ", "PAGE " + pageCount));
            writeText("\r\n");
            printCommonHeader("CUSTOMER LIST - TODAY'S SCHEDULE");
            writeText("\r\n");


            writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
                    "CUSTOMERS".toUpperCase(),
                    "English Name".toUpperCase(),
                    "ARABIC Name".toUpperCase(),
                    "Payment Type".toUpperCase(),
                    "PHONE",
                    "CONTACT NAME".toUpperCase()));
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            printJPInner(jpCustomersdoList);
        } while (!isPageFinished);
        // Draws the closing rule only if isPageAvailable(maxbottomLenth) still holds after the
        // last page, then pads with blank lines.
        if (isPageAvailable(maxbottomLenth)) {

            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

        }
        while (isPageAvailable(maxbottomLenth))
            writeText("\r\n");
    }

    // Prints up to 40 customers per page and pads the rest of the page with blank lines.
    private void printJPInner(ArrayList<JourneyPlanDO> jpCustomersdoList) {
        // pageCount is only ever incremented in this class and nothing here resets it, so
        // numbering continues across calls on the same instance.
        ++pageCount;
        // Resumes from where the previous page stopped, because linePrintedCount keeps its value
        // between calls while the list is unfinished.
        int i = linePrintedCount;
        int count1 = 0;
        while (i < jpCustomersdoList.size()) {
            JourneyPlanDO jpdo = jpCustomersdoList.get(i);
            writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
                    jpdo.site,
                    jpdo.siteName,
                    jpdo.SiteName_ar,
                    jpdo.printPaymentType,
                    jpdo.phoneNumber,
                    jpdo.contectPersonName));
            ++count1;
            ++i;
            ++linePrintedCount;
            if (count1 == 40) {
                break;
            }
        }
        // Worked numbers: a full page of 40 rows is followed by 44 - 40 + 4 = 8 blank lines, and a
        // page of 10 rows by 38, so the next page header lands at the same position every time.
        int remainLines = 44 - count1 + 4;
        for (int j = 0; j < remainLines; j++) {
            writeText("\r\n");
        }
        // Completion is judged on the shared linePrintedCount, not on count1. Resetting it to 0
        // lets the next report start from the first entry. With an empty list no rows are printed,
        // 48 blank lines follow, and 0 >= 0 ends paging at once.
        if (linePrintedCount >= jpCustomersdoList.size()) {
            isPageFinished = true;
            linePrintedCount = 0;
        } else isPageFinished = false;

    }

    public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> piDOList, int siteSize) throws IOException {
        writeTextLarge(String.format
                ("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n",
                        "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                        "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                        "  " + jpdo.siteName,
                        "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));

        writeTextLarge(String.format
                ("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n",
                        "" + CalendarUtils.getHoursAndMins() + "" + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE",
                        jpdo.siteName,
                        "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                        "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

        // The page number is printed before any invoice row is written. This method itself never
        // changes pageCount.
        writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
                pageCount + " page", phdo.preReceiptId + " DOC# ",
                "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                "DOC# " + phdo.preReceiptId,
                "PAGE " + pageCount));
        writeText("\r\n");
        printCommonHeader("ACCOUNTS RECEIVABLE");
        writeText("\r\n");
        writeTextLarge(String.format
                ("%1$-20.20s \r\n",
                        "CUST # " + jpdo.site));
        writeTextLarge(String.format
                ("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n",
                        "" + jpdo.siteName,
                        "",
                        ""));

        writeTextLarge(String.format
                ("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                        "INVOICE#",
                        "INVOICE DATE",
                        "INVOICE AMOUNT",
                        "INVOICE BAL.",
                        "AMOUNT PAID"));

        writeTextLarge(String.format
                ("%1$68.68s \r\n",
                        "--------------------------------------------------------------------"));
        // Only the first payment detail is read. Its payment type, cheque number and Amount are
        // shown against every invoice row and in both totals lines.
        PaymentDetailDO pddo = phdo.vecPaymentDetails.get(0);
        // This loop resumes at linePrintedCount, while the second table further down always starts
        // at index 0. Both loops advance linePrintedCount.
        int i = linePrintedCount;
        while (i < piDOList.size()) {
            // The threshold passed here is 20 + 10 + 9 = 39. Rows stop at the first refusal, and
            // the totals that follow are still written.
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = piDOList.get(i);
                writeTextLarge(String.format
                        ("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                                pido.invoiceNo,
                                CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate),
                                deffAmt.format(StringUtils.getDouble(pido.totalAmount)),
                                deffAmt.format(StringUtils.getDouble(pido.lastbalance)),
                                deffAmt.format(StringUtils.getDouble(pido.payingAmount))));
                ++i;
                ++linePrintedCount;
            } else {
                break;
            }
        }
        writeTextLarge(String.format
                ("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                        "",
                        "",
                        "",
                        "",
                        "============="));
        writeTextLarge(String.format
                ("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n",
                        "",
                        "",
                        "",
                        "TOTAL AMOUNT PAID",
                        deffAmt.format(StringUtils.getDouble(pddo.Amount))));
        writeText("\r\n");
        writeTextLarge(String.format
                ("%1$-20.20s \r\n",
                        "TOTAL PAYMENTS"));

        writeText("\r\n");

        writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                "INVOICE NO.",
                "INVOICE DATE",
                "PAYMENT DATE",
                "PAYMENT TYPE",
                "CHECK NUMBER",
                "INVOICE BALANCE",
                "PAYMENT AMOUNT",
                "PDC",
                "CURRENT BALANCE"));

        double currentBalance = 0;
        double remainingAmount = 0;


        int j = 0;
        while (j < piDOList.size()) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
                PendingInvicesDO pido = piDOList.get(j);
                // The balance is summed before negatives are clipped, so an overpaid invoice
                // lowers the running total. Worked example: 100 - 30 = 70, then 50 - 80 = -30,
                // which prints as 0; currentBalance ends at 40.
                remainingAmount = StringUtils.getDouble(pido.lastbalance) - StringUtils.getDouble(pido.payingAmount);
                currentBalance = currentBalance + remainingAmount;
                if (remainingAmount < 0) {
                    remainingAmount = 0;
                }


                writeTextBold(String.format
                        ("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                                pido.invoiceNo,
                                CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pido.invoiceDate),
                                CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate),
                                pddo.PaymentTypeCode,
                                pddo.ChequeNo,
                                "" + deffAmt.format(StringUtils.getDouble(pido.lastbalance)),
                                "" + deffAmt.format(StringUtils.getDouble(pido.payingAmount)),
                                "",
                                "" + deffAmt.format(remainingAmount)));
                ++j;
                ++linePrintedCount;
                // Cleared so that a value from this row cannot be reused for the next one.
                remainingAmount = 0;
            } else {
                break;
            }
        }

        // A negative total, such as when payments exceed all balances, is printed as 0.
        if (currentBalance < 0) {
            currentBalance = 0;
        }

        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "",
                "",
                "",
                "",
                "TOTALS",
                "",
                deffAmt.format(StringUtils.getDouble(pddo.Amount)),
                "",
                ""));

        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "",
                "",
                "",
                "",
                "CURRENT BALANCE",
                "" + deffAmt.format(currentBalance),
                "",
                "",
                ""));

        // Pads with blank lines while isPageAvailable(25) holds, so the closing rule is drawn at
        // the same place on every page.
        while (isPageAvailable(maxbottomLenth + 5))
            writeText("\r\n");
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        writeText("\r\n");
        // Resets paging state so the next report starts from the first invoice. isPageFinished is
        // always true when this method returns.
        linePrintedCount = 0;
        isPageFinished = true;

    }

    /**
     * Counts detail lines whose itemType matches, ignoring case, so "o" also matches "O". A null
     * itemType throws NullPointerException. The local count hides the field count, so this method
     * never changes the field.
     */
    private int getItemSize(TrxHeaderDO thdo, String itemType) {
        int count = 0;
        for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
            if (tddo.itemType.equalsIgnoreCase(itemType)) {
                ++count;
            }
        }
        return count;
    }

    public void printOrderDetailsInnerNew(JourneyPlanDO jpdo, TrxHeaderDO thdo,
                                          String page, int siteSize) throws UnsupportedEncodingException, IOException {
        salesOrderSize = 0;
        replaceItemSize = 0;
        focItemSize = 0;

        writeTextLarge(String.format
                ("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s",
                        "CUST# " + jpdo.site,
                        "TEL# " + jpdo.mobileNo1,
                        "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                thdo.trxDate),
                        jpdo.site + "    "));

        // trim() is applied only to the code joined to the English name. jpdo.site must be
        // non-null, or this line throws NullPointerException.
        writeTextLarge(String.format
                ("%1$-24.24s %2$42.42s\r\n",
                        jpdo.site.trim() + "-" + jpdo.siteName,
                        "Arbic site name N/A" + jpdo.site));

        writeTextLarge(String.format
                ("%1$-24.24s %2$42.42s\r\n",
                        "CUST. BARCODE: N/A",
                        "N/A  :CUST. BARCODE"));

        writeTextLarge(String.format
                ("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
                        "SALESMAN",
                        ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                        " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                thdo.trxDate)));

        writeTextLarge(String.format
                ("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
                        "Route",
                        ": " + preference.getStringFromPreference("ROUTE_CODE", ""),
                        " ",
                        "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        writeTextLarge(String.format
                ("%1$-24.24s %2$42.42s\r\n",
                        "SOP#  O-", ""));
        writeText("\r\n");

        writeTextLargeBold(String.format
                ("%1$-25.25s %2$-25.25s\r\n",
                        "",
                        "SALES"));

        // This is the first of two header rows. It uses the same ten column widths as the row
        // below, so labels stack into two-line headings such as CASE over PRICE.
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
        writeText("\r\n");


        // Running totals start at zero for each transaction. The print methods called below
        // presumably add to them.
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;


        // The three per-type counts are stored in fields before any item is printed. They were
        // zeroed above so that counts from a previous transaction cannot carry over.
        salesOrderSize = getItemSize(thdo, "o");
        replaceItemSize = getItemSize(thdo, "R");
        focItemSize = getItemSize(thdo, "f");
        printSalesItems(thdo);

        // Replacement lines are printed only when replacementAmount is strictly positive. FOC
        // lines are printed only when isFocItemAvailable allows them.
        if (thdo.replacementAmount > 0) {
            printReplacementItems(thdo);
        }
        if (isFocItemAvailable(thdo)) {
            printFOCItems(thdo);
        }
        // The summary and payment block is written only once the field count has reached the
        // number of detail lines. Otherwise this call ends with padding and the closing rule only.
        if (count >= thdo.arrTrxDetailsDOs.size()) {


            // Uses a threshold of 20 + 10 + 3 = 33 so the summary rows fit below the padding.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {

                writeText("\r\n");

            }

            linePrintedCount = 0;

            isPageFinished = true;

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "PREVIOUS TC BALANCE",
                            "+0.000",
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "SALES",
                            "+" + amountFormate.format(netSalesOrderAmount),
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "REDISTRIBUTION FEE",
                            "+0.000",
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "DAMAGEd RETURNS",
                            "" + amountFormate.format(netSalesOrderAmountNew),
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            " NET DUE THIS INVOICE",
                            "+0.000",
                            ""));


            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            " DISCOUNT AMOUNT",
                            "-" + amountFormate.format(thdo.totalDiscountAmount),
                            ""));


            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            " TOTAL AMOUNT DUE",
                            "+0.000",
                            ""));

            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "",
                            "-------------------",
                            ""));
            // AMOUNT is netSalesOrderAmount + netSalesOrderAmountNew - totalDiscountAmount. For
            // example, 120 + 0 - 5 gives 115 before formatting. The "+0.000" rows above are fixed
            // text and do not enter this sum.
            writeTextLarge(String.format
                    ("%1$-23.23s %2$11.11s %3$30.30s \r\n",
                            "           AMOUNT",
                            "" + amountFormate.format(netSalesOrderAmount + netSalesOrderAmountNew - thdo.totalDiscountAmount),
                            ""));
            writeTextLarge(String.format
                    ("%1$-66.66s \r\n",
                            "=================================================================="));

            writeTextLargeBold(String.format
                    ("%1$43.43s \r\n",
                            "CASH/CHEQUE DETAILS"));

            writeTextLarge(String.format
                    ("%1$14.14s %2$19.19s %3$20.20s \r\n",
                            "CHEQUE DATE",
                            "CHEQUE NUMBER",
                            "AMOUNT"));
            // The match ignores case, so "cash" also takes the dashed line. A null
            // customerPaymentType throws NullPointerException.
            if (jpdo.customerPaymentType.equalsIgnoreCase("CASH"))
                writeTextLarge(String.format
                        ("%1$14.14s %2$19.19s %3$20.20s \r\n",
                                "--------- ",
                                "       ",
                                ""));
            else
                writeTextLarge(String.format
                        ("%1$14.14s %2$19.19s %3$20.20s \r\n",
                                " ",
                                "",
                                ""));


        }
        // Pads while isPageAvailable(20 + 5) holds. This runs whether or not the summary block was
        // written.
        while (isPageAvailable(maxbottomLenth+5)) {

            writeText("\r\n");

        }
        writeTextLarge(String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------"));
        writeText("\r\n");

        isPageFinished = true;


    }


}
