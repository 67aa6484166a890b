/*
 * Stores and reads collection settlement rows and audit adjustment rows in the app's local SQLite
 * database. Each public method takes the shared application lock, opens the database through
 * DatabaseHelper, runs its SQL, and closes its statements, cursor and database in a finally block.
 * The two batch methods upsert: they first run an UPDATE keyed on identifying columns and INSERT
 * only when no row changed. The readers map columns by position into data objects, and the delete
 * method clears only the settlement table. Exceptions are printed and swallowed, so callers
 * receive empty or partial results rather than errors.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AuditReceiptDO;
import com.gardania.alseer.salesman.dataobject.CollectionSettlementDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

import java.util.Vector;

/**
 * The Class CollectionSettlementDA.
 *
 */
public class CollectionSettlementDA {
    /**
     * Every settlement query is built on this name, and the audit methods use TABLE_AUDIT instead.
     */
    private final String TABLE = "tblSettlementReciepts";
    private final String TABLE_AUDIT = "tblAuditAdjustment";

    public CollectionSettlementDA() {
    }


    /**
	 * Insert list in DB.
	 */
	public void insertSettlements(Vector<CollectionSettlementDO> collectionSettlementDOs) {
		// Holding the shared lock keeps the open, write and close sequence from interleaving with
		// other database users that lock the same object.
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			SQLiteStatement insertStatement = null;
			SQLiteStatement updateStatement = null;
			try {
				database = DatabaseHelper.openDataBase();
				// Both statements are compiled once and reused for every row. Each row rebinds all
				// ten placeholders, which overwrites the previous row's values.
				insertStatement = database.compileStatement(getInsertQuery());
				updateStatement = database.compileStatement(getUpdateQuery());

				// A null or empty list compiles and closes the statements without writing
				// anything.
				if(collectionSettlementDOs != null && collectionSettlementDOs.size() >  0){
					for (CollectionSettlementDO csdo : collectionSettlementDOs){
						if(csdo != null){
							// Bind order follows getUpdateQuery: the seven SET values first, then
							// the WHERE keys CashierCode, SalesManCode and RecieptNumber. A null
							// field makes bindString throw, which ends the loop in the catch
							// block.
							updateStatement.bindString(1, csdo.ReceiptDate);
							updateStatement.bindString(2, csdo.IsSetteled);
							updateStatement.bindString(3, csdo.TrxCode);
							updateStatement.bindString(4, csdo.CashAmount);
							updateStatement.bindString(5, csdo.ChequeAmount);
							updateStatement.bindString(6, csdo.IsCashVerified);
							updateStatement.bindString(7, csdo.IsCheckVerified);
							updateStatement.bindString(8, csdo.CashierCode);
							updateStatement.bindString(9, csdo.SalesMancode);
							updateStatement.bindString(10, csdo.ReceiptNumber);

							// executeUpdateDelete returns the number of rows changed. For example,
							// the first sync of receipt R1 updates 0 rows, so R1 is inserted. A
							// second sync of R1 updates 1 row and inserts nothing.
							if(updateStatement.executeUpdateDelete() <= 0){
								// The insert uses the column order of getInsertQuery, which
								// differs from the update order, so the indexes here are not
								// interchangeable with those above.
								insertStatement.bindString(1, csdo.CashierCode);
								insertStatement.bindString(2, csdo.SalesMancode);
								insertStatement.bindString(3, csdo.ReceiptDate);
								insertStatement.bindString(4, csdo.IsSetteled);
								insertStatement.bindString(5, csdo.ReceiptNumber);
								insertStatement.bindString(6, csdo.CashAmount);
								insertStatement.bindString(7, csdo.ChequeAmount);
								insertStatement.bindString(8, csdo.IsCashVerified);
								insertStatement.bindString(9, csdo.IsCheckVerified);
								insertStatement.bindString(10, csdo.TrxCode);
								insertStatement.executeInsert();
							}
						}
					}
				}
			}catch (Exception e) {
				// No transaction wraps the loop, so rows written before a failure stay in the
				// table and later rows are skipped.
				e.printStackTrace();
			} finally {
				// Statements are closed before the database they were compiled on.
				if (updateStatement != null) {
					updateStatement.close();
				}
				if (insertStatement != null) {
					insertStatement.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
	}


	/**
	 * Insert Audit list in DB.
	 */
	public void insertAuditReceipts(Vector<AuditReceiptDO> auditReceipts) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			SQLiteStatement insertStatement = null;
			SQLiteStatement updateStatement = null;
			try {
				database = DatabaseHelper.openDataBase();
				insertStatement = database.compileStatement(getInsertAuditQuery());
				updateStatement = database.compileStatement(getUpdateAuditQuery());

				if(auditReceipts != null && auditReceipts.size() >  0){
					for (AuditReceiptDO ardo : auditReceipts){
						if(ardo != null){
							// AuditNumber is bound last because it is the WHERE key of
							// getUpdateAuditQuery, and the other five values are the SET columns.
							updateStatement.bindString(1, ardo.AuditAdjustmentId);
							updateStatement.bindString(2, ardo.ReceiptDate);
							updateStatement.bindString(3, ardo.AdjustedAmount);
							updateStatement.bindString(4, ardo.ReceiptNumber);
							updateStatement.bindString(5, ardo.Remarks);
							updateStatement.bindString(6, ardo.AuditNumber);

							// An audit row with no matching AuditNumber is inserted, with
							// AuditNumber placed second to match the column list of
							// getInsertAuditQuery.
							if(updateStatement.executeUpdateDelete() <= 0){
								insertStatement.bindString(1, ardo.AuditAdjustmentId);
								insertStatement.bindString(2, ardo.AuditNumber);
								insertStatement.bindString(3, ardo.ReceiptDate);
								insertStatement.bindString(4, ardo.AdjustedAmount);
								insertStatement.bindString(5, ardo.ReceiptNumber);
								insertStatement.bindString(6, ardo.Remarks);
								insertStatement.executeInsert();
							}
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (updateStatement != null) {
					updateStatement.close();
				}
				if (insertStatement != null) {
					insertStatement.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
	}


	/**
	 * Insert in DB.
	 */
	public void insertSettlement(CollectionSettlementDO csdo) {
		// Unlike insertSettlements, this method never tries an update first, so calling it twice
		// for the same receipt issues two inserts. A null argument writes nothing.
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			SQLiteStatement insertStatement = null;
			try {
				database = DatabaseHelper.openDataBase();
				insertStatement = database.compileStatement(getInsertQuery());

				if(csdo != null){
					insertStatement.bindString(1, csdo.CashierCode);
					insertStatement.bindString(2, csdo.SalesMancode);
					insertStatement.bindString(3, csdo.ReceiptDate);
					insertStatement.bindString(4, csdo.IsSetteled);
					insertStatement.bindString(5, csdo.ReceiptNumber);
					insertStatement.bindString(6, csdo.CashAmount);
					insertStatement.bindString(7, csdo.ChequeAmount);
					insertStatement.bindString(8, csdo.IsCashVerified);
					insertStatement.bindString(9, csdo.IsCheckVerified);
					insertStatement.bindString(10, csdo.TrxCode);

					insertStatement.executeInsert();
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (insertStatement != null) {
					insertStatement.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
	}


	/**
	 * Getter of Summary list from DB.
	 */
	public Vector<CollectionSettlementDO> getAllCollectionSettlementDOs() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<CollectionSettlementDO> settlements = new Vector<>();
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();
				// Rows come back sorted by the stored RecieptDate text in ascending order.
				cursor = database.rawQuery("select * from "+TABLE + " Order by RecieptDate ASC", null);
				if(cursor.moveToFirst()){
					do{
						CollectionSettlementDO csdo = new CollectionSettlementDO();
						// The indexes assume the table's column order matches the insert column
						// list: cashier, salesman, date, settled flag, receipt number, cash,
						// cheque, two verification flags, trx code.
						csdo.CashierCode = cursor.getString(0);
						csdo.SalesMancode = cursor.getString(1);
						csdo.ReceiptDate = cursor.getString(2);
						csdo.IsSetteled = cursor.getString(3);
						csdo.ReceiptNumber = cursor.getString(4);
						csdo.CashAmount = cursor.getString(5);
						csdo.ChequeAmount = cursor.getString(6);
						csdo.IsCashVerified = cursor.getString(7);
						csdo.IsCheckVerified = cursor.getString(8);
						csdo.TrxCode = cursor.getString(9);
						settlements.add(csdo);
					}while(cursor.moveToNext());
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
			// The vector is never null. It is empty when there are no rows or the query failed.
			return settlements;
		}
	}


	/**
	 * Getter of Audit Receipt list from DB.
	 */
	public Vector<AuditReceiptDO> getAllAuditReceipts() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<AuditReceiptDO> auditReceipts = new Vector<>();
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();
				cursor = database.rawQuery("select * from "+TABLE_AUDIT, null);
				if(cursor.moveToFirst()){
					do{
						AuditReceiptDO ardo = new AuditReceiptDO();
						// Column 0 is skipped, and AuditAdjustmentId is left unset on the returned
						// objects.
						ardo.AuditNumber = cursor.getString(1);
                        // The stored amount is returned as a non-negative string, so -25.5 becomes
                        // "25.5". Double-to-string conversion also turns a stored 100 into
                        // "100.0".
                        ardo.AdjustedAmount = "" + Math.abs(cursor.getDouble(2));
						ardo.ReceiptNumber = cursor.getString(3);
						ardo.Remarks = cursor.getString(4);
						// The stored date text is reformatted through CalendarUtils before it
						// reaches the caller, so the returned date need not match the stored text.
						ardo.ReceiptDate = CalendarUtils.getFormatedDatefromString(cursor.getString(5));
						auditReceipts.add(ardo);
					}while(cursor.moveToNext());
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
			return auditReceipts;
		}
	}


	/**
	 * Deleter of Summary Object from DB.
	 */
	public void deleteSettlement() {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				// All settlement rows are removed, and tblAuditAdjustment is left untouched.
				database.execSQL(getDeleteQuery());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}


	private String getCountQuery() {
		return "SELECT COUNT(*) from "+TABLE+" WHERE CashierCode= ? AND SalesManCode =?";
	}

	private String getDeleteQuery() {
		return "DELETE FROM "+TABLE;
	}

	private String getInsertAuditQuery() {
		// There are six placeholders, bound in insertAuditReceipts in this column order.
		return "INSERT INTO "+TABLE_AUDIT+" (AuditAdjustmentId,AuditNumber,ReceiptDate,AdjustedAmount,ReceiptNumber,Remarks) VALUES(?,?,?,?,?,?)";
	}

	private String getInsertQuery() {
		return "INSERT INTO "+TABLE+" (CashierCode,SalesManCode,RecieptDate,IsSetteled,RecieptNumber,RecievedCashAmount,RecievedCheckAmount,IsCashVerified,IsCheckVerified,TrxCode) VALUES(?,?,?,?,?,?,?,?,?,?)";
	}

	private String getUpdateAuditQuery() {
		// AuditNumber identifies the row and is not itself updated, so changing an object's
		// AuditNumber makes the next batch insert a new row.
		return "Update "+TABLE_AUDIT+" set AuditAdjustmentId= ?,ReceiptDate= ?,AdjustedAmount= ?,ReceiptNumber= ?,Remarks= ? where AuditNumber= ?";
	}

	private String getUpdateQuery() {
		// A row is identified by the triple CashierCode, SalesManCode and RecieptNumber. Those
		// three columns are never updated here.
		return "Update "+TABLE+" set RecieptDate= ?,IsSetteled= ?,TrxCode= ?,RecievedCashAmount= ?,RecievedCheckAmount= ?,IsCashVerified= ?,IsCheckVerified = ? where CashierCode= ? AND SalesManCode =? AND RecieptNumber=?";
	}

}
