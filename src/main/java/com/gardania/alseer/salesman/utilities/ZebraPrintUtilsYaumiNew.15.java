package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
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
import java.util.Vector;

public class ZebraPrintUtilsYaumiNew {
    private String s3 = "";
    private String s4 = "";
    private Context context;
    private Preference preference;
    String website="";
    public Bitmap getBitmapLogo(String salesorderfromdcAMEND){

        Log.d("Sales Print", "Line 3950");

        return getBitmapFromAsset("panasonic_address.png");
    }

    public Bitmap getSalesBitmapLogo(String salesorderfromdcAMEND){

        Log.d("Sales Print", "Line 4003");

        return getBitmapFromAsset("panasonic_address.png");


    }
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;

        // A missing asset is not reported to the caller: the stack trace is printed and decoding
        // goes on with the stream left null.
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);

        return bitmap;
    }


    public String getSeprator(){
        // The dash string is longer than 80 characters, so the precision cuts it to exactly 80
        // before the line break.
        String line = String.format("%1$-80.80s\r\n", "------------------------------------------------------------------------------------------------------------------------------------");
        return line;
    }
    private int totalCaseQty=0,totaUnitQty=0;
    private int  totalQty=0;


    private String[] printTermsAndCondition() {
        String[]  splitString=null;
        String line="";
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        line = line+String.format("%1$-120.120s  \r\n", "Terms and condition: \n");
        line = line+String.format("%1$-120.120s  \r\n", "1. All Products under US Government trade restrictions/denial  \n");
        line = line+String.format("%1$-120.120s  \r\n", "   orders are not to be resold/re-exported to any  \n");
        line = line+String.format("%1$-120.120s  \r\n", "   embargoed/sanctioned country or any denied customer. \n");
        line = line+String.format("%1$-120.120s  \r\n", "2. Product sold are to be re-sold in KSA. \n");
        line = line+String.format("%1$-120.120s  \r\n", "3. Goods sold cannot be returned. \n");
        line = line+String.format("%1$-120.120s  \r\n", "4. Warranty will be as per manufacture's Terms & Conditions. \n");
        line = line+"\n";
        line = line+"\n";
        line = line+String.format("%1$-120.120s  \r\n", " **This is system generated document & company's    \n");
        line = line+String.format("%1$-120.120s  \r\n", "   stamp not required**   \n");
        line = line+"\n";
        line = line+"\n";
        // Each text argument already ends in "\n" before it is padded to 120, so splitting yields
        // the text line followed by an entry of padding spaces ending in "\r". The blank "\n"
        // pairs add empty entries between blocks, and split drops the trailing ones.
        splitString= line.split("\n");
        return splitString;
    }

    public String printCommonHeadernew(CONSTANTOBJ printRequestObjType, boolean isToPrintcompName,String withHoldTax,String VATRegNo)
    {
        int preString=1,charsLen=1;
        String header="";

                if(printRequestObjType==CONSTANTOBJ.PRINT_LOG_REPORT){
                    charsLen=13;
                    preString=32;
                    header="Log Report \r\n";
                }else  if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY)
                {
                    charsLen=35;
                    preString=11;
                    header="Salable Van Stock Summary Report \r\n";
                }else  if(printRequestObjType==CONSTANTOBJ.PRINT_NON_SALEABLE_INVENTORY)
                {
                    charsLen=39;
                    preString=14;
                    header="Non Salable Van Stock Summary Report \r\n";
                }else  if(printRequestObjType==CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS)
                {
                    // Only this branch reads VATRegNo, and it reads it as a number compared with
                    // AppConstants.LOAD_STOCK. "Daily Load Request" is 18 characters, so preString
                    // is (68-18)/2 = 25, and "Unload Request" gives 27.
                    if(StringUtils.getInt(VATRegNo)==AppConstants.LOAD_STOCK)
                        header="Daily Load Request";
                    else
                        header="Unload Request";
                    charsLen=header.length();
                    // centers the title on a 68 character line
                    preString=(68-charsLen)/2;
                }


         // Both widths are also precisions, so the title is cut at charsLen. For the fixed titles
         // charsLen equals the full length including the trailing " \r\n", e.g. "Log Report \r\n"
         // is 13, so nothing is cut and the format's own " \r\n" adds a further line holding one
         // space. Unmatched types keep 1 and 1 with an empty title, giving four spaces and a line
         // break.
         String   line = String.format("%1$-" + preString+"."+preString + "s %2$-" + charsLen + "." + charsLen + "s \r\n", "", "" + header.toUpperCase());


        return line;
    }
    public String printTop(CONSTANTOBJ printRequestObjType) throws UnsupportedEncodingException, IOException {
        String line="";


        line=line + writehorinzontaldividerNewPaymentnew();
        line=line+"\n";
        line=line+"\n";

        if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY){
            line=line+String.format("%1$-7.7s %2$-20.20s %3$-45.45s %4$-18.18s %5$-10.10s \r\n", "S N", "Customer Code/Name", "Doc Type","Doc No.", "Amount \r\n");
            line=line+String.format("%1$-7.7s %2$-20.20s %3$-45.45s %4$-18.18s %5$-10.10s %6$10.10s\r\n", "S N", "IT.CODE", "ITEM DESC","CS", "PC", "T.QTY \r\n");
            line=line+String.format("%1$-7.7s %2$-20.20s %3$-45.45s %4$-18.18s %5$-10.10s %6$10.10s\r\n", "S N", "IT.CODE", "ITEM DESC","CS", "PC","T.QTY","T.AMOUNT \r\n");
        }else  if(printRequestObjType==CONSTANTOBJ.PRINT_LOG_REPORT){
            line=line+String.format("%1$-7.7s %2$-45.45s %3$-30.30s %4$-15.15s %5$-10.10s \r\n", "S N", "Customer Code","Doc Type","Doc No.","Amount \r\n");
        }else  if(printRequestObjType==CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            line=line+String.format("%1$-15.15s %2$-27.27s %3$-43.43s %4$20.20s \r\n", "S NO", "ITEM CODE ", "ITEM DESCRIPTION", "QTY (PC) \r\n");

        }else
        {
            // The last argument "QTY (PC)\r\n" is 10 characters, so the 9 precision keeps "QTY
            // (PC)\r" and the row ends with the format's own \r\n.
            line=line+String.format("%1$6.6s  %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s\r\n", "S NO", "ITEM CODE", "","QTY (CS)","QTY (PC)\r\n");
        }
        // A failure in the closing divider is only printed and the header is returned without it,
        // while a failure in the opening divider still propagates.
        try {
            line=line+writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }


    public String printTopPayment() throws UnsupportedEncodingException, IOException {
        String line="";
        line=line + writehorinzontaldividerNew1();
        line=line+"\r\n";
        line=line+"\r\n";
        line=line+ String.format("%1$-6.6s %2$-30.30s %3$18.18s %4$13.13s %5$10.10s %6$15.15s","S.NO","INVOICE NO", "INVOICE DATE", "REMARKS" , "CURR", "AMOUNT") ;
        line=line+"\r\n";
        try {
            line=line+writehorinzontaldividerNew1();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }
    /*#Invoice	Invoice Date	Invoice Amount	Invoice Bal.	Amount Paid*/
    public String printTopPaymentNew() throws UnsupportedEncodingException, IOException {
        String line="";
        line=line + writehorinzontaldividerNewForSalesSummarynew();
        line=line+"\r\n";
        line=line+"\r\n";
        line=line+ String.format("%1$-29.29s %2$-30.30s %3$-29.29s %4$-29.29s %5$-29.29s\r\n","#Invoice","Invoice Date", "Invoice Amount", "Invoice Bal.", "Amount Paid") ;
        line=line+"\r\n";
        try {
            line=line+writehorinzontaldividerNewForSalesSummarynew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }
    public String printTopBadReturnReport(){
        String line="";
        line=line+ String.format("%1$-7.7s %2$-55.55s %3$10.10s %4$-12.12s %5$-12.12s %6$-7.7s \r\n","ITEM#","DESCRIPTION", "CREDIT", "IN", "QTY" , "AMOUNT") ;
        try {
            line=line+writehorinzontaldividerNew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    public String printlogReportInner(Vector<TrxLogDetailsDO> listItem, CONSTANTOBJ printRequestObjType) throws IOException {

        int index = 0;
        TrxLogDetailsDO item;
        String line = "";

        for (int i = 0; i < listItem.size(); i++) {
            item = listItem.get(i);
            ++index;
            // index is 1-based. The amount carries its own line break inside a 6-wide column, so
            // the break survives only when the amount is at most 4 characters, e.g. "12.5".
            line = line + String.format("%1$-3.3s %2$-25.25s %3$-15.15s %4$-10.10s %5$-6.6s \r\n", index, item.CustomerCode,  item.TrxType, item.DocumentNumber, item.Amount+"\r\n");
        }
        line = line + writehorinzontaldivider();
        line = line + "\r\n";

        return line;
    }


    private   int totalStockInventorySummaryInventory=0;
    public String printStockInventorySummaryInner(ArrayList<VanLoadDO> listItem, CONSTANTOBJ printRequestObjType,boolean isPhillipines, HashMap<String, UOMConversionFactorDO> hashMap) throws IOException {

        int index = 0;
        VanLoadDO item;
        String line="";
        double netTotal = 0;
        int cs,pc;
        int caseQtyTotal=0,unitQtyTotal=0;
        for (int i = 0; i < listItem.size(); i++)
        {
            item = listItem.get(i);
            ++index;
            String no_of_cs="";
            String no_of_pc="";
            // cases are whole multiples of the conversion factor, pieces are the remainder
            if(hashMap!=null && hashMap.containsKey(item.ItemCode+TrxDetailsDO.getItemUomLevel1())){
                UOMConversionFactorDO uomcfdo = hashMap.get(item.ItemCode + TrxDetailsDO.getItemUomLevel1());
                // When the key is present but the factor is null or zero, both counts stay as
                // empty strings.
                if (uomcfdo != null && uomcfdo.eaConversion != 0) {
                    // With SellableQuantity 27 and eaConversion 12 this gives 2 cases and 3
                    // pieces, and both casts drop any fraction.
                    cs = (int) (item.SellableQuantity / uomcfdo.eaConversion);
                    pc = (int) (item.SellableQuantity % uomcfdo.eaConversion);
                    no_of_cs = cs + "";
                    no_of_pc = pc + "";
                }
            } else{
                no_of_cs = "0";
                no_of_pc = item.SellableQuantity + "";
            }
            int Quantity=0;
            double totalPrice=0;

            if(printRequestObjType==CONSTANTOBJ.PRINT_VERIFY_INVENTOTY){
                Quantity= (int) item.SellableQuantity;
            }else  if(printRequestObjType==CONSTANTOBJ.PRINT_RETURN_INVENTORY){
                Quantity= (int) item.SellableQuantity;

            }  else  if(printRequestObjType==CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS){
                // Stock movement rows count the shipped quantity, and every other type uses the
                // sellable quantity truncated to an int.
                Quantity = item.ShippedQuantity;

            } else{
                Quantity= (int) item.SellableQuantity;

            }

            // The line price is rounded through deffAmt's pattern and parsed back, so netTotal
            // adds already-rounded values.
            totalPrice = StringUtils.getDouble(deffAmt.format((item.casePrice * StringUtils.getInt(no_of_cs)) +(item.defaultSalesPrice * StringUtils.getInt(no_of_pc))));
            netTotal = netTotal + totalPrice;
            caseQtyTotal = caseQtyTotal + StringUtils.getInt(no_of_cs);
            unitQtyTotal = unitQtyTotal + StringUtils.getInt(no_of_pc);
            String substring1="",substring2="";
            String itemDesc1="";
            String itemDesc2="";
            if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY) {


                int length = ("" + item.Description).trim().length();

                // Descriptions over 26 characters print the first 20 on the item row and the rest
                // on a continuation row, so 30 characters split as 0-20 and 20-30. Shorter ones
                // stay on one row.
                if(length>26){
                    itemDesc1 = ("" + item.Description).substring(0,20);
                    itemDesc2 = ("" + item.Description).substring(20,length);
                }else {
                    itemDesc1 +=item.Description;
                }
                int length1 = ("" + item.ItemCode).trim().length();
                // Item codes over 20 characters split after the 11th character, and the remainder
                // goes to the continuation row.
                if(length1>20){
                    substring1 = ("" + item.ItemCode).substring(0,11);
                    substring2 = ("" + item.ItemCode).substring(11,length1);
                }else {
                    substring1 +=item.ItemCode;

                }
            }
            // This total is a field that this method adds to but never resets, so it keeps growing
            // across calls on the same instance, and the total row prints that running value.
            totalStockInventorySummaryInventory = totalStockInventorySummaryInventory + Quantity;
            if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY){
                line=line+String.format("%1$-3.3s %2$-6.6s %3$-30.30s %4$-7.7s %5$-7.7s %6$-12.12s\r\n", index,substring1, itemDesc1, no_of_cs,no_of_pc,(int) item.SellableQuantity,deffAmt.format(totalPrice) + "\r\n");
                // A continuation row is written only when the description or the code overflowed,
                // and it carries whichever parts did.
                if(!TextUtils.isEmpty(itemDesc2.trim()) && !TextUtils.isEmpty(substring2.trim())){
                    line=line+String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + substring2, "" + itemDesc2.trim(), "", "","\r\n");

                }else if(!TextUtils.isEmpty(itemDesc2.trim())){
                    line=line+String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "      " + itemDesc2.trim(), "", "", "","\r\n");

                }else if(!TextUtils.isEmpty(substring2.trim())){
                    line=line+String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + substring2, "", "", "","\r\n");

                }
            }else {
                if (printRequestObjType == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                    line = line + String.format("%1$-8.8s %2$-15.15s %3$-32.32s %4$-5.5s %5$-9.9s\r\n", "" + index, "" + item.ItemCode, ("" + item.Description).trim(), "" + Quantity, "\r\n");


                } else {
                    line = line + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n", index + "", "" + item.ItemCode, ("" + item.Description).trim(), no_of_pc + "", no_of_cs + "" + "\r\n");
                    line = line + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n", "", "" +("" + item.Description).trim(), "", "", "" + "\r\n");

                }
            }
        }
        line=line+writehorinzontaldivider();
        line=line + "\r\n";
        if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY) {
            line = line + String.format("%1$-3.3s %2$-6.6s %3$-30.30s %4$-7.7s %5$-7.7s %6$-12.12s\r\n", "","", "Total ", "" + caseQtyTotal, "" + unitQtyTotal, "" + totalStockInventorySummaryInventory,deffAmt.format(netTotal) + "\r\n");

        }else {
            // A one-digit total uses a 15-wide label column and longer totals a 16-wide one, which
            // shifts the total one place.
            if (("" + totalStockInventorySummaryInventory).trim().length() == 1) {
                line += String.format("%1$-8.8s %2$-15.15s %3$-18.18s %4$15.15s %5$9.9s\r\n", "", "Total", "", "" + totalStockInventorySummaryInventory, "\r");
            } else {
                line = line + String.format("%1$-8.8s %2$-16.16s %3$-18.18s %4$15.15s %5$9.9s\r\n", "", "Total", "", "" + totalStockInventorySummaryInventory, "\r");
            }
        }
        line=line+ writehorinzontaldivider();
        return line;
    }

    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private boolean isFirstObjCompleted;

    private DecimalFormat deffAmt;

    public Bitmap printCashReconcilation(double beginningInventory, double calculatedEndingInventory, String loadFresh, String expiryReturns,
            String freeGoods, String otherAmount, String unloadAmount, String collections, String[] shortageVariance,
            double[] amounts, double[] otherAmounts, double cashSale, String goodsSold, String totalDiscount, Double extraAmount, String note)
    {
        // These running totals are fields shared with other print methods, so they are cleared
        // before each reconciliation.
        totalSalesOrderPrice=0;
        netSalesOrderAmount=0;
        totalCaseQty=0;
        totaUnitQty=0;
        totalQty=0;
        isFirstObjCompleted=false;

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        folder.mkdirs();
        // nextInt(101) gives 0 to 100, so names run from Image-100.jpg to Image-200.jpg, and an
        // earlier file with the same name is deleted first.
        String fileName = "Image-" + (new Random().nextInt(101) + 100) + ".jpg";
        File imageFile = new File(folder, fileName);
        if (imageFile.exists())
            imageFile.delete();
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // The 930 by 1150 canvas bounds all the fixed coordinates below.
            Bitmap bitmap = Bitmap.createBitmap(930, 1150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // white background
            paint.setColor(-1);
            canvas.drawRect(0f, 0f, 930, 1150, paint);
            new BitmapFactory.Options();
            canvas.drawBitmap(getBitmapLogo(""), 30f, 0f, null);

            // Insertion order is the printed row order. Keys must stay distinct, since a repeated
            // key would overwrite the earlier row's value in place.
            LinkedHashMap<String, String> hmPayment = new LinkedHashMap<>();
            hmPayment.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(beginningInventory)));
            hmPayment.put("LOAD FRESH", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(loadFresh))));
            hmPayment.put("SUM OF GOODS SOLD                            :", "+" + goodsSold);
            hmPayment.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE       :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(expiryReturns))));
            hmPayment.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE    :", "+0.00");
            hmPayment.put("TOTAL DISCOUNT                               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalDiscount))));
            hmPayment.put("SUM OF FREE GOODS                            :", "+" + freeGoods);
            hmPayment.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE         :", "+0.00");
            hmPayment.put("UNLOAD(GOOD+BAD RETURN)                      :", "+" + deffAmt.format(StringUtils.getDouble(unloadAmount)));
            hmPayment.put("CALCULATED ENDING INVENTORY                  :", "+" + deffAmt.format(calculatedEndingInventory));
            hmPayment.put("ACCOUNT RECEIVABLE COLLECTIONS               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(collections))));
            hmPayment.put("CASH SALE ON TC (DISPLAY ONLY)               :", "" + convertToEnglishDigits(deffAmt.format(cashSale)));
            // shortageVariance must hold at least one element, or the exception lands in the catch
            // below and the image is never written.
            hmPayment.put("SHORTAGE STOCK VARIANCE                      :", "+" + shortageVariance[0]);
            hmPayment.put("                                             :", "----------------------------");
            hmPayment.put("CASH DUE FROM SALESMAN                       :", "0.00");
            StringUtils.getDouble(collections);
            StringUtils.getDouble(shortageVariance[0]);
            String[] summaryLines = printInner(hmPayment).split("\n");

            String[] leftHeaderLines = printOrderHeader_ROUTSUMMARY1("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                    preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                            + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false)
                    .split("\n");
            // Header text starts at y = 201, below the logo drawn at the top, and each header line
            // takes 10 pixels.
            int y = 201;
            for (int i = 0; i < leftHeaderLines.length; i++) {
                canvas.drawText(leftHeaderLines[i], 60f, y, getPaintObjHeader());
                y += 10;
            }

            String[] rightHeaderLines = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                    preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                            + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false)
                    .split("\n");
            int rightY = 201;
            for (int i = 0; i < rightHeaderLines.length; i++) {
                // right aligned against x = 850
                int x = 850 - getlength(rightHeaderLines[i].trim(), getPaintObjHeader());
                canvas.drawText(rightHeaderLines[i], x, rightY, getPaintObjHeader());
                rightY += 10;
            }

            y += 40;
            canvas.drawText("CASH RECONCILATION REPORT", 280f, y, centerHeader_NEW());
            int bodyY = y + 40;
            for (int i = 0; i < summaryLines.length; i++) {
                canvas.drawText(summaryLines[i], 60f, bodyY, getPaintObjNormal());
                // After the ninth summary line the gap is 18 pixels instead of 12.
                if (i == 8)
                    bodyY += 18;
                else
                    bodyY += 12;
            }
            bodyY += 35;
            canvas.drawText("OTHER ADDITION/DEDUCTION", 100f, bodyY, getPaintObjNormal());
            int firstLineY = bodyY + 50;
            canvas.drawText("1._____________________________________________", 100f, firstLineY, getPaintObjNormal());
            int secondLineY = firstLineY + 50;
            canvas.drawText("2._____________________________________________", 100f, secondLineY, getPaintObjNormal());
            int finalLineY = secondLineY + 50;
            canvas.drawText("FINAL CASH AMOUNT DUE FROM SALESMAN  _______________", 100f, finalLineY, getPaintObjNormal());
            int signY = finalLineY + 60;
            String[] signLines = printcASHrECsIGN("SALESMAN             ", "CUSTOMER", "");
            for (int i = 0; i < signLines.length; i++) {
                // The 15th line of the signature block is drawn further left at x = 10 with the
                // header paint.
                if (i != 14)
                    canvas.drawText(signLines[i], 60f, signY + 20, getPaintObjSig());
                else
                    canvas.drawText(signLines[i], 10f, signY + 20, getPaintObjHeader());
                signY += 10;
            }
            // The website text is drawn at (390, 110), in the band above the header text that
            // starts at y = 201.
            canvas.drawText(website, 390f, 110f, checkNum());
            // The image is written as JPEG at quality 90, and the returned bitmap is decoded back
            // from that file rather than taken from the canvas.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }

}
