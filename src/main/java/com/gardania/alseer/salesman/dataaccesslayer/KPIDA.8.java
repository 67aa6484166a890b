package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.Vector;

public class KPIDA {

    /**
     * Upserts one visit keyed on CustomerVisitId. Returns false if anything throws, including a
     * null field passed to bindString. The whole open-to-close span runs under APP_DB_LOCK.
     */
    public boolean insertUserCheckin(CustomerVisitDO cvdo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            boolean status = true;
            try {
                db = DatabaseHelper.openDataBase();
                // Bind indexes below follow this column order, so adding or moving a column means
                // renumbering every bind.
                String strRawSql = "INSERT INTO tblCustomerVisit(CustomerVisitId, UserCode, JourneyCode, VisitCode, ClientCode,Date, ArrivalTime,OutTime,TotalTimeInMins,Latitude,Longitude,CustomerVisitAppId,IsProductiveCall,TypeOfCall,VehicleCode,DriverCode) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                String strRawSql2 = "SELECT COUNT(*) from tblCustomerVisit WHERE CustomerVisitId = ?";
                // The update leaves TypeOfCall, VehicleCode and DriverCode as the first insert
                // stored them. Its placeholder order differs from the insert's, with the id bound
                // last.
                String strRawSql3 = "UPDATE tblCustomerVisit SET UserCode=?, JourneyCode=?, VisitCode=?, ClientCode=?,Date=?, ArrivalTime=?,OutTime=?,TotalTimeInMins=?,Latitude=?,Longitude=?,CustomerVisitAppId=?,IsProductiveCall=? WHERE CustomerVisitId = ?";

                SQLiteStatement customerVisitStatement = db.compileStatement(strRawSql);
                SQLiteStatement sqlCheckIfExistsStatement = db.compileStatement(strRawSql2);
                SQLiteStatement customerVisitUpdateStatement = db.compileStatement(strRawSql3);


                sqlCheckIfExistsStatement.bindString(1, cvdo.CustomerVisitId);
                long count = sqlCheckIfExistsStatement.simpleQueryForLong();
                // A non-zero count means the id already exists, so the row is updated in place
                // rather than duplicated.
                if (count != 0) {
                    customerVisitUpdateStatement.bindString(1, cvdo.UserCode);
                    customerVisitUpdateStatement.bindString(2, cvdo.JourneyCode);
                    customerVisitUpdateStatement.bindString(3, cvdo.VisitCode);
                    customerVisitUpdateStatement.bindString(4, cvdo.ClientCode);
                    customerVisitUpdateStatement.bindString(5, cvdo.Date);
                    customerVisitUpdateStatement.bindString(6, cvdo.ArrivalTime);
                    customerVisitUpdateStatement.bindString(7, cvdo.OutTime);
                    customerVisitUpdateStatement.bindString(8, cvdo.TotalTimeInMins);
                    customerVisitUpdateStatement.bindDouble(9, cvdo.Latitude);
                    customerVisitUpdateStatement.bindDouble(10, cvdo.Longitude);
                    customerVisitUpdateStatement.bindString(11, cvdo.CustomerVisitAppId);
                    customerVisitUpdateStatement.bindString(12, cvdo.IsProductiveCall);
                    customerVisitUpdateStatement.bindString(13, cvdo.CustomerVisitId);

                    customerVisitUpdateStatement.execute();

                } else {
                    customerVisitStatement.bindString(1, cvdo.CustomerVisitId);
                    customerVisitStatement.bindString(2, cvdo.UserCode);
                    customerVisitStatement.bindString(3, cvdo.JourneyCode);
                    customerVisitStatement.bindString(4, cvdo.VisitCode);
                    customerVisitStatement.bindString(5, cvdo.ClientCode);
                    customerVisitStatement.bindString(6, cvdo.Date);
                    customerVisitStatement.bindString(7, cvdo.ArrivalTime);
                    customerVisitStatement.bindString(8, cvdo.OutTime);
                    customerVisitStatement.bindString(9, cvdo.TotalTimeInMins);
                    customerVisitStatement.bindDouble(10, cvdo.Latitude);
                    customerVisitStatement.bindDouble(11, cvdo.Longitude);
                    customerVisitStatement.bindString(12, cvdo.CustomerVisitAppId);
                    customerVisitStatement.bindString(13, cvdo.IsProductiveCall);
                    customerVisitStatement.bindString(14, cvdo.TypeOfCall);
                    // VehicleCode takes vehicleNo and DriverCode takes UserId.
                    customerVisitStatement.bindString(15, cvdo.vehicleNo);
                    customerVisitStatement.bindString(16, cvdo.UserId);

                    customerVisitStatement.executeInsert();
                }
                sqlCheckIfExistsStatement.close();
                customerVisitStatement.close();
                customerVisitUpdateStatement.close();

            } catch (Exception e) {
                status = false;
                e.printStackTrace();
            } finally {
                if (db != null) db.close();
            }
            return status;
        }
    }

    /**
     * Returns at most today's two latest OFFICE_CHECK rows, oldest first. The result is empty when
     * none exist or the query fails.
     */
    public Vector<CustomerVisitDO> getOfficeCheckinStatus() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerVisitDO> collection = new Vector<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // The inner query picks the two newest rows and the outer ORDER BY flips them back
                // to ascending.
                cursor = db.rawQuery("SELECT * FROM (SELECT TypeOfCall,Date FROM tblCustomerVisit WHERE TypeOfCall LIKE 'OFFICE_CHECK%' AND Date LIKE '"
                        + CalendarUtils.getCurrentDateAsStringforStoreCheck()
                        + "%' ORDER BY Date DESC LIMIT 2) ORDER BY Date", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        CustomerVisitDO customerVisitDO = new CustomerVisitDO();
                        customerVisitDO.TypeOfCall = cursor.getString(0);
                        customerVisitDO.Date = cursor.getString(1);

                        collection.add(customerVisitDO);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            return collection;
        }
    }


    /**
     * Builds the message for today's last office check-in/out pair. Returns null when today has no
     * OFFICE_CHECK rows, otherwise {message, lastType}. lastType is true only when the newest row
     * is not a check-in.
     */
    public Object[] getOfficeCheckinStatusDetails() {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            boolean lastType = false;
            Object[] values = null;
            String message = "";
            try {
                db = DatabaseHelper.openDataBase();
                cursor = db.rawQuery("SELECT TypeOfCall,Date FROM tblCustomerVisit WHERE TypeOfCall LIKE 'OFFICE_CHECK%' AND Date LIKE '"
                        + CalendarUtils.getCurrentDateAsStringforStoreCheck()
                        + "%' ORDER BY Date DESC LIMIT 2", null);
                // Rows arrive newest first. If the newest is a check-out, its line is written
                // first and the older check-in is prepended, giving "Checked-In ...\nChecked-Out
                // ...".
                if (cursor.moveToFirst()) {
                    int count = 0;
                    do {
                        values = new Object[2];
                        String type = cursor.getString(0);
                        // Any type other than OFFICE_CHECKIN, compared ignoring case, is reported
                        // as a check-out.
                        if (type.equalsIgnoreCase(AppConstants.OFFICE_CHECKIN)) {
                            message = "You have Checked-In at " + CalendarUtils.getDateTimeAsStringNew(cursor.getString(1)) + "\n" + message;
                            // a check-in as the latest entry has no check-out to report
                            if (count == 0)
                                break;
                        } else {
                            message = "You have Checked-Out at " + CalendarUtils.getDateTimeAsStringNew(cursor.getString(1));
                            lastType = true;
                        }
                        count++;
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
            // values is only non-null once a row was read, so it doubles as the "found anything"
            // flag.
            if (values != null) {
                values[0] = message;
                values[1] = lastType;
            }
            return values;
        }
    }

    /**
     * Marks every listed customer's Site with Status=1. No transaction is used, so each row
     * commits alone and a failure midway keeps the earlier updates.
     */
    public void updateCustomerStatus(Vector<CustomerDao> customerDOVector) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String strRawSql = "UPDATE tblCustomer SET Status=1  WHERE Site = ?";
                SQLiteStatement customerStatement = db.compileStatement(strRawSql);
                // The compiled statement is reused and its single argument rebound for each
                // customer.
                for (CustomerDao customer : customerDOVector) {
                    customerStatement.bindString(1, customer.site);
                    customerStatement.execute();
                }
                customerStatement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }
    }

    /**
     * Closes every visit with this VisitCode: Status 'N', OutTime now, and duration measured from
     * the first matching row's ArrivalTime. Nothing changes when no row matches.
     */
    public void updateLastJourneyLog(String code) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String strRawSql1 = "Update tblCustomerVisit set Status=? ,OutTime = ?,TotalTimeInMins =? where VisitCode =? ";
                String strRawSql = "select ArrivalTime from tblCustomerVisit where VisitCode =?";
                SQLiteStatement optionStatement = db.compileStatement(strRawSql1);
                Cursor cursor = db.rawQuery(strRawSql, new String[]{code});
                if (cursor.moveToFirst()) {
                    String timeInString = CalendarUtils.getCurrentDateTime();
                    optionStatement.bindString(1, "N");
                    optionStatement.bindString(2, timeInString);
                    // Duration is stored as text, e.g. arrival 10:00 and now 10:45 gives "45".
                    optionStatement.bindString(3, "" + CalendarUtils.getDateDifferenceInMinutes(cursor.getString(0), timeInString));
                    optionStatement.bindString(4, code);
                    optionStatement.execute();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                optionStatement.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    /**
     * Counts distinct assets logged this month for the customer. These are 'Asset Check' entries
     * on assets owned by the customer plus 'New Asset' entries logged against it with AssetId -1
     * excluded. Returns 0 on error.
     */
    public int getAssetExecutedCount(String customercode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            int count = 0;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                Vector<String> temp = new Vector<>();
                // DummyBarCode is read as the log date and matched by month prefix. Both
                // placeholders take customercode.
                String query = "SELECT DISTINCT ASR.AssetId FROM tblAssetLog ASR \n" +
                        "INNER JOIN tblAsset A ON A.AssetId=ASR.AssetId AND A.CustomerCode=? \n" +
                        "WHERE DATE(ASR.DummyBarCode) like '" +
                        CalendarUtils.getCurrentMonth() + "%' AND ASR.Attribute2='Asset Check' COLLATE NOCASE" +
                        "\nUNION\n" +
                        "SELECT DISTINCT ASR.AssetId FROM tblAssetLog ASR \n" +
                        "WHERE DATE(ASR.DummyBarCode) like '" +
                        CalendarUtils.getCurrentMonth() + "%' AND ASR.CustomerCode=? " +
                        " AND ASR.Attribute2='New Asset' COLLATE NOCASE and  ASR.AssetId <>-1";
                cursor = db.rawQuery(query, new String[]{customercode, customercode});
                if (cursor.moveToFirst()) {
                    do {
                        // UNION already removes duplicate ids. This check keeps the count distinct
                        // as well.
                        if (!temp.contains(cursor.getString(0))) {
                            temp.add(cursor.getString(0));
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                count = temp.size();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return count;
        }
    }

    /**
     * Drops two characters, not one. For example, "A, B, " becomes "A, B,".
     */
    public static String removeLastChar(String s) {
        return removeLastChars(s, 2);
    }

    /**
     * n must not exceed s.length(), or substring throws. For example, ("abc", 2) returns "a" and
     * ("abc", 3) returns "".
     */
    public static String removeLastChars(String s, int n) {
        return s.substring(0, s.length() - n);
    }

}
