/*
 * Saves KPI definitions and KPI classification rows into the local SQLite database and reads back
 * the list of KPIs a dashboard shows. Both write methods follow one pattern: while holding the
 * app-wide database lock, they run an UPDATE on each record's key and INSERT the record only when
 * no row changed. The read method joins tblKPI to tblKPIClassification, filters by the caller's
 * flags, and then appends fixed entries that are not already present, using containsDescription to
 * avoid duplicates. Each method opens its own database handle and closes it in a finally block.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.KPIClassificationDo;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.dataobject.RouteDO;

import java.util.Vector;

public class KPIDashboardDA {

    /**
     * Upserts KPI rows keyed on Code and skips null elements. It returns false on the first
     * exception, and rows written before it stay in the table. A null field makes bindString throw
     * an IllegalArgumentException, so one incomplete record ends the batch.
     */
    public boolean insertKpiDetails(Vector<KpiDashboardDo> vector) {
        // Holding the shared lock keeps this open-write-close sequence from overlapping other
        // database users that lock the same object.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement sqliteInsert = null;
            SQLiteStatement sqliteUpdate = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String maxIdInsertQry = "INSERT INTO tblKPI (KPIId, Code, IsActive, Description) VALUES(?,?,?,?)";
                sqliteInsert = db
                        .compileStatement(maxIdInsertQry);
                // The UPDATE matches on Code and also overwrites KPIId, so a record whose Code
                // already exists takes over that row rather than adding a second one.
                String maxIdUpdateQry = "UPDATE tblKPI SET " +
                        "KPIId = ?," +
                        "IsActive=? ," +
                        "Description = ? " +
                        "WHERE Code = ?";

                sqliteUpdate = db
                        .compileStatement(maxIdUpdateQry);
                long result;
                for (KpiDashboardDo da : vector) {
                    if (da != null) {
                        sqliteUpdate.bindString(1, da.KPIId);
                        sqliteUpdate.bindString(2, da.IsActive);
                        sqliteUpdate.bindString(3, da.Description);
                        sqliteUpdate.bindString(4, da.Code);
                        // executeUpdateDelete returns the number of rows changed. A result of 0
                        // means no row has this Code, so the record is inserted instead.
                        result = sqliteUpdate.executeUpdateDelete();
                        if (result <= 0) {
                            // Every parameter is bound again for each record, so the reused
                            // compiled statements never carry values over from the previous
                            // record.
                            sqliteInsert.bindString(1, da.KPIId);
                            sqliteInsert.bindString(2, da.Code);
                            sqliteInsert.bindString(3, da.IsActive);
                            sqliteInsert.bindString(4, da.Description);

                            sqliteInsert.executeInsert();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The statements are closed before the database handle they were compiled on. This
                // runs on both the success path and the failure path.
                if (sqliteUpdate != null)
                    sqliteUpdate.close();
                if (sqliteInsert != null)
                    sqliteInsert.close();
                if (db != null && db.isOpen())
                    db.close();

            }
            return true;
        }
    }

    /**
     * Does the same upsert for classification rows, keyed on KPIClassificationId. It has the same
     * failure behaviour: false on the first exception, including any null field, with earlier rows
     * kept.
     */
    public boolean insertKpiClassificationDetails(Vector<KPIClassificationDo> vector) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement sqliteInsert = null;
            SQLiteStatement sqliteUpdate = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String maxIdInsertQry = "INSERT INTO tblKPIClassification (KPIClassificationId,KPICode, " +
                        "CUSTOMERGROUPCODE, Priority, IsMandatory,IsActive,CustomerType) VALUES(?,?,?,?,?,?,?)";
                sqliteInsert = db
                        .compileStatement(maxIdInsertQry);
                String maxIdUpdateQry = "UPDATE tblKPIClassification SET " +
                        "KPICode = ?," +
                        "CUSTOMERGROUPCODE=? ," +
                        "Priority = ?, " +
                        "IsMandatory=?, " +
                        "IsActive=?, " +
                        "CustomerType=? " +
                        "WHERE KPIClassificationId = ?";

                sqliteUpdate = db
                        .compileStatement(maxIdUpdateQry);
                long result;
                for (KPIClassificationDo da : vector) {
                    if (da != null) {
                        sqliteUpdate.bindString(1, da.KPICode);
                        sqliteUpdate.bindString(2, da.CUSTOMERGROUPCODE);
                        sqliteUpdate.bindString(3, da.Priority);
                        sqliteUpdate.bindString(4, da.IsMandatory);
                        sqliteUpdate.bindString(5, da.IsActive);
                        sqliteUpdate.bindString(6, da.CustomerType);
                        sqliteUpdate.bindString(7, da.KPIClassificationId);
                        // A result of 0 means no classification row has this id, so all seven
                        // columns are inserted with the id bound first.
                        result = sqliteUpdate.executeUpdateDelete();
                        if (result <= 0) {
                            sqliteInsert.bindString(1, da.KPIClassificationId);
                            sqliteInsert.bindString(2, da.KPICode);
                            sqliteInsert.bindString(3, da.CUSTOMERGROUPCODE);
                            sqliteInsert.bindString(4, da.Priority);
                            sqliteInsert.bindString(5, da.IsMandatory);
                            sqliteInsert.bindString(6, da.IsActive);
                            sqliteInsert.bindString(7, da.CustomerType);
                            sqliteInsert.executeInsert();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (sqliteUpdate != null)
                    sqliteUpdate.close();
                if (sqliteInsert != null)
                    sqliteInsert.close();
                if (db != null && db.isOpen())
                    db.close();

            }
            return true;
        }
    }

    /**
     * Method used to fetch all the KPI from data base
     */
    public Vector<KpiDashboardDo> getAllKpi(int offlineOrderType, AssetDO assetDO,
                                            String pickClosingQty, boolean isStockListedBinIDAgainst,
                                            String Language, boolean isOrderWithOutReturnEnabled, boolean isOrderReturnAllowed, boolean isPromoted, RouteDO routeDO) {
        // Returns KPI entries in Priority order. Only offlineOrderType, isStockListedBinIDAgainst,
        // Language, the two return flags and isPromoted affect the result. On a database error it
        // still returns whatever was read, followed by the fixed entries.
        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<KpiDashboardDo> vector = new Vector<KpiDashboardDo>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();


                String querySelection = "";

                // KPI_RO is hidden only when the order type is 200 and both return options are
                // off. For example, type 200 with isOrderReturnAllowed true keeps KPI_RO.
                if (offlineOrderType == 200 && !isOrderWithOutReturnEnabled && !isOrderReturnAllowed) {
                    querySelection += " AND TKP.Code!='" + "KPI_RO" + "' collate nocase";
                }
                if (!isStockListedBinIDAgainst) {
                    querySelection += " AND TKP.Code!='" + "KPI_AS" + "' collate nocase";
                }

                // Only codes with an active classification ('True', matched case-insensitively)
                // are kept. When isPromoted is set, the list is narrowed further to KPI_OS and
                // KPI_CO. For example, isPromoted true and isStockListedBinIDAgainst false give
                // "... AND TKP.Code!='KPI_AS' collate nocase AND TKP.Code IN ('KPI_OS','KPI_CO')".
                String query = "SELECT distinct TKP.Code,TKP.Description,TKP.AltDescription "
                        + "FROM tblKPI " + " TKP INNER JOIN tblKPIClassification TKPC" + " on TKP.Code = TKPC.KPICode WHERE TKPC.IsActive='True' collate nocase" + (isPromoted ? (querySelection + " AND TKP.Code IN ('KPI_OS','KPI_CO') ") : querySelection)
                        + " ORDER BY Priority";
                cursor = db.rawQuery(query, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        KpiDashboardDo oKpiDashboardDo = new KpiDashboardDo();
                        oKpiDashboardDo.Code = cursor.getString(0);
                        oKpiDashboardDo.Description = cursor.getString(1);

                        // If Language is null, this throws on the first row, the catch swallows
                        // it, and only the fixed entries below are returned. An empty
                        // AltDescription keeps the English description.
                        if (Language.equalsIgnoreCase("Arabic")) {
                            String altDesc = cursor.getString(2);
                            if (!TextUtils.isEmpty(altDesc))
                                oKpiDashboardDo.Description = altDesc;
                        }
                        // Entries with the advance-load code are dropped after they are read, so
                        // they never reach the dashboard even when they are active.
                        if (!oKpiDashboardDo.Code.equalsIgnoreCase(AppConstants.Code_7DaysAdvance_Load))
                            vector.add(oKpiDashboardDo);
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();

                if (db != null && db.isOpen())
                    db.close();
            }

            // These checks run after the database is closed and compare descriptions exactly. A
            // database row whose description was replaced by an Arabic one will not match
            // "Collections", so a second Collections entry is appended.
            if (isPromoted && !containsDescription(vector, "Collections")) {
                KpiDashboardDo oKpiDashboardDo = new KpiDashboardDo();
                oKpiDashboardDo.Code = "KPI_CC";
                oKpiDashboardDo.Description = "Collections";
                vector.add(oKpiDashboardDo);
            }
            if (isPromoted && !containsDescription(vector, "Payment Summary")) {
                KpiDashboardDo oKpiDashboardDo = new KpiDashboardDo();
                oKpiDashboardDo.Code = "KPI_CP";
                oKpiDashboardDo.Description = "Payment Summary";
                vector.add(oKpiDashboardDo);
            }
            // The SOS entry is appended whether or not isPromoted is set, whenever no entry
            // already has its description.
            if (!containsDescription(vector, "" + AppConstants.Status_SOS)) {
                KpiDashboardDo oKpiDashboardDo = new KpiDashboardDo();
                oKpiDashboardDo.Code = "" + AppConstants.Code_SOS;
                oKpiDashboardDo.Description = "" + AppConstants.Status_SOS;
                vector.add(oKpiDashboardDo);
            }
            if (!containsDescription(vector, "" + AppConstants.Status_Planogram)) {
                KpiDashboardDo oKpiDashboardDo = new KpiDashboardDo();
                // The Planogram entry uses the status constant for both Code and Description,
                // unlike SOS, which uses a separate code constant.
                oKpiDashboardDo.Code = "" + AppConstants.Status_Planogram;
                oKpiDashboardDo.Description = "" + AppConstants.Status_Planogram;
                vector.add(oKpiDashboardDo);
            }

            return vector;
        }
    }

    /**
     * Compares descriptions case-sensitively and skips null elements. TextUtils.equals treats two
     * nulls as equal, so a null description argument matches an entry whose Description is null.
     */
    private static boolean containsDescription(Vector<KpiDashboardDo> vector, String description) {
        for (KpiDashboardDo kpi : vector) {
            if (kpi != null && TextUtils.equals(kpi.Description, description))
                return true;
        }
        return false;
    }
}
