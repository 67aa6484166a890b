package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DotPrinterUtilsNewArabic {
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private float netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private float totalSalesOrderPrice;
    private int linePrintedCount = 0;
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    private Context context;
    private DecimalFormat deffAmt, amountFormate;
    float totalCasesNew, totalUnitNew, totalDiscount, totalOrderValue;

    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws UnsupportedEncodingException, IOException {
        /* Start Header for Details Information */
        writeText("\r\n");
        writeText("\r\n");
        // Header and rows share one format string. Each %n$-w.ws both pads and cuts to width w, so
        // over-long values never shift later columns; keep the two strings identical when editing.
        writeTextBold(String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                "S.no", "CUST ART CODE", "ART SAP CODE", "PRODUCT DESCRIPTION", "BARCODE", "UOM", "RETURN QTY", "REASON", "REMARKS", "EXPIRY DATE"));
        writehorinzontaldivider();
        writeText("\r\n");
        /* End Header for Details Information */
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i = i + 1) {
            if (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5)) {
                String UOM = "" + thdo.arrTrxDetailsDOs.get(i).UOM;
                int len = UOM.length();
                String totalUnitQty;
                totalUnitQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).quantityLevel1);
                String returnQty;
                // The quantity follows the return status. Pending and rejected show the requested
                // amount, approved shows the approved amount, and any other status shows the
                // collected amount.
                if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).approvedBU);
                } else {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).collectedBU);
                }
                String returnQty2 = returnQty;
                len = returnQty2.length();
                // Converts the stored yyyy-MM-dd date to dd/MM/yyyy for printing.
                String expiryDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(i).expiryDate);


                String itemDescription = thdo.arrTrxDetailsDOs.get(i).itemDescription.trim();

                // Description is cut to 16 characters before the 21-wide column pads it.
                if (itemDescription.length() > 16) {
                    itemDescription = itemDescription.substring(0, 16);
                }

                String barcode;
                if (!thdo.arrTrxDetailsDOs.get(i).unitBarCode.equalsIgnoreCase("")) {
                    barcode = "" + thdo.arrTrxDetailsDOs.get(i).unitBarCode.trim();
                } else {
                    barcode = "N/A";
                }

                // Barcode is cut to 10 characters, and an empty barcode prints as N/A.
                if (barcode.length() > 10) {
                    barcode = barcode.substring(0, 10);
                }


                String remarks;
                if (!thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("")) {
                    // Any % not followed by two hex digits is escaped to %25 first, so URLDecoder
                    // meets no malformed escape and a literal percent survives: "10% off" decodes
                    // back to "10% off". URLDecoder also turns + into a space.
                    remarks = "" + URLDecoder.decode("" + thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25")).trim();
                } else {
                    remarks = "N/A";
                }
                if (remarks.length() > 11) {
                    remarks = remarks.substring(0, 11);
                }


                String rsCode = "" + thdo.arrTrxDetailsDOs.get(i).reason;
                // For the "Other" reason the trxReasonCode text is printed instead. It falls back
                // to the reason itself when that code is empty.
                if (thdo.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    if (!thdo.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("")) {
                        rsCode = "" + ("" + thdo.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
                    } else {
                        rsCode = "" + thdo.arrTrxDetailsDOs.get(i).reason;
                    }
                }
                if (rsCode.length() > 11) {
                    rsCode = rsCode.substring(0, 11);
                }

                String custArtCode = "";
                // The stored text "null" is treated like a missing code and leaves the column
                // blank.
                if (thdo.arrTrxDetailsDOs.get(i).custArtCode != null && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("null")) {
                    custArtCode = getItemCode(thdo.arrTrxDetailsDOs.get(i).custArtCode);
                }
                writeTextBold(String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                        (i + 1), custArtCode, getItemCode("" + thdo.arrTrxDetailsDOs.get(i).itemCode.trim()), itemDescription, barcode, UOM, returnQty2, rsCode, remarks, expiryDate));

                linePrintedCount++;
            } else {
                break;
            }
        }

        // The counter goes back to 0 and isPageFinished is set only after every row is printed.
        // Until then the caller must call again for the next page.
        if (linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            // Blank lines pad the last page so the closing rule lands where it does on full pages.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;
        }

        while (isPageAvailable(maxbottomLenth + 5)) {
            writeText("\r\n");
        }

        this.writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

        this.writeText("\r\n");


    }

    public String getItemCode(String itemCode) {
        // Strips leading zeros but keeps at least one digit, because the lookahead refuses to
        // consume the last character: "000123" becomes "123" and "0000" becomes "0".
        String newcode = itemCode.replaceFirst("^0+(?!$)", "");
        return newcode;
    }

    /**
     * Stays false while more pages are needed and is set once the last block has been printed.
     */
    public boolean isPageFinished = false;
    int count = 0;

    private void printAccRecInner(Vector<AccountReceivablePrintDO> arrAR) throws UnsupportedEncodingException, IOException {
        writeTextLarge(String.format("%1$-12.12s %2$-14.14s %3$14.14s %4$15.15s %5$-11.11s \r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMNT PAID"));
        writehorinzontaldividerlargenew();
        writeText("\r\n");

        float totalPaidAmount = 0;

        for (int i = linePrintedCount; i < arrAR.size(); i = i + 1) {
            if (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 1)) {
                AccountReceivablePrintDO arPrintDO = arrAR.get(i);
                // Keeps only the part before the first "T", so a timestamp prints as its date. A
                // value without "T" prints whole.
                String[] date = arPrintDO.InvoiceDate.split("T");
                writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", arPrintDO.InvoiceNumber, "" + date[0], arPrintDO.InvoiceAmount, arPrintDO.InvoiceBalance, arPrintDO.AmountPaid));
                // AmountPaid must parse as a number, or Float.parseFloat throws
                // NumberFormatException and the rest of the page is not written.
                totalPaidAmount += Float.parseFloat(arPrintDO.AmountPaid);
                linePrintedCount++;
            } else {
                break;
            }
        }

        // The receivables list is the first of two blocks. Finishing it sets isFirstObjCompleted,
        // and finishing again once that flag is set ends the document.
        if (linePrintedCount >= arrAR.size()) {
            linePrintedCount = 0;
            if (isFirstObjCompleted) {
                isPageFinished = true;
            } else {
                isFirstObjCompleted = true;
            }

            this.writeTextLarge(String.format("%1$-40.40s %2$27.27s\r\n", "", "=========================="));
            // totalPaidAmount covers only the rows printed by this call, since it starts at zero
            // on every call.
            this.writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", "", "", "", "TOTAL AMNT PAID", totalPaidAmount));
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    float totalDiscountAmount = 0;

    private void printOrderDetailsItemInner(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> arrItems, String type, int count1, ArrayList<RoundDO> roundDOs) throws UnsupportedEncodingException, IOException {
        // The title and column header are written only when they, one row and the footer still
        // fit. Otherwise nothing of this list is printed on this page.
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6)) {
            this.writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", type));
            /* Start Header for Details Information */
            this.writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "       ", "                ", "                  ", "   ", "         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));
            this.writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
            writehorinzontaldivider();
            writeText("\r\n");


            for (int i = linePrintedCount; i < arrItems.size(); i++) {
                if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1)) {
                    count++;
                    float totalDiscountAmount = arrItems.get(i).totalDiscountAmount;
                    float itemQuantity = arrItems.get(i).quantityLevel1;
                    // Line amount is unit price times quantity less the line discount, e.g. 2.500
                    // × 4 − 1.000 = 9.000. It feeds both netSalesOrderAmount and totalOrderValue.
                    float itemPriceAfterDis = (float) arrItems.get(i).priceUsedLevel1 * itemQuantity;
                    float lineTotal = itemPriceAfterDis - totalDiscountAmount;
                    netSalesOrderAmount = netSalesOrderAmount + lineTotal;
                    float CS;
                    String CSTEXT;
                    String sUOM = arrItems.get(i).UOM;
                    // When the item's current UOM has a conversion entry, the units per case come
                    // from its "CS" entry. Otherwise upcforPrinting is used.
                    if (arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + arrItems.get(i).UOM) != null) {
                        CS = arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + "CS").eaConversion;
                    } else {
                        CS = arrItems.get(i).upcforPrinting;
                    }
                    if (arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + arrItems.get(i).UOM) != null) {
                        CSTEXT = ((BaseActivity) context).getLowestUom(arrItems.get(i).hashArrUoms).UOM;
                    }

                    double result = arrItems.get(i).priceUsedLevel1;
                    // case price: unit price times units per case
                    String eachPrice = "" + arrItems.get(i).priceUsedLevel1 * StringUtils.getInt("" + CS);
                    // Printed as "+cases/units". Cases take precedence, and with no cases but some
                    // units the unit count replaces the default quantity.
                    String sCaseUnit = "+" + "0" + "/ " + StringUtils.getInt("" + itemQuantity);
                    String UnitPrice = "" + deffAmt.format(arrItems.get(i).priceUsedLevel1);

                    if (arrItems.get(i).quantityLevel2 > 0) {
                        sCaseUnit = "+" + StringUtils.getInt("" + arrItems.get(i).quantityLevel2) + "/" + arrItems.get(i).quantityLevel3;
                    } else if (arrItems.get(i).quantityLevel3 > 0) {
                        sCaseUnit = "+" + "0" + "/ " + StringUtils.getInt("" + arrItems.get(i).quantityLevel3);
                    }


                    totalCasesNew = totalCasesNew + StringUtils.getInt("" + arrItems.get(i).quantityLevel2);
                    // The discount total adds only the integer part returned by
                    // StringUtils.getInt, while the row shows the formatted discount.
                    totalDiscount = totalDiscount + StringUtils.getInt("" + arrItems.get(i).totalDiscountAmount);
                    totalUnitNew = totalUnitNew + StringUtils.getInt("" + arrItems.get(i).quantityLevel3);

                    totalOrderValue = totalOrderValue + lineTotal;

                    this.writeTextBold("" + String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            arrItems.get(i).itemCode, "" + ((arrItems.get(i).itemDescription.length() > 22) ? arrItems.get(i).itemDescription.substring(0, 22) : arrItems.get(i).itemDescription).trim(), "" + arrItems.get(i).itemDescriptionAR.trim(), "" + StringUtils.getInt("" + CS), "" + sCaseUnit, "" + amountFormate.format(StringUtils.getDouble(eachPrice)), "" + amountFormate.format(StringUtils.getDouble(UnitPrice)), "" + amountFormate.format(totalDiscountAmount)
                            , "+0.000", "" + amountFormate.format(lineTotal)));
                    linePrintedCount++;
                } else {
                    break;
                }
            }
        }
        // The three item lists complete in order. The first sets isFirstObjCompleted, the second
        // isSecondObjCompleted, and the third ends the document.
        if (linePrintedCount >= arrItems.size()) {
            linePrintedCount = 0;
            if (isFirstObjCompleted && isSecondObjCompleted) {
                isPageFinished = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else {
                isFirstObjCompleted = true;
            }


            writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
            writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesNew) + "/ " + StringUtils.getInt("" + totalUnitNew),
                    "", "", "" + amountFormate.format(totalDiscount), "+" + thdo.totalTAXAmount, amountFormate.format(totalOrderValue)));

            writeText("\r\n");
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }

    }


    public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOs) throws UnsupportedEncodingException, IOException {

        // An empty receivables list counts as already printed, so the call moves straight to the
        // second block.
        if (accountReceivablePrintDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            printAccRecInner(accountReceivablePrintDOs);
            if (isFirstObjCompleted) {
                // The second block starts on the same page only when its header, a row and the
                // footer still fit. Otherwise it waits for the next call.
                if (accountReceivablePrintTypeDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 6)) {
                    printAccRecSecond(accountReceivablePrintTypeDOs);
                } else if (accountReceivablePrintTypeDOs.size() <= 0) {
                    isPageFinished = true;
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
            this.writeText("\r\n");
            this.writeText("\r\n");
        }
        // Fills the rest of the page body with blank lines until isPageAvailable returns false for
        // the bottom margin.
        while (isPageAvailable(maxbottomLenth)) {
            this.writeText("\r\n");
        }


    }


    public void printOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo, String type, int count1, ArrayList<RoundDO> roundDOs) throws UnsupportedEncodingException, IOException {

        // An empty sales list is marked complete at once so the next list can start in the same
        // call.
        if (thdo.arrTrxDetailsDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }


        if (!isFirstObjCompleted) {
            // Totals are cleared before every call that prints this list, so each block's total
            // line shows its own sums.
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            totalOrderValue = 0;

            printOrderDetailsItemInner(thdo, thdo.arrTrxDetailsDOs, "SALES", count1, roundDOs);

        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            // An empty free-goods list is marked complete immediately, letting the replacement
            // list follow in this call.
            if (thdo.arrFOCTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;

            } else if (thdo.arrFOCTrxDetailsDOs.size() > 0 && (isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))) {


                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;


                printOrderDetailsItemInner(thdo, thdo.arrFOCTrxDetailsDOs, "FREE GOODS", count1, roundDOs);

            }
        }
        if (isFirstObjCompleted && isSecondObjCompleted) {
            // With no replacement items the document ends after the free-goods block.
            if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
            } else if (thdo.arrReplacementTrxDetailsDOs.size() > 0 && (isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;


                printOrderDetailsItemInner(thdo, thdo.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", count1, roundDOs);
            }

        }


        if (isPageFinished) {
            if (isFirstObjCompleted && isSecondObjCompleted) {
                while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                    this.writeText("\r\n");
                }
                linePrintedCount = 0;
                isPageFinished = true;
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
                // SALES adds the damaged-return amount back and DAMAGED RETURNS subtracts it, so
                // NET SALES equals thdo.totalAmount.
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(thdo.totalAmount + thdo.replacementAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGED RETURNS", "-" + amountFormate.format(thdo.replacementAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET SALES", "+" + amountFormate.format(thdo.totalAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+" + amountFormate.format((thdo.totalAmount - thdo.totalDiscountAmount)), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", "" + amountFormate.format((thdo.totalAmount - thdo.totalDiscountAmount)), ""));

                this.writeTextLarge(String.format("%1$-66.66s \r\n", "=================================================================="));
                writeTextLargeBold(String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS"));
                this.writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
                // The cash amount is filled in only when isZcash is 1. Any other value prints an
                // empty row.
                if (thdo.isZcash == 1) {
                    this.writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", "" + amountFormate.format(thdo.totalAmount)));
                } else {
                    this.writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", ""));
                }
            }

            // Pads down to the footer margin so the closing rule sits at a fixed height.
            while (isPageAvailable(maxbottomLenth + 5)) {
                this.writeText("\r\n");
            }

            this.writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            this.writeText("\r\n");

        }

        while (isPageAvailable(maxbottomLenth)) {
            this.writeText("\r\n");
        }
    }


}
