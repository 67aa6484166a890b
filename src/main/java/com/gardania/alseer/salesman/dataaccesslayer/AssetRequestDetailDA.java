/*
 * Reads and writes asset request headers and their per-asset-type detail lines in the local SQLite
 * database, and picks the next asset request code waiting in the offline data table. Every method
 * takes MyApplication.APP_DB_LOCK, opens the database through DatabaseHelper and closes it in a
 * finally block, so no connection is held between calls. Writes are upserts: a COUNT(*) query on
 * the key decides whether a row is updated or inserted. Write methods report failure by returning
 * false, while read methods print the error and return whatever rows were collected, possibly an
 * empty Vector.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AssetHeaderDO;
import com.gardania.alseer.salesman.dataobject.AssetRequestDetailsDO;

import java.util.Vector;

/**
 * Has no fields, so one instance can be shared; concurrency is handled by the global lock taken
 * inside each method.
 */
public class AssetRequestDetailDA {
    /**
     * Upserts each header keyed by ArCode with three statements compiled once and rebound for
     * every element. Rows are written one at a time without a transaction, so if an element fails,
     * the rows already written stay and the method returns false. A null or empty Vector writes
     * nothing and returns true.
     */
    public boolean insertAssetCustomer(Vector<AssetHeaderDO> isocs) {

        // Holding the shared lock for the whole open, write and close cycle makes other code that
        // synchronizes on the same object wait instead of opening or closing the database
        // mid-operation.
        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase database = null;
            try {

                database = DatabaseHelper.openDataBase();

                SQLiteStatement sqlExsist = database
                        .compileStatement("SELECT COUNT(*) from tblAssetRequestHeader where ArCode =?");
                SQLiteStatement sqlInsert = database
                        .compileStatement("INSERT INTO tblAssetRequestHeader(ArCode, OrgCode, CustomerCode, UserCode, RequestedDate, ArStatus)VALUES(?,?,?,?,?,?)");
                SQLiteStatement sqlUpdate = database
                        .compileStatement("UPDATE tblAssetRequestHeader SET OrgCode = ?, CustomerCode = ?, UserCode =?, RequestedDate =?, ArStatus =? where  ArCode =?");

                if (isocs != null && isocs.size() > 0) {

                    for (AssetHeaderDO isoc : isocs) {

                        // Every parameter of the statement in use is rebound on each pass, so no
                        // value carries over from the previous element. bindString rejects null
                        // with an exception, so a header with a null field ends in the catch and a
                        // false result.
                        sqlExsist.bindString(1, isoc.ArCode);
                        // The count decides the branch: 1 for an existing ArCode takes the update
                        // path, 0 inserts a new row.
                        if (sqlExsist.simpleQueryForLong() > 0) {
                            sqlUpdate.bindString(1, isoc.OrgCode);
                            sqlUpdate.bindString(2, isoc.CustomerCode);
                            sqlUpdate.bindString(3, isoc.UserCode);
                            sqlUpdate.bindString(4, isoc.RequestedDate);
                            sqlUpdate.bindString(5, isoc.ArStatus);
                            // ArCode is bound sixth here because it feeds the WHERE clause after
                            // the five SET values, unlike the insert where it comes first.
                            sqlUpdate.bindString(6, isoc.ArCode);
                            sqlUpdate.execute();
                        } else {
                            sqlInsert.bindString(1, isoc.ArCode);
                            sqlInsert.bindString(2, isoc.OrgCode);
                            sqlInsert.bindString(3, isoc.CustomerCode);
                            sqlInsert.bindString(4, isoc.UserCode);
                            sqlInsert.bindString(5, isoc.RequestedDate);
                            sqlInsert.bindString(6, isoc.ArStatus);
                            sqlInsert.execute();

                        }
                    }
                }
                sqlExsist.close();
                sqlUpdate.close();
                sqlInsert.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The null check covers openDataBase throwing before the variable is assigned.
                if (database != null)
                    database.close();
            }
            return true;
        }
    }

    /**
     * Single-record form of the header upsert with the same SQL and binding order; a null argument
     * writes nothing yet still returns true.
     */
    public boolean insertAssetCustomer(AssetHeaderDO isoc) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase database = null;
            try {

                database = DatabaseHelper.openDataBase();

                SQLiteStatement sqlExsist = database
                        .compileStatement("SELECT COUNT(*) from tblAssetRequestHeader where ArCode =?");
                SQLiteStatement sqlInsert = database
                        .compileStatement("INSERT INTO tblAssetRequestHeader(ArCode, OrgCode, CustomerCode, UserCode, RequestedDate, ArStatus)VALUES(?,?,?,?,?,?)");
                SQLiteStatement sqlUpdate = database
                        .compileStatement("UPDATE tblAssetRequestHeader SET OrgCode = ?, CustomerCode = ?, UserCode =?, RequestedDate =?, ArStatus =? where  ArCode =?");

                if (isoc != null) {

                    sqlExsist.bindString(1, isoc.ArCode);
                    if (sqlExsist.simpleQueryForLong() > 0) {
                        sqlUpdate.bindString(1, isoc.OrgCode);
                        sqlUpdate.bindString(2, isoc.CustomerCode);
                        sqlUpdate.bindString(3, isoc.UserCode);
                        sqlUpdate.bindString(4, isoc.RequestedDate);
                        sqlUpdate.bindString(5, isoc.ArStatus);
                        sqlUpdate.bindString(6, isoc.ArCode);
                        sqlUpdate.execute();
                    } else {
                        sqlInsert.bindString(1, isoc.ArCode);
                        sqlInsert.bindString(2, isoc.OrgCode);
                        sqlInsert.bindString(3, isoc.CustomerCode);
                        sqlInsert.bindString(4, isoc.UserCode);
                        sqlInsert.bindString(5, isoc.RequestedDate);
                        sqlInsert.bindString(6, isoc.ArStatus);
                        sqlInsert.execute();

                    }

                }
                sqlExsist.close();
                sqlUpdate.close();
                sqlInsert.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null)
                    database.close();
            }
            return true;
        }
    }

    /**
     * Upserts detail lines keyed by the pair ArCode and AssetTypeCode, so one request holds at
     * most one line per asset type through this method. If a pair repeats within the Vector, the
     * second element updates the row the first inserted, leaving the last element's values.
     */
    public boolean insertAssetDetailCustomer(Vector<AssetRequestDetailsDO> isocs) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase database = null;
            try {

                database = DatabaseHelper.openDataBase();

                SQLiteStatement sqlExsist = database
                        .compileStatement("SELECT COUNT(*) from tblAssetRequestDetail where ArCode =? and AssetTypeCode = ?");
                SQLiteStatement sqlInsert = database
                        .compileStatement("INSERT INTO tblAssetRequestDetail(ArCode, AssetTypeCode, RequestedQuantity, ApprovedQuantity, CancelledQuantity)VALUES(?,?,?,?,?)");
                SQLiteStatement sqlUpdate = database
                        .compileStatement("UPDATE tblAssetRequestDetail SET AssetTypeCode = ?, RequestedQuantity = ?, ApprovedQuantity =?, CancelledQuantity =?  where  ArCode =? and AssetTypeCode = ?");

                if (isocs != null && isocs.size() > 0) {

                    for (AssetRequestDetailsDO isoc : isocs) {

                        sqlExsist.bindString(1, isoc.ArCode);
                        sqlExsist.bindString(2, isoc.AssetType);
                        // Both key parts must match; a line with the same ArCode but another asset
                        // type counts as 0 and is inserted as a separate row.
                        if (sqlExsist.simpleQueryForLong() > 0) {
                            // The SET list repeats AssetType, which is the same value bound to the
                            // WHERE clause, so the key pair itself never changes through this
                            // update.
                            sqlUpdate.bindString(1, isoc.AssetType);
                            // RequestedQuantity is bound as a double while approved and cancelled
                            // quantities are bound as strings, matching how
                            // getAllAssetDetailCustomers reads them back.
                            sqlUpdate.bindDouble(2, isoc.RequestedQuantity);
                            sqlUpdate.bindString(3, isoc.ApprovedQuantity);
                            sqlUpdate.bindString(4, isoc.CancelledQuantity);
                            sqlUpdate.bindString(5, isoc.ArCode);
                            sqlUpdate.bindString(6, isoc.AssetType);
                            sqlUpdate.execute();
                        } else {
                            sqlInsert.bindString(1, isoc.ArCode);
                            sqlInsert.bindString(2, isoc.AssetType);
                            sqlInsert.bindDouble(3, isoc.RequestedQuantity);
                            sqlInsert.bindString(4, isoc.ApprovedQuantity);
                            sqlInsert.bindString(5, isoc.CancelledQuantity);
                            sqlInsert.execute();

                        }
                    }
                }
                sqlExsist.close();
                sqlUpdate.close();
                sqlInsert.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null)
                    database.close();
            }
            return true;
        }
    }

    /**
     * Returns every detail line of one request in the order SQLite yields them. Any exception is
     * printed and the method returns the rows read so far, which is an empty Vector if the query
     * itself failed.
     */
    public Vector<AssetRequestDetailsDO> getAllAssetDetailCustomers(String arCode) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AssetRequestDetailsDO> assetRequestDetailsDO = new Vector<>();

            SQLiteDatabase database = null;
            Cursor cursor = null;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT * FROM tblAssetRequestDetail where ArCode = ?";
                cursor = database.rawQuery(selectQuery, new String[]{arCode});

                if (cursor.moveToFirst()) {
                    do {
                        AssetRequestDetailsDO assetDo = new AssetRequestDetailsDO();

                        // Columns are read by position, so this relies on the table's columns
                        // being ordered ArCode, AssetTypeCode, RequestedQuantity,
                        // ApprovedQuantity, CancelledQuantity, the same order the insert statement
                        // names them.
                        assetDo.ArCode = cursor.getString(0);
                        assetDo.AssetType = cursor.getString(1);
                        // The cast truncates toward zero: a stored 2.9 becomes 2 and -1.5 becomes
                        // -1, so fractional requested quantities are lost on reading.
                        assetDo.RequestedQuantity = (int) cursor.getDouble(2);
                        assetDo.ApprovedQuantity = cursor.getString(3);
                        assetDo.CancelledQuantity = cursor.getString(4);

                        assetRequestDetailsDO.add(assetDo);
                    } while (cursor.moveToNext());


                    // The cursor is closed again in finally only if still open, so closing it here
                    // does not lead to a second close.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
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
            return assetRequestDetailsDO;
        }
    }

    /**
     * Loads every header row with no filter; an empty table or a failed query yields an empty
     * Vector rather than null.
     */
    public Vector<AssetHeaderDO> getAllAssetCustomers() {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AssetHeaderDO> assethHeaderDO = new Vector<>();

            SQLiteDatabase database = null;
            Cursor cursor = null;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT * FROM tblAssetRequestHeader";
                cursor = database.rawQuery(selectQuery, null);

                if (cursor.moveToFirst()) {
                    do {
                        AssetHeaderDO asset = new AssetHeaderDO();
                        // Positions follow the header insert order: ArCode, OrgCode, CustomerCode,
                        // UserCode, RequestedDate, ArStatus.
                        asset.ArCode = cursor.getString(0);
                        asset.OrgCode = cursor.getString(1);
                        asset.CustomerCode = cursor.getString(2);
                        asset.UserCode = cursor.getString(3);
                        asset.RequestedDate = cursor.getString(4);
                        asset.ArStatus = cursor.getString(5);
                        assethHeaderDO.add(asset);

                    } while (cursor.moveToNext());


                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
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
            return assethHeaderDO;
        }
    }

    /**
     * Same mapping as the unfiltered overload, but only rows whose CustomerCode equals the
     * argument are returned.
     */
    public Vector<AssetHeaderDO> getAllAssetCustomers(String contractCode) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AssetHeaderDO> assethHeaderDO = new Vector<>();

            SQLiteDatabase database = null;
            Cursor cursor = null;

            try {
                database = DatabaseHelper.openDataBase();
                String selectQuery = "SELECT * FROM tblAssetRequestHeader where CustomerCode = ?";
                cursor = database.rawQuery(selectQuery, new String[]{contractCode});

                if (cursor.moveToFirst()) {
                    do {
                        AssetHeaderDO asset = new AssetHeaderDO();
                        asset.ArCode = cursor.getString(0);
                        asset.OrgCode = cursor.getString(1);
                        asset.CustomerCode = cursor.getString(2);
                        asset.UserCode = cursor.getString(3);
                        asset.RequestedDate = cursor.getString(4);
                        asset.ArStatus = cursor.getString(5);
                        assethHeaderDO.add(asset);

                    } while (cursor.moveToNext());


                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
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
            return assethHeaderDO;
        }
    }


    /**
     * Picks the lowest id, by the id column's ordering, of an Asset entry in tblOfflineData with
     * status 0 whose id does not yet appear as an ArCode in tblAssetHeader. Returns an empty
     * string when no such row exists or the query fails, so callers must test for an empty result.
     */
    public String getArCode() {

        synchronized (MyApplication.APP_DB_LOCK) {

            String arCode = "";

            SQLiteDatabase database = null;
            Cursor cursor = null;


            try {
                database = DatabaseHelper.openDataBase();
                // The NOT IN subquery skips ids already present in tblAssetHeader, so a code is
                // offered only until a header with that ArCode is stored there.
                String selectQuery = "SELECT id from tblOfflineData where  Type ='Asset' AND status = 0 AND id NOT IN(SELECT ArCode FROM tblAssetHeader) Order By id Limit 1";
                cursor = database.rawQuery(selectQuery, null);

                // LIMIT 1 makes this loop run at most once; without it the last row read would
                // win.
                if (cursor.moveToFirst()) {
                    do {
                        arCode = cursor.getString(0);

                    } while (cursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both resources are released here on success and failure alike, since this method
                // has no close inside the try.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
            return arCode;
        }
    }
}
