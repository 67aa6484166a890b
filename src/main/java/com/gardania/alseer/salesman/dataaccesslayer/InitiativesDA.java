/*
 * Reads the trade initiatives running today for a customer and stores the downloaded initiative
 * tables. Every query is built on FOR_CUSTOMER, whose three placeholders keys fills with the
 * customer's channel, group and site codes, in that order. hasPendingInitiative adds a trade-plan
 * check on top of the same filter.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.InitiativeDO;
import com.gardania.alseer.salesman.dataobject.InitiativeProductDO;
import com.gardania.alseer.salesman.dataobject.InitiativeTradePlanDO;
import com.gardania.alseer.salesman.dataobject.InitiativeTradePlanImagesDO;
import com.gardania.alseer.salesman.dataobject.InitiativeTypeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;

import java.util.Vector;

/** Trade initiatives (tblInitiative) running for customers of a channel or group (tblInitiativeType), with their trade plans. */
public class InitiativesDA extends BaseDA {

	/**
	 * An initiative with no type rows applies to every customer. One with type rows applies only
	 * when some row's GroupCode equals the channel, group or site code. Dates compare by day, so
	 * the start and end days both count as running.
	 */
	private static final String FOR_CUSTOMER = "FROM tblInitiative I WHERE date('now','localtime') BETWEEN date(I.StartDate) AND date(I.EndDate) "
			+ "AND (NOT EXISTS (SELECT 1 FROM tblInitiativeType T WHERE T.InitiativeId = I.InitiativeId) OR EXISTS (SELECT 1 FROM tblInitiativeType T "
			+ "WHERE T.InitiativeId = I.InitiativeId AND T.GroupCode IN (?, ?, ?)))";

	private static String[] keys(JourneyPlanDO customer) {
		return args(customer.channelCode, customer.customerGroupCode, customer.site);
	}

	public Vector<InitiativeDO> getAllInitiatives(JourneyPlanDO customer, String userCode) {
		return list(InitiativeDO.class, "SELECT I.* " + FOR_CUSTOMER + " ORDER BY I.StartDate", keys(customer));
	}

	public Vector<String> getAllInitiativesIdsForCustomer(JourneyPlanDO customer, String userCode) {
		return strings("SELECT I.InitiativeId " + FOR_CUSTOMER, keys(customer));
	}

	/** Whether a running initiative of the customer has no trade plan carried out at it yet. */
	public boolean hasPendingInitiative(JourneyPlanDO customer, String userCode) {
		String[] keys = keys(customer);
		// FOR_CUSTOMER's three placeholders come first, so the keys are spread before the site,
		// which fills P.OutletId. A trade plan counts as carried out only when its ImplementedOn
		// is non-empty.
		return exists("SELECT 1 " + FOR_CUSTOMER + " AND NOT EXISTS (SELECT 1 FROM tblInitiativeTradePlan P WHERE P.InitiativeId = I.InitiativeId "
				+ "AND P.OutletId = ? AND IFNULL(P.ImplementedOn,'') != '')", keys[0], keys[1], keys[2], customer.site);
	}

	public void insertInitiative(Vector<InitiativeDO> vecInitiatives) {
		insertAll("tblInitiative", vecInitiatives);
	}

	public void insertInitiativeProducts(Vector<InitiativeProductDO> vecProducts) {
		insertAll("tblInitiativeProduct", vecProducts);
	}

	public void insertInitiativeTradePlans(Vector<InitiativeTradePlanDO> vecTradePlans) {
		insertAll("tblInitiativeTradePlan", vecTradePlans);
	}

	public void insertInitiativeTradePlanImages(Vector<InitiativeTradePlanImagesDO> vecImages) {
		insertAll("tblInitiativeTradePlanImages", vecImages);
	}

	public void insertInitiativeType(Vector<InitiativeTypeDO> vecTypes) {
		insertAll("tblInitiativeType", vecTypes);
	}
}
