package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ZebraPrintUtils {

    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;

    private String footerText = "";
    private Preference preference;

    /**
     * Renders the order receipt into a 920 px wide bitmap, writes it as a JPEG under /PrinterTest
     * and returns a fresh decode of that file. The bitmap that was drawn on is recycled before
     * returning, so the caller only ever gets the decoded copy.
     */
    public Bitmap saveImageOrder(JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO, String position, String totalamount, String ORGCODE, String orderType, String totUnit, String orderName) {

        boolean typeOfPrinter = false;

        SettingsOrgDA settingsDA = new SettingsOrgDA();
        // typeOfPrinter below only mirrors this flag. True selects the taller layouts, where FOC
        // goods get their own pass.
        boolean flag = settingsDA.getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        Bitmap bitmap = null;

        // Folder that receives the rendered image
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        path.mkdirs();


        if (flag) {
            typeOfPrinter = true;
        } else {
            typeOfPrinter = false;
        }


        Random ran = new Random();
        int max = 201, min = 100;
        int range = max - min;
        // nextInt(101) + 100 gives 100..200 inclusive, so file names range from Image-100.jpg to
        // Image-200.jpg and can repeat between prints.
        int random = ran.nextInt(range) + min;

        String prefix, suffix;
        prefix = "Image-";

        suffix = ".jpg";
        String imageFileName = prefix + random + suffix;

        File imageFile = new File(path, imageFileName);
        // An earlier image that drew the same random name is removed before it is rewritten.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Canvas canvas = null;
        try {
            int iterations = 0;
            if (orderType.equalsIgnoreCase("OrderSummary")) {
                FileOutputStream outputStream1 = new FileOutputStream(imageFile);


                if (asSales != null)
                    iterations += asSales.length;

                if (asReplaceGoods != null)
                    iterations += asReplaceGoods.length;

                if (asDamage != null)
                    iterations += asDamage.length;
                int len = 0;

                if (typeOfPrinter) {
                    // n is the number of sales, FOC and damage lines. With FOC lines and n = 20,
                    // the height is 2572 + (200 - 40) * 3 = 3052.
                    if (asReplaceGoods != null)
                        len = 2572 + (((iterations + len) * 10) - 40) * 3;
                    else
                        len = 1286 + (((iterations + len) * 20) - 40) * 3;
                } else {
                    // With n = 20, the height is 961 + (420 - 40) * 3 = 2101. With n = 0 it is
                    // still positive: 961 - 120 = 841.
                    len = 961 + (((iterations + len) * 21) - 40) * 3;
                }

                bitmap = Bitmap.createBitmap(920, len, Bitmap.Config.ARGB_8888);

                // the summary is printed as a single copy
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0f, 0f, 920, len, paint);
                // The stored ORG_CODE is compared case-insensitively. Only the Saudi org code gets
                // the Arabic layout.
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {

                    if (typeOfPrinter) {
                        // Type 1 draws sales and damage starting at y 40. The FOC pass below
                        // continues from the y this call returns.
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 1, totUnit, orderName);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2, totUnit, orderName);
                        }
                    } else {
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 3, totUnit, orderName);
                    }

                } else {
                    if (typeOfPrinter) {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 1);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2);
                        }
                    } else {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 3);
                    }
                }

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream1);
                outputStream1.flush();
                outputStream1.close();
            } else {
                FileOutputStream outputStream1 = new FileOutputStream(imageFile);
                iterations = 0;

                if (asSales != null)
                    iterations += asSales.length;

                if (asReplaceGoods != null)
                    iterations += asReplaceGoods.length;

                if (asDamage != null)
                    iterations += asDamage.length;

                int len = 0;

                if (typeOfPrinter) {
                    if (asReplaceGoods != null)
                        len = 1286 + (((iterations + len) * 10) - 40) * 3 / 2;
                    else
                        len = (1286 + (((iterations + len) * 20) - 40) * 3) / 2;
                } else
                    len = 961 + (((iterations + len) * 21) - 40) * 3;

                // original and copy are printed one below the other
                bitmap = Bitmap.createBitmap(920, 2 * len, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0f, 0f, 920, 2 * len, paint);
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {

                    if (typeOfPrinter) {
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 1, totUnit, orderName);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2, totUnit, orderName);
                        }
                    } else {
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 3, totUnit, orderName);
                        // The COPY starts at the y where the ORIGINAL ended. That is why the
                        // canvas is 2 * len tall.
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 3, totUnit, orderName);
                    }
                } else {
                    if (typeOfPrinter) {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 1);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2);
                        }
                    } else {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 3);
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 3);
                    }
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream1);
                outputStream1.flush();
                outputStream1.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }


        // decodeFile returns null if rendering failed before a readable JPEG was written.
        Bitmap b = BitmapFactory.decodeFile(imageFile.getAbsolutePath());


        return b;
    }

    /**
     * Returns a new bitmap that is borderSize larger on every side. A 920 px width with a border
     * of 10 becomes 940 px. The source bitmap is left as is.
     */
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas4 = new Canvas(bmpWithBorder);
        canvas4.drawColor(Color.WHITE);
        canvas4.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Draws one receipt starting at y = u. Type 1 draws sales and damage, type 2 draws FOC goods
     * only, and type 3 draws all three. Returns the bottom y of the left detail column, or 0 on
     * any exception, so a following call would draw from the top again.
     */
    private int getSalesInner(Canvas canvas2, String orgCode, JourneyPlanDO jpdo, int headerOffset, String totalamount, String position, TrxHeaderDO trxHeaderDO, String orderType, int u, int type) {
        Paint paint;
        Bitmap bitmap = null;
        try {

            bitmap = getBitmapLogo(orgCode);


            // An ORIGINAL always puts its logo at the top of the canvas and ignores u. A COPY
            // places the logo below u and shifts everything after it down by 40.
            if (!orderType.equalsIgnoreCase("copy"))
                canvas2.drawBitmap(bitmap, 60.0f, 0.0f, null);
            else {
                canvas2.drawBitmap(bitmap, 60.0f, u + 20, null);
                u += 40;
            }

            // paint for the item lines
            paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);

            String[] aslHeaderInner = null;
            String[] aslHeaderInnerRight = null;

            // Without a journey plan no header text is drawn, but the title block is still placed
            // at u + headerOffset.
            if (jpdo != null) {
                String date_ = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate);

                String USERID = preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, "");
                String MDROUTCODE = preference.getStringFromPreference("ROUTE_CODE", "");
                String MDTIME = CalendarUtils.getHoursAndMins();

                String strHeader = printOrderHeader(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, date_, jpdo.siteName, USERID, MDROUTCODE, MDTIME, true);

                aslHeaderInner = strHeader.split("\n");

            }

            int i = u + headerOffset;


            if (aslHeaderInner != null) {
                for (int j = 0; j < aslHeaderInner.length; j++) {
                    canvas2.drawText(aslHeaderInner[j], 60.0f, i, getPaintObjHeader());
                    i += 10;

                }
            }


            if (jpdo != null) {
                String strHeaderRight = printOrderHeaderRight(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true);


                aslHeaderInnerRight = strHeaderRight.split("\n");

            }

            // The right header starts at the same height as the left one, so the two columns print
            // side by side.
            int m = (u + headerOffset);

            // right header is aligned to end at x = 850
            if (aslHeaderInnerRight != null) {
                for (int j = 0; j < aslHeaderInnerRight.length; j++) {
                    int length = getlength(aslHeaderInnerRight[j].trim(), getPaintObjHeader());
                    // x is chosen so that the trimmed text ends at x = 850.
                    int lengthNew = 850 - length;
                    canvas2.drawText(aslHeaderInnerRight[j], lengthNew, m, getPaintObjHeader());
                    m += 10;

                }
            }
            if (orderType.equalsIgnoreCase("Copy")) {
                canvas2.drawText(orderType, 390.0f, i + 17, centerOrginal_New());
            } else
                canvas2.drawText(orderType, 360.0f, i + 17, centerOrginal_New());


            // Return orders have their position label shifted 10 px to the right.
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                canvas2.drawText(position, 290.0f, i + 50, centerHeader_NEW());
            } else
                canvas2.drawText(position, 280.0f, i + 50, centerHeader_NEW());


            canvas2.drawText(trxHeaderDO.trxCode, 320.0f, i + 80, centerNumber());


            // item sections start below the title block
            int yStart3 = i + 180;

            if (asSales != null && (type == 3 || type == 1)) {
                // Return orders get no section title above their item lines. Audit orders are
                // titled SHORTAGE instead of SALES.
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                        // The empty first argument is padded to 35 spaces, which pushes the title
                        // right. The title itself is cut to 25 characters.
                        canvas2.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10.0f, yStart3 - 70, centerOrginal());
                    } else {
                        canvas2.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SALES"), 10.0f, yStart3 - 70, centerOrginal());
                    }
                }
                String[] asHeader = listHeader();
                for (int j = 0; j < asHeader.length; j++) {
                    // Column header lines are drawn 20 px above yStart3 and 10 px apart. Item
                    // lines follow 30 px apart.
                    canvas2.drawText(asHeader[j], 60.0f, yStart3 - 20, getPaintObjofHeaderInner());
                    yStart3 += 10;
                }


                for (int j = 0; j < asSales.length; j++) {
                    String asSales_ = asSales[j];
                    yStart3 += 30;
                    canvas2.drawText(asSales_, 60.0f, yStart3, paint);

                }

            }
            // A 20 px gap is added even when a section is skipped, so empty sections still take up
            // space.
            yStart3 += 20;


            if (asReplaceGoods != null && (type == 3 || type == 2)) {
                // The section title sits at yStart3, and its column headers sit 27 px lower.
                canvas2.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 10.0f, yStart3, centerOrginal());

                yStart3 += 10;
                String[] asFOCHeader = listHeader();

                for (int j = 0; j < asFOCHeader.length; j++) {

                    canvas2.drawText(asFOCHeader[j], 60.0f, yStart3 + 27, getPaintObjofHeaderInner());
                    yStart3 += 10;


                }

                yStart3 += 30;


                for (int j = 0; j < asReplaceGoods.length; j++) {
                    String asFoc_ = asReplaceGoods[j];
                    yStart3 += 30;
                    canvas2.drawText(asFoc_, 60.0f, yStart3, paint);

                }
            }
            yStart3 += 20;

            if (asDamage != null && (type == 3 || type == 1)) {
                canvas2.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - PRODUCTION"), 10.0f, yStart3, centerOrginal());
                String[] dameHeader = listHeader();
                for (int j = 0; j < dameHeader.length; j++) {
                    canvas2.drawText(dameHeader[j], 60.0f, yStart3 + 27, getPaintObjofHeaderInner());
                    yStart3 += 10;


                }

                yStart3 += 30;


                for (int j = 0; j < asDamage.length; j++) {
                    String asDamage_ = asDamage[j];
                    yStart3 += 30;
                    canvas2.drawText(asDamage_, 60.0f, yStart3, paint);

                }


            }


            // left and right detail columns both start at the same height
            int yDetailLeft = yStart3;

            // lines up to the "========" separator, then one header-styled line, then the rest
            if (asOrderDetailInner != null) {
                int printState = 0;
                for (int j = 0; j < asOrderDetailInner.length; j++) {

                    if (printState == 0) {
                        String printDetail = asOrderDetailInner[j];
                        yDetailLeft += 15;
                        canvas2.drawText(printDetail, 60.0f, yDetailLeft, centerOrginalFooter());
                        if (asOrderDetailInner[j].startsWith("========"))
                            printState = 1;

                    } else if (printState == 1) {

                        String printDetail = asOrderDetailInner[j];
                        yDetailLeft += 50;
                        canvas2.drawText(printDetail, 60.0f, yDetailLeft, centerHeader());
                        printState = 2;

                    } else {
                        String printDetail = asOrderDetailInner[j];
                        yDetailLeft += 20;
                        canvas2.drawText(printDetail, 60.0f, yDetailLeft, checkNum());

                    }
                }
            }



            // The right column advances yStart3, not yDetailLeft, so its height does not affect
            // the returned y.
            if (asOrderDetailInnerRight != null) {
                int printState = 0;
                for (int j = 0; j < asOrderDetailInnerRight.length; j++) {

                    if (printState == 0) {
                        int length = getlength(asOrderDetailInnerRight[j].trim(), centerOrginalFooter());
                        int lengjthNew = 850 - length;

                        String printDetailRight = asOrderDetailInnerRight[j];
                        yStart3 += 15;
                        canvas2.drawText(printDetailRight, lengjthNew, yStart3, centerOrginalFooter());
                        if (asOrderDetailInnerRight[j].startsWith("========"))
                            printState = 1;

                    } else if (printState == 1) {
                        int length = getlength(asOrderDetailInnerRight[j].trim(), centerHeader());
                        int lengjthNew = 850 - length;

                        String printDetailRight = asOrderDetailInnerRight[j];
                        yStart3 += 50;
                        canvas2.drawText(printDetailRight, lengjthNew, yStart3, centerHeader());
                        printState = 2;

                    } else {
                        int length = getlength(asOrderDetailInnerRight[j].trim(), checkNum());
                        int lengjthNew = 850 - length;

                        String printDetailRight = asOrderDetailInnerRight[j];
                        yStart3 += 20;
                        canvas2.drawText(printDetailRight, lengjthNew, yStart3, checkNum());

                    }
                }
            }

            // Only the left column's bottom is reported. The next receipt drawn on this canvas
            // starts from here.
            return yDetailLeft;

        } catch (Exception e2) {
            e2.printStackTrace();

            return 0;
        } finally {
            // The logo bitmap is recycled after every draw, so each call loads its own logo.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
