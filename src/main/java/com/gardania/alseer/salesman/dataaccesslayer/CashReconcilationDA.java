/*
 * Computes daily cash-reconciliation totals from the local SQLite database and returns each total
 * as a string. Every method builds one aggregate query whose CASE yields '0' when the SUM is NULL.
 * It then opens the database while holding MyApplication.APP_DB_LOCK, reads column 0 of the first
 * row, and closes the database in finally. Most totals are filtered on today's date part, which is
 * the text before 'T' in CalendarUtils.getCurrentDateAsString(), matched as a LIKE prefix; the
 * free-goods total instead uses the trip date that OrderDA reads. On any exception the stack trace
 * is printed and the initial "" is returned.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

public class CashReconcilationDA extends BaseDA
{
	/**
	 * This method returns Gate pass load
	 * @return String
	 */
	public String getGatePassLoad() {
		// Stays "" if the query throws or no row is read, so callers can receive "" instead of
		// "0".
		String strGatePassLoad = "";
		SQLiteDatabase db = null;
		// Matches MovementDate on today's date part, as getVanUnload does. Only GATEPASS
		// movements with status '100' count, each valued as shipped quantity times the product's
		// default sales price.
		String SQLQuery = "SELECT (Case When SUM((md.ShippedQuantity * tp.DefaultSalesPrice)) Is Null then '0' ELSE SUM((md.ShippedQuantity * tp.DefaultSalesPrice)) END) AS SalesPrice from tblMovementDetail md INNER JOIN tblMovementHeader mh on mh.MovementCode = md.MovementCode INNER JOIN tblProducts tp on md.ItemCode = tp.ItemCode where mh.MovementDate LIKE '"+ CalendarUtils.getCurrentDateAsString().split("T")[0] + "%'" +
						  " and mh.MovementStatus = '100' and mh.TransactionType = 'GATEPASS'";
		
		// The whole open, query and close sequence runs under the app-wide lock that is shared
		// with other database code.
		synchronized (MyApplication.APP_DB_LOCK)
		{
			try
			{
				db = DatabaseHelper.openDataBase();
				Cursor cursor = db.rawQuery(SQLQuery, null);
				// An aggregate without GROUP BY yields one row, so this is normally true;
				// getString(0) gives the sum as text, or '0' when no row matched.
				if (cursor.moveToFirst())
				{
					strGatePassLoad = cursor.getString(0);
					if (cursor != null && !cursor.isClosed())
					{
						cursor.close();
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			finally
			{
				// Runs on success and on failure, so the database opened above is closed either
				// way.
				if (db != null)
				{
					db.close();
				}
			}
			return strGatePassLoad;
		}
	}

	/**
	 * This method returns Replacement value
	 * @return String
	 */
	public String getReplacementValue() {
		String strReplacementValue = "";
		SQLiteDatabase db = null;
		// Sums ReplacementValue over transaction headers whose TrxDate starts with today's date
		// part; with a current date string "D" + "T" + time, the pattern becomes "D%".
		String SQLQuery = "select (Case When SUM(ReplacementValue) Is Null then '0' ELSE SUM(ReplacementValue) END) from tblTrxHeader where TrxDate LIKE '" + CalendarUtils.getCurrentDateAsString().split("T")[0] + "%'";

		synchronized (MyApplication.APP_DB_LOCK)
		{
			try
			{
				db = DatabaseHelper.openDataBase();
				Cursor cursor = db.rawQuery(SQLQuery, null);
				if (cursor.moveToFirst())
				{
					strReplacementValue = cursor.getString(0);
					if (cursor != null && !cursor.isClosed())
					{
						cursor.close();
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return strReplacementValue;
		}
	}

	/**
	 * This method returns FOC value
	 * @return String
	 */
	public String getFOCValue() {
		String strFOCValue = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		synchronized (MyApplication.APP_DB_LOCK)
		{
			try
			{
				db = DatabaseHelper.openDataBase();

				// Reads the trip date through the already open db, so it shares this connection
				// and stays inside the lock.
				String strTrxDate = new OrderDA().getTripDate(db);
				
				// Only the part before 'T' is used; a value with no 'T' passes through whole as
				// dateSplit[0].
				String[] dateSplit = strTrxDate.split("T");
				
				String strCondition;
				
				// Compares the trip date with getCurrentDateCollections(), not with the
				// getCurrentDateAsString() the other methods use.
				if(dateSplit[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections()))
				{
					// If the trip started today, only rows whose TripDate starts with that date
					// are counted.
					strCondition = "TH.TripDate like '" + dateSplit[0] + "%'";
				}
				else
				{
					// Otherwise every day from trip start through today is included, inclusive at
					// both ends; for a trip starting on day D1 and today D3, rows dated D1, D2 and
					// D3 all count.
					strCondition = "Date(TH.TripDate)<=Date('"+CalendarUtils.getCurrentDateCollections()+"')"+" AND Date(TH.TripDate)>=Date('"+dateSplit[0]+"')";
				}
				
				// Values free-of-charge lines (ItemType 'F') as QuantityLevel1 times the default
				// sales price, rounded to two decimals; for example, 2 units at 1.25 plus 1 unit
				// at 0.5 gives 3.0.
				String strSQLQuery = " select "
									+ " (Case"
									+ " When "
									+ " (ROUND(SUM(td.QuantityLevel1 * tp.DefaultSalesPrice),2))"
									+ " Is Null then"
									+ " '0'"
									+ " ELSE"
									+ " (ROUND(SUM(td.QuantityLevel1 * tp.DefaultSalesPrice),2))"
									+ " END) AS FreeValue "
									+ " from tblTrxDetail td "
									+ " Inner Join tblTrxHeader th on th.TrxCode = td.TrxCode"
									+ " Inner Join tblProducts tp on tp.ItemCode =td.ItemCode"
									+ " where "
									+ strCondition
									+ " AND td.ItemType='F' ";

				cursor = db.rawQuery(strSQLQuery, null);
				if (cursor.moveToFirst())
				{
					strFOCValue = cursor.getString(0);
					if (cursor != null && !cursor.isClosed())
					{
						cursor.close();
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return strFOCValue;
		}
	}

	/**
	 * This method returns Van unload
	 * @return String
	 */
	public String getVanUnload() {
		String strVanUnload = "";
		SQLiteDatabase db = null;
		// Counts only headers with MovementType '2' dated today and sums their header Amount, not
		// their detail lines.
		String SQLQuery = "select (Case When SUM(Amount) Is Null then '0' ELSE SUM(Amount) END) from tblMovementHeader where MovementType = '2' and MovementDate LIKE '" + CalendarUtils.getCurrentDateAsString().split("T")[0] + "%'";

		synchronized (MyApplication.APP_DB_LOCK)
		{
			try
			{
				db = DatabaseHelper.openDataBase();
				Cursor cursor = db.rawQuery(SQLQuery, null);
				if (cursor.moveToFirst())
				{
					strVanUnload = cursor.getString(0);
					if (cursor != null && !cursor.isClosed())
					{
						cursor.close();
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return strVanUnload;
		}
	}

	/**
	 * This method returns Account receivable
	 * @return String
	 */
	public String getAccountReceivableAccounts() {
		String strAccountReceivable = "";
		SQLiteDatabase db = null;
		// Matches PaymentDate on today's date part.
		String SQLQuery = "select (Case When SUM(Amount) Is Null then '0' ELSE SUM(Amount) END) from tblPaymentHeader where PaymentDate LIKE '" + CalendarUtils.getCurrentDateAsString().split("T")[0] + "%'";

		synchronized (MyApplication.APP_DB_LOCK)
		{
			try
			{
				db = DatabaseHelper.openDataBase();
				Cursor cursor = db.rawQuery(SQLQuery, null);
				if (cursor.moveToFirst())
				{
					strAccountReceivable = cursor.getString(0);
					if (cursor != null && !cursor.isClosed())
					{
						cursor.close();
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return strAccountReceivable;
		}
	}

	/**
	 * This method returns stock variance
	 * @return String
	 */
	public String getStockVarience() {
		String strStockVarience = "";
		SQLiteDatabase db = null;
		// Sums VariablePrice over audit item rows whose parent audit, joined on AuditNumber, has
		// an AuditDate starting with today's date part.
		String SQLQuery = "select (Case When SUM(AID.VariablePrice) Is Null then '0' ELSE SUM(AID.VariablePrice) END) from tblAuditItemDetail AID Inner Join tblAudit TA on TA.AuditNumber = AID.AuditNumber where AuditDate LIKE '" + CalendarUtils.getCurrentDateAsString().split("T")[0] + "%'"; 

		synchronized (MyApplication.APP_DB_LOCK)
		{
			try
			{
				db = DatabaseHelper.openDataBase();
				Cursor cursor = db.rawQuery(SQLQuery, null);
				if (cursor.moveToFirst())
				{
					strStockVarience = cursor.getString(0);
					if (cursor != null && !cursor.isClosed())
					{
						cursor.close();
					}
				}

			} catch (Exception e)
			{
				e.printStackTrace();
			}

			finally
			{
				if (db != null)
				{
					db.close();
				}
			}
			return strStockVarience;
		}
	}
}
