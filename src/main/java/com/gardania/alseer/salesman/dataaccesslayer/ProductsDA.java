/*
 * Stores downloaded items and builds the item lists for the load, unload, transfer and audit
 * screens. Most lists start from VAN_ITEM, which joins each product to its tblVanStock row with
 * zeros for items not in the van. ACTIVE and a caller-given AND clause are then added in vanItems.
 * Return lists are rebuilt from return-transaction lines and grouped per item. updateUnlod and
 * updateUnlodStatus change tblVanStock for an unload.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.ProductsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.UserDetailDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Items (tblProducts) and the item lists of the load, unload and audit screens, each item with
 * its stock in the van (tblVanStock).
 */
public class ProductsDA extends BaseDA {

	/** An item of the van-load lists: the product's columns under VanLoadDO's names, with its van stock. */
	private static final String VAN_ITEM = "SELECT P.ItemCode, P.Description, P.AltDescription AS arabicDescription, "
			+ "P.AltDescription AS itemAltDescription, P.UOM, P.UOM AS primaryUOM, P.CategoryLevel0 AS CategoryId, P.Brand AS BrandId, "
			+ "P.Brand AS brandID, P.Category AS subCategoryId, P.UnitBarCode AS barCode, P.DefaultSalesPrice AS defaultSalesPrice, "
			+ "P.DefaultSalesPrice AS eaPrice, P.CasePrice AS casePrice, P.CasePrice AS csPrice, P.ItemType AS itemType, P.ImagePath AS imageURL, "
			+ "IFNULL(VS.SellableQuantity,0) AS SellableQuantity, IFNULL(VS.SellableQuantity,0) AS inventoryQty, "
			+ "IFNULL(VS.SellableQuantity,0) AS salableQty, IFNULL(VS.TotalQuantity,0) - IFNULL(VS.SellableQuantity,0) AS nonSalableQty, "
			+ "IFNULL(VS.TotalQuantity,0) AS TotalQuantity, IFNULL(VS.TotalQuantity,0) AS vanQtyNew, VS.ExpiryDate AS ExpiryDate "
			+ "FROM tblProducts P LEFT JOIN tblVanStock VS ON VS.ItemCode = P.ItemCode ";
	/**
	 * A NULL IsActive counts as active. Only the exact texts '0' and 'False' hide an item, so for
	 * example 'True', '1' and NULL are all listed.
	 */
	private static final String ACTIVE = "WHERE IFNULL(P.IsActive,'True') NOT IN ('0','False') ";

	/** Stores the downloaded items, replacing the ones already there. */
	public boolean insertProducts(Vector<ProductDO> vecProducts) {
		// ProductDO's fields are copied into ProductRow so the rows handed to insertAll carry
		// tblProducts' column names.
		Vector<ProductRow> rows = new Vector<>();
		for (ProductDO productDO : vecProducts) {
			ProductRow row = new ProductRow();
			row.ItemCode = productDO.SKU;
			row.Description = productDO.Description;
			row.AltDescription = productDO.arabicDescription;
			row.Brand = productDO.brandcode;
			// Both category columns take the same CategoryId, since the van lists filter on
			// CategoryLevel0.
			row.CategoryLevel0 = row.Category = productDO.CategoryId;
			row.UOM = productDO.UOM;
			row.UnitBarCode = productDO.UnitBarCode;
			row.CaseBarCode = productDO.CaseBarCode;
			rows.add(row);
		}
		return insertAll("tblProducts", rows);
	}

	/** tblProducts' columns that ProductDO holds under other names. */
	public static class ProductRow {
		/**
		 * The field names match tblProducts columns; a column not listed here is left unset by
		 * insertProducts.
		 */
		public String ItemCode, Description, AltDescription, Brand, Category, CategoryLevel0, UOM, UnitBarCode, CaseBarCode;
	}

	public String getArabicDiscription(String itemCode) {
		return str("SELECT AltDescription FROM tblProducts WHERE ItemCode = ?", itemCode);
	}

	/** Every item with its units per case and its price for the base unit (EAPrice) and the case (CSPrice). */
	public Vector<ProductsDO> getItemsPriceDetails() {
		// UnitsPerCases defaults to 1 when the item has no CS row in tblUomFactor. Each price is
		// the highest price for that unit among prices with no customer code, and NULL when there
		// is none.
		return list(ProductsDO.class, "SELECT P.ItemCode, P.Description, IFNULL(U.EACONVERSION,1) AS UnitsPerCases, "
				+ "(SELECT MAX(PR.PriceValue) FROM tblPricing PR WHERE PR.ItemCode = P.ItemCode AND PR.UOM = P.UOM AND IFNULL(PR.CustomerCode,'') = '') AS EAPrice, "
				+ "(SELECT MAX(PR.PriceValue) FROM tblPricing PR WHERE PR.ItemCode = P.ItemCode AND PR.UOM = 'CS' AND IFNULL(PR.CustomerCode,'') = '') AS CSPrice "
				+ "FROM tblProducts P LEFT JOIN tblUomFactor U ON U.ItemCode = P.ItemCode AND U.UOM = 'CS' " + ACTIVE + "ORDER BY P.Description");
	}

	/** Item code to its sequence in the item list, for the advance load request. */
	public HashMap<String, Integer> getProductList() {
		HashMap<String, Integer> hashMap = new HashMap<>();
		int i = 0;
		// Positions follow description order, so the third item alphabetically maps to 2. A
		// repeated item code would keep its last position.
		for (String itemCode : strings("SELECT ItemCode FROM tblProducts P " + ACTIVE + "ORDER BY P.Description"))
			hashMap.put(itemCode, i++);
		return hashMap;
	}

	public HashMap<String, String> getProductsImages() {
		// Only items with a non-empty image path are mapped.
		return map("SELECT ItemCode, ImagePath FROM tblProducts WHERE IFNULL(ImagePath,'') != ''");
	}

	/** Unit to its conversion of every item (the unit's factor to the base unit). */
	public HashMap<String, UOMConversionFactorDO> getUOMConversion(String uom) {
		HashMap<String, UOMConversionFactorDO> hashMap = new HashMap<>();
		// The key is item code followed by unit, e.g. "A100" and "CS" give "A100CS". eaConversion,
		// factor and Conversion all hold the same EACONVERSION.
		for (UOMConversionFactorDO factorDO : list(UOMConversionFactorDO.class,
				"SELECT ItemCode, UOM, EACONVERSION AS eaConversion, EACONVERSION AS factor, EACONVERSION AS Conversion FROM tblUomFactor WHERE UOM = ?", uom))
			hashMap.put(factorDO.ItemCode + factorDO.UOM, factorDO);
		return hashMap;
	}

	private static Vector<VanLoadDO> vanItems(String where, String... args) {
		// `where` must begin with AND, because ACTIVE already opens the WHERE. `args` fill its
		// placeholders in order.
		return list(VanLoadDO.class, VAN_ITEM + ACTIVE + where + " ORDER BY P.Description", args);
	}

	/** Items to load (all active items) or, for an unload, the items in the van. */
	public Vector<VanLoadDO> getProductsVan(String search, int loadType, Preference preference,
											HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails) {
		// An empty category turns the category filter off, so every category is listed.
		return getProductsVanByCategoryId("", search, loadType, preference);
	}

	public Vector<VanLoadDO> getProductsVanByCategoryId(String categoryId, String search, int loadType, Preference preference) {
		// An unload lists only items with some van stock. Search text is wrapped in %, so "cola"
		// becomes "%cola%", and a null or empty search matches every item.
		String where = (loadType == AppConstants.UNLOAD_STOCK ? "AND IFNULL(VS.TotalQuantity,0) > 0 " : "")
				+ "AND (? = '' OR P.CategoryLevel0 = ?) AND (P.Description LIKE ? OR P.ItemCode LIKE ?)";
		String category = categoryId == null ? "" : categoryId;
		String like = "%" + (search == null ? "" : search) + "%";
		return vanItems(where, category, category, like, like);
	}

	public Vector<VanLoadDO> getProductsVanByCategoryIdConsolidate(String categoryId, String search, int loadType, Preference preference,
																   ArrayList<VanLoadDO> vecConsolidate, String date, HashMap<String, Boolean> hmMSLItems,
																   HashMap<String, UOMConversionFactorDO> hmUomFactor, String include) {
		Vector<VanLoadDO> vector = getProductsVanByCategoryId(categoryId, search, loadType, preference);
		for (VanLoadDO vanLoadDO : vector)
			vanLoadDO.isMSLItem = hmMSLItems != null && hmMSLItems.containsKey(vanLoadDO.ItemCode);
		return vector;
	}

	public Vector<VanLoadDO> getProductsVanByCategoryId_Emergency(String categoryId, String search, int loadType, Preference preference,
																  HashMap<String, UOMConversionFactorDO> hmUomFactor, HashMap<String, Boolean> hmMSLItems,
																  HashMap<String, String> hmMaxUOM, HashMap<String, HashMap<String, Double>> hmPricing,
																  boolean isEmergency) {
		// When the map names an item, its UOM is replaced by the mapped unit.
		Vector<VanLoadDO> vector = getProductsVanByCategoryIdConsolidate(categoryId, search, loadType, preference, null, "", hmMSLItems, hmUomFactor, "");
		for (VanLoadDO vanLoadDO : vector)
			if (hmMaxUOM != null && hmMaxUOM.containsKey(vanLoadDO.ItemCode))
				vanLoadDO.UOM = hmMaxUOM.get(vanLoadDO.ItemCode);
		return vector;
	}

	/** The items in another van (a van-to-van transfer), read from that van's stock. */
	public Vector<VanLoadDO> getProductsVanByCategoryIdOtherVans(String categoryId, String search, int loadType, String userId,
																 String vehicleNo, int defaultQuantity) {
		String like = "%" + (search == null ? "" : search) + "%";
		// The active items are listed from this van's join, and each then gets the other van's
		// quantity.
		Vector<VanLoadDO> vector = vanItems("AND (? = '' OR P.CategoryLevel0 = ?) AND (P.Description LIKE ? OR P.ItemCode LIKE ?)",
				categoryId == null ? "" : categoryId, categoryId == null ? "" : categoryId, like, like);
		for (VanLoadDO vanLoadDO : vector) {
			// the other van's stock as GetVehicleStock (WareHouseStockParserVTOV) stored it
			vanLoadDO.OtherVanQty = num("SELECT SUM(QuantityBU) FROM tblVanStockOthers WHERE ItemCode = ? AND VehicleCode = ?", vanLoadDO.ItemCode, vehicleNo);
			vanLoadDO.userCode = userId;
		}
		return vector;
	}

	public Vector<VanLoadDO> getProductsVanByCategIdUserID(String categoryId, String search, int loadType, Preference preference,
														   UserDetailDO userDetailDO, HashMap<String, UOMConversionFactorDO> hmUomFactor) {
		// userDetailDO must not be null, since it supplies the user id and the vehicle number.
		return getProductsVanByCategoryIdOtherVans(categoryId, search, loadType, userDetailDO.userId, userDetailDO.VehicleNo, 0);
	}

	/** The van's stock for the stock audit, each item with its counted quantity so far. */
	public Vector<VanLoadDO> getProductsOfAuditorNew_STK_AUD(String categoryId, String search, int loadType, Preference preference,
															 HashMap<String, UOMConversionFactorDO> hmUomFactor, Vector<String> vecPCsToUnload,
															 HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails,
															 HashMap<String, HHInventryQTDO> hmInventory) {
		// Only items with total van stock above zero are listed for the audit.
		Vector<VanLoadDO> vector = vanItems("AND IFNULL(VS.TotalQuantity,0) > 0");
		for (VanLoadDO vanLoadDO : vector)
			vanLoadDO.isPCsToUnload = vecPCsToUnload != null && vecPCsToUnload.contains(vanLoadDO.ItemCode);
		return vector;
	}

	/** [0] the returned items in the van, [1] item to the return lines they came from. */
	public Object[] getProductsOfAuditorReturn(String categoryId, int damageType, Preference preference,
											   HashMap<String, UOMConversionFactorDO> hmUomFactor, Vector<String> vecPCsToUnload,
											   HashMap<String, ArrayList<String>> hmAllowedUOMs) {
		// The fixed date bounds cover every return transaction.
		return returns(damageType, "0001-01-01", "9999-12-31");
	}

	private static Object[] returns(int damageType, String fromDate, String toDate) {
		// damageType 0 selects the non-sellable return lines, and any other value the sellable
		// ones.
		Vector<TrxDetailsDO> vecLines = list(TrxDetailsDO.class, "SELECT TD.TrxCode AS trxCode, TD.ItemCode AS itemCode, TD.QuantityLevel1 AS quantityLevel1, "
				+ "TD.UOM AS UOM, TD.ItemDescription AS itemDescription, TD.PriceUsedLevel1 AS priceUsedLevel1 FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH "
				+ "ON TH.TrxCode = TD.TrxCode WHERE TH.TrxType = " + CustomerDetailsDA.TRX_TYPE_RETURN + " AND TD.ItemType = ? "
				+ "AND date(TH.TrxDate) BETWEEN date(?) AND date(?)",
				damageType == 0 ? TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() : TrxDetailsDO.get_TRX_ITEM_SELLABLE(), fromDate, toDate);
		HashMap<String, ArrayList<TrxDetailsDO>> hmOrders = new HashMap<>();
		// A LinkedHashMap keeps items in the order their first line was read. Description and UOM
		// come from that first line.
		LinkedHashMap<String, VanLoadDO> hmItems = new LinkedHashMap<>();
		for (TrxDetailsDO line : vecLines) {
			if (!hmOrders.containsKey(line.itemCode))
				hmOrders.put(line.itemCode, new ArrayList<TrxDetailsDO>());
			hmOrders.get(line.itemCode).add(line);
			VanLoadDO vanLoadDO = hmItems.get(line.itemCode);
			if (vanLoadDO == null) {
				vanLoadDO = new VanLoadDO();
				vanLoadDO.ItemCode = line.itemCode;
				vanLoadDO.Description = line.itemDescription;
				vanLoadDO.UOM = line.UOM;
				hmItems.put(line.itemCode, vanLoadDO);
			}
			// Quantities add up per item across all its lines, whatever their unit. For example,
			// lines of 2 and 3 for item X give one entry with ReturnQuantity 5, and hmOrders maps
			// X to both lines.
			vanLoadDO.ReturnQuantity += line.quantityLevel1;
		}
		return new Object[]{new Vector<>(hmItems.values()), hmOrders};
	}

	public Object[] getProductsOfAuditorReturnFromMenu(String categoryId, int damageType, Preference preference,
													   HashMap<String, UOMConversionFactorDO> hmUomFactor, Vector<String> vecPCsToUnload,
													   HashMap<String, ArrayList<String>> hmAllowedUOMs, String fromDate, String toDate,
													   String lastAuditDate, boolean isSaudi) {
		// This is the same as getProductsOfAuditorReturn, limited to returns dated within the
		// given range.
		return returns(damageType, fromDate, toDate);
	}

	public Object[] getProductsOfAuditorReturnFromMenu(String categoryId, int damageType, Preference preference,
													   HashMap<String, UOMConversionFactorDO> hmUomFactor, Vector<String> vecPCsToUnload,
													   HashMap<String, ArrayList<String>> hmAllowedUOMs, String fromDate, String toDate,
													   String lastAuditDate, HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails,
													   boolean isSaudi) {
		Object[] result = returns(damageType, fromDate, toDate);
		// the returned quantity of each unit is what the storekeeper finds (vanQty of the item's unit rows)
		for (ArrayList<TrxDetailsDO> lines : ((HashMap<String, ArrayList<TrxDetailsDO>>) result[1]).values())
			for (TrxDetailsDO line : lines)
				if (hmItemAllUOMDetails != null && hmItemAllUOMDetails.get(line.itemCode) != null)
					for (UOMConversionFactorDO factorDO : hmItemAllUOMDetails.get(line.itemCode))
						if (factorDO.UOM != null && factorDO.UOM.equalsIgnoreCase(line.UOM))
							factorDO.vanQty += (int) line.quantityLevel1;
		return result;
	}

	/** The van stock counted in the audit and kept until it is confirmed (CommonDA.insertVanloadDOTemp). */
	public Vector<VanLoadDO> getVanloadDOTemp() {
		// Every row of tblVanLoadTemp is read, with no filter.
		return list(VanLoadDO.class, "SELECT * FROM tblVanLoadTemp");
	}

	/** Moves the unloaded quantity of each item out of the van's sellable or non-sellable stock. */
	public void updateUnlod(boolean isSalable, List<LoadRequestDetailDO> vecItems) {
		for (LoadRequestDetailDO trxDetailsDO : vecItems) {
			// A sellable unload lowers both quantities, while a non-sellable one lowers only
			// TotalQuantity. The van lists' nonSalableQty (Total minus Sellable) therefore falls
			// in step. For example, total 15 and sellable 10, less a non-sellable 3, leaves total
			// 12 with 2 non-sellable.
			if (isSalable)
				exec("UPDATE tblVanStock SET SellableQuantity = SellableQuantity - ?, TotalQuantity = TotalQuantity - ? WHERE ItemCode = ?",
						trxDetailsDO.QuantityLevel1, trxDetailsDO.QuantityLevel1, trxDetailsDO.ItemCode);
			else
				exec("UPDATE tblVanStock SET TotalQuantity = TotalQuantity - ? WHERE ItemCode = ?", trxDetailsDO.QuantityLevel1, trxDetailsDO.ItemCode);
		}
	}

	/** Marks the van's items of the unload as waiting for the unload. */
	public void updateUnlodStatus(ArrayList<VanLoadDO> vecItems) {
		for (VanLoadDO vanLoadDO : vecItems)
			exec("UPDATE tblVanStock SET Status = 1 WHERE ItemCode = ?", vanLoadDO.ItemCode);
	}
}
