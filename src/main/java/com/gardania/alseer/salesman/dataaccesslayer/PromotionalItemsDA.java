/*
 * Builds the promotion data that a visit's order screens read. setApplicable fills
 * tblApplicablePromotion with the promotions assigned to the customer's site, group or channel and
 * running on the day. The structural, invoice, slab and bundle lookups then read only promotions
 * in that table, so it must be filled for the customer before they are read. Instant offers come
 * instead from the separate CPS database through cps, either as one map for all customers or level
 * by level with getInstantPromotionCPS, where the caller passes each call's result into the next.
 * Each lookup groups its rows into insertion-ordered maps keyed by item, group or promotion.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.FactsheetUserShareDO;
import com.gardania.alseer.salesman.dataobject.InvoicePromotionDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PromotionOrderItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionsDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.StructuralPromotionDO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The promotions that apply to the customer in the visit. The ones assigned to it (tblPromotionAssignment)
 * and running today (or tomorrow, "future") are kept in tblApplicablePromotion; instant (slab)
 * promotions come from the CPS database (CommonDA.insertCPSPromotions).
 */
public class PromotionalItemsDA extends BaseDA {

	/**
	 * Subquery filter with one placeholder, the IsFuture flag ("0" for today, "1" for tomorrow);
	 * callers append it right after "AND", which is why it starts with a space.
	 */
	private static final String APPLICABLE = " PromotionId IN (SELECT PromotionId FROM tblApplicablePromotion WHERE IsFuture = ?) ";

	/**
	 * Rebuilds the applicable set for one flag only, so today's and tomorrow's sets are kept side
	 * by side in the same table.
	 */
	private static void setApplicable(JourneyPlanDO customer, int isFuture) {
		// Clearing first means the previous customer's promotions never remain in the set.
		exec("DELETE FROM tblApplicablePromotion WHERE IsFuture = ?", isFuture);
		// DISTINCT keeps a promotion once even when it is assigned to more than one of the site,
		// group and channel codes; the date modifier shifts today to tomorrow for isFuture 1, so a
		// promotion ending today is left out of the future set.
		exec("INSERT INTO tblApplicablePromotion (PromotionId, IsFuture) SELECT DISTINCT P.PromotionId, ? FROM tblPromotion P INNER JOIN tblPromotionAssignment A "
						+ "ON A.PromotionId = P.PromotionId WHERE A.Code IN (?, ?, ?) AND date('now','localtime', ?) BETWEEN date(P.StartDate) AND date(P.EndDate)",
				isFuture, customer.site, customer.customerGroupCode, customer.channelCode, isFuture == 1 ? "+1 day" : "+0 day");
	}

	public void setApplicablePromotions(JourneyPlanDO customer) {
		setApplicable(customer, 0);
	}

	public void setApplicablePromotionsFuture(JourneyPlanDO customer) {
		setApplicable(customer, 1);
	}

	/** Instant (slab) promotions by item code, from the CPS database. */
	private static HashMap<String, Vector<SlabBasedDiscountDO>> instant(String where, String... args) {
		// LinkedHashMap keeps the keys in the SequenceNo order in which they first appear.
		HashMap<String, Vector<SlabBasedDiscountDO>> hashMap = new LinkedHashMap<>();
		for (SlabBasedDiscountDO discountDO : cps("SELECT * FROM tblCPSPromotionDetail " + where + " ORDER BY SequenceNo", args)) {
			// Item rows are keyed by item code and the rest by item group key, so both kinds share
			// one map.
			String key = discountDO.ItemCode != null && discountDO.ItemCode.length() > 0 ? discountDO.ItemCode : discountDO.ItemGroupKeyID;
			// the CPS parser keeps the offer's value as factorValue; the instant offer rules read it as discPercent
			discountDO.discPercent = (float) discountDO.factorValue;
			if (!hashMap.containsKey(key))
				hashMap.put(key, new Vector<SlabBasedDiscountDO>());
			hashMap.get(key).add(discountDO);
		}
		return hashMap;
	}

	/**
	 * Runs the query on the CPS database under the app database lock, opening and closing the
	 * connection on each call.
	 */
	private static Vector<SlabBasedDiscountDO> cps(String query, String... args) {
		Vector<SlabBasedDiscountDO> vector = new Vector<>();
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = DatabaseHelper.openCPSDataBase();
				cursor = db.rawQuery(query, args);
				while (cursor.moveToNext())
					vector.add(fill(new SlabBasedDiscountDO(), cursor));
			} catch (Exception e) {
				// A failing query is only printed; the rows read before the failure are returned,
				// or an empty vector if there were none.
				e.printStackTrace();
			} finally {
				// Closing in finally releases the cursor and the connection on both success and
				// failure.
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (db != null)
					db.close();
			}
		}
		return vector;
	}

	public HashMap<String, Vector<SlabBasedDiscountDO>> getInstantPromotion() {
		// Only offers with no customer and no customer group, that is, offers for every customer;
		// a null code counts as empty.
		return instant("WHERE IFNULL(CustomerCode,'') = '' AND IFNULL(CustomerGroupKeyID,'') = ''");
	}

	public HashMap<String, Vector<SlabBasedDiscountDO>> getInstantPromotionFuture() {
		// The CPS query here has no date filter, so the future map holds the same rows as today's.
		return getInstantPromotion();
	}

	/**
	 * Adds the CPS promotions of one customer level (its code) to those of the levels before it:
	 * [0] by item, [1] by item group, [2] level to code. Items or groups already given a promotion by
	 * an earlier (more specific) level keep it.
	 */
	public Object[] getInstantPromotionCPS(JourneyPlanDO customer, String level, String code, HashMap<String, String> hmPriceHierCodes, Object[] previous) {
		// Reuses the maps from the previous call, so they are added to in place; with no previous
		// result, fresh maps are started.
		LinkedHashMap<String, Vector<SlabBasedDiscountDO>> hmItems = previous != null && previous[0] != null
				? (LinkedHashMap<String, Vector<SlabBasedDiscountDO>>) previous[0] : new LinkedHashMap<String, Vector<SlabBasedDiscountDO>>();
		LinkedHashMap<String, Vector<SlabBasedDiscountDO>> hmGroups = previous != null && previous[1] != null
				? (LinkedHashMap<String, Vector<SlabBasedDiscountDO>>) previous[1] : new LinkedHashMap<String, Vector<SlabBasedDiscountDO>>();
		// A null or empty code leaves the maps unchanged, so a missing level is skipped without
		// losing the earlier levels.
		if (code != null && code.length() > 0) {
			// Records the level's code in the caller's map, which must not be null here; the same
			// map is returned as [2].
			hmPriceHierCodes.put(level, code);
			// The level's rows are gathered separately first, so all of its slabs for one key stay
			// together when they are merged.
			LinkedHashMap<String, Vector<SlabBasedDiscountDO>> hmLevelItems = new LinkedHashMap<>(), hmLevelGroups = new LinkedHashMap<>();
			// The code is matched as either a customer code or a customer group key, whatever the
			// level.
			for (SlabBasedDiscountDO discountDO : cps("SELECT * FROM tblCPSPromotionDetail WHERE CustomerCode = ? OR CustomerGroupKeyID = ? ORDER BY SequenceNo", code, code)) {
				boolean isItem = discountDO.ItemCode != null && discountDO.ItemCode.length() > 0;
				LinkedHashMap<String, Vector<SlabBasedDiscountDO>> target = isItem ? hmLevelItems : hmLevelGroups;
				String key = isItem ? discountDO.ItemCode : discountDO.ItemGroupKeyID;
				discountDO.discPercent = (float) discountDO.factorValue;
				if (!target.containsKey(key))
					target.put(key, new Vector<SlabBasedDiscountDO>());
				target.get(key).add(discountDO);
			}
			// The first level wins: if the customer's code gives item X and the next level's group
			// code gives X and Y, X keeps the customer's slabs and only Y takes the group's.
			for (String key : hmLevelItems.keySet())
				if (!hmItems.containsKey(key))
					hmItems.put(key, hmLevelItems.get(key));
			for (String key : hmLevelGroups.keySet())
				if (!hmGroups.containsKey(key))
					hmGroups.put(key, hmLevelGroups.get(key));
		}
		// Pass this array as previous to the call for the next, less specific level.
		return new Object[]{hmItems, hmGroups, hmPriceHierCodes};
	}

	/** Structural promotions of the applicable ones, by item group. */
	public LinkedHashMap<String, Vector<StructuralPromotionDO>> getStructPromotions() {
		LinkedHashMap<String, Vector<StructuralPromotionDO>> hashMap = new LinkedHashMap<>();
		// Reads only today's applicable set ("0").
		for (StructuralPromotionDO promotionDO : list(StructuralPromotionDO.class, "SELECT * FROM tblPromotionDetail WHERE PromotionTypeId = 'STRUCT' AND" + APPLICABLE, "0")) {
			if (!hashMap.containsKey(promotionDO.ItemGroupCode))
				hashMap.put(promotionDO.ItemGroupCode, new Vector<StructuralPromotionDO>());
			hashMap.get(promotionDO.ItemGroupCode).add(promotionDO);
		}
		return hashMap;
	}

	/** Invoice promotions of the applicable ones, by promotion detail. */
	public LinkedHashMap<String, InvoicePromotionDO> getInvoicePromotions() {
		LinkedHashMap<String, InvoicePromotionDO> hashMap = new LinkedHashMap<>();
		// Keyed by PromotionDetailId; when an id repeats, the last row read is kept.
		for (InvoicePromotionDO promotionDO : list(InvoicePromotionDO.class, "SELECT * FROM tblPromotionDetail WHERE PromotionTypeId = 'INVOICE' AND" + APPLICABLE, "0"))
			hashMap.put(promotionDO.PromotionDetailId, promotionDO);
		return hashMap;
	}

	/** [0] order items, [1] offer items of the applicable slab promotions, each by promotion. */
	public Object[] getSlabPromotions() {
		// Both maps are keyed by promotion id and read today's applicable set.
		return new Object[]{items("tblPromotionOrderItem", "0"), items("tblPromotionOfferItem", "0")};
	}

	private static LinkedHashMap<String, Vector<PromotionOrderItemsDO>> items(String table, String isFuture) {
		LinkedHashMap<String, Vector<PromotionOrderItemsDO>> hashMap = new LinkedHashMap<>();
		// The table name is placed into the SQL directly, so only the fixed names passed in this
		// class belong there.
		for (PromotionOrderItemsDO itemsDO : list(PromotionOrderItemsDO.class, "SELECT * FROM " + table + " WHERE" + APPLICABLE, isFuture)) {
			if (!hashMap.containsKey(itemsDO.PromotionId))
				hashMap.put(itemsDO.PromotionId, new Vector<PromotionOrderItemsDO>());
			hashMap.get(itemsDO.PromotionId).add(itemsDO);
		}
		return hashMap;
	}

	/**
	 * [0] each applicable bundle promotion with its order items by item code, [1] item code to the
	 * bundle promotions it is in.
	 */
	private static Object[] bundles(String isFuture) {
		// Keyed by the promotion objects just read, each mapped to its bundled items grouped by
		// item code.
		LinkedHashMap<PromotionsDO, LinkedHashMap<String, Vector<PromotionOrderItemsDO>>> hmBundles = new LinkedHashMap<>();
		LinkedHashMap<String, Vector<PromotionsDO>> hmItems = new LinkedHashMap<>();
		// One bundled-item query runs for each applicable bundle promotion.
		for (PromotionsDO promotionsDO : list(PromotionsDO.class, "SELECT * FROM tblPromotion WHERE PromotionTypeId = 'BUNDLE' AND" + APPLICABLE, isFuture)) {
			LinkedHashMap<String, Vector<PromotionOrderItemsDO>> hmOrderItems = new LinkedHashMap<>();
			for (PromotionOrderItemsDO itemsDO : list(PromotionOrderItemsDO.class, "SELECT * FROM tblPromotionBundledItem WHERE PromotionId = ?", promotionsDO.PromotionId)) {
				if (!hmOrderItems.containsKey(itemsDO.ItemCode))
					hmOrderItems.put(itemsDO.ItemCode, new Vector<PromotionOrderItemsDO>());
				hmOrderItems.get(itemsDO.ItemCode).add(itemsDO);
				if (!hmItems.containsKey(itemsDO.ItemCode))
					hmItems.put(itemsDO.ItemCode, new Vector<PromotionsDO>());
				// An item in two bundles lists both promotions, and an item with two rows in one
				// bundle lists that promotion twice.
				hmItems.get(itemsDO.ItemCode).add(promotionsDO);
			}
			hmBundles.put(promotionsDO, hmOrderItems);
		}
		return new Object[]{hmBundles, hmItems};
	}

	public Object[] getDisplayBundledPromotions() {
		return bundles("0");
	}

	public Object[] getDisplayBundledPromotionsFuture() {
		// Tomorrow's bundles, read from the set filled by setApplicablePromotionsFuture.
		return bundles("1");
	}

	/** Factsheet code to the user's budget left on it. */
	public LinkedHashMap<String, Double> getFactSheet() {
		LinkedHashMap<String, Double> hashMap = new LinkedHashMap<>();
		// Rows with a null IsActive count as active, and a null total is stored as 0. For example,
		// budgets of 100 and 50 with used amounts of 30 and null leave 120.
		for (String[] row : rows("SELECT factsheetCode, SUM(budget) - SUM(IFNULL(usedBudget,0)) FROM tblFactsheetUserShare WHERE IFNULL(IsActive,'True') "
				+ "NOT IN ('0','False') GROUP BY factsheetCode"))
			hashMap.put(row[0], row[1] == null ? 0 : Double.parseDouble(row[1]));
		return hashMap;
	}

	public void insertFactSheetDetails(Vector<FactsheetUserShareDO> vecShares) {
		insertAll("tblFactsheetUserShare", vecShares);
	}
}
