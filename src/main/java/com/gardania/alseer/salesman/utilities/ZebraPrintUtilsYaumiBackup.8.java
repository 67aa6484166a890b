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

public class ZebraPrintUtilsYaumiBackup {
    private String extraText = "";
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private Preference preference;

    public Bitmap saveImageOrder(JourneyPlanDO jpdo, TrxHeaderDO thdo, String docTitleTamil, String docTitle, String comments, String type, String orderDetail, String remarksOnlyBilingual) {
        Bitmap bitmap = null;

        boolean isSeperateImage = false;
        SettingsOrgDA settingsOrgDA = new SettingsOrgDA();
        // When true, sales and FOC goods are drawn as separate sections: type 1 (sales and
        // damage), then type 2 (FOC only) below it.
        isSeperateImage = settingsOrgDA.getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        File pdfFolder = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/PrinterTest");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        // nextInt(101) gives 0..100, so the name is Image-100.jpg to Image-200.jpg. An existing
        // file with that name is deleted and overwritten.
        String fname = "Image-" + (n + 100) + ".jpg";
        File file = new File(pdfFolder, fname);

        if (file.exists()) {
            file.delete();
        }

        try {
            FileOutputStream out = null;

            // An "OrderSummary" draws a single "COPY". Any other type draws "ORIGINAL" followed by
            // "COPY" on the same bitmap.
            if (type.equalsIgnoreCase("OrderSummary")) {
                out = new FileOutputStream(file);
                int imageHeigh = 0;
                int asSalesLength = 0;
                int asFocLength = 0;
                int asDamageLength = 0;
                if(asSales != null)
                    asSalesLength = asSales.length;
                if(asReplaceGoods != null)
                    asFocLength = asReplaceGoods.length;
                if(asDamage != null)
                    asDamageLength = asDamage.length;
                if (isSeperateImage) {
                    if(asReplaceGoods == null){
                        // With 10 rows and no FOC: 1286 + ((10*20) - 40) * 3 = 1766 px.
                        imageHeigh = 1286 + ((((asSalesLength + asFocLength + asDamageLength) * 20) - 40) * 3);
                    }else{
                        // With FOC present, the base is doubled for two sections. With 10 rows:
                        // 2572 + ((10*10) - 40) * 3 = 2752 px.
                        imageHeigh = 2572 + ((((asSalesLength + asFocLength + asDamageLength) * 10) - 40) * 3);
                    }
                } else {
                    // With 10 rows: 961 + ((10*21) - 40) * 3 = 1471 px. With zero rows the height
                    // is 841, so it stays positive.
                    imageHeigh = 961 + ((((asSalesLength + asFocLength + asDamageLength) * 21) - 40) * 3);
                }

                bitmap = Bitmap.createBitmap(920, imageHeigh, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                c.drawRect(0, 0, 920, imageHeigh, paint);
                boolean isKSA = preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_);
                if (!isKSA) {
                    if (isSeperateImage) {
                        // Each call returns the y where it stopped. The next section starts there
                        // so the two do not overlap.
                        int yPos = getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo,  "COPY", 40, 1);
                        if (asReplaceGoods != null)
                            getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2);
                    } else {
                        getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", 40, 3);
                    }
                }else {

                    if (isSeperateImage) {
                        int yPos = getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", 40, 1, orderDetail, remarksOnlyBilingual);
                        if (asReplaceGoods != null)
                            getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2, orderDetail, remarksOnlyBilingual);
                    }else{
                        getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", 40, 3, orderDetail, remarksOnlyBilingual);
                    }
                }
            }else {
                out = new FileOutputStream(file);
                int imageHeigh = 0;
                int asSalesLength = 0;
                int asFocLength = 0;
                int asDamageLength = 0;
                if(asSales != null)
                    asSalesLength = asSales.length;
                if(asReplaceGoods != null)
                    asFocLength = asReplaceGoods.length;
                if(asDamage != null)
                    asDamageLength = asDamage.length;

                if (isSeperateImage) {
                    if(asReplaceGoods == null){
                        // The half height is doubled below. With 10 rows: (1286 + 480) / 2 = 883,
                        // then 1766.
                        imageHeigh = (1286 + ((((asSalesLength + asFocLength + asDamageLength) * 20) - 40) * 3))/2;
                    }else{
                        // Only the row-dependent term is halved here. With 10 rows: 1286 + ((100 -
                        // 40) * 3) / 2 = 1376, then doubled to 2752.
                        imageHeigh = 1286 + ((((asSalesLength + asFocLength + asDamageLength) * 10) - 40) * 3)/2;
                    }
                } else {
                    imageHeigh = 961 + ((((asSalesLength + asFocLength + asDamageLength) * 21) - 40) * 3);
                }
                // Original and copy are drawn one below the other
                imageHeigh = imageHeigh*2;
                bitmap = Bitmap.createBitmap(920, imageHeigh, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                c.drawRect(0, 0, 920, imageHeigh, paint);
                boolean isKSA = preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_);
                if (!isKSA) {
                    if (isSeperateImage) {
                        int yPos = getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo,  "ORIGINAL", 40, 1);
                        if (asReplaceGoods != null)
                            getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2);
                    } else {
                        int yPos = getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "ORIGINAL", 40, 3);
                        getSalesInner(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 3);
                    }
                } else {
                    if (isSeperateImage) {
                        int yPos = getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "ORIGINAL", 40, 1, orderDetail, remarksOnlyBilingual);
                        if (asReplaceGoods != null)
                            getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 2, orderDetail, remarksOnlyBilingual);
                    }else{
                        int yPos = getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "ORIGINAL", 40, 3, orderDetail, remarksOnlyBilingual);
                        getSalesInnerArabicFull(c, comments, jpdo, 161, docTitle, docTitleTamil, thdo, "COPY", yPos, 3, orderDetail, remarksOnlyBilingual);
                    }
                }
            }

            // The stream is closed only when compression succeeds. Any exception in the try block
            // is logged and not rethrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The drawing bitmap is always recycled. The caller gets a fresh decode of the saved
            // file instead.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // decodeFile returns null if nothing readable was written, for example after an early
        // failure.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        // Grows the bitmap by borderSize on every side. A 920-wide bitmap with a 10 px border
        // becomes 940 wide.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }




    /**
     * type selects the sections: 1 draws sales and damage, 2 draws FOC goods only, 3 draws all
     * three. Returns the y below the last left-column line, or 0 if anything throws.
     */
    private int getSalesInner(Canvas canvas, String logoName, JourneyPlanDO jpdo, int xPos, String docTitleTamil, String docTitle, TrxHeaderDO thdo, String heading, int yPos, int type) {
        Bitmap f = null;
        String[] printHeader = null;
        String[] printHeaderRight = null;
        int newYPos = yPos;
        try {
            f = getBitmapLogo(logoName);
            // Only a "copy" heading moves the logo down to yPos + 20 and shifts the content 40 px
            // lower. Any other heading draws the logo at y = 0.
            if (!heading.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(f, 60, 0, null);
            } else {
                newYPos = yPos + 20;
                canvas.drawBitmap(f, 60, newYPos, null);
                yPos += 40;
            }
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);

            if (jpdo != null)
                printHeader =printOrderHeader(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            // xPos (161 from the callers) is used here as the vertical gap between the logo and
            // the header.
            newYPos = yPos + xPos;
            // The right-aligned header starts on the same line as the left one
            int rightYPos = newYPos;
            if (printHeader != null) {
                for (int i = 0; i < printHeader.length; i++) {
                    canvas.drawText(printHeader[i], 60, newYPos, getPaintObjHeader());
                    newYPos += 10;
                }
            }
            if(jpdo != null )
                printHeaderRight = printOrderHeaderRight(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            if (printHeaderRight != null) {
                for (int i = 0; i < printHeaderRight.length; i++) {
                    // x is 850 minus getlength of the trimmed line, so every right-hand line ends
                    // at the same column.
                    int rightPos = 850 - getlength(printHeaderRight[i].trim(), getPaintObjHeader());
                    canvas.drawText(printHeaderRight[i], rightPos, rightYPos, getPaintObjHeader());
                    rightYPos += 10;
                }
            }

            if(heading.equalsIgnoreCase("Copy")){
                canvas.drawText(heading, 390, newYPos+17, centerOrginal_New());
            } else {
                canvas.drawText(heading, 360, newYPos+17, centerOrginal_New());
            }
            if(thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
               canvas.drawText(docTitle, 280, newYPos + 50, centerHeader_NEW());
            else
               canvas.drawText(docTitle, 290, newYPos + 50, centerHeader_NEW());
            canvas.drawText(thdo.trxCode, 320, newYPos + 80, centerNumber());

            // Section titles are drawn 70 px above this y and list headers 20 px above it, so the
            // 180 px gap leaves room for both.
            yPos = newYPos + 180;

            // Sales rows are drawn 30 px apart, and each list-header line adds 10 px.
            if (asSales != null && (type == 3 || type == 1)) {
                if(thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER())
                        canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, yPos - 70, centerOrginal());
                    else
                        canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SALES"), 10, yPos - 70, centerOrginal());

                }
                String[] asListHeader = listHeader();
                for(int i=0; i< asListHeader.length; i++){
                    canvas.drawText(asListHeader[i], 60, yPos-20, getPaintObjofHeaderInner());
                    yPos += 10;
                }
                for (int i = 0; i < asSales.length; i++) {
                    String s = asSales[i] ;
                    yPos += 30;
                    canvas.drawText(s, 60, yPos, paint);
                }
            }

            yPos += 20;
            // The FOC block needs both a non-null array and type 2 or 3. A type 1 call skips it
            // even when asReplaceGoods has rows.
            if (asReplaceGoods != null && (type == 3 || type == 2)) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 10, yPos, centerOrginal());
                yPos += 10;
                String[] asListHeader = listHeader();
                for(int i=0; i< asListHeader.length; i++){
                    canvas.drawText(asListHeader[i], 60, yPos+27, getPaintObjofHeaderInner());
                    yPos += 10;
                }

                yPos += 30;
                for (int i = 0; i < asReplaceGoods.length; i++) {
                    String s = asReplaceGoods[i] ;
                    yPos += 30;
                    canvas.drawText(s, 60, yPos, paint);
                }
            }

            yPos += 20;
            if (asDamage != null && (type == 3 || type == 1)) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - PRODUCTION"), 10, yPos, centerOrginal());
                String[] asListHeader = listHeader();
                for(int i=0; i< asListHeader.length; i++){
                    canvas.drawText(asListHeader[i], 60, yPos+27, getPaintObjofHeaderInner());
                    yPos += 10;
                }
                yPos += 30;
                for (int i = 0; i < asDamage.length; i++) {
                    String s = asDamage[i] ;
                    yPos += 30;
                    canvas.drawText(s, 60, yPos, paint);
                }
            }

            // The right-aligned details start on the same line as the left ones
            int detailRightYPos = yPos;
            // Lines up to and including the first one starting with "========" use the footer
            // paint, 15 px apart. The single next line uses the header paint 50 px lower. All
            // later lines use checkNum, 20 px apart.
            if (asOrderDetailInner != null) {
                int headerChanger = 0;
                for (int i = 0; i < asOrderDetailInner.length; i++) {
                    if (headerChanger == 0) {
                        String s = asOrderDetailInner[i] ;
                        yPos += 15;
                        canvas.drawText(s, 60, yPos, centerOrginalFooter());
                        if (asOrderDetailInner[i].startsWith("========")) {
                            headerChanger = 1;
                        }
                    } else if (headerChanger == 1) {
                        String s = asOrderDetailInner[i] ;
                        yPos += 50;
                        canvas.drawText(s, 60, yPos, centerHeader());
                        headerChanger = 2;
                    } else {
                        String s = asOrderDetailInner[i] ;
                        yPos += 20;
                        canvas.drawText(s, 60, yPos, checkNum());
                    }
                }
            }
            // Same three-stage layout as the left column, but right-aligned to x = 850 and tracked
            // in its own detailRightYPos.
            if (asOrderDetailInnerRight != null) {
                int headerChanger = 0;
                for (int i = 0; i < asOrderDetailInnerRight.length; i++) {
                    if (headerChanger == 0) {
                        int rightPos = 850 - getlength(asOrderDetailInnerRight[i].trim(), centerOrginalFooter());
                        String s = asOrderDetailInnerRight[i] ;
                        detailRightYPos += 15;
                        canvas.drawText(s, rightPos, detailRightYPos, centerOrginalFooter());

                        if (asOrderDetailInnerRight[i].startsWith("========")) {
                            headerChanger = 1;
                        }
                    } else if (headerChanger == 1) {
                        int rightPos = 850 - getlength(asOrderDetailInnerRight[i].trim(), centerHeader());
                        String s = asOrderDetailInnerRight[i] ;
                        detailRightYPos += 50;
                        canvas.drawText(s, rightPos, detailRightYPos, centerHeader());
                        headerChanger = 2;
                    } else {
                        int rightPos = 850 - getlength(asOrderDetailInnerRight[i].trim(), checkNum());
                        String s = asOrderDetailInnerRight[i] ;
                        detailRightYPos += 20;
                        canvas.drawText(s, rightPos, detailRightYPos, checkNum());
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // The logo bitmap is recycled after drawing, whether or not drawing succeeded.
            if (f != null) {
                f.recycle();
            }
        }
        // Only the left column's y is returned. A longer right-hand detail column does not move
        // the next section down.
        return yPos;
    }

}
