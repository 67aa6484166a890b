package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class ZebraPrintUtilsYaumiNew {

    private Context context;
    private int	totalCaseQty;
    private int	totaUnitQty;
    private int	totalQty;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private DecimalFormat amountFormate, deffAmt;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private String columnHeaderLine = "";
    private String columnSubHeaderLine = "";
/**
 * Builds the item lines and totals for one section of the printout and returns them as lines split
 * on "\n".
 */
private String[] printOrderDetailsItemInnerArabicFull(TrxHeaderDO mObjTrxHeaderDO, ArrayList<TrxDetailsDO> arrTrxDetailsDO,String itemHeaderPrint, int mDevInfoType)
        throws UnsupportedEncodingException, IOException{

    // Only totalTaxAmnt is reset per call. count, totalCasesNew, totalUnitNew, totalDiscount,
    // totalOrderValue and netSalesOrderAmount keep adding up across calls on the same instance.
    totalTaxAmnt = 0f;
    double totalInternalVatAmnt = 0.0f, totalExciseAmnt = 0.0;
    DecimalFormat mdf = new DecimalFormat("##.###");
    mdf.setMinimumFractionDigits(2);
    mdf.setMaximumFractionDigits(2);
    String itemCode = "";
    float  totalSchAmnt = 0;

    String itemRow = "";
    TrxDetailsDO mObjTrxDetailsDO = null;
    float itemDiscountAmount;
    float qty;
    int caseQty, unitQty;
    float totalPrice;
    double priceDouble;
    float totalCases = 0.0f;
    float totalUnit = 0.0f;
    double totalDistributorDiscountAmnt = 0.0;
    double dtotalTaxAmnt = 0.0, dTotalNetAmnt = 0.0,dTotalGrossAmnt=0.0, dTotalAmntWithExcise = 0.0;
    for (int i = 0; i < arrTrxDetailsDO.size(); i++) {
        mObjTrxDetailsDO = arrTrxDetailsDO.get(i);
        count++;


        itemDiscountAmount = mObjTrxDetailsDO.totalDiscountAmount;

        qty = mObjTrxDetailsDO.quantityLevel1;
        priceDouble = mObjTrxDetailsDO.priceUsedLevel1;
        // The line value is the level 2 amount plus the level 3 amount, passed through deffAmt,
        // minus the item discount. For example, 2 × 10 + 4 × 1.5 = 26, and a discount of 1 gives
        // 25.
        totalPrice = StringUtils.getFloat(deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2*mObjTrxDetailsDO.quantityLevel2 +
                mObjTrxDetailsDO.priceUsedLevel3*mObjTrxDetailsDO.quantityLevel3))-itemDiscountAmount;
        totalSchAmnt += StringUtils.getFloat(deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2*mObjTrxDetailsDO.quantityLevel2 +
                mObjTrxDetailsDO.priceUsedLevel3*mObjTrxDetailsDO.quantityLevel3))-itemDiscountAmount;
        // The gross total uses the same formatted amount without subtracting the discount.
        dTotalGrossAmnt += StringUtils.getFloat(deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2*mObjTrxDetailsDO.quantityLevel2 +
                mObjTrxDetailsDO.priceUsedLevel3*mObjTrxDetailsDO.quantityLevel3));
        totalInternalVatAmnt = mObjTrxDetailsDO.taxAmount;
        netSalesOrderAmount += totalPrice;

        itemCode = mObjTrxDetailsDO.UOM;

        float ea = 0;
        if (mObjTrxDetailsDO.hashArrUoms != null && mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode + mObjTrxDetailsDO.UOM) != null) {
            ea = mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode).eaConversion;
        } else {
            ea = mObjTrxDetailsDO.upcforPrinting;
        }
        String itemUomLevel1 = "";
        if (mObjTrxDetailsDO.hashArrUoms != null && mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode + mObjTrxDetailsDO.UOM) != null) {
            itemUomLevel1 = "" + ((BaseActivity) context).getLowestUom(mObjTrxDetailsDO.hashArrUoms).UOM;
        }
        String uom = "";
        // A non-positive conversion factor falls back to 1, and the line's own UOM is used.
        if (ea > 0) {
            priceDouble = arrTrxDetailsDO.get(i).priceUsedLevel1;
            uom = itemUomLevel1;
        } else {
            ea = 1;
            uom = itemCode;
        }

        String price = "" + (mObjTrxDetailsDO.priceUsedLevel1 * StringUtils.getInt("" + ea));
        String fullQty = "";
        if (mObjTrxDetailsDO.quantityLevel2 > 0) {


            caseQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel2);
            unitQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel3);
            fullQty = "+" + caseQty + "/" + mObjTrxDetailsDO.quantityLevel3;

        } else if (mObjTrxDetailsDO.quantityLevel3 > 0) {

            caseQty = 0;
            unitQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel3);
            fullQty = "+" + caseQty + "/ " + unitQty;

        } else {

            caseQty = 0;
            unitQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel1);
            fullQty = "+" + caseQty + "/ " + unitQty;

        }


        String discountedUnitprice = deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2);
        String discountedUnitPriceWithvat=deffAmt.format(mObjTrxDetailsDO.priceUsedLevel3);
        double discountedunitPriceWithoutvat=mObjTrxDetailsDO.priceUsedLevel1;

        totalDistributorDiscountAmnt += mObjTrxDetailsDO.DistributorDiscount;
        totalCasesNew = totalCasesNew + StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel2);
        totalDiscount += StringUtils.roundFloat(mObjTrxDetailsDO.totalDiscountAmount, 2);
        totalUnitNew = totalUnitNew + StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel3);
        totalOrderValue += totalPrice;
        totalTaxAmnt += mObjTrxDetailsDO.taxAmount;
        double netAmount = totalPrice;
        String sTaxPercentage=StringUtils.getStringFromDouble(mObjTrxDetailsDO.taxPercentage);
        // Keeps only the text before the first dot, so a percentage rendered as 5.0 prints as 5.
        sTaxPercentage = sTaxPercentage.split("\\.")[0];

        if(mObjTrxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
        {
            // Each %-n.ns field pads and also cuts to n characters, so item codes longer than 5
            // characters are truncated and the columns stay aligned on the fixed-width printout.
            // Each sales item takes three lines: cases with the level 2 price, units with the
            // level 3 price, then both descriptions.
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                    mObjTrxDetailsDO.itemCode.trim(), "",
                    (int) mObjTrxDetailsDO.quantityLevel2 + "/",
                    amountFormate.format(StringUtils.getDouble(discountedUnitprice)) + "/",
                    "" + amountFormate.format(mObjTrxDetailsDO.totalDiscountAmount),
                    "" + amountFormate.format(mObjTrxDetailsDO.exciseDutyAmount),
                    amountFormate.format(mObjTrxDetailsDO.exciseDutyAmount + netAmount),
                    amountFormate.format(mObjTrxDetailsDO.taxAmount - mObjTrxDetailsDO.exciseDutyAmount) + " " + sTaxPercentage + "%",
                    "" + amountFormate.format(mObjTrxDetailsDO.taxAmount + netAmount));
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                    "", "", "" + mObjTrxDetailsDO.quantityLevel3,
                    "" + amountFormate.format(StringUtils.getDouble(discountedUnitPriceWithvat)),
                    "", "", "", "", "");
            itemRow = itemRow + String.format("%1$-5.5s %2$-70.70s  \r\n", "",
                    mObjTrxDetailsDO.itemDescription.trim() + " " + mObjTrxDetailsDO.itemAltDescription.trim());
        }
        else
        {
            UOMConversionFactorDO uomConversion = mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1());
            // Zero when the item's level-1 UOM has no conversion or its factor is not positive.
            int eaPerCase = uomConversion != null && (int) uomConversion.eaConversion > 0 ? (int) uomConversion.eaConversion : 0;
            // The return layout has ten columns, including reason, batch and units per case. Its
            // totals row below uses the same format so the figures line up.
            itemRow = itemRow + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                    mObjTrxDetailsDO.itemCode.trim(), "",
                    mObjTrxDetailsDO.reason,
                    mObjTrxDetailsDO.batchCode,
                    "" + eaPerCase,
                    (int) mObjTrxDetailsDO.quantityLevel2 + "/",
                    amountFormate.format(StringUtils.getDouble(discountedUnitprice)) + "/",
                    amountFormate.format(mObjTrxDetailsDO.exciseDutyAmount),
                    amountFormate.format(mObjTrxDetailsDO.taxAmount - mObjTrxDetailsDO.exciseDutyAmount) + " " + sTaxPercentage + "%",
                    "" + amountFormate.format(mObjTrxDetailsDO.taxAmount + netAmount));
            itemRow = itemRow + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                    "", "", "", "", "", "" + mObjTrxDetailsDO.quantityLevel3,
                    "" + amountFormate.format(StringUtils.getDouble(discountedUnitPriceWithvat)), "", "", "");
            itemRow = itemRow + String.format("%1$-5.5s %2$-70.70s  \r\n", "",
                    mObjTrxDetailsDO.itemDescription.trim() + " " + mObjTrxDetailsDO.itemAltDescription.trim());
        }

        totalCases += (int) mObjTrxDetailsDO.quantityLevel2;
        totalUnit += mObjTrxDetailsDO.quantityLevel3;
        dTotalAmntWithExcise += mObjTrxDetailsDO.exciseDutyAmount + netAmount;
        dtotalTaxAmnt += mObjTrxDetailsDO.taxAmount - mObjTrxDetailsDO.exciseDutyAmount;
        dTotalNetAmnt += netAmount + mObjTrxDetailsDO.taxAmount;
        totalExciseAmnt += mObjTrxDetailsDO.exciseDutyAmount;
    }
    // Only the first section's distributor discount is copied to the header. Later calls leave
    // that header value as it is.
    if (!isFirstObjCompleted)
        mObjTrxHeaderDO.totalDistributorDiscountAmount = totalDistributorDiscountAmnt;
    // The first call on this instance sets isFirstObjCompleted and the second sets
    // isSecondObjCompleted. Later calls change neither, so the flags record how many sections this
    // object has printed.
    if (isFirstObjCompleted)
        isSecondObjCompleted = true;
    else
        isFirstObjCompleted = true;

    // %-80.80s cuts the longer dash string down to 80 characters.
    itemRow = itemRow + String.format("%1$-80.80s  \r\n",
            "------------------------------------------------------------------------------------------------------------------------------------------");
    itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n"
            , "", "", context.getResources().getString(R.string.total));
    if (mObjTrxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
        itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                "", "", " Total ", (int) totalCases + "/" + (int) totalUnit,
                amountFormate.format(totalDiscount),
                "" + amountFormate.format(totalExciseAmnt),
                "" + amountFormate.format(dTotalAmntWithExcise),
                "" + amountFormate.format(dtotalTaxAmnt),
                "" + amountFormate.format(dTotalNetAmnt));
    } else {
        itemRow = itemRow + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                "", "", "", "", "Total", (int) totalCases + "/" + (int) totalUnit, "",
                "" + amountFormate.format(totalExciseAmnt),
                "" + amountFormate.format(dtotalTaxAmnt),
                "" + amountFormate.format(dTotalNetAmnt));
    }

    if (mObjTrxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
        // empty FOC section when the order has no free goods
        if (!isSecondObjCompleted && !mObjTrxHeaderDO.isFOCExists) {
            itemRow = itemRow + String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n",
                    "", "", " FOC " + context.getResources().getString(R.string.foc), "", "", "", "", "", "");
            itemRow = itemRow + String.format("%1$-80.80s  \r\n",
                    "------------------------------------------------------------------------------------------------------------------------------------------");
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "",
                    context.getResources().getString(R.string.total));
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    "", "", " Total ", "0/ 0", "", "0.00", "0.00", "0.00", "0.00");
        }
        // empty damaged-return section when the order has no replacements
        if (isFirstObjCompleted && !mObjTrxHeaderDO.isReplacementExists) {
            itemRow = itemRow + String.format("%1$-70.70s  \r\n", "");
            itemRow = itemRow + String.format("%1$-5.5s %2$-40.40s  \r\n", "",
                    "DAMAGED RETURN " + context.getResources().getString(R.string.damage));
            itemRow = itemRow + String.format("%1$-80.80s  \r\n",
                    "------------------------------------------------------------------------------------------------------------------------------------------");
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "",
                    context.getResources().getString(R.string.total));
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    "", "", " Total ", "0/ 0", "", "0.00", "0.00", "0.00", "0.00");
            itemRow = itemRow + String.format("%1$-70.70s  \r\n", "");
            itemRow = itemRow + String.format("%1$-70.70s  \r\n", "");
        }
    }

    // After split("\n") each element keeps its trailing "\r". This extra "\r\n" leaves one "\r"
    // element as a closing blank line, and split drops the empty string after it.
    itemRow = itemRow + "" + "\r\n";

    totalCaseQty = 0;
    totaUnitQty = 0;
    totalQty = 0;
    totalSalesOrderPrice = 0.0f;
    return itemRow.split("\n");
}
 /**
  * The output grows by the border on every side. A 100 × 50 bitmap with borderSize 10 becomes 120
  * × 70, filled white, with the same config as the source.
  */
 private Bitmap addWhiteBorder1(Bitmap bmp, int borderSize) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap bmpWithBorder = Bitmap.createBitmap((width + 2*borderSize), (height + 2*borderSize), bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }



    float totalCasesNew;
    float totalUnitNew;
    float totalTaxAmnt;
    int count = 0;
    float totalDiscount;
    float totalOrderValue;

    /**
     * Builds the return-order table as text lines, preceded by two blank lines and a column
     * header.
     */
    private String[] printRetrunOrderDetailsInner(JourneyPlanDO mObjJourneyPlanDO, TrxHeaderDO mObjTrxHeaderDO)
            throws UnsupportedEncodingException, IOException {
        String INDENT = "";
        INDENT = "\r\n" + "\r\n";
        String itemRow = "";
        itemRow = INDENT + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s" +
                        "\r\n", "S.no", "CUST ART CODE", "ART SAP CODE",
                "PRODUCT DESCRIPTION", "BARCODE", "UOM", "RETURN QTY", "REASON", "REMARKS", "EXPIRY DATE");

        itemRow = itemRow + writehorinzontaldivider();
        itemRow = itemRow + "\r\n";

        for (int i = 0; i < mObjTrxHeaderDO.arrTrxDetailsDOs.size(); i++) {
            String uom = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).UOM;
            String price = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).quantityLevel1);

            String totalQty = "";
            // The quantity column depends on status. Pending and rejected show the requested
            // quantity, approved shows the approved one, and any other status shows the collected
            // one.
            if (mObjTrxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (mObjTrxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (mObjTrxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).collectedBU);
            }
            // Converts yyyy-MM-dd to dd/MM/yyyy for the expiry column.
            String expiryTime = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).expiryDate);
            String itemDescription = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).itemDescription.trim();
            // Description, note and reason are cut to 16, 11 and 11 characters to fit their
            // columns.
            if (itemDescription.length() > 16)
                itemDescription = itemDescription.substring(0, 16);
            String sNote = "N/A";
            if (!mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("")) {
                // escape stray '%' so the note can be URL-decoded
                String pattern = "%(?![0-9a-fA-F]{2})";
                sNote = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll(pattern, "%25");
                sNote = "" + URLDecoder.decode(sNote);
                sNote = sNote.trim();
            }

            if (sNote.length() > 11)
                sNote = sNote.substring(0, 11);
            String strReason = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).reason;
            // For the reason "Other", the reason code is printed when present; otherwise the
            // reason itself is kept.
            if (mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase("Other")) {
                strReason = "";
                if (!mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("")) {
                    strReason = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode;
                    strReason = strReason.trim();
                } else {
                    strReason = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).reason;
                }
            }

            if (strReason.length() > 11)
                strReason = strReason.substring(0, 11);

            // serial numbers on the print start at 1
            itemRow = itemRow + "" + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s" +
                            "\r\n", (i + 1), "", getItemCode("" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).itemCode.trim()), itemDescription, "N/A",
                    uom, totalQty, strReason, sNote, expiryTime);

        }
        // A 68-dash line closes the table.
        itemRow = itemRow + String.format("%1$68.68s\r\n", "--------------------------------------------------------------------");
        String INDENT1 = "";
        INDENT1 = "\r\n";
        itemRow = itemRow + INDENT1;

        return itemRow.split("\n");
    }
   public Bitmap saveImageOrdernew(JourneyPlanDO objJourneyPlanDO, TrxHeaderDO objTrxHeaderDO,
                                         String strDistributorName, String strBranchName, String strRepName,
                                         String strOriginalName, String newCopy, String date) {

       Log.d("Sales Print", "Line 2875");
       Bitmap SmyImg = null;
       Canvas canvas;
       Paint paint;
       int a=0;
       SettingsOrgDA dbasettings=new SettingsOrgDA();
       boolean FOC_NEW_PRINT_SALES_ORG = dbasettings.getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());
       FileOutputStream out = null;
       String filename = "";
       File sd = new File(Environment.getExternalStorageDirectory()
               .getAbsolutePath()
               + "/PrinterTest");

       sd.mkdirs();
       // File names run from Image-100.jpg to Image-200.jpg, so repeated prints can reuse a name.
       // Any existing file with that name is deleted first.
       int rnd = new Random().nextInt(101) + 100;
       filename = "Image-" + rnd + ".jpg";
       final File dest = new File(sd, filename);
       if (dest.exists()) {
           dest.delete();
       }
       canvas = null;
       try {
           if (!strOriginalName.equalsIgnoreCase("OrderSummary")) {
               out = new FileOutputStream(dest);
               int a1 = this.asSales != null?this.asSales.length:0;
               int a2 = this.asReplaceGoods != null?this.asReplaceGoods.length:0;
               int a3 = this.asDamage != null?this.asDamage.length:0;
               if(FOC_NEW_PRINT_SALES_ORG){
                   if(asReplaceGoods!=null)
                   a = (((a1 + a2 + a3)*10 - 40) *3)/2 ;
                   else
                       a = (1256 + ((a1 + a2 + a3)*20 - 40) *3)/2;
               }
               Log.d("Sales Print UAE","UAE salesHeight "+a1);
               Log.d("Sales Print UAE","UAE freeGoodsHeight "+a2);
               Log.d("Sales Print UAE","UAE damageHeight "+a3);
               a = a1 + a2 + a3;
               // The page is a fixed 1500 × 1500 ARGB bitmap, filled white before the sales
               // content is drawn onto it.
               SmyImg = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
               canvas = new Canvas(SmyImg);
               paint = new Paint();
               paint.setColor(Color.WHITE);
               canvas.drawRect(0, 0, 1500, 1500, paint);
               getSalesInnerNew(canvas, strRepName, objJourneyPlanDO, 131, strBranchName, strDistributorName, objTrxHeaderDO, "ORIGINAL",40, 3);
           }
           SmyImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
           out.flush();
           out.close();
       } catch (Exception e) {
           e.printStackTrace();
       } finally {
           if (SmyImg != null) {
               // The drawing bitmap is recycled once it has been written. The caller gets a
               // separate bitmap decoded from the JPEG file.
               SmyImg.recycle();
           }
       }
       // decodeFile returns null when the file is missing or cannot be decoded.
       Bitmap bitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
       return bitmap;
   }


}
