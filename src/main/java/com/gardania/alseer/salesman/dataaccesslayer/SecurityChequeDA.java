/*
 * Reads and writes the local SQLite rows for customer security cheques
 * (tblCustomerSecurityCheque), customer trade licences (tblCustomerTradeLicense) and, for one
 * customer summary, tblPaymentModeRequest. Every method holds MyApplication.APP_DB_LOCK for its
 * whole body, opens its own connection through DatabaseHelper.openDataBase() and closes it in its
 * finally block, so no database handle or cursor is shared between calls. Cheques are keyed by the
 * triple CustomerCode, SubmittedBy and ChequeNumber: insertData upserts on that key, the upload
 * queries pick rows by ImageUploadStatus, and the status updaters then rewrite rows found by the
 * same key. Readers map cursor columns by position, so the column order of each SELECT (or of the
 * table itself for SELECT *) is part of each method's contract. Exceptions are printed and
 * swallowed: writers report false, readers return whatever they built before the failure.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.ChequeLimitDO;
import com.gardania.alseer.salesman.dataobject.CustomerInfoDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SecurityChequeDetailDO;
import com.gardania.alseer.salesman.dataobject.TradeLicenceDetailDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Data access for customer security cheques and trade licences.
 */
public class SecurityChequeDA {

    /*
        * this method is used to update the security cheque data in local db, inserting rows that do not exist yet
        */
    public boolean insertData(Vector<SecurityChequeDetailDO> _securityCheques) {
        // Holding the shared lock across open, every write and close stops any other code
        // synchronizing on the same lock from opening or closing the database in the middle of
        // this batch.
        synchronized (MyApplication.APP_DB_LOCK) {
            // Starts true and turns false only when an exception escapes the try block; a null
            // list skips the loop and still returns true with nothing written.
            boolean isSuccess = true;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String sqlInsertQuery;
                SQLiteStatement statementInsert;

                String sqlUpdateQuery;
                SQLiteStatement statementUpdate;

                // Twenty placeholders in this column order; the insert binds below use indexes 1
                // to 20 in exactly this order, so adding a column means renumbering every later
                // bind.
                sqlInsertQuery = "INSERT INTO tblCustomerSecurityCheque (CustomerSecurityChequeId,CustomerCode,ChequeNumber,Bank,Branch,Date,MaturityDate,Amount,SubmittedBy,IsActive,InActiveDate,ImageUrl,Reason,ApprovedBy,ApprovedOn,ApprovedStatus,Status,VerifiedPhysicalCheque,ImageUploadStatus,Comments) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                // The key columns CustomerCode, SubmittedBy and ChequeNumber sit in the WHERE
                // clause (binds 18 to 20) and are never changed; all seventeen other columns are
                // overwritten from the incoming object.
                sqlUpdateQuery = "UPDATE tblCustomerSecurityCheque SET CustomerSecurityChequeId=?,Bank=?,Branch=?,Date=?,MaturityDate=?,Amount=?,IsActive=?,InActiveDate=?,ImageUrl=?,Reason=?,ApprovedBy=?,ApprovedOn=?,ApprovedStatus=?,Status=?,VerifiedPhysicalCheque=?,ImageUploadStatus=?,Comments=? WHERE CustomerCode =? AND SubmittedBy=? AND ChequeNumber=?";

                // Both statements are compiled once and reused for every cheque; each pass rebinds
                // every placeholder, so no value can carry over from the previous cheque.
                statementInsert = db.compileStatement(sqlInsertQuery);
                statementUpdate = db.compileStatement(sqlUpdateQuery);

                if (_securityCheques != null) {
                    for (SecurityChequeDetailDO securityCheque : _securityCheques) {
                        // bindString rejects a null value with an exception, so every String field
                        // bound here must be non-null; one null aborts the rest of the list and
                        // the method returns false.
                        statementUpdate.bindString(1, securityCheque.CustomerSecurityChequeId);
                        statementUpdate.bindString(2, securityCheque.BankID);
                        statementUpdate.bindString(3, securityCheque.Branch);
                        statementUpdate.bindString(4, securityCheque.Date);
                        statementUpdate.bindString(5, securityCheque.MaturityDate);
                        statementUpdate.bindString(6, securityCheque.Amount);
                        // Concatenating with an empty string stores the field's text form, so a
                        // boolean is stored as "true" or "false", which the COLLATE NOCASE checks
                        // in the status queries match.
                        statementUpdate.bindString(7, securityCheque.IsActive + "");
                        statementUpdate.bindString(8, securityCheque.InActiveDate);
                        statementUpdate.bindString(9, securityCheque.ImageUrl);
                        statementUpdate.bindString(10, securityCheque.Reason);
                        statementUpdate.bindString(11, securityCheque.ApprovedBy);
                        statementUpdate.bindString(12, securityCheque.ApprovedOn);
                        statementUpdate.bindString(13, securityCheque.ApprovedStatus);
                        // Status is bound as an integer and read back with getInt by the readers
                        // below.
                        statementUpdate.bindLong(14, securityCheque.Status);
                        statementUpdate.bindString(15, securityCheque.VerifiedPhysicalCheque + "");
                        statementUpdate.bindString(16, securityCheque.ImageUploadStatus + "");
                        // Concatenation turns a null comments value into the text "null" instead
                        // of throwing as a direct bindString would.
                        statementUpdate.bindString(17, securityCheque.comments + "");

                        statementUpdate.bindString(18, securityCheque.CustomerCode);
                        statementUpdate.bindString(19, securityCheque.SubmittedBy);
                        statementUpdate.bindString(20, securityCheque.ChequeNumber);
                        // executeUpdateDelete returns the number of rows changed; zero means no
                        // row has this key triple yet, so the cheque is inserted. For example,
                        // cheque 123 from customer C1 submitted by S1 updates the existing row if
                        // present and is inserted otherwise; if two rows shared the triple, both
                        // would be updated and nothing inserted.
                        if (statementUpdate.executeUpdateDelete() <= 0) {
                            // The insert binds the same values as the update but in the insert
                            // statement's column order, with the key fields placed at 2, 3 and 9.
                            statementInsert.bindString(1, securityCheque.CustomerSecurityChequeId);
                            statementInsert.bindString(2, securityCheque.CustomerCode);
                            statementInsert.bindString(3, securityCheque.ChequeNumber);
                            statementInsert.bindString(4, securityCheque.BankID);
                            statementInsert.bindString(5, securityCheque.Branch);
                            statementInsert.bindString(6, securityCheque.Date);
                            statementInsert.bindString(7, securityCheque.MaturityDate);
                            statementInsert.bindString(8, securityCheque.Amount);
                            statementInsert.bindString(9, securityCheque.SubmittedBy);
                            statementInsert.bindString(10, securityCheque.IsActive + "");
                            statementInsert.bindString(11, securityCheque.InActiveDate);
                            statementInsert.bindString(12, securityCheque.ImageUrl);
                            statementInsert.bindString(13, securityCheque.Reason);
                            statementInsert.bindString(14, securityCheque.ApprovedBy);
                            statementInsert.bindString(15, securityCheque.ApprovedOn);
                            statementInsert.bindString(16, securityCheque.ApprovedStatus);
                            statementInsert.bindLong(17, securityCheque.Status);
                            statementInsert.bindString(18, securityCheque.VerifiedPhysicalCheque + "");
                            statementInsert.bindString(19, securityCheque.ImageUploadStatus + "");
                            statementInsert.bindString(20, securityCheque.comments + "");
                            // No transaction wraps the loop, so each insert or update takes effect
                            // on its own as soon as it runs.
                            statementInsert.executeInsert();
                        }
                    }
                }

                statementUpdate.close();
                statementInsert.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Rows handled before the failing cheque stay written, because nothing rolls them
                // back.
                isSuccess = false;
            } finally {
                if (db != null)
                    db.close();
            }

            return isSuccess;
        }

    }

    /*
         * this method is used to get Security Cheque by customer code
         */
    public ArrayList<SecurityChequeDetailDO> getSecurityChequeData(String customerCode) {

        // Returns every cheque of one customer joined to its bank name, in the cursor's order.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            // Never returns null: an unmatched customer or an error both yield an empty list.
            final ArrayList<SecurityChequeDetailDO> bankDOList = new ArrayList<SecurityChequeDetailDO>();
            try {
                db = DatabaseHelper.openDataBase();

                // The inner join leaves out any cheque whose Bank value has no matching BankID in
                // tblBanks. Because of TCSC.*, the indexes 0 to 17 read below depend on the
                // physical column order of tblCustomerSecurityCheque matching the insert column
                // list.
                cursor = db.rawQuery("SELECT TCSC.*, TB.BankName FROM tblCustomerSecurityCheque TCSC INNER JOIN tblBanks TB ON TCSC.Bank = TB.BankID WHERE CustomerCode = ?",
                        new String[]{String.valueOf(customerCode)});


                if (cursor.moveToFirst()) {
                    do {
                        SecurityChequeDetailDO securityCheque = new SecurityChequeDetailDO();

                        securityCheque.CustomerSecurityChequeId = cursor.getString(0);
                        securityCheque.CustomerCode = cursor.getString(1);
                        securityCheque.ChequeNumber = cursor.getString(2);
                        securityCheque.BankID = cursor.getString(3);
                        securityCheque.Branch = cursor.getString(4);
                        securityCheque.Date = cursor.getString(5);
                        securityCheque.MaturityDate = cursor.getString(6);
                        securityCheque.Amount = cursor.getString(7);

                        securityCheque.SubmittedBy = cursor.getString(8);
                        securityCheque.IsActive = StringUtils.getBoolean(cursor.getString(9));
                        securityCheque.InActiveDate = cursor.getString(10);
                        securityCheque.ImageUrl = cursor.getString(11);
                        securityCheque.Reason = cursor.getString(12);
                        securityCheque.ApprovedBy = cursor.getString(13);
                        securityCheque.ApprovedOn = cursor.getString(14);
                        securityCheque.ApprovedStatus = cursor.getString(15);

                        securityCheque.Status = cursor.getInt(16);
                        securityCheque.VerifiedPhysicalCheque = StringUtils.getBoolean(cursor.getString(17));
                        // BankName is the last selected column, so getColumnCount() - 1 finds it
                        // however many columns the cheque table has.
                        securityCheque.BankName = cursor.getString(cursor.getColumnCount() - 1);

                        bankDOList.add(securityCheque);

                    } while (cursor.moveToNext());
                }
                // Closing and nulling the cursor here means the finally block only has to close it
                // when an exception left it open.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs on both paths, so the cursor is released even if mapping a row threw.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null) {
                    db.close();
                    db = null;
                }
            }
            return bankDOList;
        }
    }

    /*
          * this method is used to get Security Cheque by customer code, grouped by approved status
          */
    public HashMap<Integer, Vector<SecurityChequeDetailDO>> getAllSecurityChequeData(String customerCode) {
        // Same lookup as getSecurityChequeData, but splits the cheques into lists keyed by their
        // approved status.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            // Key is ApprovedStatus converted by StringUtils.getInt; each value holds that
            // status's cheques in cursor order. No rows or an error give an empty map, never null.
            final HashMap<Integer, Vector<SecurityChequeDetailDO>> bankDOList = new HashMap<>();
            // Only a holder for the current group's list; this first Vector is replaced as soon as
            // the first row is grouped.
            Vector<SecurityChequeDetailDO> securityChequeActive = new Vector<>();

            try {
                db = DatabaseHelper.openDataBase();

                // The explicit column list fixes indexes 0 to 19, unlike the SELECT * queries, and
                // also brings back comments, which the other cheque readers do not load.
                String sql = "SELECT TCSC.CustomerSecurityChequeId,TCSC.CustomerCode,TCSC.ChequeNumber,TCSC.Bank,TCSC.Branch,TCSC.Date,TCSC.MaturityDate,TCSC.Amount,TCSC.SubmittedBy,TCSC.IsActive,TCSC.InActiveDate,TCSC.ImageUrl,TCSC.Reason,TCSC.ApprovedBy,TCSC.ApprovedOn,TCSC.ApprovedStatus,TCSC.Status,TCSC.VerifiedPhysicalCheque,TCSC.comments, TB.BankName FROM tblCustomerSecurityCheque TCSC INNER JOIN tblBanks TB ON TCSC.Bank = TB.BankID WHERE CustomerCode = ?";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(customerCode)});


                if (cursor.moveToFirst()) {
                    do {
                        SecurityChequeDetailDO securityCheque = new SecurityChequeDetailDO();

                        securityCheque.CustomerSecurityChequeId = cursor.getString(0);
                        securityCheque.CustomerCode = cursor.getString(1);
                        securityCheque.ChequeNumber = cursor.getString(2);
                        securityCheque.BankID = cursor.getString(3);
                        securityCheque.Branch = cursor.getString(4);
                        securityCheque.Date = cursor.getString(5);
                        securityCheque.MaturityDate = cursor.getString(6);
                        securityCheque.Amount = cursor.getString(7);

                        securityCheque.SubmittedBy = cursor.getString(8);
                        securityCheque.IsActive = StringUtils.getBoolean(cursor.getString(9));
                        securityCheque.InActiveDate = cursor.getString(10);
                        securityCheque.ImageUrl = cursor.getString(11);
                        securityCheque.Reason = cursor.getString(12);
                        securityCheque.ApprovedBy = cursor.getString(13);
                        securityCheque.ApprovedOn = cursor.getString(14);
                        securityCheque.ApprovedStatus = cursor.getString(15);

                        securityCheque.Status = cursor.getInt(16);
                        securityCheque.VerifiedPhysicalCheque = StringUtils.getBoolean(cursor.getString(17));
                        securityCheque.comments = cursor.getString(18);
                        securityCheque.BankName = cursor.getString(19);

                        // Looks up the existing group for this status or starts one. For example,
                        // rows with ApprovedStatus "1", "1", "2" produce {1: [first, second], 2:
                        // [third]}; any statuses that StringUtils.getInt maps to the same integer
                        // share one list.
                        securityChequeActive = bankDOList.get(StringUtils.getInt(securityCheque.ApprovedStatus));
                        if (securityChequeActive != null) {
                            securityChequeActive.add(securityCheque);
                        } else {
                            securityChequeActive = new Vector<SecurityChequeDetailDO>();
                            securityChequeActive.add(securityCheque);
                            bankDOList.put(StringUtils.getInt(securityCheque.ApprovedStatus), securityChequeActive);
                        }

                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null) {
                    db.close();
                    db = null;
                }
            }
            return bankDOList;
        }
    }

    /*
          * this method is used to get Security Cheque status
          */
    public String getSecurityChequeStatus(String customerCode) {
        // Reduces a customer's cheques to one label by trying three counts in order: any active
        // cheque gives "Active", otherwise any pending one gives "Submitted", otherwise any cheque
        // at all gives "In-Active", and no rows give "N/A".
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            // "N/A" is also what an exception leaves, so a failed lookup looks the same as a
            // customer with no cheques.
            String status = "N/A";
            try {
                db = DatabaseHelper.openDataBase();

                //query to get any active cheque or not
                SQLiteStatement statement = db.compileStatement("SELECT count (*) FROM tblCustomerSecurityCheque where (IsActive = 'True' COLLATE NOCASE OR IsActive = '1') and CustomerCode = ?");
                statement.bindString(1, String.valueOf(customerCode));
                // simpleQueryForLong reads the single COUNT value. The check accepts 'True' in any
                // letter case or '1', so "true" as written by insertData counts as active.
                long result = statement.simpleQueryForLong();
                if (result > 0)
                    status = "Active";
                else {
                    //query to get any submitted cheque or not
                    statement = db.compileStatement("SELECT count (*) FROM tblCustomerSecurityCheque where ( ApprovedStatus = '0' OR  ApprovedStatus = '' )   and CustomerCode = ?");
                    statement.bindString(1, String.valueOf(customerCode));
                    result = statement.simpleQueryForLong();

                    if (result > 0)
                        status = "Submitted";
                    else {
                        //query to get any cheque or not
                        statement = db.compileStatement("SELECT count (*) FROM tblCustomerSecurityCheque where CustomerCode = ?");
                        statement.bindString(1, String.valueOf(customerCode));
                        result = statement.simpleQueryForLong();
                        if (result > 0)
                            status = "In-Active";
                        else
                            status = "N/A";
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
            return status;
        }
    }


    /*
        * this method is used to get Security Cheque by uploading status
        */
    public Vector<SecurityChequeDetailDO> getSecurityChequeDetailDOToUpload() {
        // Collects cheques whose ImageUploadStatus equals the literal text '100', mapped with the
        // same positional layout as getSecurityChequeData but without the bank join, so BankName,
        // comments and ImageUploadStatus stay unset on the returned objects.
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<SecurityChequeDetailDO> customerCheques = new Vector<SecurityChequeDetailDO>();

            // The value is a fixed literal here, while getSecurityChequeDetailDOToUploadArr takes
            // its filter value from SecurityChequeDetailDO.getStatusNotUploadedData().
            String sql = "SELECT * FROM tblCustomerSecurityCheque WHERE ImageUploadStatus = '100' ";

            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery(sql, null);

                SecurityChequeDetailDO securityCheque = null;

                if (cursor.moveToFirst()) {
                    do {

                        securityCheque = new SecurityChequeDetailDO();
                        securityCheque.CustomerSecurityChequeId = cursor.getString(0);
                        securityCheque.CustomerCode = cursor.getString(1);
                        securityCheque.ChequeNumber = cursor.getString(2);
                        securityCheque.BankID = cursor.getString(3);
                        securityCheque.Branch = cursor.getString(4);
                        securityCheque.Date = cursor.getString(5);
                        securityCheque.MaturityDate = cursor.getString(6);
                        securityCheque.Amount = cursor.getString(7);

                        securityCheque.SubmittedBy = cursor.getString(8);
                        securityCheque.IsActive = StringUtils.getBoolean(cursor.getString(9));
                        securityCheque.InActiveDate = cursor.getString(10);
                        securityCheque.ImageUrl = cursor.getString(11);
                        securityCheque.Reason = cursor.getString(12);
                        securityCheque.ApprovedBy = cursor.getString(13);
                        securityCheque.ApprovedOn = cursor.getString(14);
                        securityCheque.ApprovedStatus = cursor.getString(15);

                        securityCheque.Status = cursor.getInt(16);
                        securityCheque.VerifiedPhysicalCheque = StringUtils.getBoolean(cursor.getString(17));

                        customerCheques.add(securityCheque);
                    } while (cursor.moveToNext());
                }

                // The cursor is closed but not nulled; the finally block's isClosed() check stops
                // it being closed twice.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }

            return customerCheques;
        }
    }

    /*
        * this method is used to get Security Cheque by uploading status
        */
    public ArrayList<SecurityChequeDetailDO> getSecurityChequeDetailDOToUploadArr() {
        // Returns cheques whose ImageUploadStatus equals
        // SecurityChequeDetailDO.getStatusNotUploadedData() and that have an image path, using the
        // same column mapping as the Vector version.
        synchronized (MyApplication.APP_DB_LOCK) {
            ArrayList<SecurityChequeDetailDO> customerCheques = new ArrayList<SecurityChequeDetailDO>();

            // ImageUrl != '' also excludes rows whose ImageUrl is NULL, because a comparison with
            // NULL is never true in SQL.
            String sql = "SELECT * FROM tblCustomerSecurityCheque where ImageUploadStatus='"
                    + SecurityChequeDetailDO.getStatusNotUploadedData() + "' AND ImageUrl!=''";

            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery(sql, null);

                SecurityChequeDetailDO securityCheque = null;

                if (cursor.moveToFirst()) {
                    do {

                        securityCheque = new SecurityChequeDetailDO();
                        securityCheque.CustomerSecurityChequeId = cursor.getString(0);
                        securityCheque.CustomerCode = cursor.getString(1);
                        securityCheque.ChequeNumber = cursor.getString(2);
                        securityCheque.BankID = cursor.getString(3);
                        securityCheque.Branch = cursor.getString(4);
                        securityCheque.Date = cursor.getString(5);
                        securityCheque.MaturityDate = cursor.getString(6);
                        securityCheque.Amount = cursor.getString(7);

                        securityCheque.SubmittedBy = cursor.getString(8);
                        securityCheque.IsActive = StringUtils.getBoolean(cursor.getString(9));
                        securityCheque.InActiveDate = cursor.getString(10);
                        securityCheque.ImageUrl = cursor.getString(11);
                        securityCheque.Reason = cursor.getString(12);
                        securityCheque.ApprovedBy = cursor.getString(13);
                        securityCheque.ApprovedOn = cursor.getString(14);
                        securityCheque.ApprovedStatus = cursor.getString(15);

                        securityCheque.Status = cursor.getInt(16);
                        securityCheque.VerifiedPhysicalCheque = StringUtils.getBoolean(cursor.getString(17));

                        customerCheques.add(securityCheque);
                    } while (cursor.moveToNext());
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return customerCheques;
        }
    }

    /**
     * Returns trade licences whose ImageUploadStatus equals
     * TradeLicenceDetailDO.getStatusNotUploadedData() and whose ImageUrl is non-empty and
     * non-NULL.
     */
    public ArrayList<TradeLicenceDetailDO> getTradeLicenceToUpload() {
        synchronized (MyApplication.APP_DB_LOCK) {
            ArrayList<TradeLicenceDetailDO> licenceDetailDOS = new ArrayList<TradeLicenceDetailDO>();

            // The eight named columns fix the cursor indexes 0 to 7 used below, independent of the
            // table's column order.
            String sql = "SELECT LicenseNumber,MainLicenseNumber,IssueDate,ExpireDate,SubmittedBy,ImageUrl, CustomerCode, CompanyName  FROM tblCustomerTradeLicense WHERE ImageUploadStatus='"
                    + TradeLicenceDetailDO.getStatusNotUploadedData() + "' AND ImageUrl!='' ";

            SQLiteDatabase db = null;
            Cursor cursor = null;
            TradeLicenceDetailDO licenceDetailDO;
            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery(sql, null);

                if (cursor.moveToFirst()) {
                    do {

                        licenceDetailDO = new TradeLicenceDetailDO();
                        licenceDetailDO.licenseNumber = cursor.getString(0);
                        licenceDetailDO.mainLicenseNumber = cursor.getString(1);
                        licenceDetailDO.issueDate = cursor.getString(2);
                        licenceDetailDO.expiryDate = cursor.getString(3);
                        licenceDetailDO.SubmittedBy = cursor.getString(4);
                        licenceDetailDO.ImageUrl = cursor.getString(5);
                        licenceDetailDO.CustomerCode = cursor.getString(6);
                        licenceDetailDO.CompanyName = cursor.getString(7);

                        licenceDetailDOS.add(licenceDetailDO);
                    } while (cursor.moveToNext());
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return licenceDetailDOS;
        }
    }

    /*
        * this method is used to update Security Cheque by upload status
        */
    public boolean updateStatus(Vector<SecurityChequeDetailDO> _securityCheques) {
        // Marks each listed cheque with the fixed values getStatusUploaded() and
        // getStatusUploadedImage(), finding rows by the CustomerCode, SubmittedBy and ChequeNumber
        // triple.
        synchronized (MyApplication.APP_DB_LOCK) {
            // A null list makes the for-each throw, which the catch turns into a false result with
            // no rows changed.
            boolean isSuccess = true;

            SQLiteDatabase db = null;
            try {
                String sql = "";
                db = DatabaseHelper.openDataBase();

                sql = "Update tblCustomerSecurityCheque SET status=?, ImageUploadStatus=? WHERE CustomerCode=? AND SubmittedBy = ? AND ChequeNumber = ?";

                final SQLiteStatement statement = db.compileStatement(sql);

                //Update all Security Cheques by given list
                for (SecurityChequeDetailDO securityCheque : _securityCheques) {
                    statement.bindLong(1, SecurityChequeDetailDO.getStatusUploaded());
                    statement.bindLong(2, SecurityChequeDetailDO.getStatusUploadedImage());
                    statement.bindString(3, securityCheque.CustomerCode);
                    statement.bindString(4, securityCheque.SubmittedBy);
                    statement.bindString(5, securityCheque.ChequeNumber);

                    // executeInsert simply runs the UPDATE here; its return value is ignored, so a
                    // cheque whose triple matches no row is passed over without any error.
                    statement.executeInsert();
                }

                statement.close();
            } catch (Exception ex) {
                // Cheques updated before the failing one keep their new status because each update
                // commits on its own.
                ex.printStackTrace();
                isSuccess = false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }

            return isSuccess;
        }
    }

    /*
      * this method is used to update Security Cheque by upload status
      */
    public boolean updateStatus(ArrayList<SecurityChequeDetailDO> _securityCheques) {
        // Same SQL and binds as the Vector overload; the two differ only in the collection type
        // the caller holds, so a change to one should be mirrored in the other.
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean isSuccess = true;

            SQLiteDatabase db = null;
            try {
                String sql = "";
                db = DatabaseHelper.openDataBase();

                sql = "Update tblCustomerSecurityCheque SET status=?, ImageUploadStatus=? WHERE CustomerCode=? AND SubmittedBy = ? AND ChequeNumber = ?";

                final SQLiteStatement statement = db.compileStatement(sql);

                //Update all Security Cheques by given list
                for (SecurityChequeDetailDO securityCheque : _securityCheques) {
                    statement.bindLong(1, SecurityChequeDetailDO.getStatusUploaded());
                    statement.bindLong(2, SecurityChequeDetailDO.getStatusUploadedImage());
                    statement.bindString(3, securityCheque.CustomerCode);
                    statement.bindString(4, securityCheque.SubmittedBy);
                    statement.bindString(5, securityCheque.ChequeNumber);

                    statement.executeInsert();
                }

                statement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                isSuccess = false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }

            return isSuccess;
        }
    }

    /**
     * Sets status to TradeLicenceDetailDO.getStatusUploaded() for each listed licence; only the
     * status column is written and ImageUploadStatus is left as it was.
     */
    public boolean updateTradeStatus(ArrayList<TradeLicenceDetailDO> _tradeLicence) {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean isSuccess = true;

            SQLiteDatabase db = null;
            try {
                String sql = "";
                db = DatabaseHelper.openDataBase();

                // The row is found by CustomerCode alone, so every licence row of that customer is
                // updated. For example, a customer with two licence rows and one of them in the
                // list gets both rows updated.
                sql = "Update tblCustomerTradeLicense SET status=? WHERE CustomerCode=? ";

                final SQLiteStatement statement = db.compileStatement(sql);

                //Update all trade licences by given list
                for (TradeLicenceDetailDO tradeLicence : _tradeLicence) {
                    statement.bindLong(1, TradeLicenceDetailDO.getStatusUploaded());
                    statement.bindString(2, tradeLicence.CustomerCode);

                    // Runs the UPDATE; a customer code with no licence row changes nothing and
                    // raises no error.
                    statement.executeInsert();
                }

                statement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                isSuccess = false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }

            return isSuccess;
        }
    }

    /*
           * this method is used for getting security cheque images which are not uploaded
           * */
    public ArrayList<SecurityChequeDetailDO> getAllSecurityChequeImages() {
        // Lists cheque images still waiting for upload, keeping only CustomerCode, SubmittedBy and
        // ImageUrl; every other field of the returned objects, ChequeNumber included, keeps its
        // default value.
        synchronized (MyApplication.APP_DB_LOCK) {
            final ArrayList<SecurityChequeDetailDO> securityChequeDetailDOS = new ArrayList<>();
            // Same filter as getSecurityChequeDetailDOToUploadArr: the not-uploaded status value
            // and a non-empty, non-NULL ImageUrl.
            String query = "SELECT CustomerCode,SubmittedBy,ImageUrl from tblCustomerSecurityCheque where ImageUploadStatus='"
                    + SecurityChequeDetailDO.getStatusNotUploadedData() + "' AND ImageUrl!=''";
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    do {
                        SecurityChequeDetailDO securityChequeDetailDO = new SecurityChequeDetailDO();
                        securityChequeDetailDO.CustomerCode = cursor.getString(0);
                        securityChequeDetailDO.SubmittedBy = cursor.getString(1);
                        securityChequeDetailDO.ImageUrl = cursor.getString(2);
                        securityChequeDetailDOS.add(securityChequeDetailDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                // The isOpen() check avoids closing a handle that is already closed.
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return securityChequeDetailDOS;
        }
    }

    /**
     * Lists trade licence images waiting for upload, filling only CustomerCode and ImageUrl on
     * each result.
     */
    public ArrayList<TradeLicenceDetailDO> getAllTradeImages() {
        synchronized (MyApplication.APP_DB_LOCK) {
            final ArrayList<TradeLicenceDetailDO> licenceDetailDOS = new ArrayList<>();
            // The status value in this filter comes from
            // SecurityChequeDetailDO.getStatusNotUploadedData(), the same value the cheque image
            // query uses, not from TradeLicenceDetailDO.
            String query = "SELECT CustomerCode, ImageUrl from tblCustomerTradeLicense where ImageUploadStatus='"
                    + SecurityChequeDetailDO.getStatusNotUploadedData() + "' AND ImageUrl!=''";
            Cursor cursor = null;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery(query, null);
                if (cursor.moveToFirst()) {
                    do {
                        TradeLicenceDetailDO tradeLicenceDetailDOS = new TradeLicenceDetailDO();
                        tradeLicenceDetailDOS.CustomerCode = cursor.getString(0);
                        tradeLicenceDetailDOS.ImageUrl = cursor.getString(1);
                        licenceDetailDOS.add(tradeLicenceDetailDOS);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return licenceDetailDOS;
        }
    }

    /*
        * this method is used for updating security cheque image upload status
        * */
    public boolean updateSecurityChequeImageStatus(SecurityChequeDetailDO securityChequeDetailDOS, String imageName) {
        // Records an image for one cheque: Status is forced to 0, ImageUploadStatus is copied from
        // the object and ImageUrl is replaced by imageName, on the row that matches the key
        // triple.
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean isUploaded = true;
            SQLiteDatabase db = null;
            try {
                String sql = "";
                db = DatabaseHelper.openDataBase();
                sql = "Update tblCustomerSecurityCheque set Status = ?, ImageUploadStatus = ?,ImageUrl=? where CustomerCode=? and SubmittedBy=? and ChequeNumber=?";

                final SQLiteStatement statement = db.compileStatement(sql);
                // Status is reset to 0 however it was set before, while ImageUploadStatus is
                // whatever value the caller put on the object.
                statement.bindLong(1, 0L);
                statement.bindLong(2, securityChequeDetailDOS.ImageUploadStatus);
                // A null imageName makes bindString throw, so the method returns false and nothing
                // is written.
                statement.bindString(3, imageName);
                statement.bindString(4, securityChequeDetailDOS.CustomerCode);
                statement.bindString(5, securityChequeDetailDOS.SubmittedBy);
                statement.bindString(6, securityChequeDetailDOS.ChequeNumber);
                // execute() does not report how many rows matched, so the result is true even when
                // no row has this key triple.
                statement.execute();
                statement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                isUploaded = false;
            } finally {
                if (db != null)
                    db.close();
            }
            return isUploaded;
        }
    }

    /**
     * Returns true when the customer has at least one row whose IsActive equals "true" in any
     * letter case; no rows or an exception give false.
     */
    public Boolean isSecurityChequeActiveByCustomer(String code) {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean isSeqChequeActive = false;
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                // String.valueOf(true) is "true" and COLLATE NOCASE also matches 'True' or 'TRUE';
                // unlike getSecurityChequeStatus, a stored '1' is not counted as active.
                String sql = "SELECT count(*) FROM tblCustomerSecurityCheque WHERE CustomerCode = ?"
                        + " and IsActive='" + String.valueOf(true) + "' collate nocase";
                final SQLiteStatement statement = db.compileStatement(sql);
                statement.bindString(1, String.valueOf(code));
                if (statement.simpleQueryForLong() > 0) {
                    isSeqChequeActive = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
            return isSeqChequeActive;
        }

    }

    /**
     * Builds a customer summary in three steps on one connection: the security cheque state, the
     * latest trade licence expiry, and for an active cheque on a CASH customer the approved
     * payment mode. A failure part way through returns the object with only the fields set before
     * it.
     */
    public CustomerInfoDO getCustomerDetail(JourneyPlanDO journeyPlan, String salesOrgCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            // Always returned, even after an exception; fields the queries never reach keep their
            // default values.
            CustomerInfoDO customerInfoDO = new CustomerInfoDO();
            String sql = "";
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // query to get any active cheque or not
                sql = "SELECT count (*) FROM tblCustomerSecurityCheque where IsActive = 'True' COLLATE NOCASE and CustomerCode = ?";
                // journeyPlan.site is used as the customer code for both the cheque and licence
                // lookups, while the payment mode lookup below uses journeyPlan.customerId.
                cursor = db.rawQuery(sql, new String[]{String.valueOf(journeyPlan.site)});
                // A COUNT query always returns one row, so on the normal path one of the three
                // cheque states is always set.
                if (cursor != null && cursor.moveToFirst()) {
                    if (cursor.getInt(0) > 0) {
                        customerInfoDO.SChequeStatus = CustomerInfoDO.get_IS_ACTIVE();
                    } else {
                        // query to get any cheque or not
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                            cursor = null;
                        }
                        sql = "SELECT count (*) FROM tblCustomerSecurityCheque where CustomerCode = ?";
                        cursor = db.rawQuery(sql, new String[]{String.valueOf(journeyPlan.site)});
                        if (cursor != null && cursor.moveToFirst()) {
                            if (cursor.getInt(0) > 0) {
                                customerInfoDO.SChequeStatus = CustomerInfoDO.get_IS_INACTIVE();
                            } else
                                customerInfoDO.SChequeStatus = CustomerInfoDO.get_IS_NA();
                        }
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
                // query to get the latest trade licence expiry date
                sql = "SELECT ExpireDate from tblCustomerTradeLicense WHERE CustomerCode = ? order By ExpireDate DESC";
                cursor = db.rawQuery(sql, new String[]{String.valueOf(journeyPlan.site)});
                if (cursor != null && cursor.moveToFirst()) {
                    customerInfoDO.ExpiryDate = cursor.getString(0);
                    // A positive difference from CalendarUtils marks the licence expired, zero or
                    // negative leaves it unexpired; a customer with no licence row keeps the
                    // default ExpiryDate and isExpired.
                    long diffExpiryDate = CalendarUtils.getDiffBtwDatesFromCurrentDate(customerInfoDO.ExpiryDate);
                    if (diffExpiryDate > 0) {
                        customerInfoDO.isExpired = true;
                    } else {
                        customerInfoDO.isExpired = false;
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
                // customerPaymentType must be non-null; a null makes equalsIgnoreCase throw, and
                // the catch returns the summary without ChequeMode.
                if (customerInfoDO.SChequeStatus.equalsIgnoreCase(CustomerInfoDO.get_IS_ACTIVE())
                        && journeyPlan.customerPaymentType.equalsIgnoreCase("CASH")) {
                    // date('now') is SQLite's current UTC date as YYYY-MM-DD text, so a request
                    // stays valid through its ExpiresOn day; the status filter is the approved
                    // value from ChequeLimitDO.
                    sql = "SELECT Mode FROM tblPaymentModeRequest WHERE ParentCode=? AND SalesOrgCode=?"
                            + " AND Date('now') <= ExpiresOn AND Status='"
                            + ChequeLimitDO.get_CHEQUE_LIMIT_APPROVED() + "'";
                    cursor = db.rawQuery(sql, new String[]{String.valueOf(journeyPlan.customerId), String.valueOf(salesOrgCode)});
                    if (cursor != null && cursor.moveToFirst()) {
                        // Only the first matching row's Mode is used; with no approved, unexpired
                        // request ChequeMode keeps its default.
                        customerInfoDO.ChequeMode = cursor.getString(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
                if (db != null && db.isOpen()) {
                    db.close();
                    db = null;
                }
            }
            return customerInfoDO;
        }
    }
}
