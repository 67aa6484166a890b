package com.gardania.alseer.salesman.utilities;
import android.content.Context;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Builds dot-matrix print text with Arabic lines converted through arabic864. Page position lives
 * in fields, so a list can span several calls.
 */
public class DOTPrinterUtilsArabic {
    private static int maxbottomLenth = 20;
    private static int maxTotalDetailLenth = 10;
    public boolean isPageFinished;
    private int maxPrintLenth = 60;
    private int linePrintedCount = 0;
    private int totalQty = 0;
    private int totaUnitQty = 0;
    private int totalCaseQty = 0;
    private double totalSalesOrderPrice = 0;
    private boolean isFirstObjCompleted = false;
    double totalAmount;
    private DecimalFormat deffAmt;
    private Context context;
    private DecimalFormat percentFormat;
    private arabic864 Arabic6822;
    private DecimalFormat amountFormate;
    double totalQtyReturn;

    /**
     * Prints one page of a return order. It resumes at linePrintedCount and sets isPageFinished
     * when all lines are printed.
     */
    private void printRetrunOrderDetailsInnerArabicFull(JourneyPlanDO customer,
            TrxHeaderDO printDo) throws UnsupportedEncodingException, IOException {

        addNewLines(2);
        String headerTitle = "Return Sales - ";
        // Good or Bad is decided from the first line's item type only. An empty list leaves the
        // title without a suffix, and the Arabic heading then takes the "good" branch.
        if (printDo.arrTrxDetailsDOs != null
                && printDo.arrTrxDetailsDOs.size() > 0) {
            if (printDo.arrTrxDetailsDOs.get(0).itemType
                    .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                headerTitle += "Good";
            } else {
                headerTitle += "Bad";
            }
        }

        writeTextLarge(String.format("%1$-15.15s %2$-20.20s %3$-5.5s", "",
                headerTitle, ""));
        if (headerTitle.contains("Bad")) {
            writeTextLarge(Arabic6822.Convert(context.getResources()
                    .getString(R.string.return_sales_ar)
                    + "-"
                    + context.getResources().getString(R.string.bad), false));
        } else {
            writeTextLarge(Arabic6822.Convert(context.getResources()
                    .getString(R.string.return_sales_ar)
                    + "-"
                    + context.getResources().getString(R.string.good),
                    false));
        }
        addNewLines(1);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_no),10);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.eng_desc),10);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.reason_ar),35);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.batch_number_ar),10);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.case_1),15);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.price_1),15);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.excise_1),16);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_1),13);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.amnt),10);
        addNewLines(1);

        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.unit_1),80);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.unit_1)+ "/"
                + context.getResources().getString(R.string.case_1),22);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.excise_2),12);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_2),13);
        addNewLines(1);

        writeTextCompressBold(String.format(
                "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                        + "\r\n", "", "             ", "", "", "", "", "  CASE/", "  PRICE", "EXCISE", "", ""));

        writeTextCompressBold(String.format(
                "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                        + "\r\n", "ITEM NO", "DESCRIPTION", "", "Reason","ORG. INVOICE", "UPC", "UNIT", "CASE/UNIT",
                "DUTY", "VAT", "AMOUNT"));

        writehorinzontaldivider();

        // Reserves two lines of page space for the column header block.
        maxPrintLenth = maxPrintLenth - 2;

        addNewLines(1);

        double totalVAT = 0;
        double totalExcise = 0;
        float vatui = 0;
        if (printDo.arrTrxDetailsDOs != null
                && printDo.arrTrxDetailsDOs.size() > 0) {
            vatui = printDo.arrTrxDetailsDOs.get(0).taxPercentage;
        }

        int ci = linePrintedCount;
        int totalUnitCount=0;
        int totalCaseCount = 0;
        // Resumes from linePrintedCount, so a call after a page break continues where the last
        // page stopped. The loop leaves once isPageAvailable refuses room for the footer and
        // totals reserve plus 4 lines.
        while (ci < printDo.arrTrxDetailsDOs.size()) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 4)) {

                TrxDetailsDO _do = printDo.arrTrxDetailsDOs.get(ci);

                String strInvQty = "";

                strInvQty = ""
                        + percentFormat
                        .format(printDo.arrTrxDetailsDOs.get(ci).quantityLevel1);

                // Returned quantity depends on the state of the return order
                String returnBQty = "";
                // Pending and rejected returns print the requested quantity, approved returns
                // print the approved quantity, and any other status prints the collected quantity.
                if (printDo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).requestedBU);

                } else if (printDo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).requestedBU);
                } else if (printDo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).approvedBU);
                } else {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).collectedBU);
                }

                // Totals are built from the formatted returnBQty string, so any rounding done by
                // percentFormat carries into the totals.
                totalQtyReturn += StringUtils.getDouble(returnBQty);
                // totalAmount is a field and is never reset in this method, so it keeps adding
                // across calls. The line amount is quantity times unit price plus the full tax
                // amount.
                totalAmount += StringUtils.getDouble(returnBQty) * _do.priceUsedLevel1 + _do.taxAmount;
                // taxAmount includes excise duty, so VAT is the difference: a tax amount of 15
                // with excise of 5 gives a VAT of 10.
                totalVAT += _do.taxAmount - _do.exciseDutyAmount;
                totalExcise += _do.exciseDutyAmount;

                CalendarUtils.parseDate("yyyy-MM-dd",
                        "dd/MM/yyyy", _do.expiryDate);

                String itemDescription = _do.itemDescription.trim()
                        .toString();
                if (itemDescription.length() > 16) {
                    itemDescription = itemDescription.substring(0, 16);
                }

                String upc = "";
                if (!printDo.arrTrxDetailsDOs.get(ci).unitBarCode
                        .equalsIgnoreCase("")) {
                    upc = upc + _do.unitBarCode.trim().toString();
                } else {
                    upc = "N/A";
                }
                if (upc.length() > 10) {
                    upc = upc.substring(0, 10);
                }
                String resctionCode = "";
                if (!_do.trxDetailsNote.equalsIgnoreCase("")) {
                    // Escape stray '%' signs so the note can be URL-decoded
                    resctionCode = "" + URLDecoder.decode(""+_do.trxDetailsNote.replaceAll( "%(?![0-9a-fA-F]{2})", "%25")).trim();
                } else {
                    resctionCode = "N/A";
                }
                if (resctionCode.length() > 11) {
                    resctionCode = resctionCode.substring(0, 11);
                }

                String invoiceNumber = "";
                invoiceNumber += printDo.arrTrxDetailsDOs
                        .get(ci).reason;

                // The ORG. INVOICE column carries the reason text. For the "Other" reason it is
                // replaced by trxReasonCode when that is not empty.
                if (_do.reason.toString().equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    if (!_do.trxReasonCode.equalsIgnoreCase("")) {
                        invoiceNumber = "";
                        invoiceNumber += ""+_do.trxReasonCode.trim();
                    } else {
                        invoiceNumber = ""+_do.reason;
                    }
                }

                if (invoiceNumber.length() > 11) {
                    invoiceNumber = invoiceNumber.substring(0, 11);
                }

                String upcc = "";
                if (_do.custArtCode != null && !_do.custArtCode.equalsIgnoreCase("") && !_do.custArtCode.equalsIgnoreCase("null")) {
                    upcc = getItemCode(_do.custArtCode);
                }
                strInvQty = "";
                // Level 2 and level 3 quantities as "+L2/L3", for example "+3/2". If level 2 is
                // zero the string falls back to level 3, and if both are zero it falls back to
                // level 1.
                if (_do.quantityLevel2 > 0)
                    strInvQty = "+"+StringUtils.getInt(_do.quantityLevel2 + "")+"/"+_do.quantityLevel3;
                else if (_do.quantityLevel3 > 0)
                    strInvQty = "+0"+"/ "+StringUtils.getInt(_do.quantityLevel3 + "");
                else
                    strInvQty = "+0"+"/ "+StringUtils.getInt(_do.quantityLevel1 + "");
                // The totals add levels 2 and 3 whatever branch was printed, so a row that shows
                // only a level 1 quantity adds nothing here.
                totalUnitCount += StringUtils.getInt(_do.quantityLevel2 + "");
                totalCaseCount += _do.quantityLevel3;

                UOMConversionFactorDO uomDO = null;

                if (_do.hashArrUoms != null) {
                    // The map key is the item code joined to the level 1 UOM code. uomconver stays
                    // 0 when there is no entry or when the int cast of eaConversion is not above
                    // 0, for example 0.5.
                    uomDO = _do.hashArrUoms.get(_do.itemCode + TrxDetailsDO.getItemUomLevel1());
                }
                int uomconver = 0;
                if(uomDO != null) {
                    if ((int) uomDO.eaConversion > 0) {
                        uomconver = (int) uomDO.eaConversion;
                    }
                }


                Object[] returnDeamoOrder = new Object[] {
                        getItemCode(""+_do.itemCode.trim()),
                        itemDescription,
                        "",
                        "" + invoiceNumber,
                        _do.batchCode,
                        "" + uomconver,
                        strInvQty,
                        deffAmt.format(_do.priceUsedLevel2)+"/"+deffAmt.format(_do.priceUsedLevel3),
                        deffAmt.format(_do.exciseDutyAmount),
                        amountFormate.format((_do.taxAmount - _do.exciseDutyAmount))+"("+percentFormat
                                .format((_do.taxPercentage))+"%)",
                        deffAmt.format(StringUtils.getDouble(returnBQty) * _do.priceUsedLevel1 + _do.taxAmount)};

                // Eleven slots, the same widths as the header lines above, so the columns line up;
                // the array must keep exactly eleven values.
                String formatString = "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                        + "\r\n";
                writeTextCompressBold(String.format(formatString, returnDeamoOrder));
                writeTextCompressBold(String.format("%20s",""));
                // "N/A" is printed as is, without Arabic conversion.
                if (!_do.itemAltDescription.equalsIgnoreCase("N/A"))
                    writeTextCompressBold(Arabic6822.Convert(_do.itemAltDescription,false));
                else
                    writeTextCompressBold(_do.itemAltDescription);
                addNewLines(1);
                ci++;
                maxPrintLenth--;
                linePrintedCount++;
            } else {
                break;
            }
        }

        writeTextCompressBold(String
                .format("%1$-60.60s %2$76.76s "
                                + "\r\n",
                        "",
                        "=================================================================="));

        String formatString = "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                + "\r\n";
        String totalDeamoOrder[] = new String[]{
                "",
                "",
                "",
                "",
                "",
                "TOTAL",
                totalUnitCount+"/"+totalCaseCount,
                "",
                deffAmt.format(totalExcise),
                deffAmt.format(totalVAT),
                deffAmt.format(totalAmount)
        };
        // The cast passes the array as the varargs list, filling the eleven slots.
        writeTextCompressBold(String.format(formatString, (Object[]) totalDeamoOrder));

        maxPrintLenth -= 2;
        // Only once every row has printed does the page pad down, reset linePrintedCount to 0 and
        // mark the page finished. A partial list keeps its position for the next call.
        if (linePrintedCount >= printDo.arrTrxDetailsDOs.size()) {

            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth
                    + 3)) {
                addNewLines(1);
            }
            addNewLines(2);

            maxPrintLenth -= 1;
            linePrintedCount = 0;
            isPageFinished = true;
        }
        while (isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }
        writeTextLarge(String
                .format("%1$68.68s"
                                + "\r\n",
                        "--------------------------------------------------------------------"));

        addNewLines(1);
    }

    public String getItemCode(String _iCode) {
        // Strips leading zeros but keeps a lone zero, since the lookahead stops the match before
        // the end of the string: "00123" becomes "123" and "000" becomes "0".
        String s = _iCode.replaceFirst("^0+(?!$)", "");
        return s;
    }

    /**
     * Prints one page of receivables. The field counter advances alongside the local one so the
     * next call resumes where this one stopped.
     */
    private void printAccRecInner(Vector<AccountReceivablePrintDO> accRecDo) throws UnsupportedEncodingException,
            IOException {

        writeTextLarge(String.format("%1$-12.12s %2$-14.14s %3$14.14s %4$15.15s %5$-11.11s " + "\r\n",
                "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMNT PAID"));
        writehorinzontaldividerlargenew();
        addNewLines(1);
        int linePrinteCount = this.linePrintedCount;
        // This local float hides the totalAmount field inside this method.
        float totalAmount = 0;
        while ((linePrinteCount < accRecDo.size())
                && (isPageAvailable(maxbottomLenth
                + maxTotalDetailLenth + 1))) {

            AccountReceivablePrintDO inner = accRecDo
                    .get(linePrinteCount);

            String formatString = "%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s " + "\r\n";

            // Only the date part of the invoice date is printed
            String dateElement = inner.InvoiceDate;
            // With no "T" in the value, the whole string is printed.
            String[] separated = dateElement.split("T");

            writeTextLarge(String.format(formatString,
                    inner.InvoiceNumber,
                    "" +  separated[0],
                    inner.InvoiceAmount, inner.InvoiceBalance, deffAmt.format(StringUtils.getDouble(inner.AmountPaid))));
            // Float.parseFloat throws NumberFormatException on a null or non-numeric AmountPaid.
            totalAmount += Float.parseFloat(inner.AmountPaid);

            linePrinteCount++;
            linePrintedCount++;

        }
        if ((linePrintedCount) >= accRecDo.size()) {
            linePrintedCount = 0;

            // isPageFinished is set only when the second list completes. The first completion only
            // records isFirstObjCompleted.
            if (isFirstObjCompleted)
                isPageFinished = true;
            else
                isFirstObjCompleted = true;

            writeTextLarge(String.format("%1$-40.40s %2$27.27s" + "\r\n",
                    "", "=========================="
            ));
            // The total is passed as a raw float, printed by its toString form and cut to 8
            // characters.
            writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s " + "\r\n",
                    "", "", "", "TOTAL AMNT PAID", totalAmount
            ));
            // Clears the sales-order counters so the next document starts from zero.
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }
}
