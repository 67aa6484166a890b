package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

/**
 * Builds receipt header text and Paint styles for printing. The header builders read context and
 * preference, so both must be set before any of them runs.
 */
public class ZebraPrintUtils {
    private Preference preference;
    private Context context;

    public Paint centerOrginal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        // This second setTypeface replaces the first, so every Paint here ends up bold default;
        // they differ only in text size.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,
                Typeface.BOLD));
        paint.setTextSize(25f);
        return paint;
    }

    public Paint centerOrginal_New() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(25f);
        return paint;
    }

    public Paint checkNum() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(18f);
        return paint;
    }

    public Paint centerOrginalFooter() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // MONOSPACE is replaced by the bold default on the setTypeface call two lines down.
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(23f);
        return paint;
    }

    public Paint centerHeader() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(28f);
        return paint;
    }

    public Paint centerHeader_NEW() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(33f);
        return paint;
    }

    public Paint centerNumber() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(30f);
        return paint;
    }

    private String printOrderHeaderVanStock(String orderNo,String trxCode,
                                            CONSTANTOBJ stockConstantObj, String allItemReqDate, TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                            String deliveryDate, String deliveryTime, String salesdate, String salesTime, String salesman, String itemreqTime,
                                            String userName, boolean sales) {



        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String header = "";

        if (journeyPlanDO != null) {
            // Each %n$-W.Ws field is padded or cut to exactly W characters, so columns stay
            // aligned in a monospace layout. This row is 12+1+60+1+10+1+25 = 110 characters before
            // the trailing space and CRLF. The fourth field has no minus sign, so it is
            // right-aligned.
            String orderNoHeader = String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Address#: " ,(journeyPlanDO.addresss1+","+journeyPlanDO.addresss2), ""+journeyPlanDO.addresss3, context.getString(R.string.accept)+" \n");
            header = header + orderNoHeader;

            // Salesman names are capped at 20 characters so they fit the name column.
            String customerNameHeader =String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", "salesman: ", (
            salesman.length() >= 20 ?
                    salesman.trim().substring(0,20) :
                    salesman.trim()), "", "\n");
            header = header + customerNameHeader;

            // Return orders get no payment-terms or due-date row. Every other transaction type
            // gets one of the four variants below.
            if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                // An empty paymentTermCode prints "N/A" for the terms, but the due date is still
                // taken from getOverDueDate.
                if(trxHeaderDO!=null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",(journeyPlanDO.paymentTermCode), "Due Date: ", getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO!=null&&TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",("N/A"), "Due Date: ", getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO==null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",((journeyPlanDO.paymentTermCode)), "Due Date: ","N/A \n");
                    header = header + dueDateHeader;
                }else{
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",("N/A"), "Due Date: ","N/A \n");
                    header = header + dueDateHeader;
                }

            }


        }else if(allItemReqDate!=null){
            String customerNameHeader =String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "salesman: ", (
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim()), "Req Date: ", allItemReqDate+"\n");
            header = header + customerNameHeader;

        }else{
            String customerNameHeader =String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "salesman: ", (
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim()), "Req Date: ", (salesdate.trim().length()>=20?salesdate.trim().substring(0,20):salesdate.trim())+"\n");
            header = header + customerNameHeader;
        }

        header = header + "\n";
        header = header + "\n";

        if (stockConstantObj == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            // Only LOAD_STOCK prints "L.Req No"; every other code prints "UL.Req No". No
            // request-number row appears unless the print type is PRINT_STOCK_MOVEMENT_DETAILS.
            if (StringUtils.getInt(trxCode) == AppConstants.LOAD_STOCK) {
                header = header+ String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n","L.Req No:" ,orderNo+"","","\n");
            }else{
                header = header+ String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n","UL.Req No:" ,orderNo+"","","\n");
            }
        }
        return header;
    }

    /**
     * Single-column variant of printOrderHeaderVanStock. Each piece of information gets its own
     * 105-wide row instead of sharing a row in separate columns.
     */
    private String printOrderHeaderVanStock1(String orderNo,String trxCode,
                                             CONSTANTOBJ stockConstantObj, String allItemReqDate, TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                             String deliveryDate, String deliveryTime, String salesdate, String salesTime, String salesman, String itemreqTime,
                                             String userName, boolean sales) {


        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String header = "";

        if (journeyPlanDO != null) {
            // In the 105-wide single-column format, the "\n" appended to the text counts toward
            // the 105 characters. Text of 105 characters or more loses that newline, and shorter
            // text is followed by the newline, then padding spaces, then CRLF.
            String orderNoHeader = String.format("%1$-105.105s \r\n","Address#: "+(journeyPlanDO.addresss1+","+journeyPlanDO.addresss2+journeyPlanDO.addresss3+" \n"));
            header = header + orderNoHeader;



            String customerNameHeader =String.format("%1$-105.105s \r\n", "salesman: "+(
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim())+"\n");
            header = header + customerNameHeader;

            if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                if(trxHeaderDO!=null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+(journeyPlanDO.paymentTermCode+"\n"));
                    header = header + dueDateHeader;
                }else if(trxHeaderDO!=null&&TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+"N/A"+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO==null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+(journeyPlanDO.paymentTermCode)+"\n");
                    header = header + dueDateHeader;
                }else{
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+"N/A"+" \n");
                    header = header + dueDateHeader;
                }

            }


        }else if(allItemReqDate!=null){
            String customerNameHeader =String.format("%1$-105.105s \r\n", "salesman: "+(
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim())+"\n");
            header = header + customerNameHeader;

            // Without a journey plan, the row for payment terms is replaced by the route code kept
            // in preferences. If none is stored, an empty string is used.
            String dueDateHeader =String.format("%1$-105.105s \r\n", "Route:  "+(preference.getStringFromPreference("ROUTE_CODE", ""))+"\n");
            header = header + dueDateHeader;

        }else{
            String customerNameHeader =String.format("%1$-105.105s \r\n", "salesman: "+(
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim())+"\n");
            header = header + customerNameHeader;

            String dueDateHeader =String.format("%1$-105.105s \r\n", "Route:  "+(preference.getStringFromPreference("ROUTE_CODE", ""))+"\n");
            header = header + dueDateHeader;
        }

        header = header + "\n";
        header = header + "\n";

        if (stockConstantObj == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(trxCode) == AppConstants.LOAD_STOCK) {
                header = header+ String.format("%1$-105.105s \r\n","L.Req No:"+orderNo+"\n");
            }else{
                header = header+ String.format("%1$-105.105s \r\n","UL.Req No:"+orderNo+"\n");
            }
        }
        return header;
    }

    /**
     * Right-hand counterpart of printOrderHeaderVanStock1. It prints the Arabic site name, due
     * date, request date and time.
     */
    private String printOrderHeaderVanStockRight(String orderNo,String trxCode,
                                                 CONSTANTOBJ stockConstantObj, String allItemReqDate, TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                                 String deliveryDate, String deliveryTime, String salesdate, String salesTime, String salesman, String itemreqTime,
                                                 String userName, boolean sales) {




        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);


        String header = "";


        if (journeyPlanDO != null) {
            String orderNoHeader = String.format("%1$-105.105s \r\n",journeyPlanDO.addresss3+journeyPlanDO.SiteName_ar+" \n");
            header = header + orderNoHeader;

            // Blank 105-wide row, so the due date lands on the third row, as the payment terms do
            // in printOrderHeaderVanStock1.
            String customerNameHeader =String.format("%1$-105.105s \r\n", "\n");
            header = header + customerNameHeader;

            if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                if(trxHeaderDO!=null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO!=null&&TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO==null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+"N/A"+" \n");
                    header = header + dueDateHeader;
                }else{
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+"N/A"+" \n");
                    header = header + dueDateHeader;
                }

            }


        }else if(allItemReqDate!=null){
            String customerNameHeader =String.format("%1$-105.105s \r\n", "Req Date: "+allItemReqDate+"\n");
            header = header + customerNameHeader;

        }else{
            String customerNameHeader =String.format("%1$-105.105s \r\n", "Req Date: "+(salesdate.trim().length()>=20?salesdate.trim().substring(0,20):salesdate.trim())+"\n");
            header = header + customerNameHeader;
        }


        // TIME is printed on every call, whichever branch above ran.
        String dueDateHeader =String.format("%1$-105.105s \r\n", "TIME: "+CalendarUtils.getHoursAndMins()+" \n");
        header = header + dueDateHeader;

        header = header + "\n";
        header = header + "\n";

        if (stockConstantObj == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(trxCode) == AppConstants.LOAD_STOCK) {
                // Both codes print a blank row here; the request number itself appears only in the
                // left-hand variant.
                header = header+ String.format("%1$-105.105s \r\n","\n");
            }else{
                header = header+ String.format("%1$-105.105s \r\n","\n");
            }
        }
        return header;
    }

    /**
     * Left column of the order header. Rows are: tax number (only with a transaction), customer,
     * an optional second name line, address, salesman and route (only with a journey plan), and
     * reference code (only with a transaction).
     */
    private String printOrderHeader(TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                    String customer_no, String customer_Name, String customer_site_ID,
                                    String customer_site_name, String SalesDate,  String userType, String deliveryDate, boolean isFromSecond){
        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String  header = "";

        String header_extra = "";

        if (trxHeaderDO != null) {
            header_extra = String.format("%1$-100.100s\r\n", "TAX NO: "+trxHeaderDO.taxCode+"\n");
        }

        // Trimmed customer name cut to 20 characters.
        String customerNameHeader =String.format("%1$-100.100s\r\n", "Customer#: "+(customer_Name.trim().length()>=20?customer_Name.trim().substring(0,20):customer_Name.trim())+"\n");
        header = header + header_extra;

        header = header + customerNameHeader;
        // The extra line joins the customer name and site name, each capped at 20 characters,
        // separated by a space.
        if(isFromSecond){
             customerNameHeader =String.format("%1$-100.100s\r\n", (customer_Name.length()>=20?customer_Name.trim().substring(0,20):customer_Name.trim())+" "+(customer_site_name.length()>=20?customer_site_name.substring(0,20):customer_site_name.trim())+"\n");

            header = header + customerNameHeader;
        }

        if (journeyPlanDO != null) {
            // An addresss1 of "", "," or ",," counts as no address, and only the label is printed.
            // addresss1 must not be null here.
            if(journeyPlanDO.addresss1.equalsIgnoreCase("")||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",")||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",,")){
                String orderNoHeader = String.format("%1$-100.100s\r\n", "Address#: "+"\n");
                header = header + orderNoHeader;
            }else{
                String orderNoHeader = String.format("%1$-100.100s\r\n", "Address#: "+(journeyPlanDO.addresss1+"+"+journeyPlanDO.addresss2)+" \n");
                header = header + orderNoHeader;
            }

            // The value shown after "salesman:" comes from the SalesDate parameter, so callers
            // pass the text for this row in that slot.
            String salesManHeader =String.format("%1$-100.100s\r\n", "salesman: "+(SalesDate.length()>=20?SalesDate.trim().substring(0,20):SalesDate.trim())+"\n");
            header = header + salesManHeader;
            String salesManRouteHeader =String.format("%1$-100.100s\r\n", "Route: "+(preference.getStringFromPreference("ROUTE_CODE", ""))+" \n");
            header = header + salesManRouteHeader;



        }else{
            String salesManHeader =String.format("%1$-100.100s\r\n", "salesman: "+(SalesDate.length()>=20?SalesDate.trim().substring(0,20):SalesDate.trim())+"\n");
            header = header + salesManHeader;
        }

        if(trxHeaderDO!=null){
            // Both an empty code and the literal text "null" print as "N/A".
            if (TextUtils.isEmpty(trxHeaderDO.lPOCode) || trxHeaderDO.lPOCode.equalsIgnoreCase("null")) {
                String refCode = String.format("%1$-100.100s\r\n", "Reference Code: "+("N/A") + " \n");
                header = header + refCode;
            }else {
                String refCode = String.format("%1$-100.100s\r\n", "Reference Code: "+(trxHeaderDO.lPOCode) + " \n");
                header = header + refCode;
            }
        }

        return header;
    }

    /**
     * Right column paired with printOrderHeader. The "Sales Date" row, the Arabic address, a blank
     * row, and then the delivery date, due date and time are printed only for non-return
     * transactions.
     */
    private String printOrderHeaderRight(TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                         String customer_no, String customer_Name, String customer_site_ID,
                                         String customer_site_name, String SalesDate,  String userType, String deliveryDate, boolean isFromSecond){
        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String  header = "";


        // The value shown after "Sales Date:" comes from the customer_site_ID parameter, trimmed
        // and cut to 20 characters.
        String dateHeader =String.format("%1$-100.100s\r\n", "Sales Date: "+(customer_site_ID.trim().length()>=20?customer_site_ID.trim().substring(0,20):customer_site_ID.trim())+"\n");
        header = header + dateHeader;

        if(isFromSecond){

            // SiteName_ar is read before the journey-plan null check below, so isFromSecond
            // callers must supply a journey plan.
            dateHeader =String.format("%1$-100.100s\r\n", (journeyPlanDO.SiteName_ar+customer_Name.trim())+"\n");

            header = header + dateHeader;
        }


        if (journeyPlanDO != null) {
            // This uses the same empty-address test as printOrderHeader, so both columns treat
            // addresss1 the same way. addresss3 is appended only when an address is present.
            if (journeyPlanDO.addresss1.equalsIgnoreCase("") ||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",") ||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",,")) {
                String arab_address1 = String.format("%1$-100.100s\r\n", journeyPlanDO.ArabicAddress + " \n");
                header = header + arab_address1;
            } else {
                String arab_address1 = String.format("%1$-100.100s\r\n", journeyPlanDO.ArabicAddress  +journeyPlanDO.addresss3+" \n");
                header = header + arab_address1;
            }
            // Blank row that follows the address row.
            String empty_value = String.format("%1$-100.100s\r\n", "\n");
            header = header + empty_value;

            if (trxHeaderDO != null && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                    // The delivery date is converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to
                    // "dd/MM/yy". The result is 8 characters, well under the 20-character cap.
                    String deliveryDates = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",trxHeaderDO.deliveryDate);
                    String dateHeaders = String.format("%1$-100.100s\r\n", "Delivery Date: " + (deliveryDates.trim().length() >= 20 ? deliveryDates.trim().substring(0, 20) : deliveryDates.trim()) + "\n");
                    header = header + dateHeaders;
                }

                // Both branches that have a transaction print the computed due date, whether or
                // not a payment term exists. With the outer check in place, the "N/A" branches
                // cannot be reached.
                if (trxHeaderDO != null && !TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(trxHeaderDO, journeyPlanDO) + "\n");
                    header = header + dateHeader;
                } else if (trxHeaderDO != null && TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(trxHeaderDO, journeyPlanDO) + "\n");
                    header = header + dateHeader;
                } else if (trxHeaderDO == null && !TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + "N/A" + " \n");
                    header = header + dateHeader;
                } else {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + "N/A" + " \n");
                    header = header + dateHeader;
                }

                dateHeader = String.format("%1$-100.100s\r\n", "TIME: " + CalendarUtils.getHoursAndMins() + " \n");
                header = header + dateHeader;
            }

        } else {
            // Without a journey plan, a single blank row stands in for the address and date block.
            String empty_value = String.format("%1$-100.100s\r\n", "\n");
            header = header + empty_value;
        }
        return header;
    }


}
