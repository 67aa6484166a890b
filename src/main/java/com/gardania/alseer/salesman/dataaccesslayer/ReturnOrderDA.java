package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.util.HashMap;
import java.util.Vector;

/** Return orders (tblTrxHeader of the return type) for the return status screens. */
public class ReturnOrderDA extends BaseDA {

	private static final String RETURNS = "SELECT * FROM tblTrxHeader WHERE TrxType = " + CustomerDetailsDA.TRX_TYPE_RETURN;

	/** The returns by their status (TrxStatus), of the customer when one is given. */
	public HashMap<Integer, Vector<TrxHeaderDO>> getOrderSummaryNew(String userCode, String site, String fromDate, String toDate) {
		HashMap<Integer, Vector<TrxHeaderDO>> hashMap = new HashMap<>();
		for (TrxHeaderDO trxHeaderDO : list(TrxHeaderDO.class, RETURNS + " AND (? = '' OR ClientCode = ?) AND (? = '' OR date(TrxDate) >= date(?)) "
				+ "AND (? = '' OR date(TrxDate) <= date(?)) ORDER BY TrxDate DESC", site, site, fromDate, fromDate, toDate, toDate)) {
			if (!hashMap.containsKey(trxHeaderDO.trxStatus))
				hashMap.put(trxHeaderDO.trxStatus, new Vector<TrxHeaderDO>());
			hashMap.get(trxHeaderDO.trxStatus).add(trxHeaderDO);
		}
		return hashMap;
	}

	/** Returns collected into the van (to unload). */
	public Vector<TrxHeaderDO> getVanReturnOrderList(String userCode) {
		return list(TrxHeaderDO.class, RETURNS + " AND TrxStatus = ? ORDER BY TrxDate DESC", "" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED());
	}
}
