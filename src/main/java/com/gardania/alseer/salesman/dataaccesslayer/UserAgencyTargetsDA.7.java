package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CategoryWisePerformanceDO;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class UserAgencyTargetsDA {

	/**
	 * Returns one row per targeted brand, with the target and the achieved volume in units of
	 * Liter for the user's delivered transactions of pTrxType. When pBooThisMonthOnly is true, the
	 * month's transactions are matched against the monthly target. Otherwise, transactions on the
	 * order post date are matched against the target divided by working days.
	 */
	public Vector<CategoryWisePerformanceDO> getBrandWiseperformanceDateilsVolume(String pStrUserCode,
			Boolean pBooThisMonthOnly, int pTrxType) {
		// The lock is held until the database is closed in finally, so other users of the lock
		// never see it half-closed.
		synchronized (MyApplication.APP_DB_LOCK) {
			Vector<CategoryWisePerformanceDO> LstCategoryWisePerformance = new Vector<CategoryWisePerformanceDO>();
			Cursor cursorWorkingDay = null;
			Cursor cursorReturnQuantity = null;
			Cursor cursorQuantity = null;
			Cursor cursorKey = null;
			SQLiteDatabase db = null;
			String strBrandDetailsQury = "", strWorkingDayQuary = "", strReturnQuantityQuary = "", strQuantityQuary = "";
			try {
				HashMap<String, Double> HashBrandKey = new HashMap<String, Double>();
				HashMap<String, Double> HashBrandReturnQty = new HashMap<String, Double>();
				HashMap<String, Double> HashWastage = new HashMap<>();
				int intWorkingDays = 0;
				// This one argument is bound to every query that has a "UserCode=?" placeholder.
				// Each of those queries must therefore have exactly one placeholder.
				String[] arrUserArgs = new String[] { String.valueOf(pStrUserCode) };
				db = DatabaseHelper.openDataBase();

				strWorkingDayQuary = " SELECT TotalWorkingDays " + " FROM tblUsers " + " WHERE UserCode=?";
				// The literal '0' and '' columns keep positions 1, 4, 5, 6 and 7 filled so the
				// reads below get fixed placeholders. CustomerKey='' limits this to targets that
				// are not tied to a customer.
				strBrandDetailsQury = " SELECT DISTINCT TB.BrandId," + " '0'," + "SUM(TCT.Quantity/Liter)," + "TB.brandname ,"
						+ " '0'," + " '0'," + "''," + " ''\n" + " FROM tblCommonTarget TCT \n"
						+ " INNER JOIN tblProducts TP ON TP.ItemCOde=TCT.ItemKey AND TRIM(ItemLevel)='I' \n"
						+ " inner join tblBrand TB on TB.BrandId=TP.Brand\n"
						+ " WHERE Liter>0 AND CustomerKey='' AND Year=" + CalendarUtils.getTargetCurrentYear()
						+ " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " GROUP BY TB.BrandId,TB.BrandName "
						+ " Order by TB.BrandName ASC";

				// TrxDate is matched as text by prefix, so the LIKE pattern must start with the
				// same date format as the stored value. The Liter>0 filter keeps the division in
				// the query from dividing by zero.
				strReturnQuantityQuary = " SELECT TP.Brand,"
						+ " ROUND(sum(QuantityLevel1/Liter  /* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount +CAST(Attribute1 AS Float)*/ ),3)"
						+" FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
						"inner join tblBrand TC on TC.BrandId=TP.Brand "
						+ " where Liter>0 AND TD.TrxCode in " + " (select TrxCode " + " from tblTrxHeader "
						+ " where TrxDate like '" + CalendarUtils.getOrderPostDate()
						+ "%' and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
						+ "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()
						+ ")  and TrxType='" + pTrxType + "') and UserCode=?)" + " "
						+ " GROUP BY TP.Brand  Order by BrandName ASC";


				if (pBooThisMonthOnly) {
					strReturnQuantityQuary = "SELECT TP.Brand,"
							+ " ROUND(sum( QuantityLevel1/Liter  /* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount  +CAST(Attribute1 AS Float) */ ),3)"
							+ " FROM tblProducts TP inner join tblTrxDetail "
							+ "TD " +"on TP.ItemCode=TD.ItemCode "
							+" inner join tblBrand TC on TC.BrandId=TP.Brand "
							+ " where Liter>0 " +"and TD.TrxCode in "
							+ "(select TrxCode "
							+ "from tblTrxHeader "
							+ "where TrxDate like "
							+ "'"+ CalendarUtils.getCurrentMonth() + "%"+"' and (TrxStatus IN ("+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()+","+ TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+") "+ " and TrxType="+"'"+pTrxType+"'"+") and "+"UserCode=?)"
							+ " GROUP BY TP.Brand" + " " + "Order by BrandName ASC ";


				}
				strQuantityQuary = "    SELECT TP.Brand," + " ROUND(	QuantityLevel1/liter,3)  FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
						"where liter>0 and  TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '"
						+ CalendarUtils.getOrderPostDate() + "%' and (TRXStatus=200 or (TRXStatus='"+TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()+"' and TrxType='"+TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()+"')) and UserCode=?"
						+ ") GROUP BY " + "TP.Brand";

				cursorWorkingDay = db.rawQuery(strWorkingDayQuary, arrUserArgs);
				// If several user rows match, the last one wins. If none match, intWorkingDays
				// stays 0 and the daily split below is skipped, so the full monthly target is
				// shown.
				if (cursorWorkingDay != null && cursorWorkingDay.moveToFirst()) {
					do {
						intWorkingDays = cursorWorkingDay.getInt(0);
					} while (cursorWorkingDay.moveToNext());
				}
				if (cursorWorkingDay != null && !cursorWorkingDay.isClosed()) {
					cursorWorkingDay.close();
					cursorWorkingDay = null;
				}
				// The per-brand totals from strReturnQuantityQuary fill HashBrandKey, and
				// HashBrandKey is what is later added to each brand's achievement.
				cursorQuantity = db.rawQuery(strReturnQuantityQuary, arrUserArgs);
				if (cursorQuantity != null && cursorQuantity.moveToFirst()) {
					do {
						HashBrandKey.put(cursorQuantity.getString(0), cursorQuantity.getDouble(1));
						LogUtils.errorLog("" + cursorQuantity.getString(0), "" + cursorQuantity.getString(1));
					} while (cursorQuantity.moveToNext());
				}
				if (cursorQuantity != null && !cursorQuantity.isClosed()) {
					cursorQuantity.close();
					cursorQuantity = null;
				}
				cursorReturnQuantity = db.rawQuery(strQuantityQuary, arrUserArgs);
				if (cursorReturnQuantity != null && cursorReturnQuantity.moveToFirst()) {
					do {
						HashBrandReturnQty.put(cursorReturnQuantity.getString(0), cursorReturnQuantity.getDouble(1));
						LogUtils.errorLog("" + cursorReturnQuantity.getString(0), "" + cursorReturnQuantity.getString(1));
					} while (cursorReturnQuantity.moveToNext());
				}
				if (cursorReturnQuantity != null && !cursorReturnQuantity.isClosed()) {
					cursorReturnQuantity.close();
					cursorReturnQuantity = null;
				}
				// Only lines with ItemType R or D on delivered sales orders count here, with no
				// TrxType filter. The sum is multiplied by -1, which flips its sign.
				String strWastageQty = " "
						+ "SELECT TP.Brand," + " " + "(-1) * "
						+ "ROUND(sum( "
						+ "QuantityLevel1 "
						+ "/liter "
						+ "/* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount "
						+ "+ CAST(Attribute1 AS Float) */ "
						+ "),3)" + " "
						+ "FROM tblProducts TP "
						+ " inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  "
						+" inner join tblBrand TB on TB.BrandId=TP.Brand " +
						" where liter>0 and TD.ItemType IN ('R','D')" +
						" AND TD.TrxCode in " +
						"(select TrxCode " +
						"from tblTrxHeader " +
						"where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "') and UserCode=?)" +
						" GROUP BY TP.Brand Order by BrandName ASC";
				if (pBooThisMonthOnly) {
					strWastageQty = "" +
							"SELECT TP.Brand," + " "
							+ "(-1) * ROUND(sum( " +
							"QuantityLevel1/liter /* (QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount + CAST(Attribute1 AS Float) */ ),3)" +
							" FROM tblProducts TP " +
							" inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
							" inner join tblBrand TB on TB.BrandId=TP.Brand " +
							" where liter>0 and TD.ItemType IN ('R','D') " +
							"AND TD.TrxCode in " +
							"(select TrxCode " +
							"from tblTrxHeader " +
							"where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%'" + " and (TRXStatus='"
							+ TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "') and UserCode=?"
							+ ")" + " GROUP BY TP.Brand Order by BrandName ASC";
				}
								cursorReturnQuantity = db.rawQuery(strWastageQty, arrUserArgs);
								if (cursorReturnQuantity != null && cursorReturnQuantity.moveToFirst()) {
									do {
										// The wastage is rounded to NUMBER_OF_DECIMALS_TO_ROUND
										// places before it is stored.
										HashWastage.put(cursorReturnQuantity.getString(0),
												StringUtils.getDouble(StringUtils.roundDoublePlaces(
														cursorReturnQuantity.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)+""));
										LogUtils.errorLog("" + cursorReturnQuantity.getString(0), "" + cursorReturnQuantity.getString(1));
									} while (cursorReturnQuantity.moveToNext());
								}
								if (cursorReturnQuantity != null && !cursorReturnQuantity.isClosed()) {
									cursorReturnQuantity.close();
									cursorReturnQuantity = null;
								}
				// The brand query has no placeholder, so no arguments are passed.
				cursorKey = db.rawQuery(strBrandDetailsQury, null);
				if (cursorKey != null && cursorKey.moveToFirst()) {
					do {
						CategoryWisePerformanceDO perObj = new CategoryWisePerformanceDO();
						perObj.categoryCode = cursorKey.getString(0) + "";
						// Column 1 of the target query is the literal '0', so the achievement
						// always starts at 0.0 before the HashBrandKey volume is added.
						perObj.achievement = cursorKey.getDouble(1) + "";
						perObj.target = cursorKey.getDouble(2) + "";
						perObj.categoryName = cursorKey.getString(3) + "";
						// Column 7 is the literal '', so categoryImage is always empty here.
						perObj.categoryImage = cursorKey.getString(7) + "";
						// Daily target: the monthly target spread over the user's working days
						if (!pBooThisMonthOnly && intWorkingDays > 0) {
							// For example, a monthly target of 260.0 over 26 working days becomes
							// 10.0.
							double dblTemp = StringUtils.getDouble(perObj.target);
							perObj.target = StringUtils.roundDoublePlaces(dblTemp / intWorkingDays,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) + "";
						}
						// The loop is driven by the target query. A brand with sales but no target
						// row is never returned, and a brand with a target but no sales keeps an
						// achievement of 0.
						if (HashBrandKey.containsKey(perObj.categoryCode)) {
							double dblAchieved = HashBrandKey.get(perObj.categoryCode);
							perObj.achievement = StringUtils.roundDoublePlaces(
									StringUtils.getDouble(perObj.achievement) + dblAchieved,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) + "";
						}
						// The achievement > 0 check avoids dividing by zero. For example, wastage
						// 1.5 against an achievement of 30 gives a percentage of 5, rounded to 2
						// places. Brands without wastage, or with no achievement, get "0" and "0
						// %".
						if (HashWastage.containsKey(perObj.categoryCode) && StringUtils.getDouble(perObj.achievement)>0) {
							perObj.wastageAmt = HashWastage.get(perObj.categoryCode) + "";
							perObj.wastagePercentage = StringUtils.round((HashWastage.get(perObj.categoryCode))/StringUtils.getDouble(perObj.achievement)*100,2)+"%";
						}else {
							perObj.wastageAmt ="0";
							perObj.wastagePercentage ="0 %";
						}
						// A NULL brand name arrives as the text "null", not "", so only names that
						// are truly empty fall back to the brand code.
						if(perObj.categoryName.equalsIgnoreCase("")) {
						    perObj.categoryName=perObj.categoryCode;
                        }
						LogUtils.errorLog(perObj.categoryCode, perObj.target+"----"+ perObj.achievement);
						LstCategoryWisePerformance.add(perObj);
					} while (cursorKey.moveToNext());
				}
				if (cursorKey != null && !cursorKey.isClosed()) {
					cursorKey.close();
					cursorKey = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// This closes cursors that were left open when an exception skipped the inline
				// close.
				if (cursorWorkingDay != null && !cursorWorkingDay.isClosed()) {
					cursorWorkingDay.close();
					cursorWorkingDay = null;
				}
				if (cursorQuantity != null && !cursorQuantity.isClosed()) {
					cursorQuantity.close();
					cursorQuantity = null;
				}
				if (cursorReturnQuantity != null && !cursorReturnQuantity.isClosed()) {
					cursorReturnQuantity.close();
					cursorReturnQuantity = null;
				}
				if (cursorKey != null && !cursorKey.isClosed()) {
					cursorKey.close();
					cursorKey = null;
				}
				if (null != db) {
					db.close();
				}
			}
			return LstCategoryWisePerformance;
		}
	}

	/**
	 * Returns up to three Country and three Region rows for the current month and year, plus the
	 * user's own row of each type. Keys are LeaderBoardType followed by "_1" to "_3" or "_USER".
	 * The LinkedHashMap keeps top Country rows first, then top Region rows, then the user rows.
	 */
	public LinkedHashMap<String, LeaderBoardDO> getLeaderboardData(String UsrID,Boolean CountryType) {
		synchronized (MyApplication.APP_DB_LOCK) {
			LinkedHashMap<String, LeaderBoardDO> LstLeaderboardData = new LinkedHashMap<String, LeaderBoardDO>();
			Cursor cursor = null;
			Cursor cursor1 = null;
			SQLiteDatabase db = null;
			String
					strGetCountryCount = "", strGetRegionCount = "", strGetOwnCountryCount = "", strGetOwnRegionCount = "";

			try {
				db = DatabaseHelper.openDataBase();
				Calendar cal = Calendar.getInstance();
				int Month = cal.get(Calendar.MONTH)+1; // Note: zero based!
				int Year = cal.get(Calendar.YEAR);

				// When CountryType is false, rows are ordered by Rank descending. When it is true,
				// they are ordered ascending. In both cases only the first three are kept.
				if(!CountryType) {
					// Month and Year are compared as unpadded text, so March gives '3', not '03'.
					strGetCountryCount = "select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A') ,LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Country'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"'  " +
							"Order by" + " " +
							"Rank DESC " + "" +
							"limit 3";

					strGetRegionCount = "select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Region'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"'  " +
							"Order by" + " " +
							"Rank DESC " + "" +
							"limit 3";
				}else{
					strGetCountryCount = "select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Country'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"' " +
							" Order by" + " " +
							"Rank ASC " + "" +
							"limit 3";

					strGetRegionCount = " select distinct "
							+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "  " +
							"from tblLeaderBoard where  " +
							"LeaderBoardType='Region'" + "" +
							" AND Month='"+Month+"' AND Year='"+Year+"' " +
							" Order by" + " " +
							"Rank ASC " + "" +
							"limit 3";
				}

				cursor = db.rawQuery(strGetCountryCount, null);
				int counter = 1;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor.getString(0) + "";
						Obj.UserimagePath = cursor.getString(1) + "";
						Obj.Points = cursor.getString(2) + "";
						Obj.UserName = cursor.getString(3) + "";
						Obj.Rank = cursor.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor.getString(5) + "";
						Obj.LeaderBoardType = cursor.getString(6) + "";
						LstLeaderboardData.put(Obj.LeaderBoardType + "_" + (counter++), Obj);
					} while (cursor.moveToNext());
				}

				cursor1 = db.rawQuery(strGetRegionCount, null);
				// The counter is reset so Region keys restart at _1 rather than continuing after
				// the Country keys.
				counter = 1;
				if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor1.getString(0) + "";
						Obj.UserimagePath = cursor1.getString(1) + "";
						Obj.Points = cursor1.getString(2) + "";
						Obj.UserName = cursor1.getString(3) + "";
						Obj.Rank = cursor1.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor1.getString(5) + "";
						Obj.LeaderBoardType = cursor1.getString(6) + "";
						Obj.Points=Obj.RouteCode;
						LstLeaderboardData.put(Obj.LeaderBoardType + "_" + (counter++), Obj);
					} while (cursor1.moveToNext());
				}

				String[] arrUserArgs = new String[] { String.valueOf(UsrID) };
				strGetOwnCountryCount = "select distinct "
						+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A') ,LeaderBoardType "+"" +
						" from tblLeaderBoard " +
						"where " +
						" LeaderBoardType='Country' AND Month='"+Month+"' AND Year='"+Year+"'" +
						" AND USERCode=? ";

				strGetOwnRegionCount = "select distinct "
						+ " Area, UserImagePath,Points, UserName,Rank,ifnull(RouteCode,'N/A'),LeaderBoardType " + "" +
						"from tblLeaderBoard where  " +
						"LeaderBoardType='Region' AND Month='"+Month+"' AND Year='"+Year+"' "
						+"\n AND USERCode=? ";

				cursor = db.rawQuery(strGetOwnCountryCount, arrUserArgs);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor.getString(0) + "";
						Obj.UserimagePath = cursor.getString(1) + "";
						Obj.Points = cursor.getString(2) + "";
						Obj.UserName = cursor.getString(3) + "";
						Obj.Rank = cursor.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor.getString(5) + "";
						Obj.LeaderBoardType = cursor.getString(6) + "";
						Obj.Points=Obj.RouteCode;
						// If the user has several rows of one type, each one replaces the previous
						// one under the same _USER key.
						LstLeaderboardData.put(Obj.LeaderBoardType + "_USER", Obj);
					} while (cursor.moveToNext());
				}

				cursor1 = db.rawQuery(strGetOwnRegionCount, arrUserArgs);
				if (cursor1 != null && cursor1.moveToFirst()) {
					do {
						LeaderBoardDO Obj = new LeaderBoardDO();
						Obj.Area = cursor1.getString(0) + "";
						Obj.UserimagePath = cursor1.getString(1) + "";
						Obj.Points = cursor1.getString(2) + "";
						Obj.UserName = cursor1.getString(3) + "";
						Obj.Rank = cursor1.getString(4) + "";
						Obj.Points = Obj.RouteCode = cursor1.getString(5) + "";
						Obj.LeaderBoardType = cursor1.getString(6) + "";
						Obj.Points=Obj.RouteCode;
						LstLeaderboardData.put(Obj.LeaderBoardType + "_USER", Obj);
					} while (cursor1.moveToNext());
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
					cursor1 = null;
				}
				// The database is opened per call and always closed here, even after an error.
				if (db != null) {
					db.close();
				}

			}
			return LstLeaderboardData;
		}
	}



}
