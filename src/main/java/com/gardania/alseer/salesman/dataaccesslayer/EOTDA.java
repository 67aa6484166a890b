/*
 * Reads and writes the local SQLite records behind a salesman's EOT: it checks whether
 * transactions, payments, audits, stock movements and van stock are still pending, records EOT
 * rows, snapshots closing stock, stamps trip dates on header tables and totals cash and cheque
 * collections. Each method that opens the database holds MyApplication.APP_DB_LOCK for its whole
 * run, opens its own connection through DatabaseHelper, and closes its cursor or statement and the
 * connection in finally, so no handle outlives a call. Exceptions are printed and swallowed, so
 * callers get the default or partly filled result instead.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.EOTDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Has no fields; all state lives in the database, so a new instance per call behaves the same as a
 * shared one.
 */
public class EOTDA
{

	/** Logs a start or end of day (type, e.g. AppConstants.EOT) of the user with its time and place, to be sent. */
	public void insertStartEndDayDetails(String userCode, String type, String dateTime, String latitude, String longitude) {
		// PushStatus is fixed at 0 in the SQL text, so every new row starts with that value; the
		// five arguments bind to the placeholders in column order.
		BaseDA.exec("INSERT INTO tblStartEndDay (UserCode, Type, DateTime, Latitude, Longitude, PushStatus) VALUES (?,?,?,?,?,0)",
				userCode, type, dateTime, latitude, longitude);
	}


	public void updateRouteData()
	{
	}

	/**
	 * Returns true when something is still pending for van sales. It checks transactions with
	 * Status '0', then payments only if there are none, then movements with Status 'N' only if
	 * there are none again. count keeps the last checked table's value. For example, 0
	 * transactions and 3 payments give count 3 and true, and the movement query never runs. An
	 * exception leaves the result false.
	 */
	public boolean getEOTDetailsForVansales()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean pendingActivity=false;
			Cursor cursor = null;
			int count=0;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				cursor = db.rawQuery("SELECT COUNT(*) FROM tblTrxHeader WHERE Status='0'",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					count=cursor.getInt(0);
					// the next table is only checked while nothing is pending so far
					if(count<=0)
					{
						// The earlier cursor is closed before the variable is reused, since
						// finally only sees the last cursor assigned.
						if(!cursor.isClosed())
						{
							cursor.close();
							cursor = null;
						}
						cursor = db.rawQuery("SELECT COUNT(*) FROM tblPaymentHeader WHERE Status='0'",null);
						if(cursor!=null && cursor.moveToFirst())
						{
							count=cursor.getInt(0);
							if(count<=0)
							{
								if(!cursor.isClosed())
								{
									cursor.close();
									cursor = null;
								}
								cursor = db.rawQuery("SELECT COUNT(*) FROM tblMovementHeader WHERE Status='N'",null);
								if(cursor!=null && cursor.moveToFirst())
								{
									count=cursor.getInt(0);
								}
							}
						}
					}
				}
				if(count>0)
				{
					pendingActivity=true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null && db.isOpen())
				{
					db.close();
					db=null;
				}
			}
			return pendingActivity;
		}
	}

	/**
	 * Returns six Boolean flags: [0] no transaction header with Status <= '0', [1] no such payment
	 * header, [2] an audit with AuditStatus <= '0' exists for the order post date, [3] no type-4
	 * movement in Status 'N', [4] no van stock with sellable quantity, [5] no type-2 movement in
	 * Status 'N'. All but [2] start true and turn false when something is found; [2] starts false
	 * and turns true. The defaults are set before the database opens, so after an exception the
	 * unchecked flags keep them.
	 */
	public Object[] getEOTDetailsForPreSales()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			Object[] dataList = new Object[6];
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				dataList[0]=true;
				dataList[1]=true;
				dataList[2]=false;
				dataList[3]=true;
				dataList[4]=true;
				dataList[5]=true;
				db = DatabaseHelper.openDataBase();
				// LIKE with a trailing % makes this a prefix match: any AUditDate text that starts
				// with the post date matches, including one followed by a time.
				String orderCountQuery = "select Count(*) from tblAudit where AuditStatus"
						+" <= '0' AND AUditDate like '"+ CalendarUtils.getOrderPostDate()+"%'";
				cursor = db.rawQuery("SELECT COUNT(*) FROM tblTrxHeader WHERE Status<='0'", null);
				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						dataList[0] = false;
					}
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
					cursor = db.rawQuery("SELECT COUNT(*) FROM tblPaymentHeader WHERE Status<='0'", null);
					if (cursor != null && cursor.moveToFirst()) {
						if (cursor.getInt(0) > 0) {
							dataList[1] = false;
						}
					}
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
						cursor = null;
					}

				cursor = db.rawQuery(orderCountQuery, null);
				if(cursor!=null && cursor.moveToFirst())
				{
					int auditCount = cursor.getInt(0);
					if(auditCount>0)
					{
						dataList[2]=true;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

				// Not a COUNT query: the flag turns false only if a matching row exists and its
				// first column reads as a number above zero. COLLATE NOCASE lets the Status
				// comparison ignore case.
				cursor = db.rawQuery("Select * from  tblMovementHeader Where MovementType='4' AND Status"
						+"='N' COLLATE NOCASE",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						dataList[3]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

				cursor = db.rawQuery("SELECT count(*) from tblVanStock WHERE SellableQuantity >0",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						dataList[4]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

				cursor = db.rawQuery("Select * from  tblMovementHeader Where MovementType='2' AND Status"
						+"='N' COLLATE NOCASE",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						dataList[5]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null && db.isOpen())
				{
					db.close();
					db=null;
				}
			}
			return dataList;
		}
	}

	/**
	 * Same six flags and defaults as the overload without arguments; only the audit check differs,
	 * comparing DATE(TripDate) with the bound currentDate exactly instead of matching AUditDate by
	 * prefix.
	 */
	public Object[] getEOTDetailsForPreSales(String currentDate)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			Object[] dataList = new Object[6];
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				dataList[0]=true;
				dataList[1]=true;
				dataList[2]=false;
				dataList[3]=true;
				dataList[4]=true;
				dataList[5]=true;
				db = DatabaseHelper.openDataBase();
				String orderCountQuery = "select Count(*) from tblAudit where "
						+ "AuditStatus"
						+" <= '0' AND DATE(TripDate) "
						+"= ?";
				cursor = db.rawQuery("SELECT COUNT(*) FROM tblTrxHeader WHERE Status<='0'", null);
				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						dataList[0] = false;
					}
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
					cursor = db.rawQuery("SELECT COUNT(*) FROM tblPaymentHeader WHERE Status<='0'", null);
					if (cursor != null && cursor.moveToFirst()) {
						if (cursor.getInt(0) > 0) {
							dataList[1] = false;
						}
					}
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
						cursor = null;
					}
				// Appending "" means the bound array never holds null; a null currentDate becomes
				// the text "null".
				cursor = db.rawQuery(orderCountQuery, new String[]{currentDate+""});
				if(cursor!=null && cursor.moveToFirst()) {
					int auditCount = cursor.getInt(0);
					if(auditCount>0)
					{
						dataList[2]=true;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

				cursor = db.rawQuery("Select * from  tblMovementHeader Where MovementType='4' AND Status"
						+"='N' COLLATE NOCASE",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						dataList[3]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

				cursor = db.rawQuery("SELECT count(*) from tblVanStock WHERE SellableQuantity >0",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						dataList[4]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				cursor = db.rawQuery("Select * from  tblMovementHeader Where MovementType='2' AND Status"
						+"='N' COLLATE NOCASE",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						dataList[5]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null && db.isOpen())
				{
					db.close();
					db=null;
				}
			}
			return dataList;
		}
	}

	/**
	 * Returns three Boolean flags, all starting true: [0] turns false when a transaction header
	 * with Status <= '0' has at least one detail line, [1] when a payment header has Status <=
	 * '0', and [2] when an audit with AuditStatus <= '0' exists for the order post date. In
	 * getEOTDetailsForPreSales a found audit sets its flag to true; here it sets [2] to false.
	 */
	public Object[] getEOTPushedStatusDetails()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			Object[] eotPushedStatusDetails = new Object[3];
			Cursor cursor = null;
			SQLiteDatabase db = null;
			ArrayList<String> orderCodeList = new ArrayList<String>();
			try
			{
				eotPushedStatusDetails[0] = true;
				eotPushedStatusDetails[1] = true;
				eotPushedStatusDetails[2] = true;
				db = DatabaseHelper.openDataBase();
				String orderCountQuery = "select Count(*) from tblAudit where AuditStatus"
						+" <= '0' AND AUditDate like '"+CalendarUtils.getOrderPostDate()+"%'";
				cursor = db.rawQuery("SELECT COUNT(*) FROM tblTrxHeader WHERE Status<='0'", null);
				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						eotPushedStatusDetails[0] = false;
					}
				}

				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				// pending headers only count when they have detail lines
				if (!(Boolean) eotPushedStatusDetails[0]) {
					// Headers without detail lines must not count, so the flag is reset before the
					// per-code check. For example, pending codes A with 0 detail rows and B with 2
					// give false.
					eotPushedStatusDetails[0] = true;
					// The codes are gathered and this cursor is closed before the count queries,
					// so only one cursor is open at a time.
					cursor = db.rawQuery("SELECT TrxCode FROM tblTrxHeader WHERE Status<='0'", null);
					if (cursor.moveToNext()) {
						do {
							orderCodeList.add(cursor.getString(0));
						} while (cursor.moveToNext());
					}
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
						cursor = null;
					}
					// The loop only ever sets the flag to false, so a later code with no details
					// cannot undo an earlier hit.
					for (String orderCode : orderCodeList) {
						cursor = db.rawQuery("SELECT COUNT(*) FROM tblTrxDetail WHERE TrxCode=='" + orderCode + "'", null);
						if (cursor != null && cursor.moveToFirst()) {
							if (cursor.getInt(0) > 0) {
								eotPushedStatusDetails[0] = false;
							}
						}

						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
							cursor = null;
						}
					}
				}

				cursor = db.rawQuery("SELECT COUNT(*) FROM tblPaymentHeader WHERE Status<='0'",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						eotPushedStatusDetails[1]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}

				cursor = db.rawQuery(orderCountQuery,null);
				if(cursor!=null && cursor.moveToFirst())
				{
					if(cursor.getInt(0)>0)
					{
						eotPushedStatusDetails[2]=false;
					}
				}
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null && db.isOpen())
				{
					db.close();
					db=null;
				}
			}
			return eotPushedStatusDetails;
		}
	}

	/**
	 * Writes one tblEOT row and returns false if anything throws. EOTId is always bound as "1" and
	 * UserCode takes eotDo.EmpNo. bindString rejects null, so every String field bound directly
	 * must be set; status and LastReturnAuditDate go through concatenation, which gives "null" for
	 * a null reference.
	 */
	public boolean insertEOT(EOTDO eotDo)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean status = true;
			SQLiteDatabase db = null;
			SQLiteStatement sqliteStatement = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				sqliteStatement = db.compileStatement("INSERT INTO tblEOT(EOTId"
						+", UserCode"
						+", EOTType"
						+", Reason"
						+", EOTTime"
						+",RouteCode"
						+", TripDateType"
						+",TripDate"
						+",EOTDoneBy"
						+",Latitude"
						+",Longitude"
						+",Status"
						+",LastReturnAuditDate"
						+",LogisticsCheckTime) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				sqliteStatement.bindString(1, "1");
				sqliteStatement.bindString(2, eotDo.EmpNo);
				sqliteStatement.bindString(3, eotDo.EOTType);
				sqliteStatement.bindString(4, eotDo.Reason);
				sqliteStatement.bindString(5, eotDo.EOTTime);
				sqliteStatement.bindString(6, eotDo.RouteCode);
				sqliteStatement.bindString(7, eotDo.TripDateType);
				sqliteStatement.bindString(8, eotDo.TripDate);
				sqliteStatement.bindString(9, eotDo.EOTDoneBy);
				sqliteStatement.bindString(10, eotDo.Latitude);
				sqliteStatement.bindString(11, eotDo.Longitude);
				sqliteStatement.bindString(12, eotDo.status+"");
				sqliteStatement.bindString(13, eotDo.LastReturnAuditDate+"");
				sqliteStatement.bindString(14, eotDo.LogisticsCheckTime);
				sqliteStatement.executeInsert();
				sqliteStatement.close();
				sqliteStatement=null;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				status=false;
			}
			finally
			{
				if(sqliteStatement!=null)
				{
					sqliteStatement.close();
					sqliteStatement=null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return status;
		}
	}

	/**
	 * Inserts each entry whose date and route have no tblEOT row yet, reusing one compiled count
	 * and one compiled insert for every element. CreatedOn gets the current date and
	 * LogisticsCheckTime the trip date from OrderDA.getTripDatePresales. Returns true only if a
	 * newly inserted entry's EOTTime equals that trip date, ignoring case; duplicates, an empty
	 * vector and exceptions give false. With no transaction, rows inserted before a failure
	 * remain.
	 */
	public boolean insertEOTDetails(Vector<EOTDO> eotDetailsVector,boolean preSales){
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean status = false;
			SQLiteDatabase db = null;
			SQLiteStatement compileStatement = null;
			SQLiteStatement sqliteStatement = null;

			try
			{
				db = DatabaseHelper.openDataBase();
				// DATE(EOTTime) drops any time part of the stored value before comparing it with
				// the bound EOTTime, so a bound value carrying a time never matches and that entry
				// is inserted.
				compileStatement = db
						.compileStatement("SELECT COUNT(*) from "
								+ "tblEOT" + " WHERE DATE("
								+ "EOTTime" + ")=? AND "
								+ "RouteCode" + "=?");
				sqliteStatement = db
						.compileStatement("INSERT INTO " + "tblEOT"
								+ "(" + "EOTId" + ", " + "UserCode" + ", "
								+ "EOTType" + ", " + "Reason" + ", "
								+ "EOTTime" + ","
								+ "RouteCode" + ", "
								+ "TripDateType" + ","
								+ "TripDate" + ","
								+ "EOTDoneBy" + ","
								+ "Latitude" + ","
								+ "Longitude" + ","
								+ "UserCode" + ","
								+ "CreatedOn" + ","
								+ "LogisticsCheckTime" +
								") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				// Read once on the open connection before the loop, so every row written by this
				// call gets the same LogisticsCheckTime.
				String tripDate = new OrderDA().getTripDatePresales(db, preSales);

				for (EOTDO eotDo : eotDetailsVector)
				{
					// Rebinding both parameters replaces the previous element's values before
					// simpleQueryForLong reads the single count.
					compileStatement.bindString(1, eotDo.EOTTime);
					compileStatement.bindString(2, eotDo.RouteCode);
					long count = compileStatement.simpleQueryForLong();
					// insert only when no EOT exists yet for this date and route
					if (count == 0)
					{
						sqliteStatement.bindString(1, eotDo.EOTId);
						sqliteStatement.bindString(2, eotDo.UserCode);
						sqliteStatement.bindString(3, eotDo.EOTType);
						sqliteStatement.bindString(4, eotDo.Reason);
						sqliteStatement.bindString(5, eotDo.EOTTime);
						sqliteStatement.bindString(6, eotDo.RouteCode);
						sqliteStatement.bindString(7, eotDo.TripDateType);
						sqliteStatement.bindString(8, eotDo.TripDate);
						sqliteStatement.bindString(9, eotDo.EOTDoneBy);
						sqliteStatement.bindString(10, eotDo.Latitude);
						sqliteStatement.bindString(11, eotDo.Longitude);
						sqliteStatement.bindString(12, eotDo.UserCode);
						sqliteStatement.bindString(13, CalendarUtils.getCurrentDateAsString());
						sqliteStatement.bindString(14, tripDate);
						sqliteStatement.executeInsert();

						if(tripDate.equalsIgnoreCase(eotDo.EOTTime)){
							status=true;
						}
					}
				}

				sqliteStatement.close();
				sqliteStatement = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(compileStatement!=null)
				{
					compileStatement.close();
					compileStatement = null;
				}
				if(sqliteStatement!=null)
				{
					sqliteStatement.close();
					sqliteStatement = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return status;
		}
	}

	/**
	 * True when any tblEOT row's TripDate, taken as a date, equals the trip date from
	 * OrderDA.getTripDate; false when none matches or the query fails.
	 */
	public boolean getEOTStatus()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean eotStatus = false;
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				String tripDate = new OrderDA().getTripDate(db);
				cursor = db.rawQuery("Select UserCode from tblEOT WHERE DATE(TripDate)='"+tripDate+"'",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					eotStatus=true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return eotStatus;
		}
	}

	/**
	 * The date is wrapped in % on both sides, so it matches anywhere inside DATE(EOTTime); a value
	 * holding only a year and month matches every day of that month. A count above zero gives
	 * true.
	 */
	public boolean getEOT(String orderPostDate)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean eotStatus = false;
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				cursor = db.rawQuery("Select count(*) from tblEOT WHERE DATE(EOTTime) like ?",new String[]{"%"+orderPostDate+"%"});
				if(cursor!=null && cursor.moveToFirst() && cursor.getInt(0)>0)
				{
					eotStatus=true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return eotStatus;
		}
	}


	/**
	 * Runs the same query as getEOT, so both return the same result for the same argument.
	 */
	public boolean getEOTStatusForTodaysDate(String orderPostDate)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean eotStatus = false;
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				cursor = db.rawQuery("Select count(*) from tblEOT WHERE DATE(EOTTime) like ?",new String[]{"%"+orderPostDate+"%"});
				if(cursor!=null && cursor.moveToFirst() && cursor.getInt(0)>0)
				{
					eotStatus=true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return eotStatus;
		}
	}

	/**
	 * Takes its reference date from OrderDA.getJourneyStartDate and matches it as a substring of
	 * DATE(EOTTime), not against TripDate; any matching row gives true.
	 */
	public boolean getEOTStatusNew()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean eotStatus = false;
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				String tripDate = new OrderDA().getJourneyStartDate(db);
				cursor = db.rawQuery("Select UserCode from tblEOT WHERE DATE(EOTTime) like '%"+tripDate+"%'",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					eotStatus=true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return eotStatus;
		}
	}

	/**
	 * Returns DATE(EOTTime) of the first tblEOT row dated exactly on OrderDA.getTripDateNew, or an
	 * empty string when none matches or the query fails.
	 */
	public String getEOTDateLatest()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			String eotDate = "";
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				String tripDate = new OrderDA().getTripDateNew(db);
				cursor = db.rawQuery("Select DATE(EOTTime) from tblEOT WHERE DATE(EOTTime) = '"+tripDate+"'",null);
				if(cursor!=null && cursor.moveToFirst())
				{
					eotDate=cursor.getString(0);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return eotDate;
		}
	}

	/**
	 * The same exact-date match as getEOTDateLatest, turned into a yes or no by counting rows.
	 */
	public boolean getEOTStatusLatest()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean eotStatus = false;
			Cursor cursor = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				String tripDate = new OrderDA().getTripDateNew(db);
				cursor = db.rawQuery("Select count(*) from tblEOT WHERE DATE(EOTTime) = '"+tripDate+"'",null);
				if(cursor!=null && cursor.moveToFirst() && cursor.getInt(0)>0)
				{
					eotStatus=true;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(cursor!=null && !cursor.isClosed())
				{
					cursor.close();
					cursor = null;
				}
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return eotStatus;
		}
	}

	/**
	 * Copies each van stock line with SellableQuantity above zero into tblClosingStock in one
	 * INSERT ... SELECT, tagging it with routeCode, userCode as both UserCode and CreatedBy, and
	 * preSaleDate as EotDate. DISTINCT drops lines with identical item code and quantity.
	 * Appending "" binds null arguments as the text "null". Returns false only if the statement
	 * throws; no matching lines still gives true.
	 */
	public boolean insertClosingStock(String routeCode, String userCode, String preSaleDate)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			boolean status = true;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();

					db.execSQL("INSERT INTO tblClosingStock("
							+ "RouteCode, " + "UserCode, "+ "ItemCode, " + "Quantity, CreatedBy,EotDate)\n" +
							"SELECT DISTINCT ?,?,ItemCode,SellableQuantity,?,? FROM tblVanStock TVS " +
							"WHERE SellableQuantity>0",
							new Object[]{routeCode+"", userCode+"", userCode+"", preSaleDate+""});

			}
			catch(Exception e)
			{
				e.printStackTrace();
				status=false;
			}
			finally
			{
				if(db!=null)
				{
					db.close();
					db=null;
				}
			}
			return status;
		}
	}

	/**
	 * Stamps tripDate onto transaction, movement and payment headers dated within the latest
	 * journey, the tblJourney row with the greatest EndTime. Both bounds are inclusive and
	 * compared as dates, so times of day are ignored. An empty or null tripDate compiles the
	 * statements but runs none. An exception stops the remaining updates; earlier ones stay
	 * applied.
	 */
	public void updateHeaderTables(String tripDate)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			Cursor c = null;
			SQLiteDatabase db = null;
			String startDate = "";
			String endDate = "";
			try
			{
				db = DatabaseHelper.openDataBase();
				// With no tblJourney row, both bounds stay empty strings and still go into the
				// WHERE clauses below.
				c = db.rawQuery("Select StartTime,EndTime from tblJourney ORDER BY  EndTime DESC limit 1",null);
				if(c!=null && c.moveToFirst())
				{
					startDate = c.getString(0);
					endDate = c.getString(1);
				}
				SQLiteStatement sSql = db.compileStatement("update tblTrxHeader set TripDate=? where Date(TrxDate) BETWEEN Date('"+startDate+"')" +"  AND Date('"+endDate+"')");
				if(!TextUtils.isEmpty(tripDate)) {
					sSql.bindString(1, tripDate);
					sSql.execute();
				}
				sSql.close();
				sSql = null;
				SQLiteStatement mSql = db.compileStatement("update tblMovementHeader set TripDate=? where Date(MovementDate) BETWEEN Date('"+startDate+"')" +"  AND Date('"+endDate+"')");
				if(!TextUtils.isEmpty(tripDate)) {
					mSql.bindString(1, tripDate);
					mSql.execute();
				}
				mSql.close();
				mSql = null;
				SQLiteStatement pSql = db.compileStatement("update tblPaymentHeader set TripDate=? where Date(PaymentDate) BETWEEN Date('"+startDate+"')" +"  AND Date('"+endDate+"')");
				if(!TextUtils.isEmpty(tripDate)) {
					pSql.bindString(1, tripDate);
					pSql.execute();
				}
				pSql.close();
				pSql = null;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(c!=null && !c.isClosed())
				{
					c.close();
					c=null;
				}
				if(db!=null && db.isOpen())
				{
					db.close();
					db = null;
				}
			}
		}
	}

	/**
	 * Sums tblPaymentDetail.Amount per PaymentNote for payments whose header PaymentDate contains
	 * the order post date and whose header Amount is above 0.0. Index 0 gets the CASH total and
	 * index 1 the CHEQUE total, matched ignoring case; a slot stays null when that note is absent,
	 * and other notes are ignored.
	 */
	public Object[] getCashCheckPayments()
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			Object[] payCollected = new Object[2];
			Cursor c = null;
			SQLiteDatabase db = null;
			try
			{
				db = DatabaseHelper.openDataBase();
				String orderPostData = CalendarUtils.getOrderPostDate();
				String getCashAmountQuery;
				getCashAmountQuery="SELECT DISTINCT PD.PaymentNote, sum(PD.Amount) " +
						"FROM tblPaymentHeader " +
						"PH inner join tblPaymentDetail PD  on " +
						"PH.ReceiptId=PD.ReceiptNo where "+
						"PH.PaymentDate like '%"+orderPostData+"%' " +
						"AND PH.Amount>0.0 " +
						"Group by PD.PaymentNote";
				c = db.rawQuery(getCashAmountQuery, null);
				if(c!=null && c.moveToFirst())
				{
					do
					{
						String note = c.getString(0);
						if(note.equalsIgnoreCase("CASH"))
						{
							// getString returns the sum as text, so callers must parse it before
							// doing arithmetic.
							payCollected[0] = c.getString(1);
						}
						if(note.equalsIgnoreCase("CHEQUE"))
						{
							payCollected[1] = c.getString(1);
						}
					}
					while(c.moveToNext());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(c!=null && !c.isClosed())
				{
					c.close();
					c=null;
				}
				if(db!=null && db.isOpen())
				{
					db.close();
					db=null;
				}
			}
			return payCollected;
		}
	}
}
