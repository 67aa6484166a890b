package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.Vector;

public class KPIDA {

    /**
     * Returns true when at least one tblDailyJourneyPlan row matches the client and the date
     * prefix.
     */
    public boolean isCustomerIsInJourneyPlan(String customerCode, String currentDate) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            boolean isCustomerInJourneyPlan = false;
            try {
                database = DatabaseHelper.openDataBase();
                String Query = "SELECT count(*) FROM tblDailyJourneyPlan where ClientCode=? AND JourneyDate like ?";
                SQLiteStatement sqlStatement;
                sqlStatement = database.compileStatement(Query);
                // String.valueOf turns a null code into the text "null", so a null never throws
                // here.
                sqlStatement.bindString(1, String.valueOf(customerCode));
                // Prefix match: currentDate must be the leading part of the stored JourneyDate.
                // For example, "2" + "%" would match any JourneyDate starting with "2". An error
                // returns false, the same result as "not in plan".
                sqlStatement.bindString(2, currentDate + "%");
                long count = sqlStatement.simpleQueryForLong();

                if (count > 0) {
                    isCustomerInJourneyPlan = true;
                } else {
                    isCustomerInJourneyPlan = false;
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (database != null && database.isOpen())
                    database.close();
            }

            return isCustomerInJourneyPlan;
        }
    }

    /**
     * Returns the PriceList of the first tblCustomer row for the site. It returns "" when no row
     * matches or the query fails, and null when the stored value is NULL.
     */
    public String getCusotmerPriceClass(String siteId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            String cusotmerPriceClass = "";
            try {
                database = DatabaseHelper.openDataBase();
                String Query = "Select PriceList from tblCustomer where Site=?";
                cursor = database.rawQuery(Query, new String[]{String.valueOf(siteId)});
                if (cursor.moveToFirst()) {
                    cusotmerPriceClass = cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                if (database != null && database.isOpen())
                    database.close();

            }
            return cusotmerPriceClass;
        }
    }

    /**
     * Returns the site id taken from tblOfflineData, or "" on failure. It also writes that id into
     * customer.site and customer.CustomerId.
     */
    public String insertCustomer(CustomerDao customer) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            SQLiteStatement sqlStatement = null;
            String siteId = "";
            try {
                database = DatabaseHelper.openDataBase();
                // Takes the lowest id from tblOfflineData that is still unused (status 0) and not
                // yet referenced by tblCustomerSites. The new customer's site and CustomerId both
                // become that id.
                String fetchSiteId = "SELECT id from tblOfflineData where Type ='Customer' AND status = 0 AND id NOT IN(SELECT CustomerSiteId FROM tblCustomerSites) Order By id Limit 1";
                Cursor cursor = database.rawQuery(fetchSiteId, null);
                if (cursor.moveToFirst()) {
                    siteId = cursor.getString(0);
                    customer.site = siteId;
                    customer.CustomerId = siteId;
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.e("strCustomerId", "strCustomerId - " + siteId);
                // Marks the id as used before the insert runs. No transaction wraps the two, so
                // the id stays at status 1 even if the insert below throws. If no free id was
                // found, siteId is still "" at this point.
                database.execSQL("UPDATE tblOfflineData SET status=1 WHERE Id=?", new Object[]{siteId});

                // Both checks look up the same column name, so the long statement with IsFromApp
                // and Status is chosen exactly when tblCustomer's stored schema text contains
                // "IsFromApp" in double quotes.
                int columnAvail = getColumnAvail(database, "tblCustomer", "IsFromApp");
                int columnAvail2 = getColumnAvail(database, "tblCustomer", "IsFromApp");
                if (columnAvail > 0 && columnAvail2 > 0) {
                    sqlStatement = database
                            .compileStatement("INSERT INTO tblCustomer(id, Site, SiteName, CustomerId, CustomerStatus,"
                                    + "CustAcctCreationDate,PartyName, ChannelCode,SubChannelCode,RegionCode,CountryCode,"
                                    + "Category,Address1,Address2,Address3,Address4,PoNumber, City,PaymentType,PaymentTermCode,"
                                    + "CreditLimit,GeoCodeX,GeoCodeY,PASSCODE,Email,ContactPersonName,PhoneNumber,AppCustomerId,"
                                    + "MobileNumber1,MobileNumber2,Website,CustomerType,CreatedBy,ModifiedBy,Source,"
                                    + "CustomerCategory,CustomerSubCategory,CustomerGroupCode,CreatedDate,CreatedTime,IsFromApp,Status,SalesOrgCode,OutletOffDay,OutletSize,NoOfCashier,IsDeleted,PriceList,SubSubChannelCode,MinimumInvoiceValue,MaximumInvoiceValue,Attribute15) VALUES(?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?)");
                } else {
                    sqlStatement = database
                            .compileStatement("INSERT INTO tblCustomer(id, Site, SiteName, CustomerId, CustomerStatus,"
                                    + "CustAcctCreationDate,PartyName, ChannelCode,SubChannelCode,RegionCode,CountryCode,"
                                    + "Category,Address1,Address2,Address3,Address4,PoNumber, City,PaymentType,PaymentTermCode,"
                                    + "CreditLimit,GeoCodeX,GeoCodeY,PASSCODE,Email,ContactPersonName,PhoneNumber,AppCustomerId,"
                                    + "MobileNumber1,MobileNumber2,Website,CustomerType,CreatedBy,ModifiedBy,Source,"
                                    + "CustomerCategory,CustomerSubCategory,CustomerGroupCode,CreatedDate,CreatedTime,SalesOrgCode,OutletOffDay,OutletSize,NoOfCashier,IsDeleted,PriceList,SubSubChannelCode,MinimumInvoiceValue,MaximumInvoiceValue,Attribute15) VALUES(?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ",?,?,?,?,?,?,?,?,?,?"
                                    + ")");
                }
                // When no free id was found and the caller gave no CustomerId, nothing is
                // inserted. The returned siteId is then "" and no special-day row is written.
                if (customer != null && customer.CustomerId != null && !customer.CustomerId.equalsIgnoreCase("")) {
                    // Without IsFromApp and Status the later columns move two places forward
                    int offset = (columnAvail > 0 && columnAvail2 > 0) ? 0 : 2;
                    sqlStatement.bindLong(1, customer.id);
                    sqlStatement.bindString(2, customer.site);
                    sqlStatement.bindString(3, customer.SiteName);
                    sqlStatement.bindString(4, customer.CustomerId);
                    sqlStatement.bindString(5, customer.CustomerStatus);
                    sqlStatement.bindLong(6, customer.CustAcctCreationDate);
                    sqlStatement.bindString(7, customer.PartyName);
                    sqlStatement.bindString(8, customer.ChannelCode);
                    sqlStatement.bindString(9, customer.SubChannelCode);
                    sqlStatement.bindString(10, customer.RegionCode);
                    sqlStatement.bindString(11, customer.CountryCode);
                    sqlStatement.bindString(12, customer.Category);
                    sqlStatement.bindString(13, customer.Address1);
                    sqlStatement.bindString(14, customer.Address2);
                    sqlStatement.bindString(15, customer.Address3);
                    sqlStatement.bindString(16, customer.Address4);
                    sqlStatement.bindString(17, customer.PoNumber);
                    sqlStatement.bindString(18, customer.City);
                    sqlStatement.bindString(19, customer.PaymentType);
                    sqlStatement.bindString(20, customer.PaymentTermCode);
                    sqlStatement.bindString(21, customer.CreditLimit);
                    sqlStatement.bindString(22, "" + customer.GeoCodeX);
                    sqlStatement.bindString(23, "" + customer.GeoCodeY);
                    sqlStatement.bindString(24, customer.PASSCODE);
                    sqlStatement.bindString(25, customer.Email);
                    sqlStatement.bindString(26, customer.ContactPersonName);
                    sqlStatement.bindString(27, customer.PhoneNumber);
                    sqlStatement.bindString(28, customer.AppCustomerId);
                    sqlStatement.bindString(29, customer.MobileNumber1);
                    sqlStatement.bindString(30, customer.MobileNumber2);
                    sqlStatement.bindString(31, customer.Website);
                    sqlStatement.bindString(32, customer.CustomerType);
                    sqlStatement.bindString(33, customer.CreatedBy);
                    sqlStatement.bindString(34, customer.ModifiedBy);
                    sqlStatement.bindString(35, customer.Source);
                    sqlStatement.bindString(36, customer.CustomerCategory);
                    sqlStatement.bindString(37, customer.CustomerSubCategory);
                    sqlStatement.bindString(38, customer.CustomerGroupCode);
                    sqlStatement.bindString(39, customer.createdDate);
                    sqlStatement.bindString(40, customer.createdTime);
                    if (columnAvail > 0 && columnAvail2 > 0) {
                        // Rows inserted here are flagged as created in the app, with Status
                        // starting at 0.
                        sqlStatement.bindString(41, "1");// IsFromApp=true
                        sqlStatement.bindString(42, "0");// Status=0
                    }

                    // With offset 0 SalesOrgCode binds to slot 43, after IsFromApp (41) and Status
                    // (42). With offset 2 it binds to slot 41, which is SalesOrgCode's position in
                    // the shorter column list. Both insert texts must keep their columns in this
                    // order for the indexes to line up.
                    sqlStatement.bindString(43 - offset, customer.SalesOrgCode);
                    sqlStatement.bindString(44 - offset, customer.outletOffDay);
                    sqlStatement.bindString(45 - offset, customer.outletSize);
                    sqlStatement.bindString(46 - offset, customer.noOfCashier);
                    // IsDeleted is stored as the text "False" for new customers.
                    sqlStatement.bindString(47 - offset, "False");
                    sqlStatement.bindString(48 - offset, "" + customer.PriceList);
                    sqlStatement.bindString(49 - offset, "" + customer.SubSubChannelCode);
                    sqlStatement.bindString(50 - offset, "" + customer.MinimumInvoiceValue);
                    sqlStatement.bindString(51 - offset, "" + customer.MaximumInvoiceValue);
                    sqlStatement.bindString(52 - offset, "" + customer.Attribute15);

                    sqlStatement.executeInsert();

                    //insert into special day Table

                    CustomerSpecialDayDO customerSpecialDay = new CustomerSpecialDayDO();
                    customerSpecialDay.customerCode = customer.site;
                    customerSpecialDay.specialDay = customer.specialDay;
                    customerSpecialDay.description = customer.specialDayDesc;
                    customerSpecialDay.status = "N";

                    Vector<CustomerSpecialDayDO> insertArr = new Vector<>();
                    insertArr.add(customerSpecialDay);

                    // Shares the open connection so the special-day row is written before this
                    // method closes the database. Errors inside that call are swallowed there, so
                    // they never reach this catch, and the customer insert still counts as done.
                    insertCustomerSpecialDay(insertArr, database);
                }

                sqlStatement.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure reports "" to the caller, even though the offline id may already be
                // marked as used.
                siteId = "";

            } finally {
                if (database != null)
                    database.close();
            }
            return siteId;
        }
    }

    /**
     * Returns 1 when the table's CREATE text in sqlite_master contains the column name wrapped in
     * double quotes, and -1 otherwise. This includes an unknown table, a column declared without
     * quotes, or any error. It is a substring test on the SQL text, not a lookup of real column
     * metadata.
     */
    private int getColumnAvail(SQLiteDatabase database, String table, String column) {
        // The monitor is reentrant, so calls from insertCustomer, which already holds APP_DB_LOCK,
        // do not block here.
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            int available = -1;
            try {
                if (database == null || !database.isOpen()) {
                    database = DatabaseHelper.openDataBase();
                }
                String query = "select SQL from sqlite_master where name = ?";
                cursor = database.rawQuery(query, new String[]{String.valueOf(table)});
                if (cursor.moveToFirst()) {
                    String data = cursor.getString(0);
                    String colin = "\"" + column + "\"";
                    if (data.contains(colin)) {
                        available = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            return available;
        }
    }

    public boolean insertCustomerVisits(CustomerVisitDO customerVisit) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            boolean isInsertSuccess = true;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement sqlStatement;
                SQLiteStatement sqlStmtExist;
                SQLiteStatement sqlStmtUpdate;
                SQLiteStatement cjpStatement;
                sqlStatement = database
                        .compileStatement("INSERT INTO tblCustomerVisit(CustomerVisitId, UserCode, JourneyCode, VisitCode, ClientCode,"
                                + "Date, ArrivalTime,OutTime,TotalTimeInMins,Latitude,Longitude,CustomerVisitAppId,IsProductiveCall,TypeOfCall,VehicleCode,CustomerGroupCode,DriverCode,Reason, RouteCode, ImagePath) VALUES(?,?,?,?,?"
                                + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                sqlStmtExist = database
                        .compileStatement("SELECT COUNT(*) from tblCustomerVisit WHERE CustomerVisitId = ?");

                sqlStmtUpdate = database
                        .compileStatement("UPDATE tblCustomerVisit SET UserCode=?, JourneyCode=?, VisitCode=?, "
                                + "ClientCode=?,Date=?, ArrivalTime=?,OutTime=?,TotalTimeInMins=?,Latitude=?," +
                                "Longitude=?,CustomerVisitAppId=?,IsProductiveCall=?,CustomerGroupCode=?,Reason=?, RouteCode=?, ImagePath=? WHERE CustomerVisitId = ?");

                cjpStatement = database
                        .compileStatement("UPDATE tblDailyJourneyPlan SET VisitStatus = ? WHERE ClientCode =? AND JourneyDate like ? ");


                // Upsert keyed on CustomerVisitId. An existing visit keeps its stored TypeOfCall,
                // VehicleCode and DriverCode, because the update does not set those columns.
                sqlStmtExist.bindString(1, customerVisit.CustomerVisitId);
                long countCheck = sqlStmtExist.simpleQueryForLong();
                if (countCheck != 0) {
                    sqlStmtUpdate.bindString(1, customerVisit.UserCode);
                    sqlStmtUpdate.bindString(2, customerVisit.JourneyCode);
                    sqlStmtUpdate.bindString(3, customerVisit.VisitCode);
                    sqlStmtUpdate.bindString(4, customerVisit.ClientCode);
                    sqlStmtUpdate.bindString(5, customerVisit.Date);
                    sqlStmtUpdate.bindString(6, customerVisit.ArrivalTime);
                    sqlStmtUpdate.bindString(7, customerVisit.OutTime);
                    sqlStmtUpdate.bindString(8, customerVisit.TotalTimeInMins);
                    sqlStmtUpdate.bindDouble(9, customerVisit.Latitude);
                    sqlStmtUpdate.bindDouble(10, customerVisit.Longitude);
                    sqlStmtUpdate.bindString(11, customerVisit.CustomerVisitAppId);
                    sqlStmtUpdate.bindString(12, customerVisit.IsProductiveCall);
                    sqlStmtUpdate.bindString(13, customerVisit.CustomerGroupCode);
                    sqlStmtUpdate.bindString(14, "" + customerVisit.Reason);
                    sqlStmtUpdate.bindString(15, "" + customerVisit.routeCode);
                    sqlStmtUpdate.bindString(16, "" + customerVisit.CheckInImage);
                    sqlStmtUpdate.bindString(17, customerVisit.CustomerVisitId);
                    sqlStmtUpdate.execute();
                } else {
                    sqlStatement.bindString(1, customerVisit.CustomerVisitId);
                    sqlStatement.bindString(2, customerVisit.UserCode);
                    sqlStatement.bindString(3, customerVisit.JourneyCode);
                    sqlStatement.bindString(4, customerVisit.VisitCode);
                    sqlStatement.bindString(5, customerVisit.ClientCode);
                    sqlStatement.bindString(6, customerVisit.Date);
                    sqlStatement.bindString(7, customerVisit.ArrivalTime);
                    sqlStatement.bindString(8, customerVisit.OutTime);
                    sqlStatement.bindString(9, customerVisit.TotalTimeInMins);
                    sqlStatement.bindDouble(10, customerVisit.Latitude);
                    sqlStatement.bindDouble(11, customerVisit.Longitude);
                    sqlStatement.bindString(12, customerVisit.CustomerVisitAppId);
                    sqlStatement.bindString(13, customerVisit.IsProductiveCall);
                    sqlStatement.bindString(14, customerVisit.TypeOfCall);
                    sqlStatement.bindString(15, customerVisit.vehicleNo);
                    sqlStatement.bindString(16, customerVisit.CustomerGroupCode);
                    // DriverCode is filled from UserId. This value is written only on the insert
                    // path.
                    sqlStatement.bindString(17, customerVisit.UserId);
                    sqlStatement.bindString(18, "" + customerVisit.Reason);
                    sqlStatement.bindString(19, "" + customerVisit.routeCode);
                    sqlStatement.bindString(20, "" + customerVisit.CheckInImage);
                    sqlStatement.executeInsert();
                }

                // Marks today's journey-plan row as visited, whether the visit was updated or
                // inserted. The date comes from the current date, not customerVisit.Date. The
                // pattern has % on both sides, so the date may appear anywhere in JourneyDate.
                cjpStatement.bindString(1, "1");
                cjpStatement.bindString(2, customerVisit.ClientCode);
                cjpStatement.bindString(3, "%" + CalendarUtils.getCurrentDateCollections() + "%");
                cjpStatement.execute();

                // These statements are closed only on the success path.
                sqlStmtExist.close();
                sqlStatement.close();
                sqlStmtUpdate.close();
                cjpStatement.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a null string field passed to bindString, reports
                // false. Statements that already ran before the exception are not rolled back.
                isInsertSuccess = false;
            } finally {
                if (database != null)
                    database.close();
            }
            return isInsertSuccess;
        }
    }

    /**
     * Unlike insertCustomerVisits, there is no existence check here, so every call tries to add a
     * new row to tblCustomerCollectionVisit.
     */
    public boolean insertCollectionVisits(CustomerVisitDO customerVisit) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            boolean isInsertSuccess = true;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement sqlStatement;


                sqlStatement = database
                        .compileStatement("INSERT INTO tblCustomerCollectionVisit(CustomerVisitId, UserCode, JourneyCode, VisitCode, ClientCode,"
                                + "Date, ArrivalTime,OutTime,TotalTimeInMins,Latitude,Longitude,CustomerVisitAppId,IsProductiveCall,TypeOfCall,VehicleCode,CustomerGroupCode,Reason,TripDate,RouteCode,Status) VALUES(?,?,?,?,?"
                                + ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                sqlStatement.bindString(1, customerVisit.CustomerVisitId);
                sqlStatement.bindString(2, customerVisit.UserCode);
                sqlStatement.bindString(3, customerVisit.JourneyCode);
                sqlStatement.bindString(4, customerVisit.VisitCode);
                sqlStatement.bindString(5, customerVisit.ClientCode);
                sqlStatement.bindString(6, customerVisit.Date);
                sqlStatement.bindString(7, customerVisit.ArrivalTime);
                sqlStatement.bindString(8, customerVisit.OutTime);
                sqlStatement.bindString(9, customerVisit.TotalTimeInMins);
                sqlStatement.bindDouble(10, customerVisit.Latitude);
                sqlStatement.bindDouble(11, customerVisit.Longitude);
                sqlStatement.bindString(12, customerVisit.CustomerVisitAppId);
                sqlStatement.bindString(13, customerVisit.IsProductiveCall);
                sqlStatement.bindString(14, customerVisit.TypeOfCall);
                sqlStatement.bindString(15, customerVisit.vehicleNo);
                sqlStatement.bindString(16, customerVisit.CustomerGroupCode);
                sqlStatement.bindString(17, "" + customerVisit.Reason);
                sqlStatement.bindString(18, "" + customerVisit.tripDate);
                sqlStatement.bindString(19, "" + customerVisit.routeCode);
                sqlStatement.bindString(20, customerVisit.Status);

                sqlStatement.executeInsert();

                sqlStatement.close();

            } catch (Exception e) {
                e.printStackTrace();
                isInsertSuccess = false;
            } finally {
                if (database != null)
                    database.close();
            }
            return isInsertSuccess;
        }
    }

    /**
     * Updates contact and location fields only for a Site that already exists. An unknown site
     * changes nothing and reports nothing.
     */
    public void updateCustomerLocation(CustomerDao customer) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement sqlStatement;
                SQLiteStatement sqlStatementUpdate;

                sqlStatement = database
                        .compileStatement("SELECT COUNT(*) from tblCustomer WHERE Site = ?");

                sqlStatementUpdate = database
                        .compileStatement("UPDATE tblCustomer SET ContactPersonName=?,GeoCodeX=?, GeoCodeY=?, MobileNumber1=?, Email=?  WHERE Site = ?");

                // "" + value turns a null into the text "null" instead of letting bindString
                // throw. The other binds written this way follow the same rule.
                sqlStatement.bindString(1, "" + customer.site);

                long count = sqlStatement.simpleQueryForLong();

                // A count of 0 skips both the special-day upsert and the tblCustomer update.
                if (count != 0) {
                    sqlStatementUpdate.bindString(1, "" + customer.ContactPersonName);
                    sqlStatementUpdate.bindString(2, "" + customer.GeoCodeX);
                    sqlStatementUpdate.bindString(3, "" + customer.GeoCodeY);
                    sqlStatementUpdate.bindString(4, "" + customer.MobileNumber1);
                    sqlStatementUpdate.bindString(5, "" + customer.Email);
                    sqlStatementUpdate.bindString(6, "" + customer.site);

                    // update into CustomerSpecialDay Table
                    insertCustomerSpecialDay(customer.vecCustomerSplDay, database);

                    sqlStatementUpdate.execute();
                }

                sqlStatement.close();

                sqlStatementUpdate.close();

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (database != null)
                    database.close();
            }
        }
    }

    /**
     * Upserts one row per entry, keyed only by CustomerCode. The update changes every row with
     * that code, and a duplicate code later in the vector overwrites the earlier one. The caller
     * owns the connection, and this method never closes it. A null vector or a null field
     * (bindString rejects null) ends the loop in the catch, so entries before the failing one stay
     * written.
     */
    private void insertCustomerSpecialDay(Vector<CustomerSpecialDayDO> customerSpecialDayVec, SQLiteDatabase sqLiteDatabase) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                SQLiteDatabase database = sqLiteDatabase;
                // Opens its own connection only if the caller's is missing or closed.
                if (database == null || !database.isOpen()) {
                    database = DatabaseHelper.openDataBase();
                }
                SQLiteStatement sqlStatement;
                SQLiteStatement sqlStmtUpdate;
                SQLiteStatement sqlStmtInsert;

                sqlStatement = database
                        .compileStatement("SELECT COUNT(*) from tblCustomerSpecialDay WHERE CustomerCode = ?");

                sqlStmtInsert = database
                        .compileStatement("INSERT INTO tblCustomerSpecialDay (CustomerCode , Day , Description , Status) VALUES(?,?,?,?)");

                sqlStmtUpdate = database
                        .compileStatement("UPDATE tblCustomerSpecialDay SET Day=?, Description=?,Status=?  WHERE CustomerCode = ?");

                for (int index = 0; index < customerSpecialDayVec.size(); index++) {
                    sqlStatement.bindString(1, customerSpecialDayVec.get(index).customerCode);

                    long count = sqlStatement.simpleQueryForLong();
                    if (count != 0) {
                        sqlStmtUpdate.bindString(1, customerSpecialDayVec.get(index).specialDay);
                        sqlStmtUpdate.bindString(2, customerSpecialDayVec.get(index).description);
                        sqlStmtUpdate.bindString(3, customerSpecialDayVec.get(index).status);
                        sqlStmtUpdate.bindString(4, customerSpecialDayVec.get(index).customerCode);

                        sqlStmtUpdate.execute();
                    } else {
                        sqlStmtInsert.bindString(1, customerSpecialDayVec.get(index).customerCode);
                        sqlStmtInsert.bindString(2, customerSpecialDayVec.get(index).specialDay);
                        sqlStmtInsert.bindString(3, customerSpecialDayVec.get(index).description);
                        sqlStmtInsert.bindString(4, customerSpecialDayVec.get(index).status);
                        sqlStmtInsert.executeInsert();
                    }
                }

                sqlStatement.close();
                sqlStmtInsert.close();
                sqlStmtUpdate.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
