/*
 * Stores and reads sync status rows in tblSyncStatus, one per site, journey date and action name.
 * Each method holds MyApplication.APP_DB_LOCK for its whole body, opens the database through
 * DatabaseHelper and closes every statement, cursor and the database in finally, so no handle
 * outlives a call. Reads take columns by position in the same order the insert writes them: UUid,
 * siteId, journeyDate, syncStatus, actionName. Errors are printed and become false, an empty list
 * or null rather than being thrown.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.SyncStatusDO;

import java.util.Vector;

/**
 * Holds no fields; all state lives in the database, so one instance can serve any caller.
 */
public class SyncStatusDA
{
    /**
     * Writes a row keyed by siteId, journeyDate and actionName, updating it if one exists and
     * inserting it otherwise. Returns true when the write ran and false on any exception.
     */
    public boolean insertUpdateSyncStatus(SyncStatusDO statusDO)
    {
        // Keeps the count and the following write together among callers of this lock, so two such
        // callers cannot both see a count of 0 and both insert the same key.
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase db = null;
            SQLiteStatement checkStatementSMT = null;
            SQLiteStatement insertStatementSMT = null;
            SQLiteStatement upDateStatementSMT = null;
            try
            {
                db = DatabaseHelper.openDataBase();

                // All three statements are compiled before the check, though only one of update or
                // insert runs.
                checkStatementSMT = db
                        .compileStatement("SELECT Count(*) from tblSyncStatus WHERE siteId =? and journeyDate =? and actionName =?");

                insertStatementSMT = db
                        .compileStatement("INSERT INTO tblSyncStatus(UUid, siteId, journeyDate, syncStatus, actionName) VALUES(?,?,?,?,?)");

                upDateStatementSMT = db
                        .compileStatement("UPDATE tblSyncStatus SET syncStatus = ? WHERE siteId =? and journeyDate =? and actionName =?");

                // bindString rejects null, so a null siteId, journeyDate, actionName or syncStatus
                // lands in the catch and the method returns false with nothing written.
                checkStatementSMT.bindString(1, statusDO.siteId);
                checkStatementSMT.bindString(2, statusDO.journeyDate);
                checkStatementSMT.bindString(3, statusDO.actionName);
                long count = checkStatementSMT.simpleQueryForLong();
                // Example: a row already exists for the key, so count is 1 and only its syncStatus
                // changes while its stored UUid stays. With count 0 a new row is inserted carrying
                // statusDO.UUid.
                if (count > 0)
                {
                    upDateStatementSMT.bindString(1, statusDO.syncStatus);
                    upDateStatementSMT.bindString(2, statusDO.siteId);
                    upDateStatementSMT.bindString(3, statusDO.journeyDate);
                    upDateStatementSMT.bindString(4, statusDO.actionName);
                    upDateStatementSMT.execute();
                }
                else
                {
                    insertStatementSMT.bindString(1, statusDO.UUid);
                    insertStatementSMT.bindString(2, statusDO.siteId);
                    insertStatementSMT.bindString(3, statusDO.journeyDate);
                    insertStatementSMT.bindString(4, statusDO.syncStatus);
                    insertStatementSMT.bindString(5, statusDO.actionName);
                    insertStatementSMT.executeInsert();
                }
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
            finally
            {
                // Runs after the return value is chosen on both paths; statements are closed
                // before the database they were compiled on.
                if (checkStatementSMT != null)
                {
                    checkStatementSMT.close();
                }
                if (upDateStatementSMT != null)
                {
                    upDateStatementSMT.close();
                }
                if (insertStatementSMT != null)
                {
                    insertStatementSMT.close();
                }
                if (db != null)
                {
                    db.close();
                }
            }
        }
    }

    /**
     * Returns every row for the given journey date across all sites and actions, in query order.
     * The vector is empty both when nothing matches and when the query fails.
     */
    public Vector<SyncStatusDO> getAllSyncStatus(String journeyDate)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            Vector<SyncStatusDO> syncStatusList = new Vector<SyncStatusDO>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try
            {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery("SELECT * FROM tblSyncStatus WHERE journeyDate = ?",
                        new String[] { journeyDate });

                if (cursor.moveToFirst())
                {
                    do
                    {
                        SyncStatusDO sstatusDO = new SyncStatusDO();
                        // Positional indexes rely on SELECT * returning the columns in table
                        // order.
                        sstatusDO.UUid = cursor.getString(0);
                        sstatusDO.siteId = cursor.getString(1);
                        sstatusDO.journeyDate = cursor.getString(2);
                        sstatusDO.syncStatus = cursor.getString(3);
                        sstatusDO.actionName = cursor.getString(4);
                        syncStatusList.add(sstatusDO);
                    }
                    while (cursor.moveToNext());

                    // Closing and nulling here lets the finally block skip the cursor; finally
                    // still closes it when there were no rows or an exception was thrown.
                    if (cursor != null && !cursor.isClosed())
                    {
                        cursor.close();
                        cursor = null;
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                    cursor = null;
                }

                if (db != null)
                {
                    db.close();
                    db = null;
                }

            }

            return syncStatusList;
        }
    }

    // Site, journey date and action name are used in the query; the last matching row is returned.
    public SyncStatusDO getSyncStatus(String siteId, String journeyDate, String actionName)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            // Stays null when no row matches or the query fails.
            SyncStatusDO sstatusDO = null;
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try
            {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery("SELECT * FROM tblSyncStatus WHERE siteId = ? and journeyDate = ? and actionName = ?",
                        new String[] { siteId, journeyDate, actionName });

                // When several rows share the key, each pass builds a fresh object and replaces
                // the previous one.
                if (cursor.moveToFirst())
                {
                    do
                    {
                        sstatusDO = new SyncStatusDO();
                        sstatusDO.UUid = cursor.getString(0);
                        sstatusDO.siteId = cursor.getString(1);
                        sstatusDO.journeyDate = cursor.getString(2);
                        sstatusDO.syncStatus = cursor.getString(3);
                        sstatusDO.actionName = cursor.getString(4);

                    }
                    while (cursor.moveToNext());
                    if (cursor != null && !cursor.isClosed())
                    {
                        cursor.close();
                        cursor = null;
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                // Covers the no-row and exception paths, where the early close inside the try did
                // not run.
                if (cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                    cursor = null;
                }

                // Closed after the cursor, since the cursor reads through this database.
                if (db != null)
                {
                    db.close();
                    db = null;
                }

            }

            return sstatusDO;
        }
    }
}
