package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DOTPrinterUtilsArabic
{

    private boolean isFirstObjCompleted;
    int count;
    private int orderPageCount;
    private boolean isSecondObjCompleted;
    double totalNetAmount;
    float totalOrderValue;
    float totalOrderValue_ORD;
    float totalOrderValue_WST;
    float totalQuantity;
    float totalPrice;
    float totalSalesPrice;
    double totalDiscount;
    double totalDiscount_ORD;
    double totalDiscount_WST;
    double totalDistributorDisc;
    double totalTaxAmount;
    double totalTaxAmount_ORD;
    double totalTaxAmount_WST;
    double totalExciseDutyAmount;
    float totalSalesPriceAfDiscount;
    float totalSalesPriceAfDiscount_ORD;
    float totalSalesPriceAfDiscount_WST;
    private double netSalesOrderAmount;

    private int maxPrintLenth=60;
    private int linePrintedCount=0;
    private DecimalFormat deffAmt;

    float totalUnitNew;
    float totalCasesNew;
    public boolean isPageFinished;
    private Context context;
    private boolean isFirstObjCompletedRPL, isSecondObjCompletedRPL;
    private DecimalFormat amountFormate;
    private int remainingLineCount;
    private int printedLinesGlobal;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private double totalSalesOrderPrice;
    float totalDiscountAmount=0;


    /**
     * Prints the replacement item table. Running totals are instance fields, so they build up
     * across calls until every line of trxDetailsDOs has been counted in linePrintedCount; only
     * then is the TOTAL row written.
     */
    private void printOrderDetailsItemInnerArabicFull_REPL(TrxHeaderDO transHeaderObj,
                                                  ArrayList<TrxDetailsDO> trxDetailsDOs,
                                                  String tranType,
                                                  int page,
                                                  ArrayList<RoundDO> roundDoArrayList,
                                                  boolean isReprints, boolean isItemPrinted,
                                                  HashMap<String, String> itemMastersDescMap)
        throws UnsupportedEncodingException, IOException
    {


        float taxPercentage = 0;

        if(transHeaderObj.arrTrxDetailsDOs != null && transHeaderObj.arrTrxDetailsDOs.size() >0) {
            for(TrxDetailsDO obj : transHeaderObj.arrTrxDetailsDOs) {
                if(obj.taxPercentage > 0) {
                    taxPercentage = obj.taxPercentage;

                    break;
                }
            }
        }

        // The Arabic heading row is written only for Saudi currency. Each label is padded to its
        // column width and the row is ended with one newline.
        if(transHeaderObj.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI))
        {
            int[] alignments =
                    new int[]{3, 10, 31, 10, 5, 6, 11, 12, 5, 8, 12, 12
                    };
            String totalPriceLabelAr = context.getResources().getString(R.string.sl_no_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[0]);

            totalPriceLabelAr = context.getResources().getString(R.string.item_code_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[1]);
            totalPriceLabelAr = context.getResources().getString(R.string.item_desc_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[2]);
            totalPriceLabelAr = context.getResources().getString(R.string.list_price_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[3]);
            totalPriceLabelAr = context.getResources().getString(R.string.uom_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[4]);
            totalPriceLabelAr = context.getResources().getString(R.string.qty_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[5]);
            totalPriceLabelAr = context.getResources().getString(R.string.sell_price_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[6]);

            totalPriceLabelAr = context.getResources().getString(R.string.amount_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[7]);

            totalPriceLabelAr = context.getResources().getString(R.string.vat_percent_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 5);

            totalPriceLabelAr = context.getResources().getString(R.string.vat_amount_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 8);

            totalPriceLabelAr = context.getResources().getString(R.string.amount_incl_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 12);
            totalPriceLabelAr = context.getResources().getString(R.string.reason_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 12);
            addNewLines(1);

        }

        // Column layout shared by the header rows and the item rows
        String detailFormat = "%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n";

        String str = "";
        str = String.format(detailFormat, "SNo", "Item",
                "Description", "List Price", "UOM",
                "Qty", " Sell", "Amount", "VAT%",
                "Vat Amount","Amount Incl","Reason");

        writehorinzontaldivider();
        writeTextCompressBold(str);
        str = "";

        // This second header line carries the wrapped half of two-word headings: "Price" under
        // Sell and "VAT" under Amount Incl.
        str = String.format(detailFormat, "", "",
                "", "", "",
                "", "Price", "", "",
                "","VAT  ","");
        writeTextCompressBold(str);
        str = "";

        writehorinzontaldivider();
        // maxPrintLenth is a line budget. The header block takes 4 of it and each item takes 2,
        // for the item row plus the barcode row.
        maxPrintLenth = maxPrintLenth-4;
        addNewLines(1);

        int bottomPadding = 12;
        // printedLinesGlobal grows by one per item across calls. After exactly 12, the second
        // object is marked complete before any new rows are added.
        int merginalSpace = bottomPadding - printedLinesGlobal;

        if(merginalSpace == 0)
        {
            isSecondObjCompletedRPL = true;
        }

        for (int j = 0; j < trxDetailsDOs.size(); j++)
        {
            remainingLineCount--;
            printedLinesGlobal++;
            TrxDetailsDO trxDetail = trxDetailsDOs.get(j);

            count++;
            float upc;

            float quantity = trxDetail.quantityLevel1;
            float unit_conversions;
            float totalDiscountAmount = trxDetail.totalDiscountAmount;
            // Line gross is price times quantity, and VAT is added after the discount. For
            // example, 5.5 x 4 = 22, less 2 discount = 20, plus 1 tax = 21.
            float totalPrice_ = (float) trxDetail.priceUsedLevel1 * quantity;

            float salesPrice = ((float) totalPrice_)-totalDiscountAmount;
            double salesPriceDouble = salesPrice;
            float salesPriceWithVat= (float) (salesPriceDouble+trxDetail.taxAmount);
            // The net line amount is rounded through amountFormate and parsed back. It adds excise
            // duty but not VAT.
            double totalNetLineitemAmt = StringUtils.getDouble(amountFormate.format(salesPriceDouble + trxDetail.exciseDutyAmount));
            netSalesOrderAmount=netSalesOrderAmount + salesPriceWithVat;

            String ItemCode="",ItemDesc="";

            ItemCode = trxDetail.UOM;

            // Units per case come from the UOM map keyed by itemCode+UOM, falling back to
            // upcforPrinting.
            if(trxDetail.hashArrUoms!=null && trxDetail.hashArrUoms.get(trxDetail.itemCode+trxDetail.UOM)!=null)
                upc = trxDetail.hashArrUoms.get(trxDetail.itemCode+trxDetail.UOM).eaConversion;
            else
                upc = trxDetail.upcforPrinting;

            if(trxDetail.hashArrUoms != null && (trxDetail.hashArrUoms.get(trxDetail.itemCode+trxDetail.UOM) != null)){
                String lowestUom = ((BaseActivity)context).getLowestUom(trxDetail.hashArrUoms).UOM;
            }

            // A zero or negative conversion is replaced by 1.
            if(upc > 0)
            {
                unit_conversions = upc;
            } else {
                unit_conversions = 1;
            }

            String unitPrice = "" + trxDetail.priceUsedLevel1 * StringUtils.getInt("" + unit_conversions);

            ItemDesc = "" + trxDetail.itemDescription;

            String sellPrice = "",strTemp1="";
            if(trxDetail.quantityLevel2>0)
                strTemp1 = "+"+StringUtils.getInt(""+trxDetail.quantityLevel2)+ "/"+trxDetail.quantityLevel3;
            else if(trxDetail.quantityLevel3>0){
                strTemp1 = "+0/ "+StringUtils.getInt(""+trxDetail.quantityLevel3);
            }else{
                strTemp1 = "+0/ "+StringUtils.getInt(""+trxDetail.quantityLevel1);
            }

            sellPrice = deffAmt.format(trxDetailsDOs.get(j).priceUsedLevel1);

            // Cases and units are taken from quantityLevel2 and quantityLevel3 through an int
            // parse, which drops any fraction.
            totalCasesNew = totalCasesNew + (float) StringUtils.getInt("" + trxDetailsDOs.get(j).quantityLevel2);
            totalDiscount =
                            totalDiscount + (double) StringUtils.roundFloat(trxDetail.totalDiscountAmount,2);
            totalTaxAmount = totalTaxAmount + trxDetailsDOs.get(j).taxAmount;
            totalExciseDutyAmount = totalExciseDutyAmount + trxDetailsDOs.get(j).exciseDutyAmount;
            totalUnitNew = totalUnitNew + (float) StringUtils.getInt("" + trxDetailsDOs.get(j).quantityLevel3);

            totalDistributorDisc = totalDistributorDisc + trxDetail.DistributorDiscount;
            totalNetAmount = totalNetAmount+totalNetLineitemAmt;
            totalOrderValue = totalOrderValue +totalPrice_;
            totalQuantity = totalQuantity+ trxDetailsDOs.get(j).quantityLevel1;
            totalPrice = (float) (totalPrice+trxDetailsDOs.get(j).priceUsedLevel1);
            totalSalesPrice = totalSalesPrice + totalPrice_;
            totalSalesPriceAfDiscount = totalSalesPriceAfDiscount + salesPrice;


            // These copy the combined running totals at this point rather than adding only this
            // type's lines. Any other tranType leaves both sets unchanged.
            if (tranType.equalsIgnoreCase("Sales"))
            {
                totalOrderValue_ORD = totalOrderValue;
                totalDiscount_ORD = totalDiscount;
                totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
                totalTaxAmount_ORD = totalTaxAmount;
            } else if (tranType.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {

                totalOrderValue_WST = totalOrderValue;
                totalDiscount_WST = totalDiscount;
                totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
                totalTaxAmount_WST = totalTaxAmount;
            }

            String listPrice;

            int convertedUnits;

            // This is the absolute value of the quantity, truncated to int. It is negated again in
            // the Qty column.
            if(trxDetail.quantityLevel1 < 0 ) {
                convertedUnits = (int) (trxDetail.quantityLevel1 * -1);
            } else {
                convertedUnits = (int) trxDetail.quantityLevel1;
            }

            // The list price is printed as a positive value even when the selling price is
            // negative.
            if(StringUtils.getDouble(sellPrice) < 0) {
                listPrice = ""+ (StringUtils.getDouble(sellPrice)* (-1));

            } else {
                listPrice = sellPrice;
            }

             // This is the discount per unit, and the guard keeps a zero or negative quantity from
             // dividing. For example, a discount of 2 on 4 units gives 0.5, so a price of 5.5
             // shows Sell as -5.00.
             float itemDiscount = trxDetail.quantityLevel1>0?trxDetail.totalDiscountAmount/trxDetail.quantityLevel1:0;

            // Item column shows the mapped code when the map has one for this item
            String strName = itemMastersDescMap != null && itemMastersDescMap.containsKey(trxDetail.itemCode)
                    ? itemMastersDescMap.get(trxDetail.itemCode) : "" + trxDetail.itemCode;

            StringBuilder strBuilder = new StringBuilder();
            {
                // The Qty and Sell columns are negated, so a quantity of 3 prints as -3. Amount
                // truncates quantity to int before multiplying, so 2.5 units at 4.00 with no
                // discount gives 8.00.
                strBuilder.append(String.format(detailFormat, "" + (j + 1), strName, ItemDesc,
                        amountFormate.format(StringUtils.getDouble(listPrice)),

                        ItemCode, -convertedUnits,
                        amountFormate.format(-(StringUtils.getDouble(sellPrice) - itemDiscount)),
                        amountFormate.format(((int) trxDetail.quantityLevel1 * StringUtils.getDouble(sellPrice)) - totalDiscountAmount),
                        amountFormate.format(trxDetail.taxPercentage),
                        amountFormate.format(trxDetail.taxAmount), amountFormate.format(salesPriceWithVat),
                        trxDetail.reason));
            }

            writeTextCompressBold(strBuilder.toString());

            writeTextCompressBold("" + String.format(detailFormat, "", "",
                    trxDetail.unitBarCode, "", "", "", "", "", "", "", "", ""));
            // Each item writes two lines, the detail row and the barcode row, so the budget drops
            // by 2.
            maxPrintLenth = maxPrintLenth - 2;

            linePrintedCount++;
        }

        // The header's distributor discount is set only while the first replacement object is
        // still incomplete. It holds the running total so far.
        if(!isFirstObjCompletedRPL)
        {
            transHeaderObj.totalDistributorDiscountAmount = totalDistributorDisc;
        }

        orderPageCount++;
        // This is reached only after every detail line has been counted. The counters and
        // completion flags are reset or set here, so the next call starts a new table.
        if (linePrintedCount >= trxDetailsDOs.size())
        {
            linePrintedCount = 0;
            isFirstObjCompleted = true;
            orderPageCount = 0;
            printedLinesGlobal = 0;
            transHeaderObj.isReplacementPrinted = true;
            isFirstObjCompleted = true;
            isFirstObjCompletedRPL = true;
            isSecondObjCompleted = true;
            isSecondObjCompletedRPL = true;

            isPageFinished = true;

            if(transHeaderObj.arrTrxDetailsDOs.size() <= 0 && transHeaderObj.arrReplacementTrxDetailsDOs.size() == printedLinesGlobal)
            {
                isPageFinished = true;
            }

            String documentSummery = "";

            writehorinzontaldoubledivider();
            maxPrintLenth--;

            // The incl-VAT total is after-discount plus tax. For example, 20 + 1 = 21.
            documentSummery = String.format("%1$-10.10s %2$-27.27s %3$1.1s %4$9.9s %5$11.11s %6$9.9s %7$10.10s %8$12.12s %9$12.12s %10$10.10s %11$10.10s\r\n"
                    , "", "TOTAL", "", "", "", "", "",
                    amountFormate.format(totalSalesPriceAfDiscount), amountFormate.format(totalTaxAmount),
                    ""+amountFormate.format(totalSalesPriceAfDiscount+totalTaxAmount), "");
            writeTextCompressBold(documentSummery);
            maxPrintLenth--;

            // The header keeps these totals for use after printing.
            transHeaderObj.replacementAmount = totalSalesPriceAfDiscount;
            transHeaderObj.replacementTaxAmount = totalTaxAmount;
            addNewLines(1);

            // The quantity counters are cleared here once the summary has been written.
            totalQuantity = 0.00f;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;

        }
    }


}
