/*
 * Reads and writes rows of the tblCashDenomination table in the app's SQLite database. The read
 * path turns each row into a CashDenominationDO, largest Amount first. The write path upserts each
 * given object, keyed on CashDenominationId. Both methods hold MyApplication.APP_DB_LOCK for their
 * whole run, open the database through DatabaseHelper and close it in a finally block. Errors are
 * printed rather than thrown: a failed read returns whatever rows it had collected, and a failed
 * write returns false.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CashDenominationDO;

import java.util.Vector;

/**
 * Stateless data-access helper: the read method is static, but insertCashDenominations is an
 * instance method, so callers need an instance to write.
 */
public class CashDenominationDA {
    /**
     * Returns Data from tblCashDenomination table
     * @return - Vector of CashDenominationDO
     */
    public static Vector<CashDenominationDO> getCashDenominations() {
        // A new vector is built on every call, so callers own the result. It stays empty if the
        // table has no rows or the query fails before the first row.
        Vector<CashDenominationDO> cashDenominationDOVector = new Vector<>();
        // The same lock guards insertCashDenominations, so a read never runs while a write is in
        // progress from another thread holding this lock.
        synchronized (MyApplication.APP_DB_LOCK) {
            {

                SQLiteDatabase salesmanDb = null;
                Cursor salesmanCursur = null;
                try {
                    salesmanDb = DatabaseHelper.openDataBase();

                    // Every column is selected, and each field below is looked up by column name,
                    // so the order of columns in the table does not matter.
                    salesmanCursur = salesmanDb.rawQuery("SELECT * FROM tblCashDenomination order by Amount desc ", null);
                    // moveToFirst returns false on an empty result, which skips the loop and
                    // returns the empty vector.
                    if (salesmanCursur.moveToFirst()) {
                        do {
                            CashDenominationDO cashDenominationDO = new CashDenominationDO();
                            cashDenominationDO.CashDenamationId = salesmanCursur.getString(salesmanCursur.getColumnIndex("CashDenominationId"));
                            cashDenominationDO.CashDenamationCode = salesmanCursur.getString(salesmanCursur.getColumnIndex("CashDenominationCode"));
                            cashDenominationDO.Name = salesmanCursur.getString(salesmanCursur.getColumnIndex("Name"));
                            cashDenominationDO.Thumb = salesmanCursur.getString(salesmanCursur.getColumnIndex("Thumb"));
                            cashDenominationDO.Amount = salesmanCursur.getString(salesmanCursur.getColumnIndex("Amount"));
                            cashDenominationDO.Picture = salesmanCursur.getString(salesmanCursur.getColumnIndex("Picture"));
                            cashDenominationDO.CreatedOn = salesmanCursur.getString(salesmanCursur.getColumnIndex("CreatedBy"));
                            cashDenominationDOVector.add(cashDenominationDO);
                        }
                        while (salesmanCursur.moveToNext());
                    }

                } catch (Exception e) {
                    // The exception is swallowed. Rows added before the failure stay in the vector
                    // and are still returned, so a partial list is possible.
                    e.printStackTrace();
                } finally {
                    {

                        // The cursor is closed before the database that produced it. The null
                        // checks cover a failure in openDataBase or rawQuery before these were
                        // assigned.
                        if (salesmanCursur != null && !salesmanCursur.isClosed()) {
                            salesmanCursur.close();
                        }

                        if (salesmanDb != null) {
                            salesmanDb.close();
                        }
                    }
                }

                // Returning inside the synchronized block releases the lock only after the finally
                // block has closed the cursor and the database.
                return cashDenominationDOVector;

            }

        }
    }

    /**
     * insert/ Update data to tblCashDenomination table
     * @param cashDenominationDOs denominations to insert or update
     * @return true on success, false if an error occurred
     */
    public boolean insertCashDenominations(Vector<CashDenominationDO> cashDenominationDOs) {
        // Holding the shared lock stops a concurrent getCashDenominations from reading a
        // half-written set of denominations.
        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteStatement checkcashDenominationStmt = null, insertcashDenominationStmt = null, updateCashDenominationStmt = null;
            long count;
            SQLiteDatabase salesmanDb = null;
            try {
                salesmanDb = DatabaseHelper.openDataBase();

                // All three statements are compiled once and then re-bound for each element, so
                // the loop does not re-parse SQL per row.
                checkcashDenominationStmt = salesmanDb.compileStatement("SELECT COUNT(*) from tblCashDenomination WHERE CashDenominationId = ?");
                insertcashDenominationStmt = salesmanDb.compileStatement("INSERT INTO tblCashDenomination (CashDenominationId , CashDenominationCode , Name ," +
                        "Amount ,Thumb ,Picture,CreatedBy,ModifiedBy,ModifiedDate,ModifiedTime) VALUES(?,?,?,?,?,?,?,?,?,?)");
                // Parameter order differs from the insert: here the id is bound last, as the 10th
                // parameter, for the WHERE clause; in the insert it is bound first.
                updateCashDenominationStmt = salesmanDb.compileStatement("UPDATE tblCashDenomination SET CashDenominationCode = ?, Name =?, Amount=?," +
                        "Thumb=?, Picture=?,CreatedBy=?,ModifiedBy=?," +
                        "ModifiedDate=?,ModifiedTime=? WHERE CashDenominationId = ?");
                for (CashDenominationDO cashDenominationDO : cashDenominationDOs) {
                    checkcashDenominationStmt.bindString(1, cashDenominationDO.CashDenamationId);
                    // The row count for this id chooses the branch. For example, if id "5" already
                    // exists the count is 1 and the row is updated; if it is missing the count is
                    // 0 and a new row is inserted.
                    count = checkcashDenominationStmt.simpleQueryForLong();
                    if (cashDenominationDO != null) {
                        if (count != 0) {
                            // SQLiteStatement.bindString rejects null values by throwing. A null
                            // field in any element therefore ends the loop at that element, and
                            // the method returns false.
                            updateCashDenominationStmt.bindString(1, cashDenominationDO.CashDenamationCode);
                            updateCashDenominationStmt.bindString(2, cashDenominationDO.Name);
                            updateCashDenominationStmt.bindString(3, cashDenominationDO.Amount);
                            updateCashDenominationStmt.bindString(4, cashDenominationDO.Thumb);
                            updateCashDenominationStmt.bindString(5, cashDenominationDO.Picture);
                            updateCashDenominationStmt.bindString(6, cashDenominationDO.CreatedBy);
                            updateCashDenominationStmt.bindString(7, cashDenominationDO.ModifiedBy);
                            updateCashDenominationStmt.bindString(8, cashDenominationDO.ModifiedDate);
                            updateCashDenominationStmt.bindString(9, cashDenominationDO.ModifiedTime);
                            updateCashDenominationStmt.bindString(10, cashDenominationDO.CashDenamationId);
                            updateCashDenominationStmt.execute();
                        } else {
                            insertcashDenominationStmt.bindString(1, cashDenominationDO.CashDenamationId);
                            insertcashDenominationStmt.bindString(2, cashDenominationDO.CashDenamationCode);
                            insertcashDenominationStmt.bindString(3, cashDenominationDO.Name);
                            insertcashDenominationStmt.bindString(4, cashDenominationDO.Amount);
                            insertcashDenominationStmt.bindString(5, cashDenominationDO.Thumb);
                            insertcashDenominationStmt.bindString(6, cashDenominationDO.Picture);
                            insertcashDenominationStmt.bindString(7, cashDenominationDO.CreatedBy);
                            insertcashDenominationStmt.bindString(8, cashDenominationDO.ModifiedBy);
                            insertcashDenominationStmt.bindString(9, cashDenominationDO.ModifiedDate);
                            insertcashDenominationStmt.bindString(10, cashDenominationDO.ModifiedTime);
                            insertcashDenominationStmt.executeInsert();
                        }
                    }
                }
                // Reached only when every element was processed. An empty vector also returns
                // true, with nothing written.
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                {
                    // All three statements are closed before the database; each check covers a
                    // failure that happened before that statement was compiled.
                    if (checkcashDenominationStmt != null) {
                        checkcashDenominationStmt.close();
                    }

                    if (updateCashDenominationStmt != null) {
                        updateCashDenominationStmt.close();
                    }

                    if (insertcashDenominationStmt != null) {
                        insertcashDenominationStmt.close();
                    }

                    if (salesmanDb != null) {
                        salesmanDb.close();
                    }
                }
            }

            // Reached only after an exception was caught and printed above.
            return false;


        }

    }
}
