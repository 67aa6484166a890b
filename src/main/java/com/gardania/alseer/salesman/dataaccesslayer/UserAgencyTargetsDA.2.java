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

/**
 * Builds per-category target, achievement and wastage figures for one user from the local
 * database.
 */
public class UserAgencyTargetsDA {

    /**
     * strDate and endDate are read only in range mode. isMonthly picks a month-wide window over
     * the order-post date and keeps the target undivided.
     */
    public Vector<CategoryWisePerformanceDO> getCategoryWiseperformanceDateils(String userCode, Boolean isMonthly, boolean isFromOrderPostView, int trxType,
                                                                               String strDate, String endDate) {
        Vector<CategoryWisePerformanceDO> categoryPerformanceList;
        // All queries and the final close run inside the shared database lock, so no other holder
        // of the lock works on the database while it is open or being closed here.
        synchronized (MyApplication.APP_DB_LOCK) {
            categoryPerformanceList = new Vector<>();
            SQLiteDatabase aplicationDB = null;
            Cursor cursor = null;
            try {
                HashMap<String, Double> oldTrxTargetHashMap = new HashMap<>();
                HashMap<String, Double> returnTrxTargetHashMap = new HashMap<>();
                // Every category with products is listed, even one without a target, because the
                // target tables are LEFT JOINed. Columns are read by position: 0 is the code, 1 is
                // the '0' achievement seed, 2 is the target sum, 3 is the name and 7 is the icon.
                // Columns 4 to 6 are not read.
                String queryToGetAllcateories = "SELECT DISTINCT TP.Category,'0',SUM(TCT.Amount),TC.CategoryName," +
                        "'0','0','',TC.CategoryIcon FROM tblProducts TP \n LEFT JOIN tblCommonTarget TCT ON " +
                        "TP.category=TCT.ItemKey LEFT Join tblCustomer  TCs ON TCs.Attribute22 = TCT.CustomerKey\n AND TRIM(ItemLevel)='I' AND " +
                        "Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() +
                        " \n inner join tblCategory TC on TC.CategoryId=TP.Category\nGROUP BY TC.CategoryId,TC.CategoryName  Order by " +
                        "TC.CategoryName ASC";
                String weeklyTargetTotalWorkingDayQuery = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                // Net sales per category. Type 4 rows count negative and type 5 rows positive, and
                // each line is QuantityLevel1*PriceUsedLevel1 - TotalDiscountamount + attribute1,
                // rounded to 2 places. For example, a sale of 10 at 5 with discount 2 and
                // attribute1 1 gives 49, and a return of 2 at 5 gives -10, so the category total
                // is 39.
                String fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                        "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                        "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\ninner join tblProducts TP on TP.itemCode=TD.ItemCode " +
                        "\ninner join tblCategory TC on TC.CategoryId=TP.Category  " +
                        "and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' " +
                        " AND TH.TrxType IN (5,4) \n" +
                        "AND IFNULL(TH.CollectionType,0)!=3 " +
                        "AND TH.TrxStatus IN (200,100,101,107)" +
                        "AND ifnull(TH.JourneyCode,'') \n" +
                        "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal'," +
                        "'SKUCreditNote','SKUDebitNote')\nGroup by Category";
                String[] fetchOldTrxTotalArgs = {String.valueOf(userCode)};
                // The monthly view widens the date prefix from the order-post date to the current
                // month.
                if (isMonthly) {
                    fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                            "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\ninner join tblProducts TP on TP.itemCode=TD.ItemCode " +
                            "\ninner join tblCategory TC on TC.CategoryId=TP.Category "
                            + " and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' " +
                            "AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus " +
                            "IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal','RentalCreditNotefromPortal'," +
                            "'SKUCreditNote','SKUDebitNote')\nGroup by Category";


                }
                // Range mode replaces the date-prefix filter with BETWEEN ? AND ?, so the query
                // now has three placeholders and the bound arguments must be replaced with it.
                if (VehicleListPresellerNew.getbyRange) {
                    queryToGetAllcateories = "SELECT DISTINCT TP.Category,'0',SUM(TCT.Amount),TC.CategoryName,'0','0','',TC.CategoryIcon \n FROM tblProducts TP \n" +
                            " LEFT JOIN tblCommonTarget TCT ON TP.category=TCT.ItemKey \n LEFT Join tblCustomer  TCs ON TCs.Attribute22 = TCT.CustomerKey\n" +
                            " AND TRIM(ItemLevel)='I' AND  Year=" + CalendarUtils.getTargetCurrentYear() + " AND Month=" + CalendarUtils.getTargetCurrentMonth() +
                            " \n inner join tblCategory TC on TC.CategoryId=TP.Category\nGROUP BY TC.CategoryId,TC.CategoryName  " +
                            "Order by TC.CategoryName ASC";
                    weeklyTargetTotalWorkingDayQuery = "SELECT TotalWorkingDays FROM tblUsers WHERE UserCode=?";
                    fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                            "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                            "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                            "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                            "inner join tblCategory TC on TC.CategoryId=TP.Category "
                            + " and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate BETWEEN ? AND ? " +
                            " AND TH.TrxType IN (5,4) \n" +
                            "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus " +
                            "IN (200,100,101,107)" +
                            "AND ifnull(TH.JourneyCode,'') \n" +
                            "not in ('EarlyPaymentDiscountfromPortal'," +
                            "'RentalCreditNotefromPortal'," +
                            "'SKUCreditNote','SKUDebitNote')\n" +
                            "Group by Category";
                    if (isMonthly) {
                        fetchOldTrxTotalQuery = "Select Category, Round(SUM((case WHEN TH.TrxType=4 " +
                                "THEN -1 ELSE 1 END)*((TD.QuantityLevel1*TD.PriceUsedLevel1)-TD.TotalDiscountamount+TD.attribute1)),2) \n" +
                                "from tblTrxHeader TH\ninner join tblTrxDetail TD on TD.TrxCode=TH.TrxCode\n" +
                                "inner join tblProducts TP on TP.itemCode=TD.ItemCode \n" +
                                "inner join tblCategory TC on TC.CategoryId=TP.Category "
                                + " and TC.ParentCode=''\n Where TH.UserCode=? AND TH.TrxDate BETWEEN ? AND ? " +
                                "AND TH.TrxType IN (5,4) \n" +
                                "AND IFNULL(TH.CollectionType,0)!=3 AND TH.TrxStatus " +
                                "IN (200,100,101,107)" +
                                "AND ifnull(TH.JourneyCode,'') \n" +
                                "not in ('EarlyPaymentDiscountfromPortal'," +
                                "'RentalCreditNotefromPortal'," +
                                "'SKUCreditNote','SKUDebitNote')\n" +
                                "Group by Category";
                    }
                    // Values are bound in placeholder order: user code, range start, then range
                    // end.
                    fetchOldTrxTotalArgs = new String[]{String.valueOf(userCode), String.valueOf(strDate), endDate + "%"};
                }
                aplicationDB = DatabaseHelper.openDataBase();
                aplicationDB = DatabaseHelper.openDataBase();

                int weeklyTargetTotalWorkingDay = 0;
                cursor = aplicationDB.rawQuery(weeklyTargetTotalWorkingDayQuery, new String[]{String.valueOf(userCode)});
                if (cursor != null && cursor.moveToFirst()) {
                    // If several rows match, the last row's value wins.
                    do {
                        weeklyTargetTotalWorkingDay = cursor.getInt(0);
                    } while (cursor.moveToNext());
                }
                // The cursor variable is reused for the next query, so each cursor is closed
                // before it is replaced.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                cursor = aplicationDB.rawQuery(fetchOldTrxTotalQuery, fetchOldTrxTotalArgs);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // One entry per category, because the query groups by Category.
                        oldTrxTargetHashMap.put(cursor.getString(0), cursor.getDouble(1));
                        LogUtils.errorLog("" + cursor.getString(0), "" + cursor.getString(1));
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Wastage uses only item types R, D and G on delivered headers of the return type
                // or the passed trxType. The sum is negated, so a positive sum of 50 is stored as
                // -50.
                String wastageAmountQuery = "SELECT TP.Category, (-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount  ),3) " +
                        "FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  " +
                        "inner join tblCategory TC on TC.CategoryId=TP.Category  where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  " +
                        "(select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getOrderPostDate() + "%' and " +
                        "(TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                        " GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";
                if (isMonthly) {
                    wastageAmountQuery = "SELECT TP.Category, (-1) * ROUND(sum((QuantityLevel1*PriceUsedLevel1)-TotalDiscountamount  ),3) " +
                            "FROM tblProducts TP  inner join tblTrxDetail TD on TP.ItemCode=TD.ItemCode  inner join tblCategory TC on TC.CategoryId=TP.Category  " +
                            "where TD.ItemType IN ('R','D','G') AND TD.TrxCode in  " +
                            "(select TrxCode from tblTrxHeader where TrxDate like '" + CalendarUtils.getCurrentMonth() + "%' and " +
                            "(TRXStatus='" + TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() + "' and TrxType IN (" + TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() + "," + trxType + ")) and UserCode=?) " +
                            " GROUP BY TP.Category Order by ShelfLife ASC,CategoryName ASC";
                }

                cursor = aplicationDB.rawQuery(wastageAmountQuery, new String[]{String.valueOf(userCode)});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        returnTrxTargetHashMap.put(cursor.getString(0),
                                (double) StringUtils.getDouble("" + StringUtils.roundDoublePlaces(cursor.getDouble(1), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
                        LogUtils.errorLog("" + cursor.getString(0), "" + cursor.getString(1));
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // List order follows this query, which sorts by category name ascending.
                cursor = aplicationDB.rawQuery(queryToGetAllcateories, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        CategoryWisePerformanceDO categoryWisePerformanceObj = new CategoryWisePerformanceDO();
                        categoryWisePerformanceObj.categoryCode = "" + cursor.getString(0);
                        // Column 1 is always '0', so the achievement ends up being the transaction
                        // total alone, or 0 when the category had no transactions.
                        categoryWisePerformanceObj.achievement = "" + cursor.getDouble(1);
                        categoryWisePerformanceObj.target = "" + cursor.getDouble(2);
                        categoryWisePerformanceObj.categoryName = "" + cursor.getString(3);
                        categoryWisePerformanceObj.categoryImage = "" + cursor.getString(7);
                        // spread the target over the user's working days when not showing the monthly view
                        if (!isMonthly) {
                            // The target is divided only when the working-day count is positive.
                            // For example, a target of 2600 over 26 days gives 100. If the user
                            // row is missing, the count stays 0 and the full target is kept.
                            if (weeklyTargetTotalWorkingDay > 0) {
                                categoryWisePerformanceObj.target = "" + StringUtils.roundDoublePlaces(
                                        StringUtils.getDouble(categoryWisePerformanceObj.target) / weeklyTargetTotalWorkingDay, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            }
                        }
                        if (oldTrxTargetHashMap.containsKey(categoryWisePerformanceObj.categoryCode)) {
                            categoryWisePerformanceObj.achievement = "" + StringUtils.roundDoublePlaces(
                                    StringUtils.getDouble(categoryWisePerformanceObj.achievement) + oldTrxTargetHashMap.
                                            get(categoryWisePerformanceObj.categoryCode), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        }
                        // The percentage is computed only when achievement is above zero, which
                        // keeps the divisor from being zero or negative. For example, wastage -50
                        // and achievement 1000 give -5.0 before the integer conversion and the "%"
                        // suffix.
                        if (returnTrxTargetHashMap.containsKey(categoryWisePerformanceObj.categoryCode) &&
                                StringUtils.getDouble(categoryWisePerformanceObj.achievement) > 0) {
                            categoryWisePerformanceObj.wastageAmt = "" + returnTrxTargetHashMap.get(categoryWisePerformanceObj.categoryCode);
                            categoryWisePerformanceObj.wastagePercentage = StringUtils.getInt(
                                    "" + StringUtils.round((double) returnTrxTargetHashMap.get(categoryWisePerformanceObj.categoryCode) / StringUtils
                                            .getDouble(categoryWisePerformanceObj.achievement) * 100, 2)) + "%";

                        } else {
                            categoryWisePerformanceObj.wastageAmt = "0";
                            categoryWisePerformanceObj.wastagePercentage = "0 %";
                        }
                        // Only an empty name falls back to the code. A NULL name arrives here as
                        // the text "null" because of the "" + concatenation.
                        if (categoryWisePerformanceObj.categoryName.equalsIgnoreCase("")) {
                            categoryWisePerformanceObj.categoryName = categoryWisePerformanceObj.categoryCode;
                        }
                        LogUtils.errorLog(categoryWisePerformanceObj.categoryCode, categoryWisePerformanceObj.target + "----" + categoryWisePerformanceObj.achievement);
                        categoryPerformanceList.add(categoryWisePerformanceObj);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The database is opened on every call and closed here on every path.
                if (aplicationDB != null) {
                    aplicationDB.close();
                }
            }
        }
        // Never null; the list is empty when nothing was read or an error occurred.
        return categoryPerformanceList;
    }

}
