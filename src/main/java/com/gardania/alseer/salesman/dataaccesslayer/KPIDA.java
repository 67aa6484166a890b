package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerCollectionRequestDo;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.dataobject.UserMessageDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class KPIDA
{
	/**
	 * Upserts each customer by id: an existing id is updated in place, a new id is inserted.
	 * Returns false if any exception occurs and true otherwise. No transaction wraps the loop, so
	 * rows written before a failure stay written.
	 */
	public boolean insertCutomers(ArrayList<CustomerDao> list){
		// Every method here holds APP_DB_LOCK while it opens, uses and closes the database, so the
		// methods never overlap with each other or with other holders of the same lock.
		synchronized(MyApplication.APP_DB_LOCK){
			SQLiteDatabase db=null;
			try{
				db = DatabaseHelper.openDataBase();
				SQLiteStatement Insert_tblCustomer = db.compileStatement("INSERT INTO tblCustomer(id, Site, SiteName, CustomerId, CustomerStatus,CustAcctCreationDate,PartyName, ChannelCode,SubChannelCode,RegionCode,CountryCode,Category,Address1,Address2,Address3,Address4,PoNumber, City,PaymentType,PaymentTermCode,CreditLimit,GeoCodeX,GeoCodeY,PASSCODE,Email,ContactPersonName,PhoneNumber,AppCustomerId,MobileNumber1,MobileNumber2,Website,CustomerType,CreatedBy,ModifiedBy,Source,CustomerCategory,CustomerSubCategory,CustomerGroupCode) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				SQLiteStatement checkIdExits = db.compileStatement("SELECT COUNT(*) from tblCustomer WHERE id = ?");
				SQLiteStatement updateStarteStatement = db.compileStatement("UPDATE tblCustomer SET Site=?, SiteName=?, CustomerId=?, CustomerStatus=?,CustAcctCreationDate=?,PartyName=?, ChannelCode=?,SubChannelCode=?,RegionCode=?,CountryCode=?,Category=?,Address1=?,Address2=?,Address3=?,Address4=?,PoNumber=?, City=?,PaymentType=?,PaymentTermCode=?,CreditLimit=?,GeoCodeX=?,GeoCodeY=?,PASSCODE=?,Email=?,ContactPersonName=?,PhoneNumber=?,AppCustomerId=?,MobileNumber1=?,MobileNumber2=?,Website=?,CustomerType=?,CreatedBy=?,ModifiedBy=?,Source=?,CustomerCategory=?,CustomerSubCategory=?,CustomerGroupCode=?  WHERE id = ?");
				// The three statements are compiled once and reused for every row. Bound values
				// carry over between executions, so every parameter is bound again on each pass.
				for(int i = 0 ; i < list.size(); i++){
					CustomerDao obj = list.get(i);
					checkIdExits.bindLong(1, obj.id);
					// A count above zero means the id is already stored and takes the update path.
					if(checkIdExits.simpleQueryForLong() != 0){
						//updateStarteStatement
						if(null != obj) {
							updateStarteStatement.bindString(1, obj.site);
							updateStarteStatement.bindString(2,obj.SiteName);
							updateStarteStatement.bindString(3,obj.CustomerId);
							updateStarteStatement.bindString(4,obj.CustomerStatus);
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
							// The id is the last parameter here because it sits in the WHERE
							// clause after the 37 SET columns. In the insert it is the first.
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
							// Special days are written only on the insert path, and before the
							// customer row itself. This method does not touch special days for
							// customers that already exist.
							insertCustomerSpecialDay(obj.vecCustomerSplDay, db);
							Insert_tblCustomer.executeInsert();
						}
					}
				}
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
	 * Upserts one row per UserCode. Exceptions are printed and swallowed, so the caller gets no
	 * sign of failure.
	 */
	public void updateUserMessage(Vector<UserMessageDO> vecUserMessageDOs){
		synchronized(MyApplication.APP_DB_LOCK){
			SQLiteDatabase db=null;
			try{
				db = DatabaseHelper.openDataBase();
				SQLiteStatement Insert_UserMessage = db.compileStatement("INSERT INTO tblUserMessage(UserCode, Content, IsActive) VALUES(?,?,?)");
				SQLiteStatement checkIdExits = db.compileStatement("SELECT COUNT(*) from tblUserMessage WHERE UserCode = ?");
				SQLiteStatement updateStarteStatement = db.compileStatement("UPDATE tblUserMessage SET Content=?, IsActive=? WHERE UserCode = ?");
				for(UserMessageDO obj : vecUserMessageDOs){
					// Appending "" turns a null field into the text "null" rather than binding
					// null. The lookup, the update and the insert all use the same text, so they
					// stay consistent.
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
	 * Stores a journey-plan divert request. getSalesOrderRequestDetails reads these rows back.
	 * Errors are printed and swallowed.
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
				// Every row gets Id "1" here; obj supplies no value for this column.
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
	 * Same shape as insertSalesOrderRequest, but the row goes to tblCustomerCollectionRequest.
	 * getCollectionRequestDetails reads these rows back.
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
	 * Maps CustomerCode to RequestStatus for requests dated on the order post date. Returns null,
	 * not an empty map, when no row matches or when the query throws.
	 */
	public HashMap<String,Integer> getSalesOrderRequestDetails() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor=null;
			SQLiteDatabase db=null;
			HashMap<String,Integer> pendingRequestList=null;
			try{
				db=DatabaseHelper.openDataBase();
				// DATE(RequestDate) yields the date part of the stored value as text, so
				// getOrderPostDate must return the same text format for rows to match.
				cursor=db.rawQuery("SELECT  CustomerCode , RequestStatus FROM tblJourneyPlanDivertRequest WHERE DATE(RequestDate)='"
						+ CalendarUtils.getOrderPostDate() + "'",null);
				if(cursor.moveToFirst()){
					pendingRequestList=new HashMap<>();

					do {
						// When one customer has several requests that day, the row read last
						// overwrites the earlier ones.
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
	 * Same as getSalesOrderRequestDetails, but for tblCustomerCollectionRequest. Returns null when
	 * nothing matches or when the query throws.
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
						// For a repeated CustomerCode, the status of the last row the cursor
						// returns is the one kept.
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
}
