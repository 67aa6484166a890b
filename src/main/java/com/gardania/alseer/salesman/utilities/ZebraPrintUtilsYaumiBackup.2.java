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
 * Paints and header text blocks used for Zebra printouts.
 */
public class ZebraPrintUtilsYaumiBackup {

    private Context context;
    private Preference preference;

    /**
     * Each paint method returns a new Paint, so a caller can change it without affecting the
     * others. This one is black bold text at size 25.
     */
    public Paint centerOrginal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Stroke width applies only to STROKE or FILL_AND_STROKE styles. A new Paint uses FILL, so
        // text drawn with it is unaffected.
        paint.setStrokeWidth(12);
        // The second setTypeface replaces the first, so the result is the bold default face.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(25);
        return paint;
    }

    /**
     * Same settings as centerOrginal.
     */
    public Paint centerOrginal_New() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(25);
        return paint;
    }

    /**
     * Smallest of these paints, at text size 18.
     */
    public Paint checkNum() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(18);
        return paint;
    }

    public Paint centerOrginalFooter() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // Replaced by the bold default face two lines below, so this paint does not draw
        // monospace.
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(23);
        return paint;
    }

    /**
     * Text size 28, between centerOrginal (25) and centerNumber (30).
     */
    public Paint centerHeader() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(28);
        return paint;
    }

    /**
     * Largest of these paints, at text size 33.
     */
    public Paint centerHeader_NEW() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(33);
        return paint;
    }

    public Paint centerNumber() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(30);
        return paint;

    }

    private String printOrderHeaderVanStock(String requestNoStr, String fromVal, CONSTANTOBJ printTransfer, String toVal,
    TrxHeaderDO headerDO, JourneyPlanDO jpdo, String vanSerialNo, String uniqueCode, String toDate,
    String customerName, String outletNameCode, String address, String salesOrderNoStr, boolean isDiscntd) {
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String mHeader = "";

        // Branch order sets precedence: a journey plan wins over toVal, and toDate is read only
        // when both are null. outletNameCode must be non-null on every path, and context must be
        // set for the jpdo path.
        if (jpdo != null) {
            String customerAddr1 = jpdo.addresss1 + "," + jpdo.addresss2;
            String savedText = context.getString(R.string.accept) + " \n";
            // Each %n$-W.Ws column is left-justified, padded to W and cut at W, so this row is
            // 12+1+60+1+10+1+25 = 110 characters before the CR LF. The last column right-justifies
            // the accept text and its line break in 25 places.
            mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Address#: ", customerAddr1, jpdo.addresss3 + "", savedText);

            // Caps the outlet name or code at 20 characters before it goes into its column.
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: ";
            // The fourth column right-justifies "\n" in 15 places, giving 14 spaces and a line
            // break. The trailing " \r\n" then adds a row holding a single space.
            mHeader = mHeader + String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", customerAddr2, outletNameCode, "", "\n");

            // Return orders get no payment-term or due-date row. Every other type gets exactly
            // one.
            if (headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    // "Payment Terms:   " is 17 characters but its column is 12 wide, so it prints
                    // as "Payment Term". The due date text is right-justified in the last 25
                    // columns.
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", jpdo.paymentTermCode, "Due Date: ", "" + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", "N/A", "Due Date: ", "" + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", jpdo.paymentTermCode, "Due Date: ", "N/A \n");
                } else {
                    mHeader = mHeader + String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ", "N/A", "Due Date: ", "N/A \n");
                }
            }
        } else if (toVal != null) {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: ";
            mHeader = mHeader + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", customerAddr2, outletNameCode, "Req Date: ", toVal + "\n");
        } else {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: ";
            toDate = toDate.trim().length() >= 20 ? toDate.trim().substring(0, 20) : toDate.trim();
            mHeader = mHeader + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", customerAddr2, outletNameCode, "Req Date: ", toDate + "\n");
        }

        // This line and the empty line added to body below leave two blank rows between the
        // customer block and the request-number row.
        mHeader = mHeader + "" + "\n";

        String body = mHeader;
        String request = "";

        body = body + "" + "\n";
        // The request-number row is printed only for stock-movement detail prints. Other print
        // types end after the blank rows.
        if (printTransfer == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            // Only when StringUtils.getInt(fromVal) equals AppConstants.LOAD_STOCK is the row
            // labelled as a load request. Any other value is labelled as an unload request.
            if (StringUtils.getInt(fromVal) == AppConstants.LOAD_STOCK) {
                request = "L.Req No:";
                body = body + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", request, requestNoStr + "", "", "\n");
            } else {
                request = "UL.Req No:";
                body = body + String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", request, requestNoStr + "", "", "\n");
            }
        }

        return body;
    }

    /**
     * Single-column form of printOrderHeaderVanStock. Each label and value are joined into one
     * string in a 105-wide column, and the non-journey paths print the route code instead of the
     * request date.
     */
    private String printOrderHeaderVanStock1(String requestNoStr, String fromVal, CONSTANTOBJ printTransfer, String toVal,
            TrxHeaderDO headerDO, JourneyPlanDO jpdo, String vanSerialNo, String uniqueCode, String toDate, String customerName,
                                                    String outletNameCode, String address, String salesOrderNoStr, boolean isDiscntd) {
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String mHeader = "";

        if (jpdo != null) {
            String customerAddr1 = "Address#: " + jpdo.addresss1 + "," + jpdo.addresss2 + jpdo.addresss3 + " \n";
            // A value longer than 105 characters is cut here, and the cut also drops its own
            // trailing " \n". Shorter values keep that break and so get a blank row after them.
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr1);
            String customerAddr2 = "salesman: ";
            String outletCode= outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr2+outletCode+"\n");
            if (headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   " + jpdo.paymentTermCode+"\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   " + "N/A"+"\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   " + jpdo.paymentTermCode+"\n");
                } else {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Payment Terms:   N/A \n");
                }
            }
        } else if (toVal != null) {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: "+ outletNameCode+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
            // The route comes from the "ROUTE_CODE" preference with an empty default, so a missing
            // value prints the bare label.
            customerAddr2= "Route:  "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
        } else
            {
            outletNameCode = outletNameCode.length() >= 20 ? outletNameCode.trim().substring(0, 20) : outletNameCode.trim();
            String customerAddr2 = "salesman: "+ outletNameCode+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
            customerAddr2= "Route:  "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n";
            mHeader = mHeader+String.format("%1$-105.105s \r\n", customerAddr2);
        }
        mHeader = mHeader + "" + "\n";
        String body = mHeader;
        String request = "";
        body = body + "" + "\n";
        if (printTransfer == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(fromVal) == AppConstants.LOAD_STOCK) {
                request = "L.Req No:";
                body = body + String.format("%1$-105.105s \r\n", request + requestNoStr + "\n");
            } else {
                request = "UL.Req No:";
                body = body + String.format("%1$-105.105s \r\n", request + requestNoStr + "\n");
            }
        }
        return body;
    }

    /**
     * Right-hand block for van-stock headers. It holds the Arabic site and address text and the
     * due or request date, and it ends with a TIME row on every path.
     */
    private String printOrderHeaderVanStockRight(String requestNoStr, String fromVal, CONSTANTOBJ printTransfer,
        String toVal, TrxHeaderDO headerDO, JourneyPlanDO jpdo, String vanSerialNo, String uniqueCode, String toDate,
                                                 String customerName, String outletNameCode, String address, String salesOrderNoStr, boolean isDiscntd) {
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String mHeader = "";
        if (jpdo != null) {
            String customerAddr1 = jpdo.addresss3 + jpdo.SiteName_ar + " \n";
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr1);
            mHeader = mHeader + String.format("%1$-105.105s \r\n", "\n");
            // The due date comes from getOverDueDate whether or not a payment term code is
            // present.
            if (headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: N/A \n");
                } else {
                    mHeader = mHeader + String.format("%1$-105.105s \r\n", "Due Date: N/A \n");
                }
            }
        } else if (toVal != null) {
            mHeader = mHeader + String.format("%1$-105.105s \r\n", "Req Date: " + toVal + "\n");
        } else {
            String customerAddr2 = "Req Date: ";
            String customerAddr3 = "";
            customerAddr3 = toDate.trim().length() >= 20 ? toDate.trim().substring(0, 20) : toDate.trim();
            customerAddr3 = customerAddr2 + customerAddr3 + "\n";
            mHeader = mHeader + String.format("%1$-105.105s \r\n", customerAddr3);
        }
        mHeader = mHeader + String.format("%1$-105.105s \r\n", "TIME: " + CalendarUtils.getHoursAndMins() + " \n");
        mHeader = mHeader + "" + "\n";
        String body = mHeader;
        body = body + "" + "\n";
        if (printTransfer == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(fromVal) == AppConstants.LOAD_STOCK) {
                // Both branches add the same blank row, in the place where
                // printOrderHeaderVanStock1 prints the request number.
                body = body + String.format("%1$-105.105s \r\n", "\n");
            } else {
                body = body + String.format("%1$-105.105s \r\n", "\n");
            }
        }
        return body;
    }

    /**
     * Left-hand block for order headers. customerName and accountName must be non-null because
     * they are trimmed on every path. outletCode must be non-null when isDiscntd.
     */
    private String printOrderHeader(TrxHeaderDO headerDO, JourneyPlanDO jpdo, String refVal, String customerName, String accountNo,
                                    String outletCode, String accountName, String outletName, String invoiceNos, boolean isDiscntd) {
        String mHeader = "";
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        if (headerDO != null) {
            String invoiceNo = "TAX NO: " + headerDO.taxCode + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", invoiceNo);
        }
        String customerAddr2 = "Customer#: ";
        String customerAddr3 = customerName.trim().length() >= 20 ? customerName.trim().substring(0, 20) : customerName.trim();
        String salesManName = customerAddr3 + "\n";
        mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2+salesManName);
        // When isDiscntd, an extra row repeats the capped customer name followed by the outlet
        // code, also capped at 20.
        if (isDiscntd) {
            customerAddr3 = customerName.length() >= 20 ? customerName.trim().substring(0, 20) : customerName.trim();
            customerAddr2 = " ";
            outletCode = outletCode.length() >= 20 ? outletCode.substring(0, 20) : outletCode.trim();
            String routeNumber = customerAddr3 + customerAddr2 + outletCode + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", routeNumber);
        }
        if (jpdo != null) {
            // An address1 of "", "," or ",," counts as no address, so only the label prints.
            // addresss1 must be non-null.
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                // address1 and address2 are joined with "+" here, not the "," used in the
                // van-stock headers.
                String customerAddr4 = "Address#: " + jpdo.addresss1 + "+" + jpdo.addresss2 + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr4);
            } else {
                String customerAddr4 = "Address#: \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr4);
            }
            customerAddr2 = "salesman: ";
            accountName = accountName.length() >= 20 ? accountName.trim().substring(0, 20) : accountName.trim();
            customerAddr3 = accountName + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
            customerAddr2 = "Route: ";
            customerAddr3 = preference.getStringFromPreference("ROUTE_CODE", "") + " \n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
        } else {
            customerAddr2 = "salesman: ";
            accountName = accountName.length() >= 20 ? accountName.trim().substring(0, 20) : accountName.trim();
            customerAddr3 = accountName + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
        }
        if (headerDO != null) {
            // A literal "null" string is treated like an empty code and prints as "N/A".
            if (!TextUtils.isEmpty(headerDO.lPOCode) && !headerDO.lPOCode.equalsIgnoreCase("null")) {
                customerAddr2 = "Reference Code: ";
                customerAddr3 = headerDO.lPOCode + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
            } else {
                customerAddr2 = "Reference Code: ";
                customerAddr3 = "N/A \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr2 + customerAddr3);
            }
        }
        return mHeader;
    }

    /**
     * Right-hand block for order headers. accountName and outletCode arrive in the opposite order
     * to printOrderHeader, and the text after "Sales Date: " is taken from accountNo.
     */
    private String printOrderHeaderRight(TrxHeaderDO headerDO, JourneyPlanDO jpdo, String refVal, String customerName, String accountNo,
                                         String accountName, String outletCode, String outletName, String invoiceNos, boolean isDiscntd) {
        String mHeader = "";
        Paint paint1 = new Paint();
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setTextSize(20);
        String customerAddr3 = "Sales Date: " + (accountNo.trim().length() >= 20 ? accountNo.trim().substring(0, 20) : accountNo.trim()) + "\n";
        mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr3);
        // isDiscntd requires a non-null jpdo, because SiteName_ar is read here.
        if (isDiscntd) {
            customerAddr3 = jpdo.SiteName_ar + customerName.trim() + "\n";
            mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr3);
        }
        if (jpdo != null) {
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                String customerAddr1 = jpdo.ArabicAddress + jpdo.addresss3 + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr1);
            } else {
                String customerAddr4 = jpdo.ArabicAddress + " \n";
                mHeader = mHeader + String.format("%1$-100.100s\r\n", customerAddr4);
            }
            mHeader = mHeader + String.format("%1$-100.100s\r\n", "\n");
            // Return orders and calls without a header get neither the date rows nor the TIME row.
            if (headerDO != null && headerDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (headerDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                    // Presales orders only: the stored delivery date in yyyy-MM-dd'T'HH:mm:ss form
                    // is reprinted as dd/MM/yy and capped at 20 characters.
                    String deliveryDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", headerDO.deliveryDate);
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Delivery Date: " + (deliveryDate.trim().length() >= 20 ? deliveryDate.trim().substring(0, 20) : deliveryDate.trim()) + "\n");
                }
                if (headerDO != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(headerDO, jpdo) + "\n");
                } else if (headerDO == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: N/A \n");
                } else {
                    mHeader = mHeader + String.format("%1$-100.100s\r\n", "Due Date: N/A \n");
                }
                mHeader = mHeader + String.format("%1$-100.100s\r\n", "TIME: " + CalendarUtils.getHoursAndMins() + " \n");
            }
        } else {
            // Without a journey plan, the block after the sales date is a single padded blank row.
            mHeader = mHeader + String.format("%1$-100.100s\r\n", "\n");
        }
        return mHeader;
    }

}
