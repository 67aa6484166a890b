package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Prints transaction lines on a LinePrinter in a fixed ten-column layout, with the English
 * description and the Arabic description side by side.
 */
public class DOTPrinterUtilsArabic {
    private Context context;

    double totalDiscount, totalTaxAmount, totalExciseDutyAmount, totalNetAmount, totalDistributorDisc;
    /**
     * Neither net total is reset in the methods shown, so each one keeps adding across every
     * section printed with this instance.
     */
    private double netSalesOrderAmount, netSalesOrderAmountNew;

    /**
     * Counts printed item rows across all sections. It is never reset here.
     */
    int count;
    float totalCasesforFOC, totalUnitforFOC, totalDiscountforFOC;
    float totalCasesNewforReplace, totalUnitNewforReplace, totalDiscountforReplace;

    /**
     * The page check in each loop asks for 13 + 10 + 5 = 28 spare lines, which leaves room for the
     * totals and footer.
     */
    private static int maxTotalDetailLenth = 10, maxbottomLenthNew = 13;


    float totalCasesNew, totalUnitNew;
    float totalDiscountAmount = 0;
    private DecimalFormat amountFormate;

    /**
     * A single cursor into arrTrxDetailsDOs shared by every section. Each loop starts at it and
     * moves it forward by one for every row it visits, whether or not that row matched the
     * section's item type.
     */
    private int linePrintedCount = 0;

    private DecimalFormat deffAmt;


    /**
     * Prints the replacement rows and their totals. The per-section totals are zeroed on each
     * call, but netSalesOrderAmountNew is not.
     */
    private void printReplacementItems(TrxHeaderDO thdo, boolean showPerUnit) {
        totalCasesNewforReplace = 0;
        totalUnitNewforReplace = 0;
        totalDiscountforReplace = 0;

        // When replacementAmount is zero or negative, nothing is printed: no header, no rows, no
        // totals. linePrintedCount is also left unchanged.
        if (thdo.replacementAmount > 0) {
            printHeaderForDamageProduts("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n");
            double baseUnitPrice = 0;
            // Continues from the line where the previous section stopped, while the page has room.
            for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++, linePrintedCount += 1) {
                TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
                // Null entries and rows of other item types print nothing, yet they still use up
                // an index of the shared cursor.
                if (tddo != null) {
                    if (tddo.itemType != null && tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        count++;
                        float totalDiscount = tddo.totalDiscountAmount;
                        float qty = tddo.quantityLevel1;
                        // Example: price 2.5, quantity 10 and discount 1.5 give 25 - 1.5 = 23.5.
                        float totalPrice = (float) (tddo.priceUsedLevel1) * qty;
                        float grossvalue = totalPrice - totalDiscount;
                        float TotalLineAmount = grossvalue;
                        netSalesOrderAmountNew += TotalLineAmount;
                        String uom = tddo.UOM;
                        float eaConvValue = 1;
                        // The UOM map is keyed by item code and UOM joined together. Without a
                        // matching entry, upcforPrinting is used as the conversion.
                        if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            eaConvValue = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM).eaConversion;
                        } else {
                            eaConvValue = tddo.upcforPrinting;
                        }
                        if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                        }

                        // A conversion of zero or less is treated as 1, so the printed conversion
                        // column never shows zero.
                        if (eaConvValue > 0) {
                            baseUnitPrice = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                        } else {
                            eaConvValue = 1;
                        }

                        // Example: price 2.5 with a conversion that reads as 12 gives a base unit
                        // price of 30.0.
                        baseUnitPrice = tddo.priceUsedLevel1 * StringUtils.getInt("" + eaConvValue);
                        String conversationRatio = "";
                        // Gives "+cases/units". With no cases it gives "+0/ units", and with
                        // neither, quantityLevel1 is shown in the units place.
                        if (tddo.quantityLevel2 > 0) {
                            conversationRatio = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
                        } else if (tddo.quantityLevel3 > 0) {
                            conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
                        } else {
                            conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
                        }
                        String unitPrice = "" + baseUnitPrice;
                        String unitPriceStr = deffAmt.format(tddo.priceUsedLevel1);
                        double priceUsedLevel3 = 0.0;
                        // Example: case price 30 × 2 plus unit price 2.5 × 4, less a discount of
                        // 5, gives 65. The running net total was already increased above by the
                        // level-1 figure, so it does not follow this override.
                        if (showPerUnit) {
                            TotalLineAmount = (float) (tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3 - totalDiscount);
                            unitPrice = "" + tddo.priceUsedLevel2;
                            priceUsedLevel3 = tddo.priceUsedLevel3;
                            unitPriceStr = "" + tddo.priceUsedLevel3;
                        }

                        totalCasesNewforReplace += StringUtils.getInt("" + tddo.quantityLevel2);
                        totalDiscountforReplace += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                        totalUnitNewforReplace += StringUtils.getInt("" + tddo.quantityLevel3);
                        // Every field is padded and cut to its exact width
                        // (12+25+25+5+12+12+8+10+8+11 = 128, plus 9 spaces), so columns stay
                        // aligned. Both description fields must be non-null.
                        String line1 = (String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                tddo.itemCode, "" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                                "" + (tddo.itemDescriptionAR.trim()),
                                "" + StringUtils.getInt("" + eaConvValue),
                                "" + conversationRatio,
                                "" + amountFormate.format(StringUtils.getDouble(unitPrice)),
                                "" + amountFormate.format(StringUtils.getDouble(unitPriceStr)),
                                "" + amountFormate.format(totalDiscount),
                                "+0.000",
                                "" + amountFormate.format(TotalLineAmount)
                        ));
                        writeTextBold(line1 + "");
                    }
                }
            }
            // Indented 71 columns, so the rule sits under the right-hand amount columns.
            writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
            // The tax column is a plain double concatenation, not passed through amountFormate.
            // The net column adds invoiceTAXAmount to the running net total.
            writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "",
                    "",
                    "",
                    "TOTAL",
                    "+" + StringUtils.getInt("" + totalCasesNewforReplace) + "/ " + StringUtils.getInt("" + totalUnitNewforReplace),
                    "",
                    "",
                    "" + amountFormate.format(totalDiscountforReplace),
                    "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
                    amountFormate.format(netSalesOrderAmountNew + thdo.invoiceTAXAmount))));
            addNewLines(1);
        }
    }

    /**
     * Prints rows whose item type is "f", with any case accepted.
     */
    private void printFOCItems(TrxHeaderDO thdo, boolean showPerUnit) {
        totalCasesforFOC = 0;
        totalDiscountforFOC = 0;
        totalUnitforFOC = 0;
        double baseUnitPrice = 0;
        // Rows of other types still advance linePrintedCount, so a later section starting from the
        // cursor never revisits them.
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++, linePrintedCount += 1) {
            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            if (tddo != null) {
                if (tddo.itemType != null && tddo.itemType.equalsIgnoreCase("f")) {
                    count++;
                    float totalDiscount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    float totalPrice = (float) (tddo.priceUsedLevel1) * qty;
                    float grossvalue = totalPrice - totalDiscount;
                    float TotalLineAmount = grossvalue;
                    netSalesOrderAmountNew += TotalLineAmount;
                    String uom = tddo.UOM;
                    float eaConvValue = 1;
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        eaConvValue = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM).eaConversion;
                    } else {
                        eaConvValue = tddo.upcforPrinting;
                    }
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }

                    if (eaConvValue > 0) {
                        baseUnitPrice = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    } else {
                        eaConvValue = 1;
                    }

                    baseUnitPrice = tddo.priceUsedLevel1 * StringUtils.getInt("" + eaConvValue);
                    String conversationRatio = "";
                    if (tddo.quantityLevel2 > 0) {
                        conversationRatio = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
                    } else if (tddo.quantityLevel3 > 0) {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
                    } else {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
                    }
                    String unitPrice = "" + baseUnitPrice;
                    String unitPriceStr = deffAmt.format(tddo.priceUsedLevel1);
                    double priceUsedLevel3 = 0.0;
                    if (showPerUnit) {
                        TotalLineAmount = (float) (tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3 - totalDiscount);
                        unitPrice = "" + tddo.priceUsedLevel2;
                        priceUsedLevel3 = tddo.priceUsedLevel3;
                        unitPriceStr = "" + tddo.priceUsedLevel3;
                    }

                    totalCasesforFOC += StringUtils.getInt("" + tddo.quantityLevel2);
                    totalDiscountforFOC += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                    totalUnitforFOC += StringUtils.getInt("" + tddo.quantityLevel3);
                    String line1 = (String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            tddo.itemCode, "" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (tddo.itemDescriptionAR.trim()),
                            "" + StringUtils.getInt("" + eaConvValue),
                            "" + conversationRatio,
                            "" + amountFormate.format(StringUtils.getDouble(unitPrice)),
                            "" + amountFormate.format(StringUtils.getDouble(unitPriceStr)),
                            "" + amountFormate.format(totalDiscount),
                            "+0.000",
                            "" + amountFormate.format(TotalLineAmount)
                    ));
                    writeTextBold(line1 + "");
                }
            }
        }
        writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
        writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "",
                "",
                "",
                "TOTAL",
                "+" + StringUtils.getInt("" + totalCasesforFOC) + "/ " + StringUtils.getInt("" + totalUnitforFOC),
                "",
                "",
                "" + amountFormate.format(totalDiscountforFOC),
                "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
                amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount))));
        addNewLines(1);
    }


    /**
     * Prints rows whose item type is "O". The per-section totals are zeroed on each call, but
     * netSalesOrderAmount is not.
     */
    private void printSalesItems(TrxHeaderDO thdo, boolean showPerUnit) {
        totalCasesNew = 0;
        totalUnitNew = 0;

        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;

        totalDistributorDisc = 0.0;


        double baseUnitPrice = 0;
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++, linePrintedCount += 1) {
            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            if (tddo != null) {
                if (tddo.itemType != null && (tddo.itemType.equalsIgnoreCase("O"))) {
                    count++;

                    float lineDiscount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    float totalPrice = (float) (tddo.priceUsedLevel1) * qty;
                    float grossvalue = totalPrice - lineDiscount;
                    float TotalLineAmount = grossvalue;
                    netSalesOrderAmount += TotalLineAmount;
                    String uom = tddo.UOM;
                    float eaConvValue = 1;

                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        eaConvValue = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM).eaConversion;
                    } else {
                        eaConvValue = tddo.upcforPrinting;
                    }
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }
                    if (eaConvValue > 0) {
                        baseUnitPrice = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    } else {
                        eaConvValue = 1;
                    }
                    baseUnitPrice = tddo.priceUsedLevel1 * StringUtils.getInt("" + eaConvValue);
                    String conversationRatio = "";
                    if (tddo.quantityLevel2 > 0) {
                        conversationRatio = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
                    } else if (tddo.quantityLevel3 > 0) {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
                    } else {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
                    }
                    String unitPrice = "" + baseUnitPrice;
                    String unitPriceStr = deffAmt.format(tddo.priceUsedLevel1);
                    double priceUsedLevel3 = 0.0;
                    if (showPerUnit) {
                        TotalLineAmount = (float) (tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3 - lineDiscount);
                        unitPrice = "" + tddo.priceUsedLevel2;
                        priceUsedLevel3 = tddo.priceUsedLevel3;
                        unitPriceStr = deffAmt.format(tddo.priceUsedLevel3);
                    }
                    totalCasesNew += StringUtils.getInt("" + tddo.quantityLevel2);
                    // Each line's discount is rounded to 2 decimals before it is summed.
                    totalDiscount += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                    totalUnitNew += StringUtils.getInt("" + tddo.quantityLevel3);
                    String line1 = (String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            tddo.itemCode, "" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (tddo.itemDescriptionAR.trim()),
                            "" + StringUtils.getInt("" + eaConvValue),
                            "" + conversationRatio,
                            "" + amountFormate.format(StringUtils.getDouble(unitPrice)),
                            "" + amountFormate.format(StringUtils.getDouble(unitPriceStr)),
                            "" + amountFormate.format(lineDiscount),
                            "+0.000",
                            "" + amountFormate.format(TotalLineAmount)
                    ));
                    writeTextBold(line1 + "");
                }
            }
        }
        writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
        writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "",
                "",
                "",
                "TOTAL",
                "+" + StringUtils.getInt("" + totalCasesNew) + "/ " + StringUtils.getInt("" + totalUnitNew),
                "",
                "",
                "" + amountFormate.format(totalDiscount),
                "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
                amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount))));
        addNewLines(1);
    }


    /**
     * Characters outside ASCII cannot be encoded, so Arabic text does not survive this path. The
     * outer catch also absorbs runtime failures, such as a null printer, that writeBytes does not
     * catch.
     */
    public void writeTextSummary(String textSummary) {
        try {
            try {
                writeBytes(textSummary.getBytes("ASCII"));

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int maxPrintLenth = 60;
    /**
     * Must be set before any write. A null printer raises NullPointerException, which the
     * PrinterException handlers do not catch.
     */
    LinePrinter linePrinter = null;

    public void writeText(String text) {

        try {
            linePrinter.write(text);

        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * If write throws, setCompress(false) is skipped and compress mode stays on.
     */
    public void writeTextCompress(String text) {
        maxPrintLenth -= 1;
        try {
            linePrinter.setCompress(true);
            linePrinter.write(text);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompressBold(String text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    /**
     * On a failed write, both bold and compress stay switched on.
     */
    public void writeTextCompressBold(byte[] text) {

        try {
            linePrinter.setCompress(true);
            linePrinter.setBold(true);
            linePrinter.write(text);
            linePrinter.setBold(false);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompress(byte[] text) {

        try {
            linePrinter.setCompress(true);
            linePrinter.write(text);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeText(byte[] text) {
        try {
            linePrinter.write(text);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * writeText catches its own failure, so bold is always cancelled. Uppercasing with
     * Locale.ENGLISH avoids locale-specific case rules, and Arabic letters have no case, so they
     * pass through unchanged.
     */
    public void writeTextBold(String text) {
        selectBold();
        writeText(text.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextBold(byte[] text) {
        selectBold();
        writeText(text);
        cancleBold();
    }

    /**
     * Sets both double width and double height. If setDoubleWide throws, double height is not set.
     */
    public void writeTextLargeDoubleWidth(String text) {
        selectDoubleWidth();
        writeText(text);
        cancleDoubleWidth();
    }

    /**
     * Prints compressed, bold and uppercased, the same as writeTextLargeBold.
     */
    public void writeTextLarge(String text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    /**
     * Bold without the uppercasing that writeTextBold applies.
     */
    public void writeTextLargeHeader(String text) {
        selectBold();
        writeText(text);
        cancleBold();
    }

    public void writeTextLarge(byte[] text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    public void writeTextLargeHeader(byte[] text) {
        selectBold();
        writeText(text);
        cancleBold();
    }

    public void writeTextLargeBold(String text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    public void writeTextLargeBold(byte[] text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    public void selectBold() {
        try {
            linePrinter.setBold(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }

    }

    public void cancleBold() {
        try {
            linePrinter.setBold(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    public void selectCompress() {
        try {
            linePrinter.setCompress(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }

    }

    public void cancelCompress() {
        try {
            linePrinter.setCompress(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    public void selectDoubleWidth() {
        try {

            linePrinter.setDoubleWide(true);
            linePrinter.setDoubleHigh(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    public void cancleDoubleWidth() {
        try {
            linePrinter.setDoubleWide(false);
            linePrinter.setDoubleHigh(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * A count of zero or less prints nothing.
     */
    private void addNewLines(int countingLine) {
        if (countingLine > 0) {
            try {
                linePrinter.newLine(countingLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns to the line start without a line feed.
     */
    private void writeCarriageReturn() {
        writeText("\r");
    }

    public void writeTextBoldSummary(String text) {
        selectBold();
        writeTextSummary(text.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextLargeSummary(String textLarge) {
        selectCompress();
        writeTextBold(textLarge);
        cancelCompress();
    }

    public void writeTextLargeBoldSummary(String textLargeBold) {
        selectCompress();
        writeTextBold(textLargeBold);
        cancelCompress();
    }

    public void writeBytes(byte[] data) {
        try {
            linePrinter.write(data);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the label five times. Each copy pads "Original-" to 60 columns plus one space before
     * the Arabic text.
     */
    void printOriginalLabel() {
        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);
    }

}
