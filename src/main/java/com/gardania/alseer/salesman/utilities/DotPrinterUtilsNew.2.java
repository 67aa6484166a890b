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

/**
 * Printer helper that prints return-order lines, account receivable sections
 * and order item sections to the dot printer.
 */
public class DotPrinterUtilsNew
{
    private Context context;
    /**
     * Line reserves passed to isPageAvailable. For example, the return rows loop while 20 + 10 + 5
     * = 35 is still available.
     */
    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private static int maxbottomLenthNew = 13;
    private int totalQty;
    private int totalCaseQty, totaUnitQty;
    private float netSalesOrderAmount, totalSalesOrderPrice;
    /**
     * Progress flags for sections that span several calls. Each finished section sets the next
     * flag, and isPageFinished is set once the last section is done.
     */
    private boolean isFirstObjCompleted, isSecondObjCompleted;

    float totalCasesNew, totalUnitNew, totalOrderValue, totalDiscount;
    float totalDiscountAmount = 0.0f;

    /**
     * Index of the next row to print in the current section. A section longer than one page
     * continues from here on the next call, and it goes back to 0 once the section is done.
     */
    private int linePrintedCount = 0;

    int count = 0;

    public boolean isPageFinished = false;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;

    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws UnsupportedEncodingException, IOException
    {
        int count = this.linePrintedCount;
        writeText("\r\n");
        writeText("\r\n");
        writeTextBold((String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n", "S.no", "CUST ART CODE", "ART SAP CODE","PRODUCT DESCRIPTION", "BARCODE", "UOM", "RETURN QTY", "REASON", "REMARKS", "EXPIRY DATE")));
        writehorinzontaldivider();
        writeText("\r\n");
        // Stops at the end of the list or when the page has no room for another row above the
        // reserve.
        while (count < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 5))
        {
            // The counter is raised before use. get(count - 1) is therefore the current row, and
            // count itself is the 1-based S.no printed in the first column.
            count += 1;
            String uom = "" + thdo.arrTrxDetailsDOs.get(count - 1).UOM;
            int uomLenth = uom.length();
            String eaStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).quantityLevel1);
            String buStr = "";

            // Which quantity is shown depends on the return status. Pending and rejected returns
            // show requestedBU, approved returns show approvedBU, and any other status shows
            // collectedBU.
            if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING())
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).requestedBU);
            }
            else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).requestedBU);
            }
            else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).approvedBU);
            }
            else
            {
                buStr = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(count - 1).collectedBU);
            }
            int qtyLenth = buStr.length();

            {
                String currentReturnExpiryDate = CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",thdo.arrTrxDetailsDOs.get(count - 1).expiryDate);
                String itemDescription = thdo.arrTrxDetailsDOs.get(count - 1).itemDescription;
                itemDescription = itemDescription.trim();
                itemDescription = itemDescription.length() > 16 ? itemDescription.substring(0, 16) : itemDescription;

                String unitBarCode = "";
                // An empty barcode prints as N/A. Longer codes are cut to 10 characters.
                if(!thdo.arrTrxDetailsDOs.get(count - 1).unitBarCode.equalsIgnoreCase(""))
                {
                    unitBarCode = ""+thdo.arrTrxDetailsDOs.get(count - 1).unitBarCode;
                    unitBarCode = unitBarCode.trim();
                }
                else
                {
                    unitBarCode = "N/A";
                }

                unitBarCode = unitBarCode.length() > 10 ? unitBarCode.substring(0, 10) : unitBarCode;

                String remarks = "";
                if(!thdo.arrTrxDetailsDOs.get(count - 1).trxDetailsNote.equalsIgnoreCase(""))
                {
                    // escape stray '%' characters so the note can be URL-decoded
                    remarks = "" + thdo.arrTrxDetailsDOs.get(count - 1).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    // Besides %xx escapes, decoding also turns '+' into a space.
                    remarks = URLDecoder.decode(remarks).trim();
                }
                else
                {
                    remarks = "N/A";
                }
                remarks = remarks.length() > 11 ? remarks.substring(0, 11) : remarks;

                String reason = "";
                reason += thdo.arrTrxDetailsDOs.get(count - 1).reason;
                // Only when the reason matches the localized "Other" text is trxReasonCode shown
                // instead, and only if it is non-empty.
                if(thdo.arrTrxDetailsDOs.get(count - 1).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther)))
                {
                    if(!thdo.arrTrxDetailsDOs.get(count - 1).trxReasonCode.equalsIgnoreCase(""))
                    {
                        reason = "" +thdo.arrTrxDetailsDOs.get(count - 1).trxReasonCode;
                        reason = reason.trim();
                    }
                    else
                    {
                        reason = "" + thdo.arrTrxDetailsDOs.get(count - 1).reason;
                    }

                }
                reason = reason.length() > 11 ? reason.substring(0, 11) : reason;

                // A null, empty or literal "null" code prints as a blank column.
                String custArtCode = thdo.arrTrxDetailsDOs.get(count - 1).custArtCode != null && !thdo.arrTrxDetailsDOs.get(count - 1).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(count - 1).custArtCode.equalsIgnoreCase("null") ?getItemCode(thdo.arrTrxDetailsDOs.get(count - 1).custArtCode):"";

                writeTextBold((String
                        .format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                                count,custArtCode, getItemCode("" + thdo.arrTrxDetailsDOs.get(count - 1).itemCode.trim()), itemDescription , unitBarCode, uom, buStr, reason, remarks,
                                currentReturnExpiryDate)));
            }
            this.linePrintedCount++;

        }

        // All rows are printed. Pad with blank lines until isPageAvailable turns false, then reset
        // the row index for the next section.
        if (this.linePrintedCount >= thdo.arrTrxDetailsDOs.size())
        {
            while ((isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)))
            {
                writeText("\r\n");
            }
            this.linePrintedCount = 0;
            isPageFinished = true;

        }

        // The closing divider is written only after padding ends. This keeps its place on the page
        // the same however many rows were printed.
        while ((isPageAvailable(maxbottomLenth + 5)))
        {
            writeText("\r\n");
        }
        writeTextLarge((String.format("%1$68.68s\r\n", "--------------------------------------------------------------------")));
        writeText("\r\n");

    }

    // Strips leading zeros from an item code
    public String getItemCode(String itemCode)
    {
        // The lookahead keeps the last zero, so "000123" becomes "123" and "0000" becomes "0"
        // rather than an empty string.
        return itemCode.replaceFirst("^0+(?!$)", "");
    }

    private void printAccRecInner(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs) throws UnsupportedEncodingException, IOException
    {
        int count = this.linePrintedCount;

        writeTextLarge((String.format("%1$-12.12s %2$-14.14s %3$14.14s %4$15.15s %5$-11.11s \r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMNT PAID")));
        writehorinzontaldividerlargenew();
        writeText("\r\n");
        float pAmount = 0.0f;
        while (count < accountReceivablePrintDOs.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1))
        {

            AccountReceivablePrintDO accountReceivablePrintDO = accountReceivablePrintDOs.get(count);

            String invoiceDate = accountReceivablePrintDO.InvoiceDate;
            // Only the part before "T" is printed. A value like yyyy-MM-ddTHH:mm:ss shows
            // yyyy-MM-dd, and a value without "T" prints whole.
            String[] splitDate = invoiceDate.split("T");

            writeTextLarge((String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", accountReceivablePrintDO.InvoiceNumber, "" + splitDate[0],
                    accountReceivablePrintDO.InvoiceAmount, accountReceivablePrintDO.InvoiceBalance, accountReceivablePrintDO.AmountPaid)));

            // A non-numeric AmountPaid throws NumberFormatException, and the print stops there.
            pAmount = pAmount + Float.parseFloat(accountReceivablePrintDO.AmountPaid);
            count++;
            this.linePrintedCount++;
        }

        if (this.linePrintedCount >= accountReceivablePrintDOs.size())
        {
            this.linePrintedCount = 0;
            // printOrderDetailsInnerLatest calls this only while the first flag is clear, so
            // finishing here marks the account receivable list done.
            if (isFirstObjCompleted)
            {
                isPageFinished = true;
            }
            else
            {
                isFirstObjCompleted = true;
            }

            writeTextLarge(String.format("%1$-40.40s %2$27.27s\r\n", "", "=========================="));
            writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", "", "", "", "TOTAL AMNT PAID", pAmount));

            // These counters are cleared after each finished section.
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    private void printOrderDetailsItemInner(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String trxName, int orderPageLenth, ArrayList<RoundDO> roundDOList) throws UnsupportedEncodingException, IOException
    {
        int count = this.linePrintedCount;
        // The section header and its rows are written only when the header plus the 36-line
        // reserve fit. Otherwise this call prints nothing for the section.
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6))
        {
            writeTextLargeBold((String.format("%1$-25.25s %2$-25.25s\r\n", "", trxName)  )    );
            writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", "       ","                ","                  ", "   ",  "         ", "  CASE", " UNIT", "    CASH",  "TOTAL", " ")));
            writeTextBold((String
                    .format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT")  ));

            writehorinzontaldivider();
            writeText("\r\n");

            while (count < arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1))
            {
                TrxDetailsDO trxdetailsDO = arrTrxDetailsDOs.get(count);
                // this.count counts rows across all sections and calls. The local count is only
                // this section's index.
                this.count++;
                String UOMType = trxdetailsDO.UOM;
                float totalDiscountAmount = trxdetailsDO.totalDiscountAmount;

                float cQty = trxdetailsDO.quantityLevel1;

                // Line amount is unit price times quantity, less the line discount. For example,
                // 2.5 x 4 - 1.0 = 9.0. The value is added to both netSalesOrderAmount and
                // totalOrderValue.
                float totalATP = (float) trxdetailsDO.priceUsedLevel1 * cQty;
                totalATP = totalATP - totalDiscountAmount;
                netSalesOrderAmount = netSalesOrderAmount + totalATP;


                float factor;
                String lowestUom = "";
                // When the item's own UOM is in hashArrUoms, the factor always comes from the "CS"
                // entry's eaConversion, whatever the line's UOM is. Otherwise upcforPrinting is
                // used.
                if (trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + trxdetailsDO.UOM) != null)
                {
                    factor = trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + "CS").eaConversion;
                }
                else
                {
                    factor = trxdetailsDO.upcforPrinting;
                }

                if (trxdetailsDO.hashArrUoms.get(trxdetailsDO.itemCode + trxdetailsDO.UOM) != null)
                {
                    lowestUom = ((BaseActivity) context).getLowestUom(trxdetailsDO.hashArrUoms).UOM;
                }
                double price = arrTrxDetailsDOs.get(count).priceUsedLevel1;
                String itemunitprice = "";
                String itemPriceStr = "" + trxdetailsDO.priceUsedLevel1 * StringUtils.getInt("" + factor);
                String freeStr = "";
                // The quantity column reads "+cases/units". With no cases it reads "+0/ units".
                // With neither, quantityLevel1 is shown as the unit count.
                if (trxdetailsDO.quantityLevel2 > 0)
                {
                    freeStr = "+" + StringUtils.getInt("" + trxdetailsDO.quantityLevel2) + "/" + trxdetailsDO.quantityLevel3;
                }
                else if (trxdetailsDO.quantityLevel3 > 0)
                {
                    freeStr = "+0/ " + StringUtils.getInt("" + trxdetailsDO.quantityLevel3);
                }
                else
                {
                    freeStr = "+0/ " + StringUtils.getInt("" + trxdetailsDO.quantityLevel1);
                }

                itemunitprice = "" + deffAmt.format(trxdetailsDO.priceUsedLevel1);
                totalCasesNew = totalCasesNew + StringUtils.getInt("" + trxdetailsDO.quantityLevel2);
                totalDiscount += StringUtils.getInt("" + trxdetailsDO.totalDiscountAmount);
                totalUnitNew = totalUnitNew + StringUtils.getInt("" + trxdetailsDO.quantityLevel3);

                totalOrderValue = totalOrderValue + totalATP;

                //  write item details
                writeTextBold(new StringBuilder().append(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", trxdetailsDO.itemCode,
                        "" + (trxdetailsDO.itemDescription.length() > 22 ? trxdetailsDO.itemDescription.substring(0, 22) : trxdetailsDO.itemDescription).trim(),
                        "" + trxdetailsDO.itemDescriptionAR.trim(),
                        "" + StringUtils.getInt("" + factor),
                        "" + freeStr,
                        "" + amountFormate.format(StringUtils.getDouble(itemPriceStr)),
                        "" + amountFormate.format(StringUtils.getDouble(itemunitprice)),
                        "" + amountFormate.format(totalDiscountAmount),
                        "+0.000",
                        "" + amountFormate.format(totalATP))).append("").toString());


                count = count + 1;
                this.linePrintedCount++;
            }

        }
        // The whole list has been printed. The flags move forward one step: first section, then
        // second, then page finished. The next call then starts the next section from row 0.
        if (this.linePrintedCount >= arrTrxDetailsDOs.size())
        {
            this.linePrintedCount = 0;

            if (isFirstObjCompleted && isSecondObjCompleted)
            {
                isPageFinished = true;
            }
            else if (isFirstObjCompleted)
            {
                isSecondObjCompleted = true;
            }
            else
            {
                isFirstObjCompleted = true;
            }

            writeTextBold((String.format("%1$-70.70s %2$66.66s \r\n", "", "==================================================================")));

            String eaStr = "+" + StringUtils.getInt("" + totalCasesNew) + "/ " + StringUtils.getInt("" + totalUnitNew);
            //print total details

            writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", "","","", "TOTAL", eaStr, "",
                    "", "" + amountFormate.format(totalDiscount), "+" + thdo.totalTAXAmount, amountFormate.format(totalOrderValue)   )));

            writeText("\r\n");

            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }

    }

    public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOs) throws UnsupportedEncodingException, IOException
    {
        // An empty receivable list skips straight to the type list.
        if (accountReceivablePrintDOs.size() <= 0)
            isFirstObjCompleted = true;

        if (!isFirstObjCompleted)
        {

            printAccRecInner(accountReceivablePrintDOs);

            if (isFirstObjCompleted)
            {
                // The type list starts only if enough lines are left. If not, the next call
                // reaches the else branch, because isFirstObjCompleted is already set.
                if (accountReceivablePrintTypeDOs.size() > 0 && isPageAvailable((maxTotalDetailLenth + maxbottomLenth + 6)))
                {
                    // printAccRecSecond always runs between selectCondence and cancleCondence.
                    selectCondence();

                    printAccRecSecond(accountReceivablePrintTypeDOs);

                    cancleCondence();

                }
                else if (accountReceivablePrintTypeDOs.size() <= 0)
                {
                    isPageFinished = true;
                }

            }

        }
        else
        {
            if (accountReceivablePrintTypeDOs.size() <= 0)
            {
                isPageFinished = true;
            }
            else
            {
                selectCondence();

                // move to next object in the vector and print
                printAccRecSecond(accountReceivablePrintTypeDOs);

                cancleCondence();
            }

        }

        if (isPageFinished)
        {
            writeText("\r\n");
            writeText("\r\n");
        }

        // Every call pads with blank lines until isPageAvailable(maxbottomLenth) is false.
        while ((isPageAvailable(maxbottomLenth)))
        {
            writeText("\r\n");
        }

    }
    public void printOrderDetailsInner(JourneyPlanDO jpdo,TrxHeaderDO thdo,String orderType,int pageLenth,ArrayList<RoundDO> roundDoList) throws UnsupportedEncodingException, IOException
    {
        // Sections print in a fixed order: SALES, FREE GOODS, DAMAGED - PRODUCTION. An empty list
        // marks its section complete, so the next one is tried in the same call.
        if (thdo.arrTrxDetailsDOs.size() <= 0)
            isFirstObjCompleted = true;

        if (!isFirstObjCompleted)
        {
            // Running totals are zeroed before each call into a section.
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalOrderValue = 0;
            totalDiscount = 0;
            printOrderDetailsItemInner(thdo, thdo.arrTrxDetailsDOs,"SALES",pageLenth,roundDoList);

        }

        if (isFirstObjCompleted && !isSecondObjCompleted)
        {

            if (thdo.arrFOCTrxDetailsDOs.size() <= 0)
                isSecondObjCompleted = true;
            // This reserve uses maxbottomLenthNew, so it needs 10 + 13 + 6 = 29 lines rather than
            // the 36 used with maxbottomLenth.
            if (thdo.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))
            {

                totalCasesNew = 0;
                totalUnitNew = 0;
                totalOrderValue = 0;
                totalDiscount = 0;
                printOrderDetailsItemInner(thdo, thdo.arrFOCTrxDetailsDOs,"FREE GOODS",pageLenth,roundDoList);

            }
        }

        if (isFirstObjCompleted && isSecondObjCompleted)
        {

            // With no replacement lines, the page is finished as soon as the first two sections
            // are.
            if (thdo.arrReplacementTrxDetailsDOs.size() <= 0)
            {
                isPageFinished = true;
            }
            else if (thdo.arrReplacementTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))
            {
                // move to next object in the vector and print
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalOrderValue = 0;
                totalDiscount = 0;
                printOrderDetailsItemInner(thdo, thdo.arrReplacementTrxDetailsDOs,"DAMAGED - PRODUCTION",pageLenth,roundDoList);
            }

        }

        // The summary block is printed only after every section is done. With totalAmount 100,
        // replacementAmount 20 and totalDiscountAmount 5 it prints SALES 120, DAMAGED RETURNS -20,
        // NET SALES 100 and AMOUNT 95.
        if (isPageFinished)
        {
            if (isFirstObjCompleted && isSecondObjCompleted)
            {

                while ((isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)))
                {
                    writeText("\r\n");
                }
                this.linePrintedCount = 0;
                isPageFinished = true;


                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(thdo.totalAmount + thdo.replacementAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGED RETURNS", "-" + amountFormate.format(thdo.replacementAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET SALES", "+" + amountFormate.format(thdo.totalAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount), ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
                writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", "" + amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount), ""));

                writeTextLarge(String.format("%1$-66.66s \r\n" ,"==================================================================" ) );
                writeTextLargeBold((String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS")));
                writeTextLarge((String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT")));

                // Only isZcash == 1 fills the cash row with totalAmount. Any other value prints an
                // empty row.
                if (thdo.isZcash == 1)
                {
                    writeTextLarge((String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", "" + amountFormate.format(thdo.totalAmount))));
                }
                else
                {
                    writeTextLarge((String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", "")));
                }

            }

            while ((isPageAvailable(maxbottomLenth + 5)))
            {
                writeText("\r\n");
            }

            writeTextLarge((String.format("%1$68.68s\r\n", "--------------------------------------------------------------------")));
            writeText("\r\n");
        }
        while ((isPageAvailable(maxbottomLenth)))
        {
            writeText("\r\n");
        }
    }


}
