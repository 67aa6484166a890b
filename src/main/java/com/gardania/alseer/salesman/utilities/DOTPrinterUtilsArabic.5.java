package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.net.URLDecoder;

/**
 * Writes transaction header sections for the printer. English text is padded to fixed columns with
 * format strings, and Arabic labels and values go through Arabic6822.Convert or the Arabic padding
 * helpers.
 */
public class DOTPrinterUtilsArabic {
	private Preference preference;
	private Context context;
	private int maxPrintLenth = 60;
	private arabic864 Arabic6822;

	private void printOrderHeader(JourneyPlanDO jpDO, TrxHeaderDO trxHeaderDO) {
		// Only audit and return orders print a number line. Other transaction types start directly
		// with the tax number.
		if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "SHORTAGE INVOICE NO: ", "" + trxHeaderDO.trxCode ));
		} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "RETURN ORDER NO: ", "" + trxHeaderDO.trxCode));
		}
		writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "TAX NO: ", "" + trxHeaderDO.taxCode));

		// Audit orders skip the whole customer block. For other orders an empty Arabic site name
		// is first overwritten on jpDO with the English one.
		if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
			// Customer name and other details

			if (TextUtils.isEmpty(jpDO.arabicSiteName))
				jpDO.arabicSiteName = jpDO.siteName;

			String strCust = new StringBuilder().append("").append(jpDO.site).toString();

			writeTextLarge(String
					.format("%1$-15.15s %2$17.17s %3$20.20s %4$10.10s",
							"CUST# " + jpDO.site,
							"TEL# " + jpDO.mobileNo1,
							"SALES DATE "
									+ CalendarUtils.parseDate(
									"yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
									trxHeaderDO.trxDate), strCust));
			addArabicPaddingLeft(jpDO.arabicSiteName,15);

			writeTextLarge(String.format("%1$-40.40s",
					jpDO.site.trim() + "-"  + jpDO.siteName));
			addArabicPaddingLeft(jpDO.arabicSiteName+jpDO.site.trim() + "-",40);
			if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
				writeTextLarge(String.format("%1$-15.15s %2$17.17s %3$20.20s %4$10.10s",
						"CUST. BARCODE: N/A", "N/A  :CUST. BARCODE", "DELIVERY DATE "
								+ CalendarUtils.parseDate(
								"yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
								trxHeaderDO.deliveryDate),""));
			}else{
				writeTextLarge(String.format("%1$-15.15s %2$-25.25s",
						"CUST. BARCODE: ", jpDO.site.trim()));
				String cust_barcode=context.getResources().getString(R.string.cust_barcode);

				// The site code is right-aligned after the Arabic barcode label. The column is 25
				// minus the label length, floored at 0, plus 15. A 10-character label gives 15 +
				// 15 = 30 columns, and a label of 25 or more characters gives 15.
				int barcodelength=25-cust_barcode.length();
				if(barcodelength<=0){
					barcodelength=0;
				}
				barcodelength=15+barcodelength;
				writeTextLarge(String.format("%" + barcodelength + "s",
						 jpDO.site.trim()));
				writeTextLarge(Arabic6822.Convert(cust_barcode, false));
				addNewLines(1);
			}
			writeTextLarge(String.format("%1$-15.15s",  "CUST. ADDRESS: "));

			writeTextLarge(Arabic6822.Convert(jpDO.ArabicAddress, false));
			addNewLines(1);

		}

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
				" - " + preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate)));

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ",
				"          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

		// A literal "null" string in lPOCode is treated as absent and prints "N/A".
		if(!TextUtils.isEmpty(trxHeaderDO.lPOCode) && !trxHeaderDO.lPOCode.equalsIgnoreCase("null"))
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": " + trxHeaderDO.lPOCode, " ",
					"          SOP#  O-   "));
		else
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": N/A", " ", "          SOP#  O-   "));

		// maxPrintLenth is an instance field and is not reset here, so every header printed by the
		// same object lowers it again. It starts at 60, so one full header leaves 56, and a second
		// leaves 52.
		maxPrintLenth -=4;
	}

	/**
	 * This is the header without customer details. It prints the same number, tax, salesman, route
	 * and reference lines as the longer overload.
	 */
	private void printOrderHeader( TrxHeaderDO trxHeaderDO) {
		if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "SHORTAGE INVOICE NO: ", "" + trxHeaderDO.trxCode ));
		} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "RETURN ORDER NO: ", "" + trxHeaderDO.trxCode));
		}
		writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "TAX NO: ", "" + trxHeaderDO.taxCode));

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
				" - " + preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate)));

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ",
				"          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

		if(!TextUtils.isEmpty(trxHeaderDO.lPOCode) && !trxHeaderDO.lPOCode.equalsIgnoreCase("null"))
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": " + trxHeaderDO.lPOCode, " ",
					"          SOP#  O-   "));
		else
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": N/A", " ", "          SOP#  O-   "));

		// This header-only variant lowers maxPrintLenth by 5 rather than 4. The reduction
		// accumulates with any earlier header printed through this instance.
		maxPrintLenth -=5;
	}

	public String getAddress(JourneyPlanDO jpDO){
		String custAdd="";

			// addresss1 must be non-null because it is trimmed for the log and compared to "".
			// addresss2 may be null.
			custAdd=jpDO.addresss1;
			LogUtils.infoLog("addresss1", ""+jpDO.addresss1
					.trim());
			// With an empty addresss1, addresss2 is used alone. Otherwise it is appended after ",
			// ", and only when it is non-blank after trimming.
			if(custAdd.equalsIgnoreCase("")){
				if(jpDO.addresss2!=null
						&& !jpDO.addresss2.equalsIgnoreCase("")){
					custAdd=jpDO.addresss2.trim();
					LogUtils.infoLog("addresss2", ""+jpDO.addresss2
							.trim());
				}
			}else {
				if (jpDO.addresss2 != null
						&& !jpDO.addresss2.trim().equalsIgnoreCase("")) {
					custAdd += ", " + jpDO.addresss2.trim();
					LogUtils.infoLog("addresss2", "" + jpDO.addresss2
							.trim());
				}
			}
			try {
				// The address is decoded twice, first as UTF-8 and then as ISO-8859-1, so a
				// %-sequence left by the first pass is decoded by the second. Each pass also turns
				// '+' into a space.
				custAdd = URLDecoder.decode(custAdd, "UTF-8");
				custAdd = URLDecoder.decode(custAdd, "ISO-8859-1");


				// Stripping runs after decoding, so '-', '+', '.', '^' and ':' produced by
				// %-escapes are removed as well.
				custAdd=custAdd.replaceAll("[-+.^:]","");


			} catch (Exception e) {
				e.printStackTrace();
			}

			return custAdd;

	}



	/**
	 * This method writes back to jpDO: it trims siteName, arabicSiteName, ArabicAddress,
	 * Attribute11 and addresss4, and it replaces an empty ArabicAddress with "N/A". Callers
	 * holding jpDO see these changes.
	 */
	private void printOrderHeaderArabicFull(JourneyPlanDO jpDO,
										   TrxHeaderDO trxHeaderDO, String vTEl, String ArabicAddEnglishLang, JourneyPlanDO jpDOParent) {

		String custName = "";

		custName = jpDO.siteName;
		//parent
		String parentCustName="";
		parentCustName=jpDO.parentName;

		String parentPhoneNO = jpDO.parentCode;
		String ArabicAdd = "";
		String vAddEnglishLang = "";

		if(!TextUtils.isEmpty(jpDO.arabicSiteName))
			ArabicAdd = jpDO.arabicSiteName;

		if(!TextUtils.isEmpty(jpDO.ArabicAddress))
			vAddEnglishLang = jpDO.ArabicAddress.trim();
		vAddEnglishLang = jpDO.ArabicAddress;

		writeTextLarge(String.format("%1$-8.8s %2$-7.7s ", "", "Route/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.route), false));
		writeTextCompressBold(String.format("%18s", ""));
		writeTextLarge(String.format("%1$-25.25s", ":" + preference.getStringFromPreference("ROUTE_CODE", "")));
		addNewLines(1);

		if(!TextUtils.isEmpty(jpDO.siteName))
			jpDO.siteName = jpDO.siteName.trim();
		writeTextLarge(String.format("%1$-16.16s",
				 "Salesman Name/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.site_name), false));
		writeTextCompressBold(String.format("%11s", ""));
		writeTextLarge(String.format("%1$-25.25s",
				":" + preference.getStringFromPreference(Preference.USER_NAME,"N/A")));addNewLines(1);

		// trxDate must be non-null; only the part before 'T' is parsed. Delivered presales orders
		// print deliveryDate instead, and it must also be non-null.
		String salesOrDieverDt=CalendarUtils.parseDate(
				"yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate.split("T")[0]);

		if (trxHeaderDO.trxType == TrxHeaderDO
				.get_TRXTYPE_PRESALES_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()) {
			salesOrDieverDt=CalendarUtils.parseDate(
					"yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.deliveryDate.split("T")[0]);

		}

		writeTextLarge(String.format("%1$-16.16s",
				 "Delivery Date/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.delivery_date), false));
		writeTextCompressBold(String.format("%16s", ""));
		writeTextLarge(String.format("%1$-15.15s",
				":"+salesOrDieverDt));addNewLines(1);

		String shiptoNo = "" + jpDO.site.trim();
		writeTextLarge(String.format("%1$-16.16s",
				 "Ship To:Num/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
		writeTextCompressBold(String.format("%15s", ""));
		writeTextLarge(String.format("%1$-25.25s", ":" + shiptoNo));

		addNewLines(1);

		String tempName = "N/A";
		String arabicName = "N/A";
		if(!TextUtils.isEmpty(jpDO.siteName)){
			tempName = jpDO.siteName.trim();
			jpDO.siteName = tempName;
		}
		if (!TextUtils.isEmpty(jpDO.arabicSiteName)) {
			arabicName = jpDO.arabicSiteName.trim();
			jpDO.arabicSiteName = arabicName;
		}
/** Logic to print the cust name in normal and arabic format***/

		writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "","Name/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_name), false));
		writeTextCompressBold(String.format("%25s", ""));
		if (!TextUtils.isEmpty(arabicName)) {
			int width= tempName.length()+2;
			writeTextLarge(String.format("%1$-" + width + "." + width + "s",
					":" + tempName+" /"));
			writeTextCompressBold(Arabic6822.Convert("" + arabicName, false));

		}
		else
		{
				int width=tempName.length()+2;
				writeTextLarge(String.format("%1$-"+width+"."+width+"s",
						":" + custName+" /"));
		}
		addNewLines(1);


		writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "","Address/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
		writeTextCompressBold(String.format("%22s", ""));
		String tempAddress="N/A";

	    if (!TextUtils.isEmpty(jpDO.ArabicAddress)) {
			tempAddress = jpDO.ArabicAddress.trim();
			jpDO.ArabicAddress = tempAddress;
		}else{
			// From here on, an empty Arabic address reads as "N/A" on jpDO itself, not only on the
			// printout.
			jpDO.ArabicAddress = "N/A";
		}
		String custAddress = getAddress(jpDO);
		// An empty English address still gets a 25-column field, so the " /" separator stays in
		// place.
		int width = 25;
		if(!TextUtils.isEmpty(custAddress)){
			width = custAddress.length();
		}

		writeTextLarge(String
				.format("%1$-" + width + "." + width + "s", ":" + custAddress) + " /");

		writeTextCompressBold(Arabic6822.Convert("" + tempAddress, false));

		addNewLines(1);

		String parentTempName = "N/A";
		String parentTempAddress = "N/A";
		String ArabicParentName = "N/A";
		String ArabicParentAddress = "N/A";
		// parentCode must be non-null; it is trimmed before the empty check.
		String parentCustCode = "" + jpDO.parentCode.trim();

		if (TextUtils.isEmpty(parentCustCode)) {
			// without a parent code the ship-to details are printed again
			parentTempName = "" + tempName;
			ArabicParentName = "" + arabicName;
			// The English sold-to address stays empty, so the address line takes the 4-column
			// branch and prints only ": /".
			parentTempAddress = "";
			ArabicParentAddress = "" + tempAddress;
		} else {
			if (!TextUtils.isEmpty(jpDO.Attribute10)) {
				parentTempName = jpDO.Attribute10.trim();
			}
			if (!TextUtils.isEmpty(jpDO.addresss3)) {
				ArabicParentName = jpDO.addresss3.trim();
			}
			if (!TextUtils.isEmpty(jpDO.Attribute11)) {
				parentTempAddress = jpDO.Attribute11.trim();
				jpDO.Attribute11 = parentTempAddress;
			}
			if (!TextUtils.isEmpty(jpDO.addresss4)) {
				ArabicParentAddress = jpDO.addresss4.trim();
				jpDO.addresss4 = ArabicParentAddress;
			}
		}

// sold to

		writeTextLarge(String.format("%1$-16.16s", "Sold To:Num/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
		writeTextCompressBold(String.format("%15s", ""));
		if (jpDO != null && !TextUtils.isEmpty(parentCustCode)) {
			// The width is the code length plus 3, leaving two trailing spaces after ":" + code.
			// For code "1234" the width is 7 and the field is ":1234  ".
			int custWidth = parentCustCode.length()+3;

			writeTextLarge(String.format("%1$-" + custWidth + "." + custWidth
					+ "s", ":"+parentCustCode));
		} else {
			writeTextLarge(String.format("%1$-" + 4 + "." + 4 + "s",
					":N/A"));
		}

		addNewLines(1);

		writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "","Name/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_name), false));
		writeTextCompressBold(String.format("%25s", ""));
		if (jpDO != null && !TextUtils.isEmpty(parentTempName)) {
			// ":" + name + " /" is exactly the name length plus 3, so the field fits the text
			// without truncation.
			int custWidth = parentTempName.length()+3;
			writeTextLarge(String.format("%1$-" + custWidth + "." + custWidth
					+ "s", ":" + parentTempName+" /"));
			writeTextCompressBold(Arabic6822.Convert(ArabicParentName, false));
		} else {
			writeTextLarge(String.format("%1$-" + 4 + "." + 4 + "s",
					":N/A /"));
		}

		addNewLines(1);


		writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "", "Address/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
		writeTextCompressBold(String.format("%22s", ""));
		if (jpDO != null) {
			if (!TextUtils.isEmpty(parentTempAddress)) {
				int custWidth = parentTempAddress.length()+3;

				writeTextLarge(String.format("%1$-" + custWidth + "." + custWidth
						+ "s", ":" + parentTempAddress
						+" /"));
			} else {

				writeTextLarge(String.format("%1$-" + 4 + "." + 4
						+ "s", ":" + parentTempAddress + " /"));
			}

			if (!TextUtils.isEmpty(ArabicParentAddress)) {
				writeTextCompressBold(Arabic6822.Convert(ArabicParentAddress, false));
			}
		}

		addNewLines(1);

		writeTextLarge(String.format("%1$-10.10s %2$-5.5s ", "", "VAT/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.VAT), false));
		writeTextCompressBold(String.format("%8s", ""));
		writeTextLarge(String.format("%1$-25.25s", ":" + (!TextUtils.isEmpty(jpDO.phoneNumber) ? jpDO.phoneNumber : "N/A")));
		addNewLines(1);

		if (trxHeaderDO != null
				&& !TextUtils.isEmpty(trxHeaderDO.lPOCode)) {
			writeTextLarge(String.format("%1$-10.10s %2$-5.5s ", "", "RTV/"));
			writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.RTV), false));
			writeTextCompressBold(String.format("%18s", ""));
			writeTextLarge(String.format("%1$-25.25s", ":" + (!TextUtils.isEmpty(trxHeaderDO.lPOCode) ? trxHeaderDO.lPOCode : "N/A")));
			addNewLines(1);
		}

		writeTextLarge(String.format("%1$-25.25s %2$-35.35s ","","All currencies are in Saudi Riyal"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.All_currencies_are_in_SAR), false));
		addNewLines(1);

	}
	private void printOrderHeaderArabicFullNew(JourneyPlanDO jpDO,
											TrxHeaderDO trxHeaderDO, String vTEl, String ArabicAddEnglishLang) {

		//parent
		String parentCustName="";
		parentCustName=jpDO.parentName;

		String parentPhoneNO = jpDO.parentCode;
		String ArabicAdd = "";
		String vAddEnglishLang = "";

		if(!TextUtils.isEmpty(jpDO.arabicSiteName))
			ArabicAdd = jpDO.arabicSiteName;

		if(!TextUtils.isEmpty(jpDO.ArabicAddress))
			vAddEnglishLang = jpDO.ArabicAddress.trim();
		vAddEnglishLang = jpDO.ArabicAddress;

		//shipping

		if (vTEl.length() > 30) {
			writeTextLarge(String.format("%1$-60.60s",
					vTEl.substring(0, 30)));
			if (ArabicAddEnglishLang.length() > 30)
				addArabicPaddingLeft(ArabicAddEnglishLang.substring(0, 30), 37);
			else
				addArabicPaddingLeft(ArabicAddEnglishLang, 37);

			writeTextLarge(String.format("%1$-60.60s",
					vTEl.substring(30)));
			if (ArabicAddEnglishLang.length() > 30)
				addArabicPaddingLeft(
						ArabicAddEnglishLang.substring(30), 37);
		} else {
			writeTextLarge(String.format("%1$-60.60s", vTEl));
			addArabicPaddingLeft(ArabicAddEnglishLang, 37);
		}

		int arabicCustNameLength = 25;
		int custNameLength = 25;
		if (!TextUtils.isEmpty(ArabicAdd)) {
			// The Arabic name is cut to 25 characters, matching the 25-column Arabic field.
			if (ArabicAdd.length() > custNameLength) {
				ArabicAdd = ArabicAdd.substring(0, custNameLength);

			}

			writeTextLarge(String.format("%1$-8.8s %2$-34.34s",
					"Customer  : ", (jpDO.site + " - " + jpDO.siteName)));
			addArabicPaddingLeftWithoutNewLine(ArabicAdd,arabicCustNameLength);
		} else {
			// Without an Arabic name, the English site name is repeated right-aligned in the
			// 27-column field where the Arabic text would go.
			writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
					"Customer  : ", (jpDO.site + " - " + jpDO.siteName),(jpDO.siteName)));
		}
		addArabicPaddingLeft(context.getResources().getString(R.string.customer_arabic), 12);

		if (!TextUtils.isEmpty(vAddEnglishLang)) {
			// The Arabic address is cut to 25 characters. The English side still prints addresss1
			// in 34 columns.
			if (vAddEnglishLang.length() > custNameLength) {
				vAddEnglishLang = vAddEnglishLang.substring(0, custNameLength);

			}
			writeTextLarge(String.format("%1$-8.8s %2$-34.34s",
					"Address  : ",jpDO.addresss1));
			addArabicPaddingLeftWithoutNewLine(vAddEnglishLang,arabicCustNameLength);
		} else {
			writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
					"Address  : ",
					(jpDO.addresss1),(jpDO.addresss1)));
		}
		addArabicPaddingLeft(context.getResources().getString(R.string.address_arabic), 12);

		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s", "Customer VAT : ", trxHeaderDO.taxCode, ""));
		addArabicPaddingLeft(context.getResources().getString(R.string.customer_vat), 22);

		String dt = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate.split("T")[0]);

		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s", "Date : ",dt,""));
		addArabicPaddingLeft(context.getResources().getString(R.string.inv_date), 22);

		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s", "Invoice No. :",dt,""));
		addArabicPaddingLeft(context.getResources().getString(R.string.inv_date), 22);

		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s", "Salesman : ",
				preference.getStringFromPreference(Preference.USER_NAME, "") + "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")",""));
		addArabicPaddingLeft(context.getResources().getString(R.string.salesman), 14);

	}
}
