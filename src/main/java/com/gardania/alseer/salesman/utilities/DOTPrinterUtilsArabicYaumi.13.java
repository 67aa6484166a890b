package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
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

/**
 * Builds fixed-width text documents for a line printer with String.format and tracks page space so
 * that each footer fills out its page.
 */
public class DOTPrinterUtilsArabicYaumi {

    PaymentHeaderDO paymentHeaderDOTwo;
    private Context context;
    private BluetoothAdapter mBAdap;
    private Preference preference;
    /**
     * maxPrintLenth is the line budget of the current page. Some footers count it down as they
     * write, and every footer restores it to maxPageLenth.
     */
    private int maxPrintLenth = 66, pageCount = 0;
    private static int maxPageLenth = 66;
    LinePrinter linePrinter = null;
    private int tempLenght = 48;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;

    /**
     * Only warns with a toast; it never turns Bluetooth on.
     */
    void enableBlueTooth() {

        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        } else {
            if (mBAdap != null) {
                if (!mBAdap.isEnabled()) {
                    Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Closes the printer connection and sets tempLenght to 45. An IOException is only logged.
     */
    public void Pageout() {
        try {
            closeBT();
            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printCommonFooter(String footerTextOne, String footerTextTwo, String
            footerTextThree, String footerTextfour) throws UnsupportedEncodingException, IOException {

        // Each label gets 19 underscores as a signing line. Labels must stay at 23 characters or
        // fewer. A 24-character label makes (44 - 43) / 2 = 0, and String.format rejects a field
        // such as "%1$0.0s".
        footerTextOne = footerTextOne.toUpperCase() + "___________________";
        footerTextTwo = footerTextTwo.toUpperCase() + "___________________";
        footerTextThree = footerTextThree.toUpperCase() + "___________________";

        int footerSizeTwo = footerTextTwo.length();
        // Each column is centred in a 44-character slot. An 18-character label grows to 37, which
        // gives (44 - 37) / 2 = 3 leading spaces.
        int startingSizeMultiplye = (44 - footerSizeTwo) / 2;

        int footerSize = footerTextOne.length();
        int startingSize = (44 - footerSize) / 2;
        int footerSizeThree = footerTextThree.length();
        int startingSizeMultiplyeThree = (44 - footerSizeThree) / 2;
        // Later columns start after the slot before them, so their pad adds 1 for the separating
        // space and the second label's centring pad. With three 18-character labels, both pads are
        // 3 + 1 + 3 = 7.
        int startingSizeThree = startingSizeMultiplyeThree + 1 + startingSizeMultiplye;
        int startingSizeTwo = startingSize + 1 + startingSizeMultiplye;
        // Width and precision are equal in every field, so each piece takes exactly that many
        // columns. The empty arguments become runs of spaces, and longer text is cut.
        writeText(String.format("%1$" + startingSize + "." + startingSize + "s %2$" + footerSize + "." +
                footerSize + "s %3$" + startingSizeTwo + "." + startingSizeTwo + "s %4$" +
                footerSizeTwo + "." + footerSizeTwo + "s %5$" + startingSizeThree + "." + startingSizeThree +
                "s %6$" + footerSizeThree + "." + footerSizeThree + "s \r\n", ""
                , "" + footerTextOne, "", "" + footerTextTwo, "", "" + footerTextThree));
        if (!footerTextfour.isEmpty()) {

            int footerFour = footerTextfour.length();
            // Right-aligns the fourth text so it ends near column 130 of the large bold font. An
            // empty text skips the line.
            int startingFour = (130 - footerFour);


            writeTextLargeBold(String.format("%1$" + startingFour + "." + startingFour + "s %2$" + footerFour + "." + footerFour + "s \r\n", "", "" + footerTextfour.toUpperCase()));
        }
        // Blank lines fill the rest of the page so the next document starts at the top, and then
        // the line budget is reset to a full page.
        while (isPageAvailable(0)) {

            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;

    }

    private void printCommonFooter(String footerTextOne, String footerTextTwo, String
            footerTextThree) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "____________";
        footerTextTwo = footerTextTwo.toUpperCase() + "____________";
        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwo.length();
        String footerOne;
        // The two-character empty fields give a left margin and a gap between the two signing
        // lines.
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$2.2s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwo);

        writeTextBold(footerOne);
        maxPrintLenth--;
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            // The third text starts after a 30-space margin and is cut to 10 characters.
            footerThreeOne = String.format("%1$-30.30s %2$-10.10s\r\n", "", footerTextThree
                    .toUpperCase());

            writeTextBold(footerThreeOne);
            maxPrintLenth--;
        }

        // Leaves six lines at the bottom of the page, so with 20 lines left, 14 blank lines are
        // added. When fewer than six remain, nothing is padded.
        if (maxPrintLenth >= 6) {
            addNewLines(maxPrintLenth - 6);
        }
        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooterArabic(String footerTextOne, String footerTextTwoo, String
            footerTextThree, String footerTextFour) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "____________";
        String footerTextTwo = footerTextTwoo.toUpperCase() + "____________";
        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwo.length();
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$8.8s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";

        maxPrintLenth--;
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            // This line has no line ending; the six blank lines written next end it.
            footerThreeOne = String.format("%1$-20.20s %2$-35.35s", "", footerTextThree
                    .toUpperCase());

            writeTextBold(footerThreeOne);
            addNewLines(6);

        }

        maxPrintLenth = maxPageLenth;
    }


    private void printCommonFooternew(String footerTextOne, String footerTextTwoo,
                                      String footerTextThree) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "_____________________  ";
        footerTextTwoo = footerTextTwoo.toUpperCase() + "___________________________";


        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwoo.length();
        String footerOne;
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$2.2s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwoo);

        writeText(footerOne);
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            footerThreeOne = String.format("%1$-30.30s %2$-10.10s\r\n", "", footerTextThree
                    .toUpperCase());

            writeTextLargeBold(footerThreeOne);

        }
        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooterCenter(String footerTextOne, String footerTextTwoo,
                                         String footerTextThree) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "___________________";
        footerTextTwoo = footerTextTwoo.toUpperCase() + "___________________";

        int footerSize = footerTextOne.length();
        int footerSizeTwo = footerTextTwoo.length();
        String footerOne;
        String footerLineOne = "%1$2.2s %2$" + footerSize + "." + footerSize
                + "s %3$2.2s %4$" + footerSizeTwo + "." + footerSizeTwo + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne, "", "" + footerTextTwoo);

        writeTextLarge(footerOne);
        maxPrintLenth--;
        addNewLines(1);

        if (!footerTextThree.isEmpty()) {
            int footerThree = footerTextThree.length();
            int startingSize1 = (60 - footerThree);
            String footerThreeOne;
            String footerTxtTwo = "%1$" + startingSize1 + "." + startingSize1 + "s %2$" + footerThree + "." + footerThree + "s \r\n";

            footerThreeOne = String.format("%1$-35.35s %2$-10.10s\r\n", "", footerTextThree
                    .toUpperCase());

            writeTextBold(footerThreeOne);
            maxPrintLenth--;
        }
        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooter(String footerTextOne, String footerTextTwo) throws UnsupportedEncodingException, IOException {

        footerTextOne = footerTextOne.toUpperCase() + "___________________";
        int footerSize = footerTextOne.length();
        // Centres the signing line across 136 columns, the same width as the totals lines. A
        // 37-character line gets (136 - 37) / 2 = 49 leading spaces.
        int startingSize1 = (136 - footerSize);
        int startingSize = (startingSize1 / 2);
        String footerOne;
        String footerLineOne = "%1$" + startingSize + "." + startingSize
                + "s %2$" + footerSize + "." + footerSize + "s \r\n";
        footerOne = String.format(footerLineOne, "", "" + footerTextOne);
        writeText(footerOne);

        if (!footerTextTwo.isEmpty()) {

            int footerSizeTwo = footerTextTwo.length();
            String footerTwo;
            // Only the first 10 characters of the second text are printed, after a 5-space margin.
            footerTwo = String.format("%1$-5.5s %2$-10.10s\r\n", "", "" + footerTextTwo.toUpperCase());

            writeTextLargeBold(footerTwo);
        }
        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        maxPrintLenth = maxPageLenth;
    }

    public void printCommonHeader(String header) {

        int headerSize = header.length();
        // Centres the header in 78 columns, so "Customer Statement" gets (78 - 18) / 2 = 30
        // spaces. The header must be 1 to 76 characters, because an empty or longer header yields
        // a zero width, which String.format rejects. Length is taken before upper-casing, so if
        // upper-casing lengthens the text, the excess is cut.
        int startingSize1 = (78 - headerSize);
        int startingSize = (startingSize1 / 2);
        String headerOne;
        String headerLineOne = "%1$-" + startingSize + "." + startingSize
                + "s %2$-" + headerSize + "." + headerSize + "s \r\n";
        headerOne = String.format(headerLineOne, "", "" + header.toUpperCase());
        writeTextBold(headerOne);
        maxPrintLenth--;
        addNewLines(1);
    }

    public void printCommonHeadernew(String header) {

        int headerSize = header.length();
        // Uses the same centring in 40 columns, so headers may be 1 to 38 characters.
        int startingSize1 = (40 - headerSize);
        int startingSize = (startingSize1 / 2);
        String headerOne;
        String headerLineOne = "%1$-" + startingSize + "." + startingSize
                + "s %2$-" + headerSize + "." + headerSize + "s \r\n";
        headerOne = String.format(headerLineOne, "", "" + header.toUpperCase());
        writeTextBold(headerOne);
        addNewLines(1);
    }

    public void printCustomerDetails(JourneyPlanDO jpdo) throws
            UnsupportedEncodingException, IOException {

        String customerAddressName = "Customer";
        // Concatenation turns a null site or site name into the text "null". The address and city
        // parts skip null and empty values instead.
        String customername = jpdo.site + "       " + jpdo.siteName;
        String address = "";

        // Address 1 2 3
        if (jpdo.addresss1 != null && !jpdo.addresss1.equalsIgnoreCase(""))
            address += jpdo.addresss1 + " ";
        if (jpdo.addresss2 != null && !jpdo.addresss2.equalsIgnoreCase(""))
            address += jpdo.addresss2 + " ";
        if (jpdo.addresss3 != null && !jpdo.addresss3.equalsIgnoreCase(""))
            address += jpdo.addresss3;

        // Address City
        String cityDetail = "";
        if (jpdo.city != null && !jpdo.city.equalsIgnoreCase(""))
            cityDetail += jpdo.city + " ";

        String footerOne;
        // The name column is cut at 107 characters, and the address and city columns at 75. The
        // city goes on its own line under a blank label.
        String footerLineOne = "%1$-15.15s %2$-1.1s %3$-107.107s  \r\n";
        footerOne = String.format(footerLineOne, customerAddressName, ":", "" + customername);
        writeText(footerOne);
        String footerTwo;
        String footerLineTwo = "%1$-15.15s %2$-1.1s %3$-75.75s  \r\n";
        footerTwo = String.format(footerLineTwo, "Address", ":", "" + address);
        writeText(footerTwo);
        String footerThree;
        String footerLineThree = "%1$-15.15s %2$-1.1s %3$-75.75s  \r\n";
        footerThree = String.format(footerLineThree, "", "", "" + cityDetail);
        writeText(footerThree);
        addNewLines(1);
    }


    public boolean isPageFinished = false;
    private int linePrintedCount = 0;
    private String curencyCode = "";

    private float totalPendingPaymentSummaryPrice, totalPendingInvoiceSummaryPrice, totalPendingRetrunSummaryPrice;


    /**
     * Prints one page per pass until the inner method sets isPageFinished, with linePrintedCount
     * carrying the next row index from page to page. Totals are cleared once, before the loop, so
     * they build up over all pages. An empty list finishes on the first page because 0 >= 0.
     */
    public void printPendingPaymentSummary(final ArrayList<PendingInvicesDO> arrPending, final JourneyPlanDO jpdo) {
        try {
            isPageFinished = false;
            linePrintedCount = 0;
            // Without a printer, the message is posted to the UI thread, so context must be an
            // Activity.
            if (linePrinter != null) {
                totalPendingPaymentSummaryPrice = 0;
                totalPendingInvoiceSummaryPrice = 0;
                totalPendingRetrunSummaryPrice = 0;

                do {
                    printCommonHeader("Customer Statement");
                    printCustomerDetails(jpdo);
                    printPendingPaymentSummaryInner(arrPending);
                    printCommonFooter("Salesman Signature", "Customer Signature", "");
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
            // Any failure, including a format error, still closes the printer connection.
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }


    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> arrPending) throws UnsupportedEncodingException, IOException {
        String Doc1 = "S1#";
        String CUST = "Invoice No";
        String invDate = "Invoice Type";
        String PAMT = "Invoice Dt";
        String amtDUE = "Inv  Amount (" + curencyCode + ")";
        String totalDUE = "Amount Due (" + curencyCode + ")";

        String FooterOne;
        String footerLineOne = "%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n";
        FooterOne = String.format(footerLineOne, Doc1, CUST,
                invDate, PAMT, amtDUE, totalDUE);
        writeText(FooterOne);
        writehorinzontaldivider();
        int i = linePrintedCount;
        // A row is taken only while room remains for it plus 10 lines of totals and 20 of the
        // bottom section, 32 in all. Rows that do not fit go to the next page.
        while (i < arrPending.size()
                && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 2)) {

            PendingInvicesDO pido = arrPending.get(i);
            String outputinvDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pido.invoiceDate);

            float balanceAMT = StringUtils.getFloat(pido.balance);

            i++;
            linePrintedCount++;
        }

        // Totals are printed only on the page that uses up the list.
        if (linePrintedCount >= arrPending.size()) {
            isPageFinished = true;
            writehorinzontaldivider();
            // Right-aligned in 136 columns; a longer total text keeps only its first 136
            // characters.
            writeTextBold(String.format("%1$136.136s\r\n", "Total Pending Invoice (" + curencyCode + ") : " + deffAmt.format(totalPendingInvoiceSummaryPrice)));
            writeTextBold(String.format("%1$136.136s\r\n", "Total Credit Notes(" + curencyCode + ") : " + deffAmt.format(totalPendingRetrunSummaryPrice)));
        }
        // Writes at least one blank line, then pads until only the 30 reserved lines remain for
        // the footer.
        do {
            writeText("\r\n");
        } while (isPageAvailable(maxTotalDetailLenth + maxbottomLenth));


    }


    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeaderDOTwo) {

        this.paymentHeaderDOTwo = paymentHeaderDOTwo;
    }


    float totalCasesNew, totalUnitNew, totalDiscount;


    private float netSalesOrderAmount, netSalesOrderAmountNew;

    int count = 0;


    double totalTaxAmount, totalDistributorDisc, totalExciseDutyAmount, totalNetAmount;

    /**
     * Reserved line counts passed to isPageAvailable to keep room for totals and bottom sections.
     */
    private static int maxbottomLenth = 20;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenthNew = 13;


    public void printEndingInventarySummary(JourneyPlanDO jpdo,
                                            TrxHeaderDO thdo, String currentTrxCode, int copy)
            throws UnsupportedEncodingException, IOException {

        String cardcustomername = CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " " + "DATE DOC";

        // "N/A" appears only when the preference call returns null, so an empty route code prints
        // as "ROUTE# ".
        String route = "ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "")
                : "N/A");

        String salesman = "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, "");

        String customername = " " + jpdo.siteName;


        String footerFourContent;
        String footerFourContentLine = "%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n";
        footerFourContent = String.format(footerFourContentLine, route, salesman, customername, "DOC DATE " + "" + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins());
        writeTextLarge(footerFourContent);


        String footerFiveContent;
        String footerFiveContentLine = "%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n";
        footerFiveContent = String.format(footerFiveContentLine, cardcustomername, customername, salesman, route);
        writeTextLarge(footerFiveContent);


        String footerFourContentNew;
        String footerFourContentLineNew = "%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s";
        // This line has no line ending; the two new lines that follow end it.
        footerFourContentNew = String.format(footerFourContentLineNew, pageCount + "page", thdo.trxCode + " DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC# " + thdo.trxCode, "PAGE" + pageCount);
        writeTextLarge(footerFourContentNew);

        addNewLines(2);
        writeTextLargeBold(String.format("%1$-"
                + 22 + "."
                + 22 + "s %2$-" + 24 + "."
                + 24 + "s \r\n", "", "ENDING INVENTARY SUMMARY"));
        addNewLines(1);
        String itmDesNew = "     ";
        String undes = "";
        String carton = "INVENTOTY";
        String ctnDes = "RETURN  ";
        String packsDes = "TRUCK ";
        String pcsDes = "ACTUAL";
        String pcsdisDec = " NON";
        String netamt = "RENTAL";
        String netvat = "GONDALA";
        String vat = "----VARIANCE------ ";
        String TAmt = "END";
        String FooterOne;
        String footerLineOne = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n";
        FooterOne = String.format(footerLineOne, itmDesNew, undes,
                carton, ctnDes, packsDes, pcsDes, pcsdisDec, netamt,
                netvat, vat, TAmt);
        writeTextBold(FooterOne);
        String FooterOneNew;
        String footerLineOneNew = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n";
        FooterOneNew = String.format(footerLineOneNew, "ITEM#", "DESCRIPTION",
                "CALCULATED", "TO STOCK", "SPOILS", "ON TRUCK", "SALES",
                "QTY", "QTY", "QUANTITY ", "AMOUNT", "INV.VALUE");
        writeTextBold(FooterOneNew);
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;
        totalDistributorDisc = 0.00;

        writehorinzontaldivider();
        int i = linePrintedCount;
        // Reads rows 0 to 9 of arrTrxDetailsDOs, so the list needs at least 10 entries when
        // linePrintedCount starts at 0. Each row needs room for itself plus 28 reserved lines (10
        // + 13 + 5).
        while (i < 10
                && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 5)) {
            // count is a field and is not reset here, so it keeps counting across calls. The
            // summary block below runs once it reaches 10.
            count++;
            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            // item rows are printed with fixed placeholder quantities
            String itemDescription = tddo.itemDescription.length() > 22
                    ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription;
            String footerItemContent;
            String footerItemContentLine = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n";
            footerItemContent = String.format(footerItemContentLine, "12012", "" + itemDescription.trim(),
                    "+0/12", "+0/12", "+0/12", "+0/12", "+0/12",
                    "+0/12", "+0/12", "+0/12", "+0/12", "+0/12");
            writeTextBold(footerItemContent);

            i++;
            linePrintedCount++;
        }

        writehorinzontaldivider();

        String FooterTotOne;
        String FooterTotOneLine = "%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n";
        FooterTotOne = String.format(FooterTotOneLine, "", "TOTAL", "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12", "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12", "+" + "+0/12",
                "+" + "+0/12");
        writeTextBold(FooterTotOne);
        if (count >= 10) {
            // Pads until 33 lines (10 + 20 + 3) remain for the summary, then resets the row index
            // and marks the document finished.
            while (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 3)) {
                addNewLines(1);
            }
            linePrintedCount = 0;
            isPageFinished = true;

            String footerFintwo;
            String footerFinelineTwo = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFintwo = String.format(footerFinelineTwo, "", "CALCULATED INVENTORY", "",
                    "+0.000");
            writeTextLarge(footerFintwo);

            String footerFin;
            String footerFinelineone = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFin = String.format(footerFinelineone, "", "LESS RETURN TO STOCK",
                    "", "+" + amountFormate.format(netSalesOrderAmount));
            writeTextLarge(footerFin);

            String footerFinthree;
            String footerFinelinethree = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinthree = String.format(footerFinelinethree, "", "LESS TRUCK SPOILAGE",
                    "+0.000", "");
            writeTextLarge(footerFinthree);

            String footerFinfour;
            String footerFinelinefour = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinfour = String.format(footerFinelinefour, "", "INVENTORY MATH ROUNDING",
                    "", "" + amountFormate.format(netSalesOrderAmountNew));
            writeTextLarge(footerFinfour);


            String footerFinfive;
            String footerFinelinefive = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinfive = String.format(footerFinelinefive, "", "", "",
                    "-------------------");
            writeTextLarge(footerFinfive);

            String footerFinsix;
            String footerFinelinesix = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinsix = String.format(footerFinelinesix, "", "NET CALCULATED INVENTARY", "",
                    "+" + amountFormate.format(netSalesOrderAmount));
            writeTextLarge(footerFinsix);


            String footerFinseven;
            String footerFinelineseven = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFinseven = String.format(footerFinelineseven, "", "ACTUAL INVENTARY", "",
                    "+0.000");
            writeTextLarge(footerFinseven);

            String footerFineight;
            String footerFineighteline = "%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n";
            footerFineight = String.format(footerFineighteline, "", "", "",
                    "--------- ");
            writeTextLarge(footerFineight);
        }
        // Pads until two lines remain, which the closing rule and blank line take.
        while (isPageAvailable(2)) {

            addNewLines(1);
        }

        String footerFooter;
        // Width and precision of 68 print the rule at exactly 68 columns.
        String footerFootereline = "%1$68.68s\r\n";
        footerFooter = String.format(footerFootereline, "--------------------------------------------------------------------");
        writeTextLarge(footerFooter);
        addNewLines(1);

    }

}
