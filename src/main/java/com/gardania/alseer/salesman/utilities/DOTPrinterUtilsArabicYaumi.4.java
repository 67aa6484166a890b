package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

public class DOTPrinterUtilsArabicYaumi {
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private int maxPrintLenth = 66;
    public boolean isPageFinished = false;

    private int linePrintedCount = 0;
    private DecimalFormat percentFormat;

    private Context context;
    private arabic864 Arabic6822;
    double totalQtyReturn;
    double totalAmount;

    private DecimalFormat amountFormate;
    private DecimalFormat deffAmt;

    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws
            UnsupportedEncodingException, IOException {
        addNewLines(2);
        String format2 = String.format("", "",
                "", "", "PRODUCT DESCRIPTION", "", "", "", "PRICE", "TOTAL TAX", "AMOUNT",
                "REASON",
                "REMARKS", "EXPIRY DATE");
        writeTextCompressBold(format2);
        writehorinzontaldivider();
        maxPrintLenth = maxPrintLenth - 2;
        addNewLines(1);
        // Print detail rows until the page has no room left for the totals block
        for (int optr = linePrintedCount; optr < thdo.arrTrxDetailsDOs
                .size(); optr++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth
                    + 4)) {
                String uom = "";
                uom = "" + thdo.arrTrxDetailsDOs.get(optr).UOM;
                int size = uom.length();

                String collectedQty = "" + percentFormat
                        .format(thdo.arrTrxDetailsDOs.get(optr).quantityLevel1);
                String qty = "";
                if (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs
                            .get(optr).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs
                            .get(optr).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs
                            .get(optr).approvedBU);
                } else {
                    qty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(optr).collectedBU);
                }

                int len = qty.length();
                totalQtyReturn += StringUtils.getDouble(qty);
                totalAmount += StringUtils.getDouble(qty) * thdo.arrTrxDetailsDOs.get(optr).priceUsedLevel1 + thdo.arrTrxDetailsDOs.get(optr).taxAmount;
                String exp = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(optr).expiryDate);
                String des = thdo.arrTrxDetailsDOs.get(optr).itemDescription.trim();
                if (des.length() > 16) {
                    des = des.substring(0, 16);
                }
                String pcode = "";
                if (!thdo.arrTrxDetailsDOs.get(optr).unitBarCode.equalsIgnoreCase("")) {
                    pcode = "" + thdo.arrTrxDetailsDOs.get(optr).unitBarCode.trim();
                }
                if (pcode.length() > 10) {
                    pcode = pcode.substring(0, 10);
                }
                String returnReason = "";
                if (!thdo.arrTrxDetailsDOs.get(optr).trxDetailsNote.equalsIgnoreCase("")) {
                    returnReason = "" + URLDecoder.decode(("" + thdo.arrTrxDetailsDOs.get(optr).trxDetailsNote).replaceAll("", "%25")).trim();
                }
                if (returnReason.length() > 11) {
                    returnReason = returnReason.substring(0, 11);
                }

                String returnReasonCode = "";
                returnReasonCode += thdo.arrTrxDetailsDOs.get(optr).reason;
                if (thdo.arrTrxDetailsDOs.get(optr).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    if (!thdo.arrTrxDetailsDOs.get(optr).trxReasonCode.equalsIgnoreCase("")) {
                        returnReasonCode = "" + ("" + thdo.arrTrxDetailsDOs.get(optr).trxReasonCode).trim();
                    } else {
                        returnReasonCode = "" + thdo.arrTrxDetailsDOs.get(optr).reason;
                    }
                }

                if (returnReasonCode.length() > 11) {
                    returnReasonCode = returnReasonCode.substring(0, 11);
                }

                String customerItemCode = "";
                if (!(thdo.arrTrxDetailsDOs.get(optr).custArtCode == null ||
                        thdo.arrTrxDetailsDOs.get(optr).custArtCode.equalsIgnoreCase("") ||
                        thdo.arrTrxDetailsDOs.get(optr).custArtCode.equalsIgnoreCase("null"))) {
                    customerItemCode += getItemCode(thdo.arrTrxDetailsDOs.get(optr).custArtCode);
                }

                String format3 = String.format("", (optr + 1), "",
                        getItemCode("" + thdo.arrTrxDetailsDOs.get(optr).itemCode.trim()),
                        des,
                        deffAmt.format(thdo.arrTrxDetailsDOs.get(optr).exciseDutyAmount),
                        uom, "" + qty, deffAmt.format(thdo.arrTrxDetailsDOs.get(optr).priceUsedLevel1),
                        ((deffAmt.format(thdo.arrTrxDetailsDOs.get(optr).taxAmount - thdo.arrTrxDetailsDOs.get(optr).exciseDutyAmount) +
                                "(" + percentFormat.format(thdo.arrTrxDetailsDOs.get(optr).taxPercentage) + "%)")),
                        deffAmt.format(StringUtils.getDouble("" + qty) * thdo.arrTrxDetailsDOs.get(optr).priceUsedLevel1 + thdo.arrTrxDetailsDOs.get(optr).taxAmount),
                        returnReasonCode, returnReason,
                        exp);
                writeTextCompressBold(format3);
                String lbl2 = String.format("", "");
                writeTextCompressBold(lbl2);
                if (!thdo.arrTrxDetailsDOs.get(optr).itemAltDescription.equalsIgnoreCase("")) {
                    writeTextCompressBold(Arabic6822.Convert("" + thdo.arrTrxDetailsDOs.get(optr).itemAltDescription, false));
                } else {
                    writeTextCompressBold("" + thdo.arrTrxDetailsDOs.get(optr).itemAltDescription);
                }
                addNewLines(1);
                maxPrintLenth--;

                linePrintedCount++;
            } else {
                break;
            }
        }

        String format3 = String.format("", "", "==================================================================");
        writeTextCompressBold(format3);
        String format4 = String.format("", "", "", "", "",
                "TOTAL",
                "", deffAmt.format(totalQtyReturn), "", "", deffAmt.format(totalAmount), "", "", "");
        writeTextCompressBold(format4);
        maxPrintLenth = maxPrintLenth - 2;
        if (linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth
                    + 3)) {
                addNewLines(1);
            }
            //Print Total Amount, Discount Amount, Tax Amount
            String printText = String.format("", "TOTAL AMOUNT",
                    amountFormate.format(thdo.totalAmount), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);

            printText = String.format("",
                    "DISCOUNT AMOUNT", amountFormate.format(thdo.totalDiscountAmount +
                            thdo.totalPromoDiscountAmount), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);
            printText = String.format("",
                    "EXCISE DUTY AMOUNT", amountFormate.format(thdo.totalExciseDutyAmount), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);

            double vatAmt = StringUtils.roundDouble(StringUtils.getDouble(thdo.Attribute1), 2);
            if (vatAmt <= 0) {
                vatAmt = thdo.invoiceTAXAmount;
            }

            writeTextLarge(String.format("", "INVOICE VAT AMOUNT(" + thdo.Attribute2 + "%)", "+" + amountFormate.format(vatAmt), ""));
            addNewLines(1);

            printText = String.format("", "TAX AMOUNT",
                    amountFormate.format((thdo.totalTAXAmount - thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount) - vatAmt), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);

            double netamt = StringUtils.roundDouble(thdo.totalAmount, 2) + StringUtils.roundDouble((thdo.totalTAXAmount + thdo.invoiceTAXAmount), 2) - StringUtils.roundDouble((thdo.totalDiscountAmount + thdo.totalPromoDiscountAmount), 2);

            printText = String.format("", "NET AMOUNT", amountFormate.format(netamt), "");
            writeTextLarge(printText);
            addArabicPaddingLeft("", 32);
            linePrintedCount = 0;
            isPageFinished = true;
        }

        while (isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }

        String printText = String.format("", "--------------------------------------------------------------------");
        writeTextLarge(printText);
        addNewLines(1);
    }
}
