package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerCollectionRequestDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.dataobject.OrderTrayDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.Vector;

/**
 * Data access for pending request posting, tray stock, and visit updates. Every method
 * synchronizes on MyApplication.APP_DB_LOCK and prints exceptions instead of throwing them.
 */
public class KPIDA
{

	/**
	 * Returns null rather than an empty Vector when no row matches or the query fails.
	 */
	public Vector<JourneyPlanDivertDO> getSalesOrderRequestDetailsToPost()
	{
		Vector<JourneyPlanDivertDO> list = null;
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db 	= null;
			Cursor cursor 		= null;

			try {
				db 			= DatabaseHelper.openDataBase();
				// Status values are compared as text, so only pending '0' and '-1' rows are
				// returned.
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
						// Column 8 is selected but not read. Every returned item carries
						// RequestStatus 1.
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
	 * Returns null rather than an empty Vector when no row matches or the query fails.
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

				// The visit is marked productive first, then skip reasons for the customer are
				// cleared. deleteZeroSales takes APP_DB_LOCK again, which Java allows because the
				// same thread already holds it.
				deleteZeroSales(thdo.clientCode);
				
			}
			catch (Exception e1){ e1.printStackTrace(); }
			finally
			{
				if(db != null && db.isOpen()) { db.close(); }
			}
		}
	}
	
	public void updateCustomerLevelTrayCount(HashMap<String, OrderTrayDetailDO> trayMap,TrxHeaderDO thdo, String routeCode, String itemCode, int totalQuantity, SQLiteDatabase db)
	{
		synchronized (MyApplication.APP_DB_LOCK)
		{
			SQLiteDatabase arDB = null;
			Cursor cu = null;
			int totQuan = totalQuantity;

			try {
				// An open caller database is reused and left open for the caller to close.
				if(db != null && db.isOpen()) arDB = db; else arDB = DatabaseHelper.openDataBase();

				SQLiteStatement logStmt 		  	= arDB.compileStatement("INSERT INTO tblTrayStockLog(SalesOrgCode, TrxCode, RouteCode,UserCode,TrxType,CustomerCode,ItemCode,IssuedQuantity,ReceivedQuantity,CreatedOn) VALUES(?,?,?,?,?,?,?,?,?,?)");
				SQLiteStatement selectTrayStmt 	  	= arDB.compileStatement("SELECT COUNT(*) from tblTrayStock WHERE CustomerCode = ? AND ItemCode=?");
				SQLiteStatement insertTrayStmt 	  	= arDB.compileStatement("INSERT INTO tblTrayStock(SalesOrgCode, CustomerCode, ItemCode,TotalQuantity,CreatedOn) VALUES(?,?,?,?,?)");
				SQLiteStatement updateTrayStmt 	  	= arDB.compileStatement("UPDATE tblTrayStock SET SalesOrgCode=?, CustomerCode=?, ItemCode=?,TotalQuantity=? WHERE CustomerCode=? AND  ItemCode=? ");

				// An empty itemCode falls back to a key of trayMap. HashMap order is not defined,
				// so when the map holds several keys, which one is used is not fixed.
				itemCode = (TextUtils.isEmpty(itemCode) && trayMap != null && trayMap.keySet().size() > 0 && trayMap.keySet().iterator().hasNext()) ? trayMap.keySet().iterator().next() : itemCode;

				// A null clientCode or itemCode is bound as the text "null", so the count matches
				// only rows holding that text.
				selectTrayStmt.bindString(1, "" + thdo.clientCode);
				selectTrayStmt.bindString(2, "" + itemCode);

				long trayCount = selectTrayStmt.simpleQueryForLong();

				// When the caller passes 0, the current TotalQuantity for this customer and item
				// is used as the base. If no row exists, totQuan stays 0.
				if(totQuan == 0 && (cu = arDB.rawQuery("SELECT TotalQuantity from tblTrayStock WHERE CustomerCode = ? AND ItemCode=?", new String[]{"" + thdo.clientCode, "" + itemCode})) != null && cu.moveToFirst())
					totQuan = cu.getInt(0); // get the value from tblTrayStock in case of totQuan = 0

				if (trayCount != 0)
				{
					updateTrayStmt.bindString(1, "" + thdo.orgCode);
					updateTrayStmt.bindString(2, "" + thdo.clientCode);
					updateTrayStmt.bindString(3, "" + itemCode);

					// The stored total is totQuan plus Attribute4 minus Attribute5, clamped at 0.
					// Example: 4 + 3 - 2 = 5 is stored, while 5 + 3 - 10 = -2 stores 0.
					if((totQuan+StringUtils.getInt(thdo.Attribute4)) - StringUtils.getInt(thdo.Attribute5) > 0) {
						updateTrayStmt.bindString(4, "" + ((totQuan + StringUtils.getInt(thdo.Attribute4))- StringUtils.getInt(thdo.Attribute5)));
					}else{
						updateTrayStmt.bindString(4, "" + 0);
					}

					updateTrayStmt.bindString(5, "" + thdo.clientCode);
					updateTrayStmt.bindString(6, "" + itemCode);
					updateTrayStmt.execute();

				}else {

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
				logStmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void updateCustomerTrays(TrxHeaderDO thdo, SQLiteDatabase db)
	{

			synchronized (MyApplication.APP_DB_LOCK)
			{
				// true when the database was opened here and must be closed here
				boolean flag	   	= false;
				try
				{
					// Only a null db is replaced. A non-null db is used as given.
					if(db == null){
						db 	= DatabaseHelper.openDataBase();
						flag = true;
					}
					// Attribute11 is treated as an integer and adjusted by the net tray movement.
					// Example: "7" + (3 - 5) stores 5.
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

	public void updateSalesOrderRequests(Vector<JourneyPlanDivertDO> list)
	{
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;

			try {
				db = DatabaseHelper.openDataBase();

				SQLiteStatement salesOrderStmt = db.compileStatement("UPDATE tblJourneyPlanDivertRequest SET RequestStatus=? , ApprovedBy= ? ,ApprovedDate=? , ApprovalComments = ?  WHERE RouteCode = ? AND UserCode=? AND CustomerCode = ? AND DATE(RequestDate)=?");

				// A null list throws here, and the exception is only printed, so no row is
				// updated.
				for (JourneyPlanDivertDO jpddo : list)
				{
					// Concatenating with "" turns a null field into the text "null", which is then
					// stored.
					salesOrderStmt.bindString(	1, 	"" + jpddo.RequestStatus);
					salesOrderStmt.bindString(	2, 	"" + jpddo.ApprovedBy);
					salesOrderStmt.bindString(	3, 	"" + jpddo.ApprovedDate);
					salesOrderStmt.bindString(	4, 	"" + jpddo.ApprovalComments);
					salesOrderStmt.bindString(	5, 	"" + jpddo.RouteCode);
					salesOrderStmt.bindString(	6, 	"" + jpddo.UserCode);
					salesOrderStmt.bindString(	7, 	"" + jpddo.CustomerCode);
					// Rows match only when SQLite DATE(RequestDate), which has the form
					// YYYY-MM-DD, equals the text returned by getOrderPostDate.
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
					// This is a prefix match: RequestDate must start with the post date text.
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
	
	public void updateCustomerVisitForPayment(TrxHeaderDO thdo, SQLiteDatabase db) {

		synchronized(MyApplication.APP_DB_LOCK) {
			try
			{
				if(db != null && db.isOpen()) {}
				else {
					db 	= DatabaseHelper.openDataBase();
				}

				SQLiteStatement salesOrderStmt = db.compileStatement("UPDATE tblCustomerVisit SET IsProductiveCall=?  WHERE VisitCode = ?");
				salesOrderStmt.bindLong(	1, 	1);
				salesOrderStmt.bindString(	2, 	thdo.visitCode);
				salesOrderStmt.execute();
				salesOrderStmt.close();

				// The same db is passed on so that both statements run on one connection.
				deleteZeroSalesAfterPayment(thdo.clientCode, db);

			}
			catch (Exception e1){ e1.printStackTrace(); }
		}
	}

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

				// The delete runs only when at least one skip reason exists for this customer.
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
	 * db must be non-null and open. A null db throws, and the exception is only printed.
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

}
