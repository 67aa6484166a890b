package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.Vector;

/**
 * Read and write helpers for perfect-store KPI tables. Every method holds
 * MyApplication.APP_DB_LOCK for its whole run and opens and closes its own database handle, so
 * calls from different threads run one after another.
 */
public class KPIDA{

    /**
     * Returns the sub-channel name for a code, matched without regard to case. It returns "" when
     * no row matches, and the code itself when the stored name is null or empty. Exceptions are
     * printed and swallowed, which also yields "".
     */
    public String getSubChannelName(String code) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            String Name = "";
            try {
                mDatabase = DatabaseHelper.openDataBase();


                // String.valueOf turns a null code into the text "null", so the bind argument is
                // never null.
                dbCursor = mDatabase.rawQuery("SELECT NAME from tblSubChannel where COde=? collate nocase", new String[]{String.valueOf(code)});


                if (dbCursor.moveToNext()) {
                    if (!TextUtils.isEmpty(dbCursor.getString(0))) {
                        Name = dbCursor.getString(0);
                    } else {
                        Name = code;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                // The handle is closed even after an exception, so the next caller under the lock
                // opens a fresh one.
                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return Name;
        }
    }

    /**
     * Returns the item codes stored for one score id, score UID and item type. The map is used as
     * a set: every value is true, and duplicate codes collapse to one key. If nothing matches or
     * the query fails, the map is empty.
     */
    public HashMap<String,Boolean> getCustomerMonthlyItemDetailsOnItemType(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Boolean > vector=new HashMap<String,Boolean>();

            try {
                mDatabase = DatabaseHelper.openDataBase();

                dbCursor = mDatabase.rawQuery("select ItemCode from tblCustomerPerfectStoreMonthlyUniqueItems Where CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID=? AND ItemType=?",
                        new String[]{String.valueOf(scoreId), String.valueOf(scoreUid), String.valueOf(ItemType)});

                if (dbCursor.moveToFirst()) {

                    do {
                        vector.put(dbCursor.getString(0), true);
                    } while (dbCursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return vector;
        }
    }


    /**
     * Like the monthly lookup, but each value is the row's IsAvailable flag as converted by
     * StringUtils.getBoolean. If a code appears more than once, the last row read wins.
     */
    public HashMap<String,Boolean> getCustomerDailyBasisItemDetailsOnItemType(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Boolean > vector=new HashMap<String,Boolean>();

            try {
                mDatabase = DatabaseHelper.openDataBase();

                dbCursor = mDatabase.rawQuery("select ItemCode,IsAvailable from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp Where CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID=? AND ItemType=?",
                        new String[]{String.valueOf(scoreId), String.valueOf(scoreUid), String.valueOf(ItemType)});

                if (dbCursor.moveToFirst()) {

                    do {
                        vector.put(dbCursor.getString(0), StringUtils.getBoolean(dbCursor.getString(1)));
                    } while (dbCursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return vector;
        }
    }

    /**
     * Groups MSL breakup rows by ItemType. Because the query keeps only 'MSL', the map holds
     * either no key or the single key "MSL". scoreId and ItemType do not affect the query.
     */
    public HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >> getCustomerDailyBasisCapturedItemDetailsOnItemTypeMSL(String scoreId, String scoreUid, String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> > hashMap=new HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vector=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
            try {
                mDatabase = DatabaseHelper.openDataBase();


                // This is a prefix match. The UID passed through removeLastChar, followed by "%",
                // matches every score UID that starts with it. Rows whose ItemCode has no entry in
                // tblProducts are dropped by the inner join.
                dbCursor = mDatabase.rawQuery("select CPKPI.ItemCode,TP.description,CPKPI.IsAvailable,CPKPI.ItemType  from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                                "inner join tblProducts TP on TP.ItemCode=CPKPI.ItemCode " +
                                "Where CPKPI.CustomerPerfectStoreMonthlyScoreUID LIKE ? AND  CPKPI.ItemType IN ('MSL') " +
                                "ORDER BY CustomerPerfectStoreMonthlyScoreUID DESC", new String[]{removeLastChar(scoreUid)+"%"});

                if (dbCursor.moveToFirst()) {

                    do {
                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vectorTemp=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >();
                        CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO WEBUDO=new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
                        WEBUDO.ItemCode=dbCursor.getString(0);
                        WEBUDO.ItemDesc=dbCursor.getString(1);
                        WEBUDO.IsAvailable=dbCursor.getString(2);
                        // The first row of a type creates that type's list. Later rows append to
                        // the same Vector, so the put that follows only re-stores the same list.
                        if(hashMap.containsKey(dbCursor.getString(3)))
                        {
                            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > tempVector=  hashMap.get(dbCursor.getString(3));
                            tempVector.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),tempVector);
                        }
                        else
                        {
                            vectorTemp.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),vectorTemp);
                        }
                    } while (dbCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }
            return hashMap;
        }
    }


    /**
     * Same as the MSL lookup, but restricted to 'NPD'. The map is empty or has the single key
     * "NPD".
     */
    public HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >> getCustomerDailyBasisCapturedItemDetailsOnItemTypeNPD(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> > hashMap=new HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vector=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
            try {
                mDatabase = DatabaseHelper.openDataBase();


                dbCursor = mDatabase.rawQuery("select CPKPI.ItemCode,TP.description,CPKPI.IsAvailable,CPKPI.ItemType  from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                                "inner join tblProducts TP on TP.ItemCode=CPKPI.ItemCode " +
                                "Where CPKPI.CustomerPerfectStoreMonthlyScoreUID LIKE ? AND  CPKPI.ItemType IN ('NPD') " +
                                "ORDER BY CustomerPerfectStoreMonthlyScoreUID DESC",
                        new String[]{removeLastChar(scoreUid)+"%"});

                if (dbCursor.moveToFirst()) {

                    do {
                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vectorTemp=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >();
                        CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO WEBUDO=new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
                        WEBUDO.ItemCode=dbCursor.getString(0);
                        WEBUDO.ItemDesc=dbCursor.getString(1);
                        WEBUDO.IsAvailable=dbCursor.getString(2);
                        if(hashMap.containsKey(dbCursor.getString(3)))
                        {
                            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > tempVector=  hashMap.get(dbCursor.getString(3));
                            tempVector.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),tempVector);
                        }
                        else
                        {
                            vectorTemp.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),vectorTemp);
                        }
                    } while (dbCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return hashMap;
        }
    }


    /**
     * Two steps. First it finds the highest score UID sharing the prefix that has cross
     * merchandising rows. It then loads only that UID's rows, grouped by ItemType, so older
     * matching UIDs are never mixed in.
     */
    public HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >> getCustomerDailyBasisCapturedItemDetailsOnItemTypeCrossMerch(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> > hashMap=new HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vector=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
            try {
                mDatabase = DatabaseHelper.openDataBase();


                // Latest score UID that has cross merchandising entries
                dbCursor = mDatabase.rawQuery("select DISTINCT CustomerPerfectStoreMonthlyScoreUId " +
                                "   from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                                " Where CPKPI.CustomerPerfectStoreMonthlyScoreUID LIKE  ? AND  CPKPI.ItemType IN ('Cross Merchandising')" +
                                "ORDER BY CustomerPerfectStoreMonthlyScoreUId DESC LIMIT 1",
                        new String[]{removeLastChar(scoreUid)+"%"});
                // If no UID matches, this stays the empty string and is bound as-is in the second
                // query.
                String CustomerPerfectStoreMonthlyScoreUId ="";
                if (dbCursor.moveToFirst()) {
                    CustomerPerfectStoreMonthlyScoreUId=dbCursor.getString(0);
                }
                // The first cursor is closed before the variable is reused. Otherwise only the
                // second cursor would reach the close in finally.
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                dbCursor = mDatabase.rawQuery("select CPKPI.ItemCode,CPKPI.IsAvailable,CPKPI.ItemType " +
                        "  from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                        " Where CPKPI.CustomerPerfectStoreMonthlyScoreUID = ? " +
                        "AND  CPKPI.ItemType IN ('Cross Merchandising')",
                        new String[]{String.valueOf(CustomerPerfectStoreMonthlyScoreUId)});

                if (dbCursor.moveToFirst()) {

                    do {
                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vectorTemp=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >();
                        CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO WEBUDO=new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
                        WEBUDO.ItemDesc=dbCursor.getString(0);
                        WEBUDO.IsAvailable=dbCursor.getString(1);
                        if(hashMap.containsKey(dbCursor.getString(2)))
                        {
                            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > tempVector=  hashMap.get(dbCursor.getString(2));
                            tempVector.add(WEBUDO);
                            hashMap.put(dbCursor.getString(2),tempVector);
                        }
                        else
                        {
                            vectorTemp.add(WEBUDO);
                            hashMap.put(dbCursor.getString(2),vectorTemp);
                        }
                    } while (dbCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return hashMap;
        }
    }


    /**
     * Stores the map's keys as item codes for one item type and score UID. The map values are
     * ignored. A null or empty map inserts nothing, though the database is still opened and
     * closed.
     */
    public void insertUpdateItemDetails(HashMap<String, Boolean> itemTypeCodes, String ItemType, String CustomerPerfectStoreMonthlyScoreUID, String CustomerPerfectStoreMonthlyScoreId) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            SQLiteStatement mSqlStatement = null;
            SQLiteStatement mSqlStatementCount = null;
            SQLiteStatement mSqlStatementUpdate = null;
            // The keys are copied into a list before the database is opened, so the loop below
            // iterates that list rather than the caller's map.
            Vector<String> codes=new Vector<String>();
            if(itemTypeCodes!=null && itemTypeCodes.size()>0)
            {
                for(String key : itemTypeCodes.keySet()) {
                    codes.add(key);
                }
            }
            try {
                mDatabase = DatabaseHelper.openDataBase();

                mSqlStatementCount = mDatabase.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyUniqueItems WHERE ItemType = ? AND CustomerPerfectStoreMonthlyScoreUID=? ");

                mSqlStatement = mDatabase
                        .compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyUniqueItems(tblCustomerPerfectStoreMonthlyUniqueItemsId,ItemCode,ItemType,CustomerPerfectStoreMonthlyScoreUID,CustomerPerfectStoreMonthlyScoreId) VALUES(?,?,?,?,?)");
                mSqlStatementUpdate = mDatabase
                        .compileStatement("UPDATE tblCustomerPerfectStoreMonthlyUniqueItems SET " +
                                "ItemCode=? " +
                                "WHERE " +
                                "ItemType = ? AND " +
                                " CustomerPerfectStoreMonthlyScoreUID = ?");

                for (String itemCode:codes) {

                    mSqlStatementCount.bindString(1, ""
                            + ItemType);
                    mSqlStatementCount.bindString(2, ""
                            + CustomerPerfectStoreMonthlyScoreUID);

                    // The count is taken again on each pass, so a row inserted on an earlier pass
                    // is included in it.
                    long count = mSqlStatementCount.simpleQueryForLong();

                    if (count == 0) {
                       //insert
                        mSqlStatement.bindString(1,
                                ""
                                        + StringUtils.getUniqueUUID());
                        mSqlStatement.bindString(2, ""
                                + itemCode);
                        mSqlStatement.bindString(3, ""
                                + ItemType);
                        mSqlStatement.bindString(4, ""
                                + CustomerPerfectStoreMonthlyScoreUID);
                        mSqlStatement.bindString(5, ""
                                + CustomerPerfectStoreMonthlyScoreId);
                        mSqlStatement.execute();
                    }

                }



                // The statements are closed only when the loop finishes without an exception. The
                // finally block closes only the database handle.
                mSqlStatement.close();
                mSqlStatementCount.close();
                mSqlStatementUpdate.close();

            } catch (Exception e) {
                // Failures are printed and swallowed, so the caller cannot tell whether any row
                // was written.
                e.printStackTrace();
            } finally {
                if (mDatabase != null && mDatabase.isOpen())
                    mDatabase.close();
            }
        }
    }


}
