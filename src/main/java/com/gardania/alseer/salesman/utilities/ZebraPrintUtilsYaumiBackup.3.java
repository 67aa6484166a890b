package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

// Builds Zebra printer header text for orders, sales summaries and payment receipts.
public class ZebraPrintUtilsYaumiBackup {

    /**
     * Both must be non-null before any header method runs, because they supply string resources
     * and the stored user ID and route code.
     */
    private Preference preference;
    private Context context;


    /**
     * Builds the left-hand header for an order or return: invoice title, address, bill-to and
     * ship-to names in English and Arabic, VAT numbers and invoice date.
     */
    private String  printOrderHeaderArabicFull (TrxHeaderDO trxHeaderDO,
                                                JourneyPlanDO subChannelDOList,
                                                String cashRecived,
                                                String paymentMode,
                                                String chequeNumber,
                                                String detailstDisplay,
                                                String detailstDisplayarabic,
                                                String CouponcodeCllientID,
                                                String settlement,
                                                boolean isShowPrintBtn,
                                                String address,
                                                String PrintTxt) {
        String printTxt = "";

        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);
        String invoiceData="";

        if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
        {
            invoiceData="RETURN INVOICE#  "+trxHeaderDO.trxCode+"  "+context.getResources().getString(R.string.credit_inv)+"\n";
            // The empty first argument becomes 35 spaces plus a separator, so the invoice text
            // starts at column 37 and is cut to 55 chars.
            printTxt += String.format("%1$-35.35s %2$-55.55s \r\n", "",invoiceData);
        }
        else {
            //Customer type: GC for general credit, TC otherwise
            String customerType="";
            // Only a cutomertype equal to "General Credit" (ignoring case) yields GC. Null, empty
            // or any other value yields TC.
            if(!TextUtils.isEmpty(trxHeaderDO.cutomertype)){
                if(trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")){
                    customerType="GC";
                }
                else{
                    customerType="TC";
                }
            }
            else {
                customerType="TC";
            }

            // A presales order gets a PRE-ORDER label and anything else gets INVOICE#. GC prints
            // as CREDIT and TC as CASH/TC. For example, a TC presales order with trxCode X1 gives
            // "CASH/TC PRE-ORDER : X1".
            invoiceData =  trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ? customerType.equalsIgnoreCase("GC") ? "CREDIT PRE-ORDER : "+trxHeaderDO.trxCode : "CASH/"+customerType+" PRE-ORDER : "+trxHeaderDO.trxCode : customerType.equalsIgnoreCase("GC") ? "CREDIT INVOICE# : "+trxHeaderDO.trxCode : "CASH/"+customerType+" INVOICE# : "+trxHeaderDO.trxCode;
            printTxt += String.format("%1$-35.35s %2$-55.55s \r\n", "", invoiceData +"  "+context.getResources().getString(R.string.credit_inv)+"\n");
        }

        // Formatting "\n" to width 100 gives a newline padded with spaces, which serves as a blank
        // spacer row.
        printTxt += String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        // The first 21 chars go on one line and the rest on a second line, without the final
        // character. A 25-char address prints chars 0-20, then chars 21-23. A 22-char address
        // gives an empty second line. The address must be non-null.
        if(address.length() > 21){
            printTxt += String.format("%1$-50.50s\r\n", address.substring(0, 21)+ "\n");
            printTxt += String.format("%1$-50.50s\r\n", address.substring(21, address.length() -1)+ "\n");
        }
        else {
            printTxt += String.format("%1$-50.50s\r\n", address+ "\n");
        }

        // All four names must be non-null, since their lengths are read below.
        String chanel = subChannelDOList.arabicSiteName;
        String shipTo = subChannelDOList.siteName;
        String billNameArabic= subChannelDOList.arabicParentName;
        String billnameEnglish = subChannelDOList.parentName;


        String shipToSizeAr = chanel.length() > 20 ? chanel.substring(0, 20) : chanel;
        shipToSizeAr = String.format("%"+(int)((20-shipTo.length())/1.5+25)+"s", shipToSizeAr);

        // The Arabic bill name is cut to 80 chars and right-aligned in 95 columns, so the
        // right-to-left text ends near the right margin.
        String billShipToArabic=String.format("%95s",billNameArabic.length() > 80 ? billNameArabic.substring(0,80):billNameArabic);
        shipTo = shipTo.length() > 20 ? shipTo.substring(0, 20) : shipTo;
        // Shorter English names get more padding so the Arabic part is pushed right. An 8-char
        // name gives 40+(12/1.5) = 48 columns. A 20-char name gives exactly 40.
        shipTo = String.format("%-"+(40+(int)((20-shipTo.length())/1.5))+"s", shipTo);
        // The English name is cut to 63 and padded to 95. With "Bill To: " in front, that is 104
        // chars plus the newline, which is within the 121 precision.
        billnameEnglish=String.format("%-95s",billnameEnglish.length() > 63 ? billnameEnglish.substring(0, 63) : billnameEnglish);

        printTxt +=  String.format("%1$-100.100s\r\n", "AL Rashed VAT NO# " +trxHeaderDO.taxCode+ "\n");
        printTxt +=  String.format("%1$-121.121s\r\n", "Bill To: "+billnameEnglish + "\n");
        printTxt +=  String.format("%1$-121.121s\r\n",billShipToArabic+":"+context.getResources().getString(R.string.bill_to)+"\n");
        printTxt +=  String.format("%1$-121.121s\r\n","Ship To: "+"["+subChannelDOList.site+"]"+"" + shipTo+"  "+shipToSizeAr+" :"+context.getResources().getString(R.string.ship_to)+"\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "Customer VAT NO#" + subChannelDOList.phoneNumber+ "\n");

        // Only the first 14 chars of addresss1 are printed, to leave room for the Arabic label
        // within 50 columns.
        if(subChannelDOList.addresss1.length() > 14){
            printTxt +=  String.format("%1$-50.50s\r\n", "Address: "+subChannelDOList.addresss1.substring(0, 14)+" "+context.getResources().getString(R.string.address_arabic)+"\n");
        }
        else {
            printTxt +=  String.format("%1$-50.50s\r\n", "Address: "+subChannelDOList.addresss1+" "+context.getResources().getString(R.string.address_arabic)+"\n");
        }

        // trxDate is expected to hold a yyyy-MM-dd date before a "T". Only that part is kept and
        // then reformatted as dd/MM/yyyy.
        String invoiceDate=trxHeaderDO.trxDate.split("T")[0];
        invoiceDate=CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",invoiceDate);
        printTxt +=  String.format("%1$-50.50s\r\n", "INVOICE DATE:  " +invoiceDate+context.getResources().getString(R.string.inv_date) +"\n");

        return printTxt;
    }



    /**
     * Builds the right-hand header: address text, VAT numbers, salesman, route and reference
     * number.
     */
    private String printOrderHeaderRightArabicFull (TrxHeaderDO trxHeaderDO,
                                                    JourneyPlanDO subChannelDOList,
                                                    String cashRecived,
                                                    String paymentMode,
                                                    String chequeNumber,
                                                    String detailstDisplay,
                                                    String detailstDisplayarabic,
                                                    String CouponcodeCllientID,
                                                    String settlement,
                                                    boolean isShowPrintBtn,
                                                    String address,
                                                    String PrintTxt) {
        String printTxt = "";
        trxHeaderDO.trxDate.split("T");
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        printTxt += String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        if(PrintTxt.length() > 21) {
            printTxt += String.format("%1$-100.100s\r\n", PrintTxt.substring(0, 21) + "\n");
            printTxt += String.format("%1$-100.100s\r\n", PrintTxt.substring(21, PrintTxt.length()-1) + "\n");
        }
        else {
            printTxt += String.format("%1$-100.100s\r\n", PrintTxt + "\n");
        }

        printTxt += String.format("%1$-100.100s\r\n", trxHeaderDO.taxCode+context.getResources().getString(R.string.sadafco_vat)+"\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", "\n");

        printTxt += String.format("%1$-100.100s\r\n", "\n");
        printTxt +=  String.format("%1$-100.100s\r\n", subChannelDOList.phoneNumber+ context.getResources().getString(R.string.customer_vat) + "\n");
        printTxt +=  String.format("%1$-100.100s\r\n","Salesman#: "+ preference.getStringFromPreference(Preference.USER_ID,"")+" " +context.getResources().getString(R.string.salesman)+"\n");
        printTxt +=  String.format("%1$-100.100s\r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+" " +context.getResources().getString(R.string.route)+"\n");

        // An empty lPOCode or the literal text "null" prints N/A. lPOCode itself must be non-null.
        if(!trxHeaderDO.lPOCode.equalsIgnoreCase("") && !trxHeaderDO.lPOCode.equalsIgnoreCase("null")){
            printTxt +=  String.format("%1$-100.100s\r\n","Reference Number: "+trxHeaderDO.lPOCode+" "+context.getResources().getString(R.string.ref_no)+"\n");}
        else{
            printTxt +=  String.format("%1$-100.100s\r\n","Reference Number: "+"N/A"+" "+context.getResources().getString(R.string.ref_no)+"\n");
        }

        if(subChannelDOList == null  ){
            printTxt +=  String.format("%1$-100.100s\r\n","\n");
        }
        return printTxt;
    }



    //overdue date for credit customers, else the order post date
    private String getOverDueDate(TrxHeaderDO trxHeaderDO,JourneyPlanDO subChannelDOList) {
        String date;
        // A null payment type, or any value other than CREDIT (trimmed, case ignored), falls
        // through to the order post date.
        if(subChannelDOList.customerPaymentType != null && subChannelDOList.customerPaymentType.trim().equalsIgnoreCase("CREDIT")){
            date = CalendarUtils.getOverDueDate(0);
        }
        else {
            date = CalendarUtils.getOrderPostDate();
        }
        return date;
    }

    //PRINT ORDER HEADER_SALESSUMMARY Left
    private String printOrderHeader_SALESSUMMARY(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        if(isShowPrintBtn){
            // There are four columns of widths 14, 50, 18 and 15. Values are first cut to 20 chars
            // and then to the column width, so str1 shows at most 14 chars in the first column.
            // The last column is right-aligned.
            printTxt += String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$15.15s \r\n",str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim(), obj1.length() >= 20 ? obj1.trim().substring(0,20):obj1.trim(),str.length() >= 20 ? str.trim().substring(0,20):str.trim() ,(str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) +"\n");
        }

        printTxt += String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n","salesman: ", str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim(),"Invoice Date:",(stringType.trim().length() >= 20 ? stringType.trim().substring(0,20):stringType.trim()) +"\n");
        return printTxt;
    }

    /**
     * Sales summary header as single 105-wide rows, one field per line.
     */
    private String printOrderHeader_SALESSUMMARYRight(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);
        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str.length() >= 20 ? str.trim().substring(0,20):str.trim()) + (str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","Date:" +(stringType.trim().length() >= 20 ? stringType.trim().substring(0,20): stringType.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+"\n");
        return printTxt;
    }

    //PRINT ORDER HEADER_SALESSUMMARY
    private String printOrderHeader_SALESSUMMARY1(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) + (obj1.length() >= 20 ? obj1.trim().substring(0,20):obj1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","salesman: "+(str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Time: "+CalendarUtils.getHoursAndMins()+"\n");
        return printTxt;
    }


    private String printOrderHeader_ROUTSUMMARYRight(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);
        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str.length() >= 20 ? str.trim().substring(0,20):str.trim()) + (str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","Date: "+(stringType.trim().length() >= 20 ? stringType.trim().substring(0,20): stringType.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Doc: 11021512545\n");
        printTxt += String.format("%1$-105.105s \r\n","Time: "+CalendarUtils.getHoursAndMins()+"\n");
        return printTxt;
    }

    private String printOrderHeader_ROUTSUMMARY1(String str, String str1, String stringType,String obj1,String str2,String stringStatus,String stringWorkFlowGroup, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        if(isShowPrintBtn){
            printTxt += String.format("%1$-105.105s \r\n",(str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim()) + (obj1.length() >= 20 ? obj1.trim().substring(0,20):obj1.trim()) +"\n");
        }
        printTxt += String.format("%1$-105.105s \r\n","salesman: "+(str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim())+"\n");
        printTxt += String.format("%1$-105.105s \r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+"\n");

        return printTxt;
    }

    //Payment Receipt
    private String printOrderHeader_Payment_Receipt(JourneyPlanDO subChannelDO,String str, String stringClientID, String paymentDate,String str1,String str2,String PaymentMode,String time, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        // Each column is padded and cut to its width, so the trailing "\n" inside a field survives
        // only if the value is shorter than the width. The date column keeps 8 chars, so a
        // dd/MM/yyyy value (10 chars plus newline) shows only its first 8. The "\r\n" after the
        // format adds one extra line break.
        printTxt += String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ",stringClientID.trim().length() >= 20 ? stringClientID.trim().substring(0,20):stringClientID.trim(),"Payment Date: ",(paymentDate.trim().length() >= 20 ? paymentDate.trim().substring(0,20): paymentDate.trim())+"\n")+"\r\n";

        if(isShowPrintBtn){
            // The one-char third column exists only to emit the newline inside the formatted row.
            printTxt += String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", str1.length() >= 20 ? str1.trim().substring(0,20):str1.trim() ,str.length() >= 20 ? str.trim().substring(0,20):str.trim(),"\n");
        }
        // addresss1 and addresss2 are joined with a comma in the 75-wide column. addresss3 goes
        // right-aligned into an 8-char column.
        printTxt += String.format("%1$-12.12s %2$-75.75s %3$-15.15s %4$8.8s \r\n\n","Address#: ",subChannelDO.addresss1+","+subChannelDO.addresss2,""+context.getString(R.string.accept),subChannelDO.addresss3+" \n");

        printTxt += String.format("%1$-14.14s %2$-65.65s %3$-15.15s %4$15.15s \r\n","salesman: ",str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim(),"Time:",(time.trim().length() >= 20 ? time.trim().substring(0,20):time.trim())+"\n");
        return printTxt;
    }


    private String printOrderHeader_Payment_Receiptone(JourneyPlanDO subChannelDO,String str, String stringClientID, String paymentDate,String str1,String str2,String PaymentMode,String time, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        printTxt += String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ",stringClientID.trim().length() >= 20 ? stringClientID.trim().substring(0,20): stringClientID.trim(),"Payment Date: ",(paymentDate.trim().length() >= 20 ? paymentDate.trim().substring(0,20): paymentDate.trim())+"\n")+"\r\n";

        if(isShowPrintBtn){
            printTxt += String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", str1,str.length() >= 20 ? str.trim().substring(0,20):str.trim(),"\n");
        }
        // The address row is printed only when addresss1 or addresss2 holds something other than
        // "", "," or ",,". Otherwise a label-only row keeps the layout. Both fields must be
        // non-null.
        if((!subChannelDO.addresss1.equalsIgnoreCase("") && !subChannelDO.addresss1.equalsIgnoreCase(",") && !subChannelDO.addresss1.equalsIgnoreCase(",,")) || (!subChannelDO.addresss2.equalsIgnoreCase("") && !subChannelDO.addresss2.equalsIgnoreCase(",") && !subChannelDO.addresss2.equalsIgnoreCase(",,")))
            printTxt += String.format("%1$-12.12s %2$-68.68s %3$-8.8s %4$-8.8s \r\n\n","Address#: ",subChannelDO.addresss1+","+subChannelDO.addresss2,""+context.getString(R.string.accept),""+subChannelDO.addresss3);
        else
            printTxt += String.format("%1$-97.97s %2$-15.15s %3$15.15s \r\n","Address#: ",""+context.getString(R.string.accept)," \n");

        printTxt += String.format("%1$-14.14s %2$-66.66s %3$-8.8s %4$-15.15s \r\n","salesman: ",str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim(),"Time:",(time.trim().length() >= 20 ? time.trim().substring(0,20):time.trim())+"\n");
        return printTxt;
    }


    /**
     * Single-column variant of the payment receipt header, with every row 105 wide.
     */
    private String printOrderHeader_Payment_Receiptone1(JourneyPlanDO subChannelDO,String str, String stringClientID, String paymentDate,String str1,String str2,String PaymentMode,String time, boolean isShowPrintBtn) {
        String printTxt = "";
        //Text Paint
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(20);

        printTxt += String.format("%1$-105.105s  \r\n","Customer#: " + (stringClientID.trim().length() >= 20 ? stringClientID.trim().substring(0, 20) : stringClientID.trim()) + "");
        printTxt += "\r\n";

        if (isShowPrintBtn) {
            printTxt += String.format("%1$-105.105s  \r\n", str1 + "\n");
        }

        String addressDisplay = (subChannelDO.addresss1 + " " + subChannelDO.addresss2);

        // The combined address is capped at 54 chars. With the 10-char "Address#: " label it stays
        // at most 64, well inside the 105-wide row.
        if (addressDisplay.length() > 54) {
            addressDisplay = addressDisplay.substring(0, 54);
        }

        if ((!subChannelDO.addresss1.equalsIgnoreCase("") && !subChannelDO.addresss1.equalsIgnoreCase(",") && !subChannelDO.addresss1.equalsIgnoreCase(",,")) || (!subChannelDO.addresss2.equalsIgnoreCase("") && !subChannelDO.addresss2.equalsIgnoreCase(",") && !subChannelDO.addresss2.equalsIgnoreCase(",,")))
            printTxt += String.format("%1$-105.105s  \r\n", "Address#: " + addressDisplay + "\n");
        else
            printTxt += String.format("%1$-105.105s  \r\n","Address#:  \n");

        printTxt += String.format("%1$-105.105s  \r\n","salesman: "+(str2.length() >= 20 ? str2.trim().substring(0,20):str2.trim())+"\n");
        printTxt += String.format("%1$-105.105s  \r\n","Route: "+ preference.getStringFromPreference("ROUTE_CODE","")+" \n");

        return printTxt;
    }
}
