package com.gardania.alseer.salesman.dataaccesslayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.SurveyCustomerDeatislDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.Vector;

/**
 * Every method holds MyApplication.APP_DB_LOCK while it opens, queries and closes the database.
 * Exceptions are printed and swallowed, so on failure callers get the default or empty result
 * rather than an error.
 */
public class KPIDA {

    public boolean isDepotCheckedIn() {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean isDepotCheckedIn = false;
            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                db = DatabaseHelper.openDataBase();
                // COLLATE NOCASE makes only the Reason comparison case-insensitive, so 'remote
                // sales' is excluded too. The date test is an exact string match against the value
                // from getOrderPostDate.
                String qry = "SELECT ClientCode FROM tblCustomerVisit WHERE DATE(Date)='" + CalendarUtils.getOrderPostDate() +
                        "' AND TypeOfCall ='" + AppConstants.DEPOT_CHECKIN + "' AND IFNULL(Reason,'')!='Remote Sales' COLLATE NOCASE";
                cursor = db.rawQuery(qry, null);
                if (cursor.moveToFirst()) {
                    isDepotCheckedIn = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return isDepotCheckedIn;
        }
    }

    public void updateCustomerVisit() {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                // Every row whose OutTime is exactly '' gets the current time. Rows with a NULL
                // OutTime do not match, because NULL = '' is not true in SQL.
                String qry = "UPDATE tblCustomerVisit SET OutTime ='" + CalendarUtils.getCurrentDateAsStringForJourneyPlan() + "' WHERE OutTime =''";
                SQLiteStatement sqLiteStatement = db.compileStatement(qry);
                sqLiteStatement.executeUpdateDelete();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public void updateCustomerCollectionVisitUploadStatus(boolean status, String customerVisitAppId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                ContentValues values = new ContentValues();
                // The flag maps to "Y" for sent and "N" for not sent. The same convention is read
                // back by the IFNULL(Status, 'N') = 'N' filters.
                if(status)
                {
                    values.put("Status", "Y");
                }
                else
                {
                    values.put("Status", "N");
                }
                // This updates every row with this CustomerVisitAppId. If there is no match,
                // nothing changes and no error is raised.
                db.update("tblCustomerCollectionVisit",values,"CustomerVisitAppId = ?",new String[]{customerVisitAppId});

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public Vector<CustomerVisitDO> getCustomerVisit() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerVisitDO> customers = new Vector<CustomerVisitDO>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // Only unsent rows are read: a NULL Status counts as 'N'. At most 20 are returned,
                // newest Date first. With SELECT *, the indexes below follow the table's column
                // order. Indexes 14, 15 and 20 are not read, so adding or reordering columns
                // shifts every later field.
                String qry = "SELECT * FROM tblCustomerVisit WHERE IFNULL(Status, 'N') = 'N' ORDER BY DATE DESC  LIMIT 20 ";
                cursor = db.rawQuery(qry, null);
                while (cursor.moveToNext()) {
                    CustomerVisitDO customerVisitDO = new CustomerVisitDO();
                    customerVisitDO.CustomerVisitId = cursor.getString(0);
                    customerVisitDO.UserCode = cursor.getString(1);
                    customerVisitDO.JourneyCode = cursor.getString(2);
                    customerVisitDO.VisitCode = cursor.getString(3);
                    customerVisitDO.ClientCode = cursor.getString(4);
                    customerVisitDO.Date = cursor.getString(5);
                    customerVisitDO.ArrivalTime = cursor.getString(6);
                    String outTime = cursor.getString(7);
                    // An empty or null OutTime is replaced by the fixed "1900-01-01T12:00:00"
                    // value, so no blank out-time leaves this method.
                    customerVisitDO.OutTime = TextUtils.isEmpty(outTime) ? "1900-01-01T12:00:00" : cursor.getString(7);
                    // The count is read as an int and stored as text, for example 45 becomes "45".
                    customerVisitDO.TotalTimeInMins = "" + cursor.getInt(8);
                    customerVisitDO.Latitude = cursor.getDouble(9);
                    customerVisitDO.Longitude = cursor.getDouble(10);
                    customerVisitDO.CustomerVisitAppId = cursor.getString(11);
                    customerVisitDO.IsProductiveCall = "" + cursor.getInt(12);
                    customerVisitDO.TypeOfCall = cursor.getString(13);
                    customerVisitDO.vehicleNo = cursor.getString(16);
                    customerVisitDO.UserId = cursor.getString(17);
                    customerVisitDO.CustomerGroupCode = cursor.getString(18);
                    customerVisitDO.Reason = cursor.getString(19);
                    customerVisitDO.CheckInImage = cursor.getString(21);
                    customerVisitDO.routeCode = cursor.getString(22);
                    customers.add(customerVisitDO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return customers;
        }
    }

    public void updateCustomerVisitUploadStatus(boolean status, String customerVisitAppId, CustomerVisitDO customerVisitDO) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                ContentValues values = new ContentValues();
                if (status) {
                    values.put("Status", "Y");
                } else {
                    values.put("Status", "N");
                }
                // This resets a stored OutTime to empty when the object carries
                // AppConstants.DEFAULT_TIME, so the blank-OutTime update in updateCustomerVisit
                // stamps that row again later. A null OutTime throws here, and the exception is
                // caught before db.update, so neither Status nor OutTime is written.
                if (customerVisitDO.OutTime.equalsIgnoreCase("" + AppConstants.DEFAULT_TIME))
                    values.put("OutTime", "");
                db.update("tblCustomerVisit", values, "CustomerVisitAppId = ?", new String[]{customerVisitAppId});

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    public Vector<CustomerVisitDO> getCollectionVisit() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerVisitDO> customers = new Vector<CustomerVisitDO>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // An explicit column list is used here, so the indexes below follow this list
                // rather than the table layout. At most 10 unsent rows are returned, newest first.
                String qry = "SELECT CustomerVisitId,UserCode,JourneyCode,VisitCode,ClientCode,Date,ArrivalTime,OutTime," +
                        "CustomerVisitAppId,VehicleCode,TripDate,RouteCode,Latitude,Longitude FROM tblCustomerCollectionVisit " +
                        "WHERE IFNULL(Status, 'N') = 'N' ORDER BY DATE DESC  LIMIT 10 ";
                cursor = db.rawQuery(qry, null);
                while (cursor.moveToNext()) {
                    CustomerVisitDO customerVisitDO = new CustomerVisitDO();
                    customerVisitDO.CustomerVisitId = cursor.getString(0);
                    customerVisitDO.UserCode = cursor.getString(1);
                    customerVisitDO.JourneyCode = cursor.getString(2);
                    customerVisitDO.VisitCode = cursor.getString(3);
                    customerVisitDO.ClientCode = cursor.getString(4);
                    customerVisitDO.Date = cursor.getString(5);
                    customerVisitDO.ArrivalTime = cursor.getString(6);
                    customerVisitDO.OutTime = cursor.getString(7);
                    customerVisitDO.CustomerVisitAppId = cursor.getString(8);
                    customerVisitDO.vehicleNo = cursor.getString(9);
                    customerVisitDO.tripDate = cursor.getString(10);
                    customerVisitDO.routeCode = cursor.getString(11);
                    customerVisitDO.Latitude = cursor.getDouble(12);
                    customerVisitDO.Longitude = cursor.getDouble(13);
                    customers.add(customerVisitDO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return customers;
        }
    }

    public SurveyCustomerDeatislDO getCustomerSurveyDetails(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SurveyCustomerDeatislDO scdd = new SurveyCustomerDeatislDO();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // The argument is matched against the UserCode column. The loop overwrites the
                // fields on each row, so the last row returned wins. With no match, the object
                // comes back with its default fields.
                String qryCustomer = "SELECT ClientCode,VisitCode FROM tblCustomerVisit WHERE UserCode = ? AND IFNULL(Reason,'')!='Remote Sales' COLLATE NOCASE";
                cursor = db.rawQuery(qryCustomer, new String[]{customerCode});
                while (cursor.moveToNext()) {
                    scdd.clientCode = cursor.getString(0);
                    scdd.visitCode = cursor.getString(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return scdd;
        }
    }

    public CustomerCreditLimitDo getCustomerCreditLimit(String customerCode, String opportunityId, String userCode, int survey) {
        synchronized (MyApplication.APP_DB_LOCK) {
            CustomerCreditLimitDo creditLimitDo = new CustomerCreditLimitDo();
            SQLiteDatabase db = null;
            Cursor cursor = null, cursor1 = null;
            try {
                db = DatabaseHelper.openDataBase();
                String qry = "SELECT * FROM vw_CustomerCreditLimit WHERE Site = ?";
                cursor1 = db.rawQuery(qry, new String[]{customerCode});
                // Only the first row for the site is used. A negative credit limit is clamped to
                // "0". Other fields keep whatever the view returned, and they stay at their
                // defaults if there is no row.
                if (cursor1.moveToNext()) {
                    creditLimitDo.site = cursor1.getString(0);
                    creditLimitDo.creditLimit = cursor1.getString(1);
                    creditLimitDo.outStandingAmount = cursor1.getString(2);
                    creditLimitDo.availbleLimit = cursor1.getString(3);
                    if (StringUtils.getFloat(creditLimitDo.creditLimit) < 0) {
                        creditLimitDo.creditLimit = "0";
                    }
                }
                // The first cursor is closed before the second query. The finally block checks
                // isClosed, so it does not close it a second time.
                if (cursor1 != null && !cursor1.isClosed()) {
                    cursor1.close();
                }
                qry = "Select SalesAmount from tblCustomerMonthlySales where CustomerCode=?";
                cursor = db.rawQuery(qry, new String[]{customerCode});
                // Only the first monthly sales row is read. monthlySalesAmount stays at its
                // default when the customer has none.
                if (cursor.moveToFirst()) {
                    creditLimitDo.monthlySalesAmount = cursor.getString(0);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor1 != null && !cursor1.isClosed()) {
                    cursor1.close();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return creditLimitDo;
        }
    }

    public HashMap<String, String> getCustomerCreditLimitFromJP() {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, String> map = new HashMap<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                String qry = "SELECT Site,CREDIT_LIMIT FROM vw_CustomerCreditLimit";
                cursor = db.rawQuery(qry, null);
                // The map is keyed by Site. If Site is duplicated, the last row overwrites earlier
                // ones.
                if (cursor.moveToFirst()) {
                    do {
                        String creditLimit = cursor.getString(1);
                        // TextUtils.isEmpty covers both null and "", so every entry holds a
                        // non-null limit string, with "0" as the fallback.
                        if (TextUtils.isEmpty(creditLimit)) {
                            creditLimit = "0";
                        }
                        map.put(cursor.getString(0), creditLimit);
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return map;
        }
    }

    public String getCustomerCreditLimitForSite(String site) {
        synchronized (MyApplication.APP_DB_LOCK) {
            // The return value distinguishes three cases. It is "" when the site has no row, "0"
            // when the row's limit is null or empty, and otherwise the stored string.
            String creditLimit = "";
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                String qry = "SELECT CREDIT_LIMIT FROM vw_CustomerCreditLimit Where Site=?";
                cursor = db.rawQuery(qry, new String[]{site});
                if (cursor.moveToFirst()) {
                    creditLimit = cursor.getString(0);
                    if (TextUtils.isEmpty(creditLimit)) {
                        creditLimit = "0";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return creditLimit;
        }
    }

    public HashMap<String, CustomerCreditLimitDo> getCreditLimits() {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, CustomerCreditLimitDo> creditLimits = new HashMap<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                // Columns are read by position from SELECT *, so they depend on the view's column
                // order. Unlike getCustomerCreditLimit, negative limits are not clamped here. A
                // duplicate site keeps the last row.
                String qry = "SELECT * FROM vw_CustomerCreditLimit";
                cursor = db.rawQuery(qry, null);
                if (cursor.moveToFirst()) {
                    do {
                        CustomerCreditLimitDo ccld = new CustomerCreditLimitDo();
                        ccld.site = cursor.getString(0);
                        ccld.creditLimit = cursor.getString(1);
                        ccld.outStandingAmount = cursor.getString(2);
                        ccld.availbleLimit = cursor.getString(3);
                        creditLimits.put(ccld.site, ccld);
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (db != null)
                    db.close();
            }
            return creditLimits;
        }
    }

}
