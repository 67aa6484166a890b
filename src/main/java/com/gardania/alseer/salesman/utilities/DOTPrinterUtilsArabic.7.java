package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.util.HashMap;

/**
 * Prints the header block of payment receipts and orders. The layout chosen depends on the
 * payment's currency code or the transaction type.
 */
public class DOTPrinterUtilsArabic {

	private int header;

	private Preference preference;

	/**
	 * Starts at 60. Each Saudi-currency call to printPaymentHeader lowers it by 4 for the rest of
	 * this instance's life, so two receipts leave 52.
	 */
	private int maxPrintLenth = 60;

	private int remainingLinesPerPage;

	private Context context;

	private arabic864 Arabic6822;
	/**
	 * Prints the ship-to and sold-to header. Saudi and Oman currencies get bilingual rows; any
	 * other currency gets plain "label : value" lines. currentjp.site, currentjp.parentCode and
	 * paymentHeaderDO.currencyCode must be non-null, because trim and equalsIgnoreCase are called
	 * on them. Several currentjp fields are overwritten with their trimmed value, and
	 * ArabicAddress becomes "N/A" when it is empty.
	 */
	private void printOrderHeaderArabicFull_payment(JourneyPlanDO currentjp,
													TrxHeaderDO currentTrx, String sItemCount, String printedDate,
													JourneyPlanDO summaryJP, PaymentHeaderDO paymentHeaderDO) {

		/*Ship To*/
		String shipToEn = currentjp.siteName;
		String shipToAr = currentjp.parentName;
		// When there is no parent code, the site number is used in place of the parent name.
		if (TextUtils.isEmpty(currentjp.parentCode)) {
			shipToAr = currentjp.site;
		}
		String shipToName = currentjp.parentCode;
		String shipToAdr_En = currentjp.arabicSiteName;
		if (!TextUtils.isEmpty(currentjp.ArabicAddress)) {
			currentjp.ArabicAddress.trim();
		}
		String shipToAdr_Ar = currentjp.ArabicAddress;
		String shipToNum = "" + currentjp.site.trim();

		/*Sold To*/
		String soldToNum = "" + currentjp.parentCode.trim();
		String soldToName;
		String soldToName_Ar;
		String soldToAdrsss1;
		String soldToAdrsss1_Ar;
		// With no parent code, every sold-to field is an empty string rather than "N/A". The rows
		// below then fall into their ":N/A" or blank branches.
		if (TextUtils.isEmpty(soldToNum)) {
			soldToName = "" + "".trim();
			soldToName_Ar = "" + "".trim();
			soldToAdrsss1 = "" + "".trim();
			soldToAdrsss1_Ar = "" + "".trim();
		} else {
			soldToNum = "" + currentjp.parentCode.trim();
			if (!TextUtils.isEmpty(currentjp.Attribute10)) {
				soldToName = currentjp.Attribute10.trim();
			} else {
				soldToName = "N/A";
			}
			soldToName_Ar = !TextUtils.isEmpty(currentjp.addresss3) ? currentjp.addresss3.trim() : "N/A";
			if (!TextUtils.isEmpty(currentjp.Attribute11)) {
				soldToAdrsss1 = currentjp.Attribute11.trim();
				currentjp.Attribute11 = soldToAdrsss1;
			} else {
				soldToAdrsss1 = "N/A";
			}
			if (!TextUtils.isEmpty(currentjp.addresss4)) {
				soldToAdrsss1_Ar = currentjp.addresss4.trim();
				currentjp.addresss4 = soldToAdrsss1_Ar;
			} else {
				soldToAdrsss1_Ar = "N/A";
			}
		}
		// Each bilingual row writes, in order: the English label, the converted Arabic label from
		// resources, a run of spaces, then ":" and the value. The spacer width belongs to its
		// row's label, so change them together.
		if (paymentHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)
                || paymentHeaderDO.currencyCode
                .equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {

            writeTextLarge(String.format("%1$-8.8s %2$-7.7s ", "", "Route/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.route), false));
            writeTextCompressBold(String.format("%18s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":"
					+ preference.getStringFromPreference("ROUTE_CODE", "")));
            addNewLines(1);
            if (!TextUtils.isEmpty(currentjp.siteName)){
                currentjp.siteName = currentjp.siteName.trim();
            }

            writeTextLarge(String.format("%1$-16.16s", "Salesman Name/"));
            writeTextCompressBold(
                    Arabic6822.Convert(context.getResources().getString(R.string.site_name), false));
            writeTextCompressBold(String.format("%11s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":"
					+ preference.getStringFromPreference(Preference.USER_NAME, "N/A")));
            addNewLines(1);
            writeTextLarge(String.format("%1$-16.16s", "Ship To:Num/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
            writeTextCompressBold(String.format("%15s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":" + shipToNum));
            addNewLines(1);
            String shipToName_EN;
            String shipToName_Ar;

            if (!TextUtils.isEmpty(currentjp.siteName)) {
                shipToName_EN = currentjp.siteName.trim();
                currentjp.siteName = shipToName_EN;
            } else {
                shipToName_EN = "N/A";
            }

            if (!TextUtils.isEmpty(currentjp.arabicSiteName)) {
                shipToName_Ar = currentjp.arabicSiteName.trim();
                currentjp.arabicSiteName = shipToName_Ar;
            } else {
                shipToName_Ar = "N/A";
            }

            writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "", "Name/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources()
                    .getString(R.string.ship_to_name), false));
            writeTextCompressBold(String.format("%25s", ""));
            // The width is the name length plus 2. For "ABC" the width is 5, while ":ABC /" is 6
            // characters long.
            int i = shipToName_EN.length() + 2;
            if (!TextUtils.isEmpty(shipToName_Ar)) {
                writeTextLarge(String.format("%1$-" + i + "." + i + "s", ":" + shipToName_EN
                        + " /"));
                writeTextCompressBold(Arabic6822.Convert(""+shipToName_Ar,false));
            } else
                writeTextLarge(String.format("%1$-" + i + "." + i + "s", ":" + shipToEn + " /"));

            addNewLines(1);
            String shipToAdrss_R;
            if (!TextUtils.isEmpty(currentjp.ArabicAddress)) {
                shipToAdrss_R = currentjp.ArabicAddress.trim();
                currentjp.ArabicAddress = shipToAdrss_R;
            } else {
                currentjp.ArabicAddress = "N/A";
                shipToAdrss_R = "N/A";
            }
            writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "", "Address/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
            writeTextCompressBold(String.format("%22s", ""));
            // Falls back to 25 columns when getAddress returns an empty string.
            int size = 25;
            String add = getAddress(currentjp);
            if (!TextUtils.isEmpty(add)) {
                size = add.length();
            }
            writeTextLarge(String.format("%1$-" + size + "." + size + "s", ":" + add) + " /");
            writeTextCompressBold(Arabic6822.Convert(""+shipToAdrss_R,false));
            addNewLines(1);
            writeTextLarge(String.format("%1$-16.16s", "Sold To:Num/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
            writeTextCompressBold(String.format("%15s", ""));
            if (currentjp != null && !TextUtils.isEmpty(soldToNum)) {
                // The width is 3 more than the number, so ":" plus a 4-digit number (5 characters)
                // is padded to 7.
                size = soldToNum.length() + 3;
                writeTextLarge(String.format("%1$-"+size+"."+size+"s", ":" + soldToNum));
            } else {
                // ":N/A" is exactly 4 characters, so it prints whole.
                writeTextLarge(String.format("%1$-4.4s", ":N/A"));
            }
            addNewLines(1);
            writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "", "Name/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources()
                    .getString(R.string.ship_to_name), false));
            writeTextCompressBold(String.format("%25s", ""));
            if (currentjp != null && !TextUtils.isEmpty(soldToName)) {
                // ":" + name + " /" is exactly the name length plus 3, so it fits with no padding.
                size = soldToName.length() + 3;
                writeTextLarge(String.format("%1$-"+size+"."+size+"s", ":" + soldToName + " /"));
                writeTextCompressBold(Arabic6822.Convert(soldToName_Ar,false));
            } else {
                // The precision of 4 cuts ":N/A /" down to ":N/A".
                writeTextLarge(String.format("%1$-4.4s", ":N/A /"));
            }
            addNewLines(1);
            writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "", "Address/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
            writeTextCompressBold(String.format("%22s", ""));
            if (currentjp != null) {
                if (!TextUtils.isEmpty(soldToAdrsss1)) {
                    size = soldToAdrsss1.length() + 3;
                    writeTextLarge(String.format("%1$-"+size+"."+size+"s", ":" + soldToAdrsss1 + " /"));
                } else {
                    // Reached with an empty address, which prints ": /" padded to 4 columns.
                    writeTextLarge(String.format("%1$-4.4s", ":" + soldToAdrsss1 + " /"));
                }
                if (!TextUtils.isEmpty(soldToAdrsss1_Ar)) {

                    writeTextCompressBold(Arabic6822.Convert(soldToAdrsss1_Ar,false));
                }

            }
            addNewLines(1);
            writeTextLarge(String.format("%1$-10.10s %2$-5.5s ", "", "VAT/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.VAT), false));
            writeTextCompressBold(String.format("%7s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":"
					+ (!TextUtils.isEmpty(currentjp.phoneNumber) ? currentjp.phoneNumber
					: "N/A")));
            addNewLines(1);
        } else {
			// Each row is a 20-column label, a space, and the value cut to 100 columns, ended by
			// CRLF.
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Route :",
					preference.getStringFromPreference("ROUTE_CODE", "")));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Salesman Name :",
					preference.getStringFromPreference(Preference.USER_NAME, "N/A")));
			if (!TextUtils.isEmpty(currentjp.siteName)) {
				currentjp.siteName = currentjp.siteName.trim();
			}
			String shipToName_EN;
			if (!TextUtils.isEmpty(currentjp.siteName)) {
				shipToName_EN = currentjp.siteName.trim();
				currentjp.siteName = shipToName_EN;
			} else {
				shipToName_EN = "N/A";
			}
			if (!TextUtils.isEmpty(currentjp.arabicSiteName)) {
				currentjp.arabicSiteName = currentjp.arabicSiteName.trim();
			}
			String shipToAdrss;
			if (!TextUtils.isEmpty(currentjp.ArabicAddress)) {
				shipToAdrss = currentjp.ArabicAddress.trim();
				currentjp.ArabicAddress = shipToAdrss;
			} else {
				currentjp.ArabicAddress = "N/A";
				shipToAdrss = "N/A";
			}
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Ship To Num :", shipToNum));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Ship To Name :", shipToName_EN));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Ship To Address :", shipToAdrss));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Sold To Num :", soldToNum));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Sold To Name :", soldToName));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Sold To Address :", soldToAdrsss1));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "VAT :",
					!TextUtils.isEmpty(currentjp.phoneNumber) ? currentjp.phoneNumber : "N/A"));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Route :", shipToNum));
		}
    }

	/**
	 * Prints the receipt header. Saudi currency gets a full bilingual block with reference codes
	 * and payment mode; any other currency gets four two-column rows. currencyCode, paymentDate
	 * and the invoice and detail lists must be non-null.
	 */
	private void printPaymentHeader(JourneyPlanDO currentjp, String sItemCount,
									String printedDate, JourneyPlanDO summaryJP,
									PaymentHeaderDO paymentHeaderDO, HashMap<String, String> invoiceGrvMap) {

		// Only the part of paymentDate before "T" is read as yyyy-MM-dd. It is printed as
		// dd/MM/yyyy.
		String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
				paymentHeaderDO.paymentDate.split("T")[0]);

		if (paymentHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
			String finalString = "%1$-" + 35 + "." + 35 + "s %2$-" + 7 + "." + 7 + "s \r\n";

			writeTextLargeHeader(String.format("%1$-60.60s\r\n","Receipt"));
			addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.capital_dfl_arabic),136);
			writeTextLarge(String.format("%1$-60.60s\r\n", "Capital SR 1,000,000 - C.R. 12345"));
			addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.dfl_arabic),136);
			writeTextLarge(String.format("%1$-60.60s\r\n", "Northwind Dairy Company"));
			writeTextLargeHeader(String.format("%1$-60.60s\r\n","Branch : " + paymentHeaderDO.branch));
			String customerName = currentjp.arabicSiteName;
			String customerNameShortened;
			// With no Arabic name, the English text fills 19+1+52+1+19 = 92 columns. Otherwise it
			// is cut to 36 columns and the shortened Arabic name follows on the same line.
			if (TextUtils.isEmpty(customerName)){

                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Customer : ",
						currentjp.site + " - " + currentjp.siteName, ""));
			}
			else {
				// the Arabic name is cut to 35 characters to fit the line
				customerNameShortened = customerName.length() > 35 ? customerName.substring(0, 35) : customerName;
				writeTextLarge(String.format("%1$-19.19s %2$-36.36s", "Customer : ",
						currentjp.site + " - " + currentjp.siteName));
				addArabicPaddingLeftWithoutNewLine(customerNameShortened,35);
			}
			// Every English row here is followed by its Arabic label from resources.
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_arabic), 30);


			writeTextLarge(String.format("%1$-19.19s %2$-60.60s %3$19.19s", "Customer VAT : ",
					 currentjp.Attribute15, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_vat), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Customer Address  : ",
					 currentjp.addresss1, currentjp.addresss1));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_address_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Customer Phone : ",
					 currentjp.phoneNumber, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_phone_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Receipt Date : ",
					 invoiceDate, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.invoice_date_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Receipt No. :",
					 paymentHeaderDO.receiptId, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.invoice_no_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Salesman : ",
					(preference.getStringFromPreference(Preference.USER_NAME, "") + "(" + preference.getStringFromPreference(Preference.USER_ID, "")+")"), ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.salesman_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Salesman Phone : ",
					 paymentHeaderDO.phoneNumber, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.salesman_phone_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Route Code : ",
					 preference.getStringFromPreference("ROUTE_CODE", ""),""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.route_code_arabic), 30);


            StringBuilder returnOrder = new StringBuilder();
            StringBuilder gravs = new StringBuilder();

            // map keys are "<TrxCode>;<trxType>", the reference code is the first ';' part of the value
            for(PaymentInvoiceDO invoiceDO : paymentHeaderDO.vecPaymentInvoices){
                if(invoiceGrvMap.containsKey(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())){
                    returnOrder.append(invoiceGrvMap.get(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()).split(";")[0] + ",");
                }else if(invoiceGrvMap.containsKey(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_SALES_ORDER())){
                    gravs.append(invoiceGrvMap.get(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_SALES_ORDER()).split(";")[0] + ",");
                }
            }

            String returnOrderStr = returnOrder.toString(), gravStr = gravs.toString();

            // Drops the final trailing comma, so "A,B," becomes "A,B".
            if(returnOrderStr.contains(",")){
                returnOrderStr = returnOrderStr.substring(0, returnOrderStr.lastIndexOf(","));
            }

            if(gravStr.contains(",")){
                gravStr = gravStr.substring(0, gravStr.lastIndexOf(","));
            }

            // A blank line takes the place of a reference row that has nothing to show.
            if(!TextUtils.isEmpty(returnOrderStr)){
                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Invoice Ref Code : ",
                        returnOrderStr, ""));

                addArabicPaddingLeft(context.getResources()
                        .getString(R.string.route_code_arabic), 30);
            }else{
                addNewLines(1);
            }

            if(!TextUtils.isEmpty(gravStr)){
                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "GRV Ref Code : ",
                        gravStr, ""));

                addArabicPaddingLeft(context.getResources()
                        .getString(R.string.route_code_arabic), 30);
            }else{
                addNewLines(1);
            }

            // Only the first payment detail sets the mode. Any code other than CHEQUE, ONLINE or
            // POS prints as CASH. PaymentTypeCode must be non-null.
            if(paymentHeaderDO.vecPaymentDetails.size() > 0 ){
                PaymentDetailDO paymentDetailDO = paymentHeaderDO.vecPaymentDetails.get(0);

                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Payment Mode : ",
                        paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("CHEQUE") ? "CHEQUE" :
                            paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("ONLINE") ? "ONLINE" :
                                paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("POS") ? "POS" :"CASH",""));
            }else{
                addNewLines(1);
            }
			// This change persists across calls; see the field.
			maxPrintLenth -= 4;
		}else {
			addNewLines(1);

			// Each row is 17+1+43+1+17+1+43 = 123 columns plus CRLF: left label and value, then
			// right label and value.
			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Code : ", currentjp.site,
					"Receipt No : ", paymentHeaderDO.receiptId));

			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Name : ", currentjp.siteName,
					"Receipt Date : ", invoiceDate));

			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Address : ", currentjp.addresss1,
					"Salesman : ",
					"(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")" + preference
							.getStringFromPreference(Preference.USER_NAME, "")));

			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Phone : ", currentjp.phoneNumber,
					"Salesman Phone : ", paymentHeaderDO.phoneNumber));
			addNewLines(1);
		}

		// Applies to both layouts, and runs after the header has been printed.
		remainingLinesPerPage -= header;
	}


	/**
	 * Prints the date, salesman and delivery rows of an order header. trxDate and deliveryDate
	 * must be non-null.
	 */
	private void printOrderHeaderArabicFull(TrxHeaderDO currentTrx,
			String sItemCount, String printedDate) {

		String orderDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
				currentTrx.trxDate.split("T")[0]);
		// A delivered presales order shows its delivery date instead of its transaction date.
		if (currentTrx.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
				&& currentTrx.trxStatus == TrxHeaderDO
				.get_TRX_STATUS_SALES_ORDER_DELIVERED()) {
			orderDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
					currentTrx.deliveryDate.split("T")[0]);
		}
		// 19+1+17+1+19 = 57 columns, with the date in both value columns.
		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s",
				"INVOICE DATE     : ", orderDate, orderDate));
		addArabicPaddingLeft(context.getResources().getString(R.string.inv_date), 22);
		// 11+1+25+1+27 = 65 columns. The salesman id fills both value columns.
		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
                "SR Num : ", preference.getStringFromPreference(Preference.USER_ID, ""),
                preference.getStringFromPreference(Preference.USER_ID, "")));
		addArabicPaddingLeft(context.getResources().getString(R.string.sr_num), 14);
		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
                "SR Name : ", preference.getStringFromPreference(Preference.USER_NAME, ""),
                preference.getStringFromPreference(Preference.USER_NAME, "")));
		addArabicPaddingLeft(context.getResources().getString(R.string.sr_name), 14);
		// deliveryDate is printed as stored, not reformatted the way the invoice date is.
		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
                "Delivery Date   : ", currentTrx.deliveryDate, currentTrx.deliveryDate));
		addArabicPaddingLeft(context.getResources().getString(R.string.deliverydate), 14);
	}
}
