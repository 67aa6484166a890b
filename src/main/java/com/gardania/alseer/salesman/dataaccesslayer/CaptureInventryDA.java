/*
 * Reads items, prices, must-stock lists, past sales and units of measure from the local database
 * through BaseDA's query helpers for the order, return and store-check screens. Prices come from
 * tblApplicablePricing, which getUpdatedPrice refreshes, and flow into the item lists built by
 * items(), which also attaches each item's unit factors. The two recommended-order methods build
 * one "ALL" classification, fill the caller's collections and then call the listener's dataFetched
 * and completed on the calling thread. Store-check captures are written by insertInventory in one
 * transaction, read back by getStoreChecksToPost and marked uploaded by
 * updateStoreCheckUploadStatus.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.DamagedSalesManRecommendedOrder;
import com.gardania.alseer.salesman.SalesManRecommendedOrder7DLoadReq;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SalesOrganisationDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Item lists of the order screens (with the customer's prices from tblApplicablePricing and the
 * van's stock), MSL items, store-check captures and units of measure.
 */
public class CaptureInventryDA extends BaseDA {

	/** An item as an order line: the product under TrxDetailsDO's names. */
	private static final String ITEM = "SELECT P.ItemCode AS itemCode, P.Description AS itemDescription, P.AltDescription AS itemAltDescription, "
			+ "P.AltDescription AS itemDescriptionAR, P.UOM, P.CategoryLevel0 AS categoryId, P.Category AS itemGroup, P.Brand AS brandId, "
			+ "P.CaseBarCode AS caseBarCode, P.ItemType AS itemType, IFNULL((SELECT MAX(S.MinQty) FROM tblSellingSKU S WHERE S.ItemCode = P.ItemCode),0) AS minOrderQty, "
			+ "IFNULL((SELECT MAX(S.MaxQty) FROM tblSellingSKU S WHERE S.ItemCode = P.ItemCode),0) AS maxOrderQty FROM tblProducts P WHERE IFNULL(P.IsActive,'True') NOT IN ('0','False') ";

	/** Item code to its prices by unit, as worked out for the customer (CustomerPricingDA). */
	public HashMap<String, HashMap<String, Double>> getOnlinePrcing() {
		// Built from every row of the table; for rows (A1, PCS, 2.5) and (A1, CAR, 30) the result
		// is {A1: {PCS: 2.5, CAR: 30.0}}, and an empty table gives an empty map.
		HashMap<String, HashMap<String, Double>> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT ItemCode, UOM, Price FROM tblApplicablePricing")) {
			// The inner map for an item is made on its first row; a later row with the same item
			// and unit overwrites the earlier price.
			if (!hashMap.containsKey(row[0]))
				hashMap.put(row[0], new HashMap<String, Double>());
			// A null price counts as 0; any other text that is not a number throws
			// NumberFormatException out of this method.
			hashMap.get(row[0]).put(row[1], row[2] == null ? 0 : Double.parseDouble(row[2]));
		}
		return hashMap;
	}

	public HashMap<String, HashMap<String, Double>> getPricing(JourneyPlanDO customer) {
		// The customer is not part of the query; the map is tblApplicablePricing as it stands, so
		// it reflects whichever customer getUpdatedPrice last priced.
		return getOnlinePrcing();
	}

	public HashMap<String, HashMap<String, Double>> getSamplingPricing(JourneyPlanDO customer) {
		// Reads the same applicable prices as getPricing.
		return getOnlinePrcing();
	}

	/** Price list prices by item and unit for the sales organisation (no customer prices). */
	public HashMap<String, HashMap<String, Double>> getAuditPricing(String salesOrgCode) {
		HashMap<String, HashMap<String, Double>> hashMap = new HashMap<>();
		// Only rows with no customer code count, and for each item and unit the highest PriceValue
		// wins: list prices of 2.0 and 2.5 for A1 PCS give 2.5. The sales organisation code is not
		// part of the query.
		for (String[] row : rows("SELECT ItemCode, UOM, MAX(PriceValue) FROM tblPricing WHERE IFNULL(CustomerCode,'') = '' GROUP BY ItemCode, UOM")) {
			if (!hashMap.containsKey(row[0]))
				hashMap.put(row[0], new HashMap<String, Double>());
			hashMap.get(row[0]).put(row[1], row[2] == null ? 0 : Double.parseDouble(row[2]));
		}
		return hashMap;
	}

	/** Refreshes the customer's applicable prices. */
	public void getUpdatedPrice(JourneyPlanDO customer, HashMap<String, HashMap<String, Double>> hmPrices) {
		// The table is refreshed first; reading it before this call would hand back the previous
		// customer's prices.
		new CustomerPricingDA().getApplicablePricing_(customer.site, customer.userID, customer.routeId, false);
		// The caller's map is cleared and refilled in place rather than replaced, so screens
		// holding a reference see the new prices and items no longer priced drop out.
		hmPrices.clear();
		hmPrices.putAll(getOnlinePrcing());
	}

	/**
	 * where is appended after ITEM's own WHERE clause, so it must be empty or begin with AND; args
	 * bind the placeholders in where in order.
	 */
	private static Vector<TrxDetailsDO> items(String where, HashMap<String, HashMap<String, Double>> hmPrices, String... args) {
		Vector<TrxDetailsDO> vector = list(TrxDetailsDO.class, ITEM + where + " ORDER BY P.Description", args);
		// each line's units by item code and unit (hashArrUoms), which the quantity and promotion rules convert with
		HashMap<String, UOMConversionFactorDO> hmUoms = new InventoryDA().getUomDetails();
		// Every factor is compared with every item, so the work grows with items times factors;
		// the key joins code and unit, so A1 in PCS is stored under "A1PCS".
		for (TrxDetailsDO trxDetailsDO : vector)
			for (UOMConversionFactorDO factorDO : hmUoms.values())
				if (trxDetailsDO.itemCode.equals(factorDO.ItemCode))
					trxDetailsDO.hashArrUoms.put(trxDetailsDO.itemCode + factorDO.UOM, factorDO);
		// A price is set only when the map has both the item and the item's base unit; otherwise
		// basePrice keeps the value the data object starts with, and a null map skips pricing
		// altogether.
		if (hmPrices != null)
			for (TrxDetailsDO trxDetailsDO : vector)
				if (hmPrices.containsKey(trxDetailsDO.itemCode) && hmPrices.get(trxDetailsDO.itemCode).containsKey(trxDetailsDO.UOM))
					trxDetailsDO.basePrice = hmPrices.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM);
		return vector;
	}

	/** Item codes of the must-stock list (tblMonthlyMSLTarget). */
	public HashMap<String, Boolean> getMSLItems() {
		// Covers every customer's must-stock rows; each code maps to true, so callers only need
		// containsKey.
		HashMap<String, Boolean> hashMap = new HashMap<>();
		for (String itemCode : strings("SELECT DISTINCT ItemCode FROM tblMonthlyMSLTarget"))
			hashMap.put(itemCode, true);
		return hashMap;
	}

	/**
	 * Rows with a null or empty customer code apply to every customer; the placeholder takes the
	 * customer's site.
	 */
	private static final String MSL = "SELECT DISTINCT ItemCode FROM tblMonthlyMSLTarget WHERE IFNULL(CustomerCode,'') IN ('', ?)";
	/**
	 * Placed inside MSL's query and binds the site a second time. The month test compares strftime
	 * of TrxDate with the current local month, so TrxDate must be ISO-style date text; any other
	 * form gives NULL and the item never counts as sold.
	 */
	private static final String NOT_SOLD = " AND ItemCode NOT IN (SELECT TD.ItemCode FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH "
			+ "ON TH.TrxCode = TD.TrxCode WHERE TH.ClientCode = ? AND strftime('%Y-%m', TH.TrxDate) = strftime('%Y-%m','now','localtime'))";
	/** An item under ProductDO's names. */
	private static final String PRODUCT = "SELECT P.ItemCode AS SKU, P.Description, P.AltDescription AS arabicDescription, P.Brand AS brandcode, "
			+ "P.CategoryLevel0 AS CategoryId, P.UOM, P.UnitBarCode FROM tblProducts P WHERE P.ItemCode IN (";

	/** The customer's must-stock items. */
	public Vector<ProductDO> getMSLItems1(JourneyPlanDO customer, HashMap<String, HashMap<String, Double>> hmPrices) {
		// PRODUCT ends with an open "IN (", closed here after the MSL subquery; only the
		// customer's site is bound.
		return list(ProductDO.class, PRODUCT + MSL + ") ORDER BY P.Description", customer.site);
	}

	public Vector<String> getMSLItemsForCustomer(JourneyPlanDO customer, HashMap<String, HashMap<String, Double>> hmPrices) {
		// The same must-stock codes as getMSLItems1, without reading the products.
		return strings(MSL, customer.site);
	}

	/** The customer's must-stock items not sold to it this month. */
	public Vector<ProductDO> getNotSellingItems(JourneyPlanDO customer, HashMap<String, HashMap<String, Double>> hmPrices) {
		// The site is passed twice because the placeholders come in that order: first MSL's
		// customer code, then NOT_SOLD's client code.
		return list(ProductDO.class, PRODUCT + MSL + NOT_SOLD + ") ORDER BY P.Description", customer.site, customer.site);
	}

	/** Whether every must-stock item was sold to the customer this month. */
	public boolean isMSLItemsSold(List<String> vecMSLItems, String site, String userCode) {
		// One query per item, stopping at the first item not sold this month; an empty list gives
		// true. The user code is not part of the query.
		for (String itemCode : vecMSLItems)
			if (!exists("SELECT 1 FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode WHERE TH.ClientCode = ? AND TD.ItemCode = ? "
					+ "AND strftime('%Y-%m', TH.TrxDate) = strftime('%Y-%m','now','localtime')", site, itemCode))
				return false;
		return true;
	}

	/** Whether an advance order was taken from the customer today. */
	public boolean isAdvanceOrderingSold(String site, String userCode) {
		// OrderDA.TODAY is spliced in as SQL text, so it must be a complete LIKE operand; TrxType
		// 3 marks the advance order.
		return exists("SELECT 1 FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = 3 AND TrxDate LIKE " + OrderDA.TODAY, site);
	}

	/** Items the customer bought before (codes, most recent first). */
	public Vector<String> getPreviousSalesDataForSalesOrder(String site) {
		// Grouping lists each item once, and ordering by its latest transaction date puts the most
		// recently bought first.
		return strings("SELECT TD.ItemCode FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode WHERE TH.ClientCode = ? "
				+ "GROUP BY TD.ItemCode ORDER BY MAX(TH.TrxDate) DESC", site);
	}

	/** Item code to the invoices the customer bought it on (for returns against an invoice). */
	public HashMap<String, Vector<String>> getItemInvoiceDetails(String site, boolean isAll) {
		HashMap<String, Vector<String>> hashMap = new HashMap<>();
		// Only headers of TrxType 1 count, newest first, so each item's first entry is its latest
		// invoice; an item on one invoice in two lines lists that invoice twice. isAll is not part
		// of the query.
		for (String[] row : rows("SELECT TD.ItemCode, TH.TrxCode FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode "
				+ "WHERE TH.ClientCode = ? AND TH.TrxType = 1 ORDER BY TH.TrxDate DESC", site)) {
			if (!hashMap.containsKey(row[0]))
				hashMap.put(row[0], new Vector<String>());
			hashMap.get(row[0]).add(row[1]);
		}
		return hashMap;
	}

	/** Discount per item of the customer's distribution key. */
	public HashMap<String, Double> getDistributionDiscount(String distributionKey) {
		HashMap<String, Double> hashMap = new HashMap<>();
		// A null Value counts as 0; when an item appears twice the later row wins.
		for (String[] row : rows("SELECT ItemCode, Value FROM tblDistributionDetail WHERE DistributionKey = ?", distributionKey))
			hashMap.put(row[0], row[1] == null ? 0 : Double.parseDouble(row[1]));
		return hashMap;
	}

	public Vector<TrxDetailsDO> getLiquidityItems(JourneyPlanDO customer, boolean isZCash, boolean isVanSales) {
		// Every active item with its applicable price; the customer and the two flags are not part
		// of the query.
		return items("", getOnlinePrcing());
	}

	public Vector<TrxDetailsDO> getSamplingOrderItems(JourneyPlanDO customer, boolean isZCash, boolean isVanSales) {
		// The same list as getLiquidityItems.
		return items("", getOnlinePrcing());
	}

	/** Items that may be returned (those sold to the customer before), with their prices. */
	public Vector<TrxDetailsDO> getReturnItems(JourneyPlanDO customer, HashMap<String, HashMap<String, Double>> hmPrices) {
		// Items on any earlier transaction of the customer, whatever its type; the clause begins
		// with AND to follow ITEM's WHERE.
		return items("AND P.ItemCode IN (SELECT TD.ItemCode FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode WHERE TH.ClientCode = ?)",
				hmPrices, customer.site);
	}

	public Vector<CategoryDO> getAllCategoriesVTOV() {
		return new CategoriesDA().getAllCategory();
	}

	/** The sub categories of the given codes. */
	public Vector<CategoryDO> getAllSubCategories(List<String> arrCodes) {
		// One query per code; each adds the category whose CategoryId equals that code, in the
		// list's order, and an unknown code adds nothing.
		Vector<CategoryDO> vector = new Vector<>();
		for (String code : arrCodes)
			vector.addAll(list(CategoryDO.class, "SELECT CategoryId AS categoryId, CategoryName AS categoryName, ParentCode AS parentCode FROM tblCategory "
					+ "WHERE CategoryId = ?", code));
		return vector;
	}

	/**
	 * The order's item page "ALL": sub category to its items, each with the customer's price, the
	 * recommended quantity and what was saved before.
	 */
	private static ClassificationDO classification(HashMap<String, Integer> hmROQty, HashMap<String, TrxDetailsDO> hmSavedItems,
												   HashMap<String, HHInventryQTDO> hmInventory, HashMap<String, HashMap<String, Double>> hmPrices) {
		ClassificationDO classificationDO = new ClassificationDO();
		classificationDO.Code = "ALL";
		classificationDO.Description = "ALL";
		// A null or empty price map is replaced by fresh applicable prices, so the page always has
		// prices to show.
		for (TrxDetailsDO trxDetailsDO : items("", hmPrices == null || hmPrices.isEmpty() ? new CaptureInventryDA().getOnlinePrcing() : hmPrices)) {
			// A line saved earlier replaces the fresh line for the same item, keeping its entered
			// quantities and its own price.
			if (hmSavedItems != null && hmSavedItems.containsKey(trxDetailsDO.itemCode))
				trxDetailsDO = hmSavedItems.get(trxDetailsDO.itemCode);
			if (hmROQty != null && hmROQty.containsKey(trxDetailsDO.itemCode))
				trxDetailsDO.suggestedBU = hmROQty.get(trxDetailsDO.itemCode);
			// Lines are grouped by item group, the product's Category column; a null group is
			// filed under "".
			String key = trxDetailsDO.itemGroup == null ? "" : trxDetailsDO.itemGroup;
			if (!classificationDO.hmProducts.containsKey(key))
				classificationDO.hmProducts.put(key, new Vector<TrxDetailsDO>());
			classificationDO.hmProducts.get(key).add(trxDetailsDO);
		}
		return classificationDO;
	}

	public void getRecommendeOrderForOffline7DaysLoad(HashMap<String, Integer> hmROQty, JourneyPlanDO customer, HashMap<String, TrxDetailsDO> hmSavedItems,
													  HashMap<String, HHInventryQTDO> hmInventory, String date, HashMap<String, TrxDetailsDO> hmModified,
													  SalesManRecommendedOrder7DLoadReq.DataFetchListner7DLoadReq listener, int trxType, String orgCode,
													  Object context, HashMap<String, HashMap<String, Double>> hmPrices, boolean isLoadOffer, HashMap hmSalesData,
													  Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems,
													  Vector<TrxDetailsDO> vecSalesItems, boolean isSubBrandGroup, boolean isAdvance, HashMap hmA, HashMap hmB,
													  HashMap<String, String> hmImages) {
		// Only the recommended quantities, saved lines and prices shape the page; the other
		// arguments are not read here.
		ClassificationDO classificationDO = classification(hmROQty, hmSavedItems, hmInventory, hmPrices);
		// Lines are appended to the caller's vector, which is not cleared first, so calling twice
		// lists each item twice.
		for (Vector<TrxDetailsDO> vector : classificationDO.hmProducts.values())
			vecSalesItems.addAll(vector);
		// Both callbacks run synchronously on the calling thread, dataFetched before completed.
		listener.dataFetched(classificationDO);
		listener.completed();
	}

	public void getDamagedRecommendeOrderForOffline(HashMap<String, Integer> hmROQty, JourneyPlanDO customer, HashMap<String, TrxDetailsDO> hmSavedItems,
													HashMap<String, HHInventryQTDO> hmInventory, String date, HashMap<String, TrxDetailsDO> hmModified,
													DamagedSalesManRecommendedOrder.DamagedDataFetchListner listener, int trxType, String orgCode,
													Object context, HashMap<String, HashMap<String, Double>> hmPrices, boolean isDiscEnabled, HashMap hmSalesData,
													Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems,
													Vector<TrxDetailsDO> vecSalesItems, boolean isSubBrandGroup, Vector<TrxDetailsDO> vecSearchedItems,
													HashMap hmUOMsAdded, HashMap hmUOMsPending, HashMap<String, String> hmImages, HashMap hmItemAllUOMDetails,
													HashMap<String, String> hmItemMinUOM) {
		// Builds the same "ALL" page as the seven-day load request.
		ClassificationDO classificationDO = classification(hmROQty, hmSavedItems, hmInventory, hmPrices);
		for (Vector<TrxDetailsDO> vector : classificationDO.hmProducts.values()) {
			vecSalesItems.addAll(vector);
			// The searched list starts as the full list; a null one is skipped.
			if (vecSearchedItems != null)
				vecSearchedItems.addAll(vector);
			// each line lists in the unit it was loaded with (hmUOMsAdded); its quantity popup offers all its units
			for (TrxDetailsDO trxDetailsDO : vector) {
				// List.of does not accept null, so each item must have a base unit here.
				hmUOMsAdded.put(trxDetailsDO.itemCode, new ArrayList<String>(List.of(trxDetailsDO.UOM)));
				// Copies the item's factors gathered by items(), in the order its map hands them
				// back.
				hmItemAllUOMDetails.put(trxDetailsDO.itemCode, new ArrayList<UOMConversionFactorDO>(trxDetailsDO.hashArrUoms.values()));
			}
		}
		listener.dataFetched(classificationDO);
		listener.completed();
	}

	/**
	 * Stores the store check's capture of the customer (back store or shelf): the capture to upload
	 * (tblInventory, one a store check and store type), the store check (tblStoreCheck), its item
	 * lines by unit (tblStoreCheckItem; a line flagged toDelete is removed) and brand groups
	 * (tblStoreCheckGroup).
	 */
	public boolean insertInventory(InventoryDO inventoryDO, boolean isBackStore, boolean isShelf) {
		// Any failure rolls back every delete and insert below and returns false, so the store
		// check is never left half written.
		return inTransaction(db -> {
			String id = inventoryDO.inventoryId;
			// The capture for this id and store type is deleted before it is inserted again, so
			// saving twice replaces it instead of adding a second row.
			db.delete("tblInventory", "inventoryId = ? AND storeType = ?", args(id, inventoryDO.storeType));
			// Only the object's fields that are columns of tblInventory are written.
			db.insert("tblInventory", null, values(db, "tblInventory", inventoryDO));
			db.delete("tblStoreCheck", "StoreCheckId = ?", args(id));
			// The values follow the column list in order: the id fills both StoreCheckId and
			// StoreCheckAppId, and VisitCode fills both CustomerVisitAppId and VisitCode; Status
			// is always written as 0.
			db.execSQL("INSERT INTO tblStoreCheck (StoreCheckId, StoreCheckAppId, CustomerVisitAppId, UserCode, JourneyCode, VisitCode, Date, Status, "
					+ "ClientCode, ClientName, SalesmanName, ChannelCode, Role, Region, RegionCode, TotalCount, NotApplicableItemCount) "
					+ "VALUES (?,?,?,?,?,?,?,0,?,?,?,?,?,?,?,?,?)", new Object[]{id, id, inventoryDO.VisitCode, inventoryDO.createdBy,
					inventoryDO.JourneyCode, inventoryDO.VisitCode, inventoryDO.date, inventoryDO.site, inventoryDO.ClientName, inventoryDO.SalesmanName,
					inventoryDO.ChannelCode, inventoryDO.Role, inventoryDO.Region, inventoryDO.RegionCode, inventoryDO.TotalCount,
					inventoryDO.NotApplicableItemCount});
			for (InventoryDetailDO detailDO : inventoryDO.vecInventoryDOs) {
				// args turns a null unit into "", which matches IFNULL(ItemUOM,'') = '', so a line
				// without a unit is still replaced; lines of this store check not in the list stay
				// as they are.
				db.delete("tblStoreCheckItem", "StoreCheckId = ? AND ItemCode = ? AND IFNULL(ItemUOM,'') = ?", args(id, detailDO.itemCode, detailDO.StoreUOM));
				// A line flagged toDelete is removed by the delete above and not inserted again;
				// each inserted line gets fresh UUIDs, so its ids change on every save.
				if (!detailDO.toDelete)
					db.execSQL("INSERT INTO tblStoreCheckItem (StoreCheckItemId, StoreCheckId, StoreCheckAppId, StoreCheckItemAppId, ItemCode, ItemDescription, "
							+ "CategoryCode, CategoryName, BrandCode, BrandName, AgencyCode, AgencyName, Status, ItemStatus, ItemUOM, StoreQnty, ShelfQnty, "
							+ "ShelfUOM, StoreCheckStatus, CaptureInventoryStatus, ItemFlag, ItemClasification) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[]{StringUtils.getUniqueUUID(), id, id, StringUtils.getUniqueUUID(), detailDO.itemCode, detailDO.ItemDescription,
									detailDO.CategoryCode, detailDO.CategoryName, detailDO.BrandCode, detailDO.BrandName, detailDO.AgencyCode,
									detailDO.AgencyName, detailDO.status, detailDO.ItemStatus, detailDO.StoreUOM, detailDO.StoreQTY, detailDO.ShelfQTY,
									detailDO.ShelfUOM, isBackStore ? 1 : 0, isShelf ? 1 : 0, detailDO.itemFlag, "" + detailDO.itemClassification});
			}
			// Groups are replaced as a whole; a null group or line list throws, and the whole
			// capture is rolled back.
			db.delete("tblStoreCheckGroup", "StoreCheckId = ?", args(id));
			for (InventoryGroupDO groupDO : inventoryDO.vecGroupDOs)
				db.execSQL("INSERT INTO tblStoreCheckGroup (StorecheckGroupId, StoreCheckId, ItemGroupLevel, ItemGroupLevelName, TotalCount, "
						+ "TotalNotAvailableCount, ItemGroupCode) VALUES (?,?,?,?,?,?,?)", new Object[]{StringUtils.getUniqueUUID(), id,
						groupDO.ItemGroupLevel, groupDO.ItemGroupLevelName, groupDO.TotalCount, groupDO.TotalNotAvailableCount, groupDO.ItemGroupCode});
		});
	}

	/** The store check captures not yet uploaded, each with its item lines and brand groups. */
	public Vector<InventoryDO> getStoreChecksToPost() {
		// A null upload status counts as not uploaded.
		Vector<InventoryDO> vector = list(InventoryDO.class, "SELECT * FROM tblInventory WHERE IFNULL(uplaodStatus,0) = 0");
		for (InventoryDO inventoryDO : vector) {
			// The aliases give back the field names that insertInventory stored from, such as
			// ItemUOM as StoreUOM, since fill matches columns to fields by name.
			inventoryDO.vecInventoryDOs = list(InventoryDetailDO.class, "SELECT ItemCode, ItemDescription, CategoryCode, CategoryName, BrandCode, BrandName, "
					+ "AgencyCode, AgencyName, Status, ItemStatus, ItemUOM AS StoreUOM, StoreQnty AS StoreQTY, ShelfQnty AS ShelfQTY, ShelfUOM, ItemFlag, "
					+ "ItemClasification AS itemClassification FROM tblStoreCheckItem WHERE StoreCheckId = ?", inventoryDO.inventoryId);
			// SELECT * relies on tblStoreCheckGroup's column names matching InventoryGroupDO's
			// fields.
			inventoryDO.vecGroupDOs = list(InventoryGroupDO.class, "SELECT * FROM tblStoreCheckGroup WHERE StoreCheckId = ?", inventoryDO.inventoryId);
		}
		return vector;
	}

	/** Marks the store check's captures uploaded. */
	public void updateStoreCheckUploadStatus(String inventoryId) {
		// Marks every store type's capture with this id, back store and shelf alike.
		exec("UPDATE tblInventory SET uplaodStatus = 1 WHERE inventoryId = ?", inventoryId);
	}

	/** Marks the customer's store checks of today final. */
	public void updateFinalStoreCheck(String site) {
		// Sets every store check of the customer dated today, using the same TODAY fragment as
		// isAdvanceOrderingSold.
		exec("UPDATE tblStoreCheck SET Status = 1 WHERE ClientCode = ? AND Date LIKE " + OrderDA.TODAY, site);
	}

	public void insertSalesOrganisationDiscount(Vector<SalesOrganisationDO> vecDiscounts) {
		// A discount row with the same primary key as a stored row replaces it.
		insertAll("tblSalesOrganisationDiscount", vecDiscounts);
	}

	private static HashMap<String, UOMConversionFactorDO> factors() {
		// Each call reads InventoryDA's factors again; nothing is kept between calls.
		return new InventoryDA().getUomDetails();
	}

	/** [0] item code to its units, [1] item code + unit to its factor. */
	public Object[] getUomDetails() {
		// Items are listed in the order the factor map iterates, which a HashMap does not fix:
		// factors A1 PCS, A1 CAR and B2 PCS give {A1: [PCS, CAR], B2: [PCS]}, with each list in
		// that same iteration order.
		LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemUoms = new LinkedHashMap<>();
		HashMap<String, UOMConversionFactorDO> hmFactors = factors();
		for (UOMConversionFactorDO factorDO : hmFactors.values()) {
			if (!hmItemUoms.containsKey(factorDO.ItemCode))
				hmItemUoms.put(factorDO.ItemCode, new ArrayList<UOMConversionFactorDO>());
			hmItemUoms.get(factorDO.ItemCode).add(factorDO);
		}
		// The second entry is the same map factors() returned, not a copy.
		return new Object[]{hmItemUoms, hmFactors};
	}

	/** As getUomDetails, also filling the given map of each item's units. */
	public Object[] getUomDetails(HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails) {
		Object[] objects = getUomDetails();
		if (hmItemAllUOMDetails != null)
			hmItemAllUOMDetails.putAll((HashMap<String, ArrayList<UOMConversionFactorDO>>) objects[0]);
		return objects;
	}

	public HashMap<String, UOMConversionFactorDO> getUomDetailsNEW() {
		// The same factor map as entry 1 of getUomDetails, without grouping by item.
		return factors();
	}
}
