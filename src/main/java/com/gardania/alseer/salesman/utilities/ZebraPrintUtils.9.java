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
 * Lays out printable receipt pages on an Android Canvas, on a fixed grid: the left column starts
 * at x=60 and the right column is right-aligned to x=850. Each section fills in only when its line
 * array is set.
 */
public class ZebraPrintUtils {

    private Context context;
    private Preference preference;
    /**
     * One entry per printed line. A null array means the section is not drawn at all. An empty
     * array still draws the section's title and column headers.
     */
    private String[] asSales = null, asReplaceGoods = null, asDamage = null, asOrderDetailInner = null, asOrderDetailInnerRight = null;
    private String footerText = "";
    private boolean isReturn;

    /**
     * Draws the logo, the Arabic order header and the sales, FOC, damage and
     * summary sections onto the canvas.
     * @return the height reached by the left column, or 0 on failure
     */
    private int getSalesInnerArabicFull(Canvas canvas, String strImagePath, JourneyPlanDO jpdo, int iHeight, String copyType, String OrderType, TrxHeaderDO thdo, String orderRefNumberAR, int iXaxisHeader, int copycount, String comments, String lpoNumber) {

        Bitmap bmp = null;
        String[] asHeaderLeftSide = null, asHeaderRightSide = null;
        try {

            bmp = getBitmapLogo(strImagePath);
            // A "copy" page is drawn below earlier content. Both the logo and the header are
            // pushed down, by iXaxisHeader + 20 and by 40 more pixels.
            if (orderRefNumberAR.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(bmp, 60, iXaxisHeader + 20, null);
                iXaxisHeader = iXaxisHeader + 40;
            } else
                canvas.drawBitmap(bmp, 60, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);

            Paint paintsmall = new Paint();
            paintsmall.setColor(Color.BLACK);
            paintsmall.setTypeface(Typeface.MONOSPACE);
            paintsmall.setStrokeWidth(12);
            paintsmall.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paintsmall.setTextSize(16);


            // If jpdo is null, no header lines are built and the header block is skipped. Building
            // the header also reads thdo.trxDate, so a null thdo with a non-null jpdo ends in the
            // catch and returns 0.
            if (jpdo != null) {

                asHeaderLeftSide = printOrderHeaderArabicFull(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site,
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName,
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, comments, lpoNumber).split("\n");
            }

            // The starting height is saved before the left loop advances iHeight, so both header
            // columns begin on the same baseline.
            iHeight = iXaxisHeader + iHeight;
            // the right header column starts at the same height as the left one
            int iRightHeight = iHeight;
            if (asHeaderLeftSide != null) {

                int length = asHeaderLeftSide.length;

                for (int i = 0; i < length; i++) {
                    canvas.drawText(asHeaderLeftSide[i], 60, iHeight, getPaintObjHeader());
                    iHeight = iHeight + 10;
                }

            }

            if (jpdo != null) {

                asHeaderRightSide = printOrderHeaderRightArabicFull(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site,
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName,
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, comments, lpoNumber).split("\n");
            }

            if (asHeaderRightSide != null) {
                int length = asHeaderRightSide.length;

                for (int i = 0; i < length; i++) {
                    String name = asHeaderRightSide[i];
                    // Right alignment: the x position is 850 minus the measured width of the
                    // trimmed text. For example, a width of 230 gives x = 620.
                    int x = 850 - getlength(name.trim(), getPaintObjHeader());
                    canvas.drawText(asHeaderRightSide[i], x, iRightHeight, getPaintObjHeader());
                    iRightHeight = iRightHeight + 10;
                }

            }

            // This leaves a 120-pixel gap. The section titles below are drawn 70 above the running
            // height, so they land about 50 pixels under the header.
            iHeight = iHeight + 120;

            // Sales and damage print only when copycount is 1 or 3. FOC prints only when copycount
            // is 2 or 3, so 3 produces every section.
            if (asSales != null && (copycount == 3 || copycount == 1)) {
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    String orderName = "Return Sales - ";
                    if (thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0) {
                        // Only the first detail line's reason decides the label. If that reason
                        // contains "non" in any case, the label is Bad; otherwise it is Good. With
                        // no detail lines, neither word is added, so the Good branch prints. A
                        // null reason throws and the method returns 0.
                        String strReason = thdo.arrTrxDetailsDOs.get(0).reason.toLowerCase();
                        orderName = orderName + (strReason.contains("non") ? "Bad" : "Good");
                    }

                    if (orderName.contains("Bad")) {
                        // The empty first argument pads to 40 spaces in the monospace font, which
                        // pushes the title right. The second argument is padded or cut to exactly
                        // 35 characters.
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", orderName + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.bad)), 10, iHeight - 70, centerOrginal());
                    } else {
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", orderName + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.good)), 10, iHeight - 70, centerOrginal());
                    }

                } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER())
                    canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, iHeight - 70, centerOrginal());
                else {
                    canvas.drawText(String.format("%1$-60.60s %2$-25.25s\r\n", "", "SALES - " + context.getResources().getString(R.string.sales)), 10, iHeight - 70, centerOrginal());
                }

                String[] strSalesHDR = listHeaderArabicFull();
                int size = strSalesHDR.length;

                for (int i = 0; i < size; i++) {

                    canvas.drawText(strSalesHDR[i], 60, iHeight - 20, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;

                }
                int length = asSales.length;
                for (int i = 0; i < length; i++) {
                    // Return orders use the 16-point paint so their rows stay narrower; other
                    // orders use the 20-point paint.
                    if (isReturn)
                        canvas.drawText(asSales[i], 60, iHeight + 30, paintsmall);
                    else
                        canvas.drawText(asSales[i], 60, iHeight + 30, paint);

                    // Each row is drawn 30 below the running height before it advances, so rows
                    // sit 30 pixels apart.
                    iHeight = iHeight + 30;
                }
            }

            iHeight = iHeight + 20;

            if (asReplaceGoods != null && (copycount == 3 || copycount == 2)) {
                canvas.drawText(String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n", "", "", " FOC " + context.getResources().getString(R.string.foc), "", "", "", "", "", ""), 10, iHeight, paint);

                iHeight = iHeight + 10;

                String[] strReplacedHDR = listHeaderArabicFull();
                int size = strReplacedHDR.length;

                for (int i = 0; i < size; i++) {

                    canvas.drawText(strReplacedHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;

                }
                iHeight = iHeight + 30;

                int length = asReplaceGoods.length;
                for (int i = 0; i < length; i++) {
                    String Name = asReplaceGoods[i];
                    iHeight = iHeight + 30;

                    canvas.drawText(Name, 60, iHeight, paint);

                }
            }

            iHeight = iHeight + 20;

            if (asDamage != null && (copycount == 3 || copycount == 1)) {
                canvas.drawText(String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN " + context.getResources().getString(R.string.damage)), 10, iHeight, paint);

                String[] strDamageHDR = listHeaderArabicFull();
                int size = strDamageHDR.length;

                for (int i = 0; i < size; i++) {

                    canvas.drawText(strDamageHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;

                }
                iHeight = iHeight + 30;

                int length = asDamage.length;
                for (int i = 0; i < length; i++) {
                    String Name = asDamage[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);

                }
            }

            // left and right summary columns start at the same height
            int iLeftHeight = iHeight;
            // The left summary advances only iLeftHeight. The right summary below advances iHeight
            // from the same start, so the two columns are laid out side by side.
            if (asOrderDetailInner != null) {

                int length = asOrderDetailInner.length;
                for (int i = 0; i < length; i++) {
                    String Name = asOrderDetailInner[i];
                    iLeftHeight = iLeftHeight + 30;
                    canvas.drawText(Name, 60, iLeftHeight, paint);

                }
            }

            if (asOrderDetailInnerRight != null) {
                int cnt = 0;
                int length = asOrderDetailInnerRight.length;
                for (int i = 0; i < length; i++) {

                    // Lines are styled in phases. Lines up to and including the first one that
                    // starts with "========" use the footer paint, 15 apart. The single line after
                    // that uses centerHeader, 50 below. All later lines use checkNum, 20 apart. If
                    // no separator appears, every line stays in the first phase.
                    if (cnt == 0) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerOrginalFooter());

                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 15;
                        canvas.drawText(Name, x, iHeight, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========")) {
                            cnt = 1;
                        }
                    } else if (cnt == 1) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerHeader());

                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 50;
                        canvas.drawText(Name, x, iHeight, centerHeader());
                        cnt = 2;

                    } else {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), checkNum());
                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 20;
                        canvas.drawText(Name, x, iHeight, checkNum());

                    }
                }
            }

            // Only the left column's height is returned. A right summary column that runs taller
            // is not reflected in the value.
            return iLeftHeight;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null thdo or resource lookup failure, yields 0 instead of
            // a height.
            return 0;
        } finally {
            // Recycling is safe here only because drawBitmap has already copied the pixels into
            // the canvas. Moving this before the draw calls would draw a recycled bitmap.
            if (bmp != null)
                bmp.recycle();
        }
    }


    /**
     * Draws the logo, the sales summary header, the copy label, the order
     * sections, terms and conditions and the signature block onto the canvas.
     * @return the height reached by the left column, or 0 on failure
     */
    private int getSalesInnerEOT(Canvas canvas, String strImagePath, JourneyPlanDO jpdo, int iHeight, String copyType, String OrderType, TrxHeaderDO thdo, String orderRefNumberAR, int iXaxisHeader) {

        String[] asHeaderLeftSide = null, asHeaderRightSide = null;

        try {

            Bitmap bmp = getBitmapLogo(strImagePath);
            // Here the shifted-logo layout is chosen by the exact text "Internal copy", ignoring
            // case, rather than "copy".
            if (orderRefNumberAR.equalsIgnoreCase("Internal copy")) {
                canvas.drawBitmap(bmp, 60, iXaxisHeader + 20, null);
                iXaxisHeader = iXaxisHeader + 40;
            } else
                canvas.drawBitmap(bmp, 60, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);


            if (jpdo != null) {

                asHeaderLeftSide = printOrderHeader_SALESSUMMARY1("N/A", "N/A",
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            } else {
                asHeaderLeftSide = printOrderHeader_SALESSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }
            // Both header columns start from this shared height; the right column keeps its own
            // counter.
            iHeight = iXaxisHeader + iHeight;
            // the right header column starts at the same height as the left one
            int iRightHeight = iHeight;

            if (asHeaderLeftSide != null) {
                int length = asHeaderLeftSide.length;
                for (int i = 0; i < length; i++) {
                    canvas.drawText(asHeaderLeftSide[i], 60, iHeight, getPaintObjHeader());
                    iHeight = iHeight + 10;
                }
            }

            if (jpdo != null) {

                asHeaderRightSide = printOrderHeader_SALESSUMMARYRight("N/A", "N/A",
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            } else {
                asHeaderRightSide = printOrderHeader_SALESSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }

            if (asHeaderRightSide != null) {
                int length = asHeaderRightSide.length;
                for (int i = 0; i < length; i++) {
                    String name = asHeaderRightSide[i];
                    int x = 850 - getlength(name.trim(), getPaintObjHeader());
                    canvas.drawText(asHeaderRightSide[i], x, iRightHeight, getPaintObjHeader());
                    iRightHeight = iRightHeight + 10;
                }

            }


            String strCopy;
            // Both an empty or null copyType and "Original" in any case print ORIGINAL. Every
            // other value prints DUPLICATE.
            if (TextUtils.isEmpty(copyType) || copyType.equalsIgnoreCase("Original")) {
                strCopy = "ORIGINAL";
            } else {
                strCopy = "DUPLICATE";
            }

            canvas.drawText(strCopy, 360, iHeight + 17, centerOrginal_New());
            canvas.drawText(OrderType, 330, iHeight + 50, centerHeader_NEW());
            // The 180-pixel gap makes room for the copy label and order type drawn just above, at
            // +17 and +50.
            iHeight = iHeight + 180;


            if (asSales != null) {

                // Return orders get no SALES title, but their column headers and rows still print.
                if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                    canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"), 10, iHeight - 70, centerOrginal());
                String[] strSalesHDR = listHeaderArabicFull();
                int size = strSalesHDR.length;
                for (int i = 0; i < size; i++) {
                    canvas.drawText(strSalesHDR[i], 60, iHeight - 20, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;
                }
                int length = asSales.length;
                for (int i = 0; i < length; i++) {
                    String Name = asSales[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);
                }
            }

            iHeight = iHeight + 20;

            if (asReplaceGoods != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "REPLACED GOODS"), 10, iHeight, centerOrginal());
                iHeight = iHeight + 10;
                String[] strReplacedHDR = listHeaderArabicFull();
                int size = strReplacedHDR.length;
                for (int i = 0; i < size; i++) {
                    canvas.drawText(strReplacedHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;
                }
                iHeight = iHeight + 30;
                int length = asReplaceGoods.length;
                for (int i = 0; i < length; i++) {
                    String Name = asReplaceGoods[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);
                }
            }

            iHeight = iHeight + 20;

            if (asDamage != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - PRODUCTION"), 10, iHeight, centerOrginal());
                String[] strDamageHDR = listHeaderArabicFull();
                int size = strDamageHDR.length;
                for (int i = 0; i < size; i++) {
                    canvas.drawText(strDamageHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;
                }
                iHeight = iHeight + 30;
                int length = asDamage.length;
                for (int i = 0; i < length; i++) {
                    String Name = asDamage[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);
                }
            }

            // left and right summary columns start at the same height
            int iLeftHeight = iHeight;
            // This uses the same three-phase styling as the right column: footer paint up to the
            // "========" line, then one centerHeader line, then checkNum lines.
            if (asOrderDetailInner != null) {
                int cnt = 0;
                int length = asOrderDetailInner.length;
                for (int i = 0; i < length; i++) {
                    if (cnt == 0) {
                        String Name = asOrderDetailInner[i];
                        iLeftHeight = iLeftHeight + 15;
                        canvas.drawText(Name, 60, iLeftHeight, centerOrginalFooter());
                        if (asOrderDetailInner[i].startsWith("========")) {
                            cnt = 1;
                        }
                    } else if (cnt == 1) {
                        String Name = asOrderDetailInner[i];
                        iLeftHeight = iLeftHeight + 50;
                        canvas.drawText(Name, 60, iLeftHeight, centerHeader());
                        cnt = 2;
                    } else {
                        String Name = asOrderDetailInner[i];
                        iLeftHeight = iLeftHeight + 20;
                        canvas.drawText(Name, 60, iLeftHeight, checkNum());
                    }
                }
            }

            if (asOrderDetailInnerRight != null) {
                int cnt = 0;
                int length = asOrderDetailInnerRight.length;
                for (int i = 0; i < length; i++) {
                    if (cnt == 0) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerOrginalFooter());
                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 15;
                        canvas.drawText(Name, x, iHeight, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========")) {
                            cnt = 1;
                        }
                    } else if (cnt == 1) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerHeader());
                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 50;
                        canvas.drawText(Name, x, iHeight, centerHeader());
                        cnt = 2;
                    } else {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), checkNum());

                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 20;
                        canvas.drawText(Name, x, iHeight, checkNum());

                    }
                }
            }

            // Terms and conditions continue from the left column height, so they follow the left
            // summary, not the right one.
            String[] asTandCreplaced = printTermsAndCondition();

            int sizeTandCrep = asTandCreplaced.length;

            for (int i = 0; i < sizeTandCrep; i++) {

                canvas.drawText(asTandCreplaced[i], 60, iLeftHeight + 20, getPaintObjNormal());
                iLeftHeight = iLeftHeight + 10;
            }

            iLeftHeight = iLeftHeight + 20;

            // The trailing spaces after SALESMAN are part of the label. In monospace they set the
            // distance to the CUSTOMER label.
            String[] signature = printSignaturenew("SALESMAN                             ", "CUSTOMER", orderRefNumberAR);
            int lengthSignature = signature.length;

            for (int i = 0; i < lengthSignature; i++) {
                // Entry 14 of the signature block is drawn at x=10 with the header paint, while
                // every other entry uses x=60 and the signature paint. Reordering the lines that
                // printSignaturenew returns moves this special styling to a different line.
                if (i != 14) {
                    canvas.drawText(signature[i], 60, iLeftHeight + 20, getPaintObjSig());

                } else {
                    canvas.drawText(signature[i], 10, iLeftHeight + 20, getPaintObjHeader());
                }

                iLeftHeight = iLeftHeight + 10;
            }

            return iLeftHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only after an exception. The logo bitmap is not recycled in this method.
        return 0;
    }

}
