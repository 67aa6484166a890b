/*
 * Reads and writes the share-of-shelf data kept in the app's SQLite database. That data is the
 * per-brand shelf sizes of a store check in tblStoreCheckShelfShare, the captured tblSOSHeader →
 * tblSOSHeaderGroup → tblSOSHeaderGroupDetail tree of a customer visit, and the tblShareOfShelf
 * and tblShareOfShelfBrand setup that names the subcategories, targets and brands a customer is
 * measured on. Every data method holds MyApplication.APP_DB_LOCK, and Java monitors are reentrant,
 * so getShareOfShelfDO can call the group and detail loaders on the handle it already holds. Each
 * insert or update method runs in one transaction and writes only after a count or an update finds
 * no matching row. getShareOfShelfDetails and the two getShareOfShelfForNewStructureNew readers
 * return a map from subcategory code to our brand code to rows. Upload loads one header with
 * PushStatus '0', and updateShareOfShelfWhenPostedToServer then stores its Id and new status.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.SOSHeaderDO;
import com.gardania.alseer.salesman.dataobject.SOSHeaderGroupDO;
import com.gardania.alseer.salesman.dataobject.SOSHeaderGroupDetailDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfAssortmentDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfBrandsDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Data access for the share of shelf tables.
 */
public class ShareOfShelfDA extends BaseDL {
    /**
     * Handed to the base class by the constructor. The SOS methods below do not depend on it: they
     * name tblSOSHeader, tblShareOfShelf and the other tables directly in their own SQL.
     */
    private static final String TABLE_NAME = "tblStoreCheckShelfShare";

    public ShareOfShelfDA() {
        super(TABLE_NAME);
    }

    /**
     * Builds the bind-argument array for rawQuery. String.valueOf on a null element yields the
     * four-letter text "null", so a missing code is bound as that text and not as SQL NULL; for
     * example args("C1", null) gives {"C1", "null"}, and the query then looks for rows whose
     * column literally holds "null".
     */
    private static String[] args(String... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Quotes a value so it can be spliced straight into SQL: DatabaseUtils.sqlEscapeString wraps
     * it in single quotes and doubles every quote inside, so AB'C becomes 'AB''C'. As with args, a
     * null value turns into the quoted text 'null'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * this method used to insert ShareOFShelf into the databases
     *
     * @param vecShareOfShelf
     */
    public void insertShareOfShelfVec(String webStoreCheckId, Vector<ShareOfShelfDO> vecShareOfShelf) {
        // Holding the app-wide lock for the whole batch keeps every other data method of this
        // class from running between the count and the write of a row.
        synchronized (MyApplication.APP_DB_LOCK) {
            // A null or empty vector returns at once, without opening the database or starting a
            // transaction.
            if (vecShareOfShelf != null && vecShareOfShelf.size() > 0) {

                SQLiteDatabase mDatabase = null;
                SQLiteStatement sqLiteStatementOrderHeader = null;
                SQLiteStatement sqLiteStatementOrderReturn = null, sqLiteStatementOrderReturnUpdate = null;

                try {
                    mDatabase = DatabaseHelper.openDataBase();
                    mDatabase.beginTransaction();
                    // The count, insert and update statements are compiled once and rebound for
                    // every row. The count decides per row which of the other two runs, keyed on
                    // brand code, category code and store check id.
                    sqLiteStatementOrderHeader = mDatabase.compileStatement("select count(*) from tblStoreCheckShelfShare WHERE BrandCode=? AND CategoryCode=? AND StoreCheckId=?");
                    sqLiteStatementOrderReturn = mDatabase.compileStatement("INSERT INTO tblStoreCheckShelfShare (StoreCheckShelfShareId,StoreCheckId,StoreCheckShelfShareAppId,CategoryCode,CategoryName,BrandCode,BrandName,TotalSize,BrandSize,BrandPercentage) VALUES (?,?,?,?,?,?,?,?,?,?)");
                    sqLiteStatementOrderReturnUpdate = mDatabase.compileStatement("UPDATE tblStoreCheckShelfShare SET TotalSize=?, BrandSize=?,BrandPercentage=?  WHERE BrandCode=? AND CategoryCode=? AND StoreCheckId=?");

                    for (ShareOfShelfDO shareOfShelfDO : vecShareOfShelf) {
                        // The "" + prefix turns a null code into the text "null" for the count.
                        // The update and insert bind the raw fields, and bindString rejects null
                        // with IllegalArgumentException; the catch then skips
                        // setTransactionSuccessful, so every row of the batch is rolled back.
                        sqLiteStatementOrderHeader.bindString(1, "" + shareOfShelfDO.BrandCode);
                        sqLiteStatementOrderHeader.bindString(2, "" + shareOfShelfDO.CategoryCode);
                        sqLiteStatementOrderHeader.bindString(3, "" + webStoreCheckId);
                        // A matching row has its total size, brand size and percentage
                        // overwritten. Otherwise a new row is inserted, so repeating the call with
                        // the same brand and category keeps a single row for that store check.
                        if (sqLiteStatementOrderHeader.simpleQueryForLong() > 0) {
                            sqLiteStatementOrderReturnUpdate.bindString(1, "" + shareOfShelfDO.TotalSize);
                            sqLiteStatementOrderReturnUpdate.bindString(2, "" + shareOfShelfDO.BrandSize);
                            sqLiteStatementOrderReturnUpdate.bindDouble(3, shareOfShelfDO.BrandPercentage);
                            sqLiteStatementOrderReturnUpdate.bindString(4, shareOfShelfDO.BrandCode);
                            sqLiteStatementOrderReturnUpdate.bindString(5, shareOfShelfDO.CategoryCode);
                            sqLiteStatementOrderReturnUpdate.bindString(6, webStoreCheckId);
                            LogUtils.errorLog("update Database med tblShareOfShelf ", "updated");
                            sqLiteStatementOrderReturnUpdate.executeInsert();

                        } else {
                            // The store check id fills StoreCheckShelfShareId, StoreCheckId and
                            // StoreCheckShelfShareAppId alike, so all rows of one store check
                            // carry the same value in all three columns.
                            sqLiteStatementOrderReturn.bindString(1, webStoreCheckId);
                            sqLiteStatementOrderReturn.bindString(2, webStoreCheckId);
                            sqLiteStatementOrderReturn.bindString(3, webStoreCheckId);
                            sqLiteStatementOrderReturn.bindString(4, shareOfShelfDO.CategoryCode);
                            sqLiteStatementOrderReturn.bindString(5, shareOfShelfDO.CategoryName);
                            sqLiteStatementOrderReturn.bindString(6, shareOfShelfDO.BrandCode);
                            sqLiteStatementOrderReturn.bindString(7, shareOfShelfDO.BrandName);
                            sqLiteStatementOrderReturn.bindDouble(8, shareOfShelfDO.TotalSize);
                            sqLiteStatementOrderReturn.bindDouble(9, shareOfShelfDO.BrandSize);
                            sqLiteStatementOrderReturn.bindDouble(10, shareOfShelfDO.BrandPercentage);
                            LogUtils.errorLog("Insert Database med tblShareOfShelf ", "updated");
                            sqLiteStatementOrderReturn.executeInsert();
                        }
                    }
                    // Reached only when every row was written. Without it, endTransaction in the
                    // finally block rolls the whole vector back.
                    mDatabase.setTransactionSuccessful();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    mDatabase.endTransaction();
                    if (sqLiteStatementOrderHeader != null) {
                        sqLiteStatementOrderHeader.close();
                    }
                    if (sqLiteStatementOrderReturnUpdate != null) {
                        sqLiteStatementOrderReturnUpdate.close();
                    }
                    if (sqLiteStatementOrderReturn != null) {
                        sqLiteStatementOrderReturn.close();
                    }
                    if (mDatabase != null) {
                        mDatabase.close();
                    }
                }
            }
        }
    }

    /**
     * Lists the given brands with the shelf sizes stored for the category and store check.
     *
     * @param categoryCode
     * @param storeCheckId
     * @param sosBrandDOs
     * @return
     */
    public Vector<ShareOfShelfDO> getAllShareOfShelfDO(String categoryCode, String storeCheckId, Vector<BrandDO> sosBrandDOs) {

        // Created before the lock, so the caller always gets a vector. It is empty when no brand
        // matches or when a failure happens before the first row is added.
        Vector<ShareOfShelfDO> vecShareOfShelfDO = new Vector<ShareOfShelfDO>();
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase mDatabase = DatabaseHelper.openDataBase();
            Cursor cursor = null;
            Cursor cursorShareOfShelf = null;
            try {
                // One ? placeholder per brand, with the brand id stored in brandIds at the same
                // position. For three brands strBrands becomes "?,?,?," and the trailing comma is
                // cut below, giving "?,?,?".
                String strBrands = "";
                Vector<String> brandIds = new Vector<String>();
                if (sosBrandDOs != null && sosBrandDOs.size() > 0) {
                    for (BrandDO objBrandDO : sosBrandDOs) {
                        strBrands += "?,";
                        brandIds.add(String.valueOf(objBrandDO.brandId));
                    }
                }
                // Lists each given brand once, provided it has products and a tblBrand row. With
                // no brands the IN list is empty, which SQLite accepts and which matches no row,
                // so an empty vector comes back.
                String query = "SELECT distinct TP.Brand,TB.BrandName FROM tblProducts TP INNER JOIN tblBrand TB ON TP.Brand = TB.BrandId AND TP.Brand IN (" +
                        ((!TextUtils.isEmpty(strBrands) && strBrands.contains(",")) ? strBrands.substring(0, strBrands.lastIndexOf(",")) : strBrands) + ")";
                // brandIds holds the ids in the order their placeholders were appended, which is
                // the order SQLite binds them.
                cursor = mDatabase.rawQuery(query, brandIds.toArray(new String[brandIds.size()]));
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ShareOfShelfDO shareOfShelfDO = new ShareOfShelfDO();
                        shareOfShelfDO.BrandCode = cursor.getString(0);
                        shareOfShelfDO.BrandName = cursor.getString(1);
                        shareOfShelfDO.CategoryCode = categoryCode;
                        // For each brand, the saved sizes for this category and store check are
                        // looked up, with the values quoted by sqlLiteral. A brand with no saved
                        // row is still added, keeping the ShareOfShelfDO defaults for its sizes
                        // and percentage.
                        query = "SELECT TotalSize,BrandSize,BrandPercentage FROM tblStoreCheckShelfShare WHERE BrandCode=" + sqlLiteral(shareOfShelfDO.BrandCode) + " AND CategoryCode=" + sqlLiteral(categoryCode) + " AND StoreCheckId=" + sqlLiteral(storeCheckId);
                        cursorShareOfShelf = getCursor(query, null);
                        if (cursorShareOfShelf != null && cursorShareOfShelf.moveToFirst()) {
                            shareOfShelfDO.TotalSize = cursorShareOfShelf.getInt(0);
                            shareOfShelfDO.BrandSize = cursorShareOfShelf.getFloat(1);
                            // Only the first saved row is read; any further matching row for the
                            // same brand, category and store check is ignored.
                            shareOfShelfDO.BrandPercentage = cursorShareOfShelf.getDouble(2);
                        }
                        // Closed inside the loop because the next brand reuses the variable, and
                        // the finally block only reaches the last cursor assigned.
                        if (cursorShareOfShelf != null && !cursorShareOfShelf.isClosed()) {
                            cursorShareOfShelf.close();
                        }
                        vecShareOfShelfDO.add(shareOfShelfDO);
                    } while (cursor.moveToNext());

                }
            } catch (Exception ex) {
                // A failure writes its stack trace, with a timestamp, to the crash log; the brands
                // gathered before it are still returned.
                StringWriter stringWriter = new StringWriter();
                ex.printStackTrace(new PrintWriter(stringWriter));
                try {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " getAllShareOfShelfDO " + stringWriter.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (cursorShareOfShelf != null && !cursorShareOfShelf.isClosed()) {
                    cursorShareOfShelf.close();
                }
                if (mDatabase != null && mDatabase.isOpen()) {
                    mDatabase.close();
                }
            }
        }
        return vecShareOfShelfDO;
    }

    /**
     * Copies every matching row into the same object, so with several rows the last one read wins.
     * With no row, or when any exception is caught and discarded below, the fresh empty
     * ShareOfShelfDO is returned.
     */
    public ShareOfShelfDO getShareOfShelfDO(String brandCode) {
        ShareOfShelfDO shareOfShelfDO = new ShareOfShelfDO();
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            try {
                openDataBase();
                cursor = getCursor("SELECT * FROM tblStoreCheckShelfShare where brandid = " + sqlLiteral(brandCode), null);
                if (cursor.moveToFirst()) {
                    do {
                        shareOfShelfDO.BrandCode = cursor.getString(cursor.getColumnIndex("BrandCode"));
                        shareOfShelfDO.BrandName = cursor.getString(cursor.getColumnIndex("BrandName"));
                        shareOfShelfDO.CategoryCode = cursor.getString(cursor.getColumnIndex("CategoryCode"));
                        shareOfShelfDO.CategoryName = cursor.getString(cursor.getColumnIndex("CategoryName"));
                        shareOfShelfDO.TotalSize = cursor.getInt(cursor.getColumnIndex("TotalSize"));
                        shareOfShelfDO.BrandSize = cursor.getInt(cursor.getColumnIndex("BrandSize"));
                        shareOfShelfDO.BrandPercentage = cursor.getInt(cursor.getColumnIndex("BrandPercentage"));

                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                closeDatabase();
            }
        }
        return shareOfShelfDO;
    }

    /**
     * Calls the inherited delete with a null where clause and null arguments on the table this
     * object was built with. Exceptions are swallowed, so the caller cannot tell whether any rows
     * were removed.
     */
    public void deleteShareOFShelf() {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                openDataBase();
                delete(null, null);
            } catch (Exception ex) {
                ex.getLocalizedMessage();
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * Tells whether a capture exists for the category, customer and activity type on the current
     * post date. It returns false when nothing matches and also when the query throws.
     */
    public boolean isSOSSOAdoneFortheDay(String categoryCode, String activitiType, String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean showSalesReturn = false;
            SQLiteDatabase mDatabase = DatabaseHelper.openDataBase();
            Cursor mcursor = null;
            try {
                // Counts joined header, group and detail rows, so a header saved without any group
                // or detail does not count as done. PerformedOn is matched with LIKE '%date%', so
                // the stored value only has to contain the text from
                // CalendarUtils.getOrderPostDate(), whatever time surrounds it.
                String query = "SELECT count(*) from tblSOSHeader H \n" +
                        "INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID \n" +
                        "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID WHERE   H.CategoryCode = ? AND H.CustomerCode = ? AND H.ActivityType = ?   AND H.PerformedOn like ? Order By HG.SubCategoryCode ASC ";
                // Arguments follow the placeholder order (category, customer, activity type, date
                // pattern) and not the order of the method's parameters.
                mcursor = mDatabase.rawQuery(query, args(categoryCode, customerCode, activitiType, "%" + CalendarUtils.getOrderPostDate() + "%"));
                Log.d("SOS ", "isSOSSOAdoneFortheDay " + query);
                // Only a count above zero sets the flag. No row, a zero count or a swallowed
                // exception leaves it false.
                if (mcursor.moveToFirst() && mcursor.getInt(0) > 0) {
                    showSalesReturn = true;
                }

            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                if (mcursor != null && !mcursor.isClosed()) {
                    mcursor.close();
                }

                if (mDatabase != null && mDatabase.isOpen()) {
                    mDatabase.close();
                }
            }
            return showSalesReturn;
        }
    }

    /**
     * Builds a map from subcategory code to our brand code to a vector of rows, one per competitor
     * brand. dealogMap is created by the first of the three queries that returns rows, and later
     * queries add to it. It stays null if none of them do.
     */
    public HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> getShareOfShelfDetails(
            String categoryCode, String activitiType, String customerCode, String lpoValue,
            String mustSellLastCapture, String parentCustomerCode) {
        // Holding the lock across all three stages keeps other data methods from changing the
        // setup tables between them. If an exception strikes part way, the partly built map is
        // still returned after the crash log entry.
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> dealogMap = null;

            SQLiteDatabase mDatabase = null;
            Cursor cursor = null;
            try {
                ShareOfShelfAssortmentDO shareOfShelfAssortmentDO;
                mDatabase = DatabaseHelper.openDataBase();
                // mSubcategorycodelist records which subcategories are already covered. mcodelist
                // and mSubcategoryArgs grow together, one "?," and one code per new subcategory,
                // and they feed the NOT IN lists of the later stages.
                Vector<String> mSubcategorycodelist = new Vector<String>();
                Vector<String> mSubcategoryArgs = new Vector<String>();
                StringBuilder mcodelist = new StringBuilder();
                // Stage one reads the setup rows for this customer code itself where attribute1 is
                // '1', pairing each configured brand with each of its competitor brands in the
                // same category. The LEFT JOIN on tblBrand leaves OurBrandName null when the brand
                // has no tblBrand row. Both competitor columns read CompititorBrandCode, so the
                // competitor name field receives the code.
                String query = "SELECT DISTINCT SOS.CategoryCode, SubCategoryCode, TargetPercentage, SOSB.BrandCode AS OurBrand, B.BrandName As OurBrandName,\n" +
                        "CB.CompititorBrandCode AS CompetitorBrandCode, CB.CompititorBrandCode As CompetitorBrandName\n" +
                        "FROM tblShareOfShelf SOS \n" +
                        "INNER JOIN tblShareOfShelfBrand SOSB ON SOSB.ShareOfShelfId = SOS.Id  COLLATE nocase  " +
                        " AND SOS.CategoryCode = ? COLLATE nocase  AND ActivityType = ?" +
                        " AND (SOS.CustomerCode=?) inner JOIN tblCompetitorBrand CB ON CB.BrandCode = SOSB.BrandCode COLLATE nocase  " +
                        " AND CB.CategoryCode=SOS.CategoryCode COLLATE nocase  \nLEFT JOIN tblBrand B ON SOSB.BrandCode = B.BrandId COLLATE nocase WHERE ifnull(SOS.attribute1,0)='1'  Order By SubCategoryCode ASC";
                Log.d("SOS ", "getShareOfShelfDetails " + query);
                // Binds category, activity type and customer code, in that order, to the three
                // placeholders.
                cursor = mDatabase.rawQuery(query, args(categoryCode, activitiType, customerCode));
                // With no stage-one row dealogMap stays null for now; stage two or three may still
                // create it.
                if (cursor.moveToFirst()) {
                    dealogMap = new HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>>();
                    do {
                        String mSubcategorycode = cursor.getString(1);
                        // Only the first row of a subcategory adds it to the exclusion list, so
                        // each code appears there once. Rows for S1, S1 and S2 give mcodelist
                        // "?,?," with arguments S1 and S2.
                        if (!mSubcategorycodelist.contains(mSubcategorycode)) {
                            mSubcategorycodelist.add(mSubcategorycode);
                            mcodelist.append("?,");
                            mSubcategoryArgs.add(mSubcategorycode);
                        }
                        shareOfShelfAssortmentDO = new ShareOfShelfAssortmentDO();
                        shareOfShelfAssortmentDO.CategoryCode = cursor.getString(0);
                        shareOfShelfAssortmentDO.SubCategoryCode = cursor.getString(1);
                        shareOfShelfAssortmentDO.TargetPercentage = cursor.getString(2);
                        shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(3);
                        shareOfShelfAssortmentDO.OurBrandName = cursor.getString(4);
                        shareOfShelfAssortmentDO.CompetitorBrandCode = cursor.getString(5);
                        shareOfShelfAssortmentDO.CompetitorBrandName = cursor.getString(6);

                        // Files the row under its subcategory, then under our brand code, creating
                        // the inner map and the vector on first use. Rows (S1,B1,C1), (S1,B1,C2)
                        // and (S1,B2,C3) give {S1={B1=[C1,C2], B2=[C3]}}. HashMap is used, so key
                        // order is not fixed.
                        if (dealogMap.containsKey(shareOfShelfAssortmentDO.SubCategoryCode)) {
                            if (dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).containsKey(shareOfShelfAssortmentDO.OurBrandCode)) {
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).get(shareOfShelfAssortmentDO.OurBrandCode).add(shareOfShelfAssortmentDO);
                            } else {
                                Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                                vecorderSku.add(shareOfShelfAssortmentDO);
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode)
                                        .put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            }
                        } else {
                            HashMap<String, Vector<ShareOfShelfAssortmentDO>> mHashMap
                                    = new HashMap<String, Vector<ShareOfShelfAssortmentDO>>();
                            Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                            vecorderSku.add(shareOfShelfAssortmentDO);
                            mHashMap.put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            dealogMap.put(shareOfShelfAssortmentDO.SubCategoryCode, mHashMap);
                        }
                    } while (cursor.moveToNext());

                }
                // Closed before the variable is reused for the next stage's cursor.
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // Stage two runs the same setup query for parentCustomerCode, matching the
                // customer code without regard to case. It skips every subcategory taken in stage
                // one, so the customer's own setup decides any subcategory that both define. If
                // stage one found nothing, the list becomes NOT IN (), which SQLite accepts and
                // which excludes nothing.
                query = "SELECT DISTINCT SOS.CategoryCode, SubCategoryCode, TargetPercentage, SOSB.BrandCode AS OurBrand, B.BrandName As OurBrandName,\n" +
                        "CB.CompititorBrandCode AS CompetitorBrandCode, CB.CompititorBrandCode As CompetitorBrandName\n" +
                        "FROM tblShareOfShelf SOS \n" +
                        "INNER JOIN tblShareOfShelfBrand SOSB ON SOSB.ShareOfShelfId = SOS.Id  COLLATE nocase  " +
                        " AND SOS.CategoryCode = ? COLLATE nocase  AND ActivityType = ?" +
                        " AND (SOS.CustomerCode=? COLLATE NOCASE) inner JOIN tblCompetitorBrand CB ON CB.BrandCode = SOSB.BrandCode COLLATE nocase  " +
                        " AND CB.CategoryCode=SOS.CategoryCode COLLATE nocase  \nLEFT JOIN tblBrand B ON SOSB.BrandCode = B.BrandId COLLATE nocase WHERE SubCategoryCode NOT IN (" + ((mcodelist.toString().contains(",") ? mcodelist.toString().substring(0, mcodelist.toString().lastIndexOf(",")) : mcodelist.toString())) + ") AND ifnull(SOS.Attribute1,0)='1'" +
                        "Order By SubCategoryCode ASC";
                Log.d("SOS ", "getShareOfShelfDetails1 " + query);
                // The three fixed arguments come first, because their placeholders come first in
                // the SQL, followed by the subcategory codes in the order their placeholders were
                // appended. With S1 and S2 excluded, the arguments are category, activity type,
                // parent code, S1, S2.
                Vector<String> queryArgs = new Vector<String>(Arrays.asList(categoryCode, activitiType, parentCustomerCode));
                queryArgs.addAll(mSubcategoryArgs);
                cursor = mDatabase.rawQuery(query, args(queryArgs.toArray(new String[queryArgs.size()])));
                if (cursor.moveToFirst()) {
                    // Created here when stage one returned nothing, so rows from this stage alone
                    // still produce a map.
                    if (dealogMap == null) {
                        dealogMap = new HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>>();
                    }
                    do {
                        // Subcategories first seen in this stage join the exclusion list that
                        // stage three uses.
                        String mSubcategorycode = cursor.getString(1);
                        if (!mSubcategorycodelist.contains(mSubcategorycode)) {
                            mSubcategorycodelist.add(mSubcategorycode);
                            mcodelist.append("?,");
                            mSubcategoryArgs.add(mSubcategorycode);
                        }
                        mSubcategorycodelist.add(mSubcategorycode);
                        shareOfShelfAssortmentDO = new ShareOfShelfAssortmentDO();
                        shareOfShelfAssortmentDO.CategoryCode = cursor.getString(0);
                        shareOfShelfAssortmentDO.SubCategoryCode = cursor.getString(1);
                        shareOfShelfAssortmentDO.TargetPercentage = cursor.getString(2);
                        shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(3);
                        shareOfShelfAssortmentDO.OurBrandName = cursor.getString(4);
                        shareOfShelfAssortmentDO.CompetitorBrandCode = cursor.getString(5);
                        shareOfShelfAssortmentDO.CompetitorBrandName = cursor.getString(6);

                        if (dealogMap.containsKey(shareOfShelfAssortmentDO.SubCategoryCode)) {
                            if (dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).containsKey(shareOfShelfAssortmentDO.OurBrandCode)) {
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).get(shareOfShelfAssortmentDO.OurBrandCode).add(shareOfShelfAssortmentDO);
                            } else {
                                Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                                vecorderSku.add(shareOfShelfAssortmentDO);
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode)
                                        .put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            }
                        } else {
                            HashMap<String, Vector<ShareOfShelfAssortmentDO>> mHashMap
                                    = new HashMap<String, Vector<ShareOfShelfAssortmentDO>>();
                            Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                            vecorderSku.add(shareOfShelfAssortmentDO);
                            mHashMap.put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            dealogMap.put(shareOfShelfAssortmentDO.SubCategoryCode, mHashMap);
                        }
                    } while (cursor.moveToNext());

                }
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // Stage three runs the parent query again, now also excluding the subcategories
                // collected in stage two, and files rows the same way. It does not extend the
                // exclusion list, since no query follows it.
                query = "SELECT DISTINCT SOS.CategoryCode, SubCategoryCode, TargetPercentage, SOSB.BrandCode AS OurBrand, B.BrandName As OurBrandName,\n" +
                        "CB.CompititorBrandCode AS CompetitorBrandCode, CB.CompititorBrandCode As CompetitorBrandName\n" +
                        "FROM tblShareOfShelf SOS \n" +
                        "INNER JOIN tblShareOfShelfBrand SOSB ON SOSB.ShareOfShelfId = SOS.Id  COLLATE nocase  " +
                        " AND SOS.CategoryCode = ? COLLATE nocase  AND ActivityType = ?" +
                        " AND (SOS.CustomerCode=? COLLATE NOCASE) inner JOIN tblCompetitorBrand CB ON CB.BrandCode = SOSB.BrandCode COLLATE nocase  " +
                        " AND CB.CategoryCode=SOS.CategoryCode COLLATE nocase  \nLEFT JOIN tblBrand B ON SOSB.BrandCode = B.BrandId COLLATE nocase WHERE SubCategoryCode NOT IN (" + ((mcodelist.toString().contains(",") ? mcodelist.toString().substring(0, mcodelist.toString().lastIndexOf(",")) : mcodelist.toString())) + ") AND ifnull(SOS.attribute1,0)='1' Order By SubCategoryCode ASC";
                Log.d("SOS ", "getShareOfShelfDetails2 " + query);
                queryArgs = new Vector<String>(Arrays.asList(categoryCode, activitiType, parentCustomerCode));
                queryArgs.addAll(mSubcategoryArgs);
                cursor = mDatabase.rawQuery(query, args(queryArgs.toArray(new String[queryArgs.size()])));
                if (cursor.moveToFirst()) {
                    if (dealogMap == null) {
                        dealogMap = new HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>>();
                    }
                    do {
                        shareOfShelfAssortmentDO = new ShareOfShelfAssortmentDO();
                        shareOfShelfAssortmentDO.CategoryCode = cursor.getString(0);
                        shareOfShelfAssortmentDO.SubCategoryCode = cursor.getString(1);
                        shareOfShelfAssortmentDO.TargetPercentage = cursor.getString(2);
                        shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(3);
                        shareOfShelfAssortmentDO.OurBrandName = cursor.getString(4);
                        shareOfShelfAssortmentDO.CompetitorBrandCode = cursor.getString(5);
                        shareOfShelfAssortmentDO.CompetitorBrandName = cursor.getString(6);

                        if (dealogMap.containsKey(shareOfShelfAssortmentDO.SubCategoryCode)) {
                            if (dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).containsKey(shareOfShelfAssortmentDO.OurBrandCode)) {
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).get(shareOfShelfAssortmentDO.OurBrandCode).add(shareOfShelfAssortmentDO);
                            } else {
                                Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                                vecorderSku.add(shareOfShelfAssortmentDO);
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode)
                                        .put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            }
                        } else {
                            HashMap<String, Vector<ShareOfShelfAssortmentDO>> mHashMap
                                    = new HashMap<String, Vector<ShareOfShelfAssortmentDO>>();
                            Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                            vecorderSku.add(shareOfShelfAssortmentDO);
                            mHashMap.put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            dealogMap.put(shareOfShelfAssortmentDO.SubCategoryCode, mHashMap);
                        }
                    } while (cursor.moveToNext());

                }
            } catch (Exception e) {
                // Any exception writes its stack trace with a timestamp to the crash log, and the
                // map as built up to that point is still returned.
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                try {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " getShareOfShelfDetails " + stringWriter.toString());
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                closeDatabase();
            }
            return dealogMap;
        }
    }

    /**
     * Returns the header, group and detail UIDs of the first joined row captured today for the
     * category, customer and activity type.
     */
    public Object[] getShareOfShelfHeaderUID(String categoryCode, String activitiType, String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            // Slots 0, 1 and 2 receive the header, group and detail UIDs as Strings. All three
            // stay null when no row exists or an exception is swallowed.
            Object[] mShareOshelf = new Object[3];

            SQLiteDatabase mDatabase = null;
            Cursor cursor = null;
            try {
                mDatabase = DatabaseHelper.openDataBase();

                // Date('now') is SQLite's current UTC date. Date(H.PerformedOn) matches only when
                // the stored value is in a form SQLite's date functions can parse. Rows are
                // ordered by OurBrandCode and only the first is read.
                String query = "SELECT H.SOSHeaderUID, HG.SOSHeaderGroupUID, HGD.SOSHeaderGroupDetailUID from tblSOSHeader H \n" +
                        "INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID \n" +
                        "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID WHERE H.CategoryCode = ? AND H.CustomerCode = ? AND H.ActivityType = ? AND Date(H.PerformedOn) = Date('now') Order By OurBrandCode ";
                Log.d("SOS ", "getShareOfShelfHeaderUID " + query);
                // Bound as category, customer, activity type to follow the placeholders, not the
                // parameter order.
                cursor = mDatabase.rawQuery(query, args(categoryCode, customerCode, activitiType));
                if (cursor.moveToFirst()) {
                    mShareOshelf[0] = cursor.getString(0);
                    mShareOshelf[1] = cursor.getString(1);
                    mShareOshelf[2] = cursor.getString(2);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                closeDatabase();
            }
            return mShareOshelf;
        }
    }

    /**
     * Returns the date part of the newest PerformedOn for the category, customer and activity
     * type, or "" when there is no header or the query fails. "Newest" means first after sorting
     * the stored PerformedOn values in descending order.
     */
    public String getSOSLastCapturedDate(String categoryCode, String activitiType, String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            String lastDate = "";

            SQLiteDatabase mDatabase = DatabaseHelper.openDataBase();
            Cursor cursor = null;
            try {
                String query = "SELECT Date(H.PerformedOn) from tblSOSHeader H WHERE H.CategoryCode = ? AND H.CustomerCode = ? AND H.ActivityType = ? ORDER BY H.PerformedOn DESC LIMIT 1";
                Log.d("SOS ", "getShareOfShelfHeaderUID " + query);
                cursor = mDatabase.rawQuery(query, args(categoryCode, customerCode, activitiType));
                if (cursor.moveToFirst()) {
                    lastDate = cursor.getString(0);
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (mDatabase != null && mDatabase.isOpen()) {
                    mDatabase.close();
                }
            }
            return lastDate;
        }
    }

    /**
     * Rebuilds the capture map from one saved header so its earlier values can be shown again.
     * Rows are filtered by customer, activity type and sosHeaderUID and, when a capture date is
     * given, by PerformedOn containing that date.
     */
    public HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> getShareOfShelfForNewStructureNew(String categoryCode, String activitiType, String customerCode, String oshelfUID, String mLastCapturedActivityDate, String sosHeaderUID) {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> dealogMap = null;

            SQLiteDatabase mDatabase = DatabaseHelper.openDataBase();
            Cursor cursor = null;
            try {
                String query = "";
                String[] selectionArgs;

                // An empty or null date takes the second query, which drops the PerformedOn
                // condition and selects by header UID, customer and activity type alone.
                if (!TextUtils.isEmpty(mLastCapturedActivityDate)) {
                    query = "SELECT H.CategoryCode, HG.SubCategoryCode, HG.TargetPercentage," +
                            "HGD.IsOurBrand, HGD.BrandCode, HGD.OurBrandCode, HG.AchievedPercentage, HGD.Area, HG.SOSHeaderGroupUID, HGD.SOSHeaderGroupDetailUID from tblSOSHeader H \n" +
                            "INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID \n" +
                            "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID WHERE " +
                            "  /*H.CategoryCode = ? AND*/ H.CustomerCode = ? AND H.ActivityType = ?  " +
                            " AND H.PerformedOn like ?  " +
                            " AND  H.SOSHeaderUID=? Order By HG.SubCategoryCode ASC  ";
                    // Argument order follows the placeholders: customer, activity type, date
                    // pattern, header UID.
                    selectionArgs = args(customerCode, activitiType, "%" + mLastCapturedActivityDate + "%", sosHeaderUID);
                } else {
                    query = "SELECT H.CategoryCode, HG.SubCategoryCode, HG.TargetPercentage," +
                            "HGD.IsOurBrand, HGD.BrandCode, HGD.OurBrandCode, HG.AchievedPercentage, HGD.Area, HG.SOSHeaderGroupUID, HGD.SOSHeaderGroupDetailUID from tblSOSHeader H \n" +
                            "INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID \n" +
                            "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID WHERE " +
                            "  /*H.CategoryCode = ? AND*/ H.CustomerCode = ? AND H.ActivityType = ?  " +
                            "AND  H.SOSHeaderUID=? Order By HG.SubCategoryCode ASC /*,H.PerformedOn DESC*/  ";
                    selectionArgs = args(customerCode, activitiType, sosHeaderUID);
                }
                // Runs on the handle opened above through DatabaseHelper, which the finally block
                // closes.
                cursor = mDatabase.rawQuery(query, selectionArgs);
                if (cursor.moveToFirst()) {
                    dealogMap = new HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>>();
                    do {
                        ShareOfShelfAssortmentDO shareOfShelfAssortmentDO = new ShareOfShelfAssortmentDO();
                        shareOfShelfAssortmentDO.CategoryCode = cursor.getString(0);
                        shareOfShelfAssortmentDO.SubCategoryCode = cursor.getString(1);
                        shareOfShelfAssortmentDO.TargetPercentage = cursor.getString(2);
                        // An IsOurBrand of "1" or "True", in any case, marks our brand: its code
                        // comes from HGD.OurBrandCode and its name field from HGD.BrandCode. Any
                        // other value is a competitor row. Its code and name both take
                        // HGD.BrandCode, and its our-brand code and name both take
                        // HGD.OurBrandCode, so it is filed under the brand it competes with. A
                        // null IsOurBrand throws, and the map built so far is returned.
                        shareOfShelfAssortmentDO.IsOurBrand = cursor.getString(3);
                        if (shareOfShelfAssortmentDO.IsOurBrand.equalsIgnoreCase("1") || shareOfShelfAssortmentDO.IsOurBrand.equalsIgnoreCase("True")) {
                            shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(5);
                            shareOfShelfAssortmentDO.OurBrandName = cursor.getString(4);
                        } else {

                            shareOfShelfAssortmentDO.CompetitorBrandCode = cursor.getString(4);
                            shareOfShelfAssortmentDO.CompetitorBrandName = cursor.getString(4);

                            shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(5);
                            shareOfShelfAssortmentDO.OurBrandName = cursor.getString(5);
                        }
                        shareOfShelfAssortmentDO.AchievedPercentage = cursor.getString(6);
                        // value receives the saved HGD.Area. The two UIDs identify the group and
                        // detail rows that insertShareOfShelfDO matches when the capture is saved
                        // again.
                        shareOfShelfAssortmentDO.value = cursor.getString(7);
                        shareOfShelfAssortmentDO.SOSHeaderGroupUID = cursor.getString(8);
                        shareOfShelfAssortmentDO.SOSHeaderGroupDetailUID = cursor.getString(9);
                        // Uses the same two-level filing as getShareOfShelfDetails: subcategory,
                        // then our brand code, then the vector of rows.
                        if (dealogMap.containsKey(shareOfShelfAssortmentDO.SubCategoryCode)) {
                            if (dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).containsKey(shareOfShelfAssortmentDO.OurBrandCode)) {
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).get(shareOfShelfAssortmentDO.OurBrandCode).add(shareOfShelfAssortmentDO);
                            } else {
                                Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                                vecorderSku.add(shareOfShelfAssortmentDO);
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            }
                        } else {
                            HashMap<String, Vector<ShareOfShelfAssortmentDO>> mHashMap = new HashMap<String, Vector<ShareOfShelfAssortmentDO>>();
                            Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                            vecorderSku.add(shareOfShelfAssortmentDO);
                            mHashMap.put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            dealogMap.put(shareOfShelfAssortmentDO.SubCategoryCode, mHashMap);
                        }
                    } while (cursor.moveToNext());
                } else {
                    // No row makes the result null rather than an empty map, so callers must test
                    // for null.
                    dealogMap = null;
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (mDatabase != null && mDatabase.isOpen()) {
                    mDatabase.close();
                }
            }
            return dealogMap;
        }
    }

    /**
     * Works like getShareOfShelfForNewStructureNew but also reads Meters and Shelves. It keeps
     * only headers whose category still has a tblShareOfShelf row with attribute1 '1' that targets
     * this customer, its channel or its subchannel through the matching SelectionType.
     */
    public HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> getShareOfShelfForNewStructureNew1(String categoryCode, String activitiType, String customerCode, String oshelfUID, String mLastCapturedActivityDate, String sosHeaderUID, String mLastPreviousCapturedActivityDate, String subChannelCode, String channelCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>> dealogMap = null;

            Cursor cursor = null;
            try {
                openDataBase();
                String query = "";

                // Picks the query. A header UID selects that header and also requires PerformedOn
                // to contain mLastCapturedActivityDate. Otherwise a previous capture date selects
                // every header whose PerformedOn contains it. Otherwise today's post date from
                // CalendarUtils.getOrderPostDate() is used.
                if (!TextUtils.isEmpty(sosHeaderUID)) {
                    // DISTINCT folds the copies the setup join creates when several
                    // tblShareOfShelf rows match, for example one for the customer and one for its
                    // channel; this works because no setup column is selected. Values are spliced
                    // in through sqlLiteral. An empty date gives the pattern '%%', which matches
                    // any non-null PerformedOn.
                    query = "SELECT DISTINCT H.CategoryCode, HG.SubCategoryCode, HG.TargetPercentage," +
                            "HGD.IsOurBrand, HGD.BrandCode, HGD.OurBrandCode, HG.AchievedPercentage, HGD.Area, HG.SOSHeaderGroupUID, HGD.SOSHeaderGroupDetailUID,HGD.Meters,HGD.Shelves from tblSOSHeader H \n" +
                            "INNER JOIN tblShareOfShelf SOS ON SOS.CategoryCode COLLATE NOCASE = H.CategoryCode COLLATE NOCASE AND (\n" +
                            "(SOS.CustomerCode=" + sqlLiteral(customerCode) + " COLLATE NOCASE and SOS.SelectionType='Customer')\n" +
                            "OR (SOS.CustomerCode=" + sqlLiteral(channelCode) + " COLLATE NOCASE and SOS.SelectionType='Channel')\n" +
                            "OR (SOS.CustomerCode=" + sqlLiteral(subChannelCode) + " COLLATE NOCASE and SOS.SelectionType='SubChannel') \n" +
                            ") AND ifnull(SOS.attribute1,0)='1' INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID COLLATE nocase  \n" +
                            "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID COLLATE nocase WHERE " +
                            "  H.CategoryCode = " + sqlLiteral(categoryCode) + " COLLATE nocase  AND H.CustomerCode = " + sqlLiteral(customerCode) + " AND H.ActivityType = " + sqlLiteral(activitiType) + "  " +
                            " AND H.PerformedOn like " + sqlLiteral("%" + mLastCapturedActivityDate + "%") + "  " +
                            " AND  H.SOSHeaderUID=" + sqlLiteral(sosHeaderUID) + " Order By HG.SubCategoryCode ASC  ";
                } else if (!TextUtils.isEmpty(mLastPreviousCapturedActivityDate)) {
                    query = "SELECT DISTINCT H.CategoryCode, HG.SubCategoryCode, HG.TargetPercentage," +
                            "HGD.IsOurBrand, HGD.BrandCode, HGD.OurBrandCode, HG.AchievedPercentage, HGD.Area, HG.SOSHeaderGroupUID, HGD.SOSHeaderGroupDetailUID,HGD.Meters,HGD.Shelves from tblSOSHeader H \n" +
                            "INNER JOIN tblShareOfShelf SOS ON SOS.CategoryCode COLLATE NOCASE =H.CategoryCode COLLATE NOCASE AND (\n" +
                            "(SOS.CustomerCode=" + sqlLiteral(customerCode) + " COLLATE NOCASE and SOS.SelectionType='Customer')\n" +
                            "OR (SOS.CustomerCode=" + sqlLiteral(channelCode) + " COLLATE NOCASE and SOS.SelectionType='Channel')\n" +
                            "OR (SOS.CustomerCode=" + sqlLiteral(subChannelCode) + " COLLATE NOCASE and SOS.SelectionType='SubChannel') \n" +
                            ") AND ifnull(SOS.attribute1,0)='1' INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID \n" +
                            "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID WHERE " +
                            "  H.CategoryCode = " + sqlLiteral(categoryCode) + "  COLLATE nocase  AND H.CustomerCode = " + sqlLiteral(customerCode) + " AND H.ActivityType = " + sqlLiteral(activitiType) + "  " +
                            " AND H.PerformedOn like " + sqlLiteral("%" + mLastPreviousCapturedActivityDate + "%") + "  " +
                            "Order By HG.SubCategoryCode ASC  ";
                } else {
                    query = "SELECT DISTINCT H.CategoryCode, HG.SubCategoryCode, HG.TargetPercentage," +
                            "HGD.IsOurBrand, HGD.BrandCode, HGD.OurBrandCode, HG.AchievedPercentage, HGD.Area, HG.SOSHeaderGroupUID, HGD.SOSHeaderGroupDetailUID,HGD.Meters,HGD.Shelves from tblSOSHeader H \n" +
                            "INNER JOIN tblShareOfShelf SOS ON SOS.CategoryCode COLLATE NOCASE = H.CategoryCode COLLATE NOCASE AND (\n" +
                            "(SOS.CustomerCode=" + sqlLiteral(customerCode) + " COLLATE NOCASE and SOS.SelectionType='Customer')\n" +
                            "OR (SOS.CustomerCode=" + sqlLiteral(channelCode) + " COLLATE NOCASE and SOS.SelectionType='Channel')\n" +
                            "OR (SOS.CustomerCode=" + sqlLiteral(subChannelCode) + " COLLATE NOCASE and SOS.SelectionType='SubChannel') \n" +
                            ") AND ifnull(SOS.attribute1,0)='1' INNER JOIN tblSOSHeaderGroup HG ON H.SOSHeaderUID = HG.SOSHeaderUID \n" +
                            "INNER JOIN tblSOSHeaderGroupDetail HGD ON HG.SOSHeaderGroupUID = HGD.SOSHeaderGroupUID WHERE " +
                            "  H.CategoryCode = " + sqlLiteral(categoryCode) + "  COLLATE nocase  AND H.CustomerCode = " + sqlLiteral(customerCode) + " AND H.ActivityType = " + sqlLiteral(activitiType) + "  " +
                            " AND H.PerformedOn like " + sqlLiteral("%" + CalendarUtils.getOrderPostDate() + "%") + "  " +
                            "Order By HG.SubCategoryCode ASC /*,H.PerformedOn DESC*/  ";
                }
                cursor = getCursor(query, null);
                // No row leaves the result null, the same rule as in
                // getShareOfShelfForNewStructureNew.
                if (cursor.moveToFirst()) {
                    dealogMap = new HashMap<String, HashMap<String, Vector<ShareOfShelfAssortmentDO>>>();
                    do {
                        ShareOfShelfAssortmentDO shareOfShelfAssortmentDO = new ShareOfShelfAssortmentDO();
                        shareOfShelfAssortmentDO.CategoryCode = cursor.getString(0);
                        shareOfShelfAssortmentDO.SubCategoryCode = cursor.getString(1);
                        shareOfShelfAssortmentDO.TargetPercentage = cursor.getString(2);
                        shareOfShelfAssortmentDO.IsOurBrand = cursor.getString(3);
                        // Splits our-brand and competitor rows exactly as
                        // getShareOfShelfForNewStructureNew does, so a competitor is filed under
                        // the OurBrandCode of its detail row.
                        if (shareOfShelfAssortmentDO.IsOurBrand.equalsIgnoreCase("1") || shareOfShelfAssortmentDO.IsOurBrand.equalsIgnoreCase("True")) {
                            shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(5);
                            shareOfShelfAssortmentDO.OurBrandName = cursor.getString(4);
                        } else {

                            shareOfShelfAssortmentDO.CompetitorBrandCode = cursor.getString(4);
                            shareOfShelfAssortmentDO.CompetitorBrandName = cursor.getString(4);

                            shareOfShelfAssortmentDO.OurBrandCode = cursor.getString(5);
                            shareOfShelfAssortmentDO.OurBrandName = cursor.getString(5);
                        }
                        shareOfShelfAssortmentDO.AchievedPercentage = cursor.getString(6);
                        shareOfShelfAssortmentDO.value = cursor.getString(7);
                        shareOfShelfAssortmentDO.SOSHeaderGroupUID = cursor.getString(8);
                        shareOfShelfAssortmentDO.SOSHeaderGroupDetailUID = cursor.getString(9);
                        // Meters and Shelves are read as text and are null when the detail row
                        // holds none.
                        shareOfShelfAssortmentDO.metersvalue = cursor.getString(10);
                        shareOfShelfAssortmentDO.shelvesvalue = cursor.getString(11);
                        if (dealogMap.containsKey(shareOfShelfAssortmentDO.SubCategoryCode)) {
                            if (dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).containsKey(shareOfShelfAssortmentDO.OurBrandCode)) {
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).get(shareOfShelfAssortmentDO.OurBrandCode).add(shareOfShelfAssortmentDO);
                            } else {
                                Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                                vecorderSku.add(shareOfShelfAssortmentDO);
                                dealogMap.get(shareOfShelfAssortmentDO.SubCategoryCode).put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            }
                        } else {
                            HashMap<String, Vector<ShareOfShelfAssortmentDO>> mHashMap = new HashMap<String, Vector<ShareOfShelfAssortmentDO>>();
                            Vector<ShareOfShelfAssortmentDO> vecorderSku = new Vector<ShareOfShelfAssortmentDO>();
                            vecorderSku.add(shareOfShelfAssortmentDO);
                            mHashMap.put(shareOfShelfAssortmentDO.OurBrandCode, vecorderSku);
                            dealogMap.put(shareOfShelfAssortmentDO.SubCategoryCode, mHashMap);
                        }
                    } while (cursor.moveToNext());
                } else {
                    dealogMap = null;
                }


            } catch (Exception e) {
                e.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                closeDatabase();
            }
            return dealogMap;
        }
    }

    /**
     * This method used to insert or update the share of shelf header, groups and group details
     *
     * @param mShareOfShelf
     */
    public boolean insertShareOfShelfDO(SOSHeaderDO mShareOfShelf) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement insertSOSHeader = null;
            SQLiteStatement insertSOSHeaderGroup = null;
            SQLiteStatement insertSOSHeaderGroupDetail = null;

            SQLiteStatement updateSOSHeader = null;
            SQLiteStatement updateSOSHeaderGroup = null;
            SQLiteStatement updateSOSHeaderGroupDetail = null;

            SQLiteDatabase mDatabase = null;
            try {
                mDatabase = DatabaseHelper.openDataBase();
                mDatabase.beginTransaction();
                // All six statements are compiled up front. Which three of them run depends on
                // whether the header update below matches a row.
                insertSOSHeader = mDatabase.compileStatement("INSERT INTO tblSOSHeader " +
                        "(Id, SOSHeaderUID, UserCode, JourneyCode, VisitCode, CustomerCode, PerformedOn, CategoryCode, ActivityType, PushStatus) " +
                        "VALUES(?,?,?,?,?,?,?,?,?,?)");
                // The header is matched on customer, user and header UID, and only Id,
                // JourneyCode, VisitCode and PushStatus are refreshed. PerformedOn, category and
                // activity type therefore keep the values from the first save.
                updateSOSHeader = mDatabase.compileStatement("UPDATE tblSOSHeader " +
                        "SET Id = ?, JourneyCode =?, VisitCode =?, PushStatus = ? " +
                        "WHERE CustomerCode =? AND UserCode =? AND SOSHeaderUID = ?");

                insertSOSHeaderGroup = mDatabase.compileStatement("INSERT INTO tblSOSHeaderGroup " +
                        "\n(Id, SOSHeaderGroupUID, SOSHeaderUID, SubCategoryCode, TargetPercentage, AchievedPercentage, OurArea, OtherArea, Total)" +
                        "\nVALUES(?,?,?,?,?,?,?,?,?)");
                updateSOSHeaderGroup = mDatabase.compileStatement("UPDATE tblSOSHeaderGroup " +
                        "SET Id = ?, OurArea =?, OtherArea =?,AchievedPercentage=?,TargetPercentage=?,Total=? " +
                        "WHERE SOSHeaderGroupUID =? AND SOSHeaderUID =? AND Id = ?");

                insertSOSHeaderGroupDetail = mDatabase.compileStatement("INSERT INTO tblSOSHeaderGroupDetail " +
                        "(Id, SOSHeaderGroupDetailUID, SOSHeaderGroupUID, BrandCode, IsOurBrand,OurBrandCode, Area,Meters,Shelves)" +
                        "\nVALUES(?,?,?,?,?,?,?,?,?)");
                updateSOSHeaderGroupDetail = mDatabase.compileStatement("UPDATE tblSOSHeaderGroupDetail " +
                        "SET Id =?, Area =?,Meters=?,Shelves=? " +
                        "WHERE SOSHeaderGroupDetailUID =? AND SOSHeaderGroupUID =?");


                //update SOS Header
                updateSOSHeader.bindString(1, mShareOfShelf.Id);
                updateSOSHeader.bindString(2, mShareOfShelf.JourneyCode);
                updateSOSHeader.bindString(3, mShareOfShelf.VisitCode);
                updateSOSHeader.bindString(4, mShareOfShelf.PushStatus);
                updateSOSHeader.bindString(5, mShareOfShelf.CustomerCode);
                updateSOSHeader.bindString(6, mShareOfShelf.UserCode);
                updateSOSHeader.bindString(7, mShareOfShelf.SOSHeaderUID);

                // The count of changed header rows picks the branch. Zero means a first save, and
                // the whole tree is inserted; one or more means an existing capture, whose groups
                // and details are updated in place.
                int rows = updateSOSHeader.executeUpdateDelete();

                // On the insert path the header goes in first, then each group followed by that
                // group's details. A null group or detail vector, or a null value passed to
                // bindString, throws and rolls the whole save back.
                if (rows <= 0) {
                    //insert in SOS Header
                    insertSOSHeader.bindString(1, mShareOfShelf.Id);
                    insertSOSHeader.bindString(2, mShareOfShelf.SOSHeaderUID);
                    insertSOSHeader.bindString(3, mShareOfShelf.UserCode);
                    insertSOSHeader.bindString(4, mShareOfShelf.JourneyCode);
                    insertSOSHeader.bindString(5, mShareOfShelf.VisitCode);
                    insertSOSHeader.bindString(6, mShareOfShelf.CustomerCode);
                    insertSOSHeader.bindString(7, mShareOfShelf.PerformedOn);
                    insertSOSHeader.bindString(8, mShareOfShelf.CategoryCode);
                    insertSOSHeader.bindString(9, mShareOfShelf.ActivityType);
                    insertSOSHeader.bindString(10, mShareOfShelf.PushStatus);
                    insertSOSHeader.execute();


                    for (SOSHeaderGroupDO item_sosHeaderGroup : mShareOfShelf.vecSOSHeaderGroupDOS) {

                        //insert into SOS Group
                        insertSOSHeaderGroup.bindString(1, item_sosHeaderGroup.Id);
                        insertSOSHeaderGroup.bindString(2, item_sosHeaderGroup.SOSHeaderGroupUID);
                        // The group's SOSHeaderUID comes from the group object, not from the
                        // header just inserted. It must equal the header's UID for
                        // getShareOfShelfHeaderGroup to find the group later.
                        insertSOSHeaderGroup.bindString(3, item_sosHeaderGroup.SOSHeaderUID);
                        insertSOSHeaderGroup.bindString(4, item_sosHeaderGroup.SubCategoryCode);
                        insertSOSHeaderGroup.bindString(5, item_sosHeaderGroup.TargetPercentage);
                        insertSOSHeaderGroup.bindString(6, item_sosHeaderGroup.AchievedPercentage);
                        insertSOSHeaderGroup.bindString(7, item_sosHeaderGroup.OurArea);
                        insertSOSHeaderGroup.bindString(8, item_sosHeaderGroup.OtherArea);
                        // Total is turned into text by string concatenation before binding.
                        insertSOSHeaderGroup.bindString(9, item_sosHeaderGroup.Total + "");
                        insertSOSHeaderGroup.execute();

                        for (SOSHeaderGroupDetailDO item_sosHeaderGroupDetail : item_sosHeaderGroup.vecSOSHeaderGroupDetailDOS) {
                            //Insert SOS Header Group Details
                            insertSOSHeaderGroupDetail.bindString(1, item_sosHeaderGroupDetail.Id);
                            insertSOSHeaderGroupDetail.bindString(2, item_sosHeaderGroupDetail.SOSHeaderGroupDetailUID);
                            // The detail's group UID is likewise taken from the detail object, not
                            // from the enclosing loop's group, so each detail must already carry
                            // its group's UID.
                            insertSOSHeaderGroupDetail.bindString(3, item_sosHeaderGroupDetail.SOSHeaderGroupUID);
                            insertSOSHeaderGroupDetail.bindString(4, item_sosHeaderGroupDetail.BrandCode + "");
                            insertSOSHeaderGroupDetail.bindString(5, item_sosHeaderGroupDetail.IsOurBrand);
                            insertSOSHeaderGroupDetail.bindString(6, item_sosHeaderGroupDetail.OurBrandCode);
                            insertSOSHeaderGroupDetail.bindString(7, item_sosHeaderGroupDetail.Area);
                            insertSOSHeaderGroupDetail.bindString(8, item_sosHeaderGroupDetail.Meters);
                            insertSOSHeaderGroupDetail.bindString(9, item_sosHeaderGroupDetail.Shelves);
                            insertSOSHeaderGroupDetail.execute();
                        }
                    }
                } else {

                    // On the update path, groups are matched on group UID, header UID and Id, and
                    // details on detail UID and group UID. This branch never inserts, so a group
                    // or detail with no matching row is not added.
                    for (SOSHeaderGroupDO item_sosHeaderGroup : mShareOfShelf.vecSOSHeaderGroupDOS) {

                        //update into SOS Group
                        updateSOSHeaderGroup.bindString(1, item_sosHeaderGroup.Id);
                        updateSOSHeaderGroup.bindString(2, item_sosHeaderGroup.OurArea);
                        updateSOSHeaderGroup.bindString(3, item_sosHeaderGroup.OtherArea);
                        updateSOSHeaderGroup.bindString(4, item_sosHeaderGroup.AchievedPercentage);
                        updateSOSHeaderGroup.bindString(5, item_sosHeaderGroup.TargetPercentage);
                        updateSOSHeaderGroup.bindString(6, item_sosHeaderGroup.Total + "");
                        updateSOSHeaderGroup.bindString(7, item_sosHeaderGroup.SOSHeaderGroupUID);
                        updateSOSHeaderGroup.bindString(8, item_sosHeaderGroup.SOSHeaderUID);
                        updateSOSHeaderGroup.bindString(9, item_sosHeaderGroup.Id);
                        updateSOSHeaderGroup.execute();

                        for (SOSHeaderGroupDetailDO item_sosHeaderGroupDetail : item_sosHeaderGroup.vecSOSHeaderGroupDetailDOS) {
                            //update SOS Header Group Details
                            updateSOSHeaderGroupDetail.bindString(1, item_sosHeaderGroupDetail.Id);
                            updateSOSHeaderGroupDetail.bindString(2, item_sosHeaderGroupDetail.Area);
                            updateSOSHeaderGroupDetail.bindString(3, item_sosHeaderGroupDetail.Meters);
                            updateSOSHeaderGroupDetail.bindString(4, item_sosHeaderGroupDetail.Shelves);
                            updateSOSHeaderGroupDetail.bindString(5, item_sosHeaderGroupDetail.SOSHeaderGroupDetailUID);
                            updateSOSHeaderGroupDetail.bindString(6, item_sosHeaderGroupDetail.SOSHeaderGroupUID);
                            updateSOSHeaderGroupDetail.execute();
                        }
                    }

                }
                // Marks the transaction for commit. The true returned next reaches the caller only
                // after the finally block has ended, and so committed, the transaction.
                mDatabase.setTransactionSuccessful();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                // false means nothing from this save was kept: the transaction ends in the finally
                // block without having been marked successful.
                return false;
            } finally {

                if (insertSOSHeader != null) {
                    insertSOSHeader.close();
                }
                if (insertSOSHeaderGroup != null) {
                    insertSOSHeaderGroup.close();
                }
                if (updateSOSHeaderGroup != null) {
                    updateSOSHeaderGroup.close();
                }
                if (insertSOSHeaderGroupDetail != null) {
                    insertSOSHeaderGroupDetail.close();
                }
                if (updateSOSHeaderGroupDetail != null) {
                    updateSOSHeaderGroupDetail.close();
                }
                if (updateSOSHeader != null) {
                    updateSOSHeader.close();
                }

                mDatabase.endTransaction();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }
        }
    }


    /**
     * this method used to get the share of shelf header that is not yet posted to server, with its groups and details
     *
     * @return
     */
    public SOSHeaderDO getShareOfShelfDO() {
        synchronized (MyApplication.APP_DB_LOCK) {
            SOSHeaderDO mShareOfShelf = null;
            SQLiteDatabase mDatabase = null;
            Cursor cursor = null;
            // Collects start and end times plus any errors from this method and from the group and
            // detail loaders. It is written to the crash log only when this method's own catch
            // runs, so errors caught inside the loaders stay in the builder.
            StringBuilder mStringBuilder = new StringBuilder();
            try {
                mStringBuilder.append("\n\ngetShareOfShelfDO Start Time : " + CalendarUtils.getCurrentDateAsString());
                mDatabase = DatabaseHelper.openDataBase();
                cursor = null;
                // Only headers not yet sent (PushStatus '0') qualify, and only the first row
                // returned is loaded, so further pending headers wait for later calls. Id and
                // PushStatus are not read into the object.
                String query = "SELECT SOSHeaderUID, UserCode, JourneyCode, VisitCode, CustomerCode, PerformedOn, CategoryCode, ActivityType FROM tblSOSHeader WHERE PushStatus = '0'";
                cursor = mDatabase.rawQuery(query, null);

                if (cursor != null && cursor.moveToFirst()) {
                    mShareOfShelf = new SOSHeaderDO();
                    mShareOfShelf.SOSHeaderUID = cursor.getString(0);
                    mShareOfShelf.UserCode = cursor.getString(1);
                    mShareOfShelf.JourneyCode = cursor.getString(2);
                    mShareOfShelf.VisitCode = cursor.getString(3);
                    mShareOfShelf.CustomerCode = cursor.getString(4);
                    mShareOfShelf.PerformedOn = cursor.getString(5);
                    mShareOfShelf.CategoryCode = cursor.getString(6);
                    mShareOfShelf.ActivityType = cursor.getString(7);

                    // Loads the groups and, through them, the details on this same open handle.
                    // The nested calls take APP_DB_LOCK again, which the current thread already
                    // holds.
                    getShareOfShelfHeaderGroup(mShareOfShelf, mDatabase, mStringBuilder);
                }
            } catch (Exception e) {
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                mStringBuilder.append("\nExeption : " + stringWriter.toString());
                mStringBuilder.append("\nEnd Time exeption : " + CalendarUtils.getCurrentDateAsString());
                try {
                    ConnectionHelper.writeIntoCrashLog(mStringBuilder.toString());
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            } finally {
                mStringBuilder.append("\nEnd Time : " + CalendarUtils.getCurrentDateAsString());
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }
            // Null when no header is pending or the header query failed.
            return mShareOfShelf;
        }
    }

    /**
     * this method used to load the groups of the given share of shelf header, with their details
     *
     * @param builder
     */
    public void getShareOfShelfHeaderGroup(SOSHeaderDO mSOSHeaderDO,
                                           SQLiteDatabase mDatabase, StringBuilder builder) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            try {
                // IFNULL(Total,0) turns a missing total into 0 before it is rounded.
                String query = "SELECT SOSHeaderGroupUID, SOSHeaderUID, SubCategoryCode, TargetPercentage, AchievedPercentage, OurArea, OtherArea, IFNULL(Total,0) FROM tblSOSHeaderGroup WHERE SOSHeaderUID = ?";
                builder.append("\nmDatabase Group : " + mDatabase);
                // A null handle is replaced by a newly opened one. A handle passed in stays owned
                // by the caller, which closes it.
                if (mDatabase == null) {
                    mDatabase = DatabaseHelper.openDataBase();
                }
                cursor = mDatabase.rawQuery(query, args(mSOSHeaderDO.SOSHeaderUID));
                if (cursor != null && cursor.moveToFirst()) {
                    // The vector is created only when a group row exists and is otherwise appended
                    // to. A header with no groups therefore keeps a null vector, and loading the
                    // same header object twice duplicates its groups.
                    if (mSOSHeaderDO.vecSOSHeaderGroupDOS == null) {
                        mSOSHeaderDO.vecSOSHeaderGroupDOS = new Vector<SOSHeaderGroupDO>();
                    }

                    do {
                        SOSHeaderGroupDO mSOSHeaderGroupDO = new SOSHeaderGroupDO();
                        mSOSHeaderGroupDO.SOSHeaderGroupUID = cursor.getString(0);
                        mSOSHeaderGroupDO.SOSHeaderUID = cursor.getString(1);
                        mSOSHeaderGroupDO.SubCategoryCode = cursor.getString(2);
                        mSOSHeaderGroupDO.TargetPercentage = cursor.getString(3);
                        mSOSHeaderGroupDO.AchievedPercentage = cursor.getString(4);
                        mSOSHeaderGroupDO.OurArea = cursor.getString(5);
                        mSOSHeaderGroupDO.OtherArea = cursor.getString(6);
                        mSOSHeaderGroupDO.Total = StringUtils.roundDoubleNew(cursor.getDouble(7), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                        mSOSHeaderDO.vecSOSHeaderGroupDOS.add(mSOSHeaderGroupDO);

                        // Details are loaded per group while the group cursor is still open, on
                        // the same handle.
                        getShareOfShelfHeaderGroupDetails(mSOSHeaderGroupDO,
                                mDatabase, builder);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Errors go into the caller's builder and are not rethrown, so getShareOfShelfDO
                // still returns the header with the groups read before the failure.
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                builder.append("\nExeption Group : " + stringWriter.toString());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * this method used to load the details of the given share of shelf group.
     *
     * @param builder
     */
    public void getShareOfShelfHeaderGroupDetails(SOSHeaderGroupDO mSOSHeaderGroupDO,
                                                  SQLiteDatabase mDatabase, StringBuilder builder) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            try {
                String query = "SELECT SOSHeaderGroupDetailUID, SOSHeaderGroupUID, BrandCode, IsOurBrand, OurBrandCode,Area,Meters,Shelves FROM tblSOSHeaderGroupDetail WHERE SOSHeaderGroupUID = ?";
                builder.append("\nmDatabase Group : " + mDatabase);
                if (mDatabase == null) {
                    mDatabase = DatabaseHelper.openDataBase();
                }

                cursor = mDatabase.rawQuery(query, args(mSOSHeaderGroupDO.SOSHeaderGroupUID));
                if (cursor != null && cursor.moveToFirst()) {

                    // Follows the same lazy-vector rule as the groups: a group with no detail rows
                    // keeps a null detail vector.
                    if (mSOSHeaderGroupDO.vecSOSHeaderGroupDetailDOS == null) {
                        mSOSHeaderGroupDO.vecSOSHeaderGroupDetailDOS = new Vector<SOSHeaderGroupDetailDO>();
                    }
                    do {
                        SOSHeaderGroupDetailDO mSOSHeaderGroupDetailDO = new SOSHeaderGroupDetailDO();
                        mSOSHeaderGroupDetailDO.SOSHeaderGroupDetailUID = cursor.getString(0);
                        mSOSHeaderGroupDetailDO.SOSHeaderGroupUID = cursor.getString(1);
                        mSOSHeaderGroupDetailDO.BrandCode = cursor.getString(2);
                        mSOSHeaderGroupDetailDO.IsOurBrand = cursor.getString(3);
                        mSOSHeaderGroupDetailDO.OurBrandCode = cursor.getString(4);
                        // A null or empty Area is loaded as "0", so a blank entry reads back as
                        // "0". Meters and Shelves are passed through as stored, null included.
                        mSOSHeaderGroupDetailDO.Area = cursor.getString(5) != null && !cursor.getString(5).isEmpty() ? cursor.getString(5) : "0";
                        mSOSHeaderGroupDetailDO.Meters = cursor.getString(6);
                        mSOSHeaderGroupDetailDO.Shelves = cursor.getString(7);
                        mSOSHeaderGroupDO.vecSOSHeaderGroupDetailDOS.add(mSOSHeaderGroupDetailDO);
                    } while (cursor.moveToNext());
                }

            } catch (Exception e) {
                StringWriter stringWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stringWriter));
                builder.append("\nExeption Group Detail: " + stringWriter.toString());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * this method used to update ShareOFShelf push status when data successfully posted to server
     *
     * @param mShareOfShelf
     */
    public void updateShareOfShelfWhenPostedToServer(SOSHeaderDO mShareOfShelf) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement updateSOSHeader = null;
            SQLiteDatabase mDatabase = null;
            try {
                mDatabase = DatabaseHelper.openDataBase();
                mDatabase.beginTransaction();
                // Matched by header UID alone. It stores the Id carried by mShareOfShelf together
                // with the push state.
                updateSOSHeader = mDatabase.compileStatement("UPDATE tblSOSHeader SET Id = ?, PushStatus = ? WHERE SOSHeaderUID = ?");

                updateSOSHeader.bindString(1, mShareOfShelf.Id);
                // A status of 1 stores "1". Any other status stores "0", which keeps the header
                // selectable by getShareOfShelfDO on the next upload.
                updateSOSHeader.bindString(2, (mShareOfShelf.status == 1) ? "1" : "0");
                updateSOSHeader.bindString(3, mShareOfShelf.SOSHeaderUID);
                updateSOSHeader.execute();
                mDatabase.setTransactionSuccessful();
            } catch (Exception ex) {
                // A failure leaves the header row unchanged, so it stays pending.
                ex.printStackTrace();
            } finally {
                if (updateSOSHeader != null) {
                    updateSOSHeader.close();
                }
                mDatabase.endTransaction();
                if (mDatabase != null) {
                    mDatabase.close();
                }
            }
        }
    }

    /**
     * this method used to insert/update List of SOSDO into DB
     *
     * @param mShareOfShelfDOS
     */
    public void insertUpdateShareOfShelfDOs(Vector<ShareOfShelfDO> mShareOfShelfDOS) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase mDatabase = null;
            SQLiteStatement insertSOSHeader = null, updateSOSHeader = null;
            try {
                mDatabase = DatabaseHelper.openDataBase();
                mDatabase.beginTransaction();

                // getColumnsValueByCount is asked for 14 values, one per listed column, in the
                // order of the binds below. Adding a column means changing the column list, this
                // count and the binds together.
                insertSOSHeader = mDatabase.compileStatement("INSERT INTO tblShareOfShelf (Id, CustomerCode, CategoryCode, SubCategoryCode, TargetPercentage, ActivityType,SelectionType,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,ModifiedDate,ModifiedTime) " +
                        "VALUES(" + getColumnsValueByCount(14) + ")");

                // A setup row is identified by category, subcategory, customer code and Id. Its
                // target, activity type, selection type, the five attributes and the modified
                // stamps are overwritten. An Attribute1 of '1' is what the share-of-shelf readers
                // above require.
                updateSOSHeader = mDatabase.compileStatement("UPDATE tblShareOfShelf SET TargetPercentage = ?, ActivityType = ?,SelectionType = ?,Attribute1 = ?,Attribute2 = ?,Attribute3 = ?,Attribute4 = ?,Attribute5 = ?," +
                        "ModifiedDate = ?,ModifiedTime = ? WHERE CategoryCode = ? AND SubCategoryCode = ? AND CustomerCode = ? " +
                        " AND Id = ?");

                for (ShareOfShelfDO item : mShareOfShelfDOS) {
                    updateSOSHeader.bindString(1, item.TargetPercentage);
                    updateSOSHeader.bindString(2, item.ActivityType);
                    updateSOSHeader.bindString(3, item.SelectionType);
                    updateSOSHeader.bindString(4, item.Attribute1);
                    updateSOSHeader.bindString(5, item.Attribute2);
                    updateSOSHeader.bindString(6, item.Attribute3);
                    updateSOSHeader.bindString(7, item.Attribute4);
                    updateSOSHeader.bindString(8, item.Attribute5);
                    // ModifiedDate and ModifiedTime are bound as integers, in both the update and
                    // the insert.
                    updateSOSHeader.bindLong(9, item.ModifiedDate);
                    updateSOSHeader.bindLong(10, item.ModifiedTime);
                    updateSOSHeader.bindString(11, item.CategoryCode);
                    updateSOSHeader.bindString(12, item.SubCategoryCode);
                    updateSOSHeader.bindString(13, item.CustomerCode);
                    updateSOSHeader.bindString(14, item.Id);

                    // Zero changed rows means no setup row with these four keys exists yet, so the
                    // item is inserted. A new Id always inserts, while a known Id with the same
                    // category, subcategory and customer updates.
                    int rows = updateSOSHeader.executeUpdateDelete();

                    if (rows <= 0) {
                        insertSOSHeader.bindString(1, item.Id);
                        insertSOSHeader.bindString(2, item.CustomerCode);
                        insertSOSHeader.bindString(3, item.CategoryCode);
                        insertSOSHeader.bindString(4, item.SubCategoryCode);
                        insertSOSHeader.bindString(5, item.TargetPercentage);
                        insertSOSHeader.bindString(6, item.ActivityType);
                        insertSOSHeader.bindString(7, item.SelectionType);
                        insertSOSHeader.bindString(8, item.Attribute1);
                        insertSOSHeader.bindString(9, item.Attribute2);
                        insertSOSHeader.bindString(10, item.Attribute3);
                        insertSOSHeader.bindString(11, item.Attribute4);
                        insertSOSHeader.bindString(12, item.Attribute5);
                        insertSOSHeader.bindLong(13, item.ModifiedDate);
                        insertSOSHeader.bindLong(14, item.ModifiedTime);
                        insertSOSHeader.executeInsert();
                    }
                }
                // All items are committed together. An exception on any item, such as a null field
                // passed to bindString, rolls back the items already written in this call. A null
                // vector throws before the loop and is handled the same way.
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (insertSOSHeader != null) {
                    insertSOSHeader.close();
                }

                if (updateSOSHeader != null) {
                    updateSOSHeader.close();
                }
                mDatabase.endTransaction();
                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

        }
    }

    /**
     * this method used to insert/update List of share of shelf brand DOs into DB
     *
     * @param mShareOfShelfDOS
     */
    public void insertUpdateShareOfShelfBrandsDOs(Vector<ShareOfShelfBrandsDO> mShareOfShelfDOS) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase mDatabase = null;
            SQLiteStatement insertSOSHeader = null, updateSOSHeader = null;
            try {
                mDatabase = DatabaseHelper.openDataBase();
                mDatabase.beginTransaction();

                // Three placeholders, for Id, ShareOfShelfId and BrandCode in that order.
                insertSOSHeader = mDatabase.compileStatement("INSERT INTO tblShareOfShelfBrand (Id, ShareOfShelfId, BrandCode) " +
                        "VALUES(" + getColumnsValueByCount(3) + ")");

                // A brand link is keyed by ShareOfShelfId and Id, and only its BrandCode can
                // change. getShareOfShelfDetails reaches these rows from tblShareOfShelf through
                // SOSB.ShareOfShelfId = SOS.Id.
                updateSOSHeader = mDatabase.compileStatement("UPDATE tblShareOfShelfBrand SET BrandCode = ? " +
                        "WHERE ShareOfShelfId = ? AND Id = ?");

                for (ShareOfShelfBrandsDO item : mShareOfShelfDOS) {
                    updateSOSHeader.bindString(1, item.BrandCode);
                    updateSOSHeader.bindString(2, item.ShareOfShelfId);
                    updateSOSHeader.bindString(3, item.Id);

                    // No changed row means the link is new, so it is inserted.
                    int rows = updateSOSHeader.executeUpdateDelete();

                    if (rows <= 0) {
                        insertSOSHeader.bindString(1, item.Id);
                        insertSOSHeader.bindString(2, item.ShareOfShelfId);
                        insertSOSHeader.bindString(3, item.BrandCode);

                        insertSOSHeader.executeInsert();
                    }
                }
                // Committed as one batch; any exception rolls back the whole vector and is only
                // printed.
                mDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (insertSOSHeader != null) {
                    insertSOSHeader.close();
                }

                if (updateSOSHeader != null) {
                    updateSOSHeader.close();
                }
                mDatabase.endTransaction();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

        }
    }
}
