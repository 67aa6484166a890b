package com.gardania.alseer.salesman.utilities;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

public class DOTPrinterUtilsArabicYaumi {
    private int maxPrintLenth = 66;
    private arabic864 Arabic6822;
    private Preference preference;

    // Prints the Arabic order header block.
    private void printOrderHeaderArabic(JourneyPlanDO jpdo, TrxHeaderDO thdo) {

        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
            writeTextLarge(String.format("", "SHORTAGE INVOICE NO: ", "" + thdo.trxCode));
        } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            writeTextLarge(String.format("", "RETURN ORDER NO: ", "" + thdo.trxCode));
        }

        writeTextLarge(String.format("", "", "" + thdo.taxCode));

        if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {

            if (TextUtils.isEmpty(jpdo.arabicSiteName))
                jpdo.arabicSiteName = jpdo.siteName;

            writeTextLarge(String.format("",
                    "CUST# " + jpdo.site,
                    "" + jpdo.mobileNo1,
                    "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate),
                    "" + jpdo.site));

            addArabicPaddingLeft(jpdo.arabicSiteName, 15);

            writeTextLarge(String.format("",
                    jpdo.site.trim() + "-" + jpdo.siteName));

            addArabicPaddingLeft(jpdo.arabicSiteName + jpdo.site.trim() + "-", 40);

            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                writeTextLarge(String.format("",
                        "CUST. BARCODE: N/A",
                        "N/A  :CUST. BARCODE",
                        "DELIVERY DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.deliveryDate),
                        ""));
            } else {
                writeTextLarge(String.format("",
                        "CUST. BARCODE: ",
                        jpdo.site.trim()));

                writeTextLarge(String.format("%" + 15 + "" + "", jpdo.site.trim()));

                writeTextLarge(Arabic6822.Convert("",
                        false));

                addNewLines(1);

            }

            writeTextLarge(String.format("", "CUST. ADDRESS: "));

            writeTextLarge(Arabic6822.Convert(jpdo.ArabicAddress, false));

            addNewLines(1);
        }

        writeTextLarge(String.format("", "SALESMAN",
                ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate)));

        writeTextLarge(String.format("", "Route",
                ": " + preference.getStringFromPreference("ROUTE_CODE", ""),
                " ",
                "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        if (!TextUtils.isEmpty(thdo.lPOCode) && !thdo.lPOCode.equalsIgnoreCase("null")) {
            writeTextLarge(String.format("",
                    "Reference Code",
                    ": " + thdo.lPOCode,
                    " ",
                    ""));
        } else {
            writeTextLarge(String.format("",
                    "Reference Code",
                    "",
                    " ",
                    ""));
        }

        maxPrintLenth = maxPrintLenth - 4;

    }
}
