package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Orders, returns and the other transactions (tblTrxHeader with its lines in tblTrxDetail), their
 * document numbers, the van stock they move, and the day's sales figures read from them.
 */
public class OrderDA extends BaseDA {

	static final String TODAY = "date('now','localtime') || '%'";
	/** Sales counted in the day's figures: delivered sales orders. */
	private static final String SALES = "TrxType = " + CustomerDetailsDA.TRX_TYPE_ORDER + " AND TrxStatus != 300";
	private static final String SALES_TH = "TH.TrxType = " + CustomerDetailsDA.TRX_TYPE_ORDER + " AND TH.TrxStatus != 300";

	/** Writes the header and replaces its lines, in the given open database. */
	static void saveTrx(SQLiteDatabase db, TrxHeaderDO trxHeaderDO) {
		db.insertWithOnConflict("tblTrxHeader", null, values(db, "tblTrxHeader", trxHeaderDO), SQLiteDatabase.CONFLICT_REPLACE);
		db.delete("tblTrxDetail", "TrxCode = ?", new String[]{trxHeaderDO.trxCode});
		int lineNo = 1;
		for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
			trxDetailsDO.trxCode = trxHeaderDO.trxCode;
			if (trxDetailsDO.lineNo <= 0)
				trxDetailsDO.lineNo = lineNo;
			lineNo++;
			db.insert("tblTrxDetail", null, values(db, "tblTrxDetail", trxDetailsDO));
		}
	}

	/** Saves the orders with their lines in one transaction; false when any failed. */
	static boolean saveTrxs(List<TrxHeaderDO> trxHeaders) {
		return inTransaction(db -> {
			for (TrxHeaderDO trxHeaderDO : trxHeaders)
				saveTrx(db, trxHeaderDO);
		});
	}

	/** Saves the orders of each sales organisation made from one order (their lines, promotions already on them). */
	public boolean insertOrderDetails_Promo_MultiOrder(ArrayList<TrxHeaderDO> arrTrxHeaders, DecimalFormat decimalFormat, Object promotions,
													   Object instantPromotions, Object payment, boolean isFromSaved) {
		return saveTrxs(arrTrxHeaders);
	}

	/**
	 * Saves a confirmed order with its lines (to be sent: Status 0), marks its number used and, for
	 * a van sale, takes its lines' quantities off the van stock. One transaction.
	 */
	public boolean insertOrder(TrxHeaderDO trxHeaderDO) {
		return inTransaction(db -> {
			trxHeaderDO.status = TrxHeaderDO.get_TRX_DATA_PENDING_STATUS();
			saveTrx(db, trxHeaderDO);
			db.execSQL("UPDATE tblOfflineData SET status = 1 WHERE Id = ?", new Object[]{trxHeaderDO.trxCode});
			if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs)
					db.execSQL("UPDATE tblVanStock SET SellableQuantity = SellableQuantity - ?, TotalQuantity = TotalQuantity - ? WHERE ItemCode = ?",
							new Object[]{trxDetailsDO.quantityBU, trxDetailsDO.quantityBU, trxDetailsDO.itemCode});
		});
	}

	/** Stores the user's transactions sent back by the server, as already sent. */
	public boolean insertTrxFromServer(Vector<TrxHeaderDO> vecTrxHeaders) {
		for (TrxHeaderDO trxHeaderDO : vecTrxHeaders)
			trxHeaderDO.status = TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS();
		return saveTrxs(vecTrxHeaders);
	}

	/** Saves the audit's order in the auditor's open database. */
	public void insert_Verify_OrderDetails(TrxHeaderDO trxHeaderDO, DecimalFormat decimalFormat, SQLiteDatabase db) {
		saveTrx(db, trxHeaderDO);
	}

	/** Keeps the lines of the order being built (the load request's suggested lines). */
	public void insertTempTrxdetails(ArrayList<TrxDetailsDO> arrTrxDetails) {
		exec("DELETE FROM tblTempTrxDetail");
		insertAll("tblTempTrxDetail", arrTrxDetails);
	}

	public void cancelSavedOrder(String trxCode) {
		exec("UPDATE tblTrxHeader SET TrxStatus = ? WHERE TrxCode = ?", TrxHeaderDO.get_TRX_STATUS_VOID_ORDER(), trxCode);
	}

	/** Deletes the customer's saved (not yet confirmed) orders. */
	public boolean deleteSavedOrder(String site) {
		exec("DELETE FROM tblTrxDetail WHERE TrxCode IN (SELECT TrxCode FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = ?)",
				site, TrxHeaderDO.get_TRXTYPE_SAVED_ORDER());
		return exec("DELETE FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = ?", site, TrxHeaderDO.get_TRXTYPE_SAVED_ORDER()) >= 0;
	}

	/** Voids the order: status void, reason kept, its lines' stock back in the van; marked to send again. */
	public void cancelOrder_From_ReturnSummary(TrxHeaderDO trxHeaderDO, DecimalFormat decimalFormat, String trxCode) {
		exec("UPDATE tblTrxHeader SET TrxStatus = ?, TrxReasonCode = ?, Status = 0 WHERE TrxCode = ?",
				TrxHeaderDO.get_TRX_STATUS_VOID_ORDER(), trxHeaderDO == null ? "" : trxHeaderDO.trxReasonCode, trxCode);
		exec("UPDATE tblVanStock SET SellableQuantity = SellableQuantity + IFNULL((SELECT SUM(TD.QuantityBU) FROM tblTrxDetail TD "
				+ "WHERE TD.TrxCode = ? AND TD.ItemCode = tblVanStock.ItemCode),0), TotalQuantity = TotalQuantity + IFNULL((SELECT SUM(TD.QuantityBU) FROM tblTrxDetail TD "
				+ "WHERE TD.TrxCode = ? AND TD.ItemCode = tblVanStock.ItemCode),0) WHERE ItemCode IN (SELECT ItemCode FROM tblTrxDetail WHERE TrxCode = ?)", trxCode, trxCode, trxCode);
	}

	/** Voids the order and the receipt paid against it. */
	public boolean cancleOrderWithPayment(TrxHeaderDO trxHeaderDO, String trxCode, String receiptId, int status) {
		cancelOrder_From_ReturnSummary(trxHeaderDO, null, trxCode);
		return exec("UPDATE tblPaymentHeader SET PaymentStatus = ?, Status = 0 WHERE ReceiptId = ?", TrxHeaderDO.get_TRX_STATUS_VOID_ORDER(), receiptId) >= 0;
	}

	public int checkPrintingTimesOrder(String trxCode) {
		return num("SELECT PrintingTimes FROM tblTrxHeader WHERE TrxCode = ?", trxCode);
	}

	public void updatePrintingTimesOrder(TrxHeaderDO trxHeaderDO) {
		exec("UPDATE tblTrxHeader SET PrintingTimes = IFNULL(PrintingTimes,0) + 1 WHERE TrxCode = ?", trxHeaderDO.trxCode);
	}

	/** Marks the order delivered (after the audit). */
	public void updateOrderStatus(String trxCode) {
		exec("UPDATE tblTrxHeader SET TrxStatus = ? WHERE TrxCode = ?", TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED(), trxCode);
	}

	/** Whether the invoice (Attribute10) of the customer also covers other orders. */
	public boolean isContainOtherInvoices(String userCode, String clientCode, String invoiceNumber) {
		return num("SELECT COUNT(*) FROM tblTrxHeader WHERE ClientCode = ? AND Attribute10 = ?", clientCode, invoiceNumber) > 1;
	}

	/** The next free order number, "" when none is left. */
	public String getOrderId() {
		return new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.ORDER);
	}

	/** The next free number of the type ("Order", "Misc", "GRV", ...). */
	public String getOrderIdBasedOnType(String type) {
		return str("SELECT id FROM tblOfflineData WHERE Type = ? AND status = 0 AND id NOT IN (SELECT TrxCode FROM tblTrxHeader) "
				+ "ORDER BY CAST(id AS INTEGER) LIMIT 1", type);
	}

	public String getCreditNoteId() {
		return new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.CREDITNOTE);
	}

	public String getItemDescription(String itemCode) {
		return str("SELECT Description FROM tblProducts WHERE ItemCode = ?", itemCode);
	}

	public float getItemTaxPercentage(String itemCode) {
		return (float) dbl("SELECT TaxPercentage FROM tblTrxDetail WHERE ItemCode = ? ORDER BY rowid DESC LIMIT 1", itemCode);
	}

	/** Finds the customer's advance (LPO) order of the date, "" when there is none. */
	public String getAdvenceOrderBySiteId(String orderType, String site, String date) {
		return str("SELECT TrxCode FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = ? AND TrxDate LIKE ?", site,
				"" + TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER(), day(date) + "%");
	}

	/** Date the running trip started (journey start), "" when none runs. */
	public String getTripDate() {
		return new JourneyPlanDA().getCurrentRunningTripDateOnly();
	}

	/** The running trip's start date, read in the caller's open database (a new one when null). */
	public String getTripDate(SQLiteDatabase db) {
		return db == null ? getTripDate() : first(db, "SELECT date(startTime) FROM tblJourney WHERE endTime = ? OR IFNULL(endTime,'') = '' "
				+ "ORDER BY startTime DESC LIMIT 1", AppConstants.DEFAULT_TIME);
	}

	/** The latest trip's start date, read in the caller's open database. */
	public String getTripDateNew(SQLiteDatabase db) {
		return db == null ? new JourneyPlanDA().getJourneyTripDate() : first(db, "SELECT date(startTime) FROM tblJourney ORDER BY startTime DESC LIMIT 1");
	}

	public String getTripDatePresales(SQLiteDatabase db, boolean isPreSales) {
		return getTripDateNew(db);
	}

	public String getJourneyStartDate(SQLiteDatabase db) {
		return getTripDateNew(db);
	}

	/** First column of the first row, "" when none, in the given open database (left open). */
	private static String first(SQLiteDatabase db, String query, String... selectionArgs) {
		android.database.Cursor cursor = null;
		try {
			cursor = db.rawQuery(query, selectionArgs);
			return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}

	/** Start time of the running trip's office in/out record; of its journey where the day keeps none (a van's day). */
	public String getTripStartDate() {
		return str("SELECT IFNULL((SELECT startTime FROM tblOfficeInOut ORDER BY startTime DESC LIMIT 1), "
				+ "(SELECT startTime FROM tblJourney ORDER BY startTime DESC LIMIT 1))");
	}

	/** Date of the last end of day before the trip date. */
	public String getLastEOTDate(String tripDate) {
		return str("SELECT date(MAX(EOTTime)) FROM tblEOT WHERE date(EOTTime) < date(?)", tripDate);
	}

	/** Moves the shortage orders of the ended trip to the trip date. */
	public void updateShortageOrderTripDate(String tripDate) {
		exec("UPDATE tblTrxHeader SET TripDate = ? WHERE TrxType = ? AND IFNULL(TripDate,'') = ''", tripDate, TrxHeaderDO.get_TRXTYPE_EXCESS_AUDIT_ORDER());
	}

	// ---- the day's figures (type 0: presales, 1: collector; dates yyyy-MM-dd) ----

	private static String range(String column) {
		return " date(" + column + ") BETWEEN date(?) AND date(?) ";
	}

	public int getActualCalls(int type, String startDate, String endDate) {
		return num("SELECT COUNT(DISTINCT ClientCode || Date) FROM tblCustomerVisit WHERE" + range("Date"), startDate, endDate);
	}

	public int getActualCalls(String fromDate) {
		return getActualCalls(0, fromDate, "9999-12-31");
	}

	public int getActualCallscheduled(int type, String sector, String startDate, String endDate) {
		return num("SELECT COUNT(DISTINCT CV.ClientCode || CV.Date) FROM tblCustomerVisit CV INNER JOIN tblDailyJourneyPlan JP "
				+ "ON JP.ClientCode = CV.ClientCode AND date(JP.JourneyDate) = date(CV.Date) WHERE" + range("CV.Date"), startDate, endDate);
	}

	public int getActualCallscheduled(String fromDate) {
		return getActualCallscheduled(0, "", fromDate, "9999-12-31");
	}

	public int getActualCallscheduled(int type) {
		return num("SELECT COUNT(DISTINCT CV.ClientCode) FROM tblCustomerVisit CV INNER JOIN tblDailyJourneyPlan JP ON JP.ClientCode = CV.ClientCode "
				+ "AND date(JP.JourneyDate) = date(CV.Date) WHERE CV.Date LIKE " + TODAY);
	}

	public int getProductiveOrders(int type, String startDate, String endDate, String userCode) {
		return num("SELECT COUNT(DISTINCT ClientCode || date(TrxDate)) FROM tblTrxHeader WHERE " + SALES + " AND" + range("TrxDate"), startDate, endDate);
	}

	public int getProductiveOrders(int type, String fromDate, String userCode) {
		return getProductiveOrders(type, fromDate, "9999-12-31", userCode);
	}

	public int getProductiveOrdersPlanned(int type, String userCode, String sector, String startDate, String endDate) {
		return num("SELECT COUNT(DISTINCT TH.ClientCode || date(TH.TrxDate)) FROM tblTrxHeader TH INNER JOIN tblDailyJourneyPlan JP ON JP.ClientCode = TH.ClientCode "
				+ "AND date(JP.JourneyDate) = date(TH.TrxDate) WHERE TH.TrxType = " + CustomerDetailsDA.TRX_TYPE_ORDER + " AND" + range("TH.TrxDate"), startDate, endDate);
	}

	public int getProductiveOrdersPlanned(int type, String userCode, String sector, String fromDate, String a, String b, String c) {
		return getProductiveOrdersPlanned(type, userCode, sector, fromDate, "9999-12-31");
	}

	public int getProductiveOrdersPlanned(int type, String routeCode) {
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date());
		return getProductiveOrdersPlanned(type, "", routeCode, today, today);
	}

	/** Distinct items sold per order, on average, between the dates. */
	public float getLineDetails(int type, String startDate, String endDate) {
		return (float) dbl("SELECT COUNT(DISTINCT TD.TrxCode || TD.ItemCode) FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode "
				+ "WHERE " + SALES_TH + " AND" + range("TH.TrxDate"), startDate, endDate);
	}

	public int getNoofSalesDetails(int type, String startDate, String endDate) {
		return num("SELECT COUNT(*) FROM tblTrxHeader WHERE " + SALES + " AND" + range("TrxDate"), startDate, endDate);
	}

	public float getToalSalesValue(int type, String startDate, String endDate) {
		return (float) dbl("SELECT SUM(TotalAmount - IFNULL(TotalDiscountAmount,0)) FROM tblTrxHeader WHERE " + SALES + " AND" + range("TrxDate"), startDate, endDate);
	}

	/** Percentage of the items on sale that were sold between the dates. */
	public int getAvgSKUPercentage(int type, String startDate, String endDate) {
		return num("SELECT 100.0 * COUNT(DISTINCT TD.ItemCode) / MAX(1, (SELECT COUNT(*) FROM tblProducts)) FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH "
				+ "ON TH.TrxCode = TD.TrxCode WHERE " + SALES_TH + " AND" + range("TH.TrxDate"), startDate, endDate);
	}

	public int getAvgSKUPercentage(String fromDate) {
		return getAvgSKUPercentage(0, fromDate, "9999-12-31");
	}

	/** Sales to customers on the green (cash) list today. */
	public String getTotalGreenAmt() {
		return "" + dbl("SELECT SUM(TotalAmount) FROM tblTrxHeader WHERE " + SALES + " AND PaymentType = 1 AND TrxDate LIKE " + TODAY);
	}

	// ---- the day's summary prints ----

	/** Today's sales and returns, each with the names its summary row prints: the customer's name (siteName), the gross (OrderValue), the net (totalGrandAmount) and what the day's receipts paid on it (AmntPaid). */
	public Vector<TrxHeaderDO> getSalesSummary() {
		return list(TrxHeaderDO.class, "SELECT *, (SELECT C.SiteName FROM tblCustomer C WHERE C.Site = TH.ClientCode) AS siteName, TotalAmount AS OrderValue, "
				+ "TotalAmount - IFNULL(TotalDiscountAmount,0) + IFNULL(TotalTAXAmount,0) AS totalGrandAmount, "
				+ "IFNULL((SELECT SUM(PI.Amount) FROM tblPaymentInvoice PI WHERE PI.TrxCode = TH.TrxCode), 0) AS AmntPaid FROM tblTrxHeader TH WHERE TrxType IN (" + CustomerDetailsDA.TRX_TYPE_ORDER + ", "
				+ CustomerDetailsDA.TRX_TYPE_RETURN + ") AND TrxDate LIKE " + TODAY + " ORDER BY TrxDate");
	}

	public Vector<TrxHeaderDO> getShortAgeSummary() {
		return list(TrxHeaderDO.class, "SELECT * FROM tblTrxHeader WHERE TrxType IN (?, ?) AND TrxDate LIKE " + TODAY,
				"" + TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER(), "" + TrxHeaderDO.get_TRXTYPE_EXCESS_AUDIT_ORDER());
	}

	public double getReturns() {
		return dbl("SELECT SUM(TotalAmount) FROM tblTrxHeader WHERE TrxType = " + CustomerDetailsDA.TRX_TYPE_RETURN + " AND TrxDate LIKE " + TODAY);
	}

	/** Count and value of today's cash (GC) invoices. */
	public double[] getDetailforGC(String userCode) {
		return countAndValue(1);
	}

	/** Count and value of today's credit (TC) invoices. */
	public double[] getDetailforTC(String userCode) {
		return countAndValue(0);
	}

	private static double[] countAndValue(int paymentType) {
		Vector<String[]> vector = rows("SELECT COUNT(*), IFNULL(SUM(TotalAmount),0) FROM tblTrxHeader WHERE " + SALES + " AND PaymentType = ? AND TrxDate LIKE " + TODAY, "" + paymentType);
		return new double[]{Double.parseDouble(vector.get(0)[0]), Double.parseDouble(vector.get(0)[1])};
	}

	/** "sales,discount" of today's sales. */
	public String getTotalSaleAmount(String userCode) {
		Vector<String[]> vector = rows("SELECT IFNULL(SUM(TotalAmount),0), IFNULL(SUM(TotalDiscountAmount),0) FROM tblTrxHeader WHERE " + SALES + " AND TrxDate LIKE " + TODAY);
		return vector.isEmpty() ? "0,0" : vector.get(0)[0] + "," + vector.get(0)[1];
	}

	private static Vector<TrxDetailsDO> returnLines(String itemType) {
		return list(TrxDetailsDO.class, "SELECT TD.ItemCode AS itemCode, MAX(TD.ItemDescription) AS itemDescription, TD.UOM, SUM(TD.QuantityLevel1) AS quantityLevel1, "
				+ "SUM(TD.QuantityBU) AS quantityBU FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode WHERE TH.TrxType = "
				+ CustomerDetailsDA.TRX_TYPE_RETURN + " AND TD.ItemType = ? AND TH.TrxDate LIKE " + TODAY + " GROUP BY TD.ItemCode, TD.UOM", itemType);
	}

	/** Today's good returns ("G" lines) by item. */
	public Vector<TrxDetailsDO> getGoodReturn(HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		return returnLines("G");
	}

	/** Today's damaged returns ("D" lines) by item. */
	public Vector<TrxDetailsDO> getNonSalableItems() {
		return returnLines("D");
	}

	/** Sets the van stock to the audited quantities and logs the change against the audit's order. */
	public void updateInventory_WhileAudit(List<VanLoadDO> vecItems, String date, String trxCode, String userCode, String orgCode) {
		for (VanLoadDO vanLoadDO : vecItems) {
			exec("UPDATE tblVanStock SET SellableQuantity = ?, TotalQuantity = ? + (TotalQuantity - SellableQuantity), ModifiedDate = ? WHERE ItemCode = ?",
					(int) vanLoadDO.TotalQuantity, (int) vanLoadDO.TotalQuantity, date, vanLoadDO.ItemCode);
			exec("INSERT INTO tblRouteDailyVanStockLog (SalesOrgCode, ItemCode, UserCode, StockDate, Quantity, UOM, Status, BatchNumber) VALUES (?,?,?,?,?,?,0,?)",
					orgCode, vanLoadDO.ItemCode, userCode, date, (int) vanLoadDO.TotalQuantity, vanLoadDO.UOM, trxCode);
		}
	}

	public void updateInventory_WhileAudit_WithExcess(List<VanLoadDO> vecItems, String date, String auditNumber, String userCode, String orgCode) {
		updateInventory_WhileAudit(vecItems, date, auditNumber, userCode, orgCode);
	}
}
