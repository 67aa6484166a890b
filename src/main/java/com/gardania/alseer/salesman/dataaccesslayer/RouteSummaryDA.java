/*
 * Computes the figures for a route summary from the local SQLite database: the value of stock
 * loaded, delivered sales, unloads, audit variance, van stock and payments collected. Each public
 * method takes the app-wide database lock, opens the database through DatabaseHelper, runs one
 * aggregate query (two in getGatePassLoad), reads the first column of the first row and closes the
 * database in finally. No fields are kept, so calls need no order. Errors are printed and the
 * method returns its starting default. Date filters come either from CalendarUtils or from the
 * trip date that OrderDA supplies.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

public class RouteSummaryDA extends BaseDA {

	/**
	 * Runs two queries under one lock: the first finds the date of the latest load movement with
	 * status '100'; the second values every load movement on that date. substr(...,0,11) yields
	 * the first ten characters, because SQLite counts position 0 as before the first character.
	 */
	public String getGatePassLoad() {

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";
			String transID = "";
			try {
				database = DatabaseHelper.openDataBase();


				CalendarUtils.getCurrentDateAsString().split("T");
				String qry = "Select substr(Max(MovementDate),0,11) from tblMovementHeader WHERE MovementStatus='100' AND MovementType = '"+AppConstants.LOAD_STOCK+"'";
				cursor = database.rawQuery(qry,null);

				if (cursor.moveToFirst()) {
					transID = cursor.getString(0);

					// Closing the first cursor here matters because the variable is reassigned
					// below, and the finally block only closes whichever cursor it holds last.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}

				}

				// Cases are priced at CasePrice and loose units at DefaultSalesPrice. With shipped
				// 25, conversion 12, case price 100 and unit price 9, the value is 2*100 + 1*9 =
				// 209. The LEFT JOIN keeps items that have no UOM row; their EACONVERSION is NULL,
				// so the ELSE branch prices every unit.
				String sql5 = "SELECT SUM(CASE WHEN TUM .EACONVERSION>0 THEN ((CAST((TV.ShippedQuantity/TUM.EAConversion) AS INT)*TP.CasePrice))+((TV.ShippedQuantity%TUM.EAConversion)*TP.DefaultSalesPrice) ELSE " +
						"TV.ShippedQuantity*TP.DefaultSalesPrice END) from " +
						"tblMovementDetail TV INNER JOIN tblMovementHeader mh on mh.MovementCode = TV.MovementCode INNER JOIN tblProducts TP ON TP.ItemCOde = TV.ItemCode " +
						"LEFT JOIN tblUomFactor TUM ON TUM.ItemCOde =TV.ItemCode AND TUM .UOM = '" + TrxDetailsDO.getItemUomLevel1() + "'" +
						" where mh.MovementDate LIKE '"+transID+"%' and mh.MovementStatus = '100' and mh.MovementType = '"+AppConstants.LOAD_STOCK+"'";

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					// SUM over no matching rows is NULL, so totalAmount becomes null rather than
					// staying empty.
					totalAmount = cursor.getString(0);


				}


			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return totalAmount;
		}
	}

	/**
	 * Sums net sales, which is total minus discount plus replacement value, for this user's
	 * delivered sales and presales orders within the current trip's dates. count(*) is selected,
	 * but only the sum is read.
	 */
	public  String getCurrentSold(String userCode){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";


			try {
				database = DatabaseHelper.openDataBase();


				CalendarUtils.getCurrentDateAsString().split("T");
				OrderDA orderDA = new OrderDA();
				// The trip date is read through the handle already opened above.
				String tripLastProcessedDate = orderDA.getTripDate(database);

				String dateColoumn = "TX.TripDate";

				String[] tripDateParts = tripLastProcessedDate.split("T");
				// When the trip date is today, a prefix match on the part before 'T' is enough.
				String dateVAl= dateColoumn+" like '"+tripDateParts[0]+"%'";

				// Trip started on an earlier day: cover the range from trip date up to today
				if(!tripDateParts[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())){
					// Date() on both sides makes the range inclusive of the trip day and today.
					dateVAl = "Date("+dateColoumn+")<=Date('"+CalendarUtils.getCurrentDateCollections()+"') AND Date("+dateColoumn+")>=Date('"+tripDateParts[0]+"')";
				}


				String sql5 = "SELECT sum((TotalAmount  - TotalDiscountAmount)+ReplacementValue)," +
						"count(*) FROM tblTrxHeader TX " +
						"WHERE UserCode = ?" +
						" AND (TrxType ='" + TrxHeaderDO.get_TRXTYPE_SALES_ORDER() + "' OR TrxType ='" +
						TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + "')" +
						" AND (TrxStatus ='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() +
						"' OR TrxStatus ='" + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "') " +
						" AND " + dateVAl;

				// userCode is the only bound argument; every other value is concatenated into the
				// SQL.
				cursor = database.rawQuery(sql5, new String[]{String.valueOf(userCode)});

				if (cursor.moveToFirst()) {
					totalAmount = cursor.getString(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}
	}

	/**
	 * Values today's movements of type '2' at DefaultSalesPrice per QuantityLevel1 unit. The CASE
	 * returns '0' instead of NULL when nothing matches.
	 */
	public  String getTotalUnload(){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";


			try {
				database = DatabaseHelper.openDataBase();

				// Today is taken as the text before 'T' in getCurrentDateAsString and matched as a
				// LIKE prefix.
				String sql5 = "select (Case When SUM((md.QuantityLevel1 * tp.DefaultSalesPrice)) Is Null then '0' ELSE SUM((md.QuantityLevel1 * tp.DefaultSalesPrice)) END) AS CurrentUnload from tblMovementDetail md " +
						"Inner Join tblMovementHeader mh on mh.MovementCode = md.MovementCode " +
						"INNER JOIN tblProducts tp on md.ItemCode = tp.ItemCode " +
						"where mh.MovementDate LIKE '"+CalendarUtils.getCurrentDateAsString().split("T")[0]+"%' and mh.MovementType = '2'";

				cursor = database.rawQuery(sql5, null);

				if (cursor.moveToFirst()) {
					totalAmount = cursor.getString(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}
	}

	/**
	 * For audits dated today, sums (VanQty - ActualQty) * DefaultSalesPrice. VanQty 10, ActualQty
	 * 7 and price 5 add 15, so shortages count positive and surpluses negative.
	 */
	public  String getStockVarience(){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";


			try {
				database = DatabaseHelper.openDataBase();


				String sql5="select (Case When SUM((AID.VanQty-AID.ActualQty)*TP.DefaultSalesPrice) Is Null then '0' ELSE SUM((AID.VanQty-AID.ActualQty)*TP.DefaultSalesPrice) END) AS TotAmnt from tblAuditItemDetail AID INNER JOIN tblProducts TP ON TP.ItemCode=AID.ItemCode Inner Join tblAudit TA on TA.AuditNumber = AID.AuditNumber where TA.AuditDate LIKE '"+CalendarUtils.getCurrentDateAsString().split("T")[0]+"%'";

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					totalAmount = cursor.getString(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}

	}

	/**
	 * Returns the value of all van stock at DefaultSalesPrice, with no date filter, rather than a
	 * count of items. The result is read as an int.
	 */
	public  int getLeftOverQtyInVAN()
	{
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			int totalQty = 0;
			try {
				database = DatabaseHelper.openDataBase();
				CalendarUtils.getCurrentDateAsString().split("T");
				// The join condition sits in WHERE, which for an INNER JOIN filters the same rows
				// as an ON clause.
				String sql5 = "SELECT SUM(TV.TotalQuantity * TP.DefaultSalesPrice ) FROM "
						+ "tblVanStock TV " + "INNER JOIN " + "tblProducts TP WHERE "
						+ "TP.ItemCode= TV.ItemCode";

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					totalQty = cursor.getInt(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalQty;
		}

	}

	/**
	 * Sums header amounts within the current trip's dates. Unlike getTotalCash and getTotalCheque,
	 * it covers every payment type and spans the trip rather than only today.
	 */
	public  String getTotalCashNDCheque(){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";

			try {

				OrderDA orderDA = new OrderDA();
				// getTripDate receives null here, unlike getCurrentSold, and this method opens its
				// own database only after the date is resolved.
				String tripLastProcessedDate = orderDA.getTripDate(null);

				String dateColoumn = "ph.PaymentDate ";

				String[] tripDateParts = tripLastProcessedDate.split("T");
				String dateVAl= dateColoumn+" like '"+tripDateParts[0]+"%'";

				// Trip started on an earlier day: cover the range from trip date up to today
				if(!tripDateParts[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())){
					dateVAl = "Date("+dateColoumn+")<=Date('"+CalendarUtils.getCurrentDateCollections()+"') AND Date(ph.PaymentDate)>=Date('"+tripDateParts[0]+"')";
				}

				database = DatabaseHelper.openDataBase();
				// The IN subquery counts each header once, however many detail lines it has, and
				// drops receipts that have no detail lines at all.
				String sql5 = "select (Case When SUM(ph.Amount) Is Null then '0' ELSE SUM(ph.Amount) END) from tblPaymentHeader ph " +
						"where ph.ReceiptId IN (select pd.ReceiptNo from tblPaymentDetail pd) and "+ dateVAl;

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					totalAmount = cursor.getString(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}

	}

	/**
	 * Sums detail-line amounts of type 'CASH' for payments dated today. The join adds each
	 * matching line separately.
	 */
	public  String getTotalCash(){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";


			try {
				database = DatabaseHelper.openDataBase();


				// LIKE with today's prefix plus '%' matches any time of day.
				String sql5="select (Case When SUM(pd.Amount) Is Null then '0' ELSE SUM(pd.Amount) END) from tblPaymentHeader ph " +
						"Inner Join tblPaymentDetail pd on pd.ReceiptNo = ph.ReceiptId " +
						"where ph.PaymentDate LIKE '"+CalendarUtils.getCurrentDateAsString().split("T")[0]+"%' and pd.PaymentTypeCode = 'CASH'";

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					totalAmount = cursor.getString(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}

	}


	/**
	 * Same as getTotalCash but for detail lines of type 'CHEQUE'.
	 */
	public  String getTotalCheque(){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			Cursor cursor = null;
			String totalAmount = "";


			try {
				database = DatabaseHelper.openDataBase();

				// Uses the same today-only prefix filter as getTotalCash, so both totals cover the
				// same period.
				String sql5="select (Case When SUM(pd.Amount) Is Null then '0' ELSE SUM(pd.Amount) END) from tblPaymentHeader ph " +
						"Inner Join tblPaymentDetail pd on pd.ReceiptNo = ph.ReceiptId " +
						"where ph.PaymentDate LIKE '"+CalendarUtils.getCurrentDateAsString().split("T")[0]+"%' and pd.PaymentTypeCode = 'CHEQUE'";

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					totalAmount = cursor.getString(0);
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();

					}				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}

	}


	/**
	 * Returns "cash,cheque" from the first settlement row whose Date matches getOrderPostDate. The
	 * pattern has no wildcard, so LIKE acts close to an equality test.
	 */
	public  String getTotalSattlement(){

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			// "0,0" stays the result when no row matches or the query fails.
			String totalAmount = "0,0";

			try {
				database = DatabaseHelper.openDataBase();

				String sql5="SELECT CashAmount,ChequeAmount from tblAmountSettlement WHERE Date like '"+CalendarUtils.getOrderPostDate()+"'";

				cursor = database.rawQuery(sql5, null);
				if (cursor.moveToFirst()) {
					// Result is "cash,cheque", with 0 for any missing amount
					if (!TextUtils.isEmpty(cursor.getString(0)) && !TextUtils.isEmpty(cursor
							.getString(1))) {
						// Both amounts present, e.g. "150" and "40", give "150,40". If only cheque
						// "40" is present, the result is "0,40".
						totalAmount = cursor.getString(0)+","+cursor.getString(1);
					} else if (TextUtils.isEmpty(cursor.getString(0)) && TextUtils.isEmpty(cursor
							.getString(1))) {
						totalAmount = "0,0";
					} else if (TextUtils.isEmpty(cursor.getString(0)))
						totalAmount = "0,"+cursor.getString(1);

					else if (TextUtils.isEmpty(cursor.getString(1)))
						totalAmount = cursor.getString(0)+",0";
				}



				// Unlike the other methods, the cursor is closed here whether or not a row was
				// found.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (database != null) {

					database.close();
				}
			}
			return totalAmount;
		}
	}

}
