package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class to handle the printing utilities...
 */
public class DOTPrinterUtilsArabic {

    private Context context;

    private boolean isNormalInitialized;
    private boolean isFOCInitialized;
    private boolean isDamagedInitialized;

    private double totalSalesOrderPrice;
    private double netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    public boolean isPageFinished;
    private int lineNo;
    private int TRX_TYPE_ORDER = 0;
    private int header;
    private boolean isSalesHeaderPrinted;
    private Preference preference;
    private int remainingLinesPerPage;
    private StringBuilder sbIssueLog;
    private int logoSpace;
    private int pageCount = 0;
    LinePrinter linePrinter = null;
    private int linePrintedCount = 0;

    public void printOrderDetailsEPD(JourneyPlanDO mallsDetails,
                                     TrxHeaderDO orderDetails,
                                     String TYPE_OF_PRINT, boolean isEFixedAssetEnabled,
                                     int trxTypeOrder, boolean mIsEPOSEnabled,
                                     int customOrSCSTrx,
                                     String mTrxCaption, String mTrxOrgName,
                                     JourneyPlanDO mReturnMallsDetails, String footer1, String footer2, String footer3,
                                     String footer4,
                                     String footer5, String footer6,
                                     HashMap<String, String> hmFromStringResources,
                                     int counter,
                                     ArrayList<TrxHeaderDO> mArrTrxHeaderDOs,
                                     HashMap<String, String> hmFromStringResources2) {

        for (TrxHeaderDO trxHeaderDO : mArrTrxHeaderDOs) {
            if (orderDetails != null) {
                trxHeaderDO.taxCode = orderDetails.taxCode;
                trxHeaderDO.phoneNumber = orderDetails.phoneNumber;
                trxHeaderDO.branch = orderDetails.branch;
                trxHeaderDO.companyName = orderDetails.companyName;
                if (trxHeaderDO.lPOCode == null) {
                    trxHeaderDO.lPOCode = "";
                }
            }
            isNormalInitialized = false;
            isFOCInitialized = false;
            isDamagedInitialized = false;

            totalSalesOrderPrice = 0.0;
            netSalesOrderAmount = 0.0;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;

            trxHeaderDO.totalTAXAmountPrint = 0;

            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() == 0) {
                trxHeaderDO.arrTrxDetailsDOsPrint.addAll(trxHeaderDO.arrTrxDetailsDOs);
            }
            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            sbIssueLog.append(trxHeaderDO.trxCode);
            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + customOrSCSTrx);
            sbIssueLog.append(TYPE_OF_PRINT);
            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOsPrint.size() : " + trxHeaderDO.arrTrxDetailsDOsPrint.size());

            sbIssueLog.append("\nbefore trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());


            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();

            trxHeaderDO.arrNormalTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOs);

            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() > trxHeaderDO.arrTrxDetailsDOs.size()) {
                trxHeaderDO.arrTrxDetailsDOs.clear();
                trxHeaderDO.arrTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOsPrint);
            }

            sbIssueLog.append("\nafter trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());

            pageCount = 0;
            trxHeaderDO.isReplacementToPrint = false;
            trxHeaderDO.isReplacementPrinted = false;
            sbIssueLog.append(trxHeaderDO.lPOCode);
            sbIssueLog.append("\n\nmallsDetails.customerGroupCode : " + mallsDetails.customerGroupCode);
            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + customOrSCSTrx);
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                header = 18;
            }


            try {
                if (linePrinter != null) {
                    pageCount = 0;
                    linePrintedCount = 0;
                    isFirstObjCompleted = false;
                    isSecondObjCompleted = false;
                    isThirdObjCompleted = false;
                    isPageFinished = false;
                    boolean isAddSomeExtraLineOnly = false;
                    do {

                        lineNo = 1;
                        remainingLinesPerPage = 66;
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addNewLines(logoSpace - 1);
                        } else {
                            addNewLines(logoSpace);
                        }

                        remainingLinesPerPage -= logoSpace;
                        pageCount++;


                        isSalesHeaderPrinted = true;
                        printOrderHeaderFullNew(mallsDetails, trxHeaderDO, mTrxCaption, mTrxOrgName, pageCount, false, hmFromStringResources2, TYPE_OF_PRINT);
                        //only details
                        sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);

                        printOrderDetailsInnerArabicFullEPD(mallsDetails, trxHeaderDO, "Sales", TRX_TYPE_ORDER,
                                new ArrayList<>(), mIsEPOSEnabled, false, hmFromStringResources, false);

                        sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                        sbIssueLog.append("\n isPageFinished = " + isPageFinished);
                        if (!isPageFinished) {
                        int bottomSpace = 8;

                        sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));
                        if (remainingLinesPerPage > bottomSpace) {
                            addNewLines(remainingLinesPerPage - bottomSpace);
                            remainingLinesPerPage -= remainingLinesPerPage - bottomSpace;
                        }

                        sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "" + 12 + "." + 12 + "",
                                    "", "Continued..."));
                            addNewLines(7);
                        } else {
                            addNewLines(8);
                        }
                        remainingLinesPerPage -= 8;


                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
                                || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {

                            //extra lines are added only once, after the first object when replacements exist
                            if (!isAddSomeExtraLineOnly) {
                                if (isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                                    sbIssueLog.append("\n adding two line extras");
                                    addNewLines(2);
                                    isAddSomeExtraLineOnly = true;
                                }
                            }
                            if (pageCount % 3 == 0) {
                                sbIssueLog.append("\n adding four lines extra");
                                addNewLines(5);
                            } else {

                                if (pageCount % 2 == 0) {
                                    sbIssueLog.append("\n adding three lines extra");
                                    addNewLines(3);
                                } else {

                                    sbIssueLog.append("\n adding two line extras");
                                    addNewLines(2);

                                }
                            }

                        }

                        }

                        sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                        Thread.sleep(15000);
                    } while (!isPageFinished);


                    sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);


                    printCommonFooternew_("Salesman Signature", "Customer Signature", TYPE_OF_PRINT, trxHeaderDO, footer1, footer2, footer3,
                            footer4,
                            footer5, footer6, mallsDetails);
                    addNewLines(8);
                    remainingLinesPerPage -= 8;
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception ex) {
                try {
                    closeBT();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                ex.printStackTrace();
            } finally {
                try {
                    if (linePrinter != null) {
                        linePrinter.flush();
                    }
                } catch (PrinterException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void printOrderDetailsWithoutBTClose(JourneyPlanDO mallsDetails2, TrxHeaderDO orderDetails, String TYPE_OF_PRINT, boolean isEFixedAssetEnabled, int trxTypeOrder, boolean mIsEPOSEnabled, int customOrSCSTrx, String mTrxCaption,
                                                String mTrxOrgName, JourneyPlanDO mReturnMallsDetails, HashMap<String, String> hmStringResources) {

        isNormalInitialized = false;
        isFOCInitialized = false;
        isDamagedInitialized = false;

        totalSalesOrderPrice = 0.0;
        netSalesOrderAmount = 0.0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;


        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isPageFinished = false;
        String orderNo = "";


        if (orderDetails.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {

            if (orderDetails.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                orderNo = "Tele Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                orderNo = "Presales Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                orderNo = "Presales Order Saved";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                orderNo = "Saved Order";
            }
        } else {
            if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                orderNo = "Return Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                orderNo = "Presales Order Finalized";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                orderNo = "Presales Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                if (orderDetails.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
                        && !TextUtils.isEmpty(orderDetails.trxCode)) {
                    if (orderDetails.isZcash == 1) {
                        orderNo = "Sales";
                    } else {
                        orderNo = "Sales";
                    }

                } else {


                    if (orderDetails.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                        orderNo = "Tele Order";
                    } else {
                        orderNo = "Sales Order";
                    }
                }
            }
        }


        orderDetails.arrNormalTrxDetailsDOs.clear();
        orderDetails.arrReplacementTrxDetailsDOs.clear();
        orderDetails.arrFOCTrxDetailsDOs.clear();


        orderDetails.arrNormalTrxDetailsDOs.addAll(orderDetails.arrTrxDetailsDOs);

        if (customOrSCSTrx == 2) {//replacement
            orderDetails.arrReplacementTrxDetailsDOs.clear();
            orderDetails.arrNormalTrxDetailsDOs.clear();
            orderDetails.isToPrintFOC = false;
        } else if (customOrSCSTrx == 1) {//foc print
            if (orderDetails.arrFOCTrxDetailsDOs.size() > 0) {
                orderDetails.arrFOCTrxDetailsDOs.clear();
                orderDetails.isToPrintFOC = true;

            } else {
                orderDetails.isToPrintFOC = false;
            }
        }
        String orderNumber = "";

        if (!TextUtils.isEmpty(orderDetails.trxCode)) {
            orderNumber = orderDetails.trxCode;
        } else {
            orderNumber = "";
        }

        try {
            if (linePrinter != null) {

                boolean isFirstObjectPrinted = false;
                boolean isFirstPage = true;
                if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                    do {
                        addNewLines(8);
                        String status = "";
                        if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                            if (orderDetails.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()) {
                                status = "For Self Collection";
                            } else {
                                status = "For WH Collection";
                            }
                        } else if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                            status = "Approved for Collection";
                        } else if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED()) {
                            status = "Collection Acknowledgment ";
                        } else if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                            status = "Rejected";
                        } else {
                            status = "Deliverd";
                        }
                        if (!orderNo.contains(status)) {
                            orderNo = orderNo + "-" + status;
                        }
                        if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_) ||
                                preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)) {
                            if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)) {
                                orderNo = "TAX CREDIT NOTE# " + orderDetails.trxCode + " - Collected";
                            } else {
                                orderNo = "RETURN INVOICE# " + orderDetails.trxCode + " - Collected";
                            }

                        }
                        int newSize = orderNo.length();

                        int width = (60 - newSize) / 2;
                        if (width <= 0)
                            width = 2;

                        writeTextLarge(String.format("%1$-" + width + "." + width + "" + newSize + "." + newSize + "",
                                "", orderNo));

                        addArabicPaddingLeft(context.getResources().getString(R.string.return_invoice_ar), 20);

                        writeText("\n");
                        if (!preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_) &&
                                !preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)) {


                            printOrderHeader(mallsDetails2, orderDetails);


                            printRetrunOrderDetailsInner(mallsDetails2, orderDetails);


                        } else {
                            printOrderHeaderArabicFull(mallsDetails2, orderDetails, mTrxCaption, mTrxOrgName, mReturnMallsDetails);


                            printRetrunOrderDetailsInnerArabicFull(mallsDetails2, orderDetails);

                        }

                        if (TextUtils.isEmpty(TYPE_OF_PRINT) || TYPE_OF_PRINT.equalsIgnoreCase("Original")) {
                            TYPE_OF_PRINT = "Original";
                        } else {
                            TYPE_OF_PRINT = "DUPLICATE";
                        }


                        printCommonFooterArabic("Salesman Signature", "Customer Signature", TYPE_OF_PRINT, "");

                        Thread.sleep(15000);
                    } while (!isPageFinished);


                } else {
                    do {

                        if (isFirstPage) {
                            addNewLines(8);
                        } else {
                            addNewLines(9);
                        }
                        String tradingLicNo = "";
                        String docType = "";
                        if (!TextUtils.isEmpty(orderDetails.cutomertype) && orderDetails.cutomertype.equalsIgnoreCase("General Credit")) {
                            tradingLicNo = "";
                        }
                        if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                            orderNo = "SHORTAGE INVOICE# : " + orderNumber;


                            int newSize = orderNo.length();

                            int width = (40 - newSize) / 2;
                            writeTextLargeBold(String.format("%1$-" + width + "." + width + "" + newSize + "."
                                            + newSize + "",
                                    "", orderNo));
                        } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() &&
                                orderDetails.trxStatus == TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()) {
                            if (tradingLicNo.equalsIgnoreCase("")) {
                                orderNo = "CREDIT PRE-ORDER : " + orderNumber;
                            } else {
                                orderNo = "CASH PRE-ORDER : " + orderNumber;
                            }
                            int newSize = orderNo.length();
                            int width = (60 - newSize) / 2;
                            writeTextLargeBold(String.format("%1$-" + width + "." + width + "" + newSize + "."
                                            + newSize + "",
                                    "", orderNo));
                            if (orderDetails.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcreditmemo_ar), 60);
                            } else {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcashtmemo_ar), 60);
                            }
                        } else {
                            if (orderDetails.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                                orderNo = "TAX INVOICE - CREDIT # : " + orderNumber;
                                docType = "TAX INVOICE - CREDIT # : " + orderNumber + " " + context.getString(R.string.Taxcreditmemo_ar);
                            } else {
                                orderNo = "TAX INVOICE - CASH # : " + orderNumber;
                                docType = "TAX INVOICE - CASH # : " + orderNumber + " " + context.getString(R.string.Taxcashtmemo_ar);

                            }


                            if (orderDetails.arrTrxDetailsDOs.size() <= 0 && orderDetails.arrReplacementTrxDetailsDOs.size() > 0) {
                                orderNo = "TAX CREDIT NOTE  # : " + orderNumber;
                                docType = "TAX CREDIT NOTE # : " + orderNumber + " " + context.getString(R.string.Taxcreditmemo_ar);
                            }

                            int newSize = docType.length();

                            int width = (60 - newSize) / 2;
                            writeTextLargeBold(String.format("%1$-" + width + "." + width + "" + newSize + "." + newSize + "",
                                    "", orderNo));

                            if (orderDetails.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcreditmemo_ar), 60);
                            } else {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcashtmemo_ar), 60);

                            }

                        }
                        addNewLines(1);

                        if (isFirstPage) {
                            if (mallsDetails2 != null) {
                                printOrderHeaderArabicFull(mallsDetails2, orderDetails, mTrxCaption, mTrxOrgName,
                                        mReturnMallsDetails);
                            } else {
                                printOrderHeaderArabicFull(orderDetails, mTrxCaption, mTrxOrgName);
                                addNewLines(4);
                            }

                            isFirstPage = false;
                            isFirstObjectPrinted = true;
                        } else {
                            isFirstObjectPrinted = false;
                        }


                        if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                            printOrderDetailsInnerArabicFull(mallsDetails2, orderDetails, "SHORTAGE", TRX_TYPE_ORDER, new ArrayList<>(),
                                    mIsEPOSEnabled, isFirstObjectPrinted, hmStringResources, false);
                        } else {
                            printOrderDetailsInnerArabicFull(mallsDetails2, orderDetails, "Sales", TRX_TYPE_ORDER, new ArrayList<>(),
                                    mIsEPOSEnabled, isFirstObjectPrinted, hmStringResources, false);
                        }

                        if (TextUtils.isEmpty(TYPE_OF_PRINT) || TYPE_OF_PRINT.equalsIgnoreCase("Original")) {
                            ((BaseActivity) context).getString(R.string.original);
                            TYPE_OF_PRINT = "Original";
                        } else {
                            ((BaseActivity) context).getString(R.string.duplicate);
                            TYPE_OF_PRINT = "DUPLICATE";
                        }
                        if (!TextUtils.isEmpty(TYPE_OF_PRINT)) {
                            orderNo = TYPE_OF_PRINT;
                            int newSize = orderNo.length();
                            int width = 60 - newSize;
                            orderNo = "%1$" + width + "." + width + "" + newSize + "." + newSize + "";
                        }
                        addNewLines(8);

                        Thread.sleep(15000);
                    } while (!isPageFinished);

                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            ex.printStackTrace();
        }

    }

}
