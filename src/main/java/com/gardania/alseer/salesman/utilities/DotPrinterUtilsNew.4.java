package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds fixed-width text reports and writes them to mOStrm. Paging state (linePrintedCount,
 * isPageFinished, the running totals) lives in instance fields, so one instance must not print two
 * reports at the same time.
 */
public class DotPrinterUtilsNew
{

	/**
	 * Number of lines held back at the page bottom. Row loops add maxTotalDetailLenth, and the
	 * activity log adds 3 more, so rows stop once 33 (or 30) lines are no longer available.
	 */
	private static int maxbottomLenth                      = 20;
	private static int maxTotalDetailLenth                 = 10;
	private int        linePrintedCount                    = 0;
	private int        pageCount                           = 0;
	private OutputStream        mOStrm;
	public boolean              isPageFinished                      = false;

	private DecimalFormat       deffAmt;
	private DecimalFormat       amountFormate;
	// variables required for order summary printing
	private float               totalOrderAmount                    = 0f;
	private boolean             isFirstObjCompleted;
	private Context             context;
	private Preference          preference;
	/**
	 * The do-while prints one page per pass. The inner call resumes from linePrintedCount and sets
	 * isPageFinished only after the last row, so long logs spill onto more pages, each with its
	 * own header and footer.
	 */
	public void printRouteActiviyLog(TrxLogHeaders vecTrxLogHeaders, String fromDate, String toDate) {
		linePrintedCount = 0;
		isPageFinished = false;
		try {
			if (mOStrm != null) {
				do {
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate);
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", toDate);
					printCommonHeader("Route Activity Log");
					printRouteActiviyLog(vecTrxLogHeaders);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void printRouteActiviyLog(TrxLogHeaders vecTrxLogHeaders) throws UnsupportedEncodingException, IOException
	{

		// Each flag like -14.14 pads and cuts a value to exactly 14 characters, so columns stay
		// aligned whatever the data. The widths add up to 120, plus 6 separators.
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "Transaction",
				"Time", "Time", "Customer", "Customer", "Transaction", "Total"));
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "No", "In", "Out",
				"code", "Name", "Type", "Amount"));
		writehorinzontaldivider();

		// The loop starts at the row where the previous page stopped and ends early when
		// isPageAvailable is false. The next pass of the caller's do-while then picks up from
		// linePrintedCount.
		for (int i = linePrintedCount; i < vecTrxLogHeaders.vecTrxLogDetailsDO.size() && isPageAvailable(
				maxbottomLenth + maxTotalDetailLenth + 3); i++)
		{
			TrxLogDetailsDO tlddo = vecTrxLogHeaders.vecTrxLogDetailsDO.get(i);
			if (tlddo != null)
			{
				// Only an empty document number becomes "N/A".
				String docNo = tlddo.DocumentNumber != null && tlddo.DocumentNumber.equalsIgnoreCase("") ?
						"N/A" :
						tlddo.DocumentNumber + "";
				String amount = deffAmt.format(StringUtils.getFloat(tlddo.Amount + "")) != null
						&& !deffAmt.format(StringUtils.getFloat(tlddo.Amount + "")).equalsIgnoreCase("") ?
						deffAmt.format(StringUtils.getFloat(tlddo.Amount + "")) + "" :
						"0.00";
				totalSalesRecipt = totalSalesRecipt + StringUtils.getFloat(tlddo.Amount + "");
				String timeStamp = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm", tlddo.TimeStamp);
				String clientName = tlddo.CustomerName + "";
				writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", docNo + "",
						timeStamp + "", timeStamp + "", tlddo.CustomerCode + "", clientName + "", tlddo.TrxType + "", amount + ""));
			}
			// The count advances even for null rows, so they are skipped rather than retried on
			// the next page.
			linePrintedCount = i + 1;
		}
		// Totals and odometer lines are printed only on the page that holds the last row.
		// Resetting linePrintedCount lets the next report start at row 0.
		if (linePrintedCount >= vecTrxLogHeaders.vecTrxLogDetailsDO.size())
		{

			isPageFinished = true;
			linePrintedCount = 0;

			writehorinzontaldivider();

			// The 65-wide label spans the 48 and 16 columns plus the space between them (48 + 1 +
			// 16). This keeps the total under the Amount column.
			writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n", "", "", "", "",
					"Total Sales Receipt".toUpperCase(), amountFormate.format(totalSalesRecipt) + ""));
			long endDayEditText = preference.getLongInPreference("STARTDAY_VALUE");
			long startDayEditText = preference.getLongInPreference("ENDDAY_VALUE");
			if (startDayEditText < endDayEditText) {
				startDayEditText = endDayEditText;
			}
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Ending Odometer Reading", ":",
					"", endDayEditText + ""));
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Starting Odometer Reading", ":",
					"", startDayEditText + ""));
			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Total Kilometers", ":", "",
					(endDayEditText - startDayEditText) + ""));

		}
		// Pads with blank lines until isPageAvailable(maxbottomLenth) turns false, so the footer
		// printed next starts after the padding rather than directly under the last row.
		while (isPageAvailable(maxbottomLenth))
		{
			writeText("\r\n");
		}
	}

	public String printOrderStatement(Vector<TrxHeaderDO> vecTrxHeaders, String fromDate)
	{
		try {
			totalOrderAmount = 0;
			linePrintedCount = 0;
			isPageFinished = true;
			CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate);
			if (mOStrm != null) {
				do {
					printCommonHeader("Daily Sales Summary");
					printOrderStatementInner(vecTrxHeaders);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	private void printOrderStatementInner(Vector<TrxHeaderDO> vecTrxHeaders)
	{
		try {
			writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", "S No", "Invoice Date",
					"Invoice No", "Customer No", "Customer Name", "Amount  "));

			writehorinzontaldivider();

			// Same resume-from-linePrintedCount paging as the activity log, reserving 30 lines
			// instead of 33.
			for (int i = linePrintedCount; i < vecTrxHeaders.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth); i++) {
				TrxHeaderDO trxHeaderDO = vecTrxHeaders.get(i);
				String trxDate = CalendarUtils
						.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate + "");
				// The net amount is round-tripped through a string and getFloat. For example,
				// 100.0 - 5.5 gives "94.5", which becomes 94.5f and is then formatted by deffAmt.
				String totalAmount = deffAmt
						.format(StringUtils.getFloat((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount) + ""));
				writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", (i + 1) + "", trxDate + "", trxHeaderDO.trxCode + "",
						trxHeaderDO.clientCode, trxHeaderDO.siteName, totalAmount + "\r\n"));
				totalOrderAmount = totalOrderAmount
						+ StringUtils.getFloat((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount) + "");
				linePrintedCount = i + 1;
			}

			if (linePrintedCount >= vecTrxHeaders.size())
			{
				linePrintedCount = 0;
				writehorinzontaldivider();
				// Widths 110 + 11 + 1 + 12 plus 3 spaces make 137 columns. This matches the
				// 5+16+16+16+67+12 plus 5 spaces of the header, so the total ends at the right
				// edge of the Amount column.
				writeText(String.format("%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n", "", "Total", ":" ,deffAmt.format(StringUtils.getFloat(totalOrderAmount + ""))));
			}

			while (isPageAvailable(maxbottomLenth))
			{
				writeText("\r\n");
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 * customerCode is not read. pageCount grows once per printed page.
	 */
	public void printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> invoiceList, String customerCode, String printType, int printIndex) {
		try {
			totalPaymentDetailAmount = 0.0f;
			isPageFinished = false;
			linePrintedCount = 0;
			if (mOStrm != null) {
				do {
					pageCount++;
					selectCondence();
					printPaymentDetailInner(jpdo, phdo, invoiceList, printIndex);
					// A non-empty printType prints "DUPLICATE" in the footer, and an empty or null
					// one prints "ORIGINAL".
					printType = !TextUtils.isEmpty(printType) ? "DUPLICATE" : "ORIGINAL";
					printCommonFooterCenter("Salesman Signature", "Customer Signature", printType + "");

				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			// On any failure closeBT is still attempted. An IOException from that close is only
			// logged.
			ex.printStackTrace();
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> invoiceList, String customerCode, String printType, int printIndex, ArrayList<PaymentHeaderDO> splitPayloads) {
		try {
			totalPaymentDetailAmount = 0.0f;
			isPageFinished = false;
			linePrintedCount = 0;
			if (mOStrm != null) {
				do {
					pageCount++;
					selectCondence();
					printPaymentDetailInnerNew(jpdo, phdo, invoiceList, printIndex, splitPayloads);
					printType = !TextUtils.isEmpty(printType) ? "DUPLICATE" : "ORIGINAL";
					printCommonFooterCenter("Salesman Signature", "Customer Signature", printType + "");

				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private float totalPaymentDetailAmount;

	private float netSalesOrderAmount;


	private float totalSalesOrderPrice;

	private int totaUnitQty, totalCaseQty;

	private int totalQty;



	private float totalSalesRecipt = 0;



	public void printRouteSummary(double totalSkuQty, double skuTakenQty, String totalCaseUnitQty, String totalSoldUnit, String totalUnLoadUnit, String[] arrVarianceSquare, String pendingAmount, String totalReceivedCash, String totalReceivedCheque, String invoiceDate) {
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;

		// invoiceDate must hold at least two comma-separated parts. Otherwise the index throws
		// ArrayIndexOutOfBoundsException before the try block, and the exception reaches the
		// caller.
		String[] splitInvoiceDate = invoiceDate.split(",");
		String shiftStartDate = splitInvoiceDate[0];
		String shiftEndDate = splitInvoiceDate[1];
		try {
			// The route summary is a single page with no paging loop. isPageFinished is set
			// directly once all lines are written.
			if (mOStrm != null) {
				// Begin printing
				selectCondence();

				printHeaderSummary();
				writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "ROUTE SUMMARY"));
				writeText("\r\n");
				writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CLOSING INVENTORY:", "", convertToEnglishDigits(deffAmt.format(skuTakenQty))));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "BEGINNING INVENTORY:", convertToEnglishDigits(deffAmt.format(totalSkuQty)), ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LOAD:", "+" + totalCaseUnitQty, ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LESS:", "", ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT SOLD:", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalSoldUnit))), ""));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT UNLOAD:", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalUnLoadUnit))), ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CALCULATED INVENTORY:", "", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00"))), ""));
				// arrVarianceSquare must have at least one element. An empty array throws inside
				// the try, which closes the connection.
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "STOCK VARIANCE:", "",  "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(arrVarianceSquare[0]))), ""));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));

				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "","INVENTORY VARIANCE:","", ""+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(arrVarianceSquare[0])))));

				writeTextSummary("\r\n");

				writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+" + pendingAmount));
				writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "==========================================="));

				writeTextSummary("\r\n");
				writeTextSummary("\r\n");
				writeTextSummary("\r\n");
				writeTextSummary("\r\n");

				isPageFinished = true;

				// Condensed mode is turned off before the form feed, pairing the selectCondence
				// call at the start.
				cancleCondence();
				writeFormFeed();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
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
		}
	}

	private void printRouteDetailInnernew() {

		writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
		writeText("\r\n");
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACTUAL INVENTORY:", "", "+41.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "BEGINNING INVENTORY:", "+24521.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LOAD:", "+5451.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY ADJUSTEMENT:", "+891.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS", "", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SOLD:", "+211.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT UNSOLD:", "+891.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SPOILS:", "+145.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       INVENTORY ROUNDING:", "+178.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULATED INVENTORY:", "", "+541.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "FRESH VARIANCE:", "", "+541.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RETURNS VARIANCE:", "", "+131.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CONTAINERS VARIANCE:", "", "+147.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY VARIANCE:", "", "+1.17"));

		writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+145424.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "==========================================="));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH SUBMITTED:", "", "+2121.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CHEQUE SUBMITTED:", "", "+121.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "SALES + BALANCE FORWARD:", "+451.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RECEIVED ON ACCOUNT:", "+145.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TAXES:", "+165.17", ""));

		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS:", "", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       AUTHORIZED CHARGES:", "+98.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       UNAUTHORIZED CHARGES:", "+451.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       EXPENSES:", "+781.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       DISCOUNT:", "+6391.17", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "____________________________", ""));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULTAED CASH/CHEQUE DUE:", "", "+2121.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH VARIANCE:", "", "+12211.17"));

		writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "PREVIOUS ROUTE VARIANCE:", "", "+211.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACCOUNTING ADJUSTEMENT:", "", "+1211.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TOTAL VARIANCE:", "", "+1211.17"));
		writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________" ));

	}
}
