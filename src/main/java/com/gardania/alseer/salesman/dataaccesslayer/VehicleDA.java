package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.VehicleMaintenanceDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/** The vehicles (tblVehicle), what is in the van (tblVanStock) and the daily van loads (tblRouteDailyVanStockLog). */
public class VehicleDA extends BaseDA {

	/** A van stock row under VanLoadDO's names. */
	private static final String VAN_STOCK = "SELECT VS.ItemCode, P.Description, P.AltDescription AS arabicDescription, IFNULL(VS.UOM, P.UOM) AS UOM, "
			+ "VS.SellableQuantity, VS.SellableQuantity AS inventoryQty, VS.SellableQuantity AS salableQty, VS.TotalQuantity, "
			+ "VS.TotalQuantity - VS.SellableQuantity AS nonSalableQty, VS.TotalQuantity - VS.SellableQuantity AS NonSellableQuantity, "
			+ "VS.ExpiryDate, VS.BatchNumber AS BatchCode, P.CategoryLevel0 AS CategoryId, P.Brand AS BrandId, P.DefaultSalesPrice AS eaPrice "
			+ "FROM tblVanStock VS LEFT JOIN tblProducts P ON P.ItemCode = VS.ItemCode ";

	public ArrayList<VanLoadDO> getAllItemToVerifyByMovementID(String movementCode) {
		return new InventoryDA().getAllItemToVerifyByLoadId(movementCode);
	}

	public ArrayList<VanLoadDO> getAllItemToVerifyByMovementID(String movementCode, int movementType, int movementStatus) {
		return getAllItemToVerifyByMovementID(movementCode);
	}

	/** The van's non-sellable (damaged) stock. */
	public ArrayList<VanLoadDO> getAllItemToVerifyNonSellable() {
		return new ArrayList<>(list(VanLoadDO.class, VAN_STOCK + "WHERE VS.TotalQuantity - VS.SellableQuantity > 0 ORDER BY P.Description"));
	}

	/** The van's stock (items with a quantity). */
	public ArrayList<VanLoadDO> getViewItemsInVehiclenew() {
		return new ArrayList<>(getViewItemsInVehicle_stockReport());
	}

	public Vector<VanLoadDO> getViewItemsInVehicle_stockReport() {
		return list(VanLoadDO.class, VAN_STOCK + "WHERE VS.TotalQuantity > 0 ORDER BY P.Description");
	}

	/** The van's stock; fills the map with each item's units. */
	public Vector<VanLoadDO> getViewItemsInVehicle(LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemUoms) {
		Vector<VanLoadDO> vector = getViewItemsInVehicle_stockReport();
		for (UOMConversionFactorDO factorDO : list(UOMConversionFactorDO.class, "SELECT ItemCode, UOM, EACONVERSION AS eaConversion, EACONVERSION AS factor FROM tblUomFactor")) {
			if (!hmItemUoms.containsKey(factorDO.ItemCode))
				hmItemUoms.put(factorDO.ItemCode, new ArrayList<UOMConversionFactorDO>());
			hmItemUoms.get(factorDO.ItemCode).add(factorDO);
		}
		return vector;
	}

	/** Item code + unit to its factor to the base unit. */
	public HashMap<String, Float> getUomDetails() {
		HashMap<String, Float> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT ItemCode || UOM, EACONVERSION FROM tblUomFactor"))
			hashMap.put(row[0], row[1] == null ? 1f : Float.parseFloat(row[1]));
		return hashMap;
	}

	/** Today's loads of the route (the daily van load log). */
	public ArrayList<RouteDailyLoadDO> getAllItemsInVehicle() {
		return new ArrayList<>(list(RouteDailyLoadDO.class, "SELECT L.*, P.Description, P.Description2 FROM tblRouteDailyVanStockLog L "
				+ "LEFT JOIN tblProducts P ON P.ItemCode = L.ItemCode WHERE L.StockDate LIKE " + OrderDA.TODAY + " ORDER BY P.Description"));
	}

	public ArrayList<VanLoadDO> getAllItemsInVehicleNEW() {
		return new ArrayList<>(list(VanLoadDO.class, "SELECT L.ItemCode, P.Description, L.UOM, L.Quantity AS QuantityLevel1, L.Quantity AS quantity, L.Quantity AS SellableQuantity, L.ExpiryDate, "
				+ "L.BatchNumber AS BatchCode FROM tblRouteDailyVanStockLog L LEFT JOIN tblProducts P ON P.ItemCode = L.ItemCode WHERE L.StockDate LIKE "
				+ OrderDA.TODAY + " ORDER BY P.Description"));
	}

	/** Lines of the movements of the type waiting to be collected, with the van's quantity of each. */
	public ArrayList<VanLoadDO> getCollectingItems1(int movementType, HashMap<String, HHInventryQTDO> hmInventory, List<String> arrClicked) {
		ArrayList<VanLoadDO> arrItems = new ArrayList<>(list(VanLoadDO.class, "SELECT MD.ItemCode, MAX(MD.ItemDescription) AS Description, MD.UOM, "
				+ "SUM(MD.QuantityLevel1) AS QuantityLevel1, SUM(MD.ShippedQuantity) AS ShippedQuantity FROM tblMovementDetail MD INNER JOIN tblMovementHeader MH "
				+ "ON MH.MovementCode = MD.MovementCode WHERE MH.MovementType = ? AND MH.MovementStatus IN (99, 101) GROUP BY MD.ItemCode, MD.UOM", "" + movementType));
		for (VanLoadDO vanLoadDO : arrItems)
			if (hmInventory != null && hmInventory.containsKey(vanLoadDO.ItemCode))
				vanLoadDO.inventoryQty = hmInventory.get(vanLoadDO.ItemCode).totalQt;
		return arrItems;
	}

	/**
	 * The movement's lines: [0] shipped, [1] not shipped, [2] number of items (Double), [3] total
	 * quantity (Double), [4] total value (Double), [5] MSL items missing (Integer).
	 */
	public Object[] getCollectingItemsNew(String movementCode, int movementType, HashMap<String, HHInventryQTDO> hmInventory, List<String> arrClicked,
										  HashMap<String, UOMConversionFactorDO> hmUomFactor, HashMap<String, Boolean> hmMSLItems) {
		ArrayList<VanLoadDO> arrShipped = new ArrayList<>(), arrUnshipped = new ArrayList<>();
		double quantity = 0, value = 0;
		HashMap<String, Boolean> hmMissed = hmMSLItems == null ? new HashMap<String, Boolean>() : new HashMap<>(hmMSLItems);
		for (VanLoadDO vanLoadDO : new InventoryDA().getAllItemToVerifyByLoadId(movementCode)) {
			(vanLoadDO.ShippedQuantity > 0 || vanLoadDO.QuantityLevel1 > 0 ? arrShipped : arrUnshipped).add(vanLoadDO);
			quantity += vanLoadDO.QuantityLevel1;
			value += vanLoadDO.QuantityLevel1 * vanLoadDO.eaPrice;
			hmMissed.remove(vanLoadDO.ItemCode);
		}
		return new Object[]{arrShipped, arrUnshipped, (double) arrShipped.size(), quantity, value, hmMissed.size()};
	}

	/** The audit's unload lines. */
	public ArrayList<VanLoadDO> getCollectingItemsAudit(String movementCode) {
		return new InventoryDA().getAllItemToVerifyByLoadId(movementCode);
	}

	/** Item code to the days since it was last loaded into the van. */
	public HashMap<String, Integer> getItemTrxDate() {
		return days("SELECT ItemCode, CAST(julianday('now','localtime') - julianday(MAX(StockDate)) AS INTEGER) FROM tblVanStock GROUP BY ItemCode");
	}

	/** The same for another user's van. */
	public HashMap<String, Integer> getItemTrxDateWH(String userCode, String vehicleCode, String whCode) {
		return days("SELECT ItemCode, CAST(julianday('now','localtime') - julianday(MAX(StockDate)) AS INTEGER) FROM tblRouteDailyVanStockLog "
				+ "WHERE UserCode = ? AND (? = '' OR VehicleCode = ?) GROUP BY ItemCode", userCode, vehicleCode, vehicleCode);
	}

	private static HashMap<String, Integer> days(String query, String... args) {
		HashMap<String, Integer> hashMap = new HashMap<>();
		for (String[] row : rows(query, args))
			hashMap.put(row[0], row[1] == null ? 0 : Integer.parseInt(row[1]));
		return hashMap;
	}

	/** Item code to the van's sellable quantity. */
	public HashMap<String, Integer> getVanQty(HashMap<String, Float> hmUomFactors) {
		return days("SELECT ItemCode, CAST(SUM(SellableQuantity) AS INTEGER) FROM tblVanStock GROUP BY ItemCode");
	}

	public LoadRequestDO getLoadRequestDOByMovementID(String movementCode) {
		return new InventoryDA().getPendingStatus(movementCode);
	}

	/** Offers on items (from the instant promotions) for the order's offer list. */
	public ArrayList<OfferDO> getOfferItems() {
		return new ArrayList<>(list(OfferDO.class, "SELECT * FROM tblPromotionOfferItem"));
	}

	/** The vehicles of the driver (all when none is assigned to him). */
	/** Stores the vans of the master data (a van already stored is replaced). */
	public boolean insertVehicles(Vector<VehicleDO> vecVehicles) {
		return insertAll("tblVehicle", vecVehicles);
	}

	public Vector<VehicleDO> getTruckListByDelievryAgentId(String empNo, String date) {
		Vector<VehicleDO> vector = list(VehicleDO.class, "SELECT * FROM tblVehicle WHERE EMPNO = ?", empNo);
		return vector.isEmpty() ? list(VehicleDO.class, "SELECT * FROM tblVehicle") : vector;
	}

	public String getVechicleNO(String empNo) {
		return str("SELECT VEHICLE_NO FROM tblVehicle WHERE EMPNO = ?", empNo);
	}

	/** A car wash or fuel entry (tblVehicleMaintenance), sent with the next upload. */
	public boolean insertVehicleMaintenance(VehicleMaintenanceDO vehicleMaintenanceDO) {
		return insert("tblVehicleMaintenance", vehicleMaintenanceDO);
	}

	public Vector<VehicleMaintenanceDO> getVehicleMaintenanceToPost() {
		return list(VehicleMaintenanceDO.class, "SELECT * FROM tblVehicleMaintenance WHERE IFNULL(PushStatus,0) = 0");
	}

	public void updateVehicleMaintenancePushStatus(VehicleMaintenanceDO vehicleMaintenanceDO) {
		exec("UPDATE tblVehicleMaintenance SET PushStatus = 1 WHERE UserCode = ? AND VisitDate = ?", vehicleMaintenanceDO.UserCode, vehicleMaintenanceDO.VisitDate);
	}
}
