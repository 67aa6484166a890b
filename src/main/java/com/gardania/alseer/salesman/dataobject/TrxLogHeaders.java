/*
 * Holds the report's totals, with the sales, credit note and collection sums as text, the call
 * counts as ints, and the report's lines in a Vector.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * Totals of the transaction log report and its lines.
 */
public class TrxLogHeaders extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String TotalSales = "";
	public String TotalCreditNotes = "";
	public String TotalCollections = "";
	public int TotalScheduledCalls = 0;
	public int TotalActualCalls = 0;
	public int TotalProductiveCalls = 0;
	public Vector<TrxLogDetailsDO> vecTrxLogDetailsDO = new Vector<TrxLogDetailsDO>();
}
