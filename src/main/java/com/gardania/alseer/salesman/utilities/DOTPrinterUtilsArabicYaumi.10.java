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

public class DOTPrinterUtilsArabicYaumi {

    private DecimalFormat deffAmt;

    private int totaUnitQty;
    private int totalCaseQty;
    private int totalQty;
    private float totalSalesOrderPrice;

    float totalUnitNew;
    float totalCasesNew;
    float totalDiscount;
    double totalTaxAmount;
    double totalExciseDutyAmount;
    double totalNetAmount;
    double totalDistributorDisc;
    float totalOrderValue;

    double totalsales=0.0d;
   double totalnetsales=0.0d;
    double totaldisc=0.0d;
    double totalTax=0.0d;
    double totalamntpaid=0.0d;




    private void printGoodReturnInner(Vector<TrxDetailsDO> vect) {

        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "ITEM#", "ENGLISH DESCRIPTION","", "", "QTY","AMOUNT"));
        addNewLines(1);

        // Counting starts at 20 and stops at 55, so at most 35 items print. Later items are
        // neither printed nor added to the total.
        int rowcount=20;
        float totalbillamnt=0;
        for (int i = 0; i < vect.size()&&rowcount<55; i++, rowcount++) {

            TrxDetailsDO lpsdo = vect.get(i);

            // %-N.Ns pads and cuts each cell to N characters, so long descriptions or amounts are
            // truncated, not wrapped.
            writeText(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", lpsdo.itemCode+"",lpsdo.itemDescription+"","","+"+lpsdo.quantityLevel1+"/", "+"+lpsdo.quantityLevel2,"+"+ lpsdo.calculatedamnt));
            totalbillamnt+=lpsdo.calculatedamnt;
        }
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "","","", "", "", "__________________"));
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "","","", "", "TOTAL VALUE:",totalbillamnt+""));

        // pad the page up to 55 lines before the signature footer
        if (55 - (rowcount) > 0) {
            // Example: 5 items leave rowcount at 25, so 30 blank lines are written.
            int rowCount = 55 - (rowcount);
            for (int i = 0; i < rowCount; i++) {
                writeText("\r\n");
            }
        }

        if((55 - (rowcount))>=0){


            writeTextBold(String.format("%1$-80.80s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
            writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n", "STORE KEEPER", "", "","", "SALESMAN",""));

        }


    }


    private void printBadReturnInner(Vector<TrxDetailsDO> vect) {


        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n", "ITEM#", "DESCRIPTION", "CREDIT", "IN","QTY","AMOUNT"));


        writeTextLargeSummary(String.format("%1$-60.60s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
        double totalPrice=0.0d;
        double totalQTY1=0.0d;
        double totalQTY2=0.0d;

        // This loop writes nothing. It sums the amount, requestedBU and quantityLevel2 for the
        // total lines below.
        for (int i = 0; i < vect.size(); i++) {

            TrxDetailsDO lpsdo = vect.get(i);

            totalPrice+=lpsdo.calculatedamnt;
            totalQTY1+=lpsdo.requestedBU;
            totalQTY2+=lpsdo.quantityLevel2;
        }

        writeTextLargeSummary(String.format("%1$-60.60s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
        // Quantities print as the requestedBU total / the quantityLevel2 total. The sub total and
        // grand total lines carry the same figures.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n", "","SUB TOTAL:","N/A","N/A",totalQTY1+"/"+totalQTY2,totalPrice+""));
        writeTextLargeSummary(String.format("%1$-60.60s \r\n", "_______________________________________________________________________________________________________________________________________________________________"));
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n", "","GRAND TOTAL:","N/A","N/A",totalQTY1+"/"+totalQTY2,totalPrice+""));
        writeTextLargeSummary("\r\n");

        writeTextLargeSummary(String.format("%1$-24.24s %2$-2.2s %3$20.20s \r\n", "TOTAL RETURNS",":", totalPrice+""));


    }






    public void printSalesDetailInner(Vector<TrxHeaderDO> vect,Vector<PaymentHeaderDO> vect1,double colamount,String[] shortageinfo) throws UnsupportedEncodingException, IOException {

        ArrayList<String> cuscode = new ArrayList<String>();


        Vector<TrxHeaderDO> Cashlist=new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> tclist=new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> Credlist=new Vector<TrxHeaderDO>();

        // cutomertype must be non-null. "Cash" and "General Credit" match ignoring case, and any
        // other type falls into the TC list.
        for(TrxHeaderDO thdodata : vect) {

            if(thdodata.cutomertype.equalsIgnoreCase("Cash"))
            {
                Cashlist.add(thdodata);
            }
            else
            if(thdodata.cutomertype.equalsIgnoreCase("General Credit"))
            {
                Credlist.add(thdodata);
            }

            else {
                tclist.add(thdodata);
            }


            // This keeps distinct client codes, and its size is the customers-visited count. The
            // invoice count below counts every header.
            if (!cuscode.contains(thdodata.clientCode)) {
                cuscode.add(thdodata.clientCode);
            }
        }


        // Sections print in a fixed order (cash, then TC, then credit), driven by three completion
        // flags. An empty list marks its flag done at once, so the next section is reached in this
        // same call.
        if(Cashlist.size()<=0)
        {
            isFirstObjCompleted=true;
        }

        if(!isFirstObjCompleted)
        {
            printSalesSummaryDetailsItemInner(Cashlist,"TOTAL CASH INVOICES","CASH INVOICES");

        }


        // printSalesSummaryDetailsItemInner marks the first unset flag when it finishes a list.
        // After the cash section prints, this check passes and TC prints in the same call.
        if(isFirstObjCompleted&&!isSecondObjCompleted)
        {

            if(tclist.size()<=0)
            {
                isSecondObjCompleted=true;
            }
            else if(tclist.size()> 0) {


                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalTaxAmount = 0.00;
                totalExciseDutyAmount = 0.00;
                totalNetAmount = 0.00;
                totalDistributorDisc = 0.00;
                totalOrderValue = 0;


                printSalesSummaryDetailsItemInner(tclist, "TOTAL TC INVOICES", "TC INVOICES");


            }


        }
        if(isFirstObjCompleted&&isSecondObjCompleted&&!isThirdObjCompleted)
        {

            if(Credlist.size()<=0)
            {
                isThirdObjCompleted=true;
            }

            else if(Credlist.size()> 0) {


                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalTaxAmount = 0.00;
                totalExciseDutyAmount = 0.00;
                totalNetAmount = 0.00;
                totalDistributorDisc = 0.00;
                totalOrderValue = 0;


                printSalesSummaryDetailsItemInner(Credlist, "TOTAL CREDIT INVOICES", "CREDIT INVOICES");

            }



        }

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","", "TOTAL NUMBER OF ISSUED INVOICE   :",""+(Cashlist.size()+Credlist.size()+tclist.size())));
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","", "TOTAL NUMBER OF CUSTOMER VISITED :","" + cuscode.size()));

        writeTextSummary("\r\n");

        double vectotal=0.0d;


        // Collections print only after all three sections have set their flags. A failure there is
        // logged, and the totals below still print.
        if(isFirstObjCompleted&&isSecondObjCompleted&&isThirdObjCompleted) {




            try {
                printCollections(vect1);
            }catch (Exception e)
            {
                LogUtils.errorLog("printCollections",e.getMessage());
            }

        }

        // The collection total is summed whether or not the collection table printed.
        for(int i=0;i<vect1.size();i++)
        {
            vectotal+= StringUtils.getDouble(vect1.get(i).amount);
        }


        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","","","","__________________"));


        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","TOTAL COLLECTIONS:","","",""+deffAmt.format(vectotal)));
        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","","","","=================="));
        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "","","","","","","COLLECTIONS GRAND TOTAL:","","",""+deffAmt.format(vectotal)));

        writeTextSummary("\r\n");

        writeTextSummary("\r\n");

        writeTextSummary("\r\n");

        // shortageinfo needs at least two entries: [0] is the shortage amount and [1] is a name
        // shown in brackets, or "N/A" when empty.
        String shtname=shortageinfo[1];


        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","","SHORTAGE INVOICE-COLLECTION ("+(TextUtils.isEmpty(shtname)?"N/A":shtname)+") : ", ""+deffAmt.format(StringUtils.getDouble(shortageinfo[0]))));
        // Payable is the shortage plus the collection total as rounded by deffAmt. For example, a
        // shortage of 15 and collections of 200 give 215.
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n","","TOTAL PAYABLE BY SALESMAN :","" + deffAmt.format(StringUtils.getDouble(shortageinfo[0]) + StringUtils.getDouble(deffAmt.format(vectotal)))));

        writeTextSummary("\r\n\n");

        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");

        // Clear the flags so the next report starts again from the cash section.
        isFirstObjCompleted=false;
        isSecondObjCompleted=false;
        isThirdObjCompleted=false;


    }


    private void printCollections(Vector<PaymentHeaderDO> plnnrlist) throws  UnsupportedEncodingException,IOException{
        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n","","COLLECTIONS"));

        writeTextSummary("\r\n");

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "DOCUMENT#", "CUSTOMER#","CUSTOMER NAME","","TYPE","","AMOUNT PAID","CASH/CHEQUE#","","","AMOUNT"));
        writehorinzontaldividerSummary();

        for (int i = 0; i < plnnrlist.size(); i++) {

            PaymentHeaderDO lpsdo = plnnrlist.get(i);


            double paidamnt=StringUtils.getDouble(lpsdo.amount);

            writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",""+lpsdo.DoCNo,""+lpsdo.CustomerCode,""+lpsdo.CustomerName,"",""+lpsdo.paymentType,"",""+lpsdo.amntpaid,""+lpsdo.CashCheque,"","",""+lpsdo.amount));

        }

    }

    // rows of the current list already printed; reset once the whole list is done
    private int linePrintedCount=0;

    /**
     * Completion flags for the cash, TC and credit sections, set in that order.
     */
    private boolean isFirstObjCompleted,isSecondObjCompleted,isThirdObjCompleted;

    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vect,String inft,String infol) throws UnsupportedEncodingException,IOException{

        writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-25.25s\r\n","",infol));
        writeTextSummary("\r\n");

        // The layout is picked from the title. Any title containing "CREDIT" drops the DUE
        // heading, so "TOTAL TC INVOICES" keeps it.
        if(!inft.contains("CREDIT"))
        {
            writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "DOCUMENT NO", "CUST. NO.","CUSTOMER","TYPE","G.SALES","RETURNS","GOOD RTNS","DISC","TAX","NET SALES","AMNT PAID","DUE"));
        }
        else
        {
            writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "DOCUMENT NO", "CUST. NO.","CUSTOMER","TYPE","G.SALES","RETURNS","GOOD RTNS","DISC","TAX","NET SALES","AMNT PAID",""));

        }

        writehorinzontaldividerSummary();

        double totalgrndamnt=0.0d;
        double totaldisc=0.0d;
        double totalgross=0.0d;
        double totalreplacement=0.0d;
        double totalgoodrtrns=0.0d;
        double totaltax=0.0d;
        double totalamntpaid=0.0d;
        double totaldue=0.0d;

        // Rows start at linePrintedCount, so a list resumes after the rows already printed instead
        // of repeating them.
        for(int i=linePrintedCount;i<vect.size();i++)
        {
            TrxHeaderDO thdo=vect.get(i);

            totalgross+=StringUtils.getDouble(thdo.OrderValue);
            // Each amount goes through deffAmt and back before it is added, so the totals are sums
            // of the rounded figures shown on the rows.
            totalreplacement+=StringUtils.getDouble(deffAmt.format(thdo.replacementAmount));
            totalgoodrtrns+=StringUtils.getDouble(deffAmt.format(thdo.goodrtns));
            totalgrndamnt+=StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount));

            totaldisc+=StringUtils.getDouble(deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount));

            totaltax+=StringUtils.getDouble(deffAmt.format(thdo.totalTAXAmount));
            totalamntpaid+=StringUtils.getDouble(deffAmt.format(thdo.AmntPaid));

            // These instance totals add up across the cash, TC and credit sections, so the grand
            // total printed under the credit section covers all three.
            this.totalsales+=StringUtils.getDouble(thdo.OrderValue);
            this.totalnetsales+=StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount));
            this.totaldisc+=StringUtils.getDouble(deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount));
            this.totalTax+=StringUtils.getDouble(deffAmt.format(thdo.totalTAXAmount));
            this.totalamntpaid+=StringUtils.getDouble(deffAmt.format(thdo.AmntPaid));

            // Due is the grand amount minus the amount paid, per invoice. For example, 120.00 -
            // 100.00 adds 20.00.
            totaldue+=StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount-thdo.AmntPaid));



            linePrintedCount++;

            if(!inft.contains("CREDIT"))
            {



                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", thdo.trxCode+"",thdo.clientCode+"",thdo.siteName+"",thdo.itemType+"",StringUtils.getDouble(thdo.OrderValue)+"",deffAmt.format(thdo.replacementAmount)+"",thdo.goodrtns+"",deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount)+"",deffAmt.format(thdo.totalTAXAmount),StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount))+"",StringUtils.getDouble(deffAmt.format(thdo.AmntPaid))+"",StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount-thdo.AmntPaid))+""));


            }

            else
            {
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", thdo.trxCode+"",thdo.clientCode+"",thdo.siteName+"",thdo.itemType+"",StringUtils.getDouble(thdo.OrderValue)+"",deffAmt.format(thdo.replacementAmount)+"",thdo.goodrtns+"",deffAmt.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount)+"",deffAmt.format(thdo.totalTAXAmount),StringUtils.getDouble(deffAmt.format(thdo.totalGrandAmount))+"",StringUtils.getDouble(deffAmt.format(thdo.AmntPaid))+"",""));

            }



        }

        // A list is done once every row is counted. The counter goes back to 0 for the next list,
        // and only the first flag still unset is marked.
        if(this.linePrintedCount==vect.size())
        {
            linePrintedCount=0;


            if(!isFirstObjCompleted)
            {

                isFirstObjCompleted=true;
            }

            else if(isFirstObjCompleted&&!isSecondObjCompleted)
            {

                isSecondObjCompleted=true;


            }

            else if(isFirstObjCompleted&&isSecondObjCompleted&&!isThirdObjCompleted)
            {

                isThirdObjCompleted=true;


            }





            if(!inft.contains("CREDIT"))
            {


                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n","","=================================================================="));
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "","",inft+":","",StringUtils.getDouble(deffAmt.format(totalgross))+"",totalreplacement+"",totalgoodrtrns+"",deffAmt.format(totaldisc)+"",deffAmt.format(totaltax),StringUtils.getDouble(deffAmt.format(totalgrndamnt))+"",StringUtils.getDouble(deffAmt.format(totalamntpaid))+"",deffAmt.format(totaldue)+""));


            }
            // The grand total prints only under a title containing "CREDIT". With no credit
            // invoices it is not printed at all.
            if(inft.contains("CREDIT"))
            {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n","","=================================================================="));
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "","",inft+":","",StringUtils.getDouble(deffAmt.format(totalgross))+"",totalreplacement+"",totalgoodrtrns+"",deffAmt.format(totaldisc)+"",deffAmt.format(totaltax),StringUtils.getDouble(deffAmt.format(totalgrndamnt))+"",StringUtils.getDouble(deffAmt.format(totalamntpaid))+"",""));


                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n","","=================================================================="));
                writeTextBoldSummary(String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n", "","","INVOICE GRAND TOTAL:","",""+deffAmt.format(this.totalsales)+"","","",""+deffAmt.format(this.totaldisc)+"",deffAmt.format(this.totalTax),""+deffAmt.format(this.totalnetsales)+"",""+deffAmt.format(this.totalamntpaid)+"",""));

            }
            writeTextSummary("\r\n");



            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;


        }

    }





}
