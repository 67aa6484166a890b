package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.panasonic.R;
import java.net.URLDecoder;
import java.util.Vector;

/**
 * Builds fixed-width text blocks for printed report and invoice headers. Each entry ends in
 * "\r\n", and its length is fixed by the width and precision in String.format.
 */
public class ZebraPrintUtilsYaumiNew {

    private Preference preference;
    private Context context;

    private String printOrderHeaderLogReport(String todayDate, String salesmanName) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";
        // Each argument already ends in "\n" before padding, so the pad spaces follow the newline
        // inside the field. The width and precision of 105 pad and also silently cut anything
        // longer.
        printString += String.format("%1$-105.105s \r\n", "Date: "+todayDate+"\n");
        // The route code is read from preference under "ROUTE_CODE", with "" when it is not set.
        printString += String.format("%1$-105.105s \r\n", "Route code:  " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");
        printString += String.format("%1$-105.105s \r\n", "User Name: " + ((salesmanName.length() >= 20) ? salesmanName.trim().substring(0, 20) : salesmanName.trim()) + "\n");

        return printString;
    }

    private String printOrderHeaderVanStock1(String docType, String orderNo, CONSTANTOBJ cObj, String todayDate, TrxHeaderDO thdo, JourneyPlanDO jpdo, String vatNo, String customerName, String address1, String siteCode, String salesmanName, String customerDetLength, String routeCode, boolean isPrint) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";
        printString += String.format("%1$-105.105s \r\n", "Date: " + todayDate + "\n");
        printString += String.format("%1$-105.105s \r\n", "Route code:  " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");
        printString += String.format("%1$-105.105s \r\n", "User Name: " + ((salesmanName.length() >= 20) ? salesmanName.trim().substring(0, 20) : salesmanName.trim()) + "\n");

        return printString;
    }

    private String printOrderHeaderLogReportRight(TrxLogHeaders thdo) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";

        // Totals go through a string, are parsed and rounded to 2 places, then printed as a
        // double. So 12.5 prints as "12.5", not "12.50". Collections are printed as they come,
        // without rounding.
        String strValue = "" + thdo.TotalSales;
        double totalSales = StringUtils.roundDouble(StringUtils.getDouble(strValue), 2);

        String strValue1 = "" + thdo.TotalCreditNotes;
        double totalCreditNotes = StringUtils.roundDouble(StringUtils.getDouble(strValue1), 2);

        printString += String.format("%1$-105.105s \r\n", "Total Invoice : " + totalSales + "\n");
        printString += String.format("%1$-105.105s \r\n", "Total Credit Notes : " + totalCreditNotes + "\n");
        printString += String.format("%1$-105.105s \r\n", "Total Collection : " + thdo.TotalCollections + "\n");

        return printString;
    }

    private String printOrderHeaderVanStockRight(String docType, String orderNo, CONSTANTOBJ cObj, String customerCode, TrxHeaderDO thdo, JourneyPlanDO jpdo, String vatNo, String customerName, String address1, String siteCode, String customerDetLength, String salesmanName, String routeCode, boolean isPrint) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";

        printString += String.format("%1$-105.105s \r\n", "Total Sales: "+22222+"\n");
        printString += String.format("%1$-105.105s \r\n", "Total Credit notes: "+33333+"\n");
        printString += String.format("%1$-105.105s \r\n", "Total Collection: "+44444+"\n");

        return printString;
    }

    private String printOrderHeader(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint) {
        Log.d("Sales Print", "Line 768");
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";
        printString += String.format("%1$-65.65s\r\n", "Order Date / ?????:" +
                (trxDateText.trim().length() >= 20 ? trxDateText.trim().substring(0, 20) : trxDateText.trim()) + "\n");
        printString += String.format("%1$-65.65s\r\n", "Order Time / ???????:" + CalendarUtils.getHoursAndMins() + " \n");
        printString += String.format("%1$-65.65s\r\n", "Customer Code / ??? ???:" +
                (customerCode.trim().length() >= 20 ? customerCode.trim().substring(0, 20) : customerCode.trim()) + "\n");
        printString += String.format("%1$-65.65s\r\n", "Customer Name / ?????:" +
                (customerName.length() >= 20 ? customerName.substring(0, 20) : customerName.trim()) + "\n");
        // An address of only "," or ",," is treated as empty and prints just the label.
        if (jpdo != null) {
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                printString += String.format("%1$-65.65s\r\n", "Customer Address / ???????: " + jpdo.addresss1 + " " + jpdo.addresss2 + " \n");
            } else {
                printString += String.format("%1$-65.65s\r\n", "Customer Address / ???????: \n");
            }
        }
        printString += String.format("%1$-65.65s\r\n", "Sold to / ??? ???:" +
                (customerCode.trim().length() >= 20 ? customerCode.trim().substring(0, 20) : customerCode.trim()) + "\n");
        printString += String.format("%1$-65.65s\r\n", "Name / ?????:" +
                (customerName.length() >= 20 ? customerName.substring(0, 20) : customerName.trim()) + "\n");
        if (jpdo != null) {
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                printString += String.format("%1$-65.65s\r\n", "Address / ???????: " + jpdo.addresss1 + " " + jpdo.addresss2 + " \n");
            } else {
                printString += String.format("%1$-65.65s\r\n", "Address / ???????: \n");
            }
        }
        if (thdo != null) {
            printString += String.format("%1$-65.65s\r\n", "VAT / ????? ????????:" + thdo.taxCode + "\n");
        }

        String shiptoCode = "" + jpdo.site.trim();
        String dealerName;
        if (!TextUtils.isEmpty(jpdo.siteName)) {
            dealerName = jpdo.siteName.trim();
            // The trimmed site name is written back into jpdo.
            jpdo.siteName = dealerName;
        } else {
            dealerName = "N/A";
        }
        String address = getAddress(jpdo);

        String soldtoCode, soldtoName, soldtoAdd;
        // Same sold-to test as in printOrderHeaderRight. When it fails, sold-to copies the ship-to
        // code, dealer name and address.
        if (!TextUtils.isEmpty("" + jpdo.parentCode.trim()) && !jpdo.parentCode.trim().equalsIgnoreCase(jpdo.site.trim())) {
            soldtoCode = "" + jpdo.parentCode.trim();
            if (!TextUtils.isEmpty(jpdo.Attribute10)) {
                soldtoName = jpdo.Attribute10.trim();
            }
            if (!TextUtils.isEmpty(jpdo.Attribute11)) {
                soldtoAdd = jpdo.Attribute11 = jpdo.Attribute11.trim();
            }
        } else {
            soldtoCode = "" + shiptoCode;
            soldtoName = "" + dealerName;
            soldtoAdd = "" + address;
        }

        // The printed header starts again here; the lines built above are not returned
        printString = String.format("%1$-65.65s\r\n", "Order Date :" +
                (trxDateText.trim().length() >= 20 ? trxDateText.trim().substring(0, 20) : trxDateText.trim()) + "\n");
        // trxDate must be in the form yyyy-MM-dd'T'HH:mm:ss. It prints as a 12-hour time with an
        // AM/PM marker.
        printString += String.format("%1$-65.65s\r\n", "Order Time :" + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm:ss a", thdo.trxDate) + " \n");

        if (dealerName.length() > 40) {
            printString += String.format("%1$-65.65s\r\n", "Dealer Name :" + dealerName.substring(0, 39) + "\n");
            printString += String.format("%1$-65.65s\r\n", dealerName.substring(40, dealerName.length() - 1) + "\n");
        } else {
            printString += String.format("%1$-65.65s\r\n", "Dealer Name :" + dealerName + "\n");
        }

        if (address.length() > 55) {
            printString += String.format("%1$-65.65s\r\n", "Dealer Address :" + address.substring(0, 54) + "\n");
            printString += String.format("%1$-65.65s\r\n", address.substring(55, address.length() - 1) + "\n");
        } else {
            printString += String.format("%1$-65.65s\r\n", "Dealer Address :" + address + "\n");
        }

        if (jpdo != null) {
            // An empty value, a whitespace-only value or the literal text "null" prints "N/A". The
            // leading "\n" puts a blank line before the GST line.
            if (!TextUtils.isEmpty(jpdo.Attribute30) && !jpdo.Attribute30.equalsIgnoreCase("null") && !jpdo.Attribute30.trim().equalsIgnoreCase("")) {
                printString += String.format("%1$-65.65s\r\n", "\nGST : " + jpdo.Attribute30 + " \n");
            } else {
                printString += String.format("%1$-65.65s\r\n", "\nGST : N/A \n");
            }
        }
        return printString;
    }

    public String getAddress(JourneyPlanDO jpdo) {
        if (jpdo.addresss1 != null) {
            jpdo.addresss1.trim().equalsIgnoreCase("");
        }
        String address = jpdo.addresss1.trim();
        LogUtils.infoLog("addresss1", jpdo.addresss1.trim());
        // addresss2 is used only when addresss1 is blank after trimming.
        if (address.equalsIgnoreCase("") && jpdo.addresss2 != null && !jpdo.addresss2.equalsIgnoreCase("")) {
            address = jpdo.addresss2.trim();
            LogUtils.infoLog("addresss2", jpdo.addresss2.trim());
        }
        try {
            // Percent-escapes are decoded as UTF-8, then the result is decoded again as
            // ISO-8859-1. Decoding turns '+' into a space, so the replaceAll after it never sees a
            // '+' from the source. If either decode throws, the address keeps what it had at that
            // point and the strip is skipped.
            address = URLDecoder.decode(address, "UTF-8");
            address = URLDecoder.decode(address, "ISO-8859-1");
            address = address.replaceAll("[-+.^:]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    private String printOrderHeaderRight(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint) {
        Log.e("Sales Print", "Line 834");
        // Only the first distributor entry is printed. A null or empty result leaves out both
        // stockist lines.
        Vector distributorDetails = new CommonDA().getDistributorDetails(thdo.Attribute17);
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String shiptoNameAr;
        if (!TextUtils.isEmpty(jpdo.arabicSiteName)) {
            shiptoNameAr = jpdo.arabicSiteName.trim();
            // The trimmed value is written back into jpdo, so the caller's object changes as well.
            jpdo.arabicSiteName = shiptoNameAr;
        } else {
            shiptoNameAr = "N/A";
        }
        String shiptoAddAr;
        if (!TextUtils.isEmpty(jpdo.ArabicAddress)) {
            shiptoAddAr = jpdo.ArabicAddress.trim();
            jpdo.ArabicAddress = shiptoAddAr;
        } else {
            // An empty Arabic address is replaced by "N/A" on jpdo itself, so the caller's object
            // sees it afterwards.
            jpdo.ArabicAddress = "N/A";
            shiptoAddAr = "N/A";
        }

        String soldtoNameAr, soldtoAddAr;
        // A parent code that is set and differs from the site, ignoring case, means a separate
        // sold-to party with its own Arabic name and address (addresss3/addresss4). Otherwise
        // sold-to repeats the ship-to values.
        if (!TextUtils.isEmpty("" + jpdo.parentCode.trim()) && !jpdo.parentCode.trim().equalsIgnoreCase(jpdo.site.trim())) {
            soldtoNameAr = !TextUtils.isEmpty(jpdo.addresss3) ? jpdo.addresss3.trim() : "N/A";
            if (!TextUtils.isEmpty(jpdo.addresss4)) {
                soldtoAddAr = jpdo.addresss4 = jpdo.addresss4.trim();
            } else {
                soldtoAddAr = "N/A";
            }
        } else {
            soldtoNameAr = "" + shiptoNameAr;
            soldtoAddAr = "" + shiptoAddAr;
        }

        String printString = "";
        if (salesmanName.length() >= 15) {
            // "Salesman Name: " is already 15 characters, so the minimum width of 15 never adds
            // padding. Only the 65-character cap has an effect.
            printString += String.format("%1$-15.65s\r\n", "Salesman Name: " + salesmanName + "\n");
        } else {
            printString += String.format("%1$-15.65s\r\n", "Salesman Name: " + salesmanName.trim() + "\n");
        }
        printString += String.format("%1$-15.65s\r\n", "Sector Name: " + (!TextUtils.isEmpty(jpdo.Attribute22) ? jpdo.Attribute22 : "N/A") + " \n");
        printString += String.format("%1$-15.65s\r\n", "Town Name: " + (!TextUtils.isEmpty(jpdo.Attribute27) ? jpdo.Attribute27 : "N/A") + " \n");
        if (distributorDetails != null && distributorDetails.size() > 0) {
            if (((NameIDDo) distributorDetails.get(0)).strId.length() > 15) {
                String natiName1 = ((NameIDDo) distributorDetails.get(0)).strId.substring(0, 15);
                String natiName2 = ((NameIDDo) distributorDetails.get(0)).strId.substring(15, ((NameIDDo) distributorDetails.get(0)).strId.length());
                printString += String.format("%1$-15.65s\r\n", "Stockist Name: " + ((NameIDDo) distributorDetails.get(0)).strId + " \n");
            } else {
                printString += String.format("%1$-15.65s\r\n", "Stockist Name: " + ((NameIDDo) distributorDetails.get(0)).strId + " \n");
            }
            printString += String.format("%1$-15.65s\r\n", "Stockist Address: " + (!TextUtils.isEmpty(((NameIDDo) distributorDetails.get(0)).strName) ? ((NameIDDo) distributorDetails.get(0)).strName : "N/A") + " \n");
        }
        printString += String.format("%1$-15.65s\r\n", "\n");

        Log.d("Sales Print", "shiptoNameAr " + shiptoNameAr);
        Log.d("Sales Print", "shiptoAddAr " + shiptoAddAr);
        Log.d("Sales Print", "soldtoNameAr " + soldtoNameAr);
        Log.d("Sales Print", "soldtoAddAr " + soldtoAddAr);

        return printString + "\n";
    }

    //Arabic Invoice
    private String printOrderHeaderArabicFull(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint, String addressEn, String addressAr) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "", printStringAddress = "";

        // Return orders print a RETURN INVOICE# title instead of the cash/credit labels below.
        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            printString += String.format("%1$-35.35s %2$-55.55s \r\n", "", "RETURN INVOICE#  " +
                    thdo.trxCode + "  " + context.getResources().getString(R.string.credit_inv) + "\n");
        } else {
            String paymentType = "TC";
            // Only a customer type of "General Credit", case-insensitive, counts as credit. Empty
            // or other values stay "TC".
            if (!TextUtils.isEmpty(thdo.cutomertype) && thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                paymentType = "GC";
            }

            // paymentType is only "TC" or "GC" here, so the cash label is always "CASH/TC".
            // Pre-sales orders print PRE-ORDER and everything else prints INVOICE#.
            printString += String.format("%1$-35.35s %2$-55.55s \r\n", "",
                    ((thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) ? paymentType.equalsIgnoreCase("GC") ? "CREDIT PRE-ORDER : " + thdo.trxCode :
                            "CASH/TC PRE-ORDER : " + thdo.trxCode : paymentType.equalsIgnoreCase("GC") ? "CREDIT INVOICE# : " + thdo.trxCode :
                            "CASH/" + paymentType + " INVOICE# : " + thdo.trxCode) + "  " + context.getResources().getString(R.string.credit_inv) + "\n");

        }

        // With these two blank entries after the title line, the English address becomes the
        // fourth entry. This matches printOrderHeaderRightArabicFull, which opens with three blank
        // entries.
        printStringAddress += String.format("%1$-100.100s\r\n", "\n");
        printStringAddress += String.format("%1$-100.100s\r\n", "\n");

        int size = 21;
        // English addresses longer than 21 characters go over two lines.
        if (addressEn.length() > size) {
            printStringAddress += String.format("%1$-50.50s\r\n", addressEn.substring(0, size) + "\n");
            printStringAddress += String.format("%1$-50.50s\r\n", addressEn.substring(size, addressEn.length() - 1) + "\n");
        } else {
            printStringAddress += String.format("%1$-50.50s\r\n", addressEn + "\n");
        }

        String printAddArabic = jpdo.arabicSiteName,
                add_1 = jpdo.siteName,
                printNameAr = jpdo.arabicParentName,
                soldtoName = jpdo.parentName;

        printAddArabic = (printAddArabic.length() > 20) ? printAddArabic.substring(0, 20) : printAddArabic;
        // The width comes from the untrimmed site name, because add_1 is cut to 20 only further
        // down. A name of 8 gives 25 + 12/1.5 = 33 columns, right-justified. A name of 35 gives 25
        // - 10 = 15. The division is in double, and the cast drops the fraction.
        printAddArabic = String.format("%" + ((int) (25 + ((20 - add_1.length()) / 1.5))) + "s", printAddArabic);

        printNameAr = printNameAr.length() > 80 ? printNameAr.substring(0, 80) : printNameAr;
        // Right-justifying to 95 columns pushes the Arabic parent name toward the right edge,
        // ahead of the ":" and the bill-to label.
        printNameAr = String.format("%95s", printNameAr);

        add_1 = add_1.length() > 20 ? add_1.substring(0, 20) : add_1;
        // add_1 is now at most 20 characters, so this left-justified width is never below 40. A
        // length of 8 gives 40 + 12/1.5 = 48, so shorter English names get more trailing space.
        add_1 = String.format("%-" + ((int) (40 + ((20 - add_1.length()) / 1.5))) + "s", add_1);

        soldtoName = soldtoName.length() > 63 ? soldtoName.substring(0, 63) : soldtoName;
        // Left-justifying to 95 columns keeps the bill-to label at a fixed width. Names are cut at
        // 63 characters first.
        soldtoName = String.format("%-95s", soldtoName);

        printString += printStringAddress;

        printString += String.format("%1$-100.100s\r\n", "AL Rashed VAT NO# " + thdo.taxCode + "\n");

        printString += String.format("%1$-121.121s\r\n", "Bill To: " + soldtoName + "\n");

        printString += String.format("%1$-121.121s\r\n", printNameAr + ":" + context.getResources().getString(R.string.bill_to) + "\n");

        printString += String.format("%1$-121.121s\r\n", "Ship To: " + "[" + jpdo.site + "]" + add_1 + "  " + printAddArabic + " :" + context.getResources().getString(R.string.ship_to) + "\n");

        // This line and the customer VAT line in printOrderHeaderRightArabicFull both print
        // jpdo.phoneNumber, so keep them in step.
        printString += String.format("%1$-100.100s\r\n", "Customer VAT NO#" + jpdo.phoneNumber + "\n");

        // The English address is capped at 14 characters. "Address: " (9) + 14 + a space leaves 26
        // of the 50 columns for the Arabic label.
        if (jpdo.addresss1.length() > 14)
            printString += String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1.substring(0, 14) + " " +
                    context.getResources().getString(R.string.address_arabic) + "\n");
        else
            printString += String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1 + " " +
                    context.getResources().getString(R.string.address_arabic) + "\n");
        // Only the date part before 'T' is used, reformatted to dd/MM/yyyy.
        printString += String.format("%1$-50.50s\r\n", "INVOICE DATE:  " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.trxDate.split("T")[0]) + context.getResources().getString(R.string.inv_date) + "\n");

        return printString;
    }


    //arabic
    private String printOrderHeaderRightArabicFull(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint, String addressEn, String addressAr) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";

        String[] trxDateLine = thdo.trxDate.split("T");


        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");


        int size = 21;


        // Arabic addresses longer than 21 characters go over two lines, split at the same point as
        // the English address.
        if (addressAr.length() > size) {
            printString += String.format("%1$-100.100s\r\n", addressAr.substring(0, size) + "\n");
            printString += String.format("%1$-100.100s\r\n", addressAr.substring(size, addressAr.length() - 1) + "\n");
        } else
            printString += String.format("%1$-100.100s\r\n", addressAr + "\n");


        printString += String.format("%1$-100.100s\r\n", thdo.taxCode + context.getResources().getString(R.string.sadafco_vat) + "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", jpdo.phoneNumber + context.getResources().getString(R.string.customer_vat) + "\n");


        printString += String.format("%1$-100.100s\r\n", "Salesman#: " + preference.getStringFromPreference(Preference.USER_ID, "") + " " + context.getResources().getString(R.string.salesman) + "\n");

        printString += String.format("%1$-100.100s\r\n", "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + " " + context.getResources().getString(R.string.route) + "\n");

        // An empty reference or the literal text "null" prints "N/A".
        if(!thdo.lPOCode.equalsIgnoreCase("") && !thdo.lPOCode.equalsIgnoreCase("null"))
        printString += String.format("%1$-100.100s\r\n", "Reference Number: " + thdo.lPOCode + " " + context.getResources().getString(R.string.ref_no) + "\n");
        else
            printString += String.format("%1$-100.100s\r\n", "Reference Number: N/A" + " " + context.getResources().getString(R.string.ref_no) + "\n");


        if (jpdo == null) {
            printString += String.format("%1$-100.100s\r\n", "\n");
        }

        return printString;
    }

    private String getOverDueDate(TrxHeaderDO thdo, JourneyPlanDO jpdo) {
        String date = "";
        // Only a payment type of "CREDIT", trimmed and ignoring case, gets the overdue date. A
        // null or any other type gets the order post date.
        if (jpdo.customerPaymentType != null && (jpdo.customerPaymentType.trim().equalsIgnoreCase("CREDIT")))
            date = CalendarUtils.getOverDueDate(0);
        else
            date = CalendarUtils.getOrderPostDate();

        return date;
    }


}
