/*
 * Reads and writes asset handover rows in tblAssetHandOver, and picks unused ids from
 * tblOfflineData. Each method holds MyApplication.APP_DB_LOCK for its whole body, opens the
 * database through DatabaseHelper.openDataBase and closes it in finally, so no connection or
 * cursor outlives a call. Both writers are upserts keyed on AssetHandOverCode: a COUNT query on
 * that code chooses between an UPDATE and an INSERT built from the same eleven fields. Readers map
 * SELECT * columns by position 0 to 10, in the order of the INSERT column list, so that order must
 * match the table's. Exceptions are printed and swallowed: writers return false, and readers
 * return whatever they had gathered before the failure.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AssetHandoverDO;

import java.util.ArrayList;
import java.util.Vector;

public class AssetHandOverDA extends BaseDA {

    /**
     * Upserts every element of the vector. The three statements are compiled once and reused, and
     * each rebinding overwrites the previous row's values. The existence check runs again for each
     * element after the earlier writes, so a vector holding the same AssetHandOverCode twice
     * inserts on the first pass and updates on the second. A null or empty vector writes nothing
     * and still returns true.
     */
    public boolean insertAssetHandoverCustomer(Vector<AssetHandoverDO> data) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                // Opening inside the try lets the finally block close the database whenever the
                // open succeeded, including after a failed statement.
                db = DatabaseHelper.openDataBase();
                // COUNT(*) always yields exactly one row, which is what simpleQueryForLong needs.
                // A result above zero means the code already exists.
                SQLiteStatement checkStatement = db.compileStatement("SELECT COUNT(*) from tblAssetHandOver where AssetHandOverCode =?");
                SQLiteStatement insertStatement = db.compileStatement("INSERT INTO tblAssetHandOver(AssetHandOverCode, AssetType, AssetId, CustomerCode, Status , RequestedQuantity, ApprovedQuantity, ShippedQuantity, CancelledQuantity,CustomerSignature,SalesmanSignature)" +
                        "VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement updateStatement = db.compileStatement("UPDATE tblAssetHandOver SET AssetType = ?, AssetId = ?, CustomerCode = ?,Status = ?,RequestedQuantity = ?, ApprovedQuantity =?, ShippedQuantity =?, CancelledQuantity =?,CustomerSignature=?,SalesmanSignature=? where  AssetHandOverCode =?");

                if (data != null && data.size() > 0) {

                    for (AssetHandoverDO obj : data) {
                        // Android's bindString rejects null with an IllegalArgumentException. A
                        // null code, type, id, customer code or status therefore stops the loop at
                        // that element, later elements are not written, and the method returns
                        // false.
                        checkStatement.bindString(1, obj.AssetHandOverCode);
                        long count = checkStatement.simpleQueryForLong();
                        // The update branch rewrites every column except the key.
                        if (count > 0) {
                            // do update
                            updateStatement.bindString(1, obj.AssetType);
                            updateStatement.bindString(2, obj.AssetId);
                            updateStatement.bindString(3, obj.CustomerCode);
                            updateStatement.bindString(4, obj.Status);
                            // Quantities are stored as doubles. The readers below cast them back
                            // to int, which truncates, so 2.9 reads back as 2.
                            updateStatement.bindDouble(5, obj.RequestedQuantity);
                            updateStatement.bindDouble(6, obj.ApprovedQuantity);
                            updateStatement.bindDouble(7, obj.ShippedQuantity);
                            updateStatement.bindDouble(8, obj.CancelledQuantity);
                            // Signatures are the only string fields guarded against null. Null or
                            // empty becomes "", so this path never stores SQL NULL in the
                            // signature columns. Comparing with "" ignoring case is the same as an
                            // emptiness test.
                            if (obj.CustomerSignature != null && !obj.CustomerSignature.equalsIgnoreCase(""))
                                updateStatement.bindString(9, obj.CustomerSignature);
                            else
                                updateStatement.bindString(9, "");
                            if (obj.SalesmanSignature != null && !obj.SalesmanSignature.equalsIgnoreCase(""))
                                updateStatement.bindString(10, obj.SalesmanSignature);
                            else
                                updateStatement.bindString(10, "");
                            // The key goes in position 11 because the WHERE placeholder comes
                            // after the ten SET placeholders. Every UPDATE position is therefore
                            // one lower than the same field's INSERT position.
                            updateStatement.bindString(11, obj.AssetHandOverCode);
                            updateStatement.execute();
                        } else {
                            // do insert
                            insertStatement.bindString(1, obj.AssetHandOverCode);
                            insertStatement.bindString(2, obj.AssetType);
                            insertStatement.bindString(3, obj.AssetId);
                            insertStatement.bindString(4, obj.CustomerCode);
                            insertStatement.bindString(5, obj.Status);
                            insertStatement.bindDouble(6, obj.RequestedQuantity);
                            insertStatement.bindDouble(7, obj.ApprovedQuantity);
                            insertStatement.bindDouble(8, obj.ShippedQuantity);
                            insertStatement.bindDouble(9, obj.CancelledQuantity);
                            if (obj.CustomerSignature != null && !obj.CustomerSignature.equalsIgnoreCase(""))
                                insertStatement.bindString(10, obj.CustomerSignature);
                            else
                                insertStatement.bindString(10, "");
                            if (obj.SalesmanSignature != null && !obj.SalesmanSignature.equalsIgnoreCase(""))
                                insertStatement.bindString(11, obj.SalesmanSignature);
                            else
                                insertStatement.bindString(11, "");
                            insertStatement.execute();
                        }
                    }
                }
                // The statements are released before the finally block closes the database.
                checkStatement.close();
                updateStatement.close();
                insertStatement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return true;
        }
    }

    /**
     * Single-object form of the upsert above, with the same SQL and bindings. The statements are
     * declared outside the try so that finally closes each one that was compiled, on both success
     * and failure. A null argument writes nothing and returns true.
     */
    public boolean insertAssetHandoverCustomer(AssetHandoverDO data) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement checkStatement = null;
            SQLiteStatement insertStatement = null;
            SQLiteStatement updateStatement = null;

            try {
                db = DatabaseHelper.openDataBase();
                checkStatement = db.compileStatement("SELECT COUNT(*) from tblAssetHandOver where AssetHandOverCode =?");
                insertStatement = db.compileStatement("INSERT INTO tblAssetHandOver(AssetHandOverCode, AssetType, AssetId, CustomerCode, Status , RequestedQuantity, ApprovedQuantity, ShippedQuantity, CancelledQuantity,CustomerSignature,SalesmanSignature)" +
                        "VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                updateStatement = db.compileStatement("UPDATE tblAssetHandOver SET AssetType = ?, AssetId = ?, CustomerCode = ?,Status = ?,RequestedQuantity = ?, ApprovedQuantity =?, ShippedQuantity =?, CancelledQuantity =?,CustomerSignature=?,SalesmanSignature=? where  AssetHandOverCode =?");

                if (data != null) {
                    // A null AssetHandOverCode makes bindString throw, so the call returns false
                    // without writing.
                    checkStatement.bindString(1, data.AssetHandOverCode);
                    long count = checkStatement.simpleQueryForLong();
                    if (count > 0) {
                        // do update
                        updateStatement.bindString(1, data.AssetType);
                        updateStatement.bindString(2, data.AssetId);
                        updateStatement.bindString(3, data.CustomerCode);
                        updateStatement.bindString(4, data.Status);
                        updateStatement.bindDouble(5, data.RequestedQuantity);
                        updateStatement.bindDouble(6, data.ApprovedQuantity);
                        updateStatement.bindDouble(7, data.ShippedQuantity);
                        updateStatement.bindDouble(8, data.CancelledQuantity);
                        if (data.CustomerSignature != null && !data.CustomerSignature.equalsIgnoreCase(""))
                            updateStatement.bindString(9, data.CustomerSignature);
                        else
                            updateStatement.bindString(9, "");
                        if (data.SalesmanSignature != null && !data.SalesmanSignature.equalsIgnoreCase(""))
                            updateStatement.bindString(10, data.SalesmanSignature);
                        else
                            updateStatement.bindString(10, "");
                        updateStatement.bindString(11, data.AssetHandOverCode);
                        updateStatement.execute();
                    } else {
                        // do insert
                        insertStatement.bindString(1, data.AssetHandOverCode);
                        insertStatement.bindString(2, data.AssetType);
                        insertStatement.bindString(3, data.AssetId);
                        insertStatement.bindString(4, data.CustomerCode);
                        insertStatement.bindString(5, data.Status);
                        insertStatement.bindDouble(6, data.RequestedQuantity);
                        insertStatement.bindDouble(7, data.ApprovedQuantity);
                        insertStatement.bindDouble(8, data.ShippedQuantity);
                        insertStatement.bindDouble(9, data.CancelledQuantity);
                        if (data.CustomerSignature != null && !data.CustomerSignature.equalsIgnoreCase(""))
                            insertStatement.bindString(10, data.CustomerSignature);
                        else
                            insertStatement.bindString(10, "");
                        if (data.SalesmanSignature != null && !data.SalesmanSignature.equalsIgnoreCase(""))
                            insertStatement.bindString(11, data.SalesmanSignature);
                        else
                            insertStatement.bindString(11, "");
                        insertStatement.execute();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (checkStatement != null) {
                    checkStatement.close();
                }
                if (insertStatement != null) {
                    insertStatement.close();
                }
                if (updateStatement != null) {
                    updateStatement.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return true;
        }
    }


    /**
     * Returns one object per row whose AssetId matches, in the order the cursor yields them. The
     * vector is never null: it is empty when nothing matches, or partly filled if an exception
     * occurs mid-read.
     */
    public Vector<AssetHandoverDO> getAllAssetDetailCustomers(String AssetId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<AssetHandoverDO> data = new Vector<AssetHandoverDO>();
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                // String.valueOf on a null String returns the text "null", so a null AssetId
                // searches for that literal instead of failing.
                cursor = db.rawQuery("SELECT * FROM tblAssetHandOver where AssetId = ?", new String[]{String.valueOf(AssetId)});

                // moveToFirst returns false on an empty result, which skips the do-while. Without
                // this check the first getString would run on an empty cursor.
                if (cursor.moveToFirst()) {

                    do {
                        AssetHandoverDO mAssetHandoverDO = new AssetHandoverDO();
                        mAssetHandoverDO.AssetHandOverCode = cursor.getString(0);
                        mAssetHandoverDO.AssetType = cursor.getString(1);
                        mAssetHandoverDO.AssetId = cursor.getString(2);
                        mAssetHandoverDO.CustomerCode = cursor.getString(3);
                        mAssetHandoverDO.Status = cursor.getString(4);
                        // The cast truncates toward zero, so a stored 3.0 becomes 3 and -1.5
                        // becomes -1.
                        mAssetHandoverDO.RequestedQuantity = (int) (cursor.getDouble(5));
                        mAssetHandoverDO.ApprovedQuantity = (int) (cursor.getDouble(6));
                        mAssetHandoverDO.ShippedQuantity = (int) (cursor.getDouble(7));
                        mAssetHandoverDO.CancelledQuantity = (int) (cursor.getDouble(8));
                        mAssetHandoverDO.CustomerSignature = cursor.getString(9);
                        mAssetHandoverDO.SalesmanSignature = cursor.getString(10);
                        data.add(mAssetHandoverDO);

                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            }
            return data;
        }
    }

    /**
     * Walks every row with this AssetId and keeps overwriting the same variable, so the last row
     * the cursor yields wins. The query has no ORDER BY, so which row that is depends on SQLite's
     * scan order. Returns null when nothing matches, or when the query fails before the first row
     * is read.
     */
    public AssetHandoverDO getAssetDetailCustomers(String AssetId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            AssetHandoverDO mAssetHandoverDO = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery("SELECT * FROM tblAssetHandOver where AssetId = ?", new String[]{String.valueOf(AssetId)});

                if (cursor.moveToFirst()) {

                    do {
                        mAssetHandoverDO = new AssetHandoverDO();
                        mAssetHandoverDO.AssetHandOverCode = cursor.getString(0);
                        mAssetHandoverDO.AssetType = cursor.getString(1);
                        mAssetHandoverDO.AssetId = cursor.getString(2);
                        mAssetHandoverDO.CustomerCode = cursor.getString(3);
                        mAssetHandoverDO.Status = cursor.getString(4);
                        mAssetHandoverDO.RequestedQuantity = (int) (cursor.getDouble(5));
                        mAssetHandoverDO.ApprovedQuantity = (int) (cursor.getDouble(6));
                        mAssetHandoverDO.ShippedQuantity = (int) (cursor.getDouble(7));
                        mAssetHandoverDO.CancelledQuantity = (int) (cursor.getDouble(8));
                        mAssetHandoverDO.CustomerSignature = cursor.getString(9);
                        mAssetHandoverDO.SalesmanSignature = cursor.getString(10);

                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            }
            return mAssetHandoverDO;
        }
    }

    /**
     * Same last-row-wins lookup, narrowed to rows matching both AssetId and CustomerCode. Returns
     * null when no row matches.
     */
    public AssetHandoverDO getAssetDetailCustomers(String AssetId, String CustomerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            AssetHandoverDO mAssetHandoverDO = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery("SELECT * FROM tblAssetHandOver where AssetId = ? and CustomerCode = ?", new String[]{String.valueOf(AssetId), String.valueOf(CustomerCode)});

                if (cursor.moveToFirst()) {

                    do {
                        mAssetHandoverDO = new AssetHandoverDO();
                        mAssetHandoverDO.AssetHandOverCode = cursor.getString(0);
                        mAssetHandoverDO.AssetType = cursor.getString(1);
                        mAssetHandoverDO.AssetId = cursor.getString(2);
                        mAssetHandoverDO.CustomerCode = cursor.getString(3);
                        mAssetHandoverDO.Status = cursor.getString(4);
                        mAssetHandoverDO.RequestedQuantity = (int) (cursor.getDouble(5));
                        mAssetHandoverDO.ApprovedQuantity = (int) (cursor.getDouble(6));
                        mAssetHandoverDO.ShippedQuantity = (int) (cursor.getDouble(7));
                        mAssetHandoverDO.CancelledQuantity = (int) (cursor.getDouble(8));
                        mAssetHandoverDO.CustomerSignature = cursor.getString(9);
                        mAssetHandoverDO.SalesmanSignature = cursor.getString(10);

                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            }
            return mAssetHandoverDO;
        }
    }

    /**
     * Returns the Status of the last matching row, or "" when none match or the query fails. It
     * can return null if the matching Status column holds SQL NULL, because getString returns null
     * for NULL.
     */
    public String getAssethandOverStatus(String CustomerCode, String AssetId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            String status = "";
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery("SELECT Status FROM tblAssetHandOver where CustomerCode = ? and AssetId =?", new String[]{String.valueOf(CustomerCode), String.valueOf(AssetId)});

                if (cursor.moveToFirst()) {

                    do {
                        status = cursor.getString(0);

                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            }
            return status;
        }
    }

    /**
     * Returns a two-element array holding {Status, AssetHandOverCode} from the last matching row.
     * The array itself is never null, but both entries stay null when no row matches.
     */
    public String[] getAssethandOverStatusCode(String CustomerCode, String AssetId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            String status[] = new String[2];
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                cursor = db
                        .rawQuery(
                                "SELECT Status, AssetHandOverCode FROM tblAssetHandOver where CustomerCode = ? and AssetId =?",
                                new String[]{String.valueOf(CustomerCode), String.valueOf(AssetId)});

                if (cursor.moveToFirst()) {
                    do {
                        // Both slots are filled from the same row, so the status and code always
                        // belong together.
                        status[0] = cursor.getString(0);
                        status[1] = cursor.getString(1);

                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            }
            return status;
        }
    }

    /**
     * Lists tblOfflineData ids of type 'Asset' with status 0 that do not yet appear as any
     * AssetHandOverCode, in ascending id order. For example, numberOfRecord = 3 ends the SQL with
     * "Limit 3" and returns at most three ids. SQLite treats a negative LIMIT as no upper bound.
     * Returns an empty list when nothing qualifies or the query fails.
     */
    public ArrayList<String> getArCode(int numberOfRecord) {
        synchronized (MyApplication.APP_DB_LOCK) {
            ArrayList<String> arList = new ArrayList<String>();
            Cursor cursor = null;
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                // numberOfRecord is an int, so concatenating it can only add digits and an
                // optional minus sign to the SQL. If any AssetHandOverCode in the table is NULL,
                // NOT IN evaluates to unknown for every id and no rows come back.
                cursor = db
                        .rawQuery(
                                "SELECT id from tblOfflineData " +
                                        "where  Type ='Asset' AND status = 0 AND id " +
                                        "NOT IN(SELECT AssetHandOverCode FROM tblAssetHandOver) " +
                                        "Order By id Limit " + numberOfRecord, null);
                if (cursor.moveToFirst()) {
                    do {
                        // Ids are read as strings whatever their column type, matching how
                        // AssetHandOverCode is bound elsewhere in this class.
                        arList.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }

            }
            return arList;
        }
    }
}
