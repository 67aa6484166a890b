/*
 * Keeps one log row per document and type, and totals the log for a date range or for the current
 * month.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;

import java.util.ArrayList;

/** The log of the documents made (tblTrxLog: one row per document, with the customer and whether it was on the plan). */
public class TransactionsLogsDA extends BaseDA {

	public void updateLogReport(TrxLogDetailsDO trxLogDetailsDO) {
		// Deleting the same document number and type first means logging a document again replaces
		// its row instead of adding a second one.
		exec("DELETE FROM tblTrxLog WHERE DocumentNumber = ? AND TrxType = ?", trxLogDetailsDO.DocumentNumber, trxLogDetailsDO.TrxType);
		insert("tblTrxLog", trxLogDetailsDO);
	}

	public void updateLogReport_Array(ArrayList<TrxLogDetailsDO> arrLogs) {
		for (TrxLogDetailsDO trxLogDetailsDO : arrLogs)
			updateLogReport(trxLogDetailsDO);
	}

	/** The log between the dates with its totals (the month to date when isMTD is 1). */
	public TrxLogHeaders getCurrentMonthDetails(String fromDate, String toDate, int isMTD) {
		// Month to date compares only year and month and takes no arguments, so args is empty in
		// that case.
		String range = isMTD == 1 ? "strftime('%Y-%m', Date) = strftime('%Y-%m','now','localtime')" : "date(Date) BETWEEN date(?) AND date(?)";
		String[] args = isMTD == 1 ? new String[0] : new String[]{fromDate, toDate};
		TrxLogHeaders headers = new TrxLogHeaders();
		headers.vecTrxLogDetailsDO = list(TrxLogDetailsDO.class, "SELECT * FROM tblTrxLog WHERE " + range + " ORDER BY TimeStamp", args);
		headers.TotalSales = "" + dbl("SELECT SUM(Amount) FROM tblTrxLog WHERE TrxType = 'Sales' AND " + range, args);
		headers.TotalCreditNotes = "" + dbl("SELECT SUM(Amount) FROM tblTrxLog WHERE TrxType = 'CreditNote' AND " + range, args);
		headers.TotalCollections = "" + dbl("SELECT SUM(Amount) FROM tblTrxLog WHERE TrxType = 'Collection' AND " + range, args);
		// Calls are counted as distinct customer and day pairs, so two documents for one customer
		// on one day make one call.
		headers.TotalActualCalls = num("SELECT COUNT(DISTINCT CustomerCode || date(Date)) FROM tblTrxLog WHERE " + range, args);
		headers.TotalProductiveCalls = num("SELECT COUNT(DISTINCT CustomerCode || date(Date)) FROM tblTrxLog WHERE TrxType = 'Sales' AND " + range, args);
		// The range is reused on the journey plan by renaming Date to JourneyDate; replace is case
		// sensitive, so "date(" and the %Y-%m format are left unchanged.
		headers.TotalScheduledCalls = num("SELECT COUNT(*) FROM tblDailyJourneyPlan WHERE " + range.replace("Date", "JourneyDate"), args);
		return headers;
	}
}
