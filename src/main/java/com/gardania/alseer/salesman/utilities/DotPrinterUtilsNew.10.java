package com.gardania.alseer.salesman.utilities;

import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Formats transaction detail rows as fixed-width text for a printer reached over a Bluetooth
 * socket, with sales, free-of-charge and replacement sections.
 */
public class DotPrinterUtilsNew {
    private Context context;
    private BluetoothSocket mmSocket;
    private InputStream mIStrm;
    private OutputStream mOStrm;
    /**
     * Rows reserved for the totals block when checking page space.
     */
    private static int maxTotalDetailLenth = 10;
    /**
     * Rows reserved for the footer when checking page space.
     */
    private static int maxbottomLenthNew = 13;
    private DecimalFormat deffAmt, amountFormate;

    private float netSalesOrderAmount, netSalesOrderAmountNew;
    float totalDiscountAmount = 0;
    float totalCasesNew, totalUnitNew, totalDiscount,
            totalCasesforFOC, totalDiscountforFOC, totalUnitforFOC,totalCasesNewforReplace, totalUnitNewforReplace, totalDiscountforReplace;
    /**
     * Index of the next detail row to print. It is shared across sections so printing can continue
     * on a following page.
     */
    private int linePrintedCount = 0;

    int count = 0;

    boolean stopWorker = false;

    public void printMyData() {


    }

    private void printSalesItems(TrxHeaderDO thdo) {
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        float lineAmount = 0;
        // The loop resumes at linePrintedCount, which the FOC and replacement sections share, so
        // rows printed earlier are not repeated. Rows of other item types are passed over but
        // still advance the index.
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i++) {
            // The reserve passed is maxbottomLenthNew + maxTotalDetailLenth + 5 = 13 + 10 + 5 =
            // 28. When the check fails the loop breaks with linePrintedCount still on the
            // unprinted row, so a later call picks it up there.
            if (isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

                // Only "O" rows, matched ignoring case, are printed here. Null rows and rows
                // without a type are skipped.
                if (tddo != null && tddo.itemType != null
                        && tddo.itemType.equalsIgnoreCase("O")) {
                    // This counter is shared by all sections and counts every item row written.
                    count++;
                    float totalDiscountAmount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    // Line amount is price × quantity − discount. For example, 12.5 × 4 − 5 = 45.
                    lineAmount = ((float) tddo.priceUsedLevel1 * qty) - (totalDiscountAmount);
                    // This total is not reset at the start of the method, so it keeps accumulating
                    // across calls on the same instance.
                    netSalesOrderAmount += lineAmount;
                    String uom = tddo.UOM;
                    float eaConversion = 0;

                    // When the UOM map has an entry for the line's own UOM, the conversion is read
                    // from the item's "CS" entry, so that entry must then be present. Otherwise
                    // the printing UPC is used.
                    if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        eaConversion = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
                    } else {
                        eaConversion = tddo.upcforPrinting;
                    }


                    if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }
                    double rate = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    String taxPerUnit = "+0.000";

                    // Price scaled by the whole-number conversion fills the CASE PRICE column. For
                    // example, 1.25 × 24 = 30.
                    String englishRate = (tddo.priceUsedLevel1 * (StringUtils.getInt("" + eaConversion))) + "";
                    // Builds "+cases/units" when there are cases. With no cases it shows "+0/
                    // units", and with no units either it falls back to quantityLevel1.
                    String caseUnit = tddo.quantityLevel2 > 0 ? "+" + StringUtils.getInt(tddo.quantityLevel2 + "") + "/"
                            + tddo.quantityLevel3 : tddo.quantityLevel3 > 0 ? "+0/ " + StringUtils.getInt(tddo.quantityLevel3 + "") : "+0/ " + StringUtils.getInt(tddo.quantityLevel1 + "");
                    String price = deffAmt.format(tddo.priceUsedLevel1);
                    totalCasesNew += StringUtils.getInt(tddo.quantityLevel2 + "");
                    totalDiscount += StringUtils.getInt(tddo.totalDiscountAmount + "");

                    totalUnitNew += StringUtils.getInt(tddo.quantityLevel3 + "");

                    // The ten columns are 12, 25, 25, 5, 12, 12, 8, 10, 8 and 11 wide, giving 128
                    // characters plus 9 separating spaces. The ".N" precision cuts longer values.
                    // The English description is cut at 22 characters first and then padded to 25.
                    writeTextBold(
                            String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                    tddo.itemCode,
                                    tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22).trim() : tddo.itemDescription.trim(),
                                    tddo.itemDescriptionAR.trim(),
                                    StringUtils.getInt(eaConversion + ""),
                                    caseUnit,
                                    amountFormate.format(StringUtils.getDouble(englishRate)),
                                    amountFormate.format(StringUtils.getDouble(price)),
                                    amountFormate.format(totalDiscountAmount),
                                    taxPerUnit,
                                    amountFormate.format(lineAmount))
                                    + "");


                }
                linePrintedCount = i + 1;
            } else {
                break;
            }
        }
        // Pads 70 blanks and then a 66-wide rule, so the rule sits under the right-hand numeric
        // columns.
        writeTextBold(
                String.format("%1$-70.70s %2$66.66s \r\n", "",
                        "=================================================================="));

        // The TOTAL row reuses the item format. The tax cell shows the header's total tax, while
        // each item row shows a fixed "+0.000".
        writeTextBold(
                String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                        "",
                        "",
                        "",
                        "TOTAL",
                        "+" + StringUtils.getInt(totalCasesNew + "") + "/ " + StringUtils.getInt(totalUnitNew + ""),
                        "",
                        "",
                        amountFormate.format(totalDiscount),
                        "+"+thdo.totalTAXAmount+"",
                        amountFormate.format(netSalesOrderAmount)));
        writeText("\r\n");
    }

    private void printFOCItems(TrxHeaderDO thdo) {
        totalCasesforFOC = 0;
        totalDiscountforFOC = 0;
        totalUnitforFOC = 0;
        float lineAmount = 0;

        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i++) {

            if (isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
                // Only "f" rows, matched ignoring case, are printed in this section.
                if (tddo != null && tddo.itemType != null
                        && tddo.itemType.equalsIgnoreCase("f")) {
                    count++;
                    float totalDiscountAmount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    lineAmount = ((float) tddo.priceUsedLevel1 * qty) - (totalDiscountAmount);
                    netSalesOrderAmountNew += lineAmount;
                    String uom = tddo.UOM;
                    float eaConversion = 0;

                    // A null UOM map falls through to the printing UPC rather than being
                    // dereferenced.
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms
                            .get(tddo.itemCode + tddo.UOM) != null) {
                        eaConversion = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
                    } else {
                        eaConversion = tddo.upcforPrinting;
                    }


                    if (tddo.hashArrUoms != null && tddo.hashArrUoms
                            .get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }
                    double rate = 0;
                    // A conversion of zero or less becomes 1, so the case-price column repeats the
                    // unit price instead of showing zero.
                    if (eaConversion > 0) {
                        rate = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    } else {
                        eaConversion = 1;
                    }
                    String taxPerUnit = "+0.000";

                    String englishRate = (tddo.priceUsedLevel1 * (StringUtils.getInt("" + eaConversion))) + "";

                    String caseUnit = tddo.quantityLevel2 > 0 ? "+" + StringUtils.getInt(tddo.quantityLevel2 + "") + "/"
                            + tddo.quantityLevel3 : tddo.quantityLevel3 > 0 ? "+0/ " + StringUtils.getInt(tddo.quantityLevel3 + "") : "+0/ " + StringUtils.getInt(tddo.quantityLevel1 + "");
                    String price = deffAmt.format(tddo.priceUsedLevel1);
                    totalCasesforFOC += StringUtils.getInt(tddo.quantityLevel2 + "");
                    totalDiscountforFOC += StringUtils.getInt(tddo.totalDiscountAmount + "");
                    totalUnitforFOC += StringUtils.getInt(tddo.quantityLevel3 + "");

                    writeTextBold(
                            String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                    tddo.itemCode,
                                    tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22).trim() : tddo.itemDescription.trim(),
                                    tddo.itemDescriptionAR.trim(),
                                    StringUtils.getInt(eaConversion + ""),
                                    caseUnit,
                                    amountFormate.format(StringUtils.getDouble(englishRate)),
                                    amountFormate.format(StringUtils.getDouble(price)),
                                    amountFormate.format(totalDiscountAmount),
                                    taxPerUnit,
                                    amountFormate.format(lineAmount))
                                    + "");
                }
                linePrintedCount = i + 1;
            } else {
                break;
            }

        }
        writeTextBold(
                String.format("%1$-70.70s %2$66.66s \r\n", "",
                        "=================================================================="));

        writeTextBold(
                String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                        "",
                        "",
                        "",
                        "TOTAL",
                        "+" + StringUtils.getInt(totalCasesforFOC + "") + "/ " + StringUtils.getInt(totalUnitforFOC + ""),
                        "",
                        "",
                        amountFormate.format(totalDiscountforFOC),
                        "+"+thdo.totalTAXAmount+"",
                        amountFormate.format(netSalesOrderAmount)));
        writeText("\r\n");
    }

    private void printReplacementItems(TrxHeaderDO thdo) {
        totalCasesNewforReplace = 0;
        totalDiscountforReplace = 0;
        totalUnitNewforReplace = 0;
        float lineAmount = 0;
        // The whole damage section, header included, is printed only when the header carries a
        // positive replacement amount.
        if (thdo.replacementAmount > 0) {
            printHeaderForDamageProduts("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n");
            for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i++) {

                if (isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                    TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
                    // Rows are selected by comparing, ignoring case, with the replacement item
                    // type that TrxDetailsDO supplies.
                    if (tddo != null && tddo.itemType != null
                            && tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        count++;
                        float totalDiscountAmount = tddo.totalDiscountAmount;
                        float qty = tddo.quantityLevel1;
                        lineAmount = ((float) tddo.priceUsedLevel1 * qty) - (totalDiscountAmount);
                        netSalesOrderAmountNew += lineAmount;
                        String uom = tddo.UOM;
                        float eaConversion = 0;

                        if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            eaConversion = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
                        } else {
                            eaConversion = tddo.upcforPrinting;
                        }


                        if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                        }
                        double rate = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                        String taxPerUnit = "+0.000";

                        String englishRate = (tddo.priceUsedLevel1 * (StringUtils.getInt("" + eaConversion))) + "";

                        String caseUnit = tddo.quantityLevel2 > 0 ? "+" + StringUtils.getInt(tddo.quantityLevel2 + "") + "/"
                                + tddo.quantityLevel3 : tddo.quantityLevel3 > 0 ? "+0/ " + StringUtils.getInt(tddo.quantityLevel3 + "") : "+0/ " + StringUtils.getInt(tddo.quantityLevel1 + "");
                        String price = deffAmt.format(tddo.priceUsedLevel1);
                        totalCasesNewforReplace += StringUtils.getInt(tddo.quantityLevel2 + "");
                        totalDiscountforReplace += StringUtils.getInt(tddo.totalDiscountAmount + "");
                        totalUnitNewforReplace += StringUtils.getInt(tddo.quantityLevel3 + "");

                        writeTextBold(
                                String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                        tddo.itemCode,
                                        tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22).trim() : tddo.itemDescription.trim(),
                                        tddo.itemDescriptionAR.trim(),
                                        StringUtils.getInt(eaConversion + ""),
                                        caseUnit,
                                        amountFormate.format(StringUtils.getDouble(englishRate)),
                                        amountFormate.format(StringUtils.getDouble(price)),
                                        amountFormate.format(totalDiscountAmount),
                                        taxPerUnit,
                                        amountFormate.format(lineAmount))
                                        + "");
                    }
                    linePrintedCount = i + 1;
                } else {
                    break;
                }

            }
            writeTextBold(
                    String.format("%1$-70.70s %2$66.66s \r\n", "",
                            "=================================================================="));

            writeTextBold(
                    String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            "",
                            "",
                            "",
                            "TOTAL",
                            "+" + StringUtils.getInt(totalCasesNewforReplace + "") + "/ " + StringUtils.getInt(totalUnitNewforReplace + ""),
                            "",
                            "",
                            amountFormate.format(totalDiscountforReplace),
                            "+"+thdo.totalTAXAmount+"",
                            amountFormate.format(netSalesOrderAmountNew)));
            writeText("\r\n");
        }
    }

    public void printHeaderForDamageProduts(String barCodeHeader) {
        try {

            writeTextLarge(
                    String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

            writeText(
                    "\r\n");
            writeTextLargeBold(
                    String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGE - PRODUCTION"));

            // Both header rows use the item-row format so they line up with the data. The upper
            // row stacks words over the lower one, giving "CASE PRICE", "UNIT PRICE" and "CASH
            // DISCOUNT".
            writeTextBold(
                    String.format(barCodeHeader,
                            "       ",
                            "                ",
                            "                  ",
                            "   ",
                            "         ",
                            "  CASE",
                            " UNIT",
                            "    CASH",
                            "TOTAL",
                            " "));
            writeTextBold(
                    String.format(barCodeHeader,
                            "ITEM NO",
                            "ENGLISH DESCRIPTION",
                            "ARABIC DESCRIPTION",
                            "UPC", "CASE/UNIT",
                            "PRICE",
                            "PRICE",
                            "DISCOUNT",
                            "TAX",
                            "AMOUNT"));
            writehorinzontaldivider();

            writeText(
                    "\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first item whose type is "f", ignoring case. An empty list gives false. Every
     * item must have a non-null itemType.
     */
    public boolean isFocItemAvailable(TrxHeaderDO thdo){
        boolean isFoc = false;
        for (TrxDetailsDO temp:thdo.arrTrxDetailsDOs) {
            if(temp.itemType.equalsIgnoreCase("f")) {
                isFoc = true;
                break;
            }
        }
        return isFoc;
    }
    /**
     * stopWorker is raised before anything is closed. The output and input streams are closed
     * before the socket. Any exception is only printed, so callers never see a failure despite the
     * throws clause.
     */
    public void closeBlueTooth() throws IOException {

        try {
            stopWorker = true;
            if (mOStrm != null) {
                mOStrm.close();
            }
            if (mIStrm != null) {
                mIStrm.close();
            }
            if (mmSocket != null && mmSocket.isConnected())
                mmSocket.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces each listed two-character sequence with an ASCII digit, then turns commas and the
     * final listed sequence into dots. The replacements run in order, each applied to the whole
     * string.
     */
    public static String convertToEnglishDigits(String arabicStringDigits) {
        return arabicStringDigits.replace("\u00d9\u00a8",
                "1").replace("\u00d9\u00a7",
                "2").replace("\u00d9\u00a6",
                "3").replace("\u00d9\u00a5",
                "4").replace("\u00d9\u00a4",
                "5").replace("\u00d9\u00a3",
                "6").replace("\u00d9\u00a2",
                "7").replace("\u00d9\u00a1",
                "8").replace("\u00d9\u00a0",
                "9").replace("\u00d9\u00a9",
                "0").replace(",",
                ".").replace("\u00d9\u00ab",
                ".");
    }
}
