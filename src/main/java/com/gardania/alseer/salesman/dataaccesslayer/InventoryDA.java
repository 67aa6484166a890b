package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.AssetServiceDO;
import com.gardania.alseer.salesman.dataobject.CommissionKPIConfigDO;
import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.alseer.salesman.dataobject.CustomerGroupDO;
import com.gardania.alseer.salesman.dataobject.FTILevelDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.SalesmanLoadShipmentVarianceDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VanStockDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Load and unload requests (movements: tblMovementHeader with lines in tblMovementDetail), the van
 * stock they change (tblVanStock) and units of measure (tblUomFactor).
 * Movement status: 0 new, 1 sent, 99 approved, 101 approved in the ERP, 100 received (stock moved).
 */
public class InventoryDA extends BaseDA {

	static final int STATUS_RECEIVED = 100;
	/** A movement line under VanLoadDO's names. */
	private static final String LINE = "SELECT MD.ItemCode, MD.ItemDescription AS Description, MD.ItemAltDescription AS arabicDescription, MD.UOM, "
			+ "MD.QuantityLevel1, MD.QuantityLevel1 AS quantity, MD.QuantityBU, MD.ShippedQuantity, MD.CancelledQuantity, MD.InProcessQuantity, "
			+ "MD.ExpiryDate, MD.BatchCode, MD.Remarks, MD.ReturnType AS returnType, MD.PriceLevel1 AS eaPrice, MD.MovementCode AS trxCode, "
			+ "MD.OriginalQuantityLevel1, MD.WHApprovedQty, IFNULL(NULLIF(MD.WHApprovedQty,0), MD.QuantityLevel1) AS LogisticQuantityLevel1, P.CategoryLevel0 AS CategoryId, P.Brand AS BrandId, IFNULL(VS.SellableQuantity,0) AS inventoryQty "
			+ "FROM tblMovementDetail MD LEFT JOIN tblProducts P ON P.ItemCode = MD.ItemCode LEFT JOIN tblVanStock VS ON VS.ItemCode = MD.ItemCode "
			+ "WHERE MD.MovementCode = ? ORDER BY CAST(MD.LineNo AS INTEGER)";

	/** Writes the movement and replaces its lines, in the given open database. */
	static void saveMovement(SQLiteDatabase db, LoadRequestDO loadRequestDO) {
		db.insertWithOnConflict("tblMovementHeader", null, values(db, "tblMovementHeader", loadRequestDO), SQLiteDatabase.CONFLICT_REPLACE);
		db.delete("tblMovementDetail", "MovementCode = ?", new String[]{loadRequestDO.MovementCode});
		int lineNo = 1;
		for (LoadRequestDetailDO detailDO : loadRequestDO.vecItems) {
			detailDO.MovementCode = loadRequestDO.MovementCode;
			detailDO.LineNo = "" + lineNo++;
			db.insert("tblMovementDetail", null, values(db, "tblMovementDetail", detailDO));
		}
	}

	private static boolean saveMovements(List<LoadRequestDO> movements) {
		return inTransaction(db -> {
			for (LoadRequestDO loadRequestDO : movements)
				saveMovement(db, loadRequestDO);
		});
	}

	private static boolean saveMovement(LoadRequestDO loadRequestDO, int movementType) {
		loadRequestDO.MovementType = "" + movementType;
		ArrayList<LoadRequestDO> movements = new ArrayList<>();
		movements.add(loadRequestDO);
		return saveMovements(movements);
	}

	public boolean insertLoadRequest(LoadRequestDO loadRequestDO, int movementType) {
		return saveMovement(loadRequestDO, movementType);
	}

	public boolean insertLoad(LoadRequestDO loadRequestDO, String movementType) {
		return saveMovement(loadRequestDO, Integer.parseInt(movementType));
	}

	public boolean insertReturnUnLoadRequest(LoadRequestDO loadRequestDO, int movementType) {
		return saveMovement(loadRequestDO, movementType);
	}

	/** The auditor's movement, in the auditor's open database. */
	public void insertAuditLoadRequest(LoadRequestDO loadRequestDO, int movementType, SQLiteDatabase db) {
		loadRequestDO.MovementType = "" + movementType;
		saveMovement(db, loadRequestDO);
	}

	/** Takes the status the server gives each movement (matched by the app's id or its code); the screens read it as PushStatus too. */
	public void updateMovementsFromServer(Vector<LoadRequestDO> vecMovements) {
		for (LoadRequestDO loadRequestDO : vecMovements) {
			boolean wasReceived = exists("SELECT 1 FROM tblMovementHeader WHERE MovementCode = ? AND MovementStatus = " + STATUS_RECEIVED, loadRequestDO.MovementCode);
			exec("UPDATE tblMovementHeader SET MovementStatus = ?, PushStatus = ?, ModifiedDate = ?, SAP_MOVEMENT_CODE = ? WHERE AppMovementId = ? OR MovementCode = ?",
					loadRequestDO.MovementStatus, loadRequestDO.MovementStatus, loadRequestDO.ModifiedDate, loadRequestDO.SAP_MOVEMENT_CODE, loadRequestDO.AppMovementId,
					loadRequestDO.MovementCode);
			if (!wasReceived && ("" + STATUS_RECEIVED).equals(loadRequestDO.MovementStatus))
				moveStock(loadRequestDO.MovementCode);
		}
	}

	private static ArrayList<LoadRequestDO> movements(String where, String... args) {
		return new ArrayList<>(list(LoadRequestDO.class, "SELECT * FROM tblMovementHeader " + where + " ORDER BY MovementDate DESC", args));
	}

	/** The movements of the type, newest first. */
	public ArrayList<LoadRequestDO> getAllRequestByType(String movementType) {
		return movements("WHERE MovementType = ?", movementType);
	}

	/** The user's movements of the type, by status. */
	public HashMap<Integer, ArrayList<LoadRequestDO>> getAllRequestByType(String movementType, String userCode, String vehicleCode) {
		return byStatus(movements("WHERE MovementType = ? AND (? = '' OR UserCode = ?)", movementType, userCode, userCode));
	}

	private static HashMap<Integer, ArrayList<LoadRequestDO>> byStatus(ArrayList<LoadRequestDO> movements) {
		return byTab(movements, -1, -1, -1);
	}

	/**
	 * The movements under the position of the page that lists them (LoadRequestActivityTemp's pager): pending, approved (3, 4, 99, 101)
	 * and shipped (received, 100); -1 keeps them under their own status.
	 */
	private static HashMap<Integer, ArrayList<LoadRequestDO>> byTab(ArrayList<LoadRequestDO> movements, int pending, int approved, int shipped) {
		HashMap<Integer, ArrayList<LoadRequestDO>> hashMap = new HashMap<>();
		for (LoadRequestDO loadRequestDO : movements) {
			int status = loadRequestDO.MovementStatus == null || loadRequestDO.MovementStatus.length() == 0 ? 0
					: (int) Double.parseDouble(loadRequestDO.MovementStatus);
			int tab = status == STATUS_RECEIVED ? shipped : status == 3 || status == 4 || status == 99 || status == 101 ? approved : pending;
			if (tab >= 0)
				status = tab;
			if (!hashMap.containsKey(status))
				hashMap.put(status, new ArrayList<LoadRequestDO>());
			hashMap.get(status).add(loadRequestDO);
		}
		return hashMap;
	}

	/** Today's movements of the type by status (only approved ones when isOrderSubmission). */
	public HashMap<Integer, ArrayList<LoadRequestDO>> getAllRequestByTypeDaily(String movementType, boolean isOrderSubmission) {
		return byTab(movements("WHERE MovementType = ? AND MovementDate LIKE " + OrderDA.TODAY + (isOrderSubmission ? " AND MovementStatus >= 99" : ""), movementType), 1, 0, 2);
	}

	public HashMap<Integer, ArrayList<LoadRequestDO>> getAllRequestByTypeDailyNew(String movementType, boolean isOrderSubmission, String fromDate,
																				 String toDate, boolean isNormal, boolean isRecommended) {
		ArrayList<LoadRequestDO> movements = movements("WHERE MovementType = ? AND date(MovementDate) BETWEEN date(?) AND date(?)"
				+ (isOrderSubmission ? " AND MovementStatus >= 99" : ""), movementType, fromDate, toDate);
		return isOrderSubmission ? byTab(movements, 1, 0, 0) : byTab(movements, 0, 1, 2);
	}

	/** The endorsement's movements: one page, or gate pass (approved) and pick list for the order submission. */
	public HashMap<Integer, ArrayList<LoadRequestDO>> getAllRequestByTypeDailyEndorsement(String movementType, boolean isOrderSubmission,
																						  String fromDate, String tripDate) {
		ArrayList<LoadRequestDO> movements = movements("WHERE MovementType = ? AND (? = '' OR date(MovementDate) BETWEEN date(?) AND date(?))"
				+ (isOrderSubmission ? " AND MovementStatus >= 99" : ""), movementType, fromDate, fromDate, tripDate);
		return isOrderSubmission ? byTab(movements, 1, 0, 0) : byTab(movements, 0, 0, 0);
	}

	/** Whether a movement of the type was made for the trip date. */
	public boolean getAllRequestByTypeDailyEndorsementCount(String movementType, String tripDate) {
		return exists("SELECT 1 FROM tblMovementHeader WHERE MovementType = ? AND date(MovementDate) = date(?)", movementType, tripDate);
	}

	public boolean isUnloadRequestDoneFortheDay(String movementType, String tripDate) {
		return getAllRequestByTypeDailyEndorsementCount(movementType, tripDate);
	}

	/** The movements not yet sent, with their lines. */
	public ArrayList<LoadRequestDO> getAllLoadRequestToPost() {
		ArrayList<LoadRequestDO> movements = movements("WHERE IFNULL(PushStatus,0) IN (0, '')");
		for (LoadRequestDO loadRequestDO : movements)
			loadRequestDO.vecItems = new ArrayList<>(list(LoadRequestDetailDO.class, "SELECT * FROM tblMovementDetail WHERE MovementCode = ?", loadRequestDO.MovementCode));
		return movements;
	}

	/** Unloads of the trip received by the warehouse, with their lines, to take out of the van. */
	public ArrayList<LoadRequestDO> getUnloadRequestToUpdateStock(String tripDate) {
		ArrayList<LoadRequestDO> movements = movements("WHERE MovementType = ? AND MovementStatus = " + STATUS_RECEIVED + " AND date(MovementDate) >= date(?)",
				"" + AppConstants.UNLOAD_STOCK, tripDate);
		for (LoadRequestDO loadRequestDO : movements)
			loadRequestDO.vecItems = new ArrayList<>(list(LoadRequestDetailDO.class, "SELECT * FROM tblMovementDetail WHERE MovementCode = ?", loadRequestDO.MovementCode));
		return movements;
	}

	/** The movement's stored header; an empty one (no status yet) while it is not stored, as its callers read its fields. */
	public LoadRequestDO getPendingStatus(String movementCode) {
		LoadRequestDO loadRequestDO = one(LoadRequestDO.class, "SELECT * FROM tblMovementHeader WHERE MovementCode = ?", movementCode);
		return loadRequestDO == null ? new LoadRequestDO() : loadRequestDO;
	}

	public int getPendingStatusVTOV(String movementCode) {
		return num("SELECT MovementStatus FROM tblMovementHeader WHERE MovementCode = ?", movementCode);
	}

	public ArrayList<VanLoadDO> getAllItemToVerifyByLoadId(String movementCode) {
		return new ArrayList<>(list(VanLoadDO.class, LINE, movementCode));
	}

	public ArrayList<VanLoadDO> getAllItemToVerifyByLoadId(String movementCode, HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		return getAllItemToVerifyByLoadId(movementCode);
	}

	public ArrayList<VanLoadDO> getAllItemToVerifyByLoadId7Days(String movementCode, HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		return getAllItemToVerifyByLoadId(movementCode);
	}

	public ArrayList<VanLoadDO> getAllItemToVerifyByLoadIdForOrderSubmission(String movementCode, HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		return getAllItemToVerifyByLoadId(movementCode);
	}

	/** The lines to print, each with the quantity it moves (shipped, else requested) as its SellableQuantity, which the print reads. */
	public ArrayList<VanLoadDO> getAllItemToVerifyByLoadIdPrint(String movementCode, HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		return new ArrayList<>(list(VanLoadDO.class, LINE.replace("SELECT ", "SELECT IFNULL(NULLIF(MD.ShippedQuantity,0), MD.QuantityLevel1) AS SellableQuantity, "),
				movementCode));
	}

	/** The lines of the van-to-van movement. */
	public ArrayList<VanLoadDO> getAllItemToVerifyByLoadId(LoadRequestDO loadRequestDO) {
		return getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
	}

	/** The lines of all loads of the trip, summed per item. */
	public ArrayList<VanLoadDO> getConsolidatedItemToVerifyByLoadId(String movementCode, HashMap<String, UOMConversionFactorDO> hmUomFactor,
																	String date, String tripDate) {
		return new ArrayList<>(consolidated(tripDate));
	}

	private static Vector<VanLoadDO> consolidated(String tripDate) {
		return list(VanLoadDO.class, "SELECT MD.ItemCode, MAX(MD.ItemDescription) AS Description, MD.UOM, SUM(MD.QuantityLevel1) AS QuantityLevel1, "
				+ "SUM(MD.QuantityLevel1 * IFNULL(MD.PriceLevel1,0)) AS invoiceAmount FROM tblMovementDetail MD INNER JOIN tblMovementHeader MH "
				+ "ON MH.MovementCode = MD.MovementCode WHERE MH.MovementType = " + AppConstants.LOAD_STOCK + " AND date(MH.MovementDate) >= date(?) "
				+ "GROUP BY MD.ItemCode, MD.UOM", tripDate);
	}

	public Vector<VanLoadDO> getConsolidatedLoadItemsValueForLongRoute(String tripDate) {
		return consolidated(tripDate);
	}

	/** Whether every load of today was collected (received). */
	public boolean getGatepassCollectedForToday(String date) {
		return !exists("SELECT 1 FROM tblMovementHeader WHERE MovementType = " + AppConstants.LOAD_STOCK + " AND MovementDate LIKE ? "
				+ "AND MovementStatus != " + STATUS_RECEIVED, day(date) + "%");
	}

	/** An audit may be done once the van has stock and no load waits to be received. */
	public boolean getAllowAuditStatus(String date) {
		return exists("SELECT 1 FROM tblVanStock WHERE TotalQuantity > 0")
				&& !exists("SELECT 1 FROM tblMovementHeader WHERE MovementStatus IN (99, 101) AND MovementType = " + AppConstants.LOAD_STOCK);
	}

	/** Value of the van's sellable stock at the items' unit prices. */
	public double getInventoryValue() {
		return dbl("SELECT SUM(VS.SellableQuantity * IFNULL(P.DefaultSalesPrice,0)) FROM tblVanStock VS LEFT JOIN tblProducts P ON P.ItemCode = VS.ItemCode");
	}

	/** The next free movement number. */
	public String getMovementId() {
		return new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.MOVEMENT);
	}

	public String getNormalMovementId() {
		return getMovementId();
	}

	private static HashMap<String, UOMConversionFactorDO> uoms(String where) {
		HashMap<String, UOMConversionFactorDO> hashMap = new HashMap<>();
		for (UOMConversionFactorDO factorDO : list(UOMConversionFactorDO.class, "SELECT ItemCode, UOM, EACONVERSION AS eaConversion, "
				+ "EACONVERSION AS factor, EACONVERSION AS Conversion FROM tblUomFactor " + where))
			hashMap.put(factorDO.ItemCode + factorDO.UOM, factorDO);
		return hashMap;
	}

	/** Item code + unit to its factor to the item's base unit. */
	public HashMap<String, UOMConversionFactorDO> getUomDetails() {
		return uoms("");
	}

	/** The factors of the parent (case) units only. */
	public HashMap<String, UOMConversionFactorDO> getUomDetailsParent() {
		return uoms("WHERE CAST(EACONVERSION AS REAL) > 1");
	}

	/** [0] the factors, [1] item code to its highest unit. */
	public Object[] getUomDetailsForEmenrgency() {
		HashMap<String, String> hmHighest = map("SELECT ItemCode, UOM FROM tblUomFactor U WHERE CAST(EACONVERSION AS REAL) = "
				+ "(SELECT MAX(CAST(EACONVERSION AS REAL)) FROM tblUomFactor WHERE ItemCode = U.ItemCode)");
		return new Object[]{getUomDetails(), hmHighest};
	}

	/** [0] item code to the shipment variance of the movement, [1] whether all of it was approved. */
	public Object[] getVarianceDetailsOnMovemetCode(String movementCode) {
		HashMap<String, SalesmanLoadShipmentVarianceDO> hashMap = new HashMap<>();
		boolean isApproved = true;
		for (SalesmanLoadShipmentVarianceDO varianceDO : list(SalesmanLoadShipmentVarianceDO.class,
				"SELECT * FROM tblSalesmanLoadShipmentVariance WHERE MovementCode = ?", movementCode)) {
			hashMap.put(varianceDO.ItemCode, varianceDO);
			isApproved &= "1".equals("" + varianceDO.ApprovalStatus);
		}
		return new Object[]{hashMap, !hashMap.isEmpty() && isApproved};
	}

	public void insertSalesmanLoadShipmentVarianceDO(ArrayList<SalesmanLoadShipmentVarianceDO> arrVariances) {
		insertAll("tblSalesmanLoadShipmentVariance", arrVariances);
	}

	private static void setStatus(String movementCode, int status) {
		exec("UPDATE tblMovementHeader SET MovementStatus = ?, ModifiedDate = datetime('now','localtime') WHERE MovementCode = ?", status, movementCode);
	}

	/**
	 * Moves the movement's quantities into (load, van to van received) or out of (unload) the van: a van to van movement moves
	 * the received quantity as recorded, a load or unload its shipped quantity or, where none is recorded, the requested one.
	 */
	private static void moveStock(String movementCode) {
		LoadRequestDO loadRequestDO = one(LoadRequestDO.class, "SELECT * FROM tblMovementHeader WHERE MovementCode = ?", movementCode);
		if (loadRequestDO == null)
			return;
		boolean isVanToVan = "3".equals(loadRequestDO.MovementType);
		String sign = isVanToVan || ("" + AppConstants.LOAD_STOCK).equals(loadRequestDO.MovementType) ? "+" : "-";
		String quantity = isVanToVan ? "MD.ShippedQuantity" : "IFNULL(NULLIF(MD.ShippedQuantity,0), MD.QuantityLevel1)";
		exec("INSERT INTO tblVanStock (ItemCode, SellableQuantity, TotalQuantity, StockDate, UOM) SELECT MD.ItemCode, 0, 0, date('now','localtime'), MD.UOM "
				+ "FROM tblMovementDetail MD WHERE MD.MovementCode = ? AND MD.ItemCode NOT IN (SELECT ItemCode FROM tblVanStock)", movementCode);
		exec("UPDATE tblVanStock SET SellableQuantity = SellableQuantity " + sign + " (SELECT SUM(" + quantity + ") "
				+ "FROM tblMovementDetail MD WHERE MD.MovementCode = ? AND MD.ItemCode = tblVanStock.ItemCode), TotalQuantity = TotalQuantity " + sign
				+ " (SELECT SUM(" + quantity + ") FROM tblMovementDetail MD WHERE MD.MovementCode = ? "
				+ "AND MD.ItemCode = tblVanStock.ItemCode) WHERE ItemCode IN (SELECT ItemCode FROM tblMovementDetail WHERE MovementCode = ?)",
				movementCode, movementCode, movementCode);
	}

	/** Sets the movement's status; once received (100) its stock is moved. */
	public void updateMovemetStatuStatus(String movementCode, int status, VerifyRequestDO verifyRequestDO, boolean isUnload) {
		setStatus(movementCode, status);
		if (verifyRequestDO != null)
			exec("UPDATE tblMovementHeader SET SalesmanSignature = ?, WHManagerSignature = ? WHERE MovementCode = ?",
					verifyRequestDO.salesmanSignature, verifyRequestDO.logisticSignature, movementCode);
		if (status == STATUS_RECEIVED)
			moveStock(movementCode);
	}

	/** Van-to-van: sets the status with the received quantities (ShippedQuantity) of the lines. */
	public void updateMovemetStatuStatus(String movementCode, int status, List<VanLoadDO> vecItems, String movementStatus) {
		for (VanLoadDO vanLoadDO : vecItems)
			exec("UPDATE tblMovementDetail SET ShippedQuantity = ? WHERE MovementCode = ? AND ItemCode = ?", vanLoadDO.ShippedQuantity, movementCode, vanLoadDO.ItemCode);
		updateMovemetStatuStatus(movementCode, status, (VerifyRequestDO) null, false);
	}

	public void updateSignatureMovemetStatuStatus(String movementCode, int status, VerifyRequestDO verifyRequestDO, boolean isUnload) {
		updateMovemetStatuStatus(movementCode, status, verifyRequestDO, isUnload);
	}

	public void updateReturnMovementStatus(String movementCode, String driverSignature, String salesmanSignature, String salesmanSignatureName,
										   String logisticSignatureName) {
		exec("UPDATE tblMovementHeader SET Signature = ?, SalesmanSignature = ?, SalesmanSignatureName = ?, WHManagerSignatureName = ? WHERE MovementCode = ?",
				driverSignature, salesmanSignature, salesmanSignatureName, logisticSignatureName, movementCode);
		updateMovemetStatuStatus(movementCode, STATUS_RECEIVED, null, true);
	}

	/** Approves the movement with the approved quantities of its lines. */
	public boolean updateMovementApprovedNew(String movementCode, int status, List<VanLoadDO> vecItems) {
		for (VanLoadDO vanLoadDO : vecItems)
			exec("UPDATE tblMovementDetail SET WHApprovedQty = ?, QuantityLevel1 = ? WHERE MovementCode = ? AND ItemCode = ?",
					vanLoadDO.QuantityLevel1, vanLoadDO.QuantityLevel1, movementCode, vanLoadDO.ItemCode);
		setStatus(movementCode, status);
		return true;
	}

	public boolean updateMovementApprovedERP(String movementCode, int status, List<VanLoadDO> vecItems, HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		return updateMovementApprovedNew(movementCode, status, vecItems);
	}

	/** Marks the movement sent (Status "N" is a request not yet pushed). */
	public void updateMovementStatus(String movementCode) {
		exec("UPDATE tblMovementHeader SET PushStatus = 1, Status = 1 WHERE MovementCode = ?", movementCode);
	}

	/** Stock of other vans (van-to-van transfers). */
	public void insertVanLoadOthers(Vector<VanStockDO> vecVanStock) {
		exec("DELETE FROM tblVanStockOthers");
		insertAll("tblVanStockOthers", vecVanStock);
	}

	public void insertAssetLogSync(Vector<AssetLogDO> vecAssetLogs) {
		insertAll("tblAssetLog", vecAssetLogs);
	}

	public void insertAssetServiceRequestSync(Vector<AssetServiceDO> vecAssetServices) {
		insertAll("tblAssetServiceRequest", vecAssetServices);
	}

	public void insertCustomerChains(Vector<CustomerGroupDO> vecChains) {
		insertAll("tblCustomerGroup", vecChains);
	}

	public void insertFTI_Level4(Vector<FTILevelDO> vecLevels) {
		insertAll("tblFTILevel4", vecLevels);
	}

	public void insertFTI_Level5(Vector<FTILevelDO> vecLevels) {
		insertAll("tblFTILevel5", vecLevels);
	}

	public void insertFTI_Level6(Vector<FTILevelDO> vecLevels) {
		insertAll("tblFTILevel6", vecLevels);
	}

	public void insertRouteIncentiveDetails(Vector<CommissionRoutePayoutDO> vecIncentives) {
		insertAll("tblRouteIncentive", vecIncentives);
	}

	public void insertUpdateCommssionDetails(Vector<CommissionRoutePayoutDO> vecCommissions) {
		insertAll("tblCommissionRoutePayout", vecCommissions);
	}

	public void insertUpdateCommssionKPIConfigDetails(Vector<CommissionKPIConfigDO> vecConfigs) {
		insertAll("tblCommissionKPIConfig", vecConfigs);
	}
}
