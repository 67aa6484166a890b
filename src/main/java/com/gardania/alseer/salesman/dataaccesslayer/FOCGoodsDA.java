/*
 * Writes parsed FOCGoodsDO records into several SQLite tables. Each method compiles its own pair
 * of statements, loops once over the list, and closes the statements before it returns. The column
 * set differs per table. Two methods choose their table at run time by comparing a table_type code
 * with FOCGoodsDO scope getters; the others each write one table whose name is a literal. Every
 * method runs entirely under MyApplication.APP_DB_LOCK and opens its database through
 * DatabaseHelper. No method starts a transaction, so each executed statement takes effect on its
 * own as the loop goes.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.FOCGoodsDO;

import java.util.ArrayList;

/**
 * Data-access class for the FOC goods tables. Each public method upserts a list of FOCGoodsDO rows
 * keyed by FOCGoodsId. It tries an UPDATE first and falls back to an INSERT when the UPDATE does
 * not touch exactly one row. Each returns false when a row or the statements failed.
 */
public class FOCGoodsDA {

    /**
     * Writes only the key and the two modification stamps into tblFOCGoods; every other field of
     * each record is ignored by this method. An empty list still compiles and closes both
     * statements and returns true. A null list throws at the for-each inside the inner try, so the
     * statements are closed and the method returns false.
     */
    public boolean insertFOCGoods(ArrayList<FOCGoodsDO> foc_goods_list) {

        // The lock covers opening the database, compiling, the whole loop and closing. Any other
        // code synchronized on the same object waits until every record of this list has gone
        // through, so a long list holds it for all of its statements.
        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                // The handle is used only to compile statements and is not closed by this method;
                // only the statements are released at the end.
                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                String insertQuery = "INSERT INTO tblFOCGoods (FOCGoodsId ,ModifiedDate ,ModifiedTime ) VALUES (?,?,?)";
                // Compiling once before the loop lets every record reuse the same prepared
                // statement, with only the bound values changing per pass.
                insertStmt = database.compileStatement(insertQuery);

                // The key is the last placeholder here (index 3) but the first in the INSERT
                // (index 1), so the two bind sequences below use different indexes for the same
                // fields.
                String updateQuery = "UPDATE tblFOCGoods SET ModifiedDate =?, ModifiedTime =? WHERE FOCGoodsId =?";
                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    // All three placeholders are rebound on every pass, so no value from the
                    // previous record is carried into this one. bindString rejects a null value
                    // with IllegalArgumentException, so a record with a null stamp or key ends the
                    // call at that record with false.
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.FOCGoodsId);

                    // executeUpdateDelete returns how many rows the WHERE clause matched and
                    // changed. Example with an empty table and a list holding ids A then A: the
                    // first A updates 0 rows and is inserted; the second A updates 1 row and skips
                    // the insert. The table ends with one A row that carries the second record's
                    // stamps.
                    int result = updateStmt.executeUpdateDelete();

                    // Any count other than one takes the insert path. Zero means no row has this
                    // id yet. Two or more means the UPDATE has already rewritten every such row,
                    // and one more row with the same id is then added.
                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        // The rowid returned by executeInsert is discarded, so the outcome for
                        // this record is judged only by whether an exception is raised.
                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    // Both statements are closed whether or not the loop ends normally.
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                // Every failure ends here and returns false. Rows written before the failing one
                // stay written.
                ex.printStackTrace();
                return false;
            }
            // Reached only after every record has gone through its update, and its insert where
            // one was needed, without an exception.
            return true;

        }

    }

    /**
     * Writes full condition rows into one of five tables chosen by table_type. Each record binds
     * twenty values: the key, the two stamps and seventeen data fields. KNRPOS is among them here,
     * although it is not part of the insertFOCGoods_KONDN_KOTN layout.
     */
    public boolean insertFOCGoods_KONDNS_KOTN(ArrayList<FOCGoodsDO> foc_goods_list, int table_type) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                // A table name cannot be bound as a ? parameter, so the chosen name is
                // concatenated into both SQL strings; only the five literals below can be assigned
                // to it. When table_type matches none of the scope getters, no name is set,
                // compileStatement rejects the resulting SQL, and the method returns false before
                // writing anything.
                String table_name = "";

                // The scope values are compared in this order and the first match wins. Only one
                // table per call is touched, so the same list must be passed again with another
                // code to reach another table.
                if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN950()) {
                    table_name = "tblFOCGoods_KONDNS_KOTN950";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN960()) {
                    table_name = "tblFOCGoods_KONDNS_KOTN960";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN961()) {
                    table_name = "tblFOCGoods_KONDNS_KOTN961";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN962()) {
                    table_name = "tblFOCGoods_KONDNS_KOTN962";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDNS_KOTN963()) {
                    table_name = "tblFOCGoods_KONDNS_KOTN963";
                }

                // Twenty columns and twenty placeholders. This order fixes the insert bind
                // indexes, with FOCGoodsId at 1 and BBYRQMAX at 20.
                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KNUMH,KNRPOS,KNRMM,KNRNM,KNRME,KNRZM,KNREZ,KNRMAT,KNRRR,KNRDD,LSTANR,BBYPER,BBYVAL,BBYCUR,BBYRQMIN,BBYRQMAX) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Nineteen SET columns follow the insert order without the key, and the key comes
                // last at index 20. Each data field's update index is therefore one less than its
                // insert index; for example, MANDT is 3 here and 4 in the insert.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KNUMH=?,KNRPOS=?,KNRMM=?,KNRNM=?,KNRME=?,KNRZM=?,KNREZ=?,KNRMAT=?,KNRRR=?,KNRDD=?,LSTANR=?,BBYPER=?,BBYVAL=?,BBYCUR=?,BBYRQMIN=?,BBYRQMAX=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    // If any of these twenty fields is null, bindString throws at that record.
                    // Rows already written for earlier records stay in the table, and the call
                    // returns false.
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KNUMH);

                    updateStmt.bindString(5, foc_goods.KNRPOS);

                    updateStmt.bindString(6, foc_goods.KNRMM);

                    updateStmt.bindString(7, foc_goods.KNRNM);

                    updateStmt.bindString(8, foc_goods.KNRME);

                    updateStmt.bindString(9, foc_goods.KNRZM);

                    updateStmt.bindString(10, foc_goods.KNREZ);

                    updateStmt.bindString(11, foc_goods.KNRMAT);

                    updateStmt.bindString(12, foc_goods.KNRRR);

                    updateStmt.bindString(13, foc_goods.KNRDD);

                    updateStmt.bindString(14, foc_goods.LSTANR);

                    updateStmt.bindString(15, foc_goods.BBYPER);

                    updateStmt.bindString(16, foc_goods.BBYVAL);

                    updateStmt.bindString(17, foc_goods.BBYCUR);

                    updateStmt.bindString(18, foc_goods.BBYRQMIN);

                    updateStmt.bindString(19, foc_goods.BBYRQMAX);

                    updateStmt.bindString(20, foc_goods.FOCGoodsId);

                    // The count only says whether this id already exists in the chosen table. Rows
                    // in the other four tables are never looked at, so the same id can be present
                    // in several of them.
                    int result = updateStmt.executeUpdateDelete();

                    // Reached for an id with no single matching row. All twenty columns are
                    // written from the same record, so a newly inserted row holds the same values
                    // an update would have set.
                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KNUMH);

                        insertStmt.bindString(6, foc_goods.KNRPOS);

                        insertStmt.bindString(7, foc_goods.KNRMM);

                        insertStmt.bindString(8, foc_goods.KNRNM);

                        insertStmt.bindString(9, foc_goods.KNRME);

                        insertStmt.bindString(10, foc_goods.KNRZM);

                        insertStmt.bindString(11, foc_goods.KNREZ);

                        insertStmt.bindString(12, foc_goods.KNRMAT);

                        insertStmt.bindString(13, foc_goods.KNRRR);

                        insertStmt.bindString(14, foc_goods.KNRDD);

                        insertStmt.bindString(15, foc_goods.LSTANR);

                        insertStmt.bindString(16, foc_goods.BBYPER);

                        insertStmt.bindString(17, foc_goods.BBYVAL);

                        insertStmt.bindString(18, foc_goods.BBYCUR);

                        insertStmt.bindString(19, foc_goods.BBYRQMIN);

                        insertStmt.bindString(20, foc_goods.BBYRQMAX);

                        // A failure here is not handled per record. It leaves the loop, runs the
                        // finally block and reaches the catch, so the records after this one are
                        // never written.
                        insertStmt.executeInsert();
                    }

                }
                } finally {
                    // Only the two compiled statements are released; the database handle obtained
                    // above is left as it is.
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            // True means that each record landed in the one table picked by table_type, either by
            // update or by insert.
            return true;

        }

    }

    /**
     * Same upsert as insertFOCGoods_KONDNS_KOTN, but for four KONDN tables (960 to 963, with no
     * 950 case) and a wider row of thirty-nine bound values. KNRPOS is not part of this layout.
     */
    public boolean insertFOCGoods_KONDN_KOTN(ArrayList<FOCGoodsDO> foc_goods_list, int table_type) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                // Stays unset until one of the four comparisons matches. Any other code leaves no
                // table name, the SQL fails to compile, and false is returned with nothing
                // written.
                String table_name = "";

                if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN960()) {
                    table_name = "tblFOCGoods_KONDN_KOTN960";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN961()) {
                    table_name = "tblFOCGoods_KONDN_KOTN961";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN962()) {
                    table_name = "tblFOCGoods_KONDN_KOTN962";
                } else if (table_type == FOCGoodsDO.get_PARSING_SCOPE_FOC_GOODS_KONDN_KOTN963()) {
                    table_name = "tblFOCGoods_KONDN_KOTN963";
                }

                // Thirty-nine columns and placeholders. A column change must be made here, in the
                // placeholder count, in the update SET list and in both bind sequences together.
                // Otherwise values land in the wrong columns, or bindString throws for an index
                // beyond the statement's parameter count.
                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KNUMH,KNRMM,KNRNM,KNRME,KNRZM,KNREZ,KNRMAT,KNRRR,KNRDD,KNR_PI,KNR_AG,KNR_SQ,KNR_AK,KVEWE,KOTABNR,KAPPL,KSCHL,VAKEY,LSTANR,BBYNR,BBYTYPE,BBYPER,BBYVAL,BBYCUR,BBYREQNR,BBYRQMIN,BBYRQMAX,BBYCUSCARD,BBYSCALETYPE,GRPNR,BGINT,KPEIN,KMEIN,MQUAN,VRKME) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Thirty-eight SET columns, then the key at index 39. For example, VRKME is bound
                // at 38 in this statement and at 39 in the insert.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KNUMH=?,KNRMM=?,KNRNM=?,KNRME=?,KNRZM=?,KNREZ=?,KNRMAT=?,KNRRR=?,KNRDD=?,KNR_PI=?,KNR_AG=?,KNR_SQ=?,KNR_AK=?,KVEWE=?,KOTABNR=?,KAPPL=?,KSCHL=?,VAKEY=?,LSTANR=?,BBYNR=?,BBYTYPE=?,BBYPER=?,BBYVAL=?,BBYCUR=?,BBYREQNR=?,BBYRQMIN=?,BBYRQMAX=?,BBYCUSCARD=?,BBYSCALETYPE=?,GRPNR=?,BGINT=?,KPEIN=?,KMEIN=?,MQUAN=?,VRKME=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    // The binds below must follow the SET list exactly, because SQLite pairs each
                    // value with a column only by its index.
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KNUMH);

                    updateStmt.bindString(5, foc_goods.KNRMM);

                    updateStmt.bindString(6, foc_goods.KNRNM);

                    updateStmt.bindString(7, foc_goods.KNRME);

                    updateStmt.bindString(8, foc_goods.KNRZM);

                    updateStmt.bindString(9, foc_goods.KNREZ);

                    updateStmt.bindString(10, foc_goods.KNRMAT);

                    updateStmt.bindString(11, foc_goods.KNRRR);

                    updateStmt.bindString(12, foc_goods.KNRDD);

                    updateStmt.bindString(13, foc_goods.KNR_PI);

                    updateStmt.bindString(14, foc_goods.KNR_AG);

                    updateStmt.bindString(15, foc_goods.KNR_SQ);

                    updateStmt.bindString(16, foc_goods.KNR_AK);

                    updateStmt.bindString(17, foc_goods.KVEWE);

                    updateStmt.bindString(18, foc_goods.KOTABNR);

                    updateStmt.bindString(19, foc_goods.KAPPL);

                    updateStmt.bindString(20, foc_goods.KSCHL);

                    updateStmt.bindString(21, foc_goods.VAKEY);

                    updateStmt.bindString(22, foc_goods.LSTANR);

                    updateStmt.bindString(23, foc_goods.BBYNR);

                    updateStmt.bindString(24, foc_goods.BBYTYPE);

                    updateStmt.bindString(25, foc_goods.BBYPER);

                    updateStmt.bindString(26, foc_goods.BBYVAL);

                    updateStmt.bindString(27, foc_goods.BBYCUR);

                    updateStmt.bindString(28, foc_goods.BBYREQNR);

                    updateStmt.bindString(29, foc_goods.BBYRQMIN);

                    updateStmt.bindString(30, foc_goods.BBYRQMAX);

                    updateStmt.bindString(31, foc_goods.BBYCUSCARD);

                    updateStmt.bindString(32, foc_goods.BBYSCALETYPE);

                    updateStmt.bindString(33, foc_goods.GRPNR);

                    updateStmt.bindString(34, foc_goods.BGINT);

                    updateStmt.bindString(35, foc_goods.KPEIN);

                    updateStmt.bindString(36, foc_goods.KMEIN);

                    updateStmt.bindString(37, foc_goods.MQUAN);

                    updateStmt.bindString(38, foc_goods.VRKME);

                    updateStmt.bindString(39, foc_goods.FOCGoodsId);

                    // One matched row means the record already exists in the chosen KONDN table
                    // and its thirty-eight data columns have just been overwritten. Any other
                    // count falls through to the insert.
                    int result = updateStmt.executeUpdateDelete();

                    if (result != 1) {
                        // The key goes first here to match the column list of insertQuery, and
                        // every later field shifts up by one from its update index.
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KNUMH);

                        insertStmt.bindString(6, foc_goods.KNRMM);

                        insertStmt.bindString(7, foc_goods.KNRNM);

                        insertStmt.bindString(8, foc_goods.KNRME);

                        insertStmt.bindString(9, foc_goods.KNRZM);

                        insertStmt.bindString(10, foc_goods.KNREZ);

                        insertStmt.bindString(11, foc_goods.KNRMAT);

                        insertStmt.bindString(12, foc_goods.KNRRR);

                        insertStmt.bindString(13, foc_goods.KNRDD);

                        insertStmt.bindString(14, foc_goods.KNR_PI);

                        insertStmt.bindString(15, foc_goods.KNR_AG);

                        insertStmt.bindString(16, foc_goods.KNR_SQ);

                        insertStmt.bindString(17, foc_goods.KNR_AK);

                        insertStmt.bindString(18, foc_goods.KVEWE);

                        insertStmt.bindString(19, foc_goods.KOTABNR);

                        insertStmt.bindString(20, foc_goods.KAPPL);

                        insertStmt.bindString(21, foc_goods.KSCHL);

                        insertStmt.bindString(22, foc_goods.VAKEY);

                        insertStmt.bindString(23, foc_goods.LSTANR);

                        insertStmt.bindString(24, foc_goods.BBYNR);

                        insertStmt.bindString(25, foc_goods.BBYTYPE);

                        insertStmt.bindString(26, foc_goods.BBYPER);

                        insertStmt.bindString(27, foc_goods.BBYVAL);

                        insertStmt.bindString(28, foc_goods.BBYCUR);

                        insertStmt.bindString(29, foc_goods.BBYREQNR);

                        insertStmt.bindString(30, foc_goods.BBYRQMIN);

                        insertStmt.bindString(31, foc_goods.BBYRQMAX);

                        insertStmt.bindString(32, foc_goods.BBYCUSCARD);

                        insertStmt.bindString(33, foc_goods.BBYSCALETYPE);

                        insertStmt.bindString(34, foc_goods.GRPNR);

                        insertStmt.bindString(35, foc_goods.BGINT);

                        insertStmt.bindString(36, foc_goods.KPEIN);

                        insertStmt.bindString(37, foc_goods.KMEIN);

                        insertStmt.bindString(38, foc_goods.MQUAN);

                        insertStmt.bindString(39, foc_goods.VRKME);

                        // As in the other methods, the returned rowid is not used, and a failing
                        // insert ends the whole call with false.
                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;

        }

    }

    /**
     * Writes into the fixed tblFOCGoods_KOTN950 table. Each record binds eleven values: the key,
     * the two stamps and eight fields from MANDT to KNUMH. No table_type parameter is needed
     * because the table name is a literal.
     */
    public boolean insertFOCGoods_KOTN950(ArrayList<FOCGoodsDO> foc_goods_list) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                String table_name = "tblFOCGoods_KOTN950";

                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KAPPL,KSCHL,VKORG,MATNR,DATBI,DATAB,KNUMH) VALUES (?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Ten SET columns and the key at 11. The insert instead puts the key at 1 and
                // KNUMH at 11.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KAPPL=?,KSCHL=?,VKORG=?,MATNR=?,DATBI=?,DATAB=?,KNUMH=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    // The DO carries fields for every table layout in this class. Only the ten
                    // fields in the SET clause are read here, so values in fields such as VKBUR or
                    // KUNNR are ignored for this table.
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KAPPL);

                    updateStmt.bindString(5, foc_goods.KSCHL);

                    updateStmt.bindString(6, foc_goods.VKORG);

                    updateStmt.bindString(7, foc_goods.MATNR);

                    updateStmt.bindString(8, foc_goods.DATBI);

                    updateStmt.bindString(9, foc_goods.DATAB);

                    updateStmt.bindString(10, foc_goods.KNUMH);

                    updateStmt.bindString(11, foc_goods.FOCGoodsId);

                    // The update or insert choice rests on FOCGoodsId alone. DATAB, DATBI, MATNR
                    // and the other fields play no part in finding an existing row.
                    int result = updateStmt.executeUpdateDelete();

                    // A count of zero inserts the record as a new row, with the key bound first.
                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KAPPL);

                        insertStmt.bindString(6, foc_goods.KSCHL);

                        insertStmt.bindString(7, foc_goods.VKORG);

                        insertStmt.bindString(8, foc_goods.MATNR);

                        insertStmt.bindString(9, foc_goods.DATBI);

                        insertStmt.bindString(10, foc_goods.DATAB);

                        insertStmt.bindString(11, foc_goods.KNUMH);

                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;

        }

    }

    /**
     * Writes into tblFOCGoods_KOTN960. Each record binds fourteen values: the KOTN950 layout plus
     * VKBUR, VTWEG and VKGRP. A COUNT query also runs for each record before its update.
     */
    public boolean insertFOCGoods_KOTN960(ArrayList<FOCGoodsDO> foc_goods_list) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt, checkRowExistStmt;

                String table_name = "tblFOCGoods_KOTN960";

                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KAPPL,KSCHL,VKORG,VKBUR,VTWEG,VKGRP,MATNR,DATBI,DATAB,KNUMH) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KAPPL=?,KSCHL=?,VKORG=?,VKBUR=?,VTWEG=?,VKGRP=?,MATNR=?,DATBI=?,DATAB=?,KNUMH=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                // COUNT(*) always returns exactly one row, so simpleQueryForLong yields a number
                // for each id (0 when the id is new) instead of throwing for an empty result.
                String checkRowExistQuery = "SELECT COUNT(*) FROM " + table_name + " WHERE FOCGoodsId =?";
                checkRowExistStmt = database.compileStatement(checkRowExistQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {

                    // Rebound on every pass so the count is taken for the current record's id, not
                    // the previous one.
                    checkRowExistStmt.bindString(1, foc_goods.FOCGoodsId);

                    // The row count is queried but its result is not used
                    checkRowExistStmt.simpleQueryForLong();

                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KAPPL);

                    updateStmt.bindString(5, foc_goods.KSCHL);

                    updateStmt.bindString(6, foc_goods.VKORG);

                    updateStmt.bindString(7, foc_goods.VKBUR);

                    updateStmt.bindString(8, foc_goods.VTWEG);

                    updateStmt.bindString(9, foc_goods.VKGRP);

                    updateStmt.bindString(10, foc_goods.MATNR);

                    updateStmt.bindString(11, foc_goods.DATBI);

                    updateStmt.bindString(12, foc_goods.DATAB);

                    updateStmt.bindString(13, foc_goods.KNUMH);

                    updateStmt.bindString(14, foc_goods.FOCGoodsId);

                    // As in the other methods, the branch is chosen from this update count alone;
                    // the COUNT run just before does not change which path is taken.
                    int result = updateStmt.executeUpdateDelete();

                    // Insert indexes: key at 1, stamps at 2 and 3, then MANDT through KNUMH at 4
                    // to 14, each one higher than its update index.
                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KAPPL);

                        insertStmt.bindString(6, foc_goods.KSCHL);

                        insertStmt.bindString(7, foc_goods.VKORG);

                        insertStmt.bindString(8, foc_goods.VKBUR);

                        insertStmt.bindString(9, foc_goods.VTWEG);

                        insertStmt.bindString(10, foc_goods.VKGRP);

                        insertStmt.bindString(11, foc_goods.MATNR);

                        insertStmt.bindString(12, foc_goods.DATBI);

                        insertStmt.bindString(13, foc_goods.DATAB);

                        insertStmt.bindString(14, foc_goods.KNUMH);

                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    // The extra statement is closed along with the other two, on every path.
                    checkRowExistStmt.close();
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;

        }

    }

    /**
     * Writes into tblFOCGoods_KOTN961. Each record binds thirteen values: the KOTN960 layout
     * without VKGRP, and without the extra COUNT query.
     */
    public boolean insertFOCGoods_KOTN961(ArrayList<FOCGoodsDO> foc_goods_list) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                String table_name = "tblFOCGoods_KOTN961";

                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KAPPL,KSCHL,VKORG,VKBUR,VTWEG,MATNR,DATBI,DATAB,KNUMH) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Twelve SET columns and the key at 13. Because VKGRP is absent, MATNR sits at 9
                // here and at 10 in the insert.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KAPPL=?,KSCHL=?,VKORG=?,VKBUR=?,VTWEG=?,MATNR=?,DATBI=?,DATAB=?,KNUMH=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KAPPL);

                    updateStmt.bindString(5, foc_goods.KSCHL);

                    updateStmt.bindString(6, foc_goods.VKORG);

                    updateStmt.bindString(7, foc_goods.VKBUR);

                    updateStmt.bindString(8, foc_goods.VTWEG);

                    updateStmt.bindString(9, foc_goods.MATNR);

                    updateStmt.bindString(10, foc_goods.DATBI);

                    updateStmt.bindString(11, foc_goods.DATAB);

                    updateStmt.bindString(12, foc_goods.KNUMH);

                    updateStmt.bindString(13, foc_goods.FOCGoodsId);

                    // A single matched row means the existing KOTN961 row was rewritten in place;
                    // zero or several matches lead to the insert below.
                    int result = updateStmt.executeUpdateDelete();

                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KAPPL);

                        insertStmt.bindString(6, foc_goods.KSCHL);

                        insertStmt.bindString(7, foc_goods.VKORG);

                        insertStmt.bindString(8, foc_goods.VKBUR);

                        insertStmt.bindString(9, foc_goods.VTWEG);

                        insertStmt.bindString(10, foc_goods.MATNR);

                        insertStmt.bindString(11, foc_goods.DATBI);

                        insertStmt.bindString(12, foc_goods.DATAB);

                        insertStmt.bindString(13, foc_goods.KNUMH);

                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;

        }

    }

    /**
     * Writes into tblFOCGoods_KOTN962. Each record binds twelve values: the KOTN961 layout without
     * VTWEG.
     */
    public boolean insertFOCGoods_KOTN962(ArrayList<FOCGoodsDO> foc_goods_list) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                String table_name = "tblFOCGoods_KOTN962";

                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KAPPL,KSCHL,VKORG,VKBUR,MATNR,DATBI,DATAB,KNUMH) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Eleven SET columns, with the key at 12. MATNR follows VKBUR directly, so it is
                // bound at 8 here and at 9 in the insert.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KAPPL=?,KSCHL=?,VKORG=?,VKBUR=?,MATNR=?,DATBI=?,DATAB=?,KNUMH=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KAPPL);

                    updateStmt.bindString(5, foc_goods.KSCHL);

                    updateStmt.bindString(6, foc_goods.VKORG);

                    updateStmt.bindString(7, foc_goods.VKBUR);

                    updateStmt.bindString(8, foc_goods.MATNR);

                    updateStmt.bindString(9, foc_goods.DATBI);

                    updateStmt.bindString(10, foc_goods.DATAB);

                    updateStmt.bindString(11, foc_goods.KNUMH);

                    updateStmt.bindString(12, foc_goods.FOCGoodsId);

                    // The result is compared with one exactly; the same id repeated within one
                    // list is inserted on its first pass and updated on each later pass.
                    int result = updateStmt.executeUpdateDelete();

                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KAPPL);

                        insertStmt.bindString(6, foc_goods.KSCHL);

                        insertStmt.bindString(7, foc_goods.VKORG);

                        insertStmt.bindString(8, foc_goods.VKBUR);

                        insertStmt.bindString(9, foc_goods.MATNR);

                        insertStmt.bindString(10, foc_goods.DATBI);

                        insertStmt.bindString(11, foc_goods.DATAB);

                        insertStmt.bindString(12, foc_goods.KNUMH);

                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;

        }

    }

    /**
     * Writes into tblFOCGoods_KOTN963, the widest of the fixed KOTN layouts. Each record binds
     * fifteen values: the KOTN960 fields plus KUNNR, which sits between VKGRP and MATNR.
     */
    public boolean insertFOCGoods_KOTN963(ArrayList<FOCGoodsDO> foc_goods_list) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                String table_name = "tblFOCGoods_KOTN963";

                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,MANDT,KAPPL,KSCHL,VKORG,VKBUR,VTWEG,VKGRP,KUNNR,MATNR,DATBI,DATAB,KNUMH) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Fourteen SET columns, with the key at 15. KUNNR is bound at 10 here and at 11 in
                // the insert, and every field after it sits one place later than in KOTN960.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,MANDT=?,KAPPL=?,KSCHL=?,VKORG=?,VKBUR=?,VTWEG=?,VKGRP=?,KUNNR=?,MATNR=?,DATBI=?,DATAB=?,KNUMH=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.MANDT);

                    updateStmt.bindString(4, foc_goods.KAPPL);

                    updateStmt.bindString(5, foc_goods.KSCHL);

                    updateStmt.bindString(6, foc_goods.VKORG);

                    updateStmt.bindString(7, foc_goods.VKBUR);

                    updateStmt.bindString(8, foc_goods.VTWEG);

                    updateStmt.bindString(9, foc_goods.VKGRP);

                    updateStmt.bindString(10, foc_goods.KUNNR);

                    updateStmt.bindString(11, foc_goods.MATNR);

                    updateStmt.bindString(12, foc_goods.DATBI);

                    updateStmt.bindString(13, foc_goods.DATAB);

                    updateStmt.bindString(14, foc_goods.KNUMH);

                    updateStmt.bindString(15, foc_goods.FOCGoodsId);

                    // Matching is still only on FOCGoodsId; a record with an existing id but a
                    // different KUNNR rewrites that row rather than adding another.
                    int result = updateStmt.executeUpdateDelete();

                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.MANDT);

                        insertStmt.bindString(5, foc_goods.KAPPL);

                        insertStmt.bindString(6, foc_goods.KSCHL);

                        insertStmt.bindString(7, foc_goods.VKORG);

                        insertStmt.bindString(8, foc_goods.VKBUR);

                        insertStmt.bindString(9, foc_goods.VTWEG);

                        insertStmt.bindString(10, foc_goods.VKGRP);

                        insertStmt.bindString(11, foc_goods.KUNNR);

                        insertStmt.bindString(12, foc_goods.MATNR);

                        insertStmt.bindString(13, foc_goods.DATBI);

                        insertStmt.bindString(14, foc_goods.DATAB);

                        insertStmt.bindString(15, foc_goods.KNUMH);

                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return true;

        }

    }

    /**
     * Writes into tblFOCGoods_RETURN, which takes a different field set from the condition tables.
     * Each record binds seventeen values: the key, the two stamps and fourteen fields from TYPE to
     * SYSTEM.
     */
    public boolean insertFOCGoods_RETURN(ArrayList<FOCGoodsDO> foc_goods_list) {

        synchronized (MyApplication.APP_DB_LOCK) {

            try {

                SQLiteDatabase database = DatabaseHelper.openDataBase();

                SQLiteStatement insertStmt, updateStmt;

                String table_name = "tblFOCGoods_RETURN";


                // Seventeen columns and placeholders, with the key first, so TYPE is at 4 and
                // SYSTEM at 17.
                String insertQuery = "INSERT INTO " + table_name
                        + " (FOCGoodsId,ModifiedDate,ModifiedTime,TYPE,ID,NUMBER,MESSAGE,LOG_NO,LOG_MSG_NO,MESSAGE_V1,MESSAGE_V2,MESSAGE_V3,MESSAGE_V4,PARAMETER,ROW,FIELD,SYSTEM) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                insertStmt = database.compileStatement(insertQuery);

                // Sixteen SET columns and the key at 17, the same key-last order used by every
                // update in this class.
                String updateQuery = "UPDATE " + table_name + " SET ModifiedDate =?, ModifiedTime =?,TYPE=?,ID=?,NUMBER=?,MESSAGE=?,LOG_NO=?,LOG_MSG_NO=?,MESSAGE_V1=?,MESSAGE_V2=?,MESSAGE_V3=?,MESSAGE_V4=?,PARAMETER=?,ROW=?,FIELD=?,SYSTEM=? WHERE FOCGoodsId =?";

                updateStmt = database.compileStatement(updateQuery);

                try {
                for (FOCGoodsDO foc_goods : foc_goods_list) {
                    updateStmt.bindString(1, foc_goods.ModifiedDate);

                    updateStmt.bindString(2, foc_goods.ModifiedTime);

                    updateStmt.bindString(3, foc_goods.TYPE);

                    updateStmt.bindString(4, foc_goods.ID);

                    updateStmt.bindString(5, foc_goods.NUMBER);

                    updateStmt.bindString(6, foc_goods.MESSAGE);

                    updateStmt.bindString(7, foc_goods.LOG_NO);

                    updateStmt.bindString(8, foc_goods.LOG_MSG_NO);

                    updateStmt.bindString(9, foc_goods.MESSAGE_V1);

                    updateStmt.bindString(10, foc_goods.MESSAGE_V2);

                    updateStmt.bindString(11, foc_goods.MESSAGE_V3);

                    updateStmt.bindString(12, foc_goods.MESSAGE_V4);

                    updateStmt.bindString(13, foc_goods.PARAMETER);

                    updateStmt.bindString(14, foc_goods.ROW);

                    updateStmt.bindString(15, foc_goods.FIELD);

                    updateStmt.bindString(16, foc_goods.SYSTEM);

                    updateStmt.bindString(17, foc_goods.FOCGoodsId);

                    // Records are matched on FOCGoodsId alone. Two records with the same id but
                    // different TYPE or MESSAGE therefore overwrite each other, and the one later
                    // in the list is what remains.
                    int result = updateStmt.executeUpdateDelete();

                    if (result != 1) {
                        insertStmt.bindString(1, foc_goods.FOCGoodsId);

                        insertStmt.bindString(2, foc_goods.ModifiedDate);

                        insertStmt.bindString(3, foc_goods.ModifiedTime);

                        insertStmt.bindString(4, foc_goods.TYPE);

                        insertStmt.bindString(5, foc_goods.ID);

                        insertStmt.bindString(6, foc_goods.NUMBER);

                        insertStmt.bindString(7, foc_goods.MESSAGE);

                        insertStmt.bindString(8, foc_goods.LOG_NO);

                        insertStmt.bindString(9, foc_goods.LOG_MSG_NO);

                        insertStmt.bindString(10, foc_goods.MESSAGE_V1);

                        insertStmt.bindString(11, foc_goods.MESSAGE_V2);

                        insertStmt.bindString(12, foc_goods.MESSAGE_V3);

                        insertStmt.bindString(13, foc_goods.MESSAGE_V4);

                        insertStmt.bindString(14, foc_goods.PARAMETER);

                        insertStmt.bindString(15, foc_goods.ROW);

                        insertStmt.bindString(16, foc_goods.FIELD);

                        insertStmt.bindString(17, foc_goods.SYSTEM);

                        insertStmt.executeInsert();
                    }

                }

                } finally {
                    updateStmt.close();
                    insertStmt.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            // True means each record was written. It does not say how many records were updates
            // and how many were inserts.
            return true;

        }

    }
}
