/*
 * Reads and writes store-check data in the app's local SQLite database: store-check headers, items
 * and groups for a client, category trees filtered by the products a customer may sell, links
 * between selling SKUs and classifications, survey answers and captured user files. Every public
 * method takes MyApplication.APP_DB_LOCK, opens its own connection through
 * DatabaseHelper.openDataBase and closes its cursors and that connection in a finally block, so
 * calls run one at a time and nothing carries over between them. Every method catches Exception
 * and either prints it or logs it, then returns its default result. Several writers run an update
 * first and insert only when no row changed, which makes them an upsert keyed on an id column.
 * Most date filters use LIKE against a date string from CalendarUtils, so they match stored dates
 * that start with or contain that string.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.QuestionAnswerModuleSurveyDo;
import com.gardania.alseer.salesman.dataobject.SellingSKUClassification;
import com.gardania.alseer.salesman.dataobject.StoreCheckDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckGroupDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemsDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckNewDO;
import com.gardania.alseer.salesman.dataobject.UserFileDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Has no fields, so any instance can serve any call; all shared state lives in the database and
 * the application-wide lock.
 */
public class StoreCheckDA {

	/**
	 * Builds the marker list for an SQL IN clause: count 3 gives "?,?,?", count 1 gives "?", and
	 * count 0 gives an empty string, which leaves "IN ()" in the caller's query.
	 */
	private static String getPlaceholders(int count) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < count; i++) {
			builder.append(i == 0 ? "?" : ",?");
		}
		return builder.toString();
	}

	/**
	 * Flattens the customer's selling-SKU groups into bind arguments, with every Name first and
	 * then every Code, so n groups give 2n strings. For example, groups (A,1) and (B,2) give
	 * ["A","B","1","2"]. String.valueOf turns a null Name or Code into the text "null". A null
	 * vector gives an empty list.
	 */
	private static ArrayList<String> getGroupArgs(
			Vector<SellingSKUClassification> skuGroupVector) {
		ArrayList<String> groupTypes = new ArrayList<String>();
		ArrayList<String> groupCodes = new ArrayList<String>();
		if (skuGroupVector != null) {
			for (SellingSKUClassification skuGroup : skuGroupVector) {
				groupTypes.add(String.valueOf(skuGroup.Name));
				groupCodes.add(String.valueOf(skuGroup.Code));
			}
		}
		// Codes go after names because each query that uses these arguments puts its GroupType IN
		// list before its GroupCode IN list. Callers then append any further arguments after this
		// list.
		groupTypes.addAll(groupCodes);
		return groupTypes;
	}

	/**
	 * Returns the applicable-item percentage from the client's store check whose Date starts with
	 * the given date. When several rows match, only the first one returned is read. With no
	 * matching row, or on any exception, the result is 0.
	 */
	public int getVisitvalue(String clientCode, String date) {

		int visitTypeValue = 0;
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				// When both count columns hold integers, multiplying by 100 before dividing keeps
				// the whole-number result. For example, 45 applicable out of 60 gives 4500/60 =
				// 75, while dividing first would give 0.
				String query = "select (TotalApplicableCount* 100)/TotalCount AS GoldenStore from tblStoreCheck "
						+ "where ClientCode = ? and Date  like ?";

				cursor = database.rawQuery(query, new String[] { String.valueOf(clientCode), date + "%" });
				// Returning here inside the try still runs the finally block, so the cursor and
				// database are closed on the empty path too.
				if (cursor == null || cursor.getCount() <= 0
						|| !cursor.moveToFirst()) {
					return visitTypeValue;
				}
				visitTypeValue = StringUtils.getInt(cursor.getString(0));

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
			}
			return visitTypeValue;
		}
	}

	/**
	 * Lists the top-level categories, meaning rows with an empty ParentCode, that have a non-empty
	 * icon, collapsed to one row per CategoryId. Columns 0 and 4 are both ParentCode, so
	 * CategoryparentName is the empty string for every row returned.
	 */
	public Vector<CategorieDO> getCategoryDetails(String checkCategory) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<CategorieDO> storeCheckVector = new Vector<CategorieDO>();
			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();

				String query = "SELECT ParentCode, CategoryId, CategoryName,CategoryIcon,ParentCode FROM tblCategory TC WHERE ParentCode='' AND CategoryIcon!=''   "
						+ " group by CategoryId ";

				cursor = database.rawQuery(query, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							cursor.getString(0);
							CategorieDO storeCheckDO = new CategorieDO();
							storeCheckDO.CategoryId = cursor.getString(1);
							storeCheckDO.CategoryName = cursor.getString(2);
							storeCheckDO.CategoryIcon = cursor.getString(3);
							storeCheckDO.CategoryparentName = cursor
									.getString(4);
							storeCheckVector.add(storeCheckDO);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return storeCheckVector;
		}
	}

	/**
	 * Reads the PerfectStorePercentage setting as an int. A missing row gives 0. A non-numeric
	 * value makes Integer.parseInt throw, and the catch also leaves 0.
	 */
	public int getGoldenstoreCount() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			int visitTypeValue = 0;
			try {
				database = DatabaseHelper.openDataBase();
				String query = "select SettingValue from tblSettings where SettingName = 'PerfectStorePercentage'";

				cursor = database.rawQuery(query, null);
				if (cursor == null || cursor.getCount() <= 0
						|| !cursor.moveToFirst()) {
					return visitTypeValue;
				}
				visitTypeValue = Integer.parseInt(cursor.getString(0));

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				if (database != null)
					database.close();
			}
			return visitTypeValue;
		}
	}

	/**
	 * Inserts one tblStoreCheckGroup row per item through a single compiled statement; each pass
	 * rebinds all six parameters, overwriting the previous row's values. No transaction wraps the
	 * loop, so if an insert or a bind fails partway (Android's bindString rejects null), the rows
	 * already inserted stay and the rest are skipped.
	 */
	public void insertStoreCheckGroup(Vector<InventoryGroupDO> items) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				String storeCheckItemSql = "INSERT INTO tblStoreCheckGroup (StorecheckGroupId, StoreCheckId, ItemGroupLevel,ItemGroupLevelName, TotalCount, TotalNotAvailableCount)"
						+ " VALUES(?,?,?,?,?,?)";
				SQLiteStatement insertItemStatement = database
						.compileStatement(storeCheckItemSql);
				if (items != null) {
					for (InventoryGroupDO inventoryGroupDO : items) {
						insertItemStatement.bindString(1,
								inventoryGroupDO.StorecheckGroupId);
						insertItemStatement.bindString(2,
								inventoryGroupDO.StoreCheckId);
						insertItemStatement.bindString(3,
								inventoryGroupDO.ItemGroupLevel);
						insertItemStatement.bindString(4,
								inventoryGroupDO.ItemGroupLevelName);
						insertItemStatement.bindLong(5,
								inventoryGroupDO.TotalCount);
						insertItemStatement.bindLong(6,
								inventoryGroupDO.TotalNotAvailableCount);
						insertItemStatement.executeInsert();
					}
					insertItemStatement.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

	/**
	 * Lists every category that has at least one product and flags isDone on those that appear
	 * among the item categories of this client's store check for the current order-post date. It
	 * runs in two steps: first it collects the done category codes, then it walks the category
	 * table.
	 */
	public Vector<CategorieDO> getStoreCheckCategories(String clientCode) {
		Vector<CategorieDO> custumerDOVector = new Vector<CategorieDO>();
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String categoryCodes = "";

				// group_concat collapses all distinct item CategoryCodes into one comma-separated
				// string such as "C1,C2". It yields NULL when the join finds no rows.
				String categoryCodeQuery = "SELECT group_concat(distinct CategoryCode) FROM tblStoreCheckItem TSCI" +
											" inner join tblStoreCheck TSC on TSCI.StoreCheckId=TSC.StoreCheckId and TSC.ClientCode=?"
											+" and Date like ?";

				cursor = database.rawQuery(categoryCodeQuery, new String[] { String.valueOf(clientCode), CalendarUtils.getOrderPostDate() + "%" });

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						categoryCodes = cursor.getString(0);	
					}
				}
				
				ArrayList<String> categoryCodeList = new ArrayList<String>();
				// A NULL or empty result leaves the list empty, so no category is flagged. "C1,C2"
				// becomes [C1, C2], and a single code without a comma is added as it is.
				if(!TextUtils.isEmpty(categoryCodes) && categoryCodes.contains(",")){
					String[] split = categoryCodes.split(",");
					categoryCodeList.addAll(Arrays.asList(split));
				}else if(!TextUtils.isEmpty(categoryCodes)) {
					categoryCodeList.add(categoryCodes);
				}
				// The first cursor is closed here because the variable is reassigned to the second
				// query below. The finally block only sees the last cursor.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				
				String query = "SELECT CategoryId, CategoryName, CategoryIcon FROM tblCategory where CategoryId in(select distinct category from tblProducts) ";

				cursor = database.rawQuery(query, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						do {
							CategorieDO storeCheckDO = new CategorieDO();
							storeCheckDO.CategoryId = cursor.getString(0);
							storeCheckDO.CategoryName = cursor.getString(1);
							storeCheckDO.CategoryIcon = cursor.getString(2);
							// The match is an exact string comparison of CategoryId against the
							// codes stored on the items. For example, with the list [C1, C2], the
							// row for C2 is flagged and a row for C3 is not.
							if (categoryCodeList.contains(storeCheckDO.CategoryId)) {
								storeCheckDO.isDone = true;
							}							
							custumerDOVector.add(storeCheckDO);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
		}
		return custumerDOVector;
	}
	
	/**
	 * Returns the StoreCheckId of the client's store check for the current order-post date, taking
	 * the latest Date when several exist, or "" when there is none or the query fails.
	 */
	public String getStoreCheckID(String clientCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			String storeCheckId = "";  
			try {
				database = DatabaseHelper.openDataBase();

				String query = "SELECT DISTINCT StoreCheckId FROM tblStoreCheck WHERE ClientCode = ? AND Date like ? ORDER BY Date DESC LIMIT 1";
				cursor = database.rawQuery(query, new String[] { String.valueOf(clientCode), CalendarUtils.getOrderPostDate() + "%" });
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						storeCheckId = cursor.getString(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null) {
					database.close();
				}
			}
			return storeCheckId;
		}
	}	
	
	/**
	 * Builds an ordered map from parent category name to the child categories that have at least
	 * one product in the customer's selling-SKU groups. It makes one pass over tblCategory in the
	 * table's order. A parent gets an empty entry only if products are classed directly under its
	 * id. A child is appended under its parent's name, and the parent entry is created on demand
	 * when absent. Keys therefore follow the order in which the parents or their children are
	 * first met.
	 */
	public LinkedHashMap<String, Vector<CategorieDO>> getCatagory(
			JourneyPlanDO jpdo) {
		synchronized (MyApplication.APP_DB_LOCK) {
			LinkedHashMap<String, Vector<CategorieDO>> itemsorder = new LinkedHashMap<String, Vector<CategorieDO>>();

			SQLiteDatabase database = null;
			Cursor itemCursor = null;
			Cursor cursor = null;
			Cursor countCursor = null, parentCursor = null;
			try {

				database = DatabaseHelper.openDataBase();
				String query = "SELECT ParentCode, CategoryId, CategoryName,CategoryIcon,ParentCode FROM tblCategory";
				cursor = database.rawQuery(query, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							String categoryParentCode = cursor.getString(0);
							CategorieDO storeCheckDO = new CategorieDO();
							storeCheckDO.CategoryId = cursor.getString(1);
							storeCheckDO.CategoryName = cursor.getString(2);
							storeCheckDO.CategoryIcon = cursor.getString(3);
							storeCheckDO.CategoryparentName = cursor
									.getString(4);

							// An empty or null ParentCode marks a top-level row; any other value
							// is the CategoryId of its parent.
							if (TextUtils.isEmpty(categoryParentCode)) // parent
							{
								countCursor = database
										.rawQuery(
												"SELECT COUNT(*) FROM tblProducts WHERE category = ?",
												new String[] { String.valueOf(storeCheckDO.CategoryId) });
								boolean isShow = false;
								if (countCursor != null
										&& countCursor.moveToFirst()) {
									if (countCursor.getInt(0) > 0) {
										isShow = true;
									} else {
										isShow = false;
									}
								}

								if (isShow) {
									itemsorder.put(storeCheckDO.CategoryName,
											new Vector<CategorieDO>());
								}

								if (countCursor != null
										&& !countCursor.isClosed()) {
									countCursor.close();
								}

							} else // child
							{

								// The selling-SKU groups are looked up again for every child row,
								// reusing the connection that is already open rather than opening
								// another.
								SellingSKUClassificationsDA classificationsDA = new SellingSKUClassificationsDA();
								Vector<SellingSKUClassification> skuGroupVector = classificationsDA
										.getCustomerSellingSKUGroup(jpdo,
												database);
								ArrayList<String> queryArgs = getGroupArgs(skuGroupVector);
								// Names and codes come in equal numbers, so half the argument
								// count is the group count. That same placeholder string serves
								// both IN lists. With no groups, both lists are empty, SQLite
								// matches nothing, and no child qualifies.
								String InGroup = getPlaceholders(queryArgs.size() / 2);
								String groupCodes = InGroup;

								// Because of GROUP BY TP.ItemCode, the query returns one row per
								// matching item, and the first row's count is at least 1. Reading
								// getInt(0) > 0 therefore tests whether any selling item exists in
								// this category.
								String itemQuery = "SELECT COUNT(*) FROM tblProducts TP "
										+ "INNER JOIN tblSellingSKU S ON S.ItemCode = TP.ItemCode COLLATE NOCASE  "
										+ " AND S.GroupType IN ("
										+ InGroup
										+ ") AND "
										+ "S.GroupCode IN ("
										+ groupCodes
										+ ") "
										+ "AND TP.Classifications = ? "
										+ "INNER JOIN tblBrand TB ON TB.BrandId = TP.BRAND GROUP BY TP.ItemCode Order by TB.BrandName, S.IsCoreSKUPriority";
								// The category id is bound last to fill TP.Classifications = ?,
								// after the names and codes. For example, two groups plus one
								// category give five arguments.
								queryArgs.add(String.valueOf(storeCheckDO.CategoryId));
								itemCursor = database
										.rawQuery(itemQuery, queryArgs.toArray(new String[queryArgs.size()]));
								if (itemCursor != null
										&& itemCursor.moveToFirst()) {
									if (itemCursor.getInt(0) > 0) {
										// The parent's display name becomes the map key, so two
										// parents sharing a name would merge into one entry.
										parentCursor = database
												.rawQuery(
														"select CategoryName FROM tblCategory where CategoryId = ?",
														new String[] { String.valueOf(categoryParentCode) });
										if (parentCursor != null
												&& parentCursor.moveToFirst()) {
											Vector<CategorieDO> categoryList = itemsorder
													.get(parentCursor
															.getString(0));
											// Covers a child met before its parent, or one whose
											// parent had no products of its own and so was never
											// added.
											if (categoryList == null) {
												categoryList = new Vector<CategorieDO>();
												itemsorder
														.put(parentCursor
																.getString(0),
																categoryList);
											}
											categoryList.add(storeCheckDO);
											if (parentCursor != null
													&& !parentCursor.isClosed()) {
												parentCursor.close();
											}
										}
										if (parentCursor != null
												&& !parentCursor.isClosed()) {
											parentCursor.close();
										}
									}

								}

								if (itemCursor != null
										&& !itemCursor.isClosed()) {
									itemCursor.close();
								}
							}
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (parentCursor != null && !parentCursor.isClosed()) {
					parentCursor.close();
				}
				if (countCursor != null && !countCursor.isClosed()) {
					countCursor.close();
				}
				if (itemCursor != null && !itemCursor.isClosed()) {
					itemCursor.close();
				}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen())
					database.close();
			}

			return itemsorder;
		}
	}

	/**
	 * Builds an ordered map from top-level category name to its qualifying subcategories, plus a
	 * final "ALL" entry holding every qualifying subcategory. A subcategory qualifies when it has
	 * at least one active product. Each subcategory also carries whether today's capture and
	 * back-store steps were recorded for this site. Keys left with an empty list are removed
	 * before returning.
	 */
	public LinkedHashMap<String, Vector<CategorieDO>> getStoreCheckCatagories(
			JourneyPlanDO jpdo, int visitType) {
		synchronized (MyApplication.APP_DB_LOCK) {
			LinkedHashMap<String, Vector<CategorieDO>> itemsorder = new LinkedHashMap<String, Vector<CategorieDO>>();
			Vector<CategorieDO> list = new Vector<CategorieDO>();
			Vector<CategorieDO> subCategList = new Vector<CategorieDO>();
			SQLiteDatabase database = null;
			Cursor cursor = null;
			Cursor itemCursor = null;

			try {

				database = DatabaseHelper.openDataBase();

				// Every top-level category starts with an empty list, so the map's key order is
				// the order in which this query returns those rows.
				String query = "SELECT ParentCode, CategoryId, CategoryName,CategoryIcon,CategoryName_ar FROM tblCategory TC WHERE ParentCode =''";

				cursor = database.rawQuery(query, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							CategorieDO categoryDO = new CategorieDO();
							categoryDO.CategoryparentName = cursor.getString(0);
							categoryDO.CategoryId = cursor.getString(1);
							categoryDO.CategoryName = cursor.getString(2);
							categoryDO.CategoryIcon = cursor.getString(3);
							categoryDO.CategoryName_ar = cursor.getString(4);
							itemsorder.put(categoryDO.CategoryName,
									new Vector<CategorieDO>());
						} while (cursor.moveToNext());
					}
				}

				// "ALL" is put after all real parents, so it iterates last in the LinkedHashMap.
				// Its list is filled through the list variable below.
				CategorieDO allCategoryDO = new CategorieDO();
				allCategoryDO.CategoryparentName = "ALL";
				allCategoryDO.CategoryId = "ALL";
				allCategoryDO.CategoryName = "ALL";
				allCategoryDO.CategoryIcon = "ALL";
				itemsorder.put(allCategoryDO.CategoryName,
						new Vector<CategorieDO>());

				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

				SellingSKUClassificationsDA classificationsDA = new SellingSKUClassificationsDA();
				Vector<SellingSKUClassification> skuGroupVector = classificationsDA
						.getCustomerSellingSKUGroup(jpdo, database);
				String InGroup = "";
				String groupCodes = "";
				if (skuGroupVector != null && skuGroupVector.size() > 0) {
					for (SellingSKUClassification skuGroup : skuGroupVector) {
						InGroup += "'" + skuGroup.Name + "',";
						groupCodes += "'" + skuGroup.Code + "',";
					}

					InGroup = InGroup.substring(0, InGroup.lastIndexOf(","));
					groupCodes = groupCodes.substring(0,
							groupCodes.lastIndexOf(","));
				}

				String date = CalendarUtils.getCurrentDateAsStringforStoreCheck();

				// For each subcategory, column 4 counts today's items at this site that have
				// CaptureInventoryStatus 'True', and column 5 counts those with StoreCheckStatus
				// 'True'; both comparisons ignore case. Column 6 is the parent's name. The LEFT
				// JOINs to the brand tables can repeat rows, and DISTINCT collapses those repeats.
				String subQuery = "SELECT DISTINCT TC.ParentCode, TC.CategoryId, TC.CategoryName,TC.CategoryIcon,(SELECT COUNT(*) FROM tblStoreCheck SC "
						+ "INNER JOIN tblStoreCheckItem SCI ON SCI.StoreCheckId = SC.StoreCheckId "
						+ "WHERE CategoryCode= TC.CategoryId AND SC.ClientCode=?"
						+ " AND SC.Date LIKE ?"
						+ " AND CaptureInventoryStatus  ='True'"
						+ " COLLATE NOCASE) ,(SELECT COUNT(*) FROM tblStoreCheck SC "
						+ "INNER JOIN tblStoreCheckItem SCI ON SCI.StoreCheckId = SC.StoreCheckId "
						+ "WHERE CategoryCode= TC.CategoryId AND SC.ClientCode=?"
						+ " AND SC.Date LIKE ?"
						+ " AND "
						+ "StoreCheckStatus ='True' COLLATE NOCASE),(Select CategoryName FROM tblCategory where CategoryId=TC.ParentCode) "
						+ "FROM tblCategory TC LEFT JOIN tblSubCategoryBrand TSB ON "
						+ "TSB.SubCategoryCode = TC.CategoryId LEFT JOIN tblBrand TB ON TB.BrandID = TSB.BrandCode WHERE TC.ParentCode!=''  ORDER BY TC.ParentCode";

				// The arguments pair up with the two subqueries in order: site and date prefix for
				// the capture count, then site and date prefix for the store-check count.
				cursor = database.rawQuery(subQuery, new String[] {
						String.valueOf(jpdo.site), date + "%",
						String.valueOf(jpdo.site), date + "%" });
				if (cursor != null) {
					if (cursor.moveToFirst())
					{
						do {
							CategorieDO categoryDO = new CategorieDO();
							categoryDO.CategoryparentCode = cursor.getString(0);
							categoryDO.CategoryId = cursor.getString(1);
							categoryDO.CategoryName = cursor.getString(2);
							categoryDO.CategoryIcon = cursor.getString(3);
							// Any count above zero counts as done, so a single recorded item is
							// enough to set the flag.
							categoryDO.isCaptureDone = cursor.getInt(4) > 0 ? true
									: false;
							categoryDO.isBackStoreDone = cursor.getInt(5) > 0 ? true
									: false;
							categoryDO.CategoryparentName = cursor.getString(6);

							list = new Vector<CategorieDO>();

							// list now refers to the vector stored under "ALL", so adding to it
							// below fills that map entry directly.
							list = itemsorder.get("ALL");

							// Counts products not marked IsActive 'False' whose Classifications
							// equals either the id or the name of the category; both placeholders
							// receive the CategoryId.
							String itemQuery = "SELECT COUNT(*) from tblProducts TP "
									+ "INNER JOIN tblBrand TB ON TB.BrandId = TP.BRAND "
									+ "INNER JOIN tblCategory TC on (TC.CategoryName = TP.Classifications "
									+ "OR TC.CategoryId = TP.Classifications) WHERE TP.IsActive!='False' AND "
									+ "(TC.CategoryId = ? OR TC.CategoryName= ?) "
									+ " Order by TB.BrandId";

							itemCursor = database.rawQuery(itemQuery, new String[] {
									String.valueOf(categoryDO.CategoryId),
									String.valueOf(categoryDO.CategoryId) });
							if (itemCursor != null
									&& itemCursor.moveToFirst()
									&& itemCursor.getInt(0) > 0) {
								// A subcategory whose parent name is not a key, for example
								// because its parent is not top-level, is added only to "ALL".
								if (itemsorder
										.containsKey(categoryDO.CategoryparentName)) {
									Vector<CategorieDO> itemsList = itemsorder
											.get(categoryDO.CategoryparentName);

									itemsList.add(categoryDO);
								}

								list.add(categoryDO);

							}
							if (itemCursor != null && !itemCursor.isClosed()) {
								itemCursor.close();
							}
						} while (cursor.moveToNext());
					}
				}

				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				// Empty keys are collected first and removed afterwards, because removing entries
				// while iterating keySet would throw ConcurrentModificationException. For example,
				// a parent with no qualifying subcategory is dropped, and "ALL" is dropped when
				// nothing qualified at all.
				ArrayList<String> removeKeys = null;
				if (itemsorder != null && itemsorder.size() > 0) {
					Set<String> keySet = itemsorder.keySet();
					removeKeys = new ArrayList<String>();
					for (String key : keySet) {
						Vector<CategorieDO> list2 = itemsorder.get(key);
						if (list2 == null || list2.size() == 0) {
							removeKeys.add(key);
						}
					}

					for (String key : removeKeys) {
						itemsorder.remove(key);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return itemsorder;
		}
	}

	/**
	 * Returns a flat list of child categories that have at least one core selling SKU (IsCoreSKU
	 * 'True') in the customer's groups. A child is added only when its ParentCode resolves to a
	 * tblCategory row. Top-level rows are skipped.
	 */
	public Vector<CategorieDO> getCatagoryVec(JourneyPlanDO jpdo) {
		synchronized (MyApplication.APP_DB_LOCK) {
			// Stays null when no category qualifies
			Vector<CategorieDO> list = null;

			SQLiteDatabase database = null;
			Cursor itemCursor = null;
			Cursor categoryCursor = null;
			Cursor parentCursor = null;
			try {

				database = DatabaseHelper.openDataBase();
				String query = "SELECT ParentCode, CategoryId, CategoryName,CategoryIcon,ParentCode FROM tblCategory";

				categoryCursor = database.rawQuery(query, null);
				if (categoryCursor != null) {
					if (categoryCursor.moveToFirst()) {
						do {
							String categoryParentCode = categoryCursor
									.getString(0);
							CategorieDO storeCheckDO = new CategorieDO();
							storeCheckDO.CategoryId = categoryCursor
									.getString(1);
							storeCheckDO.CategoryName = categoryCursor
									.getString(2);
							storeCheckDO.CategoryIcon = categoryCursor
									.getString(3);
							storeCheckDO.CategoryparentName = categoryCursor
									.getString(4);

							// Only child rows enter this branch; rows with an empty ParentCode are
							// passed over.
							if (!TextUtils.isEmpty(categoryParentCode)) // child
							{

								SellingSKUClassificationsDA classificationsDA = new SellingSKUClassificationsDA();
								Vector<SellingSKUClassification> skuGroupVector = classificationsDA
										.getCustomerSellingSKUGroup(jpdo,
												database);
								ArrayList<String> queryArgs = getGroupArgs(skuGroupVector);
								String InGroup = getPlaceholders(queryArgs.size() / 2);
								String groupCodes = InGroup;

								// As in getCatagory, GROUP BY TP.ItemCode makes the first row's
								// count at least 1 whenever any item matches. The test is
								// therefore whether such an item exists; the number of items does
								// not matter.
								String itemQuery = "SELECT COUNT(*) FROM tblProducts TP "
										+ "INNER JOIN tblSellingSKU S ON S.ItemCode = TP.ItemCode  COLLATE NOCASE "
										+ " AND S.GroupType IN ("
										+ InGroup
										+ ") AND "
										+ "S.GroupCode IN ("
										+ groupCodes
										+ ") "
										+ "AND S.IsCoreSKU = 'True' "
										+ "AND TP.Classifications = ? "
										+ "INNER JOIN tblBrand TB ON TB.BrandId = TP.BRAND GROUP BY TP.ItemCode Order by TB.BrandName, S.IsCoreSKUPriority";
								queryArgs.add(String.valueOf(storeCheckDO.CategoryId));
								itemCursor = database
										.rawQuery(itemQuery, queryArgs.toArray(new String[queryArgs.size()]));
								if (itemCursor != null
										&& itemCursor.moveToFirst()
										&& itemCursor.getInt(0) > 0) {
									parentCursor = database
											.rawQuery(
													"select CategoryName FROM tblCategory where CategoryId = ?",
													new String[] { String.valueOf(categoryParentCode) });
									if (parentCursor != null
											&& parentCursor.moveToFirst()) {
										// The list is created lazily on the first qualifying
										// child, which is why the method returns null rather than
										// an empty vector when nothing qualifies.
										if (list == null) {
											list = new Vector<CategorieDO>();
										}
										list.add(storeCheckDO);
										if (parentCursor != null
												&& !parentCursor.isClosed()) {
											parentCursor.close();
										}
									}
									if (parentCursor != null
											&& !parentCursor.isClosed()) {
										parentCursor.close();
									}
								}

								if (itemCursor != null
										&& !itemCursor.isClosed()) {
									itemCursor.close();
								}
							}
						} while (categoryCursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (categoryCursor != null && !categoryCursor.isClosed()) {
					categoryCursor.close();
				}
				if (parentCursor != null && !parentCursor.isClosed()) {
					parentCursor.close();
				}
				if (itemCursor != null && !itemCursor.isClosed()) {
					itemCursor.close();
				}
				if (database != null && database.isOpen())
					database.close();
			}
			return list;
		}
	}

	/**
	 * Sets isDone on every category in the given map that has any store-check item for this client
	 * whose header Date contains today's store-check date string. It changes the passed
	 * CategorieDO objects in place and returns the same map. A null or empty map is returned
	 * untouched without opening the database. One COUNT query runs per category.
	 */
	public LinkedHashMap<String, Vector<CategorieDO>> checkCategorie(
			String clientCode,
			LinkedHashMap<String, Vector<CategorieDO>> itemsorder) {
		synchronized (MyApplication.APP_DB_LOCK) {
			if (itemsorder != null) {
				if (itemsorder.size() > 0) {
					SQLiteDatabase database = null;
					try {
						database = DatabaseHelper.openDataBase();
						Set<String> keySet = itemsorder.keySet();
						for (String key : keySet) {
							Vector<CategorieDO> list2 = itemsorder.get(key);
							for (int i = 0; i < list2.size(); i++) {
								Cursor cursor = database
										.rawQuery(
												"SELECT COUNT(*) FROM tblStoreCheck SC INNER JOIN tblStoreCheckItem SCI ON SCI.StoreCheckId = "
														+ "SC.StoreCheckId WHERE CategoryCode=?"
														+ " AND SC.Date LIKE ?"
														+ " AND SC.ClientCode=?",
												new String[] {
														String.valueOf(list2.get(i).CategoryId),
														"%" + CalendarUtils
																.getCurrentDateAsStringforStoreCheck() + "%",
														String.valueOf(clientCode) });
								if (cursor != null && cursor.moveToFirst()) {
									if (cursor.getInt(0) > 0) {
										list2.get(i).isDone = true;
									}
								}

								if (cursor != null && !cursor.isClosed()) {
									cursor.close();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (database != null && database.isOpen())
							database.close();
					}
				}
			}
			return itemsorder;
		}
	}

	/**
	 * Like the two-argument form, but it counts only items whose StoreCheckStatus is 'True' when
	 * backStoreVisit is set, and only items whose CaptureInventoryStatus is 'True' otherwise. On a
	 * match it sets both flags, one true and one false. For example, backStoreVisit true with a
	 * count of 3 gives isBackStoreDone true and clears isCaptureDone. When the count is 0, neither
	 * flag changes.
	 */
	public LinkedHashMap<String, Vector<CategorieDO>> checkCategorie(
			String clientCode,
			LinkedHashMap<String, Vector<CategorieDO>> itemsorder,
			boolean backStoreVisit) {
		synchronized (MyApplication.APP_DB_LOCK) {
			if (itemsorder != null) {
				if (itemsorder.size() > 0) {
					SQLiteDatabase database = null;
					try {
						database = DatabaseHelper.openDataBase();
						Set<String> keySet = itemsorder.keySet();
						for (String key : keySet) {
							Vector<CategorieDO> list2 = itemsorder.get(key);
							for (int i = 0; i < list2.size(); i++) {
								String query = "";
								if (backStoreVisit) {
									query = "SELECT COUNT(*) FROM tblStoreCheck SC "
											+ "INNER JOIN tblStoreCheckItem SCI ON SCI.StoreCheckId = "
											+ "SC.StoreCheckId WHERE CategoryCode=?"
											+ " AND SC.Date LIKE ?"
											+ " AND SC.ClientCode=?"
											+ " AND SCI.StoreCheckStatus = 'True' COLLATE NOCASE";
								} else {
									query = "SELECT COUNT(*) FROM tblStoreCheck SC "
											+ "INNER JOIN tblStoreCheckItem SCI ON SCI.StoreCheckId = "
											+ "SC.StoreCheckId WHERE CategoryCode=?"
											+ " AND SC.Date LIKE ?"
											+ " AND SC.ClientCode=?"
											+ " AND SCI.CaptureInventoryStatus = 'True' COLLATE NOCASE";
								}
								String[] queryArgs = new String[] {
										String.valueOf(list2.get(i).CategoryId),
										"%" + CalendarUtils
												.getCurrentDateAsStringforStoreCheck() + "%",
										String.valueOf(clientCode) };

								Cursor cursor = database.rawQuery(query, queryArgs);
								if (cursor != null && cursor.moveToFirst()) {
									if (cursor.getInt(0) > 0) {
										list2.get(i).isBackStoreDone = backStoreVisit;
										list2.get(i).isCaptureDone = !backStoreVisit;
									}
								}

								if (cursor != null && !cursor.isClosed()) {
									cursor.close();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (database != null && database.isOpen())
							database.close();
					}
				}
			}
			return itemsorder;
		}
	}

	/**
	 * Lists the items in the customer's selling-SKU groups whose SellingSKUId is not yet linked to
	 * the classification id passed as endRange, optionally narrowed to one product classification.
	 * Rows are collapsed to one per ItemCode.
	 */
	public Vector<AddItemSKUDO> getItemSKU(JourneyPlanDO jpdo,
			String categoryCode, int endRange) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<AddItemSKUDO> itemsorder = new Vector<AddItemSKUDO>();

			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();

				SellingSKUClassificationsDA classificationsDA = new SellingSKUClassificationsDA();
				Vector<SellingSKUClassification> skuGroupVector = classificationsDA
						.getCustomerSellingSKUGroup(jpdo, database);
				ArrayList<String> queryArgs = getGroupArgs(skuGroupVector);
				String InGroup = getPlaceholders(queryArgs.size() / 2);
				String groupCodes = InGroup;

				// The optional filter clause and its argument are added under the same
				// TextUtils.isEmpty test, which keeps the number of placeholders equal to the
				// number of arguments.
				String query = "SELECT TGS.SellingSKUClassificationId,TSS.SellingSKUId,TP.ItemCode,TP.Description, "
						+ "TP.UnitBarCode FROM tblSellingSKU TSS INNER JOIN tblGroupSellingSKUClassification TGS ON "
						+ "TSS.SellingSKUId = TGS.SellingSKUId  COLLATE NOCASE INNER JOIN tblProducts TP ON TP.ItemCode = TSS.ItemCode "
						+ "WHERE TSS.GroupType IN ("
						+ InGroup
						+ ") AND TSS.GroupCode IN ("
						+ groupCodes
						+ ") AND TSS.SellingSKUId NOT IN (SELECT SellingSKUId FROM tblGroupSellingSKUClassification WHERE SellingSKUClassificationId = ?) "
						+ (!TextUtils.isEmpty(categoryCode) ? "AND TP.Classifications=?"
								: "") + " GROUP BY TP.ItemCode";
				// Arguments follow placeholder order: group names, group codes, then endRange for
				// the NOT IN subquery, then the category if present. For example, two groups and
				// category "C1" give six arguments.
				queryArgs.add(String.valueOf(endRange));
				if (!TextUtils.isEmpty(categoryCode)) {
					queryArgs.add(categoryCode);
				}

				cursor = database.rawQuery(query, queryArgs.toArray(new String[queryArgs.size()]));
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							AddItemSKUDO item = new AddItemSKUDO();
							item.SellingSKUClassificationId = cursor.getString(0);
							item.SellingSKUId = cursor.getString(1);
							item.ItemCode = cursor.getString(2);
							item.Description = cursor.getString(3);
							item.barcode = cursor.getString(4);

							itemsorder.add(item);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}

			}
			return itemsorder;
		}
	}

	/**
	 * Links each given SKU to the classification's SellingSkusClassificationId with Priority "-1".
	 * It also marks each AddItemSKUDO with ItemFlag 1 and that classification, so the caller's
	 * list reflects the new links.
	 */
	public void insertSellingSKU(ArrayList<AddItemSKUDO> items,
			SellingSKUClassification classificationDO) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			int mslClassificationId = 0;
			try {
				database = DatabaseHelper.openDataBase();

				String getClassificationIdQurey = "SELECT SellingSKUClassificationId FROM tblSellingSKUClassification "
						+ "WHERE Description='MSL'";
				cursor = database.rawQuery(getClassificationIdQurey, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						mslClassificationId = cursor.getInt(0);
					}
				}

				String storeCheckItemSql = "INSERT INTO tblGroupSellingSKUClassification (SellingSKUId, SellingSKUClassificationId, Priority)"
						+ " VALUES(?,?,?)";
				SQLiteStatement insertItemStatement = database
						.compileStatement(storeCheckItemSql);
				if (items != null) {
					for (AddItemSKUDO skuDO : items) {
						insertItemStatement.bindString(1, skuDO.SellingSKUId);
						insertItemStatement.bindLong(2,
								classificationDO.SellingSkusClassificationId);
						// Rows inserted with Priority "-1" are exactly the ones
						// getUnuploadedItemSKU selects.
						insertItemStatement.bindString(3, "-1");
						// The object is flagged before executeInsert. If that insert throws, the
						// remaining items are skipped, but this one already carries the flag.
						skuDO.ItemFlag = 1;
						skuDO.ItemClassification = classificationDO.SellingSkusClassificationId;
						insertItemStatement.executeInsert();
					}
					insertItemStatement.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}

			}
		}
	}

	/**
	 * Same as the overload above, except that the classification id is given directly instead of
	 * being read from a SellingSKUClassification.
	 */
	public void insertSellingSKU(ArrayList<AddItemSKUDO> items,
			int classificationId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			int mslClassificationId = 0;
			try {
				database = DatabaseHelper.openDataBase();

				String getClassificationIdQurey = "SELECT SellingSKUClassificationId FROM tblSellingSKUClassification "
						+ "WHERE Description='MSL'";
				cursor = database.rawQuery(getClassificationIdQurey, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						mslClassificationId = cursor.getInt(0);
					}
				}

				String storeCheckItemSql = "INSERT INTO tblGroupSellingSKUClassification (SellingSKUId, SellingSKUClassificationId, Priority)"
						+ " VALUES(?,?,?)";
				SQLiteStatement insertItemStatement = database
						.compileStatement(storeCheckItemSql);
				if (items != null) {
					for (AddItemSKUDO skuDO : items) {
						insertItemStatement.bindString(1, skuDO.SellingSKUId);
						insertItemStatement.bindLong(2, classificationId);
						insertItemStatement.bindString(3, "-1");
						skuDO.ItemFlag = 1;
						skuDO.ItemClassification = classificationId;
						insertItemStatement.executeInsert();
					}
					insertItemStatement.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}

			}
		}
	}

	/**
	 * Returns every SKU-classification link whose Priority is '-1', which are the rows written by
	 * insertSellingSKU.
	 */
	public Vector<AddItemSKUDO> getUnuploadedItemSKU() {
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<AddItemSKUDO> itemsorder = new Vector<AddItemSKUDO>();

			SQLiteDatabase database = null;
			Cursor cursor = null;
			try {
				database = DatabaseHelper.openDataBase();

				// SELECT * is read by position, so this depends on the table's first three columns
				// being SellingSKUId, SellingSKUClassificationId and Priority, in that order.
				String query = "SELECT * FROM tblGroupSellingSKUClassification WHERE Priority='-1'";

				cursor = database.rawQuery(query, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							AddItemSKUDO item = new AddItemSKUDO();
							item.SellingSKUId = cursor.getString(0);
							item.SellingSKUClassificationId = cursor
									.getString(1);
							item.Priority = cursor.getString(2);

							itemsorder.add(item);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return itemsorder;
		}
	}

	/**
	 * Returns 3 when any item of this store check and category has CaptureInventoryStatus 'True'.
	 * Otherwise it returns 2 when any has StoreCheckStatus 'True', and otherwise 1. The capture
	 * check wins, so a category with both recorded returns 3.
	 */
	public int getPerformType(String storeCheckId, String categoryCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			int result = 1; // Initiate
			try {
				database = DatabaseHelper.openDataBase();

				String query1 = "SELECT COUNT(*) FROM tblStoreCheckItem WHERE StoreCheckId = ?"
						+ " AND CaptureInventoryStatus='True' AND CategoryCode = ?"; // isPrimaryDone

				String query2 = "SELECT COUNT(*) FROM tblStoreCheckItem WHERE StoreCheckId = ?"
						+ " AND StoreCheckStatus='True' AND CategoryCode = ?"; // isSecondaryDone

				String[] queryArgs = new String[] { String.valueOf(storeCheckId), String.valueOf(categoryCode) };

				cursor = database.rawQuery(query1, queryArgs);
				LogUtils.debug("query", "isStorecheckDone: " + query1);

				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						result = 3; // primery done
					} else {

						// The first cursor is closed before the variable is reused for the second
						// count, because the finally block closes only the last cursor.
						cursor.close();
						cursor = database.rawQuery(query2, queryArgs);
						LogUtils.debug("query", "isStorecheckDone: " + query2);

						if (cursor != null && cursor.moveToFirst()) {
							if (cursor.getInt(0) > 0) {
								result = 2; // Back visit done
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return result;
		}
	}

	/**
	 * Returns 3 when any item of this store check and category has CaptureInventoryStatus 'True',
	 * and 1 otherwise, including on error.
	 */
	public int getPerformTypePrimary(String storeCheckId, String categoryCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			int result = 1; // Initiate
			try {
				database = DatabaseHelper.openDataBase();

				String query1 = "SELECT COUNT(*) FROM tblStoreCheckItem WHERE StoreCheckId = ?"
						+ " AND CaptureInventoryStatus='True' AND CategoryCode = ?"; // isPrimaryDone

				

				cursor = database.rawQuery(query1, new String[] { String.valueOf(storeCheckId), String.valueOf(categoryCode) });
				LogUtils.debug("query", "isStorecheckDone: " + query1);

				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						result = 3; // primery done
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return result;
		}
	}
	
	/**
	 * Returns 2 when any item of this store check and category has StoreCheckStatus 'True', and 1
	 * otherwise, including on error.
	 */
	public int getPerformTypeBack(String storeCheckId, String categoryCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			int result = 1; // Initiate
			try {
				database = DatabaseHelper.openDataBase();

				String query2 = "SELECT COUNT(*) FROM tblStoreCheckItem WHERE StoreCheckId = ?"
						+ " AND StoreCheckStatus='True' AND CategoryCode = ?"; // isSecondaryDone

				cursor = database.rawQuery(query2, new String[] { String.valueOf(storeCheckId), String.valueOf(categoryCode) });
				LogUtils.debug("query", "isStorecheckDone: " + query2);

				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						result = 2; // Back visit done
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return result;
		}
	}	

	/**
	 * Reports whether any item of this store check and category has the named column set to
	 * 'True'. whereClause must be a bare column name such as StoreCheckStatus, because it is
	 * spliced into the SQL text rather than bound.
	 */
	public boolean isStorecheckDone(String storeCheckId, String whereClause,
			String categoryCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			boolean result = false;
			try {
				database = DatabaseHelper.openDataBase();

				String query = "SELECT COUNT(*) FROM tblStoreCheckItem WHERE StoreCheckId = ? "
						+ ("AND " + whereClause + "='True'")
						+ " AND CategoryCode = ?";

				cursor = database.rawQuery(query, new String[] { String.valueOf(storeCheckId), String.valueOf(categoryCode) });
				LogUtils.debug("query", "isStorecheckDone: " + query);

				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return result;
		}
	}

	/**
	 * Reports whether the store check has any item at all in the category, whatever its status
	 * flags.
	 */
	public boolean isStorecheckDone(String storeCheckId, String categoryCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			boolean result = false;
			try {
				database = DatabaseHelper.openDataBase();

				String query = "SELECT COUNT(*) FROM tblStoreCheckItem WHERE StoreCheckId = ? AND CategoryCode = ?";

				cursor = database.rawQuery(query, new String[] { String.valueOf(storeCheckId), String.valueOf(categoryCode) });
				LogUtils.debug("query", "isStorecheckDone: " + query);

				if (cursor != null && cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return result;
		}
	}

	/**
	 * Removes one agency's items from a store check and first subtracts their counts from the
	 * header totals. An item counts as not applicable when its Status is '1' or '5', or when both
	 * StoreQnty and ShelfQnty are '0'. Both counts must be read before the delete, because the
	 * delete removes the very rows being counted.
	 */
	public void updateDeleteStoreCheckItems(String mAgencyCode,
			String storeCheckId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			Cursor cursor = null;
			Cursor totalCountCursor = null;
			try {
				database = DatabaseHelper.openDataBase();
				String[] queryArgs = new String[] { String.valueOf(mAgencyCode), String.valueOf(storeCheckId) };
				String totalQueryCount = "SELECT COUNT(*) FROM tblStoreCheckItem "
						+ "WHERE AgencyCode=? AND StoreCheckId=?";
				String notAvailableQueryCount = "SELECT COUNT(*) FROM tblStoreCheckItem "
						+ "WHERE AgencyCode=? AND StoreCheckId=?"
						+ " AND ( (Status='1' OR Status='5')" + " OR (StoreQnty='0' AND ShelfQnty='0'))";
				String deleteQuery = "delete from tblStoreCheckItem WHERE AgencyCode=? AND StoreCheckId=?";
				totalCountCursor = database.rawQuery(totalQueryCount, queryArgs);
				int totalItemCount = 0;
				int totalNotAplicableCount = 0;
				if (totalCountCursor != null && totalCountCursor.moveToFirst())
					totalItemCount = totalCountCursor.getInt(0);

				cursor = database.rawQuery(notAvailableQueryCount, queryArgs);
				if (cursor != null && cursor.moveToFirst())
					totalNotAplicableCount = cursor.getInt(0);
				// For example, 10 items of which 3 are not applicable reduce TotalCount by 10,
				// NotApplicableItemCount by 3 and TotalApplicableCount by 7. The quoted numbers
				// are text, which SQLite converts to numbers in the subtraction.
				database.execSQL("UPDATE tblStoreCheck SET TotalCount = (TotalCount-'"
						+ totalItemCount + "')," + "NotApplicableItemCount=" +
								
								
								"(NotApplicableItemCount-'"
						+ totalNotAplicableCount + "')," + 
						"TotalApplicableCount=(TotalApplicableCount-'"
						+ (totalItemCount - totalNotAplicableCount)
						+ "') "
						+ "WHERE StoreCheckId=?", new Object[] { String.valueOf(storeCheckId) });
				database.execSQL(deleteQuery, queryArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (totalCountCursor != null && !totalCountCursor.isClosed()) {
					totalCountCursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}

			}
		}
	}

	/**
	 * Saves one survey answer as an upsert inside a transaction: it updates a row matching the
	 * question, customer, date and user, and inserts only if none matched. Returns true on
	 * success. On an exception it returns false, and the transaction is not marked successful, so
	 * endTransaction rolls it back.
	 */
	public boolean insertCustomerModuleAnswerDetails(
			QuestionAnswerModuleSurveyDo surveyAnswerDo, String customerCode,
			String userCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				database.beginTransaction();

				String insertSQL = "INSERT INTO tblModuleSurveyCustomerAnswers (AnswerId,QuestionId,CustomerCode,UserCode,Answer,Date,Status ) VALUES (?,?,?,?,?,?,?)";
				SQLiteStatement insertStatement = database
						.compileStatement(insertSQL);

				// The WHERE clause matches on the answer object's own customerCode, while the SET
				// clause and the insert use the customerCode argument.
				String updateSQL = "UPDATE tblModuleSurveyCustomerAnswers SET AnswerId=?,QuestionId=?,CustomerCode=?,UserCode=?,Answer=?,Date=?,Status=? WHERE QuestionId = ? AND CustomerCode=? AND Date=? AND UserCode=? ";
				SQLiteStatement updateStatement = database
						.compileStatement(updateSQL);

				if (surveyAnswerDo != null) {
					// "" + value turns a null field into the text "null" instead of making
					// bindString throw. An update stores AnswerId 0, an insert stores AnswerId 1,
					// and both store Status "0".
					updateStatement.bindString(1, 0 + "");
					updateStatement.bindString(2, "" + surveyAnswerDo.QuestionId);
					updateStatement.bindString(3, "" + customerCode);
					updateStatement.bindString(4, "" + userCode);
					updateStatement.bindString(5, "" + surveyAnswerDo.Answer);
					updateStatement.bindString(6, "" + surveyAnswerDo.date);
					updateStatement.bindString(7, "0");

					updateStatement.bindString(8, "" + surveyAnswerDo.QuestionId);
					updateStatement.bindString(9, "" + surveyAnswerDo.customerCode);
					updateStatement.bindString(10, "" + surveyAnswerDo.date);
					updateStatement.bindString(11, "" + userCode);

					// Insert only when no existing answer was updated
					if (updateStatement.executeUpdateDelete() <= 0) {
						insertStatement.bindString(1, "" + 1);
						insertStatement.bindString(2, "" + surveyAnswerDo.QuestionId);
						insertStatement.bindString(3, "" + customerCode);
						insertStatement.bindString(4, "" + userCode);
						insertStatement.bindString(5, "" + surveyAnswerDo.Answer);
						insertStatement.bindString(6, "" + surveyAnswerDo.date);
						insertStatement.bindString(7, "0");
						insertStatement.executeInsert();
					}
				}
				insertStatement.close();
				updateStatement.close();
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// endTransaction runs before close on every path. When setTransactionSuccessful
				// was not reached, this rolls back the update and the insert.
				if (database != null && database.isOpen()) {
					database.endTransaction();
					database.close();
				}
			}
			return true;
		}
	}

	/**
	 * Groups the file paths of user files by FileType, for files with this RefAppId, GroupType
	 * equal to planogram and GroupCode equal to categoryCode, whose Date contains the current
	 * order-post date. For example, rows (a,"Pre"), (b,"Pre") and (c,"Post") give {"Pre":[a,b],
	 * "Post":[c]}.
	 */
	public HashMap<String, ArrayList<String>> getPlanogramImages(
			String storeCheckAppId, String categoryCode, String planogram) {
		synchronized (MyApplication.APP_DB_LOCK) {
			HashMap<String, ArrayList<String>> imagesMap = new HashMap<String, ArrayList<String>>();
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String query = "SELECT FilePath,FileType FROM tblUserFile "
						+ "WHERE RefAppId=?"
						+ " AND GroupType =?"
						+ " AND GroupCode =?"
						+ " AND Date Like ? ";

				// The bind order differs from the parameter order: planogram fills GroupType and
				// categoryCode fills GroupCode.
				cursor = database.rawQuery(query, new String[] {
						String.valueOf(storeCheckAppId),
						String.valueOf(planogram),
						String.valueOf(categoryCode),
						"%" + CalendarUtils.getOrderPostDate() + "%" });
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							String CapturedPreImage = cursor.getString(0);
							String type = cursor.getString(1);
							ArrayList<String> imageList;
							if (imagesMap.containsKey(type)) {
								imageList = imagesMap.get(type);
							} else {
								imageList = new ArrayList<String>();
							}

							// Putting the list back is needed only for a new type. For an existing
							// type it re-stores the same list object.
							imageList.add(CapturedPreImage);
							imagesMap.put(type, imageList);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return imagesMap;
		}
	}

	/**
	 * Returns the CapturedPreImage of the last row returned for the category, because each loop
	 * pass overwrites the value. Returns "" when there is none. The query filters by categoryCode
	 * alone.
	 */
	public String getPlanogramCount(String storeCheckAppId,
			String categoryCode, String planogram) {
		synchronized (MyApplication.APP_DB_LOCK) {
			String preImages = "";
			Cursor cursor = null;
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String query = "SELECT CapturedPreImage FROM tblPlanogramExecution"
						+ " WHERE CategoryCode=?";

				cursor = database.rawQuery(query, new String[] { String.valueOf(categoryCode) });
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							preImages = cursor.getString(0);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
			return preImages;
		}
	}

	/**
	 * Counts this client's tblTrxHeader rows with TrxType '4' and TrxStatus '1' or '2' whose
	 * TrxDate starts with the current order-post date. Returns 0 when there are none or on error.
	 */
	public int getIsReturnOrderAvailableForToday(String mClientCode) {
		synchronized (MyApplication.APP_DB_LOCK) {
			Cursor cursor = null;
			SQLiteDatabase database = null;
			int result = 0;
			try {
				database = DatabaseHelper.openDataBase();
				String query = "select COUNT(*) "
						+ "from tblTrxHeader where TrxType='4' "
						+ "AND TrxStatus in ('1','2') " + "AND ClientCode = ?"
						+ " AND TrxDate like ?";

				cursor = database.rawQuery(query, new String[] {
						String.valueOf(mClientCode),
						CalendarUtils.getOrderPostDate() + "%" });
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						result = cursor.getInt(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				if (database != null)
					database.close();
			}
			return result;
		}
	}

	/**
	 * Returns every user file whose Status equals the given value. The int is written into the SQL
	 * as a quoted literal rather than bound. SQLite table names ignore case, so tbluserFile
	 * resolves to the same table as tblUserFile. An empty result makes moveToFirst false, and the
	 * list stays empty.
	 */
	public ArrayList<UserFileDO> getImages(int status) {
		synchronized (MyApplication.APP_DB_LOCK) {
			ArrayList<UserFileDO> imageList = new ArrayList<UserFileDO>();
			String query = "SELECT RefAppId,Module,FileType,FilePath,GroupType,GroupCode,CustomerCode,Date,UserFileId "
					+ "FROM tbluserFile " + "WHERE Status = '" + status + "'";

			SQLiteDatabase database = null;
			Cursor cursor = null;

			try {
				database = DatabaseHelper.openDataBase();
				cursor = database.rawQuery(query, null);

				if (cursor.moveToFirst() && cursor.getCount() > 0) {
					do {
						UserFileDO userFileDO = new UserFileDO();
						userFileDO.RefAppId = cursor.getString(0);
						userFileDO.Module = cursor.getString(1);
						userFileDO.FileType = cursor.getString(2);
						userFileDO.FilePath = cursor.getString(3);
						userFileDO.GroupType = cursor.getString(4);
						userFileDO.GroupCode = cursor.getString(5);
						userFileDO.CustomerCode = cursor.getString(6);
						userFileDO.Date = cursor.getString(7);
						userFileDO.UserFileId = cursor.getInt(8);

						imageList.add(userFileDO);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null)
					database.close();
			}
			return imageList;
		}
	}

	/**
	 * Sets Status on each listed file, matched by RefAppId, GroupType, GroupCode and UserFileId,
	 * and skips null entries. No transaction wraps the loop, so if a null GroupType or GroupCode
	 * makes bindString throw, earlier updates stay and the method returns false. It returns true
	 * even when no row matched.
	 */
	public boolean updateFilePath(ArrayList<UserFileDO> imageList, int status) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				String updateSQL = "UPDATE tblUserFile SET Status=? where RefAppId=? AND GroupType=? AND GroupCode=? AND UserFileId=?";

				SQLiteStatement updateStatement = database
						.compileStatement(updateSQL);

				for (int i = 0; i < imageList.size(); i++) {
					UserFileDO userFileDO = imageList.get(i);
					if (userFileDO != null) {
						updateStatement.bindString(1, status + "");
						updateStatement.bindString(2, "" + userFileDO.RefAppId);
						updateStatement.bindString(3, userFileDO.GroupType);
						updateStatement.bindString(4, userFileDO.GroupCode);
						updateStatement.bindString(5, userFileDO.UserFileId + "");
						updateStatement.executeUpdateDelete();
					}
				}
				updateStatement.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null)
					database.close();
			}
		}
	}

	/**
	 * Writes each file's own status and FilePath by UserFileId. Entries with a null or empty
	 * FilePath are skipped, so a stored path is never replaced with nothing. A null list throws
	 * inside the try, and the method returns false.
	 */
	public boolean updateFilePath(ArrayList<UserFileDO> imageList) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				String updateSQL = "UPDATE tblUserFile SET Status=?,FilePath=? where UserFileId=?";

				SQLiteStatement updateStatement = database
						.compileStatement(updateSQL);

				for (int i = 0; i < imageList.size(); i++) {
					UserFileDO userFileDO = imageList.get(i);
					if (userFileDO != null && userFileDO.FilePath != null && !userFileDO.FilePath.isEmpty()) {
						updateStatement.bindLong(1, userFileDO.status);
						updateStatement.bindString(2, "" + userFileDO.FilePath);
						updateStatement.bindString(3, "" + userFileDO.UserFileId);
						updateStatement.executeUpdateDelete();
					}
				}
				updateStatement.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (database != null)
					database.close();
			}
		}
	}
	/**
	 * Deletes the store-check header and then its items, both matched by StoreCheckAppId. The two
	 * deletes are independent statements, so a failure in the second leaves the first done.
	 */
	public void updateDeleteStoreCheckItems( String storeCheckAppId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;

			try {
				database = DatabaseHelper.openDataBase();
				Object[] deleteArgs = new Object[] { String.valueOf(storeCheckAppId) };
				String deleteQuery = "delete from tblStoreCheckItem WHERE StoreCheckAppId=?";
				database.execSQL("delete from tblStoreCheck WHERE StoreCheckAppId=?", deleteArgs);
				
				database.execSQL(deleteQuery, deleteArgs);
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null && database.isOpen()) {
					database.close();
				}

			}
		}
	}

	/**
	 * Returns the header rows with this StoreCheckId as a list, empty when none match. Status is
	 * read as an int and the other fields as strings, by column position.
	 */
	public ArrayList<StoreCheckDO> getStoreCheckData(String storeCheckId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			ArrayList<StoreCheckDO> imageList = new ArrayList<StoreCheckDO>();
			String query = "SELECT UserCode,JourneyCode,VisitCode,Date,Status,ClientCode,StoreCheckAppId,"+
					"CustomerVisitAppId,SalesmanName "
						+ "FROM tblStoreCheck " + "WHERE StoreCheckId = ?";

			SQLiteDatabase database = null;
			Cursor cursor = null;

			try {
				database = DatabaseHelper.openDataBase();
				cursor = database.rawQuery(query, new String[] { String.valueOf(storeCheckId) });

				if (cursor.moveToFirst() && cursor.getCount() > 0) {
					do {
						StoreCheckDO  storeCheck = new StoreCheckDO();
						
						storeCheck.UserCode=cursor.getString(0);
						storeCheck.JourneyCode=cursor.getString(1);
						storeCheck.VisitCode=cursor.getString(2);
						storeCheck.Date=cursor.getString(3);
						storeCheck.Status=cursor.getInt(4);
						storeCheck.ClientCode=cursor.getString(5);
						storeCheck.StoreCheckAppId=cursor.getString(6);
						storeCheck.CustomerVisitAppId=cursor.getString(7);
						storeCheck.SalesmanName=cursor.getString(8);

						imageList.add(storeCheck);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (database != null)
					database.close();
			}
			return imageList;
		}
	}

	/**
	 * Upserts store-check headers keyed on StoreCheckAppId. Each row is updated first and inserted
	 * only when the update changed nothing. StoreCheckId is written only on insert, so an existing
	 * row keeps its id. The count fields and Status are strings parsed with Long.parseLong. A null
	 * or non-numeric value throws, which stops the rest of the list and sends the stack trace to
	 * the crash log.
	 */
	public void insertStorecheck(ArrayList<StoreCheckNewDO> mslStoreCheckList) {
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();
				String storeCheckSql = "INSERT INTO tblStoreCheck (StoreCheckId,UserCode,JourneyCode,VisitCode,Date,Status,ClientCode, StoreCheckAppId,CustomerVisitAppId,TotalCount,FoodCount,NonFoodCount,SalesmanName,UnitManagerCode,UnitManagerName,ClientName,ChannelCode,Role,Region,RegionCode,NotApplicableItemCount,TotalApplicableCount,TotalStoreCorekuCount,StartTime,EndTime) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStatement = database
						.compileStatement(storeCheckSql);

				String updateQuery = "Update  tblStoreCheck set UserCode =?,JourneyCode =?,VisitCode =?,Date =?,Status =?,ClientCode =?, "
						+ "StoreCheckAppId =?,CustomerVisitAppId =?,TotalCount =?,FoodCount =?,NonFoodCount =?,SalesmanName =?,"
						+ "UnitManagerCode =?,UnitManagerName =?,ClientName =?,ChannelCode =?,Role =?,Region =?,RegionCode =?,"
						+ "NotApplicableItemCount =?,TotalApplicableCount =?,TotalStoreCorekuCount =?,StartTime =?,EndTime =? WHERE StoreCheckAppId =?";
				SQLiteStatement updateStatement = database
						.compileStatement(updateQuery);

				if (mslStoreCheckList != null) {
					for (StoreCheckNewDO storeCheckDO : mslStoreCheckList) {

						updateStatement.bindString(1, storeCheckDO.UserCode);
						updateStatement.bindString(2, storeCheckDO.JourneyCode);
						updateStatement.bindString(3, storeCheckDO.VisitCode);
						updateStatement.bindString(4, storeCheckDO.Date);
						updateStatement.bindLong(5, Long.parseLong(storeCheckDO.Status));
						updateStatement.bindString(6, storeCheckDO.ClientCode);
						updateStatement.bindString(7, storeCheckDO.StoreCheckAppId);
						updateStatement.bindString(8,
								storeCheckDO.CustomerVisitAppId);
						updateStatement.bindLong(9,
								Long.parseLong(storeCheckDO.TotalCount));
						updateStatement.bindLong(10,
								Long.parseLong(storeCheckDO.FoodCount));
						updateStatement.bindLong(11,
								Long.parseLong(storeCheckDO.NonFoodCount));
						updateStatement.bindString(12, storeCheckDO.SalesmanName);
						updateStatement.bindString(13, storeCheckDO.UnitManagerCode);
						updateStatement.bindString(14, storeCheckDO.UnitManagerName);
						updateStatement.bindString(15, storeCheckDO.ClientName);
						updateStatement.bindString(16, storeCheckDO.ChannelCode);
						updateStatement.bindString(17, storeCheckDO.Role);
						updateStatement.bindString(18, storeCheckDO.Region);
						updateStatement.bindString(19, storeCheckDO.RegionCode);
						updateStatement.bindLong(20,
								Long.parseLong(storeCheckDO.NotApplicableItemCount));
						updateStatement.bindLong(21,
								Long.parseLong(storeCheckDO.TotalApplicableCount));
						updateStatement.bindLong(22,
								Long.parseLong(storeCheckDO.TotalStoreCorekuCount));
						updateStatement.bindString(23, storeCheckDO.StartTime);
						updateStatement.bindString(24, storeCheckDO.EndTime);


						// Parameter 25 fills the WHERE StoreCheckAppId, after the 24 SET values.
						updateStatement.bindString(25, storeCheckDO.StoreCheckAppId);
						long rowID = updateStatement.executeUpdateDelete();

						// executeUpdateDelete returns the number of rows changed, not a row id.
						// Zero means no header with this StoreCheckAppId exists yet.
						if (rowID == 0) {

							insertStatement.bindString(1, storeCheckDO.StoreCheckId);
							insertStatement.bindString(2, storeCheckDO.UserCode);
							insertStatement.bindString(3, storeCheckDO.JourneyCode);
							insertStatement.bindString(4, storeCheckDO.VisitCode);
							insertStatement.bindString(5, storeCheckDO.Date);
							insertStatement.bindLong(6, Long.parseLong(storeCheckDO.Status));
							insertStatement.bindString(7, storeCheckDO.ClientCode);
							insertStatement.bindString(8, storeCheckDO.StoreCheckAppId);
							insertStatement.bindString(9,
									storeCheckDO.CustomerVisitAppId);
							insertStatement.bindLong(10,
									Long.parseLong(storeCheckDO.TotalCount));
							insertStatement.bindLong(11,
									Long.parseLong(storeCheckDO.FoodCount));
							insertStatement.bindLong(12,
									Long.parseLong(storeCheckDO.NonFoodCount));
							insertStatement.bindString(13,
									storeCheckDO.SalesmanName);
							insertStatement.bindString(14,
									storeCheckDO.UnitManagerCode);
							insertStatement.bindString(15,
									storeCheckDO.UnitManagerName);
							insertStatement.bindString(16,
									storeCheckDO.ClientName);
							insertStatement.bindString(17,
									storeCheckDO.ChannelCode);
							insertStatement.bindString(18,
									storeCheckDO.Role);
							insertStatement.bindString(19,
									storeCheckDO.Region);
							insertStatement.bindString(20,
									storeCheckDO.RegionCode);
							insertStatement.bindLong(21,
									Long.parseLong(storeCheckDO.NotApplicableItemCount));
							insertStatement.bindLong(22,
									Long.parseLong(storeCheckDO.TotalApplicableCount));
							insertStatement.bindLong(23,
									Long.parseLong(storeCheckDO.TotalStoreCorekuCount));
							insertStatement.bindString(24,
									storeCheckDO.StartTime);
							insertStatement
									.bindString(25, storeCheckDO.EndTime);

							insertStatement.executeInsert();
						}
					}
					insertStatement.close();
					updateStatement.close();
				}
			}  catch (Exception e) {
				// The full stack trace is captured as text so it can be appended to the crash log
				// with a timestamp. If writing the log fails, only that IOException is printed.
				StringWriter errors = new StringWriter();
				e.printStackTrace(new PrintWriter(errors));
				try {
					ConnectionHelper
							.writeIntoCrashLog("\n\nCrash at "
									+ CalendarUtils.getCurrentDateAsString()
									+ " insertStoreCheck "
									+ errors.toString());
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} finally {
				if (database != null && database.isOpen()) {
					database.close();
				}
			}
		}
	}
	
	/**
	 * Upserts store-check groups keyed on StorecheckGroupId, updating first and inserting when
	 * nothing changed. ItemGroupLevel, TotalCount and TotalNotAvailableCount arrive as strings and
	 * are parsed to longs. A bad value aborts the rest of the list, and rows already written stay.
	 */
	public void insertStoreCheckGroups(ArrayList<StoreCheckGroupDO> storeCheckGroupList) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				String insertSQL = "INSERT INTO tblStoreCheckGroup (StorecheckGroupId, StoreCheckId, ItemGroupLevel,ItemGroupLevelName, TotalCount, TotalNotAvailableCount, ItemGroupCode)"
						+ " VALUES(?,?,?,?,?,?,?)";
				SQLiteStatement insertStatement = database
						.compileStatement(insertSQL);

				String updateSQL = "Update tblStoreCheckGroup set  StoreCheckId =?, ItemGroupLevel=?,"
						+ "ItemGroupLevelName=?, TotalCount=?, TotalNotAvailableCount=?, ItemGroupCode=? WHERE  StorecheckGroupId =? ";
				SQLiteStatement updateStatement = database
						.compileStatement(updateSQL);

				if (storeCheckGroupList != null) {
					for (StoreCheckGroupDO storeCheckGroupDO : storeCheckGroupList) {
						updateStatement.bindString(1, storeCheckGroupDO.StoreCheckId);
						updateStatement.bindLong(2, Long.parseLong(storeCheckGroupDO.ItemGroupLevel));
						updateStatement.bindString(3, storeCheckGroupDO.ItemGroupLevelName);
						updateStatement.bindLong(4, Long.parseLong(storeCheckGroupDO.TotalCount));
						updateStatement.bindLong(5, Long.parseLong(storeCheckGroupDO.TotalNotAvailableCount));
						updateStatement.bindString(6, storeCheckGroupDO.ItemGroupCode);
						updateStatement.bindString(7, storeCheckGroupDO.StorecheckGroupId);
						
						long updatedRow = updateStatement.executeUpdateDelete();
						
						if (updatedRow == 0) {
							insertStatement.bindString(1, storeCheckGroupDO.StorecheckGroupId);
							insertStatement.bindString(2, storeCheckGroupDO.StoreCheckId);
							insertStatement.bindLong(3, Long.parseLong(storeCheckGroupDO.ItemGroupLevel));
							insertStatement.bindString(4, storeCheckGroupDO.ItemGroupLevelName);
							insertStatement.bindLong(5, Long.parseLong(storeCheckGroupDO.TotalCount));
							insertStatement.bindLong(6, Long.parseLong(storeCheckGroupDO.TotalNotAvailableCount));
							insertStatement.bindString(7, storeCheckGroupDO.ItemGroupCode);
							insertStatement.executeInsert();

						}
					}
					insertStatement.close();
				}
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}
	
	/**
	 * Upserts store-check items keyed on StoreCheckAppId, ItemCode and unit of measure. It writes
	 * storeCheckDone and CaptureDone to every item as the strings "True" or "False", which the
	 * category and perform-type queries compare against 'True'. The update binds Status,
	 * ItemStatus, quantities, ItemFlag and ItemClasification as text. The insert parses those same
	 * fields with Long.parseLong, so a non-numeric value fails only on the insert path.
	 */
	public void insertStorecheckitems(ArrayList<StoreCheckItemsDO> storeCheckItems,boolean storeCheckDone,boolean CaptureDone) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase database = null;
			try {
				database = DatabaseHelper.openDataBase();

				String insertSQL = "INSERT INTO tblStoreCheckItem (StoreCheckItemId, StoreCheckId,ItemCode,ItemDescription,CategoryCode,CategoryName,BrandCode,BrandName,AgencyCode,AgencyName,Status,StoreCheckAppId,StoreCheckItemAppId,ItemStatus,ItemUOM,StoreQnty,ShelfQnty,ShelfUOM,StoreCheckStatus,CaptureInventoryStatus,ItemFlag,ItemClasification)"
						+ " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				SQLiteStatement insertStatement = database
						.compileStatement(insertSQL);

				String updateQuery = "Update tblStoreCheckItem set   StoreCheckItemId=?,  ItemDescription=?, CategoryCode=?, CategoryName=?, BrandCode=?, BrandName=?, AgencyCode=?, AgencyName=?, Status=?, StoreCheckAppId=?, StoreCheckItemAppId=? ,ItemStatus=?,StoreQnty=?,ShelfQnty=?,StoreCheckStatus=?,CaptureInventoryStatus=?,ItemFlag=?,ItemClasification=? WHERE StoreCheckAppId=? AND ItemCode=? AND ItemUOM=? AND ShelfUOM=?";
				SQLiteStatement updateStatement = database.compileStatement(updateQuery);

				if (storeCheckItems != null && storeCheckItems.size() > 0) {
					for (StoreCheckItemsDO storeCheckItemsDO : storeCheckItems) {
						updateStatement.bindString(1, storeCheckItemsDO.StoreCheckItemId);
						updateStatement.bindString(2, storeCheckItemsDO.ItemDescription);
						updateStatement.bindString(3, storeCheckItemsDO.CategoryCode);
						updateStatement.bindString(4, storeCheckItemsDO.CategoryName);
						updateStatement.bindString(5, storeCheckItemsDO.BrandCode);
						updateStatement.bindString(6, storeCheckItemsDO.BrandName);
						updateStatement.bindString(7, storeCheckItemsDO.AgencyCode);
						updateStatement.bindString(8, storeCheckItemsDO.AgencyName);
						updateStatement.bindString(9, storeCheckItemsDO.Status);
						updateStatement.bindString(10, storeCheckItemsDO.StoreCheckAppId);
						updateStatement.bindString(11, storeCheckItemsDO.StoreCheckItemAppId);
						updateStatement.bindString(12, storeCheckItemsDO.ItemStatus);		
						updateStatement.bindString(13, storeCheckItemsDO.StoreQuantity);
						updateStatement.bindString(14, storeCheckItemsDO.ShelfQuantity);
						
						updateStatement.bindString(15, ""+ (storeCheckDone ? "True" : "False"));
						updateStatement.bindString(16, ""+ (CaptureDone ? "True": "False"));		
						updateStatement.bindString(17, storeCheckItemsDO.ItemFlag);
						updateStatement.bindString(18, storeCheckItemsDO.ItemClasification);							
						
						updateStatement.bindString(19, storeCheckItemsDO.StoreCheckAppId);
						updateStatement.bindString(20, storeCheckItemsDO.ItemCode);
						// Both unit conditions are bound to ShelfUOM, consistent with the insert
						// below, which writes ShelfUOM into the ItemUOM column as well.
						updateStatement.bindString(21, storeCheckItemsDO.ShelfUOM);
						updateStatement.bindString(22, storeCheckItemsDO.ShelfUOM);


						long updatedRow = updateStatement.executeUpdateDelete();
						
						// Zero changed rows means no item with this app id, item code and unit
						// exists yet, so a full row is inserted with all 22 columns.
						if (updatedRow == 0) 
						{
							insertStatement.bindString(1, storeCheckItemsDO.StoreCheckItemId);
							insertStatement.bindString(2, storeCheckItemsDO.StoreCheckId);
							insertStatement.bindString(3, storeCheckItemsDO.ItemCode);
							insertStatement.bindString(4, storeCheckItemsDO.ItemDescription);
							insertStatement.bindString(5, storeCheckItemsDO.CategoryCode);
							insertStatement.bindString(6, storeCheckItemsDO.CategoryName);
							insertStatement.bindString(7, storeCheckItemsDO.BrandCode);
							insertStatement.bindString(8, storeCheckItemsDO.BrandName);
							insertStatement.bindString(9, storeCheckItemsDO.AgencyCode);
							insertStatement.bindString(10, storeCheckItemsDO.AgencyName);
							insertStatement.bindLong(11, Long.parseLong(storeCheckItemsDO.Status));
							insertStatement.bindString(12, storeCheckItemsDO.StoreCheckAppId);
							insertStatement.bindString(13, storeCheckItemsDO.StoreCheckItemAppId);
							insertStatement.bindLong(14, Long.parseLong(storeCheckItemsDO.ItemStatus));
							insertStatement.bindString(15, storeCheckItemsDO.ShelfUOM);
							
							insertStatement.bindLong(16, Long.parseLong(storeCheckItemsDO.StoreQuantity));				
							insertStatement.bindLong(17, Long.parseLong(storeCheckItemsDO.ShelfQuantity));
							insertStatement.bindString(18, storeCheckItemsDO.ShelfUOM);
						
							insertStatement.bindString(19, ""+ (storeCheckDone ? "True" : "False"));
							insertStatement.bindString(20, ""+ (CaptureDone ? "True": "False"));		
							insertStatement.bindLong(21, Long.parseLong(storeCheckItemsDO.ItemFlag));
							insertStatement.bindLong(22, Long.parseLong(storeCheckItemsDO.ItemClasification));
						
							insertStatement.executeInsert();

						}
					}
				}
				// Both statements are closed even when the list is null or empty, because these
				// calls sit outside the size check.
				insertStatement.close();
				updateStatement.close();
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
	}

}
