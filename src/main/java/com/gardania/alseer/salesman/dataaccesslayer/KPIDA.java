/*
 * Reads and writes the app's local SQLite tables for customers, visits, journey-plan divert and
 * collection requests, tray stock, credit limits, route and customer flags, and perfect-store KPI
 * scoring. Nearly every method holds MyApplication.APP_DB_LOCK, opens a connection through
 * DatabaseHelper.openDataBase and closes it before returning. Helpers that accept a SQLiteDatabase
 * reuse the caller's open handle and leave it open; Java monitors are reentrant, so they can run
 * while the caller holds the lock. Errors are caught and printed, so callers see false, "", null
 * or empty collections instead of exceptions. Most upserts run a COUNT(*) probe to choose between
 * UPDATE and INSERT.
 */
package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerCollectionRequestDo;
import com.gardania.alseer.salesman.dataobject.CheckinLocationDO;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.dataobject.UserMessageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import android.text.TextUtils;
import com.gardania.alseer.salesman.dataobject.OrderTrayDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import android.util.Log;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.StoreMessageDO;
import android.content.ContentValues;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.SurveyCustomerDeatislDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import java.util.HashSet;
import java.util.Set;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreCrossMerchandisingSectionDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import java.util.Iterator;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;

/**
 * Holds no fields, so any instance behaves the same; coordination between callers goes only
 * through the shared APP_DB_LOCK monitor and the database itself.
 */
public class KPIDA
{
	/**
	 * Upserts customers by their numeric id and returns false if any step throws, true otherwise,
	 * including for an empty list. The three statements are compiled once and rebound for each
	 * element. No transaction wraps the loop, so rows written before a failure stay written.
	 * SQLiteStatement.bindString throws on a null value, so a customer with any null string field
	 * stops the batch at that element.
	 */
	public boolean insertCutomers(ArrayList<CustomerDao> list){
		synchronized(MyApplication.APP_DB_LOCK){
			SQLiteDatabase db=null;
			try{
				db = DatabaseHelper.openDataBase();
				// Placeholder order follows the column list; the insert branch binds id at
				// position 1, so every text field sits one position later than in the update
				// branch.
				SQLiteStatement Insert_tblCustomer = db.compileStatement("INSERT INTO tblCustomer(id, Site, SiteName, CustomerId, CustomerStatus,CustAcctCreationDate,PartyName, ChannelCode,SubChannelCode,RegionCode,CountryCode,Category,Address1,Address2,Address3,Address4,PoNumber, City,PaymentType,PaymentTermCode,CreditLimit,GeoCodeX,GeoCodeY,PASSCODE,Email,ContactPersonName,PhoneNumber,AppCustomerId,MobileNumber1,MobileNumber2,Website,CustomerType,CreatedBy,ModifiedBy,Source,CustomerCategory,CustomerSubCategory,CustomerGroupCode) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				// Returns how many rows already hold this id; any nonzero count sends the element
				// to the UPDATE.
				SQLiteStatement checkIdExits = db.compileStatement("SELECT COUNT(*) from tblCustomer WHERE id = ?");
				// The WHERE id is the 38th placeholder, after the 37 SET values.
				SQLiteStatement updateStarteStatement = db.compileStatement("UPDATE tblCustomer SET Site=?, SiteName=?, CustomerId=?, CustomerStatus=?,CustAcctCreationDate=?,PartyName=?, ChannelCode=?,SubChannelCode=?,RegionCode=?,CountryCode=?,Category=?,Address1=?,Address2=?,Address3=?,Address4=?,PoNumber=?, City=?,PaymentType=?,PaymentTermCode=?,CreditLimit=?,GeoCodeX=?,GeoCodeY=?,PASSCODE=?,Email=?,ContactPersonName=?,PhoneNumber=?,AppCustomerId=?,MobileNumber1=?,MobileNumber2=?,Website=?,CustomerType=?,CreatedBy=?,ModifiedBy=?,Source=?,CustomerCategory=?,CustomerSubCategory=?,CustomerGroupCode=?  WHERE id = ?");
				// Elements are handled in list order; a later element with the same id as an
				// earlier one updates the row the earlier one inserted.
				for(int i = 0 ; i < list.size(); i++){
					CustomerDao obj = list.get(i);
					checkIdExits.bindLong(1, obj.id);
					if(checkIdExits.simpleQueryForLong() != 0){
						//updateStarteStatement
						if(null != obj) {
							updateStarteStatement.bindString(1, obj.site);
							updateStarteStatement.bindString(2,obj.SiteName);
							updateStarteStatement.bindString(3,obj.CustomerId);
							updateStarteStatement.bindString(4,obj.CustomerStatus);
							// The creation date is stored as its decimal text here, while
							// insertCustomer binds the same field as an integer.
							updateStarteStatement.bindString(5,obj.CustAcctCreationDate+"");
							updateStarteStatement.bindString(6,obj.PartyName);
							updateStarteStatement.bindString(7,obj.ChannelCode);
							updateStarteStatement.bindString(8,obj.SubChannelCode);
							updateStarteStatement.bindString(9,obj.RegionCode);
							updateStarteStatement.bindString(10,obj.CountryCode);
							updateStarteStatement.bindString(11,obj.Category);
							updateStarteStatement.bindString(12,obj.Address1);
							updateStarteStatement.bindString(13,obj.Address2);
							updateStarteStatement.bindString(14,obj.Address3);
							updateStarteStatement.bindString(15,obj.Address4);
							updateStarteStatement.bindString(16,obj.PoNumber);
							updateStarteStatement.bindString(17,obj.City);
							updateStarteStatement.bindString(18,obj.PaymentType);
							updateStarteStatement.bindString(19,obj.PaymentTermCode);
							updateStarteStatement.bindString(20,obj.CreditLimit);
							updateStarteStatement.bindString(21,obj.GeoCodeX);
							updateStarteStatement.bindString(22,obj.GeoCodeY);
							updateStarteStatement.bindString(23,obj.PASSCODE);
							updateStarteStatement.bindString(24,obj.Email);
							updateStarteStatement.bindString(25,obj.ContactPersonName);
							updateStarteStatement.bindString(26,obj.PhoneNumber);
							updateStarteStatement.bindString(27,obj.AppCustomerId);
							updateStarteStatement.bindString(28,obj.MobileNumber1);
							updateStarteStatement.bindString(29,obj.MobileNumber2);
							updateStarteStatement.bindString(30,obj.Website);
							updateStarteStatement.bindString(31,obj.CustomerType);
							updateStarteStatement.bindString(32,obj.CreatedBy);
							updateStarteStatement.bindString(33,obj.ModifiedBy);
							updateStarteStatement.bindString(34,obj.Source);
							updateStarteStatement.bindString(35,obj.CustomerCategory);
							updateStarteStatement.bindString(36, obj.CustomerSubCategory);
							updateStarteStatement.bindString(37, obj.CustomerGroupCode);
							updateStarteStatement.bindLong(38, obj.id);
							updateStarteStatement.execute();
						}
					}
					else {
						//insertStarteStatement
						if(null != obj){
							Insert_tblCustomer.bindLong(1, obj.id);
							Insert_tblCustomer.bindString(2, obj.site);
							Insert_tblCustomer.bindString(3, obj.SiteName);
							Insert_tblCustomer.bindString(4, obj.CustomerId);
							Insert_tblCustomer.bindString(5, obj.CustomerStatus);
							Insert_tblCustomer.bindString(6, obj.CustAcctCreationDate+"");
							Insert_tblCustomer.bindString(7, obj.PartyName);
							Insert_tblCustomer.bindString(8, obj.ChannelCode);
							Insert_tblCustomer.bindString(9, obj.SubChannelCode);
							Insert_tblCustomer.bindString(10,obj.RegionCode);
							Insert_tblCustomer.bindString(11,obj.CountryCode);
							Insert_tblCustomer.bindString(12,obj.Category);
							Insert_tblCustomer.bindString(13,obj.Address1);
							Insert_tblCustomer.bindString(14,obj.Address2);
							Insert_tblCustomer.bindString(15,obj.Address3);
							Insert_tblCustomer.bindString(16,obj.Address4);
							Insert_tblCustomer.bindString(17,obj.PoNumber);
							Insert_tblCustomer.bindString(18,obj.City);
							Insert_tblCustomer.bindString(19,obj.PaymentType);
							Insert_tblCustomer.bindString(20,obj.PaymentTermCode);
							Insert_tblCustomer.bindString(21,obj.CreditLimit);
							Insert_tblCustomer.bindString(22,obj.GeoCodeX);
							Insert_tblCustomer.bindString(23,obj.GeoCodeY);
							Insert_tblCustomer.bindString(24,obj.PASSCODE);
							Insert_tblCustomer.bindString(25,obj.Email);
							Insert_tblCustomer.bindString(26,obj.ContactPersonName);
							Insert_tblCustomer.bindString(27,obj.PhoneNumber);
							Insert_tblCustomer.bindString(28,obj.AppCustomerId);
							Insert_tblCustomer.bindString(29,obj.MobileNumber1);
							Insert_tblCustomer.bindString(30,obj.MobileNumber2);
							Insert_tblCustomer.bindString(31,obj.Website);
							Insert_tblCustomer.bindString(32,obj.CustomerType);
							Insert_tblCustomer.bindString(33,obj.CreatedBy);
							Insert_tblCustomer.bindString(34,obj.ModifiedBy);
							Insert_tblCustomer.bindString(35,obj.Source);
							Insert_tblCustomer.bindString(36,obj.CustomerCategory);
							Insert_tblCustomer.bindString(37, obj.CustomerSubCategory);
							Insert_tblCustomer.bindString(38, obj.CustomerGroupCode);
							// Special days for a new customer are written on the same open handle
							// before the customer row itself. insertCustomerSpecialDay catches its
							// own exceptions, so a problem there, including a null
							// vecCustomerSplDay, does not stop the customer insert.
							insertCustomerSpecialDay(obj.vecCustomerSplDay, db);
							Insert_tblCustomer.executeInsert();
						}
					}
				}
				// Statements are closed only on the success path; after an exception the finally
				// block still closes the database.
				checkIdExits.close();
				Insert_tblCustomer.close();
				updateStarteStatement.close();
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
			finally {
				if (db != null)
					db.close();
			}
		}
		return true;
	}

	/**
	 * Upserts one tblUserMessage row per UserCode with its content and active flag. Every value is
	 * stringified with +"" before binding, so a null field is stored as the text "null" and
	 * bindString never sees null. Errors are printed and swallowed; the method reports nothing
	 * back.
	 */
	public void updateUserMessage(Vector<UserMessageDO> vecUserMessageDOs){
		synchronized(MyApplication.APP_DB_LOCK){
			SQLiteDatabase db=null;
			try{
				db = DatabaseHelper.openDataBase();
				SQLiteStatement Insert_UserMessage = db.compileStatement("INSERT INTO tblUserMessage(UserCode, Content, IsActive) VALUES(?,?,?)");
				// UserCode is the only key: two messages with the same code in one vector leave
				// just the later one's content and flag.
				SQLiteStatement checkIdExits = db.compileStatement("SELECT COUNT(*) from tblUserMessage WHERE UserCode = ?");
				SQLiteStatement updateStarteStatement = db.compileStatement("UPDATE tblUserMessage SET Content=?, IsActive=? WHERE UserCode = ?");
				for(UserMessageDO obj : vecUserMessageDOs){
					checkIdExits.bindString(1, obj.UserCode+"");
					if(checkIdExits.simpleQueryForLong() != 0){
						//updateStarteStatement
						updateStarteStatement.bindString(1, obj.Content+"");
						updateStarteStatement.bindString(2,obj.IsActive+"");
						updateStarteStatement.bindString(3,obj.UserCode+"");
						updateStarteStatement.execute();
					}
					else {
						//insertStarteStatement
						Insert_UserMessage.bindString(1, obj.UserCode+"");
						Insert_UserMessage.bindString(2, obj.Content+"");
						Insert_UserMessage.bindString(3, obj.IsActive+"");
						Insert_UserMessage.execute();
					}
				}
				Insert_UserMessage.close();
				checkIdExits.close();
				updateStarteStatement.close();
			}catch(Exception e){
				e.printStackTrace();
			}
			finally {
				if (db != null && db.isOpen())
					db.close();
			}
		}
	}
	/**
	 * Writes one journey-plan divert request as given, with no existence check, so each call adds
	 * a row. All fields are stringified, which turns nulls into "null", and the Id column always
	 * receives "1". Failures are printed and ignored.
	 */
	public void insertSalesOrderRequest(JourneyPlanDivertDO obj) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openDataBase();
				SQLiteStatement Insert_StarteStatement = db.compileStatement("INSERT INTO tblJourneyPlanDivertRequest (RouteCode,UserCode,CustomerCode,RequestDate,ApprovedBy,ApprovedDate,RequestReason, ApprovalComments,RequestStatus,CreatedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,Id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				Insert_StarteStatement.bindString(1, obj.RouteCode + "");
				Insert_StarteStatement.bindString(2, obj.UserCode + "");
				Insert_StarteStatement.bindString(3, obj.CustomerCode + "");
				Insert_StarteStatement.bindString(4, obj.RequestDate + "");
				Insert_StarteStatement.bindString(5, obj.ApprovedBy + "");
				Insert_StarteStatement.bindString(6, obj.ApprovedDate + "");
				Insert_StarteStatement.bindString(7, obj.RequestReason + "");
				Insert_StarteStatement.bindString(8, obj.ApprovalComments + "");
				Insert_StarteStatement.bindString(9, obj.RequestStatus + "");
				Insert_StarteStatement.bindString(10, obj.CreatedOn + "");
				Insert_StarteStatement.bindString(11, obj.Attribute1 + "");
				Insert_StarteStatement.bindString(12, obj.Attribute2 + "");
				Insert_StarteStatement.bindString(13, obj.Attribute3 + "");
				Insert_StarteStatement.bindString(14, obj.Attribute4 + "");
				Insert_StarteStatement.bindString(15, obj.Attribute5 + "");
				Insert_StarteStatement.bindString(16, "1");

				Insert_StarteStatement.executeInsert();
				Insert_StarteStatement.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen())
					db.close();
			}
		}

	}

	/**
	 * Same insert as insertSalesOrderRequest, aimed at tblCustomerCollectionRequest, with the same
	 * stringified binds and the fixed Id of "1".
	 */
	public void insertCollectionRequest(CustomerCollectionRequestDo obj) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openDataBase();
				SQLiteStatement Insert_StarteStatement = db.compileStatement("INSERT INTO tblCustomerCollectionRequest (RouteCode,UserCode,CustomerCode,RequestDate,ApprovedBy,ApprovedDate,RequestReason, ApprovalComments,RequestStatus,CreatedOn,Attribute1,Attribute2,Attribute3,Attribute4,Attribute5,Id) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				Insert_StarteStatement.bindString(1, obj.RouteCode + "");
				Insert_StarteStatement.bindString(2, obj.UserCode + "");
				Insert_StarteStatement.bindString(3, obj.CustomerCode + "");
				Insert_StarteStatement.bindString(4, obj.RequestDate + "");
				Insert_StarteStatement.bindString(5, obj.ApprovedBy + "");
				Insert_StarteStatement.bindString(6, obj.ApprovedDate + "");
				Insert_StarteStatement.bindString(7, obj.RequestReason + "");
				Insert_StarteStatement.bindString(8, obj.ApprovalComments + "");
				Insert_StarteStatement.bindString(9, obj.RequestStatus + "");
				Insert_StarteStatement.bindString(10, obj.CreatedOn + "");
				Insert_StarteStatement.bindString(11, obj.Attribute1 + "");
				Insert_StarteStatement.bindString(12, obj.Attribute2 + "");
				Insert_StarteStatement.bindString(13, obj.Attribute3 + "");
				Insert_StarteStatement.bindString(14, obj.Attribute4 + "");
				Insert_StarteStatement.bindString(15, obj.Attribute5 + "");
				Insert_StarteStatement.bindString(16, "1");

				Insert_StarteStatement.executeInsert();
				Insert_StarteStatement.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen())
					db.close();
			}
		}

	}
	/**
	 * Returns CustomerCode to RequestStatus for divert requests whose RequestDate falls on
	 * CalendarUtils.getOrderPostDate(). The map is created only when at least one row matches, so
	 * callers get null both for no rows and on error. A customer with several requests that day
	 * ends with the status of whichever row the cursor returns last.
	 */
	public HashMap<String,Integer> getSalesOrderRequestDetails() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor=null;
			SQLiteDatabase db=null;
			HashMap<String,Integer> pendingRequestList=null;
			try{
				db=DatabaseHelper.openDataBase();
				// SQLite's DATE() reduces RequestDate to YYYY-MM-DD, so the match needs
				// getOrderPostDate() to produce that same form; any time part in RequestDate is
				// ignored.
				cursor=db.rawQuery("SELECT  CustomerCode , RequestStatus FROM tblJourneyPlanDivertRequest WHERE DATE(RequestDate)='"
						+ CalendarUtils.getOrderPostDate() + "'",null);
				if(cursor.moveToFirst()){
					pendingRequestList=new HashMap<>();

					do {
						pendingRequestList.put(cursor.getString(0),cursor.getInt(1) );
					} while (cursor.moveToNext());
				}

			}catch(Exception e){
				e.printStackTrace();
			}finally {
				// The database is closed before the cursor; every row has already been copied into
				// the map by then.
				if(db!=null && db.isOpen())
					db.close();
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
			return pendingRequestList;
		}
	}

	/**
	 * Counterpart of getSalesOrderRequestDetails for collection requests, with the same date
	 * filter and the same null result when nothing matches.
	 */
	public HashMap<String,Integer> getCollectionRequestDetails() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor=null;
			SQLiteDatabase db=null;
			HashMap<String,Integer> pendingRequestList=null;
			try{
				db=DatabaseHelper.openDataBase();
				cursor=db.rawQuery("SELECT  CustomerCode , RequestStatus FROM tblCustomerCollectionRequest WHERE DATE(RequestDate)='"
						+ CalendarUtils.getOrderPostDate() + "'",null);
				if(cursor.moveToFirst()){
					pendingRequestList=new HashMap<>();

					do {
						pendingRequestList.put(cursor.getString(0),cursor.getInt(1) );
					} while (cursor.moveToNext());
				}

			}catch(Exception e){
				e.printStackTrace();
			}finally {
				if(db!=null && db.isOpen())
					db.close();
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
			return pendingRequestList;
		}
	}

	/**
	 * Collects divert requests whose RequestStatus is '0' or '-1'. Each returned object carries
	 * RequestStatus 1 whatever the stored value was, and the stored status column at index 8 is
	 * not read. Returns null when no row qualifies or the query fails.
	 */
	public Vector<JourneyPlanDivertDO> getSalesOrderRequestDetailsToPost()
	{
		Vector<JourneyPlanDivertDO> list = null;
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db 	= null;
			Cursor cursor 		= null;

			try {
				db 			= DatabaseHelper.openDataBase();
				cursor 		= db.rawQuery("SELECT RouteCode,UserCode,CustomerCode,RequestDate,ApprovedBy,ApprovedDate, RequestReason,ApprovalComments,RequestStatus,CreatedOn,Attribute1,Attribute2, Attribute3,Attribute4,Attribute5 FROM tblJourneyPlanDivertRequest WHERE RequestStatus IN('0','-1')", null);

				if(cursor.moveToFirst()) {
					list = new Vector<>();

					do {
						JourneyPlanDivertDO e = new JourneyPlanDivertDO();
						e.RouteCode 			= cursor.getString(0);
						e.UserCode 				= cursor.getString(1);
						e.CustomerCode 			= cursor.getString(2);
						e.RequestDate 			= cursor.getString(3);
						e.ApprovedBy 			= cursor.getString(4);
						e.ApprovedDate 			= cursor.getString(5);
						e.RequestReason 		= cursor.getString(6);
						e.ApprovalComments 		= cursor.getString(7);
						e.RequestStatus 		= 1;
						e.CreatedOn 	      	= cursor.getString(9);
						e.Attribute1 	     	= cursor.getString(10);
						e.Attribute2 	     	= cursor.getString(11);
						e.Attribute3 	     	= cursor.getString(12);
						e.Attribute4 	     	= cursor.getString(13);
						e.Attribute5 	     	= cursor.getString(14);

						list.add(e);
					} while (cursor.moveToNext());
				}
			}catch(Exception e) {
				e.printStackTrace();
			}finally {
				if(db != null && db.isOpen()) {
					db.close();
				}

				if(cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

		}
		return list;
	}

	/**
	 * Same selection and mapping as getSalesOrderRequestDetailsToPost, read from
	 * tblCustomerCollectionRequest; objects again get RequestStatus 1 and the result is null when
	 * empty.
	 */
	public Vector<CustomerCollectionRequestDo> getCollectionDetailsToPost()
	{
		Vector<CustomerCollectionRequestDo> list = null;
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db 	= null;
			Cursor cursor 		= null;

			try {
				db 			= DatabaseHelper.openDataBase();
				cursor 		= db.rawQuery("SELECT RouteCode,UserCode,CustomerCode,RequestDate,ApprovedBy,ApprovedDate, RequestReason,ApprovalComments,RequestStatus,CreatedOn,Attribute1,Attribute2, Attribute3,Attribute4,Attribute5 FROM tblCustomerCollectionRequest WHERE RequestStatus IN('0','-1')", null);

				if(cursor.moveToFirst()) {
					list = new Vector<>();

					do {
						CustomerCollectionRequestDo e = new CustomerCollectionRequestDo();
						e.RouteCode 			= cursor.getString(0);
						e.UserCode 				= cursor.getString(1);
						e.CustomerCode 			= cursor.getString(2);
						e.RequestDate 			= cursor.getString(3);
						e.ApprovedBy 			= cursor.getString(4);
						e.ApprovedDate 			= cursor.getString(5);
						e.RequestReason 		= cursor.getString(6);
						e.ApprovalComments 		= cursor.getString(7);
						e.RequestStatus 		= 1;
						e.CreatedOn 	      	= cursor.getString(9);
						e.Attribute1 	     	= cursor.getString(10);
						e.Attribute2 	     	= cursor.getString(11);
						e.Attribute3 	     	= cursor.getString(12);
						e.Attribute4 	     	= cursor.getString(13);
						e.Attribute5 	     	= cursor.getString(14);

						list.add(e);
					} while (cursor.moveToNext());
				}
			}catch(Exception e) {
				e.printStackTrace();
			}finally {
				if(db != null && db.isOpen()) {
					db.close();
				}

				if(cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

		}
		return list;
	}

	/**
	 * Marks the visit named by thdo.visitCode as a productive call, then clears the customer's
	 * skip reasons through deleteZeroSales. That call opens its own connection while this one is
	 * still open, and it can enter the lock because this thread already holds it.
	 */
	public void updateCustomerVisit(TrxHeaderDO thdo) {
		synchronized(MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try
			{
				db 	= DatabaseHelper.openDataBase();
				
				SQLiteStatement salesOrderStmt = db.compileStatement("UPDATE tblCustomerVisit SET IsProductiveCall=?  WHERE VisitCode = ?");
				salesOrderStmt.bindLong(	1, 	1);
				salesOrderStmt.bindString(	2, 	thdo.visitCode);
				salesOrderStmt.execute();
				salesOrderStmt.close();

				// Runs after the visit update, so the productive flag is set even if the
				// skip-reason cleanup fails; deleteZeroSales catches its own errors.
				deleteZeroSales(thdo.clientCode);
				
			}
			catch (Exception e1){ e1.printStackTrace(); }
			finally
			{
				if(db != null && db.isOpen()) { db.close(); }
			}
		}
	}

	/**
	 * Keeps a running tray balance per customer and item in tblTrayStock and appends the movement
	 * to tblTrayStockLog. The header's Attribute4 is added and Attribute5 subtracted, both read
	 * through StringUtils.getInt. The caller's database is used when it is open; otherwise one is
	 * opened here and closed at the end, and the caller's handle is never closed.
	 */
	public void updateCustomerLevelTrayCount(HashMap<String, OrderTrayDetailDO> trayMap,TrxHeaderDO thdo, String routeCode, String itemCode, int totalQuantity, SQLiteDatabase db)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			SQLiteDatabase arDB = null;
			Cursor cu = null;
			int totQuan = totalQuantity;

			try {
				// arDB equals db only when the caller passed an open handle; the finally block
				// compares the two before closing so only a handle opened here is closed.
				if(db != null && db.isOpen()) arDB = db; else arDB = DatabaseHelper.openDataBase();

				// All four statements are compiled up front on the chosen handle and closed at the
				// end of the success path.
				SQLiteStatement logStmt 		  	= arDB.compileStatement("INSERT INTO tblTrayStockLog(SalesOrgCode, TrxCode, RouteCode,UserCode,TrxType,CustomerCode,ItemCode,IssuedQuantity,ReceivedQuantity,CreatedOn) VALUES(?,?,?,?,?,?,?,?,?,?)");
				SQLiteStatement selectTrayStmt 	  	= arDB.compileStatement("SELECT COUNT(*) from tblTrayStock WHERE CustomerCode = ? AND ItemCode=?");
				SQLiteStatement insertTrayStmt 	  	= arDB.compileStatement("INSERT INTO tblTrayStock(SalesOrgCode, CustomerCode, ItemCode,TotalQuantity,CreatedOn) VALUES(?,?,?,?,?)");
				SQLiteStatement updateTrayStmt 	  	= arDB.compileStatement("UPDATE tblTrayStock SET SalesOrgCode=?, CustomerCode=?, ItemCode=?,TotalQuantity=? WHERE CustomerCode=? AND  ItemCode=? ");

				// With no item code given, the first key of trayMap is used; HashMap iteration
				// order is unspecified, so with several keys the chosen item is not predictable. A
				// null or empty trayMap leaves itemCode as passed.
				itemCode = (TextUtils.isEmpty(itemCode) && trayMap != null && trayMap.keySet().size() > 0 && trayMap.keySet().iterator().hasNext()) ? trayMap.keySet().iterator().next() : itemCode;

				selectTrayStmt.bindString(1, "" + thdo.clientCode);
				selectTrayStmt.bindString(2, "" + itemCode);

				// Nonzero means a balance row already exists and is updated; zero means one is
				// inserted.
				long trayCount = selectTrayStmt.simpleQueryForLong();

				// A totalQuantity of 0 is replaced by the stored balance. Example: stored 10,
				// Attribute4 "5", Attribute5 "3" and totalQuantity 0 give totQuan 10 and a new
				// balance of 10 + 5 - 3 = 12. A nonzero totalQuantity is used as the starting
				// balance instead of the stored one.
				if(totQuan == 0 && (cu = arDB.rawQuery("SELECT TotalQuantity from tblTrayStock WHERE CustomerCode = ? AND ItemCode=?", new String[]{"" + thdo.clientCode, "" + itemCode})) != null && cu.moveToFirst())
					totQuan = cu.getInt(0); // get the value from tblTrayStock in case of totQuan = 0

				if (trayCount != 0)
				{
					updateTrayStmt.bindString(1, "" + thdo.orgCode);
					updateTrayStmt.bindString(2, "" + thdo.clientCode);
					updateTrayStmt.bindString(3, "" + itemCode);

					// The balance is floored at zero: totQuan 10 with Attribute4 "2" and
					// Attribute5 "15" sums to -3, so "0" is stored.
					if((totQuan+StringUtils.getInt(thdo.Attribute4)) - StringUtils.getInt(thdo.Attribute5) > 0) {
						updateTrayStmt.bindString(4, "" + ((totQuan + StringUtils.getInt(thdo.Attribute4))- StringUtils.getInt(thdo.Attribute5)));
					}else{
						updateTrayStmt.bindString(4, "" + 0);
					}

					updateTrayStmt.bindString(5, "" + thdo.clientCode);
					updateTrayStmt.bindString(6, "" + itemCode);
					updateTrayStmt.execute();

				}else {

					// The new row stores the same floored balance and takes CreatedOn from the
					// transaction date.
					insertTrayStmt.bindString(1, "" + thdo.orgCode);
					insertTrayStmt.bindString(2, "" + thdo.clientCode);
					insertTrayStmt.bindString(3, "" + itemCode);

					if((totQuan+StringUtils.getInt(thdo.Attribute4)) - StringUtils.getInt(thdo.Attribute5) > 0) {
						insertTrayStmt.bindString(4, "" + ((totQuan + StringUtils.getInt(thdo.Attribute4))- StringUtils.getInt(thdo.Attribute5)));
					}else{
						insertTrayStmt.bindString(4, "" + 0);
					}

					insertTrayStmt.bindString(5, "" + thdo.trxDate);
					insertTrayStmt.execute();
				}

				// Insertion into Tray Stock Log
				if (thdo != null)
				{
					// The log row records the raw issued and received values from the header, not
					// the resulting balance.
					logStmt.bindString(1, "" + thdo.orgCode);
					logStmt.bindString(2, "" + thdo.trxCode);
					logStmt.bindString(3, "" + routeCode);
					logStmt.bindString(4, "" + thdo.userCode);
					logStmt.bindString(5, "" + thdo.trxType);
					logStmt.bindString(6, "" + thdo.clientCode);
					logStmt.bindString(7, "" + itemCode);
					logStmt.bindString(8, "" + thdo.Attribute4);
					logStmt.bindString(9, "" + thdo.Attribute5);
					logStmt.bindString(10, "" + thdo.trxDate);
					logStmt.execute();

					// The extra row with TrxCode ending in "_EX" depends on the passed
					// totalQuantity, not the looked-up totQuan. Example: totalQuantity 0,
					// Attribute4 "2", Attribute5 "5" gives -3, so the "_EX" row is added; with a
					// stored balance of 10 the saved balance is 7.
					if ((totalQuantity + StringUtils.getInt(thdo.Attribute4)) - StringUtils.getInt(thdo.Attribute5) < 0)
					{
						logStmt.bindString(1, "" + thdo.orgCode);
						logStmt.bindString(2, "" + thdo.trxCode + "_EX");
						logStmt.bindString(3, "" + routeCode);
						logStmt.bindString(4, "" + thdo.userCode);
						logStmt.bindString(5, "" + thdo.trxType);
						logStmt.bindString(6, "" + thdo.clientCode);
						logStmt.bindString(7, "" + itemCode);
						logStmt.bindString(8, "" + thdo.Attribute4);
						logStmt.bindString(9, "" + thdo.Attribute5);
						logStmt.bindString(10, "" + thdo.trxDate);
						logStmt.execute();
					}
				}

				selectTrayStmt.close();
				updateTrayStmt.close();
				insertTrayStmt.close();
				logStmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cu != null && !cu.isClosed())
					cu.close();
				if (arDB != null && arDB != db && arDB.isOpen())
					arDB.close();
			}
		}
	}

	/**
	 * Adds the header's Attribute4 minus Attribute5 to tblCustomer.Attribute11 for the site in
	 * thdo.clientCode. Example: Attribute11 "7", Attribute4 "3", Attribute5 "1" becomes 9. Passing
	 * null makes the method open and close its own database; a non-null handle is used as given
	 * and left open, so it must already be open.
	 */
	public void updateCustomerTrays(TrxHeaderDO thdo, SQLiteDatabase db)
	{

			synchronized (MyApplication.APP_DB_LOCK)
			{
				// true when the database was opened here and must be closed here
				boolean flag	   	= false;
				try
				{
					if(db == null){
						db 	= DatabaseHelper.openDataBase();
						flag = true;
					}
					// CAST(Attribute11 AS INT) lets a text column take part in the sum; a NULL
					// Attribute11 stays NULL, since NULL plus anything is NULL in SQL.
					SQLiteStatement salesOrderStmt 	= db.compileStatement("UPDATE tblCustomer SET Attribute11=CAST(Attribute11 AS INT)+?  WHERE Site = ?");
					salesOrderStmt.bindLong(		1, 	 StringUtils.getInt(thdo.Attribute4) - StringUtils.getInt(thdo.Attribute5));
					salesOrderStmt.bindString(		2, 	thdo.clientCode);
					salesOrderStmt.execute();
					salesOrderStmt.close();

				}catch (Exception e) {
					e.printStackTrace();
				}finally {
					if(flag){
						if(db != null && db.isOpen()) { db.close(); }
					}


				}
			}
	}

	/**
	 * Writes the answer for each divert request back to the matching local row, matched on route,
	 * user, customer and a RequestDate on today's order-post date. Requests from other days are
	 * not touched, and elements with no matching row change nothing. Values are stringified, so
	 * nulls become "null".
	 */
	public void updateSalesOrderRequests(Vector<JourneyPlanDivertDO> list)
	{
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;

			try {
				db = DatabaseHelper.openDataBase();

				SQLiteStatement salesOrderStmt = db.compileStatement("UPDATE tblJourneyPlanDivertRequest SET RequestStatus=? , ApprovedBy= ? ,ApprovedDate=? , ApprovalComments = ?  WHERE RouteCode = ? AND UserCode=? AND CustomerCode = ? AND DATE(RequestDate)=?");

				for (JourneyPlanDivertDO jpddo : list)
				{
					salesOrderStmt.bindString(	1, 	"" + jpddo.RequestStatus);
					salesOrderStmt.bindString(	2, 	"" + jpddo.ApprovedBy);
					salesOrderStmt.bindString(	3, 	"" + jpddo.ApprovedDate);
					salesOrderStmt.bindString(	4, 	"" + jpddo.ApprovalComments);
					salesOrderStmt.bindString(	5, 	"" + jpddo.RouteCode);
					salesOrderStmt.bindString(	6, 	"" + jpddo.UserCode);
					salesOrderStmt.bindString(	7, 	"" + jpddo.CustomerCode);
					// The date bound here is the current order-post date, not the element's own
					// RequestDate.
					salesOrderStmt.bindString(	8, 	CalendarUtils.getOrderPostDate());
					salesOrderStmt.executeUpdateDelete();
				}

				salesOrderStmt.close();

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
	 * Collection-request version of updateSalesOrderRequests. Here the date test is a LIKE prefix
	 * on the raw RequestDate text, so a stored value must begin with the exact getOrderPostDate()
	 * string, whereas the divert version compares through DATE().
	 */
	public void updateCollectionRequests(Vector<CustomerCollectionRequestDo> list)
	{
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;

			try {
				db = DatabaseHelper.openDataBase();

				SQLiteStatement salesOrderStmt = db.compileStatement("UPDATE tblCustomerCollectionRequest SET RequestStatus=? , ApprovedBy= ? ,ApprovedDate=? , ApprovalComments = ?  WHERE RouteCode = ? AND UserCode=? AND CustomerCode = ? AND RequestDate LIKE ?");

				for (CustomerCollectionRequestDo jpddo : list)
				{
					salesOrderStmt.bindString(	1, 	"" + jpddo.RequestStatus);
					salesOrderStmt.bindString(	2, 	"" + jpddo.ApprovedBy);
					salesOrderStmt.bindString(	3, 	"" + jpddo.ApprovedDate);
					salesOrderStmt.bindString(	4, 	"" + jpddo.ApprovalComments);
					salesOrderStmt.bindString(	5, 	"" + jpddo.RouteCode);
					salesOrderStmt.bindString(	6, 	"" + jpddo.UserCode);
					salesOrderStmt.bindString(	7, 	"" + jpddo.CustomerCode);
					salesOrderStmt.bindString(	8, 	CalendarUtils.getOrderPostDate()+"%");
					salesOrderStmt.executeUpdateDelete();
				}

				salesOrderStmt.close();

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
	 * Same work as updateCustomerVisit(TrxHeaderDO) but inside the caller's connection: the visit
	 * is marked productive and skip reasons are deleted through deleteZeroSalesAfterPayment on the
	 * same handle. A database is opened here only when no open one was passed, and only that one
	 * is closed.
	 */
	public void updateCustomerVisitForPayment(TrxHeaderDO thdo, SQLiteDatabase db) {

		synchronized(MyApplication.APP_DB_LOCK) {
			boolean opened = false;
			try
			{
				// An open handle from the caller is kept as is; the empty block only skips opening
				// a new one.
				if(db != null && db.isOpen()) {}
				else {
					db 	= DatabaseHelper.openDataBase();
					opened = true;
				}

				SQLiteStatement salesOrderStmt = db.compileStatement("UPDATE tblCustomerVisit SET IsProductiveCall=?  WHERE VisitCode = ?");
				salesOrderStmt.bindLong(	1, 	1);
				salesOrderStmt.bindString(	2, 	thdo.visitCode);
				salesOrderStmt.execute();
				salesOrderStmt.close();

				deleteZeroSalesAfterPayment(thdo.clientCode, db);

			}
			catch (Exception e1){ e1.printStackTrace(); }
			finally
			{
				if(opened && db != null && db.isOpen()) { db.close(); }
			}
		}
	}

	/**
	 * Removes every tblSkipReasons row for the customer site. The COUNT(*) probe only skips the
	 * DELETE when nothing matches; the end state is the same either way. A null customerCode is
	 * bound as the text "null".
	 */
	public void deleteZeroSales(String customerCode)
	{
		synchronized(MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			Cursor cu 		  = null;

			try
			{
				db 	= DatabaseHelper.openDataBase();

				LogUtils.debug("deleteZeroSales",customerCode);
				String selectQry  = "SELECT COUNT(*) FROM tblSkipReasons WHERE CustomerSiteId =?";
				String deleteQry  = "DELETE FROM tblSkipReasons WHERE CustomerSiteId =?";
				String[] args     = new String[]{"" + customerCode};

				cu = db.rawQuery(selectQry, args);

				if(cu != null && cu.moveToFirst() && cu.getInt(0) > 0) {
					db.execSQL(deleteQry, args);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cu != null && !cu.isClosed())
				{
					cu.close();
				}
				if (db != null && db.isOpen())
					db.close();
			}
		}
	}

	/**
	 * Variant of deleteZeroSales that runs on a database supplied by the caller and never closes
	 * it. The handle must be open: a null db throws at rawQuery, which is caught and printed, and
	 * the skip reasons stay in place.
	 */
	public void deleteZeroSalesAfterPayment(String customerCode, SQLiteDatabase db)
	{
		synchronized(MyApplication.APP_DB_LOCK) {
			Cursor cu 		  = null;

			try
			{
				LogUtils.debug("deleteZeroSales",customerCode);
				String selectQry  = "SELECT COUNT(*) FROM tblSkipReasons WHERE CustomerSiteId =?";
				String deleteQry  = "DELETE FROM tblSkipReasons WHERE CustomerSiteId =?";
				String[] args     = new String[]{"" + customerCode};

				cu = db.rawQuery(selectQry, args);

				if(cu != null && cu.moveToFirst() && cu.getInt(0) > 0) {
					db.execSQL(deleteQry, args);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cu != null && !cu.isClosed())
				{
					cu.close();
				}
			}
		}
	}

    /**
     * Reports whether tblDailyJourneyPlan has any row for the customer whose JourneyDate text
     * starts with currentDate. The match is a string prefix, so currentDate must use the same
     * format as the stored dates; false is also returned on error.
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
                sqlStatement.bindString(1, String.valueOf(customerCode));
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
     * Returns the PriceList of the first customer row for the site, or "" when there is none or
     * the query fails. A stored NULL is passed through from Cursor.getString rather than turned
     * into "".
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
     * Creates a customer captured on the device. The lowest free Customer id in tblOfflineData
     * becomes both site and CustomerId, the insert statement is chosen by whether tblCustomer has
     * IsFromApp and Status, the row is written, the id is marked used, and a special-day row with
     * status "N" is added. Returns the id taken from tblOfflineData, or "" when none was free or
     * anything failed.
     */
    public String insertCustomer(CustomerDao customer) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            SQLiteStatement sqlStatement = null;
            String siteId = "";
            try {
                database = DatabaseHelper.openDataBase();
                // A free id has status 0 and is not yet used as a CustomerSiteId in
                // tblCustomerSites; ordering by id and taking one makes repeated calls consume ids
                // lowest first.
                String fetchSiteId = "SELECT id from tblOfflineData where Type ='Customer' AND status = 0 AND id NOT IN(SELECT CustomerSiteId FROM tblCustomerSites) Order By id Limit 1";
                Cursor cursor = database.rawQuery(fetchSiteId, null);
                if (cursor.moveToFirst()) {
                    siteId = cursor.getString(0);
                    customer.site = siteId;
                    customer.CustomerId = siteId;
                }
                // When no id is free, customer.site and CustomerId keep the caller's values; the
                // insert below still runs if that CustomerId is non-empty, yet the method returns
                // "".
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.e("strCustomerId", "strCustomerId - " + siteId);

                // The long statement with IsFromApp and Status is chosen only when tblCustomer's
                // stored schema text contains both column names in double quotes.
                int columnAvail = getColumnAvail(database, "tblCustomer", "IsFromApp");
                int columnAvail2 = getColumnAvail(database, "tblCustomer", "Status");
                // Both lookups must succeed for the 52-placeholder statement; otherwise the
                // 50-placeholder statement without IsFromApp and Status is used.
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
                // A missing or empty CustomerId skips the insert, the id marking and the special
                // day entirely; the statement is still closed below.
                if (customer != null && customer.CustomerId != null && !customer.CustomerId.equalsIgnoreCase("")) {
                    // Without IsFromApp and Status the later columns move two places forward
                    int offset = (columnAvail > 0 && columnAvail2 > 0) ? 0 : 2;
                    sqlStatement.bindLong(1, customer.id);
                    sqlStatement.bindString(2, customer.site);
                    sqlStatement.bindString(3, customer.SiteName);
                    sqlStatement.bindString(4, customer.CustomerId);
                    sqlStatement.bindString(5, customer.CustomerStatus);
                    // bindLong stores the creation date as an integer here, unlike insertCutomers,
                    // which binds it as text.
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
                        sqlStatement.bindString(41, "1");// IsFromApp=true
                        sqlStatement.bindString(42, "0");// Status=0
                    }

                    // Example: with both columns present SalesOrgCode goes to placeholder 43;
                    // without them it goes to 43 - 2 = 41, directly after CreatedTime at 40, and
                    // the last bind lands on 50.
                    sqlStatement.bindString(43 - offset, customer.SalesOrgCode);
                    sqlStatement.bindString(44 - offset, customer.outletOffDay);
                    sqlStatement.bindString(45 - offset, customer.outletSize);
                    sqlStatement.bindString(46 - offset, customer.noOfCashier);
                    // IsDeleted is always written as the text "False" for a new customer.
                    sqlStatement.bindString(47 - offset, "False");
                    sqlStatement.bindString(48 - offset, "" + customer.PriceList);
                    sqlStatement.bindString(49 - offset, "" + customer.SubSubChannelCode);
                    sqlStatement.bindString(50 - offset, "" + customer.MinimumInvoiceValue);
                    sqlStatement.bindString(51 - offset, "" + customer.MaximumInvoiceValue);
                    sqlStatement.bindString(52 - offset, "" + customer.Attribute15);

                    sqlStatement.executeInsert();
                    // Marks the free id as used only once the customer row is stored.
                    if (!TextUtils.isEmpty(siteId))
                        database.execSQL("UPDATE tblOfflineData SET status=1 WHERE Id=?", new Object[]{siteId});

                    //insert into special day Table

                    CustomerSpecialDayDO customerSpecialDay = new CustomerSpecialDayDO();
                    // The special day is keyed by the new site, so getCustomerDao and
                    // getNewCustomerDetails, which join on TC.Site, can find it.
                    customerSpecialDay.customerCode = customer.site;
                    customerSpecialDay.specialDay = customer.specialDay;
                    customerSpecialDay.description = customer.specialDayDesc;
                    // Status "N" puts the entry in the set getCustomerDao returns until
                    // updateCustomerDao sets it to 'Y'.
                    customerSpecialDay.status = "N";

                    Vector<CustomerSpecialDayDO> insertArr = new Vector<>();
                    insertArr.add(customerSpecialDay);

                    insertCustomerSpecialDay(insertArr, database);
                }

                sqlStatement.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure reports "" to the caller.
                siteId = "";

            } finally {
                // Closes the handle even though the special-day helper reused it; that helper
                // never closes a handle it was given.
                if (database != null)
                    database.close();
            }
            return siteId;
        }
    }

    /**
     * Returns 1 when the CREATE statement stored in sqlite_master for the table contains the
     * column name wrapped in double quotes, else -1, including when the table is missing or the
     * query fails. The quotes keep a longer name from matching: a search for Status does not match
     * "CustomerStatus", but an unquoted declaration such as Status TEXT also reports -1. The
     * comparison is case-sensitive.
     */
    private int getColumnAvail(SQLiteDatabase database, String table, String column) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            int available = -1;
            try {
                if (database == null || !database.isOpen()) {
                    // A database is opened only when the caller's handle is null or closed, and
                    // such a handle is not closed here.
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

    /**
     * Upserts a visit keyed by CustomerVisitId, then flags the customer's journey-plan entry for
     * today as visited. The update branch leaves TypeOfCall, VehicleCode and DriverCode as first
     * stored, while the insert writes UserId into DriverCode. Returns false on any exception; with
     * no transaction, the visit row may already be saved when the journey-plan update fails.
     */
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

                // Wildcards on both sides make the match a substring test: any JourneyDate whose
                // text contains getCurrentDateCollections() is updated.
                cjpStatement = database
                        .compileStatement("UPDATE tblDailyJourneyPlan SET VisitStatus = ? WHERE ClientCode =? AND JourneyDate like ? ");


                // Existence is decided by CustomerVisitId alone; reusing an id overwrites the
                // earlier visit's fields.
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
                    // UserId is written into the DriverCode column.
                    sqlStatement.bindString(17, customerVisit.UserId);
                    sqlStatement.bindString(18, "" + customerVisit.Reason);
                    sqlStatement.bindString(19, "" + customerVisit.routeCode);
                    sqlStatement.bindString(20, "" + customerVisit.CheckInImage);
                    sqlStatement.executeInsert();
                }

                // VisitStatus "1" is set on every call, for new and updated visits alike.
                cjpStatement.bindString(1, "1");
                cjpStatement.bindString(2, customerVisit.ClientCode);
                cjpStatement.bindString(3, "%" + CalendarUtils.getCurrentDateCollections() + "%");
                cjpStatement.execute();

                sqlStmtExist.close();
                sqlStatement.close();
                sqlStmtUpdate.close();
                cjpStatement.close();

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
     * Inserts one collection visit with no existence check, so a repeated CustomerVisitId succeeds
     * or fails according to the table's own constraints. Status is bound without stringifying, so
     * a null Status makes bindString throw and the method return false.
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
     * Updates contact person, coordinates, mobile and email of an existing site, upserting its
     * special days first. A site missing from tblCustomer changes nothing, special days included.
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

                // Both the probe and the update match on Site, stringified, so a null site is
                // searched as "null".
                sqlStatement.bindString(1, "" + customer.site);

                long count = sqlStatement.simpleQueryForLong();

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
     * Upserts special days keyed only by CustomerCode, so a customer keeps a single row: a second
     * entry with the same code overwrites Day, Description and Status of the first. A null or
     * closed handle makes it open its own database, which it does not close. Any exception,
     * including a null vector, is printed here and never reaches the caller.
     */
    private void insertCustomerSpecialDay(Vector<CustomerSpecialDayDO> customerSpecialDayVec, SQLiteDatabase sqLiteDatabase) {
        synchronized (MyApplication.APP_DB_LOCK) {
            try {
                SQLiteDatabase database = sqLiteDatabase;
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

                // bindString on a null customer code, day, description or status throws and
                // abandons the remaining entries.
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

    /**
     * Loads the site's contact fields and one special day through a LEFT JOIN; without a
     * special-day row those three fields are null. Only the first joined row is read, so at most
     * one special day is returned. Returns null when the site does not exist or the query fails.
     */
    public CustomerDao getCustomerDetails(String storeCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cur = null;
            SQLiteDatabase myDataBases = null;
            CustomerDao obj = null;
            String String_query = "";
            try {
                myDataBases = DatabaseHelper.openDataBase();

                String_query = "SELECT TC.Site,TC.ContactPersonName,TC.GeoCodeX,TC.GeoCodeY,TC.MobileNumber1,TCD.CustomerCode,TCD.Day,TCD.Description,TC.Email "
                        + " FROM tblCustomer TC LEFT JOIN tblCustomerSpecialDay TCD on TC.Site = TCD.CustomerCode where TC.Site =?";
                cur = myDataBases.rawQuery(String_query, new String[] { String.valueOf(storeCode) });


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
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed())
                    cur.close();
                if (myDataBases != null) {
                    myDataBases.close();
                }
            }
            return obj;
        }
    }

    /**
     * True only when the first tblRoute row's AssetTracking reads "True" in any case; IFNULL turns
     * NULL into 'False', and unlike the other flag readers a "1" does not count.
     */
    public boolean getAssetTrackingAllowStatus() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();

                String query = "SELECT IFNULL(AssetTracking,'False') FROM tblRoute";

                cur = myDataBases.rawQuery(query, null);

                if (cur.moveToFirst()) {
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

    /**
     * True when the customer's AssetEnabled is "True" in any case or "1"; a missing customer or
     * NULL value gives false.
     */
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

    /**
     * Same test as getAssetMandatoryFlag, applied to SurveyEnabled.
     */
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

    /**
     * Route-level asset flag read from Attribute12 of the first tblRoute row, accepting "True" in
     * any case or "1".
     */
    public boolean getAssetMandatoryFlagForRoute() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();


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

    /**
     * Route-level survey flag read from Attribute13 of the first tblRoute row, with the same
     * accepted values.
     */
    public boolean getSurveyMandatoryFlagForRoute() {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();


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

    /**
     * Answers whether any sales-order transaction exists for the customer with the current date
     * appearing in its TrxDate text.
     */
    public boolean getSalesOrderCountForTodays(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase myDataBases = null;
            Cursor cur = null;
            boolean retVal = false;
            try {
                myDataBases = DatabaseHelper.openDataBase();


                String query = "SELECT count(*) FROM tblTrxHeader where ClientCode=? AND TrxType=?  AND TrxDate like ?";

                // The type comes from TrxHeaderDO.get_TRXTYPE_SALES_ORDER() and is bound as text;
                // the %...% pattern lets the date match anywhere in TrxDate.
                cur = myDataBases.rawQuery(query, new String[] { String.valueOf(customerCode),
                        String.valueOf(TrxHeaderDO.get_TRXTYPE_SALES_ORDER()),
                        "%" + CalendarUtils.getCurrenetDate() + "%" });

                if (cur.moveToFirst()) {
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

    /**
     * Returns every customer message with Status '0', the value updateCustomeStoreMessages writes
     * for messages whose Status is not "200"; an empty vector means none or an error.
     */
    public Vector<StoreMessageDO> getStoreMessagesDetails() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cur = null;
            SQLiteDatabase myDataBases = null;
            Vector<StoreMessageDO> vecCustomer = new Vector<>();
            try {
                myDataBases = DatabaseHelper.openDataBase();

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

    /**
     * Lists customers with Status '0', the state insertCustomer gives a device-created customer
     * until updateCustomerStatus sets 1. The INNER JOIN drops customers without a special-day row
     * and repeats a customer once per special-day row. PaymentType is always "CASH", Street copies
     * City, and an empty PhoneNumber falls back to MobileNumber1.
     */
    public Vector<CustomerDao> getNewCustomerDetails() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cur = null;
            SQLiteDatabase myDataBases = null;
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
                    cur = myDataBases.rawQuery(queryString, null);

                }
                CustomerDao obj = null;
                // When the Status column is not detected, cur stays null and the method returns an
                // empty vector.
                if (cur != null && cur.moveToFirst()) {

                    do {
                        obj = new CustomerDao();
                        obj.site = cur.getString(0);
                        obj.SiteName = cur.getString(1);
                        obj.CountryCode = cur.getString(2);
                        obj.City = cur.getString(3);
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
                        // Appending "" turns a NULL CreatedBy or CreatedTime into the text "null".
                        obj.CreatedBy = cur.getString(13) + "";
                        obj.createdTime = cur.getString(14) + "";
                        obj.SalesOrgCode = cur.getString(15);
                        obj.PaymentTermCode = cur.getString(16);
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

    /** Replaces the user's office locations (tblCheckInLocationUser, in the column order getUserLocation reads). */
    public boolean insertUserLocations(Vector<CheckinLocationDO> locations) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();
                // No transaction joins the delete and the inserts: a failing insert, such as a
                // null field rejected by bindString, leaves only the locations inserted before it
                // and makes the method return false.
                database.delete("tblCheckInLocationUser", null, null);
                SQLiteStatement insert = database.compileStatement("INSERT INTO tblCheckInLocationUser (CheckInLocationId, CheckInLocationName, Latitude, Longitude, CheckInLocationUserId) VALUES (?,?,?,?,?)");
                for (CheckinLocationDO location : locations) {
                    insert.bindString(1, location.CheckInLocationId);
                    insert.bindString(2, location.CheckInLocationName);
                    insert.bindString(3, location.Latitude);
                    insert.bindString(4, location.Longitude);
                    insert.bindString(5, location.CheckInLocationUserId);
                    insert.executeInsert();
                }
                insert.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (database != null && database.isOpen())
                    database.close();
            }
        }
    }

    /**
     * Reads the stored check-in locations into CustomerDao objects: site holds the location id,
     * ContactPersonName the name, GeoCodeX and GeoCodeY the latitude and longitude. SELECT * takes
     * columns by position, so the table's declared column order must match these indexes.
     */
    public ArrayList<CustomerDao> getUserLocation() {
        synchronized (MyApplication.APP_DB_LOCK) {

        ArrayList<CustomerDao> arrayList = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();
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
                cursor = database
                        .rawQuery(
                                "SELECT TC.Site,TC.Address1,TC.Address2,TC.GeoCodeX,TC.GeoCodeY,TC.MobileNumber1,TC.ContactPersonName, TCSD.CustomerCode , TCSD.Day , TCSD.Description,TC.Attribute2,TC.Attribute3  from tblCustomer TC INNER JOIN tblCustomerSpecialDay TCSD on TCSD.CustomerCode = TC.Site where TCSD.Status ='N'",
                                null);
                // Columns 7 to 9 fill the special day, and 10 and 11 carry Attribute2 and
                // Attribute3, the flags isGeoFenceAllowed and isCustomerEditAllowed test. A
                // customer with several 'N' special days appears once per row.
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
                        customer.Attribute2 = cursor.getString(10);
                        customer.Attribute3 = cursor.getString(11);

                        CustomerSpecialDayDO customerSplDayDO = new CustomerSpecialDayDO();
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
                // Columns are taken in the order selected: code, day, description, status; the
                // vector is empty when nothing matches or the query fails.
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
                // IFNULL makes both NULL and empty OutTime count as not checked out, so every open
                // visit, of any customer or day, gets the same out time.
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

    /**
     * Sets IsProductiveCall to productiveCall on all of the customer's visits whose Date text
     * starts with date.
     */
    public void updateCustomerProductivity(final String customerCode,
                                           final String date, String productivity, String productiveCall) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            try {
                database = DatabaseHelper.openDataBase();

                ContentValues values = new ContentValues();
                values.put("IsProductiveCall", productiveCall);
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

    /**
     * Closes one visit: Status becomes "N", OutTime the current date-time and TotalTimeInMins the
     * minutes between the stored ArrivalTime and that moment, as
     * CalendarUtils.getDateDifferenceInMinutes computes them. Nothing changes when the visit code
     * is unknown.
     */
    public void updateLastJourneyLogCheckOut(String visitcode){
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement insertStatement = database
                        .compileStatement("Update tblCustomerVisit set Status=? ,OutTime = ?,TotalTimeInMins =? where VisitCode =? ");

                cursor = database.rawQuery("select ArrivalTime from tblCustomerVisit where VisitCode = ?",
                        new String[]{String.valueOf(visitcode)});
                if (cursor.moveToFirst()) {
                    String endDate=CalendarUtils.getCurrentDateTime();
                    insertStatement.bindString(1, "N");
                    insertStatement.bindString(2, endDate);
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

    /**
     * Closes every visit that has no OutTime, not only executeID's: all get Status "N", the
     * current time and the same duration, measured from executeID's ArrivalTime. Example: two open
     * visits, with executeID's arrival 30 minutes ago, both end with TotalTimeInMins 30. With an
     * unknown executeID the duration written is 0.
     */
    public void updateLastJourneyLogCheckIn(String executeID){
        synchronized (MyApplication.APP_DB_LOCK) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseHelper.openDataBase();

            cursor = database.rawQuery("select ArrivalTime from tblCustomerVisit where VisitCode = ?",
                    new String[]{String.valueOf(executeID)});
            SQLiteStatement insertStatement = database
                    .compileStatement("Update tblCustomerVisit set Status=? ,OutTime = ?,TotalTimeInMins =? where IFNULL(OutTime,'') ='' ");
            String endDate=CalendarUtils.getCurrentDateTime();
            insertStatement.bindString(1, "N");
            insertStatement.bindString(2, endDate);
            long timeDifference=0;
            if (cursor.moveToFirst()) {

                timeDifference = CalendarUtils.getDateDifferenceInMinutes(cursor.getString(0), endDate);
            }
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

    /**
     * Returns the check-in latitude and longitude stored for the visit, or null when the visit
     * code is not found or the query fails.
     */
    public CustomerVisitDO getCustomerCheckinGeoCodesfromVisitCode(String executeID){

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            CustomerVisitDO checkinVisitDO =null;
            try {
                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery("select Latitude,Longitude from tblCustomerVisit where VisitCode = ?",
                        new String[]{String.valueOf(executeID)});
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

        // The CustomerCode argument is bound as the VisitCode in the sales, item and collection
        // queries, so these measures are per visit; customerGroupCode selects the configuration
        // rows.
        synchronized (MyApplication.APP_DB_LOCK) {
            Cursor cursor = null;
            int productiveCallStatus = 0;
            double salesAmount = 0L, collectionAmount = 0L;
            long noItems = 0;
            // Operator placed between the sales-and-items test and the collection test; "OR" is
            // used unless the group's configuration row supplies another.
            String condition = "OR";
            try {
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
                // The sales amount is the visit's total minus discount over delivered sales-order
                // and advance-order transactions of types '1' and '3'.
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
                // Counts distinct item codes over all of the visit's transactions, whatever their
                // status or type.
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
                // The Condition text is spliced directly into the next query, so it has to be a
                // valid SQL operator such as AND or OR.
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
                // Productive when any configuration row for the group has thresholds at or below
                // the measured values. Example with OR: sales 500, items 3 and collection 0
                // against SalesAmount 400, NoLineItems 2, CollectionAmount 100 read ((400<='500.0'
                // AND 2<='3') OR 100<='0.0'); taken numerically the first group holds, so the
                // status is 1.
                if (cursor.moveToFirst()) {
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
                // OutTime ='' does not match a NULL OutTime, so only visits stored with an empty
                // OutTime count as open; visits whose Reason is 'Remote Sales', compared
                // case-insensitively, are ignored.
                cursor = database
                        .rawQuery(
                                "SELECT ClientCode FROM tblCustomerVisit WHERE (OutTime ='') AND IFNULL(Reason,'')!='Remote Sales' COLLATE NOCASE",
                                null);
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

    /**
     * True when any visit dated on the order-post date has TypeOfCall AppConstants.DEPOT_CHECKIN,
     * leaving out Remote Sales visits, whether or not that visit has been checked out.
     */
    public boolean isDepotCheckedIn() {
        synchronized (MyApplication.APP_DB_LOCK) {
            boolean isDepotCheckedIn = false;
            SQLiteDatabase db = null;
            Cursor cursor = null;

            try {
                db = DatabaseHelper.openDataBase();
                // The date and AppConstants.DEPOT_CHECKIN are concatenated into the SQL text;
                // DATE(Date) reduces the stored value to its day.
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

                // Stamps every visit whose OutTime is exactly '' with
                // CalendarUtils.getCurrentDateAsStringForJourneyPlan(), concatenated into the SQL;
                // unlike updateCustomerCheckOutTime, rows with NULL OutTime are left alone.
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

    /**
     * Sets the collection visit's Status to "Y" when status is true and "N" otherwise;
     * getCollectionVisit keeps returning rows left at "N".
     */
    public void updateCustomerCollectionVisitUploadStatus(boolean status, String customerVisitAppId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();

                ContentValues values = new ContentValues();
                if(status)
                {
                    values.put("Status", "Y");
                }
                else
                {
                    values.put("Status", "N");
                }
                db.update("tblCustomerCollectionVisit",values,"CustomerVisitAppId = ?",new String[]{customerVisitAppId});

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
            }
        }
    }

    /**
     * Returns up to 20 visits whose Status is NULL or 'N', newest Date first. SELECT * is read by
     * position, so indexes 0 to 22 follow the table's declared column order, with 14, 15 and 20
     * not read. TotalTimeInMins and IsProductiveCall are read as integers and turned back into
     * text.
     */
    public Vector<CustomerVisitDO> getCustomerVisit() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerVisitDO> customers = new Vector<CustomerVisitDO>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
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
                    // An empty OutTime is sent as a fixed time string;
                    // updateCustomerVisitUploadStatus puts '' back when the OutTime it receives
                    // equals AppConstants.DEFAULT_TIME.
                    customerVisitDO.OutTime = TextUtils.isEmpty(outTime) ? "1900-01-01T12:00:00" : cursor.getString(7);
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

    /**
     * Records the upload result as Status "Y" or "N" for the visit with this app id. When the
     * passed visit's OutTime equals AppConstants.DEFAULT_TIME, OutTime is reset to '' as well,
     * keeping the visit open for isCheckedIn and the OutTime = '' updates. A null OutTime on the
     * passed object throws and nothing is updated.
     */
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

    /**
     * Returns up to 10 collection visits with Status NULL or 'N', newest first; named columns are
     * read, so the table's column order does not matter here.
     */
    public Vector<CustomerVisitDO> getCollectionVisit() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerVisitDO> customers = new Vector<CustomerVisitDO>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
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

    /**
     * The argument is matched against UserCode, not ClientCode. Every non-Remote-Sales visit is
     * read and each overwrites the previous one, so the result holds the last row in cursor order,
     * which is unspecified without ORDER BY; with no rows the fields stay as the new object had
     * them.
     */
    public SurveyCustomerDeatislDO getCustomerSurveyDetails(String customerCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SurveyCustomerDeatislDO scdd = new SurveyCustomerDeatislDO();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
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

    /**
     * Builds one site's credit picture from vw_CustomerCreditLimit, read by column position as
     * site, limit, outstanding and available, plus the month's SalesAmount from
     * tblCustomerMonthlySales. Only the first row of each query is used; a missing row leaves
     * those fields as the new object had them.
     */
    public CustomerCreditLimitDo getCustomerCreditLimit(String customerCode, String opportunityId, String userCode, int survey) {
        synchronized (MyApplication.APP_DB_LOCK) {
            CustomerCreditLimitDo creditLimitDo = new CustomerCreditLimitDo();
            SQLiteDatabase db = null;
            Cursor cursor = null, cursor1 = null;
            try {
                db = DatabaseHelper.openDataBase();
                String qry = "SELECT * FROM vw_CustomerCreditLimit WHERE Site = ?";
                cursor1 = db.rawQuery(qry, new String[]{customerCode});
                if (cursor1.moveToNext()) {
                    creditLimitDo.site = cursor1.getString(0);
                    creditLimitDo.creditLimit = cursor1.getString(1);
                    creditLimitDo.outStandingAmount = cursor1.getString(2);
                    creditLimitDo.availbleLimit = cursor1.getString(3);
                    // A negative limit is shown as zero: "-250" becomes "0"; outstanding and
                    // available amounts are not clamped.
                    if (StringUtils.getFloat(creditLimitDo.creditLimit) < 0) {
                        creditLimitDo.creditLimit = "0";
                    }
                }
                if (cursor1 != null && !cursor1.isClosed()) {
                    cursor1.close();
                }
                qry = "Select SalesAmount from tblCustomerMonthlySales where CustomerCode=?";
                cursor = db.rawQuery(qry, new String[]{customerCode});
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

    /**
     * Maps every site in vw_CustomerCreditLimit to its CREDIT_LIMIT, using "0" when that value is
     * NULL or empty; a later row for the same site replaces an earlier one.
     */
    public HashMap<String, String> getCustomerCreditLimitFromJP() {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, String> map = new HashMap<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                String qry = "SELECT Site,CREDIT_LIMIT FROM vw_CustomerCreditLimit";
                cursor = db.rawQuery(qry, null);
                if (cursor.moveToFirst()) {
                    do {
                        String creditLimit = cursor.getString(1);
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

    /**
     * Returns "" when the site has no row in the view, and "0" when it has one with an empty or
     * NULL limit.
     */
    public String getCustomerCreditLimitForSite(String site) {
        synchronized (MyApplication.APP_DB_LOCK) {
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

    /**
     * Maps each site to the view's first four columns for every row; no default or clamping is
     * applied here, unlike getCustomerCreditLimit.
     */
    public HashMap<String, CustomerCreditLimitDo> getCreditLimits() {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, CustomerCreditLimitDo> creditLimits = new HashMap<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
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

                // date('now') is evaluated by SQLite in UTC, so near midnight the cutoff day can
                // differ from the device's local date. An invoice due today is not yet overdue,
                // and only BalanceAmount above zero counts.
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
            return amountHashMap;
        }
    }

    /**
     * Sums a site's pending balance over invoices more than fromDayLimit days past due. Example:
     * with fromDayLimit 5, an invoice due 5 days ago is not counted and one due 6 days ago is.
     * Rows with a positive Discount also qualify, adding their balanceAmount whatever it is.
     * Returns 0 when nothing matches or on error.
     */
    public double getOverdueAmount(String customerSiteId, String route,
                                  int creditDaysAllowed, int fromDayLimit) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            float balanceAmt = 0;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();
                // fromDayLimit is concatenated into the SQL as a number of days added to the due
                // date's Julian day number.
                String query = "SELECT SUM(balanceAmount) FROM tblPendingInvoices WHERE Date('now')>Date(julianday(DueDate)+" + fromDayLimit + ") "
                        + " AND (ROUND(BalanceAmount,2)>0 OR ROUND(Discount,2)>0) AND customerSiteid=?";
                CustData = db
                        .rawQuery(query, new String[]{String.valueOf(customerSiteId)});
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

    /**
     * Allows editing the geo code only when the route has AllowEditGeoCode 'True' in any case or
     * '1' and the customer has Attribute2 'True' or '1'. The customer is checked only after the
     * route passes; updateCustomerGeofenceAttributes resets Attribute2 to '0'.
     */
    public boolean isGeoFenceAllowed(String RouteCode, String customerSite) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            boolean count = false;
            Cursor CustData = null;
            try {
                db = DatabaseHelper.openDataBase();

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
                if (CustData != null && (!CustData.isClosed())) {
                    CustData.close();
                }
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
     * True when the route's Attribute1 is 'True' in any case or '1'; an unknown route gives false.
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

    /**
     * Same test as hasMandatoryStoreCheck, against the route's IsSKUQtyNeedtoCheck column.
     */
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
     * True when the customer's Attribute3 is 'True' in any case or '1';
     * updateCustomerGeofenceAttributes sets it back to '0'.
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

                // Turns both flags off for the site, so isGeoFenceAllowed and
                // isCustomerEditAllowed answer false for it afterwards.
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

    /**
     * Looks the customer up by CustomerId, not Site, and returns store growth, year-to-date growth
     * and payment term in that order. A NULL or the literal text "null" becomes "0"; when no
     * customer matches, all three entries stay null.
     */
    public String[] getCustomerData(String customerId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            Cursor c = null;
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

    /**
     * Returns the site's channel and region; with no match the returned object is new with those
     * fields unset, never null.
     */
    public CustomerDao getCustomerforStoreCheck(String customerId) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            Cursor c = null;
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

    /**
     * Sets Status 'Y' on the special days of every site in the vector, taking them out of
     * getCustomerDao's 'N' set. A null site makes bindString throw and stops the rest.
     */
    public void updateCustomerDao(Vector<CustomerDao> custDataVec) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;

            try {
                db = DatabaseHelper.openDataBase();
                SQLiteStatement statement = db.compileStatement("UPDATE tblCustomerSpecialDay SET Status='Y' WHERE CustomerCode = ?");
                for (int i = 0; i < custDataVec.size(); i++) {
                    statement.bindString(1,custDataVec.get(i).site);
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
     * Stores "1" for messages whose Status text is "200", in any case, and "0" otherwise; rows
     * left at "0" are returned again by getStoreMessagesDetails. A null Status throws and ends the
     * loop, leaving later messages unchanged.
     */
    public void updateCustomeStoreMessages(Vector<StoreMessageDO> storeMessageDOs) {
        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                SQLiteStatement statement = db.compileStatement("UPDATE tblCustomerMessage SET Status=? WHERE MessageId = ?");
                for (int i = 0; i < storeMessageDOs.size(); i++) {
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
     * Upserts the customer's sync status in tblCustomerSync and returns true, or false when
     * anything throws.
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

    /**
     * Upserts a visit like insertCustomerVisits, with fewer columns and without touching the
     * journey plan: the update leaves TypeOfCall, VehicleCode and DriverCode alone, and the insert
     * stores UserId as DriverCode. Returns false on any exception.
     */
    public boolean insertUserCheckin(CustomerVisitDO cvdo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            boolean status = true;
            try {
                db = DatabaseHelper.openDataBase();
                String strRawSql = "INSERT INTO tblCustomerVisit(CustomerVisitId, UserCode, JourneyCode, VisitCode, ClientCode,Date, ArrivalTime,OutTime,TotalTimeInMins,Latitude,Longitude,CustomerVisitAppId,IsProductiveCall,TypeOfCall,VehicleCode,DriverCode) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                String strRawSql2 = "SELECT COUNT(*) from tblCustomerVisit WHERE CustomerVisitId = ?";
                String strRawSql3 = "UPDATE tblCustomerVisit SET UserCode=?, JourneyCode=?, VisitCode=?, ClientCode=?,Date=?, ArrivalTime=?,OutTime=?,TotalTimeInMins=?,Latitude=?,Longitude=?,CustomerVisitAppId=?,IsProductiveCall=? WHERE CustomerVisitId = ?";

                SQLiteStatement customerVisitStatement = db.compileStatement(strRawSql);
                SQLiteStatement sqlCheckIfExistsStatement = db.compileStatement(strRawSql2);
                SQLiteStatement customerVisitUpdateStatement = db.compileStatement(strRawSql3);


                sqlCheckIfExistsStatement.bindString(1, cvdo.CustomerVisitId);
                long count = sqlCheckIfExistsStatement.simpleQueryForLong();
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
     * Returns today's last two office check entries, oldest first: the inner query takes the two
     * newest rows whose TypeOfCall starts with OFFICE_CHECK and the outer ORDER BY reverses them.
     * The Date filter is a text prefix from getCurrentDateAsStringforStoreCheck().
     */
    public Vector<CustomerVisitDO> getOfficeCheckinStatus() {
        synchronized (MyApplication.APP_DB_LOCK) {
            Vector<CustomerVisitDO> collection = new Vector<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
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
     * Builds a status line from today's two newest office check entries and returns {message,
     * lastTypeWasCheckOut}, or null when there are none. Example: newest a check-out at T2 with a
     * check-in at T1 before it gives "You have Checked-In at T1\nYou have Checked-Out at T2" and
     * true. A newest check-in gives only the check-in line and false.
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
                if (cursor.moveToFirst()) {
                    int count = 0;
                    do {
                        // values is recreated on each row but only shows that a row was read; its
                        // contents are filled after the loop.
                        values = new Object[2];
                        String type = cursor.getString(0);
                        // Any type other than AppConstants.OFFICE_CHECKIN is treated as a
                        // check-out, so two check-outs leave the message of the older one.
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
            if (values != null) {
                values[0] = message;
                values[1] = lastType;
            }
            return values;
        }
    }

    /**
     * Sets Status 1 for each listed site, which takes it out of getNewCustomerDetails, whose query
     * asks for Status '0'.
     */
    public void updateCustomerStatus(Vector<CustomerDao> customerDOVector) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            try {
                db = DatabaseHelper.openDataBase();
                String strRawSql = "UPDATE tblCustomer SET Status=1  WHERE Site = ?";
                SQLiteStatement customerStatement = db.compileStatement(strRawSql);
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
     * Same as updateLastJourneyLogCheckOut: closes the one visit with this code, with Status "N",
     * the current time and the minutes since its ArrivalTime, and changes nothing when the code is
     * unknown.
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
     * Counts distinct assets handled for the customer this month: asset checks on assets the
     * customer owns in tblAsset, plus new assets logged against the customer with an AssetId other
     * than -1. The month filter is a LIKE prefix of CalendarUtils.getCurrentMonth() on
     * DATE(DummyBarCode), so DummyBarCode must hold a date SQLite can parse.
     */
    public int getAssetExecutedCount(String customercode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase db = null;
            int count = 0;
            Cursor cursor = null;
            try {
                db = DatabaseHelper.openDataBase();
                Vector<String> temp = new Vector<>();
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
                        // UNION already removes duplicate ids; the vector check yields the same
                        // distinct count.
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
     * Drops the last two characters, not one. Example: "ABC12" becomes "ABC". Strings shorter than
     * two characters make substring throw.
     */
    public static String removeLastChar(String s) {
        return removeLastChars(s, 2);
    }

    /**
     * Returns s without its last n characters; n larger than the length throws
     * StringIndexOutOfBoundsException, and a null s throws NullPointerException.
     */
    public static String removeLastChars(String s, int n) {
        return s.substring(0, s.length() - n);
    }

    /**
     * Purpose :  get final score details
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> getFinalScoreDetails(String customerPerfectStoreMonthlyScoreUId, String customerCode) {
        // The result maps KPIType to an inner map: for most types the inner key is the type itself
        // with one entry, while Share Of Shelf uses KPIType_ProductGroupCode so each product group
        // keeps its own entry. Score rows are found by a substring match on the score UID minus
        // its last two characters, so all UIDs sharing that stem feed the result.
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase sqliteDatabaseObj = null;
            Cursor cursorObj = null;
            String query = "";
            HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapGroupList = new HashMap<>();
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();
                // The asset count adds two distinct counts for the month: asset checks where the
                // log's customer owns the asset, and new assets logged. Both counts cover every
                // customer in tblAssetLog.
                String assetQuery = "SELECT Count(DISTINCT ASR.AssetId) FROM tblAssetLog ASR INNER JOIN tblAsset A ON A.AssetId=ASR.AssetId AND A.CustomerCode=ASR.CustomerCode WHERE DATE(ASR.CreatedOn) like '" + CalendarUtils.getCurrentMonth() + "%' AND ASR.Attribute2='Asset Check' COLLATE NOCASE";
                cursorObj = sqliteDatabaseObj.rawQuery(assetQuery, null);
                int assetCount = 0;
                if (cursorObj.moveToFirst()) {
                    assetCount = assetCount + cursorObj.getInt(0);
                }
                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                cursorObj = sqliteDatabaseObj.rawQuery("SELECT Count(DISTINCT ASR.AssetId) FROM tblAssetLog ASR WHERE DATE(ASR.CreatedOn) like '" + CalendarUtils.getCurrentMonth() + "%' AND ASR.Attribute2='New Asset' COLLATE NOCASE", null);
                if (cursorObj.moveToFirst()) {
                    assetCount = assetCount + cursorObj.getInt(0);
                }

                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }

                // MSL and NPD rows are averaged across every matching score row; other types are
                // listed per score row. Points are 0 below Cutoff, else MaxPoints × actual /
                // Target rounded to two places, and the outer CASE caps them at MaxPoints.
                // Example: Target 10, Cutoff 5, MaxPoints 20 and actuals 6 and 8 average 7, giving
                // 14; actuals 4 and 5 average 4.5, giving 0; an actual of 15 gives 30, capped to
                // 20. A Target of 0 makes SQLite's division yield NULL points.
                query = "select KPIType,Target, Actual, case WHEN  cast(ActualPoints as float) > Cast(MaxPoints as float) THEN MaxPoints Else ActualPoints end ActualPoints,ProductGroupCode  \n ,SOSTotal,SoSActual,MaxPoints  \n ,PerfectStoreGroupKPIId, CustomerPerfectStoreMonthlyScoreUId\n" +
                        " from (\n" +
                        "select PSKPI.KPIType,PSKPI.Target, CAST(AVG(cast(TCPKPI.Actual as int)) as INT)Actual, Round(cASE WHEN ROUND(AVG(cast(TCPKPI.Actual as int)),2) < cast(PSKPI.Cutoff as int) THEN 0 ELSE cast(PSKPI.MaxPoints as int)*(ROUND(AVG(cast(TCPKPI.Actual as int)),2)*1.00/cast(PSKPI.[Target] as int) ) END,2) ActualPoints,PSKPI.ProductGroupCode  \n ,SOSTotal,SoSActual,PSKPI.MaxPoints  \n ,PSKPI.PerfectStoreGroupKPIId,'' CustomerPerfectStoreMonthlyScoreUId\n" +
                        " from tblCustomerPerfectStoreMonthlyKPIScore TCPKPI\n" +
                        "inner join tblPerfectStoreGroupKPI PSKPI\n" +
                        "on TCPKPI.PerfectStoreGroupKPIId=PSKPI.PerfectStoreGroupKPIId \n" +
                        "WHERE  CustomerPerfectStoreMonthlyScoreUId like '%' || ? || '%'\n" +
                        "and PSKPI.KPIType in ('MSL','NPD') AND (PSKPI.isActive='True' COLLATE nocase OR PSKPI.isActive='1')\n" +
                        "group by PSKPI.KPIType,PSKPI.Target,PSKPI.ProductGroupCode,PSKPI.Cutoff \n ,SOSTotal,SoSActual,PSKPI.MaxPoints  \n ,PSKPI.PerfectStoreGroupKPIId\n" +
                        "UNION ALL \n" +
                        " select PSKPI.KPIType,PSKPI.Target, TCPKPI.Actual, Round(Case When cAST(TCPKPI.Actual as int) < (CAST(PSKPI.Cutoff as int)) Then 0 When cAST(TCPKPI.Actual as int) < (CAST(PSKPI.Cutoff as int)) Then 0 Else CAST(PSKPI.MaxPoints as int)*(\n" +
                        " CAST(TCPKPI.Actual as int)*1.00/CAST(PSKPI.Target as int)) ENd,2),PSKPI.ProductGroupCode\n" +
                        ",SOSTotal,SoSActual,PSKPI.MaxPoints\n ,PSKPI.PerfectStoreGroupKPIId,TCPKPI.CustomerPerfectStoreMonthlyScoreUId\n" +
                        " from tblCustomerPerfectStoreMonthlyKPIScore TCPKPI\n" +
                        "inner join tblPerfectStoreGroupKPI PSKPI\n" +
                        "on TCPKPI.PerfectStoreGroupKPIId=PSKPI.PerfectStoreGroupKPIId \n" +
                        "WHERE  CustomerPerfectStoreMonthlyScoreUId like '%' || ? || '%'\n" +
                        "and PSKPI.KPIType not in ('MSL','NPD') AND (PSKPI.isActive='True' COLLATE nocase OR PSKPI.isActive='1')\n" +
                        ")as TT\n" +
                        "Order by CustomerPerfectStoreMonthlyScoreUId DESC";
                // Only the first row seen per PerfectStoreGroupKPIId is kept; the DESC order puts
                // the row with the greatest score UID first, and MSL and NPD rows, whose UID is
                // '', sort last.
                Set<String> pskpiIdSet = new HashSet<>();
                cursorObj = sqliteDatabaseObj.rawQuery(query, new String[]{
                        "" + removeLastChar(customerPerfectStoreMonthlyScoreUId),
                        "" + removeLastChar(customerPerfectStoreMonthlyScoreUId)});
                if (cursorObj.moveToFirst()) {
                    do {

                        PerfectStoreGroupLevelDetailsDO psglddo = new PerfectStoreGroupLevelDetailsDO();
                        psglddo.KPIType = cursorObj.getString(0);
                        psglddo.Target = cursorObj.getString(1);
                        psglddo.Actual = cursorObj.getString(2);
                        psglddo.ActualPoints = cursorObj.getString(3);
                        psglddo.ProductGroupCode = cursorObj.getString(4);
                        psglddo.SOSTotal = cursorObj.getString(5);
                        psglddo.SoSActual = cursorObj.getString(6);
                        psglddo.MaxPoints = cursorObj.getString(7);
                        String pskpiId = cursorObj.getString(8);
                        // Asset Count is rescored in Java: the actual becomes assetCount and the
                        // points assetCount / Target × 100, rounded by StringUtils.roundDoubleNew,
                        // with no cap at MaxPoints. Example: 3 assets against Target 4 give 75; a
                        // Target of 0 or below gives "0".
                        if (psglddo.KPIType.equalsIgnoreCase("Asset Count")) {
                            psglddo.Actual = assetCount + "";
                            if (StringUtils.getInt(psglddo.Target) > 0) {
                                psglddo.ActualPoints = "" + StringUtils.roundDoubleNew((assetCount / StringUtils.getDouble(psglddo.Target)) * 100, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            } else {
                                psglddo.ActualPoints = "0";
                            }

                        }
                        if (!pskpiIdSet.contains(pskpiId)) {
                            pskpiIdSet.add(pskpiId);
                            // A later row of the same non-Share-Of-Shelf type but with a different
                            // KPI id replaces the whole inner map for that type.
                            if (!psglddo.KPIType.equalsIgnoreCase("Share Of Shelf")) {
                                HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                                hashMapObj.put(psglddo.KPIType, psglddo);
                                hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                            } else {
                                if (hashMapGroupList.containsKey(psglddo.KPIType)) {
                                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hs = hashMapGroupList.get(psglddo.KPIType);
                                    if (hs == null || !hs.containsKey(psglddo.KPIType + "_" + psglddo.ProductGroupCode)) {
                                        hs.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                    }
                                    hashMapGroupList.put(psglddo.KPIType, hs);
                                } else {
                                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                                    hashMapObj.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                    hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                                }
                            }
                        }
                    } while (cursorObj.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            finally {

                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                if (sqliteDatabaseObj != null) {
                    sqliteDatabaseObj.close();
                }


            }
            return hashMapGroupList;
        }
    }

    /**
     * Purpose :  get customer level KPI details.
     * Returns the KPI map, the total max points and the PerfectStoreGroupId of the last row read.
     */
    public Object[] getCustomerLevelKPIDetails(String groupType, String code, String SalesOrgCode) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase sqliteDatabaseObj = null;
            Cursor cursorObj = null;
            String query = "";
            String perfectStoreGroupId = "";
            int maxScore = 0;
            HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapGroupList = new HashMap<>();
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();
                // Selects active KPIs of active perfect-store groups in the sales org whose From
                // and To range contains the order-post date and which are mapped to the given
                // group type and code, all compared case-insensitively.
                query = "Select DISTINCT PG.FromDate,PG.ToDate,PG.IsActive, PGK.PerfectStoreGroupKPIId,KPIType, PGK.KPIName,PGK.ProductGroupCode,PGK.Target,PGK.Cutoff,PGK.MaxPoints ,PGK.KPIPercentShare,PGK.SelectionType,PGK.PerfectStoreGroupId from tblPerfectStoreGroup PG \n" +
                        "Inner Join tblPerfectStoreGroupKPI PGK On PG.PerfectStoreGroupId=PGK.PerfectStoreGroupId\n" +
                        "Inner Join tblCustomerToPerfectStoreGroupMap CSGM On PG.PerfectStoreGroupId=CSGM.PerfectStoreGroupId\n" +
                        "AND CSGM.GroupType=? COLLATE NOcase AND CSGM.GroupCode=? COLLATE NOcase WHERE PG.IsActive='True' COLLATE NOCASE AND PG.SalesOrgCode=? COLLATE NOCASE AND DATE('" + CalendarUtils.getOrderPostDate() + "') BETWEEN DATE(PG.FromDate) AND DATE(PG.ToDate) AND (PGK.IsActive='True' COLLATE NOCASE OR PGK.IsActive='1')";
                cursorObj = sqliteDatabaseObj.rawQuery(query, new String[]{"" + groupType, "" + code, "" + SalesOrgCode});
                if (cursorObj.moveToFirst()) {
                    do {
                        PerfectStoreGroupLevelDetailsDO psglddo = new PerfectStoreGroupLevelDetailsDO();
                        psglddo.FromDate = cursorObj.getString(0);
                        psglddo.ToDate = cursorObj.getString(1);
                        psglddo.IsActive = StringUtils.getBoolean(cursorObj.getString(2));
                        psglddo.PerfectStoreGroupKPIId = cursorObj.getString(3);
                        psglddo.KPIType = cursorObj.getString(4);
                        psglddo.KPIName = cursorObj.getString(5);
                        psglddo.ProductGroupCode = cursorObj.getString(6);
                        psglddo.Target = cursorObj.getString(7);
                        if(TextUtils.isEmpty(psglddo.Target)) {
                            psglddo.Target = "0";
                        }
                        psglddo.Cutoff = cursorObj.getString(8);
                        if(TextUtils.isEmpty(psglddo.Cutoff)) {
                            psglddo.Cutoff = "0";
                        }
                        psglddo.MaxPoints = cursorObj.getString(9);
                        if(TextUtils.isEmpty(psglddo.MaxPoints)) {
                            psglddo.MaxPoints = "0";
                        }
                        psglddo.KPIPercentShare = cursorObj.getString(10);
                        psglddo.SelectionType = cursorObj.getString(11);
                        // perfectStoreGroupId ends as the last row's value; with rows from several
                        // groups the returned id belongs to whichever row came last.
                        perfectStoreGroupId = cursorObj.getString(12);
                        psglddo.PerfectStoreGroupId = perfectStoreGroupId;
                        // maxScore adds every row's MaxPoints, including rows whose map entry a
                        // later row of the same type replaces. Example: MaxPoints "20", "30" and
                        // an empty value defaulted to "0" sum to 50.
                        maxScore = maxScore + StringUtils.getInt(psglddo.MaxPoints);

                        if (!psglddo.KPIType.equalsIgnoreCase("Share Of Shelf")) {
                            HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                            hashMapObj.put(psglddo.KPIType, psglddo);
                            hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                        } else {
                            if (hashMapGroupList.containsKey(psglddo.KPIType)) {
                                HashMap<String, PerfectStoreGroupLevelDetailsDO> hs = hashMapGroupList.get(psglddo.KPIType);
                                if (hs == null || !hs.containsKey(psglddo.KPIType + "_" + psglddo.ProductGroupCode)) {
                                    hs.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                }
                                hashMapGroupList.put(psglddo.KPIType, hs);
                            } else {
                                HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapObj = new HashMap<>();
                                hashMapObj.put(psglddo.KPIType + "_" + psglddo.ProductGroupCode, psglddo);
                                hashMapGroupList.put(psglddo.KPIType, hashMapObj);
                            }
                        }

                    } while (cursorObj.moveToNext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            finally {

                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                if (sqliteDatabaseObj != null) {
                    sqliteDatabaseObj.close();
                }


            }
            // Returned as {KPI map, total max points as Integer, group id}; with no rows the map
            // is empty, the total 0 and the id "".
            return new Object[]{hashMapGroupList, maxScore, perfectStoreGroupId};
        }
    }

    /**
     * Purpose : Update table in DB for customer score details
     */
    public void updateCustomerKPIScoreTableForCurrentMonth(CustomerPerfectStoreMonthlyScoreDO cpsmsdo) {
        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase sqliteDatabaseObj = null;
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();
                // Inserts the month's score header only when no row has this UID yet, with a fresh
                // UUID as id, the un-uploaded status, IsPerfectStore "false", Score "0" and the
                // given MaxScore. An existing row is left as it is; scores are written by
                // insertUpdateCustomerPerfectStoreMonthlyScore.
                SQLiteStatement queryCheckCustomerMonthlyPerfectStore = sqliteDatabaseObj.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyScore WHERE CustomerPerfectStoreMonthlyScoreUID = ?");
                SQLiteStatement queryInsertCustomerMonthlyPerfectStore = sqliteDatabaseObj.compileStatement("INSERT INTO  tblCustomerPerfectStoreMonthlyScore(CustomerPerfectStoreMonthlyScoreId, CustomerPerfectStoreMonthlyScoreUID, CustomerCode,SalesOrgCode,PerfectStoreGroupId,Year,Month,Status,IsPerfectStore,Score,MaxScore,UserCode,RouteCode,CaptureDate) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement queryUpdateCustomerMonthlyPerfectStore = sqliteDatabaseObj.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyScore SET Score=?, IsPerfectStore=? WHERE CustomerPerfectStoreMonthlyScoreUID = ?");

                queryCheckCustomerMonthlyPerfectStore.bindString(1, "" + cpsmsdo.CustomerPerfectStoreMonthlyScoreUID);
                long count = queryCheckCustomerMonthlyPerfectStore.simpleQueryForLong();
                if (count == 0) {
                    queryInsertCustomerMonthlyPerfectStore.bindString(1, "" + StringUtils.getUniqueUUID());
                    queryInsertCustomerMonthlyPerfectStore.bindString(2, "" + cpsmsdo.CustomerPerfectStoreMonthlyScoreUID);
                    queryInsertCustomerMonthlyPerfectStore.bindString(3, "" + cpsmsdo.CustomerCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(4, "" + cpsmsdo.SalesOrgCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(5, "" + cpsmsdo.PerfectStoreGroupId);
                    queryInsertCustomerMonthlyPerfectStore.bindString(6, "" + cpsmsdo.Year);
                    queryInsertCustomerMonthlyPerfectStore.bindString(7, "" + cpsmsdo.Month);
                    queryInsertCustomerMonthlyPerfectStore.bindString(8, "" + AppConstants.PERFECT_STORE_UN_UPLOAD_STATUS);
                    queryInsertCustomerMonthlyPerfectStore.bindString(9, "false");
                    queryInsertCustomerMonthlyPerfectStore.bindString(10, "0");
                    queryInsertCustomerMonthlyPerfectStore.bindString(11, "" + cpsmsdo.MaxScore);
                    queryInsertCustomerMonthlyPerfectStore.bindString(12, "" + cpsmsdo.UserCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(13, "" + cpsmsdo.RouteCode);
                    queryInsertCustomerMonthlyPerfectStore.bindString(14, "" + cpsmsdo.CaptureDate);
                    queryInsertCustomerMonthlyPerfectStore.execute();
                }
                queryInsertCustomerMonthlyPerfectStore.close();
                queryCheckCustomerMonthlyPerfectStore.close();
                queryUpdateCustomerMonthlyPerfectStore.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (sqliteDatabaseObj != null && sqliteDatabaseObj.isOpen()) {
                    sqliteDatabaseObj.close();
                }
            }
        }
    }

    /**
     * Returns the stored score header id for customer, month and year, compared as the strings
     * given. If the row exists with an empty id, a fresh UUID is returned but not saved, so two
     * calls give different ids; no row gives "".
     */
    public String getCustomerPerfectStoreMonthlyScoreId(String customerCode, String year, String month) {
        synchronized (MyApplication.APP_DB_LOCK) {
            String perfectStoreScoreId = "";
            Cursor cursorObj = null;
            SQLiteDatabase sqliteDatabaseObj = null;
            try {
                sqliteDatabaseObj = DatabaseHelper.openDataBase();

                String query = "SELECT CustomerPerfectStoreMonthlyScoreId from tblCustomerPerfectStoreMonthlyScore where CustomerCode=? AND Month=? AND Year=?";
                cursorObj = sqliteDatabaseObj.rawQuery(query, new String[]{"" + customerCode, "" + month, "" + year});
                if (cursorObj.moveToNext()) {
                    perfectStoreScoreId = (!TextUtils.isEmpty(cursorObj.getString(0))
                            ? cursorObj.getString(0) : StringUtils.getUniqueUUID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursorObj != null && !cursorObj.isClosed()) {
                    cursorObj.close();
                }
                if (sqliteDatabaseObj != null) {
                    sqliteDatabaseObj.close();
                }
            }
            return perfectStoreScoreId;
        }
    }

    /**
     * Looks up the sub-channel name case-insensitively; an empty or NULL name falls back to the
     * code itself, while an unknown code returns "".
     */
    public String getSubChannelName(String code) {

        synchronized (MyApplication.APP_DB_LOCK) {
            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            String Name = "";
            try {
                mDatabase = DatabaseHelper.openDataBase();


                dbCursor = mDatabase.rawQuery("SELECT NAME from tblSubChannel where COde=? collate nocase", new String[]{String.valueOf(code)});


                if (dbCursor.moveToNext()) {
                    if (!TextUtils.isEmpty(dbCursor.getString(0))) {
                        Name = dbCursor.getString(0);
                    } else {
                        Name = code;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return Name;
        }
    }

    /**
     * Returns the item codes already recorded in tblCustomerPerfectStoreMonthlyUniqueItems for
     * this score id, UID and item type, each mapped to true; insertUpdateItemDetails writes these
     * rows.
     */
    public HashMap<String,Boolean> getCustomerMonthlyItemDetailsOnItemType(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Boolean > vector=new HashMap<String,Boolean>();

            try {
                mDatabase = DatabaseHelper.openDataBase();

                dbCursor = mDatabase.rawQuery("select ItemCode from tblCustomerPerfectStoreMonthlyUniqueItems Where CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID=? AND ItemType=?",
                        new String[]{String.valueOf(scoreId), String.valueOf(scoreUid), String.valueOf(ItemType)});

                if (dbCursor.moveToFirst()) {

                    do {
                        vector.put(dbCursor.getString(0), true);
                    } while (dbCursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return vector;
        }
    }

    /**
     * Maps each item recorded in the execution break-up for the score id, UID and type to its
     * IsAvailable value through StringUtils.getBoolean; insertUpdateItemLevelDetails writes those
     * values as "true" or "false".
     */
    public HashMap<String,Boolean> getCustomerDailyBasisItemDetailsOnItemType(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Boolean > vector=new HashMap<String,Boolean>();

            try {
                mDatabase = DatabaseHelper.openDataBase();

                dbCursor = mDatabase.rawQuery("select ItemCode,IsAvailable from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp Where CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID=? AND ItemType=?",
                        new String[]{String.valueOf(scoreId), String.valueOf(scoreUid), String.valueOf(ItemType)});

                if (dbCursor.moveToFirst()) {

                    do {
                        vector.put(dbCursor.getString(0), StringUtils.getBoolean(dbCursor.getString(1)));
                    } while (dbCursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return vector;
        }
    }

    /**
     * Collects MSL items for every score UID that starts with scoreUid minus its last two
     * characters, greatest UID first. The result has at most one key, 'MSL', whose vector can list
     * the same item once per matching UID. Items without a tblProducts row are dropped by the
     * INNER JOIN.
     */
    public HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >> getCustomerDailyBasisCapturedItemDetailsOnItemTypeMSL(String scoreId, String scoreUid, String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> > hashMap=new HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vector=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
            try {
                mDatabase = DatabaseHelper.openDataBase();


                // removeLastChar trims two characters before the % is appended, so the LIKE covers
                // every UID sharing that stem.
                dbCursor = mDatabase.rawQuery("select CPKPI.ItemCode,TP.description,CPKPI.IsAvailable,CPKPI.ItemType  from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                                "inner join tblProducts TP on TP.ItemCode=CPKPI.ItemCode " +
                                "Where CPKPI.CustomerPerfectStoreMonthlyScoreUID LIKE ? AND  CPKPI.ItemType IN ('MSL') " +
                                "ORDER BY CustomerPerfectStoreMonthlyScoreUID DESC", new String[]{removeLastChar(scoreUid)+"%"});

                if (dbCursor.moveToFirst()) {

                    do {
                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vectorTemp=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >();
                        CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO WEBUDO=new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
                        WEBUDO.ItemCode=dbCursor.getString(0);
                        WEBUDO.ItemDesc=dbCursor.getString(1);
                        WEBUDO.IsAvailable=dbCursor.getString(2);
                        // ItemType groups the rows: a vector is created on the first row of a type
                        // and later rows are appended to it.
                        if(hashMap.containsKey(dbCursor.getString(3)))
                        {
                            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > tempVector=  hashMap.get(dbCursor.getString(3));
                            tempVector.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),tempVector);
                        }
                        else
                        {
                            vectorTemp.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),vectorTemp);
                        }
                    } while (dbCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }
            return hashMap;
        }
    }

    /**
     * Same as the MSL variant, for ItemType 'NPD'.
     */
    public HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >> getCustomerDailyBasisCapturedItemDetailsOnItemTypeNPD(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> > hashMap=new HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vector=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
            try {
                mDatabase = DatabaseHelper.openDataBase();


                dbCursor = mDatabase.rawQuery("select CPKPI.ItemCode,TP.description,CPKPI.IsAvailable,CPKPI.ItemType  from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                                "inner join tblProducts TP on TP.ItemCode=CPKPI.ItemCode " +
                                "Where CPKPI.CustomerPerfectStoreMonthlyScoreUID LIKE ? AND  CPKPI.ItemType IN ('NPD') " +
                                "ORDER BY CustomerPerfectStoreMonthlyScoreUID DESC",
                        new String[]{removeLastChar(scoreUid)+"%"});

                if (dbCursor.moveToFirst()) {

                    do {
                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vectorTemp=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >();
                        CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO WEBUDO=new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
                        WEBUDO.ItemCode=dbCursor.getString(0);
                        WEBUDO.ItemDesc=dbCursor.getString(1);
                        WEBUDO.IsAvailable=dbCursor.getString(2);
                        if(hashMap.containsKey(dbCursor.getString(3)))
                        {
                            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > tempVector=  hashMap.get(dbCursor.getString(3));
                            tempVector.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),tempVector);
                        }
                        else
                        {
                            vectorTemp.add(WEBUDO);
                            hashMap.put(dbCursor.getString(3),vectorTemp);
                        }
                    } while (dbCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return hashMap;
        }
    }

    /**
     * Reads cross-merchandising entries from one score UID only, the greatest UID sharing the
     * trimmed prefix that has any such entries. When none exists the UID stays "" and the second
     * query returns nothing.
     */
    public HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >> getCustomerDailyBasisCapturedItemDetailsOnItemTypeCrossMerch(String scoreId,String scoreUid,String ItemType) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            Cursor dbCursor = null;
            HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> > hashMap=new HashMap<String,Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vector=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
            try {
                mDatabase = DatabaseHelper.openDataBase();


                // Latest score UID that has cross merchandising entries
                dbCursor = mDatabase.rawQuery("select DISTINCT CustomerPerfectStoreMonthlyScoreUId " +
                                "   from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                                " Where CPKPI.CustomerPerfectStoreMonthlyScoreUID LIKE  ? AND  CPKPI.ItemType IN ('Cross Merchandising')" +
                                "ORDER BY CustomerPerfectStoreMonthlyScoreUId DESC LIMIT 1",
                        new String[]{removeLastChar(scoreUid)+"%"});
                String CustomerPerfectStoreMonthlyScoreUId ="";
                if (dbCursor.moveToFirst()) {
                    CustomerPerfectStoreMonthlyScoreUId=dbCursor.getString(0);
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // An exact match on the chosen UID, so entries under other UIDs with the same stem
                // are left out.
                dbCursor = mDatabase.rawQuery("select CPKPI.ItemCode,CPKPI.IsAvailable,CPKPI.ItemType " +
                        "  from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CPKPI " +
                        " Where CPKPI.CustomerPerfectStoreMonthlyScoreUID = ? " +
                        "AND  CPKPI.ItemType IN ('Cross Merchandising')",
                        new String[]{String.valueOf(CustomerPerfectStoreMonthlyScoreUId)});

                if (dbCursor.moveToFirst()) {

                    do {
                        Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > vectorTemp=new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO >();
                        CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO WEBUDO=new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
                        // For cross-merchandising rows the ItemCode column holds the section
                        // description, as insertUpdateItemLevelDetailsForCrossMerchandising writes
                        // it, so it fills ItemDesc.
                        WEBUDO.ItemDesc=dbCursor.getString(0);
                        WEBUDO.IsAvailable=dbCursor.getString(1);
                        if(hashMap.containsKey(dbCursor.getString(2)))
                        {
                            Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO > tempVector=  hashMap.get(dbCursor.getString(2));
                            tempVector.add(WEBUDO);
                            hashMap.put(dbCursor.getString(2),tempVector);
                        }
                        else
                        {
                            vectorTemp.add(WEBUDO);
                            hashMap.put(dbCursor.getString(2),vectorTemp);
                        }
                    } while (dbCursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbCursor != null && !dbCursor.isClosed())
                    dbCursor.close();

                if (mDatabase != null) {
                    mDatabase.close();
                }
            }

            return hashMap;
        }
    }

    /**
     * Records each key of itemTypeCodes as a unique item for the type and score UID when no such
     * row exists yet; existing rows are not changed and the map's Boolean values are not stored.
     * Null or empty input writes nothing.
     */
    public void insertUpdateItemDetails(HashMap<String, Boolean> itemTypeCodes, String ItemType, String CustomerPerfectStoreMonthlyScoreUID, String CustomerPerfectStoreMonthlyScoreId) {

        synchronized (MyApplication.APP_DB_LOCK) {

            SQLiteDatabase mDatabase = null;
            SQLiteStatement mSqlStatement = null;
            SQLiteStatement mSqlStatementCount = null;
            SQLiteStatement mSqlStatementUpdate = null;
            Vector<String> codes=new Vector<String>();
            if(itemTypeCodes!=null && itemTypeCodes.size()>0)
            {
                for(String key : itemTypeCodes.keySet()) {
                    codes.add(key);
                }
            }
            try {
                mDatabase = DatabaseHelper.openDataBase();

                // Existence is checked per item code, type and score UID; the score id plays no
                // part in the check.
                mSqlStatementCount = mDatabase.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyUniqueItems WHERE ItemType = ? AND CustomerPerfectStoreMonthlyScoreUID=? AND ItemCode=? ");

                mSqlStatement = mDatabase
                        .compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyUniqueItems(tblCustomerPerfectStoreMonthlyUniqueItemsId,ItemCode,ItemType,CustomerPerfectStoreMonthlyScoreUID,CustomerPerfectStoreMonthlyScoreId) VALUES(?,?,?,?,?)");
                mSqlStatementUpdate = mDatabase
                        .compileStatement("UPDATE tblCustomerPerfectStoreMonthlyUniqueItems SET " +
                                "ItemCode=? " +
                                "WHERE " +
                                "ItemType = ? AND " +
                                " CustomerPerfectStoreMonthlyScoreUID = ?");

                for (String itemCode:codes) {

                    mSqlStatementCount.bindString(1, ""
                            + ItemType);
                    mSqlStatementCount.bindString(2, ""
                            + CustomerPerfectStoreMonthlyScoreUID);
                    mSqlStatementCount.bindString(3, ""
                            + itemCode);

                    // The count is taken again on each pass, for the current item code.
                    long count = mSqlStatementCount.simpleQueryForLong();

                    // Each new row gets its own UUID as primary id and carries both the score UID
                    // and the score id.
                    if (count == 0) {
                       //insert
                        mSqlStatement.bindString(1,
                                ""
                                        + StringUtils.getUniqueUUID());
                        mSqlStatement.bindString(2, ""
                                + itemCode);
                        mSqlStatement.bindString(3, ""
                                + ItemType);
                        mSqlStatement.bindString(4, ""
                                + CustomerPerfectStoreMonthlyScoreUID);
                        mSqlStatement.bindString(5, ""
                                + CustomerPerfectStoreMonthlyScoreId);
                        mSqlStatement.execute();
                    }

                }



                mSqlStatement.close();
                mSqlStatementCount.close();
                mSqlStatementUpdate.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mDatabase != null && mDatabase.isOpen())
                    mDatabase.close();
            }
        }
    }

    /**
     * Upserts one execution break-up row per item for the type and score UID: new items are
     * inserted with a fresh ExecutionId and the group and KPI ids, known items get only
     * IsAvailable updated. The Boolean is stored through string concatenation as "true", "false"
     * or, for a null value, "null". Errors go to the crash log through
     * ConnectionHelper.writeIntoCrashLog.
     */
    public void insertUpdateItemLevelDetails(HashMap<String, Boolean> pItems, String pItemType,
                                             String customerPerfectStoreMonthlyScoreUID, String customerPerfectStoreMonthlyScoreId,
                                             String perfectStoreGroupKPIId, String perfectStoreGroupId)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            Vector<String> itemCodeList = new Vector<>();
            if (pItems != null && pItems.size() > 0)
            {
                for (String itemCode : pItems.keySet())
                {
                    itemCodeList.add(itemCode);
                }
            }

            try
            {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp WHERE ItemCode=? AND ItemType = ? AND CustomerPerfectStoreMonthlyScoreUID=? ");
                SQLiteStatement insertStatement = database.compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp(ExecutionId,CustomerPerfectStoreMonthlyScoreId,CustomerPerfectStoreMonthlyScoreUID,PerfectStoreGroupId,PerfectStoreGroupKPIId,PerfectStoreCrossMerchandisingSectionId,ItemCode,ItemType,IsAvailable,ExecutionValue) VALUES(?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp SET IsAvailable=? WHERE ItemType = ? AND  CustomerPerfectStoreMonthlyScoreUID = ? AND ItemCode=?");


                for (String itemCode : itemCodeList)
                {
                    selectCount.bindString(1, "" + itemCode);
                    selectCount.bindString(2, "" + pItemType);
                    selectCount.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                    long countLong = selectCount.simpleQueryForLong();
                    if (countLong == 0)
                    {
                        insertStatement.bindString(1, "" + StringUtils.getUniqueUUID());
                        insertStatement.bindString(2, "" + customerPerfectStoreMonthlyScoreId);
                        insertStatement.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        insertStatement.bindString(4, "" + perfectStoreGroupId);
                        insertStatement.bindString(5, "" + perfectStoreGroupKPIId);
                        // The cross-merchandising section id and ExecutionValue are empty for
                        // ordinary items; the cross-merchandising variant fills the section id.
                        insertStatement.bindString(6, "");
                        insertStatement.bindString(7, "" + itemCode);
                        insertStatement.bindString(8, "" + pItemType);
                        insertStatement.bindString(9, "" + pItems.get(itemCode));
                        insertStatement.bindString(10, "");
                        insertStatement.execute();
                    }
                    else
                    {
                        updateMonth.bindString(1, "" + pItems.get(itemCode));
                        updateMonth.bindString(2, "" + pItemType);
                        updateMonth.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        updateMonth.bindString(4, "" + itemCode);
                        updateMonth.execute();
                    }
                }
                insertStatement.close();
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String exceptionString = writer.toString();
                try
                {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " insertUpdateItemLevelDetails " + exceptionString);
                }
                catch (IOException pE)
                {
                    pE.printStackTrace();
                }
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }
    }

    /**
     * Upserts one break-up row per cross-merchandising section for the type and score UID, keyed
     * by section id. The section description is stored in the ItemCode column and IsActive in
     * IsAvailable; an update rewrites both.
     */
    public void insertUpdateItemLevelDetailsForCrossMerchandising(String pItemType, String customerPerfectStoreMonthlyScoreUID,
                                                                  String customerPerfectStoreMonthlyScoreId, String perfectStoreGroupKPIId,
                                                                  String perfectStoreGroupId, Vector<PerfectStoreCrossMerchandisingSectionDO> itemCodeList)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;

            try
            {
                database = DatabaseHelper.openDataBase();
                // A section row is identified by PerfectStoreCrossMerchandisingSectionId, type and
                // score UID; item codes play no part here.
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp WHERE PerfectStoreCrossMerchandisingSectionId=? AND ItemType = ? AND CustomerPerfectStoreMonthlyScoreUID=? ");
                SQLiteStatement insertStatement = database.compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp(ExecutionId,CustomerPerfectStoreMonthlyScoreId,CustomerPerfectStoreMonthlyScoreUID,PerfectStoreGroupId,PerfectStoreGroupKPIId,PerfectStoreCrossMerchandisingSectionId,ItemCode,ItemType,IsAvailable,ExecutionValue) VALUES(?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp SET IsAvailable = ? ,ItemCode = ?  WHERE  CustomerPerfectStoreMonthlyScoreUID = ? AND PerfectStoreCrossMerchandisingSectionId=? AND ItemType = ?");


                for (PerfectStoreCrossMerchandisingSectionDO itemCode : itemCodeList)
                {
                    selectCount.bindString(1, "" + itemCode.PerfectStoreCrossMerchandisingSectionId);
                    selectCount.bindString(2, "" + pItemType);
                    selectCount.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);

                    long countLong = selectCount.simpleQueryForLong();
                    if (countLong == 0)
                    {
                        insertStatement.bindString(1, "" + StringUtils.getUniqueUUID());
                        insertStatement.bindString(2, "" + customerPerfectStoreMonthlyScoreId);
                        insertStatement.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        insertStatement.bindString(4, "" + perfectStoreGroupId);
                        insertStatement.bindString(5, "" + perfectStoreGroupKPIId);
                        insertStatement.bindString(6, "" + itemCode.PerfectStoreCrossMerchandisingSectionId);
                        insertStatement.bindString(7, "" + itemCode.SectionDescription);
                        insertStatement.bindString(8, "" + pItemType);
                        insertStatement.bindString(9, "" + itemCode.IsActive);
                        insertStatement.bindString(10, "");
                        insertStatement.execute();
                    }
                    else
                    {
                        updateMonth.bindString(1, "" + itemCode.IsActive);
                        updateMonth.bindString(2, "" + itemCode.SectionDescription);
                        updateMonth.bindString(3, "" + customerPerfectStoreMonthlyScoreUID);
                        updateMonth.bindString(4, "" + itemCode.PerfectStoreCrossMerchandisingSectionId);
                        updateMonth.bindString(5, "" + pItemType);
                        updateMonth.execute();
                    }
                }
                insertStatement.close();
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }

    }

    /**
     * Returns the stored sections for a score UID and KPI, each with its description, availability
     * and the path of an attached file from tblUserFile, matched by RefAppId equal to the UID and
     * FileType equal to the section id; IFNULL gives "" when there is none. A section with several
     * files appears once per file.
     */
    public Vector<PerfectStoreCrossMerchandisingSectionDO> getItemLevelDetailsForCrossMerchandising(String pCustomerPerfectStoreMonthlyScoreUId,
                                                                                                    String perfectStoreGroupKPIId)

    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            Vector<PerfectStoreCrossMerchandisingSectionDO> vItemCode = new Vector<>();
            Cursor cursor = null;
            int index = 0;
            try
            {

                String sQuery = "select CSMKPI.PerfectStoreCrossMerchandisingSectionId,CSMKPI.PerfectStoreGroupId,TCM.Section,TCM.SectionDescription, \n" +
                        "CSMKPI.PerfectStoreGroupKPIId,CSMKPI.IsAvailable,IFNULL(TUF.FilePath,'') from tblCustomerPerfectStoreMonthlyKPIWiseExecutionBreakUp CSMKPI\n" +
                        "inner join tblPerfectStoreCrossMerchandisingSection TCM on TCM.PerfectStoreCrossMerchandisingSectionId=CSMKPI.PerfectStoreCrossMerchandisingSectionId\n" +
                        "LEFT join tblUserFile TUF on TUF.RefAppId=CSMKPI.CustomerPerfectStoreMonthlyScoreUID AND CSMKPI.PerfectStoreCrossMerchandisingSectionId=TUF.FileType  where CSMKPI.CustomerPerfectStoreMonthlyScoreUID=?\n" +
                        " AND CSMKPI.PerfectStoreGroupKPIId=?";

                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery(sQuery, new String[]{"" + pCustomerPerfectStoreMonthlyScoreUId, "" + perfectStoreGroupKPIId});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        PerfectStoreCrossMerchandisingSectionDO perfectStoreCrossMerchandisingSectionDO = new PerfectStoreCrossMerchandisingSectionDO();
                        perfectStoreCrossMerchandisingSectionDO.PerfectStoreCrossMerchandisingSectionId = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.PerfectStoreGroupId = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.Section = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.SectionDescription = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.PerfectStoreGroupKPIId = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.IsActive  = StringUtils.getBoolean(cursor.getString(index++));
                        perfectStoreCrossMerchandisingSectionDO.imagePath  = cursor.getString(index++);
                        perfectStoreCrossMerchandisingSectionDO.CustomerPerfectStoreMonthlyScoreUID = pCustomerPerfectStoreMonthlyScoreUId;
                        // index walks the seven columns and is reset so the next row starts again
                        // at column 0.
                        index = 0;
                        vItemCode.add(perfectStoreCrossMerchandisingSectionDO);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
                if(cursor!=null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            return vItemCode;
        }
    }

    /**
     * Upserts a KPI score keyed by score id, score UID and KPI id. An update changes only
     * SoSActual, Actual, ActualPoints and SoSTotal, so Target, Cutoff and MaxPoints keep the
     * values of the first insert. Errors are written to the crash log.
     */
    public void insertUpdateCustomerPerfectStoreMonthlyKPIScore(CustomerPerfectStoreMonthlyKPIScoreDO customerPerfectStoreMonthlyKPIScoreDO)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            try
            {
                database = DatabaseHelper.openDataBase();
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyKPIScore WHERE CustomerPerfectStoreMonthlyScoreId = ? AND CustomerPerfectStoreMonthlyScoreUID=? AND PerfectStoreGroupKPIId=? ");
                SQLiteStatement insertStatement = database.compileStatement("INSERT INTO tblCustomerPerfectStoreMonthlyKPIScore(CustomerPerfectStoreMonthlyKPIScoreId,CustomerPerfectStoreMonthlyScoreId,CustomerPerfectStoreMonthlyScoreUID,PerfectStoreGroupKPIId,Target,SoSTotal,SoSActual,Actual,Cutoff,MaxPoints,ActualPoints) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyKPIScore SET SoSActual=?,Actual=?,ActualPoints=?,SoSTotal=? WHERE CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID =? AND PerfectStoreGroupKPIId=? ");


                selectCount.bindString(1, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId);
                selectCount.bindString(2, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                selectCount.bindString(3, "" + customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId);
                long countLong = selectCount.simpleQueryForLong();
                if (countLong != 0)
                {
                    updateMonth.bindString(1, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSActual);
                    updateMonth.bindString(2, "" + customerPerfectStoreMonthlyKPIScoreDO.Actual);
                    updateMonth.bindString(3, "" + customerPerfectStoreMonthlyKPIScoreDO.ActualPoints);
                    updateMonth.bindString(4, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSTotal);
                    updateMonth.bindString(5, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId);
                    updateMonth.bindString(6, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                    updateMonth.bindString(7, "" + customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId);
                    updateMonth.execute();
                }
                else
                {
                    insertStatement.bindString(1, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyKPIScoreId);
                    insertStatement.bindString(2, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId);
                    insertStatement.bindString(3, "" + customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                    insertStatement.bindString(4, "" + customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId);
                    insertStatement.bindString(5, "" + customerPerfectStoreMonthlyKPIScoreDO.Target);
                    insertStatement.bindString(6, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSTotal);
                    insertStatement.bindString(7, "" + customerPerfectStoreMonthlyKPIScoreDO.SoSActual);
                    insertStatement.bindString(8, "" + customerPerfectStoreMonthlyKPIScoreDO.Actual);
                    insertStatement.bindString(9, "" + customerPerfectStoreMonthlyKPIScoreDO.Cutoff);
                    insertStatement.bindString(10, "" + customerPerfectStoreMonthlyKPIScoreDO.MaxPoints);
                    insertStatement.bindString(11, "" + customerPerfectStoreMonthlyKPIScoreDO.ActualPoints);
                    insertStatement.execute();
                }
                insertStatement.close();
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String exceptionString = writer.toString();
                try
                {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " insertUpdateCustomerPerfectStoreMonthlyKPIScore " + exceptionString);
                }
                catch (IOException pE)
                {
                    pE.printStackTrace();
                }
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }
    }

    /**
     * Adds score to tblUsers.AchievedTarget for the user whose code arrives as the second
     * argument. Example: "12.5" plus 2.5 stores 15.0. A database is opened only when the handle is
     * null or closed, and that one is not closed; errors are printed.
     */
    private void insertUpdateCustomerPerfectStoreMonthlyScore(double score, String customerPerfectStoreMonthlyScoreId, SQLiteDatabase pDatabase)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            try
            {
                SQLiteDatabase database = pDatabase;
                if (database == null || !database.isOpen())
                    database = DatabaseHelper.openDataBase();


                SQLiteStatement updateMonth = database.compileStatement("update tblUsers set AchievedTarget=Cast((Cast(AchievedTarget as double)+?) as float) where UserCode=?");
                updateMonth.bindDouble(1, score);
                updateMonth.bindString(2, customerPerfectStoreMonthlyScoreId);
                updateMonth.execute();
                updateMonth.close();
            }
            catch (Exception pE)
            {
                pE.printStackTrace();
            }
        }
    }

    /**
     * Rates the month's header: the store is perfect when score is at least 80 percent of
     * pTargetTotal. Example: 40 of 50 is 80 percent, so true; 39.9 of 50 is 79.8, so false; a zero
     * score or total gives false. Only an existing header matching id, UID and group is updated,
     * with Score, the flag and Status reset to the un-uploaded value; a missing header is not
     * created here.
     */
    public void insertUpdateCustomerPerfectStoreMonthlyScore(CustomerPerfectStoreMonthlyScoreDO customerPerfectStoreMonthlyScoreDO, float pTargetTotal, float score)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            SQLiteDatabase database = null;
            try
            {
                database = DatabaseHelper.openDataBase();
                boolean isPerfectStore = false;
                if (score > 0 && pTargetTotal > 0)
                {
                    float percentage = (score / pTargetTotal) * 100;
                    if (percentage >= 80)
                    {
                        isPerfectStore = true;
                    }
                }

                // The header must match on all three keys;
                // updateCustomerKPIScoreTableForCurrentMonth inserts it with its own UUID as id,
                // so the id passed here has to be that stored one, such as from
                // getCustomerPerfectStoreMonthlyScoreId.
                SQLiteStatement selectCount = database.compileStatement("SELECT COUNT(*) from tblCustomerPerfectStoreMonthlyScore WHERE CustomerPerfectStoreMonthlyScoreId = ? AND CustomerPerfectStoreMonthlyScoreUID=? AND PerfectStoreGroupId=? ");
                SQLiteStatement updateMonth = database.compileStatement("UPDATE tblCustomerPerfectStoreMonthlyScore SET Score=?,isPerfectStore=?,Status=? WHERE CustomerPerfectStoreMonthlyScoreId=? AND CustomerPerfectStoreMonthlyScoreUID =? AND PerfectStoreGroupId=? ");


                selectCount.bindString(1, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreId);
                selectCount.bindString(2, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                selectCount.bindString(3, "" + customerPerfectStoreMonthlyScoreDO.PerfectStoreGroupId);
                long countLong = selectCount.simpleQueryForLong();
                if (countLong != 0)
                {
                    updateMonth.bindString(1, "" + score);
                    updateMonth.bindString(2, "" + isPerfectStore);
                    updateMonth.bindString(3, "" + AppConstants.PERFECT_STORE_UN_UPLOAD_STATUS);
                    updateMonth.bindString(4, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreId);
                    updateMonth.bindString(5, "" + customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID);
                    updateMonth.bindString(6, "" + customerPerfectStoreMonthlyScoreDO.PerfectStoreGroupId);
                    updateMonth.execute();
                }
                selectCount.close();
                updateMonth.close();
            }
            catch (Exception e)
            {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                String exceptionString = writer.toString();
                try
                {
                    ConnectionHelper.writeIntoCrashLog("\n\nCrash at " + CalendarUtils.getCurrentDateAsString() + " insertUpdateCustomerPerfectStoreMonthlyScore " + exceptionString);
                }
                catch (IOException pE)
                {
                    pE.printStackTrace();
                }
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
            }
        }
    }

    /**
     * Maps item code to a ProductDO with only SKU set, for NPD items of the sales org whose
     * validity range includes today. date('now') is UTC and BETWEEN is inclusive, so both the
     * ValidFrom and ValidTo days count.
     */
    public HashMap<String, ProductDO> getNPDItems(String pSalesOrganizationCode)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            HashMap<String, ProductDO> vNPDItems = new HashMap<>();
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try
            {
                String sQuery = "select ItemCode from tblNPDItems US where ItemType='NPD' AND SalesOrgCode=? COLLATE NOCASE AND " +
                        " date('now') BETWEEN strftime('%Y-%m-%d',  US.ValidFrom) AND strftime('%Y-%m-%d',US.ValidTo)";

                database = DatabaseHelper.openDataBase();
                cursor = database.rawQuery(sQuery, new String[]{"" + pSalesOrganizationCode});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        ProductDO productDO = new ProductDO();
                        productDO.SKU = cursor.getString(0);
                        vNPDItems.put(productDO.SKU,productDO);
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if(database!=null && database.isOpen())
                {
                    database.close();
                }
                if(cursor!=null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
            return vNPDItems;
        }
    }

	/**
	 * Copies OurArea into SoSActual and Total into SoSTotal from the first share-of-shelf capture
	 * made today for the subcategory and customer, then returns the same object it was given.
	 * Without a capture, or on error, the object comes back unchanged.
	 */
	public CustomerPerfectStoreMonthlyKPIScoreDO getSOSDetailsOnSubcategoryLevel(String subcategoryCode ,String customerCode , CustomerPerfectStoreMonthlyKPIScoreDO customerPerfectStoreMonthlyKPIScoreDO) {
		synchronized (MyApplication.APP_DB_LOCK) {
			HashMap < String, String > hashMap = new HashMap < String, String >();
			SQLiteDatabase database = null;
			Cursor cursorPerfectStoreGroupKPI = null;
			try {
				database = DatabaseHelper.openDataBase();
				String queryKPIDetail = "Select SHG.OurArea,SHG.Total,SHG.OtherArea from tblSOSHeaderGroup SHG "
						+ " inner join tblSOSHeader SH on SH.SOSHeaderUID=SHG.SOSHeaderUID\n"
						+ " where DATE(SH.PerformedOn)=? AND SHG.SubCategoryCode=? AND CustomerCode=?";
				cursorPerfectStoreGroupKPI = database.rawQuery(queryKPIDetail, new String[] {
						String.valueOf(CalendarUtils.getOrderPostDate()), String.valueOf(subcategoryCode), String.valueOf(customerCode) });
				if (cursorPerfectStoreGroupKPI.moveToFirst())
				{
					customerPerfectStoreMonthlyKPIScoreDO.SoSActual = cursorPerfectStoreGroupKPI.getString(0);
					customerPerfectStoreMonthlyKPIScoreDO.SoSTotal = cursorPerfectStoreGroupKPI.getString(1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursorPerfectStoreGroupKPI != null && !cursorPerfectStoreGroupKPI.isClosed()) {
					cursorPerfectStoreGroupKPI.close();
				}
				if (database != null) {
					database.close();

				}
			}

			return customerPerfectStoreMonthlyKPIScoreDO;
		}
	}

	/**
	 * Sums ActualPoints of all KPI scores stored under the score UID; returns 0.0 when the query
	 * fails, with the error written to the crash log.
	 */
	public float getTotalScoreAfterUpdate(String customerScoreUid , String kpiPerformedOn) {
		synchronized (MyApplication.APP_DB_LOCK) {
			HashMap < String, String > hashMap = new HashMap < String, String >();
			SQLiteDatabase database = null;
			Cursor cursorPerfectStoreGroupKPI = null;
			float actual = 0.0f;
			try {
				database = DatabaseHelper.openDataBase();
				String queryKPIDetail = "SELECT sum(ActualPoints) from tblCustomerPerfectStoreMonthlyKPIScore where CustomerPerfectStoreMonthlyScoreUID=?";
				cursorPerfectStoreGroupKPI = database.rawQuery(queryKPIDetail, new String[] { String.valueOf(customerScoreUid) });
				if (cursorPerfectStoreGroupKPI.moveToFirst())
				{
					actual = cursorPerfectStoreGroupKPI.getFloat(0);
				}

			} catch (Exception e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
				try
				{
					ConnectionHelper.writeIntoCrashLog("\n\n" + "Crash at " + CalendarUtils.getCurrentDateAsString() + " getTotalScoreAfterUpdate " + sw.toString());
				} catch (IOException e1)
				{
					e1.printStackTrace();
				}				}
			finally {
				if (cursorPerfectStoreGroupKPI != null && !cursorPerfectStoreGroupKPI.isClosed()) {
					cursorPerfectStoreGroupKPI.close();
				}
				if (database != null) {
					database.close();

				}
			}

			return actual;
		}
	}

	/**
	 * Lists active cross-merchandising sections for a KPI, with customerClass bound as the
	 * PerfectStoreGroupId; a section is active when IsActive is 'True' in any case or '1'.
	 */
	public Vector<PerfectStoreCrossMerchandisingSectionDO> getAvailablityCheckBrands(String kpiId, String customerClass, String isActive) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<PerfectStoreCrossMerchandisingSectionDO> checkBrandsVector = new Vector<PerfectStoreCrossMerchandisingSectionDO>();
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String query = " select PerfectStoreCrossMerchandisingSectionId,PerfectStoreGroupId,Section,SectionDescription,\n" +
						" PerfectStoreGroupKPIId\n" +
						" from tblPerfectStoreCrossMerchandisingSection " +
						" where PerfectStoreGroupKPIId=? AND PerfectStoreGroupId=? AND (IsActive='True' COLLATE NOCASE OR IsActive='1')";                cursor = database.rawQuery(query, new String[] { String.valueOf(kpiId), String.valueOf(customerClass) });
				if (cursor.moveToFirst()) {
					do {
						PerfectStoreCrossMerchandisingSectionDO availablilityCheckBrandDO = new PerfectStoreCrossMerchandisingSectionDO();
						availablilityCheckBrandDO.PerfectStoreCrossMerchandisingSectionId = cursor.getString(0);
						availablilityCheckBrandDO.PerfectStoreGroupId = cursor.getString(1);
						availablilityCheckBrandDO.Section = cursor.getString(2);
						availablilityCheckBrandDO.SectionDescription = cursor.getString(3);
						availablilityCheckBrandDO.PerfectStoreGroupKPIId = cursor.getString(4);
						checkBrandsVector.add(availablilityCheckBrandDO);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (database != null && database.isOpen())
					database.close();
			}
			return checkBrandsVector;
		}
	}

	/**
	 * True once any KPI score row exists for the UID and KPI, which
	 * insertUpdateCustomerPerfectStoreMonthlyKPIScore creates.
	 */
	public boolean getISActivityCompleted(String perfectStoreGroupKPIId, String customerPerfectStoreMonthlyScoreUID) {

		synchronized (MyApplication.APP_DB_LOCK) {
			boolean isCompleted = false;
			Cursor cursorPerfectStoreGroupKPI = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				StringBuilder queryKPIDetail_stringbuilder = new StringBuilder();

				queryKPIDetail_stringbuilder.append(" SELECT count(*) from tblCustomerPerfectStoreMonthlyKPIScore  where CustomerPerfectStoreMonthlyScoreUID=? " +
						" AND PerfectStoreGroupKPIId=? ");

				cursorPerfectStoreGroupKPI = database.rawQuery(queryKPIDetail_stringbuilder.toString(), new String[] {
						String.valueOf(customerPerfectStoreMonthlyScoreUID), String.valueOf(perfectStoreGroupKPIId) });
				if (cursorPerfectStoreGroupKPI.moveToFirst()) {
					if (cursorPerfectStoreGroupKPI.getInt(0) > 0) {
						isCompleted = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				if (cursorPerfectStoreGroupKPI != null && !cursorPerfectStoreGroupKPI.isClosed()) {
					cursorPerfectStoreGroupKPI.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return isCompleted;
		}
	}

	/**
	 * Summarises the month and returns {total count, achieved count, not-achieved count, map of
	 * key to a one-element vector}. Keys are group codes that equal some customer's
	 * SubChannelCode, and each key also serves as the customer code for the score lookups and for
	 * CustomerDetailsDA.getCustometBySiteId. Per key, each KPI type's summed points are divided by
	 * that month's number of score rows, and a total above 80 counts as achieved.
	 */
	public Object[] getPerfectStoreDetails(String month, String year) {
		synchronized (MyApplication.APP_DB_LOCK) {
			String strTotalCustomerCount = "";
			String strAchievedCustomerCount = "";
			String strNotAchievedCustomerCount = "";
			HashMap<String, String> mapCustomerToGroupCode = new HashMap<String, String>();
			HashMap<String, Integer> mapJourneyPerCustomer = new HashMap<String, Integer>();
			HashMap<String, HashMap<String, Integer>> mapCMonthScoreKpiList = new HashMap<String, HashMap<String, Integer>>();
			HashMap<String, Integer> mapPointsMonthScoreKpiList = new HashMap<String, Integer>();
			Object[] objects = new Object[4];
			HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> mapTotalData = new HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> listData = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
			Cursor cursor = null;
			Cursor cursorCMonthlyScore = null;
			Cursor cursorKPIPoints = null;
			SQLiteDatabase aSqLiteDatabase = null;
			try {
				aSqLiteDatabase = DatabaseHelper.openDataBase();
				/** group codes with their sub channel; their count is the total customer count **/
				cursor = aSqLiteDatabase.rawQuery(" Select GroupCode,SubChannelCode from tblCustomerToPerfectStoreGroupMap TGM \n" +
						" inner join tblCustomer TC \n" +
						" on TGM.GroupCode=TC.SubChannelCode Group by TGM.GroupCode ", null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							mapCustomerToGroupCode.put(cursor.getString(0),
									cursor.getString(1));
						} while (cursor.moveToNext());
					}
				}
				strTotalCustomerCount = "";
				if (mapCustomerToGroupCode.size() > 0) {
					strTotalCustomerCount = ""
							+ mapCustomerToGroupCode.size();
				}
				// Number of score headers per customer in the month; it is the divisor for the KPI
				// averages below.
				cursorCMonthlyScore = aSqLiteDatabase.rawQuery(" SELECT CustomerCode, count(CustomerPerfectStoreMonthlyScoreUID)  from tblCustomerPerfectStoreMonthlyScore \n"
						+ " Where Month=?"
						+ " AND Year=?"
						+ "\n "
						+ " GROUP By CustomerCode", new String[] { String.valueOf(month), String.valueOf(year) });
				if (cursorCMonthlyScore != null) {
					if (cursorCMonthlyScore.moveToFirst()) {
						do {
							mapJourneyPerCustomer.put(cursorCMonthlyScore.getString(0), cursorCMonthlyScore.getInt(1));
						} while (cursorCMonthlyScore.moveToNext());
					}
				}
				// Points per customer and KPI type; getInt truncates a fractional SUM before it is
				// stored in the map.
				cursorKPIPoints = aSqLiteDatabase
						.rawQuery(
								"SELECT TMS.CustomerCode,TGK.KPIType,SUM(ActualPoints),SUM(TMKS.MaxPoints) from tblCustomerPerfectStoreMonthlyKPIScore TMKS \n"
										+ " INNER join tblCustomerPerfectStoreMonthlyScore TMS \n"
										+ " on TMKS.CustomerPerfectStoreMonthlyScoreUID=TMS.CustomerPerfectStoreMonthlyScoreUID\n"
										+ "LEFT Join tblPerfectStoreGroupKPI TGK \n"
										+ " on TMKS.PerfectStoreGroupKPIId=TGK.PerfectStoreGroupKPIId \n"
										+ " Where Month=? AND Year=?\n"
										+ " GROUP By TGK.KPIType,TMS.CustomerCode", new String[] { String.valueOf(month), String.valueOf(year) });
				HashMap<String, Integer> mapDummy;
				if (cursorKPIPoints != null) {
					if (cursorKPIPoints.moveToFirst()) {
						do {
							if (mapCMonthScoreKpiList
									.containsKey(cursorKPIPoints.getString(0))) {
								/***
								 * 0. Customer Code 1. KPIType of a customer
								 * 2.CustomerScore 3.MaxPoints
								 ***/
								mapPointsMonthScoreKpiList = mapCMonthScoreKpiList
										.get(cursorKPIPoints.getString(0));
								if (mapPointsMonthScoreKpiList != null && mapPointsMonthScoreKpiList.containsKey(cursorKPIPoints.getString(1))) {
									int score = mapPointsMonthScoreKpiList
											.get(cursorKPIPoints.getString(1));
									mapPointsMonthScoreKpiList.put(
											cursorKPIPoints.getString(1), score
													+ cursorKPIPoints.getInt(2));
								} else {
									mapPointsMonthScoreKpiList.put(
											cursorKPIPoints.getString(1),
											cursorKPIPoints.getInt(2));
								}
								mapCMonthScoreKpiList.put(cursorKPIPoints.getString(0), mapPointsMonthScoreKpiList);
							} else {
								mapPointsMonthScoreKpiList = new HashMap<String, Integer>();
								mapPointsMonthScoreKpiList.put(
										cursorKPIPoints.getString(1),
										cursorKPIPoints.getInt(2));
								mapCMonthScoreKpiList.put(cursorKPIPoints.getString(0), mapPointsMonthScoreKpiList);
							}
						} while (cursorKPIPoints.moveToNext());
					}
				} /** Achived & Not Achived Count by checking score percentange grather than 80 **/
				int totalAboveCount = 0;
				if (mapCustomerToGroupCode.size() > 0) {
					final Set<String> entries = mapCustomerToGroupCode.keySet();
					final Iterator<String> itEntries = entries.iterator();
					String strCStoreGroup;
					while (itEntries.hasNext()) {
						strCStoreGroup = itEntries.next();
						listData = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
						CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO oDo = new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
						oDo.ItemCode = strCStoreGroup;
						if (mapCMonthScoreKpiList.containsKey(strCStoreGroup) && mapJourneyPerCustomer.containsKey(strCStoreGroup)) {
							mapDummy = mapCMonthScoreKpiList.get(strCStoreGroup);
							final Set<String> EntriesKPITYPE = mapDummy.keySet();
							final Iterator<String> itKPIType = EntriesKPITYPE.iterator();
							int iMSL = 0;
							int iNPD = 0;
							int iShareOfShelf = 0;
							int iCrossMerchandising = 0;
							int iAssetCount = 0;
							int iTotal = 0;
							while (itKPIType.hasNext()) {
								String strKPIType = itKPIType.next();
								if (strKPIType
										.equalsIgnoreCase("MSL")) {
									// Integer division: an MSL sum of 150 over 3 score rows gives
									// 50, and 62 over 3 gives 20.
									iMSL = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("NPD")) {
									iNPD = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("Share Of Shelf")) {
									iShareOfShelf = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("Cross Merchandising")) {
									iCrossMerchandising = mapDummy
											.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("Asset Count")) {
									iAssetCount = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								}
							}
							iTotal = iMSL + iNPD + iShareOfShelf
									+ iCrossMerchandising + iAssetCount;
							if (mapCustomerToGroupCode
									.containsKey(strCStoreGroup)) {
								String strSubChannel = mapCustomerToGroupCode
										.get(strCStoreGroup);
								// Only strictly above 80 counts: 50 + 20 + 15 = 85 is achieved,
								// exactly 80 is not. Keys lacking either the KPI points or a row
								// count are marked unavailable without points.
								if (iTotal > 80) {
									totalAboveCount++;
									oDo.IsAvailable = "true";
								} else {
									oDo.IsAvailable = "false";
								}
								oDo.ActualPoints = "" + iTotal;
							}
						} else {
							oDo.IsAvailable = "false";
						}
						// Counts are refreshed on every pass, so after the loop they reflect all
						// keys; with no keys they stay "".
						strAchievedCustomerCount = "" + totalAboveCount;
						strNotAchievedCustomerCount = ""
								+ (StringUtils.getInt(strTotalCustomerCount) - StringUtils
										.getInt(strAchievedCustomerCount));
						// A new CustomerDetailsDA is created for each key; when it returns a plan,
						// the site name becomes ItemDesc.
						CustomerDetailsDA oCustomerDetailsDA = new CustomerDetailsDA();
						JourneyPlanDO oPlanDO = oCustomerDetailsDA
								.getCustometBySiteId(oDo.ItemCode);
						if (oPlanDO != null) {
							oDo.mallsDetails = oPlanDO;
							oDo.ItemDesc = oPlanDO.siteName;
						}
						listData.add(oDo);
						mapTotalData.put(strCStoreGroup, listData);
					}
				}
				objects[0] = strTotalCustomerCount;
				objects[1] = strAchievedCustomerCount;
				objects[2] = strNotAchievedCustomerCount;
				objects[3] = mapTotalData;
			} catch (Exception e) {
				e.printStackTrace();
				// On error the partial counts and map gathered so far are still returned.
				objects[0] = strTotalCustomerCount;
				objects[1] = strAchievedCustomerCount;
				objects[2] = strNotAchievedCustomerCount;
				objects[3] = mapTotalData;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursorCMonthlyScore != null && !cursorCMonthlyScore.isClosed()) {
					cursorCMonthlyScore.close();
				}
				if (cursorKPIPoints != null && !cursorKPIPoints.isClosed()) {
					cursorKPIPoints.close();
				}
				if (aSqLiteDatabase != null)
					aSqLiteDatabase.close();
			}
			return objects;
		}
	}

	/**
	 * Returns actual as a percentage of total, rounded to two places through StringUtils.round; a
	 * total of zero or below gives 0. Example: "3" and "4" give 75.
	 */
	public String calculatePercentage(String strActualScore,String strTotalScore) {
		float total = StringUtils.getFloat(strTotalScore),actual = StringUtils.getFloat(strActualScore), strCalculatedPercentage = 0;
		
			strCalculatedPercentage = (total > 0) ? (((actual / total) * 100)) : 0;
		
		return ""+StringUtils.round(strCalculatedPercentage, 2);
	}

    /**
     * To get the perfect point details for category level, sub-category level
     * and item level
     *
     * @return -array with 0 index having category level, 1 index having sub-category
     * level and 2 index having item level perfect point details
     */
    public Object[] getAllPerfectPoints() {
        synchronized (MyApplication.APP_DB_LOCK) {
            HashMap<String, HashMap<String, PerfectPointsDO>> categoryLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> temSubLevel = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> categoryAchLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> subLevel = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> subCategoryLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> subCategoryTarget = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> subCategoryAchLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> subCategoryAchSubLevel = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> itemLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> itemTarget = new HashMap<String, PerfectPointsDO>();
            HashMap<String, HashMap<String, PerfectPointsDO>> itemAchLevel = new HashMap<String, HashMap<String, PerfectPointsDO>>();
            HashMap<String, PerfectPointsDO> itemAchSubLevel = new HashMap<String, PerfectPointsDO>();

            PerfectPointsDO perfectPoints = null;
            // Year and month are concatenated into the queries; the month goes through
            // StringUtils.getInt first, so "07" is written as 7.
            String year = CalendarUtils.getTargetCurrentYear();
            int month = StringUtils.getInt(CalendarUtils.getTargetCurrentMonth());
            Cursor cursor = null;
            // The database is opened outside the try, so a failure to open propagates to the
            // caller instead of being printed.
            SQLiteDatabase database = DatabaseHelper.openDataBase();
            try {
                // Counts distinct MSL target SKUs per category and sub-channel from
                // tblMonthlyMSLTarget; this count is kept as the achievement side.
                String categoryQuery = "Select DISTINCT ProductCategoryCode,SubChannelCode," +
                        "COUNT(DISTINCT MSLSKUCode) from tblMonthlyMSLTarget  wHERE " +
                        "Year=" + year + " aND Month=" + month + "   GROUP BY ProductCategoryCode," +
                        "ProductSubcategoryCode  ORDER BY ProductCategoryCode,SubChannelCode ";
                cursor = database.rawQuery(categoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Category";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelAchivement = cursor.getString(2);
                        // When the category already has an entry for this sub-channel, that
                        // existing object is kept and the new count is discarded.
                        if (categoryAchLevel.containsKey(perfectPoints.levelCode)) {
                            subLevel = categoryAchLevel.get(perfectPoints.levelCode);
                            if (subLevel != null && subLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = subLevel.get(perfectPoints.levelGroupCode);
                            } else {
                                subLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            }
                            categoryAchLevel.put(perfectPoints.levelCode, subLevel);
                        } else {
                            // subLevel is one map created before the loop, so each new category
                            // code is stored with that same map; all category codes end up sharing
                            // one map of sub-channel to points.
                            subLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            categoryAchLevel.put(perfectPoints.levelCode, subLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Counts distinct MSL products per category and selling group code; this count is
                // the target side, and the percentage is achievement over target through
                // calculatePercentage.
                categoryQuery = "SELECT DISTINCT PM.Category,S.GroupCode, COUNT(DISTINCT " +
                        "PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN ON BN.BrandId = " +
                        "PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC.CategoryId = PM" +
                        ".Category  COLLATE NOCASE INNER JOIN tblSellingSKU S ON S.ItemCode = PM" +
                        ".ItemCode COLLATE NOCASE LEFT OUTER JOIN tblGroupSellingSKUClassification" +
                        "  G ON G.SellingSKUId  = S.SellingSKUId LEFT OUTER JOIN " +
                        "tblSellingSKUClassification C ON G.SellingSKUClassificationId = C" +
                        ".SellingSKUClassificationId WHERE PM.ItemType NOT IN ('2','3')  AND " +
                        "IFNULL(C.Description, 'ALL') = 'MSL' COLLATE NOCASE GROUP BY PM" +
                        ".Category,S.GroupCode ";
                cursor = database.rawQuery(categoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Category";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelTarget = cursor.getString(2);
                        if (categoryLevel.containsKey(perfectPoints.levelCode)) {
                            temSubLevel = categoryLevel.get(perfectPoints.levelCode);
                            if (temSubLevel != null && temSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = temSubLevel.get(perfectPoints.levelGroupCode);
                            }
                            if (categoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                // The achievement is looked up in subLevel, the shared map, by
                                // group code alone.
                                if (subLevel != null && subLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                    perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                            perfectPoints.levelTarget);
                                }
                            }
                            temSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            categoryLevel.put(perfectPoints.levelCode, temSubLevel);
                        } else {
                            if (categoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subLevel != null && subLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            temSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            categoryLevel.put(perfectPoints.levelCode, temSubLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Sub-category pass: the same pairing of MSL target counts, as achievement, with
                // product counts per classification, as target.
                String subCategoryQuery = "Select DISTINCT ProductSubcategoryCode,SubChannelCode," +
                        "COUNT(DISTINCT MSLSKUCode) from tblMonthlyMSLTarget  wHERE " +
                        "Year=" + year + " aND Month=" + month + "   GROUP BY ProductCategoryCode," +
                        "ProductSubcategoryCode  ORDER BY ProductCategoryCode,SubChannelCode ";
                cursor = database.rawQuery(subCategoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "SubCategory";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelAchivement = cursor.getString(2);
                        if (subCategoryAchLevel.containsKey(perfectPoints.levelCode)) {
                            subCategoryAchSubLevel = subCategoryAchLevel.get(perfectPoints.levelCode);
                            if (subCategoryAchSubLevel != null && subCategoryAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = subCategoryAchSubLevel.get(perfectPoints.levelGroupCode);
                            }
                            subCategoryAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryAchLevel.put(perfectPoints.levelCode, subCategoryAchSubLevel);
                        } else {
                            subCategoryAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryAchLevel.put(perfectPoints.levelCode, subCategoryAchSubLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                subCategoryQuery = "SELECT DISTINCT PM.Classifications,S.GroupCode, " +
                        "COUNT(DISTINCT PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN " +
                        "ON BN.BrandId = PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC" +
                        ".CategoryId = PM.Classifications  COLLATE NOCASE AND IFNULL" +
                        "(TC.ParentCode,'')!='' INNER JOIN tblSellingSKU S ON S.ItemCode = PM" +
                        ".ItemCode COLLATE NOCASE LEFT OUTER JOIN " +
                        "tblGroupSellingSKUClassification  G ON G.SellingSKUId  = S.SellingSKUId" +
                        " LEFT OUTER JOIN tblSellingSKUClassification C ON G" +
                        ".SellingSKUClassificationId = C.SellingSKUClassificationId WHERE PM" +
                        ".ItemType NOT IN ('2','3')  AND IFNULL(C.Description, 'ALL') = " +
                        "'MSL' COLLATE NOCASE GROUP BY PM.Classifications,S.GroupCode ";
                cursor = database.rawQuery(subCategoryQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "SubCategory";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelTarget = cursor.getString(2);
                        if (subCategoryLevel.containsKey(perfectPoints.levelCode)) {
                            subCategoryTarget = subCategoryLevel.get(perfectPoints.levelCode);
                            if (subCategoryTarget != null && subCategoryTarget.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = subCategoryTarget.get(perfectPoints.levelGroupCode);
                            }
                            if (subCategoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subCategoryAchSubLevel != null && subCategoryAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subCategoryAchSubLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            subCategoryTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryLevel.put(perfectPoints.levelCode, subCategoryTarget);
                        } else {
                            if (subCategoryAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (subCategoryAchSubLevel != null && subCategoryAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = subCategoryAchSubLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            subCategoryTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            subCategoryLevel.put(perfectPoints.levelCode, subCategoryTarget);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Item pass: each MSL SKU's count is its achievement, matched against product
                // counts per item code and group; the target comes from column 3, the count, and
                // the description column is skipped.
                String itemQuery = "Select DISTINCT MSLSKUCode,SubChannelCode,COUNT(DISTINCT " +
                        "MSLSKUCode) from tblMonthlyMSLTarget  wHERE Year=" + year + " aND Month=" +
                        month + "   GROUP BY ProductCategoryCode,ProductSubcategoryCode  ORDER BY " +
                        "MSLSKUCode,SubChannelCode ";
                cursor = database.rawQuery(itemQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Item";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelAchivement = cursor.getString(2);
                        if (itemAchLevel.containsKey(perfectPoints.levelCode)) {
                            itemAchSubLevel = itemAchLevel.get(perfectPoints.levelCode);
                            if (itemAchSubLevel != null && itemAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = itemAchSubLevel.get(perfectPoints.levelGroupCode);
                            }
                            itemAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemAchLevel.put(perfectPoints.levelCode, itemAchSubLevel);
                        } else {
                            itemAchSubLevel.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemAchLevel.put(perfectPoints.levelCode, itemAchSubLevel);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                itemQuery = "SELECT DISTINCT PM.itemCode,S.GroupCode,PM.Description, COUNT" +
                        "(DISTINCT PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN ON " +
                        "BN.BrandId = PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC" +
                        ".CategoryId = PM.Classifications  COLLATE NOCASE AND IFNULL(TC" +
                        ".ParentCode,'')!='' INNER JOIN tblSellingSKU S ON S.ItemCode = " +
                        "PM.ItemCode COLLATE NOCASE LEFT OUTER JOIN " +
                        "tblGroupSellingSKUClassification  G ON G.SellingSKUId  = S" +
                        ".SellingSKUId LEFT OUTER JOIN tblSellingSKUClassification C ON G" +
                        ".SellingSKUClassificationId = C.SellingSKUClassificationId WHERE PM" +
                        ".ItemType NOT IN ('2','3')  AND IFNULL(C.Description, 'ALL') = 'MSL' " +
                        "COLLATE NOCASE GROUP BY PM.itemCode,S.GroupCode ";
                cursor = database.rawQuery(itemQuery, null);
                if (cursor.moveToFirst()) {
                    do {
                        perfectPoints = new PerfectPointsDO();
                        perfectPoints.levelDesc = "Item";
                        perfectPoints.levelCode = cursor.getString(0);
                        perfectPoints.levelGroupCode = cursor.getString(1);
                        perfectPoints.levelTarget = cursor.getString(3);
                        if (itemLevel.containsKey(perfectPoints.levelCode)) {
                            itemTarget = itemLevel.get(perfectPoints.levelCode);
                            if (itemTarget != null && itemTarget.containsKey(perfectPoints.levelGroupCode)) {
                                perfectPoints = itemTarget.get(perfectPoints.levelGroupCode);
                            }
                            if (itemAchLevel.containsKey(perfectPoints.levelCode)) {
                                if (itemAchSubLevel != null && itemAchSubLevel.containsKey(perfectPoints.levelGroupCode)) {
                                    PerfectPointsDO perfectPointsAchv = itemAchSubLevel.get
                                            (perfectPoints.levelGroupCode);
                                    perfectPoints.levelAchivement = "" + perfectPointsAchv.levelAchivement;
                                }
                            }
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            itemTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemLevel.put(perfectPoints.levelCode, itemTarget);
                        } else {
                            perfectPoints.levelTAchvPercentage = "" + calculatePercentage(perfectPoints.levelAchivement,
                                    perfectPoints.levelTarget);
                            itemTarget.put(perfectPoints.levelGroupCode, perfectPoints);
                            itemLevel.put(perfectPoints.levelCode, itemTarget);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed after the database here; by then every row has been read.
                if (database != null) {
                    database.close();
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Only the three target-side maps are returned; the achievement maps serve as lookups
            // while they are built.
            return new Object[]{categoryLevel, subCategoryLevel, itemLevel};
        }
    }

    /**
     * Sub-category view within one category: customerRefCode is the ProductCategoryCode for the
     * MSL target counts and PM.Category for the product counts. Target counts are held as
     * achievement in allSubCatPerfectPointMapTemp, product counts become the target in
     * allPerfectPointMap, and each entry gets calculatePercentage of the two. Returns a
     * one-element array holding allPerfectPointMap.
     */
    public Object[] getAllPerfectPoints(String customerRefCode)
    {
        synchronized (MyApplication.APP_DB_LOCK)
        {
            HashMap<String, HashMap<String, PerfectPointsDO>> allPerfectPointMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allPerfectPointMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSubCatPerfectPointMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSubCatPerfectPointMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUPerfectPointMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUPerfectPointMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allOutOfStockMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allOutOfStockMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInCategoriesMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInSubCategoriesMapTemp = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInSubCategoriesMap = new HashMap<>();
            HashMap<String, HashMap<String, PerfectPointsDO>> allSKUCodeInSKUCodeMapTemp = new HashMap<>();
            // Inner maps are shared across all level codes
            HashMap<String, PerfectPointsDO> subPerfectPointMap = new HashMap<>();
            HashMap<String, PerfectPointsDO> subCatPerfectPointMap = new HashMap<>();
            String currentYear = CalendarUtils.getTargetCurrentYear();
            int currentMonth = StringUtils.getInt(CalendarUtils.getTargetCurrentMonth());
            Cursor cursor = null;
            Object[] result = new Object[1];
            // Opened outside the try, so a failure to open is thrown to the caller.
            SQLiteDatabase database = DatabaseHelper.openDataBase();
            /// Category Details
            String summaryQuery = "Select DISTINCT ProductCategoryCode,SubChannelCode,COUNT(DISTINCT MSLSKUCode) from tblMonthlyMSLTarget  wHERE Year=" + currentYear + " aND Month=" + currentMonth + "   GROUP BY ProductCategoryCode,ProductSubcategoryCode  ORDER BY ProductCategoryCode,SubChannelCode ";
            try
            {
                /// Sub-Category Summary
                summaryQuery = "Select DISTINCT ProductSubcategoryCode,SubChannelCode,COUNT(DISTINCT MSLSKUCode),ProductCategoryCode from tblMonthlyMSLTarget  wHERE Year=" + currentYear + " aND Month=" + currentMonth + "  AND ProductCategoryCode=?  GROUP BY ProductSubcategoryCode  ORDER BY ProductSubcategoryCode,SubChannelCode ";
                cursor = database.rawQuery(summaryQuery, new String[]{String.valueOf(customerRefCode)});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        PerfectPointsDO perfectPointDO = new PerfectPointsDO();
                        perfectPointDO.levelDesc = "SubCategory";
                        perfectPointDO.levelCode = cursor.getString(0);
                        perfectPointDO.levelGroupCode = cursor.getString(1);
                        perfectPointDO.levelAchivement = cursor.getString(2);
                        if (allSubCatPerfectPointMapTemp.containsKey(perfectPointDO.levelCode))
                        {
                            subCatPerfectPointMap = allSubCatPerfectPointMapTemp.get(perfectPointDO.levelCode);
                            if (subCatPerfectPointMap != null && subCatPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO = subCatPerfectPointMap.get(perfectPointDO.levelGroupCode);
                            subCatPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allSubCatPerfectPointMapTemp.put(perfectPointDO.levelCode, subCatPerfectPointMap);
                        }
                        else
                        {
                            subCatPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allSubCatPerfectPointMapTemp.put(perfectPointDO.levelCode, subCatPerfectPointMap);
                        }
                    }
                    while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
                /// Sku Code in Categories Summary
                summaryQuery = "SELECT DISTINCT PM.Classifications,S.GroupCode, COUNT(DISTINCT PM.ItemCode) FROM tblProducts PM INNER JOIN tblBrand BN ON BN.BrandId = PM.Brand COLLATE NOCASE INNER JOIN tblCategory TC ON TC.CategoryId = PM.Classifications  COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' INNER JOIN tblSellingSKU S ON S.ItemCode = PM.ItemCode COLLATE NOCASE LEFT OUTER JOIN tblGroupSellingSKUClassification  G ON G.SellingSKUId  = S.SellingSKUId LEFT OUTER JOIN tblSellingSKUClassification C ON G.SellingSKUClassificationId = C.SellingSKUClassificationId WHERE Pm.Category=? AND PM.ItemType NOT IN ('2','3')  AND IFNULL(C.Description, 'ALL') = 'MSL' COLLATE NOCASE GROUP BY PM.Classifications,S.GroupCode ";
                cursor = database.rawQuery(summaryQuery, new String[]{String.valueOf(customerRefCode)});
                if (cursor.moveToFirst())
                {
                    do
                    {
                        PerfectPointsDO perfectPointDO = new PerfectPointsDO();
                        perfectPointDO.levelDesc = "SubCategory";
                        perfectPointDO.levelCode = cursor.getString(0);
                        perfectPointDO.levelGroupCode = cursor.getString(1);
                        perfectPointDO.levelTarget = cursor.getString(2);
                        if (allPerfectPointMap.containsKey(perfectPointDO.levelCode))
                        {
                            subPerfectPointMap = allPerfectPointMap.get(perfectPointDO.levelCode);
                            if (subPerfectPointMap != null && subPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO = subPerfectPointMap.get(perfectPointDO.levelGroupCode);
                            // The achievement is taken from subCatPerfectPointMap, the shared
                            // inner map, by group code, and only when the level code was seen in
                            // the target-count pass.
                            if (allSubCatPerfectPointMapTemp.containsKey(perfectPointDO.levelCode) && subCatPerfectPointMap != null && subCatPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO.levelAchivement = "" + subCatPerfectPointMap.get(perfectPointDO.levelGroupCode).levelAchivement;
                            perfectPointDO.levelTAchvPercentage = "" + calculatePercentage(perfectPointDO.levelAchivement, perfectPointDO.levelTarget);
                            subPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allPerfectPointMap.put(perfectPointDO.levelCode, subPerfectPointMap);
                        }
                        else
                        {
                            if (allSubCatPerfectPointMapTemp.containsKey(perfectPointDO.levelCode) && subCatPerfectPointMap != null && subCatPerfectPointMap.containsKey(perfectPointDO.levelGroupCode))
                                perfectPointDO.levelAchivement = "" + subCatPerfectPointMap.get(perfectPointDO.levelGroupCode).levelAchivement;
                            perfectPointDO.levelTAchvPercentage = "" + calculatePercentage(perfectPointDO.levelAchivement, perfectPointDO.levelTarget);
                            subPerfectPointMap.put(perfectPointDO.levelGroupCode, perfectPointDO);
                            allPerfectPointMap.put(perfectPointDO.levelCode, subPerfectPointMap);
                        }
                    }
                    while (cursor.moveToNext());
                }
                if (cursor != null)
                    cursor.close();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                // Set in finally, so whatever was filled before an error is still returned.
                result[0] = allPerfectPointMap;
                if (database != null)
                    database.close();
                if (cursor != null)
                    cursor.close();
            }
            return result;
        }
    }

    public boolean isPerfectStoreDoneForCurrentMonth(String perfectStorePointsPercentage, String outOfStockPercentage)
    {
        return false;
    }
}
