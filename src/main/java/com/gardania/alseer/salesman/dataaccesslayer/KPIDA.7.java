package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.StoreMessageDO;
import java.util.HashMap;
import java.util.Vector;

/**
 * Every method here takes MyApplication.APP_DB_LOCK, opens the database, and closes it in finally.
 * Errors are only printed, so callers get the default value (empty map, 0, false, or an empty
 * object) rather than an exception.
 */
public class KPIDA {

    /**
     * Returns the overdue balance of every customer site with pending invoices past their due date.
     */
    public HashMap<String, Float> getOverDueAmount(String customerSite, int dueDays, String RouteCode) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            HashMap<String, Float> amountHashMap = new HashMap<String, Float>();
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();

                // date() compares calendar days only, so an invoice due today is not yet overdue.
                // Sites with no overdue positive balance are absent from the map rather than
                // mapped to 0.
                CustData = db.rawQuery(
                        "SELECT CustomerSiteId,SUM(balanceAmount) FROM tblPendingInvoices WHERE date(DueDate) < date('now') AND BalanceAmount>0 Group BY  CustomerSiteId", null);
                if (CustData.moveToFirst()) {
                    do {
                        amountHashMap.put(CustData.getString(0),
                                CustData.getFloat(1));
                    } while (CustData.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            // After an exception partway through the loop, the map holds the sites read so far.
            return amountHashMap;
        }
    }

    public float getOverdueAmount(String customerSiteId, String route,
                                  int creditDaysAllowed, int fromDayLimit) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            float balanceAmt = 0;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();
                // fromDayLimit moves the due date forward by whole days. With fromDayLimit 30 and
                // DueDate the 1st, the invoice counts only once today is later than the 31st.
                // Rounding to 2 places means a balance of 0.004 alone does not qualify a row, but
                // a discount of at least 0.005 still does.
                String query = "SELECT SUM(balanceAmount) FROM tblPendingInvoices WHERE Date('now')>Date(julianday(DueDate)+" + fromDayLimit + ") "
                        + " AND (ROUND(BalanceAmount,2)>0 OR ROUND(Discount,2)>0) AND customerSiteid=?";
                CustData = db
                        .rawQuery(query, new String[]{String.valueOf(customerSiteId)});
                // An aggregate with no GROUP BY always yields exactly one row, so this branch runs
                // even when no invoice matches.
                if (CustData.moveToNext()) {
                    balanceAmt = CustData.getFloat(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return balanceAmt;
        }
    }

    public boolean isGeoFenceAllowed(String RouteCode, String customerSite) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            boolean count = false;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();

                // Flags are stored as text. 'True' in any letter case or '1' counts as set;
                // anything else, including NULL, counts as unset.
                CustData = db
                        .rawQuery(
                                "Select COUNT(*) from tblRoute WHere "
                                        + "(AllowEditGeoCode='True' COLLATE NOCASE OR AllowEditGeoCode='1') AND "
                                        + "Code=?",
                                new String[]{String.valueOf(RouteCode)});
                if (CustData.moveToFirst()
                        && (CustData.getInt(0) > 0)) {
                    count = true;
                }
                // The cursor is closed here because CustData is reassigned below. The finally
                // block only closes the last cursor.
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                // Both the route flag and the customer's Attribute2 must be set. The customer is
                // queried only when the route check passed.
                if (count) {
                    // The route allows it; the customer must allow it too
                    count = false;
                    CustData = db
                            .rawQuery(
                                    "Select COUNT(*) from tblCustomer WHere "
                                            + "Site=?"
                                            + " AND (Attribute2='True' COLLATE NOCASE OR Attribute2='1')",
                                    new String[]{String.valueOf(customerSite)});
                    if (CustData.moveToFirst()
                                && (CustData.getInt(0) > 0)) {
                        count = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return count;
        }
    }



    /**
     * Attribute1 on the route is the mandatory-store-check flag. A route code with no row gives
     * false.
     */
    public boolean hasMandatoryStoreCheck(String RouteCode) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            boolean count = false;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();

                CustData = db
                        .rawQuery(
                                "Select COUNT(*) from tblRoute WHere "
                                        + "(Attribute1 ='True' COLLATE NOCASE OR Attribute1 ='1') AND "
                                        + "Code=?",
                                new String[]{String.valueOf(RouteCode)});
                if (CustData.moveToFirst()
                        && (CustData.getInt(0) > 0)) {
                    count = true;
                }
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return count;
        }
    }

    public boolean isSKUQtyNeedtoCheck(String RouteCode) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            boolean count = false;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();

                CustData = db
                        .rawQuery(
                                "Select COUNT(*) from tblRoute WHere "
                                        + "(IsSKUQtyNeedtoCheck ='True' COLLATE NOCASE OR IsSKUQtyNeedtoCheck ='1') AND "
                                        + "Code=?",
                                new String[]{String.valueOf(RouteCode)});
                if (CustData.moveToFirst()
                        && (CustData.getInt(0) > 0)) {
                    count = true;
                }
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return count;
        }
    }

    /**
     * Attribute3 on the customer is the edit-allowed flag, using the same 'True'/'1' rule as the
     * route flags.
     */
    public boolean isCustomerEditAllowed(String customerSite) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            boolean count = false;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();

                CustData = db
                        .rawQuery(
                                "Select COUNT(*) from tblCustomer WHere "
                                        + "Site=?"
                                        + " AND (Attribute3='True' COLLATE NOCASE OR Attribute3='1')",
                                new String[]{String.valueOf(customerSite)});
                if (CustData.moveToFirst()
                        && (CustData.getInt(0) > 0)) {
                    count = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return count;
        }
    }

    /**
     * Clears the geofence and edit flags of a customer. Always returns false.
     */
    public boolean updateCustomerGeofenceAttributes(String customerSite, Vector<CustomerSpecialDayDO> specialDaysVec) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();

                // Clearing Attribute2 and Attribute3 makes both isGeoFenceAllowed and
                // isCustomerEditAllowed return false for this site until the flags are set again.
                // All rows with this Site are updated; an unknown site changes nothing.
                SQLiteStatement update = db
                        .compileStatement("UPDATE tblCustomer SET  Attribute3='0',Attribute2='0' WHere "
                                + "Site=?");
                update.bindString(1, String.valueOf(customerSite));
                update.execute();
                update.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return false;
        }
    }

    public String[] getCustomerData(String customerId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            Cursor c = null;
            // Elements stay null when no customer matches. For a found row, SQL NULL and the
            // literal text "null" (any case) both become "0". For example, StoreGrowth NULL gives
            // {"0", ytd, term}.
            String[] customerDetails = new String[3];

            try {
                db = DatabaseHelper.openDataBase();
                c = db.rawQuery("SELECT StoreGrowth,StoreGrowthYTD,PaymentTermCode FROM tblCustomer WHERE CustomerId = ?",
                        new String[]{String.valueOf(customerId)});
                if (c.moveToNext()) {
                    customerDetails[0] = (c.getString(0)==null || c.getString(0).equalsIgnoreCase("null"))?"0":c.getString(0);
                    customerDetails[1] = (c.getString(1)==null || c.getString(1).equalsIgnoreCase("null"))?"0":c.getString(1);
                    customerDetails[2] = (c.getString(2)==null || c.getString(2).equalsIgnoreCase("null"))?"0":c.getString(2);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null && (!c.isClosed())) {
                    c.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return customerDetails;
        }
    }

    public CustomerDao getCustomerforStoreCheck(String customerId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            Cursor c = null;
            // This lookup matches on Site. With no match, a fresh CustomerDao is returned with
            // ChannelCode and RegionCode left as constructed.
            CustomerDao customerDetails = new CustomerDao();

            try {
                db = DatabaseHelper.openDataBase();
                c = db.rawQuery("SELECT ChannelCode, RegionCode FROM tblCustomer WHERE Site = ?",
                        new String[]{String.valueOf(customerId)});
                if (c.moveToNext()) {
                    customerDetails.ChannelCode = (c.getString(0));
                    customerDetails.RegionCode = (c.getString(1));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (c != null && (!c.isClosed())) {
                    c.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return customerDetails;
        }
    }

    public void updateCustomerDao(Vector<CustomerDao> custDataVec) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                // Each element's site is used as the CustomerCode. One compiled statement is
                // rebound per element. An empty vector updates nothing.
                SQLiteStatement statement = db.compileStatement("UPDATE tblCustomerSpecialDay SET Status='Y' WHERE CustomerCode = ?");
                for (int i = 0; i < custDataVec.size(); i++) {
                    statement.bindString(1,custDataVec.get(i).site);
                    // There is no transaction, so if an element fails, earlier updates stay
                    // applied and later ones are skipped.
                    statement.execute();
                }
                statement.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }

        }
    }

    public void updateCustomeStoreMessages(Vector<StoreMessageDO> storeMessageDOs) {
        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                SQLiteStatement statement = db.compileStatement("UPDATE tblCustomerMessage SET Status=? WHERE MessageId = ?");
                for (int i = 0; i < storeMessageDOs.size(); i++) {
                    // Only a Status equal to "200" (letter case ignored) stores "1"; every other
                    // value stores "0". A null Status throws inside the loop, so later messages
                    // keep their old status while earlier ones are already written.
                    if (storeMessageDOs.get(i).Status.equalsIgnoreCase("200")) {
                        statement.bindString(1, "1");
                    }else statement.bindString(1, "0");
                    statement.bindString(2, storeMessageDOs.get(i).MessageId);
                    statement.execute();
                }
                statement.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }

        }
    }

    /**
     * This method inserts a row for a customer code if none exists, otherwise it updates the
     * existing rows. It returns false only when an exception occurs.
     */
    public boolean insertCustomerSync(String customerId, int status) {
        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String query = "SELECT COUNT(*) from tblCustomerSync WHERE CustomerCode =?";
                SQLiteStatement statement = db.compileStatement(query);

                SQLiteStatement insertStatement = db.compileStatement("INSERT INTO tblCustomerSync (CustomerCode, Status) VALUES(?,?)");
                SQLiteStatement updateStatement = db.compileStatement("Update tblCustomerSync set Status=? WHERE CustomerCode =?");

                statement.bindString(1, customerId);
                // A non-zero count updates every row with this CustomerCode. Otherwise one row is
                // inserted. Check and write both happen under APP_DB_LOCK, so two callers using
                // this method cannot both insert the same code.
                if (statement.simpleQueryForLong() != 0) {
                    updateStatement.bindLong(1, status);
                    updateStatement.bindString(2, customerId);
                    updateStatement.execute();
                } else {
                    insertStatement.bindString(1, customerId);
                    insertStatement.bindLong(2, status);
                    insertStatement.executeInsert();

                }
                insertStatement.close();
                updateStatement.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return true;
        }
    }

}
