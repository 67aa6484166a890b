package com.gardania.alseer.salesman.dataaccesslayer;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class KPIDA {
	public Object[] getPerfectStoreDetails(String month, String year) {
		// All database work, including closing the database in finally, runs under the shared
		// application lock.
		synchronized (MyApplication.APP_DB_LOCK) {
			String strTotalCustomerCount = "";
			String strAchievedCustomerCount = "";
			String strNotAchievedCustomerCount = "";
			HashMap<String, String> mapCustomerToGroupCode = new HashMap<String, String>();
			HashMap<String, Integer> mapJourneyPerCustomer = new HashMap<String, Integer>();
			HashMap<String, HashMap<String, Integer>> mapCMonthScoreKpiList = new HashMap<String, HashMap<String, Integer>>();
			HashMap<String, Integer> mapPointsMonthScoreKpiList = new HashMap<String, Integer>();
			// Holds the total count at [0], the achieved count at [1], the not-achieved count at
			// [2], and the map of group code to list at [3].
			Object[] objects = new Object[4];
			HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>> mapTotalData = new HashMap<String, Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>>();
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> listData = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
			Cursor cursor = null;
			Cursor cursorCMonthlyScore = null;
			Cursor cursorKPIPoints = null;
			SQLiteDatabase aSqLiteDatabase = null;
			try {
				aSqLiteDatabase = DatabaseHelper.openDataBase();
				/** group codes with their sub channel; their count is the total customer count **/
				cursor = aSqLiteDatabase.rawQuery(" Select GroupCode,SubChannelCode from tblCustomerToPerfectStoreGroupMap TGM \n" +
						" inner join tblCustomer TC \n" +
						" on TGM.GroupCode=TC.SubChannelCode Group by TGM.GroupCode ", null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							// Keyed by GroupCode, so each group appears once. Its keys are later
							// matched against CustomerCode from the score queries and passed to
							// getCustometBySiteId.
							mapCustomerToGroupCode.put(cursor.getString(0),
									cursor.getString(1));
						} while (cursor.moveToNext());
					}
				}
				strTotalCustomerCount = "";
				// The total stays an empty string when no group is found, and the loop below is
				// then skipped.
				if (mapCustomerToGroupCode.size() > 0) {
					strTotalCustomerCount = ""
							+ mapCustomerToGroupCode.size();
				}
				// Count of monthly score records per customer for the given month and year, used
				// as the divisor below. A grouped count is at least 1, so the divisor is never
				// zero.
				cursorCMonthlyScore = aSqLiteDatabase.rawQuery(" SELECT CustomerCode, count(CustomerPerfectStoreMonthlyScoreUID)  from tblCustomerPerfectStoreMonthlyScore \n"
						+ " Where Month=?"
						+ " AND Year=?"
						+ "\n "
						+ " GROUP By CustomerCode", new String[] { String.valueOf(month), String.valueOf(year) });
				if (cursorCMonthlyScore != null) {
					if (cursorCMonthlyScore.moveToFirst()) {
						do {
							mapJourneyPerCustomer.put(cursorCMonthlyScore.getString(0), cursorCMonthlyScore.getInt(1));
						} while (cursorCMonthlyScore.moveToNext());
					}
				}
				cursorKPIPoints = aSqLiteDatabase
						.rawQuery(
								"SELECT TMS.CustomerCode,TGK.KPIType,SUM(ActualPoints),SUM(TMKS.MaxPoints) from tblCustomerPerfectStoreMonthlyKPIScore TMKS \n"
										+ " INNER join tblCustomerPerfectStoreMonthlyScore TMS \n"
										+ " on TMKS.CustomerPerfectStoreMonthlyScoreUID=TMS.CustomerPerfectStoreMonthlyScoreUID\n"
										+ "LEFT Join tblPerfectStoreGroupKPI TGK \n"
										+ " on TMKS.PerfectStoreGroupKPIId=TGK.PerfectStoreGroupKPIId \n"
										+ " Where Month=? AND Year=?\n"
										+ " GROUP By TGK.KPIType,TMS.CustomerCode", new String[] { String.valueOf(month), String.valueOf(year) });
				HashMap<String, Integer> mapDummy;
				if (cursorKPIPoints != null) {
					if (cursorKPIPoints.moveToFirst()) {
						do {
							if (mapCMonthScoreKpiList
									.containsKey(cursorKPIPoints.getString(0))) {
								/***
								 * 0. Customer Code 1. KPIType of a customer
								 * 2.CustomerScore 3.MaxPoints
								 ***/
								mapPointsMonthScoreKpiList = mapCMonthScoreKpiList
										.get(cursorKPIPoints.getString(0));
								// Adds to the running sum if this customer already has this KPI
								// type, otherwise starts it with this row's points.
								if (mapPointsMonthScoreKpiList != null && mapPointsMonthScoreKpiList.containsKey(cursorKPIPoints.getString(1))) {
									int score = mapPointsMonthScoreKpiList
											.get(cursorKPIPoints.getString(1));
									mapPointsMonthScoreKpiList.put(
											cursorKPIPoints.getString(1), score
													+ cursorKPIPoints.getInt(2));
								} else {
									mapPointsMonthScoreKpiList.put(
											cursorKPIPoints.getString(1),
											cursorKPIPoints.getInt(2));
								}
								mapCMonthScoreKpiList.put(cursorKPIPoints.getString(0), mapPointsMonthScoreKpiList);
							} else {
								mapPointsMonthScoreKpiList = new HashMap<String, Integer>();
								mapPointsMonthScoreKpiList.put(
										cursorKPIPoints.getString(1),
										cursorKPIPoints.getInt(2));
								mapCMonthScoreKpiList.put(cursorKPIPoints.getString(0), mapPointsMonthScoreKpiList);
							}
						} while (cursorKPIPoints.moveToNext());
					}
				} /** Achived & Not Achived Count by checking score percentange grather than 80 **/
				int totalAboveCount = 0;
				if (mapCustomerToGroupCode.size() > 0) {
					final Set<String> entries = mapCustomerToGroupCode.keySet();
					final Iterator<String> itEntries = entries.iterator();
					String strCStoreGroup;
					while (itEntries.hasNext()) {
						strCStoreGroup = (String) itEntries.next();
						// Each group gets its own list holding a single entry.
						listData = new Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO>();
						CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO oDo = new CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO();
						oDo.ItemCode = strCStoreGroup;
						// Only customers with both a KPI score and a monthly score count are
						// scored; any other customer is marked not available and ActualPoints is
						// left unset.
						if (mapCMonthScoreKpiList.containsKey(strCStoreGroup) && mapJourneyPerCustomer.containsKey(strCStoreGroup)) {
							mapDummy = mapCMonthScoreKpiList.get(strCStoreGroup);
							final Set<String> EntriesKPITYPE = mapDummy.keySet();
							final Iterator<String> itKPIType = EntriesKPITYPE.iterator();
							int iMSL = 0;
							int iNPD = 0;
							int iShareOfShelf = 0;
							int iCrossMerchandising = 0;
							int iAssetCount = 0;
							int iTotal = 0;
							// KPI types are matched ignoring case; a type not listed here adds
							// nothing to the total.
							while (itKPIType.hasNext()) {
								String strKPIType = (String) itKPIType.next();
								if (strKPIType
										.equalsIgnoreCase("MSL")) {
									// Each KPI value is the summed ActualPoints divided by the
									// number of monthly score records. Integer division truncates,
									// e.g. 45 points over 2 records gives 22.
									iMSL = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("NPD")) {
									iNPD = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("Share Of Shelf")) {
									iShareOfShelf = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("Cross Merchandising")) {
									iCrossMerchandising = mapDummy
											.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								} else if (strKPIType
										.equalsIgnoreCase("Asset Count")) {
									iAssetCount = mapDummy.get(strKPIType)
											/ mapJourneyPerCustomer
													.get(strCStoreGroup);
								}
							}
							iTotal = iMSL + iNPD + iShareOfShelf
									+ iCrossMerchandising + iAssetCount;
							if (mapCustomerToGroupCode
									.containsKey(strCStoreGroup)) {
								String strSubChannel = mapCustomerToGroupCode
										.get(strCStoreGroup);
								// Strictly greater than 80, so a total of exactly 80 counts as not
								// achieved.
								if (iTotal > 80) {
									totalAboveCount++;
									oDo.IsAvailable = "true";
								} else {
									oDo.IsAvailable = "false";
								}
								oDo.ActualPoints = "" + iTotal;
							}
						} else {
							oDo.IsAvailable = "false";
						}
						// Recomputed on every pass, so the final values are those after the last
						// group. Not achieved is the total minus the achieved count.
						strAchievedCustomerCount = "" + totalAboveCount;
						strNotAchievedCustomerCount = ""
								+ (StringUtils.getInt(strTotalCustomerCount) - StringUtils
										.getInt(strAchievedCustomerCount));
						CustomerDetailsDA oCustomerDetailsDA = new CustomerDetailsDA();
						JourneyPlanDO oPlanDO = oCustomerDetailsDA
								.getCustometBySiteId(oDo.ItemCode);
						if (oPlanDO != null) {
							oDo.mallsDetails = oPlanDO;
							oDo.ItemDesc = oPlanDO.siteName;
						}
						listData.add(oDo);
						mapTotalData.put(strCStoreGroup, listData);
					}
				}
				objects[0] = strTotalCustomerCount;
				objects[1] = strAchievedCustomerCount;
				objects[2] = strNotAchievedCustomerCount;
				objects[3] = mapTotalData;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure, returns whatever counts and entries were built before the exception.
				objects[0] = strTotalCustomerCount;
				objects[1] = strAchievedCustomerCount;
				objects[2] = strNotAchievedCustomerCount;
				objects[3] = mapTotalData;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursorCMonthlyScore != null && !cursorCMonthlyScore.isClosed()) {
					cursorCMonthlyScore.close();
				}
				if (cursorKPIPoints != null && !cursorKPIPoints.isClosed()) {
					cursorKPIPoints.close();
				}
				if (aSqLiteDatabase != null)
					aSqLiteDatabase.close();
			}
			return objects;
		}
	}

	public String calculatePercentage(String strActualScore,String strTotalScore) {
		float total = StringUtils.getFloat(strTotalScore),actual = StringUtils.getFloat(strActualScore), strCalculatedPercentage = 0;
		
			// A total of zero or less gives 0 instead of dividing. For example, 45 of 60 gives 75
			// before the result is passed to StringUtils.round with 2.
			strCalculatedPercentage = (total > 0) ? (((actual / total) * 100)) : 0;
		
		return ""+StringUtils.round(strCalculatedPercentage, 2);
	}
}
