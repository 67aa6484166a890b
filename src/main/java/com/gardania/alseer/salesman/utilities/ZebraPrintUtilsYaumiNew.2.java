package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

// Builds printable text headers, paint settings, barcodes and label bitmaps for Zebra printing.
public class ZebraPrintUtilsYaumiNew {

    /**
     * Reassigned with a freshly scaled logo for every label drawn.
     */
    private Bitmap bmpLogo;
    /**
     * Needed for string resources and for the barcode error toast.
     */
    private Context context;
    /**
     * Selects the return-order column layout in listHeaderArabicFull.
     */
    private boolean isReturn;
    private String columnHeaderLine = "";
    private String columnSubHeaderLine = "";

    /**
     * Every paint factory returns a new Paint, so callers may change it freely. The second
     * setTypeface call replaces the first, which leaves bold at size 25.
     */
    public Paint centerOrginal() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }
    public Paint centerOrginalNew() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(22);

        return paintNew;
    }
    public Paint centerOrginal_New() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }


    public Paint checkNum() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(18);
        return paintNew;

    }

    public Paint CheckNumNewFooter() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(15);
        return paintNew;

    }


    public Paint CheckNumNewFooter1() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT);
        paintNew.setStrokeWidth(12);
        paintNew.setTextSize(15);
        return paintNew;

    }

    public Paint centerOrginalFooter() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(23);
        return paintNew;
    }
    public Paint centerOrginalFooterNew() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(20);
        return paintNew;
    }

    public Paint centerHeader() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(28);

        return paintNew;
    }
    public Paint centerHeader_NEW() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(33);

        return paintNew;
    }

    public Paint centerHeaderNEW() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }

    public Paint centerNumber() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(30);

        return paintNew;
    }


    /**
     * Builds the text header block for van stock prints. Every row uses %-N.Ns, which pads each
     * column to exactly N characters and cuts anything longer, so columns line up when printed in
     * a fixed-width font.
     */
    private String printOrderHeaderVanStock(String orderno, String header,
                                            CONSTANTOBJ constVal, String reqDate, TrxHeaderDO thdo, JourneyPlanDO jpdo, String custName, String customerId, String orderDate, String invoiceno, String salesMan, String trnNum, String deliveryBy, boolean isInvoiceParam) {

        Paint paintNew = new Paint();
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setTextSize(20);
        String headerText = "";
        if (jpdo != null) {

            headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Address#: "
                    ,(jpdo.addresss1 +"," +jpdo.addresss2), ""+jpdo.addresss3, context.getString(R.string.accept) + " " + "\n");
        // The last column carries "\n" ahead of the format's own "\r\n", so every row is followed
        // by a line holding only padding.
        headerText += String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", "Salesman: ", (salesMan.length() >= 20 ? salesMan.trim().substring(0, 20) : salesMan.trim()), "","\n");

            // Return orders print no payment terms
            if (thdo == null || thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                // A due date is computed only when a transaction header exists. A missing header
                // or an empty payment term code prints "N/A" in place of the missing value.
                if (thdo != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", jpdo.paymentTermCode ,"Due Date: " ,getOverDueDate(thdo, jpdo) + "\n");

                } else if (thdo != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", "N/A" ,"Due Date: " ,getOverDueDate(thdo, jpdo) + "\n");

                } else if (thdo == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", jpdo.paymentTermCode ,"Due Date: " ,"N/A " + "\n");

                } else {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", "N/A" ,"Due Date: " ,"N/A " + "\n");

                }
            }

        } else {
            // Without a request date, the order date fills the Req Date column, trimmed and cut to
            // 20 characters, so orderDate must then be non-null.
            if (reqDate != null) {
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "Salesman: ", (salesMan.length() >= 20 ? salesMan.trim().substring(0, 20) : salesMan.trim()), "Req Date: ", reqDate + "\n");
            } else {
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "Salesman: ", (salesMan.length() >= 20 ? salesMan.trim().substring(0, 20) : salesMan.trim()), "Req Date: ", (orderDate.trim().length() >= 20 ? orderDate.trim().substring(0, 20) : orderDate.trim()) + "\n");
            }
        }


        headerText += "\n";
        headerText += "\n";


        // Only stock movement detail prints get the request number row. A header equal to
        // LOAD_STOCK is labelled L.Req No; any other value gets UL.Req No.
        if (constVal == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(header) == AppConstants.LOAD_STOCK)
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "L.Req No:", "" + orderno, "", "\n");
            else
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "UL.Req No:", "" + orderno, "", "\n");

        }
        return headerText;
    }




    public Bitmap saveImageVanStock123(String BarcodeInt, ArrayList<VanLoadDO> str, CONSTANTOBJ header, boolean UOM, String nearExpDays, HashMap<String, UOMConversionFactorDO> itemsUOM, String itemsUOM2, String itemsUOM3, String itemsUOM4, ArrayList<TrxDetailsDO> list) {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        dir.mkdirs();

        // Names run from Image-100 to Image-200, so at most 101 distinct files exist. A file left
        // with the same name is deleted and then rewritten.
        int genRandom = new Random().nextInt(101);
        genRandom += 100;
        String fname = "Image-" + genRandom + ".jpg";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);

            // One label per unit, 600 px high each
            int siCount = 0;
            for (TrxDetailsDO siCat : list) {
                // The product is a float, but the compound assignment narrows it back to int, so
                // each unit adds exactly 600 px: lines of 3 and 2 units give a 3000 px canvas. An
                // empty list or all-zero quantities leaves the height at 0, which makes
                // createBitmap throw and lands in the catch below.
                siCount += siCat.quantityLevel1 * 600.0F;
            }
            // At 4 bytes per pixel the canvas grows with total quantity: 5 units give 880 × 3000 ×
            // 4 bytes, about 10.6 MB held in memory at once.
            Bitmap cs = Bitmap.createBitmap(880, siCount, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(cs);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);


            // A new ARGB bitmap starts transparent and JPEG has no alpha, so without this white
            // fill the background would encode as black.
            comboImage.drawRect(0, 0, 880, siCount, paint);
            int nextLoc = 100;
            BitmapFactory.Options options = new BitmapFactory.Options();

            for (TrxDetailsDO proModle : list) {
                // Each unit advances nextLoc by 40 × 4 + 350 = 550 px, inside its 600 px share, so
                // with two units the second label starts at y 650.
                for (int i = 0; i< proModle.quantityLevel1; i++) {
                    bmpLogo = getBitmapLogo2("defaultCurrency");
                    // The 150 px logo sits 90 px above the text baseline at x 700 and ends at x
                    // 850, inside the 880 px width. With nextLoc starting at 100, the first logo's
                    // top is at y 10.
                    comboImage.drawBitmap(bmpLogo, 700, nextLoc - 90, null);
                    comboImage.drawText(proModle.itemCode, 10, nextLoc, centerHeader_NEW3());
                    nextLoc += 40;
                    comboImage.drawText(proModle.itemDescription, 10, nextLoc, centerHeader_NEW());
                    nextLoc += 40;
                    // The dash string is longer than the canvas is wide; drawing past the right
                    // edge is clipped, so it gives a full-width rule.
                    comboImage.drawText("---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", 0, nextLoc, centerHeader_NEW2());
                    nextLoc += 40;

                    // A null barcode makes the next drawBitmap throw, which ends the whole image
                    // in the catch below.
                    Bitmap bm1a = generatebarcode(proModle.itemCode);
                    comboImage.drawBitmap(bm1a, 0, nextLoc, null);
                    comboImage.drawText("AED", 600, nextLoc + 35, centerHeader_NEW());
                    nextLoc += 40;
                    double price = proModle.priceUsedLevel1;

                    // "#.###" keeps at most three decimals and drops trailing zeros: 12.5 prints
                    // "12.5", 3.14159 prints "3.142" and 10.0 prints "10".
                    DecimalFormat df = new DecimalFormat("#.###");
                    String addDecimal = df.format(price);
                    comboImage.drawText(addDecimal, 550, nextLoc + 50, centerHeader_NEW1());
                    nextLoc += 40 + 350;
                }
            }
            cs.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller gets the JPEG read back from disk, not the drawn canvas. If writing failed,
        // decoding the empty or missing file yields null.
        return (BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /**
     * Same family as the other header paints but requested with NORMAL style, at size 28; it is
     * used for the dashed rule line.
     */
    public Paint centerHeader_NEW2() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setStrokeWidth(15);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
        paintNew.setTextSize(28);

        return paintNew;
    }




    public Paint centerHeader_NEW3() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(15);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }





    /**
     * Encodes str as Code 128 at a requested 500 × 100 px; ZXing widens the matrix when the
     * content needs more modules. An empty or unencodable string raises an exception that is shown
     * as a toast through context, and null is returned.
     */
    private Bitmap generatebarcode(String str) {
        Hashtable hints;
        Bitmap bitmap = null;
        try {
            hints = new Hashtable();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            BitMatrix matrix = new Code128Writer().encode(str, BarcodeFormat.CODE_128, 500, 100, hints);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // One pixel per matrix cell: set cells become black bars and the rest white
                    // space.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK
                            : Color.WHITE);
                }
            }

            Bitmap cs1 = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(cs1);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            comboImage.drawRect(0, 0, 300, 100, paint);
            comboImage.drawBitmap(bitmap, 0, 20, null);
            return bitmap;


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return bitmap;
    }

    /**
     * Largest size, 65, used for the price figures on the labels.
     */
    public Paint centerHeader_NEW1() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(15);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(65);

        return paintNew;
    }

    /**
     * Scales the asset to a fixed 150 × 150 px square whatever its own size; lang does not change
     * which asset is loaded.
     */
    public Bitmap getBitmapLogo2(String lang) {

        String imgName = "printGlogo.png";
        Bitmap img = getBitmapFromAsset(imgName);
        Bitmap bitmapnew = Bitmap.createScaledBitmap(img, 150, 150, true);

        return bitmapnew;
    }

    public Bitmap saveImageVanStock12(String BarcodeInt, ArrayList<VanLoadDO> str, CONSTANTOBJ header, boolean UOM, String nearExpDays, HashMap<String, UOMConversionFactorDO> itemsUOM, String itemsUOM2, String itemsUOM3, String itemsUOM4, ArrayList<TrxDetailsDO> list) {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        dir.mkdirs();

        int genRandom = new Random().nextInt(101);
        genRandom += 100;
        String fname = "Image-" + genRandom + ".jpg";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);

            // One label per unit, 700 px high each
            int siCount = 0;
            for (TrxDetailsDO siCat : list) {
                // Same sizing at 700 px per unit, so 3 and 2 units give 3500 px. Each unit
                // advances nextLoc by 130 + 80 + 80 + 350 = 640 px, which leaves room below the
                // last barcode.
                siCount += siCat.quantityLevel1 * 700.0F;
            }
            Bitmap cs = Bitmap.createBitmap(880, siCount, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(cs);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            comboImage.drawRect(0, 0, 880, siCount, paint);
            int nextLoc = 100;
            BitmapFactory.Options options = new BitmapFactory.Options();

            for (TrxDetailsDO proModle : list) {
                for (int i = 0; i< proModle.quantityLevel1; i++) {
                    comboImage.drawText(proModle.itemDescription, 10, nextLoc, centerHeader_NEW());
                    bmpLogo = getBitmapLogo2("defaultCurrency");
                    comboImage.drawBitmap(bmpLogo, 700, nextLoc - 90, null);
                    comboImage.drawText(proModle.itemDescription, 10, nextLoc, centerHeader_NEW());

                    nextLoc += 130;
                    comboImage.drawText("kg", 50, nextLoc + 35, centerHeader_NEW());
                    comboImage.drawText("/kg", 390, nextLoc + 35, centerHeader_NEW());
                    comboImage.drawText("AED", 650, nextLoc + 35, centerHeader_NEW());
                    nextLoc += 80;

                    comboImage.drawText("0.03", 40, nextLoc + 50, centerHeader_NEW1());
                    comboImage.drawText("0.03", 340, nextLoc + 50, centerHeader_NEW1());


                    double price = proModle.priceUsedLevel1;

                    DecimalFormat df = new DecimalFormat("#.###");
                    String addDecimal = df.format(price);
                    comboImage.drawText(addDecimal, 600, nextLoc + 50, centerHeader_NEW1());
                    nextLoc += 80;


                    Bitmap bm1a = generatebarcode(proModle.itemCode);
                    // At x 170 a 500 px barcode ends at x 670, within the 880 px canvas.
                    comboImage.drawBitmap(bm1a, 170, nextLoc, null);


                    nextLoc += 350;
                }
            }
            cs.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /**
     * Returns the column header as separate lines: two rows of localized labels, then two rows of
     * English labels, between divider lines. isReturn switches to the layout that adds reason,
     * batch number and UPC columns. context must be set for the string lookups.
     */
    public String[] listHeaderArabicFull() throws UnsupportedEncodingException, IOException {


        String horizontal_line = "";

        horizontal_line += writehorinzontaldividerNew_ForSalesSummarynew();

        horizontal_line += "\n";

        String strArr;
        if (!isReturn) {

            strArr = horizontal_line + String.format("%1$-17.17s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n", "" + context.getResources().getString(R.string.amnt) + "",
                    " " + context.getResources().getString(R.string.vat_1), "" + context.getResources().getString(R.string.net1) + "",
                    "" + context.getResources().getString(R.string.excise_1) + "", "" + context.getResources().getString(R.string.cash_desc) + "", "" + context.getResources().getString(R.string.price_1), "" + context.getResources().getString(R.string.case_1), "" + context.getResources().getString(R.string.eng),
                    "" + context.getResources().getString(R.string.item) + "\n");
            strArr += String.format("%1$-30.30s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n", "",
                    " " + context.getResources().getString(R.string.vat_2), "" + context.getResources().getString(R.string.net2) + "", "" + context.getResources().getString(R.string.excise_2) + "",
                    "", "" + context.getResources().getString(R.string.unit_1) + "/" + context.getResources().getString(R.string.case_1) + "", "" + context.getResources().getString(R.string.unit_1) + "", "" + context.getResources().getString(R.string.desc) + "",
                    "" + context.getResources().getString(R.string.number) + "" + "\n");


            strArr += String.format("%1$-12.12s %2$-12.12s %3$-10.10s %4$-18.18s %5$-15.15s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n", "" + "ITEM" + "", "" + "   " + "", "" + "CASE" + "/", "" + "  PRICE  " + "",
                    "" + "CASH" + "", "" + "EXCISE" + "", "" + "NET" + "", "" + "", "" + "" + "\n");

            strArr += String.format("%1$-14.14s %2$-16.16s %3$-12.12s %4$-12.12s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n", "" + "NO" + "", "" + "DESCRIPTION" + "", "" + "UNIT" + "", "" + "CASE/UNIT" + "", "" + "DISC." + "", "" + "DUTY" + "", "" + "AMOUNT" + "",
                    "" + "VAT" + "", "" + "AMOUNT" + "" + "\n");


        } else {

            strArr = horizontal_line + String.format("%1$14.14s %2$20.20s %3$15.15s %4$22.22s %5$-75.75s  %6$-20.20s %7$-10.10s \r\n", "" + context.getResources().getString(R.string.amnt) + "",
                    "" + context.getResources().getString(R.string.vat_1) + "        ", "" + context.getResources().getString(R.string.excise_1) + "        ", "" + context.getResources().getString(R.string.price_1) + "      ",
                    "" + context.getResources().getString(R.string.case_1) + "",
                    context.getResources().getString(R.string.eng) + "",

                    "" + context.getResources().getString(R.string.item) + "" + "\n");
            strArr += String.format("%1$-20.20s %2$30.30s %3$-20.20s %4$-18.18s %5$-17.17s %6$-8.8s %7$-17.17s %8$-15.15s %9$-15.15s %10$-15.15s\r\n", "",
                    "" + context.getResources().getString(R.string.vat_2) + "           ", "" + context.getResources().getString(R.string.excise_2) + "",
                    "" + context.getResources().getString(R.string.unit_1) + "/" + context.getResources().getString(R.string.case_1) + "", "" + context.getResources().getString(R.string.unit_1) + "",
                    "" + "", "" + context.getResources().getString(R.string.batch_number_ar) + "",
                    "" + context.getResources().getString(R.string.reason_ar) + "",
                    "" + context.getResources().getString(R.string.desc) + "", "" + context.getResources().getString(R.string.number) + "" + "\n");


            strArr += String.format("%1$-14.14s %2$-20.20s %3$55.55s %4$-24.24s %5$-15.15s  %6$-10.10s %7$-10.10s \r\n", "" + "ITEM" + "", "" + "   " + "", "" + "  CASE" + "/", "" + "      PRICE" + "",
                    "" + "EXCISE" + "", "" + "" + "", "" + "" + "\n");


            strArr += String.format("%1$-14.14s %2$-20.20s %3$-13.13s %4$-9.9s %5$-5.5s %6$-12.12s %7$-12.12s %8$-15.15s  %9$-10.10s %10$-10.10s \r\n", "" + "NO" + "", "" + " DESCRIPTION" + "",
                    "" + "Reason" + "", "" + "BATCH No" + "", "" + "UPC" + "", "" + "UNIT" + "", "" + "CASE/UNIT" + "", "" + "DUTY" + "",
                    "" + "VAT" + "", "" + "AMOUNT" + "" + "\n");

        }
        strArr += writehorinzontaldividerNew_ForSalesSummarynew();


        // Splitting on "\n" leaves the "\r" from each "\r\n" in the following element, so label
        // rows alternate with elements holding only " \r".
        return strArr.split("\n");

    }
}
