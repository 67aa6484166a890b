/*
 * Saves and reads store audit answers in SQLite while holding MyApplication.APP_DB_LOCK, so these
 * methods never run at the same time as other code that holds that lock. Saving upserts each
 * StoreAuditQuestionsDO into tblStoreCheckSurvey inside one transaction, keyed by question,
 * category, survey type and store check id. The read and delete methods use the inherited BaseDL
 * helpers on tblStoreAuditAnswers. They open the database, query, then close the cursor and the
 * database in finally, and they swallow any exception, so callers get an empty or partial result
 * rather than an error.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.util.Vector;

public class StoreAuditAnswersDA extends BaseDL {

    private final static String TABLE_NAME = "tblStoreAuditAnswers";

    public StoreAuditAnswersDA() {
        // The read queries splice TABLE_NAME into their SQL, while the insert method compiles its
        // own SQL against tblStoreCheckSurvey and never uses this name.
        super(TABLE_NAME);

    }

    // INSERT OR UPDATE STORE AUDIT ANSWERS ITEM BY ITEM =================================
    // Returns false when a row failed and the whole batch was rolled back.
    public boolean insertStoreAuditAnswers(String impId, Vector<StoreAuditQuestionsDO> storeauditquestiondoObj) {
        synchronized (MyApplication.APP_DB_LOCK) {
            // A null or empty vector skips the database entirely and falls through to return true.
            if (null != storeauditquestiondoObj && storeauditquestiondoObj.size() > 0) {
                SQLiteDatabase database = null;
                SQLiteStatement statement = null;
                SQLiteStatement statement2 = null;
                SQLiteStatement statement3 = null;

                try {
                    database = DatabaseHelper.openDataBase();
                    // One transaction covers the whole batch and is committed only if
                    // setTransactionSuccessful is reached, so a failing row rolls back every
                    // earlier insert and update when endTransaction runs in finally.
                    database.beginTransaction();
                    // The three statements are compiled once and rebound for each item. The count
                    // decides between UPDATE and INSERT, so saving the same question, category,
                    // survey type and store check id again replaces the answer instead of adding a
                    // row.
                    statement = database.compileStatement("select count(*) from tblStoreCheckSurvey WHERE QuestionId=? AND CategoryCode=? AND SurveyType=? AND StoreCheckId=?");
                    statement2 = database
                            .compileStatement("INSERT INTO tblStoreCheckSurvey (StoreCheckSurveyId,StoreCheckId,StoreCheckSurveyAppId,CategoryCode,CategoryName,QuestionId,Answer,SurveyType) VALUES (?,?,?,?,?,?,?,?)");
                    statement3 = database
                            .compileStatement("UPDATE tblStoreCheckSurvey SET Answer=? WHERE QuestionId=? AND CategoryCode=? AND SurveyType=? AND StoreCheckId=?");
                    for (StoreAuditQuestionsDO questionsDO : storeauditquestiondoObj) {
                        // Status and date are written back onto the caller's objects, not into the
                        // table. A null Answer throws here, which lands in the catch and rolls the
                        // whole batch back.
                        if (!questionsDO.Answer.equalsIgnoreCase("")) {
                            questionsDO.status = "True";
                        } else {
                            questionsDO.status = "False";
                        }
                        questionsDO.date = CalendarUtils.getTodaydate();
                        statement.bindString(1, questionsDO.QuestionId + "");
                        // SQLiteStatement.bindString rejects null, so a null CategoryCode or
                        // SurveyType also aborts and rolls back the batch.
                        statement.bindString(2, questionsDO.CategoryCode);
                        statement.bindString(3, questionsDO.SurveyType);
                        statement.bindString(4, impId + "");
                        long icount = statement.simpleQueryForLong();

                        // An existing row is found and updated by QuestionId, CategoryCode,
                        // SurveyType and StoreCheckId.
                        if (icount > 0) {
                            statement3.bindString(1, questionsDO.Answer);
                            statement3.bindString(2, questionsDO.QuestionId);
                            statement3.bindString(3, questionsDO.CategoryCode);
                            statement3.bindString(4, questionsDO.SurveyType);
                            statement3.bindString(5, impId);

                            LogUtils.errorLog("update Database med " + TABLE_NAME + " ", "updated");
                            statement3.executeInsert();
                        } else {
                            // New rows reuse impId for the survey id, the store check id and the
                            // app id, so with impId "SC1" all three columns hold "SC1".
                            statement2
                                    .bindString(1, impId);
                            statement2.bindString(2, impId);
                            statement2.bindString(3, impId);
                            statement2.bindString(4, questionsDO.CategoryCode);
                            statement2
                                    .bindString(5, questionsDO.CategoryName);
                            statement2.bindString(6, questionsDO.QuestionId);
                            statement2
                                    .bindString(7, questionsDO.Answer);
                            statement2.bindString(8, questionsDO.SurveyType);
                            LogUtils.errorLog("Insert Database med " + TABLE_NAME + " ", "inserted");
                            statement2.executeInsert();
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception err) {
                    // printstack, the database is closed below
                    err.printStackTrace();
                    // Returning here still runs finally, which ends the transaction without
                    // marking it successful, so every change in the batch is discarded.
                    return false;
                } finally {
                    if (statement != null) {
                        statement.close();
                    }
                    if (statement2 != null) {
                        statement2.close();
                    }
                    if (statement3 != null) {
                        statement3.close();
                    }
                    if (null != database) {
                        // endTransaction must run before close, because it commits or rolls back
                        // depending on whether setTransactionSuccessful was called.
                        database.endTransaction();
                        database.close();
                    }
                }
            }
            return true;
        }
    }

    // ============================ GET ALL STORE AUDIT ANSWERS
    // ===============================================
    public Vector<StoreAuditQuestionsDO> getAllStoreAuditAnswers() {
        StoreAuditQuestionsDO storeauditquestionsdo = null;
        Vector<StoreAuditQuestionsDO> storeauditlistquestionsdo = new Vector<StoreAuditQuestionsDO>();
        Cursor cursor = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                openDataBase();

                // Ordering by rowid DESC lists the most recently inserted rows first.
                String query = "SELECT * FROM " + TABLE_NAME + " order by rowid DESC ";
                cursor = getCursor(query, null);

                if (cursor.moveToFirst()) {
                    do {

                        storeauditquestionsdo = new StoreAuditQuestionsDO();


                        storeauditquestionsdo.question = cursor.getString(cursor
                                .getColumnIndex("question"));
                        storeauditquestionsdo.Answer = cursor.getString(cursor
                                .getColumnIndex("answer"));
                        storeauditquestionsdo.customerid = cursor.getString(cursor
                                .getColumnIndex("customerid"));
                        storeauditquestionsdo.date = cursor.getString(cursor
                                .getColumnIndex("date"));
                        storeauditquestionsdo.status = cursor.getString(cursor
                                .getColumnIndex("status"));

                        storeauditlistquestionsdo.add(storeauditquestionsdo);

                    } while (cursor.moveToNext());
                }

            } catch (Exception localException) {
                // The message is read and thrown away, so a failure partway through the loop
                // returns only the rows gathered so far, and an early failure returns an empty
                // vector.
                localException.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    // The cursor is closed before closeDatabase, so it is never left open on a
                    // connection that has already been closed.
                    cursor.close();
                }
                closeDatabase();
            }

        }
        return storeauditlistquestionsdo;
    }
	
	
	/* =======================GET STORE AUDIT ANSWER FOR A QUESTION ====================*/

    public StoreAuditQuestionsDO getStoreAuditAnswers(String question) {

        // One object is reused for every matching row, so with several matches the last row read
        // wins. With no match the caller gets this fresh, unfilled object rather than null.
        StoreAuditQuestionsDO storeauditquestionsdo = new StoreAuditQuestionsDO();
        Cursor cursor = null;
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                openDataBase();

                String query = "SELECT * FROM " + TABLE_NAME + " where question = ?";
                // String.valueOf turns a null question into the text "null", so the query then
                // matches only a row whose question is that literal text.
                cursor = getCursor(query, new String[]{String.valueOf(question)});

                if (cursor.moveToFirst()) {
                    do {


                        storeauditquestionsdo.question = cursor.getString(cursor
                                .getColumnIndex("question"));
                        storeauditquestionsdo.Answer = cursor.getString(cursor
                                .getColumnIndex("answer"));
                        storeauditquestionsdo.customerid = cursor.getString(cursor
                                .getColumnIndex("customerid"));
                        storeauditquestionsdo.date = cursor.getString(cursor
                                .getColumnIndex("date"));
                        storeauditquestionsdo.status = cursor.getString(cursor
                                .getColumnIndex("status"));
                    } while (cursor.moveToNext());
                }

            } catch (Exception localException) {
                // A failure is swallowed here, and any fields already copied from the cursor stay
                // on the returned object.
                localException.getLocalizedMessage();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                closeDatabase();
            }

        }
        return storeauditquestionsdo;
    }
	// DELETE ALL STORE AUDIT ANSWERS ===============================================

    public void deleteStoreAuditAnswers() {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                openDataBase();
                // Any error is swallowed and the database is still closed in finally, so callers
                // cannot tell whether the delete actually ran.
                delete(null, null);
            } catch (Exception localException) {
                localException.getLocalizedMessage();
            } finally {
                closeDatabase();
            }

        }
    }
}
