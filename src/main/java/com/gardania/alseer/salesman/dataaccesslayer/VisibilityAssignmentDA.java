/*
 * Reads and writes the local SQLite tables for visibility agreements, market reports, liquidation
 * and order images, visibility items and expense claims. Each public method holds
 * MyApplication.APP_DB_LOCK. Most methods open the database through DatabaseHelper and close it
 * themselves; the methods that take an SQLiteDatabase argument work on the caller's connection and
 * never close it. Writes compile a COUNT(*) on the row key and then run either a compiled UPDATE
 * or a compiled INSERT, so saving the same key twice changes one row. Header writers and readers
 * call the matching detail method for each header. Errors are caught and printed; writers then
 * return false, and readers return what they gathered.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;
import com.gardania.alseer.salesman.dataobject.ClaimTypeDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.LiquidationImagesDO;
import com.gardania.alseer.salesman.dataobject.MarketReportDetailsDO;
import com.gardania.alseer.salesman.dataobject.MarketReportHeaderDO;
import com.gardania.alseer.salesman.dataobject.MarketReportImagesDO;
import com.gardania.alseer.salesman.dataobject.MarketReportSummaryDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VisibilityDetailsDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.dataobject.VisibilityImagesDO;
import com.gardania.alseer.salesman.dataobject.VisibilityItemDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.HashMap;
import java.util.Vector;

/**
 * DA class to access the objects and perform operations
 */
public class VisibilityAssignmentDA {

    /**
     * Method to insert the Visibility Header object into the Table
     */
    public boolean insertVisibilityHeader(Vector<VisibilityHeaderDO> vecVisibilityHeader) {
        // The lock is held for the whole save, headers and details together. Java monitors are
        // reentrant, so the nested insertVisibilityHeaderDetails call takes the same lock again on
        // this thread without blocking. Other threads entering this class wait here until the
        // batch finishes.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertVisibilityHeader = null;
            SQLiteStatement cmdUpdateVisibilityHeader = null;
            SQLiteStatement cmdCheckTQHExistsOrNot = null;
            boolean result = true;
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // The three statements are compiled once and rebound for every header. Each
                // iteration binds every placeholder again, so no value from the previous header
                // carries over into the next write.
                cmdCheckTQHExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityHeader WHERE VisibilityId =?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertVisibilityHeader = dbDatabase.compileStatement("INSERT INTO tblVisibilityHeader(VisibilityId, CustomersiteId, VisibilityStatus, Status, AppVisibilityId, CompanyName,ClientSignature ,SalesmanSignature,SalesmanSignatureName,ClientSignatureName,CreditNumber,CreditAmount,CreatedOn,Notes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                // The UPDATE lists the INSERT's columns without VisibilityId, which moves to the
                // last placeholder as the WHERE key. For most fields the update bind index is
                // therefore one lower than the insert index: customersiteid is 1 here and 2 in the
                // INSERT.
                cmdUpdateVisibilityHeader = dbDatabase.compileStatement("UPDATE tblVisibilityHeader SET CustomersiteId= ?, VisibilityStatus= ?, Status=?, AppVisibilityId =?,CompanyName=?,ClientSignature =?,SalesmanSignature =?,SalesmanSignatureName =?, ClientSignatureName =?, CreditNumber=?, CreditAmount=?, CreatedOn =?,Notes =? where VisibilityId= ?");
                //checking whether Objects is null or not
                if (vecVisibilityHeader != null && vecVisibilityHeader.size() > 0) {
                    //Looping the vector of Visibility objects
                    for (VisibilityHeaderDO visibilityHeader : vecVisibilityHeader) {
                        //Checking whether the current object already exists in the table or not
                        cmdCheckTQHExistsOrNot.bindString(1, visibilityHeader.visibilityid);
                        // COUNT(*) always yields exactly one row, so simpleQueryForLong returns
                        // the number of stored rows with this VisibilityId. Any value above zero
                        // means the row exists and is overwritten rather than duplicated.
                        if (cmdCheckTQHExistsOrNot.simpleQueryForLong() > 0) {
                            // On the update path every text value is prefixed with an empty
                            // string. A null field is therefore bound as the four-character text
                            // null and is never passed to bindString as null, which would throw
                            // IllegalArgumentException.
                            cmdUpdateVisibilityHeader.bindString(1, "" + visibilityHeader.customersiteid);
                            cmdUpdateVisibilityHeader.bindLong(2, visibilityHeader.visibilitystatus);
                            cmdUpdateVisibilityHeader.bindLong(3, visibilityHeader.status);
                            cmdUpdateVisibilityHeader.bindString(4, "" + visibilityHeader.appvisibiulityid);
                            cmdUpdateVisibilityHeader.bindString(5, "" + visibilityHeader.CompanyName);
                            cmdUpdateVisibilityHeader.bindString(6, "" + visibilityHeader.ClientSignature);
                            cmdUpdateVisibilityHeader.bindString(7, "" + visibilityHeader.SalesmanSignature);
                            cmdUpdateVisibilityHeader.bindString(8, "" + visibilityHeader.SalesmanSignatureName);
                            cmdUpdateVisibilityHeader.bindString(9, "" + visibilityHeader.ClientSignatureName);
                            cmdUpdateVisibilityHeader.bindString(10, "" + visibilityHeader.CreditNumber);
                            cmdUpdateVisibilityHeader.bindString(11, "" + visibilityHeader.CreditAmount);
                            cmdUpdateVisibilityHeader.bindString(12, "" + visibilityHeader.CreatedOn);
                            cmdUpdateVisibilityHeader.bindString(13, "" + visibilityHeader.Remarks);
                            cmdUpdateVisibilityHeader.bindString(14, "" + visibilityHeader.visibilityid);
                            cmdUpdateVisibilityHeader.execute();
                        } else {
                            // The insert path binds fields directly. A null text field makes
                            // bindString throw IllegalArgumentException, which ends the loop in
                            // the catch with result false. Headers written before it stay stored,
                            // because no transaction wraps these statements.
                            cmdInsertVisibilityHeader.bindString(1, visibilityHeader.visibilityid);
                            cmdInsertVisibilityHeader.bindString(2, visibilityHeader.customersiteid);
                            cmdInsertVisibilityHeader.bindLong(3, visibilityHeader.visibilitystatus);
                            cmdInsertVisibilityHeader.bindLong(4, visibilityHeader.status);
                            cmdInsertVisibilityHeader.bindString(5, visibilityHeader.appvisibiulityid);
                            cmdInsertVisibilityHeader.bindString(6, visibilityHeader.CompanyName);
                            cmdInsertVisibilityHeader.bindString(7, visibilityHeader.ClientSignature);
                            cmdInsertVisibilityHeader.bindString(8, visibilityHeader.SalesmanSignature);
                            cmdInsertVisibilityHeader.bindString(9, visibilityHeader.SalesmanSignatureName);
                            cmdInsertVisibilityHeader.bindString(10, visibilityHeader.ClientSignatureName);
                            cmdInsertVisibilityHeader.bindString(11, visibilityHeader.CreditNumber);
                            cmdInsertVisibilityHeader.bindString(12, visibilityHeader.CreditAmount);
                            cmdInsertVisibilityHeader.bindString(13, visibilityHeader.CreatedOn);
                            cmdInsertVisibilityHeader.bindString(14, visibilityHeader.Remarks);
                            // executeInsert returns the new row id, which is not kept; only
                            // success or a thrown exception matters here.
                            cmdInsertVisibilityHeader.executeInsert();
                        }
                        // Details are written for every header, inserted or updated. A failed
                        // detail write, like an exception thrown here in the header statements,
                        // sets result to false.
                        if (!insertVisibilityHeaderDetails(visibilityHeader.vecsDetails, dbDatabase)) {
                            // The loop is not stopped here. The remaining headers are still
                            // written, and only the returned flag records that a detail write
                            // failed.
                            result = false;
                        }
                    }
                }
                // The statements are closed only when the loop completes without an exception; the
                // finally block closes the database in both cases.
                cmdCheckTQHExistsOrNot.close();
                cmdUpdateVisibilityHeader.close();
                cmdInsertVisibilityHeader.close();
            } catch (Exception e) {
                // An exception from a header statement stops the loop at the current header, so
                // later headers in the vector are not attempted and the call returns false.
                e.printStackTrace();
                result = false;
            } finally {
                // The detail writer received this same connection and left it open, so this is the
                // one close for the whole save.
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            // The result is true only when every header statement ran and every detail call
            // reported success. A null or empty vector writes nothing and returns true.
            return result;

        }
    }

    /**
     * Lists the market reports stored for one customer code as selectable entries. Each entry
     * carries its MarketHeaderId and a label built from the customer code and the report's Date.
     */
    public Vector<MarketReportHeaderDO> getMarketHeaders(String custCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<MarketReportHeaderDO> vecMactDis = new Vector<>();
            SQLiteDatabase dbDatabase = null;
            Cursor cSORHeaders = null;

            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // DISTINCT drops rows whose id, code and date are all identical. String.valueOf
                // turns a null custCode into the text null, so a null argument is matched as that
                // text instead of failing the bind.
                cSORHeaders = dbDatabase.rawQuery("SELECT DISTINCT MarketHeaderId,CustomerCode,Date FROM tblMarketHeader WHERE CustomerCode=?", new String[]{String.valueOf(custCode)});

                if (cSORHeaders.moveToFirst()) {
                    do {
                        MarketReportHeaderDO marketReportHeaderDO = new MarketReportHeaderDO();
                        //  marketHeaderId, clientCode , date
                        String date = cSORHeaders.getString(2);
                        String code = cSORHeaders.getString(1);

                        marketReportHeaderDO.MarketReportId = cSORHeaders.getString(0);
                        // Code and date are joined with an underscore. For CustomerCode C1 the
                        // label is C1_ followed by the Date text, and a NULL Date gives C1_null,
                        // because string concatenation prints null.
                        marketReportHeaderDO.DisplayName = code + "_" + date;

                        vecMactDis.add(marketReportHeaderDO);

                    } while (cSORHeaders.moveToNext());
                }
            } catch (Exception e) {
                // On an exception the entries added so far are returned as they are; an empty
                // vector also means that no reports matched.
                e.printStackTrace();
            } finally {
                if (cSORHeaders != null && !cSORHeaders.isClosed()) {
                    cSORHeaders.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecMactDis;
        }
    }

    /**
     * Counts the image rows stored for one visibility id in tblVisibilityImages.
     */
    public int getVisibilityImageCount(String visibilityId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbDatabase = null;
            SQLiteStatement cmdGetVisibilityImageCount;
            long Count = 0;
            String strCount = "";
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdGetVisibilityImageCount = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityImages WHERE VisibilityId =?");
                cmdGetVisibilityImageCount.bindString(1, visibilityId);
                // COUNT(*) on an unknown id returns 0 without throwing, so a zero result covers
                // both no images and a query that never ran.
                Count = cmdGetVisibilityImageCount.simpleQueryForLong();
                cmdGetVisibilityImageCount.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a null check guards this close; the statement was already closed inside the
                // try when the query succeeded.
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            // The long count is turned into decimal text and handed to StringUtils.getInt for the
            // int result. When the query failed, Count is still 0, so the text passed is 0.
            strCount = "" + Count;
            return StringUtils.getInt(strCount);
        }
    }

    /**
     * Method to Update the Visibility Header object to the Table
     */
    public boolean UpdateVisibilityHeader(Vector<VisibilityHeaderDO> vecVisibilityHeader) {
        // Runs the same check-then-update-or-insert loop as insertVisibilityHeader, but neither
        // statement names ClientSignature, SalesmanSignature or their name columns. An update
        // keeps the signatures already stored on the row, and an insert leaves those columns
        // unset.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertVisibilityHeader = null;
            SQLiteStatement cmdUpdateVisibilityHeader = null;
            SQLiteStatement cmdCheckTQHExistsOrNot = null;
            boolean result = true;
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdCheckTQHExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityHeader WHERE VisibilityId =?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertVisibilityHeader = dbDatabase.compileStatement("INSERT INTO tblVisibilityHeader(VisibilityId, CustomersiteId, VisibilityStatus, Status, AppVisibilityId, CompanyName,CreditNumber,CreditAmount,CreatedOn,Notes) VALUES(?,?,?,?,?,?,?,?,?,?)");
                // Ten placeholders: the nine SET values in the order bound below, then
                // VisibilityId as the WHERE key at index 10.
                cmdUpdateVisibilityHeader = dbDatabase.compileStatement("UPDATE tblVisibilityHeader SET CustomersiteId= ?, VisibilityStatus= ?, Status=?, AppVisibilityId =?,CompanyName=?, CreditNumber=?, CreditAmount=?, CreatedOn =?,Notes=? where VisibilityId= ?");
                //checking whether Objects is null or not
                if (vecVisibilityHeader != null && vecVisibilityHeader.size() > 0) {
                    //Looping the vector of Visibility objects
                    for (VisibilityHeaderDO visibilityHeader : vecVisibilityHeader) {
                        //Checking whether the current object already exists in the table or not
                        cmdCheckTQHExistsOrNot.bindString(1, visibilityHeader.visibilityid);
                        if (cmdCheckTQHExistsOrNot.simpleQueryForLong() > 0) {
                            // As in the full save, update values are prefixed with an empty
                            // string, so a null field is stored as the text null instead of
                            // throwing.
                            cmdUpdateVisibilityHeader.bindString(1, "" + visibilityHeader.customersiteid);
                            cmdUpdateVisibilityHeader.bindLong(2, visibilityHeader.visibilitystatus);
                            cmdUpdateVisibilityHeader.bindLong(3, visibilityHeader.status);
                            cmdUpdateVisibilityHeader.bindString(4, "" + visibilityHeader.appvisibiulityid);
                            cmdUpdateVisibilityHeader.bindString(5, "" + visibilityHeader.CompanyName);
                            cmdUpdateVisibilityHeader.bindString(6, "" + visibilityHeader.CreditNumber);
                            cmdUpdateVisibilityHeader.bindString(7, "" + visibilityHeader.CreditAmount);
                            cmdUpdateVisibilityHeader.bindString(8, "" + visibilityHeader.CreatedOn);
                            cmdUpdateVisibilityHeader.bindString(9, "" + visibilityHeader.Remarks);
                            cmdUpdateVisibilityHeader.bindString(10, "" + visibilityHeader.visibilityid);
                            cmdUpdateVisibilityHeader.execute();
                        } else {
                            // Insert values are bound directly, so a null text field throws from
                            // bindString and ends the whole call with false.
                            cmdInsertVisibilityHeader.bindString(1, visibilityHeader.visibilityid);
                            cmdInsertVisibilityHeader.bindString(2, visibilityHeader.customersiteid);
                            cmdInsertVisibilityHeader.bindLong(3, visibilityHeader.visibilitystatus);
                            cmdInsertVisibilityHeader.bindLong(4, visibilityHeader.status);
                            cmdInsertVisibilityHeader.bindString(5, visibilityHeader.appvisibiulityid);
                            cmdInsertVisibilityHeader.bindString(6, visibilityHeader.CompanyName);
                            cmdInsertVisibilityHeader.bindString(7, visibilityHeader.CreditNumber);
                            cmdInsertVisibilityHeader.bindString(8, visibilityHeader.CreditAmount);
                            cmdInsertVisibilityHeader.bindString(9, visibilityHeader.CreatedOn);
                            cmdInsertVisibilityHeader.bindString(10, visibilityHeader.Remarks);
                            cmdInsertVisibilityHeader.executeInsert();
                        }
                        // Details are written after both branches, on the same open connection. A
                        // false from the detail writer marks the call failed, but the loop
                        // continues with the next header.
                        if (!insertVisibilityHeaderDetails(visibilityHeader.vecsDetails, dbDatabase)) {
                            result = false;
                        }
                    }
                }
                cmdCheckTQHExistsOrNot.close();
                cmdUpdateVisibilityHeader.close();
                cmdInsertVisibilityHeader.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return result;

        }
    }

    /**
     * Method to Update the Visibility Header object to the Table
     */
    public boolean UpdateVisibilityHeaderFromServer(Vector<VisibilityHeaderDO> vecVisibilityHeader) {
        // Merges headers received from the server without moving a stored agreement backwards. An
        // existing row is replaced only when its stored VisibilityStatus is lower than the
        // incoming one. Unknown ids are always inserted.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertVisibilityHeader = null;
            SQLiteStatement cmdUpdateVisibilityHeader = null;
            SQLiteStatement cmdCheckTQHExistsOrNot = null;
            SQLiteStatement cmdGetVisibilityStatus = null;
            boolean result = true;
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdCheckTQHExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityHeader WHERE VisibilityId =?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertVisibilityHeader = dbDatabase.compileStatement("INSERT INTO tblVisibilityHeader(VisibilityId, CustomersiteId, VisibilityStatus, Status, AppVisibilityId, CompanyName,CreditNumber,CreditAmount,CreatedOn,Notes) VALUES(?,?,?,?,?,?,?,?,?,?)");
                cmdUpdateVisibilityHeader = dbDatabase.compileStatement("UPDATE tblVisibilityHeader SET CustomersiteId= ?, VisibilityStatus= ?, Status=?, AppVisibilityId =?,CompanyName=?, CreditNumber=?, CreditAmount=?, CreatedOn =?,Notes=? where VisibilityId= ?");
                // This second count matches the id only when the stored status is strictly below
                // the bound value, so the comparison is done in the query itself.
                cmdGetVisibilityStatus = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityHeader WHERE VisibilityId =? AND VisibilityStatus < ?");
                //checking whether Objects is null or not
                if (vecVisibilityHeader != null && vecVisibilityHeader.size() > 0) {
                    //Looping the vector of Visibility objects
                    for (VisibilityHeaderDO visibilityHeader : vecVisibilityHeader) {
                        //Checking whether the current object already exists in the table or not
                        cmdCheckTQHExistsOrNot.bindString(1, visibilityHeader.visibilityid);
                        if (cmdCheckTQHExistsOrNot.simpleQueryForLong() > 0) {
                            cmdGetVisibilityStatus.bindString(1, visibilityHeader.visibilityid);
                            cmdGetVisibilityStatus.bindLong(2, visibilityHeader.visibilitystatus);
                            // Example: a stored VisibilityStatus of 2 with an incoming 3 gives a
                            // count of 1, and the row and its details are rewritten. An incoming 2
                            // or 1 gives 0, and the header is left untouched.
                            if (cmdGetVisibilityStatus.simpleQueryForLong() > 0) {
                                cmdUpdateVisibilityHeader.bindString(1, "" + visibilityHeader.customersiteid);
                                cmdUpdateVisibilityHeader.bindLong(2, visibilityHeader.visibilitystatus);
                                cmdUpdateVisibilityHeader.bindLong(3, visibilityHeader.status);
                                cmdUpdateVisibilityHeader.bindString(4, "" + visibilityHeader.appvisibiulityid);
                                cmdUpdateVisibilityHeader.bindString(5, "" + visibilityHeader.CompanyName);
                                cmdUpdateVisibilityHeader.bindString(6, "" + visibilityHeader.CreditNumber);
                                cmdUpdateVisibilityHeader.bindString(7, "" + visibilityHeader.CreditAmount);
                                cmdUpdateVisibilityHeader.bindString(8, "" + visibilityHeader.CreatedOn);
                                cmdUpdateVisibilityHeader.bindString(9, "" + visibilityHeader.Remarks);
                                cmdUpdateVisibilityHeader.bindString(10, "" + visibilityHeader.visibilityid);
                                cmdUpdateVisibilityHeader.execute();
                                // Details are written only inside the accepted-update branch. A
                                // rejected header's incoming detail lines are dropped along with
                                // it and report nothing.
                                if (!insertVisibilityHeaderDetails(visibilityHeader.vecsDetails, dbDatabase)) {
                                    result = false;
                                }
                            }
                        } else {
                            // A header not found locally is inserted with the shorter column list,
                            // leaving the signature columns unset, and then receives its details.
                            cmdInsertVisibilityHeader.bindString(1, visibilityHeader.visibilityid);
                            cmdInsertVisibilityHeader.bindString(2, visibilityHeader.customersiteid);
                            cmdInsertVisibilityHeader.bindLong(3, visibilityHeader.visibilitystatus);
                            cmdInsertVisibilityHeader.bindLong(4, visibilityHeader.status);
                            cmdInsertVisibilityHeader.bindString(5, visibilityHeader.appvisibiulityid);
                            cmdInsertVisibilityHeader.bindString(6, visibilityHeader.CompanyName);
                            cmdInsertVisibilityHeader.bindString(7, visibilityHeader.CreditNumber);
                            cmdInsertVisibilityHeader.bindString(8, visibilityHeader.CreditAmount);
                            cmdInsertVisibilityHeader.bindString(9, visibilityHeader.CreatedOn);
                            cmdInsertVisibilityHeader.bindString(10, visibilityHeader.Remarks);
                            cmdInsertVisibilityHeader.executeInsert();
                            if (!insertVisibilityHeaderDetails(visibilityHeader.vecsDetails, dbDatabase)) {
                                result = false;
                            }
                        }
                    }
                }
                cmdCheckTQHExistsOrNot.close();
                cmdUpdateVisibilityHeader.close();
                cmdInsertVisibilityHeader.close();
                // All four statements, including the status check, are closed once the loop
                // finishes without an exception.
                cmdGetVisibilityStatus.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return result;

        }
    }

    /**
     * Method to insert the Visibility Details object to the Table
     */

    public boolean insertVisibilityHeaderDetails(Vector<VisibilityDetailsDO> vecVisibilityDetails, SQLiteDatabase dbDatabase) {
        // This method runs either nested inside a header save, which already holds the lock and
        // passes its connection, or on its own. Because the lock is reentrant, the nested case
        // continues on the same thread.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertVisibilityDetails = null;
            SQLiteStatement cmdUpdateVisibilityDetails = null;
            SQLiteStatement cmdCheckVisibilityDetilsExistsOrNot = null;

            boolean result = true;

            try {
                // Without a usable connection it opens one itself. It closes only its statements,
                // never the database, so a connection passed in stays under the caller's control.
                if (dbDatabase == null || !dbDatabase.isOpen()) {
                    dbDatabase = DatabaseHelper.openDataBase();
                }
                // Detail rows are keyed by VisibilityId together with LineNo. One agreement holds
                // many lines, and saving a line number again overwrites that line.
                cmdCheckVisibilityDetilsExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityHeaderDetails WHERE VisibilityId =? AND LineNo =?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertVisibilityDetails = dbDatabase.compileStatement("INSERT INTO tblVisibilityHeaderDetails (VisibilityId, ItemDescription, ItemAmount,ApprovedAmount,ExecutedAmount, FromDate, ToDate,DisplayType,LineNo,SAPPromoNo,ItemCode,Notes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
                cmdUpdateVisibilityDetails = dbDatabase.compileStatement("UPDATE tblVisibilityHeaderDetails SET ItemDescription= ?, ItemAmount= ?,ApprovedAmount =?,ExecutedAmount=?, FromDate=?, ToDate =?,DisplayType=?, SAPPromoNo =?,ItemCode=?,Notes=? where VisibilityId= ? AND LineNo = ?");
                // A null or empty vector skips the loop and returns true, so a header without
                // details counts as a successful detail write.
                if (vecVisibilityDetails != null && vecVisibilityDetails.size() > 0) {
                    //Looping the vector of Visibility Details objects
                    for (VisibilityDetailsDO visibilityDetailsDo : vecVisibilityDetails) {
                        // Null entries inside the vector are skipped rather than failing the
                        // batch.
                        if (visibilityDetailsDo != null) {
                            cmdCheckVisibilityDetilsExistsOrNot.bindString(1, visibilityDetailsDo.visibilityid);
                            cmdCheckVisibilityDetilsExistsOrNot.bindString(2, visibilityDetailsDo.LineNo);
                            if (cmdCheckVisibilityDetilsExistsOrNot.simpleQueryForLong() > 0) {
                                cmdUpdateVisibilityDetails.bindString(1, visibilityDetailsDo.itemDesc);
                                // The three amounts are bound as doubles. Every other value here
                                // is text, and a null one would make bindString throw and return
                                // false.
                                cmdUpdateVisibilityDetails.bindDouble(2, visibilityDetailsDo.ReqAmt);
                                cmdUpdateVisibilityDetails.bindDouble(3, visibilityDetailsDo.AppAmt);
                                cmdUpdateVisibilityDetails.bindDouble(4, visibilityDetailsDo.ExeAmt);
                                cmdUpdateVisibilityDetails.bindString(5, visibilityDetailsDo.fromdate);
                                cmdUpdateVisibilityDetails.bindString(6, visibilityDetailsDo.todate);
                                cmdUpdateVisibilityDetails.bindString(7, visibilityDetailsDo.DisplayType);
                                cmdUpdateVisibilityDetails.bindString(8, visibilityDetailsDo.PromoCode);
                                cmdUpdateVisibilityDetails.bindString(9, visibilityDetailsDo.ItemCode);
                                cmdUpdateVisibilityDetails.bindString(10, visibilityDetailsDo.Notes);
                                cmdUpdateVisibilityDetails.bindString(11, visibilityDetailsDo.visibilityid);
                                // The WHERE key fills the last two placeholders, so VisibilityId
                                // and LineNo sit at 11 and 12, after the ten SET values. LineNo is
                                // bound as text, matching how getVisibilityDetails reads it back
                                // with getString.
                                cmdUpdateVisibilityDetails.bindString(12,visibilityDetailsDo.LineNo);
                                cmdUpdateVisibilityDetails.execute();
                            } else {
                                cmdInsertVisibilityDetails.bindString(1, visibilityDetailsDo.visibilityid);
                                cmdInsertVisibilityDetails.bindString(2, visibilityDetailsDo.itemDesc);
                                cmdInsertVisibilityDetails.bindDouble(3, visibilityDetailsDo.ReqAmt);
                                cmdInsertVisibilityDetails.bindDouble(4, visibilityDetailsDo.AppAmt);
                                cmdInsertVisibilityDetails.bindDouble(5, visibilityDetailsDo.ExeAmt);
                                cmdInsertVisibilityDetails.bindString(6, visibilityDetailsDo.fromdate);
                                cmdInsertVisibilityDetails.bindString(7, visibilityDetailsDo.todate);
                                cmdInsertVisibilityDetails.bindString(8, visibilityDetailsDo.DisplayType);
                                // On insert, LineNo is the ninth value, between DisplayType and
                                // SAPPromoNo, following the INSERT column list rather than the
                                // UPDATE order.
                                cmdInsertVisibilityDetails.bindString(9, visibilityDetailsDo.LineNo);
                                cmdInsertVisibilityDetails.bindString(10, visibilityDetailsDo.PromoCode);
                                cmdInsertVisibilityDetails.bindString(11, visibilityDetailsDo.ItemCode);
                                cmdInsertVisibilityDetails.bindString(12, visibilityDetailsDo.Notes);
                                cmdInsertVisibilityDetails.executeInsert();
                            }
                        }
                    }
                }
                cmdCheckVisibilityDetilsExistsOrNot.close();
                cmdUpdateVisibilityDetails.close();
                cmdInsertVisibilityDetails.close();
            } catch (Exception e) {
                e.printStackTrace();
                // False goes back to the header writer. Lines written before the failure remain,
                // because no transaction is open.
                result = false;
            }
            return result;
        }
    }

    /**
     * Marks one visibility agreement cancelled by rewriting its Status with
     * TrxHeaderDO.get_TRX_DATA_PENDING_STATUS() and its VisibilityStatus with
     * VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED(). An unknown id changes nothing.
     */
    public void cancelVisbilityOrder(String mVisibilityId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbDataBase = null;
            try {
                dbDataBase = DatabaseHelper.openDataBase();
                SQLiteStatement cmdGetOrdersInfo = dbDataBase.compileStatement("SELECT COUNT(*) FROM tblVisibilityHeader WHERE VisibilityId = ?");
                SQLiteStatement cmdCancelVisibilityOrder = dbDataBase.compileStatement("Update tblVisibilityHeader set Status=?,VisibilityStatus=? where VisibilityId=?");

                cmdGetOrdersInfo.bindString(1, mVisibilityId);
                // The UPDATE runs only when the count finds the row. An UPDATE on a missing id
                // would match no rows in any case.
                long Count = cmdGetOrdersInfo.simpleQueryForLong();
                if (Count > 0) {
                    // Both status values are bound through bindDouble, while the rest of the class
                    // binds status columns with bindLong.
                    cmdCancelVisibilityOrder.bindDouble(1, TrxHeaderDO.get_TRX_DATA_PENDING_STATUS());
                    cmdCancelVisibilityOrder.bindDouble(2, VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED());
                    cmdCancelVisibilityOrder.bindString(3, mVisibilityId);
                    cmdCancelVisibilityOrder.execute();
                }
                cmdGetOrdersInfo.close();
                cmdCancelVisibilityOrder.close();

            } catch (Exception e) {
                // Errors are printed and swallowed. The method returns nothing, so a caller cannot
                // tell whether the cancellation was stored.
                e.printStackTrace();
            } finally {
                if (dbDataBase != null) {
                    dbDataBase.close();
                }
            }
        }
    }

    /**
     * Method to insert the Visibility Images to the Table
     */
    public boolean insertVisibilityImages(Vector<VisibilityImagesDO> vecVisibilityImages) {
        // Saves visibility images keyed by VisibilityId and LineNo. An existing line has its path,
        // note and status replaced; a new line is inserted.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertVisibilityImages = null;
            SQLiteStatement cmdUpdateVisibilityImages = null;
            SQLiteStatement cmdCheckVisibilityImageExistsOrNot = null;
            SQLiteDatabase dbDatabase = null;
            boolean result = true;

            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdCheckVisibilityImageExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblVisibilityImages WHERE VisibilityId =? AND LineNo = ?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertVisibilityImages = dbDatabase.compileStatement("INSERT INTO tblVisibilityImages(VisibilityId, Imagepath, Note, Status,LineNo) VALUES(?,?,?,?,?)");
                cmdUpdateVisibilityImages = dbDatabase.compileStatement("UPDATE tblVisibilityImages SET Imagepath= ?, Note= ?, Status=? where VisibilityId= ? AND LineNo = ?");
                if (vecVisibilityImages != null && vecVisibilityImages.size() > 0) {
                    //Looping the vector of Visibility Images objects
                    for (VisibilityImagesDO visibilityImages : vecVisibilityImages) {
                        cmdCheckVisibilityImageExistsOrNot.bindString(1, visibilityImages.visibilityid);
                        cmdCheckVisibilityImageExistsOrNot.bindString(2, visibilityImages.LineNo);
                        // Updating on a matching key lets the image for a given line be retaken,
                        // or have its status changed, without adding a second row for that line.
                        if (cmdCheckVisibilityImageExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdateVisibilityImages.bindString(1, visibilityImages.ImagePath);
                            cmdUpdateVisibilityImages.bindString(2, visibilityImages.note);
                            // status is bound as an integer; getAllVisibilityImages(int) later
                            // selects rows by this value.
                            cmdUpdateVisibilityImages.bindLong(3, visibilityImages.status);
                            cmdUpdateVisibilityImages.bindString(4, visibilityImages.visibilityid);
                            cmdUpdateVisibilityImages.bindString(5, visibilityImages.LineNo);
                            cmdUpdateVisibilityImages.execute();
                        } else {
                            cmdInsertVisibilityImages.bindString(1, visibilityImages.visibilityid);
                            cmdInsertVisibilityImages.bindString(2, visibilityImages.ImagePath);
                            cmdInsertVisibilityImages.bindString(3, visibilityImages.note);
                            cmdInsertVisibilityImages.bindLong(4, visibilityImages.status);
                            cmdInsertVisibilityImages.bindString(5, visibilityImages.LineNo);
                            cmdInsertVisibilityImages.executeInsert();
                        }
                    }
                }
                cmdCheckVisibilityImageExistsOrNot.close();
                cmdUpdateVisibilityImages.close();
                cmdInsertVisibilityImages.close();
            } catch (Exception e) {
                // The first failing image ends the loop and the call returns false. Images already
                // written stay stored.
                e.printStackTrace();
                result = false;
            } finally {
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return result;
        }
    }

    /**
     * Method to retrieve the Visibility Header objects of a customer site, grouped by visibility status
     */

    public HashMap<Integer, Vector<VisibilityHeaderDO>> getVisibilityHeaderDetails(String siteid) {
        // Loads every header of one customer site with its detail lines and groups them in a map
        // keyed by VisibilityStatus. Each list keeps the query's VisibilityId descending order.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<VisibilityHeaderDO> vecvisibilityDetails = new Vector<VisibilityHeaderDO>();
            HashMap<Integer, Vector<VisibilityHeaderDO>> hashVisibilityDetails = new HashMap<>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorVisivilityDetails = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // Columns are read by position, so the indexes 0 to 14 below follow this SELECT
                // list. The Notes column at index 14 is loaded into Remarks.
                cursorVisivilityDetails = dbDatabase.rawQuery("SELECT VisibilityId, CustomersiteId, VisibilityStatus, Status, AppVisibilityId, CompanyName, ClientSignature, SalesmanSignature, SalesmanSignatureName, ClientSignatureName, CreditNote, CreditNumber, CreditAmount, CreatedOn, Notes FROM tblVisibilityHeader where CustomersiteId =? ORDER BY VisibilityId DESC", new String[]{String.valueOf(siteid)});
                if (cursorVisivilityDetails.moveToFirst()) {
                    do {
                        VisibilityHeaderDO visibilityHeaderDo = new VisibilityHeaderDO();
                        visibilityHeaderDo.visibilityid = cursorVisivilityDetails.getString(0);
                        visibilityHeaderDo.customersiteid = cursorVisivilityDetails.getString(1);
                        visibilityHeaderDo.visibilitystatus = cursorVisivilityDetails.getInt(2);
                        visibilityHeaderDo.status = cursorVisivilityDetails.getInt(3);
                        visibilityHeaderDo.appvisibiulityid = cursorVisivilityDetails.getString(4);
                        visibilityHeaderDo.CompanyName = cursorVisivilityDetails.getString(5);
                        visibilityHeaderDo.ClientSignature = cursorVisivilityDetails.getString(6);
                        visibilityHeaderDo.SalesmanSignature = cursorVisivilityDetails.getString(7);
                        visibilityHeaderDo.SalesmanSignatureName = cursorVisivilityDetails.getString(8);
                        visibilityHeaderDo.ClientSignatureName = cursorVisivilityDetails.getString(9);
                        visibilityHeaderDo.CreditNote = cursorVisivilityDetails.getString(10);
                        visibilityHeaderDo.CreditNumber = cursorVisivilityDetails.getString(11);
                        visibilityHeaderDo.CreditAmount = cursorVisivilityDetails.getString(12);
                        visibilityHeaderDo.CreatedOn = cursorVisivilityDetails.getString(13);
                        visibilityHeaderDo.Remarks = cursorVisivilityDetails.getString(14);
                        // Details are read on the same open connection. getVisibilityDetails does
                        // not close it, which matters because this loop still needs the database
                        // for the next header row.
                        visibilityHeaderDo.vecsDetails = getVisibilityDetails(visibilityHeaderDo.visibilityid, dbDatabase);
                        // A status seen for the first time gets a new vector; otherwise the
                        // existing vector is fetched and appended to. Example: rows with statuses
                        // 1, 2, 1 produce {1: [first, third], 2: [second]}. visibilitystatus is
                        // autoboxed to an Integer for the lookup.
                        if (!hashVisibilityDetails.containsKey(visibilityHeaderDo.visibilitystatus)) {
                            vecvisibilityDetails = new Vector<VisibilityHeaderDO>();
                        } else {
                            vecvisibilityDetails = hashVisibilityDetails.get(visibilityHeaderDo.visibilitystatus);
                        }
                        vecvisibilityDetails.add(visibilityHeaderDo);
                        // put stores the same vector object again for a known status, so the map's
                        // size changes only when a new status appears.
                        hashVisibilityDetails.put(visibilityHeaderDo.visibilitystatus, vecvisibilityDetails);
                    }
                    while (cursorVisivilityDetails.moveToNext());
                    // The cursor is closed right after the loop; the isClosed test in finally
                    // stops a second close.
                    if (cursorVisivilityDetails != null && !cursorVisivilityDetails.isClosed()) {
                        cursorVisivilityDetails.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorVisivilityDetails != null && !cursorVisivilityDetails.isClosed()) {
                    cursorVisivilityDetails.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            // An unknown site, or a query that failed before the first row, gives an empty map,
            // never null.
            return hashVisibilityDetails;
        }
    }

    /**
     * Method to retrieve the Visibility Details Vector of VisibilityDetailsobject from the Table based on given Visibility ID
     */

    public Vector<VisibilityDetailsDO> getVisibilityDetails(String fk_visibilityId, SQLiteDatabase dbDatabase) {
        // Returns all detail lines for one visibility id. The query has no ORDER BY, so the lines
        // come back in whatever order SQLite produces.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<VisibilityDetailsDO> vecVisibilityDetailsDO = new Vector<VisibilityDetailsDO>();
            Cursor cursorTrxDetailsImages = null;
            try {
                // A null or closed connection is replaced by a fresh one. This method closes only
                // its cursor, never the database.
                if (dbDatabase == null || !dbDatabase.isOpen()) {
                    dbDatabase = DatabaseHelper.openDataBase();
                }
                // Notes is selected before SAPPromoNo and ItemCode, a different order from the
                // insert, so index 9 fills Notes, index 10 fills PromoCode and index 11 fills
                // ItemCode.
                cursorTrxDetailsImages = dbDatabase.rawQuery("SELECT VisibilityId, ItemDescription, ItemAmount, ApprovedAmount, ExecutedAmount, FromDate, ToDate, DisplayType, LineNo, Notes, SAPPromoNo, ItemCode FROM tblVisibilityHeaderDetails where VisibilityId =?", new String[]{String.valueOf(fk_visibilityId)});
                if (cursorTrxDetailsImages.moveToFirst()) {
                    do {
                        VisibilityDetailsDO visibilityDetailsDO = new VisibilityDetailsDO();
                        visibilityDetailsDO.visibilityid = cursorTrxDetailsImages.getString(0);
                        visibilityDetailsDO.itemDesc = cursorTrxDetailsImages.getString(1);
                        visibilityDetailsDO.ReqAmt = cursorTrxDetailsImages.getDouble(2);
                        visibilityDetailsDO.AppAmt = cursorTrxDetailsImages.getDouble(3);
                        visibilityDetailsDO.ExeAmt = cursorTrxDetailsImages.getDouble(4);
                        visibilityDetailsDO.fromdate = cursorTrxDetailsImages.getString(5);
                        visibilityDetailsDO.todate = cursorTrxDetailsImages.getString(6);
                        visibilityDetailsDO.DisplayType = cursorTrxDetailsImages.getString(7);
                        visibilityDetailsDO.LineNo = cursorTrxDetailsImages.getString(8);
                        visibilityDetailsDO.Notes = cursorTrxDetailsImages.getString(9);
                        visibilityDetailsDO.PromoCode = cursorTrxDetailsImages.getString(10);
                        visibilityDetailsDO.ItemCode = cursorTrxDetailsImages.getString(11);
                        vecVisibilityDetailsDO.add(visibilityDetailsDO);
                    }
                    while (cursorTrxDetailsImages.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorTrxDetailsImages != null && !cursorTrxDetailsImages.isClosed()) {
                    cursorTrxDetailsImages.close();
                }

            }
            return vecVisibilityDetailsDO;
        }
    }

    /**
     * Method to retrieve the unuploaded Visibility Header Objects from the Table
     */

    public Vector<VisibilityHeaderDO> getAllUnuploadedVisibilityDetails() {
        // Collects every header whose Status is '0', each with its detail lines, as one flat
        // vector. updateVisibilityPosted sets a header's Status to 1, so the header no longer
        // matches this filter.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<VisibilityHeaderDO> vecVisibilityDetails = new Vector<VisibilityHeaderDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorVisivilityDetails = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // The status filter is written as the text literal '0'. The column list and its
                // positions match getVisibilityHeaderDetails, so the reads below are the same.
                cursorVisivilityDetails = dbDatabase.rawQuery("SELECT VisibilityId, CustomersiteId, VisibilityStatus, Status, AppVisibilityId, CompanyName, ClientSignature, SalesmanSignature, SalesmanSignatureName, ClientSignatureName, CreditNote, CreditNumber, CreditAmount, CreatedOn, Notes FROM tblVisibilityHeader where Status ='0'", null);
                if (cursorVisivilityDetails.moveToFirst()) {
                    do {
                        VisibilityHeaderDO visibilityHeaderDo = new VisibilityHeaderDO();
                        visibilityHeaderDo.visibilityid = cursorVisivilityDetails.getString(0);
                        visibilityHeaderDo.customersiteid = cursorVisivilityDetails.getString(1);
                        visibilityHeaderDo.visibilitystatus = cursorVisivilityDetails.getInt(2);
                        visibilityHeaderDo.status = cursorVisivilityDetails.getInt(3);
                        visibilityHeaderDo.appvisibiulityid = cursorVisivilityDetails.getString(4);
                        visibilityHeaderDo.CompanyName = cursorVisivilityDetails.getString(5);
                        visibilityHeaderDo.ClientSignature = cursorVisivilityDetails.getString(6);
                        visibilityHeaderDo.SalesmanSignature = cursorVisivilityDetails.getString(7);
                        visibilityHeaderDo.SalesmanSignatureName = cursorVisivilityDetails.getString(8);
                        visibilityHeaderDo.ClientSignatureName = cursorVisivilityDetails.getString(9);
                        visibilityHeaderDo.CreditNote = cursorVisivilityDetails.getString(10);
                        visibilityHeaderDo.CreditNumber = cursorVisivilityDetails.getString(11);
                        visibilityHeaderDo.CreditAmount = cursorVisivilityDetails.getString(12);
                        visibilityHeaderDo.CreatedOn = cursorVisivilityDetails.getString(13);
                        visibilityHeaderDo.Remarks = cursorVisivilityDetails.getString(14);
                        // Detail lines are read on this method's own open connection, which stays
                        // open until finally closes it after the last header.
                        visibilityHeaderDo.vecsDetails = getVisibilityDetails(visibilityHeaderDo.visibilityid, dbDatabase);
                        vecVisibilityDetails.add(visibilityHeaderDo);
                    }
                    while (cursorVisivilityDetails.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorVisivilityDetails != null && !cursorVisivilityDetails.isClosed()) {
                    cursorVisivilityDetails.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecVisibilityDetails;
        }
    }

    /**
     * Method to retrieve the Visibility Images Object from the Table
     */

    public Vector<VisibilityImagesDO> getAllVisibilityImages(int status) {
        // Returns every visibility image row whose Status equals the given value. The overload
        // that takes a String filters by visibility id instead.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<VisibilityImagesDO> vecVisibiltyImages = new Vector<VisibilityImagesDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorVisibilityImages = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // The status int is concatenated into the SQL as a quoted literal, so status 0
                // produces Where Status='0'. SELECT * is read by position: indexes 0 to 4 must be
                // VisibilityId, Imagepath, Note, Status and LineNo in the table's declared order.
                cursorVisibilityImages = dbDatabase.rawQuery("SELECT * FROM tblVisibilityImages Where Status='" + status + "' ", null);
                if (cursorVisibilityImages.moveToFirst()) {
                    do {
                        VisibilityImagesDO visibilitImages = new VisibilityImagesDO();
                        visibilitImages.visibilityid = cursorVisibilityImages.getString(0);
                        visibilitImages.ImagePath = cursorVisibilityImages.getString(1);
                        visibilitImages.note = cursorVisibilityImages.getString(2);
                        visibilitImages.status = cursorVisibilityImages.getInt(3);
                        visibilitImages.LineNo = cursorVisibilityImages.getString(4);
                        vecVisibiltyImages.add(visibilitImages);
                    }
                    while (cursorVisibilityImages.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorVisibilityImages != null && !cursorVisibilityImages.isClosed()) {
                    cursorVisibilityImages.close();
                }
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return vecVisibiltyImages;
        }
    }

    /**
     * Method to retrieve the Liquidation Images Object from the Table
     */

    public Vector<LiquidationImagesDO> getAllLiquidationImages(int status) {
        // Works like the status-based visibility image reader, but over tblLiquidationImage. The
        // first column, TrxCode, is loaded into orderNo.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<LiquidationImagesDO> vecLiquidationImages = new Vector<LiquidationImagesDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorLiquidationImages = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // The int status becomes a quoted literal in the SQL, and the SELECT * columns are
                // read by position 0 to 4, as in getAllVisibilityImages.
                cursorLiquidationImages = dbDatabase.rawQuery("SELECT * FROM tblLiquidationImage Where Status='" + status + "' ", null);
                if (cursorLiquidationImages.moveToFirst()) {
                    do {
                        LiquidationImagesDO liquidationImages = new LiquidationImagesDO();
                        liquidationImages.orderNo = cursorLiquidationImages.getString(0);
                        liquidationImages.ImagePath = cursorLiquidationImages.getString(1);
                        liquidationImages.note = cursorLiquidationImages.getString(2);
                        liquidationImages.status = cursorLiquidationImages.getInt(3);
                        liquidationImages.LineNo = cursorLiquidationImages.getString(4);
                        vecLiquidationImages.add(liquidationImages);
                    }
                    while (cursorLiquidationImages.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorLiquidationImages != null && !cursorLiquidationImages.isClosed()) {
                    cursorLiquidationImages.close();
                }
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return vecLiquidationImages;
        }
    }

    /**
     * Returns the liquidation images of one transaction code, matching the TrxCode column that
     * insertLiquidationImages fills from orderNo.
     */
    public Vector<LiquidationImagesDO> getLiquidationImages(String ordeNo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<LiquidationImagesDO> vecLiquidationImages = new Vector<LiquidationImagesDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorLiquidationImages = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // SELECT * is read by position, as in getAllLiquidationImages. String.valueOf
                // turns a null ordeNo into the text null.
                cursorLiquidationImages = dbDatabase.rawQuery("SELECT * FROM tblLiquidationImage Where TrxCode=? ", new String[]{String.valueOf(ordeNo)});
                if (cursorLiquidationImages.moveToFirst()) {
                    do {
                        LiquidationImagesDO liquidationImages = new LiquidationImagesDO();
                        liquidationImages.orderNo = cursorLiquidationImages.getString(0);
                        liquidationImages.ImagePath = cursorLiquidationImages.getString(1);
                        liquidationImages.note = cursorLiquidationImages.getString(2);
                        liquidationImages.status = cursorLiquidationImages.getInt(3);
                        liquidationImages.LineNo = cursorLiquidationImages.getString(4);
                        vecLiquidationImages.add(liquidationImages);
                    }
                    while (cursorLiquidationImages.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorLiquidationImages != null && !cursorLiquidationImages.isClosed()) {
                    cursorLiquidationImages.close();
                }
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return vecLiquidationImages;
        }
    }

    /**
     * Method to insert the Liquidation Images to the Table
     */
    public boolean insertLiquidationImages(Vector<LiquidationImagesDO> vecLiquidationImages) {
        // Saves liquidation images keyed by TrxCode and LineNo, storing each object's orderNo as
        // TrxCode.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertLiquidationImages = null;
            SQLiteStatement cmdUpdateLiquidationImages = null;
            SQLiteStatement cmdCheckLiquidationImageExistsOrNot = null;
            SQLiteDatabase dbDatabase = null;
            boolean result = true;

            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdCheckLiquidationImageExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblLiquidationImage WHERE TrxCode =? AND LineNo = ?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertLiquidationImages = dbDatabase.compileStatement("INSERT INTO tblLiquidationImage(TrxCode, Imagepath, Note, Status,LineNo) VALUES(?,?,?,?,?)");
                cmdUpdateLiquidationImages = dbDatabase.compileStatement("UPDATE tblLiquidationImage SET Imagepath= ?, Note= ?, Status=? where TrxCode= ? AND LineNo = ?");
                if (vecLiquidationImages != null && vecLiquidationImages.size() > 0) {
                    //Looping the vector of Liquidation Images objects
                    for (LiquidationImagesDO liquidationImages : vecLiquidationImages) {
                        cmdCheckLiquidationImageExistsOrNot.bindString(1, liquidationImages.orderNo);
                        cmdCheckLiquidationImageExistsOrNot.bindString(2, liquidationImages.LineNo);
                        // When the key already exists, only Imagepath, Note and Status change; the
                        // key columns stay as they are.
                        if (cmdCheckLiquidationImageExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdateLiquidationImages.bindString(1, liquidationImages.ImagePath);
                            cmdUpdateLiquidationImages.bindString(2, liquidationImages.note);
                            cmdUpdateLiquidationImages.bindLong(3, liquidationImages.status);
                            cmdUpdateLiquidationImages.bindString(4, liquidationImages.orderNo);
                            cmdUpdateLiquidationImages.bindString(5, liquidationImages.LineNo);
                            cmdUpdateLiquidationImages.execute();
                        } else {
                            cmdInsertLiquidationImages.bindString(1, liquidationImages.orderNo);
                            cmdInsertLiquidationImages.bindString(2, liquidationImages.ImagePath);
                            cmdInsertLiquidationImages.bindString(3, liquidationImages.note);
                            cmdInsertLiquidationImages.bindLong(4, liquidationImages.status);
                            cmdInsertLiquidationImages.bindString(5, liquidationImages.LineNo);
                            cmdInsertLiquidationImages.executeInsert();
                        }
                    }
                }
                cmdCheckLiquidationImageExistsOrNot.close();
                cmdUpdateLiquidationImages.close();
                cmdInsertLiquidationImages.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return result;
        }
    }

    /**
     * Returns all images of one visibility id. The column is written Visibilityid here, and SQLite
     * matches column names without regard to case.
     */
    public Vector<VisibilityImagesDO> getAllVisibilityImages(String mVisibilityId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<VisibilityImagesDO> vecvisibilityImages = new Vector<VisibilityImagesDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorvisibilityImages = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // SELECT * is read by position 0 to 4, the same layout as the status-based
                // overload.
                cursorvisibilityImages = dbDatabase.rawQuery("SELECT * FROM tblVisibilityImages Where Visibilityid = ? ", new String[]{String.valueOf(mVisibilityId)});
                if (cursorvisibilityImages.moveToFirst()) {
                    do {
                        VisibilityImagesDO visibilityImages = new VisibilityImagesDO();
                        visibilityImages.visibilityid = cursorvisibilityImages.getString(0);
                        visibilityImages.ImagePath = cursorvisibilityImages.getString(1);
                        visibilityImages.note = cursorvisibilityImages.getString(2);
                        visibilityImages.status = cursorvisibilityImages.getInt(3);
                        visibilityImages.LineNo = cursorvisibilityImages.getString(4);
                        vecvisibilityImages.add(visibilityImages);
                    }
                    while (cursorvisibilityImages.moveToNext());
                    if (cursorvisibilityImages != null && !cursorvisibilityImages.isClosed()) {
                        cursorvisibilityImages.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorvisibilityImages != null && !cursorvisibilityImages.isClosed()) {
                    cursorvisibilityImages.close();
                }
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return vecvisibilityImages;
        }
    }

    /**
     * Picks the next free visibility id from tblOfflineData. It takes the lowest id of Type
     * 'Visibility' with status 0 that no detail line in tblVisibilityHeaderDetails uses yet.
     */
    public String getVisibilityId() {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbDatabase = null;
            Cursor cursorVisibilityId = null;
            String strVisibility = "";
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // The NOT IN check is against the detail table only, so an id whose header is
                // saved but which has no detail lines yet can still be returned. ORDER BY id with
                // LIMIT 1 keeps only the smallest candidate.
                cursorVisibilityId = dbDatabase.rawQuery("SELECT id from tblOfflineData where Type ='Visibility' AND status = 0 AND id NOT IN(SELECT VisibilityId FROM tblVisibilityHeaderDetails) Order By id Limit 1", null);
                // With LIMIT 1 the do-while runs at most once. strVisibility stays the empty
                // string when no id is free or the query fails.
                if (cursorVisibilityId.moveToFirst()) {
                    do {
                        strVisibility = cursorVisibilityId.getString(0);
                    }
                    while (cursorVisibilityId.moveToNext());
                    if (cursorVisibilityId != null && !cursorVisibilityId.isClosed()) {
                        cursorVisibilityId.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorVisibilityId != null && !cursorVisibilityId.isClosed()) {
                    cursorVisibilityId.close();
                }
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return strVisibility;
        }
    }

    /**
     * Saves market report headers keyed by MarketHeaderId, then writes each header's detail rows
     * through insertMarketReportDetails on the same connection.
     */
    public boolean insertMarketReportHeader(Vector<MarketReportHeaderDO> vecMarketReportHeader) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertMarketReportHeader = null;
            SQLiteStatement cmdUpdateMarketReportHeader = null;
            SQLiteStatement cmdCheckMarketReportExistsOrNot = null;
            boolean result = true;
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdCheckMarketReportExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblMarketHeader WHERE MarketHeaderId =?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertMarketReportHeader = dbDatabase.compileStatement("INSERT INTO tblMarketHeader(MarketHeaderId, CustomerCode, CustomerName, CompanyCode, Note, CustomerSignature,SalesmanSignature,SignedCustomerName ,SignedSalesmanName,Status,Date,UserCode) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
                // Twelve placeholders: eleven SET values, then MarketHeaderId as the key. SiteId
                // and SiteName fill CustomerCode and CustomerName, ClientSignature fills
                // CustomerSignature, and UserID fills UserCode.
                cmdUpdateMarketReportHeader = dbDatabase.compileStatement("UPDATE tblMarketHeader SET CustomerCode= ?, CustomerName= ?, CompanyCode=?, Note =?,CustomerSignature=?,SalesmanSignature =?,SignedCustomerName =?,SignedSalesmanName =?,Status =?,Date =?, UserCode =?  where MarketHeaderId= ?");
                //checking whether Objects is null or not
                if (vecMarketReportHeader != null && vecMarketReportHeader.size() > 0) {
                    //Looping the vector of Market Report Header objects
                    for (MarketReportHeaderDO marketReportHeaderDo : vecMarketReportHeader) {
                        //Checking whether the current object already exists in the table or not
                        cmdCheckMarketReportExistsOrNot.bindString(1, marketReportHeaderDo.MarketReportId);
                        if (cmdCheckMarketReportExistsOrNot.simpleQueryForLong() > 0) {
                            // These values are bound directly, unlike the visibility header
                            // update, so a null field throws from bindString and ends the call
                            // with false.
                            cmdUpdateMarketReportHeader.bindString(1, marketReportHeaderDo.SiteId);
                            cmdUpdateMarketReportHeader.bindString(2, marketReportHeaderDo.SiteName);
                            cmdUpdateMarketReportHeader.bindString(3, marketReportHeaderDo.CompanyName);
                            cmdUpdateMarketReportHeader.bindString(4, marketReportHeaderDo.Notes);
                            cmdUpdateMarketReportHeader.bindString(5, marketReportHeaderDo.ClientSignature);
                            cmdUpdateMarketReportHeader.bindString(6, marketReportHeaderDo.SalesmanSignature);
                            cmdUpdateMarketReportHeader.bindString(7, marketReportHeaderDo.ClientSignatureName);
                            cmdUpdateMarketReportHeader.bindString(8, marketReportHeaderDo.SalesmanSignatureName);
                            // Status is bound as an integer; updateMarketReportPosted later sets
                            // it to 1.
                            cmdUpdateMarketReportHeader.bindLong(9, marketReportHeaderDo.Status);
                            cmdUpdateMarketReportHeader.bindString(10, marketReportHeaderDo.Date);
                            cmdUpdateMarketReportHeader.bindString(11, marketReportHeaderDo.UserID);
                            cmdUpdateMarketReportHeader.bindString(12, marketReportHeaderDo.MarketReportId);
                            cmdUpdateMarketReportHeader.execute();
                        } else {
                            cmdInsertMarketReportHeader.bindString(1, marketReportHeaderDo.MarketReportId);
                            cmdInsertMarketReportHeader.bindString(2, marketReportHeaderDo.SiteId);
                            cmdInsertMarketReportHeader.bindString(3, marketReportHeaderDo.SiteName);
                            cmdInsertMarketReportHeader.bindString(4, marketReportHeaderDo.CompanyName);
                            cmdInsertMarketReportHeader.bindString(5, marketReportHeaderDo.Notes);
                            cmdInsertMarketReportHeader.bindString(6, marketReportHeaderDo.ClientSignature);
                            cmdInsertMarketReportHeader.bindString(7, marketReportHeaderDo.SalesmanSignature);
                            cmdInsertMarketReportHeader.bindString(8, marketReportHeaderDo.ClientSignatureName);
                            cmdInsertMarketReportHeader.bindString(9, marketReportHeaderDo.SalesmanSignatureName);
                            cmdInsertMarketReportHeader.bindLong(10, marketReportHeaderDo.Status);
                            cmdInsertMarketReportHeader.bindString(11, marketReportHeaderDo.Date);
                            cmdInsertMarketReportHeader.bindString(12, marketReportHeaderDo.UserID);
                            cmdInsertMarketReportHeader.executeInsert();
                        }
                        // Details are written after every header, whether it was inserted or
                        // updated. A failed detail write sets this method's result to false.
                        if (!insertMarketReportDetails(marketReportHeaderDo.vecsMarketReportDetailDO, dbDatabase)) {
                            result = false;
                        }
                    }
                }
                cmdCheckMarketReportExistsOrNot.close();
                cmdUpdateMarketReportHeader.close();
                cmdInsertMarketReportHeader.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return result;

        }
    }

    public boolean insertMarketReportDetails(Vector<MarketReportDetailsDO> vecMarketReportDetail, SQLiteDatabase dbDatabase) {
        // Saves market report detail rows on the caller's connection, keyed by MarketHeaderId and
        // an integer LineNo.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertMarketReportDetail = null;
            SQLiteStatement cmdUpdateMarketReportDetail = null;
            SQLiteStatement cmdCheckMarketReportDetilsExistsOrNot = null;

            boolean result = true;

            try {
                // A null or closed connection is replaced by a fresh one. Only the statements are
                // closed here, never the database.
                if (dbDatabase == null || !dbDatabase.isOpen()) {
                    dbDatabase = DatabaseHelper.openDataBase();
                }
                cmdCheckMarketReportDetilsExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblMarketDetails WHERE MarketHeaderId =? AND LineNo = ? ");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertMarketReportDetail = dbDatabase.compileStatement("INSERT INTO tblMarketDetails (MarketHeaderId, LineNo, Column1,Column2,Column3,Column4, Column5,Column6, Column7, Column8,Column9,Column10) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
                // The object's fields are shifted by one against the table: Column0 is stored in
                // Column1, and so on, up to Column9 in Column10. getMarketReportDetails reverses
                // this mapping.
                cmdUpdateMarketReportDetail = dbDatabase.compileStatement("UPDATE tblMarketDetails SET Column1= ?, Column2= ?,Column3 =?,Column4=?, Column5=?, Column6 =?,Column7=?,Column8=?,Column9=?, Column10=? where MarketHeaderId= ? AND LineNo = ? ");
                //Looping the vector of Market Report Details objects
                for (MarketReportDetailsDO marketReportDetailsDo : vecMarketReportDetail) {
                    cmdCheckMarketReportDetilsExistsOrNot.bindString(1, marketReportDetailsDo.MarketReportId);
                    // LineNo is an integer field bound with bindLong, while the image tables bind
                    // LineNo as text.
                    cmdCheckMarketReportDetilsExistsOrNot.bindLong(2, marketReportDetailsDo.LineNo);
                    if (cmdCheckMarketReportDetilsExistsOrNot.simpleQueryForLong() > 0) {
                        cmdUpdateMarketReportDetail.bindString(1, marketReportDetailsDo.Column0);
                        cmdUpdateMarketReportDetail.bindString(2, marketReportDetailsDo.Column1);
                        cmdUpdateMarketReportDetail.bindString(3, marketReportDetailsDo.Column2);
                        cmdUpdateMarketReportDetail.bindString(4, marketReportDetailsDo.Column3);
                        cmdUpdateMarketReportDetail.bindString(5, marketReportDetailsDo.Column4);
                        cmdUpdateMarketReportDetail.bindString(6, marketReportDetailsDo.Column5);
                        cmdUpdateMarketReportDetail.bindString(7, marketReportDetailsDo.Column6);
                        cmdUpdateMarketReportDetail.bindString(8, marketReportDetailsDo.Column7);
                        cmdUpdateMarketReportDetail.bindString(9, marketReportDetailsDo.Column8);
                        cmdUpdateMarketReportDetail.bindString(10, marketReportDetailsDo.Column9);
                        cmdUpdateMarketReportDetail.bindString(11, marketReportDetailsDo.MarketReportId);
                        cmdUpdateMarketReportDetail.bindLong(12, marketReportDetailsDo.LineNo);
                        cmdUpdateMarketReportDetail.execute();
                    } else {
                        // On insert the key comes first, MarketHeaderId then LineNo, followed by
                        // the ten column values. On update the key takes the last two
                        // placeholders.
                        cmdInsertMarketReportDetail.bindString(1,marketReportDetailsDo.MarketReportId);
                        cmdInsertMarketReportDetail.bindLong(2,marketReportDetailsDo.LineNo);
                        cmdInsertMarketReportDetail.bindString(3,marketReportDetailsDo.Column0);
                        cmdInsertMarketReportDetail.bindString(4,marketReportDetailsDo.Column1);
                        cmdInsertMarketReportDetail.bindString(5,marketReportDetailsDo.Column2);
                        cmdInsertMarketReportDetail.bindString(6,marketReportDetailsDo.Column3);
                        cmdInsertMarketReportDetail.bindString(7,marketReportDetailsDo.Column4);
                        cmdInsertMarketReportDetail.bindString(8,marketReportDetailsDo.Column5);
                        cmdInsertMarketReportDetail.bindString(9,marketReportDetailsDo.Column6);
                        cmdInsertMarketReportDetail.bindString(10,marketReportDetailsDo.Column7);
                        cmdInsertMarketReportDetail.bindString(11,marketReportDetailsDo.Column8);
                        cmdInsertMarketReportDetail.bindString(12,marketReportDetailsDo.Column9);
                        cmdInsertMarketReportDetail.executeInsert();
                    }
                }
                cmdCheckMarketReportDetilsExistsOrNot.close();
                cmdUpdateMarketReportDetail.close();
                cmdInsertMarketReportDetail.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }
    }

    /**
     * Saves market report images keyed by MarketHeaderId and a text LineNo. getMarketImages and
     * getAllMarketReportImages read them back.
     */
    public boolean insertMarketReportImages(Vector<MarketReportImagesDO> vecMarketReportImages) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertMarketReportImages = null;
            SQLiteStatement cmdUpdateMarketReportImages = null;
            SQLiteStatement cmdCheckMarketReportImageExistsOrNot = null;
            SQLiteDatabase dbDatabase = null;
            boolean result = true;

            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cmdCheckMarketReportImageExistsOrNot = dbDatabase.compileStatement("SELECT COUNT(*) from tblMarketImage WHERE MarketHeaderId =? AND LineNo = ?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdInsertMarketReportImages = dbDatabase.compileStatement("INSERT INTO tblMarketImage( MarketHeaderId, LineNo, ImagePath, Note, Status) VALUES(?,?,?,?,?)");
                cmdUpdateMarketReportImages = dbDatabase.compileStatement("UPDATE tblMarketImage SET ImagePath= ?, Note= ?, Status= ? where MarketHeaderId= ? AND LineNo = ?");
                if (vecMarketReportImages != null && vecMarketReportImages.size() > 0) {
                    //Looping the vector of Market Report Images objects
                    for (MarketReportImagesDO marketReportImages : vecMarketReportImages) {
                        cmdCheckMarketReportImageExistsOrNot.bindString(1, marketReportImages.MarketReportId);
                        cmdCheckMarketReportImageExistsOrNot.bindString(2, marketReportImages.LineNo);
                        if (cmdCheckMarketReportImageExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdateMarketReportImages.bindString(1, marketReportImages.ImagePath);
                            cmdUpdateMarketReportImages.bindString(2, marketReportImages.note);
                            cmdUpdateMarketReportImages.bindLong(3, marketReportImages.status);
                            cmdUpdateMarketReportImages.bindString(4, marketReportImages.MarketReportId);
                            cmdUpdateMarketReportImages.bindString(5, marketReportImages.LineNo);
                            cmdUpdateMarketReportImages.execute();
                        } else {
                            // LineNo is the second value here, ahead of ImagePath, following the
                            // INSERT column list rather than the UPDATE order.
                            cmdInsertMarketReportImages.bindString(1, marketReportImages.MarketReportId);
                            cmdInsertMarketReportImages.bindString(2, marketReportImages.LineNo);
                            cmdInsertMarketReportImages.bindString(3, marketReportImages.ImagePath);
                            cmdInsertMarketReportImages.bindString(4, marketReportImages.note);
                            cmdInsertMarketReportImages.bindLong(5, marketReportImages.status);
                            cmdInsertMarketReportImages.executeInsert();
                        }
                    }
                }
                cmdCheckMarketReportImageExistsOrNot.close();
                cmdUpdateMarketReportImages.close();
                cmdInsertMarketReportImages.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return result;
        }
    }

    /**
     * Returns every market report header with Status '0', each carrying its detail rows.
     * updateMarketReportPosted sets Status to 1, so a header leaves this set.
     */
    public Vector<MarketReportHeaderDO> getAllUnuploadedMarketReportDetails() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<MarketReportHeaderDO> vecMarketReportDetails = new Vector<MarketReportHeaderDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor curMarketReportDetails = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // Status is filtered on but not selected, so it is not loaded into the returned
                // objects.
                curMarketReportDetails = dbDatabase.rawQuery("SELECT MarketHeaderId , CustomerCode, CustomerName,CompanyCode, Note, CustomerSignature, SalesmanSignature, SignedCustomerName, SignedSalesmanName, Date, UserCode FROM tblMarketHeader where Status ='0'", null);
                if (curMarketReportDetails.moveToFirst()) {
                    do {
                        MarketReportHeaderDO marketReportHeaderDO = new MarketReportHeaderDO();
                        marketReportHeaderDO.MarketReportId = curMarketReportDetails.getString(0);
                        // CustomerCode, CustomerName and CustomerSignature are read back into
                        // SiteId, SiteName and ClientSignature, reversing the mapping used when
                        // the header was saved.
                        marketReportHeaderDO.SiteId = curMarketReportDetails.getString(1);
                        marketReportHeaderDO.SiteName = curMarketReportDetails.getString(2);
                        marketReportHeaderDO.CompanyName = curMarketReportDetails.getString(3);
                        marketReportHeaderDO.Notes = curMarketReportDetails.getString(4);
                        marketReportHeaderDO.ClientSignature = curMarketReportDetails.getString(5);
                        marketReportHeaderDO.SalesmanSignature = curMarketReportDetails.getString(6);
                        marketReportHeaderDO.ClientSignatureName = curMarketReportDetails.getString(7);
                        marketReportHeaderDO.SalesmanSignatureName = curMarketReportDetails.getString(8);
                        marketReportHeaderDO.Date = curMarketReportDetails.getString(9);
                        marketReportHeaderDO.UserID = curMarketReportDetails.getString(10);
                        // Detail rows are read on this method's open connection, which
                        // getMarketReportDetails leaves open for the next header.
                        marketReportHeaderDO.vecsMarketReportDetailDO = getMarketReportDetails(marketReportHeaderDO.MarketReportId, dbDatabase);
                        vecMarketReportDetails.add(marketReportHeaderDO);
                    }
                    while (curMarketReportDetails.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (curMarketReportDetails != null && !curMarketReportDetails.isClosed()) {
                    curMarketReportDetails.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecMarketReportDetails;
        }
    }

    /** Marks a visibility agreement as sent (Status 1). */
    public void updateVisibilityPosted(String visibilityId) {
        // Runs one UPDATE through execSQL with a bound argument. An unknown id changes no rows,
        // and nothing reports that.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                dbDatabase.execSQL("UPDATE tblVisibilityHeader SET Status = 1 WHERE VisibilityId = ?", new Object[]{visibilityId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbDatabase != null && dbDatabase.isOpen())
                    dbDatabase.close();
            }
        }
    }

    /** Marks a market report as sent (Status 1). */
    public void updateMarketReportPosted(String marketHeaderId) {
        // Does the same as updateVisibilityPosted for tblMarketHeader, keyed by MarketHeaderId;
        // errors are printed and not returned.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                dbDatabase.execSQL("UPDATE tblMarketHeader SET Status = 1 WHERE MarketHeaderId = ?", new Object[]{marketHeaderId});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbDatabase != null && dbDatabase.isOpen())
                    dbDatabase.close();
            }
        }
    }

    /**
     * Reads the detail rows of one market report, using the caller's connection when it is open
     * and opening its own otherwise. The database is never closed here.
     */
    public Vector<MarketReportDetailsDO> getMarketReportDetails(String fk_MarketId, SQLiteDatabase dbDatabase) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<MarketReportDetailsDO> vecMarketReportDetailsDO = new Vector<MarketReportDetailsDO>();
            Cursor cursorTrxDetailsImages = null;
            try {
                if (dbDatabase == null || !dbDatabase.isOpen()) {
                    dbDatabase = DatabaseHelper.openDataBase();
                }
                cursorTrxDetailsImages = dbDatabase.rawQuery("SELECT MarketHeaderId,LineNo,Column1,Column2,Column3,Column4, Column5, Column6, Column7, Column8, Column9, Column10 FROM tblMarketDetails where MarketHeaderId =?", new String[]{String.valueOf(fk_MarketId)});
                if(cursorTrxDetailsImages.moveToFirst())
                {
                    do
                    {
                        MarketReportDetailsDO marketReportDetailsDO = new MarketReportDetailsDO();
                        marketReportDetailsDO.MarketReportId = cursorTrxDetailsImages.getString(0);
                        // LineNo is read with getInt, matching the integer bind used when the row
                        // was saved.
                        marketReportDetailsDO.LineNo = cursorTrxDetailsImages.getInt(1);
                        // Table Column1 fills field Column0, and so on, which undoes the
                        // one-column shift applied by insertMarketReportDetails.
                        marketReportDetailsDO.Column0 = cursorTrxDetailsImages.getString(2);
                        marketReportDetailsDO.Column1 = cursorTrxDetailsImages.getString(3);
                        marketReportDetailsDO.Column2 = cursorTrxDetailsImages.getString(4);
                        marketReportDetailsDO.Column3 = cursorTrxDetailsImages.getString(5);
                        marketReportDetailsDO.Column4 = cursorTrxDetailsImages.getString(6);
                        marketReportDetailsDO.Column5 = cursorTrxDetailsImages.getString(7);
                        marketReportDetailsDO.Column6 = cursorTrxDetailsImages.getString(8);
                        marketReportDetailsDO.Column7 = cursorTrxDetailsImages.getString(9);
                        marketReportDetailsDO.Column8 = cursorTrxDetailsImages.getString(10);
                        marketReportDetailsDO.Column9 = cursorTrxDetailsImages.getString(11);
                        vecMarketReportDetailsDO.add(marketReportDetailsDO);
                    }
                    while (cursorTrxDetailsImages.moveToNext());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorTrxDetailsImages != null && !cursorTrxDetailsImages.isClosed()) {
                    cursorTrxDetailsImages.close();
                }

            }
            return vecMarketReportDetailsDO;
        }
    }

    /**
     * Builds a view of one report. It returns a two-element array holding a summary row for each
     * detail line, taken from the header joined with its details, and the report's images.
     */
    public Object[] getMarketReport(String marketHeaderId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<MarketReportSummaryDO> vecMarketReportSummaryDO = new Vector<MarketReportSummaryDO>();
            Vector<MarketReportImagesDO> vecMarketReportImagesDO= null;
            // Index 0 will hold the Vector of MarketReportSummaryDO and index 1 the Vector of
            // MarketReportImagesDO, so callers must cast each element. If an exception occurs
            // before they are assigned, both stay null.
            Object[] arrMarketReportData = new Object[2];
            Cursor cursor = null;
            SQLiteDatabase dbDatabase = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                StringBuilder builder =new StringBuilder();
                // The INNER JOIN repeats the header's Note on every detail row, and DISTINCT
                // removes rows identical in all selected columns. A header with no detail rows
                // yields no summary rows.
                builder.append("SELECT DISTINCT TMH.Note, TMD.LineNo AS 'Details LineNo', TMD.Column1, TMD.Column2, TMD.Column3, TMD.Column4, TMD.Column5, TMD.Column6, TMD.Column7, TMD.Column8, TMD.Column9, TMD.Column10 FROM tblMarketHeader TMH INNER JOIN tblMarketDetails TMD ON TMH.MarketHeaderId = TMD.MarketHeaderId WHERE TMD.MarketHeaderId = ?");
                builder.append(" ORDER BY TMD.LineNo");

                cursor = dbDatabase.rawQuery(builder.toString(), new String[]{String.valueOf(marketHeaderId)});
                if (cursor.moveToFirst()) {
                    do {
                        MarketReportSummaryDO marketReportSummaryDO = new MarketReportSummaryDO();
                        marketReportSummaryDO.marketNote = cursor.getString(0);
                        marketReportSummaryDO.detailsLineNo = cursor.getInt(1);
                        if(marketReportSummaryDO.detailsLineNo == 0)
                            marketReportSummaryDO.isHeader = true;
                        // The summary fields are numbered column1 to column10, the same as the
                        // table columns, unlike the shifted fields of MarketReportDetailsDO.
                        marketReportSummaryDO.column1 = cursor.getString(2);
                        marketReportSummaryDO.column2 = cursor.getString(3);
                        marketReportSummaryDO.column3 = cursor.getString(4);
                        marketReportSummaryDO.column4 = cursor.getString(5);
                        marketReportSummaryDO.column5 = cursor.getString(6);
                        marketReportSummaryDO.column6 = cursor.getString(7);
                        marketReportSummaryDO.column7 = cursor.getString(8);
                        marketReportSummaryDO.column8 = cursor.getString(9);
                        marketReportSummaryDO.column9 = cursor.getString(10);
                        marketReportSummaryDO.column10 = cursor.getString(11);
                        vecMarketReportSummaryDO.add(marketReportSummaryDO);
                    }
                    while (cursor.moveToNext());
                }
                // Images are loaded before finally closes the database, because getMarketImages
                // uses this connection and opens none of its own.
                vecMarketReportImagesDO = getMarketImages(dbDatabase,marketHeaderId);
                arrMarketReportData[0] = vecMarketReportSummaryDO;
                arrMarketReportData[1] = vecMarketReportImagesDO;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return arrMarketReportData;
        }
    }

    /**
     * Reads LineNo, ImagePath and Note of one report's images on an open connection supplied by
     * the caller. A null connection makes rawQuery throw a NullPointerException, which the catch
     * turns into an empty result.
     */
    public Vector<MarketReportImagesDO> getMarketImages(SQLiteDatabase dbDatabase,String marketHeaderId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<MarketReportImagesDO> vecMarketImages = new Vector<MarketReportImagesDO>();
            Cursor cursorMarketImages = null;
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT LineNo, ImagePath, Note FROM tblMarketImage Where MarketHeaderId=?");
                cursorMarketImages = dbDatabase.rawQuery(builder.toString(), new String[]{String.valueOf(marketHeaderId)});
                if (cursorMarketImages.moveToFirst()) {
                    do {
                        // MarketReportId and status are not selected, so these objects carry only
                        // line, path and note.
                        MarketReportImagesDO marketImages = new MarketReportImagesDO();
                        marketImages.LineNo = cursorMarketImages.getString(0);
                        marketImages.ImagePath = cursorMarketImages.getString(1);
                        marketImages.note = cursorMarketImages.getString(2);
                        vecMarketImages.add(marketImages);
                    }
                    while (cursorMarketImages.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorMarketImages != null && !cursorMarketImages.isClosed()) {
                    cursorMarketImages.close();
                }

            }
            return vecMarketImages;
        }
    }

    /**
     * Returns all market image rows with the given status, including MarketHeaderId.
     * getMarketImages, by contrast, is limited to one report.
     */
    public Vector<MarketReportImagesDO> getAllMarketReportImages(int status) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<MarketReportImagesDO> vecMarketReportImages = new Vector<MarketReportImagesDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor curMarketReportImages = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // The int status is concatenated as a quoted literal, for example Status='0'. The
                // columns are named explicitly, so the indexes do not depend on table order.
                curMarketReportImages = dbDatabase.rawQuery("SELECT MarketHeaderId, LineNo, ImagePath, Note, Status FROM tblMarketImage Where Status='" + status + "' ", null);
                if (curMarketReportImages.moveToFirst()) {
                    do {
                        MarketReportImagesDO marketReportImages = new MarketReportImagesDO();
                        marketReportImages.MarketReportId = curMarketReportImages.getString(0);
                        marketReportImages.LineNo = curMarketReportImages.getString(1);
                        marketReportImages.ImagePath = curMarketReportImages.getString(2);
                        marketReportImages.note = curMarketReportImages.getString(3);
                        marketReportImages.status = curMarketReportImages.getInt(4);
                        vecMarketReportImages.add(marketReportImages);
                    }
                    while (curMarketReportImages.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (curMarketReportImages != null && !curMarketReportImages.isClosed()) {
                    curMarketReportImages.close();
                }
                if (dbDatabase != null) {
                    dbDatabase.close();
                }
            }
            return vecMarketReportImages;
        }
    }

    /**
     * Lists the item code and name pairs configured in tblVisibilityItem for one sales
     * organisation. It reuses VisibilityDetailsDO with only ItemCode and itemDesc filled.
     */
    public Vector<VisibilityDetailsDO> getItemCodeVisibilty(String SalesOrgCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor curItemCodeDetails = null;
            SQLiteDatabase dbDatabase = null;
            Vector<VisibilityDetailsDO> vecItemDetails = new Vector<VisibilityDetailsDO>();
            StringBuilder build = new StringBuilder();
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                build.append("SELECT DISTINCT TVI.ItemCode,TVI.ItemName FROM tblVisibilityItem TVI Where TVI.SalesOrgCode =?");
                curItemCodeDetails = dbDatabase.rawQuery(build.toString(), new String[]{String.valueOf(SalesOrgCode)});
                // DISTINCT applies to the pair, so one code stored with two different names
                // appears twice in the result.
                if (curItemCodeDetails != null && curItemCodeDetails.moveToFirst()) {
                    do {
                        VisibilityDetailsDO itemDetails = new VisibilityDetailsDO();
                        itemDetails.ItemCode = curItemCodeDetails.getString(0);
                        itemDetails.itemDesc = curItemCodeDetails.getString(1);
                        vecItemDetails.add(itemDetails);
                    }
                    while (curItemCodeDetails.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (curItemCodeDetails != null && !curItemCodeDetails.isClosed()) {
                    curItemCodeDetails.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecItemDetails;
        }
    }

    public boolean insertVisibilityItem(Vector<VisibilityItemDO> vecVisibilityItem)
    {
        // Saves visibility item settings keyed by ItemCode and SalesOrgCode inside one
        // transaction, so a batch is stored completely or not at all.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdinsertVisibilityItem = null;
            SQLiteStatement cmdUpdateVisibilityItem = null;
            SQLiteStatement cmdCheckVisibilityExistsOrNot = null;
            SQLiteDatabase dataBase = null;
            boolean result = true;
            try {
                dataBase = DatabaseHelper.openDataBase();
                // The transaction starts before the statements are compiled, so every write in the
                // loop belongs to it.
                dataBase.beginTransaction();
                cmdCheckVisibilityExistsOrNot = dataBase.compileStatement("SELECT COUNT(*) from tblVisibilityItem WHERE ItemCode =? AND SalesOrgCode = ?");
                cmdUpdateVisibilityItem = dataBase.compileStatement("UPDATE tblVisibilityItem SET IsVisibility=?,ItemName=? WHERE ItemCode =? AND SalesOrgCode = ?");
                cmdinsertVisibilityItem = dataBase.compileStatement("INSERT INTO tblVisibilityItem(ItemCode,SalesOrgCode,IsVisibility,ItemName) VALUES(?,?,?,?)");
                if (vecVisibilityItem != null && vecVisibilityItem.size() > 0) {
                    for (VisibilityItemDO visibilityItem : vecVisibilityItem) {
                        cmdCheckVisibilityExistsOrNot.bindString(1, visibilityItem.ItemCode);
                        cmdCheckVisibilityExistsOrNot.bindString(2, visibilityItem.SalesOrgCode);
                        if (cmdCheckVisibilityExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdateVisibilityItem.bindString(1, visibilityItem.IsVisibility);
                            cmdUpdateVisibilityItem.bindString(2, visibilityItem.ItemName);
                            cmdUpdateVisibilityItem.bindString(3, visibilityItem.ItemCode);
                            cmdUpdateVisibilityItem.bindString(4, visibilityItem.SalesOrgCode);
                            cmdUpdateVisibilityItem.execute();
                        } else {
                            cmdinsertVisibilityItem.bindString(1, visibilityItem.ItemCode);
                            cmdinsertVisibilityItem.bindString(2, visibilityItem.SalesOrgCode);
                            cmdinsertVisibilityItem.bindString(3, visibilityItem.IsVisibility);
                            cmdinsertVisibilityItem.bindString(4, visibilityItem.ItemName);
                            cmdinsertVisibilityItem.executeInsert();
                        }
                    }
                    // The log line is written only when the vector had at least one item.
                    LogUtils.debug("Parsing_new","tblVisibilityItem inserted");
                }
                // This line is reached only when the loop finished without an exception. An
                // earlier exception skips it, and endTransaction then rolls back every row of this
                // batch.
                dataBase.setTransactionSuccessful();
                cmdCheckVisibilityExistsOrNot.close();
                cmdinsertVisibilityItem.close();
                cmdUpdateVisibilityItem.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dataBase != null) {
                    // endTransaction commits or rolls back, depending on whether
                    // setTransactionSuccessful ran, before the connection is closed.
                    dataBase.endTransaction();
                    dataBase.close();
                }
            }
            return result;
        }
    }

    public boolean insertClaimDetailsData(Vector<ClaimDetailsDO> vecClaimDetails) {
        // Saves claims entered on the device, keyed by TrxCode. It writes the Status column too,
        // unlike insertClaimDetailsDataFromSync.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertClaimDetails = null;
            SQLiteStatement cmdUpdatClaimDetails = null;
            SQLiteStatement cmdCheckClaimDetailsExistsOrNot = null;
            SQLiteDatabase dataBase = null;
            boolean result = true;
            try {
                dataBase = DatabaseHelper.openDataBase();
                cmdCheckClaimDetailsExistsOrNot = dataBase.compileStatement("SELECT COUNT(*) from tblClaimDetails WHERE TrxCode =?");
                // The INSERT has twenty columns including Status, with TrxCode eleventh, between
                // ClaimStaus and Kilometers. The UPDATE moves TrxCode to the twentieth placeholder
                // as its key.
                cmdInsertClaimDetails = dataBase.compileStatement("INSERT INTO tblClaimDetails(UserCode, ClaimType, RouteCode, ClaimDate, ClaimReason, RequestedAmount,ApprovedBy,ApprovedAmount ,ApprovedOn,ClaimStaus,TrxCode,Kilometers,Liters,Status, Attribute1, Attribute2, Attribute3, Attribute4, Attribute5, IsVatApplicable) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                cmdUpdatClaimDetails = dataBase.compileStatement("UPDATE tblClaimDetails SET UserCode= ?, ClaimType= ?, RouteCode=?, ClaimDate =?,ClaimReason=?,RequestedAmount =?,ApprovedBy =?,ApprovedAmount =?,ApprovedOn =?,ClaimStaus =? ,Kilometers = ?,Liters = ?,Status =?, Attribute1 = ?, Attribute2 = ?, Attribute3 = ?, Attribute4 = ?, Attribute5 = ?, IsVatApplicable = ? where TrxCode= ?");
                if (vecClaimDetails != null && vecClaimDetails.size() > 0) {
                    for (ClaimDetailsDO claimDetails : vecClaimDetails) {
                        cmdCheckClaimDetailsExistsOrNot.bindString(1, claimDetails.TrxCode);
                        if (cmdCheckClaimDetailsExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdatClaimDetails.bindString(1, claimDetails.UserCode);
                            cmdUpdatClaimDetails.bindString(2, claimDetails.ClaimType);
                            cmdUpdatClaimDetails.bindString(3, claimDetails.RouteCode);
                            cmdUpdatClaimDetails.bindString(4, claimDetails.ClaimDate);
                            cmdUpdatClaimDetails.bindString(5, claimDetails.ClaimReason);
                            cmdUpdatClaimDetails.bindString(6, claimDetails.RequestedAmount);
                            cmdUpdatClaimDetails.bindString(7, claimDetails.ApprovedBy);
                            cmdUpdatClaimDetails.bindString(8, claimDetails.ApprovedAmount);
                            cmdUpdatClaimDetails.bindString(9, claimDetails.ApprovedOn);
                            // ClaimStaus and Status are separate columns. getClaimsToPost filters
                            // on Status '0', and updateClaimsAsPosted sets Status to '1'.
                            cmdUpdatClaimDetails.bindString(10, claimDetails.ClaimStaus);
                            cmdUpdatClaimDetails.bindString(11, claimDetails.Kilometers);
                            // The object field Litres is stored in the Liters column.
                            cmdUpdatClaimDetails.bindString(12, claimDetails.Litres);
                            cmdUpdatClaimDetails.bindString(13, claimDetails.Status);
                            cmdUpdatClaimDetails.bindString(14, claimDetails.Attribute1);
                            cmdUpdatClaimDetails.bindString(15, claimDetails.Attribute2);
                            cmdUpdatClaimDetails.bindString(16, claimDetails.Attribute3);
                            cmdUpdatClaimDetails.bindString(17, claimDetails.Attribute4);
                            cmdUpdatClaimDetails.bindString(18, claimDetails.Attribute5);
                            cmdUpdatClaimDetails.bindString(19, claimDetails.isVatApplicable);
                            cmdUpdatClaimDetails.bindString(20, claimDetails.TrxCode);
                            cmdUpdatClaimDetails.execute();
                        } else {
                            cmdInsertClaimDetails.bindString(1, claimDetails.UserCode);
                            cmdInsertClaimDetails.bindString(2, claimDetails.ClaimType);
                            cmdInsertClaimDetails.bindString(3, claimDetails.RouteCode);
                            cmdInsertClaimDetails.bindString(4, claimDetails.ClaimDate);
                            cmdInsertClaimDetails.bindString(5, claimDetails.ClaimReason);
                            cmdInsertClaimDetails.bindString(6, claimDetails.RequestedAmount);
                            cmdInsertClaimDetails.bindString(7, claimDetails.ApprovedBy);
                            cmdInsertClaimDetails.bindString(8, claimDetails.ApprovedAmount);
                            cmdInsertClaimDetails.bindString(9, claimDetails.ApprovedOn);
                            cmdInsertClaimDetails.bindString(10, claimDetails.ClaimStaus);
                            cmdInsertClaimDetails.bindString(11, claimDetails.TrxCode);
                            cmdInsertClaimDetails.bindString(12, claimDetails.Kilometers);
                            cmdInsertClaimDetails.bindString(13, claimDetails.Litres);
                            cmdInsertClaimDetails.bindString(14, claimDetails.Status);
                            cmdInsertClaimDetails.bindString(15, claimDetails.Attribute1);
                            cmdInsertClaimDetails.bindString(16, claimDetails.Attribute2);
                            cmdInsertClaimDetails.bindString(17, claimDetails.Attribute3);
                            cmdInsertClaimDetails.bindString(18, claimDetails.Attribute4);
                            cmdInsertClaimDetails.bindString(19, claimDetails.Attribute5);
                            cmdInsertClaimDetails.bindString(20, claimDetails.isVatApplicable);
                            cmdInsertClaimDetails.executeInsert();
                        }
                    }
                }
                cmdCheckClaimDetailsExistsOrNot.close();
                cmdInsertClaimDetails.close();
                cmdUpdatClaimDetails.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A null text field throws from bindString and stops the batch with false. Claims
                // written before it stay stored, since there is no transaction.
                result = false;
            } finally {
                if (dataBase != null && dataBase.isOpen()) {
                    dataBase.close();
                }
            }
            return result;
        }
    }

    public boolean insertClaimDetailsDataFromSync(Vector<ClaimDetailsDO> vecClaimDetails) {
        // Saves claims received during sync, keyed by TrxCode, without touching Status. An
        // existing claim keeps its local Status, and a new claim is inserted with Status unset.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertClaimDetails = null;
            SQLiteStatement cmdUpdatClaimDetails = null;
            SQLiteStatement cmdCheckClaimDetailsExistsOrNot = null;
            SQLiteDatabase dataBase = null;
            boolean result = true;
            try {
                dataBase = DatabaseHelper.openDataBase();
                cmdCheckClaimDetailsExistsOrNot = dataBase.compileStatement("SELECT COUNT(*) from tblClaimDetails WHERE TrxCode =?");
                cmdInsertClaimDetails = dataBase.compileStatement("INSERT INTO tblClaimDetails(UserCode, ClaimType, RouteCode, ClaimDate, ClaimReason, RequestedAmount,ApprovedBy,ApprovedAmount ,ApprovedOn,ClaimStaus,TrxCode,Kilometers,Liters, Attribute1, Attribute2, Attribute3, Attribute4, Attribute5, IsVatApplicable) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                // Nineteen placeholders with TrxCode last. From Attribute1 onward every bind index
                // is one lower than in insertClaimDetailsData, because Status is absent.
                cmdUpdatClaimDetails = dataBase.compileStatement("UPDATE tblClaimDetails SET UserCode= ?, ClaimType= ?, RouteCode=?, ClaimDate =?,ClaimReason=?,RequestedAmount =?,ApprovedBy =?,ApprovedAmount =?,ApprovedOn =?,ClaimStaus =? ,Kilometers = ?,Liters = ?, Attribute1 = ?, Attribute2 = ?, Attribute3 = ?, Attribute4 = ?, Attribute5 = ?, IsVatApplicable = ? where TrxCode= ?");
                if (vecClaimDetails != null && vecClaimDetails.size() > 0) {
                    for (ClaimDetailsDO claimDetails : vecClaimDetails) {
                        cmdCheckClaimDetailsExistsOrNot.bindString(1, claimDetails.TrxCode);
                        if (cmdCheckClaimDetailsExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdatClaimDetails.bindString(1, claimDetails.UserCode);
                            cmdUpdatClaimDetails.bindString(2, claimDetails.ClaimType);
                            cmdUpdatClaimDetails.bindString(3, claimDetails.RouteCode);
                            cmdUpdatClaimDetails.bindString(4, claimDetails.ClaimDate);
                            cmdUpdatClaimDetails.bindString(5, claimDetails.ClaimReason);
                            cmdUpdatClaimDetails.bindString(6, claimDetails.RequestedAmount);
                            cmdUpdatClaimDetails.bindString(7, claimDetails.ApprovedBy);
                            cmdUpdatClaimDetails.bindString(8, claimDetails.ApprovedAmount);
                            cmdUpdatClaimDetails.bindString(9, claimDetails.ApprovedOn);
                            cmdUpdatClaimDetails.bindString(10, claimDetails.ClaimStaus);
                            cmdUpdatClaimDetails.bindString(11, claimDetails.Kilometers);
                            cmdUpdatClaimDetails.bindString(12, claimDetails.Litres);
                            cmdUpdatClaimDetails.bindString(13, claimDetails.Attribute1);
                            cmdUpdatClaimDetails.bindString(14, claimDetails.Attribute2);
                            cmdUpdatClaimDetails.bindString(15, claimDetails.Attribute3);
                            cmdUpdatClaimDetails.bindString(16, claimDetails.Attribute4);
                            cmdUpdatClaimDetails.bindString(17, claimDetails.Attribute5);
                            cmdUpdatClaimDetails.bindString(18, claimDetails.isVatApplicable);
                            cmdUpdatClaimDetails.bindString(19, claimDetails.TrxCode);
                            cmdUpdatClaimDetails.execute();
                        } else {
                            cmdInsertClaimDetails.bindString(1, claimDetails.UserCode);
                            cmdInsertClaimDetails.bindString(2, claimDetails.ClaimType);
                            cmdInsertClaimDetails.bindString(3, claimDetails.RouteCode);
                            cmdInsertClaimDetails.bindString(4, claimDetails.ClaimDate);
                            cmdInsertClaimDetails.bindString(5, claimDetails.ClaimReason);
                            cmdInsertClaimDetails.bindString(6, claimDetails.RequestedAmount);
                            cmdInsertClaimDetails.bindString(7, claimDetails.ApprovedBy);
                            cmdInsertClaimDetails.bindString(8, claimDetails.ApprovedAmount);
                            cmdInsertClaimDetails.bindString(9, claimDetails.ApprovedOn);
                            cmdInsertClaimDetails.bindString(10, claimDetails.ClaimStaus);
                            cmdInsertClaimDetails.bindString(11, claimDetails.TrxCode);
                            cmdInsertClaimDetails.bindString(12, claimDetails.Kilometers);
                            cmdInsertClaimDetails.bindString(13, claimDetails.Litres);
                            cmdInsertClaimDetails.bindString(14, claimDetails.Attribute1);
                            cmdInsertClaimDetails.bindString(15, claimDetails.Attribute2);
                            cmdInsertClaimDetails.bindString(16, claimDetails.Attribute3);
                            cmdInsertClaimDetails.bindString(17, claimDetails.Attribute4);
                            cmdInsertClaimDetails.bindString(18, claimDetails.Attribute5);
                            cmdInsertClaimDetails.bindString(19, claimDetails.isVatApplicable);
                            cmdInsertClaimDetails.executeInsert();
                        }
                    }
                }
                cmdCheckClaimDetailsExistsOrNot.close();
                cmdInsertClaimDetails.close();
                cmdUpdatClaimDetails.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dataBase != null && dataBase.isOpen()) {
                    dataBase.close();
                }
            }
            return result;
        }
    }

    public boolean insertClaimTypesData(Vector<ClaimTypeDO> vecClaimTypeDO) {
        // Saves claim types keyed by Code. getAllClaimTypes reads back those whose IsActive text
        // is True.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdInsertclaimTypes = null;
            SQLiteStatement cmdUpdateClaimTypes = null;
            SQLiteStatement cmdCheckClaimTypesExistsOrNot = null;
            SQLiteDatabase dataBase = null;
            boolean result = true;
            try {
                dataBase = DatabaseHelper.openDataBase();
                cmdCheckClaimTypesExistsOrNot = dataBase.compileStatement("SELECT COUNT(*) from tblClaimType WHERE Code =?");
                cmdInsertclaimTypes = dataBase.compileStatement("INSERT INTO tblClaimType(Code, IsActive, Description, CreatedBy, ModifiedBy, ModifiedDate,ModifiedTime,CreatedDate ,CreatedOn,ModifiedOn) VALUES(?,?,?,?,?,?,?,?,?,?)");
                // Code is the WHERE key in the tenth placeholder of the UPDATE; in the INSERT it
                // comes first.
                cmdUpdateClaimTypes = dataBase.compileStatement("UPDATE tblClaimType SET IsActive = ?, Description = ?, CreatedBy = ?, ModifiedBy = ?, ModifiedDate = ?,ModifiedTime = ?,CreatedDate = ?,CreatedOn = ?,ModifiedOn = ? where Code= ?");
                if (vecClaimTypeDO != null && vecClaimTypeDO.size() > 0) {
                    for (ClaimTypeDO claimTypesDO : vecClaimTypeDO) {
                        cmdCheckClaimTypesExistsOrNot.bindString(1, claimTypesDO.Code);
                        if (cmdCheckClaimTypesExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdateClaimTypes.bindString(1, claimTypesDO.IsActive);
                            cmdUpdateClaimTypes.bindString(2, claimTypesDO.Description);
                            cmdUpdateClaimTypes.bindString(3, claimTypesDO.CreatedBy);
                            cmdUpdateClaimTypes.bindString(4, claimTypesDO.ModifiedBy);
                            cmdUpdateClaimTypes.bindString(5, claimTypesDO.ModifiedDate);
                            cmdUpdateClaimTypes.bindString(6, claimTypesDO.ModifiedTime);
                            cmdUpdateClaimTypes.bindString(7, claimTypesDO.CreatedDate);
                            cmdUpdateClaimTypes.bindString(8, claimTypesDO.CreatedOn);
                            cmdUpdateClaimTypes.bindString(9, claimTypesDO.ModifiedOn);
                            cmdUpdateClaimTypes.bindString(10, claimTypesDO.Code);
                            cmdUpdateClaimTypes.execute();
                        } else {
                            cmdInsertclaimTypes.bindString(1, claimTypesDO.Code);
                            cmdInsertclaimTypes.bindString(2, claimTypesDO.IsActive);
                            cmdInsertclaimTypes.bindString(3, claimTypesDO.Description);
                            cmdInsertclaimTypes.bindString(4, claimTypesDO.CreatedBy);
                            cmdInsertclaimTypes.bindString(5, claimTypesDO.ModifiedBy);
                            cmdInsertclaimTypes.bindString(6, claimTypesDO.ModifiedDate);
                            cmdInsertclaimTypes.bindString(7, claimTypesDO.ModifiedTime);
                            cmdInsertclaimTypes.bindString(8, claimTypesDO.CreatedDate);
                            cmdInsertclaimTypes.bindString(9, claimTypesDO.CreatedOn);
                            cmdInsertclaimTypes.bindString(10, claimTypesDO.ModifiedOn);
                            cmdInsertclaimTypes.executeInsert();
                        }
                    }
                }
                cmdCheckClaimTypesExistsOrNot.close();
                cmdInsertclaimTypes.close();
                cmdUpdateClaimTypes.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dataBase != null && dataBase.isOpen()) {
                    dataBase.close();
                }
            }
            return result;
        }
    }

    public boolean insertOrderImages(Vector<DamageImageDO> vecOrderImages) {
        // Saves order images keyed by OrderNo and a numeric LineNo; getClaimImages reads back
        // their paths by OrderNo.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdinsertOrderImage = null;
            SQLiteStatement cmdUpdateOrderImage = null;
            SQLiteStatement cmdCheckOrderImageExistsOrNot = null;
            SQLiteDatabase dataBase = null;
            boolean result = true;

            try {
                dataBase = DatabaseHelper.openDataBase();
                cmdCheckOrderImageExistsOrNot = dataBase.compileStatement("SELECT COUNT(*) from tblOrderImage WHERE OrderNo =? AND LineNo= ?");
                //Initializing Insert and Update command with corresponding SQL script
                cmdinsertOrderImage = dataBase.compileStatement("INSERT INTO tblOrderImage( OrderNo,ItemCode,LineNo,ImagePath,CapturedDate,Status) VALUES(?,?,?,?,?,?)");
                // The update replaces ItemCode, ImagePath and Status but not CapturedDate, so a
                // retaken image keeps the date from its first save.
                cmdUpdateOrderImage = dataBase.compileStatement("UPDATE tblOrderImage SET ItemCode= ?, ImagePath= ?, Status=?  where OrderNo = ? AND LineNo= ?");
                if (vecOrderImages != null && vecOrderImages.size() > 0) {
                    //Looping the vector of Order Images objects
                    for (DamageImageDO damageImagesDo : vecOrderImages) {
                        //Checking whether the current object already exists in the table or not
                        cmdCheckOrderImageExistsOrNot.bindString(1, damageImagesDo.OrderNo);
                        // LineNo is bound with bindLong here and on both writes, so the key is
                        // compared as an integer.
                        cmdCheckOrderImageExistsOrNot.bindLong(2, damageImagesDo.LineNo);
                        if (cmdCheckOrderImageExistsOrNot.simpleQueryForLong() > 0) {
                            cmdUpdateOrderImage.bindString(1, damageImagesDo.ItemCode);
                            cmdUpdateOrderImage.bindString(2, damageImagesDo.ImagePath);
                            cmdUpdateOrderImage.bindLong(3, damageImagesDo.status);
                            cmdUpdateOrderImage.bindString(4, damageImagesDo.OrderNo);
                            cmdUpdateOrderImage.bindLong(5, damageImagesDo.LineNo);
                            cmdUpdateOrderImage.execute();
                        } else {
                            cmdinsertOrderImage.bindString(1, damageImagesDo.OrderNo);
                            cmdinsertOrderImage.bindString(2, damageImagesDo.ItemCode);
                            cmdinsertOrderImage.bindLong(3, damageImagesDo.LineNo);
                            cmdinsertOrderImage.bindString(4, damageImagesDo.ImagePath);
                            cmdinsertOrderImage.bindString(5, damageImagesDo.CapturedDate);
                            cmdinsertOrderImage.bindLong(6, damageImagesDo.status);
                            cmdinsertOrderImage.executeInsert();
                        }
                    }
                }
                cmdCheckOrderImageExistsOrNot.close();
                cmdinsertOrderImage.close();
                cmdUpdateOrderImage.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dataBase != null) {
                    dataBase.close();
                }
            }
            return result;
        }
    }

    /**
     * Returns the code, description and active flag of every claim type marked active.
     */
    public Vector<ClaimTypeDO> getAllClaimTypes() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<ClaimTypeDO> vecClaimTypes = new Vector<ClaimTypeDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursor = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // COLLATE NOCASE makes the IsActive test case-insensitive, so True, TRUE and true
                // all match, while any other value is left out.
                cursor = dbDatabase.rawQuery("SELECT Code,Description,IsActive FROM tblClaimType where IsActive = 'True' COLLATE NOCASE ",null);
                if (cursor.moveToFirst()) {
                    do {
                        ClaimTypeDO claimTypeDO = new ClaimTypeDO();
                        claimTypeDO.Code = cursor.getString(0);
                        claimTypeDO.Description = cursor.getString(1);
                        claimTypeDO.IsActive = cursor.getString(2);
                        vecClaimTypes.add(claimTypeDO);
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecClaimTypes;
        }
    }

    /**
     * Returns only the image paths of one order number, as plain strings in query order; an
     * unknown order gives an empty vector.
     */
    public Vector<String> getClaimImages(String ordernNo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<String> vecClaimImages = new Vector<String>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursor = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                cursor = dbDatabase.rawQuery("SELECT ImagePath FROM tblOrderImage where OrderNo =?", new String[]{String.valueOf(ordernNo)});
                if (cursor.moveToFirst()) {
                    do {
                        vecClaimImages.add(cursor.getString(0));
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecClaimImages;
        }
    }

    /**
     * Builds a map from the EClaimStatus reasons that apply to a route. Each Name containing an
     * underscore is split: the part before the first underscore is the key and the next part is
     * the value.
     */
    public HashMap<String,String> getAllClaimStatusNames(String routeCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String,String> hashClaimStatus = new HashMap<String,String>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursor = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();

                StringBuilder builder = new StringBuilder();
                // Type is matched case-insensitively. A reason applies when its RouteType is NULL,
                // empty, '0', 'All' or equal to routeCode; IFNULL turns NULL into the empty string
                // so it falls into the list.
                builder.append("SELECT DISTINCT Name,Name_ar FROM tblReasons WHERE Type='EClaimStatus' COLLATE NOCASE AND IFNULL(RouteType,'') IN ('','0','All',?)");

                cursor = dbDatabase.rawQuery(builder.toString(), new String[]{String.valueOf(routeCode)});
                if (cursor.moveToFirst()) {
                    do {
                        String strStatus = cursor.getString(0);
                        // Names without an underscore are skipped. Example: A_B maps A to B, and
                        // A_B_C also maps A to B, since only the first two pieces are used. A
                        // later duplicate key replaces the earlier value.
                        if(strStatus.contains("_")) {
                            // String.split drops trailing empty pieces, so a Name such as A_ gives
                            // a one-element array. Reading index 1 then throws, and the catch
                            // returns the entries gathered before it.
                            String arrClaimStatus[] = strStatus.split("_");
                            hashClaimStatus.put(arrClaimStatus[0],arrClaimStatus[1]);
                        }
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return hashClaimStatus;
        }
    }

    /**
     * Returns every stored claim whatever its Status. NULL columns come back as null, unlike
     * getClaimsToPost, which replaces them with defaults.
     */
    public Vector<ClaimDetailsDO> getAllClaimsDetailsData() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<ClaimDetailsDO> vecClaimsDetails = new Vector<ClaimDetailsDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursor = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();
                // IsVatApplicable is selected at index 13, before the attributes, so the reads
                // below follow this order rather than the write order.
                cursor = dbDatabase.rawQuery("SELECT UserCode,ClaimType,RouteCode,ClaimDate,ClaimReason,RequestedAmount,ApprovedBy,ApprovedAmount,ApprovedOn,ClaimStaus,TrxCode,Kilometers,Liters, IsVatApplicable,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5 FROM tblClaimDetails ", null);
                if (cursor.moveToFirst()) {
                    do {
                        ClaimDetailsDO claimDetailsDO = new ClaimDetailsDO();
                        claimDetailsDO.UserCode = cursor.getString(0);
                        claimDetailsDO.ClaimType = cursor.getString(1);
                        claimDetailsDO.RouteCode = cursor.getString(2);
                        claimDetailsDO.ClaimDate = cursor.getString(3);
                        claimDetailsDO.ClaimReason = cursor.getString(4);
                        claimDetailsDO.RequestedAmount = cursor.getString(5);
                        claimDetailsDO.ApprovedBy = cursor.getString(6);
                        claimDetailsDO.ApprovedAmount = cursor.getString(7);
                        claimDetailsDO.ApprovedOn = cursor.getString(8);
                        claimDetailsDO.ClaimStaus = cursor.getString(9);
                        claimDetailsDO.TrxCode = cursor.getString(10);
                        claimDetailsDO.Kilometers = cursor.getString(11);
                        claimDetailsDO.Litres = cursor.getString(12);
                        claimDetailsDO.isVatApplicable = cursor.getString(13);
                        claimDetailsDO.Attribute1 = cursor.getString(14);
                        claimDetailsDO.Attribute2 = cursor.getString(15);
                        claimDetailsDO.Attribute3 = cursor.getString(16);
                        claimDetailsDO.Attribute4 = cursor.getString(17);
                        claimDetailsDO.Attribute5 = cursor.getString(18);
                        vecClaimsDetails.add(claimDetailsDO);
                    }
                    while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecClaimsDetails;
        }
    }

    /**
     * Returns at most four claims with Status '0' for upload, with NULL optional columns replaced
     * by defaults.
     */
    public Vector<ClaimDetailsDO> getClaimsToPost() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<ClaimDetailsDO> vecClaimDetails = new Vector<ClaimDetailsDO>();
            SQLiteDatabase dbDatabase = null;
            Cursor cursorClaimDetails = null;
            try {
                dbDatabase = DatabaseHelper.openDataBase();

                StringBuilder builder = new StringBuilder();
                // IFNULL gives '' for missing ApprovedBy, ApprovedOn, attributes and
                // IsVatApplicable, and '0' for missing ApprovedAmount, Kilometers and Liters.
                // There is no ORDER BY, so the query does not fix which four claims come back.
                builder.append("SELECT UserCode,ClaimType,RouteCode,ClaimDate,ClaimReason,RequestedAmount,IFNULL(ApprovedBy,''),IFNULL(ApprovedAmount,'0'),IFNULL(ApprovedOn,''),ClaimStaus,TrxCode,IFNULL(Kilometers,'0'),IFNULL(Liters,'0'),IFNULL(Attribute1,''),IFNULL(Attribute2,''),IFNULL(Attribute3,''),IFNULL(Attribute4,''),IFNULL(Attribute5,''),IFNULL(IsVatApplicable,'') FROM tblClaimDetails WHERE Status='0' LIMIT 4");
                cursorClaimDetails = dbDatabase.rawQuery(builder.toString(), null);
                if (cursorClaimDetails != null && cursorClaimDetails.moveToFirst()) {
                    do {
                        ClaimDetailsDO claimDetailsDO = new ClaimDetailsDO();
                        claimDetailsDO.UserCode = cursorClaimDetails.getString(0);
                        claimDetailsDO.ClaimType = cursorClaimDetails.getString(1);
                        claimDetailsDO.RouteCode = cursorClaimDetails.getString(2);
                        claimDetailsDO.ClaimDate = cursorClaimDetails.getString(3);
                        claimDetailsDO.ClaimReason = cursorClaimDetails.getString(4);
                        claimDetailsDO.RequestedAmount = cursorClaimDetails.getString(5);
                        claimDetailsDO.ApprovedBy = cursorClaimDetails.getString(6);
                        claimDetailsDO.ApprovedAmount = cursorClaimDetails.getString(7);
                        claimDetailsDO.ApprovedOn = cursorClaimDetails.getString(8);
                        claimDetailsDO.ClaimStaus = cursorClaimDetails.getString(9);
                        claimDetailsDO.TrxCode = cursorClaimDetails.getString(10);
                        claimDetailsDO.Kilometers = cursorClaimDetails.getString(11);
                        claimDetailsDO.Litres = cursorClaimDetails.getString(12);
                        claimDetailsDO.Attribute1 = cursorClaimDetails.getString(13);
                        claimDetailsDO.Attribute2 = cursorClaimDetails.getString(14);
                        claimDetailsDO.Attribute3 = cursorClaimDetails.getString(15);
                        claimDetailsDO.Attribute4 = cursorClaimDetails.getString(16);
                        claimDetailsDO.Attribute5 = cursorClaimDetails.getString(17);
                        // IsVatApplicable is the last column here, index 18, while
                        // getAllClaimsDetailsData reads it at index 13.
                        claimDetailsDO.isVatApplicable = cursorClaimDetails.getString(18);
                        vecClaimDetails.add(claimDetailsDO);
                    }while(cursorClaimDetails.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorClaimDetails != null && !cursorClaimDetails.isClosed()) {
                    cursorClaimDetails.close();
                }
                if (dbDatabase != null && dbDatabase.isOpen()) {
                    dbDatabase.close();
                }
            }
            return vecClaimDetails;
        }
    }

    /**
     * Sets Status to '1' for each claim's TrxCode. This takes the claim out of the Status '0' set
     * that getClaimsToPost reads, so the next call returns other claims.
     */
    public boolean updateClaimsAsPosted(Vector<ClaimDetailsDO> vecClaimDetails) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteStatement cmdUpdatClaimDetails = null;
            SQLiteDatabase dataBase = null;
            boolean result = true;
            try {
                dataBase = DatabaseHelper.openDataBase();
                cmdUpdatClaimDetails = dataBase.compileStatement("UPDATE tblClaimDetails SET Status= ? where TrxCode= ?");
                if (vecClaimDetails != null && vecClaimDetails.size() > 0) {
                    for (ClaimDetailsDO claimDetails : vecClaimDetails) {
                        // The constant is rebound with the key on every iteration. An unknown
                        // TrxCode updates no rows and is not reported.
                        cmdUpdatClaimDetails.bindString(1, "1");
                        cmdUpdatClaimDetails.bindString(2, claimDetails.TrxCode);
                        cmdUpdatClaimDetails.execute();
                    }
                }
                cmdUpdatClaimDetails.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure part-way leaves earlier claims marked and later ones still at '0',
                // since there is no transaction; the false result does not say which claims were
                // marked.
                result = false;
            } finally {
                if (dataBase != null && dataBase.isOpen()) {
                    dataBase.close();
                }
            }
            return result;
        }
    }
}
