package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.panasonic.R;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Keeps running totals as fields, so one instance carries state from call to call. Only some
 * fields are reset by the methods below; count, netSalesOrderAmount, totalCasesNew, totalDiscount,
 * totalUnitNew and totalOrderValue keep accumulating.
 */
public class ZebraPrintUtils {

    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private Context context;
    private int totaUnitQty;
    private int totalCaseQty;
    private int totalQty;
    private float netSalesOrderAmount;
    private float totalSalesOrderPrice;
    float totalCasesNew;
    float totalDiscount;
    float totalOrderValue;
    float totalTaxAmnt;
    float totalUnitNew;
    private String s3 = "";
    private String s4 = "";
    int count = 0;
    private DecimalFormat amountFormate;
    private DecimalFormat deffAmt;


    /**
     * Builds the printable item block for one transaction. The first call on an instance records
     * the distributor discount and sets isFirstObjCompleted, and the next call sets
     * isSecondObjCompleted. Lines are returned split on "\n", so each element still ends with
     * "\r".
     */
    private String[] printOrderDetailsItemInnerArabicFull(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String Code, int length) throws UnsupportedEncodingException, IOException {

        String strLine = "";
        totalTaxAmnt = 0;

        // The min/max settings override the "##.###" pattern, so values always print with exactly
        // two decimals, e.g. 3.5 becomes "3.50".
        DecimalFormat decimalFormat = new DecimalFormat("##.###");

        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);

        float tCases = 0, tUnits = 0;
        double DistributorDiscount = 0, totalExciseDutyÏAmount = 0;
        double GrossAmount = 0, sumTaxAmnt = 0, sumGrossTotal = 0;

        for (int i = 0; i < arrTrxDetailsDOs.size(); i++) {
            TrxDetailsDO trxDetailsDO = arrTrxDetailsDOs.get(i);
            count = count + 1;
            float totalDiscountAmount = trxDetailsDO.totalDiscountAmount;
            float quantityLevel1 = trxDetailsDO.quantityLevel1;
            double ActualPrice = trxDetailsDO.priceUsedLevel1;
            double taxxxPerc = trxDetailsDO.taxAmount;
            // Net is the gross of case and unit levels, rounded through deffAmt, minus the line
            // discount. Example: 2 cases at 10.5 plus 3 units at 1.25 gives 24.75, and a discount
            // of 1.0 leaves 23.75.
            float NetlPrice = StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2 +
                    trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3
            ))) - (totalDiscountAmount);

            float gTotal = StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2 +
                    trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3
            )));

            float nTotal = StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2 +
                    trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3
            )));

            netSalesOrderAmount += NetlPrice;
            String unitcode = trxDetailsDO.UOM;
            float upc;
            UOMConversionFactorDO uomcfdo;
            String upcBU;
            // The test looks up the line's own UOM key but reads the "CS" entry's conversion.
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                uomcfdo = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS");
                upc = uomcfdo.eaConversion;
            } else {
                upc = trxDetailsDO.upcforPrinting;
            }
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                uomcfdo = ((BaseActivity) context).getLowestUom(trxDetailsDO.hashArrUoms);
                upcBU = uomcfdo.UOM;
            }

            // A non-positive conversion is treated as 1, so the price is never multiplied by zero
            // or a negative factor.
            if (upc > 0) {
                ActualPrice = arrTrxDetailsDOs.get(i).priceUsedLevel1;
            } else {
                upc = 1;
            }
            String priceformate = ActualPrice * StringUtils.getInt(upc + "") + "";

            String qntBoxBU;
            if (trxDetailsDO.quantityLevel2 > 0) {
                qntBoxBU = "+" + StringUtils.getInt(trxDetailsDO.quantityLevel2 + "") + "/" + (trxDetailsDO.quantityLevel3);
                StringUtils.getInt(trxDetailsDO.quantityLevel2 + "");
                StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
            } else {
                if (trxDetailsDO.quantityLevel3 > 0) {
                    qntBoxBU = "+0" + "/ " + StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
                    StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
                } else {
                    qntBoxBU = "+0" + "/ " + StringUtils.getInt(trxDetailsDO.quantityLevel1 + "");
                    StringUtils.getInt(trxDetailsDO.quantityLevel1 + "");
                }
            }

            String unitNetPrice = deffAmt.format(trxDetailsDO.priceUsedLevel2);
            String unitQTY = deffAmt.format(trxDetailsDO.priceUsedLevel3);
            double Price = trxDetailsDO.priceUsedLevel1;
            DistributorDiscount = DistributorDiscount + trxDetailsDO.DistributorDiscount;
            totalCasesNew = totalCasesNew + StringUtils.getInt(trxDetailsDO.quantityLevel2 + "");
            totalDiscount = totalDiscount + StringUtils.roundFloat(trxDetailsDO.totalDiscountAmount, 2);
            totalUnitNew = totalUnitNew + StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
            totalOrderValue = totalOrderValue + NetlPrice;
            totalTaxAmnt = (float) (totalTaxAmnt + trxDetailsDO.taxAmount);

            double TotNetPrice = NetlPrice;
            double totalexciseDutyAmount = trxDetailsDO.exciseDutyAmount;
            String taxp = StringUtils.getStringFromDouble(trxDetailsDO.taxPercentage);
            // Keeps only the integer part of the tax percentage text, e.g. "5.0" becomes "5"; text
            // without a dot is kept whole.
            String[] arr = taxp.split("\\.");
            taxp = arr[0];
            // Sales lines take three rows: the case quantity and case price, then the unit
            // quantity and unit price, then the description. Each %-N.Ns field pads and also
            // truncates, so the item code is cut to 5 characters.
            if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                // taxAmount is treated as including excise. With net 100, excise 10 and taxAmount
                // 15, the columns show excise 10, net plus excise 110, tax 5 and total 115.
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        trxDetailsDO.itemCode.trim(),
                        "",
                        (int) trxDetailsDO.quantityLevel2 + "/",
                        amountFormate.format(StringUtils.getDouble(unitNetPrice)) + "/",
                        "" + amountFormate.format(trxDetailsDO.totalDiscountAmount),
                        "" + amountFormate.format(trxDetailsDO.exciseDutyAmount),
                        amountFormate.format(trxDetailsDO.exciseDutyAmount + TotNetPrice),
                        amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount) + " " + taxp + "%",
                        "" + amountFormate.format(trxDetailsDO.taxAmount + TotNetPrice)
                );
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        "",
                        "",
                        trxDetailsDO.quantityLevel3 + "",
                        "" + amountFormate.format(StringUtils.getDouble(unitQTY)),
                        "",
                        "",
                        "",
                        "",
                        ""
                );
                strLine += String.format("%1$-5.5s %2$-70.70s  \r\n", "", trxDetailsDO.itemDescription.trim() + " " + trxDetailsDO.itemAltDescription.trim());
            } else {
                // Return lines show the level-1 conversion factor; it prints as 0 when the entry
                // is missing or not positive.
                UOMConversionFactorDO Uomcfdo = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1());
                int uom = 0;
                if (Uomcfdo != null) {
                    if (((int) Uomcfdo.eaConversion) > 0) {
                        uom = (int) (Uomcfdo.eaConversion);
                    }
                }
                // Return rows have their own ten-column layout; the total row below uses the same
                // format string so the columns line up.
                strLine += String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        trxDetailsDO.itemCode.trim(),
                        "",
                        trxDetailsDO.reason,
                        trxDetailsDO.batchCode,
                        uom + "",
                        (int) trxDetailsDO.quantityLevel2 + "/",
                        amountFormate.format(StringUtils.getDouble(unitNetPrice)) + "/",
                        amountFormate.format(trxDetailsDO.exciseDutyAmount),
                        amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount) + " " + taxp + "%",
                        "" + amountFormate.format(trxDetailsDO.taxAmount + TotNetPrice)
                );
                strLine += String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        "",
                        "",
                        "",
                        "",
                        "",
                        trxDetailsDO.quantityLevel3 + "",
                        "" + amountFormate.format(StringUtils.getDouble(unitQTY)),
                        "",
                        "",
                        ""
                );
                strLine += String.format("%1$-5.5s %2$-70.70s  \r\n", "", trxDetailsDO.itemDescription.trim() + " " + trxDetailsDO.itemAltDescription.trim());
            }
            // The case count is truncated to int before summing, so 1.5 cases adds 1 here, while
            // units are summed as floats.
            tCases = tCases + (int) trxDetailsDO.quantityLevel2;
            tUnits = tUnits + trxDetailsDO.quantityLevel3;
            float taxx = trxDetailsDO.taxPercentage;
            sumGrossTotal = sumGrossTotal + (totalexciseDutyAmount + TotNetPrice);
            sumTaxAmnt = sumTaxAmnt + (trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount);
            GrossAmount = GrossAmount + (TotNetPrice + trxDetailsDO.taxAmount);
            totalExciseDutyÏAmount = totalExciseDutyÏAmount + trxDetailsDO.exciseDutyAmount;
        }

        // The distributor discount is only recorded on the first call; the second call marks the second section as done.
        if (!isFirstObjCompleted) {
            thdo.totalDistributorDiscountAmount = DistributorDiscount;
        }
        if (isFirstObjCompleted) {
            isSecondObjCompleted = true;
        } else {
            isFirstObjCompleted = true;
        }

        // The dash string is longer than needed; the format cuts it to 80 characters.
        strLine += String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
        strLine += String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "", "" + context.getResources().getString(R.string.total));
        if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            strLine += new StringBuilder()
                    .append(String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                            "",
                            "",
                            " Total ",
                            (int) (tCases) + "/" + (int) (tUnits),
                            amountFormate.format(totalDiscount),
                            "" + amountFormate.format(totalExciseDutyÏAmount),
                            "" + amountFormate.format(sumGrossTotal),
                            "" + amountFormate.format(sumTaxAmnt),
                            "" + amountFormate.format(GrossAmount)
                    ))
                    .append("")
                    .toString();
        } else {
            strLine += new StringBuilder()
                    .append(String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                            "",
                            "",
                            "",
                            "",
                            "Total",
                            (int) (tCases) + "/" + (int) (tUnits),
                            "",
                            "" + amountFormate.format(totalExciseDutyÏAmount),
                            "" + amountFormate.format(sumTaxAmnt),
                            "" + amountFormate.format(GrossAmount)
                    ))
                    .toString();
        }

        if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            // After the flag update above, isSecondObjCompleted is false only on the first call,
            // so the zero FOC section prints at most once per instance, and only when no FOC lines
            // exist.
            if (!isSecondObjCompleted && !thdo.isFOCExists) {
                strLine += String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n",
                        "", "", " FOC " + context.getResources().getString(R.string.foc), "", "", "", "", "", "");
                strLine += String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "", "" + context.getResources().getString(R.string.total));
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                        "",
                        "",
                        " Total ",
                        "0/ 0",
                        "",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00"
                );

            }

            // isFirstObjCompleted is always true at this point, so the zero damaged-return section
            // depends only on isReplacementExists.
            if (isFirstObjCompleted && !thdo.isReplacementExists) {
                strLine += String.format("%1$-70.70s  \r\n", "");
                strLine += String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN " + context.getResources().getString(R.string.damage));
                strLine += String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "", "" + context.getResources().getString(R.string.total));
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                        "",
                        "",
                        " Total ",
                        "0/ 0",
                        "",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00"
                );
                strLine += String.format("%1$-70.70s  \r\n", "");
                strLine += String.format("%1$-70.70s  \r\n", "");
            }
        }
        strLine += "\r\n";
        // Resets totals this method does not use; the other running totals remain as they are.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0.00f;
        return strLine.split("\n");
    }

    /**
     * Builds the return-order item table. The quantity shown depends on status: requested for
     * pending or rejected, approved for approved, and collected otherwise.
     */
    private String[] printRetrunOrderDetailsInner(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO) throws UnsupportedEncodingException, IOException {
        String strLine = "";
        strLine += "" + "\r\n";
        strLine += "" + "\r\n";
        // Header widths must match the row format string below, or the columns will drift.
        strLine += String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n", "S.no",
                "CUST ART CODE",
                "ART SAP CODE",
                "PRODUCT DESCRIPTION",
                "BARCODE",
                "UOM",
                "RETURN QTY",
                "REASON",
                "REMARKS",
                "EXPIRY DATE");
        strLine += writehorinzontaldivider();
        strLine += "" + "\r\n";
        for (int i = 0; i < trxHeaderDO.arrTrxDetailsDOs.size(); i++) {
            String itemUOM = "" + trxHeaderDO.arrTrxDetailsDOs.get(i).UOM;
            int qtyEA = itemUOM.length();
            String qtyBox = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).quantityLevel1);
            String qtyBU = "";
            if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {

                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).collectedBU);
            }
            int qtyBU1 = qtyBU.length();

            // Reformats the expiry date from yyyy-MM-dd to dd/MM/yyyy for printing.
            String expDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.arrTrxDetailsDOs.get(i).expiryDate);
            String itemDesc = trxHeaderDO.arrTrxDetailsDOs.get(i).itemDescription.trim();
            // Description is cut to 16 characters, although the column itself is 21 wide.
            if (itemDesc.length() > 16) {
                itemDesc = itemDesc.substring(0, 16);
            }
            String comments = "N/A";
            if (!trxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("")) {
                // Escape stray '%' signs so that URL decoding does not fail on them.
                String txtNotes = trxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                // The deprecated one-argument decode is used, and it also turns '+' into a space.
                // Example: "50% off" is escaped to "50%25 off" and decodes back to "50% off",
                // while "%41" is left alone and decodes to "A".
                comments = "" + URLDecoder.decode("" + txtNotes).trim();
            }
            // The REMARKS field is 10 wide, so the format trims this to 10 characters anyway.
            if (comments.length() > 11) {
                comments = comments.substring(0, 11);
            }

            String reason = trxHeaderDO.arrTrxDetailsDOs.get(i).reason + "";
            // For the "Other" reason the entered reason code is printed instead, when one exists.
            if (trxHeaderDO.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase("Other")) {
                if (!trxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("")) {
                    reason = "" + ("" + trxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
                } else {
                    reason = "" + trxHeaderDO.arrTrxDetailsDOs.get(i).reason;
                }
            }
            if (reason.length() > 11) {
                reason = reason.substring(0, 11);
            }
            strLine += String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                    (i + 1),
                    "",
                    getItemCode("" + trxHeaderDO.arrTrxDetailsDOs.get(i).itemCode.trim()),
                    itemDesc,
                    "N/A",
                    itemUOM ,
                    qtyBU,
                    reason,
                    comments,
                    expDate
            );
        }
        // The closing rule is 68 characters, right-aligned in a 68-wide field.
        strLine += String.format("%1$68.68s\r\n", "--------------------------------------------------------------------");
        strLine += "" + "\r\n";
        return strLine.split("\n");
    }

    /**
     * Adds borderSize white pixels on every side and keeps the source config; e.g. 100×50 with
     * border 10 becomes 120×70.
     */
    private Bitmap addWhiteBorder1(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

}
