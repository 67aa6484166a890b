package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DOTPrinterUtilsArabicYaumi {

    private int maxPrintLenth = 66;
    private static int maxbottomLenth = 20, maxTotalDetailLenth = 10;

    private float netSalesOrderAmount;

    private int totalQty;
    float totalCasesNew;
    float totalUnitNew;
    float totalOrderValue;
    double totalNetAmount;
    double totalTaxAmount;
    double totalExciseDutyAmount;
    double totalAmount;
    double totalDistributorDisc;
    float totalDiscount;
    float totalDiscountAmount = (float) 0.0;
    private int linePrintedCount = 0;
    double totalQtyReturn;
    private float totalSalesOrderPrice;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private int totaUnitQty;
    private int totalCaseQty;
    int count = 0;
    private int orderPageCount = 0;
    public boolean isPageFinished = false;
    private DecimalFormat amountFormate, percentFormat, deffAmt;
    private Context context;

    private void printRetrunOrderDetailsInnerArabicFull(
            JourneyPlanDO jpdo, TrxHeaderDO thdo
    ) throws UnsupportedEncodingException, IOException {

        int partialEmptyLines = 2;
        addNewLines(partialEmptyLines);

        String headerp = String.format(
                "", "", thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0 ? "Return Sales - " + (thdo.arrTrxDetailsDOs.get(0).reason.toLowerCase().contains("") ? "" : "Good") : "Return Sales - ", ""
        );
        writeTextLarge(headerp);

        partialEmptyLines = 1;
        addNewLines(partialEmptyLines);
        addNewLines(partialEmptyLines);

        String heading = String.format(
                "",
                "ITEM/Inv",
                "DESCRIPTION",
                "REASON",
                "UNIT",
                "PRICE",
                "",
                "QTY",
                "",
                "",
                "TOTAL Amt"
        );
        writeTextCompressBold(heading);

        addNewLines(1);
        writehorinzontaldivider();
        maxPrintLenth = maxPrintLenth - 2;
        addNewLines(1);
        double taxPercentage = thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0
                ? thdo.arrTrxDetailsDOs.get(0).taxPercentage : 0;
        double tqtyTotal = 0;
        double tPriceTotal = 0;
        double tTaxTotal = 0;
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 4); i++) {

            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            String UOMDesc = "" + thdo.arrTrxDetailsDOs.get(i).UOM;
            int UOMDescLenth = UOMDesc.length();
            String orderQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).quantityLevel1);
            // the returned quantity depends on the approval state of the return
            String returnQty;
            if (thdo.trxStatus == thdo.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (thdo.trxStatus == thdo.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (thdo.trxStatus == thdo.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                returnQty = "" + percentFormat.format(thdo.arrTrxDetailsDOs.get(i).collectedBU);
            }

            int returnQtyLenth = returnQty.length();
            double qty;
            qty = StringUtils.getDouble(returnQty);

            totalQtyReturn += qty;
            totalAmount += (qty * tddo.priceUsedLevel1) + tddo.taxAmount;
            tTaxTotal += (tddo.taxAmount - tddo.exciseDutyAmount);
            double excisePrice1 = tddo.exciseDutyAmount;
            tPriceTotal += (tddo.priceUsedLevel1);
            tqtyTotal += tddo.quantityLevel1;

            String ExpDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", tddo.expiryDate);

            String desc = "" + tddo.itemDescription.trim();

            if (desc.length() > 16) {
                desc = desc.substring(0, 16);
            }
            String upc = "";
            if (!thdo.arrTrxDetailsDOs.get(i).unitBarCode.equalsIgnoreCase("")) {
                upc = "" + tddo.unitBarCode.trim();
            }
            int upcLenth = upc.length();
            if (upcLenth > 10) {
                upc = upc.substring(0, 10);
            }
            String reasonCode = "";
            if (!tddo.trxDetailsNote.equalsIgnoreCase("")) {
                reasonCode = ""
                        + URLDecoder.decode(""
                        + tddo.trxDetailsNote.replaceAll("", ""));
                reasonCode = reasonCode.trim();
            }
            int reasonlen = reasonCode.length();

            String reason = "" + thdo.arrTrxDetailsDOs.get(i).reason;
            if (tddo.reason
                    .equalsIgnoreCase(context
                            .getResources()
                            .getString(R.string.ReturnReasonOther))) {
                if (!tddo.trxReasonCode
                        .equalsIgnoreCase("")) {
                    reason = "" + ("" + tddo.trxReasonCode)
                            .trim();
                } else {
                    reason = ""
                            + tddo.reason;
                }
            }
            if (reason.length() > 11) {
                reason = reason.substring(0, 11);
            }
            String customerCode = "";
            if (tddo.custArtCode != null
                    && !tddo.custArtCode
                    .equalsIgnoreCase("")
                    && !tddo.custArtCode
                    .equalsIgnoreCase("null")) {

                customerCode = getItemCode(tddo.custArtCode);
            }

            String CaseQty = "";
            if (tddo.quantityLevel2 > 0) {
                CaseQty = ""
                        + StringUtils.getInt(""
                        + tddo.quantityLevel2)
                        + ""
                        + tddo.quantityLevel3;
            } else if (tddo.quantityLevel3 > 0) {
                CaseQty = ""
                        + StringUtils.getInt(""
                        + tddo.quantityLevel3);
            } else {
                CaseQty = ""
                        + StringUtils.getInt(""
                        + tddo.quantityLevel1);
            }
            float f = StringUtils.getInt("" + tddo.quantityLevel2);
            float f1 = tddo.quantityLevel3;
            UOMConversionFactorDO ueo = null;
            if (tddo.hashArrUoms != null) {
                ueo = tddo.hashArrUoms.get(tddo.itemCode+TrxDetailsDO.getItemUomLevel1());
            }

            if (ueo != null && (int) ueo.eaConversion > 0) {
                f1 = (ueo.eaConversion);
            }

            String singleCaseQty = "" + (int) tddo.quantityLevel1;
            String cesAMount = amountFormate.format(tddo.taxAmount
                    - tddo.exciseDutyAmount);
            String totalAMt = deffAmt.format((qty * tddo.priceUsedLevel1) + tddo.taxAmount);

            String rowitem = String.format(
                    "",
                    getItemCode("" + tddo.itemCode.trim()),
                    desc,
                    reason,
                    "" + tddo.UOM,
                    deffAmt.format(tddo.priceUsedLevel1),
                    "",
                    singleCaseQty,
                    "",
                    cesAMount,
                    totalAMt
            );
            writeTextCompressBold(rowitem);
            writeTextCompressBold(String.format("", ""));
            if (!tddo.itemAltDescription.equalsIgnoreCase("")) {
                addNewLines(1);
            } else {
                writeTextCompressBold(tddo.itemAltDescription);
            }
            addNewLines(1);
            maxPrintLenth--;
            this.linePrintedCount++;
        }
        writeTextCompressBold(String.format("", "",
                "=================================================================="));
        String strrr = "";
        strrr += String
                .format(

                        "",
                        "",
                        "",
                        "",
                        "TOTAL",
                        deffAmt.format(tPriceTotal),
                        "",
                        "" + (int) tqtyTotal,
                        "",
                        deffAmt.format(tTaxTotal),
                        deffAmt.format(totalAmount)
                );
        writeTextCompressBold(strrr);
        maxPrintLenth = maxPrintLenth - 2;
        if (this.linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                addNewLines(1);
            }

            addNewLines(2);

            String Leftside1 = "" + String.format("", "Gross Sales", "" + amountFormate.format(thdo.totalAmount));
            writeTextLarge(Leftside1);
            addNewLines(1);


            String Leftside2 = "" + String.format("", "Redistribution Fee", "" + amountFormate.format(thdo.totalDistributorDiscountAmount));
            writeTextLarge(Leftside2);
            addNewLines(1);


            String Leftside3 = "" + String.format("", "" + amountFormate.format(taxPercentage) + " @ net Sales", "" + amountFormate.format(thdo.totalTAXAmount - thdo.totalExciseDutyAmount));
            writeTextLarge(Leftside3);
            addNewLines(1);


            String Leftside4 = "" + String.format("", "Excise Duty", "" + amountFormate.format(thdo.totalExciseDutyAmount));
            writeTextLarge(Leftside4);
            addNewLines(1);

            writeTextLarge(String.format(
                            "", "--------------------------------------------------------------------")
            );
            String Leftside5 = ("" + String.format("", "Net Amount", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount)));
            writeTextLarge(Leftside5);
            addNewLines(1);


            String Leftside6 = ("" + String.format("", "Others", "" + amountFormate.format(thdo.totalOtherDiscountAmount)));
            writeTextLarge(Leftside6);
            addNewLines(1);
            String Leftside7 = ("" + String.format("", "Total Net Invoice Amount", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount - thdo.totalOtherDiscountAmount + thdo.totalTAXAmount)));
            writeTextLarge(Leftside7);
            addNewLines(1);
            maxPrintLenth--;
            this.linePrintedCount = 0;
            isPageFinished = true;
        }
        while (isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }
        writeTextLarge(String.format(
                "",
                "--------------------------------------------------------------------")
        );
        addNewLines(1);
    }

    public String getItemCode(String code) {
        String ItemCode = code.replaceFirst("", "");
        return ItemCode;
    }

    private void printAccRecInner(Vector<AccountReceivablePrintDO> pdoArrayList2) throws UnsupportedEncodingException,
            IOException {
        String heading = String.format("",
                "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.",
                "AMNT PAID");
        writeTextLarge(heading);

        writehorinzontaldividerlargenew();
        float totalamtpaid = 0;
        addNewLines(1);
        for (int i = this.linePrintedCount; i < pdoArrayList2.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1); i++) {
            AccountReceivablePrintDO pdo = pdoArrayList2.get(i);
            String date[] = pdo.InvoiceDate.split("");
            String rowAccumisons = String.format("",
                    pdo.InvoiceNumber, "" + date[0],
                    pdo.InvoiceAmount, pdo.InvoiceBalance,
                    pdo.AmountPaid);
            writeTextLarge(rowAccumisons);
            totalamtpaid = totalamtpaid + (Float.parseFloat(pdo.AmountPaid));
            this.linePrintedCount++;
        }
        if (this.linePrintedCount >= pdoArrayList2.size()) {
            this.linePrintedCount = 0;
            if (isFirstObjCompleted) {
                isPageFinished = true;
            } else {
                isFirstObjCompleted = true;
            }
            String totalcaseunit = String.format("", "",
                    "==========================");
            writeTextLarge(totalcaseunit);
            String Tamt = String.format("", "", "", "",
                    "TOTAL AMNT PAID", totalamtpaid);
            writeTextLarge(Tamt);
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }


    /**
     * displaying the content of the order products in a receipt line.
     *
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    private void printOrderDetailsItemInnerArabicFull(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> list, String orderType, int preLinePrintedCount, ArrayList<RoundDO> arrRoundDOs, boolean isConversionFactorPrinted) throws UnsupportedEncodingException, IOException {
        int tSingQty = 0;

        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6)) {
            if (orderType.equalsIgnoreCase("Sales")) {
                String descriontitlep = String.format("", "", orderType, "");
                writeTextLarge(descriontitlep);
                addNewLines(1);
            } else if (orderType.equalsIgnoreCase(AppConstants.FOC)) {
                String descriontitlep = String.format("", "", orderType, "");
                writeTextLarge(descriontitlep);
                addNewLines(1);
            } else if (orderType.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
                String descriontitlep = String
                        .format("", "",
                                orderType, "");
                writeTextLarge(descriontitlep);
                addNewLines(1);
            } else {
                String descriontitlep = String.format("", "", orderType);
                writeTextLarge(
                        descriontitlep);
                maxPrintLenth--;
            }
            String heading = String
                    .format("",
                            "ITEM/Inv",
                            "DESCRIPTION",
                            "",
                            "UNIT",
                            "PRICE",
                            "",
                            "QTY",
                            "",
                            "",
                            "TOTAL Amt");
            writeTextCompressBold(heading);
            addNewLines(1);
            writehorinzontaldivider();
            maxPrintLenth = maxPrintLenth - 3;

            addNewLines(1);
            boolean isFlag = false;
            // lines reserved at the bottom of the page while printing the first object
            int reservedLines = 0;
            if (!isFirstObjCompleted) {
                int noOfPages = list.size() / 12;
                if (noOfPages > orderPageCount) {
                    reservedLines = 6;
                } else {
                    reservedLines = -2;
                    isFlag = true;
                }
            }
            for (int i = linePrintedCount; i < list.size()
                    && isPageAvailable(maxbottomLenth + maxTotalDetailLenth - reservedLines); i++) {
                TrxDetailsDO tddo = list.get(i);
                count = count + 1;
                float totalItemDiscAmt = tddo.totalDiscountAmount;
                float qty = tddo.quantityLevel1;
                float priceCost = (float) tddo.priceUsedLevel1;
                float TotalOrder = (float) ((tddo.priceUsedLevel1 * tddo.quantityLevel1) + tddo.taxAmount);
                double total = ((priceCost) * qty - totalItemDiscAmt) + tddo.exciseDutyAmount;
                netSalesOrderAmount += TotalOrder;
                int caseQty = (int) (tSingQty + tddo.quantityLevel1);
                tSingQty = caseQty;
                String SingleUnituom = tddo.UOM;

                // Attribute for Single UOM (eaConvertion)
                float attribute = tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
                        ? tddo.hashArrUoms.get(tddo.itemCode + "").eaConversion : tddo.upcforPrinting;

                String smallestUOM = "";
                UOMConversionFactorDO smallestUOM1 = null;
                if (tddo.hashArrUoms != null) {
                    if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        smallestUOM1 = ((BaseActivity) context)
                                .getLowestUom(tddo.hashArrUoms);
                        smallestUOM = smallestUOM1.UOM;
                    }
                }

                String SinglePriceBU = "" + tddo.priceUsedLevel1;
                String CasePrice = ("" + tddo.UOM);

                if (isConversionFactorPrinted) {
                    if (thdo.trxType == TrxHeaderDO
                            .get_TRXTYPE_AUDIT_ORDER()) {
                        total = ((tddo.priceUsedLevel2) * (int) tddo.quantityLevel2 + (tddo.priceUsedLevel3 * tddo.quantityLevel3))
                                - totalItemDiscAmt + tddo.exciseDutyAmount;
                    } else {
                        total = (tddo.priceUsedLevel2 * tddo.quantityLevel2)
                                + (tddo.priceUsedLevel3 * tddo.quantityLevel3)
                                - totalItemDiscAmt + tddo.exciseDutyAmount;
                    }
                }

                totalCasesNew += (float) StringUtils.getInt("" + tddo.quantityLevel2);
                totalDiscount += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                totalTaxAmount += tddo.taxAmount;
                totalExciseDutyAmount += tddo.exciseDutyAmount;
                totalUnitNew += (float) StringUtils.getInt("" + tddo.quantityLevel3);
                totalOrderValue += TotalOrder;
                totalDistributorDisc += tddo.DistributorDiscount;
                totalNetAmount += total;
                double netExciseDuty = tddo.taxAmount - tddo.exciseDutyAmount;

                String rowItems = ""
                        + String
                        .format(
                                "",
                                tddo.itemCode,
                                tddo.itemDescription.trim(),
                                "",
                                CasePrice,
                                ""
                                        + tddo.priceUsedLevel1,
                                "",
                                ""
                                        + (int) tddo.quantityLevel1,
                                "",
                                ""
                                        + amountFormate
                                        .format(netExciseDuty),
                                ""
                                        + amountFormate
                                        .format(TotalOrder));
                writeTextCompressBold(rowItems);
                if (!tddo.itemAltDescription.equalsIgnoreCase("")) {
                    writeTextCompressBold(String
                            .format("",
                                    ""));
                    addNewLines(1);
                }
                maxPrintLenth--;
                this.linePrintedCount++;
            }
            if (!isFirstObjCompleted) {
                thdo.totalDistributorDiscountAmount = totalDistributorDisc;
            }
            if (isFlag) {
                maxPrintLenth = maxPrintLenth - 4;
            }

            orderPageCount++;
        }

        if (this.linePrintedCount >= list.size()) {
            this.linePrintedCount = 0;
            if (this.isFirstObjCompleted && this.isSecondObjCompleted) {
                isPageFinished = true;
            } else {
                if (this.isFirstObjCompleted) {
                    this.isSecondObjCompleted = true;
                } else {
                    isFirstObjCompleted = true;
                    orderPageCount = 0;
                }
            }
            String totalcaseunit = String.format("", "",
                    "==================================================================");
            writeTextCompressBold(totalcaseunit);

            String rowFooter1;

            rowFooter1 = String.format("",
                    "", "TOTAL", "", "", "", "", ""
                            + tSingQty, "", amountFormate.format(totalTaxAmount - totalExciseDutyAmount), amountFormate.format(totalOrderValue)
            );
            writeTextCompressBold(rowFooter1);

            maxPrintLenth = maxPrintLenth - 2;

            addNewLines(1);

            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    public static String convertToEnglishDigits(String value) {
        return value.replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "")
                .replace("", "");
    }
}
