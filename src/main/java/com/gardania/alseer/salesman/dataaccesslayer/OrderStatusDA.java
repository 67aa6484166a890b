/*
 * Stores order-status data for sales orders in local SQLite tables and reads it back. Each of the
 * four insertUpdate methods takes a Vector of data objects and writes them row by row with
 * precompiled statements, returning true on success and false if any exception is caught. Three of
 * them check for an existing row by key and then update or insert, while the BAPIRETURN writer
 * deletes an order's rows and then inserts the new set. getOrderStatus rebuilds an order's header
 * status with a list of item statuses joined to their material text, and getAllSyncStatus lists
 * sync records for one journey date. Every method opens the database inside a block synchronized
 * on MyApplication.APP_DB_LOCK and closes it in finally, so callers need no set-up or call order.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.BapireturnsDO;
import com.gardania.alseer.salesman.dataobject.IVbukStatusDO;
import com.gardania.alseer.salesman.dataobject.IVbupStatusDO;
import com.gardania.alseer.salesman.dataobject.OrderStatusDO;
import com.gardania.alseer.salesman.dataobject.StatusInfoDO;
import com.gardania.alseer.salesman.dataobject.SyncStatusDO;

import java.util.Vector;

/**
 * Has no fields, so any instance behaves the same, and concurrent callers are kept apart only by
 * the shared application lock each method takes.
 */
public class OrderStatusDA {

    /**
     * Replaces the stored return messages for one order with the given list. Returns true when the
     * list is null or empty, and in that case leaves the table unchanged.
     */
    public boolean insertUpdateBapireturn(Vector<BapireturnsDO> vecBapireturnsDOs,
            String ordernumber) {
        // Holding the application-wide lock for the whole open, write and close sequence keeps
        // other code that locks the same object from using the database at the same time.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                // Used only to decide whether the delete below is needed; the delete on its own
                // would have the same effect when no rows exist.
                String strSQL = "SELECT Count(*) from tblOrdersStatus_BAPIRETURN WHERE ORDERNUMBER =?";
                SQLiteStatement sqLiteStatementCount = database.compileStatement(strSQL);

                String strSQLInsert = "INSERT INTO tblOrdersStatus_BAPIRETURN(ORDERNUMBER, TYPE, CODE, MESSAGE, LOG_NO, LOG_MSG_NO, MESSAGE_V1, MESSAGE_V2, MESSAGE_V3, MESSAGE_V4) VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement sqlStatement = database.compileStatement(strSQLInsert);

                String updateSQL = "UPDATE tblOrdersStatus_BAPIRETURN SET TYPE = ?, CODE = ?, MESSAGE = ?, LOG_NO = ?, LOG_MSG_NO = ?, MESSAGE_V1 = ?, MESSAGE_V2 = ?, MESSAGE_V3 = ?, MESSAGE_V4 = ? WHERE ORDERNUMBER =?";
                SQLiteStatement sqlUpdateStatement = database.compileStatement(updateSQL);

                String deleteSQL = "delete from  tblOrdersStatus_BAPIRETURN where ORDERNUMBER = ?";
                SQLiteStatement sqlRemoveStatement = database.compileStatement(deleteSQL);
                // A null or empty Vector skips the delete as well, so old messages are kept rather
                // than cleared.
                if (vecBapireturnsDOs != null && vecBapireturnsDOs.size() > 0) {

                    // Existing returns for the order are replaced by the new ones
                    sqLiteStatementCount.bindString(1, ordernumber);
                    // The count and the delete both use the ordernumber argument, not the
                    // Ordernumber field of the items being inserted.
                    if (sqLiteStatementCount.simpleQueryForLong() > 0) {
                        sqlRemoveStatement.bindString(1, ordernumber);
                        sqlRemoveStatement.executeUpdateDelete();
                    }

                    // No transaction wraps the delete and the inserts, so each statement commits
                    // separately and rows written before a failure stay. All ten parameters are
                    // bound again on each pass, so no value from the previous row carries over.
                    for (BapireturnsDO bapireturnsDO : vecBapireturnsDOs) {

                        // On Android, bindString throws IllegalArgumentException for a null value.
                        // The catch below turns any null field into a false result.
                        sqlStatement.bindString(1, bapireturnsDO.Ordernumber);
                        sqlStatement.bindString(2, bapireturnsDO.Type);
                        sqlStatement.bindString(3, bapireturnsDO.Code);
                        sqlStatement.bindString(4, bapireturnsDO.Message);
                        sqlStatement.bindString(5, bapireturnsDO.Log_no);
                        sqlStatement.bindString(6, bapireturnsDO.Log_msg_no);
                        sqlStatement.bindString(7, bapireturnsDO.Message_v1);
                        sqlStatement.bindString(8, bapireturnsDO.Message_v2);
                        sqlStatement.bindString(9, bapireturnsDO.Message_v3);
                        sqlStatement.bindString(10, bapireturnsDO.Message_v4);

                        sqlStatement.executeInsert();

                    }
                }

                // These close calls run only on the success path. The update statement compiled
                // above is closed here without having been executed.
                sqLiteStatementCount.close();
                sqlUpdateStatement.close();
                sqlStatement.close();
                sqlRemoveStatement.close();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on both the success and failure paths, after the return value has been
                // chosen.
                if (database != null) {
                    database.close();
                }
            }

            return true;
        }
    }

    /**
     * Upserts header-level status rows, one per order number. Returns true for a null or empty
     * Vector without touching the table.
     */
    public boolean insertUpdateIVBUKSTATUSs(Vector<IVbukStatusDO> vecIVbukStatusDOs) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                // The existence check keys on ORDERNUMBER alone, so the table is treated as
                // holding one header row per order.
                String strSQL = "SELECT Count(*) from tblOrdersStatus_I_VBUK_STATUS WHERE ORDERNUMBER =?";
                SQLiteStatement sqLiteStatementCount = database.compileStatement(strSQL);

                String strSQLInsert = "INSERT INTO tblOrdersStatus_I_VBUK_STATUS(ORDERNUMBER, VBELN, LFSTK, LFGSK, WBSTK, FKSTK, ABSTK, GBSTK, CMGST) VALUES(?,?,?,?,?,?,?,?,?)";
                SQLiteStatement sqlStatement = database.compileStatement(strSQLInsert);

                String updateSQL = "UPDATE tblOrdersStatus_I_VBUK_STATUS SET VBELN = ?, LFSTK = ?, LFGSK = ?, WBSTK = ?, FKSTK = ?, ABSTK = ?, GBSTK = ?,CMGST = ? WHERE ORDERNUMBER =?";
                SQLiteStatement sqlUpdateStatement = database.compileStatement(updateSQL);


                if (vecIVbukStatusDOs != null && vecIVbukStatusDOs.size() > 0) {

                    for (IVbukStatusDO ivsdo : vecIVbukStatusDOs) {
                        // Each item is counted separately, after earlier items in the same Vector
                        // have been written. For example, if two items share order 100, the first
                        // is inserted and the second finds a count of 1 and overwrites it, so the
                        // last one wins.
                        sqLiteStatementCount.bindString(1, ivsdo.Ordernumber);

                        if (sqLiteStatementCount.simpleQueryForLong() > 0) {
                            // Update parameters follow the SET list, with Cmps written to CMGST in
                            // slot 8 and the order number last in slot 9 for the WHERE clause.
                            sqlUpdateStatement.bindString(1, ivsdo.Vbeln);
                            sqlUpdateStatement.bindString(2, ivsdo.Lfstk);
                            sqlUpdateStatement.bindString(3, ivsdo.Lfgsk);
                            sqlUpdateStatement.bindString(4, ivsdo.Wbstk);
                            sqlUpdateStatement.bindString(5, ivsdo.Fkstk);
                            sqlUpdateStatement.bindString(6, ivsdo.Abstk);
                            sqlUpdateStatement.bindString(7, ivsdo.Gbstk);
                            sqlUpdateStatement.bindString(8, ivsdo.Cmps);
                            sqlUpdateStatement.bindString(9, ivsdo.Ordernumber);

                            sqlUpdateStatement.execute();
                        } else {
                            // Insert parameters follow the column list, with ORDERNUMBER first, so
                            // the positions differ from those of the update.
                            sqlStatement.bindString(1, ivsdo.Ordernumber);
                            sqlStatement.bindString(2, ivsdo.Vbeln);
                            sqlStatement.bindString(3, ivsdo.Lfstk);
                            sqlStatement.bindString(4, ivsdo.Lfgsk);
                            sqlStatement.bindString(5, ivsdo.Wbstk);
                            sqlStatement.bindString(6, ivsdo.Fkstk);
                            sqlStatement.bindString(7, ivsdo.Abstk);
                            sqlStatement.bindString(8, ivsdo.Gbstk);
                            sqlStatement.bindString(9, ivsdo.Cmps);

                            sqlStatement.executeInsert();
                        }


                    }
                }

                // As in the other writers, these closes are skipped if an exception is thrown, and
                // only the database is closed in finally.
                sqLiteStatementCount.close();
                sqlUpdateStatement.close();
                sqlStatement.close();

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
     * Upserts item-level status rows keyed by the order number together with the item position.
     * Returns true for a null or empty Vector.
     */
    public boolean insertUpdateIVBUPSTATUSs(Vector<IVbupStatusDO> vecIVbupStatusDOs) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                // Both key parts must match. For example, order 100 item 10 and order 100 item 20
                // are separate rows, and a second item 10 in the Vector updates the first.
                String strSQL = "SELECT Count(*) from tblOrdersStatus_I_VBUP_STATUS WHERE ORDERNUMBER =? AND POSNR =?";
                SQLiteStatement sqLiteStatementCount = database.compileStatement(strSQL);

                String strSQLInsert = "INSERT INTO tblOrdersStatus_I_VBUP_STATUS(ORDERNUMBER, VBELN, POSNR, RFGSA, LFSTA, LFGSA, WBSTA, FKSTA, ABSTA,GBSTA) VALUES(?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement sqlStatement = database.compileStatement(strSQLInsert);

                String updateSQL = "UPDATE tblOrdersStatus_I_VBUP_STATUS SET VBELN = ?, RFGSA = ?, LFSTA = ?, LFGSA = ?, WBSTA = ?, FKSTA = ?, ABSTA = ?,GBSTA = ? WHERE ORDERNUMBER =? AND POSNR =?";
                SQLiteStatement sqlUpdateStatement = database.compileStatement(updateSQL);

                if (vecIVbupStatusDOs != null && vecIVbupStatusDOs.size() > 0) {

                    for (IVbupStatusDO ivbupStatusDO : vecIVbupStatusDOs) {
                        // Both count parameters are bound again for each item, replacing the
                        // previous item's key.
                        sqLiteStatementCount.bindString(1, ivbupStatusDO.Ordernumber);
                        sqLiteStatementCount.bindString(2, ivbupStatusDO.Posnr);

                        if (sqLiteStatementCount.simpleQueryForLong() > 0) {
                            // In the update, VBELN comes first and the two WHERE keys take the
                            // last slots, 9 for ORDERNUMBER and 10 for POSNR. POSNR itself is
                            // never changed.
                            sqlUpdateStatement.bindString(1, ivbupStatusDO.Vbeln);
                            sqlUpdateStatement.bindString(2, ivbupStatusDO.Rfgsa);
                            sqlUpdateStatement.bindString(3, ivbupStatusDO.Lfsta);
                            sqlUpdateStatement.bindString(4, ivbupStatusDO.Lfgsa);
                            sqlUpdateStatement.bindString(5, ivbupStatusDO.Wbsta);
                            sqlUpdateStatement.bindString(6, ivbupStatusDO.Fksta);
                            sqlUpdateStatement.bindString(7, ivbupStatusDO.Absta);
                            sqlUpdateStatement.bindString(8, ivbupStatusDO.Gbsta);
                            sqlUpdateStatement.bindString(9, ivbupStatusDO.Ordernumber);
                            sqlUpdateStatement.bindString(10, ivbupStatusDO.Posnr);

                            sqlUpdateStatement.execute();
                        } else {
                            // In the insert, POSNR sits in slot 3 between VBELN and RFGSA,
                            // following the column list above.
                            sqlStatement.bindString(1, ivbupStatusDO.Ordernumber);
                            sqlStatement.bindString(2, ivbupStatusDO.Vbeln);
                            sqlStatement.bindString(3, ivbupStatusDO.Posnr);
                            sqlStatement.bindString(4, ivbupStatusDO.Rfgsa);
                            sqlStatement.bindString(5, ivbupStatusDO.Lfsta);
                            sqlStatement.bindString(6, ivbupStatusDO.Lfgsa);
                            sqlStatement.bindString(7, ivbupStatusDO.Wbsta);
                            sqlStatement.bindString(8, ivbupStatusDO.Fksta);
                            sqlStatement.bindString(9, ivbupStatusDO.Absta);
                            sqlStatement.bindString(10, ivbupStatusDO.Gbsta);

                            sqlStatement.executeInsert();
                        }

                    }
                }

                sqLiteStatementCount.close();
                sqlUpdateStatement.close();
                sqlStatement.close();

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
     * Upserts sales-order line details keyed by order number and material. Returns true for a null
     * or empty Vector.
     */
    public boolean insertUpdateStatusinfos(Vector<StatusInfoDO> vecStatusInfoDOs) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                // ITM_NUMBER is not part of the key. For example, two lines of order 100 with the
                // same material but item numbers 10 and 20 collapse into one row holding the later
                // line's values.
                String strSQL = "SELECT Count(*) from tblSalesOrderQuantity_STATUSINFO WHERE ORDERNUMBER =? AND MATERIAL =?";
                SQLiteStatement sqLiteStatementCount = database.compileStatement(strSQL);

                // Names 39 columns with 39 placeholders, and MATERIAL sits 10th, after ITM_NUMBER.
                String strSQLInsert = "INSERT INTO tblSalesOrderQuantity_STATUSINFO(ORDERNUMBER," +
                        " DOC_NUMBER," +
                        " DOC_DATE," +
                        " PURCH_NO," +
                        " PRC_STAT_H," +
                        " DLV_STAT_H," +
                        " REQ_DATE_H," +
                        " DLV_BLOCK," +
                        " ITM_NUMBER," +
                        "MATERIAL," +
                        "SHORT_TEXT," +
                        "REQ_DATE," +
                        "REQ_QTY," +
                        "CUM_CF_QTY," +
                        "SALES_UNIT," +
                        "NET_VALUE," +
                        "CURRENCY," +
                        "NET_PRICE," +
                        "COND_P_UNT," +
                        "COND_UNIT," +
                        "DLV_STAT_I," +
                        "DELIV_NUMB," +
                        "DELIV_ITEM," +
                        "DELIV_DATE," +
                        "DLV_QTY," +
                        "REF_QTY," +
                        "S_UNIT_ISO," +
                        "CD_UNT_ISO," +
                        "CURR_ISO," +
                        "MATERIAL_EXTERNAL," +
                        "MATERIAL_GUID," +
                        "MATERIAL_VERSION," +
                        "PO_ITM_NO," +
                        "CREATION_DATE," +
                        "CREATION_TIME," +
                        "S_UNIT_DLV," +
                        "DLV_UNIT_ISO," +
                        "REA_FOR_RE," +
                        "PURCH_NO_C) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                SQLiteStatement sqlStatement = database.compileStatement(strSQLInsert);

                // The SET list leaves out the two key columns, giving 37 placeholders, so
                // ORDERNUMBER and MATERIAL fill slots 38 and 39 in the WHERE clause.
                String updateSQL = "UPDATE tblSalesOrderQuantity_STATUSINFO SET DOC_NUMBER = ?," +
                        " DOC_DATE = ?," +
                        " PURCH_NO = ?," +
                        " PRC_STAT_H = ?," +
                        " DLV_STAT_H = ?," +
                        " REQ_DATE_H = ?," +
                        " DLV_BLOCK = ?," +
                        " ITM_NUMBER = ?," +
                        "SHORT_TEXT = ?," +
                        "REQ_DATE = ?," +
                        "REQ_QTY = ?," +
                        "CUM_CF_QTY = ?," +
                        "SALES_UNIT = ?," +
                        "NET_VALUE = ?," +
                        "CURRENCY = ?," +
                        "NET_PRICE = ?," +
                        "COND_P_UNT = ?," +
                        "COND_UNIT = ?," +
                        "DLV_STAT_I = ?," +
                        "DELIV_NUMB = ?," +
                        "DELIV_ITEM = ?," +
                        "DELIV_DATE = ?," +
                        "DLV_QTY = ?," +
                        "REF_QTY = ?," +
                        "S_UNIT_ISO = ?," +
                        "CD_UNT_ISO = ?," +
                        "CURR_ISO = ?," +
                        "MATERIAL_EXTERNAL = ?," +
                        "MATERIAL_GUID = ?," +
                        "MATERIAL_VERSION = ?," +
                        "PO_ITM_NO = ?," +
                        "CREATION_DATE = ?," +
                        "CREATION_TIME = ?," +
                        "S_UNIT_DLV = ?," +
                        "DLV_UNIT_ISO = ?," +
                        "REA_FOR_RE = ?," +
                        "PURCH_NO_C = ? WHERE ORDERNUMBER =? AND MATERIAL =?";
                SQLiteStatement sqlUpdateStatement = database.compileStatement(updateSQL);

                if (vecStatusInfoDOs != null && vecStatusInfoDOs.size() > 0) {

                    for (StatusInfoDO sido : vecStatusInfoDOs) {
                        sqLiteStatementCount.bindString(1, sido.ORDERNUMBER);
                        sqLiteStatementCount.bindString(2, sido.MATERIAL);

                        if (sqLiteStatementCount.simpleQueryForLong() > 0) {

                            // The keys are bound before the SET values. Order does not matter
                            // because each bindString call names its slot explicitly.
                            sqlUpdateStatement.bindString(38, sido.ORDERNUMBER);
                            sqlUpdateStatement.bindString(39, sido.MATERIAL);
                            sqlUpdateStatement.bindString(1, sido.DOC_NUMBER);
                            sqlUpdateStatement.bindString(2, sido.DOC_DATE);
                            sqlUpdateStatement.bindString(3, sido.PURCH_NO);
                            sqlUpdateStatement.bindString(4, sido.PRC_STAT_H);
                            sqlUpdateStatement.bindString(5, sido.DLV_STAT_H);
                            sqlUpdateStatement.bindString(6, sido.REQ_DATE_H);
                            sqlUpdateStatement.bindString(7, sido.DLV_BLOCK);
                            sqlUpdateStatement.bindString(8, sido.ITM_NUMBER);
                            sqlUpdateStatement.bindString(9, sido.SHORT_TEXT);
                            sqlUpdateStatement.bindString(10, sido.REQ_DATE);
                            sqlUpdateStatement.bindString(11, sido.REQ_QTY);
                            sqlUpdateStatement.bindString(12, sido.CUM_CF_QTY);
                            sqlUpdateStatement.bindString(13, sido.SALES_UNIT);
                            sqlUpdateStatement.bindString(14, sido.NET_VALUE);
                            sqlUpdateStatement.bindString(15, sido.CURRENCY);
                            sqlUpdateStatement.bindString(16, sido.NET_PRICE);
                            sqlUpdateStatement.bindString(17, sido.COND_P_UNT);
                            sqlUpdateStatement.bindString(18, sido.COND_UNIT);
                            sqlUpdateStatement.bindString(19, sido.DLV_STAT_I);
                            sqlUpdateStatement.bindString(20, sido.DELIV_NUMB);
                            sqlUpdateStatement.bindString(21, sido.DELIV_ITEM);
                            sqlUpdateStatement.bindString(22, sido.DELIV_DATE);
                            sqlUpdateStatement.bindString(23, sido.DLV_QTY);
                            sqlUpdateStatement.bindString(24, sido.REF_QTY);
                            sqlUpdateStatement.bindString(25, sido.S_UNIT_ISO);
                            sqlUpdateStatement.bindString(26, sido.CD_UNT_ISO);
                            sqlUpdateStatement.bindString(27, sido.CURR_ISO);
                            sqlUpdateStatement.bindString(28, sido.MATERIAL_EXTERNAL);
                            sqlUpdateStatement.bindString(29, sido.MATERIAL_GUID);
                            sqlUpdateStatement.bindString(30, sido.MATERIAL_VERSION);
                            sqlUpdateStatement.bindString(31, sido.PO_ITM_NO);
                            sqlUpdateStatement.bindString(32, sido.CREATION_DATE);
                            sqlUpdateStatement.bindString(33, sido.CREATION_TIME);
                            sqlUpdateStatement.bindString(34, sido.S_UNIT_DLV);
                            sqlUpdateStatement.bindString(35, sido.DLV_UNIT_ISO);
                            sqlUpdateStatement.bindString(36, sido.REA_FOR_RE);
                            sqlUpdateStatement.bindString(37, sido.PURCH_NO_C);

                            sqlUpdateStatement.execute();
                        } else {
                            // Insert slots follow the column list, so MATERIAL goes in slot 10
                            // here while it has no SET slot in the update.
                            sqlStatement.bindString(1, sido.ORDERNUMBER);
                            sqlStatement.bindString(2, sido.DOC_NUMBER);
                            sqlStatement.bindString(3, sido.DOC_DATE);
                            sqlStatement.bindString(4, sido.PURCH_NO);
                            sqlStatement.bindString(5, sido.PRC_STAT_H);
                            sqlStatement.bindString(6, sido.DLV_STAT_H);
                            sqlStatement.bindString(7, sido.REQ_DATE_H);
                            sqlStatement.bindString(8, sido.DLV_BLOCK);
                            sqlStatement.bindString(9, sido.ITM_NUMBER);
                            sqlStatement.bindString(10, sido.MATERIAL);
                            sqlStatement.bindString(11, sido.SHORT_TEXT);
                            sqlStatement.bindString(12, sido.REQ_DATE);
                            sqlStatement.bindString(13, sido.REQ_QTY);
                            sqlStatement.bindString(14, sido.CUM_CF_QTY);
                            sqlStatement.bindString(15, sido.SALES_UNIT);
                            sqlStatement.bindString(16, sido.NET_VALUE);
                            sqlStatement.bindString(17, sido.CURRENCY);
                            sqlStatement.bindString(18, sido.NET_PRICE);
                            sqlStatement.bindString(19, sido.COND_P_UNT);
                            sqlStatement.bindString(20, sido.COND_UNIT);
                            sqlStatement.bindString(21, sido.DLV_STAT_I);
                            sqlStatement.bindString(22, sido.DELIV_NUMB);
                            sqlStatement.bindString(23, sido.DELIV_ITEM);
                            sqlStatement.bindString(24, sido.DELIV_DATE);
                            sqlStatement.bindString(25, sido.DLV_QTY);
                            sqlStatement.bindString(26, sido.REF_QTY);
                            sqlStatement.bindString(27, sido.S_UNIT_ISO);
                            sqlStatement.bindString(28, sido.CD_UNT_ISO);
                            sqlStatement.bindString(29, sido.CURR_ISO);
                            sqlStatement.bindString(30, sido.MATERIAL_EXTERNAL);
                            sqlStatement.bindString(31, sido.MATERIAL_GUID);
                            sqlStatement.bindString(32, sido.MATERIAL_VERSION);
                            sqlStatement.bindString(33, sido.PO_ITM_NO);
                            sqlStatement.bindString(34, sido.CREATION_DATE);
                            sqlStatement.bindString(35, sido.CREATION_TIME);
                            sqlStatement.bindString(36, sido.S_UNIT_DLV);
                            sqlStatement.bindString(37, sido.DLV_UNIT_ISO);
                            sqlStatement.bindString(38, sido.REA_FOR_RE);
                            sqlStatement.bindString(39, sido.PURCH_NO_C);

                            sqlStatement.executeInsert();
                        }

                    }
                }

                // Reached only when every row has been written; the catch below skips these
                // closes.
                sqLiteStatementCount.close();
                sqlUpdateStatement.close();
                sqlStatement.close();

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
     * Returns null when the order has no header row in tblOrdersStatus_I_VBUK_STATUS. Otherwise it
     * returns the header with its joined item list, which may be empty.
     */
    public OrderStatusDO getOrderStatus(String ordernumber) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            // Stays null unless the header query returns a row, and null is the value returned
            // when no header is found.
            OrderStatusDO orderStatusDO = null;
            Cursor cursor = null;
            // Created before the queries so that a header with no matching items gets an empty
            // list rather than null.
            Vector<IVbupStatusDO> vecIVbupStatusDOs = new Vector<IVbupStatusDO>();
            try {
                database = DatabaseHelper.openDataBase();

                String sql = "SELECT ORDERNUMBER,VBELN,LFSTK,LFGSK,WBSTK,FKSTK,ABSTK,GBSTK,CMGST FROM tblOrdersStatus_I_VBUK_STATUS WHERE ORDERNUMBER = ?";

                cursor = database.rawQuery(sql, new String[]{ordernumber});

                // Only the first matching row is read. Any other header rows for the same order
                // are ignored.
                if (cursor.moveToFirst()) {
                    orderStatusDO = new OrderStatusDO();
                    orderStatusDO.Ordernumber = cursor.getString(0);
                    orderStatusDO.Vbeln = cursor.getString(1);
                    orderStatusDO.Lfstk = cursor.getString(2);
                    orderStatusDO.Lfgsk = cursor.getString(3);
                    orderStatusDO.Wbstk = cursor.getString(4);
                    orderStatusDO.Fkstk = cursor.getString(5);
                    orderStatusDO.Abstk = cursor.getString(6);
                    orderStatusDO.Gbstk = cursor.getString(7);
                    orderStatusDO.Cmps = cursor.getString(8);
                }

                // The cursor is closed here because the same variable is reused for the item query
                // below.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // Items are matched to line details by order number and by ITM_NUMBER equal to
                // POSNR, and SHORT_TEXT becomes the item name. A status row with no matching line
                // detail is left out, and DISTINCT drops rows that come back identical.
                sql = "SELECT DISTINCT TBUP.ORDERNUMBER,TBUP.RFGSA,TBUP.LFSTA,TBUP.LFGSA,TBUP.WBSTA,TBUP.FKSTA,TBUP.ABSTA,TBUP.GBSTA,TSI.MATERIAL,TSI.SHORT_TEXT FROM tblOrdersStatus_I_VBUP_STATUS TBUP INNER JOIN tblSalesOrderQuantity_STATUSINFO TSI ON TSI.ORDERNUMBER = TBUP.ORDERNUMBER AND TSI.ITM_NUMBER = TBUP.POSNR WHERE TBUP.ORDERNUMBER = ? AND TSI.ORDERNUMBER = ?";

                // Both placeholders receive the same order number, one for each table's filter.
                cursor = database.rawQuery(sql, new String[]{ordernumber, ordernumber});

                // With no joined rows, the list stays empty and this cursor is closed in finally
                // instead.
                if (cursor.moveToFirst()) {

                    do {

                        IVbupStatusDO ivbupStatusDO = new IVbupStatusDO();
                        ivbupStatusDO.Ordernumber = cursor.getString(0);
                        ivbupStatusDO.Rfgsa = cursor.getString(1);
                        ivbupStatusDO.Lfsta = cursor.getString(2);
                        ivbupStatusDO.Lfgsa = cursor.getString(3);
                        ivbupStatusDO.Wbsta = cursor.getString(4);
                        ivbupStatusDO.Fksta = cursor.getString(5);
                        ivbupStatusDO.Absta = cursor.getString(6);
                        ivbupStatusDO.Gbsta = cursor.getString(7);
                        ivbupStatusDO.Material = cursor.getString(8);
                        ivbupStatusDO.ItemName = cursor.getString(9);

                        vecIVbupStatusDOs.add(ivbupStatusDO);
                    }
                    while (cursor.moveToNext());

                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }

                }


                // Items are attached only to an existing header. With no header, the items read
                // above are discarded and null is returned.
                if (orderStatusDO != null) {
                    orderStatusDO.vecIVbupStatusDOs = vecIVbupStatusDOs;
                }


            } catch (Exception e) {
                // The error is printed and swallowed. Whatever was built before the failure is
                // returned, which may be null or a header whose item list has not been attached.
                e.printStackTrace();
            } finally {
                // Closes the item cursor when the loop did not, and also any cursor left open by
                // an exception.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (database != null) {
                    database.close();
                }
            }


            // Returned after the lock is released and the database is closed in finally.
            return orderStatusDO;
        }
    }

    /**
     * Returns every sync record for the given journey date. The Vector is empty, not null, when
     * nothing matches or a query fails.
     */
    public Vector<SyncStatusDO> getAllSyncStatus(String journeyDate) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Vector<SyncStatusDO> vecSyncStatusDOs = new Vector<SyncStatusDO>();
            String strSql = "";

            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                // SELECT * is read by position 0 to 4, so the mapping depends on the table's
                // column order putting UUid, siteId, journeyDate, syncStatus and actionName first.
                strSql = "SELECT * FROM tblSyncStatus WHERE journeyDate = ?";
                cursor = database.rawQuery(strSql, new String[]{journeyDate});

                if (cursor.moveToFirst()) {

                    do {

                        SyncStatusDO syncStatusDO = new SyncStatusDO();
                        syncStatusDO.UUid = cursor.getString(0);
                        syncStatusDO.siteId = cursor.getString(1);
                        syncStatusDO.journeyDate = cursor.getString(2);
                        syncStatusDO.syncStatus = cursor.getString(3);
                        syncStatusDO.actionName = cursor.getString(4);

                        vecSyncStatusDOs.add(syncStatusDO);
                    }
                    while (cursor.moveToNext());

                    // Closed here once every row is read, and the finally block then finds it
                    // already closed.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }

                }
            } catch (Exception e) {
                // Failures are swallowed, and the records gathered before the error are still
                // returned.
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                if (database != null) {
                    database.close();
                }
            }
            // The Vector is created before the query, so the caller never receives null.
            return vecSyncStatusDOs;
        }
    }
}
