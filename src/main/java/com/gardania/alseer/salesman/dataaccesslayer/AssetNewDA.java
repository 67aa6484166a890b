/*
 * Reads and writes the local SQLite asset tables: asset types, the asset master, per-customer
 * assets, asset logs, asset images and service-request images. Write methods compile
 * SQLiteStatements once and rebind them for each record. They either upsert by checking the key
 * and then updating or inserting, or they rewrite PushStatus and id columns on rows that already
 * exist. Read methods run rawQuery and copy cursor columns by position into data objects, so
 * column order in each SELECT and table has to match the indices used. Rows move through
 * PushStatus values: getAssetLogToPost and getAssetImageToUpload pick rows at '0',
 * getAssetImageToUpdate picks rows at '1', and the update methods write '1' or '2' back. All but
 * three methods hold MyApplication.APP_DB_LOCK for the whole call, and each call gets a handle
 * from DatabaseHelper.openDataBase and closes it in finally.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.AssetMasterDo;
import com.gardania.alseer.salesman.dataobject.AssetTypeDo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PostAssetLogDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;

import java.util.HashMap;
import java.util.Vector;

/**
 * Every boolean write method returns false when anything in its try block throws and true
 * otherwise, even for null or empty input. This includes the IllegalArgumentException that
 * SQLiteStatement.bindString raises for a null value. No method opens a transaction, so each
 * statement commits on its own. If the fifth record of a batch fails, the first four stay written
 * and the call still returns false. Read methods print and swallow exceptions and return whatever
 * they gathered before the failure.
 */
public class AssetNewDA extends BaseDA {

    /**
     * Upserts asset types keyed by Code: for each item the COUNT query chooses between UPDATE and
     * INSERT, so a Code already present has its AssetTypeId, Name and UnloadType overwritten
     * rather than duplicated. Duplicate Codes inside one list are handled in order. The first
     * inserts, the second sees a count of one and updates, and the table ends with the last item's
     * values. Null or empty lists write nothing and return true.
     */
    public boolean insertAssetType(Vector<AssetTypeDo> list) {
        // Holding APP_DB_LOCK from open to close keeps the whole batch from interleaving with
        // other calls that lock the same object.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                // The handle opened here is closed in finally on every path, including the early
                // return from the catch block.
                database = DatabaseHelper.openDataBase();
                SQLiteStatement insCountStmt = database.compileStatement("SELECT COUNT(*) from tblAssetType WHERE Code =?");
                final SQLiteStatement insAssetStmt = database.compileStatement("INSERT INTO tblAssetType(AssetTypeId, Code, Name, UnloadType) VALUES(?,?,?,?)");
                final SQLiteStatement updateAssetStmt = database
                        .compileStatement("UPDATE tblAssetType SET AssetTypeId=?, Name=?, UnloadType=? where Code= ?");
                if (list != null && !list.isEmpty()) {
                    // The three statements are reused for every item, and each pass rebinds every
                    // placeholder it uses, so no value from the previous item leaks into the next
                    // execute.
                    for (AssetTypeDo asset : list) {
                        insCountStmt.bindString(1, asset.Code);
                        // Any count above zero takes the update path, not just a count of exactly
                        // one.
                        if (insCountStmt.simpleQueryForLong() > 0) {
                            updateAssetStmt.bindString(1, asset.AssetTypeId);
                            updateAssetStmt.bindString(2, asset.Name);
                            updateAssetStmt.bindString(3, asset.UnloadType);
                            // Code goes last because it fills the WHERE placeholder, which follows
                            // the three SET placeholders in the UPDATE text.
                            updateAssetStmt.bindString(4, asset.Code);
                            updateAssetStmt.execute();
                        } else {
                            insAssetStmt.bindString(1, asset.AssetTypeId);
                            insAssetStmt.bindString(2, asset.Code);
                            insAssetStmt.bindString(3, asset.Name);
                            insAssetStmt.bindString(4, asset.UnloadType);
                            insAssetStmt.executeInsert();
                        }
                    }
                }
                insCountStmt.close();
                updateAssetStmt.close();
                insAssetStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Upserts master records keyed by Id without a separate COUNT query: the UPDATE runs first,
     * and the INSERT runs only when executeUpdateDelete reports no changed rows. For example, with
     * two records where only the first Id already exists, the first gives one update (count 1) and
     * the second gives a zero count followed by an insert. The two statements list their columns
     * in different orders, with Id first in the insert but last in the update, so each has its own
     * bind numbering.
     */
    public boolean insertAssetMaster(Vector<AssetMasterDo> list) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                // The VALUES list comes from getColumnsValueByCount(23) in the base class, and the
                // 23 binds below need it to produce exactly one placeholder per listed column.
                final SQLiteStatement insAssetStmt = database.compileStatement("INSERT INTO tblAssetMaster(Id, AssetCode, AssetName, AssetType,"
                        + "IsCoolder,ThresholdTemperature,Barcode,SelectionType,SelectionValue,CoolerSize,"
                        + "Documents,CoolerSupplier,TypeOfContract,WarrentyLevel,ImagePath,Brand,Model,WarrentyAvailability,"
                        + "NoofCoolers,Positioning,Stand,ExpiryDate,IsActive) VALUES("
                        + super.getColumnsValueByCount(23) + ")");
                final SQLiteStatement updateAssetStmt = database
                        .compileStatement("UPDATE tblAssetMaster SET AssetCode=?, AssetName=?, AssetType=?,IsCoolder=?,ThresholdTemperature=?,"
                                + "Barcode=?,SelectionType=?,SelectionValue=?,CoolerSize=?,Documents=?,CoolerSupplier=?,"
                                + "TypeOfContract=?,WarrentyLevel=?,ImagePath=?,Brand=?,Model=?,WarrentyAvailability=?,"
                                + "NoofCoolers=?,Positioning=?,Stand=?,ExpiryDate=?,IsActive=? where Id= ?");
                if (list != null && !list.isEmpty()) {
                    for (AssetMasterDo asset : list) {
                        updateAssetStmt.bindString(1, asset.AssetCode);
                        updateAssetStmt.bindString(2, asset.AssetName);
                        updateAssetStmt.bindString(3, asset.AssetType);
                        updateAssetStmt.bindString(4, asset.IsCoolder);
                        updateAssetStmt.bindString(5, asset.ThresholdTemperature);
                        updateAssetStmt.bindString(6, asset.Barcode);
                        updateAssetStmt.bindString(7, asset.SelectionType);
                        updateAssetStmt.bindString(8, asset.SelectionValue);
                        updateAssetStmt.bindString(9, asset.CoolerSize);
                        updateAssetStmt.bindString(10, asset.Documents);
                        updateAssetStmt.bindString(11, asset.CoolerSupplier);
                        updateAssetStmt.bindString(12, asset.TypeOfContract);
                        updateAssetStmt.bindString(13, asset.WarrentyLevel);
                        updateAssetStmt.bindString(14, asset.ImagePath);
                        updateAssetStmt.bindString(15, asset.Brand);
                        updateAssetStmt.bindString(16, asset.Model);
                        updateAssetStmt.bindString(17, asset.WarrentyAvailability);
                        updateAssetStmt.bindString(18, asset.NoofCoolers);
                        updateAssetStmt.bindString(19, asset.Positioning);
                        updateAssetStmt.bindString(20, asset.Stand);
                        updateAssetStmt.bindString(21, asset.ExpiryDate);
                        // IsActive is bound as a long, unlike the string columns around it, so the
                        // object field must be numeric.
                        updateAssetStmt.bindLong(22, asset.IsActive);
                        updateAssetStmt.bindString(23, asset.Id);
                        // SQLite counts a matched row as changed even when the new values equal
                        // the old ones, so an existing Id never falls through to the insert; only
                        // an Id with no row gives zero.
                        if (updateAssetStmt.executeUpdateDelete() <= 0) {
                            insAssetStmt.bindString(1, asset.Id);
                            insAssetStmt.bindString(2, asset.AssetCode);
                            insAssetStmt.bindString(3, asset.AssetName);
                            insAssetStmt.bindString(4, asset.AssetType);
                            insAssetStmt.bindString(5, asset.IsCoolder);
                            insAssetStmt.bindString(6, asset.ThresholdTemperature);
                            insAssetStmt.bindString(7, asset.Barcode);
                            insAssetStmt.bindString(8, asset.SelectionType);
                            insAssetStmt.bindString(9, asset.SelectionValue);
                            insAssetStmt.bindString(10, asset.CoolerSize);
                            insAssetStmt.bindString(11, asset.Documents);
                            insAssetStmt.bindString(12, asset.CoolerSupplier);
                            insAssetStmt.bindString(13, asset.TypeOfContract);
                            insAssetStmt.bindString(14, asset.WarrentyLevel);
                            insAssetStmt.bindString(15, asset.ImagePath);
                            insAssetStmt.bindString(16, asset.Brand);
                            insAssetStmt.bindString(17, asset.Model);
                            insAssetStmt.bindString(18, asset.WarrentyAvailability);
                            insAssetStmt.bindString(19, asset.NoofCoolers);
                            insAssetStmt.bindString(20, asset.Positioning);
                            insAssetStmt.bindString(21, asset.Stand);
                            insAssetStmt.bindString(22, asset.ExpiryDate);
                            insAssetStmt.bindLong(23, asset.IsActive);
                            insAssetStmt.executeInsert();
                        }
                    }
                }
                updateAssetStmt.close();
                insAssetStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Upserts assets under the composite key AssetId plus CustomerCode, so the same AssetId held
     * by two customers gives two rows. The update path rewrites sixteen columns. UserCode,
     * SerialNo, Notes, Priority, RentalAmount, Stand, ExpiryDate, Brand, WarrentyAvailability,
     * NoofCoolers and Positioning are written only when the row is first inserted and keep those
     * values on later calls. In both paths the AssetName column is filled from the object's
     * AssetMasterTitle.
     */
    public boolean insertAssets(Vector<AssetDO> list) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement insCountStmt = database.compileStatement("SELECT COUNT(*) from tblAsset WHERE AssetId =? AND CustomerCode=?");
                // Twenty-nine columns match twenty-nine placeholders and the binds numbered 1 to
                // 29. Adding a column means changing all three together, or every later index
                // shifts onto the wrong column.
                final SQLiteStatement insAssetStmt = database.compileStatement("INSERT INTO tblAsset(AssetId, BarCode, AssetType, ModifiedDate,"
                        + " ModifiedTime, Capacity, ImagePath, AssetCode, AssetName, Remarks, CustomerCode,"
                        + " Status, UserCode, ReturnType, UnitCode, Model, BrandCode, PushStatus,DummyBarCode,SerialNo,Notes," +
                        "Priority,RentalAmount,Stand,ExpiryDate,Brand,WarrentyAvailability,NoofCoolers,Positioning) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                final SQLiteStatement updateAssetStmt = database
                        .compileStatement("UPDATE tblAsset SET BarCode=?, AssetType=?, ModifiedDate=?,"
                                + " ModifiedTime=?, Capacity=?, ImagePath=?, AssetCode=?, AssetName=?, Remarks=?,"
                                + " Status=?, ReturnType=?, UnitCode=?, Model=?, BrandCode=?,"
                                + " PushStatus=?,DummyBarCode=? where AssetId =? AND CustomerCode=?");
                if (list != null && !list.isEmpty()) {
                    for (AssetDO asset : list) {
                        insCountStmt.bindString(1, asset.AssetId);
                        insCountStmt.bindString(2, asset.CustomerCode);
                        if (insCountStmt.simpleQueryForLong() > 0) {
                            updateAssetStmt.bindString(1, asset.BarCode);
                            updateAssetStmt.bindString(2, asset.AssetType);
                            updateAssetStmt.bindString(3, asset.ModifiedDate);
                            updateAssetStmt.bindString(4, asset.ModifiedTime);
                            updateAssetStmt.bindString(5, asset.Capacity);
                            updateAssetStmt.bindString(6, asset.ImagePath);
                            updateAssetStmt.bindString(7, asset.AssetCode);
                            updateAssetStmt.bindString(8, asset.AssetMasterTitle);
                            updateAssetStmt.bindString(9, asset.Remarks);
                            updateAssetStmt.bindString(10, asset.Status);
                            updateAssetStmt.bindString(11, asset.ReturnType);
                            updateAssetStmt.bindString(12, asset.UnitCode);
                            updateAssetStmt.bindString(13, asset.Model);
                            updateAssetStmt.bindString(14, asset.BrandCode);
                            updateAssetStmt.bindString(15, asset.pushStatus);
                            updateAssetStmt.bindString(16, asset.DummyBarCode);
                            // Indexes 17 and 18 fill the WHERE key, so this path never changes a
                            // row's AssetId or CustomerCode.
                            updateAssetStmt.bindString(17, asset.AssetId);
                            updateAssetStmt.bindString(18, asset.CustomerCode);
                            updateAssetStmt.execute();
                        } else {
                            insAssetStmt.bindString(1, asset.AssetId);
                            insAssetStmt.bindString(2, asset.BarCode);
                            insAssetStmt.bindString(3, asset.AssetType);
                            insAssetStmt.bindString(4, asset.ModifiedDate);
                            insAssetStmt.bindString(5, asset.ModifiedTime);
                            insAssetStmt.bindString(6, asset.Capacity);
                            insAssetStmt.bindString(7, asset.ImagePath);
                            insAssetStmt.bindString(8, asset.AssetCode);
                            insAssetStmt.bindString(9, asset.AssetMasterTitle);
                            insAssetStmt.bindString(10, asset.Remarks);
                            insAssetStmt.bindString(11, asset.CustomerCode);
                            insAssetStmt.bindString(12, asset.Status);
                            insAssetStmt.bindString(13, asset.UserCode);
                            insAssetStmt.bindString(14, asset.ReturnType);
                            insAssetStmt.bindString(15, asset.UnitCode);
                            insAssetStmt.bindString(16, asset.Model);
                            insAssetStmt.bindString(17, asset.BrandCode);
                            insAssetStmt.bindString(18, asset.pushStatus);
                            insAssetStmt.bindString(19, asset.DummyBarCode);
                            insAssetStmt.bindString(20, asset.SerialNo);
                            insAssetStmt.bindString(21, asset.Notes);
                            insAssetStmt.bindString(22, asset.Priority);
                            insAssetStmt.bindString(23, asset.RentalAmount);
                            insAssetStmt.bindString(24, asset.Stand);
                            insAssetStmt.bindString(25, asset.ExpiryDate);
                            insAssetStmt.bindString(26, asset.Brand);
                            insAssetStmt.bindString(27, asset.WarrentyAvailability);
                            insAssetStmt.bindString(28, asset.NoofCoolers);
                            insAssetStmt.bindString(29, asset.Positioning);
                            insAssetStmt.executeInsert();
                        }
                    }
                }
                insCountStmt.close();
                updateAssetStmt.close();
                insAssetStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Rewrites one asset row found by AssetLogGUID together with CustomerCode, UserCode and
     * AssetType. All four must match, or nothing changes and the method still returns true.
     * AssetType is both set at index 2 and matched at index 19 from the same field, so this path
     * cannot change a row's type. The AssetName column is filled from the object's AssetName,
     * whereas insertAssets uses AssetMasterTitle. DummyBarCode is not touched here, unlike the
     * update in insertAssets.
     */
    public boolean updateAssetDetails(AssetDO asset) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement updateAssetStmt = database
                        .compileStatement("UPDATE tblAsset SET BarCode=?, AssetType=?, ModifiedDate=?,"
                                + " ModifiedTime=?, Capacity=?, ImagePath=?, AssetCode=?, AssetName=?, Remarks=?,"
                                + " Status=?, ReturnType=?, UnitCode=?, Model=?, BrandCode=?,"
                                + " PushStatus=? where AssetLogGUID =? AND CustomerCode=? AND UserCode=? AND AssetType=?");

                // A null asset skips the update; the statement is still closed and the call
                // returns true.
                if (asset != null) {
                    updateAssetStmt.bindString(1, asset.BarCode);
                    updateAssetStmt.bindString(2, asset.AssetType);
                    updateAssetStmt.bindString(3, asset.ModifiedDate);
                    updateAssetStmt.bindString(4, asset.ModifiedTime);
                    updateAssetStmt.bindString(5, asset.Capacity);
                    updateAssetStmt.bindString(6, asset.ImagePath);
                    updateAssetStmt.bindString(7, asset.AssetCode);
                    updateAssetStmt.bindString(8, asset.AssetName);
                    updateAssetStmt.bindString(9, asset.Remarks);
                    updateAssetStmt.bindString(10, asset.Status);
                    updateAssetStmt.bindString(11, asset.ReturnType);
                    updateAssetStmt.bindString(12, asset.UnitCode);
                    updateAssetStmt.bindString(13, asset.Model);
                    updateAssetStmt.bindString(14, asset.BrandCode);
                    updateAssetStmt.bindString(15, asset.pushStatus);
                    updateAssetStmt.bindString(16, asset.AssetLogGUID);
                    updateAssetStmt.bindString(17, asset.CustomerCode);
                    updateAssetStmt.bindString(18, asset.UserCode);
                    updateAssetStmt.bindString(19, asset.AssetType);
                    updateAssetStmt.execute();
                }
                updateAssetStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Inserts one asset row that carries an AssetLogGUID, the key that updatePushStatus and
     * updateAssetImages later use to find this row again. No existing row is checked first, so two
     * calls with the same object both attempt an insert. If the second insert throws, the method
     * returns false. A null asset inserts nothing and returns true.
     */
    public boolean insertAssetDetails(AssetDO asset) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement insAssetStmt = database.compileStatement("INSERT INTO tblAsset(AssetId, BarCode, AssetType, ModifiedDate,"
                        + " ModifiedTime, Capacity, ImagePath, AssetCode, AssetName, Remarks, CustomerCode,"
                        + " Status, UserCode, ReturnType, UnitCode, Model, BrandCode, PushStatus,DummyBarCode,AssetLogGUID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                if (asset != null) {
                    insAssetStmt.bindString(1, asset.AssetId);
                    insAssetStmt.bindString(2, asset.BarCode);
                    insAssetStmt.bindString(3, asset.AssetType);
                    insAssetStmt.bindString(4, asset.ModifiedDate);
                    insAssetStmt.bindString(5, asset.ModifiedTime);
                    insAssetStmt.bindString(6, asset.Capacity);
                    insAssetStmt.bindString(7, asset.ImagePath);
                    insAssetStmt.bindString(8, asset.AssetCode);
                    insAssetStmt.bindString(9, asset.AssetName);
                    insAssetStmt.bindString(10, asset.Remarks);
                    insAssetStmt.bindString(11, asset.CustomerCode);
                    insAssetStmt.bindString(12, asset.Status);
                    insAssetStmt.bindString(13, asset.UserCode);
                    insAssetStmt.bindString(14, asset.ReturnType);
                    insAssetStmt.bindString(15, asset.UnitCode);
                    insAssetStmt.bindString(16, asset.Model);
                    insAssetStmt.bindString(17, asset.BrandCode);
                    insAssetStmt.bindString(18, asset.pushStatus);
                    insAssetStmt.bindString(19, asset.DummyBarCode);
                    insAssetStmt.bindString(20, asset.AssetLogGUID);
                    insAssetStmt.executeInsert();
                }
                insAssetStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Applies posted-log results. For each PostAssetLogDO, the matching tblAsset rows get
     * PushStatus '1', and the post's AssetId is copied onto the asset, log and image rows that
     * share its AssetLogGUID. When the post has a GUID, the asset row is matched by that GUID and
     * its AssetId is replaced by the post's. Without a GUID, every tblAsset row already holding
     * that AssetId is flagged and no id changes.
     */
    public boolean updatePushStatus(Vector<PostAssetLogDO> assetVector) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement updateAssetStmt = database.compileStatement("UPDATE tblAsset SET PushStatus=?,AssetId=? where AssetLogGUID =?");
                final SQLiteStatement updateAssetStmtUsingAssetId = database.compileStatement("UPDATE tblAsset SET PushStatus=? where AssetId =?");
                final SQLiteStatement updateAssetLog = database.compileStatement("UPDATE tblAssetLog SET AssetId=? where AssetLogGUID =?");
                final SQLiteStatement updateAssetImage = database.compileStatement("UPDATE tblAssetImage SET AssetId=? where AssetLogGUID =?");
                if (assetVector != null && !assetVector.isEmpty()) {
                    for (PostAssetLogDO post : assetVector) {
                        // TextUtils.isEmpty is true for both null and an empty string, so either
                        // sends the post down the AssetId-matched branch, which only changes
                        // PushStatus.
                        if (TextUtils.isEmpty(post.AssetLogGUID)) {
                            updateAssetStmtUsingAssetId.bindString(1, "1");
                            updateAssetStmtUsingAssetId.bindString(2, post.AssetId);
                            updateAssetStmtUsingAssetId.execute();
                        } else {
                            // AssetId sits in the SET clause while the WHERE uses AssetLogGUID, so
                            // the row keeps its identity through the GUID while its id is
                            // replaced.
                            updateAssetStmt.bindString(1, "1");
                            updateAssetStmt.bindString(2, post.AssetId);
                            updateAssetStmt.bindString(3, post.AssetLogGUID);
                            updateAssetStmt.execute();
                        }
                        // Update Asset Log
                        updateAssetLog.bindString(1, post.AssetId);
                        // bindObjectToProgram binds a null GUID as SQL NULL instead of throwing as
                        // bindString would. Because AssetLogGUID = NULL is never true, such a post
                        // changes no log or image rows. These two updates run for every post
                        // whichever branch ran above.
                        DatabaseUtils.bindObjectToProgram(updateAssetLog, 2, post.AssetLogGUID);
                        updateAssetLog.execute();
                        // Update Asset Image
                        updateAssetImage.bindString(1, post.AssetId);
                        DatabaseUtils.bindObjectToProgram(updateAssetImage, 2, post.AssetLogGUID);
                        updateAssetImage.execute();
                    }
                }
                updateAssetStmt.close();
                updateAssetStmtUsingAssetId.close();
                updateAssetLog.close();
                updateAssetImage.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Sets PushStatus to '1' on each log row named by AssetLogId, which removes it from the
     * PushStatus = '0' set returned by getAssetLogToPost. A null AssetLogId makes bindString
     * throw. The loop then stops at that item, earlier items stay updated, and the method returns
     * false.
     */
    public boolean updatePushStatusAssetLog(Vector<AssetLogDO> assetVector) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement updatelog = database.compileStatement("UPDATE tblAssetLog SET PushStatus=? where AssetLogId =?");
                if (assetVector != null && !assetVector.isEmpty()) {
                    for (AssetLogDO post : assetVector) {
                        updatelog.bindString(1, "1");
                        updatelog.bindString(2, post.AssetLogId);
                        updatelog.execute();
                    }
                }
                updatelog.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * For each image, sets PushStatus to '2' and rewrites the key. The row whose AssetImageId
     * equals the object's AssetImageGUID receives the object's AssetId as its new AssetImageId.
     * Rows at '2' match neither getAssetImageToUpload (which selects '0') nor
     * getAssetImageToUpdate (which selects '1'), so they drop out of both lists.
     */
    public boolean updateImagePostUpdate(Vector<AssetImageDO> assetVector) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement updatelog = database.compileStatement("UPDATE tblAssetImage SET PushStatus=?,AssetImageId=? where AssetImageId =?");
                if (assetVector != null && !assetVector.isEmpty()) {
                    for (AssetImageDO post : assetVector) {
                        updatelog.bindString(1, "2");
                        updatelog.bindString(2, post.AssetId);
                        updatelog.bindString(3, post.AssetImageGUID);
                        updatelog.execute();
                    }
                }
                updatelog.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Upserts one asset log keyed by AssetLogGUID, with a COUNT on the GUID choosing UPDATE or
     * INSERT, so saving the same log twice edits one row. The update rewrites twenty columns.
     * AssetType, Attribute1, Attribute4 and everything from Brand to CreatedOn keep the values
     * written by the first insert. A null assetLog writes nothing and returns true.
     */
    public boolean insertAssetsLog(AssetLogDO assetLog) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement select = database.compileStatement("SELECT COUNT(*) from tblAssetLog WHERE AssetLogGUID=?");
                // Thirty-four columns and thirty-four placeholders. insertAssetLogNew repeats this
                // exact list, and getAssetLogToPost reads rows back by the same positions, from
                // AssetLogId at 0 to CreatedOn at 33.
                final SQLiteStatement insAssetLogStmt = database.compileStatement("INSERT INTO tblAssetLog(AssetLogId, AssetCode, BarCode, CustomerCode,"
                        + " UserCode, LogType, LogSubType, ClientSignature, SalesmanSignature, AssetId, PushStatus, Remarks,DummyBarCode," +
                        "OrgLatitude,ActLatitude,OrgLongitude,ActLongitude,AssetLogGUID," +
                        "AssetType,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,Brand,Model," +
                        "WarrentyAvailability,NoofCoolers,Positioning,Stand,ExpiryDate,AssetStatus,RouteCode,CreatedOn) VALUES(?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                final SQLiteStatement updateAssetLogStmt = database
                        .compileStatement("UPDATE tblAssetLog SET AssetCode=?, BarCode=?, CustomerCode=?,"
                                + " UserCode=?, LogType=?, LogSubType=?, ClientSignature=?, SalesmanSignature=?," +
                                " AssetId=?, PushStatus=?, Remarks=?,DummyBarCode=?,OrgLatitude=?,ActLatitude=?,OrgLongitude=?,ActLongitude=?,AssetLogId=?,Attribute2=?,Attribute3=?,Attribute5=? Where AssetLogGUID=?");
                if (assetLog != null) {
                    select.bindString(1, assetLog.AssetLogGUID);
                    // A count above zero means a log with this GUID was saved earlier, so this
                    // call edits it instead of adding a second row.
                    if (select.simpleQueryForLong() > 0) {
                        updateAssetLogStmt.bindString(1, assetLog.AssetCode);
                        updateAssetLogStmt.bindString(2, assetLog.BarCode);
                        updateAssetLogStmt.bindString(3, assetLog.CustomerCode);
                        updateAssetLogStmt.bindString(4, assetLog.UserCode);
                        updateAssetLogStmt.bindString(5, assetLog.LogType);
                        updateAssetLogStmt.bindString(6, assetLog.LogSubType);
                        updateAssetLogStmt.bindString(7, assetLog.ClientSignature);
                        updateAssetLogStmt.bindString(8, assetLog.SalesmanSignature);
                        updateAssetLogStmt.bindString(9, assetLog.AssetId);
                        updateAssetLogStmt.bindString(10, assetLog.pushStatus);
                        updateAssetLogStmt.bindString(11, assetLog.remarks);
                        updateAssetLogStmt.bindString(12, assetLog.DummyBarCode);
                        // Appending an empty string turns a coordinate into its decimal text, for
                        // example 25.2 becomes "25.2", and turns a null reference into the text
                        // "null", so these binds never throw.
                        updateAssetLogStmt.bindString(13, assetLog.OrgLatitude + "");
                        updateAssetLogStmt.bindString(14, assetLog.ActLatitude + "");
                        updateAssetLogStmt.bindString(15, assetLog.OrgLongitude + "");
                        updateAssetLogStmt.bindString(16, assetLog.ActLongitude + "");
                        // AssetLogId is among the SET columns, so a log can be re-saved under a
                        // different AssetLogId while the GUID keeps it the same row.
                        updateAssetLogStmt.bindString(17, assetLog.AssetLogId);
                        // For Asset Update:
                        updateAssetLogStmt.bindString(18, assetLog.StandType);
                        updateAssetLogStmt.bindString(19, assetLog.comments);
                        updateAssetLogStmt.bindString(20, assetLog.Attribute5);

                        updateAssetLogStmt.bindString(21, assetLog.AssetLogGUID);
                        updateAssetLogStmt.execute();
                    } else {
                        // No log with this GUID yet, so insert
                        insAssetLogStmt.bindString(1, assetLog.AssetLogId);
                        insAssetLogStmt.bindString(2, assetLog.AssetCode);
                        insAssetLogStmt.bindString(3, assetLog.BarCode);
                        insAssetLogStmt.bindString(4, assetLog.CustomerCode);
                        insAssetLogStmt.bindString(5, assetLog.UserCode);
                        insAssetLogStmt.bindString(6, assetLog.LogType);
                        insAssetLogStmt.bindString(7, assetLog.LogSubType);
                        insAssetLogStmt.bindString(8, assetLog.ClientSignature);
                        insAssetLogStmt.bindString(9, assetLog.SalesmanSignature);
                        insAssetLogStmt.bindString(10, assetLog.AssetId);
                        insAssetLogStmt.bindString(11, assetLog.pushStatus);
                        insAssetLogStmt.bindString(12, assetLog.remarks);
                        insAssetLogStmt.bindString(13, assetLog.DummyBarCode);
                        insAssetLogStmt.bindString(14, assetLog.OrgLatitude + "");
                        insAssetLogStmt.bindString(15, assetLog.ActLatitude + "");
                        insAssetLogStmt.bindString(16, assetLog.OrgLongitude + "");
                        insAssetLogStmt.bindString(17, assetLog.ActLongitude + "");
                        // From here the inserted values are mostly appended to an empty string, so
                        // a null field is stored as the text "null" instead of failing the bind.
                        // Brand and the fields after it are bound directly and still throw on
                        // null.
                        insAssetLogStmt.bindString(18, assetLog.AssetLogGUID + "");
                        insAssetLogStmt.bindString(19, assetLog.AssetType + "");
                        insAssetLogStmt.bindString(20, assetLog.Attribute1 + "");
                        insAssetLogStmt.bindString(21, assetLog.Attribute2 + "");
                        // The comments field goes into the Attribute3 column; getAssetLogToPost
                        // reads position 21 back into comments, and getAssets reads TAL.Attribute3
                        // into comments as well.
                        insAssetLogStmt.bindString(22, assetLog.comments + "");
                        insAssetLogStmt.bindString(23, assetLog.Attribute4 + "");
                        insAssetLogStmt.bindString(24, assetLog.Attribute5 + "");
                        insAssetLogStmt.bindString(25, assetLog.Brand);
                        insAssetLogStmt.bindString(26, assetLog.Model);
                        insAssetLogStmt.bindString(27, assetLog.WarrentyAvailability);
                        insAssetLogStmt.bindString(28, assetLog.NoofCoolers);
                        insAssetLogStmt.bindString(29, assetLog.Positioning);
                        // StandType fills the Stand column.
                        insAssetLogStmt.bindString(30, assetLog.StandType);
                        insAssetLogStmt.bindString(31, assetLog.ExpiryDate);
                        insAssetLogStmt.bindString(32, assetLog.AssetStatus);
                        insAssetLogStmt.bindString(33, assetLog.RouteCode);
                        insAssetLogStmt.bindString(34, assetLog.CreatedOn);
                        insAssetLogStmt.executeInsert();
                    }
                }
                select.close();
                updateAssetLogStmt.close();
                insAssetLogStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Inserts one asset log with the same thirty-four-column layout and the same binds as the
     * insert branch of insertAssetsLog. It does not look up the GUID first, so every call adds a
     * row even when a log with that AssetLogGUID already exists. A null assetLog writes nothing
     * and returns true.
     */
    public boolean insertAssetLogNew(AssetLogDO assetLog) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement insAssetLogStmt = database.compileStatement("INSERT INTO tblAssetLog(AssetLogId, AssetCode, BarCode, CustomerCode,"
                        + " UserCode, LogType, LogSubType, ClientSignature, SalesmanSignature, AssetId, PushStatus, Remarks,DummyBarCode," +
                        "OrgLatitude,ActLatitude,OrgLongitude,ActLongitude,AssetLogGUID," +
                        "AssetType,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,Brand,Model," +
                        "WarrentyAvailability,NoofCoolers,Positioning,Stand,ExpiryDate,AssetStatus,RouteCode,CreatedOn) VALUES(?,?,?,?,?,?,?,?," +
                        "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                if (assetLog != null) {
                    insAssetLogStmt.bindString(1, assetLog.AssetLogId);
                    insAssetLogStmt.bindString(2, assetLog.AssetCode);
                    insAssetLogStmt.bindString(3, assetLog.BarCode);
                    insAssetLogStmt.bindString(4, assetLog.CustomerCode);
                    insAssetLogStmt.bindString(5, assetLog.UserCode);
                    insAssetLogStmt.bindString(6, assetLog.LogType);
                    insAssetLogStmt.bindString(7, assetLog.LogSubType);
                    insAssetLogStmt.bindString(8, assetLog.ClientSignature);
                    insAssetLogStmt.bindString(9, assetLog.SalesmanSignature);
                    insAssetLogStmt.bindString(10, assetLog.AssetId);
                    insAssetLogStmt.bindString(11, assetLog.pushStatus);
                    insAssetLogStmt.bindString(12, assetLog.remarks);
                    insAssetLogStmt.bindString(13, assetLog.DummyBarCode);
                    insAssetLogStmt.bindString(14, assetLog.OrgLatitude + "");
                    insAssetLogStmt.bindString(15, assetLog.ActLatitude + "");
                    insAssetLogStmt.bindString(16, assetLog.OrgLongitude + "");
                    insAssetLogStmt.bindString(17, assetLog.ActLongitude + "");
                    insAssetLogStmt.bindString(18, assetLog.AssetLogGUID + "");
                    insAssetLogStmt.bindString(19, assetLog.AssetType + "");
                    insAssetLogStmt.bindString(20, assetLog.Attribute1 + "");
                    insAssetLogStmt.bindString(21, assetLog.Attribute2 + "");
                    insAssetLogStmt.bindString(22, assetLog.comments + "");
                    insAssetLogStmt.bindString(23, assetLog.Attribute4 + "");
                    insAssetLogStmt.bindString(24, assetLog.Attribute5 + "");
                    insAssetLogStmt.bindString(25, assetLog.Brand);
                    insAssetLogStmt.bindString(26, assetLog.Model);
                    insAssetLogStmt.bindString(27, assetLog.WarrentyAvailability);
                    insAssetLogStmt.bindString(28, assetLog.NoofCoolers);
                    insAssetLogStmt.bindString(29, assetLog.Positioning);
                    insAssetLogStmt.bindString(30, assetLog.StandType);
                    insAssetLogStmt.bindString(31, assetLog.ExpiryDate);
                    insAssetLogStmt.bindString(32, assetLog.AssetStatus);
                    insAssetLogStmt.bindString(33, assetLog.RouteCode);
                    insAssetLogStmt.bindString(34, assetLog.CreatedOn);
                    insAssetLogStmt.executeInsert();
                }
                insAssetLogStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Upserts a batch of image rows keyed by AssetImageId. The imagePath argument is bound to the
     * Type column for every item, while each object's ImagePah goes to ImagePath. Status is always
     * the text form of AppConstants.ASSET_STATUS_ALLOCATED, whatever the object holds.
     * AssetLogGUID is written only when a row is first inserted, and this overload never writes
     * AssetImageGUID.
     */
    public boolean insertAssetsImage(Vector<AssetImageDO> assetIMgVector, String imagePath) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement insCountStmt = database.compileStatement("SELECT COUNT(*) from tblAssetImage WHERE AssetImageId=?");

                final SQLiteStatement insAssetStmtImage = database
                        .compileStatement("INSERT INTO tblAssetImage(AssetImageId, AssetId, ImagePath, Type, Status, Title, Detail, PushStatus,AssetLogGUID) VALUES(?,?,?,?,?,?,?,?,?)");

                final SQLiteStatement updateAssetStmtImage = database
                        .compileStatement("UPDATE tblAssetImage SET AssetId=?, ImagePath=?, Type=?, Status=?, Title=?, Detail=?, PushStatus=? WHERE AssetImageId=?");

                if (assetIMgVector != null && !assetIMgVector.isEmpty()) {
                    for (AssetImageDO asset : assetIMgVector) {
                        insCountStmt.bindString(1, asset.AssetImageId);
                        // Any count above zero means the AssetImageId is already stored, so that
                        // row is rewritten in place rather than duplicated.
                        if (insCountStmt.simpleQueryForLong() > 0) {
                            updateAssetStmtImage.bindString(1, asset.AssetId);
                            updateAssetStmtImage.bindString(2, asset.ImagePah);
                            updateAssetStmtImage.bindString(3, imagePath);
                            // The constant gets an empty string appended so it can be bound with
                            // bindString, and the column holds that text form.
                            updateAssetStmtImage.bindString(4, AppConstants.ASSET_STATUS_ALLOCATED + "");
                            updateAssetStmtImage.bindString(5, asset.Title);
                            updateAssetStmtImage.bindString(6, asset.Details);
                            updateAssetStmtImage.bindString(7, asset.PushStatus);
                            updateAssetStmtImage.bindString(8, asset.AssetImageId);
                            updateAssetStmtImage.executeInsert();
                        } else {
                            insAssetStmtImage.bindString(1, asset.AssetImageId);
                            insAssetStmtImage.bindString(2, asset.AssetId);
                            insAssetStmtImage.bindString(3, asset.ImagePah);
                            insAssetStmtImage.bindString(4, imagePath);
                            insAssetStmtImage.bindString(5, AppConstants.ASSET_STATUS_ALLOCATED + "");
                            insAssetStmtImage.bindString(6, asset.Title);
                            insAssetStmtImage.bindString(7, asset.Details);
                            insAssetStmtImage.bindString(8, asset.PushStatus);
                            insAssetStmtImage.bindString(9, asset.AssetLogGUID);
                            insAssetStmtImage.executeInsert();
                        }
                    }
                }
                insAssetStmtImage.close();
                updateAssetStmtImage.close();
                insCountStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Single-image counterpart keyed by AssetImageId. Unlike the batch overload, it stores the
     * object's own Status and writes AssetImageGUID and AssetLogGUID on both the update and the
     * insert path. As in the batch version, imagePath goes to the Type column and ImagePah to
     * ImagePath.
     */
    public boolean insertAssetsImage(AssetImageDO imageDO, String imagePath) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement insCountStmt = database.compileStatement("SELECT COUNT(*) from tblAssetImage WHERE AssetImageId=?");

                final SQLiteStatement insAssetStmtImage = database
                        .compileStatement("INSERT INTO tblAssetImage(AssetImageId, AssetId, ImagePath, Type, Status, Title, Detail, PushStatus,AssetImageGUID,AssetLogGUID) VALUES(?,?,?,?,?,?,?,?,?,?)");

                final SQLiteStatement updateAssetStmtImage = database
                        .compileStatement("UPDATE tblAssetImage SET AssetId=?, ImagePath=?, Type=?, Status=?, Title=?, Detail=?, PushStatus=?,AssetImageGUID=?,AssetLogGUID=? WHERE AssetImageId=?");
                // A null imageDO writes nothing; the three statements are still closed and the
                // call returns true.
                if (imageDO != null) {
                    insCountStmt.bindString(1, imageDO.AssetImageId);
                    if (insCountStmt.simpleQueryForLong() > 0) {
                        updateAssetStmtImage.bindString(1, imageDO.AssetId);
                        updateAssetStmtImage.bindString(2, imageDO.ImagePah);
                        updateAssetStmtImage.bindString(3, imagePath);
                        updateAssetStmtImage.bindString(4, imageDO.Status);
                        updateAssetStmtImage.bindString(5, imageDO.Title);
                        updateAssetStmtImage.bindString(6, imageDO.Details);
                        updateAssetStmtImage.bindString(7, imageDO.PushStatus);
                        updateAssetStmtImage.bindString(8, imageDO.AssetImageGUID);
                        updateAssetStmtImage.bindString(9, imageDO.AssetLogGUID);
                        updateAssetStmtImage.bindString(10, imageDO.AssetImageId);
                        updateAssetStmtImage.executeInsert();
                    } else {
                        insAssetStmtImage.bindString(1, imageDO.AssetImageId);
                        insAssetStmtImage.bindString(2, imageDO.AssetId);
                        insAssetStmtImage.bindString(3, imageDO.ImagePah);
                        insAssetStmtImage.bindString(4, imagePath);
                        insAssetStmtImage.bindString(5, imageDO.Status);
                        insAssetStmtImage.bindString(6, imageDO.Title);
                        insAssetStmtImage.bindString(7, imageDO.Details);
                        insAssetStmtImage.bindString(8, imageDO.PushStatus);
                        insAssetStmtImage.bindString(9, imageDO.AssetImageGUID);
                        insAssetStmtImage.bindString(10, imageDO.AssetLogGUID);
                        insAssetStmtImage.executeInsert();
                    }
                }
                insAssetStmtImage.close();
                updateAssetStmtImage.close();
                insCountStmt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Sets tblAsset.ImagePath on every row with the given AssetId, for any customer; the SQL names
     * the column assetId, which matches AssetId because SQLite column names are case-insensitive.
     * Zero matching rows is not treated as an error, and failures are only printed, since the
     * method returns nothing.
     */
    public void updateAssetImage(String assetId, String imagePath) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement updateStatement = database.compileStatement("UPDATE tblAsset SET ImagePath = ? WHERE assetId = ?");
                updateStatement.bindString(1, imagePath);
                updateStatement.bindString(2, assetId);
                updateStatement.execute();
                updateStatement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Stores updateDate exactly as given into LastServiceDate on every tblAsset row with that
     * AssetId; no format is checked, and as in updateAssetImage, errors are printed and swallowed.
     */
    public void updateAssetLastServiceDateTime(String assetId, String updateDate) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement updateStatement = database.compileStatement("UPDATE tblAsset SET LastServiceDate = ? WHERE assetId = ?");
                updateStatement.bindString(1, updateDate);
                updateStatement.bindString(2, assetId);
                updateStatement.execute();
                updateStatement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }


    /**
     * Builds one customer's asset list from two queries appended into the same vector. The first
     * query returns one row per tblAsset AssetId for the customer. It keeps a row only when a
     * master record with a non-empty AssetName and IsActive '1' exists, and blends in that day's
     * logs. The second query adds 'New Asset' logs whose asset has no tblAsset row yet. Customer
     * codes match case-insensitively through COLLATE nocase.
     */
    public Vector<AssetDO> getAssets(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<AssetDO> assetVector = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                // The order post date is pasted into the SQL and compared with DATE() of each
                // log's DummyBarCode. SQLite's DATE() returns YYYY-MM-DD, so logs join only when
                // getOrderPostDate yields that same form. Status at position 12 defaults to '1'
                // when no TAL log matched. ORDER BY TAL.LogType ASC lists those unmatched assets
                // first, because SQLite sorts NULL before other values.
                database = DatabaseHelper.openDataBase();
                // TAL joins logs whose Attribute2 is set and is not 'New Asset', since a NULL
                // Attribute2 fails the != test; TALN joins 'New Asset' logs, both on AssetId and
                // CustomerCode. Each CASE reads TAL when TAL.Attribute2 is non-empty and falls
                // back to TALN otherwise. With only a 'New Asset' log, Remarks comes from TALN;
                // add a log whose Attribute2 is 'X' and its Remarks wins. GROUP BY AssetId folds
                // several matching logs into one row, with SQLite taking the bare columns from one
                // of them.
                cursor = database.rawQuery("SELECT DISTINCT IFNULL(TA.AssetLogGUID,''),TA.AssetId,TA.BarCode,TA.AssetType,TA.ModifiedDate, TA.ModifiedTime,TA.Capacity,TA.ImagePath,TA.AssetCode,TAM.AssetName\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.Remarks,'') else IFNULL(TAL.Remarks,'') end \n" +
                        ",TA.CustomerCode,IFNULL(TAL.LogType,'1')  /*TA.Status*/,TA.UserCode,TA.ReturnType,TA.UnitCode,TA.Model,TA.BrandCode,TA.PushStatus,TA.DummyBarCode\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.Attribute1,'') else IFNULL(TAL.Attribute1,'') end \n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.Attribute2,'') else IFNULL(TAL.Attribute2,'') end\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.Attribute3,'') else IFNULL(TAL.Attribute3,'') end ,IFNULL(TAL.LogType,'1')\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.Attribute4,'') else IFNULL(TAL.Attribute4,'') end\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.Attribute5,'') else IFNULL(TAL.Attribute5,'') end \n" +
                        ",IFNULL(TA.Brand,''),IFNULL(TA.Model,''),IFNULL(TA.WarrentyAvailability,''),IFNULL(TA.NoofCoolers,'0'),IFNULL(TA.Positioning,'')\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.BarCode,'') else IFNULL(TAL.BarCode,'') end\n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.NoofCoolers,'') else IFNULL(TAL.NoofCoolers,'') end \n" +
                        ",CASE when IFNULL(TAL.Attribute2,'')='' then IFNULL(TALN.WarrentyAvailability,'') else IFNULL(TAL.WarrentyAvailability,'') end\n" +
                        "FROM tblAsset TA \nINNER JOIN tblAssetMaster TAM ON TAM.AssetCode=TA.AssetCode AND TAM.AssetName!='' \nLEFT JOIN tblAssetLog TAL " +
                        "ON TAL.AssetId=TA.AssetId and TAL.CustomerCode=TA.CustomerCode AND DATE(TAL.DummyBarCode)='"
                        + CalendarUtils.getOrderPostDate() + "'  AND TAL.Attribute2!='New Asset'\n" +
                        "LEFT JOIN tblAssetLog TALN ON TALN.AssetId=TA.AssetId and TALN.CustomerCode=TA.CustomerCode AND DATE(TALN.DummyBarCode)='"
                        + CalendarUtils.getOrderPostDate() + "'  AND TALN.Attribute2='New Asset'"
                        + "\nwhere TA.CustomerCode = ? COLLATE nocase AND IFNULL(TAM.IsActive,0) = '1'  \nGROUP By TA.AssetId ORDER BY TAL.LogType ASC",
                        new String[]{customerCode});
                if (cursor.moveToFirst()) {
                    do {
                        AssetDO asset = new AssetDO();
                        // Position 0 is the asset's AssetLogGUID with NULL turned into an empty
                        // string, so this field is never null for rows from the first query.
                        asset.AssetLogGUID = cursor.getString(0);
                        asset.AssetId = cursor.getString(1);
                        asset.BarCode = cursor.getString(2);
                        asset.AssetType = cursor.getString(3);
                        asset.ModifiedDate = cursor.getString(4);
                        asset.ModifiedTime = cursor.getString(5);
                        asset.Capacity = cursor.getString(6);
                        asset.ImagePath = cursor.getString(7);
                        asset.AssetCode = cursor.getString(8);
                        asset.AssetName = cursor.getString(9);
                        asset.Remarks = cursor.getString(10);
                        asset.CustomerCode = cursor.getString(11);
                        asset.Status = cursor.getString(12);
                        asset.UserCode = cursor.getString(13);
                        asset.ReturnType = cursor.getString(14);
                        asset.UnitCode = cursor.getString(15);
                        asset.Model = cursor.getString(16);
                        asset.BrandCode = cursor.getString(17);
                        asset.pushStatus = cursor.getString(18);
                        asset.DummyBarCode = cursor.getString(19);
                        asset.Attribute1 = cursor.getString(20);
                        asset.Attribute2 = cursor.getString(21);
                        asset.comments = cursor.getString(22);
                        asset.Attribute3 = cursor.getString(22);
                        // Positions 12 and 23 hold the same IFNULL(TAL.LogType,'1') expression, so
                        // this second assignment gives Status the same value again.
                        asset.Status = cursor.getString(23);
                        asset.Attribute4 = cursor.getString(24);
                        asset.Attribute5 = cursor.getString(25);
                        asset.Brand = cursor.getString(26);
                        // Position 27 is IFNULL(TA.Model,''), so Model ends up as an empty string
                        // rather than null when the asset has no model.
                        asset.Model = cursor.getString(27);
                        asset.WarrentyAvailability = cursor.getString(28);
                        asset.NoofCoolers = cursor.getString(29);
                        asset.Positioning = cursor.getString(30);
                        // The three AssetCheck fields take BarCode, NoofCoolers and
                        // WarrentyAvailability from the day's log by the same TAL-or-TALN rule,
                        // while Brand through Positioning above come from the tblAsset row itself.
                        asset.BarCodeAssetCheck = cursor.getString(31);
                        asset.NoofCoolersAssetCheck = cursor.getString(32);
                        asset.WarrentyAvailabilityAssetCheck = cursor.getString(33);
                        assetVector.add(asset);
                    } while (cursor.moveToNext());
                }

                // The first cursor is closed here because the variable is reused for the second
                // query, and the finally block can only close whichever cursor the variable holds
                // last.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // New assets logged today that are not yet in tblAsset
                cursor = database.rawQuery("SELECT distinct TAL.AssetId,TAL.BarCode,TAL.Assettype,TAL.AssetCode,TAL.Attribute1,TAL.AssetStatus"
                        + ",IFNULL(TAL.Attribute2,''),IFNULL(TAL.Attribute3,''),IFNULL(TAL.Attribute4,''),IFNULL(TAL.Attribute5,'')"
                        + ",IFNULL(TAL.Brand,''),IFNULL(TAL.Model,''),IFNULL(TAL.WarrentyAvailability,''),IFNULL(TAL.NoofCoolers,'0')"
                        + ",IFNULL(TAL.Positioning,''),IFNULL(TAI.ImagePath,'') FROM tblAssetLog TAL LEFT JOIN tblAssetImage TAI ON " +
                        "TAL.AssetLogGUID=TAI.AssetLogGUID where TAL.Attribute2='New Asset' and not EXISTS" +
                        "(select * from tblAsset A where A.AssetCode=TAL.AssetCode and A.CustomerCode=TAL.CustomerCode)" +
                        " AND TAL.CustomerCode = ? COLLATE nocase AND TAL.AssetStatus IN ('0','1','2')" +
                        " ORDER BY TAL.LogType ASC", new String[]{customerCode});
                // The second query keeps 'New Asset' logs for this customer whose AssetCode has no
                // tblAsset row for the same customer and whose AssetStatus is '0', '1' or '2',
                // with no date filter. The LEFT JOIN gives one row per image sharing the log's
                // AssetLogGUID. A log with two different image paths therefore yields two entries,
                // and a log with no image gets an empty ImagePath.
                if (cursor.moveToFirst()) {
                    do {
                        AssetDO asset = new AssetDO();
                        asset.AssetId = cursor.getString(0);
                        asset.BarCode = cursor.getString(1);
                        asset.AssetType = cursor.getString(2);
                        asset.AssetCode = cursor.getString(3);
                        // Log columns stand in for asset fields here: Attribute1 becomes
                        // AssetName, AssetStatus becomes AssetLogStatus, Attribute2
                        // AssetLogRequestType, Attribute3 comments and Attribute4 Temperature.
                        asset.AssetName = cursor.getString(4);
                        asset.AssetLogStatus = cursor.getString(5);
                        asset.AssetLogRequestType = cursor.getString(6);
                        asset.comments = cursor.getString(7);
                        asset.Temperature = cursor.getString(8);
                        asset.Brand = cursor.getString(10);
                        asset.Model = cursor.getString(11);
                        asset.WarrentyAvailability = cursor.getString(12);
                        asset.NoofCoolers = cursor.getString(13);
                        asset.Positioning = cursor.getString(14);
                        asset.ImagePath = cursor.getString(15);
                        assetVector.add(asset);
                    } while (cursor.moveToNext());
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
            // The vector exists before the try, so the caller always gets a list. It is empty when
            // nothing matched and partly filled when a query failed midway.
            return assetVector;
        }
    }

    /**
     * Lists id and name pairs from one customer's tblAsset rows, matched case-insensitively and
     * sorted by AssetName. Unlike getAssets, it applies no master, active or log filter. DISTINCT
     * works on the whole pair, so an AssetId stored under two names appears twice. The result is
     * an empty vector, never null, when nothing matches.
     */
    public Vector<NameIDDo> getAllAssets(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<NameIDDo> assetVector = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT distinct TA.AssetId,TA.AssetName FROM tblAsset TA " +
                        "where TA.CustomerCode = ? COLLATE nocase ORDER BY TA.AssetName", new String[]{customerCode});
                if (cursor.moveToFirst()) {
                    do {
                        NameIDDo assetNameDO = new NameIDDo();
                        assetNameDO.strId = cursor.getString(0);
                        assetNameDO.strName = cursor.getString(1);
                        assetVector.add(assetNameDO);
                    } while (cursor.moveToNext());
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
            return assetVector;
        }
    }

    /**
     * Lists customer sites other than the two codes passed in, both excluded case-insensitively.
     * Only rows whose PaymentType is exactly CREDIT or CASH are kept, since IN compares
     * case-sensitively. The row's CustomerStatus must not be False and IsDeleted must not be true.
     * A NULL CustomerStatus or IsDeleted also drops the row, because a != comparison with NULL is
     * never true in SQL. Results are Site and SiteName pairs ordered by SiteName.
     */
    public Vector<NameIDDo> getAllCustomers(String customerCode, String sitecode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<NameIDDo> assetVector = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT distinct C.Site,C.SiteName FROM tblCustomer C " +
                        "where C.Site != ? COLLATE nocase AND C.CustomerStatus!='False' COLLATE NOCASE AND " +
                        "C.Site !=? COLLATE NOCASE AND C.PaymentType IN ('CREDIT','CASH') AND C.IsDeleted !='true' COLLATE NOCASE ORDER BY C.SiteName",
                        new String[]{customerCode, sitecode});
                if (cursor.moveToFirst()) {
                    do {
                        NameIDDo assetNameDO = new NameIDDo();
                        assetNameDO.strId = cursor.getString(0);
                        assetNameDO.strName = cursor.getString(1);
                        assetVector.add(assetNameDO);
                    } while (cursor.moveToNext());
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
            return assetVector;
        }
    }

    /**
     * Looks up the SiteName for a Site with an exact, case-sensitive match. When several rows
     * share the Site, the loop leaves the last row's name. With no match, the returned object
     * keeps strName as NameIDDo starts it, and this method never sets strId.
     */
    public NameIDDo getCustomers(String customerID) {
        synchronized (MyApplication.APP_DB_LOCK) {
            NameIDDo nameIDDo = new NameIDDo();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT C.SiteName FROM tblCustomer C " +
                        "where C.Site = ?", new String[]{customerID});
                if (cursor.moveToFirst()) {
                    do {
                        nameIDDo.strName = cursor.getString(0);
                    } while (cursor.moveToNext());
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
            return nameIDDo;
        }
    }

    /**
     * Groups service requests by TypeofIssue, appending each row as an AssetDO to the vector
     * stored under its issue type. Requests join assets on AssetCode alone, and only the asset
     * side is filtered by customer. GROUP BY ServiceRequestAppId keeps one row per request. Rows
     * arrive newest RequestDate first and each vector keeps that order, though the map's keys come
     * back in no set order. A NULL TypeofIssue is a valid HashMap key and collects under null.
     */
    public HashMap<String, Vector<AssetDO>> getHMServices(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, Vector<AssetDO>> assetVectorList = new HashMap<>();
            Cursor cursor = null;
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT distinct TA.AssetId,TA.BarCode,TA.AssetType,TA.AssetCode,TA.AssetName,TAS.RequestStatus,IFNULL(TAS.Attribute1,''),"
                        + "TAS.RequestImage,TAS.ServiceRequestAppId,TAS.TypeofIssue FROM tblAsset TA "
                        + "INNER JOIN tblAssetServiceRequest TAS ON TAS.AssetCode=TA.AssetCode "
                        + "where TA.CustomerCode = ? COLLATE nocase GROUP BY TAS.ServiceRequestAppId ORDER BY TAS.RequestDate DESC",
                        new String[]{customerCode});
                if (cursor.moveToFirst()) {
                    do {
                        AssetDO asset = new AssetDO();
                        asset.AssetId = cursor.getString(0);
                        asset.BarCode = cursor.getString(1);
                        asset.AssetType = cursor.getString(2);
                        asset.AssetCode = cursor.getString(3);
                        asset.AssetName = cursor.getString(4);
                        asset.AssetLogStatus = cursor.getString(5);
                        asset.AssetLogRequestType = cursor.getString(6);
                        asset.ImagePath = cursor.getString(7);
                        asset.ServiceRequestAppId = cursor.getString(8);
                        String issuetype = cursor.getString(9);
                        // get returns null the first time an issue type appears, so a fresh vector
                        // is stored before the asset is added; later rows of that type append to
                        // the same vector.
                        Vector<AssetDO> assetVector = assetVectorList.get(issuetype);
                        if (assetVector == null) {
                            assetVector = new Vector<>();
                            assetVectorList.put(issuetype, assetVector);
                        }
                        assetVector.add(asset);
                    } while (cursor.moveToNext());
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
            return assetVectorList;
        }
    }

    /**
     * Returns a single asset, not a list. The loop builds a new AssetDO for every row but keeps
     * only the last one, which with ORDER BY Status ASC is a row at the end of the Status order. A
     * row matches when Status and PushStatus each equal ASSET_STATUS_ALLOCATE or
     * ASSET_STATUS_ALLOCATED, pasted into the SQL unquoted. With no match, or when the query
     * throws before the first row, the result is null.
     */
    public AssetDO getAllocatedAssets(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            AssetDO asset = null;
            try {
                database = DatabaseHelper.openDataBase();
                // CustomerCode is compared with a plain =, so here the match is case-sensitive,
                // unlike the COLLATE nocase lookups in getAssets and getAllAssets.
                cursor = database.rawQuery("SELECT TA.AssetId,TA.BarCode,TA.AssetType,TA.ModifiedDate,TA.ModifiedTime,"
                        + "TA.Capacity,TA.ImagePath,TA.AssetCode,TA.AssetName,TA.Remarks,TA.CustomerCode,"
                        + "TA.Status,TA.UserCode,TA.ReturnType,TA.UnitCode,TA.Model,TA.BrandCode,TA.PushStatus,"
                        + "TA.DummyBarCode FROM tblAsset TA where CustomerCode = ?"
                        + " AND (Status =" + AppConstants.ASSET_STATUS_ALLOCATE + " OR Status =" + AppConstants.ASSET_STATUS_ALLOCATED + ") AND "
                        + "(PushStatus =" + AppConstants.ASSET_STATUS_ALLOCATE + " OR PushStatus =" + AppConstants.ASSET_STATUS_ALLOCATED
                        + ") ORDER BY TA.Status ASC", new String[]{customerCode});
                if (cursor.moveToFirst()) {
                    do {
                        asset = new AssetDO();
                        asset.AssetId = cursor.getString(0);
                        asset.BarCode = cursor.getString(1);
                        asset.AssetType = cursor.getString(2);
                        asset.ModifiedDate = cursor.getString(3);
                        asset.ModifiedTime = cursor.getString(4);
                        asset.Capacity = cursor.getString(5);
                        asset.ImagePath = cursor.getString(6);
                        asset.AssetCode = cursor.getString(7);
                        asset.AssetName = cursor.getString(8);
                        asset.Remarks = cursor.getString(9);
                        asset.CustomerCode = cursor.getString(10);
                        asset.Status = cursor.getString(11);
                        asset.UserCode = cursor.getString(12);
                        asset.ReturnType = cursor.getString(13);
                        asset.UnitCode = cursor.getString(14);
                        asset.Model = cursor.getString(15);
                        asset.BrandCode = cursor.getString(16);
                        asset.pushStatus = cursor.getString(17);
                        asset.DummyBarCode = cursor.getString(18);
                    } while (cursor.moveToNext());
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
            return asset;
        }
    }

    /**
     * Counts one customer's tblAsset rows whose Status equals any of four AppConstants values,
     * pasted into the SQL unquoted. COUNT(*) without GROUP BY yields exactly one row, so the ORDER
     * BY has nothing to sort. Returns 0 when the query fails.
     */
    public Integer getAllocatedAssetsLISTKpi(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            Integer count = 0;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT COUNT(*) FROM tblAsset TA " +
                        "where CustomerCode = ?"
                        + " AND (Status =" + AppConstants.ASSET_STATUS_SWITCHED + " "
                        + "   OR Status =" + AppConstants.ASSET_STATUS_ALLOCATED + "  "
                        + " OR Status =" + AppConstants.ASSET_STATUS_SERVICE_REQUESTED + " "
                        + " OR Status =" + AppConstants.ASSET_STATUS_TRANSFER + "  "
                        + ") ORDER BY TA.Status ASC", new String[]{customerCode});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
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
            return count;
        }

    }

    /**
     * Collects every log with PushStatus '0', reading SELECT * columns by position. The indices
     * therefore rely on the table's column order matching the insert list in insertAssetsLog, from
     * AssetLogId at 0 to CreatedOn at 33. Attribute1 at position 19 is read into AssetName,
     * matching how getAssets treats that column. Returns null, not an empty vector, when no row is
     * pending or the query fails.
     */
    public Vector<AssetLogDO> getAssetLogToPost() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<AssetLogDO> assetLogList = null;
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT TAL.* FROM tblAssetLog TAL Where TAL.PushStatus = '0'", null);
                if (cursor.moveToFirst()) {
                    assetLogList = new Vector<>();
                    do {
                        AssetLogDO assetlog = new AssetLogDO();
                        assetlog.AssetLogId = cursor.getString(0);
                        assetlog.AssetCode = cursor.getString(1);
                        assetlog.BarCode = cursor.getString(2);
                        assetlog.CustomerCode = cursor.getString(3);
                        assetlog.UserCode = cursor.getString(4);
                        assetlog.LogType = cursor.getString(5);
                        assetlog.LogSubType = cursor.getString(6);
                        assetlog.ClientSignature = cursor.getString(7);
                        assetlog.SalesmanSignature = cursor.getString(8);
                        assetlog.AssetId = cursor.getString(9);
                        assetlog.remarks = cursor.getString(11);
                        assetlog.DummyBarCode = cursor.getString(12);
                        // The origin coordinates are read with getDouble, which asks SQLite to
                        // turn the stored text such as "25.2" back into a number; the actual
                        // coordinates stay strings.
                        assetlog.OrgLatitude = cursor.getDouble(13);
                        assetlog.ActLatitude = cursor.getString(14);
                        assetlog.OrgLongitude = cursor.getDouble(15);
                        assetlog.ActLongitude = cursor.getString(16);
                        assetlog.AssetLogGUID = cursor.getString(17);
                        assetlog.Attribute2 = cursor.getString(20);
                        assetlog.comments = cursor.getString(21);
                        assetlog.Attribute4 = cursor.getString(22);
                        assetlog.Attribute5 = cursor.getString(23);
                        assetlog.Brand = cursor.getString(24);
                        assetlog.Model = cursor.getString(25);
                        assetlog.WarrentyAvailability = cursor.getString(26);
                        assetlog.NoofCoolers = cursor.getString(27);
                        assetlog.Positioning = cursor.getString(28);
                        assetlog.StandType = cursor.getString(29);
                        assetlog.ExpiryDate = cursor.getString(30);
                        assetlog.AssetStatus = cursor.getString(31);
                        assetlog.RouteCode = cursor.getString(32);
                        assetlog.CreatedOn = cursor.getString(33);
                        assetlog.Attribute2 = cursor.getString(20);
                        String assettype = cursor.getString(18);
                        String assetname = cursor.getString(19);
                        // AssetType at position 18 and the AssetName value from position 19 are
                        // turned from NULL into empty strings, so these two fields are never null;
                        // other fields read above can still be null.
                        if (assettype == null) {
                            assettype = "";
                        }
                        if (assetname == null) {
                            assetname = "";
                        }
                        assetlog.AssetType = assettype;
                        assetlog.AssetName = assetname;
                        assetLogList.add(assetlog);
                    } while (cursor.moveToNext());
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
            return assetLogList;
        }
    }

    /**
     * Collects image rows with PushStatus '0' by column position, following the column list of the
     * single-image insertAssetsImage, where position 8 is AssetImageGUID and 9 is AssetLogGUID.
     * updateAssetImages later uses isAssetToUpdate to decide whether tblAsset.ImagePath is
     * rewritten as well. Returns null when nothing is pending.
     */
    public Vector<AssetImageDO> getAssetImageToUpload() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<AssetImageDO> assetimageList = null;
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT * FROM tblAssetImage Where PushStatus = '0'", null);
                if (cursor.moveToFirst()) {
                    assetimageList = new Vector<AssetImageDO>();
                    do {
                        AssetImageDO assetimageDO = new AssetImageDO();
                        assetimageDO.AssetImageId = cursor.getString(0);
                        assetimageDO.AssetId = cursor.getString(1);
                        assetimageDO.ImagePah = cursor.getString(2);
                        assetimageDO.Type = cursor.getString(3);
                        assetimageDO.Status = cursor.getString(4);
                        assetimageDO.Title = cursor.getString(5);
                        assetimageDO.Details = cursor.getString(6);
                        assetimageDO.PushStatus = cursor.getString(7);
                        // isAssetToUpdate is true only when position 8 holds a non-empty value.
                        // The batch insertAssetsImage leaves that column out, so its rows read
                        // false unless another write fills it.
                        assetimageDO.isAssetToUpdate = !TextUtils.isEmpty(cursor.getString(8));
                        // Appending an empty string turns a NULL AssetLogGUID into the text
                        // "null", so this field is never null.
                        assetimageDO.AssetLogGUID = cursor.getString(9) + "";
                        assetimageList.add(assetimageDO);
                    } while (cursor.moveToNext());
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
            return assetimageList;
        }
    }

    /**
     * Reuses AssetImageDO for service requests with Status '0': ServiceRequestAppId goes into
     * AssetImageId and RequestImage into ImagePah. updateAssetServiceImage reads the same pairing
     * back. Returns null when none are pending.
     */
    public Vector<AssetImageDO> getAssetServiceImagesToUpload() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<AssetImageDO> assetimageList = null;
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("SELECT ServiceRequestAppId,RequestImage FROM tblAssetServiceRequest Where Status = '0'", null);
                if (cursor.moveToFirst()) {
                    assetimageList = new Vector<AssetImageDO>();
                    do {
                        AssetImageDO assetimageDO = new AssetImageDO();
                        assetimageDO.AssetImageId = cursor.getString(0);
                        assetimageDO.ImagePah = cursor.getString(1);
                        assetimageList.add(assetimageDO);
                    } while (cursor.moveToNext());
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
            return assetimageList;
        }
    }

    /**
     * Same column mapping as getAssetImageToUpload, but for rows at PushStatus '1'. It keeps
     * AssetImageGUID and AssetLogGUID exactly as read, nulls included, and never sets
     * isAssetToUpdate. It runs without taking APP_DB_LOCK. Returns null when no row matches.
     */
    public Vector<AssetImageDO> getAssetImageToUpdate() {
        Vector<AssetImageDO> assetimageList = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();
            cursor = database.rawQuery("SELECT * FROM tblAssetImage Where PushStatus = '1'", null);
            if (cursor.moveToFirst()) {
                assetimageList = new Vector<AssetImageDO>();
                do {
                    AssetImageDO assetimageDO = new AssetImageDO();
                    assetimageDO.AssetImageId = cursor.getString(0);
                    assetimageDO.AssetId = cursor.getString(1);
                    assetimageDO.ImagePah = cursor.getString(2);
                    assetimageDO.Type = cursor.getString(3);
                    assetimageDO.Status = cursor.getString(4);
                    assetimageDO.Title = cursor.getString(5);
                    assetimageDO.Details = cursor.getString(6);
                    assetimageDO.PushStatus = cursor.getString(7);
                    assetimageDO.AssetImageGUID = cursor.getString(8);
                    assetimageDO.AssetLogGUID = cursor.getString(9);
                    assetimageList.add(assetimageDO);
                } while (cursor.moveToNext());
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
        return assetimageList;
    }

    /**
     * Returns every RequestImage stored for one ServiceRequestAppId, in cursor order, and runs
     * without APP_DB_LOCK. The vector is empty, not null, when nothing matches, and it may hold
     * null entries for NULL images.
     */
    public Vector<String> getAssetServiceImages(String serviceRequestId) {
        Vector<String> assetimageList = new Vector<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();
            cursor = database.rawQuery("SELECT RequestImage FROM tblAssetServiceRequest Where ServiceRequestAppId = ?",
                    new String[]{serviceRequestId});
            if (cursor.moveToFirst()) {
                do {
                    assetimageList.add(cursor.getString(0));
                } while (cursor.moveToNext());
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
        return assetimageList;
    }

    /**
     * Loads the image rows attached to one log through AssetLogGUID, without APP_DB_LOCK. Only the
     * first eight columns are read, so AssetImageGUID, AssetLogGUID and isAssetToUpdate stay unset
     * on the returned objects. Returns null when the log has no images.
     */
    public Vector<AssetImageDO> getAlocatedImage(String logID, int type) {
        Vector<AssetImageDO> assetimageList = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();
            cursor = database.rawQuery("SELECT * FROM tblAssetImage Where AssetLogGUID= ?", new String[]{logID});
            if (cursor.moveToFirst()) {
                assetimageList = new Vector<AssetImageDO>();
                do {
                    AssetImageDO assetimageDO = new AssetImageDO();
                    assetimageDO.AssetImageId = cursor.getString(0);
                    assetimageDO.AssetId = cursor.getString(1);
                    assetimageDO.ImagePah = cursor.getString(2);
                    assetimageDO.Type = cursor.getString(3);
                    assetimageDO.Status = cursor.getString(4);
                    assetimageDO.Title = cursor.getString(5);
                    assetimageDO.Details = cursor.getString(6);
                    assetimageDO.PushStatus = cursor.getString(7);
                    assetimageList.add(assetimageDO);
                } while (cursor.moveToNext());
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
        return assetimageList;
    }

    /**
     * Records the result for one image. Its tblAssetImage row gets the object's PushStatus and
     * ImagePah. When isAssetToUpdate is set, the tblAsset row sharing the image's AssetLogGUID
     * gets the same ImagePath too. Only getAssetImageToUpload sets that flag among this class's
     * readers. A null assetImageDO writes nothing and returns true.
     */
    public boolean updateAssetImages(AssetImageDO assetImageDO) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement statement = database.compileStatement("UPDATE tblAssetImage SET PushStatus=?, ImagePath=? where AssetImageId =?");
                final SQLiteStatement statement2 = database.compileStatement("UPDATE tblAsset SET ImagePath=? where AssetLogGUID =? ");
                if (assetImageDO != null) {
                    statement.bindString(1, assetImageDO.PushStatus);
                    statement.bindString(2, assetImageDO.ImagePah);
                    statement.bindString(3, assetImageDO.AssetImageId);
                    statement.execute();
                    if (assetImageDO.isAssetToUpdate) {
                        statement2.bindString(1, assetImageDO.ImagePah);
                        // The GUID gets an empty string appended, so a null GUID is matched as the
                        // text "null" rather than throwing in bindString.
                        statement2.bindString(2, assetImageDO.AssetLogGUID + "");
                        statement2.execute();
                    }
                }
                statement.close();
                statement2.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }

    /**
     * Service-request counterpart of updateAssetImages. The object's AssetImageId is used as the
     * ServiceRequestAppId, PushStatus is written to Status and ImagePah to RequestImage. Writing
     * any Status other than '0' removes the request from what getAssetServiceImagesToUpload
     * returns.
     */
    public boolean updateAssetServiceImage(AssetImageDO assetImageDO) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                final SQLiteStatement statement = database.compileStatement("UPDATE tblAssetServiceRequest SET Status=?, RequestImage=? where ServiceRequestAppId =?");
                if (assetImageDO != null) {
                    statement.bindString(1, assetImageDO.PushStatus);
                    statement.bindString(2, assetImageDO.ImagePah);
                    statement.bindString(3, assetImageDO.AssetImageId);
                    statement.execute();
                }
                statement.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.close();
                }
            }
            return true;
        }
    }
}
