/*
 * Reads category, brand, reason and store-check data from the local SQLite tables through BaseDA's
 * query helpers, and stores downloaded material groups. Material groups are written both to their
 * own table and as rows of tblCategory, which the category reads here then list. Store-check reads
 * append "AND ..." filters to the STORE_ITEM base query, which already keeps only active products.
 * byBrand then regroups the resulting flat product lists into brand-keyed maps that keep the
 * query's order.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MaterialGroupDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Categories (tblCategory: top level with no ParentCode, sub categories under it), brands
 * (tblBrand), material groups, return reasons and the store-check item lists built from them.
 */
public class CategoriesDA extends BaseDA {

	/**
	 * Ends in a space so a WHERE or ORDER BY clause can be appended directly.
	 */
	private static final String CATEGORY = "SELECT CategoryId AS categoryId, CategoryName AS categoryName, ParentCode AS parentCode FROM tblCategory ";
	/** A store-check item: the product under ProductDO's names. */
	private static final String STORE_ITEM = "SELECT P.ItemCode AS SKU, P.Description, P.AltDescription AS arabicDescription, P.Brand AS brandcode, "
			+ "P.CategoryLevel0 AS CategoryId, P.UOM, P.UnitBarCode, P.CaseBarCode, P.UnitBarCode AS barcode, IFNULL(B.BrandName, P.Brand) AS brand "
			+ "FROM tblProducts P LEFT JOIN tblBrand B ON B.BrandId = P.Brand WHERE IFNULL(P.IsActive,'True') NOT IN ('0','False') ";

	public Vector<CategoryDO> getAllCategory() {
		// IFNULL makes a null ParentCode and an empty one both count as a top-level category,
		// matching the "" that insertCategories stores.
		return list(CategoryDO.class, CATEGORY + "WHERE IFNULL(ParentCode,'') = '' ORDER BY CategoryName");
	}

	public Vector<CategoryDO> getAllSubCategory() {
		return list(CategoryDO.class, CATEGORY + "WHERE IFNULL(ParentCode,'') != '' ORDER BY CategoryName");
	}

	public Vector<CategoryDO> getAllSubCategory(String categoryId) {
		return list(CategoryDO.class, CATEGORY + "WHERE ParentCode = ? ORDER BY CategoryName", categoryId);
	}

	/** Category id to category. */
	public HashMap<String, CategoryDO> getCategoryList() {
		// A LinkedHashMap keeps the CategoryName order; a repeated categoryId keeps its first
		// position but takes the later row.
		HashMap<String, CategoryDO> hashMap = new LinkedHashMap<>();
		for (CategoryDO categoryDO : list(CategoryDO.class, CATEGORY + "ORDER BY CategoryName"))
			hashMap.put(categoryDO.categoryId, categoryDO);
		return hashMap;
	}

	/** The brands, of the category when one is given. */
	public Vector<BrandDO> getAllBrands(String categoryId) {
		// categoryId is bound twice: an empty string makes the first test true and returns every
		// brand, otherwise only brands whose ParentCode equals it.
		return list(BrandDO.class, "SELECT BrandId AS brandId, BrandId AS BrandCode, BrandId AS code, BrandName AS brandName, ParentCode AS parentCode, "
				+ "ParentCode AS categoryId FROM tblBrand WHERE ? = '' OR ParentCode = ? ORDER BY BrandName", categoryId, categoryId);
	}

	/** Item code to its secondary (case) unit. */
	public HashMap<String, String> getAllSecondryUOMs() {
		// Rows whose item has no product row compare against NULL and drop out, so only items
		// known in tblProducts appear.
		return map("SELECT ItemCode, UOM FROM tblUomFactor WHERE UOM != (SELECT P.UOM FROM tblProducts P WHERE P.ItemCode = tblUomFactor.ItemCode)");
	}

	/**
	 * Takes three parameters in order: type, channel, channel. An empty channel matches every
	 * reason; otherwise reasons with no GroupCode or that exact group match.
	 */
	private static final String REASONS = "FROM tblReasons WHERE Type = ? AND (? = '' OR IFNULL(GroupCode,'') IN ('', ?)) ORDER BY Name";

	/** Names of the reasons of the type (tblReasons.Type), e.g. "Good Return Reason"; channel "" for every channel. */
	public Vector<String> getReturnReasons(String channelCode, String type) {
		return strings("SELECT Name " + REASONS, type, channelCode, channelCode);
	}

	public Vector<ReturnReasonDO> getReturnItemReasons(String channelCode) {
		return list(ReturnReasonDO.class, "SELECT ReasonId AS Code, Name AS Description, Type " + REASONS, "Return Reason", channelCode, channelCode);
	}

	public void insertMaterialGroup(Vector<MaterialGroupDO> vecMaterialGroups) {
		insertAll("tblMaterialGroup", vecMaterialGroups);
		// Runs after the tblMaterialGroup insert, in its own transaction, so a failure here can
		// leave the material groups stored without their category rows.
		insertCategories(vecMaterialGroups);
	}

	/** The material groups are the categories (tblCategory) the category screens list: each replaces its earlier row. */
	private static void insertCategories(Vector<MaterialGroupDO> vecMaterialGroups) {
		inTransaction(db -> {
			for (MaterialGroupDO m : vecMaterialGroups) {
				// Delete then insert per id inside one transaction, so a re-downloaded group
				// replaces its row rather than duplicating it; null image and parent become "" for
				// the top-level test.
				db.execSQL("DELETE FROM tblCategory WHERE CategoryId = ?", new Object[]{m.MaterialGroupId});
				db.execSQL("INSERT INTO tblCategory (CategoryId, CategoryName, CategoryIcon, ParentCode) VALUES (?,?,?,?)",
						new Object[]{m.MaterialGroupId, m.MaterialGroupName, m.MaterialGroupImage == null ? "" : m.MaterialGroupImage, m.ParentCode == null ? "" : m.ParentCode});
			}
		});
	}

	/** Items grouped by brand, in brand then description order. */
	private static LinkedHashMap<BrandDO, ArrayList<ProductDO>> byBrand(Vector<ProductDO> vecProducts) {
		LinkedHashMap<String, BrandDO> hmBrands = new LinkedHashMap<>();
		LinkedHashMap<BrandDO, ArrayList<ProductDO>> hmProducts = new LinkedHashMap<>();
		for (ProductDO productDO : vecProducts) {
			// Brands are looked up by code, so every product of one code shares one BrandDO
			// instance, the same key object used in hmProducts.
			BrandDO brandDO = hmBrands.get(productDO.brandcode);
			if (brandDO == null) {
				brandDO = new BrandDO();
				// The brand takes its name and category from the first product of that code. For
				// example, products A(b1), B(b2), C(b1) give {b1: [A, C], b2: [B]}, in
				// first-appearance order.
				brandDO.brandId = brandDO.BrandCode = brandDO.code = productDO.brandcode;
				brandDO.brandName = productDO.brand;
				brandDO.categoryId = productDO.CategoryId;
				hmBrands.put(productDO.brandcode, brandDO);
				hmProducts.put(brandDO, new ArrayList<ProductDO>());
			}
			hmProducts.get(brandDO).add(productDO);
		}
		return hmProducts;
	}

	/** The items just added to the store check (their codes), by brand. */
	public HashMap<BrandDO, ArrayList<ProductDO>> getAddItem(JourneyPlanDO customer, String categoryId, Collection<String> itemCodes) {
		Vector<ProductDO> vector = new Vector<>();
		for (String itemCode : itemCodes)
			vector.addAll(list(ProductDO.class, STORE_ITEM + "AND P.ItemCode = ?", itemCode));
		return byBrand(vector);
	}

	/** Items of the category and brand ("" or null for all). */
	public Vector<ProductDO> getStoreItem(JourneyPlanDO customer, String categoryId, String brandCode) {
		// nz turns null into "" so the "? = ''" test treats a missing category or brand as "all".
		return list(ProductDO.class, STORE_ITEM + "AND (? = '' OR P.CategoryLevel0 = ?) AND (? = '' OR P.Brand = ?) ORDER BY P.Description",
				nz(categoryId), nz(categoryId), nz(brandCode), nz(brandCode));
	}

	/**
	 * The store check's pages: [0] one classification per selling-SKU classification of the
	 * customer, with its items by brand, [1] the items captured in the store check by item code, [2] number of items, [3] brands.
	 */
	public Object[] getStoreCheckClassifications(JourneyPlanDO customer, String categoryId, boolean isBackStore, boolean isFrozen, String storeCheckId) {
		return getStoreCheckClassificationsNew(customer, categoryId, isBackStore, isFrozen, null, null, null, false, null, false, storeCheckId);
	}

	public Object[] getStoreCheckClassificationsNew(JourneyPlanDO customer, String categoryId, boolean isBackStore, boolean isFrozen,
												   Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems,
												   boolean isSubBrandGroup, HashMap<String, ProductDO> hmNPD, boolean isAlertNo, String storeCheckId) {
		Vector<StoreCheckClassificationDO> vecClassifications = list(StoreCheckClassificationDO.class,
				"SELECT SC.SellingSKUClassificationId, SC.SellingSKUClassificationId AS Code, SC.Description, SC.Sequence "
						+ "FROM tblSellingSKUClassification SC ORDER BY SC.Sequence");
		Vector<ProductDO> vecAll = new Vector<>();
		HashMap<String, ProductDO> hmAll = new HashMap<>();
		for (StoreCheckClassificationDO classification : vecClassifications) {
			// An item in several classifications appears under each; hmAll keeps only its first
			// occurrence in vecAll. For example, SKU X in classifications 1 and 2 is listed on
			// both pages but counted once.
			Vector<ProductDO> vecItems = list(ProductDO.class, STORE_ITEM + "AND (? = '' OR P.CategoryLevel0 = ?) AND P.ItemCode IN "
							+ "(SELECT S.ItemCode FROM tblSellingSKU S INNER JOIN tblGroupSellingSKUClassification G ON G.SellingSKUId = S.SellingSKUId "
							+ "WHERE G.SellingSKUClassificationId = ?) ORDER BY B.BrandName, P.Description",
					nz(categoryId), nz(categoryId), "" + classification.SellingSKUClassificationId);
			classification.hmProducts = byBrand(vecItems);
			for (ProductDO productDO : vecItems)
				if (hmAll.put(productDO.SKU, productDO) == null)
					vecAll.add(productDO);
		}
		// With no classifications configured, one "All" page holds every active item of the
		// category, and vecAll is replaced by that list.
		if (vecClassifications.isEmpty()) {
			StoreCheckClassificationDO classification = new StoreCheckClassificationDO();
			classification.Description = "All";
			vecAll = list(ProductDO.class, STORE_ITEM + "AND (? = '' OR P.CategoryLevel0 = ?) ORDER BY B.BrandName, P.Description", nz(categoryId), nz(categoryId));
			classification.hmProducts = byBrand(vecAll);
			vecClassifications.add(classification);
		}
		// [2] is the count of distinct SKUs. [3] comes from a fresh byBrand call, so its BrandDO
		// objects are not the ones used as keys in the classification maps.
		return new Object[]{vecClassifications, getStoreCheckedItems(storeCheckId), vecAll.size(), new Vector<>(byBrand(vecAll).keySet())};
	}

	/** The items captured with a quantity in the store check (tblStoreCheckItem), by item code, their units' quantities added up. */
	private static HashMap<String, ProductDO> getStoreCheckedItems(String storeCheckId) {
		HashMap<String, ProductDO> hashMap = new LinkedHashMap<>();
		// Grouping by ItemCode sums the store and shelf quantities over all of an item's lines;
		// for the units and flags, MAX keeps just one of the differing values. Only lines with
		// ItemStatus 1 count.
		for (ProductDO productDO : list(ProductDO.class, "SELECT ItemCode AS SKU, ItemDescription AS Description, CategoryCode AS CategoryId, BrandCode AS brandcode, "
				+ "BrandName AS brand, CAST(SUM(IFNULL(StoreQnty,0)) AS INTEGER) AS StoreQTY, CAST(SUM(IFNULL(ShelfQnty,0)) AS INTEGER) AS ShelfQTY, "
				+ "MAX(ItemUOM) AS StoreUOM, MAX(ShelfUOM) AS ShelfUOM, MAX(ItemFlag) AS itemFlag, MAX(ItemClasification) AS itemClassification "
				+ "FROM tblStoreCheckItem WHERE StoreCheckId = ? AND ItemStatus = 1 GROUP BY ItemCode", nz(storeCheckId))) {
			// Every captured item is marked both captured and available, whatever its summed
			// quantities are.
			productDO.isAlreadyCaptured = true;
			productDO.isAvailable = true;
			hashMap.put(productDO.SKU, productDO);
		}
		return hashMap;
	}

	private static String nz(String value) {
		return value == null ? "" : value;
	}
}
