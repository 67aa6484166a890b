package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DOTPrinterUtilsArabic {
    private Context context;
    private int maxPrintLenth = 60;
    private DecimalFormat amountFormate;
    LinePrinter linePrinter = null;
    private int linePrintedCount = 0;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth=20,maxbottomLenthNew=13;
    private int orderPageCount;
    private int remainingLineCount;
    public boolean isPageFinished;
    private int printedLinesGlobal;
    private boolean isFirstObjCompleted, isSecondObjCompleted;
    private boolean isNormalInitialized, isFOCInitialized, isDamagedInitialized;
    double totalNetAmount, totalDiscount , totalExciseDutyAmount, totalTaxAmount;
    float totalOrderValue, totalSalesPriceAfDiscount , totalCasesNew, totalUnitNew;

    private void printAllActivePromotions(TrxHeaderDO trxHeaderDO, boolean isPageLandScape, int baseLineCount, int pageNo) throws IOException {
        int mRemainingLines = 0;
        boolean hasPartLines = false;
        addNewLines(1);
        writeTextLarge(String.format("", "", "ACTIVE PROMOTION"));
        addNewLines(1);
        writeTextCompressBold(String.format("", "PROMOTION TYPE", "PROMOTION DESCRIPTION", "OFFER TYPE", "ORDER QTY", "OFFER QTY/AMT"));
        writehorinzontaldivider();
        addNewLines(1);
        // upper bound for the line counter on this page
        int maxLines;
        if (pageNo == 1) {
            maxLines = 8;
        } else if (pageNo == 2) {
            if (!isPageLandScape) {
                maxLines = 12;
            } else {
                mRemainingLines = (trxHeaderDO.arrOfferItems.size() - linePrintedCount);
                if (mRemainingLines <= (20 - 4)) {
                    maxLines = (mRemainingLines - 1);
                    hasPartLines = true;
                } else {
                    maxLines = (20 - 4);
                }
            }
        } else if (!isPageLandScape) {
            if (pageNo == orderPageCount + 1) {
                maxLines = 12;
            } else if (pageNo == orderPageCount + 2
                    && (mRemainingLines = (trxHeaderDO.arrOfferItems.size() - linePrintedCount)) <= (23 - 4)) {
                maxLines = (mRemainingLines - 1);
                hasPartLines = true;
            } else {
                maxLines = (23 - 4);
            }
        } else {
            maxLines = (20 - 4);
        }
        boolean isFirstPage = orderPageCount <= 0;
        if (hasPartLines) {
            if (pageNo == 2) {
                addNewLines(((20 - 4) - maxLines) * 2);
            } else {
                addNewLines(((23 - 4) - maxLines) * 2);
            }
        }
        for (int i = linePrintedCount; i < trxHeaderDO.arrOfferItems.size() && baseLineCount < maxLines; i++) {
            remainingLineCount--;
            baseLineCount++;
            printedLinesGlobal++;
            OfferDO offerDO = trxHeaderDO.arrOfferItems.get(i);
            writeTextCompressBold(String.format("", offerDO.promotionType, offerDO.itemDescription.trim(), offerDO.offerType, offerDO.qty, offerDO.offer));
            addNewLines(1);
            linePrintedCount++;
        }
        if (isFirstPage) {
            addNewLines(1);
        }
        orderPageCount++;
        if (linePrintedCount >= trxHeaderDO.arrOfferItems.size()) {
            linePrintedCount = 0;
            if (isFirstObjCompleted && isSecondObjCompleted) {
                isPageFinished = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else {
                isFirstObjCompleted = true;
                orderPageCount = 0;
                printedLinesGlobal = 0;
            }
        }
    }

    public static String convertToEnglishDigits(String string){
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        return string;
    }

    public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOs) throws UnsupportedEncodingException, IOException {
        if (accountReceivablePrintDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            printAccRecInner(accountReceivablePrintDOs);
            if (isFirstObjCompleted) {
                if (accountReceivablePrintTypeDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5 + 1)) {
                    printAccRecSecond(accountReceivablePrintTypeDOs);
                } else {
                    if (accountReceivablePrintTypeDOs.size() <= 0) {
                        isPageFinished = true;
                    }
                }
            }
        } else {
            if (accountReceivablePrintTypeDOs.size() <= 0) {
                isPageFinished = true;
            } else {
                printAccRecSecond(accountReceivablePrintTypeDOs);
            }
        }
        if (isPageFinished) {
            addNewLines(2);
        }
        while (isPageAvailable(maxbottomLenth)) {
            addNewLines(1);
        }
    }

    public void printOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO, String headerLabel, int baseLineCount, ArrayList<RoundDO> arrRoundDO, boolean isAuditOrder, HashMap<String, String> hmpBarcodeData) throws UnsupportedEncodingException, IOException {
        if (trxHeaderDO.arrNormalTrxDetailsDOs.size() <= 0)
            isFirstObjCompleted = true;
        if (!isFirstObjCompleted) {
            if (!isNormalInitialized) {
                totalCasesNew = 0f;
                totalUnitNew = 0f;
                totalDiscount = 0d;
                totalSalesPriceAfDiscount = 0f;
                totalTaxAmount = 0d;
                totalExciseDutyAmount = 0d;
                totalNetAmount = 0d;
                totalOrderValue = 0f;
                isNormalInitialized = true;
            }
            printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", baseLineCount, arrRoundDO, isAuditOrder, true, hmpBarcodeData);
        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;
            } else {
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 5 + 1)) {
                    if (!isFOCInitialized) {
                        totalCasesNew = 0f;
                        totalUnitNew = 0f;
                        totalDiscount = 0d;
                        totalTaxAmount = 0d;
                        totalExciseDutyAmount = 0d;
                        totalNetAmount = 0d;
                        totalOrderValue = 0f;
                        isFOCInitialized = true;
                    }
                    printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, "FREE GOODS", baseLineCount, arrRoundDO, isAuditOrder, true, hmpBarcodeData);
                }
            }
        }

        if (isFirstObjCompleted && isSecondObjCompleted) {
            if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
            } else {
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 5 + 1)) {
                    if (!isDamagedInitialized) {
                        totalCasesNew = 0f;
                        totalUnitNew = 0f;
                        totalDiscount = 0d;
                        totalTaxAmount = 0d;
                        totalExciseDutyAmount = 0d;
                        totalNetAmount = 0d;
                        totalOrderValue = 0f;
                        isDamagedInitialized = true;
                    }
                    printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", baseLineCount, arrRoundDO, isAuditOrder, true, hmpBarcodeData);
                }
            }
        }

        if (isPageFinished) {
            if (isFirstObjCompleted && isSecondObjCompleted) {
                while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 5 - 2)) {
                    addNewLines(1);
                }
                linePrintedCount = 0;
                isPageFinished = true;
                try {
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                    writeTextLarge(String.format("", "    SHORTAGE AMOUNT", "" + amountFormate.format(trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount), ""));
                    maxPrintLenth--;
                } else {
                    writeTextLarge(String.format("", "PREVIOUS TC BALANCE", "", ""));
                    addNewLines(1);
                    writeTextLarge(String.format("", "SALES", "" + amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount)), ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.sales), 32);
                    writeTextLarge(String.format("", "REDISTRIBUTION FEE", "", ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.re_distribution), 32);
                    writeTextLarge(String.format("", "DAMAGED RETURNS", "" + amountFormate.format(trxHeaderDO.replacementAmount), ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.damaged_return), 32);
                    writeTextLarge(String.format("", "NET SALES", "" + amountFormate.format(trxHeaderDO.totalAmount), ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.net_sales), 32);
                    double invoiceVATAmount = StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1), 2);
                    if (invoiceVATAmount <= 0.0)
                        invoiceVATAmount = trxHeaderDO.invoiceTAXAmount;
                    writeTextLarge(String.format("", "INVOICE VAT AMOUNT(" + trxHeaderDO.Attribute2 + "", "" + amountFormate.format(invoiceVATAmount), ""));
                    addNewLines(1);
                    writeTextLarge(String.format("", "", "-------------------", ""));
                    addNewLines(1);

                    double netAMount = StringUtils.roundDouble(trxHeaderDO.totalAmount, 2) +
                            StringUtils.roundDouble(trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount, 2) -
                            StringUtils.roundDouble(trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount, 2);
                    writeTextLarge(String.format("", "           AMOUNT", "" + amountFormate.format(netAMount), ""));
                    addNewLines(1);
                    writeTextLarge(String.format("", "==================================================================") );
                    writeTextBold(String.format("", "CASH/CHEQUE DETAILS"));
                    writeTextLarge(String.format("", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
                    if (trxHeaderDO.isZcash == 1) {
                        writeTextLarge(String.format("", "", "       ", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)));
                    } else {
                        writeTextLarge(String.format("", " ", "", ""));
                    }
                    maxPrintLenth -= 4;
                }
            }
            while (isPageAvailable(maxbottomLenth+5)) {
                addNewLines(1);
            }
            writeTextLarge(String.format("", "--------------------------------------------------------------------"));
            maxPrintLenth--;
            addNewLines(1);
        }
        while (isPageAvailable(maxbottomLenth)) {
            addNewLines(1);
        }
    }

}
