package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.VehicleListPresellerNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.Vector;

public class UserAgencyTargetsDA {

	public Vector<CategoryWisePerformanceDO> getSubCategoryWiseperformanceDateilsVolume(
			String UserCode, Boolean isDisplayOnlyCurrentAchievement, int starIndex, String orderPostFromDate,
			String orderPostToDate) {
		// All queries run while holding APP_DB_LOCK, and the database is opened and closed inside
		// the lock.
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<CategoryWisePerformanceDO> vecPerformance = new Vector<CategoryWisePerformanceDO>();
			Cursor cursorPerformance = null;
			SQLiteDatabase myDataBase = null;
			try {
				int totalWorkingDays = 0;
				String query = "";
				String query1 = "";
				String query2 = "";
				String query3 = "";
				// String.valueOf turns a null user code into the text "null", which is then bound
				// like any other value.
				String[] userCodeArgs = new String[] { String.valueOf(UserCode) };
				String[] query2Args = userCodeArgs;
				CategoryWisePerformanceDO categoryWisePerformanceDO;
				HashMap<String, Double> categoryBasedTarget = new HashMap<String, Double>();
				HashMap<String, Double> volumeBasedTarget = new HashMap<String, Double>();
				HashMap<String, Double> categoryVolumeMap = new HashMap<String, Double>();
				myDataBase = DatabaseHelper.openDataBase();

				// getbyRange selects a from/to date range for the item query; otherwise
				// transactions are matched by the order post date prefix. A null
				// isDisplayOnlyCurrentAchievement throws when unboxed in either branch, and the
				// catch then returns the still-empty vector.
				if (VehicleListPresellerNew.getbyRange) {
					query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Quantity/Liter),TC.CategoryName,'0','0','',TC.CategoryIcon \n"
							+ " FROM tblCommonTarget TCT \n"
							+ " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n"
							+ " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n"
							+ " WHERE Liter>0 AND CustomerKey=''" + " AND Year=" + CalendarUtils.getTargetCurrentYear()
							+ " AND Month=" + CalendarUtils.getTargetCurrentMonth()
							+ " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
					query1 = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
					// Type 4 rows count negatively, so each item's total is net of them and can
					// fall below zero.
					query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
							+ "from tblTrxHeader TH\n"
							+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
							+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
							+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
							+ " Where TH.UserCode= ? AND TH.TrxDate BETWEEN ? AND ? " + "AND TH.TrxType IN (5,4) \n"
							+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
							+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
							+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
							+ "Group by TP.itemCode";
					// Order must match the three placeholders of the BETWEEN query: user code,
					// from date, to date.
					query2Args = new String[] { String.valueOf(UserCode), String.valueOf(orderPostFromDate),
							String.valueOf(orderPostToDate) + "%" };
					if (isDisplayOnlyCurrentAchievement) {
						query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
								+ "from tblTrxHeader TH\n"
								+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
								+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
								+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
								+ " Where TH.UserCode= ? AND TH.TrxDate like '"
								+ CalendarUtils.getCurrentMonth() + "%' " + "AND TH.TrxType IN (5,4) \n"
								+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
								+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
								+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
								+ "Group by TP.itemCode";
						// The current-month query has only one placeholder, so the three range
						// arguments must be dropped; Android rejects more bind arguments than a
						// statement has placeholders.
						query2Args = userCodeArgs;
					}
					query3 = "SELECT TP.Classifications, ROUND(QuantityLevel1/Liter,3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus=200 or (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='"
							+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + "')) and UserCode=?"
							+ ") GROUP BY TP.Classifications";

				} else {
					query = "SELECT DISTINCT TC.CategoryId,'0',SUM(TCT.Quantity/Liter),TC.CategoryName,'0','0','',TC.CategoryIcon \n"
							+ " FROM tblCommonTarget TCT \n"
							+ " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n"
							+ " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!=''\n"
							+ " WHERE Liter>0 AND CustomerKey=''" + " AND Year=" + CalendarUtils.getTargetCurrentYear()
							+ " AND Month=" + CalendarUtils.getTargetCurrentMonth()
							+ " GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";
					query1 = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
					query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
							+ "from tblTrxHeader TH\n"
							+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
							+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
							+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
							+ " Where TH.UserCode= ? AND TH.TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' " + "AND TH.TrxType IN (5,4) \n"
							+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
							+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
							+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
							+ "Group by TP.itemCode";
					if (isDisplayOnlyCurrentAchievement) {
						query2 = "Select  TP.itemCode,TP.Description, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n"
								+ "from tblTrxHeader TH\n"
								+ "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n"
								+ "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n"
								+ "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n"
								+ " Where TH.UserCode= ? AND TH.TrxDate like '"
								+ CalendarUtils.getCurrentMonth() + "%' " + "AND TH.TrxType IN (5,4) \n"
								+ "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)"
								+ "AND ifnull(TH.JourneyCode,'') \n" + "not in ('EarlyPaymentDiscountfromPortal',"
								+ "'RentalCreditNotefromPortal'," + "'SKUCreditNote'," + "'SKUDebitNote')\n"
								+ "Group by TP.itemCode";
					}
					query3 = "SELECT TP.Classifications, ROUND(QuantityLevel1/Liter,3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus=200 or (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='"
							+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() + "')) and UserCode=?"
							+ ") GROUP BY TP.Classifications";

				}

				// If several tblUsers rows match, the last one read wins. With none,
				// totalWorkingDays stays 0 and no per-day division happens below.
				cursorPerformance = myDataBase.rawQuery(query1, userCodeArgs);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {
						totalWorkingDays = cursorPerformance.getInt(0);
					} while (cursorPerformance.moveToNext());
				}

				// The same cursor variable is reused for every query, so each cursor is closed
				// before the next assignment.
				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				cursorPerformance = myDataBase.rawQuery(query2, query2Args);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {

						categoryBasedTarget.put(cursorPerformance.getString(0), cursorPerformance.getDouble(1));
						LogUtils.errorLog("" + cursorPerformance.getString(0), "" + cursorPerformance.getString(1));
					} while (cursorPerformance.moveToNext());
				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				cursorPerformance = myDataBase.rawQuery(query3, userCodeArgs);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {
						volumeBasedTarget.put(cursorPerformance.getString(0), cursorPerformance.getDouble(1));
						LogUtils.errorLog("" + cursorPerformance.getString(0), "" + cursorPerformance.getString(1));
					} while (cursorPerformance.moveToNext());
				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				// calculating only order post volume
				String query4 = "SELECT TC.CategoryId, " + " (-1) * ROUND(sum( QuantityLevel1/Liter)"
						+ "/*+CAST(Attribute1 AS Float) */ ,3) " + " FROM tblProducts TP "
						+ " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode "
						+ " inner join tblCategory TC on TC.CategoryId=TP.Classifications COLLATE NOCASE AND IFNULL(TC.ParentCode,'')!='' "
						+ " where Liter>0 AND TD.ItemType IN ('R','D')" + " AND TD.TrxCode in";
				// The prefix followed by % matches every transaction date that starts with the
				// current month or order post date text.
				if (isDisplayOnlyCurrentAchievement) {
					query4 += " (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getCurrentMonth() + "%' and (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?"
							+ ") ";
				} else {
					query4 += "  (select TrxCode from tblTrxHeader where TrxDate like '"
							+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?"
							+ ") ";

				}
				query4 += " GROUP BY TC.CategoryId Order by ShelfLife ASC,CategoryName ASC";

				cursorPerformance = myDataBase.rawQuery(query4, userCodeArgs);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {
						categoryVolumeMap.put(cursorPerformance.getString(0),
								StringUtils.getDouble("" + StringUtils.roundDoublePlaces(cursorPerformance.getDouble(1),
										AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
						LogUtils.errorLog("" + cursorPerformance.getString(0), "" + cursorPerformance.getString(1));
					} while (cursorPerformance.moveToNext());

				}

				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}

				// The item query runs again here to build the result list, one entry per item
				// code.
				cursorPerformance = myDataBase.rawQuery(query2, query2Args);
				if (cursorPerformance != null && cursorPerformance.moveToFirst()) {
					do {

						categoryWisePerformanceDO = new CategoryWisePerformanceDO();
						categoryWisePerformanceDO.categoryCode = cursorPerformance.getString(0) + "-"
								+ cursorPerformance.getString(1);
						// Achievement and target both start as the same summed quantity.
						categoryWisePerformanceDO.achievement = cursorPerformance.getDouble(2) + "";
						categoryWisePerformanceDO.target = cursorPerformance.getDouble(2) + "";
						categoryWisePerformanceDO.categoryName = "[" + cursorPerformance.getString(0) + "] "
								+ cursorPerformance.getString(1);

						// Outside current-month mode the summed quantity is spread over the user's
						// working days. For example, 30 units over 25 days gives a target of 1.2,
						// rounded to NUMBER_OF_DECIMALS_TO_ROUND places. Requiring a positive
						// count keeps a zero or missing value from producing an infinite target.
						// In that case the target stays equal to the achievement.
						if (!isDisplayOnlyCurrentAchievement && totalWorkingDays > 0) {
							categoryWisePerformanceDO.target = StringUtils
									.roundDoublePlaces(
											(StringUtils.getDouble(categoryWisePerformanceDO.target) / totalWorkingDays),
											AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
									+ "";
						}

						LogUtils.errorLog(categoryWisePerformanceDO.categoryCode,
								categoryWisePerformanceDO.target + "----" + categoryWisePerformanceDO.achievement);
						vecPerformance.add(categoryWisePerformanceDO);

					} while (cursorPerformance.moveToNext());

				}

			} catch (Exception e) {
				// A failure is only printed. Callers get whatever items were added before it,
				// possibly none.
				e.printStackTrace();

			} finally {
				// Closes the last cursor, or one left open when an exception cut a step short.
				if (cursorPerformance != null && !cursorPerformance.isClosed()) {
					cursorPerformance.close();

				}
				if (myDataBase != null) {
					myDataBase.close();

				}

			}
			return vecPerformance;
		}
	}


}
