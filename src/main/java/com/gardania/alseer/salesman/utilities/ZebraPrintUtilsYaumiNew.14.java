package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

public class ZebraPrintUtilsYaumiNew {

    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String columnSubHeaderLine = "";
    String website = "";

    private boolean isReturn;
    private Context context;
    private Preference preference;

    /**
     * Draws one sales document onto the canvas: the logo, a two-column header, then the sections
     * chosen by isSalesEOT, then the totals columns. isSalesEOT 3 draws every section, 1 draws
     * sales and damage, and 2 draws only the FOC section. It returns the y below the left
     * inner-detail column, or 0 if any exception was caught.
     */
    private int getSalesInnerArabicFull(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int start, String noOfCopy, String preparedBy, TrxHeaderDO trxHeaderDO, String copyText, int height, int isSalesEOT, String customerSigntaureName1, String customerSignatureName2) {
        int currentHeight = height;

        Bitmap bitmap = null;
        try {
            bitmap = getBitmapLogo(logoPath);
            // For a "copy", the logo goes 20px below the earlier drawing and everything else
            // shifts down 40px. Otherwise the logo sits at the top of the canvas.
            if (copyText.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(bitmap, 30, height + 20, null);
                currentHeight += 40;
            } else
                canvas.drawBitmap(bitmap, 30, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20f);


            Paint paint1 = new Paint();
            paint1.setColor(Color.BLACK);
            paint1.setTypeface(Typeface.MONOSPACE);
            paint1.setStrokeWidth(12);
            paint1.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint1.setTextSize(16f);
            String[] array = null;
            if (jpdo != null) {
                array = printOrderHeaderArabicFull(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, customerSigntaureName1, customerSignatureName2).split("\n");
            }

            // Both header columns start on the same y, so left and right lines pair up row by row,
            // 10px apart.
            int hdr = currentHeight + start;
            int hdrRight = hdr;
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    canvas.drawText(array[i], 60, hdr, getPaintObjHeader());
                    hdr += 10;
                }
            }
            String[] array1 = null;
            if (jpdo != null) {
                array1 = printOrderHeaderRightArabicFull(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, customerSigntaureName1, customerSignatureName2).split("\n");
            }

            //header info adding, right aligned
            if (array1 != null) {
                for (int i = 0; i < array1.length; i++) {
                    int iLength = getlength(array1[i].trim(), getPaintObjHeader());
                    // Right-aligns the line to x=850 using its trimmed width. For example, a 200px
                    // wide line starts at x=650.
                    canvas.drawText(array1[i], 850 - iLength, hdrRight, getPaintObjHeader());
                    hdrRight += 10;
                }
            }

            // Only the left header height is advanced. Section titles are drawn at hdr - 70, which
            // is 50px below the end of the left header.
            hdr += 120;
            //Sales Entry Adding into canvas
            if (asSales != null && (isSalesEOT == 3 || isSalesEOT == 1)) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    String returntype = "Return Sales - ";
                    if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                        // Only the first detail line decides. A reason containing "non" in any
                        // case gives "Bad", and anything else gives "Good".
                        returntype = "Return Sales - " + (trxHeaderDO.arrTrxDetailsDOs.get(0).reason.toLowerCase().contains("non") ? "Bad" : "Good");
                    }
                    if (returntype.contains("Bad")) {
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", returntype + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.bad)), 10, hdr - 70, centerOrginal());
                    } else
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", returntype + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.good)), 10, hdr - 70, centerOrginal());
                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                    canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, hdr - 70, centerOrginal());
                } else {
                    canvas.drawText(String.format("%1$-60.60s %2$-25.25s\r\n", "", "SALES" + " - " + context.getResources().getString(R.string.sales)), 10, hdr - 70, centerOrginal());
                }


                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr - 20, getPaintObjofHeaderInner());
                    hdr += 10;
                }
                for (int z = 0; z < asSales.length; z++) {
                    // Return rows use the 16px paint and other rows the 20px paint. Row spacing
                    // stays 30px either way.
                    if (isReturn) {
                        canvas.drawText(asSales[z], 60, hdr + 20, paint1);
                    } else
                        canvas.drawText(asSales[z], 60, hdr + 20, paint);
                    hdr = hdr + 30;
                }

            }

            if (asReplaceGoods != null && (isSalesEOT == 3 || isSalesEOT == 2)) {
                canvas.drawText(String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n", "", "", " FOC" + " " + context.getResources().getString(R.string.foc), "", "", "", "", "", ""), 10, hdr, paint);
                hdr += 10;

                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asReplaceGoods.length; z++) {
                    String lit = asReplaceGoods[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }
            }


            hdr += 20;
            if (asDamage != null && (isSalesEOT == 3 || isSalesEOT == 1)) {
                canvas.drawText(String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN" + " " + context.getResources().getString(R.string.damage)), 10, hdr, paint);
                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asDamage.length; z++) {
                    String lit = asDamage[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }

            }
            // The left inner column gets its own cursor. The right column below keeps advancing
            // hdr, so the two columns start on the same y.
            int hdrInner = hdr;
            if (asOrderDetailInner != null) {
                for (int z = 0; z < asOrderDetailInner.length; z++) {
                    String strCompare = asOrderDetailInner[z];
                    hdrInner += 30;
                    canvas.drawText(strCompare, 60, hdrInner, paint);
                }
            }

            // For Right side of Print
            // 0: footer style up to the "========" line, 1: one header-style line, 2: number style for the rest
            int lineStyle = 0;
            if (asOrderDetailInnerRight != null) {
                for (int z = 0; z < asOrderDetailInnerRight.length; z++) {
                    if (lineStyle == 0) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerOrginalFooter());
                        // The "hdr += 15" inside the call moves the line down before it is drawn.
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 15, centerOrginalFooter());
                        if (asOrderDetailInnerRight[z].startsWith("========")) {
                            lineStyle = 1;
                        }

                    } else  if(lineStyle == 1) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerHeader());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 50, centerHeader());
                        lineStyle = 2;
                    }else {

                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), checkNum());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 20, checkNum());
                    }
                }
            }

            // The website line is placed relative to the logo position chosen above, so it needs
            // the same "copy" test.
            if (copyText.equalsIgnoreCase("copy")) {
                canvas.drawText(website, 390, currentHeight + 110, checkNum());
            } else
                canvas.drawText(website, 390, 120, checkNum());
            // Only the left column height is returned. The right column can end lower on the
            // canvas.
            return hdrInner;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The logo is recycled on both the success and the exception path, after all drawing
            // has finished.
            if (bitmap != null)
                bitmap.recycle();
        }

        // 0 tells the caller that drawing failed part way.
        return 0;
    }

    /**
     * Draws the end-of-trip summary. The header fields are "N/A", dated from the current date. It
     * returns the y below the signature block, or 0 if any exception was caught.
     */
    private int getSalesInnerEOT(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int start, String noOfCopy, String preparedBy, TrxHeaderDO trxHeaderDO, String copyText, int height) {
        Bitmap bitmap = null;
        try {
            //logo as bitmap added
            bitmap = getBitmapLogo(logoPath);
            // This variant tests for "Internal copy", not "copy". It shifts height itself, so
            // later height-based positions such as the website line include the 40px.
            if (copyText.equalsIgnoreCase("Internal copy")) {
                canvas.drawBitmap(bitmap, 30, height + 20, null);
                height += 40;
            } else
                canvas.drawBitmap(bitmap, 30, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20f);

            String[] array = null;

            String[] array1 = null;
            // Both branches build the same header, so jpdo does not change what is printed.
            if (jpdo != null) {
                array = printOrderHeader_SALESSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            } else {
                array = printOrderHeader_SALESSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }

            int hdr = height + start;
            int hdrRight = hdr;
            for (int i = 0; i < array.length; i++) {
                canvas.drawText(array[i], 60, hdr, getPaintObjHeader());
                hdr += 10;
            }

            if (jpdo != null) {
                array1 = printOrderHeader_SALESSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            } else {
                array1 = printOrderHeader_SALESSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }

            //header info adding, right aligned
            for (int i = 0; i < array1.length; i++) {
                int iLength = getlength(array1[i].trim(), getPaintObjHeader());
                canvas.drawText(array1[i], 850 - iLength, hdrRight, getPaintObjHeader());
                hdrRight += 10;
            }

            String typeorder = "ORIGINAL";
            // A null or empty noOfCopy prints "ORIGINAL". Any other value except "Original"
            // (ignoring case) prints "DUPLICATE".
            if (!TextUtils.isEmpty(noOfCopy) && !noOfCopy.equalsIgnoreCase("Original")) {
                typeorder = "DUPLICATE";
            }
            canvas.drawText(typeorder, 360, hdr + 17, centerOrginal_New());

            canvas.drawText(preparedBy, 330, hdr + 50, centerHeader_NEW());

            // Reserves room below the header for the copy label, the preparedBy line and the
            // section title drawn at hdr - 70.
            hdr += 180;

            //Sales Entry Adding into canvas
            if (asSales != null) {
                // Return orders get the column header without a "SALES" title.
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"), 10, hdr - 70, centerOrginal());
                }
                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr - 20, getPaintObjofHeaderInner());
                    hdr += 10;
                }
                for (int z = 0; z < asSales.length; z++) {
                    canvas.drawText(asSales[z], 60, hdr + 20, paint);
                    hdr = hdr + 30;
                }
            }

            hdr += 20;
            if (asReplaceGoods != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "REPLACED GOODS"), 10, hdr, centerOrginal());
                hdr += 10;

                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asReplaceGoods.length; z++) {
                    String lit = asReplaceGoods[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }
            }

            hdr += 20;
            // The damage section is drawn with a column header but no title line.
            if (asDamage != null) {
                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asDamage.length; z++) {
                    String lit = asDamage[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }

            }

            // 0: footer style up to the "========" line, 1: one header-style line, 2: number style for the rest
            int hdrLeft = hdr;
            int lineStyle = 0;
            if (asOrderDetailInner != null) {
                for (int z = 0; z < asOrderDetailInner.length; z++) {
                    if (lineStyle == 0) {
                        canvas.drawText(asOrderDetailInner[z], 60, hdrLeft += 15, centerOrginalFooter());
                        if (asOrderDetailInner[z].startsWith("========")) {
                            lineStyle = 1;
                        }

                    } else if (lineStyle == 1) {
                        canvas.drawText(asOrderDetailInner[z], 60, hdrLeft += 50, centerHeader());
                        lineStyle = 2;
                    } else {
                        canvas.drawText(asOrderDetailInner[z], 60, hdrLeft += 20, checkNum());
                    }
                }
            }

            // For Right side of Print
            lineStyle = 0;
            if (asOrderDetailInnerRight != null) {
                for (int z = 0; z < asOrderDetailInnerRight.length; z++) {
                    if (lineStyle == 0) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerOrginalFooter());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 15, centerOrginalFooter());
                        if (asOrderDetailInnerRight[z].startsWith("========")) {
                            lineStyle = 1;
                        }

                    } else if (lineStyle == 1) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerHeader());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 50, centerHeader());
                        lineStyle = 2;
                    } else {

                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), checkNum());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 20, checkNum());
                    }
                }
            }

            if (copyText.equalsIgnoreCase("Internal copy")) {
                canvas.drawText(website, 390, height + 110, checkNum());
            } else
                canvas.drawText(website, 390, 120, checkNum());

            // For Terms and conditions Adding
            String[] asTNC = printTermsAndCondition();
            for (int i = 0; i < asTNC.length; i++) {
                // Terms follow the left column (hdrLeft), not the right, so a longer right column
                // can overlap them.
                canvas.drawText(asTNC[i], 60, hdrLeft + 20, getPaintObjNormal());
                hdrLeft += 10;
            }

            // For Signature Adding
            hdrLeft += 20;
            String[] asSign = printSignaturenew("SALESMAN                             ", "CUSTOMER", copyText);
            for (int i = 0; i < asSign.length; i++) {
                if (i != 14)
                    canvas.drawText(asSign[i], 60, hdrLeft + 20, getPaintObjSig());
                else
                    canvas.drawText(asSign[i], 10, hdrLeft + 20, getPaintObjHeader());
                hdrLeft += 10;
            }


            // The value returned is the bottom of the signature block on the left side.
            return hdrLeft;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
