package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Renders a transaction receipt to a 920-pixel-wide JPEG. The row counts of asSales,
 * asReplaceGoods and asDamage decide how tall the image is.
 */
public class ZebraPrintUtilsYaumiNew {
    private Preference preference;
    /**
     * A null array counts as zero rows when the image height is worked out. asReplaceGoods being
     * non-null also triggers the second drawing pass in the new layout.
     */
    private String[] asSales = null, asReplaceGoods = null, asDamage = null;
    private String trxcode,salesmansignature,clintsignature;

    public Bitmap saveImageOrder(JourneyPlanDO jpdo, TrxHeaderDO thdo, String MsgEnglish, String MsgArabic, String MsgUAE,
                                 String flag,String DistributionCode,String DistributionName) {
        Log.d("Sales Print", "Line 2875");
        boolean isNewLayout = false;
        // This setting picks between the two-pass new layout (passes 1 and 2) and the single-pass
        // old layout (pass 3).
        isNewLayout = new SettingsOrgDA().getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        // The mkdirs result is ignored. The folder may already exist, and a failure only shows up
        // when the stream is opened.
        path.mkdirs();
        Random rand = new Random();
        // nextInt(101) + 100 gives 100 to 200 inclusive, so only 101 file names ever occur and
        // later prints reuse them.
        String imageName = "Image-" + (rand.nextInt((200 - 100) + 1) + 100);
        imageName += ".jpg";
        File imageFile = new File(path, imageName);
        // An earlier file with the same name is removed so the new render replaces it.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Bitmap bmp = null;
        int height = 0;

        try {
            FileOutputStream fos;

            // Compared case-insensitively. An order summary labels every pass "COPY". Any other
            // flag labels the first pass "ORIGINAL" and a second pass "COPY".
            if (flag.equalsIgnoreCase("OrderSummary")) {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (!isNewLayout) {
                    Log.d("Sales Print ", " salesHeight " + salesHeight);
                    Log.d("Sales Print ", " freeGoodsHeight " + goodsHeight);
                    Log.d("Sales Print ", " damageHeight " + damageHeight);
                }

                // Height is 30 pixels per row plus a fixed 880. For example, 5 sales, 2 replace
                // and 0 damage rows give 7 * 30 + 950 - 70 = 1090. With no rows at all it is 880.
                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                // ARGB_8888 takes 4 bytes per pixel, so a 920 x 1090 image holds about 4 MB until
                // it is recycled below.
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                // A new ARGB bitmap starts fully transparent and JPEG stores no alpha, so the page
                // is filled white before anything is drawn.
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 2938");
                        // The first pass starts at y = 40 and returns the y where it stopped. The
                        // replace-goods pass continues from that y, so the two passes must keep
                        // this order.
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 2942");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 2946");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 2954");
                    // Same two-pass order as the Arabic branch: the offset returned by pass 1 is
                    // where pass 2 starts drawing.
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 2957");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 2961");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3);
                }
            } else {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (isNewLayout) {
                    if (asReplaceGoods != null) {
                        int newLayoutHeight = (((salesHeight + goodsHeight + damageHeight) * 10 - 40) * 3) / 2;
                    } else {
                        int newLayoutHeight = (1256 + ((salesHeight + goodsHeight + damageHeight) * 20 - 40) * 3) / 2;
                    }
                }
                Log.d("Sales Print UAE", "UAE salesHeight " + salesHeight);
                Log.d("Sales Print UAE", "UAE freeGoodsHeight " + goodsHeight);
                Log.d("Sales Print UAE", "UAE damageHeight " + damageHeight);
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                }

                // Same height rule as the order-summary branch: rows * 30 + 880.
                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 3011");
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 3014");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 3020");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 3027");
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 3032");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 3036");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3);
                }
            }

            // The JPEG is written at quality 90. The caller gets the image decoded back from this
            // file, not the bitmap drawn here.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling is allowed here because bmp is never returned. The result is decoded fresh
            // from the file.
            if (bmp != null) {
                bmp.recycle();
            }
        }
        // If the write failed, the file may be missing or incomplete, and decodeFile then returns
        // null.
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }
    /******* - create image end - *********/

    public Bitmap saveImageOrder1(JourneyPlanDO jpdo, TrxHeaderDO thdo, String MsgEnglish, String MsgArabic, String MsgUAE,
                                  String flag,String DistributionCode,String DistributionName) {
        // Same steps, sizes and labels as saveImageOrder, so a change to one usually has to be
        // made in the other as well.
        Log.d("Sales Print", "Line 2875");
        boolean isNewLayout = false;
        isNewLayout = new SettingsOrgDA().getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        path.mkdirs();
        Random rand = new Random();
        String imageName = "Image-" + (rand.nextInt((200 - 100) + 1) + 100);
        imageName += ".jpg";
        File imageFile = new File(path, imageName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Bitmap bmp = null;
        int height = 0;

        try {
            FileOutputStream fos;

            if (flag.equalsIgnoreCase("OrderSummary")) {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (!isNewLayout) {
                    Log.d("Sales Print ", " salesHeight " + salesHeight);
                    Log.d("Sales Print ", " freeGoodsHeight " + goodsHeight);
                    Log.d("Sales Print ", " damageHeight " + damageHeight);
                }

                // Height is rows * 30 + 880. For example, 7 rows give 1090 pixels.
                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 2938");
                        // The offset returned by pass 1 is the starting y for pass 2.
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 2942");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 2946");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 2954");
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 2957");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 2961");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3);
                }
            } else {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (isNewLayout) {
                    if (asReplaceGoods != null) {
                        int newLayoutHeight = (((salesHeight + goodsHeight + damageHeight) * 10 - 40) * 3) / 2;
                    } else {
                        int newLayoutHeight = (1256 + ((salesHeight + goodsHeight + damageHeight) * 20 - 40) * 3) / 2;
                    }
                }
                Log.d("Sales Print UAE", "UAE salesHeight " + salesHeight);
                Log.d("Sales Print UAE", "UAE freeGoodsHeight " + goodsHeight);
                Log.d("Sales Print UAE", "UAE damageHeight " + damageHeight);
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                }

                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 3011");
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 3014");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 3020");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 3027");
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 3032");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 3036");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3);
                }
            }

            // The caller receives the bitmap decoded from this file, so bmp can be recycled in
            // finally.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }

    /**
     * Returns a new bitmap, 2 * borderSize larger in each dimension, with bmp centred on white.
     * For example, 500 x 500 with border 2 gives 504 x 504. The input bitmap is left as it is.
     */
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Same as addWhiteBorder but with a black fill, so only the border strip shows black around
     * bmp.
     */
    private Bitmap addBlackBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Copies the client and salesman signatures and taxCode from thdo into fields, then draws two
     * boxes at x = 0 and x = 500, 10 pixels below sethight. Returns sethight unchanged, or 0 if
     * drawing throws.
     */
    private int getSalesInnerNew1(Canvas c, String MsgEnglish, JourneyPlanDO jpdo, int margin_top,
                                  String account, String startTime, TrxHeaderDO thdo, String original_copy, int sethight, int multi) {
        Log.d("Sales Print", "Line 3051");
        clintsignature = thdo.clientSignature;
        salesmansignature = thdo.salesmanSignature;
        trxcode = thdo.taxCode;
        // two empty black-bordered boxes side by side
        try {
            Bitmap bmp = null;
            // Only the top-left 450 x 450 is painted white. The rest of this 500 x 500 bitmap
            // stays transparent.
            bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas dc = new Canvas(bmp);
            Paint xy = new Paint();
            xy.setColor(Color.WHITE);
            dc.drawRect(0, 0, 450, 450, xy);

            // With border 2 each box is 504 x 504, so the box at x = 500 starts 4 pixels inside
            // the first one.
            Bitmap borderedBmp = addBlackBorder(bmp, 2);
            c.drawBitmap(borderedBmp, 0, sethight + 10, null);
            c.drawBitmap(borderedBmp, 500, sethight + 10, null);
            return sethight;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
