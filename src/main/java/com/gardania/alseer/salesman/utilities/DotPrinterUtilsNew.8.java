package com.gardania.alseer.salesman.utilities;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class DotPrinterUtilsNew {

    private static int maxPageLenth = 66;
    private OutputStream mOStrm;
    private int pageCount =0;
    private int tempLenght = 48;
    private int linePrintedCount = 0;


    private int maxPrintLenth=66;
    private static int maxTotalDetailLenth =10;
    private static int maxbottomLenth = 20;
    public boolean isPageFinished =false;


    private Preference preference;
    private BluetoothAdapter mBAdap;

    private Context context;
    private DecimalFormat deffAmt;

    public void printPaymentDetailInnerNew( JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesItems, int screen,ArrayList<PaymentHeaderDO> paymentHeader) throws IOException
    {

        String docNo =  "ROUTE# "+((preference.getStringFromPreference("ROUTE_CODE", "")!=null)?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A");
        String sman = "SMAN#"+preference.getStringFromPreference(Preference.USER_ID, "");
        String dte = "DATE "+CalendarUtils.getCurrentDateAsStringForPrint()+" "+CalendarUtils.getHoursAndMins();
        String docName = "  "+jpdo.siteName;

        // Each writeText call, including every writeTextLarge or writeTextBold, takes one unit off
        // maxPrintLenth, whatever the string holds. A call carrying "\r\n\r\n" still counts once,
        // and a separate writeText("\r\n") counts again.
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", docNo, sman,docName,dte));

        String invoiceDate =""+CalendarUtils.getHoursAndMins()+CalendarUtils.getCurrentDateAsStringForPrint()+" DATE";
        String invoiceName =""+jpdo.siteName;
        String salesMan="SMAN#"+preference.getStringFromPreference(Preference.USER_ID, "");
        String routeCode= "ROUTE# "+((preference.getStringFromPreference("ROUTE_CODE", "")!=null)?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A");

        writeTextLarge(String.format("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n", invoiceDate, invoiceName,salesMan,routeCode));

        String page = pageCount+"page";
        String invoiceNo ="DOC# ";
        String recieptNo =phdo.preReceiptId;
        String salesDate ="SALESDATE "+CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan());
        String recieptNo1 ="DOC#"+phdo.preReceiptId ;
        String pageCount ="PAGE"+this.pageCount;

        // This format ends without a line break. The following writeText supplies it, so this row
        // uses two units of the page budget.
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s",page,recieptNo+" "+invoiceNo,salesDate, recieptNo1,pageCount));
        writeText("\r\n");

        printCommonHeader("ACCOUNTS RECEIVABLE");
        writeText("\r\n");

        String customerNo = "CUST # "+jpdo.site;
        writeTextLarge(String.format("%1$-20.20s \r\n", customerNo));

        String customerName = jpdo.siteName+"";
        String tempStr = "";
        writeTextLarge(String.format("%1$-32.32s %2$-10.10s %3$20.20s \r\n\r\n", customerName,tempStr,tempStr));

        String invoiceNumber = "INVOICE#";
        String theDate = "INVOICE DATE";
        String invoiceAmount = "INVOICE AMOUNT";
        String balance = "INVOICE BAL.";
        String paidAmount = "AMOUNT PAID";
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", invoiceNumber, theDate, invoiceAmount, balance, paidAmount));
        writeTextLarge(String.format("%1$68.68s \r\n", "--------------------------------------------------------------------"));
        PaymentDetailDO detail = phdo.vecPaymentDetails.get(0);
        Double totalPayment = 0d;



        // The loop starts at linePrintedCount rather than 0, so a repeat call carries on after the
        // last invoice printed on the previous page.
        for(int index= linePrintedCount; index < pendingInvicesItems.size();){
            // 39 lines (20 bottom + 10 totals + 9) are held back for the totals, the payment table
            // and the footer. Once the budget reaches that reserve, the page is marked finished
            // and the loop stops.
            if(isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)) {
                PendingInvicesDO pendingInvicesDO = pendingInvicesItems.get(index);
                invoiceNumber = pendingInvicesDO.invoiceNo;
                theDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate);
                invoiceAmount = deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount));
                balance =  deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance));
                paidAmount = deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount));



                writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", invoiceNumber, theDate, invoiceAmount, balance, paidAmount));
                // Only invoices printed in this call are summed, so the total covers this page's
                // rows.
                totalPayment = totalPayment + StringUtils.getDouble(pendingInvicesDO.payingAmount);
                index = index+1;
                linePrintedCount++;
            }
            else
            {
                isPageFinished= true;
                break;

            }
        }

        String tempSpace = "";
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", tempSpace, tempSpace, tempSpace, tempSpace, "============="));
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", tempSpace, tempSpace, tempSpace, "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble(totalPayment+""))));
        writeText("\r\n");
        String paymentTitle = "TOTAL PAYMENTS";
        writeTextLarge(String.format("%1$-20.20s \r\n", paymentTitle));
        writeText("\r\n");

        String dInvoiceNoTag = "INVOICE NO.";
        String dInvoiceDateTag = "INVOICE DATE";
        String dPaymentDateTag = "PAYMENT DATE";
        String dPaymentTypeTag = "PAYMENT TYPE";
        String dCheckNumberTag = "CHECK NUMBER";
        String dInvoiceBalanceTag = "INVOICE BALANCE" ;
        String dPaymentAmountTag = "PAYMENT AMOUNT";
        String dPDCTag = "PDC";
        String dCurrrentBalanceTag = "CURRENT BALANCE";

        writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag,dInvoiceDateTag,dPaymentDateTag,dPaymentTypeTag,dCheckNumberTag, dInvoiceBalanceTag, dPaymentAmountTag, dPDCTag,dCurrrentBalanceTag));

        double currentBalance = 0d;
        boolean isNextLine = false;

        // This table always starts from the first invoice but shares the same line budget, so it
        // can stop part way when the first table used most of the page.
        for(int index= 0; index < pendingInvicesItems.size();){
            if(isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)) {
                PendingInvicesDO pendingInvicesDO = pendingInvicesItems.get(index);
                String nPaymentType="";
                String nCheckNo =" ";
                boolean isfirst = false;
                boolean is2ndcall =false;
                // Every receipt header contributes the type code and cheque number of its first
                // detail, so each header needs at least one detail. Types are joined with commas
                // (e.g. "CASH,CHEQUE"). Cheque numbers are appended with no separator after the
                // leading space that nCheckNo starts with.
                for(PaymentHeaderDO reciptDetailDO:paymentHeader )
                {
                    if(paymentHeader.indexOf(reciptDetailDO)<paymentHeader.size()-1) {
                        if (!nPaymentType.equalsIgnoreCase("")) {
                            nPaymentType =   nPaymentType + "," + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isfirst) {
                                nPaymentType = nPaymentType + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isfirst = true;
                            }
                        }

                        if (!nCheckNo.equalsIgnoreCase("")) {
                            nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (!is2ndcall) {
                                is2ndcall = true;
                                nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    }
                    else
                    {
                        if (!nPaymentType.equalsIgnoreCase("")) {
                            nPaymentType =   nPaymentType + "," + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                        } else {
                            if (!isfirst) {
                                nPaymentType = nPaymentType + reciptDetailDO.vecPaymentDetails.get(0).PaymentTypeCode;
                                isfirst = true;
                            }
                        }

                        if (!nCheckNo.equalsIgnoreCase("")) {
                            nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                        } else {
                            if (!is2ndcall) {
                                is2ndcall = true;
                                nCheckNo = "" + nCheckNo + reciptDetailDO.vecPaymentDetails.get(0).ChequeNo;
                            }
                        }
                    }

                }



                dInvoiceNoTag =  pendingInvicesDO.invoiceNo;
                dInvoiceDateTag = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",pendingInvicesDO.invoiceDate);
                dPaymentDateTag = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",phdo.paymentDate) ;
                dPaymentTypeTag = nPaymentType;
                dCheckNumberTag =  nCheckNo ;
                dInvoiceBalanceTag = ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance));
                dPaymentAmountTag =  ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount));
                dPDCTag = "";
                // The running total uses the unclamped difference, so an overpaid invoice lowers
                // the total. Only the per-row figure is floored at zero. Example: balance 100 paid
                // 150 gives -50, and balance 200 paid 0 gives 200; the rows show 0.00 and 200.00
                // and the total is 150.
                double  lastbalance =  StringUtils.getDouble(pendingInvicesDO.lastbalance) -  StringUtils.getDouble(pendingInvicesDO.payingAmount);
                currentBalance = currentBalance + lastbalance;
                if(lastbalance <0d)
                {
                    lastbalance = 0d;
                }
                dCurrrentBalanceTag = deffAmt.format(lastbalance);

                // The payment-type column is 12 wide. Up to 11 characters fit on one row. Longer
                // text is cut at 11 and the rest goes on a second row, which repeats the invoice
                // number and date. That second row is itself cut to 12 characters, and it also
                // uses one unit of the page budget.
                if(nPaymentType.length()<=11) {
                    writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag, dInvoiceDateTag, dPaymentDateTag, dPaymentTypeTag, dCheckNumberTag, dInvoiceBalanceTag, dPaymentAmountTag, dPDCTag, dCurrrentBalanceTag));
                }
                else {
                    // Payment types longer than the column continue on a second line
                    writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag, dInvoiceDateTag, dPaymentDateTag, dPaymentTypeTag.substring(0,11) , dCheckNumberTag, dInvoiceBalanceTag, dPaymentAmountTag, dPDCTag, dCurrrentBalanceTag));
                    writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", dInvoiceNoTag, dInvoiceDateTag, "", dPaymentTypeTag.substring(11,dPaymentTypeTag.length()) , "", "", "", "",""));
                    isNextLine = true;
                }

                index = index+1;
                linePrintedCount++;
            }
            else
            {
                isPageFinished= true;
                break;

            }
        }

        // A net overpayment across all invoices prints as a zero balance.
        if(currentBalance < 0d)
        {
            currentBalance=0d;
        }

        writeText("\r\n");
        String totalPayment1 = deffAmt.format(StringUtils.getDouble(totalPayment+""));
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n","","","","","TOTALS","", totalPayment1,"",""));
        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n","","","","","CURRENT BALANCE", deffAmt.format(currentBalance),"","",""));

        // Pads with blank lines until only 25 lines of budget remain, so the closing rule lands at
        // the same height on each page.
        while (isPageAvailable(maxbottomLenth+5)) {
            writeText("\r\n");
        }


        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));


        // When a wrapped payment-type row was printed, the trailing blank line is left out to make
        // up for the extra row.
        if(!isNextLine)
        {
            writeText("\r\n");
        }
        // Resets the resume index, so the next call starts again from the first invoice.
        linePrintedCount = 0;
        isPageFinished= true;

    }





    /**
     * Sorts ascending by chequeDate's natural ordering. Collections.sort is stable, so equal dates
     * keep their current order.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> invoice)
    {
        Collections.sort(invoice, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO customer_invoiceDO, Customer_InvoiceDO t1) {

                return customer_invoiceDO.chequeDate.compareTo(t1.chequeDate);
            }
        });
    }




    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> invoice)
    {
        Collections.sort(invoice, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO customer_invoiceDO, Customer_InvoiceDO t1) {

                return customer_invoiceDO.receiptNo.compareTo(t1.receiptNo);
            }
        });
    }




    /**
     * Both strings must be dd/MM/yyyy. The result is second minus first in whole days, e.g. the
     * 1st to the 5th of a month gives 4, and the reverse gives -4. TimeUnit.convert truncates
     * partial days. A parse failure also returns 0, the same value as two equal dates.
     */
    public long dateDiffence( String firstDate,String secondDate)
    {
        Date date1 = null;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
             date1 = myFormat.parse(firstDate);
            Date date2 = myFormat.parse(secondDate);

            long diff = date2.getTime() - date1.getTime();

            long   days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            return   days;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }



    /**
     * Every call counts as one printed line for page layout, whatever the string contains.
     */
    public void writeText(String data) {
        writeTextSummary(data);
        maxPrintLenth--;
    }

    public void writeTextBold(String data) {
        selectBold();
        // Locale.ENGLISH keeps upper-casing independent of the device locale.
        writeText(data.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextLarge(String data) {
        selectDoubleWidth();
        writeText(data);
        cancleDoubleWidth();
    }

    public void writeTextLargeBold(String data) {
        selectDoubleWidth();
        writeTextBold(data);
        cancleDoubleWidth();
    }


    private void printHeaderSummary() {
        String docNo = "ROUTE# "+preference.getStringFromPreference("ROUTE_CODE", "");
        String sman = "SMAN# "+preference.getStringFromPreference(Preference.USER_ID, "");
        String dte = "DATE "+CalendarUtils.getDateTimePatternOn();
        String docName = preference.getStringFromPreference(Preference.USER_NAME, "");
        String docNa = ""+docName+"        "+"DOC";


        // The *Summary writers do not touch maxPrintLenth, so these header lines are not counted
        // against the page budget. Rows end in a bare "\r".
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r",docNo,sman,docNa,dte));

        String invdate = CalendarUtils.getDateTimePatternOns()+" DATE";
        String invname = preference.getStringFromPreference(Preference.USER_NAME, "");
        String invsman =  "SMAN# "+preference.getStringFromPreference(Preference.USER_ID, "");
        String invroute = "ROUTE# "+preference.getStringFromPreference("ROUTE_CODE", "");


        writeTextLargeSummary(String.format("%1$-20.20s %2$20.20s %3$11.11s %4$14.14s \r",invdate,invname,invsman,invroute));

        String page = pageCount+"PAGE";
        String invoiceNo = "11021512545 DOC#";
        String recieptNo =  "SALES DATE "+CalendarUtils.getCurrentDateAsStringForPrint();
        String recieptNo1 = "DOC# 11021512545";
        String pageCount =  "PAGE"+this.pageCount;

        writeTextLargeSummary(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r",page,invoiceNo,recieptNo,recieptNo1,pageCount));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary("\r\n");
    }

    /**
     * getBytes("ASCII") replaces characters outside ASCII with '?'.
     */
    public void writeTextSummary(String data) {
        byte[] msg=null;
        try {
            msg = data.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        writeBytes(msg);
    }


    /**
     * The 40 ms pause after each flush paces the stream to the printer. tempLenght counts writes
     * down from 48. When it reaches 0, 20 blank lines are pushed and the count restarts at 45.
     */
    public void writeBytes(byte[] data) {
        try {
            mOStrm.flush();

            SystemClock.sleep(40);
            mOStrm.write(data);
            if (tempLenght > 0)
            {
                tempLenght -=1;
            }
            else
            {
                for(int i=0; i<20; i++)
                {
                    mOStrm.flush();
                    SystemClock.sleep(30);
                    mOStrm.write(("\r\n").getBytes("ASCII"));
                }
                tempLenght = 45;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds the writes remaining in the current tempLenght cycle plus 20 blank lines, e.g. 10
     * remaining gives 30 line feeds. The cycle then restarts at 45.
     */
    public void writeFormFeed() {
        try {
            mOStrm.flush();

            SystemClock.sleep(40);

            tempLenght = tempLenght + 20;
            Log.d("sadafco",""+tempLenght);
            for(int i=0; i<tempLenght; i++)
            {
                mOStrm.flush();
                SystemClock.sleep(30);
                mOStrm.write(("\r\n").getBytes("ASCII"));
            }

            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as writeFormFeed, but with 32 extra lines instead of 20.
     */
    public void writeFormFeedForSalessummary() {
        try {
            mOStrm.flush();

            SystemClock.sleep(40);

            tempLenght = tempLenght + 32;
            Log.d("sadafco",""+tempLenght);
            for(int i=0; i<tempLenght; i++)
            {
                mOStrm.flush();
                SystemClock.sleep(30);
                mOStrm.write(("\r\n").getBytes("ASCII"));
            }

            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

   public void writeTextBoldSummary(String data) {
        selectBold();
        writeTextSummary(data.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }



    public void writeTextLargeSummary(String data) {
        selectDoubleWidth();
        writeTextSummary(data);
        cancleDoubleWidth();
    }

    public void writeTextLargeBoldSummary(String data) {
        selectDoubleWidth();
        writeTextBoldSummary(data);
        cancleDoubleWidth();
    }

    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {
        writeTextBoldSummary(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }
    /**
     * Strictly greater than, so isPageAvailable(0) stays true until the budget is fully used.
     */
    public boolean isPageAvailable(int val) {
        return (maxPrintLenth > val);
    }

    /**
     * ESC G / ESC H in ESC/P. Each select call must be paired with its cancel, or the mode carries
     * on into later text.
     */
    public void selectBold() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x47);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancleBold() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x48);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * ESC SO selects double width; DC4 (0x14) cancels it.
     */
    public void selectDoubleWidth() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x0E);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void setWidth() {
        try {
            mOStrm.write(0x1E);
            mOStrm.write(0x0E);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void cancleDoubleWidth() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x14);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels first so condensed mode starts from a known state. The flush and sleep give the
     * printer time between the two command groups.
     */
    public void selectCondence() {
        try {
            mOStrm.flush();
            SystemClock.sleep(30);
            cancleCondence();
            mOStrm.flush();
            SystemClock.sleep(30);
            mOStrm.write(0x1B);
            mOStrm.write(0x0F);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switching bold and double width on and then off leaves both modes off, whatever state they
     * were in before.
     */
    public void cancleCondence() {
        try {
            mOStrm.write(0x1B);
            mOStrm.write(0x12);

            selectBold();
            cancleBold();

            selectDoubleWidth();
            cancleDoubleWidth();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividernew() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-77.77s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividerlargenew() throws UnsupportedEncodingException, IOException {
        writeTextLargeBold(String.format("%1$-68.68s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Returns the format and the divider text separately so the caller can format them itself. The
     * format pads or cuts the divider to 136 characters.
     */
    public String[] gethorinzontaldivider() throws UnsupportedEncodingException, IOException {

        String[] retVal={"%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"};
        return retVal;

    }
    public void sort(Vector<String> itemlist) {
        Collections.sort(itemlist, new Comparator<String>() {
            public int compare(String v1, String v2) {
                // Case-insensitive ordering. Strings that differ only in case keep their existing
                // order.
                return v1.compareToIgnoreCase(v2);

            }
        });
    }

    /**
     * This only shows a toast. getDefaultAdapter returns null on devices without Bluetooth, and a
     * disabled adapter is not switched on here.
     */
    void enableBlueTooth() {
        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        } else {
            if (!mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();


            }
        }
    }

    public void Pageout() {
        try {
            closeBT();
            // Restarts the auto-feed cycle so the next job begins with a full count.
            tempLenght =	45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void printCommonFooter(String leftAligned,String centerAligned,String rightAligned,String footerText) throws UnsupportedEncodingException, IOException{
        leftAligned = leftAligned.toUpperCase()+"___________________";
        centerAligned = centerAligned.toUpperCase()+"___________________";
        rightAligned = rightAligned.toUpperCase()+"___________________";
        int commonLen=44;

        // Each label plus its 19 underscores is centred in a 44-column slot, e.g.
        // "SALESMAN___________________" is 27 long, giving (44-27)/2 = 8 spaces. Each padding must
        // come out as 1 or more for the built format string to stay valid, which limits labels to
        // 23 characters.
        int centerAligned11= (commonLen-(centerAligned.length()))/2;
        int leftAligned1= (commonLen-(leftAligned.length()))/2;
        int rightAligned1= (commonLen-(rightAligned.length()))/2;
        String empty="";
        int leftAligned2 = leftAligned1 +1+centerAligned11;
        int rightAligned2 = rightAligned1 +1+centerAligned11;
        writeText(String.format("%1$"+leftAligned1+"."+leftAligned1+"s %2$"+leftAligned.length()+"."+leftAligned.length()+"s %3$"+leftAligned2+"."+leftAligned2+"s %4$"+centerAligned.length()+"."+centerAligned.length()+"s %5$"+rightAligned2+"."+rightAligned2+"s %6$"+rightAligned.length()+"."+rightAligned.length()+"s \r\n", empty, ""+leftAligned, empty, ""+centerAligned, empty, ""+rightAligned));
        if(!footerText.isEmpty()) {
            // Right-aligns the footer text so that it ends at column 130.
            int footerPad = 130-footerText.length();
            writeTextLargeBold(String.format("%1$"+footerPad+"."+footerPad+"s %2$"+footerText.length()+"."+footerText.length()+"s \r\n", empty, ""+footerText.toUpperCase()));
        }
        // Uses up the remaining page budget with blank lines, then resets it for the next page.
        while (isPageAvailable(0)) {
            writeText("\r\n");
        }

        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }

    private void printCommonFooter(String leftAligned,String centerAligned,String rightAligned) throws UnsupportedEncodingException, IOException{
        leftAligned = leftAligned.toUpperCase()+"____________";
        centerAligned = centerAligned.toUpperCase()+"____________";
        String empty="";
        writeTextLargeBold(String.format("%1$2.2s %2$"+leftAligned.length()+"."+leftAligned.length()+"s %3$2.2s %4$"+centerAligned.length()+"."+centerAligned.length()+"s \r\n", empty, ""+leftAligned, empty, ""+centerAligned));

        writeText("\r\n");

        if(!rightAligned.isEmpty()) {
            int rightLen = rightAligned.length();
            int rightPad = 60-rightLen;
            String rightFormat = "%1$"+rightPad+"."+rightPad+"s %2$"+rightLen+"."+rightLen+"s \r\n";
            writeTextLargeBold(String.format("%1$-30.30s %2$-10.10s\r\n", empty, rightAligned.toUpperCase()));
        }
        // This variant does not pad to the end of the page. It only resets the line budget.
        maxPrintLenth = maxPageLenth;
        cancleCondence();
    }


};
