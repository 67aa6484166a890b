/*
 * Stores and reads asset service request rows in tblAssetServiceRequest, and updates one image
 * path in tblAsset, on the local SQLite database. insertAssetService writes a new request,
 * getAllAssetServiceDetailsToPost and getAssetServiceDetailsById read rows back into
 * AssetServiceDO objects, and the two update methods rewrite Status and AssetServiceRequestId on
 * rows that already exist. Every method takes the shared MyApplication.APP_DB_LOCK, opens its own
 * handle through DatabaseHelper.openDataBase and closes it in finally, so calls from different
 * threads run one at a time. Failures are printed and swallowed; callers get false, null, an empty
 * or partial Vector, or nothing at all.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AssetServiceDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;

import java.util.Vector;

/**
 * Holds no fields, so one instance can be shared freely; all state lives in the database.
 */
public class AssetServiceDA {

    /**
     * Returns true when the row is written, or when asdo is null and nothing is written; returns
     * false on any exception. Android's bindString throws IllegalArgumentException for a null
     * value, so any null field among those bound here makes the whole insert fail and return
     * false.
     */
    public boolean insertAssetService(AssetServiceDO asdo) {

        // The lock is held across open, insert and close, so no other method here can close the
        // database while this one is using it.
        synchronized(MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement insertStatement = null;
            try {
                db = DatabaseHelper.openDataBase();

                // The column list and the placeholders both count 52, and each bind index below
                // matches its column's position in this list.
                insertStatement = db
                        .compileStatement("INSERT INTO tblAssetServiceRequest(AssetServiceRequestId, UserCode, SiteNo, RequestDate, RequestImage, Status , Notes, IsApproved, ServiceRequestAppId,JourneyCode,VisitCode,RouteCode," +
                                "CustomerCode,AssetCode,Latitude,Longitude,Priority,TypeofIssue,Last_Maintainance_Date,RequestStatus,ApprovedBy," +
                                "ApprovedOn,ApprovalRemarks,CreatedBy,CreatedOn,ModifiedBy,ModifiedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5," +
                                "Attribute6,Attribute7,Attribute8,Attribute9,Attribute10,Attribute11,Attribute12,Attribute13," +
                                "Attribute14,Attribute15,Attribute16,Attribute17,Attribute18,Attribute19,Attribute20," +
                                "Attribute21,Attribute22,Attribute23,Attribute24,Attribute25) " +
                                "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?,?," +
                                "?,?,?,?,?,?)");
                // A null asdo skips binding and executing, but the method still falls through to
                // return true.
                if (asdo != null) {
                    insertStatement.bindString(1, asdo.assetServiceRequestId);
                    insertStatement.bindString(2, asdo.userCode);
                    insertStatement.bindString(3, asdo.siteNo);
                    insertStatement.bindString(4, asdo.requestDate);
                    insertStatement.bindString(5, asdo.requestImage);
                    insertStatement.bindString(6, asdo.status);
                    insertStatement.bindString(7,asdo.notes);
                    insertStatement.bindString(8,asdo.isApproved);
                    insertStatement.bindString(9, asdo.serviceRequestAppId);
                    insertStatement.bindString(10, asdo.journeyCode);
                    insertStatement.bindString(11, asdo.visitCode);
                    insertStatement.bindString(12, asdo.routeCode);
                    insertStatement.bindString(13, asdo.customerCode);
                    insertStatement.bindString(14, asdo.assetCode);
                    insertStatement.bindString(15, asdo.latitude);
                    insertStatement.bindString(16, asdo.longitude);
                    insertStatement.bindString(17, asdo.priority);
                    insertStatement.bindString(18, asdo.typeOfIssue);
                    // Last_Maintainance_Date (19), ApprovedBy (21), ApprovedOn (22),
                    // ApprovalRemarks (23), ModifiedBy (26) and ModifiedOn (27) are always stored
                    // as empty strings at creation, whatever asdo holds.
                    insertStatement.bindString(19, "");
                    insertStatement.bindString(20, asdo.requestStatus);
                    insertStatement.bindString(21, "");
                    insertStatement.bindString(22, "");
                    insertStatement.bindString(23, "");
                    insertStatement.bindString(24, asdo.createdBy);
                    insertStatement.bindString(25, asdo.createdOn);
                    insertStatement.bindString(26, "");
                    insertStatement.bindString(27, "");
                    // Attribute n binds at index 27 + n, so Attribute1 goes to 28 and Attribute25
                    // to 52.
                    insertStatement.bindString(28, asdo.Attribute1);
                    insertStatement.bindString(29, asdo.Attribute2);
                    insertStatement.bindString(30, asdo.Attribute3);
                    insertStatement.bindString(31, asdo.Attribute4);
                    insertStatement.bindString(32, asdo.Attribute5);
                    insertStatement.bindString(33, asdo.Attribute6);
                    insertStatement.bindString(34, asdo.Attribute7);
                    insertStatement.bindString(35, asdo.Attribute8);
                    insertStatement.bindString(36, asdo.Attribute9);
                    insertStatement.bindString(37, asdo.Attribute10);
                    insertStatement.bindString(38, asdo.Attribute11);
                    insertStatement.bindString(39, asdo.Attribute12);
                    insertStatement.bindString(40, asdo.Attribute13);
                    insertStatement.bindString(41, asdo.Attribute14);
                    insertStatement.bindString(42, asdo.Attribute15);
                    insertStatement.bindString(43, asdo.Attribute16);
                    insertStatement.bindString(44, asdo.Attribute17);
                    insertStatement.bindString(45, asdo.Attribute18);
                    insertStatement.bindString(46, asdo.Attribute19);
                    insertStatement.bindString(47, asdo.Attribute20);
                    insertStatement.bindString(48, asdo.Attribute21);
                    insertStatement.bindString(49, asdo.Attribute22);
                    insertStatement.bindString(50, asdo.Attribute23);
                    insertStatement.bindString(51, asdo.Attribute24);
                    insertStatement.bindString(52, asdo.Attribute25);

                    // The new row id that executeInsert returns is not used; a constraint or SQL
                    // error throws instead and ends in the catch below.
                    insertStatement.executeInsert();
                }

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }finally {
                // Closes the statement before the database in both the success and the failure
                // path.
                if(insertStatement != null)
                    insertStatement.close();
                if(db != null)
                    db.close();
            }

        }
    }

    /**
     * Returns every row whose Status equals the upload-status value from DamageImageDO, in the
     * order the cursor gives them. If the table is empty or no row matches, the Vector is empty.
     * If an exception occurs partway through, the rows read before it are still returned.
     */
    public Vector<AssetServiceDO> getAllAssetServiceDetailsToPost() {
        synchronized(MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            Vector<AssetServiceDO> allAssetServiceDetails = new Vector<>();
            AssetServiceDO alDo;
            Cursor cursor = null;
            String query = null;
            try {
                db = DatabaseHelper.openDataBase();
                // The filter value is appended straight into the SQL text rather than bound, so
                // the comparison depends on the exact text getImageUploadStatus produces. The
                // SELECT lists 46 columns in a different order from the insert, which the cursor
                // indices below rely on.
                query = "SELECT AssetServiceRequestId, UserCode, SiteNo, RequestDate,RequestImage, Status , Notes, IsApproved, ServiceRequestAppId,JourneyCode,VisitCode,RouteCode," +
                        "CustomerCode,AssetCode,Latitude,Longitude,Priority,TypeofIssue,RequestStatus,CreatedBy,CreatedOn,Attribute1,Attribute2,Attribute3," +
                        "Attribute4,Attribute5,Attribute6,Attribute7,Attribute8,Attribute9,Attribute10,Attribute11,Attribute12,Attribute13,Attribute14," +
                        "Attribute15,Attribute16,Attribute17,Attribute18,Attribute19,Attribute20, Attribute21,Attribute22,Attribute23," +
                        "Attribute24,Attribute25 FROM tblAssetServiceRequest WHERE Status=" + DamageImageDO.getImageUploadStatus();

                // Passing null selection args is correct here because the query has no
                // placeholders.
                cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    do {

                        alDo = new AssetServiceDO();
                        alDo.assetServiceRequestId = cursor.getString(0);
                        alDo.userCode = cursor.getString(1);
                        alDo.siteNo = cursor.getString(2);
                        alDo.requestDate = cursor.getString(3);
                        alDo.requestImage = cursor.getString(4);
                        alDo.status = "1";
                        alDo.notes=cursor.getString(6);
                        alDo.isApproved=cursor.getString(7);
                        alDo.serviceRequestAppId = cursor.getString(8);

                        alDo.journeyCode = cursor.getString(9);

                        alDo.visitCode = cursor.getString(10);
                        alDo.routeCode = cursor.getString(11);
                        alDo.customerCode = cursor.getString(12);
                        alDo.assetCode = cursor.getString(13);
                        alDo.latitude =cursor.getString(14);
                        alDo.longitude = cursor.getString(15);
                        alDo.priority =cursor.getString(16);
                        alDo.typeOfIssue = cursor.getString(17);
                        alDo.requestStatus = cursor.getString(18);
                        alDo.createdBy = cursor.getString(19);
                        alDo.createdOn = cursor.getString(20);

                        // In this SELECT, Attribute n sits at cursor index 20 + n, so Attribute1
                        // is 21 and Attribute25 is 45; moving a column in the query shifts all of
                        // these.
                        alDo.Attribute1 = cursor.getString(21);
                        alDo.Attribute2 = cursor.getString(22);
                        alDo.Attribute3 = cursor.getString(23);
                        alDo.Attribute4 = cursor.getString(24);
                        alDo.Attribute5 = cursor.getString(25);
                        alDo.Attribute6 = cursor.getString(26);
                        alDo.Attribute7 = cursor.getString(27);
                        alDo.Attribute8 = cursor.getString(28);
                        alDo.Attribute9 = cursor.getString(29);
                        alDo.Attribute10 = cursor.getString(30);
                        alDo.Attribute11 = cursor.getString(31);
                        alDo.Attribute12 = cursor.getString(32);
                        alDo.Attribute13 = cursor.getString(33);
                        alDo.Attribute14 = cursor.getString(34);
                        alDo.Attribute15 = cursor.getString(35);
                        alDo.Attribute16 = cursor.getString(36);
                        alDo.Attribute17 = cursor.getString(37);
                        alDo.Attribute18 = cursor.getString(38);
                        alDo.Attribute19 = cursor.getString(39);
                        alDo.Attribute20 = cursor.getString(40);
                        alDo.Attribute21 = cursor.getString(41);
                        alDo.Attribute22 = cursor.getString(42);
                        alDo.Attribute23 = cursor.getString(43);
                        alDo.Attribute24 = cursor.getString(44);
                        alDo.Attribute25 = cursor.getString(45);

                        allAssetServiceDetails.add(alDo);

                    } while (cursor.moveToNext());
                    // Closing here and again in finally is harmless because finally checks
                    // isClosed first.
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                }
            } catch (Exception ex) {
                // On error the partially filled Vector is returned rather than null, so callers
                // cannot tell a failure from a short result.
                ex.printStackTrace();

            }finally {
                if(cursor!=null&&!cursor.isClosed()) {
                    cursor.close();
                }
                if( db != null)
                    db.close();
            }
            // The returned Vector is never null.
            return allAssetServiceDetails;

        }
    }
  /**
   * Looks up a request by ServiceRequestAppId using the same 46-column mapping as the to-post
   * query. It returns null when no row matches or when the query fails before reaching a row. If
   * several rows share the id, the loop overwrites alDo on each pass, so the last row read is
   * returned.
   */
  public  AssetServiceDO getAssetServiceDetailsById(String serviceRequestAppId) {
      synchronized(MyApplication.APP_DB_LOCK) {
          SQLiteDatabase db = null;
          AssetServiceDO alDo = null;
          Cursor cursor = null;
          String query = null;
          try {
              db = DatabaseHelper.openDataBase();
              query = "SELECT AssetServiceRequestId, UserCode, SiteNo, RequestDate,RequestImage, Status , Notes, IsApproved, ServiceRequestAppId,JourneyCode,VisitCode,RouteCode," +
                      "CustomerCode,AssetCode,Latitude,Longitude,Priority,TypeofIssue,RequestStatus,CreatedBy,CreatedOn,Attribute1,Attribute2,Attribute3," +
                      "Attribute4,Attribute5,Attribute6,Attribute7,Attribute8,Attribute9,Attribute10,Attribute11,Attribute12,Attribute13,Attribute14," +
                      "Attribute15,Attribute16,Attribute17,Attribute18,Attribute19,Attribute20, Attribute21,Attribute22,Attribute23," +
                      "Attribute24,Attribute25 FROM tblAssetServiceRequest WHERE ServiceRequestAppId=?";

              // String.valueOf on a null argument yields the text "null", so a null id searches
              // for rows whose ServiceRequestAppId is literally "null" instead of throwing.
              cursor = db.rawQuery(query, new String[]{String.valueOf(serviceRequestAppId)});
              if (cursor.moveToFirst()) {
                  do {

                      alDo = new AssetServiceDO();
                      alDo.assetServiceRequestId = cursor.getString(0);
                      alDo.userCode = cursor.getString(1);
                      alDo.siteNo = cursor.getString(2);
                      alDo.requestDate = cursor.getString(3);
                      alDo.requestImage = cursor.getString(4);
                      alDo.status = "1";
                      alDo.notes=cursor.getString(6);
                      alDo.isApproved=cursor.getString(7);
                      alDo.serviceRequestAppId = cursor.getString(8);

                      alDo.journeyCode = cursor.getString(9);

                      alDo.visitCode = cursor.getString(10);
                      alDo.routeCode = cursor.getString(11);
                      alDo.customerCode = cursor.getString(12);
                      alDo.assetCode = cursor.getString(13);
                      alDo.latitude =cursor.getString(14);
                      alDo.longitude = cursor.getString(15);
                      alDo.priority =cursor.getString(16);
                      alDo.typeOfIssue = cursor.getString(17);
                      alDo.requestStatus = cursor.getString(18);
                      alDo.createdBy = cursor.getString(19);
                      alDo.createdOn = cursor.getString(20);

                      alDo.Attribute1 = cursor.getString(21);
                      alDo.Attribute2 = cursor.getString(22);
                      alDo.Attribute3 = cursor.getString(23);
                      alDo.Attribute4 = cursor.getString(24);
                      alDo.Attribute5 = cursor.getString(25);
                      alDo.Attribute6 = cursor.getString(26);
                      alDo.Attribute7 = cursor.getString(27);
                      alDo.Attribute8 = cursor.getString(28);
                      alDo.Attribute9 = cursor.getString(29);
                      alDo.Attribute10 = cursor.getString(30);
                      alDo.Attribute11 = cursor.getString(31);
                      alDo.Attribute12 = cursor.getString(32);
                      alDo.Attribute13 = cursor.getString(33);
                      alDo.Attribute14 = cursor.getString(34);
                      alDo.Attribute15 = cursor.getString(35);
                      alDo.Attribute16 = cursor.getString(36);
                      alDo.Attribute17 = cursor.getString(37);
                      alDo.Attribute18 = cursor.getString(38);
                      alDo.Attribute19 = cursor.getString(39);
                      alDo.Attribute20 = cursor.getString(40);
                      alDo.Attribute21 = cursor.getString(41);
                      alDo.Attribute22 = cursor.getString(42);
                      alDo.Attribute23 = cursor.getString(43);
                      alDo.Attribute24 = cursor.getString(44);
                      alDo.Attribute25 = cursor.getString(45);

                  } while (cursor.moveToNext());
                  if (cursor != null && !cursor.isClosed())
                      cursor.close();
              }
          } catch (Exception ex) {
              ex.printStackTrace();

          }finally {
              if(cursor!=null&&!cursor.isClosed()) {
                  cursor.close();
              }
              if( db != null)
                  db.close();
          }
          // If an exception occurs while a row is being copied, alDo may already hold that partly
          // filled object, and that object is returned.
          return alDo;

      }
  }

    /**
     * Writes Status "1" and the given AssetServiceRequestId onto each row matched by its
     * ServiceRequestAppId. A null or empty Vector runs no updates and still returns true. Returns
     * false if compiling, binding or executing throws, and updates that ran before the failure
     * remain in the table.
     */
    public boolean updatePushStatusAssetService(Vector<AssetServiceDO> allAssetServiceInfo) {
        synchronized(MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            SQLiteStatement insertStatement;
            try {
                db = DatabaseHelper.openDataBase();

                String query = null;

                // Rows are matched by the app-side ServiceRequestAppId, so this works even while
                // the stored AssetServiceRequestId is still the value written at insert.
                query = "UPDATE tblAssetServiceRequest SET Status=?,AssetServiceRequestId=? where ServiceRequestAppId =?";
                insertStatement = db.compileStatement(query);

                // One compiled statement is reused for every item; each bindString call replaces
                // the previous binding at that index before execute runs.
                if (allAssetServiceInfo != null && allAssetServiceInfo.size() > 0) {
                    for (AssetServiceDO asDO : allAssetServiceInfo) {
                        // The status "1" is fixed here and is not taken from asDO.status.
                        insertStatement.bindString(1, "1");
                        insertStatement.bindString(2, asDO.assetServiceRequestId);
                        insertStatement.bindString(3, asDO.serviceRequestAppId);
                        insertStatement.execute();
                    }
                }
                // This close runs only on the success path; the finally block closes only the
                // database.
                insertStatement.close();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                // A null assetServiceRequestId or serviceRequestAppId in any item makes bindString
                // throw and lands here.
                return false;
            } finally {
                if( db != null)
                    db.close();
            }
        }
    }

    /**
     * Sets ImagePath on the tblAsset row whose assetId matches. The caller gets no result, so a
     * missing row, where zero rows change, and a failure both look the same to it.
     */
    public void updateAssetImage(String assetId, String imagePath){
        synchronized(MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                // This targets tblAsset, not the service request table the other methods use.
                String query = "UPDATE tblAsset SET ImagePath = ? WHERE assetId = ?";
                SQLiteStatement insertStatement = db.compileStatement(query);
                // A null imagePath or assetId makes bindString throw; the exception is printed and
                // no update happens.
                insertStatement.bindString(1, imagePath);
                insertStatement.bindString(2, assetId);
                insertStatement.execute();
                insertStatement.close();
            }

            catch(Exception e) {
                // Errors are only printed, so callers need to query the table if they must confirm
                // the change.
                e.printStackTrace();
            }
            finally {
                if( db != null)
                    db.close();
            }
        }
    }

    /**
     * Updates Status on rows matched by each item's AssetServiceRequestId, with no result returned
     * to the caller. A null Vector throws in the for-each, and the exception is caught and
     * printed.
     */
    public void updateAssetService(Vector<AssetServiceDO> assetServiceDetails){
        synchronized(MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try{
                db = DatabaseHelper.openDataBase();
                // The same value is bound as both the new AssetServiceRequestId and the match key,
                // so in effect only Status changes. For example, an item with id 42 and status "2"
                // leaves the id at 42 and sets Status to "2" on every row whose id is 42.
                String query = "UPDATE tblAssetServiceRequest SET AssetServiceRequestId = ?, Status = ? WHERE AssetServiceRequestId = ?";
                SQLiteStatement insertStatement = db.compileStatement(query);
                // Items are applied in Vector order with one reused statement. If one item fails,
                // the loop stops, and the earlier items stay applied.
                for (AssetServiceDO assetDO : assetServiceDetails) {
                    insertStatement.bindString(1, assetDO.assetServiceRequestId);
                    insertStatement.bindString(2, assetDO.status);
                    insertStatement.bindString(3, assetDO.assetServiceRequestId);
                    insertStatement.execute();
                }
                // Reached only when every item succeeded; on an exception, only the database
                // handle is closed in finally.
                insertStatement.close();
            }

            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                if( db != null)
                    db.close();
            }
        }
    }
}
