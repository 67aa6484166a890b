package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Line printer report routines: cash reconciliation, daily journey-plan customer list,
 * payment details and a small item counter.
 */
public class DOTPrinterUtilsArabicYaumi
{
	private DecimalFormat deffAmt;
	private Context context;
	private int maxPrintLenth=66;
	private static int maxbottomLenth=20;
	private static int maxTotalDetailLenth=10;

	private int pageCount=0;
	LinePrinter linePrinter=null;

	private boolean isFirstObjCompleted;
	private float totalSalesOrderPrice;
	private float netSalesOrderAmount;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;
	private int linePrintedCount=0;
	public boolean isPageFinished=false;
	private Preference preference;
	public void printCashReconcilation(double BEGINNING_INVENTORY,String LOAD_FRESH,
									   String EXPIRY_RETURN,String FREE_GOODS,String RENT_GIVEN,
									   String UNLOAD,String ACCOUNT_RECEIVABLE,String[] SHORTAGE_STOCK,
									   double[] SHORTAGE_STOCK_DETAIL,double[] SHORTAGE_STOCK_DETAIL_QTY,
									   double CASH_SALE_ON_CASH,String SUM_OF_GOODS_SOLD,
									   String TOTAL_DISCOUNT,Double CASH_DUE,String remarks)
	{
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty=0;
		totaUnitQty=0;
		totalQty=0;
		linePrintedCount=0;
		isFirstObjCompleted = false;

		isPageFinished=false;
		// LinkedHashMap keeps insertion order, so the rows print in exactly the order they are put
		// here.
		LinkedHashMap map=new LinkedHashMap();
		map.put("BEGINNING INVENTORY", "");
		map.put("LOAD FRESH", "+"+deffAmt.format(StringUtils.getDouble(LOAD_FRESH)));
		map.put("SUM OF GOODS SOLD", "+"+SUM_OF_GOODS_SOLD);
		map.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE", "+"+deffAmt.format(StringUtils.getDouble(EXPIRY_RETURN)));
		map.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ","+0.00");
		map.put("TOTAL DISCOUNT ", "+"+deffAmt.format(StringUtils.getDouble(TOTAL_DISCOUNT)));
		map.put("SUM OF FREE GOODS", "+"+FREE_GOODS);
		map.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+0.00");
		map.put("UNLOAD(GOOD+BAD RETURN)", "+"+UNLOAD);
		map.put("CALCULATED ENDING INVENTORY", "0.00");
		map.put("ACCOUNT RECEIVABLE COLLECTIONS", "+"+deffAmt.format(StringUtils.getDouble(ACCOUNT_RECEIVABLE)));
		map.put("CASH SALE ON TC (DISPLAY ONLY)", ""+deffAmt.format(CASH_SALE_ON_CASH));
		if (SHORTAGE_STOCK != null && SHORTAGE_STOCK.length > 0){
			map.put("SHORTAGE STOCK VARIANCE", "+"+deffAmt.format(StringUtils.getDouble(SHORTAGE_STOCK[0])));
		}else {
			map.put("SHORTAGE STOCK VARIANCE", "+"+deffAmt.format(0L));
		}
		// The cash due adds only the receivable and the first shortage entry, e.g. receivable
		// "500" plus shortage "25.5" gives 525.50. The other map rows are display only and do not
		// enter this total.
		double total=StringUtils.getDouble(ACCOUNT_RECEIVABLE)
				+(SHORTAGE_STOCK != null && SHORTAGE_STOCK.length > 0 ? StringUtils.getDouble(SHORTAGE_STOCK[0]) : 0);

		try {
			if (linePrinter!=null)
			{
				// This is a blank 7-character column followed by the title, cut to 26 characters.
				String headerFormat=	"%1$-" + 7 + "." + 7 + "s %2$-" + 26 + "." + 26+"s \r\n";

				printHeaderSummary();
				writeTextLargeBoldSummary(String.format(headerFormat, "", "CASH RECONCILIATION REPORT"));
				writeTextLargeBoldSummary("\r\n");
				writeTextLargeBoldSummary("\r\n");
				printInner(map);
				// Double.parseDouble throws on a null or non-numeric receivable; the catch then
				// closes the printer without printing the footer.
				printFooter1(Double.parseDouble(ACCOUNT_RECEIVABLE), CASH_DUE, remarks,total);
				writeText("\r\n");

			}
			// closeBT and the toast run even when linePrinter is null and nothing was printed.
			closeBT();
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,"Device out reach",Toast.LENGTH_LONG).show();
				}
			});
		} catch(Exception e) {

			try {
				closeBT();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}


	private void printHeader() {
		addNewLines(1);

		writeTextLarge(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s "
						+" %5$11.11s \r\n",
				"ROUTE# 1103","SMAN# 7623",
				"JOHN SAMPLE DOC ","DATE 19/06/16 11:28","TIME 11:28"));
		writeTextLarge(String.format("%1$-12.12s %2$16.16s %3$22.22s %4$13.13s %5$12.12s \r\n",
				"11:28 ARABIC","19/06/16 ARABIC",
				"SAMPLE NAME ARABIC","7623 ARABIC"," 11013 ARABIC"));
		writeTextLarge("\r\n");

		writeTextLarge(String.format("%1$-11.11s %2$12.12s %3$21.21s %4$21.21s "
						+" %5$10.10s \r\n",
				"1 ARBIC","","SALESMAN DATE 19/06/16","","PAGE 1"));
		writeTextLarge("\r\n");
		writeTextLarge("\r\n");
	}
	private void printHeaderReturns() {

		writeText(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s "
						+" %5$11.11s",
				"ROUTE# 1103","SMAN# 7623",
				"JOHN SAMPLE DOC ","DATE 19/06/16 11:28","TIME 11:28"));
		writeText(String.format("%1$-10.10s %2$22.22s %3$17.17s %4$13.13s %5$13.13s",
				"11:28","19/06/16 ARABIC ARABIC","          ","7817 ARABIC"," 11013 ARABIC"));
		addNewLines(1);

		writeText(String.format("%1$-15.15s %2$8.8s %3$21.21s %4$21.21s "
						+" %5$10.10s",
				"1 ARBIC 123456","ARABIC","SALESMAN DATE 19/06/16","DOC# 123456","PAGE 1"));
		addNewLines(2);
	}

	private void printInner(LinkedHashMap<String, String> map) {

		for (String itemCode:map.keySet())
		{

			String key = itemCode;
			String value = map.get(itemCode);
				// Keys are cut to 45 characters and values are right-aligned in 10. A longer value
				// keeps only its first 10 characters, e.g. "+12345678.90" prints as "+12345678.".
				writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
								+ "%3$10.10s \r\n", "", "" + key, "" + value));
		}

	}
	private void printFooter1(Double amount,Double amount1,String remarks,double totalAmt)
	{
		writeText("\r\n");
		writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
						+"%3$10.10s \r\n","","","--------------------"));
		addNewLines(1);
		writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
						+"%3$10.10s \r\n","","CASH DUE FROM SALESMAN","" + deffAmt.format(totalAmt)));
		writeText("\r\n\n");
		writeText("\r\n\n");
		writeText("\r\n\n");
		writeText("\r\n");
		writeTextLargeSummary(String.format("%1$-5.5s %2$-52.52s ",
				"", "OTHER ADDITIONS/DEDUCTIONS"));
		writeTextLargeSummary("\r\n");
		writeTextLargeSummary(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
				"","1.","-------------------------------------------"));
		writeTextLargeSummary("\r\n\r\n");
		writeTextLargeSummary(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n",
				"","2.","-------------------------------------------"));
		writeTextLargeSummary("\n\n");
		writeTextLargeSummary(String.format("%1$-5.5s %2$-45.45s "
						+"%3$10.10s \r\n","","FINAL CASH AMOUNT DUE FROM SALESMAN","-----------------"));
		writeTextLargeSummary("\r\n\n");
		writeTextLargeSummary(String.format("%1$-22.22s"+ " %2$-22.22s "
						+"%3$20.20s","-------------------","--------------------","--------------------"));
		writeTextLargeSummary("\r\n");

		writeTextLargeSummary(String.format("%1$-22.22s"+ " %2$-22.22s "
						+"%3$20.20s","SALESMAN SIGNATURE","SUPERVISOR SIGNATURE","ACCOUNTANT SIGNATURE"));
		writeTextLargeSummary("\r\n");

	}
	public void printDailyJPCustomers(ArrayList<JourneyPlanDO> arrJPDo) {

		// Starting from 0 makes a new report begin at the first customer, whatever an earlier call
		// left behind.
		linePrintedCount = 0;
		// Each pass prints a full page header and then up to 40 customers. printJPInner sets
		// isPageFinished once the list is used up. An empty list still prints one header and one
		// padded page.
		do {

			writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$15.15s %4$25.25s \r\n",
					"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
					"SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
					"  ", "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " TIME " + CalendarUtils.getHoursAndMins()));


			writeTextLarge(String.format("%1$-25.25s %2$-15.15s %3$11.11s %4$12.12s \r\n",
					"" + CalendarUtils.getHoursAndMins() + " TIME " + CalendarUtils.getCurrentDateAsStringForPrint() + " DOC DATE",
					"",
					"SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""),
					"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));


			writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
					pageCount + " page", "",
					"SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
					" ",
					"PAGE " + pageCount));


			addNewLines(1);
			printCommonHeader("CUSTOMER LIST - TODAY'S SCHEDULE");

			addNewLines(1);
			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					"CUSTOMERS".toUpperCase(),
					"English Name".toUpperCase(), "ARABIC Name".toUpperCase(), "Payment Type".toUpperCase(),"PHONE","CONTACT NAME".toUpperCase()));


			writeTextLarge(String.format("%1$68.68s\r\n",
					"--------------------------------------------------------------------"));

			printJPInner(arrJPDo);

		} while (!isPageFinished );


		if (isPageAvailable(maxbottomLenth)) {
			writeTextLarge(String.format("%1$68.68s\r\n",
					"--------------------------------------------------------------------"));
		}

		// Writes blank lines until isPageAvailable(maxbottomLenth) returns false.
		while (isPageAvailable(maxbottomLenth)) {
			writeText("\r\n");
		}

	}

	// Prints up to 40 customers from the current position, then pads the rest of the page.
	private void printJPInner(ArrayList<JourneyPlanDO> arrJPDo) {
		int count=0;
		pageCount++;
		int linePrintedCount1=this.linePrintedCount;
		for(int i=linePrintedCount1;i<arrJPDo.size();i++){
			JourneyPlanDO jpdo = arrJPDo.get(i);

			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					jpdo.site,jpdo.siteName, jpdo.SiteName_ar,jpdo.printPaymentType,jpdo.phoneNumber,jpdo.contectPersonName));
		count++;
			linePrintedCount1++;
			this.linePrintedCount++;
			if(count==40)
				break;
		}
		// Pads every page to the same height of 48 lines. For example, 25 customers get 23 blank
		// lines and a full page of 40 gets 8.
		int max=40-count+8;
		for(int i=0;i<max;i++)
			addNewLines(1);
		// When all customers are printed, the cursor is reset to 0 for the next report.
		if(this.linePrintedCount >= arrJPDo.size())
		{
			this.isPageFinished = true;
			this.linePrintedCount = 0;
		}
		else
			this.isPageFinished = false;

	}

	/**
	 * maxPrintLenth is reduced as lines are written below, so it counts down while the page fills.
	 */
	public void printPaymentDetailInner(JourneyPlanDO jpDO,PaymentHeaderDO phDo, ArrayList<PendingInvicesDO> arrPendingInvoices,
										int pageNo) throws IOException {

		writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n",
				"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", ""): "N/A"),
				"SMAN#"+preference.getStringFromPreference(Preference.USER_ID,""),
				"  "+ jpDO.siteName,"DATE "+ CalendarUtils.getCurrentDateAsStringForPrint()+ " "+CalendarUtils.getHoursAndMins()));

		writeTextLarge(String.format("%1$-19.19s",
				CalendarUtils.getHoursAndMins()+CalendarUtils.getCurrentDateAsStringForPrint()+" DATE"));
		// The Arabic site name goes between the date and the SMAN/ROUTE columns, padded to 21
		// positions.
		addArabicPaddingLeftWithoutNewLine(jpDO.arabicSiteName, 21);
		writeTextLarge(String.format("%1$11.11s %2$12.12s \r\n",
				"SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
				"ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
		maxPrintLenth -= 2;

		writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s",
				pageCount + " page", phDo.preReceiptId+"DOC# ",
				  "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
				 "DOC# "+phDo.preReceiptId,
				"PAGE " + pageCount));


		maxPrintLenth -= 1;
		addNewLines(1);


		printCommonHeader("ACCOUNTS RECEIVABLE");



		maxPrintLenth--;
		addNewLines(1);

		writeTextLarge(String.format("%1$-20.20s \r\n",
				"CUST # "+jpDO.site));

		writeTextLarge(String.format("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n",
				""+jpDO.siteName,
				"",""));
		writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
				"INVOICE#","INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID"));


		writeTextLarge(String.format("%1$68.68s \r\n","--------------------------------------------------------------------"));
		maxPrintLenth-=4;
		// At least one payment detail is required, or get(0) throws. Every row below uses this
		// first detail's amount, type and cheque number.
		PaymentDetailDO paymentDetailDO=phDo.vecPaymentDetails.get(0);

		int linePrintedCount1=this.linePrintedCount;
		for(int i=linePrintedCount1;i<arrPendingInvoices.size();i++){
			// Rows stop once isPageAvailable fails for 39 lines (20 + 10 + 9) reserved for the
			// totals and footer.
			if (isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)){
				PendingInvicesDO pendingInvicesDO=arrPendingInvoices.get(i);
				writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
						pendingInvicesDO.invoiceNo,CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate),
						deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)),
						deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)),
						deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount))));
				maxPrintLenth-=1;
				linePrintedCount1++;
				this.linePrintedCount++;

			}else{
				break;
			}

		}


			// These totals print even when the row loop stopped early.
			writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
						"", "", "","",
					"============="));
				writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n",
						"", "","","TOTAL AMOUNT PAID",
						deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount))));
		addNewLines(1);

		writeTextLarge(String.format("%1$-20.20s \r\n",
				"TOTAL PAYMENTS"));
		addNewLines(1);

		writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
				"INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE","CHECK NUMBER",
				"INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));
		maxPrintLenth-=4;

		double totalLatBalance=0;
		double lastCurrent=0;
		int index=0;
		// This loop starts at index 0, not at linePrintedCount, and uses the same 39-line reserve.
		while (index<arrPendingInvoices.size() && isPageAvailable(maxbottomLenth+maxTotalDetailLenth+9)) {

				PendingInvicesDO pendingPayDO = arrPendingInvoices.get(index);
				double currentBalance=0;
				// For example, a balance of 150.00 with 200.00 paid gives -50.00. That row prints
				// 0.00, but the raw -50.00 has already been added to the running total.
				currentBalance=(StringUtils.getDouble(pendingPayDO.lastbalance))-(StringUtils.getDouble(pendingPayDO.payingAmount));
				totalLatBalance=totalLatBalance+currentBalance;
				// negative balances are printed as zero
				currentBalance=currentBalance<0?lastCurrent=0:currentBalance;
				writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
					pendingPayDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingPayDO.invoiceDate),
					CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phDo.paymentDate),
					paymentDetailDO.PaymentTypeCode,paymentDetailDO.ChequeNo,
					""+deffAmt.format(StringUtils.getDouble(pendingPayDO.lastbalance)),
					""+deffAmt.format(StringUtils.getDouble(pendingPayDO.payingAmount)),
					"", deffAmt.format(currentBalance)));
				maxPrintLenth-=1;
				index++;
				this.linePrintedCount++;
			}
			// Only the final total is clamped: a negative sum prints as 0.00.
			totalLatBalance=totalLatBalance<0?lastCurrent=0:totalLatBalance;
			addNewLines(1);

			writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
					"", "", "", "","TOTALS", "",
					deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)), "", ""));

			addNewLines(1);

		writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
					"", "", "", "","CURRENT BALANCE", deffAmt.format(totalLatBalance), "", "", ""));

		maxPrintLenth-=2;

		// Pads with blank lines until fewer than maxbottomLenth+5 lines are available, then draws
		// the closing rule.
		while (isPageAvailable(maxbottomLenth+5))
		{
			addNewLines(1);
		}
		writeTextLarge(String.format("%1$68.68s\r\n",
				"--------------------------------------------------------------------"));
		maxPrintLenth--;
		addNewLines(1);
		// Always marks the page finished and resets the cursor, so one call prints one page.
		this.linePrintedCount = 0;
		isPageFinished=true;

	}
	/**
	 * Returns how many detail lines have itemType equal to type, ignoring case. It returns 0 for
	 * an empty list, and a null itemType throws.
	 */
	private int getItemSize(TrxHeaderDO trxHeaderDO, String type) {
		int totalSizePrice = 0;
		int count=0;

		while (count<trxHeaderDO.arrTrxDetailsDOs.size()) {
			TrxDetailsDO itemDO = trxHeaderDO.arrTrxDetailsDOs.get(count);
			if (itemDO.itemType.equalsIgnoreCase(type))
				totalSizePrice++;
			count++;
		}
		return  totalSizePrice;

	}

}
