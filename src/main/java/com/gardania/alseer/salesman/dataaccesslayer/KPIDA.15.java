package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;

public class KPIDA
{
    public Object[] getAllPerfectPoints(String customerRefCode)
    {
        // Both queries and the open and close of the database run under the app-wide lock, so no
        // other holder of the lock touches the database in between.
        synchronized (MyApplication.APP_DB_LOCK)
        {
            HashMap<String, HashMap<String, PerfectPointsDO>> allPerfectPointMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allPerfectPointMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSubCatPerfectPointMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSubCatPerfectPointMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUPerfectPointMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUPerfectPointMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allOutOfStockMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allOutOfStockMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInCategoriesMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInSubCategoriesMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInSubCategoriesMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInSKUCodeMapTemp = new HashMap<>();
            // Inner maps are shared across all level codes
            HashMap<String, PerfectPointsDO> subPerfectPointMap = new HashMap<>();
            HashMap<String, PerfectPointsDO> subCatPerfectPointMap = new HashMap<>();
            String currentYear = CalendarUtils.getTargetCurrentYear();
            int currentMonth = StringUtils.getInt(CalendarUtils.getTargetCurrentMonth());
            Cursor cursor = null;
            // Only index 0 is ever filled: the map from classification code to group code to
            // PerfectPointsDO.
            Object[] result = new Object[1];
            SQLiteDatabase database = DatabaseHelper.openDataBase();
            /// Category Details
            String summaryQuery = "Select DISTINCT ProductCategoryCode,SubChannelCode,COUNT(DISTINCT MSLSKUCode) from tblMonthlyMSLTarget  wHERE Year=" + currentYear + " aND Month=" + currentMonth + "   GROUP BY ProductCategoryCode,ProductSubcategoryCode  ORDER BY ProductCategoryCode,SubChannelCode ";
            try
            {
                /// Sub-Category Summary
                summaryQuery = "Select DISTINCT ProductSubcategoryCode,SubChannelCode,COUNT(DISTINCT MSLSKUCode),ProductCategoryCode from tblMonthlyMSLTarget  wHERE Year=" + currentYear + " aND Month=" + currentMonth + "  AND ProductCategoryCode=?  GROUP BY ProductSubcategoryCode  ORDER BY ProductSubcategoryCode,SubChannelCode ";
                cursor = database.rawQuery(summaryQuery, new String[]{String.valueOf(customerRefCode)});
                // An empty result leaves the sub-category maps empty, so the second pass finds no
                // achievements to copy.
                if (cursor.moveToFirst())
                {
                    do
                    {
                        PerfectPointsDO perfectPointDO = new PerfectPointsDO();
                        perfectPointDO.levelDesc = "SubCategory";
                        perfectPointDO.levelCode = cursor.getString(0);
                        perfectPointDO.levelGroupCode = cursor.getString(1);
                        perfectPointDO.levelAchivement = cursor.getString(2);
                        // When a level code and group code pair comes up again, the entry stored
                        // first is kept and the new row is dropped.
                        if (allSubCatPerfectPointMapTemp.containsKey(perfectPointDO.levelCode))
                        {
                            subCatPerfectPointMap = allSubCatPerfectPointMapTemp.get(perfectPointDO.levelCode);
                            if (subCatPerfectPointMap != null && subCatPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO = subCatPerfectPointMap.get(perfectPointDO.levelGroupCode);
                            subCatPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allSubCatPerfectPointMapTemp.put(perfectPointDO.levelCode, subCatPerfectPointMap);
                        }
                        else
                        {
                            subCatPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allSubCatPerfectPointMapTemp.put(perfectPointDO.levelCode, subCatPerfectPointMap);
                        }
                    }
                    while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
                /// Sku Code in Categories Summary
                summaryQuery = "SELECT DISTINCT PM.Classifications,S.GroupCode, COUNT(DISTINCT PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN ON BN.BrandId = PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC.CategoryId = PM.Classifications  COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' INNER JOIN tblSellingSKU S ON S.ItemCode = PM.ItemCode COLLATE NOCASE LEFT OUTER JOIN tblGroupSellingSKUClassification  G ON G.SellingSKUId  = S.SellingSKUId LEFT OUTER JOIN tblSellingSKUClassification C ON G.SellingSKUClassificationId = C.SellingSKUClassificationId WHERE Pm.Category=? AND PM.ItemType NOT IN ('2','3')  AND IFNULL(C.Description, 'ALL') = 'MSL' COLLATE NOCASE GROUP BY PM.Classifications,S.GroupCode ";
                cursor = database.rawQuery(summaryQuery, new String[]{String.valueOf(customerRefCode)});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        PerfectPointsDO perfectPointDO = new PerfectPointsDO();
                        perfectPointDO.levelDesc = "SubCategory";
                        perfectPointDO.levelCode = cursor.getString(0);
                        perfectPointDO.levelGroupCode = cursor.getString(1);
                        perfectPointDO.levelTarget = cursor.getString(2);
                        // Rows are keyed by PM.Classifications, which must equal a
                        // ProductSubcategoryCode from the first pass for an achievement to be
                        // copied.
                        if (allPerfectPointMap.containsKey(perfectPointDO.levelCode))
                        {
                            subPerfectPointMap = allPerfectPointMap.get(perfectPointDO.levelCode);
                            if (subPerfectPointMap != null && subPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO = subPerfectPointMap.get(perfectPointDO.levelGroupCode);
                            // The achievement is looked up by group code alone in the shared
                            // sub-category map, not per level code.
                            if (allSubCatPerfectPointMapTemp.containsKey(perfectPointDO.levelCode) && subCatPerfectPointMap != null && subCatPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO.levelAchivement = "" + subCatPerfectPointMap.get(perfectPointDO.levelGroupCode).levelAchivement;
                            // The percentage is recomputed on every row, including a row that
                            // reuses an entry already stored for the same group code.
                            perfectPointDO.levelTAchvPercentage = "" + calculatePercentage(perfectPointDO.levelAchivement, perfectPointDO.levelTarget);
                            subPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allPerfectPointMap.put(perfectPointDO.levelCode, subPerfectPointMap);
                        }
                        else
                        {
                            if (allSubCatPerfectPointMapTemp.containsKey(perfectPointDO.levelCode) && subCatPerfectPointMap != null && subCatPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO.levelAchivement = "" + subCatPerfectPointMap.get(perfectPointDO.levelGroupCode).levelAchivement;
                            perfectPointDO.levelTAchvPercentage = "" + calculatePercentage(perfectPointDO.levelAchivement, perfectPointDO.levelTarget);
                            subPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allPerfectPointMap.put(perfectPointDO.levelCode, subPerfectPointMap);
                        }
                    }
                    while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                // The result is set in finally, so after an exception the caller gets whatever was
                // gathered before it rather than an error.
                result[0] = allPerfectPointMap;
                if (database != null)
                    database.close();
                // In the normal path the cursor was already closed after the second pass. This
                // close matters only when an exception left it open.
                if (cursor != null)
                    cursor.close();
            }
            return result;
        }
    }

    public boolean isPerfectStoreDoneForCurrentMonth(String perfectStorePointsPercentage, String outOfStockPercentage)
    {
        return false;
    }
}
