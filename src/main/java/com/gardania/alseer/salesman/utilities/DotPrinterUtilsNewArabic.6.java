package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Vector;

public class DotPrinterUtilsNewArabic {

    private Context context;
    private DecimalFormat amountFormate;
    private DecimalFormat deffAmt;
    private int totalQty,totaUnitQty,totalCaseQty;
    private float totalSalesOrderPrice,netSalesOrderAmount;
    private boolean isFirstObjCompleted,isSecondObjCompleted,isThirdObjCompleted,isFourthObjCompleted;
    private float totalPaymentSummeryPrice,totalPaymentCashPrice,totalPaymentCheckPrice,totalPaymentPDCPrice;
    private LinePrinter linePrinter = null;
    private Preference preference;
    private int maxPaymentSummeryCount = 26;
    private int outerCount = 0;
    private int innerCount = 0;

    double totalsales = 0.0;
    double totalnetsales = 0.0;
    double totaldisc = 0.0;
    double totalTax =0.0;
    double totalamntpaid =0.0;

    /**
     * Prints one page of the collection summary, resuming at outerCount/innerCount.
     * The totals are printed once all rows have been written.
     */
    public void printCollectionsInner(String[] value, Vector<Customer_InvoiceDO> vecPaySummery, int mPrintRowCount, String fromDate, String toDate, int firstPrintpageNo,boolean isFirstPage,boolean isLastPage) throws UnsupportedEncodingException, IOException {
        writeText("\r\n" + " " + "\r\n");

        String salesmanName = "Sls.Man: " +
                preference.getStringFromPreference(preference.USER_NAME, "")+" ( "+preference.getStringFromPreference(preference.USER_ID, "")+" ) ";

        // Each line is cut at 50 characters.
        String format = "%1$-"+50+"."+50+"s"+"\r\n";
        writeText(String.format(format, "Period: From " +
                CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",fromDate)+ " to " +
                CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",toDate)));

        writeText(String.format(format,salesmanName));
        writeText("\r\n");
        // The column widths are 10, 10, 20, 4, 10, 7 and 8, which with separators make a
        // 77-character row. Longer values are cut, so "CHEQUE" prints as "CHEQ" under TYPE. PAID
        // and AMOUNT are right-aligned.
        format = "%1$-"+10+"."+10+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+20+"."+20+"s"+" %4$-"+4+"."+4+"s"+" %5$"+10+"."+10+"s"+"  %6$-"+7+"."+7+"s"+" %7$"+8+"."+8+"s"+" "+"\r\n";
        writeText(String.format(format,"","","","","AMOUNT","CASH/",""));
        writeText(String.format(format,"DOCUMENT#",
                "CUSTOMER#",
                "CUSTOMER NAME","TYPE","PAID","CHEQUE#","AMOUNT"));
        writehorinzontaldivider();

        String strDocNu="",strCustomerNumber="",strCustomerName="",strTypeName="",strAmount="",strAmountPAid="";
        int count = 0;
        float totalPaid = 0;

        for(int i = outerCount; i < vecPaySummery.size(); i++) {
            Log.e("Printed", i+"");
            Customer_InvoiceDO customer_invoiceDO = vecPaySummery.get(i);
            if(customer_invoiceDO.vecPaymentDetailDOs != null ) {

                // Paging resumes here. outerCount and innerCount are fields, so a page that broke
                // in the middle of a customer restarts at that customer's next unprinted payment
                // detail. innerCount goes back to 0 only after all of a customer's details are
                // written.
                for (int j = innerCount; j < customer_invoiceDO.vecPaymentDetailDOs.size(); j++) {
                    // The check comes before the row is written, so a page holds count 0 through
                    // maxPaymentSummeryCount. With the value of 26 that is 27 rows.
                    if (count > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO paymentDetailDO = customer_invoiceDO.vecPaymentDetailDOs.get(j);
                    totalPaymentSummeryPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);

                    // paymentType must not be null, because equalsIgnoreCase called on null throws
                    // NullPointerException.
                    if (customer_invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",customer_invoiceDO.reciptDate);
                        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",customer_invoiceDO.chequeDate);
                        String bankName = customer_invoiceDO.bankName;
                        String chequeNumber = customer_invoiceDO.chequeNo;
                        // A cheque counts as post-dated once dateDiffence between receipt date and
                        // cheque date reaches AppConstants.PDC_DATE_CONSTANT. Below that it counts
                        // as a current cheque. Every payment type other than CHEQUE is counted as
                        // cash.
                        if (dateDiffence(paymentDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    }

                    strDocNu = customer_invoiceDO.receiptNo;
                    strCustomerNumber = customer_invoiceDO.customerSiteId + "";
                    strCustomerName = customer_invoiceDO.siteName + "";
                    strAmountPAid =convertToEnglishDigits(amountFormate.format( StringUtils.getFloat(paymentDetailDO.invoiceAmount)))  + "";
                    strAmount = strAmountPAid;
                    strTypeName = customer_invoiceDO.paymentType;

                    // The payment type fills both TYPE and CASH/CHEQUE#, and the paid amount fills
                    // both PAID and AMOUNT.
                    writeText(String.format(format, strDocNu, strCustomerNumber, strCustomerName, strTypeName, strAmountPAid,strTypeName, strAmount));
                    totalPaid += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    innerCount++;
                    count++;
                }
            }
            // On a page break outerCount is not advanced, which leaves the current customer for
            // the next call to resume.
            if(isPageFinished){
                break;
            }else{
                innerCount = 0;
            }
            outerCount++;
        }

        // The totals block runs only when the loop ended without a page break. Both this path and
        // the page-break path leave isPageFinished true, so outerCount reaching
        // vecPaySummery.size() is what shows the list is done.
        if(!isPageFinished) {
            int remainCount = (maxPaymentSummeryCount - count);
            // This writes remainCount + 1 blank lines, so rows plus padding fill 27 lines. For
            // example, 10 rows leave 17 blank lines.
            for(int i = 0;i <= remainCount;i++){
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;
            format = "%1$-"+25+"."+25+"s"+" %2$"+20+"."+20+"s"+"\r\n";
            String horinzontaldivider = "----------";
            writeText(String.format(format,"",horinzontaldivider));
            // totalPaid is local, so this figure covers only the rows written in this call. The
            // totalPayment* fields keep adding across calls.
            writeText(String.format(format,"TOTAL COLLECTIONS:",totalPaid+""));
            String horinzontaldivider1 = "==========";
            writeText(String.format(format,"",horinzontaldivider1));

            // The default is written back into the caller's array, so the caller sees "0.00" after
            // this call.
            if(value[0]==null){
                value[0] = "0.00";
            }
            String collectionSummary="";
            if(value[1] == null || TextUtils.isEmpty(value[1])) {
                collectionSummary = "SHORTAGE INVOICE-COLLECTION(N/A):"+value[0];
            }else{
                collectionSummary = "SHORTAGE INVOICE-COLLECTION(" + value[1] + "):"+value[0];
            }
            String tolbl = "COLLECTIONS GRAND TOTAL";
            // centre the shortage line on a 68 column page
            int startPadding = 68 - collectionSummary.length();
            startPadding = startPadding / 2;
            // The width is (68 - length) / 2, so a 40-character summary gets 14 columns of leading
            // space. A summary of 67 characters or more gives a width of zero or less, and
            // java.util.Formatter rejects that with an exception.
            format = "%1$-"+startPadding+"."+startPadding+"s"+" %2$-"+collectionSummary.length()+"."+collectionSummary.length()+"s"+" "+"\r\n";
            writeText(String.format(format,"",collectionSummary));
            format = "%1$-25.25s"+" %2$"+(20)+"."+(20)+"s"+"\r\n";
            // The grand total is totalPaid plus the shortage amount in value[0].
            writeText(String.format(format,tolbl+":",totalPaid + StringUtils.getFloat(value[0])+""));

        }else {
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

    private int linePrintedCount = 0;
    public boolean isPageFinished = false;
    /**
     * Prints every PaymentHeaderDO as one row, with no paging and no totals.
     */
    private void printCollections(Vector<PaymentHeaderDO> vecPaySummary)  throws UnsupportedEncodingException, IOException {

        writeTextSummary("\r\n");
        String header = "%1$-" + 28 + "." + 28 + "s" + " %2$-" + 11 + "." + 11 + "s" + " " + "\r\n";
        String companyName = "COLLECTIONS";
        writeTextLargeBold(String.format("%1$-15.15s %2$-20.20s"+" "+"\r\n", "", companyName));
        writeTextSummary("\r\n");
        writeTextSummary("\r\n");
        writeTextSummary("\r\n");
        String format = "%1$-"+10+"."+10+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+20+"."+20+"s"+" %4$-"+4+"."+4+"s"+" %5$"+10+"."+10+"s"+"  %6$-"+7+"."+7+"s"+" %7$"+8+"."+8+"s"+" "+"\r\n";
        writeText(String.format(format,"","","","","AMOUNT","CASH/",""));
        writeText(String.format(format,"DOCUMENT#",
                "CUSTOMER#",
                "CUSTOMER NAME","TYPE","PAID","CHEQUE#","AMOUNT"));

        writehorinzontaldividerSummary();
        for(int i = 0; i < vecPaySummary.size(); i++) {
            PaymentHeaderDO payObj = vecPaySummary.get(i);
            double paidAmtSummary = StringUtils.getDouble(payObj.amount);
            // Concatenating with "" prints a null field as the text "null".
            String invoiceNu = payObj.DoCNo + "";
            String custNu = payObj.CustomerCode + "";
            String custName = payObj.CustomerName + "";
            String typeCs = payObj.paymentType + "";
            String amount = payObj.amntpaid + "";
            String cashCheque = payObj.CashCheque +"";
            String amntpaid = payObj.amount + "";

            writeText(String.format(format,invoiceNu, custNu, custName ,typeCs,amount,cashCheque,amntpaid));
        }
    }

    /**
     * Prints one sales section, meaning every row from linePrintedCount on, followed by its
     * totals. A creditType containing "CREDIT" selects the credit layout and adds the invoice
     * grand total line.
     */
    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vecTrxHeaders, String creditType, String cashReceipt)  throws UnsupportedEncodingException, IOException {
        writeTextSummary("\r\n" );

        String strDocNu="",strCustomerNumber="",strCustomerName="",strTypeName="",strAmount="",strAmountPAid="",strDiscount="",strSplQty="", strGoodReturn,strReplacement,strTax,strStdQty,strRegQty="",grnTotal="",strDueQty;
        double totalAmtPAid = 0.0;
        double totalTaxAmt = 0.0;
        double totalReplacement = 0.0;
        double totalGrandTotal = 0.0;
        double totalActualPaid = 0.0;
        double totalDue=0.0;
        double totalGoodReturn=0.0;
        double totalDisc = 0.0;

        if(!creditType.contains("CREDIT")){
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", "DOCUMENT NO", "CUST. NO.", "CUSTOMER", "TYPE", "G.SALES", "RETURNS", "GOOD RTNS"));
            // This second header line labels the second line of each record. "AMNT PAID" sits in a
            // 5-wide column and prints as "AMNT ".
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", "DISC", "TAX", "NET SALES", "AMNT PAID", "DUE", "", ""));
        }else{
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                    "DOCUMENT NO", "CUST. NO.", "CUSTOMER", "TYPE", "G.SALES", "RETURNS", "GOOD RTNS"));
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                    "DISC", "TAX", "NET SALES", "AMNT PAID", "", "", ""));
        }

        writehorinzontaldividerSummary();
        // The loop resumes from linePrintedCount but has no page limit. Every remaining
        // transaction is written in one call, and the totals block then runs, unless
        // linePrintedCount already exceeds the vector size.
        for(int i = linePrintedCount; i < vecTrxHeaders.size(); i++) {
            TrxHeaderDO trxHeaderDO = vecTrxHeaders.get(i);

            // The section totals are local and cover only rows written in this call. The
            // totalsales group of fields keeps adding across calls, and nothing here resets it, so
            // INVOICE GRAND TOTAL spans every section printed through this instance.
            totalGrandTotal += StringUtils.getDouble(trxHeaderDO.OrderValue);
            // Apart from OrderValue, each amount is formatted with deffAmt and parsed back before
            // it is added. The totals are therefore sums of the rounded values, not of the raw
            // doubles.
            totalReplacement +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.replacementAmount)));
            totalGoodReturn +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.goodrtns)));
            totalAmtPAid +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)));//actuultotal
            totalDisc +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalDiscountAmount)));
            totalTaxAmt +=StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount));
            totalActualPaid +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.AmntPaid)));

            totalsales += StringUtils.getDouble(trxHeaderDO.OrderValue);
            totalnetsales +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)));//actuultotal
            totaldisc +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalDiscountAmount)));
            totalTax +=StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount));
            totalamntpaid +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.AmntPaid)));

            // Due is the grand amount minus the amount paid, e.g. 120.00 - 100.00 = 20.00. An
            // overpayment gives a negative due.
            totalDue += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount-trxHeaderDO.AmntPaid)));

            linePrintedCount++;

            if(!creditType.contains("CREDIT")){
                strDocNu = trxHeaderDO.trxCode+"";
                strCustomerNumber = trxHeaderDO.clientCode+"";
                strCustomerName = trxHeaderDO.siteName+"";
                strTypeName = trxHeaderDO.itemType+"";
                strAmount = convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(trxHeaderDO.OrderValue)));
                strDiscount = deffAmt.format(trxHeaderDO.replacementAmount)+"";
                grnTotal = trxHeaderDO.goodrtns+"";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strDocNu, strCustomerNumber, strCustomerName, strTypeName, strAmount, strDiscount, grnTotal));

                strStdQty = deffAmt.format(trxHeaderDO.totalDiscountAmount)+"";
                strRegQty = deffAmt.format(trxHeaderDO.totalTAXAmount);
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)))+"";
                strReplacement = deffAmt.format(trxHeaderDO.AmntPaid)+"";
                strAmountPAid = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount-trxHeaderDO.AmntPaid)))+"";
                strTax = "";
                strSplQty = "";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strStdQty, strRegQty, strGoodReturn, strReplacement, strAmountPAid,strTax,strSplQty));
            }else{
                strDocNu = trxHeaderDO.trxCode+"";
                strCustomerNumber = trxHeaderDO.clientCode+"";
                strCustomerName = trxHeaderDO.siteName+"";
                strTypeName = trxHeaderDO.itemType+"";
                strAmount = deffAmt.format(StringUtils.getDouble(trxHeaderDO.OrderValue))+"";
                strDiscount = deffAmt.format(trxHeaderDO.replacementAmount)+"";
                grnTotal = trxHeaderDO.goodrtns+"";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                        strDocNu, strCustomerNumber, strCustomerName, strTypeName, strAmount, strDiscount, grnTotal));

                strStdQty = deffAmt.format(trxHeaderDO.totalDiscountAmount)+"";
                strRegQty = deffAmt.format(trxHeaderDO.totalTAXAmount);
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)))+"";
                strReplacement = deffAmt.format(trxHeaderDO.AmntPaid)+"";
                strTax = "";
                strSplQty = "";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                        strStdQty, strRegQty, strGoodReturn, strReplacement, "",strTax,strSplQty));

            }

            writeText("\r\n");
        }
        if(linePrintedCount == vecTrxHeaders.size()) {

            linePrintedCount = 0;
            // Each completed section sets the next of the four flags in order. Once all four are
            // set, further completions change none of them.
            if(!isFirstObjCompleted){
                isFirstObjCompleted = true;
            }else if(isFirstObjCompleted && !isSecondObjCompleted) {
                isSecondObjCompleted = true;
            }else if(isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
                isThirdObjCompleted = true;
            }else if(isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && !isFourthObjCompleted) {
                isFourthObjCompleted = true;
            }
            // Non-credit sections print a DUE total. Credit sections leave DUE blank and add the
            // invoice grand total line instead.
            if(!creditType.contains("CREDIT")){
                writeText(String.format("%1$-"+78+"."+78+"s"+"  "+"\r\n","==============================================================================" ));
                grnTotal = creditType+":";
                strDocNu = "";
                strCustomerNumber = "";
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalGrandTotal)))+"";
                strReplacement = totalReplacement+"";
                strAmountPAid = totalGoodReturn+"";
                strCustomerName = deffAmt.format(totalDisc);
                strStdQty ="";
                strSplQty="";
                strRegQty ="";

                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strDocNu, strCustomerNumber, grnTotal, strGoodReturn, strReplacement,strAmountPAid,strCustomerName));
                strTax = deffAmt.format(totalTaxAmt);
                strDueQty = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalAmtPAid)))+"";
                strDiscount = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalActualPaid)))+"";
                strAmount = deffAmt.format(totalDue);
                strStdQty ="";
                strSplQty="";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strTax, strDueQty, strDiscount, strAmount, strStdQty,strSplQty,strSplQty));
            }


            if(creditType.contains("CREDIT")){
                writeText(String.format("%1$-"+78+"."+78+"s"+"  "+"\r\n","==============================================================================" ));
                grnTotal = creditType+":";
                strDocNu = "";
                strCustomerNumber = "";
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalGrandTotal)))+"";
                strReplacement = totalReplacement+"";
                strAmountPAid = totalGoodReturn+"";
                strCustomerName = deffAmt.format(totalDisc);
                strStdQty ="";
                strSplQty="";
                strRegQty ="";

                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strDocNu, strCustomerNumber, grnTotal, strGoodReturn, strReplacement,strAmountPAid,strCustomerName));
                strTax = deffAmt.format(totalTaxAmt);
                strDueQty = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalAmtPAid)))+"";
                strDiscount = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalActualPaid)))+"";
                strAmount = "";
                strStdQty ="";
                strSplQty="";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strCustomerName, strTax, strDueQty, strDiscount, strAmount,strStdQty,strStdQty));
                writeText(String.format("%1$-"+78+"."+78+"s"+"  "+"\r\n","==============================================================================" ));
                // Twelve columns make a 135-character line, wider than the 78-character divider
                // above it. Sales is the 5th column, discount the 8th, tax the 9th, net the 10th
                // and paid the 11th.
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+10+"."+10+"s"+" %8$-"+10+"."+10+"s"+" %9$-"+10+"."+10+"s"+" %10$-"+10+"."+10+"s"+" %11$-"+11+"."+11+"s"+" %12$-"+7+"."+7+"s"+" \r\n",
                        "", "", "INVOICE GRAND TOTAL:", "", convertToEnglishDigits(deffAmt.format(totalsales))+"", "", "", convertToEnglishDigits(deffAmt.format(totaldisc)), deffAmt.format(totalTax), convertToEnglishDigits(deffAmt.format(totalnetsales)), convertToEnglishDigits(deffAmt.format(totalamntpaid)), ""));
            }

            writeTextSummary("\r\n");

            totalCaseQty=0;
            totaUnitQty=0;
            totalQty=0;
            totalSalesOrderPrice =0;
        }
    }

    /**
     * Resets the paging state, then prints the cash reconciliation report and ends with a form
     * feed. A null linePrinter prints nothing and only shows a toast.
     */
    public void printCashReconcilation(double cash_beginning_inventory,
                                       double cal_ending_inventory,
                                       String loadFresh,
                                       String expiryReturn,
                                       String freeGoods,
                                       String rentSalesMan,
                                       String unload,
                                       String cash_invoiceAmount,
                                       String[] shortageInfo,
                                       double[] goodReturnFree,
                                       double[] returnAmount,
                                       double cashSaleTc,
                                       String goodssold,
                                       String totalDiscount,
                                       Double footerAmount,
                                       String shortageQty) {
        totalSalesOrderPrice =0;
        netSalesOrderAmount=0;
        totalCaseQty=0;
        totaUnitQty=0;
        totalQty=0;
        linePrintedCount=0;
        // Only the first of the four section flags is reset here. The second to fourth keep
        // whatever values earlier reports left.
        isFirstObjCompleted = false;
        isPageFinished = false;

        // LinkedHashMap iterates in insertion order, so the order of these puts is the order of
        // the entries. Keys must stay distinct, and two of them end in a space. A repeated key
        // would replace the earlier value but keep its original position.
        LinkedHashMap<String,String> itMapList = new LinkedHashMap<>();
        itMapList.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(cash_beginning_inventory)));
        itMapList.put("LOAD FRESH","+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(loadFresh))));
        itMapList.put("SUM OF GOODS SOLD","+"+goodssold+"");
        itMapList.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE","+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(expiryReturn))));
        itMapList.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ", "+0.00");
        itMapList.put("TOTAL DISCOUNT ", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalDiscount))));
        itMapList.put("SUM OF FREE GOODS","+"+freeGoods);
        itMapList.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+0.00");
        itMapList.put("UNLOAD(GOOD+BAD RETURN)", "+"+unload+"");
        itMapList.put("CALCULATED ENDING INVENTORY" , convertToEnglishDigits(deffAmt.format(cal_ending_inventory)));
        itMapList.put("ACCOUNT RECEIVABLE COLLECTIONS","+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(cash_invoiceAmount))));
        itMapList.put("CASH SALE ON TC (DISPLAY ONLY)", convertToEnglishDigits(deffAmt.format(cashSaleTc)));
        // shortageInfo needs at least one element. A null first entry prints as "+null".
        itMapList.put("SHORTAGE STOCK VARIANCE","+"+shortageInfo[0]+"");
        // This is collections plus shortage, e.g. 500.00 + 12.50 = 512.50.
        double removedShortageAmount = StringUtils.getDouble(cash_invoiceAmount) + StringUtils.getDouble(shortageInfo[0]);
        try {
            if (linePrinter != null) {
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                final int value = 7;
                final int value2 = 26;
                // The title gets 7 columns of indent and then a 26-column field. "CASH
                // RECONCILIATION REPORT" is exactly 26 characters, so it is not cut.
                String header = "%1$-" + value + "." + value + "s" + " %2$-" + value2 + "." + value2 + "s" + " " + "\r\n";
                String companyName = "CASH RECONCILIATION REPORT";
                printHeaderSummary();
                writeTextLargeBoldSummary(String.format(header, "", companyName));
                writeText("\r\n");
                writeText("\r\n");
                printInner(itMapList);
                // cash_invoiceAmount is parsed strictly here, unlike in the map entries above. A
                // null or non-numeric value throws, which leaves a partly printed report and goes
                // to the catch below.
                printFooter1(Double.parseDouble(cash_invoiceAmount),footerAmount,shortageQty,removedShortageAmount);
                writeFormFeed();
            } else {
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while printing calls closeBT(). An IOException from closeBT() is only
            // logged.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

}
