/*
 * Reads and writes the audit tables of the local SQLite database: stock audits with their item
 * lines (tblAudit, tblAuditItemDetail), return audits with their item lines (tblReturnAudit,
 * tblReturnAuditItemDetails), and a few transaction-header lookups. Each public method takes the
 * shared MyApplication.APP_DB_LOCK monitor, and most open a connection through DatabaseHelper and
 * close it before returning. The item-detail readers instead run on a connection their caller
 * already opened, so the header readers call them while still holding their own lock and
 * connection. Status columns drive the flow: the list readers pick up rows whose status is 0, and
 * the update methods later set it to 1. getAuditStockDetails stands apart, building a grouped
 * stock summary from van stock and from damage and expiry transactions.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Holds no fields, so every instance behaves the same and all state lives in the database. The
 * lock is a Java monitor and is reentrant, which lets a locked method here call another locked
 * method on the same thread without blocking itself.
 */
public class AuditorDA {

    /**
     * Inserts one stock audit header and its item lines unless a header with the same AuditNumber
     * already exists, in which case nothing is written. Either way it returns true once it
     * finishes, and any exception from the database calls reaches the caller because nothing is
     * caught. No transaction is begun here, so each insert commits on its own unless the caller
     * already has a transaction open on the passed connection.
     */
    public boolean insertRequests(AuditorRequestDO requestDO, SQLiteDatabase database) {

        synchronized (MyApplication.APP_DB_LOCK) {

            // A passed-in connection that is already closed cannot be reused, so it is treated the
            // same as null and replaced by a fresh one; the same flag later decides whether this
            // method closes the connection.
            boolean isOwnDatabase = database == null || !database.isOpen();
            if (isOwnDatabase)
                database = DatabaseHelper.openDataBase();

            // Both statements are compiled up front and closed near the end, whether or not the
            // insert branch runs.
            SQLiteStatement statementCount = database.compileStatement("SELECT COUNT(*) from tblAudit WHERE AuditNumber = ?");
            SQLiteStatement statementPH = database.compileStatement("INSERT INTO tblAudit (AuditNumber, AuditorCode, UserCode, AuditDate, AuditStatus, Status, Remarks,CreatedBy,CreatedOn,ModifiedBy,ModifiedOn,TripDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

            // AuditNumber is bound directly, without the "" + prefix used below, so it must not be
            // null: bindString rejects a null value with IllegalArgumentException.
            statementCount.bindString(1, requestDO.AuditNumber);
            long count = statementCount.simpleQueryForLong();
            // A count of zero means the audit is new; calling again with the same AuditNumber is
            // therefore a no-op rather than a duplicate header with duplicate item lines.
            if (count == 0) {

                // The "" + prefix turns a null field into the text "null" instead of an exception,
                // so a header with missing values is still stored.
                statementPH.bindString(1, "" + requestDO.AuditNumber);
                statementPH.bindString(2, "" + requestDO.AuditorCode);
                statementPH.bindString(3, "" + requestDO.UserCode);
                statementPH.bindString(4, "" + requestDO.AuditDate);
                statementPH.bindString(5, "" + requestDO.AuditStatus);
                statementPH.bindString(6, "" + requestDO.Status);
                statementPH.bindString(7, "" + requestDO.Remarks);
                // CreatedBy and ModifiedBy both take the auditor code, and CreatedOn and
                // ModifiedOn both take the audit date, so a new row records one author and one
                // timestamp for both creation and modification.
                statementPH.bindString(8, "" + requestDO.AuditorCode);
                statementPH.bindString(9, "" + requestDO.AuditDate);
                statementPH.bindString(10, "" + requestDO.AuditorCode);
                statementPH.bindString(11, "" + requestDO.AuditDate);
                statementPH.bindString(12, "" + requestDO.tripDate);
                statementPH.executeInsert();

                // The item statement is compiled only for a new header; the one compiled statement
                // is rebound and executed for each line, and binding a position again replaces its
                // earlier value.
                SQLiteStatement statementPD = database.compileStatement("INSERT INTO tblAuditItemDetail (AuditNumber,ItemCode,ActualQty,VanQty,ActualPrice,VariablePrice,UOM,Quantity,attribute1,attribute2,attribute3,attribute4,attribute5) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)");

                for (AuditorRequestItemDO requestItemDO : requestDO.vecDetails) {

                    statementPD.bindString(1, "" + requestItemDO.AuditNumber);
                    statementPD.bindString(2, "" + requestItemDO.ItemCode);
                    statementPD.bindString(3, "" + requestItemDO.ActualQuantity);
                    statementPD.bindString(4, "" + requestItemDO.VanQuantity);
                    statementPD.bindString(5, "" + requestItemDO.ActualPrice);
                    statementPD.bindString(6, "" + requestItemDO.VariablePrice);
                    // From here on values are bound without the "" + prefix, so UOM,
                    // ActualQuantitySelectedUOM and Attribute1 to Attribute5 must be non-null;
                    // getAuditorRequestItemDetails wraps these columns in IFNULL(...,''), so lines
                    // read back through it meet this rule.
                    statementPD.bindString(7, requestItemDO.UOM);
                    statementPD.bindString(8, requestItemDO.ActualQuantitySelectedUOM);
                    statementPD.bindString(9, requestItemDO.Attribute1);
                    statementPD.bindString(10, requestItemDO.Attribute2);
                    statementPD.bindString(11, requestItemDO.Attribute3);
                    statementPD.bindString(12, requestItemDO.Attribute4);
                    statementPD.bindString(13, requestItemDO.Attribute5);
                    statementPD.executeInsert();
                }
                statementPD.close();
            }

            statementCount.close();
            statementPH.close();
            // Closes only a connection this method opened itself; a caller's open database stays
            // open for the caller to use and close.
            if (isOwnDatabase)
                database.close();

            return true;
        }
    }

    /**
     * Writes one return audit header and its item lines inside a single transaction, so either all
     * rows are stored or none. The header gets Id and AuditStatus bound as "0", which places it
     * among the pending rows read by getReturnAuditorRequests until
     * updateReturnAuditorRequestStatus sets AuditStatus to 1. Any exception is printed and turns
     * into a false result.
     */
    public boolean insertUpdateReturnAuditDetails(AuditorRequestDO auditorRequestDO) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                // Everything between here and setTransactionSuccessful belongs to one transaction;
                // endTransaction in the finally block commits it only if that call was reached,
                // and rolls it back otherwise.
                database.beginTransaction();

                SQLiteStatement statementPH = database.compileStatement("INSERT INTO tblReturnAudit (Id,AuditCode, UserCode, RouteCode, Remarks, AuditStatus, AuditDate,TripDate,CreatedOn,ModifiedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                statementPH.bindString(1, "" + 0);
                statementPH.bindString(2, "" + auditorRequestDO.AuditNumber);
                statementPH.bindString(3, "" + auditorRequestDO.UserCode);
                statementPH.bindString(4, "" + auditorRequestDO.RouteCode);
                statementPH.bindString(5, "" + auditorRequestDO.Remarks);
                statementPH.bindString(6, "" + 0);
                statementPH.bindString(7, "" + auditorRequestDO.AuditDate);
                statementPH.bindString(8, "" + auditorRequestDO.tripDate);
                statementPH.bindString(9, "" + auditorRequestDO.CreatedOn);
                statementPH.bindString(10, "" + auditorRequestDO.ModifiedOn);
                statementPH.bindString(11, "" + auditorRequestDO.Attribute1);
                statementPH.bindString(12, "" + auditorRequestDO.Attribute2);
                statementPH.bindString(13, "" + auditorRequestDO.Attribute3);
                statementPH.bindString(14, "" + auditorRequestDO.Attribute4);
                statementPH.bindString(15, "" + auditorRequestDO.Attribute5);
                statementPH.executeInsert();

                SQLiteStatement statementPD = database.compileStatement("INSERT INTO tblReturnAuditItemDetails (AuditCode,ItemCode,Actual_SellableQuantity,Actual_NonSellableQuantity,Updated_SellableQuantity,Updated_NonSellableQuantity,TrxCodes,Remarks,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,Id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                for (AuditorRequestItemDO requestItemDO : auditorRequestDO.vecDetails) {

                    // AuditNumber and ItemCode of each line are bound without the "" + prefix, so
                    // a null in either throws, the catch returns false, and the whole transaction,
                    // header included, is rolled back.
                    statementPD.bindString(1, requestItemDO.AuditNumber);
                    statementPD.bindString(2, requestItemDO.ItemCode);
                    // The quantities are bound as text through "" +, so a sellable quantity of 12
                    // is stored as "12"; getReturnAuditorRequestItemDetails reads these four
                    // columns back with getInt.
                    statementPD.bindString(3, "" + requestItemDO.actualSellableQuantity);
                    statementPD.bindString(4, "" + requestItemDO.actualNonSellableQuantity);
                    statementPD.bindString(5, "" + requestItemDO.updatedSellableQuantity);
                    statementPD.bindString(6, "" + requestItemDO.updatedNonSellableQuantity);
                    statementPD.bindString(7, "" + requestItemDO.trxCodes);
                    statementPD.bindString(8, "" + requestItemDO.remarks);
                    statementPD.bindString(9, "" + requestItemDO.Attribute1);
                    statementPD.bindString(10, "" + requestItemDO.Attribute2);
                    statementPD.bindString(11, "" + requestItemDO.Attribute3);
                    statementPD.bindString(12, "" + requestItemDO.Attribute4);
                    statementPD.bindString(13, "" + requestItemDO.Attribute5);
                    // The item Id is bound as "0" for every line, the same value given to the
                    // header Id.
                    statementPD.bindString(14, "" + 0);
                    statementPD.executeInsert();
                }
                statementPD.close();
                statementPH.close();
                // Reached only when every insert above returned normally; an exception skips this
                // call, so endTransaction below rolls the work back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning from the catch still runs the finally block, which ends the
                // uncommitted transaction and closes the connection before false reaches the
                // caller.
                return false;
            } finally {
                // database stays null only when openDataBase itself failed, and then there is no
                // transaction to end or connection to close.
                if (database != null) {
                    database.endTransaction();
                    database.close();
                }
            }

            return true;
        }
    }

    /**
     * Stores the same return audit header and items as the single-argument overload, then, in the
     * same transaction, an optional audit load request, an optional order with its payment, and an
     * optional return order with its collection. Each payment object is written only when its
     * matching order object is non-null, and each is paired with its own pending-invoice list.
     * precision is passed on unchanged to the order writer. A failure anywhere yields false and
     * nothing is committed.
     */
    public boolean insertUpdateReturnAuditDetails(AuditorRequestDO auditDo, TrxHeaderDO dto, TrxHeaderDO returnDto
            , PaymentHeaderDO paymentDO, PaymentHeaderDO collectionDo, DecimalFormat precision, ArrayList<PendingInvicesDO> pendingInvices
            , ArrayList<PendingInvicesDO> pendingInvices1, LoadRequestDO inventoryRequestDO) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                database.beginTransaction();

                SQLiteStatement statementPH = database.compileStatement("INSERT INTO tblReturnAudit (Id,AuditCode, UserCode, RouteCode, Remarks, AuditStatus, AuditDate,TripDate,CreatedOn,ModifiedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                statementPH.bindString(1, "" + 0);
                statementPH.bindString(2, "" + auditDo.AuditNumber);
                statementPH.bindString(3, "" + auditDo.UserCode);
                statementPH.bindString(4, "" + auditDo.RouteCode);
                statementPH.bindString(5, "" + auditDo.Remarks);
                statementPH.bindString(6, "" + 0);
                statementPH.bindString(7, "" + auditDo.AuditDate);
                statementPH.bindString(8, "" + auditDo.tripDate);
                statementPH.bindString(9, "" + auditDo.CreatedOn);
                statementPH.bindString(10, "" + auditDo.ModifiedOn);
                statementPH.bindString(11, "" + auditDo.Attribute1);
                statementPH.bindString(12, "" + auditDo.Attribute2);
                statementPH.bindString(13, "" + auditDo.Attribute3);
                statementPH.bindString(14, "" + auditDo.Attribute4);
                statementPH.bindString(15, "" + auditDo.Attribute5);
                statementPH.executeInsert();

                SQLiteStatement statementPD = database.compileStatement("INSERT INTO tblReturnAuditItemDetails (AuditCode,ItemCode,Actual_SellableQuantity,Actual_NonSellableQuantity,Updated_SellableQuantity,Updated_NonSellableQuantity,TrxCodes,Remarks,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,Id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                for (AuditorRequestItemDO requestItemDO : auditDo.vecDetails) {

                    statementPD.bindString(1, requestItemDO.AuditNumber);
                    statementPD.bindString(2, requestItemDO.ItemCode);
                    statementPD.bindString(3, "" + requestItemDO.actualSellableQuantity);
                    statementPD.bindString(4, "" + requestItemDO.actualNonSellableQuantity);
                    statementPD.bindString(5, "" + requestItemDO.updatedSellableQuantity);
                    statementPD.bindString(6, "" + requestItemDO.updatedNonSellableQuantity);
                    statementPD.bindString(7, "" + requestItemDO.trxCodes);
                    statementPD.bindString(8, "" + requestItemDO.remarks);
                    statementPD.bindString(9, "" + requestItemDO.Attribute1);
                    statementPD.bindString(10, "" + requestItemDO.Attribute2);
                    statementPD.bindString(11, "" + requestItemDO.Attribute3);
                    statementPD.bindString(12, "" + requestItemDO.Attribute4);
                    statementPD.bindString(13, "" + requestItemDO.Attribute5);
                    statementPD.bindString(14, "" + 0);
                    statementPD.executeInsert();
                }
                statementPD.close();
                statementPH.close();

                // The helpers below receive the open database holding this transaction, and
                // setTransactionSuccessful comes only after all of them return, so an exception
                // thrown by any of them leaves the transaction uncommitted, including the return
                // audit rows written above.
                if (inventoryRequestDO != null) {
                    // The movement type is held as text on the request and converted with
                    // StringUtils.getInt before it is passed as the second argument.
                    new InventoryDA().insertAuditLoadRequest(inventoryRequestDO, StringUtils.getInt(inventoryRequestDO.MovementType), database);
                }
                if (dto != null) {
                    new OrderDA().insert_Verify_OrderDetails(dto, precision, database);
                    // paymentDO pairs with dto and pendingInvices; it is skipped whenever dto is
                    // null, even if paymentDO is set.
                    if (paymentDO != null) {
                        new CommonDA().insertPaymentDetails(paymentDO, database, pendingInvices, dto);
                    }
                }
                if (returnDto != null) {
                    new OrderDA().insert_Verify_OrderDetails(returnDto, precision, database);
                    // collectionDo pairs with returnDto and the second invoice list
                    // pendingInvices1, mirroring the order branch above.
                    if (collectionDo != null) {
                        new CommonDA().insertPaymentDetails(collectionDo, database, pendingInvices1, returnDto);
                    }
                }

                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null) {
                    database.endTransaction();
                    database.close();
                }
            }

            return true;
        }
    }

    /**
     * Returns every stock audit whose Status is 0, the value cancelRequest sets and
     * updateAuditorRequestStatus(Vector) replaces with 1, each with its item lines and trip date.
     * On an exception it prints it and returns whatever was collected before the failure, so the
     * result may be partial but is never null.
     */
    public Vector<AuditorRequestDO> getAuditorRequests() {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestDO> vecResult = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // The 0 is concatenated into the query text itself, giving Status='0'; no caller
                // value is spliced in, so no selection arguments are needed.
                cursor = db.rawQuery("SELECT AuditID,AuditNumber,AuditorCode,UserCode,AuditDate,AuditStatus,Status,Remarks,TripDate from tblAudit WHERE Status='" + 0 + "'", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestDO auditorRequestDO = new AuditorRequestDO();
                        auditorRequestDO.AuditID = cursor.getString(0);
                        auditorRequestDO.AuditNumber = cursor.getString(1);
                        auditorRequestDO.AuditorCode = cursor.getString(2);
                        auditorRequestDO.UserCode = cursor.getString(3);
                        auditorRequestDO.AuditDate = cursor.getString(4);
                        auditorRequestDO.AuditStatus = cursor.getInt(5);
                        auditorRequestDO.Status = cursor.getInt(6);
                        auditorRequestDO.Remarks = cursor.getString(7);
                        auditorRequestDO.tripDate = cursor.getString(8);
                        // Item lines are read on the same open connection, under the lock this
                        // thread already holds; clone gives the header its own Vector, though the
                        // item objects inside are shared with the Vector the helper built.
                        auditorRequestDO.vecDetails = (Vector<AuditorRequestItemDO>) getAuditorRequestItemDetails(auditorRequestDO.AuditNumber, db).clone();
                        vecResult.add(auditorRequestDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cursor and connection are closed after success and after failure alike; closing
                // the connection here also ends the one the item-detail reads used.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }

            return vecResult;
        }
    }

    /**
     * Returns return audits whose AuditStatus is 0, the pending state both
     * insertUpdateReturnAuditDetails overloads write and updateReturnAuditorRequestStatus clears,
     * each with its item lines looked up by AuditCode. The result is never null and may be partial
     * after an exception.
     */
    public Vector<AuditorRequestDO> getReturnAuditorRequests() {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestDO> vecResult = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                cursor = db.rawQuery("SELECT Id,AuditCode,UserCode,RouteCode,Remarks,AuditDate,TripDate,CreatedOn,ModifiedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5" +
                        " from tblReturnAudit WHERE AuditStatus='" + 0 + "'", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestDO auditorRequestDO = new AuditorRequestDO();
                        auditorRequestDO.type = "Return";
                        auditorRequestDO.AuditID = cursor.getString(0);
                        auditorRequestDO.AuditNumber = cursor.getString(1);
                        auditorRequestDO.UserCode = cursor.getString(2);
                        auditorRequestDO.RouteCode = cursor.getString(3);
                        auditorRequestDO.Remarks = cursor.getString(4);
                        auditorRequestDO.AuditDate = cursor.getString(5);
                        auditorRequestDO.tripDate = cursor.getString(6);
                        auditorRequestDO.CreatedOn = "" + CalendarUtils.getCurrentDateAsString();
                        auditorRequestDO.ModifiedOn = "" + CalendarUtils.getCurrentDateAsString();
                        auditorRequestDO.Attribute1 = cursor.getString(9);
                        auditorRequestDO.Attribute2 = cursor.getString(10);
                        auditorRequestDO.Attribute3 = cursor.getString(11);
                        auditorRequestDO.Attribute4 = cursor.getString(12);
                        auditorRequestDO.Attribute5 = cursor.getString(13);
                        auditorRequestDO.type = "" + auditorRequestDO.Remarks;
                        // Item lines come from tblReturnAuditItemDetails keyed by AuditCode, which
                        // the header's AuditNumber holds here.
                        auditorRequestDO.vecDetails = (Vector<AuditorRequestItemDO>) getReturnAuditorRequestItemDetails(auditorRequestDO.AuditNumber, db).clone();
                        vecResult.add(auditorRequestDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }

            return vecResult;
        }
    }

    /**
     * Lists every return audit regardless of AuditStatus, copying that column into Status so a
     * caller can tell pending rows (0) from those marked 1 by updateReturnAuditorRequestStatus;
     * each row is otherwise built as in getReturnAuditorRequests.
     */
    public Vector<AuditorRequestDO> getReturnAuditorDetails() {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestDO> vecResult = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                cursor = db.rawQuery("SELECT Id,AuditCode,UserCode,RouteCode,Remarks,AuditDate,TripDate,CreatedOn,ModifiedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,AuditStatus" +
                        " from tblReturnAudit ", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestDO auditorRequestDO = new AuditorRequestDO();
                        auditorRequestDO.type = "Return";
                        auditorRequestDO.AuditID = cursor.getString(0);
                        auditorRequestDO.AuditNumber = cursor.getString(1);
                        auditorRequestDO.UserCode = cursor.getString(2);
                        auditorRequestDO.RouteCode = cursor.getString(3);
                        auditorRequestDO.Remarks = cursor.getString(4);
                        auditorRequestDO.AuditDate = cursor.getString(5);
                        auditorRequestDO.tripDate = cursor.getString(6);
                        auditorRequestDO.CreatedOn = "" + CalendarUtils.getCurrentDateAsString();
                        auditorRequestDO.ModifiedOn = "" + CalendarUtils.getCurrentDateAsString();
                        auditorRequestDO.Attribute1 = cursor.getString(9);
                        auditorRequestDO.Attribute2 = cursor.getString(10);
                        auditorRequestDO.Attribute3 = cursor.getString(11);
                        auditorRequestDO.Attribute4 = cursor.getString(12);
                        auditorRequestDO.Attribute5 = cursor.getString(13);
                        // Position 14 is the AuditStatus column this query adds after the columns
                        // it shares with getReturnAuditorRequests.
                        auditorRequestDO.Status = cursor.getInt(14);
                        auditorRequestDO.type = "" + auditorRequestDO.Remarks;
                        auditorRequestDO.vecDetails = (Vector<AuditorRequestItemDO>) getReturnAuditorRequestItemDetails(auditorRequestDO.AuditNumber, db).clone();
                        vecResult.add(auditorRequestDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }

            return vecResult;
        }
    }

    /**
     * Sets AuditStatus to -1 and Status to 0 on one stock audit, which brings it back into the
     * Status-0 list of getAuditorRequests(). A number that matches no row changes nothing and
     * raises nothing; exceptions are printed, not thrown.
     */
    public void cancelRequest(String auditNumber) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String sql = "UPDATE tblAudit SET AuditStatus=-1,Status=0 WHERE AuditNumber=?";
                SQLiteStatement sqLiteStatement = database.compileStatement(sql);
                // The "" + prefix binds a null argument as the text "null" rather than letting
                // bindString throw.
                sqLiteStatement.bindString(1, "" + auditNumber);
                sqLiteStatement.executeUpdateDelete();
                sqLiteStatement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null)
                    database.close();
            }
        }
    }

    /**
     * Resets Status to 0 on the tblTrxHeader row whose trxCode equals the argument. An unmatched
     * code changes nothing, and errors are printed and swallowed.
     */
    public void cancelRequest1(String auditNumber) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                String sql = "UPDATE tblTrxHeader SET Status=0 WHERE trxCode=?";
                SQLiteStatement sqLiteStatement = database.compileStatement(sql);
                sqLiteStatement.bindString(1, "" + auditNumber);
                sqLiteStatement.executeUpdateDelete();
                sqLiteStatement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null)
                    database.close();
            }
        }
    }

    /**
     * Lists every stock audit with its item lines, ordered by AuditNumber descending; unlike
     * getAuditorRequests(), it applies no Status filter and does not read TripDate.
     */
    public Vector<AuditorRequestDO> getAuditorRequests(String auditorCode) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestDO> vecResult = new Vector<>();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // All audits are listed; the auditor code does not filter the result
                cursor = db.rawQuery("SELECT AuditID,AuditNumber,AuditorCode,UserCode,AuditDate,AuditStatus,Status,Remarks from tblAudit ORDER BY AuditNumber DESC", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestDO auditorRequestDO = new AuditorRequestDO();
                        auditorRequestDO.type = "Stock";
                        auditorRequestDO.AuditID = cursor.getString(0);
                        auditorRequestDO.AuditNumber = cursor.getString(1);
                        auditorRequestDO.AuditorCode = cursor.getString(2);
                        auditorRequestDO.UserCode = cursor.getString(3);
                        auditorRequestDO.AuditDate = cursor.getString(4);
                        auditorRequestDO.AuditStatus = cursor.getInt(5);
                        auditorRequestDO.Status = cursor.getInt(6);
                        auditorRequestDO.Remarks = cursor.getString(7);
                        auditorRequestDO.type = "" + auditorRequestDO.Remarks;
                        auditorRequestDO.vecDetails = (Vector<AuditorRequestItemDO>) getAuditorRequestItemDetails(auditorRequestDO.AuditNumber, db).clone();
                        vecResult.add(auditorRequestDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }

            return vecResult;
        }
    }

    /**
     * Loads one stock audit header and its item lines by AuditNumber. If no row matches or the
     * query fails, the result is a new empty AuditorRequestDO rather than null, so a miss cannot
     * be detected by a null check; when several rows share the number, only the first one is used.
     */
    public AuditorRequestDO getAuditorDetailsFromAuditNumber(String auditNumber) {

        synchronized (MyApplication.APP_DB_LOCK) {

            AuditorRequestDO auditorRequestDO = new AuditorRequestDO();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // The audit number goes in as a selection argument, so its text is never spliced
                // into the SQL.
                cursor = db.rawQuery("SELECT AuditID,AuditNumber,AuditorCode,UserCode,AuditDate,AuditStatus,Status,Remarks from tblAudit WHERE AuditNumber=? ORDER BY AuditNumber DESC", new String[]{"" + auditNumber});
                if (cursor != null && cursor.moveToFirst()) {
                    auditorRequestDO.AuditID = cursor.getString(0);
                    auditorRequestDO.AuditNumber = cursor.getString(1);
                    auditorRequestDO.AuditorCode = cursor.getString(2);
                    auditorRequestDO.UserCode = cursor.getString(3);
                    auditorRequestDO.AuditDate = cursor.getString(4);
                    auditorRequestDO.AuditStatus = cursor.getInt(5);
                    auditorRequestDO.Status = cursor.getInt(6);
                    auditorRequestDO.Remarks = cursor.getString(7);
                    auditorRequestDO.vecDetails = (Vector<AuditorRequestItemDO>) getAuditorRequestItemDetails(auditorRequestDO.AuditNumber, db).clone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }
            return auditorRequestDO;
        }
    }

    /**
     * Builds up to three groups of item quantities, each an AuditorRequestDO whose Attribute2
     * names the group: "G" for van stock with a sellable quantity above zero, "D" for items
     * returned with reason Damage, and "R" for items returned with reason Expiry. A group with no
     * rows is left out, so the result holds zero to three entries, in the order G, D, R among
     * those present. fromDate, toDate, enddate and enddate1 reach the two return queries through
     * getStockQueryArgs.
     */
    public Vector<AuditorRequestDO> getAuditStockDetails(String fromDate, String toDate, String enddate, String enddate1, String extraDate, boolean isEndUpdateStock) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestDO> vecResult = new Vector<>();
            Cursor cursor = null;
            Cursor itemCursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // Sequence is 1 for products whose Attribute12 casts to a positive integer and 0
                // otherwise, so those products sort first, then by Classifications and ItemCode;
                // GROUP BY keeps one row per item. Example: Attribute12 "3" gives 1, while "0",
                // null or non-numeric text gives 0.
                itemCursor = db.rawQuery("SELECT TVS.ItemCode,TP.Description,TVS.SellableQuantity,CASE WHEN CAST(TP.Attribute12 AS Int)>0 THEN 1 ELSE 0 END Sequence FROM tblVanStock TVS INNER JOIN tblProducts TP ON TP.ItemCode=TVS.ItemCode WHERE TVS.SellableQuantity>0 GROUP BY TVS.ItemCode ORDER BY Sequence DESC,TP.Classifications,TVS.ItemCode", null);
                AuditorRequestDO sellableDO = new AuditorRequestDO();
                sellableDO.Attribute2 = "G";
                Vector<AuditorRequestItemDO> requestItemDOs = new Vector<>();
                if (itemCursor != null && itemCursor.moveToFirst()) {
                    do {
                        AuditorRequestItemDO auditorRequestItemDO = new AuditorRequestItemDO();
                        auditorRequestItemDO.ItemCode = itemCursor.getString(0);
                        auditorRequestItemDO.ItemDescription = itemCursor.getString(1);
                        // Quantities are read with getInt and kept as text in ActualQuantity, so
                        // 24 becomes "24".
                        auditorRequestItemDO.ActualQuantity = "" + itemCursor.getInt(2);
                        requestItemDOs.add(auditorRequestItemDO);
                    } while (itemCursor.moveToNext());
                }
                // addAll copies the item references into the group's own vecDetails, which is why
                // the shared requestItemDOs list can be cleared and refilled for the next group
                // without emptying this one.
                if (requestItemDOs.size() > 0) {
                    sellableDO.vecDetails.addAll(requestItemDOs);
                    vecResult.add(sellableDO);
                }

                // The ranged damage query gets an extra lower bound on DATE(TH.TrxDate) only when
                // enddate is non-empty; getStockQueryArgs adds the matching third argument under
                // the same test, keeping placeholders and arguments in step.
                String orderExtraWhereQuery = "";
                if(!TextUtils.isEmpty(enddate))
                    orderExtraWhereQuery=" AND DATE(TH.TrxDate) >= ? ";

                // The van stock cursor is closed before the variable is reused, since afterwards
                // the finally block could no longer reach it.
                if (itemCursor != null && !itemCursor.isClosed())
                    itemCursor.close();
                // With isEndUpdateStock the query keeps transactions whose TrxDate, compared as
                // stored, is greater than enddate, ignoring fromDate and toDate; otherwise it
                // keeps dates from fromDate to toDate inclusive, and also on or after enddate when
                // that is given. Both forms require TrxStatus 200, ItemType 'D' and Reason
                // 'Damage' ignoring case, and sum QuantityBU per item.
                itemCursor = db.rawQuery(isEndUpdateStock?"SELECT TD.ItemCode,TPO.Description,SUM(TD.QuantityBU) AS  Quantity,CASE WHEN CAST(TPO.Attribute12 AS Int)>0 THEN 1 ELSE 0 END Sequence FROM tblTrxHeader TH INNER JOIN tblTrxDetail TD ON TH.TrxCode = TD.TrxCode INNER JOIN tblProducts TPO ON TPO.ItemCode = TD.ItemCode WHERE TH.TrxDate > ?  " +
                        " AND TH.TrxStatus = 200 AND TD.ItemType IN ('D') AND TD.Reason='Damage' Collate nocase GROUP BY TD.ItemCode  ORDER BY Sequence DESC,TPO.Classifications,TD.ItemCode ":"SELECT TD.ItemCode,TPO.Description,SUM(TD.QuantityBU) AS  Quantity,CASE WHEN CAST(TPO.Attribute12 AS Int)>0 THEN 1 ELSE 0 END Sequence FROM tblTrxHeader TH INNER JOIN tblTrxDetail TD ON TH.TrxCode = TD.TrxCode INNER JOIN tblProducts TPO ON TPO.ItemCode = TD.ItemCode WHERE Date(TH.TrxDate) BETWEEN  Date(?) AND Date(?)  "+orderExtraWhereQuery+" AND TH.TrxStatus = 200 AND TD.ItemType IN ('D') AND TD.Reason='Damage' Collate nocase GROUP BY TD.ItemCode  ORDER BY Sequence DESC,TPO.Classifications,TD.ItemCode ", getStockQueryArgs(isEndUpdateStock, fromDate, toDate, enddate));
                // A new group object is created here; refilling the "G" object instead would merge
                // both groups' items into one entry.
                sellableDO = new AuditorRequestDO();
                sellableDO.Attribute2 = "D";
                requestItemDOs.clear();
                if (itemCursor != null && itemCursor.moveToFirst()) {
                    do {
                        AuditorRequestItemDO auditorRequestItemDO = new AuditorRequestItemDO();
                        auditorRequestItemDO.ItemCode = itemCursor.getString(0);
                        auditorRequestItemDO.ItemDescription = itemCursor.getString(1);
                        auditorRequestItemDO.ActualQuantity = "" + itemCursor.getInt(2);
                        requestItemDOs.add(auditorRequestItemDO);
                    } while (itemCursor.moveToNext());
                }
                if (requestItemDOs.size() > 0) {
                    sellableDO.vecDetails.addAll(requestItemDOs);
                    vecResult.add(sellableDO);
                }

                // The expiry query repeats the damage logic, with enddate1 as its optional extra
                // bound and Reason 'Expiry'.
                orderExtraWhereQuery = "";
                if(!TextUtils.isEmpty(enddate1))
                    orderExtraWhereQuery=" AND DATE(TH.TrxDate) >= ? ";

                // This result goes into the separate cursor variable while itemCursor still holds
                // the damage result; the finally block closes both.
                cursor = db.rawQuery(isEndUpdateStock?"SELECT TD.ItemCode,TPO.Description,SUM(TD.QuantityBU) AS  Quantity,CASE WHEN CAST(TPO.Attribute12 AS Int)>0 THEN 1 ELSE 0 END Sequence FROM tblTrxHeader TH INNER JOIN tblTrxDetail TD ON TH.TrxCode = TD.TrxCode INNER JOIN tblProducts TPO ON TPO.ItemCode = TD.ItemCode WHERE TH.TrxDate > ?  " +
                        " AND TH.TrxStatus = 200 AND TD.ItemType IN ('D') AND TD.Reason='Expiry' Collate nocase GROUP BY TD.ItemCode  ORDER BY Sequence DESC,TPO.Classifications,TD.ItemCode ":"SELECT TD.ItemCode,TPO.Description,SUM(TD.QuantityBU) AS  Quantity,CASE WHEN CAST(TPO.Attribute12 AS Int)>0 THEN 1 ELSE 0 END Sequence FROM tblTrxHeader TH INNER JOIN tblTrxDetail TD ON TH.TrxCode = TD.TrxCode INNER JOIN tblProducts TPO ON TPO.ItemCode = TD.ItemCode WHERE Date(TH.TrxDate) BETWEEN  Date(?) AND Date(?)  "+orderExtraWhereQuery+" AND TH.TrxStatus = 200 AND TD.ItemType IN ('D') AND TD.Reason='Expiry' Collate nocase GROUP BY TD.ItemCode  ORDER BY Sequence DESC,TPO.Classifications,TD.ItemCode ", getStockQueryArgs(isEndUpdateStock, fromDate, toDate, enddate1));
                sellableDO = new AuditorRequestDO();
                sellableDO.Attribute2 = "R";
                requestItemDOs.clear();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestItemDO auditorRequestItemDO = new AuditorRequestItemDO();
                        auditorRequestItemDO.ItemCode = cursor.getString(0);
                        auditorRequestItemDO.ItemDescription = cursor.getString(1);
                        auditorRequestItemDO.ActualQuantity = "" + cursor.getInt(2);
                        requestItemDOs.add(auditorRequestItemDO);
                    } while (cursor.moveToNext());
                }
                if (requestItemDOs.size() > 0) {
                    sellableDO.vecDetails.addAll(requestItemDOs);
                    vecResult.add(sellableDO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both cursors and the connection are closed whether the method finished or failed
                // partway; after a failure the groups built so far are still returned.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (itemCursor != null && !itemCursor.isClosed())
                    itemCursor.close();
                if (db != null)
                    db.close();
            }
            return vecResult;
        }
    }

    // Selection arguments in placeholder order for the damage and expiry stock queries
    private String[] getStockQueryArgs(boolean isEndUpdateStock, String fromDate, String toDate, String endDate) {
        // The end-update queries have a single placeholder, so only the end date is passed: (true,
        // F, T, E) gives {"E"}.
        if (isEndUpdateStock)
            return new String[]{"" + endDate};
        // A non-empty end date fills the third placeholder DATE(TH.TrxDate) >= ?: (false, F, T, E)
        // gives {F, T, E}. It needs no "" + prefix because TextUtils.isEmpty already excludes
        // null.
        if (!TextUtils.isEmpty(endDate))
            return new String[]{"" + fromDate, "" + toDate, endDate};
        // With a null or empty end date only the two BETWEEN bounds remain, {F, T}; a null
        // fromDate or toDate is passed as the text "null".
        return new String[]{"" + fromDate, "" + toDate};
    }

    /**
     * Loads the first transaction header of the given client under ORDER BY TrxCode DESC, together
     * with its detail lines. A miss or an error yields an empty TrxHeaderDO rather than null.
     */
    public TrxHeaderDO getAuditorDetailsFromAuditNumber1(String clientCode) {

        synchronized (MyApplication.APP_DB_LOCK) {

            TrxHeaderDO auditorRequestDO = new TrxHeaderDO();
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // The client code is passed as a selection argument rather than concatenated into
                // the query.
                cursor = db.rawQuery("SELECT AppTrxId,TrxCode,ClientCode,UserCode,TrxDate,Status,TotalAmount from tblTrxHeader WHERE ClientCode=? ORDER BY TrxCode DESC", new String[]{"" + clientCode});
                if (cursor != null && cursor.moveToFirst()) {
                    auditorRequestDO.appTrxId = cursor.getString(0);
                    auditorRequestDO.trxCode = cursor.getString(1);
                    auditorRequestDO.clientCode = cursor.getString(2);
                    auditorRequestDO.userCode = cursor.getString(3);
                    auditorRequestDO.trxDate = cursor.getString(4);
                    auditorRequestDO.status = cursor.getInt(5);
                    auditorRequestDO.totalAmount = cursor.getDouble(6);
                    // Details are read on this same connection before the finally block closes it.
                    auditorRequestDO.vecDetails = (Vector<TrxDetailsDO>) getAuditorRequestItemDetails1(auditorRequestDO.trxCode, db).clone();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null)
                    db.close();
            }
            return auditorRequestDO;
        }
    }

    /**
     * Reads every detail line of one transaction on a connection the caller opened and still owns:
     * the cursor is closed here but the database is not. Errors are printed and leave an empty or
     * partial Vector.
     */
    public Vector<TrxDetailsDO> getAuditorRequestItemDetails1(String trxCode, SQLiteDatabase db) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<TrxDetailsDO> vecResult = new Vector<>();
            Cursor cursor = null;
            try {
                // The LEFT JOIN to tblProducts keeps lines whose item has no product row; none of
                // the product columns is selected.
                cursor = db.rawQuery("SELECT tbl.TrxCode,tbl.ItemCode,tbl.QuantityBU,tbl.PriceUsedLevel1,tbl.ItemDescription" +
                        ",tbl.UOM from tblTrxDetail tbl LEFT JOIN tblProducts TP ON TP.ItemCode = tbl.ItemCode where tbl.TrxCode =?", new String[]{"" + trxCode});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        TrxDetailsDO trxDetailsDO = new TrxDetailsDO();
                        trxDetailsDO.trxCode = cursor.getString(0);
                        trxDetailsDO.itemCode = cursor.getString(1);
                        trxDetailsDO.quantityBU = cursor.getInt(2);
                        trxDetailsDO.priceUsedLevel1 = cursor.getDouble(3);
                        trxDetailsDO.itemDescription = cursor.getString(4);
                        trxDetailsDO.UOM = cursor.getString(5);
                        vecResult.add(trxDetailsDO);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return vecResult;
        }
    }

    /**
     * Reads the item lines of one stock audit on the caller's open connection and leaves it open.
     * The INNER JOIN to tblProducts drops any line whose ItemCode has no product row, so fewer
     * lines can come back than were inserted. IFNULL turns null UOM, Quantity, attribute and bar
     * code values into empty strings.
     */
    public Vector<AuditorRequestItemDO> getAuditorRequestItemDetails(String auditNumber, SQLiteDatabase db) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestItemDO> vecResult = new Vector<>();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT tbl.AuditItemDetailId,tbl.AuditNumber,tbl.ItemCode,tbl.ActualQty,tbl.VanQty" +
                        ",tbl.ActualPrice,tbl.VariablePrice,TP.Description,IFNULL(tbl.UOM,''),TP.Description2,IFNULL(tbl.Quantity,''),IFNULL(tbl.attribute1,''),IFNULL(tbl.attribute2,'')," +
                        "IFNULL(tbl.attribute3,''),IFNULL(tbl.attribute4,''),IFNULL(tbl.attribute5,''),IFNULL(TP.UnitBarCode,'') from tblAuditItemDetail tbl INNER JOIN tblProducts TP ON TP.ItemCode = tbl.ItemCode where AuditNumber =?", new String[]{"" + auditNumber});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestItemDO auditorRequestItemDO = new AuditorRequestItemDO();
                        auditorRequestItemDO.AuditItemID = cursor.getString(0);
                        auditorRequestItemDO.AuditNumber = cursor.getString(1);
                        auditorRequestItemDO.ItemCode = cursor.getString(2);
                        auditorRequestItemDO.ActualQuantity = cursor.getString(3);
                        auditorRequestItemDO.VanQuantity = cursor.getString(4);
                        auditorRequestItemDO.ActualPrice = cursor.getString(5);
                        auditorRequestItemDO.VariablePrice = cursor.getString(6);
                        auditorRequestItemDO.ItemDescription = cursor.getString(7);
                        auditorRequestItemDO.UOM = cursor.getString(8);
                        auditorRequestItemDO.ItemArabicDescription = cursor.getString(9);
                        // Column 10 is the stored Quantity, which insertRequests filled from
                        // ActualQuantitySelectedUOM, so it goes back into that same field.
                        auditorRequestItemDO.ActualQuantitySelectedUOM = cursor.getString(10);
                        auditorRequestItemDO.Attribute1 = cursor.getString(11);
                        auditorRequestItemDO.Attribute2 = cursor.getString(12);
                        auditorRequestItemDO.Attribute3 = cursor.getString(13);
                        auditorRequestItemDO.Attribute4 = cursor.getString(14);
                        auditorRequestItemDO.Attribute5 = cursor.getString(15);
                        auditorRequestItemDO.barCode = cursor.getString(16);
                        vecResult.add(auditorRequestItemDO);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return vecResult;
        }
    }

    /**
     * Reads the item lines of one return audit by AuditCode on the caller's connection and leaves
     * that connection open. As with stock lines, the INNER JOIN to tblProducts omits items that
     * have no product row, and the four quantities are read as int.
     */
    public Vector<AuditorRequestItemDO> getReturnAuditorRequestItemDetails(String auditCode, SQLiteDatabase db) {

        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<AuditorRequestItemDO> vecResult = new Vector<>();
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("SELECT tbl.Id,tbl.AuditCode,tbl.ItemCode,tbl.Actual_SellableQuantity,tbl.Actual_NonSellableQuantity" +
                        ",tbl.Updated_SellableQuantity,tbl.Updated_NonSellableQuantity,tbl.TrxCodes,tbl.Remarks,TP.Description,tbl.Attribute1  /*UOM*/" +
                        ",TP.Description2,tbl.Attribute1,tbl.Attribute2," +
                        "tbl.Attribute3,tbl.Attribute4,tbl.Attribute5,IFNULL(TP.UnitBarCode,'') from tblReturnAuditItemDetails tbl INNER JOIN tblProducts TP ON TP.ItemCode = tbl.ItemCode where AuditCode =?", new String[]{"" + auditCode});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        AuditorRequestItemDO auditorRequestItemDO = new AuditorRequestItemDO();
                        auditorRequestItemDO.AuditItemID = cursor.getString(0);
                        auditorRequestItemDO.AuditNumber = cursor.getString(1);
                        auditorRequestItemDO.ItemCode = cursor.getString(2);
                        auditorRequestItemDO.actualSellableQuantity = cursor.getInt(3);
                        auditorRequestItemDO.actualNonSellableQuantity = cursor.getInt(4);
                        auditorRequestItemDO.updatedSellableQuantity = cursor.getInt(5);
                        auditorRequestItemDO.updatedNonSellableQuantity = cursor.getInt(6);
                        auditorRequestItemDO.trxCodes = cursor.getString(7);
                        auditorRequestItemDO.remarks = cursor.getString(8);
                        auditorRequestItemDO.ItemDescription = cursor.getString(9);
                        // Position 10 is tbl.Attribute1 again, so UOM and Attribute1 come out
                        // equal; the return item inserts shown have no UOM column, and the query
                        // takes the value from Attribute1.
                        auditorRequestItemDO.UOM = cursor.getString(10);
                        auditorRequestItemDO.ItemArabicDescription = cursor.getString(11);
                        auditorRequestItemDO.Attribute1 = cursor.getString(12);
                        auditorRequestItemDO.Attribute2 = cursor.getString(13);
                        auditorRequestItemDO.Attribute3 = cursor.getString(14);
                        auditorRequestItemDO.Attribute4 = cursor.getString(15);
                        auditorRequestItemDO.Attribute5 = cursor.getString(16);
                        // IFNULL turns a missing bar code into an empty string, while the other
                        // selected columns may still come back null.
                        auditorRequestItemDO.barCode = cursor.getString(17);
                        vecResult.add(auditorRequestItemDO);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return vecResult;
        }
    }

    /**
     * Sets Status to '1' on each given stock audit, which drops it from the Status-0 list of
     * getAuditorRequests(). No transaction wraps the loop, so each update commits on its own, and
     * a failure partway, such as a null AuditNumber rejected by bindString, leaves earlier rows
     * updated and later ones untouched.
     */
    public void updateAuditorRequestStatus(Vector<AuditorRequestDO> vecRequests) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                SQLiteStatement statementHeader = database.compileStatement("update tblAudit set Status='1' WHERE AuditNumber=?");
                for (AuditorRequestDO auditorRequestDO : vecRequests) {

                    // The single compiled statement is rebound for each request; binding position
                    // 1 again replaces the previous AuditNumber.
                    statementHeader.bindString(1, auditorRequestDO.AuditNumber);
                    statementHeader.execute();
                }
                statementHeader.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen())
                    database.close();
            }
        }
    }

    /**
     * Sets AuditStatus to '1' wherever AuditCode matches a given audit's AuditNumber, so
     * getReturnAuditorRequests stops listing it while getReturnAuditorDetails still does. The
     * updates are not grouped in a transaction, so a failure midway keeps the ones already
     * executed.
     */
    public void updateReturnAuditorRequestStatus(Vector<AuditorRequestDO> vecRequests) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                SQLiteStatement statementHeader = database.compileStatement("update tblReturnAudit set AuditStatus='1' WHERE AuditCode=?");
                for (AuditorRequestDO auditorRequestDO : vecRequests) {

                    statementHeader.bindString(1, auditorRequestDO.AuditNumber);
                    statementHeader.execute();
                }
                statementHeader.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen())
                    database.close();
            }
        }
    }

    /**
     * Writes each audit's own AuditStatus value back to tblAudit, for example -1 as cancelRequest
     * uses, and leaves Status alone. A Vector argument binds to the Status-setting overload above
     * instead, because a Vector is not an ArrayList.
     */
    public void updateAuditorRequestStatus(ArrayList<AuditorRequestDO> auditorRequestDOs) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                SQLiteStatement statementHeader = database.compileStatement("update tblAudit set AuditStatus=? WHERE AuditNumber=?");
                for (AuditorRequestDO auditorRequestDO : auditorRequestDOs) {

                    // AuditStatus is bound as decimal text through "" +, so -1 is stored as "-1";
                    // an AuditNumber that matches no row updates nothing.
                    statementHeader.bindString(1, "" + auditorRequestDO.AuditStatus);
                    statementHeader.bindString(2, auditorRequestDO.AuditNumber);
                    statementHeader.executeUpdateDelete();
                }
                statementHeader.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null && database.isOpen())
                    database.close();
            }
        }
    }
}
