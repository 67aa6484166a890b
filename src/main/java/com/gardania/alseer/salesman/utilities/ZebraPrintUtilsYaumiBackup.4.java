package com.gardania.alseer.salesman.utilities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Lays out receipt text in fixed-width columns and draws it onto bitmaps for printing. Column
 * widths in the format strings and pixel offsets in the drawing code depend on each other.
 */
public class ZebraPrintUtilsYaumiBackup {

    private String headerText = "";
    private String custArabicName;

    private Preference preference ;
    private String[] Footernew;
    private String[] FooternewRight;

    /**
     * Builds the right-hand header text: payment date, Arabic site name when isPreSales, address
     * and time. Only invoiceDate, invoiceTime, isPreSales and jpdo are read.
     */
    private String printOrderHeader_Payment_ReceiptoneRight(JourneyPlanDO jpdo, String customerName, String customerCode, String invoiceDate, String invoiceNumber, String salesman, String vanID, String invoiceTime, boolean isPreSales) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String heading = "";

        // Each entry is padded or cut to 105 columns and carries its own "\n". After the caller
        // splits on "\n", it gives one text line and one padding line, which is two 10 px steps.
        // Date and time are cut to 20 characters.
        heading += String.format("%1$-105.105s  \r\n","Payment Date: "+(invoiceDate.trim().length() >= 20 ? invoiceDate.trim().substring(0,20) : invoiceDate.trim())+"\n");

        if(isPreSales) {
            heading += String.format("%1$-105.105s  \r\n", jpdo.SiteName_ar + "\n");
        }

        heading += "\r\n";
        heading += "\r\n";

        // The third address part is appended only when address 1 or address 2 holds more than "",
        // "," or ",,". Both must be non-null or this line throws.
        if( (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) ||
                ( !jpdo.addresss2.equalsIgnoreCase("") && !jpdo.addresss2.equalsIgnoreCase(",") && !jpdo.addresss2.equalsIgnoreCase(",,")))
        {
            heading += String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress + jpdo.addresss3 + "\n");
        } else {
            heading += String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress + " \n");
        }

        heading += String.format("%1$-105.105s  \r\n", "Time:"+(invoiceTime.trim().length() >= 20 ? invoiceTime.trim().substring(0,20) : invoiceTime.trim())+"\n");
        return heading;
    }

    private Paint getPaintObjHeader() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.BOLD));
        paint.setTextSize(20);
        return paint;
    }

    public String getItemCode(String itemCode) {
        String strItemCode = "";
        // The lookahead keeps the last character, so "000123" becomes "123" and "0000" becomes "0"
        // rather than "".
        strItemCode = itemCode.replaceFirst("^0+(?!$)", "");
        return strItemCode;

    }

    /**
     * Draws two signature boxes side by side, with the two names under them and the remarks below.
     * The result is split on "\n", so "\r" and trailing spaces stay on the lines.
     */
    public String[] printSignature(String salesManName, String customerName, String remarks) {
        String out = "";

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------------------------ -----------------------------------------------------\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                                    | |                                                   |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------------------------ -----------------------------------------------------\n");
        // The names are not cut one by one. The whole line is cut at 130 columns, so long names
        // push the customer name off the end.
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "                   " + salesManName + "                                     " + customerName + "                  \n");
        out += String.format("%1$1.1s %2$-50.50s %3$-65.65s \r\n", "", "                                       ", remarks + "                                        \n");
        return out.split("\n");
    }

    /**
     * Narrower boxes than printSignature, for the same three values.
     */
    public String[] printSignaturenew(String salesManName, String customerName, String remarks) {
        String out = "";

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------ -----------------------------------\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "|                                  | |                                  |\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "------------------------------------ -----------------------------------\n");
        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "                 " + salesManName + "                                                                  " + customerName + "                  \n");
        out += String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "", remarks + "                                        \n");
        return out.split("\n");
    }
    /**
     * A single rule with salesman, "SUPERVISOR" and customer labels on one line, and no boxes.
     */
    public String[] printcASHrECsIGN(String salesManName, String customerName, String remarks) {
        String out = "";

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "");

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "-------------------------------------------------------------------------\n");

        out += String.format("%1$1.1s %2$-130.130s \r\n", "", "  " + salesManName + "        SUPERVISOR                " + customerName + "                  \n");
        out += String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "", remarks + "                                        \n");
        return out.split("\n");
    }

    private Paint getPaintObjSig() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        paint.setTextSize(16);
        return paint;
    }

    private Paint getPaintObjNormal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        paint.setTextSize(20);
        return paint;
    }

    private Paint getPaintObjNormalSales() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paint.setTextSize(16);
        return paint;
    }

    private Paint getPaintObjNormalSalessummary() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12f);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paint.setTextSize(17);
        return paint;
    }

    /**
     * Renders the account receivable receipt as a JPEG under "PrinterTest" on external storage and
     * returns it decoded again. The height follows the row counts; the width is fixed at 930.
     */
    public Bitmap saveImagePaymentAndAccountReceivableNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOList, String notes, String type, int printCount, ArrayList<PaymentHeaderDO> paymentHeaderDOArrayList, String customerRemarks, String logoUrl) {

        Bitmap myBitmap = null, mbitmap = null;
        File imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        imagesFolder.mkdirs();
        Random rand = new Random();
        // Picks a file number from 100 to 200 inclusive, for example "Image-137.jpg". Two renders
        // can pick the same name, so an existing file is deleted first.
        String str_1_100 = String.valueOf(rand.nextInt(101) + 100);
        int width, height;

        File image = new File(imagesFolder, "Image-" + str_1_100 +".jpg");
        if (image.exists()) {
            image.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(image);
            width = 930;
            height = 950;
            // Image height grows with the number of invoice and payment rows
            if (pendingInvicesDOList != null && paymentHeaderDOArrayList != null) {
                // Each invoice row and each payment row adds 30 px, plus 100 px for each block.
                // For 3 invoices and 2 payments the height is 950 + 90 + 100 + 60 + 100 = 1300.
                int height1 = 30 * pendingInvicesDOList.size();
                height = height+height1+100 + 30 * paymentHeaderDOArrayList.size() + 100;
            } else if (pendingInvicesDOList != null && paymentHeaderDOArrayList == null) {
                int height1 = 30 * pendingInvicesDOList.size();
                height = height+height1 +100 + 100;
            } else if(pendingInvicesDOList == null && paymentHeaderDOArrayList != null) {
                int height1 = 30 * paymentHeaderDOArrayList.size();
                height = height+height1+100+100;
            } else {
                // With both lists null the height is 0, so Bitmap.createBitmap throws. The catch
                // only logs it, and decoding the empty file afterwards gives null.
                height = 0;
            }
            myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            Paint tPaint = new Paint();
            tPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, tPaint);

            mbitmap = getBitmapLogo(logoUrl);
            canvas.drawBitmap(mbitmap, 60, 0, null);

            // The left header is dated with the current date. The right header below uses the
            // payment's own date.
            String[] stringArray = printOrderHeader_Payment_Receiptone1(jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");
            int x = 201;
            for (String str : stringArray) {
                canvas.drawText(str, 60, x, getPaintObjHeader());
                x += 10;
            }

            String[] stringArrayRight = printOrderHeader_Payment_ReceiptoneRight(jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            // Right-aligned header lines ending at x = 850
            int x1 = 201;
            for (int i = 0; i < stringArrayRight.length; i++) {
                // The width is measured on the trimmed line so the "%-105.105s" padding does not
                // count. The text then ends at x = 850; a 300 px line starts at 550. Measuring and
                // drawing must use the same paint, or the right edge drifts.
                int linelength = getlength(stringArrayRight[i].trim(), getPaintObjHeader());
                canvas.drawText(stringArrayRight[i], 850-linelength, x1, getPaintObjHeader());
                x1 += 10;
            }


            // Any non-empty type other than "Original" (in any case) prints DUPLICATE. Null or
            // empty stays ORIGINAL.
            String printType = "ORIGINAL";
            if (!TextUtils.isEmpty(type) && !type.equalsIgnoreCase("Original")) {
                printType = "DUPLICATE";
            }

            // The title block continues below the left header only. x1 from the right header is
            // not used for layout.
            int tmpx = (int) x;
            canvas.drawText("ACCOUNT RECEIVABLE-", 260, tmpx + 55, centerHeader_NEW());
            tmpx = tmpx+ 18;

            canvas.drawText(phdo.receiptId, (width / 2)-135, tmpx + 65, centerNumber());

            String[] Strings123 = printTopPayment().split("\n");
            int ygg = tmpx + 120;
            for (String str : Strings123) {
                canvas.drawText(str, 60, ygg, getPaintObjofHeaderInnerNew());
                ygg += 10;
            }

            String[] Strings12 = printPaymentDetailNew(jpdo, phdo, pendingInvicesDOList, notes, printType, printCount, paymentHeaderDOArrayList, customerRemarks).split("\n");

            int yg = ygg + 20;

            for (String str : Strings12) {
                canvas.drawText(str, 60, yg, getPaintObjNormal());
                yg += 20;
            }
            // Left and right footers start on the same line
            int yFooter = yg;
            for (String str : Footernew) {
                canvas.drawText(str, 60, yFooter, getPaintObjHeader());
                yFooter += 20;
            }

            for (int i = 0; i < FooternewRight.length; i++) {
                int linelength = getlength(FooternewRight[i].trim(), getPaintObjHeader());
                canvas.drawText(FooternewRight[i], 850-linelength, yg, getPaintObjHeader());
                yg += 20;
            }

            yFooter=yFooter+30;

            // ORIGINAL/DUPLICATE sits 47 px below the end of the left footer. The length of the
            // right footer is not taken into account.
            canvas.drawText(printType, (width / 2) - 65, yFooter + 17, centerOrginal_New());

            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled even on success. The caller gets a new copy decoded from
            // the JPEG instead, which is null if nothing was written.
            if (myBitmap != null)
                myBitmap.recycle();
            if (mbitmap != null)
                mbitmap.recycle();
        }

        myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        return myBitmap;
    }

    /**
     * Fixed 830 x 2000 canvas, so anything drawn past y = 2000 is cut off. The file handling and
     * return work the same as in saveImagePaymentAndAccountReceivableNew.
     */
    public Bitmap saveImagePaymentAndAccountReceivable(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvicesDOList, String notes, String type, int printCount, String logoUrl) {

        Bitmap myBitmap = null, mbitmap = null;
        File imagesFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        imagesFolder.mkdirs();
        Random rand = new Random();
        String str_1_100 = String.valueOf(rand.nextInt(101) + 100);
        int width, height;

        File image = new File(imagesFolder, "Image-" + str_1_100 +".jpg");
        if (image.exists()) {
            image.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(image);
            width = 830;
            height = 2000;
            myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(myBitmap);
            Paint tPaint = new Paint();
            tPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, width, height, tPaint);

            mbitmap = getBitmapLogo(logoUrl);
            canvas.drawBitmap(mbitmap, 0, 0, null);

            String[] stringArray = printOrderHeader(null, jpdo, custArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");

            int x = 201;
            for (String str : stringArray) {
                canvas.drawText(str, 10, x, getPaintObjofHeaderInner());
                x += 10;
            }

            canvas.drawText("ACCOUNTS RECEIVABLE", (width / 2) - 165, x + 50, centerHeader_NEW());
            canvas.drawText(phdo.receiptId, (width / 2)-95, x + 80, centerNumber());

            String[] Strings123 = printTopPayment().split("\n");
            int ygg = 201;

            for (String str : Strings123) {
                canvas.drawText(str, 10, ygg, getPaintObjHeader());
                ygg += 10;
            }

            String[] Strings12 = printPaymentDetail(jpdo, phdo, pendingInvicesDOList, notes, type, printCount).split("\n");
            int yg = ygg + 20;
            for (String str : Strings12) {
                canvas.drawText(str, 10, yg, getPaintObjNormal());
                yg += 20;
            }

            // Leaves a 30 px gap. Each signature line is then drawn 20 px below the running y,
            // which advances 10 px per line.
            yg = yg + 30;

            for (String str : printSignature("SALESMAN SIGNATURE", "CUSTOMER SIGNATURE", "")) {
                canvas.drawText(str, 10, yg + 20, getPaintObjSig());
                yg += 10;
            }

            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (myBitmap != null)
                myBitmap.recycle();
            if (mbitmap != null)
                mbitmap.recycle();
        }

        myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        return myBitmap;
    }
}
