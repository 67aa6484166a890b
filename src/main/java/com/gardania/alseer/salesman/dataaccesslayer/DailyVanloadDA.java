/*
 * Writes and reads van stock rows in the local SQLite database. Three upsert methods record daily
 * load entries in tblRouteDailyVanStockLog, one replaces the whole of tblVanStock, and one counts
 * today's sellable van stock rows. Every method holds MyApplication.APP_DB_LOCK for its whole run,
 * opens the database through DatabaseHelper, and closes its statements and the database in
 * finally. The upsert methods choose UPDATE or INSERT for each entry by first counting rows with
 * the same ItemCode whose StockDate starts with the entry's StockDate. Exceptions are printed and
 * reported as false, or as 0 for the count, and are never rethrown.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Has no fields, so instances share no state; callers are coordinated only through the shared lock
 * and the database itself.
 */
public class DailyVanloadDA {

	/**
	 * Inserts or updates the entries in tblRouteDailyVanStockLog
	 *
	 * @return false if the operation failed
	 */
	public boolean insertDailyVanload(Vector<RouteDailyLoadDO> updatedDailyStockList, String salesOrgCode) {
		// The lock is held across open, all writes and close, so other code synchronized on the
		// same object cannot run its own database work in between.
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			String countSql;
			SQLiteStatement insertSQL = null, updateSQL = null, statement = null;
			try {
				database = DatabaseHelper.openDataBase();
				// The 17-column insert is the only one in this class that also writes
				// MovementStatus and ItemDescription; Status is bound to 1 below.
				insertSQL = database.compileStatement("INSERT INTO tblRouteDailyVanStockLog"
						+ " (SalesOrgCode, UserCode, RouteCode, ItemCode,UOM,StockDate,Quantity,BatchNumber,ExpiryDate"
						+ ",VehicleCode,ModifiedOn,DailyVanStockLogId, ModifiedDate, ModifiedTime,Status,MovementStatus, ItemDescription) VALUES"
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				// ItemCode and StockDate are only matched, never changed. LIKE with a trailing %
				// updates every row whose StockDate begins with the given value, so several
				// matching rows are all overwritten with the same values.
				updateSQL = database.compileStatement("UPDATE tblRouteDailyVanStockLog SET SalesOrgCode =? , UserCode =?, RouteCode =?, UOM= ?, Quantity = ? , BatchNumber = ?, ExpiryDate = ? , VehicleCode = ? , ModifiedOn = ?, DailyVanStockLogId = ?, ModifiedDate =?,ModifiedTime=?, MovementStatus=?, Status =?, ItemDescription = ? WHERE ItemCode = ? AND StockDate like ?");

				// No transaction wraps this loop, so each statement commits on its own; if entry 3
				// of 5 fails, entries 1 and 2 stay written and the method returns false.
				for (int i = 0; i < updatedDailyStockList.size(); i++) {
					RouteDailyLoadDO dailyLoad = updatedDailyStockList.get(i);
					countSql = "SELECT COUNT(*) from tblRouteDailyVanStockLog WHERE ItemCode = ? AND StockDate like ?";
					// The count statement is compiled again for each entry and closed at the end
					// of the iteration; if an exception is thrown first, the finally block closes
					// it.
					statement = database.compileStatement(countSql);
					// Concatenating with "" turns a null field into the text "null" rather than
					// passing null to bindString. A null entry throws here, before the null check
					// below, and the method returns false.
					statement.bindString(1, "" + dailyLoad.ItemCode);
					statement.bindString(2, dailyLoad.StockDate + "%");
					// The existence check and the UPDATE below both match StockDate as a prefix.
					if (statement.simpleQueryForLong() != 0) {
						if (dailyLoad != null) {
							updateSQL.bindString(1, "" + dailyLoad.SalesOrgCode);
							updateSQL.bindString(2, "" + dailyLoad.UserCode);
							updateSQL.bindString(3, "" + dailyLoad.RouteCode);
							updateSQL.bindString(4, "" + dailyLoad.UOM);
							updateSQL.bindDouble(5, dailyLoad.Quantity);
							updateSQL.bindString(6, "" + dailyLoad.BatchNumber);
							updateSQL.bindString(7, "" + dailyLoad.ExpiryDate);
							updateSQL.bindString(8, "" + dailyLoad.VehicleCode);
							updateSQL.bindString(9, "" + dailyLoad.ModifiedOn);
							updateSQL.bindString(10, "" + dailyLoad.DailyVanStockLogId);
							updateSQL.bindString(11, "" + dailyLoad.ModifiedDate);
							updateSQL.bindString(12, "" + dailyLoad.ModifiedTime);
							updateSQL.bindString(13, "" + dailyLoad.movementStatus);
							// Updated rows always end with Status 1, whatever they held before.
							updateSQL.bindLong(14, 1);
							updateSQL.bindString(15,""+dailyLoad.Description);
							updateSQL.bindString(16, "" + dailyLoad.ItemCode);
							updateSQL.bindString(17, dailyLoad.StockDate + "%");
							updateSQL.execute();
						}
					} else {
						if (dailyLoad != null) {
							insertSQL.bindString(1, "" + dailyLoad.SalesOrgCode);
							insertSQL.bindString(2, "" + dailyLoad.UserCode);
							insertSQL.bindString(3, "" + dailyLoad.RouteCode);
							insertSQL.bindString(4, "" + dailyLoad.ItemCode);
							insertSQL.bindString(5, "" + dailyLoad.UOM);
							insertSQL.bindString(6, "" + dailyLoad.StockDate);
							insertSQL.bindDouble(7, dailyLoad.Quantity);
							insertSQL.bindString(8, "" + dailyLoad.BatchNumber);
							insertSQL.bindString(9, "" + dailyLoad.ExpiryDate);
							insertSQL.bindString(10, "" + dailyLoad.VehicleCode);
							insertSQL.bindString(11, "" + dailyLoad.ModifiedOn);
							insertSQL.bindString(12, "" + dailyLoad.DailyVanStockLogId);
							insertSQL.bindString(13, "" + dailyLoad.ModifiedDate);
							insertSQL.bindString(14, "" + dailyLoad.ModifiedTime);
							insertSQL.bindLong(15, 1);
							insertSQL.bindString(16,"" + dailyLoad.movementStatus);
							insertSQL.bindString(17,""+dailyLoad.Description);
							insertSQL.executeInsert();
						}
					}
					// Setting the reference to null stops the finally block from closing the same
					// statement a second time.
					statement.close();
					statement = null;
				}
			} catch (Exception e) {
				// Returning from catch still runs the finally block, so every statement and the
				// database are closed before false reaches the caller.
				e.printStackTrace();
				return false;
			} finally {
				// The statements are closed here, before the database itself is closed.
				if (statement != null)
					statement.close();
				if (insertSQL != null)
					insertSQL.close();
				if (updateSQL != null)
					updateSQL.close();
				if (database != null && database.isOpen())
					database.close();
			}
			// Also returned for an empty list, in which case nothing is written.
			return true;
		}
	}
	/**
	 * Inserts or updates the entries of the first list in tblRouteDailyVanStockLog
	 * and updates quantity and status for the entries of the second list
	 *
	 * @return false if the operation failed
	 */
	public boolean insertDailyVanloadNew(Vector<RouteDailyLoadDO> insertList,Vector<RouteDailyLoadDO> updateList,  String defaultSalesOrgCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			String countSql;
			SQLiteStatement insertSQL = null, updateSQL = null, updateSQLStatus = null, statement = null;
			try {
				database = DatabaseHelper.openDataBase();
				// This insert has 15 columns and leaves out MovementStatus and ItemDescription.
				insertSQL = database.compileStatement("INSERT INTO tblRouteDailyVanStockLog"
						+ " (SalesOrgCode, UserCode, RouteCode, ItemCode,UOM,StockDate,Quantity,BatchNumber,ExpiryDate"
						+ ",VehicleCode,ModifiedOn,DailyVanStockLogId, ModifiedDate, ModifiedTime,Status) VALUES"
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				// Same prefix match on StockDate as the count query, so the rows counted are the
				// rows updated.
				updateSQL = database.compileStatement("UPDATE tblRouteDailyVanStockLog SET SalesOrgCode =? , UserCode =?, RouteCode =?, UOM= ?, Quantity = ? , BatchNumber = ?, ExpiryDate = ? , VehicleCode = ? , ModifiedOn = ?, DailyVanStockLogId = ?, ModifiedDate =?,ModifiedTime=?,Status=? WHERE ItemCode = ? AND StockDate like ?");


				// Unlike updateSQL, this statement matches StockDate exactly with = and changes
				// only six columns. If no row has that exact StockDate, nothing is written and no
				// row is inserted.
				updateSQLStatus = database.compileStatement("UPDATE tblRouteDailyVanStockLog SET SalesOrgCode =? , UserCode =?, RouteCode =?, UOM= ?, Quantity = ?,Status = ?  WHERE ItemCode = ? AND StockDate = ?");
				// The insert list runs first and the update list second, so an item in both lists
				// with an exactly matching StockDate ends with the quantity from updateList.
				for (int i = 0; i < insertList.size(); i++) {
					RouteDailyLoadDO dailyLoad = insertList.get(i);
					countSql = "SELECT COUNT(*) from tblRouteDailyVanStockLog WHERE ItemCode = ? AND StockDate like ?";
					statement = database.compileStatement(countSql);
					statement.bindString(1, "" + dailyLoad.ItemCode);
					statement.bindString(2, dailyLoad.StockDate + "%");
					if (statement.simpleQueryForLong() != 0) {
						if (dailyLoad != null) {
							updateSQL.bindString(1, "" + dailyLoad.SalesOrgCode);
							updateSQL.bindString(2, "" + dailyLoad.UserCode);
							updateSQL.bindString(3, "" + dailyLoad.RouteCode);
							updateSQL.bindString(4, "" + dailyLoad.UOM);
							updateSQL.bindDouble(5, dailyLoad.Quantity);
							updateSQL.bindString(6, "" + dailyLoad.BatchNumber);
							updateSQL.bindString(7, "" + dailyLoad.ExpiryDate);
							updateSQL.bindString(8, "" + dailyLoad.VehicleCode);
							updateSQL.bindString(9, "" + dailyLoad.ModifiedOn);
							updateSQL.bindString(10, "" + dailyLoad.DailyVanStockLogId);
							updateSQL.bindString(11, "" + dailyLoad.ModifiedDate);
							updateSQL.bindString(12, "" + dailyLoad.ModifiedTime);
							// Status is bound as the text "1" here but as the integer 1 on insert;
							// how it is stored depends on the column's declared type.
							updateSQL.bindString(13, "" + "1");
							updateSQL.bindString(14, ""+dailyLoad.ItemCode);
							updateSQL.bindString(15, ""+dailyLoad.StockDate + "%");
							updateSQL.execute();
						}
					} else {
						if (dailyLoad != null) {
							insertSQL.bindString(1, "" + dailyLoad.SalesOrgCode);
							insertSQL.bindString(2, "" + dailyLoad.UserCode);
							insertSQL.bindString(3, "" + dailyLoad.RouteCode);
							insertSQL.bindString(4, "" + dailyLoad.ItemCode);
							insertSQL.bindString(5, "" + dailyLoad.UOM);
							insertSQL.bindString(6, "" + dailyLoad.StockDate);
							insertSQL.bindDouble(7, dailyLoad.Quantity);
							insertSQL.bindString(8, "" + dailyLoad.BatchNumber);
							insertSQL.bindString(9, "" + dailyLoad.ExpiryDate);
							insertSQL.bindString(10, "" + dailyLoad.VehicleCode);
							insertSQL.bindString(11, "" + dailyLoad.ModifiedOn);
							insertSQL.bindString(12, "" + dailyLoad.DailyVanStockLogId);
							insertSQL.bindString(13, "" + dailyLoad.ModifiedDate);
							insertSQL.bindString(14, "" + dailyLoad.ModifiedTime);
							insertSQL.bindLong(15, 1);
							insertSQL.executeInsert();
						}
					}
					statement.close();
					statement = null;
				}

				// Entries here are checked for null before use, so a null entry in updateList is
				// skipped rather than ending the method.
				for(int i = 0; i < updateList.size(); i++){
					RouteDailyLoadDO dailyLoad = updateList.get(i);
					if (dailyLoad != null) {
						updateSQLStatus.bindString(1, "" + dailyLoad.SalesOrgCode);
						updateSQLStatus.bindString(2, "" + dailyLoad.UserCode);
						updateSQLStatus.bindString(3, "" + dailyLoad.RouteCode);
						updateSQLStatus.bindString(4, "" + dailyLoad.UOM);
						updateSQLStatus.bindDouble(5, dailyLoad.Quantity);
						// "" + 1 gives the text "1", so these rows also end with Status 1.
						updateSQLStatus.bindString(6, "" + 1);
						updateSQLStatus.bindString(7, "" + dailyLoad.ItemCode);
						updateSQLStatus.bindString(8, "" + dailyLoad.StockDate);
						updateSQLStatus.execute();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (statement != null)
					statement.close();
				if (insertSQL != null)
					insertSQL.close();
				if (updateSQL != null)
					updateSQL.close();
				if (updateSQLStatus != null)
					updateSQLStatus.close();
				if (database != null && database.isOpen())
					database.close();
			}
			return true;
		}
	}

	/**
	 * Upserts the list like insertDailyVanload, but new rows get Status 0 and the UPDATE does not
	 * touch Status. A row already at Status 1 therefore keeps 1, and only newly inserted rows
	 * start at 0.
	 */
	public boolean insertDailyVanLoadRequest(Vector<RouteDailyLoadDO> updatedDailyStockList, String defaultSalesOrgCode){
		synchronized (MyApplication.APP_DB_LOCK){
			SQLiteDatabase database = null;
			String countSql;
			SQLiteStatement insertSQL = null, updateSQL = null, statement = null;
			try{
				database = DatabaseHelper.openDataBase();
				insertSQL = database.compileStatement("INSERT INTO tblRouteDailyVanStockLog"
						+ " (SalesOrgCode, UserCode, RouteCode, ItemCode,UOM,StockDate,Quantity,BatchNumber,ExpiryDate"
						+ ",VehicleCode,ModifiedOn,DailyVanStockLogId, ModifiedDate, ModifiedTime,Status) VALUES"
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				// No Status, MovementStatus or ItemDescription in the SET list, so those columns
				// keep their previous values on existing rows.
				updateSQL = database.compileStatement("UPDATE tblRouteDailyVanStockLog SET SalesOrgCode =? , UserCode =?, RouteCode =?, UOM= ?, Quantity = ? , BatchNumber = ?, ExpiryDate = ? , VehicleCode = ? , ModifiedOn = ?, DailyVanStockLogId = ?, ModifiedDate =?,ModifiedTime=? WHERE ItemCode = ? AND StockDate like ?");


				for (int i = 0; i < updatedDailyStockList.size(); i++) {
					RouteDailyLoadDO dailyLoad = updatedDailyStockList.get(i);
				countSql = "SELECT COUNT(*) from tblRouteDailyVanStockLog WHERE ItemCode = ? AND StockDate like ?" ;
					statement = database.compileStatement(countSql);
					statement.bindString(1, "" + dailyLoad.ItemCode);
					statement.bindString(2, dailyLoad.StockDate + "%");
					if (statement.simpleQueryForLong() != 0) {
						if (dailyLoad != null) {
							updateSQL.bindString(1, "" + dailyLoad.SalesOrgCode);
							updateSQL.bindString(2, "" + dailyLoad.UserCode);
							updateSQL.bindString(3, "" + dailyLoad.RouteCode);
							updateSQL.bindString(4, "" + dailyLoad.UOM);
							updateSQL.bindDouble(5, dailyLoad.Quantity);
							updateSQL.bindString(6, "" + dailyLoad.BatchNumber);
							updateSQL.bindString(7, "" + dailyLoad.ExpiryDate);
							updateSQL.bindString(8, "" + dailyLoad.VehicleCode);
							updateSQL.bindString(9, "" + dailyLoad.ModifiedOn);
							updateSQL.bindString(10, "" + dailyLoad.DailyVanStockLogId);
							updateSQL.bindString(11, "" + dailyLoad.ModifiedDate);
							updateSQL.bindString(12, "" + dailyLoad.ModifiedTime);
							updateSQL.bindString(13, ""+dailyLoad.ItemCode);
							updateSQL.bindString(14, ""+dailyLoad.StockDate + "%");
							updateSQL.execute();
						}
					} else {
						if (dailyLoad != null) {
							insertSQL.bindString(1, "" + dailyLoad.SalesOrgCode);
							insertSQL.bindString(2, "" + dailyLoad.UserCode);
							insertSQL.bindString(3, "" + dailyLoad.RouteCode);
							insertSQL.bindString(4, "" + dailyLoad.ItemCode);
							insertSQL.bindString(5, "" + dailyLoad.UOM);
							insertSQL.bindString(6, "" + dailyLoad.StockDate);
							insertSQL.bindDouble(7, dailyLoad.Quantity);
							insertSQL.bindString(8, "" + dailyLoad.BatchNumber);
							insertSQL.bindString(9, "" + dailyLoad.ExpiryDate);
							insertSQL.bindString(10, "" + dailyLoad.VehicleCode);
							insertSQL.bindString(11, "" + dailyLoad.ModifiedOn);
							insertSQL.bindString(12, "" + dailyLoad.DailyVanStockLogId);
							insertSQL.bindString(13, "" + dailyLoad.ModifiedDate);
							insertSQL.bindString(14, "" + dailyLoad.ModifiedTime);
							// The only place in this class where a daily load row is written with
							// Status 0.
							insertSQL.bindLong(15, 0);
							insertSQL.executeInsert();
						}
					}
					statement.close();
					statement = null;
				}
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}finally {
				if (statement != null)
					statement.close();
				if (insertSQL != null)
					insertSQL.close();
				if (updateSQL != null)
					updateSQL.close();
				if(database != null && database.isOpen())
					database.close();
			}
			return true;
		}
	}

	/**
	 * Replaces the whole of tblVanStock with the given list inside one transaction, so other
	 * readers of the table see either the old rows or the new ones.
	 */
	public boolean insertVanStock(ArrayList<RouteDailyLoadDO> vanStock) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				// Every row is removed before the new list is written, so tblVanStock ends up
				// holding exactly vanStock. An empty list leaves the table empty. A failure after
				// this DELETE rolls it back together with the inserts.
				database.beginTransaction();
				database.execSQL("DELETE FROM tblVanStock");

				// Compiled after beginTransaction, so every insert belongs to the same transaction
				// as the DELETE.
				SQLiteStatement insertSQL = database.compileStatement("INSERT INTO tblVanStock"
						+ " (ItemCode,SellableQuantity,TotalQuantity,ExpiryDate,ModifiedDate,ModifiedTime,Status,VehicleCode" +
						",VanStockId,UserCode,BaseUOM,status,StockDate) VALUES"
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?)");

				for (int i = 0; i < vanStock.size(); i++) {
					RouteDailyLoadDO dailyLoad = vanStock.get(i);

					// Unlike the other bindings, ItemCode is not concatenated with "". A null
					// ItemCode makes bindString throw IllegalArgumentException, which rolls back
					// the DELETE and returns false.
					insertSQL.bindString(1, dailyLoad.ItemCode);
					// The same text form of Quantity fills both SellableQuantity and
					// TotalQuantity, so a freshly written row is fully sellable.
					insertSQL.bindString(2, dailyLoad.Quantity + "");
					insertSQL.bindString(3, dailyLoad.Quantity + "");
					insertSQL.bindString(4, dailyLoad.ExpiryDate + "");
					insertSQL.bindString(5, dailyLoad.ModifiedDate + "");
					insertSQL.bindString(6, dailyLoad.ModifiedTime + "");
					insertSQL.bindDouble(7, 0);
					insertSQL.bindString(8, dailyLoad.VehicleCode + "");
					// VanStockId takes the entry's DailyVanStockLogId.
					insertSQL.bindString(9, dailyLoad.DailyVanStockLogId + "");
					insertSQL.bindString(10, dailyLoad.UserCode + "");
					insertSQL.bindString(11, dailyLoad.UOM + "");
					insertSQL.bindString(12, "0");
					insertSQL.bindString(13, dailyLoad.StockDate + "");
					insertSQL.executeInsert();

				}
				insertSQL.close();
				// Without this call, endTransaction in finally rolls back both the DELETE and the
				// inserts.
				database.setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// inTransaction is checked because the database may be null or the transaction may
				// never have started if openDataBase threw.
				if (database != null && database.inTransaction())
					database.endTransaction();
				if (database != null && database.isOpen())
					database.close();
			}
			return true;
		}
	}

	/**
	 * Counts tblVanStock rows with SellableQuantity above zero whose StockDate starts with
	 * CalendarUtils.getOrderPostDate(). It returns 0 when an error occurs, when no cursor is
	 * returned, or when the result is empty.
	 */
	public int getVanLoad() {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();
				// The date is placed straight into the SQL text rather than bound. The trailing %
				// lets a StockDate that carries more after that date still match.
				cursor = database.rawQuery("Select count(*) from tblVanStock TV WHERE TV.SellableQuantity >0 AND TV.StockDate like  '" + CalendarUtils.getOrderPostDate() + "%'", null);
				if (cursor != null) {
					int count = 0;
					// moveToFirst is false when the cursor has no row, and count then stays 0.
					if (cursor.moveToFirst())
						count = cursor.getInt(0);
					// Returning inside try still runs the finally block, so the cursor and
					// database are closed before the count reaches the caller.
					return count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (database != null && database.isOpen())
					database.close();
			}

			// Reached only when rawQuery returned null or an exception was caught.
			return 0;
		}
	}
}
