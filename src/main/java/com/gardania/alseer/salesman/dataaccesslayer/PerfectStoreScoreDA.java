/*
 * Reads the monthly perfect-store score rows still to upload, and for each score, by its UID, the
 * KPI score rows that belong to it.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;

import java.util.Vector;

/** The customers' perfect-store monthly scores not sent yet, and the KPI scores they sum. */
public class PerfectStoreScoreDA extends BaseDA {

	public Vector<CustomerPerfectStoreMonthlyScoreDO> getScoresToPost() {
		// A row counts as not yet uploaded when its Status is NULL or equals the un-upload
		// constant, which is passed as text.
		return list(CustomerPerfectStoreMonthlyScoreDO.class, "SELECT * FROM tblCustomerPerfectStoreMonthlyScore WHERE Status IS NULL OR Status = ?",
				"" + AppConstants.PERFECT_STORE_UN_UPLOAD_STATUS);
	}

	public Vector<CustomerPerfectStoreMonthlyKPIScoreDO> getKPIScores(String customerPerfectStoreMonthlyScoreUID) {
		return list(CustomerPerfectStoreMonthlyKPIScoreDO.class, "SELECT * FROM tblCustomerPerfectStoreMonthlyKPIScore WHERE CustomerPerfectStoreMonthlyScoreUID = ?",
				customerPerfectStoreMonthlyScoreUID);
	}
}
