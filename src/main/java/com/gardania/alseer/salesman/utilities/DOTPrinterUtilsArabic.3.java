package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class prints transaction documents page by page on a LinePrinter, tracking the remaining
 * lines on each page by hand.
 */
public class DOTPrinterUtilsArabic {

    /**
     * This is shared by all instances and copied into maxPrintLenth before each document.
     */
    private static int maxPageLenth = 51;
    private int maxPrintLenth = 60;
    private double totalSalesOrderPrice, netSalesOrderAmount;
    private int totalCaseQty, totaUnitQty, totalQty;
    private boolean isSalesHeaderPrinted;
    private boolean isNormalInitialized;
    private boolean isFOCInitialized;
    private boolean isDamagedInitialized;
    private StringBuilder sbIssueLog;
    private int pageCount = 0;
    LinePrinter linePrinter = null;
    private int remainingLinesPerPage;
    private int linePrintedCount = 0;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private int TRX_TYPE_ORDER = 0;
    public boolean isPageFinished;
    private int lineNo;
    private int logoSpace;
    private int header;
    private Context context;

    /**
     * For each header this method merges shared fields, splits the detail lines, prints paged
     * documents and appends to a crash log. arrTrxHeaderDO and jpdo must be non-null. An empty
     * list prints nothing and writes no log.
     */
    public void printOrderDetailsNew(JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDONormal,
                                     String copyMeg, boolean forcePrint,
                                     int typeOfPrint, boolean isToPrintTax, int PRINT_TYPE,
                                     String emiratesID, String docId, JourneyPlanDO poeJourneyPlanDO,
                                     String paymentInfo, String deliverToName1, String packReference1, String lPOCode2,
                                     String InvoicNo2, String tripNo2,
                                     HashMap<String, String> poeTaxInfo, int menu_print_type, ArrayList<TrxHeaderDO> arrTrxHeaderDO, HashMap<String, String> poeTaxInfoPrint) {

        // A fresh log per call collects the state of every transaction in the batch.
        sbIssueLog = new StringBuilder();
        sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
        sbIssueLog.append("\n\narrTrxHeaderDOMultiSales.size() : " + arrTrxHeaderDO.size());


        for (TrxHeaderDO trxHeaderDO : arrTrxHeaderDO) {


            // Without a normal header, each transaction keeps its own tax code, phone, branch and
            // company name.
            if (trxHeaderDONormal != null) {
                trxHeaderDO.taxCode = trxHeaderDONormal.taxCode;
                trxHeaderDO.phoneNumber = trxHeaderDONormal.phoneNumber;
                trxHeaderDO.branch = trxHeaderDONormal.branch;
                trxHeaderDO.companyName = trxHeaderDONormal.companyName;
                // A null LPO code is replaced with "" only when trxHeaderDONormal is given.
                if (trxHeaderDO.lPOCode == null) {
                    trxHeaderDO.lPOCode = "";
                }

            }

            // Totals and section flags are fields, so they are reset per transaction to stop one
            // document's sums carrying into the next.
            isNormalInitialized = false;
            isFOCInitialized = false;
            isDamagedInitialized = false;
            totalSalesOrderPrice = 0;
            netSalesOrderAmount = 0;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            trxHeaderDO.totalTAXAmountPrint = 0.0;

            if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
                if (trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || trxHeaderDO.trxType
                        == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
                        || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {


                }
            } else {

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || trxHeaderDO.trxType == TrxHeaderDO
                        .get_TRXTYPE_ADVANCE_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {

                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                    if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils
                            .isEmpty(trxHeaderDO.trxCode)) {
                    } else {
                        if (trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

                        }
                    }
                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {

                }
            }


            // The print list is filled only when empty. It lives on the header object, so a later
            // call for the same header reuses what was stored here.
            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() == 0) {
                trxHeaderDO.arrTrxDetailsDOsPrint.addAll(trxHeaderDO.arrTrxDetailsDOs);
            }

            sbIssueLog.append("\n\nTrxCode : " + trxHeaderDO.trxCode);
            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + PRINT_TYPE);
            sbIssueLog.append("\n\nstrCopy : " + copyMeg);

            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOsPrint.size() : " + trxHeaderDO.arrTrxDetailsDOsPrint.size());
            sbIssueLog.append("\nbefore trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());


            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();

            // arrNormalTrxDetailsDOs copies arrTrxDetailsDOs before the swap below, so it keeps
            // the detail list as it stood on entry.
            trxHeaderDO.arrNormalTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOs);

            // When the print list holds more rows, it replaces the working list. This copies
            // elements rather than aliasing the list.
            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() > trxHeaderDO.arrTrxDetailsDOs.size()) {
                trxHeaderDO.arrTrxDetailsDOs.clear();
                trxHeaderDO.arrTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOsPrint);
            }

            sbIssueLog.append("\nafter trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());

            for (int i = 0; i < trxHeaderDO.arrTrxDetailsDOs.size(); i++) {

                // itemType must be non-null, and it is matched case-insensitively. Replacement,
                // sellable, non-sellable and non-sellable-expiry lines all go to the replacement
                // list.
                if (trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())
                        || trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()) ||
                        trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE()) ||
                        trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY())) {

                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i));

                }

            }
            // removeAll uses equals, so any line equal to a moved replacement line also leaves the
            // main list.
            trxHeaderDO.arrTrxDetailsDOs.removeAll(trxHeaderDO.arrReplacementTrxDetailsDOs);
            trxHeaderDO.arrTrxDetailsDOs.removeAll(trxHeaderDO.arrFOCTrxDetailsDOs);


            // PRINT_TYPE 3 and any value other than 1 or 2 leave the lists unchanged. Type 2 keeps
            // only the main list and turns FOC off. Type 1 turns FOC on only when the FOC list had
            // entries, and then clears that list.
            if (PRINT_TYPE != 3) {
                if (PRINT_TYPE == 2) {
                    trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
                    trxHeaderDO.arrNormalTrxDetailsDOs.clear();
                    trxHeaderDO.isToPrintFOC = false;
                } else if (PRINT_TYPE == 1) {
                    if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                        trxHeaderDO.arrFOCTrxDetailsDOs.clear();
                        trxHeaderDO.isToPrintFOC = true;
                    } else {
                        trxHeaderDO.isToPrintFOC = false;
                    }
                }
            }

            // This fallback label is used only in the issue log, for transactions without a code.
            final String testLog = (TextUtils.isEmpty(trxHeaderDO.trxCode) ? "Invoice Proforma" : trxHeaderDO
                    .trxCode);

            pageCount = 0;

            trxHeaderDO.isReplacementToPrint = false;
            trxHeaderDO.isReplacementPrinted = false;

            sbIssueLog.append("\n\ntrxCode test : " + testLog);

            sbIssueLog.append("\n\nLPO Code : " + trxHeaderDO.lPOCode);
            sbIssueLog.append("\ntrxHeaderDO.phoneNumber : " + trxHeaderDO.phoneNumber);
            sbIssueLog.append("\ntrxHeaderDONormal.phoneNumber : " + (trxHeaderDONormal != null ? trxHeaderDONormal.phoneNumber : null));
            sbIssueLog.append("\n\nmallsDetails.customerGroupCode : " + jpdo.customerGroupCode);

            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + PRINT_TYPE);

            // header is set only for Saudi. For other currencies it keeps the value from a
            // previous header, or 0 on first use.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                header = 18;
            }
            try {
                // With no printer, only a toast is shown for this header. context must be an
                // Activity for this cast, and the crash log is not written.
                if (linePrinter == null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                } else {

                    // STC payments are printed as cash. Attribute8 must not be null here, or the
                    // outer catch closes the connection.
                    if (trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC)) {
                        trxHeaderDO.paymentType = TrxHeaderDO.get_TRX_PAYMENT_TYPE_CASH();
                    }

                    // Non-STC credit sales orders print the main items and the replacement items
                    // as two separate documents, each with its own page numbering and footer.
                    // Every other case prints one combined run.
                    if (!trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC) && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {

                        // Pagination state is reset before each document so page numbers and line
                        // counts restart at the first page.
                        maxPrintLenth = maxPageLenth;
                        pageCount = 0;
                        linePrintedCount = 0;
                        isFirstObjCompleted = false;
                        isSecondObjCompleted = false;
                        isThirdObjCompleted = false;
                        isPageFinished = false;

                        if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {

                            do {

                                // Saudi documents leave no gap on page 1 and 2 lines on later
                                // pages. Every other currency leaves 6 lines on every page.
                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                    if (pageCount > 0) {
                                        logoSpace = 2;
                                    } else {
                                        logoSpace = 0;
                                    }
                                } else {
                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                        logoSpace = 6;
                                    } else {
                                        logoSpace = 6;
                                    }
                                }

                                lineNo = 1;
                                // lines available on one page
                                remainingLinesPerPage = 66;
                                addNewLines(logoSpace);
                                remainingLinesPerPage = remainingLinesPerPage - logoSpace;

                                /**
                                 * here header content which needs to be printed is passed which will be printed at the top
                                 */
                                pageCount++;
                                // The header is reprinted on every page, with the current page
                                // number.
                                isSalesHeaderPrinted = true;
                                printOrderHeaderFullNew(jpdo, trxHeaderDO, emiratesID, docId, pageCount, false, poeTaxInfoPrint, copyMeg);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                /**
                                 * its used to print the content that would be present in the some format and print continuously
                                 */
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "Sales", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, false, poeTaxInfo, false);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                sbIssueLog.append("\n isPageFinished = " + isPageFinished);

                                if (!isPageFinished) {

                                    // The page is padded down to 8 remaining lines, and those 8
                                    // are then used for the continuation block. For example, 20
                                    // remaining gives 12 blank lines, leaving 8. If 8 or fewer
                                    // remain, no padding is added and the count can drop to zero
                                    // or below; it is reset to 66 on the next page.
                                    int bottomSpace = 8;

                                    sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));

                                    if (remainingLinesPerPage > bottomSpace) {
                                        addNewLines(remainingLinesPerPage - bottomSpace);
                                        remainingLinesPerPage -= (remainingLinesPerPage - bottomSpace);

                                    }

                                    sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);

                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                        // The first column is an empty field padded to 33
                                        // characters, then "Continued..." fills its 12-character
                                        // column exactly. With the 7 newlines that follow, this
                                        // uses the 8 reserved lines.
                                        writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "Continued..."));
                                        addNewLines(7);
                                    } else {
                                        addNewLines(8);
                                    }

                                    remainingLinesPerPage -= bottomSpace;

                                }

                                sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                                // Every page, including the last, blocks the calling thread for 15
                                // seconds, so this method must not run on the UI thread. An
                                // interrupt here jumps to the outer catch, which calls closeBT.
                                Thread.sleep(15000);
                            } while (!isPageFinished);
                            sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);

                            // The signature footer is printed once, after the last page, followed
                            // by 8 blank lines.
                            printCommonFooternew_("Salesman Signature", "Customer Signature", copyMeg, trxHeaderDO, paymentInfo,
                                    deliverToName1, packReference1, lPOCode2, InvoicNo2, tripNo2, jpdo);

                            addNewLines(8);
                            remainingLinesPerPage = remainingLinesPerPage - 8;
                        }

                        // The replacement document is printed only when replacement lines exist.
                        // Its header and details are called with the replacement flag set to true.
                        if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {

                            maxPrintLenth = maxPageLenth;
                            pageCount = 0;
                            linePrintedCount = 0;
                            isFirstObjCompleted = false;
                            isSecondObjCompleted = false;
                            isThirdObjCompleted = false;
                            isPageFinished = false;

                            do {

                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                    if (pageCount > 0) {
                                        logoSpace = 2;
                                    } else {
                                        logoSpace = 0;
                                    }
                                } else {
                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                        logoSpace = 6;
                                    } else {
                                        logoSpace = 6;
                                    }
                                }
                                lineNo = 1;
                                // lines available on one page
                                remainingLinesPerPage = 66;
                                addNewLines(logoSpace);
                                remainingLinesPerPage = remainingLinesPerPage - logoSpace;
                                /**
                                 * here header content which needs to be printed is passed which will be printed at the top
                                 */
                                pageCount++;
                                isSalesHeaderPrinted = true;
                                printOrderHeaderFullNew(jpdo, trxHeaderDO, emiratesID, docId, pageCount, true, poeTaxInfoPrint, copyMeg);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                sbIssueLog.append("\n!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint : " + (!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint));

                                /**
                                 * its used to print the content that would be present in the some format and print continuously
                                 */
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "Sales", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, false, poeTaxInfo, true);

                                sbIssueLog.append("\n maxPrintLenth = " + maxPrintLenth);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                sbIssueLog.append("\n isPageFinished = " + isPageFinished);

                                if (!isPageFinished) {
                                    int bottomSpace = 8;

                                    sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));

                                    if (remainingLinesPerPage > bottomSpace) {
                                        addNewLines(remainingLinesPerPage - bottomSpace);
                                        remainingLinesPerPage -= (remainingLinesPerPage - bottomSpace);

                                    }

                                    sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);

                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                        writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "Continued..."));
                                        addNewLines(7);
                                    } else {
                                        addNewLines(8);
                                    }

                                    remainingLinesPerPage -= bottomSpace;

                                }

                                sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                                Thread.sleep(15000);
                            } while (!isPageFinished);

                            sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);

                            printCommonFooternew_("Salesman Signature", "Customer Signature", copyMeg, trxHeaderDO, paymentInfo,
                                    deliverToName1, packReference1, lPOCode2, InvoicNo2, tripNo2, jpdo);
                            addNewLines(8);
                            remainingLinesPerPage = remainingLinesPerPage - 8;


                        }

                    } else {

                        maxPrintLenth = maxPageLenth;
                        pageCount = 0;
                        linePrintedCount = 0;
                        isFirstObjCompleted = false;
                        isSecondObjCompleted = false;
                        isThirdObjCompleted = false;
                        isPageFinished = false;

                        do {

                            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                if (pageCount > 0) {
                                    logoSpace = 2;
                                } else {
                                    logoSpace = 0;
                                }
                            } else {
                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                    logoSpace = 6;
                                } else {
                                    logoSpace = 6;
                                }
                            }
                            lineNo = 1;
                            // lines available on one page
                            remainingLinesPerPage = 66;
                            addNewLines(logoSpace);
                            remainingLinesPerPage = remainingLinesPerPage - logoSpace;
                            /**
                             * here header content which needs to be printed is passed which will be printed at the top
                             */
                            pageCount++;
                            isSalesHeaderPrinted = true;
                            printOrderHeaderFullNew(jpdo, trxHeaderDO, emiratesID, docId, pageCount, false, poeTaxInfoPrint, copyMeg);
                            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                            sbIssueLog.append("\n!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint : " + (!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint));

                            /**
                             * its used to print the content that would be present in the some format and print continuously
                             */
                            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                                // Audit orders print their rows under the "SHORTAGE" label instead
                                // of "Sales".
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "SHORTAGE", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, true, poeTaxInfo, false);
                            } else {
                                // The last argument is true when no main items remain, or when a
                                // replacement is flagged to print and not yet printed.
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "Sales", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, true, poeTaxInfo,
                                        trxHeaderDO.arrTrxDetailsDOs.size() <= 0 || (!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint));
                            }

                            sbIssueLog.append("\n maxPrintLenth = " + maxPrintLenth);
                            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                            sbIssueLog.append("\n isPageFinished = " + isPageFinished);

                            if (!isPageFinished) {
                                int bottomSpace = 8;
                                boolean isReplaceExtraSpaceAdded = false;

                                sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));

                                if (remainingLinesPerPage > bottomSpace) {
                                    addNewLines(remainingLinesPerPage - bottomSpace);
                                    remainingLinesPerPage -= (remainingLinesPerPage - bottomSpace);

                                }

                                sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);
                                sbIssueLog.append("\n isReplaceExtraSpaceAdded = " + isReplaceExtraSpaceAdded);

                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                    writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "Continued..."));
                                    addNewLines(7);
                                } else {
                                    addNewLines(8);
                                }

                                remainingLinesPerPage -= bottomSpace;

                            }

                            sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                            Thread.sleep(15000);
                        } while (!isPageFinished);

                        sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);

                        printCommonFooternew_("Salesman Signature", "Customer Signature", copyMeg, trxHeaderDO, paymentInfo,
                                deliverToName1, packReference1, lPOCode2, InvoicNo2, tripNo2, jpdo);
                        addNewLines(8);
                        remainingLinesPerPage = remainingLinesPerPage - 8;
                    }

                    // The issue log is written only on the printing path, and any failure while
                    // writing it is ignored.
                    try {
                        sbIssueLog.append("\n maxPrintLenth = " + maxPrintLenth);
                        sbIssueLog.append("\n remainingLinesPerPage final = " + remainingLinesPerPage);

                        if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                            ConnectionHelper.writeIntoCrashLog("" + sbIssueLog.toString());
                        }

                    } catch (Exception e) {

                    }
                }
            } catch (Exception ex) {
                // Any exception during printing calls closeBT and ends this transaction. The outer
                // loop still moves on to the next header.
                try {
                    closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ex.printStackTrace();
            } finally {
                // A flush is attempted after every transaction, even after a failure, whenever a
                // printer object exists.
                try {
                    if (linePrinter != null) {
                        linePrinter.flush();
                    }
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
