package com.gardania.alseer.salesman.dataaccesslayer;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Data access for visit, check-in and customer special-day records. Every method runs under
 * MyApplication.APP_DB_LOCK, and all but getProductiveCallStatus open and close their own
 * database.
 */
public class KPIDA {

    public ArrayList<CustomerDao> getUserLocation() {
        synchronized (MyApplication.APP_DB_LOCK) {

        ArrayList<CustomerDao> arrayList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();
            // Columns are read by position, so this depends on the first four columns of
            // tblCheckInLocationUser being site, contact name, GeoCodeX and GeoCodeY in that
            // order.
            cursor = database.rawQuery("SELECT * FROM tblCheckInLocationUser", null);
            if (cursor != null && cursor.moveToFirst())
                do {
                    CustomerDao customer = new CustomerDao();

                    customer.site = cursor.getString(0);
                    customer.ContactPersonName = cursor.getString(1);
                    customer.GeoCodeX = cursor.getString(2);
                    customer.GeoCodeY = cursor.getString(3);
                    arrayList.add(customer);
                } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return arrayList;
    }
    }
    /**
     * Get the list of Customers mapped with Special Days whose status is 'N'.
     *
     * @return returns the vector list of Customers.
     */
    public Vector<CustomerDao> getCustomerDao() {
        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<CustomerDao> vec = new Vector<CustomerDao>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                // One CustomerDao is built per joined row, so a customer with several pending
                // special days appears several times, each copy holding one entry in
                // vecCustomerSplDay.
                cursor = database
                        .rawQuery(
                                "SELECT TC.Site,TC.Address1,TC.Address2,TC.GeoCodeX,TC.GeoCodeY,TC.MobileNumber1,TC.ContactPersonName, TCSD.CustomerCode , TCSD.Day , TCSD.Description,TC.Attribute2,TC.Attribute3  from tblCustomer TC INNER JOIN tblCustomerSpecialDay TCSD on TCSD.CustomerCode = TC.Site where TCSD.Status ='N'",
                                null);
                if (cursor.moveToFirst())
                    do {
                        CustomerDao customer = new CustomerDao();

                        customer.site = cursor.getString(0);
                        customer.Address1 = cursor.getString(1);
                        customer.Address2 = cursor.getString(2);
                        customer.GeoCodeX = cursor.getString(3);
                        customer.GeoCodeY = cursor.getString(4);
                        customer.MobileNumber1 = cursor.getString(5);
                        customer.ContactPersonName = cursor.getString(6);
                        // Indexes 10 and 11 are Attribute2 and Attribute3, which come after the
                        // special-day columns in the select list.
                        customer.Attribute2 = cursor.getString(10);
                        customer.Attribute3 = cursor.getString(11);

                        CustomerSpecialDayDO customerSplDayDO = new CustomerSpecialDayDO();
                        // Indexes 7 to 9 are the tblCustomerSpecialDay columns of the same joined
                        // row.
                        customerSplDayDO.customerCode = cursor.getString(7);
                        customerSplDayDO.specialDay = cursor.getString(8);
                        customerSplDayDO.description = cursor.getString(9);

                        customer.vecCustomerSplDay.add(customerSplDayDO);

                        vec.add(customer);
                    } while (cursor.moveToNext());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
            return vec;
        }
    }

    /**
     * Get the list of Customer Special Days mapped to Customer for the
     * specified Customer Code.
     *
     * @param customerCode
     * @return returns the vector list of Customer Special Days.
     */
    public Vector<CustomerSpecialDayDO> getCustomerSpecialDay(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {

            Vector<CustomerSpecialDayDO> vecCustomerSplDay = new Vector<CustomerSpecialDayDO>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                // String.valueOf turns a null code into the text "null", so a null customerCode
                // matches only rows whose code is literally "null".
                cursor = database
                        .rawQuery(
                                "SELECT customerCode, specialDay, description, Status FROM tblCustomerSpecialDay WHERE customerCode = ?",
                                new String[]{String.valueOf(customerCode)});

                if (cursor.moveToFirst())
                    do {

                        CustomerSpecialDayDO customerSplDayDO = new CustomerSpecialDayDO();
                        customerSplDayDO.customerCode = cursor.getString(0);
                        customerSplDayDO.specialDay = cursor.getString(1);
                        customerSplDayDO.description = cursor.getString(2);
                        customerSplDayDO.status = cursor.getString(3);

                        vecCustomerSplDay.add(customerSplDayDO);

                    } while (cursor.moveToNext());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
            return vecCustomerSplDay;
        }
    }

    /**
     * Updates the checkout time for all the unchecked out Customers.
     *
     * @param outTime
     */
    public void updateCustomerCheckOutTime(String outTime) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                ContentValues values = new ContentValues();
                values.put("OutTime", outTime);
                // The where clause treats NULL and empty OutTime alike, so every open visit gets
                // this out time, not only the latest one.
                database.update("tblCustomerVisit", values,
                        " IFNULL(OutTime,'') = ''", null);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }

    public void updateCustomerProductivity(final String customerCode,
                                           final String date, String productivity, String productiveCall) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                ContentValues values = new ContentValues();
                values.put("IsProductiveCall", productiveCall);
                // The date is matched as a prefix, so every visit of this client whose Date text
                // starts with the given value is updated.
                database.update("tblCustomerVisit", values, "ClientCode = ? AND Date LIKE ?",
                        new String[]{String.valueOf(customerCode), date + "%"});

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
            }
        }
    }


    public void updateLastJourneyLogCheckOut(String visitcode){
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement insertStatement = database
                        .compileStatement("Update tblCustomerVisit set Status=? ,OutTime = ?,TotalTimeInMins =? where VisitCode =? ");

                // The update runs only if the visit exists. Otherwise the compiled statement is
                // closed without executing.
                cursor = database.rawQuery("select ArrivalTime from tblCustomerVisit where VisitCode = ?",
                        new String[]{String.valueOf(visitcode)});
                if (cursor.moveToFirst()) {
                    String endDate=CalendarUtils.getCurrentDateTime();
                    insertStatement.bindString(1, "N");
                    insertStatement.bindString(2, endDate);
                    // The duration runs from the stored ArrivalTime to now and is stored as text.
                    insertStatement.bindString(3, "" + CalendarUtils.getDateDifferenceInMinutes(cursor.getString(0), endDate));
                    insertStatement.bindString(4, visitcode);
                    insertStatement.execute();
                }
                insertStatement.close();
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    public void updateLastJourneyLogCheckIn(String executeID){
        synchronized (MyApplication.APP_DB_LOCK) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();

            // The arrival time is read only from the visit with this code, but the update below
            // applies to every visit whose OutTime is NULL or empty.
            cursor = database.rawQuery("select ArrivalTime from tblCustomerVisit where VisitCode = ?",
                    new String[]{String.valueOf(executeID)});
            SQLiteStatement insertStatement = database
                    .compileStatement("Update tblCustomerVisit set Status=? ,OutTime = ?,TotalTimeInMins =? where IFNULL(OutTime,'') ='' ");
            String endDate=CalendarUtils.getCurrentDateTime();
            insertStatement.bindString(1, "N");
            insertStatement.bindString(2, endDate);
            // This stays 0 when no visit has this code, so open visits are still closed, with a
            // duration of 0.
            long timeDifference=0;
            if (cursor.moveToFirst()) {

                timeDifference = CalendarUtils.getDateDifferenceInMinutes(cursor.getString(0), endDate);
            }
            // Every closed visit receives the same duration, measured from this visit's arrival
            // time.
            insertStatement.bindString(3, ""+timeDifference);

            insertStatement.execute();

            insertStatement.close();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        }
    }

    public CustomerVisitDO getCustomerCheckinGeoCodesfromVisitCode(String executeID){

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            CustomerVisitDO checkinVisitDO =null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("select Latitude,Longitude from tblCustomerVisit where VisitCode = ?",
                        new String[]{String.valueOf(executeID)});
                // Returns null when no visit has this code, so callers must check for null before
                // reading the coordinates.
                if(cursor.moveToFirst())
                {
                    checkinVisitDO = new CustomerVisitDO();
                    checkinVisitDO.Latitude = cursor.getDouble(0);
                    checkinVisitDO.Longitude = cursor.getDouble(1);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (database != null) {
                    database.close();
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return checkinVisitDO;
        }
    }



    /**
     * Get info about Productive Call customer for the salesman.
     *
     * @param database
     * @return 1 if the visit is a productive call, otherwise 0
     */
    private int getProductiveCallStatus(String CustomerCode, String customerGroupCode, SQLiteDatabase database) {

        // Java monitors are reentrant, so a caller that already holds APP_DB_LOCK can call this
        // without deadlocking.
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            int productiveCallStatus = 0;
            double salesAmount = 0L, collectionAmount = 0L;
            long noItems = 0;
            // Used only when the group has no configuration row. In that case the final count also
            // matches nothing, so the result is 0.
            String condition = "OR";
            try {
                // A database passed in open is reused and is not closed here, so the caller keeps
                // ownership of it.
                if (!(null != database && database.isOpen())) {
                    database = DatabaseHelper.openDataBase();
                }
            /* Calculate Total Sales Amount. */
                cursor = database
                        .rawQuery(
                                "Select SUM(TotalAmount-TotalDiscountAmount) from tblTrxHeader WHERE VisitCode=?"
                                        + " AND (TrxStatus='"
                                        + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
                                        + "' OR TrxStatus='"
                                        + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
                                        + "') AND TrxType IN('1','3')",
                                new String[]{String.valueOf(CustomerCode)});
                if (cursor.moveToFirst()) {
                    salesAmount = cursor.getDouble(0);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

            /* Calculate Total No of Items */
                cursor = database
                        .rawQuery(
                                "SELECT COUNT(DISTINCT(TD.ItemCode)) AS Items from tblTrxDetail TD INNER JOIN tblTrxHeader TX ON TX.TrxCode=TD.TrxCode AND TX.VisitCode=?",
                                new String[]{String.valueOf(CustomerCode)});
                if (cursor.moveToFirst()) {
                    noItems = cursor.getLong(0);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            /* Calculate Total Collections Amount. */
                cursor = database.rawQuery("Select SUM(Amount) from tblPaymentHeader WHERE VisitCode=?",
                        new String[]{String.valueOf(CustomerCode)});
                if (cursor.moveToFirst()) {
                    collectionAmount = cursor.getDouble(0);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            /* Get the Condition matches for Productive Customer. */
                cursor = database
                        .rawQuery(
                                "Select Condition from tblProductiveCallConfiguration WHERE CustomerGroupCode=?",
                                new String[]{String.valueOf(customerGroupCode)});
                if (cursor.moveToFirst()) {
                    condition = cursor.getString(0);
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            /* Check the Productive Category Customer. */
                cursor = database
                        .rawQuery(
                                "SELECT COUNT(*) from tblProductiveCallConfiguration WHERE CustomerGroupCode=?"
                                        + " AND ((SalesAmount<='"
                                        + salesAmount
                                        + "' AND NoLineItems<='"
                                        + noItems
                                        + "') "
                                        + condition
                                        + " CollectionAmount<='"
                                        + collectionAmount + "')",
                                new String[]{String.valueOf(customerGroupCode)});
                if (cursor.moveToFirst()) {
                    // Any matching configuration row makes the visit productive. Otherwise the
                    // status stays 0, and it also stays 0 on any exception.
                    if (cursor.getInt(0) > 0) {
                        productiveCallStatus = 1;
                    }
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
            }
            return productiveCallStatus;
        }
    }

    /**
     * Checks if the User is still checked in at a customer, i.e. a visit
     * without an out time exists.
     *
     * @return
     */
    public boolean isCheckedIn() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            boolean isCheckIn = false;
            try {
                database = DatabaseHelper.openDataBase();
                // Only an empty-string OutTime counts as open here, unlike the IFNULL checks
                // elsewhere, so a visit with NULL OutTime is not reported as checked in. Visits
                // with reason Remote Sales are ignored, compared without regard to case.
                cursor = database
                        .rawQuery(
                                "SELECT ClientCode FROM tblCustomerVisit WHERE (OutTime ='') AND IFNULL(Reason,'')!='Remote Sales' COLLATE NOCASE",
                                null);
                // True as soon as one matching row exists. The client code itself is never read.
                isCheckIn = cursor.moveToFirst();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database != null) {
                    database.close();
                }
            }
            return isCheckIn;
        }
    }

}
