package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

// Builds the text and bitmap images of the order and return reports.
public class ZebraPrintUtilsYaumiNew {
    private int totalQty;
    private int totalCaseQty;
    private int totaUnitQty;
    float totalOrderValue, totalCasesNew, totalUnitNew, totalDiscount;
    private float netSalesOrderAmount, totalSalesOrderPrice;
    private DecimalFormat deffAmt, amountFormate;
    private Preference preference;
    String website = "";
    File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");

    /**
     * Builds the fixed-width item rows for one sale type. The running totals and count live in
     * fields, and this method only adds to them, so they carry over between calls on the same
     * instance. Each returned line still ends in "\r", because the split is on "\n" only.
     */
    private String[] printOrderDetailsItemInnereot(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> alItemList, String saleType, int isRepGood) throws UnsupportedEncodingException, IOException {
        int i = 0;
        String s = "";
        float casePriceF = 0, unitPrice = 0;
        for (i = 0; i < alItemList.size(); i++) {
            TrxDetailsDO tddo = alItemList.get(i);
            count++;
            float quantity = tddo.quantityLevel1;
            // The line total uses priceUsedLevel2, or priceUsedLevel1 when level 2 is below 0.1,
            // times quantityLevel1. For example, level2 0.05, level1 12.5 and quantity 4 give
            // 50.0.
            float totalItem = (float) (alItemList.get(i).priceUsedLevel2 < 0.1 ? alItemList.get(i).priceUsedLevel1 : alItemList.get(i).priceUsedLevel2) * quantity + 0;

            netSalesOrderAmount = netSalesOrderAmount + totalItem;
            float eaConv = 0;

            if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                eaConv = tddo.hashArrUoms.get(tddo.itemCode).eaConversion;

            }
            if (eaConv > 0) {
                if (tddo.priceUsedLevel2 < 0.1)
                    casePriceF = (float) (alItemList.get(i).priceUsedLevel1);
                else
                    casePriceF = (float) (alItemList.get(i).priceUsedLevel2);

                if (tddo.priceUsedLevel2 < 0.1)
                    unitPrice = (float) (alItemList.get(i).priceUsedLevel1);
                else
                    unitPrice = (float) (alItemList.get(i).priceUsedLevel2);

            } else {
                // Without a positive conversion, eaConv is 1, so the case price string equals the
                // single price.
                eaConv = 1;
            }
            String casePriceFStr = "";
            if (tddo.priceUsedLevel2 < 0.1) {
                casePriceFStr = alItemList.get(i).priceUsedLevel1 * StringUtils.getInt(eaConv + "") + "";
            } else {
                casePriceFStr = alItemList.get(i).priceUsedLevel2 * StringUtils.getInt(eaConv + "") + "";
            }


            String UnitStrFinal = "";

            // The quantity column shows quantityLevel3 whenever level 2 or level 3 is positive,
            // and falls back to quantityLevel1 only when both are zero or less.
            if (tddo.quantityLevel2 > 0) {
                String UnitStr = tddo.quantityLevel3 + "";
                UnitStr = StringUtils.getInt(UnitStr) + "";
                UnitStrFinal = UnitStr;
            } else if (tddo.quantityLevel3 > 0) {
                String UnitStr = tddo.quantityLevel3 + "";
                UnitStr = StringUtils.getInt(UnitStr) + "";
                UnitStrFinal = UnitStr;
            } else {
                String caseQuantity = tddo.quantityLevel1 + "";
                caseQuantity = StringUtils.getInt(caseQuantity) + "";
                UnitStrFinal = caseQuantity;
            }
            String casePrice = "";
            if (tddo.priceUsedLevel2 < 0.1) {
                casePrice = deffAmt.format((alItemList.get(i).priceUsedLevel1));
            } else {
                casePrice = deffAmt.format(alItemList.get(i).priceUsedLevel2);
            }


            // Descriptions longer than 13 characters get a second row holding everything from
            // index 13 onward. For example, 16 characters leave 3 characters for that row. Shorter
            // descriptions add no second row, because NameStr ends empty.
            String NameStr = "";
            if (tddo.itemDescription.length() > 13) {
                NameStr = tddo.itemDescription.substring(0, 13);
                NameStr = tddo.itemDescription.substring(13, tddo.itemDescription.length());
            } else {
                NameStr = tddo.itemDescription;
                NameStr = "";
            }
            totalCasesNew = totalCasesNew + StringUtils.getInt(tddo.quantityLevel2 + "");

            totalDiscount += StringUtils.getFloat(tddo.totalDiscountAmount + "");
            totalUnitNew = totalUnitNew + StringUtils.getFloat(tddo.quantityLevel3 + "");
            totalOrderValue = totalOrderValue + totalItem;

            // The two row formats differ only in the discount column width: 12 characters for
            // replaced goods and 10 otherwise.
            if (saleType.equalsIgnoreCase("REPLACED GOODS")) {
                s = s + String.format("%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-12.12s %6$-10.10s\r\n",
                        tddo.itemCode, tddo.itemDescription + "", UnitStrFinal + "", (amountFormate.format(StringUtils.getDouble(casePrice)) + ""), (amountFormate.format(tddo.totalDiscountAmount) + ""),
                        amountFormate.format(totalItem));


            } else {
                s = s + String.format("%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-10.10s %6$-10.10s\r\n",
                        tddo.itemCode, tddo.itemDescription + "", UnitStrFinal + "", (amountFormate.format(StringUtils.getDouble(casePrice)) + ""), (amountFormate.format(tddo.totalDiscountAmount) + ""),
                        amountFormate.format(totalItem));

            }
            if (!TextUtils.isEmpty(NameStr)) {
                s = s + String.format("%1$-70.70s\r\n", NameStr + "");
            }

            // An Arabic description containing "%" prints "N/A" with no line break, so the next
            // text continues on that same line.
            if (tddo.itemDescriptionAR.trim().contains("%")) {
                s = s + "N/A";
            } else {
                s = s + String.format("%1$30.30s\r\n", tddo.itemDescriptionAR.trim() + "");

            }


        }
        // The first call on an instance sets isFirstObjCompleted, and every later call sets
        // isSecondObjCompleted.
        if (isFirstObjCompleted)
            isSecondObjCompleted = true;
        else
            isFirstObjCompleted = true;


        s = s + String.format("%1$-20.20s %2$45.45s \r\n",
                "",
                "==================================================================");


        // The discount goes into a 6-character field and the order total into a 13-character
        // field. Longer formatted values are cut off on the right by the ".N" precision.
        s = s + String.format("%1$-6.6s %2$5.5s %3$7.7s %4$7.7s %5$8.8s %6$7.7s %7$6.6s %8$13.13s\r\n",
                "",
                "TOTAL",
                "",
                "",
                "",
                "", "" + amountFormate.format(totalDiscount),
                amountFormate.format(totalOrderValue));

        // Only SALES and EXPIRED/DAMAGED store their totals, after they pass through amountFormate
        // and back to float. Other sale types leave these fields as they were.
        if (saleType.equalsIgnoreCase("SALES")) {
            totalSalesEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOT = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }
        if (saleType.equalsIgnoreCase("EXPIRED/DAMAGED")) {
            totaldamageEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOTReturn = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }

        s = s + "\r\n";
        // Only these four totals are cleared here. The totals this method accumulates stay as they
        // are.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0;
        String[] arrayInpu = s.split("\n");
        return arrayInpu;
    }

    int count = 0;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String s3 = "";
    private String s4 = "";
    private float totalDiscountEOT = 0;
    private float totalDiscountEOTReturn = 0;
    private float totaldamageEOT = 0;
    private float totalSalesEOT = 0;

    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;

    public Bitmap saveImageOrderEOT(JourneyPlanDO jpdo, TrxHeaderDO thdo, final String saleType, String username, String splitsOn) {


        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");

        myDir.mkdirs();
        Random generator = new Random();

        // nextInt(101) returns 0 to 100, so the files are named Image-100 to Image-200. An earlier
        // file with the same name is deleted first.
        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (n + 100) + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);

            int userDetails = 300;
            // Null section arrays count as zero lines. For example, 30 lines give line = 560,
            // footer = 350 and height = 1661 + 560 + 350 + 200 = 2771. With no lines, line is -40
            // and height is 2171.
            int PrintData = (asSales != null ? asSales.length : 0) + (asReplaceGoods != null ? asReplaceGoods.length : 0) + (asDamage != null ? asDamage.length : 0);
            int line = PrintData * 20 - 40;
            int footer = userDetails + 50;
            int height = 1661 + line + footer + 200;
            int width = 920;


            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // An ARGB_8888 bitmap starts transparent, and JPEG has no alpha channel. Without this
            // white fill, the unpainted areas would come out black.
            c.drawRect(0, 0, 920, height, paint);

            // All drawing for the order image happens in getSalesInnerEOT on this canvas, starting
            // at the given offsets.
            getSalesInnerEOT(c, splitsOn, jpdo, 161, username, saleType, thdo, "Customer copy", 40);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is read back from disk. If writing failed, decodeFile finds no usable file and
        // returns null.
        String filePath = file.getAbsolutePath();
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        return bmp;
    }


    /**
     * Returns the pixel width of the text's bounds under the given paint. It is subtracted from x1
     * so that header lines end at x = 850.
     */
    private int getlength(String name, Paint paintObjHeader) {
        Paint paint = paintObjHeader;
        Rect bounds = new Rect();
        paint.getTextBounds(name, 0, name.length(), bounds);
        int height = bounds.height();
        int width = bounds.width();
        Log.d("WIDTH        :", String.valueOf(width));
        Log.d("HEIGHT       :", String.valueOf(height));

        return StringUtils.getInt(String.valueOf(width));
    }


    public Bitmap saveGoodReturnReport(Vector<TrxDetailsDO> tddo) {


        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");

        myDir.mkdirs();
        Random generator = new Random();

        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (n + 100) + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);

            final String strImage = "";
            int printTop = 800;

            // Height is 800 pixels plus 60 per item, because each item prints two rows. For
            // example, 5 items give 1100 pixels.
            int printInner = tddo.size() * 30 * 2;

            int finalSize = printTop + printInner;
            int height = finalSize;
            int width = 930;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            c.drawRect(0, 0, 930, height, paint);

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap header = getBitmapLogo(strImage);
            c.drawBitmap(header, 30, 0, null);

            int x = 60;
            int y = 201;

            String[] arrInfo = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            int firstHeadsize = 10;
            for (int i = 0; i < arrInfo.length; i++) {
                // Left header lines start at y = 201 and move down 10 pixels each. y is then
                // carried on to place the report title below them.
                c.drawText(arrInfo[i], x, y, getPaintObjHeader());
                y = y + firstHeadsize;
            }
            int x1 = 850;
            int y1 = 201;
            String[] arrInfo1 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int i1 = 0;

            int firstHeadsize1 = 10;

            // right-aligned header lines end at x1
            for (i1 = 0; i1 < arrInfo1.length; i1++) {
                int x11 = x1 - getlength(arrInfo1[i1].trim(), getPaintObjHeader());

                c.drawText(arrInfo1[i1], x11, y1, getPaintObjHeader());
                y1 = y1 + firstHeadsize1;
            }


            y = y + 30;
            // The title is placed at a fixed x of 370 rather than measured, so longer titles shift
            // right of centre.
            c.drawText("GOOD RETURN", 370, y, centerHeader_NEW());
            y = y + 35 + 50;


            int xVL = 60;
            String[] starrayInpuCash = printTopCash().split("\n");

            int textSizecash = 20;
            int tcash = 0;
            // Lines are drawn from y downward, 20 pixels apart. After n lines, textSizecash is 20
            // + 20n, so y moves past the block plus one blank step.
            for (tcash = 0; tcash < starrayInpuCash.length; tcash++) {
                c.drawText(starrayInpuCash[tcash], xVL, y + textSizecash-20, getPaintObjNormal());
                textSizecash = textSizecash + 20;


            }
            y = y + textSizecash;

            textSizecash = 20;
            tcash = 0;
            xVL = 60;
            String[] starrayInpuCashOrder = printInnerCash(tddo).split("\n");
            for (tcash = 0; tcash < starrayInpuCashOrder.length; tcash++) {
                c.drawText(starrayInpuCashOrder[tcash], xVL, y + textSizecash-20, getPaintObjNormal());
                // Body rows use a 17-pixel step, which is tighter than the 20 used for the column
                // heading.
                textSizecash = textSizecash + 17;

            }

            // The website text is drawn at a fixed position over the logo area, after all other
            // text. It stays blank while website is empty.
            c.drawText(website, 390, 110, checkNum());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePath = file.getAbsolutePath();
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        return bmp;
    }

    private String printInnerCash(Vector<TrxDetailsDO> tddo) throws UnsupportedEncodingException, IOException {
        String total = "";
        int i = 0;
        float grandTotal = 0;
        float totalunit = 0;

        for (i = 0; i < tddo.size(); i++) {

            TrxDetailsDO dto = (TrxDetailsDO) tddo.elementAt(i);
            // The caller's objects are changed here: requestedBU is overwritten with
            // quantityLevel2 as an int, and the QTY column and unit total read that value back.
            dto.requestedBU = (int) dto.quantityLevel2;
            total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                    dto.itemCode + "",
                    dto.itemDescription + "",
                    dto.requestedBU + "",
                    (amountFormate.format(dto.calculatedamnt) + ""))
                    + "\r\n";
            // The alternate description is right-aligned in a 35-character field under the English
            // description.
            total = total + String.format("%1$-9.9s %2$35.35s %3$-13.13s %4$-30.30s\r\n",
                    "",
                    dto.itemAltDescription.trim() + "",
                    "",
                    "\r\n");
            grandTotal = (float) (dto.calculatedamnt + grandTotal);
            totalunit = totalunit + dto.requestedBU;

        }

        try {
            total = total + writehorinzontaldividerforline();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "",
                "Grand-Total :",
                totalunit + "",
                (amountFormate.format(grandTotal) + ""),
                totalunit + "",
                (amountFormate.format(grandTotal) + "") + "\r\n");


        total = total + writehorinzontaldividerforline();
        total = total + "\n";

        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "",
                "",
                "",
                "",
                "Tot. GD.Returns",
                (grandTotal + "") + "\r\n");

        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "",
                "",
                "Tot. Value",
                (amountFormate.format(grandTotal) + "") + "\r\n");

        return total;
    }

    /**
     * Builds the body of the bad return report. The unit total sums requestedBU as it is already
     * set on each item, because this method does not assign it.
     */
    private String printInnerCash1(Vector<TrxDetailsDO> tddo) throws UnsupportedEncodingException, IOException {
        String total = "";
        int i = 0;
        float grandTotal = 0, totalunit = 0;

        for (i = 0; i < tddo.size(); i++) {

            TrxDetailsDO dto = (TrxDetailsDO) tddo.elementAt(i);
            // CREDIT and IN always print "N/A". CS and PC come from quantityLevel2 and
            // quantityLevel3.
            total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                    dto.itemCode + "",
                    dto.itemDescription + "",
                    "N/A",
                    "N/A",
                    dto.quantityLevel2 + "",
                    dto.quantityLevel3 + "",
                    (amountFormate.format(dto.calculatedamnt) + "") + "\r\n");

            total = total + String.format("%1$-9.9s %2$-20.20s %3$-10.10s %4$-10.10s %5$-7.7s %6$-30.30s\r\n",
                    "   ",
                    dto.itemAltDescription + "",
                    "",
                    "",
                    "",
                    "\r\n");
            grandTotal = (float) (dto.calculatedamnt + grandTotal);
            totalunit = totalunit + dto.requestedBU;

        }

        total = total + writehorinzontaldividerforline();

        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "", "Sub-Total :",
                "N/A",
                "N/A",
                "",
                totalunit + "",
                (amountFormate.format(grandTotal) + "") + "\r\n");


        total = total + writehorinzontaldividerforline();

        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "",
                "Grand-Total :",
                "N/A",
                "N/A",
                "",
                "" + totalunit,
                (amountFormate.format(grandTotal) + "") + "\r\n");

        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "",
                "",
                "",
                "",
                "",
                "Tot. Returns",
                (grandTotal + "") + "\r\n");

        return total;
    }


    public String printTopCash() throws UnsupportedEncodingException, IOException {
        String total = "";

        total = total + writehorinzontaldividerforline();

        // These column widths (9, 35, 13, 30) must match the rows from printInnerCash, or the
        // headings will not line up with the values.
        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "ITEM#", "ENG. DESC", "QTY", "AMOUNT\r\n");


        total = total + writehorinzontaldividerforline();
        return total;
    }

    public String printTopCash1() throws UnsupportedEncodingException, IOException {
        String total = "";

        // These column widths (7, 20, 8, 8, 7, 7, 30) must match the rows from printInnerCash1.
        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "ITEM#",
                "DESC",
                "CREDIT",
                "IN", "CS", "PC", "AMOUNT\r\n");


        total = total + writehorinzontaldividerforline();
        return total;
    }

    /**
     * Uses the myDir field, which points at the same PrinterTest folder that the other save
     * methods build locally.
     */
    public Bitmap saveBadReturnReport(Vector<TrxDetailsDO> tddo) {


        myDir.mkdirs();
        Random generator = new Random();

        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (n + 100) + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);

            final String strImage = "";
            int printTop = 800;

            int printInner = tddo.size() * 30 * 2;

            int finalSize = printTop + printInner;
            int height = finalSize;
            int width = 930;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            c.drawRect(0, 0, 930, height, paint);

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap header = getBitmapLogo(strImage);
            c.drawBitmap(header, 30, 0, null);

            int x = 60;
            int y = 201;

            String[] arrInfo = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            int firstHeadsize = 10;
            for (int i = 0; i < arrInfo.length; i++) {
                c.drawText(arrInfo[i], x, y, getPaintObjHeader());
                y = y + firstHeadsize;
            }
            int x1 = 850;
            int y1 = 201;
            String[] arrInfo1 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int i1 = 0;

            int firstHeadsize1 = 10;

            // right-aligned header lines end at x1
            for (i1 = 0; i1 < arrInfo1.length; i1++) {
                int x11 = x1 - getlength(arrInfo1[i1].trim(), getPaintObjHeader());

                c.drawText(arrInfo1[i1], x11, y1, getPaintObjHeader());
                y1 = y1 + firstHeadsize1;
            }


            y = y + 30;
            c.drawText("BAD RETURN", 370, y, centerHeader_NEW());
            y = y + 35 + 50;


            int xVL = 60;
            String[] starrayInpuCash = printTopCash1().split("\n");

            int textSizecash = 20;
            int tcash = 0;
            for (tcash = 0; tcash < starrayInpuCash.length; tcash++) {
                c.drawText(starrayInpuCash[tcash], xVL, y + textSizecash - 20, getPaintObjNormal());
                textSizecash = textSizecash + 20;


            }
            y = y + textSizecash;

            textSizecash = 20;
            tcash = 0;
            xVL = 60;
            String[] starrayInpuCashOrder = printInnerCash1(tddo).split("\n");
            for (tcash = 0; tcash < starrayInpuCashOrder.length; tcash++) {
                c.drawText(starrayInpuCashOrder[tcash], xVL, y + textSizecash - 20, getPaintObjNormal());
                textSizecash = textSizecash + 20;

            }

            c.drawText(website, 390, 110, checkNum());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePath = file.getAbsolutePath();
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        return bmp;
    }

    /**
     * Always returns an empty string and ignores all of its arguments.
     */
    private String printOrderHeadernew(TrxHeaderDO thdo, JourneyPlanDO jpdo, String viewFlow, String saleType,
                                       String username, String splitsOn, String strImage,
                                       final String strCashPaymentTerm, final String strTransferPaymentTerm,
                                       boolean IsPaymentTerms) {
        return "";
    }

}
