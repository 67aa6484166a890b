package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;

/**
 * Data access for the KPI screens. It builds perfect point figures (target, achievement and their
 * percentage) from the local SQLite tables at category, sub-category and item level.
 */
public class KPIDA {

    /**
     * To get the perfect point details for category level, sub-category level
     * and item level
     *
     * @return -array with 0 index having category level, 1 index having sub-category
     * level and 2 index having item level perfect point details
     */
    public Object[] getAllPerfectPoints() {
        // The database is opened, queried and closed while this lock is held, so no other block
        // synchronized on MyApplication.APP_DB_LOCK runs in between.
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, HashMap<String, PerfectPointsDO>> categoryLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> temSubLevel = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> categoryAchLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> subLevel = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> subCategoryLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> subCategoryTarget = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> subCategoryAchLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> subCategoryAchSubLevel = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> itemLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> itemTarget = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> itemAchLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> itemAchSubLevel = new HashMap<String, PerfectPointsDO>();

            PerfectPointsDO perfectPoints = null;
            String year = CalendarUtils.getTargetCurrentYear();
            // The month is concatenated into each monthly query as an int, so the Month column is
            // compared to a number rather than to a quoted string.
            int month = StringUtils.getInt(CalendarUtils.getTargetCurrentMonth());
            Cursor cursor = null;
            SQLiteDatabase database = DatabaseHelper.openDataBase();
            try {
                // Achievement pass for the current target year and month: column 0 is the category
                // code, 1 the sub-channel code and 2 the count of distinct MSL SKU codes, which is
                // stored as the achievement figure.
                String categoryQuery = "Select DISTINCT ProductCategoryCode,SubChannelCode," +
                        "COUNT(DISTINCT MSLSKUCode) from tblMonthlyMSLTarget  wHERE " +
                        "Year=" + year + " aND Month=" + month + "   GROUP BY ProductCategoryCode," +
                        "ProductSubcategoryCode  ORDER BY ProductCategoryCode,SubChannelCode ";
                cursor = database.rawQuery(categoryQuery, null);
                // An empty result skips the loop and leaves the achievement map empty, so the
                // target pass below finds nothing to copy and only the targets are filled in.
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Category";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelAchivement = cursor.getString(2);
                        // When the same category and sub-channel pair comes back more than once,
                        // the object from the first row is kept and the later count is ignored.
                        if (categoryAchLevel.containsKey(perfectPoints.levelCode)) {
                            subLevel = categoryAchLevel.get(perfectPoints.levelCode);
                            if (subLevel != null && subLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = subLevel.get(perfectPoints.levelGroupCode);
                            } else {
                                subLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            }
                            categoryAchLevel.put(perfectPoints.levelCode, subLevel);
                        } else {
                            subLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            categoryAchLevel.put(perfectPoints.levelCode, subLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Target pass: counts distinct item codes per product category and selling SKU
                // group code, leaving out item types '2' and '3'. IFNULL turns a missing
                // classification into 'ALL', which never equals 'MSL', so SKUs without an MSL
                // classification row drop out and both left joins act like inner joins here. The
                // text joins use COLLATE NOCASE, so codes that differ only in letter case still
                // match.
                categoryQuery = "SELECT DISTINCT PM.Category,S.GroupCode, COUNT(DISTINCT " +
                        "PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN ON BN.BrandId = " +
                        "PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC.CategoryId = PM" +
                        ".Category  COLLATE NOCASE INNER JOIN tblSellingSKU S ON S.ItemCode = PM" +
                        ".ItemCode COLLATE NOCASE LEFT OUTER JOIN tblGroupSellingSKUClassification" +
                        "  G ON G.SellingSKUId  = S.SellingSKUId LEFT OUTER JOIN " +
                        "tblSellingSKUClassification C ON G.SellingSKUClassificationId = C" +
                        ".SellingSKUClassificationId WHERE PM.ItemType NOT IN ('2','3')  AND " +
                        "IFNULL(C.Description, 'ALL') = 'MSL' COLLATE NOCASE GROUP BY PM" +
                        ".Category,S.GroupCode ";
                cursor = database.rawQuery(categoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Category";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelTarget = cursor.getString(2);
                        // A repeated category and group pair reuses the stored object, so its
                        // target stays the one read from the first such row.
                        if (categoryLevel.containsKey(perfectPoints.levelCode)) {
                            temSubLevel = categoryLevel.get(perfectPoints.levelCode);
                            if (temSubLevel != null && temSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = temSubLevel.get(perfectPoints.levelGroupCode);
                            }
                            if (categoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subLevel != null && subLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                    perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                            perfectPoints.levelTarget);
                                }
                            }
                            temSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            categoryLevel.put(perfectPoints.levelCode, temSubLevel);
                        } else {
                            if (categoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subLevel != null && subLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            // The percentage is computed for every new pair, whether or not a
                            // matching achievement was found just above.
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            temSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            categoryLevel.put(perfectPoints.levelCode, temSubLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                String subCategoryQuery = "Select DISTINCT ProductCategoryCode,SubChannelCode," +
                        "COUNT(DISTINCT MSLSKUCode) from tblMonthlyMSLTarget  wHERE " +
                        "Year=" + year + " aND Month=" + month + "   GROUP BY ProductCategoryCode," +
                        "ProductSubcategoryCode  ORDER BY ProductCategoryCode,SubChannelCode ";
                cursor = database.rawQuery(subCategoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "SubCategory";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelAchivement = cursor.getString(2);
                        // As in the category pass, a repeated code and sub-channel pair keeps the
                        // first row's object.
                        if (subCategoryAchLevel.containsKey(perfectPoints.levelCode)) {
                            subCategoryAchSubLevel = subCategoryAchLevel.get(perfectPoints.levelCode);
                            if (subCategoryAchSubLevel != null && subCategoryAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = subCategoryAchSubLevel.get(perfectPoints.levelGroupCode);
                            }
                            subCategoryAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryAchLevel.put(perfectPoints.levelCode, subCategoryAchSubLevel);
                        } else {
                            subCategoryAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryAchLevel.put(perfectPoints.levelCode, subCategoryAchSubLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Same shape as the category target query, but grouped by PM.Classifications. The
                // category join also requires a ParentCode that is neither NULL nor empty, so only
                // products classified under a child category are counted.
                subCategoryQuery = "SELECT DISTINCT PM.Classifications,S.GroupCode, " +
                        "COUNT(DISTINCT PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN " +
                        "ON BN.BrandId = PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC" +
                        ".CategoryId = PM.Classifications  COLLATE NOCASE AND IFNULL" +
                        "(TC.ParentCode,'')!='' INNER JOIN tblSellingSKU S ON S.ItemCode = PM" +
                        ".ItemCode COLLATE NOCASE LEFT OUTER JOIN " +
                        "tblGroupSellingSKUClassification  G ON G.SellingSKUId  = S.SellingSKUId" +
                        " LEFT OUTER JOIN tblSellingSKUClassification C ON G" +
                        ".SellingSKUClassificationId = C.SellingSKUClassificationId WHERE PM" +
                        ".ItemType NOT IN ('2','3')  AND IFNULL(C.Description, 'ALL') = " +
                        "'MSL' COLLATE NOCASE GROUP BY PM.Classifications,S.GroupCode ";
                cursor = database.rawQuery(subCategoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "SubCategory";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelTarget = cursor.getString(2);
                        // A repeated sub-category and group pair keeps the first row's target, and
                        // the percentage is worked out again on that stored object.
                        if (subCategoryLevel.containsKey(perfectPoints.levelCode)) {
                            subCategoryTarget = subCategoryLevel.get(perfectPoints.levelCode);
                            if (subCategoryTarget != null && subCategoryTarget.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = subCategoryTarget.get(perfectPoints.levelGroupCode);
                            }
                            if (subCategoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subCategoryAchSubLevel != null && subCategoryAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subCategoryAchSubLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            subCategoryTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryLevel.put(perfectPoints.levelCode, subCategoryTarget);
                        } else {
                            if (subCategoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subCategoryAchSubLevel != null && subCategoryAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subCategoryAchSubLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            subCategoryTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryLevel.put(perfectPoints.levelCode, subCategoryTarget);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                String itemQuery = "Select DISTINCT MSLSKUCode,SubChannelCode,COUNT(DISTINCT " +
                        "MSLSKUCode) from tblMonthlyMSLTarget  wHERE Year=" + year + " aND Month=" +
                        month + "   GROUP BY ProductCategoryCode,ProductSubcategoryCode  ORDER BY " +
                        "MSLSKUCode,SubChannelCode ";
                cursor = database.rawQuery(itemQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Item";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelAchivement = cursor.getString(2);
                        if (itemAchLevel.containsKey(perfectPoints.levelCode)) {
                            itemAchSubLevel = itemAchLevel.get(perfectPoints.levelCode);
                            if (itemAchSubLevel != null && itemAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = itemAchSubLevel.get(perfectPoints.levelGroupCode);
                            }
                            itemAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemAchLevel.put(perfectPoints.levelCode, itemAchSubLevel);
                        } else {
                            itemAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemAchLevel.put(perfectPoints.levelCode, itemAchSubLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Item-level target pass, grouped by item code and selling SKU group, under the
                // same child-category and MSL rules as the sub-category target query.
                itemQuery = "SELECT DISTINCT PM.itemCode,S.GroupCode,PM.Description, COUNT" +
                        "(DISTINCT PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN ON " +
                        "BN.BrandId = PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC" +
                        ".CategoryId = PM.Classifications  COLLATE NOCASE AND IFNULL(TC" +
                        ".ParentCode,'')!='' INNER JOIN tblSellingSKU S ON S.ItemCode = " +
                        "PM.ItemCode COLLATE NOCASE LEFT OUTER JOIN " +
                        "tblGroupSellingSKUClassification  G ON G.SellingSKUId  = S" +
                        ".SellingSKUId LEFT OUTER JOIN tblSellingSKUClassification C ON G" +
                        ".SellingSKUClassificationId = C.SellingSKUClassificationId WHERE PM" +
                        ".ItemType NOT IN ('2','3')  AND IFNULL(C.Description, 'ALL') = 'MSL' " +
                        "COLLATE NOCASE GROUP BY PM.itemCode,S.GroupCode ";
                cursor = database.rawQuery(itemQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Item";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelTarget = cursor.getString(2);
                        if (itemLevel.containsKey(perfectPoints.levelCode)) {
                            itemTarget = itemLevel.get(perfectPoints.levelCode);
                            if (itemTarget != null && itemTarget.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = itemTarget.get(perfectPoints.levelGroupCode);
                            }
                            if (itemAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (itemAchSubLevel != null && itemAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = itemAchSubLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            itemTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemLevel.put(perfectPoints.levelCode, itemTarget);
                        } else {
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            itemTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemLevel.put(perfectPoints.levelCode, itemTarget);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Always a three-element array, even after a failure: index 0 holds categories, 1
            // sub-categories and 2 items. Each is keyed first by level code, then by group code,
            // and holds only codes returned by the tblProducts target queries, so codes found only
            // in tblMonthlyMSLTarget are not returned.
            return new Object[]{categoryLevel, subCategoryLevel, itemLevel};
        }
    }
}
