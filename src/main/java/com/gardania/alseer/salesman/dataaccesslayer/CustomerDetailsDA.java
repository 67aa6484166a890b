/*
 * Reads and writes customers (tblCustomer), the daily journey plan (tblDailyJourneyPlan) and
 * per-customer activity through BaseDA's query helpers (one, list, strings, rows, num, str, exec,
 * insertAll). The list methods run one SELECT and pass the rows through customers(), which
 * normalises each row and builds an eight-slot Object[] that screens read by position. Per-day
 * statistics come back as maps keyed by site, built by counts() and amounts() from two-column
 * GROUP BY queries whose date is matched as a LIKE prefix from day(date). The skipped- and
 * missed-customer counts also fill static lists and strings in AppConstants as a side effect.
 * Pending invoices for a customer are replaced as a batch inside inTransaction.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDONew;
import com.gardania.alseer.salesman.dataobject.MallsDetails;
import com.gardania.alseer.salesman.dataobject.MapDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.StoreMessageDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Customers (tblCustomer), the day's journey plan (tblDailyJourneyPlan) and what was done at each
 * customer (visits, orders, returns, collections, skips).
 */
public class CustomerDetailsDA extends BaseDA {

	/** tblCustomer's columns under the names of JourneyPlanDO's fields. */
	static final String CUSTOMER_COLUMNS = "C.*, C.Address1 AS addresss1, C.Address2 AS addresss2, C.Address3 AS addresss3, "
			+ "C.Address4 AS addresss4, C.MobileNumber1 AS mobileNo1, C.ContactPersonName AS contectPersonName, "
			+ "C.CountryCode AS coutryCode, C.PaymentType AS customerPaymentType, C.CustomerCreditLimit AS creditLimit, "
			+ "C.Site AS clientCode, C.BlockedStatus AS blockedStatus, C.ParentCode AS parentCode, C.ParentName AS parentName";
	/**
	 * The INNER JOIN drops any plan row whose ClientCode has no matching tblCustomer row, so such
	 * stops never appear in any plan list.
	 */
	private static final String JP_FROM = " FROM tblDailyJourneyPlan JP INNER JOIN tblCustomer C ON C.Site = JP.ClientCode ";
	/**
	 * Adds the plan columns under JourneyPlanDO's field names. JP.UserCode is selected twice so
	 * that both userID and salesmanCode get filled.
	 */
	private static final String JP_COLUMNS = CUSTOMER_COLUMNS + ", JP.Stop AS stop, JP.JourneyDate AS dateOfJourny, JP.UserCode AS userID, "
			+ "JP.UserCode AS salesmanCode, JP.TimeIn AS timeIn, JP.JourneyCode AS JourneyCode, JP.RouteCode AS RouteCode";
	/** Order, return and collection transaction types of tblTrxHeader. */
	static final int TRX_TYPE_ORDER = 1, TRX_TYPE_RETURN = 4, TRX_TYPE_PRESALES_ORDER = 5;

	/**
	 * Uses the same aliases as the list queries, so the object comes back with the same fields
	 * filled as a journey plan row, minus the plan columns.
	 */
	public JourneyPlanDO getCustometBySiteId(String site) {
		return one(JourneyPlanDO.class, "SELECT " + CUSTOMER_COLUMNS + " FROM tblCustomer C WHERE C.Site = ?", site);
	}

	/** Stores the customers downloaded for the user, replacing the ones already there. */
	public boolean insertCustomerInforWithSync(Vector<JourneyPlanDO> vecCustomers) {
		// Each customer is copied into a CustomerRow, because JourneyPlanDO spells several fields
		// differently from the table (addresss1, mobileNo1, creditLimit). Only the fields copied
		// here reach tblCustomer; any other JourneyPlanDO field is not written.
		Vector<Object> rows = new Vector<>();
		for (JourneyPlanDO journeyPlanDO : vecCustomers) {
			CustomerRow row = new CustomerRow();
			row.Site = journeyPlanDO.site;
			row.SiteName = journeyPlanDO.siteName;
			row.CustomerId = journeyPlanDO.customerId;
			row.Address1 = journeyPlanDO.addresss1;
			row.Address2 = journeyPlanDO.addresss2;
			row.Address3 = journeyPlanDO.addresss3;
			row.Address4 = journeyPlanDO.addresss4;
			row.City = journeyPlanDO.city;
			row.ChannelCode = journeyPlanDO.channelCode;
			row.SubChannelCode = journeyPlanDO.subChannelCode;
			row.CustomerGroupCode = journeyPlanDO.customerGroupCode;
			row.GeoCodeX = journeyPlanDO.geoCodeX;
			row.GeoCodeY = journeyPlanDO.geoCodeY;
			row.PaymentTermCode = journeyPlanDO.paymentTermCode;
			row.MobileNumber1 = journeyPlanDO.mobileNo1;
			row.PhoneNumber = journeyPlanDO.phoneNumber;
			row.CustomerCreditLimit = journeyPlanDO.creditLimit;
			row.CustomerType = journeyPlanDO.customerType;
			row.SalesOrgCode = journeyPlanDO.SalesOrgCode;
			rows.add(row);
		}
		return insertAll("tblCustomer", rows);
	}

	/** tblCustomer's columns that JourneyPlanDO holds under other names. */
	public static class CustomerRow {
		/**
		 * Each field is named exactly as a tblCustomer column that CUSTOMER_COLUMNS aliases or
		 * selects (Site, Address1, MobileNumber1, CustomerCreditLimit and so on). Renaming a field
		 * therefore changes the column it is written to.
		 */
		public String Site, SiteName, CustomerId, Address1, Address2, Address3, Address4, City, ChannelCode, SubChannelCode,
				CustomerGroupCode, PaymentTermCode, MobileNumber1, PhoneNumber, CustomerCreditLimit,
				CustomerType, SalesOrgCode;
		/**
		 * The coordinates are doubles here, while every other value is held as text.
		 */
		public double GeoCodeX, GeoCodeY;
	}

	/** Stores customers as the customer download sends them (every field a column). */
	public boolean insertcustomerupdate(Vector<JourneyPlanDONew> vecCustomers) {
		return insertAll("tblCustomer", vecCustomers);
	}

	/**
	 * Stop is cast to INTEGER for sorting, so stops "1", "2", "10" come back in that order rather
	 * than the text order "1", "10", "2".
	 */
	private Object[] journeyPlan(String where, HashMap<String, String> hmCreditLimit, String... args) {
		return customers("SELECT " + JP_COLUMNS + JP_FROM + where + " ORDER BY CAST(JP.Stop AS INTEGER)", hmCreditLimit, args);
	}

	/**
	 * Runs the query once and derives all eight result slots in a single pass over the rows.
	 * getJourneyPlan's comment lists what each slot holds.
	 */
	private Object[] customers(String query, HashMap<String, String> hmCreditLimit, String... args) {
		ArrayList<JourneyPlanDO> arrCustomers = new ArrayList<>(list(JourneyPlanDO.class, query, args));
		ArrayList<JourneyPlanDO> arrBlocked = new ArrayList<>();
		HashMap<String, Vector<String>> hmChannelCodes = new HashMap<>();
		HashMap<String, String> hmCustomerGroupCodes = new HashMap<>();
		HashMap<String, Boolean> hmChannelBlocked = new HashMap<>();
		ArrayList<MapDO> arrMaps = new ArrayList<>();
		HashMap<String, Boolean> hmPlanned = new HashMap<>();
		boolean hasTime = false;
		for (JourneyPlanDO journeyPlanDO : arrCustomers) {
			// Only "true" (in any case) or "1" counts as blocked; null, "0" and any other value
			// count as not blocked. The field is then rewritten to "true" or "false", so "1"
			// becomes "true" and later code sees a single form.
			boolean blocked = "true".equalsIgnoreCase(journeyPlanDO.blockedStatus) || "1".equals(journeyPlanDO.blockedStatus);
			journeyPlanDO.blockedStatus = "" + blocked;
			// A credit limit is overridden only for sites present in the map. With a null map,
			// every customer keeps the limit read from tblCustomer.
			if (hmCreditLimit != null && hmCreditLimit.containsKey(journeyPlanDO.site))
				journeyPlanDO.creditLimit = hmCreditLimit.get(journeyPlanDO.site);
			if (blocked)
				arrBlocked.add(journeyPlanDO);
			// This becomes true as soon as any one row has a non-empty timeIn, and it stays true
			// for the rest of the loop.
			hasTime |= journeyPlanDO.timeIn != null && journeyPlanDO.timeIn.length() > 0;
			// Each site maps to a vector holding just its own channel code. If a site appears on
			// two rows, the later row's vector replaces the earlier one.
			Vector<String> vecChannels = new Vector<>();
			vecChannels.add(journeyPlanDO.channelCode);
			hmChannelCodes.put(journeyPlanDO.site, vecChannels);
			// The key is the site and channel code joined with no separator. For example, site
			// "C1" with channel "2" gives the key "C12".
			hmCustomerGroupCodes.put(journeyPlanDO.site + journeyPlanDO.channelCode, journeyPlanDO.customerGroupCode);
			hmChannelBlocked.put(journeyPlanDO.site + journeyPlanDO.channelCode, blocked);
			MapDO mapDO = new MapDO();
			mapDO.site = journeyPlanDO.site;
			mapDO.siteName = journeyPlanDO.siteName;
			mapDO.addresss2 = journeyPlanDO.addresss2;
			mapDO.addresss3 = journeyPlanDO.addresss3;
			mapDO.geoCodeX = journeyPlanDO.geoCodeX;
			mapDO.geoCodeY = journeyPlanDO.geoCodeY;
			arrMaps.add(mapDO);
			// Every listed site is marked planned, including sites that come from allCustomers
			// rather than from the plan.
			hmPlanned.put(journeyPlanDO.site, true);
		}
		// The slot order is fixed; callers read slots by index, so any reordering here breaks
		// every caller.
		return new Object[]{arrCustomers, hasTime, hmChannelCodes, hmCustomerGroupCodes, hmChannelBlocked, arrMaps, arrBlocked, hmPlanned};
	}

	/**
	 * The user's customers: [0] list, [1] has visit times, [2] site to channels, [3] site+channel to
	 * group, [4] site+channel to blocked, [5] map points, [6] blocked customers, [7] site to planned.
	 * With no days given every customer of the user is listed, else the plan of the date.
	 */
	public Object[] getJourneyPlan(long time, int day, String days, String userCode, String orgCode,
								   HashMap<String, String> hmCreditLimit, String date, HashMap<String, Integer> hmVisits, String distributor) {
		// A null or empty days value switches to the full customer list, sorted by name. Otherwise
		// the user's plan for the date is returned, in stop order.
		if (days == null || days.length() == 0)
			return allCustomers(hmCreditLimit);
		// Rows with IsDeleted 1 are left out, while a NULL IsDeleted counts as 0 and the row is
		// kept. The date is matched as a prefix of JourneyDate.
		return journeyPlan("WHERE JP.UserCode = ? AND JP.JourneyDate LIKE ? AND IFNULL(JP.IsDeleted,0) != 1", hmCreditLimit, userCode, day(date) + "%");
	}

	private Object[] allCustomers(HashMap<String, String> hmCreditLimit) {
		// No plan table is joined here, so plan fields such as stop and timeIn are not filled from
		// the plan. IsDeleted NULL is treated as 'False' and kept; '1' and 'True' are excluded.
		return customers("SELECT " + CUSTOMER_COLUMNS + " FROM tblCustomer C WHERE IFNULL(C.IsDeleted, 'False') NOT IN ('1', 'True') "
				+ "ORDER BY C.SiteName", hmCreditLimit);
	}

	public Object[] getJourneyPlanNew(long time, int day, String days, String userCode, String orgCode,
									  HashMap<String, String> hmCreditLimit, String date, HashMap<String, Integer> hmVisits, String sector) {
		// Unlike getJourneyPlan, this applies no UserCode filter, so it returns every user's plan
		// rows for the date.
		return journeyPlan("WHERE JP.JourneyDate LIKE ? AND IFNULL(JP.IsDeleted,0) != 1", hmCreditLimit, day(date) + "%");
	}

	/** The customers of the given sites that are not on the day's plan (visited unplanned). */
	public Object[] getUnPlanedJourneyPlan(String siteIds, long time, int day, String days, String userCode, String orgCode,
										   HashMap<String, String> hmCreditLimit, String date) {
		// The result array has a single slot, a list, and none of the maps that customers()
		// builds.
		ArrayList<JourneyPlanDO> arrCustomers = new ArrayList<>();
		// siteIds is pasted into IN (...) as it stands, so it must already be a comma-separated
		// list of SQL values, for example 'C1','C2'. A null or empty value gives an empty list.
		if (siteIds != null && siteIds.length() > 0)
			arrCustomers.addAll(list(JourneyPlanDO.class, "SELECT " + CUSTOMER_COLUMNS + " FROM tblCustomer C WHERE C.Site IN (" + siteIds + ")"));
		return new Object[]{arrCustomers};
	}

	/**
	 * Uses the same join and stop ordering as journeyPlan, but returns the raw rows without the
	 * blocked or credit-limit normalisation.
	 */
	public ArrayList<JourneyPlanDO> getNextDayJourneyPlan(String date, String userCode) {
		return new ArrayList<>(list(JourneyPlanDO.class, "SELECT " + JP_COLUMNS + JP_FROM
				+ "WHERE JP.JourneyDate LIKE ? AND IFNULL(JP.IsDeleted,0) != 1 ORDER BY CAST(JP.Stop AS INTEGER)", day(date) + "%"));
	}

	/**
	 * Takes every tblCustomer site, with no IsDeleted filter, and maps each one to true.
	 */
	public HashMap<String, Boolean> getJourneyPlanAllCustomerList() {
		HashMap<String, Boolean> hashMap = new HashMap<>();
		for (String site : strings("SELECT Site FROM tblCustomer"))
			hashMap.put(site, true);
		return hashMap;
	}

	/**
	 * Collects distinct customers from every non-deleted plan row, whatever its date.
	 */
	public HashMap<String, Boolean> getJourneyPlanAllCustomerListFromJP() {
		HashMap<String, Boolean> hashMap = new HashMap<>();
		for (String site : strings("SELECT DISTINCT ClientCode FROM tblDailyJourneyPlan WHERE IFNULL(IsDeleted,0) != 1"))
			hashMap.put(site, true);
		return hashMap;
	}

	public ArrayList<String> getJourneyPlanCustomerCodes(String week, String userCode, String orgCode,
														 HashMap<String, String> hmCreditLimit, String date) {
		// The codes come back in stop order. A customer planned twice on the date appears twice.
		return new ArrayList<>(strings("SELECT ClientCode FROM tblDailyJourneyPlan WHERE JourneyDate LIKE ? "
				+ "AND IFNULL(IsDeleted,0) != 1 ORDER BY CAST(Stop AS INTEGER)", day(date) + "%"));
	}

	/** The visited customers with the plan of the list, like getJourneyPlan. */
	public Object[] getJourneyPlanVisitedCustomerList(long time, int day, String days, String userCode, String orgCode,
													  HashMap<String, String> hmCreditLimit, String date, HashMap<String, Integer> hmVisits,
													  HashMap<String, Double> hmSalesOrderCount, HashMap<String, Double> hmReturnOrderCount,
													  HashMap<String, Double> hmCollectionCount, String distributor, HashMap<String, Integer> hmSkipReasons) {
		// Starts from all non-deleted customers rather than from the plan. Only slot 0 is narrowed
		// to the visited ones, so the other slots (maps, map points, blocked customers) still
		// describe every customer.
		Object[] objects = allCustomers(hmCreditLimit);
		ArrayList<JourneyPlanDO> arrVisited = new ArrayList<>();
		for (JourneyPlanDO journeyPlanDO : (ArrayList<JourneyPlanDO>) objects[0])
			if ((hmVisits != null && hmVisits.containsKey(journeyPlanDO.site)) || (hmSkipReasons != null && hmSkipReasons.containsKey(journeyPlanDO.site)))
				arrVisited.add(journeyPlanDO);
		objects[0] = arrVisited;
		return objects;
	}

	/** Site to number of visits of the user on the date. */
	public HashMap<String, Integer> getServedCustomerList(String userCode, String date, Preference preference) {
		// Counts visits per customer for the date across all users, since no user filter is
		// applied.
		return counts("SELECT ClientCode, COUNT(*) FROM tblCustomerVisit WHERE Date LIKE ? GROUP BY ClientCode", day(date) + "%");
	}

	private static HashMap<String, Integer> counts(String query, String... args) {
		HashMap<String, Integer> hashMap = new HashMap<>();
		for (String[] row : rows(query, args))
			hashMap.put(row[0], row[1] == null ? 0 : (int) Double.parseDouble(row[1]));
		return hashMap;
	}

	private static HashMap<String, Double> amounts(String query, String... args) {
		HashMap<String, Double> hashMap = new HashMap<>();
		for (String[] row : rows(query, args))
			hashMap.put(row[0], row[1] == null ? 0 : Double.parseDouble(row[1]));
		return hashMap;
	}

	/** Visits on the date to customers not on the plan (hmJPCustomerList). */
	public HashMap<String, Integer> getUnPlannedCustomerList(String userCode, String date, Preference preference,
															 HashMap<String, Boolean> hmJPCustomerList) {
		HashMap<String, Integer> hashMap = getServedCustomerList(userCode, date, preference);
		if (hmJPCustomerList != null)
			hashMap.keySet().removeAll(hmJPCustomerList.keySet());
		return hashMap;
	}

	public int getServedCustomerCount(String date, String userCode) {
		// Counts distinct customers who were visited on the date and also appear on that date's
		// plan; both the join and the filter use the same date prefix.
		return num("SELECT COUNT(DISTINCT CV.ClientCode) FROM tblCustomerVisit CV INNER JOIN tblDailyJourneyPlan JP "
				+ "ON JP.ClientCode = CV.ClientCode AND JP.JourneyDate LIKE ? WHERE CV.Date LIKE ?", day(date) + "%", day(date) + "%");
	}

	/**
	 * The planned customers of the date served; AppConstants.skippedCustomerSitIds (and
	 * SKIPPED_CUSTOMERS, their names a line each) get the ones planned before the stop that are
	 * neither visited nor skipped yet: going to the stop skips them.
	 */
	public int getServedCustomerCount(String stop, String days, String userCode, int day, long time, String date, Preference preference) {
		StringBuilder names = new StringBuilder();
		// Stop is compared as an integer. With stop "5", planned stops 1 to 4 that have neither a
		// visit nor a skip on the date are picked, in stop order.
		for (String[] row : rows("SELECT JP.ClientCode, C.SiteName FROM tblDailyJourneyPlan JP INNER JOIN tblCustomer C ON C.Site = JP.ClientCode "
				+ "WHERE JP.JourneyDate LIKE ? AND CAST(JP.Stop AS INTEGER) < CAST(? AS INTEGER) AND IFNULL(JP.IsDeleted,0) != 1 "
				+ "AND JP.ClientCode NOT IN (SELECT ClientCode FROM tblCustomerVisit WHERE Date LIKE ?) "
				+ "AND JP.ClientCode NOT IN (SELECT CustomerSiteId FROM tblSkipReasons WHERE skippingDate LIKE ?) ORDER BY CAST(JP.Stop AS INTEGER)",
				day(date) + "%", stop, day(date) + "%", day(date) + "%")) {
			// Site ids are added to the static list without clearing it first.
			AppConstants.skippedCustomerSitIds.add(row[0]);
			names.append(row[1]).append('\n');
		}
		// The string is replaced on every call; trim() removes the newline left after the last
		// name.
		AppConstants.SKIPPED_CUSTOMERS = names.toString().trim();
		// The returned count does not depend on stop; it is the planned-and-visited count for the
		// date.
		return getServedCustomerCount(date, userCode);
	}

	/**
	 * Planned customers of the date neither visited nor among the zero-sales ones;
	 * AppConstants.missedCustomerSitIds (and MISSED_CUSTOMERS) get the ones skipped on the date and
	 * not visited since (the missed tab).
	 */
	public int getMissedCustomerCount(String stop, String days, String userCode, int day, long time, String date,
									  Preference preference, Vector<String> vecZeroSalesCustomers) {
		// These are the date's planned, non-deleted customers that have no visit on that date.
		Vector<String> vecMissed = strings("SELECT ClientCode FROM tblDailyJourneyPlan WHERE JourneyDate LIKE ? AND IFNULL(IsDeleted,0) != 1 AND ClientCode NOT IN "
				+ "(SELECT ClientCode FROM tblCustomerVisit WHERE Date LIKE ?)", day(date) + "%", day(date) + "%");
		AppConstants.missedCustomerSitIds.addAll(strings("SELECT DISTINCT CustomerSiteId FROM tblSkipReasons WHERE skippingDate LIKE ? AND CustomerSiteId NOT IN "
				+ "(SELECT ClientCode FROM tblCustomerVisit WHERE Date LIKE ?)", day(date) + "%", day(date) + "%"));
		// Unlike SKIPPED_CUSTOMERS, this joins site ids rather than names, and it includes every
		// id accumulated so far in the list.
		AppConstants.MISSED_CUSTOMERS = String.join("\n", AppConstants.missedCustomerSitIds);
		if (vecZeroSalesCustomers != null)
			vecMissed.removeAll(vecZeroSalesCustomers);
		return vecMissed.size();
	}

	public int getJourneyPlanCount() {
		// date('now','localtime') yields YYYY-MM-DD, so only JourneyDate values starting in that
		// form are counted for today.
		return num("SELECT COUNT(*) FROM tblDailyJourneyPlan WHERE JourneyDate LIKE date('now','localtime') || '%'");
	}

	public int getJourneyPlanCount(String sector, String startDate, String endDate) {
		// Both bounds are inclusive and compared on the date part only, so time parts in
		// JourneyDate do not matter.
		return num("SELECT COUNT(*) FROM tblDailyJourneyPlan WHERE date(JourneyDate) BETWEEN date(?) AND date(?)", startDate, endDate);
	}

	public int getJourneyPlanCountForMonth() {
		// Counts plan rows whose year and month match the current local year and month.
		return num("SELECT COUNT(*) FROM tblDailyJourneyPlan WHERE strftime('%Y-%m', JourneyDate) = strftime('%Y-%m','now','localtime')");
	}

	/** Planned calls from the given date up to today. */
	public int getJourneyPlanCountForMonth(String fromDate) {
		// The range is inclusive at both ends and runs through today, local time.
		return num("SELECT COUNT(*) FROM tblDailyJourneyPlan WHERE date(JourneyDate) BETWEEN date(?) AND date('now','localtime')", fromDate);
	}

	public int getJourneyPlanCountForMonthNew(String sector) {
		// Gives the same count as getJourneyPlanCountForMonth().
		return getJourneyPlanCountForMonth();
	}

	/** Customers planned today who were visited but bought nothing. */
	public Vector<String> getZeroSalesCustomers() {
		// Takes today's visits that have no order (type 1) or presales order (type 5) today; a
		// return (type 4) does not count as a sale. The query does not check the plan.
		return strings("SELECT DISTINCT CV.ClientCode FROM tblCustomerVisit CV WHERE CV.Date LIKE date('now','localtime') || '%' "
				+ "AND CV.ClientCode NOT IN (SELECT ClientCode FROM tblTrxHeader WHERE TrxDate LIKE date('now','localtime') || '%' AND TrxType IN (" + TRX_TYPE_ORDER + ", " + TRX_TYPE_PRESALES_ORDER + "))");
	}

	public Vector<String> getJourneySkippedCustomers() {
		// Each site skipped today is listed once, however many skip rows it has.
		return strings("SELECT DISTINCT CustomerSiteId FROM tblSkipReasons WHERE skippingDate LIKE date('now','localtime') || '%'");
	}

	/** Customers skipped between the dates (type 1: the collector's skips only). */
	public Vector<String> getJourneySkippedCustomersMTD(int type, String startDate, String endDate) {
		// The range is inclusive and compared on the date part of skippingDate.
		return strings("SELECT DISTINCT CustomerSiteId FROM tblSkipReasons WHERE date(skippingDate) BETWEEN date(?) AND date(?)", startDate, endDate);
	}

	public HashMap<String, Integer> getForceCheckInCount(String userCode, String date, Preference preference,
														 HashMap<String, Boolean> hmAllCustomers, String currentDate) {
		// Gives the number of skip rows per site on the date, which is how often a check-in was
		// forced past that customer.
		return counts("SELECT CustomerSiteId, COUNT(*) FROM tblSkipReasons WHERE skippingDate LIKE ? GROUP BY CustomerSiteId", day(date) + "%");
	}

	public HashMap<String, Double> getSalesOrderDetailsCount(String userCode, String date, Preference preference,
															 HashMap<String, Boolean> hmAllCustomers, String currentDate) {
		// Sums only plain orders (type 1) per customer; presales orders (type 5) are not included.
		return amounts("SELECT ClientCode, SUM(TotalAmount) FROM tblTrxHeader WHERE TrxDate LIKE ? AND TrxType = " + TRX_TYPE_ORDER
				+ " GROUP BY ClientCode", day(date) + "%");
	}

	public HashMap<String, Integer> getSalesOrderUniqueLineDetailsCount(String userCode, String date, Preference preference,
																		HashMap<String, Boolean> hmAllCustomers, String currentDate) {
		// Counts distinct item codes across all of the customer's orders for the day, so an item
		// that appears on two orders counts once.
		return counts("SELECT TH.ClientCode, COUNT(DISTINCT TD.ItemCode) FROM tblTrxHeader TH INNER JOIN tblTrxDetail TD ON TD.TrxCode = TH.TrxCode "
				+ "WHERE TH.TrxDate LIKE ? AND TH.TrxType = " + TRX_TYPE_ORDER + " GROUP BY TH.ClientCode", day(date) + "%");
	}

	public HashMap<String, Double> getReturnOrderOrderDetailsCount(String userCode, String date, Preference preference,
																   HashMap<String, Boolean> hmAllCustomers, String currentDate) {
		// Works like the order sum, but for return transactions (type 4).
		return amounts("SELECT ClientCode, SUM(TotalAmount) FROM tblTrxHeader WHERE TrxDate LIKE ? AND TrxType = " + TRX_TYPE_RETURN
				+ " GROUP BY ClientCode", day(date) + "%");
	}

	public HashMap<String, Double> getCollectionDetailsCount(String userCode, String date, Preference preference,
															 HashMap<String, Boolean> hmAllCustomers, String currentDate) {
		// Collections are summed from payment headers and keyed by SiteId rather than ClientCode.
		return amounts("SELECT SiteId, SUM(Amount) FROM tblPaymentHeader WHERE PaymentDate LIKE ? GROUP BY SiteId", day(date) + "%");
	}

	public int getCustomerCheckInRadius(String routeCode) {
		return num("SELECT CustomerCheckInRadius FROM tblRoute WHERE Code = ?", routeCode);
	}

	/** Title and text of the customer's latest unread store message. */
	public HashMap<String, String> getCustomerLatestNotification(String site) {
		// When several unread messages exist, the one with the latest MessageDate wins. A NULL
		// IsRead counts as unread.
		return map("SELECT Title, Description FROM tblStoreMessage WHERE CustomerCode = ? AND IFNULL(IsRead,'False') NOT IN ('1','True') "
				+ "ORDER BY MessageDate DESC LIMIT 1", site);
	}

	public void updateCustomerNotificationRead(String messageId, String site) {
		// The message is marked read only when both the message id and the customer match.
		exec("UPDATE tblStoreMessage SET IsRead = 'True' WHERE MessageId = ? AND CustomerCode = ?", messageId, site);
	}

	public boolean insertCustomerStoreMessgaes(Vector<StoreMessageDO> vecMessages) {
		return insertAll("tblStoreMessage", vecMessages);
	}

	/** The customer's order numbers of today, comma separated, for reprinting. */
	public String getOrderNumbersToRePrint(String site) {
		// SQLite's group_concat joins the codes with commas; with no matching rows it yields NULL.
		return str("SELECT group_concat(TrxCode) FROM tblTrxHeader WHERE ClientCode = ? AND TrxDate LIKE date('now','localtime') || '%'", site);
	}

	/** The customer with its return flags (Attribute6 good returns, Attribute7 bad returns; "1" = allowed). */
	public MallsDetails getReturnOrderType(String site) {
		// Fills a MallsDetails from the same column set as the journey plan rows, including
		// Attribute6 and Attribute7 through C.*.
		return one(MallsDetails.class, "SELECT " + CUSTOMER_COLUMNS + " FROM tblCustomer C WHERE C.Site = ?", site);
	}

	/** "E" marks a route whose trips run to the end of the day, "S" a short one. */
	public String getTripDateType() {
		return str("SELECT TripDateType FROM tblRoute LIMIT 1");
	}

	/** Sales are blocked while the customer has an outstanding invoice past its due date. */
	public boolean isSalesAllowedBasedOnInvoices(String site) {
		// Only invoices due before today count. For example, a balance of 10 due yesterday blocks
		// sales, while the same balance due today does not.
		return !exists("SELECT 1 FROM tblPendingInvoices WHERE CustomerSiteId = ? AND balanceAmount > 0 "
				+ "AND date(DueDate) < date('now','localtime')", site);
	}

	/** Sales are blocked while an order of the customer waits to be delivered. */
	public boolean isSalesAllowedBasedOnOrders(String site) {
		return !exists("SELECT 1 FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = " + TRX_TYPE_ORDER + " AND TrxStatus = 1", site);
	}

	/** Adds the invoice just made to the customer's pending invoices. */
	public void insertCurrentInvoice(String site, String amount, String trxCode, String dueDate, String invoiceType) {
		// The transaction code is stored as both the invoice number and the order id, and the
		// amount as both the balance and the total. The invoice date is taken from SQLite's local
		// now, and the invoice type goes into ReferenceDocument.
		exec("INSERT INTO tblPendingInvoices (InvoiceNumber, CustomerSiteId, balanceAmount, TotalAmount, InvoiceDate, DueDate, OrderId, "
				+ "IsOutStanding, ReferenceDocument) VALUES (?,?,?,?,datetime('now','localtime'),?,?,1,?)", trxCode, site, amount, amount, dueDate, trxCode, invoiceType);
	}

	/** Replaces the customer's pending invoices by the ones downloaded. */
	public boolean insertPendingInvoice(String site, List<PendingInvicesDO> arrPendingInvoices, String orgCode) {
		return inTransaction(db -> {
			// The delete is limited to this site, so other customers' pending invoices are left
			// untouched.
			db.delete("tblPendingInvoices", "CustomerSiteId = ?", new String[]{site});
			// The statement is compiled once and reused for every invoice. Its eleven placeholders
			// follow the column order listed here.
			SQLiteStatement statement = db.compileStatement("INSERT INTO tblPendingInvoices (InvoiceNumber, CustomerSiteId, balanceAmount, "
					+ "InvoiceDate, DueDate, OrderId, Discount, IsOutStanding, TotalAmount, PresellerId, OrgCode) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
			for (PendingInvicesDO invoice : arrPendingInvoices) {
				// The values must stay in the column order above. bindAllArgsAsStrings binds each
				// one as text, leaving any numeric conversion to the columns' affinity.
				statement.bindAllArgsAsStrings(args(invoice.invoiceNo, site, invoice.balance, invoice.invoiceDate, invoice.invoiceDueDate,
						invoice.orderId, invoice.discount, invoice.IsOutStanding, invoice.totalAmount, invoice.userCode, orgCode));
				statement.executeInsert();
			}
			// Closing releases the compiled statement once every invoice has been inserted.
			statement.close();
		});
	}
}
