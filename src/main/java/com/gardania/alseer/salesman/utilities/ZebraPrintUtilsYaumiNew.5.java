package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class ZebraPrintUtilsYaumiNew {
    private String s4 = "";
    String website = "";
    private Preference preference;
    private String custArabicName;

    public Bitmap saveImagePaymentAndAccountReceivableNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvices, String noty, String docType, int size, ArrayList<PaymentHeaderDO> headerDOArrayList,String receivedAmount,String logo) {
        Bitmap bmp = null;
        Log.d("Sales Print", "Line 1737");
        Bitmap bmp2 = null;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        file.mkdirs();
        Random random = new Random();
        // nextInt(101) yields 0..100, so names run from Image-100.jpg to Image-200.jpg. A file
        // with the same name is deleted and overwritten.
        String imageToSave = "Image" + "-" + (random.nextInt(101) + 100) + ".jpg";
        File imagefile = new File(file, imageToSave);
        if (imagefile.exists()) {
            imagefile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imagefile);
            // Image height: fixed header and footer space plus one 30px row per entry
            int height = 0;
            // For example, 3 invoices and 2 headers give 3*30+400+100 = 590, then 590+2*30+100 =
            // 750 px.
            if (headerDOArrayList != null && pendingInvices != null) {
                height = (pendingInvices.size() * 30) + 400 + 100;
                height = height + (headerDOArrayList.size() * 30) + 100;
            } else if (pendingInvices != null) {
                height = (pendingInvices.size() * 30) + 400 + 100;
                height += 100;
            } else if (headerDOArrayList != null) {
                height = (headerDOArrayList.size() * 30) + 500;
                height += 100;
            }
            // When both lists are null, height stays 0 and createBitmap throws. The catch below
            // absorbs it, so the method returns null.
            bmp = Bitmap.createBitmap(930, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0.0f, 0.0f, (float) 930, (float) height, paint);
            bmp2 = getSalesBitmapLogo(logo);

            canvas.drawBitmap(bmp2, 10.0f, 0.0f, null);
            // Text starts at y = 181, below the logo, which is drawn at the top.
            int startY = 181;
            for (String print : printOrderHeader(null, jpdo, custArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n")) {
                canvas.drawText(print, 60.0f, (float) startY, getPaintObjHeaderNew());
                startY += 10;
            }
            int endY = 181;
            for (String print2 : printOrderHeaderRight(null, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n")) {
                // Right-aligns each line so that it ends at x = 850.
                canvas.drawText(print2, (float) (850 - getlength(print2.trim(), getPaintObjHeaderNew())), (float) endY, getPaintObjHeaderNew());
                endY += 10;
            }
            String copyType = "ORIGINAL";
            if (!TextUtils.isEmpty(docType)) {
                // Null or empty docType means ORIGINAL. Any other value that isn't "Original"
                // (ignoring case) prints as DUPLICATE.
                copyType = docType.equalsIgnoreCase("Original") ? "ORIGINAL" : "DUPLICATE";
            }
            String data = "ACCOUNT RECEIVABLE# : " + phdo.receiptId;
            // Centres the title across a 920 px width and places it 55 px below the header block.
            canvas.drawText(data, (float) ((920 - getlength(data, centerHeaderNEW())) / 2), (float) (startY + 55), centerHeaderNEW());
            // Moves past the header block and the title before drawing the payment table.
            startY += 90;
            for (String print22 : printTopPaymentNew().split("\n")) {
                canvas.drawText(print22, 60.0f, (float) startY, getPaintObjofHeaderInner());
                startY += 10;
            }
            startY += 20;
            String[] detailLines = printPaymentDetail(jpdo, phdo, pendingInvices, noty, copyType, size).split("\n");
            Paint detailPaint = new Paint();
            detailPaint.setColor(Color.BLACK);
            detailPaint.setTypeface(Typeface.MONOSPACE);
            detailPaint.setStrokeWidth(12.0f);
            detailPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
            detailPaint.setTextSize(18.0f);
            for (String print3 : detailLines) {
                canvas.drawText(print3, 60.0f, (float) startY, detailPaint);
                startY += 20;
            }
            canvas.drawText(website, 390.0f, 110.0f, checkNum());
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
            if (bmp2 != null) {
                bmp2.recycle();
            }
        }
        // The drawn bitmap is recycled in the finally block, so the caller gets a fresh copy
        // decoded from the saved JPEG. If drawing or writing failed, the file is empty and
        // decodeFile returns null.
        return BitmapFactory.decodeFile(imagefile.getAbsolutePath());
    }

    private Paint getPaintObjSigNew() {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setTypeface(Typeface.MONOSPACE);
        p.setStrokeWidth(12.0f);
        p.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, 1));
        p.setTextSize(18.0f);
        return p;
    }

    /**
     * Builds the receipt header as padded, CRLF-terminated lines. Route, region and salesman code
     * come from preferences.
     */
    private String printOrderHeaderPaymentReceipt(JourneyPlanDO jpdo, String arabic, String docType, String docRef, String custCode, String customer, String sp, String vet, boolean isLineBreakRequired, PaymentHeaderDO phdo) {
        Paint myPaint = new Paint();
        myPaint.setTypeface(Typeface.MONOSPACE);
        myPaint.setTextSize(20.0f);
        String mode = "";
        String string = "";
        String ref = "";
        // With no payment details, mode stays empty, so only "Payment Mode: " prints and no cheque
        // or reference lines are added.
        if (phdo.vecPaymentDetails.size() > 0) {
            PaymentDetailDO pddo = phdo.vecPaymentDetails.get(0);
            if (pddo.PaymentTypeCode.equalsIgnoreCase("CHEQUE")) {
                ref = pddo.ChequeNo;
                string = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pddo.ChequeDate);
                mode = "CHEQUE";
            } else if (pddo.PaymentTypeCode.equalsIgnoreCase("ONLINE")) {
                ref = pddo.ChequeNo;
                string = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pddo.ChequeDate);
                mode = "ONLINE TRANSFER";
            } else if (pddo.PaymentTypeCode.equalsIgnoreCase("POS")) {
                mode = "POS";
            } else {
                mode = "CASH";
            }
        }
        String route_code = preference.getStringFromPreference("ROUTE_CODE", "");
        String area = new CommonDA().getRouteArea(preference.getStringFromPreference("ROUTE_CODE", ""));
        String userName = preference.getStringFromPreference(Preference.EMP_NO, "");
        // %1$-105.105s pads each field to exactly 105 characters and cuts longer text. A cut also
        // drops the field's own trailing newline, merging it with the next field.
        String str = ("") + String.format("%1$-105.105s  \r\n", new Object[]{"Route No: " + route_code + " \n"});
        // Cheque number and date appear only for CHEQUE. Ref number and transfer date appear only
        // for ONLINE TRANSFER, reusing the cheque fields.
        return ((((((((str + String.format("%1$-105.105s  \r\n", new Object[]{"Salesman Code: " + userName + " \n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Region: " + area + " \n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Customer: " + jpdo.site + " - " + jpdo.siteName + " \n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Receipt Date: " + CalendarUtils.parseDate("dd/MM/yy", "dd/MM/yyyy", docRef.trim()) + "\n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Payment Mode: " + mode + " \n"})) + (mode.equalsIgnoreCase("CHEQUE") ? String.format("%1$-105.105s  \r\n", new Object[]{"Cheque No: " + ref + " \n"}) : "")) + (mode.equalsIgnoreCase("CHEQUE") ? String.format("%1$-105.105s  \r\n", new Object[]{"Cheque Date: " + string + " \n"}) : "")) + (mode.equalsIgnoreCase("ONLINE TRANSFER") ? String.format("%1$-105.105s  \r\n", new Object[]{"Ref No: " + ref + " \n"}) : "")) + (mode.equalsIgnoreCase("ONLINE TRANSFER") ? String.format("%1$-105.105s  \r\n", new Object[]{"Transfer Date: " + string + " \n"}) : "");
    }
}
