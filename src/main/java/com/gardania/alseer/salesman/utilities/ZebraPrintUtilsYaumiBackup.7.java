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
 * Builds the text sections printed on Zebra printers for orders and return orders.
 */
public class ZebraPrintUtilsYaumiBackup {

    /**
     * deffAmt and amountFormate are dereferenced for every line, so both must be assigned before
     * either method runs.
     */
    private DecimalFormat deffAmt;
    private float netSalesOrderAmount;
    private String headerText = "";
    private String extraText = "";
    int count = 0;
    private Context context;
    float totalDiscount;
    private float totalSalesOrderPrice;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    float totalTaxAmnt;
    float totalOrderValue;
    float totalCasesNew;
    float totalUnitNew;
    private DecimalFormat amountFormate;
    private String[] printOrderDetailsItemInnerArabicFull(TrxHeaderDO cdo, ArrayList<TrxDetailsDO> trxDetailsDO, String defDiscountAmount, int UomRequired) throws UnsupportedEncodingException, IOException {

        totalTaxAmnt = 0.0f;
        String headerText = "";
        String quantityNCF;
        float qty, taxExcise;
        String price1, price2;
        double taxOnlyTotal = 0, taxIncludedExciseTotal = 0, netAmountTotal = 0, totalExciseAmount = 0;
        int index;
        float upc;
        DecimalFormat df=new DecimalFormat("##.###");
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        //building order items print body
        float totalCases = 0, totalUnits = 0;

        double totalDailyUsedLF = 0.0;
        double totalWeeklyUsedLF = 0.0;

        double totalDistDisc = 0.0;


        for (index = 0; index < trxDetailsDO.size(); index++) {
            TrxDetailsDO trxDetailsDO1 = trxDetailsDO.get(index);
            count++;

            qty = trxDetailsDO1.quantityLevel1;

            double price = trxDetailsDO1.priceUsedLevel1;
            double exciseTax = trxDetailsDO1.taxAmount;

            // Line amount is case price times cases plus unit price times units. It is run through
            // deffAmt and parsed back, so it carries that format's rounding before the discount is
            // subtracted, e.g. 12.5*2 + 1.25*3 = 28.75, minus 1.75 discount = 27.0.
            double tempAmt2 = (trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2) + (trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3);
            String str2 = deffAmt.format(tempAmt2);
            float amt3 = StringUtils.getFloat(str2);
            float amt2 = trxDetailsDO1.totalDiscountAmount;
            float tempres = amt3 - amt2;

            StringUtils.getFloat(deffAmt.format(trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2 + trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3));

            StringUtils.getFloat(deffAmt.format(trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2 + trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3));


            netSalesOrderAmount = netSalesOrderAmount + tempres;


            // When the line's own UOM key is in the map, units per case come from the "CS" entry's
            // eaConversion. Otherwise upcforPrinting is used.
            if (trxDetailsDO1.hashArrUoms != null && trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode + trxDetailsDO1.UOM) != null) {
                upc = trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode + "CS").eaConversion;
            } else {
                upc = trxDetailsDO1.upcforPrinting;
            }

            String totalLUom = "";
            if (trxDetailsDO1.hashArrUoms != null && trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode+trxDetailsDO1.UOM) != null) {

                // context must be a BaseActivity or this cast throws ClassCastException.
                totalLUom =((BaseActivity)context).getLowestUom(trxDetailsDO1.hashArrUoms).UOM;

            }

            double lowestPrice = 1.0;
            // A non-positive units-per-case is forced to 1 so the multiplier below is never zero
            // or negative.
            if (upc > 0) {
                lowestPrice = trxDetailsDO.get(index).priceUsedLevel1;
            }else {
                lowestPrice = 1.0;
                upc =1;
            }
            String msrp1 = "" + trxDetailsDO1.priceUsedLevel1 * StringUtils.getInt(upc + "");

            if (trxDetailsDO1.quantityLevel2 > 0) {
                quantityNCF = "+" + StringUtils.getInt(trxDetailsDO1.quantityLevel2 + "") + "/" + trxDetailsDO1.quantityLevel3;
                totalDailyUsedLF = totalDailyUsedLF + StringUtils.getInt(trxDetailsDO1.quantityLevel2 + "");
                totalWeeklyUsedLF = totalWeeklyUsedLF + StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
            } else if (trxDetailsDO1.quantityLevel3 > 0) {
                quantityNCF = "+0/ " + StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
                totalWeeklyUsedLF = totalWeeklyUsedLF + StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
            } else {
                quantityNCF = "+0/ " + StringUtils.getInt(trxDetailsDO1.quantityLevel1 + "");
                StringUtils.getInt(trxDetailsDO1.quantityLevel1 + "");
            }

            price1 = deffAmt.format(trxDetailsDO1.priceUsedLevel2);
            price2 = deffAmt.format(trxDetailsDO1.priceUsedLevel3);

            totalDistDisc += trxDetailsDO1.DistributorDiscount;

            totalCasesNew += StringUtils.getInt(trxDetailsDO1.quantityLevel2 + "");
            totalDiscount += StringUtils.roundFloat((trxDetailsDO1.totalDiscountAmount), 2);
            totalUnitNew += StringUtils.getInt(trxDetailsDO1.quantityLevel3 + "");
            totalOrderValue += tempres;


            totalTaxAmnt += trxDetailsDO1.taxAmount;
            String str = StringUtils.getStringFromDouble(trxDetailsDO1.taxPercentage);
            // Only the text before the first "." is kept, so the percentage is truncated, not
            // rounded: "12.75" prints as "12".
            String taxPercentage = str.split("\\.")[0];


            // line amount after discount, before excise and tax
            double netLineAmount = tempres;

            if (!(cdo.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())) {
                // Each sold item prints three rows: cases with case price, units with unit price,
                // then description. taxAmount is treated as including excise, so VAT shows as
                // taxAmount - exciseDutyAmount. For net 100, excise 10 and taxAmount 15 the
                // columns read 110, 5 and 115.
                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        new Object[]{trxDetailsDO1.itemCode.trim(),
                                "",
                                (int) trxDetailsDO1.quantityLevel2 + "/",
                                amountFormate.format(StringUtils.getDouble(price1)) + "/",
                                amountFormate.format((double) trxDetailsDO1.totalDiscountAmount),
                                amountFormate.format((double) trxDetailsDO1.exciseDutyAmount),
                                amountFormate.format(trxDetailsDO1.exciseDutyAmount + netLineAmount),

                                amountFormate.format(trxDetailsDO1.taxAmount - trxDetailsDO1.exciseDutyAmount) + " " + taxPercentage + "%",
                                amountFormate.format(trxDetailsDO1.taxAmount + netLineAmount)

                        }
                );

                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        new Object[]{"",
                                "",
                                trxDetailsDO1.quantityLevel3 + "",
                                amountFormate.format(StringUtils.getDouble(price2)),
                                "",
                                "",
                                "" ,
                                "",
                                ""
                        }
                );


                // Both descriptions are trimmed, so neither itemDescription nor itemAltDescription
                // may be null.
                headerText = headerText + String.format("%1$-5.5s %2$-70.70s  \r\n",
                        new Object[]{"",
                                trxDetailsDO1.itemDescription.trim() + " " + trxDetailsDO.get(index).itemAltDescription.trim()}
                );


            } else {

                UOMConversionFactorDO stckItem =null;
                // Unlike the sales branch, hashArrUoms is not null-checked here, so return lines
                // must carry a UOM map.
                if(trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode+TrxDetailsDO.getItemUomLevel1())!=null){
                    stckItem = trxDetailsDO1.hashArrUoms.get(trxDetailsDO1.itemCode+TrxDetailsDO.getItemUomLevel1());
                }

                // Pack size is the level-1 UOM conversion truncated to int. It stays 0 when the
                // entry is missing or truncates below 1, e.g. 0.5 -> 0.
                int ctnPck = 0;
                if (stckItem != null && (int) stckItem.eaConversion > 0) {
                    ctnPck = (int) stckItem.eaConversion;
                }

                // %-N.Ns pads and cuts each field to exactly N characters, which keeps columns
                // aligned. %12.12s right-justifies reason and batch. Item codes longer than 10
                // characters are cut.
                headerText = headerText + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        new Object[]{trxDetailsDO1.itemCode.trim(),
                                    "",
                                trxDetailsDO1.reason + "",
                                trxDetailsDO1.batchCode + "",
                                ctnPck + "",
                                (int) trxDetailsDO1.quantityLevel2 + "/",
                                amountFormate.format(StringUtils.getDouble(price1)) + "/",
                                amountFormate.format((double) trxDetailsDO1.exciseDutyAmount),
                                amountFormate.format(trxDetailsDO1.taxAmount - trxDetailsDO1.exciseDutyAmount) + " " + taxPercentage + "%",
                                amountFormate.format(trxDetailsDO1.taxAmount + netLineAmount)

                        }
                );

                headerText = headerText + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        new Object[]{"",
                                "",
                                "",
                                "",
                                "",
                                trxDetailsDO1.quantityLevel3 + "",
                                amountFormate.format( StringUtils.getDouble(price2)),
                                "",
                                "",
                                ""
                        }
                );


                headerText = headerText + String.format("%1$-5.5s %2$-70.70s  \r\n",
                        new Object[]{"",
                                trxDetailsDO1.itemDescription.trim() + " " + trxDetailsDO.get(index).itemAltDescription.trim()}
                );

            }

            // Cases are truncated per line but units are summed as floats and only truncated when
            // printed, e.g. units 1.5 + 1.5 prints 3.
            totalCases += (int) trxDetailsDO1.quantityLevel2;
            totalUnits += trxDetailsDO1.quantityLevel3;
            taxExcise = trxDetailsDO1.taxPercentage;
            taxIncludedExciseTotal += (trxDetailsDO1.exciseDutyAmount + netLineAmount);
            taxOnlyTotal += (trxDetailsDO1.taxAmount - trxDetailsDO1.exciseDutyAmount);
            netAmountTotal += trxDetailsDO1.taxAmount + netLineAmount;
            totalExciseAmount +=trxDetailsDO1.exciseDutyAmount;

        }
        // The call flags live on the instance and are never reset. The first call stores the
        // distributor discount on the header and sets isFirstObjCompleted. The second call sets
        // isSecondObjCompleted. Any later call leaves both true, so calls must be made in order on
        // the same object.
        if (!isFirstObjCompleted) {
            cdo.totalDistributorDiscountAmount = totalDistDisc;
        }
        if (isFirstObjCompleted)
            isSecondObjCompleted = true;
        else
            isFirstObjCompleted = true;

        // The dash literal is longer than 80 characters, and the .80 precision cuts it to exactly
        // 80.
        headerText = headerText + String.format("%1$-80.80s  \r\n", new Object[]{"------------------------------------------------------------------------------------------------------------------------------------------"});

        headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", new Object[]{"", "",
                context.getResources().getString(R.string.total)
        });

        if (!(cdo.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())) {

            headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    new Object[]{"",
                            "",
                            " Total ",
                            (int) totalCases + "/" + (int) totalUnits,
                            amountFormate.format((double) totalDiscount),
                            amountFormate.format((double) totalExciseAmount),
                            amountFormate.format((double) taxIncludedExciseTotal),
                            amountFormate.format((double) taxOnlyTotal),
                            amountFormate.format((double) netAmountTotal)
                    }
            );

            // This runs only when isSecondObjCompleted is still false, which in practice means the
            // first call on this object. It then prints an FOC heading and an all-zero total block
            // when the header has no FOC lines.
            if (!isSecondObjCompleted && !(cdo.isFOCExists)) {
                String fn = context.getResources().getString(R.string.foc);
                headerText = headerText + String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n",
                        new Object[]{"",
                                "",
                                " FOC " + fn,
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""
                        }
                );
                headerText = headerText + String.format("%1$-80.80s  \r\n",
                        new Object[]{"------------------------------------------------------------------------------------------------------------------------------------------"});

                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", new Object[]{"", "",
                        context.getResources().getString(R.string.total)
                });

                //Total
                headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                        new Object[]{"",
                                "",
                                " Total ",
                                "0/ 0",
                                "",
                                "0.00",
                                "0.00",
                                "0.00",
                                "0.00"
                        }
                );
            }

        // isFirstObjCompleted is always true here, because the lines just above set one of the two
        // flags on every call, so this empty "DAMAGED RETURN" block with zero totals depends only
        // on cdo.isReplacementExists.
        if (isFirstObjCompleted && !(cdo.isReplacementExists)) {
            //in case if damage return is not present
                String dmg = "DAMAGED RETURN " + context.getResources().getString(R.string.damage);
            headerText = headerText + String.format("%1$-70.70s  \r\n",
                    new Object[]{""});
            headerText = headerText + String.format("%1$-5.5s %2$-40.40s  \r\n",
                    new Object[]{"", dmg});
            headerText = headerText + String.format("%1$-80.80s  \r\n",
                    new Object[]{"------------------------------------------------------------------------------------------------------------------------------------------"});

            headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", new Object[]{"", "",
                    context.getResources().getString(R.string.total)
            });

            //Total
            headerText = headerText + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    new Object[]{"",
                            "",
                            " Total ",
                            "0/ 0",
                            "",
                            "0.00",
                            "0.00",
                            "0.00",
                            "0.00"
                    }
            );


            headerText = headerText + String.format("%1$-70.70s  \r\n",
                    new Object[]{""});
            headerText = headerText + String.format("%1$-70.70s  \r\n",
                    new Object[]{""});

        }



        }else {
            // Return totals leave the discount column blank and show excise, VAT and net totals.
            headerText = headerText + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                    new Object[]{"",
                            "",
                            "",
                            "",
                            "Total",
                            (int) totalCases + "/" + (int) totalUnits,
                            "",
                            amountFormate.format((double) totalExciseAmount),
                            amountFormate.format((double) taxOnlyTotal),
                            amountFormate.format((double) netAmountTotal),
                    }
            );

        }


        // The reset only touches counters this method never adds to. totalDiscount,
        // totalOrderValue, totalCasesNew, totalUnitNew and netSalesOrderAmount keep growing across
        // calls.
        String printData = headerText ;

        printData += "\r\n";
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0;

        // Splitting on "\n" leaves a trailing "\r" on every line. The text ends in "\r\n\r\n", and
        // trailing empty strings are dropped, so the last element is a lone "\r" that prints as a
        // blank line.
        return printData.split("\n");
    }
    private String[] printRetrunOrderDetailsInner(JourneyPlanDO p, TrxHeaderDO cdo) throws UnsupportedEncodingException, IOException {
        String headerText = "";
        headerText = headerText + "\r\n";
        headerText = headerText + "\r\n";
        headerText = headerText + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                new Object[]{"S.no",
                        "CUST ART CODE",
                        "ART SAP CODE",
                        "PRODUCT DESCRIPTION",
                        "BARCODE",
                        "UOM",
                        "RETURN QTY",
                        "REASON",
                        "REMARKS",
                        "EXPIRY DATE"}
        );
        headerText = headerText + writehorinzontaldivider();

        headerText = headerText + "\r\n";

        //building order items print body
        for (int i = 0, size = cdo.arrTrxDetailsDOs.size(); i < size; i++) {

            String UOMItem = cdo.arrTrxDetailsDOs.get(i).UOM + "";
            // UOM is cut to 5 characters to fit its column. A null UOM prints as "null".
            String UOMItemNo = UOMItem.length() > 5 ? UOMItem.substring(0, 5) : UOMItem;

            String msrpPrice = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).quantityLevel1);
            String reqQty = "";

            // Pending and rejected returns show the requested quantity, approved ones the approved
            // quantity, and every other status the collected quantity.
            if (cdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (cdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (cdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                reqQty = "" + deffAmt.format(cdo.arrTrxDetailsDOs.get(i).collectedBU);
            }
            String txCode = "";
            // Expiry is converted from yyyy-MM-dd to dd/MM/yyyy for printing.
            String expDT = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", cdo.arrTrxDetailsDOs.get(i).expiryDate);

            String itemName = cdo.arrTrxDetailsDOs.get(i).itemDescription.trim();
            // The name is cut to 16 characters even though its column is 21 wide, leaving spacing
            // before the barcode.
            if (itemName.length() > 16)
                itemName = itemName.substring(0, 16);


            // An empty note prints "N/A". Otherwise each "%" not followed by two hex digits
            // becomes "%25" so URLDecoder.decode does not throw IllegalArgumentException, e.g.
            // "50% off" -> "50%25 off" -> "50% off". A "+" still decodes to a space.
            // trxDetailsNote must not be null.
            String remarks = cdo.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("") ? "N/A" : "" + URLDecoder.decode(("" + cdo.arrTrxDetailsDOs.get(i).trxDetailsNote).replaceAll("%(?![0-9a-fA-F]{2})", "%25")).trim();
            String remarksNo = remarks.length() > 11 ? remarks.substring(0, 11) : remarks;

            // show the reason code instead of `other` in return order

            String reason = "" + cdo.arrTrxDetailsDOs.get(i).reason;
            // A reason of "Other" is replaced by the trimmed trxReasonCode unless that code is
            // empty.
            if (cdo.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase("Other")) {
                reason = cdo.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("") ? "" + cdo.arrTrxDetailsDOs.get(i).reason : "" + ("" + cdo.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
            }
            String reasonNo = reason.length() > 11 ? reason.substring(0, 11) : reason;

            String parentCompanyCode = cdo.arrTrxDetailsDOs.get(i).itemCode;

            txCode = getItemCode("" + parentCompanyCode.trim());

            // The serial number is an Integer, and %s formats it through its string form.
            headerText = headerText + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                    new Object[]{i + 1,
                            "",
                            "" + txCode,
                            "" + itemName,
                            "N/A",
                            UOMItemNo,
                            reqQty,
                            reasonNo,
                            remarksNo,
                            expDT}
            );
        }

        // %68.68s right-justifies the 68-dash rule, so it prints exactly 68 characters.
        headerText = headerText + String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------");
        String printData = headerText;
        printData += "\r\n";
        return printData.split("\n");
    }

    /**
     * Returns a new bitmap larger by borderSize on every side, filled white, with the source drawn
     * at the offset, e.g. 100x50 with border 10 becomes 120x70. The source bitmap is not changed.
     */
    private Bitmap addWhiteBorder1(Bitmap bitmap, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bitmap.getWidth() + borderSize * 2, bitmap.getHeight() + borderSize * 2, bitmap.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, borderSize, borderSize, null);

        return bmpWithBorder;
    }

}
