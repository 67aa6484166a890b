/*
 * Stores and reads planogram and BDA data in the app's SQLite database. Reference tables
 * (planograms, their group links, images, questions, and BDA headers, customers and images) are
 * written through upsert or insert helpers and emptied by bulk delete methods. Per-visit execution
 * records and their question answers are written by insertPlanogramForCustomer, then read back for
 * upload by their PushStatus value and re-marked after posting. Every method synchronizes on
 * MyApplication.APP_DB_LOCK, so nested calls re-enter the lock this thread already holds. Most
 * methods open a handle through DatabaseHelper.openDataBase() and close it in finally, but the
 * table helpers that take a SQLiteDatabase reuse their caller's handle, which insertBDAData and
 * insertPlanogramData open once and close after all helpers run. Exceptions are caught, printed
 * and turned into false, an empty vector or null, depending on the method.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BDAImageDO;
import com.gardania.alseer.salesman.dataobject.BdaCustomerDO;
import com.gardania.alseer.salesman.dataobject.BdaDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PlanogramCustomerDO;
import com.gardania.alseer.salesman.dataobject.PlanogramCustomerImageDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.PlanogramExecutionDo;
import com.gardania.alseer.salesman.dataobject.PlanogramImagesDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.HashMap;
import java.util.Vector;

public class PlanogramDA extends BaseDA {
    private String TABLE_NAME = "tblBDACustomer";

    // get all planograms for a customer, falling back from customer to customer group, channel, sub sub channel and route category
    public Vector<PlanogramDO> getAllPlanograms(JourneyPlanDO journeyPlanDO) {
        // Holds APP_DB_LOCK for the whole lookup, including the getPlanogramImages call made for
        // each row. Java monitors are reentrant, so that inner synchronized block does not stall
        // this thread. The result is built by first choosing one group level whose query has rows,
        // then joining that query to tblPlanogram. It is an empty vector, never null, when no
        // level matches or an exception occurs.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramDO> vecAllPlanogramDO = new Vector<PlanogramDO>();
            String strQryForAll = "";
            String[] qryArgs = null;

            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();
                // Level 1 matches the customer's site code. The literal OrderNO column tags each
                // level from 1 to 5 and is carried into the joined result, though the loop below
                // reads only the first three columns.
                strQryForAll = "Select *, 1 OrderNO from tblPlanogramGroup WHERE  GroupType='Customer' AND GroupCode =?";
                qryArgs = new String[]{String.valueOf(journeyPlanDO.site)};

                // rawQuery binds qryArgs by position. String.valueOf turns a null site into the
                // text "null", which is then compared literally.
                cursor = dbSqLite.rawQuery(strQryForAll, qryArgs);
                // The chain below runs only when the customer level has no rows. A customer match
                // skips it, so the join uses the customer query and its args unchanged.
                if (cursor == null || cursor.getCount() == 0) {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }

                    strQryForAll = "Select *, 2 OrderNO from tblPlanogramGroup WHERE GroupType='CustomerGroup' AND GroupCode =?";
                    qryArgs = new String[]{String.valueOf(journeyPlanDO.Attribute8)};
                    // Each later step re-runs whichever query strQryForAll currently holds. If the
                    // customer group query has rows, strQryForAll keeps it, and the next two
                    // re-runs repeat the same query, find rows again and leave it unchanged.
                    // Example: customer group empty and channel non-empty means the channel query
                    // is chosen here and kept through the SubSubChannel and RouteCategory checks.
                    cursor = dbSqLite.rawQuery(strQryForAll, qryArgs);
                    if (cursor == null || cursor.getCount() == 0) {
                        strQryForAll = "Select *, 3 OrderNO from tblPlanogramGroup WHERE GroupType='Channel' AND GroupCode =?";
                        qryArgs = new String[]{String.valueOf(journeyPlanDO.channelCode)};
                    }

                    // Each cursor is closed before the next rawQuery, so at most one is open on
                    // the handle. Only its count was needed, and the choice of query has already
                    // been made from it.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    cursor = dbSqLite.rawQuery(strQryForAll, qryArgs);
                    if (cursor == null || cursor.getCount() == 0) {
                        strQryForAll = "Select *, 4 OrderNO from tblPlanogramGroup WHERE GroupType='SubSubChannel' AND GroupCode =?";
                        qryArgs = new String[]{String.valueOf(journeyPlanDO.SubSubChannelCode)};
                    }

                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    cursor = dbSqLite.rawQuery(strQryForAll, qryArgs);
                    if (cursor == null || cursor.getCount() == 0) {
                        // The route category level uses a literal code rather than a bound
                        // parameter: "2" when RouteType equals ROUTE_TYPE_FROZEN ignoring case,
                        // otherwise "1". qryArgs becomes null, so the join that embeds this text
                        // runs with no bindings. RouteType must be non-null here, or
                        // equalsIgnoreCase throws and the catch leaves the result empty.
                        strQryForAll = "Select *, 5 OrderNO from tblPlanogramGroup WHERE GroupType='RouteCategory' AND GroupCode ='" + (journeyPlanDO.RouteType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN) ? "2" : "1") + "'";
                        qryArgs = null;
                    }

                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }

                    // The route category query is used even when it returns nothing. The join then
                    // yields no rows and the method returns an empty vector.
                    cursor = dbSqLite.rawQuery(strQryForAll, qryArgs);
                    if (cursor != null) {
                        cursor.getCount();
                    }
                }

                // The level cursor served only to test for rows, so it is closed before the join
                // reuses the handle.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // query to get all planogram details of the matched group
                strQryForAll = "Select P.*, Q.* from (" + strQryForAll + ") Q Inner JOIN tblPlanogram P ON P.Id=Q.PlanogramId";

                cursor = dbSqLite.rawQuery(strQryForAll, qryArgs);
                // Positions 0, 1 and 2 are taken as id, title and status, so the mapping follows
                // tblPlanogram's column order.
                if (cursor.moveToFirst()) {
                    do {
                        PlanogramDO objPlanogramDO = new PlanogramDO();
                        objPlanogramDO.planogramId = cursor.getString(0);
                        objPlanogramDO.title = cursor.getString(1);
                        objPlanogramDO.status = cursor.getString(2);
                        // Images are fetched per planogram while this cursor is still open, so
                        // each row costs one extra query on the image table.
                        objPlanogramDO.vecImagePath = getPlanogramImages(dbSqLite, objPlanogramDO.planogramId);
                        vecAllPlanogramDO.add(objPlanogramDO);

                    } while (cursor.moveToNext());


                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }


            } catch (Exception ex) {
                // Whatever was added before the failure is still returned, since the vector is not
                // reset here.
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return vecAllPlanogramDO;
        }
    }

    // to get all the images planogram.
    public Vector<String> getPlanogramImages(SQLiteDatabase sqLiteDatabase, String strPlanogramID) {
        // Collects every ImagePath for the planogram id, in the order SQLite returns rows. An id
        // with no images, or an exception, gives an empty vector. A null id is bound as the text
        // "null".
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<String> vecPlanogramImages = new Vector<String>();
            String strQryForAll = "";
            Cursor cursor = null;
            try {

                // qry to get all the images for planogram
                strQryForAll = "SELECT ImagePath FROM tblPlanogramImage where PlanogramId= ?";

                // The query runs on the handle returned by DatabaseHelper.openDataBase(). Only the
                // cursor is closed here, in the finally block.
                cursor = DatabaseHelper.openDataBase().rawQuery(strQryForAll, new String[]{String.valueOf(strPlanogramID)});
                if (cursor.moveToFirst()) {
                    do {
                        vecPlanogramImages.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return vecPlanogramImages;
        }
    }


    /**
     * Lists the planogramId column of every tblBDACustomer row for the customer code, duplicates
     * included, in SQLite's row order. No match or an exception leaves the vector empty, and a
     * null code is bound as the text "null".
     */
    public Vector<String> getAllPlanogramIds(String strCustomerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<String> vecPlanogramId = new Vector<String>();
            String strQryForAll = "";

            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                // query to get all planogram ids of the customer
                strQryForAll = "SELECT planogramId FROM tblBDACustomer where CustomerCode = ?";

                cursor = dbSqLite.rawQuery(strQryForAll, new String[]{String.valueOf(strCustomerCode)});
                if (cursor.moveToFirst()) {
                    do {

                        vecPlanogramId.add(cursor.getString(0));

                    } while (cursor.moveToNext());


                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return vecPlanogramId;
        }
    }

    // insert or update the planogram execution and its question answers for a customer visit
    public boolean insertPlanogramForCustomer(PlanogramExecutionDo objPlanogramExecutionDo, Vector<PlanogramDO> vecPlanogramDetailDo) {
        // Upserts one execution row, then one answer row per PlanogramDO in the vector. All four
        // statements are compiled up front and reused, and every bind position is set again before
        // each execute, so no value carries over between rows. Nothing runs inside a transaction:
        // if an answer write throws, the execution row and earlier answers stay written and the
        // method returns false. bindString throws on a null value, so a null string field such as
        // SuggestedImage also ends in false.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();
                String strInsertSql = "INSERT INTO tblPlanogramExecution (AppTrxId, UserCode, JourneyCode, VisitCode, CustomerCode," +
                        "PerformedOn,CategoryCode,IsMaricoFollowed,SuggestedImage,CapturedPreImage,CapturedPostImage,LocationAsPerPlanogram," +
                        "RangeDisplayedTogether, PushStatus,Id,RefAppId)  VALUES (" + getColumnsValueByCount(16) + " )";

                SQLiteStatement insertStmnt = dbSqLite.compileStatement(strInsertSql);

                // An execution is identified by journey, visit, category and customer. The update
                // rewrites every other column for a row holding that key, including Id and
                // AppTrxId.
                strInsertSql = "UPDATE tblPlanogramExecution SET  UserCode = ?, JourneyCode = ?, VisitCode = ?, CustomerCode = ?,PerformedOn = ?" +
                        ",CategoryCode = ?,IsMaricoFollowed = ?,SuggestedImage = ?,CapturedPreImage = ?,CapturedPostImage = ?,LocationAsPerPlanogram = ?," +
                        "RangeDisplayedTogether = ?, PushStatus = ? ,Id=?, AppTrxId=? ,RefAppId =? WHERE JourneyCode = ? AND  VisitCode = ? AND CategoryCode = ? AND CustomerCode = ?";
                SQLiteStatement updateStmnt = dbSqLite.compileStatement(strInsertSql);


                strInsertSql = "INSERT INTO tblPlanogramQuestionAnswers (VisitCode, PlanogramId, Answer, QuestionCode,UserCode)  VALUES (" + getColumnsValueByCount(5) + " )";
                SQLiteStatement insertQuestioAnswerStmnt = dbSqLite.compileStatement(strInsertSql);

                strInsertSql = "UPDATE tblPlanogramQuestionAnswers SET VisitCode = ?, Answer = ?,UserCode = ? WHERE QuestionCode = ? AND PlanogramId = ?";
                SQLiteStatement updateQesuntionAnswerStmnt = dbSqLite.compileStatement(strInsertSql);


                if (objPlanogramExecutionDo != null) {

                    // Positions 1 to 16 follow the SET clause order, and positions 17 to 20 fill
                    // the WHERE key in the same order as the clause.
                    updateStmnt.bindString(1, objPlanogramExecutionDo.UserCode);
                    updateStmnt.bindString(2, objPlanogramExecutionDo.JourneyCode);
                    updateStmnt.bindString(3, objPlanogramExecutionDo.VisitCode);
                    updateStmnt.bindString(4, objPlanogramExecutionDo.CustomerCode);
                    updateStmnt.bindString(5, objPlanogramExecutionDo.PerformedOn);
                    updateStmnt.bindString(6, objPlanogramExecutionDo.CategoryCode);
                    // Boolean and numeric fields are bound as text by concatenating with "". A
                    // PushStatus of 0 becomes "0", which is the value getPlanogramExcutionToUpload
                    // selects with PushStatus = '0'.
                    updateStmnt.bindString(7, "" + objPlanogramExecutionDo.IsMaricoFollowed);
                    updateStmnt.bindString(8, objPlanogramExecutionDo.SuggestedImage);
                    updateStmnt.bindString(9, objPlanogramExecutionDo.CapturedPreImage);
                    updateStmnt.bindString(10, objPlanogramExecutionDo.CapturedPostImage);
                    updateStmnt.bindString(11, "" + objPlanogramExecutionDo.LocationAsPerPlanogram);
                    updateStmnt.bindString(12, "" + objPlanogramExecutionDo.RangeDisplayedTogether);
                    updateStmnt.bindString(13, "" + objPlanogramExecutionDo.PushStatus);
                    updateStmnt.bindString(14, "" + objPlanogramExecutionDo.Id);
                    updateStmnt.bindString(15, "" + objPlanogramExecutionDo.AppTrxId);
                    updateStmnt.bindString(16, "" + objPlanogramExecutionDo.POSMCount);

                    updateStmnt.bindString(17, "" + objPlanogramExecutionDo.JourneyCode);
                    updateStmnt.bindString(18, "" + objPlanogramExecutionDo.VisitCode);
                    updateStmnt.bindString(19, "" + objPlanogramExecutionDo.CategoryCode);
                    updateStmnt.bindString(20, "" + objPlanogramExecutionDo.CustomerCode);

                    // executeUpdateDelete returns the number of changed rows. Zero means no
                    // execution exists for the key yet, so an insert follows with the same values
                    // in the insert statement's column order. A key held by several rows updates
                    // all of them and inserts nothing.
                    int iResult = updateStmnt.executeUpdateDelete();
                    if (iResult <= 0) {
                        insertStmnt.bindString(1, objPlanogramExecutionDo.AppTrxId);
                        insertStmnt.bindString(2, objPlanogramExecutionDo.UserCode);
                        insertStmnt.bindString(3, objPlanogramExecutionDo.JourneyCode);
                        insertStmnt.bindString(4, objPlanogramExecutionDo.VisitCode);
                        insertStmnt.bindString(5, objPlanogramExecutionDo.CustomerCode);
                        insertStmnt.bindString(6, objPlanogramExecutionDo.PerformedOn);
                        insertStmnt.bindString(7, objPlanogramExecutionDo.CategoryCode);
                        insertStmnt.bindString(8, "" + objPlanogramExecutionDo.IsMaricoFollowed);
                        insertStmnt.bindString(9, objPlanogramExecutionDo.SuggestedImage);
                        insertStmnt.bindString(10, objPlanogramExecutionDo.CapturedPreImage);
                        insertStmnt.bindString(11, objPlanogramExecutionDo.CapturedPostImage);
                        insertStmnt.bindString(12, "" + objPlanogramExecutionDo.LocationAsPerPlanogram);
                        insertStmnt.bindString(13, "" + objPlanogramExecutionDo.RangeDisplayedTogether);
                        insertStmnt.bindString(14, "" + objPlanogramExecutionDo.PushStatus);
                        insertStmnt.bindString(15, "" + objPlanogramExecutionDo.Id);
                        insertStmnt.bindString(16, "" + objPlanogramExecutionDo.POSMCount);
                        insertStmnt.executeInsert();
                    }
                }

                // Each answer is keyed by question code plus the execution's AppTrxId, which is
                // stored in the PlanogramId column. getPlanogramQuestionAnswerDetails reads
                // answers back by that same value. Every binding here reads the visit, user or
                // transaction id of objPlanogramExecutionDo, so a null execution with a non-empty
                // vector throws and returns false.
                if (vecPlanogramDetailDo != null && vecPlanogramDetailDo.size() > 0) {
                    for (PlanogramDO objPlanogramDO : vecPlanogramDetailDo) {
                        updateQesuntionAnswerStmnt.bindString(1, objPlanogramExecutionDo.VisitCode);
                        updateQesuntionAnswerStmnt.bindString(2, objPlanogramDO.Answer);
                        updateQesuntionAnswerStmnt.bindString(3, objPlanogramExecutionDo.UserCode);
                        updateQesuntionAnswerStmnt.bindString(4, objPlanogramDO.QuestionCode);
                        updateQesuntionAnswerStmnt.bindString(5, objPlanogramExecutionDo.AppTrxId);
                        // Zero changed rows means this question has no answer yet for the
                        // transaction, so a fresh row is inserted.
                        int iResult = updateQesuntionAnswerStmnt.executeUpdateDelete();
                        if (iResult <= 0) {
                            // The insert's placeholder order is VisitCode, PlanogramId, Answer,
                            // QuestionCode, UserCode, which differs from the update's, so the
                            // positions are not interchangeable between the two statements.
                            insertQuestioAnswerStmnt.bindString(1, objPlanogramExecutionDo.VisitCode);
                            insertQuestioAnswerStmnt.bindString(2, objPlanogramExecutionDo.AppTrxId);
                            insertQuestioAnswerStmnt.bindString(3, objPlanogramDO.Answer);
                            insertQuestioAnswerStmnt.bindString(4, objPlanogramDO.QuestionCode);
                            insertQuestioAnswerStmnt.bindString(5, objPlanogramExecutionDo.UserCode);
                            insertQuestioAnswerStmnt.executeInsert();
                        }
                    }
                }

                insertStmnt.close();
                updateStmnt.close();
                insertQuestioAnswerStmnt.close();
                updateQesuntionAnswerStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }

    /**
     * Writes one tblPlanogramCustomerImage row from a PlanogramDO, binding planogramId both as the
     * row id and as PlanogramId, along with customerCode and imagePath. A null object inserts
     * nothing and still returns true. A null field makes bindString throw and the method return
     * false. There is no existence check, so repeating the call repeats the insert, subject to the
     * table's constraints.
     */
    public boolean insertPlanogramForCustomer(PlanogramDO objPlanogramDO) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();
                String strInsertSql = "INSERT INTO tblPlanogramCustomerImage(" +
                        "PlanogramCustomerImageId, " +
                        "PlanogramId, " +
                        "CustomerCode, " +
                        "ImagePath) " +
                        "VALUES(?,?,?,?)";
                SQLiteStatement insertStmnt = dbSqLite.compileStatement(strInsertSql);


                if (objPlanogramDO != null) {
                    insertStmnt.bindString(1, objPlanogramDO.planogramId);
                    insertStmnt.bindString(2, objPlanogramDO.planogramId);
                    insertStmnt.bindString(3, objPlanogramDO.customerCode);
                    insertStmnt.bindString(4, objPlanogramDO.imagePath);
                    insertStmnt.executeInsert();

                }
                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }

    /**
     * Returns the stored customer image rows for one planogram and customer. Columns are read by
     * positions 1 to 3, skipping position 0, so the mapping follows the table's column order. An
     * empty match or an exception gives an empty vector.
     */
    public Vector<PlanogramDO> getAllPlanogramsOfCustomer(String strCustomerCode, String strPlanogramId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramDO> vecAllPlanogramDO = new Vector<PlanogramDO>();
            String strQryForAll = "";

            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                // query to get the customer images of the planogram
                strQryForAll = "SELECT * FROM tblPlanogramCustomerImage where PlanogramId = ? and CustomerCode =?";

                cursor = dbSqLite.rawQuery(strQryForAll, new String[]{String.valueOf(strPlanogramId), String.valueOf(strCustomerCode)});
                if (cursor.moveToFirst()) {
                    do {

                        PlanogramDO objAllPlanogramDO = new PlanogramDO();
                        objAllPlanogramDO.planogramId = cursor.getString(1);
                        objAllPlanogramDO.customerCode = cursor.getString(2);
                        objAllPlanogramDO.imagePath = cursor.getString(3);
                        vecAllPlanogramDO.add(objAllPlanogramDO);
                    } while (cursor.moveToNext());


                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return vecAllPlanogramDO;
        }
    }

    /**
     * Runs the three BDA writers on one shared handle in a fixed order: headers, customer links,
     * then images. Null or empty vectors are skipped. Each writer catches its own exceptions and
     * reports through a boolean that is not read here, so this method returns false only when an
     * exception escapes, for example from opening the database. The shared handle is closed here
     * after all writers finish.
     */
    public boolean insertBDAData(Vector<BdaDO> vecBdas,
                                 Vector<BdaCustomerDO> vecBDACustomers,
                                 Vector<BDAImageDO> vecBdaImages) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                if (vecBdas != null && vecBdas.size() > 0) {
                    insertBDADetails(dbSqLite, vecBdas);
                }
                if (vecBDACustomers != null && vecBDACustomers.size() > 0) {
                    insertBDACustomerDetails(dbSqLite, vecBDACustomers);
                }

                if (vecBdaImages != null && vecBdaImages.size() > 0) {
                    insertBDAImageDetails(dbSqLite, vecBdaImages);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }

    /**
     * Upserts BDA headers keyed by BDAId, updating Title and Status first and inserting when that
     * update did not change exactly one row. Null elements are skipped. The caller's handle is
     * used as given and not closed here. A null or closed handle is replaced by one from
     * DatabaseHelper.openDataBase().
     */
    public boolean insertBDADetails(SQLiteDatabase SQLiteDatabase, Vector<BdaDO> vecBdas) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();
                String strInsertSql = "INSERT INTO tblBDA (" +
                        "BDAId, " +
                        "Title, " +
                        "Status) " +
                        "VALUES(?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strInsertSql);

                strInsertSql = "UPDATE tblBDA SET " +
                        "Title = ?, " +
                        "Status =? " +
                        "WHERE BDAId = ?";

                SQLiteStatement updateStmnt = SQLiteDatabase.compileStatement(strInsertSql);
                // Both statements are compiled once before the loop, and every position is rebound
                // for each element, so values from the previous BdaDO never leak into the next.
                for (BdaDO objBdaDO : vecBdas) {
                    if (objBdaDO != null) {
                        updateStmnt.bindString(1, objBdaDO.Title);
                        updateStmnt.bindString(2, objBdaDO.status);
                        updateStmnt.bindString(3, objBdaDO.BDAId);
                        int iResult = updateStmnt.executeUpdateDelete();
                        // Because the test is != 1, an insert also follows when two or more rows
                        // already share the BDAId. Example: an update that changes 2 rows is
                        // followed by an insert that adds a third.
                        if (iResult != 1) {
                            insertStmnt.bindString(1, objBdaDO.BDAId);
                            insertStmnt.bindString(2, objBdaDO.Title);
                            insertStmnt.bindString(3, objBdaDO.status);
                            insertStmnt.executeInsert();
                        }
                    }
                }
                updateStmnt.close();
                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }


    /**
     * Applies the same upsert pattern to BDA customer links, keyed by the pair BDACustomerId and
     * BDAId, with CustomerCode and Status as the updated values. A null element is skipped. A null
     * field throws inside bindString, which stops the loop with earlier elements already written
     * and returns false.
     */
    public boolean insertBDACustomerDetails(SQLiteDatabase SQLiteDatabase, Vector<BdaCustomerDO> vecBDACustomers) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();
                String strInsertSql = "INSERT INTO tblBDACustomer (" +
                        "BDACustomerId, " +
                        "BDAId, " +
                        "CustomerCode, " +
                        "Status) " +
                        "VALUES(?,?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strInsertSql);

                strInsertSql = "UPDATE tblBDACustomer SET " +
                        "CustomerCode = ?, " +
                        "Status =? " +
                        "WHERE BDACustomerId = ? AND BDAId = ?";

                SQLiteStatement updateStmnt = SQLiteDatabase.compileStatement(strInsertSql);
                for (BdaCustomerDO objBdaCustomerDO : vecBDACustomers) {
                    if (objBdaCustomerDO != null) {
                        updateStmnt.bindString(1, objBdaCustomerDO.CustomerCode);
                        updateStmnt.bindString(2, objBdaCustomerDO.Status);
                        updateStmnt.bindString(3, objBdaCustomerDO.BDACustomerId);
                        updateStmnt.bindString(4, objBdaCustomerDO.BDAId);
                        int iResult = updateStmnt.executeUpdateDelete();
                        // As in insertBDADetails, any changed-row count other than exactly one
                        // leads to an insert of the full link.
                        if (iResult != 1) {
                            insertStmnt.bindString(1, objBdaCustomerDO.BDACustomerId);
                            insertStmnt.bindString(2, objBdaCustomerDO.BDAId);
                            insertStmnt.bindString(3, objBdaCustomerDO.CustomerCode);
                            insertStmnt.bindString(4, objBdaCustomerDO.Status);
                            insertStmnt.executeInsert();
                        }
                    }
                }
                updateStmnt.close();
                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }


    /**
     * Upserts NameIDDo entries into tblBDACustomerImage keyed by strId, mapping strName to
     * BankName and strType to BankCode. Unlike the other BDA writers, it opens and closes its own
     * handle. A null vector makes the for-each throw, which is caught and returns false. A null
     * element is skipped.
     */
    public boolean insertBDACustomerImageDetails(Vector<NameIDDo> vecBDACustomerImages) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();
                String strInsertSql = "INSERT INTO tblBDACustomerImage (" +
                        "BankId, " +
                        "BankName, " +
                        "BankCode) " +
                        "VALUES(?,?,?)";
                SQLiteStatement insertStmnt = dbSqLite.compileStatement(strInsertSql);

                strInsertSql = "UPDATE tblBDACustomerImage SET " +
                        "BankName = ?, " +
                        "BankCode =? " +
                        "WHERE BankId = ?";

                SQLiteStatement updateStmnt = dbSqLite.compileStatement(strInsertSql);
                for (NameIDDo objNameIDDo : vecBDACustomerImages) {
                    if (objNameIDDo != null) {
                        updateStmnt.bindString(1, objNameIDDo.strName);
                        updateStmnt.bindString(2, objNameIDDo.strType);
                        updateStmnt.bindString(3, objNameIDDo.strId);
                        int iResult = updateStmnt.executeUpdateDelete();
                        if (iResult != 1) {
                            insertStmnt.bindString(1, objNameIDDo.strId);
                            insertStmnt.bindString(2, objNameIDDo.strName);
                            insertStmnt.bindString(3, objNameIDDo.strType);
                            insertStmnt.executeInsert();
                        }
                    }
                }
                updateStmnt.close();
                insertStmnt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }


    /**
     * Upserts BDA image rows keyed by BDAImageId, updating BDAId, ImagePath and Type. An insert
     * follows whenever the update did not change exactly one row. The caller owns the handle, and
     * it is not closed here.
     */
    public boolean insertBDAImageDetails(SQLiteDatabase SQLiteDatabase, Vector<BDAImageDO> vecBdaImages) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();
                String strInsertSql = "INSERT INTO tblBDAImage (BDAImageId, BDAId, ImagePath, Type) VALUES(?,?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strInsertSql);

                strInsertSql = "UPDATE tblBDAImage SET BDAId=?,ImagePath=?,Type=? WHERE BDAImageId=?";

                SQLiteStatement updateStmnt = SQLiteDatabase.compileStatement(strInsertSql);
                for (BDAImageDO objBdaImageDO : vecBdaImages) {
                    if (objBdaImageDO != null) {
                        updateStmnt.bindString(1, objBdaImageDO.BDAId);
                        updateStmnt.bindString(2, objBdaImageDO.ImagePath);
                        updateStmnt.bindString(3, objBdaImageDO.Type);
                        updateStmnt.bindString(4, objBdaImageDO.BDAImageId);
                        int iResult = updateStmnt.executeUpdateDelete();
                        if (iResult != 1) {
                            insertStmnt.bindString(1, objBdaImageDO.BDAImageId);
                            insertStmnt.bindString(2, objBdaImageDO.BDAId);
                            insertStmnt.bindString(3, objBdaImageDO.ImagePath);
                            insertStmnt.bindString(4, objBdaImageDO.Type);
                            insertStmnt.executeInsert();
                        }
                    }
                }
                updateStmnt.close();
                insertStmnt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;
        }
    }


    /**
     * Writes the four planogram vectors on one handle in a fixed order: planograms, group links,
     * planogram images, then customer images. Null or empty vectors are skipped. The helpers catch
     * their own exceptions and their results are not read, so true means only that no exception
     * escaped. A helper that fails partway leaves its earlier rows written.
     */
    public boolean insertPlanogramData(Vector<PlanogramDO> vecPlanogramDo,
                                       Vector<PlanogramCustomerDO> vecPlanogramCustomerDos,
                                       Vector<PlanogramImagesDO> vecPlanogramImagesDos,
                                       Vector<PlanogramCustomerImageDO> vecPlanogramCustomerImageDos) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();
                if (vecPlanogramDo != null && vecPlanogramDo.size() > 0) {
                    inserttblPlanogramDetails(dbSqLite, vecPlanogramDo);
                }
                if (vecPlanogramCustomerDos != null && vecPlanogramCustomerDos.size() > 0) {
                    insertPlanogramGroupDetails(dbSqLite, vecPlanogramCustomerDos);
                }
                if (vecPlanogramImagesDos != null && vecPlanogramImagesDos.size() > 0) {
                    insertPlanogramImageDetails(dbSqLite, vecPlanogramImagesDos);
                }

                if (vecPlanogramCustomerImageDos != null && vecPlanogramCustomerImageDos.size() > 0) {
                    insertPlanogramCustomerImageDetails(dbSqLite, vecPlanogramCustomerImageDos);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }


    /**
     * Upserts planograms keyed by Id, choosing the path from a COUNT(*) lookup rather than from an
     * update's row count. Example: if a row with Id P1 exists, the count is 1 and CustomerCode,
     * CategoryCode, SuggestedImage and PlanogramName are overwritten; if not, a new row is
     * inserted. These columns are the ones getPlanogramImage and getPlanogramQuestions later
     * filter on.
     */
    public boolean inserttblPlanogramDetails(SQLiteDatabase SQLiteDatabase, Vector<PlanogramDO> vecPlanogramDos) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();
                String strSql = "";

                strSql = "SELECT COUNT(*) from tblPlanogram WHERE Id = ?";
                SQLiteStatement countStmnt = SQLiteDatabase.compileStatement(strSql);


                strSql = "INSERT INTO tblPlanogram (" +
                        "Id, " +
                        "CustomerCode, " +
                        "CategoryCode," +
                        "SuggestedImage," +
                        "PlanogramName) " +
                        "VALUES(?,?,?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strSql);

                strSql = "UPDATE tblPlanogram SET " +
                        "CustomerCode = ?, " +
                        "CategoryCode =?," +
                        "SuggestedImage=?," +
                        "PlanogramName=? " +
                        "WHERE Id = ?";

                SQLiteStatement updateStmnt = SQLiteDatabase.compileStatement(strSql);
                for (PlanogramDO objBdaDO : vecPlanogramDos) {
                    countStmnt.bindString(1, objBdaDO.planogramId);
                    // simpleQueryForLong returns the single COUNT(*) value, which is 0 when no row
                    // has this Id.
                    long dRowCount = countStmnt.simpleQueryForLong();
                    if (objBdaDO != null) {
                        if (dRowCount != 0) {
                            updateStmnt.bindString(1, objBdaDO.CustomerCode);
                            updateStmnt.bindString(2, objBdaDO.CategoryCode);
                            updateStmnt.bindString(3, objBdaDO.SuggestedImage);
                            updateStmnt.bindString(4, objBdaDO.PlanogramName);
                            updateStmnt.bindString(5, objBdaDO.planogramId);
                            // execute is enough here, since the count already showed that a
                            // matching row exists and the changed-row count is not needed.
                            updateStmnt.execute();
                        } else {
                            insertStmnt.bindString(1, objBdaDO.planogramId);
                            insertStmnt.bindString(2, objBdaDO.CustomerCode);
                            insertStmnt.bindString(3, objBdaDO.CategoryCode);
                            insertStmnt.bindString(4, objBdaDO.SuggestedImage);
                            insertStmnt.bindString(5, objBdaDO.PlanogramName);
                            insertStmnt.executeInsert();
                        }
                    }
                }
                countStmnt.close();
                updateStmnt.close();
                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }


    /**
     * Inserts customer planogram images with no existence check, so every element becomes a new
     * row, subject to the table's constraints. A constraint failure throws, is caught, and returns
     * false with earlier elements kept. deletePlanogramsData empties this table together with the
     * other planogram tables.
     */
    public boolean insertPlanogramCustomerImageDetails(SQLiteDatabase SQLiteDatabase, Vector<PlanogramCustomerImageDO> vecPlanogramCustomerDos) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();
                String strSql = "";


                strSql = "INSERT INTO tblPlanogramCustomerImage (" +
                        "PlanogramCustomerImageId, " +
                        "PlanogramId, " +
                        "CustomerCode, " +
                        "ImagePath) VALUES(?,?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strSql);

                for (PlanogramCustomerImageDO objPlanogramCustomerImageDO : vecPlanogramCustomerDos) {
                    if (objPlanogramCustomerImageDO != null) {
                        insertStmnt.bindString(1, objPlanogramCustomerImageDO.PlanogramCustomerImageId);
                        insertStmnt.bindString(2, objPlanogramCustomerImageDO.PlanogramId);
                        insertStmnt.bindString(3, objPlanogramCustomerImageDO.CustomerCode);
                        insertStmnt.bindString(4, objPlanogramCustomerImageDO.ImagePath);
                        insertStmnt.executeInsert();
                    }
                }

                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Upserts planogram group links. A link is the triple PlanogramId, GroupType and GroupCode,
     * and an existing triple only has its PlanogramGroupId rewritten. These rows drive the level
     * lookup in getAllPlanograms, which matches GroupType values such as Customer or Channel
     * against GroupCode.
     */
    public boolean insertPlanogramGroupDetails(SQLiteDatabase SQLiteDatabase, Vector<PlanogramCustomerDO> vecPlanogramCustomerDos) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();
                String strSql = "";

                strSql = "SELECT COUNT(*) from tblPlanogramGroup WHERE PlanogramId = ? AND GroupType = ? AND GroupCode = ?";
                SQLiteStatement countStmnt = SQLiteDatabase.compileStatement(strSql);


                strSql = "INSERT INTO tblPlanogramGroup (" +
                        "PlanogramGroupId," +
                        "PlanogramId, " +
                        "GroupType, " +
                        "GroupCode) VALUES(?,?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strSql);

                strSql = "UPDATE tblPlanogramGroup SET " +
                        "PlanogramGroupId = ? WHERE PlanogramId = ? AND GroupType = ? AND GroupCode = ?";

                SQLiteStatement updateStmnt = SQLiteDatabase.compileStatement(strSql);
                for (PlanogramCustomerDO objPlanogramCustomerDO : vecPlanogramCustomerDos) {
                    countStmnt.bindString(1, objPlanogramCustomerDO.PlanogramId);
                    countStmnt.bindString(2, objPlanogramCustomerDO.GroupType);
                    countStmnt.bindString(3, objPlanogramCustomerDO.GroupCode);
                    // Counts rows already holding this triple. Any non-zero count takes the update
                    // path, so a triple is never inserted a second time by this method.
                    long dRowCount = countStmnt.simpleQueryForLong();
                    if (objPlanogramCustomerDO != null) {
                        if (dRowCount != 0) {
                            updateStmnt.bindString(1, objPlanogramCustomerDO.PlanogramGroupId);
                            updateStmnt.bindString(2, objPlanogramCustomerDO.PlanogramId);
                            updateStmnt.bindString(3, objPlanogramCustomerDO.GroupType);
                            updateStmnt.bindString(4, objPlanogramCustomerDO.GroupCode);
                            updateStmnt.execute();
                        } else {
                            insertStmnt.bindString(1, objPlanogramCustomerDO.PlanogramGroupId);
                            insertStmnt.bindString(2, objPlanogramCustomerDO.PlanogramId);
                            insertStmnt.bindString(3, objPlanogramCustomerDO.GroupType);
                            insertStmnt.bindString(4, objPlanogramCustomerDO.GroupCode);
                            insertStmnt.executeInsert();
                        }
                    }
                }
                countStmnt.close();
                updateStmnt.close();
                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Inserts planogram image rows without checking for existing ids. getPlanogramImages later
     * reads ImagePath from this table by PlanogramId.
     */
    public boolean insertPlanogramImageDetails(SQLiteDatabase SQLiteDatabase, Vector<PlanogramImagesDO> vecPlanogramImagesDos) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                if (SQLiteDatabase == null || !SQLiteDatabase.isOpen())
                    SQLiteDatabase = DatabaseHelper.openDataBase();

                String strSql = "INSERT INTO tblPlanogramImage (" +
                        "PlanogramImageId, " +
                        "PlanogramId, " +
                        "ImagePath, " +
                        "Type) " +
                        "VALUES(?,?,?,?)";
                SQLiteStatement insertStmnt = SQLiteDatabase.compileStatement(strSql);
                for (PlanogramImagesDO objPlanogramImagesDO : vecPlanogramImagesDos) {
                    if (objPlanogramImagesDO != null) {
                        insertStmnt.bindString(1, objPlanogramImagesDO.PlanogramImageId);
                        insertStmnt.bindString(2, objPlanogramImagesDO.PlanogramId);
                        insertStmnt.bindString(3, objPlanogramImagesDO.ImagePath);
                        insertStmnt.bindString(4, objPlanogramImagesDO.Type);
                        insertStmnt.executeInsert();
                    }
                }
                insertStmnt.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }


    /**
     * Empties the four planogram tables one statement at a time, outside a transaction. If a later
     * delete throws, the tables already emptied stay empty and the method returns false.
     * tblPlanogramExecution, tblPlanogramQuestionAnswers and tblPlanogramQuestions are not
     * touched, so recorded executions and answers remain.
     */
    public boolean deletePlanogramsData() {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;

            try {
                dbSqLite = DatabaseHelper.openDataBase();
                String strQuery = "DELETE FROM tblPlanogram";
                SQLiteStatement deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();

                strQuery = "DELETE FROM tblPlanogramCustomerImage";
                deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();


                strQuery = "DELETE FROM tblPlanogramGroup";
                deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();

                strQuery = "DELETE FROM tblPlanogramImage";
                deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }


    /**
     * Empties tblBDA, tblBDACustomer, tblBDAImage and tblBDACustomerImage in that order, with the
     * same per-statement, no-transaction behaviour as deletePlanogramsData.
     */
    public boolean deleteBDAData() {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;

            try {
                dbSqLite = DatabaseHelper.openDataBase();
                String strQuery = "DELETE FROM tblBDA";
                SQLiteStatement deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();

                strQuery = "DELETE FROM tblBDACustomer";
                deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();


                strQuery = "DELETE FROM tblBDAImage";
                deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();


                strQuery = "DELETE FROM tblBDACustomerImage";
                deleteStmnt = dbSqLite.compileStatement(strQuery);
                deleteStmnt.execute();
                deleteStmnt.close();

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }

    // get the suggested planogram images of a category for a customer; returns {planograms, last planogram id}
    public Object[] getPlanogramImage(String strCategoryCode, String strCustomerCode) {
        // Returns a two-slot array. Slot 0 is a Vector of PlanogramExecutionDo holding
        // SuggestedImage, PlanogramName and Id for each matching planogram. Slot 1 is the Id of
        // the last row read, or "" when there is none. Both slots are filled in the finally block,
        // so an exception still yields the rows read before it.
        synchronized (MyApplication.APP_DB_LOCK) {
            Object[] objarr = new Object[2];
            Vector<PlanogramExecutionDo> vecPlanogram = new Vector<PlanogramExecutionDo>();
            String strQuery = "";
            String[] queryArgs;
            String strPlanogramID = "";
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                // Both branches run the same query and differ only in binding. With a category,
                // the code is trimmed first, so " C1 " is bound as "C1". With null, String.valueOf
                // gives the text "null", which matches only a category stored as that text.
                if (strCategoryCode != null) {
                    // collate nocase makes both comparisons ignore case, so customer code c01 also
                    // matches C01.
                    strQuery = "Select SuggestedImage,Id,PlanogramName  from tblPlanogram  Where CustomerCode= ? collate nocase AND  CategoryCode=? collate nocase";
                    queryArgs = new String[]{String.valueOf(strCustomerCode), strCategoryCode.trim()};
                } else {
                    strQuery = "Select SuggestedImage,Id,PlanogramName  from tblPlanogram  Where CustomerCode= ? collate nocase AND  CategoryCode=? collate nocase";
                    queryArgs = new String[]{String.valueOf(strCustomerCode), String.valueOf(strCategoryCode)};
                }
                cursor = dbSqLite.rawQuery(strQuery, queryArgs);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String strPlanogramImgSrc = cursor.getString(0);
                        // strPlanogramID is overwritten on every row, so after the loop it holds
                        // the Id of the last row in SQLite's order.
                        strPlanogramID = cursor.getString(1);
                        String strPlanogramName = cursor.getString(2);
                        PlanogramExecutionDo objReturn = new PlanogramExecutionDo();
                        objReturn.SuggestedImage = strPlanogramImgSrc;
                        objReturn.PlanogramName = strPlanogramName;
                        objReturn.Id = strPlanogramID;
                        vecPlanogram.add(objReturn);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                objarr[0] = vecPlanogram;
                // Prefixing "" yields a String in every case; a null Id column would become the
                // text "null".
                objarr[1] = "" + strPlanogramID;
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return objarr;
        }
    }


    /**
     * Returns [visitCode, AppTrxId] of one execution for the category and customer whose
     * PerformedOn contains the date string from CalendarUtils.getOrderPostDate(). Both slots are
     * "" when nothing matches or the query fails, because they are filled in finally from the
     * initial empty values.
     */
    public Object[] getPlanogramIdforCustomer(String strCategoryCode, String strCustomerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Object[] objArr = new Object[2];
            String strQuery = "";
            String strVisitCode = "";
            String strAppTrxId = "";
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                strQuery = "select visitCode,AppTrxId from tblPlanogramExecution  where  PerformedOn  Like ? AND CategoryCode=?" +
                        "   AND CustomerCode =?";

                // The date is wrapped in % on both sides, so PerformedOn matches when it contains
                // that text anywhere.
                cursor = dbSqLite.rawQuery(strQuery, new String[]{"%" + CalendarUtils.getOrderPostDate() + "%",
                        String.valueOf(strCategoryCode), String.valueOf(strCustomerCode)});
                // Only the first row is read. When several executions match, the row SQLite
                // returns first decides which visit and transaction are reported.
                if (cursor != null && cursor.moveToFirst()) {
                    strVisitCode = cursor.getString(0);
                    strAppTrxId = cursor.getString(1);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // "" + value turns a null column into the text "null" rather than leaving the slot
                // null.
                objArr[0] = "" + strVisitCode;
                objArr[1] = "" + strAppTrxId;
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return objArr;
        }
    }


    // checks whether a planogram execution exists today for the category and customer
    public boolean isPlanogramDone(String strCategoryCode, String strCustomerCode) {
        // Applies the same WHERE conditions as getPlanogramIdforCustomer, counting matches instead
        // of reading one. It returns true for a count of 1 or more. An exception leaves the result
        // false.
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean blnResult = false;
            String strQuery = "";
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();
                strQuery = "select count(*) from tblPlanogramExecution  where  PerformedOn  Like ? AND CategoryCode=?" +
                        " AND  CustomerCode =?";
                cursor = dbSqLite.rawQuery(strQuery, new String[]{"%" + CalendarUtils.getOrderPostDate() + "%",
                        String.valueOf(strCategoryCode), String.valueOf(strCustomerCode)});
                if (cursor != null && cursor.moveToFirst()) {
                    int iCount = cursor.getInt(0);
                    if (iCount > 0) {
                        blnResult = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return blnResult;
        }
    }

    // get all the already done planogram details
    public Vector<PlanogramExecutionDo> getPlanogramExcutiondetailsCopy(String strCategoryCode, String strCustomerCode, HashMap<String, String> planogramname) {
        // Reads every execution for the customer, category and PerformedOn date match and marks
        // each one as checked. Id is filled from the AppTrxId column. The optional map supplies
        // display names keyed by SuggestedImage followed by that value: for image a.png and
        // AppTrxId 77, the key is "a.png77". Returns an empty vector when nothing matches and null
        // on an exception.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramExecutionDo> vecPlanogramExecution = new Vector<PlanogramExecutionDo>();
            String strQuery = "";
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            PlanogramExecutionDo objPlanogramExecutionDo = new PlanogramExecutionDo();
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                strQuery = "Select IsMaricoFollowed,SuggestedImage,CapturedPreImage,CapturedPostImage,LocationAsPerPlanogram,RangeDisplayedTogether,AppTrxId from tblPlanogramExecution" +
                        " where CustomerCode=? and CategoryCode=? and PerformedOn  Like ? ";

                cursor = dbSqLite.rawQuery(strQuery, new String[]{String.valueOf(strCustomerCode),
                        String.valueOf(strCategoryCode), "%" + CalendarUtils.getOrderPostDate() + "%"});

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        objPlanogramExecutionDo = new PlanogramExecutionDo();
                        objPlanogramExecutionDo.IsMaricoFollowed = StringUtils.getBoolean(cursor.getString(0));
                        objPlanogramExecutionDo.SuggestedImage = cursor.getString(1);
                        objPlanogramExecutionDo.CapturedPreImage = cursor.getString(2);
                        objPlanogramExecutionDo.CapturedPostImage = cursor.getString(3);
                        objPlanogramExecutionDo.LocationAsPerPlanogram = StringUtils.getBoolean(cursor.getString(4));
                        objPlanogramExecutionDo.RangeDisplayedTogether = StringUtils.getBoolean(cursor.getString(5));
                        objPlanogramExecutionDo.Id = cursor.getString(6);
                        objPlanogramExecutionDo.isChecked = true;
                        // The containsKey test means a missing key leaves PlanogramName at
                        // whatever PlanogramExecutionDo sets by default, instead of assigning the
                        // map's null.
                        if (planogramname != null && planogramname.containsKey(objPlanogramExecutionDo.SuggestedImage + objPlanogramExecutionDo.Id)) {
                            objPlanogramExecutionDo.PlanogramName = planogramname.get(objPlanogramExecutionDo.SuggestedImage + objPlanogramExecutionDo.Id);
                        }
                        vecPlanogramExecution.add(objPlanogramExecutionDo);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                vecPlanogramExecution = null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return vecPlanogramExecution;
        }
    }

    /**
     * Loads question text and stored answer for one visit and one planogram id, ordered by
     * QuestionCode. The join to tblPlanogramExecution keeps only answers whose visit has an
     * execution row, and it repeats an answer once for each such execution; distinct collapses
     * those repeats. An answer whose code has no row in tblPlanogramQuestions is dropped by the
     * second join. Each result carries strId as its PlanogramId.
     */
    public Vector<PlanogramDO> getPlanogramAnswer(String strVisitCode, String strJourneyCode, String strw, String strId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramDO> vecAnswers = new Vector<PlanogramDO>();
            String strQuery = "";
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                strQuery = " select distinct TPQ.Question  ,TPA.Answer,TPA.QuestionCode from tblPlanogramQuestionAnswers TPA  inner join tblPlanogramExecution TPE on   " +
                        "TPA.VisitCode=TPE.VisitCode  inner join tblPlanogramQuestions TPQ on TPQ.QuestionCode=TPA.QuestionCode " +
                        " where  TPA.VisitCode = ?  AND TPA.PlanogramId=? Order By TPA.QuestionCode ASC";

                cursor = dbSqLite.rawQuery(strQuery, new String[]{String.valueOf(strVisitCode), String.valueOf(strId)});

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        PlanogramDO objQestionAnswerDO = new PlanogramDO();
                        objQestionAnswerDO.Question = cursor.getString(0);
                        objQestionAnswerDO.Answer = cursor.getString(1);
                        objQestionAnswerDO.QuestionCode = cursor.getString(2);
                        objQestionAnswerDO.PlanogramId = strId;
                        vecAnswers.add(objQestionAnswerDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return vecAnswers;
        }
    }


    /**
     * Lists the questions linked to planogram strId, returned only when that planogram's
     * CustomerCode matches the given code. An empty match or an exception yields an empty vector.
     */
    public Vector<PlanogramDO> getPlanogramQuestions(String strVisitCode, String strCustomerCode, String strId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramDO> vecPlanogramDetailDos = new Vector<PlanogramDO>();
            String strQuery = "";
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                // SQLite compares identifiers without regard to case, so the alias Tp refers to
                // TP. select * returns tblPlanogramQuestions columns first, so positions 0 to 2
                // are read as PlanogramId, QuestionCode and Question in that table's column order.
                strQuery = "select * from tblPlanogramQuestions TPQ inner " +
                        "join tblPlanogram TP " +
                        "on TPQ.PlanogramId=Tp.Id " +
                        "where TP.CustomerCode=?" +
                        " AND Tp.Id=? Order By QuestionCode ASC";
                cursor = dbSqLite.rawQuery(strQuery, new String[]{String.valueOf(strCustomerCode), String.valueOf(strId)});

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        PlanogramDO objPlanogramDO = new PlanogramDO();
                        objPlanogramDO.PlanogramId = cursor.getString(0);
                        objPlanogramDO.QuestionCode = cursor.getString(1);
                        objPlanogramDO.Question = cursor.getString(2);
                        vecPlanogramDetailDos.add(objPlanogramDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return vecPlanogramDetailDos;
        }
    }


    // get the planogram executions not yet pushed (PushStatus 0) with their question answers
    public Vector<PlanogramExecutionDo> getPlanogramExcutionToUpload() {
        // Returns every execution with PushStatus '0', each with its answers loaded by AppTrxId.
        // The vector is created only when a first row exists, so the result is null both when
        // nothing is pending and on an exception. The nested answer lookup takes APP_DB_LOCK
        // again, which succeeds because this thread already holds it.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramExecutionDo> vecPlanogramExecution = null;
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                // PushStatus is compared with the text '0', which matches the "0" that
                // insertPlanogramForCustomer writes by concatenating a status of 0.
                String strQuery = "Select UserCode, JourneyCode, VisitCode, CustomerCode,PerformedOn,CategoryCode,IsMaricoFollowed,SuggestedImage,CapturedPreImage,CapturedPostImage,LocationAsPerPlanogram,RangeDisplayedTogether,AppTrxId,Id FROM tblPlanogramExecution where PushStatus = '0'";
                cursor = dbSqLite.rawQuery(strQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    vecPlanogramExecution = new Vector<>();
                    do {
                        PlanogramExecutionDo objReturn = new PlanogramExecutionDo();
                        objReturn.UserCode = cursor.getString(0);
                        objReturn.JourneyCode = cursor.getString(1);
                        objReturn.VisitCode = cursor.getString(2);
                        objReturn.CustomerCode = cursor.getString(3);
                        objReturn.PerformedOn = cursor.getString(4);
                        objReturn.CategoryCode = cursor.getString(5);
                        objReturn.IsMaricoFollowed = StringUtils.getBoolean(cursor.getString(6));
                        objReturn.SuggestedImage = cursor.getString(7);
                        objReturn.CapturedPreImage = cursor.getString(8);
                        objReturn.CapturedPostImage = cursor.getString(9);
                        objReturn.LocationAsPerPlanogram = StringUtils.getBoolean(cursor.getString(10));
                        objReturn.RangeDisplayedTogether = StringUtils.getBoolean(cursor.getString(11));
                        objReturn.AppTrxId = cursor.getString(12);
                        objReturn.Id = cursor.getString(13);
                        // Answers carry the execution's AppTrxId in their PlanogramId column, as
                        // written by insertPlanogramForCustomer, so that value is the lookup key.
                        // A null list means the execution has no answers or the read failed.
                        objReturn.vecPlanogramDos = getPlanogramQuestionAnswerDetails(objReturn.AppTrxId);
                        vecPlanogramExecution.add(objReturn);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                vecPlanogramExecution = null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return vecPlanogramExecution;
        }
    }


    // get the question answers stored for a planogram execution
    public Vector<PlanogramDO> getPlanogramQuestionAnswerDetails(String strAppTrxId) {
        // Returns the answers whose PlanogramId equals the given AppTrxId, with their visit,
        // answer, question and user codes. Like the upload query, it returns null rather than an
        // empty vector when nothing matches or an exception occurs.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramDO> vecPlanogramExecution = null;
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                String strQuery = "Select VisitCode, PlanogramId, Answer,QuestionCode,UserCode FROM tblPlanogramQuestionAnswers where PlanogramId = ?";
                cursor = dbSqLite.rawQuery(strQuery, new String[]{String.valueOf(strAppTrxId)});

                if (cursor != null && cursor.moveToFirst()) {
                    vecPlanogramExecution = new Vector<>();
                    do {
                        PlanogramDO objReturn = new PlanogramDO();

                        objReturn.VisitCode = cursor.getString(0);
                        objReturn.PlanogramId = cursor.getString(1);
                        objReturn.Answer = cursor.getString(2);
                        objReturn.QuestionCode = cursor.getString(3);
                        objReturn.UserCode = cursor.getString(4);
                        vecPlanogramExecution.add(objReturn);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                vecPlanogramExecution = null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return vecPlanogramExecution;
        }
    }

    // get the planogram executions whose images are still to be uploaded (PushStatus -1)
    public Vector<PlanogramExecutionDo> getPlanogramExcutionImagesToUpload() {
        // Selects the same columns as getPlanogramExcutionToUpload except Id, for rows with
        // PushStatus '-1', and does not load answers. Null means there are no such rows or the
        // read failed.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<PlanogramExecutionDo> vecPlanogramExecution = null;
            SQLiteDatabase dbSqLite = null;
            Cursor cursor = null;
            try {
                dbSqLite = DatabaseHelper.openDataBase();

                String strQuery = "Select UserCode, JourneyCode, VisitCode, CustomerCode,PerformedOn,CategoryCode,IsMaricoFollowed,SuggestedImage," +
                        "CapturedPreImage,CapturedPostImage,LocationAsPerPlanogram,RangeDisplayedTogether, AppTrxId FROM tblPlanogramExecution where PushStatus = '-1'";
                cursor = dbSqLite.rawQuery(strQuery, null);

                if (cursor != null && cursor.moveToFirst()) {
                    vecPlanogramExecution = new Vector<>();
                    do {
                        PlanogramExecutionDo objReturn = new PlanogramExecutionDo();
                        objReturn.UserCode = cursor.getString(0);
                        objReturn.JourneyCode = cursor.getString(1);
                        objReturn.VisitCode = cursor.getString(2);
                        objReturn.CustomerCode = cursor.getString(3);
                        objReturn.PerformedOn = cursor.getString(4);
                        objReturn.CategoryCode = cursor.getString(5);
                        objReturn.IsMaricoFollowed = StringUtils.getBoolean(cursor.getString(6));
                        objReturn.SuggestedImage = cursor.getString(7);
                        objReturn.CapturedPreImage = cursor.getString(8);
                        objReturn.CapturedPostImage = cursor.getString(9);
                        objReturn.LocationAsPerPlanogram = StringUtils.getBoolean(cursor.getString(10));
                        objReturn.RangeDisplayedTogether = StringUtils.getBoolean(cursor.getString(11));
                        objReturn.AppTrxId = cursor.getString(12);
                        vecPlanogramExecution.add(objReturn);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                vecPlanogramExecution = null;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbSqLite != null && dbSqLite.isOpen()) {
                    dbSqLite.close();
                }
            }
            return vecPlanogramExecution;
        }
    }


    /**
     * Sets PushStatus and replaces CapturedPostImage with the server file path for the execution
     * with this AppTrxId. The changed-row count is not checked, so an unknown AppTrxId still
     * returns true. A null server path makes bindString throw and the method return false.
     */
    public boolean updatePlanogramWhenImagesPostToServer(PlanogramExecutionDo objPlanogramExecutionDo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;

            try {
                dbSqLite = DatabaseHelper.openDataBase();

                String strQuery = "UPDATE tblPlanogramExecution SET PushStatus = ?, CapturedPostImage = ? WHERE AppTrxId = ?";
                SQLiteStatement updateStmnt = dbSqLite.compileStatement(strQuery);

                // PushStatus is bound as a number here, while insertPlanogramForCustomer binds it
                // as concatenated text.
                updateStmnt.bindLong(1, objPlanogramExecutionDo.PushStatus);
                updateStmnt.bindString(2, objPlanogramExecutionDo.CapturedPostImageServerFilePath);
                updateStmnt.bindString(3, objPlanogramExecutionDo.AppTrxId);
                updateStmnt.execute();

                updateStmnt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }

    /**
     * Runs the same update as updatePlanogramWhenImagesPostToServer, but writes back the local
     * CapturedPostImage held in the object. When that value equals the stored one, only PushStatus
     * actually changes.
     */
    public boolean updatePlanogramWhenImagesNotPostedToServer(PlanogramExecutionDo objPlanogramExecutionDo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;

            try {
                dbSqLite = DatabaseHelper.openDataBase();

                String strQuery = "UPDATE tblPlanogramExecution SET PushStatus = ?, CapturedPostImage = ? WHERE AppTrxId = ?";
                SQLiteStatement updateStmnt = dbSqLite.compileStatement(strQuery);

                updateStmnt.bindLong(1, objPlanogramExecutionDo.PushStatus);
                updateStmnt.bindString(2, objPlanogramExecutionDo.CapturedPostImage);
                updateStmnt.bindString(3, objPlanogramExecutionDo.AppTrxId);
                updateStmnt.execute();

                updateStmnt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }

    /**
     * Sets PushStatus from each object's Status field, with one update per AppTrxId through the
     * one compiled statement. A null or empty vector updates nothing and returns true. There is no
     * transaction, so a failure partway keeps the updates already made and returns false.
     */
    public boolean updatePlanogramWhenPosterToServer(Vector<PlanogramExecutionDo> vecPlanogramExecutionDo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbSqLite = null;

            try {
                dbSqLite = DatabaseHelper.openDataBase();

                String strQuery = "UPDATE tblPlanogramExecution SET PushStatus = ? WHERE AppTrxId = ?";
                SQLiteStatement updateStmnt = dbSqLite.compileStatement(strQuery);

                if (vecPlanogramExecutionDo != null && vecPlanogramExecutionDo.size() > 0) {
                    for (PlanogramExecutionDo objPlanogramExecutionDo : vecPlanogramExecutionDo) {
                        // The new status comes from Status, not PushStatus, so each object needs
                        // Status set before the vector is passed in.
                        updateStmnt.bindLong(1, objPlanogramExecutionDo.Status);
                        updateStmnt.bindString(2, objPlanogramExecutionDo.AppTrxId);
                        updateStmnt.execute();
                    }
                }
                updateStmnt.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (dbSqLite != null) {
                    dbSqLite.close();
                }
            }
            return true;
        }
    }
}
