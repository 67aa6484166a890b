package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Prints multi-page reports on a Honeywell line printer. Every report method prints one page per
 * call and keeps its place in instance fields, so the caller repeats header, page body and footer
 * until isPageFinished is true.
 */
public class DOTPrinterUtilsArabicYaumi {

	private Context context;

	private Preference preference;

	LinePrinter linePrinter = null;

	/**
	 * Index of the next row to print in the current list. It lets the next page resume where the
	 * last one stopped, and it is reset to 0 when a list is finished.
	 */
	private int linePrintedCount = 0;

	private String curencyCode = "";

	public boolean isPageFinished = false;

	/**
	 * Lines kept free for the totals block. Rows stop before they reach it.
	 */
	private static int maxTotalDetailLenth = 10;

	/**
	 * Lines kept free at the bottom of every page for the footer.
	 */
	private static int maxbottomLenth = 20;

	private float totalPaymentCashPrice;
	private float totalPaymentCheckPrice;

	private float totalPaymentPDCPrice;

	private float totalPaymentSummeryPrice;

	/**
	 * Page break limit for the payment summary. The check runs before each row and breaks only
	 * once writeCount is over this value, so a page holds up to 27 rows.
	 */
	private int maxPaymentSummeryCount = 26;
	/**
	 * Customer index and payment index where the next payment summary page resumes.
	 */
	private int outerCount = 0;
	private int innerCount = 0;

	private boolean isFirstObjCompleted;

	private int totalStockInventorySummaryInventory;

	int totstrQty = 0;

	int totstrPCQty = 0;

	float total = 0;

	float price = 0;

	private DecimalFormat amountFormate, deffAmt;

	private float totalSalesRecipt = 0f;

	/***
	 * Print Payment Summary page.
	 * 
	 * @param vecCustomer_InvoiceDO
	 * @param pageNum
	 * @param pageCount
	 * @param startDate
	 * @param endDate
	 * @param line
	 * @param isReprint
	 */
	public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO, int pageNum, String startDate, String endDate, int pageCount, boolean line, boolean isReprint) throws UnsupportedEncodingException, IOException {
		int writeCount = 0;

		writeText("\r\n \r\n");

		String salesman = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
		writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate)));
		writeTextLarge(String.format("%1$-50.50s\r\n", "" + salesman));
		writeText("\r\n");
		writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", ("Receipt No").toUpperCase(), ("Cust Code").toUpperCase(), ("Customer Name").toUpperCase(), ("Invoice").toUpperCase(), "Amt (" + curencyCode + ")".toUpperCase(), ("Chq No").toUpperCase(), ("Chq Date").toUpperCase(), ("Bank Name").toUpperCase()));
		writehorinzontaldivider();

		// Resumes from the customer and payment where the last page stopped. The payment totals
		// are fields that are not cleared here, so they build up across all pages.
		for (int i = outerCount; i < vecCustomer_InvoiceDO.size(); i++) {
			Log.e("Printed", "" + i);
			Customer_InvoiceDO pidoObj = vecCustomer_InvoiceDO.get(i);
			if (pidoObj.vecPaymentDetailDOs != null) {
				for (int k = innerCount; k < pidoObj.vecPaymentDetailDOs.size(); k++) {
					// The page-full check runs before row k is read. innerCount still points at
					// that row, so the next page prints it first and nothing is skipped or counted
					// twice.
					if (writeCount > maxPaymentSummeryCount) {
						isPageFinished = true;
						break;
					} else {
						isPageFinished = false;

					}
					PaymentDetailDO paymentDetailDO = pidoObj.vecPaymentDetailDOs.get(k);

					totalPaymentSummeryPrice = totalPaymentSummeryPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);

					String chequeNo = "";

					String bankName = "";

					String chequeDateInFormat = "";

					// Only cheque payments fill the cheque number, date and bank columns. Other
					// payment types leave them blank and add to the cash total.
					if (pidoObj.paymentType.equalsIgnoreCase("CHEQUE")) {

						String receiptDateInFormat = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pidoObj.reciptDate);
						chequeDateInFormat = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pidoObj.chequeDate);
						bankName = pidoObj.bankName;
						chequeNo = pidoObj.chequeNo;

						long days = dateDiffence(receiptDateInFormat, chequeDateInFormat);

						// A cheque dated PDC_DATE_CONSTANT or more days after the receipt counts
						// as post-dated. Any nearer date counts as a current cheque.
						if (days >= AppConstants.PDC_DATE_CONSTANT) {
							totalPaymentPDCPrice = totalPaymentPDCPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
						} else {
							totalPaymentCheckPrice = totalPaymentCheckPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
						}
					} else {
						totalPaymentCashPrice = totalPaymentCashPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
					}

					String strCustSiteId = "" + pidoObj.customerSiteId;
					String strSiteName = "" + pidoObj.siteName;
					String strInvoiceAmt = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));
					writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", pidoObj.receiptNo, strCustSiteId, strSiteName, paymentDetailDO.invoiceNumber, strInvoiceAmt, chequeNo, chequeDateInFormat, bankName));
					innerCount++;
					writeCount++;
				}
			}
			if (isPageFinished) {
				break;
			}
			// Customer finished, so the next customer starts from its first payment.
			innerCount = 0;
			outerCount = outerCount + 1;
		}
		if (!isPageFinished) {
			// for space before footer
			int availableLine = maxPaymentSummeryCount - writeCount;
			// The loop uses <=, so it pads availableLine + 1 lines. For example, 20 rows written
			// gives 26 - 20 + 1 = 7 blank lines. This keeps the totals at the same height on every
			// page.
			for (int i = 0; i <= availableLine; i++) {
				addNewLines(1);
			}

			linePrintedCount = 0;
			isPageFinished = true;

			// total calculation
			String strCashPaymentAmt = "" + amountFormate.format(totalPaymentCashPrice);
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + strCashPaymentAmt));

			String strCheckPaymentAmt = "" + amountFormate.format(totalPaymentCheckPrice);
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + strCheckPaymentAmt));
			String strPDCAmt = "" + amountFormate.format(totalPaymentPDCPrice);
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + strPDCAmt));
			String strTotalAmt = "" + amountFormate.format(totalPaymentSummeryPrice);
			writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + strTotalAmt));
		} else {
			// The page is full and more rows follow, so blank lines stand in for the totals block.
			// Totals print only on the last page.
			addNewLines(6);
		}
		writehorinzontaldivider();
		addNewLines(1);
	}

	private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO) throws UnsupportedEncodingException, IOException {
		writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
		writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
		writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
		writehorinzontaldivider();
		for (int i = linePrintedCount; i < vecCustomer_InvoiceDO.size(); i++) {
			// A row prints only while 20 + 10 + 3 = 33 lines are left, which leaves room for the
			// section total and the footer.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				Customer_InvoiceDO pidoObj = vecCustomer_InvoiceDO.get(i);
				totalPaymentCashPrice = totalPaymentCashPrice + StringUtils.getFloat(pidoObj.amount);
				String strCustSiteId = "" + pidoObj.customerSiteId;
				String strSiteName = "" + pidoObj.siteName;
				String strInvoiceAmt = "" + amountFormate.format(StringUtils.getFloat(pidoObj.amount));
				writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "" + pidoObj.receiptNo, "" + strCustSiteId, "" + strSiteName, "" + strInvoiceAmt));
				linePrintedCount++;
			} else {
				break;
			}
		}
		// Cash list done. Resetting linePrintedCount lets the cheque section start from its first
		// row. isFirstObjCompleted marks that cash is finished.
		if (linePrintedCount >= vecCustomer_InvoiceDO.size()) {
			linePrintedCount = 0;
			isFirstObjCompleted = true;
			writehorinzontaldivider();
			writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
			writeText("\r\n");
		}
	}

	private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO) throws UnsupportedEncodingException, IOException {
		writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
		writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
		writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Number", "Code", "No", "Date", "Name", "Amount"));
		writehorinzontaldivider();
		for (int i = linePrintedCount; i < vecCustomer_InvoiceDO.size(); i++) {
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				Customer_InvoiceDO pidoObj = vecCustomer_InvoiceDO.get(i);
				totalPaymentCheckPrice = totalPaymentCheckPrice + StringUtils.getFloat(pidoObj.amount);
				String chequeDateInFormat = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pidoObj.chequeDate);
				String strCustSiteId = "" + pidoObj.customerSiteId;
				String strInvoiceAmt = "" + amountFormate.format(StringUtils.getFloat(pidoObj.amount));
				writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "" + pidoObj.receiptNo, "" + strCustSiteId, "" + pidoObj.chequeNo, "" + chequeDateInFormat, "" + pidoObj.bankName, "" + strInvoiceAmt));
				linePrintedCount++;
			} else {
				break;
			}

		}
		// The cheque section comes last, so finishing it ends the whole report.
		if (linePrintedCount >= vecCustomer_InvoiceDO.size()) {
			linePrintedCount = 0;
			isPageFinished = true;
			writehorinzontaldivider();
			writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
			writeText("\r\n");
		}
	}

	/***
	 * UN/Stock Inventory Print.
	 */

	public void printStockInventorySummary(final ArrayList<VanLoadDO> vecStockInventoryDOs, CONSTANTOBJ constantobj, String date, boolean isUnload, String title, HashMap<String, UOMConversionFactorDO> uomMap) {

		try {

			// Clears the paging state before a new report. Otherwise a finished state from an
			// earlier report would stop the loop after one page.
			totalStockInventorySummaryInventory = 0;

			linePrintedCount = 0;

			isPageFinished = false;

			final String strTitle;
			String dateTime = "";

			switch (constantobj) {

				case PRINT_INVENTORY:
					strTitle = "Salable Van Stock Summary Report";
					break;
				case PRINT_NON_SALEABLE_INVENTORY:
					strTitle = "Non Salable Van Stock Summary Report";
					break;
				case PRINT_VERIFY_INVENTOTY:
					strTitle = isUnload ? "Unload Stock Report" : "Load Stock Report";
					dateTime = "" + date;
					break;
				case PRINT_RETURN_INVENTORY:
					strTitle = "Return Order Unload";
					dateTime = "" + date;
					break;
				default:
					strTitle = "Van Stock Summary Report";
					break;
			}

			// With no connected printer, a toast is shown on the UI thread. This cast requires
			// context to be an Activity.
			if (linePrinter != null) {

				// Each pass prints one full page. The body sets isPageFinished once the last row
				// and the totals are written.
				do {
					printCommonHeadernew(strTitle);

					printStockInventorySummaryInner(vecStockInventoryDOs, constantobj, isUnload, uomMap);

					printCommonFooternew("SALES REP", "SUPERVISOR", "");

				} while (!isPageFinished);

				// The connection is closed only after every page is sent.
				closeBT();

			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {

						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});

			}

		} catch (NullPointerException nullPointerException) {
			nullPointerException.printStackTrace();
		} catch (Exception exc) {
			exc.printStackTrace();
		}

	}

	/***
	 * Print the inventory rows of one page.
	 * 
	 * @param vecInventoryDOs
	 *            : List of Van Stock Inventory detail.
	 * @throws IOException
	 */
	public void printStockInventorySummaryInner(ArrayList<VanLoadDO> vecInventoryDOs, CONSTANTOBJ constantobj, boolean isUnload, HashMap<String, UOMConversionFactorDO> uomMap) throws IOException {

		// Header of Report.
		writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
		writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));
		if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
			writeText(String.format("%1$-3.3s %2$-10.10s %3$-23.23s %4$8.8s %5$8.8s %6$11.11s %7$-10.10s \r\n", "SNO", "ITEM CODE", "DESCRIPTION", "QTY(CS)", "QTY (PC)", "TOT QTY(PC)", "AMOUNT"));
		} else {
			writeText(String.format("%1$6.6s %2$-10.10s %3$-27.27s %4$12.12s %5$9.9s %6$9.9s\r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "AMOUNT"));

		}

		writehorinzontaldividernew();
		// Entire row of Report.
		for (int i = linePrintedCount; i < vecInventoryDOs.size(); i++) {
			// Keeps 20 + 10 = 30 lines free for the totals row and the footer.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
				VanLoadDO stockInventoryDO = vecInventoryDOs.get(i);

				String strPcQty = "";
				String strCsQty = "0";
				UOMConversionFactorDO uomcfdo;
				// Without a conversion entry for the item, the whole quantity is shown as pieces
				// and cases are 0.
				if (uomMap != null && uomMap.containsKey(stockInventoryDO.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
					uomcfdo = uomMap.get(stockInventoryDO.ItemCode + TrxDetailsDO.getItemUomLevel1());

					if (uomcfdo != null && uomcfdo.eaConversion != 0.0) {
						// Splits the quantity into cases and loose pieces. For example, 25 units
						// with eaConversion 12 gives 2 cases and 1 piece.
						strPcQty = "" + (int) (stockInventoryDO.SellableQuantity % uomcfdo.eaConversion);
						strCsQty = "" + (int) (stockInventoryDO.SellableQuantity / uomcfdo.eaConversion);
					} else {
						strCsQty = "";
					}
				} else {
					strCsQty = "0";
					strPcQty = "" + stockInventoryDO.SellableQuantity;
				}

				// Line value is cases × casePrice + pieces × defaultSalesPrice. It is rounded
				// through deffAmt and parsed back, so the running total adds up the rounded values
				// shown on each row.
				price = StringUtils.getFloat(deffAmt.format(StringUtils.getInt(strCsQty) * stockInventoryDO.casePrice + StringUtils.getInt(strPcQty) * stockInventoryDO.defaultSalesPrice));
				total = (total + price);

				int qty = (int) (constantobj == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY ? stockInventoryDO.SellableQuantity : constantobj == CONSTANTOBJ.PRINT_RETURN_INVENTORY ? stockInventoryDO.SellableQuantity
						: stockInventoryDO.SellableQuantity);
				totalStockInventorySummaryInventory = totalStockInventorySummaryInventory + qty;

				if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
					writeText(String.format("%1$-3.3s %2$-10.10s %3$-23.23s %4$8.8s %5$8.8s %6$11.11s %7$-10.10s \r\n", "" + (i + 1), "" + stockInventoryDO.ItemCode, ("" + stockInventoryDO.Description).trim(), "" + strCsQty, "" + strPcQty, "" + stockInventoryDO.SellableQuantity, "" + price));
				} else {
					writeText(String.format("%1$6.6s %2$-10.10s %3$-27.27s %4$12.12s %5$9.9s %6$9.9s\r\n", "" + (i + 1), "" + stockInventoryDO.ItemCode, ("" + stockInventoryDO.Description).trim(), "" + strCsQty, "" + strPcQty, "" + price));

				}
				totstrPCQty = totstrPCQty + StringUtils.getInt(strPcQty);

				totstrQty = totstrQty + StringUtils.getInt(strCsQty);

				linePrintedCount++;
			} else {
				break;
			}
		}

		if (linePrintedCount >= vecInventoryDOs.size()) {

			// reset Line Printed count.
			linePrintedCount = 0;

			isPageFinished = true;

			// Only the salable inventory and load/unload reports get a totals row. The other
			// report types end after the last item.
			if (constantobj == CONSTANTOBJ.PRINT_INVENTORY || constantobj == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
				writehorinzontaldividernew();

				if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
					writeText(String.format("%1$-3.3s %2$-10.10s %3$-23.23s %4$8.8s %5$8.8s %6$11.11s %7$-10.10s \r\n", "", "", "Total", "" + totstrQty, "" + totstrPCQty, "" + totalStockInventorySummaryInventory, "" + total));
				} else {
					writeText(String.format("%1$6.6s %2$-10.10s %3$-27.27s %4$12.12s %5$9.9s %6$9.9s\r\n", "", "", "Total","",  "" + totalStockInventorySummaryInventory, "" + total));
				}

			}
		}

		// Fill the rest of the page with blank lines.

		while (isPageAvailable(maxbottomLenth)) {
			writeText("\r\n");
		}
	}

	/***
	 * Route Activity Log Print.
	 * 
	 * @param trxLogDO
	 * @param strFromDate
	 * @param strToDate
	 */
	public void printRouteActiviyLog(final TrxLogHeaders trxLogDO, String strFromDate, String strToDate) {
		// Paging state is reset so the log starts at its first entry.
		linePrintedCount = 0;
		isPageFinished = false;
		if (linePrinter != null) {
			try {
				do {
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", strFromDate);

					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", strToDate);

					printCommonHeader("Route Activity Log");
					printRouteActiviyLog(trxLogDO);

					printCommonFooter("SALESMAN", "");

				} while (!isPageFinished);

				/** Close Connection with device. **/

				closeBT();

			} catch (UnsupportedEncodingException execption) {
				execption.printStackTrace();
			} catch (IOException exception) {
				exception.printStackTrace();
			}

		} else {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
				}
			});

		}
	}

	public void printRouteActiviyLog(TrxLogHeaders trxLogDO) throws UnsupportedEncodingException, IOException {
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "Transaction", "Time", "Time", "Customer", "Customer", "Transaction", "Total"));
		writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "No", "In", "Out", "code", "Name", "Type", "Amount"));
		writehorinzontaldivider();
		// Keeps 33 lines free for the total, the three odometer lines and the footer.
		for (int j = linePrintedCount; j < trxLogDO.vecTrxLogDetailsDO.size(); j++) {
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				TrxLogDetailsDO trxLogDetailsDO = trxLogDO.vecTrxLogDetailsDO.get(j);

				if (trxLogDetailsDO != null) {

					// An empty document number prints as N/A.
					String strDocNumber = trxLogDetailsDO.DocumentNumber != null && trxLogDetailsDO.DocumentNumber.equalsIgnoreCase("") ? "N/A" : trxLogDetailsDO.DocumentNumber + "";
					String strInvoiceAmount;

					strInvoiceAmount = "" + deffAmt.format(StringUtils.getFloat("" + trxLogDetailsDO.Amount)) == null || ("" + deffAmt.format(StringUtils.getFloat("" + trxLogDetailsDO.Amount))).equalsIgnoreCase("") ? "0.00" : deffAmt.format(StringUtils.getFloat("" + trxLogDetailsDO.Amount)) + "";

					totalSalesRecipt = totalSalesRecipt + StringUtils.getFloat("" + trxLogDetailsDO.Amount);

					String strDateAndTime = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm", trxLogDetailsDO.TimeStamp);

					String strCustName = "" + trxLogDetailsDO.CustomerName;

					writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "" + strDocNumber, "" + strDateAndTime, "" + strDateAndTime, "" + trxLogDetailsDO.CustomerCode, "" + strCustName, "" + trxLogDetailsDO.TrxType, "" + strInvoiceAmount));

				}
				// A null entry still counts as printed, so it is skipped and never blocks the
				// loop.
				linePrintedCount++;
			} else {
				break;
			}
		}
		if (linePrintedCount >= trxLogDO.vecTrxLogDetailsDO.size()) {
			isPageFinished = true;
			linePrintedCount = 0;
			writehorinzontaldivider();

			writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n", "", "", "", "", ("Total Sales Receipt").toUpperCase(), "" + amountFormate.format(totalSalesRecipt)));
			long strStartingOdometerReading = preference.getLongInPreference("STARTDAY_VALUE");
			long strEndingOdometerReading = preference.getLongInPreference("ENDDAY_VALUE");
			long diffOfOdoReading;

			// An ending reading below the starting one is raised to the starting value, so Total
			// Kilometers is never negative. For example, start 1200 and end 1150 prints end 1200
			// and 0 km.
			if (strEndingOdometerReading < strStartingOdometerReading) {
				strEndingOdometerReading = strStartingOdometerReading;
			}

			diffOfOdoReading = strEndingOdometerReading - strStartingOdometerReading;

			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Ending Odometer Reading", ":", "", "" + strEndingOdometerReading));

			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Starting Odometer Reading", ":", "", "" + strStartingOdometerReading));

			writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n", "", "Total Kilometers", ":", "", "" + diffOfOdoReading));
		}
		// Fill the rest of the page with blank lines.

		while (isPageAvailable(maxbottomLenth)) {
			writeText("\r\n");
		}
	}

}
