package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

public class DOTPrinterUtilsArabic {

	private Context context;
    private Preference preference;
    public boolean isPageFinished;

    private int maxPrintLenth = 60;
    double totalAmount;
    private DecimalFormat amountFormate;
    double totalQtyReturn;
    private DecimalFormat percentFormat;
    private static int maxTotalDetailLenth = 10;
    private DecimalFormat deffAmt;
    private static int maxbottomLenth = 20;
    private int linePrintedCount=0;
    private arabic864 Arabic6822;

    private void printOrderHeaderArabic(JourneyPlanDO jpdo, TrxHeaderDO thdo) {
        if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
            writeTextLarge(String.format("", "SHORTAGE INVOICE NO: ", thdo.trxCode + ""));
        }else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
            writeTextLarge(String.format("", "RETURN ORDER NO: ", thdo.trxCode + ""));
        }
        writeTextLarge(String.format("", "", thdo.taxCode + ""));
        if(thdo.trxType != TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
            if(TextUtils.isEmpty(jpdo.arabicSiteName)){
                jpdo.arabicSiteName = jpdo.siteName;
            }
            writeTextLarge(String.format("",
                    "CUST# " + jpdo.site,
                    "" + jpdo.mobileNo1,
                    "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate),
                    jpdo.site + "" ));
            addArabicPaddingLeft( jpdo.arabicSiteName, 15);
            writeTextLarge(String.format("", (jpdo.site.trim()+"-"+jpdo.siteName) ));
            addArabicPaddingLeft(jpdo.arabicSiteName + (jpdo.site.trim()+"-"), 40);
            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
                writeTextLarge(String.format("",
                        "CUST. BARCODE: N/A",
                        "N/A  :CUST. BARCODE",
                        "DELIVERY DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.deliveryDate),
                        ""));
            }else{
                writeTextLarge(String.format("", "CUST. BARCODE: ", jpdo.site.trim()));
                writeTextLarge(String.format("%" + 15 + "", jpdo.site.trim()));
                writeTextLarge(Arabic6822.Convert("", false));
                addNewLines(1);
            }
            writeTextLarge(String.format("",
                    "CUST. ADDRESS: "));
            writeTextLarge(Arabic6822.Convert(jpdo.ArabicAddress, false));
            addNewLines(1);
        }
        writeTextLarge(String.format("",
                "SALESMAN",
                ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate)));
        writeTextLarge(String.format("",
                "Route",
                ": " + preference.getStringFromPreference("ROUTE_CODE", ""),
                " ",
                "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
        if(!TextUtils.isEmpty(thdo.lPOCode) && !thdo.lPOCode.equalsIgnoreCase("null")){
            writeTextLarge(String.format("",
                    "Reference Code",
                    ": " + thdo.lPOCode,
                    " ", ""));
        }
        else{
            writeTextLarge(String.format("",
                    "Reference Code",
                    "",
                    " ", ""));
        }
        maxPrintLenth-=4;
    }




    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws UnsupportedEncodingException, IOException{
        addNewLines(2);
        writeTextCompressBold(String.format("",
                "",
                "",
                "",
                "PRODUCT DESCRIPTION",
                "",
                "",
                "",
                "PRICE",
                "TOTAL TAX",
                "AMOUNT",
                "REASON",
                "REMARKS",
                "EXPIRY DATE"));
        writehorinzontaldivider();
        maxPrintLenth -= 2;
        int i = 0;
        int lineTotal = linePrintedCount+1;
        addNewLines(1);
        // Prints detail lines as long as they fit on the current page; the rest continues on the next call
        for(i = linePrintedCount; i< thdo.arrTrxDetailsDOs.size(); i++){
            if(!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 4))
                break;
            String unit = thdo.arrTrxDetailsDOs.get(i).UOM + "";

            String value1 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).quantityLevel1) + "";
            String value2;
            if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()){
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU)+"";
            }else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()){
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU)+"";
            }else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()){
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).approvedBU)+"";
            }else{
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).collectedBU)+"";
            }
            int lenth = value2.length();
            totalQtyReturn += StringUtils.getDouble(value2);
            totalAmount += (StringUtils.getDouble(value2)*thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1)+ thdo.arrTrxDetailsDOs.get(i).taxAmount;

            String date = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(i).expiryDate);

            String productName = thdo.arrTrxDetailsDOs.get(i).itemDescription.trim();
            if(productName.length() > 16)
                productName = productName.substring(0, 16);

            String barCode = "";
            if(!thdo.arrTrxDetailsDOs.get(i).unitBarCode.equalsIgnoreCase(""))
                barCode = ""+thdo.arrTrxDetailsDOs.get(i).unitBarCode.trim();
            if(barCode.length() > 10)
                barCode = barCode.substring(0, 10);

            String note;
            if(!thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase(""))
                note = "" + URLDecoder.decode((thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll("", "%25"))).trim();
            else
                note = "";

            if(note.length() > 11)
                note = note.substring(0, 11);

            String reasonName = thdo.arrTrxDetailsDOs.get(i).reason + "";
            if (thdo.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                if (!thdo.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase(""))
                    reasonName = ("" + thdo.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
                else
                    reasonName = "" + thdo.arrTrxDetailsDOs.get(i).reason;
            }

            if(reasonName.length() > 11)
                reasonName = reasonName.substring(0, 11);

            if(thdo.arrTrxDetailsDOs.get(i).custArtCode != null && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("null")){
                getItemCode(thdo.arrTrxDetailsDOs.get(i).custArtCode);
            }

            writeTextCompressBold(String.format("",
                    lineTotal++,
                    "",
                    getItemCode(thdo.arrTrxDetailsDOs.get(i).itemCode.trim()),
                    productName,
                    deffAmt.format(thdo.arrTrxDetailsDOs.get(i).exciseDutyAmount),
                    unit,
                    value2,
                    deffAmt.format(thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1),
                    deffAmt.format((thdo.arrTrxDetailsDOs.get(i).taxAmount - thdo.arrTrxDetailsDOs.get(i).exciseDutyAmount))+ "("+ percentFormat.format(thdo.arrTrxDetailsDOs.get(i).taxPercentage)+"%)",
                    deffAmt.format((StringUtils.getDouble(value2)*thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1) + thdo.arrTrxDetailsDOs.get(i).taxAmount),
                    reasonName,
                    note,
                    date));
            writeTextCompressBold(String.format("", ""));
            if(!thdo.arrTrxDetailsDOs.get(i).itemAltDescription.equalsIgnoreCase(""))
                writeTextCompressBold(Arabic6822.Convert(thdo.arrTrxDetailsDOs.get(i).itemAltDescription, false));
            else
                writeTextCompressBold(thdo.arrTrxDetailsDOs.get(i).itemAltDescription);
            addNewLines(1);
            maxPrintLenth--;
            linePrintedCount = linePrintedCount+1;
        }
        writeTextCompressBold(String.format("", "", "=================================================================="));
        writeTextCompressBold(String.format("",
                "",
                "",
                "",
                "",
                "TOTAL",
                "",
                deffAmt.format(totalQtyReturn) + "",
                "",
                "",
                deffAmt.format(totalAmount) + "",
                "",
                "",
                ""));
        maxPrintLenth-=2;
        if(linePrintedCount >= thdo.arrTrxDetailsDOs.size()){
            while(isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)){
                addNewLines(1);
            }
            writeTextLarge(String.format("", "TOTAL AMOUNT", amountFormate.format(thdo.totalAmount), ""));
            addArabicPaddingLeft("", 32);
            writeTextLarge(String.format("", "DISCOUNT AMOUNT", amountFormate.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount), ""));
            addArabicPaddingLeft( "", 32);
            writeTextLarge(String.format("", "EXCISE DUTY AMOUNT", amountFormate.format(thdo.totalExciseDutyAmount), ""));
            addArabicPaddingLeft("", 32);
            double vatAmt = StringUtils.roundDouble(StringUtils.getDouble(thdo.Attribute1), 2);
            if(vatAmt<=0)
                vatAmt = thdo.invoiceTAXAmount;
            writeTextLarge(String.format("", "INVOICE VAT AMOUNT"+"(" + thdo.Attribute2+"%"+")", "+" + amountFormate.format(vatAmt), ""));
            addNewLines(1);
            writeTextLarge(String.format("", "TAX AMOUNT", amountFormate.format(thdo.totalTAXAmount-thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount-vatAmt), ""));
            addArabicPaddingLeft("", 32);
            double totalAmt = StringUtils.roundDouble(thdo.totalAmount,2) + StringUtils.roundDouble((thdo.totalTAXAmount + thdo.invoiceTAXAmount),2)-
                    StringUtils.roundDouble((thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount),2);
            writeTextLarge(String.format("", "NET AMOUNT", amountFormate.format(totalAmt), ""));
            addArabicPaddingLeft("", 32);

            linePrintedCount =0;
            isPageFinished = true;
        }

        while(isPageAvailable(maxbottomLenth + 3 + 2)){
            addNewLines(1);
        }
        writeTextLarge(String.format("", "--------------------------------------------------------------------"));
        addNewLines(1);
    }


}
