package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/** Return orders (tblTrxHeader of the return type) for the return status screens. */
public class ReturnOrderDA extends BaseDA {

	private static final String RETURNS = "SELECT * FROM tblTrxHeader WHERE TrxType = " + CustomerDetailsDA.TRX_TYPE_RETURN;

	/** The returns by their status (TrxStatus), of the customer when one is given, each with its lines (which its summary shows and collects). */
	public HashMap<Integer, Vector<TrxHeaderDO>> getOrderSummaryNew(String userCode, String site, String fromDate, String toDate) {
		HashMap<Integer, Vector<TrxHeaderDO>> hashMap = new HashMap<>();
		for (TrxHeaderDO trxHeaderDO : list(TrxHeaderDO.class, RETURNS + " AND (? = '' OR ClientCode = ?) AND (? = '' OR date(TrxDate) >= date(?)) "
				+ "AND (? = '' OR date(TrxDate) <= date(?)) ORDER BY TrxDate DESC", site, site, fromDate, fromDate, toDate, toDate)) {
			lines(trxHeaderDO);
			if (!hashMap.containsKey(trxHeaderDO.trxStatus))
				hashMap.put(trxHeaderDO.trxStatus, new Vector<TrxHeaderDO>());
			hashMap.get(trxHeaderDO.trxStatus).add(trxHeaderDO);
		}
		return hashMap;
	}

	/**
	 * Returns collected into the van (to unload), with their lines and their unload's movement (tblMovementHeader.trxCode): its
	 * status ("0" before the unload), code and push state.
	 */
	public Vector<TrxHeaderDO> getVanReturnOrderList(String userCode) {
		Vector<TrxHeaderDO> vector = list(TrxHeaderDO.class, "SELECT TH.*, IFNULL(MH.MovementStatus, 0) AS movmentStatus, MH.MovementCode AS movmentCode, "
				+ "MH.SAP_MOVEMENT_CODE AS movmentSap, MH.Status AS unloadPushStatus FROM tblTrxHeader TH LEFT JOIN tblMovementHeader MH ON MH.trxCode = TH.TrxCode "
				+ "WHERE TH.TrxType = " + CustomerDetailsDA.TRX_TYPE_RETURN + " AND TH.TrxStatus = ? ORDER BY TH.TrxDate DESC", "" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED());
		for (TrxHeaderDO trxHeaderDO : vector)
			lines(trxHeaderDO);
		return vector;
	}

	private static void lines(TrxHeaderDO trxHeaderDO) {
		trxHeaderDO.arrTrxDetailsDOs = new ArrayList<>(list(TrxDetailsDO.class, "SELECT * FROM tblTrxDetail WHERE TrxCode = ? ORDER BY CAST(LineNo AS INTEGER)", trxHeaderDO.trxCode));
	}
}
