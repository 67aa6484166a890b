package com.gardania.alseer.salesman.utilities;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Builds fixed-width text reports for the printer through the writeText variants. In each %n.ns
 * specifier the width pads and the precision truncates, so each column keeps its width. Page state
 * lives in instance fields (linePrintedCount, pageCount, isPageFinished, count), so reports from
 * one instance must not be interleaved.
 */
public class DotPrinterUtilsNewArabic {
	private DecimalFormat deffAmt;   
	private int pageCount = 0;
	private int linePrintedCount = 0;
	private static int maxbottomLenth = 20;
	private Preference preference;
	private static int maxTotalDetailLenth = 10;
	private float netSalesOrderAmountNew;
	int focItemSize;
	int replaceItemSize;
	int salesOrderSize;
	int count = 0;
	float totalCasesNew;
	float totalUnitNew;
	float totalDiscount;
	private float netSalesOrderAmount;
	public boolean isPageFinished = false;
	private DecimalFormat amountFormate;
	/**
	 * Prints literal sample values only, not values from preferences.
	 */
	private void printHeader() {
		writeText("\r\n");
		writeTextLarge(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s \r\n", "ROUTE# 1103", "SMAN# 7623",
				"ALEX SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
		writeTextLarge(String.format("%1$-12.12s %2$16.146s %3$22.22s %4$13.13s %5$12.12s \r\n", "11:28 ARABIC", "19/06/16 ARABIC", "A MARAK NEED LA HALA", "7623 ARABIC", " 11013 ARABIC"));

		writeTextLarge("\r\n");
		writeTextLarge(String.format("%1$-11.11s %2$12.12s %3$21.21s %4$21.21s %5$10.10s \r\n", "1 ARBIC", "", "SALESMAN DATE 19/06/16",
				"", "PAGE 1"));
		writeTextLarge("\r\n");
		writeTextLarge("\r\n");

	}
	private void printHeaderReturns() {
		writeText(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s", "ROUTE# 1103", "SMAN# 7623",
				"ALEX SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));

		writeText(String.format("%1$-10.10s %2$22.22s %3$17.17s %4$13.13s %5$13.13s", "11:28", "19/06/16 ARABIC ARABIC", "          ", "7817 ARABIC", " 11013 ARABIC"));
		writeText(("\r\n"));
		writeText(String.format("%1$-15.15s %2$8.8s %3$21.21s %4$21.21s %5$10.10s", "1 ARBIC 123456", "ARABIC", "SALESMAN DATE 19/06/16", "DOC# 123456",
				"PAGE 1"));
		writeText("\r\n");
		writeText(("\r\n"));

	}
	private void printInner(LinkedHashMap<String, String> returnItems) {
		for (String key : returnItems.keySet()) {
			// you can get the value from the hashmap like this:

			String value = returnItems.get(key);
			// The key is cut to 45 characters and the value is right-aligned in 10.
			writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "" + key, "" + value));

		}

	}
	private void printFooter1(Double oldBalanceAmount,Double openingBalance, String countOfCash,double balanceDueToOffice) {

		writeText(("\r\n"));

		writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "", "-----------------------------------------"));
		writeText(("\r\n"));
		writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN", "" +convertToEnglishDigits(deffAmt.format(balanceDueToOffice))));

		writeText(("\r\n\n"));
		writeText(("\r\n\n"));
		writeText(("\r\n\n"));
		writeText(("\r\n"));
		writeText(String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS"));
		writeText(("\r\n"));

		writeText(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.", "-------------------------------------------"));
		writeText("\r\n" + "\r\n");
		writeText(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.", "-------------------------------------------"));
		writeText("\n\n");
		writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN", "-----------------"));
		writeText(("\r\n\n"));

		writeText(String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------", "--------------------", "--------------------"));
		writeText(("\r\n"));
		writeText(String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE"));
		writeText(("\r\n"));

	}

	public void printDailyJPCustomers( ArrayList<JourneyPlanDO> myReceiptsDOs) {
		// Zeroed here so the customer list always starts from the first entry.
		linePrintedCount= 0;
		do {
			
			// A null route code is replaced by "N/A", but an empty one is printed as it is.
			writeTextLarge(
					String.format("%1$-12.12s %2$11.11s %3$15.15s %4$25.25s \r\n", "ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A"), 
							"SMAN# "+preference.getStringFromPreference(preference.USER_ID, "")+"  "+preference.getStringFromPreference(preference.USER_NAME,""), 
							"  ", "DOC DATE "+CalendarUtils.getCurrentDateAsStringForPrint()+" TIME " +CalendarUtils.getHoursAndMins()));

			// Same fields as the line above, laid out in reverse order.
			writeTextLarge(
					String.format("%1$-25.25s %2$-15.15s %3$11.11s %4$12.12s \r\n",  CalendarUtils.getHoursAndMins()+" TIME " +CalendarUtils.getCurrentDateAsStringForPrint()+" DOC DATE","", 
							"SMAN# "+preference.getStringFromPreference(preference.USER_ID, "")+"  "+preference.getStringFromPreference(preference.USER_NAME,""), 
							"ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A")));

			
			writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s", pageCount +" page", "",
					"SALES DATE "
							+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
					" ", "PAGE " + pageCount));

			writeText(("\r\n"));
			printCommonHeader("CUSTOMER LIST - TODAY'S SCHEDULE");

			writeText(("\r\n"));
			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					"CUSTOMERS".toUpperCase(), "English Name".toUpperCase(), "ARABIC Name".toUpperCase(), "Payment Type".toUpperCase(), "PHONE", "CONTACT NAME".toUpperCase()));
			writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
			printJPInner( myReceiptsDOs);
		} while (!isPageFinished);
		// The closing divider is drawn only if isPageAvailable still allows a 20-line reserve.
		// Blank lines are then added until it no longer does.
		if (isPageAvailable(maxbottomLenth)) {
			writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
		}
		while (isPageAvailable(maxbottomLenth)) {
			writeText(("\r\n"));
		}

	}

	private void printJPInner(ArrayList<JourneyPlanDO> myReceiptsDOs) {

		// Incremented after the header line above has already printed pageCount.
		pageCount++;
		int linePrintedInternal = 0;
		// Rows resume at linePrintedCount, so each call continues where the previous page stopped.
		// The caller must zero it before the first page.
		for (int i = linePrintedCount; i < myReceiptsDOs.size(); i++) {
			JourneyPlanDO myReceiptsDO = myReceiptsDOs.get(i);
			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					myReceiptsDO.site, myReceiptsDO.siteName, myReceiptsDO.SiteName_ar, myReceiptsDO.printPaymentType,
					myReceiptsDO.phoneNumber, myReceiptsDO.contectPersonName));

			linePrintedInternal++;
			linePrintedCount++;
			// at most 40 customers per page
			if (linePrintedInternal == 40) {
				break;
			}
		}
		// Pads every page to the same height of 48 lines: 40 row slots plus 8. For example, 25
		// customers leave 23 blank lines, and a full page of 40 leaves 8.
		int emptyLines = 40 - linePrintedInternal + 8;

		for (int i = 0; i < emptyLines; i++) {
			writeText("\r\n");

		}

		// Once every customer is printed, the counter is reset for the next report and the
		// caller's do-while ends. Otherwise it prints another header and resumes.
		if (linePrintedCount >= myReceiptsDOs.size()) {
			isPageFinished = true;
			linePrintedCount = 0;
		} else {
			isPageFinished = false;
		}

	}

	/**
	 * Prints one receipt on a single page: the invoice table, the payment table, the totals and
	 * the current balance. Leftover space is padded with blank lines before the closing divider.
	 */
	public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvices,int counter)
			throws IOException {

		writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", "ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A"), 
				"SMAN#" + preference.getStringFromPreference(preference.USER_ID, ""), "  " + jpdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint()+" "+CalendarUtils.getHoursAndMins()));
		
		writeTextLarge(String.format("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n", CalendarUtils.getHoursAndMins()+ CalendarUtils.getCurrentDateAsStringForPrint()+" DATE",jpdo.siteName,
				"SMAN#" + preference.getStringFromPreference(preference.USER_ID, ""),"ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A")));
		
		writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s", pageCount +" page", (phdo.preReceiptId +" DOC# "),
				 "SALES DATE "+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()) ,"DOC# "+ (phdo.preReceiptId),"PAGE " + pageCount));

		writeText(("\r\n"));

		printCommonHeader("ACCOUNTS RECEIVABLE");

		writeText(("\r\n"));

		writeTextLarge(String.format("%1$-20.20s \r\n", "CUST # " + jpdo.site));
		writeTextLarge(String.format("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n", "" + jpdo.siteName, "", ""));
		writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "INVOICE#", "INVOICE DATE",
				"INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID"));
		writeTextLarge(String.format("%1$68.68s \r\n", "--------------------------------------------------------------------"));
		// Needs at least one payment detail. Only the first one's amount, type code and cheque
		// number are printed, and they are repeated on every invoice row.
		PaymentDetailDO pddo = (phdo.vecPaymentDetails.get(0));
		for (int i = linePrintedCount; i < pendingInvices.size(); i++) {
			// Rows are written only while isPageAvailable allows a reserve of 20 + 10 + 9 = 39
			// lines. The first row that doesn't fit ends the table; there is no continuation page.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
				PendingInvicesDO myReceiptsDO = pendingInvices.get(i);
				writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", myReceiptsDO.invoiceNo,
						CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", myReceiptsDO.invoiceDate),
						deffAmt.format(StringUtils.getDouble(myReceiptsDO.totalAmount)),
						deffAmt.format(StringUtils.getDouble(myReceiptsDO.lastbalance)),
						deffAmt.format(StringUtils.getDouble(myReceiptsDO.payingAmount))));
				linePrintedCount++;
			} else {
				break;
			}
		}
		writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "============="));
		writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID",
				deffAmt.format(StringUtils.getDouble(pddo.Amount))));
		writeText("\r\n");
		writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
		writeText("\r\n");

		writeTextBold(
				String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",

						"INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC",
						"CURRENT BALANCE"));

		double lastBalance =0.00,currentBalance =0.00,tempamount = 0.00;
		// This table starts again from the first invoice, whatever the first table reached.
		for (int i = 0; i < pendingInvices.size(); i++) {
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
				PendingInvicesDO myReceiptsDO = pendingInvices.get(i);
				// tempamount is the invoice balance minus the amount paid. Each row shows it
				// floored at zero, but currentBalance sums the unfloored values and is floored
				// only once, after the loop. For example, a balance of 100 with 150 paid gives -50
				// (shown as 0), and 80 with 30 paid gives 50. The total is then 0, not 50.
				tempamount = (StringUtils.getDouble(myReceiptsDO.lastbalance) - StringUtils.getDouble(myReceiptsDO.payingAmount));
				currentBalance	 =	currentBalance+tempamount	;
				if(tempamount < 0){
					lastBalance = 0;
				}
				else{
					lastBalance = tempamount;
				}

				writeTextBold(
						String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",

								myReceiptsDO.invoiceNo,
								CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", myReceiptsDO.invoiceDate),
								CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate),
								pddo.PaymentTypeCode, pddo.ChequeNo,
								""+deffAmt.format(StringUtils.getDouble(myReceiptsDO.lastbalance)), ""+deffAmt.format(StringUtils.getDouble(myReceiptsDO.payingAmount)),
								"", deffAmt.format(lastBalance)));
				linePrintedCount++;
			} else {
				break;
			}
		}
		// Only the overall balance is floored here; each row was floored as it was printed.
		if(currentBalance < 0){
			currentBalance = 0;
		}
		writeText("\r\n");
		writeTextBold(
				String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",

						 "", "", "", "","TOTALS",  "",	deffAmt.format(StringUtils.getDouble(pddo.Amount)), "", 
						""));
		writeText("\r\n");
		writeTextBold(
				String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",

						 "", "", "", "","CURRENT BALANCE",  deffAmt.format(currentBalance),"", "", 
						""));
	


		// Pads until isPageAvailable allows a 25-line reserve, then draws the divider.
		while (isPageAvailable(maxbottomLenth + 5)) {
			writeText(("\r\n"));
		}

		writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
		writeText("\r\n");
		// Leaves the counter at zero and marks the receipt finished, so the next receipt starts
		// from its first invoice.
		linePrintedCount = 0;
		isPageFinished = true;

	}

	/**
	 * Counts detail lines whose itemType matches, ignoring case, so "o" also counts "O". Every
	 * detail must have a non-null itemType.
	 */
	private int getItemSize(TrxHeaderDO thdo,String itemType) {

		int size =0;
		for(TrxDetailsDO tdd:thdo.arrTrxDetailsDOs){
			if(tdd.itemType.equalsIgnoreCase(itemType)){
				size++;
			}
		}
		return size;
	}

	public void printOrderDetailsInnerNew(JourneyPlanDO jpd,TrxHeaderDO thdo, String countOfCash,int counter)
			throws UnsupportedEncodingException, IOException {

		// These counters are fields that survive between invoices, so they are cleared at the
		// start of each call.
		focItemSize =0;
		replaceItemSize =0;
		salesOrderSize =0;
		writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s", "CUST# " + jpd.site,
				"TEL# " + jpd.mobileNo1, "SALES DATE "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpd.site+"    "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", jpd.site.trim()+"-" + jpd.siteName, "Arbic site name N/A" + jpd.site));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "CUST. BARCODE: N/A", "" + "N/A" + "  :CUST. BARCODE"));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN","" + ": "+preference.getStringFromPreference(preference.USER_ID, "") , "" + " - "+preference.getStringFromPreference(preference.USER_NAME,""),
				" INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate)));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route","" +": "+preference.getStringFromPreference("ROUTE_CODE", ""), " ", "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "SOP#  O-", ""));
		writeText(("\r\n"));
		writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"));
		writeTextBold(
				String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						"       ", "                ","                  " , "   ","         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));
		writeTextBold(
				String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						"ITEM NO", "ENGLISH DESCRIPTION","ARABIC DESCRIPTION",  "UPC", "CASE/UNIT", "PRICE", "PRICE",
						"DISCOUNT", "TAX", "AMOUNT"));
		writehorinzontaldivider();
		writeText(("\r\n"));
		// Running totals are zeroed per invoice before the item sections run.
		totalCasesNew = 0;
		totalUnitNew = 0;
		totalDiscount = 0;
		// item types: "o" sales, "R" replacement, "f" free of charge
		salesOrderSize = getItemSize(thdo, "o");
		replaceItemSize = getItemSize(thdo, "R");
		focItemSize = getItemSize(thdo, "f");
		printSalesItems(thdo);
		// The replacement section is printed only for a positive replacementAmount, and the FOC
		// section only when isFocItemAvailable agrees.
		if (thdo.replacementAmount > 0) {
			printReplacementItems(thdo);
		}
		if (isFocItemAvailable(thdo)) {
			printFOCItems(thdo);
		}
		// The summary, totals and cheque block are printed only once count has reached the number
		// of detail lines. Otherwise the page closes with padding and the divider only.
		if (count >= thdo.arrTrxDetailsDOs.size()) {
			// Pads with blank lines while isPageAvailable allows 20 + 10 + 3 = 33 lines, which
			// leaves that space for the summary block.
			while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				writeText(("\r\n"));
			}
			linePrintedCount = 0;
			isPageFinished = true;
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(netSalesOrderAmount), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGEd RETURNS", "" + amountFormate.format(netSalesOrderAmountNew), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " TOTAL AMOUNT DUE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
			// AMOUNT is sales plus damaged returns minus the header discount. For example, 100.000
			// + 20.000 - 5.000 gives 115.000. The returns value is printed without a forced sign,
			// so any sign comes from the value itself.
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT",
					"" + amountFormate.format(netSalesOrderAmount + netSalesOrderAmountNew - thdo.totalDiscountAmount), ""));
			writeTextLarge(String.format("%1$-66.66s \r\n", "=================================================================="));
			writeTextLargeBold(String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS"));
			writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
			// customerPaymentType must be non-null. Cash customers get a dashed placeholder row,
			// and everyone else gets a blank row.
			if (jpd.customerPaymentType.equalsIgnoreCase("CASH")) {
				writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", ""));
			} else {
				writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", ""));
			}

		}
		while (isPageAvailable(maxbottomLenth + 5)) {
			writeText(("\r\n"));
		}

		writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
		writeText("\r\n");
		// Always set at the end, so the caller prints one page per call whether or not the summary
		// block was written.
		isPageFinished = true;

	}

}
