package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.util.ArrayList;

public class DOTPrinterUtilsArabicYaumi {

    double totalQtyReturn;
    double totalAmount;
    private Context context;
    private Preference preference;
    LinePrinter linePrinter = null;
    private int linePrintedCount=0;
    private int TRX_TYPE_ORDER=0;
    public boolean isPageFinished=false;
    private float netSalesOrderAmount;

    private arabic864 Arabic6822;
    private int totalQty,totalCaseQty,totaUnitQty;
    private float totalSalesOrderPrice;

    private boolean isFirstObjCompleted,isSecondObjCompleted,isNormalInitialized,isFOCInitialized,isDamagedInitialized;


    public void printSampleArabic(){
        for (int i = 0; i <500; i++) {
            writeTextCompressBold(Arabic6822.Convert(i+"",false));
            if (i%50==0) {
                try {
                    Thread.sleep(12000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void printOrderDetails(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,String trxType,boolean isForReprint,int pageNumber,boolean isFullDetailPrint, int isFocEnable, String presIpAddress, String presDuns) {
        isNormalInitialized=false;
        isFOCInitialized=false;
        isDamagedInitialized=false;
        totalSalesOrderPrice=0;
        netSalesOrderAmount=0;
        totalCaseQty=0;
        totaUnitQty=0;
        totalQty=0;
        linePrintedCount=0;
        isFirstObjCompleted=false;
        isSecondObjCompleted=false;
        isPageFinished=false;
        addNewLines(8);
        writeTextLarge(String.format("", "", "", ""));
        writeTextLarge(String.format("", "", ":" + journeyPlanDO.phoneNumber, ""));

        String headerType = "";
        if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()){
            if(trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()){
                headerType = "Tele Order";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
                headerType = "Presales Order";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()){
                headerType = "Presales Order Saved";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()){
                headerType = "Saved Order";
            }
        }else{
            if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                headerType = "Return Order";
            }else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                headerType = "Presales Order Finalized";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
                headerType = "Presales Order";
            }else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()){
                if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils.isEmpty(trxHeaderDO.trxCode)){
                    if(trxHeaderDO.isZcash==1) {
                        headerType = "Sales";
                    }else {
                        headerType = "Sales";
                    }
                }else if(trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()){
                    headerType = "Tele Order";
                }else{
                    headerType = "Sales Order";
                }
            }else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                headerType = "Shortage Invoice";
            }
        }
        trxHeaderDO.arrNormalTrxDetailsDOs.clear();
        trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
        trxHeaderDO.arrFOCTrxDetailsDOs.clear();
        for (int itemIndex = 1; itemIndex <= trxHeaderDO.arrTrxDetailsDOs.size(); itemIndex++) {
            if(TextUtils.isEmpty(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1).itemAltDescription)) {
                trxHeaderDO.arrTrxDetailsDOs.get(itemIndex-1).itemAltDescription = "";
            }
            if (trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1));
            } else if (trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1));
            } else {
                trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(itemIndex - 1));
            }
        }
        if(isFocEnable == 3) {
        } else if(isFocEnable == 2) {
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.isToPrintFOC=false;
        }else if(isFocEnable == 1) {
            if(trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                trxHeaderDO.arrFOCTrxDetailsDOs.clear();
                trxHeaderDO.isToPrintFOC=true;
            } else {
                trxHeaderDO.isToPrintFOC=false;
            }
        }

        String trxCode="";
        if(!TextUtils.isEmpty(trxHeaderDO.trxCode)){
            trxCode = trxHeaderDO.trxCode;
        }

        try {
            if (linePrinter != null) {
                addNewLines(1);
                if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()){

                    totalQtyReturn = 0;
                    totalAmount=0;

                    String copyType= trxType;
                    do {
                    String statusReturn = "";
                    if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()){
                        if(trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()){
                            statusReturn = "For Self Collection";
                        }else{
                            statusReturn = "For WH Collection";
                        }
                    }else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
                        statusReturn = "Approved for Collection";
                    else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED())
                        statusReturn = "Collection Acknowledgment ";
                    else if(trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
                        statusReturn = "Rejected";
                    else
                        statusReturn = "Deliverd";
                    if(!headerType.contains(statusReturn)) {
                        headerType =  headerType + "-" +statusReturn;
                    }

                    if(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                        headerType = "RETURN INVOICE#" + " " + trxHeaderDO.trxCode + " - Collected";
                    }

                    int pad = (45 - headerType.length()) / 2;
                    if (pad <=0)
                        pad=2;
                    writeTextLarge(String.format("%1$-" + pad + "." + pad + "" + headerType.length() + "." + headerType.length() + "", "", headerType));
                    addNewLines(1);
                    if(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                        printOrderHeaderArabicFull(journeyPlanDO,trxHeaderDO,presIpAddress,presDuns);
                        printRetrunOrderDetailsInnerArabicFull(journeyPlanDO, trxHeaderDO);
                    }else {
                        printOrderHeader(journeyPlanDO,trxHeaderDO);
                        printRetrunOrderDetailsInner(journeyPlanDO, trxHeaderDO);
                    }

                    String prtType = "Original";
                    if(!TextUtils.isEmpty(copyType) && copyType.equalsIgnoreCase("Original")==false)
                        prtType="DUPLICATE";
                    String prtOn="";
                    printCommonFooterArabic("Prepared By", "Received By",prtType,prtOn);
                    Thread.sleep(20000);

                    }   while (isPageFinished==false);
                } //End of Return Order
                else
                {
                    String copyType= trxType;
                    do {
                        String creditType = "";
                        if(!TextUtils.isEmpty(trxHeaderDO.cutomertype) && trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
                            creditType = "";
                        } else {
                            creditType = "";
                        }
                        String showHead = "";
                        if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
                            showHead = headerType;
                            int pad = (int) ((40 - showHead.length()) / 2);
                            writeTextLargeBold(String.format("%1$-" + pad + "." + pad + "" + showHead.length() + "." + showHead.length() + "", "", showHead));
                        }else{
                            if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                                if (creditType.equalsIgnoreCase("")) {
                                    showHead = "CREDIT PRE-ORDER : " + trxCode;
                                } else {
                                    showHead = "CASH/TC PRE-ORDER : " + trxCode;
                                }
                            }else{
                                if(trxHeaderDO.cutomertype.equalsIgnoreCase("Cash")) {
                                    showHead = "TAX INVOICE-CASH #" + trxCode;
                                }else{
                                    showHead = "TAX INVOICE-CREDIT # " + trxCode;
                                }
                            }
                            int pad = (int) ((40 - showHead.length()) / 2);
                            writeTextLargeBold(String.format("%1$-" + pad + "." + pad + "" + showHead.length() + "." + showHead.length() + "", "", showHead));
                        }

                        writeText("\n");
                        if(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                            printOrderHeaderArabicFull(journeyPlanDO,trxHeaderDO,presIpAddress,presDuns);
                            if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
                                printOrderDetailsInnerArabicFull(journeyPlanDO, trxHeaderDO,"SHORTAGE",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }else{
                                printOrderDetailsInnerArabicFull(journeyPlanDO, trxHeaderDO,"Sales",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }
                        }else {
                            printOrderHeader(journeyPlanDO,trxHeaderDO);
                            if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                                printOrderDetailsInner(journeyPlanDO, trxHeaderDO,"SHORTAGE",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }else{
                                printOrderDetailsInner(journeyPlanDO, trxHeaderDO,"Sales",TRX_TYPE_ORDER,new ArrayList<>(),isFullDetailPrint);
                            }
                        }

                        String prtType = "Original";
                        if(!TextUtils.isEmpty(copyType) && copyType.equalsIgnoreCase("Original")==false)
                            prtType="DUPLICATE";
                        String prtOn="";

                        if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                            printCommonFooterArabic("Prepared By", "Received By",prtType,prtOn);
                        }else{
                            printCommonFooterArabic("Prepared By", "Received By",prtType,prtOn);
                        }
                        addNewLines(17);
                        linePrinter.newLine(3);
                        Thread.sleep(20000);
                    }   while (isPageFinished==false);

                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Device out reach",Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        } finally {
            try {
                if (linePrinter != null)
                    linePrinter.flush();
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }

    }

}
