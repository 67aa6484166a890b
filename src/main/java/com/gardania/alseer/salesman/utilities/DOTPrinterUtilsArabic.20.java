package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Prints reports on a Honeywell LinePrinter. Paging state lives in fields shared by every method
 * (linePrintedCount, isPageFinished), so one instance must print only one report at a time.
 */
public class DOTPrinterUtilsArabic {

	private Context context;
	private Preference preference;
	/**
	 * Index of the next row to print in the current list. It carries over between pages so a list
	 * split across pages resumes where it stopped.
	 */
	private int linePrintedCount = 0;
	private int logoSpaceAudit;
	private boolean isDamagePrintCompleted;
	private boolean isExpiryPrintCompleted;
	private boolean isGoodPrintCompleted;
	/**
	 * Set once every row of the current list is printed, not when a physical page ends. Callers
	 * loop until it is true.
	 */
	public boolean isPageFinished;
	/*
	 * header footer height values
	 */
	private static int maxbottomLenth = 20;
	private static int maxTotalDetailLenth = 10;
	/*
	 * formates
	 */
	private DecimalFormat deffAmt, amountFormate;
	private float totalOrderAmount;
	private float totalPaymentDetailAmount;
	private float totalSalesRecipt;

	private int pageCount = 0;
	private StringBuilder sbIssueLog;
	LinePrinter linePrinter = null;

	public void printAuditSummary(Vector<AuditorRequestDO> vecregular, HashMap<String, Float> hmBOM) {
		try {
			sbIssueLog = new StringBuilder();
			sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
			isPageFinished = false;
			linePrintedCount = 0;
			Vector<AuditorRequestItemDO> vecGoodDetails = new Vector<AuditorRequestItemDO>();
			Vector<AuditorRequestItemDO> vecDamageDetails = new Vector<AuditorRequestItemDO>();
			Vector<AuditorRequestItemDO> vecExpiryDetails = new Vector<AuditorRequestItemDO>();
			// Attribute2 picks the section: D is damage, R is expiry, G is good. Other codes are
			// dropped. A null Attribute2 throws and ends in the NullPointerException handler.
			for (AuditorRequestDO aurDo : vecregular) {
				if (aurDo.Attribute2.equalsIgnoreCase("D")) {
					vecDamageDetails.addAll(aurDo.vecDetails);
				} else if (aurDo.Attribute2.equalsIgnoreCase("R")) {
					vecExpiryDetails.addAll(aurDo.vecDetails);
				} else if (aurDo.Attribute2.equalsIgnoreCase("G")) {
					vecGoodDetails.addAll(aurDo.vecDetails);
				}
			}
			// Sections always print in the order good, damage, expiry. A later section starts only
			// after the earlier one is flagged complete.
			isGoodPrintCompleted = false;
			isDamagePrintCompleted = false;
			isExpiryPrintCompleted = false;
			int pageNo = 0;
			if (linePrinter != null) {
				// One page of 66 lines per pass: header, the sections that still fit, footer.
				do {

					pageNo++;
					sbIssueLog.append("\npageNo : " + pageNo);
					sbIssueLog.append("\ntotalLinesRemaining : " + 66);
					addNewLines(logoSpaceAudit);
					// Page budget: 66 lines, minus the logo space, minus 6 for the header. With 10
					// logo lines that leaves 50 lines for rows.
					int totalLinesRemaining = 66 - logoSpaceAudit;
					printAuditHeader("HHT", "Temperature/Category", "Good/Damage/Expiry", "Grid Required",
							"Van Stock Summary - Day Closing");
					totalLinesRemaining -= 6;
					sbIssueLog.append("\ntotalLinesRemaining : " + totalLinesRemaining);
					sbIssueLog.append("\nvecGoodDetails.size() : " + vecGoodDetails.size());
					sbIssueLog.append("\nvecDamageDetails.size() : " + vecDamageDetails.size());
					sbIssueLog.append("\nvecExpiryDetails.size() : " + vecExpiryDetails.size());
					if (!isGoodPrintCompleted) {
						if (vecGoodDetails.size() > 0) {
							// The fourth argument is lines already used on this page, not lines
							// remaining.
							int linesAdded = printAuditSummaryInner(vecGoodDetails, "Van Stock Summary - Day Closing",
									hmBOM, 66 - totalLinesRemaining, "Good Inventory");
							totalLinesRemaining -= linesAdded;
							sbIssueLog.append("\ntotalLinesRemaining good : " + totalLinesRemaining);
							if (isPageFinished) {
								isGoodPrintCompleted = true;
								isPageFinished = false;
							}
						} else {
							// An empty section counts as complete at once, so it prints no title
							// block.
							isGoodPrintCompleted = true;
							isPageFinished = false;
						}
					}
					sbIssueLog.append("\nisGoodPrintCompleted : " + isGoodPrintCompleted);
					sbIssueLog.append("\nisDamagePrintCompleted : " + isDamagePrintCompleted);
					if (isGoodPrintCompleted && !isDamagePrintCompleted) {
						if (vecDamageDetails.size() > 0) {
							// Damage and expiry titles start on this page only if isPageAvailable
							// accepts 20 more lines. Otherwise they wait for the next pass.
							if (isPageAvailable(66 - totalLinesRemaining, 20)) {
								int linesAdded = printAuditSummaryInner(vecDamageDetails,
										"Van Stock Summary - Day Closing", hmBOM,
										66 - totalLinesRemaining, "Damage Inventory");
								totalLinesRemaining -= linesAdded;
								sbIssueLog.append("\ntotalLinesRemaining damage : " + totalLinesRemaining);
								if (isPageFinished) {
									isDamagePrintCompleted = true;
									isPageFinished = false;
								}
							}
						} else {
							isDamagePrintCompleted = true;
							isPageFinished = false;
						}
					}
					sbIssueLog.append("\nisDamagePrintCompleted after damage: " + isDamagePrintCompleted);
					sbIssueLog.append("\nisExpiryPrintCompleted after damage: " + isExpiryPrintCompleted);
					if (isDamagePrintCompleted && !isExpiryPrintCompleted) {
						if (vecExpiryDetails.size() > 0) {
							if (isPageAvailable(66 - totalLinesRemaining, 20)) {
								int linesAdded = printAuditSummaryInner(vecExpiryDetails,
										"Van Stock Summary - Day Closing", hmBOM,
										66 - totalLinesRemaining, "Expiry Inventory");
								totalLinesRemaining -= linesAdded;
								sbIssueLog.append("\ntotalLinesRemaining expiry : " + totalLinesRemaining);
								if (isPageFinished) {
									isExpiryPrintCompleted = true;
									isPageFinished = false;
								}
							}
						} else {
							isExpiryPrintCompleted = true;
						}
					}
					sbIssueLog.append("\nisDamagePrintCompleted after expiry: " + isDamagePrintCompleted);
					sbIssueLog.append("\nisExpiryPrintCompleted after expiry: " + isExpiryPrintCompleted);

					// Pads so the footer lands at the same height on every page. The 14 kept lines
					// are the 6-line footer plus the 8 feed lines. Example: 50 left after header,
					// 30 used by rows, 20 left, so 6 blank lines are added. When the rows already
					// used more, nothing is padded.
					int blankLinesLines = totalLinesRemaining - 14;
					sbIssueLog.append("\nspaceReqd : " + blankLinesLines);
					if (blankLinesLines > 0) {
						addNewLines(blankLinesLines);
						totalLinesRemaining -= blankLinesLines;
					}
					sbIssueLog.append("\ntotalLinesRemaining : " + totalLinesRemaining);
					printAuditFooter("Store keeper", "Salesman", pageNo + "");
					totalLinesRemaining -= 6;
					sbIssueLog.append("\ntotalLinesRemaining : " + totalLinesRemaining);
					addNewLines(8);
					sbIssueLog.append("\ntotalLinesRemaining final : " + (totalLinesRemaining - 6));
					// give the printer time to finish the page
					Thread.sleep(15000);

				} while (!(isGoodPrintCompleted && isDamagePrintCompleted && isExpiryPrintCompleted));
				if (!TextUtils.isEmpty(sbIssueLog.toString()))
					ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}

		} catch (NullPointerException ex) {
			StringWriter errors = new StringWriter();
			ex.printStackTrace(new PrintWriter(errors));
			sbIssueLog.append("\nExeption : " + errors.toString());
			sbIssueLog.append("\nEnd Time exeption : " + CalendarUtils.getCurrentDateAsString());
			try {
				ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			sbIssueLog.append("\nExeption : " + errors.toString());
			sbIssueLog.append("\nEnd Time exeption : " + CalendarUtils.getCurrentDateAsString());
			try {
				ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs after success and after any exception, even when linePrinter is null.
			try {
				if (linePrinter != null)
					linePrinter.flush();
			} catch (PrinterException ignore) {
				ignore.printStackTrace();
			}
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public int printAuditSummaryInner(Vector<AuditorRequestItemDO> vecDetails, String audReportHead,
			HashMap<String, Float> hmBOM, int linesAlreadyAdded, String title) throws IOException {

		int length = title.length();
		// Centres the title on a 78-column line. For "Good Inventory" (14 chars), 32 blank columns
		// come first.
		int spaceReqd = (78 - length) / 2;
		writeTextLargeHeader(String.format(
				"%1$-" + spaceReqd + "." + spaceReqd + "s %2$-" + length + "." + length + "s \r\n", "", title));

		writehorinzontaldoubledivider();
		writeTextBold(String.format("%1$-3.3s %2$-14.14s %3$-35.35s %4$5.5s %5$5.5s %6$5.5s %7$5.5s \r\n", "SN#",
				"SKU", "Description", "Conversion", "Avl_Cs", "Avl_Pc", "Tot_Pcs"));

		writehorinzontaldoubledivider();
		// 4 lines so far: the title, two dividers and the column header.
		int linesAdded = 4;
		sbIssueLog.append("\nalreadyPrintedLines : " + linesAlreadyAdded);
		sbIssueLog.append("\nprintedLines : " + linesAdded);
		// Starts at linePrintedCount so a continued section skips rows printed on earlier pages.
		// The SN# column keeps counting across pages too.
		for (int j = linePrintedCount; j < vecDetails.size(); j++) {
			if (isPageAvailable(linesAlreadyAdded + linesAdded, 16)) {
				AuditorRequestItemDO arido = vecDetails.get(j);
				float bomQty = 0;
				if (hmBOM != null && hmBOM.containsKey(arido.ItemCode + TrxDetailsDO.getItemUomLevel1()))
					bomQty = hmBOM.get(arido.ItemCode + TrxDetailsDO.getItemUomLevel1());
				int caseQty = 0;
				int peiceQty = 0;
				int totalQty = StringUtils.getInt(arido.ActualQuantity);
				if (totalQty > 0 && bomQty > 0) {
					// Splits the quantity into whole cases and leftover pieces, using the item's
					// BOM entry for the level-1 UOM. Example: 53 units with 12 per case gives 4
					// cases and 5 pieces. With no BOM entry or a non-positive quantity, everything
					// is reported as cases.
					peiceQty = (int) ((int) totalQty % (int) bomQty);
					caseQty = (int) ((int) totalQty / (int) bomQty);
				} else {
					caseQty = totalQty;
				}
				writeTextBold(
						String.format("%1$-3.3s %2$-14.14s %3$-35.35s %4$5.5s %5$5.5s %6$5.5s %7$5.5s \r\n",
								"" + (linePrintedCount + 1), arido.ItemCode, arido.ItemDescription, "" + (int) bomQty, "" + caseQty,
								"" + peiceQty, "" + totalQty));
				writehorinzontaldivider();
				// Each item takes 2 lines: its row and a divider.
				linesAdded += 2;
				linePrintedCount++;

			} else {
				break;
			}

		}

		sbIssueLog.append("\nprintedLines again : " + linesAdded);
		sbIssueLog.append("\nlinePrintedCount : " + linePrintedCount);
		sbIssueLog.append("\nvecDetails.size() : " + vecDetails.size());

		// Resets the index so the next section starts at its first row. isPageFinished tells the
		// caller this section is done.
		if (linePrintedCount >= vecDetails.size()) {
			linePrintedCount = 0;
			isPageFinished = true;
		}
		sbIssueLog.append("\nisPageFinished : " + isPageFinished);
		return linesAdded;
	}

	public void printRouteActiviyLog(TrxLogHeaders trxLogHeaders, String dateFrom, String dateTo) {
		linePrintedCount = 0;
		isPageFinished = false;

		if (linePrinter != null) {
			try {
				do {

					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateFrom);
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateTo);

					printCommonHeader("Route Activity Log");
					printRouteActiviyLog(trxLogHeaders);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);

				closeBT();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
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

	public void printRouteActiviyLog(TrxLogHeaders trxLogHeaders) throws UnsupportedEncodingException, IOException {
		writeText(String.format(
				"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "Transaction",
				"Time", "Time", "Customer", "Customer", "Transaction", "Total"));
		writeText(String.format(
				"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "No",
				"In", "Out","code", "Name", "Type", "Amount"));
		writehorinzontaldivider();
		for (int i = linePrintedCount; i < trxLogHeaders.vecTrxLogDetailsDO.size(); i++) {
			// The reserve passed is 20 + 10 + 3 = 33 lines.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				TrxLogDetailsDO tldo = trxLogHeaders.vecTrxLogDetailsDO.get(i);

				if (tldo != null) {
					// An empty document number prints as N/A. A null one prints as the text
					// "null".
					String trxCode = tldo.DocumentNumber != null && tldo.DocumentNumber.equalsIgnoreCase("") ? "N/A"
							: ("" + tldo.DocumentNumber);
					String amount = ("" + deffAmt.format(StringUtils.getFloat("" + tldo.Amount))) != null
							&& !("" + deffAmt.format(StringUtils.getFloat("" + tldo.Amount))).equalsIgnoreCase("")
									? ("" + deffAmt.format(StringUtils.getFloat("" + tldo.Amount))) : "0.00";
					totalSalesRecipt += StringUtils.getFloat("" + tldo.Amount);
					// Time In and Time Out both print this single timestamp.
					String time = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm", tldo.TimeStamp);
					String customerName = "" + tldo.CustomerName;
					writeText(String.format(
							"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", ""
									+ trxCode, "" + time, "" + time, "" + tldo.CustomerCode, "" + customerName, "" + tldo.TrxType,
									"" + amount));
				}
			} else {
				break;
			}
			// A null entry is skipped without printing but still counts as consumed.
			linePrintedCount++;
		}

		// The totals and odometer lines print only after the last row, once the list is exhausted.
		if (linePrintedCount >= trxLogHeaders.vecTrxLogDetailsDO.size()) {
			isPageFinished = true;
			linePrintedCount = 0;
			writehorinzontaldivider();
			writeText(String.format(
					"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n", "", "", "", "", "Total Sales Receipt".toUpperCase(),
					""+amountFormate.format(totalSalesRecipt)));

			long endDayValue = preference.getLongInPreference("STARTDAY_VALUE");
			long startDayValue = preference.getLongInPreference("ENDDAY_VALUE");
			if (startDayValue < endDayValue) {
				startDayValue = endDayValue;
			}
			writeTextBold(String.format(
					"%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
					"", "Ending Odometer Reading", ":", "", "" + endDayValue));
			writeTextBold(String.format(
					"%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
					"", "Starting Odometer Reading", ":", "", "" + startDayValue));
			writeTextBold(String.format(
					"%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
					"", "Total Kilometers", ":", "", "" + (endDayValue- startDayValue)));
		}

		// Fills the page with blank lines so the footer always starts at the same position.
		while (isPageAvailable(maxbottomLenth)) {
			writeText("\r\n");
		}

	}

	/**
	 * Always returns null.
	 */
	public String printOrderStatement(Vector<TrxHeaderDO> vecSchemeFreebiesTemp, String title)
			 {
		try{
			totalOrderAmount = 0;
			linePrintedCount = 0;
			isPageFinished = true;
			title = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", title);
			if (linePrinter != null) {

				do {

					printCommonHeader("Daily Sales Summary");
					printOrderStatementInner(vecSchemeFreebiesTemp);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Device out reach",Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void printOrderStatementInner(
			Vector<TrxHeaderDO> vecOrderSummary) {
		try {
			writeText(String.format(
					"%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", "S No",
					"Invoice Date", "Invoice No","Customer No", "Customer Name", "Amount  "));

			writehorinzontaldivider();

			for (int i = linePrintedCount; i < vecOrderSummary.size(); i++) {
				if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
					TrxHeaderDO vecTemp = vecOrderSummary.get(i);
					int counter = i + 1;
					String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", ""+vecTemp.trxDate);

					// Net amount is total minus regular and promo discounts. Example: 100 - (5 +
					// 2) = 93.
					String amountVal = ""+deffAmt.format(StringUtils.getFloat(""+(vecTemp.totalAmount-(vecTemp.totalDiscountAmount+vecTemp.totalPromoDiscountAmount))));

					writeText(String
							.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",
									"" + counter, "" + invoiceDate, "" + vecTemp.trxCode,vecTemp.clientCode, vecTemp.siteName,
									amountVal+"\r\n"));
					totalOrderAmount += (StringUtils.getFloat(""+(vecTemp.totalAmount-(vecTemp.totalDiscountAmount+vecTemp.totalPromoDiscountAmount))));
					linePrintedCount++;
				} else {
					break;
				}
			}

			// The grand total is printed only after the last row.
			if (linePrintedCount >= vecOrderSummary.size()) {
				linePrintedCount = 0;
				writehorinzontaldivider();
				writeText(String.format(
						"%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n",
						"",	"Total", ":",  ""+deffAmt.format(StringUtils.getFloat(""+totalOrderAmount))));
			}

			while (isPageAvailable(maxbottomLenth)) {
				writeText("\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void printPaymentDetail(JourneyPlanDO deliveryPaymentCustDO,
								   PaymentHeaderDO paymentHeaderDO, ArrayList<PendingInvicesDO> pendingInvicesDOs,
								   String copy, String transactionPrintCount, int paymentType) {
		try {
			totalPaymentDetailAmount = 0;
			isPageFinished = false;
			linePrintedCount = 0;
			if (linePrinter != null) {
				boolean isFirstPage = true;
				do {

					// Only the first page gets 8 leading blank lines.
					if (isFirstPage)
						addNewLines(8);

					// pageCount is not reset here, so it keeps counting across calls on the same
					// instance.
					pageCount++;
					printPaymentDetailInner(deliveryPaymentCustDO, paymentHeaderDO, pendingInvicesDOs, paymentType);

					// The copy argument is ignored. A non-empty print count marks the slip
					// DUPLICATE.
					copy = TextUtils.isEmpty(transactionPrintCount) ? "ORIGINAL" : "DUPLICATE";

					printCommonFooterCenter("Salesman Signature", "Customer Signature", "" + copy);
					isFirstPage = false;
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Device out reach",Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				// Closes the connection on failure too. The normal path closes it after the loop.
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
