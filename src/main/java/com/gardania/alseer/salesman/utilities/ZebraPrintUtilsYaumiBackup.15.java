package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class ZebraPrintUtilsYaumiBackup {

    private Context context;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;

    private float netSalesOrderAmount;
    private int totaUnitQty;
    private int totalCaseQty;
    private int totalQty;
    private float totalSalesOrderPrice;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String headerText = "";
    private String extraText = "";
    private String curencyCode = "";
    private int TRX_TYPE_ORDER = 0;
    private DecimalFormat amountFormate;
    int count = 0;
    private DecimalFormat deffAmt;

    float totalDiscount, totalCasesNew, totalUnitNew;
    float totalOrderValue = 0.0f;

    private float totalSalesEOT = 0.0f;
    private float totalDiscountEOT = 0.0f;
    private float totalDiscountEOTReturn = 0.0f;
    private float totaldamageEOT = 0.0f;


    /**
     * Builds the EOT or return-order report and renders it to an image. Exceptions while building
     * are printed and swallowed, so rendering proceeds with whatever section arrays were set.
     */
    public Bitmap printOrderDetailsEOT(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
                                       String str, boolean z, int secCopy, String username) {
        this.totalSalesOrderPrice = 0.0f;
        this.netSalesOrderAmount = 0.0f;
        this.totalCaseQty = 0;
        this.totaUnitQty = 0;
        this.totalQty = 0;
        this.isFirstObjCompleted = false;
        String copyType = "ORIGINAL";
        String trxCode = "N/A";
        // An empty or null transaction code prints as "N/A".
        if (TextUtils.isEmpty(trxHeaderDO.trxCode)==false) {
            trxCode = trxHeaderDO.trxCode;
        }
        String header = "";
        try {
            int padding = 10;
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                String text = "Return Order#" + ":" + trxCode;
                padding = text.length();

            }
            // Centres a field of width padding in 68 columns. For example, padding 10 gives side
            // 29, and "Return Order#:N/A" (17) gives side 25.
            int side = (68 - padding) / 2;
            String leftAlignFormat1 = "%1$-" + side + "." + side + "s %2$-" + padding + "." + padding + "s \r\n";
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                header = "RETURN ORDER:";
            } else {
                header = "EOT REPORT";
            }
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                asOrderDetailInner = printOrderDetailsInnerEot(username, journeyPlanDO, trxHeaderDO, "Returns", TRX_TYPE_ORDER);
            } else {
                asOrderDetailInner = printOrderDetailsInnerEot(username, journeyPlanDO, trxHeaderDO, "Sales", TRX_TYPE_ORDER);
            }
            copyType = "Original";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveImageOrderEOT(journeyPlanDO, trxHeaderDO, header, copyType, username);
    }

    /**
     * Splits the transaction lines into SALES, REPLACED GOODS (FOC items) and DAMAGED - PRODUCTION
     * lists, prints each section, then builds the two-column summary.
     */
    public String[] printOrderDetailsInnerEot(String HEX, JourneyPlanDO cointopTrxDO, TrxHeaderDO trxHeaderDO, String str, int TRX_TYPE_ORDER) {
        String[] arr = null;
        try {
            TrxHeaderDO trxHeaderDO2 = new TrxHeaderDO();
            Iterator<TrxDetailsDO> it = trxHeaderDO.arrTrxDetailsDOs.iterator();
            while (it.hasNext()) {
                TrxDetailsDO next = it.next();
                if (next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                    trxHeaderDO2.arrFOCTrxDetailsDOs.add(next);
                }
                // A sellable item is listed in both the SALES list and the DAMAGED - PRODUCTION
                // list, so its amount is counted in both sections.
                if (next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()) || next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
                    trxHeaderDO2.arrReplacementTrxDetailsDOs.add(next);
                }
                if (next.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                    trxHeaderDO2.arrTrxDetailsDOs.add(next);
                }
            }
            if (trxHeaderDO2.arrTrxDetailsDOs.size() <= 0) {
                this.isFirstObjCompleted = true;
            }
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            totalOrderValue = 0.0f;
            // Sections must run in this order, and the four running totals are zeroed before each
            // one because printOrderDetailsItemInnereot only adds to them.
            asSales=printOrderDetailsItemInnereot(trxHeaderDO2, trxHeaderDO2.arrTrxDetailsDOs, "SALES", TRX_TYPE_ORDER);
            if (trxHeaderDO2.arrFOCTrxDetailsDOs.size() <= 0) {
                this.isSecondObjCompleted = true;
            } else {
                trxHeaderDO2.arrFOCTrxDetailsDOs.size();
            }
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            this.isSecondObjCompleted = true;
            totalOrderValue = 0.0f;
            asReplaceGoods = printOrderDetailsItemInnereot(trxHeaderDO2, trxHeaderDO2.arrFOCTrxDetailsDOs, "REPLACED GOODS", TRX_TYPE_ORDER);
            trxHeaderDO2.arrReplacementTrxDetailsDOs.size();
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            totalOrderValue = 0.0f;
            asDamage = printOrderDetailsItemInnereot(trxHeaderDO2, trxHeaderDO2.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", TRX_TYPE_ORDER);


            // The amount in words is the SALES net (totalSalesEOT - totalDiscountEOT), so the
            // SALES section must already have run. Text longer than 43 characters is split there:
            // a 50-character text gives a 43-character left part and a 7-character right part.
            int convertNumberAr = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).length();
            String convertNumberArRight = "";
            String convertNumberArLeft = "";
            if (convertNumberAr > 43) {
                convertNumberArLeft = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)))
                        .substring(0, 43);
                convertNumberArRight = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).substring(43, convertNumberAr);

            } else {
                convertNumberArLeft = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)));


            }

            // The same words are split again at 38 characters for the right column. For example,
            // 50 characters give 38 + 12.
            int convertNumberArM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).length();
            String convertNumberArRightM = "";
            String convertNumberArLeftM = "";
            if (convertNumberArM > 38) {
                convertNumberArLeftM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)))
                        .substring(0, 38);
                convertNumberArRightM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT))).substring(38, convertNumberArM);

            } else {
                convertNumberArLeftM = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(totalSalesEOT - totalDiscountEOT)));


            }


            String str3 = "", str4 = "";


            // Every argument below ends in "\n" inside the padded field, so after splitting each
            // call yields two rows: the text and a row of padding spaces.
            String leftAlignFormat = "%1$-105.105s  \n";

            String leftAlignFormatnew = "\r\n";

            String leftAlignFormatFooteer = "%1$-55.55s \r\n";

            // Left column: labels of the EOT summary
            str3 = str3 + leftAlignFormatnew;
            str3 = str3 + String.format(leftAlignFormat, "SALES\n");
            str3 = str3 + String.format(leftAlignFormat, "NET SALES\n");
            str3 = str3 + String.format(leftAlignFormat, "DISCOUNT AMOUNT", "-" + amountFormate.format(totalDiscountEOT) + "\n");
            str3 = str3 + String.format(leftAlignFormat, "", "--------------------------\n");
            str3 = str3 + String.format(leftAlignFormat, "AMOUNT\n");
            str3 = str3 + String.format(leftAlignFormat, "\n");
            str3 = str3 + String.format(leftAlignFormat, "\n");

            // Right column: the matching amounts
            str4 = str4 + leftAlignFormatnew;
            str4 = str4 + String.format(leftAlignFormat, amountFormate.format(totalSalesEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, amountFormate.format(totalSalesEOT - totalDiscountEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, "-" + amountFormate.format(totalDiscountEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, "--------------------------\n");
            str4 = str4 + String.format(leftAlignFormat, amountFormate.format(totalSalesEOT - totalDiscountEOT) + "\n");
            str4 = str4 + String.format(leftAlignFormat, "\n");
            if (!TextUtils.isEmpty(convertNumberArRight)) {
                str4 = str4 + String.format(leftAlignFormat, "\n");
            }
            str4 = str4 + String.format(leftAlignFormat, context.getString(R.string.accept) + "(" + curencyCode + ")" + convertNumberArLeftM + "\n");
            if (!TextUtils.isEmpty(convertNumberArRightM)) {
                str4 = str4 + String.format(leftAlignFormat, convertNumberArRightM + "\n");
                str4 = str4 + String.format(leftAlignFormat, "\n");
            }
            str4 = str4 + String.format(leftAlignFormat, "\n");

            str3 = str3 + String.format(leftAlignFormatFooteer, "==================================================================\n");
            str3 = str3 + "\r\n";
            str4 = str4 + "\r\n";

            // Returns the left column. The right column goes to asOrderDetailInnerRight as a side
            // effect, and rows keep their trailing "\r".
            arr = str3.split("\n");
            asOrderDetailInnerRight = str4.split("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr;
    }

    /**
     * Formats one section's rows and footer. It adds to the shared totals and netSalesOrderAmount,
     * and str selects which EOT totals are updated.
     */
    private String[] printOrderDetailsItemInnereot(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxList, String str, int PDF_TYPE) throws UnsupportedEncodingException, IOException {
        String itemDescrip = "", itemDescripLeft = "";
        // Case conversion factor; keeps its value from the previous item when no lookup succeeds
        float conValue = 0.0f;

        String str4 = "";
        String leftAlignFormat = "%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-12.12s %6$-10.10s\r\n";
        // This format differs from leftAlignFormat only in the fifth (discount) column: 10
        // characters here, 12 for REPLACED GOODS.
        String leftAlignFormatOther = "%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-10.10s %6$-10.10s\r\n";

        for (int i = 0; i < trxList.size(); i++) {
            count = count + 1;
            TrxDetailsDO trxDetailsDO = trxList.get(i);
            float qty = (float) trxDetailsDO.quantityLevel1;
            // A level-2 price below 0.1 counts as absent and the level-1 price is used. For
            // example, qty 3 at level-2 price 2.5 gives f2 = 7.5.
            float double2 = (float) (trxDetailsDO.priceUsedLevel2 >= 0.1d ? trxDetailsDO.priceUsedLevel2 : trxDetailsDO.priceUsedLevel1);
            float f2 = double2 * qty + 0.0f;
            netSalesOrderAmount += f2;
            // The lookup only happens when an entry exists for itemCode + UOM, but the conversion
            // is then read from the itemCode + "CS" entry.
            if (!(trxDetailsDO.hashArrUoms == null || trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) == null)) {
                conValue = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS").eaConversion;
            }
            if (conValue > 0.0f) {
                double unitPrice;
                if (trxDetailsDO.priceUsedLevel2 >= 0.1d) {
                    unitPrice = trxList.get(i).priceUsedLevel2;
                } else {
                    unitPrice = trxList.get(i).priceUsedLevel1;
                }
            } else {
                // A zero or negative conversion is treated as 1, so the case price equals the unit
                // price.
                conValue = 1.0f;
            }
            String uomCodeStr2;
            if (trxDetailsDO.priceUsedLevel2 >= 0.1d) {
                uomCodeStr2 = "" + trxList.get(i).priceUsedLevel2 * StringUtils.getInt("" + conValue);
            } else {
                uomCodeStr2 = "" + trxList.get(i).priceUsedLevel1 * StringUtils.getInt("" + conValue);
            }


            String qtyLevel1;
            if (trxDetailsDO.quantityLevel2 > 0) {
                qtyLevel1 = "" + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else if (trxDetailsDO.quantityLevel3 > 0) {
                qtyLevel1 = "" + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else {
                qtyLevel1 = "" + StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
            }


            String priceusedLevel1 = "";

            if (trxDetailsDO.priceUsedLevel2 >= 0.1d) {
                priceusedLevel1 = deffAmt.format(trxDetailsDO.priceUsedLevel2);
            } else {
                priceusedLevel1 = deffAmt.format(trxDetailsDO.priceUsedLevel1);
            }

            // Characters after the 13th go on a continuation row of up to 70 characters. The main
            // row still shows up to 15 characters of the full description.
            if (trxDetailsDO.itemDescription.length() > 13) {
                itemDescrip = trxDetailsDO.itemDescription.substring(0, 13);
                itemDescripLeft = trxDetailsDO.itemDescription.substring(13, trxDetailsDO.itemDescription.length());
            } else {
                itemDescrip = trxDetailsDO.itemDescription;
                itemDescripLeft = "";
            }


            totalCasesNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
            totalDiscount += StringUtils.getFloat("" + trxDetailsDO.totalDiscountAmount);
            totalUnitNew += StringUtils.getFloat("" + trxDetailsDO.quantityLevel3);
            totalOrderValue = totalOrderValue + f2;


            if (str.equalsIgnoreCase("REPLACED GOODS")) {
                str4 = str4 + String.format(leftAlignFormat, trxDetailsDO.itemCode, "" + trxDetailsDO.itemDescription,
                        "" + qtyLevel1, ""+amountFormate.format(StringUtils.getDouble(priceusedLevel1)),
                        "" + amountFormate.format(trxDetailsDO.totalDiscountAmount), ""+amountFormate.format(f2));
            } else {
                str4 = str4 + String.format(leftAlignFormatOther, trxDetailsDO.itemCode, "" + trxDetailsDO.itemDescription, "" + qtyLevel1, ""+amountFormate.format(StringUtils.getDouble(priceusedLevel1)), "" + amountFormate.format(trxDetailsDO.totalDiscountAmount), ""+amountFormate.format(f2));

            }
            if (TextUtils.isEmpty(itemDescripLeft) == false) {
                str4 = str4 + String.format("%1$-70.70s\r\n", "" + itemDescripLeft);
            }
            // An Arabic description containing "%" is replaced by "N/A", which is appended without
            // a line break.
            if (trxDetailsDO.itemDescriptionAR.trim().contains("%")) {
                str4 = str4 + "N/A";
            } else {
                str4 = str4 + String.format("%1$30.30s\r\n", "" + trxDetailsDO.itemDescriptionAR.trim());
            }

        }
        // The first call sets isFirstObjCompleted, and every later call sets isSecondObjCompleted.
        if (this.isFirstObjCompleted) {
            this.isSecondObjCompleted = true;
        } else {
            this.isFirstObjCompleted = true;
        }

        String leftAlignFormatFooter = "%1$-20.20s %2$45.45s \r\n";
        String leftAlignFormatFooter2 = "%1$-6.6s %2$5.5s %3$7.7s %4$7.7s %5$8.8s %6$7.7s %7$6.6s %8$13.13s\r\n";
        str4 = str4 + String.format(leftAlignFormatFooter, "", "==================================================================");
        str4 = str4 + String.format(leftAlignFormatFooter2, "", "TOTAL", "", "", "", "", ""+amountFormate.format(totalDiscount), ""+amountFormate.format(totalOrderValue));

        // Only the SALES and DAMAGED - PRODUCTION sections feed the EOT totals. Values pass
        // through amountFormate so they hold the printed, rounded figure.
        if (str.equalsIgnoreCase("SALES")) {
            totalSalesEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOT = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }
        if (str.equalsIgnoreCase("DAMAGED - PRODUCTION")) {
            totaldamageEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOTReturn = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }

        str4 = str4 + "\r\n";

        String[] arrayOfString3 = str4.split("\n");
        // Resets the per-order totals after each section.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0.0F;
        return arrayOfString3;
    }


    public Bitmap saveImageOrderEOT(JourneyPlanDO journeyPlanDO, TrxHeaderDO headerDetailDO, String header, String copyType, String username) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        file.mkdirs();
        // nextInt(101) gives 0–100, so names run from Image-100.jpg to Image-200.jpg. An existing
        // file with the drawn name is deleted and overwritten.
        String filename = "Image-"+(new Random().nextInt(101)+100) +".jpg";
        File image = new File(file, filename);

        if (image.exists()) {
            image.delete();
        }
        try {
            FileOutputStream fout = new FileOutputStream(image);
            int rightSize = 0;
            int replace = 0;
            int salse = 0;
            int count = 350;
            if (asSales != null) {
                salse = asSales.length;
            }
            if (asReplaceGoods != null) {
                replace = asReplaceGoods.length;
            }
            if (asDamage != null) {
                rightSize = asDamage.length;
            }
            // Each line of the three sections gets 20 px on top of a fixed 1861 + 350 px, minus
            // 40. For example, 30 section lines give 600, so height = 1861 + 560 + 350 = 2771.
            int allLength = (salse + replace + rightSize) * 20;
            int height = 1861 + (allLength - 40) + count;
            Bitmap image2 = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
            Canvas cs = new Canvas(image2);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            // A new ARGB_8888 bitmap starts fully transparent, and JPEG has no alpha, so without
            // this white fill the unpainted background would be saved as black.
            cs.drawRect(0, 0, 920, height, paint);
            getSalesInnerEOT(cs, username, journeyPlanDO, 161, copyType, header, headerDetailDO, "Customer copy", 40);
            image2.compress(Bitmap.CompressFormat.JPEG, 90, fout);


            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is decoded back from the written file. If writing failed, this yields null
        // rather than the in-memory bitmap.
        return BitmapFactory.decodeFile(image.getAbsolutePath());
    }



    /**
     * Returns the pixel width of the text's bounds when drawn with paint.
     */
    private int getlength(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Log.d("WIDTH        :", String.valueOf(bounds.width()));
        Log.d("HEIGHT       :", String.valueOf(bounds.height()));
        return StringUtils.getInt(String.valueOf(bounds.width()));
    }

}
