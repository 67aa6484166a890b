package com.gardania.alseer.salesman.utilities;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

public class ZebraPrintUtils {

    private String printSalesSummaryHeadder = "";
    String strSalesSummaryLeble = "";
    private String headerText = "";
    private String footerText = "";
    private int totalCaseQty,totaUnitQty,totalQty;
    private float totalSalesOrderPrice;
    private boolean isFirstObjCompleted,isSecondObjCompleted,isThirdObjCompleted;
    private Preference preference;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;

    private String printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> dataset1, String earnings, String strAllObj) throws UnsupportedEncodingException, IOException {
        String printData = "";


        double totalOrderValue=0D;
        // Label row for strAllObj: 52 blank columns, then strAllObj padded or cut to 25
        // characters.
        strSalesSummaryLeble = String.format("%1$-52.52s %2$-25.25s\r\n","",strAllObj);

        printSalesSummaryHeadder=writehorinzontaldividerNew_ForSalesSummarynew();
        printSalesSummaryHeadder=printSalesSummaryHeadder + "\r\n";
        if(!earnings.contains("CREDIT")){
            printSalesSummaryHeadder = printSalesSummaryHeadder+String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n","INVOICE NO","CUST. NO.","CUST NAME","GROSS AMNT","DISC","NET SALES");
        }
        else {
            printSalesSummaryHeadder = printSalesSummaryHeadder+String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n","INVOICE NO","CUST. NO.","CUST NAME","GROSS AMNT","DISC","NET SALES");
        }
        printSalesSummaryHeadder=printSalesSummaryHeadder+writehorinzontaldividerNew_ForSalesSummarynew();
        printSalesSummaryHeadder=printSalesSummaryHeadder+"\r\n";
        String splitNameOne = "",splitNameLast = "";
        double totalDicountAmount = 0;double totalNetAmount=0;double totalGrossAmount=0;
        for (int i = 0; i < dataset1.size(); i++) {
            TrxHeaderDO trxHeaderDO = dataset1.get(i);
            // The running total goes back through deffAmt after every addition, so it is rounded
            // at each step, not once at the end.
            totalOrderValue=StringUtils.getDouble(deffAmt.format(totalOrderValue+StringUtils.getDouble(trxHeaderDO.OrderValue)));
            double replcamnt = StringUtils.getDouble(deffAmt.format(trxHeaderDO.replacementAmount));
            double grtns = StringUtils.getDouble(deffAmt.format(trxHeaderDO.goodrtns));
            double grandAmout = StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalGrandAmount));
            double tot_dis_amt = StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
            // Gross is summed from raw totalAmount, while discount and net are summed from values
            // rounded through deffAmt, so the three totals can differ by rounding.
            totalGrossAmount = totalGrossAmount+ trxHeaderDO.totalAmount;
            totalDicountAmount = totalDicountAmount +StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
            // Net per transaction is round(amount + tax) minus round(discount + other discount),
            // with each part rounded separately before subtracting.
            totalNetAmount=totalNetAmount+((StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount+trxHeaderDO.totalTAXAmount)))-(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalOtherDiscountAmount))));


            // Names longer than 22 characters are split at index 22, and the rest goes on a
            // continuation row. For a 50-character name, characters 0-21 go on the first row and
            // 22-49 on the second, where the 23-wide column keeps only the first 23 of those 28. A
            // null siteName throws here.
            int siteNameLength = trxHeaderDO.siteName.length();
            if (trxHeaderDO.siteName.length() > 22) {
                splitNameOne = trxHeaderDO.siteName.substring(0, 22);
                splitNameLast = trxHeaderDO.siteName.substring(22, siteNameLength);
            } else {
                splitNameOne = trxHeaderDO.siteName;
                splitNameLast = "";
            }
            if(!earnings.contains("CREDIT")){
                // Column widths are 15/12/23/10/5/10, and each field is cut to its width. The
                // discount field keeps only the first 5 characters of the formatted amount. The
                // row's net is round(amount) - round(discount + other discount) + round(tax).
                printData = printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",""+trxHeaderDO.trxCode,""+trxHeaderDO.clientCode,""+splitNameOne,""+amountFormate.format(trxHeaderDO.totalAmount),""+ amountFormate.format(trxHeaderDO.totalDiscountAmount),""+amountFormate.format(((StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount)))-(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalOtherDiscountAmount))))+StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount))));
                if (!TextUtils.isEmpty(splitNameLast)) {
                    printData=printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n","","","" + splitNameLast,"","","");
                }
            }else {
                // The full siteName is passed, but the 23-wide column keeps only its first 23
                // characters.
                printData = printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",""+trxHeaderDO.trxCode,""+trxHeaderDO.clientCode,""+trxHeaderDO.siteName,""+amountFormate.format(trxHeaderDO.totalAmount),""+amountFormate.format(trxHeaderDO.totalDiscountAmount),""+amountFormate.format(((StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount)))-(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalOtherDiscountAmount))))+StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount))));
                if (!TextUtils.isEmpty(splitNameLast)) {
                    printData = printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n","","","" + splitNameLast,"","","");

                }
            }

        }
        // Each call sets the next unset flag in order. After the third call no flag changes.
        if (!isFirstObjCompleted) {
            isFirstObjCompleted=true;
        } else if (isFirstObjCompleted&&!isSecondObjCompleted) {
            isSecondObjCompleted=true;
        }else if (isFirstObjCompleted&&isSecondObjCompleted&&!isThirdObjCompleted) {
            isThirdObjCompleted=true;
        }
        // The totals row is written only for non-CREDIT groups. The closing divider below is
        // written in both cases.
        if(!earnings.contains("CREDIT")){
            printData+=writehorinzontaldividerforlineSalesSummary();
            printData=printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",earnings + ":","","","" + amountFormate.format(totalGrossAmount),"" + amountFormate.format(totalDicountAmount),"" + amountFormate.format(totalNetAmount));
        }
        printData+=writehorinzontaldividerforlineSalesSummary();
        printData=printData+"\r\n";
        // These quantity totals are reset on every call. This method does not otherwise read or
        // write them.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0;

        return printData;
    }



    public Bitmap saveImageVanStock(String emp, ArrayList<VanLoadDO> vanLoadDOArrListnew, CONSTANTOBJ printSerlizableObj, boolean isDuplicate, String header,  HashMap<String, UOMConversionFactorDO> hm_UOM, String ReferenceNum
            ,String tempAddress,   String strOrderTypeTMPVRSC) {
        // Output goes under external storage in PrinterTest. The result of mkdirs is not checked.
        File filenew = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        filenew.mkdirs();
        // nextInt(101) returns 0-100, so the name is one of Image-100.jpg to Image-200.jpg. A file
        // already at that name is deleted and overwritten.
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (100 + n) + ".jpg";
        File file = new File(filenew, fname);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            int j=0;
            int imageHeight=0;
             int canvasWidth  = 880;
            // For inventory, each item counts as one row, plus one more when its trimmed
            // Description is over 26 characters or its trimmed ItemCode is over 20. A null
            // Description or ItemCode throws here.
            if (printSerlizableObj == CONSTANTOBJ.PRINT_INVENTORY){
                for (int i = 0; i < vanLoadDOArrListnew.size(); i++) {
                    VanLoadDO vanLoadDO = vanLoadDOArrListnew.get(i);
                    if (vanLoadDO.Description.trim().length() > 26 || vanLoadDO.ItemCode.trim().length() > 20) {
                        j = j + 1;
                    }
                    j = j + 1;
                }
                 // Fixed parts add up to 831 px, plus 60 px per counted row. For example, 10 items
                 // with 3 long ones gives j = 13 and 831 + 780 = 1611. An empty list still gives
                 // 831, so the height is always positive.
                 imageHeight =150+100+(20*j*3)+420+161;
            }
            else{
                 imageHeight =150+100+(20*vanLoadDOArrListnew.size()*2)+420+161;
            }
            Bitmap bmp =  Bitmap .createBitmap(canvasWidth,imageHeight,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The new ARGB bitmap starts transparent. Filling it white gives the JPEG a white
            // background.
            canvas.drawRect(0, 0, canvasWidth, imageHeight, paint);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap logoimg = getBitmapLogo(tempAddress);
            canvas.drawBitmap(logoimg,60,0,null);
            int y=0;
            // title
            canvas.drawText(printCommonHeadernew(printSerlizableObj, isDuplicate, header,  ReferenceNum), 60, 150 + 91, centerHeader_NEW());
            // The left header starts at baseline 296 (205 + 91), the same start as the right
            // column below, so both columns advance 10 px per line in step.
            y = 205 + 91;
            String[] strSplit1=printOrderHeaderVanStock1(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            for(int i=0;i<strSplit1.length;i++){

                canvas.drawText(strSplit1[i], 60, y, getPaintObjHeader());
                y = y + 10;
            }
            String[] leftheaderArray=printOrderHeaderVanStockRight(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            // right-aligned header column, drawn beside the left one
            int rightY=296;
            for(int i=0;i<leftheaderArray.length;i++){
                String value1 = leftheaderArray[i].trim();
                int length = getlength(value1, getPaintObjHeader());
                // Right-aligns each line so that its trimmed text ends at x = 825.
                int curuntPos = 825 - length;
                canvas.drawText(leftheaderArray[i], curuntPos, rightY, getPaintObjHeader());
                rightY=rightY+10;
            }

            y=y+30;
            String[] strSplitTop=printTop(printSerlizableObj).split("\n");
            for(int i=0;i<strSplitTop.length;i++){
                canvas.drawText(strSplitTop[i], 60,y, getPaintObjHeader());
                y=y+10;
            }
            y=y+20;
            // Body lines step 20 px. Anything past imageHeight is drawn outside the bitmap and
            // does not appear in the image.
            String[] strSplitReceiptData=printStockInventorySummaryInner(vanLoadDOArrListnew,printSerlizableObj,isDuplicate,hm_UOM).split("\n");
            for(int i=0;i<strSplitReceiptData.length;i++){
                canvas.drawText(strSplitReceiptData[i], 60,y, getPaintObjNormal());
                y=y+20;
            }


            y=y+30;
            String[] strSplitReceiptSignature=printSignaturenew("SALESMAN", "LOGISTICS", "");
            for(int i=0;i<strSplitReceiptSignature.length;i++) {
                if(i==14){
                    canvas.drawText(strSplitReceiptSignature[i], 70+15, y+20, getPaintObjHeader());
                }else{
                    canvas.drawText(strSplitReceiptSignature[i], 70, y+20, getPaintObjSig());
                }

                y=y+10;
            }

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned bitmap is re-read from the JPEG, not bmp itself. decodeFile returns null if
        // the file is missing or cannot be decoded.
        Bitmap mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return mBitmap;
    }
    public Bitmap saveImageVanStock1(String emp, ArrayList<VanLoadDO> vanLoadDOArrListnew, CONSTANTOBJ printSerlizableObj, boolean isDuplicate, String header,  HashMap<String, UOMConversionFactorDO> hm_UOM, String ReferenceNum
            ,String tempAddress,   String strOrderTypeTMPVRSC, HashMap<String, Float> hashMapQuantity) {
        File filenew = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        filenew.mkdirs();
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (100 + n) + ".jpg";
        File file = new File(filenew, fname);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            int j=0;
            int imageHeight=0;
            int canvasWidth  = 880;
            // Same row count as saveImageVanStock, but each counted row adds 40 px instead of 60.
            // For 10 items with 3 long ones: 831 + 520 = 1351.
            if (printSerlizableObj == CONSTANTOBJ.PRINT_INVENTORY){
                for (int i = 0; i < vanLoadDOArrListnew.size(); i++) {
                    VanLoadDO vanLoadDO = vanLoadDOArrListnew.get(i);
                    if (vanLoadDO.Description.trim().length() > 26 || vanLoadDO.ItemCode.trim().length() > 20) {
                        j = j + 1;
                    }
                    j = j + 1;
                }
                imageHeight =150+100+(20*j*2)+420+161;
            }
            else{
                imageHeight =150+100+(20*vanLoadDOArrListnew.size()*2)+420+161;
            }
            Bitmap bmp =  Bitmap .createBitmap(canvasWidth,imageHeight,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, canvasWidth, imageHeight, paint);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap logoimg = getBitmapLogo(tempAddress);
            canvas.drawBitmap(logoimg,60,0,null);
            int y=0;
            // title
            canvas.drawText(printCommonHeadernew(printSerlizableObj, isDuplicate, header,  ReferenceNum), 60, 150 + 91, centerHeader_NEW());
            y = 205 + 91;
            String[] strSplit1=printOrderHeaderVanStock1(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            for(int i=0;i<strSplit1.length;i++){

                canvas.drawText(strSplit1[i], 60, y, getPaintObjHeader());
                y = y + 10;
            }
            String[] leftheaderArray=printOrderHeaderVanStockRight(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            // right-aligned header column, drawn beside the left one
            int rightY=296;
            for(int i=0;i<leftheaderArray.length;i++){
                String value1 = leftheaderArray[i].trim();
                int length = getlength(value1, getPaintObjHeader());
                int curuntPos = 825 - length;
                canvas.drawText(leftheaderArray[i], curuntPos, rightY, getPaintObjHeader());
                rightY=rightY+10;
            }

            y=y+30;
            String[] strSplitTop=printTop(printSerlizableObj).split("\n");
            for(int i=0;i<strSplitTop.length;i++){
                canvas.drawText(strSplitTop[i], 60,y, getPaintObjHeader());
                y=y+10;
            }
            y=y+20;
            String[] strSplitReceiptData=printStockInventorySummaryInner(vanLoadDOArrListnew,printSerlizableObj,isDuplicate,hm_UOM).split("\n");
            for(int i=0;i<strSplitReceiptData.length;i++){
                canvas.drawText(strSplitReceiptData[i], 60,y, getPaintObjNormal());
                y=y+20;
            }


            y=y+30;
            String[] strSplitReceiptSignature=printSignaturenew("SALESMAN", "LOGISTICS", "");
            for(int i=0;i<strSplitReceiptSignature.length;i++) {
                if(i==14){
                    canvas.drawText(strSplitReceiptSignature[i], 70+15, y+20, getPaintObjHeader());
                }else{
                    canvas.drawText(strSplitReceiptSignature[i], 70, y+20, getPaintObjSig());
                }

                y=y+10;
            }

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-reads the written JPEG. The result is null if nothing decodable was written.
        Bitmap mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return mBitmap;
    }

    /**
     * Every digit and '.' becomes a two-character sequence, so "12.5" becomes 8 characters. None
     * of the inserted characters is a digit or '.', so later replacements in the chain never alter
     * earlier output. A null argument throws.
     */
    public static String convertToArabicDigits(String number) {

        String convertedNumber=   number.replace("1", "\u00d9\u00a8")
                .replace("2", "\u00d9\u00a7").replace("3", "\u00d9\u00a6")
                .replace("4", "\u00d9\u00a5").replace("5", "\u00d9\u00a4")
                .replace("6", "\u00d9\u00a3").replace("7", "\u00d9\u00a2")
                .replace("8", "\u00d9\u00a1").replace("9", "\u00d9\u00a0").replace("0", "\u00d9\u00a9").replace(".","\u00db\u00b0").replace(".","\u00db\u00b0");
        return convertedNumber;
    }
}
