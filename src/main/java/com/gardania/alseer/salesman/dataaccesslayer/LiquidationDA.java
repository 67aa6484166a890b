/*
 * Reads and writes order headers, order lines and order images in the local SQLite database for a
 * salesman's customer visits. The two summary readers load header rows joined to the customer's
 * site name and address, fill each header's lines through getProductsOfOrder, and group the
 * headers by TRXStatus. getProductsOfOrder attaches image rows to each line through
 * getDamageIMagePic on the same open connection. updateReturnOrderStatus writes headers and lines
 * back as inserts or updates in one transaction, while the image methods list images by status and
 * change their status or path. Every method holds MyApplication.APP_DB_LOCK for its whole body and
 * catches any Exception by printing it, returning whatever it had collected so far.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class LiquidationDA extends BaseDA {


	/**Use to get all liquidity orders from local db according to the entered user and client code
	 * @param userCode is the user code
	 * @param customerCode is the customer code
	 * @return HashMap<Integer,Vector<TrxHeaderDO>> orders grouped by TRXStatus
	 */
	public HashMap<Integer,Vector<TrxHeaderDO>> getOrderSummary(final String userCode,final String customerCode) {
		// getProductsOfOrder and getDamageIMagePic take this same lock again inside this block;
		// Java monitors are reentrant, so those nested calls on the same thread go ahead instead
		// of blocking.
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase db = null;
			Cursor cursor = null;
			HashMap<Integer,Vector<TrxHeaderDO>> hashMap = new HashMap<Integer, Vector<TrxHeaderDO>>() ;
			Vector<TrxHeaderDO> vecTrx = new Vector<TrxHeaderDO>() ;
			try {
				db = DatabaseHelper.openDataBase();

				// The inner join drops any header whose ClientCode has no tblCustomer row with
				// that Site. The select list order fixes the cursor indexes 0 to 34 used below, so
				// a column inserted in the middle shifts every later index.
				String strQuery = "SELECT Distinct TX.TrxCode,TX.AppTrxId,TX.OrgCode,TX.JourneyCode,TX.VisitCode,"
						+ "TX.UserCode,TX.ClientCode,TX.ClientBranchCode, TX.TrxDate,TX.TrxType,TX.CurrencyCode,"
						+ "TX.PaymentType,TX.TotalAmount,TX.TotalDiscountAmount,TX.TotalTAXAmount ,TX.TrxReasonCode,"
						+ " TX.ReferenceCode ,TX.ClientSignature ,TX.SalesmanSignature ,TX.Status ,TX.FreeNote ,TX.CreatedOn,"
						+ "TX.PreTrxCode ,TX.TRXStatus , TX.BranchPlantCode ,TX.PrintingTimes ,TX.ApproveByCode ,TX.ApprovedDate ,TX.LPOCode ,TX.DeliveryDate , "
						+ " TX.UserCreditAccountCode,TC.SiteName,TC.Address1,TX.CreditNumber,TX.CreditAmount FROM tblTrxHeader TX INNER JOIN tblCustomer TC ON"
						+ " TX.ClientCode = TC.Site WHERE TX.UserCode =? AND TrxType =? AND TX.ClientCode = ? ORDER BY TX.TrxCode DESC";

				// String.valueOf on a null code yields the text "null", so a null userCode or
				// customerCode is sent as that literal text and matches only rows storing it.
				cursor = db.rawQuery(strQuery, new String[]{String.valueOf(userCode),
						String.valueOf(TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()), String.valueOf(customerCode)});
				// moveToFirst is false on an empty result, so a customer with no such orders gets
				// an empty map, never null.
				if (cursor.moveToFirst()) {
					do {
						TrxHeaderDO objDO = new TrxHeaderDO();
						objDO.trxCode = cursor.getString(0);
						objDO.appTrxId = cursor.getString(1);
						objDO.orgCode = cursor.getString(2);
						objDO.journeyCode = cursor.getString(3);
						objDO.visitCode = cursor.getString(4);
						objDO.userCode = cursor.getString(5);
						objDO.clientCode = cursor.getString(6);
						objDO.clientBranchCode = cursor.getString(7);
						objDO.trxDate = cursor.getString(8);
						objDO.trxType = cursor.getInt(9);
						objDO.currencyCode = cursor.getString(10);
						objDO.paymentType = cursor.getInt(11);
						objDO.totalAmount = cursor.getFloat(12);
						objDO.totalDiscountAmount = cursor.getFloat(13);
						objDO.totalTAXAmount = cursor.getFloat(14);
						objDO.trxReasonCode = cursor.getString(15);
						objDO.referenceCode = (cursor.getString(16));
						objDO.clientSignature =(cursor.getString(17));
						objDO.salesmanSignature = (cursor.getString(18));
						objDO.status = (cursor.getInt(19));
						objDO.freeNote = (cursor.getString(20));
						objDO.createdOn = cursor.getString(21);
						objDO.preTrxCode = cursor.getString(22);
						objDO.trxStatus = cursor.getInt(23);
						objDO.branchPlantCode = cursor.getString(24);
						objDO.printingTimes = cursor.getInt(25);
						objDO.approveByCode = cursor.getString(26);
						objDO.approvedDate = cursor.getString(27);
						objDO.lPOCode = cursor.getString(28);
						objDO.deliveryDate = cursor.getString(29);
						objDO. userCreditAccountCode = cursor.getString(30);
						objDO.siteName = cursor.getString(31);
						objDO.address = cursor.getString(32);
						objDO.CreditNumber = cursor.getString(33);
						objDO.CreditAmount = cursor.getFloat(34);

						// Lines are read on this already open db, and trxStatus is passed so
						// getProductsOfOrder can rewrite quantities for approved return orders.
						objDO.arrTrxDetailsDOs = (getProductsOfOrder(db,objDO.trxCode,objDO.trxStatus));
						Vector<TrxHeaderDO> detailsTemp = new Vector<TrxHeaderDO>();
						// The first order with a given trxStatus starts a new Vector, and later
						// orders with that status are appended to the Vector already stored.
						// Example: orders with statuses 2, 2 and 5, each having lines, give
						// {2=[first, second], 5=[third]}.
						if(!hashMap.containsKey(objDO.trxStatus)){
							detailsTemp = new Vector<TrxHeaderDO>();
						}else{
							detailsTemp = hashMap.get(objDO.trxStatus);
						}
						
						// An order whose line list is empty is left out and adds no key, so a
						// status held only by orders without lines does not appear in the map.
						if(objDO.arrTrxDetailsDOs != null && objDO.arrTrxDetailsDOs.size() > 0){
							detailsTemp.add(objDO);
							hashMap.put(objDO.trxStatus, detailsTemp);
						}
					} while (cursor.moveToNext());
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
				// The map is still returned after a failure, holding the orders grouped before the
				// exception.
				e.printStackTrace();

			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				// db is closed only here, after every nested line and image lookup has finished
				// with it.
				if (db != null) {
					db.close();
					db = null;
				}
			}
			return hashMap;
		}
	}
	
	/**Use to get all orders of the given type from local db according to the entered user and client code
	 * @param userCode is the user code
	 * @param customerCode is the customer code
	 * @param trxType is the transaction type of the orders
	 * @return HashMap<Integer,Vector<TrxHeaderDO>> orders grouped by TRXStatus
	 */
	public HashMap<Integer,Vector<TrxHeaderDO>> getOrderSummaryforSampling(final String userCode,final String customerCode,int trxType) {
		// Runs the same query, column mapping and grouping as getOrderSummary; the only difference
		// is that the TrxType filter comes from the trxType argument instead of the liquidity
		// order type.
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase db = null;
			Cursor cursor = null;
			HashMap<Integer,Vector<TrxHeaderDO>> hashMap = new HashMap<Integer, Vector<TrxHeaderDO>>() ;
			Vector<TrxHeaderDO> vecTrx = new Vector<TrxHeaderDO>() ;
			try {
				db = DatabaseHelper.openDataBase();

				String strQuery = "SELECT Distinct TX.TrxCode,TX.AppTrxId,TX.OrgCode,TX.JourneyCode,TX.VisitCode,"
						+ "TX.UserCode,TX.ClientCode,TX.ClientBranchCode, TX.TrxDate,TX.TrxType,TX.CurrencyCode,"
						+ "TX.PaymentType,TX.TotalAmount,TX.TotalDiscountAmount,TX.TotalTAXAmount ,TX.TrxReasonCode,"
						+ " TX.ReferenceCode ,TX.ClientSignature ,TX.SalesmanSignature ,TX.Status ,TX.FreeNote ,TX.CreatedOn,"
						+ "TX.PreTrxCode ,TX.TRXStatus , TX.BranchPlantCode ,TX.PrintingTimes ,TX.ApproveByCode ,TX.ApprovedDate ,TX.LPOCode ,TX.DeliveryDate , "
						+ " TX.UserCreditAccountCode,TC.SiteName,TC.Address1,TX.CreditNumber,TX.CreditAmount FROM tblTrxHeader TX INNER JOIN tblCustomer TC ON"
						+ " TX.ClientCode = TC.Site WHERE TX.UserCode =? AND TrxType =? AND TX.ClientCode = ? ORDER BY TX.TrxCode DESC";

				// Unlike the other two filters, trxType is an int, so String.valueOf gives its
				// decimal text, for example 4 becomes "4".
				cursor = db.rawQuery(strQuery, new String[]{String.valueOf(userCode),
						String.valueOf(trxType), String.valueOf(customerCode)});
				
				if (cursor.moveToFirst()) {
					do {
						TrxHeaderDO objDO = new TrxHeaderDO();
						objDO.trxCode = cursor.getString(0);
						objDO.appTrxId = cursor.getString(1);
						objDO.orgCode = cursor.getString(2);
						objDO.journeyCode = cursor.getString(3);
						objDO.visitCode = cursor.getString(4);
						objDO.userCode = cursor.getString(5);
						objDO.clientCode = cursor.getString(6);
						objDO.clientBranchCode = cursor.getString(7);
						objDO.trxDate = cursor.getString(8);
						objDO.trxType = cursor.getInt(9);
						objDO.currencyCode = cursor.getString(10);
						objDO.paymentType = cursor.getInt(11);
						objDO.totalAmount = cursor.getFloat(12);
						objDO.totalDiscountAmount = cursor.getFloat(13);
						objDO.totalTAXAmount = cursor.getFloat(14);
						objDO.trxReasonCode = cursor.getString(15);
						objDO.referenceCode = (cursor.getString(16));
						objDO.clientSignature =(cursor.getString(17));
						objDO.salesmanSignature = (cursor.getString(18));
						objDO.status = (cursor.getInt(19));
						objDO.freeNote = (cursor.getString(20));
						objDO.createdOn = cursor.getString(21);
						objDO.preTrxCode = cursor.getString(22);
						objDO.trxStatus = cursor.getInt(23);
						objDO.branchPlantCode = cursor.getString(24);
						objDO.printingTimes = cursor.getInt(25);
						objDO.approveByCode = cursor.getString(26);
						objDO.approvedDate = cursor.getString(27);
						objDO.lPOCode = cursor.getString(28);
						objDO.deliveryDate = cursor.getString(29);
						objDO. userCreditAccountCode = cursor.getString(30);
						objDO.siteName = cursor.getString(31);
						objDO.address = cursor.getString(32);
						objDO.CreditNumber = cursor.getString(33);
						objDO.CreditAmount = cursor.getFloat(34);

						// Lines come from the same open db, and an approved return status makes
						// getProductsOfOrder replace the line quantities with the approved
						// quantity.
						objDO.arrTrxDetailsDOs = (getProductsOfOrder(db,objDO.trxCode,objDO.trxStatus));
						Vector<TrxHeaderDO> detailsTemp = new Vector<TrxHeaderDO>();
						// Orders are grouped by trxStatus exactly as in getOrderSummary, with the
						// newest TrxCode first inside each group because of the DESC ordering.
						if(!hashMap.containsKey(objDO.trxStatus)){
							detailsTemp = new Vector<TrxHeaderDO>();
						}else{
							detailsTemp = hashMap.get(objDO.trxStatus);
						}
						
						// Orders without lines are dropped here too, so the map only holds
						// statuses that have at least one order with lines.
						if(objDO.arrTrxDetailsDOs != null && objDO.arrTrxDetailsDOs.size() > 0){
							detailsTemp.add(objDO);
							hashMap.put(objDO.trxStatus, detailsTemp);
						}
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
				if (db != null) {
					db.close();
					db = null;
				}
			}
			// On failure the partly built map is returned rather than null.
			return hashMap;
		}
	}
	/**Use to get all products of a particular order
	 * @param db is the db instance, opened again if null or closed
	 * @param orderNo is the order no
	 * @param trxStatus is the transaction status of the order
	 * @return ArrayList<TrxDetailsDO>
	 */
	public ArrayList<TrxDetailsDO> getProductsOfOrder(SQLiteDatabase db,final String orderNo,int trxStatus)
	{
		// Called from the summary readers, this thread already holds the lock, so entering it
		// again does not wait.
		synchronized (MyApplication.APP_DB_LOCK) {

			ArrayList<TrxDetailsDO> arrayList = new ArrayList<TrxDetailsDO>();
			try {
				// When the caller passes an open db, that caller keeps ownership and closes it
				// after this method returns.
				if(db == null || !db.isOpen()){
					db = DatabaseHelper.openDataBase();
				}
				// The LEFT JOINs keep lines whose item has no tblProducts row or whose product has
				// no tblBrand row; BrandName is then null. Only TrxCode filters the rows, so
				// trxStatus does not limit which lines are read.
				String sql_query = "SELECT TX.LineNo, TX.TrxCode, TX.ItemCode, TX.OrgCode, TX.TrxReasonCode, TX.TrxDetailsNote,"
						+ "TX.ItemType, TX.BasePrice, TX.UOM, TX.QuantityLevel1, TX.QuantityLevel2,"
						+ "TX.QuantityLevel3, TX.QuantityBU, TX.RequestedBU, TX.ApprovedBU, TX.CollectedBU,"
						+ "TX.FinalBU, TX.PriceUsedLevel1, TX.PriceUsedLevel2, TX.PriceUsedLevel3,"
						+ "TX.TaxPercentage, TX.TotalDiscountPercentage, TX.TotalDiscountAmount,"
						+ "TX.CalculatedDiscountPercentage, TX.CalculatedDiscountAmount,"
						+ "TX.UserDiscountPercentage, TX.UserDiscountAmount,"
						+ "TX.ItemDescription,TX.ItemAltDescription, TX.DistributionCode, TX.AffectedStock, TX.Status,"
						+ "TX.PromoID, TX.PromoType, TX.CreatedOn, TX.TRXStatus, TX.ExpiryDate,"
						+ "TX.RelatedLineID, TX.ItemGroupLevel5, TX.TaxType, TX.SuggestedBU, TX.PushedOn,"
						+ "TX.ModifiedDate, TX.ModifiedTime, TX.Reason, TX.CancelledQuantity," 
						+ "TX.InProcessQuantity, TX.ShippedQuantity, TX.MissedBU, TX.BatchNumber," 
						+ "TB.BrandName" 
						+ " FROM tblTrxDetail TX" 
						+ " LEFT JOIN tblProducts TP ON TP.ItemCode=TX.ItemCode LEFT JOIN tblBrand TB ON TB.BrandId = TP.Brand" 
						+ " WHERE TrxCode=?";
				Cursor cursor = db.rawQuery(sql_query, new String[]{String.valueOf(orderNo)});
				if (cursor.moveToFirst()) {
					do{
						TrxDetailsDO detailsDO = new TrxDetailsDO();
						detailsDO.lineNo = (cursor.getInt(0));
						detailsDO.trxCode = cursor.getString(1);
						detailsDO.itemCode = cursor.getString(2);
						detailsDO.orgCode = cursor.getString(3);
						detailsDO.trxReasonCode = cursor.getString(4);
						detailsDO.trxDetailsNote = (cursor.getString(5));
						detailsDO.itemType = (cursor.getString(6));
						detailsDO.basePrice = (cursor.getFloat(7));
						detailsDO.UOM =(cursor.getString(8));
						detailsDO.quantityLevel1 = (cursor.getFloat(9));
						detailsDO.quantityLevel2 = (cursor.getFloat(10));
						detailsDO.quantityLevel3 =(cursor.getInt(11));
						detailsDO.quantityBU =(cursor.getInt(12));
						detailsDO.requestedBU = (cursor.getInt(13));
						detailsDO.approvedBU = (cursor.getInt(14));
						detailsDO.collectedBU = (cursor.getInt(15));
						detailsDO.finalBU = (cursor.getInt(16));
						detailsDO.priceUsedLevel1 = (cursor.getFloat(17));
						detailsDO.priceUsedLevel2 = (cursor.getFloat(18));
						detailsDO.priceUsedLevel3 = (cursor.getFloat(19));
						detailsDO.taxPercentage = (cursor.getFloat(20));
						detailsDO.totalDiscountPercentage = (cursor.getFloat(21));
						detailsDO.totalDiscountAmount =(cursor.getFloat(22));
						detailsDO.calculatedDiscountPercentage = (cursor.getFloat(23));
						detailsDO.calculatedDiscountAmount = (cursor.getFloat(24));
						detailsDO.userDiscountPercentage = (cursor.getFloat(25));
						detailsDO.userDiscountAmount = (cursor.getFloat(26));
						detailsDO.itemDescription = (cursor.getString(27));
						detailsDO.itemAltDescription = (cursor.getString(28));
						detailsDO.distributionCode = (cursor.getString(29));
						detailsDO.affectedStock =(cursor.getInt(30));
						detailsDO.status = (cursor.getInt(31));
						detailsDO.promoID = (cursor.getInt(32));
						detailsDO.promoType = cursor.getString(33);
					
						detailsDO.createdOn = cursor.getString(34);
						detailsDO.trxStatus = cursor.getInt(35);
						detailsDO.expiryDate =(cursor.getString(36));
						detailsDO.relatedLineID = (cursor.getInt(37));
						detailsDO.itemGroupLevel5 = (cursor.getString(38));
						// A null TaxType becomes an empty string, so callers never see null here;
						// a stored value is kept as it is.
						if(cursor.getString(39) != null){
							detailsDO.taxType = ""+(cursor.getString(39));
						}else{
							detailsDO.taxType = "";
						}
						detailsDO.suggestedBU =(cursor.getInt(40));
						detailsDO.pushedOn = (cursor.getString(41));
						detailsDO.modifiedDate = cursor.getString(42);
						detailsDO.modifiedTime = cursor.getString(43);
						detailsDO.reason = cursor.getString(44);
						detailsDO.cancelledQuantity = cursor.getInt(45);
						detailsDO.inProcessQuantity = cursor.getInt(46);
						detailsDO.shippedQuantity = cursor.getInt(47);
						detailsDO.missedBU = cursor.getInt(48);
						detailsDO.batchCode = (cursor.getString(49));
						// Index 50 is TB.BrandName, so brandId holds the brand name text, or null
						// when either join found no match.
						detailsDO.brandId = cursor.getString(50);
						// Images are looked up by order and item code only, so two lines of the
						// same item in one order receive the same image list.
						detailsDO.vecDamageImages = getDamageIMagePic(db, orderNo, detailsDO.itemCode);

						// For an approved return order every quantity field is overwritten with
						// approvedBU. Example: approvedBU 4 and quantityBU 6 give collectedBU,
						// finalBU, quantityLevel3 and quantityBU of 4, and quantityLevel1 of 4.0.
						if(trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()){
							detailsDO.collectedBU = detailsDO.approvedBU;
							detailsDO.finalBU = detailsDO.approvedBU;
							detailsDO.quantityLevel3 =detailsDO.approvedBU;
							detailsDO.quantityBU =detailsDO.approvedBU;
							detailsDO.quantityLevel1 = detailsDO.approvedBU;
						}
						arrayList.add(detailsDO);


					}while (cursor.moveToNext());
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			} catch (Exception e) {
				// On failure the lines read before the exception are returned, so a header can
				// carry a partial list.
				e.printStackTrace();
			}
			return arrayList;
		}
	}
	/**Use to get captured damage images or GRV displayed the return/liquidity visit order summary screen
	 * @param db is the db instance
	 * @param orderNo is the order No for which you want to get images
	 * @param itemCode is the item code
	 * @return Vector<DamageImageDO>
	 */
	public Vector<DamageImageDO> getDamageIMagePic(SQLiteDatabase db,String orderNo,String itemCode){
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<DamageImageDO> vecDamage = new Vector<DamageImageDO>();
			try{
				// A connection passed in open is used as is; one opened here stays with this
				// method's caller chain.
				if(db == null || !db.isOpen())
				{
					db = DatabaseHelper.openDataBase();
				}
				// SELECT * returns columns in the table's own order, so the indexes 0 to 4 below
				// depend on tblOrderImage keeping OrderNo, ItemCode, LineNo, ImagePath and
				// CapturedDate as its first five columns.
				String query = "SELECT *FROM tblOrderImage where OrderNo =? AND ItemCode =?";
				Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(orderNo), String.valueOf(itemCode)});
				if (cursor.moveToFirst()) {
					do {
						DamageImageDO objDO = new DamageImageDO();
						objDO.OrderNo = cursor.getString(0);
						objDO.ItemCode = cursor.getString(1);
						objDO.LineNo = cursor.getInt(2);
						objDO.ImagePath = cursor.getString(3);
						objDO.CapturedDate = cursor.getString(4);
						vecDamage.add(objDO);
					} while (cursor.moveToNext());
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// An order item without images yields an empty Vector, never null.
			return vecDamage;
		}

	}
	/**
	 * Inserts or updates each order header and its lines, keyed by TrxCode for headers and by
	 * TrxCode, ItemCode and LineNo for lines. An empty list only opens and closes the database.
	 */
	public void updateReturnOrderStatus(ArrayList<TrxHeaderDO> arrOrder){

		// The lock keeps other methods of this class from opening the database while this batch is
		// being written.
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openDataBase();

				db.beginTransaction();
				// Each statement is compiled once before the loop and reused for every order and
				// line. Every placeholder is bound again on each pass, so no value from the
				// previous row carries over.
				SQLiteStatement checkTrxExists = db.compileStatement("SELECT COUNT(*) FROM tblTrxHeader WHERE TrxCode = ?");
				
				SQLiteStatement insertTrx = db.compileStatement("INSERT INTO tblTrxHeader(TrxCode, AppTrxId, OrgCode, JourneyCode, VisitCode, "
						+ "UserCode, ClientCode, ClientBranchCode, TrxDate, TrxType, CurrencyCode, PaymentType, TotalAmount, "
						+ "TotalDiscountAmount, TrxReasonCode,ClientSignature,SalesmanSignature,Status, FreeNote, CreatedOn, "
						+ "PreTrxCode, TRXStatus, PrintingTimes, ApproveByCode, ApprovedDate,DeliveryDate)" 
						+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				
				
				SQLiteStatement updateTrx = db.compileStatement("Update tblTrxHeader set TotalAmount=?, TotalDiscountAmount=?, TrxReasonCode=?, "
						+ "Status=?,TRXStatus=?, ApproveByCode=?, ApprovedDate=? where TrxCode=?");

				SQLiteStatement checkTrxDetailExists = db.compileStatement("SELECT COUNT(*) FROM tblTrxDetail WHERE TrxCode = ? AND ItemCode=? AND LineNo=?");
				SQLiteStatement insertTrxDetail = db.compileStatement("INSERT INTO tblTrxDetail (LineNo, TrxCode, ItemCode,OrgCode,TrxReasonCode, "
						+ "TrxDetailsNote, ItemType,BasePrice, UOM, QuantityLevel1, QuantityLevel2, QuantityLevel3, QuantityBU, RequestedBU, ApprovedBU, CollectedBU,"
						+ " FinalBU, PriceUsedLevel1, PriceUsedLevel2, PriceUsedLevel3, TotalDiscountPercentage,"
						+ "TotalDiscountAmount, CalculatedDiscountPercentage, CalculatedDiscountAmount, UserDiscountPercentage, UserDiscountAmount,"
						+ "ItemDescription, AffectedStock, Status, PromoID, PromoType, CreatedOn, TRXStatus, ExpiryDate, "
						+ "RelatedLineID, ItemGroupLevel5, TaxType, SuggestedBU, PushedOn, Reason,"
						+ " CancelledQuantity, InProcessQuantity, ShippedQuantity, MissedBU, BatchNumber)" 
						+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

				SQLiteStatement updateTrxDetail = db.compileStatement("UPDATE tblTrxDetail SET TrxReasonCode=?,TrxDetailsNote=?,ItemType=?,QuantityLevel1=?, "
						+ "QuantityLevel2=?, QuantityLevel3=?, QuantityBU=?, RequestedBU=?,ApprovedBU=?,CollectedBU=?,FinalBU=?, "
						+ "PriceUsedLevel1=?, PriceUsedLevel2=?, PriceUsedLevel3=?, TotalDiscountPercentage=?,"
						+ "TotalDiscountAmount=?,AffectedStock=?,Status=?,TRXStatus=?,ExpiryDate=?,ItemGroupLevel5=?,SuggestedBU=?,Reason=?,"
						+ "CancelledQuantity=?,InProcessQuantity=?,ShippedQuantity=?,MissedBU =? "
						+ "WHERE TrxCode = ? AND ItemCode=? AND LineNo=?");

				// All inserts and updates run in one transaction. If one throws, nothing from this
				// call is kept, and the exception is only printed.
				for(TrxHeaderDO objDO : arrOrder){

					checkTrxExists.bindString(1, objDO.trxCode);
					// A count of zero means the TrxCode is new and takes the insert path; any
					// positive count takes the update path.
					if (checkTrxExists.simpleQueryForLong() <= 0) {

						// Fields bound without a "" prefix must be non-null, because bindString
						// rejects null. Fields with the prefix store a null value as the text
						// "null", and fields bound through bindObjectToProgram store it as NULL.
						insertTrx.bindString(1, objDO.trxCode);
						insertTrx.bindString(2, objDO.appTrxId);
						insertTrx.bindString(3, objDO.orgCode);
						insertTrx.bindString(4, objDO.journeyCode);
						insertTrx.bindString(5, objDO.visitCode);
						insertTrx.bindString(6, objDO.userCode);
						insertTrx.bindString(7, objDO.clientCode);
						insertTrx.bindString(8, objDO.clientBranchCode);
						insertTrx.bindString(9, objDO.trxDate);
						insertTrx.bindLong(10, objDO.trxType);
						insertTrx.bindString(11, objDO.currencyCode);
						insertTrx.bindLong(12, objDO.paymentType);
						insertTrx.bindDouble(13, objDO.totalAmount);
						insertTrx.bindDouble(14, objDO.totalDiscountAmount);
						DatabaseUtils.bindObjectToProgram(insertTrx, 15, objDO.trxReasonCode);
						DatabaseUtils.bindObjectToProgram(insertTrx, 16, objDO.clientSignature);
						DatabaseUtils.bindObjectToProgram(insertTrx, 17, objDO.salesmanSignature);
						insertTrx.bindLong(18, objDO.status);
						DatabaseUtils.bindObjectToProgram(insertTrx, 19, objDO.freeNote);
						insertTrx.bindString(20, ""+objDO.createdOn);
						insertTrx.bindString(21, objDO.preTrxCode);
						insertTrx.bindLong(22, objDO.trxStatus);
						insertTrx.bindLong(23, objDO.printingTimes);
						DatabaseUtils.bindObjectToProgram(insertTrx, 24, objDO.approveByCode);
						DatabaseUtils.bindObjectToProgram(insertTrx, 25, objDO.approvedDate);
						insertTrx.bindString(26, objDO.deliveryDate);
						// Columns not named in the INSERT, such as TotalTAXAmount, ReferenceCode,
						// BranchPlantCode, LPOCode, UserCreditAccountCode, CreditNumber and
						// CreditAmount, take the table's defaults.
						insertTrx.executeInsert();
					}else{
						// An existing header changes only its amounts, reason code, Status,
						// TRXStatus and approval fields; every other stored column is kept.
						updateTrx.bindDouble(1, objDO.totalAmount);
						updateTrx.bindDouble(2, objDO.totalDiscountAmount);
						updateTrx.bindString(3, objDO.trxReasonCode);
						updateTrx.bindLong(4, objDO.status);
						updateTrx.bindLong(5, objDO.trxStatus);
						updateTrx.bindString(6, objDO.approveByCode);
						updateTrx.bindString(7, objDO.approvedDate);
						updateTrx.bindString(8, objDO.trxCode);
						updateTrx.execute();
					}
					
					// Lines are written for new and existing headers alike, so arrTrxDetailsDOs
					// must be non-null; a null list throws and the whole call is rolled back.
					for(TrxDetailsDO objTrx : objDO.arrTrxDetailsDOs){

						checkTrxDetailExists.bindString(1, objDO.trxCode);
						checkTrxDetailExists.bindString(2, objTrx.itemCode);
						checkTrxDetailExists.bindLong(3, objTrx.lineNo);
						// Lines are matched by TrxCode, ItemCode and LineNo, so two lines with the
						// same item in one order (a paid and a free line) keep a row each.
						if (checkTrxDetailExists.simpleQueryForLong() <= 0) {

							insertTrxDetail.bindLong(1, objTrx.lineNo);
							insertTrxDetail.bindString(2, objDO.trxCode);
							insertTrxDetail.bindString(3, objTrx.itemCode);
							// A new line takes its OrgCode from the header rather than from the
							// line object.
							insertTrxDetail.bindString(4, objDO.orgCode);
							insertTrxDetail.bindString(5, ""+objTrx.trxReasonCode);
							insertTrxDetail.bindString(6, ""+objTrx.trxDetailsNote);
							insertTrxDetail.bindString(7, objTrx.itemType);
							insertTrxDetail.bindDouble(8, objTrx.basePrice);
							insertTrxDetail.bindString(9, objTrx.UOM);
							insertTrxDetail.bindDouble(10, objTrx.quantityLevel1);
							insertTrxDetail.bindDouble(11, objTrx.quantityLevel2);
							insertTrxDetail.bindLong(12, objTrx.quantityLevel3);
							insertTrxDetail.bindLong(13, objTrx.quantityBU);
							insertTrxDetail.bindLong(14, objTrx.requestedBU);
							insertTrxDetail.bindLong(15, objTrx.approvedBU);
							insertTrxDetail.bindLong(16, objTrx.collectedBU);
							insertTrxDetail.bindLong(17, objTrx.finalBU);
							insertTrxDetail.bindDouble(18, objTrx.priceUsedLevel1);
							insertTrxDetail.bindDouble(19, objTrx.priceUsedLevel2);
							insertTrxDetail.bindDouble(20, objTrx.priceUsedLevel3);
							insertTrxDetail.bindDouble(21, objTrx.totalDiscountPercentage);
							insertTrxDetail.bindDouble(22, objTrx.totalDiscountAmount);
							insertTrxDetail.bindDouble(23, objTrx.calculatedDiscountPercentage);
							insertTrxDetail.bindDouble(24, objTrx.calculatedDiscountAmount);
							insertTrxDetail.bindDouble(25, objTrx.userDiscountPercentage);
							insertTrxDetail.bindDouble(26, objTrx.userDiscountAmount);
							insertTrxDetail.bindString(27, objTrx.itemDescription);
							insertTrxDetail.bindLong(28, objTrx.affectedStock);
							insertTrxDetail.bindLong(29, objTrx.status);
							// promoID is an int bound as text, so a value of 12 is stored as "12".
							insertTrxDetail.bindString(30, ""+objTrx.promoID);
							insertTrxDetail.bindString(31, ""+objTrx.promoType);
							// CreatedOn of a new line is copied from the header, so all new lines
							// of one order share the header's creation value.
							insertTrxDetail.bindString(32, ""+objDO.createdOn);
							insertTrxDetail.bindLong(33, objTrx.trxStatus);
							insertTrxDetail.bindString(34, ""+objTrx.expiryDate);
							insertTrxDetail.bindLong(35, objTrx.relatedLineID);
							insertTrxDetail.bindString(36, objTrx.itemGroupLevel5);
							insertTrxDetail.bindString(37, ""+objTrx.taxType);
							insertTrxDetail.bindLong(38, objTrx.suggestedBU);
							insertTrxDetail.bindString(39, ""+objTrx.pushedOn);
							insertTrxDetail.bindString(40, ""+objTrx.reason);
							insertTrxDetail.bindLong(41, objTrx.cancelledQuantity);
							insertTrxDetail.bindLong(42, objTrx.inProcessQuantity);
							insertTrxDetail.bindLong(43, objTrx.shippedQuantity);
							insertTrxDetail.bindLong(44,objTrx.missedBU);
							insertTrxDetail.bindString(45,""+objTrx.batchCode);
							insertTrxDetail.executeInsert();
						}else{
							// An existing line keeps its OrgCode, BasePrice, UOM, ItemDescription,
							// calculated and user discounts, PromoID, PromoType, CreatedOn,
							// RelatedLineID, TaxType, PushedOn and BatchNumber; only the columns
							// listed in the UPDATE change.
							updateTrxDetail.bindString(1, objTrx.trxReasonCode);
							updateTrxDetail.bindString(2, objTrx.trxDetailsNote);
							updateTrxDetail.bindString(3, objTrx.itemType);
							updateTrxDetail.bindDouble(4, objTrx.quantityLevel1);
							updateTrxDetail.bindDouble(5, objTrx.quantityLevel2);
							updateTrxDetail.bindLong(6, objTrx.quantityLevel3);
							updateTrxDetail.bindLong(7, objTrx.quantityBU);
							updateTrxDetail.bindLong(8, objTrx.requestedBU);
							updateTrxDetail.bindLong(9, objTrx.approvedBU);
							updateTrxDetail.bindLong(10, objTrx.collectedBU);
							updateTrxDetail.bindLong(11, objTrx.finalBU);
							updateTrxDetail.bindDouble(12, objTrx.priceUsedLevel1);
							updateTrxDetail.bindDouble(13, objTrx.priceUsedLevel2);
							updateTrxDetail.bindDouble(14, objTrx.priceUsedLevel3);
							updateTrxDetail.bindDouble(15, objTrx.totalDiscountPercentage);
							updateTrxDetail.bindDouble(16, objTrx.totalDiscountAmount);
							updateTrxDetail.bindLong(17, objTrx.affectedStock);
							updateTrxDetail.bindLong(18, objTrx.status);
							updateTrxDetail.bindLong(19, objTrx.trxStatus);
							updateTrxDetail.bindString(20, objTrx.expiryDate);
							updateTrxDetail.bindString(21, objTrx.itemGroupLevel5);
							updateTrxDetail.bindLong(22, objTrx.suggestedBU);
							updateTrxDetail.bindString(23, objTrx.reason);
							updateTrxDetail.bindLong(24, objTrx.cancelledQuantity);
							updateTrxDetail.bindLong(25, objTrx.inProcessQuantity);
							updateTrxDetail.bindLong(26, objTrx.shippedQuantity);
							updateTrxDetail.bindLong(27, objTrx.missedBU);
							updateTrxDetail.bindString(28, objDO.trxCode);
							updateTrxDetail.bindString(29, objTrx.itemCode);
							updateTrxDetail.bindLong(30, objTrx.lineNo);
							updateTrxDetail.execute();
						}	
					}
				}

				checkTrxExists.close();
				checkTrxDetailExists.close();
				updateTrx.close();
				updateTrxDetail.close();
				insertTrx.close();
				insertTrxDetail.close();
				// The transaction is marked successful only after every header and line was
				// written, so endTransaction in finally commits the whole batch or nothing.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();

			} finally {	
				// inTransaction is false when opening the database or beginTransaction failed, so
				// endTransaction runs only for a transaction that was begun.
				if(db!=null && db.inTransaction())
					db.endTransaction();
				if(db!=null)
					db.close();
			}
		}
	}
	
	/**Use to get all captured images which are not yet uploaded (Status=0).
	 * @return ArrayList<DamageImageDO>
	 */
	public ArrayList<DamageImageDO> getAllDamagedImages(){

		synchronized (MyApplication.APP_DB_LOCK) {
			ArrayList<DamageImageDO> arrOrderImages = new ArrayList<DamageImageDO>();

			SQLiteDatabase db = null;
			Cursor cursor = null;
			try 
			{
				db = DatabaseHelper.openDataBase();
				// Status 0 selects the images not yet marked otherwise. Only OrderNo, ItemCode and
				// ImagePath are read, so LineNo and CapturedDate keep whatever DamageImageDO
				// starts with.
				cursor = db.rawQuery("Select OrderNo, ItemCode, ImagePath from tblOrderImage where Status=0",null);
				if(cursor.moveToFirst())
				{
					do
					{
						DamageImageDO objDO=new DamageImageDO();
						objDO.OrderNo = cursor.getString(0);
						objDO.ItemCode = cursor.getString(1);
						objDO.ImagePath = cursor.getString(2);
						arrOrderImages.add(objDO);
					}while(cursor.moveToNext());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{

				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}

				// The cursor is closed before the database, and both checks let this run even when
				// opening the database threw.
				if(db != null && db.isOpen())
					db.close();
			}
			return arrOrderImages;
		}

	}
	/**
	 * Sets status and a new image path on the image row matching the given order, item and current
	 * path; nothing changes if no row matches.
	 */
	public void updateDamagedImageStatus(final DamageImageDO dido, final String pathName){

		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase db = null;

			try {
				db = DatabaseHelper.openDataBase();

				// The WHERE clause matches the path stored before this call, taken from
				// dido.ImagePath, while SET writes pathName. Example: a row with ImagePath a.jpg
				// and pathName b.jpg ends with ImagePath b.jpg, so dido must still hold the old
				// path when passed in.
				SQLiteStatement insertStatement = db.compileStatement("Update tblOrderImage  set Status=?, ImagePath=? where OrderNo=? and ItemCode=? and ImagePath=?");

				// The new status comes from dido.status; bindString throws on a null pathName,
				// OrderNo, ItemCode or ImagePath, which is printed and leaves the row unchanged.
				insertStatement.bindLong(1, dido.status);
				insertStatement.bindString(2, pathName);
				insertStatement.bindString(3, dido.OrderNo);
				insertStatement.bindString(4, dido.ItemCode);
				insertStatement.bindString(5, dido.ImagePath);

				insertStatement.execute();

				insertStatement.close();
				insertStatement = null;
			} catch (Exception e) {
				e.printStackTrace();

			} finally {

				if(db != null && db.isOpen())
					db.close();
			}
		}
	}
	
	/**Use to get the GRV images of uploaded return orders from the local db, grouped by order no.
	 * @return HashMap<String, ArrayList<DamageImageDO>>
	 */
	public HashMap<String, ArrayList<DamageImageDO>> getAllGRVImages(){

		synchronized (MyApplication.APP_DB_LOCK) {

			HashMap<String, ArrayList<DamageImageDO>> hasOrderImages = new HashMap<String, ArrayList<DamageImageDO>>();
			// The three status and type values are inserted into the SQL as quoted text. A row is
			// returned only when its image status matches, its header has the upload status and
			// the header is a return order; the join condition sits in WHERE, and distinct removes
			// repeated identical rows.
			String query = "SELECT distinct OI.OrderNo,OI.ItemCode,OI.LineNo,OI.ImagePath,OI.CapturedDate from tblOrderImage OI INNER JOIN tblTrxHeader TX where " +
					"OI.Status = '"+TrxHeaderDO.get_TRX_Image_Upload_STATUS()+"' AND OI.OrderNo = TX.TrxCode AND TX.Status = '"+TrxHeaderDO.get_TRX_Upload_STATUS()+"' AND TX.TrxType ='"+TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()+"'";

			SQLiteDatabase db = null;
			Cursor cursor = null;
			try 
			{
				ArrayList<DamageImageDO> arrOrderImages = new ArrayList<DamageImageDO>();
				db = DatabaseHelper.openDataBase();
				cursor = db.rawQuery(query,null);
				if(cursor.moveToFirst())
				{
					do
					{
						DamageImageDO objDO=new DamageImageDO();
						objDO.OrderNo = cursor.getString(0);
						objDO.ItemCode = cursor.getString(1);
						objDO.LineNo = cursor.getInt(2);
						objDO.ImagePath = cursor.getString(3);
						objDO.CapturedDate = cursor.getString(4);

						ArrayList<DamageImageDO> arrTempImages = new ArrayList<DamageImageDO>();
						// The first image of an order starts a new list and later images of that
						// order are appended to the stored list. Example: images for orders A, B,
						// A give {A=[first, third], B=[second]}.
						if(hasOrderImages.containsKey(objDO.OrderNo)){
							arrTempImages = hasOrderImages.get(objDO.OrderNo);
						}

						arrTempImages.add(objDO);

						hasOrderImages.put(objDO.OrderNo, arrTempImages);
					}while(cursor.moveToNext());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{

				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}

				if(db != null && db.isOpen())
					db.close();
			}
			// An empty map is returned when nothing matches or the query fails.
			return hasOrderImages;

		}
	}
	/**
	 * Marks as Status 1 every image row whose OrderNo is in the given list, using a single UPDATE
	 * with an IN list.
	 */
	public void updateDamagedImageUploadDetailStatus(ArrayList<String> arrImages){

		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;

			try {
				db = DatabaseHelper.openDataBase();

				// each order no is quoted separately, with single quotes escaped
				String strImages = "";
				for (String string : arrImages) {
					// Each order number is wrapped in single quotes with any inner quote doubled.
					// Example: A1 and B'2 build 'A1','B''2', and the trailing comma is cut off
					// below; a null entry becomes the text 'null'.
					strImages = strImages + "'" + String.valueOf(string).replace("'", "''") + "',";
				}
				// An empty list leaves strImages empty, so no statement is compiled and no row
				// changes.
				if(strImages != null && strImages.length()>0){
					SQLiteStatement updateOrderImage = db.compileStatement("Update tblOrderImage  set Status=? Where OrderNo IN("+strImages.substring(0,strImages.length()-1)+")");
					// Status is set to 1 for every matched row, whatever status each row had
					// before.
					updateOrderImage.bindLong(1, 1);
					updateOrderImage.execute();

					updateOrderImage.close();
					updateOrderImage = null;
				}
			} catch (Exception e) {
				e.printStackTrace();

			} finally {

				if(db != null && db.isOpen())
					db.close();
			}
		}

	}
}
