package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.*;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * The app's shared reads and writes: master lists (reasons, banks, currencies, areas, passcodes,
 * units), the master data the download parsers store, order summaries, audits and collections.
 */
public class CommonDA extends BaseDA {

	private static final String TODAY = OrderDA.TODAY;

	// ---- master lists ----

	private static Vector<NameIDDo> names(String query, String... args) {
		return list(NameIDDo.class, query, args);
	}

	/** Names of the reasons of the type (tblReasons.Type). */
	public Vector<String> getReasonBasedOnType(String type) {
		return strings("SELECT Name FROM tblReasons WHERE Type = ? ORDER BY Name", type);
	}

	/** Names of the reasons of the type, the Arabic ones when isArabic. */
	public Vector<String> getReasonBasedOnType(String type, boolean isArabic) {
		return strings("SELECT " + (isArabic ? "IFNULL(NULLIF(Name_ar,''), Name)" : "Name") + " FROM tblReasons WHERE Type = ? ORDER BY Name", type);
	}

	public Vector<NameIDDo> getReasonsByType(String type) {
		return names("SELECT ReasonId AS strId, Name AS strName, Type AS strType FROM tblReasons WHERE Type = ? ORDER BY Name", type);
	}

	/** Reasons of the type by their group. */
	public HashMap<String, Vector<NameIDDo>> getHMReasonsByType(String type) {
		return grouped(names("SELECT ReasonId AS strId, Name AS strName, GroupCode AS parentID FROM tblReasons WHERE Type = ? ORDER BY Name", type));
	}

	private static HashMap<String, Vector<NameIDDo>> grouped(Vector<NameIDDo> vector) {
		HashMap<String, Vector<NameIDDo>> hashMap = new HashMap<>();
		for (NameIDDo nameIDDo : vector) {
			if (!hashMap.containsKey(nameIDDo.parentID))
				hashMap.put(nameIDDo.parentID, new Vector<NameIDDo>());
			hashMap.get(nameIDDo.parentID).add(nameIDDo);
		}
		return hashMap;
	}

	/** Sub channels by channel; fills the map by code. */
	public HashMap<String, Vector<NameIDDo>> getHMSubChannels(HashMap<String, NameIDDo> hmByCode) {
		return grouped(MasterDA.codes("SELECT COde AS strId, NAME AS strName, ParentCode AS parentID FROM tblSubChannel ORDER BY NAME", hmByCode));
	}

	/** Sub channel classifications by sub channel; fills the map by code. */
	public HashMap<String, Vector<NameIDDo>> getHMSubChannelClassifications(HashMap<String, NameIDDo> hmByCode) {
		return grouped(MasterDA.codes("SELECT Code AS strId, Name AS strName, ParentCode AS parentID FROM tblSubChannelClassification ORDER BY Name", hmByCode));
	}

	/** A level of the FTI hierarchy: [0] its entries, [1] each entry by its code. */
	public Object[] getFTILevel(String table) {
		Vector<NameIDDo> vector = names("SELECT Code AS strId, Description AS strName, ParentCode AS parentID FROM " + ftiTable(table) + " ORDER BY Description");
		return new Object[]{vector, byId(vector)};
	}

	/** A level of the FTI hierarchy: [0] its entries by parent, [1] each entry by its code. */
	public Object[] getHMFTILevel(String table) {
		Vector<NameIDDo> vector = names("SELECT Code AS strId, Description AS strName, ParentCode AS parentID FROM " + ftiTable(table) + " ORDER BY Description");
		return new Object[]{grouped(vector), byId(vector)};
	}

	private static HashMap<String, NameIDDo> byId(Vector<NameIDDo> vector) {
		HashMap<String, NameIDDo> hashMap = new HashMap<>();
		for (NameIDDo nameIDDo : vector)
			hashMap.put(nameIDDo.strId, nameIDDo);
		return hashMap;
	}

	/** The table of an FTI level named by the caller (tblFTI_Level4 is stored as tblFTILevel4). */
	private static String ftiTable(String table) {
		return "tblFTILevel" + table.replaceAll("\\D", "");
	}

	public Vector<NameIDDo> getAreas() {
		return names("SELECT LocationCode AS strId, LocationName AS strName FROM tblRegions ORDER BY LocationName");
	}

	public Vector<NameIDDo> gettwon() {
		return names("SELECT Code AS strId, Name AS strName, ParentCode AS parentID FROM tblTown ORDER BY Name");
	}

	public Vector<NameIDDo> getSectors() {
		return names("SELECT Code AS strId, Name AS strName FROM tblSector ORDER BY Name");
	}

	/** The sectors (routes) of the journey plan of the date, named by their codes as JourneyPlanDA.isJourneyPlanChecked reads them. */
	public Vector<CategoryDO> getSectorsList(String journeyDate) {
		return list(CategoryDO.class, "SELECT DISTINCT RouteCode AS categoryId, RouteCode AS categoryName FROM tblDailyJourneyPlan "
				+ "WHERE JourneyDate LIKE ? AND IFNULL(IsDeleted,0) != 1 ORDER BY RouteCode", day(journeyDate) + "%");
	}

	public Vector<NameIDDo> getDistributors() {
		return names("SELECT Code AS strId, Description AS strName FROM tblDistributor ORDER BY Description");
	}

	/** Name, address and tax number lines of the distributor. */
	public Vector<String> getDistributorDetails(String code) {
		Vector<String[]> vector = rows("SELECT Description, Address, GST FROM tblDistributor WHERE Code = ?", code);
		Vector<String> details = new Vector<>();
		if (!vector.isEmpty())
			for (String value : vector.get(0))
				details.add(value == null ? "" : value);
		return details;
	}

	public void insertDistributorData(Vector<DistributorDO> vecDistributors) {
		insertAll("tblDistributor", vecDistributors);
	}

	public Vector<NameIDDo> getAllBanksNew() {
		return names("SELECT BankID AS strId, BankName AS strName, BankCode AS strType FROM tblBanks ORDER BY BankName");
	}

	/** The master data's banks (BankCode, BankName, BankID), each replacing the one of its code. */
	public boolean insertBanks(Vector<String[]> vecBanks) {
		return inTransaction(db -> {
			for (String[] bank : vecBanks) {
				db.execSQL("DELETE FROM tblBanks WHERE BankCode = ?", new Object[]{bank[0]});
				db.execSQL("INSERT INTO tblBanks (BankCode, BankName, BankID) VALUES (?,?,?)", bank);
			}
		});
	}

	public Vector<NameIDDo> getCurrencies() {
		return names("SELECT Code AS strId, Name AS strName, ExchangeRate AS exchangeRate FROM tblCurrency ORDER BY Name");
	}

	/** The user's currency: his own, else the first currency listed, else that of his route's customers (the master data). */
	public String getCurrencyCode(String userCode) {
		String currency = str("SELECT CurrencyCode FROM tblUsers WHERE UserCode = ?", userCode);
		if (currency.length() == 0)
			currency = str("SELECT Code FROM tblCurrency LIMIT 1");
		return currency.length() > 0 ? currency : str("SELECT CurrencyCode FROM tblCustomer WHERE IFNULL(CurrencyCode, '') <> '' LIMIT 1");
	}

	/** Helpers (drivers) who may ride with the user. */
	public Vector<NameIDDo> getAllHelperDetails(String userCode) {
		return names("SELECT UserCode AS strId, UserName AS strName FROM tblUsers WHERE UserType = 'Helper' OR ParentCode = ? ORDER BY UserName", userCode);
	}

	public String getUserPhoneNumber(String userCode) {
		return str("SELECT PhoneNumber FROM tblUsers WHERE UserCode = ?", userCode);
	}

	public String getProfileImage(String userCode) {
		return str("SELECT UserIMagePath FROM tblUsers WHERE UserCode = ?", userCode);
	}

	/** The site (branch) of the user's company. */
	public String getCompanySite(String userCode) {
		return str("SELECT Region FROM tblUsers WHERE UserCode = ?", userCode);
	}

	public Vector<String> getDisplayType() {
		return strings("SELECT Name FROM tblDisplayTypes ORDER BY Name");
	}

	public void insertDisplayTypesDetails(Vector<DisplayTypeDO> vecDisplayTypes) {
		insertAll("tblDisplayTypes", vecDisplayTypes);
	}

	/** The comma separated values of the setting. */
	public Vector<String> getVectorFromCommaSeperatedSetting(String settingName) {
		return new SettingsOrgDA().getVectorSettingValueByName(settingName);
	}

	public HashMap<String, String> getwarehouseNames() {
		return map("SELECT Code, Name FROM tblWareHouse");
	}

	/** The warehouse stock of the items (codes comma separated, quoted). */
	public Vector<WareHouseDO> getWareHouseQtyforItems(String itemCodes) {
		return list(WareHouseDO.class, "SELECT WS.WHCode AS wareCode, WS.WHCode AS Code, W.Name, WS.ItemCode, P.Description AS ItemDescription, "
				+ "WS.SellableQuantity AS wareQty FROM tblWarehouseStock WS LEFT JOIN tblWareHouse W ON W.Code = WS.WHCode LEFT JOIN tblProducts P "
				+ "ON P.ItemCode = WS.ItemCode WHERE ? = '' OR WS.ItemCode IN (" + (itemCodes == null || itemCodes.length() == 0 ? "''" : itemCodes) + ")", itemCodes == null ? "" : itemCodes);
	}

	public void insertWarehouseStock(Vector<VanLoadDO> vecStock) {
		insertAll("tblWarehouseStock", vecStock);
	}

	// ---- routes ----

	/** Stores the user's routes; while orders or payments wait to be sent the route's limit is kept. */
	public void insertRouteData(Vector<RouteDO> vecRoutes, boolean hasOfflineOrdersAndPayments) {
		if (hasOfflineOrdersAndPayments)
			for (RouteDO routeDO : vecRoutes) {
				String creditLimit = str("SELECT CreditLimit FROM tblRoute WHERE Code = ?", routeDO.Code);
				if (creditLimit.length() > 0)
					routeDO.CreditLimit = creditLimit;
			}
		insertAll("tblRoute", vecRoutes);
	}

	/** Whether orders or payments are waiting to be sent. */
	public boolean getOfflineOrdersAndPaymentStatus() {
		return exists("SELECT 1 FROM tblTrxHeader WHERE IFNULL(Status,0) = 0") || exists("SELECT 1 FROM tblPaymentHeader WHERE IFNULL(Status,0) = 0");
	}

	public String getRouteType(String routeCode) {
		return str("SELECT RouteType FROM tblRoute WHERE Code = ?", routeCode);
	}

	public String getRouteArea(String routeCode) {
		return str("SELECT AreaCode FROM tblRoute WHERE Code = ?", routeCode);
	}

	/** The route's depot (warehouse). */
	public String getDepotCode(String routeCode) {
		return str("SELECT WHCode FROM tblRoute WHERE Code = ?", routeCode);
	}

	/** The route's credit limit left. */
	public double getRouteLimitRemaining(String routeCode) {
		return dbl("SELECT CreditLimit FROM tblRoute WHERE Code = ?", routeCode);
	}

	/** Gives the voided order's amount back to the route's credit limit. */
	public void updateRouteOutstandingAmountWhileOrderOnVoid(double amount, String routeCode) {
		exec("UPDATE tblRoute SET CreditLimit = IFNULL(CreditLimit,0) + ? WHERE Code = ?", amount, routeCode);
	}

	/** Days of the week the route loads on (LoadingDays, comma separated). */
	public ArrayList<String> getLoadingDays(String routeCode) {
		ArrayList<String> arrDays = new ArrayList<>();
		for (String day : str("SELECT LoadingDays FROM tblRoute WHERE Code = ?", routeCode).split(","))
			if (day.trim().length() > 0)
				arrDays.add(day.trim());
		return arrDays;
	}

	/** Whether the route may skip customers of the plan (not forced to the plan). */
	public boolean getSkipStatus(String routeCode) {
		return !exists("SELECT 1 FROM tblRoute WHERE Code = ? AND IsForceJPOnly IN ('1','True')", routeCode);
	}

	/** Whether the route's plan may be changed. */
	public boolean getJourneyPlanChangeStatus(String routeCode) {
		return getSkipStatus(routeCode);
	}

	/** Whether overdue invoices count for the customer's route. */
	public boolean getOverdueToConsider(String routeCode) {
		return !exists("SELECT 1 FROM tblRoute WHERE Code = ? AND Attribute1 IN ('0','False')", routeCode);
	}

	public String getLatesttripCode() {
		return str("SELECT journeyCode FROM tblJourney ORDER BY startTime DESC LIMIT 1");
	}

	public String getJourneyStartDate() {
		return new JourneyPlanDA().getStartDayForCurrentRunningJourney();
	}

	/** Latest plan date other than the given one. */
	public String getLatestJourneyDateExcludingSpecific(String date) {
		// an earlier day's plan (a trip still running), never the next day's plan that comes down with it
		return str("SELECT MAX(JourneyDate) FROM tblDailyJourneyPlan WHERE JourneyDate NOT LIKE ? AND JourneyDate < ?", day(date) + "%", day(date));
	}

	public int getTotalCustomersCount() {
		return num("SELECT COUNT(*) FROM tblCustomer");
	}

	/** Customers bought from this month (all customers, or only the planned ones). */
	public int getAchievedCustomersCount(boolean isAll) {
		return num("SELECT COUNT(DISTINCT ClientCode) FROM tblTrxHeader WHERE TrxType = 1 AND strftime('%Y-%m', TrxDate) = strftime('%Y-%m','now','localtime')"
				+ (isAll ? "" : " AND ClientCode IN (SELECT ClientCode FROM tblDailyJourneyPlan)"));
	}

	/** Whether the customer's sales this month reached its target. */
	public boolean isTargetAchieved(JourneyPlanDO customer, String userCode) {
		double target = dbl("SELECT SUM(AMOUNT) FROM tblCommonTarget WHERE CustomerKey = ? AND date('now','localtime') BETWEEN date(StartDate) AND date(EndDate)", customer.site);
		return target > 0 && dbl("SELECT SUM(TotalAmount) FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = 1 "
				+ "AND strftime('%Y-%m', TrxDate) = strftime('%Y-%m','now','localtime')", customer.site) >= target;
	}

	// ---- units ----

	/** Item code to its highest unit. */
	public HashMap<String, String> getItemMaxUOM() {
		return map("SELECT ItemCode, UOM FROM tblUomFactor U WHERE CAST(EACONVERSION AS REAL) = (SELECT MAX(CAST(EACONVERSION AS REAL)) FROM tblUomFactor WHERE ItemCode = U.ItemCode)");
	}

	/** Item code to its lowest unit. */
	public HashMap<String, String> getItemMinUOM() {
		return map("SELECT ItemCode, UOM FROM tblUomFactor U WHERE CAST(EACONVERSION AS REAL) = (SELECT MIN(CAST(EACONVERSION AS REAL)) FROM tblUomFactor WHERE ItemCode = U.ItemCode)");
	}

	private static HashMap<String, ArrayList<String>> uoms(String where) {
		HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT U.ItemCode, U.UOM FROM tblUomFactor U LEFT JOIN tblProducts P ON P.ItemCode = U.ItemCode " + where
				+ " ORDER BY CAST(U.EACONVERSION AS REAL)")) {
			if (!hashMap.containsKey(row[0]))
				hashMap.put(row[0], new ArrayList<String>());
			hashMap.get(row[0]).add(row[1]);
		}
		return hashMap;
	}

	public HashMap<String, ArrayList<String>> getHMItemAllowedUOMs() {
		return uoms("WHERE IFNULL(U.IsActive,'True') NOT IN ('0','False')");
	}

	/** Units not bigger than the item's selling unit. */
	public HashMap<String, ArrayList<String>> getHMAllowedUOMsLessToSellingUOM() {
		return uoms("WHERE CAST(U.EACONVERSION AS REAL) <= IFNULL((SELECT CAST(EACONVERSION AS REAL) FROM tblUomFactor WHERE ItemCode = U.ItemCode AND UOM = P.UOM), 1)");
	}

	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> getHMItemAllUOMDetails() {
		LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hashMap = new LinkedHashMap<>();
		for (UOMConversionFactorDO factorDO : list(UOMConversionFactorDO.class, "SELECT ItemCode, UOM, EACONVERSION AS eaConversion, EACONVERSION AS factor, "
				+ "EACONVERSION AS Conversion FROM tblUomFactor ORDER BY ItemCode, CAST(EACONVERSION AS REAL)")) {
			if (!hashMap.containsKey(factorDO.ItemCode))
				hashMap.put(factorDO.ItemCode, new ArrayList<UOMConversionFactorDO>());
			hashMap.get(factorDO.ItemCode).add(factorDO);
		}
		return hashMap;
	}

	public boolean insertUOMFactors(Vector<UOMFactorDO> vecUOMFactors) {
		return insertAll("tblUomFactor", vecUOMFactors);
	}

	public boolean insertPricing(Vector<PricingDO> vecPricing) {
		return insertAll("tblPricing", vecPricing);
	}

	public void insertPriceListAssignment(Vector<PricingDO> vecAssignments) {
		insertAll("tblPriceListAssignment", vecAssignments);
	}

	/** Item code to true for the must-stock items. */
	public HashMap<String, Boolean> getMSLItems() {
		return new CaptureInventryDA().getMSLItems();
	}

	/** Item code to the tray (crate) it is delivered in. */
	public HashMap<String, String> getTrayItems() {
		return map("SELECT ItemCode, Attribute12 FROM tblProducts WHERE IFNULL(Attribute12,'') != ''");
	}

	/** Tray item code to its description. */
	public HashMap<String, String> getTrayDescriptions() {
		return map("SELECT ItemCode, Description FROM tblProducts WHERE ItemCode IN (SELECT Attribute12 FROM tblProducts)");
	}

	/** Item code to the customer's own code of it, and item code + ",BARCODE" to its barcode. */
	public HashMap<String, String> getCustomerSpecificItemCodes(TrxHeaderDO trxHeaderDO, String userCode) {
		HashMap<String, String> hashMap = map("SELECT SAPArticleCode, CustomerArticleCode FROM tblCustomerItemMapping WHERE CustomerCode = ?", trxHeaderDO.clientCode);
		getBarcodes(hashMap);
		return hashMap;
	}

	/** Adds item code + ",BARCODE" to each item's unit barcode. */
	public void getBarcodes(HashMap<String, String> hmItemCodes) {
		for (String[] row : rows("SELECT ItemCode, UnitBarCode FROM tblProducts WHERE IFNULL(UnitBarCode,'') != ''"))
			hmItemCodes.put(row[0] + "," + AppConstants.BARCODE, row[1]);
	}

	public void insertCustomerItemMappingDetails(Vector<CustomerItemMappingDO> vecMappings) {
		insertAll("tblCustomerItemMapping", vecMappings);
	}

	public void insertDelistedItemMapping(Vector<DelistItemMappingDO> vecMappings) {
		insertAll("tblDelistItemMapping", vecMappings);
	}

	/** Item code to the customer's reference (article) code. */
	public HashMap<String, String> getHMReferenceCodes(String site) {
		return map("SELECT SAPArticleCode, CustomerArticleCode FROM tblCustomerItemMapping WHERE CustomerCode = ?", site);
	}

	/** Invoice to the reference number of the customer's credit notes. */
	public HashMap<String, String> getHMReferenceCodesForCN(String site) {
		return map("SELECT TrxCode, ReferenceCode FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = 4 AND IFNULL(ReferenceCode,'') != ''", site);
	}

	public void insertSubBrandGroups(Vector<SubBrandGroupDO> vecGroups) {
		insertAll("tblItemSubGroups", vecGroups);
	}

	public void insertNPDItems(Vector<NPDItemDo> vecItems) {
		insertAll("tblNPDItems", vecItems);
	}

	public void deleteRecQty() {
		exec("DELETE FROM tblRecItems");
	}

	public void insertRecDetails(Vector<RecDO> vecRecItems) {
		insertAll("tblRecItems", vecRecItems);
	}

	public void insertProductiveCalls(Vector<ProductiveCallDO> vecConfigurations) {
		insertAll("tblProductiveCallConfiguration", vecConfigurations);
	}

	public void insertAllDistubutionHeaders(Vector<DistriButionHeaderDco> vecHeaders) {
		insertAll("tblDistributionHeader", vecHeaders);
	}

	public void insertAllDistubutionDetails(Vector<DistriButionDetailDco> vecDetails) {
		insertAll("tblDistributionDetail", vecDetails);
	}

	public void insertStoreAudits(Vector<StoreAuditDO> vecAudits) {
		insertAll("tblStoreAudits", vecAudits);
	}

	public void insertWrapperPromoDetails(Vector<WrapperPromoDO> vecPromotions) {
		insertAll("tblWrapperPromotionDetails", vecPromotions);
	}

	public void insertScratchCardDetails(Vector<ScratchCardDetailsDO> vecDetails) {
		insertAll("tblScratchCardPromotionDetails", vecDetails);
	}

	public void insertScratchCardAllocationDetails(Vector<ScratchCardDetailsDO> vecDetails) {
		insertAll("tblScratchCardAllocationDetails", vecDetails);
	}

	public void insertScratchCardPromoDetails(Vector<ScratchCardPromoDO> vecPromotions) {
		insertAll("tblScratchCardPromo", vecPromotions);
	}

	public void insertCustomerCreditLimitDetails(Vector<CustomerLimitDO> vecLimits) {
		insertAll("tblCustomerCreditLimit", vecLimits);
	}

	/** The CPS promotions live in their own database (DatabaseHelper.openCPSDataBase). */
	private static void insertCPS(String table, Collection<?> objects) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase db = null;
			try {
				db = DatabaseHelper.openCPSDataBase();
				db.beginTransaction();
				for (Object object : objects)
					db.insertWithOnConflict(table, null, values(db, table, object), SQLiteDatabase.CONFLICT_REPLACE);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {
					if (db.inTransaction())
						db.endTransaction();
					db.close();
				}
			}
		}
	}

	public void insertCPSPromotionsHeader(Vector<SlabBasedDiscountDO> vecPromotions) {
		insertCPS("tblCPSPromotionHeader", vecPromotions);
	}

	public void insertCPSPromotions(Vector<SlabBasedDiscountDO> vecPromotions) {
		insertCPS("tblCPSPromotionDetail", vecPromotions);
	}

	// ---- reasons, passcodes ----

	public void insertAllReasons(Vector<PostReasonDO> vecReasons) {
		new CustomerDA().insertAllReasons(vecReasons);
	}

	/** Passcodes of the type not used yet. */
	public Vector<String> getUnusedPasscodes_new(String type) {
		return strings("SELECT PassCode FROM tblPasscode WHERE PassCodeType = ? AND IFNULL(IsUsed,'False') NOT IN ('1','True')", type);
	}

	/** Unused passcodes of the type, the request key the passcode screens show to its passcode. */
	public HashMap<String, String> getUnusedPasscodes_new_key_value(String type) {
		return map("SELECT RequestKey, PassCode FROM tblPasscode WHERE PassCodeType = ? AND IFNULL(IsUsed,'False') NOT IN ('1','True')", type);
	}

	/** Stores a passcode the back office issued (a passcode already stored keeps whether it was used). */
	public void insertPasscode(String passCode, String type, String requestKey, String customerCode, String userCode) {
		exec("INSERT OR IGNORE INTO tblPasscode (PassCode, IsUsed, PassCodeType, RequestKey, CustomerCode, UserCode) VALUES (?,'False',?,?,?,?)",
				passCode, type, requestKey, customerCode, userCode);
	}

	public Vector<String> getUsedPasscodes_new(String type) {
		return strings("SELECT PassCode FROM tblPasscode WHERE PassCodeType = ? AND IsUsed IN ('1','True')", type);
	}

	/** strId "0" and the passcode as strName when it is the user's and unused, "1" when used; null when unknown. */
	public NameIDDo validatePassCode(String userCode, String passcode) {
		return one(NameIDDo.class, "SELECT CASE WHEN IsUsed IN ('1','True') THEN '1' ELSE '0' END AS strId, PassCode AS strName, "
				+ "PassCodeType FROM tblPasscode WHERE PassCode = ? AND (IFNULL(UserCode,'') IN ('', ?))", passcode, userCode);
	}

	public void updatePasscodeStatus(String passcode) {
		exec("UPDATE tblPasscode SET IsUsed = 'True', UsedDate = datetime('now','localtime') WHERE PassCode = ?", passcode);
	}

	public void updatePasscodeStatusForCustomer(String passcode, String userCode, String date) {
		exec("UPDATE tblPasscode SET IsUsed = 'True', UsedDate = ?, UserCode = ? WHERE PassCode = ?", date, userCode, passcode);
	}

	// ---- orders ----

	/** The order with its lines. */
	public TrxHeaderDO getAllSalesOrderToPost(String userCode, String trxCode) {
		TrxHeaderDO trxHeaderDO = one(TrxHeaderDO.class, "SELECT * FROM tblTrxHeader WHERE TrxCode = ?", trxCode);
		if (trxHeaderDO != null)
			trxHeaderDO.arrTrxDetailsDOs = new ArrayList<>(list(TrxDetailsDO.class, "SELECT * FROM tblTrxDetail WHERE TrxCode = ? ORDER BY CAST(LineNo AS INTEGER)", trxCode));
		return trxHeaderDO;
	}

	/** Orders not yet sent (Status 0), each with its lines (arrTrxDetailsDOs); drafts (a sales or presales order saved, TrxStatus 0) wait for their confirmation. */
	public Vector<TrxHeaderDO> getAllSalesOrdersToPost() {
		Vector<TrxHeaderDO> vector = list(TrxHeaderDO.class, "SELECT * FROM tblTrxHeader WHERE IFNULL(Status,0) = 0 AND TrxType != ? AND NOT (TrxType IN (?, ?) AND TrxStatus = ?)",
				"" + TrxHeaderDO.get_TRXTYPE_SAVED_ORDER(), "" + TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), "" + TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), "" + TrxHeaderDO.get_TRX_STATUS_SAVED());
		for (TrxHeaderDO trxHeaderDO : vector)
			trxHeaderDO.arrTrxDetailsDOs = new ArrayList<>(list(TrxDetailsDO.class, "SELECT * FROM tblTrxDetail WHERE TrxCode = ? ORDER BY CAST(LineNo AS INTEGER)", trxHeaderDO.trxCode));
		return vector;
	}

	/** Takes the server's answer to the sent orders: new numbers, status, push message; marks them sent. */
	public boolean updateOrderNumbers(Vector<AllUsersDo> vecStatus, String invoiceNumber, String referenceCode, String pushMessage) {
		return inTransaction(db -> {
			for (AllUsersDo status : vecStatus) {
				String newCode = status.strNewOrderNumber == null || status.strNewOrderNumber.length() == 0 ? status.strOldOrderNumber : status.strNewOrderNumber;
				db.execSQL("UPDATE tblTrxHeader SET Status = ?, TrxCode = ?, ReferenceCode = ?, pushMessage = ? WHERE TrxCode = ? OR AppTrxId = ?",
						new Object[]{TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS(), newCode, referenceCode, status.PushMessage, status.strOldOrderNumber, status.strUUID});
				db.execSQL("UPDATE tblTrxDetail SET TrxCode = ? WHERE TrxCode = ?", new Object[]{newCode, status.strOldOrderNumber});
			}
		});
	}

	public void cancelSavedOrder(String trxCode) {
		new OrderDA().cancelSavedOrder(trxCode);
	}

	/** Whether the customer has a saved (unconfirmed) order. */
	public boolean hasSavedOrder(String userCode, String site) {
		return exists("SELECT 1 FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = ?", site, "" + TrxHeaderDO.get_TRXTYPE_SAVED_ORDER());
	}

	/** Sets the orders' status after a void and marks them to be sent. */
	public void updateStatusOnVoid(ArrayList<String> arrTrxCodes, int status, String reason) {
		for (String trxCode : arrTrxCodes)
			exec("UPDATE tblTrxHeader SET TrxStatus = ?, Status = ?, TrxReasonCode = CASE WHEN ? = '' THEN TrxReasonCode ELSE ? END WHERE TrxCode = ?",
					TrxHeaderDO.get_TRX_STATUS_VOID_ORDER(), status, reason, reason, trxCode);
	}

	/** Takes the server's void of orders. */
	public boolean updateVoidOrders(Vector<VoidOrderswithPaymentDO> vecOrders) {
		for (VoidOrderswithPaymentDO order : vecOrders)
			exec("UPDATE tblTrxHeader SET TrxStatus = ?, TrxReasonCode = ? WHERE TrxCode = ?", TrxHeaderDO.get_TRX_STATUS_VOID_ORDER(), order.TrxReasonCode, order.OrderNumber);
		return true;
	}

	/** [0] the receipt paid against the order, [1] the orders that receipt paid. */
	public Object[] getTrxCodeagainstReceiptDetails(String trxCode) {
		String receiptId = str("SELECT ReceiptId FROM tblPaymentInvoice WHERE TrxCode = ? LIMIT 1", trxCode);
		return new Object[]{receiptId, new ArrayList<>(strings("SELECT TrxCode FROM tblPaymentInvoice WHERE ReceiptId = ?", receiptId))};
	}

	/** Orders on the same invoice (Attribute10). */
	public ArrayList<String> getOtherTrxCodeagainstCurrentInvoice(String invoiceNumber) {
		return new ArrayList<>(strings("SELECT TrxCode FROM tblTrxHeader WHERE Attribute10 = ?", invoiceNumber));
	}

	public String getSalesSTC(String trxCode) {
		return str("SELECT Attribute8 FROM tblTrxHeader WHERE TrxCode = ?", trxCode);
	}

	public String getAttribute7(String trxCode) {
		return str("SELECT Attribute7 FROM tblTrxHeader WHERE TrxCode = ?", trxCode);
	}

	/** The date the given number of days after the date (e.g. "+30 days"). */
	public String getInvoiceDueDate(String date, String days) {
		return str("SELECT date(?, ?)", date == null ? "" : date.length() > 10 ? date.substring(0, 10) : date, days);
	}

	/** The customer's last five orders. */
	public Vector<TrxHeaderDO> getLastFiveOrder(String userCode, String site, int type, String salesOrgCode, com.gardania.alseer.salesman.common.Preference preference) {
		return list(TrxHeaderDO.class, "SELECT * FROM tblTrxHeader WHERE ClientCode = ? AND TrxType = 1 ORDER BY TrxDate DESC LIMIT 5", site);
	}

	private static LinkedHashMap<Integer, Vector<TrxHeaderDO>> byType(String where, String... args) {
		LinkedHashMap<Integer, Vector<TrxHeaderDO>> hashMap = new LinkedHashMap<>();
		for (TrxHeaderDO trxHeaderDO : list(TrxHeaderDO.class, "SELECT * FROM tblTrxHeader WHERE " + where + " ORDER BY TrxDate DESC", args)) {
			// with its lines, which the list's reprint prints
			trxHeaderDO.arrTrxDetailsDOs = new ArrayList<>(list(TrxDetailsDO.class, "SELECT * FROM tblTrxDetail WHERE TrxCode = ? ORDER BY CAST(LineNo AS INTEGER)", trxHeaderDO.trxCode));
			if (!hashMap.containsKey(trxHeaderDO.trxType))
				hashMap.put(trxHeaderDO.trxType, new Vector<TrxHeaderDO>());
			hashMap.get(trxHeaderDO.trxType).add(trxHeaderDO);
		}
		return hashMap;
	}

	private static final String BETWEEN = "date(TrxDate) BETWEEN date(?) AND date(?)";

	/** Orders between the dates by type. */
	public LinkedHashMap<Integer, Vector<TrxHeaderDO>> getOrderSummary(String userCode, String fromDate, String toDate, String orgCode,
																	  String userName, String warehouse) {
		return byType(BETWEEN, fromDate, toDate);
	}

	public LinkedHashMap<Integer, Vector<TrxHeaderDO>> getCustomerOrderSummary(String userCode, String fromDate, String toDate, String site,
																			  String orgCode, String userName, String warehouse) {
		return byType(BETWEEN + " AND ClientCode = ?", fromDate, toDate, site);
	}

	/** The auditor's orders (audit types) between the dates. */
	public LinkedHashMap<Integer, Vector<TrxHeaderDO>> getAuditSummary1(String userCode, String fromDate, String toDate, String orgCode, String userName) {
		return byType(BETWEEN + " AND TrxType BETWEEN 12 AND 17", fromDate, toDate);
	}

	/** Amount (Double) and count (Long) of saved, sales, return and advance orders. */
	public Object[] getSumupOfOrders(String userCode, String fromDate, String toDate) {
		return sumUp(BETWEEN, fromDate, toDate);
	}

	public Object[] getSumupOfOrdersForOneClient(String userCode, String fromDate, String toDate, String site) {
		return sumUp(BETWEEN + " AND ClientCode = ?", fromDate, toDate, site);
	}

	private static Object[] sumUp(String where, String... args) {
		int[] types = {TrxHeaderDO.get_TRXTYPE_SAVED_ORDER(), TrxHeaderDO.get_TRXTYPE_SALES_ORDER(), TrxHeaderDO.get_TRXTYPE_RETURN_ORDER(),
				TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()};
		Object[] objects = new Object[types.length * 2];
		for (int i = 0; i < types.length; i++) {
			String[] whereArgs = new String[args.length + 1];
			System.arraycopy(args, 0, whereArgs, 0, args.length);
			whereArgs[args.length] = "" + types[i];
			String[] row = rows("SELECT IFNULL(SUM(TotalAmount),0), COUNT(*) FROM tblTrxHeader WHERE " + where + " AND TrxType = ?", whereArgs).get(0);
			objects[2 * i] = Double.parseDouble(row[0]);
			objects[2 * i + 1] = Long.parseLong(row[1]);
		}
		return objects;
	}

	/** The van's stock movement of the trip per item: load, sales, returns, unload and what is left. */
	public Vector<StockReportDO> getStockReport() {
		return list(StockReportDO.class, "SELECT VS.ItemCode AS itemCode, P.Description AS itemName, P.Description AS description, P.UOM AS uom, "
				+ "VS.TotalQuantity AS vanStock, VS.TotalQuantity AS closingStock, "
				+ "(SELECT IFNULL(SUM(MD.QuantityLevel1),0) FROM tblMovementDetail MD INNER JOIN tblMovementHeader MH ON MH.MovementCode = MD.MovementCode "
				+ "WHERE MD.ItemCode = VS.ItemCode AND MH.MovementType = 1 AND MH.MovementDate LIKE " + TODAY + ") AS load, "
				+ "(SELECT IFNULL(SUM(MD.QuantityLevel1),0) FROM tblMovementDetail MD INNER JOIN tblMovementHeader MH ON MH.MovementCode = MD.MovementCode "
				+ "WHERE MD.ItemCode = VS.ItemCode AND MH.MovementType = 2 AND MH.MovementDate LIKE " + TODAY + ") AS unload, "
				+ "(SELECT IFNULL(SUM(TD.QuantityBU),0) FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode "
				+ "WHERE TD.ItemCode = VS.ItemCode AND TH.TrxType = 1 AND TH.TrxDate LIKE " + TODAY + ") AS sales, "
				+ "(SELECT IFNULL(SUM(TD.QuantityBU),0) FROM tblTrxDetail TD INNER JOIN tblTrxHeader TH ON TH.TrxCode = TD.TrxCode "
				+ "WHERE TD.ItemCode = VS.ItemCode AND TH.TrxType = 4 AND TH.TrxDate LIKE " + TODAY + ") AS returns "
				+ "FROM tblVanStock VS LEFT JOIN tblProducts P ON P.ItemCode = VS.ItemCode ORDER BY P.Description");
	}

	/** Item code to its stock at the end of the day (the closing stock kept at end of day). */
	public HashMap<String, Integer> getOpeningStockDetails(String date) {
		HashMap<String, Integer> hashMap = new HashMap<>();
		for (String[] row : rows("SELECT ItemCode, SUM(Quantity) FROM tblClosingStock WHERE StockDate LIKE ? GROUP BY ItemCode", day(date) + "%"))
			hashMap.put(row[0], row[1] == null ? 0 : (int) Double.parseDouble(row[1]));
		return hashMap;
	}

	/** Whether the van's stock was logged for the unload of the trip. */
	public boolean getVanstockLogUnloadExists(String tripDate, String userCode) {
		return exists("SELECT 1 FROM tblRouteDailyVanStockLog WHERE StockDate LIKE ? AND MovementStatus = 2", day(tripDate) + "%");
	}

	/** Item code to the recommended load of the route. */
	public LinkedHashMap<String, SuggestedLoadQtyDO> getRecomendedLoad(String routeCode, HashMap<String, HHInventryQTDO> hmInventory,
																	   HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails) {
		LinkedHashMap<String, SuggestedLoadQtyDO> hashMap = new LinkedHashMap<>();
		for (SuggestedLoadQtyDO loadQtyDO : list(SuggestedLoadQtyDO.class, "SELECT * FROM tblSuggestedLoad WHERE RouteCode = ?", routeCode))
			hashMap.put(loadQtyDO.ItemCode, loadQtyDO);
		return hashMap;
	}

	/** Keeps the audit's counted van stock until it is confirmed (ProductsDA.getVanloadDOTemp). */
	public void insertVanloadDOTemp(ArrayList<VanLoadDO> vecItems) {
		exec("DELETE FROM tblVanLoadTemp");
		insertAll("tblVanLoadTemp", vecItems);
	}

	// ---- audits ----

	private static final String AUDIT_DATE = "SELECT MAX(AuditDate) FROM tblReturnAudit WHERE AuditType = ?";

	public String getLastAuditDate() {
		return str("SELECT date(MAX(AuditDate)) FROM tblAudit");
	}

	public String getLastDamageAuditDate() {
		return str("SELECT date(MAX(AuditDate)) FROM tblReturnAudit WHERE AuditType = 'D'");
	}

	public String getLastDamageAuditDateTime() {
		return str(AUDIT_DATE, "D");
	}

	public String getLastWastageAuditDate() {
		return str("SELECT date(MAX(AuditDate)) FROM tblReturnAudit WHERE AuditType = 'W'");
	}

	public String getLastWastageAuditDateTime() {
		return str(AUDIT_DATE, "W");
	}

	/** The day after the last damage audit. */
	public String getStartDateTocheckForNextDamageAudit(String lastAuditDate) {
		return str("SELECT date(?, '+1 day')", lastAuditDate);
	}

	public boolean getAuditStatus() {
		return exists("SELECT 1 FROM tblAudit WHERE AuditDate LIKE " + TODAY);
	}

	/** Whether the return audit of the type ("D" damage, "W" wastage) was done today. */
	public boolean getReturnAuditStatus(String type) {
		return exists("SELECT 1 FROM tblReturnAudit WHERE AuditType = ? AND AuditDate LIKE " + TODAY, type);
	}

	/** Saves the audit with its orders (shortage and excess) and the payment of the shortage. */
	public boolean insertUpdateAuditDetails(AuditorRequestDO auditorRequestDO, Object unused, TrxHeaderDO trxHeaderDO, TrxHeaderDO trxHeaderExcessDO,
											Object paymentHeaderDO, DecimalFormat decimalFormat, ArrayList<PendingInvicesDO> arrPendingInvoices) {
		ArrayList<TrxHeaderDO> arrOrders = new ArrayList<>();
		if (trxHeaderDO != null)
			arrOrders.add(trxHeaderDO);
		if (trxHeaderExcessDO != null)
			arrOrders.add(trxHeaderExcessDO);
		boolean isSaved = OrderDA.saveTrxs(arrOrders);
		if (auditorRequestDO != null)
			isSaved &= insert("tblAudit", auditorRequestDO);
		if (paymentHeaderDO instanceof PaymentHeaderDO)
			isSaved &= inTransaction(db -> insertPaymentDetails((PaymentHeaderDO) paymentHeaderDO, db, arrPendingInvoices, trxHeaderDO));
		return isSaved;
	}

	/** Saves the auditor's payment with the invoices it pays, in the auditor's open database. */
	public void insertPaymentDetails(PaymentHeaderDO paymentHeaderDO, SQLiteDatabase db, ArrayList<PendingInvicesDO> arrPendingInvoices, TrxHeaderDO trxHeaderDO) {
		if (paymentHeaderDO.vecPaymentInvoices.isEmpty() && arrPendingInvoices != null)
			for (PendingInvicesDO invoice : arrPendingInvoices) {
				PaymentInvoiceDO paymentInvoiceDO = new PaymentInvoiceDO();
				paymentInvoiceDO.TrxCode = invoice.invoiceNo;
				paymentInvoiceDO.Amount = "" + invoice.payingAmount;
				paymentHeaderDO.vecPaymentInvoices.add(paymentInvoiceDO);
			}
		PaymentDetailDA.savePayment(db, paymentHeaderDO);
	}

	// ---- images, assets, store check ----

	/** Stores the damage images of the order (before/after), replacing those of the same key. */
	public void insertOrderImages(Vector<DamageImageDO> vecImages, HashMap<String, DamageImageDO> hmCapturedImages) {
		insertAll("tblDamageImage", vecImages);
		if (hmCapturedImages != null)
			insertAll("tblDamageImage", hmCapturedImages.values());
	}

	/** Stores the image taken for the order (e.g. a deposit slip), to be sent. */
	public void insetOrderImage(DamageImageDO imageDO, String type, String itemCode) {
		exec("INSERT INTO tblOrderImage (OrderNo, ItemCode, ImagePath, Status, CapturedDate) VALUES (?,?,?,0,?)",
				imageDO.OrderNo, itemCode, imageDO.ImagePath, imageDO.CapturedDate);
	}

	public String selectDepositImages(String orderNo) {
		return str("SELECT ImagePath FROM tblOrderImage WHERE OrderNo = ? LIMIT 1", orderNo);
	}

	/** The store check's captured images by customer. */
	public HashMap<String, DamageImageDO> getHMCapturedImages(String storeCheckId) {
		HashMap<String, DamageImageDO> hashMap = new HashMap<>();
		for (DamageImageDO imageDO : list(DamageImageDO.class, "SELECT * FROM tblDamageImage WHERE StoreCheckId = ? OR ? = ''", storeCheckId, storeCheckId))
			hashMap.put(imageDO.CustomerCode, imageDO);
		return hashMap;
	}

	public HashMap<String, DamageImageDO> getHMStoreCheckImages(String storeCheckId) {
		return getHMCapturedImages(storeCheckId);
	}

	/** The customer's items with their units, each as an order line by item code. */
	public HashMap<String, TrxDetailsDO> getHMItems(HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails, String site, String date,
												   HashMap<String, String> hmImages, boolean isAll) {
		HashMap<String, TrxDetailsDO> hashMap = new HashMap<>();
		for (TrxDetailsDO trxDetailsDO : list(TrxDetailsDO.class, "SELECT ItemCode AS itemCode, Description AS itemDescription, AltDescription AS itemAltDescription, "
				+ "UOM, CategoryLevel0 AS categoryId, Brand AS brandId FROM tblProducts"))
			hashMap.put(trxDetailsDO.itemCode, trxDetailsDO);
		// each item's units, smallest first, for the quantity entry by unit
		if (hmItemAllUOMDetails != null)
			for (UOMConversionFactorDO factorDO : list(UOMConversionFactorDO.class, "SELECT ItemCode, UOM, EACONVERSION AS eaConversion, EACONVERSION AS factor, "
					+ "CAST(EACONVERSION AS INTEGER) AS Conversion FROM tblUomFactor ORDER BY ItemCode, CAST(EACONVERSION AS REAL)")) {
				if (!hmItemAllUOMDetails.containsKey(factorDO.ItemCode))
					hmItemAllUOMDetails.put(factorDO.ItemCode, new ArrayList<UOMConversionFactorDO>());
				hmItemAllUOMDetails.get(factorDO.ItemCode).add(factorDO);
			}
		return hashMap;
	}

	/** Marks today's visit of the customer as store checked. */
	public void updateCustomerVisit_StoreCheck(CustomerVisitDO customerVisitDO) {
		exec("UPDATE tblCustomerVisit SET TypeOfCall = 'StoreCheck', Status = 0 WHERE VisitCode = ?", customerVisitDO.VisitCode);
	}

	public String getAssetCount(String site) {
		return "" + num("SELECT COUNT(*) FROM tblAssetMaster WHERE SelectionValue = ?", site);
	}

	/** The customer's assets (codes and names). */
	public Vector<NameIDDo> getAssetsToDisplay(String site) {
		return names("SELECT AssetCode AS strId, AssetName AS strName, AssetType AS AssetType FROM tblAssetMaster WHERE SelectionValue = ?", site);
	}

	public Vector<NameIDDo> getAssetNames() {
		return names("SELECT DISTINCT AssetCode AS strId, AssetName AS strName, AssetType AS AssetType FROM tblAssetMaster ORDER BY AssetName");
	}

	public Vector<String> getAssetTypes() {
		return strings("SELECT DISTINCT Name FROM tblAssetType ORDER BY Name");
	}

	public Vector<String> getAssetTypesNames() {
		return getAssetTypes();
	}

	public Vector<String> getBrands() {
		return strings("SELECT DISTINCT Brand FROM tblAssetMaster WHERE IFNULL(Brand,'') != '' ORDER BY Brand");
	}

	private static HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> assets(String site) {
		HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> hashMap = new LinkedHashMap<>();
		for (AssetMasterMapDO asset : list(AssetMasterMapDO.class, "SELECT AssetType AS assetTypeCode, Id AS assetId, Barcode AS barcode FROM tblAssetMaster "
				+ "WHERE SelectionValue = ?", site))
			hashMap.put(asset, list(AssetTypeToParentSKUDO.class, "SELECT * FROM tblAssetTypeToParentSKU WHERE assetTypeCode = ?", asset.assetTypeCode));
		return hashMap;
	}

	/** The customer's assets with the parent items each is stocked with. */
	public HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> getHMAssets(String site) {
		return assets(site);
	}

	public HashMap<AssetMasterMapDO, Vector<AssetTypeToParentSKUDO>> getHMAssetsRO(String site, String visitCode) {
		return assets(site);
	}

	public boolean insertAssetStoreCheck(Vector<AssetStoreCheckDO> vecChecks) {
		return insertAll("tblAssetStoreCheck", vecChecks);
	}

	public boolean insertAssetStoreCheckModelQty(Vector vecChecks) {
		return insertAll("tblAssetStoreCheck", vecChecks);
	}

	/** The asset store checks and reorders not yet sent (PushStatus 0). */
	public Vector<AssetStoreCheckDO> getAssetStoreChecksToPost() {
		return list(AssetStoreCheckDO.class, "SELECT * FROM tblAssetStoreCheck WHERE IFNULL(PushStatus,0) = 0");
	}

	/** Marks the sent asset store checks (by visit, asset and item). */
	public void updateAssetStoreChecksPosted(Vector<AssetStoreCheckDO> vecChecks) {
		for (AssetStoreCheckDO check : vecChecks)
			exec("UPDATE tblAssetStoreCheck SET PushStatus = 1 WHERE IFNULL(VisitCode,'') = ? AND AssetModel = ? AND ParentSKU = ? AND CreatedOn = ?",
					check.VisitCode, check.AssetModel, check.ParentSKU, check.CreatedOn);
	}

	/** The master data's items each asset type is stocked with, replacing those of the types. */
	public boolean insertAssetTypeToParentSKU(Vector<AssetTypeToParentSKUDO> vecItems) {
		for (AssetTypeToParentSKUDO item : vecItems)
			exec("DELETE FROM tblAssetTypeToParentSKU WHERE assetTypeCode = ? AND parentSKU = ?", item.assetTypeCode, item.parentSKU);
		return insertAll("tblAssetTypeToParentSKU", vecItems);
	}

	/** An asset type with one parent item, for customers without assets. */
	public void insertDummyAssets() {
		exec("INSERT INTO tblAssetTypeToParentSKU (assetTypeCode, parentSKU, parentSKUDesc) SELECT 'DUMMY', ItemCode, Description FROM tblProducts "
				+ "WHERE NOT EXISTS (SELECT 1 FROM tblAssetTypeToParentSKU WHERE assetTypeCode = 'DUMMY') LIMIT 1");
	}

	public Vector<NearExpiryDateDO> getAllNearExpiryCheck(String site) {
		return list(NearExpiryDateDO.class, "SELECT * FROM tblNearExpiryCheck WHERE CustomerCode = ? ORDER BY ExpiryDate", site);
	}

	public void insertNearExpiryCheck(Vector<NearExpiryDateDO> vecItems) {
		insertAll("tblNearExpiryCheck", vecItems);
	}

	/** Near-expiry lines not yet sent (Status 0). */
	public Vector<NearExpiryDateDO> getNearExpiryChecksToPost() {
		return list(NearExpiryDateDO.class, "SELECT * FROM tblNearExpiryCheck WHERE IFNULL(Status, 0) = 0");
	}

	public void updateNearExpiryCheckPosted(String strId) {
		exec("UPDATE tblNearExpiryCheck SET Status = 1 WHERE StrId = ?", strId);
	}

	/** Questions of the customer's module survey for the group and parent, with the customer's answers. */
	public Vector<QuestionAnswerModuleSurveyDo> getCustomerModuleSurveyQuestions(String site, String groupType, String groupCode, String parentType,
																				 String parentCode) {
		return list(QuestionAnswerModuleSurveyDo.class, "SELECT Q.*, A.Answer, A.AnswerId FROM tblModuleSurveyQuestion Q LEFT JOIN tblModuleSurveyCustomerAnswers A "
				+ "ON A.QuestionId = Q.QuestionId AND A.customerCode = ? WHERE (? = '' OR Q.GroupType = ?) AND (? = '' OR Q.GroupCode = ?) "
				+ "ORDER BY Q.DisplaySequence", site, groupType, groupType, groupCode, groupCode);
	}

	public boolean insertNewStockist(StockistDO stockistDO) {
		return insert("tblStockist", stockistDO);
	}

	/** The stockists added on the device and not sent yet (Attribute4 "0"). */
	public Vector<StockistDO> getStockistsToPost() {
		return list(StockistDO.class, "SELECT * FROM tblStockist WHERE Attribute4 = ?", "0");
	}

	public void updateStockistPosted(String stockistCode) {
		exec("UPDATE tblStockist SET Attribute4 = ? WHERE StockistCode = ? AND Attribute4 = ?", "1", stockistCode, "0");
	}

	// ---- collections ----

	/** Saves the deposit of the collections (number from the documents); returns its number, which the slip image is then stored under. */
	public String insertCollectionDeposit(CollectionDepositDO collectionDepositDO, DamageImageDO imageDO) {
		if (collectionDepositDO.orderNo == null || collectionDepositDO.orderNo.length() == 0)
			collectionDepositDO.orderNo = new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.MISC);
		if (collectionDepositDO.orderNo == null || collectionDepositDO.orderNo.length() == 0)
			return "";
		if (imageDO != null)
			collectionDepositDO.imagePath = imageDO.ImagePath;
		insert("tblCollectionDeposit", collectionDepositDO);
		exec("UPDATE tblOfflineData SET status = 1 WHERE Id = ?", collectionDepositDO.orderNo);
		return collectionDepositDO.orderNo;
	}

	public void insertCollectionDepositDataSync(Vector<CollectionDepositDO> vecDeposits) {
		for (CollectionDepositDO depositDO : vecDeposits)
			exec("DELETE FROM tblCollectionDeposit WHERE orderNo = ?", depositDO.orderNo);
		insertAll("tblCollectionDeposit", vecDeposits);
	}

	/** Deposits not yet sent (status 0). */
	public Vector<CollectionDepositDO> getCollectionDepositsToPost() {
		return list(CollectionDepositDO.class, "SELECT * FROM tblCollectionDeposit WHERE IFNULL(status,0) = 0");
	}

	/** Marks the deposit sent. */
	public void updateCollectionDepositPosted(String orderNo) {
		exec("UPDATE tblCollectionDeposit SET status = 1 WHERE orderNo = ?", orderNo);
	}

	/** Deposits by their status (trxStatus: pending, approved, rejected), newest first. */
	public LinkedHashMap<String, Vector<CollectionDepositDO>> selectCollectionDetails(String userCode) {
		LinkedHashMap<String, Vector<CollectionDepositDO>> hashMap = new LinkedHashMap<>();
		for (CollectionDepositDO depositDO : list(CollectionDepositDO.class, "SELECT * FROM tblCollectionDeposit ORDER BY depositDate DESC")) {
			String key = depositDO.trxStatus == null ? "" : depositDO.trxStatus;
			if (!hashMap.containsKey(key))
				hashMap.put(key, new Vector<CollectionDepositDO>());
			hashMap.get(key).add(depositDO);
		}
		return hashMap;
	}

	/** Cash collected not yet deposited. */
	public double getCollectedAmount(String userCode, String orgCode) {
		return dbl("SELECT SUM(Amount) FROM tblPaymentHeader") - dbl("SELECT SUM(totalAmount) FROM tblCollectionDeposit");
	}

	public double getCollectionTotalApprovedAmount(String orgCode) {
		return dbl("SELECT SUM(totalAmount) FROM tblCollectionDeposit WHERE trxStatus = 1");
	}

	/** Early-payment discount percentage by advance-paid days for the customer's group and the payment type. */
	public HashMap<String, String> getEarlypaymentDiscountConfigDetails(JourneyPlanDO customer, String paymentType) {
		return map("SELECT AdvancePaidDays, DiscountPercentage FROM tblEarlyPaymentDiscountConfiguration WHERE PaymentType = ? "
				+ "AND (IFNULL(GroupCode,'') = '' OR GroupCode IN (?, ?)) AND IFNULL(IsDeleted,'False') NOT IN ('1','True') ORDER BY CAST(AdvancePaidDays AS INTEGER)",
				paymentType, customer.customerGroupCode, customer.site);
	}

	/** Stores the customer's selling figures (last invoice, month and year to date). */
	public void updateCustomerSellingInvoiceDetails(CustomerSellingInvoicesDO invoicesDO, String site) {
		exec("INSERT OR REPLACE INTO tblCustomerSellingInvoices (CustomerCode, LastInvoiceAmount, YTD, MTD, PrevYearYTD, PrevYearMTD, PaymentTermCode) "
				+ "VALUES (?,?,?,?,?,?,?)", site, invoicesDO.LastInvoiceAmount, invoicesDO.YTD, invoicesDO.MTD, invoicesDO.PrevYearYTD, invoicesDO.PrevYearMTD,
				invoicesDO.PaymentTermCode);
	}

	// ---- commissions, KPIs, perfect store ----

	public Vector<CommissionPaymentDO> getAllCommissionPayments() {
		return list(CommissionPaymentDO.class, "SELECT * FROM tblCommissionPayment ORDER BY ReportDateKey DESC");
	}

	/** The route's commission payouts of the month by KPI. */
	public LinkedHashMap<String, Vector<CommissionRoutePayoutDO>> getCommisionDataOnKPI(String routeCode, String month) {
		LinkedHashMap<String, Vector<CommissionRoutePayoutDO>> hashMap = new LinkedHashMap<>();
		for (CommissionRoutePayoutDO payoutDO : list(CommissionRoutePayoutDO.class, "SELECT * FROM tblCommissionRoutePayout WHERE (? = '' OR RouteCode = ?) "
				+ "AND (? = '' OR MonthNo = ?) ORDER BY SequenceNo", routeCode, routeCode, month, month)) {
			if (!hashMap.containsKey(payoutDO.KPIName))
				hashMap.put(payoutDO.KPIName, new Vector<CommissionRoutePayoutDO>());
			hashMap.get(payoutDO.KPIName).add(payoutDO);
		}
		return hashMap;
	}

	/** The route's incentives of the month. */
	public Vector<CommissionRoutePayoutDO> getIncentiveDataOnKPI(String routeCode, String month) {
		return list(CommissionRoutePayoutDO.class, "SELECT * FROM tblRouteIncentive WHERE (? = '' OR RouteCode = ?) AND (? = '' OR MonthNo = ?) ORDER BY SequenceNo",
				routeCode, routeCode, month, month);
	}

	/** Perfect-store points by category, all of them under AppConstants.ALL. */
	public LinkedHashMap<String, Vector<PerfectPointsDO>> getAllPerfectPointsNew() {
		LinkedHashMap<String, Vector<PerfectPointsDO>> hashMap = new LinkedHashMap<>();
		Vector<PerfectPointsDO> vecAll = list(PerfectPointsDO.class, "SELECT G.Code AS Category, K.KPIName AS Description, K.KPIType AS levelCode, "
				+ "K.PerfectStoreGroupId AS levelGroupCode, K.Target, K.MaxPoints AS levelTarget FROM tblPerfectStoreGroupKPI K INNER JOIN tblPerfectStoreGroup G "
				+ "ON G.PerfectStoreGroupId = K.PerfectStoreGroupId ORDER BY G.Code");
		hashMap.put(AppConstants.ALL, vecAll);
		for (PerfectPointsDO pointsDO : vecAll) {
			if (!hashMap.containsKey(pointsDO.Category))
				hashMap.put(pointsDO.Category, new Vector<PerfectPointsDO>());
			hashMap.get(pointsDO.Category).add(pointsDO);
		}
		return hashMap;
	}

	/** Takes the server's answer to the sent perfect-store scores (marks them sent): InsertPerfectStoreParser gives each score's UID as the record's TrxCode. */
	public boolean updatePerfectStoreKIP(Vector<AllUsersDo> vecStatus, String a, String b, String c) {
		for (AllUsersDo status : vecStatus)
			exec("UPDATE tblCustomerPerfectStoreMonthlyScore SET Status = 1 WHERE CustomerPerfectStoreMonthlyScoreUID = ?", status.strOldOrderNumber);
		return true;
	}

	/** Stores the answers to the start-journey requests. */
	public void updateStartJourneyRequests(Vector<JourneyStartRequest> vecRequests) {
		insertAll("tblJourneyStartRequest", vecRequests);
	}

	/** Whether the user's start-journey request of the date was approved. */
	public boolean isStartJourneyRequestApproved(String userCode, String requestDate) {
		return exists("SELECT 1 FROM tblJourneyStartRequest WHERE UserCode = ? AND RequestDate LIKE ? AND RequestStatus = ?", userCode, day(requestDate) + "%", "" + JourneyStartRequest.get_Approved_Status());
	}

	// ---- competitors ----

	/** The competitor activities recorded at the customer, newest first. */
	public Vector<CompetitorItemDO> getCompetitorItems(String site) {
		return list(CompetitorItemDO.class, "SELECT * FROM tblCompetitor WHERE store = ? ORDER BY createdon DESC", site);
	}

	/** Records a competitor activity, to be sent (status 0). */
	public boolean insertCompetitorItem(CompetitorItemDO competitorItemDO) {
		competitorItemDO.status = 0;
		return insert("tblCompetitor", competitorItemDO);
	}

	public Vector<CompetitorItemDO> getCompetitorBrands() {
		return list(CompetitorItemDO.class, "SELECT CompititorBrandCode, CompititorBrandName, CategoryCode, CategoryName FROM tblCompetitorBrand ORDER BY CompititorBrandName");
	}

	/** Stores a competitor brand of the master data (CompetitorBrandDco: its columns by name), replacing the one of its id. */
	public boolean insertCompetitorBrand(java.util.Map<String, String> brand) {
		exec("DELETE FROM tblCompetitorBrand WHERE CompetitorBrandId = ?", brand.get("CompetitorBrandId"));
		return exec("INSERT INTO tblCompetitorBrand (CompetitorBrandId, CompititorBrandCode, BrandCode, CompititorBrandName, CategoryCode, CategoryName) VALUES (?, ?, ?, ?, ?, ?)",
				brand.get("CompetitorBrandId"), brand.get("CompititorBrandCode"), brand.get("BrandCode"), brand.get("CompititorBrandName"),
				brand.get("CategoryCode"), brand.get("CategoryName")) > 0;
	}

	/** The competitor activities not sent yet (status 0). */
	public Vector<CompetitorItemDO> getCompetitorItemsToPost() {
		return list(CompetitorItemDO.class, "SELECT * FROM tblCompetitor WHERE IFNULL(status, 0) = 0");
	}

	public void updateCompetitorItemPosted(String competitorId) {
		exec("UPDATE tblCompetitor SET status = 1 WHERE competetor_id = ?", competitorId);
	}
}
