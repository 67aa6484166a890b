package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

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

    /**
     * Builds one performance row per category for a user, combining the category targets with net
     * sold quantity and wastage for today, the current month or the fromDate..endDate range. Never
     * returns null; on any failure the caller gets the rows added so far, which may be none.
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseperformanceDateilsVolume(String userCode, Boolean isMonthly, int trxType, String fromDate, String endDate) {
        // Held for the whole method because the database is opened here and closed in the finally
        // block, so other holders of the lock never see it closed mid-use.
        synchronized (MyApplication.APP_DB_LOCK) {
            CategoryWisePerformanceDO tempObj = null;
            Vector<CategoryWisePerformanceDO> adderVector = new Vector<CategoryWisePerformanceDO>();
            SQLiteDatabase db = null;
            Cursor dbCursor = null;
            try {
                // Filled from TotalWorkingDays of the user, not from the calendar; stays 0 when
                // the user has no row.
                int totalDaysInMonth = 0;
                HashMap<String, Double> achievemntMap = new HashMap<String, Double>();
                HashMap<String, Double> achievemntQtyMap = new HashMap<String, Double>();
                HashMap<String, Double> wastageQtyMap = new HashMap<String, Double>();
                db = DatabaseHelper.openDataBase();
                String todaysDate = CalendarUtils.getOrderPostDate();
                String currentMonth = CalendarUtils.getCurrentMonth();
                // A null userCode becomes the text "null" here, so the bind arguments below never
                // hold null.
                String userCodeArg = String.valueOf(userCode);

                String targetQuery;
                String workingDaysQuery = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                String achievementQuery;
                String quantityQuery;
                String[] achievementArgs;
                String[] quantityArgs;
                // Without range mode the dates come from today or the current month and match
                // TrxDate as a LIKE prefix; with range mode they come from fromDate and endDate.
                if (!VehicleListPresellerNew.getbyRange) {
                    targetQuery =
                            "SELECT DISTINCT TP.Category,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon FROM tblProducts TP \n" +
                                    " LEFT JOIN tblCommonTarget TCT ON TP.category=TCT.ItemKey \n" +
                                    " LEFT Join tblCustomer  TCs ON TCs.Attribute22 = TCT.CustomerKey\n " +
                                    "AND TRIM(ItemLevel)='I' AND Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " \n" +
                                    " INNER join tblCategory TC on TC.CategoryId=TP.Category\n" +
                                    "GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";

                    // Net quantity per top-level category: TrxType 4 rows count negative and
                    // TrxType 5 rows positive.
                    achievementQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode=? AND TH.TrxDate like '" + todaysDate + "%' AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by Category";

                    // Monthly mode replaces the daily query with the same one over the current
                    // month; both use only the single user placeholder.
                    achievementQuery = isMonthly ?
                            "Select Category, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n" +
                                    "from tblTrxHeader TH\n" +
                                    "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                    "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                    "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                                    " Where TH.UserCode=? AND TH.TrxDate like '" + currentMonth + "%' AND TH.TrxType IN (5,4) \n" +
                                    "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)" +
                                    "AND ifnull(TH.JourneyCode,'') \n" +
                                    "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                                    "Group by Category" : achievementQuery;
                    achievementArgs = new String[]{userCodeArg};

                    quantityQuery = "SELECT TP.Category, ROUND(QuantityLevel1/Liter,3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '" + todaysDate + "%' and (TRXStatus=200 or (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='" + trxType + "')) and UserCode=?) GROUP BY TP.Category";
                    quantityArgs = new String[]{userCodeArg};

                } else {

                    targetQuery =
                            "SELECT DISTINCT TP.Category,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon FROM tblProducts TP\n" +
                                    " LEFT JOIN tblCommonTarget TCT ON TP.category=TCT.ItemKey \n" +
                                    "  LEFT Join tblCustomer  TCs ON TCs.Attribute22 = TCT.CustomerKey\n" +
                                    "AND TRIM(ItemLevel)='I' AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() + " \n" +
                                    " inner join tblCategory TC on TC.CategoryId=TP.Category\n" +
                                    "GROUP BY TC.CategoryId,TC.CategoryName  Order by TC.CategoryName ASC";

                    achievementQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 THEN -1 ELSE 1 END)*((TD.QuantityBU))),2) \n" +
                            "from tblTrxHeader TH\n" +
                            "inner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category  and TC.ParentCode=''\n" +
                            " Where TH.UserCode=? AND TrxDate BETWEEN ? AND ? AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal','SKUCreditNote','SKUDebitNote')\n" +
                            "Group by Category";
                    // Order must follow the placeholders: user code, then the two BETWEEN bounds.
                    achievementArgs = new String[]{userCodeArg, String.valueOf(fromDate), endDate + "%"};

                    Log.e("tableCategory", " " + achievementQuery);


                    // In range mode with isMonthly the achievement becomes a sum in litres
                    // (QuantityLevel1/Liter) for the given trxType and delivered statuses, instead
                    // of the signed QuantityBU total.
                    if (isMonthly) {
                        achievementQuery = "SELECT TP.Category,ROUND(sum(QuantityLevel1/Liter)   /*ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount*/ /*+CAST(Attribute1 AS Float)*/ ,3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate BETWEEN ? AND ? and (TrxStatus IN (" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "," + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + ") and TrxType='" + trxType + "') and UserCode=?)  GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC ";
                        // The placeholders now run dates first and user code last, so the
                        // arguments are rebuilt in that order.
                        achievementArgs = new String[]{String.valueOf(fromDate), endDate + "%", userCodeArg};
                    }

                    quantityQuery = "SELECT TP.Category, ROUND(QuantityLevel1/Liter,3) FROM tblProducts TP inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode where Liter>0 AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate BETWEEN ? AND ? and (TRXStatus=200 or (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() + "' and TrxType='" + trxType + "')) and UserCode=?) GROUP BY TP.Category";
                    quantityArgs = new String[]{String.valueOf(fromDate), endDate + "%", userCodeArg};
                    Log.e("tableCategory", " " + quantityQuery);

                }

                // If several rows match, the last one wins.
                dbCursor = db.rawQuery(workingDaysQuery, new String[]{userCodeArg});
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        totalDaysInMonth = dbCursor.getInt(0);
                    } while (dbCursor.moveToNext());
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                dbCursor = db.rawQuery(achievementQuery, achievementArgs);
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        // Keyed by category code as text so it can be looked up with the code read
                        // from the target query.
                        achievemntMap.put(dbCursor.getString(0), dbCursor.getDouble(1));
                        LogUtils.errorLog(dbCursor.getString(0) + "", dbCursor.getString(1) + "");
                    } while (dbCursor.moveToNext());
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                dbCursor = db.rawQuery(quantityQuery, quantityArgs);
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        achievemntQtyMap.put(dbCursor.getString(0), dbCursor.getDouble(1));
                        LogUtils.errorLog(dbCursor.getString(0) + "", dbCursor.getString(1) + "");
                    } while (dbCursor.moveToNext());
                }

                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // to calculate the wastage amount

                String query4 = "";
                // Wastage counts only 'R' and 'D' item lines on sales-order-delivered transactions
                // and uses today or the current month even in range mode.
                if (isMonthly) {
                    query4 = "SELECT TP.Category,  (-1) * ROUND(sum( QuantityLevel1/Liter)/*+CAST(Attribute1 AS Float) */ ,3)  FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category  where Liter>0 AND TD.ItemType IN ('R','D') AND TD.TrxCode in (select TrxCode from tblTrxHeader where TrxDate like '" + currentMonth + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?)  GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";
                } else {
                    query4 = "SELECT TP.Category,  (-1) * ROUND(sum( QuantityLevel1/Liter)/*+CAST(Attribute1 AS Float) */ ,3)  FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category  where Liter>0 AND TD.ItemType IN ('R','D') AND TD.TrxCode in  (select TrxCode from tblTrxHeader where TrxDate like '" + todaysDate + "%' and (TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' ) and UserCode=?)  GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";

                }

                dbCursor = db.rawQuery(query4, new String[]{userCodeArg});
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        // Stored already rounded, so the wastage shown and the percentage below
                        // use the same value.
                        wastageQtyMap.put(dbCursor.getString(0), StringUtils.getDouble("" + StringUtils.roundDoublePlaces(dbCursor.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog("" + dbCursor.getString(0), "" + dbCursor.getString(1));
                    } while (dbCursor.moveToNext());
                }
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // categories with their targets; the daily target is the monthly one spread over the working days
                dbCursor = db.rawQuery(targetQuery, null);
                if (dbCursor != null && dbCursor.moveToFirst()) {
                    do {
                        tempObj = new CategoryWisePerformanceDO();
                        // Column 1 of the target query is the literal '0', so achievement starts
                        // at zero and only grows from the achievement map.
                        tempObj.categoryCode = "" + dbCursor.getString(0);
                        tempObj.achievement = "" + dbCursor.getDouble(1);
                        tempObj.target = "" + dbCursor.getDouble(2);
                        tempObj.categoryName = "" + dbCursor.getString(3);
                        tempObj.categoryImage = "" + dbCursor.getString(7);
                        // Spreads the monthly target over working days, e.g. 2600 over 26 days
                        // gives 100 per day; with no working days the monthly figure is kept to
                        // avoid dividing by zero.
                        if (!isMonthly && totalDaysInMonth > 0) {
                            tempObj.target = "" + StringUtils.roundDoublePlaces(StringUtils.getDouble(tempObj.target) / totalDaysInMonth, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        // Categories with no transactions keep an achievement of 0.
                        if (achievemntMap.containsKey(tempObj.categoryCode + "")) {
                            tempObj.achievement = "" + StringUtils.roundDoublePlaces(StringUtils.getDouble(tempObj.achievement) + achievemntMap.get(tempObj.categoryCode + ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        // The percentage needs a positive achievement as divisor; otherwise both
                        // wastage fields read zero.
                        if (wastageQtyMap.containsKey(tempObj.categoryCode + "") && StringUtils.getDouble(tempObj.achievement) > 0.0) {
                            tempObj.wastageAmt = "" + wastageQtyMap.get(tempObj.categoryCode + "");
                            // Ratio times 100, rounded to 2 places, then made an integer: a
                            // wastage of 5 on an achievement of 200 gives 2.5 before the
                            // conversion.
                            tempObj.wastagePercentage = "" + StringUtils.getInt("" + StringUtils.round((wastageQtyMap.get(tempObj.categoryCode + "") / StringUtils.getDouble(tempObj.achievement)) * 100, 2)) + "%";
                        } else {
                            tempObj.wastageAmt = "0";
                            tempObj.wastagePercentage = "0" + " %";
                        }
                        // An empty category name falls back to the category code so the row still
                        // has a label.
                        if (tempObj.categoryName.equalsIgnoreCase("")) {
                            tempObj.categoryName = tempObj.categoryCode;
                        }
                        LogUtils.errorLog(tempObj.categoryCode, tempObj.target + "----" + tempObj.achievement);
                        adderVector.add(tempObj);
                    } while (dbCursor.moveToNext());
                }

            } catch (Exception e) {
                // The exception is swallowed; rows already added stay in the result.
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so no cursor stays open when a query throws
                // midway.
                if (dbCursor != null && !dbCursor.isClosed()) {
                    dbCursor.close();
                }

                // The database is closed here on every path, which is why all queries must finish
                // inside this method.
                if (db != null) {
                    db.close();
                }
            }

            return adderVector;
        }
    }

}
