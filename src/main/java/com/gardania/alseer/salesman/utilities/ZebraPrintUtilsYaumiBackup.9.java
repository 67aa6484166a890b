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

/**
 * Draws printable receipt pages onto a Canvas from the line arrays held in the fields below. A
 * null array skips its section entirely, and drawing uses only the arrays, not the transaction's
 * detail list.
 */
public class ZebraPrintUtilsYaumiBackup {
    private Context context;
    private Preference preference;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String extraText = "";
    private boolean isReturn;

    /**
     * Draws the Arabic sales receipt and returns the Y just below the left detail column, or 0 if
     * any exception is thrown. printFlag picks the sections: 1 draws sales and damage, 2 draws
     * FOC, and 3 draws all of them.
     */
    private int getSalesInnerArabicFull(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int offsetY, String title,
                                        String subtitle, TrxHeaderDO trxHeaderDO, String buildType, int startIndex,
                                        int printFlag, String complaint, String extraText) {

        Bitmap bmpLogo = null;
        int offset = 20;

        try {
            bmpLogo = getBitmapLogo(logoPath);

            // Only an exact "copy" (any case) draws the logo at startIndex + 20 and shifts
            // everything below it down by 40. Any other value draws the logo at y 0, whatever
            // startIndex is.
            if (buildType.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(bmpLogo, 60, startIndex + offset, null);
                startIndex = startIndex + 40;
            } else
                canvas.drawBitmap(bmpLogo, 60, 0, null);

            Paint sProductPaint = new Paint();
            sProductPaint.setColor(Color.BLACK);
            sProductPaint.setTypeface(Typeface.MONOSPACE);
            sProductPaint.setStrokeWidth(12);
            sProductPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            sProductPaint.setTextSize(20);

            Paint sProductPaintDetail = new Paint();
            sProductPaintDetail.setColor(Color.BLACK);
            sProductPaintDetail.setTypeface(Typeface.MONOSPACE);
            sProductPaintDetail.setStrokeWidth(12);
            sProductPaintDetail.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            sProductPaintDetail.setTextSize(16);


            String[] asHeader = null;

            // With no journey plan, neither header column is drawn. When jpdo is set, trxHeaderDO
            // must not be null, because trxDate is read from it.
            if (jpdo != null) {
                String CustomerName = jpdo.CustomerArabicName;
                String CustomerCode = jpdo.site;
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        trxHeaderDO.trxDate);

                String TINNumber = jpdo.siteName;
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeader = printOrderHeaderArabicFull(trxHeaderDO, jpdo, CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, true, complaint, extraText).split("\n");

            }

            int NextPosY = startIndex + offsetY;
            if (asHeader != null) {
                for (int i = 0; i < asHeader.length; i++) {
                    canvas.drawText(asHeader[i], 60, NextPosY, getPaintObjHeader());
                    NextPosY = NextPosY + 10;
                }
            }


            String[] asHeaderright = null;
            if (jpdo != null) {
                asHeaderright = printOrderHeaderRightArabicFull(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, complaint, extraText).split("\n");
            }

            // The right-hand header column starts level with the left one
            int NextPosYright = startIndex + offsetY;

            if (asHeaderright != null) {
                for (int i = 0; i < asHeaderright.length; i++) {
                    String nameoftle = asHeaderright[i].trim();
                    int siezlength = getlength(nameoftle, getPaintObjHeader());
                    // Right-aligns the line so its text ends at x 850, measured on the trimmed
                    // text. For example, text 200 px wide is drawn at x 650.
                    int totalwithmargine = 850 - siezlength;

                    canvas.drawText(asHeaderright[i], totalwithmargine, NextPosYright, getPaintObjHeader());
                    NextPosYright = NextPosYright + 10;
                }

            }


            // Leaves a 120 px gap after the header. The section title is drawn at NextPosY - 70,
            // so it sits 50 px below the last header line.
            NextPosY = NextPosY + 60;
            NextPosY = NextPosY + 60;

            if (asSales != null) {
                if (printFlag == 3 || printFlag == 1) {


                    if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        String sales = "Return Sales - ";
                        if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0)
                            sales = (trxHeaderDO.arrTrxDetailsDOs.get(0).reason.toLowerCase().contains("non") ? sales + "Bad" : sales + "Good");

                        if (sales.contains("Bad"))
                            canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n","", sales + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.bad)), 10, NextPosY - 70, centerOrginal());
                        else
                            canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n","", sales + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.good)), 10, NextPosY - 70, centerOrginal());
                    } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                        // This format's precision (25) is narrower than its width (35), so the
                        // blank first field still pads to 35 characters.
                        canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, NextPosY - 70, centerOrginal());

                    } else {
                        canvas.drawText(String.format("%1$-60.60s %2$-25.25s\r\n", "", "SALES" + " - " + context.getResources().getString(R.string.sales)), 10, NextPosY - 70, centerOrginal());
                    }

                    String[] ORDHeader = listHeaderArabicFull();
                    for (int i = 0; i < ORDHeader.length; i++) {
                        // Column headings are drawn 20 px above NextPosY while it advances by 10
                        // per heading, so they stay clear of the rows that follow.
                        canvas.drawText(ORDHeader[i], 60, NextPosY - 20, getPaintObjofHeaderInner());
                        NextPosY = NextPosY + 10;
                    }

                    for (int i = 0; i < asSales.length; i++) {
                        // Return receipts use the 16 px detail paint so longer rows fit; all other
                        // receipts use the 20 px paint.
                        if (isReturn)
                            canvas.drawText(asSales[i], 60, NextPosY + 30, sProductPaintDetail);
                        else
                            canvas.drawText(asSales[i], 60, NextPosY + 30, sProductPaint);
                        NextPosY = NextPosY + 30;
                    }




                }
            }

            NextPosY = NextPosY + 20;
            if (asReplaceGoods != null) {
                if (printFlag == 3 || printFlag == 2) {
                    // The FOC title sits in the third column of the same fixed-width layout as the
                    // item rows. All the other fields are blank padding.
                    canvas.drawText(String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n", "", "", " FOC" + " " + context.getResources().getString(R.string.foc), "", "", "", "", "", ""), 10, NextPosY, sProductPaint);
                    NextPosY = NextPosY + 10;
                    String[] ORDHeader = listHeaderArabicFull();
                    for (int i = 0; i < ORDHeader.length; i++) {
                        canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                        NextPosY = NextPosY + 10;
                    }

                    NextPosY = NextPosY + 30;
                    // NextPosY is advanced before each draw. Together with the 30 added just
                    // above, the first FOC row lands 60 px below the last column heading.
                    for (int i = 0; i < asReplaceGoods.length; i++) {
                        NextPosY = NextPosY + 30;
                        canvas.drawText(asReplaceGoods[i], 60, NextPosY, sProductPaint);
                    }

                }
            }


            NextPosY = NextPosY + 20;
            if (asDamage != null) {
                if (printFlag == 3 || printFlag == 1) {
                    canvas.drawText(String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN" + " " + context.getResources().getString(R.string.damage)), 10, NextPosY, sProductPaint);
                    String[] ORDHeader = listHeaderArabicFull();
                    for (int i = 0; i < ORDHeader.length; i++) {
                        canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                        NextPosY = NextPosY + 10;
                    }

                    NextPosY = NextPosY + 30;
                    for (int i = 0; i < asDamage.length; i++) {
                        NextPosY = NextPosY + 30;
                        canvas.drawText(asDamage[i], 60, NextPosY, sProductPaint);
                    }
                }
            }
            // The left summary column advances startingYPosition, while the right column continues
            // from NextPosY. Both start at the same Y, so they run side by side.
            int startingYPosition = NextPosY;



            if (asOrderDetailInner != null) {
                for (int i = 0; i < asOrderDetailInner.length; i++) {
                    startingYPosition = startingYPosition + 30;
                    canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, sProductPaint);
                }
            }

            // Right-hand column: lines up to the "========" separator use the footer paint,
            // the next line the header paint and the rest the number paint
            if(asOrderDetailInnerRight != null){
                // signState 0 draws lines in the footer paint until one starts with "========".
                // The next line (state 1) is drawn 50 px lower in the header paint. Every later
                // line (state 2) uses the number paint, 20 px apart.
                int signState = 0;

                for (int i = 0; i < asOrderDetailInnerRight.length; i++) {

                    if (signState == 0) {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerOrginalFooter());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 15;
                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========"))
                            signState = 1;
                    } else if (signState == 1) {




                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerHeader());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 50;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerHeader());
                        signState = 2;

                    }
                    else {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, checkNum());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 20;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, checkNum());
                    }


                }

            }

            // Only the left column's end is returned, so a longer right column can extend below
            // the returned Y.
            return startingYPosition;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The logo is recycled on both the success and the failure path, so it must not be
            // drawn again after this method returns.
            if (bmpLogo != null)
                bmpLogo.recycle();
        }
        // Callers cannot tell a failure apart from a real position of 0.
        return 0;
    }

    /**
     * Draws the end-of-trip summary page and returns the Y below the signature block, or 0 on any
     * exception. Customer fields are printed as "N/A", and the date is the current date, not the
     * transaction date.
     */
    private int getSalesInnerEOT(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int offsetY, String title,
                                 String subtitle, TrxHeaderDO trxHeaderDO, String buildType, int startIndex) {

        try {
            Bitmap bmpLogo = getBitmapLogo(logoPath);
            int offset = 20;

            // Only "Internal copy" (any case) shifts the logo and the content down. This differs
            // from the "copy" check used by the Arabic receipt.
            if (buildType.equalsIgnoreCase("Internal copy")) {
                canvas.drawBitmap(bmpLogo, 60, startIndex + offset, null);
                startIndex = startIndex + 40;
            } else
                canvas.drawBitmap(bmpLogo, 60, 0, null);

            Paint sProductPaint = new Paint();
            sProductPaint.setColor(Color.BLACK);
            sProductPaint.setTypeface(Typeface.MONOSPACE);
            sProductPaint.setStrokeWidth(12);
            sProductPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            sProductPaint.setTextSize(20);

            String[] asHeader;

            // Both branches build the same header, so the output does not depend on jpdo.
            if (jpdo != null) {
                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeader = printOrderHeader_SALESSUMMARY1(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");

            } else {
                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeader = printOrderHeader_SALESSUMMARY1(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");
            }

            // Unlike the Arabic receipt, the headers are always drawn here, so asHeader is never
            // null at this point.
            int NextPosY = startIndex + offsetY;
            for (int i = 0; i < asHeader.length; i++) {
                canvas.drawText(asHeader[i], 60, NextPosY, getPaintObjHeader());
                NextPosY = NextPosY + 10;
            }

            String[] asHeaderright;

            if (jpdo != null) {

                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeaderright = printOrderHeader_SALESSUMMARYRight(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");

            } else {
                String CustomerName = "N/A";
                String CustomerCode = "N/A";
                String Date = CalendarUtils.parseDate(
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                        CalendarUtils.getCurrentDate());
                String TINNumber = "N/A";
                String CreatedBy = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                        + preference.getStringFromPreference(Preference.USER_NAME, "");
                String RouteNo = preference.getStringFromPreference("ROUTE_CODE", "");
                String time = CalendarUtils.getHoursAndMins();

                asHeaderright = printOrderHeader_SALESSUMMARYRight(CustomerName, CustomerCode, Date, TINNumber, CreatedBy, RouteNo, time, false).split("\n");
            }

            // The right-hand header column starts level with the left one
            int NextPosYright = startIndex + offsetY;

            for (int i = 0; i < asHeaderright.length; i++) {
                String nameoftle = asHeaderright[i].trim();
                int siezlength = getlength(nameoftle, getPaintObjHeader());
                int totalwithmargine = 850 - siezlength;

                canvas.drawText(asHeaderright[i], totalwithmargine, NextPosYright, getPaintObjHeader());
                NextPosYright = NextPosYright + 10;
            }

            // A null or empty title counts as the original.
            if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("Original"))
                canvas.drawText("ORIGINAL", 360, NextPosY + 17, centerOrginal_New());
            else {
                canvas.drawText("DUPLICATE", 360, NextPosY + 17, centerOrginal_New());
            }

            canvas.drawText(subtitle, 330, NextPosY + 50, centerHeader_NEW());


            // The 180 px gap leaves room for the ORIGINAL/DUPLICATE mark (+17) and the subtitle
            // (+50). The section title then falls at +110, because it is drawn at NextPosY - 70.
            NextPosY = NextPosY + 180;

            if (asSales != null) {

                // trxHeaderDO is read only when asSales is set, so it may be null when there are
                // no sales lines.
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                    canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"), 10, NextPosY - 70, centerOrginal());

                String[] ORDHeader = listHeaderArabicFull();
                for (int i = 0; i < ORDHeader.length; i++) {
                    canvas.drawText(ORDHeader[i], 60, NextPosY - 20, getPaintObjofHeaderInner());
                    NextPosY = NextPosY + 10;
                }

                for (int i = 0; i < asSales.length; i++) {
                    NextPosY = NextPosY + 30;
                    canvas.drawText(asSales[i], 60, NextPosY, sProductPaint);
                }
            }

            NextPosY = NextPosY + 20;
            if (asReplaceGoods != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "REPLACED GOODS"), 10, NextPosY, centerOrginal());
                NextPosY = NextPosY + 10;
                String[] ORDHeader = listHeaderArabicFull();
                for (int i = 0; i < ORDHeader.length; i++) {
                    canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                    NextPosY = NextPosY + 10;
                }

                NextPosY = NextPosY + 30;
                for (int i = 0; i < asReplaceGoods.length; i++) {
                    NextPosY = NextPosY + 30;
                    canvas.drawText(asReplaceGoods[i], 60, NextPosY, sProductPaint);
                }
            }

            NextPosY = NextPosY + 20;

            if (asDamage != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - " + "PRODUCTION"), 10, NextPosY, centerOrginal());
                String[] ORDHeader = listHeaderArabicFull();
                for (int i = 0; i < ORDHeader.length; i++) {
                    canvas.drawText(ORDHeader[i], 60, NextPosY + 27, getPaintObjofHeaderInner());
                    NextPosY = NextPosY + 10;
                }

                NextPosY = NextPosY + 30;
                for (int i = 0; i < asDamage.length; i++) {
                    NextPosY = NextPosY + 30;
                    canvas.drawText(asDamage[i], 60, NextPosY, sProductPaint);
                }
            }

            int startingYPosition = NextPosY;

            // Lines up to the "========" separator use the footer paint,
            // the next line the header paint and the rest the number paint
            if (asOrderDetailInner != null) {
                // Same three-state layout as the right column below, but left-aligned at x 60 and
                // driven by startingYPosition.
                int signState = 0;
                for (int i = 0; i < asOrderDetailInner.length; i++) {

                    if (signState == 0) {
                        startingYPosition = startingYPosition + 15;
                        canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, centerOrginalFooter());
                        if (asOrderDetailInner[i].startsWith("========"))
                            signState = 1;
                    } else if (signState == 1) {

                        startingYPosition = startingYPosition + 50;
                        canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, centerHeader());
                        signState = 2;

                    } else {
                        startingYPosition = startingYPosition + 20;
                        canvas.drawText(asOrderDetailInner[i], 60, startingYPosition, checkNum());
                    }


                }
            }

            // This right column moves NextPosY, which nothing later reads. The terms and signature
            // are therefore placed only below the left column.
            if(asOrderDetailInnerRight != null){
                int signState = 0;

                for (int i = 0; i < asOrderDetailInnerRight.length; i++) {

                    if (signState == 0) {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerOrginalFooter());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 15;
                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========"))
                            signState = 1;
                    } else if (signState == 1) {




                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, centerHeader());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 50;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, centerHeader());
                        signState = 2;

                    }
                    else {
                        String nameoftle = asOrderDetailInnerRight[i].trim();
                        int siezlength = getlength(nameoftle, checkNum());
                        int totalwithmargine = 850 - siezlength;
                        NextPosY = NextPosY + 20;

                        canvas.drawText(asOrderDetailInnerRight[i], totalwithmargine, NextPosY, checkNum());
                    }


                }

            }


            String[] term = printTermsAndCondition();
            for (int i = 0; i < term.length; i++) {
                // Terms are drawn 20 px below startingYPosition, 10 px apart, continuing from the
                // end of the left summary column.
                canvas.drawText(term[i], 60, startingYPosition + 20, getPaintObjNormal());
                startingYPosition = startingYPosition + 10;
            }

            startingYPosition = startingYPosition + 20;
            String[] signa = printSignaturenew("SALESMAN                             ", "CUSTOMER", buildType);
            for (int i = 0; i < signa.length; i++) {

                if (i == 14) {
                    canvas.drawText(signa[i], 10, startingYPosition + 20, getPaintObjHeader());
                } else {
                    canvas.drawText(signa[i], 60, startingYPosition + 20, getPaintObjSig());
                }
                startingYPosition = startingYPosition + 10;

            }

            // The returned Y includes the terms and signature block, unlike the Arabic receipt,
            // which stops at the detail column.
            return startingYPosition;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
