package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

/**
 * Print utility class, used for printing the orders
 */
public class ZebraPrintUtils {

    /**
     * Used for string resources in the headers, so it must be set before any of these methods
     * runs.
     */
    private Context context;

    /**
     * Source of USER_ID and ROUTE_CODE. Both are read with an empty-string default, so a missing
     * value prints as a bare label.
     */
    private Preference preference;


    /**
     * Prepares pre / trx order to print ,
     * generates invoice
     *
     * @param thdo trx header object
     * @param jpdo journey plan object
     * @return a string value for printing
     */

    private String printOrderHeaderArabicFull(TrxHeaderDO thdo,
                                              JourneyPlanDO jpdo,
                                              String custId,
                                              String name,
                                              String address,
                                              String arabicAddress,
                                              String addressArabic2,
                                              String area,
                                              String customerVat,
                                              boolean isPrint,
                                              String arabicSiteDes,
                                              String arabicParent) {
        // Every row is built with %-N.Ns, which left-justifies the argument and both pads and
        // truncates it to exactly N characters. The "\n" appended inside most arguments counts
        // toward N, so it survives only when the text is shorter than N. A 60-character title in a
        // 55 column keeps 55 characters and loses its newline.
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);

        // Return orders get their own title. Every other trx type falls through to the GC/TC
        // titles below.
        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            // 35 blank columns push the title right, and the title itself is capped at 55
            // characters.
            invoice = invoice + String.format("%1$-35.35s %2$-55.55s \r\n", "", "RETURN INVOICE# " + " " + thdo.trxCode + "  " + context.getResources().getString(R.string.credit_inv) + "\n");
        } else {

            // "General Credit" customers print as GC, all others as TC
            String customerType = "";
            if (TextUtils.isEmpty(thdo.cutomertype)) {
                customerType = "TC";
            } else {
                if (thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                    customerType = "GC";
                } else {
                    customerType = "TC";
                }
            }
            // Presales orders print as pre-orders and everything else as an invoice. In the
            // non-presales cash branch customerType can only be TC, so the title reads "CASH/TC
            // INVOICE# : " plus trxCode.
            invoice = invoice + String.format("%1$-35.35s %2$-55.55s \r\n", "", ((thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) ?
                    (customerType.equalsIgnoreCase("GC") ? "CREDIT PRE-ORDER : " + thdo.trxCode : "CASH/TC PRE-ORDER : " + thdo.trxCode) :
                    customerType.equalsIgnoreCase("GC") ? "CREDIT INVOICE# : " + thdo.trxCode : "CASH/" + customerType + " INVOICE# : " + thdo.trxCode)
                    + "  " + context.getResources().getString(R.string.credit_inv) + "\n");
        }

        // A "\n" padded to 100 gives a line break, then 99 spaces, then \r\n, so each of these
        // calls adds two line breaks of vertical space.
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");

        // arabicSiteDes must be non-null. Above 21 characters it is split over two rows, the first
        // holding exactly 21 characters.
        if (arabicSiteDes.length() > 21) {
            invoice = invoice + String.format("%1$-50.50s\r\n", arabicSiteDes.substring(0, 21) + "\n");
            invoice = invoice + String.format("%1$-50.50s\r\n", arabicSiteDes.substring(21, (arabicSiteDes.length() - 1)) + "\n");

        } else {
            invoice = invoice + String.format("%1$-50.50s\r\n", arabicSiteDes + "\n");
        }

        // jpdo and all four of its name fields must be non-null, since each is length-checked
        // below.
        String arabicSiteName = jpdo.arabicSiteName;
        String siteName = jpdo.siteName;
        String arabicParentName = jpdo.arabicParentName;
        String parentName = jpdo.parentName;
        String addressArabic = "";

        String shiptoEngC = "";
        String engThree = "";

        double spaceforArabic = 25;
        double spaceforEng = 40;

        String displayArc = "";
        String displayEng = "";

        if (arabicSiteName.length() > 20) {
            displayArc = arabicSiteName.substring(0, 20);
        } else {
            displayArc = arabicSiteName;
        }

        // The Arabic column width grows from the English siteName's full length, not the Arabic
        // name's. The division by 1.5 is done in double and the cast drops the fraction. A
        // siteName of 8 characters gives 25 + 12 / 1.5 = 33, so "%33s" right-aligns the Arabic
        // name. A 29-character siteName gives 25 - 6 = 19.
        spaceforArabic = spaceforArabic + (20 - siteName.length()) / 1.5;
        String printfieldArc = "%" + (int) (spaceforArabic) + "s";
        addressArabic = String.format(printfieldArc, displayArc);

        String parentArabic = "";
        if (arabicParentName.length() > 80) {
            parentArabic = arabicParentName.substring(0, 80);
        } else {
            parentArabic = arabicParentName;
        }
        // Right-justified in 95 columns so the Arabic parent name sits against the right edge. At
        // most 80 characters arrive here, so at least 15 leading spaces remain.
        parentArabic = String.format("%95s", parentArabic);

        if (siteName.length() > 20) {
            displayEng = siteName.substring(0, 20);
        } else {
            displayEng = siteName;
        }
        // displayEng is at most 20 characters, so the width runs from 40 (20 characters) to 53
        // (empty: 40 + 13.33, cast down). For example, 5 characters gives 40 + 10 = 50 and
        // "%-50s".
        spaceforEng = spaceforEng + (20 - displayEng.length()) / 1.5;
        String printfield = "%-" + (int) (spaceforEng) + "s";
        engThree = String.format(printfield, displayEng);

        if (parentName.length() > 63) {
            shiptoEngC = parentName.substring(0, 63);
        } else {
            shiptoEngC = parentName;
        }
        // The parent name is capped at 63 characters and then left-padded to 95. With the
        // 9-character "Bill To: " prefix and the newline, that makes 105, which fits the 121
        // column.
        shiptoEngC = String.format("%-95s", shiptoEngC);


        invoice = invoice + String.format("%1$-100.100s\r\n", "Acme Trading VAT NO# " + thdo.taxCode + "\n");
        invoice = invoice + String.format("%1$-121.121s\r\n", "Bill To: " + shiptoEngC + "\n");
        invoice = invoice + String.format("%1$-121.121s\r\n", parentArabic + ":" + context.getResources().getString(R.string.bill_to) + "\n");

        // This row joins the bracketed site code, the padded English name and the right-aligned
        // Arabic name. The whole row, trailing label included, is capped at 121 characters.
        invoice = invoice + String.format("%1$-121.121s\r\n", "Ship To: [" + jpdo.site + "]" + engThree + "  " + addressArabic + " :" + context.getResources().getString(R.string.ship_to) + "\n");
        // The value printed as the customer VAT number is jpdo.phoneNumber.
        invoice = invoice + String.format("%1$-100.100s\r\n", "Customer VAT NO#" + jpdo.phoneNumber + "\n");
        // Only the first 14 characters of addresss1 print, keeping the row and its Arabic label
        // inside 50 columns.
        if (jpdo.addresss1.length() > 14) {
            invoice = invoice + String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1.substring(0, 14) + " " + context.getResources().getString(R.string.address_arabic) + "\n");
        } else {
            invoice = invoice + String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1 + " " + context.getResources().getString(R.string.address_arabic) + "\n");
        }
        // trxDate is expected as yyyy-MM-dd, optionally followed by 'T' and a time. Only the part
        // before the first 'T' is reparsed to dd/MM/yyyy, and a value without 'T' is passed on
        // whole.
        String orderDate = thdo.trxDate.split("T")[0];
        orderDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", orderDate);
        invoice = invoice + String.format("%1$-50.50s\r\n", "INVOICE DATE:  " + orderDate + context.getResources().getString(R.string.inv_date) + "\n");
        return invoice;
    }


    /**
     * Prepares pre / trx order to print ,
     * generates order detail
     *
     * @param thdo trx header object
     * @param jpdo journey plan object
     * @return a string value for printing
     */

    private String printOrderHeaderRightArabicFull(TrxHeaderDO thdo,
                                                   JourneyPlanDO jpdo,
                                                   String custId,
                                                   String name,
                                                   String address,
                                                   String arabicAddress,
                                                   String addressArabic2,
                                                   String area,
                                                   String customerVat,
                                                   boolean isPrint,
                                                   String arabicSiteDes,
                                                   String arabicParent) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);
        thdo.trxDate.split("T");

        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        // arabicParent must be non-null. Above 21 characters it splits over two rows, the first
        // holding exactly 21 characters.
        if (arabicParent.length() > 21) {
            invoice = invoice + String.format("%1$-100.100s\r\n", arabicParent.substring(0, 21) + "\n");
            invoice = invoice + String.format("%1$-100.100s\r\n", arabicParent.substring(21, (arabicParent.length() - 1)) + "\n");
        } else {
            invoice = invoice + String.format("%1$-100.100s\r\n", arabicParent + "\n");
        }
        invoice = invoice + String.format("%1$-100.100s\r\n", thdo.taxCode + context.getResources().getString(R.string.sadafco_vat) + "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", jpdo.phoneNumber + context.getResources().getString(R.string.customer_vat) + "\n");
        // The salesman number comes from the USER_ID preference, not from any parameter.
        invoice = invoice + String.format("%1$-100.100s\r\n", "Salesman#: " + preference.getStringFromPreference(Preference.USER_ID, "") + " " + context.getResources().getString(R.string.salesman) + "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + " " + context.getResources().getString(R.string.route) + "\n");

        // lPOCode must be non-null. An empty value or the literal text "null" (any case) prints
        // N/A.
        if (!thdo.lPOCode.equalsIgnoreCase("") && !thdo.lPOCode.equalsIgnoreCase("null")) {
            invoice = invoice + String.format("%1$-100.100s\r\n", "Reference Number: " + thdo.lPOCode + " " + context.getResources().getString(R.string.ref_no) + "\n");

        } else {
            invoice = invoice + String.format("%1$-100.100s\r\n", "Reference Number: " + "N/A" + " " + context.getResources().getString(R.string.ref_no) + "\n");
        }

        if (jpdo == null) {
            invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        }
        return invoice;

    }


    /**
     * returns the over due date, credit customers get the over due date, others the order post date
     *
     * @param thdo trx header object
     * @param jpdo journey plan object
     * @return the formatted date
     */
    private String getOverDueDate(TrxHeaderDO thdo, JourneyPlanDO jpdo) {
        // A null payment type takes the post date. "CREDIT" matches in any case and with
        // surrounding spaces.
        if (jpdo.customerPaymentType != null && jpdo.customerPaymentType.trim().equalsIgnoreCase("CREDIT")) {
            return CalendarUtils.getOverDueDate(0);
        }
        return CalendarUtils.getOrderPostDate();
    }


    /**
     * returns payment order header format
     *
     * @param jpdo          Journey plan object
     * @param area          route area
     * @param custId        customer id
     * @param trxDate       order date
     * @param pymtModeCd    payment mode code
     * @param salesmanName  salesman name
     * @param addressss     shipping address
     * @param routeCode     route code
     * @param isSkipPayment is payment skipped
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_Payment_Receipt(JourneyPlanDO jpdo,
                                                    String area,
                                                    String custId,
                                                    String trxDate,
                                                    String pymtModeCd,
                                                    String salesmanName,
                                                    String addressss,
                                                    String routeCode,
                                                    boolean isSkipPayment) {
        // Four columns of 12, 70, 15 and 8 characters. Values are trimmed and cut to 20 characters
        // before they go in.
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String salesmanCode = salesmanName;
        String pymtMode = pymtModeCd;
        String pymtTime = routeCode;

        // The date column is only 8 wide and also holds the appended newline. A date of 8 or more
        // characters prints its first 8 and no newline.
        invoice = invoice + String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n",
                "Customer#: ",
                custId.trim().length() >= 20 ? custId.trim().substring(0, 20) : custId.trim(),
                "Payment Date: ",
                (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");
        invoice = invoice + "\r\n";


        // The payment mode and area row prints only when payment is skipped. Its third column is
        // one character wide and carries just the newline.
        if (isSkipPayment) {
            invoice = invoice + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n",
                    pymtMode.length() >= 20 ? pymtMode.trim().substring(0, 20) : pymtMode.trim(),
                    area.length() >= 20 ? area.trim().substring(0, 20) : area.trim(),
                    "\n");

        }


        // addresss1 and addresss2 share one 75-column field joined by a comma. addresss3 goes in
        // the last 15-column field after the accept label. A null field prints as the text "null".
        invoice = invoice + String.format("%1$-12.12s %2$-75.75s %3$-15.15s %4$8.8s \r\n",
                "Address#: ", jpdo.addresss1 + "," + jpdo.addresss2,
                "" + context.getString(R.string.accept), jpdo.addresss3 + " \n");


        // The value printed after "Time:" is routeCode, copied into pymtTime above.
        invoice = invoice + String.format("%1$-14.14s %2$-65.65s %3$-15.15s %4$15.15s \r\n",
                "salesman: ", salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim(),
                "Time:", (pymtTime.trim().length() >= 20 ? pymtTime.trim().substring(0, 20) : pymtTime.trim()) + "\n");


        return invoice;
    }


    /**
     * return paymnet order header format
     *
     * @param jpdo          Journey plan object
     * @param area          route area
     * @param custId        customer id
     * @param trxDate       order date
     * @param pymtModeCd    payment mode code
     * @param salesmanName  salesman name
     * @param addressss     shipping address
     * @param routeCode     route code
     * @param isSkipPayment is payment skipped
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_Payment_Receiptone(JourneyPlanDO jpdo,
                                                       String area,
                                                       String custId,
                                                       String trxDate,
                                                       String pymtModeCd,
                                                       String salesmanName,
                                                       String addressss,
                                                       String routeCode,
                                                       boolean isSkipPayment) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String salesmanCode = salesmanName;
        String pymtMode = pymtModeCd;
        String pymtTime = routeCode;

        invoice = invoice + String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n",
                "Customer#: ",
                custId.trim().length() >= 20 ? custId.trim().substring(0, 20) : custId.trim(),
                "Payment Date: ",
                (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");
        invoice = invoice + "\r\n";


        if (isSkipPayment) {
            invoice = invoice + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n",
                    pymtMode,
                    area.length() >= 20 ? area.trim().substring(0, 20) : area.trim(),
                    "\n");

        }
        // && binds tighter than ||, so the full address row prints when either addresss1 or
        // addresss2 is something other than "", "," or ",,". Otherwise only the label and the
        // accept text print. Both fields must be non-null.
        if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,") ||
                !jpdo.addresss2.equalsIgnoreCase("") && !jpdo.addresss2.equalsIgnoreCase(",") && !jpdo.addresss2.equalsIgnoreCase(",,")) {
            // The extra \n after \r\n leaves a blank row below a printed address.
            invoice = invoice + String.format("%1$-12.12s %2$-68.68s %3$-8.8s %4$-8.8s \r\n\n",
                    "Address#: ", jpdo.addresss1 + "," + jpdo.addresss2, "" + context.getString(R.string.accept), jpdo.addresss3 + "");

        } else {
            invoice = invoice + String.format("%1$-97.97s %2$-15.15s %3$15.15s \r\n",
                    "Address#: ", "" + context.getString(R.string.accept), " \n");

        }

        invoice = invoice + String.format("%1$-14.14s %2$-66.66s %3$-8.8s %4$-15.15s \r\n",
                "salesman: ", salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim(),
                "Time:", (pymtTime.trim().length() >= 20 ? pymtTime.trim().substring(0, 20) : pymtTime.trim()) + "\n");


        return invoice;
    }


    /**
     * returns payment order header format
     *
     * @param jpdo          Journey plan object
     * @param area          route area
     * @param custId        customer id
     * @param trxDate       order date
     * @param pymtModeCd    payment mode code
     * @param salesmanName  salesman name
     * @param addressss     shipping address
     * @param routeCode     route code
     * @param isSkipPayment is payment skipped
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_Payment_Receiptone1(JourneyPlanDO jpdo,
                                                        String area,
                                                        String custId,
                                                        String trxDate,
                                                        String pymtModeCd,
                                                        String salesmanName,
                                                        String addressss,
                                                        String routeCode,
                                                        boolean isSkipPayment) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String salesmanCode = salesmanName;
        String pymtMode = pymtModeCd;

        // Single-column layout: every row is one 105-character field.
        invoice = invoice + String.format("%1$-105.105s  \r\n",
                "Customer#: " + (custId.trim().length() >= 20 ? custId.trim().substring(0, 20) : custId.trim()) + "");
        invoice = invoice + "\r\n";


        if (isSkipPayment) {
            invoice = invoice + String.format("%1$-105.105s  \r\n",
                    pymtMode + "\n");

        }
        String finaladdr = jpdo.addresss1 + " " + jpdo.addresss2;
        // The joined address is capped at 54 characters. Two 30-character lines plus the space (61
        // characters) lose the last 7.
        if (finaladdr.length() > 54) {
            finaladdr = finaladdr.substring(0, 54);
        }

        if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,") ||
                !jpdo.addresss2.equalsIgnoreCase("") && !jpdo.addresss2.equalsIgnoreCase(",") && !jpdo.addresss2.equalsIgnoreCase(",,")) {
            invoice = invoice + String.format("%1$-105.105s  \r\n",
                    "Address#: " + finaladdr + "" + "\n");

        } else {
            invoice = invoice + String.format("%1$-105.105s  \r\n",
                    "Address#: " + " \n");

        }

        invoice = invoice + String.format("%1$-105.105s  \r\n",
                "salesman: " + (salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim()) + "\n");
        // The route comes from the ROUTE_CODE preference and is empty when unset.
        invoice = invoice + String.format("%1$-105.105s  \r\n",
                "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + " \n");

        return invoice;
    }


    /**
     * returns pre / trx order header format
     *
     * @param custId       customer id
     * @param name         customer name
     * @param trxDate      order date
     * @param area         route area
     * @param salesmanName salesman name
     * @param routeCode    route code
     * @param pymtModeCd   payment mode code
     * @param isBlank      is print booker copy
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_SALESSUMMARY(String custId,
                                                 String name,
                                                 String trxDate,
                                                 String area,
                                                 String salesmanName,
                                                 String routeCode,
                                                 String pymtModeCd,
                                                 boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);
        String salesmanCode = "";

        salesmanCode = salesmanName;

        // isBlank adds a customer row built from name, area and custId, each trimmed and cut to 20
        // characters.
        if (isBlank) {

            invoice = invoice + String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$15.15s \r\n",
                    name.length() >= 20 ? name.trim().substring(0, 20) : name.trim(),
                    area.length() >= 20 ? area.trim().substring(0, 20) : area.trim(),
                    custId.length() >= 20 ? custId.trim().substring(0, 20) : custId.trim(),
                    (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim()) + "\n");
        }

        // Column widths are 14, 52, 15 and 15, and the date field is right-justified.
        invoice = invoice + String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n",
                "salesman: ",
                salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim(),
                "Invoice Date:",
                (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");

        return invoice;
    }

    private String printOrderHeader_SALESSUMMARYRight(String custId,
                                                      String name,
                                                      String trxDate,
                                                      String area,
                                                      String salesmanName,
                                                      String routeCode,
                                                      String pymtModeCd,
                                                      boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);

        if (isBlank) {

            // custId and name are joined with no separator, each cut to 20 characters.
            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (custId.length() >= 20 ? custId.trim().substring(0, 20) : custId.trim())
                            + (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + "\n");
        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Date:" + (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");

        return invoice;
    }

    private String printOrderHeader_SALESSUMMARY1(String custId,
                                                  String name,
                                                  String trxDate,
                                                  String area,
                                                  String salesmanName,
                                                  String routeCode,
                                                  String pymtModeCd,
                                                  boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);
        String salesmanCode = "";

        salesmanCode = salesmanName;

        if (isBlank) {

            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + (area.length() >= 20 ? area.trim().substring(0, 20) : area.trim())
                            + "\n");
        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "salesman: " + (salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim()) + "\n");

        // The time is the current hours and minutes when the header is built, not taken from
        // trxDate.
        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Time: " + CalendarUtils.getHoursAndMins() + "" + "\n");

        return invoice;
    }


    private String printOrderHeader_ROUTSUMMARYRight(String custId,
                                                     String name,
                                                     String trxDate,
                                                     String area,
                                                     String salesmanName,
                                                     String routeCode,
                                                     String pymtModeCd,
                                                     boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);

        if (isBlank) {

            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (custId.length() >= 20 ? custId.trim().substring(0, 20) : custId.trim())
                            + (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + "\n");
        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Date: " + (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");
        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Doc: 11021512545" + "\n");
        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Time: " + CalendarUtils.getHoursAndMins() + "" + "\n");

        return invoice;
    }


    private String printOrderHeader_ROUTSUMMARY1(String custId,
                                                 String name,
                                                 String trxDate,
                                                 String area,
                                                 String salesmanName,
                                                 String routeCode,
                                                 String pymtModeCd,
                                                 boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);
        String salesmanCode = "";

        salesmanCode = salesmanName;

        if (isBlank) {

            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + (area.length() >= 20 ? area.trim().substring(0, 20) : area.trim())
                            + "\n");

        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "salesman: " + (salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim()) + "\n");

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");

        return invoice;
    }

}
