package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DOTPrinterUtilsArabic {

    private static int maxTotalDetailLenth = 10;
    private static int maxbottomLenth = 20;
    private boolean isFirstObjCompleted;
    private StringBuilder sbIssueLog;
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private double totalPaymentOnlinePrice;
    private float totalPaymentSummeryPrice;
    private float totalPaymentPDCPrice;
    private int totalStockInventorySummaryInventory;
    private int linePrintedCount = 0;
    private Context context;
    private int logoSpace;
    public boolean isPageFinished;
    private int outerCount;
    private int innerCount;
    private Preference preference;
    private DecimalFormat deffAmt;
    int totstrQty;
    int totstrPCQty;
    float price;
    private DecimalFormat amountFormate;
    private String curencyCode = "";
    LinePrinter linePrinter = null;
    private int maxPaymentSummeryCount;
    public int globalVanStockPrintCount;

    public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> vecPaymentInvoices, int pageCount, String period, String reps, int maxInvoicePerLength, boolean fromReceiptSummary, boolean isTwoColumn)
            throws UnsupportedEncodingException, IOException {
        // Lines printed on the current page
        int count = 0;

        writeText("\r\n \r\n");
        String userDetail = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", period) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", reps)));
        writeTextLarge(String.format("%1$-50.50s\r\n", userDetail));
        writeText("\r\n");
        // Each %n$-W.Ws spec pads the field and also cuts it to W characters, for example a
        // 40-character customer name prints as its first 28. This keeps the data rows lined up
        // under these headings.
        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n",
                "Receipt No".toUpperCase(), "Cust Code".toUpperCase(), "Customer Name".toUpperCase(), "Invoice".toUpperCase(), "Amt (" + curencyCode + ")".toUpperCase(), "Chq No".toUpperCase(), "Chq Date".toUpperCase(), "Bank Name".toUpperCase()));
        writehorinzontaldivider();

        // Printing resumes from outerCount/innerCount, which persist between calls, so each call
        // prints one page and continues where the previous page stopped.
        for (int i = outerCount; i < vecPaymentInvoices.size(); i++) {
            Log.e("Printed", "" + i);
            Customer_InvoiceDO customer_invoiceDO = vecPaymentInvoices.get(i);
            if (customer_invoiceDO.vecPaymentDetailDOs != null) {
                for (int j = innerCount; j < customer_invoiceDO.vecPaymentDetailDOs.size(); j++) {
                    // The size check runs before a row is printed and uses ">", so a page holds up
                    // to maxPaymentSummeryCount + 1 detail rows before isPageFinished is raised
                    // and both loops stop.
                    if (count > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    } else {
                        isPageFinished = false;
                    }
                    PaymentDetailDO paymentDetailDO = customer_invoiceDO.vecPaymentDetailDOs.get(j);
                    // The grand total gets every detail amount, whatever the payment type, so it
                    // is the sum of the cash, cheque, PDC and online amounts.
                    totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    String cheqDate;
                    String cheqNo;
                    String bankName;
                    if (customer_invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {

                        String currentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.reciptDate);
                        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.chequeDate);
                        cheqDate = chequeDate;
                        bankName = customer_invoiceDO.bankName;
                        cheqNo = customer_invoiceDO.chequeNo;
                        // Both dates are first converted to dd/MM/yyyy and then compared. A cheque
                        // dated PDC_DATE_CONSTANT or more days after the receipt counts as PDC;
                        // any other cheque counts as a current cheque.
                        if (dateDiffence(currentDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                    } else {
                        if (customer_invoiceDO.paymentType.equalsIgnoreCase("ONLINE")) {
                            // Online amounts are summed in a separate double field, apart from the
                            // float totals.
                            totalPaymentOnlinePrice += StringUtils.getDouble(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCashPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                        cheqNo = "";
                        bankName = "";
                        cheqDate = "";
                    }

                    String custCode = "" + customer_invoiceDO.customerSiteId;
                    String custName = "" + customer_invoiceDO.siteName;
                    String invoiceValue = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));

                    writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n",
                            customer_invoiceDO.receiptNo, custCode, custName, paymentDetailDO.invoiceNumber, invoiceValue, cheqNo, cheqDate, bankName));
                    count++;
                    innerCount++;
                }
            }
            if (isPageFinished) {
                break;
            }
            // innerCount is reset only once an invoice's details are all printed; a page break
            // leaves it pointing at the next unprinted detail of the same invoice.
            innerCount = 0;
            outerCount++;
        }
        if (!isPageFinished) {
            int remainingTransaction = maxPaymentSummeryCount - count;
            // The loop runs remainingTransaction + 1 times, so with maxPaymentSummeryCount 20 and
            // 5 rows printed it pads 16 blank lines and keeps short pages the same height as full
            // ones.
            for (int k = 0; k <= remainingTransaction; k++) {
                addNewLines(1);
            }
            linePrintedCount = 0;
            // The totals block prints only after the last invoice. Because the totals are fields
            // that this method never resets, they cover every page of the report.
            if (outerCount >= vecPaymentInvoices.size()) {
                isPageFinished = true;
                String paymentTypeTotalValue = "" + amountFormate.format(totalPaymentCashPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + paymentTypeTotalValue));
                paymentTypeTotalValue = "" + amountFormate.format(totalPaymentCheckPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + paymentTypeTotalValue));
                paymentTypeTotalValue = "" + amountFormate.format(totalPaymentPDCPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + paymentTypeTotalValue));
                paymentTypeTotalValue = "" + amountFormate.format(totalPaymentSummeryPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + paymentTypeTotalValue));
            } else {
                addNewLines( 4);
            }
        } else {
            addNewLines(6);
        }
        writehorinzontaldivider();
        addNewLines(1);
    }

    private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecPaymentInvoices)
            throws UnsupportedEncodingException, IOException {

        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
        writehorinzontaldivider();

        // Printing resumes at linePrintedCount and stops once fewer than 33 lines (20 + 10 + 3)
        // are left, which keeps room for the total and footer.
        for (int i = linePrintedCount; i < vecPaymentInvoices.size(); i++) {
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                break;
            }
            Customer_InvoiceDO customer_invoiceDO = vecPaymentInvoices.get(i);
            totalPaymentCashPrice += StringUtils.getFloat(customer_invoiceDO.amount);
            String amount = "" + amountFormate.format(StringUtils.getFloat(customer_invoiceDO.amount));
            String custCode = "" + customer_invoiceDO.customerSiteId;
            String custName = "" + customer_invoiceDO.siteName;
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "" + customer_invoiceDO.receiptNo, "" + custCode, "" + custName, "" + amount));
            linePrintedCount++;
        }
        // An unfinished list returns before the total is printed, so the total appears only on the
        // page holding the last row. Resetting linePrintedCount to 0 lets the next section begin
        // at its first row.
        if (!(linePrintedCount >= vecPaymentInvoices.size())) {
            return;
        } else {
            linePrintedCount = 0;
        }

        // Marks the cash section done, which is set only after every cash row and the total are
        // printed.
        isFirstObjCompleted = true;
        writehorinzontaldivider();
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n",
                "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
        writeText("\r\n");

    }

    private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecPaymentInvoices)
            throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                "Number", "Code", "No", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecPaymentInvoices.size(); i++) {
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                break;
            }

            Customer_InvoiceDO customer_invoiceDO = vecPaymentInvoices.get(i);
            totalPaymentCheckPrice += StringUtils.getFloat(customer_invoiceDO.amount);
            String cheqDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.chequeDate);
            String amount = "" + amountFormate.format(StringUtils.getFloat(customer_invoiceDO.amount));
            String custCode = "" + customer_invoiceDO.customerSiteId;
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                    "" + customer_invoiceDO.receiptNo, "" + custCode, "" + customer_invoiceDO.chequeNo, "" + cheqDate,
                    "" + customer_invoiceDO.bankName, "" + amount));

            linePrintedCount++;
        }

        // This uses the same resume rule as the cash section. Here, finishing the list also ends
        // the whole page sequence through isPageFinished.
        if (!(linePrintedCount >= vecPaymentInvoices.size())) {
            return;
        } else {
            linePrintedCount = 0;
        }
        isPageFinished = true;

        writehorinzontaldivider();
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
        writeText("\r\n");
    }

    public void printStockInventorySummary(ArrayList<VanLoadDO> vecArrayList,
                                                CONSTANTOBJ constantobj, String userName, boolean verifyUnload, String xmlData,
                                                HashMap<String, UOMConversionFactorDO> hmUomFactors,
                                                HashMap<String, Float> hmUomFactorsAvg) {

        try {
            // The log is built again further down, so only the second builder reaches the crash
            // log.
            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            totalStockInventorySummaryInventory = 0;
            linePrintedCount = 0;
            isPageFinished = false;
            String reportTitle;
            switch (constantobj) {
                case PRINT_INVENTORY:
                    reportTitle = "Salable Van Stock Summary Report";
                    break;

                case PRINT_NON_SALEABLE_INVENTORY:
                    reportTitle = "Non Salable Van Stock Summary Report";
                    break;

                case PRINT_VERIFY_INVENTOTY:
                    reportTitle = (verifyUnload) ? "Unload Stock Report" : "Load Stock Report";

                    userName = "" + userName;
                    break;

                case PRINT_RETURN_INVENTORY:
                    reportTitle = "Return Order Unload";
                    userName = "" + userName;
                    break;
                default:
                    reportTitle = "Van Stock Summary Report";
            }
            globalVanStockPrintCount = 0;
            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            sbIssueLog.append("\nvecArrayList.size() : " + vecArrayList.size());
            // Page budget is 66 lines, made up of logo space, 6 header lines, printed rows, and 8
            // trailing lines.
            int maxLinesPerPage = 66;
            sbIssueLog.append("\nmaxLinesPerPage : " + maxLinesPerPage);
            sbIssueLog.append("\nlogoSpace : " + logoSpace);
            int headerRow = 6;
            int footerRow = 0;
            int summaryRow = 0;
            int spaceSecondParty = 8;
            int spaceRequired;
            sbIssueLog.append("\nlogoSpace : 8");
            if (linePrinter != null) {
                // Each pass prints one page. The inner method sets isPageFinished after the last
                // item, which ends the loop.
                do {
                    addNewLines(logoSpace);
                    printCommonHeadernew(reportTitle);

                    int printedRow = printStockInventorySummaryInner(vecArrayList, constantobj, verifyUnload, hmUomFactors, hmUomFactorsAvg);
                    // Blank lines fill the rest of the page. With logoSpace 8 and 30 rows printed
                    // this is 66 - (8 + 6 + 30 + 8) = 14. A negative value adds nothing.
                    spaceRequired = maxLinesPerPage - (logoSpace + headerRow + printedRow + footerRow + summaryRow + spaceSecondParty);
                    sbIssueLog.append("\nPrinted Lines : " + printedRow);
                    sbIssueLog.append("\nspaceRequired : " + spaceRequired);
                    if (spaceRequired > 0) {
                        addNewLines(spaceRequired);
                    }
                    addNewLines( spaceSecondParty);

                } while (!isPageFinished);
                if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                    ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                }
                closeBT();

            }
            else{
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one page of items starting at linePrintedCount and returns the number of item rows
     * printed, which the caller uses to work out padding.
     */
    public int printStockInventorySummaryInner(ArrayList<VanLoadDO> vecArrayList,
                                                       CONSTANTOBJ constantobj, boolean verifyUnload,
                                                       HashMap<String, UOMConversionFactorDO> hmUomFactors,
                                                       HashMap<String, Float> hmUomFactorsAvg)
            throws IOException {

        float eaConversion;
        int qty;
        int remainderQty;
        int pcQty;
        int totalPrice = 0;
        String userDetail;
        userDetail = preference.getStringFromPreference(Preference.USER_ID, "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + userDetail, " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
        userDetail = preference.getStringFromPreference("ROUTE_CODE", "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + userDetail, " ", "TIME: " + CalendarUtils.getTimeSpecificFormatNew() + "   "));

        if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
            writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", "S NO",
                    "ITEM CODE", "DESCRIPTION", TrxDetailsDO.getItemUomLevel1(), TrxDetailsDO.getItemUomLevel3()));
        } else {
            addNewLines(1);
        }
        writehorinzontaldoubledivider();
        VanLoadDO vanLoadDO;
        int index = linePrintedCount;
        int rowCompleted = 0;

        /* Print body */
        while (index < vecArrayList.size()
                && isPageAvailable(logoSpace + 6 + rowCompleted, 9 + ((linePrintedCount == vecArrayList.size() - 1) ? totalPrice : 0))) {
            vanLoadDO = vecArrayList.get(index);
            index++;
            rowCompleted++;

            sbIssueLog.append("\nvanLoadDO.ItemCode" + vanLoadDO.ItemCode);
            sbIssueLog.append("\nvanLoadDO.UOM" + vanLoadDO.UOM);
            sbIssueLog.append("\nvanLoadDO.SellableQuantity" + vanLoadDO.SellableQuantity);
            sbIssueLog.append("\nhmUomFactors.containsKey(vanLoadDO.ItemCode+TrxDetailsDO.getItemUomLevel1())" + hmUomFactorsAvg.containsKey(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1()));

            // Items without an entry keyed by item code plus the level-1 UOM get a factor of 0, so
            // their quantity is not split.
            if ((hmUomFactorsAvg != null) && hmUomFactorsAvg.containsKey(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                eaConversion = hmUomFactorsAvg.get(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1()).floatValue();
            } else {
                eaConversion = 0.0F;
            }
            sbIssueLog.append("\neaConversion" + eaConversion);

            // Split the sellable quantity into whole units and the remainder
            qty = (int) vanLoadDO.SellableQuantity;
            if (vanLoadDO.SellableQuantity > 0 && eaConversion > 0) {
                remainderQty = ((int) vanLoadDO.SellableQuantity) % ((int) eaConversion);
                qty = ((int) vanLoadDO.SellableQuantity) / ((int) eaConversion);
            } else {
                remainderQty = 0;
            }
            // For Price Cal
            price = StringUtils.getFloat(deffAmt.format(StringUtils.getInt("") * vanLoadDO.casePrice + StringUtils.getInt("") * vanLoadDO.defaultSalesPrice));
            totalPrice = (int) (totalPrice + price);

            int totalQty;
            if (constantobj == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY)
                totalQty = (int) vanLoadDO.SellableQuantity;
            else if (constantobj == CONSTANTOBJ.PRINT_RETURN_INVENTORY)
                totalQty = (int) vanLoadDO.SellableQuantity;
            else
                totalQty = (int) vanLoadDO.SellableQuantity;

            totalStockInventorySummaryInventory += totalQty;
            // pcQty comes from the same division as qty, so it equals qty whenever a factor exists
            // and is 0 otherwise.
            if (vanLoadDO.SellableQuantity > 0 && eaConversion > 0) {
                int totalUsedQty = (int) vanLoadDO.SellableQuantity;
                int totalUsedEaQty = (int) eaConversion;
                pcQty = (totalUsedQty / totalUsedEaQty);
            } else {
                pcQty = 0;
            }

            String uomCode;
            // The salable inventory layout shows whole units and the remainder. Every other report
            // shows the UOM text and pcQty in those two columns.
            if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
                // index has already been incremented, so serial numbers start at 1.
                String strMasterItemCode = "" + index;
                String strMasterItemDescription = "" + vanLoadDO.ItemCode;
                String strMasterItemSellableQuantity = ("" + vanLoadDO.Description).trim();
                String strQty = "" + qty;
                uomCode = "" + remainderQty;
                writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", strMasterItemCode,
                        strMasterItemDescription, strMasterItemSellableQuantity, strQty, uomCode));

            } else {
                String strMasterItemCode = "" + index;
                String strMasterItemDescription = "" + vanLoadDO.ItemCode;
                String strMasterItemSellableQuantity = ("" + vanLoadDO.Description).trim();
                String strQty = "" + vanLoadDO.UOM;
                uomCode = "" + pcQty;
                writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", strMasterItemCode,
                        strMasterItemDescription, strMasterItemSellableQuantity, strQty, uomCode));

            }
            globalVanStockPrintCount++;

            totstrPCQty += StringUtils.getInt("");
            totstrQty += StringUtils.getInt("");
            linePrintedCount++;
        }
        // The counter resets to 0 after the last item, so the next report starts fresh.
        if (linePrintedCount >= vecArrayList.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
        }
        return rowCompleted;
    }

    private int printAuditHeader(String date, String stationName, String stationAddress, String stationPhone,
                                      String title) {
        addNewLines(1);
        // Centres the title within 78 columns, for example a 20-character title gets 29 columns of
        // padding. The title must be 1 to 76 characters long, because a padding or title width of
        // 0 produces an invalid format spec and the format call throws.
        int padding = (78 - title.length()) / 2;
        writeTextLargeHeader(String.format("%1$-" + padding + "." + padding + "s %2$-" + title.length() + "."
                + title.length() + "s \r\n", "", title));
        addNewLines(1);

        String userDetail = "";
        userDetail = preference.getStringFromPreference(Preference.USER_ID, "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + userDetail,
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                "DATE: " + CalendarUtils.getCurrentDate()));
        userDetail = preference.getStringFromPreference("ROUTE_CODE", "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + userDetail,
                " ", "TIME: " + CalendarUtils.getTimeSpecificFormatNew() + "   "));

        addNewLines(1);

        // Returns the 6 lines written here: the blank, the title, the blank, the two detail lines,
        // and the last blank.
        return 6;
    }

    private int printAuditFooter(String counterColleague, String salesmanName, String title)
            throws UnsupportedEncodingException, IOException {
        addNewLines(4);

        // Both names are uppercased and underlined. The salesman signature prints on the left and
        // the counter colleague signature on the right.
        String strCounterName = counterColleague.toUpperCase() + "___________________";
        String strSalesManName = salesmanName.toUpperCase() + "___________________";

        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s", strSalesManName, strCounterName));

        int padding = (78 - title.length()) / 2;
        writeTextLargeHeader(String.format("%1$-" + padding + "." + padding + "s %2$-" + title.length() + "."
                + title.length() + "s \r\n", "", title));

        // The returned 6 is the fixed line count the caller allows for this footer.
        return 6;
    }
}
