package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreCrossMerchandisingSectionDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

public class KPIDA
{
    /**
     * Upserts one row per key of pItems, keyed by ItemCode, ItemType and ScoreUID. A null or empty
     * map writes nothing, but the database is still opened and closed.
     */
    public void insertUpdateItemLevelDetails(HashMap<String, Boolean> pItems, String pItemType,
                                             String customerPerfectStoreMonthlyScoreUID, String customerPerfectStoreMonthlyScoreId,
                                             String perfectStoreGroupKPIId, String perfectStoreGroupId)
    {
        // Held across open, queries and close, so database work in this class runs one call at a
        // time.
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            // The keys are copied first. Values are still looked up in pItems inside the loop, so
            // the map must not change in between.
            Vector<String> itemCodeList = new Vector<>();
            if (pItems != null && pItems.size() > 0)
            {
                for (String itemCode : pItems.keySet())
                {
                    itemCodeList.add(itemCode);
                }
            }

            try
            {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp WHERE ItemCode=? AND ItemType = ? AND CustomerPerfectStoreMonthlyScoreUID=? ");
                SQLiteStatement insertStatement = database.compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp(ExecutionId,CustomerPerfectStoreMonthlyScoreId,CustomerPerfectStoreMonthlyScoreUID,PerfectStoreGroupId,PerfectStoreGroupKPIId,PerfectStoreCrossMerchandisingSectionId,ItemCode,ItemType,IsAvailable,ExecutionValue) VALUES(?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp SET IsAvailable=? WHERE ItemType = ? AND  CustomerPerfectStoreMonthlyScoreUID = ? AND ItemCode=?");


                for (String itemCode : itemCodeList)
                {
                    // Prefixing "" turns a null argument into the text "null" rather than binding
                    // null, which bindString rejects. Each pass rebinds every placeholder, because
                    // a compiled statement keeps its previous bindings.
                    selectCount.bindString(1, "" + itemCode);
                    selectCount.bindString(2, "" + pItemType);
                    selectCount.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                    long countLong = selectCount.simpleQueryForLong();
                    // A count of 0 inserts with a fresh UUID as ExecutionId. Any other count
                    // updates only IsAvailable, so the ids from the first insert are kept.
                    if (countLong == 0)
                    {
                        insertStatement.bindString(1, "" + StringUtils.getUniqueUUID());
                        insertStatement.bindString(2, "" + customerPerfectStoreMonthlyScoreId);
                        insertStatement.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        insertStatement.bindString(4, "" + perfectStoreGroupId);
                        insertStatement.bindString(5, "" + perfectStoreGroupKPIId);
                        // Item rows leave the cross-merchandising section id and ExecutionValue
                        // empty. The section variant below fills column 6 instead.
                        insertStatement.bindString(6, "");
                        insertStatement.bindString(7, "" + itemCode);
                        insertStatement.bindString(8, "" + pItemType);
                        // The Boolean is stored as the text "true" or "false". A key mapped to
                        // null is stored as "null".
                        insertStatement.bindString(9, "" + pItems.get(itemCode));
                        insertStatement.bindString(10, "");
                        insertStatement.execute();
                    }
                    else
                    {
                        updateMonth.bindString(1, "" + pItems.get(itemCode));
                        updateMonth.bindString(2, "" + pItemType);
                        updateMonth.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        updateMonth.bindString(4, "" + itemCode);
                        updateMonth.execute();
                    }
                }
                insertStatement.close();
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                // Errors are written to the crash log with a timestamp and the method name. A
                // failure while writing the log is only printed, so this method never throws a
                // checked exception to its caller.
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String exceptionString = writer.toString();
                try
                {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " insertUpdateItemLevelDetails " + exceptionString);
                }
                catch (IOException pE)
                {
                    pE.printStackTrace();
                }
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }
    }

    /**
     * Upserts keyed by section id, ItemType and ScoreUID rather than by item code. The ItemCode
     * column holds the section's description, and IsAvailable holds IsActive. A null itemCodeList
     * fails inside the try and is only printed.
     */
    public void insertUpdateItemLevelDetailsForCrossMerchandising(String pItemType, String customerPerfectStoreMonthlyScoreUID,
                                                                  String customerPerfectStoreMonthlyScoreId, String perfectStoreGroupKPIId,
                                                                  String perfectStoreGroupId, Vector<PerfectStoreCrossMerchandisingSectionDO> itemCodeList)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;

            try
            {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp WHERE PerfectStoreCrossMerchandisingSectionId=? AND ItemType = ? AND CustomerPerfectStoreMonthlyScoreUID=? ");
                SQLiteStatement insertStatement = database.compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp(ExecutionId,CustomerPerfectStoreMonthlyScoreId,CustomerPerfectStoreMonthlyScoreUID,PerfectStoreGroupId,PerfectStoreGroupKPIId,PerfectStoreCrossMerchandisingSectionId,ItemCode,ItemType,IsAvailable,ExecutionValue) VALUES(?,?,?,?,?,?,?,?,?,?)");
                // An update also rewrites ItemCode, so a changed section description replaces the
                // stored one.
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp SET IsAvailable = ? ,ItemCode = ?  WHERE  CustomerPerfectStoreMonthlyScoreUID = ? AND PerfectStoreCrossMerchandisingSectionId=? AND ItemType = ?");


                for (PerfectStoreCrossMerchandisingSectionDO itemCode : itemCodeList)
                {
                    selectCount.bindString(1, "" + itemCode.PerfectStoreCrossMerchandisingSectionId);
                    selectCount.bindString(2, "" + pItemType);
                    selectCount.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);

                    long countLong = selectCount.simpleQueryForLong();
                    if (countLong == 0)
                    {
                        insertStatement.bindString(1, "" + StringUtils.getUniqueUUID());
                        insertStatement.bindString(2, "" + customerPerfectStoreMonthlyScoreId);
                        insertStatement.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        insertStatement.bindString(4, "" + perfectStoreGroupId);
                        insertStatement.bindString(5, "" + perfectStoreGroupKPIId);
                        insertStatement.bindString(6, "" + itemCode.PerfectStoreCrossMerchandisingSectionId);
                        insertStatement.bindString(7, "" + itemCode.SectionDescription);
                        insertStatement.bindString(8, "" + pItemType);
                        insertStatement.bindString(9, "" + itemCode.IsActive);
                        insertStatement.bindString(10, "");
                        insertStatement.execute();
                    }
                    else
                    {
                        updateMonth.bindString(1, "" + itemCode.IsActive);
                        updateMonth.bindString(2, "" + itemCode.SectionDescription);
                        updateMonth.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        updateMonth.bindString(4, "" + itemCode.PerfectStoreCrossMerchandisingSectionId);
                        updateMonth.bindString(5, "" + pItemType);
                        updateMonth.execute();
                    }
                }
                insertStatement.close();
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }

    }

    /**
     * Only rows with a matching cross-merchandising section are returned, because of the inner
     * join. A file in tblUserFile is attached when RefAppId is the score UID and FileType equals
     * the section id. Each matching file yields its own row, and IFNULL makes imagePath "" when
     * there is none.
     */
    public Vector<PerfectStoreCrossMerchandisingSectionDO> getItemLevelDetailsForCrossMerchandising(String pCustomerPerfectStoreMonthlyScoreUId,
                                                                                                    String perfectStoreGroupKPIId)

    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            Vector<PerfectStoreCrossMerchandisingSectionDO> vItemCode = new Vector<>();
            Cursor cursor = null;
            int index = 0;
            try
            {

                String sQuery = "select CSMKPI.PerfectStoreCrossMerchandisingSectionId,CSMKPI.PerfectStoreGroupId,TCM.Section,TCM.SectionDescription, \n" +
                        "CSMKPI.PerfectStoreGroupKPIId,CSMKPI.IsAvailable,IFNULL(TUF.FilePath,'') from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CSMKPI\n" +
                        "inner join tblPerfectStoreCrossMerchandisingSection TCM on TCM.PerfectStoreCrossMerchandisingSectionId=CSMKPI.PerfectStoreCrossMerchandisingSectionId\n" +
                        "LEFT join tblUserFile TUF on TUF.RefAppId=CSMKPI.CustomerPerfectStoreMonthlyScoreUID AND CSMKPI.PerfectStoreCrossMerchandisingSectionId=TUF.FileType  where CSMKPI.CustomerPerfectStoreMonthlyScoreUID=?\n" +
                        " AND CSMKPI.PerfectStoreGroupKPIId=?";

                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery(sQuery, new String[]{"" + pCustomerPerfectStoreMonthlyScoreUId, "" + perfectStoreGroupKPIId});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        PerfectStoreCrossMerchandisingSectionDO perfectStoreCrossMerchandisingSectionDO = new PerfectStoreCrossMerchandisingSectionDO();
                        // Reads follow the SELECT column order through a running index. Adding or
                        // moving a column in the query shifts every field after it.
                        perfectStoreCrossMerchandisingSectionDO.PerfectStoreCrossMerchandisingSectionId = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.PerfectStoreGroupId = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.Section = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.SectionDescription = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.PerfectStoreGroupKPIId = cursor.getString(index++);
                        // IsAvailable was written as Boolean text, so it is read back as a string
                        // through StringUtils.getBoolean.
                        perfectStoreCrossMerchandisingSectionDO.IsActive  = StringUtils.getBoolean(cursor.getString(index++));
                        perfectStoreCrossMerchandisingSectionDO.imagePath  = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.CustomerPerfectStoreMonthlyScoreUID = pCustomerPerfectStoreMonthlyScoreUId;
                        // The index is reset so the next row starts again at column 0.
                        index = 0;
                        vItemCode.add(perfectStoreCrossMerchandisingSectionDO);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
                if(cursor!=null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            // Empty when nothing matches or when the query failed.
            return vItemCode;
        }
    }

    /**
     * Upsert keyed by ScoreId, ScoreUID and GroupKPIId. The row id comes from the caller, not from
     * a generated UUID.
     */
    public void insertUpdateCustomerPerfectStoreMonthlyKPIScore(CustomerPerfectStoreMonthlyKPIScoreDO customerPerfectStoreMonthlyKPIScoreDO)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            try
            {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyKPIScore WHERE CustomerPerfectStoreMonthlyScoreId = ? AND CustomerPerfectStoreMonthlyScoreUID=? AND PerfectStoreGroupKPIId=? ");
                SQLiteStatement insertStatement = database.compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyKPIScore(CustomerPerfectStoreMonthlyKPIScoreId,CustomerPerfectStoreMonthlyScoreId,CustomerPerfectStoreMonthlyScoreUID,PerfectStoreGroupKPIId,Target,SoSTotal,SoSActual,Actual,Cutoff,MaxPoints,ActualPoints) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyKPIScore SET SoSActual=?,Actual=?,ActualPoints=?,SoSTotal=? WHERE CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID =? AND PerfectStoreGroupKPIId=? ");


                selectCount.bindString(1, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId);
                selectCount.bindString(2, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                selectCount.bindString(3, "" + customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId);
                long countLong = selectCount.simpleQueryForLong();
                // An existing row gets only its actual and SoS values refreshed. Target, Cutoff
                // and MaxPoints keep the values from the first insert.
                if (countLong != 0)
                {
                    updateMonth.bindString(1, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSActual);
                    updateMonth.bindString(2, "" + customerPerfectStoreMonthlyKPIScoreDO.Actual);
                    updateMonth.bindString(3, "" + customerPerfectStoreMonthlyKPIScoreDO.ActualPoints);
                    updateMonth.bindString(4, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSTotal);
                    updateMonth.bindString(5, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId);
                    updateMonth.bindString(6, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                    updateMonth.bindString(7, "" + customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId);
                    updateMonth.execute();
                }
                else
                {
                    insertStatement.bindString(1, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyKPIScoreId);
                    insertStatement.bindString(2, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId);
                    insertStatement.bindString(3, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                    insertStatement.bindString(4, "" + customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId);
                    insertStatement.bindString(5, "" + customerPerfectStoreMonthlyKPIScoreDO.Target);
                    insertStatement.bindString(6, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSTotal);
                    insertStatement.bindString(7, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSActual);
                    insertStatement.bindString(8, "" + customerPerfectStoreMonthlyKPIScoreDO.Actual);
                    insertStatement.bindString(9, "" + customerPerfectStoreMonthlyKPIScoreDO.Cutoff);
                    insertStatement.bindString(10, "" + customerPerfectStoreMonthlyKPIScoreDO.MaxPoints);
                    insertStatement.bindString(11, "" + customerPerfectStoreMonthlyKPIScoreDO.ActualPoints);
                    insertStatement.execute();
                }
                insertStatement.close();
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String exceptionString = writer.toString();
                try
                {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " insertUpdateCustomerPerfectStoreMonthlyKPIScore " + exceptionString);
                }
                catch (IOException pE)
                {
                    pE.printStackTrace();
                }
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }
    }

    /**
     * Shares the class-wide lock. Because the lock is reentrant, calling this while already
     * holding APP_DB_LOCK does not block.
     */
    private void insertUpdateCustomerPerfectStoreMonthlyScore(double score, String customerPerfectStoreMonthlyScoreId, SQLiteDatabase pDatabase)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            try
            {
                SQLiteDatabase database = pDatabase;
                // Reuses the caller's connection when it is still open, and opens one only
                // otherwise.
                if (database == null || !database.isOpen())
                    database = DatabaseHelper.openDataBase();


                // Adds the score to the text column AchievedTarget by casting it to double,
                // adding, and casting back to float. Example: stored '12.5' plus a score of 3.0
                // gives 15.5. The row is picked by UserCode matching the second argument.
                SQLiteStatement updateMonth = database.compileStatement("update tblUsers set AchievedTarget=Cast((Cast(AchievedTarget as double)+?) as float) where UserCode=?");
                updateMonth.bindDouble(1, score);
                updateMonth.bindString(2, customerPerfectStoreMonthlyScoreId);
                updateMonth.execute();
                updateMonth.close();
            }
            catch (Exception pE)
            {
                pE.printStackTrace();
            }
        }
    }

    /**
     * This method only updates. When no row matches the ScoreId, ScoreUID and PerfectStoreGroupId,
     * nothing is written.
     */
    public void insertUpdateCustomerPerfectStoreMonthlyScore(CustomerPerfectStoreMonthlyScoreDO customerPerfectStoreMonthlyScoreDO, float pTargetTotal, float score)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            try
            {
                database = DatabaseHelper.openDataBase();
                boolean isPerfectStore = false;
                // Both values must be positive before dividing. A zero target would otherwise
                // divide by zero, and a zero or negative score always leaves isPerfectStore false.
                if (score > 0 && pTargetTotal > 0)
                {
                    // Example: score 40 and target 50 give 80.0, which counts as a perfect store.
                    // A score of 39.9 gives 79.8, which does not.
                    float percentage = (score / pTargetTotal) * 100;
                    if (percentage >= 80)
                    {
                        isPerfectStore = true;
                    }
                }

                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyScore WHERE CustomerPerfectStoreMonthlyScoreId = ? AND CustomerPerfectStoreMonthlyScoreUID=? AND PerfectStoreGroupId=? ");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyScore SET Score=?,isPerfectStore=?,Status=? WHERE CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID =? AND PerfectStoreGroupId=? ");


                selectCount.bindString(1, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreId);
                selectCount.bindString(2, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                selectCount.bindString(3, "" + customerPerfectStoreMonthlyScoreDO.PerfectStoreGroupId);
                long countLong = selectCount.simpleQueryForLong();
                if (countLong != 0)
                {
                    // The float is stored as its Java text, for example "40.0". isPerfectStore is
                    // stored as "true" or "false".
                    updateMonth.bindString(1, "" + score);
                    updateMonth.bindString(2, "" + isPerfectStore);
                    // Every successful update resets Status to the un-upload constant, whatever it
                    // was before.
                    updateMonth.bindString(3, "" + AppConstants.PERFECT_STORE_UN_UPLOAD_STATUS);
                    updateMonth.bindString(4, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreId);
                    updateMonth.bindString(5, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                    updateMonth.bindString(6, "" + customerPerfectStoreMonthlyScoreDO.PerfectStoreGroupId);
                    updateMonth.execute();
                }
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String exceptionString = writer.toString();
                try
                {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " insertUpdateCustomerPerfectStoreMonthlyScore " + exceptionString);
                }
                catch (IOException pE)
                {
                    pE.printStackTrace();
                }
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }
    }

    /**
     * Returns NPD items of the sales org, with the org matched case-insensitively, whose validity
     * range contains today. The range is inclusive at both ends and compared by day only. Because
     * date('now') is UTC in SQLite, the day boundary follows UTC rather than device time.
     */
    public HashMap<String, ProductDO> getNPDItems(String pSalesOrganizationCode)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            HashMap<String, ProductDO> vNPDItems = new HashMap<>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try
            {
                String sQuery = "select ItemCode from tblNPDItems US where ItemType='NPD' AND SalesOrgCode=? COLLATE NOCASE AND " +
                        " date('now') BETWEEN strftime('%Y-%m-%d',  US.ValidFrom) AND strftime('%Y-%m-%d',US.ValidTo)";

                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery(sQuery, new String[]{"" + pSalesOrganizationCode});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        ProductDO productDO = new ProductDO();
                        productDO.SKU = cursor.getString(0);
                        // The map is keyed by SKU, so duplicate item codes collapse into one
                        // entry.
                        vNPDItems.put(productDO.SKU,productDO);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
                if(cursor!=null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            // Empty when nothing is valid today or when the query failed.
            return vNPDItems;
        }
    }

}
