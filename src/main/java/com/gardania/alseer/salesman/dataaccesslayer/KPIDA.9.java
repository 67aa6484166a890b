package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class KPIDA {

    /**
     * Purpose :  get final score details
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> getFinalScoreDetails(String customerPerfectStoreMonthlyScoreUId, String customerCode) {
        // Each method opens and closes the database itself, so all access is serialised on
        // APP_DB_LOCK.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase sqliteDatabaseObj = null;
            Cursor cursorObj = null;
            String query = "";
            HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapGroupList = new HashMap<>();
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();
                // This counts distinct checked assets whose CreatedOn date text starts with the
                // current month and that exist in tblAsset for the same customer.
                String assetQuery = "SELECT Count(DISTINCT ASR.AssetId) FROM tblAssetLog ASR INNER JOIN tblAsset A ON A.AssetId=ASR.AssetId AND A.CustomerCode=ASR.CustomerCode WHERE DATE(ASR.CreatedOn) like '" + CalendarUtils.getCurrentMonth() + "%' AND ASR.Attribute2='Asset Check' COLLATE NOCASE";
                cursorObj = sqliteDatabaseObj.rawQuery(assetQuery, null);
                int assetCount = 0;
                if (cursorObj.moveToFirst()) {
                    assetCount = assetCount + cursorObj.getInt(0);
                }
                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                // New assets are counted without the tblAsset join, and the result is added to the
                // checked count. An asset logged both ways counts once in each.
                cursorObj = sqliteDatabaseObj.rawQuery("SELECT Count(DISTINCT ASR.AssetId) FROM tblAssetLog ASR WHERE DATE(ASR.CreatedOn) like '" + CalendarUtils.getCurrentMonth() + "%' AND ASR.Attribute2='New Asset' COLLATE NOCASE", null);
                if (cursorObj.moveToFirst()) {
                    assetCount = assetCount + cursorObj.getInt(0);
                }

                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }

                // MSL and NPD rows are averaged per KPI and carry an empty UId, while other types
                // keep one row per score. Points are 0 below Cutoff, otherwise
                // MaxPoints*Actual/Target rounded to 2 places, and the outer select caps them at
                // MaxPoints. Example: MaxPoints 10, Target 20, Actual 15 gives 7.5; Actual 30
                // gives 15, which is capped to 10. Ordering by UId DESC puts the empty-UId MSL/NPD
                // rows last.
                query = "select KPIType,Target, Actual, case WHEN  cast(ActualPoints as float) > Cast(MaxPoints as float) THEN MaxPoints Else ActualPoints end ActualPoints,ProductGroupCode  \n ,SOSTotal,SoSActual,MaxPoints  \n ,PerfectStoreGroupKPIId, CustomerPerfectStoreMonthlyScoreUId\n" +
                        " from (\n" +
                        "select PSKPI.KPIType,PSKPI.Target, CAST(AVG(cast(TCPKPI.Actual as int)) as INT)Actual, Round(cASE WHEN ROUND(AVG(cast(TCPKPI.Actual as int)),2) < cast(PSKPI.Cutoff as int) THEN 0 ELSE cast(PSKPI.MaxPoints as int)*(ROUND(AVG(cast(TCPKPI.Actual as int)),2)*1.00/cast(PSKPI.[Target] as int) ) END,2) ActualPoints,PSKPI.ProductGroupCode  \n ,SOSTotal,SoSActual,PSKPI.MaxPoints  \n ,PSKPI.PerfectStoreGroupKPIId,'' CustomerPerfectStoreMonthlyScoreUId\n" +
                        " from tblCustomerPerfectStoreMonthlyKPIScore TCPKPI\n" +
                        "inner join tblPerfectStoreGroupKPI PSKPI\n" +
                        "on TCPKPI.PerfectStoreGroupKPIId=PSKPI.PerfectStoreGroupKPIId \n" +
                        "WHERE  CustomerPerfectStoreMonthlyScoreUId like '%' || ? || '%'\n" +
                        "and PSKPI.KPIType in ('MSL','NPD') AND (PSKPI.isActive='True' COLLATE nocase OR PSKPI.isActive='1')\n" +
                        "group by PSKPI.KPIType,PSKPI.Target,PSKPI.ProductGroupCode,PSKPI.Cutoff \n ,SOSTotal,SoSActual,PSKPI.MaxPoints  \n ,PSKPI.PerfectStoreGroupKPIId\n" +
                        "UNION ALL \n" +
                        " select PSKPI.KPIType,PSKPI.Target, TCPKPI.Actual, Round(Case When cAST(TCPKPI.Actual as int) < (CAST(PSKPI.Cutoff as int)) Then 0 When cAST(TCPKPI.Actual as int) < (CAST(PSKPI.Cutoff as int)) Then 0 Else CAST(PSKPI.MaxPoints as int)*(\n" +
                        " CAST(TCPKPI.Actual as int)*1.00/CAST(PSKPI.Target as int)) ENd,2),PSKPI.ProductGroupCode\n" +
                        ",SOSTotal,SoSActual,PSKPI.MaxPoints\n ,PSKPI.PerfectStoreGroupKPIId,TCPKPI.CustomerPerfectStoreMonthlyScoreUId\n" +
                        " from tblCustomerPerfectStoreMonthlyKPIScore TCPKPI\n" +
                        "inner join tblPerfectStoreGroupKPI PSKPI\n" +
                        "on TCPKPI.PerfectStoreGroupKPIId=PSKPI.PerfectStoreGroupKPIId \n" +
                        "WHERE  CustomerPerfectStoreMonthlyScoreUId like '%' || ? || '%'\n" +
                        "and PSKPI.KPIType not in ('MSL','NPD') AND (PSKPI.isActive='True' COLLATE nocase OR PSKPI.isActive='1')\n" +
                        ")as TT\n" +
                        "Order by CustomerPerfectStoreMonthlyScoreUId DESC";
                Set<String> pskpiIdSet = new HashSet<>();
                // The same value is bound twice, once per UNION branch. It is matched with LIKE
                // wildcards on both sides, so every UId containing it matches.
                cursorObj = sqliteDatabaseObj.rawQuery(query, new String[]{
                        "" + removeLastChar(customerPerfectStoreMonthlyScoreUId),
                        "" + removeLastChar(customerPerfectStoreMonthlyScoreUId)});
                if (cursorObj.moveToFirst()) {
                    do {

                        PerfectStoreGroupLevelDetailsDO psglddo = new PerfectStoreGroupLevelDetailsDO();
                        psglddo.KPIType = cursorObj.getString(0);
                        psglddo.Target = cursorObj.getString(1);
                        psglddo.Actual = cursorObj.getString(2);
                        psglddo.ActualPoints = cursorObj.getString(3);
                        psglddo.ProductGroupCode = cursorObj.getString(4);
                        psglddo.SOSTotal = cursorObj.getString(5);
                        psglddo.SoSActual = cursorObj.getString(6);
                        psglddo.MaxPoints = cursorObj.getString(7);
                        String pskpiId = cursorObj.getString(8);
                        // Asset Count ignores the SQL values. Actual becomes the asset count, and
                        // ActualPoints becomes a percentage of Target, not scaled by MaxPoints or
                        // capped. Example: 3 assets with Target 4 gives 75.
                        if (psglddo.KPIType.equalsIgnoreCase("Asset Count")) {
                            psglddo.Actual = assetCount + "";
                            if (StringUtils.getInt(psglddo.Target) > 0) {
                                psglddo.ActualPoints = "" + StringUtils.roundDoubleNew((assetCount / StringUtils.getDouble(psglddo.Target)) * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            } else {
                                psglddo.ActualPoints = "0";
                            }

                        }
                        // Only the first row per PerfectStoreGroupKPIId is kept. Because of the
                        // DESC ordering, that is the row with the highest matching UId, and later
                        // rows for the same id are ignored.
                        if (!pskpiIdSet.contains(pskpiId)) {
                            pskpiIdSet.add(pskpiId);
                            // Other KPI types get one inner map keyed by the type itself, and a
                            // later row of the same type with another id replaces it. Share Of
                            // Shelf instead keeps one entry per product group, keyed
                            // "KPIType_ProductGroupCode", and the first one wins.
                            if (!psglddo.KPIType.equalsIgnoreCase("Share Of Shelf")) {
                                HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                                hashMapObj.put(psglddo.KPIType, psglddo);
                                hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                            } else {
                                if (hashMapGroupList.containsKey(psglddo.KPIType)) {
                                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hs = hashMapGroupList.get(psglddo.KPIType);
                                    if (hs == null || !hs.containsKey(psglddo.KPIType + "_" + psglddo.ProductGroupCode)) {
                                        hs.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                    }
                                    hashMapGroupList.put(psglddo.KPIType, hs);
                                } else {
                                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                                    hashMapObj.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                    hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                                }
                            }
                        }
                    } while (cursorObj.moveToNext());
                }
            } catch (Exception e) {
                // Failures are only printed, and whatever the map holds so far is returned.
                e.printStackTrace();
            }

            finally {

                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                if (sqliteDatabaseObj != null) {
                    sqliteDatabaseObj.close();
                }


            }
            // The map is empty when no rows match or the first query fails.
            return hashMapGroupList;
        }
    }


    /**
     * Purpose :  get customer level KPI details.
     * Returns the KPI map, the total max points and the PerfectStoreGroupId of the last row read.
     */
    public Object[] getCustomerLevelKPIDetails(String groupType, String code, String SalesOrgCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase sqliteDatabaseObj = null;
            Cursor cursorObj = null;
            String query = "";
            String perfectStoreGroupId = "";
            int maxScore = 0;
            HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapGroupList = new HashMap<>();
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();
                query = "Select DISTINCT PG.FromDate,PG.ToDate,PG.IsActive, PGK.PerfectStoreGroupKPIId,KPIType, PGK.KPIName,PGK.ProductGroupCode,PGK.Target,PGK.Cutoff,PGK.MaxPoints ,PGK.KPIPercentShare,PGK.SelectionType,PGK.PerfectStoreGroupId from tblPerfectStoreGroup PG \n" +
                        "Inner Join tblPerfectStoreGroupKPI PGK On PG.PerfectStoreGroupId=PGK.PerfectStoreGroupId\n" +
                        "Inner Join tblCustomerToPerfectStoreGroupMap CSGM On PG.PerfectStoreGroupId=CSGM.PerfectStoreGroupId\n" +
                        "AND CSGM.GroupType=? COLLATE NOcase AND CSGM.GroupCode=? COLLATE NOcase WHERE PG.IsActive='True' COLLATE NOCASE AND PG.SalesOrgCode=? COLLATE NOCASE AND DATE('" + CalendarUtils.getOrderPostDate() + "') BETWEEN DATE(PG.FromDate) AND DATE(PG.ToDate) AND (PGK.IsActive='True' COLLATE NOCASE OR PGK.IsActive='1')";
                cursorObj = sqliteDatabaseObj.rawQuery(query, new String[]{"" + groupType, "" + code, "" + SalesOrgCode});
                if (cursorObj.moveToFirst()) {
                    do {
                        PerfectStoreGroupLevelDetailsDO psglddo = new PerfectStoreGroupLevelDetailsDO();
                        psglddo.FromDate = cursorObj.getString(0);
                        psglddo.ToDate = cursorObj.getString(1);
                        psglddo.IsActive = StringUtils.getBoolean(cursorObj.getString(2));
                        psglddo.PerfectStoreGroupKPIId = cursorObj.getString(3);
                        psglddo.KPIType = cursorObj.getString(4);
                        psglddo.KPIName = cursorObj.getString(5);
                        psglddo.ProductGroupCode = cursorObj.getString(6);
                        psglddo.Target = cursorObj.getString(7);
                        // Empty or null Target, Cutoff and MaxPoints become "0", so later numeric
                        // parsing and the maxScore sum see a number.
                        if(TextUtils.isEmpty(psglddo.Target)) {
                            psglddo.Target = "0";
                        }
                        psglddo.Cutoff = cursorObj.getString(8);
                        if(TextUtils.isEmpty(psglddo.Cutoff)) {
                            psglddo.Cutoff = "0";
                        }
                        psglddo.MaxPoints = cursorObj.getString(9);
                        if(TextUtils.isEmpty(psglddo.MaxPoints)) {
                            psglddo.MaxPoints = "0";
                        }
                        psglddo.KPIPercentShare = cursorObj.getString(10);
                        psglddo.SelectionType = cursorObj.getString(11);
                        // Only the last row's group id survives. When rows come from several
                        // groups, the earlier ids are lost.
                        perfectStoreGroupId = cursorObj.getString(12);
                        psglddo.PerfectStoreGroupId = perfectStoreGroupId;
                        // maxScore adds MaxPoints from every row, including each Share Of Shelf
                        // product group and rows whose map entry is later replaced. Example: MSL
                        // 10 plus two Share Of Shelf groups of 5 each gives 20.
                        maxScore = maxScore + StringUtils.getInt(psglddo.MaxPoints);

                        if (!psglddo.KPIType.equalsIgnoreCase("Share Of Shelf")) {
                            HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                            hashMapObj.put(psglddo.KPIType, psglddo);
                            hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                        } else {
                            if (hashMapGroupList.containsKey(psglddo.KPIType)) {
                                HashMap<String, PerfectStoreGroupLevelDetailsDO> hs = hashMapGroupList.get(psglddo.KPIType);
                                if (hs == null || !hs.containsKey(psglddo.KPIType + "_" + psglddo.ProductGroupCode)) {
                                    hs.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                }
                                hashMapGroupList.put(psglddo.KPIType, hs);
                            } else {
                                HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                                hashMapObj.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                            }
                        }

                    } while (cursorObj.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            finally {

                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                if (sqliteDatabaseObj != null) {
                    sqliteDatabaseObj.close();
                }


            }
            // Callers read the result by position: the map, an Integer max score and a String
            // group id. With no rows it holds an empty map, 0 and "".
            return new Object[]{hashMapGroupList, maxScore, perfectStoreGroupId};
        }
    }


    /**
     * Purpose : Update table in DB for customer score details
     */
    public void updateCustomerKPIScoreTableForCurrentMonth(CustomerPerfectStoreMonthlyScoreDO cpsmsdo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase sqliteDatabaseObj = null;
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();
                SQLiteStatement queryCheckCustomerMonthlyPerfectStore = sqliteDatabaseObj.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyScore WHERE CustomerPerfectStoreMonthlyScoreUID = ?");
                SQLiteStatement queryInsertCustomerMonthlyPerfectStore = sqliteDatabaseObj.compileStatement("INSERT INTO  tblCustomerPerfectStoreMonthlyScore(CustomerPerfectStoreMonthlyScoreId, CustomerPerfectStoreMonthlyScoreUID, CustomerCode,SalesOrgCode,PerfectStoreGroupId,Year,Month,Status,IsPerfectStore,Score,MaxScore,UserCode,RouteCode,CaptureDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement queryUpdateCustomerMonthlyPerfectStore = sqliteDatabaseObj.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyScore SET Score=?, IsPerfectStore=? WHERE CustomerPerfectStoreMonthlyScoreUID = ?");

                // Null fields are bound as the text "null" because of the string concatenation.
                queryCheckCustomerMonthlyPerfectStore.bindString(1, "" + cpsmsdo.CustomerPerfectStoreMonthlyScoreUID);
                long count = queryCheckCustomerMonthlyPerfectStore.simpleQueryForLong();
                // A row is inserted only when none exists for this UID, and an existing row is
                // left as it is.
                if (count == 0) {
                    // The row Id is a fresh UUID and is separate from the UID used for lookup.
                    queryInsertCustomerMonthlyPerfectStore.bindString(1, "" + StringUtils.getUniqueUUID());
                    queryInsertCustomerMonthlyPerfectStore.bindString(2, "" + cpsmsdo.CustomerPerfectStoreMonthlyScoreUID);
                    queryInsertCustomerMonthlyPerfectStore.bindString(3, "" + cpsmsdo.CustomerCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(4, "" + cpsmsdo.SalesOrgCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(5, "" + cpsmsdo.PerfectStoreGroupId);
                    queryInsertCustomerMonthlyPerfectStore.bindString(6, "" + cpsmsdo.Year);
                    queryInsertCustomerMonthlyPerfectStore.bindString(7, "" + cpsmsdo.Month);
                    queryInsertCustomerMonthlyPerfectStore.bindString(8, "" + AppConstants.PERFECT_STORE_UN_UPLOAD_STATUS);
                    // New rows start as not perfect, with score 0 and the un-uploaded status.
                    queryInsertCustomerMonthlyPerfectStore.bindString(9, "false");
                    queryInsertCustomerMonthlyPerfectStore.bindString(10, "0");
                    queryInsertCustomerMonthlyPerfectStore.bindString(11, "" + cpsmsdo.MaxScore);
                    queryInsertCustomerMonthlyPerfectStore.bindString(12, "" + cpsmsdo.UserCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(13, "" + cpsmsdo.RouteCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(14, "" + cpsmsdo.CaptureDate);
                    queryInsertCustomerMonthlyPerfectStore.execute();
                }
                queryInsertCustomerMonthlyPerfectStore.close();
                queryCheckCustomerMonthlyPerfectStore.close();
                queryUpdateCustomerMonthlyPerfectStore.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The database is closed only if it was opened and is still open.
                if (sqliteDatabaseObj != null && sqliteDatabaseObj.isOpen()) {
                    sqliteDatabaseObj.close();
                }
            }
        }
    }

    public String getCustomerPerfectStoreMonthlyScoreId(String customerCode, String year, String month) {
        synchronized (MyApplication.APP_DB_LOCK) {
            String perfectStoreScoreId = "";
            Cursor cursorObj = null;
            SQLiteDatabase sqliteDatabaseObj = null;
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();

                String query = "SELECT CustomerPerfectStoreMonthlyScoreId from tblCustomerPerfectStoreMonthlyScore where CustomerCode=? AND Month=? AND Year=?";
                // The arguments are in placeholder order, so month comes before year.
                cursorObj = sqliteDatabaseObj.rawQuery(query, new String[]{"" + customerCode, "" + month, "" + year});
                // Only the first matching row is read. The result is "" when nothing matches or on
                // error, and it is a new, unstored UUID when the stored Id is empty.
                if (cursorObj.moveToNext()) {
                    perfectStoreScoreId = (!TextUtils.isEmpty(cursorObj.getString(0))
                            ? cursorObj.getString(0) : StringUtils.getUniqueUUID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                if (sqliteDatabaseObj != null) {
                    sqliteDatabaseObj.close();
                }
            }
            return perfectStoreScoreId;
        }
    }

}
