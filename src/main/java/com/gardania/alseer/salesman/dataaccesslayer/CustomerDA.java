package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.PostReasonDO;
import com.gardania.alseer.salesman.dataobject.RegisteredCustomerDO;
import com.gardania.alseer.salesman.dataobject.RouteDO;

import java.util.Vector;

/**
 * The customer's data and visits. KPIDA already holds most of it (customers, visits, credit
 * limits, overdue amounts, requests); this adds what it lacks.
 */
public class CustomerDA extends KPIDA {

	/**
	 * Whether a change of the customer waits to be sent: check-in then offers only its own small edit;
	 * otherwise its edit opens the full form (RegisteredCustomerEditActivity).
	 */
	public boolean getCustomerUpdate(String site) {
		return BaseDA.exists("SELECT 1 FROM tblRegisteredCustomerChangeLog WHERE CustomerCode = ? AND IFNULL(Status,0) = 0", site);
	}

	public boolean insertRegisteredCustomerChangeLog(RegisteredCustomerDO registeredCustomerDO) {
		return BaseDA.insert("tblRegisteredCustomerChangeLog", registeredCustomerDO);
	}

	/** The customer changes not sent yet (Status 0). */
	public Vector<RegisteredCustomerDO> getRegisteredCustomerChangesToPost() {
		return BaseDA.list(RegisteredCustomerDO.class, "SELECT * FROM tblRegisteredCustomerChangeLog WHERE IFNULL(Status,0) = 0");
	}

	/** The server took the change (Status 1). */
	public void updateRegisteredCustomerChangePosted(String registeredCustomerChangeUID) {
		BaseDA.exec("UPDATE tblRegisteredCustomerChangeLog SET Status = 1 WHERE RegisteredCustomerChangeUID = ?", registeredCustomerChangeUID);
	}

	/** The customer's credit limit (the user type plays no part). */
	public CustomerCreditLimitDo getCustomerCreditLimit(String site, String userCode, String salesOrgCode, String userType) {
		return getCustomerCreditLimit(site, userCode, salesOrgCode, 0);
	}

	/** Overdue balance of the customer past the grace period (the user type plays no part). */
	public double getOverdueAmount(String site, String route, String userType, int gracePeriod) {
		return getOverdueAmount(site, route, 0, gracePeriod);
	}

	/** Balance of the customer's invoices past due but still inside the grace period. */
	public double getDueAmount(String site, String userCode, int creditDaysAllowed, int gracePeriod) {
		return BaseDA.dbl("SELECT SUM(balanceAmount) FROM tblPendingInvoices WHERE CustomerSiteId = ? AND ROUND(balanceAmount,2) > 0 "
				+ "AND Date('now') > Date(DueDate) AND Date('now') <= Date(julianday(DueDate) + ?)", site, "" + gracePeriod);
	}

	/** The user's route. */
	public RouteDO getRouteDetails() {
		RouteDO routeDO = BaseDA.one(RouteDO.class, "SELECT * FROM tblRoute LIMIT 1");
		return routeDO != null ? routeDO : new RouteDO();
	}

	/** Stores the reasons the customers were skipped. */
	public void insertAllReasons(Vector<PostReasonDO> vecPostReasons) {
		BaseDA.insertAll("tblSkipReasons", vecPostReasons);
	}

	/** The skip reasons not sent yet. */
	public Vector<PostReasonDO> getSkipReasonsToPost() {
		return BaseDA.list(PostReasonDO.class, "SELECT * FROM tblSkipReasons WHERE IFNULL(Status,'') != 'Y'");
	}

	public void updateSkipReasonPosted(String customerVisitId) {
		BaseDA.exec("UPDATE tblSkipReasons SET Status = 'Y' WHERE customerVisitId = ?", customerVisitId);
	}

	/** Saves the check-in; isCollection stores it as a collector's visit instead. */
	public boolean insertCustomerVisits2(CustomerVisitDO customerVisitDO, boolean isCollection) {
		return isCollection ? insertCollectionVisits(customerVisitDO) : insertCustomerVisits(customerVisitDO);
	}

	/** Good returns are taken unless the customer's Attribute6 turns them off ("0"). */
	public boolean isGoodReturnEnabled(String site) {
		return !BaseDA.exists("SELECT 1 FROM tblCustomer WHERE Site = ? AND Attribute6 IN ('0','False')", site);
	}

	public boolean isBadReturnEnabled(String site) {
		return !BaseDA.exists("SELECT 1 FROM tblCustomer WHERE Site = ? AND Attribute7 IN ('0','False')", site);
	}

	/** Whether the customer group is among those the overdue check skips (a setting). */
	public boolean isOverdueSkipCustomerGroup(String customerGroupCode) {
		return new SettingsOrgDA().getVectorSettingValueByName("OverdueSkipCustomerGroups").contains(customerGroupCode);
	}

	/** Stores the place captured at check-in as the customer's place. */
	public void updateCustomerLocation2(CustomerDao customerDao) {
		BaseDA.exec("UPDATE tblCustomer SET GeoCodeX = ?, GeoCodeY = ? WHERE Site = ?", customerDao.GeoCodeX, customerDao.GeoCodeY, customerDao.site);
	}

	/** Marks the customer's monthly perfect-store scores to be sent again. */
	public void updateStatusOfCustomerPerfectStoreMonthlyScoreToPushToServer(String site) {
		BaseDA.exec("UPDATE tblCustomerPerfectStoreMonthlyScore SET Status = 0 WHERE CustomerCode = ?", site);
	}

	/** Sets the visit's check-out time and length, and marks it to be sent. */
	public void updateCustomerVisitCheckOut(String visitCode, String outTime) {
		BaseDA.exec("UPDATE tblCustomerVisit SET OutTime = ?, TotalTimeInMins = CAST((julianday(?) - julianday(ArrivalTime)) * 1440 AS INTEGER), "
				+ "Status = 'N' WHERE VisitCode = ?", outTime, outTime, visitCode);
	}
}
