package com.gardania.alseer.salesman.utilities;
import android.text.TextUtils;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DOTPrinterUtilsArabic {

    private int totalCaseQty, totaUnitQty, totalQty;
    private double totalSalesOrderPrice;
    /**
     * deffAmt must be set before any summary method runs; every amount is formatted through it.
     */
    private DecimalFormat deffAmt;
    /**
     * Index of the next header row to print in the current section. It is reset to 0 when a
     * section ends.
     */
    private int linePrintedCount = 0;
    double totaldisc, totalnetsales, totalsales, totalTax, totalamntpaid;
    double totalTaxAmount, totalExciseDutyAmount, totalNetAmount, totalDiscount,
            totalDistributorDisc;
    /**
     * These flags record which invoice sections of printSalesDetailInner have printed, in the
     * order cash, TC, credit.
     */
    private boolean isFirstObjCompleted, isSecondObjCompleted, isThirdObjCompleted;

    float totalUnitNew;
    float totalCasesNew;
    float totalOrderValue;

    //BEGIN - Good Return Inner Body
    private void printGoodReturnInner(Vector<TrxDetailsDO> in)
    {
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                "ITEM#",
                "ENGLISH DESCRIPTION",
                "",
                "",
                "QTY",
                "AMOUNT"));

        addNewLines(1);
        float totalAmt = 0;
        // i counts printed lines from 20 and rows stop at 55. At most 35 items print; any further
        // items are neither printed nor added to the total.
        int i =20;
        for (int j = 0; j < in.size() && i < 55; i++, j++) {
            TrxDetailsDO det = in.get(j);

            // The %-N.Ns columns both pad and cut. A quantityLevel1 of 1234 becomes "+1234" in the
            // 5-wide column and loses its "/".
            writeText(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                    "" + det.itemCode,
                    "" + det.itemDescription,
                    "",
                    "+" + det.quantityLevel1 + "/",
                    "+" + det.quantityLevel2,
                    "+" + det.calculatedamnt));

            totalAmt += det.calculatedamnt;

        }
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                "",
                "",
                "",
                "",
                "",
                "__________________"));

        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                "",
                "",
                "",
                "",
                "TOTAL VALUE:",
                "" + totalAmt));

        // Blank lines pad i up to 55 so the signature line lands at the same height on every page.
        // For example, 10 items leave i at 30 and add 25 blank lines.
        while (55 - i > 0) {
            writeText("\r\n");
            i++;
        }


        //Printing Storekeeper && Salesman
        if (i == 55) {

            // The long underscore string is cut to 80 characters by the format.
            writeTextBold(String.format("%1$-80.80s \r\n",
                    "_______________________________________________________________________________________________________________________________________________________________"));

            writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                    "STORE KEEPER",
                    "",
                    "",
                    "",
                    "SALESMAN",
                    ""));
        }
    }
    //END - Good Return Inner Body

    //BEGIN - Bad Return Inner Body
    private void printBadReturnInner(Vector<TrxDetailsDO> badres)
    {

        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n",
                "ITEM#",
                "DESCRIPTION",
                "CREDIT",
                "IN",
                "QTY",
                "AMOUNT"));

        writeTextLargeSummary(String.format("%1$-60.60s \r\n",
                "_______________________________________________________________________________________________________________________________________________________________"));

        double totalqtyLevel1 = 0;
        double totalqtyLevel2 = 0;
        double totalamnt = 0;
        // This loop only sums; no per-item row is printed. The first quantity comes from
        // requestedBU, not quantityLevel1.
        for(int i = 0; i< badres.size(); i++)
        {
            TrxDetailsDO det = badres.get(i);
            totalamnt = totalamnt+det.calculatedamnt;
            totalqtyLevel1 = totalqtyLevel1+det.requestedBU;
            totalqtyLevel2 = totalqtyLevel2+det.quantityLevel2;
        }


        writeTextLargeSummary(String.format("%1$-60.60s \r\n",
                "_______________________________________________________________________________________________________________________________________________________________"));

        // The quantity cell is 7 wide, so double totals such as "12.0/3.0" print as "12.0/3.". An
        // empty list prints "0.0/0.0" and an amount of 0.0.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n",
                "",
                "SUB TOTAL:",
                "N/A",
                "N/A",
                totalqtyLevel1 + "/" + totalqtyLevel2,
                ""+totalamnt));

        writeTextLargeSummary(String.format("%1$-60.60s \r\n",
                "_______________________________________________________________________________________________________________________________________________________________"));

        // The grand total repeats the subtotal because only one list is summed.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n",
                "",
                "GRAND TOTAL:",
                "N/A",
                "N/A",
                totalqtyLevel1 + "/" + totalqtyLevel2,
                ""+totalamnt));

        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format("%1$-24.24s %2$-2.2s %3$20.20s \r\n",
                "TOTAL RETURNS",
                ":",
                ""+totalamnt));
    }
    //END - Bad Return Inner Body

    public void printSalesDetailInner(Vector<TrxHeaderDO> thdnew, Vector<PaymentHeaderDO> phdol, double collectionSummary, String summaryArr[]) throws UnsupportedEncodingException, IOException{
        ArrayList customerTempList = new ArrayList<String>();
        Vector<TrxHeaderDO> trxHeaderDOsCash = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> trxHeaderDOsCredit = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> trxHeaderDOsCSV = new Vector<TrxHeaderDO>();


        for (TrxHeaderDO header : thdnew) {

            // Matching ignores case. Any type other than "Cash" or "General Credit", including an
            // empty one, is grouped under TC invoices. A null cutomertype throws
            // NullPointerException.
            if (header.cutomertype.equalsIgnoreCase("Cash")) {
                trxHeaderDOsCash.add(header);
            } else if(header.cutomertype.equalsIgnoreCase("General Credit")){
                trxHeaderDOsCredit.add(header);
            }else{
                trxHeaderDOsCSV.add(header);
            }

            // Each clientCode is counted once, however many invoices it has. This gives the
            // visited-customer count printed below.
            if (!customerTempList.contains(header.clientCode)) {
                customerTempList.add(header.clientCode);
            }
        }

        // An empty cash list is marked done without printing, so the later sections are not held
        // back.
        if(trxHeaderDOsCash.size()<=0)
        isFirstObjCompleted=true;

        // When the cash section finishes it sets isFirstObjCompleted, so the TC block below runs
        // in this same call. The flags enforce the order cash, TC, credit.
        if (isFirstObjCompleted==false) {
        printSalesSummaryDetailsItemInner(trxHeaderDOsCash, "TOTAL CASH INVOICES", "CASH INVOICES");
    }

        if (isFirstObjCompleted==true && isSecondObjCompleted==false) {

            if(trxHeaderDOsCSV.size()<=0) {
                isSecondObjCompleted = true;
            }

            if (trxHeaderDOsCSV.size() > 0) {
                //reseting data before printing next section
                totalCasesNew=0;
                totalUnitNew=0;
                totalDiscount=0;
                totalTaxAmount=0;
                totalExciseDutyAmount=0;
                totalNetAmount=0;
                totalDistributorDisc=0;
                totalOrderValue=0;
                // Only the fields cleared above start from zero. totalsales, totalnetsales,
                // totaldisc, totalTax and totalamntpaid keep adding across sections, so the
                // INVOICE GRAND TOTAL printed with the credit section covers every section printed
                // before it in this call.
                printSalesSummaryDetailsItemInner(trxHeaderDOsCSV, "TOTAL TC INVOICES", "TC INVOICES");
            }
        }
        if (isFirstObjCompleted==true && isSecondObjCompleted==true && isThirdObjCompleted==false) {

            if(trxHeaderDOsCredit.size()<=0)
            {
                isThirdObjCompleted=true;
            }
            if(trxHeaderDOsCredit.size()>0) {

                //reseting data before printing next section
                totalCasesNew=0;
                totalUnitNew=0;
                totalDiscount=0;
                totalTaxAmount=0;
                totalExciseDutyAmount=0;
                totalNetAmount=0;
                totalDistributorDisc=0;
                totalOrderValue=0;
                 printSalesSummaryDetailsItemInner(trxHeaderDOsCredit, "TOTAL CREDIT INVOICES", "CREDIT INVOICES");
            }
        }

        // The invoice count is the sum of the three lists, so every header passed in is counted
        // exactly once.
        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "TOTAL NUMBER OF ISSUED INVOICE   :",
                        ""+ (trxHeaderDOsCash.size() + trxHeaderDOsCredit.size() + trxHeaderDOsCSV.size() )));

        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "TOTAL NUMBER OF CUSTOMER VISITED :",
                        ""+ customerTempList.size()));

        writeTextSummary("\r\n");

        // print collection
        if(isFirstObjCompleted==true && isSecondObjCompleted==true && isThirdObjCompleted==true) {
            // A failure while printing collections is only logged. The totals below are still
            // printed.
            try {
                printCollections(phdol);
            } catch (Exception e) {
                LogUtils.errorLog("printCollections",e.getMessage());
            }
        }

        double totalCollection = 0.0;
        //Adding total collection amount
        for(int i = 0; i< phdol.size(); i++)
            totalCollection = totalCollection + StringUtils.getDouble(phdol.get(i).amount);

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "__________________"));

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "TOTAL COLLECTIONS:",
                "",
                "",
                "" + deffAmt.format(totalCollection)));

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "=================="));

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "COLLECTIONS GRAND TOTAL:",
                "",
                "",
                "" + deffAmt.format(totalCollection)));

        writeTextSummary("\r\n");
        writeTextSummary("\r\n");
        writeTextSummary("\r\n");

        // summaryArr needs at least two entries: [0] is the shortage amount and [1] its reason. A
        // null or empty reason prints as "N/A".
        String shortageReason = summaryArr[1];
        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "SHORTAGE INVOICE-COLLECTION ("+ (TextUtils.isEmpty(shortageReason)? "N/A" : shortageReason) +") : ",
                        ""+ deffAmt.format(StringUtils.getDouble(summaryArr[0]))));

        // Collections are rounded through deffAmt and parsed back before the shortage is added, so
        // the payable matches the printed TOTAL COLLECTIONS.
        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "TOTAL PAYABLE BY SALESMAN :",
                        ""+ deffAmt.format(StringUtils.getDouble(summaryArr[0]) + StringUtils.getDouble(deffAmt.format(totalCollection)))));
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        // The flags are cleared so the next call starts again from the cash section.
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isThirdObjCompleted = false;
    }

    private void printCollections(Vector<PaymentHeaderDO> thdnew) throws UnsupportedEncodingException, IOException {

        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-25.25s\r\n",
                        "",
                        "COLLECTIONS"));
        writeTextSummary("\r\n");

        writeTextBoldSummary(
                String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                        "DOCUMENT#",
                        "CUSTOMER#",
                        "CUSTOMER NAME",
                        "",
                        "TYPE",
                        "",
                        "AMOUNT PAID",
                        "CASH/CHEQUE#",
                        "",
                        "",
                        "AMOUNT"));
        writehorinzontaldividerSummary();

        PaymentHeaderDO paymentout;
        // FilteredPayment is the same vector as thdnew; every payment passed in is printed.
        Vector<PaymentHeaderDO> FilteredPayment = thdnew;
        for (int i = 0; i < FilteredPayment.size(); i++) {
            paymentout = FilteredPayment.get(i);
            StringUtils.getDouble(paymentout.amount);
            writeTextBoldSummary(
                    String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                            "" + paymentout.DoCNo,
                            "" + paymentout.CustomerCode,
                            "" + paymentout.CustomerName,
                            "",
                            "" + paymentout.paymentType,
                            "",
                            "" + paymentout.amntpaid,
                            "" + paymentout.CashCheque,
                            "",
                            "",
                            "" + paymentout.amount));
        }
    }

    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> thdnew, String heading1, String heading2) throws UnsupportedEncodingException, IOException {
        TrxHeaderDO header;

        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-25.25s\r\n",
                        "",
                        heading2));
        writeTextSummary("\r\n");

        // A heading1 containing "CREDIT" selects the layout with a blank DUE column. The header,
        // rows and totals must keep the same twelve column widths to stay aligned.
        if(!heading1.contains("CREDIT"))
        writeTextBoldSummary(
                String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "DOCUMENT NO",
                        "CUST. NO.",
                        "CUSTOMER",
                        "TYPE",
                        "G.SALES",
                        "RETURNS",
                        "GOOD RTNS",
                        "DISC",
                        "TAX",
                        "NET SALES",
                        "AMNT PAID",
                        "DUE"));
        else
            writeTextBoldSummary(
                    String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                            "DOCUMENT NO",
                            "CUST. NO.",
                            "CUSTOMER",
                            "TYPE",
                            "G.SALES",
                            "RETURNS",
                            "GOOD RTNS",
                            "DISC",
                            "TAX",
                            "NET SALES",
                            "AMNT PAID",
                            ""));
        writehorinzontaldividerSummary();

        int i;
        double totalGross, totalDiscountpp, totaltax, totalnetamnt, totalamntpaid, dueamt;
        totalGross = totalDiscountpp = totaltax = totalnetamnt = totalamntpaid = dueamt = 0;
        double replacementAmt = 0;
        double amntRTNS = 0;
        // continues from the line where the previous call stopped
        for (i = this.linePrintedCount; i < thdnew.size(); i++) {
            header = thdnew.get(i);

            // OrderValue is added as parsed, without the deffAmt rounding used for the other
            // totals.
            amntRTNS = amntRTNS + StringUtils.getDouble(header.OrderValue);
            replacementAmt = replacementAmt + StringUtils.getDouble(deffAmt.format(header.replacementAmount));
            // Each row is formatted with deffAmt and parsed back before it is added, so section
            // totals equal the sum of the printed values. For example, with a two-decimal pattern,
            // two rows of 1.004 add to 2.00, not 2.01.
            totalGross = totalGross + StringUtils.getDouble(deffAmt.format(header.goodrtns));
            totalnetamnt = totalnetamnt + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount));
            totalDiscountpp = totalDiscountpp + StringUtils.getDouble(deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount));
            totaltax = totaltax + StringUtils.getDouble(deffAmt.format(header.totalTAXAmount));
            totalamntpaid = totalamntpaid + StringUtils.getDouble(deffAmt.format(header.AmntPaid));


            totalsales = totalsales + StringUtils.getDouble(header.OrderValue);
            totalnetsales = totalnetsales + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount));
            totaldisc = totaldisc + StringUtils.getDouble(deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount));
            totalTax = totalTax + StringUtils.getDouble(deffAmt.format(header.totalTAXAmount));
            this.totalamntpaid = this.totalamntpaid + StringUtils.getDouble(deffAmt.format(header.AmntPaid));

            // Due is grand amount minus amount paid, so it goes negative when a customer overpays:
            // 100 with 120 paid gives -20.
            dueamt = dueamt + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount - header.AmntPaid));
            this.linePrintedCount++;

            String str;
            if(!heading1.contains("CREDIT")){
            str = String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                    "" + header.trxCode,
                    "" + header.clientCode,
                    "" + header.siteName,
                    "" + header.itemType,
                    "" + StringUtils.getDouble(header.OrderValue),
                    "" + deffAmt.format(header.replacementAmount),
                    "" + header.goodrtns,
                    "" + deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount),
                    "" + deffAmt.format(header.totalTAXAmount),
                    "" + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount)),
                    "" + StringUtils.getDouble(deffAmt.format(header.AmntPaid)),
                    "" + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount - header.AmntPaid)));

            writeTextBoldSummary(str);
            }
            else{
                String bldStr;
                    bldStr = String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                            "" + header.trxCode,
                            "" + header.clientCode,
                            "" + header.siteName,
                            "" + header.itemType,
                            "" + StringUtils.getDouble(header.OrderValue),
                            "" + deffAmt.format(header.replacementAmount),
                            "" + header.goodrtns,
                            "" + deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount),
                            "" + deffAmt.format(header.totalTAXAmount),
                            "" + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount)),
                            "" + StringUtils.getDouble(deffAmt.format(header.AmntPaid)),
                            "");

                writeTextBoldSummary(bldStr);
            }
        }
        // When the last row has printed, this sets the first flag still false to true, in order.
        // Sections must therefore be printed cash, then TC, then credit, or the wrong flag would
        // be marked.
        if (this.linePrintedCount == thdnew.size()) {
            this.linePrintedCount = 0;
            if(isFirstObjCompleted==false)
            {
                isFirstObjCompleted=true;
            }else if(isFirstObjCompleted==true && isSecondObjCompleted==false)
            {
                isSecondObjCompleted=true;
            }else if(isFirstObjCompleted==true && isSecondObjCompleted==true && isThirdObjCompleted==false)
            {
                isThirdObjCompleted=true;
            }

            if(!heading1.contains("CREDIT")) {
                writeTextBoldSummary(
                        String.format("%1$-70.70s %2$66.66s \r\n",
                                "",
                                "=================================================================="));
                writeTextBoldSummary(
                        String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                                "",
                                "",
                                heading1 + ":",
                                "",
                                "" + StringUtils.getDouble(deffAmt.format(amntRTNS)),
                                "" + replacementAmt,
                                "" + totalGross,
                                "" + deffAmt.format(totalDiscountpp),
                                "" + deffAmt.format(totaltax),
                                "" + StringUtils.getDouble(deffAmt.format(totalnetamnt)),
                                "" + StringUtils.getDouble(deffAmt.format(totalamntpaid)),
                                "" + deffAmt.format(dueamt)));
            }

            // Only the credit section prints the INVOICE GRAND TOTAL row, so credit must be the
            // last section printed.
            if(heading1.contains("CREDIT"))
            {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n",
                        "",
                        "=================================================================="));

                writeTextBoldSummary(
                        String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                                "",
                                "",
                                heading1 + ":",
                                "",
                                "" + StringUtils.getDouble(deffAmt.format(amntRTNS)),
                                "" + replacementAmt,
                                "" + totalGross,
                                "" + deffAmt.format(totalDiscountpp),
                                "" + deffAmt.format(totaltax),
                                "" + StringUtils.getDouble(deffAmt.format(totalnetamnt)),
                                "" + StringUtils.getDouble(deffAmt.format(totalamntpaid)),
                                ""));

                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n",
                        "",
                        "=================================================================="));

                writeTextBoldSummary(
                        String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                                "",
                                "",
                                "INVOICE GRAND TOTAL:",
                                "",
                                ""+deffAmt.format(totalsales),
                                "",
                                "",
                                deffAmt.format(totaldisc),
                                deffAmt.format(totalTax),
                                deffAmt.format(totalnetsales),
                                deffAmt.format(this.totalamntpaid),
                                ""));
            }
            writeTextSummary("\r\n");
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

}
