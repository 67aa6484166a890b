package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;

import java.util.Vector;

/** The warehouses the salesman loads from (tblWareHouse) and the load variances raised against them. */
public class WareHouseDA extends BaseDA {

	public Vector<WareHouseDetailDO> getAllWareHouseforthisSalesPerson(String salesOrgCode) {
		return list(WareHouseDetailDO.class, "SELECT Code AS WareHouseCode, Code, Name AS WareHouseName, SalesOrgCode, Sequence AS sequence "
				+ "FROM tblWareHouse WHERE ? = '' OR SalesOrgCode = ? ORDER BY Sequence", salesOrgCode, salesOrgCode);
	}

	/** The route's warehouse (WHCode of tblRoute). */
	public String getWarehouseCodeFromRoute(String routeCode, String userCode) {
		return str("SELECT WHCode FROM tblRoute WHERE Code = ? OR SalesmanCode = ? ORDER BY Code = ? DESC LIMIT 1", routeCode, userCode, routeCode);
	}

	/** Whether a variance was raised on the movement. */
	public boolean getVarianceCount(String movementCode) {
		return exists("SELECT 1 FROM tblSalesmanLoadShipmentVariance WHERE MovementCode = ?", movementCode);
	}

	/** Whether the movement's variance was rejected. */
	public boolean getVarianceCountRejectedStatus(String movementCode) {
		return exists("SELECT 1 FROM tblSalesmanLoadShipmentVariance WHERE MovementCode = ? AND ApprovalStatus = 2", movementCode);
	}
}
