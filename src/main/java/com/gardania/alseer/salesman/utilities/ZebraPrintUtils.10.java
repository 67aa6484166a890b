package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

// Builds printable text rows and report bitmaps for a Zebra printer.
public class ZebraPrintUtils {

    private Context context;
    private String headerText = "";
    private String footerText = "";
    private Preference preference;
    private DecimalFormat deffAmt;
    private int totalStockInventorySummaryInventory = 0;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;

    private boolean isFirstObjCompleted;

    private String[] printTermsAndCondition() {
        String str = "";
        Paint paint = new Paint();
        Typeface font = Typeface.MONOSPACE;
        paint.setTypeface(font);
        paint.setTextSize(20);
        str += String.format("%1$-120.120s  \r\n", "Terms and condition: " + "\n");
        str += String.format("%1$-120.120s  \r\n", "1. All Products under US Government trade restrictions/denial " + " \n");
        str += String.format("%1$-120.120s  \r\n", "   orders are not to be resold/re-exported to any " + " \n");
        str += String.format("%1$-120.120s  \r\n", "   embargoed/sanctioned country or any denied customer." + " \n");
        str += String.format("%1$-120.120s  \r\n", "2. Product sold are to be re-sold in KSA." + " \n");
        str += String.format("%1$-120.120s  \r\n", "3. Goods sold cannot be returned." + " \n");
        str += String.format("%1$-120.120s  \r\n", "4. Warranty will be as per manufacture's Terms & Conditions." + " \n");
        str += "\n";
        str += "\n";
        str += String.format("%1$-120.120s  \r\n", " **This is system generated document & company's    " + " \n");
        str += String.format("%1$-120.120s  \r\n", "   stamp not required**  " + " \n");
        str += "\n";
        str += "\n";

        // Each argument carries its own newline inside the padded field, so splitting on \n gives
        // separate entries for the text and for the padding that follows it.
        return str.split("\n");
    }

    /**
     * The argument is not used; the logo always comes from the addresspng.png asset.
     */
    public Bitmap getBitmapLogo(String logoUrl){
        Bitmap abc = getBitmapFromAsset("addresspng.png");
        return  abc ;

    }



    /**
     * If the asset cannot be opened, the error is only printed and a null stream is decoded, which
     * yields a null bitmap.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);

        return bitmap;
    }



    public String getSeprator() {
        // The .80 precision cuts the longer dash run to exactly 80 characters.
        String str = String.format("%1$-80.80s\r\n", "------------------------------------------------------------------------------------------------------------------------------------");
        return str;
    }




    public String  printCommonHeadernew(CONSTANTOBJ printConstants, boolean isLeftAlign, String fromCode, String load_stc) {
        // Both start at 1 because a 0 in the format spec below would be parsed as a flag and the
        // spec would fail. Constants without a case print blanks and an empty title.
        int width_type = 1,
                padding = 1;
      String messageText = "";
        switch (printConstants) {
            case PRINT_INVENTORY:
                padding = 6;
                width_type = 35;
                 messageText =  "Salable Van Stock Summary Report \r\n";
                break;
            case PRINT_NON_SALEABLE_INVENTORY:
                padding = 14;
                width_type = 39;
                messageText = "Non Salable Van Stock Summary Report \r\n";
                break;



            case PRINT_STOCK_MOVEMENT_DETAILS:
                if (StringUtils.getInt(load_stc) == AppConstants.LOAD_STOCK) {
                    messageText = "Daily Load Request";
                } else {
                    messageText = "Unload Request";
                }
                width_type = messageText.length();
                // This centres the title within 68 columns. "Unload Request" is 14 characters,
                // giving (68 - 14) / 2 = 27 leading blanks.
                padding = (68 - width_type) / 2;

                break;
        }
        // Precision equals width, so a longer title is cut rather than widening the line.
        return String.format("%1$-" + padding + "." + padding + "s %2$-" + width_type + "." + width_type + "s \r\n", "", messageText.toUpperCase());
    }

    public String printTop(CONSTANTOBJ printConstants) throws UnsupportedEncodingException, IOException {

        String ss = "";

            ss += writehorinzontaldividerNewPaymentnew();
            ss += "\n";
            ss += "\n";

        if (printConstants == CONSTANTOBJ.PRINT_INVENTORY) {
                ss += String.format("%1$-7.7s %2$-20.20s %3$-40.40s %4$-11.11s %5$-8.8s %6$-7.7s %7$14.14s\r\n",

                        "S N", "IT.CODE", "ITEM DESC", "CS", "PC", "T.QTY", "T.AMOUNT \r\n");

        } else if (printConstants == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                ss += String.format("%1$-15.15s %2$-27.27s %3$-43.43s %4$20.20s \r\n",
                        "S NO", "ITEM CODE ", "ITEM DESCRIPTION",
                        "QTY (PC) \r\n");
        } else {
                ss += String.format("%1$6.6s  %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s\r\n",
                        "S NO", "ITEM CODE", "", "QTY (CS)", "QTY (PC)\r\n");
        }
        // Divider errors are logged here so the header text built so far is still returned.
        try {
            ss += writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ss;

    }



    public String printTopPayment() throws UnsupportedEncodingException, IOException {
        String ss = "";
        ss += writehorinzontaldividerNew1();
        ss += "\r\n";
        ss += "\r\n";
        ss += String.format("%1$-6.6s %2$-30.30s %3$18.18s %4$13.13s %5$10.10s %6$15.15s",
                "S.NO", "INVOICE NO", "INVOICE DATE", "REMARKS", "CURR","AMOUNT");

        ss += "\r\n";
        try {
            ss += writehorinzontaldividerNew1();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ss;

    }


    public String printTopBadReturnReport() {

        String ss = "";
        ss += String.format("%1$-7.7s %2$-55.55s %3$10.10s %4$-12.12s %5$-12.12s %6$-7.7s \r\n",
                "ITEM#","DESCRIPTION", "CREDIT","IN","QTY","AMOUNT");
        try {
            ss += writehorinzontaldividerNew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ss;

    }

    public String printStockInventorySummaryInner(ArrayList<VanLoadDO> list, CONSTANTOBJ printConstants, boolean isVerify, HashMap<String, UOMConversionFactorDO> productUomConversionData) throws IOException {

        String ss = "";
        double totalAmt = 0;
        int totalQtycs = 0;
        int totalQtypcs = 0;

        for (int i = 0; i < list.size(); i++) {
            VanLoadDO rowItem = list.get(i);
            int pp = i + 1;

            String levelQtyString = "";
            String levelQtyStringcs = "";
            float itembase_qty = 0;
            int none_base_item_qty = 0;
            if (productUomConversionData != null && productUomConversionData.containsKey(rowItem.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                UOMConversionFactorDO itemRecord = productUomConversionData.get(rowItem.ItemCode + TrxDetailsDO.getItemUomLevel1());
                // A known item without a usable conversion leaves both quantities empty
                if (itemRecord != null && itemRecord.eaConversion != 0) {
                    // Cases are the whole multiples of eaConversion and pieces are the remainder,
                    // so 25 sellable with an eaConversion of 12 prints 2 cases and 1 piece. Items
                    // with no entry under code plus level-1 UOM print everything as pieces and 0
                    // cases.
                    itembase_qty = rowItem.SellableQuantity % itemRecord.eaConversion;
                    none_base_item_qty = (int) (rowItem.SellableQuantity / itemRecord.eaConversion);

                    levelQtyString = (int) itembase_qty + "";
                    levelQtyStringcs = (int) none_base_item_qty + "";
                }

            } else {
                levelQtyString += rowItem.SellableQuantity + "";
                levelQtyStringcs = "0";

            }

            int resellable = 0;
            // Only stock movement reports count shipped quantity. Every other report counts
            // sellable quantity, truncated to int.
            if (printConstants == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
                resellable = (int) rowItem.SellableQuantity;
            } else if (printConstants == CONSTANTOBJ.PRINT_RETURN_INVENTORY) {
                resellable = (int) rowItem.SellableQuantity;
            } else if (printConstants == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                resellable = rowItem.ShippedQuantity;
            } else {
                resellable = (int) rowItem.SellableQuantity;

            }

            // The line amount is cases times casePrice plus pieces times defaultSalesPrice. It is
            // rounded through deffAmt and parsed back, so the running total adds the same figures
            // that are printed. For example, 2 cases at 30.00 and 1 piece at 2.50 give 62.50.
            double totallinePcswise = StringUtils.getDouble(deffAmt.format((StringUtils.getInt(levelQtyStringcs)) * rowItem.casePrice + StringUtils.getInt(levelQtyString) * rowItem.defaultSalesPrice));

            totalAmt = totalAmt + totallinePcswise;
            totalQtycs = totalQtycs + StringUtils.getInt(levelQtyStringcs);
            totalQtypcs = totalQtypcs + StringUtils.getInt(levelQtyString);
            String itemName1Str = "";
            String itemName2Str = "";

            String itemCode1Str = "";
            String itemCode2Str = "";
            if(printConstants == CONSTANTOBJ.PRINT_INVENTORY){
                int descStrLen = ("" + rowItem.Description).trim().length();
                // Descriptions over 26 trimmed characters are split after 20 characters, with the
                // rest going on a continuation row. Shorter ones stay whole and are cut by the
                // 27-wide column.
                if (descStrLen > 26) {
                    itemName1Str = ("" + rowItem.Description).substring(0, 20);
                    itemName2Str = ("" + rowItem.Description).substring(20, descStrLen);

                } else {
                    itemName1Str = ("" + rowItem.Description);

                }

                descStrLen = ("" + rowItem.ItemCode).trim().length();
                // Item codes over 20 characters are split after 11, with the remainder going on
                // the continuation row.
                if (descStrLen > 20) {
                    itemCode1Str = ("" + rowItem.ItemCode).substring(0, 11);
                   itemCode2Str = ("" + rowItem.ItemCode).substring(11, descStrLen);


                } else {
                    itemCode1Str = ("" + rowItem.ItemCode);

                }

            }



            // This is an instance field that this method adds to but never resets, so a second
            // call on the same object starts from the earlier total, and every total row printed
            // below includes rows from previous calls.
            totalStockInventorySummaryInventory += resellable;



            if (printConstants == CONSTANTOBJ.PRINT_INVENTORY) {
                ss += String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n", "" + pp, "" + itemCode1Str, "" + itemName1Str, levelQtyStringcs, levelQtyString, (int) rowItem.SellableQuantity + "", deffAmt.format(totallinePcswise) + "\r\n");
                // A continuation row is printed only when the description or the code overflowed,
                // and it carries whichever parts did.
                if(!TextUtils.isEmpty(itemName2Str.trim()) && !TextUtils.isEmpty(itemCode2Str.trim()))
                    ss += String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + itemCode2Str, "" + itemName2Str.trim(), "", "", "\r\n");
                else if(!TextUtils.isEmpty(itemName2Str.trim()))
                    ss += String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "      " + itemName2Str.trim(), "", "", "", "\r\n");

                else if(!TextUtils.isEmpty(itemCode2Str.trim()))
                    ss += String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + itemCode2Str, "", "", "", "\r\n");



            } else if (printConstants == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                ss += String.format("%1$-8.8s %2$-15.15s %3$-32.32s %4$-5.5s %5$-9.9s\r\n",
                        "" + (pp), ((""+rowItem.ItemCode)), ("" + rowItem.Description).trim(),
                     resellable + "", "\r\n");

            } else {


                ss += String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                        "" + (pp), ((""+rowItem.ItemCode)), ("" + rowItem.Description).trim(),
                        levelQtyString + "", levelQtyStringcs + "\r\n");

                ss += String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                         "",("" + rowItem.Description).trim(),"", "", "\r\n");

            }



        }

        ss += writehorinzontaldivider();
        ss += "\r\n";

        if(printConstants == CONSTANTOBJ.PRINT_INVENTORY)
            ss+=String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n","","", "Total ", "" + totalQtycs, "" + totalQtypcs,(totalStockInventorySummaryInventory + ""), deffAmt.format(totalAmt) + "\r\n");


        else if(("" + totalStockInventorySummaryInventory).trim().length() == 1)
        ss += String.format("%1$-8.8s %2$-15.15s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                "", "Total", "",
                ( totalStockInventorySummaryInventory + ""), "\r" + "");
        else
            ss += String.format("%1$-8.8s %2$-16.16s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                    "", "Total", "",
                    ( totalStockInventorySummaryInventory + ""), "\r" + "");




        ss += writehorinzontaldivider();
        return ss;
    }


    public Bitmap printCashReconcilation(double beigninveory,double value3,String value4,String value5,String value6,
                                         String value7,String value9,String bcollection,String[] value11,double[] value12,double[] value13, double tcSale,
                                         String TRorSord,
                                         String ltotalDiscount,Double extract,String orderReturn) {


        // Per-report totals and the first-object flag are cleared so each bitmap starts from zero.
        // totalStockInventorySummaryInventory is not among them.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        isFirstObjCompleted = false;
        // The image is written under a PrinterTest folder on external storage. mkdirs does nothing
        // when the folder already exists.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest");
        directory.mkdirs();
        // File names run from Image-100.jpg to Image-200.jpg, so an earlier image with the same
        // name is deleted and overwritten.
        String randomStr = "Image-" + (new Random().nextInt(101) + 100) + ".jpg";
        File f = new File(directory, randomStr);

        if (f.exists())
            f.delete();
        try {
            FileOutputStream out = new FileOutputStream(f);
            // A new bitmap starts transparent, so it is filled white first. JPEG has no alpha, and
            // transparent areas would not come out white.
            Bitmap bitmap = Bitmap.createBitmap(930, 1150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, 930, 1150, paint);

            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap icon = getBitmapLogo("");
            canvas.drawBitmap(icon, 60, 0, null);

            // Insertion order decides print order. Every key must be distinct, which is why the
            // divider row uses a key of blanks and a colon. A repeated key would replace the
            // earlier row in its original position.
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("BEGINNING INVENTORY", convertToEnglishDigits( deffAmt.format(beigninveory)));
            map.put("LOAD FRESH", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(value4))));
            map.put("SUM OF GOODS SOLD                            :", "+"+TRorSord);
            map.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE       :", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(value5))));
            map.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE    :", "+0.00");
            map.put("TOTAL DISCOUNT                               :", "+"+convertToEnglishDigits(deffAmt.format( StringUtils.getDouble(ltotalDiscount))+"")) ;
            map.put("SUM OF FREE GOODS                            :", "+"+value6);
            map.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE         :", "+0.00");
            map.put("UNLOAD(GOOD+BAD RETURN)                      :", "+"+deffAmt.format(StringUtils.getDouble(value9)));
            double cStock = value3;
            map.put("CALCULATED ENDING INVENTORY                  :", "+"+deffAmt.format(cStock));
            map.put("ACCOUNT RECEIVABLE COLLECTIONS               :", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(bcollection))));
            map.put("CASH SALE ON TC (DISPLAY ONLY)               :", convertToEnglishDigits(deffAmt.format(tcSale)+""));
            map.put("SHORTAGE STOCK VARIANCE                      :", "+"+value11[0]);
            map.put("                                             :", "----------------------------");
            double finalcashVal = 0.0;

            finalcashVal = StringUtils.getDouble(bcollection) - StringUtils.getDouble(value11[0]);
            map.put("CASH DUE FROM SALESMAN                       :", "0.00");

            String productListString = printInner(map);

            String[] productList = productListString.split("\n");


            String orderHeaaderString1 = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);

            String[] orderHeaderArrToPrint1 = orderHeaaderString1.split("\n");

            int yposForHeader = 201;


            for (int a = 0; a < orderHeaderArrToPrint1.length; a++) {
                canvas.drawText(orderHeaderArrToPrint1[a], 60, yposForHeader, getPaintObjHeader());
                yposForHeader += 10;
            }

            String orderHeaaderString = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);

            String[] orderHeaderArrToPrint = orderHeaaderString.split("\n");

            // The right-aligned header block has its own line position; the title follows the left block
            int yposForRightHeader = 201;
            int stringLength = 0;

            for (int a = 0; a < orderHeaderArrToPrint.length; a++) {
                // Each right-hand line starts at 850 minus getlength of its trimmed text, so lines
                // of different lengths share a right edge. The untrimmed text is what gets drawn.
                stringLength = 850 - getlength(orderHeaderArrToPrint[a].trim(), getPaintObjHeader());

                canvas.drawText(orderHeaderArrToPrint[a], stringLength, yposForRightHeader, getPaintObjHeader());
                yposForRightHeader += 10;

            }

            // The title is placed 40 px below the left header block only. The right block's height
            // is not taken into account.
            yposForHeader += 40;


            canvas.drawText("CASH RECONCILATION REPORT", 280, yposForHeader, centerHeader_NEW());


            int yposForProduct = yposForHeader + 40;

            for (int a = 0; a < productList.length; a++) {
                canvas.drawText(productList[a], 60, yposForProduct, getPaintObjNormal());
                // The index counts lines after splitting on newlines, not map entries, and a
                // printInner row can give more than one line. Adding, removing or re-formatting
                // rows moves where this 18 px gap lands.
                if (a == 8) {
                    yposForProduct = yposForProduct + 18;
                } else {
                    yposForProduct = yposForProduct + 12;
                }
            }

            yposForProduct = yposForProduct+35;
            canvas.drawText("OTHER ADDITION/DEDUCTION", 100, yposForProduct, getPaintObjNormal());
            yposForProduct = yposForProduct + 50;
            canvas.drawText("1._____________________________________________", 100, yposForProduct, getPaintObjNormal());
            yposForProduct = yposForProduct + 50;
            canvas.drawText("2._____________________________________________", 100, yposForProduct, getPaintObjNormal());


            yposForProduct = yposForProduct + 50;
               canvas.drawText( "FINAL CASH AMOUNT DUE FROM SALESMAN  _______________", 100, yposForProduct,getPaintObjNormal());

            yposForProduct = yposForProduct + 60;

            String leNo1 = "SALESMAN             ";
            String leNo2="CUSTOMER";
            String leNo = "";
            String[] co = printcASHrECsIGN(leNo1, leNo2, leNo);

            for (int a = 0; a < co.length; a++) {
                // The entry at index 14 is drawn at x 10 with the header paint; all others are
                // drawn at x 60 with the signature paint.
                if (a != 14) {
                    canvas.drawText(co[a], 60, yposForProduct + 20, getPaintObjSig());
                } else {
                    canvas.drawText(co[a], 10, yposForProduct + 20, getPaintObjHeader());
                }
                yposForProduct = yposForProduct + 10;
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned bitmap is read back from the written file. If any step in the try failed,
        // this decodes whatever is on disk and yields null when that cannot be decoded.
        return BitmapFactory.decodeFile(f.getAbsolutePath());

    }


    /**
     * A fixed set of two-character sequences is replaced with ASCII digits, then every comma
     * becomes a dot, grouping commas included, so "1,234.50" comes out as "1.234.50". A null value
     * throws.
     */
    public static String convertToEnglishDigits(String value){
        String newValue = ((((((((((value.replace("\u00d9\u00a8", "1")).replace("\u00d9\u00a7", "2")).replace("\u00d9\u00a6", "3")).replace("\u00d9\u00a5", "4")).replace("\u00d9\u00a4", "5")).replace("\u00d9\u00a3", "6")).replace("\u00d9\u00a2", "7")).replace("\u00d9\u00a1", "8")).replace("\u00d9\u00a0", "9")).replace("\u00d9\u00a9", "0")).replace(",",".");
        String XX = "\u00d9\u00ab";
        String YY = ".";
        if(newValue.contains(XX)){
            return newValue.replace(XX, YY);
        }

        return newValue;
    }


    private String printInner(LinkedHashMap<String,String> list){
        String str = "";
        for (String item : list.keySet()) {
            String value = list.get(item);
            // The key column is cut to 45 characters and the value column to 10, with the appended
            // newline counted. A value of ten or more characters loses that newline and anything
            // past the tenth character.
            str += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n","", "" + item,value + "\n");
        }

        return str;
    }
}
