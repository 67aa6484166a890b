package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.StoreMessageDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.Vector;

/**
 * Read-only lookups for customer, route and message data. Each method opens its own database
 * handle and closes it before returning.
 */
public class KPIDA {

    public CustomerDao getCustomerDetails(String storeCode) {
        // The lock is held across open, query and close. Every method here closes the database in
        // finally, so calls that share APP_DB_LOCK never overlap with another call's close.
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cur = null;
            SQLiteDatabase myDataBases = null;
            CustomerDao obj = null;
            String String_query = "";
            try {
                myDataBases = DatabaseHelper.openDataBase();

                String_query = "SELECT TC.Site,TC.ContactPersonName,TC.GeoCodeX,TC.GeoCodeY,TC.MobileNumber1,TCD.CustomerCode,TCD.Day,TCD.Description,TC.Email "
                        + " FROM tblCustomer TC LEFT JOIN tblCustomerSpecialDay TCD on TC.Site = TCD.CustomerCode where TC.Site =?";
                // String.valueOf turns a null storeCode into the text "null", so the query looks
                // for a Site literally named "null" rather than failing.
                cur = myDataBases.rawQuery(String_query, new String[] { String.valueOf(storeCode) });


                // The LEFT JOIN gives one row per special day, but only the first row is read, so
                // vecCustomerSplDay gets at most one entry. A customer with no special day still
                // gets one CustomerSpecialDayDO, with null code, day and description.
                if (cur.moveToFirst()) {
                    obj = new CustomerDao();
                    obj.site = cur.getString(0);
                    obj.ContactPersonName = cur.getString(1);
                    obj.GeoCodeX = cur.getString(2);
                    obj.GeoCodeY = cur.getString(3);
                    obj.MobileNumber1 = cur.getString(4);
                    CustomerSpecialDayDO obj1 = new CustomerSpecialDayDO();
                    obj1.customerCode = cur.getString(5);
                    obj1.specialDay = cur.getString(6);
                    obj1.description = cur.getString(7);
                    obj.Email = cur.getString(8);
                    obj.vecCustomerSplDay.add(obj1);

                }

            } catch (Exception ex) {
                // Failures are swallowed. The caller gets null here, exactly as when the customer
                // does not exist.
                ex.printStackTrace();
            } finally {
                // The cursor is closed before the database it reads from. The isClosed check
                // avoids closing it twice.
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null) {
                    myDataBases.close();
                }
            }
            // Returns null when no tblCustomer row matches storeCode or when the query fails.
            return obj;
        }
    }

    public boolean getAssetTrackingAllowStatus() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();

                // With no LIMIT, only the first tblRoute row decides the result. An empty table
                // leaves false.
                String query = "SELECT IFNULL(AssetTracking,'False') FROM tblRoute";

                cur = myDataBases.rawQuery(query, null);

                if (cur.moveToFirst()) {
                    // Only "True", in any case, enables asset tracking here. Unlike the other flag
                    // reads, "1" returns false.
                    if (cur.getString(0).equalsIgnoreCase("True")) {
                        retVal = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null)
                    myDataBases.close();
            }
            return retVal;
        }
    }

    public boolean getAssetMandatoryFlag(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();

                String query = "SELECT IFNULL(AssetEnabled,'False') FROM tblCustomer Where Site=?";

                cur = myDataBases.rawQuery(query, new String[] { String.valueOf(customerCode) });

                if (cur.moveToFirst()) {
                    // "True" in any case or "1" counts as enabled. NULL is mapped to 'False' by
                    // IFNULL, and a missing customer row also gives false.
                    if (cur.getString(0).equalsIgnoreCase("True") || cur.getString(0).equalsIgnoreCase(("1"))) {
                        retVal = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null)
                    myDataBases.close();
            }
            return retVal;
        }
    }
    public boolean getSurveyMandatoryFlag(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();

                String query = "SELECT IFNULL(SurveyEnabled,'False') FROM tblCustomer Where Site=?";

                cur = myDataBases.rawQuery(query, new String[] { String.valueOf(customerCode) });

                if (cur.moveToFirst()) {
                    if (cur.getString(0).equalsIgnoreCase("True") || cur.getString(0).equalsIgnoreCase(("1"))) {
                        retVal = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null)
                    myDataBases.close();
            }
            return retVal;
        }
    }
    public boolean getAssetMandatoryFlagForRoute() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();


                // Reads the first tblRoute row only. A NULL Attribute12 becomes 'False', and only
                // "True" or "1" count as set.
                String query = "SELECT IFNULL(Attribute12,'False') FROM tblRoute";

                cur = myDataBases.rawQuery(query, null);

                if (cur.moveToFirst()) {
                    if (cur.getString(0).equalsIgnoreCase("True") || cur.getString(0).equalsIgnoreCase(("1"))) {
                        retVal = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null)
                    myDataBases.close();
            }
            return retVal;
        }
    }

    public boolean getSurveyMandatoryFlagForRoute() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();


                // Same rule as the asset route flag, applied to Attribute13 of the first tblRoute
                // row.
                String query = "SELECT IFNULL(Attribute13,'False') FROM tblRoute";

                cur = myDataBases.rawQuery(query, null);

                if (cur.moveToFirst()) {
                    if (cur.getString(0).equalsIgnoreCase("True") || cur.getString(0).equalsIgnoreCase(("1"))) {
                        retVal = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null)
                    myDataBases.close();
            }
            return retVal;
        }
    }

    public boolean getSalesOrderCountForTodays(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();


                // TrxDate is matched as a substring with LIKE '%date%'. This only counts today's
                // orders if the stored text contains the exact format that
                // CalendarUtils.getCurrenetDate() returns.
                String query = "SELECT count(*) FROM tblTrxHeader where ClientCode=? AND TrxType=?  AND TrxDate like ?";

                cur = myDataBases.rawQuery(query, new String[] { String.valueOf(customerCode),
                        String.valueOf(TrxHeaderDO.get_TRXTYPE_SALES_ORDER()),
                        "%" + CalendarUtils.getCurrenetDate() + "%" });

                if (cur.moveToFirst()) {
                    // True when at least one sales-order header exists for this client today. Any
                    // failure returns false, the same as "no order".
                    if (cur.getInt(0) > 0) {
                        retVal = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null)
                    myDataBases.close();
            }
            return retVal;
        }
    }

    public Vector<StoreMessageDO> getStoreMessagesDetails() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cur = null;
            SQLiteDatabase myDataBases = null;
            // The vector is created before the query, so callers get an empty vector, never null,
            // on no rows or on failure.
            Vector<StoreMessageDO> vecCustomer = new Vector<>();
            try {
                myDataBases = DatabaseHelper.openDataBase();

                // Status is compared as the text '0'. Only messages with that status are returned.
                String queryString = "SELECT TC.CustomerCode ,TC.MessageId,TC.Usercode,TC.MessageDate,TC.RouteCode "
                        + "FROM tblCustomerMessage TC " + "Where TC.Status = '0'";

                cur = myDataBases.rawQuery(queryString, null);
                StoreMessageDO obj = null;
                if (cur.moveToFirst()) {

                    do {
                        obj = new StoreMessageDO();
                        obj.CustomerCode = cur.getString(0);
                        obj.MessageId = cur.getString(1);
                        obj.UserCode = cur.getString(2);
                        obj.MessageDate = cur.getString(3);
                        obj.RouteCode = cur.getString(4);

                        vecCustomer.add(obj);

                    } while (cur.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null) {
                    myDataBases.close();

                }
            }
            return vecCustomer;
        }
    }

    public Vector<CustomerDao> getNewCustomerDetails() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cur = null;
            SQLiteDatabase myDataBases = null;
            // Always returns a vector. It is empty when the column check fails, no rows match, or
            // the query throws.
            Vector<CustomerDao> vecStoreDO = new Vector<>();
            try {
                myDataBases = DatabaseHelper.openDataBase();

                String queryString = "SELECT TC.Site,TC.SiteName,TC.CountryCode,TC.City,"
                        + "PhoneNumber,MobileNumber1,Address1,Address2,PoNumber,RegionCode,"
                        + "GeoCodeX,GeoCodeY,Email,CreatedBy,CreatedTime,SalesOrgCode,"
                        + "PaymentTermCode,CustomerType,ChannelCode,SubChannelCode,ContactPersonName,CustAcctCreationDate,"
                        + "OutletOffDay,OutletSize,NoOfCashier,TCSD.CustomerCode,"
                        + "TCSD.Day,TCSD.Description "
                        + "FROM tblCustomer TC INNER JOIN tblCustomerSpecialDay TCSD on TCSD.CustomerCode = TC.Site "
                        + "Where TC.Status = '0'";

                // Only query when the Status column exists in tblCustomer
                if (getColumnAvail(myDataBases, "tblCustomer", "Status") > 0) {
                    // Skipped when tblCustomer has no Status column. Without that column the WHERE
                    // clause would make rawQuery throw.
                    cur = myDataBases.rawQuery(queryString, null);

                }
                CustomerDao obj = null;
                // The cursor stays null when the Status column is absent, so this null check is
                // what makes the method return an empty vector.
                if (cur != null && cur.moveToFirst()) {

                    do {
                        obj = new CustomerDao();
                        obj.site = cur.getString(0);
                        obj.SiteName = cur.getString(1);
                        obj.CountryCode = cur.getString(2);
                        obj.City = cur.getString(3);
                        // Street is not read from the query. It always mirrors City.
                        obj.Street = obj.City;
                        obj.PhoneNumber = cur.getString(4);
                        obj.MobileNumber1 = cur.getString(5);
                        obj.Address1 = cur.getString(6);
                        obj.Address2 = cur.getString(7);
                        obj.PoNumber = cur.getString(8);
                        obj.RegionCode = cur.getString(9);
                        obj.GeoCodeX = cur.getString(10);
                        obj.GeoCodeY = cur.getString(11);
                        obj.Email = cur.getString(12);
                        // Concatenating with "" turns a NULL column into the text "null" instead
                        // of a Java null. The same applies to createdTime.
                        obj.CreatedBy = cur.getString(13) + "";
                        obj.createdTime = cur.getString(14) + "";
                        obj.SalesOrgCode = cur.getString(15);
                        obj.PaymentTermCode = cur.getString(16);
                        // PaymentType is always "CASH" here, whatever PaymentTermCode holds.
                        obj.PaymentType = "CASH";
                        obj.CustomerType = cur.getString(17);
                        obj.ChannelCode = cur.getString(18);
                        obj.SubChannelCode = cur.getString(19);
                        obj.ContactPersonName = cur.getString(20);
                        obj.CustAcctCreationDate = cur.getLong(21);
                        obj.outletOffDay = cur.getString(22);
                        obj.outletSize = cur.getString(23);
                        obj.noOfCashier = cur.getString(24);
                        CustomerSpecialDayDO objSpl = new CustomerSpecialDayDO();
                        objSpl.customerCode = cur.getString(25);
                        objSpl.specialDay = cur.getString(26);
                        objSpl.description = cur.getString(27);
                        obj.vecCustomerSplDay.add(objSpl);

                        // An empty or null phone number falls back to MobileNumber1, which may
                        // itself be null.
                        if (TextUtils.isEmpty(obj.PhoneNumber)) {
                            obj.PhoneNumber = obj.MobileNumber1;
                        }

                        vecStoreDO.add(obj);

                    } while (cur.moveToNext());
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null) {
                    myDataBases.close();

                }
            }
            return vecStoreDO;
        }
    }

}
