/*
 * Stores and reads image and file records in the local SQLite tables tblUserFile and
 * tblUserDerFile. Each write method upserts one row per list element: it first runs an UPDATE
 * matched on key columns and, if no row changed, runs an INSERT with the same values. The read
 * methods count distinct image groups for a customer on the current post date, collect file paths
 * per access point into before and after lists, or load rows as BrandDO objects. Every method
 * holds MyApplication.APP_DB_LOCK for its whole run, opens the database through DatabaseHelper and
 * closes it before returning, so calls from different threads run one at a time.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.UserFileDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class UserFileDA extends BaseDA {

    Context context;

    public UserFileDA(Context context) {
        this.context = context;
    }

    /**
     * Saves brand data into tblUserFile, keyed on UserFileId = brandId. Fields move one column to
     * the right in the insert because brandId also fills UserFileId there. Returns true only if
     * every non-null element was written without an exception. No transaction is used, so rows
     * written before a failure stay.
     */
    public boolean insertUpdateBrandDetails(Vector<BrandDO> vecBrands) {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean executionStatus = false;
            SQLiteDatabase sqlDatabase = null;
            try {
                // The flag is set before the database opens, so any exception from here on turns
                // the result back to false in the catch.
                executionStatus = true;
                sqlDatabase = DatabaseHelper.openDataBase();

                // Both statements are compiled once and rebound for each element, which avoids
                // parsing the SQL again on every pass.
                SQLiteStatement sqLiteInsertStatement =
                        sqlDatabase.compileStatement("INSERT INTO tblUserFile (UserFileId, RefId, Module, FileType, FilePath, AppRefId, AppUserFileId,ModifiedDate,ModifiedTime) VALUES(?,?,?,?,?,?,?,?,?)");
                SQLiteStatement sqLiteUpdateStatement =
                        sqlDatabase.compileStatement("UPDATE tblUserFile SET RefId=?, Module=?, FileType=?, FilePath=?, AppRefId=?, AppUserFileId=?,ModifiedDate=?,ModifiedTime=? WHERE UserFileId = ?");

                for (BrandDO brandDO : vecBrands) {
                    // Null elements are skipped and do not count as failures.
                    if (brandDO != null) {
                        sqLiteUpdateStatement.bindString(1, brandDO.brandId);
                        sqLiteUpdateStatement.bindString(2, brandDO.brandName);
                        sqLiteUpdateStatement.bindString(3, brandDO.parentCode);
                        sqLiteUpdateStatement.bindString(4, brandDO.image);
                        sqLiteUpdateStatement.bindString(5, brandDO.Priority);
                        sqLiteUpdateStatement.bindString(9, brandDO.brandId);

                        // executeUpdateDelete returns the number of rows changed. Zero means no
                        // row has this UserFileId yet, so an insert follows. With two brands "B1"
                        // (already stored) and "B2" (new), B1 is updated and B2 is inserted.
                        if (sqLiteUpdateStatement.executeUpdateDelete() <= 0) {
                            // Android's bindString throws IllegalArgumentException on a null
                            // value. A null brand field therefore ends the whole loop through the
                            // catch below.
                            sqLiteInsertStatement.bindString(1, brandDO.brandId);
                            sqLiteInsertStatement.bindString(2, brandDO.brandId);
                            sqLiteInsertStatement.bindString(3, brandDO.brandName);
                            sqLiteInsertStatement.bindString(4, brandDO.parentCode);
                            sqLiteInsertStatement.bindString(5, brandDO.image);
                            sqLiteInsertStatement.bindString(6, brandDO.Priority);
                            sqLiteInsertStatement.executeInsert();
                        }
                    }
                }
                sqLiteUpdateStatement.close();
                sqLiteInsertStatement.close();

            } catch (Exception e) {
                executionStatus = false;
                e.printStackTrace();
            } finally {
                // Only the handle this method opened is closed. The read methods below use
                // DatabaseHelper.closedatabase() instead.
                if (sqlDatabase != null) {
                    sqlDatabase.close();
                }
            }
            return executionStatus;
        }
    }

    /**
     * Upserts store-check images into tblUserFile. A row matches when FilePath, GroupType,
     * GroupCode and RefAppId are all equal. On a match only Module and FileType change, so Date,
     * CustomerCode and Status keep their first-insert values.
     */
    public boolean insertUpdateStoreCheckImagesDetails(ArrayList<UserFileDO> vecUserFiles) {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean executionStatus = false;
            SQLiteDatabase sqlDatabase = null;
            try {
                executionStatus = true;
                sqlDatabase = DatabaseHelper.openDataBase();

                SQLiteStatement sqLiteInsertStatement =
                        sqlDatabase.compileStatement("INSERT INTO tblUserFile ( RefAppId, Module, FileType, FilePath,GroupType,GroupCode,Date,CustomerCode,Status) VALUES(?,?,?,?,?,?,?,?,?)");
                SQLiteStatement sqLiteUpdateStatement =
                        sqlDatabase.compileStatement("UPDATE tblUserFile SET Module=?, FileType=? WHERE FilePath=? AND GroupType=? AND GroupCode=? AND RefAppId = ?");

                for (UserFileDO userFileDO : vecUserFiles) {
                    if (userFileDO != null) {
                        sqLiteUpdateStatement.bindString(1, userFileDO.Module);
                        sqLiteUpdateStatement.bindString(2, userFileDO.FileType);
                        sqLiteUpdateStatement.bindString(3, userFileDO.FilePath);
                        // Concatenating with "" turns a null GroupType into the text "null"
                        // instead of letting bindString throw. The same holds for CustomerCode and
                        // status below.
                        sqLiteUpdateStatement.bindString(4, "" + userFileDO.GroupType);
                        sqLiteUpdateStatement.bindString(5, userFileDO.GroupCode);
                        sqLiteUpdateStatement.bindString(6, userFileDO.RefAppId);

                        if (sqLiteUpdateStatement.executeUpdateDelete() <= 0) {
                            sqLiteInsertStatement.bindString(1, userFileDO.RefAppId);
                            sqLiteInsertStatement.bindString(2, userFileDO.Module);
                            sqLiteInsertStatement.bindString(3, userFileDO.FileType);
                            sqLiteInsertStatement.bindString(4, userFileDO.FilePath);
                            sqLiteInsertStatement.bindString(5, "" + userFileDO.GroupType);
                            sqLiteInsertStatement.bindString(6, userFileDO.GroupCode);
                            // Date is stamped from CalendarUtils.getOrderPostDate() only at insert
                            // time. getNoOfImages filters on this same value, so new rows count
                            // toward the current day.
                            sqLiteInsertStatement.bindString(7, CalendarUtils.getOrderPostDate());
                            sqLiteInsertStatement.bindString(8, "" + userFileDO.CustomerCode);
                            sqLiteInsertStatement.bindString(9, "" + userFileDO.status);
                            sqLiteInsertStatement.executeInsert();
                        }
                    }
                }
                sqLiteUpdateStatement.close();
                sqLiteInsertStatement.close();

            } catch (Exception e) {
                executionStatus = false;
                e.printStackTrace();
            } finally {
                if (sqlDatabase != null) {
                    sqlDatabase.close();
                }
            }
            return executionStatus;
        }
    }

    /**
     * Same upsert as insertUpdateStoreCheckImagesDetails, but against tblUserDerFile, with
     * ItemCode added to both the match key and the inserted columns. This lets one file path be
     * stored once per item.
     */
    public boolean insertUpdateStoreCheckDERImagesDetails(ArrayList<UserFileDO> vecUserFiles) {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean executionStatus = false;
            SQLiteDatabase sqlDatabase = null;
            try {
                executionStatus = true;
                sqlDatabase = DatabaseHelper.openDataBase();

                SQLiteStatement sqLiteInsertStatement =
                        sqlDatabase.compileStatement("INSERT INTO tblUserDerFile ( RefAppId, Module, FileType, FilePath,GroupType,GroupCode,Date,CustomerCode,Status,ItemCode) VALUES(?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement sqLiteUpdateStatement =
                        sqlDatabase.compileStatement("UPDATE tblUserDerFile SET Module=?, FileType=? WHERE FilePath=? AND GroupType=? AND GroupCode=? AND RefAppId = ? AND ItemCode=?");

                for (UserFileDO userFileDO : vecUserFiles) {
                    if (userFileDO != null) {
                        sqLiteUpdateStatement.bindString(1, userFileDO.Module);
                        sqLiteUpdateStatement.bindString(2, userFileDO.FileType);
                        sqLiteUpdateStatement.bindString(3, userFileDO.FilePath);
                        // Unlike the tblUserFile version, GroupType is bound directly here. A null
                        // GroupType, GroupCode or itemCode throws, and the method returns false.
                        sqLiteUpdateStatement.bindString(4, userFileDO.GroupType);
                        sqLiteUpdateStatement.bindString(5, userFileDO.GroupCode);
                        sqLiteUpdateStatement.bindString(6, userFileDO.RefAppId);
                        sqLiteUpdateStatement.bindString(7, userFileDO.itemCode);
                        if (sqLiteUpdateStatement.executeUpdateDelete() <= 0) {
                            sqLiteInsertStatement.bindString(1, userFileDO.RefAppId);
                            sqLiteInsertStatement.bindString(2, userFileDO.Module);
                            sqLiteInsertStatement.bindString(3, userFileDO.FileType);
                            sqLiteInsertStatement.bindString(4, userFileDO.FilePath);
                            sqLiteInsertStatement.bindString(5, userFileDO.GroupType);
                            sqLiteInsertStatement.bindString(6, userFileDO.GroupCode);
                            sqLiteInsertStatement.bindString(7, CalendarUtils.getOrderPostDate());
                            sqLiteInsertStatement.bindString(8, "" + userFileDO.CustomerCode);
                            sqLiteInsertStatement.bindString(9, "" + userFileDO.status);
                            sqLiteInsertStatement.bindString(10, userFileDO.itemCode);
                            sqLiteInsertStatement.executeInsert();
                        }
                    }
                }
                sqLiteUpdateStatement.close();
                sqLiteInsertStatement.close();

            } catch (Exception e) {
                executionStatus = false;
                e.printStackTrace();
            } finally {
                if (sqlDatabase != null) {
                    sqlDatabase.close();
                }
            }
            return executionStatus;
        }
    }

    /**
     * Counts distinct GroupType and GroupCode pairs that have images of the given type for a
     * customer on the current post date. For stored pairs (A,1), (A,1) and (B,2), the result is 2.
     * Any error yields 0.
     */
    public int getNoOfImages(String customerCode, String filetype) {
        synchronized (MyApplication.APP_DB_LOCK) {
            int count = 0;
            Cursor cursor = null;
            try {
                // String.valueOf turns a null argument into the text "null", so a null customer
                // code matches only rows that stored that literal text.
                cursor = DatabaseHelper.openDataBase().rawQuery("select Distinct GroupType, GroupCode from tblUserFile Where CustomerCode = ? and FileType = ? and Date = ?",
                        new String[]{String.valueOf(customerCode), String.valueOf(filetype), String.valueOf(CalendarUtils.getOrderPostDate())});
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The database is closed through the helper even when the query failed. The count
                // stays at 0 in that case.
                DatabaseHelper.closedatabase();
            }
            return count;


        }
    }

    /**
     * Groups the images of one visit (RefAppId) by access point. The map key is "GroupType
     * GroupCode", for example "AP1 G7". Each value carries the access point name plus before and
     * after file path lists.
     */
    public HashMap<String, UserFileDO> getStoreSummaryAccessPointImages(String refAppId) {
        synchronized (MyApplication.APP_DB_LOCK) {

            HashMap<String, UserFileDO> mapUserFiles = new HashMap<String, UserFileDO>();
            Cursor cursor = null;
            try {
                // The inner join drops any image whose GroupType has no matching AccessPointCode
                // in tblStoreAccessPoint.
                cursor = DatabaseHelper.openDataBase().rawQuery("SELECT TUF.FilePath,TUF.FileType,TUF.GroupType,TUF.GroupCode, TSAP.AccessPointName FROM tblUserFile TUF inner join tblStoreAccessPoint TSAP on TUF.GroupType = TSAP.AccessPointCode WHERE RefAppId=?",
                        new String[]{String.valueOf(refAppId)});
                // Rows arrive in no set order, so the first row seen for a key creates that key's
                // UserFileDO. Later rows only add paths to it.
                if (cursor.moveToFirst()) {
                    do {
                        UserFileDO usrFileDO = null;
                        String key = cursor.getString(2) + " " + cursor.getString(3);
                        String fileType = cursor.getString(1);
                        String filePath = cursor.getString(0);

                        if (!mapUserFiles.containsKey(key)) {
                            usrFileDO = new UserFileDO();
                            usrFileDO.GroupType = cursor.getString(2);
                            usrFileDO.GroupCode = cursor.getString(3);
                            usrFileDO.AccessPointName = cursor.getString(4);

                            mapUserFiles.put(key, usrFileDO);
                        }

                        // File types are compared case-insensitively. Rows of any other type still
                        // create the map entry but add no path. A null FileType throws here, and
                        // the map built so far is returned.
                        if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeBeforeImage())) {
                            mapUserFiles.get(key).arrBeforeImages.add(filePath);
                        } else if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeAfterImage())) {
                            mapUserFiles.get(key).arrAfterImages.add(filePath);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                DatabaseHelper.closedatabase();
            }
            return mapUserFiles;
        }
    }

    /**
     * Reads the rows for one UserFileId back as brands. RefId becomes brandId and Module becomes
     * brandName. The other selected columns are read by DISTINCT but never copied into the
     * BrandDO.
     */
    public Vector<BrandDO> getBrands(String userFileId) {

        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<BrandDO> vecBrands = new Vector<BrandDO>();

            Cursor cursor = null;
            try {
                // DISTINCT compares all six selected columns. Two rows that differ only in, say,
                // FilePath still produce two BrandDO entries with the same id and name.
                cursor = DatabaseHelper.openDataBase().rawQuery("SELECT DISTINCT RefId, Module, FileType, FilePath, AppRefId, AppUserFileId FROM tblUserFile WHERE UserFileId = ?",
                        new String[]{String.valueOf(userFileId)});
                if (cursor.moveToFirst()) {
                    do {
                        BrandDO brandDO = new BrandDO();
                        brandDO.brandId = cursor.getString(0);
                        brandDO.brandName = cursor.getString(1);

                        vecBrands.add(brandDO);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // On error the vector keeps whatever rows were read before the failure, and it is
                // still returned.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                DatabaseHelper.closedatabase();
            }

            return vecBrands;

        }
    }
}
