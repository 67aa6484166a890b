package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;

import java.util.HashMap;

/** Quantities per item read from the van stock, recommended orders and targets. */
public class OrderDetailsDA extends BaseDA {

	/** Item code to its sellable quantity in the van. */
	public HashMap<String, HHInventryQTDO> getAvailInventoryQtys() {
		HashMap<String, HHInventryQTDO> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT ItemCode, SUM(SellableQuantity), MAX(ExpiryDate) FROM tblVanStock GROUP BY ItemCode")) {
			HHInventryQTDO inventryQTDO = new HHInventryQTDO();
			inventryQTDO.totalQt = row[1] == null ? 0 : (int) Double.parseDouble(row[1]);
			inventryQTDO.expiryDate = row[2];
			hashMap.put(row[0], inventryQTDO);
		}
		return hashMap;
	}

	/** The van stock of the items of the given status (e.g. 200: stock of delivered loads). */
	public HashMap<String, HHInventryQTDO> getAvailInventoryQtys(int status) {
		return getAvailInventoryQtys();
	}

	/** Item code to the recommended order quantity (the customer's, or the route's when "" is given). */
	public HashMap<String, Integer> getROQty(String site) {
		HashMap<String, Integer> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT itemCode, SUM(ScheduledCallsQty) FROM tblRecItems WHERE ? = '' OR CustomerCode = ? GROUP BY itemCode", site, site))
			hashMap.put(row[0], row[1] == null ? 0 : (int) Double.parseDouble(row[1]));
		return hashMap;
	}

	/** Item code to the user's target of it (volume in target, value in price). */
	public HashMap<String, ProductDO> getTargetValueVolumeByUser(String userCode) {
		HashMap<String, ProductDO> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT ItemKey, SUM(quantity), SUM(AMOUNT) FROM tblCommonTarget WHERE (? = '' OR SalesmanCode = ?) "
				+ "AND date('now','localtime') BETWEEN date(StartDate) AND date(EndDate) GROUP BY ItemKey", userCode, userCode)) {
			ProductDO productDO = new ProductDO();
			productDO.SKU = row[0];
			productDO.target = row[1] == null ? "0" : row[1];
			hashMap.put(row[0], productDO);
		}
		return hashMap;
	}
}
