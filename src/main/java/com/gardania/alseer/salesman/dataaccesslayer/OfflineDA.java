/*
 * Hands out and tracks document numbers kept in tblOfflineData, where each row has an Id, a Type
 * and a status. Lookups return the lowest id of a type whose status is 0 and which no saved header
 * row already uses (transaction, movement, credit note or payment headers). Updates then set one
 * id to 1 when it is used or back to 0 to free it, and move status 2 rows of a type to 1 or 0 in
 * bulk, while insertOfflineData loads new ids with status 0. Every method holds the shared app
 * database lock; overloads either open and close their own connection or use a caller's connection
 * and leave it open. Errors are printed and turned into "", empty lists, null slots, false or
 * nothing.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.NameIDDo;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Holds no fields, so any instance behaves the same; the only shared state is the tblOfflineData
 * table and the app-wide lock.
 */
public class OfflineDA
{
    /**
     * Returns the lowest free id of the type, or "" when none is free or the query fails. A free
     * id has status 0 and is absent from the table the type's documents are saved to, so an id
     * already used by a saved document is skipped even while its status is still 0.
     */
    public String getNextSequenceNumber(OfflineDataType type, SQLiteDatabase database)
    {
        // Holding the app-wide lock keeps this query from running alongside any other database
        // work guarded by the same lock object.
        synchronized ( MyApplication.APP_DB_LOCK ){
            String string = "";
            Cursor cursor = null;
            SQLiteDatabase openedHere = null;
            try {
                // The caller owns the passed connection, and the finally block never closes it. A
                // connection opened here because the argument was null or closed is closed there.
                if (database == null || !database.isOpen()) {
                    database = openedHere = DatabaseHelper.openDataBase();
                }
                String sql = "";
                // Each case maps a type to its Type text in tblOfflineData and to the table whose
                // codes count as used: tblTrxHeader for orders, misc, drafts, GRV and advance
                // loads, tblMovementHeader for movements and unloads, tblCreditNote for credit
                // notes and tblPaymentHeader for receipts. ONACCOUNT and ASSET leave the query
                // empty.
                switch (type) {
                    case ONACCOUNT:
                        sql = "";
                        break;
                    case ORDER:
                        // Cast(id AS Int) sorts by number, so with free ids "9" and "10" it
                        // returns "9"; if the ids are stored as text, a plain ORDER BY id, as in
                        // the MISC case below, compares characters and would put "10" first.
                        sql = "SELECT id from tblOfflineData where  Type ='Order' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                        break;
                    case ASSET:
                        sql = "";
                        break;
                    case MISC:
                        sql = "SELECT id from tblOfflineData where  Type ='Misc' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case UNLOAD:
                        sql = "SELECT id from tblOfflineData where Type ='Unload' AND status = 0 AND id NOT IN(SELECT MovementCode FROM tblMovementHeader) ORDER BY id ASC Limit 1";
                        break;
                    case MOVEMENT:
                        sql = "SELECT id from tblOfflineData where Type ='Movement' AND status = 0 AND id NOT IN(SELECT MovementCode FROM tblMovementHeader) ORDER BY id ASC Limit 1";
                        break;
                    case CREDITNOTE:
                        sql = "SELECT id from tblOfflineData where  Type ='CreditNote' AND status = 0 AND id NOT IN(SELECT CreditNoteCode FROM tblCreditNote) ORDER BY id ASC Limit 1";
                        break;
                    case PAYMENT:
                        // PAYMENT numbers are stored under the Type 'Receipt' and count as used
                        // once tblPaymentHeader has them as ReceiptId.
                        sql = "SELECT id from tblOfflineData where Type ='Receipt' AND status = 0  AND id NOT IN(SELECT ReceiptId FROM tblPaymentHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                        break;
                    case ADVANCELOAD:
                        sql = "SELECT id from tblOfflineData where  Type ='7DaysAdvanceLoadReq' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case GRV:
                        sql = "SELECT id from tblOfflineData where  Type ='GRV' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case PRICEPROTECTION:
                        // PRICEPROTECTION draws from the same 'CreditNote' rows as CREDITNOTE but
                        // treats an id as used only when tblTrxHeader holds it as TrxCode.
                        sql = "SELECT id from tblOfflineData where  Type ='CreditNote' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case DRAFT:
                        sql = "SELECT id from tblOfflineData where  Type ='Draft' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case DiscountCreditNote:
                        sql = "SELECT id from tblOfflineData where  Type ='DiscountCreditNote' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                }
                cursor = database.rawQuery(sql, null);
                // moveToFirst is false on an empty result, leaving string as "", the same value
                // returned after an exception, so callers see no difference between "none free"
                // and "failed".
                if (cursor.moveToFirst()) {
                    string = cursor.getString(0);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return "";
            } finally {

                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (openedHere != null)
                    openedHere.close();
            }

            return string;
        }
    }

    /**
     * Same lookup and result rules as the overload taking a connection, but it always opens its
     * own connection at the start and closes it in finally.
     */
    public String getNextSequenceNumber(OfflineDataType type)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

            String string = "";
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                String sql = "";
                switch (type) {
                    case ONACCOUNT:
                        sql = "";
                        break;
                    case ORDER:
                        sql = "SELECT id from tblOfflineData where  Type ='Order' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                        break;
                    case ASSET:
                        sql = "";
                        break;
                    case MISC:
                        sql = "SELECT id from tblOfflineData where  Type ='Misc' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case UNLOAD:
                        sql = "SELECT id from tblOfflineData where Type ='Unload' AND status = 0 AND id NOT IN(SELECT MovementCode FROM tblMovementHeader) ORDER BY id ASC Limit 1";
                        break;
                    case CREDITNOTE:
                        sql = "SELECT id from tblOfflineData where  Type ='CreditNote' AND status = 0 AND id NOT IN(SELECT CreditNoteCode FROM tblCreditNote) ORDER BY id ASC Limit 1";
                        break;
                    case PAYMENT:
                        sql = "SELECT id from tblOfflineData where Type ='Receipt' AND status = 0  AND id NOT IN(SELECT ReceiptId FROM tblPaymentHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                        break;
                    case ADVANCELOAD:
                        sql = "SELECT id from tblOfflineData where  Type ='7DaysAdvanceLoadReq' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case PRICEPROTECTION:
                        sql = "SELECT id from tblOfflineData where  Type ='CreditNote' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case MOVEMENT:
                        sql = "SELECT id from tblOfflineData where Type ='Movement' AND status = 0 AND id NOT IN(SELECT MovementCode FROM tblMovementHeader) ORDER BY id ASC Limit 1";
                        break;

                    case DRAFT:
                        sql = "SELECT id from tblOfflineData where  Type ='Draft' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                        break;
                    case DiscountCreditNote:
                        sql = "SELECT id from tblOfflineData where  Type ='DiscountCreditNote' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                }
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    string = cursor.getString(0);

                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return "";
            } finally {

                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }

            return string;
        }
    }

    /**
     * Returns up to noofRecords free Order ids in numeric order, each wrapped in a NameIDDo with
     * only strId set. The count is appended into the LIMIT clause: 3 yields at most three ids, 0
     * yields none, and a negative value lifts the limit in SQLite. On failure the ids read so far
     * are returned rather than an empty vector.
     */
    public Vector<NameIDDo> getNextSequenceNumber(int noofRecords)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        Vector<NameIDDo> vector = new Vector<NameIDDo>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.openDataBase();

            cursor = db.rawQuery("SELECT id from tblOfflineData where  Type ='Order' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit " + noofRecords, null);
            if (cursor.moveToFirst()) {
                // The do-while reads the row moveToFirst already selected before advancing, so
                // every row is added exactly once.
                do {
                    NameIDDo nameIDDo = new NameIDDo();
                    nameIDDo.strId = cursor.getString(0);
                    vector.add(nameIDDo);
                } while (cursor.moveToNext());

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }

        return vector;
        }
    }
    /**
     * Only PAYMENT has a query here. The passed connection is left open, as in the first lookup; one
     * opened here is closed.
     */
    public ArrayList<String> getSequenceNumbersBasedOnLimit(OfflineDataType type,int limit, SQLiteDatabase database)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase openedHere = null;
            try {
                if (database == null || !database.isOpen()) {
                    database = openedHere = DatabaseHelper.openDataBase();
                }

                String sql = "";
                switch (type) {
                    case PAYMENT:
                        // DISTINCT lists each id once even if tblOfflineData holds it in several
                        // rows; with limit 5 at most five receipt ids come back, lowest number
                        // first.
                        sql = "SELECT distinct id from tblOfflineData where Type ='Receipt' AND status = 0 AND id NOT IN(SELECT ReceiptId FROM tblPaymentHeader)  ORDER BY Cast(id AS Int) ASC Limit " + limit;
                }
                cursor = database.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    do {
                        ids.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                } }catch(Exception exception) {
                    exception.printStackTrace();
                } finally {

                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                    if (openedHere != null)
                        openedHere.close();
                }
        return ids;
        }
    }
    /**
     * Same PAYMENT-only query as the overload above, on a connection it opens and closes itself;
     * any other type falls to default with the query left as "".
     */
    public ArrayList<String> getSequenceNumbersBasedOnLimit(OfflineDataType type,int limit)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        ArrayList<String> ids = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.openDataBase();
            String sql = "";
            switch (type) {
                case PAYMENT:
                    sql = "SELECT distinct id from tblOfflineData where Type ='Receipt' AND status = 0 AND id NOT IN(SELECT ReceiptId FROM tblPaymentHeader)  ORDER BY Cast(id AS Int) ASC Limit " + limit;

                    break;
                default:
                    break;
            }
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            // The isOpen check skips close when the connection has already been closed.
            if (db != null && db.isOpen())
                db.close();
        }
        return ids;
        }
    }

    /**
     * Marks one id as used (status 1), matching both Id and Type so only the row under the named
     * type changes. A null or empty number skips the update; nothing is returned, so a failed
     * update is only printed.
     */
    public void updateSequenceNumberStatus(String strSeqNo, String strType)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.openDataBase();
            if (!TextUtils.isEmpty(strSeqNo)) {
                db.execSQL("UPDATE tblOfflineData SET status=1 WHERE Id=? AND  Type =?", new Object[]{strSeqNo, String.valueOf(strType)});
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }
        }
    }
    /**
     * Turns every status 2 row of the type into used (status 1) in one statement on the caller's
     * connection, which it neither opens nor closes. A null connection throws inside the try and
     * is only printed.
     */
    public void updateSequenceNumberStatusAfterFinalizing(String strType,SQLiteDatabase db) {
        synchronized ( MyApplication.APP_DB_LOCK) {


        try {

            db.execSQL("UPDATE tblOfflineData SET status=1 WHERE Status=2 AND  Type =?", new Object[]{String.valueOf(strType)});

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    }
    /**
     * Frees one id by setting its status back to 0, so the lookups can hand it out again as long
     * as no header row uses it; like the status 1 update it matches Id and Type and skips a null
     * or empty number.
     */
    public void updateCreditNoteSequenceNumberStatus(String strSeqNo, String strType)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {


        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.openDataBase();
            if (!TextUtils.isEmpty(strSeqNo)) {
                db.execSQL("UPDATE tblOfflineData SET status=0 WHERE Id=? AND  Type =?", new Object[]{strSeqNo, String.valueOf(strType)});
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }
        }
    }
    public void updateUnUsedCreditNoteSequenceNumberStatus(String strType,SQLiteDatabase db)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {
        SQLiteDatabase openedHere = null;
        try {

            // Only a null db is replaced; a passed connection that is already closed is used as
            // is, and the resulting exception is only printed.
            if(db==null) db = openedHere = DatabaseHelper.openDataBase();
             // This is the release counterpart of the finalize method: status 2 rows of the type
             // go back to free (0) instead of used. A connection opened here because db was null
             // is closed afterwards.
             db.execSQL("UPDATE tblOfflineData SET status=0 WHERE Status=2 AND Type =?", new Object[]{String.valueOf(strType)});

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (openedHere != null)
                openedHere.close();
        }
        }
    }
    /**
     * Marks an id used on the caller's connection, opening one only if it is null or closed. That
     * opened connection is closed afterwards.
     */
    public void updateSequenceNumberStatus(String strSeqNo,SQLiteDatabase db)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

            SQLiteDatabase openedHere = null;
            try {
                if (db == null || !db.isOpen()) {
                    db = openedHere = DatabaseHelper.openDataBase();
                }
                if (!TextUtils.isEmpty(strSeqNo)) {
                    // This overload matches Id alone, so the id is marked used under every Type
                    // that holds it.
                    db.execSQL("UPDATE tblOfflineData SET status=1 WHERE Id=?", new Object[]{strSeqNo});
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (openedHere != null)
                    openedHere.close();
            }

        }
    }
    /**
     * Marks the id under the given Type as used on the caller's connection; a null or closed
     * connection is replaced by a newly opened one for this update.
     */
    public void updateSequenceNumberStatus(String strSeqNo,SQLiteDatabase db, String strType)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {


            try {
                if (db == null || !db.isOpen()) {
                    db = DatabaseHelper.openDataBase();
                }
                if (!TextUtils.isEmpty(strSeqNo)) {
                    db.execSQL("UPDATE tblOfflineData SET status=1 WHERE Id=? AND Type =?", new Object[]{strSeqNo, String.valueOf(strType)});
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }
    /**
     * Loads new ids with status "0", so they are free for the lookups at once; each entry's strId,
     * strName and strType fill Id, SalesmanCode and Type. Returns true once the whole vector has
     * been processed and false if any step throws.
     */
    public boolean insertOfflineData(Vector<NameIDDo> ids)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        SQLiteDatabase db = null;
        SQLiteStatement insert_statement = null;
        try {
            db = DatabaseHelper.openDataBase();
            String query = "SELECT COUNT(*) from tblOfflineData WHERE Id =?";
            SQLiteStatement checkstatement = db.compileStatement(query);
            String strInsertSQL = "INSERT INTO tblOfflineData (Id, SalesmanCode, Type, status,AltTrxNo) VALUES(?,?,?,?,?)";
            insert_statement = db.compileStatement(strInsertSQL);

            // only ids not yet present are inserted
            for (NameIDDo nameIDDo : ids) {
                checkstatement.bindString(1, nameIDDo.strId);
                // COUNT(*) on the bound id has no Type filter, so an id already stored under one
                // type is skipped for every other type as well.
                long count = checkstatement.simpleQueryForLong();
                if (count == 0) {
                    // bindString throws on a null value, which ends the loop and returns false;
                    // rows inserted before that are not undone here.
                    insert_statement.bindString(1, nameIDDo.strId);
                    insert_statement.bindString(2, nameIDDo.strName);
                    insert_statement.bindString(3, nameIDDo.strType);
                    insert_statement.bindString(4, "0");
                    // Concatenating with "" turns AltTrxNo into text whatever its type, so 42 is
                    // stored as "42".
                    insert_statement.bindString(5, "" + nameIDDo.AltTrxNo);

                    insert_statement.executeInsert();
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {

            if (insert_statement != null)
                insert_statement.close();
            if (db != null)
                db.close();

        }
        }
    }
    /**
     * Same free-id lookup for a smaller set of types, returned as a two-slot array holding the
     * same id twice. Both slots stay null when nothing is free, and a failure returns a fresh
     * array of two nulls, so callers check slot 0 for null rather than for "".
     */
    public Object[] getNextSequenceNumberVTOV(OfflineDataType type)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        Object array[] = new Object[2];
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.openDataBase();

            String sql = "";
            switch (type) {
                case ORDER:
                    // Unlike the string lookups, ORDER and PAYMENT here sort by id without a cast.
                    sql = "SELECT id from tblOfflineData where  Type ='Order' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                    break;
                case PAYMENT:
                    sql = "SELECT id from tblOfflineData where Type ='Receipt' AND status = 0  AND id NOT IN(SELECT ReceiptId FROM tblPaymentHeader) ORDER BY id ASC Limit 1";
                    break;
                case DRAFT:
                    sql = "SELECT id from tblOfflineData where  Type ='Draft' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                    break;
                case DiscountCreditNote:
                    sql = "SELECT id from tblOfflineData where  Type ='DiscountCreditNote' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                    break;
                case GRV:
                    sql = "SELECT id from tblOfflineData where  Type ='GRV' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                    break;
                case MISC:
                    sql = "SELECT id from tblOfflineData where  Type ='Misc' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                    break;
                case UNLOAD:
                    sql = "SELECT id from tblOfflineData where Type ='Unload' AND status = 0 AND id NOT IN(SELECT MovementCode FROM tblMovementHeader) ORDER BY id ASC Limit 1";
                    break;
                case MOVEMENT:
                    sql = "SELECT id from tblOfflineData where Type ='Movement' AND status = 0 AND id NOT IN(SELECT MovementCode FROM tblMovementHeader) ORDER BY id ASC Limit 1";
                    break;
                case CREDITNOTE:
                    sql = "SELECT id from tblOfflineData where  Type ='CreditNote' AND status = 0 AND id NOT IN(SELECT CreditNoteCode FROM tblCreditNote) ORDER BY id ASC Limit 1";
                    break;
                case PRICEPROTECTION:
                    sql = "SELECT id from tblOfflineData where  Type ='CreditNote' AND status = 0 AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY id ASC Limit 1";
                    break;

            }

            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                array[0] = cursor.getString(0);
                array[1] = cursor.getString(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return new Object[2];
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }

        return array;
        }
    }

    /**
     * Connection-owning counterpart of the overload that takes a connection: it marks the id used
     * under every Type, then closes the connection it opened.
     */
    public void updateSequenceNumberStatus(String strSeqNo)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.openDataBase();
            if (!TextUtils.isEmpty(strSeqNo)) {
                db.execSQL("UPDATE tblOfflineData SET status=1 WHERE Id=?", new Object[]{strSeqNo});
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {

            if (db != null)
                db.close();
        }

        }
    }
    /**
     * Finds the lowest free id of the type other than currentId, for ORDER, PAYMENT and
     * DiscountCreditNote only. With free ids 7 and 8 and currentId "7" it returns "8"; with
     * currentId "9" it returns "7". An empty result or a failure gives "".
     */
    public String getNextSequenceNumberReturnAudit(OfflineDataType type, String currentId)
    {
        synchronized ( MyApplication.APP_DB_LOCK) {

        String string = "";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DatabaseHelper.openDataBase();

            String sql = "";
            String[] args = null;
            switch (type) {
                case ORDER:
                    sql = "SELECT id from tblOfflineData where  Type ='Order' AND status = 0  AND id !=? AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                    // currentId is bound as a parameter rather than joined into the SQL, so its
                    // text is only compared with id.
                    args = new String[]{String.valueOf(currentId)};
                    break;
                case PAYMENT:
                    sql = "SELECT id from tblOfflineData where Type ='Receipt' AND status = 0  AND id !=? AND id NOT IN(SELECT ReceiptId FROM tblPaymentHeader)  ORDER BY Cast(id AS Int) ASC Limit 1";
                    args = new String[]{String.valueOf(currentId)};
                    break;
                case DiscountCreditNote:
                    sql = "SELECT id from tblOfflineData where  Type ='DiscountCreditNote' AND status = 0  AND id !=? AND id NOT IN(SELECT TrxCode FROM tblTrxHeader) ORDER BY Cast(id AS Int) ASC Limit 1";
                    args = new String[]{String.valueOf(currentId)};
            }
            cursor = db.rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                string = cursor.getString(0);

            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        } finally {

            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }

        return string;
        }
    }

    /**
     * Types the lookups switch on. Each type's Type text in tblOfflineData is set inside the
     * methods, not by the enum: PAYMENT reads 'Receipt', and ONACCOUNT and ASSET get an empty
     * query.
     */
    public enum OfflineDataType {
        MOVEMENT,
        UNLOAD,
        DiscountCreditNote,
        ORDER,
        GRV,
        DRAFT,
        ADVANCELOAD,
        PAYMENT,
        CREDITNOTE,
        MISC,
        ONACCOUNT,
        ASSET,
        PRICEPROTECTION
    }
}
